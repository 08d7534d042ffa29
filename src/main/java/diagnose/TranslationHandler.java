package diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

/** Stands in for the main-thread handler of a menu translation run: 121212 moves the progress bar, 131313 ends the run as failed. */
public final class TranslationHandler extends Handler {
    public final ModelMenuFragment owner;

    public TranslationHandler(ModelMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (!owner.isAdded()) {
            return;
        }
        switch (message.what) {
            case 131313:
                ToastUtils.showShort(owner.mContext, R.string.translation_failure);
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                owner.translationCancelled = true;
                owner.setBottomRightCheck(1, false);
                owner.resetBottomRightEnableByText(owner.getString(R.string.btn_translation), true);
                return;
            case 121212:
                if (owner.loadingProgressBar != null) {
                    owner.loadingProgressBar.setProgress(message.arg1);
                }
                return;
            default:
        }
    }
}
