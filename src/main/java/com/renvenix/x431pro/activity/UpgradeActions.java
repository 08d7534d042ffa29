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
import async.AsyncCallback;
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
import com.renvenix.x431pro.utils.VersionUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.device2.ShopRemindUtils;
import device.StatusChecker;
import app.dialog.LatestMessageDialog;
import dialog.LoadingDialog;
import app.dialog.MessageDialog;
import java.util.ArrayList;
import listeners.Callback;
import model.ApkSoftInfo;
import app.orderpay.Analytics;
import app.orderpay.UnpaidOrderChecker;
import preference.PreferenceStore;
import app.softupdate.SoftVersionChecker;
import app.upgrade.UpgradeChecker;
import app.util2.CoreUtils;

/**
 * Handles navigation messages from the home page and runs the dialog and status checks done each
 * time the home page resumes.
 */
public final class UpgradeActions implements Callback, AsyncCallback {

    public LoadingDialog loadingDialog;
    public final BaseActivity activity;
    public MessageDispatcher messageUtil;
    public AreaRecord presenter;
    public DiagnoseHelper helper;
    public static boolean isAdFetched;
    public static boolean apkVersionFetched;
    public SparseArray<View> viewCache;
    public String currentKey;
    public PagerSlidingTabStripOther tabStrip;
    public LatestMessageDialog messageDialog;
    public MyViewPager viewPager;
    public ArrayList items;
    public Context context;
    public GridView secondGrid;
    public static UpgradeActions instance;
    public MessageDialog tipDialog;
    public RecyclerView recyclerView;
    public GridView bottomGrid;
    public GridView firstGrid;

    public final void handleMessage(Object msgId, int msg, Object... args) {
        switch (msg) {
            case 2456: // open the page whose name is passed in args[0]
                // The "other" layout is hidden before any target opens, whichever page is asked
                // for.
                if (context instanceof HomePageActivityNew) {
                    LinearLayout other = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
                    if (other != null) {
                        other.setVisibility(View.GONE);
                    }
                }

                switch ((String) args[0]) {
                    case "HistoryFragment":
                        // Throttle builds show the report screen in place of diagnostic records.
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
                    case "DiagnosticLogVehicleListFragment":
                        openFeedback();
                        break;
                    // The home page is brought up first, and then set up with -1.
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
                    case "MineFragment":
                        openPersonalCenter();
                        // On throttle builds the settings screen opens on top of the personal
                        // center.
                        if (GDApplication.isThrottle) {
                            openSettings(null);
                        }
                        break;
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
            case 10066322:
                if (context instanceof HomePageActivityNew) {
                    int i = ((HomePageActivityNew) context).selectedTitleId;

                    // On the repair-info and info-center tabs only the bottom grid is redrawn. Any
                    // other tab gets the home page's full onResume.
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
            case 39318:
                Activity top = activity;
                Activity currentActivity;
                // getParent() is cast to MainActivity, so both this check and the one in the next
                // case run only for an activity hosted in a parent. The work is done only when the
                // home page is the parent's current activity.
                if (top != null && top.getParent() != null) {
                    currentActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (currentActivity != null && currentActivity instanceof HomePageActivityNew) {
                        onResumeLogic();
                    }
                }
                break;
            case 39319:
                top = activity;
                if (top != null && top.getParent() != null) {
                    currentActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (currentActivity != null && currentActivity instanceof HomePageActivityNew
                            && !messageUtil.isUpdateDialogShowing() &&
                            (helper == null || !helper.isActive())) {

                        String messageTitle = PreferenceStore.getInstance(context).getString("latest_message_title");
                        String messageDetail = PreferenceStore.getInstance(context).getString("latest_message_detail_id");

                        CoreUtils.logDebug("yhx", "messageTitle=" + messageTitle + ",messageDetail=" + messageDetail);

                        // The dialog opens only when both the title and the detail id are stored.
                        // A missing one shows nothing.
                        if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetail)) {
                            // The values are copied into finals so the anonymous dialog can use
                            // them.
                            final String title = messageTitle;
                            final String detail = messageDetail;

                            messageDialog = new LatestMessageDialog(context) {
                                @Override
                                public void onDetailClicked() {
                                    Intent intent = new Intent(UpgradeActions.this.context, MessageDetailActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("detailId", detail);
                                    UpgradeActions.this.context.startActivity(intent);
                                    // The dialog is dismissed after the detail page starts, so it
                                    // is gone on return.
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
        // A fast second tap is ignored, and nothing opens or is logged for it.
        if (NetworkUtils.isFastDoubleClick()) {
            return;
        }
        // If the companion app is installed it is opened; otherwise a download prompt is shown.
        // The analytics event is sent in both cases.
        if (AppUtils.isAppInstalled(context, "com.xhorse.assembly")) {
            openAssemblyHome(context);
        } else {
            AppUtils.showDownloadAppDialog((BaseActivity) context, context.getString(R.string.key_program_app), null);
        }
        // Analytics
        Analytics analytics = Analytics.AnalyticsHolder.INSTANCE;
        android.support.v4.media.a_2.p(context, analytics, "KeyProgrammerDiag", "Immo_Key_Programmer", "", 1);
    }

    public final void openRoxieAssistant() {
        // Network is checked before login. Nothing opens unless requireLogin returns true and the
        // AI feature is enabled.
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (LoginHelper.requireLogin(context, 1)) {
            String openUrl = LaunchAiUtil.getBaseUrl(context) + "/#/?app_id={app_id}&sn={sn}&token=YOUR_TOKEN&access_token=&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign={sign}&from=pad&logintype=1&launld={launId}&label=71";
            if (LaunchAiUtil.isEnabled(context)) {
                // The page opens through the static instance, so that field must be set before
                // this method or openAutoGptPage runs.
                instance.openH5Page(context.getString(R.string.roxie_assistant), openUrl, true);
            }
        }
    }

    public final void openAutoGptPage() {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (LoginHelper.requireLogin(context, 1)) {
            if (LaunchAiUtil.isEnabled(context)) {
                String openUrl = LaunchAiUtil.getBaseUrl(context) + "/#/?app_id={app_id}&sn={sn}&token={token}&access_token=&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&from=pad&logintype=1&launld={launId}&sign={sign}";
                instance.openH5Page(context.getString(R.string.auto_gpt), openUrl, true);
            }
        }
    }

    public final void onResumeLogic() {

        CoreUtils.logDebug("yhx", "HomePagePresenter.onResumeLogic enter.");

        // The update check runs only when neither the latest-message dialog nor the helper is
        // active, which keeps two prompts from stacking on the home page.
        if (messageDialog == null || !messageDialog.isShowing()) {
            if (helper == null || !helper.isActive()) {
                Dialog progressDialog = SoftVersionChecker.getInstance(context).progressDialog;
                CoreUtils.logDebug("yhx", "onResumeLogic.isProgressDialogShowing="
                        + (progressDialog != null && progressDialog.isShowing())
                        + "isInstall=" + SoftVersionChecker.getInstance(context).isInstalling);
                Dialog currentProgressDialog = SoftVersionChecker.getInstance(context).progressDialog;
                // The update prompt is skipped while an install is in progress, while its progress
                // dialog is still up, or when MainActivity.skipUpdateCheck is set, so that a
                // second update dialog never opens over a running install.
                if (!(currentProgressDialog != null && currentProgressDialog.isShowing()) && !MainActivity.skipUpdateCheck
                        && !SoftVersionChecker.getInstance(context).isInstalling) {
                    // compare the stored apk info with the installed version
                    MessageDispatcher dispatcher = messageUtil;
                    String apkSoftInfo = PreferenceStore.getInstance(dispatcher.context).getString("apk_soft_info");
                    boolean hasNewVersion;
                    if (!TextUtils.isEmpty(apkSoftInfo)) {
                        ApkSoftInfo softInfo = (ApkSoftInfo) android.os.i_2.d(apkSoftInfo, ApkSoftInfo.class);
                        if (softInfo != null) {
                            String installedVersion = MessageDispatcher.getVersionName(dispatcher.context);
                            String versionNo = softInfo.getVersionNo();
                            // hasNewVersion is false when the stored info is empty, fails to
                            // parse, or has an empty version number. Only a stored version newer
                            // than the installed one sets it to true.
                            hasNewVersion = !TextUtils.isEmpty(versionNo) && VersionUtils.isNewer(versionNo, installedVersion);
                        } else {
                            hasNewVersion = false;
                        }
                    } else {
                        hasNewVersion = false;
                    }
                    // The flag is rewritten on every pass, before the auto-check test. A true left
                    // from an earlier run is therefore cleared once the installed version catches
                    // up, even when auto-check is off.
                    PreferenceStore.getInstance(dispatcher.context).putBoolean("has_new_apk_version", hasNewVersion);
                    CoreUtils.logDebug("yhx", "checkRemindUpdateApk enter.isHasNewVersion=" + hasNewVersion);
                    if (NetworkUtils.isAutoCheckEnabled(dispatcher.context) && hasNewVersion) {
                        dispatcher.showUpdateDialog(false);
                    }
                }
            }
        }

        if (PreferenceStore.getInstance(context).getBoolean("is_shop_remind", false)
                && !AppUtils.isConfigEnabled(context, "", "Disable_Renewals_Online")) {
            CoreUtils.logDebug("yhx", "isShowRemindShopRenewal isGetApkVersion=" + apkVersionFetched
                    + ",isGetAd=" + isAdFetched);
            // The renewal reminder needs the same quiet screen: no remind block, no update dialog,
            // no active helper and no message dialog. It also waits while apkVersionFetched is
            // still false.
            if (!GDApplication.isRemindBlocked && !messageUtil.isUpdateDialogShowing()
                    && (helper == null || !helper.isActive())
                    && (messageDialog == null || !messageDialog.isShowing()) && !apkVersionFetched) {
                UpgradeChecker upgradeChecker = UpgradeChecker.getInstance(context);
                CoreUtils.logDebug("yhx", "showShopRemindDialog enter,upgradeNoticeDialog="
                        + upgradeChecker.upgradeNoticeDialog);
                // Message 2 is posted only when neither the upgrade notice nor the renewal dialog
                // is showing, so repeated resumes do not queue a duplicate.
                if (!upgradeChecker.isShowing(upgradeChecker.upgradeNoticeDialog)
                        && !upgradeChecker.isShowing(upgradeChecker.renewalDialog)) {
                    upgradeChecker.handler.obtainMessage(2).sendToTarget();
                }
            }
        }
        if (NetworkUtils.isAutoCheckEnabled(context)) {
            StatusChecker.getInstance(this.context).check();
        }
        long lastQueryTime = PreferenceStore.getInstance(context).getLong("last_query_serialstate_time", 0L);
        // A stored time of 0 means no query has been made yet, so none is started here. After
        // that, a query runs only when the old one has expired and the blacklist option is on,
        // which defaults to true.
        if (lastQueryTime != 0
                && AppUtils.isQueryExpired(lastQueryTime)
                && PreferenceStore.getInstance(context).getBoolean("enable_blacklist", true)) {
            ShopRemindUtils.getInstance(context).queryState();
        }

        if (context instanceof HomePageActivityNew) {
            HomePageActivityNew homePage = (HomePageActivityNew) context;
            LinearLayout other = (LinearLayout) homePage.findViewById(R.id.other);
            // A refresh is forced by is_need_refresh_home or by home_other being 0, where
            // home_other defaults to 1. It also needs the "other" layout to be visible and home
            // refresh to be enabled.
            if ((PreferenceStore.getInstance(context).getBoolean("is_need_refresh_home", false)
                    || PreferenceStore.getInstance(context).getInt("home_other", 1) == 0)
                    && other != null
                    && other.getVisibility() == View.VISIBLE && GDApplication.isHomeRefreshEnabled) {
                int i = homePage.selectedTitleId;
                if (!(i == R.string.home_item_name_repairinfo ||
                        i == R.string.home_info_center_text)) {

                    // The current page is read before the adapter is replaced, so the same page
                    // can be selected again after the rebuild.
                    int currentItem = viewPager.getCurrentItem();
                    if (firstGrid != null && firstGrid.getAdapter() != null) {
                        ((GridAdapter) firstGrid.getAdapter()).setItems(((HomePageActivityNew) context).getFirstGridItems());
                    }
                    if (secondGrid != null && secondGrid.getAdapter() != null) {
                        ((GridAdapter) secondGrid.getAdapter()).setItems(((HomePageActivityNew) context).getSecondGridItems());
                    }
                    if (bottomGrid != null && bottomGrid.getAdapter() != null) {
                        ((GridAdapter) bottomGrid.getAdapter()).setItems(((HomePageActivityNew) context).getBottomGridItems());
                    }
                    HomePagerAdapter homePagerAdapter = new HomePagerAdapter(viewCache, homePage);

                    viewPager.setAdapter(homePagerAdapter);
                    // The tab strip is rebound to the pager after its adapter changes, so the tabs
                    // follow the new pages.
                    tabStrip.setViewPager(viewPager);
                    viewPager.setCurrentItem(currentItem);
                }
            }
            if ((other != null && other.getVisibility() == View.GONE)
                    || AppUtils.isSingleHomePage(this.context) || AppUtils.isCompactHomePage(this.context)) {
                String loginState = PreferenceStore.getInstance(context).getStringOrDefault("login_state", "0");
                // && binds tighter than ||. A login_state of "1" or a custom edition hides the
                // tip. Any other value, including the default "0", shows it.
                if (loginState != null && loginState.equals("1") || GDApplication.isCustomEdition) {
                    // not do anything
                } else {
                    homePage.showLoginTip(true);
                }
                if (!AppUtils.isTitleHidden(context) && !DeviceModelUtils.isTitleDisabled(context)) {
                    if (!GDApplication.hideHomeTitle && !GDApplication.hideVersionTitle) {
                        String projectName = AppNameUtil.getProjectName(context);
                        String vesrion;
                        try {
                            vesrion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            vesrion = "";
                        }
                        if (GDApplication.isCustomEdition || AppUtils.useAppHomeTitle(context)
                                || AppUtils.isCustomTitleProduct(context)) {
                            // The title is looked up by name at runtime, so app_home_title must
                            // exist in this package. getIdentifier returns 0 otherwise, and
                            // getString(0) throws.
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
                        // Every name gets the version added: a name "N" with version 1.2.3 becomes
                        // "N V1.2.3", and the DFAC build gives "N Pro5 V1.2.3". If the version
                        // lookup fails, the title ends in " V".
                        projectName = projectName + " V" + vesrion;

                        // The EED title replaces the whole string, version included.
                        if (PreferenceStore.getInstance(context).getBoolean("is_eed_project", false)) {
                            projectName = context.getResources().getString(R.string.eed_home_title);
                        }
                        homePage.setHomeTitle(projectName);
                    }
                }
            } else {
                // This branch runs when "other" is visible on the full home page. It only redraws
                // the grids, and it hides the login tip unless the build is simple-home or
                // throttle.
                if (secondGrid != null) {
                    if (!GDApplication.isSimpleHome && !GDApplication.isThrottle) {
                        homePage.showLoginTip(false);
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
            // With the unpaid-order area showing, a logged-in user gets a fresh order check.
            // Otherwise the area is hidden.
            if (homePage.findViewById(R.id.not_paid_area) != null
                    && homePage.findViewById(R.id.not_paid_area).getVisibility() == View.VISIBLE) {
                String loginState = PreferenceStore.getInstance(context).getStringOrDefault("login_state", "0");
                if (loginState != null && loginState.equals("1")) {
                    new UnpaidOrderChecker().check(context);
                } else {
                    homePage.findViewById(R.id.not_paid_area).setVisibility(View.GONE);
                }
            }
            // Columns are updated last, after the grid contents have been set or redrawn.
            this.updateGridColumns();
        }
    }
}
