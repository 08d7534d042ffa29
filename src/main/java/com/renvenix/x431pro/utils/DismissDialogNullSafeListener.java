/*
 * Click handler that dismisses the DialogManager's dialog, clears its reference and records the
 * click for analytics. Unlike DismissDialogListener, it never casts the callback to
 * VideoLinkHandler, so any VideoLinkCallback implementation can be passed.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public final class DismissDialogNullSafeListener implements View.OnClickListener {
    public final DialogManager.VideoLinkCallback callback;
    public final DialogManager dialog;
    public final boolean dismissOnClick;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The flag is always true from the constructor, so each click requires
        // DialogManager.dialog to be non-null and then sets it to null.
        if (this.dismissOnClick) {
            this.dialog.dialog.dismiss();
            this.dialog.dialog = null;
        }
        DialogManager.VideoLinkCallback videoLinkCallback = this.callback;
        if (videoLinkCallback != null) {
            Objects.requireNonNull(videoLinkCallback);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DismissDialogNullSafeListener(DialogManager dialogManager, DialogManager.VideoLinkCallback videoLinkCallback) {
        this.dialog = dialogManager;
        this.dismissOnClick = true;
        this.callback = videoLinkCallback;
    }
}
