/*
 * Lists the user's activated serial numbers and, when one is picked, records it in preferences as
 * the current car, heavy-duty or combined serial. The constructor sorts the given SerialInfo list
 * into active and inactive buckets by serial type and builds display rows from the active ones
 * only. It adds a header row when any serial is active, or a single message row when the list is
 * empty. onItemClick rewrites the three stored serial slots, derives the working serialNo from
 * them, marks the selection in the serial number table and broadcasts the change. Two buttons
 * either show a ProgressDialog2 or request the software upgrade list, and then close the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.SerialNoWrap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import account.AccountManager;
import app.bean.SerialInfo;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.iot.ShareDeviceManager;
import app.net.ResultCallback;
import app.softupdate.SoftUpgradeUtils;
import app.util2.CoreUtils;
import caricon.CarIconManager;
import config.ConfigStore;
import diag.db.DatabaseManager;
import firstrun.SerialFlags;
import firstrun.SerialLookup;
import listadapter.SerialNoAdapter;
import prefs.PreferenceStore;
import remote.AppSession;
import toast.ToastUtils;

public final class SerialNumberDialog extends BaseDialog implements
		AdapterView.OnItemClickListener {
	public View rootView;
	/**
	 * The raw input list; whether it is empty decides between the single message row and the
	 * populated list.
	 */
	public ArrayList serialNumberList;
	public static final String TAG = SerialNumberDialog.class
			.getSimpleName();
	public SerialNoAdapter adapter;
	public PreferenceStore preferences;
	public SerialNumberDao serialNumberDao;
	public ArrayList activeCarList;
	public ArrayList inactiveCarList;
	public ArrayList activeHeavyDutyList;
	public ArrayList inactiveHeavyDutyList;
	public ArrayList activeBothList;
	public ArrayList inactiveBothList;
	/**
	 * The adapter's rows: type 1 rows carry text only and type 0 rows carry a SerialInfo.
	 * onItemClick acts only on rows that hold a SerialInfo.
	 */
	public ArrayList displayItems;
	/**
	 * Cached copies of the three preference slots, read again from preferences on each item click.
	 */
	public String carSerialNo;
	public String heavyDutySerialNo;
	public String carAndHeavyDutySerialNo;
	public RecyclerView recyclerView;

	public SerialNumberDialog(Context context, ArrayList<SerialInfo> list) {
		super(context);
		setTitle(R.string.tip_txt);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(R.string.common_confirm);
		middleButton.setVisibility(View.VISIBLE);
		middleButton.setText(R.string.connector_activate);
		setAlertType(2);
		this.dialogContext = context;
		serialNumberList = list;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.item_recycleview_viewpage,null);
		recyclerView = (RecyclerView) rootView;
		serialNumberDao = DatabaseManager.getInstance(dialogContext).daoSession.serialNumberDao;
		preferences = PreferenceStore.getInstance(dialogContext);
		preferences.getString(
				"login_state",
				"0");
		CoreUtils.logDebug(TAG, android.os.StringBuilderHelper.newBuilder("allSerialNumberList=").append(serialNumberList).toString());
		activeCarList = new ArrayList();
		inactiveCarList = new ArrayList();
		activeHeavyDutyList = new ArrayList();
		inactiveHeavyDutyList = new ArrayList();
		activeBothList = new ArrayList();
		inactiveBothList = new ArrayList();
		displayItems = new ArrayList();
		for (Iterator iterator = serialNumberList.iterator(); iterator
				.hasNext();) {
			SerialInfo serialInfo = (SerialInfo) iterator.next();
			// Car is tested first, then heavy-duty, then combined. A serial that passes more than
			// one test goes only into the first matching list, and one that passes none is
			// dropped.
			if (serialInfo.activated) {
				if (AppUtils.isCarSerialNo(serialInfo.serialNo, dialogContext))
					activeCarList.add(serialInfo);
				else if (AppUtils.isHeavyDutySerialNo(serialInfo.serialNo, dialogContext))
					activeHeavyDutyList.add(serialInfo);
				else if (AppUtils.isCarAndHeavyDutySerialNo(serialInfo.serialNo, dialogContext))
					activeBothList.add(serialInfo);
			} else if (AppUtils.isCarSerialNo(serialInfo.serialNo, dialogContext))
				inactiveCarList.add(serialInfo);
			else if (AppUtils.isHeavyDutySerialNo(serialInfo.serialNo, dialogContext))
				inactiveHeavyDutyList.add(serialInfo);
			else if (AppUtils.isCarAndHeavyDutySerialNo(serialInfo.serialNo, dialogContext))
				inactiveBothList.add(serialInfo);
		}

		// With no serials at all, only the message row is added, and no layout manager or adapter
		// is attached.
		if (serialNumberList.isEmpty()) {
			SerialNoWrap wrap = (new SerialNoWrap()).type(1).text(
					dialogContext.getResources().getString(R.string.connector_need_activate));
			displayItems.add(wrap);
		} else {
			// The header row appears only when at least one serial is active.
			if (activeCarList.isEmpty() && activeHeavyDutyList.isEmpty()
					&& activeBothList.isEmpty()) {
			} else {
				SerialNoWrap wrap = (new SerialNoWrap())
						.type(1).functionCode("fun_my_serial_number").text(
								dialogContext.getResources().getString(R.string.select_serial_number_tips));
				displayItems.add(wrap);
			}
			// Rows follow in car, heavy-duty, combined order, and only active serials get rows.
			if (!activeCarList.isEmpty()) {
				// The loop body is empty; the update clause adds one type 0 row for each element
				// returned by next().
				for (Iterator iterator1 = activeCarList.iterator(); iterator1
						.hasNext(); displayItems.add((new SerialNoWrap())
						.type(0).serialNumber(
								(SerialInfo) iterator1.next())))
					;
			}
			if (!activeHeavyDutyList.isEmpty()) {
				for (Iterator iterator2 = activeHeavyDutyList.iterator(); iterator2
						.hasNext(); displayItems.add((new SerialNoWrap())
						.type(0).serialNumber(
								(SerialInfo) iterator2.next())))
					;
			}
			if (!activeBothList.isEmpty()) {
				for (Iterator iterator3 = activeBothList.iterator(); iterator3
						.hasNext(); displayItems.add((new SerialNoWrap())
						.type(0).serialNumber(
								(SerialInfo) iterator3.next())))
					;
			}
			LinearLayoutManager layoutManager = new LinearLayoutManager(dialogContext);
			recyclerView.setLayoutManager(layoutManager);
			adapter = new SerialNoAdapter(displayItems,dialogContext);
			recyclerView.setAdapter(adapter);
			// Clicks come back to onItemClick with the row's position in displayItems.
			adapter.onItemClickListener = this;
		}
		// Records, per user, that the serial selection dialog has been shown.
		String userId = preferences.getValue("user_id");
		preferences.putBoolean(
				(new StringBuilder("show_select_serial_dialog")).append(userId)
						.toString(), true);
	}

	@Override
	public final View getCustomView() {
		return rootView;
	}

	@Override
	@SensorsDataInstrumented
	public final void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		// Rapid repeat clicks are dropped. Each early return records the click itself, because
		// returning skips the tracking call at the end.
		if(AppUtils.isFastClick()){
			SensorsDataAutoTrackHelper.trackListView(adapterview, view, position);
			return;
		}
		if (((SerialNoWrap) displayItems.get(position)).getSerialNumber() != null) {
			SerialInfo currentSerialInfo = ((SerialNoWrap) displayItems
					.get(position)).getSerialNumber();
			// Picking an inactive serial while logged in only opens a confirm prompt with logout
			// text; no slot is changed.
			if (!currentSerialInfo.activated
					&& LoginHelper.isLoggedIn(dialogContext)) {
				(new CacheResetTask(dialogContext)).showConfirm(dialogContext, dialogContext.getString(R.string.logout), dialogContext.getString(R.string.mine_change_serialno_tips));
			} else {
				String currentSerialNo = currentSerialInfo.serialNo;
				if (!StringUtils.isEmpty(currentSerialNo)) {
					String forbadden = ConfigStore.getInstance().getStatus(
							currentSerialNo);
					// A stored status of "1" for this serial blocks the selection and shows a
					// toast.
					if (!TextUtils.isEmpty(forbadden) && "1".equals(forbadden)) {
						ToastUtils.showMessage(dialogContext,
								R.string.toast_serialnumber_forbidden);
						SensorsDataAutoTrackHelper.trackListView(adapterview, view, position);
						return;
					}
					// The stored slot values are read first, so the change checks below compare
					// against what is currently saved.
					carSerialNo = preferences
							.getValue("carSerialNo");
					heavyDutySerialNo = preferences
							.getValue("heavydutySerialNo");
					carAndHeavyDutySerialNo = preferences
							.getValue("carAndHeavydutySerialNo");
					android.os.LogTextHelper.debugLog("original currentSerialNo=", currentSerialNo, "dbg");

					// A car serial replaces the car slot, a heavy-duty serial the heavy-duty slot,
					// and a combined serial fills all three. A pick equal to its current slot
					// changes nothing and leaves need_refresh unset. Because the car test runs
					// first, a serial that is both car and combined takes this branch and also
					// sets the combined slot.
					if (AppUtils.isCarSerialNo(currentSerialNo, dialogContext)) {
						if (!currentSerialNo.equals(carSerialNo)) {
							carSerialNo = currentSerialNo;
							preferences.putString("carSerialNo", currentSerialNo);
							// Heavy-duty is cleared only while it still mirrors the combined slot.
							// Example: after combined X has filled all three slots, picking car Y
							// leaves car Y, heavy-duty empty, and combined empty unless Y is
							// itself a combined serial.
							if (preferences.getValue("heavydutySerialNo").equals(preferences.getValue("carAndHeavydutySerialNo"))) {
								preferences.putString("heavydutySerialNo", "");
							}
							if (AppUtils.isCarAndHeavyDutySerialNo(currentSerialNo, dialogContext)) {
								preferences.putString("carAndHeavydutySerialNo", currentSerialNo);
							} else {
								preferences.putString("carAndHeavydutySerialNo", "");
							}
							preferences.putBoolean("need_refresh", true);
						}
					} else if (!AppUtils.isHeavyDutySerialNo(currentSerialNo, dialogContext)) {
						if (AppUtils.isCarAndHeavyDutySerialNo(currentSerialNo, dialogContext)
								&& !currentSerialNo.equals(carAndHeavyDutySerialNo)) {
							carAndHeavyDutySerialNo = currentSerialNo;
							preferences.putString("carAndHeavydutySerialNo", currentSerialNo);
							preferences.putString("carSerialNo", currentSerialNo);
							preferences.putString("heavydutySerialNo", currentSerialNo);
							preferences.putBoolean("need_refresh", true);
						}
					} else if (!currentSerialNo.equals(heavyDutySerialNo)) {
						heavyDutySerialNo = currentSerialNo;
						preferences.putString("heavydutySerialNo", currentSerialNo);
						// This mirrors the car branch: the car slot is cleared only when it equals
						// the combined slot, and the combined slot is cleared on every heavy-duty
						// change.
						if (preferences.getValue("carSerialNo").equals(preferences.getValue("carAndHeavydutySerialNo"))) {
							preferences.putString("carSerialNo", "");
						}
						preferences.putString("carAndHeavydutySerialNo", "");
						preferences.putBoolean("need_refresh", true);
					}
					carSerialNo = preferences
							.getValue("carSerialNo");
					heavyDutySerialNo = preferences
							.getValue("heavydutySerialNo");
					carAndHeavyDutySerialNo = preferences
							.getValue("carAndHeavydutySerialNo");
					String serialNo = "";

					// The working serial is the combined slot for a combined pick, else the car
					// slot when it is set, else the heavy-duty slot. Example: with car A stored,
					// picking heavy-duty C stores C as heavy-duty, but serialNo stays A because
					// the car slot comes first.
					if (AppUtils.isCarAndHeavyDutySerialNo(currentSerialNo, dialogContext)) {
						serialNo = carAndHeavyDutySerialNo;
					} else if (!TextUtils.isEmpty(carSerialNo)) {
						serialNo = carSerialNo;
					} else {
						serialNo = heavyDutySerialNo;
					}
					CoreUtils.log("dbg", android.os.TextHelper.concatThreeBuilder("currentSerialNo=", serialNo, "    ")
							.append(preferences.getBoolean("need_refresh", false))
							.toString());
					preferences.putString("serialNo",
							serialNo);
					preferences.putString(
							"savedUpgradeSerialNo",
							serialNo);
					// The flag is copied to a local before it is reset, so the first-run check
					// below still sees this click's change.
					boolean needRefresh = preferences.getBoolean("need_refresh", false);
					if (needRefresh) {
						CarIconManager.getInstance(
								dialogContext)
								.changeSerial();
						preferences.putBoolean("need_refresh", false);
					}
					List<SerialInfo> serialInfoList = serialNumberDao
							.loadAll();
					if (serialInfoList != null && !serialInfoList.isEmpty()) {
						SerialInfo serialInfo;
						// Each stored row is marked selected only if it matches the picked serial,
						// and then all rows are written back together. The assignment sits in the
						// loop's update clause and runs after each next().
						for (Iterator iterator = serialInfoList.iterator(); iterator
								.hasNext(); serialInfo.selected = ((serialInfo.serialNo
								.equals(currentSerialNo)) ? Boolean.TRUE
								: Boolean.FALSE))
							serialInfo = (SerialInfo) iterator.next();

						serialNumberDao.updateAll(serialInfoList);
					}
					if (needRefresh) {
						boolean firstRun;
						// isFirstRun is set to true only when the guide is supported, is not
						// skipped and is not globally disabled, the lookup for this serial finds
						// nothing and has no entries, and the serial's flags report a first run.
						// In every other case it is false.
						if (AppUtils.isFirstRunGuideSupported(dialogContext)
								&& !AppUtils.isFirstRunGuideSkipped(dialogContext) && !GDApplication.skipFirstRun) {
							SerialFlags serialFlags = new SerialFlags(currentSerialNo);
							SerialLookup serialLookup = new SerialLookup(dialogContext, currentSerialNo);
							if (!serialLookup.found && serialLookup.entries.isEmpty()) {
								firstRun = serialFlags.firstRun;
							} else {
								firstRun = false;
							}
						} else {
							firstRun = false;
						}
						PreferenceStore.getInstance(dialogContext).putBoolean(
								"isFirstRun",
								firstRun);
					}

					// Any pending session message is discarded and remote waiting is stopped
					// before the list redraws with the new selection.
					AppSession.getInstance().pendingMessage = null;
					DiagnoseFlowManager.getInstance().stopRemoteWait(dialogContext, false);
					adapter.notifyDataSetChanged();
					// When update reminders are active and upgradeCheckEnabled is off, the method
					// returns here without sending the change broadcast. Every other path goes on
					// to send it.
					if (!AppUtils.isUpdateRemindDisabled(dialogContext)
							&& !PreferenceStore.getInstance(dialogContext).getBoolean("is_remind", false)
							&& !GDApplication.skipUpdateRemind) {
						ResultCallback<Long> timeCallback = ShareDeviceManager.timeCallback;
						if (!GDApplication.upgradeCheckEnabled) {
							SensorsDataAutoTrackHelper.trackListView(adapterview, view, position);
							return;
						}
					}
					// Notifies receivers of login_change_serialno. The dialog itself stays open
					// after a pick, since nothing in this method dismisses it.
					Intent intent = new Intent("login_change_serialno");
					dialogContext.sendBroadcast(intent);
				}
			}
		}
		 SensorsDataAutoTrackHelper.trackListView(adapterview, view, position);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		int id = view.getId();
		// Only button2 and button3 close the dialog; a click on any other id is only tracked.
		switch (id) {
		case R.id.button2:
			// Without permission, a toast is shown and the dialog stays open.
			if (AccountManager.getInstance()
					.isPermissionDenied(dialogContext)) {
				ToastUtils.showMessage(dialogContext,
						R.string.unsuppport_authority);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			// A failure while showing the progress dialog is only printed, and the dialog still
			// closes.
			try {
				ProgressDialog2 dialog = new ProgressDialog2(dialogContext);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.button3:
			SoftUpgradeUtils.requestUpgradeSoftList(dialogContext, null);
			break;
		default:
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
