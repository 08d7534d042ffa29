/*
 * Maps four message codes from the download dialog to layout switches on the owner; code 6 also
 * shows a network or server download-failure tip. Other codes are ignored.
 */
package app.download2;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;

/**
 * 状态处理器
 */
public final class StatusHandler extends Handler {
	public final EcuDownloadDialog owner;

	public StatusHandler(EcuDownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			owner.switchLayout(8);
			androidx.appcompat.widget.WidgetTextHelper.setResourceText(owner.context, R.string.onlineprograming_tip_network_or_server_downfail, owner.mMessageText);
			break;
		case 7:
			owner.switchLayout(10);
			break;
		case 8:
			owner.switchLayout(9);
			break;
		case 9:
			owner.switchLayout(11);
			break;
		}
	}
}
