/*
 * The deny button of the permission dialog opened by AdWebChromeExtension: it refuses the stored
 * origin and resource through the callback, logs, and tracks the click.
 */
package app.ad;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import app.util2.CoreUtils;

public final class PermissionDenyClickListener implements View.OnClickListener {
    public final MediaAccessPermissionsCallback callback;
    public final String origin;
    public final long resource;

    public PermissionDenyClickListener(MediaAccessPermissionsCallback callback, String origin, long resource) {
        this.callback = callback;
        this.origin = origin;
        this.resource = resource;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // false refuses the same origin and resource bits that were requested.
        this.callback.invoke(this.origin, this.resource, false);
        CoreUtils.logInfo("quinn", "\u8bf7\u6c42\u6743\u9650-\u62d2\u7edd");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
