/*
 * Full-screen canvas that hosts the camera preview through the VideoControl's direct video mode.
 * Fire or the right soft key asks the MediaCanvas to reload. The left soft key closes the player
 * and shows the MediaCanvas again.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.control.VideoControl;

/**
 * Camera viewfinder. Fire or the right soft key takes the snapshot; the left soft key goes back to
 * the capture screen.
 */
final class VideoCanvas extends Canvas {

    private MediaCanvas mediaCanvas;

    VideoCanvas(MediaCanvas mediaCanvas, VideoControl videoControl) {
        setFullScreenMode(true);
        this.mediaCanvas = mediaCanvas;
        // With USE_DIRECT_VIDEO the preview is drawn onto this canvas; setVisible comes after,
        // once the display mode is set.
        videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
        videoControl.setVisible(true);
    }

    protected final void paint(Graphics graphics) {
        graphics.setColor(0);
        // Only the black background and the hint are painted here; the preview itself is drawn by
        // the video control.
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setColor(0xffbb02);
        graphics.drawString("Press Fire To Capture", getWidth() / 2, getHeight() - 20, Graphics.TOP | Graphics.HCENTER);
    }

    protected final void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == FIRE || AppManager.isRightSoftKey(keyCode)) {
            mediaCanvas.reload();
        } else if (AppManager.isLeftSoftKey(keyCode)) {
            // The player is closed before going back, so the camera is released rather than left
            // running behind the capture screen.
            MediaCanvas.getPlayer(mediaCanvas).close();
            AppManager.getDisplay().setCurrent(mediaCanvas);
        }
    }
}
