/*
 * Click handler for a tree node's dynamic-update icon. It records the node number on the shared
 * page bean, sets the bean's current node status to 1, then tracks the click; nothing is redrawn
 * or sent here.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TreeNodeDynamicClickListener implements View.OnClickListener {
    public final BasicPageCompBean bean;
    public final int nodeSn;

    public TreeNodeDynamicClickListener(BasicPageCompBean bean, int nodeSn) {
        this.bean = bean;
        this.nodeSn = nodeSn;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        bean.setCurrNodeSn(nodeSn);
        bean.setCurrNodeSNStatus(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
