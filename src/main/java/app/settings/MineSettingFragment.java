/*
 * Builds and drives the settings menu screen. Each resume it looks up every menu row in the host
 * activity's layout, attaches this fragment as the click listener, and shows or hides rows from
 * build flags, stored preferences and login state. Clicks go through one switch that opens a page,
 * launches an activity or runs an action, and records an analytics event. A PageTracker state
 * listener marks at most one row as activated, so the current page is highlighted in landscape.
 * Registrations are made and removed in matched lifecycle pairs: the login receiver in onResume
 * and onPause, the push receiver in onActivityCreated and onDestroyView, and the message,
 * page-state and account listeners in onActivityCreated and onDestroy.
 */
package app.settings;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.BusinessExpirationUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.dialog.ConfirmDialog;
import app.http.CommonUtils;
import app.callback.IntArrayListener;
import app.cert.OnlineCertManager;
import app.device2.LoginHelper;
import app.device2.StateNotifier;
import app.diagnose.ui.AitEquipmentFragment;
import app.diagnose.ui.AppLogCollectFragment;
import app.diagnose.ui.AsTechReloadFragment;
import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.ui.DiagnoseDataFragment;
import app.diagnose.ui.DpuLinkFragment;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.PageTracker;
import app.diagnose.ui.ProfileFragment;
import app.diagnose.ui.RenaultCardFragment;
import app.diagnose.ui.ResetPasswordFragment;
import app.diagnose.ui.SoftwareRenewalPromptFragment;
import app.diagnose.ui.MyConnectorFragment;
import app.im.MessageManager;
import app.orderpay.Analytics;
import app.rename.BackupTask;
import app.rentebex.SoftDatabase;
import app.ui2.AboutFragment;
import app.ui2.DisplaySettingsFragment;
import app.ui2.SoftwareTermFragment;
import app.ui2.ReportFormatHandler;
import app.util2.CoreUtils;
import diag.db.DatabaseManager;
import motor.FixDatabaseFragment;
import motor.MotorManager;
import wallet.PerfectRewardFragment;
import wallet.WalletFragment;
import account.AccountListener;
import account.AccountManager;
import toast.ToastUtils;
import files.FileUtils2;
import prefs.PreferenceStore;
import user.UserInfo;
import app.diagnose.ui.EmailEditFragment;
import ui.adas2.AdasFragment;
import ui.CertInfoFragment;
import ui.SoftwareStatusFragment;
import navigation.StringFormatter;
import com.renvenix.x431pro.utils.DeviceUtils;

/**
 * The fragment registers itself with MessageManager and AccountManager in onActivityCreated and
 * unregisters in onDestroy, so the callback overrides below only fire between those two points.
 */
public class MineSettingFragment extends BaseFragment implements View.OnClickListener, IntArrayListener, AccountListener {
	/**
	 * Because the value is assigned in the static initializer and not at the declaration, Java
	 * does not treat this as a compile-time constant, so other classes read the field instead of
	 * inlining 0.
	 */
	public static final int DEFAULT_FLAG;

	static {
		DEFAULT_FLAG = 0;
	}

	/**
	 * 常规设置
	 */
	public View generalItem;
	/**
	 * DPU连接管理
	 */
	public View dpuLinkItem;
	/**
	 * Roxie设备管理
	 */
	public View aitEquipmentItem;
	/**
	 * 个人信息
	 */
	public View personalInfoItem;
	public View freeUpgradeItem;
	public View displayItem;
	public View wifiPrintItem;
	public View sampleDsItem;
	/**
	 * 清除车标
	 */
	public View carIconClearItem;
	/**
	 * 数据备份与恢复
	 */
	public View backupRestoreItem;
	/**
	 * 修改密码
	 */
	public View modifyPasswordItem;
	/**
	 * Made visible only in the dealer version. A click also needs a login and a bound email
	 * address.
	 */
	public View modifyEmailItem;
	public View aboutItem;
	/**
	 * 登录
	 */
	public View loginItem;
	/**
	 * VCI设备管理
	 */
	public View vciManagerItem;
	/**
	 * 应用日志收集管理
	 */
	public View appLogItem;
	/**
	 * X431维修电机管理
	 */
	public View fixMotorItem;
	/**
	 * Shown only when the diagnose debug path exists on storage. Opening it also sets page state
	 * 74.
	 */
	public View diagnoseDebugItem;
	/**
	 * ADAS
	 */
	public View ADASItem;
	/**
	 * Looked up only when AsTech is enabled, so it stays null otherwise. setViewActivated
	 * tolerates that null.
	 */
	public View asTechReloadItem;
	/**
	 * 管理订阅
	 */
	public View manageSubscriptionsItem;
	/**
	 * 管理软件数据
	 */
	public View manageSoftwareDataItem;
	/**
	 * Assigned only when BusinessExpirationUtils reports software status as enabled, so it can
	 * stay null.
	 */
	public View softwareStatusItem;
	/**
	 * 在线证书管理
	 */
	public View certManageItem;
	/**
	 * 我的订单
	 */
	public View myOrderItem;
	/**
	 * 点卡信息
	 */
	public View cardStatusItem;
	/**
	 * Unlike most rows, this one launches SettingActivity instead of replacing a fragment.
	 */
	public View settingItem;
	/**
	 * 在线客服
	 */
	public View onlineServiceItem;
	/**
	 * 默认页面
	 */
	public View defaultPageItem;
	/**
	 * 打印信息设置
	 */
	public View printInfoItem;
	/**
	 * 收藏
	 */
	public View favoritesItem;
	/**
	 * 清除缓存
	 */
	public View clearCacheItem;
	/**
	 * 车辆电压
	 */
	public View vehicleVoltageItem;
	/**
	 * 元积分
	 */
	public View carsWalletItem;
	/** 完善报告有奖 */
	public View perfectRewardItem;
	/**
	 * 设备账号管理
	 */
	public View userTypeManageItem;

	/**
	 * Fetched lazily on the first click that is not blocked by a download, then reused.
	 */
	public InputMethodManager inputMethodManager;

	/**
	 * Visible only while BusinessExpirationUtils reports that the software is expiring soon.
	 */
	public ImageView softwareStatusIcon;

	/**
	 * True from onSaveInstanceState until the next onResume. While it is set, replaceFragment does
	 * not pop the back stack, because fragment back-stack operations after the state is saved
	 * throw IllegalStateException.
	 */
	public boolean onSaveInstanceState;

	/**
	 * Can be null if the activity has no btn_login view. That is why the receiver checks for null
	 * before it sets the text.
	 */
	public TextView loginTextView;

	/**
	 * Created in onActivityCreated. The VCI row click uses it to deactivate the DPU link and app
	 * log rows before it opens its page.
	 */
	public NetworkUtils.ConnectionMonitor mConnectionMonitor;

	public PushBroadcastReceiver pushReceiver;

	/**
	 * Read from the is_multi_layout boolean resource each time the view is created.
	 */
	public boolean isMultiLayout = false;

	/**
	 * Registered in onResume and unregistered in onPause, so it only receives login, logout and
	 * refreshtip broadcasts while the fragment is resumed.
	 */
	public BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			// refreshtip is only passed on as mineMessageNumChanged when a user id is stored. An
			// empty stored value or a missing one (default "") produces no broadcast.
			if ("refreshtip".equalsIgnoreCase(action)) {
				String userId = PreferenceStore.getInstance(mContext).getString(
						"user_id", "");
				if (!TextUtils.isEmpty(userId)) {
					Intent intent2 = new Intent("mineMessageNumChanged");
					getActivity().sendBroadcast(intent2);
				}
			} else if ("login".equalsIgnoreCase(action)) {
				if (loginTextView == null) {
					return;
				}
				loginTextView.setText(R.string.exit_login);
			} else if ("logout".equalsIgnoreCase(action)) {
				if (loginTextView == null) {
					return;
				}
				loginTextView.setText(R.string.login_right);
			}
		}
	};

	/**
	 * The general-settings row and the VCI row share clickTime and clickCount, so fast taps on
	 * either row count toward the same streak.
	 */
	public long clickTime = 0;
	public int clickCount = 0;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MessageManager.getInstance(getActivity()).register(this);
		// The listener is keyed by this class's name, and onDestroy removes it with the same key.
		PageTracker.getInstance().addListener(new StateNotifier.StateListener() {
			@Override
			public void onStateChanged(int state) {
				// The state codes are all different, so a given state activates at most one row.
				// For example, state 0 (set in portrait) matches none of them, so every row is
				// deactivated. Rows not listed here are never activated.
				setViewActivated(generalItem, state == 28);
				setViewActivated(dpuLinkItem, state == 4);
				setViewActivated(aitEquipmentItem, state == 40);
				setViewActivated(printInfoItem, state == 17);
				setViewActivated(personalInfoItem, state == 10);
				setViewActivated(freeUpgradeItem, state == 35);
				setViewActivated(displayItem, state == 42);
				setViewActivated(wifiPrintItem, state == 18);
				setViewActivated(sampleDsItem, state == 31);
				setViewActivated(carIconClearItem, state == 14);
				setViewActivated(backupRestoreItem, state == 32);
				setViewActivated(modifyPasswordItem, state == 11);
				setViewActivated(aboutItem, state == 20);
				setViewActivated(loginItem, state == 12);
				setViewActivated(userTypeManageItem, state == 51);
				setViewActivated(vciManagerItem, state == 53);
				setViewActivated(appLogItem, state == 49);
				setViewActivated(fixMotorItem, state == 67);
				setViewActivated(myOrderItem, state == 8);
				setViewActivated(diagnoseDebugItem, state == 74);
				setViewActivated(ADASItem, state == 75);
				setViewActivated(asTechReloadItem, state == 83);
				setViewActivated(manageSubscriptionsItem, state == 79);
				setViewActivated(manageSoftwareDataItem, state == 80);
				setViewActivated(modifyEmailItem, state == 99);
				setViewActivated(softwareStatusItem, state == 69);
				setViewActivated(certManageItem, state == 98);
			}
		}, MineSettingFragment.class.getName());
		// The receiver is reused if it exists. onDestroyView nulls it after unregistering, so a
		// recreated view gets a new one.
		if (pushReceiver == null) {
			pushReceiver = new PushBroadcastReceiver(this);
		}
		// Registered on mContext, the same context that onDestroyView unregisters it from.
		mContext.registerReceiver(pushReceiver, new IntentFilter("login_change_serialno"));
		AccountManager.getInstance().addListener(this);
		mConnectionMonitor = new NetworkUtils.ConnectionMonitor();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// While a download is running, every click is refused with a toast and no row action runs.
		if (!BaseActivity.downloading) {
			if (inputMethodManager == null)
				inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any open soft keyboard is hidden before the click is handled, whatever the row.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// A second click within 300 ms is dropped. Every early return still calls
			// trackViewOnClick, so the instrumented method reports the click on each exit path.
			if (NetworkUtils.isFastDoubleClick(300L)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
		} else {
			NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
		case R.id.ll_general: // 修改常规设置
			StringFormatter.showFragment(SettingFragment.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "常规设置");
			// Dealer mode opens after a streak of fast taps, where each gap is under 500 ms. From
			// a cold start the first tap only resets the count to 0, so for example taps at T,
			// T+300, T+600, T+900, T+1200 and T+1500 raise it to 5 on the sixth tap. The settings
			// page is also shown on every tap.
			if (AppUtils.isDealerVersion()) {//打开经销商模式，需要在常规设置连续点击5次
				long lastTime = System.currentTimeMillis();
				//两次点击间隔小于500毫秒
				if (lastTime - clickTime < 500) {
					clickCount++;
					if (clickCount == 5) {

						// The count resets after the broadcast, so opening dealer mode again needs
						// a new full streak.
						clickCount = 0;
						CoreUtils.logDebugDefault("ll_general - 连续点击了5次");
						//----启动经销商模式入口
						Intent intent = new Intent("ACTION_OPEN_DEALER_MODEL");
						getActivity().sendBroadcast(intent);
					}
				} else {
					clickCount = 0;
				}
				clickTime = lastTime;
			}

			break;
		case R.id.ll_vci_manager: // VCI设备管理
			mConnectionMonitor.deactivate(dpuLinkItem, appLogItem);
			StringFormatter.showFragment(MyConnectorFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "我的接头");
			// This uses the same counting scheme with a threshold of 8, so nine fast taps from a
			// cold start write a dump of the car icon, software and serial number tables for the
			// current serial to the log path.
			long lastTime = System.currentTimeMillis();
			//两次点击间隔小于500毫秒
			if (lastTime - clickTime < 500) {
				clickCount++;
				CoreUtils.logDebugDefault("clickCount：" + clickCount);
				if (clickCount == 8) {

					clickCount = 0;
					String serialNo = AppUtils.getSerialNo(mContext);
					CoreUtils.logDebugDefault("我的接头 - 连续点击了8次 - 打印数据库数据");
					// The success toast is shown before the file write runs.
					ToastUtils.show(mContext,  R.string.onlineprograming_tip_opertionsuccess);

					FileUtils2.writeToFile(StorageUtils.getLogPath(),
							"CarDB_INFO", serialNo,
							DatabaseManager.getInstance(mContext).session.carIconDao.dump(serialNo, "个人中心")
									+ SoftDatabase.getInstance(mContext).dump(serialNo, "个人中心")
									+ DatabaseManager.getInstance(mContext).session.serialNumberDao.dump());
				}
			}else {
				clickCount = 0;
				CoreUtils.logDebugDefault("clickCount：" + clickCount);
			}
			clickTime = lastTime;
			break;
		case R.id.ll_app_log_collect_manager:
			StringFormatter.showFragment(AppLogCollectFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "应用日志收集管理");
			break;
		case R.id.ll_dpu_link_manager: // DPU连接管理
			StringFormatter.showFragment(DpuLinkFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "诊断接头连接管理");
			break;
			case R.id.ll_vehicle_voltage://车辆电压
				startActivity(new Intent(mContext,VehicleVoltageActivity.class));
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "车辆电压");
				break;
		case R.id.ll_ait_equipment: // Roxie设备管理
			StringFormatter.showFragment(AitEquipmentFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "Roxie设备管理");
			break;
		case R.id.ll_personal_info: // 个人信息
			// requireLogin gates the page. Both the page and the analytics event happen only when
			// it returns true.
			if (LoginHelper.requireLogin(mContext, 1)) {
				StringFormatter.showFragment(ProfileFragment.class, this, 1);
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "个人信息");
			}
			break;
		case R.id.ll_mine_free_upgrade_period: // 免费升级期限
			StringFormatter.showFragment(SoftwareTermFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "免费升级期限");
			break;
		case R.id.ll_mine_display://显示设置
			// The dealer version shows the icon size page in place of the general display settings
			// page.
			if (AppUtils.isDealerVersion()) {
				// This goes through this class's replaceFragment, which first clears the back
				// stack.
				replaceFragment(IconSizeFragment.class.getName(), 0);
			}else {
				replaceFragment(DisplaySettingsFragment.class.getName(), 0);
			}
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "Display");
			break;
		case R.id.ll_print_info: // 打印信息设置
			StringFormatter.showFragment(ReportFormatHandler.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "打印信息设置");
			break;
		case R.id.ll_wifi_printset: // WIFI打印设置
			StringFormatter.showFragment(WifiPrintSettingFragmentForMacto.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "无线打印机设置");
			break;
		case R.id.ll_sample_ds: // 样本数据流
			StringFormatter.showFragment(DiagSelectFragment.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "样本数据流");
			break;
		case R.id.ll_backup_restore:
			StringFormatter.showFragment(BackupTask.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "数据备份");
			break;
		// Clears car icons directly with no page change and no analytics event.
		case R.id.ll_car_icon_clear:
			NetworkUtils.clearCarIcons(getActivity(), true);
			break;
		case R.id.ll_modify_password: // 修改密码
			if (LoginHelper.requireLogin(mContext, 1)) {
				StringFormatter.showFragment(ResetPasswordFragment.class, this, 1);
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "修改密码");
			}
			break;
		case R.id.ll_modify_email://修改邮箱
			if (LoginHelper.requireLogin(mContext, 1)) {
				// The email comes from the stored UserInfo. If that object is missing, the email
				// stays empty and the toast path is taken.
				UserInfo userInfo = PreferenceStore.getInstance(mContext).getObject(UserInfo.class);
				String email = "";
				if (userInfo != null) {
					email = userInfo.getEmail();
				}
				if (StringUtils.isEmpty(email)) {//邮箱为空，不支持修改邮箱
					NToast.longToast(mContext, R.string.email_not_bind);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				replaceFragment(EmailEditFragment.class.getName(), 1);
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "修改邮箱");
			}
			break;
		case R.id.ll_about: // 关于
			StringFormatter.showFragment(AboutFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "关于");
			break;
		case R.id.ll_login: // 登录
			// Tapping this row always goes through LoginHelper.logout, whatever label
			// loginTextView currently shows.
			LoginHelper.logout(getActivity());
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "登录");
			break;
			case R.id.ll_x431_fix_motor:
				// The page opens only when motor support is confirmed. Otherwise nothing happens
				// and no analytics event is sent.
				if(MotorManager.checkMotorSupport(mContext)) {
					StringFormatter.showFragment(FixDatabaseFragment.class, this, 1);
				}
				break;
		case R.id.ll_my_order://我的订单
			// The serial is resolved in order: serialNo, then carSerialNo, then heavydutySerialNo.
			// Whatever the last lookup returned is passed on, even if it is empty.
			Bundle bundle = new Bundle();
			String serialNo = PreferenceStore.getInstance(getActivity()).getValue(
					"serialNo");
			if (TextUtils.isEmpty(serialNo)) {
				serialNo = PreferenceStore.getInstance(getActivity()).getValue(
						"carSerialNo");

				if (TextUtils.isEmpty(serialNo)) {
					serialNo = PreferenceStore.getInstance(getActivity()).getValue(
							"heavydutySerialNo");
				}
			}
			bundle.putString("serialNo", serialNo);
			replaceFragment(OrderListFragment.class.getName(), bundle, 1);
			// refreshSettingPage casts the host to SettingActivityForMacto, so this row requires
			// that host.
			refreshSettingPage();
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "我的订单");
			break;
		case R.id.ll_card_status:
			StringFormatter.showFragment(SoftwareRenewalPromptFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "点卡查询");
			break;
		case R.id.ll_setting:
			AppUtils.launchActivity(getActivity(), SettingActivity.class,
					SuperActivity.getLaunchParams(getActivity()));
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "设置");
			break;
		case R.id.ll_online_service:
			OnlineServiceActivity.launch(getActivity());
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "在线客服");
			break;
		case R.id.ll_default_page:
			StringFormatter.showFragment(DefaultPageFragment.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "默认页面");
			break;
		case R.id.ll_favorites:
			StringFormatter.showFragment(FavoritesFragment.class, this, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "收藏");
			break;
		case R.id.ll_clear_cache://清除缓存
			// The cache is only cleared after the user confirms. Then the process is either killed
			// or restarted, depending on GDApplication.shouldKillProcessOnClear.
			new ConfirmDialog() {
				@Override
				public void onConfirm() {
					CommonUtils.cleanInternalCache(mContext);
					if (GDApplication.shouldKillProcessOnClear()) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
					} else {
						NetworkUtils.restartApp();
					}
				}

				// Cancelling leaves the cache untouched.
				@Override
				public void onCancel() {
				}
			}.show(mContext, R.string.dialog_title_default,
					R.string.clear_cache_tip, true);

			// The analytics event is recorded when the dialog opens, not when the user confirms.
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "清除缓存");
			break;
		case R.id.ll_user_type_manage://用户管理
			StringFormatter.showFragment(UserTypeManagerFragment.class, this, 1);
			Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "设备账号管理");
			break;
		case R.id.ll_cert_manage://在线证书管理
			if (LoginHelper.requireLogin(mContext, 1)) {
				StringFormatter.showFragment(CertInfoFragment.class, this, 1);
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "在线证书管理");
			}
			break;
			// onResume hides this row, so this path only runs if the row is made visible
			// elsewhere.
			case R.id.ll_renault_sgw_history:
				replaceFragment(RenaultCardFragment.class.getName(), 1);
				refreshSettingPage();
				// Page state 71 matches no row in the state listener, so setting it clears every
				// highlight.
				PageTracker.getInstance().setState(71);
				break;
			case R.id.ll_manage_subscrptions:
			    if (LoginHelper.requireLogin(mContext, 1)) {
			    	replaceFragment(SubscriptionFragment.class.getName(), 1);
			    	Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "manage_subscription");
			    }
			    break;
			case R.id.ll_manage_software_data:
				replaceFragment(ManageSoftwareDataFragment.class.getName(), 0);
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "manager_software_data");
			    break;
			case R.id.ll_diagnose_data_debug:
					replaceFragment(DiagnoseDataFragment.class.getName(), 1);
				refreshSettingPage();
				PageTracker.getInstance().setState(74);
				break;
			case R.id.ll_asTech_reload:
				replaceFragment(AsTechReloadFragment.class.getName(), 1);
				refreshSettingPage();
				PageTracker.getInstance().setState(83);
				break;
			case R.id.ll_cars_wallet:
				if (LoginHelper.requireLogin(mContext, 1)) {
					StringFormatter.showFragment(WalletFragment.class, this, 1);
					Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "元积分");
				}
				break;
			case R.id.ll_perfect_reward:
				if (LoginHelper.requireLogin(mContext, 1)) {
					StringFormatter.showFragment(PerfectRewardFragment.class, this, 1);
					Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "完善报告有奖");
				}
				break;
			// onResume sets this row to GONE. Each of the two login checks runs separately.
			case R.id.ll_adas_equiment:
				if (LoginHelper.requireLogin(mContext, 1)) {
					StringFormatter.showFragment(AdasFragment.class, this, 1);
					Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "软件状态");
				}
				// falls through to the software status handling
		case R.id.ll_software_status://软件状态
			if (LoginHelper.requireLogin(mContext, 1)) {
				StringFormatter.showFragment(SoftwareStatusFragment.class, this, 1);
				Analytics.AnalyticsHolder.INSTANCE.trackClick(AppUtils.getTrackId(mContext), "软件状态");
			}
			break;
		default:
			break;
		}
		// Every path that reaches the end of the switch reports the click here.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onDestroyView() {
		if (pushReceiver != null) {
			mContext.unregisterReceiver(pushReceiver);
			pushReceiver = null;
		}

		super.onDestroyView();
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
		isMultiLayout = getResources().getBoolean(
                R.bool.is_multi_layout);

		return inflater.inflate(R.layout.fragment_setting_new, container, false);
	}

	@Override
	public final void replaceFragment(String className, int from) {
		replaceFragment(className, new Bundle(), from);
	}

	@Override
	public final void replaceFragment(String className, Bundle bundle, int from) {
		if (getFragmentManager().getBackStackEntryCount() > 0 && !onSaveInstanceState) {
			getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		super.replaceFragment(className, bundle, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		onSaveInstanceState = false;
		setTitle(R.string.tab_menu_setting);
		// Landscape reapplies the current page state so the open page's row stays highlighted.
		// Portrait sets state 0, which clears every highlight.
		if (DeviceUtils.isLandscape(mContext)) {
			PageTracker.getInstance().reapplyState();
		} else {
			PageTracker.getInstance().setState(0);
		}
		
		// Passing 0 removes the right title button while a download is running.
		if (BaseActivity.downloading) {
			resetTitleRightMenu(0);
		} else {
			resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		}
		// The view is cast to MarqueeScrollView. Its text is replaced only when
		// GDApplication.isThrottle is set.
		MarqueeScrollView btn_car_icon_clear = (MarqueeScrollView) getActivity()
				.findViewById(R.id.btn_car_icon_clear);
		if (GDApplication.isThrottle) {
			btn_car_icon_clear
					.setText(R.string.matco_software_customization);
		}
		// Rows are looked up from the activity again on every resume. Setting the same click
		// listener again has no further effect.
		generalItem = getActivity().findViewById(R.id.ll_general);
		generalItem.setOnClickListener(this);

		vciManagerItem = getActivity().findViewById(R.id.ll_vci_manager);
		vciManagerItem.setOnClickListener(this);

		appLogItem = getActivity().findViewById(R.id.ll_app_log_collect_manager);
		appLogItem.setOnClickListener(this);

		manageSubscriptionsItem = getActivity().findViewById(R.id.ll_manage_subscrptions);
		manageSubscriptionsItem.setOnClickListener(this);

		manageSoftwareDataItem = getActivity().findViewById(R.id.ll_manage_software_data);
		manageSoftwareDataItem.setOnClickListener(this);

		dpuLinkItem = getActivity().findViewById(R.id.ll_dpu_link_manager);
		dpuLinkItem.setOnClickListener(this);

		aitEquipmentItem = getActivity().findViewById(R.id.ll_ait_equipment);
		aitEquipmentItem.setOnClickListener(this);

		personalInfoItem = getActivity().findViewById(R.id.ll_personal_info);
		personalInfoItem.setOnClickListener(this);

		freeUpgradeItem = getActivity().findViewById(R.id.ll_mine_free_upgrade_period);
		freeUpgradeItem.setOnClickListener(this);

		displayItem = getActivity().findViewById(R.id.ll_mine_display);
		displayItem.setOnClickListener(this);

		if (GDApplication.isLiteEdition) {
			displayItem.setVisibility(View.GONE);
		}

		mContentView.findViewById(R.id.ll_renault_sgw_history).setVisibility(
                View.GONE);

		wifiPrintItem = getActivity().findViewById(R.id.ll_wifi_printset);
		wifiPrintItem.setOnClickListener(this);

		sampleDsItem = getActivity().findViewById(R.id.ll_sample_ds);
		sampleDsItem.setOnClickListener(this);
		// The sample data stream row is hidden unless the is_enable_sample_ds preference is true.
		// The default is false.
		sampleDsItem.setVisibility(PreferenceStore.getInstance(getActivity())
				.getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);

		carIconClearItem = getActivity().findViewById(R.id.ll_car_icon_clear);
		carIconClearItem.setOnClickListener(this);

		diagnoseDebugItem = getActivity().findViewById(R.id.ll_diagnose_data_debug);
		diagnoseDebugItem.setOnClickListener(this);
		diagnoseDebugItem.setVisibility(DeviceUtils.fileExists(StorageUtils.getDiagnoseDebugPath()) ? View.VISIBLE : View.GONE);

		if (GDApplication.isAsTechEnabled()) {
			ImageView imageView = (ImageView) getActivity().findViewById(R.id.image_asTech_reload);
			asTechReloadItem = getActivity().findViewById(R.id.ll_asTech_reload);
			asTechReloadItem.setOnClickListener(this);
			asTechReloadItem.setVisibility(View.VISIBLE);
			// The reload_reports drawable is looked up by name at runtime. A result of 0 means it
			// was not found, and the image keeps its layout default.
			int resource = mContext.getResources().getIdentifier("reload_reports", "drawable", mContext.getPackageName());
			if(resource != 0) {
				imageView.setImageResource(resource);
			}
		}

		fixMotorItem = getActivity().findViewById(R.id.ll_x431_fix_motor);
		fixMotorItem.setOnClickListener(this);
		// Visible only when GDApplication.isFixMotorEnabled is set. The click also checks
		// MotorManager.checkMotorSupport before opening the page.
		fixMotorItem.setVisibility(GDApplication.isFixMotorEnabled ? View.VISIBLE : View.GONE);

		backupRestoreItem = getActivity().findViewById(R.id.ll_backup_restore);
		backupRestoreItem.setOnClickListener(this);

		// Registered on every resume and unregistered in onPause. Keeping these in pairs avoids
		// registering the same receiver twice.
		IntentFilter intentfilter = new IntentFilter("refreshtip");
		intentfilter.addAction("login");
		intentfilter.addAction("logout");
		getActivity().registerReceiver(loginReceiver, intentfilter);

		modifyPasswordItem = getActivity().findViewById(R.id.ll_modify_password);
		modifyPasswordItem.setOnClickListener(this);

		modifyEmailItem = mContentView.findViewById(R.id.ll_modify_email);
		modifyEmailItem.setOnClickListener(this);
		if (AppUtils.isDealerVersion()) {
			modifyEmailItem.setVisibility(View.VISIBLE);
		}

		aboutItem = getActivity().findViewById(R.id.ll_about);
		aboutItem.setOnClickListener(this);

		loginItem = getActivity().findViewById(R.id.ll_login);
		loginItem.setOnClickListener(this);

		//软件状态
		if(BusinessExpirationUtils.isSoftwareStatusEnabled()){
			softwareStatusItem = mContentView.findViewById(R.id.ll_software_status);
			softwareStatusItem.setVisibility(View.VISIBLE);
			softwareStatusItem.setOnClickListener(this);
			softwareStatusIcon = (ImageView) mContentView.findViewById(R.id.iv_software_status);
			if(BusinessExpirationUtils.isExpiringSoon()){
				softwareStatusIcon.setVisibility(View.VISIBLE);
			}else {
				softwareStatusIcon.setVisibility(View.GONE);
			}
		}

		myOrderItem = getActivity().findViewById(R.id.ll_my_order);
		myOrderItem.setOnClickListener(this);

		cardStatusItem = getActivity().findViewById(R.id.ll_card_status);
		cardStatusItem.setOnClickListener(this);
		settingItem = getActivity().findViewById(R.id.ll_setting);
		settingItem.setOnClickListener(this);
		onlineServiceItem = getActivity().findViewById(R.id.ll_online_service);
		onlineServiceItem.setOnClickListener(this);

		// The online service row is hidden unless the enable_online_service preference is true.
		if (!PreferenceStore.getInstance(getActivity())
				.getBoolean("enable_online_service", false)) {
			onlineServiceItem.setVisibility(View.GONE);
		}

		// When ordering is disabled, both the order row and the card status row are hidden.
		if (!AppUtils.isOrderEnabled(getActivity())) {
			myOrderItem.setVisibility(View.GONE);
			cardStatusItem.setVisibility(View.GONE);
		}

		defaultPageItem = getActivity().findViewById(R.id.ll_default_page);
		defaultPageItem.setOnClickListener(this);
		printInfoItem = getActivity().findViewById(R.id.ll_print_info);
		printInfoItem.setOnClickListener(this);
		favoritesItem = getActivity().findViewById(R.id.ll_favorites);
		favoritesItem.setOnClickListener(this);
		clearCacheItem = getActivity().findViewById(R.id.ll_clear_cache);
		clearCacheItem.setOnClickListener(this);

		loginTextView = (TextView) getActivity().findViewById(R.id.btn_login);
		loginItem = getActivity().findViewById(R.id.ll_login);
		loginItem.setOnClickListener(this);

		vehicleVoltageItem = mContentView.findViewById(R.id.ll_vehicle_voltage);
		boolean is_enable_vehicle_voltage = PreferenceStore.getInstance(mContext).getBoolean(
				"enable_vehicle_voltage", false);
		vehicleVoltageItem.setOnClickListener(this);
		vehicleVoltageItem.setVisibility(is_enable_vehicle_voltage ? View.VISIBLE : View.GONE);


		// The initial label reflects the current login state. loginReceiver updates it later on
		// login or logout broadcasts.
		if (loginTextView != null) {
			loginTextView
					.setText(LoginHelper.isLoggedIn(getActivity()) ? R.string.exit_login
							: R.string.login_right);
		}
		defaultPageItem.setVisibility(View.GONE);

		// Branded editions show the car icon row. The backup row is hidden there for lite or
		// dealer builds.
		if (GDApplication.isBrandedEdition) {
			carIconClearItem.setVisibility(View.VISIBLE);
			if (GDApplication.isLiteEdition || AppUtils.isDealerVersion()) {
				backupRestoreItem.setVisibility(View.GONE);
			} else {
				backupRestoreItem.setVisibility(View.VISIBLE);
			}
		}

		// The wallet row and the reward row are always hidden here, though their click handlers
		// remain wired.
		carsWalletItem = mContentView.findViewById(R.id.ll_cars_wallet);
		carsWalletItem.setVisibility(View.GONE);
		carsWalletItem.setOnClickListener(this);

		perfectRewardItem = mContentView.findViewById(R.id.ll_perfect_reward);
		perfectRewardItem.setVisibility(View.GONE);
		perfectRewardItem.setOnClickListener(this);

		userTypeManageItem = mContentView.findViewById(R.id.ll_user_type_manage);
		// Needs both the build flag and a current login. updateUserTypeVisibility later applies
		// the same rule.
		boolean isManager = GDApplication.isUserTypeManageEnabled && LoginHelper.isLoggedIn(mContext);
		userTypeManageItem.setVisibility(isManager ? View.VISIBLE : View.GONE);
		userTypeManageItem.setOnClickListener(this);

		// This runs after the branded block, so lite and dealer builds end with the car icon row
		// hidden even in a branded edition.
		if (GDApplication.isLiteEdition || AppUtils.isDealerVersion()) {
			aitEquipmentItem.setVisibility(View.GONE);
			cardStatusItem.setVisibility(View.GONE);
			carIconClearItem.setVisibility(View.GONE);
		}

		ADASItem = mContentView.findViewById(R.id.ll_adas_equiment);
		ADASItem.setOnClickListener(this);
		ADASItem.setVisibility(View.GONE);

		certManageItem = mContentView.findViewById(R.id.ll_cert_manage);
		certManageItem.setOnClickListener(this);
		// The certificate row is visible only when OnlineCertManager reports online certificates
		// as enabled.
		boolean isEnableOnlineCert = OnlineCertManager.isOnlineCertEnabled();
		certManageItem.setVisibility(isEnableOnlineCert ? View.VISIBLE : View.GONE);

		if (AppUtils.isDealerVersion()) {//经销商模式，隐藏不需要显示的item
			manageSubscriptionsItem.setVisibility(View.VISIBLE);
			manageSoftwareDataItem.setVisibility(View.VISIBLE);
			aboutItem.setVisibility(View.VISIBLE);
			wifiPrintItem.setVisibility(View.GONE);

			manageSubscriptionsItem.setVisibility(View.GONE);
		}
	}

	@Override
	public final void updateUserTypeVisibility(int managerId) {
		if(!isAdded()) {
			return;
		}
		userTypeManageItem.setVisibility(GDApplication.isUserTypeManageEnabled && LoginHelper.isLoggedIn(mContext) ? View.VISIBLE : View.GONE);
	}

	/**
	 * The null check covers rows not yet looked up (before the first onResume) and rows looked up
	 * only under a flag.
	 */
	public final void setViewActivated(View view, boolean isActivated) {
		if (view != null) {
			view.setActivated(isActivated);
		}
	}

	/**
	 * 更新设置界面
	 */
	public final void refreshSettingPage(){
		// This requires the host activity to be a SettingActivityForMacto. With any other host the
		// cast throws ClassCastException.
		SettingActivityForMacto mSettingActivity = (SettingActivityForMacto)getActivity();
		mSettingActivity.updatePanelLayout();
	}

	@Override
	public final void onDataRefresh() {

	}

	@Override
	public final void onPatternChanged(int eventCode, int... objArgs) {
		if (eventCode == 40028 || eventCode == 40031) {
			Intent intent = new Intent("mineMessageNumChanged");
			getActivity().sendBroadcast(intent);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The title is reset only in landscape and only when MutiActivity.layoutLocked is false.
		// The highlight state then follows the same landscape and portrait rule as onResume.
		if (DeviceUtils.isLandscape(mContext)
				&& !MutiActivity.layoutLocked) {
			setTitle(R.string.tab_menu_setting);
		}
		if (DeviceUtils.isLandscape(mContext)) {
			PageTracker.getInstance().reapplyState();
		} else {
			PageTracker.getInstance().setState(0);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		MessageManager.getInstance(getActivity()).unregister(this);
		// The page-state listener is removed by its class-name key.
		PageTracker.getInstance().removeListener(MineSettingFragment.class.getName());
		AccountManager.getInstance().removeListener(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Pairs with the registration in onResume. Page-end tracking is reported under the name
		// MineFragment.
		getActivity().unregisterReceiver(loginReceiver);
        tracking.PageTracker.onPageEnd(getActivity(), "MineFragment");
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Set after super saves the state. onResume clears it again.
		onSaveInstanceState = true;
	}
}
