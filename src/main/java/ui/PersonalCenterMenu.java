/*
 * Shows the "mine" menu as a fragment and routes each tapped item to its screen. The menu list
 * comes from a lazily created MineMenuProvider and is shown through an adapter whose row layout
 * depends on whether the device is a pad. A tap first goes to the base class, then a switch on the
 * item id opens a fragment or activity and logs an analytics event with the user id. Most branches
 * then report a click statistic once, after the switch. Branches that leave early skip that
 * report: a failed login check, item 14, item 42 (which reports through a helper), items 67 and
 * 74, and unknown ids.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftAdapter;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftBaseAdapter;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.ConfirmDialog;

import app.http.CommonUtils;

import analytics.AnalyticsReporter;

import prefs.PreferenceStore;

import java.util.List;

import app.rename.BackupTask;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;

import app.orderpay.Analytics;

import app.ui2.AboutFragment;
import app.ui2.DisplaySettingsFragment;
import app.ui2.SoftwareTermFragment;
import app.ui2.ReportFormatHandler;

import app.diagnose.ui.BaseMenuFragment;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.ui.ReportCallback;
import app.diagnose.ui.MyConnectorFragment;
import app.diagnose.ui.DpuLinkFragment;
import app.diagnose.ui.AppLogCollectFragment;
import app.diagnose.ui.DiagnoseDataFragment;
import app.diagnose.ui.ResetPasswordFragment;
import app.diagnose.ui.ProfileFragment;
import app.diagnose.ui.SoftwareRenewalPromptFragment;
import app.diagnose.ui.AitEquipmentFragment;
import app.diagnose.ui.PageTracker;

import app.settings.SettingFragment;
import app.settings.UserTypeManagerFragment;
import app.settings.SubscriptionFragment;
import app.settings.ManageSoftwareDataFragment;
import app.settings.DefaultPageFragment;

import motor.FixDatabaseFragment;

import app.menu.MineMenuProvider;

import app.model3.MutiItemViewBean;

/**
 * 我的  列表页面
 */

public class PersonalCenterMenu extends BaseMenuFragment {
    /**
     * Menu item source. It is public and may be set from outside; getMenuItems creates it only on
     * a pad when it is still null.
     */
    public MineMenuProvider menuSource;

    /**
     * The base class handles the item before the id switch runs. A branch that ends with break
     * falls through to the shared trackFuncClick call at the end with its statName. A branch that
     * returns inside the switch reports no click statistic.
     */
    @Override
    public final void onMenuItemSelected(MutiItemViewBean item) {
        super.onMenuItemSelected(item);
        // Each branch that breaks sets this label, so the final statistic call never gets the null
        // start value from those branches.
        String statName = null;
        switch (item.getItemId()) {
            //报告
            case 1:
                replaceFragment(ReportCallback.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6211\u7684\u62a5\u544a");
                statName = "1";
                break;
            //我的接头
            case 53:
                replaceFragment(MyConnectorFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6211\u7684\u63a5\u5934");
                statName = "2";
                break;
            //我的订单
            case 8:
                Bundle mbundle = new Bundle();
                // The order serial comes from the first non-empty stored value: "serialNo", then
                // "carSerialNo", then "heavydutySerialNo". If all three are empty, the last
                // lookup's result is put in the bundle as is.
                String serialNo = PreferenceStore.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceStore.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceStore.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                mbundle.putString("serialNo", serialNo);
                replaceFragment(OrderListFragment.class.getName(), mbundle, 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6211\u7684\u8ba2\u5355");
                statName = "8";
                break;
            //点卡查询
            case 9:
                replaceFragment(SoftwareRenewalPromptFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u70b9\u5361\u67e5\u8be2");
                statName = "9";
                break;
            //个人信息
            case 10:
                // If the login check fails, the method returns at once, so no screen opens and no
                // event or statistic is recorded. On success, a pad opens MineInfoFragment and
                // other devices open ProfileFragment.
                if (LoginHelper.requireLogin(mContext, 1)) {
                    Class clazz;
                    if (DeviceModelUtils.isPad(mContext)) {
                        clazz = MineInfoFragment.class;
                    } else {
                        clazz = ProfileFragment.class;
                    }
                    replaceFragment(clazz.getName(), 1);
                    Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u4e2a\u4eba\u4fe1\u606f");
                    statName = "17";
                } else {
                    return;
                }
                break;
            //修改密码
            case 11:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(ResetPasswordFragment.class.getName(), 1);
                    Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u4fee\u6539\u5bc6\u7801");
                    statName = "11";
                } else {
                    return;
                }
                break;
            //设置
            case 12:
                // On a pad, settings open as a fragment through the one-argument replaceFragment.
                // Other devices start SettingActivity with the current activity's extras.
                if (DeviceModelUtils.isPad(mContext)) {
                    replaceFragment(SettingFragment.class.getName());
                } else {
                    Class<?> toClass = SettingActivity.class;
                    AppUtils.launchActivity(getActivity(), toClass, SuperActivity.getExtras(getActivity()));
                }
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u8bbe\u7f6e");
                statName = "settings";
                break;
            //在线客服
            case 13:
                OnlineServiceActivity.launch(getActivity());
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u5728\u7ebf\u5ba2\u670d");
                statName = "Online_Help";
                break;
            //关于
            case 20:
                replaceFragment(AboutFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u5173\u4e8e");
                statName = "About";
                break;
            //登录
            case 81:
                // This item calls LoginHelper.logout, although its comment calls it login. It
                // still logs an event and the "81" statistic.
                LoginHelper.logout(getActivity());
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u767b\u5f55");
                statName = "81";
                break;
            // Opens the network settings and returns, so this item records neither an analytics
            // event nor a click statistic.
            case 14:
                NetworkUtils.showMoreSettings(getActivity(), true);
                return;
            //免费升级期限
            case 35:
                replaceFragment(SoftwareTermFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u514d\u8d39\u5347\u7ea7\u671f\u9650");
                statName = "Free Upgrade Period";
                break;
            //设备账号管理
            case 51:
                replaceFragment(UserTypeManagerFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u8bbe\u5907\u8d26\u53f7\u7ba1\u7406");
                statName = "User Account Manage";
                break;
            //无线打印机设置
            case 18:
                // Some screens pass 0 as the second replaceFragment argument and others pass 1.
                // The code keeps each item's value as given.
                replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u65e0\u7ebf\u6253\u5370\u673a\u8bbe\u7f6e");
                statName = "Wifi Print Setting";
                break;
            //打印信息设置
            case 17:
                replaceFragment(ReportFormatHandler.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6253\u5370\u4fe1\u606f\u8bbe\u7f6e");
                statName = "Print Info Setting";
                break;
            // 应用日志收集管理
            case 49:
                replaceFragment(AppLogCollectFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u5e94\u7528\u65e5\u5fd7\u6536\u96c6\u7ba1\u7406");
                statName = "49";
                break;
            //数据备份
            case 32:
                replaceFragment(BackupTask.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6570\u636e\u5907\u4efd");
                statName = "Backup & Restore";
                break;
            // 显示设置，统计在辅助方法中完成
            case 42:
                // Display settings report their click through MediaHelper.trackClick with the
                // "Display" labels and then return. This keeps the shared trackFuncClick call from
                // recording the click a second time.
                replaceFragment(DisplaySettingsFragment.class.getName(), 0);
                Analytics analytics = Analytics.AnalyticsHolder.instance;
                android.support.v4.media.MediaHelper.trackClick(mContext, analytics, "Display", "Display", "", 3);
                return;
            case 67:
                // The tracker state is set to 67 before the fragment is replaced. Item 74 does it
                // the other way round. Both return without any analytics event or statistic.
                PageTracker.getInstance().setState(67);
                replaceFragment(FixDatabaseFragment.class.getName(), 1);
                return;
            // 诊断接头连接管理
            case 4:
                replaceFragment(DpuLinkFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u8bca\u65ad\u63a5\u5934\u8fde\u63a5\u7ba1\u7406");
                statName = "53";
                break;
            //清除缓存
            case 82:
                // Cache cleanup runs only in onConfirm, and cancelling does nothing. The event and
                // statistic below are recorded as soon as the dialog is shown, whatever the user
                // later picks.
                final ConfirmDialog confirmDialog = new ConfirmDialog() {
                    @Override
                    public void onConfirm() {
                        CommonUtils.cleanInternalCache(PersonalCenterMenu.this.mContext);
                        // After the cache is cleaned, the Euro Pro build kills its own process,
                        // and every other build restarts the app through NetworkUtils.
                        if (GDApplication.isEuroPro()){
                            Process.killProcess(Process.myPid());
                        }else {
                            NetworkUtils.restartApp();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                confirmDialog.show(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6e05\u9664\u7f13\u5b58");
                statName = "Clear Cache";
                break;
            case 40:
                replaceFragment(AitEquipmentFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "Roxie\u8bbe\u5907\u7ba1\u7406");
                statName = "Ait Equipment";
                break;
            // 样本数据流
            case 31:
                replaceFragment(DiagSelectFragment.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6837\u672c\u6570\u636e\u6d41");
                statName = "Sample DS";
                break;
            //默认页面
            case 26:
                replaceFragment(DefaultPageFragment.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u9ed8\u8ba4\u9875\u9762");
                statName = "Default Page";
                break;
            // 收藏
            case 27:
                replaceFragment(FavoritesFragment.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u6536\u85cf");
                statName = "Favorites";
                break;
            // 车辆电压
            case 36:
                // Vehicle voltage is the only item here that starts an activity with a plain
                // explicit Intent and no extras.
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u8f66\u8f86\u7535\u538b");
                statName = "Vehicle Voltage";
                break;
            case 74:
                replaceFragment(DiagnoseDataFragment.class.getName(), 1);
                // The state is set after the fragment is replaced. The branch returns, so no event
                // or statistic is recorded.
                PageTracker.getInstance().setState(74);
                return;
            // 软件状态
            case 75:
                // Like items 10 and 11, this needs login and returns early without reporting when
                // login is refused. Item 79 uses the same gate.
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    return;
                }
                replaceFragment(SoftwareStatusFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "\u8f6f\u4ef6\u72b6\u6001");
                statName = "Software Status";
                break;
            // 订阅管理
            case 79:
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    return;
                }
                replaceFragment(SubscriptionFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "manage_subscription");
                statName = "Subscription";
                break;
            // 软件资料管理
            case 80:
                replaceFragment(ManageSoftwareDataFragment.class.getName(), 0);
                Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getUserId(mContext), "manager_software_data");
                statName = "Manage Software Data";
                break;
            // Unknown item ids return without recording anything.
            default:
                return;
        }
        // Shared click statistic for every branch that breaks. It uses the label set in that
        // branch, an empty extra value and the constant 3.
        AnalyticsReporter.trackFuncClick(statName, "", 3);
    }

    /**
     * Both adapters use the same menu items and differ only in the row layout: the pad layout on
     * pads, the standard one elsewhere. On a non-pad device with no menuSource set, the items
     * passed in are null.
     */
    @Override
    public final MutiLeftBaseAdapter createAdapter() {
        MutiLeftBaseAdapter adapter = null;
        if (DeviceModelUtils.isPad(mContext)) {
            adapter = new MutiLeftAdapter(R.layout.item_muti_left_view_for_pad9, getMenuItems());
        } else {
            adapter = new MutiLeftAdapter(R.layout.item_muti_left_view, getMenuItems());
        }
        return adapter;
    }

    @Override
    public final List<MutiItemViewBean> getMenuItems() {
        // The provider is created lazily and only on a pad. On other devices it stays null unless
        // it was assigned from outside.
        if (menuSource == null) {
            if (DeviceModelUtils.isPad(mContext)) {
                menuSource = new MineMenuProvider();
            }
        }
        MineMenuProvider menuProvider = menuSource;
        // Returns null rather than an empty list when there is no provider. For example, on a
        // phone with menuSource unset, this returns null.
        return menuProvider != null ? menuProvider.getMenuItems(mContext) : null;
    }

    @Override
    public final String getFragmentTitle() {
        // The title comes from a string resource in the core module's R class, not from the app's
        // own R.
        return getString(com.zenmeno.core.R.string.personal_center);
    }
}
