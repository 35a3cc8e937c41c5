/**
 * Background loop that ticks every 5 ms and moves canvas.selection forward one step per tick as
 * searchResult.index advances.
 */
final class ProgressTicker implements Runnable
{
  private Thread thread;
  private ResultsCanvas canvas;

  ProgressTicker(ResultsCanvas canvas)
  {
    this.canvas = canvas;
    startThread();
  }

  public final void run()
  {
    while (this.canvas.active)
    {
      int i;
      // Once results reach two past canvas.index, the "loading more" state ends.
      if ((i = this.canvas.searchResult.index) >= this.canvas.index + 2)
      {
        this.canvas.loadingMore = false;
        this.canvas.canLoadMore = true;
      }
      if (i > this.canvas.selection)
      {
        this.canvas.selection += 1;
        this.canvas.repaint();
      }
      // The loop ends once selection has caught up with every item, in the step that repaints
      // for the last one.
      if (this.canvas.selection == this.canvas.items.size())
      {
        this.canvas.active = false;
      }
      if (this.canvas.loadingMore)
        this.canvas.repaint();
      try
      {
        Thread.sleep(5L);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  final void startThread()
  {
    // Set before start so the loop condition in run is already true.
    this.canvas.active = true;
    this.thread = new Thread(this);
    this.thread.setPriority(Thread.MAX_PRIORITY);
    this.thread.start();
  }
}
