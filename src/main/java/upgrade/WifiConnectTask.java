/*
 * Runnable that checkUpdateState posts at once when no separate WPA2 connection is needed. Like
 * the delayed variant, it sets state 2 and resumes the firmware fix unless the update was stopped.
 */
package upgrade;

import app.diagnose.ui.FirmwareFixFragment;

public final class WifiConnectTask implements Runnable
{
	public final SystemUpgradeManager manager;

    public WifiConnectTask(SystemUpgradeManager paramSystemUpgradeManager)
    {
        this.manager = paramSystemUpgradeManager;
    }

    @Override
    public final void run()
    {
        if (manager.isStopped())
            return;
        manager.setState(2);
        
        FirmwareFixFragment.ProgressCallback callback = (FirmwareFixFragment.ProgressCallback)manager.uiCallback;
        try
        {
            callback.fragment.fixFirmware();
        }
        catch (Exception e1)
        {
            // Exceptions are printed rather than thrown, because this runs on the handler's
            // thread.
            e1.printStackTrace();
        }
    }
}
