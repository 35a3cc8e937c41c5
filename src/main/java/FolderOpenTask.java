/**
 * Runnable that defers browser.openFolder for the stored folder name until run is called.
 */
final class FolderOpenTask implements Runnable
{
  private FileBrowser browser;
  private final String folderName;
 
  FolderOpenTask(final FileBrowser browser,
                 final String target)
  {
    this.browser = browser;
    folderName = target;
  }
 
  public final void run()
  {
    browser.openFolder(folderName);
  }
}
