import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/**
 * Takes a still from the running video control, then releases the player and returns to the
 * capture canvas.
 */
final class SnapshotTask implements Runnable
{
  private MediaCanvas capture;
 
  SnapshotTask(final MediaCanvas canvas)
  {
    capture = canvas;
  }
 
  public final void run()
  {
    try
    {
      // Take the snapshot in the default image format
      capture.imageData = MediaCanvas.getVideoControl(capture).getSnapshot(null);
      
      capture.selected = true;
      
      // Create an image from the snapshot bytes
      capture.image = Image.createImage(capture.imageData, 0, capture.imageData.length);
      
      // Clean up
      capture.setBody(null);
      // Closed while the reference is still set, then the player and video control references are
      // cleared.
      MediaCanvas.getPlayer(capture).close();
      MediaCanvas.clearPlayer(capture, null);
      MediaCanvas.clearVideoControl(capture, null);
    }
    catch (MediaException me)
    {
      MediaCanvas.showSelf(capture, me);
    }
    catch (RuntimeException re)
    {
      MediaCanvas.showSelf(capture, re);
    }
    
    // Show the capture canvas
    AppManager.getDisplay().setCurrent(capture);
  }
}
