import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * A static class handling application state such as the midlet and the
 * display.
 */
public final class AppManager {
    
    /**
     * The midlet.
     */
    private static PhotoBucketMIDlet midlet;
    
    /**
     * The display.
     */
    private static Display display;

    /**
     * Initializes the AppManager.
     *
     * @param  midlet the midlet
     * @param  display the display
     */
    public static void initialize(final PhotoBucketMIDlet midlet,
            final Display display) {
        // This must run before any getter is used; until then, the getters return null.
        AppManager.midlet = midlet;
        AppManager.display = display;
    }

    /**
     * Gets the midlet.
     *
     * @return the midlet
     */
    public static MIDlet getMidlet() {
        return midlet;
    }
    
    /**
     * Gets the midlet.
     *
     * @return the midlet
     */
    public static PhotoBucketMIDlet getApp() {
        return midlet;
    }

    /**
     * Gets the display.
     *
     * @return the display
     */
    public static Display getDisplay() {
        return display;
    }

    /**
     * Clears the menu instances and destroys the midlet application.
     */
    public static synchronized void shutdown() {
       
        // A menu instance is cleared only if that menu was built.
        if(MainMenu2.getMenu()!=null)
            MenuCanvas.instance=null;
        if(MainMenu.getMenu()!=null)
            AlbumMenuCanvas.instance=null;
        midlet.destroyApp(true);
    }

    /**
     * Returns true if the command is the command
     * associated with the left softkey.
     *
     * @param  keyCode the key code
     * @return true if the keycode matches the left softkey
     */
    public static boolean isLeftSoftKey(final int keyCode) {
        // Key codes for the left soft key vary by device, and any of these counts as the left soft
        // key.
        return (keyCode == -6) ||
                (keyCode == -202) ||
                (keyCode == -21) ||
                (keyCode == 21) ||
                (keyCode == -11) ||
                (keyCode == 105);
    }

    /**
     * Returns true if the command is the command
     * associated with the right softkey.
     *
     * @param  keyCode the key code
     * @return true if the keycode matches the right softkey
     */
    public static boolean isRightSoftKey(final int keyCode) {
        // These codes pair with the left soft key codes above.
        return (keyCode == -7) ||
                (keyCode == -203) ||
                (keyCode == -22) ||
                (keyCode == 22) ||
                (keyCode == -12) ||
                (keyCode == 106);

    }

    /**
     * Private constructor that prevents instantiation.
     */
    private AppManager() {
    }
}
