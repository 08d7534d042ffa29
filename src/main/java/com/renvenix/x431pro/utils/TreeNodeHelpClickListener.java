/*
 * Click handler for a tree node's help icon. It stores the node number on the shared page bean
 * with status 2, then tracks the click; the dynamic-icon and text listeners set 1 instead.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TreeNodeHelpClickListener implements View.OnClickListener {
    public final BasicPageCompBean bean;
    public final int nodeSn;

    public TreeNodeHelpClickListener(BasicPageCompBean bean, int nodeSn) {
        this.bean = bean;
        this.nodeSn = nodeSn;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        bean.setCurrNodeSn(nodeSn);
        bean.setCurrNodeSNStatus(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
