/*
 * Opens the product manual on tap: it looks up a stored file path by the "product_manual_" prefix
 * and passes it to AppUtils.openFile. Nothing opens when the lookup returns an empty path.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ManualOpenClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public ManualOpenClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try{
            String path = StorageUtils.getFilePathByPrefix(this.activity.mContext, "product_manual_", true);
            if (!StringUtils.isEmpty(path)) {
                AppUtils.openFile(this.activity.mContext, path);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
