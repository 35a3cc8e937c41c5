/*
 * Runs one request held by HttpRequestManager on its own thread. It opens the connection with the
 * method in upper case and writes a body for the labels that have one. The XML reply is parsed
 * into the shared XmlParserState singleton, and then a screen is picked from the label. The
 * progress screen is stopped on both the success path and the failure path. The manager's busy
 * flag is true for the length of the run.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Runs the request held by the HttpRequestManager: sends it, reads the XML reply into
 * XmlParserState, then shows the screen for the request's label.
 */
final class RequestThread extends Thread {

    private HttpRequestManager request;

    RequestThread(HttpRequestManager request) {
        this.request = request;
    }

    public final void run() {
        XmlParserState state = XmlParserState.getInstance();
        // Set before any network work and cleared after the try, so it is reset after a success
        // and after a caught exception.
        request.busy = true;
        try {
            request.connection = (HttpConnection) Connector.open(request.url);
            // The manager keeps the method in lower case, for example "post" becomes "POST".
            request.connection.setRequestMethod(request.method.toUpperCase());
            // Labels without a body never open an output stream, so only the reply is read.
            byte[] body = body(request.label);
            if (body != null) {
                request.output = request.connection.openOutputStream();
                request.output.write(body);
                // The body stream is closed before the reply stream is opened, so the whole upload
                // is written before the reply is read.
                request.output.close();
            }
            request.input = request.connection.openDataInputStream();
            // Each reply brings its own status, contacts and user info rows.
            state.ok = false;
            state.contacts.removeAllElements();
            state.contentItems.removeAllElements();
            state.parser.parse(request.input);
            request.input.close();
            request.connection.close();
            // Stopped before the result screen is shown, so the progress screen cannot replace it.
            request.progressScreen.stop();
            show(state);
        } catch (Exception e) {
            e.printStackTrace();
            request.progressScreen.stop();
            // The exception's message is appended as it is and may read "null".
            showMessage("Request processing Error", "Unable to Process Request ! " + e.getMessage());
        }
        request.busy = false;
    }

    /**
     * The resize and upload option requests send the marked size; uploads send the file.
     */
    private static byte[] body(String label) throws IOException {
        if (label.equals("513") || label.equals("607")) {
            // Sends the marked option as text, for example "320x240".
            return ListCanvas.getSelectedName().getBytes("UTF-8");
        } else if (label.equals("515")) {
            return MediaCanvas.getData();
        } else if (label.equals("502") || label.equals("503")) {
            return FileBrowser.uploadData;
        }
        return null;
    }

    private void show(XmlParserState state) {
        String label = request.label;
        // The media lists go to MediaLoader, "510" and "511" go to a RowCanvas, and every other
        // label is judged only by the reply's ok flag.
        if (label.equals("501") || label.equals("509") || label.equals("514") || isSearch(label)) {
            new MediaLoader(state.mediaList, label);
        } else if (label.equals("510") || label.equals("511")) {
            AppManager.getDisplay().setCurrent(new RowCanvas(label.equals("510") ? "User Contacts" : "User Info", state));
        } else if (state.ok) {
            showMessage("Request Successful", "The request was processed successfully.");
        } else {
            showMessage("Request Failed", "The server could not process the request !");
        }
    }

    private static boolean isSearch(String label) {
        return label.equals("11") || label.equals("12") || label.equals("14") || label.equals("15");
    }

    /**
     * The message returns to the screen that asked: the search form, the gallery, the camera
     * screen or the album menu.
     */
    private void showMessage(String title, String message) {
        String label = request.label;
        Object returnTo = AlbumMenuCanvas.instance;
        // The search labels are checked before the "6" prefix. Label "515" does not start with
        // "6", so it reaches its own branch.
        if (isSearch(label) || label.equals("514")) {
            returnTo = SearchScreen.instance;
        } else if (label.startsWith("6")) {
            returnTo = MediaResultCanvas.instance;
        } else if (label.equals("515")) {
            returnTo = MediaCanvas.getInstance();
        }
        // Kept on the manager as well as shown.
        request.messageScreen = new MessageCanvas(returnTo);
        request.messageScreen.title = title;
        request.messageScreen.message = message;
        AppManager.getDisplay().setCurrent(request.messageScreen);
    }
}
