/*
 * Builds the left-hand settings menu and routes each selected item to a fragment, an activity or
 * an action. createLeftAdapter picks a row layout for the device and fills it from getMenuItems.
 * getMenuItems creates a device-specific menu provider once and caches it in dataProvider.
 * onMenuItemSelected switches on the item id to open the target, and most branches then fall
 * through to one shared analytics call at the end. Branches that return early skip that shared
 * call, and some of them record their own event.
 */
package app.settings;

import prefs.PreferenceStore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.other.ui.view.DataTransferActivity;
import com.renvenix.x431pro.activity.setting.ScreenShotActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftAdapter;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftBaseAdapter;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.orderpay.Analytics;
import app.rename.BackupTask;
import app.http.CommonUtils;
import app.device2.LoginHelper;
import app.dialog.ClearCacheDialogCallback;
import app.model3.MutiItemViewBean;

import java.util.List;

import app.diagnose.ui.AitEquipmentFragment;
import app.diagnose.ui.BaseMenuFragment;
import app.diagnose.ui.DpuLinkFragment;
import app.diagnose.ui.DiagnoseDataFragment;
import app.diagnose.ui.AppLogCollectFragment;
import app.diagnose.ui.RenaultCardFragment;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.ui.MyConnectorFragment;
import app.diagnose.ui.ResetPasswordFragment;
import app.diagnose.ui.ProfileFragment;
import app.diagnose.ui.PageTracker;
import app.diagnose.ui.SoftwareRenewalPromptFragment;

import app.diagnose.ui2.MergeReportFragment;

import app.base.BaseMenuProvider;

public class SettingMenuFragment extends BaseMenuFragment {
	public static final int defaultValue = 0;
	/**
	 * Created lazily by getMenuItems and reused afterwards. It stays null when no provider matches
	 * the device.
	 */
	public BaseMenuProvider dataProvider;

	/**
	 * The device checks run in a fixed order and the first match wins. An ET9150 gets its own
	 * layout even when the later MaxLite2023 or Maximus2023 flags are also true.
	 */
	@Override
	public final MutiLeftBaseAdapter createLeftAdapter() {
		final int leftViewResource;
		if (app.device2.DeviceModelUtils.isEt9150()) {
			leftViewResource = R.layout.item_muti_left_view_et9150;
		} else if (NetworkUtils.isMaxLite2023()) {
			leftViewResource = R.layout.item_muti_left_view_for_maxlite2023;
		} else if (GDApplication.isMaximus2023) {
			leftViewResource = R.layout.item_muti_left_view_for_maximus2023;
		} else {
			leftViewResource = R.layout.item_muti_left_view;
		}
		return new MutiLeftAdapter(leftViewResource, getMenuItems());
	}

	@Override
	public final List<MutiItemViewBean> getMenuItems() {
		if (dataProvider == null) {
			if (AppUtils.isX431Device(mContext) || app.device2.DeviceModelUtils.isEt9150()) {
				dataProvider = new app.menu.SettingMenuProvider();
			} else {
				// The shared view is read but not used here
				View floatView = NetworkUtils.floatView;
				if(GDApplication.isMaximus2023){
					dataProvider = new app.menu.SettingsMenuProvider();
				}
			}
		}
		return dataProvider != null ? dataProvider.getMenuItems(mContext) : null;
	}

	@Override
	public final void onMenuItemSelected(MutiItemViewBean item) {
		// The base class handles the selection first, so it runs even when the download guard
		// below blocks navigation.
		super.onMenuItemSelected(item);
		// While a download is running, every item is refused with a toast and no analytics event
		// is sent.
		if (BaseActivity.downloading) {
			NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
			return;
		}
		// Each branch that breaks sets name, which becomes the analytics event sent after the
		// switch.
		String name;
		switch (item.getItemId()) {
			case 17:
				replaceFragment(app.ui2.ReportFormatHandler.class.getName(), 0);
				name = "\u6253\u5370\u4fe1\u606f\u8bbe\u7f6e";
				break;
			case 18:
				replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
				name = "\u65e0\u7ebf\u6253\u5370\u673a\u8bbe\u7f6e";
				break;
			case 31:
				replaceFragment(DiagSelectFragment.class.getName(), 0);
				name = "\u6837\u672c\u6570\u636e\u6d41";
				break;
			case 32:
				replaceFragment(BackupTask.class.getName(), 0);
				name = "\u6570\u636e\u5907\u4efd";
				break;
			case 35:
				replaceFragment(app.ui2.SoftwareTermFragment.class.getName(), 1);
				name = "\u514d\u8d39\u5347\u7ea7\u671f\u9650";
				break;
			case 36:
				startActivity(new Intent(mContext, VehicleVoltageActivity.class));
				name = "\u8f66\u8f86\u7535\u538b";
				break;
			case 48:
				startActivity(new Intent(mContext, ScreenShotActivity.class));
				name = "\u5c4f\u5e55\u622a\u56fe";
				break;
			case 79:
				// requireLogin returning false stops here, so the item neither opens nor gets
				// tracked.
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				// Devices that are neither X431 nor ET9150 get SoftRenewalFragment, and the rest
				// get PadSoftRenewalFragment.
				replaceFragment((!AppUtils.isX431Device(mContext) && !app.device2.DeviceModelUtils.isEt9150()
						? SoftRenewalFragment.class : PadSoftRenewalFragment.class).getName(), 1);
				name = "manage_subscription";
				break;
			case 78:
				replaceFragment(AccountShopInfoFragment.class.getName(), 1);
				name = "\u7528\u6237\u53ca\u7ef4\u4fee\u5382\u4fe1\u606f";
				break;
			case 68:
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				replaceFragment(ShopBossFragment.class.getName(), 1);
				name = "shopboss";
				break;
			case 71:
				// This branch records id 71 in the page tracker and returns, so no analytics event
				// is sent for it.
				replaceFragment(RenaultCardFragment.class.getName(), 1);
				PageTracker.getInstance().setState(71);
				return;
			case 74:
				replaceFragment(DiagnoseDataFragment.class.getName(), 1);
				PageTracker.getInstance().setState(74);
				return;
			case 75:
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				replaceFragment(ui.SoftwareStatusFragment.class.getName(), 1);
				name = "\u8f6f\u4ef6\u72b6\u6001";
				break;
			case 40:
				replaceFragment(AitEquipmentFragment.class.getName(), 1);
				name = "Roxie\u8bbe\u5907\u7ba1\u7406";
				break;
			case 9:
				replaceFragment(SoftwareRenewalPromptFragment.class.getName(), 1);
				name = "\u70b9\u5361\u67e5\u8be2";
				break;
			case 80:
				replaceFragment(ManageSoftwareDataFragment.class.getName(), 0);
				name = "manager_software_data";
				break;
			case 10:
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				replaceFragment(ProfileFragment.class.getName(), 1);
				name = "\u4e2a\u4eba\u4fe1\u606f";
				break;
			case 11:
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				replaceFragment(ResetPasswordFragment.class.getName(), 1);
				name = "\u4fee\u6539\u5bc6\u7801";
				break;
			// TextUtils.isEmpty treats null and "" alike. When all three keys are empty, the
			// bundle carries whatever the heavy-duty lookup returned.
			case 8: {
				// Falls back from the main serial number to the car and heavy-duty ones
				Bundle bundle = new Bundle();
				String serialNo = PreferenceStoreHolder.getString(getActivity(), "serialNo");
				if (TextUtils.isEmpty(serialNo)) {
					serialNo = PreferenceStoreHolder.getString(getActivity(), "carSerialNo");
					if (TextUtils.isEmpty(serialNo)) {
						serialNo = PreferenceStoreHolder.getString(getActivity(), "heavydutySerialNo");
					}
				}
				bundle.putString("serialNo", serialNo);
				replaceFragment(OrderListFragment.class.getName(), bundle, 1);
				name = "\u6211\u7684\u8ba2\u5355";
				break;
			}
			case 49:
				replaceFragment(AppLogCollectFragment.class.getName(), 1);
				name = "\u5e94\u7528\u65e5\u5fd7\u6536\u96c6\u7ba1\u7406";
				break;
			case 12:
				AppUtils.startActivity(getActivity(), SettingActivity.class, SuperActivity.getExtras(getActivity()));
				name = "\u8bbe\u7f6e";
				break;
			case 20:
				replaceFragment(app.ui2.AboutFragment.class.getName(), 1);
				name = "\u5173\u4e8e";
				break;
			case 25: {
				// isThrottle only wins when isPadiiiUsa is false. For example, isThrottle=true
				// with isPadiiiUsa=true gives ThemeSettingsFragment, and both false gives
				// ThemeSettingFragment.
				Class<?> clz;
				if (GDApplication.isThrottle && !GDApplication.isPadiiiUsa) {
					clz = ThemeSettingFragment2.class;
				} else if (GDApplication.isPadiiiUsa) {
					clz = ThemeSettingsFragment.class;
				} else {
					clz = ThemeSettingFragment.class;
				}
				replaceFragment(clz.getName(), 0);
				name = "\u4e3b\u9898";
				break;
			}
			case 26:
				replaceFragment(DefaultPageFragment.class.getName(), 0);
				name = "\u9ed8\u8ba4\u9875\u9762";
				break;
			case 28:
				replaceFragment(SettingFragment.class.getName(), 0);
				name = "\u5e38\u89c4\u8bbe\u7f6e";
				break;
			case 27:
				replaceFragment(FavoritesFragment.class.getName(), 0);
				name = "\u6536\u85cf";
				break;
			case 60:
				// Opens quick start through the shared presenter instance and returns without
				// sending an analytics event.
				HomePagePresenter.instance.openQuickStart();
				return;
			case 4:
				replaceFragment(DpuLinkFragment.class.getName(), 1);
				name = "\u8bca\u65ad\u63a5\u5934\u8fde\u63a5\u7ba1\u7406";
				break;
			case 116:
				// The tracking call sits inside the try, so if the fragment swap throws, the
				// exception is printed and no event is sent.
				try {
					replaceFragment(SoleraIdentifixFragment.class.getName(), 0);
					Analytics.AnalyticsHolder.INSTANCE.track(AppUtils.getTrackingId(mContext), "solera_identifix");
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			case 51:
				replaceFragment(UserTypeManagerFragment.class.getName(), 1);
				name = "\u8bbe\u5907\u8d26\u53f7\u7ba1\u7406";
				break;
			case 53: {
				// The first selection with the flag off only calls enable(). A selection while it
				// is enabled turns on BaseMenuProvider.debugEnabled and rebuilds the menu. Both
				// paths then open MyConnectorFragment.
				NetworkUtils.Flag flag = this.menuFlag;
				if (flag.enabled) {
					BaseMenuProvider.debugEnabled = true;
					refreshMenu();
				} else {
					flag.enable();
				}
				replaceFragment(MyConnectorFragment.class.getName(), 1);
				name = "\u6211\u7684\u63a5\u5934";
				break;
			}
			case 98:
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				replaceFragment(ui.CertInfoFragment.class.getName(), 1);
				name = "\u5728\u7ebf\u8bc1\u4e66\u7ba1\u7406";
				break;
			case 121:
				replaceFragment(ReportTypeSetFragment.class.getName(), 0);
				name = "Report Set";
				break;
			case 13:
				OnlineServiceActivity.launch(getActivity());
				name = "\u5728\u7ebf\u5ba2\u670d";
				break;
			case 67:
				// The state is set before the fragment swap here, while ids 71 and 74 set it
				// after.
				PageTracker.getInstance().setState(67);
				replaceFragment(motor.FixDatabaseFragment.class.getName(), 1);
				return;
			case 100: {
				// The activity is opened through the presenter's activity with extras from this
				// fragment's activity. The item is then tracked twice, once through
				// MediaHelper.trackClick and once directly, and the shared tracking is skipped.
				HomePagePresenter presenter = HomePagePresenter.instance;
				FragmentActivity activity = getActivity();
				presenter.activity.openActivity(DataTransferActivity.class, SuperActivity.getExtras(activity));
				Analytics analytics = Analytics.AnalyticsHolder.INSTANCE;
				android.support.v4.media.MediaHelper.trackClick(presenter.context, analytics,
						"\u6570\u636e\u8fc1\u79fb", "Data Transfer", "", 2);
				analytics.track(AppUtils.getTrackingId(mContext), "Data Transfer");
				return;
			}
			case 42:
				replaceFragment(app.ui2.DisplaySettingsFragment.class.getName(), 0);
				name = "Display";
				break;
			case 14:
				// The page is opened with true as its second argument, and the branch returns
				// untracked.
				NetworkUtils.launchPage(getActivity(), true);
				return;
			case 73:
				if (!LoginHelper.requireLogin(mContext, 1)) {
					return;
				}
				replaceFragment(MergeReportFragment.class.getName(), 1);
				name = "\u5408\u5e76\u62a5\u544a";
				break;
			case 81:
				// Sends the user to the login screen, and the shared tracking then records the
				// event.
				LoginHelper.redirectToLogin(getActivity());
				name = "\u767b\u5f55";
				break;
			case 82:
				// Confirming clears the internal cache and then either kills this process or
				// restarts the app, depending on kill-process mode. Cancelling does nothing.
				new ClearCacheDialogCallback() {
					@Override
					public final void onConfirm() {
						CommonUtils.cleanInternalCache(SettingMenuFragment.this.mContext);
						if (GDApplication.isKillProcessMode()) {
							android.os.Process.killProcess(android.os.Process.myPid());
						} else {
							NetworkUtils.restartApp();
						}
					}

					@Override
					public final void onCancel() {}
				}.show(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
				// The event is recorded when the dialog is shown, whether or not the user later
				// confirms.
				name = "\u6e05\u9664\u7f13\u5b58";
				break;
			// Unknown ids are ignored and not tracked.
			default:
				return;
		}
		// Reached only by branches that break, each of which has assigned name.
		Analytics.AnalyticsHolder.INSTANCE.track(AppUtils.getTrackingId(mContext), name);
	}

	/**
	 * On an X431 device the localized settings title gets an "X-431" prefix with no separator
	 * between them. Other devices get the bare title.
	 */
	@Override
	public final String getFragmentTitle() {
		if (AppUtils.isX431Device(mContext)) {
			return android.os.StringBuilderHelper.newBuilder("X-431").append(getString(R.string.tab_menu_setting)).toString();
		} else {
			return getString(R.string.tab_menu_setting);
		}

	}

	/**
	 * Reads a string from the preference store of the given activity. It is used only for the
	 * serial-number fallback in the order-list branch.
	 */
	private static final class PreferenceStoreHolder {
		static String getString(FragmentActivity activity, String key) {
			return PreferenceStore.getInstance(activity).getString(key);
		}
	}

}
