import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheMainScreenWhoseMenuOpensAndDispatches() throws Exception {
        Harness.home();
        assertTrue(SplashCanvas.screenWidth > 0 && SplashCanvas.screenHeight > 0);
        assertEquals("alice", AppController.getUsername());
        Harness.key(Harness.RIGHT_SOFT);
        assertTrue(MenuCanvas.instance.menuOpen);
        Harness.key(Harness.RIGHT_SOFT);
        assertFalse(MenuCanvas.instance.menuOpen);
        Harness.key(Harness.RIGHT_SOFT);
        Harness.game(Canvas.DOWN);
        Harness.game(Canvas.DOWN);
        Harness.game(Canvas.DOWN);
        Harness.game(Canvas.FIRE);
        Harness.waitFor(AboutCanvas.class);
    }
}
