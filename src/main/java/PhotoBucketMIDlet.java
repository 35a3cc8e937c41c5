import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows the splash screen, which hands over to AppController.
 */
public final class PhotoBucketMIDlet extends MIDlet {

    /**
     * The splash screen, kept to name the keys: soft keys get an empty name.
     */
    SplashCanvas keys;

    protected void startApp() {
        // startApp runs again after a pause; the splash is made only once.
        if (keys == null) {
            keys = new SplashCanvas(this);
            Display.getDisplay(this).setCurrent(keys);
        }
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
