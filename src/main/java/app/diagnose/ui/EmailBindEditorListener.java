/*
 * Handles the Done action of the e-mail field in EmailBindFragment. A well-formed address shows a
 * loading dialog and starts the owner's request 2107; a malformed one shows an error toast.
 */
package app.diagnose.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import toast.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * editor事件
 */
public final class EmailBindEditorListener implements TextView.OnEditorActionListener {
    public final EmailBindFragment owner;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) { // 回车键
            if (StringUtils.isValidEmail(owner.emailInput.getText()
                    .toString())) { // 验证邮箱格式是否正确
                LoadingDialog.showLoading(owner.mContext);
                owner.request(2107);
            } else {
                ToastUtils.toastNotice(owner.mContext, owner.getResources()
                        .getString(R.string.mine_bind_email_error));
            }
        }
        // Returning false leaves the Done action to the editor's default handling, even after the
        // request starts.
        return false;
    }

    public EmailBindEditorListener(final EmailBindFragment owner) {
        this.owner = owner;
    }
}
