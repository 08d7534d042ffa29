package app.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.api.ApiClient;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseResponse;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The reward claim's Alipay binding: the name and the Alipay account the signed-in user's rewards are paid to, sent
 * (request 401) once both are given, while the tablet is online; the account bound is shown.
 */
public class DualWifiController extends BaseFragment {

    public EditText alipayNameEdit;
    public EditText alipayAccountEdit;
    public TextView boundText;
    public ConnectHelper connectHelper;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_alipay_bind, container, false);
        alipayNameEdit = view.findViewById(R.id.et_alipay_name);
        alipayAccountEdit = view.findViewById(R.id.et_alipay_account);
        boundText = view.findViewById(R.id.tv_alipay_bound);
        view.findViewById(R.id.btn_alipay_bind).setOnClickListener(new AlipayBindClickListener(this));
        connectHelper = new ConnectHelper(mContext, view.findViewById(R.id.btn_alipay_bind));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        connectHelper.handler.stopWatching(mContext);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 401) {
            ApiClient api = new ApiClient(mContext);
            RequestParams params = api.createParams();
            params.put("user_id", PreferenceStore.getInstance(mContext).getString("user_id"));
            params.put("alipay_name", alipayNameEdit.getText().toString());
            params.put("alipay_account", alipayAccountEdit.getText().toString());
            String json = api.postForString(api.getUrlByKey("bind_reward_alipay"), params);
            return TextUtils.isEmpty(json) ? null : api.parseJson(json, BaseResponse.class);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 401 && isAdded()) {
            LoadingDialog.dismissLoading(mContext);
            BaseResponse response = (BaseResponse) result;
            if (response != null && response.getCode() == 0) {
                boundText.setText(alipayAccountEdit.getText().toString());
                ToastUtils.showToast(mContext, R.string.binding_success_finish_tip);
            } else {
                ToastUtils.showToast(mContext, response == null ? getString(R.string.commit_error) : response.getMsg());
            }
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, statusCode, result);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.bind_reward_claim);
    }
}
