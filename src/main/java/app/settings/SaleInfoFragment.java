/*
 * Lets the user pick an entry from a spinner, enter a customer name and address, and choose a
 * rating, then submits them. onCreate prepares the activity, RequestManager and ApiClient that
 * later steps use, and onActivityCreated reads the arguments and binds views and listeners.
 * Confirm validates the inputs, shows a loading dialog and issues request 103. The RequestManager
 * then calls doInBackground to build and post the signed request, and afterwards onSuccess or
 * onFailure. On a success code the fragment stores a flag, broadcasts "action_sale_appraise" and,
 * in dialog mode, dismisses itself.
 */
package app.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

import app.net.BaseResponse;
import app.device2.LoginHelper;
import user.UserInfo;
import request.AsyncCallback;
import request.RequestManager;
import app.http.RequestException;
import app.http.RequestParams;
import prefs.PreferenceStore;
import toast.ToastUtils;
import common.SignUtil;
import com.renvenix.x431pro.utils.StringUtils;
import app.api.ApiClient;
import adapter.SaleInfoAdapter;

import java.util.ArrayList;

/**
 * 售后信息展示
 */
public class SaleInfoFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener, AsyncCallback, View.OnClickListener {


    /**
     * When true, the fragment's own title bar and cancel button are hidden, the host
     * BaseActivity's title is set instead, and a successful submit does not dismiss the fragment.
     */
    public boolean isFragment;
    public String serialNo;
    /**
     * Spinner entries. When arguments exist this list is replaced by their "saleInfoList" value;
     * without arguments it stays empty.
     */
    public ArrayList<UserInfo> saleInfoList = new ArrayList<>();

    public FragmentActivity activity;
    public ApiClient apiClient;
    public View rootView;
    public View titleLayout;

    public EditText customNameEdit;
    public EditText customAddressEdit;
    public TextView cancelButton;
    /**
     * Both values are taken from the edit fields on confirm and read by doInBackground when it
     * builds the request.
     */
    public String customerName;
    public String customerAddress;

    /**
     * Sent as "evaluate": 0, 1 or 2 from the radio group. It stays 0 if the user never picks a
     * button.
     */
    public int evaluation;

    public Spinner saleInfoSpinner;
    public RequestManager requester;
    public UserInfo userInfo;

    /**
     * Performs the network call only for request 103; any other code returns null. It throws when
     * the stored user id or the login token is empty, so both must be present before a submit.
     */
    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 103:
                String url = apiClient.getUrlByKey("commit_sale_appraise");
                // Falls back to a fixed endpoint when ApiClient has no URL for
                // "commit_sale_appraise".
                if (TextUtils.isEmpty(url)) {
                    url = "https://sale.shop.example/api/sale/addSaleRecord?";
                }
                String userId = PreferenceStore.getInstance(apiClient.context).getString("user_id");
                String token = LoginHelper.getToken();
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    throw new RuntimeException("userId or token is empty");
                }
                RequestParams params = android.os.LogTextHelper.createRequestParams(null, "serialNo", serialNo);
                // userInfo must already be set when this runs, because its user id is read here.
                params.put("userId", String.valueOf(userInfo.getUserId()));
                params.put("customerName", customerName);
                params.put("customerAddress", customerAddress);
                params.put("evaluate", String.valueOf(evaluation));
                // The signature covers the params collected so far. "sign" itself and the "cc"
                // added next are sent, but neither is part of the signed input.
                params.put("sign", SignUtil.sign(token, params.paramMap));
                params.put("cc", userId);
                String json = apiClient.httpManager.post(url, params);
                // An empty response body yields null, which onSuccess treats as nothing to report;
                // any other body is parsed into a BaseResponse.
                return !TextUtils.isEmpty(json) ? apiClient.parseJson(json, BaseResponse.class) : null;

            default:
                break;
        }
        return null;
    }

    /**
     * Reads arguments and wires the views. It uses rootView from onCreateView and activity from
     * onCreate, so it has to run after both.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            isFragment = args.getBoolean("isFragment", false);
            serialNo = args.getString("serialNo");
            saleInfoList = (ArrayList<UserInfo>) args.getSerializable("saleInfoList");
        }
        titleLayout = rootView.findViewById(R.id.layout_title);
        // In embedded mode the host's title is set, unless StringUtils reports titles as hidden or
        // the host is not a BaseActivity.
        if (isFragment) {
            titleLayout.setVisibility(View.GONE);
            if (!StringUtils.isTitleHidden(activity) && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setTitle(R.string.sale_info);
            }
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        TextView tv_title = ((TextView) rootView.findViewById(R.id.tv_title));
        tv_title.setText(R.string.sale_info);

        saleInfoSpinner = ((Spinner) rootView.findViewById(R.id.sp_sale_info));
        SaleInfoAdapter saleSpinnerAdapter = new SaleInfoAdapter(saleInfoList);
        saleInfoSpinner.setAdapter(saleSpinnerAdapter);
        saleInfoSpinner.setOnItemSelectedListener(new ItemSelectListener(this));

        RadioGroup radioGroup = ((RadioGroup) rootView.findViewById(R.id.rg_appraise));
        radioGroup.setOnCheckedChangeListener(this);

        customNameEdit = ((EditText) rootView.findViewById(R.id.et_custom_name));
        customAddressEdit = ((EditText) rootView.findViewById(R.id.et_custom_address));

        TextView confirmButton = ((TextView) rootView.findViewById(R.id.tv_confirm));
        confirmButton.setOnClickListener(this);
        cancelButton = ((TextView) rootView.findViewById(R.id.tv_cancle));
        cancelButton.setOnClickListener(this);

        // Cancel is offered only in dialog mode, where it also gets the app's button background.
        if (isFragment) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackground(AppUtils.getButtonBackground(activity));
        }
    }


    /**
     * Confirm checks the name before the address, so with both fields empty only the name prompt
     * appears. The loading dialog and request 103 start only when both are non-empty. Every click
     * is tracked, rejected ones included.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            customerName = customNameEdit.getText().toString();
            customerAddress = customAddressEdit.getText().toString();
            if (TextUtils.isEmpty(customerName)) {
                ToastUtils.show(activity, R.string.input_custom_name);
            } else if (TextUtils.isEmpty(customerAddress)) {
                ToastUtils.show(activity, R.string.input_custom_address);
            } else {

                LoadingDialog.showLoading(activity);
                requester.request(103, true, this);
            }
        } else if (i == R.id.tv_cancle) {
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Nothing happens once the fragment is detached or hidden. The loading dialog is dismissed
     * before the result is checked, so a null result simply closes it with no message.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (isAdded() && !isHidden()) {
            LoadingDialog.dismissLoading(activity);
            switch (requestCode) {
                case 103:
                    if (result == null) {
                        return;
                    }
                    BaseResponse response = (BaseResponse) result;
                    // Codes 0 and 6 both count as success, and 11 and 12 share a dedicated error
                    // toast. Any other code gets the generic commit error.
                    if (response.getCode() == 0 || response.getCode() == 6) {

                        ToastUtils.show(activity, R.string.commit_success);
                        // Stores "has_sale_appraise" in ChainSerialStore as the string "true".
                        ChainSerialStore.INSTANCE.put("has_sale_appraise", String.valueOf(true));
                        if (!isFragment) {
                            dismissAllowingStateLoss();
                        }
                        // Receivers get result=true. The broadcast is sent in both modes, after
                        // any dismissal.
                        Intent intent = new Intent("action_sale_appraise");
                        intent.putExtra("result", true);
                        activity.sendBroadcast(intent);
                    } else if (response.getCode() == 11 || response.getCode() == 12) {
                        ToastUtils.show(activity, R.string.sale_commit_error_12);
                    } else {
                        ToastUtils.show(activity, R.string.commit_error);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * An id matching none of the three buttons leaves evaluation unchanged. For example, a cleared
     * group reports -1 and the last rating is kept.
     */
    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_very_staisfied) {
            evaluation = 0;
        } else if (checkedId == R.id.rb_staisfied) {
            evaluation = 1;
        } else if (checkedId == R.id.rb_disstaisfied) {
            evaluation = 2;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Sets the host activity's title again after a configuration change, under the same conditions
     * as onActivityCreated, whatever isFragment holds.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!StringUtils.isTitleHidden(activity) && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle(R.string.sale_info);
        }
    }

    /**
     * setCancelable(false) stops back presses and outside touches from dismissing, so within this
     * class only cancel or a successful submit in dialog mode closes it. Also creates the
     * activity, requester and apiClient fields the other methods rely on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setCancelable(false);
        activity = getActivity();
        requester = RequestManager.getInstance(activity);
        apiClient = new ApiClient(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sale_info, container, false);

        return rootView;
    }

    /**
     * Uses the same detached-or-hidden guard as onSuccess. Only errorCode is inspected: -999 and
     * -200 show the network error, -400 shows network-unavailable through showMessage, and
     * anything else shows the commit error.
     */
    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        if (isAdded() && !isHidden()) {
            LoadingDialog.dismissLoading(activity);
            switch (requestCode) {
                default:
                    switch (errorCode) {
                        case -999:
                        case -200:
                            ToastUtils.show(activity, R.string.common_network_error);
                            break;
                        case -400:
                            ToastUtils.showMessage(activity, getString(R.string.common_network_unavailable), 0, true);
                            break;
                        default:
                            ToastUtils.show(activity, R.string.commit_error);
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * These lifecycle overrides call super first and then forward the event to the fragment
     * tracking helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
