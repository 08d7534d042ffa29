/*
 * Result handler for one poll of the group fix detail; it carries the attempt number. On 204 it
 * calls fetchGroupFixDetail again after 6 s with the count raised by one; on 200 it opens the
 * result; a flagged error or any other code dismisses loading and shows an error.
 */
package diagnose.predictafix;

import android.content.Context;
import android.os.Handler;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

import app.common.CarInfo;
import app.dialog.LoadingDialog;

import callback.ResultCallback;

public final class RetryCallback implements ResultCallback {
    public final PredictaFixHelper owner;
    public final Context context;
    public final int retryCount;
    public final CarInfo vehicle;
    public final String serialNumber;

    public RetryCallback(PredictaFixHelper owner, Context context, int retryCount, CarInfo vehicle, String serialNumber) {
        this.owner = owner;
        this.context = context;
        this.retryCount = retryCount;
        this.vehicle = vehicle;
        this.serialNumber = serialNumber;
    }

    @Override
    public void onResult(int code, Object result) {
        String body = (String) result;
        // The flag is checked before the code, so a flagged message is shown as an error whatever
        // its code; the prefix is stripped before display.
        if (body.startsWith("-ERROR_FLAG-")) {
            LoadingDialog.dismissLoading(this.context);
            PredictaFixHelper.showError(owner, this.context, body.replace("-ERROR_FLAG-", ""), code);
        } else if (code == 204) {
            // Result not ready yet: poll again after 6 s, up to 8 retries.
            final int nextCount = this.retryCount + 1;
            // With counts 0 to 7 another poll is scheduled, so at most 8 retries follow the first
            // call; a 204 at count 8 shows the error dialog instead.
            if (this.retryCount < 8) {
                final Context context = this.context;
                LoadingDialog.showLoadingInternal(context,
                        context.getString(R.string.wait_a_few_minutes), false);
                // new Handler() binds to the calling thread's looper, so the next fetch starts on
                // that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PredictaFixHelper.fetchGroupFixDetail(owner, context, vehicle, serialNumber, nextCount);
                    }
                }, 6000L);
            } else {
                new DialogManager().showOkDialog(this.context,
                        this.context.getString(R.string.mine_check_error), null);
                LoadingDialog.dismissLoading(this.context);
            }
        } else if (code == 200) {
            // The loading dialog is not dismissed on this branch; the body goes to openFixResult
            // unchanged.
            PredictaFixHelper.openFixResult(owner, this.context, false, this.vehicle, body);
        } else {
            LoadingDialog.dismissLoading(this.context);
            PredictaFixHelper.showError(owner, this.context, body, code);
        }
    }
}
