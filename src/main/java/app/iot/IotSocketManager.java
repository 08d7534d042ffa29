/*
 * Keeps a single process-wide IoT socket connection and the device login address. connectIot
 * builds the connection on first use: it reads the host from stored config, falls back to
 * defaults, configures options with a protocol reader and callback, takes a connection from the
 * shared registry and connects. Later calls with a new address only log the device in again over
 * the existing connection. The fields set there stay on the singleton between calls.
 */
package app.iot;

import android.os.Handler;
import android.os.Looper;
import android.os.StringConcatHelper;
import android.text.TextUtils;

import config.ConfigStore;
import app.connection.HeartbeatSession;
import prefs.PreferenceStore;
import app.socketclient.SocketClient;
import app.socketconfig.ConnectionInfo;
import app.socketconfig.SocketOptions;
import app.socketmanager.ConnectionRegistry;
import app.sort.IotProtocolHandler;
import app.util2.CoreUtils;

import com.renvenix.x431pro.activity.GDApplication;

public final class IotSocketManager {
    public static volatile IotSocketManager instance;

    public String iotAddress;
    public Handler mainHandler;
    public HeartbeatSession socketConnection;
    // 回调接口
    public MessageProcessor socketCallback;
    // 连接地址
    public ConnectionInfo socketAddress;
    // 套接字配置选项
    public SocketOptions socketOptions;
    public String tag = IotSocketManager.class.getName();


    /**
     * Reads the "is_need_iot" preference and defaults to false. connectIot does not consult it, so
     * any gating is left to the caller.
     */
    public static boolean isIotEnabled() {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("is_need_iot", false);
    }

    public final void connectIot(String address) {
        CoreUtils.logErrorTag("ShareSocketLogic", StringConcatHelper.concat("connIot:", address));
        if(TextUtils.isEmpty(address)) {
            return;
        }
        if (this.socketConnection == null) {
            if (this.socketConnection == null || !this.socketConnection.isConnected()) {
                String ip = "";
                int port = -1;
                try {
                    ConfigStore store = ConfigStore.getInstance(GDApplication.appContext);
                    String str = "iot_ip_port";
                    String config = store.getString(str);
                    // 配置格式为 ip:port
                    if (!TextUtils.isEmpty(config)) {
                        // For "abc:9000" this gives ip "abc" and port 9000. For "abc" with no
                        // colon, address2[1] throws, the catch resets port to -1 while ip keeps
                        // "abc", and the default port 1024 is used.
                        String[] address2 = config.split(":");
                        ip = address2[0];
                        port = Integer.parseInt(address2[1]);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    port = -1;
                }
                if (TextUtils.isEmpty(ip)) {
                    ip = "dc.iot.example";
                }
                if (port == -1) {
                    port = 1024;
                }

                socketCallback = new MessageProcessor(new IotProtocolHandler());

                mainHandler = new Handler(Looper.getMainLooper());

                socketAddress = new ConnectionInfo(ip, port);
                SocketOptions socketOptionsOri = SocketOptions.getDefault();
                socketOptionsOri.connectTimeout = 30;
                socketOptionsOri.reconnectPolicy = SocketOptions.getDefault().reconnectPolicy;
                socketOptionsOri.keepConnection = true;
                socketOptionsOri.pulseInterval = 30000;
                socketOptionsOri.callbackDispatcher = new HostedCallback(this);
                socketOptionsOri.readerProtocol = new IotProtocolHandler();
                socketOptions = socketOptionsOri;

                ConnectionRegistry connManager = SocketClient.registry;
                ConnectionInfo socketAddress = this.socketAddress;

                // An existing registry entry for the same address lends its options to obtain;
                // otherwise the defaults are used. Either way, withOptions then applies the
                // options built above.
                HeartbeatSession socketOri = connManager.connections.get(socketAddress);

                SocketOptions socketOptionsOri2;

                if (socketOri == null) {
                    socketOptionsOri2 = SocketOptions.getDefault();
                } else {
                    socketOptionsOri2 = socketOri.getOptions();
                }
                SocketOptions socketOptionsNew = socketOptionsOri2;
                HeartbeatSession socketNew = connManager.obtain(socketAddress, socketOptionsNew);

                // 获取socket连接

                socketConnection = socketNew.withOptions(socketOptions);

                // 套接字连接回调
                socketConnection.register(socketCallback);
                // connect follows register, so the callback is attached before any connection
                // event fires.
                socketConnection.connect();

                CoreUtils.logErrorTag(tag, "connectSocket");
            }
        } else {
            // This branch runs only once a connection exists. A changed address triggers
            // loginDevice over that connection, while the same address does nothing.
            if (!iotAddress.equals(address)) {//已有连接且地址相同,就不再重新登陆
                if(!TextUtils.isEmpty(address)) {
                    iotAddress = address;
                    IotSessionHelper.loginDevice(iotAddress);
                }
            }

        }
        // The address is stored on every non-empty call, so the next call compares against the
        // latest address.
        iotAddress = address;
    }


    /**
     * This is double-checked locking. The volatile field makes a fully built instance visible to
     * other threads, and the lock keeps two threads from each creating one.
     */
    public static IotSocketManager getInstance() {
        if (instance == null) {
            synchronized (IotSocketManager.class) {
                if (instance == null) {
                    instance = new IotSocketManager();
                }
            }
        }
        return instance;
    }


}
