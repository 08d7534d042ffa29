/*
 * Updates a menu grid fragment's translation UI from messages on its handler thread, ignoring
 * messages once the fragment is no longer added.
 */
package app.diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;
import toast.ToastUtils;

public final class TranslationHandler extends Handler {
    public final MenuGridListFragment owner;

    public TranslationHandler(MenuGridListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        // Skips all UI work when the fragment is detached, because its views and context may be
        // gone.
        if (!owner.isAdded()) return;
        switch (message.what) {
            // Code 131313 shows a failure toast, dismisses any visible progress dialog, marks the
            // run cancelled, unchecks bottom-right item 1 and re-enables the translation button.
            case 131313:
                ToastUtils.showShort(owner.mContext, R.string.translation_failure);
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.cancelled = true;
                owner.setBottomRightCheck(1, false);
                owner.resetBottomRightEnableByText(owner.getString(R.string.btn_translation), true);
                return;
            case 121212:
                // Code 121212 copies arg1 straight into the progress bar.
                owner.progressBar.setProgress(message.arg1);
                return;
            default:
                return;
        }
    }
}
