/*
 * Runs the actions behind the diagnostic home page. These include opening feature screens, gating
 * diagnosis behind serial, login, trial and offline-time checks, building grid pages and serving
 * background requests. Navigation calls this class does not implement are forwarded through home()
 * to HomePagePresenter.instance. The rest read the shared context and activity fields, which must
 * be set before use; the static INSTANCE leaves both null. handleMessage maps dispatched message
 * ids and page names onto the open* methods. queryServerSerial starts request 4883 with this
 * object as callback, which doInBackground builds and onFailure reports. isTrialExpired keeps
 * per-serial time stamps and passes the elapsed time to showExpiryNotice for tiered offline
 * reminders, while GridAdapter renders the HomeItem lists placed in the grids by buildFirstGrid
 * and buildSecondGrid.
 */
package com.renvenix.x431pro.activity;

import adapter.HomePagerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import request.AsyncCallback;
import app.cert.AreaRecord;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchAiUtil;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.device2.ShopRemindUtils;
import device.StatusChecker;
import app.dialog.LatestMessageDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import java.util.ArrayList;
import listeners.Callback;
import app.model.software.SoftwareInfo;
import app.orderpay.Analytics;
import app.orderpay.UnpaidOrderChecker;
import prefs.PreferenceStore;
import app.softupdate.SoftVersionChecker;
import app.upgrade.UpgradeChecker;
import app.util2.CoreUtils;
import app.speech.SpeechManager;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.ObveVia.ObveViaActivity;
import com.renvenix.x431pro.activity.diagnose.NewEnergyActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import config.ConfigStore;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.io.File;
import java.util.HashMap;
import account.AccountManager;
import analytics.AnalyticsReporter;
import app.diag.DiagnoseFlowManager;
import app.velrevo.ApiClient;
import app.iot.ShareDeviceManager;
import app.locale.LocaleUtils;
import location.LocationInfo;
import location.LocationManager;
import app.orderpay.FunctionStatusManager;
import app.meltetia.DialogShower;
import app.rentebex.SoftDatabase;
import toast.ToastUtils;
import app.diagnose.ui.ProfileFragment;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.other.FeedbackFromCustomersActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.ViewUtils;
import app.elnorel.MogoDiagSession;
import user.UserInfo;
import app.net.HomeItem;
import common.DensityUtils;

/**
 * Implements both callback interfaces so the instance itself can be passed to
 * RequestManager.request, as queryServerSerial does with code 4883. doInBackground then builds the
 * result off the UI thread, onSuccess forwards results to the presenter, and onFailure shows the
 * error toast.
 */
public final class UpgradeActions implements Callback, AsyncCallback {

    public LoadingDialog loadingDialog;
    public final BaseActivity activity;
    /**
     * Consulted by handleMessage 39319 and onResumeLogic to see whether the update dialog is up,
     * and to read and compare the stored APK info; it must be non-null before either runs.
     */
    public MessageDispatcher messageUtil;
    public AreaRecord presenter;
    /**
     * A null helper counts as "no logout dialog showing" in every check that reads it, so the
     * reminder dialogs are not blocked before it is assigned.
     */
    public LogoutAndExitTask helper;
    /**
     * Static, so it is shared by every instance; the shown code only writes it into the
     * shop-renewal debug log.
     */
    public static boolean isAdFetched;
    /**
     * Static flag; while true, onResumeLogic skips asking UpgradeChecker for the shop renewal
     * reminder.
     */
    public static boolean apkVersionFetched;
    /**
     * Holds the grid pages built by buildFirstGrid and buildSecondGrid, keyed by typeOne, typeTwo
     * or 0. onResumeLogic passes it to a new HomePagerAdapter when the home page is rebuilt.
     */
    public SparseArray<View> viewCache;
    /**
     * Sent as the "term" field in the body of background request 4886.
     */
    public String currentKey;
    public PagerSlidingTabStripOther tabStrip;
    /**
     * Replaced each time handleMessage 39319 shows a new latest-message dialog; onResumeLogic
     * treats a showing one as a reason to skip update and shop reminders.
     */
    public LatestMessageDialog messageDialog;
    public MyViewPager viewPager;
    public ArrayList items;
    public Context context;
    /**
     * Assigned by buildFirstGrid, not by buildSecondGrid; onResumeLogic refills it with the
     * service menu items.
     */
    public GridView secondGrid;
    /**
     * Static reference that openRoxieAssistant and openAutoGptPage call openH5Page through,
     * instead of calling it on this.
     */
    public static UpgradeActions instance;
    /**
     * Holds the unregistered-use dialog from showAppUsageTip; its cancel listener sets it back to
     * null.
     */
    public MessageDialog tipDialog;
    public RecyclerView recyclerView;
    /**
     * Assigned by buildSecondGrid; it is the only grid refreshed in the repair-info and
     * info-center title states.
     */
    public GridView bottomGrid;
    public GridView firstGrid;

    /** The object AudioVolumeHelper reaches for the voice-trigger modes; it has no home page. */
    public static final UpgradeActions INSTANCE = new UpgradeActions();

    /**
     * Private, so INSTANCE is the only object made here; activity is null and context stays at its
     * default null.
     */
    private UpgradeActions() {
        this.activity = null;
    }

    /** Trigger type 1: no wake word; speech runs only when the user starts it. */
    public final void useManualMode() {
        // Passes true to finishSpeech so the current speech session ends; nothing starts again
        // until the user starts it.
        SpeechManager.getInstance().finishSpeech(true);
    }

    /** Trigger type 2: listening starts at once, then wake-up is reset as in type 0. */
    public final void useAutoMode(boolean isWriteConfig) {
        // Recording is started before setWakeUp is called, and isWriteConfig is passed straight
        // through to setWakeUp.
        SpeechManager speech = SpeechManager.getInstance();
        speech.startRecord2();
        speech.setWakeUp(isWriteConfig);
    }

    /** Trigger type 3: the wake word while the voice assistant is on, otherwise manual. */
    public final void useCustomMode(Context context) {
        // The check runs on every call, so a change to the voice-assistant setting takes effect
        // the next time this mode is chosen.
        if (AppUtils.isVoiceAssistantEnabled(context)) {
            SpeechManager.getInstance().setWakeUp(true);
        } else {
            useManualMode();
        }
    }

    /** Home-page members this copy lacks: they run on the live HomePagePresenter (the full copy). */
    public final HomePagePresenter home() {
        // Every forwarded member below calls through this reference, so they all throw
        // NullPointerException while HomePagePresenter.instance is null.
        return HomePagePresenter.instance;
    }

    /**
     * GridAdapter.getView calls this for each cell, passing its column count, so cell sizes follow
     * the presenter's rules.
     */
    public static RelativeLayout.LayoutParams createItemLayoutParams(Context context, int columns) {
        return HomePagePresenter.createItemLayoutParams(context, columns);
    }

    /**
     * Successful results of requests started with this object as callback, such as code 4883 from
     * queryServerSerial, are handled by the presenter, not here.
     */
    public final void onSuccess(int requestCode, Object result) { home().onSuccess(requestCode, result); }
    public final void handleItemClick(int id) { home().handleItemClick(id); }
    public final void setupHomePage(int tabIndex) { home().setupHomePage(tabIndex); }
    public final void updateGridColumns() { home().updateGridColumns(); }
    public final void refreshIfNeeded() { home().refreshIfNeeded(); }
    public final int launchDiagnose(boolean login, int retryCount) { return home().launchDiagnose(login, retryCount); }
    public final void startDiagnosis(int type) { home().startDiagnosis(type); }
    public final void openH5Page(String title, String url, boolean appendParams) { home().openH5Page(title, url, appendParams); }
    public final void openReport() { home().openReport(); }
    public final void openDiagnosticRecords() { home().openDiagnosticRecords(); }
    public final void openToolbox() { home().openToolbox(); }
    public final void openVehicleVoltage() { home().openVehicleVoltage(); }
    public final void openSpecialFunction() { home().openSpecialFunction(); }
    public final void openSpecialFunctionMode() { home().openSpecialFunctionMode(); }
    public final void openTraditionalDiagnosis() { home().openTraditionalDiagnosis(); }
    public final void openMaintenanceDatabase() { home().openMaintenanceDatabase(); }
    public final void openBatteryPackTest() { home().openBatteryPackTest(); }
    public final void openSettings(Intent intent) { home().openSettings(intent); }
    public final void openSystemSettings() { home().openSystemSettings(); }
    public final void openFriendList() { home().openFriendList(); }
    public final void openShopWithSn(String sn, int shop) { home().openShopWithSn(sn, shop); }
    public final void openTpmsDiagnosis(Activity activity, int checkType) { home().openTpmsDiagnosis(activity, checkType); }

    /**
     * msgId is not read; only msg selects the action, and ids other than 2456, 10066322, 39318 and
     * 39319 are ignored.
     */
    public final void handleMessage(Object msgId, int msg, Object... args) {
        switch (msg) {
            // The "other" panel is hidden before the switch so that the page chosen below is not
            // drawn under it.
            case 2456: // open the page whose name is passed in args[0]
                if (context instanceof HomePageActivityNew) {
                    LinearLayout other = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
                    if (other != null) {
                        other.setVisibility(View.GONE);
                    }
                }

                // args[0] must be a non-null String: a null throws NullPointerException in the
                // string switch and any other type throws ClassCastException.
                switch ((String) args[0]) {
                    case "HistoryFragment":
                        // Throttle builds show the report screen for history, and other builds
                        // show the diagnostic records.
                        if (GDApplication.isThrottle) {
                            openReport();
                        } else {
                            openDiagnosticRecords();
                        }
                        break;
                    case "ProfileFragmentForThrottle":
                        openPersonalCenter();
                        break;
                    case "OtherFragment":
                        openOtherModules();
                        break;
                    case "ToolsFragmentNew":
                        openToolbox();
                        break;
                    case "CarIconFragmentForAll":
                        startDiagnosis(-1);
                        break;
                    case "VehicleVoltageActivity":
                        openVehicleVoltage();
                        break;
                    case "FeedbackActivity":
                    // Both page names fall through to the same feedback screen, opened from
                    // this.activity.
                    case "DiagnosticLogVehicleListFragment":
                        openFeedback(activity);
                        break;
                    // This case and the next two cast the parent to MainActivity, so they only
                    // work while this activity is hosted inside MainActivity. This case also
                    // resets the pager with setupHomePage(-1) after switching.
                    case "OtherFragmentInHome":
                        ((MainActivity) activity.getParent()).switchActivity(HomePageActivityNew.class, null);
                        setupHomePage(-1);
                        break;
                    case "HomePage":
                        ((MainActivity) activity.getParent()).switchActivity(HomePageActivityNew.class, null);
                        break;
                    case "CarIconFragmentForOnline":
                        refreshIfNeeded();
                        break;
                    case "CarIconFragmentForReset":
                        openSpecialFunction();
                        break;
                    case "RepairInfoFragment":
                        openMaintenanceDatabase();
                        break;
                    case "ReportActivity": // 开启报告界面
                        ((MainActivity) activity.getParent()).switchActivity(ReportActivity.class, null);
                        break;
                    case "InfoActivity":
                        InfoActivity.launch(activity);
                        break;
                    case "HelpActivity": // 帮助界面
                        ((MainActivity) activity.getParent()).switchActivity(HelpActivity.class, null);
                        break;
                    case "UpgradeFragmentForPro":
                    case "UpgradeFragment":
                        openUpgradeScreen();
                        break;
                    // In throttle builds the settings screen is opened right after the personal
                    // center, so it ends up on top.
                    case "MineFragment":
                        openPersonalCenter();
                        if (GDApplication.isThrottle) {
                            openSettings(null);
                        }
                        break;
                    // The result of resolveTab is dropped; it runs the full gate chain in
                    // checkDiagnosisPrerequisites with sumitFrom 0.
                    case "AutoDiagnoseFragment":
                        resolveTab(true);
                        break;
                    case "TestableModelsActivity":
                        TestableModelsActivity.launchChecked(activity);
                        break;
                    case "FriendListFragment":
                        openFriendList();
                        break;
                    default:
                        break;
                }
                break;
            // On the repair-info or info-center title only the bottom grid's adapter is told to
            // redraw. Any other title re-runs the home page's onResume.
            case 10066322:
                if (context instanceof HomePageActivityNew) {
                    int i = ((HomePageActivityNew) context).titleResId;

                    if (i == R.string.home_item_name_repairinfo
                            || i == R.string.home_info_center_text) {
                        if (bottomGrid != null) {
                            ((GridAdapter) bottomGrid.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        ((HomePageActivityNew) context).onResume();
                    }
                }
                break;
            // onResumeLogic runs only when the home page is the child currently shown by the
            // parent's LocalActivityManager, so calls from other tabs have no effect.
            case 39318:
                Activity top = activity;
                Activity currentActivity;
                if (top != null && top.getParent() != null) {
                    currentActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (currentActivity != null && currentActivity instanceof HomePageActivityNew) {
                        onResumeLogic();
                    }
                }
                break;
            // The latest-message dialog waits until the home page is current, the update dialog is
            // not showing and no logout dialog is showing. This keeps it from stacking on those
            // dialogs.
            case 39319:
                top = activity;
                if (top != null && top.getParent() != null) {
                    currentActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (currentActivity != null && currentActivity instanceof HomePageActivityNew
                            && !messageUtil.isUpdateDialogShowing() &&
                            (helper == null || !helper.isDialogShowing())) {

                        String messageTitle = PreferenceStore.getInstance(context).getString("latest_message_title");
                        String messageDetail = PreferenceStore.getInstance(context).getString("latest_message_detail_id");

                        CoreUtils.logDebug("yhx", "messageTitle=" + messageTitle + ",messageDetail=" + messageDetail);

                        // Both stored values are needed: the title is shown in the dialog and the
                        // detail id is passed on to the detail screen.
                        if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetail)) {
                            final String title = messageTitle;
                            final String detail = messageDetail;

                            // A new anonymous subclass is made on each call. Its detail click
                            // starts MessageDetailActivity with the "title" and "detailId" extras
                            // and then dismisses the dialog through the field.
                            messageDialog = new LatestMessageDialog(context) {
                                @Override
                                public void onDetailClicked() {
                                    Intent intent = new Intent(UpgradeActions.this.context, MessageDetailActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("detailId", detail);
                                    UpgradeActions.this.context.startActivity(intent);
                                    UpgradeActions.this.messageDialog.dismiss();
                                }
                            };
                            messageDialog.showMessage(messageTitle);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void openKeyProgrammer() {
        // A second tap within the double-click window returns before anything is launched or
        // tracked.
        if (NetworkUtils.isFastDoubleClick()) {
            return;
        }
        // If the assembly app is installed it is started directly through openAssemblyHome;
        // otherwise a download dialog is shown. The click is tracked in both cases.
        if (AppUtils.isAppInstalled(context, "com.xhorse.assembly")) {
            openAssemblyHome(context);
        } else {
            AppUtils.showDownloadAppDialog((BaseActivity) context, context.getString(R.string.key_program_app), null);
        }
        // Analytics
        Analytics analytics = Analytics.AnalyticsHolder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(context, analytics, "KeyProgrammerDiag", "Immo_Key_Programmer", "", 1);
    }

    public final void openRoxieAssistant() {
        // Needs both network and login. The brace placeholders stay in the string, and openH5Page
        // is asked to append parameters. Unlike openAutoGptPage, the URL carries label=71 and is
        // built before the WebView support check.
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (LoginHelper.requireLogin(context, 1)) {
            String openUrl = LaunchAiUtil.getLaunchAiDomainName(context) + "/#/?app_id={app_id}&sn={sn}&token={token}&access_token=&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign={sign}&from=pad&logintype=1&launld={launId}&label=71";
            if (LaunchAiUtil.isWebViewSupported(context)) {
                instance.openH5Page(context.getString(R.string.roxie_assistant), openUrl, true);
            }
        }
    }

    /**
     * Same gates as openRoxieAssistant, but the URL has no label parameter, puts sign after
     * launld, and is only built once WebView support is confirmed.
     */
    public final void openAutoGptPage() {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (LoginHelper.requireLogin(context, 1)) {
            if (LaunchAiUtil.isWebViewSupported(context)) {
                String openUrl = LaunchAiUtil.getLaunchAiDomainName(context) + "/#/?app_id={app_id}&sn={sn}&token={token}&access_token=&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&from=pad&logintype=1&launld={launId}&sign={sign}";
                instance.openH5Page(context.getString(R.string.auto_gpt), openUrl, true);
            }
        }
    }

    /**
     * Runs the checks for the home page each time it becomes visible: the APK update reminder, the
     * shop renewal reminder, the status check, the serial state query, and then grid refresh,
     * title, unpaid-order area and column update. The update reminder is skipped while the message
     * or logout dialog is up, while SoftVersionChecker shows its progress dialog or is installing,
     * or when MainActivity.skipUpdateCheck is set.
     */
    public final void onResumeLogic() {

        CoreUtils.logDebug("yhx", "HomePagePresenter.onResumeLogic enter.");

        if (messageDialog == null || !messageDialog.isShowing()) {
            if (helper == null || !helper.isDialogShowing()) {
                Dialog progressDialog = SoftVersionChecker.getInstance(context).progressDialog;
                CoreUtils.logDebug("yhx", "onResumeLogic.isProgressDialogShowing="
                        + (progressDialog != null && progressDialog.isShowing())
                        + "isInstall=" + SoftVersionChecker.getInstance(context).isInstalling);
                Dialog currentProgressDialog = SoftVersionChecker.getInstance(context).progressDialog;
                if (!(currentProgressDialog != null && currentProgressDialog.isShowing()) && !MainActivity.skipUpdateCheck
                        && !SoftVersionChecker.getInstance(context).isInstalling) {
                    // compare the stored apk info with the installed version
                    MessageDispatcher dispatcher = messageUtil;
                    // The stored "apk_soft_info" JSON is parsed into SoftwareInfo. hasNewVersion
                    // is true only when its versionNo is non-empty and StringUtils.isNewerVersion
                    // judges it newer than the installed version name. A missing or unparsable
                    // record gives false.
                    String apkSoftInfo = PreferenceStore.getInstance(dispatcher.context).getString("apk_soft_info");
                    boolean hasNewVersion;
                    if (!TextUtils.isEmpty(apkSoftInfo)) {
                        SoftwareInfo softInfo = (SoftwareInfo) android.os.JsonHelper.fromJson(apkSoftInfo, SoftwareInfo.class);
                        if (softInfo != null) {
                            String installedVersion = MessageDispatcher.getVersionName(dispatcher.context);
                            String versionNo = softInfo.getVersionNo();
                            hasNewVersion = !TextUtils.isEmpty(versionNo) && StringUtils.isNewerVersion(versionNo, installedVersion);
                        } else {
                            hasNewVersion = false;
                        }
                    } else {
                        hasNewVersion = false;
                    }
                    // The flag is written even when false, so a stale true from an earlier check
                    // is cleared once the installed version catches up.
                    PreferenceStore.getInstance(dispatcher.context).putBoolean("has_new_apk_version", hasNewVersion);
                    CoreUtils.logDebug("yhx", "checkRemindUpdateApk enter.isHasNewVersion=" + hasNewVersion);
                    // The update dialog is shown only when automatic checking is enabled;
                    // otherwise the stored flag is the only effect.
                    if (NetworkUtils.isAutoCheckEnabled(dispatcher.context) && hasNewVersion) {
                        dispatcher.showUpdateDialog(false);
                    }
                }
            }
        }

        // The renewal reminder needs "is_shop_remind" set and the Disable_Renewals_Online config
        // off. It is then also held back by the global block flag, by any showing update, logout
        // or message dialog, and by apkVersionFetched.
        if (PreferenceStore.getInstance(context).getBoolean("is_shop_remind", false)
                && !AppUtils.isConfigEnabled(context, "", "Disable_Renewals_Online")) {
            CoreUtils.logDebug("yhx", "isShowRemindShopRenewal isGetApkVersion=" + apkVersionFetched
                    + ",isGetAd=" + isAdFetched);
            if (!GDApplication.isRemindBlocked && !messageUtil.isUpdateDialogShowing()
                    && (helper == null || !helper.isDialogShowing())
                    && (messageDialog == null || !messageDialog.isShowing()) && !apkVersionFetched) {
                UpgradeChecker upgradeChecker = UpgradeChecker.getInstance(context);
                CoreUtils.logDebug("yhx", "showShopRemindDialog enter,upgradeNoticeDialog="
                        + upgradeChecker.upgradeNoticeDialog);
                if (!upgradeChecker.isDialogShowing(upgradeChecker.upgradeNoticeDialog)
                        && !upgradeChecker.isDialogShowing(upgradeChecker.remindDialog)) {
                    // Message what=2 is sent to UpgradeChecker's own handler, and only when
                    // neither its upgrade notice nor its remind dialog is already showing, so the
                    // two are never stacked.
                    upgradeChecker.handler.obtainMessage(2).sendToTarget();
                }
            }
        }
        if (NetworkUtils.isAutoCheckEnabled(context)) {
            StatusChecker.getInstance(this.context).check();
        }
        // A stored time of 0 is the default, meaning no query has been recorded, so queryState is
        // skipped until one is. After that it runs when AppUtils reports the time expired and
        // "enable_blacklist" (default true) is set.
        long lastQueryTime = PreferenceStore.getInstance(context).getLong("last_query_serialstate_time", 0L);
        if (lastQueryTime != 0
                && AppUtils.isQueryExpired(lastQueryTime)
                && PreferenceStore.getInstance(context).getBoolean("enable_blacklist", true)) {
            ShopRemindUtils.getInstance(context).queryState();
        }

        if (context instanceof HomePageActivityNew) {
            HomePageActivityNew homePage = (HomePageActivityNew) context;
            LinearLayout other = (LinearLayout) homePage.findViewById(R.id.other);
            // The pager is rebuilt only when a refresh is requested or "home_other" is 0, the
            // other panel exists and is visible, and home refresh is enabled globally. The
            // repair-info and info-center title states never rebuild it.
            if ((PreferenceStore.getInstance(context).getBoolean("is_need_refresh_home", false)
                    || PreferenceStore.getInstance(context).getInt("home_other", 1) == 0)
                    && other != null
                    && other.getVisibility() == View.VISIBLE && GDApplication.isHomeRefreshEnabled) {
                int i = homePage.titleResId;
                if (!(i == R.string.home_item_name_repairinfo ||
                        i == R.string.home_info_center_text)) {

                    // The current page index is saved before the adapter is replaced and set again
                    // afterwards, so the user stays on the same tab after the rebuild.
                    int currentItem = viewPager.getCurrentItem();
                    if (firstGrid != null && firstGrid.getAdapter() != null) {
                        ((GridAdapter) firstGrid.getAdapter()).setItems(((HomePageActivityNew) context).getDiagnoseMenuItems());
                    }
                    if (secondGrid != null && secondGrid.getAdapter() != null) {
                        ((GridAdapter) secondGrid.getAdapter()).setItems(((HomePageActivityNew) context).getServiceMenuItems());
                    }
                    if (bottomGrid != null && bottomGrid.getAdapter() != null) {
                        ((GridAdapter) bottomGrid.getAdapter()).setItems(((HomePageActivityNew) context).getToolMenuItems());
                    }
                    // A new HomePagerAdapter over viewCache is created and the tab strip is
                    // rebound to the pager, so tabs and pages match the refreshed cache.
                    HomePagerAdapter homePagerAdapter = new HomePagerAdapter(viewCache, homePage);

                    viewPager.setAdapter(homePagerAdapter);
                    tabStrip.setViewPager(viewPager);
                    viewPager.setCurrentItem(currentItem);
                }
            }
            // This branch covers layouts where the title bar shows the app title: the other panel
            // is hidden, or the device uses a single or compact home page.
            if ((other != null && other.getVisibility() == View.GONE)
                    || AppUtils.isSingleHomePage(this.context) || AppUtils.isCompactHomePage(this.context)) {
                String loginState = PreferenceStore.getInstance(context).getStringOrDefault("login_state", "0");
                // Because && binds tighter than ||, the right title area is left alone when logged
                // in ("login_state" is "1") or for the custom edition; in every other case it is
                // made visible.
                if (loginState != null && loginState.equals("1") || GDApplication.isCustomEdition) {
                    // not do anything
                } else {
                    homePage.setTitleRightVisible(true);
                }
                // The title is the app name, replaced by a variant name where a build flag or
                // stored soft name matches, followed by " V" and the installed versionName. If the
                // package lookup fails the version is "", so the title ends in " V". The eed
                // project flag replaces the whole result with its own string.
                if (!AppUtils.isTitleHidden(context) && !DeviceModelUtils.isTitleDisabled(context)) {
                    if (!GDApplication.hideHomeTitle && !GDApplication.hideVersionTitle) {
                        String projectName = AppNameUtil.getAppName(context);
                        String vesrion;
                        try {
                            vesrion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            vesrion = "";
                        }
                        if (GDApplication.isCustomEdition || AppUtils.useAppHomeTitle(context)
                                || AppUtils.isCustomTitleProduct(context)) {
                            // The resource is looked up by the name "app_home_title" at runtime,
                            // so any flavour that sets these flags must define that string or
                            // getString fails.
                            String update_proj = context.getResources().getString(context.getResources()
                                    .getIdentifier("app_home_title", "string", context.getPackageName()));
                            projectName = update_proj;
                        } else if ("X431HDIII_DFAC_APP".equals(PreferenceStore.getInstance(context).getStringOrDefault("apk_soft_name", ""))) {
                            projectName = projectName + " Pro5";
                        } else if (GDApplication.isXPad1001C) {
                            projectName = "X-PAD 1001C";
                        } else if (GDApplication.isCcxxoLc01) {
                            projectName = "CCXXO-LC01";
                        }
                        projectName = projectName + " V" + vesrion;

                        if (PreferenceStore.getInstance(context).getBoolean("is_eed_project", false)) {
                            projectName = context.getResources().getString(R.string.eed_home_title);
                        }
                        homePage.setTitleText(projectName);
                    }
                }
            } else {
                // When the title is not shown the three adapters are told to redraw in place. The
                // right title area is hidden unless the build is simple-home or throttle.
                if (secondGrid != null) {
                    if (!GDApplication.isSimpleHome && !GDApplication.isThrottle) {
                        homePage.setTitleRightVisible(false);
                    }
                    ((GridAdapter) this.secondGrid.getAdapter()).notifyDataSetChanged();
                }
                if (firstGrid != null) {
                    ((GridAdapter) this.firstGrid.getAdapter()).notifyDataSetChanged();
                }
                if (bottomGrid != null) {
                    ((GridAdapter) this.bottomGrid.getAdapter()).notifyDataSetChanged();
                }
            }
            // When the unpaid-order area is visible, a logged-in user gets a fresh order check,
            // while a logged-out user has the area hidden.
            if (homePage.findViewById(R.id.not_paid_area) != null
                    && homePage.findViewById(R.id.not_paid_area).getVisibility() == View.VISIBLE) {
                String loginState = PreferenceStore.getInstance(context).getStringOrDefault("login_state", "0");
                if (loginState != null && loginState.equals("1")) {
                    new UnpaidOrderChecker().checkUnpaidOrders(context);
                } else {
                    homePage.findViewById(R.id.not_paid_area).setVisibility(View.GONE);
                }
            }
            // Column counts are recalculated after every other step, inside the home-page branch
            // only.
            this.updateGridColumns();
        }
    }

    public LocationInfo location;
    public boolean isLoading = false;
    public int displayMode = 2;
    public int maxCount = 4;
    /**
     * Each message's what code is forwarded to MessageDispatcher.dispatch with the current
     * context; the message's other fields are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            MessageDispatcher.dispatch(UpgradeActions.this.context, message.what);
        }
    };

    /**
     * Only in the CN country code, with no loginInfo.dat in the base directory and no logged-in
     * user, does this show the unregistered-use dialog and return true. Callers such as
     * checkDiagnosisPrerequisites stop when it does; in every other case it returns false and
     * shows nothing.
     */
    public final boolean showAppUsageTip(final int mode) {
        int restCount;
        if (GDApplication.appUsageDisabled) {
            return false;
        }
        CoreUtils.logDebug("trace", "showAppUsageNumTip enter.");
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            File loginInfoFile = new File(StorageUtils.getBaseDir() + "loginInfo.dat");
            CoreUtils.logDebug("trace", "loginInfoFile.exists=" + loginInfoFile.exists());
            if (!loginInfoFile.exists() && !LoginHelper.isLoggedIn(this.context)) {
                // If the count file is missing, a map starting at 10 remaining uses is saved
                // through ConfigStore; otherwise the map is loaded from ConfigStore.
                String currentFile = StorageUtils.getBaseDir() + "appRestUsageNum.dat";
                if (!android.os.ComposeModifierHelpers.fileExists(currentFile)) {
                    HashMap<String, String> newMap = new HashMap<>();
                    newMap.put("未注册登录剩余使用次数", String.valueOf(10));
                    ConfigStore.save(newMap);
                    restCount = 10;
                } else {
                    HashMap<String, String> oldMap = ConfigStore.load();
                    try {
                        // A missing key passes null to Integer.valueOf, which throws
                        // NumberFormatException just as a non-numeric value does, so both fall
                        // back to 10.
                        restCount = Integer.valueOf(oldMap.get("未注册登录剩余使用次数")).intValue();
                    } catch (NumberFormatException e) {
                        CoreUtils.logThrowable(e);
                        restCount = 10;
                    }
                }
                this.tipDialog = new MessageDialog(this.context);
                // At zero or fewer remaining uses the dialog cannot be cancelled and gets no trial
                // button, which leaves login as the only way on.
                if (restCount <= 0) {
                    this.tipDialog.setCancelable(false);
                } else {
                    this.tipDialog.setCancelable(true);
                }
                this.tipDialog.setIcon(R.drawable.warning);
                String message = this.context.getString(R.string.remind_register_warn_message, restCount);
                this.tipDialog.setMessage(message);
                this.tipDialog.setNegativeButton(R.string.common_login, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        LoginHelper.redirectToLogin(UpgradeActions.this.context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The trial button starts the feature chosen by mode; mode 2 and values not listed
                // do nothing but track the click. The shown code does not decrease the stored
                // count here.
                if (restCount > 0) {
                    this.tipDialog.setNeutralButton(R.string.start_trial, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Mode 0 calls launchDiagnose(true, 0), going straight to the
                            // presenter without checkDiagnosisPrerequisites, so the usage tip is
                            // not shown again.
                            switch (mode) {
                                case 0:
                                    UpgradeActions.this.launchDiagnose(true, 0);
                                    break;
                                case 1:
                                    UpgradeActions.this.openTraditionalDiagnosis();
                                    break;
                                case 3:
                                    UpgradeActions.this.openSpecialFunctionMode();
                                    break;
                                case 4:
                                    UpgradeActions.this.openOnlineProgramming();
                                    break;
                                case 5:
                                    UpgradeActions actions = UpgradeActions.this;
                                    // The anti-theft entry repeats the trial-expiry, discontinued
                                    // and shared-device gates that the other entry points run
                                    // before opening a module.
                                    if (!actions.isTrialExpired() && !actions.showDiscontinuedNotice()
                                            && !ShareDeviceManager.checkShareDevice(actions.context)) {
                                        // The disclaimer has to be accepted once before anti-theft diagnosis opens
                                        if (!PreferenceStore.getInstance(actions.context).getBoolean("show_desclaimer", false)) {
                                            new DisclaimerDialogListener(actions.home()).show(actions.context, R.string.statement_title_txt,
                                                    com.zenmeno.core.R.string.text_desclaimer, R.string.text_agree,
                                                    R.string.forbidden, true);
                                        } else {
                                            DiagnoseFlowManager.getInstance().openDiagModuleSimple(actions.activity, "GUARD_THEFT", 0);
                                        }
                                        Analytics analytics = Analytics.Holder.INSTANCE;
                                        android.support.v4.media.MediaHelper.trackClick(actions.context, analytics, "\u9632\u76d7",
                                                "immo_diagnose", "", 1);
                                    }
                                    break;
                                case 6:
                                    UpgradeActions.this.openBatteryPackTest();
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // Cancelling dismisses the dialog and drops the field, so the next showAppUsageTip
                // builds a new one.
                this.tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        if (UpgradeActions.this.tipDialog != null) {
                            UpgradeActions.this.tipDialog.dismiss();
                        }
                        UpgradeActions.this.tipDialog = null;
                    }
                });
                this.tipDialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the cached status for the current serial (default "0"). It opens the new-energy screen
     * at once when the serial is not valid, or when the status is none of "0", "-1" or status two.
     * For example, a cached "0" goes to the server first, while a cached value that passes all
     * three tests opens directly.
     */
    public final void openNewEnergyHomePage() {
        String sn = AppUtils.getCurrentSerialNo(this.context);
        if (!NetworkUtils.isValidSerial(sn) || (!"0".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")) && !"-1".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")) && !FunctionStatusManager.isStatusTwo(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")))) {
            this.activity.navigateTo(NewEnergyActivity.class, null);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "新能源诊断", "new_energy_diagnosis", "", 2);
            return;
        }
        final String finalSn = sn;
        // The status fetch runs on the computation scheduler and its result comes back on the main
        // thread, so the dialog and navigation in onNext run on the UI thread.
        new ApiClient(GDApplication.appContext).fetchAllFuncStatus(finalSn, false).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public final void onError(Throwable e) {
                ToastUtils.show(UpgradeActions.this.context, R.string.common_network_error);
            }

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public final void onNext(Object o) {
                // The fresh status is cached under the same serial key first. A status-two answer
                // then shows a message dialog and stops, and any other answer opens the new-energy
                // screen and tracks it.
                String s2 = (String) o;
                CoreUtils.logDebug("trace", "onNext.s=" + s2);
                PreferenceStore.getInstance(GDApplication.appContext).putString("pdt_all_func_status" + finalSn, s2);
                if (FunctionStatusManager.isStatusTwo(s2)) {
                    MessageDialog dialog = new MessageDialog(UpgradeActions.this.context, UpgradeActions.this.context.getString(R.string.dialog_title_default), UpgradeActions.this.context.getString(R.string.fun_bug_message), true);
                    dialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new DialogDismissClickListener(UpgradeActions.this, dialog));
                    dialog.show();
                    return;
                }
                UpgradeActions.this.activity.navigateTo(NewEnergyActivity.class, null);
                Analytics analytics = Analytics.Holder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(UpgradeActions.this.context, analytics, "新能源诊断", "new_energy_diagnosis", "", 2);
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    /**
     * Nothing happens without a ready network. UrlFormatter fills the brace placeholders (user,
     * token, app id, version, coordinates) before the page opens, while the tracking call records
     * the unfilled template.
     */
    public final void openShareRepairPage(String title) {
        if (NetworkUtils.isNetworkReady(this.context)) {
            NormalWebActivity.startWebActivityWithoutHome((Activity) this.context, UrlFormatter.formatUrl((BaseActivity) this.context, "https://station.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}"), title);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "新能源工位", "new_energy_station", "https://station.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}", 2);
        }
    }

    /**
     * When the brand is hidden, the brand prefix is stripped from the warning text in both letter
     * cases before the dialog is built.
     */
    public final void showTechToTechWarning() {
        String title = this.context.getString(R.string.warning);
        String message = this.context.getString(R.string.techtotech_warning);
        if (GDApplication.hideBrandName) {
            message = message.replace("X-431", "").replace("x-431", "");
        }
        MessageDialog warnDialog = new MessageDialog(this.activity, title, message, false);
        warnDialog.setPositiveButton(R.string.agree, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Agreeing opens the ObveVia chat when it is available and the IM screen
                // otherwise; declining only closes the dialog.
                if (AppUtils.isObveViaAvailable(UpgradeActions.this.activity)) {
                    UpgradeActions.this.activity.navigateTo(ObveViaActivity.class, null);
                } else {
                    UpgradeActions.this.activity.navigateTo(IMActivity.class, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        warnDialog.setNegativeButton(R.string.decline, true, (View.OnClickListener) null);
        warnDialog.show();
    }

    /**
     * Checks run in this order: trial expiry, discontinued notice, standalone mode, then shared
     * device. Only when all pass does the reset module open and the click get tracked.
     */
    public final void openOnlineProgramming() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (AppUtils.isStandaloneMode(this.context)) {
            return;
        }
        if (!ShareDeviceManager.checkShareDevice(this.context)) {
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, DiagnoseFlowManager.resetFragmentName, 0);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "在线编程", "online_programming", "", 2);
        }
    }

    /**
     * Returns -1 when the start is refused and 160 when a permission check and start were
     * requested. sumitFrom chooses the route: 30 skips the first branch; 80 or 90 start from the
     * parent MainActivity's current child; otherwise fromId is 4873, 4880 for 20 or 4881 for 30.
     * For example, sumitFrom 30 with another module current reaches mode 1 with fromId 4881.
     */
    public final int startDiagnosis(Activity targetActivity, boolean isInnerDiag, int sumitFrom) {
        // A repeated tap within 800 ms, as judged by AppUtils.isFastClick, is refused before any
        // other check.
        if (AppUtils.isFastClick(800L, 2321)) {
            return -1;
        }
        if (showDiscontinuedNotice() || isSerialEmpty(targetActivity)) {
            return -1;
        }
        // An unavailable device with no network shows the network toast; shared-device mode
        // refuses silently, as checkShareDevice handles its own notice.
        if (AppUtils.isDeviceUnavailable(targetActivity) && !NetworkUtils.isNetworkAvailable(targetActivity)) {
            ToastUtils.showToast(targetActivity, R.string.common_network_unavailable);
            return -1;
        } else if (ShareDeviceManager.checkShareDevice(this.context)) {
            return -1;
        } else {
            if (30 != sumitFrom && (!DialogShower.canShow(targetActivity) || !AppUtils.isSoftReady() || !isInnerDiag)) {
                if ((80 == sumitFrom || 90 == sumitFrom) && (targetActivity.getParent() instanceof MainActivity)) {
                    DiagnoseFlowManager.getInstance().checkPermissionThenStart(((MainActivity) targetActivity.getParent()).getCurrentActivity(), 0, 0, sumitFrom);
                } else {
                    DiagnoseFlowManager.getInstance().checkPermissionThenStart(targetActivity, 0, 0, sumitFrom);
                }
            } else if (DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                DiagnoseFlowManager.getInstance().checkPermissionThenStart(targetActivity, 0, 0, sumitFrom);
            } else {
                int fromId = 4873;
                if (20 == sumitFrom) {
                    fromId = 4880;
                } else if (30 == sumitFrom) {
                    fromId = 4881;
                }
                DiagnoseFlowManager.getInstance().checkPermissionThenStart(targetActivity, 1, fromId, sumitFrom);
            }
            Analytics analytics = Analytics.Holder.INSTANCE;
            // The analytics label depends on the source: sumitFrom 30 is recorded under the cloud
            // diagnosis label, and any other value under the smart diagnosis label.
            analytics.record(AppUtils.getDiagSerial(targetActivity), 30 == sumitFrom ? "云诊车" : "智能诊断");
            return 160;
        }
    }

    /**
     * Without network it only toasts and tracks nothing. Without ObveVia it opens the built-in
     * online service; with ObveVia it needs login and then opens the IM service screen. In both
     * cases the click is tracked.
     */
    public final void openOnlineService() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showToast(this.context, R.string.common_network_unavailable);
            return;
        }
        if (!AppUtils.isObveViaAvailable(this.activity)) {
            OnlineServiceActivity.launch(this.activity);
        } else if (LoginHelper.requireLogin(this.context, 1)) {
            this.activity.navigateTo(com.renvenix.im.OnlineServiceActivity.class, SuperActivity.createIntent(this.activity));
        }
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "在线客服", "Online_Help", "", 1);
    }

    public final void openOperationTips() {
        // The tips URL gets the device style id and theme 1 added as query parameters before the
        // web page opens; the tracking call records the built URL.
        String url = NetworkUtils.UrlBuilder.build(false, "http://tips.example/newmain/detail?dataType=3&source=app", "style", "" + NetworkUtils.UrlBuilder.getStyleId(this.context), "theme", "1");
        NormalWebActivity.startWebActivityWithoutHome((Activity) this.context, url, this.context.getString(R.string.operation_tips));
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "操作技巧", "Operating_skills", url, 2);
    }

    /**
     * Gates diagnosis in order: pending config-soft choice for this serial (opening the chooser
     * when logged in), trial expiry, vehicle block, unregistered-use tip in mode 0, then shared
     * device. Any gate that stops returns -1; otherwise the result of launchDiagnose is returned.
     */
    public final int checkDiagnosisPrerequisites(boolean isInnerDiag, int sumitFrom) {
        if (PreferenceStore.getInstance(this.context).getBoolean("is_need_choose_config_soft" + AppUtils.getCurrentSerialNo(this.context), false)) {
            if (LoginHelper.requireLogin(this.context, 1)) {
                this.context.startActivity(new Intent(this.context, ChooseSysConfigSoftActivity.class));
            }
            return -1;
        } else if (isTrialExpired()) {
            return -1;
        } else {
            if (AppUtils.isVehicleBlocked(this.context)) {
                return -1;
            }
            if (showAppUsageTip(0)) {
                return -1;
            }
            if (ShareDeviceManager.checkShareDevice(this.context)) {
                return -1;
            }
            return launchDiagnose(isInnerDiag, sumitFrom);
        }
    }

    public final void openUpgradeCenter(Activity sourceActivity) {
        // "refresh_upgrade" is cleared before switching so the upgrade screen does not refresh
        // again on this entry.
        PreferenceStore.getInstance(this.context).putBoolean("refresh_upgrade", false);
        Intent intent = new Intent(this.context, UpgradeActivity.class);
        intent.putExtra("renteBexId", "");
        MainActivity parent = (MainActivity) this.activity.getParent();
        // The intent with the empty "renteBexId" extra is only passed when sourceActivity is
        // non-null; a null source switches with no intent. The parent must be a MainActivity.
        parent.switchToActivity(UpgradeActivity.class, sourceActivity == null ? null : SuperActivity.attachIntent(sourceActivity, intent));
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "软件升级", "upgrade_center", "", 1);
    }

    public final void openOtherModules() {
        // Red and Phoenix devices get their own Other screens. Pro3s or Max devices, or builds
        // with other modules, tools or visible features, get the generic one. Everything else
        // resets the home pager instead.
        if (AppUtils.isRedDevice(this.context)) {
            this.activity.navigateTo(OtherActivityForRed.class, null);
        } else if (AppUtils.isPhoenixDevice(this.context)) {
            this.activity.navigateTo(OtherActivityForPhoenixPro.class, null);
        } else if (AppUtils.isPro3sDevice(this.context) || AppUtils.isMaxDevice(this.context) || GDApplication.hasOtherModules || GDApplication.hasOtherTools || (GDApplication.hasOtherFeatures && !GDApplication.hideOtherFeatures)) {
            this.activity.navigateTo(OtherActivity.class, null);
        } else {
            setupHomePage(-1);
        }
        if (AppUtils.isVideoSupported(this.context, "", "Autodata_Vedio")) {
            synchronized (FloatingButtonUtil.class) {
            }
        }
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "其他", "Other Modules", "", 1);
    }

    /**
     * After the trial, discontinued and shared-device gates, a valid package for the stored serial
     * opens the module matching the EV_RESET key. A valid package with any other key opens nothing
     * but is still tracked, and an invalid package shows the serial dialog.
     */
    public final void startEvReset(String key) {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (!ShareDeviceManager.checkShareDevice(this.context)) {
            if (SoftDatabase.getInstance(this.context).queryPackage(key, PreferenceStore.getInstance(this.context).getValue("serialNo")).valid) {
                if ("EV_RESET_COMPA".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "COMPA_CHECK", 0);
                } else if ("EV_RESET_DCDC".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "DCDC_CHECK", 0);
                } else if ("EV_RESET_OBC".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "OBC_CHECK", 0);
                } else if ("EV_RESET_MHEV".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "TEST48V_CHECK", 0);
                } else if ("EV_RESET_BCR".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "BCR_CHECK", 0);
                } else if ("EV_RESET_HVPO".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "HVPO_CHECK", 0);
                }
            } else {
                AppUtils.launchSerialDialog(this.activity, key, null);
            }
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, key, key, "", 3);
        }
    }

    public final void openPersonalCenter() {
        // Pro devices open the profile fragment inside the settings activity. Throttle builds need
        // login and switch the parent tab, and all others open MineActivity.
        if (DeviceModelUtils.isProDevice()) {
            Intent intent = SuperActivity.createIntent(this.activity);
            intent.putExtra("fragmentName", ProfileFragment.class.getName());
            this.activity.navigateTo(SettingActivityForMacto.class, intent);
        } else if (GDApplication.isThrottle) {
            if (LoginHelper.requireLogin(this.activity, 1)) {
                ((MainActivity) this.activity.getParent()).switchToActivity(ProfileActivityForThrottle.class, null);
            }
        } else {
            this.activity.navigateTo(MineActivity.class, SuperActivity.createIntent(this.activity));
        }
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "个人中心", "personal_center", "", 1);
    }

    /**
     * An empty serial returns silently. Otherwise network, login and account authority are checked
     * in turn. The shop title depends on the build, the alternate shop adds "&no_launch=true", and
     * a null URL is only logged.
     */
    public final void openShoppingCenterRenewal(String serial) {
        if (!StringUtils.isEmpty(serial)) {
            CoreUtils.logDebug("trace", "startGotoShoppingCenterRenewal.sn=" + serial + "mContext=" + this.context);
            if (!DeviceModelUtils.isNetworkConnected(this.context)) {
                Toast.makeText(this.context, R.string.common_network_unavailable, 0).show();
            } else if (LoginHelper.requireLogin(this.context, 1)) {
                if (!AccountManager.getInstance().checkAuthority(this.context)) {
                    ToastUtils.showToast(this.context, R.string.unsuppport_authority);
                    return;
                }
                String url = AppUtils.getShoppingUrl(this.context, serial, 0);
                String titleFromKey = this.context.getResources().getString(R.string.mall);
                if (AppUtils.isLaunchShop(this.context)) {
                    titleFromKey = this.context.getResources().getString(R.string.launch_shop);
                } else if (GDApplication.useAlternateShop) {
                    titleFromKey = this.context.getResources().getString(R.string.maneti_shop);
                    url = url + "&no_launch=true";
                } else if (AppUtils.isServiceModeA() || AppUtils.isServiceModeB() || AppUtils.isServiceModeC(this.context)) {
                    titleFromKey = this.context.getResources().getString(R.string.Software_ervices);
                }
                if (url != null) {
                    // "&customer=only_card" is appended to every URL opened here, after any
                    // no_launch flag.
                    NormalWebActivity.startWebActivityWithoutHome(this.activity, url + "&customer=only_card", titleFromKey);
                    Analytics.Holder.INSTANCE.record(serial, this.context.getResources().getString(R.string.store));
                    AnalyticsReporter.trackFuncClick("store", url, 1);
                    return;
                }
                CoreUtils.logErrorTag("shop", "getShoppingUrlByKey is null");
            }
        }
    }

    /**
     * These values are the viewCache keys: typeOne for the page from buildFirstGrid, and typeTwo
     * for buildSecondGrid when logged in.
     */
    public int typeOne = 1, typeTwo = 2, typeThree = 3;
    public boolean hasFeatureK;
    public app.dialog.MessageDialog confirmDialog;
    public HomeDelegate homeDelegate;

    /**
     * flag becomes isInnerDiag, and sumitFrom is fixed at 0, matching the home page's
     * auto-diagnose entry.
     */
    public final int resolveTab(boolean flag) {
        return checkDiagnosisPrerequisites(flag, 0);
    }

    public final void openCustomerFeedback() {
        activity.launchActivity(FeedbackFromCustomersActivity.class, SuperActivity.getLaunchArgs(activity));
    }

    /**
     * Returns true only when the offline check is enabled, the device is offline, and
     * showExpiryNotice finds the 30-day limit passed. Time stamps are read from files in the
     * per-serial data path, and every other path returns false.
     */
    public final boolean isTrialExpired() {
        if (!com.renvenix.x431pro.utils.NetworkUtils.isOfflineCheckEnabled(context)) {
            return false;
        }


        final String sn = PreferenceStore.getInstance(context)
                .getString("serialNo");

        final String id = com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn);


        String o_data = app.device2.AreaUpdater.readValue(id, "online_time");

        String off_data = app.device2.AreaUpdater.readValue(id, "offline_time");

        // Online: clear the reminders and stamp both times. Offline: compare against the last stamp.
        if (com.renvenix.x431pro.utils.NetworkUtils.isNetworkConnected(context)) {

            // While online, the three reminder markers are reset so each offline reminder can
            // appear again. Both stamps are set to the same current time, so the next offline
            // period is measured from this moment.
            PreferenceStore.getInstance(context).putString("close_dialog_time_15day", "");
            PreferenceStore.getInstance(context).putString("day5_notice", "0");
            PreferenceStore.getInstance(context).putString("day10_notice", "0");
            final Long current = System.currentTimeMillis();

            app.device2.AreaUpdater.writeValue(String.valueOf(current).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "online_time");

            app.device2.AreaUpdater.writeValue(String.valueOf(current).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "offline_time");
        } else {

            // Offline, the offline stamp is used first and the online stamp only if it is empty.
            // Elapsed time is measured from whichever is found.
            if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(off_data)) {


                try {
                    // The current time is passed first and the stored stamp second, so
                    // showExpiryNotice subtracts them to get elapsed time. A non-numeric stamp, or
                    // a parse error inside the notice, is caught and gives false.
                    return showExpiryNotice(System.currentTimeMillis(), Long.parseLong(off_data));
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return false;
            }
            if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(o_data)) {


                try {
                    return showExpiryNotice(System.currentTimeMillis(), Long.parseLong(o_data));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached when no offline stamp exists, or when the online stamp fails to parse; the
            // offline stamp is set to now so later checks have a start point.
            app.device2.AreaUpdater.writeValue(String.valueOf(System.currentTimeMillis()).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "offline_time");

        }
        return false;
    }

    public final void openAssemblyHome(Context context) {
        // A null context returns before anything is built, but the extras below read preferences
        // through this.context, so the field must also be set.
        if (context == null) return;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.xhorse.assembly", "com.xhorse.assembly.home.HomeActivity"));
        intent.putExtra("theme", PreferenceStore.getInstance(this.context).getInt("web_theme_color", 0));
        intent.putExtra("userId", PreferenceStore.getInstance(this.context).getString("user_id"));

        // When no access token is available a fixed fallback value is sent as "token".
        String token = !TextUtils.isEmpty(app.device2.LoginHelper.getAccessToken2()) ? app.device2.LoginHelper.getAccessToken2() : "6021";
        intent.putExtra("token", token);
        intent.putExtra("snList", com.renvenix.x431pro.utils.SerialListUtils.getSerialList(this.context));

        // Latitude and longitude extras are added only when a last known location exists.
        LocationInfo location = LocationManager.getInstance().getLastLocation(this.context);

        if (location != null) {
            intent.putExtra("latitude", location.getLat());
            intent.putExtra("longitude", location.getLon());
        }

        intent.setAction("android.intent.action.MAIN");
        context.startActivity(intent);
        // Once the external app is started, any running speech session is ended when the voice
        // assistant is enabled.
        if (com.renvenix.x431pro.utils.AppUtils.isVoiceAssistantEnabled(context)) {
            app.speech.SpeechManager.getInstance().finishSpeech(true);
        }
    }


    /**
     * Builds the result for each request code: 4883 queries serial info for the stored serial.
     * 4884 to 4887 post a JSON body with device_id and, when a user is stored, email, to different
     * portal paths. 4885 and 4886 add the current car's vin, manufacturer, model and year, and
     * 4886 adds currentKey as "term". Any other code returns null.
     */
    @Override
    public final Object doInBackground(int code) throws app.http.RequestException {
        switch (code) {
            case 4883:
                final String sn = PreferenceStore.getInstance(context)
                        .getString("serialNo");
                return new request.SerialInfoRequest(context).querySerialInfo(sn);

            case 4884: {
                JSONObject jsonObject = new JSONObject();

                // A JSONException only prints its trace, so the body is still posted with whatever
                // fields were added before the failure.
                try {


                    jsonObject.put("device_id",
                            PreferenceStore.getInstance(context).getString("serialNo"));

                    UserInfo user = PreferenceStore.getInstance(context).getObject(UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/view/dashboard", jsonObject.toString());

            }

            case 4885: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            PreferenceStore.getInstance(context).getString("serialNo"));

                    UserInfo user = PreferenceStore.getInstance(context).getObject(UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }

                    // All four car fields are added only when DiagnoseFlowManager has a current
                    // car; without one, only device_id and email are sent.
                    if (app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo() != null) {
                        jsonObject.put("vin", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getVin());
                        jsonObject.put("manufacturer", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getCar_series());
                        jsonObject.put("model", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getModel());
                        jsonObject.put("year", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getYear());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/view/tools", jsonObject.toString());

            }
            case 4886: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            PreferenceStore.getInstance(context).getString("serialNo"));

                    UserInfo user = PreferenceStore.getInstance(context).getObject(UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }

                    if (app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo() != null) {
                        jsonObject.put("vin", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getVin());
                        jsonObject.put("manufacturer", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getCar_series());
                        jsonObject.put("model", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getModel());
                        jsonObject.put("year", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getYear());
                    }

                    jsonObject.put("term", currentKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/view/diagnosticTroubleCode", jsonObject.toString());

            }
            case 4887: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            PreferenceStore.getInstance(context).getString("serialNo"));

                    UserInfo user = PreferenceStore.getInstance(context).getObject(UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/ping", jsonObject.toString());

            }

        }


        return null;
    }

    public final void openFunctionPage(String str, String str2, int i) {
        Intent intent = new Intent();
        intent.putExtra("activity_title", str);
        intent.putExtra("publicmenu", "publicmenu");
        intent.putExtra("functionCode", str2);
        // "target_model" is added only for positive values, so 0 or a negative value leaves the
        // module to choose its own.
        if (i > 0) {
            intent.putExtra("target_model", i);
        }
        // When no activity is set, the context is cast to Activity, so the context must then be an
        // Activity.
        Activity superActivity = activity;
        if (superActivity == null) {
            superActivity = (Activity) context;
        }
        app.diag.DiagnoseFlowManager.getInstance().openDiagModule(superActivity, app.diag.DiagnoseFlowManager.PUBLIC_MENU_MODE, 0, intent);
    }

    public final void connectSerial(int type) {

        // Demo and lite editions get a "service not available" message. Others need network, a
        // stored serial and login before a serial is picked and passed with type to
        // openShopWithSn.
        if ((com.renvenix.x431pro.utils.AppUtils.isDemoMode()) || (com.renvenix.x431pro.utils.AppUtils.isLiteEdition())) {
            ToastUtils.showMessage(context, R.string.service_not_available);
        } else {

            if (!app.device2.DeviceModelUtils.isNetworkAvailable(context)) {
                Toast.makeText(context,
                        com.renvenix.x431.diag.R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }

            if (isSerialEmpty(context)) return;

            if (app.device2.LoginHelper.requireLogin(context, 1)) {


                PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                String car = preferenceStore.getString("carSerialNo");
                String heavy = preferenceStore.getString("heavydutySerialNo");
                String car_ = preferenceStore.getString("carAndHeavydutySerialNo");

                // A choice is needed when both car and heavy-duty serials are set and either the
                // combined serial is empty or the two differ. For example, car "A", heavy "B"
                // gives true. Car "A", heavy "A", combined "A" gives false. Car "A", heavy "A"
                // with an empty combined serial still gives true.
                final boolean isCarTruck = !com.renvenix.x431pro.utils.StringUtils.isEmpty(car) &&
                        !com.renvenix.x431pro.utils.StringUtils.isEmpty(heavy) &&
                        (com.renvenix.x431pro.utils.StringUtils.isEmpty(car_) || !car.equals(heavy));


                // Both a car and a heavy-duty serial are set: let the user pick one first
                if (isCarTruck) {

                    // The vehicle query lets the user pick a serial, and the callback passes the
                    // chosen value to openShopWithSn with the same type.
                    app.diag.DiagnoseFlowManager.getInstance().startVehicleQuery(context, new callback.TokenCallback() {
                        @Override
                        public final void onResult(String token) {
                            openShopWithSn(token, type);
                        }
                    });
                } else {
                    openShopWithSn(com.renvenix.x431pro.utils.AppUtils.getDefaultSerialNo(context), type);
                }
            }
        }
    }

    public final void resetSerialState() {
        app.diag.DiagnoseFlowManager.getInstance();
        // Starts diagnosis through the presenter with isInnerDiag true and sumitFrom 20; the
        // result is not used.
        launchDiagnose(true, 20);
    }

    public final void launchMainPage() {
        // Opens TPMS diagnosis from this activity with checkType 0.
        openTpmsDiagnosis(activity, 0);
    }

    public final void openUpgradeScreen(Object... args) {
        // Calling with any argument makes the source null, so openUpgradeCenter switches without
        // an intent; with no arguments this activity is the source.
        Activity upgrade = args.length > 0 ? null : (Activity) activity;
        LocalActivityManager manager = ((MainActivity) activity.getParent()).getLocalActivityManager();
        Activity childActivity = manager.getActivity("UpgradeActivity");
        // If UpgradeActivity is already hosted and is not showing its download fragment, the
        // parent switches to it first. A running download page is left in place, and
        // openUpgradeCenter then runs in every case.
        if (null != childActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) childActivity;
            app.upgrade.DownloadFragment downFragment = (app.upgrade.DownloadFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(app.upgrade.DownloadFragment.class.getName());
            //如果不是下载页面则进行切换
            if (null == downFragment) {

                ((MainActivity) activity.getParent()).switchActivity(UpgradeActivity.class);
            }
        }
        openUpgradeCenter(upgrade);
    }

    public final void checkSerialAndProceed() {

        // Trial expiry, discontinued notice and shared-device mode each stop the flow before any
        // serial is read.
        if (isTrialExpired()) return;

        if (showDiscontinuedNotice()) return;

        if (app.iot.ShareDeviceManager.checkShareDevice(context)) return;

        String car = PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavy = PreferenceStore.getInstance(context).getString("heavydutySerialNo");


        // When car and heavy-duty serials both exist and differ, the user picks one first. The
        // pick is stored as both "serialNo" and "savedUpgradeSerialNo", then opens IMMO_PROG when
        // immobiliser programming is supported and the RESETPROG software module otherwise.
        if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(car) && !com.renvenix.x431pro.utils.StringUtils.isEmpty(heavy) && !car.equals(heavy)) {
            app.dialog.ItemPickerDialog pickerDialog = new app.dialog.ItemPickerDialog(context, car, heavy) {

                @Override
                public final void onSerialSelected(String sn) {
                    PreferenceStore.getInstance(UpgradeActions.this.activity).putString("serialNo", sn);
                    PreferenceStore.getInstance(UpgradeActions.this.activity).putString("savedUpgradeSerialNo", sn);

                    if (com.renvenix.x431pro.utils.AppUtils.supportsImmo(UpgradeActions.this.activity, sn)) {
                        app.diag.DiagnoseFlowManager.getInstance().openDiagModuleSimple(UpgradeActions.this.activity, "IMMO_PROG", 0);
                    } else
                        com.renvenix.x431pro.utils.AppUtils.openSoftwareModule(UpgradeActions.this.activity, "RESETPROG", null);
                }
            };
            pickerDialog.show();

        } else {

            // With a single serial, the same choice is made directly for the current serial
            // without a dialog.
            if (com.renvenix.x431pro.utils.AppUtils.supportsImmo(activity, com.renvenix.x431pro.utils.AppUtils.getCurrentSerialNo(context)))
                app.diag.DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "IMMO_PROG", 0);
            else com.renvenix.x431pro.utils.AppUtils.openSoftwareModule(activity, "RESETPROG", null);
        }
    }


    public final void queryServerSerial() {
        // With local serial info the battery pack test opens at once. Otherwise a loading dialog
        // is shown and request 4883 is started with this object as callback; doInBackground builds
        // it, and onFailure dismisses the loading dialog.
        if (com.renvenix.x431pro.utils.AppUtils.hasLocalSerialInfo(context)) {
            openBatteryPackTest();
        } else {
            app.dialog.LoadingDialog.showLoading(context);
            request.RequestManager.getInstance(context).request(4883, true, this);
        }
    }

    public final void openWorkOrder(String plate) {
        // The flow manager's state and all work-order fields are cleared before the work-order
        // screen opens with the plate, so values from an earlier order do not carry over.
        app.diag.DiagnoseFlowManager flowManager = app.diag.DiagnoseFlowManager.getInstance();
        flowManager.resetState();
        flowManager.workOrderNo = "";
        flowManager.workOrderVin = "";
        flowManager.workOrderPlate = "";
        flowManager.workOrderInfo = null;
        flowManager.workOrderItems.clear();
        Bundle bundle = new Bundle();
        bundle.putString("plate", plate);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        com.renvenix.x431pro.utils.AppUtils.startActivityWithIntent(activity, WorkOrderActivity.class, intent);
    }

    /**
     * Inflates a grid page, assigns it to bottomGrid and fills it with items. It is stored in
     * viewCache under typeTwo when login is true and under key 0 otherwise. A tap forwards the
     * item's menuId to handleItemClick and, when logged in, records the click by menuId, or by
     * titleResId when menuId is 0.
     */
    public final void buildSecondGrid(List<app.net.HomeItem> items, boolean login) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(com.renvenix.x431.diag.R.layout.other_activity_for_padiii_plus, null);
        bottomGrid = (GridView) layout.findViewById(com.renvenix.x431.diag.R.id.gridView);
        GridAdapter adapter = new GridAdapter(context);
        adapter.setItems(items);
        bottomGrid.setAdapter(adapter);
        bottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View view, int index, long count) {
                // The item is read from the adapter's current list at tap time, so a later
                // setItems changes which item a position maps to.
                handleItemClick(adapter.items.get(index).menuId);
                if (login)
                    app.device2.DeviceModelUtils.recordMenuClick(context, adapter.items.get(index).menuId == 0 ? adapter.items.get(index).titleResId : adapter.items.get(index).menuId);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
        viewCache.put(login ? typeTwo : 0, layout);
    }

    public final void openFeedback(BaseActivity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * Same construction as buildSecondGrid, but the grid goes into secondGrid and the page is
     * always stored under typeOne, whatever the login value.
     */
    public final void buildFirstGrid(List<app.net.HomeItem> items, boolean login) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(com.renvenix.x431.diag.R.layout.other_activity_for_padiii_plus, null);
        secondGrid = (GridView) layout.findViewById(com.renvenix.x431.diag.R.id.gridView);
        GridAdapter adapter = new GridAdapter(context);
        adapter.setItems(items);
        secondGrid.setAdapter(adapter);
        secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View view, int index, long count) {
                handleItemClick(adapter.items.get(index).menuId);
                if (login)
                    app.device2.DeviceModelUtils.recordMenuClick(context, adapter.items.get(index).menuId == 0 ? adapter.items.get(index).titleResId : adapter.items.get(index).menuId);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
        viewCache.put(typeOne, layout);
    }


    /**
     * Returns true after showing the notice when diagnosis is discontinued, and callers stop on
     * true.
     */
    public final boolean showDiscontinuedNotice() {
        if (com.renvenix.x431pro.utils.AppUtils.isDiagnoseDiscontinued(context)) {
            new CustomDismissDialog(context).show(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
            return true;
        }
        return false;
    }

    public final boolean isSerialEmpty(Context context) {
        String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        String ready_sn = PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
        String car = PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavy = PreferenceStore.getInstance(context).getString("heavydutySerialNo");
        // Only when all four stored serials are empty does this show the toast and return true.
        // Any one non-empty serial counts as present.
        if (TextUtils.isEmpty(serialNo) && TextUtils.isEmpty(car) && TextUtils.isEmpty(ready_sn) && TextUtils.isEmpty(heavy)) {
            ToastUtils.showMessage(context, R.string.sos_serial_empty);
            return true;
        }
        return false;
    }

    @Override
    public final void onFailure(int code, int action, Object error) {
        // The loading dialog is dismissed first for every failure. Only actions -400, -200 and
        // -999 add an error toast, with -400 reporting no network and the other two a network
        // error.
        app.dialog.LoadingDialog.dismissLoading(context);
        switch (action) {
            case -400:
                if (context != null)
                    ToastUtils.showError(context, R.string.common_network_unavailable);
                break;
            case -200:
                if (context != null)
                    ToastUtils.showError(context, R.string.common_network_error);
                break;
            case -999:
                if (context != null)
                    ToastUtils.showError(context, R.string.common_network_error);
                break;
        }
    }
    public GridView extraGrid;

    public static boolean apkInfoMissing = false;
    public int modeOne = 1;

    public boolean hasOptionalFeature;
    public boolean hasExtraFeature;
    public boolean isVisible;

    /**
     * Does the same as the handler field: each message's what code is passed to
     * MessageDispatcher.dispatch with the outer context.
     */
    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    }

    /**
     * Renders HomeItem cells for the home grids. columns (default 5) sizes each cell through
     * createItemLayoutParams, and itemParams is one full-size layout shared as the background
     * layout of local items.
     */
    public static final class GridAdapter extends BaseAdapter {
        public Context context;
        public int columns = 5;
        public List<HomeItem> items;
        public RelativeLayout.LayoutParams itemParams;

        public GridAdapter(Context ctx) {
            context = ctx;
            itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            itemParams.setMargins(0, 0, 0, 0);
        }

        /**
         * Replacing the list redraws the grid at once, which is what onResumeLogic relies on when
         * it refills the three grids.
         */
        public final void setItems(List<HomeItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list counts as empty, so getView is not called before setItems. getItem,
            // however, throws if called while the list is null.
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            HomeItem item = items.get(position);
            RelativeLayout root = (RelativeLayout) convertView;
            // A recycled view is reused except for remote items with a .gif icon URL, which always
            // get a newly inflated view.
            if (root == null || (item.isRemote && !StringUtils.isEmpty(item.iconUrl) && item.iconUrl.toLowerCase().endsWith(".gif"))) {
                root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_other, null);
            }
            RelativeLayout container = (RelativeLayout) root.findViewById(com.renvenix.location.R.id.container);
            RelativeLayout onlyIconArea = (RelativeLayout) root.findViewById(R.id.only_icon_area);
            RelativeLayout iconArea = (RelativeLayout) root.findViewById(R.id.icon_area);

            TextView title = (TextView) root.findViewById(androidx.room.R.id.text);
            TextView tipNum = (TextView) root.findViewById(R.id.tip_num);
            ImageView icon = (ImageView) root.findViewById(androidx.room.R.id.icon);
            ImageView newIcon = (ImageView) root.findViewById(R.id.new_icon);
            ImageView onlyIcon = (ImageView) root.findViewById(R.id.only_icon);
            // st10Tip and tipNum are found by the same id and so are the same view. For local
            // items st10Tip is hidden first, and the showTip check then decides whether it is
            // shown again.
            TextView st10Tip = (TextView) root.findViewById(R.id.tip_num);
            ImageView otherBg = (ImageView) root.findViewById(R.id.other_bg);

            title.setLineSpacing(title.getLineSpacingExtra(), 0.8f);
            title.setGravity(Gravity.CENTER);
            if (AppUtils.isCompactLayout() || AppUtils.isWideLayout()) {
                title.setPadding(0, 10, 0, 10);
            } else {
                title.setPadding(0, 0, 0, 0);
            }
            if (AppUtils.isDarkTheme(context) || AppUtils.isDarkMode(context)) {
                title.setTextColor(Color.WHITE);
            }
            if (AppUtils.isCardLayout()) {
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
                titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                title.setLayoutParams(titleParams);
            }
            newIcon.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
            container.setLayoutParams(createItemLayoutParams(context, columns));
            if (GDApplication.useCompactPadding && (MogoDiagSession.isSpecialDevice() || MogoDiagSession.isKob2Device())) {
                container.setPadding(10, 10, 10, 10);
            }

            // For remote items the title uses titleText when it is non-empty and titleRes
            // otherwise. The icon uses customIconRes first, then iconUrl (GIFs cached from source,
            // others cached as the result), then iconRes.
            if (item.isRemote) {
                title.setPadding(0, DensityUtils.dpToPx(10.0f), 0, 0);
                if (StringUtils.isEmpty(item.titleText)) {
                    title.setText(item.titleRes);
                } else {
                    title.setText(item.titleText);
                }
                if (item.customIconRes != 0) {
                    icon.setImageResource(item.customIconRes);
                } else if (!StringUtils.isEmpty(item.iconUrl)) {
                    ViewUtils.resetImage(icon);
                    if (item.iconUrl.toLowerCase().endsWith(".gif")) {
                        // Animated icons are loaded as GIF and cached from source
                        imageloader.ImageRequestBuilder gifRequest = imageloader.ImageLoader2.with(context).load(item.iconUrl);
                        gifRequest.diskCacheStrategy = imagecache.CacheStrategy.SOURCE;
                        gifRequest.into(icon);
                    } else {
                        imageloader.ImageRequestBuilder request = imageloader.ImageLoader2.with(context).load(item.iconUrl);
                        request.diskCacheStrategy = imagecache.CacheStrategy.RESULT;
                        request.into(icon);
                    }
                } else if (item.iconRes != 0) {
                    icon.setImageResource(item.iconRes);
                }
                if (AppUtils.isCardLayout()) {
                    container.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                } else {
                    otherBg.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                }
            } else {
                // Local items use the themed or ST10 background with the shared full-size layout.
                // A titleRes of 0 switches to the icon-only area with iconRes.
                if (AppUtils.isCardLayout()) {
                    container.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                } else {
                    otherBg.setBackgroundResource(DeviceModelUtils.isSt10Device() ? R.drawable.home_page_item_bg_selector_st10 : AppUtils.resolveThemeAttr(context, R.attr.backgroud_homepage_item));
                }
                otherBg.setLayoutParams(itemParams);
                st10Tip.setVisibility(View.GONE);
                if (tipNum != null) {
                    if (item.showTip) {
                        ViewGroup.MarginLayoutParams tipParams = android.os.ComposeModifierHelpers.createRelativeLayoutParams(20, 20, 11, -1);
                        tipParams.setMargins(0, 10, 10, 0);
                        tipNum.setBackgroundResource(com.renvenix.location.R.drawable.rec);
                        tipNum.setLayoutParams(tipParams);
                        tipNum.setVisibility(View.VISIBLE);
                    } else {
                        tipNum.setVisibility(View.GONE);
                    }
                }
                if (item.titleRes == 0) {
                    onlyIcon.setImageResource(item.iconRes);
                    onlyIconArea.setVisibility(View.VISIBLE);
                    iconArea.setVisibility(View.GONE);
                } else {
                    onlyIconArea.setVisibility(View.GONE);
                    iconArea.setVisibility(View.VISIBLE);
                }
                // The five listed drawables are drawn with their own colours. Other icons, outside
                // card layout, are tinted dark grey on the listed builds and regions (except the
                // report icon), or white under the dark theme.
                if (item.iconRes != R.drawable.home_page_personal_euro && item.iconRes != R.drawable.tools_file_manager_euro && item.iconRes != R.drawable.opinion_feedback_euro && item.iconRes != R.drawable.error_management_euro && item.iconRes != R.drawable.qkl_points_euro) {
                    if (!AppUtils.isCardLayout()) {
                        if (GDApplication.isDemoBuild || GDApplication.isEuropro5 || AppUtils.isRestrictedRegion(context) || AppUtils.isSpecialBuild()) {
                            if (item.iconRes == com.zenmeno.core.R.drawable.home_page_report_euro) {
                                icon.clearColorFilter();
                            } else {
                                icon.setColorFilter(Color.parseColor("#3a3b3d"));
                            }
                        } else if (AppUtils.isDarkTheme(context)) {
                            icon.setColorFilter(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    icon.clearColorFilter();
                }
                if (GDApplication.hasLargeTitles) {
                    title.setTextSize(18.0f);
                }
                // With remote icons enabled, items of iconType 1 load the icon by URL and take
                // titleText as their title, but only when titleRes is non-zero. Other items use
                // the resource icon and title.
                if (GDApplication.useRemoteIcons) {
                    if (item.iconType == 1) {
                        imageloader.ImageLoader2.getInstance().displayImage(item.iconUrl, icon);
                        if (item.titleRes != 0) {
                            title.setText(item.titleText);
                        }
                    } else {
                        icon.setImageResource(item.iconRes);
                        if (item.titleRes != 0) {
                            if (GDApplication.uppercaseTitles) {
                                title.setText(context.getString(item.titleRes).toUpperCase());
                                title.setTypeface(Typeface.DEFAULT);
                            } else {
                                title.setText(context.getString(item.titleRes));
                            }
                        }
                    }
                } else {
                    icon.setImageResource(item.iconRes);
                    if (item.titleRes != 0) {
                        if (GDApplication.uppercaseTitles) {
                            title.setText(context.getString(item.titleRes).toUpperCase());
                            title.setTypeface(Typeface.DEFAULT);
                        } else {
                            title.setText(context.getString(item.titleRes));
                        }
                    }
                }
                // Titles over 25 characters are shrunk to 17sp; a 30-character title gets 17sp,
                // which overrides the 18sp large-title size.
                if (GDApplication.shrinkLongTitles && title.getText().toString().length() > 25) {
                    title.setTextSize(17.0f);
                }
            }
            return root;
        }
    }

    // Shows the offline reminder matching the elapsed time; returns true once the 30-day limit is passed.
    public final boolean showExpiryNotice(Long expiryTime, Long currentTime) {
        // The difference is the elapsed time since the stored stamp, in milliseconds, where
        // 86400000 is one day. Over 7 up to 14 days shows the 7-day dialog once, marked by
        // "day5_notice". Over 14 up to 21 days shows the 14-day dialog once, marked by
        // "day10_notice". Over 21 up to 30 days shows a daily reminder, and 7 days or less shows
        // nothing; all of these return false.
        Long remainingTime = expiryTime - currentTime;
        if (remainingTime <= 1209600000 && remainingTime > 604800000) {
            // The marker is only reset to "0" while online in isTrialExpired, so each of these
            // one-time dialogs appears once per offline period.
            if ("0".equals(PreferenceStore.getInstance(context).getString("day5_notice", "0"))) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, R.string.no_network_7_day);
                confirmDialog.setCancelButton(R.string.common_cancel, true, null);
                // Confirm opens the app's system settings when GDApplication reports online, and
                // the Wi-Fi settings screen otherwise; the same handler is used by every tier.
                confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GDApplication.isOnline()) {
                            openSystemSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                PreferenceStore.getInstance(context).putString("day5_notice", "1");
            }
            return false;
        }
        if (remainingTime <= 1814400000 && remainingTime > 1209600000) {
            if ("0".equals(PreferenceStore.getInstance(context).getString("day10_notice", "0"))) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, R.string.no_network_14_day);
                confirmDialog.setCancelButton(R.string.common_cancel, true, null);
                confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GDApplication.isOnline()) {
                            openSystemSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                PreferenceStore.getInstance(context).putString("day10_notice", "1");
            }
            return false;
        }
        if (remainingTime <= 2592000000L && remainingTime > 1814400000) {
            // The last display time is stored after each daily dialog. The dialog shows again only
            // when no time is stored or more than one day has passed, and a non-numeric stored
            // value throws, which isTrialExpired catches.
            String closedAt = PreferenceStore.getInstance(context).getString("close_dialog_time_15day", "");
            // Daily reminder, shown at most once a day
            if (StringUtils.isEmpty(closedAt) || System.currentTimeMillis() - Long.parseLong(closedAt) > 86400000) {
                int days = 21;
                // The day count is the whole number of elapsed days. For example, 2000000000 ms
                // lies between 1987200000 (23 days) and 2073600000 (24 days), so 23 is shown.
                if (remainingTime <= 2592000000L && remainingTime > 1814400000 && remainingTime < 1900800000) {
                    days = 21;
                } else if (remainingTime <= 2592000000L && remainingTime > 1900800000 && remainingTime < 1987200000) {
                    days = 22;
                } else if (remainingTime <= 2592000000L && remainingTime > 1987200000 && remainingTime < 2073600000) {
                    days = 23;
                } else if (remainingTime <= 2592000000L && remainingTime > 2073600000 && remainingTime < 2160000000L) {
                    days = 24;
                } else if (remainingTime <= 2592000000L && remainingTime > 2160000000L && remainingTime < 2246400000L) {
                    days = 25;
                } else if (remainingTime <= 2592000000L && remainingTime > 2246400000L && remainingTime < 2332800000L) {
                    days = 26;
                } else if (remainingTime <= 2592000000L && remainingTime > 2332800000L && remainingTime < 2419200000L) {
                    days = 27;
                } else if (remainingTime <= 2592000000L && remainingTime > 2419200000L && remainingTime < 2505600000L) {
                    days = 28;
                } else if (remainingTime <= 2592000000L && remainingTime > 2505600000L && remainingTime < 2592000000L) {
                    days = 29;
                }
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, String.format(context.getString(R.string.no_network_21_everyday), String.valueOf(days)));
                confirmDialog.setCancelButton(R.string.common_cancel, true, null);
                confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GDApplication.isOnline()) {
                            openSystemSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                confirmDialog.setCancelable(false);
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                PreferenceStore.getInstance(context).putString("close_dialog_time_15day", String.valueOf(System.currentTimeMillis()));
            }
            return false;
        }
        // Elapsed times of 7 days or less reach here and return false without showing anything.
        if (remainingTime <= 2592000000L) {
            return false;
        }
        // Past 30 days a "true" marker file is written to the data directory before the blocking
        // dialog is shown.
        files.FileUtils2.writeBytes("true".getBytes(), StorageUtils.getDataDir() + "close_dialog_time_30day");
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new MessageDialog(context, R.string.no_network_30_day);
        // Cancelling the 30-day dialog from CarIconActivity has the parent MainActivity reopen
        // CarIconActivity and reset its view; from any other context cancel only closes the
        // dialog.
        confirmDialog.setCancelButton(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CarIconActivity) {
                    ((MainActivity) ((CarIconActivity) context).getParent()).openActivity(CarIconActivity.class);
                    ((MainActivity) ((CarIconActivity) context).getParent()).resetView();
                }
            }
        });
        confirmDialog.setConfirmButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GDApplication.isOnline()) {
                    openSystemSettings();
                } else {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
        confirmDialog.setCancelable(false);
        // The new dialog is shown and true is returned, which isTrialExpired passes on so callers
        // stop the feature they were opening.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        return true;
    }}
