/*
 * Shows a dialog that runs a Bluetooth LE scan and lists nearby devices whose names fit a pattern.
 * The constructor builds the views, binds the adapter to the devices list and starts scanning at
 * once. Scan callbacks arrive off the UI thread, so scanCallback only wraps each result or failure
 * in a message; the handler, created on the constructing thread's looper, then filters,
 * de-duplicates and adds devices. setScanning starts or stops the scan and sets the scan button's
 * label and enabled state to match, and dismiss stops the scan before reporting connection status.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.FcsBluetoothUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import bt.BluetoothDeviceInfo;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothListDialog extends BaseDialog {
    public ListView deviceList = null;
    public DeviceListAdapter adapter = null;
    public ArrayList<BluetoothDeviceInfo> devices = null;
    /**
     * matches() must cover the whole name: a first letter from a to w in either case, then one or
     * more such letters or digits. "AB12" passes; "A" is too short and "X1" starts outside the
     * range.
     */
    public String namePattern = "[a-wA-W][a-wA-W0-9]+";
    public BluetoothLeScanner scanner;
    public Context context;
    public BluetoothDeviceInfo selectedDevice;
    public View rootView;
    public RelativeLayout errorTips;
    /**
     * A Handler built without a looper binds to the thread that creates the dialog, so list
     * changes and button updates run there and not on the scanner's callback threads.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // Sent after a scan failure and 15 seconds after each scan start; it only
                    // re-enables the scan button and does not stop the scan itself.
                    case 2503052: {
                        BluetoothListDialog.this.setScanButtonState(true);
                        break;
                    }
                    case 2503051: {
                        ScanResult result = (ScanResult) message.obj;
                        BluetoothDevice device = result.getDevice();

                        // Results with no device, no name, or a name outside namePattern are
                        // dropped without touching the list.
                        if (device != null && device.getName() != null && device.getName().matches(BluetoothListDialog.this.namePattern)) {
                            if (BluetoothListDialog.this.devices == null) {
                                BluetoothListDialog.this.devices = new ArrayList<>();
                            }

                            // A result whose address is already listed ends handling here, so
                            // repeated reports of one device still give a single row.
                            for (BluetoothDeviceInfo deviceInfo : BluetoothListDialog.this.devices) {
                                if (device.getAddress().equals(deviceInfo.address)) {
                                    return;
                                }
                            }
                            BluetoothDeviceInfo newDevice = new BluetoothDeviceInfo();
                            newDevice.name = device.getName();
                            newDevice.address = device.getAddress();

                            // The adapter was built on this same list, so adding to it and then
                            // notifying is enough to show the new row.
                            BluetoothListDialog.this.devices.add(newDevice);
                            BluetoothListDialog.this.adapter.notifyDataSetChanged();
                            break;
                        }
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public Button scanButton;
    public Button confirmButton;
    /**
     * Runs on a scanner thread, so each callback only forwards to the handler; batch results are
     * not forwarded.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            handler.sendEmptyMessage(2503052);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Message message = Message.obtain();
            message.what = 2503051;
            message.obj = result;
            handler.sendMessage(message);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }
    };

    public Button exitButton;

    public BluetoothListDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.activity_bluetooth_list, null, false);
        // getBluetoothLeScanner returns null while Bluetooth is off; setScanning repeats the
        // lookup before using the scanner.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        setTitle(R.string.tv_bluetoothlist_title);
        rootView.findViewById(R.id.linear_top).setVisibility(View.GONE);
        if (GDApplication.useDarkStyle) {
            ((LinearLayout) rootView.findViewById(R.id.linearlayout_bottom_btn)).setBackgroundColor(context.getResources().getColor(R.color.color_838383));
        }
        deviceList = (ListView) rootView.findViewById(R.id.listview_show);
        TextView emptyView = (TextView) rootView.findViewById(R.id.textview_discovery_empty);

        if (emptyView != null) {
            // The blank text view stands in while the list is empty, so nothing shows until the
            // first device arrives.
            emptyView.setText("");
            deviceList.setEmptyView(emptyView);
        }

        if (devices == null) {
            devices = new ArrayList<BluetoothDeviceInfo>();
        } else {
            devices.clear();
        }

        // The adapter keeps this list reference; the handler adds to it later and the click
        // listener reads rows back through the adapter.
        adapter = new DeviceListAdapter(devices, context);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new DeviceClickListener(this));

        scanButton = (Button) rootView.findViewById(R.id.btn_scan);
        scanButton.setEnabled(true);
        scanButton.setText(com.renvenix.location.R.string.bluetooth_scan_start);

        exitButton = (Button) rootView.findViewById(R.id.btn_exit);
        scanButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        errorTips = (RelativeLayout) rootView.findViewById(R.id.frame_bluetooth_error_tips);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        if (confirmButton != null) confirmButton.setOnClickListener(this);
        if (GDApplication.useNewStyle) {
            RelativeLayout container = (RelativeLayout) rootView.findViewById(com.renvenix.location.R.id.container);
            if (GDApplication.useDarkStyle) {
                container.setBackgroundResource(R.color.color_838383);
                errorTips.setBackgroundResource(R.color.color_838383);

                scanButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
                confirmButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
                exitButton.setBackground(DeviceUtils.createSelectorDrawable(context, true));
            } else {
                container.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);

                errorTips.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);

                scanButton.setBackground(DeviceUtils.createSelectorDrawable(context, true));

                exitButton.setBackground(DeviceUtils.createSelectorDrawable(context, true));

                confirmButton.setBackground(DeviceUtils.createSelectorDrawable(context, true));
            }
        }
        // Scanning starts as soon as the dialog is built, which disables the scan button until the
        // scan is stopped or the 15-second message arrives, unless no scanner is available.
        setScanning(true);
    }

    /**
     * true enables the button with the start label; false disables it with the scanning label, so
     * no second start can be requested while one runs.
     */
    public final void setScanButtonState(boolean paramBoolean) {
        if (this.scanButton == null)
            return;
        if (paramBoolean) {
            this.scanButton.setEnabled(true);
            this.scanButton.setText(com.renvenix.location.R.string.bluetooth_scan_start);
        } else {
            this.scanButton.setEnabled(false);
            this.scanButton.setText(com.renvenix.location.R.string.bluetooth_scaning);
        }
    }

    @Override
    public final View getContentView() {
        return this.rootView;
    }

    @Override
    public final void dismiss() {
        // Every way of closing, including the exit button, passes through here and stops the scan.
        super.dismiss();
        setScanning(false);
        FcsBluetoothUtils.getInstance().reportConnectionStatus();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_scan) {
            setScanning(true);
        } else if (id == R.id.btn_exit) {
            setScanning(false);
            dismiss();
        } else if (id == R.id.btn_confirm) {
            if (errorTips != null) {
                errorTips.setVisibility(View.GONE);
            }
            if (deviceList != null) {
                deviceList.setEnabled(true);
            }
            if (exitButton != null) {
                exitButton.setEnabled(true);
            }
            if (scanButton != null) {
                scanButton.setEnabled(true);
            }
        }
        // Recorded for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint("MissingPermission")
    public final void setScanning(boolean isScanning) {
        boolean scanState = true;

        if (scanner == null) {
            // No LE scanner while Bluetooth is off; ask again in case it has been switched on.
            BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            scanner = bluetoothAdapter.getBluetoothLeScanner();
            // With Bluetooth still off, nothing is started and the button is left enabled.
            if (scanner == null) {
                setScanButtonState(true);
                return;
            }
        }

        if (isScanning) {
            handler.sendEmptyMessageDelayed(2503052, 15000L);
            scanner.startScan(scanCallback);
            scanState = false;
        } else {
            scanner.stopScan(scanCallback);
            scanState = true;
        }

        setScanButtonState(scanState);
    }
}
