package app.rename;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Opens the system file picker; the pick comes back as request 4097 to handleActivityResult. */
public final class AddFileClickListener implements View.OnClickListener {
    public final EcuDataUploadFragment fragment;

    public AddFileClickListener(EcuDataUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.getActivity().startActivityForResult(intent, 4097);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
