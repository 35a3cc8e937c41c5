/**
 * Runnable that defers a FileBrowser.browse call, passing the stored target path and openlast flag
 * when run.
 */
final class BrowseTask implements Runnable
{
  private FileBrowser browser;
  private final String path;
  private final boolean expanded;
 
  BrowseTask(final FileBrowser browser,
             final String target,
             final boolean openlast)
  {
    this.browser = browser;
    path = target;
    expanded = openlast;
  }
 
  public final void run()
  {
    browser.browse(path, expanded);
  }
}
