/*
 * Relays download and install events from the shared downloader to the owning manager's progress
 * dialog, and to a caller's observer when one is set. Every handler first compares the event's id
 * with owner.renteBexId and drops the event on a mismatch. Progress events update the dialog's
 * text, color, drawable and value. The finish handlers settle the final state. A failed download
 * or any finished install sets owner.idle back to true and clears the id, which closes the filter
 * for that download.
 */
package app.sytevex;

import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import ui.transition.ObserverBase;

/**
 * Forwards events only for the owner's current renteBexId. Once the owner resets the id to ""
 * at the end, later events are ignored.
 */
public final class SoftDownloadListener extends ObserverBase {
    public final SyteVexSoftManager owner;

    public final ObserverBase callback;

    /**
     * Only relabels the dialog as installing; no progress value is set and the callback is not
     * told.
     */
    @Override
    public final void onInstalling(String successSoftId) {
        if (successSoftId.equals(this.owner.renteBexId)) {
            this.owner.progressDialog.setStatusText(R.string.down_state_7);
            this.owner.progressDialog.setStatusColor(R.color.installing);
        }
    }

    /**
     * Switches the dialog to the downloading text, drawable and color without changing the value
     * or notifying the callback.
     */
    @Override
    public final void onDownloading(String successSoftId) {
        if (successSoftId.equals(this.owner.renteBexId)) {
            this.owner.progressDialog.setStatusText(R.string.down_state_1);
            this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            this.owner.progressDialog.setStatusColor(R.color.downloading);
        }
    }

    @Override
    public final void onInstallProgress(String successSoftId, int progress) {
        if (successSoftId.equals(this.owner.renteBexId)) {
            this.owner.progressDialog.setStatusText(R.string.down_state_7);
            this.owner.progressDialog.setStatusColor(R.color.installing);
            // With the simple progress style the drawable is left as it was, while the installing
            // text and color still apply.
            if (!GDApplication.simpleProgressStyle) {
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }

            this.owner.progressDialog.setProgressValue(progress);
            if (this.callback != null) {
                this.callback.onInstallProgress(successSoftId, progress);
            }
        }
    }

    /**
     * Ends the whole job for any result: the owner goes idle and the id is cleared before the
     * dialog is styled, so later events for this id are filtered out. Only success 0 counts as
     * installed; any other code takes the failure styling.
     */
    @Override
    public final void onInstallFinished(String softId, int success) {
        if (softId.equals(this.owner.renteBexId)) {
            this.owner.idle = true;
            this.owner.renteBexId = "";
            this.owner.progressDialog.resetProgress();
            if (success == 0) {
                // The 'softs_added' broadcast goes out only on success and only when the owner has
                // a context.
                if (this.owner.context != null) {
                    Intent intent = new Intent("softs_added");
                    this.owner.context.sendBroadcast(intent);
                }

                this.owner.progressDialog.setStatusText(R.string.down_state_4);
                this.owner.progressDialog.setStatusColor(R.color.install_success);
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
            } else {
                this.owner.progressDialog.setStatusText(R.string.down_state_5);
                this.owner.progressDialog.setStatusColor(R.color.download_fail);
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
            }

            this.owner.progressDialog.dismissDelayed();
            if (this.callback != null) {
                this.callback.onInstallFinished(softId, success);
            }
        }
    }

    /**
     * A successful download (0) is not the end: the id stays set and idle stays false, so the
     * install events that follow still pass the filter. Any nonzero code, such as -1 or -10 from
     * startDownload, ends the job the way a finished install does.
     */
    @Override
    public final void onDownloadFinished(String successSoftId, int success) {
        if (successSoftId.equals(this.owner.renteBexId)) {
            if (success == 0) {
                this.owner.progressDialog.setStatusText(R.string.down_state_2);
                if (this.callback == null) {
                    return;
                }

                this.callback.onDownloadFinished(successSoftId, success);
            } else {
                this.owner.progressDialog.setStatusText(R.string.down_state_3);
                this.owner.progressDialog.setStatusColor(R.color.download_fail);
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                this.owner.progressDialog.resetProgress();
                this.owner.progressDialog.dismissDelayed();
                this.owner.idle = true;
                this.owner.renteBexId = "";
                if (this.callback != null) {
                    this.callback.onDownloadFinished(successSoftId, success);
                }
            }
        }
    }

    /**
     * The first argument is matched against the id; the second is the value put on the progress
     * bar and forwarded.
     */
    @Override
    public final void onDownloadProgress(String progress, int noNetwork) {
        if (progress.equals(this.owner.renteBexId)) {
            this.owner.progressDialog.setStatusText(R.string.down_state_1);
            this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            this.owner.progressDialog.setStatusColor(R.color.downloading);
            this.owner.progressDialog.setProgressValue(noNetwork);
            if (this.callback != null) {
                this.callback.onDownloadProgress(progress, noNetwork);
            }
        }
    }

    /**
     * callback may be null, and every forward checks it first.
     */
    public SoftDownloadListener(SyteVexSoftManager owner, ObserverBase callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
