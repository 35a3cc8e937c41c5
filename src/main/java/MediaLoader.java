/*
 * Keeps a list of media items with one empty byte-array slot per item, starts an ImageDownloader
 * thread on this object, and shows a result screen picked by a request code. Code "501" shows a
 * MediaResultCanvas titled "Media". Every other code shows a ResultsCanvas whose headline depends
 * on the code.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

public final class MediaLoader
{
   Vector items;
  HttpConnection connection = null;
  DataInputStream input = null;
  ByteArrayOutputStream buffer = null;
  DataOutputStream output = null;
  int index = 0;
  byte[][] chunks;
  private ResultsCanvas resultCanvas;
  private MediaResultCanvas mediaScreen;

  public MediaLoader(Vector items, String code)
  {
    this.items = items;
    // The slots are sized from items before the downloader thread is started on this object.
    this.chunks = new byte[items.size()][];
    new Thread(new ImageDownloader(this)).start();
    // The early return skips the ResultsCanvas path below, so code 501 never creates a
    // resultCanvas.
    if (code.equals("501"))
    {
      this.mediaScreen = new MediaResultCanvas(this, items);
      this.mediaScreen.title = "Media";
      AppManager.getDisplay().setCurrent(this.mediaScreen);
      return;
    }
    if (code.equals("509"))
    {
      this.resultCanvas = new ResultsCanvas(this, items);
      this.resultCanvas.headline = "Recent Media";
    }
    else if (code.equals("514"))
    {
      this.resultCanvas = new ResultsCanvas(this, items);
      this.resultCanvas.headline = "My Album";
    }
    else
    {
      this.resultCanvas = new ResultsCanvas(this, items);
      // Codes 11, 12, 14 and 15 take the headline from the current SearchScreen's last term. Any
      // other code leaves the headline as ResultsCanvas set it.
      if (code.equals("11"))
        this.resultCanvas.headline = SearchScreen.instance.getSearchTerm();
      if (code.equals("12"))
        this.resultCanvas.headline = SearchScreen.instance.getSearchTerm();
      if (code.equals("14"))
        this.resultCanvas.headline = SearchScreen.instance.getSearchTerm();
      if (code.equals("15"))
        this.resultCanvas.headline = SearchScreen.instance.getSearchTerm();
    }
    AppManager.getDisplay().setCurrent(this.resultCanvas);
  }
}
