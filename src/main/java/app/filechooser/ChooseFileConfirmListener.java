/*
 * Returns the paths in ChooseFileActivity's fileAdapter.selectedPaths to the calling screen under
 * the extra "SELECTPATH" with result code 3, then finishes the activity. The caller must read that
 * key and that code.
 */
package app.filechooser;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.renvenix.x431pro.activity.storage.manager.ChooseFileActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm the selected files.
 */
public final class ChooseFileConfirmListener implements View.OnClickListener {
    public final ChooseFileActivity activity;

    public ChooseFileConfirmListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Log.d("ChooseFileActivity", "btChose onClick,SelectData:" + activity.fileAdapter.selectedPaths);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTPATH", activity.fileAdapter.selectedPaths);
        // setResult runs before finish so that the result is delivered when the activity closes.
        activity.setResult(3, intent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
