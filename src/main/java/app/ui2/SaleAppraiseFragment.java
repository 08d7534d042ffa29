package app.ui2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseResponse;
import app.settings.SaleInfoFragment;
import user.UserInfo;

/**
 * The after-sales service page of the tablet: its serial number and, once the sales staff who serve that serial
 * number are known and no appraisal was sent, the entry that opens the appraisal form (SaleInfoFragment) for them.
 * The form's success broadcast hides the entry again; close and the action button leave the page.
 */
public class SaleAppraiseFragment extends BaseFragment {

    private static final int REQUEST_SALE_INFO = 0x5a1e;

    /** Runs a button of the page: a null view and the page's arguments close it. */
    public interface ActionHandler {
        void handle(View view, Bundle args);
    }

    /** The sales staff of a serial number as the after-sales service answers them. */
    public static class SaleInfoResponse extends BaseResponse {
        public List<UserInfo> data;
    }

    public View appraiseView;
    public Bundle resultBundle;
    public Bundle actionArgs;
    public ActionHandler actionHandler = (view, args) -> popBackStack();
    public String serialNo;
    public SaleAppraiseReceiver receiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_appraise, container, false);
        appraiseView = view.findViewById(R.id.ll_sale_appraise);
        appraiseView.setOnClickListener(v -> {
            SaleInfoFragment form = new SaleInfoFragment();
            form.setArguments(resultBundle);
            form.show(getChildFragmentManager(), SaleInfoFragment.class.getName());
        });
        view.findViewById(R.id.iv_sale_appraise_close).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.btn_sale_appraise_action).setOnClickListener(new ActionClickListener(this));
        serialNo = AppUtils.getSerialNo(mContext);
        ((TextView) view.findViewById(R.id.tv_sale_serial_no)).setText(serialNo);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionArgs = getArguments();
        receiver = new SaleAppraiseReceiver(this);
        mContext.registerReceiver(receiver, new IntentFilter("action_sale_appraise"));
        // An appraisal sent from this tablet (the form keeps "has_sale_appraise") is not asked for again.
        if (!TextUtils.isEmpty(serialNo) && !"true".equals(ChainSerialStore.INSTANCE.get("has_sale_appraise"))) {
            request(REQUEST_SALE_INFO, false);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SALE_INFO) {
            ApiClient api = new ApiClient(mContext);
            RequestParams params = api.createParams();
            params.put("serialNo", serialNo);
            String json = api.postForString(api.getUrlByKey("get_sale_info"), params);
            return TextUtils.isEmpty(json) ? null : api.parseJson(json, SaleInfoResponse.class);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_SALE_INFO) {
            SerialNoCallback callback = new SerialNoCallback(this, serialNo);
            SaleInfoResponse response = (SaleInfoResponse) result;
            if (response == null || response.getCode() != 0 || response.data == null || response.data.isEmpty()) {
                callback.showError(response == null ? -1 : response.getCode());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("saleInfoList", new ArrayList<>(response.data));
            callback.onSuccess(bundle);
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.sale_info);
    }
}
