package app.diagnose.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.order.OrderPackage;
import app.velrevo.ApiClient;
import pay.PayAction;
import toast.ToastUtils;

/**
 * Pay page for a connector's software: shows the serial number and store title it is handed and
 * asks the payment service (PayAction) for a payment page, which without one reports the payment error.
 * Handed an order (fromOrder, packageList) or an EOBDEVI/OBFCM order number (packageType, orderNo),
 * it pays that order through its PayPal page (CarIconLoadTask); a package not yet ordered is ordered first.
 */
public class PayFragment extends BaseFragment {
    private static final int GET_PAY_URL = 1003;
    public String serialNo;
    public String orderNo;
    public String payUrl;
    public boolean fromOrder;
    public String packageType;
    public ArrayList<OrderPackage> packageList;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        String title = null;
        if (args != null) {
            serialNo = args.getString("serialNo");
            orderNo = args.getString("orderNo");
            title = args.getString("title");
            fromOrder = args.getBoolean("fromOrder");
            packageType = args.getString("packageType");
            packageList = (ArrayList<OrderPackage>) args.getSerializable("packageList");
        }
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.mine_pay);
        } else {
            setTitle(title);
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView serial = new TextView(mContext);
        serial.setText(serialNo);
        Button pay = new Button(mContext);
        pay.setText(R.string.order_pay);
        pay.setOnClickListener(new PayClickListener(this));
        layout.addView(serial);
        if (packageList != null && packageList.size() == 1) {
            OrderPackage item = packageList.get(0);
            TextView name = new TextView(mContext);
            name.setText(TextUtils.isEmpty(item.getDisplayName()) ? item.getRenteBexName() : item.getDisplayName());
            TextView price = new TextView(mContext);
            price.setText(String.valueOf(item.getTotalPrice()));
            Button detail = new Button(mContext);
            detail.setText(R.string.order_detail);
            detail.setOnClickListener(new UpgradeDetailClickListener(this));
            layout.addView(name);
            layout.addView(price);
            layout.addView(detail);
        }
        layout.addView(pay);
        return layout;
    }

    /** Places the order of the package for the serial number, then opens the order's PayPal page. */
    public static void submitOrder(final PayFragment fragment, final OrderPackage item, int isFirst) {
        LoadingDialog.showLoadingMessage(fragment.mContext, fragment.getString(com.renvenix.location.R.string.string_loading));
        new ApiClient(fragment.mContext).createPackageOrder(fragment.serialNo, item.getRenteBexId(), isFirst)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading(fragment.mContext);
                    if (response.getCode() != 0) {
                        ToastUtils.showTip(fragment.mContext, R.string.mine_error_paypal);
                        return;
                    }
                    item.setOrderSn(response.getOrdersn());
                    fragment.payUrl = PayAction.getPaypalUrl(item.getOrderSn());
                    if (TextUtils.isEmpty(fragment.payUrl)) {
                        ToastUtils.showTip(fragment.mContext, R.string.mine_error_paypal);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", fragment.payUrl);
                    fragment.addFragment(CarIconLoadTask.class.getName(), bundle);
                }, error -> {
                    LoadingDialog.dismissLoading(fragment.mContext);
                    ToastUtils.showTip(fragment.mContext, R.string.mine_error_paypal);
                });
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == GET_PAY_URL) {
            return PayAction.getPaypalUrl(TextUtils.isEmpty(orderNo) ? serialNo : orderNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != GET_PAY_URL) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        payUrl = (String) result;
        if (TextUtils.isEmpty(payUrl)) {
            ToastUtils.showTip(mContext, R.string.mine_error_paypal);
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, statusCode, result);
    }
}
