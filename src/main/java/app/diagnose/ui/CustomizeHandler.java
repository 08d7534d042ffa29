/*
 * Refreshes the customize activity's view when this handler receives message 1, and ignores every
 * other message.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.mine.HomeAndOtherCustomizeActivity;

public final class CustomizeHandler extends Handler {

	public final HomeAndOtherCustomizeActivity activity;

	public CustomizeHandler(HomeAndOtherCustomizeActivity homeAndOtherCustomizeActivity) {
		activity = homeAndOtherCustomizeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.refreshView();
		}
	}
}
