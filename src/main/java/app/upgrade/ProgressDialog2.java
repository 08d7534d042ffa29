package app.upgrade;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

import app.dialog.MessageDialog;
import app.model.software.SoftItem;
import app.upgrade.ui.BaseUpgradeAdapter;
import softupgrade.UpgradeHandler;

// UpgradeFragment's message handler: 2 after a load fills the lists' adapters, 1/2/12/15 refresh the titles and
// bottom bar, 3/4 expiry prompts, 5 login conflict, 6 re-login, 13 logout, 14 softs removed.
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
            case 2:
                // sendProgressMessage(1, 0): a load has finished, or the page is back. Each list
                // goes to the adapter that clearLists empties beside it, as a copy, since the next
                // load rebuilds the lists. (Its (0, n) form follows a search and leaves the
                // filtered lists as they are.)
                if (msg.arg1 == 1) {
                    show(fragment.adapterAll, fragment.installedSoftList);
                    show(fragment.adapterUpgrade, fragment.oldList);
                    show(fragment.bottomAdapter, fragment.checkedList);
                    show(fragment.secondaryAdapter, fragment.checkedSofts);
                    show(fragment.primaryAdapter, fragment.expiredSoftList);
                    show(fragment.adapterOther, fragment.latestUpdateList);
                    show(fragment.adapterSelected, fragment.expiredList);
                }
                // falls through to the titles and bottom bar
            case 1:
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

    private static void show(BaseUpgradeAdapter adapter, List<? extends SoftItem> list) {
        if (adapter != null) {
            adapter.setData(list == null ? null : new ArrayList<SoftItem>(list));
        }
    }
}
