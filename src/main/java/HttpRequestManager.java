/*
 * Keeps one shared request context: getInstance lazily creates the single instance. startRequest
 * shows a fresh LoadingCanvas and records the URL, method and label in fields. It then starts a
 * new RequestThread that is given this manager.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

public final class HttpRequestManager {

    HttpConnection connection;
    OutputStream output;
    DataInputStream input;
    DataOutputStream dataOutput;
    ByteArrayOutputStream buffer;
    String url;
    String method;
    LoadingCanvas progressScreen;
    String label;
    MessageCanvas messageScreen;
    boolean busy;
    private static HttpRequestManager instance = null;

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    public HttpRequestManager() {
        busy = false;
    }

    /**
     * The label goes both to the loading screen's text and to this.label. The fields are assigned
     * before start, so the thread sees them once it runs, and a later call overwrites them.
     */
    final void startRequest(String url, String method, String label) {
        progressScreen = new LoadingCanvas();
        progressScreen.setMessage("Connecting...");
        progressScreen.setProgress(0);
        progressScreen.text=label;
        AppManager.getDisplay().setCurrent(progressScreen);
        this.url = url;
        this.method = method;
        this.label = label;
        new RequestThread(this).start();
    }
}
