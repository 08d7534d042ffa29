/*
 * Click listener for a prompt dialog. It closes the dialog and, unless
 * MainActivity.isRestrictedMode is set, calls StringUtils.tryLaunch with the fragment's activity;
 * when that returns false it shows the license_plate_scanapk tip.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.MessageDialog;
import com.renvenix.x431pro.utils.StringUtils;

public final class ScanApkClickListener implements View.OnClickListener {
    public final CarIconFragment2 fragment;
    public final MessageDialog dialog;

    public ScanApkClickListener(CarIconFragment2 fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The dialog is dismissed first on every path.
        this.dialog.dismiss();
        // In restricted mode nothing is launched; both branches still track the click.
        if (MainActivity.isRestrictedMode) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // 无法打开车牌扫描程序时给出提示
            if (!StringUtils.tryLaunch(this.fragment.getActivity(), 19, 1)) {
                AppUtils.showTipDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.license_plate_scanapk), null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
