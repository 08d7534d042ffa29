/*
 * Connects the diagnostic app to a socket server and turns diagnosis results into JSON messages
 * for that server. The server address comes either from stored preferences or from a UDP
 * broadcast. One shared instance holds the connection state (connectTask, socketTask, server
 * address, socketEnabled) and the per-session upload state (timeDiff, ecuAddr, readyAbbreviations,
 * milLampState and similar) that the builder and sender methods read. connectServer or
 * connectSocketOnly must run first: they set socketEnabled, create the dialog manager that
 * showConnectError uses, and register a listener with BroadcastClient. The getXxxJson methods
 * return Gson strings in a V2 or legacy shape chosen by GDApplication.isJsonV2, while the sendXxx
 * methods build org.json objects and push them through BroadcastClient.
 */
package app.socket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_IUPRData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.EcuInfoUtils;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.google.gson.Gson;

import config.ConfigStore;

import app.common.CarInfo;
import app.dialog.ItemPickerDialog;
import app.dialog.LoadingDialog;
import app.diag.DiagnoseFlowManager;
import app.diagnose.DiagnoseFragment;
import app.diagnose.bean.AbbreviationBean2;
import app.diagnose.bean.IuprBean;
import app.diagnose.bean.SocketSendCheckResult;
import app.diagnose.bean.SocketSendDataStreamInfo;
import app.diagnose.bean.SocketSendFaultCodeInfo;
import app.diagnose.bean.SocketSendIuprInfo;
import app.diagnose.ui.CertCallback;
import app.socket2.BroadcastClient;
import app.socket2.BroadcastSender;
import location.LocationManager;
import app.util2.CoreUtils;

import prefs.PreferenceStore;

import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udp.UdpReceiveThread;

/**
 * 诊断数据管理器
 */
public final class DiagnoseUploader {
    // 单例实例
    public static DiagnoseUploader instance;

    // Context
    public Context context;

    // Socket 相关资源
    public SocketVehicleDataParser socketTask;       // Socket解析器
    /**
     * Created afresh on each connectServer call; its listener is registered with BroadcastClient,
     * and each branch fills in its callback and eventListener.
     */
    public ConnectTask connectTask;                 // 连接任务

    // 业务数据
    public ArrayList readyAbbreviations;
    /**
     * Time in milliseconds of the last call sendDataStream accepted, used for its one-second
     * throttle; it starts at 0, so the first call goes through.
     */
    public long lastSendTime;
    /**
     * Refreshed from the current report just before each freeze-frame or vehicle-info send; its
     * serial number goes into the message.
     */
    public CarInfo loginInfo;
    /**
     * Holds the OBD check dialog that opens after connectSocketOnly succeeds; the caller's
     * ResultListener is handed to that dialog.
     */
    public ItemPickerDialog faultDialog;

    /**
     * True only when the ipport_switch preference is 0; it gates the send methods and decides
     * whether the connect flows prompt for server settings.
     */
    public boolean socketEnabled = false;

    // 服务器配置
    public String serverIp;
    /**
     * Kept as a string, whether it comes from preferences or from discovery; Integer.valueOf
     * converts it only at connect time.
     */
    public String serverPort;
    /**
     * Passed through unchanged to BroadcastClient.connectTo; it defaults to 1 when read from
     * preferences.
     */
    public int serverType;


    // 上传数据
    public JSONObject locationJson;
    /**
     * getCheckResultJson compares this with "0": "0" judges the check by the MIL state alone, and
     * any other value also applies the readiness rule.
     */
    public String checkType = "1";
    /**
     * Only chooses which readiness log line getCheckResultJson writes; it never changes the check
     * result.
     */
    public int ignitionType;
    /**
     * getCheckResultJson requires 0 for a pass, and getFaultCodeJson picks which fault statuses to
     * upload by this value (0, 1 or anything else).
     */
    public int milLampState;
    /**
     * Written by buildEcuInfoArray from the first ECU's name. It is read by sendDataStream and by
     * the readiness and IUPR entries of sendDiagnosisResult, so it reflects whichever ECU list was
     * built last, and it is null if none was built.
     */
    public String ecuAddr;
    /**
     * Copied unchanged into the CommunicationStatus field of the diagnosis result.
     */
    public String communicationStatus;
    /**
     * Copied unchanged into OBDMILStatus of the diagnosis result; this is separate from MILStatus,
     * which is derived from the vehicle info's lamp status.
     */
    public String obdMilStatus;
    /**
     * Offset in milliseconds added to every sendTime. Only sendVehicleInfo loads it, from the
     * sychronized_time_dif preference, so it stays 0 until that runs. Example: a value of 1500
     * stamps a message 1.5 s later than the device clock.
     */
    public long timeDiff;

    // OBD协议相关
    public String obdProtocol;
    /**
     * Created lazily by both connect methods; showConnectError dereferences it, so it must exist
     * before any connection error is shown.
     */
    public DialogManager dialog;

    // 单例获取
    public static DiagnoseUploader getInstance(Context context) {
        // Lazily creates the single shared instance; the context passed on the first call is kept,
        // and contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new DiagnoseUploader(context);
        }
        return instance;
    }

    /**
     * Starts with an empty ready list, so getCheckResultJson can iterate it before
     * getReadyStateJson runs; server settings are loaded by the connect methods, not here.
     */
    public DiagnoseUploader(Context context) {
        this.readyAbbreviations = new ArrayList<>();
        this.context = context;
    }

    // 连接回调接口
    public interface ResultListener {
        /**
         * true means the flow may go on, which includes the case where the user declines to set up
         * a server; false means a validation or connection failure.
         */
        void onFinished(boolean success);
        /**
         * Receives the code forwarded by the task's event listener; onFinished is not called along
         * with it.
         */
        void onError(int errorCode);
    }

    // ==============================================
    // 核心：Socket 连接流程
    // ==============================================
    /**
     * 连接服务器：已配置时直接连接，否则通过广播获取服务器地址
     */
    public final void connectServer(final ResultListener listener) {
        // 简易模式检测
        if (MainActivity.isSimpleMode && !AppUtils.isSyncMode(context)) {
            // In simple mode outside sync mode, the server step is skipped: the flow either opens
            // the diagnose screen or asks to exit, and the listener is never called.
            final Activity activity = (Activity) context;
            final boolean isHTTMCheck = DiagnoseFlowManager.getInstance().isCurrentDiag("HTT_M_CHECK_DIAG");

            if (isHTTMCheck) {
                AppUtils.startActivity(activity, DiagnoseActivity.class, null);
            } else {
                DiagnoseFlowManager.getInstance().showExitConfirm(activity);
            }
            return;
        }

        // 读取服务器配置
        int isOnline = PreferenceStore.getInstance(context).getInt("ipport_switch", 1);
        // A new task on every call, so a previous attempt's callbacks are not reused; its listener
        // reaches the shared client before any connect or broadcast below starts.
        connectTask = new ConnectTask(context);
        BroadcastClient.getInstance().setListener(connectTask.listener);

        // 判断是否启用socket
        if (isOnline == 0) {
            // Only an explicit 0 enables the socket, and the preference defaults to 1, so an unset
            // switch leaves it off. The values logged next are left over from a previous call,
            // because the address is reread only afterwards.
            socketEnabled = true;
            CoreUtils.logDebug("haizhi", "inside.serverIp=" + serverIp + ",serverPort=" + serverPort + ",serverType=" + serverType);
        } else {
            socketEnabled = false;
        }

        // Kept across calls; it must exist before showConnectError is reached below.
        if (dialog == null) {
            dialog = new DialogManager();
        }
        CoreUtils.logInfo("haizhi", "HTT SOCKET 是否开启:" + socketEnabled);

        // 读取服务器参数
        serverIp = PreferenceStore.getInstance(context).getString("server_ip");
        // The address is reread on every call, so values saved in the settings screen apply to the
        // next attempt.
        serverPort = PreferenceStore.getInstance(context).getString("server_port");
        serverType = PreferenceStore.getInstance(context).getInt("server_type", 1);

        // Sync mode, or a socket or sync device, takes the first branch, which can find the server
        // by broadcast. Every other device needs socketEnabled and a stored, valid address.
        boolean isWeakNetwork = AppUtils.isSyncMode(context) || GDApplication.isSocketDevice || GDApplication.isSyncDevice;

        if (isWeakNetwork) {
            // With no stored address, the server is found over UDP broadcast, and onServerInfo
            // then connects to the address that was found.
            if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                // 自动获取IP
                LoadingDialog.showLoadingInternal(context, context.getString(R.string.socket_server_connecting), false);
                // onServerInfo overwrites the address fields with the discovered values, so the
                // error dialog in onError shows the address that was actually tried.
                connectTask.callback = new ConnectHelper() {
                    @Override
                    public void onServerInfo(String ip, String port, int type) {
                        CoreUtils.logDebug("HZS", "getIpPort ip=" + ip + ",port=" + port + ",serverType=" + type);
                        serverIp = ip;
                        serverPort = port;
                        serverType = type;
                        LoadingDialog.showLoadingInternal(context, context.getString(R.string.socket_server_connecting), false);
                        // Integer.valueOf throws NumberFormatException if the discovered port is
                        // not numeric; in this branch the port does not pass through isValidPort.
                        BroadcastClient.getInstance().connectTo(ip, Integer.valueOf(serverPort), type);
                    }

                    @Override
                    public void onSuccess() {
                        // The listener hears of success before the optional sync request, which
                        // then puts up its own spinner.
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(true);
                        // Only sync mode or a sync device sends sendConfig(4) after connecting;
                        // other devices finish here.
                        if (AppUtils.isSyncMode(context) || GDApplication.isSyncDevice) {
                            LoadingDialog.showLoadingInternal(context, "正在同步服务器...", false);
                            BroadcastClient.getInstance().sendConfig(4);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Only code -1 gets a dialog naming the server address; every error still
                        // dismisses the spinner and reports false.
                        if (code == -1) {
                            showConnectError(context.getString(R.string.connect_socketserver_failed2, serverIp + " :" + serverPort));
                        }
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(false);
                    }
                };
                // Coded errors from the task go to listener.onError only; onFinished is not called
                // from this path.
                connectTask.eventListener = new EventListener() {
                    @Override
                    public void onError(int code, String errMsg) {
                        listener.onError(code);
                    }
                };
                // 启动广播连接
                BroadcastClient client = BroadcastClient.getInstance();
                // The multicast socket and its receive thread are created once per client and
                // reused afterwards. If opening the socket fails, the error is only printed and
                // the broadcast below is still started.
                if (client.socket == null) {
                    try {
                        client.socket = new MulticastSocket(client.clientPort);
                        new UdpReceiveThread(client.socket, client.messageHandler).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any pending 12809 message is removed before it is rescheduled 3 s out, so
                // repeated calls leave one pending message rather than several.
                client.messageHandler.removeMessages(12809);
                client.messageHandler.sendEmptyMessageDelayed(12809, 3000L);
                // A fresh BroadcastSender thread is started on the shared client for each attempt.
                new BroadcastSender(client).start();

            } else if (!AppUtils.isValidIp(serverIp)) {
                // A stored but malformed IP fails at once: an error dialog that can open settings,
                // then false.
                showConnectError(context.getString(R.string.input_ip_tip));
                listener.onFinished(false);

            } else if (!AppUtils.isValidPort(serverPort)) {
                showConnectError(context.getString(R.string.input_port_tip));
                listener.onFinished(false);

            } else {
                // 服务器已配置，直接连接
                LoadingDialog.showLoadingInternal(context, context.getString(R.string.socket_server_connecting), false);
                // All three connect paths install the same success and error handling; only the
                // broadcast path does anything in onServerInfo.
                connectTask.callback = new ConnectHelper() {
                    @Override
                    public void onServerInfo(String ip, String port, int type) {
                        // 空实现
                    }

                    @Override
                    public void onSuccess() {
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(true);
                        if (AppUtils.isSyncMode(context) || GDApplication.isSyncDevice) {
                            LoadingDialog.showLoadingInternal(context, "正在同步服务器...", false);
                            BroadcastClient.getInstance().sendConfig(4);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (code == -1) {
                            showConnectError(context.getString(R.string.connect_socketserver_failed2, serverIp + " :" + serverPort));
                        }
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(false);
                    }
                };
                connectTask.eventListener = new EventListener() {
                    @Override
                    public void onError(int code, String errMsg) {
                        listener.onError(code);
                    }
                };
                // 已配置直接连接
                BroadcastClient.getInstance().connectTo(serverIp, Integer.valueOf(serverPort), serverType);
            }
        } else {
            // On other devices a disabled socket does not end with false: the user is offered the
            // settings screen. Confirming opens it without notifying the listener; cancelling
            // reports true.
            if (!socketEnabled) {
                // 未开启Socket时提示设置服务器
                dialog.showConfirmDialogWithMessage(context, "检测到服务器IP及端口号未设置,会导致检测数据无法提交，是否设置?", new DialogManager.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        Bundle intentExtras = new Bundle();
                        // The settings activity is told which fragment to show by class name and
                        // is given the communication-settings title.
                        intentExtras.putString("fragmentName", CertCallback.class.getName());
                        intentExtras.putString("title", context.getString(R.string.communication_settings));

                        Intent intent;
                        // Sync mode or a sync device opens SettingActivity and every other device
                        // opens MineModelActivity; SINGLE_TOP reuses the screen if it is already
                        // on top.
                        if (AppUtils.isSyncMode(context) || GDApplication.isSyncDevice) {
                            intent = new Intent(context, SettingActivity.class);
                        } else {
                            intent = new Intent(context, MineModelActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(intentExtras);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        // Declining to set up a server still reports true to the caller.
                        listener.onFinished(true);
                    }
                });
                // Without this return, the address checks and connect below would run while the
                // prompt is still open.
                return;
            }

            // Unlike the broadcast branch, an empty stored address is an error here, because there
            // is no discovery fallback.
            if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                showConnectError(context.getString(R.string.connect_socketserver_failed3));
                // Each validation failure shows one dialog that can open settings and reports
                // false; no connection is attempted.
                listener.onFinished(false);

            } else if (!AppUtils.isValidIp(serverIp)) {
                showConnectError(context.getString(R.string.input_ip_tip));
                listener.onFinished(false);

            } else if (!AppUtils.isValidPort(serverPort)) {
                showConnectError(context.getString(R.string.input_port_tip));
                listener.onFinished(false);

            } else {
                // This path uses showLoadingMessage, while the broadcast path uses
                // showLoadingInternal with a false flag.
                LoadingDialog.showLoadingMessage(context, context.getString(R.string.socket_server_connecting));
                connectTask.callback = new ConnectHelper() {
                    @Override
                    public void onServerInfo(String ip, String port, int type) {
                        // 空实现
                    }

                    @Override
                    public void onSuccess() {
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(true);
                        if (AppUtils.isSyncMode(context) || GDApplication.isSyncDevice) {
                            LoadingDialog.showLoadingInternal(context, "正在同步服务器...", false);
                            BroadcastClient.getInstance().sendConfig(4);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (code == -1) {
                            showConnectError(context.getString(R.string.connect_socketserver_failed2, serverIp + " :" + serverPort));
                        }
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(false);
                    }
                };
                connectTask.eventListener = new EventListener() {
                    @Override
                    public void onError(int code, String errMsg) {
                        listener.onError(code);
                    }
                };
                BroadcastClient.getInstance().connectTo(serverIp, Integer.valueOf(serverPort), serverType);
            }
        }
    }

    /**
     * 仅Socket连接流程
     */
    public final void connectSocketOnly(final ResultListener listener) {
        // 简易模式检测
        if (MainActivity.isSimpleMode) {
            // Simple mode ends the flow here whatever the sync mode, unlike connectServer, and the
            // listener is not called.
            final Activity activity = (Activity) context;
            final boolean isHTTMCheck = DiagnoseFlowManager.getInstance().isCurrentDiag("HTT_M_CHECK_DIAG");

            if (isHTTMCheck) {
                AppUtils.startActivity(activity, DiagnoseActivity.class, null);
            } else {
                DiagnoseFlowManager.getInstance().showExitConfirm(activity);
            }
            return;
        }

        // 读取在线开关
        int isOnline = PreferenceStore.getInstance(context).getInt("ipport_switch", 1);
        // The parser and its socket listener are created only when the switch is 0; otherwise
        // socketTask keeps its earlier value, possibly null, which isConnected and
        // sendDiagnosisResult depend on.
        if (isOnline == 0) {
            socketEnabled = true;
            // A new parser on every enabled call; its socketListener is handed to the shared
            // client and its callback is set below.
            socketTask = new SocketVehicleDataParser(context);
            BroadcastClient.getInstance().setListener(socketTask.socketListener);
            CoreUtils.logDebug("haizhi", "inside.serverIp=" + serverIp + ",serverPort=" + serverPort + ",serverType=" + serverType);
        } else {
            socketEnabled = false;
        }

        if (dialog == null) {
            dialog = new DialogManager();
        }
        CoreUtils.logInfo("haizhi", "HTT SOCKET 是否开启:" + socketEnabled);



        // 开启Socket
        if (socketEnabled) {
            // The address is read only when the socket is enabled, so a disabled switch leaves the
            // previous address fields untouched.
            serverIp = PreferenceStore.getInstance(context).getString("server_ip");
            serverPort = PreferenceStore.getInstance(context).getString("server_port");
            serverType = PreferenceStore.getInstance(context).getInt("server_type", 1);

            // 校验服务器参数
            if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                // Empty, invalid-IP and invalid-port cases each show one dialog that can open
                // settings, then report false.
                showConnectError(context.getString(R.string.connect_socketserver_failed3));
                listener.onFinished(false);

            } else if (!AppUtils.isValidIp(serverIp)) {
                showConnectError(context.getString(R.string.input_ip_tip));
                listener.onFinished(false);

            } else if (!AppUtils.isValidPort(serverPort)) {
                showConnectError(context.getString(R.string.input_port_tip));
                listener.onFinished(false);

            } else {
                // 启动Socket连接
                LoadingDialog.showLoadingMessage(context, context.getString(R.string.socket_server_connecting));

                // On success the caller's listener is not called directly: it is passed, with four
                // option labels, to an OBD check dialog that takes over the flow.
                socketTask.callback = new ConnectHelper() {
                    @Override
                    public void onServerInfo(String ip, String port, int type) {
                        // 空实现
                    }

                    @Override
                    public void onSuccess() {
                        LoadingDialog.dismissLoading(context);
                        faultDialog = new ObdCheckDialog(DiagnoseUploader.this, context, context.getString(R.string.tv_fault_normalcode), context.getString(R.string.connector_damage), context.getString(R.string.not_found_connector), context
                                .getString(R.string.obd_is_normal), listener);
                        // Neither the back key nor a touch outside closes the dialog, so the flow
                        // can go on only through its own choices.
                        faultDialog.setCancelable(false);
                        faultDialog.setCanceledOnTouchOutside(false);
                        faultDialog.showDialog();

                    }

                    @Override
                    public void onError(int code) {
                        // As in connectServer, only code -1 names the server address in an error
                        // dialog.
                        if (code == -1) {
                            showConnectError(context.getString(R.string.connect_socketserver_failed2, serverIp + " :" + serverPort));
                        }
                        LoadingDialog.dismissLoading(context);
                        listener.onFinished(false);
                    }
                };
                // Only the callback is assigned on this path, whereas connectServer also sets an
                // event listener for coded errors.
                BroadcastClient.getInstance().connectTo(serverIp, Integer.valueOf(serverPort), serverType);
            }
        } else {
            // 未开启Socket时提示设置服务器
            dialog.showConfirmDialogWithMessage(context, "检测到服务器IP及端口号未设置,会导致检测数据无法提交，是否设置?", new DialogManager.DialogCallback() {
                @Override
                public void onConfirm() {
                    Bundle intentExtras = new Bundle();
                    intentExtras.putString("fragmentName", CertCallback.class.getName());
                    intentExtras.putString("title", context.getString(R.string.communication_settings));

                    Intent intent;
                    if (AppUtils.isSyncMode(context) || GDApplication.isSyncDevice) {
                        intent = new Intent(context, SettingActivity.class);
                    } else {
                        intent = new Intent(context, MineModelActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(intentExtras);
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {
                    // As in connectServer, declining to set up a server reports true.
                    listener.onFinished(true);
                }
            });
        }
    }

    // ==============================================
    // 数据JSON构造方法
    // ==============================================
    /** 诊断结果上传 */
    public final String getCheckResultJson() {
        // Builds the type 20 uploadCheckResult message. check_result is -1 when the vehicle info's
        // OBDGBFlag is "0", 0 when the check passes or there is no vehicle info, and 1 otherwise.
        // The readiness rule reads readyAbbreviations, so getReadyStateJson must run first for it
        // to see any data.
        SocketSendCheckResult info = new SocketSendCheckResult();
        info.setType(20);
        info.setMessage("uploadCheckResult");
        info.setLocation(MainActivity.location);
        info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
        info.setSendTime(System.currentTimeMillis() + timeDiff);
        info.setVehicle(EcuInfoUtils.ecuHelper);

        SocketVehicleInfo vehicleInfo = EcuInfoUtils.ecuHelper;
        // Starts as a failure; only the paths below move it to 0 or -1.
        int checkResult = 1;
        if (vehicleInfo != null) {
            String obdGbFlag = vehicleInfo.getOBDGBFlag();
            LaunchLogger.logWarning("htt", "getOBDGBFlag obdGBFlag=" + obdGbFlag);
            // An OBDGBFlag of "0" gives -1 without looking at the lamps or readiness.
            if (!TextUtils.isEmpty(obdGbFlag) && obdGbFlag.equals("0")) {
                checkResult = -1;
            } else {
                // 根据故障灯、检测类型及就绪状态判断检测是否合格
                LaunchLogger.logWarning("htt", "isCheckQualified checkType=" + checkType + "--milLampState=" + milLampState);
                // Both stored lamp preferences must be 0; otherwise the result stays 1, whatever
                // the live MIL state.
                int milLampLight = PreferenceStore.getInstance(context).getInt("mil_lamp_light", 0);
                int engineFaultLamp = PreferenceStore.getInstance(context).getInt("engine_fault_lamp", 0);
                boolean qualified = false;
                boolean logResult = true;
                if (milLampLight == 0 && engineFaultLamp == 0) {
                    // With checkType "0", a MIL state of 0 alone passes; any other checkType needs
                    // MIL 0 plus the readiness rule below.
                    if ("0".equals(checkType)) {
                        qualified = milLampState == 0;
                    } else if (milLampState == 0) {
                        LaunchLogger.logWarning("htt", "EmissionDectionFragment-->isAbbreviationQulified enter.ignitionType=" + ignitionType);
                        boolean abbreviationQualified;
                        // Readiness rule: among the supported monitors, those whose value is "2"
                        // are counted as not ready, and at most 2 passes. Example: 6 supported
                        // with 2 not ready passes, while 3 not ready fails. An empty or null list
                        // fails.
                        if (readyAbbreviations != null && !readyAbbreviations.isEmpty()) {
                            ArrayList<AbbreviationBean> supportedList = new ArrayList<>();
                            for (Object o : readyAbbreviations) {
                                AbbreviationBean abbreviationBean = (AbbreviationBean) o;
                                // Null entries and abbreviations not in the supported list are
                                // dropped before counting.
                                if (abbreviationBean != null && isAbbreviationSupported(abbreviationBean.getAbbreviation())) {
                                    supportedList.add(abbreviationBean);
                                }
                            }
                            List<AbbreviationBean> unreadyList = filterUnready(supportedList);
                            if (ignitionType == 0) {
                                LaunchLogger.logWarning("htt", "unAbbreviationList=" + unreadyList);
                            } else {
                                LaunchLogger.logWarning("htt", "unReadyBeans size=" + unreadyList.size());
                            }
                            // The threshold counts entries, not a share. Example: 2 not ready out
                            // of 3 supported still passes.
                            abbreviationQualified = unreadyList.size() <= 2;
                        } else {
                            abbreviationQualified = false;
                        }
                        LaunchLogger.logWarning("htt", "isAbbreviationQulified exit.result=" + abbreviationQualified);
                        if (abbreviationQualified) {
                            qualified = true;
                            // The passing readiness path has already logged its result, so the
                            // general result log below is skipped.
                            logResult = false;
                        }
                    }
                }
                if (logResult) {
                    LaunchLogger.logWarning("htt", "isCheckQualified result=" + qualified);
                }
                if (qualified) {
                    checkResult = 0;
                }
            }
        } else {
            // A missing ECU helper counts as a pass.
            checkResult = 0;
        }
        info.setCheck_result(checkResult);
        info.setApp_version(AppUtils.getAppVersion(context));

        // The firmware version is looked up in ConfigStore under the device serial number and is
        // null when no entry exists.
        String firmwareVersion = ConfigStore.getInstance().getString(PreferenceStore.getInstance(context).getString("serialNo"), null);
        info.setFirmware_version(firmwareVersion);

        String result = new Gson().toJson(info);
        LaunchLogger.logWarning("htt", "EmissionDectionFragment-->checkResultJson=" + result);
        return result;
    }

    /** 数据流上传 */
    public final String getDataStreamJson(ArrayList<BasicBean> datas) {
        // Keeps only EP_DataStreamBean entries; null or empty input gives an empty list rather
        // than an error.
        ArrayList<EP_DataStreamBean> list = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (BasicBean bean : datas) {
                if (null != bean && bean instanceof EP_DataStreamBean) {
                    list.add((EP_DataStreamBean) bean);
                }
            }
        }

        String dataStreamJson;
        Gson gson = new Gson();
        // Both formats send type 10. V2 attaches the ECU helper as vehicle, while the legacy
        // format carries the VIN in windows_vin instead.
        if (GDApplication.isJsonV2) {
            SocketSendDataStreamInfo info = new SocketSendDataStreamInfo();
            info.setType(10);
            info.setMessage("sendRealtimeDataStream");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);
            info.setDatastreamInfo(list);
            info.setVehicle(EcuInfoUtils.ecuHelper);
            dataStreamJson = gson.toJson(info);
        } else {
            SocketSendRealTimeDataStreamInfo info = new SocketSendRealTimeDataStreamInfo();
            info.setType(10);
            info.setMessage("sendRealtimeDataStream");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);
            info.setWindows_vin(DiagnoseConstants.VIN_CODE);
            info.setDatastreamInfo(list);
            info.setWindows_vin(DiagnoseConstants.VIN_CODE);
            dataStreamJson = gson.toJson(info);
        }
        LaunchLogger.logWarning("htt", "getHttDataStreamInfoJson=" + dataStreamJson);
        return dataStreamJson;
    }

    /** 故障码上传 */
    public final String getFaultCodeJson(ArrayList<BasicBean> datas) {
        // Keeps only fault-code beans. The legacy format uploads all of them, while V2 filters
        // them by OBD protocol and MIL state.
        ArrayList<BasicFaultCodeBean> list = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (BasicBean bean : datas) {
                if (null != bean && bean instanceof BasicFaultCodeBean) {
                    list.add((BasicFaultCodeBean) bean);
                }
            }
        }

        String faultCodeJson;
        Gson gson = new Gson();
        if (GDApplication.isJsonV2) {
            // 按协议类型和故障灯状态筛选需上传的故障码
            String obdType = obdProtocol;
            // obdProtocol may be null; equalsIgnoreCase then returns false, and the non-CN-OBD-6
            // rule applies.
            int milState = milLampState;
            ArrayList<BasicFaultCodeBean> uploadedFaultList = new ArrayList<>();

            // V2 filter, using the labels sendDiagnosisResult gives these codes ("3" current, "10"
            // permanent): CN-OBD-6 with MIL 0 sends permanent codes only, and CN-OBD-6 with any
            // other MIL sends current and permanent codes. Other protocols send current codes only
            // when MIL is 1, and nothing otherwise.
            if ("CN-OBD-6".equalsIgnoreCase(obdType)) {
                if (milState == 0) {
                    if (!list.isEmpty()) {
                        for (BasicFaultCodeBean bean : list) {
                            if (bean != null && "10".equals(bean.getStatus())) {
                                uploadedFaultList.add(bean);
                            }
                        }
                    }
                } else {
                    // Example: with statuses 3, 7 and 10, CN-OBD-6 gives [10] for MIL 0 and [3,
                    // 10] for MIL 1, and another protocol with MIL 1 gives [3].
                    if (!list.isEmpty()) {
                        for (BasicFaultCodeBean bean : list) {
                            if (bean != null && ("3".equals(bean.getStatus()) || "10".equals(bean.getStatus()))) {
                                uploadedFaultList.add(bean);
                            }
                        }
                    }
                }
            } else if (milState == 1 && !list.isEmpty()) {
                for (BasicFaultCodeBean bean : list) {
                    if (bean != null && "3".equals(bean.getStatus())) {
                        uploadedFaultList.add(bean);
                    }
                }
            }
            LaunchLogger.logWarning("htt", "getHTT80UploadedFaultList exit.list=" + uploadedFaultList);
            // The filtered list is sent with the ECU helper as vehicle; in V2, status "7" codes
            // are never included.
            SocketVehicleInfo vehicleInfo = EcuInfoUtils.ecuHelper;
            SocketSendFaultCodeInfo info = new SocketSendFaultCodeInfo();
            info.setType(6);
            info.setMessage("sendFaultCodeInfo");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);
            info.setFaultcodeInfo(uploadedFaultList);
            info.setVehicle(vehicleInfo);
            faultCodeJson = gson.toJson(info);
        } else {
            // The legacy message keeps type 6 but carries the whole unfiltered list and the VIN.
            SocketSendVehicleInfo info = new SocketSendVehicleInfo();
            info.setType(6);
            info.setMessage("sendFaultCodeInfo");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);
            info.setWindows_vin(DiagnoseConstants.VIN_CODE);
            info.setFaultcodeInfo(list);
            faultCodeJson = gson.toJson(info);
        }
        LaunchLogger.logWarning("htt", "getHttDtcInfoJson=" + faultCodeJson);
        return faultCodeJson;
    }

    /** 冻结帧上传 */
    public final String getFreezeFrameJson(ArrayList<BasicBean> datas) {
        // Keeps EP_FreezeBean entries only. Both formats send type 9 sendFreezeData and differ
        // only in carrying the ECU helper or the VIN.
        ArrayList<EP_FreezeBean> list = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (BasicBean bean : datas) {
                if (null != bean && bean instanceof EP_FreezeBean) {
                    list.add((EP_FreezeBean) bean);
                }
            }
        }

        String freezeJson;
        Gson gson = new Gson();
        if (GDApplication.isJsonV2) {
            // Written out in full because the unqualified SocketSendFreezeInfo in the legacy
            // branch is a different class from this package.
            app.diagnose.bean.SocketSendFreezeInfo info = new app.diagnose.bean.SocketSendFreezeInfo();
            info.setType(9);
            info.setMessage("sendFreezeData");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);
            info.setFreeze_frame_data(list);
            info.setVehicle(EcuInfoUtils.ecuHelper);
            freezeJson = gson.toJson(info);
        } else {
            SocketSendFreezeInfo info = new SocketSendFreezeInfo();
            info.setType(9);
            info.setMessage("sendFreezeData");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);
            info.setWindows_vin(DiagnoseConstants.VIN_CODE);
            info.setFreeze_frame_data(list);
            freezeJson = gson.toJson(info);
        }
        LaunchLogger.logWarning("htt", "getHttFreezeFrameInfoJson=" + freezeJson);
        return freezeJson;
    }

    /** IUPR数据上传 */
    public final String getIuprJson(ArrayList<BasicBean> datas) {
        // Precondition: datas is non-null and non-empty, and its first element is an EP_IUPRData;
        // only that element is read. A null first element still yields a message, just without
        // counts or rows.
        Gson gson = new Gson();
        String iuprJson;
        EP_IUPRData iuprData = (EP_IUPRData) datas.get(0);

        if (GDApplication.isJsonV2) {
            SocketSendIuprInfo info = new SocketSendIuprInfo();
            info.setType(8);
            info.setMessage("sendIUPRData");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);

            // Each IUPR row is copied into an IuprBean: title becomes context, count becomes
            // completionTimes, successCount becomes matchConditionTimes and iuprRate becomes
            // ratio.
            if (iuprData != null) {
                List<EP_IUPRData.EP_IUPR> iuprList = iuprData.getListIUPR();
                if (iuprList != null && !iuprList.isEmpty()) {
                    ArrayList<IuprBean> iuprBeans = new ArrayList<>();
                    for (EP_IUPRData.EP_IUPR EPIuprBean : iuprList) {
                        IuprBean bean = new IuprBean();
                        bean.setAbbreviation(EPIuprBean.getAbbreviation());
                        bean.setContext(EPIuprBean.getTitle());
                        bean.setCompletionTimes(EPIuprBean.getCount());
                        bean.setMatchConditionTimes(EPIuprBean.getSuccessCount());
                        bean.setRatio(EPIuprBean.getIuprRate());
                        iuprBeans.add(bean);
                    }
                    // V2 leaves iupr_data unset when there are no rows, whereas the legacy branch
                    // always sets a list, possibly empty.
                    info.setIupr_data(iuprBeans);
                }
                info.setFireCount(iuprData.getFireCount());
                info.setObd_Count(iuprData.getObd_Count());
            }
            info.setVehicle(EcuInfoUtils.ecuHelper);
            iuprJson = gson.toJson(info);
        } else {
            // The legacy format uses the same bean class but adds the VIN and no vehicle object.
            SocketSendIuprInfo basicWifiController = new SocketSendIuprInfo();
            basicWifiController.setType(8);
            basicWifiController.setMessage("sendIUPRData");
            basicWifiController.setLocation(MainActivity.location);
            basicWifiController.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            basicWifiController.setSendTime(System.currentTimeMillis() + timeDiff);
            basicWifiController.setWindows_vin(DiagnoseConstants.VIN_CODE);

            ArrayList<IuprBean> iuprBeans = new ArrayList<>();
            if (iuprData != null) {
                List<EP_IUPRData.EP_IUPR> iuprList = iuprData.getListIUPR();
                if (iuprList != null && !iuprList.isEmpty()) {
                    for (EP_IUPRData.EP_IUPR EPIuprBean : iuprList) {
                        IuprBean bean = new IuprBean();
                        bean.setAbbreviation(EPIuprBean.getAbbreviation());
                        bean.setContext(EPIuprBean.getTitle());
                        bean.setCompletionTimes(EPIuprBean.getCount());
                        bean.setMatchConditionTimes(EPIuprBean.getSuccessCount());
                        bean.setRatio(EPIuprBean.getIuprRate());
                        iuprBeans.add(bean);
                    }
                }
                basicWifiController.setFireCount(iuprData.getFireCount());
                basicWifiController.setObd_Count(iuprData.getObd_Count());
            }
            basicWifiController.setIupr_data(iuprBeans);
            iuprJson = gson.toJson(basicWifiController);
        }

        LaunchLogger.logWarning("htt", "getHttIUPRInfoJson=" + iuprJson);
        return iuprJson;
    }

    /** 就绪状态上传 */
    public final String getReadyStateJson(ArrayList<BasicBean> datas) {
        // Replaces readyAbbreviations on every call, which also changes what getCheckResultJson
        // judges readiness by. Only AbbreviationBean entries whose lower-cased abbreviation is in
        // the supported list are kept; empty input leaves the list empty.
        readyAbbreviations = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            List<String> abbrList = AppUtils.getSupportedAbbreviations();
            for (BasicBean bean : datas) {
                if (bean instanceof AbbreviationBean) {
                    AbbreviationBean abbreviationBean = (AbbreviationBean) bean;
                    if (!TextUtils.isEmpty(abbreviationBean.getAbbreviation())) {
                        // Matching is done in lower case, so an abbreviation "ABC" is kept when
                        // "abc" is in the supported list.
                        String abbr = abbreviationBean.getAbbreviation().toLowerCase();
                        if (abbrList.contains(abbr)) {
                            readyAbbreviations.add(abbreviationBean);
                        }
                    }
                }
            }
        }

        String readyStateJson;
        if (GDApplication.isJsonV2) {
            app.diagnose.bean.SocketSendReadyStateInfo info = new app.diagnose.bean.SocketSendReadyStateInfo();
            info.setType(7);
            info.setMessage("sendReadyStateInfo");
            info.setLocation(MainActivity.location);
            info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
            info.setSendTime(System.currentTimeMillis() + timeDiff);

            // Each kept bean is converted for V2: name becomes context and status becomes
            // itemCode; value and type are copied unchanged.
            if (!readyAbbreviations.isEmpty()) {
                ArrayList<AbbreviationBean2> abbreviationBean2List = new ArrayList<>();
                for (Object o : readyAbbreviations) {
                    AbbreviationBean abbreviationBean = (AbbreviationBean) o;
                    if (abbreviationBean != null && isAbbreviationSupported(abbreviationBean.getAbbreviation())) {
                        AbbreviationBean2 bean2 = new AbbreviationBean2();
                        bean2.setAbbreviation(abbreviationBean.getAbbreviation());
                        bean2.setContext(abbreviationBean.getName());
                        bean2.setValue(abbreviationBean.getValue());
                        bean2.setType(abbreviationBean.getType());
                        bean2.setItemCode(abbreviationBean.getStatus());
                        abbreviationBean2List.add(bean2);
                    }
                }
                info.setReadyStateInfo(abbreviationBean2List);
            }

            // This local hides the field of the same name and reads the ECU helper's check type,
            // so the helper must be non-null on the V2 path. When the value is "0" the method
            // returns an empty string, but readyAbbreviations has already been refreshed above.
            String checkType = EcuInfoUtils.ecuHelper.getCheckType();
            if (!TextUtils.isEmpty(checkType) && "0".equals(checkType)) {
                LaunchLogger.logWarning("htt", "getHttReadyInfoJson readyStateJson=" + EcuInfoUtils.ecuHelper.getCheckType());
                return "";
            }

            info.setVehicle(EcuInfoUtils.ecuHelper);
            readyStateJson = new Gson().toJson(info);
            LaunchLogger.logWarning("htt", "getHttReadyInfoJson readyStateJson=" + readyStateJson);
            return readyStateJson;
        }

        // The legacy format sends the filtered beans unchanged, together with the VIN.
        Gson gson = new Gson();
        SocketSendReadyStateInfo info = new SocketSendReadyStateInfo();
        info.setType(7);
        info.setMessage("sendReadyStateInfo");
        info.setLocation(MainActivity.location);
        info.setSerial_num(PreferenceStore.getInstance(context).getString("serialNo"));
        info.setSendTime(System.currentTimeMillis() + timeDiff);
        info.setWindows_vin(DiagnoseConstants.VIN_CODE);
        info.setReadyStateInfo(readyAbbreviations);
        readyStateJson = gson.toJson(info);

        LaunchLogger.logWarning("htt", "readyStateJson=" + readyStateJson);
        return readyStateJson;
    }

    // ==============================================
    // 广播发送方法
    // ==============================================
    public final void sendFreezeFrameData() {
        // Sends only when the socket is enabled and GDApplication.isSendEnabled is set; otherwise
        // the call does nothing.
        if (socketEnabled && GDApplication.isSendEnabled) {
            // The current report must be non-null, because its serial number is read while the
            // JSON is built.
            loginInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
            try {
                JSONObject json = new JSONObject();
                json.put("type", 9);
                json.put("message", "sendIUPRData");
                json.put("serial_num", loginInfo.getSerialNo());
                json.put("vin", DiagnoseConstants.VIN_CODE);
                // The location object is built once and then reused by getLocationJson.
                json.put("location", getLocationJson());
                json.put("sendTime", System.currentTimeMillis() + timeDiff);

                // Freeze frames come from the shared process store and are nested per frame by
                // buildFreezeArray.
                JSONArray freezeFrameArray = buildFreezeArray(DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze());
                json.put("freeze_frame_data", freezeFrameArray);

                CoreUtils.logDebug("haizhi", "htt send:" + json.toString());
                BroadcastClient.getInstance().sendMessage(json.toString());

                // The client is disconnected one second after sending, on the looper of the
                // calling thread; the no-argument Handler needs that thread to have a Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BroadcastClient.getInstance().disconnect();
                    }
                }, 1000L);
            } catch (JSONException e) {
                // A JSON error is logged and nothing is sent, and the disconnect is not scheduled
                // either.
                String errorMsg = "发送失败:" + e.toString();
                CoreUtils.logErrorTag("TRR", errorMsg);
                e.printStackTrace();
            }
        }
    }

    public final void sendVehicleInfo() {
        // Same gate as sendFreezeFrameData: the socket must be enabled and sending switched on.
        if (socketEnabled && GDApplication.isSendEnabled) {
            loginInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
            // This is the only place timeDiff is loaded, so messages built before the first
            // vehicle-info send carry an unshifted sendTime.
            timeDiff = PreferenceStore.getInstance(context).getLong("sychronized_time_dif", 0L);
            CoreUtils.logInfo("haizhi", "sendVehicleInfo 时间误差:" + timeDiff);
            // The vehicle info from the shared store must be non-null; its ECU list, mileage and
            // lamp status are read below.
            EP_VehicleInfo vehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
            try {
                JSONObject json = new JSONObject();
                json.put("type", 5);
                json.put("message", "sendVehicleInfoAndObdData");
                json.put("serial_num", loginInfo.getSerialNo());
                json.put("vin", DiagnoseConstants.VIN_CODE);
                json.put("year", DiagnoseInfo.getInstance().getYear());
                json.put("protocol", DiagnoseConstants.obdCheckProtocal);
                json.put("location", getLocationJson());
                json.put("sendTime", System.currentTimeMillis() + timeDiff);

                JSONObject obdInfo = new JSONObject();
                // Building the ECU array also sets the ecuAddr field, which later data-stream and
                // diagnosis messages use.
                JSONArray ecuArray = buildEcuInfoArray(vehicleInfo.getArrECU());
                obdInfo.put("obd_req", vehicleInfo.getObd_req());
                obdInfo.put("ignition_type", vehicleInfo.getIgnition_Type());
                obdInfo.put("ODO", vehicleInfo.getODO());
                obdInfo.put("faultCodeLampStatus", vehicleInfo.getFaultCodeLampStatus());
                obdInfo.put("clearDTCODO", vehicleInfo.getClearDTCODO());
                obdInfo.put("arrECU", ecuArray);
                json.put("vehicleInfo", obdInfo);

                CoreUtils.logDebug("haizhi", "htt send:" + json.toString());
                // Unlike sendFreezeFrameData, the connection stays open after this message.
                BroadcastClient.getInstance().sendMessage(json.toString());
            } catch (JSONException e) {
                String errorMsg = "发送失败:" + e.toString();
                CoreUtils.logErrorTag("TRR", errorMsg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends an ID 2011 data-stream frame at most once per second; calls within 1000 ms of the last
     * accepted one are dropped, not queued. socketEnabled is not checked here.
     */
    public final void sendDataStream(ArrayList<EP_DataStreamBean> datas) {
        Boolean isFrequent;
        // The check and the update of lastSendTime share one lock, so two threads cannot both pass
        // in the same second. Example: last 10000, now 10400 is dropped, while now 11000 is sent
        // and becomes the new lastSendTime. Math.abs also drops a call whose clock is up to 1 s
        // behind the last send.
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            if (Math.abs(currentTime - lastSendTime) < 1000) {
                isFrequent = true;
            } else {
                lastSendTime = currentTime;
                isFrequent = false;
            }
        }
        if (isFrequent) return;
        JSONObject jSONObject1 = new JSONObject();
        try {
            jSONObject1.put("ID", "2011");
            String format = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            jSONObject1.put("TimeStamp", format);
            // YH mode adds the VIN here and ends the message with CRLF below.
            if (GDApplication.isYhMode) {
                jSONObject1.put("vin", DiagnoseConstants.VIN_CODE);
            }
            JSONArray jsonArray = new JSONArray();
            if (datas != null && datas.size() > 0) {
                for (int j = 0; j < datas.size(); j++) {
                    JSONObject jSONObject2 = new JSONObject();
                    EP_DataStreamBean ep_dataStreamBean = datas.get(j);
                    // Every row takes the shared ecuAddr field, not a per-bean address, so it
                    // carries whatever buildEcuInfoArray stored last.
                    jSONObject2.put("EcuAddr", ecuAddr);
                    jSONObject2.put("PID", ep_dataStreamBean.getPID());
                    jSONObject2.put("DataName", ep_dataStreamBean.getDsName());
                    jSONObject2.put("Value", ep_dataStreamBean.getValue());
                    jSONObject2.put("Unit", ep_dataStreamBean.getDsUnit());
                    jsonArray.put(jSONObject2);
                }
            }
            jSONObject1.put("DataStreams", jsonArray);
        } catch (JSONException e) {
            // A JSON error is printed, and the partly built object is still sent.
            e.printStackTrace();
        }
        CoreUtils.logInfo("haizhi", "sendYHLoginRequestData:" + jSONObject1.toString());
        String yhdata = GDApplication.isYhMode ? jSONObject1.toString() + "\r\n" : jSONObject1.toString();
        BroadcastClient.getInstance().sendMessage(yhdata);
    }

    /**
     * Builds one ID 2021 report with the vehicle summary, fault codes, readiness, flattened freeze
     * frames and IUPR values. It runs only with the socket enabled and either realtime or YH mode
     * on.
     */
    public final void sendDiagnosisResult() {
        if (socketEnabled && (GDApplication.isRealtimeEnabled || GDApplication.isYhMode)) {
            // Clears the received flag, so isConnected returns false after this until dataReceived
            // is set true again.
            if (socketTask != null) {
                socketTask.dataReceived = false;
            }
            CarInfo loginReq = DiagnoseFlowManager.getInstance().getCurrentReport();
            // VIN码是否一致
            boolean vinIsYes = false;
            // 优先使用服务器的VIN
            String vinCode = socketTask.vin;
            // vinIsYes needs a non-empty scanned VIN equal to the server VIN; socketTask must be
            // non-null, since its vin is read just above without a check.
            if (!TextUtils.isEmpty(loginReq.getVin()) && loginReq.getVin().equals(vinCode)) {
                vinIsYes = true;
            }
            // VIN prefers the server's value and falls back to the scanned one when the server
            // sent none; VINSCAN always carries the scanned VIN.
            if (TextUtils.isEmpty(vinCode)) {
                vinCode = loginReq.getVin();
            }
            EP_VehicleInfo vehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
            JSONObject js = new JSONObject();

            try {
                js.put("ID", "2021");
                js.put("serial_num", loginReq.getSerialNo());
                js.put("VIN", vinCode);
                js.put("VINSCAN", loginReq.getVin());
                js.put("plate", socketTask.licensePlateNumber);
                js.put("fuelType", socketTask.fuelType);
                js.put("year", DiagnoseInfo.getInstance().getYear());
                // A lamp status of 0 gives "关闭" and any other value gives "打开".
                js.put("MILStatus", vehicleInfo.getFaultCodeLampStatus() == 0 ? "关闭" : "打开");
                js.put("OBDMILStatus", obdMilStatus);
                js.put("OBDType", vehicleInfo.getObd_req());
                js.put("ODO", vehicleInfo.getODO());
                js.put("MILODO", vehicleInfo.getClearDTCODO());
                js.put("Protocol", DiagnoseConstants.obdCheckProtocal);
                js.put("ScanToolID", NetworkUtils.getScanToolId(context));
                String format = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                js.put("TimeStamp", format);
                js.put("CommunicationStatus", communicationStatus);
                int mil = vehicleInfo.getFaultCodeLampStatus();
                // Pass or fail comes from DiagnoseFragment.isCheckPassed with the lamp status and
                // is sent as "1" or "0".
                boolean isPass = DiagnoseFragment.isCheckPassed(mil);
                js.put("CheckStatus", isPass ? "1" : "0");
                js.put("location", getLocationJson());
                js.put("ignition_type", vehicleInfo.getIgnition_Type());
                // This call must come before the readiness and IUPR loops, because it sets the
                // ecuAddr field they read.
                js.put("arrECU", buildEcuInfoArray(vehicleInfo.getArrECU()));
                // MSG records whether the VINs matched and, when they differ, includes both
                // values.
                js.put("MSG", vinIsYes ? "数据接收成功且VIN一致" : "数据接收成功但是VIN不一致，服务器VIN：" + socketTask.vin + " OBD读取VIN：" + loginReq.getVin());
                // 故障码信息
                JSONArray jsonArray = new JSONArray();
                ArrayList<?> mDatas = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();

                if (mDatas != null && mDatas.size() > 0) {

                    // FaultNum is added only when there are codes, whereas FaultCodes is always
                    // present, possibly empty.
                    js.put("FaultNum", mDatas.size());
                    for (int i = 0; i < mDatas.size(); i++) {
                        BasicFaultCodeBean dtcBean = (BasicFaultCodeBean) mDatas.get(i);
                        // A null status is replaced with an empty string on the bean itself,
                        // because switching on a null String throws NullPointerException.
                        if (dtcBean.getStatus() == null) {
                            dtcBean.setStatus("");
                        }
                        String FaultStatus;
                        String FaultStatusCode;
                        // "3" maps to current/"03", "7" to pending/"07" and "10" to
                        // permanent/"0A"; any other status leaves both fields empty.
                        switch (dtcBean.getStatus()) {
                            case "3":
                                FaultStatus = "当前";
                                FaultStatusCode = "03";
                                break;
                            case "7":
                                FaultStatus = "未决";
                                FaultStatusCode = "07";
                                break;
                            case "10":
                                FaultStatus = "永久";
                                FaultStatusCode = "0A";
                                break;
                            default:
                                FaultStatus = "";
                                FaultStatusCode = "";

                        }

                        JSONObject object = new JSONObject();
                        // This local, scoped to the loop, hides the ecuAddr field; "$" in the
                        // system ID becomes "0x", so "$7E8" turns into "0x7E8".
                        String ecuAddr = "";
                        if (!TextUtils.isEmpty(dtcBean.getSysIDForEP())) {
                            ecuAddr = dtcBean.getSysIDForEP().replace("$", "0x");
                        }
                        CoreUtils.logErrorTag("dazhi", "----故障码 getId:" + dtcBean.getId() + " IDForEP:" + dtcBean.getSysIDForEP() + "  ecuAddr:" + ecuAddr);
                        object.put("EcuAddr", ecuAddr);
                        object.put("FaultName", dtcBean.getTitle());
                        object.put("FaultDesc", dtcBean.getContext());
                        object.put("FaultStatus", FaultStatus);
                        object.put("FaultStatusCode", FaultStatusCode);
                        jsonArray.put(object);
                    }
                }
                js.put("FaultCodes", jsonArray);
                // 就绪状态
                JSONArray jsonArray2 = new JSONArray();
                ArrayList<?> mDatas2 = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
                if (mDatas2 != null && mDatas2.size() > 0) {
                    for (int i = 0; i < mDatas2.size(); i++) {
                        // Readiness entries must be AbbreviationBean; a null value is set to ""
                        // for the same switch reason as the fault status.
                        AbbreviationBean abbreviationBean = (AbbreviationBean) mDatas2.get(i);
                        if (abbreviationBean.getValue() == null) {
                            abbreviationBean.setValue("");
                        }
                        String status, status_code;
                        // "0" maps to not supported/"02", "1" to ready/"01" and "2" to not
                        // ready/"03"; anything else leaves both fields empty.
                        switch (abbreviationBean.getValue()) {
                            case "0":
                                status = "不支持";
                                status_code = "02";
                                break;
                            case "1":
                                status = "就绪";
                                status_code = "01";
                                break;
                            case "2":
                                status = "未就绪";
                                status_code = "03";
                                break;
                            default:
                                status = "";
                                status_code = "";

                        }

                        JSONObject object = new JSONObject();
                        // Here ecuAddr is the field again, as set by buildEcuInfoArray above, so
                        // every readiness entry carries the first ECU's address.
                        object.put("EcuAddr", ecuAddr);
                        object.put("Abbreviation", abbreviationBean.getAbbreviation());
                        object.put("Type", abbreviationBean.getName());
                        object.put("Status", status);
                        object.put("StatusCode", status_code);
                        jsonArray2.put(object);
                    }
                }
                // 就绪状态
                js.put("IMStatus", jsonArray2);

                JSONArray jsonArrayFreeze = new JSONArray();
                ArrayList<EP_FreezeBean> arEP_Freeze = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();
                if (arEP_Freeze != null && arEP_Freeze.size() > 0) {
                    // Freeze frames are flattened into one JSON item per data row, each repeating
                    // its frame's title, context and status. "$" in the system ID becomes "0x",
                    // and a frame with no rows adds nothing.
                    for (int i = 0; i < arEP_Freeze.size(); i++) {
                        EP_FreezeBean ep_FreezeBean = arEP_Freeze.get(i);
                        ArrayList<EP_DataStreamBean> ePreezeData = ep_FreezeBean.getArrFreeze();
                        String ecuAddr2 = "";
                        if (!TextUtils.isEmpty(ep_FreezeBean.getSysID())) {
                            ecuAddr2 = ep_FreezeBean.getSysID().replace("$", "0x");
                            CoreUtils.logErrorTag("dazhi", "----冻结帧 ecu adrr :" + ecuAddr2);
                        }
                        if (ePreezeData != null && ePreezeData.size() > 0) {
                            for (int j = 0; j < ePreezeData.size(); j++) {
                                EP_DataStreamBean ep_dataStreamBean = ePreezeData.get(j);
                                JSONObject itemMap = new JSONObject();
                                itemMap.put("EcuAddr", ecuAddr2);
                                itemMap.put("title", ep_FreezeBean.getTitle());
                                itemMap.put("context", ep_FreezeBean.getContext());
                                itemMap.put("status", ep_FreezeBean.getStatus());
                                itemMap.put("DataName", ep_dataStreamBean.getDsName());
                                itemMap.put("Value", ep_dataStreamBean.getValue());
                                itemMap.put("Unit", ep_dataStreamBean.getDsUnit());
                                jsonArrayFreeze.put(itemMap);
                            }
                        }
                    }
                }
                // 冻结帧
                js.put("FreezeData", jsonArrayFreeze);

                // IUPR
                JSONArray jsonArrayIUPR = new JSONArray();
                ArrayList<?> mDataIUPR = DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
                if (mDataIUPR != null && mDataIUPR.size() > 0) {
                    for (int i = 0; i < mDataIUPR.size(); i++) {
                        // IUPR entries are read as AbbreviationBean: status is sent as DataCode
                        // and value as Value, all under the ecuAddr field.
                        AbbreviationBean abbreviationBean = (AbbreviationBean) mDataIUPR.get(i);

                        JSONObject object = new JSONObject();
                        object.put("EcuAddr", ecuAddr);
                        object.put("DataName", abbreviationBean.getName());
                        object.put("DataCode", abbreviationBean.getStatus());
                        object.put("Value", abbreviationBean.getValue());
                        jsonArrayIUPR.put(object);
                    }
                }
                js.put("IUPR", jsonArrayIUPR);
            } catch (JSONException e) {
                // On a JSON error the partly filled report is still sent.
                e.printStackTrace();
            }

            CoreUtils.logInfo("haizhi", "sendYHLoginRequestData:" + js.toString());
            // YH mode ends the message with CRLF; otherwise the JSON is sent as is.
            String yhdata = GDApplication.isYhMode ? js.toString() + "\r\n" : js.toString();
            BroadcastClient.getInstance().sendMessage(yhdata);
        }
    }

    // ==============================================
    // 工具方法
    // ==============================================
    public final JSONArray buildEcuInfoArray(ArrayList<EP_ECUInfoBean> arrEcus) {
        // Serializes only ECUs that have both calibration IDs and CVNs and, as a side effect,
        // stores the first ECU's address in the ecuAddr field. A null list returns an empty array
        // and leaves ecuAddr unchanged.
        JSONArray jsonArray = new JSONArray();
        if (arrEcus == null) return jsonArray;

        try {
            for (int i = 0; i < arrEcus.size(); i++) {
                JSONObject object = new JSONObject();
                EP_ECUInfoBean ecuInfo = arrEcus.get(i);
                // Only index 0 sets ecuAddr, and it does so before the skip check below, so a
                // first ECU without CalIDs or CVNs still supplies the address.
                if (i == 0) {
                    // 第一个ECU的名称作为ECU地址，取"$$$"之后的部分
                    ecuAddr = ecuInfo.getName();
                    // Example: the name "ENG$$$0x7E0" gives ecuAddr "0x7E0". A name without "$$$"
                    // is used whole, and a null name leaves ecuAddr null.
                    if (!TextUtils.isEmpty(ecuAddr) && ecuAddr.contains("$$$")) {
                        int index = ecuAddr.indexOf("$$$");
                        ecuAddr = ecuAddr.substring(index + 3);
                        CoreUtils.logInfo("dazhi", "strECUaddrIM_IUPR :" + ecuAddr);
                    }
                }

                // ECUs missing either list are left out entirely, so the result can be shorter
                // than the input.
                if (ecuInfo.getArrCalID() == null || ecuInfo.getArrCalID().size() == 0
                        || ecuInfo.getArrCVN() == null || ecuInfo.getArrCVN().size() == 0) {
                    continue;
                }

                JSONArray calIdArray = new JSONArray();
                for (String calId : ecuInfo.getArrCalID()) {
                    calIdArray.put(calId);
                }
                object.put("arrCalID", calIdArray);

                JSONArray cvnArray = new JSONArray();
                for (String cvn : ecuInfo.getArrCVN()) {
                    cvnArray.put(cvn);
                }
                object.put("arrCVN", cvnArray);
                object.put("name", ecuInfo.getName());
                object.put("vin", ecuInfo.getVIN());
                jsonArray.put(object);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop and returns the ECUs added before it.
            e.printStackTrace();
        }
        return jsonArray;
    }

    public final JSONArray buildFreezeArray(ArrayList<EP_FreezeBean> arrEN_Freezes) {
        // Each frame becomes one object with its rows nested under arrFreeze, unlike the flattened
        // form in sendDiagnosisResult; null or empty input returns an empty array.
        JSONArray jsonArray = new JSONArray();
        if (arrEN_Freezes == null || arrEN_Freezes.size() <= 0) return jsonArray;

        try {
            for (int i = 0; i < arrEN_Freezes.size(); i++) {
                EP_FreezeBean freezeBean = arrEN_Freezes.get(i);
                JSONObject object = new JSONObject();
                object.put("sysID", freezeBean.getSysID());
                object.put("title", freezeBean.getTitle());
                object.put("context", freezeBean.getContext());
                object.put("status", freezeBean.getStatus());

                ArrayList<EP_DataStreamBean> arrFreeze = freezeBean.getArrFreeze();
                JSONArray freezeArray = new JSONArray();
                // A frame with no rows still appears, with an empty arrFreeze.
                if (arrFreeze != null && arrFreeze.size() > 0) {
                    for (int j = 0; j < arrFreeze.size(); j++) {
                        EP_DataStreamBean dataStreamBean = arrFreeze.get(j);
                        JSONObject streamObject = new JSONObject();
                        streamObject.put("dsName", dataStreamBean.getDsName());
                        streamObject.put("value", dataStreamBean.getValue());
                        streamObject.put("dsUnit", dataStreamBean.getDsUnit());
                        freezeArray.put(streamObject);
                    }
                }
                object.put("arrFreeze", freezeArray);
                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public final JSONObject getLocationJson() {
        // Built on first use and then cached for the life of the instance, so every later message
        // reuses the first location read.
        if (locationJson == null) {
            locationJson = new JSONObject();
            try {
                LocationManager helper = LocationManager.getInstance(context);
                // getLocationInfo must return at least five entries, read in order as latitude,
                // longitude, location type, address and city.
                String[] locationInfo = helper.getLocationInfo();
                locationJson.put("lat", locationInfo[0]);
                locationJson.put("lon", locationInfo[1]);
                locationJson.put("locationType", locationInfo[2]);
                locationJson.put("locationAddress", locationInfo[3]);
                locationJson.put("City", locationInfo[4]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return locationJson;
    }

    public final boolean isAbbreviationSupported(String abbreviation) {
        // Null or empty abbreviations are unsupported; any other value is lower-cased before the
        // lookup, so the check matches only lower-case entries in the supported list.
        if (!TextUtils.isEmpty(abbreviation)) {
            List<String> abbreviations = AppUtils.getSupportedAbbreviations();
            String lowerCaseAbbr = abbreviation.toLowerCase();
            return abbreviations.contains(lowerCaseAbbr);
        }
        return false;
    }

    public final List<AbbreviationBean> filterUnready(List<AbbreviationBean> list) {
        // Returns the entries whose value is "2", which sendDiagnosisResult labels not ready; null
        // entries are skipped and the list itself must be non-null. Example: values 1, 2, 0, 2
        // give two entries.
        ArrayList<AbbreviationBean> unreadyList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (AbbreviationBean abbreviationBean : list) {
                if (abbreviationBean != null && "2".equals(abbreviationBean.getValue())) {
                    unreadyList.add(abbreviationBean);
                }
            }
        }
        return unreadyList;
    }

    // ==============================================
    // 辅助判断方法
    // ==============================================
    public final boolean isConnected() {
        // True only when the parser created by connectSocketOnly exists and has dataReceived set;
        // connectServer's task has no effect on this.
        return socketTask != null && socketTask.dataReceived;
    }

    public final void showConnectError(String string) {
        // dialog must already exist. Confirming opens the communication settings; socket devices
        // also get SettingActivity here, whereas the connect prompts check only sync mode or a
        // sync device.
        dialog.showOkDialog(context, string, new DialogManager.DialogCallback() {
            @Override
            public void onConfirm() {
                Bundle intentExtras = new Bundle();
                intentExtras.putString("fragmentName", CertCallback.class.getName());
                intentExtras.putString("title", context.getString(R.string.communication_settings));
                Intent intent;
                if (AppUtils.isSyncMode(context) || GDApplication.isSocketDevice || GDApplication.isSyncDevice) {
                    intent = new Intent(context, SettingActivity.class);
                } else {
                    intent = new Intent(context, MineModelActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(intentExtras);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {
                // 无操作
            }
        });
    }
}
