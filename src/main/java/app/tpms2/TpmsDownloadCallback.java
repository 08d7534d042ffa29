/*
 * Turns the end of a TPMS software download into messages on the owning fragment's updateHandler,
 * which then shows the result dialogs. Only onFinished and onFailed act. Prepare, progress, pause,
 * status and reset calls are ignored.
 */
package app.tpms2;

import android.os.Message;

import ui.transition.ObserverBase;

public final class TpmsDownloadCallback extends ObserverBase {
    public final TpmsUpdateFragment fragment;

    public TpmsDownloadCallback(TpmsUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepare(String s) {
    }

    @Override
    public final void onProgress(String s, int i) {
    }

    @Override
    public final void onPause(String s) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onStatus(String s, int i) {
    }

    @Override
    public final void onFinished(String renteBexId, int result) {
        // Once the fragment is detached nothing is queued, so no message is sent for a screen that
        // is gone.
        if (!fragment.isAdded()) return;
        if (result == 0) {
            fragment.updateHandler.sendEmptyMessage(
                    TpmsUpdateFragment.MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_SUCCESSFUL);
        } else {
            Message msg = new Message();
            msg.what = TpmsUpdateFragment.MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_FAIL;
            // The result code rides in obj so the handler can tell the -200 storage case from
            // other failures.
            msg.obj = result;
            fragment.updateHandler.sendMessage(msg);
        }

    }

    @Override
    public final void onFailed(String renteBexId, int result) {
        if (!fragment.isAdded()) return;
        // A zero result here sends nothing at all, while in onFinished zero means success.
        if (result != 0) {
            Message msg = new Message();
            msg.what = TpmsUpdateFragment.MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_FAIL;
            msg.obj = result;
            fragment.updateHandler.sendMessage(msg);
        }
    }
}
