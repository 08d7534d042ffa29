package app.diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

/** Translation progress (121212, percent in arg1) and failure (131313) of the ADAS page. */
public final class MyHandler extends Handler {
    public final AdasDiagnoseFragment owner;

    public MyHandler(AdasDiagnoseFragment owner) {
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
                if (owner.translationDialog != null && owner.translationDialog.isShowing()) {
                    owner.translationDialog.dismiss();
                }
                owner.isCanceled = true;
                owner.isTransationViodeOpen = false;
                owner.setBottomButtonBackground(owner.getString(R.string.btn_translation), false);
                owner.resetBottomRightEnableByText(owner.getString(R.string.btn_translation), true);
                break;
            case 121212:
                owner.translationProgress.setProgress(message.arg1);
                break;
            default:
                break;
        }
    }
}
