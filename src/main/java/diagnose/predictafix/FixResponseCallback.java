/*
 * Handles the server's reply to a grouped fault lookup started by PredictaFixHelper.queryFaults,
 * choosing the next step from the type code and the reply text. A 202 reply passes its text on to
 * fetchGroupFixDetail. A 200 reply opens the fix result screen. A 3021 error re-authenticates and
 * repeats the query only when fromRetry is true. Every other reply ends in a dialog.
 */
package diagnose.predictafix;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

import callback.ResultCallback;
import app.dialog.LoadingDialog;
import app.common.CarInfo;

import java.util.ArrayList;

public final class FixResponseCallback implements ResultCallback {
    public final PredictaFixHelper helper;
    public final Context context;
    public final boolean fromRetry;
    public final int index;
    /**
     * statusList and index are kept only so RetryAfterTokenCallback can send the same query again.
     */
    public final ArrayList statusList;
    public final CarInfo carInfo;

    public FixResponseCallback(PredictaFixHelper helper, Context context, boolean fromRetry,
                               int index, ArrayList statusList, CarInfo carInfo) {
        this.helper = helper;
        this.context = context;
        this.fromRetry = fromRetry;
        this.index = index;
        this.statusList = statusList;
        this.carInfo = carInfo;
    }

    @Override
    public final void onResult(int type, Object message) {
        String msg = (String) message;
        if (type != -1) {
            if (msg.startsWith("-ERROR_FLAG-")) {
                LoadingDialog.dismissLoading(context);
                // groupLookupWhenReady passes true here and RetryAfterTokenCallback passes false,
                // so a repeated 3021 error shows a dialog instead of refreshing the token again.
                if (type == 3021 && fromRetry) {
                    helper.authenticate(context, helper.serialNo, new RetryAfterTokenCallback(this));
                } else {
                    PredictaFixHelper.showError(helper, context, msg.replace("-ERROR_FLAG-", ""), type);
                }
            } else {
                if (type == 202) {
                    // The loading dialog is left up here because the detail request continues the
                    // same lookup, with retryCount starting at 0.
                    PredictaFixHelper.fetchGroupFixDetail(helper, context, carInfo, msg, 0);
                    return;
                } else if (type == 200) {
                    PredictaFixHelper.openFixResult(helper, context, false, carInfo, msg);
                } else {
                    LoadingDialog.dismissLoading(context);
                    PredictaFixHelper.showError(helper, context, msg, type);
                }

            }
        } else {
            // Type -1 shows the message as received, without stripping any error prefix.
            LoadingDialog.dismissLoading(context);
            DialogManager dialogManager = new DialogManager();
            dialogManager.showSingleButtonDialog(context, msg, R.string.failed, R.string.btn_confirm, false, null);
        }
    }
}
