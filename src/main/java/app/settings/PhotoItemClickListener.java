/*
 * Opens PhotoViewActivity for a tapped photo in ScreenShotFragment: the photo at the tapped
 * position in the fragment's adapter is wrapped in a one-element list and sent as the "photoList"
 * extra. Taps that StringUtils.isFastClick rejects are tracked and nothing else.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.renvenix.x431pro.utils.StringUtils;

public final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenShotFragment owner;

    public PhotoItemClickListener(ScreenShotFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        if (StringUtils.isFastClick(700L, 41217)) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // The ArrayList goes through putExtra's Serializable overload, so the receiving activity
        // gets a list that holds only this one photo.
        ArrayList photoList = new ArrayList<>();
        photoList.add(owner.photoAdapter.photos.get(position));
        Intent intent = new Intent(owner.mContext, PhotoViewActivity.class);
        intent.putExtra("photoList", photoList);
        owner.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
