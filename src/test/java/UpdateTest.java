import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class UpdateTest {

    @Test
    public void updateCheckShowsTheNewVersionAndItsLinkOpens() throws Exception {
        Harness.mainMenu(2);
        UpdateCanvas update = (UpdateCanvas) Harness.waitFor(UpdateCanvas.class);
        assertEquals("Connecting...", messageOf(AppController.loadingScreen));
        assertEquals("A new version 1.1 of MPhoto is available. Get it from http://updates.example:8080/PH/download/MPhoto-1.1.jad",
                update.message.trim());
        assertEquals("http://updates.example:8080/PH/download/MPhoto-1.1.jad", openLink());
        // A secure link opens whole.
        update.message = "Get it from https://updates.example/PH/download/MPhoto-1.1.jad";
        assertEquals("https://updates.example/PH/download/MPhoto-1.1.jad", openLink());
        Harness.key(Harness.LEFT_SOFT);
        Harness.waitFor(MenuCanvas.class);
    }

    @Test
    public void anUnreachableUpdateServiceShowsTheErrorAndReturnsToTheMainScreen() throws Exception {
        Harness.start();
        Harness.server.stop();
        try {
            Harness.mainMenu(2);
            MessageCanvas error = (MessageCanvas) Harness.waitFor(MessageCanvas.class);
            assertTrue(error.title, error.title.contains("Request processing Error"));
            Harness.key(Harness.RIGHT_SOFT);
            Harness.waitFor(MenuCanvas.class);
        } finally {
            Harness.server = PhotoServer.start(8080, new File("stubs/data"));
        }
    }

    /**
     * Presses the right soft key and returns the URL the program hands to the phone.
     */
    private static Object openLink() throws InterruptedException {
        Harness.platformRequests.removeAllElements();
        Harness.key(Harness.RIGHT_SOFT);
        for (int i = 0; i < 100 && Harness.platformRequests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return Harness.platformRequests.elementAt(0);
    }

    private static String messageOf(LoadingCanvas loading) throws Exception {
        java.lang.reflect.Field message = LoadingCanvas.class.getDeclaredField("message");
        message.setAccessible(true);
        return (String) message.get(loading);
    }
}
