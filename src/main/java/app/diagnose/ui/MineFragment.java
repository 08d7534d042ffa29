/*
 * Builds and drives the personal-center menu, a column of rows that each open a feature.
 * refreshItemVisibility looks up every row in the activity's view hierarchy, makes this fragment
 * its click listener, and shows or hides it from edition flags, stored preferences and login
 * state; it runs from onActivityCreated, onResume and after a login change. onClick first refuses
 * clicks during a download, hides the keyboard and drops fast repeats, then swaps the content
 * pane, starts an activity or web page, and records an analytics event. A PageTracker listener
 * highlights the row matching the tracked item number, and onDestroy removes it along with the
 * receiver and the message and account listeners. replaceFragment clears the parent back stack
 * only while stateSaved is false, a flag kept between onSaveInstanceState and onResume.
 */
package app.diagnose.ui;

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
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ModifyPasswordActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.IccidUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SoftwareStatusUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import account.AccountListener;
import account.AccountManager;
import app.device.share.ShareOrderListFragment;
import app.orderpay.Analytics;
import app.diagnose.ui2.MergeReportFragment;
import build.BuildFlags;
import bundles.BundleUtils;
import buyer.BuyerInfoConfig;
import buyerinfo.BuyerInfoFragment;
import diag.db.DatabaseManager;
import app.rentebex.SoftDatabase;
import app.cert.OnlineCertManager;
import app.device2.LoginHelper;
import app.device2.StateNotifier;
import device.AdasEquipmentFragment;
import ui.CatlBmsReportFragment;
import ui.CertInfoFragment;
import ui.SoftwareStatusFragment;
import app.dialog.MessageDialog;
import galdavio.CarCheckDataFragment;
import files.FileUtils2;
import link.BroadcastSender;
import app.callback.IntArrayListener;
import app.net.ResultCallback;
import app.util2.CoreUtils;
import app.im.MessageManager;
import order.OrderInfoUtils;
import orderinfo.OrderInfoFragment;
import pdf.PdfFragment;
import prefs.PreferenceStore;
import analytics.AnalyticsReporter;
import app.iot.ShareDeviceManager;
import softcenter.SoftwareCenterFragment;
import softorder.SoftOrderFragment;
import app.settings.SoftwarePackageActiveRecordFragment;
import com.renvenix.x431pro.utils.StringUtils;
import toast.ToastUtils;
import app.tools.ToolLauncher;
import app.tpms3.TpmsRegionFragment;
import app.tpms3.TpmsUtils;
import common.ActivityUtils;
import wallet.PerfectRewardFragment;
import wallet.WalletFragment;

/**
 * Acts as the click listener for every menu row, as the radio-group listener for the unit setting,
 * as the message listener through onPatternChanged, and as the account listener through
 * onLoginStateChanged and onLogout.
 */
public class MineFragment extends BaseFragment implements
        View.OnClickListener, IntArrayListener,
        RadioGroup.OnCheckedChangeListener, AccountListener {
    public static final int DEFAULT_CODE = 0;
    public View buyerInfoItem;
    public View subSnLayoutItem;
    public View flashEquipmentItem;
    /**
     * Assigned only in the compact-edition branch of refreshItemVisibility, like adasItem,
     * tpmsItem and remoteDiagnoseItem; in other editions it stays null, which setItemActivated
     * tolerates.
     */
    public View maintenanceHelpItem;
    public View remoteDiagnoseItem;
    public View shareSettingItem;
    /**
     * Assigned only when GDApplication.communicationSettingsEnabled is set, so it can be null when
     * the tracker listener runs.
     */
    public View communicationSettingsItem;
    public View adasItem;
    public View tpmsItem;
    public View longReportItem;
    /**
     * Assigned when SoftwareStatusUtils.isEnabled() is true or GDApplication.statusHidden is set;
     * otherwise it stays null.
     */
    public View softwareStatusItem;
    public View mergeReportItem;
    public View diagnoseDataItem;
    public View adasEquipmentItem;
    public View orderInfoItem;
    public View shopItem;
    public View certManageItem;
    /**
     * Set only after the flow-information ViewStub has been inflated, which needs the flow flag, a
     * visible flow setting and the China region.
     */
    public View flowInformationItem;
    public View galdaVioRecordItem;
    public View lmpItem;
    public View myPointsItem;
    public View serviceCardActivateItem;
    /**
     * Set only in the CATL edition, after its ViewStub has been inflated.
     */
    public View catlReportTestItem;
    public View softwareCenterItem;
    public View loginInstructionsItem;
    /**
     * Created lazily on the first click and reused, so the system service lookup happens once per
     * fragment instance.
     */
    public InputMethodManager inputMethodManager;
    public View newsItem;
    public View reportItem;
    public View connectorItem;
    public View accountItem;
    public View appLogItem;
    public View dpuLinkItem;
    public View activateConnectorItem;
    public View firmwareFixItem;
    public RadioButton metricRadio;
    public View tpmsRegionItem;
    public View myOrderItem;
    public View cardStatusItem;
    public View personInfoItem;
    public View modifyPasswordItem;
    public View diagUnitItem;
    public View settingItem;
    public View onlineServiceItem;
    public View softOrderItem;
    public View carIconClearItem;
    public RadioButton imperialRadio;
    public View storeSettingItem;
    /**
     * Current unit setting: 0 means metric and 1 means imperial. It is loaded in
     * refreshItemVisibility, updated by onCheckedChanged, and read by the diag-unit row to decide
     * which radio to check next.
     */
    public int measureUnit;
    public View statisticsItem;
    /**
     * True between onSaveInstanceState and the next onResume. While it is true, replaceFragment
     * skips popBackStackImmediate, which FragmentManager rejects with IllegalStateException once
     * state is saved.
     */
    public boolean stateSaved;
    public View sampleDsItem;
    /**
     * Created in onActivityCreated and used only by the connector click, where it either counts
     * taps or toggles the DPU-link and app-log rows.
     */
    public NetworkUtils.ShortcutHelper shortcutHelper;
    public View vehicleVoltageItem;
    public ImageView softwareStatusIcon;
    public View carsWalletItem;
    public TextView adasEquipmentButton;
    public View perfectRewardItem;
    public View tabletSettingItem;
    public View aitEquipmentItem;

    /**
     * Time of the previous connector-row click in milliseconds. It starts at 0, so the first click
     * always falls outside the 5-second window and resets clickCount.
     */
    public long lastClickTime = 0L;
    /**
     * Number of consecutive connector clicks, each within 5 seconds of the one before. When it
     * reaches 8 it is reset and a database dump is written.
     */
    public int clickCount = 0;

    /**
     * Read from a resource in onCreateFragmentView. onDestroy removes the PageTracker listener
     * whenever onActivityCreated added it.
     */
    public boolean isMultiLayout = false;

    /**
     * Requires the host activity to be a MineActivity, or the cast fails. It is called after each
     * content swap so the host menu matches the new pane.
     */
    public final void updateMineActivityMenu() {
        ((MineActivity) getActivity()).refreshMenu();
    }

    /**
     * Runs once the activity's views exist, which refreshItemVisibility needs because it finds
     * rows through getActivity().findViewById.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called before the tracker listener is added, so the row fields are already assigned when
        // the listener first highlights a row.
        refreshItemVisibility();
        // Registers for message events delivered to onPatternChanged; onDestroy unregisters with
        // the same activity.
        MessageManager.getInstance(getActivity()).register(this);

        // The listener is added only when isCompactEdition is false and is keyed by this class
        // name. onDestroy removes it by that key under the same condition.
        if (!AppUtils.isCompactEdition(mContext)) {
            // Each tracked item number activates exactly one row and deactivates all the others.
            // For example, item 12 activates settingItem alone, and item 0, which
            // refreshItemVisibility sets on single-pane screens, matches no row and so clears
            // every highlight. Rows that were never assigned are null and are skipped by
            // setItemActivated.
            PageTracker.getInstance().addListener(new StateNotifier.StateListener() {
                @Override
                public final void onStateChanged(int item) {
                    CoreUtils.logDebug("jdoe", "selectItem enter, item=" + item);
                    // These numbers must match the values passed to PageTracker.setState in
                    // onClick, such as 51, 74, 70 and 72, and the "selectItem" value 110 given to
                    // the login-instructions PDF page.
                    setItemActivated(aitEquipmentItem, item == 40);
                    setItemActivated(flashEquipmentItem, item == 44);
                    setItemActivated(reportItem, item == 1);
                    setItemActivated(mergeReportItem, item == 73);
                    setItemActivated(connectorItem, item == 2);
                    setItemActivated(accountItem, item == 3);
                    setItemActivated(appLogItem, item == 49);
                    setItemActivated(dpuLinkItem, item == 4);
                    setItemActivated(activateConnectorItem, item == 5);
                    setItemActivated(firmwareFixItem, item == 6);
                    setItemActivated(tpmsRegionItem, item == 47);
                    setItemActivated(newsItem, item == 7);
                    setItemActivated(myOrderItem, item == 8);
                    setItemActivated(cardStatusItem, item == 9);
                    setItemActivated(softOrderItem, item == 41);
                    setItemActivated(personInfoItem, item == 10);
                    setItemActivated(modifyPasswordItem, item == 11);
                    setItemActivated(settingItem, item == 12);
                    setItemActivated(onlineServiceItem, item == 13);
                    setItemActivated(carIconClearItem, item == 14);
                    setItemActivated(storeSettingItem, item == 15);
                    setItemActivated(statisticsItem, item == 16);
                    setItemActivated(sampleDsItem, item == 31);
                    setItemActivated(vehicleVoltageItem, item == 36);
                    setItemActivated(carsWalletItem, item == 37);
                    setItemActivated(perfectRewardItem, item == 38);
                    setItemActivated(subSnLayoutItem, item == 45);
                    setItemActivated(buyerInfoItem, item == 43);
                    setItemActivated(tabletSettingItem, item == 46);
                    setItemActivated(shareSettingItem, item == 50);
                    setItemActivated(communicationSettingsItem, item == 51);
                    setItemActivated(longReportItem, item == 70);
                    setItemActivated(shopItem, item == 72);
                    setItemActivated(softwareStatusItem, item == 69);
                    setItemActivated(adasEquipmentItem, item == 75);
                    setItemActivated(diagnoseDataItem, item == 74);
                    setItemActivated(orderInfoItem, item == 97);
                    setItemActivated(certManageItem, item == 98);
                    setItemActivated(galdaVioRecordItem, item == 101);
                    setItemActivated(lmpItem, item == 104);
                    setItemActivated(myPointsItem, item == 105);
                    setItemActivated(serviceCardActivateItem, item == 107);
                    setItemActivated(catlReportTestItem, item == 108);
                    setItemActivated(softwareCenterItem, item == 109);
                    setItemActivated(loginInstructionsItem, item == 110);
                }
            }, MineFragment.class.getName());
        }

        // A new helper is created on every activity creation, so its tap-counting state starts
        // fresh each time the fragment is recreated.
        shortcutHelper = new NetworkUtils.ShortcutHelper();

        //添加账号变更监听
        AccountManager.getInstance().addListener(this);
        // 注册Login和logout的Receiver
        IntentFilter intentFilter = new IntentFilter("refreshtip");
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        // Registered on the host activity, which is why onDestroy unregisters through
        // getActivity() as well.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        // When reports are restricted by serial and the connector serial lacks the fixed prefix,
        // the content pane switches straight to MyConnectorFragment. refreshItemVisibility applies
        // the same prefix test to decide whether the report row is shown.
        if (GDApplication.restrictReportBySerial && !AppUtils.getConnectorSerialNo(mContext).startsWith("98649")) {
            replaceFragment(MyConnectorFragment.class.getName(), 1);
        }
    }

    /**
     * Recording the saved state lets replaceFragment avoid popping the back stack once the
     * FragmentManager can no longer change it.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    /**
     * Clears the saved-state flag first, so a replaceFragment call made during the refresh below
     * may pop the back stack again.
     */
    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        // Runs on every resume, so changes made in other screens to preferences, login state or
        // files show up on return.
        refreshItemVisibility();
    }

    /**
     * 刷新item可见性
     */
    public final void refreshItemVisibility() {

        // Read once per pass. Every row gated on this value below is shown only when it is false:
        // the AIT and flash equipment rows, the activate-connector row, and the store-setting and
        // statistics rows.
        final boolean loggedIn = AccountManager.getInstance().isLoggedIn(mContext);
        CoreUtils.logDebug("jdoe", "lastItem=" + PageTracker.getInstance().state);
        // On multi-pane screens the stored tracker state is applied again so the highlighted row
        // survives the refresh. On single pane it is reset to 0, which matches no row;
        // onConfigurationChanged does the same.
        if (StringUtils.isMultiPane(mContext)) {
            PageTracker.getInstance().reapplyState();
        } else {
            PageTracker.getInstance().setState(0);
        }
        // While a download is running the right-hand title menu is hidden; onClick also refuses
        // every click in that state.
        if (BaseActivity.downloading) {
            resetRightTitleMenuVisible(false);
        }

        // 公制/英制
        diagUnitItem = getActivity().findViewById(R.id.item_diagunit);
        diagUnitItem.setOnClickListener(this);
        RadioGroup diagUnitRG = (RadioGroup) getActivity().findViewById(R.id.radiogroup_diagunit_setting);
        diagUnitRG.setOnCheckedChangeListener(this);
        // The radio group listener is already set at this point, so checking a radio below may
        // call onCheckedChanged, which writes the same value back. A stored value other than 0 or
        // 1 leaves both radios as they are.
        measureUnit = AppUtils.getMeasureUnit(getActivity());
        metricRadio = (RadioButton) getActivity().findViewById(R.id.radio_metric);
        imperialRadio = (RadioButton) getActivity().findViewById(R.id.radio_imperial);
        if (measureUnit == 0) {// 0表示公制，1表示英制
            metricRadio.setChecked(true);
        } else if (measureUnit == 1) {
            imperialRadio.setChecked(true);
        }

        newsItem = getActivity().findViewById(R.id.ll_news);
        newsItem.setOnClickListener(this);
        if (PreferenceStore.getInstance(mContext).getBoolean("enable_advertise", true) &&
                !AppUtils.isAdvertHidden(mContext)) {
            AppUtils.isDomesticEdition(mContext);
        }
        // The news row is hidden on every pass of this method, whatever the advertising check
        // above returns.
        newsItem.setVisibility(View.GONE);

        //Roxie设备管理
        aitEquipmentItem = getActivity().findViewById(R.id.ll_ait_equipment);
        aitEquipmentItem.setOnClickListener(this);
        // Shown only when AIT is supported and loggedIn is false.
        if (AppUtils.isAitSupported(mContext) && !loggedIn) {
            aitEquipmentItem.setVisibility(View.VISIBLE);
        } else {
            aitEquipmentItem.setVisibility(View.GONE);
        }

        //闪测设备管理
        flashEquipmentItem = getActivity().findViewById(R.id.ll_flash_equipment);
        flashEquipmentItem.setOnClickListener(this);
        // Shown only when the flash-device binding preference is true, with false as the default,
        // and loggedIn is false.
        if (PreferenceStore.getInstance(mContext).getBoolean("is_support_binding_flash_devices", false) && !loggedIn) {
            flashEquipmentItem.setVisibility(View.VISIBLE);
        } else {
            flashEquipmentItem.setVisibility(View.GONE);
        }

        reportItem = getActivity().findViewById(R.id.ll_report);
        reportItem.setOnClickListener(this);
        // The report row appears only when none of the simplified, report-restricted, compact or
        // report-hidden conditions holds. onLoginStateChanged repeats this exact test to choose
        // which row to click. requireNonNull throws if no AccountManager instance is available.
        if (!AppUtils.isSimplifiedEdition(mContext) && !AppUtils.isReportRestricted()
                && !AppUtils.isCompactEdition(mContext) && !GDApplication.isReportHidden()) {
            Objects.requireNonNull(AccountManager.getInstance());
            reportItem.setVisibility(View.VISIBLE);
        } else {
            reportItem.setVisibility(View.GONE);
        }
        // The serial restriction runs after the test above and overrides it: a connector serial
        // with the fixed prefix shows the row, and any other serial hides it.
        if (GDApplication.restrictReportBySerial) {
            if (AppUtils.getConnectorSerialNo(mContext).startsWith("98649")) {
                reportItem.setVisibility(View.VISIBLE);
            } else {
                reportItem.setVisibility(View.GONE);
            }
        }

        diagnoseDataItem = getActivity().findViewById(R.id.ll_diagnose_data);
        diagnoseDataItem.setOnClickListener(this);
        // Shown only when the diagnose data directory exists on storage.
        diagnoseDataItem.setVisibility(StringUtils.isFileExists(StorageUtils.getDiagnoseDataDir()) ? View.VISIBLE : View.GONE);


        longReportItem = getActivity().findViewById(R.id.ll_long_report);
        longReportItem.setOnClickListener(this);
        AppUtils.isLongReportEnabled(mContext);
        // The long-report row is hidden on every pass of this method.
        longReportItem.setVisibility(View.GONE);


        // Looked up through mContentView rather than the activity; its click case in onClick still
        // sets tracker state 71.
        mContentView.findViewById(R.id.ll_renault_sgw_history).setVisibility(View.GONE); // 关闭 雷诺(Renault)智能卡Can网历史记录

        shopItem = getActivity().findViewById(R.id.ll_shop);
        shopItem.setOnClickListener(this);
        shopItem.setVisibility(View.GONE); // 关闭shopping


        connectorItem = getActivity().findViewById(R.id.ll_connector);
        connectorItem.setOnClickListener(this);
        // Only hides the row. In other editions it keeps whatever visibility the layout or an
        // earlier pass gave it.
        if (GDApplication.noConnectorEdition) {
            connectorItem.setVisibility(View.GONE);
        }


        accountItem = getActivity().findViewById(R.id.ll_account);
        accountItem.setOnClickListener(this);

        tabletSettingItem = getActivity().findViewById(R.id.ll_tablet_setting);
        tabletSettingItem.setOnClickListener(this);
        // Only ever made visible here, so without the flag the layout's own visibility decides.
        if (GDApplication.tabletSettingEnabled) {
            tabletSettingItem.setVisibility(View.VISIBLE);
        }

        // The account row appears only in the printer edition.
        if (AppUtils.isPrinterEdition(mContext)) {
            accountItem.setVisibility(View.VISIBLE);
        } else {
            accountItem.setVisibility(View.GONE);
        }

        appLogItem = getActivity().findViewById(R.id.ll_app_log_collect_manager);
        appLogItem.setOnClickListener(this);
        dpuLinkItem = getActivity().findViewById(R.id.ll_dpu_link_manager);
        dpuLinkItem.setOnClickListener(this);

        // Compact editions and Wi-Fi or wired link devices show the DPU-link row only when the
        // dual Wi-Fi display-link preference is true; every other device shows it. The serial-port
        // switch check further down can still hide it.
        if (AppUtils.isCompactEdition(mContext) || BroadcastSender.isWifiLinkDevice(mContext)
                || BroadcastSender.isWiredLinkDevice(mContext)) {
            if (PreferenceStore.getInstance(mContext).getBoolean("is_support_dual_wifi_with_display_link_setting", false)) {
                dpuLinkItem.setVisibility(View.VISIBLE);
            } else {
                dpuLinkItem.setVisibility(View.GONE);
            }
        } else {
            dpuLinkItem.setVisibility(View.VISIBLE);
        }

        // The first group of editions counts only when subSnExcluded is false, while the editions
        // after the outer OR count regardless of it. For example, subSnExcluded true with
        // proEdition true gives false for the first group, so the result is true only if one of
        // the later flags holds.
        boolean supportSubSn = (!GDApplication.subSnExcluded && (
                GDApplication.systemFixEdition
                        || GDApplication.proEdition
                        || GDApplication.maxEdition
                        || GDApplication.eliteEdition
                        || GDApplication.heavyEdition
                        || GDApplication.evEdition
                        || GDApplication.padEdition
                        || AppUtils.supportsSubSn(mContext)
        ))
                || GDApplication.proPlusEdition
                || AppUtils.hasSubSnFeature(mContext)
                || GDApplication.linkEdition
                || GDApplication.goEdition
                || GDApplication.plusEdition
                || AppUtils.isLeaseEdition(mContext)
                || GDApplication.miniEdition
                || GDApplication.ultraEdition
                || GDApplication.smartEdition;

        subSnLayoutItem = getActivity().findViewById(R.id.ll_subsn_layout);
        // The anti-theft row is hidden on every pass; supportSubSn only decides whether a click
        // listener is attached to it.
        subSnLayoutItem.setVisibility(View.GONE);
        if (supportSubSn) {
            subSnLayoutItem.setOnClickListener(this);
        }

        // Placed after the visibility branch above so that serial-port link mode hides the
        // DPU-link row even when that branch showed it.
        if (PreferenceStore.getInstance(mContext).getBoolean("link_mode_serialport_switch", false)) {
            dpuLinkItem.setVisibility(View.GONE);
        }

        activateConnectorItem = getActivity().findViewById(R.id.ll_activate_connector);
        activateConnectorItem.setOnClickListener(this);
        // Hidden in no-connector or printer editions and when loggedIn is true; shown otherwise.
        if (GDApplication.noConnectorEdition || loggedIn || AppUtils.isPrinterEdition(mContext)) {
            activateConnectorItem.setVisibility(View.GONE);
        } else {
            activateConnectorItem.setVisibility(View.VISIBLE);
        }

        firmwareFixItem = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixItem.setOnClickListener(this);
        MarqueeScrollView firmwareFixButton= ((MarqueeScrollView)
                getActivity().findViewById(R.id.btn_firmware_fix));
        // System-fix editions relabel the firmware button unless login instructions are enabled;
        // in all other cases the button keeps its layout text.
        if (GDApplication.systemFixEdition){
            if (!AppUtils.isLoginInstructionsEnabled(mContext)){
                firmwareFixButton.setText(R.string.mine_left_download_system_fix);
            }
        }
        if (GDApplication.noConnectorEdition) {
            firmwareFixItem.setVisibility(View.GONE);
        }

        tpmsRegionItem = getActivity().findViewById(R.id.ll_tpms_region);
        tpmsRegionItem.setOnClickListener(this);
        // Shown only when TPMS is supported and the application context is not in the China
        // region.
        tpmsRegionItem.setVisibility(TpmsUtils.isTpmsSupported() && !AppUtils.isChinaRegion(GDApplication.appContext) ? View.VISIBLE : View.GONE);


        myOrderItem = getActivity().findViewById(R.id.ll_my_order);
        // This is the first of several steps for the order row: the printer and LMP editions hide
        // it next, the ordering check further down hides it, and the CATL branch near the end
        // forces it visible, so in the CATL edition the row is always shown.
        myOrderItem.setVisibility(AppUtils.isOrderEnabled(mContext) && !AppUtils.isLeaseEdition(mContext) && !GDApplication.orderDisabled ? View.VISIBLE : View.GONE);
        if (AppUtils.isPrinterEdition(mContext) || GDApplication.lmpEdition) {
            myOrderItem.setVisibility(View.GONE);
        }
        myOrderItem.setOnClickListener(this);

        cardStatusItem = getActivity().findViewById(R.id.ll_card_status);
        // Shown only for non-formal builds that are not lease editions and are either non-domestic
        // or tablet editions. For example, a formal build hides the row whatever its edition.
        cardStatusItem.setVisibility(((!BuildFlags.isFormal()) && !AppUtils.isLeaseEdition(mContext) && (!AppUtils.isDomesticEdition(mContext) || AppUtils.isTabletEdition(mContext))) ? View.VISIBLE : View.GONE);
        if (AppUtils.isPrinterEdition(mContext) || GDApplication.lmpEdition) {
            cardStatusItem.setVisibility(View.GONE);
        }
        cardStatusItem.setOnClickListener(this);

        //服务卡激活
        serviceCardActivateItem = getActivity().findViewById(R.id.ll_service_card_activate);
        // The empty second argument is passed as is to the service-card check.
        if (GDApplication.isServiceCardEnabled(mContext, "")) {
            serviceCardActivateItem.setVisibility(View.VISIBLE);
        } else {
            serviceCardActivateItem.setVisibility(View.GONE);
        }
        serviceCardActivateItem.setOnClickListener(this);

        softOrderItem = getActivity().findViewById(R.id.ll_soft_order);
        softOrderItem.setOnClickListener(this);
        // The reverse of the card-status rule: the soft-order row needs a formal build as well as
        // the soft-order feature.
        if (AppUtils.isSoftOrderEnabled(mContext)) {
            softOrderItem.setVisibility(BuildFlags.isFormal() ? View.VISIBLE : View.GONE);
        } else {
            softOrderItem.setVisibility(View.GONE);
        }

        personInfoItem = getActivity().findViewById(R.id.ll_personinfo);
        personInfoItem.setOnClickListener(this);

        // The person-info row is hidden for external accounts and for shared accounts; otherwise
        // it keeps its previous visibility.
        if (!GDApplication.externalAccount) {
            ResultCallback<Long> shareTime = ShareDeviceManager.timeCallback;
            if (GDApplication.sharedAccount) {
                personInfoItem.setVisibility(View.GONE);
            }
        } else {
            personInfoItem.setVisibility(View.GONE);
        }


        orderInfoItem = getActivity().findViewById(R.id.ll_order_info);
        // Only ever made visible here, so a disabled order-info feature keeps the layout's
        // visibility.
        if (OrderInfoUtils.isEnabled(mContext)) {
            orderInfoItem.setVisibility(View.VISIBLE);
        }
        orderInfoItem.setOnClickListener(this);

        modifyPasswordItem = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordItem.setOnClickListener(this);
        ResultCallback<Long> shareTime = ShareDeviceManager.timeCallback;
        // Shared or external accounts cannot change their password here, so the row is hidden for
        // them.
        if (GDApplication.sharedAccount || GDApplication.externalAccount) {
            modifyPasswordItem.setVisibility(View.GONE);
        }

        settingItem = getActivity().findViewById(R.id.ll_setting);
        settingItem.setOnClickListener(this);
        // Any one of these editions or the settings-disabled flag hides the settings row. The
        // is_no_setting_in_mine preference, the carrier edition and the sample edition can also
        // hide it further down.
        if (AppUtils.isTabletEdition(mContext) || AppUtils.isKioskEdition(mContext) || AppUtils.isDemoEdition(mContext)
                || AppUtils.isTrainingEdition(mContext) || AppUtils.isRetailEdition(mContext) || AppUtils.isLockedEdition(mContext) || AppUtils.isFleetEdition(mContext) || AppUtils.isGuestEdition(mContext) || AppUtils.isEducationEdition(mContext)
                || AppUtils.isInspectionEdition(mContext)
                || GDApplication.settingDisabled || AppUtils.isOemEdition(mContext)) {
            settingItem.setVisibility(View.GONE);
        }

        //样本数据流
        sampleDsItem = getActivity().findViewById(R.id.ll_sample_ds);
        sampleDsItem.setOnClickListener(this);

        boolean isEnableSamplePdu = PreferenceStore.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false);
        sampleDsItem.setVisibility(isEnableSamplePdu ? View.VISIBLE : View.GONE);

        onlineServiceItem = getActivity().findViewById(R.id.ll_online_service);
        onlineServiceItem.setOnClickListener(this);

        carIconClearItem = getActivity().findViewById(R.id.ll_caricon_clear);
        carIconClearItem.setOnClickListener(this);
        // Needs both the car-icon clear permission and a non-simplified edition.
        boolean canClearCaricon = AppUtils.canClearCarIcon(getActivity()) && !AppUtils.isSimplifiedEdition(mContext);//车标识清理
        carIconClearItem.setVisibility(canClearCaricon ? View.VISIBLE : View.GONE);
        storeSettingItem = getActivity().findViewById(R.id.ll_store_setting);
        storeSettingItem.setOnClickListener(this);

        statisticsItem = getActivity().findViewById(R.id.ll_statistics);
        statisticsItem.setOnClickListener(this);

        // Example: store enabled, ecology enabled, not a sub-store and loggedIn false shows both
        // rows. The work-order check below then runs and overrides this, so a work-order store
        // always hides statistics. The disable check after that has the last word on the store
        // row.
        if (AppUtils.isStoreEnabled(getActivity()) && AppUtils.isEcologyEnabled()) {
            if (!AppUtils.isSubStore(getActivity())) {
                if (loggedIn) {
                    storeSettingItem.setVisibility(View.GONE);
                    statisticsItem.setVisibility(View.GONE);
                } else {
                    storeSettingItem.setVisibility(View.VISIBLE);
                    statisticsItem.setVisibility(View.VISIBLE);
                }
            }
        }
        if (AppUtils.isWorkOrderStore(getActivity()) && AppUtils.isEcologyEnabled()) {
            if (loggedIn) {
                storeSettingItem.setVisibility(View.GONE);
            } else {
                storeSettingItem.setVisibility(View.VISIBLE);
            }
            statisticsItem.setVisibility(View.GONE);
        }

        if (GDApplication.storeDisabled || AppUtils.isStoreSettingHidden(mContext)) {
            storeSettingItem.setVisibility(View.GONE);
        }

        // Hidden whenever the home page already offers online service, so the entry appears in
        // only one place.
        boolean enableOnlineService = PreferenceStore.getInstance(getActivity()).getBoolean("enable_online_service", false);
        onlineServiceItem.setVisibility(enableOnlineService && !PreferenceStore.getInstance(getActivity()).getBoolean("enable_home_page_online_service", false) ? View.VISIBLE : View.GONE);
        // Runs after the order and card-status rules above and hides both rows whenever ordering
        // is off or disabled.
        boolean myOrderCardBatchFunction = AppUtils.isOrderEnabled(getActivity()) && !GDApplication.orderDisabled;
        if (!myOrderCardBatchFunction) {
            myOrderItem.setVisibility(View.GONE);
            cardStatusItem.setVisibility(View.GONE);
        }

        vehicleVoltageItem = mContentView.findViewById(R.id.ll_vehicle_voltage);
        // Stays true if reading the stored flag throws, so a read failure alone does not hide the
        // row.
        boolean vehicleVoltageVisibility = true;
        try {
            vehicleVoltageVisibility = PreferenceStore.getInstance(mContext).getBoolean("isShowVoltageInMine", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both flags must be true. For example, enable_vehicle_voltage false hides the row
        // whatever isShowVoltageInMine holds.
        vehicleVoltageVisibility = PreferenceStore.getInstance(mContext).getBoolean("enable_vehicle_voltage", false) && vehicleVoltageVisibility;
        vehicleVoltageItem.setVisibility(vehicleVoltageVisibility ? View.VISIBLE : View.GONE);
        vehicleVoltageItem.setOnClickListener(this);

        carsWalletItem = mContentView.findViewById(R.id.ll_cars_wallet);
        carsWalletItem.setVisibility(View.GONE);
        carsWalletItem.setOnClickListener(this);

        perfectRewardItem = mContentView.findViewById(R.id.ll_perfect_reward);
        perfectRewardItem.setVisibility(View.GONE);
        perfectRewardItem.setOnClickListener(this);

        buyerInfoItem = getActivity().findViewById(R.id.ll_buyer_info_manage);
        buyerInfoItem.setOnClickListener(this);
        buyerInfoItem.setVisibility(BuyerInfoConfig.isEnabled() ? View.VISIBLE : View.GONE);

        // The only place the ADAS, TPMS, maintenance-help and remote-diagnose fields are assigned.
        // Compact editions hide the first two and show the other two together with two spacer
        // views.
        if (AppUtils.isCompactEdition(mContext)) {
            adasItem = getActivity().findViewById(R.id.ll_adas);
            adasItem.setOnClickListener(this);
            adasItem.setVisibility(View.GONE);
            tpmsItem = getActivity().findViewById(R.id.ll_tpms);
            tpmsItem.setOnClickListener(this);
            tpmsItem.setVisibility(View.GONE);
            maintenanceHelpItem = getActivity().findViewById(R.id.ll_maintenance_help);
            maintenanceHelpItem.setOnClickListener(this);
            maintenanceHelpItem.setVisibility(View.VISIBLE);
            remoteDiagnoseItem = getActivity().findViewById(R.id.ll_remote_diagnose);
            remoteDiagnoseItem.setOnClickListener(this);
            remoteDiagnoseItem.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.space_for_topdon_1).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.space_for_topdon_2).setVisibility(View.VISIBLE);
        }
        shareSettingItem = mContentView.findViewById(R.id.ll_share_setting);
        shareSettingItem.setOnClickListener(this);
        shareSettingItem.setVisibility(View.GONE);

        // The field stays null unless the flag is set, so other code must not assume the row
        // exists.
        if (GDApplication.communicationSettingsEnabled) {
            communicationSettingsItem = mContentView.findViewById(R.id.ll_communication_settings);
            communicationSettingsItem.setOnClickListener(this);
            communicationSettingsItem.setVisibility(View.VISIBLE);
        }

        // The badge icon shows whether a software update is available.
        if (SoftwareStatusUtils.isEnabled()) {
            softwareStatusItem = mContentView.findViewById(R.id.ll_software_status);
            softwareStatusItem.setVisibility(View.VISIBLE);
            softwareStatusItem.setOnClickListener(this);
            softwareStatusIcon = (ImageView) mContentView.findViewById(R.id.iv_software_status);
            if (SoftwareStatusUtils.hasUpdate()) {
                softwareStatusIcon.setVisibility(View.VISIBLE);
            } else {
                softwareStatusIcon.setVisibility(View.GONE);
            }
        }

        // Runs after the software-status block and the card-status rules and hides both rows,
        // looking them up again in case the earlier block did not assign them.
        if (GDApplication.statusHidden) {
            softwareStatusItem = mContentView.findViewById(R.id.ll_software_status);
            softwareStatusItem.setVisibility(View.GONE);
            cardStatusItem = mContentView.findViewById(R.id.ll_card_status);
            cardStatusItem.setVisibility(View.GONE);
        }

        mergeReportItem = getActivity().findViewById(R.id.ll_mergereport);
        mergeReportItem.setOnClickListener(this);
        if (GDApplication.mergeReportEnabled) {
            mergeReportItem.setVisibility(View.VISIBLE);
        } else {
            mergeReportItem.setVisibility(View.GONE);
        }



        // The sample edition hides several rows, shows the upgrade row, switches the pane to
        // MyConnectorFragment and refreshes the host menu; because it runs on every refresh, the
        // pane is switched each time the fragment resumes.
        if (AppUtils.isSampleEdition(mContext)) {
            // 隐藏报告模块
            reportItem.setVisibility(View.GONE);
            // 隐藏样本数据流模块
            sampleDsItem.setVisibility(View.GONE);
            // 隐藏车辆电压模块
            vehicleVoltageItem.setVisibility(View.GONE);
            // 隐藏设置模块
            settingItem.setVisibility(View.GONE);
            // 隐藏在线客服模块
            onlineServiceItem.setVisibility(View.GONE);
            // 隐藏车标识清理
            carIconClearItem.setVisibility(View.GONE);
            // 隐藏门店设置项
            storeSettingItem.setVisibility(View.GONE);
            // 显示系统升级项目
            getActivity().findViewById(R.id.ll_soft_updata).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.ll_soft_updata).setOnClickListener(this);

            resetRightTitleMenuVisible(false);
            // 直接显示‘我的接头’模块
            replaceFragment(MyConnectorFragment.class.getName(), 1);
            updateMineActivityMenu();
        }


        // These overrides run after every rule above, so each of them wins over any earlier choice
        // to show the rows.
        boolean is_no_setting_in_mine = PreferenceStore.getInstance(mContext).getBoolean("is_no_setting_in_mine", false);
        if (is_no_setting_in_mine) {
            settingItem.setVisibility(View.GONE);
        }
        if (AppUtils.isCarrierEdition(mContext)) {
            settingItem.setVisibility(View.GONE);
            sampleDsItem.setVisibility(View.GONE);
            storeSettingItem.setVisibility(View.GONE);
            carIconClearItem.setVisibility(View.GONE);
        }
        if (GDApplication.galdaVioEdition) {
            sampleDsItem.setVisibility(View.GONE);
        }
        if (GDApplication.carIconClearDisabled) {
            carIconClearItem.setVisibility(View.GONE);
        }
        adasEquipmentItem = mContentView.findViewById(R.id.ll_adas_equiment);
        adasEquipmentItem.setOnClickListener(this);
        adasEquipmentItem.setVisibility(View.GONE);

        adasEquipmentButton = (TextView) mContentView.findViewById(R.id.btn_adas_equiment);
        // Only the label changes; the row itself is hidden just above on every pass.
        if (AppUtils.isAdasFileUpdateEdition(mContext)) {
            adasEquipmentButton.setText(R.string.adas_file_update);
        }
        certManageItem = mContentView.findViewById(R.id.ll_cert_manage);
        galdaVioRecordItem = mContentView.findViewById(R.id.ll_evin_check_record);

        // The record row gets its click listener only in this edition, so elsewhere a click on it
        // does nothing.
        if (GDApplication.galdaVioEdition) {
            galdaVioRecordItem.setVisibility(View.VISIBLE);
            galdaVioRecordItem.setOnClickListener(this);
        }
        if(OnlineCertManager.isOnlineCertEnabled()){
            certManageItem.setVisibility(View.VISIBLE);
        }else{
            certManageItem.setVisibility(View.GONE);
        }
        certManageItem.setOnClickListener(this);

        if (GDApplication.flowInfoEnabled) {
            if (!AppUtils.isFlowInfoHidden(mContext) && AppUtils.isChinaRegion(mContext)) {
                // A ViewStub removes itself from the hierarchy when inflated, so on later passes
                // this lookup returns null and the null check avoids inflating twice. The inflated
                // row is then found by its own id.
                ViewStub flowInformationStub = (ViewStub) mContentView.findViewById(R.id.view_stub_flow_information);

                if (flowInformationStub != null) {
                    flowInformationStub.inflate();
                }
                flowInformationItem = mContentView.findViewById(R.id.ll_flow_information);
                flowInformationItem.setOnClickListener(this);

            }
        }
        lmpItem = mContentView.findViewById(R.id.ll_lmp);
        lmpItem.setOnClickListener(this);
        if (GDApplication.lmpEdition) {
            lmpItem.setVisibility(View.VISIBLE);
        } else {
            lmpItem.setVisibility(View.GONE);
        }
        myPointsItem = mContentView.findViewById(R.id.ll_my_points);
        myPointsItem.setOnClickListener(this);
        myPointsItem.setVisibility(View.GONE);

        if (GDApplication.catlEdition) {
            // Same one-time ViewStub inflation as the flow-information row; this edition also
            // forces the order row visible.
            ViewStub catlReportTestStub = (ViewStub) mContentView.findViewById(R.id.view_stub_catl_report_test);

            if (catlReportTestStub != null) {
                catlReportTestStub.inflate();
            }
            catlReportTestItem = mContentView.findViewById(R.id.ll_catl_report_test);
            catlReportTestItem.setOnClickListener(this);
            myOrderItem.setVisibility(View.VISIBLE);

        }
        softwareCenterItem = mContentView.findViewById(R.id.ll_software_center);
        // Shown when the "software_center" module is enabled for an empty first key.
        softwareCenterItem.setVisibility(AppUtils.isModuleEnabled(mContext, "", "software_center") ? View.VISIBLE : View.GONE);
        softwareCenterItem.setOnClickListener(this);

        loginInstructionsItem = mContentView.findViewById(R.id.ll_login_register_instructions);
        loginInstructionsItem.setVisibility(AppUtils.isLoginInstructionsEnabled(mContext) ? View.VISIBLE : View.GONE);
        loginInstructionsItem.setOnClickListener(this);

    }

    /**
     * Undoes every registration made in onActivityCreated. The tracker removal must use the same
     * compact-edition condition and class-name key that were used when the listener was added.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        MessageManager.getInstance(getActivity()).unregister(this);
        if (!AppUtils.isCompactEdition(mContext)) {
            PageTracker.getInstance().removeListener(MineFragment.class.getName());
        }
        //注销账号变更监听
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ends the page-view record for this screen each time the fragment is paused.
        tracking.PageTracker.onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public final String getFragmentTitle() {
        // Uses the settings-and-reports title when that option is on, and the personal-center
        // title otherwise.
        return getString(AppUtils.isSettingsAndReportsTitle(mContext) ?
                R.string.home_item_name_settingsandreports : com.zenmeno.core.R.string.personal_center);
    }

    /**
     * On "refreshtip" it rebroadcasts "mineMessageNumChanged", but only when a user id is stored.
     * A null action compares unequal to every name, so nothing happens; login and logout arrive
     * here but cause no work.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String actionName = intent.getAction();
            if ("refreshtip".equalsIgnoreCase(actionName)) {
                String userId = PreferenceStore.getInstance(mContext).getString("user_id", "");
                if (!TextUtils.isEmpty(userId)) {
                    Intent iit = new Intent("mineMessageNumChanged");
                    getActivity().sendBroadcast(iit);
                }
            } else if ("login".equalsIgnoreCase(actionName)) {
                //登录
            } else if ("logout".equalsIgnoreCase(actionName)) {
                //注销
            }
        }
    };

    /**
     * Null-tolerant because several rows exist only in certain editions or after a ViewStub
     * inflates.
     */
    public final void setItemActivated(View view, boolean isChecked) {
        if (view != null) {
            view.setActivated(isChecked);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The first gate: during a download every click only shows a toast. Each early return
        // still reports the click to the tracking helper, just like the normal exit at the end.
        if (BaseActivity.downloading) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The system service is fetched on the first click only and then cached in the field.
        if (inputMethodManager == null) {
            inputMethodManager = ((InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        // 隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Clicks arriving faster than the 300 ms check allows are dropped before any navigation,
        // which also keeps them out of the connector tap counter.
        if (NetworkUtils.isFastClick(300L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Flips the radio opposite to the current unit, and onCheckedChanged then stores the
            // new value. For example, with measureUnit 0 the imperial radio is checked and
            // onCheckedChanged sets measureUnit to 1.
            case R.id.item_diagunit:
                if (measureUnit == 0) {
                    imperialRadio.setChecked(true);
                } else if (measureUnit == 1) {
                    metricRadio.setChecked(true);
                }
                break;
            case R.id.ll_account:
                android.os.TokenNameMapper.replaceFragmentAndResume(ShareOrderListFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "账户管理");
                break;
            case R.id.ll_activate_connector:
                // Like the other guarded cases, navigation and the analytics event happen only
                // when requireLogin returns true.
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(SerialInputFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "接头激活");
                }
                break;
            case R.id.ll_adas:
                // A new presenter is built on the host activity, which must be a MineActivity, for
                // each of these compact-edition actions.
                new HomePagePresenter((MineActivity) this.getActivity()).openAdasCalibration();
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "ADAS");
                break;
            case R.id.ll_adas_equiment:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(AdasEquipmentFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "ADAS设备选择");
                }
                break;
            case R.id.ll_ait_equipment:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(AitEquipmentFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "Roxie设备管理");
                }
                break;
            case R.id.ll_app_log_collect_manager:
                android.os.TokenNameMapper.replaceFragmentAndResume(AppLogCollectFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "应用日志收集管理");
                break;
            case R.id.ll_buyer_info_manage://地址及发票管理
                if (LoginHelper.requireLogin(mContext, 3)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(BuyerInfoFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "地址及发票信息管理");
                }
                break;
            case R.id.ll_card_status:
                android.os.TokenNameMapper.replaceFragmentAndResume(SoftwareRenewalPromptFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "点卡查询");
                break;
            case R.id.ll_caricon_clear:
                NetworkUtils.clearCarIcons(getActivity(), false);
                break;
            case R.id.ll_cars_wallet:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(WalletFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "元积分");
                }
                break;
            case R.id.ll_catl_report_test:
                replaceFragment(CatlBmsReportFragment.class.getName(), 1);
                updateMineActivityMenu();
                break;
            case R.id.ll_cert_manage:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(CertInfoFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "在线证书管理");
                }
                break;
            case R.id.ll_communication_settings:
                // Sets tracker state 51 so the tracker listener highlights the
                // communication-settings row.
                replaceFragment(CertCallback.class.getName(), 1);
                updateMineActivityMenu();
                PageTracker.getInstance().setState(51);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "通讯设置");
                break;
            case R.id.ll_connector: {
                // In a domestic edition whose stored serial does not match, each click calls
                // countClick until the helper reports enabled, and only then is the app-log row
                // revealed. In every other case both rows are handed to toggle.
                if (AppUtils.isDomesticEdition(mContext)
                        && !BroadcastSender.isMatchedSerial(mContext, PreferenceStore.getInstance(mContext).getValue("serialNo"))) {
                    NetworkUtils.NetworkUtilsHelper helper = shortcutHelper;
                    View logItem = appLogItem;
                    if (!helper.enabled) {
                        helper.countClick();
                        if (helper.enabled && logItem != null) {
                            logItem.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    shortcutHelper.toggle(dpuLinkItem, appLogItem);
                }
                android.os.TokenNameMapper.replaceFragmentAndResume(MyConnectorFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "我的接头");
                // 5秒内连续点击8次时导出数据库数据
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 500 * 10) {
                    clickCount++;
                    CoreUtils.logDebugDefault("clickCount：" + clickCount);
                    if (clickCount == 8) {
                        clickCount = 0;
                        CoreUtils.logDebugDefault("我的接头 - 连续点击了8次 - 打印数据库数据");
                        String SN = AppUtils.getConnectorSerialNo(mContext);
                        ToastUtils.toastShort(mContext, R.string.onlineprograming_tip_opertionsuccess);
                        StringBuffer content = new StringBuffer();
                        // Joins the car-icon dump, the software database dump and the
                        // serial-number dump for the current connector serial into one file in the
                        // log directory.
                        content.append(DatabaseManager.getInstance(mContext).session.carIconDao.dump(SN, "个人中心"))
                                .append(SoftDatabase.getInstance(mContext).dump(SN, "个人中心"))
                                .append(DatabaseManager.getInstance(mContext).session.serialNumberDao.dump());
                        FileUtils2.writeText(StorageUtils.getLogDir(), "CarDB_INFO", SN, content.toString());
                    }
                } else {
                    clickCount = 0;
                    CoreUtils.logDebugDefault("clickCount：" + clickCount);
                }
                lastClickTime = now;
                break;
            }
            case R.id.ll_diagnose_data:
                // Sets tracker state 74, which the tracker listener maps to diagnoseDataItem.
                replaceFragment(DiagnoseDataFragment.class.getName(), 1);
                updateMineActivityMenu();
                PageTracker.getInstance().setState(74);
                break;
            case R.id.ll_dpu_link_manager:
                // In both branches the DPU-link fragment is replaced only when no fragment is
                // already tagged with its class name, so clicking while it is shown does not swap
                // it out again.
                if (GDApplication.dpuLinkFragmentEdition || GDApplication.noConnectorEdition) {
                    if (getActivity().getSupportFragmentManager().findFragmentByTag(
                            DpuLinkFragment.class.getName()) == null) {
                        replaceFragment(DpuLinkFragment.class.getName(), 1);
                    }
                } else {
                    if (getActivity().getSupportFragmentManager().findFragmentByTag(DpuLinkFragment.class.getName()) == null) {
                        replaceFragment(DpuLinkFragment.class.getName(), 1);
                    }
                }
                updateMineActivityMenu();
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "我的接头");
                break;
            case R.id.ll_evin_check_record:
                replaceFragment(CarCheckDataFragment.class.getName(), 1);
                updateMineActivityMenu();
                break;
            case R.id.ll_firmware_fix:
                android.os.TokenNameMapper.replaceFragmentAndResume(FirmwareFixFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "固件修复");
                break;
            case R.id.ll_flash_equipment:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(FlashEquipmentFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "闪测设备管理");
                }
                break;
            case R.id.ll_flow_information:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    // With no stored address, the ICCID is logged and a toast shows the stored
                    // tip, or a default message when the tip is empty; otherwise the address opens
                    // in a web page.
                    String flowDataTraffic = PreferenceStore.getInstance(mContext).getString("SIM_SEARCH_ADDRESS", "");
                    String video_flow_tips = PreferenceStore.getInstance(mContext).getString("SIM_SEARCH_TIPS", "");
                    if (ActivityUtils.isEmpty(flowDataTraffic)) {
                        CoreUtils.logDebugDefault("本机卡号：" + IccidUtils.getSystemIccid(mContext));
                        ToastUtils.toastShortText(mContext, ActivityUtils.isEmpty(video_flow_tips) ? mContext.getString(R.string.vedio_not_support) : video_flow_tips);
                    } else {
                        NormalWebActivity.startWebActivity(mContext, flowDataTraffic, mContext.getString(R.string.flow_information));
                    }
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "流量信息");
                }
                break;
            case R.id.ll_lmp:
                // Does nothing at all when the network is unavailable, not even a toast.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    NormalWebActivity.startWebActivity(mContext, "http://portal.example/web/#/sgwLogin", mContext.getString(R.string.mine_lmp));
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "lmp");
                }
                break;
            case R.id.ll_login_register_instructions: {
                // The bundle's "cache_name" comes from the host activity's intent, and its
                // "selectItem" value 110 matches the loginInstructionsItem entry in the tracker
                // listener.
                Bundle instructionsArgs = BundleUtils.bundleOf("title", "", "path",
                        "https://files.example/download.pdf");
                instructionsArgs.putString("cache_name", getActivity().getIntent().getStringExtra("cache_name"));
                PdfFragment pdfFragment = new PdfFragment();
                // Unlike replaceFragment, this clears the activity's own back stack and commits
                // with commitAllowingStateLoss, so it does not throw after state has been saved.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                instructionsArgs.putString("title", "");
                instructionsArgs.putInt("selectItem", 110);
                pdfFragment.setArguments(instructionsArgs);
                pdfFragment.setBundle(instructionsArgs);
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.layout_fragment_contanier, pdfFragment, PdfFragment.class.getName());
                transaction.commitAllowingStateLoss();
                updateMineActivityMenu();
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
                break;
            }
            case R.id.ll_long_report:
                replaceFragment(LongReportFragment.class.getName(), 1);
                updateMineActivityMenu();
                // Sets tracker state 70 so the long-report row is highlighted.
                PageTracker.getInstance().setState(70);
                break;
            case R.id.ll_maintenance_help:
                new HomePagePresenter((MineActivity) this.getActivity()).openMaintenanceDatabase();
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "维修帮助");
                break;
            case R.id.ll_mergereport:
                CoreUtils.logDebug("jdoe", "onClick ll_mergereport");
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(MergeReportFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "合并报告");
                }
                break;
            case R.id.ll_modify_password:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    Intent intent = new Intent(mContext, ModifyPasswordActivity.class);
                    mContext.startActivity(intent);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "修改密码");
                }
                break;
            case R.id.ll_my_order: {
                // The same bundle is shared by the dialog path and the order-list paths, and it
                // receives the serial only on the order-list paths.
                Bundle bundle = new Bundle();
                // The serial is taken from serialNo, then carSerialNo, then heavydutySerialNo,
                // stopping at the first non-empty value.
                String serialNo = PreferenceStore.getInstance(getActivity()).getValue("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceStore.getInstance(getActivity()).getValue("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        // 重卡序列号
                        serialNo = PreferenceStore.getInstance(getActivity()).getValue("heavydutySerialNo");
                    }
                }

                if (LoginHelper.requireLogin(mContext, 1)) {
                    // With no serial found, a dialog offers to open serial entry instead of the
                    // order list.
                    if (TextUtils.isEmpty(serialNo)) {
                        new MessageDialog(mContext) {
                            @Override
                            public final void onPositiveClick(View view) {
                                MineFragment.this.replaceFragment(SerialInputFragment.class.getName(), bundle, 1);
                                MineFragment.this.updateMineActivityMenu();
                                super.onPositiveClick(view);
                            }
                        }.show(com.zenmeno.core.R.string.personal_center, R.string.txt_no_connector);
                    } else if (AppUtils.isDomesticEdition(mContext)) {
                        // A domestic edition opens the mall order page unless ecology is enabled
                        // in the China region, in which case it opens the local order list.
                        if (!AppUtils.isEcologyEnabled() || !AppUtils.isChinaRegion(mContext)) {
                            HomePagePresenter.instance.openMallWithType(serialNo, "MALL_TYPE_ORDER");
                        } else {
                            bundle.putString("serialNo", serialNo);
                            replaceFragment(OrderListFragment.class.getName(), bundle, 1);
                            updateMineActivityMenu();
                        }
                    } else if (GDApplication.catlEdition
                            || GDApplication.shopOrderEdition && !AppUtils.isChinaRegion(mContext)) {
                        HomePagePresenter presenter = HomePagePresenter.instance;
                        // This path checks the network and account authority on the shared
                        // presenter before opening the shop web page.
                        if (!NetworkUtils.isNetworkAvailable(presenter.context)) {
                            Toast.makeText(presenter.context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                        } else if (LoginHelper.requireLogin(presenter.context, 1)) {
                            if (!AccountManager.getInstance().hasAuthority(presenter.context)) {
                                ToastUtils.toastShort(presenter.context, R.string.unsuppport_authority);
                            } else {
                                String shoppingUrl = AppUtils.getShoppingUrl(presenter.context, serialNo, 0);
                                String title = presenter.context.getResources().getString(R.string.mall);
                                if (AppUtils.isLaunchShop(presenter.context)) {
                                    title = presenter.context.getResources().getString(R.string.launch_shop);
                                }
                                if (shoppingUrl != null) {
                                    // The redirect parameter is appended to the shop URL, and a
                                    // null URL only logs an error.
                                    NormalWebActivity.startWebActivity(presenter.activity, shoppingUrl + "&redirect=orders", title);
                                    Analytics.Holder.INSTANCE.track(serialNo,
                                            presenter.context.getResources().getString(R.string.mall));
                                    AnalyticsReporter.trackFuncClick("store", shoppingUrl, 1);
                                } else {
                                    CoreUtils.logError("rroe", "getShoppingUrlByKey is null");
                                }
                            }
                        }
                    } else {
                        bundle.putString("serialNo", serialNo);
                        replaceFragment(OrderListFragment.class.getName(), bundle, 1);
                        updateMineActivityMenu();
                    }
                    // Recorded once login passes, whichever branch was taken above.
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "我的订单");
                }
                break;
            }
            case R.id.ll_my_points:
                HomePagePresenter.instance.openPoints(mContext.getString(R.string.my_balance));
                break;
            case R.id.ll_news:
                android.os.TokenNameMapper.replaceFragmentAndResume(MessageFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "我的消息");
                break;
            case R.id.ll_online_service:
                OnlineServiceActivity.launch(getActivity());
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "在线客服");
                break;
            case R.id.ll_order_info: //订单信息
                android.os.TokenNameMapper.replaceFragmentAndResume(OrderInfoFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "订单信息");
                break;
            case R.id.ll_perfect_reward:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(PerfectRewardFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "完善报告有奖");
                }
                break;
            case R.id.ll_personinfo:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(ProfileFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "打印信息设置");
                }
                break;
            case R.id.ll_remote_diagnose:
                new HomePagePresenter((MineActivity) this.getActivity()).openRemoteDiagnosis();
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "远程诊断");
                break;
            //雷诺（Renault）智能卡Can网历史记录
            case R.id.ll_renault_sgw_history:
                replaceFragment(RenaultCardFragment.class.getName(), 1);
                updateMineActivityMenu();
                // Sets tracker state 71, even though the row is hidden in refreshItemVisibility.
                PageTracker.getInstance().setState(71);
                break;
            case R.id.ll_report:
                // The carrier edition opens local reports; every other edition opens
                // ReportCallback.
                android.os.TokenNameMapper.replaceFragmentAndResume(AppUtils.isCarrierEdition(mContext) ? LocalReportFragment.class : ReportCallback.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "我的报告");
                break;
            case R.id.ll_sample_ds:
                android.os.TokenNameMapper.replaceFragmentAndResume(DiagSelectFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "样本数据流");
                break;
            case R.id.ll_service_card_activate: {
                Bundle args = new Bundle();
                // Passes the device serial together with a package type of 10.
                args.putString("serialNumber", AppUtils.getSerialNo(mContext));
                args.putInt("softwarePackageType", 10);
                replaceFragment(SoftwarePackageActiveRecordFragment.class.getName(), args, 1);
                updateMineActivityMenu();
                break;
            }
            case R.id.ll_setting: {
                Intent intent = new Intent();
                SuperActivity.fillIntent(getActivity(), intent);
                // In the printer edition, SettingActivity also receives the Wi-Fi print settings
                // fragment name in the intent.
                if (AppUtils.isPrinterEdition(mContext)) {
                    intent.putExtra("fragmentName", WifiPrintSettingFragment.class.getName());
                }
                AppUtils.launchActivity(getActivity(), SettingActivity.class, intent);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "设置");
                break;
            }
            case R.id.ll_share_setting://共享设置
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(ShareSettingFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "共享设置");
                }
                break;
            case R.id.ll_shop:
                HomePagePresenter.instance.openShopWithSn(PreferenceStore.getInstance(mContext).getValue("serialNo"), 0);
                updateMineActivityMenu();
                // Sets tracker state 72 after opening the shop for the stored serial.
                PageTracker.getInstance().setState(72);
                break;
            case R.id.ll_soft_order: // 软件点卡购买
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(SoftOrderFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "软件订单");
                }
                break;
            case R.id.ll_soft_updata:
                ((BaseActivity) getActivity()).openActivity(UpgradeActivity.class, SuperActivity.createIntent(getActivity()));
                break;
            case R.id.ll_software_center:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(SoftwareCenterFragment.class.getName(), 1);
                    updateMineActivityMenu();
                }
                break;
            case R.id.ll_software_status:  // 软件状态
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(SoftwareStatusFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "软件状态");
                }
                break;
            case R.id.ll_statistics: // 统计
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(YesClickListener.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "数据统计");
                }
                break;
            case R.id.ll_store_setting: // 门店设置
                // Passes 3 instead of 1 to requireLogin, as the buyer-info case does.
                if (LoginHelper.requireLogin(getActivity(), 3)) {
                    // A work-order store opens its own activity, while any other store opens a
                    // fragment in the content pane.
                    if (AppUtils.isWorkOrderStore(getActivity())) {
                        StoreSettingActivity.start(getActivity());
                    } else {
                        android.os.TokenNameMapper.replaceFragmentAndResume(CancelClickListener.class, this, 1);
                    }
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "门店设置");
                }
                break;
            case R.id.ll_subsn_layout:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    android.os.TokenNameMapper.replaceFragmentAndResume(SubSnFragment.class, this, 1);
                    Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "防盗编程器");
                }
                break;
            case R.id.ll_tablet_setting:
                // Launches tool number 24 through the shared launcher.
                ToolLauncher.getInstance().launchTool(mContext, 24);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "平板设置");
                break;
            case R.id.ll_tpms:
                new HomePagePresenter((MineActivity) this.getActivity()).openTpmsDiagnosis(getActivity(), 0);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "胎压诊断");
                break;
            case R.id.ll_tpms_region:
                android.os.TokenNameMapper.replaceFragmentAndResume(TpmsRegionFragment.class, this, 1);
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "区域(TPMS)");
                break;
            case R.id.ll_vehicle_voltage:
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                Analytics.Holder.INSTANCE.track(AppUtils.getSerialNo(mContext), "车辆电压");
                break;
            default:
                break;
        }
        // Reached by every click that passes the download and fast-click gates, whichever case
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the two unit radios change the setting; any other id is still reported to tracking but
     * stores nothing.
     */
    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_metric) {
            measureUnit = 0;
            // Stored under the "Measuresion" key, so the unit survives restarts.
            PreferenceStore.getInstance(getActivity()).putInt("Measuresion", measureUnit);
        } else if (checkedId == R.id.radio_imperial) {
            measureUnit = 1;
            PreferenceStore.getInstance(getActivity()).putInt("Measuresion", measureUnit);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public final void onLoginStateChanged(int cmdId) {
        // Ignored when the fragment is detached or cmdId is -1.
        if (isAdded()) {
            if (cmdId != -1) {
                View clickView;
                // The same test that decides report-row visibility picks the row to click: the
                // report row when reports are allowed, and the connector row otherwise.
                if (!AppUtils.isSimplifiedEdition(mContext) && !AppUtils.isReportRestricted()
                        && !AppUtils.isCompactEdition(mContext) && !GDApplication.isReportHidden()) {
                    Objects.requireNonNull(AccountManager.getInstance());
                    clickView = reportItem;
                } else {
                    clickView = connectorItem;
                }
                // The simulated click goes through onClick's download and fast-click checks, and
                // the rows are refreshed afterwards for the new login state.
                onClick(clickView);
                refreshItemVisibility();
            }
        }
    }

    @Override
    public final void onPatternChanged(int cmdId, int... x) {
        // 新消息或者消息被删除
        if (cmdId == 40028 || cmdId == 40031) {
            Intent iit = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(iit);
        }
    }

    @Override
    public final void replaceFragment(String inflaterClassName, int flag) {
        // A fresh empty Bundle is passed for each call.
        replaceFragment(inflaterClassName, new Bundle(), flag);
    }

    @Override
    public final void replaceFragment(String inflaterClassName, Bundle bundle, int flag) {
        // The back stack is cleared only when it has entries and state has not been saved. For
        // example, with two entries and stateSaved false, both are popped before the replacement.
        // The flag argument is not forwarded; the base method is always given false.
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (!stateSaved)
                getParentFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(inflaterClassName, bundle, false);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is read from a resource, but the same multi layout is inflated either way.
        isMultiLayout = getResources().getBoolean(R.bool.is_multi_layout);
        return inflater.inflate(R.layout.mine_fragment_multi, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Re-applies or resets the tracker state using the same pane rule as
        // refreshItemVisibility, so the row highlight follows rotation and other configuration
        // changes.
        super.onConfigurationChanged(newConfig);
        if (StringUtils.isMultiPane(mContext)) {
            PageTracker.getInstance().reapplyState();
        } else {
            PageTracker.getInstance().setState(0);
        }
    }

    /**
     * Does nothing when the account logs out.
     */
    @Override
    public final void onLogout() {

    }
}
