/**
 * Runnable that enters a directory when the entry name ends in "/" or is "..", and otherwise opens
 * it as a file through the FileBrowser.
 */
final class OpenEntryTask implements Runnable
{
  private FileBrowser browser;
  private final String entryName;
 
  OpenEntryTask(final FileBrowser browser,
                final String target)
  {
    this.browser = browser;
    entryName = target;
  }
 
  public final void run()
  {
    if (entryName.endsWith("/") ||
        entryName.equals(".."))
    {
      browser.enterDirectory(entryName);
    }
    else
    {
      browser.openFile(entryName);
    }
  }
}
