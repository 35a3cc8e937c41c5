/**
 * Runnable that asks the browser to refresh its listing.
 */
final class RefreshTask implements Runnable
{
  private FileBrowser browser;
 
  RefreshTask(final FileBrowser bb)
  {
    browser = bb;
  }
 
  public final void run()
  {
    browser.refresh();
  }
}
