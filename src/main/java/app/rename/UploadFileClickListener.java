package app.rename;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

/** Uploads the picked file; the result comes back to the fragment as request 1. */
public final class UploadFileClickListener implements View.OnClickListener {
    public final EcuDataUploadFragment fragment;

    public UploadFileClickListener(EcuDataUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (fragment.fileSizeOk && fragment.filePath != null && !fragment.filePath.isEmpty()) {
            LoadingDialog.showLoadingInternal(fragment.mContext, fragment.getString(R.string.upload_data), false);
            fragment.dataClient.uploadEcuData(fragment.filePath);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
