/*
 * Stand-in for the phone's camera (a device), not part of the program. It comes ahead of
 * MicroEmulator's Manager on the run's classpath: MicroEmulator's createPlayer(String) answers
 * null. A "capture://" locator gives a camera player whose snapshot is a PNG picture it draws.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null || !locator.startsWith("capture://")) {
            throw new MediaException("No player for " + locator);
        }
        return new CameraPlayer();
    }

    private Manager() {
    }
}

final class CameraPlayer implements Player, VideoControl {

    private int state = UNREALIZED;

    public byte[] getSnapshot(String imageType) throws MediaException {
        if (state != STARTED) {
            throw new MediaException("camera not started");
        }
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(40, 120, 200));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.YELLOW);
        g.fillOval(55, 35, 50, 50);
        g.setColor(Color.WHITE);
        g.drawString(String.valueOf(System.currentTimeMillis() % 100000), 5, 115);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
        return png.toByteArray();
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setVisible(boolean visible) {
    }

    public Control getControl(String controlType) {
        return controlType.endsWith("VideoControl") ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public void realize() {
        state = REALIZED;
    }

    public void prefetch() {
        state = PREFETCHED;
    }

    public void start() {
        state = STARTED;
    }

    public void stop() {
        state = PREFETCHED;
    }

    public void deallocate() {
    }

    public void close() {
        state = CLOSED;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "video/x-camera";
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener playerListener) {
    }

    public void removePlayerListener(PlayerListener playerListener) {
    }
}
