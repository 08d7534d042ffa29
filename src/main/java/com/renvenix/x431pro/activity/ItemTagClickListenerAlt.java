/*
 * Forwards each click as an indexed click whose index is the view's tag, then records it for
 * analytics. A tag that is not an Integer throws ClassCastException before anything is forwarded.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.orderpay.IndexedViewClickListener;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemTagClickListenerAlt implements View.OnClickListener {
    public final IndexedViewClickListener listener;
    public ItemTagClickListenerAlt(IndexedViewClickListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        listener.onIndexedClick((Integer)v.getTag(), v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
