/*
 * Collects the user's input for one request code as a column of text fields, then sends that
 * request. Send first checks every field whose label holds a "*". It then builds the URL from the
 * code and the field values, in the order the fields were added, and hands it to
 * HttpRequestManager as a post or a put. The file name, type and title are static and shared by
 * every form, so they must be set before an upload form's Send. The screen to return to is taken
 * when the form is built.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form for the requests that need the user's input: media settings, group album settings and
 * uploads. Send checks the fields marked "*" and starts the request for the form's code; Back
 * returns to the screen the form came from.
 */
final class Connection2 extends Form implements CommandListener {

    /**
     * Shared by all forms and read only by fileQuery for the upload codes, so a value set for one
     * upload stays until the next setter call.
     */
    private static String fileName;
    private static String fileType;
    private static String fileTitle;
    boolean active;
    /**
     * Picks both the URL shape in url() and, in commandAction, whether the request is a post or a
     * put.
     */
    private String code;
    private String mediaId;
    private Displayable previous;
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command sendCommand = new Command("Send", Command.OK, 1);

    private Connection2(String title, String code) {
        super(title);
        this.code = code;
        // Taken at construction, so Back returns to the screen shown when the form was made, not
        // when it was displayed.
        previous = AppManager.getDisplay().getCurrent();
        addCommand(backCommand);
        addCommand(sendCommand);
        setCommandListener(this);
    }

    static Connection2 create(String title, String code) {
        return new Connection2(title, code);
    }

    /**
     * Adds a text field with this label.
     */
    final void sendMessage(String label) {
        // The fields are read back by position in url() and fileQuery, so the order of these calls
        // must match the indexes that the form's code expects.
        append(new TextField(label, null, 100, TextField.ANY));
    }

    /**
     * Keeps the id of the media the request is about.
     */
    final void receiveMessage(String id) {
        // Read only by the final /media/ branch of url().
        mediaId = id;
    }

    static void setFileName(String name) {
        fileName = name;
    }

    static void setFileType(String type) {
        fileType = type;
    }

    static void setFileTitle(String title) {
        fileTitle = title;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            AppManager.getDisplay().setCurrent(previous);
            return;
        }
        for (int i = 0; i < size(); i++) {
            // A field is required only because of a "*" in its label; value(i) casts every item to
            // TextField, so the form may hold nothing but text fields.
            if (get(i).getLabel().indexOf('*') != -1 && value(i).length() == 0) {
                // The message is given this form, so leaving it returns here with the typed values
                // kept.
                MessageCanvas message = new MessageCanvas(this);
                message.title = "Entry Error";
                message.message = "The fields marked * can never be empty ! Please fill in " + get(i).getLabel();
                AppManager.getDisplay().setCurrent(message);
                return;
            }
        }
        // Only these five codes post; every other code is sent as a put. Code "610" has no branch
        // in url() of its own, so it posts to /comment.
        boolean post = code.equals("605") || code.equals("610") || code.equals("502") || code.equals("503") || code.equals("515");
        HttpRequestManager.getInstance().startRequest(url(), post ? "post" : "put", code);
    }

    private String value(int index) {
        return ((TextField) get(index)).getString();
    }

    private String url() {
        String host = "http://" + AppController.getHost();
        if (code.equals("507")) {
            return host + "/group/" + UrlEncoder.encode(value(0)) + "/info?title=" + UrlEncoder.encode(value(1))
                    + "&description=" + UrlEncoder.encode(value(2));
        } else if (code.equals("508")) {
            return host + "/group/" + UrlEncoder.encode(value(0)) + "/privacy?value=" + UrlEncoder.encode(value(1));
        } else if (code.equals("503")) {
            return host + "/group/" + UrlEncoder.encode(value(0)) + "/upload?user="
                    + UrlEncoder.encode(AppController.getUsername()) + "&" + fileQuery(1);
        } else if (code.equals("502") || code.equals("515")) {
            return host + "/album/" + UrlEncoder.encode(AppController.getUsername()) + "/upload?" + fileQuery(0);
        }
        // Any media code not named below, for example "610", keeps /comment.
        String action = "/comment";
        if (code.equals("600")) {
            action = "/description";
        } else if (code.equals("602")) {
            action = "/title";
        } else if (code.equals("604") || code.equals("605")) {
            action = "/tag";
        } else if (code.equals("608")) {
            action = "/rotate";
        }
        return host + "/media/" + UrlEncoder.encode(mediaId) + action + "?value=" + UrlEncoder.encode(value(0));
    }

    /**
     * The title field falls back to the file's own title when left empty.
     */
    private String fileQuery(int titleIndex) {
        // The file's title is used only when the field is empty and a title was set; otherwise the
        // field's text is sent, even when it is empty.
        String title = value(titleIndex).length() == 0 && fileTitle != null ? fileTitle : value(titleIndex);
        // The type parameter is dropped when no type is set. The description comes from the field
        // right after the title, so for "503" field 0 is the group, field 1 the title and field 2
        // the description.
        return "name=" + UrlEncoder.encode(fileName) + (fileType == null ? "" : "&type=" + UrlEncoder.encode(fileType))
                + "&title=" + UrlEncoder.encode(title) + "&description=" + UrlEncoder.encode(value(titleIndex + 1));
    }
}
