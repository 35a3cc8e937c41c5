/*
 * Drives the app through Harness to test two screens. The About animation must type out all eleven
 * credit lines, restart on the right soft key and return to the main menu on the left. The ad
 * screen's timer must bring up the ad only while the ad is active, and Fire on the ad must make a
 * platform request to the ad service.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class AboutAndAdTest {

    /**
     * The last screen: all eleven line flags are off and x is at half the screen width.
     */
    private static boolean finished(AboutCanvas about) {
        return !about.titleSplash && !about.subtite && !about.shareTitle && !about.shareSubTitle && !about.copyrightTitle
                && !about.copyrightSubTitle && !about.rightsTitle && !about.rightsSubTitle && !about.logTitle
                && !about.logSubTitle && !about.emailTitle && about.x == about.screenWidth / 2;
    }

    /**
     * Waits for the animation's last screen and returns how many of the eleven credit lines typed out.
     */
    private static int runToTheEnd(AboutCanvas about) throws Exception {
        boolean[] seen = new boolean[11];
        // Polls up to 1500 times at 20 ms, about 30 s. Flags are OR-ed in, so a line counts if it
        // was seen on even once.
        for (int i = 0; i < 1500 && !finished(about); i++) {
            boolean[] now = {about.titleSplash, about.subtite, about.shareTitle, about.shareSubTitle, about.copyrightTitle,
                about.copyrightSubTitle, about.rightsTitle, about.rightsSubTitle, about.logTitle, about.logSubTitle,
                about.emailTitle};
            for (int n = 0; n < now.length; n++) {
                seen[n] |= now[n];
            }
            Thread.sleep(20);
        }
        int count = 0;
        for (int n = 0; n < seen.length; n++) {
            count += seen[n] ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aboutTypesTheCreditsThenRestartsOrReturns() throws Exception {
        Harness.mainMenu(3);
        AboutCanvas about = (AboutCanvas) Harness.waitFor(AboutCanvas.class);
        assertEquals(11, runToTheEnd(about));
        // A later paint shows the last screen, the e-mail line with the soft keys.
        assertTrue(Harness.text().contains("info@samplesoft.example"));
        Harness.key(Harness.RIGHT_SOFT);
        // The restart begins at the first phase, so the first flag is already on.
        assertTrue(about.titleSplash);
        assertEquals(11, runToTheEnd(about));
        Harness.key(Harness.LEFT_SOFT);
        Harness.waitFor(MenuCanvas.class);
    }

    @Test
    public void theAdShowsWhenItsPeriodPassesOnlyWhileItsMenuIsOn() throws Exception {
        Harness.mainMenu(0);
        Form search = (Form) Harness.waitFor(Form.class);
        AdCanvas ad = AdCanvas.getInstance();
        // A 300 ms period gives three chances in the 900 ms wait. The search form must still be
        // shown, because choosing Search turned the ad off.
        ad.period = 300;
        ad.startTimer();
        try {
            Thread.sleep(900);
            assertSame(search, Harness.current());
            // Leaving the form lets the next period bring up the ad canvas.
            Harness.command("Back");
            Harness.waitFor(AdCanvas.class);
            // Cleared so that the first entry is the one caused by Fire.
            Harness.platformRequests.removeAllElements();
            Harness.game(Canvas.FIRE);
            for (int i = 0; i < 100 && Harness.platformRequests.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals("http://ads.example:8080/AdService/MobileApp", Harness.platformRequests.elementAt(0));
            // Cancelled before leaving, so the ad cannot cover the menu; the finally block cancels
            // it again if an assertion fails.
            ad.timer.cancel();
            Harness.key(Harness.LEFT_SOFT);
            Harness.waitFor(MenuCanvas.class);
        } finally {
            ad.timer.cancel();
        }
    }
}
