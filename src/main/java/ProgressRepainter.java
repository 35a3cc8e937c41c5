/**
 * This class responsible for updating progress bar */

final class ProgressRepainter implements Runnable {

   private MediaResultCanvas view;

    /**
     * Thread with this runnable 
     */
    private Thread thread;


    ProgressRepainter (MediaResultCanvas canvas) {
        view =canvas;
        // busy is set before the thread starts, so the loop's first check passes. The loop ends
        // when it sees busy false, whether run cleared it or it was cleared elsewhere.
        view.busy = true;
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }


    public void run () {

        // Every 200 ms: while batch.index is ahead of extra, extra catches up by one per tick
        // without a repaint. Otherwise the canvas is repainted, and when index equals the item
        // count the loop stops after that last repaint.
        while (view.busy) {
            int index = view.batch.index;
            if (index > view.extra) {
                view.extra++;
            } else if (index==view.items.size()) {
                view.repaint();
                view.busy = false;
            } else {
                view.repaint();
            }

            try
            {
                Thread.sleep(200);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
