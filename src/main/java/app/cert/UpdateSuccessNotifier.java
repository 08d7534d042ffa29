/*
 * Event listener that, on command 2504151, shows a tips dialog reporting a successful update. Its
 * confirm button sends the app exit broadcast, and any other command is ignored.
 */
package app.cert;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import common.EventListener;

/**
 * 升级成功提示弹窗
 */
public final class UpdateSuccessNotifier implements EventListener {
    public final Context context;

    public UpdateSuccessNotifier(Context context) {
        this.context = context;
    }

    @Override
    public final void onEventReceived(Object sender, int command, Object... args) {
        // 升级成功消息
        if (command == 2504151) {
            BaseDialog rebootMessage = new MessageDialog(context, R.string.common_title_tips, R.string.downlloadbin_update_success, true);
            // Confirming runs ExitBroadcastClickListener, so accepting the message closes the
            // application.
            rebootMessage.setPositiveButton(R.string.btn_confirm, true, new ExitBroadcastClickListener());
            rebootMessage.show();
        }
    }
}
