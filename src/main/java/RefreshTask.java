/**
 * Runnable that calls refresh on the stored FileBrowser when run.
 */
final class RefreshTask implements Runnable
{
  private FileBrowser browser;
 
  RefreshTask(final FileBrowser browser)
  {
    this.browser = browser;
  }
 
  public final void run()
  {
    browser.refresh();
  }
}
