/*
 * Runs a key fob add or delete workflow as a dialog that talks to a remote service in steps.
 * refreshUi is the hub: it records the new state, sets buttons, message and progress view, and for
 * working states calls startRequest. doInBackground then builds and posts the request, and
 * onSuccess or onFailure pick the next state, so the state numbers double as request ids. A
 * key-check reply leads straight to add or delete, or first to PhoneVerifyDialog when the key has
 * an owner; add or delete results go on to KeyUploadTask. A missing token or reply code 312
 * switches to auth-code binding, remembered in pendingState and resumed once binding succeeds.
 */
package app.cert2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import request.AsyncCallback;
import request.RequestManager;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import json.JsonParser;
import json.JsonUtils2;
import app.util2.CoreUtils;
import app.device2.LoginHelper;
import app.mas.MasAction;
import app.ecu.payload.ActivateOrDeactivateCheckReq;
import app.ecu.payload.ActivateOrDeactivateReq;
import app.ecu.payload.ActivateOrDeactivateResultFeedBackReq;
import app.ecu.payload.KeyCheckResponse;
import app.ecu.payload.KeyOperateRequestParam;
import app.ecu.payload.KeyOperateResponse;
import app.ecu.payload.OfflinePushResponse;
import app.ecu.payload.SyncBluetoothInfoRequest;
import prefs.PreferenceStore;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class MasKeyOperateDialog extends BaseDialog implements AsyncCallback {

    private final static String TAG = "MasKeyOperateDialog";

    /**
     * State ids shared by refreshUi, doInBackground, onSuccess and onFailure; the failure states
     * (10002, 10005, 10008) show a message and a confirm button and start no request.
     */
    static final int STATE_CHECK_KEY = 10001;                       //检测钥匙
    static final int STATE_KEY_CHECKED_FAIL = 10002;                //检测钥匙失败，弹框提示
    static final int STATE_ADD_OR_DEL_KEY = 10004;                  //添加或者删除钥匙
    static final int STATE_ADD_OR_DEL_KEY_FAIL = 10005;             //添加或删除钥匙失败,弹框提示
    static final int STATE_FEEDBACK = 10006;                        //钥匙操作结果反馈
    static final int STATE_FEEDBACK_IN_BACKGROUND = 10007;         //同步蓝牙信息
    static final int STATE_EXE_FAIL = 10008;                        //操作失败,弹框提示
    static final int STATE_NEED_BIND_AUTH_CODE = 10000;             // 未绑定授权码


    public String serialNo; // 序列号
    public String vin;
    public String opType;
    public String fobId;
    /**
     * Taken from the request param; the constructor maps 248 to key check, 247 to Bluetooth sync
     * and 246 to result feedback, and any other value sets no state, so the constructor neither
     * shows the dialog nor starts a request.
     */
    public int updateFlag;
    public int result;
    public String bluetoothThirdPartId;
    public String factoryType;
    public KeyOperateRequestParam requestParam;
    public RequestManager keyOperator;    // 异步请求管理
    /**
     * Whether the first button dismisses this dialog before acting; refreshUi sets it true only in
     * the bind-auth-code state.
     */
    public boolean canDismiss = true;      // 点击第一个按钮时是否关闭当前dialog
    /**
     * Current state; stays 0 until the first refreshUi, which lets refreshUi tell a missing token
     * at construction apart from a 312 reply mid-workflow.
     */
    public int state;
    public boolean dismissableByB = true;
    /**
     * State to resume through updateState once an auth code binds successfully; set by refreshUi
     * on entering the bind state.
     */
    public int pendingState; // 待处理的状态
    public ImageView iconView;
    public ProgressBarCircularIndeterminate progressBar;
    public Button positiveButton;
    public Button negativeButton;
    public TextView messageView;
    public ActivateOrDeactivateReq addDelRequest;
    public ActivateOrDeactivateCheckReq checkRequest;
    /**
     * Built on the first owned-key reply and reused, so a resend keeps the same dialog.
     */
    public PhoneVerifyDialog phoneDialog = null;
    public String authCode; // 授权码
    /**
     * Reply of the key check; its op code feeds the add or delete request, so that request needs a
     * completed check first.
     */
    public KeyCheckResponse opCodeResponse = null;
    public KeyOperateResponse fobKeyResponse = null;
    /**
     * Stays empty when the key has no owner; PhoneVerifyDialog fills it with the entered code.
     */
    public String verifyCode = "";
    public AuthCodeDialog authDialog = null;
    /**
     * True while PhoneVerifyDialog's resend is running; a successful check then only toasts that
     * the code was sent, and a failed check adds an extra toast.
     */
    public boolean codeSent = false;

    public MasKeyOperateDialog(Context context, Map<String, String> map) {
        super(context);
        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);

        positiveButton = findViewById(com.renvenix.x431.diag.R.id.buttona);
        negativeButton = findViewById(com.renvenix.x431.diag.R.id.buttonb);
        messageView = findViewById(com.example.tpns.R.id.message);
        iconView = findViewById(R.id.iv);
        progressBar = findViewById(com.chad.library.R.id.loading_progress);
        setCancelable(false);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        AppInitializer.init();
        keyOperator = RequestManager.getInstance(this.context);

        // A failed parse leaves requestParam null, so none of the fields below are set and no
        // state is entered.
        String jsonData = map.get("jsonData");
        factoryType = map.get("factoryType");
        try {
            requestParam = JsonParser.getInstance().parse(jsonData, KeyOperateRequestParam.class);
        } catch (RequestException e) {
            e.printStackTrace();
            CoreUtils.logErrorTag(TAG, "parse fileRequestParam HttpException:", e.getMessage());
        }
        if (null != requestParam) {
            vin = requestParam.getVin();
            opType = requestParam.getOpType();
            fobId = requestParam.getFobId();
            result = requestParam.getResult();
            bluetoothThirdPartId = requestParam.getBluetoothThirdPartId();
            updateFlag = requestParam.getUpdateflag();
            // The token key joins a fixed prefix with the serial number, the same key onSuccess
            // writes after a successful binding.
            serialNo = PreferenceStore.getInstance(this.context).getString("serialNo", "");
            String token = PreferenceStore.getInstance(this.context).getString(android.os.StringBuilderHelper.newBuilder("mas_flash_token_").append(serialNo).toString(), "");
            // 未登录
            if (TextUtils.isEmpty(token)) {
                // Returning here skips updateFlag; refreshUi maps it to the state that resumes
                // after binding.
                updateState(STATE_NEED_BIND_AUTH_CODE);
                return;
            }
            // Only these three flags start the workflow here; for example a flag of 247 enters the
            // sync state, whose refreshUi call posts the Bluetooth request at once.
            if (248 == updateFlag) {
                updateState(STATE_CHECK_KEY);
            } else if (247 == updateFlag) {
                updateState(STATE_FEEDBACK_IN_BACKGROUND);
            }
            else if (246 == updateFlag) {
                updateState(STATE_FEEDBACK);
            }
        }
    }

    /**
     * 刷新UI
     */
    public final void refreshUi(int state, String errorTip) {
        // Every state change goes through here: it shows the dialog if hidden, records
        // pendingState when binding is needed, then sets the views for the new state and starts
        // that state's request.
        Log.d(TAG, android.os.StringBuilderHelper.newBuilder("refreshUiByState mState:").append(this.state).append(" state:").append(state).toString());
        if (!isShowing()) {
            show();
        }
        // 绑定授权码后需要恢复的状态
        if (STATE_NEED_BIND_AUTH_CODE == state && 0 == this.state){
            // State 0 means binding was asked for straight from the constructor, so the resume
            // target comes from updateFlag: 247 gives sync, 246 gives feedback and anything else,
            // 248 included, gives key check.
            pendingState = 247 == updateFlag ? STATE_FEEDBACK_IN_BACKGROUND
                    : (246 == updateFlag ? STATE_FEEDBACK : STATE_CHECK_KEY);
        } else if (STATE_NEED_BIND_AUTH_CODE == state && 0 != this.state) {
            // Binding interrupted a running step; for example a 312 reply to the key check leaves
            // 10001 here, so the check runs again after binding.
            pendingState = this.state;
        }
        // Assigned before the switch, so the request chosen below and the later click and reply
        // handlers all see the new state.
        this.state = state;
        switch (state) {
            // Progress only, no buttons, so the user waits for the check reply.
            case STATE_CHECK_KEY://检测钥匙
            {
                canDismiss = false;
                positiveButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(R.string.mas_key_operate_check_tip);
                iconView.setVisibility(View.GONE);
                startRequest(STATE_CHECK_KEY);
                break;
            }
            case STATE_ADD_OR_DEL_KEY: // 添加或者删除钥匙
            case STATE_FEEDBACK:
            case STATE_FEEDBACK_IN_BACKGROUND:{
                canDismiss = false;
                positiveButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(R.string.ait_binding_start_tip);
                iconView.setVisibility(View.GONE);
                // Three states share the same waiting view; this chain picks the request that
                // matches the state.
                if (this.state == STATE_ADD_OR_DEL_KEY) {
                    startRequest(STATE_ADD_OR_DEL_KEY);
                } else if (this.state == STATE_FEEDBACK_IN_BACKGROUND) {
                    startRequest(STATE_FEEDBACK_IN_BACKGROUND);
                } else if (state == STATE_FEEDBACK) {
                    startRequest(STATE_FEEDBACK);
                }
                break;
            }
            // Offers binding via the first button; for factory type 9 it shows a confirm button
            // and a token-invalid message instead, and onClick then binds without asking for a
            // code.
            case STATE_NEED_BIND_AUTH_CODE:
                canDismiss = true;
                android.os.GeneralHelper.setButtonText(context, R.string.bind_mas_auth_code, positiveButton);
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.function_need_bind_auth_code, messageView);
                if ("9".equalsIgnoreCase(factoryType)) {
                    android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, positiveButton);
                    androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprogramming_token_invalid, messageView);
                }
                iconView.setVisibility(View.GONE);
                break;
            case STATE_KEY_CHECKED_FAIL: // 检测钥匙失败
            case STATE_ADD_OR_DEL_KEY_FAIL:
            case STATE_EXE_FAIL: {
                // A failed check during a PhoneVerifyDialog resend also shows a toast about the
                // code.
                if (state == STATE_KEY_CHECKED_FAIL && codeSent) {
                    ToastUtils.showResource(context, R.string.get_identify_code_fail_prompt_110003);
                }
                // canDismiss stays false, so the confirm click doesn't close at once; onClick
                // routes it to closeAfterDelay instead.
                canDismiss = false;
                positiveButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, positiveButton);
                negativeButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(errorTip);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    public final View getAnchorView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The first button closes via closeAfterDelay in any failure state and starts binding in
        // the bind state; for factory type 9 that binds right away with an empty auth code,
        // otherwise showAuthDialog asks for one. The second button dismisses and then closes via
        // closeAfterDelay.
        switch (v.getId()) {
            case com.renvenix.x431.diag.R.id.buttona: {
                if (canDismiss) {
                    dismiss();
                }
                if (STATE_KEY_CHECKED_FAIL == state
                        || STATE_ADD_OR_DEL_KEY_FAIL == state
                        || STATE_EXE_FAIL == state) {
                    closeAfterDelay();
                }else if (STATE_NEED_BIND_AUTH_CODE == state) {
                    // 这里点击第一个按钮，是提交按钮
                    if ("9".equalsIgnoreCase(factoryType)) {
                        authCode = "";
                        // The loading view stays until onSuccess or onFailure calls
                        // dismissLoading.
                        LoadingDialog.showLoading(context);
                        startRequest(STATE_NEED_BIND_AUTH_CODE);
                    } else {
                        showAuthDialog();
                    }
                }
                break;
            }
            case com.renvenix.x431.diag.R.id.buttonb: {
                if (dismissableByB) {
                    dismiss();
                }
                closeAfterDelay();
                break;
            }
        }
    }


    @Override
    public final Object doInBackground(int state) throws RequestException {
        // Builds and posts the request for the given state and returns the reply for onSuccess; an
        // empty reply body becomes null, which onSuccess treats as a failed request.
        switch (state) {
            case STATE_CHECK_KEY:
                // Kept in a field because the add or delete request reuses its task id.
                checkRequest = new ActivateOrDeactivateCheckReq(vin, context, fobId, opType);
                checkRequest.setFactoryType(factoryType);
                MasAction masAction = MasAction.getInstance(context);
                ActivateOrDeactivateCheckReq checkRequest2 = checkRequest;
                String keyApi = "/MAS/api/app/aftersale/fob-key-opCode";
                if (null != checkRequest2) {
                    String jsonStr = masAction.postRequest(new Gson().toJson(checkRequest2), masAction.buildFullUrl(keyApi));
                    if (!TextUtils.isEmpty(jsonStr)) {
                        return (KeyCheckResponse) android.os.JsonHelper.fromJson(jsonStr, KeyCheckResponse.class);
                    }
                }
                return null;
            case STATE_ADD_OR_DEL_KEY:// 添加或者删除钥匙
                // Needs opCodeResponse and checkRequest from a finished key check; verifyCode is
                // empty unless PhoneVerifyDialog set it.
                addDelRequest = new ActivateOrDeactivateReq(vin, context, fobId,
                        opType, opCodeResponse.getOpCode(), verifyCode);
                addDelRequest.setFactoryType(factoryType);
                addDelRequest.setTASK_ID(checkRequest.getTASK_ID());
                MasAction masAction1 = MasAction.getInstance(context);
                ActivateOrDeactivateReq addDelRequest2 = addDelRequest;
                String feedbackApi = "/MAS/api/app/aftersale/fob-key-addordel";
                if (null != addDelRequest2) {
                    String jsonStr = masAction1.postRequest(new Gson().toJson(addDelRequest2), masAction1.buildFullUrl(feedbackApi));
                    if (!TextUtils.isEmpty(jsonStr)) {
                        return (KeyOperateResponse) android.os.JsonHelper.fromJson(jsonStr, KeyOperateResponse.class);
                    }
                }
                return null;
            case STATE_FEEDBACK:// 反馈钥匙操作结果
                ActivateOrDeactivateResultFeedBackReq feedBackRequest = new ActivateOrDeactivateResultFeedBackReq(vin, context,
                        fobId, opType, result);
                feedBackRequest.setFactoryType(factoryType);
                MasAction masAction7 = MasAction.getInstance(context);
                ActivateOrDeactivateResultFeedBackReq feedBackRequest2 = feedBackRequest;
                String resultFeedBackApi = "/MAS/api/app/aftersale/fob-key-report";
                // Returns the raw reply string; onSuccess reads its code field itself.
                return masAction7.postRequest(new Gson().toJson(feedBackRequest2), masAction7.buildFullUrl(resultFeedBackApi));
            case STATE_FEEDBACK_IN_BACKGROUND://同步蓝牙信息
                SyncBluetoothInfoRequest syncBluetoothInfoRequest = new SyncBluetoothInfoRequest(vin, context,
                        bluetoothThirdPartId);
                // Only factory type 9 gets the BLE fields and a factory type on the request.
                if ("9".equalsIgnoreCase(factoryType)) {
                    syncBluetoothInfoRequest.setFactoryType(factoryType);
                    syncBluetoothInfoRequest.setBleMac(requestParam.getBleMac());
                    syncBluetoothInfoRequest.setBleSeid(requestParam.getBleSeid());
                    syncBluetoothInfoRequest.setSleMac(requestParam.getSleMac());
                }

                MasAction masAction2 = MasAction.getInstance(context);
                SyncBluetoothInfoRequest request = syncBluetoothInfoRequest;
                // Since the factory type is set only for type 9, every other type posts to the
                // path under /MAS.
                String url = "9".equalsIgnoreCase(request.getFactoryType()) ? "/api/app/aftersale/blue-tooth-offlinepush" : "/MAS/api/app/aftersale/blue-tooth-offlinepush";
                String response = masAction2.postRequest(new Gson().toJson(request), masAction2.buildFullUrl(url));
                return !TextUtils.isEmpty(response) ? (OfflinePushResponse) android.os.JsonHelper.fromJson(response, OfflinePushResponse.class) : null;
            case STATE_NEED_BIND_AUTH_CODE:
                // onSuccess reads this result as a JSON string with code and body fields.
                return MasAction.getInstance(context).bindAuthorizationCode(authCode);
            case STATE_ADD_OR_DEL_KEY_FAIL:
            case STATE_EXE_FAIL:
            default:
                return null;
        }
    }

    @Override
    public final void onSuccess(int state, Object data) {
        // Loading is shown only for binding and resend, but is dismissed for every reply.
        LoadingDialog.dismissLoading(context);
        switch (state) {
            case STATE_CHECK_KEY://检测钥匙
                // A null reply means doInBackground got an empty body; -1 marks a failed key
                // check, as -2 and -3 below mark add or delete and sync.
                if (null == data) {
                    refreshUi(STATE_KEY_CHECKED_FAIL, buildErrorMessage(-1, "Request not success"));
                } else {
                    opCodeResponse = (KeyCheckResponse) data;
                    if (opCodeResponse.isSuccess()) {
                        // A key with an owner needs a phone code first: this dialog hides behind
                        // PhoneVerifyDialog, whose entered code later resumes add or delete.
                        if (opCodeResponse.isHasOwner()) {
                            // A resend only refreshes the code, so the phone dialog stays as it
                            // is.
                            if (codeSent) {
                                ToastUtils.showResource(context, R.string.bind_reward_phone_is_send);
                                return;
                            }
                            String phone = opCodeResponse.getPhone();
                            if (null == phoneDialog) {
                                phoneDialog = new PhoneVerifyDialog(this, context, phone);
                            }
                            phoneDialog.show();
                            dismiss();
                        } else {
                            // No owner, so add or delete starts at once with no verify code.
                            verifyCode = "";
                            updateState(STATE_ADD_OR_DEL_KEY);
                        }
                        return;
                    } else {
                        // Code 312 sends the user to bind an auth code, and pendingState then
                        // resumes the check.
                        if (String.valueOf(opCodeResponse.getCode()).equals("312")) {//重新绑定授权码
                            updateState(STATE_NEED_BIND_AUTH_CODE);
                            return;
                        }
                        refreshUi(STATE_KEY_CHECKED_FAIL, buildErrorMessage(opCodeResponse.getCode(), opCodeResponse.getMsg()));
                    }
                }
                break;
            case STATE_ADD_OR_DEL_KEY:// 添加或者删除钥匙
                if (null == data) {
                    refreshUi(STATE_ADD_OR_DEL_KEY_FAIL, buildErrorMessage(-2, "Request not success"));
                } else {
                    fobKeyResponse = (KeyOperateResponse) data;
                    if (fobKeyResponse.isSuccess()) {
                        // Without a diagnose service nothing below runs, and the dialog stays on
                        // its progress view.
                        if (null != fobKeyResponse && fobKeyResponse.isSuccess() && null != DiagnoseActivity.diagnoseService) {
                            String random = fobKeyResponse.getRandom();
                            String fobKey = fobKeyResponse.getFobKey();
                            // Base64 数据转为逗号分隔的字节值
                            if (!TextUtils.isEmpty(random)) {
                                // Each Base64 field is rewritten as signed decimal bytes joined by
                                // commas; for example "AP8=" decodes to 0x00 and 0xFF and becomes
                                // "0,-1".
                                byte[] bytes = Base64.decode(random, Base64.DEFAULT);
                                if (null != bytes) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < bytes.length; i++) {
                                        builder.append(bytes[i]);
                                        if (i != bytes.length - 1) {
                                            builder.append(",");
                                        }
                                    }
                                    fobKeyResponse.setRandom(builder.toString());
                                }
                            }
                            if (!TextUtils.isEmpty(fobKey)) {
                                byte[] bytes = Base64.decode(fobKey, Base64.DEFAULT);
                                if (null != bytes) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < bytes.length; i++) {
                                        builder.append(bytes[i]);
                                        if (i != bytes.length - 1) {
                                            builder.append(",");
                                        }
                                    }
                                    fobKeyResponse.setFobKey(builder.toString());
                                }
                            }
                            // The whole reply, with both fields rewritten, is serialized and
                            // handed to KeyUploadTask on a new Timer one second later.
                            String obd = new Gson().toJson(fobKeyResponse);
                            new Timer().schedule(new KeyUploadTask(this, obd), 1000L);
                        }
                        return;
                    }
                    // A 312 reply here leaves 10004 as pendingState, so the add or delete request
                    // is posted again after binding.
                    if (String.valueOf(fobKeyResponse.getCode()).equals("312")) {
                        updateState(STATE_NEED_BIND_AUTH_CODE);
                        return;
                    }
                    refreshUi(STATE_ADD_OR_DEL_KEY_FAIL, buildErrorMessage(fobKeyResponse.getCode(), fobKeyResponse.getMsg()));
                }
                break;
            case STATE_FEEDBACK://钥匙操作结果反馈
            {
                // Feedback closes the dialog whatever the reply; only a code of 200 shows the
                // success toast, any other outcome ends silently.
                dismiss();
                if (null == data) {
                    return;
                }
                String jsonStr = (String) data;
                if (TextUtils.isEmpty(jsonStr)) {
                    return;
                }
                CoreUtils.logDebug(TAG, "Key Operate Response:", jsonStr);
                if (JsonUtils2.getInt(jsonStr, "code") != 200) {
                    return;
                }
                ToastUtils.showResource(context, R.string.onlineprograming_tip_opertionsuccess);
                break;
            }
            case STATE_FEEDBACK_IN_BACKGROUND: // 同步蓝牙信息
            {
                if (null == data) {
                    refreshUi(STATE_EXE_FAIL, buildErrorMessage(-3, "Request not success"));
                } else {
                    OfflinePushResponse response = (OfflinePushResponse) data;
                    // Success closes the dialog with a toast; code 312 goes to binding; any other
                    // code shows the failure state with the server's code and message.
                    if (response.isSuccess()) {
                        response.getId();
                        dismiss();
                        ToastUtils.showResource(context, R.string.onlineprograming_tip_opertionsuccess);
                        return;
                    }
                    if (String.valueOf(response.getCode()).equals("312")) {
                        updateState(STATE_NEED_BIND_AUTH_CODE);
                        return;
                    }
                    refreshUi(STATE_EXE_FAIL, buildErrorMessage(response.getCode(), response.getMsg()));
                }
                break;
            }
            case STATE_NEED_BIND_AUTH_CODE: {
                if (null != data) {
                    String result = (String) data;
                    // Code 200 saves the body as the token under the key the constructor reads,
                    // broadcasts upload_mas_ecu_report and resumes pendingState; for example a
                    // missing token with flag 246 resumes feedback. Other codes reopen the auth
                    // dialog with a toast, 309 getting its own message.
                    String code = JsonUtils2.getString(result, "code");
                    if (!StringUtils.isEmpty(code)) {
                        if (code.equals("200")) {//登录成功
                            ToastUtils.showText(context, context.getResources().getString(R.string.login_succeed));
                            // 保存token
                            String body = JsonUtils2.getString(result, "body");
                            PreferenceStore.getInstance(context).putString(
                                    android.os.StringBuilderHelper.newBuilder("mas_flash_token_").append(serialNo).toString(), body);
                            Intent intent = new Intent("upload_mas_ecu_report");
                            context.sendBroadcast(intent);

                            // showAuthDialog hid this dialog, so it is shown again before the
                            // resumed state updates it.
                            show();
                            int pending = pendingState;
                            updateState(pending);
                            return;
                        } else {
                            // 返回授权码输入框
                            showAuthDialog();
                            if (code.equals("309")) {
                                ToastUtils.showText(context, context.getResources().getString(R.string.auth_code_error_tips));
                            } else {
                                // 请重试
                                ToastUtils.showText(context, context.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                            }
                            return;
                        }
                    } else {
                        // 请重试
                        ToastUtils.showText(context, context.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                    }
                    // Reached only when the code field is empty; the auth dialog reopens for
                    // another try.
                    showAuthDialog();
                }else {
                    // 请重试
                    ToastUtils.showText(context, context.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                    // With no response at all, the auth dialog reopens for another attempt.
                    showAuthDialog();
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(int state, int code, Object message) {
        // Each failed request maps to the same failure state and code as a null reply in
        // onSuccess; feedback just closes, and a failed binding only toasts without reopening the
        // auth dialog.
        LoadingDialog.dismissLoading(context);
        switch (state) {
            case STATE_CHECK_KEY://检测钥匙
                refreshUi(STATE_KEY_CHECKED_FAIL, buildErrorMessage(-1, "Request not success"));
                break;
            case STATE_ADD_OR_DEL_KEY:// 添加或者删除钥匙
                refreshUi(STATE_ADD_OR_DEL_KEY_FAIL, buildErrorMessage(-2, "Request not success"));
                break;
            case STATE_FEEDBACK:
                dismiss();
                break;
            case STATE_FEEDBACK_IN_BACKGROUND:
                refreshUi(STATE_EXE_FAIL, buildErrorMessage(-3, "Request not success"));
                break;
            case STATE_NEED_BIND_AUTH_CODE: {
                // 请重试
                ToastUtils.showText(context, context.getResources().getString(R.string.bind_auth_code_fail_retry_tips));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 错误信息格式化
     */
    public final String buildErrorMessage(int code, String msg) {
        // Builds for example "<operation failed text> (code:-1 , msg:Request not success)"; an
        // empty msg drops the msg part, giving "(code:-1)". The 32 is only the initial capacity.
        StringBuilder builder = new StringBuilder(32);
        builder.append(context.getResources().getString(R.string.operation_failed));
        builder.append(" (");
        builder.append("code:");
        builder.append(code);
        if (!TextUtils.isEmpty(msg)) {
            builder.append(" , msg:");
            builder.append(msg);
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * 更新状态
     */
    public final void updateState(int state) {
        // Passes an empty error text, which the non-failure states ignore; failure states get
        // their text through refreshUi directly.
        refreshUi(state, "");
    }

    public final void startRequest(int state) {
        // This dialog is passed as the callback whose doInBackground, onSuccess and onFailure then
        // handle the request for this state.
        keyOperator.request(state, true, this);
    }

    /**
     * 关闭弹窗并且下发指令
     */
    public final void closeAfterDelay() {
        // Does nothing without a diagnose service, so the dialog then stays open; otherwise a
        // one-shot Timer sends the fixed command one second later and dismisses, both on the
        // timer's thread.
        if (null != DiagnoseActivity.diagnoseService) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    DiagnoseActivity.diagnoseService.sendCommand("86", "ff", 3);
                    dismiss();
                }
            }, 1000);
        }
    }

    public final void showAuthDialog() {
        // Only proceeds when LoginHelper.requireLogin returns true; otherwise nothing is shown and
        // this dialog stays as it is.
        if (LoginHelper.requireLogin(context, 3)) {
            if (null == authDialog) {
                // Created once and reused; an entered code is stored and bound through the usual
                // request path, and closing it ends the workflow via closeAfterDelay.
                authDialog = new AuthCodeDialog(context) {
                    @Override
                    public void onAuthCodeEntered(String authCode) {
                        MasKeyOperateDialog.this.authCode = authCode;
                        LoadingDialog.showLoading(MasKeyOperateDialog.this.context);
                        MasKeyOperateDialog.this.startRequest(STATE_NEED_BIND_AUTH_CODE);
                    }

                    @Override
                    public void onClose() {
                        MasKeyOperateDialog.this.closeAfterDelay();
                    }
                };
            }
            authDialog.show();
            // This dialog is hidden while the auth dialog is up; a successful binding shows it
            // again.
            dismiss();
        }
    }
}
