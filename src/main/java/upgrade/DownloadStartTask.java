/*
 * Runnable that startUpdate posts with an eight-second delay for application updates when
 * retryEnabled is set; it starts the download of the stored package path.
 */
package upgrade;

public final class DownloadStartTask implements Runnable
{

	public final String path;
    public DownloadStartTask(SystemUpgradeManager paramSystemUpgradeManager, String paramUri)
    {
        this.manager = paramSystemUpgradeManager;
        this.path = paramUri;
    }

    public final SystemUpgradeManager manager;

    @Override
    public final void run()
    {
        manager.startDownload(path);
    }
}
