import java.util.TimerTask;

/**
 * A class which changes the graphical effect on a time interval.
 */
final class AnimationTask extends TimerTask {

    /**
     * Flags for the animation phases still to run.
     */
    private boolean phaseOne;
    /**
     * There are ten one-shot phases, which run in order and are each cleared once done. An odd
     * phase adds a line under the current text. An even phase waits two seconds and then starts a
     * new text pair in the middle of the screen.
     */
    private boolean phaseTwo;
    private boolean phaseThree;
    private boolean phaseFour;
    private boolean phaseFive;
    private boolean phaseSix;
    private boolean phaseSeven;
    private boolean phaseEight;
    private boolean phaseNine;
    private boolean phaseTen;
    private boolean sliding;
    /**
     * The owner.
     */
    private ProgressScreen owner;
    private AboutCanvas state;
    /**
     * Every phase starts pending, and the first tick slides the initial title.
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

    /**
     * Each tick either moves the current text along by half a character or, once that text has
     * finished sliding, moves on to the next phase.
     */
    public final void run() {
        // Once the owner is stopped, ticks do nothing.
        if (!owner.stopped) {
            // Sliding stops once centerX passes the middle of the screen plus half of titleWidth.
            // On a 240-pixel screen with titleWidth 100, it stops past 170. With charWidth 8, each
            // tick moves 4 pixels.
            if (state.centerX < (state.screenWidth / 2) + (state.titleWidth / 2) && sliding) {
                state.centerX += state.charWidth / 2;
                state.textX -= state.charWidth / 2;
                // imageHalfWidth grows only during the very first slide, before firstPaint is set
                // to 1 below.
                if (state.firstPaint == 0) {
                    state.imageHalfWidth += state.charWidth / 2;
                }
                state.repaint();
            } else {
                state.firstPaint = 1;
                // Reset so that the text of the next phase slides in from the middle.
                sliding = true;
                if (phaseOne) {
                    state.titleWidth = state.subtitleWidth;
                    state.phaseTitle = false;
                    state.phaseSubtitle = true;
                    phaseOne = false;
                    state.centerX = state.screenWidth / 2;
                    state.textX = state.screenWidth / 2;
                    state.imageHalfWidth = state.imageCenterX;
                    // The subtitle is placed one font line below the title.
                    state.centerY += state.fontHeight;
                } else if (phaseTwo) {
                    try {
                        // The sleep holds the timer thread for two seconds, which delays any other
                        // task on the same Timer.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        // An interrupted sleep leaves phaseTwo set, so the same phase is retried
                        // on the next tick.
                        return;
                    }
                    state.titleWidth = state.shareWidth;
                    state.phaseSubtitle = false;
                    state.phaseShare = true;
                    phaseTwo =
                            false;
                    state.centerX = state.screenWidth / 2;
                    state.textX = state.screenWidth / 2;
                    state.imageHalfWidth =
                            state.imageCenterX;
                    // The vertical position goes back to the middle of the screen for the next
                    // text pair.
                    state.centerY = state.screenHeight / 2;
                } else {
                    if (phaseThree) {
                        state.titleWidth = state.realtimeWidth;
                        state.phaseShare =
                                false;
                        state.phaseShareSub = true;
                        phaseThree =
                                false;
                        state.centerX = state.screenWidth / 2;
                        state.textX = state.screenWidth / 2;
                        state.imageHalfWidth = state.imageCenterX;
                        state.centerY += state.fontHeight;
                    } else if (phaseFour) {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            return;
                        }

                        state.titleWidth = state.copyrightWidth;
                        state.phaseShareSub =
                                false;
                        state.phaseCopyright = true;
                        phaseFour =
                                false;
                        state.centerX = state.screenWidth / 2;
                        state.textX = state.screenWidth / 2;
                        state.imageHalfWidth =
                                state.imageCenterX;
                        state.centerY = state.screenHeight / 2;
                    } else {
                        if (phaseFive) {
                            state.titleWidth = state.companyWidth;
                            state.phaseCopyright = false;
                            state.phaseCopyrightSub =
                                    true;
                            phaseFive =
                                    false;
                            state.centerX = state.screenWidth / 2;
                            state.textX = state.screenWidth / 2;
                            state.imageHalfWidth = state.imageCenterX;
                            state.centerY += state.fontHeight;
                        } else if (phaseSix) {
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {
                                return;
                            }

                            state.titleWidth = state.rightsWidth;
                            state.phaseCopyrightSub =
                                    false;
                            state.phaseRights = true;
                            phaseSix =
                                    false;
                            state.centerX = state.screenWidth / 2;
                            state.textX = state.screenWidth / 2;
                            state.imageHalfWidth =
                                    state.imageCenterX;
                            state.centerY = state.screenHeight / 2;
                        } else {
                            if (phaseSeven) {
                                state.titleWidth = state.moreInfoWidth;
                                state.phaseRights = false;
                                state.phaseRightsSub =
                                        true;
                                phaseSeven =
                                        false;
                                state.centerX = state.screenWidth / 2;
                                state.textX = state.screenWidth / 2;
                                state.imageHalfWidth =
                                        state.imageCenterX;
                                state.centerY += state.fontHeight;
                            } else if (phaseEight) {
                                try {
                                    Thread.sleep(2000);
                                } catch (Exception e) {
                                    return;
                                }
                                state.titleWidth = state.logWidth;
                                state.phaseRightsSub =
                                        false;
                                state.phaseLog = true;
                                phaseEight =
                                        false;
                                state.centerX = state.screenWidth / 2;
                                state.textX = state.screenWidth / 2;
                                state.imageHalfWidth =
                                        state.imageCenterX;
                                state.centerY = state.screenHeight / 2;
                            } else {
                                if (phaseNine) {
                                    state.titleWidth = state.commentsWidth;
                                    state.phaseLog = false;
                                    state.phaseLogSub =
                                            true;
                                    phaseNine =
                                            false;
                                    state.centerX = state.screenWidth / 2;
                                    state.textX = state.screenWidth / 2;
                                    state.imageHalfWidth =
                                            state.imageCenterX;
                                    state.centerY += state.fontHeight;
                                } else if (phaseTen) {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (Exception e) {
                                        return;
                                    }

                                    state.titleWidth = state.emailWidth;
                                    state.phaseLogSub =
                                            false;
                                    state.phaseEmail = true;
                                    phaseTen =
                                            false;
                                    state.centerX = state.screenWidth / 2;
                                    state.textX = state.screenWidth / 2;
                                    state.imageHalfWidth =
                                            state.imageCenterX;
                                    state.centerY = state.screenHeight / 2;
                                } else if (!this.phaseTen) {
                                    state.phaseEmail = false;
                                    state.titleWidth = state.initialTitleWidth;
                                    state.centerX = state.screenWidth / 2;
                                    state.textX = state.screenWidth / 2;
                                    state.imageHalfWidth = state.imageCenterX;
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
