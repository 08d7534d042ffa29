package app.diagnose;

import android.os.Message;

import ui.transition.ObserverBase;

/**
 * The package download BaseAiDiagnoseFragment waits on: a failed download or install is message
 * 8449 with its code, a finished install message 8450 (the VIN check goes on).
 */
public final class RegisterUtils extends ObserverBase {
    public final BaseAiDiagnoseFragment fragment;

    public RegisterUtils(BaseAiDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadFinish(String name, int code) {
        if (code != 0) {
            fragment.handler.sendMessage(Message.obtain(fragment.handler, 8449, code));
        }
    }

    @Override
    public final void onInstallFinish(String name, int code) {
        if (code == 0) {
            fragment.handler.sendEmptyMessage(8450);
        } else {
            fragment.handler.sendMessage(Message.obtain(fragment.handler, 8449, code));
        }
    }
}
