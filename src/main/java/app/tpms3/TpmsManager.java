/*
 * Decides when a tire-pressure tool needs a software update check, opens the diagnose screen for
 * it, and relays signed command packets between that screen and the tool over a Bluetooth link. A
 * main-thread handler is the hub. startCheck and the update check end in message 12 (update
 * prompt) or 13 (launch DiagnoseActivity). The three send methods build a packet under the
 * SignSession lock, send it on an io thread and, on an accepted reply, post message 1 to start or
 * feed a TpmsCommandThread. Replies to sendGunData come back as message 0 and go to the diagnose
 * service. Calls share instance fields (activity, type, productType, renteBex, connection,
 * dataThread, diagnoseActivity), so message 13 launches nothing until startCheck has set activity
 * and renteBex.
 */
package app.tpms3;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.bean.CarIcon;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.model.software.SoftItem;
import app.rentebex.SoftDatabase;
import app.softupdate.BinDownloader;
import app.sytevex.TpmsCommandThread;
import app.util2.CoreUtils;

import bt.BluetoothDeviceInfo;
import command.CommandResponse;
import callback.ResultCallback;
import hex.HexUtils;
import bluetooth.BluetoothConnection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;
import packet.PacketBuilder;
import prefs.PreferenceStore;
import io.reactivex.schedulers.Schedulers;
import sign.SignSession;
import bluetooth.BluetoothSocketConnection;
import core.AppState;
import toast.ToastUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TpmsManager {
	/**
	 * Created lazily by getInstance; isTsapConnected reads it without creating it and returns
	 * false while it is still null.
	 */
	public static TpmsManager instance = null;
	public Context context;
	public boolean flag;
	/**
	 * closeDevice closes and clears this link; message 1 gives it to a new worker thread and
	 * message 2 rebinds the running worker to it.
	 */
	public BluetoothConnection connection;
	public BluetoothDeviceInfo tpmsDevice;
	public boolean running;
	public boolean pending = false;
	public BaseDialog dialog;
	/**
	 * Null means no worker is running, so the next message 1 creates and starts one instead of
	 * only replacing its sendData.
	 */
	public TpmsCommandThread dataThread;
	public Activity activity;
	/**
	 * 1 selects the TPMS_HD_DAYUN product and 2 the TPMSTSAP_DIAG diagnose type; any other value
	 * keeps TPMS and SYTEVEX_DIAG.
	 */
	public int type = 0;
	public String productType = "TPMS";
	/**
	 * Filled by startCheck only after the library check passes; message 13 copies its version
	 * list, names, package id and area id into the launch bundle.
	 */
	public CarIcon renteBex;
	public DiagnoseActivity diagnoseActivity;
	/**
	 * Callbacks from io threads, the update query and dialogs are marshalled here, so toasts,
	 * dialogs and activity launches run on the handler's thread. 0 is a tool reply, 1 starts or
	 * feeds the worker, 2 rebinds it, and 10 to 13 drive the toast, recheck, update prompt and
	 * launch.
	 */
	public Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				case 0:
					byte[] data = (byte[]) message.obj;
					TpmsManager tpmsManager = TpmsManager.this;
					if (tpmsManager.diagnoseActivity != null) {
						LoadingDialog.dismissLoading(tpmsManager.diagnoseActivity);
						boolean isCheckBar = false;
						// Only a four-byte reply whose third byte is 1 or 3 is inspected. If its
						// last byte reads f1 through fe, a cancelable loading dialog stays up and
						// nothing is forwarded. Example: 00 00 01 f3 gives status "f3" and is held
						// back, while 00 00 01 00 or a five-byte reply is forwarded.
						if (data != null && data.length == 4 && (data[2] == 1 || data[2] == 3)) {
							String status = HexUtils.byteToHex(data[3]);
							CoreUtils.logInfo("TpmsManager", "status：" + status);
							if (status.equalsIgnoreCase("f1") || status.equalsIgnoreCase("f2") || status.equalsIgnoreCase("f3") || status.equalsIgnoreCase("f4") || status.equalsIgnoreCase("f5") || status.equalsIgnoreCase("f6") || status.equalsIgnoreCase("f7")
									|| status.equalsIgnoreCase("f8") || status.equalsIgnoreCase("f9") || status.equalsIgnoreCase("fa") || status.equalsIgnoreCase("fb") || status.equalsIgnoreCase("fc") || status.equalsIgnoreCase("fd") || status.equalsIgnoreCase("fe")) {
								LoadingDialog.showLoadingCancelable(tpmsManager.diagnoseActivity, true);
								isCheckBar = true;
							}
						}
						if (!isCheckBar) {
							CoreUtils.logInfo("TpmsManager", "发送给诊断软件的数据：" + HexUtils.bytesToHex(data));
							// Forward the gun data to the diagnose service
							Message forward = Message.obtain(null, 30);
							forward.replyTo = tpmsManager.diagnoseActivity.clientMessenger;
							Bundle bundle = new Bundle();
							bundle.putByteArray("cmd", data);
							forward.setData(bundle);
							tpmsManager.diagnoseActivity.sendServiceMessage(forward);
							tpmsManager.diagnoseActivity.sendDiagData("93", new byte[]{-1, -1, -1, -1, -1, -1, -2});
						}
					}
					return;
				case 1:
					byte[] data2 = (byte[]) message.obj;
					TpmsManager tpmsManager2 = TpmsManager.this;
					// The first message 1 binds a new worker to the current connection with this
					// packet. Later ones only swap its sendData, so one worker is reused until
					// closeReceiveThread clears it.
					if (tpmsManager2.dataThread == null) {
						tpmsManager2.dataThread = new TpmsCommandThread(tpmsManager2.handler, TpmsManager.this.connection, data2);
						TpmsManager.this.dataThread.start();
						return;
					}
					tpmsManager2.dataThread.sendData = data2;
					return;
				case 2:
					// Points the running worker at whatever connection is current, then clears any
					// loading dialog on the diagnose screen.
					if (TpmsManager.this.dataThread != null) {
						TpmsManager.this.dataThread.commandStore = TpmsManager.this.connection;
					}
					TpmsManager tpmsManager3 = TpmsManager.this;
					if (tpmsManager3.diagnoseActivity != null) {
						LoadingDialog.dismissLoading(tpmsManager3.diagnoseActivity);
						return;
					}
					return;
				default:
					switch (message.what) {
						case 10:
							ToastUtils.showToast(TpmsManager.this.context, (String) message.obj);
							return;
						case 11:
							// Re-runs startCheck with the remembered activity and type, then
							// stores today as the last check date, which restarts the fifteen-day
							// window.
							if (TpmsManager.this.activity != null) {
								TpmsManager tpmsManager4 = TpmsManager.this;
								tpmsManager4.startCheck(tpmsManager4.activity, TpmsManager.this.type);
							}
							// The date has day resolution in the default locale and time zone,
							// which matches the format startCheck parses.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							String now = format.format(new Date(System.currentTimeMillis()));
							PreferenceStore.of(TpmsManager.this.context).putString("tpms_check_time", now);
							return;
						case 12:
							if (TpmsManager.this.activity != null) {
								// isFinish is true here, so cancelling the prompt posts 13 and
								// still goes on into the diagnose module.
								TpmsManager.this.showUpdateDialog(TpmsManager.this.activity, R.string.tpms_update_tips, true);
								return;
							}
							return;
						case 13:
							// On the listed models, a disabled adapter is switched on and this
							// message returns without launching anything.
							if (AppUtils.isTpmsModelA(TpmsManager.this.context) || AppUtils.isTpmsModelB(TpmsManager.this.context) || AppUtils.isTpmsModelC(TpmsManager.this.context) || DeviceModelUtils.isBluetoothModel()
									|| GDApplication.isPadv) {
								BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
								if (adapter != null && !adapter.isEnabled()) {
									adapter.enable();
									return;
								}
							}
							if (TpmsManager.this.activity != null && TpmsManager.this.renteBex != null) {
								Bundle bundle = new Bundle();
								bundle.putString("versionlist", TpmsManager.this.renteBex.versionList);
								bundle.putString("carname", TpmsManager.this.renteBex.getCarName());
								bundle.putString("carname_zh", TpmsManager.this.renteBex.getCarNameZh(TpmsManager.this.context));
								bundle.putString("softpackageid", TpmsManager.this.renteBex.renteBexId);
								bundle.putString("areaId", TpmsManager.this.renteBex.areaId);
								// type 2 picks TPMSTSAP_DIAG; every other value picks
								// SYTEVEX_DIAG.
								String diagType = TpmsManager.this.type == 2 ? "TPMSTSAP_DIAG" : "SYTEVEX_DIAG";
								bundle.putString("diagnoseType", diagType);
								DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
								Activity current = TpmsManager.this.activity;
								CoreUtils.logInfo("TpmsManager", "进入诊断模块:" + diagType + " 当前的诊断模块:" + flowManager.currentDiagType + " currentFragment:" + flowManager.currentFragment);
								// Idle with another type current: reset the flow state and start
								// DiagnoseActivity with the bundle under "sytevex_softinfo".
								// Diagnosing with another type: backToDiagnose returns to the
								// running module instead of starting a second one. Either way,
								// when this type is already current, control falls through and
								// reopens the existing screen.
								if (!MainActivity.isInDiagnose && !flowManager.isDiagnosing()) {
									if (!flowManager.isCurrentDiag(diagType)) {
										flowManager.lastFragment = null;
										DiagnoseConstants.isStudyDiag = false;
										flowManager.currentFragment = null;
										flowManager.currentDiagType = diagType;
										AppUtils.startActivityWithIntent(current, DiagnoseActivity.class, new Intent().putExtra("sytevex_softinfo", bundle));
										flowManager.launchActivity = current;
										return;
									}
								} else {
									CoreUtils.logInfo("TpmsManager", "正在诊断中...");
									if (!flowManager.isCurrentDiag(diagType)) {
										flowManager.backToDiagnose(current);
										return;
									}
								}
								// The requested module is already running: bring its screen back
								AppUtils.openActivity(current, DiagnoseActivity.class, null);
								return;
							}
							return;
						default:
							return;
					}
			}
		}
	};

	public TpmsManager(Context context) {
		// The application context is kept because the singleton outlives any one screen.
		this.context = context.getApplicationContext();
		this.connection = null;
		this.flag = false;
	}

	/**
	 * Double-checked creation under the class lock; the context argument matters only on the first
	 * call and later calls ignore it.
	 */
	public static TpmsManager getInstance(Context context) {
		if (instance == null) {
			synchronized (TpmsManager.class) {
				if (instance == null) {
					instance = new TpmsManager(context);
				}
			}
		}
		return instance;
	}

	public final BluetoothConnection getDevice() {
		return this.connection;
	}

	/**
	 * Records type and productType, also in the flow manager's hdVersion, then requires the
	 * diagnose library under the software dir's RESET/<productType> folder. Without it, the
	 * download prompt shows. With it, renteBex is loaded and the stored dates decide between
	 * checkUpdate and posting 13 straight away.
	 */
	public final void startCheck(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
		DiagnoseFlowManager.getInstance().hdVersion = type;
		this.productType = type == 1 ? "TPMS_HD_DAYUN" : "TPMS";
		String serialNo = PreferenceStore.of(this.context).getString("serialNo", "");
		PreferenceStore.of(this.context).putBoolean("is_select_heavyduty_area", false);
		PreferenceStore.of(this.context).putString("serialNo", serialNo);
		String lang = this.productType;
		String deviceSerial = AppUtils.getDeviceSerial(activity);
		if (AppUtils.ensureLibReady(activity, deviceSerial, lang, StorageUtils.getSoftwareDir(activity, deviceSerial) + File.separator + "RESET" + File.separator + lang, false)) {
			this.renteBex = SoftDatabase.getInstance(this.context).getCarIcon(AppUtils.getDeviceSerial(this.context), this.productType);
			try {
				String lastCheckDateString = PreferenceStore.of(this.context).getString("tpms_check_time", "");
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String nowDateString = format.format(new Date(System.currentTimeMillis()));
				Date nowDate = format.parse(nowDateString);
				// First run: an empty stored date becomes today, so the gap is zero and no update
				// check runs for fifteen days.
				if (TextUtils.isEmpty(lastCheckDateString)) {
					PreferenceStore.of(this.context).putString("tpms_check_time", nowDateString);
					lastCheckDateString = nowDateString;
				}
				Date lastCheckDate = format.parse(lastCheckDateString);
				// abs makes a stored date in the future count as well. FIFTEEN_DAYS is 15 ×
				// 86,400,000 ms = 1,296,000,000; a date 20 days back gives 1,728,000,000 and
				// passes.
				long countDay = Math.abs(nowDate.getTime() - lastCheckDate.getTime());
				long FIFTEEN_DAYS = 1296000000;
				if (countDay >= FIFTEEN_DAYS) {
					String lastCheckOneDayDateString = PreferenceStore.of(this.context).getString("tpms_check_one_day", "");
					if (TextUtils.isEmpty(lastCheckOneDayDateString)) {
						checkUpdate(activity);
						PreferenceStore.of(this.context).putString("tpms_check_one_day", nowDateString);
						return;
					}
					// Once the window has passed, this second stamp limits checkUpdate to once per
					// calendar day until message 11 stores a new check date.
					Date lastCheckOneDayDate = format.parse(lastCheckOneDayDateString);
					long oneDay = 86400000;
					if (Math.abs(nowDate.getTime() - lastCheckOneDayDate.getTime()) >= oneDay) {
						checkUpdate(activity);
						PreferenceStore.of(this.context).putString("tpms_check_one_day", nowDateString);
						return;
					}
				}
				this.handler.sendEmptyMessage(13);
			} catch (ParseException e2) {
				e2.printStackTrace();
				return;
			}
		} else {
			// isFinish is false, so cancelling the download prompt does not go on to the diagnose
			// module.
			showUpdateDialog(activity, R.string.vinscan_download_tip, false);
		}
	}

	/**
	 * Clearing the field makes getDevice and isTsapConnected report no link; a second call does
	 * nothing.
	 */
	public final void closeDevice() {
		if (this.connection != null) {
			this.connection.physicalCloseDevice();
			this.connection = null;
		}
	}

	/**
	 * A device that is already bonded reports success at once without opening a socket; otherwise
	 * the given UUID is used for the connect.
	 */
	public final void connectDevice(BluetoothSocketConnection bleDevice, BluetoothDeviceInfo deviceInfo, String uuidString, Eu10WifiController.ConnectCallback callback) {
		if (isBonded(deviceInfo)) {
			callback.onConnectResult(true, "");
		} else {
			bleDevice.connect(deviceInfo.device, uuidString, new BluetoothSocketConnection.Listener() {
			});
		}
	}

	/**
	 * Pairs with the TSAP gun using the passkey from the connect dialog and opens its link; the
	 * callback hears whether the link came up. A bonded gun reports success at once.
	 */
	public final void connect(BluetoothSocketConnection link, BluetoothDeviceInfo deviceInfo, String passkey, Eu10WifiController.ConnectCallback callback) {
		if (isBonded(deviceInfo)) {
			callback.onConnectResult(true, "");
			return;
		}
		// The PIN is set before connecting so that pairing during the connect uses the passkey;
		// getBytes uses the platform default charset.
		deviceInfo.device.setPin(passkey.getBytes());
		link.connect(deviceInfo.device, "0000C8FF-0000-1000-8000-00805F9B34FB", new BluetoothSocketConnection.Listener() {
			@Override
			public void onStateChanged(int state) {
				// CONNECTING is ignored. Each other state posts a result to the handler thread,
				// true only for CONNECTED.
				if (state != BluetoothConnection.STATE_CONNECTING) {
					handler.post(() -> callback.onConnectResult(state == BluetoothConnection.STATE_CONNECTED, ""));
				}
			}
		});
	}

	public final boolean isBonded(BluetoothDeviceInfo device) {
		// 12 is BluetoothDevice.BOND_BONDED. A true result has side effects: a toast naming the
		// device and saveDevice storing it.
		if (device == null || device.device == null || device.device.getBondState() != 12) {
			return false;
		}
		String hint = this.context.getString(R.string.tsap_bluetooth_bonded, device.name);
		ToastUtils.showToast(this.context, hint);
		saveDevice(device);
		return true;
	}

	/**
	 * Overwrites the single stored name and address pair, so only the most recent tool is
	 * remembered.
	 */
	public final void saveDevice(BluetoothDeviceInfo device) {
		String tempName = device.name;
		String tempAddress = device.address;
		PreferenceStore store = PreferenceStore.of(this.context);
		store.putString("bluetooth_name_tpmstsap", tempName);
		store.putString("bluetooth_address_tpmstsap", tempAddress);
	}

	/**
	 * Does nothing when no dialog is set or it is already hidden.
	 */
	public final void dismissDialog() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	public static boolean isSyteVexDiagRunning() {
		return DiagnoseFlowManager.getInstance().isCurrentDiag("SYTEVEX_DIAG");
	}

	public static boolean isTsapDiagRunning() {
		return DiagnoseFlowManager.getInstance().isCurrentDiag("TPMSTSAP_DIAG");
	}

	/** True while the TSAP tool's Bluetooth link is connected. */
	public static boolean isTsapConnected() {
		return instance != null && instance.connection != null
				&& instance.connection.getState() == BluetoothConnection.STATE_CONNECTED;
	}

	/** Feedback is sent under the user's account, so its menu button needs a signed-in user. */
	public static boolean showFeedbackMenu() {
		return app.device2.LoginHelper.isLoggedIn(com.renvenix.x431pro.activity.GDApplication.appContext);
	}

	public static boolean isAnyTpmsDiagRunning() {
		return isSyteVexDiagRunning() || isTsapDiagRunning();
	}

	/**
	 * With no network, no login or no stored serial it posts 13 directly. Otherwise it queries the
	 * server list for productType and the callback picks 10, 12 or 13 from the first item only.
	 */
	public final void checkUpdate(Activity activity) {
		String sn = PreferenceStore.of(this.context).getString("serialNo");
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			this.handler.sendEmptyMessage(13);
		} else if (!LoginHelper.isLoggedIn(activity) || StringUtils.isEmptyString(sn)) {
			this.handler.sendEmptyMessage(13);
		} else {
			LoadingDialog.showLoading(activity);
			BinDownloader.getInstance(activity).queryList(sn, this.productType, new ResultCallback() {
				@Override
				public final void onResult(int status, Object data) {
					// Dismissed before branching so every outcome clears the loading dialog.
					LoadingDialog.dismissLoading(activity);
					// An empty list toasts "not supported" and stops without launching. An
					// update-required first item posts 12. A failed query or a current version
					// posts 13.
					if (status == 0) {
						List softItemList = (List) data;
						if (softItemList.size() <= 0) {
							TpmsManager.this.handler.obtainMessage(10, TpmsManager.this.context.getString(R.string.sytevex_not_support)).sendToTarget();
							return;
						}
						SoftItem softItem = (SoftItem) softItemList.get(0);
						if (StringUtils.isUpdateRequired(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
							TpmsManager.this.handler.sendEmptyMessage(12);
							return;
						}
					}
					TpmsManager.this.handler.sendEmptyMessage(13);
				}
			});
		}
	}

	/**
	 * Cancel posts 13 only when isFinish is true. Confirm toasts a network error and stays put
	 * when offline; otherwise it starts the serial-based download with DownloadListener2 once
	 * requireLogin passes and a serial is stored. The message string gets the product's display
	 * name as its argument.
	 */
	public final void showUpdateDialog(Activity activity, int stringId, boolean isFinish) {
		BaseDialog updateDialog = new MessageDialog(activity) {
			@Override
			public final void onCancel(View view) {
				super.onCancel(view);
				if (isFinish) {
					TpmsManager.this.handler.sendEmptyMessage(13);
				}
			}

			@Override
			public final void onConfirm(View view) {
				super.onConfirm(view);
				String sn = PreferenceStore.of(TpmsManager.this.context).getString("serialNo");
				if (!NetworkUtils.isNetworkAvailable(TpmsManager.this.context)) {
					Toast.makeText(TpmsManager.this.context, R.string.abnormal_neterror, 0).show();
					return;
				}
				// requireLogin is evaluated first; the serial check runs only if it returns true.
				if (LoginHelper.requireLogin(activity, 1) && !StringUtils.isEmptyString(sn)) {
					DiagnoseFlowManager.getInstance().startDiagSn(activity, TpmsManager.this.productType, new DownloadListener2(TpmsManager.this), false);
				}
			}
		};
		updateDialog.setTitle(R.string.remind_update_title);
		updateDialog.setMessage(activity.getString(stringId, SoftDatabase.getInstance(activity).getDisplayName(activity, this.productType)));
		updateDialog.setCancelButton(R.string.remind_update_button_later, true, null);
		updateDialog.setOkButton(R.string.remind_update_button_now, true, null);
		updateDialog.setType(2);
		updateDialog.show();
	}

	/**
	 * Opens BluetoothSytevexActivity in diagnose mode, passing the current diagnose library path
	 * and language.
	 */
	public static void launchGunActivity(TpmsManager tpmsManager, Context context) {
		Intent intent = new Intent();
		intent.putExtra("isDiagModel", true);
		intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
		intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
		intent.putExtra("isSytevexConnect", true);
		intent.setClass(context, BluetoothSytevexActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sends a 2701612d packet wrapping cmd. A reply whose status reads "00" posts message 1 with
	 * the packet; a null link does nothing.
	 */
	public final void sendCommandAsync(BluetoothConnection aLink, String cmd) {
		if (aLink != null) {
			ObservableOnSubscribe<String> t = new ObservableOnSubscribe<String>() {
				@Override
				public final void subscribe(ObservableEmitter<String> emitter) {
					// Build the signed 2701612d packet around the command
					byte[] flag;
					// SignSession is static shared state, so the lock keeps random, commandId,
					// data, payload and signature consistent for one packet while another thread
					// builds its own. The loop guarantees this random differs from the previous
					// packet's.
					synchronized (SignSession.class) {
						SignSession.getInstance();
						String random;
						do {
							random = HexUtils.randomHex();
						} while (random.equalsIgnoreCase(SignSession.random));
						SignSession.random = random;
						SignSession.commandId = "2701612d";
						SignSession.data = cmd;
						SignSession.signature = HexUtils.buildSignature("F0", SignSession.payload = SignSession.random + SignSession.commandId + SignSession.data, SignSession.random, SignSession.commandId, SignSession.data);
						// The packet string is a fixed header, then payload (random + commandId +
						// data), then random, commandId and data again, with the signature passed
						// alongside to PacketBuilder.
						flag = PacketBuilder.build(new StringBuilder("55aaF0F8").append(SignSession.payload).append(SignSession.random).append(SignSession.commandId).append(SignSession.data), SignSession.signature);
					}
					// An empty packet from PacketBuilder ends the send without writing anything.
					if (flag.length <= 0) {
						return;
					}
					// At most two sends. If neither reply reads "00", nothing is posted and no
					// error reaches the subscriber.
					for (int i = 0; i < 2; i++) {
						sendAndWait(flag, aLink);
						String recv = aLink.getCommand();
						if (!TextUtils.isEmpty(recv)) {
							CommandResponse res = AppState.getInstance().exchange(flag, HexUtils.hexToBytes(recv));
							if (getStatusText(TpmsManager.this, res).equalsIgnoreCase("00")) {
								TpmsManager.this.handler.obtainMessage(1, flag).sendToTarget();
								aLink.setCommand("", true);
								return;
							}
						}
					}
				}
			};
			// Subscribing on the io scheduler keeps the blocking send-and-poll loop off the main
			// thread.
			Observable.create(t).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
		}
	}

	/**
	 * On success it returns the first data byte as two hex digits, for example 0x00 → "00".
	 * Failure gives "", which matches neither "00" nor "ff".
	 */
	public static String getStatusText(TpmsManager manager, CommandResponse response) {
		if (response.success) {
			return HexUtils.byteToHex(response.data[0]);
		}
		return "";
	}

	/**
	 * Arms the wait flag and clears the reply buffer, writes the packet, then polls every 10 ms
	 * while the flag stays set. When it clears, a reply whose byte 6 matches the packet's byte 6
	 * stays in the buffer for the caller. Anything else re-arms and waits again.
	 */
	public static void sendAndWait(byte[] cmd, BluetoothConnection aLink) {
		try {
			aLink.setCommand_wait(true);
			aLink.setCommand("", true);
			aLink.getOutputStream().write(cmd);
			Date date = new Date();
			long curTime = date.getTime();
			while (true) {
				boolean isOut = false;
				if (aLink.getCommand_wait()) {
					Date date2 = new Date();
					// curTime is never reset on re-arm, so the 5000 ms limit counts from the
					// write, however many mismatched replies arrive.
					if (date2.getTime() - curTime > 5000) {
						isOut = true;
						aLink.setCommand_wait(false);
						aLink.setCommand("", true);
					} else {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e2) {
							e2.printStackTrace();
						}
						// Keep waiting until a reply arrives or the 5 s timeout passes
						continue;
					}
				}
				if (isOut) {
					return;
				}
				String recv = aLink.getCommand();
				// Decoding reads index 6, so a reply shorter than seven bytes throws here and
				// lands in the catch below.
				if (TextUtils.isEmpty(recv) || cmd[6] != HexUtils.hexToBytes(recv)[6]) {
					aLink.setCommand_wait(true);
					aLink.setCommand("", true);
				} else {
					return;
				}
			}
		} catch (Exception e3) {
			// Any write or decode error leaves the flag and buffer cleared, so the caller reads an
			// empty reply and moves to its next attempt.
			e3.printStackTrace();
			aLink.setCommand_wait(false);
			aLink.setCommand("", true);
		}
	}

	public final String getDownloadBinPath(String currentSerialNo) {
		// Returns the DOWNLOAD.ini path under the serial's DOWNLOADTPMSGUN folder; the string is
		// appended to buildPath's result without adding a separator.
		String downLoadIniPath = StorageUtils.buildPath(StorageUtils.getBasePath(), currentSerialNo, "DOWNLOADTPMSGUN") + "Diagnostic/Configure/Download/DOWNLOAD.ini";
		CoreUtils.logDebug("TpmsManager", "getDownloadBinPath  currentSerialNo =" + currentSerialNo + " DownloadBinPath= " + downLoadIniPath);
		return downLoadIniPath;
	}

	/**
	 * Remembers da so message 0 can reach its service, then sends cmd wrapped in a 2701612c
	 * packet. cmd is hex; its second byte is the screen id, so it must decode to at least two
	 * bytes.
	 */
	public final void sendGunData(final BluetoothConnection aLink, final String cmd, DiagnoseActivity da) {
		this.diagnoseActivity = da;
		if (aLink != null && cmd != null) {
			byte[] cmdBytes = HexUtils.hexToBytes(cmd);
			CoreUtils.logInfo("TpmsManager", "当前界面ID：" + cmdBytes[1]);
			// Screen ids 0 and 4 stop the receive worker first, and a matching reply on those
			// screens is not forwarded.
			if (cmdBytes[1] == 0 || cmdBytes[1] == 4) {
				closeReceiveThread();
			}
			// The hex from HexUtils.lengthHex is placed in front of cmd before signing.
			final String packet = HexUtils.lengthHex(cmd) + cmd;
			CoreUtils.logInfo("TpmsManager", "发送给胎压枪完整数据：" + packet);
			new ObservableCreate(new ObservableOnSubscribe<String>() {
				@Override
				public final void subscribe(ObservableEmitter<String> emitter) {
					// Build the signed 2701612c packet around the gun data
					byte[] flag;
					synchronized (SignSession.class) {
						SignSession.getInstance();
						String random;
						do {
							random = HexUtils.randomHex();
						} while (random.equalsIgnoreCase(SignSession.random));
						SignSession.random = random;
						SignSession.commandId = "2701612c";
						SignSession.data = packet;
						SignSession.signature = HexUtils.buildSignature("F0", SignSession.payload = SignSession.random + SignSession.commandId + SignSession.data, SignSession.random, SignSession.commandId, SignSession.data);
						flag = PacketBuilder.build(new StringBuilder("55aaF0F8").append(SignSession.payload).append(SignSession.random).append(SignSession.commandId).append(SignSession.data), SignSession.signature);
					}
					if (flag.length <= 0) {
						return;
					}
					CoreUtils.logInfo("TpmsManager", "诊断里面发送胎压枪指令，设置状态为false");
					// The status stays false for the whole exchange. It returns to true only on
					// screens 0 and 4 or when both attempts fail; a forwarded reply leaves it
					// false.
					aLink.setCommandStatus(false);
					int i = 0;
					while (i < 2) {
						sendAndWait(flag, aLink);
						String recv = aLink.getCommand();
						if (!TextUtils.isEmpty(recv)) {
							CommandResponse res = AppState.getInstance().exchange(flag, HexUtils.hexToBytes(recv));
							// Every reply that is not a 612c reply uses up one of the two
							// attempts.
							if (!getStatusText(TpmsManager.this, res).equalsIgnoreCase("ff")) {
								byte[] data = res.data;
								CoreUtils.logInfo("TpmsManager", "2701612c接收数据：" + HexUtils.bytesToHex(data));
								// The first two bytes 0x61 0x2c mark a reply to this command, and
								// the bytes after them are copied. Example: 61 2c 01 02 03 gives a
								// three-byte result 01 02 03.
								if (data != null && data.length > 2 && data[0] == 0x61 && data[1] == 0x2c) {
									byte[] result = new byte[(data.length - 2)];
									int index = 0;
									for (int j = 2; j < (data.length + 2) - 2; j++) {
										result[index] = data[j];
										index++;
									}
									if (cmdBytes[1] == 0 || cmdBytes[1] == 4) {
										CoreUtils.logInfo("TpmsManager", "非胎压界面重置指令发送状态，不发送");
										aLink.setCommandStatus(true);
									} else {
										// Message 0 forwards the result to the diagnose service.
										// The buffer is then cleared, and message 1 starts or
										// feeds the worker with the same signed packet.
										TpmsManager.this.handler.obtainMessage(0, result).sendToTarget();
										aLink.setCommand("", true);
										TpmsManager.this.handler.obtainMessage(1, flag).sendToTarget();
									}
									return;
								}
								// Other replies are retried and count as an attempt
								i++;
								continue;
							}
						}
						i++;
					}
					CoreUtils.logInfo("TpmsManager", "设置指令发送重置状态");
					aLink.setCommandStatus(true);
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
		}
	}

	/**
	 * Sets stopRequested and drops the reference, so the next message 1 builds a fresh worker; the
	 * old thread ends only when it next checks the flag.
	 */
	public final void closeReceiveThread() {
		CoreUtils.logInfo("TpmsManager", "关闭接收胎压枪指令数据线程");
		if (this.dataThread != null) {
			this.dataThread.stopRequested = true;
			this.dataThread = null;
		}
	}

	/**
	 * Same flow as sendCommandAsync, but with command id 2701612b and data made of prefix followed
	 * by suffix. A "00" reply posts message 1; a null connection does nothing.
	 */
	public final void sendFormattedCommand(final BluetoothConnection connection, final String prefix, final String suffix) {
		if (connection != null) {
			ObservableOnSubscribe<String> t = new ObservableOnSubscribe<String>() {
				@Override
				public final void subscribe(ObservableEmitter<String> emitter) {
					// Build the signed 2701612b packet around prefix and suffix
					byte[] flag;
					synchronized (SignSession.class) {
						SignSession.getInstance();
						String random;
						do {
							random = HexUtils.randomHex();
						} while (random.equalsIgnoreCase(SignSession.random));
						SignSession.random = random;
						SignSession.commandId = "2701612b";
						SignSession.data = prefix + suffix;
						SignSession.signature = HexUtils.buildSignature("F0", SignSession.payload = SignSession.random + SignSession.commandId + SignSession.data, SignSession.random, SignSession.commandId, SignSession.data);
						flag = PacketBuilder.build(new StringBuilder("55aaF0F8").append(SignSession.payload).append(SignSession.random).append(SignSession.commandId).append(SignSession.data), SignSession.signature);
					}
					if (flag.length <= 0) {
						return;
					}
					for (int i = 0; i < 2; i++) {
						sendAndWait(flag, connection);
						String recv = connection.getCommand();
						if (!TextUtils.isEmpty(recv)) {
							CommandResponse res = AppState.getInstance().exchange(flag, HexUtils.hexToBytes(recv));
							if (getStatusText(TpmsManager.this, res).equalsIgnoreCase("00")) {
								TpmsManager.this.handler.obtainMessage(1, flag).sendToTarget();
								connection.setCommand("", true);
								return;
							}
						}
					}
				}
			};
			// Runs on the io scheduler because sendAndWait blocks while it polls for up to five
			// seconds per attempt.
			new ObservableCreate<>(t).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
		}
	}
}
