/*
 * Click handler that hands a saved set of download arguments back to their owner. Each click
 * forwards the owner's cache, key, file path, type, id and listener, plus the stored list, to
 * downloadPicFiles, then reports the click to the analytics auto-track helper.
 */
package adas;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class AdasClickListener implements View.OnClickListener {
    public final AdasCache.Owner owner;
    public final ArrayList list;

    public AdasClickListener(AdasCache.Owner owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AdasCache.Owner owner = this.owner;
        owner.outer.downloadPicFiles(owner.cache, owner.key, owner.filePath, owner.type, owner.id, owner.listener, this.list);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
