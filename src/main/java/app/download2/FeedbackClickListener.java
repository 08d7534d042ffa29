/*
 * Sends command "82" with an empty payload through the owner's command sender whenever the view is
 * clicked.
 */
package app.download2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击后发送 82 命令
 */
public final class FeedbackClickListener implements View.OnClickListener {
	public final EcuDownloadDialog owner;

	public FeedbackClickListener(EcuDownloadDialog owner) {
		this.owner = owner;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		owner.mCommandSender.sendCommand("82", new byte[] {});
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

}
