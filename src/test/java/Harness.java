import java.awt.Graphics2D;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the stand-in server and MicroEmulator headless in this JVM, the way the README runs them:
 * first the sign-in stand-in, which a user signs in with as "alice", then the program through its
 * JAD properties. Keys are handed to the current screen as the phone would.
 */
final class Harness {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static PhotoServer server;
    /**
     * The URLs the program handed to the phone through platformRequest.
     */
    static final Vector platformRequests = new Vector();
    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        server = PhotoServer.start(8080, new File("stubs/data"));
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                if (text.startsWith("MIDlet requests that the device handle the following URL: ")) {
                    platformRequests.addElement(text.substring(text.indexOf(": ") + 2));
                }
            }
        });
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "SignInMIDlet"});
        Form signIn = (Form) waitFor(Form.class);
        ((TextField) signIn.get(0)).setString("alice");
        command("Sign In");
        launch();
    }

    /**
     * Starts the program as the phone does and waits for its main screen.
     */
    static void launch() throws InterruptedException {
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--propertiesjad", "src/main/resources/MPhoto.jad", "PhotoBucketMIDlet"});
        waitFor(MenuCanvas.class);
    }

    static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    static Displayable waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Displayable shown = current();
            if (type.isInstance(shown)) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("expected a " + type.getName() + " on screen, but " + current() + " shows");
    }

    static void key(int keyCode) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle();
    }

    static void game(int gameAction) throws InterruptedException {
        key(DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction));
    }

    /**
     * Waits until the events queued so far have been handled.
     */
    static void settle() throws InterruptedException {
        onEventThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Runs the task in the emulator's event thread, where keys and paints are handled, and waits
     * for it.
     */
    private static void onEventThread(final Runnable task) throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
                public void run() {
                    task.run();
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(2000);
        }
    }

    /**
     * Chooses the command with this label on the current screen.
     */
    static void command(String label) throws Exception {
        Displayable shown = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(shown);
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, shown);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /**
     * Back on the main screen with its menu closed, as after a fresh start.
     */
    static void home() throws Exception {
        start();
        // As leaving a result list through its own key does.
        XmlParserState.getInstance().mediaList.removeAllElements();
        Display.getDisplay(AppManager.getApp()).setCurrent(MenuCanvas.instance);
        waitFor(MenuCanvas.class);
        stopAdTimer();
        // Closing the menu with its soft key puts the selection back on the first item.
        MenuCanvas.instance.menuOpen = true;
        key(RIGHT_SOFT);
    }

    /**
     * Opens the main menu and fires the item at that index.
     */
    static void mainMenu(int index) throws Exception {
        home();
        key(RIGHT_SOFT);
        for (int i = 0; i < index; i++) {
            game(Canvas.DOWN);
        }
        game(Canvas.FIRE);
    }

    /**
     * Paints the current canvas as the phone would and returns the strings it drew, a line each.
     */
    static String text() throws Exception {
        final StringBuffer drawn = new StringBuffer();
        J2SEMutableImage image = new J2SEMutableImage(SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        final Graphics graphics = new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image) {
            public void drawString(String text, int x, int y, int anchor) {
                drawn.append(text).append('\n');
                super.drawString(text, x, y, anchor);
            }
        };
        final Method paint = Canvas.class.getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        // In the event thread, so that it does not run alongside the emulator's own paints.
        final Exception[] failed = new Exception[1];
        onEventThread(new Runnable() {
            public void run() {
                try {
                    paint.invoke(current(), graphics);
                } catch (Exception e) {
                    failed[0] = e;
                }
            }
        });
        if (failed[0] != null) {
            throw failed[0];
        }
        return drawn.toString();
    }

    /**
     * The ad screen's timer would show the ad in the middle of other jobs; AdTest runs it.
     */
    static void stopAdTimer() {
        AdCanvas.getInstance().timer.cancel();
    }

    /**
     * Chooses the entry with this text in a list screen.
     */
    static void select(List list, String entry) throws InterruptedException {
        list.setSelectedIndex(entry(list, entry), true);
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
        settle();
    }

    /**
     * Waits for the entry to be listed and returns its index. The browser's own thread may be
     * filling the list while it is read; a read that misses is tried again.
     */
    static int entry(List list, String entry) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try {
                for (int e = 0; e < list.size(); e++) {
                    if (list.getString(e).equals(entry)) {
                        return e;
                    }
                }
            } catch (RuntimeException listChanged) {
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no entry " + entry + " in " + list.getTitle());
    }

    /**
     * Opens the album menu from the main screen, its pop-up closed.
     */
    static AlbumMenuCanvas album() throws Exception {
        mainMenu(1);
        AlbumMenuCanvas album = (AlbumMenuCanvas) waitFor(AlbumMenuCanvas.class);
        stopAdTimer();
        // Closing the pop-up with its soft key puts both selections back on the first row.
        album.menuOpen = true;
        key(LEFT_SOFT);
        return album;
    }

    /**
     * Fires the album menu item at index, and then the submenu entry at subIndex when there is one.
     */
    static void albumMenu(int index, int subIndex) throws Exception {
        album();
        key(RIGHT_SOFT);
        for (int i = 0; i < index; i++) {
            game(Canvas.DOWN);
        }
        game(Canvas.FIRE);
        if (subIndex >= 0) {
            for (int i = 0; i < subIndex; i++) {
                game(Canvas.DOWN);
            }
            game(Canvas.FIRE);
        }
    }

    /**
     * Starts the stand-in server again from its data, undoing what a test changed.
     */
    static void resetServer() throws Exception {
        server.stop();
        server = PhotoServer.start(8080, new File("stubs/data"));
    }

    static Map<String, String> media(String name) {
        for (Map<String, String> media : server.media()) {
            if (media.get("name").equals(name)) {
                return media;
            }
        }
        return null;
    }

    static void fill(Form form, int index, String text) {
        ((TextField) form.get(index)).setString(text);
    }

    /**
     * Types the text into the focused field, each character through the phone key that carries it,
     * as MicroEmulator's window does with the keyboard.
     */
    static void type(String text) throws InterruptedException {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (int c = 0; c < text.length(); c++) {
            for (Enumeration buttons = DeviceFactory.getDevice().getButtons().elements(); buttons.hasMoreElements();) {
                J2SEButton button = (J2SEButton) buttons.nextElement();
                if (button.isChar(text.charAt(c), input.getInputMode())) {
                    input.buttonPressed(button, text.charAt(c));
                    input.buttonReleased(button, text.charAt(c));
                    settle();
                    break;
                }
            }
        }
    }
}
