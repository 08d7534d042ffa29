/*
 * Handles a tap on an item in the correction dialog's photo list. It starts PhotoViewActivity with
 * the tapped position and the dialog's whole photo list, so the viewer gets both the full set and
 * the starting index. It then reports the tap to analytics.
 */
package app.correction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    public final CorrectionTranslationDialog dialog;

    public PhotoItemClickListener(CorrectionTranslationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CorrectionTranslationDialog dialog = this.dialog;
        Intent intent = new Intent(dialog.context, PhotoViewActivity.class);
        intent.putExtra("currentPosition", position);
        intent.putExtra("photoList", dialog.photoList);
        dialog.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
