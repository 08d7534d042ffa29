/*
 * Click handler for the remote HTML fragment that parses the fragment's current page URL into a
 * Uri and opens it with the fragment's context through DeviceModelUtils.
 */
package com.renvenix.x431pro.activity;

import android.net.Uri;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final RemoteHtmlFragment owner;

    public OpenUrlClickListener(RemoteHtmlFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // getPageUrl is read at click time, so the URL is the one the fragment holds when tapped,
        // not when the listener was built.
        DeviceModelUtils.openUri(owner.mContext, Uri.parse(owner.getPageUrl()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
