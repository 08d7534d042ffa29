/*
 * Handles taps in the photo grid of SendDiagnosticLogActivity1. A tap on an existing photo either
 * opens it in PhotoViewActivity or removes it, depending on whether that cell's delete view is
 * shown. A tap on any later cell opens PhotoSelectActivity with the current photos preselected and
 * a limit of five. Both paths report the tap to Sensors Data tracking.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import adapter.PhotoGridAdapter;
import app.menu.PhotoSelectHelper;
import app.model2.PhotoInfo;
import toast.ToastUtils;

import java.util.ArrayList;

public final class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {

    public final SendDiagnosticLogActivity1 activity;

    public PhotoGridItemClickListener(SendDiagnosticLogActivity1 sendDiagnosticLogActivity1) {
        activity = sendDiagnosticLogActivity1;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList<PhotoInfo> arrayList = activity.photoList;
        // A null list or a position at or past its end falls through to the picker below.
        if (arrayList != null && position < arrayList.size()) {
            if (!((PhotoGridAdapter.ViewHolder) view.getTag()).deleteView.isShown()) {
                Intent intent = new Intent(activity, (Class<?>) PhotoViewActivity.class);
                intent.putExtra("currentPosition", position);
                // The whole list is passed along with the position, so the viewer can start at the
                // tapped photo.
                intent.putExtra("photoList", activity.photoList);
                activity.startActivity(intent);
            } else {
                SendDiagnosticLogActivity1 sendDiagnosticLogActivity1 = activity;
                sendDiagnosticLogActivity1.photoList.remove(position);
                sendDiagnosticLogActivity1.imageAdapter.notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        // a position past the photos opens the photo picker
        SendDiagnosticLogActivity1 logActivity = activity;
        // Caps the picker at five photos.
        PhotoSelectHelper.maxPhotoCount = 5;
        Context context = logActivity.context;
        ArrayList<PhotoInfo> arrayList2 = logActivity.photoList;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showWithGravity(context, R.string.empty_sdcard, 0);
        } else {
            // Seeds the shared selection with the current photos so that they appear already
            // chosen.
            ArrayList<PhotoInfo> selectedPhotos = PhotoSelectHelper.selectedPhotos = new ArrayList<>();
            if (arrayList2 != null) {
                selectedPhotos.addAll(arrayList2);
            }
            Intent intent = new Intent(context, (Class<?>) PhotoSelectActivity.class);
            // This flag lets startActivity work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
