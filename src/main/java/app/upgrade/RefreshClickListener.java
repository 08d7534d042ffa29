/*
 * Refresh handler for the progress dialog. While the upgrade fragment is visible, it makes sure a
 * serial number is loaded, shows a loading dialog with the refresh text, and asks the presenter to
 * reload the software list. A click on a hidden fragment, or one where no serial number can be
 * loaded, only records tracking.
 */
package app.upgrade;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog2;

public final class RefreshClickListener implements View.OnClickListener {
    public final ProgressDialog2 progressDialog;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.progressDialog.fragment.isVisible()) {
            // One load attempt is made. If the serial number is still empty afterwards, the click
            // ends with no request and no loading dialog.
            if (StringUtils.isEmpty(this.progressDialog.fragment.serialNo)) {
                this.progressDialog.fragment.loadSerialNo();
                if (StringUtils.isEmpty(this.progressDialog.fragment.serialNo)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            ProgressDialog2 progressDialog2 = this.progressDialog;
            Context context = progressDialog2.fragment.mContext;
            LoadingDialog2.show2(context, context.getString(R.string.refresh_txt));
            ProgressDialog2 progressDialog22 = this.progressDialog;
            UpgradeFragment upgradeFragment = progressDialog22.fragment;
            // The reload uses the fragment's current serial number, its dataLoaded2 flag and the
            // selected tab.
            upgradeFragment.presenter.loadSoftList(upgradeFragment.serialNo, upgradeFragment.dataLoaded2, upgradeFragment.divisionTabSelected);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public RefreshClickListener(ProgressDialog2 progressDialog) {
        this.progressDialog = progressDialog;
    }
}
