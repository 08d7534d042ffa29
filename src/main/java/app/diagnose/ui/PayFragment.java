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

import app.http.RequestException;
import pay.PayAction;
import toast.ToastUtils;

/**
 * Pay page for a connector's software: shows the serial number and store title it is handed and
 * asks the payment service (PayAction) for a payment page, which without one reports the payment error.
 */
public class PayFragment extends BaseFragment {
    private static final int GET_PAY_URL = 1003;
    public String serialNo;
    public String orderNo;
    public String payUrl;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        String title = null;
        if (args != null) {
            serialNo = args.getString("serialNo");
            orderNo = args.getString("orderNo");
            title = args.getString("title");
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
        pay.setOnClickListener(v -> request(GET_PAY_URL));
        layout.addView(serial);
        layout.addView(pay);
        return layout;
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
        payUrl = (String) result;
        if (TextUtils.isEmpty(payUrl)) {
            ToastUtils.showTip(mContext, R.string.mine_error_paypal);
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
    }
}
