/*
 * Answers the upload-failed dialog from XWalkLaunchCallback. Confirm runs uploadAcCheck again with
 * the same context and callback, so the retry can repeat; cancel passes false to the original
 * resume callback.
 */
package app.diag;

import com.renvenix.x431pro.utils.DialogManager;

public final class RetryConfirmCallback implements DialogManager.DialogCallback {
    public final XWalkLaunchCallback launchCallback;

    public RetryConfirmCallback(XWalkLaunchCallback callback) {
        this.launchCallback = callback;
    }

    @Override
    public final void onCancel() {
        launchCallback.callback.onCheckPassed(false);
    }

    @Override
    public final void onConfirm() {
        launchCallback.manager.uploadAcCheck(launchCallback.context, launchCallback.callback);
    }
}
