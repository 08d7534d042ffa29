/*
 * Tracks whether a USB wired network adapter is plugged in and gives its interface a fixed static
 * IP. The single instance from getInstance registers for USB attach and detach broadcasts and also
 * scans devices that are already attached when it is constructed. isEthernetDevice classifies a
 * device by its USB classes. Changes to ethernetConnected reach listeners through
 * setEthernetConnected, and LockWifi reads the flag to stop Wi-Fi reconnects.
 * checkNetworkInterfaces chooses interface names, and configureStaticIp applies the address
 * through a system service on two device models or through a broadcast on all others.
 */
package app.network;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.filelog.LoggerFactory;

import com.dyinterface.control.IDyManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UsbEthernetDetector {
    public static final LoggerFactory.Logger2 LOG = LoggerFactory.getLogger2("UsbEthernetDetector");

    public final BroadcastReceiver usbReceiver;
    public final UsbManager usbManager;
    public final PendingIntent permissionIntent;

    /**
     * Changed only through setEthernetConnected, so listeners hear of every change; LockWifi reads
     * it directly.
     */
    public boolean ethernetConnected = false;
    public final void setEthernetConnected(boolean connected) {
        // Repeated reports of the same state notify nobody; for example, two attach events in a
        // row notify listeners once.
        if (ethernetConnected != connected) {
            ethernetConnected = connected;
            // Copy-on-write iteration lets a listener add or remove listeners during its callback
            // without a ConcurrentModificationException.
            for (EthernetListener listener : (CopyOnWriteArrayList<EthernetListener>) listeners) {
                listener.onEthernetChanged();
            }
        }
    }

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public IDyManager dyManager;
    public final Context context;

    public UsbEthernetDetector(Context context) {
        usbReceiver = new BroadcastReceiver() {
            // Main-looper handler that delays the interface scan after an attach.
            private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message message) {
                    checkNetworkInterfaces();
                    return false;
                }
            });
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Broadcasts that carry no device are ignored.
                if (device == null) return;

                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    if (isEthernetDevice(device)) {
                        String vendorId = String.format("%04X", device.getVendorId());
                        String productId = String.format("%04X", device.getProductId());
                        LOG.debug(String.format("USB 有线网卡插入（VID=%s, PID=%s）", vendorId, productId));
                        setEthernetConnected(true);
                        // Permission is requested only when it is missing. The flag is set before
                        // the permission result arrives, and the interface scan runs 3000 ms later
                        // either way.
                        if (!usbManager.hasPermission(device)) {
                            usbManager.requestPermission(device, permissionIntent);
                        }
                        handler.sendEmptyMessageDelayed(0, 3000);
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    // Detaching only clears the flag; the static IP is not undone.
                    if (isEthernetDevice(device)) {
                        LOG.debug("USB 有线网卡拔出");
                        setEthernetConnected(false);
                    }
                }
            }
        };

        this.context = context.getApplicationContext();
        usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        Intent intent = new Intent("com.belvorix.w913.USB_PERMISSION");
        // The hooks around getBroadcast are analytics calls; the PendingIntent itself is immutable
        // and used only for USB permission requests.
        PushAutoTrackHelper.hookIntentGetBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        permissionIntent = broadcast;
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.context.registerReceiver(usbReceiver, usbFilter);

        // 初始检测
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // The first matching device sets the flag and configures interfaces at once, without
            // the 3 s delay; later devices are not checked.
            if (isEthernetDevice(device)) {
                setEthernetConnected(true);
                checkNetworkInterfaces();
                break;
            }
        }
    }

    public final boolean checkNetworkInterfaces() {
        boolean found = false;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                // Every interface whose name contains eth or usb is configured, not just the
                // first. For example, lo, wlan0, eth0 and usb0 configure eth0 and usb0 and the
                // method returns true.
                if (nif.getName().contains("eth") || nif.getName().contains("usb")) {
                    LOG.debug("网络接口存在: " + nif.getName());
                    configureStaticIp(nif.getName());
                    found = true;
                }
            }
            // 未找到接口时按设备型号选择默认接口名
            if (!found) if ("BSK".equalsIgnoreCase(Build.BRAND) && Build.MODEL.toLowerCase(Locale.ENGLISH).contains("SMARTSAFE_ST13".toLowerCase(Locale.ENGLISH))) {
                // The return value stays false on this path even though an interface name is
                // configured.
                configureStaticIp("bsketh1");
            } else configureStaticIp(isSpecialModel() ? "eth0" : "eth0");
        } catch (SocketException e) {
            // If the interface listing fails, the error is logged and the method returns what it
            // had found before the failure, with no fallback.
            LOG.debug("checkNetworkInterfaces", e);
        }
        return found;
    }
    public static UsbEthernetDetector instance = null;
    /**
     * Creates the instance lazily on first use; the context passed on later calls is ignored.
     */
    public static UsbEthernetDetector getInstance(Context context) {
        if (instance == null) instance = new UsbEthernetDetector(context);
        return instance;
    }
    public static boolean isSpecialModel() { // 检查设备型号
        String model = Build.MODEL;
        return model.equals("AI_System_EN_P13_02") || model.equals("AI_System_CN_P13_02");
    }
    /**
     * Devices of any other class are rejected before their interfaces are read; one matching
     * interface anywhere in the list is enough.
     */
    public final boolean isEthernetDevice(UsbDevice device) {
        // 1. 检查设备类：2=通信设备类，0=由各接口定义
        if (device.getDeviceClass() == 2 || device.getDeviceClass() == 0) {
            // 2. 检查接口类：0xEF 且子类 0x04，或 0x0A
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface intf = device.getInterface(i);
                if (intf.getInterfaceClass() == 0xEF && intf.getInterfaceSubclass() == 0x04 ||
                        intf.getInterfaceClass() == 0x0A) {
                    return true;
                }
            }
        }
        return false;
    }
    public final void configureStaticIp(String ifName) {
        String ip = "172.33.255.2";
        String mask = "255.255.255.0";
        // The ifconfig command string is only logged; the address is applied by one of the two
        // branches below.
        String sb = String.format("ifconfig %s %s netmask %s", ifName, ip, mask);
        LOG.debug(sb);

        if (isSpecialModel()) {
            try {
                // The system service is looked up lazily and cached; a failed lookup or call is
                // logged and retried on the next configuration.
                if (dyManager == null) {
                    dyManager = (IDyManager) context.getSystemService("dyinterface");
                }
                dyManager.configWlanIp(ifName, ip, mask);
            } catch (Exception e) {
                LOG.debug("setStaticIP", e);
            }
        } else {
            // All other models get a broadcast with ip and subnetmask extras; the interface name
            // is not sent.
            Intent intent = new Intent("com.renvenix.broadcast.set.static.ip");
            intent.putExtra("ip", ip);
            intent.putExtra("subnetmask", mask);
            context.sendBroadcast(intent);
        }
    }

    public interface EthernetListener {
        void onEthernetChanged();
    }
}
