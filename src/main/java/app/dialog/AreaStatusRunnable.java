/*
 * Finishes an area activation request. It always dismisses the loading indicator first. On a
 * successful response (non-null, code 0) it marks the chosen package area as enabled, saves the
 * area flags, closes the holder dialog and starts the area update behind a progress dialog. All
 * state is reached through parent and its holder, whose activity, areaId, areaRecord,
 * loadingDialog, packageInfo and callback are read here.
 */
package app.dialog;

import android.app.Activity;

import app.device2.AreaUpdater;
import app.net.AreaInfo;
import app.order.AreaResponse;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

public final class AreaStatusRunnable implements Runnable {
    public final AreaStatusTask parent;
    public final AreaResponse response;

    public AreaStatusRunnable(AreaStatusTask parent, AreaResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissLoading(this.parent.holder.activity);
        if (this.response != null && this.response.getCode() == 0) {
            Activity activity = this.parent.holder.activity;
            AreaInfo areaInfo = NetworkUtils.getAreaInfo(this.parent.holder.areaId);
            // The package area picks one region: 0 China, 1 Asia, 2 America, 3 Euro. Any other
            // value changes no flag, but the save, dismiss and update below still run. When a
            // record is present, its field gets 2, the same value used for a set flag when saving.
            switch (this.parent.areaResponse.getPackageArea()) {
                case 0:
                    if (this.parent.holder.areaRecord != null) {
                        this.parent.holder.areaRecord.china = 2;
                    }
                    areaInfo.setChina(true);
                    break;
                case 1:
                    if (this.parent.holder.areaRecord != null) {
                        this.parent.holder.areaRecord.asia = 2;
                    }
                    areaInfo.setAsia(true);
                    break;
                case 2:
                    if (this.parent.holder.areaRecord != null) {
                        this.parent.holder.areaRecord.america = 2;
                    }
                    areaInfo.setAmerica(true);
                    break;
                case 3:
                    if (this.parent.holder.areaRecord != null) {
                        this.parent.holder.areaRecord.euro = 2;
                    }
                    areaInfo.setEuro(true);
                    break;
                default:
                    break;
            }
            Activity activity2 = this.parent.holder.activity;
            // Each flag becomes 2 if set, else 0, so regions already set in the loaded AreaInfo
            // are kept. For example, stored Euro plus area code 1 saves (2, 0, 2, 0, 0, areaId).
            NetworkUtils.saveAreaFlags(areaInfo.isEuro() ? 2 : 0,
                    areaInfo.isAmerica() ? 2 : 0,
                    areaInfo.isAsia() ? 2 : 0,
                    areaInfo.isChina() ? 2 : 0,
                    0, this.parent.holder.areaId);
            this.parent.holder.dismiss();
            // An existing loading dialog is reused rather than replaced, and its title is left
            // unchanged.
            if (this.parent.holder.loadingDialog == null) {
                this.parent.holder.loadingDialog = new ProgressDialog3(this.parent.holder.activity);
                this.parent.holder.loadingDialog.titleView.setText(this.parent.holder.activity.getString(
                        R.string.downloading_wait));
                this.parent.holder.loadingDialog.show();
            }
            if (this.parent.holder.packageInfo != null) {
                // The update area comes from holder.packageInfo, not from parent.areaResponse used
                // in the switch above. Without packageInfo, no update is started.
                AreaUpdater.startUpdate(true, this.parent.holder.packageInfo.getPackageArea(), this.parent.holder.areaId, this.parent.holder.activity,
                        this.parent.holder.loadingDialog, this.parent.holder.callback, 17, null);
            }
        }
    }
}
