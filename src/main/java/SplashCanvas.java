import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen splash. It measures the screen, which every other screen lays itself out by, then
 * hands over to AppController.start2.
 */
public final class SplashCanvas extends Canvas {

    static int screenWidth;
    static int screenHeight;

    SplashCanvas(final PhotoBucketMIDlet midlet) {
        setFullScreenMode(true);
        // Measured before Layout is first used, since Layout sizes itself from these.
        screenWidth = getWidth();
        screenHeight = getHeight();
        new Timer().schedule(new TimerTask() {
            public void run() {
                AppController.start2(midlet, Display.getDisplay(midlet));
            }
        }, 1500);
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0xffbb02);
        g.drawString("MPhoto", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Returns "" for the soft keys and the key's name for any other key.
     */
    String keyName(int keyCode) {
        if (AppManager.isLeftSoftKey(keyCode) || AppManager.isRightSoftKey(keyCode)) {
            return "";
        }
        return getKeyName(keyCode);
    }
}
