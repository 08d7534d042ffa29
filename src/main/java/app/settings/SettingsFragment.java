/*
 * Settings page that sends a set of menu rows to one shared click handler and keeps their
 * highlighted state in step with PageTracker. onResume looks up the rows, sets their visibility
 * from app flags, attaches listeners and registers a receiver for login, logout and print-setting
 * broadcasts; onPause unregisters it. onActivityCreated adds a PageTracker listener that activates
 * the row matching the current state, and onDestroy removes it under the same class-name key.
 * Navigation goes through the overridden replaceFragment methods, which clear the back stack
 * first, followed by refreshMineActivity to update the host's menu.
 */
package app.settings;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Switch;
import android.widget.TextView;

import app.device2.LoginHelper;
import app.device2.StateNotifier;
import app.diagnose.ui.MyConnectorFragment;
import app.diagnose.ui.FirmwareFixFragment;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.PageTracker;
import app.diagnose.ui.ReportCallback;
import app.diagnose.ui.ResetPasswordFragment;
import app.diagnose.ui.SerialInputFragment;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.http.CommonUtils;
import app.orderpay.Analytics;
import app.rentebex.SoftDatabase;
import app.ui2.AboutFragment;
import app.ui2.ReportFormatHandler;
import app.util2.CoreUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import diag.db.DatabaseManager;

import prefs.PreferenceStore;

import toast.ToastUtils;

import files.FileUtils2;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 系统设置
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {


	private Switch autoUpdateSwitch;
	private View autoUpdateLayout;
	private View aboutView;             // 关于
	private View reportView;            // 我的报告
	private View wifiPrintSetView;      // 无线打印机设置
	private View printInfoView;         // 打印信息设置
	private View loginView;             // 登录按钮
	private TextView loginTextView;     // 登录TextName
	private View modifyPasswordView;    // 修改密码
	private View clearCacheView;        // 清除缓存
	private View activateConnectorView; // 接头激活
	private View cariconClearView;
	private View firmwareFixView;       // 固件修复
	private View myOrderView;           // 我的订单
	private View connectorView;         // 我的接头
	private InputMethodManager inputMethodManager;
	/**
	 * Time of the previous click on the connector row. It starts at 0, so the first click always
	 * falls outside the 5-second window.
	 */
	private long lastClickTime = 0;
	/**
	 * Number of connector-row clicks that each came within 5 seconds of the click before. It goes
	 * back to 0 on a slower click and after reaching 8.
	 */
	private int clickCount = 0;

	/**
	 * Handles every row registered in onResume. It hides the soft keyboard, drops rapid repeat
	 * clicks, then dispatches on the view id. Most branches open a page, refresh the host menu and
	 * log a menu-click analytics event. The Sensors Data click is tracked on every path, including
	 * the early return.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Created on the first click and reused afterwards.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		}
		//隐藏软键盘
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// A click that NetworkUtils.isFastClick(500) flags is still tracked but does nothing else.
		if (NetworkUtils.isFastClick(500)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
			case R.id.ll_caricon_clear:
				NetworkUtils.clearCarIcons(getActivity(), false);
				break;
			case R.id.ll_firmware_fix: // 固件修复
				replaceFragment(FirmwareFixFragment.class.getName(), 1);
				refreshMineActivity();
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "固件修复");
				break;
			case R.id.ll_my_order: // 我的订单
				Bundle bundle = new Bundle();
				// The serial falls back from "serialNo" to "carSerialNo" to "heavydutySerialNo"
				// and takes the first non-empty one.
				String serialNo = PreferenceStore.getInstance(getActivity()).getString("serialNo");
				if (TextUtils.isEmpty(serialNo)) {
					serialNo = PreferenceStore.getInstance(getActivity()).getString("carSerialNo");
					if (TextUtils.isEmpty(serialNo)) {
						serialNo = PreferenceStore.getInstance(getActivity()).getString("heavydutySerialNo");
					}
				}
				// Nothing opens unless requireLogin returns true. The analytics event below is
				// logged either way.
				if (LoginHelper.requireLogin(mContext, 1)) {
					if (TextUtils.isEmpty(serialNo)) { // 序列号不存在
						// 提示用户绑定接头
						MessageDialog connectDialog = new MessageDialog(mContext) {
							@Override
							public void onConfirmClick(View v) {
								// The bundle is still empty on this path, because the serial is
								// added to it only in the else branch.
								replaceFragment(app.diagnose.ui.SerialInputFragment.class.getName(), bundle, 1);
								refreshMineActivity();
								super.onConfirmClick(v);
							}
						};
						connectDialog.showMessage(com.zenmeno.core.R.string.personal_center, R.string.txt_no_connector);
					} else { // 显示订单
						bundle.putString("serialNo", serialNo);
						replaceFragment(OrderListFragment.class.getName(), bundle, 1);
						refreshMineActivity();

					}
				}
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "我的订单");
				break;
			case R.id.ll_connector:
				replaceFragment(MyConnectorFragment.class.getName(), 1);
				refreshMineActivity();
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "我的接头");
				// 5秒内连续点击8次时打印数据库数据

				long currentTime = System.currentTimeMillis();
				// The gap is measured from the previous click, not from the first one. Example:
				// the first click after a pause sets the count to 0, and eight more clicks, each
				// within 5 s of the one before, raise it to 8. So the ninth quick click in a row
				// triggers the dump.
				if (currentTime - lastClickTime < 5 * 1000) {
					clickCount++;
					CoreUtils.logDebugDefault("clickCount：" + clickCount);
				} else {
					clickCount = 0;
					CoreUtils.logDebugDefault("clickCount：" + clickCount);
				}

				// At 8 the counter is reset. A toast is shown, and the car and version database
				// info for the current serial is written to a file under the storage root.
				if (clickCount == 8) {
					clickCount = 0;
					String currentSerialNo = AppUtils.getSerialNo(mContext);
					CoreUtils.logDebugDefault("我的接头 - 连续点击了8次 - 打印数据库数据");
					ToastUtils.show(mContext, R.string.onlineprograming_tip_opertionsuccess);

					FileUtils2.saveInfo(StorageUtils.getRootPath(), "CarDB_INFO", currentSerialNo,
							DatabaseManager.getInstance(mContext).session.carDao.getInfo(currentSerialNo, "个人中心")
									+ SoftDatabase.getInstance(mContext).getCarInfo(currentSerialNo, "个人中心")
									+ DatabaseManager.getInstance(mContext).session.versionDao.getInfo());
				}

				// Updated after the check, so the next click is compared against this one.
				lastClickTime = currentTime;
				break;
			case R.id.ll_activate_connector: // 接头激活
				if (LoginHelper.requireLogin(mContext, 1)) {
					// Activation goes through deleteAndAddFragment, not through this class's
					// replaceFragment overrides, so their back-stack clearing does not run here.
					deleteAndAddFragment(app.diagnose.ui.SerialInputFragment.class.getName(), null);
					refreshMineActivity();
					Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "接头激活");
				}
				break;
			case R.id.ll_wifi_printset://无线打印机设置
				replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
				refreshMineActivity();
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "无线打印机设置");
				break;
			case R.id.ll_printinfo://打印信息设置
				replaceFragment(ReportFormatHandler.class.getName(), 1);
				refreshMineActivity();
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "打印信息设置");
				break;
			case R.id.ll_about:
				// A login-exempt device skips the login check entirely because of the
				// short-circuit.
				if (AppUtils.isLoginExempt(mContext) || LoginHelper.requireLogin(mContext, 1)) {
					replaceFragment(AboutFragment.class.getName(), 1);
					refreshMineActivity();
					Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "关于");
				}
				break;
			case R.id.ll_report: // 我的报告
				replaceFragment(ReportCallback.class.getName(), 1);
				refreshMineActivity();
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "我的报告");
				break;
			case R.id.ll_modify_password: // 修改密码
				if (LoginHelper.requireLogin(mContext, 1)) {
					replaceFragment(ResetPasswordFragment.class.getName(), 1);
					refreshMineActivity();
					Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "修改密码");
				}
				break;
			case R.id.ll_clear_cache:
				// The cache is cleaned only on confirm; cancel does nothing. The analytics event
				// below is logged as soon as the dialog is shown, whatever the user picks.
				new ConfirmDialog() {
					@Override
					public void onConfirm() {
						CommonUtils.cleanInternalCache(mContext);
						NetworkUtils.onCacheCleared();
					}

					@Override
					public void onCancel() {
					}
				}.show(mContext, R.string.dialog_title_default,
						R.string.clear_cache_tip, true);
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "清除缓存");
				break;
			case R.id.ll_login: // 登录设置
				// The login row always calls logout, whatever the current state. The row text is
				// switched by the "login" and "logout" broadcasts.
				LoginHelper.logout(getActivity());
				Analytics.Holder.INSTANCE.trackMenuClick(AppUtils.getTrackingId(mContext), "登录");
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 设置 Activated，选中状态
	 * @param v
	 */
	private void setViewActivated(View v, boolean selected) {
		// The views are first assigned in onResume, but the PageTracker listener is added in
		// onActivityCreated. A state change can therefore arrive while these fields are still
		// null.
		if (v != null) {
			v.setActivated(selected);
		}
	}

	/**
	 * 广播接收事件
	 */
	private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			// Actions are compared ignoring case; any other action is ignored.
			if ("replace_printSetFragmet".equalsIgnoreCase(action)) {
				replaceFragment(WifiPrintSettingFragment.class.getName(),
						1);
			} else if ("login".equalsIgnoreCase(action)) {
				// loginTextView is set in onResume. This guard skips the update while it is still
				// null.
				if (loginTextView == null) {
					return;
				}
				loginTextView.setText(R.string.exit_login);  // 重新设置文本
			} else if ("logout".equalsIgnoreCase(action)) {
				if (loginTextView == null) {
					return;
				}
				loginTextView.setText(R.string.login_right); // 重新设置文本
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The filter covers exactly the three actions that stateReceiver handles.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login");
		intentFilter.addAction("logout");
		intentFilter.addAction("replace_printSetFragmet");
		getActivity().registerReceiver(stateReceiver, intentFilter);
		// With the home key enabled, the tracker re-applies its last state to its listeners.
		// Otherwise the state is set to 0, which activates none of the rows.
		if (StringUtils.isHomeKeyEnabled(mContext)) {
			PageTracker.getInstance().reapplyState();
		} else {
			PageTracker.getInstance().setState(0);
		}
		// 我的接头
		connectorView = getActivity().findViewById(R.id.ll_connector);
		// Rows are looked up again on every resume, some in the activity's layout and some in this
		// fragment's view. Each id must exist where it is looked up, or the setOnClickListener
		// call that follows throws.
		connectorView.setOnClickListener(this);
		// 我的报告
		reportView = mContentView.findViewById(R.id.ll_report);
		reportView.setOnClickListener(this);
		// The report row is hidden when the report is shown on the home screen.
		if (GDApplication.isReportShownOnHome()) {
			reportView.setVisibility(View.GONE);
		} else {
			reportView.setVisibility(View.VISIBLE);
		}
		// 清除缓存
		clearCacheView = mContentView.findViewById(R.id.ll_clear_cache);
		clearCacheView.setOnClickListener(this);
		//固件修复
		firmwareFixView = getActivity().findViewById(R.id.ll_firmware_fix);
		firmwareFixView.setOnClickListener(this);
		// This branch only hides the row. Nothing here shows it again on a later resume.
		if (GDApplication.hideFirmwareFix) {
			firmwareFixView.setVisibility(View.GONE);
		}
		// 我的订单
		myOrderView = getActivity().findViewById(R.id.ll_my_order);
		myOrderView.setVisibility(AppUtils.isOrderVisible(mContext) ? View.VISIBLE : View.GONE);
		myOrderView.setOnClickListener(this);
		cariconClearView = getActivity().findViewById(R.id.ll_caricon_clear);
		cariconClearView.setOnClickListener(this);
		// 接头激活
		activateConnectorView = getActivity().findViewById(R.id.ll_activate_connector);
		activateConnectorView.setOnClickListener(this);

		// 自动更新
		autoUpdateLayout = mContentView.findViewById(R.id.ll_auto_update);
		autoUpdateSwitch = (Switch) mContentView.findViewById(R.id.switch_auto_update);
		String note = PreferenceStore.getInstance(mContext).getString("switch_auto_update", "1");

		// Any stored value other than "0", including the "1" default for a missing key, shows the
		// switch as on.
		autoUpdateSwitch.setChecked(!note.equals("0"));
		// A new listener replaces the previous one on each resume. The checked state is set before
		// it is attached.
		autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateSwitchListener2(this));

		// 关于
		aboutView = mContentView.findViewById(R.id.ll_about);
		aboutView.setOnClickListener(this);
		// 修改密码
		modifyPasswordView = getActivity().findViewById(R.id.ll_modify_password);
		modifyPasswordView.setOnClickListener(this);
		loginTextView = (TextView) mContentView.findViewById(R.id.btn_login);
		// The text reflects the login state at resume time. The broadcasts keep it current
		// afterwards.
		loginTextView.setText(LoginHelper.isLoggedIn(getActivity()) ? R.string.exit_login : R.string.login_right);
		loginView = mContentView.findViewById(R.id.ll_login);
		loginView.setOnClickListener(this);

		//wifi打印机设置
		printInfoView = mContentView.findViewById(R.id.ll_printinfo);
		printInfoView.setOnClickListener(this);
		wifiPrintSetView = mContentView.findViewById(R.id.ll_wifi_printset);
		wifiPrintSetView.setOnClickListener(this);
		// Both print rows share one visibility flag.
		if (AppUtils.isPrintHidden()) {
			printInfoView.setVisibility(View.GONE);
			wifiPrintSetView.setVisibility(View.GONE);
		} else {
			printInfoView.setVisibility(View.VISIBLE);
			wifiPrintSetView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 刷新底层布局
	 */
	private void refreshMineActivity() {
		// The cast requires the host activity to be a MineActivity; any other host throws
		// ClassCastException.
		MineActivity mineActivity = (MineActivity) getActivity();
		mineActivity.refreshMenu();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.httm_settings);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});   // Home 按钮

		// 根据状态，设置所有的Activated状态
		PageTracker.getInstance().addListener(new StateNotifier.StateListener() {
			@Override
			public void onStateChanged(int state) {
				// Each row is activated only for its own state number, and the nine numbers are
				// distinct. So a listed state lights exactly one row, and any other state, such as
				// 0, clears them all.
				setViewActivated(connectorView, state == 2);
				setViewActivated(reportView, state == 1);
				setViewActivated(firmwareFixView, state == 6);
				setViewActivated(myOrderView, state == 8);
				setViewActivated(cariconClearView, state == 14);
				setViewActivated(activateConnectorView, state == 5);
				setViewActivated(aboutView, state == 20);
				setViewActivated(printInfoView, state == 17);
				setViewActivated(wifiPrintSetView, state == 18);
			}
		}, SettingsFragment.class.getName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Same home-key branching as onResume. The title is set again only when the tracker state
		// is re-applied.
		if (StringUtils.isHomeKeyEnabled(mContext)) {
			PageTracker.getInstance().reapplyState();
			setTitle(R.string.httm_settings);
		} else {
			PageTracker.getInstance().setState(0);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_fragment_httm, container, false);
	}

	@Override
	public void onPause() {
		// Unregistered while paused and registered again in onResume.
		getActivity().unregisterReceiver(stateReceiver);    // 反注册广播监听
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes the listener under the same class-name key used in onActivityCreated.
		PageTracker.getInstance().removeListener(SettingsFragment.class.getName());
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void replaceFragment(String tag, int animationsType) {
		// Both overrides ignore animationsType. If the fragment manager holds any back-stack
		// entries, the support manager pops all of them at once, so the new page replaces the
		// current one instead of stacking on top of it.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStackImmediate(null,
					androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		// This variant always passes a new empty Bundle.
		super.replaceFragment(tag, new Bundle(), false);
	}

	@Override
	public void replaceFragment(String tag, Bundle data, int animationsType) {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStackImmediate(
					null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		super.replaceFragment(tag, data, false);
	}

}
