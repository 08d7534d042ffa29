/*
 * Runs the transfer a user confirmed in the dialog built by
 * DataTransferFragment.showConfirmDialog. It reads the data directory, then uploads for type 1 or
 * 2 and downloads for type 3 or 4 through the fragment's transferManager. It then records the
 * click for analytics.
 */
package datatransfer;

import android.view.View;

import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class ConfirmClickListener implements View.OnClickListener {
    public final DataTransferFragment fragment;
    public final int type;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String dir = StorageUtils.getDataDir();
        // Any type other than 1 to 4 starts no transfer, but the click is still tracked below.
        switch (type) {
            case 1:
                fragment.transferManager.onKeyUploadFile(fragment.mContext, dir, 1);
                break;
            case 2:
                fragment.transferManager.onKeyUploadFile(fragment.mContext, dir, 2);
                break;
            case 3:
                // Downloads also pass the serial number read from preferences at click time, plus
                // a fixed literal that differs between type 3 and type 4.
                fragment.transferManager.onKeyDownloadFile(fragment.mContext, dir,
                        PreferenceStore.getInstance(fragment.mContext).getString("serialNo"), "1,5");
                break;
            case 4:
                fragment.transferManager.onKeyDownloadFile(fragment.mContext, dir,
                        PreferenceStore.getInstance(fragment.mContext).getString("serialNo"), "2");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ConfirmClickListener(DataTransferFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
