/*
 * Shows a settings menu whose rows open sub-pages, start activities or run actions, and decides
 * each row's visibility on every resume from application flags, stored preferences and login
 * state. onActivityCreated registers this fragment with the message, page-state and account
 * managers and registers a serial-number receiver. onResume looks up the rows, sets this fragment
 * as their click handler and registers the tip receiver, which onPause removes. onClick turns a
 * row click into a fragment replacement, an activity launch or an action, then logs an analytics
 * event when a label was chosen. A page-state listener highlights the row whose state code
 * matches, and replaceFragment empties the back stack first unless instance state is already
 * saved.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ComposeModifierHelpers;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.setting.ScreenShotActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import link.BroadcastSender;
import report.ReportTextBinder;
import app.callback.IntArrayListener;
import app.cert.OnlineCertManager;
import app.device2.LoginHelper;
import app.device2.StateNotifier;
import app.diagnose.ui.AitEquipmentFragment;
import app.diagnose.ui.AppLogCollectFragment;
import app.diagnose.ui.MyConnectorFragment;
import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.ui.DpuLinkFragment;
import app.diagnose.ui.FirmwareFixFragment;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.PageTracker;
import app.diagnose.ui.ProfileFragment;
import app.diagnose.ui.ResetPasswordFragment;
import app.diagnose.ui.SerialInputFragment;
import app.diagnose.ui.SoftwareRenewalPromptFragment;
import app.diagnose.ui.MyConnectorFragment;
import app.im.MessageManager;
import app.orderpay.Analytics;
import app.rename.BackupTask;
import app.ui2.ReportFormatHandler;
import com.renvenix.x431pro.utils.DeviceUtils;
import prefs.PreferenceStore;
import motor.FixDatabaseFragment;
import motor.MotorManager;
import account.AccountListener;
import account.AccountManager;
import ui.adas2.AdasFragment;
import ui.CertInfoFragment;
import wallet.PerfectRewardFragment;
import wallet.WalletFragment;

/**
 * Most row fields stay null until onResume assigns them, yet the page-state listener and the
 * broadcast receivers are registered earlier. Code that can run before onResume therefore goes
 * through null checks, as in setItemActivated and the loginButton checks.
 */
public class SettingFragment3 extends BaseFragment implements View.OnClickListener, IntArrayListener, AccountListener {
    /**
     * No row in the page-state listener compares its state with 0, so a state of 0 leaves every
     * row deactivated.
     */
    public static final int NONE = 0;
    public View generalItem;
    public View connectorItem;
    public View dpuLinkItem;
    public View activateConnectorItem;
    public View firmwareFixItem;
    public View myOrderItem;
    public View cardStatusItem;
    public View personInfoItem;
    public View modifyPasswordItem;
    public View settingItem;
    public View onlineServiceItem;
    public View iconSizeItem;
    public View colorThemeItem;
    public View defaultPageItem;
    public View printInfoItem;
    public View wifiPrintSetItem;
    public View favoritesItem;
    public View sampleDsItem;
    public View loginItem;
    public View carIconClearItem;
    public View backupRestoreItem;
    public View vehicleVoltageItem;
    public View carsWalletItem;
    public View perfectRewardItem;
    /**
     * May be null. The tip receiver and onResume check it before switching its text between the
     * exit-login and login strings.
     */
    public TextView loginButton;
    public View aitEquipmentItem;
    public View screenShotItem;
    public View userTypeManageItem;
    public View vciManagerItem;
    public boolean layoutLocked = false;
    /**
     * True from onSaveInstanceState until the next onResume. While it is true, replaceFragment
     * skips popping the back stack, because FragmentManager throws IllegalStateException if the
     * stack is popped after state has been saved.
     */
    public boolean instanceStateSaved;
    /**
     * Fetched lazily on the first click and reused by later clicks.
     */
    public InputMethodManager inputMethodManager;
    public View appLogCollectItem;
    public View x431FixMotorItem;
    /**
     * Created at most once per view lifetime. onDestroyView unregisters it and sets it to null, so
     * the next onActivityCreated builds and registers a new one.
     */
    public VehicleVoltageReceiver serialNoReceiver;
    public View adasEquipmentItem;
    /**
     * Replaced with a new instance on each onActivityCreated. The vci-manager click binds row
     * views to it.
     */
    public NetworkUtils.ConnectorHelper connectorHelper;
    public View certManageItem;
    public View shopbossItem;

    /**
     * Registered in onResume and removed in onPause, so it gets these actions only while the
     * fragment is resumed. Each branch either passes the change on as a broadcast or updates the
     * login button text.
     */
    public BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // A null action fails all three equalsIgnoreCase checks, so the intent is ignored. The
            // action names match case-insensitively, so "Login" takes the same branch as "login".
            if ("refreshtip".equalsIgnoreCase(action)) {
                // The message-count broadcast goes out only when a non-empty user_id is stored.
                // With no stored id, "refreshtip" does nothing.
                if (!TextUtils.isEmpty(PreferenceStore.getInstance(mContext).getString(
                        "user_id", ""))) {
                    Intent update = new Intent("mineMessageNumChanged");
                    getActivity().sendBroadcast(update);
                }
            } else if ("login".equalsIgnoreCase(action)) {
                if (loginButton != null) {
                    loginButton.setText(R.string.exit_login);
                }
            } else if ("logout".equalsIgnoreCase(action)) {
                if (loginButton != null) {
                    loginButton.setText(R.string.login_right);
                }
            }
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration and the two that follow are undone in onDestroy, so they last from
        // activity creation until the fragment is destroyed.
        MessageManager.getInstance(getActivity()).addListener(this);
        // Registered under this class's name, and onDestroy removes it by the same key.
        PageTracker.getInstance().addListener(new StateNotifier.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // Each row is marked activated only when the state equals its own code and is
                // deactivated otherwise. For example, state 12 activates only settingItem and
                // clears the other rows. Rows not yet looked up are null and are skipped by
                // setItemActivated.
                setItemActivated(generalItem, state == 28);
                setItemActivated(connectorItem, state == 2);
                setItemActivated(dpuLinkItem, state == 4);
                setItemActivated(activateConnectorItem, state == 5);
                setItemActivated(firmwareFixItem, state == 6);
                setItemActivated(myOrderItem, state == 8);
                setItemActivated(cardStatusItem, state == 9);
                setItemActivated(personInfoItem, state == 10);
                setItemActivated(modifyPasswordItem, state == 11);
                setItemActivated(settingItem, state == 12);
                setItemActivated(onlineServiceItem, state == 13);
                setItemActivated(iconSizeItem, state == 24);
                setItemActivated(colorThemeItem, state == 25);
                setItemActivated(defaultPageItem, state == 26);
                setItemActivated(wifiPrintSetItem, state == 18);
                setItemActivated(printInfoItem, state == 17);
                setItemActivated(favoritesItem, state == 27);
                setItemActivated(sampleDsItem, state == 31);
                setItemActivated(carIconClearItem, state == 14);

                setItemActivated(backupRestoreItem, state == 32);
                setItemActivated(vehicleVoltageItem, state == 36);
                setItemActivated(carsWalletItem, state == 37);
                setItemActivated(perfectRewardItem, state == 38);
                setItemActivated(aitEquipmentItem, state == 40);
                setItemActivated(userTypeManageItem, state == 51);
                setItemActivated(vciManagerItem, state == 53);
                setItemActivated(appLogCollectItem, state == 49);
                setItemActivated(x431FixMotorItem, state == 67);
                setItemActivated(shopbossItem, state == 68);
                setItemActivated(adasEquipmentItem, state == 75);
                setItemActivated(certManageItem, state == 98);
            }
        }, SettingFragment3.class.getName());

        if (serialNoReceiver == null) {
            serialNoReceiver = new VehicleVoltageReceiver(this);
        }
        // Paired with the unregister in onDestroyView, which runs before any later
        // onActivityCreated registers again.
        mContext.registerReceiver(serialNoReceiver,
                new IntentFilter("login_change_serialno"));
        AccountManager.getInstance().addListener(this);
        connectorHelper = new NetworkUtils.ConnectorHelper();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // While a download runs, every click only shows a toast and ends here. The click is still
        // reported to the auto-tracker, as it is on the other early exits.
        if (BaseActivity.downloading) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }
        // Hides the soft keyboard before any navigation, using the clicked view's window token.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        // A click that NetworkUtils.isFastClick(300L) flags as too close to the previous one is
        // dropped without navigating or logging an analytics event.
        if (NetworkUtils.isFastClick(300L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Stays null for clicks that log no analytics event: car-icon clear, the motor-fix row,
        // unknown ids, and the login-gated rows when requireLogin returns false.
        String eventName = null;// 事件名称用于点击统计

        switch (v.getId()) {
            case R.id.ll_general:
                eventName = "常规设置";
                ComposeModifierHelpers.replaceFragmentAndCommit(SettingFragment.class,this, 0);
                break;
            case R.id.ll_connector:
                eventName = "我的接头";
                ComposeModifierHelpers.replaceFragmentAndCommit(MyConnectorFragment.class,this, 1);
                break;
            case R.id.ll_vci_manager:
                eventName = "我的接头";
                // Opens the same connector page as ll_connector, but first binds the DPU-link and
                // log-collect rows to connectorHelper.
                connectorHelper.bindViews(dpuLinkItem,appLogCollectItem);
                ComposeModifierHelpers.replaceFragmentAndCommit(MyConnectorFragment.class,this, 1);
                break;
            case R.id.ll_dpu_link_manager:
                eventName = "诊断接头连接管理";
                ComposeModifierHelpers.replaceFragmentAndCommit(DpuLinkFragment.class,this, 1);
                break;
            case R.id.ll_app_log_collect_manager:
                eventName = "应用日志收集管理";
                ComposeModifierHelpers.replaceFragmentAndCommit(AppLogCollectFragment.class,this, 1);
                break;
            case R.id.ll_activate_connector:
                eventName = "接头激活";
                ComposeModifierHelpers.replaceFragmentAndCommit(SerialInputFragment.class,this, 1);
                break;
            case R.id.ll_firmware_fix:
                eventName = "固件修复";
                ComposeModifierHelpers.replaceFragmentAndCommit(FirmwareFixFragment.class,this, 1);
                break;
            case R.id.ll_my_order:
                eventName = "我的订单";
                Bundle b = new Bundle();
                // Falls back through three keys. If "serialNo" is empty and "carSerialNo" holds a
                // value, that value is used and "heavydutySerialNo" is never read. If all three
                // are empty, the last value read is what goes into the bundle.
                String serialNo = PreferenceStore.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceStore.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceStore.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                b.putString("serialNo", serialNo);
                // Goes through this class's replaceFragment, so the back stack is emptied first.
                // notifySettingActivity then has the host update its panel layout.
                replaceFragment(OrderListFragment.class.getName(), b, 1);
                notifySettingActivity();
                break;
            case R.id.ll_card_status:
                eventName = "点卡查询";
                ComposeModifierHelpers.replaceFragmentAndCommit(SoftwareRenewalPromptFragment.class,this, 1);
                break;
            case R.id.ll_personinfo:
                // The page opens only when LoginHelper.requireLogin returns true. Otherwise the
                // click does nothing more and logs no event. The other login-gated rows follow the
                // same pattern.
                if(LoginHelper.requireLogin(mContext, 1)){
                    eventName = "个人信息";
                    ComposeModifierHelpers.replaceFragmentAndCommit(ProfileFragment.class,this, 1);
                }
                break;
            case R.id.ll_modify_password:
                if(LoginHelper.requireLogin(mContext, 1)){
                    eventName = "修改密码";
                    ComposeModifierHelpers.replaceFragmentAndCommit(ResetPasswordFragment.class,this, 1);
                }
                break;
            case R.id.ll_setting:
                eventName = "设置";
                AppUtils.openActivity(getActivity(), SettingActivity.class,
                        SuperActivity.buildArgs(getActivity()));
                break;
            case R.id.ll_online_service:
                eventName = "在线客服";
                OnlineServiceActivity.launch(getActivity());
                break;
            case R.id.ll_icon_size:
                eventName = "图标大小";
                ComposeModifierHelpers.replaceFragmentAndCommit(IconSizeFragment.class,this, 0);
                break;
            case R.id.ll_color_theme:
                eventName = "主题";
                // Picks one of three theme pages: isThrottle without isPadiii gives
                // ThemeSettingFragment2, isPadiii alone gives ThemeSettingsFragment, and
                // everything else gives ThemeSettingFragment.
                if(GDApplication.isThrottle && ! GDApplication.isPadiii){
                    ComposeModifierHelpers.replaceFragmentAndCommit(ThemeSettingFragment2.class,this, 0);
                }else if(GDApplication.isPadiii) {
                    ComposeModifierHelpers.replaceFragmentAndCommit(ThemeSettingsFragment.class,this, 0);
                }else {
                    ComposeModifierHelpers.replaceFragmentAndCommit(ThemeSettingFragment.class,this, 0);
                }
                break;
            case R.id.ll_default_page:
                eventName = "默认页面";
                ComposeModifierHelpers.replaceFragmentAndCommit(DefaultPageFragment.class,this, 0);
                break;
            case R.id.ll_print_info:
                eventName = "打印信息设置";
                ComposeModifierHelpers.replaceFragmentAndCommit(ReportFormatHandler.class,this, 0);
                break;
            case R.id.ll_wifi_printset:
                eventName = "无线打印机设置";
                ComposeModifierHelpers.replaceFragmentAndCommit(WifiPrintSettingFragmentForMacto.class,this, 0);
                break;
            case R.id.ll_favorites:
                eventName = "收藏";
                ComposeModifierHelpers.replaceFragmentAndCommit(FavoritesFragment.class,this, 0);
                break;
            case R.id.ll_sample_ds:
                eventName = "样本数据流";
                ComposeModifierHelpers.replaceFragmentAndCommit(DiagSelectFragment.class,this, 0);
                break;
            case R.id.ll_login:
                eventName = "登录";
                // Calls LoginHelper.logout whatever the current login state. The button text
                // changes only when a login or logout broadcast reaches tipReceiver, or on the
                // next onResume.
                LoginHelper.logout(getActivity());
                break;
            case R.id.ll_caricon_clear:
                // Clears car icons directly and sets no event label, so no analytics event is
                // logged.
                NetworkUtils.clearCarIcons(getActivity(),true);
                break;
            case R.id.ll_backup_restore:
                eventName = "数据备份";
                ComposeModifierHelpers.replaceFragmentAndCommit(BackupTask.class,this, 0);
                break;
            case R.id.ll_vehicle_voltage:
                eventName = "车辆电压";
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                break;
            case R.id.ll_user_type_manage:
                eventName = "设备账号管理";
                ComposeModifierHelpers.replaceFragmentAndCommit(UserTypeManagerFragment.class,this, 1);
                break;
            case R.id.ll_cars_wallet:
                if(LoginHelper.requireLogin(mContext, 1)) {
                    eventName = "元积分";
                    ComposeModifierHelpers.replaceFragmentAndCommit(WalletFragment.class,this, 1);
                }
                break;
            case R.id.ll_perfect_reward:
                if(LoginHelper.requireLogin(mContext,1)) {
                    eventName = "完善报告有奖";
                    ComposeModifierHelpers.replaceFragmentAndCommit(PerfectRewardFragment.class, this, 1);
                }
                break;
            case R.id.ll_ait_equipment:
                eventName = "Roxie设备管理";
                ComposeModifierHelpers.replaceFragmentAndCommit(AitEquipmentFragment.class,this, 1);
                break;
            case R.id.ll_adas_equiment: {
                if (LoginHelper.requireLogin(mContext,1)) {
                    eventName = "软件状态";
                    ComposeModifierHelpers.replaceFragmentAndCommit(AdasFragment.class, this, 1);
                }
                break;
            }
            case R.id.ll_screen_shot:
                eventName = "屏幕截图";
                startActivity(new Intent(mContext, ScreenShotActivity.class));
                break;
            case R.id.ll_x431_fix_motor:
                if (MotorManager.checkMotorSupport(mContext)) {
                    // Sets page state 67 itself before replacing the fragment. That is the code
                    // the listener maps to x431FixMotorItem. If MotorManager.checkMotorSupport
                    // returns false, nothing happens.
                    PageTracker.getInstance().setState(67);
                    replaceFragment(FixDatabaseFragment.class.getName(), 1);
                    notifySettingActivity();
                }
                break;
            case R.id.ll_shopboss:
                if(LoginHelper.requireLogin(mContext, 1)){
                    eventName = "shopboss";
                    ComposeModifierHelpers.replaceFragmentAndCommit(ShopBossFragment.class,this, 1);
                }
                break;
            case R.id.ll_cert_manage:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    eventName = "在线证书管理";
                    ComposeModifierHelpers.replaceFragmentAndCommit(CertInfoFragment.class, this, 1);
                }
                break;
            default:
                break;
        }
        // Logs the chosen label together with the device id. A null label means no event.
        if (eventName != null) {
            Analytics.Holder.INSTANCE.trackEvent(AppUtils.getDeviceId(mContext), eventName);
        }
        // Every path through onClick ends with this auto-track call, including the early returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroyView() {

        // The null check keeps a second onDestroyView from unregistering the receiver again.
        // Clearing the field lets onActivityCreated create a new receiver.
        if (serialNoReceiver != null) {
            mContext.unregisterReceiver(serialNoReceiver);
            serialNoReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets replaceFragment pop the back stack again now that the fragment is
        // active.
        instanceStateSaved = false;
        setTitle(R.string.tab_menu_setting);
        // In landscape the tracker reapplies its current state, so the open sub-page's row stays
        // highlighted. In portrait the state is set to 0, which matches no row.
        if (DeviceUtils.isLandscape(mContext)) {
            PageTracker.getInstance().reapplyState();
        } else {
            PageTracker.getInstance().setState(0);
        }

        // When AIT is disabled the row is left as it is and the field stays null. setItemActivated
        // then skips it, and state 40 highlights nothing.
        if (AppUtils.isAitEnabled(mContext)) {
            aitEquipmentItem = getActivity().findViewById(R.id.ll_ait_equipment);
            aitEquipmentItem.setOnClickListener(this);
            aitEquipmentItem.setVisibility(View.VISIBLE);
        }

        // During a download the right title menu is reset with the entry 0. Otherwise it gets the
        // home button drawable.
        if (BaseActivity.downloading)// 如果正在下载bin
            resetTitleRightMenu(new int[]{0});
        else resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        MarqueeScrollView carIconClearText = (MarqueeScrollView) getActivity().findViewById(R.id.btn_caricon_clear);
        // Under isThrottle the car-icon-clear row shows the customization label instead of its
        // default text.
        if(GDApplication.isThrottle){
            carIconClearText.setText(R.string.matco_software_customization);
        }
        generalItem = getActivity().findViewById(R.id.ll_general);
        generalItem.setOnClickListener(this);
        connectorItem = getActivity().findViewById(R.id.ll_connector);
        connectorItem.setOnClickListener(this);
        // Always hidden here, though its click listener is still set.
        connectorItem.setVisibility(View.GONE);

        vciManagerItem = getActivity().findViewById(R.id.ll_vci_manager);
        vciManagerItem.setOnClickListener(this);

        appLogCollectItem = getActivity().findViewById(R.id.ll_app_log_collect_manager);
        appLogCollectItem.setOnClickListener(this);

        x431FixMotorItem = getActivity().findViewById(R.id.ll_x431_fix_motor);
        x431FixMotorItem.setOnClickListener(this);
        x431FixMotorItem.setVisibility(GDApplication.showFixMotor ? View.VISIBLE : View.GONE);
        dpuLinkItem = getActivity().findViewById(R.id.ll_dpu_link_manager);
        dpuLinkItem.setOnClickListener(this);
        // && binds tighter than ||, so the row shows either when no display link, Maxlite,
        // Bluetooth or USB connection is present, or when the dual-wifi preference is true. For
        // example, a Bluetooth connection with the preference true still shows the row.
        if (!AppUtils.isDisplayLinkAvailable(mContext) && !GDApplication.isMaxlite && !BroadcastSender.isBluetoothConnected(mContext) && !BroadcastSender.isUsbConnected(mContext)
                || PreferenceStore.getInstance(mContext).getBoolean("is_support_dual_wifi_with_display_link_setting", false)) {
            dpuLinkItem.setVisibility(View.VISIBLE);
        } else {
            dpuLinkItem.setVisibility(View.GONE);
        }
        activateConnectorItem = getActivity().findViewById(R.id.ll_activate_connector);
        activateConnectorItem.setOnClickListener(this);
        // Only hides the row. In a supported region it keeps whatever visibility the layout gave
        // it.
        if (AppUtils.isUnsupportedRegion()) {
            activateConnectorItem.setVisibility(View.GONE);
        }
        firmwareFixItem = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixItem.setOnClickListener(this);
        firmwareFixItem.setVisibility(View.GONE);
        myOrderItem = getActivity().findViewById(R.id.ll_my_order);
        // Set from isOrderEnabled here, and hidden again at the check below. Later visibility
        // assignments in this method win over earlier ones.
        myOrderItem.setVisibility(AppUtils.isOrderEnabled(mContext) ? View.VISIBLE : View.GONE);
        myOrderItem.setOnClickListener(this);
        cardStatusItem = getActivity().findViewById(R.id.ll_card_status);
        cardStatusItem.setVisibility(ReportTextBinder.isCardStatusHidden() ? View.GONE : View.VISIBLE);
        cardStatusItem.setOnClickListener(this);
        personInfoItem = getActivity().findViewById(R.id.ll_personinfo);
        personInfoItem.setOnClickListener(this);
        modifyPasswordItem = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordItem.setOnClickListener(this);
        settingItem = getActivity().findViewById(R.id.ll_setting);
        settingItem.setOnClickListener(this);
        onlineServiceItem = getActivity().findViewById(R.id.ll_online_service);
        onlineServiceItem.setOnClickListener(this);
        carIconClearItem = getActivity().findViewById(R.id.ll_caricon_clear);
        carIconClearItem.setOnClickListener(this);
        backupRestoreItem = getActivity().findViewById(R.id.ll_backup_restore);
        backupRestoreItem.setOnClickListener(this);
        // The same three actions that tipReceiver handles. Any other action never reaches it.
        IntentFilter tipFilter = new IntentFilter("refreshtip");
        tipFilter.addAction("login");
        tipFilter.addAction("logout");
        // Registered on every resume and unregistered in onPause.
        getActivity().registerReceiver(tipReceiver, tipFilter);

        // Online service shows only when the stored flag is true. A missing flag counts as false.
        if (!PreferenceStore.getInstance(getActivity()).getBoolean("enable_online_service", false)) {
            onlineServiceItem.setVisibility(View.GONE);
        }

        if (!AppUtils.isOrderEnabled(getActivity())) {
            myOrderItem.setVisibility(View.GONE);
            cardStatusItem.setVisibility(View.GONE);
        }
        iconSizeItem = getActivity().findViewById(R.id.ll_icon_size);
        iconSizeItem.setOnClickListener(this);

        colorThemeItem = getActivity().findViewById(R.id.ll_color_theme);
        colorThemeItem.setOnClickListener(this);
        if(GDApplication.isMaxlite){
            colorThemeItem.setVisibility(View.GONE);
        }

        defaultPageItem = getActivity().findViewById(R.id.ll_default_page);
        defaultPageItem.setOnClickListener(this);
        printInfoItem = getActivity().findViewById(R.id.ll_print_info);
        printInfoItem.setOnClickListener(this);
        wifiPrintSetItem = getActivity().findViewById(R.id.ll_wifi_printset);
        wifiPrintSetItem.setOnClickListener(this);
        favoritesItem = getActivity().findViewById(R.id.ll_favorites);
        favoritesItem.setOnClickListener(this);
        sampleDsItem = getActivity().findViewById(R.id.ll_sample_ds);
        sampleDsItem.setOnClickListener(this);
        // This first setting can be overridden later in this method: the simplified build and the
        // unsupported-region check both hide the row afterwards.
        if (PreferenceStore.getInstance(getActivity()).getBoolean("is_enable_sample_ds",false)){
            sampleDsItem.setVisibility(View.VISIBLE);
        }else {
            sampleDsItem.setVisibility(View.GONE);
        }
        loginButton = (TextView) getActivity().findViewById(R.id.btn_login);
        loginItem = getActivity().findViewById(R.id.ll_login);
        loginItem.setOnClickListener(this);

        // Looked up in the fragment's own view, whereas the rows above are found through the
        // activity.
        vehicleVoltageItem = mContentView.findViewById(R.id.ll_vehicle_voltage);
        // The row shows only when the preference is on, the region is supported and the serial
        // number is in neither region A nor region B. For example, a preference set to true with a
        // serial number in region A ends with enableVehicleVoltage false, so the row is hidden.
        boolean enableVehicleVoltage = PreferenceStore.getInstance(mContext).getBoolean("enable_vehicle_voltage", false) && !AppUtils.isUnsupportedRegion();
        if (enableVehicleVoltage){
            String regionCode = AppUtils.getSerialNo(mContext);
            boolean isRegionEnabled = AppUtils.isInRegionA(regionCode, GDApplication.appContext) || AppUtils.isInRegionB(regionCode, GDApplication.appContext);
            enableVehicleVoltage = !isRegionEnabled;
        }

        vehicleVoltageItem.setVisibility(enableVehicleVoltage ? View.VISIBLE : View.GONE);
        vehicleVoltageItem.setOnClickListener(this);

        userTypeManageItem = mContentView.findViewById(R.id.ll_user_type_manage);
        userTypeManageItem.setOnClickListener(this);

        // The simplified build hides four rows. Otherwise the user-type row shows only when the
        // feature is enabled and the user is logged in, the same rule updateUserTypeVisibility
        // applies.
        if (GDApplication.isSimplified){
            loginItem.setVisibility(View.GONE);
            sampleDsItem.setVisibility(View.GONE);
            vehicleVoltageItem.setVisibility(View.GONE);
            userTypeManageItem.setVisibility(View.GONE);
        } else if (GDApplication.isUserTypeEnabled && LoginHelper.isLoggedIn(mContext)){
            userTypeManageItem.setVisibility(View.VISIBLE);
        } else {
            userTypeManageItem.setVisibility(View.GONE);
        }

        if (loginButton != null) {
            if (LoginHelper.isLoggedIn(getActivity())) {
                loginButton.setText(R.string.exit_login);
            } else {
                loginButton.setText(R.string.login_right);
            }
        }
        // Always hidden, though its listener stays set and the listener still maps state 26 to it.
        defaultPageItem.setVisibility(View.GONE);
        // Matco builds show car-icon clearing. Backup shows unless the build is Maxflex or Maxlite
        // or backup is disabled, and Throttle additionally hides favorites and login.
        if(GDApplication.isMatco){
            carIconClearItem.setVisibility(View.VISIBLE);
            if(!GDApplication.isMaxflex&&!GDApplication.isMaxlite&&!GDApplication.isBackupDisabled){
                backupRestoreItem.setVisibility(View.VISIBLE);
            }
            if(GDApplication.isThrottle){
                favoritesItem.setVisibility(View.GONE);
                loginItem.setVisibility(View.GONE);
            }

        }
        if (AppUtils.isUnsupportedRegion()) {
            sampleDsItem.setVisibility(View.GONE);
        }

        carsWalletItem = mContentView.findViewById(R.id.ll_cars_wallet);
        // The wallet and reward rows are always hidden here but keep their click listeners.
        carsWalletItem.setVisibility(View.GONE);
        carsWalletItem.setOnClickListener(this);

        perfectRewardItem = mContentView.findViewById(R.id.ll_perfect_reward);
        perfectRewardItem.setVisibility(View.GONE);
        perfectRewardItem.setOnClickListener(this);

        // On Maxflex three labels are cut off with a trailing ellipsis instead of wrapping or
        // overflowing.
        if(GDApplication.isMaxflex){
            TextView dpuLinkManageText = (TextView) mContentView.findViewById(R.id.btn_dpu_link_manager);
            dpuLinkManageText.setEllipsize(TextUtils.TruncateAt.END);
            TextView wifiprintSetText = (TextView) mContentView.findViewById(R.id.btn_wifiprint_setting);
            wifiprintSetText.setEllipsize(TextUtils.TruncateAt.END);
            TextView carIconClean = (TextView) mContentView.findViewById(R.id.btn_caricon_clear);
            carIconClean.setEllipsize(TextUtils.TruncateAt.END);
        }

        screenShotItem = mContentView.findViewById(R.id.ll_screen_shot);
        // Only Maxlite shows the row and gets a click listener. In other builds the row keeps its
        // layout visibility and has no listener.
        if (GDApplication.isMaxlite) {
            screenShotItem.setVisibility(View.VISIBLE);
            screenShotItem.setOnClickListener(this);
        }

        shopbossItem = mContentView.findViewById(R.id.ll_shopboss);
        shopbossItem.setOnClickListener(this);

        adasEquipmentItem = mContentView.findViewById(R.id.ll_adas_equiment);
        adasEquipmentItem.setOnClickListener(this);
        adasEquipmentItem.setVisibility(View.GONE);
        certManageItem = mContentView.findViewById(R.id.ll_cert_manage);
        certManageItem.setOnClickListener(this);
        // Shown or hidden on every resume, based on whether OnlineCertManager reports online
        // certificates as enabled.
        certManageItem.setVisibility(OnlineCertManager.isOnlineCertEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void updateUserTypeVisibility(int visibility) {
        // Returns early when the fragment is not attached, so no visibility is set on rows of a
        // detached fragment.
        if (!isAdded()) return;
        // The passed visibility applies only under the same rule as onResume. Otherwise the row gets GONE.
        userTypeManageItem.setVisibility(!GDApplication.isSimplified && GDApplication.isUserTypeEnabled
                && LoginHelper.isLoggedIn(mContext) ? visibility : View.GONE);
    }

    /**
     * Skips null items, so rows not yet looked up or never shown can be passed safely.
     */
    public final void setItemActivated(View item, boolean activated) {
        if (item != null) {
            item.setActivated(activated);
        }
    }

    /**
     * Requires the host activity to be a SettingActivityForMacto. Any other host makes the cast
     * throw ClassCastException.
     */
    public final void notifySettingActivity() {
        ((SettingActivityForMacto) getActivity()).updatePanelLayout();
    }

    /**
     * Intentionally empty: this listener callback has no work to do here.
     */
    @Override
    public final void onEmptyEvent() {
    }

    @Override
    public final void onPatternChanged(int what, int ... args) {
        //更新站内信
        if (what == 40028 || what == 40031) {
            // Any other code is ignored, and the extra args are not read.
            Intent update = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(update);
        }
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is reset only in tablet mode and only while MutiActivity.layoutLocked is
        // false.
        if (DeviceUtils.isLandscape(mContext) && !MutiActivity.layoutLocked) {
            setTitle(R.string.tab_menu_setting);
        }
        // Same branch as in onResume, so a rotation either keeps the open page's row highlighted
        // in landscape or clears all highlights in portrait.
        if (DeviceUtils.isLandscape(mContext)) {
            PageTracker.getInstance().reapplyState();
        } else {
            PageTracker.getInstance().setState(0);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // Read before inflating.
        layoutLocked = getResources().getBoolean(R.bool.is_multi_layout);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting_matco, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in onActivityCreated. The page-state listener is
        // removed by the class-name key it was added with.
        MessageManager.getInstance(getActivity()).removeListener(this);
        PageTracker.getInstance().removeListener(SettingFragment3.class.getName());
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balances the registerReceiver call made in onResume.
        getActivity().unregisterReceiver(tipReceiver);
        // Ends the analytics page session under the label "MineFragment".
        tracking.PageTracker.onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 标记状态已保存，之后 replaceFragment 不再弹出回退栈
        instanceStateSaved = true;
    }

    @Override
    public final void replaceFragment(String className, int transit) {
        // Passes an empty Bundle so the three-argument overload always has arguments to forward.
        replaceFragment(className, new Bundle(), transit);
    }

    @Override
    public final void replaceFragment(String className, Bundle args, int transit) {
        // Pops every back stack entry (a null name with POP_BACK_STACK_INCLUSIVE) before
        // replacing. For example, with two entries and state not saved, both are popped. With
        // state saved, the pop is skipped.
        if (getFragmentManager().getBackStackEntryCount() > 0 && !instanceStateSaved) {
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The transit value is not forwarded. The base call always gets false as its third
        // argument.
        super.replaceFragment(className, args, false);
    }
}
