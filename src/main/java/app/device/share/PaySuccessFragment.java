/*
 * Shows the payment-success screen and leaves it either when the return button is tapped or when
 * the ResendCountdown started on that button reaches zero. Both paths lead to finishPay. It closes
 * the host activity, then fetches the device info for the serial number on an IO thread and hands
 * the result to ShareStateConsumer on the main thread.
 */
package app.device.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.iot.DeviceInfoObservable;
import app.iot.ShareStateConsumer;

public class PaySuccessFragment extends BaseFragment implements View.OnClickListener {

    public TextView btnReturn;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_device_pay_success, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.pay_success);
        btnReturn = mContentView.findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(this);
        // The countdown writes its label onto btnReturn itself and calls finishPay when its value
        // runs out, so the screen also closes without a tap.
        new ResendCountdown(this, btnReturn).start(6);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_return) {
            finishPay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void finishPay() {
        getActivity().finish();
        Context context = this.mContext;
        // The serial number comes from mContext, which is read before the asynchronous fetch
        // starts, so the request does not wait on this screen.
        String serialNo = AppUtils.getSerialNo(context);
        Observable.create(new DeviceInfoObservable(serialNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareStateConsumer());
    }
}
