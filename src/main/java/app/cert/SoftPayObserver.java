/*
 * Handles the result of an order request for a software payment. A response with code 0 opens
 * SoftPayActivity; any other response or a failure closes the loading dialog and may show a toast.
 */
package app.cert;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.dialog.LoadingDialog;
import app.order.AreaResponse;
import app.order.VelreVoPrice;

public final class SoftPayObserver implements io.reactivex.Observer {
    public final ConnectHelper connectHelper;

    public SoftPayObserver(ConnectHelper connectHelper) {
        this.connectHelper = connectHelper;
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        // A toast duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.connectHelper.context, R.string.get_data_fail, 0).show();
        LoadingDialog.dismissLoading(this.connectHelper.context);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {
        AreaResponse areaResponse = (AreaResponse) obj;
        LoadingDialog.dismissLoading(this.connectHelper.context);
        // A non-zero code shows a toast only when a message is present. A null response just
        // closes the loading dialog and shows nothing.
        if (areaResponse == null || areaResponse.getCode() != 0) {
            if (areaResponse != null && areaResponse.getMessage() != null) {
                LoadingDialog.dismissLoading(this.connectHelper.context);
                Toast.makeText(this.connectHelper.context, areaResponse.getMessage(), 0).show();
            }
        } else {
            Context context = this.connectHelper.context;
            Intent intent = new Intent(context, SoftPayActivity.class);
            intent.putExtra("sn", this.connectHelper.sn);
            // The price comes from the first entry of connectHelper.galmeRix's price list, so that
            // list must be non-empty here or get(0) throws.
            intent.putExtra("price", String.valueOf(((VelreVoPrice) this.connectHelper.galmeRix.getVelreVoPriceList().get(0)).getPrice()));
            intent.putExtra("orderSn", areaResponse.getOrdersn());
            context.startActivity(intent);
        }
    }
}
