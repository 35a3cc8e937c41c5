import java.util.TimerTask;

/**
 * Shows the ad screen when its period passes while it is active.
 */
final class ScreenSwitchTask extends TimerTask {

    private AdCanvas adCanvas;

    ScreenSwitchTask(AdCanvas adCanvas) {
        this.adCanvas = adCanvas;
    }

    public final void run() {
        if (adCanvas.active) {
            AppManager.getDisplay().setCurrent(adCanvas);
        }
    }
}
