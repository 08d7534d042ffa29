package app.upgrade;

import android.content.Intent;
import android.os.Message;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

import app.dialog.MessageDialog;
import softupgrade.UpgradeHandler;

// Stand-in for UpgradeFragment's message handler: 1/2/12/15 refresh the titles and bottom bar,
// 3/4 expiry prompts, 5 login conflict, 6 re-login, 13 logout, 14 softs removed.
public final class ProgressDialog2 extends UpgradeHandler {

    public ProgressDialog2(UpgradeFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // getString and dialogs need an attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 1:
            case 2:
            case 12:
            case 15:
                UpgradeFragment.updateVersionText(fragment);
                UpgradeFragment.resetBottomBarOnTabChange(fragment);
                break;
            case 3:
                UpgradeFragment.showExpiredPrompt(fragment, fragment.getString(R.string.will_expired_prompt, fragment.expireDays));
                break;
            case 4:
                UpgradeFragment.showExpiredPrompt(fragment, fragment.getString(GDApplication.isOurAuto
                        ? R.string.expired_prompt_for_enable_paypal_pincard_ourauto : R.string.expired_prompt));
                break;
            case 5:
                MessageDialog conflictDialog = new MessageDialog(fragment.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                conflictDialog.setPositiveButton(R.string.btn_confirm, true, new SendMessageClickListener(this));
                conflictDialog.setNegativeButton(R.string.btn_canlce, true, null);
                conflictDialog.show();
                break;
            case 6:
                new LoginDialog(fragment.mContext).show();
                break;
            case 13:
                // Logged out: the lists belong to the old user, so they are dropped and the
                // upgrade screen closes once the notice is dismissed.
                fragment.clearLists();
                new DismissNotifyDialog(this, fragment.mContext).setTitleAndMessage(R.string.tab_menu_upgrade, R.string.login_tip);
                break;
            case 14:
                fragment.mContext.sendBroadcast(new Intent("softs_updated"));
                break;
            default:
                break;
        }
    }
}
