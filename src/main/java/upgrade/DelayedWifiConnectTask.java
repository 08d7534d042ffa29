/*
 * Runnable that checkUpdateState posts three seconds after asking WifiConnector to join the
 * device's WPA2 network; unless the update was stopped, it resumes the firmware fix.
 */
package upgrade;

import app.diagnose.ui.FirmwareFixFragment;

public final class DelayedWifiConnectTask implements Runnable
{
	public final SystemUpgradeManager manager;

    public DelayedWifiConnectTask(SystemUpgradeManager paramSystemUpgradeManager)
    {
        this.manager = paramSystemUpgradeManager;
    }

    @Override
    public final void run()
    {
        if (manager.isStopped())
            return;
        // State 2 marks the reconnect as started, and checkUpdateState keeps waiting for 3 or 4.
        manager.setState(2);

        FirmwareFixFragment.ProgressCallback callback = (FirmwareFixFragment.ProgressCallback)manager.uiCallback;
        try
        {
            callback.fragment.fixFirmware();
        }
        catch (Exception e)
        {
            // Exceptions are printed rather than thrown, because this runs on the handler's
            // thread.
            e.printStackTrace();
        }
    }
}
