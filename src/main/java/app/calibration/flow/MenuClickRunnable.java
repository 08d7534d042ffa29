/*
 * Base Runnable for menu buttons that drops rapid repeat clicks before it calls the subclass's
 * perform with the stored target and action type. A static guard spans every menu item, while each
 * instance keeps its own last-click time.
 */
package app.calibration.flow;

import app.device.callback.ActionListener.ActionType;
import app.filelog.LoggerFactory;
import app.filelog.LoggerFactory.Logger2;

public abstract class MenuClickRunnable<T> implements Runnable {
    public static final Logger2 LOG = LoggerFactory.getLogger2("MenuClickRunnable");

    public static final class FastClickGuard {
        public static long lastGlobalClickTime = 0L;

        public static boolean isGlobalFastClick() {
            long now = System.currentTimeMillis();

            if (now - lastGlobalClickTime < 150) {
                return true;
            }

            // The timestamp moves only on an accepted click, so rejected clicks do not extend the
            // window: if a click is accepted at 1000, a click at 1100 is dropped and one at 1160
            // passes.
            lastGlobalClickTime = now;
            return false;
        }
    }

    public long lastClickTime = 0L;
    public final ActionType action;
    public final T target;

    public MenuClickRunnable(T target, ActionType action) {
        this.target = target;
        this.action = action;
    }

    public abstract void perform(T target, ActionType action);

    // Ignores clicks within 150 ms of any menu click or within 500 ms of this item's last click.
    @Override
    public final void run() {
        boolean globalFastClick = FastClickGuard.isGlobalFastClick();
        // Both guards are evaluated before either is checked, so a click dropped by the global
        // guard still records this item's time and starts its 500 ms window.
        boolean fastClick = isFastClick();

        LOG.debug(action.name() + ",globalFastClick=" + globalFastClick + ",fastClick=" + fastClick);

        if (globalFastClick || fastClick) {
            return;
        }

        perform(target, action);
    }

    private boolean isFastClick() {
        long now = System.currentTimeMillis();

        if (now - lastClickTime < 500) {
            return true;
        }

        lastClickTime = now;
        return false;
    }
}
