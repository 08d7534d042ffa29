/*
 * Delayed task posted by GroupVinCallback that reruns groupLookupWhenReady with that callback's
 * context, index and status list.
 */
package diagnose.predictafix;

public final class GroupRetryRunnable implements Runnable {
    public final GroupVinCallback callback;

    public GroupRetryRunnable(GroupVinCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        GroupVinCallback cb = this.callback;
        cb.helper.groupLookupWhenReady(cb.context, cb.index, cb.statusList);
    }
}
