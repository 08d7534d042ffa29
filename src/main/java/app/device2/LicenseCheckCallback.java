/*
 * Receives the outcome of each license download started by LicenseDownloadObserver. Mode 3 only
 * dismisses the owner's progress dialog. Any other mode increments ReportFragment's shared done
 * count. When that count reaches licenseTotalCount, the is_need_check_license flag is stored,
 * event 146 is posted and the dialog is dismissed.
 */
package app.device2;

import common.EventBus;
import prefs.PreferenceStore;
import net.renvotor.ApiResponse;
import net.renvotor.ResultCallback;

public final class LicenseCheckCallback implements ResultCallback {
    public final LicenseDownloadObserver owner;

    public LicenseCheckCallback(LicenseDownloadObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int mode, int id, int percent, String message, Object object) {
        String filePath = (String) object;
        if (mode == 3) {
            if (owner.progressDialog == null) {
                return;
            }
            owner.progressDialog.dismiss();
        } else {
            Integer doneCount;
            // The counter is static and shared by every callback of a batch, so it is incremented
            // under a lock and the new value is read before being compared with the total set in
            // onNext.
            synchronized (ReportFragment.licenseDoneCount) {
                doneCount = ReportFragment.licenseDoneCount = ReportFragment.licenseDoneCount.intValue() + 1;
            }
            if (doneCount.intValue() == ReportFragment.licenseTotalCount) {
                PreferenceStore.getInstance(owner.context).putBoolean("is_need_check_license", true);
                EventBus.of(ApiResponse.class).post(146);
                if (owner.progressDialog == null) {
                    return;
                }
                owner.progressDialog.dismiss();
            }
        }
    }
}
