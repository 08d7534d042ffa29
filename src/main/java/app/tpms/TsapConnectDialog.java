/*
 * Drives pairing with and connecting to a TSAP Bluetooth tool, in a dialog whose mode the
 * constructor chooses. Given a passkey and MAC address, it shows a prefilled form; confirm reopens
 * a socket connection to the TPMS manager's stored device, connects with the passkey and closes
 * the device again once a result arrives. Given a scanned device list, it shows the list, and
 * tapping a row switches to the form. Confirm then asks Eu10WifiController to bond with that
 * device, saving it in preferences and broadcasting on success. The confirm button's label doubles
 * as the state that onClick branches on.
 */
package app.tpms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;

import common.DensityUtils;

import java.util.ArrayList;

import app.device2.DeviceModelUtils;

import app.tpms3.Eu10WifiController;
import app.tpms3.ConnectTask;
import app.tpms3.ScanTask;
import app.tpms3.TpmsManager;

import bluetooth.BluetoothConnection;

import bluetooth.BluetoothSocketConnection;

import prefs.PreferenceStore;

import toast.ToastUtils;

public final class TsapConnectDialog extends BaseDialog {
    public Activity activity;
    public BleDeviceAdapter bleDeviceAdapter;
    public ListView bluetoothListView;
    public View contentView;
    public ArrayList<BleDevice> devices;
    public LinearLayout llBluetoothList;
    public LinearLayout llConnectForm;
    /**
     * True in form mode and false in list mode. It picks the visible panel, the confirm action,
     * and whether cancel disconnects the controller.
     */
    public Boolean mBankData;
    public ClearEditText passkeyInput;
    public ClearEditText macInput;
    public String macAddress;
    public String passkey;
    /**
     * Set when a list row is tapped and read by the bond callback; stays null in form mode.
     */
    public BleDevice selectedDevice;

    public TsapConnectDialog(Activity activity, String passkey, String macAddress) {
        super(activity);
        this.contentView = null;
        this.bleDeviceAdapter = null;
        this.activity = activity;
        this.macAddress = macAddress;
        this.mBankData = true;
        // Every "BB" is removed, not only a prefix, so "BB123456" and "12BB3456" both become
        // "123456". A null passkey throws NullPointerException here.
        this.passkey = passkey.replace("BB", "");
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.layout_tsap_connect, (ViewGroup) null);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setText(R.string.common_cancel);
        // A connect label sends the first confirm straight to the connect branch of onClick.
        this.confirmButton.setText(R.string.connectbutton);
        setButtonCount(2);
        adjustWindowSize();
        initViews();
    }

    public TsapConnectDialog(Activity activity, ArrayList<BleDevice> devices) {
        super(activity);
        this.contentView = null;
        this.bleDeviceAdapter = null;
        // List mode: devices must be set before initViews, which builds the adapter from it.
        this.mBankData = false;
        this.activity = activity;
        this.devices = devices;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.layout_tsap_connect, (ViewGroup) null);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setText(R.string.common_cancel);
        // Until a row is tapped, confirm runs an action only if its label equals the scan-start or
        // connect text.
        this.confirmButton.setText(com.renvenix.location.R.string.bluetooth_scaning);
        setButtonCount(2);
        adjustWindowSize();
        initViews();
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // A rapid second tap is ignored but still tracked.
                if (AppUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The label text is compared with the resource strings, so the button's action
                // follows whichever label was last set.
                if (this.confirmButton.getText().equals(this.context.getResources().getString(com.renvenix.location.R.string.bluetooth_scan_start))) {
                    Eu10WifiController instance = Eu10WifiController.getInstance(this.activity);
                    // The controller's static relearn callback is cleared before the scan task
                    // runs.
                    Eu10WifiController.relearnCallback = null;
                    // The scan starts 500 ms later on the controller's handler, while the label
                    // changes right away.
                    instance.handler.postDelayed(new ScanTask(instance, null), 500L);
                    this.confirmButton.setText(com.renvenix.location.R.string.bluetooth_scaning);
                } else if (this.confirmButton.getText().equals(this.context.getResources().getString(R.string.connectbutton))) {
                    String passkeyText = this.passkeyInput.getText().toString();
                    String macText = this.macInput.getText().toString();
                    // The passkey must be exactly 6 characters; the MAC text only has to be
                    // non-empty. In form mode the connect below uses the constructor's passkey and
                    // manager.tpmsDevice's address, not the field text.
                    if (!TextUtils.isEmpty(passkeyText) && passkeyText.length() == 6) {
                        if (!TextUtils.isEmpty(macText)) {
                            if (this.mBankData.booleanValue()) {
                                // The loading dialog is hidden either by the callback or, when no
                                // device is stored, in the else branch below.
                                LoadingDialog.showLoadingRes(this.context, R.string.please_wait);
                                TpmsManager manager = TpmsManager.getInstance(this.context);
                                String bankPasskey = this.passkey;
                                // Success and failure are handled alike: hide loading, close the
                                // manager's device and dismiss, so the connection is not kept
                                // after the result.
                                Eu10WifiController.ConnectCallback closeCallback = new Eu10WifiController.ConnectCallback() {
                                    @Override
                                    public void onConnectResult(boolean z, String str) {
                                        LoadingDialog.dismissLoading(TsapConnectDialog.this.context);
                                        TpmsManager.getInstance(TsapConnectDialog.this.context).closeDevice();
                                        TsapConnectDialog.this.dismiss();
                                    }

                                    @Override
                                    public void onReadResult(boolean z, String str, String str2) {
                                    }

                                    @Override
                                    public void onStatusChanged(boolean z) {
                                    }
                                };
                                // Reopen the connection to the stored device, then connect with the passkey
                                if (manager.tpmsDevice != null) {
                                    // Any previous connection is closed and cleared before a new
                                    // one takes its place.
                                    BluetoothConnection oldConnection = manager.connection;
                                    if (oldConnection != null) {
                                        oldConnection.closeDevice();
                                        manager.connection = null;
                                    }
                                    String address = manager.tpmsDevice.address;
                                    // The new connection targets the stored device address with a
                                    // fixed UUID string, the same one the retry below uses.
                                    BluetoothSocketConnection socketConnection = new BluetoothSocketConnection(manager.context, false, address, "0000C8FF-0000-1000-8000-00805F9B34FB");
                                    manager.connection = socketConnection;
                                    // If the new connection already reports state 3, the manager
                                    // closes the device and builds one more connection; there is
                                    // no further retry.
                                    if (socketConnection.getState() == 3) {
                                        manager.closeDevice();
                                        socketConnection = new BluetoothSocketConnection(manager.context, false, address, "0000C8FF-0000-1000-8000-00805F9B34FB");
                                        manager.connection = socketConnection;
                                    }
                                    manager.connect(socketConnection, manager.tpmsDevice, bankPasskey, closeCallback);
                                } else {
                                    // With no stored device, nothing connects; the loading dialog
                                    // goes away and the dialog stays open.
                                    LoadingDialog.dismissLoading(this.context);
                                }
                                break;
                            } else {
                                // List mode bonds with the tapped device through
                                // Eu10WifiController instead of the TPMS manager.
                                LoadingDialog.showLoadingRes(this.context, R.string.please_wait);
                                Eu10WifiController connectManager = Eu10WifiController.getInstance(this.activity);
                                // Captured now and handed to ConnectTask; the callback reads the
                                // field again when the result arrives.
                                BleDevice device = this.selectedDevice;
                                Eu10WifiController.ConnectCallback bondCallback = new Eu10WifiController.ConnectCallback() {
                                    @Override
                                    public void onConnectResult(boolean z, String str) {
                                        LoadingDialog.dismissLoading(TsapConnectDialog.this.context);
                                        if (z) {
                                            // On success, field c goes into the toast and the name
                                            // preference key, field b goes into the address key,
                                            // and a TsapBluetoothPaired broadcast is sent.
                                            ToastUtils.showText(TsapConnectDialog.this.context, TsapConnectDialog.this.context.getString(R.string.tsap_bluetooth_bond_success, new Object[]{TsapConnectDialog.this.selectedDevice.c}));
                                            BleDevice bondedDevice = TsapConnectDialog.this.selectedDevice;
                                            String name = bondedDevice.c;
                                            String address = bondedDevice.b;
                                            PreferenceStore store = PreferenceStore.getInstance(TsapConnectDialog.this.context);
                                            store.putString("bluetooth_name_tpmstsap", name);
                                            store.putString("bluetooth_address_tpmstsap", address);
                                            Intent intent = new Intent();
                                            intent.setAction("TsapBluetoothPaired");
                                            TsapConnectDialog.this.context.sendBroadcast(intent);
                                        } else {
                                            ToastUtils.showText(TsapConnectDialog.this.context, TsapConnectDialog.this.context.getString(R.string.tsap_bluetooth_bond_fail, new Object[]{TsapConnectDialog.this.selectedDevice.c}));
                                        }
                                        // Either result closes the dialog.
                                        TsapConnectDialog.this.dismiss();
                                    }

                                    @Override
                                    public void onReadResult(boolean z, String str, String str2) {
                                    }

                                    @Override
                                    public void onStatusChanged(boolean z) {
                                    }
                                };
                                // Bonding starts 500 ms later on the controller's handler; this
                                // method returns with the loading dialog still shown.
                                connectManager.handler.postDelayed(new ConnectTask(connectManager, device, bondCallback), 500L);
                                break;
                            }
                        } else {
                            // An empty MAC field ends the click with a toast and leaves the dialog
                            // open.
                            ToastUtils.showResource(this.context, R.string.tsap_mac_null);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    } else {
                        // A passkey such as "12345" ends the click here with a toast.
                        ToastUtils.showResource(this.context, R.string.tsap_passkey_error);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                break;
            case R.id.button2:
                // Only list mode disconnects the controller on cancel; form mode just closes.
                if (!this.mBankData.booleanValue()) {
                    Eu10WifiController.getInstance(this.activity).disconnect();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onConfigChanged(Configuration configuration) {
        // Resizing on configuration changes keeps the 60 percent rule after rotation.
        adjustWindowSize();
    }

    /**
     * Centers the window at 60 percent of the display width with wrap-content height; a 1080 px
     * display gives 648 px.
     */
    @Override
    public final void adjustWindowSize() {
        int i = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(17);
        attributes.width = (int) (((float) i) * 0.6f);
        attributes.height = -2;
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    /**
     * 33 gives 0.33, 50 gives 0.45 and 100 gives 0.6, while 67 and any other code give 0.5.
     */
    @Override
    public final double getWidthRatio(int i) {
        if (i == 33) {
            return 0.33d;
        }
        if (i == 50) {
            return 0.45d;
        }
        if (i != 67 && i == 100) {
            return 0.6d;
        }
        return 0.5d;
    }

    /**
     * Uses the dialog's context for the screen size lookup when it is an Activity, falling back to
     * display metrics, and leaves the height untouched. A 1920 px screen at code 100 gives 1152
     * px.
     */
    @Override
    public final void adjustWidth(int i) {
        double widthRatio = getWidthRatio(i);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        Context context = this.context;
        if (context != null && (context instanceof Activity)) {
            screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(17);
        attributes.width = (int) (((double) screenWidth) * widthRatio);
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    /**
     * Sets the title for the device model and tool mode, finds the views, then shows either the
     * prefilled form or the device list.
     */
    public final void initViews() {
        int titleRes;
        if (DeviceModelUtils.isEt3550()) {
            titleRes = R.string.iconbtn_pair_et3550;
        } else {
            View rootView = NetworkUtils.rootView;
            titleRes = GDApplication.toolMode ? R.string.iconbtn_pair_tool : R.string.iconbtn_pair_normal;
        }
        setTitle(titleRes);
        this.llBluetoothList = (LinearLayout) this.contentView.findViewById(R.id.ll_tsap_bluetooth);
        this.bluetoothListView = (ListView) this.contentView.findViewById(R.id.listview_tsap_bluetooth);
        this.llConnectForm = (LinearLayout) this.contentView.findViewById(R.id.ll_tsap_connect);
        this.passkeyInput = (ClearEditText) this.contentView.findViewById(R.id.edit_passkey);
        this.macInput = (ClearEditText) this.contentView.findViewById(R.id.edit_mac_address);
        // Form mode fills both inputs from the constructor and returns before any list or adapter
        // is set up, so bleDeviceAdapter stays null.
        if (this.mBankData.booleanValue()) {
            this.llBluetoothList.setVisibility(8);
            this.llConnectForm.setVisibility(0);
            this.passkeyInput.setText(this.passkey);
            this.macInput.setText(this.macAddress);
            return;
        }
        this.llBluetoothList.setVisibility(0);
        this.llConnectForm.setVisibility(8);
        BleDeviceAdapter bleDeviceAdapter = new BleDeviceAdapter(this.devices);
        this.bleDeviceAdapter = bleDeviceAdapter;
        this.bluetoothListView.setAdapter(bleDeviceAdapter);
        // Tapping a row is the only way list mode reaches the connect form.
        this.bluetoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The controller is disconnected before the form shows, and the tapped entry
                // becomes selectedDevice. Field c, with every "BB" removed, prefills the passkey
                // and field b prefills the MAC. The connect label then makes the next confirm run
                // the bond branch.
                Eu10WifiController.getInstance(TsapConnectDialog.this.activity).disconnect();
                TsapConnectDialog tsapConnectDialog = TsapConnectDialog.this;
                tsapConnectDialog.selectedDevice = tsapConnectDialog.devices.get(i);
                TsapConnectDialog.this.llBluetoothList.setVisibility(8);
                TsapConnectDialog.this.llConnectForm.setVisibility(0);
                TsapConnectDialog.this.passkeyInput.setText(TsapConnectDialog.this.selectedDevice.c.replace("BB", ""));
                TsapConnectDialog.this.macInput.setText(TsapConnectDialog.this.selectedDevice.b);
                TsapConnectDialog.this.confirmButton.setText(R.string.connectbutton);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    /**
     * Lists the scanned devices. Every row gets the same disabled icon and tap-to-connect status
     * text; only fields c and b vary.
     */
    public final class BleDeviceAdapter extends BaseAdapter {
        public ArrayList<BleDevice> bleDevices;
        public LayoutInflater inflater;

        @Override
        public final Object getItem(int i) {
            return this.bleDevices.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return (long) i;
        }

        public BleDeviceAdapter(ArrayList<BleDevice> bleDevices) {
            this.bleDevices = bleDevices;
            this.inflater = LayoutInflater.from(TsapConnectDialog.this.context);
        }

        @Override
        public final int getCount() {
            ArrayList<BleDevice> arrayList = this.bleDevices;
            // A null list shows no rows.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            DeviceViewHolder deviceViewHolder;
            // Views are looked up once per inflated row and cached in the tag for recycled rows.
            if (view == null) {
                deviceViewHolder = new DeviceViewHolder();
                view = this.inflater.inflate(R.layout.item_list_bluetooth, (ViewGroup) null);
                deviceViewHolder.statusImage = (ImageView) view.findViewById(R.id.bluetootn_status_img);
                deviceViewHolder.nameText = (TextView) view.findViewById(R.id.bluetooth_name);
                deviceViewHolder.addressText = (TextView) view.findViewById(R.id.bluetooth_address);
                deviceViewHolder.statusText = (TextView) view.findViewById(R.id.bluetooth_conn_status);
                view.setTag(deviceViewHolder);
            } else {
                deviceViewHolder = (DeviceViewHolder) view.getTag();
            }
            deviceViewHolder.statusImage.setImageResource(R.drawable.icon_bluetooth_disable);
            deviceViewHolder.nameText.setText(this.bleDevices.get(i).c);
            deviceViewHolder.addressText.setText(this.bleDevices.get(i).b);
            deviceViewHolder.statusText.setText(R.string.bluetooth_click_connect);
            // -65536 is 0xFFFF0000, opaque red, used for both the status and name text.
            deviceViewHolder.statusText.setTextColor(-65536);
            deviceViewHolder.nameText.setTextColor(-65536);
            return view;
        }
    }

    /**
     * Holds one row's views so getView can reuse them.
     */
    public final class DeviceViewHolder {
        public TextView nameText;
        public TextView addressText;
        public TextView statusText;
        public ImageView statusImage;
    }
}
