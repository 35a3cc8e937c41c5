/*
 * Runnable that reads a file from the browser's current directory fully into memory, stores the
 * bytes in the static FileBrowser.uploadData, and then builds and shows an upload form through
 * ConnectionFacade and Connection2. The browser's status chooses between the group form, which
 * adds an album-name line, and the normal form. Any exception instead shows an error alert naming
 * the file and directory.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class FileUploadTask implements Runnable
{
  private FileBrowser browser;
  private final String fileName;
  private final String title;
 
  FileUploadTask(final FileBrowser browser,
                 final String name,
                 final String title)
  {
    this.browser = browser;
    fileName = name;
    this.title=title;
  }
 
  public final void run()
  {
    try
    {
      FileConnection file = (FileConnection)Connector.open(
        "file://localhost/" + FileBrowser.currentPath(browser) + fileName);
      if(!file.exists())
      {
        throw new IOException("File does not exists");
      }
      InputStream in = file.openInputStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);

      int c;
      // Reads one byte per call until end of stream, so the whole file is held in memory before
      // any form is shown.
      while((c = in.read()) != -1)
      {
        out.write(c);
      }
      out.flush();
      // Static field, so each run replaces the bytes left by the previous one.
      FileBrowser.uploadData   = bytes.toByteArray();
      in.close();
      file.close();

      // Status "503" selects the group upload form
      if(browser.status.equals("503"))
      {
        // The constructed ConnectionFacade is not kept; the two branches differ only in the
        // greeting and in the album-name line sent first here.
        new ConnectionFacade("Welcome To Group Upload ",browser.status);
        ConnectionFacade.sendMessage("Group Album Name * : ");
        ConnectionFacade.sendMessage("Title : ");
        ConnectionFacade.sendMessage("Description :");
        Connection2.setFileName(fileName);
        Connection2.setFileTitle(title);
        Connection2 connection= ConnectionFacade.getConnection(); 

        AppManager.getDisplay().setCurrent(connection);
      }
      else
      {
        new ConnectionFacade("Welcome To Upload Section",
            browser.status);
        ConnectionFacade.sendMessage("Title : ");
        ConnectionFacade.sendMessage("Description :");
        Connection2.setFileName(fileName);
        Connection2.setFileTitle(title);
        Connection2 connection= ConnectionFacade.getConnection(); 

        AppManager.getDisplay().setCurrent(connection);
      }
    }
    catch(Exception e)
    {
       // Any failure, whether a missing file, an I/O error or an error while building the form,
       // ends here; Alert.FOREVER keeps the message up until the user dismisses it.
       Alert alert = new Alert("Error!", 
         "Can not access file "+this.fileName+" in directory " + FileBrowser.currentPath(browser)+
         "\nException: "+e.getMessage(), null, AlertType.ERROR);
      alert.setTimeout(Alert.FOREVER);
      AppManager.getDisplay().setCurrent(alert);
    }
  }
}
