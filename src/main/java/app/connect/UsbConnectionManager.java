/*
 * Manages a USB link for a remote session and turns USB events into dialogs and network actions. A
 * single shared instance, reached through getInstance, owns the device connection and its
 * endpoints, a broadcast receiver and a Handler. The receiver reacts to a device detach by posting
 * message 5 to the handler and calling close, which unregisters the receiver and releases the
 * connection. The handler dispatches on message codes. Errors and unplugging show a dialog. Code 0
 * marks the link as connected and, in remote mode, opens a CommandSender connection from stored
 * server settings. Code 4128 forwards received bytes to CommandSender.
 */
package app.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import codec.Base64Utils;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util2.CoreUtils;

import user.UserInfo;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import prefs.PreferenceStore;

import me.CallbackListener;

import app.common.ConnectParams;
import app.common.HexUtil;

import app.socket3.CommandSender;

public final class UsbConnectionManager {
    /**
     * Created lazily by getInstance.
     */
    public static UsbConnectionManager instance;
    /**
     * Must be set before close runs or any dialog is shown, since both use it.
     */
    public Context context;
    public UsbDeviceConnection connection;
    public UsbHandler handler = new UsbHandler();
    public UsbInterface usbInterface;
    /**
     * Set true by message 0 and false by messages 1 and 2; close does not reset it.
     */
    public boolean connected = false;
    /**
     * Action string compared with incoming broadcasts to recognise the USB permission result.
     */
    public String permissionAction = "";
    public boolean busy = false;
    public boolean enabled = true;
    public UsbEndpoint inEndpoint;
    public byte[] readBuffer;
    public UsbEndpoint outEndpoint;
    /**
     * Handed to CommandSender when message 0 arrives.
     */
    public CallbackListener listener = new CallbackListener() { };


    /**
     * Permission results and attach events are only logged; a detach triggers the unplugged dialog
     * and then close.
     */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            CoreUtils.logInfo("UsbRemote", android.os.StringConcatHelper.concat("usb action:", action));
            // Checked first, so a permission broadcast never reaches the attach or detach
            // branches.
            if (intent.getAction().equals(permissionAction)) {
                Log.e("UsbRemote", "---:" + intent.getExtras().getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED));
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                CoreUtils.logInfo("UsbRemote", android.os.StringConcatHelper.concat("usb TTACHED:", action));

            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                CoreUtils.logErrorTag("UsbRemote", android.os.StringConcatHelper.concat("usb DETACHED:", action));
                //设备已经拔出
                handler.obtainMessage(5).sendToTarget();
                // Runs right after message 5 is queued, so the handler shows the unplugged dialog
                // only after this call has released the connection.
                close();
                return;
            }

        }
    };

    /**
     * Creates the instance on the first call, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static UsbConnectionManager getInstance() {
        if (UsbConnectionManager.instance == null) {
            synchronized (UsbConnectionManager.class) {
                if (UsbConnectionManager.instance == null) {
                    UsbConnectionManager.instance = new UsbConnectionManager();
                }
            }
        }
        return UsbConnectionManager.instance;
    }

    /**
     * 关闭
     */
    public final void close() {
        CoreUtils.logInfo("UsbRemote", "------close--------");
        try {
            // Unregistering a receiver that is not registered throws; the catch lets the rest of
            // the cleanup still run.
            context.unregisterReceiver(usbReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        readBuffer = null;
        busy = false;
        // The interface is released before the connection closes, and the endpoints are cleared
        // with it because they belong to that connection.
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
            inEndpoint = null;
            outEndpoint = null;
        }
    }

    public final class UsbHandler extends Handler {
        public MessageDialog dialog = null;

        /**
         * Dismisses the loading dialog and any message dialog still showing, so only one message
         * dialog is visible at a time.
         */
        public final void showDialog(final String msg) {

            LoadingDialog.dismissLoading(context);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new MessageDialog(context);
            dialog.showMessage(context.getString(R.string.remote_dialog_title), msg, context.getString(R.string.btn_confirm));

        }

        @Override
        public final void handleMessage(Message msg) {
            // Codes 1, 2 and 5 show a dialog, codes 3 and 4129 only log, code 13 dismisses the
            // dialog, and unknown codes go to the base Handler.
            switch (msg.what) {
                case 3:
                    Log.e("UsbRemote", "找到设备");
                    break;
                case 2:
                    Log.e("UsbRemote", "没有找到设备");
                    connected = false;
                    showDialog("没有找到设备");
                    break;
                case 1:
                    CoreUtils.logErrorTag("UsbRemote", "无法与该USB创建连接");
                    connected = false;
                    showDialog("无法与该USB创建连接");
                    break;
                case 0:
                    // In remote mode this blocks the handler's thread for 500 ms, then builds
                    // connection parameters from the stored user info and the remote_host_ip,
                    // remote_host_port and remote_host_key saved by ServerAddressTask. The port is
                    // parsed with Integer.valueOf, so it must hold only digits.
                    CoreUtils.logErrorTag("UsbRemote", "已经和USB建立连接 ，可以收发数据了");
                    //发送连接数据
                    if (RemoteSession.getInstance().remoteMode) {
                        RemoteSession session = RemoteSession.getInstance();
                        String serialNumber = session.serialNumber;
                        Base64Utils.init();
                        try {
                            session.serialNumber = serialNumber;
                            Thread.sleep(500L);
                            UserInfo userInfo = PreferenceStore.getInstance(session.context).getObject(UserInfo.class);
                            String userName = userInfo.getUser_name();
                            String mobile = userInfo.getMobile();
                            String remoteIp = PreferenceStore.getInstance(session.context).getString("remote_host_ip");
                            String remotePort = PreferenceStore.getInstance(session.context).getString("remote_host_port");
                            String remoteKey = PreferenceStore.getInstance(session.context).getString("remote_host_key", "");
                            String userId = PreferenceStore.getInstance(session.context).getString("user_id");
                            CommandSender.getInstance().setParams(new ConnectParams(remoteIp, Integer.valueOf(remotePort).intValue(), serialNumber, remoteKey, userId, userName, mobile, true));
                            CommandSender.getInstance().connect();
                            session.remoteMode = true;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showDialog("已经和技师建立连接");
                    }

                    // The listener and the connected flag are set in both modes, after any connect
                    // attempt.
                    CommandSender.getInstance().callbackListener = listener;
                    connected = true;
                    break;
                case 4128:
                    // msg.obj must be a byte array; it is passed to CommandSender.send unchanged.
                    byte[] data = (byte[]) msg.obj;
                    CommandSender.getInstance().send(data);
                    HexUtil.toHex(data);
                    break;
                case 4129:
                    CoreUtils.logInfo("UsbRemote", "开始写入USB--------");
                    HexUtil.toHex((byte[]) msg.obj);
                    break;
                case 293:
                    msg.obj.toString();
                    break;
                case 5:
                    showDialog("USB设备已经拔出");
                    break;
                case 13:
                    // Closes the current message dialog if one is showing; nothing else changes.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    return;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    }

}
