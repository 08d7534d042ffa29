/*
 * Handles clicks on the download list with the same network, login and serial-number checks as the
 * upload list. Rows 0 and 1 open the confirm dialog for download types 3 and 4. Rows 2 and 3 open
 * DataTypeFragment with the string type "3" or "4" in its arguments. Every exit path calls the
 * analytics tracker once.
 */
package datatransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import prefs.PreferenceStore;
import toast.ToastUtils;

public final class SecondItemClickListener implements AdapterView.OnItemClickListener {
    public final DataTransferFragment fragment;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Created before the checks but only filled for rows 2 and 3.
        Bundle bundle = new Bundle();
        if (!DeviceModelUtils.isNetworkAvailable(fragment.mContext)) {
            ToastUtils.showToast(fragment.mContext, R.string.onlineprogramming_network_error_retry);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // If the login check fails, nothing happens beyond the final tracking call.
        if (LoginHelper.requireLogin(fragment.mContext, 1)) {
            if (StringUtils.isEmpty(
                    PreferenceStore.getInstance(fragment.mContext).getString("serialNo"))) {
                new SecondItemErrorDialog(fragment.mContext).showMessage(R.string.dialog_title_default,
                        R.string.txt_no_connector);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            if (position == 0) {
                DataTransferFragment.showConfirmDialog(fragment, 3);
            } else if (position == 1) {
                DataTransferFragment.showConfirmDialog(fragment, 4);
            } else if (position == 2) {
                // Row 2 passes type "3" and row 3 passes "4", so DataTypeFragment receives a
                // string, not an int.
                String typeItem = "3";
                bundle.putString("type", typeItem);
                fragment.replaceFragment(DataTypeFragment.class.getName(), bundle);
            } else if (position == 3) {
                String typeItem = "4";
                bundle.putString("type", typeItem);
                fragment.replaceFragment(DataTypeFragment.class.getName(), bundle);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public SecondItemClickListener(DataTransferFragment fragment) {
        this.fragment = fragment;
    }
}
