/*
 * Click handler held by a WebFragment's web view client. It hides the fragment's browser button,
 * reloads the fragment's content, then logs the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HideProgressClickListener
implements View.OnClickListener {
    public final WebFragment.NormalWebViewClient fragment;

    public HideProgressClickListener(WebFragment.NormalWebViewClient normalWebViewClient) {
        this.fragment = normalWebViewClient;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 8 is View.GONE, so the button also stops taking layout space.
        this.fragment.fragment.browserButton.setVisibility(8);
        this.fragment.fragment.loadContent();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
