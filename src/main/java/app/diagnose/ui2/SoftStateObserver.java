/*
 * Handles soft-state replies on the EU software description screen. Every reply and every error
 * closes the loading dialog. When the reply code is 0 and the soft state is anything other than 0
 * or 3, the bottom bar is set to Back and Buy with no text entries.
 */
package app.diagnose.ui2;

import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

import app.dialog.LoadingDialog;
import app.order.OrderSoftState;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class SoftStateObserver implements Observer<Object> {
    public final EuObfcmSoftwareDescriptionActivity activity;

    public SoftStateObserver(final EuObfcmSoftwareDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(final Throwable t) {
        // Errors are only printed; the screen keeps its current bottom bar.
        t.printStackTrace();
        LoadingDialog.dismissLoading(this.activity.context);
    }

    @Override
    public final void onSubscribe(final Disposable token) {
    }

    @Override
    public final void onNext(final Object o) {
        // The cast assumes every emitted item is an OrderSoftState; any other type throws
        // ClassCastException here.
        final OrderSoftState orderSoftState = (OrderSoftState) o;
        Log.e("VelreVoState---------1", orderSoftState.getCode() + "-" + orderSoftState.getMessage());
        LoadingDialog.dismissLoading(this.activity.context);
        if (orderSoftState.getCode() == 0) {
            Log.e("VelreVoState---------2", orderSoftState.getSoftState() + "-" + orderSoftState.getSoftId());
            // For example, state 1 or 2 shows the Back and Buy menus, while states 0 and 3 leave
            // the bar unchanged.
            if (orderSoftState.getSoftState() != 0 && orderSoftState.getSoftState() != 3) {
                this.activity.setBottomTextsAndMenus(new String[0], R.string.back_big, R.string.buy);
            }
        } else if (orderSoftState.getMessage() != null) {
            // A non-zero code with a message only closes the loading dialog again; no other screen
            // change follows.
            LoadingDialog.dismissLoading(this.activity.context);
        }
    }
}
