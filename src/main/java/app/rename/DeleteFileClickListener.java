package app.rename;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Forgets the picked upload file. */
public final class DeleteFileClickListener implements View.OnClickListener {
    public final EcuDataUploadFragment fragment;

    public DeleteFileClickListener(EcuDataUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.filePath = "";
        EcuDataUploadFragment.clearUploadResult(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
