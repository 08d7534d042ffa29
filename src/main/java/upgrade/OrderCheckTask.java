/*
 * Started by handler message 37, this task sends a fixed command over the connection stored by
 * startUpdate and reports the outcome to the handler as message 35 or 36.
 */
package upgrade;

import transport.BroadcastSender;

import core.AppState;

public final class OrderCheckTask implements Runnable
{
	public final SystemUpgradeManager manager;

    public OrderCheckTask(SystemUpgradeManager paramSystemUpgradeManager)
    {
        this.manager = paramSystemUpgradeManager;
    }

    @Override
    public final void run()
    {
        byte[] command = AppState.getInstance().buildCommand(new byte[] { 44, 7 }, new byte[0]);
        byte[] reply = BroadcastSender.sendRequest(this.manager.connection, command, 6000, 2);
        
        // Only a non-empty reply whose first byte is 0 counts as accepted. Message 35 starts the
        // update monitor, and 36 shows the send-order failure.
        boolean b = reply!=null && reply.length>=1 && reply[0] == 0;
        
        if (b)
            ((SystemUpgradeManager)this.manager).handler.sendEmptyMessage(35);
        else
            ((SystemUpgradeManager)this.manager).handler.sendEmptyMessage(36);
    }
}
