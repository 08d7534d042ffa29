/*
 * Drives a settings menu whose rows open tool pages, clear the cache, launch a settings activity
 * in another package, or run a hidden database dump. onActivityCreated registers a PageTracker
 * listener that activates at most one row per tracker state. onResume looks the row views up
 * again, wires them all to onClick, and registers a broadcast receiver that onPause unregisters.
 * onClick routes by view id. Most branches replace the content through the overridden
 * replaceFragment, which first empties the back stack, then close the host MineActivity's menu and
 * send an analytics event. The listener is keyed by this class's name and is removed with that key
 * in onDestroy.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import toast.ToastUtils;
import app.device2.LoginHelper;
import app.device2.StateNotifier;
import app.diagnose.ui.AppLogCollectFragment;
import app.diagnose.ui.MyConnectorFragment;
import app.diagnose.ui.DpuLinkFragment;
import app.diagnose.ui.FirmwareFixFragment;
import app.diagnose.ui.PageTracker;
import app.diagnose.ui.SerialInputFragment;
import app.diagnose.ui2.CarIconFragmentSpecial;
import app.elnorel.MogoDiagSession;
import app.dialog.ConfirmDialog;
import com.renvenix.x431pro.utils.StringUtils;
import files.FileUtils2;
import app.helper.StringFormatter;
import app.http.CommonUtils;
import app.orderpay.Analytics;
import app.rentebex.SoftDatabase;
import app.tools.ToolLauncher;
import app.ui2.ReportFormatHandler;
import app.util2.CoreUtils;
import diag.db.DatabaseManager;

public class SettingFragment2 extends BaseFragment implements View.OnClickListener {
	/**
	 * These menu row views stay null until onResume assigns them, and they are reassigned on every
	 * resume. Some are searched in the activity's view tree and others in mContentView.
	 */
	private View connectorView;
	private View activateConnectorView;
	private View firmwareFixView;
	private View carIconClearView;
	private View clearCacheView;
	private View printInfoView;
	private View wifiPrintSetView;
	private View dpuLinkView;
	private View flowInfoView;
	private View albumView;
	private View aboutView;
	private View appLogCollectView;

	/**
	 * Fetched from the activity on the first click and reused for later clicks.
	 */
	private InputMethodManager mInputMethodManager;

	/**
	 * State of the hidden dump gesture on the connector row: the time of the previous connector
	 * tap in milliseconds and the count of quick follow-up taps. Because lastClickTime starts at
	 * 0, the first tap always falls into the reset branch.
	 */
	private long lastClickTime = 0;
	private int clickCount = 0;


	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_fragment_mr_mogo, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.action_settings);
		// 根据当前页面状态高亮对应菜单项
		PageTracker.getInstance().addListener(new StateNotifier.StateListener() {

			// Each row is active only while the state equals its own value, and all values are
			// distinct. Any other state, such as the 0 that onResume sets on phone layouts, leaves
			// every row inactive. The car icon, about, flow and album clicks set 14, 20, 54 and 55
			// before navigating, which lights their own rows.
			@Override
			public void onStateChanged(int state) {
				setMenuItemActivated(connectorView, state == 2);
				setMenuItemActivated(dpuLinkView, state == 4);
				setMenuItemActivated(firmwareFixView, state == 6);
				setMenuItemActivated(flowInfoView, state == 54);
				setMenuItemActivated(albumView, state == 55);
				setMenuItemActivated(carIconClearView, state == 14);
				setMenuItemActivated(activateConnectorView, state == 5);
				setMenuItemActivated(aboutView, state == 20);
				setMenuItemActivated(printInfoView, state == 17);
				setMenuItemActivated(wifiPrintSetView, state == 18);
				setMenuItemActivated(appLogCollectView, state == 49);
			}

		}, SettingFragment2.class.getName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * The null check covers tracker callbacks that arrive after onActivityCreated but before
	 * onResume has looked the views up.
	 */
	public void setMenuItemActivated(View view, boolean activated) {
		if (view != null) {
			view.setActivated(activated);
		}
	}

	/**
	 * Assumes the host is a MineActivity; any other host makes the cast throw ClassCastException.
	 */
	public void closeMineMenu() {
		MineActivity mineActivity = (MineActivity) getActivity();
		mineActivity.closeMenu();
	}

	/**
	 * Swaps in the Wi-Fi print settings page when the "replace_printSetFragmet" action arrives,
	 * comparing the action case-insensitively. It only receives between onResume and onPause.
	 */
	private BroadcastReceiver printSettingReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if ("replace_printSetFragmet".equalsIgnoreCase(intent.getAction())) {
				replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on every resume and unregistered in onPause, so the two calls
		// stay balanced across repeated resume and pause cycles.
		IntentFilter intentFilter = StringFormatter.newFilter("replace_printSetFragmet");
		getActivity().registerReceiver(printSettingReceiver, intentFilter);
		// Phone layouts reset the tracker to state 0, which clears every row highlight. Tablet
		// layouts call reapplyState instead of resetting.
		if (!StringUtils.isTabletLayout(mContext)) {
			PageTracker.getInstance().setState(0);
		} else {
			PageTracker.getInstance().reapplyState();
		}
		// Views are looked up anew on every resume. If an id is absent from the searched tree, the
		// following setOnClickListener throws NullPointerException.
		connectorView = getActivity().findViewById(R.id.ll_connector);
		connectorView.setOnClickListener(this);

		appLogCollectView = getActivity().findViewById(R.id.ll_app_log_collect_manager);
		appLogCollectView.setOnClickListener(this);

		clearCacheView = mContentView.findViewById(R.id.ll_clear_cache);
		clearCacheView.setOnClickListener(this);

		firmwareFixView = getActivity().findViewById(R.id.ll_firmware_fix);
		firmwareFixView.setOnClickListener(this);

		carIconClearView = getActivity().findViewById(R.id.ll_caricon_clear);
		carIconClearView.setOnClickListener(this);

		activateConnectorView = getActivity().findViewById(R.id.ll_activate_connector);
		activateConnectorView.setOnClickListener(this);

		aboutView = mContentView.findViewById(R.id.ll_about);
		aboutView.setOnClickListener(this);

		TextView aboutTextView = (TextView) mContentView.findViewById(R.id.btn_about);
		// The label is resolved by resource name at run time. getIdentifier returns 0 for an
		// unknown name, and getString(0) then throws Resources.NotFoundException.
		String x431List = "more_setting";
		aboutTextView.setText(mContext.getResources().getString(
				mContext.getResources().getIdentifier(x431List, "string", mContext.getPackageName())));

		printInfoView = mContentView.findViewById(R.id.ll_printinfo);
		printInfoView.setOnClickListener(this);
		wifiPrintSetView = mContentView.findViewById(R.id.ll_wifi_printset);
		wifiPrintSetView.setOnClickListener(this);

		dpuLinkView = mContentView.findViewById(R.id.ll_dpu_link_manager);
		dpuLinkView.setOnClickListener(this);

		flowInfoView = mContentView.findViewById(R.id.ll_flow_information);
		flowInfoView.setOnClickListener(this);

		albumView = mContentView.findViewById(R.id.ll_album);
		albumView.setOnClickListener(this);
		// The Wi-Fi print row is always hidden on this screen. The flow row is also hidden when
		// MogoDiagSession.isMogoDevice() is true or the product model equals the fixed package
		// name, ignoring case.
		wifiPrintSetView.setVisibility(View.GONE);
		if (MogoDiagSession.isMogoDevice()
                || "com.renvenix.x431.crp919bt".equalsIgnoreCase(DeviceUtils.getProductModel(mContext))) {
			flowInfoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (StringUtils.isTabletLayout(mContext)) {
			PageTracker.getInstance().reapplyState();
			setTitle(R.string.httm_settings);
		} else {
			PageTracker.getInstance().setState(0);
		}
	}

	@SensorsDataInstrumented
    @Override
	public void onClick(View v) {
		// The soft keyboard is hidden before any branch runs, so a page opened from the menu does
		// not inherit an open keyboard.
		if (mInputMethodManager == null) {
			mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
		}
		mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// When isFastClick(500L) reports true, the click is only tracked and no branch runs.
		if (NetworkUtils.isFastClick(500L)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		String eventName;
		switch (v.getId()) {
		case R.id.ll_connector:
			replaceFragment(MyConnectorFragment.class.getName(), 1);
			closeMineMenu();
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), "\u6211\u7684\u63a5\u5934");

			// 5 秒内连续点击 8 次时导出数据库信息
			long currentTime = System.currentTimeMillis();
			// Worked trace: tap 1 resets the count to 0. Taps 2 to 9, each under 5000 ms after the
			// previous one, raise it to 8, and the ninth tap writes the dump and resets the count.
			// The gap is measured between consecutive taps, not over a fixed window, and any gap
			// of 5000 ms or more starts over.
			if (currentTime - lastClickTime < 5000) {
				clickCount++;
				CoreUtils.logDebugDefault("clickCount\uff1a" + clickCount);
				if (clickCount == 8) {
					clickCount = 0;
					String carName = DeviceUtils.getCarSerial(mContext);
					CoreUtils.logDebugDefault("\u6211\u7684\u63a5\u5934 - \u8fde\u7eed\u70b9\u51fb\u4e868\u6b21 - \u6253\u5370\u6570\u636e\u5e93\u6570\u636e");
					ToastUtils.show(mContext, R.string.onlineprograming_tip_opertionsuccess);
					// The success toast appears before the write. The file content joins the car
					// dao dump, the soft database count and the serial number dump for the current
					// car serial into one string, stored under the app data directory.
					FileUtils2.writeToFile(AppPaths.getDataDir(), "CarDB_INFO", carName,
							DatabaseManager.getInstance(mContext).helper.carDao
									.dump(carName, "\u4e2a\u4eba\u4e2d\u5fc3")
							+ SoftDatabase.getInstance(mContext)
									.countByName(carName, "\u4e2a\u4eba\u4e2d\u5fc3")
							+ DatabaseManager.getInstance(mContext).helper.serialNumberDao.dump());
				}
			} else {
				clickCount = 0;
				CoreUtils.logDebugDefault("clickCount\uff1a" + clickCount);
			}
			// Updated on every connector tap, including the one that triggers the dump, so the
			// next tap is measured from this one.
			lastClickTime = currentTime;
			break;
		case R.id.ll_clear_cache:
			// Only onConfirm clears the internal cache and local data. The analytics event below
			// is tracked in onClick itself, independent of which dialog button is pressed.
			new ConfirmDialog() {
				@Override
				public void onConfirm() {
					CommonUtils.cleanInternalCache(SettingFragment2.this.mContext);
					NetworkUtils.clearLocalData();
				}

				@Override
				public void onCancel() {

				}
			}.show(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
			eventName = "\u6e05\u9664\u7f13\u5b58";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_activate_connector:
			// Navigation and tracking happen only when requireLogin returns true. This branch uses
			// deleteAndAddFragment, so the back-stack clearing in the replaceFragment overrides
			// does not apply.
			if (LoginHelper.requireLogin(mContext, 1)) {
				deleteAndAddFragment(SerialInputFragment.class.getName(), null);
				closeMineMenu();
				eventName = "\u63a5\u5934\u6fc0\u6d3b";
				Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			}
			break;
		case R.id.ll_firmware_fix:
			replaceFragment(FirmwareFixFragment.class.getName(), 1);
			closeMineMenu();
			eventName = "\u56fa\u4ef6\u4fee\u590d";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_caricon_clear:
			// The state is set before navigating so that the tracker listener activates the car
			// icon row.
			PageTracker.getInstance().setState(14);
			replaceFragment(CarIconFragmentSpecial.class.getName(), 1);
			closeMineMenu();
			eventName = "\u8bca\u65ad\u8f6f\u4ef6\u6e05\u7406";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_about: {
			// Starts an explicit component in another package, taking the activity class name from
			// the session. Any exception from startActivity, such as a missing activity, is
			// printed and the click is still tracked. The menu is not closed on this path.
			PageTracker.getInstance().setState(20);
			MogoDiagSession session = MogoDiagSession.getInstance(mContext);
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName("com.mrdata.mogo", session.settingActivityName);
			try {
				intent.setComponent(componentName);
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			eventName = "\u5173\u4e8e";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		}
		case R.id.ll_wifi_printset:
			replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
			closeMineMenu();
			eventName = "\u65e0\u7ebf\u6253\u5370\u673a\u8bbe\u7f6e";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_printinfo:
			replaceFragment(ReportFormatHandler.class.getName(), 1);
			closeMineMenu();
			eventName = "\u6253\u5370\u4fe1\u606f\u8bbe\u7f6e";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_dpu_link_manager:
			replaceFragment(DpuLinkFragment.class.getName(), 1);
			closeMineMenu();
			eventName = "\u8bca\u65ad\u63a5\u5934\u8fde\u63a5\u7ba1\u7406";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_flow_information:
			PageTracker.getInstance().setState(54);
			// A URL configured under "mr_iccid_info_url" takes precedence; otherwise the default
			// URL carries the device ICCID as its card number parameter.
			String defaultUrl = "https://dmp.partner.example/dmp-clwk-h5-web?channel=x431_mr&cardno="
					+ DeviceUtils.getIccid(mContext);
			String url = NetworkUtils.getStringConfig(mContext, "mr_iccid_info_url", defaultUrl);
			replaceFragment(WebFragment.class.getName(),
					WebFragment.buildArguments(url), 1);
			closeMineMenu();
			eventName = "\u6d41\u91cf\u4fe1\u606f";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_album:
			// Launches tool 16 through ToolLauncher. Unlike most branches, this one does not close
			// the menu.
			PageTracker.getInstance().setState(55);
			ToolLauncher.getInstance().launchTool(mContext, 16);
			eventName = "\u76f8\u518c";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		case R.id.ll_app_log_collect_manager:
			replaceFragment(AppLogCollectFragment.class.getName(), 1);
			closeMineMenu();
			eventName = "\u5e94\u7528\u65e5\u5fd7\u6536\u96c6\u7ba1\u7406";
			Analytics.AnalyticsHolder.instance.track(DeviceUtils.getDeviceId(mContext), eventName);
			break;
		default:
			break;
		}
		// Reached after every branch, including default, so each click that passes the fast-click
		// check is reported exactly once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onPause() {
		// Unregistering here pairs with the registration in onResume. Unregistering a receiver
		// that is not registered would throw IllegalArgumentException, so the two must stay
		// matched.
		getActivity().unregisterReceiver(printSettingReceiver);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes the tracker listener using the same class-name key it was added with.
		PageTracker.getInstance().removeListener(SettingFragment2.class.getName());
		super.onDestroy();
	}

	@Override
	public void replaceFragment(String fragmentClassName, int arg) {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		Bundle args = new Bundle();
		super.replaceFragment(fragmentClassName, args, false);
	}

	@Override
	public void replaceFragment(String fragmentClassName, Bundle args, int arg) {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		super.replaceFragment(fragmentClassName, args, false);
	}
}
