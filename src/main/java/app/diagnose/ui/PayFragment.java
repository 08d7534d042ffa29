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
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

import java.util.ArrayList;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.order.RenteBexPackage;
import app.order.RenteBexPackageList;
import app.velrevo.ApiClient;
import pay.PayAction;
import toast.ToastUtils;

/**
 * Pay page for a connector's software: shows the serial number and store title it is handed and
 * the software packages the serial can buy (packageList, loaded from the server, or handed with
 * the page when it is opened from an order: fromOrder). Its detail button opens the package's
 * detail page when one package is listed (UpgradeDetailClickListener); its pay button
 * (PayClickListener) pays the order's package, an EOBDEVI or OBFCM package by orderNo, or asks the
 * payment service (PayAction) for the serial's payment page, which without one reports the payment
 * error.
 */
public class PayFragment extends BaseFragment {
    private static final int GET_PAY_URL = 1003;
    private static final int GET_PACKAGES = 1004;
    public String serialNo;
    public String orderNo;
    public String payUrl;
    public boolean fromOrder;
    public String packageType;
    public ArrayList<RenteBexPackage> packageList;
    public TextView packagesView;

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
            packageList = (ArrayList<RenteBexPackage>) args.getSerializable("packageList");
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
        packagesView = new TextView(mContext);
        Button detail = new Button(mContext);
        detail.setText(R.string.detail_show);
        detail.setOnClickListener(new UpgradeDetailClickListener(this));
        Button pay = new Button(mContext);
        pay.setText(R.string.order_pay);
        pay.setOnClickListener(new PayClickListener(this));
        layout.addView(serial);
        layout.addView(packagesView);
        layout.addView(detail);
        layout.addView(pay);
        if (fromOrder) {
            showPackages();
        } else if (!TextUtils.isEmpty(serialNo)) {
            request(GET_PACKAGES);
        }
        return layout;
    }

    /** Lists the packages by name with their prices. */
    public void showPackages() {
        StringBuilder text = new StringBuilder();
        if (packageList != null) {
            for (RenteBexPackage item : packageList) {
                text.append(TextUtils.isEmpty(item.getDisplayName()) ? item.getRenteBexName() : item.getDisplayName())
                        .append("  ").append(item.getTotalPrice()).append('\n');
            }
        }
        packagesView.setText(text.toString().trim());
    }

    /** Places the order of item for the serial (isFirst 1: its first purchase) and opens that order's payment page. */
    public static void submitOrder(final PayFragment fragment, final RenteBexPackage item, int isFirst) {
        LoadingDialog.showLoadingMessage(fragment.mContext, fragment.getString(com.renvenix.location.R.string.string_loading));
        new ApiClient(fragment.mContext).createPackageOrder(fragment.serialNo, item.getRenteBexId(), isFirst)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading(fragment.mContext);
                    if (response.getCode() != 0) {
                        ToastUtils.showTip(fragment.mContext, R.string.get_data_fail);
                        return;
                    }
                    Intent pay = new Intent(fragment.mContext, PackagePayActivity.class);
                    pay.putExtra("price", String.valueOf(item.getTotalPrice()));
                    pay.putExtra("name", TextUtils.isEmpty(item.getDisplayName()) ? item.getRenteBexName() : item.getDisplayName());
                    pay.putExtra("orderSn", response.getOrdersn());
                    pay.putExtra("type", response.getPackageArea());
                    fragment.mContext.startActivity(pay);
                }, error -> {
                    LoadingDialog.dismissLoading(fragment.mContext);
                    Toast.makeText(fragment.mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == GET_PAY_URL) {
            return PayAction.getPaypalUrl(TextUtils.isEmpty(orderNo) ? serialNo : orderNo);
        }
        if (requestCode == GET_PACKAGES) {
            return new ApiClient(mContext).getRenteBexPackages(serialNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == GET_PACKAGES) {
            RenteBexPackageList packages = (RenteBexPackageList) result;
            if (packages != null && packages.getCode() == 0) {
                packageList = packages.getData();
                showPackages();
            }
            return;
        }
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
