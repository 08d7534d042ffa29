/*
 * Drives the vehicle-information exchange with a socket server and turns the replies into a result
 * for a ConnectHelper callback. SocketListener receives status changes and incoming text. On
 * connect it either reports success at once in line mode, or it sends a login request and arms an
 * 8-second timeout. Replies are joined until they parse as JSON, then dispatched by ID to
 * acknowledgement, login or vehicle-list handling. TimeoutHandler turns an expired wait into
 * showError, and notifyResult delivers the outcome, clearing the callback after success.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;

import app.bean.CarIcon;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.socket2.BroadcastClient;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import connection.SocketDataCallback;
import logging.DebugLog;
import prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆故障数据通讯解析
 */
public final class SocketVehicleDataParser {

    /**
     * Log tag that VehicleSelectListener shares, so selection logs and reply logs appear under one
     * tag.
     */
    static final String TAG = "TRR_YHSocketDataParse";

    /** 获取车辆信息回调 */
    public ConnectHelper callback = null;
    /** 检测车辆数据超时消息 */
    public TimeoutHandler timeoutHandler;
    /** Socket消息回调 */
    public SocketListener socketListener;
    /** 弹窗管理 */
    public DialogManager alphaBetaHelper;

    /**
     * 解析出的车牌号
     */
    public String licensePlateNumber;
    /**
     * 解析出的VIN
     */
    public String vin;
    /**
     * 解析出的燃油类型
     */
    public String fuelType;
    /**
     * socket服务数据接收状态
     */
    public boolean dataReceived;

    /**
     * 接收数据拼接缓存
     */
    public String receiveBuffer;
    /**
     * 获取到服务器返回的车辆选择对话框
     */
    public AdasCache vehicleDialog;
    /**
     * 上下文
     */
    public Context context;

    /**
     * TimeoutHandler uses the no-argument Handler constructor, which binds it to the calling
     * thread's Looper, so the parser must be built on a thread that has one.
     */
    public SocketVehicleDataParser(Context context) {
        this.timeoutHandler = new TimeoutHandler();
        this.socketListener = new SocketListener();
        this.context = context;
        this.alphaBetaHelper = new DialogManager();
    }

    /**
     * 显示错误信息弹窗
     */
    public void showError(String errorMessage) {
        CoreUtils.logErrorTag("jdoe", "showError:" + errorMessage);
        BroadcastClient.getInstance().disconnect();
        alphaBetaHelper.showOkDialog(context, errorMessage, new AlphaBetaClickCallback());
        // Reports error code 1 to the callback; nothing is reported when no callback is set or in
        // line mode (see notifyResult).
        notifyResult(false, 1);
    }

    /**
     * Socket消息回调
     */
    public final class SocketListener implements SocketDataCallback {

        /**
         * Codes 0 and 4 start the login, or succeed at once in line mode; codes 1 and 2 end the
         * attempt as failed; every other code is only logged.
         */
        @Override
        public void onStatusChanged(int type, Object obj) {
            DebugLog.log(TAG, "dealStatusMessage.type=" + type);
            switch (type) {
            case 0:
            case 4:
                if (callback != null) {
                    // In line mode success is reported right on connection, with no login request
                    // and no timeout.
                    if (GDApplication.isLineSocketMode) {
                        callback.onSuccess();
                    } else {
                        String errorMessage = context.getString(R.string.connect_socketserver_failed5);
                        // 检测车辆信息超时处理
                        Message msg = new Message();
                        // Arms the shared timeout under code 6546; if neither a login reply nor a
                        // failure status cancels it within 8000 ms, TimeoutHandler shows this text
                        // through showError.
                        msg.what = 6546;
                        msg.obj = errorMessage;
                        timeoutHandler.sendMessageDelayed(msg, 8000);
                        // 发送登录请求
                        Eu13WifiController controller = Eu13WifiController.getInstance(context);
                        JSONObject loginJson = new JSONObject();
                        try {
                            loginJson.put("ID", "2000");
                            loginJson.put("deviceType", "2000");
                            loginJson.put("login_name",
                                    PreferenceStore.getInstance(controller.context).getString("login_username", "--"));
                            loginJson.put("login_password", "0");
                            loginJson.put("serial_num", PreferenceStore.getInstance(controller.context).get("serialNo"));
                            loginJson.put("TimeStamp",
                                    AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            loginJson.put("appVer", AppUtils.getVersionName(controller.context));
                            CarIcon carIcon = SoftDatabase.getInstance(controller.context).getCarIcon("EOBDEVI");
                            // OBDVer is sent only when the EOBDEVI entry is marked downloaded;
                            // otherwise the key is left out.
                            if (carIcon.downloaded) {
                                loginJson.put("OBDVer", carIcon.version);
                            }
                        } catch (JSONException e) {
                            // After a JSONException the request is still sent, carrying whatever
                            // keys were put before the failing one.
                            e.printStackTrace();
                        }
                        CoreUtils.logInfo("jdoe", "sendYHLoginRequestData:" + loginJson.toString());
                        BroadcastClient.getInstance().sendMessage(loginJson.toString());
                    }
                }
                break;
            case 1:
            case 2:
                // A failure status cancels any pending timeout, so a timeout error dialog does not
                // follow the failure report.
                timeoutHandler.removeMessages(6546);
                LoadingDialog.dismissLoading(context);
                if (callback != null) {
                    // Error code -1 goes to the callback, except in line mode, where notifyResult
                    // drops failures.
                    notifyResult(false, -1);
                } else {
                    String msg = context.getString(R.string.connect_socketserver_failed);
                    // When the status carries an object, its text is formatted into the detailed
                    // failure string instead of the generic one.
                    if (obj != null) {
                        String temp = context.getString(R.string.connect_socketserver_failed4);
                        msg = String.format(temp, obj.toString());
                    }
                    BaseDialog dialog = new MessageDialog(context,
                            context.getString(R.string.dialog_title_default), msg, false);
                    // Confirming this dialog disconnects the shared BroadcastClient through
                    // ConfirmClickListener.
                    dialog.setPositiveButton(R.string.btn_confirm, true, new ConfirmClickListener());
                    dialog.show();
                }
                break;

            default:
                break;
            }

        }

        @Override
        public String buildStatusMessage(int p) {
            final JSONObject json = new JSONObject();
            String ID = "9011", Value = "1", VciStatus = MainActivity.vciConnected ? "1" : "0";
            try {
                switch (p) {
                case 3:
                    json.put("ID", ID);
                    json.put("Value", Value);
                    json.put("VciStatus", VciStatus);
                    break;
                default:
                    return "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String result = null;
            if (GDApplication.isLineSocketMode) {
                // Line mode ends each message with CR LF; the other mode sends bare JSON, which
                // matches onReceive joining pieces there instead.
                result = json.toString() + "\r\n";
            } else {
                result = json.toString();
            }
            return result;
        }

        @Override
        public void onReceive(String result) {
            boolean result1 = true;
            // Default error text, used only when a 2001 reply lists no vehicles.
            String errorMessage = "没有获取到服务端返回的车辆信息";
            if (!GDApplication.isLineSocketMode) {
                if (TextUtils.isEmpty(receiveBuffer)) {
                    receiveBuffer = result;
                } else {
                    StringBuilder temp = new StringBuilder();
                    temp.append(receiveBuffer).append(result);
                    receiveBuffer = temp.toString();
                }
                // 数据校验
                try {
                    new JSONObject(receiveBuffer);
                } catch (JSONException e) {
                    result1 = false;
                    CoreUtils.logErrorTag("jdoe", "开始拼接数据，收到的数据是:" + result);
                    // A piece that parses alone as a reply with ID is a whole message; earlier unparsed text is dropped.
                    try {
                        if (new JSONObject(result).has("ID")) {
                            receiveBuffer = result;
                            result1 = true;
                        }
                    } catch (JSONException e2) {
                        // still incomplete, keep joining
                    }
                }
                // Clearing the buffer after a complete message keeps the next reply from being
                // joined onto it.
                if (result1) {
                    result = receiveBuffer;
                    receiveBuffer = "";
                } else {
                    // An incomplete buffer waits for more data; nothing is dispatched yet.
                    return;
                }
            }

            CoreUtils.logDebug(TAG, "dealReceiveMessage:" + result);
            // 解析服务端返回的数据
            try {
                final JSONObject json = new JSONObject(result);
                // Replies without an ID, or with an ID other than 2021, 2000 or 2001, are ignored;
                // a missing key or wrong type throws into the catch below and drops the rest of
                // that reply.
                if (json.has("ID")) {
                    JSONArray vehicleInfoArray;
                    switch (json.getString("ID")) {
                    case "2021":
                        // Value 1, compared ignoring case, sets dataReceived; any other value
                        // clears it.
                        if ("1".equalsIgnoreCase(json.getString("Value"))) {
                            CoreUtils.logDebug(TAG, "服务器反馈：数据接收成功:");
                            dataReceived = true;
                        } else {
                            CoreUtils.logErrorTag(TAG, "服务器反馈：数据接收失败:");
                            dataReceived = false;
                        }
                        break;

                    case "2000":
                        // Both keys are read before the timeout is cancelled, so a login reply
                        // missing either key throws and leaves the pending timeout to fire.
                        String login_status = json.getString("login_status");
                        String message = json.getString("login_message");
                        timeoutHandler.removeMessages(6546);
                        // Status 0 re-arms the timeout for another 8000 ms, now waiting for the
                        // 2001 vehicle list.
                        if ("0".equalsIgnoreCase(login_status)) {
                            CoreUtils.logDebug(TAG, "登录验证成功:");
                            Message msg = new Message();
                            msg.what = 6546;
                            msg.obj = "没有获取到服务端返回的车辆信息";
                            timeoutHandler.sendMessageDelayed(msg, 8000);
                        } else {
                            CoreUtils.logErrorTag(TAG, "登录验证失败:");
                            errorMessage = "登录验证失败:" + message;
                            showError(errorMessage);
                        }
                        break;

                    case "2001":
                        CoreUtils.logDebug(TAG, "服务端下发待检车辆数据");
                        vehicleInfoArray = json.getJSONArray("LicensePlate");
                        if (vehicleInfoArray != null && vehicleInfoArray.length() > 0) {
                            // The first vehicle becomes the default; with several vehicles, the
                            // pick made in VehicleSelectListener overwrites these fields before
                            // success is reported.
                            JSONObject obj = vehicleInfoArray.getJSONObject(0);
                            licensePlateNumber = obj.getString("LicensePlateNumber");
                            vin = obj.getString("VIN");
                            fuelType = obj.getString("FuelType");
                            timeoutHandler.removeMessages(6546);
                            // 有多个车辆需要用户选择
                            if (vehicleInfoArray.length() > 1) {
                                // Success is deferred until an entry is tapped; the listener gets
                                // the same array, so the tapped position indexes it directly.
                                vehicleDialog = new AdasCache(context, vehicleInfoArray, new VehicleSelectListener(SocketVehicleDataParser.this, vehicleInfoArray));
                                vehicleDialog.setCancelable(false);
                                vehicleDialog.show();
                            } else {
                                // A single vehicle is reported as success at once, and
                                // notifyResult then clears the callback.
                                notifyResult(true, 0);
                            }
                        } else {
                            timeoutHandler.removeMessages(6546);
                            // An empty LicensePlate array ends the attempt with the default error
                            // text.
                            showError(errorMessage);
                        }
                        break;

                    default:
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 开始获取车辆信息超时处理 */
    public final class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only code 6546 is handled; both places that arm it set msg.obj to a String, and that
            // text becomes the error dialog message.
            int what = msg.what;

            if (what == 6546) {
                showError(msg.obj.toString());
            }
        }
    }

    /**
     * 错误弹窗点击事件回调
     */
    public static final class AlphaBetaClickCallback implements DialogManager.DialogCallback {
        /**
         * Both buttons of the error dialog only log; showError has already disconnected and
         * notified the callback.
         */
        @Override
        public void onConfirm() {
            CoreUtils.logDebug(TAG, "--onAlphaClick--");
        }

        @Override
        public void onCancel() {
            CoreUtils.logDebug(TAG, "--onBetaClick--");
        }
    }

    /**
     * Success calls onSuccess and clears callback, so any later call does nothing; for example, a
     * showError after a reported success still shows its dialog but reaches no callback. Failure
     * keeps the callback, so repeated failures can each reach onError.
     */
    public void notifyResult(boolean result, int errorCode) {
        if (callback != null) {
            if (result) {
                callback.onSuccess();
                callback = null;
            } else {
                // In line mode, failures are never forwarded to the callback.
                if (GDApplication.isLineSocketMode) {
                    return;
                }
                callback.onError(errorCode);
            }
        }
    }
}
