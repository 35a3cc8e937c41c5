import java.util.Timer;

/**
 * Owns the About screen and the timer that runs its animation.
 */
final class ProgressScreen {

    Timer timer;
    boolean stopped;
    private AboutCanvas aboutCanvas;

    ProgressScreen() {
        aboutCanvas = new AboutCanvas(this);
        AppManager.getDisplay().setCurrent(aboutCanvas);
        start();
    }

    /**
     * Runs a new animation from its first phase. The delay between ticks is fixed, so after a
     * phase's two-second pause the next line still types out tick by tick.
     */
    final void start() {
        timer = new Timer();
        timer.schedule(new AnimationTask(this, aboutCanvas), 0, 50);
    }
}
