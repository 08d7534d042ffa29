/*
 * Applies a hide mode to each pending icon marked modified on the owning fragment and saves each
 * icon's hide value under a per-serial "hide" directory. Afterwards it clears the pending map and
 * sends the fragment's handler a completion message. It reads and changes the owner's pendingIcons
 * map and iconManager, so the owner must fill that map before the runnable runs.
 */
package app.diagnose.ui2;

import java.io.File;

import app.device2.AreaUpdater;
import com.renvenix.x431pro.utils.StorageUtils;

public final class HideTaskRunnable implements Runnable {
    public final CarIconFragmentSpecial owner;
    /**
     * The hide mode written to each modified icon and sent back in the completion message; a value
     * of 1 also triggers follow-up actions for each icon.
     */
    public final int mode;

    public HideTaskRunnable(CarIconFragmentSpecial owner, int mode) {
        this.owner = owner;
        this.mode=mode;
    }

    @Override
    public void run() {
        for (String str : owner.pendingIcons.keySet()) {
            if (owner.pendingIcons.get(str).modified) {
                // DEMO and EOBD2 packages are matched ignoring case and updated by package id;
                // renteBexId must be non-null.
                if ("DEMO".equals(owner.pendingIcons.get(str).renteBexId.toUpperCase())
                        || "EOBD2".equals(owner.pendingIcons.get(str).renteBexId.toUpperCase())) {
                    owner.iconManager.updateByRenteBexId(owner.pendingIcons.get(str).renteBexId, mode, false);
                } else {
                    owner.pendingIcons.get(str).hideMode = mode;
                    owner.iconManager.updateIcon(owner.pendingIcons.get(str));
                }
                // The path is the car path for the owner's serial number with "hide" appended. The
                // directory is created on first use and checked again, so a failed mkdir skips the
                // write instead of throwing.
                String savePath = StorageUtils.getCarPath(owner.mContext, owner.serialNo) + "hide";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                if (file.exists()) {
                    // 写到文件
                    AreaUpdater.writeToFile(
                            String.valueOf(owner.pendingIcons.get(str).getHideValue()).getBytes(), savePath, owner.pendingIcons.get(str).renteBexId);
                }
                // The flag is reset so the icon counts as unmodified once its change has been
                // applied and written.
                owner.pendingIcons.get(str).modified = false;

                // Only mode 1 dispatches these seven follow-up actions for the icon, in this fixed
                // order and with a null last argument.
                if (mode == 1) {
                    CarIconFragmentSpecial.handleIconAction(owner, 2, owner.pendingIcons.get(str), null);
                    CarIconFragmentSpecial.handleIconAction(owner, 4, owner.pendingIcons.get(str), null);
                    CarIconFragmentSpecial.handleIconAction(owner, 5, owner.pendingIcons.get(str), null);
                    CarIconFragmentSpecial.handleIconAction(owner, 6, owner.pendingIcons.get(str), null);
                    CarIconFragmentSpecial.handleIconAction(owner, 7, owner.pendingIcons.get(str), null);
                    CarIconFragmentSpecial.handleIconAction(owner, 8, owner.pendingIcons.get(str), null);
                    CarIconFragmentSpecial.handleIconAction(owner, 13, owner.pendingIcons.get(str), null);

                }
            }
        }
        // The map is cleared only after the loop, because removing entries while iterating over
        // keySet would break the iteration; unmodified entries are discarded as well.
        owner.pendingIcons.clear();
        // Message 9 carries the mode in arg1, so the handler knows which mode the finished batch
        // used.
        owner.handler.obtainMessage(9, mode, 0).sendToTarget();

    }
}
