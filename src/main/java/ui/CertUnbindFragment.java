/*
 * Unbinds a device serial number from a cloud certificate once the user has entered a verification
 * code. onActivityCreated reads the serial number and certificate bean from the fragment's bundle
 * or arguments, then picks phone or email as the contact and records the choice in bindType. The
 * get-code and complete buttons each show a loading dialog and call request with SEND_CMD or
 * UNBIND_CMD, the same ids that doInBackground and onSuccess switch on. onSuccess and onFailure
 * dismiss that dialog and react with toasts or dialogs. A successful unbind broadcasts an exit
 * action and closes the activity, and a successful send starts a 60-second countdown on the
 * get-code button.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.net.ApiResponse;
import app.net.BaseResponse;
import app.user.UserService;
import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import json.JsonUtils2;
import app.locale.LocaleUtils;
import app.http.RequestException;
import toast.ToastUtils;
import api.ApiClient;

import java.io.IOException;

/**
 * 设备证书解绑界面
 */
public class CertUnbindFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Request id for the unbind call, shared by the onClick request, doInBackground and onSuccess.
     */
    private static final int UNBIND_CMD = 2504212;
    /**
     * Request id for sending the verification code, used the same way as UNBIND_CMD.
     */
    private static final int SEND_CMD = 2504211;
    /**
     * Also driven by countDown, which disables it while counting and re-enables it with its label
     * restored at the end.
     */
    public Button getCodeButton;
    /**
     * Set from the code input only when the complete button is clicked, right before the unbind
     * request reads it.
     */
    public String verifyCode;

    public String serialNum;                // 序列号
    public TextView certIdText;
    public TextView serialNoText;
    public TextView keyTitle;
    /**
     * Holds the contact chosen in onActivityCreated; the send-code request reads its text, so the
     * code goes to whatever this view shows.
     */
    public TextView keyText;
    public EditText codeInput;
    public ZalreRenBean certBean;
    public ApiClient serverApi;
    public UserService certApi;
    /**
     * Also sent as vType in the unbind form and used in onSuccess to choose between the phone and
     * email tips and error texts.
     */
    public int bindType = 0;       // 绑定方式;1为邮箱,0为手机
    /**
     * Created once in onActivityCreated and tied to getCodeButton.
     */
    public VerifyCountDownTimer countDown;

    public CertUnbindFragment() {
    }

    /**
     * Runs the network call for a request id and returns its result object; an unknown id returns
     * null.
     */
    @Override
    public final Object doInBackground(int what) throws RequestException {
        Object object = null;
        switch (what) {
            case UNBIND_CMD: {
                BaseResponse unbindResult = null;
                // Without certBean no unbind request is made and the result stays null.
                if (certBean == null) {
                    break;
                }
                String certId = certBean.getCertId();
                String url = serverApi.getBaseUrl() + "/device/auth/vc/unbind/sn?";
                // The form carries the serial number and certificate id from the bundle, the typed
                // code, and bindType as vType (0 phone, 1 email); the question mark in the url
                // carries no parameters.
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("sn", serialNum);
                formBuilder.add("certId", certId);
                formBuilder.add("verifyCode", verifyCode);
                formBuilder.add("vType", String.valueOf(bindType));
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(url);
                requestBuilder.post(formBuilder.build());
                okhttp3.Request httpRequest = requestBuilder.build();
                try {
                    // A synchronous execute on the shared OkHttp client, so this method has to run
                    // off the main thread; the cast requires the client's call to be a RealCall.
                    okhttp3.Response httpResponse = ((okhttp3.internal.connection.RealCall) serverApi.client.newCall(httpRequest)).execute();
                    // A 2xx response with a non-empty body is parsed as BaseResponse; an empty
                    // body leaves the result null.
                    if (httpResponse.isSuccessful()) {
                        String body = httpResponse.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            unbindResult = serverApi.fromJson(body, BaseResponse.class);
                        }
                    } else {
                        // A non-2xx status is not parsed; it becomes a response holding the HTTP
                        // status and code -1, and that response is closed here.
                        unbindResult = new BaseResponse();
                        unbindResult.setHttpCode(httpResponse.code());
                        unbindResult.setCode(-1);
                        httpResponse.close();
                    }
                } catch (IOException e) {
                    // An I/O failure is printed and leaves the result null; a null UNBIND_CMD
                    // result shows the unbind-failed toast in onSuccess.
                    e.printStackTrace();
                }
                object = unbindResult;
                break;
            }
            case SEND_CMD:
                String verifyLanguage = LocaleUtils.getLanguage2();
                // Requests a code for the contact text in keyText, with the app's two-letter
                // language and the fixed "3" argument passed as is.
                object = certApi.requestSendCode(keyText.getText().toString(), verifyLanguage, "3");
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * Reads inputs, wires the views and chooses the contact; if no bundle carries data, certBean
     * stays null, the cert and key views keep their layout text, and bindType stays 0.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefers the base fragment's bundle and falls back to the arguments only when it is null.
        Bundle bundle = this.getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            if (bundle.containsKey("serial_num")) {
                // Assigned only when the key exists: a missing key leaves serialNum null, while a
                // present key with a null value yields the empty string.
                serialNum = bundle.getString("serial_num", "");
            }
            if (bundle.containsKey("data")) {
                certBean = (ZalreRenBean) bundle.getSerializable("data");
            }
        }
        certApi = new UserService(mContext);
        serverApi = new ApiClient(mContext);
        setTitle(R.string.cert_manager);
        keyTitle = mContentView.findViewById(R.id.tv_key_title);
        keyText = mContentView.findViewById(R.id.tv_key);
        codeInput = mContentView.findViewById(R.id.edit_identifycode);
        getCodeButton = mContentView.findViewById(R.id.btn_getidentifycode);
        getCodeButton.setOnClickListener(this);
        Button completeButton = mContentView.findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
        certIdText = mContentView.findViewById(R.id.tv_cert_id);
        serialNoText = mContentView.findViewById(R.id.tv_serial_no);
        // Must exist before any send succeeds, since onSuccess starts it.
        countDown = new VerifyCountDownTimer(this, getCodeButton);
        if (certBean != null) {
            certIdText.setText(certBean.getCertId());
            serialNoText.setText(serialNum);
            String phone = certBean.getPhone();
            String email = certBean.getEmail();
            // With neither contact, only an error toast is shown; keyText stays unset and bindType
            // stays 0.
            if (JsonUtils2.isEmpty(phone) && JsonUtils2.isEmpty(email)) {
                ToastUtils.showToastRes(mContext, R.string.cert_info_error);
            } else {
                // 默认手机号绑定
                if (AppUtils.isPhoneMode(mContext)) {
                    if (JsonUtils2.isEmpty(phone)) {
                        bindType = 1;
                        keyTitle.setText(R.string.diagnose_report_email);
                        keyText.setText(email);

                    } else {
                        bindType = 0;
                        keyTitle.setText(R.string.diagnose_report_tel);
                        keyText.setText(phone);

                    }
                } else { // 默认邮箱绑定
                    if (JsonUtils2.isEmpty(email)) {
                        bindType = 0;
                        keyTitle.setText(R.string.diagnose_report_tel);
                        keyText.setText(phone);

                    } else {
                        bindType = 1;
                        keyTitle.setText(R.string.diagnose_report_email);
                        keyText.setText(email);

                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess(int what, Object object) {
        // Ignores results that arrive after the fragment is detached, before touching mContext or
        // any view.
        if (!isAdded()) {
            return;
        }

        // Dismissed for every request id, matching the showLoading call made before each request.
        LoadingDialog.dismissLoading(mContext);
        switch (what) {
            case SEND_CMD:
                if (object != null) {
                    // The send result must be an ApiResponse; it is then read only through its
                    // BaseResponse methods.
                    BaseResponse result = (ApiResponse) object;
                    if (result.isSuccess()) {
                        // Starts the 60-second countdown, which disables the get-code button until
                        // it finishes.
                        countDown.start(60);
                        String mineSetTip;
                        // The phone tip quotes the number from keyText; the email tip takes no
                        // argument.
                        if (this.bindType == 0) {
                            mineSetTip = mContext.getString(R.string.mine_set_verify_phone_tips,
                                    keyText.getText().toString());
                        } else {
                            mineSetTip = mContext.getString(R.string.mine_set_verify_email_tips);
                        }
                        ToastUtils.showToast(mContext, mineSetTip);
                    } else {
                        int bindingType = this.bindType;
                        // errorRes starts as the register_fail_prompt_1025 text used for 1022 and
                        // changes only for 30038 and 110001, where email binding gets the
                        // already-bound text and phone binding gets the 30007 prompt.
                        int errorRes = R.string.register_fail_prompt_1025;
                        switch (result.getCode()) {
                            case 1022:
                                ToastUtils.showToastRes(mContext, errorRes);
                                break;
                            case 1023:
                                ToastUtils.showToastRes(mContext, R.string.verify_code_empty);
                                break;
                            case 30040:
                                ToastUtils.showToastRes(mContext, R.string.more_than_sending_number);
                                break;
                            // 30030 is consumed with no toast.
                            case 30030:
                                break;
                            case 30031:
                                ToastUtils.showToastRes(mContext, R.string.retrieve_password_operate_frequently);
                                break;
                            case 30038:
                            case 110001:
                                if (bindingType == 1) {
                                    errorRes = R.string.mine_toast_bind_already;
                                } else {
                                    errorRes = R.string.register_fail_prompt_30007;
                                }
                                ToastUtils.showLongToastRes(mContext, errorRes);
                                break;
                            default:
                                // Any other code shows the server message, else the HTTP error
                                // message, else nothing.
                                if (!StringUtils.isEmpty(result.getMsg())) {
                                    ToastUtils.showToast(mContext, result.getMsg());
                                } else if (!StringUtils.isEmpty(result.getHttpErrorMsg())) {
                                    ToastUtils.showToast(mContext, result.getHttpErrorMsg());
                                }
                                break;
                        }
                    }
                }
                break;
            case UNBIND_CMD:
                if (object != null) {
                    BaseResponse baseResponse = (BaseResponse) object;
                    if (baseResponse.isSuccess()) {
                        // On success, a tips dialog confirms the unbind and its confirm button
                        // ends the whole flow.
                        BaseDialog baseDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.unbind_cert_success, true);
                        baseDialog.setButton(R.string.btn_confirm, true, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // Broadcasts the exit action through the application context, then
                                // closes this activity.
                                Intent intent = new Intent("com.renvenix.diagnose.exit");
                                GDApplication.appContext.sendBroadcast(intent);
                                CertUnbindFragment.this.getActivity().finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        baseDialog.show();
                    } else {
                        // A failure without a sub-code shows nothing; sub-code 403-011 shows the
                        // register_fail_prompt_1025 text and any other sub-code shows the unified
                        // state message.
                        if (!StringUtils.isEmpty(baseResponse.getSubCode())) {
                            String errorTips;
                            switch (baseResponse.getSubCode()) {
                                case "403-011":
                                    errorTips = mContext.getResources().getString(R.string.register_fail_prompt_1025);
                                    break;
                                default:
                                    errorTips = baseResponse.getUnifiedStateMsg();
                                    break;
                            }
                            ToastUtils.showToast(mContext, errorTips);
                        }
                    }
                } else {
                    // 解绑失败
                    ToastUtils.showToastRes(mContext, R.string.unbind_cert_failed);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_cert_unbind, container, false);
    }

    @Override
    public final void onFailure(int what, int state, Object object) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        // States -200 and -999 give a long network-error toast and -400 the network-unavailable
        // toast; any other state only dismisses the loading dialog.
        switch (state) {
            case -200:
            case -999:
                if (mContext != null) {
                    ToastUtils.showLongToastRes(mContext, R.string.common_network_error);
                }
                break;
            case -400:
                if (mContext != null) {
                    ToastUtils.showToastRes(mContext,R.string.common_network_unavailable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_complete) {
            // Captured into the field here because the background unbind reads verifyCode, not the
            // input view.
            verifyCode = codeInput.getText().toString();
            if (JsonUtils2.isEmpty(verifyCode)) { // 验证码不能为空
                ToastUtils.showLongToast(mContext,
                        mContext.getResources().getString(R.string.verify_code_empty));

            } else {
                // The loading dialog stays up until onSuccess or onFailure dismisses it.
                LoadingDialog.showLoading(mContext);
                this.request(UNBIND_CMD);
            }
        } else if (id == R.id.btn_getidentifycode) { // 获取验证码
            // The button is disabled by the countdown only after a send succeeds, so repeated taps
            // before then each start a request.
            LoadingDialog.showLoading(mContext);
            this.request(SEND_CMD);
        }
        // Reports the click to the analytics tracker on every path, including unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
