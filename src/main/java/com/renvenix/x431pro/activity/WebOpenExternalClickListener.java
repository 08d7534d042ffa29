/*
 * On click, parses the fragment's current URL and passes it with the fragment's context to
 * DeviceModelUtils.openUri, then records the click. The URL is read at click time, so it reflects
 * any page change made after the listener was created.
 */
package com.renvenix.x431pro.activity;

import android.net.Uri;
import android.view.View;

import app.device2.DeviceModelUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Click listener to open web content in external browser from WebFragment */
public final class WebOpenExternalClickListener implements View.OnClickListener {
    public final WebFragment webFragment;

    public WebOpenExternalClickListener(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        DeviceModelUtils.openUri(webFragment.mContext, Uri.parse(webFragment.getUrl()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
