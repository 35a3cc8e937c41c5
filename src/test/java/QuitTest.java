import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class QuitTest {

    private static void assertEnded() throws Exception {
        for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Launcher); i++) {
            Thread.sleep(50);
        }
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /**
     * The main screen's left soft key, the main menu's Quit and the album menu's Quit each end the
     * MIDlet; the phone then starts it again for the next way.
     */
    @Test
    public void everyQuitEndsTheMidlet() throws Exception {
        Harness.home();
        Harness.key(Harness.LEFT_SOFT);
        assertEnded();

        Harness.launch();
        Harness.mainMenu(4);
        assertEnded();

        Harness.launch();
        Harness.album();
        Harness.key(Harness.RIGHT_SOFT);
        Harness.game(Canvas.UP);
        Harness.game(Canvas.FIRE);
        assertEnded();
    }
}
