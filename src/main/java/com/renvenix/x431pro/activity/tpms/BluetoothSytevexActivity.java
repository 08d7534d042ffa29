/*
 * Lists nearby Bluetooth devices in a dimmed, dialog-sized window and either connects to one or
 * reports the chosen device's name by broadcast, depending on flags read from the launching
 * intent. onCreate selects the mode, sets up the list and the scanner, and starts a scan. The
 * scanner's callback posts messages to the handler, which refreshes the list through
 * filterDevices. That method can queue one automatic connect when a scanned name equals the stored
 * serial number. connectToDevice either passes the device to ConnectCheckThread or calls
 * saveAndConnect, which starts the socket connection, locks the controls and saves the device to
 * preferences. onConnected finishes with RESULT_OK and sets connectFinished, so onDestroy then
 * sends no cancel broadcasts.
 */
package com.renvenix.x431pro.activity.tpms;

import bluetooth.DeviceListAdapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bluetooth.BluetoothScanner;
import bluetooth.BluetoothSocketConnection;

import callbacks.ConnectionListener;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.location.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SpeechAwareActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.BroadcastSender;
import app.util2.CoreUtils;

import bluetooth.BluetoothConnection;

import bt.BluetoothDeviceInfo;

import diagnose.DiagnoseManager;

import java.util.ArrayList;

import app.device2.DeviceModelUtils;
import app.device2.ThemeUtils;

import app.tpms.ConnectCheckThread;

import prefs.PreferenceStore;

import diag.menu.DiagSpeechCmdResult;

import speech2.SpeechCmdController;

import toast.ToastUtils;

import app.tpms3.TpmsManager;

public class BluetoothSytevexActivity extends SpeechAwareActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate and again in onConfigurationChanged; the static connectToDevice and
	 * the handler reach the activity's context through it.
	 */
	public BluetoothSytevexActivity context;
	public DeviceListAdapter deviceAdapter = null;
	public ListView deviceListView = null;
	public BluetoothScanner scanner;
	public Button scanButton;
	public Button exitButton;
	public Button confirmButton;
	public RelativeLayout errorTipsFrame;
	public RelativeLayout frameBluetoothList;
	public TextView titleView;
	/**
	 * Becomes true once any connect starts, so filterDevices queues at most one automatic connect
	 * and a finished scan leaves the scan button disabled; cleared by the confirm button and by
	 * onConnected.
	 */
	public boolean autoConnectDevice;
	public boolean connectFailed;
	/**
	 * Set by the exit button so that onDestroy does not send its cancel broadcast a second time.
	 */
	public boolean exitClicked = false;
	public RelativeLayout frameErrorTips;
	public LinearLayout bottomButtonLayout;

	public String libPath = "";
	public String libLanguage = "";
	public boolean isDiagModel = false;
	public boolean isFixMode;
	public boolean bleSupported;
	/**
	 * Captured from DiagnoseManager in onCreate and written back to it before each connect
	 * attempt.
	 */
	public int connectMode;
	public boolean isSytevexConnect;
	public boolean isTsapConnect;
	public boolean isGetSerial;
	public boolean isSwitchSerial;
	public boolean isGetSerialFromToolBox;
	public boolean isGetTsapSerialFromToolBox;
	public boolean connectFinished;
	/**
	 * Compared case-insensitively with scanned device names; onCreate replaces null with an empty
	 * string so those comparisons cannot throw.
	 */
	public String serialNo;
	public ArrayList<BluetoothDeviceInfo> deviceList = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		if (CoreUtils.debugEnabled) {
			CoreUtils.logDebug("BluetoothSytevexActivity", "onCreate");
		}
		super.onCreate(savedInstanceState);
		
		if (DeviceModelUtils.isNewModel()) {
			ThemeUtils.applyTheme(this);
		}
		
		autoConnectDevice = false;
		setContentView(com.renvenix.x431.diag.R.layout.activity_bluetooth_list);
		isDiagModel = false;
		libPath = "";
		libLanguage = "";
		isFixMode = false;
		connectFailed = false;
		connectFinished = false;
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("isDiagModel"))
				isDiagModel = intent.getBooleanExtra("isDiagModel", false);
			if (intent.hasExtra("Lib_path"))
				libPath = intent.getStringExtra("Lib_path");
			if (intent.hasExtra("Lib_language"))
				libLanguage = intent.getStringExtra("Lib_language");
			if (intent.hasExtra("isFix"))
				isFixMode = intent.getBooleanExtra("isFix", false);
			if (intent.hasExtra("is_connect_fail"))
				connectFailed = intent.getBooleanExtra("is_connect_fail",false);
			if (intent.hasExtra("isSytevexConnect"))
				isSytevexConnect = intent.getBooleanExtra("isSytevexConnect",false);
			if (intent.hasExtra("isGetSytevexSerial"))
				isGetSerial = intent.getBooleanExtra("isGetSytevexSerial",false);
			if (intent.hasExtra("isSwitchSytevexSerial"))
				isSwitchSerial = intent.getBooleanExtra("isSwitchSytevexSerial",false);
			if (intent.hasExtra("isGetSytevexSerialFromToolBox"))
				isGetSerialFromToolBox = intent.getBooleanExtra("isGetSytevexSerialFromToolBox",false);
			// TSAP
			if (intent.hasExtra("isTpmsTsapConnect"))
				isTsapConnect = intent.getBooleanExtra("isTpmsTsapConnect",false);
			if (intent.hasExtra("isGetTpmsTsapSerialFromToolBox"))
				isGetTsapSerialFromToolBox = intent.getBooleanExtra("isGetTpmsTsapSerialFromToolBox",false);
		}
		// Written to static fields on every creation, so an empty path or language overwrites any
		// earlier value.
		DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
		DiagnoseConstants.DIAGNOSE_LANGUAGE = libLanguage;
		
		// The generic serial is the default; the SyteVex key wins over the TSAP key when both
		// flags are set.
		serialNo = PreferenceStore.getInstance(this).getString("serialNo");
		
		if(isSytevexConnect){
			serialNo = PreferenceStore.getInstance(this).getString("SyteVexSerialNo");
		} else if(isTsapConnect){
			serialNo = PreferenceStore.getInstance(this).getString("bluetooth_name_tpmstsap");
		}
		
		if (serialNo == null) {
			serialNo = "";
		}
		adjustWindowSize();
		context = this;

		titleView = (TextView) findViewById(com.renvenix.x431.diag.R.id.tv_bluetooth_list_title);
		
		// TPMS解码器 切换蓝牙
		if (isSwitchSerial) {
			titleView.setText(com.renvenix.x431.diag.R.string.tpms_switch_gun);
		} else if (isTsapConnect) {// TSAP
			if(DeviceModelUtils.isNewModel()){
				titleView.setText(com.renvenix.x431.diag.R.string.iconbtn_pair_et3550);
			}else{
				titleView.setText(GDApplication.isToolVersion ? com.renvenix.x431.diag.R.string.iconbtn_pair_tool : com.renvenix.x431.diag.R.string.iconbtn_pair_normal);
			}
		}

		scanButton = (Button) findViewById(com.renvenix.x431.diag.R.id.btn_scan);
		scanButton.setEnabled(true);
		scanButton.setText(R.string.bluetooth_scan_start);
		exitButton = (Button) findViewById(com.renvenix.x431.diag.R.id.btn_exit);
		scanButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		frameErrorTips = (RelativeLayout) findViewById(com.renvenix.x431.diag.R.id.frame_bluetooth_error_tips);
		confirmButton = (Button) findViewById(com.renvenix.x431.diag.R.id.btn_confirm);
		bottomButtonLayout = (LinearLayout) findViewById(com.renvenix.x431.diag.R.id.linearlayout_bottom_btn);
		if (null != confirmButton) {
			confirmButton.setOnClickListener(this);
		}
		
		if(GDApplication.isPadxTheme){
			RelativeLayout layout = null;
			layout = (RelativeLayout) findViewById(R.id.container);
	    	if (GDApplication.isOurAuto) {
	    		layout.setBackgroundResource(com.renvenix.x431.diag.R.color.color_838383);
	    		frameErrorTips.setBackgroundResource(com.renvenix.x431.diag.R.color.color_838383);
	    		scanButton.setBackgroundResource(com.renvenix.x431.diag.R.drawable.selector_title_btn_bg);
	    		confirmButton.setBackgroundResource(com.renvenix.x431.diag.R.drawable.selector_title_btn_bg);
	    		exitButton.setBackground(AppUtils.createButtonBackground(this, true));
	    		
				frameBluetoothList = (RelativeLayout) findViewById(com.renvenix.x431.diag.R.id.frame_bluetooth_list);
				errorTipsFrame = (RelativeLayout) findViewById(com.renvenix.x431.diag.R.id.frame_bluetooth_error_tips);

				// Opaque ARGB colour applied directly to the list and error frames in this theme.
				frameBluetoothList.setBackgroundColor(0xFF838383);
				errorTipsFrame.setBackgroundColor(0xFF838383);
		        if (null != bottomButtonLayout) {
		        	bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
	    	}else{
	    		layout.setBackgroundResource(com.renvenix.x431.diag.R.drawable.textview_shape_padx_dialog_bg);
		    	frameErrorTips.setBackgroundResource(com.renvenix.x431.diag.R.drawable.textview_shape_padx_dialog_bg);
	    		scanButton.setBackground(AppUtils.createButtonBackground(BluetoothSytevexActivity.this, true));
	    		exitButton.setBackground(AppUtils.createButtonBackground(BluetoothSytevexActivity.this, true));
	    		confirmButton.setBackground(AppUtils.createButtonBackground(BluetoothSytevexActivity.this, true));
	    	}
		}else if (DeviceModelUtils.isNewModel()) {
			titleView.setTextColor(getResources().getColor(com.renvenix.x431.diag.R.color.black_bg));
		}
		
		connectMode = DiagnoseManager.getInstance().connectMode;
		deviceList = new ArrayList<BluetoothDeviceInfo>();
		// BLE scanning also stays off on devices that BroadcastSender reports as unsupported or
		// restricted.
		bleSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		if (BroadcastSender.isUnsupportedDevice() || BroadcastSender.isRestricted()) {
			bleSupported = false;
		}
		if (!isBluetoothEnabled()) {
			// Enabling the adapter is asynchronous, so after the 200 ms pause it may still be off;
			// in that case the check at the end of onCreate skips the first scan.
			BluetoothAdapter.getDefaultAdapter().enable();
			try {
				Thread.sleep(200);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		// The scanner uses BLE only in diagnose model or in SyteVex or TSAP mode, and only when
		// BLE is supported; otherwise it scans for classic devices only.
		scanner = (!DiagnoseManager.getInstance().diagModel && !isSytevexConnect && !isTsapConnect) ? new BluetoothScanner(context, false) : new BluetoothScanner(context, bleSupported);
		scanner.listener = callback;
		if (callback != null) {
			// Status 0 posts message 110, which fills the list without any automatic connect,
			// because only state 100 can trigger one.
			callback.onStatusChanged(0);
		}
		deviceListView = (ListView) findViewById(com.renvenix.x431.diag.R.id.listview_show);
		TextView empty = (TextView) this.findViewById(com.renvenix.x431.diag.R.id.textview_discovery_empty);
		if (isTsapConnect) {
			// TSAP mode forces a classic scan and hides the empty-list hint instead of attaching
			// it to the list.
			scanner.useBle = false;
			empty.setVisibility(View.GONE);
		} else if (empty != null) {
			empty.setText(com.renvenix.x431.diag.R.string.sytevex_bluetooth_discovery_empty_tips);
			deviceListView.setEmptyView(empty);
		}
		deviceList.clear();
		// Filtering with state 100 lets a matching device that the scanner already knows about
		// queue an automatic connect; the message runs after onCreate returns, when the list view
		// and buttons exist.
		deviceList.addAll(filterDevices(scanner.deviceList, serialNo, 100));
		deviceAdapter = new DeviceListAdapter(deviceList, context);
		if (isSwitchSerial) {
			deviceAdapter.tpmsMode = true;
			deviceAdapter.showConnectPrompt = false;
		}
		
		// Serial-fetch modes override the switch-mode adapter flags when both kinds of flag are
		// set.
		if (isGetSerial || isGetSerialFromToolBox || isGetTsapSerialFromToolBox) {
			deviceAdapter.showConnectPrompt = true;
			deviceAdapter.tpmsMode = false;
		}
		
		// Items can be tapped only in fix mode or in the serial pick modes; in other modes a
		// device is reached only through the automatic serial match.
		if(isFixModeActive() || isGetSerial || isSwitchSerial || isGetSerialFromToolBox || isGetTsapSerialFromToolBox){
			deviceListView.setEnabled(true);
		}else{
			deviceListView.setEnabled(false);
		}
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	       		 // While NetworkUtils reports a block, the tap is tracked but otherwise ignored.
	       		 if (NetworkUtils.isBlocked()) {
					SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
					return;
				}

				BluetoothDeviceInfo btDeviceInfo = (BluetoothDeviceInfo) deviceAdapter.getItem(position);
				// SyteVex pick modes store the tapped name and broadcast one action. isGetSerial
				// takes precedence over the toolbox flag, and switch mode is the fallback.
				if (isGetSerial || isSwitchSerial || isGetSerialFromToolBox) {
					String serialNo = btDeviceInfo.device.getName();
					PreferenceStore.getInstance(BluetoothSytevexActivity.this.context).putString("SyteVexSerialNo",serialNo);
					Intent intent = new Intent();
					String action;
					
					if (isGetSerial) {
						action = "GetSytevexSerialNo";
					} else if (isGetSerialFromToolBox) {
						action = "GetSytevexSerialNoToolBox";
					} else {
						action = "SwitchSytevexSerialNo";
					}
					
					intent.setAction(action);
					BluetoothSytevexActivity.this.sendBroadcast(intent);
					BluetoothSytevexActivity.this.finish();
				} else if (isGetTsapSerialFromToolBox) {
					// TSAP
					boolean isBonded = TpmsManager.getInstance(context).isBonded(btDeviceInfo);
					if (!isBonded) {
						TpmsManager.getInstance(context).tpmsDevice = btDeviceInfo;

						String serialNo = btDeviceInfo.name;
						String address = btDeviceInfo.address;
						Intent intent = new Intent();
						String action = "GetTpmsTsapSerialNoToolBox";
						intent.setAction(action);
						intent.putExtra("tsapBluetoothName", serialNo);
						intent.putExtra("tsapBluetoothAddress", address);
						BluetoothSytevexActivity.this.sendBroadcast(intent);
					}
					BluetoothSytevexActivity.this.finish();
				} else {
					// Marking the connect as started stops a later scan update from queuing a
					// second, automatic connect.
					autoConnectDevice = true;
					connectToDevice(BluetoothSytevexActivity.this, btDeviceInfo);
				}

				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
			}
		});

		// After a failed connect, the error tips are shown and no scan starts; autoConnectDevice
		// blocks automatic connects until the confirm button clears it.
		if (connectFailed && frameErrorTips != null) {
			autoConnectDevice = true;
			frameErrorTips.setVisibility(View.VISIBLE);
		} else {
			if (!isBluetoothEnabled()) {
				// With Bluetooth still off, no scan starts; the user can start one later with the
				// scan button.
				return;
			}
			scanner.startScan();
		}
	}

	/* Stops the current scan when its 60 s limit is reached */
	private final Runnable stopScanRunnable = new Runnable() {
		@Override
		public void run() {
			if (scanner != null) {
				scanner.stopScan();
			}
		}
	};

	/* Scanned device list callback */
	public ConnectionListener callback = new ConnectionListener() {

		// Called when scanning begins: update button state
		@Override
		public final void onScanStarted() {
			handler.sendEmptyMessage(160);
			// Each scan start replaces any pending stop with one 60 s later.
			handler.removeCallbacks(stopScanRunnable);
			handler.postDelayed(stopScanRunnable, 60000L);
		}

		// Called when the scanning is stopped: update button text, enable
		// the scan button
		@Override
		public final void onScanStopped() {
			handler.sendEmptyMessage(170);
		}

		// Called when the status of device is changed
		@Override
		public final void onStatusChanged(int status) {
			// Status 180 becomes message 180, which also shows the error tips; any other status
			// becomes message 110. Both carry the status, which filterDevices receives as its
			// state.
			Message msg = (status != 180) ? handler.obtainMessage(
					110, status) : handler.obtainMessage(180, status);
			handler.sendMessage(msg);
		}

		/* Device connection is successful: stop scanning, set the result
		 * and dismiss the window
		 */
		@Override
		public final void onConnected() {
			// Stops the scan, marks the work finished so onDestroy skips its cancel broadcasts,
			// and returns RESULT_OK to the caller.
			if(scanner != null){
				scanner.stopScan();
			}
			autoConnectDevice = false;
			setResult(RESULT_OK);
			connectFinished = true;
			finish();
		}
	};

	/* Handles the scan, device list and connection messages on the UI thread */
	public final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					// Automatic connect request queued by filterDevices when a scanned name
					// matches serialNo.
					case 5632 :
						BluetoothDeviceInfo deviceInfo = (BluetoothDeviceInfo) msg.obj;
						if (deviceInfo != null) {
							connectToDevice(BluetoothSytevexActivity.this, deviceInfo);
						}
						break;

					case 110 :
						deviceList.clear();
						// The status object is unboxed to an int; state 100 allows an automatic
						// connect.
						deviceList.addAll(filterDevices(scanner.deviceList, serialNo,(Integer)msg.obj));
						deviceAdapter.notifyDataSetChanged();
						break;

					case 180 :
						deviceList.clear();
						deviceList.addAll(filterDevices(scanner.deviceList, serialNo,(Integer)msg.obj));
						deviceAdapter.notifyDataSetChanged();
						if (frameErrorTips != null) {
							frameErrorTips.setVisibility(View.VISIBLE);
						}
						break;

					case 160 :
						/* Update the button text, disable the button */
						if (scanButton != null) {
							scanButton.setEnabled(false);
							scanButton.setText(R.string.bluetooth_scaning);
						}
						break;

					case 170 :
						/* Update button text */
						if (scanButton != null) {
							if (!autoConnectDevice) {
								scanButton.setEnabled(true);
							}
							scanButton.setText(R.string.bluetooth_scan_start);

						}
						break;
					case 20502 :
						BluetoothDeviceInfo bluetoothInfo = (BluetoothDeviceInfo) msg.obj;
						// A non-positive arg1 first closes the current TPMS device.
						if (msg.arg1 <= 0) {
							TpmsManager.getInstance(context).closeDevice();
						}
						if (bluetoothInfo != null) {
							DiagnoseManager.getInstance().connectMode = connectMode;
							BluetoothConnection connection = TpmsManager.getInstance(context).connection;
							// Reuses the connection held by TpmsManager when there is one. A new
							// connection uses the stored serial in diagnose model and the tapped
							// device's name otherwise, with fix mode applied only outside diagnose
							// model.
							if (isDiagModel) {
								if (connection == null) {
									connection = new BluetoothSocketConnection(context, false, serialNo, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
								}
							} else {
								if (connection == null) {
									connection = new BluetoothSocketConnection(context, isFixMode, bluetoothInfo.device.getName(),"49535343-FE7D-4AE5-8FA9-9FAFD205E455");
								}
							}
							// A connection that is not a BluetoothSocketConnection is replaced by
							// null before it is stored and passed on.
							BluetoothSocketConnection socketConnection = (connection instanceof BluetoothSocketConnection) ? (BluetoothSocketConnection) connection : null;
							TpmsManager.getInstance(context).connection = socketConnection;
							saveAndConnect(socketConnection, bluetoothInfo);
						}
						break;
					default :
						break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Builds the list to display from the scanner's devices. SyteVex mode keeps names starting
	 * with either listed prefix; for example, "98781AB" is kept and "12345" is dropped. TSAP mode
	 * keeps names that are exactly "BB" followed by six digits; "BB123456" passes, but "BB12345"
	 * and "bb123456" fail. Fix mode returns the scanner's own list. The default mode returns only
	 * the first device whose name equals serialNo. In the SyteVex and default modes, a serial
	 * match with state 100 queues one automatic connect.
	 */
	public final ArrayList<BluetoothDeviceInfo> filterDevices(ArrayList<BluetoothDeviceInfo> deviceList, String serialNo,int state) {
		if (isSytevexConnect) {
			ArrayList<BluetoothDeviceInfo> viewDeviceList = new ArrayList<BluetoothDeviceInfo>();
			if (deviceList != null && deviceList.size() > 0) {
				for (BluetoothDeviceInfo btInfo : deviceList) {
					String FIXTOOL_FILTER_NAME = "96078,98781";
					String[] split = FIXTOOL_FILTER_NAME.split(",");
					for (String name : split) {
						if (btInfo.name.startsWith(name)) {
							viewDeviceList.add(btInfo);
						}
					}
				}
			}
			if (isSwitchSerial) {// 模糊匹配
				// Switch mode shows every prefix match and never connects automatically.
				return viewDeviceList;
			}
			for (int i = 0; i < viewDeviceList.size(); i++) {
				BluetoothDeviceInfo bluetoothDeviceInfo = viewDeviceList.get(i);
				if (serialNo.equalsIgnoreCase(bluetoothDeviceInfo.name)) {
					// Only the first serial match can trigger a connect, and autoConnectDevice
					// keeps later scan updates from queuing another one.
					if(state==100 && !autoConnectDevice){
						autoConnectDevice = true;
						Message message = handler.obtainMessage(5632,viewDeviceList.get(i));
						handler.sendMessage(message);
					}
					break;
				}
			}
			// Unlike the default mode, this returns every prefix match, not only the matched
			// device.
			return viewDeviceList;

		} 
		// TSAP
		else if (isTsapConnect) {
			ArrayList<BluetoothDeviceInfo> viewDeviceList = new ArrayList<BluetoothDeviceInfo>();
			if (deviceList != null && deviceList.size() > 0) {
				for (BluetoothDeviceInfo btInfo : deviceList) {
					if (btInfo.name.matches("(BB[0-9]{6})")) {
						viewDeviceList.add(btInfo);
					}
				}
			}
			return viewDeviceList;

		} else if (isFixModeActive()) {
			// Returns the scanner's list object itself; the handler copies its items into
			// deviceList.
			return deviceList;
		} else {
			ArrayList<BluetoothDeviceInfo> viewDeviceList = new ArrayList<BluetoothDeviceInfo>();
			// Stops at the first case-insensitive name match, so the result holds at most one
			// device.
			for (int i = 0; i < deviceList.size(); i++) {
				if (serialNo.equalsIgnoreCase(deviceList.get(i).name)) {
					viewDeviceList.add(deviceList.get(i));
					
					if (CoreUtils.debugEnabled) {
						CoreUtils.logDebug("BluetoothSytevexActivity",
								"getBluetoothListDtoWithSerialNo BluetoothName =  "
										+ deviceList.get(i).name
										+ " isAutoConnectDevice="
										+ autoConnectDevice);
					}
					
					if(state==100 && !autoConnectDevice){
						if (CoreUtils.debugEnabled) {
							CoreUtils.logDebug("BluetoothSytevexActivity","isAutoConnectDevice state");
						}
						autoConnectDevice = true;
						Message message = handler.obtainMessage(5632,deviceList.get(i));
						handler.sendMessage(message);
					}
					break;
				}
			}
			return viewDeviceList;
		}
	}

	/* Device connection */
	public static void connectToDevice(BluetoothSytevexActivity activity, BluetoothDeviceInfo btDeviceInfo) {
		if (null != btDeviceInfo) {
			/* Create instance objects */
			String address = btDeviceInfo.device.getName();
			BluetoothSocketConnection connection;
			if (activity.isDiagModel) {
				connection = new BluetoothSocketConnection(activity.context, false, address, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
			} else {
				connection = new BluetoothSocketConnection(activity.context, activity.isFixMode, address,"49535343-FE7D-4AE5-8FA9-9FAFD205E455");
			}
			TpmsManager.getInstance(activity.context).connection = connection;
			if (connection.getState() == 3) {
				boolean isPaired = (BroadcastSender.isPaired(activity.context, address) && !BroadcastSender.isBlocked(activity.context, address));
				if (isPaired) {
					TpmsManager.getInstance(activity.context).closeDevice();
					DiagnoseManager.getInstance().connectMode = activity.connectMode;
					if (activity.isDiagModel) {
						connection = new BluetoothSocketConnection(activity.context, false, address,"49535343-FE7D-4AE5-8FA9-9FAFD205E455");
					} else {
						connection = new BluetoothSocketConnection(activity.context, activity.isFixMode, address,"49535343-FE7D-4AE5-8FA9-9FAFD205E455");
					}
					TpmsManager.getInstance(activity.context).connection = connection;
				} else {
					/* Start the worker thread */
					ConnectCheckThread checkThread = new ConnectCheckThread(activity, btDeviceInfo);
					checkThread.start();
					return;
				}
			}
			activity.saveAndConnect(connection, btDeviceInfo);
		}
	}

	/**
	 * Diagnose model installs SytevexPacketFilter before connecting. Once the connect starts, the
	 * list, exit and scan controls are disabled, which also makes onKeyDown block the back key.
	 * The device address and name are saved under the SyteVex keys or under the generic keys.
	 */
	public final void saveAndConnect(BluetoothSocketConnection connection, BluetoothDeviceInfo btDeviceInfo) {
		if (isDiagModel) {
			connection.packetFilter = new SytevexPacketFilter();
		}
		DiagnoseManager.getInstance().connectMode = connectMode;

		if (connection != null) {
			connection.connect(btDeviceInfo.device);
			deviceListView.setEnabled(false);
			if (exitButton != null) {
				exitButton.setEnabled(false);
			}
			if (scanButton != null) {
				scanButton.setEnabled(false);
			}
			String deviceDame = btDeviceInfo.name;
			String deviceAddress = btDeviceInfo.address;
			// 设置蓝牙地址	
			if(isSytevexConnect){
				PreferenceStore.getInstance(context).putString("bluetooth_address_sytevex", deviceAddress);
				PreferenceStore.getInstance(context).putString("bluetooth_name_sytevex",deviceDame);
			} else {
				PreferenceStore.getInstance(context).putString("bluetooth_address", deviceAddress);
				PreferenceStore.getInstance(context).putString("bluetooth_name", deviceDame);
			}
		} else {
			if (CoreUtils.debugEnabled) {
				CoreUtils.logDebug("BluetoothSytevexActivity","当前不是蓝牙连接模式 需关闭当前设备");
			}
			ToastUtils.show(context, "Communication mode error!");
		}
	}

	/********************************** 蓝牙点击 *****************************************************************************************************/
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The enabled state of the list is worked out again here, because saveAndConnect may have
		// disabled it.
		if (v.getId() == com.renvenix.x431.diag.R.id.btn_scan) {
			if(isFixModeActive() || isGetSerial || isSwitchSerial || isGetSerialFromToolBox || isGetTsapSerialFromToolBox){
				deviceListView.setEnabled(true);
			}else{
				deviceListView.setEnabled(false);
			}
			scanner.startScan();
		} else if (v.getId() == com.renvenix.x431.diag.R.id.btn_exit) {
			scanner.stopScan();
			exitClicked = true;
			// In diagnose model, the caller is told by broadcast that the connection was
			// cancelled, and the result is set to RESULT_CANCELED.
			if (isDiagModel) {
				Intent stopConnIntent = new Intent();
				stopConnIntent.setAction("CancelConnectBuletooth");
				sendBroadcast(stopConnIntent);
				setResult(RESULT_CANCELED);
			}
			finish();

		} else if (v.getId() == com.renvenix.x431.diag.R.id.btn_confirm) {
			// Hides the error tips and clears autoConnectDevice, so the next scan can connect
			// automatically again, then re-enables all controls.
			if (frameErrorTips != null) {
				autoConnectDevice = false;
				frameErrorTips.setVisibility(View.GONE);
			}
			if (deviceListView != null) {
				deviceListView.setEnabled(true);
			}
			if (exitButton != null) {
				exitButton.setEnabled(true);
			}
			if (scanButton != null) {
				scanButton.setEnabled(true);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		context = this;
		// The display size may have changed, so the window size is worked out again.
		adjustWindowSize();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removes the pending 60 s stop so it cannot run after the activity is destroyed.
		handler.removeCallbacks(stopScanRunnable);
		scanner.stopScan();
		
		// After a successful connect, neither cancel broadcast is sent.
		if (connectFinished)
			return;
		// The diagnose cancel is skipped when the exit button has already sent it, and in switch
		// mode.
		if (!exitClicked && isDiagModel && !isSwitchSerial) {
			Intent stopConnIntent = new Intent();
			stopConnIntent.setAction("CancelConnectBuletooth");
			sendBroadcast(stopConnIntent);
			setResult(RESULT_CANCELED);
		}
		// SyteVex mode sends its cancel whenever no connect finished, even after the exit button.
		if (isSytevexConnect) {
			Intent stopConnIntent = new Intent();
			stopConnIntent.setAction("CancelSytevexBuletooth");
			sendBroadcast(stopConnIntent);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Registers this activity with the speech controller, so that spoken commands reach
		// resolve.
		if (AppUtils.isSpeechEnabled(context)) {
			SpeechCmdController controller = SpeechCmdController.getInstance();
			controller.activity = this;
			controller.mCommandResolver = this;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is swallowed while the list is disabled, which covers a connect in progress and
			// the modes where the list starts disabled.
			if (deviceListView != null && !deviceListView.isEnabled()) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// Fix mode applies unless the current connect mode is 2
	public final boolean isFixModeActive() {
		return isFixMode && DiagnoseManager.getInstance().connectMode != 2;
	}

	@Override
	public final DiagSpeechCmdResult resolve(String cmd) {
		DiagSpeechCmdResult result = new DiagSpeechCmdResult();
		if (cmd.equalsIgnoreCase(scanButton.getText().toString())) {
			scanButton.performClick();
			result.setResult(0);
		} else if (cmd.equalsIgnoreCase(exitButton.getText().toString())) {
			exitButton.performClick();
			result.setResult(0);
		} else if (cmd.equalsIgnoreCase(confirmButton.getText().toString())) {
			confirmButton.performClick();
			result.setResult(0);
		}

		return result;
	}

	public final boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// All three checks must pass; a device without an adapter counts as disabled.
		return adapter != null && adapter.isEnabled() && adapter.getState() == BluetoothAdapter.STATE_ON;
	}

	/**
	 * Sizes the window as a percentage of the display, taken from integer resources; for example,
	 * a 1280 px wide display with a width size of 80 gives 1280 * 80 / 100 = 1024 px, and integer
	 * division truncates. The flags are replaced with FLAG_DIM_BEHIND only, with a dim amount of
	 * 0.4.
	 */
	public final void adjustWindowSize() {
		int bluetoothListWidthSize = getResources().getInteger(R.integer.bluetoothlist_width_size);
		int bluetoothListHeightSize = getResources().getInteger(R.integer.bluetoothlist_height_size);
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.4f;
		mWindow.setLayout(mWindow.getWindowManager().getDefaultDisplay().getWidth() * bluetoothListWidthSize / 100,
				mWindow.getWindowManager().getDefaultDisplay().getHeight() * bluetoothListHeightSize / 100);
	}
}
