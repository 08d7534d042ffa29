/*
 * Thread that runs one VersionQuery.query(5, 5000) and passes the result to the listener if one
 * was given. The callback runs on this background thread, not the UI thread.
 */
package upgrade;

import lc.VersionQuery;

public final class VersionQueryThread extends Thread
{
	public final VersionQueryListener listener;

    public VersionQueryThread(VersionQueryListener paramAppUpdateListener)
    {
        this.listener = paramAppUpdateListener;
    }

    @Override
    public final void run()
    {
        VersionQuery.VersionResult localVersionResult = VersionQuery.query(5, 5000);
        if (this.listener != null)
            this.listener.queryVersionFinished(localVersionResult);
    }
}
