/*
 * Queues request 2101 with the checker as its callback; posted after a login broadcast.
 */
package app.upgrade;

public final class UpgradeRequestRunnable implements Runnable {
    public final UpgradeChecker checker;

    public UpgradeRequestRunnable(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.requestManager.request(2101, true, checker);
    }
}
