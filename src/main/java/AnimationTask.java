/*
 * Runs as a timer task that drives a staged caption animation on a shared AboutCanvas, writing its
 * position, width and caption flags directly and asking it to repaint. Each tick either slides the
 * current caption by half a character width or, once the slide target is reached, switches to the
 * next caption and recentres it. Ten one-shot flags are used up strictly in order: odd steps add a
 * subtitle one font height lower, and even steps pause two seconds and then show a new title at
 * the vertical centre. After the tenth step sliding is switched off and the text stays at the
 * middle of the screen.
 */
import java.util.TimerTask;

/**
 * A class which changes the graphical effect on a time interval.
 */
final class AnimationTask extends TimerTask {

    /**
     * Flags for the animation phases still to run.
     */
    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;
    private boolean phaseFour;
    private boolean phaseFive;
    private boolean phaseSix;
    private boolean phaseSeven;
    private boolean phaseEight;
    private boolean phaseNine;
    private boolean phaseTen;
    /**
     * Set true on each caption switch and false only in the final step. While it is false the
     * slide branch is skipped, so each tick lands in the final step again and pins the caption at
     * the centre.
     */
    private boolean sliding;
    /**
     * The owner.
     */
    private ProgressScreen owner;
    /**
     * Canvas whose fields this task reads and writes on every tick; the owner is only consulted
     * for its stopped flag.
     */
    private AboutCanvas state;
    /**
     * All ten steps start pending and sliding starts on, so the first ticks slide the initial
     * caption before any step runs.
     */
    public AnimationTask(ProgressScreen owner, AboutCanvas state) {
        this.owner = owner;
        phaseOne = true;
        phaseTwo = true;
        phaseThree = true;
        phaseFour = true;
        phaseFive = true;
        phaseSix = true;
        phaseSeven = true;
        phaseEight = true;
        phaseNine = true;
        phaseTen = true;
        sliding = true;
        this.state = state;
    }

    public final void run() {
        // Once the owner reports stopped, every tick returns without touching the canvas, which
        // freezes the animation where it is.
        if (!owner.stopped) {
            // Sliding stops once x passes the middle of the screen plus half of textWidth.
            // On a 240-pixel screen with textWidth 100, it stops past 170. With charWidth 8, each
            // tick moves 4 pixels.
            if (state.x < (state.screenWidth / 2) + (state.textWidth / 2) && sliding) {
                // x advances and xOffset retreats by the same step. With charWidth 1 the integer
                // step is 0, so x never reaches the target and no step ever runs.
                state.x += state.charWidth / 2;
                state.xOffset -= state.charWidth / 2;
                // imageWidth grows only during the very first slide, before firstPaint is set
                // to 1 below.
                if (state.firstPaint == 0) {
                    state.imageWidth += state.charWidth / 2;
                }
                // Only the slide branch repaints; a caption switch shows up on the next tick's
                // repaint.
                state.repaint();
            } else {
                // Marks the first slide as finished for good, so later slides leave imageWidth at
                // the value each step resets it to.
                state.firstPaint = 1;
                // Resumes sliding for the caption chosen below; only the final step turns it off
                // again, after this line.
                sliding = true;
                // Only the first pending flag in this chain acts on a tick, so one caption switch
                // happens per completed slide. Example: on a 240-pixel screen with subtextWidth 80
                // and charWidth 8, x restarts at 120 and the subtitle slides until x reaches 160,
                // which takes 10 ticks at 4 pixels.
                if (phaseOne) {
                    state.textWidth = state.subtextWidth;
                    state.titleSplash = false;
                    state.subtite = true;
                    phaseOne = false;
                    state.x = state.screenWidth / 2;
                    state.xOffset = state.screenWidth / 2;
                    state.imageWidth = state.imageXOffset;
                    // Places the subtitle one text line below the title. y is not reset here, so
                    // it builds on the value left by the previous step.
                    state.y += state.fontHeight;
                } else if (phaseTwo) {
                    try {
                        // Blocks the timer thread to hold the finished subtitle on screen for two
                        // seconds, and other tasks on the same Timer wait too. If the sleep is
                        // interrupted, the tick returns with phaseTwo still true, so the next tick
                        // repeats the pause.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        return;
                    }
                    state.textWidth = state.shareTextWidth;
                    state.subtite = false;
                    state.shareTitle = true;
                    phaseTwo =
                            false;
                    state.x = state.screenWidth / 2;
                    state.xOffset = state.screenWidth / 2;
                    state.imageWidth =
                            state.imageXOffset;
                    // Titles go back to the vertical centre, undoing the fontHeight added for the
                    // subtitle.
                    state.y = state.screenHeight / 2;
                } else {
                    // Steps three to ten repeat the same subtitle-then-paused-title pattern with
                    // the next pair of widths and caption flags.
                    if (phaseThree) {
                        state.textWidth = state.realtimeTextWidth;
                        state.shareTitle =
                                false;
                        state.shareSubTitle = true;
                        phaseThree =
                                false;
                        state.x = state.screenWidth / 2;
                        state.xOffset = state.screenWidth / 2;
                        state.imageWidth = state.imageXOffset;
                        state.y += state.fontHeight;
                    } else if (phaseFour) {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            return;
                        }

                        state.textWidth = state.copyrightWidth;
                        state.shareSubTitle =
                                false;
                        state.copyrightTitle = true;
                        phaseFour =
                                false;
                        state.x = state.screenWidth / 2;
                        state.xOffset = state.screenWidth / 2;
                        state.imageWidth =
                                state.imageXOffset;
                        state.y = state.screenHeight / 2;
                    } else {
                        if (phaseFive) {
                            state.textWidth = state.companyWidth;
                            state.copyrightTitle = false;
                            state.copyrightSubTitle =
                                    true;
                            phaseFive =
                                    false;
                            state.x = state.screenWidth / 2;
                            state.xOffset = state.screenWidth / 2;
                            state.imageWidth = state.imageXOffset;
                            state.y += state.fontHeight;
                        } else if (phaseSix) {
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {
                                return;
                            }

                            state.textWidth = state.rightsWidth;
                            state.copyrightSubTitle =
                                    false;
                            state.rightsTitle = true;
                            phaseSix =
                                    false;
                            state.x = state.screenWidth / 2;
                            state.xOffset = state.screenWidth / 2;
                            state.imageWidth =
                                    state.imageXOffset;
                            state.y = state.screenHeight / 2;
                        } else {
                            if (phaseSeven) {
                                state.textWidth = state.moreInfoWidth;
                                state.rightsTitle = false;
                                state.rightsSubTitle =
                                        true;
                                phaseSeven =
                                        false;
                                state.x = state.screenWidth / 2;
                                state.xOffset = state.screenWidth / 2;
                                state.imageWidth =
                                        state.imageXOffset;
                                state.y += state.fontHeight;
                            } else if (phaseEight) {
                                try {
                                    Thread.sleep(2000);
                                } catch (Exception e) {
                                    return;
                                }
                                state.textWidth = state.logWidth;
                                state.rightsSubTitle =
                                        false;
                                state.logTitle = true;
                                phaseEight =
                                        false;
                                state.x = state.screenWidth / 2;
                                state.xOffset = state.screenWidth / 2;
                                state.imageWidth =
                                        state.imageXOffset;
                                state.y = state.screenHeight / 2;
                            } else {
                                if (phaseNine) {
                                    state.textWidth = state.commentsWidth;
                                    state.logTitle = false;
                                    state.logSubTitle =
                                            true;
                                    phaseNine =
                                            false;
                                    state.x = state.screenWidth / 2;
                                    state.xOffset = state.screenWidth / 2;
                                    state.imageWidth =
                                            state.imageXOffset;
                                    state.y += state.fontHeight;
                                } else if (phaseTen) {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (Exception e) {
                                        return;
                                    }

                                    state.textWidth = state.emailTextWidth;
                                    state.logSubTitle =
                                            false;
                                    state.emailTitle = true;
                                    phaseTen =
                                            false;
                                    state.x = state.screenWidth / 2;
                                    state.xOffset = state.screenWidth / 2;
                                    state.imageWidth =
                                            state.imageXOffset;
                                    state.y = state.screenHeight / 2;
                                } else if (!this.phaseTen) {
                                    state.emailTitle = false;
                                    state.textWidth = state.initialTextWidth;
                                    state.x = state.screenWidth / 2;
                                    state.xOffset = state.screenWidth / 2;
                                    state.imageWidth = state.imageXOffset;
                                    // Leaves the next tick in this branch instead of sliding,
                                    // which ends visible motion.
                                    this.sliding = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
