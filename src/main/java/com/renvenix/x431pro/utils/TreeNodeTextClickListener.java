/*
 * Click handler for a tree node's text. It stores the node number on the shared page bean with
 * status 1, the same value the dynamic-icon listener sets, then tracks the click; no redraw
 * happens here.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TreeNodeTextClickListener implements View.OnClickListener {
    public final BasicPageCompBean bean;
    public final int nodeSn;

    public TreeNodeTextClickListener(BasicPageCompBean bean, int nodeSn) {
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
