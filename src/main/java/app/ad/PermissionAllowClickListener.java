/*
 * The allow button of the permission dialog opened by AdWebChromeExtension: it grants the stored
 * origin and resource through the callback, logs, and tracks the click.
 */
package app.ad;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import app.util2.CoreUtils;

public final class PermissionAllowClickListener implements View.OnClickListener {
    public final MediaAccessPermissionsCallback callback;
    public final String origin;
    public final long resource;

    public PermissionAllowClickListener(MediaAccessPermissionsCallback callback, String origin, long resource) {
        this.callback = callback;
        this.origin = origin;
        this.resource = resource;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // true grants exactly the resource bits that were requested, with no changes.
        this.callback.invoke(this.origin, this.resource, true);
        CoreUtils.logInfo("quinn", "\u8bf7\u6c42\u6743\u9650-\u540c\u610f");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
