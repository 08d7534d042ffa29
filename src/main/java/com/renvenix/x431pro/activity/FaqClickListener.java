/*
 * Opens a local FAQ document in the activity's context when clicked. It asks StorageUtils for a
 * path with the FAQ_ prefix and opens it only when that path is non-empty. Any exception is
 * printed and swallowed, so the click is still tracked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FaqClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public FaqClickListener(BaseActivity homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BaseActivity homePageActivityNew = this.activity;
        try {
            String path = StorageUtils.getFilePath(homePageActivityNew.context, "FAQ_", true);
            // An empty path means no FAQ file was found, and nothing is opened.
            if (!StringUtils.isEmpty(path)) {
                AppUtils.openDocument(homePageActivityNew.context, path);
            }
        } catch (Exception e) {
            // Failures from lookup or opening are only printed, so the tracking call below still
            // runs.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
