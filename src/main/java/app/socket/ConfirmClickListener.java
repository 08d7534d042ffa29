/*
 * Click handler for the confirm button of the connection-failure dialog. It disconnects the shared
 * BroadcastClient, then reports the click to the analytics auto-tracker.
 */
package app.socket;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.socket2.BroadcastClient;

/**
 * 连接失败时弹窗确认按钮点击回调
 */
public final class ConfirmClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BroadcastClient.getInstance().disconnect();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
