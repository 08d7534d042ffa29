/*
 * Lets the user pick a price plan for a device and continue to QR payment. onActivityCreated reads
 * "sn", sets up a three-column grid with click and empty observers, and runs request tag 2508051.
 * doInBackground fetches the price list, and onSuccess merges the time-based and count-based fee
 * lists, checks the first plan and shows its price. Paying needs the agreement ticked and a
 * checked plan. It then opens PayQrFragment with the serial number, the plan and the WEIXIN pay
 * code.
 */
package app.device.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.shareMaintenance.adapter.PriceAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.billing.FeeType;
import app.billing.ProductPriceModel;
import app.billing.ProductResponse;
import common.SignUtil;
import toast.ToastUtils;
import app.diagnose.menu.GridSpacingDecoration;
import app.http.RequestException;
import app.http.RequestParams;
import share.ShareDeviceClient;

public class SharePriceFragment extends BaseFragment implements View.OnClickListener {

    public TextView tvPrice;

    public PriceAdapter adapter;

    public CheckBox checkBox;
    public RecyclerView recyclerView;
    public View emptyView;

    public String sn;

    public ShareDeviceClient api;

    /**
     * Checked in order: agreement first, then plan. Either failure shows a toast and stays on this
     * screen.
     */
    private void pay() {
        if (!checkBox.isChecked()) {
            ToastUtils.showRes(mContext, R.string.agreement_tip);
            return;
        }

        ProductPriceModel price = adapter.getCheckedItem();
        if (price == null) {
            ToastUtils.showRes(mContext, R.string.noDataTips);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        // The checked plan is passed whole as a Serializable, so the payment screen gets its price
        // without a new request.
        bundle.putSerializable("product_price", price);
        bundle.putString("payCode", "WEIXIN");

        replaceFragment(PayQrFragment.class.getName(), bundle, true);
    }

    /**
     * The whole agreement row toggles the checkbox, so tapping its text also ticks or unticks it.
     */
    private void onPayClick() {
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            pay();
        } else if (id == R.id.pay_layout) {
            onPayClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_query_product_price, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        api = new ShareDeviceClient(mContext);
        bundle = getBundle();
        if (bundle != null) {
            sn = bundle.getString("sn", "");
        }
        setTitle(R.string.share_product_select);
        setTopRightMenuVisibility(false);
        tvPrice = mContentView.findViewById(R.id.tv_price);
        TextView btnPay = mContentView.findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);

        LinearLayout btnAgreement = mContentView.findViewById(R.id.pay_layout);
        btnAgreement.setOnClickListener(this);
        checkBox = mContentView.findViewById(R.id.check_box);
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        emptyView = mContentView.findViewById(R.id.empty_view);
        // 布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 10));
        adapter = new PriceAdapter();
        recyclerView.setAdapter(adapter);
        // Taps only move the checked position; pay reads whichever plan is checked at that moment.
        adapter.setOnItemClickListener(new PriceItemClickListener(this));
        adapter.registerAdapterDataObserver(new PriceEmptyObserver(this));
        request(2508051);
    }

    @Override
    public final Object doInBackground(int tag) throws RequestException {
        if (tag != 2508051) {
            return super.doInBackground(tag);
        }
        ShareDeviceClient api = this.api;
        String url = api.getBaseUrl() + "/repair/launch/deviceType/getPriceList";
        // A fresh RequestParams replaces the shared client's earlier parameters, and deviceNo is
        // the only field covered by the signature.
        api.params = new RequestParams(null);
        api.params.put("deviceNo", sn);
        RequestParams params = api.params;
        params.put("sign", SignUtil.sign(api.signKey, params.urlParams));
        String json = api.fetchText(url, api.params);
        // An empty body yields null, which onSuccess turns into the failed toast.
        return !TextUtils.isEmpty(json) ? (ProductResponse) android.os.JsonHelper.fromJson(json, ProductResponse.class) : null;
    }

    @Override
    public final void onSuccess(int tag, Object result) {
        if (!isAdded()) {
            return;
        }
        if (tag == 2508051) {
            if (result == null) {
                ToastUtils.showRes(mContext, R.string.failed);
                return;
            }
            ProductResponse response = (ProductResponse) result;
            // Time-based plans come before count-based ones, so position 0, checked below, is the
            // first time plan whenever one exists.
            ArrayList<ProductPriceModel> list = new ArrayList<>();
            if (response.isSuccess() && response.getData() != null) {
                FeeType feeType = response.getData();
                if (feeType.getFeeTimeList() != null) {
                    list.addAll(feeType.getFeeTimeList());
                }
                if (feeType.getFeeCountList() != null) {
                    list.addAll(feeType.getFeeCountList());
                }
                // setNewData notifies the adapter, so PriceEmptyObserver shows the empty view when
                // both lists were missing or empty.
                adapter.setNewData(list);
                if (adapter != null) {
                    adapter.setCheckedPosition(0);
                }

                // tvPrice changes only when getCheckedItem returns a plan; otherwise it keeps its
                // earlier text.
                ProductPriceModel price = adapter.getCheckedItem();
                if (price != null && tvPrice != null) {
                    tvPrice.setText(price.getShowPrice());
                }
            } else {
                // A failed response shows the server message and leaves the grid unchanged.
                ToastUtils.showMessage(mContext, response.getMsg());
            }
        }
    }

    @Override
    public final void onFailure(int tag, int state, Object error) {
        // After detach the error is dropped instead of being passed to the superclass.
        if (!isAdded()) {
            return;
        }
        super.onFailure(tag, state, error);
    }
}
