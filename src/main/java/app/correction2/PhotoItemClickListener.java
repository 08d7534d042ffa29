/*
 * Opens PhotoViewActivity when a thumbnail in the correction detail grid is tapped. It passes the
 * tapped position and a fresh list with one PhotoInfo per path in the fragment's photoList, in the
 * same order. The position therefore indexes the same image in the viewer's list. A null or empty
 * photoList still starts the activity, with an empty list. The click is then reported to the
 * analytics track helper.
 */
package app.correction2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model2.PhotoInfo;

import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    public final CorrectionDetailFragment fragment;
    
    public PhotoItemClickListener(final CorrectionDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    @SensorsDataInstrumented
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int currentPosition, final long id) {
        final Context mContext = fragment.mContext;
        final Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putExtra("currentPosition", currentPosition);
        final CorrectionDetailFragment fragment = this.fragment;
        final ArrayList photoViewList = new ArrayList();
        if (fragment.photoList != null && !fragment.photoList.isEmpty()) {
            for (final String photoPath : fragment.photoList) {
                final PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(photoPath);
                photoViewList.add(photoInfo);
            }
        }
        intent.putExtra("photoList", photoViewList);
        fragment.mContext.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, currentPosition);
    }
}
