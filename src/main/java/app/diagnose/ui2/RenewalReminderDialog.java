/*
 * Cancelable tip dialog that shows a title and a styled message. Toggling its remind option saves
 * the checked state under renewal_expired_remind.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.dialog.CarTipDialog;
import prefs.PreferenceStore;

/**
 * 续期提醒弹窗，勾选状态写入本地配置。
 */
public final class RenewalReminderDialog extends CarTipDialog {

    public RenewalReminderDialog(Context context, String title, SpannableStringBuilder message) {
        super(context);
        setTitle(title);
        setCancelable(true);
        messageView.setText(message);
    }

    @Override
    public void onRemindChanged(int position, boolean isChecked) {
        PreferenceStore.get(context).putBoolean("renewal_expired_remind", isChecked);
    }
}
