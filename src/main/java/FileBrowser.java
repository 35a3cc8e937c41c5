import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists the phone's file system roots and folders; choosing a file reads it for upload. The status
 * is the upload code: "502" to the user's album, "503" to a group album. Listing and reading run on
 * their own threads through the task classes.
 */
final class FileBrowser extends List implements CommandListener {

    static byte[] uploadData;
    String status;
    private String path = "";
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command refreshCommand = new Command("Refresh", Command.SCREEN, 2);

    private FileBrowser(String code) {
        super("File System", List.IMPLICIT);
        status = code;
        addCommand(backCommand);
        addCommand(refreshCommand);
        setCommandListener(this);
    }

    static FileBrowser create(String code) {
        return new FileBrowser(code);
    }

    static String currentPath(FileBrowser browser) {
        return browser.path;
    }

    final void show() {
        AppManager.getDisplay().setCurrent(this);
        new Thread(new BrowseTask(this, "", false)).start();
    }

    /**
     * Returns to the album menu.
     */
    final void dismiss() {
        AdCanvas.getInstance().active = true;
        AlbumMenuCanvas.instance.menuOpen = false;
        AlbumMenuCanvas.instance.submenuOpen = false;
        AppManager.getDisplay().setCurrent(MainMenu.getMenu());
    }

    /**
     * Lists the folder at target, or the roots for "". Inside a folder, expanded adds ".." first.
     */
    final void browse(String target, boolean expanded) {
        try {
            Enumeration entries;
            if (target.length() == 0) {
                entries = FileSystemRegistry.listRoots();
            } else {
                FileConnection folder = (FileConnection) Connector.open("file://localhost/" + target);
                entries = folder.list();
                folder.close();
            }
            path = target;
            deleteAll();
            if (expanded) {
                append("..", null);
            }
            while (entries.hasMoreElements()) {
                append((String) entries.nextElement(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openFolder(String name) {
        browse(path + name, true);
    }

    final void enterDirectory(String name) {
        if (name.equals("..")) {
            // The parent of "root1/photos/" is "root1/"; the parent of a root is the root list.
            String parent = path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1);
            browse(parent, parent.length() > 0);
        } else {
            new Thread(new FolderOpenTask(this, name)).start();
        }
    }

    final void openFile(String name) {
        new FileUploadTask(this, name, name).run();
    }

    final void refresh() {
        browse(path, path.length() > 0);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            dismiss();
        } else if (command == refreshCommand) {
            new Thread(new RefreshTask(this)).start();
        } else if (getSelectedIndex() != -1) {
            new Thread(new OpenEntryTask(this, getString(getSelectedIndex()))).start();
        }
    }
}
