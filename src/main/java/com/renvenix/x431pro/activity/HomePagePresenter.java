/*
 * Drives the home page: it builds pages of HomeItem tiles into viewCache for the ViewPager, and it
 * routes tile clicks through handleItemClick to open* methods that start activities, web pages or
 * diagnose modules. Most entries share a chain of guards (usage tip, trial expiry, discontinued
 * notice, shared device, config-soft choice, login) and stop at the first one that blocks. The
 * host calls onCreateLogic once to register actionReceiver, onResumeLogic on each resume, and
 * unregisterConnectionReceiver to undo the registration. Requests 4883 to 4887 are built in
 * doInBackground and answered in onSuccess or onFailure. The first presenter built stays in the
 * static instance.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.utils.LaunchAiUtil;
import app.device2.ShopRemindUtils;
import device.StatusChecker;
import app.model.software.SoftwareInfo;
import app.softupdate.SoftVersionChecker;
import app.upgrade.UpgradeChecker;
import android.content.DialogInterface;
import com.renvenix.x431pro.activity.diagnose.NewEnergyActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import app.velrevo.ApiClient;
import app.orderpay.FunctionStatusManager;
import app.diagnose.ui.ProfileFragment;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.other.FeedbackFromCustomersActivity;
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
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import account.SerialNoManager;
import analytics.AnalyticsReporter;
import autoconnect.AutoConnectManager;
import common.DensityUtils;
import base.LogManager;
import cacheconfig.CacheFactory;
import app.cert.AreaRecord;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import diagnose.DiagnoseManager;
import app.dialog.LatestMessageDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import diskcache.FileCache;
import bundle.BundleBuilder;
import listeners.Callback;
import location.LocationInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import memcache.BitmapCache;
import app.orderpay.Analytics;
import app.orderpay.UnpaidOrderChecker;
import orderpay.UnpaidOrderObserver;
import app.orderpay.UnpaidOrderFetcher;
import platform.PlatformIds;
import prefs.PreferenceStore;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import seller.SellerSession;
import toast.ToastUtils;
import smartlink.SmartLinkLogic;
import state.DeviceState;
import request.AsyncCallback;
import datetime.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.activity.info.ContactUsActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.onlineshop.OnlineShopActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.CloudReportPrintActivity;
import com.renvenix.x431pro.activity.socialMedia.SocialMediaActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.alibaba.android.vlayout.LayoutHelper;
import share.TokenResult;
import broadcast.BroadcastSender;
import callback.TokenCallback;
import card.CardPages;
import app.diagnose.menu.CarShareTask;
import app.diagnose.menu.HomeMenuActions;
import app.device2.AppConfig;
import app.meltetia.DialogShower;
import app.order2.DatabaseLauncher;
import app.iot.ShareDeviceManager;
import app.diag.DiagnoseFlowManager;
import dialogs.ChoiceDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import common.ActivityUtils;
import app.util2.CoreUtils;
import app.manual.ManualHelper;
import app.net.HomeItem;
import app.cert.CommonDiagnoseController;
import mstation.StationManager;
import app.obvevia.AppRouter;
import app.techdata.TechDataUtils;
import app.tools.ToolLauncher;
import user.UserInfo;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import adapters.MyPageAdapter;
import common.EventBus;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.utils.IccidUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import app.device2.AreaUpdater;
import news.NewsHelper;
import net.renvotor.ApiResponse;
import app.haynes.HaynesManager;
import helpers.AlertDialogHelper;
import java.util.List;
import app.locale.LocaleUtils;
import app.elnorel.MogoDiagSession;
import app.speech.SpeechManager;
import sysprop.SystemPropertyUtils;
import tracking.PageTracker;
import report.upload.PlatePictureUploadTask;
import adapter.HomeMenuPagerAdapter;
import adapter.HomePagerAdapter;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import java.util.Map;
import java.util.Objects;
import report.ReportManager;
import speech.ActivityCmdListener;
import speech2.SpeechCmdController;
import app.diag.HealthCheckManager;
import account.AccountManager;
import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.ObveVia.ObveViaActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.SoftwareRenewalHomeActivity;
import com.renvenix.x431pro.activity.shopping.ShoppingActivity;
import com.renvenix.x431pro.utils.DataSubscriptionUtil;
import com.renvenix.x431pro.utils.SerialUtils;
import model.WeightedRecord;
import app.rentebex.SoftDatabase;
import text.StringFormatter;
import com.renvenix.x431pro.activity.ObveVia.RemoteSmartLinkActivity;
import com.renvenix.x431pro.activity.ObveVia.RemoteSmartLinkActivity2;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import account.NetworkState;
import account.RemoteState;
import app.net.AreaInfo;
import caricon.CarIconManager;
import app.dialog.BaseDialog;
import app.dialog.CarTipDialog;
import purchase.RecordQueryTask;
import purchase.RecordResultObserver;
import app.tpms3.TpmsManager;
import android.widget.AdapterView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.diagnose.FirmwareFixActivity;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckActivity;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.activity.translate.ErrorCorrectionManagementActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.adapter.MoreAdapter;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import app.device2.ThemeUtils;
import app.diagnose.report.DiagWidgetAdapter;
import app.bean.CarIcon;
import app.rename.EcuDataUploadFragment;
import diagnose.DiagnoseSession;
import json.JsonParser;
import json.GsonHolder;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import config.ConfigStore;
import location.LocationManager;
import app.request.FeatureFlags;
import home.HomeItemLoader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both callback interfaces. queryServerSerial passes this to RequestManager with code
 * 4883, and doInBackground, onSuccess and onFailure each switch on the request codes. There are
 * two constructors. The Context one leaves activity null. The BaseActivity one sets activity and
 * context to the same object and registers a location listener, and each fills a different set of
 * flags.
 */
public final class HomePagePresenter implements Callback, AsyncCallback {

    /**
     * Set by whichever constructor runs first and never replaced, because both constructors assign
     * it only while it is null. Several click paths go through this static presenter rather than
     * this one: openH5Page in handleItemClick, openLmpWeb for license_list, and the handler given
     * to HomeMenuActions. Those paths therefore use the first presenter's context, even when the
     * call starts on a later presenter such as one onSuccess creates.
     */
    public static HomePagePresenter instance;
    /**
     * Null when the Context constructor built this presenter. Methods that call
     * activity.openActivity or activity.getParent(), or that pass activity to DiagnoseFlowManager,
     * need a presenter built with the BaseActivity constructor. openEnergyDiag,
     * openTraditionalDiagnosis, openFunctionPage and openRenewal fall back to context when this is
     * null.
     */
    public final BaseActivity activity;

    /**
     * Cast throughout to HomePageActivityNew, Activity or BaseActivity depending on the path, so
     * each path requires context to be an instance of that class. For example, the database and
     * test-model cases of handleItemClick need a HomePageActivityNew.
     */
    public Context context;

    /**
     * Both constructors install this handler as messageUtil.handler. Anything the dispatcher posts
     * on it comes straight back to MessageDispatcher.dispatch, keyed by what alone.
     */
    public Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    };
    /**
     * Created lazily by startIntelligentDiagnose and then kept, so repeated purchase-record
     * queries reuse one AreaRecord.
     */
    public AreaRecord presenter;
    /**
     * The single offline-reminder dialog. showExpiryNotice dismisses one that is showing before
     * replacing it, and the close-system-dialogs broadcast also dismisses it.
     */
    public MessageDialog confirmDialog;
    /**
     * The unregistered-usage dialog from showAppUsageTip. Its cancel listener dismisses it and
     * sets this field back to null, so the next call builds a new dialog.
     */
    public MessageDialog tipDialog;
    /**
     * Backing list for gridAdapter on the grid path of showMoreMenu. It is cleared and refilled in
     * place, so an adapter kept from an earlier call sees the new items without being re-created.
     */
    public ArrayList items;
    /**
     * firstGrid comes from showMoreMenu, secondGrid from buildFirstGrid, bottomGrid from
     * buildSecondGrid and extraGrid from initHomePage. setGridColumns and onResumeLogic touch only
     * the non-null grids. Each must hold a GridAdapter, because both methods cast the adapter.
     */
    public GridView firstGrid, secondGrid, bottomGrid, extraGrid;
    /**
     * Set only on the heavy-duty branch of showMoreMenu, where a five-column grid layout manager
     * replaces the GridView.
     */
    public RecyclerView recyclerView;
    public boolean hasWideLayout, hasExtraFeature, hasCompactLayout;
    public GridAdapter gridAdapter;
    /**
     * Created lazily by handleBack and then kept. onCreateLogic, onResumeLogic and the 39319
     * message all treat its showing exit dialog as a reason to hold back other dialogs.
     */
    public LogoutAndExitTask helper;
    /**
     * Maps a page key to the page view a pager adapter shows. initHomePage replaces the array and
     * setupHomePage clears it. The builders write keys typeOne, typeTwo, typeThree, 0 or the mode
     * positions, so a later builder writing the same key replaces the earlier view.
     */
    public SparseArray<View> viewCache;
    public LoadingDialog2 loadingDialog;
    /**
     * Read by openCicpFindPage for the used-car page. When it is null, the latitude and longitude
     * parameters are sent as empty strings.
     */
    public LocationInfo location;
    public RelativeLayout bannerLayout;
    /**
     * onCreateLogic sets apkInfoMissing when no apk_soft_info is stored, and sets isAdFetched when
     * no latest message title and detail id are stored. onResumeLogic logs isAdFetched next to
     * apkVersionFetched.
     */
    public static boolean apkInfoMissing, isAdFetched;
    /**
     * Sent as the "term" field of request 4886 in doInBackground, so it must hold the wanted value
     * before that request runs.
     */
    public String currentKey;
    public boolean isVisible;
    public MessageDispatcher messageUtil;
    public MyViewPager viewPager;
    public PagerSlidingTabStripOther tabStrip;
    /**
     * Keys into viewCache. buildFirstGrid writes typeOne. showMoreMenu's non-grid path, and
     * buildSecondGrid when login is true, write typeTwo. initHomePage's own extra grid writes
     * typeThree. setupHomePage uses modeOne as the tool tab position.
     */
    public int typeOne = 1, typeTwo = 2, typeThree = 3, modeOne = 1;
    public LatestMessageDialog messageDialog;

    /**
     * Tab positions in the new layout of setupHomePage: modeTwo holds the mall and upgrade tiles,
     * modeThree the service tiles.
     */
    public int modeTwo = 2, modeThree = 3;
    /**
     * Set by initHomePage. handleBack rebuilds the home pages at tab 3 while this is true, then
     * clears it so the next back press takes the normal path.
     */
    public boolean isLoading = false;
    /**
     * modeFive is the personal-center tab position in setupHomePage.
     */
    public int maxCount = 4, modeFive = 5;

    /**
     * 内部广播接受者
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Dispatches on the intent action. Every branch compares case-insensitively except
        // "home_click", which needs an exact match. onCreateLogic registers this receiver with a
        // filter listing the same seven actions.
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Called before any early return, so even broadcasts that are then ignored reach the
            // tracking hook.
            PushAutoTrackHelper.onBroadcastReceiver(this, arg0, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The close-system-dialogs branch does nothing unless
                // GDApplication.isHomeKeyHandled() is true. Only then is the offline reminder
                // dismissed and the "other" panel hidden.
                if (!GDApplication.isHomeKeyHandled()) {
                    return;
                }
                if (GDApplication.isHomeKeyHandled()) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
                // Hiding the "other" panel lets the main home grid under it show again.
                if (context instanceof HomePageActivityNew) {
                    LinearLayout mLayout = ((HomePageActivityNew) context)
                            .findViewById(R.id.other);
                    if (mLayout != null) {
                        mLayout.setVisibility(View.GONE);
                    }
                }
            } else if (action.equalsIgnoreCase("AD_INTERNAL_FUNCTION")) {
                // Each cmd value opens the same method its home tile would. equalsIgnoreCase lets
                // "module_reset" and "MODULE_RESET" match alike. The MALL_TYPE test further down
                // is a case-sensitive substring check instead.
                String cmd = intent.getStringExtra("cmd");
                if ("start_denso_ai_diag".equalsIgnoreCase(cmd)) {
                    openDiagnoseCheck();
                } else if ("MODULE_AI_DIAG".equalsIgnoreCase(cmd)) {
                    // resolveTab(true) runs checkDiagnosisPrerequisites(true, 0), so the broadcast
                    // passes the same guard chain as the AI diagnosis tile.
                    resolveTab(true);
                } else if ("MODULE_LOCAL_DIAG".equalsIgnoreCase(cmd)) {
                    // -1 reaches openFunctionPage only in customer mode. There, values that are
                    // not above 0 add no target_model extra.
                    startDiagnosis(-1);
                } else if ("MODULE_RESET".equalsIgnoreCase(cmd)) {
                    openSpecialFunction();
                } else if ("MODULE_UPGRADE".equalsIgnoreCase(cmd)) {
                    openUpgradeScreen();
                } else if ("MODULE_MAINTENANCE".equalsIgnoreCase(cmd)) {
                    openMaintenanceDatabase();
                } else if ("MODULE_REMOTE_DIAG".equalsIgnoreCase(cmd)) {
                    openRemoteDiagnosis();
                } else if ("MODULE_SUPER_REMOTE".equalsIgnoreCase(cmd)) {
                    new SmartLinkLogic(activity).launchRemoteDiagnosis();
                } else if ("MODULE_HISTORY".equalsIgnoreCase(cmd)) {
                    openDiagnosticRecords();
                } else if ("MODULE_FEEDBACK".equalsIgnoreCase(cmd)) {
                    openFeedback(activity);
                } else if ("MODULE_FITTING_SEARCH".equalsIgnoreCase(cmd)) {
                    openPartsSearch();
                } else if ("MODULE_VEHICLE_COVERAGE".equalsIgnoreCase(cmd)) {
                    TestableModelsActivity.launchChecked(activity);
                    Analytics.Holder.INSTANCE.trackEvent(AppUtils.getSerialNo(activity),
                            "\u53ef\u6d4b\u8f66\u578b");
                    AnalyticsReporter.trackFuncClick("Vehicle Coverage", "", 2);
                } else if ("MODULE_MALL".equalsIgnoreCase(cmd)) {
                    // connectSerial(0) opens the shop at start index 0, after its own demo,
                    // network, serial and login checks.
                    connectSerial(0);
                } else if (cmd.contains("MALL_TYPE")) {
                    // A command such as "MALL_TYPE_RENEW" reaches openMallWithType, which strips
                    // "MALL_TYPE_" and lowercases the rest, so the mall page opens with redirect
                    // "renew".
                    if (!AppUtils.isRestrictedRegion() && !AppUtils.isRestrictedEdition()) {
                        // Checks run in order: network, account authority, then login.
                        // isMallRestricted shows its own toast, and requireLogin is reached only
                        // when authority is granted.
                        if (!DeviceModelUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                        } else if (!isMallRestricted(context) && LoginHelper.requireLogin(context, 1)) {
                            // Three stored serial numbers decide whether the user has to choose
                            // one before the mall opens.
                            PreferenceStore store = PreferenceStore.getInstance(context);
                            String carSerialNo = store.get("carSerialNo");
                            String heavydutySerialNo = store.get("heavydutySerialNo");
                            String carAndHeavydutySerialNo = store.get("carAndHeavydutySerialNo");
                            // Both serial numbers present: let the user pick which one opens the mall
                            if (!StringUtils.isEmpty(heavydutySerialNo) && !StringUtils.isEmpty(carSerialNo)
                                    && (StringUtils.isEmpty(carAndHeavydutySerialNo)
                                    || !carSerialNo.equals(heavydutySerialNo))) {
                                // The picker also appears when the car and heavy-duty serials are
                                // equal but no combined serial is stored. MallTypeCallback is
                                // given cmd, so the chosen serial opens with the same mall type.
                                // Example: car "A", heavy "A" and an empty combined value show the
                                // picker. Car "A", heavy "A" and combined "A" open directly with
                                // AppUtils.getSerialNo.
                                SerialNoManager.getInstance().chooseSerialNo(context,
                                        new MallTypeCallback(HomePagePresenter.this, cmd));
                            } else {
                                openMallWithType(AppUtils.getSerialNo(context), cmd);
                            }
                        }
                    } else {
                        // Restricted regions and editions get the service-unavailable toast
                        // whatever the network state.
                        ToastUtils.show(context, R.string.service_not_available);
                    }
                }
            } else if (action.equalsIgnoreCase("in_or_out_window")) {
                // Only leaving window mode (isWindow false) resets every grid to five columns.
                // Entering a window changes nothing here.
                boolean isWindow = intent.getBooleanExtra("isWindow", false);
                if (!isWindow) {
                    setGridColumns(5);
                }
            } else if (action.equalsIgnoreCase("oto_out")) {
                // Everything in the try is best effort. A failure is printed, and the process
                // still ends below.
                try {
                    LogManager.getInstance().setUser(context, "");
                    GoloLightManager.release();
                    SellerSession sellerSession = SellerSession.getInstance();
                    sellerSession.close();
                    StringBuilder stringLog = new StringBuilder();
                    SellerSession sellerSession2 = SellerSession.getInstance();
                    String sessionLog = sellerSession2.getLog();
                    stringLog.append(sessionLog);
                    String sessionB4LoginContent = stringLog.toString();
                    String dirPath = StorageUtils.getLogDir();
                    // The file name carries the stamp from DateFormatter.format("YYYYMMDD_hh"), so
                    // two logouts that format to the same stamp write to the same path.
                    String filePath = dirPath + "Golo_"
                            + DateFormatter.format("YYYYMMDD_hh") + ".txt";
                    DeviceModelUtils.writeFile(filePath, sessionB4LoginContent);
                    Intent logoutIntent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                    activity.sendBroadcast(logoutIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so DiagnoseManager is released even when logging failed.
                // System.exit(0) then ends the process, and no later step of this receiver runs.
                DiagnoseManager.getInstance().release(context);
                System.exit(0);
            } else if (action.equals("home_click")) {
                // Restores the title bar when the home tab is clicked. The title becomes "<app
                // name> V<version>" unless a custom or fixed title is configured, and the "other"
                // panel is hidden either way.
                if (context instanceof HomePageActivityNew) {
                    HomePageActivityNew homecontext = (HomePageActivityNew) context;
                    LinearLayout mLayout = (LinearLayout) homecontext.findViewById(R.id.other);
                    if (mLayout != null) {
                        if (!AppUtils.isCustomTitle(context)) {
                            if (!DeviceModelUtils.isTitleFixed(context) && !GDApplication.isWideSpacing) {
                                PackageManager manager;
                                PackageInfo info = null;
                                String appName = AppNameUtil.getAppName(context);
                                // Stays "" when the package lookup throws, which gives a title
                                // such as "AppName V".
                                String version = "";
                                try {
                                    manager = context.getPackageManager();
                                    info = manager.getPackageInfo(context.getPackageName(), 0);
                                    version = info.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // The app_home_title string is looked up by name at runtime.
                                // getIdentifier returns 0 when the package has no such resource,
                                // and getString(0) then throws. Builds taking this branch must
                                // therefore define that resource.
                                if (GDApplication.useCustomHomeTitle || AppUtils.useHomeTitleResource(context)) {
                                    String packName = context.getPackageName();
                                    appName = context.getResources()
                                            .getString(
                                                    context.getResources().getIdentifier("app_home_title",
                                                            "string", packName));

                                } else if (AppUtils.isPro5(context)) {
                                    // With version "1.2", this yields "AppName Pro5 V1.2" at
                                    // setTitleText.
                                    appName = android.os.StringConcatHelper.concat(appName, " Pro5");
                                }

                                homecontext.setTitleText(appName + " V" + version);
                            }
                        }
                        mLayout.setVisibility(View.GONE);
                        // Title-left is shown again unless a custom home title is used. The block
                        // below may hide it again for a logged-in user.
                        if (!GDApplication.useCustomHomeTitle) {
                            homecontext.setTitleLeftVisible(true);
                        }
                        // Hidden again only when the stored login_state is exactly "1". Its
                        // default "0", and any other value, leave it visible.
                        if (GDApplication.hideHomeWhenLoggedIn ||
                                AppUtils.isLoginHidesHome(context)) {
                            String login_state = PreferenceStore.getInstance(
                                    context).getString(
                                    "login_state", "0");
                            if (login_state != null && login_state.equals("1")) {
                                homecontext.setTitleLeftVisible(false);
                            }
                        }
                    }
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                // The background update starts only when an active network exists, reports both
                // available and connected, and NetworkUtils.isUpdateAllowed agrees.
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo avtiveNetInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (avtiveNetInfo != null && avtiveNetInfo.isAvailable()) {
                    if (avtiveNetInfo.isConnected()) {
                        if (NetworkUtils.isUpdateAllowed(context)) {
                            AppUtils.startBackgroundUpdate();
                        }
                    }
                }
                // Auto-connect runs on every connectivity change, whether the network came up or
                // went down, as long as it is enabled.
                if (!AppUtils.isAutoConnectEnabled()) {
                    return;
                }
                // Casts context to Activity, so the presenter's context must be one on this path.
                AutoConnectManager.ManagerHolder.instance
                        .startAutoConnect((Activity) context,
                                AppUtils.getAutoConnectMode(context));
            } else if (action
                    .equalsIgnoreCase("login_and_change_serialno")) {

                // The background update starts before any login-dependent step and does not depend
                // on the login state.
                if (NetworkUtils.isUpdateAllowed(context)) {
                    AppUtils.startBackgroundUpdate();
                }
                if (context instanceof HomePageActivityNew) {
                    HomePageActivityNew homecontext = (HomePageActivityNew) context;
                    if (homecontext.findViewById(R.id.not_paid_area) != null) {
                        // Unpaid orders are checked only while the not-paid banner is hidden.
                        // onResumeLogic handles the case where the banner already shows.
                        if (homecontext.findViewById(R.id.not_paid_area).getVisibility() == View.GONE) {
                            String login_state = PreferenceStore.getInstance(
                                    context).getString(
                                    "login_state", "0");
                            if (login_state != null && login_state.equals("1")) {
                                // The checker runs its local check first and is then handed to
                                // UnpaidOrderObserver, so the fetched result reaches the same
                                // checker.
                                UnpaidOrderChecker unpaidOrderChecker = new UnpaidOrderChecker();
                                unpaidOrderChecker.checkUnpaidOrders(context);
                                Context applicationContext = context;
                                // The server fetch is skipped when order checking is disabled by
                                // either flag or skipped for this context.
                                if (!AppUtils.isOrderCheckDisabled() && !GDApplication.skipOrderCheck
                                        && !AppUtils.isOrderCheckSkipped(applicationContext)) {
                                    String login_state1 = PreferenceStore.getInstance(
                                            applicationContext).getString(
                                            "login_state", "0");
                                    if (login_state1 != null && login_state1.equals("1")) {
                                        // In RxJava terms, UnpaidOrderFetcher runs on the io
                                        // scheduler and the observer receives on the main thread,
                                        // so the observer may touch views.
                                        new ObservableCreate<>(new UnpaidOrderFetcher(applicationContext,
                                                PreferenceStore.getInstance(applicationContext).get("serialNo")))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new UnpaidOrderObserver(unpaidOrderChecker, applicationContext));
                                    }
                                }
                            }
                        }
                    }
                }

                // Queues a background upgrade page. This happens only when the parent is
                // MainActivity, background or auto upgrade is on, a child is current, and no
                // "UpgradeActivity" child exists yet.
                if (activity != null && activity.getParent() != null) {
                    if (activity.getParent() instanceof MainActivity
                            && (GDApplication.isBackgroundUpgrade
                            || DeviceModelUtils.isAutoUpgrade())) {
                        Activity currentActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                        if (currentActivity != null) {
                            if (((MainActivity) activity.getParent()).getLocalActivityManager().getActivity("UpgradeActivity") == null) {
                                // The bundle key and value are both "backgrouud_start". After
                                // addActivity creates the upgrade page, switchActivity returns to
                                // the class that was current, so the user keeps the same screen.
                                Bundle bundle = BundleBuilder.of("backgrouud_start",
                                        "backgrouud_start");
                                ((MainActivity) activity.getParent())
                                        .addActivity(UpgradeActivity.class, new Intent().putExtras(bundle));
                                ((MainActivity) activity.getParent()).switchActivity(currentActivity.getClass(), null);
                            }
                        }
                    }
                }


                // The same auto-connect step as the connectivity branch, run here after a login or
                // serial change.
                if (!AppUtils.isAutoConnectEnabled()) {
                    return;
                }
                AutoConnectManager.ManagerHolder.instance
                        .startAutoConnect((Activity) context,
                                AppUtils.getAutoConnectMode(context));

            }

        }

    };

    /**
     * Picks the news page by market. In the USA market, the PadIII and Throttle builds open an
     * external browser and other builds an in-app page. Every other market gets the global page
     * in-app. mContext is cast to Activity on each branch, so it must be one.
     */
    public static void openProductNews(Context mContext) {
        String url = "https://www.facebook.com/AcmeToolsGlobal/";
        boolean isUsaMarket = AppUtils.isUsaMarket(mContext);
        if (isUsaMarket) {
            if (GDApplication.isPadiiiUsa) {
                url = "https://www.facebook.com/acmetoolsamerica";
                DeviceModelUtils.openBrowser((Activity) mContext, Uri.parse(url));
            } else {
                if (GDApplication.isThrottle) {
                    url = "https://www.acmetoolsamerica.example/products";
                    DeviceModelUtils.openBrowser((Activity) mContext, Uri.parse(url));

                } else {
                    url = "https://www.facebook.com/acmetoolsamerica";
                    NormalWebActivity.startWebActivityWithoutHome((Activity) mContext, url, mContext.getString(R.string.product_news));
                }
            }
        } else {
            url = "https://www.facebook.com/AcmeToolsGlobal/";
            NormalWebActivity.startWebActivityWithoutHome((Activity) mContext, url, mContext.getString(R.string.product_news));
        }
        // Records the URL actually chosen, so the event shows which of the four pages opened.
        android.support.v4.media.MediaHelper.trackClick(mContext, Analytics.Holder.INSTANCE, "ProductNews", "ProductNews", url, 2);
    }

    /**
     * Same market split as openProductNews. The USA PadIII build uses an external browser, and
     * every other case uses an in-app page. E-commerce apps outside the USA get their own channel.
     */
    public static void openTrainingVideos(Context mContext) {
        String url = "https://www.youtube.com/user/AcmeToolsAmerica";
        boolean isUsaMarket = AppUtils.isUsaMarket(mContext);
        if (isUsaMarket) {
            if (GDApplication.isPadiiiUsa) {
                url = "https://www.youtube.com/user/AcmeToolsAmerica";
                DeviceModelUtils.openBrowser((Activity) mContext, Uri.parse(url));
            } else {
                NormalWebActivity.startWebActivityWithoutHome((Activity) mContext, url, mContext.getString(R.string.trainingvideos));
            }
        } else if (AppUtils.isEcommerceApp() ||
                AppUtils.isEcommerceLiteApp()) {
            url = "https://www.youtube.com/@acme_store/videos";
            NormalWebActivity.startWebActivityWithoutHome((Activity) mContext, url, mContext.getString(R.string.trainingvideos));
        } else {
            url = "https://www.youtube.com/channel/UC0000000000000000000000";
            NormalWebActivity.startWebActivityWithoutHome((Activity) mContext, url, mContext.getString(R.string.trainingvideos));
        }
        android.support.v4.media.MediaHelper.trackClick(mContext, Analytics.Holder.INSTANCE, "TrainingVideos", "training_videos", url, 2);
    }

    /**
     * Sizes one home tile so that the given number of tiles, two outer margins and the gaps
     * between tiles fill the available width. Example: width 1280, margin 10, gap 20 and five
     * columns give 1280 - 20 - 80 = 1180, and 1180 / 5 = 236, so a square tile is 236 by 236 px.
     */
    public static RelativeLayout.LayoutParams createItemLayoutParams(Context mContext, int columns) {
        // The gap comes from a dimension converted through dp2px. Wide spacing replaces it with a
        // raw 30 px.
        int gap = DensityUtils.dp2px(NetworkUtils.getDimen(mContext, R.dimen.home_page_item_margin));
        if (GDApplication.isWideSpacing) {
            gap = 30;
        }
        // Margin precedence: 10 by default, 30 with wide spacing, 40 on a wide-margin tablet, and
        // 20 on a compact model, which wins because it is checked last.
        int margin = 10;
        if (GDApplication.isWideSpacing) {
            margin = 30;
        }
        if (DeviceModelUtils.isTabletModel() && GDApplication.isWideMargin) {
            margin = 40;
        }
        if (DeviceModelUtils.isCompactModel())
            margin = 20;
        int width = 0;
        // Multi-window exists from API 24, so only from then on can the window be narrower than
        // the screen. At 100 percent, or when getWindowWidth gives 0, the full screen width from
        // getScreenSize is used.
        if (Build.VERSION.SDK_INT >= 24 && mContext instanceof BaseActivity) {
            int windowPercent = ((BaseActivity) mContext).getWindowPercent();
            if (windowPercent != 100)
                width = DensityUtils.getWindowWidth((Activity) mContext);
        }
        if (width == 0)
            width = DensityUtils.getScreenSize((Activity) mContext)[0];
        // All arithmetic is integer. columns must be at least 1, and the division truncates: 1184
        // / 5 gives 236.
        int padding = width - margin * 2 - gap * (columns - 1);
        int itemWidth = padding / columns;
        RelativeLayout.LayoutParams itemLayoutParams;
        // A fixed-height build ignores the width and uses 148 px.
        if (GDApplication.isFixedItemHeight) {
            itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, 148);
        } else {
            if (AppUtils.isAppType(
                    "X431_PADVII_EUROTABIII_APP", "X431_EURO_LINK_APP")) {
                // Height ratios for a 236 px tile: 88/100 gives 207, 74/100 gives 174, 9/11 gives
                // 193, and the last branch keeps the tile square.
                itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 88 / 100);
            } else if (AppUtils.isRatioLayout()) {
                if (AppUtils.isShortRatioLayout()) {
                    itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 74 / 100);
                } else {
                    itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 9 / 11);
                }
            } else {
                itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            }
        }
        return itemLayoutParams;
    }

    /**
     * Builds a presenter with no activity, so any method that reaches activity needs the
     * BaseActivity constructor instead. Unlike that constructor, this one registers no location
     * listener. It sets hasExtraFeature, hasWideLayout and hasCompactLayout rather than
     * trialVersion, tablet and newInstall.
     */
    public HomePagePresenter(Context mContext) {
        super();
        this.activity = null;
        this.context = mContext;
        // Points messageUtil at this presenter's handler, replacing the handler an earlier
        // presenter may have installed.
        messageUtil = MessageDispatcher.getInstance(context);
        messageUtil.handler = handler;
        // Only the first presenter ever built becomes instance.
        if (instance == null) {
            instance = this;
        }
        new HashMap<>();
        CacheFactory.CacheBuilder cacheBuilder = new CacheFactory.CacheBuilder(context);
        long[] platformIds = PlatformIds.IDS;
        // The cache directory is on external storage when its state is "mounted", and under the
        // app cache directory otherwise. "afinalCache" is then appended as a subfolder.
        String defaultCacheDir = "mounted".equals(Environment.getExternalStorageState())
                ? (new File(Environment.getExternalStorageDirectory().getPath()
                + com.baidu.location.b.OutlinedHelpers.appendPackageName(context, android.os.StringBuilderHelper.newBuilder("/Android/data/"), "/cache/"))).getPath()
                : context.getCacheDir().getPath();
        String cachePath = (new File(android.os.ResourceHelper.appendTwoAndBuild(
                android.os.StringBuilderHelper.newBuilder(defaultCacheDir), File.separator, "afinalCache"))).getAbsolutePath();
        if (!TextUtils.isEmpty(cachePath))
            cacheBuilder.cachePath = cachePath;
        cacheBuilder.diskCache = new FileCache();
        cacheBuilder.memoryCache = new BitmapCache();
        // Here isVisible comes from isHomeVisible, but the BaseActivity constructor takes it from
        // isFirstLaunch.
        isVisible = AppUtils.isHomeVisible(GDApplication.appContext);
        hasExtraFeature = AppUtils.hasExtraFeature();
        hasWideLayout = DeviceModelUtils.hasWideLayout();
        hasCompactLayout = AppUtils.hasCompactLayout();
    }

    /**
     * Restricted regions or editions get only a toast. Otherwise the parts center opens when
     * DeviceState reports it available, else the fitting search, and the event name records which
     * one opened.
     */
    public final void openPartsSearch() {
        if (!AppUtils.isRestrictedRegion() && !AppUtils.isRestrictedEdition()) {
            String eventName;
            if (DeviceState.isPartsCenterAvailable()) {
                DeviceState.openPartsCenter(activity, null, null);
                Analytics.Holder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "\u6c7d\u914d\u4e2d\u5fc3");
                eventName = "Acme Spares Hub";
            } else {
                FittingSearchActivity.startFittingSearch(activity, null);
                Analytics.Holder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "\u914d\u4ef6\u641c\u7d22");
                eventName = "Parts";
            }
            AnalyticsReporter.trackFuncClick(eventName, "", 1);
            return;
        }
        ToastUtils.show(context, R.string.service_not_available);
    }


    public static boolean homeFlag;
    public static boolean menuFlag;
    public GridView primaryGrid;
    public GridView secondaryGrid;
    public RelativeLayout rootLayout;
    public ArrayList itemList;
    public HomeItemLoader itemLoader;
    public String currentTag;
    public ConfirmDialog secondConfirmDialog;
    public ChoiceDialog choiceDialog;
    public StationManager stationManager;
    public SparseArray<View> pageViews;
    public boolean initialized = false;
    public int firstPage = 1;
    public int secondPage = 2;
    public int firstType = 1;
    public int secondType = 2;
    public int thirdType = 3;
    public int fourthType = 4;
    public int fifthType = 5;
    public LayoutHelper layoutHelper;
    public boolean stateLoaded;
    public boolean stateVisible;
    public boolean stateResumed;
    public boolean stateChanged;

    // Dispatches a click on a home menu item, identified by its title string resource.
    public final void handleItemClick(int id) {
        CoreUtils.logInfo("devlog", "----itemClick----------");
        PageTracker.trackPage(context, "OtherFragmentInHome");

        // Every case is gated by AppUtils.isFastClick(1000L, id). When it returns true, the click
        // is dropped before any tracking or navigation.
        if (AppUtils.isFastClick(1000L, id)) {
            return;
        }

        Intent intent;
        String url;

        switch (id) {
            // An id of 0 shares the diagnose-check branch, so a tile handed over with a zero id
            // opens the cloud health check.
            case 0:
            case R.string.health_btn_diagnose:
            case R.string.health_btn_diagnose_sub_title:
                openDiagnoseCheck();
                break;

            case R.string.adas:
            case R.string.adas_diag:
                openAdasCalibration();
                break;

            case com.zenmeno.core.R.string.ai_diag:
                resolveTab(true);
                break;

            case R.string.applications_Immobilizer:
                openImmoProgrammer();
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "防盗编程器");
                AnalyticsReporter.trackFuncClick("IMMO_Programmer", "", 1);
                break;

            case R.string.auto_gpt:
                openAutoGptPage();
                break;

            case R.string.automovite_technology_handbook:
                PreferenceStore.getInstance(context).putBoolean("handbook_tips", false);
                // Clears the handbook badge: the flag is stored as false and, when bottomGrid has
                // more than two items, the item at index 2 loses its badge. Index 2 is used
                // because initHomePage puts the handbook third in the list that buildSecondGrid
                // turns into bottomGrid.
                if (bottomGrid != null && bottomGrid.getAdapter().getCount() > 2) {
                    ((HomeItem) bottomGrid.getAdapter().getItem(2)).showTip =
                            false;
                    ((GridAdapter) bottomGrid.getAdapter())
                            .notifyDataSetChanged();
                    // Asks onResumeLogic to rebuild the grids on the next resume, so the cleared
                    // badge stays cleared after the page returns.
                    PreferenceStore.getInstance(context).putBoolean("is_need_refresh_home", true);
                }
                openTechHandbook(context.getString(R.string.automovite_technology_handbook));
                break;

            case R.string.batteryTest:
                queryServerSerial();
                break;

            case R.string.battery_name3:
                // The number selects a tool in ToolLauncher's own table. This class does not
                // interpret it, and the same holds for the other launchTool numbers below.
                ToolLauncher.getInstance().launchTool(context, 50331648);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "电瓶夹");
                AnalyticsReporter.trackFuncClick("BST360", "", 2);
                break;

            case R.string.btn_report:
                openReport();
                break;

            case R.string.can_analyzer:
                openCanAnalyzer();
                break;

            case R.string.commuting_vehicle: {
                // Network first, then login. When either fails, no loading dialog or request
                // happens.
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                if (!LoginHelper.requireLogin(context, 1)) return;
                // Location comes from MainActivity's static field. Without one, the request sends
                // empty strings for both coordinates.
                LocationInfo loc = MainActivity.location;
                String lon = "";
                String lat = "";
                if (loc != null) {
                    lon = String.valueOf(loc.getLon());
                    lat = String.valueOf(loc.getLat());
                }
                // Both callbacks dismiss the loading dialog, so it stays up only while the request
                // is pending.
                LoadingDialog.showLoadingRes(context, R.string.custom_diaglog_message);
                new CarShareTask(context).requestShareCars(lon, lat, new CarShareTask.CarShareCallback() {
                    @Override
                    public final void onResult(TokenResult bean) {
                        CoreUtils.logDebugDefault("commuting_vehicle - onSuccessRequest ：" + 200 + "，Bean：" + bean.toString());
                        LoadingDialog.dismissLoading(HomePagePresenter.this.context);
                        // Casts context to BaseActivity and passes the static instance as the
                        // handler, so follow-up actions run on the first presenter.
                        HomeMenuActions.handleAction((BaseActivity) HomePagePresenter.this.context, "h5_external_web",
                                HomePagePresenter.this.context.getString(R.string.commuting_vehicle), bean.getH5Url(),
                                HomePagePresenter.instance);
                    }

                    @Override
                    public final void onError(int code, int subCode, String msg) {
                        LoadingDialog.dismissLoading(HomePagePresenter.this.context);
                        CoreUtils.logDebugDefault("commuting_vehicle - onFailureRequest：" + code + ",stat:" + subCode);
                        ToastUtils.showMessage(HomePagePresenter.this.context, msg);
                    }
                });
                break;
            }

            case R.string.current_clamp_name:
                ToolLauncher.getInstance().launchTool(context, 805306368);
                break;

            case R.string.customer_management:
                openCustomerManagement(context.getString(R.string.customer_management));
                break;

            case R.string.data_collection:
                // resetSerialState calls launchDiagnose(true, 20). In startDiagnosis, sumitFrom 20
                // maps to request code 4880 when the result path is taken, and
                // handleActivityResult turns 4880 into car type 0x14.
                resetSerialState();
                break;

            case R.string.data_manager:
                openDataCollectManager();
                break;

            case R.string.data_subscribe_title:
                openDataSubscribe();
                break;

            case R.string.database_query_and_renewal:
                // One launcher serves two tiles: open(true, 2, 1) here and open(true, 1, 1) for
                // repair information. Both cast context to HomePageActivityNew.
                DatabaseLauncher.getInstance((HomePageActivityNew) context)
                        .open(true, 2, 1);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "资料库查询与续费");
                AnalyticsReporter.trackFuncClick(
                        "Database Query And Renewal", "", 2);
                break;

            case R.string.diag_record:
            case com.zenmeno.core.R.string.diagnostic_history:
                openDiagnosticRecords();
                break;

            case com.zenmeno.core.R.string.diagnose_reset_title:
                openSpecialFunction();
                break;

            case com.zenmeno.core.R.string.dialog_remotediag_handler_title: {
                // When a serial is stored and BroadcastSender reports its remote session active,
                // the handler page opens. Otherwise fromRemoteHandler is cleared first, so
                // openRemoteDiagnosis runs with that flag off.
                String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
                if (!TextUtils.isEmpty(serialNo) && BroadcastSender.isRemoteActive(context, serialNo)) {
                    AppRouter.openRemoteHandler(context);
                } else {
                    AppConfig.fromRemoteHandler = false;
                    openRemoteDiagnosis();
                }
                break;
            }

            case R.string.dtc_guide: {
                // dtcGuideUrl is a format string whose %s is filled with the stored "server_ip".
                String urlFormat = AppConfig.dtcGuideUrl;
                String title = context.getResources().getString(R.string.dtc_guide);
                intent = new Intent();
                Bundle b = new Bundle();
                url = String.format(urlFormat,
                        PreferenceStore.getInstance(context).getString("server_ip"));
                CoreUtils.logDebug("devlog", "enterEedCommonWebActivity url:", url);
                b.putString("bundle_key_url", url);
                b.putString("title", title);
                intent.putExtras(b);
                AppUtils.launchActivityWithIntent(activity, EedCommonWebActivity.class, intent);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), title);
                break;
            }

            case R.string.dtc_help: {
                String dtcTitle = context.getString(R.string.dtc_help);
                // appendParams adds style and theme to a fixed address. The style value comes from
                // the current context.
                String dtcUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/detail?dataType=6&source=app", "style",
                        "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.startWebActivity((Activity) context, dtcUrl, dtcTitle);
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "故障码帮助", "DTC_Help", dtcUrl, 2);
                break;
            }

            case R.string.energy_check:
                openEnergyDiag();
                break;

            case R.string.es200_insulation_common:
                ToolLauncher.getInstance().launchTool(context, 20);
                break;

            case R.string.eurodiag_techsupport:
            case R.string.home_maintance_text:
                openMaintenanceDatabase();
                break;

            case R.string.eurodiagv3_manuals: {
                activity.startWithBundle(OtherActivity.class, null);
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "手册", "Manuals", "", 2);
                break;
            }

            case R.string.extension_module: {
                intent = new Intent();
                intent.putExtra("type", "1");
                activity.openActivity(ToolsActivity.class, intent);
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "扩展模块", "Extension Modules", "", 1);
                break;
            }

            case R.string.find_business:
                openBusinessFind();
                break;

            case R.string.find_data:
                openDataLookup();
                break;

            case R.string.flash_data_management:
                openFlashDataManage();
                break;

            case R.string.flow_information:
                openFlowInfo();
                break;

            case R.string.hd_pin_check:
                openPinCheck();
                break;

            case R.string.help_common_question_answer:
                ManualHelper.openFaq(activity);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "常见问题解答");
                AnalyticsReporter.trackFuncClick("site_faq", "", 3);
                break;

            case R.string.help_quick_start:
            case R.string.quick_start_guide:
                openQuickStart();
                break;

            case R.string.home_contact_us:
                intent = new Intent(context, ContactUsActivity.class);
                context.startActivity(intent);
                AnalyticsReporter.trackFuncClick("contact_us", "", 2);
                break;

            case R.string.home_facebook:
                openFacebook("http://www.facebook.com/acmetools");
                break;

            case R.string.home_info_center_text:
                openInfoCenter(DeviceModelUtils.isOnlineSupportEnabled(context));
                break;

            case R.string.home_launch_facebook:
                openFacebook("https://www.facebook.com/AcmeToolsGlobal/");
                break;

            case R.string.home_name_anydesk:
                String anydeskUrl = "https://anydesk.com/en/downloads/android";
                AppUtils.openAppOrDownload(context, "com.anydesk.anydeskandroid", anydeskUrl);
                break;

            case R.string.home_newsletter: {
                String newsUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "12");
                NormalWebActivity.startWebActivity((Activity) context, newsUrl, context.getString(R.string.home_newsletter));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "Newsletter", "Newsletter", newsUrl, 2);
                break;
            }

            case R.string.home_official_website: {
                String siteUrl = AppUtils.isAustraliaVersion(context) ? "http://www.acme-au.example"
                        : "https://en.acme.example/";
                NormalWebActivity.startWebActivity((Activity) context, siteUrl, context.getString(R.string.home_official_website));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "Official_website", "Official_website", siteUrl, 1);
                break;
            }

            case com.zenmeno.core.R.string.home_online_programming_text:
                openOnlineProgramming();
                break;

            case R.string.home_operation_guide: {
                String guideUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "11");
                NormalWebActivity.startWebActivity((Activity) context, guideUrl, context.getString(R.string.home_operation_guide));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "Operation_guide", "Operation_guide", guideUrl, 2);
                break;
            }

            case R.string.home_second_hand_car: {
                openCicpFindPage("3");
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "二手车", "Used_Car", "", 2);
                break;
            }

            case com.zenmeno.core.R.string.home_softupdate_text:
                openUpgradeScreen();
                break;

            case R.string.home_tablet_setting:
            case R.string.tool_item_name_system_settings:
                openSystemSettings();
                break;

            case com.zenmeno.core.R.string.home_tool_text:
                // On the Australia version with the toolbox tip enabled, the first click shows the
                // tip, clears the preference and returns without opening the toolbox. The tip's
                // confirm button then calls openToolbox, and later clicks skip the tip.
                if (AppUtils.isAustraliaVersion(context) && DeviceModelUtils.isToolboxTipEnabled()
                        && PreferenceStore.getInstance(context).getBoolean("is_show_enter_toolbox_diaglog_tip", true)) {
                    showWorkTip();
                    PreferenceStore.getInstance(context).putBoolean("is_show_enter_toolbox_diaglog_tip", false);
                    return;
                }
                openToolbox();
                AnalyticsReporter.trackFuncClick("Toolbox", "", 1);
                break;

            case R.string.homepage_fittings:
            case R.string.homepage_smalleco_fittings_search:
                openPartsSearch();
                break;

            case R.string.homepage_smalleco_car:
                openWorkOrder2("1");
                break;

            case R.string.homepage_smalleco_order:
                openWorkOrder2("0");
                break;

            case R.string.immo_skill:
                openImmoSkills(context.getString(R.string.immo_skill));
                break;

            case R.string.key_program:
                openKeyProgrammer();
                break;

            case R.string.launch_car_school:
                openLaunchSchool();
                break;

            case R.string.launch_cloud_print:
            case R.string.launch_cloud_print_euro2025:
                intent = new Intent(context, CloudReportPrintActivity.class);
                activity.startActivity(intent);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "ACME Cloud Print");
                AnalyticsReporter.trackFuncClick(
                        "ACME Cloud Print", "", 3);
                break;

            case R.string.launch_repair_infomation:
                DatabaseLauncher.getInstance((HomePageActivityNew) context)
                        .open(true, 1, 1);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Acme资料库");
                AnalyticsReporter.trackFuncClick(
                        "Acme Professional Database", "", 2);
                break;

            case R.string.license_list:
                // Runs on the static first presenter, while lmp_licence below runs on this one.
                // Both open the same page.
                instance.openLmpWeb();
                break;

            case R.string.lmp_licence:
                openLmpWeb();
                break;

            case R.string.m_station:
                new CommonDiagnoseController(context,
                        PreferenceStore.getInstance(context)
                                .getString("serialNo"),
                        null).start();
                break;

            case R.string.mall:
                // In dual-serial mode with different, non-empty car and heavy-duty serials, the
                // user picks a vehicle, and openShoppingCenterRenewal gets the code from that
                // callback. With equal or empty serials, the stored serialNo is used further down.
                if (GDApplication.dualSerialMode) {
                    String curTab = PreferenceStore.getInstance(context)
                            .getString("carSerialNo");
                    String hdTab = PreferenceStore.getInstance(context)
                            .getString("heavydutySerialNo");
                    if (!curTab.equals(hdTab) && !ActivityUtils.isEmpty(curTab)
                            && !ActivityUtils.isEmpty(hdTab)) {
                        DiagnoseFlowManager.getInstance().startVehicleQuery(context,
                                new TokenCallback() {
                                    @Override
                                    public final void onResult(String code) {
                                        HomePagePresenter.this.openShoppingCenterRenewal(code);
                                    }
                                });
                        return;
                    }
                } else if (!GDApplication.mallSupported) {
                    // Builds without mall support go to local diagnosis with type 0 instead of the
                    // mall.
                    startDiagnosis(0);
                    return;
                }
                openShoppingCenterRenewal(PreferenceStore.getInstance(context)
                        .getString("serialNo"));
                break;

            case R.string.memberCenter: {
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                if (!LoginHelper.requireLogin(context, 1)) return;
                // A URL configured under "key_member_center" wins, and the built-in template is
                // the fallback. openH5Page passes it through UrlFormatter.formatUrl because
                // shouldAppendParams is true.
                String memberUrl = NetworkUtils.getConfigUrl(context,
                        "key_member_center",
                        "https://cicp.acme.example/#/accumulate_points?originType=pad&unionid={user_id}&token={token}&access_token={access_token}&bg_color={bg_color}&neededHeadFooter=1&isFullScreen=1");
                instance.openH5Page(context.getString(R.string.memberCenter), memberUrl, true);
                break;
            }

            case R.string.mine_card_status:
                // Without an activity, this tile does nothing.
                if (activity != null) {
                    activity.openMineFragment(context, CardPages.STATUS, R.string.mine_card_status);
                }
                break;

            case R.string.mine_customer_service_title:
                // The network is checked first. With IM service, login must also pass, but the
                // click is tracked in both branches.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showMessageRes(context, R.string.common_network_unavailable);
                    return;
                }
                if (!AppUtils.useImService(activity)) {
                    OnlineServiceActivity.launch(activity);
                } else if (LoginHelper.requireLogin(context, 1)) {
                    activity.startWithBundle(com.renvenix.im.OnlineServiceActivity.class, null);
                }
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "在线客服");
                AnalyticsReporter.trackFuncClick(
                        "Online_Help", "", 2);
                break;

            case R.string.mine_firmware_fix:
                openFirmwareFix();
                break;

            case R.string.mine_vehicle_voltage:
                openVehicleVoltage();
                break;

            case R.string.new_energy_diagnose:
                openEnergyDiag();
                break;

            case R.string.new_energy_station:
                if (LoginHelper.requireLogin(context, 1)) {
                    openShareRepairPage(context.getString(R.string.new_energy_station));
                }
                break;

            case R.string.obd_pin_check:
                openPinDetect();
                break;

            // The online shop is switched in by the parent MainActivity, so context must be an
            // Activity hosted inside one.
            case R.string.online_shop:
                ((MainActivity) ((Activity) context).getParent()).switchToActivity(OnlineShopActivity.class, null);
                break;

            case R.string.online_support: {
                // With online support enabled, network and login must pass before
                // OnlineSupportActivity opens. Otherwise ToolsActivity opens with type "2".
                // Tracking runs after either branch, but not after a check returned early.
                if (DeviceModelUtils.isOnlineSupportEnabled(context)) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showMessageRes(context, R.string.common_network_unavailable);
                        return;
                    }
                    if (!LoginHelper.requireLogin(context, 1)) return;
                    activity.openActivity(OnlineSupportActivity.class, null);
                } else {
                    intent = new Intent();
                    intent.putExtra("type", "2");
                    activity.openActivity(ToolsActivity.class, intent);
                }
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "在线支持", "Online_Help", "", 1);
                break;
            }

            case R.string.operating_skills:
                InfoActivity.launch(activity);
                break;

            case R.string.operation_tips:
                PreferenceStore.getInstance(context).putBoolean("operation_tips", false);
                // Same badge clearing as the handbook case, for the operation-tips tile at index 0
                // of bottomGrid.
                if (bottomGrid != null && bottomGrid.getAdapter().getCount() > 0) {
                    ((HomeItem) bottomGrid.getAdapter().getItem(0)).showTip =
                            false;
                    ((GridAdapter) bottomGrid.getAdapter())
                            .notifyDataSetChanged();
                    PreferenceStore.getInstance(context).putBoolean("is_need_refresh_home", true);
                }
                openOperationTips();
                break;

            case R.string.opinion_feedback:
                openFeedbackMenu();
                break;

            case R.string.oscilloscope_newenery:
                ToolLauncher.getInstance().launchTool(context, -1073741824);
                break;

            case com.zenmeno.core.R.string.personal_center:
                openPersonalCenter();
                break;

            case com.zenmeno.core.R.string.personal_infomation_local_diagnose:
                startDiagnosis(-1);
                break;

            case R.string.product_consultation:
                openDiagNews();
                break;

            case R.string.product_manual:
                ManualHelper.openProductManual(activity);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "产品说明书");
                AnalyticsReporter.trackFuncClick(
                        "product_specification", "", 3);
                break;

            case R.string.product_news:
                openProductNews(context);
                break;

            case R.string.remote_dialog_title:
                openRemoteDiagnosis();
                break;

            case R.string.repairForum: {
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                if (!LoginHelper.requireLogin(context, 1)) return;
                String repairUrl = NetworkUtils.getConfigUrl(context,
                        "key_repairForum",
                        "https://cicp.acme.example/#/helpCarRepair?neededHeadFooter=1&originType=pad&unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}");
                instance.openH5Page(context.getString(R.string.repairForum), repairUrl, true);
                break;
            }

            case R.string.repair_repair_case: {
                String caseUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/detail?dataType=2&source=app", "style",
                        "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.startWebActivity((Activity) context, caseUrl, context.getString(R.string.repair_repair_case));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(context, tracker, "维修案例", "Repair_Case", caseUrl, 2);
                break;
            }

            case R.string.sales_of_new_energy_vehicles: {
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                if (!LoginHelper.requireLogin(context, 1)) return;
                String salesUrl = NetworkUtils.getConfigUrl(context,
                        "key_sales_of_new_energy_vehicles",
                        "https://cicp.acme.example/car/pc/#/carShow?unionid={user_id}&token={token}&appid={app_id}&bg_color=DA251D&hideTab=1");
                instance.openH5Page(context.getString(R.string.sales_of_new_energy_vehicles), salesUrl, true);
                break;
            }

            case R.string.setting_onekey_clear_txt:
                NetworkUtils.oneKeyClear(activity, false);
                break;

            case com.zenmeno.core.R.string.setting_onekey_feedback_txt:
                openFeedback(activity);
                break;

            case R.string.smartlink: {
                SmartLinkLogic sl;
                if (GDApplication.smartLinkMode) {
                    BaseActivity current = activity;
                    sl = current != null && current instanceof HomePageActivityNew
                            ? new SmartLinkLogic(current)
                            : new SmartLinkLogic(current);
                } else {
                    sl = new SmartLinkLogic(activity);
                }
                sl.launchRemoteDiagnosis();
                break;
            }

            case R.string.social_media: {
                Class<SocialMediaActivity> socialClass = SocialMediaActivity.class;
                SuperActivity current = activity;
                current.startWithBundle(socialClass, SuperActivity.buildBundle(current));
                break;
            }

            case R.string.tab_menu_setting:
                openSettings(null);
                break;

            case R.string.tech_data:
                // Tech data receives the area code and two nulls, on the activity field.
                TechDataUtils.openTechData(activity, AppUtils.getAreaCode(context), null, null);
                break;

            case R.string.test_car_model:
            case com.zenmeno.core.R.string.text_measurabecar:
                TestableModelsActivity.launchChecked((HomePageActivityNew) context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "可测车型");
                AnalyticsReporter.trackFuncClick("Vehicle Coverage", "", 2);
                break;

            case R.string.tire_pressure_diag:
                launchMainPage();
                break;

            case R.string.title_hd_higer_customized:
                // Opens the brand's vehicle software directly by name, then retitles the page with
                // the customized string.
                instance.openCarInfo("HD_HIGERZY");
                DeviceModelUtils.applyCustomizedTitle(context, R.string.title_hd_higer_customized);
                break;

            case R.string.title_higer_customized:
                instance.openCarInfo("HIGER");
                DeviceModelUtils.applyCustomizedTitle(context, R.string.title_higer_customized);
                break;

            case R.string.tool_ietm:
                ToolLauncher.getInstance().launchTool(context, 10);
                break;

            case R.string.tool_item_name_adobe_acrobat:
                ToolLauncher.getInstance().launchTool(context, 6144);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Adobe Acrobat");
                AnalyticsReporter.trackFuncClick("Adobe Acrobat", "", 2);
                break;

            case R.string.tool_item_name_album:
                ToolLauncher.getInstance().launchTool(context, 16);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "相册");
                AnalyticsReporter.trackFuncClick(
                        "Gallery", "", 2);
                break;

            case R.string.tool_item_name_battery_detection:
                intent = new Intent(context, ToolsSecondActivity.class);
                intent.putExtra("packageName", "com.renvenix.batterytest");
                context.startActivity(intent);
                break;

            case R.string.tool_item_name_battery_monitor:
                ToolLauncher.getInstance().launchTool(context, 96);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "电池监测");
                AnalyticsReporter.trackFuncClick(
                        "Battery Monitor", "", 2);
                break;

            case R.string.tool_item_name_browser:
                ToolLauncher.getInstance().launchTool(context, 8192);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "浏览器");
                AnalyticsReporter.trackFuncClick(
                        "Browser", "", 2);
                break;

            case R.string.tool_item_name_calculator:
                ToolLauncher.getInstance().launchTool(context, 1024);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "计算器");
                AnalyticsReporter.trackFuncClick(
                        "Calculator", "", 2);
                break;

            case R.string.tool_item_name_du_recorder:
            case R.string.tool_item_name_screen_recorder:
                ToolLauncher.getInstance().launchRecorderOrVideo(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "屏幕录制");
                AnalyticsReporter.trackFuncClick(
                        "Screen Recorder", "", 2);
                break;

            case R.string.tool_item_name_email:
                ToolLauncher.getInstance().launchTool(context, 128);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "E-mail");
                AnalyticsReporter.trackFuncClick(
                        "E-mail", "", 2);
                break;

            case R.string.tool_item_name_endoscope:
                ToolLauncher.getInstance().launchTool(context, 524288);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "内窥镜");
                AnalyticsReporter.trackFuncClick(
                        "Videoscope", "", 2);
                break;

            case R.string.tool_item_name_error_management:
                openErrorCorrection();
                break;

            case R.string.tool_item_name_facebook:
                ToolLauncher.getInstance().launchTool(context, 256);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "FaceBook");
                AnalyticsReporter.trackFuncClick(
                        "Facebook", "", 2);
                break;

            case R.string.tool_item_name_files:
                ToolLauncher.getInstance().launchFileOrRecorder(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "文件管理");
                AnalyticsReporter.trackFuncClick(
                        "File Manage", "", 2);
                break;

            case R.string.tool_item_name_gmail:
                ToolLauncher.getInstance().launchTool(context, 48);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Gmail");
                AnalyticsReporter.trackFuncClick(
                        "Gmail", "", 2);
                break;

            case R.string.tool_item_name_gms_application:
                ToolLauncher.getInstance().launchTool(context, 512);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "GMS 应用包");
                AnalyticsReporter.trackFuncClick("GMS App", "", 2);
                break;

            case R.string.tool_item_name_google_gdrive:
                ToolLauncher.getInstance().launchTool(context, 12288);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "云端硬盘");
                AnalyticsReporter.trackFuncClick(
                        "Gdrive", "", 2);
                break;

            case R.string.tool_item_name_google_keyboard:
                ToolLauncher.getInstance().launchTool(context, 0x00000300);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Gboard");
                AnalyticsReporter.trackFuncClick(
                        "Gboard", "", 2);
                break;

            case R.string.tool_item_name_google_team_viewer_control:
                ToolLauncher.getInstance().launchTool(context, 786432);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "TeamViewer Control");
                AnalyticsReporter.trackFuncClick(
                        "TeamViewer Control", "", 2);
                break;

            case R.string.tool_item_name_google_translate:
                ToolLauncher.getInstance().launchTool(context, 1536);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Translate");
                AnalyticsReporter.trackFuncClick(
                        "Translate", "", 2);
                break;

            case R.string.tool_item_name_maxhub:
                ToolLauncher.getInstance().launchTool(context, 100663296);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "MAX_HUB");
                AnalyticsReporter.trackFuncClick("MAX_HUB", "", 2);
                break;

            case R.string.tool_item_name_multimeter:
                intent = new Intent(context, ToolsSecondActivity.class);
                intent.putExtra("packageName", "com.renvenix.multimeter.MultimeterActivity");
                context.startActivity(intent);
                break;

            case R.string.tool_item_name_multimeter_newenery:
                ToolLauncher.getInstance().launchTool(context, 1610612736);
                break;

            case R.string.tool_item_name_mxplayer:
                ToolLauncher.getInstance().launchFacebookOrKeyboard(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "MX Player");
                AnalyticsReporter.trackFuncClick(
                        "MX Player", "", 2);
                break;

            case R.string.tool_item_name_oscillograph:
                intent = new Intent(context, ToolsSecondActivity.class);
                intent.putExtra("packageName", "com.renvenix.oscilloscope");
                context.startActivity(intent);
                break;

            case R.string.tool_item_name_ota_upgrade:
                ToolLauncher.getInstance().launchTool(context, 32);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "系统OTA升级");
                AnalyticsReporter.trackFuncClick(
                        "OTA Upgrade", "", 2);
                break;

            case R.string.tool_item_name_ota_wireless_upgrade:
                ToolLauncher.getInstance().launchTool(context, 384);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "无线升级");
                AnalyticsReporter.trackFuncClick(
                        "Wireless Upgrade", "", 2);
                break;

            case R.string.tool_item_name_photograph:
                ToolLauncher.getInstance().launchTool(context, 0x00100000);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "拍照");
                AnalyticsReporter.trackFuncClick(
                        "Camera", "", 2);
                break;

            case R.string.tool_item_name_qkl_points:
                openPoints(context.getString(R.string.tool_item_name_qkl_points));
                break;

            case R.string.tool_item_name_sensor:
                intent = new Intent(context, ToolsSecondActivity.class);
                intent.putExtra("packageName", "com.renvenix.sensor");
                context.startActivity(intent);
                break;

            case R.string.tool_item_name_team_viewer:
                ToolLauncher.getInstance().launchTool(context, 4);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "TeamViewer");
                AnalyticsReporter.trackFuncClick("TeamViewer", "", 2);
                break;

            case R.string.tool_item_name_team_viewer_qucicksupport:
            case R.string.tool_item_name_team_viewer_qucicksupport1:
                // Uses the same tool number 4 as the case above, but casts context to
                // HomePageActivityNew.
                ToolLauncher.getInstance().launchTool((HomePageActivityNew) context, 4);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "远程控制 快速支持");
                AnalyticsReporter.trackFuncClick("Team Viewer", "", 2);
                break;

            case R.string.tool_item_name_video_player:
                ToolLauncher.getInstance().launchFacebookOrKeyboard(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "播放器");
                AnalyticsReporter.trackFuncClick(
                        "Video Player", "", 2);
                break;

            case R.string.tool_item_name_wallet:
                ToolLauncher.getInstance().launchTool(context, 0x20000000);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "钱包");
                AnalyticsReporter.trackFuncClick("Wallet", "", 2);
                break;

            case R.string.train_video:
                openTrainingVideos();
                break;

            case R.string.train_video_product_introduction:
                ManualHelper.openProductIntroduction(activity);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "产品介绍");
                AnalyticsReporter.trackFuncClick(
                        "Product Introduction", "", 2);
                break;

            case R.string.trainingvideos:
                openTrainingVideos(context);
                break;

            case R.string.used_car:
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                if (!LoginHelper.requireLogin(context, 1)) return;
                // The page needs the user's mobile number. Without a bound number, only a toast
                // shows and no request is made.
                if (ActivityUtils.isEmpty(PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile())) {
                    ToastUtils.showMessageRes(context, R.string.phone_unbound_tips);
                    return;
                }
                LoadingDialog.showLoadingRes(context, R.string.custom_diaglog_message);
                new CarShareTask(context).requestToken(new CarShareTask.CarShareCallback() {
                    @Override
                    public final void onResult(TokenResult bean) {
                        CoreUtils.logDebugDefault("commuting_vehicle - onSuccessRequest ：" + 200 + "，Bean：" + bean.toString());
                        LoadingDialog.dismissLoading(HomePagePresenter.this.context);
                        // The link carries the stored mobile number and the token from the
                        // response, so it can only be built after the request succeeds.
                        String h5Url = "https://ecar.ecarbroker.com.cn/launchh5/index.html#/forignTool?application=11&mobile=" +
                                PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile() +
                                "&token=" + bean.getToken();
                        HomeMenuActions.handleAction((BaseActivity) HomePagePresenter.this.context, "h5_external_web",
                                HomePagePresenter.this.context.getString(R.string.used_car), h5Url,
                                HomePagePresenter.instance);
                    }

                    @Override
                    public final void onError(int code, int subCode, String msg) {
                        LoadingDialog.dismissLoading(HomePagePresenter.this.context);
                        CoreUtils.logDebugDefault("commuting_vehicle - onFailureRequest：" + code + ",stat:" + subCode);
                        ToastUtils.showMessage(HomePagePresenter.this.context, msg);
                    }
                });
                break;

            case R.string.vin_diag:
                // Guards run in order: trial expiry, discontinued notice, shared device, null
                // context. Any of them can stop the click without feedback from this method.
                if (!isTrialExpired() && !showDiscontinuedNotice()) {
                    if (!ShareDeviceManager.checkShareDevice(context)) {
                        if (context == null) {
                            return;
                        }

                        boolean isRemote = DiagnoseFlowManager.getInstance().isRemoteMode();

                        // With no device connected and no remote session, the connect dialog asks
                        // for the connector, and ClickListener(this, 0) handles its answer.
                        if (!MainActivity.isDeviceConnected && !isRemote) {
                            DialogShower.showConnectDialog(context, new ClickListener(this, 0));
                        } else {
                            // With both conditions met, the tuvNordeMex flag decides between
                            // opening DiagnoseActivity and showing the exit confirmation.
                            if (DiagnoseFlowManager
                                    .getInstance().tuvNordeMex) {
                                AppUtils.launchActivity((Activity) context, DiagnoseActivity.class, null);
                            } else {
                                DiagnoseFlowManager.getInstance().showExitConfirm((Activity) context);
                            }
                        }
                    }
                }
                break;

            case R.string.wallet_recommend:
                openRecommend();
                break;

            case R.string.x431_fix:
                openX431Fix(context);
                break;

            default:
                break;
        }
    }
    public int typeFive = 5;

    public final void openFlowInfo() {
        // The ICCID edition builds the flow page from a configured URL, with the card number as
        // the default, and asks for no login. Other builds need login and a stored
        // SIM_SEARCH_ADDRESS.
        if (GDApplication.isIccidEdition) {
            String url = NetworkUtils.getUrl(context, "mr_iccid_info_url",
                    android.os.StringBuilderHelper.newBuilder("http://dmp.cardservice.example/dmp-clwk-h5-web?channel=x431_mr&cardno=")
                            .append(AppUtils.getCardNumber(context)).toString());
            NormalWebActivity.startWebActivityWithoutHome((HomePageActivityNew) context, url,	context.getString(R.string.flow_information));
            Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getSerialNumber(context), "流量信息");
        } else {
            if (LoginHelper.requireLogin(context, 1)) {
                String url = PreferenceStore.getInstance(context).getString("SIM_SEARCH_ADDRESS", "");
                String dialogString = PreferenceStore.getInstance(context).getString( "SIM_SEARCH_TIPS", "");
                // Without a stored address, the stored tip text is shown, or a default string when
                // that is also empty, and the system ICCID is logged.
                if (ActivityUtils.isEmpty(url)) {
                    CoreUtils.logInfo(android.os.StringBuilderHelper.newBuilder("本机卡号：").append(IccidUtils.getSystemIccid(context)).toString());
                    ToastUtils.showLong(context, ActivityUtils.isEmpty(dialogString) ? context.getString(R.string.vedio_not_support): dialogString);
                } else {
                    NormalWebActivity.startWebActivityWithoutHome((HomePageActivityNew) context, url, context.getString(R.string.flow_information));
                }
                // Tracked for every logged-in click, including clicks that only showed the toast,
                // with the possibly empty url.
                android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "流量信息", "Flow_Info", url, 2);
            }
        }

    }

    /**
     * Handles back on the home page. If the "other" panel is showing, back either rebuilds the
     * home pages or closes the panel and restores the title. If the panel is hidden, back first
     * pops a fragment, and only with an empty back stack does it ask to exit.
     */
    public final void handleBack() {
        LinearLayout otherLayout = null;
        // This local activity shadows the field. this.activity below always means the presenter's
        // field.
        HomePageActivityNew activity = null;
        if (context instanceof HomePageActivityNew) {
            activity = (HomePageActivityNew) context;
            otherLayout = (LinearLayout) activity.findViewById(R.id.other);
        }

        if (otherLayout != null && otherLayout.getVisibility() != View.GONE) {

            // Both must exist, so on a Context-built presenter, back on a visible panel does
            // nothing.
            if (activity != null && this.activity != null) {
                String moduleIds = AreaUpdater.getModuleIds(
                        NetworkUtils.getModuleConfig(this.activity), "other");
                int home_other = PreferenceStore.getInstance(context)
                        .getInt("home_other", 1);
                // && binds tighter than ||, so isLoading alone is enough to rebuild. Otherwise
                // every condition must hold: home_other is 2, the "other" module list names info
                // center or repair info, and the page title is one of those two.
                if ((home_other == 2 && !StringUtils.isEmpty(moduleIds))
                        && (moduleIds
                        .contains(context.getResources()
                                .getResourceEntryName(
                                        R.string.home_info_center_text)) || moduleIds
                        .contains(context.getResources()
                                .getResourceEntryName(
                                        R.string.home_item_name_repairinfo)))
                        && activity.titleResId != 0
                        && (activity.titleResId == R.string.home_item_name_repairinfo || activity.titleResId == R.string.home_info_center_text)
                        || isLoading) {
                    // A page that initHomePage opened with loading true returns to tab 3. Any
                    // other rebuild passes -1, which skips setCurrentItem.
                    setupHomePage(isLoading ? 3 : -1);
                    isLoading = false;
                } else {
                    PageTracker.trackPage(activity, "OtherFragmentInHome");
                    if (!AppUtils.isFixedTitle(context)) {
                        if (!DeviceModelUtils.isCompactLayout(context)) {
                            String version = null;
                            String title = AppNameUtil.getAppName(context);
                            try {
                                version = context.getPackageManager()
                                        .getPackageInfo(
                                                context.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                version = "";
                            }
                            // Custom titles come from the app_home_title resource. Pro5 builds get
                            // " Pro5" before the version, for example "AppName Pro5 V1.2".
                            boolean isFitnessTao = GDApplication.isIccidEdition
                                    || AppUtils.isCustomSystem(context);
                            if (isFitnessTao) {
                                int resId = context.getResources()
                                        .getIdentifier("app_home_title", "string", context.getPackageName());
                                title = context.getResources().getString(resId);
                            } else if (AppUtils.isPro5(context)) {
                                title = android.os.StringConcatHelper.concat(title, " Pro5");
                            }
                            activity.setTitleText(title + " V" + version);
                        }
                    }
                    otherLayout.setVisibility(View.GONE);
                    if (GDApplication.isAutodataVideoEnabled || AppUtils.hasFeature(context, "", "Autodata_Vedio")) {
                        if (context instanceof HomePageActivityNew) {
                            ((HomePageActivityNew) context).onResume();
                        }
                    }
                    if (!GDApplication.isIccidEdition) {
                        activity.showHomeMenu();
                    }
                    // Returns unless a login check applies to the home page. When one applies, a
                    // logged-in user (login_state "1") gets the title-right button hidden.
                    if (!GDApplication.isLoginCheckEnabled && !AppUtils.isLoginRequiredOnHome(context)) {
                        return;
                    }
                    String loginState = PreferenceStore
                            .getInstance(context).getString(
                                    "login_state", "0");
                    if (loginState != null && loginState.equals("1")) {
                        activity.setTitleRightVisible(false);
                    }
                }
            }
        } else {
            // Casts the parent to MainActivity, so this path needs a presenter built from an
            // activity hosted in MainActivity.
            MainActivity parent = (MainActivity) this.activity.getParent();
            parent.switchToActivity(HomePageActivityNew.class, null);
            // A fragment on the back stack takes priority: it is popped and nothing else happens.
            if (this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                this.activity.getSupportFragmentManager().popBackStack();
                return;
            }
            if (GDApplication.isIccidEdition) {
                // In the ICCID edition, sub-app mode with no diagnosis type (-1) shows the exit
                // confirmation. Otherwise the sub app is launched with argument 3.
                if (MainActivity.isSubAppMode
                        && MogoDiagSession.getInstance(context)
                        .diagType == -1) {
                    DiagnoseFlowManager.getInstance().showExitConfirm(this.activity);
                } else {
                    MogoDiagSession.getInstance(context).launchMogoApp(3);
                }
            } else if (!(AppUtils.isCustomSystem(context) && !SystemPropertyUtils.isTrue("ro.support_system_custom")) && (!GDApplication.isLauncherMode() || GDApplication.allowExitInLauncher)) {
                // One helper is kept and reused, and a dialog that is already showing is not
                // opened a second time.
                if (helper == null) {
                    helper = new LogoutAndExitTask(this);
                }
                if (!helper.isDialogShowing()) {
                    helper.show(context, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
                }
            }

        }
    }

    /**
     * With shouldAppendParams, the template goes through UrlFormatter.formatUrl, which casts
     * context to BaseActivity. Callers that already built a full URL pass false.
     */
    public final void openH5Page(String title, String urlStr, boolean shouldAppendParams) {
        if (shouldAppendParams) {
            urlStr = UrlFormatter.formatUrl((BaseActivity) context, urlStr);
        }
        CoreUtils.logDebug(android.os.StringConcatHelper.concat("enter H5URL：", urlStr));
        NormalWebActivity.startWebActivityWithoutHome(context, urlStr, title);
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, title, title, urlStr, 2);
    }

    /**
     * Handles the plate-scan result for work orders (4872) and diagnosis (4873 and 4880 to 4882),
     * plus voice (40961). Any other request code returns without effect.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        int cartypeNoPlate;

        // The car types match the source numbers in startDiagnosis. 4880 comes from sumitFrom 20
        // and gives 0x14 (20). 4881 comes from 30 and gives 0x1e (30). 4882 gives 0x29 (41). 4872
        // and 4873 keep 0.
        switch (requestCode) {
            case 4880:
                cartypeNoPlate = 0x14;
                break;
            case 4881:
                cartypeNoPlate = 0x1e;
                break;
            case 4882:
                cartypeNoPlate = 0x29;
                break;
            default:
                cartypeNoPlate = 0;
                break;
        }

        // 40961 only restarts speech recording when voice is enabled and never reaches the plate
        // handling.
        if (requestCode != 4872 && requestCode != 4873) {
            if (requestCode == 40961) {
                if (AppUtils.isVoiceEnabled(context)) {
                    SpeechManager.getInstance().startRecord2();
                }
                return;
            }
            switch (requestCode) {
                case 4880:
                case 4881:
                case 4882:
                    break;
                default:
                    return;
            }
        }

        // RESULT_OK requires a non-null data intent, because its extras are read without a check.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // LICENSEPLATE is static and shared with the diagnose module, which is why every exit
            // path that does not use it clears it.
            DiagnoseConstants.LICENSEPLATE = bundle.getString("result");
            if (!StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                String plate = DiagnoseConstants.LICENSEPLATE;
                // An invalid plate is rejected with a toast and cleared, so no search or work
                // order starts.
                if (!StringUtils.isPlateValid(plate)) {
                    ToastUtils.showShort(context, context.getString(R.string.input_plate_number_tip));
                    DiagnoseConstants.LICENSEPLATE = "";
                    return;
                }
                DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                CoreUtils.logErrorTag("XEE", android.os.StringBuilderHelper.newBuilder("拍车牌:").append(DiagnoseConstants.LICENSEPLATE)
                        .append(" 车牌路径:").append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
                // The photo upload is skipped when the scan gave no picture path. The plate is
                // still saved to history.
                if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                    PlatePictureUploadTask uploadEnty = new PlatePictureUploadTask(activity);
                    uploadEnty.startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
                }
                AppUtils.saveHistory(context, plate, "plate_list");
                // A work-order scan opens the work order with the plate and clears the shared
                // plate. A diagnosis scan looks the plate up and enters diagnosis with the mapped
                // car type, so 4881 searches with 30.
                if (requestCode == 4872) {
                    openWorkOrder(plate);
                    DiagnoseConstants.LICENSEPLATE = "";
                    return;
                }
                DiagnoseFlowManager.getInstance().searchVinAndEnter(activity, DiagnoseConstants.LICENSEPLATE, cartypeNoPlate, null);
                return;
            }
            // An OK result with an empty plate still opens the diagnose module for 4873 and 4880
            // to 4882. For 4872 it falls through and opens a work order with no plate.
            if (requestCode != 4872) {
                DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.mainFragmentName, cartypeNoPlate);
                return;
            }
        } else {
            // Results other than OK and CANCELED are ignored. A cancel clears both stored plates,
            // and only for an enabled work order (4872) does it still open one, empty.
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
            DiagnoseConstants.LICENSEPLATE = "";
            DiagnoseFlowManager.getInstance().licensePlate = "";
            if (!AppUtils.isWorkOrderEnabled(activity) || requestCode != 4872) {
                return;
            }
        }
        // 工单扫描无车牌时仍打开工单
        openWorkOrder("");
    }

    /**
     * Chooses the column count from orientation and window share. Full-screen landscape gives 4 on
     * the lite edition, 6 on wide screens and 5 otherwise. 67, 50 and 33 percent give 4, 3 and 2.
     * Portrait always gives 3. Any other percentage leaves the columns unchanged.
     */
    public final void updateGridColumns() {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Casts context to BaseActivity to read its window percentage.
                switch (((BaseActivity) context).getWindowPercent()) {
                    case 100:
                        if (GDApplication.isLiteEdition) {
                            setGridColumns(4);
                        } else {
                            if (DeviceModelUtils.isWideScreen()) {
                                setGridColumns(6);
                            } else {
                                setGridColumns(5);
                            }
                        }
                        break;
                    case 67:
                        setGridColumns(4);
                        break;
                    case 33:
                        setGridColumns(2);
                        break;
                    case 50:
                        setGridColumns(3);
                        break;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setGridColumns(3);
                break;
        }
    }

    /**
     * Stops at the first guard that applies: trial expiry, offline mode, discontinued notice,
     * shared device. Tracking happens only after the module opens.
     */
    public final void openDiagnosticRecords() {
        if (isTrialExpired()) {
            return;
        }
        if (AppUtils.isOfflineMode(context)) {
            return;
        }
        if (showDiscontinuedNotice()){
            return;
        }
        if(ShareDeviceManager.checkShareDevice(context)) {
            return;
        }
        // Opens the module named by DiagnoseFlowManager.immoFragmentName with car type 0.
        DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.immoFragmentName, 0);
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "诊断记录", "diagnostic_records", "", 1);
    }

    /**
     * Runs once when the home page is created. It drops any stale upgrade child, shows the stored
     * latest message or waits for one, registers actionReceiver and loads the tool table in the
     * background. It needs activity and its MainActivity parent.
     */
    public final void onCreateLogic() {
        MainActivity mainActivity = (MainActivity) activity.getParent();
        // Destroys a leftover UpgradeActivity child, so the background-upgrade branch of
        // actionReceiver finds none and can add a fresh one.
        mainActivity.getLocalActivityManager().destroyActivity("UpgradeActivity", true);

        String apkVersion = PreferenceStore.getInstance(context)
                .get("apk_soft_info");
        CoreUtils.logDebug("dev", android.os.StringConcatHelper.concat("HomePagePresenter onCreateLogic enter.apkVersion=", apkVersion));
        // With no stored apk info, the activity is registered for event codes 39318 and 10066322.
        // handleMessage answers those codes by rerunning onResumeLogic or refreshing the grids.
        if (TextUtils.isEmpty(apkVersion)) {
            EventBus.of(ApiResponse.class).register(activity, new int[]{39318, 10066322});
            apkInfoMissing = true;
        }

        // The latest message is considered only while neither the update dialog nor the exit
        // dialog is up.
        if (!messageUtil.isUpdateDialogShowing()) {
            if (helper == null || !helper.isDialogShowing()) {
                final String messageTitle = PreferenceStore.getInstance(context).get("latest_message_title");
                final String messageDetailId = PreferenceStore.getInstance(context).get("latest_message_detail_id");
                CoreUtils.logDebug("dev", android.os.JsonHelper.concatFour("messageTitle=", messageTitle, ",messageDetail=", messageDetailId));
                // Both the title and the detail id must be stored. Otherwise the activity waits
                // for code 39319, which handleMessage answers by showing the same dialog once the
                // message arrives.
                if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetailId)) {
                    messageDialog = new LatestMessageDialog(context) {

                        @Override
                        public final void onDetailClicked() {
                            Intent intent = new Intent(HomePagePresenter.this.context, MessageDetailActivity.class);
                            intent.putExtra("title", messageTitle);
                            intent.putExtra("detailId", messageDetailId);
                            HomePagePresenter.this.context.startActivity(intent);
                            HomePagePresenter.this.messageDialog.dismiss();
                        }
                    };
                    // onDetailClicked opens the detail page with the same title and id, then
                    // dismisses this dialog.
                    messageDialog.showMessage(messageTitle);
                } else {
                    EventBus.of(ApiResponse.class).register(activity, new int[]{39319, 10066322});
                    isAdFetched = true;
                }

            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("AD_INTERNAL_FUNCTION");
        filter.addAction("in_or_out_window");
        filter.addAction("oto_out");
        filter.addAction("home_click");
        filter.addAction("login_and_change_serialno");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, while system broadcasts such
        // as connectivity changes still arrive. unregisterConnectionReceiver undoes this, so each
        // registration needs exactly one matching unregister.
        ContextCompat.registerReceiver(context, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // ToolLauncher.getTools runs on a plain worker thread, so the main thread does not wait on
        // it. Any exception is only printed.
        new Thread() {

            @Override
            public final void run() {
                try {
                    ToolLauncher.getInstance().getTools(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Runs the readiness check after the guards. When readiness is not hidden, the module opens
     * only if it is supported and login is either not needed or passes.
     */
    public final void openReadiness() {
        if (isTrialExpired()) {
            return;
        }
        if (AppUtils.isOfflineMode(context)) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }
        // && short-circuits, so showDiscontinuedNotice runs only when readiness is not hidden, and
        // hidden readiness shows no dialog.
        if (!AppUtils.isReadinessHidden(context) && !showDiscontinuedNotice()) {
            if (AppUtils.isReadinessSupported(activity)
                    && (!NetworkUtils.needsLogin(context) || LoginHelper.requireLogin(context, 1))) {
                // Static search arguments read by the diagnose module, set just before the module
                // opens.
                DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
                DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.readinessFragmentName, 0);
            }
            // Tracked whenever readiness is visible and not discontinued, even when it is
            // unsupported or login was declined.
            android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "IMReadiness", "IMReadiness", "", 1);
        }
    }

    public final void openImmoSkills(String title) {
        NormalWebActivity.startWebActivityWithoutHome((Activity) context,
                "http://repairdata.vendor.example/newmain/detail?dataType=14&source=app", title);
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "防盗技术", "immo_skills",
                "http://repairdata.vendor.example/newmain/detail?dataType=14&source=app", 2);
    }

    /**
     * Builds the info or repair pages: an extra grid of help items, a first grid of links and a
     * second grid of tips, then binds them through MyPageAdapter. loading is kept in isLoading, so
     * handleBack can send the user back to tab 3.
     */
    public final void initHomePage(boolean loading) {
        isLoading = loading;
        PageTracker.trackPage((HomePageActivityNew) context, "HomePage");
        // A fresh array, so pages from an earlier build are not reused.
        viewCache = new SparseArray<View>();
        HomePageActivityNew activity = (HomePageActivityNew) context;
        activity.setTitleRightVisible(false);
        // Neutral-brand builds title the page repair info, and all others info center. handleBack
        // and handleMessage test the title for exactly these two values.
        if (AppUtils.isNeutralBrand(context)) {
            activity.setTitle(R.string.home_item_name_repairinfo);
        } else {
            activity.setTitle(R.string.home_info_center_text);
        }
        LinearLayout otherLayout = (LinearLayout) activity.findViewById(R.id.other);
        if (otherLayout != null && otherLayout.getVisibility() == View.GONE) {
            otherLayout.setVisibility(View.VISIBLE);
        }

        if(DeviceModelUtils.isCompactLayout(context)){
            activity.setSearchVisible(false);
        }
        tabStrip = (PagerSlidingTabStripOther) activity.findViewById(R.id.tabs_caricon);
        if(GDApplication.isNewUiStyle) {
            tabStrip.setBackgroundColor(context.getResources().getColor(R.color.tab_container_bg));
        }
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setVisibility(View.VISIBLE);
        viewPager = (MyViewPager) activity.findViewById(R.id.viewPager);
        List<HomeItem> itemListOther = new ArrayList<HomeItem>();
        // Extra grid order: quick start when enabled, then the product manual (the quick start
        // guide on the lite edition), then the FAQ.
        if (GDApplication.isQuickStartEnabled) {
            AlertDialogHelper.addItem(R.string.help_quick_start, R.drawable.product_quick_start,itemListOther);
        }
        HomeItem item = null;
        if (GDApplication.isLiteEdition) {
            item = new HomeItem(R.string.quick_start_guide,
                    R.drawable.home_page_product_manual);
        } else {
            item = new HomeItem(R.string.product_manual,
                    R.drawable.home_page_product_manual);
        }
        itemListOther.add(item);
        item = new HomeItem(R.string.help_common_question_answer,
                R.drawable.home_page_frequently_asked_questions);
        itemListOther.add(item);
        // With the more menu, showMoreMenu(..., false, true, false) stores the page under typeTwo
        // and never uses the heavy-duty layout. Otherwise the page goes under typeThree with its
        // own adapter and ListItemSelectListener.
        if (GDApplication.isMoreMenuEnabled) {
            showMoreMenu(itemListOther, false, true, false);
        } else {
            RelativeLayout layout = (RelativeLayout) LayoutInflater
                    .from(context).inflate(
                                    R.layout.other_activity_for_padiii_plus,
                                    null);
            extraGrid = (GridView) layout
                    .findViewById(R.id.gridView);
            GridAdapter adapter = new GridAdapter(context);
            adapter.setItems(itemListOther);
            extraGrid.setAdapter(adapter);
            extraGrid.setOnItemClickListener(new ListItemSelectListener(this,
                    adapter));
            viewCache.put(typeThree, layout);
        }
        List<HomeItem> itemList = null;
        // The link list is built only when none of the six edition flags is set. Those special
        // editions get no link page at all.
        if (!GDApplication.isOemEdition
                && !GDApplication.isFleetEdition
                && !GDApplication.isSchoolEdition
                && !GDApplication.isDealerEdition
                && !GDApplication.isRentalEdition
                && !GDApplication.isLiteEdition) {
            itemList = new ArrayList<HomeItem>();
            // Link content depends on edition and language. In Chinese, only the newsletter and
            // operation guide appear. Other languages first add training videos, consultation, the
            // social page, the website and contact. Basic and starter editions outside Chinese add
            // only videos and contact, and only on models that are not restricted.
            if (AppUtils.isEuroEdition()) {
                // 欧版
                if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    item = new HomeItem(R.string.trainingvideos,
                            com.zenmeno.core.R.drawable.newui_training_videos_euro);
                    itemList.add(item);

                    item = new HomeItem(R.string.product_consultation,
                            com.zenmeno.core.R.drawable.newui_product_consultation_euro);
                    itemList.add(item);

                    item = new HomeItem(R.string.home_launch_facebook,
                            com.zenmeno.core.R.drawable.newui_facebook_euro);
                    itemList.add(item);

                    item = new HomeItem(R.string.home_official_website,
                            R.drawable.icon_website_black);
                    itemList.add(item);

                    // 联系我们
                    AlertDialogHelper.addItem(R.string.home_contact_us,
                            com.zenmeno.core.R.drawable.newui_contact_us_euro, itemList);
                }

                item = new HomeItem(R.string.home_newsletter,
                        com.zenmeno.core.R.drawable.newui_newsletter_euro);
                itemList.add(item);

                item = new HomeItem(R.string.home_operation_guide,
                        com.zenmeno.core.R.drawable.newui_operation_guide_euro);
                itemList.add(item);
            } else if (AppUtils.isBasicEdition() || AppUtils.isStarterEdition()) {
                if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    if (!DeviceModelUtils.isRestrictedModel()) {
                        item = new HomeItem(R.string.trainingvideos,
                                com.zenmeno.core.R.drawable.newui_training_videos);
                        itemList.add(item);
                        item = new HomeItem(R.string.home_contact_us, com.zenmeno.core.R.drawable.newui_contact_us);
                        itemList.add(item);
                    }
                }

                item = new HomeItem(R.string.home_operation_guide, com.zenmeno.core.R.drawable.newui_operation_guide);
                itemList.add(item);
            } else {
                // 非欧版
                if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    if (!DeviceModelUtils.isRestrictedModel()) {
                        // 在线视频
                        item = new HomeItem(R.string.trainingvideos,
                                com.zenmeno.core.R.drawable.newui_training_videos);
                        itemList.add(item);

                        // 产品咨询
                        item = new HomeItem(R.string.product_consultation,
                                com.zenmeno.core.R.drawable.newui_product_consultation);
                        itemList.add(item);
                        // Facebook
                        if (AppUtils.isNeutralBrand(context)) {
                            item = new HomeItem(R.string.home_facebook,
                                    com.zenmeno.core.R.drawable.newui_facebook);
                        } else {
                            item = new HomeItem(R.string.home_launch_facebook,
                                    com.zenmeno.core.R.drawable.newui_facebook);
                        }
                        itemList.add(item);

                        // 官方网站
                        item = new HomeItem(R.string.home_official_website,
                                com.zenmeno.core.R.drawable.newui_official_website);
                        itemList.add(item);

                        // 联系我们
                        AlertDialogHelper.addItem(R.string.home_contact_us,
                                com.zenmeno.core.R.drawable.newui_contact_us, itemList);
                    }
                }

                item = new HomeItem(R.string.home_newsletter, com.zenmeno.core.R.drawable.newui_newsletter);
                itemList.add(item);

                // 操作指南
                item = new HomeItem(R.string.home_operation_guide,
                        com.zenmeno.core.R.drawable.newui_operation_guide);
                itemList.add(item);
            }
        }
        List itemListTwo = null;
        // The lite edition gets no tips page.
        if (!GDApplication.isLiteEdition) {
            itemListTwo = new ArrayList<HomeItem>();
            if (AppUtils.isEuroEdition()) {
                HomeItem bean = new HomeItem(
                        R.string.operation_tips,
                        R.drawable.new_ui_operation_tips_euro);
                HomeItem handbook = new HomeItem(R.string.automovite_technology_handbook,
                        com.zenmeno.core.R.drawable.icon_vehicle_handle_book_black);
                // Badges come from stored flags that default to false, and handleItemClick clears
                // them. Keep the order operation tips, DTC help, handbook, because the click
                // handler clears badges at indexes 0 and 2.
                if (PreferenceStore.getInstance(context).getBoolean("operation_tips", false)) {
                    bean.showTip = true;
                }
                if (PreferenceStore.getInstance(context).getBoolean("handbook_tips", false)) {
                    handbook.showTip = true;
                }
                itemListTwo.add(bean);
                itemListTwo.add(new HomeItem(R.string.dtc_help, com.zenmeno.core.R.drawable.icon_dtc_help_black));
                itemListTwo.add(handbook);
            } else {
                HomeItem bean = new HomeItem(
                        R.string.operation_tips, R.drawable.new_ui_operation_tips);
                HomeItem handbook = new HomeItem(R.string.automovite_technology_handbook,
                        com.zenmeno.core.R.drawable.newui_automovite_technology_handbook);
                if (PreferenceStore.getInstance(context).getBoolean("operation_tips", false)) {
                    bean.showTip = true;
                }
                if (PreferenceStore.getInstance(context).getBoolean("handbook_tips", false)) {
                    handbook.showTip = true;
                }
                itemListTwo.add(bean);
                itemListTwo.add(new HomeItem(R.string.dtc_help, com.zenmeno.core.R.drawable.newui_dtc_help));
                itemListTwo.add(handbook);

                if (GDApplication.isImmoSkillEnabled) {
                    AlertDialogHelper.addItem(R.string.immo_skill,
                            R.drawable.immo_skills, itemListTwo);
                }
                if (HaynesManager.isHaynesSupported()) {
                    itemListTwo.add(new HomeItem());
                }
                if (TechDataUtils.isTechDataAvailable(context)
                        && !HaynesManager.isHaynesEnabled(context)) {
                    AlertDialogHelper
                            .addItem(R.string.tech_data,
                                    com.zenmeno.core.R.drawable.icon_tech_data_normal,
                                    itemListTwo);
                }
            }
        }

        // Grids are built only in the old UI style. In the new style, only the extra page reaches
        // the pager. The link list goes under typeOne and the tips list under key 0.
        if (itemList != null || itemListTwo != null) {
            if (itemList != null){
                if(!GDApplication.isNewUiStyle){
                    buildFirstGrid(itemList, false);
                }
            }
            if (itemListTwo != null){
                if(!GDApplication.isNewUiStyle){
                    buildSecondGrid(itemListTwo, false);
                }
            }
        } else {
            // With neither list there is at most one page, so the tab strip is hidden and swiping
            // is turned off.
            tabStrip.setVisibility(View.GONE);
            viewPager.setScrollable(false);
        }
        MyPageAdapter pageAdapter = new MyPageAdapter(viewCache, activity);
        viewPager.setAdapter(pageAdapter);
        tabStrip.setViewPager(viewPager);
        activity.setBackVisible(true);
        // The columns are applied after the adapters exist, so the new grids get the right count
        // at once.
        updateGridColumns();
    }

    public static boolean hasFeatureL;
    public int modeFour = 4;

    /**
     * Builds the main home pages. The new layout makes six tab grids keyed 0 to 5 from installed
     * tools and flags. The old layout takes three menus from the activity. tabIndex selects a tab
     * in the new layout, and -1 keeps the pager's default.
     */
    public final void setupHomePage(final int tabIndex) {
        Activity currentPage = activity;
        // When the home page is the current child of MainActivity, onResumeLogic runs first and
        // still sees the grids from the previous build.
        if (currentPage != null && currentPage.getParent() != null) {
            MainActivity mainParent = (MainActivity) currentPage.getParent();
            Activity mainChild = mainParent.getLocalActivityManager().getCurrentActivity();
            if (mainChild != null && mainChild instanceof HomePageActivityNew) {
                onResumeLogic();
            }
        }

        PageTracker.trackPage((HomePageActivityNew) context, "HomePage");
        // Cleared so that pages from the previous build do not survive under keys this build
        // leaves unused.
        if (viewCache == null) {
            viewCache = new SparseArray<>();
        } else {
            viewCache.clear();
        }
        HomePageActivityNew instance = (HomePageActivityNew) this.context;
        // The new layout hides title-left and shows an edit menu on the right. Other layouts hide
        // the right-hand title button instead.
        if(DeviceModelUtils.isNewHomeLayout(context)){
            instance.setTitleLeftVisible(false);
            instance.setTitleRightMenus(R.string.edit_home);
        }else{
            instance.setTitleRightVisible(false);
        }
        // Title precedence: custom brand or the "more" name, then the video-title variants, then
        // the new layout's "all", then the V5 training-video title, with "other" last.
        if(AppUtils.isCustomBrand(context) || GDApplication.useHomeNameMore){
            instance.setTitle(R.string.home_name_more);
        }else if(GDApplication.isVideoTitleVariant){
            if (AppUtils.isAppType("X431Pro5_APP")) {
                instance.setTitle(com.zenmeno.core.R.string.other);
            } else {
                instance.setTitle(R.string.train_video_more);
            }
        }else{
            if(DeviceModelUtils.isNewHomeLayout(context)){
                instance.setTitle(R.string.all_str);
            }else if (AppUtils.isAppType("X431_PRO_V5_APP") && AppUtils.isTrainVideoSupported()) {
                instance.setTitle(R.string.train_video_more);
            } else {
                instance.setTitle(com.zenmeno.core.R.string.other);
            }
        }
        LinearLayout rightLayout = (LinearLayout) instance.findViewById(R.id.other);
        if (rightLayout != null && rightLayout.getVisibility() == View.GONE) {
            rightLayout.setVisibility(View.VISIBLE);
        }

        // The tab strip and pager are looked up once and then reused by later builds.
        if (tabStrip == null) {
            tabStrip = (PagerSlidingTabStripOther) instance.findViewById(R.id.tabs_caricon);
            tabStrip.setIsdividerPaddingShow(false);
            viewPager = (MyViewPager) instance.findViewById(R.id.viewPager);
        }
        List<HomeItem> diagnoseMenu = null;
        List<HomeItem> serviceMenu = null;
        List<HomeItem> toolMenu = null;
        if (DeviceModelUtils.isNewHomeLayout(context)) {
            SparseArray<ToolBaseDataInfo> toolBaseDataInfoMap = ToolLauncher.getInstance().getTools(context);
            // Each key must exist in the tool table, because getPkgeName is called on the result
            // without a null check. The numbers are the table's own keys.
            String obscopePkgName = toolBaseDataInfoMap.get(262144).getPkgeName();
            String obscopePkgNameCustom = toolBaseDataInfoMap.get(25165824).getPkgeName();
            String secondHandPkgName = toolBaseDataInfoMap.get(2097152).getPkgeName();
            String wifipowerPkgName = toolBaseDataInfoMap.get(6291456).getPkgeName();
            String multimeterPkgName = toolBaseDataInfoMap.get(4194304).getPkgeName();
            String multimeterLitePkgName = toolBaseDataInfoMap.get(12582912).getPkgeName();
            String ignitionPkgName = toolBaseDataInfoMap.get(8388608).getPkgeName();
            String batteryDetection = toolBaseDataInfoMap.get(3145728).getPkgeName();
            String genericEndoscope = toolBaseDataInfoMap.get(524288).getPkgeName();
            String electricalPkgName = toolBaseDataInfoMap.get(20).getPkgeName();

            // Four new-energy packages are checked by name. The checks below test each map value
            // for null before unboxing it.
            Map<String, Boolean> newEnergyInfoMap = AppUtils.checkPackagesInstalled(context, "com.renvenix.xxoscilloscope", "com.renvenix.multimeter", "com.renvenix.currentclamp", "com.renvenix.bst360");
            Context context = this.context;
            //安装情况的
            Map<String, Boolean> installMap = new HashMap<>();
            // A single pass over the installed packages marks each known name true, comparing
            // case-insensitively. A package never seen has no entry, so installMap.get returns
            // null, and the "!= null &&" guards keep that null from being unboxed.
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if (packageInfo.packageName.equalsIgnoreCase(obscopePkgName)) {
                    installMap.put(obscopePkgName, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase(obscopePkgNameCustom)) {
                    installMap.put(obscopePkgNameCustom, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase("com.renvenix.scope")) {
                    installMap.put("com.renvenix.scope", true);
                }
                if (packageInfo.packageName.equalsIgnoreCase(secondHandPkgName)) {
                    installMap.put(secondHandPkgName, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase(multimeterPkgName)) {
                    installMap.put(multimeterPkgName, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase(ignitionPkgName)) {
                    installMap.put(ignitionPkgName, true);
                }
                if (!StringUtils.isEmpty("com.renvenix.bst360")) {
                    if (packageInfo.packageName.equalsIgnoreCase("com.renvenix.bst360")) {
                        installMap.put("com.renvenix.bst360", true);
                    }
                }
                if (!StringUtils.isEmpty(batteryDetection)) {
                    if (packageInfo.packageName.equalsIgnoreCase(batteryDetection)) {
                        installMap.put(batteryDetection, true);
                    }
                }
                if (packageInfo.packageName.equalsIgnoreCase(genericEndoscope)) {
                    installMap.put(genericEndoscope, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase(wifipowerPkgName)) {
                    installMap.put(wifipowerPkgName, true);
                }

                if (packageInfo.packageName.equalsIgnoreCase(multimeterLitePkgName)) {
                    installMap.put(multimeterLitePkgName, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase(electricalPkgName)) {
                    installMap.put(electricalPkgName, true);
                }
                if (packageInfo.packageName.equalsIgnoreCase("com.xhorse.assembly")) {
                    installMap.put("com.xhorse.assembly", true);
                }
            }
            // nhd is true when new energy is disabled, and it swaps tiles. With nhd, the diagnose
            // tab holds AI, local, special, remote and history (5 tiles). Without it, the tab
            // holds AI, local, new energy, special, online programming and remote (6 tiles).
            boolean nhd = !AppUtils.isNewEnergyEnabled();

            diagnoseMenu = new ArrayList<>();
            //AI诊断
            diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.ai_diag, R.drawable.ai_diag));
            //本地诊断
            diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.personal_infomation_local_diagnose, R.drawable.home_page_diag));
            if (!nhd) {
                //新能源检测
                diagnoseMenu.add(new HomeItem(R.string.new_energy_diagnose, com.zenmeno.core.R.drawable.new_energy_check));
            }
            //特殊功能
            diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.diagnose_reset_title, R.drawable.home_page_special_function));
            if (!nhd) {
                //在线编程
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.home_online_programming_text, R.drawable.home_page_online_programming));
            }
            //远程诊断
            if (GDApplication.isStandardEdition() && !SmartLinkLogic.isSupportSmartLink(context)) {
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.dialog_remotediag_handler_title, R.drawable.home_page_remote_diag));
            } else {
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.dialog_remotediag_handler_title, com.zenmeno.core.R.drawable.newui_smartlink_remote));
            }
            if (nhd) {
                //诊断记录
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.diagnostic_history, R.drawable.home_page_diag_record));
            }


            // Tab keys: diagnose 0, tools modeOne (1), mall and upgrade modeTwo (2), service
            // modeThree (3), vehicle modeFour (4) and personal modeFive (5). addTabView stores
            // each page under its key.
            addTabView(diagnoseMenu, 0);
            //扩展工具
            toolMenu = new ArrayList<>();
            if (GDApplication.isStandardEdition()) {
                toolMenu.add(new HomeItem(R.string.tire_pressure_diag, R.drawable.extension_tpms_img));
            }
            //ADAS 标定
            toolMenu.add(new HomeItem(R.string.adas, R.drawable.extension_adas_diag));

            //示波器
            if (installMap.get(obscopePkgName) != null && installMap.get(obscopePkgName)
                    || installMap.get(obscopePkgNameCustom) != null && installMap.get(obscopePkgNameCustom)
                    || installMap.get("com.renvenix.scope") != null && installMap.get("com.renvenix.scope")) {
                // Any one of the three oscilloscope packages is enough to show this tile.
                toolMenu.add(new HomeItem(R.string.tool_item_name_oscillograph, R.drawable.extension_oscilloscope)); // 添加示波器功能
            }
            //万用表
            if ((installMap.get(multimeterPkgName) != null && installMap.get(multimeterPkgName)
                    || installMap.get(multimeterLitePkgName) != null && installMap.get(multimeterLitePkgName))
                    && !nhd) {
                // Besides an installed meter package, the multimeter tile needs new energy
                // enabled, which means nhd false.
                toolMenu.add(new HomeItem(R.string.tool_item_name_multimeter, R.drawable.extension_multimeter)); // 添加万用表功能
            }
            if ((installMap.get(secondHandPkgName) != null && installMap.get(secondHandPkgName))
                    || (installMap.get(wifipowerPkgName) != null && installMap.get(wifipowerPkgName))) {
                toolMenu.add(new HomeItem(R.string.tool_item_name_sensor, R.drawable.extension_sensor));
            }
            //电池检测
            if ((installMap.get(ignitionPkgName) != null && installMap.get(ignitionPkgName))
                    || (installMap.get(batteryDetection) != null && installMap.get(batteryDetection))
                    || (installMap.get("com.renvenix.bst360") != null && installMap.get("com.renvenix.bst360"))
                    ) {
                toolMenu.add(new HomeItem(R.string.tool_item_name_battery_detection, R.drawable.extension_batterycheck));
            }
            //IMMOBILIZER global
            toolMenu.add(new HomeItem(R.string.applications_Immobilizer, R.drawable.extension_prog3));
            if (nhd) {
                toolMenu.add(new HomeItem(R.string.key_program, com.zenmeno.core.R.drawable.key_programming));
            }
            //内窥镜-->通用内窥镜
            if ((installMap.get(genericEndoscope) != null && installMap.get(genericEndoscope))
                    ) {
                toolMenu.add(new HomeItem(R.string.tool_item_name_endoscope, R.drawable.extension_endoscopy));
            }
            //电流钳
            if (newEnergyInfoMap.get("com.renvenix.currentclamp") != null && newEnergyInfoMap.get("com.renvenix.currentclamp")) {
                toolMenu.add(new HomeItem(R.string.current_clamp_name, R.drawable.extension_clamp)); // 添加新能源功能
            }
            //新能源示波器
            if (newEnergyInfoMap.get("com.renvenix.xxoscilloscope") != null && newEnergyInfoMap.get("com.renvenix.xxoscilloscope")) {
                toolMenu.add(new HomeItem(R.string.oscilloscope_newenery, R.drawable.extension_oscilloscope_newenery)); // 添加新能源功能
            }
            //新能源万用表
            if (newEnergyInfoMap.get("com.renvenix.multimeter") != null && newEnergyInfoMap.get("com.renvenix.multimeter")) {
                toolMenu.add(new HomeItem(R.string.tool_item_name_multimeter_newenery, R.drawable.extension_multimeter_newenery)); // 添加新能源功能
            }
            if (installMap.get(electricalPkgName) != null && installMap.get(electricalPkgName)) {
                toolMenu.add(new HomeItem(R.string.es200_insulation_common, com.zenmeno.core.R.drawable.es200_insulation));
            }

            addTabView(toolMenu, modeOne);
            //其他
            List<HomeItem> acMenu = new ArrayList<>();
            // The mall tile's click goes through the mall case of handleItemClick, including its
            // dual-serial choice.
            acMenu.add(new HomeItem(R.string.mall, com.zenmeno.core.R.drawable.newui_mall));
            //主动升级
            acMenu.add(new HomeItem(com.zenmeno.core.R.string.home_softupdate_text, R.drawable.home_page_upgrade_center));
            addTabView(acMenu, modeTwo);
            //服务
            List<HomeItem> serviceMenuNew = new ArrayList<>();
            if (nhd) {
                //信息中心
                serviceMenuNew.add(new HomeItem(R.string.home_info_center_text, R.drawable.home_page_maintenance_information));
                //在线反馈
                serviceMenuNew.add(new HomeItem(com.zenmeno.core.R.string.setting_onekey_feedback_txt, R.drawable.home_page_diag_feedback));
            } else {
                //查资料
                serviceMenuNew.add(new HomeItem(R.string.find_data, com.zenmeno.core.R.drawable.newui_find_data));
                // 找商机
                serviceMenuNew.add(new HomeItem(R.string.find_business, com.zenmeno.core.R.drawable.newui_find_business));
            }
            //在线支持
            serviceMenuNew.add(new HomeItem(R.string.online_support, com.zenmeno.core.R.drawable.online_support_module));

            addTabView(serviceMenuNew, modeThree);
            //车务
            List<HomeItem> carMenu = new ArrayList<>();
            // The M station tile needs both the station feature and new energy.
            if (GDApplication.isMStationEnabled() && !nhd) {
                //新增M探真站到车务模块
                carMenu.add(new HomeItem(R.string.m_station, com.zenmeno.core.R.drawable.m_stastion));
            }
            //整车电压
            carMenu.add(new HomeItem(R.string.mine_vehicle_voltage, com.zenmeno.core.R.drawable.vehicle_voltage));
            //PIN脚检测
            carMenu.add(new HomeItem(R.string.obd_pin_check, com.zenmeno.core.R.drawable.pin_detection));
            carMenu.add(new HomeItem(R.string.setting_onekey_clear_txt, com.zenmeno.core.R.drawable.software_clear));
            //固件修复
            carMenu.add(new HomeItem(R.string.mine_firmware_fix, com.zenmeno.core.R.drawable.firmware_recovery));
            if (AppUtils.isCanAnalyzerSupported(context)) {
                //CAN解码
                carMenu.add(new HomeItem(R.string.can_analyzer, R.drawable.can_analyzer));
            }
            if(nhd){
                carMenu.add(new HomeItem(R.string.str_obfcm_diagnostic, com.zenmeno.core.R.drawable.pin_detection));
            }
            addTabView(carMenu, modeFour);
            List<HomeItem> vehicleMenu4 = new ArrayList<>();
            //个人中心
            vehicleMenu4.add(new HomeItem(com.zenmeno.core.R.string.personal_center, R.drawable.home_page_personal));
            if (!nhd) {
                //客户管理
                vehicleMenu4.add(new HomeItem(R.string.customer_management, com.zenmeno.core.R.drawable.customer_management));
                //新能源检测站
                vehicleMenu4.add(new HomeItem(R.string.new_energy_station, com.zenmeno.core.R.drawable.new_energy_station));
                //Flash数据管理
                vehicleMenu4.add(new HomeItem(R.string.flash_data_management, com.zenmeno.core.R.drawable.ai_quick_diag_icon));
            }

            addTabView(vehicleMenu4, modeFive);

            // HomePagerAdapter reads viewCache, so all six pages must be stored before it is
            // built.
            HomePagerAdapter adapter = new HomePagerAdapter(viewCache, instance);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            // -1 leaves the pager on its default page.
            if (tabIndex != -1) {
                viewPager.setCurrentItem(tabIndex);
            }
        } else {
            // In the old layout, the diagnose menu goes under key 0 through showMoreMenu, the
            // service menu under typeOne through buildFirstGrid, and the tool menu under typeTwo
            // through buildSecondGrid.
            diagnoseMenu = ((HomePageActivityNew) context).getDiagnoseMenuItems();
            if (diagnoseMenu.size() > 0) {
                // An empty diagnose menu adds no page. The first item's selected flag decides
                // whether showMoreMenu keeps the existing grid and adapter.
                showMoreMenu(diagnoseMenu,true,false,diagnoseMenu.get(0).selected);
            }

            serviceMenu = ((HomePageActivityNew) context).getServiceMenuItems();
            toolMenu = ((HomePageActivityNew) context).getToolMenuItems();
            tabStrip.setVisibility(View.VISIBLE);
            buildFirstGrid(serviceMenu, true);
            buildSecondGrid(toolMenu, true);

            HomeMenuPagerAdapter adapter = new HomeMenuPagerAdapter(viewCache, instance);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            instance.setTabVisible(true);
            // The column count is applied after the grids exist. addTabView grids in the new
            // layout keep their fixed six columns.
            updateGridColumns();
        }
    }

    public final void openLaunchSchool() {
        // Login comes first, so a declined login neither opens the page nor logs the event.
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        // A configured "launch_school_url" wins over the built-in template. openH5Page formats the
        // template, so its placeholders are left as they are here.
        String gotourl = NetworkUtils.UrlBuilder.getValue("launch_school_url", "https://academy.example/indexapp?user_id={user_id}&app_id={app_id}&token={token}&access_token={access_token}&style=ipad&bg_color={bg_color}&hideNav=1&type=2&ver={ver}&phone={mobile}&sn={sn}&lan={launId}&lng={lon}&lat={lat}&address={address}&source=3");
        openH5Page(activity.getString(R.string.launch_car_school), gotourl, true);
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "汽修学院", "CheckInfo_Help", gotourl, 2);
    }

    // 注册语音控制监听器
    public final void registerSpeechListener() {
        // Binds the speech controller to this presenter and its activity. onPauseLogic clears both
        // only while the controller still points at the same activity, so a newer page's binding
        // survives.
        SpeechCmdController controller = SpeechCmdController.getInstance();
        BaseActivity activity = this.activity;
        // Throws before the assignments when getInstance gave null.
        Objects.requireNonNull(controller);
        controller.mCommandResolver = new ActivityCmdListener(controller, this, activity);
        controller.activity = activity;
        CoreUtils.logDebug("SpeechLog",
                new StringBuilder("speech--setActivityCmdListener  Activity--:").append(activity.getClass().getName())
                        .toString());
    }

    public final void openFacebook(String url) {
        // The title depends on custom branding, and the tracking event gets the URL.
        NormalWebActivity.startWebActivity((Activity) context, url, AppUtils.isCustomBrand(context) ? context.getString(R.string.home_facebook) : context.getString(R.string.home_launch_facebook));
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "Brand_facebook", "Brand_facebook", url, 1);
    }

    /**
     * Service-unavailable builds get only a toast and are not tracked. Info-center editions,
     * devices, regions or custom builds open the info center. The tech-centre version opens an
     * external page, and everything else opens repair info.
     */
    public final void openMaintenanceDatabase() {
        if (AppUtils.isServiceUnavailable()) {
            ToastUtils.show(context, R.string.service_not_available);
            return;
        } else {
            if (GDApplication.isInfoCenterEdition || AppUtils.isInfoCenterDevice(context)
                    || GDApplication.isInfoCenterRegion || GDApplication.isInfoCenterCustom) {
                InfoActivity.launch(activity);
            } else {
                if(AppUtils.isTechCentreVersion(context)){
                    DeviceModelUtils.openUrl(activity, Uri.parse("http://www.repair-info.example/"));
                }else {
                    RepairInfoActivity.start(activity);
                }
            }
        }
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "维修资料", "Maintenance_Database", "", 1);
    }

    /**
     * Writes the adapter's columns before setNumColumns, because GridAdapter.getView sizes each
     * tile from that value through createItemLayoutParams. Each grid's adapter must be a
     * GridAdapter.
     */
    public final void setGridColumns(int columns) {
        if (firstGrid != null) {
            ((GridAdapter) firstGrid.getAdapter()).columns = columns;
            firstGrid.setNumColumns(columns);
        }
        if (secondGrid != null) {
            ((GridAdapter) secondGrid.getAdapter()).columns = columns;
            secondGrid.setNumColumns(columns);
        }
        if (bottomGrid != null) {
            ((GridAdapter) bottomGrid.getAdapter()).columns = columns;
            bottomGrid.setNumColumns(columns);
        }
        if (extraGrid != null) {
            ((GridAdapter) extraGrid.getAdapter()).columns = columns;
            extraGrid.setNumColumns(columns);
        }
    }

    public final void openReport() {
        // Red-theme devices or apps, or a true useRedReports, get the red report page. Every other
        // case opens ReportActivity.
        if (AppUtils.isRedThemeDevice(context) || AppUtils.isRedThemeApp(context)) {
            activity.openActivity(ReportsActivityForRed.class, null);
        } else {
            // Throws when ReportManager.getInstance() gives null, before any page opens.
            Objects.requireNonNull(ReportManager.getInstance());
            if (AppUtils.useRedReports(context)) {
                activity.openActivity(ReportsActivityForRed.class, null);
            } else {
                if (GDApplication.useTabReport) {
                    activity.openActivity(ReportActivity.class, null);
                } else {
                    activity.openActivity(ReportActivity.class, null);
                }
            }
        }
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "我的报告", "1", "", 3);
    }

    public WeightedRecord subscription;

    public boolean hasFeatureK;
    public LatestMessageDialog dialog;



    /**
     * shop is passed as "start_index" to the native shopping page, or handed to
     * getShoppingUrlByKey for the web mall. A null URL is only logged.
     */
    public final void openShopWithSn(String sn, int shop) {
        if (showDiscontinuedNotice()) {
            return;
        }
        // Without authority only a toast shows, and nothing is tracked.
        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        } else if (AppUtils.useNativeShopping() && !GDApplication.hideNativeShop && !AppUtils.isPartnerEdition(context)) {
            Intent intent = new Intent(context, ShoppingActivity.class);
            intent.putExtra("sn", sn);
            intent.putExtra("start_index", shop);
            context.startActivity(intent);

        } else {
            String url = AppUtils.getShoppingUrlByKey(context, sn, shop);

            String title = context.getResources().getString(R.string.mall);
            if (AppUtils.useShopTitle(context)) {
                title = context.getResources().getString(R.string.launch_shop);
            }

            String customerName = "";
            // Any of the four partner checks sets the customer suffix, so the page loads url +
            // "&customer=partnerbrand".
            if (AppUtils.isPartnerEdition(context)
                    || AppUtils.isPartnerDevice(context)
                    || AppUtils.isPartnerRegion(context)
                    || GDApplication.isPartnerApp) {
                customerName = "partnerbrand";
            }
            if (!TextUtils.isEmpty(customerName)) {
                url = android.os.ViewHelper.concatThree(url, "&customer=", customerName);
            }
            CoreUtils.logDebugDefault(android.os.StringConcatHelper.concat("url:", url));
            if (url != null) {
                NormalWebActivity.startWebActivity(activity, url, title);

                Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
                AnalyticsReporter.trackFuncClick("store", url, 1);
            } else {
                CoreUtils.logErrorTag("shoplog", "getShoppingUrlByKey is null");
            }
        }
    }

    public final void openDiagNews() {
        // Domestic builds need the network for the news page and skip tracking without it. Other
        // builds open the news through NewsHelper.
        if (AppUtils.isDomesticVersion(context)) {
            if (DeviceModelUtils.isNetworkAvailable(context)) {
                NormalWebActivity.startWebActivityWithoutHome((Activity) context, "http://news.example/diag_news/", context.getString(R.string.product_consultation));
            } else {
                ToastUtils.show(context, R.string.network);
                return;
            }
        } else {
            NewsHelper.openNews(activity);
        }
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "诊断资讯", "diag_news", "", 2);
    }

    /**
     * Opens the mall at a section named by type. Example: "MALL_TYPE_RENEW" becomes "renew", and
     * the page loads url + "&redirect=renew".
     */
    public final void openMallWithType(String sn, String type) {
        if (showDiscontinuedNotice()) {
            return;
        }
        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        }
        String url = AppUtils.getShoppingUrlByKey(context, sn, 0);
        String title = context.getResources().getString(R.string.mall);
        if (AppUtils.useShopTitle(context)) {
            title = context.getResources().getString(R.string.launch_shop);
        }
        if (url != null) {
            // replace removes every "MALL_TYPE_" occurrence before the rest is lowercased.
            type = type.replace("MALL_TYPE_", "").toLowerCase();
            String mUrl = StringFormatter.builderOf(url, "&redirect=")
                    .append(type).toString();
            NormalWebActivity.startWebActivity(activity, mUrl, title);

            Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
            AnalyticsReporter.trackFuncClick("store", mUrl, 1);
        } else {
            CoreUtils.logErrorTag("shoplog", "getShoppingUrlByKey is null");
        }
    }

    public final void openPoints(String title) {
        if (LoginHelper.requireLogin(context, 1)) {
            String httpUrl = "https://points.example/#/point?";
            String serialNumber = AppUtils.getSerialNo(context);
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            String token = LoginHelper.getToken();
            // The parameters are added in the order sn, unionid, token.
            String finalUrl = NetworkUtils.UrlBuilder.buildUrl(false, httpUrl,
                    "sn", serialNumber,
                    "unionid", userId,
                    "token", token);

            NormalWebActivity.startWebActivityWithoutHome((Activity) context, finalUrl, title);

            android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "我的积分", "12", finalUrl, 3);
        }
    }

    /**
     * Runs the same network, login and authority checks as openRenewal, without the serial support
     * check. The page opens with "&redirect=product", while tracking records the URL without it.
     */
    public final void openMallProduct(String sn) {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }

        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        }
        String url = AppUtils.getShoppingUrlByKey(context, sn, 0);
        String title = context.getResources().getString(R.string.mall);
        if (AppUtils.useShopTitle(context)) {
            title = context.getResources().getString(R.string.launch_shop);
        }
        if (url != null) {
            NormalWebActivity.startWebActivityWithoutHome(activity, url + "&redirect=product", title);

            Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
            AnalyticsReporter.trackFuncClick("store", url, 1);
        } else {
            CoreUtils.logErrorTag("shoplog", "getShoppingUrlByKey is null");
        }
    }

    /**
     * Network and serial failures return untracked. A declined login still tracks the click.
     */
    public final void openDataSubscribe() {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSerialEmpty(context)) return;
        if (LoginHelper.requireLogin(context, 1)) {
            String title = context.getString(R.string.data_subscribe_title);
            String url = DataSubscriptionUtil.buildSubscribeUrl(context, "", "",
                    PreferenceStore.getInstance(context).getString("serialNo"));
            instance.openH5Page(title, url, false);
        }

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "数据订阅", "dataSubscribe", "", 1);
    }

    /**
     * The quick start key depends on the model: "quickstart_3s_2.0_", "quickstart_3s_1.0_" or
     * "quickstart_". The online-manual build opens a document viewer instead. Any exception is
     * printed, and the click is still tracked.
     */
    public final void openQuickStart() {
        String key = "";
        try {
            if (GDApplication.useOnlineManual) {
                String url = "http://docs.google.com/gview?embedded=true&url=https://manuals.example/wp-content/uploads/2019/07/manual-usuario.pdf";
                DeviceModelUtils.openUri(context, Uri.parse(url));
            } else if (GDApplication.isSmartSeries) {
                if (DeviceModelUtils.isModelV2()) {
                    key = "quickstart_3s_2.0_";
                } else if (DeviceModelUtils.isModelV1()) {
                    key = "quickstart_3s_1.0_";
                } else {
                    key = "quickstart_";
                }
                ManualHelper.openWithPreferredViewer(activity, key, activity.getString(R.string.help_quick_start));
            } else {
                key = "quickstart_";
                ManualHelper.openWithPreferredViewer(activity, key, activity.getString(R.string.help_quick_start));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "快速开始", "Quick Start", "", 3);
    }

    /**
     * Opens the renewal section of the mall for sn. The support check reads the stored serialNo,
     * while the URL is built from sn.
     */
    public final void openRenewal(String sn) {
        CoreUtils.logDebug("renewlog", android.os.TextHelper.concatThreeBuilder("startGotoShoppingCenterRenewal.sn=", sn, "mContext=").append(context).toString());
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }

        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        }
        String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        if (SerialUtils.isUnsupported(serialNo)) {
            ToastUtils.show(context, R.string.serial_number_not_support);
            return;
        }
        String url = AppUtils.getShoppingUrlByKey(context, sn, 0);
        String title = context.getResources().getString(R.string.mall);
        if (AppUtils.useShopTitle(context)) {
            title = context.getResources().getString(R.string.launch_shop);
        }
        if (url != null) {
            // Prefers activity and falls back to context only when that is an Activity. With
            // neither, nothing opens, but the click is still tracked.
            if (activity != null) {
                NormalWebActivity.startWebActivityWithoutHome(activity, url + "&redirect=renew", title);
            } else if (context instanceof Activity) {
                NormalWebActivity.startWebActivityWithoutHome((Activity) context, url + "&redirect=renew", title);
            }

            Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
            AnalyticsReporter.trackFuncClick("store", url, 1);
        } else {
            CoreUtils.logErrorTag("shoplog", "getShoppingUrlByKey is null");
        }
    }

    public final void openAdasCalibration() {
        if (isTrialExpired()) {
            return;
        }

        // The boolean preference is turned into "true" or "false" before the comparison. The key
        // is "is_need_choose_config_soft" plus the suffix from AppUtils.getConfigSoftKeySuffix.
        String isNeedChoseConfigSoft = PreferenceStore.getInstance(context).getBoolean(android.os.StringBuilderHelper.newBuilder("is_need_choose_config_soft").append(AppUtils.getConfigSoftKeySuffix(context)).toString(), false) + "";
        // When a config soft must be chosen first, the chooser opens after login and the method
        // returns untracked. ADAS opens only when no choice is pending.
        if (isNeedChoseConfigSoft.equals("true")) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        } else {
            ADASActivity.launch(activity);
        }

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "ADAS校准", "ADAS_diagnosis", "", 1);
    }

    // Returns -1 when blocked, 161 when unsupported, 163 when login is required, else 160.
    public final int openRemoteDiagnosis() {
        if (showDiscontinuedNotice()) {
            return -1;
        }

        if (ShareDeviceManager.checkShareDevice(context)) {
            return -1;
        }
        if (!AppUtils.isDomesticVersion(context) && GDApplication.isRemoteDisabled) {
            ToastUtils.show(context, R.string.feature_nonsupport);
            return 161;
        }
        // A running local diagnosis or remote session goes straight back to DiagnoseActivity,
        // without asking for login.
        if (MainActivity.isDiagnosing || MainActivity.isRemoteSession) {
            AppUtils.launchActivity(activity, DiagnoseActivity.class, null);
        } else {
            // Returns 163 when requireLogin declines, before any screen changes.
            if (!LoginHelper.requireLogin(activity, 1)) {
                return 163;
            }
            if (MainActivity.isRemoteSession) {
                Objects.requireNonNull((MainActivity) activity.getParent());
            } else {
                // In the tab layout, the remote screen is switched in only when an IM or ObveVia
                // page is already current. Any other current page, or a parent that is not
                // MainActivity, gets the tech-to-tech warning instead.
                if (AppUtils.isRemoteInTab(activity) || AppUtils.isRemoteInTabForPad(activity)) {
                    if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
                        Activity localActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                        if (localActivity != null &&
                                (localActivity instanceof IMActivity ||
                                        localActivity instanceof ObveViaActivity)) {
                            if (AppUtils.useObveVia(activity)) {
                                activity.switchActivity(ObveViaActivity.class, SuperActivity.getLaunchIntent(activity));
                            } else {
                                activity.switchActivity(IMActivity.class, SuperActivity.getLaunchIntent(activity));
                            }
                        } else {
                            showTechToTechWarning();
                        }
                    } else {
                        showTechToTechWarning();
                    }
                } else {
                    // Outside the tab layout, the useObveVia setting alone picks the web-remote
                    // or IM screen.
                    if (!AppUtils.useObveVia(activity)) {
                        activity.switchActivity(IMActivity.class, SuperActivity.getLaunchIntent(activity));
                    } else {
                        activity.switchActivity(ObveViaActivity.class, SuperActivity.getLaunchIntent(activity));
                    }
                }
            }
        }

        // Reached after every branch that did not return, including the warning branch, so 160
        // alone does not prove a remote screen opened.
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "远程诊断", "remote_diagnosis", "", 1);
        return 160;
    }


    /**
     * Opens the software-package section of the mall. Network, login and authority must pass, and
     * the page loads url + "&redirect=software_package".
     */
    public final void openSoftwarePackage(String sn) {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        }
        String url = AppUtils.getShoppingUrlByKey(context, sn, 0);
        String title = context.getResources().getString(R.string.mall);
        if (AppUtils.useShopTitle(context)) {
            title = context.getResources().getString(R.string.launch_shop);
        }
        if (url != null) {
            NormalWebActivity.startWebActivityWithoutHome(activity, url + "&redirect=software_package", title);

            Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
            AnalyticsReporter.trackFuncClick("store", url, 1);
        } else {
            CoreUtils.logErrorTag("shoplog", "getShoppingUrlByKey is null");
        }
    }


    public final void openTechHandbook(String title) {
        String url = "http://repair.example/newmain/detail?dataType=1&source=app";
        // The style parameter follows the current context, and theme is fixed at "1".
        url = NetworkUtils.UrlBuilder.buildUrl(false, url,
                "style", "" + NetworkUtils.UrlBuilder.getStyle(context),
                "theme", "1");

        NormalWebActivity.startWebActivityWithoutHome((Activity) context, url, title);

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "汽车技术手册", "TECH_Handbook", url, 2);
    }

    public final void openSettings(Intent intent) {
        // The given intent, which may be null, is passed through to the settings activity.
        if (GDApplication.useAltSettings) {
            activity.switchActivity(SettingActivityForMacto.class, intent);
        } else {
            activity.switchActivity(SettingActivity.class, intent);
        }

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "应用设置", "settings", "", 1);
    }

    /**
     * Guard order is trial, discontinued, shared device. It uses openDiagModule, not
     * openDiagModuleSimple.
     */
    public final void openBatteryPackTest() {
        if (isTrialExpired()) {
            return;
        }


        if (showDiscontinuedNotice()) {
            return;
        }

        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }

        DiagnoseFlowManager.getInstance().openDiagModule(activity, DiagnoseFlowManager.bmsFragmentName, 0);
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "电池包检测", "batteryPack_diag", "", 2);
    }

    public final void openSpecialFunction() {
        // Mode 3: if the usage tip shows, its trial button calls openSpecialFunctionMode directly
        // and skips the legacy and config-soft checks here.
        if (showAppUsageTip(3)) {
            return;
        }

        // Legacy builds open the public menu with function code "spec_func_diagnose" and no target
        // model, before the shared-device check.
        if (GDApplication.useLegacySpecialFunction) {
            String title = context.getString(com.zenmeno.core.R.string.diagnose_reset_title);
            openFunctionPage(title, "spec_func_diagnose", -1);
            return;
        }

        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }

        String isNeedChoseConfigSoft = PreferenceStore.getInstance(context).getBoolean(android.os.StringBuilderHelper.newBuilder("is_need_choose_config_soft").append(AppUtils.getConfigSoftKeySuffix(context)).toString(), false) + "";
        if (isNeedChoseConfigSoft.equals("true")) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }

        // openSpecialFunctionMode repeats the trial, discontinued and shared-device checks,
        // because the usage-tip path reaches it without them.
        openSpecialFunctionMode();
    }

    /** Shows the date picker dialog over the home page. */
    public final void showDatePicker() {
        new app.dialog.DatePickerDialog(context).show();
    }

    /**
     * Opens the renewal home page on the given activity and records its serial with the event.
     */
    public final void openSubscriptionManage(Activity activity) {
        activity.startActivity(new Intent(activity, SoftwareRenewalHomeActivity.class));
        String serialNumber = AppUtils.getSerialNo(activity);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(serialNumber, "manage_subscription");
    }

    public final void openHdFlash() {
        // If the tip shows, mode 4's trial button calls openOnlineProgramming, not this method.
        if (showAppUsageTip(4)) {
            return;
        }

        if (isTrialExpired() || showDiscontinuedNotice()) {
            return;
        }

        if (AppUtils.checkConfigSoft(context)) {
            return;
        }

        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }

        // Opens the "HD_ONLINE_PROGRAM" module through openDiagModule, which performs no guard of
        // its own here.
        DiagnoseFlowManager.getInstance().openDiagModule(activity, "HD_ONLINE_PROGRAM", 0);

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "重卡刷写", "HD Flash", "", 2);
    }

    public final void openSpecialFunctionMode() {
        if (isTrialExpired()) {
            return;
        }

        if (showDiscontinuedNotice()) {
            return;
        }

        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }

        // The reset module is used only for these product types in the HDPRO home mode "1"
        if (!GDApplication.isSmartSeries
                && !GDApplication.isHeavyDuty
                && !AppUtils.getProductType(context).equals("2")
                || !PreferenceStore.getInstance(context).getStringWithDefault("HDPRO_HOME_MODE", "1").equals("1")) {
            // Example: a heavy-duty build in home mode "1" gets the reset-flag module. The same
            // build in mode "2" gets adasFragmentName. A build that is neither smart series nor
            // heavy duty, with product type "1", gets adasFragmentName in any mode. getProductType
            // must not return null.
            DiagnoseFlowManager.getInstance().openDiagModule(activity, DiagnoseFlowManager.adasFragmentName, 0);
        } else {
            DiagnoseFlowManager.getInstance().openDiagModule(activity, DiagnoseFlowManager.resetFlagFragmentName, 0);
        }

        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "特殊功能", "spec_func_diagnose", "", 2);
    }

    /**
     * Runs the guards, then the RESETPROG software under the car serial decides between opening
     * the module and prompting a download.
     */
    public final void openImmoProgrammer() {
        if (isTrialExpired()) {
            return;
        }

        if (showDiscontinuedNotice()) {
            return;
        }

        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }

        SoftDatabase databaseHelper = SoftDatabase.getInstance(context);
        if (databaseHelper.querySoft("RESETPROG", PreferenceStore.getInstance(context).getString("carSerialNo")).installed) {
            // Switches the current serialNo to the car serial, a lasting change that every later
            // feature sees.
            PreferenceStore.getInstance(context).putString("serialNo", PreferenceStore.getInstance(context).getString("carSerialNo"));
            // The disclaimer shows until it is accepted once. Accepting stores show_desclaimer
            // true and opens the module. Cancelling does nothing, so the next click asks again.
            if (!PreferenceStore.getInstance(context).getBoolean("show_desclaimer", false)) {
                new ConfirmDialog() {

                    @Override
                    public final void onConfirm() {
                        PreferenceStore.getInstance(HomePagePresenter.this.context).putBoolean("show_desclaimer", true);
                        DiagnoseFlowManager.getInstance().openDiagModule(HomePagePresenter.this.activity, "IMMO_PROG", 0);
                    }

                    @Override
                    public final void onCancel() {

                    }
                }.show(context, R.string.statement_title_txt, com.zenmeno.core.R.string.text_desclaimer, R.string.text_agree, R.string.forbidden, true);
            } else {
                DiagnoseFlowManager.getInstance().openDiagModule(activity, "IMMO_PROG", 0);
            }
        } else {
            AppUtils.promptSoftDownload(activity, "RESETPROG", null);
        }

        // Tracked on both branches, including the download prompt.
        android.support.v4.media.MediaHelper.trackClick(context, Analytics.AnalyticsHolder.INSTANCE, "PROG", "IMMO_Programmer", "", 1);
    }
    public boolean isInitialized;
    public boolean isLoaded;

    public final void openCanAnalyzer() {
        // An empty serial gets the "serial empty" message, and a non-empty but unsupported one
        // gets the "no auto search" message.
        String serial = PreferenceStore.getInstance(context).getString("serialNo");
        if (TextUtils.isEmpty(serial) || !BroadcastSender.isSerialSupported(context, serial)) {
            int msg = R.string.sn_not_support_autosearch;
            if (TextUtils.isEmpty(serial)) {
                msg = R.string.serial_empty;
            }
            ToastUtils.show(context, msg);
            return;
        }
        BaseDialog messageDialog;
        // The analyzer cannot start during a local or remote diagnosis. The dialog offers a return
        // to DiagnoseActivity instead.
        if (MainActivity.isDiagnosing || DiagnoseFlowManager.getInstance().isRemoteMode()) {
            CoreUtils.logInfo("XEE", "正在诊断中...");
            final MessageDialog exitDialog = new MessageDialog(activity, R.string.dialog_title_default,
                    R.string.exit_current_diagnose_frist, true);
            messageDialog = exitDialog;
            messageDialog.setConfirmButton(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    exitDialog.dismiss();
                    AppUtils.gotoActivity(HomePagePresenter.this.activity, DiagnoseActivity.class, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            messageDialog.show();
            return;
        }
        // OEM analyzers show a free-use tip until the user opts out. Other builds start
        // immediately, under their own event names.
        if (AppUtils.isOemCanAnalyzer(context)) {
            // 判断自由使用的提示是否还开启
            boolean isShowTip =
                    PreferenceStore.getInstance(activity).getBoolean("is_show_can_analyzer_tip", true);
            if (isShowTip) {
                messageDialog = new CarTipDialog(activity, R.string.common_title_tips,
                        R.string.can_analyzer_free_use_tip, true) {
                    @Override
                    public void onTipResult(int which, boolean isCheckBox) {
                        // Only result 1 writes the checkbox state to "is_show_can_analyzer_tip".
                        switch (which) {
                            case 1:
                                PreferenceStore.getInstance(HomePagePresenter.this.activity)
                                        .putBoolean("is_show_can_analyzer_tip", isCheckBox);
                                break;
                        }

                    }
                };
                messageDialog.setConfirmButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AppUtils.startActivityWithIntent(HomePagePresenter.this.activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", new Bundle()));
                        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(HomePagePresenter.this.activity), "主机厂CAN分析仪");
                        AnalyticsReporter.trackFuncClick("CAN_Analyser_MainEngine", "", 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                AppUtils.startActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", new Bundle()));
                Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(activity), "主机厂CAN分析仪");
                AnalyticsReporter.trackFuncClick("CAN_Analyser_MainEngine", "", 2);
                return;
            }
        } else {
            AppUtils.startActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", new Bundle()));
            Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(activity), "CAN分析仪");
            AnalyticsReporter.trackFuncClick("CAN_Analyser", "", 2);
            return;
        }
        // Only the tip branch reaches this line, because every other branch returned, so
        // messageDialog is always set here.
        messageDialog.show();
    }

    /**
     * 启动智能诊断
     */
    public final void startIntelligentDiagnose() {
        if (GDApplication.isAdas1) {
            // Only ADAS1 builds check for a purchase record. Other builds resolve the tab at once.
            AreaInfo mAreaInfo = NetworkUtils.getAreaInfo(AppUtils.getSerialNo(context));
            CoreUtils.logInfo("jdoe", "智能诊断开启 本地是否有购买记录:" + mAreaInfo.isRecord());
            if (!mAreaInfo.isRecord()) {
                // Without a local record, the server is asked. Without a network, only a toast
                // shows and nothing opens.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadingDialog = new LoadingDialog2(context, false, context.getResources().getString(R.string.caricon_loading), false);
                    loadingDialog.show();
                    if (presenter == null) {
                        presenter = new AreaRecord(context, null, null);
                    }
                    AreaRecord recordPresenter = presenter;
                    // The callback dismisses the loading dialog and opens diagnosis only when a
                    // record exists. A missing record ends silently.
                    AreaRecord.PurchaseRecordCallback callback = new AreaRecord.PurchaseRecordCallback() {

                        @Override
                        public void onResult(boolean isRecord) {
                            loadingDialog.dismiss();
                            CoreUtils.logInfo("jdoe", "查询结束，本地是否有购买记录:" + NetworkUtils.getAreaInfo(AppUtils.getSerialNo(context)).isRecord());
                            if (isRecord) {
                                resolveTab(true);
                            }

                        }
                    };
                    // query the purchase record in the background and report the result on the main thread
                    io.reactivex.Observable.create(new RecordQueryTask(recordPresenter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new RecordResultObserver(recordPresenter, callback));
                } else {
                    ToastUtils.show(context, R.string.common_network_unavailable);
                }
                return;
            }
        }
        // Reached by non-ADAS1 builds and by ADAS1 builds that already hold a record.
        resolveTab(true);
    }

    public final void openSystemSettings() {
        // Tool number 24 is the same launch the offline reminders use for their settings button.
        ToolLauncher.getInstance().launchTool(context, 24);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "平板设置");
        AnalyticsReporter.trackFuncClick("system settings", "", 2);
    }

    /**
     * Remote V2 devices, all-serial builds, and overseas builds without isRuShow open the V2
     * remote page. The rest open the legacy page and set RemoteState.useLegacyRemote, which
     * nothing here resets. Requires a MainActivity parent.
     */
    public final void openRemoteDiagnosis(Activity activity) {
        Class<?> cls = null;
        if (AppUtils.isRemoteV2Device() || GDApplication.isSN_All || (GDApplication.isOversea && !GDApplication.isRuShow)) {
            cls = RemoteSmartLinkActivity2.class;
            ((MainActivity) activity.getParent()).openActivity(cls, null);
        } else {
            RemoteState.useLegacyRemote = true;
            cls = RemoteSmartLinkActivity.class;
            ((MainActivity) activity.getParent()).openActivity(cls, null);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "超级远程诊断");
        AnalyticsReporter.trackFuncClick("remote_diagnosis", "", 1);
    }

    public final void openCustomerManagement(String title) {
        // A failed NetworkUtils.checkNetwork returns without a toast from this method.
        if (!NetworkUtils.checkNetwork(context)) {
            return;
        }
        String url = null;
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        try {
            // The URL carries user id, app id, token, app version and access token. A failed
            // package lookup is printed, and url stays null.
            url = NetworkUtils.UrlBuilder.build(false, "https://customer.example/crm_h5", "user_id", PreferenceStore.getInstance(context).getObject(UserInfo.class).getUser_id(), "app_id", "YOUR_APP_ID", "token", LoginHelper.getToken(), "ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "access_token", LoginHelper.getAccessToken2());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NormalWebActivity.startWebActivityWithoutHome((Activity) context, url, title);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "客户管理");
        AnalyticsReporter.trackFuncClick("customer_management", url, 2);
    }

    public final void openToolbox() {
        activity.openActivity(ToolsActivity.class, null);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "工具箱");
        AnalyticsReporter.trackFuncClick("Toolbox", "", 1);
    }

    public final void openDataCollectManager() {
        Intent intent = new Intent();
        intent.putExtra("isDataCollectManager", true);
        activity.openActivity(FeedbackActivity.class, intent);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "数据采集管理模块");
        AnalyticsReporter.trackFuncClick("data collect manage", "", 2);
    }

    /**
     * After the guards, the public-menu build in home mode "1" opens the public menu, and every
     * other case opens the car-icon module. A null activity falls back to context cast to
     * Activity.
     */
    public final void openTraditionalDiagnosis() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }
        if (GDApplication.isPublicMenuMode && UrlFormatter.getHomeMode(context).equals("1")) {
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity == null ? (Activity) context : activity, DiagnoseFlowManager.publicMenuFragmentName, 0);
        } else {
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity == null ? (Activity) context : activity, DiagnoseFlowManager.carIconFlag, 0);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "传统诊断");
        AnalyticsReporter.trackFuncClick("traditional_diagnosis", "", 1);
    }

    /**
     * Opens the mall to buy or renew a package. Example: isActive true with id 7 loads mainUrl +
     * "&redirect=confirm_package&package_id=7". isActive false loads mainUrl +
     * "&redirect=renew_packages&month_filter=12". id 0 with isActive true is refused with a toast.
     */
    public final void openRenteBexBuyPage(String sn, int id, boolean isActive) {
        if (!NetworkState.isConnected(context)) {
            Toast.makeText(context, R.string.common_network_unavailable,

                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        }
        if (SerialUtils.isUnsupported(PreferenceStore.getInstance(context).getString("serialNo"))) {
            ToastUtils.show(context, R.string.serial_number_not_support);
            return;
        }
        if (id == 0 && isActive) {
            ToastUtils.show(context, R.string.mail_soft_package_id_empty_tips);
            return;
        }
        String mainUrl = AppUtils.getMallUrl(context, sn, 0);
        String title = context.getResources().getString(R.string.mall);
        if (AppUtils.isLaunchShop(context)) {
            title = context.getResources().getString(R.string.launch_shop);
        }
        StringBuilder builder = new StringBuilder(mainUrl);
        if (isActive) {
            builder.append("&redirect=confirm_package");
            builder.append("&package_id=");
            builder.append(id);
        } else {
            builder.append("&redirect=renew_packages");
            builder.append("&month_filter=12");
        }
        mainUrl = builder.toString();
        CoreUtils.logDebug("jdoe", "startRenteBexDirectBuyPage url:", mainUrl);
        // Prefers activity. When neither it nor context is an Activity, the page does not open,
        // but tracking still runs.
        Context mContext = activity == null ? context : activity;
        if (mContext instanceof Activity) {
            NormalWebActivity.startWebActivityWithoutHome(mContext, mainUrl, title);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
        AnalyticsReporter.trackFuncClick("store", mainUrl, 1);
    }

    public final void openTrainingVideos() {
        // Login gates the page and its click event. The serial event below is recorded either way.
        if (LoginHelper.requireLogin(context, 1)) {
            String url = NetworkUtils.UrlBuilder.build(false,
                    "https://video.example/",
                    "uid", PreferenceStore.getInstance(context).getString("user_id"),
                    "token", LoginHelper.getToken(),
                    "app", "all",
                    "access_token", LoginHelper.getAccessToken2());
            NormalWebActivity.startWebActivity((Activity) context, url, context.getString(R.string.train_video));
            AnalyticsReporter.trackFuncClick("training_videos", url, 1);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "培训视频");
    }

    /**
     * Checks run in order: usage tip mode 4, trial, discontinued, calibration block, shared
     * device.
     */
    public final void openHdCalibration() {
        if (showAppUsageTip(4)) {
            return;
        }
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (AppUtils.isCalibrationBlocked(context)) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }
        DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "HD_CALIBRATION", 0);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "重卡标定");
        AnalyticsReporter.trackFuncClick("HD Calibration", "", 2);
    }

    public final void openTpmsDiagnosis(final Activity activity, final int CheckType) {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (isSerialEmpty(context)) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }
        // The config-soft key here uses AppUtils.getConfigSoftKey. Login must pass before the
        // chooser opens.
        if (PreferenceStore.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKey(context), false)) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        String carSerialNo = PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavydutySerialNo = PreferenceStore.getInstance(context).getString("heavydutySerialNo");
        // With one serial, or two equal ones, the TPMS check starts at once. With two different
        // serials, the vehicle query runs first, and its callback starts the same check without
        // using the returned string.
        if (StringUtils.isEmpty(carSerialNo) || StringUtils.isEmpty(heavydutySerialNo) || carSerialNo.equals(heavydutySerialNo)) {
            TpmsManager.getInstance(context).startCheck(activity, CheckType);
        } else {
            DiagnoseFlowManager.getInstance().startVehicleQuery(context, new TokenCallback() {
                @Override
                public void onResult(final String s) {
                    TpmsManager.getInstance(context).startCheck(activity, CheckType);
                }
            });
        }
        // Tracked immediately, before the query callback runs.
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "胎压枪");
        AnalyticsReporter.trackFuncClick("tpms_diagnostics", "", 1);
    }

    /**
     * 更改序列号并进入升级界面
     */
    public final void setSerialNumber(final String serial) {
        // Writes the serial under both keys before anything else, so every later step uses it.
        PreferenceStore.getInstance(activity).putString("CarViewSerialNo", serial);
        PreferenceStore.getInstance(activity).putString("serialNo", serial);
        SoftDatabase mSoftDatabase = SoftDatabase.getInstance(context);
        // A serial with IMM software sets the car list limit to (20, 0) and starts diagnosis with
        // type 6.
        if (mSoftDatabase.hasSoft("IMM_%", serial)) {
            CarIconManager.getInstance(context).setLimit(20, 0);
            this.startDiagnosis(6);
        } else {
            if (LoginHelper.requireLogin(context, 1)) {
                LoadingDialog.showLoading(context);
                // Otherwise the status query runs on the computation scheduler and is read on the
                // main thread. The loading dialog is dismissed in onNext, onError and onComplete
                // alike.
                io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Integer>() {

                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
                        emitter.onNext(RenteBexUtils.queryRenteBexStatus(context, serial, 20));
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Integer>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Integer result) {
                        LoadingDialog.dismissLoading(context);
                        // Status 0 opens the upgrade screen. Any other value offers download or
                        // purchase through ActivityCallbacks.
                        if (result.intValue() == 0) {
                            openUpgradeScreen();
                        } else {
                            new ActivityCallbacks(HomePagePresenter.this, serial)
                                    .show(context, R.string.tip_txt, R.string.tip_immo_download,
                                            R.string.btn_downlaod, R.string.buy, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissLoading(context);
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.dismissLoading(context);
                    }
                });
            }
        }
    }

    /** A remote diagnosis holds the connector, so local functions wait. */
    public final boolean isBusy() {
        return DiagnoseFlowManager.getInstance().isRemoteMode();
    }

    public final boolean isInDiagnosis() {
        return DiagnoseFlowManager.getInstance().isDiagnosing();
    }

    /**
     * Entry for local diagnosis. Checks run in order: usage tip mode 1, shared device,
     * customer-mode function page, config-soft choice, then openTraditionalDiagnosis. type matters
     * only on the customer-mode path.
     */
    public final void startDiagnosis(int type) {
        if (showAppUsageTip(1)) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }
        if (GDApplication.isCustomerMode) {
            // openFunctionPage adds target_model only when type is above 0, so -1 and 0 open the
            // page without it.
            openFunctionPage(context.getString(com.zenmeno.core.R.string.personal_infomation_local_diagnose), "traditional_diagnosis", type);
            return;
        }
        if (PreferenceStore.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKey(context), false)) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        openTraditionalDiagnosis();
    }

    /**
     * After login, opens the find page for type "1" (business), "2" (data) or "3" (used car). A
     * missing UserInfo returns silently.
     */
    public final void openCicpFindPage(String type) {
        if (LoginHelper.requireLogin(context, 1)) {
            UserInfo user = PreferenceStore.getInstance(context).getObject(UserInfo.class);
            if (user == null) {
                return;
            }
            String lang = "";
            // Chinese maps to the TW, HK or CN language id by country. Every other language maps
            // its own two-letter code.
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                    lang = LocaleUtils.getLangId("TW");
                } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                    lang = LocaleUtils.getLangId("HK");
                } else {
                    lang = LocaleUtils.getLangId("CN");
                }
            } else {
                lang = LocaleUtils.getLanguage2();
                lang = LocaleUtils.getLangId(lang);
            }
            String theme = "red";
            // Heavy-duty builds use the other host, with the same query parameters.
            String url = "https://parts-us.example/#/appMenu?type=" + type;
            if (AppUtils.isHeavyDuty()) {
                url = "https://parts.example/#/appMenu?type=" + type;
            }
            String sn = AppUtils.getSerialNo(context);
            // Theme numbers outside 0 to 4 keep "red".
            int themeColor = PreferenceStore.getInstance(context).getInt("web_theme_color", 0);
            switch (themeColor) {
                case 0: // 0 默认红色
                    theme = "red";
                    break;
                case 1: // 1 绿色
                    theme = "green";
                    break;
                case 2: // 2 橘色
                    theme = "orange";
                    break;
                case 3: // 3 深红色
                    theme = "darkred";
                    break;
                case 4: // 4 蓝色
                    theme = "blue";
                    break;

                default:
                    break;
            }
            String token = LoginHelper.getToken();
            String accessToken = LoginHelper.getAccessToken2();

            url = NetworkUtils.UrlBuilder.build(false, url, "token", token, "sn", sn, "lan", lang, "unionid", user.getUser_id(), "theme", theme, "access_token", accessToken);
            String title = activity.getString(R.string.find_business);
            // The title follows type. Any other value keeps the business title.
            if ("2".equals(type)) {
                title = activity.getString(R.string.find_data);
            }
            // 二手车
            if ("3".equals(type)) {
                title = activity.getString(R.string.home_second_hand_car);
                String mLatitude = "";
                String mLongtitude = "";
                if (location != null) {
                    mLatitude = String.valueOf(location.getLat());
                    mLongtitude = String.valueOf(location.getLon());
                }
                String phone = user.getMobile();
                // The used-car URL is built again on top of the first one, adding lat, lon and
                // phone. "000000000000" is sent when the serial is empty.
                url = NetworkUtils.UrlBuilder.build(false, url, "token", token, "sn", (StringUtils.isEmpty(sn) ? "000000000000" : sn),
                        "lan", lang, "unionid", user.getUser_id(), "theme", theme, "lat", mLatitude,
                        "lon", mLongtitude, "phone", phone, "access_token", accessToken);
            }
            CoreUtils.logDebugDefault("enterCicpFind，type:" + type);
            // The URL and title travel in the intent's bundle to FittingSearchActivity.
            Intent intent = new Intent(activity, FittingSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            intent.putExtras(bundle);
            FittingSearchActivity.startFittingSearch(activity, intent);
        }
    }

    public final void openVehicleVoltage() {
        Intent intent = new Intent(context, VehicleVoltageActivity.class);
        context.startActivity(intent);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "VehicleVoltage");
    }
    public int displayMode = 2;
    public boolean trialVersion;
    public boolean tablet;
    public boolean newInstall;

    /**
     * Returns 163 when login is declined on a checked device, and 160 otherwise. On such devices,
     * a tip dialog comes before the feedback page as long as the stored flag allows it.
     */
    public final int openFeedbackMenu() {
        if (DeviceModelUtils.checkDevice(activity)) {

            if (!LoginHelper.requireLogin(activity, 1)) {
                return 163;
            }
            if (PreferenceStore.getInstance(activity).getBoolean("is_show_diaglog_tip", true)) {
                BaseDialog dialog = new CarTipDialog(activity, R.string.feedback_information_prompt, R.string.feedback_information_content, true) {
                    @Override
                    public final void onCheckChanged(int id, boolean isChecked) {
                        // Checkbox id 1 writes isChecked to "is_show_diaglog_tip" unchanged, and
                        // that key decides whether the tip shows next time.
                        if (id == 1) {
                            PreferenceStore.getInstance(HomePagePresenter.this.activity).putBoolean("is_show_diaglog_tip",
                                    isChecked);
                        }
                    }
                };
                dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        HomePagePresenter.this.openFeedback(HomePagePresenter.this.activity);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (GDApplication.isAdas1) {
                    dialog.setTipType(1);
                }
                dialog.show();
            } else {
                openFeedback(activity);
            }
        } else {
            openFeedback(activity);
        }
        // Tracked even when only the tip is showing and the user has not yet confirmed.
        Analytics analytics = Analytics.Holder.instance;
        android.support.v4.media.MediaHelper.trackClick(context, analytics, "\u8bca\u65ad\u53cd\u9988", "diagnostic_feedback", "", 1);
        return 160;
    }

    public final void openRecommend() {
        if (LoginHelper.requireLogin(this.context, 1)) {

            this.activity.openActivity(WalletRecommendActivity.class, null);
            Analytics analytics = Analytics.Holder.instance;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "\u63a8\u8350\u8f66\u4e3b\u6709\u5956", "Recommend owners", "", 1);
        }
    }

    /**
     * Answers the request codes built in doInBackground. Each branch dismisses the loading dialog
     * first.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 4883:
                LoadingDialog.dismissLoading(this.context);
                // The result for 4883 is a Boolean. True with IMMO enabled offers download or
                // purchase. True without IMMO opens the upgrade page. False opens the renewal page
                // on euro devices and the software-package page elsewhere.
                boolean isImmoEnabled = ((Boolean) result).booleanValue();
                String serialNo;
                if (isImmoEnabled) {
                    if (AppUtils.isImmoEnabled(this.context)) {
                        new ConfirmDialog() {
                            @Override
                            public final void onConfirm() {
                                if (AppUtils.isPromptSuppressed()) {
                                    return;
                                }
                                String serialNo = PreferenceStore.getInstance(HomePagePresenter.this.context).getString("serialNo");
                                if (RenteBexUtils.isEuroDevice(HomePagePresenter.this.context)) {
                                    // A new presenter is built on each choice. Its constructor
                                    // leaves instance unchanged and adds another location
                                    // listener.
                                    new HomePagePresenter(HomePagePresenter.this.activity).openShoppingCenterRenewal(serialNo);
                                } else {
                                    new HomePagePresenter(HomePagePresenter.this.activity).openSoftwarePackage(serialNo);
                                }
                            }

                            @Override
                            public final void onCancel() {
                                if (AppUtils.isPromptSuppressed()) {
                                    return;
                                }
                                if (HomePagePresenter.this.context instanceof MainActivity) {
                                    ((MainActivity) HomePagePresenter.this.context).openActivity(UpgradeActivity.class, null);
                                } else {
                                    ((MainActivity) ((Activity) HomePagePresenter.this.context).getParent()).openActivity(
                                            UpgradeActivity.class, null);
                                }
                            }
                        }.show(this.context, R.string.tip_txt, R.string.tip_immo_download,
                                R.string.btn_downlaod, R.string.buy, true);
                        return;
                    }
                    CoreUtils.logDebug("devtag", "mContext=" + this.context);
                    // context may itself be MainActivity. Otherwise it must be an Activity whose
                    // parent is MainActivity.
                    if (this.context instanceof MainActivity) {
                        ((MainActivity) this.context).openActivity(UpgradeActivity.class, null);
                        return;
                    } else {
                        ((MainActivity) ((Activity) this.context).getParent()).openActivity(UpgradeActivity.class,
                                null);
                        return;
                    }
                }
                serialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                if (RenteBexUtils.isEuroDevice(this.context)) {
                    new HomePagePresenter(this.activity).openShoppingCenterRenewal(serialNo);
                    return;
                } else {
                    new HomePagePresenter(this.activity).openSoftwarePackage(serialNo);
                    return;
                }
            case 4884:
            case 4885:
            case 4886:
                LoadingDialog.dismissLoading(this.context);

                // Codes 4884 to 4886 return a URL string, shown as an HTML text page titled with
                // the fabucar string.
                String url = (String) result;
                Context context = this.context;
                NormalWebActivity.startHtmlTextActivity(context, url, context.getResources().getString(R.string
                        .fabucar));
                return;
            // 4887 only reads and logs data.url. A malformed body is rethrown as a
            // RuntimeException.
            case 4887:
                LoadingDialog.dismissLoading(this.context);
                String jsonResult = (String) result;
                CoreUtils.logDebug("devtag", "jsonResult=" + jsonResult);
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult).getJSONObject("data");
                    if (jsonObject != null) {
                        String url2 = jsonObject.getString("url");
                        CoreUtils.logDebug("devtag", "REQUESTCODE_ENTER_FABUCAR_PING.url=" + url2);
                        TextUtils.isEmpty(url2);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                return;
        }
    }

    /**
     * Looks up the brand's car for the stored serial. When found, the selection bundle is stored
     * on the flow manager (skipped in eco mode) and the no-car-icon module opens. Otherwise the
     * payment dialog offers the car.
     */
    public final void openCarInfo(String brand) {
        CarIcon car = SoftDatabase.getInstance(this.context).findCar(brand, PreferenceStore.getInstance(this.context).getString("serialNo"));
        if (car.found) {
            if (!MainActivity.isEcoMode) {
                Bundle bundle = new Bundle();
                android.os.TokenNameMapper.putStringPair(bundle, "versionlist", car.versionList, car, "carname");
                bundle.putString("carname_zh", car.getCarName(this.context));
                bundle.putString("softpackageid", car.renteBexId);
                bundle.putString("serialNum", car.serialNum);
                bundle.putString("areaId", car.areaId);
                DiagnoseFlowManager.getInstance().getClearFlag();
                DiagnoseFlowManager.getInstance().selectVersionBundle = bundle;
                DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
                DiagnoseFlowManager.getInstance().currentDiagType = "DIAGNOSE_NO_CAR_ICON_ACTIVITY";
            }
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "DIAGNOSE_NO_CAR_ICON_ACTIVITY", 0);
            return;
        }
        AppUtils.showPaymentDialog(this.activity, car.getCarName(this.context), null);
    }

    public final void openFlashDataManage() {
        // Both network and login must pass. Otherwise the method returns without a message of its
        // own.
        if (NetworkUtils.isNetworkAvailable(this.context) && LoginHelper.requireLogin(this.context,
                1)) {
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", EcuDataUploadFragment.class.getName());
            bundle.putString("title", this.context.getString(R.string.flash_data_management));
            ((MainActivity) this.activity.getParent()).openActivity(CommonModelActivity.class, SuperActivity.createIntent
                    (this.activity).putExtras(bundle));
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), this.context
                    .getString(R.string.flash_data_management));
            AnalyticsReporter.trackFuncClick("Flash Data Manage", "", 2);
        }
    }

    public final void openPinCheck() {
        // Eco mode or a remote session shows the exit confirmation instead, the same check
        // openPinDetect makes.
        if (MainActivity.isEcoMode || DiagnoseFlowManager.getInstance().isRemoteMode()) {
            DiagnoseFlowManager.getInstance().showExitConfirm(this.activity);
            return;
        }
        Intent intent = new Intent();
        // This extra is the only difference from openPinDetect: is_hd_obd_pin asks for the
        // heavy-duty pin check.
        intent.putExtra("is_hd_obd_pin", true);
        AppUtils.startActivityWithIntent(this.activity, OBDPinCheckActivity.class, intent);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "商用车引脚检测");
    }

    public final void openLmpWeb() {
        if (NetworkUtils.isOnline(this.context)) {
            StringBuilder europeLmpBaseUrl = new StringBuilder();
            Context appContext = this.context;
            // The HTTP and config helpers are initialized before the config value is read.
            ContextInitializer.init(appContext);
            HttpClient2.init(appContext);
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(GsonHolder.getInstance());
            ConfigStore configStore = ConfigStore.getInstance(appContext);
            String lmpUrl;
            // A RequestException or an empty value falls back to the default host. The path
            // "/LMP/#/h5Detail?" is appended either way.
            try {
                lmpUrl = configStore.getValue("base_europe_lmp_url");
            } catch (RequestException ex) {
                ex.printStackTrace();
                lmpUrl = null;
            }
            // Falls back to the default host when no configured base URL exists
            String url = android.os.ResourceHelper.appendTwoAndBuild(europeLmpBaseUrl, TextUtils.isEmpty(lmpUrl) ? "https://web-portal.example" : lmpUrl,
                    "/LMP/#/h5Detail?");
            // Without stored user info, nothing opens.
            UserInfo user = PreferenceStore.getInstance(this.context).getObject(UserInfo.class);
            if (user == null) {
                return;
            }
            // The parameters are serial, user id, stored token, access token, language, theme
            // color text and theme number, the last defaulting to 0.
            url = NetworkUtils.UrlBuilder.build(false, new String[]{url, "sn", AppUtils.getSerialNumber(this.context), "user_id", user.getUser_id(), "token", PreferenceStore.getInstance(this.context).getString("token"), "access_token", LoginHelper.getAccessToken2(), "lang", LocaleUtils.getLanguage2(), "bg_color", UrlFormatter.getColorText(this.context, ThemeUtils.getThemeColor(this.context)), "theme", PreferenceStore.getInstance(this.context).getInt("web_theme_color", 0) + ""});
            if (GDApplication.isNewUsReport) {
                NormalWebActivity.startWebActivityWithoutHome(this.context, url, this.context.getString(R
                        .string.lmp_title));
            } else {
                NormalWebActivity.startWebActivityWithoutHome(this.context, url, this.context.getString(R
                        .string.lmp_licence));
            }
        } else {
            Toast.makeText(this.context, R.string.onlineprogramming_network_error_retry, Toast
                    .LENGTH_SHORT).show();
        }
    }

    public final void openWorkOrder2(String tag) {
        this.activity.startEcologyApp(tag);
        // tag "0" is the work order and any other tag is pick-up. The ecology app receives the tag
        // unchanged.
        if (tag.equals("0")) {
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "工单");

            AnalyticsReporter.trackFuncClick("Work Order", "", 2);
        } else {
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "接车");
            AnalyticsReporter.trackFuncClick("Pick Up", "", 2);
        }
    }

    public final void openPinDetect() {
        BaseActivity activity = this.activity;
        if (MainActivity.isEcoMode || DiagnoseFlowManager.getInstance().isRemoteMode()) {
            DiagnoseFlowManager.getInstance().showExitConfirm(activity);
            return;
        }
        AppUtils.startActivityWithIntent(activity, OBDPinCheckActivity.class, null);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(activity), "引脚检测");
        AnalyticsReporter.trackFuncClick("Pin_Detect", "", 2);
    }

    /**
     * The order differs from other entries: discontinued first, then trial, then shared device.
     * activity falls back to context.
     */
    public final void openEnergyDiag() {
        if (!showDiscontinuedNotice()) {
            if (!isTrialExpired()) {
                if (!ShareDeviceManager.checkShareDevice(this.context)) {
                    DiagnoseFlowManager instance = DiagnoseFlowManager.getInstance();
                    Activity targetActivity = this.activity;
                    if (targetActivity == null) {
                        targetActivity = (Activity) this.context;
                    }
                    instance.openDiagModuleSimple(targetActivity, "ENERGY_DIAG", 0);
                    Analytics analytics = Analytics.Holder.instance;
                    android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "\u65b0\u80fd\u6e90\u68c0\u6d4b", "ev_local_diag", "", 2);
                }
            }
        }
    }

    /**
     * Builds one tab page with a six-column grid. Items are assigned directly and then notified,
     * and clicks go to GridItemClickListener. The grid is not kept in a field, so setGridColumns
     * and onResumeLogic never reach it.
     */
    public final void addTabView(List items, int position) {
        View view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.other_activity_for_padiii_plus, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        DiagWidgetAdapter adapter = new DiagWidgetAdapter(this.context);
        adapter.items = items;
        adapter.notifyDataSetChanged();
        gridView.setBackgroundColor(this.context.getResources().getColor(R.color.all_bg));
        gridView.setAdapter(adapter);
        gridView.setNumColumns(6);
        gridView.setOnItemClickListener(new GridItemClickListener(this, adapter));
        // Stored under position, replacing any page already there.
        this.viewCache.put(position, view);
    }

    public final void openErrorCorrection() {
        // Login gates the page and its event. trackFuncClick runs either way.
        if (LoginHelper.requireLogin(this.context, 1)) {
            this.activity.startActivityWithBundle(ErrorCorrectionManagementActivity.class, SuperActivity.createIntent(this.activity));
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "纠错管理");
        }
        AnalyticsReporter.trackFuncClick("Translation_correction", "", 3);
    }

    public final void showMoreMenu(List<HomeItem> items, boolean isGrid, boolean isFromTab, boolean saveSelection) {
        // The recycler layout is used only for heavy-duty builds in home mode "1" when the call
        // does not come from a tab.
        boolean isMoreItem = GDApplication.isHeavyDuty && UrlFormatter.getHomeMode(this.context).equals("1") && !isFromTab;
        int flag = 0;
        if (isMoreItem) {
            View view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.other_activity_for_hdpro, null);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_more);
            BaseQuickAdapter<HomeItem, BaseViewHolder> adapter = new MoreAdapter(items, this.context);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5));
            this.recyclerView.setAdapter(adapter);
            // Clicks go to HomeMenuActions with the item's action key, title and parameter, and
            // the static instance as handler.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                    HomeItem item = items.get(position);
                    HomeMenuActions.handleAction(HomePagePresenter.this.activity, item.actionKey, item.title, item.param,
                            HomePagePresenter.instance);
                }
            });
            this.viewCache.put(0, view);
        } else {
            // items is copied into the field list rather than kept, so the caller may go on
            // changing its own list.
            if (this.items == null) {
                this.items = new ArrayList();
            } else {
                this.items.clear();
            }
            this.items.addAll(items);
            // Reuse the existing grid only when the selection is kept
            if (this.firstGrid == null || !saveSelection) {
                this.bannerLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout
                        .other_activity_for_padiii_plus, null);
                this.firstGrid = (GridView) this.bannerLayout.findViewById(R.id.gridView);
            }

            // The padding rules apply in order, so a compact layout overrides the new US report
            // padding, which in turn overrides the saved-selection padding.
            if (saveSelection) {
                this.firstGrid.setPadding(30, 10, 30, 0);
            }
            if (GDApplication.isNewUsReport) {
                this.firstGrid.setPadding(20, 30, 20, 30);
                this.firstGrid.setVerticalSpacing(30);
            }
            if (GDApplication.isCompactLayout) {
                this.firstGrid.setPadding(10, 10, 10, 0);
            }
            // A new adapter is made unless one exists and the selection is kept. A kept adapter
            // already points at this.items, so clearing and refilling that list is enough.
            if (this.gridAdapter == null || !saveSelection) {
                this.gridAdapter = new GridAdapter(this.context);
                this.firstGrid.setAdapter(this.gridAdapter);
                this.gridAdapter.items = this.items;
            }
            this.firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomePagePresenter.this.handleItemClick(HomePagePresenter.this.gridAdapter.items.get(position).textRes);
                    // The selection is saved only for grid pages, and never for the personal
                    // center or "other" tiles. An item with textRes 0 saves its fallbackText
                    // instead.
                    if (HomePagePresenter.this.gridAdapter.items.get(position).textRes != com.zenmeno.core.R.string.personal_center && HomePagePresenter.this.gridAdapter.items.get(position).textRes != com.zenmeno.core.R.string.other && isGrid) {
                        DeviceModelUtils.saveSelectedItem(HomePagePresenter.this.context, HomePagePresenter.this.gridAdapter.items.get(position).textRes == 0 ? HomePagePresenter.this.gridAdapter.items.get(position).fallbackText : HomePagePresenter.this.gridAdapter.items.get(position).textRes);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            if (!isGrid) {
                flag = typeTwo;
            }
            // Grid pages go under key 0 and others under typeTwo.
            this.viewCache.put(flag, this.bannerLayout);
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    public final void openHaynesEuro(Context context) {
        Bundle bundle = new Bundle();
        // The data page receives the device id under "sn".
        bundle.putString("sn", AppUtils.getDeviceId(context));
        InfoHaynesActivity.loadInfo(this.activity, bundle);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(context), "Haynes_data_euro");
        AnalyticsReporter.trackHomepageFeature("data_euro", 3);
    }

    public final void openBusinessFind() {
        // The business page is type "1" of openCicpFindPage, so its login and user checks apply
        // before tracking.
        openCicpFindPage("1");
        Analytics analytics = Analytics.Holder.instance;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "\u627e\u751f\u610f", "Find Business", "", 2);
    }

    public final void openDataLookup() {
        // A configured "CicpFind_2" URL wins over the built-in template, and openH5Page formats
        // it.
        String url = NetworkUtils.getConfigUrl(this.context, "CicpFind_2",
                "https://training.example/indexapp?access_token={access_token}&user_id={user_id}&back_url=pad/index&hideTab=1&style=ipad&sn={sn}&bg_color={bg_color}&token={token}");
        openH5Page(this.activity.getString(R.string.find_data), url, true);
        Analytics analytics = Analytics.Holder.instance;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "\u67e5\u8d44\u6599", "Maintenance_Database", url, 1);
    }

    public final void openFirmwareFix() {
        Intent intent = new Intent(this.context, FirmwareFixActivity.class);
        this.context.startActivity(intent);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.activity), "固件修复");
        AnalyticsReporter.trackFuncClick("FirmWare Fix", "", 3);
    }


    public HomePagePresenter(BaseActivity activity) {
        // For a presenter built here, activity and context are the same object.
        this.activity = activity;
        this.context = activity;
        PreferenceStore.getInstance(activity).getBoolean("enable_Toolbox", false);


        this.messageUtil = MessageDispatcher.getInstance(this.context);
        this.messageUtil.handler = this.handler;

        if (instance == null) {
            instance = this;
        }

        new HashMap<>();
        CacheFactory.CacheBuilder cacheBuilder = new CacheFactory.CacheBuilder(activity);
        long[] platformIds = PlatformIds.IDS;
        String domain;
        // Prefer the app cache folder on external storage when it is mounted
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // Example: with external storage mounted, the path is the external directory +
            // "/Android/data/<package>/cache/" + File.separator + "afinalCache". Otherwise it is
            // the app cache directory + File.separator + "afinalCache".
            String str = "/Android/data/" + activity.getPackageName() + "/cache/";
            domain = new File(Environment.getExternalStorageDirectory().getPath() + str)
                    .getPath();
        } else {
            domain = activity.getCacheDir().getPath();
        }
        domain = new File(domain + File.separator + "afinalCache").getAbsolutePath();
        if (!TextUtils.isEmpty(domain)) {
            cacheBuilder.cachePath = domain;
        }
        cacheBuilder.diskCache = new FileCache();
        cacheBuilder.memoryCache = new BitmapCache();

        // Every presenter built here registers another AppPaths listener.
        LocationManager.getInstance().addListener(activity, new AppPaths(this));

        // Unlike the Context constructor, this one takes isVisible from isFirstLaunch.
        this.isVisible = AppUtils.isFirstLaunch(GDApplication.appContext);
        this.trialVersion = AppUtils.isTrialVersion();
        this.tablet = DeviceModelUtils.isTablet();
        this.newInstall = AppUtils.isNewInstall();
    }

    /**
     * Entry from the home shortcut. After the discontinued and shared-device checks, the fromHome
     * flag is set and launchDiagnose(true, 30) runs. In startDiagnosis, sumitFrom 30 always skips
     * the generic start and, unless the main diagnosis is current, uses request code 4881.
     */
    public final void startDiagnoseFromHome() {
        if (showDiscontinuedNotice()) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(this.context)) {
            return;
        }
        if (FeatureFlags.isEnabled(6)) {
            FeatureFlags.isEnabled(9);
        }
        DiagnoseSession.fromHome = true;
        DiagnoseFlowManager.getInstance();
        launchDiagnose(true, 30);
    }

    public final void unregisterConnectionReceiver() {
        // Pairs with onCreateLogic. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        this.context.unregisterReceiver(this.actionReceiver);
    }

    public final void checkPermission() {
        LoginHelper.requireLogin(this.context, 1);
    }

    public final void openHomePageOther() {
        Context context = this.context;
        if (context instanceof HomePageActivityNew) {
            View view = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
            // Tracks HomePage only when the "other" panel is already hidden.
            if (view != null && view.getVisibility() == View.GONE) {
                PageTracker.trackPage((HomePageActivityNew) this.context, "HomePage");
            }
            if (AppUtils.isFeatureAllowed(this.context, "", "Autodata_Vedio")) {
                // Only acquires and releases the lock
                synchronized (FloatingButtonUtil.class) {}
            }
        }
    }

    public final void showWorkTip() {
        BaseDialog dialog = new MessageDialog(this.context, R.string.dialog_title_default, R.string.work_with_tool_tip);
        // The confirm button opens the toolbox, so this tip sits between the first toolbox click
        // and the toolbox.
        dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HomePagePresenter.this.openToolbox();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    public final void refreshIfNeeded() {
        // If the tip shows, mode 4's trial button calls openOnlineProgramming rather than
        // rebuilding the pages.
        if (showAppUsageTip(4)) {
            return;
        }
        reloadItems();
    }

    /** The card tile: the page of the connector's card status (its service card). */
    public final void handleCardClick() {
        handleItemClick(R.string.mine_card_status);
    }

    /** The scan tile: the vehicle's scan, as the AI diagnosis reads its VIN and scans its systems. */
    public final void scan() {
        resolveTab(true);
    }

    /** The sync tile: the names of the serial number's vehicle software, fetched again from the server into the car list. */
    public final void sync() {
        app.softupdate.SoftUpgradeUtils.syncSoftNamesBySerialNo(context, AppUtils.getSerialNumber(context));
    }

    /** The stop tile: ends the diagnosis that runs, as its page's exit does. */
    public final void stop() {
        stopDiagnosis();
    }

    /** Ends the diagnosis that runs: the vehicle software, the session and the connector's part in it. */
    public final void stopDiagnosis() {
        if (!DiagnoseFlowManager.getInstance().isDiagnosing()) {
            return;
        }
        com.renvenix.diagnosemodule.service.DiagnoseService.stopDiagnose();
        DiagnoseFlowManager.getInstance().stop();
        DiagnoseManager.getInstance().finishDiagnose();
        DiagnoseFlowManager.getInstance().markDiagEnd();
    }

    /** The remote diagnosis tile of the secondary home page (SecondaryRefreshClickListener). */
    public final void refresh() {
        handleItemClick(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
    }

    /** The special function (reset) tile of the secondary home page (SecondaryHomeClickListener2). */
    public final void handleMenuClick() {
        handleItemClick(com.zenmeno.core.R.string.diagnose_reset_title);
    }

    /** The one-key feedback tile of the secondary home page (SecondaryHomeClickListener3). */
    public final void onMenuClick() {
        handleItemClick(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
    }

    /** The diagnostic history tile of the secondary home page (SecondaryHomeActionClickListener). */
    public final void onActionClick() {
        handleItemClick(com.zenmeno.core.R.string.diagnostic_history);
    }

    /** The tiles of the page again (page -1: the page shown). */
    public final void refreshPage(int page) {
        reloadItems();
    }

    public final int launchDiagnose(boolean login, int retryCount) {
        // Uses the activity field, so it needs a presenter built with the BaseActivity
        // constructor.
        return startDiagnosis(activity, login, retryCount);
    }

    // ---- merged from HomePagePresenter (the second part of this presenter) ----

    public static boolean apkVersionFetched;

    /**
     * Handles event codes: 2456 opens a page by name, 10066322 refreshes the grids or the page,
     * 39318 reruns onResumeLogic, and 39319 shows the latest message. msgId is not read.
     */
    public final void handleMessage(Object msgId, int msg, Object... args) {
        switch (msg) {
            case 2456: // open the page whose name is passed in args[0]
                // The "other" panel is hidden before any page is opened.
                if (context instanceof HomePageActivityNew) {
                    LinearLayout other = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
                    if (other != null) {
                        other.setVisibility(View.GONE);
                    }
                }

                // args[0] must be a non-null String, because the switch calls equals on it.
                switch ((String) args[0]) {
                    case "HistoryFragment":
                        // Throttle builds open reports for the history page.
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
                        openFeedback(activity);
                        break;
                    // Switches to the home activity and rebuilds its pages on the default tab.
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
                        // Throttle builds open settings right after the personal center.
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
                    int i = ((HomePageActivityNew) context).titleResId;

                    // On info-center or repair-info pages, only bottomGrid is refreshed. Any other
                    // page reruns the activity's onResume.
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
                // Reruns onResumeLogic only while the home page is the current child.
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
                    // The same dialog as onCreateLogic shows, once the message arrives later, and
                    // only while no update or exit dialog is up.
                    if (currentActivity != null && currentActivity instanceof HomePageActivityNew
                            && !messageUtil.isUpdateDialogShowing() &&
                            (helper == null || !helper.isDialogShowing())) {

                        String messageTitle = PreferenceStore.getInstance(context).getString("latest_message_title");
                        String messageDetail = PreferenceStore.getInstance(context).getString("latest_message_detail_id");

                        CoreUtils.logDebug("yhx", "messageTitle=" + messageTitle + ",messageDetail=" + messageDetail);

                        if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetail)) {
                            final String title = messageTitle;
                            final String detail = messageDetail;

                            messageDialog = new LatestMessageDialog(context) {
                                @Override
                                public void onDetailClicked() {
                                    Intent intent = new Intent(HomePagePresenter.this.context, MessageDetailActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("detailId", detail);
                                    HomePagePresenter.this.context.startActivity(intent);
                                    HomePagePresenter.this.messageDialog.dismiss();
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
        // A quick second click is ignored before any other check.
        if (NetworkUtils.isFastDoubleClick()) {
            return;
        }
        // The key app opens directly when installed. Otherwise a download dialog names it, and
        // context is cast to BaseActivity.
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
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (LoginHelper.requireLogin(context, 1)) {
            String openUrl = LaunchAiUtil.getLaunchAiDomainName(context) + "/#/?app_id={app_id}&sn={sn}&token={token}&access_token=&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign={sign}&from=pad&logintype=1&launld={launId}&label=71";
            // Without WebView support nothing opens. Otherwise the template opens through the
            // static instance with formatting.
            if (LaunchAiUtil.isWebViewSupported(context)) {
                instance.openH5Page(context.getString(R.string.roxie_assistant), openUrl, true);
            }
        }
    }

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
     * Runs on each resume, and also from setupHomePage and event 39318. It checks for a newer app
     * version, may prompt a shop renewal and a serial state query, refreshes or retitles the home
     * page, and re-applies the column count.
     */
    public final void onResumeLogic() {

        CoreUtils.logDebug("yhx", "HomePagePresenter.onResumeLogic enter.");

        // The version check is skipped while the latest-message or exit dialog shows, while a
        // download progress dialog shows, while skipUpdateCheck is set, or while an install runs.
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
                    String apkSoftInfo = PreferenceStore.getInstance(dispatcher.context).getString("apk_soft_info");
                    boolean hasNewVersion;
                    if (!TextUtils.isEmpty(apkSoftInfo)) {
                        // has_new_apk_version becomes true only when the stored info parses, names
                        // a version, and StringUtils.isNewerVersion reports it newer than the
                        // installed version. Missing or unparsable info stores false.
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
                    PreferenceStore.getInstance(dispatcher.context).putBoolean("has_new_apk_version", hasNewVersion);
                    CoreUtils.logDebug("yhx", "checkRemindUpdateApk enter.isHasNewVersion=" + hasNewVersion);
                    // The update dialog also needs auto check to be on.
                    if (NetworkUtils.isAutoCheckEnabled(dispatcher.context) && hasNewVersion) {
                        dispatcher.showUpdateDialog(false);
                    }
                }
            }
        }

        // The shop renewal reminder needs the is_shop_remind flag, renewals not disabled, no other
        // dialog up and apkVersionFetched false. UpgradeChecker then gets message 2, unless one of
        // its own dialogs shows.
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
                    upgradeChecker.handler.obtainMessage(2).sendToTarget();
                }
            }
        }
        if (NetworkUtils.isAutoCheckEnabled(context)) {
            StatusChecker.getInstance(this.context).check();
        }
        // A zero time means the state has never been queried, so the serial state query is skipped
        // until a first time is stored.
        long lastQueryTime = PreferenceStore.getInstance(context).getLong("last_query_serialstate_time", 0L);
        if (lastQueryTime != 0
                && AppUtils.isQueryExpired(lastQueryTime)
                && PreferenceStore.getInstance(context).getBoolean("enable_blacklist", true)) {
            ShopRemindUtils.getInstance(context).queryState();
        }

        if (context instanceof HomePageActivityNew) {
            HomePageActivityNew homePage = (HomePageActivityNew) context;
            LinearLayout other = (LinearLayout) homePage.findViewById(R.id.other);
            // Rebuilds the grids when a refresh was asked for or home_other is 0, the "other"
            // panel shows, and refresh is enabled. Info-center and repair-info pages are left
            // alone.
            if ((PreferenceStore.getInstance(context).getBoolean("is_need_refresh_home", false)
                    || PreferenceStore.getInstance(context).getInt("home_other", 1) == 0)
                    && other != null
                    && other.getVisibility() == View.VISIBLE && GDApplication.isHomeRefreshEnabled) {
                int i = homePage.titleResId;
                if (!(i == R.string.home_item_name_repairinfo ||
                        i == R.string.home_info_center_text)) {

                    // The current tab is remembered and restored after the new adapter is set.
                    // firstGrid gets the diagnose menu, secondGrid the service menu and bottomGrid
                    // the tool menu, matching setupHomePage. viewPager must already exist.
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
                    HomePagerAdapter homePagerAdapter = new HomePagerAdapter(viewCache, homePage);

                    viewPager.setAdapter(homePagerAdapter);
                    tabStrip.setViewPager(viewPager);
                    viewPager.setCurrentItem(currentItem);
                }
            }
            // With the panel hidden, or on single or compact home pages, the title bar is
            // restored. Otherwise the three grids are only notified.
            if ((other != null && other.getVisibility() == View.GONE)
                    || AppUtils.isSingleHomePage(this.context) || AppUtils.isCompactHomePage(this.context)) {
                String loginState = PreferenceStore.getInstance(context).getStringOrDefault("login_state", "0");
                // The title-right button stays as it is for a logged-in user or a custom edition.
                if (loginState != null && loginState.equals("1") || GDApplication.isCustomEdition) {
                    // not do anything
                } else {
                    homePage.setTitleRightVisible(true);
                }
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
                        // Title precedence: the app_home_title resource, then " Pro5" for one
                        // stored apk_soft_name, then two fixed names. The version follows, as in
                        // "AppName Pro5 V1.2". An EED project replaces the whole title, version
                        // included.
                        if (GDApplication.isCustomEdition || AppUtils.useAppHomeTitle(context)
                                || AppUtils.isCustomTitleProduct(context)) {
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
            // A visible not-paid banner is checked again for a logged-in user and hidden
            // otherwise.
            if (homePage.findViewById(R.id.not_paid_area) != null
                    && homePage.findViewById(R.id.not_paid_area).getVisibility() == View.VISIBLE) {
                String loginState = PreferenceStore.getInstance(context).getStringOrDefault("login_state", "0");
                if (loginState != null && loginState.equals("1")) {
                    new UnpaidOrderChecker().checkUnpaidOrders(context);
                } else {
                    homePage.findViewById(R.id.not_paid_area).setVisibility(View.GONE);
                }
            }
            // Re-applied last, after any grids were rebuilt above.
            this.updateGridColumns();
        }
    }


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
                String currentFile = StorageUtils.getBaseDir() + "appRestUsageNum.dat";
                if (!android.os.ComposeModifierHelpers.fileExists(currentFile)) {
                    HashMap<String, String> newMap = new HashMap<>();
                    newMap.put("未注册登录剩余使用次数", String.valueOf(10));
                    ConfigStore.save(newMap);
                    restCount = 10;
                } else {
                    HashMap<String, String> oldMap = ConfigStore.load();
                    try {
                        restCount = Integer.valueOf(oldMap.get("未注册登录剩余使用次数")).intValue();
                    } catch (NumberFormatException e) {
                        CoreUtils.logThrowable(e);
                        restCount = 10;
                    }
                }
                this.tipDialog = new MessageDialog(this.context);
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
                        LoginHelper.redirectToLogin(HomePagePresenter.this.context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (restCount > 0) {
                    this.tipDialog.setNeutralButton(R.string.start_trial, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            switch (mode) {
                                case 0:
                                    HomePagePresenter.this.launchDiagnose(true, 0);
                                    break;
                                case 1:
                                    HomePagePresenter.this.openTraditionalDiagnosis();
                                    break;
                                case 3:
                                    HomePagePresenter.this.openSpecialFunctionMode();
                                    break;
                                case 4:
                                    HomePagePresenter.this.openOnlineProgramming();
                                    break;
                                case 5:
                                    HomePagePresenter actions = HomePagePresenter.this;
                                    if (!actions.isTrialExpired() && !actions.showDiscontinuedNotice()
                                            && !ShareDeviceManager.checkShareDevice(actions.context)) {
                                        // The disclaimer has to be accepted once before anti-theft diagnosis opens
                                        if (!PreferenceStore.getInstance(actions.context).getBoolean("show_desclaimer", false)) {
                                            new DisclaimerDialogListener(actions).show(actions.context, R.string.statement_title_txt,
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
                                    HomePagePresenter.this.openBatteryPackTest();
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                this.tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        if (HomePagePresenter.this.tipDialog != null) {
                            HomePagePresenter.this.tipDialog.dismiss();
                        }
                        HomePagePresenter.this.tipDialog = null;
                    }
                });
                this.tipDialog.show();
                return true;
            }
        }
        return false;
    }

    public final void openNewEnergyHomePage() {
        String sn = AppUtils.getCurrentSerialNo(this.context);
        if (!NetworkUtils.isValidSerial(sn) || (!"0".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")) && !"-1".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")) && !FunctionStatusManager.isStatusTwo(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")))) {
            this.activity.navigateTo(NewEnergyActivity.class, null);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "新能源诊断", "new_energy_diagnosis", "", 2);
            return;
        }
        final String finalSn = sn;
        new ApiClient(GDApplication.appContext).fetchAllFuncStatus(finalSn, false).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public final void onError(Throwable e) {
                ToastUtils.show(HomePagePresenter.this.context, R.string.common_network_error);
            }

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public final void onNext(Object o) {
                String s2 = (String) o;
                CoreUtils.logDebug("trace", "onNext.s=" + s2);
                PreferenceStore.getInstance(GDApplication.appContext).putString("pdt_all_func_status" + finalSn, s2);
                if (FunctionStatusManager.isStatusTwo(s2)) {
                    MessageDialog dialog = new MessageDialog(HomePagePresenter.this.context, HomePagePresenter.this.context.getString(R.string.dialog_title_default), HomePagePresenter.this.context.getString(R.string.fun_bug_message), true);
                    dialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new DialogDismissClickListener(HomePagePresenter.this, dialog));
                    dialog.show();
                    return;
                }
                HomePagePresenter.this.activity.navigateTo(NewEnergyActivity.class, null);
                Analytics analytics = Analytics.Holder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(HomePagePresenter.this.context, analytics, "新能源诊断", "new_energy_diagnosis", "", 2);
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    public final void openShareRepairPage(String title) {
        if (NetworkUtils.isNetworkReady(this.context)) {
            NormalWebActivity.startWebActivityWithoutHome((Activity) this.context, UrlFormatter.formatUrl((BaseActivity) this.context, "https://station.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}"), title);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "新能源工位", "new_energy_station", "https://station.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}", 2);
        }
    }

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
                if (AppUtils.isObveViaAvailable(HomePagePresenter.this.activity)) {
                    HomePagePresenter.this.activity.navigateTo(ObveViaActivity.class, null);
                } else {
                    HomePagePresenter.this.activity.navigateTo(IMActivity.class, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        warnDialog.setNegativeButton(R.string.decline, true, (View.OnClickListener) null);
        warnDialog.show();
    }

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

    public final int startDiagnosis(Activity targetActivity, boolean isInnerDiag, int sumitFrom) {
        if (AppUtils.isFastClick(800L, 2321)) {
            return -1;
        }
        if (showDiscontinuedNotice() || isSerialEmpty(targetActivity)) {
            return -1;
        }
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
            analytics.record(AppUtils.getDiagSerial(targetActivity), 30 == sumitFrom ? "云诊车" : "智能诊断");
            return 160;
        }
    }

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
        String url = NetworkUtils.UrlBuilder.build(false, "http://tips.example/newmain/detail?dataType=3&source=app", "style", "" + NetworkUtils.UrlBuilder.getStyleId(this.context), "theme", "1");
        NormalWebActivity.startWebActivityWithoutHome((Activity) this.context, url, this.context.getString(R.string.operation_tips));
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "操作技巧", "Operating_skills", url, 2);
    }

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
        PreferenceStore.getInstance(this.context).putBoolean("refresh_upgrade", false);
        Intent intent = new Intent(this.context, UpgradeActivity.class);
        intent.putExtra("renteBexId", "");
        MainActivity parent = (MainActivity) this.activity.getParent();
        parent.switchToActivity(UpgradeActivity.class, sourceActivity == null ? null : SuperActivity.attachIntent(sourceActivity, intent));
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.MediaHelper.trackClick(this.context, analytics, "软件升级", "upgrade_center", "", 1);
    }

    public final void openOtherModules() {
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
                    NormalWebActivity.startWebActivityWithoutHome(this.activity, url + "&customer=only_card", titleFromKey);
                    Analytics.Holder.INSTANCE.record(serial, this.context.getResources().getString(R.string.store));
                    AnalyticsReporter.trackFuncClick("store", url, 1);
                    return;
                }
                CoreUtils.logErrorTag("shop", "getShoppingUrlByKey is null");
            }
        }
    }

    public HomeDelegate homeDelegate;

    public final int resolveTab(boolean flag) {
        return checkDiagnosisPrerequisites(flag, 0);
    }

    public final void openCustomerFeedback() {
        activity.launchActivity(FeedbackFromCustomersActivity.class, SuperActivity.getLaunchArgs(activity));
    }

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

            PreferenceStore.getInstance(context).putString("close_dialog_time_15day", "");
            PreferenceStore.getInstance(context).putString("day5_notice", "0");
            PreferenceStore.getInstance(context).putString("day10_notice", "0");
            final Long current = System.currentTimeMillis();

            app.device2.AreaUpdater.writeValue(String.valueOf(current).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "online_time");

            app.device2.AreaUpdater.writeValue(String.valueOf(current).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "offline_time");
        } else {

            if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(off_data)) {


                try {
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
            app.device2.AreaUpdater.writeValue(String.valueOf(System.currentTimeMillis()).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "offline_time");

        }
        return false;
    }

    public final void openAssemblyHome(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.xhorse.assembly", "com.xhorse.assembly.home.HomeActivity"));
        intent.putExtra("theme", PreferenceStore.getInstance(this.context).getInt("web_theme_color", 0));
        intent.putExtra("userId", PreferenceStore.getInstance(this.context).getString("user_id"));

        String token = !TextUtils.isEmpty(app.device2.LoginHelper.getAccessToken2()) ? app.device2.LoginHelper.getAccessToken2() : "6021";
        intent.putExtra("token", token);
        intent.putExtra("snList", com.renvenix.x431pro.utils.SerialListUtils.getSerialList(this.context));

        LocationInfo location = LocationManager.getInstance().getLastLocation(this.context);

        if (location != null) {
            intent.putExtra("latitude", location.getLat());
            intent.putExtra("longitude", location.getLon());
        }

        intent.setAction("android.intent.action.MAIN");
        context.startActivity(intent);
        if (com.renvenix.x431pro.utils.AppUtils.isVoiceAssistantEnabled(context)) {
            app.speech.SpeechManager.getInstance().finishSpeech(true);
        }
    }


    @Override
    public final Object doInBackground(int code) throws app.http.RequestException {
        switch (code) {
            case 4883:
                final String sn = PreferenceStore.getInstance(context)
                        .getString("serialNo");
                return new request.SerialInfoRequest(context).querySerialInfo(sn);

            case 4884: {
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
        if (i > 0) {
            intent.putExtra("target_model", i);
        }
        Activity superActivity = activity;
        if (superActivity == null) {
            superActivity = (Activity) context;
        }
        app.diag.DiagnoseFlowManager.getInstance().openDiagModule(superActivity, app.diag.DiagnoseFlowManager.PUBLIC_MENU_MODE, 0, intent);
    }

    public final void connectSerial(int type) {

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

                final boolean isCarTruck = !com.renvenix.x431pro.utils.StringUtils.isEmpty(car) &&
                        !com.renvenix.x431pro.utils.StringUtils.isEmpty(heavy) &&
                        (com.renvenix.x431pro.utils.StringUtils.isEmpty(car_) || !car.equals(heavy));


                // Both a car and a heavy-duty serial are set: let the user pick one first
                if (isCarTruck) {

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
        launchDiagnose(true, 20);
    }

    public final void launchMainPage() {
        openTpmsDiagnosis(activity, 0);
    }

    /** Counterpart of registerSpeechListener: a paused home page stops taking speech commands. */
    public final void onPauseLogic() {
        SpeechCmdController controller = SpeechCmdController.getInstance();
        if (controller.activity == activity) {
            controller.mCommandResolver = null;
            controller.activity = null;
        }
    }

    /** The Smart Hub tile starts the MAX_HUB companion tool. */
    public final void onSmartHubClick() {
        ToolLauncher.getInstance().launchTool(context, 100663296);
    }

    /** Cloud health check: the diagnose check web page. */
    public final void openDiagnoseCheck() {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (LoginHelper.requireLogin(context, 1)) {
            HealthCheckManager.obtainInstance(context).openXWalkPage(activity);
        }
    }

    /** Info center; with online support enabled the support page opens instead. */
    public final void openInfoCenter(boolean onlineSupport) {
        if (onlineSupport) {
            activity.openActivity(OnlineSupportActivity.class, null);
        } else {
            InfoActivity.launch(activity);
        }
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "信息中心", "Info_Center", "", 1);
    }

    /** X431 Fix: the motor fix database, for a signed-in user. */
    public final void openX431Fix(Context context) {
        if (LoginHelper.requireLogin(context, 1)) {
            Intent intent = SuperActivity.createIntent(activity);
            intent.putExtra("fragmentName", "motor.FixDatabaseFragment");
            intent.putExtra("title", context.getString(R.string.x431_fix));
            activity.navigateTo(CommonModelActivity.class, intent);
        }
    }

    public final void openFriendList() {
        if (LoginHelper.requireLogin(context, 1)) {
            activity.switchActivity(IMActivity.class, SuperActivity.getLaunchIntent(activity));
        }
    }

    /** Rebuilds the home pages. */
    public final void reloadItems() {
        setupHomePage(-1);
    }

    /** The mall needs the account's authority; without it only a toast shows. */
    public final boolean isMallRestricted(Context context) {
        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return true;
        }
        return false;
    }

    public final void openUpgradeScreen(Object... args) {
        Activity upgrade = args.length > 0 ? null : (Activity) activity;
        LocalActivityManager manager = ((MainActivity) activity.getParent()).getLocalActivityManager();
        Activity childActivity = manager.getActivity("UpgradeActivity");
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

        if (isTrialExpired()) return;

        if (showDiscontinuedNotice()) return;

        if (app.iot.ShareDeviceManager.checkShareDevice(context)) return;

        String car = PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavy = PreferenceStore.getInstance(context).getString("heavydutySerialNo");


        if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(car) && !com.renvenix.x431pro.utils.StringUtils.isEmpty(heavy) && !car.equals(heavy)) {
            app.dialog.ItemPickerDialog pickerDialog = new app.dialog.ItemPickerDialog(context, car, heavy) {

                @Override
                public final void onSerialSelected(String sn) {
                    PreferenceStore.getInstance(HomePagePresenter.this.activity).putString("serialNo", sn);
                    PreferenceStore.getInstance(HomePagePresenter.this.activity).putString("savedUpgradeSerialNo", sn);

                    if (com.renvenix.x431pro.utils.AppUtils.supportsImmo(HomePagePresenter.this.activity, sn)) {
                        app.diag.DiagnoseFlowManager.getInstance().openDiagModuleSimple(HomePagePresenter.this.activity, "IMMO_PROG", 0);
                    } else
                        com.renvenix.x431pro.utils.AppUtils.openSoftwareModule(HomePagePresenter.this.activity, "RESETPROG", null);
                }
            };
            pickerDialog.show();

        } else {

            if (com.renvenix.x431pro.utils.AppUtils.supportsImmo(activity, com.renvenix.x431pro.utils.AppUtils.getCurrentSerialNo(context)))
                app.diag.DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "IMMO_PROG", 0);
            else com.renvenix.x431pro.utils.AppUtils.openSoftwareModule(activity, "RESETPROG", null);
        }
    }


    public final void queryServerSerial() {
        if (com.renvenix.x431pro.utils.AppUtils.hasLocalSerialInfo(context)) {
            openBatteryPackTest();
        } else {
            app.dialog.LoadingDialog.showLoading(context);
            request.RequestManager.getInstance(context).request(4883, true, this);
        }
    }

    public final void openWorkOrder(String plate) {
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
        if (TextUtils.isEmpty(serialNo) && TextUtils.isEmpty(car) && TextUtils.isEmpty(ready_sn) && TextUtils.isEmpty(heavy)) {
            ToastUtils.showMessage(context, R.string.sos_serial_empty);
            return true;
        }
        return false;
    }

    @Override
    public final void onFailure(int code, int action, Object error) {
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


    public boolean hasOptionalFeature;

    /**
     * The no-argument Handler constructor runs during field initialization, so the handler is
     * bound to the Looper of the thread that constructs HomePagePresenter. Only msg.what and the
     * outer context reach MessageDispatcher.
     */
    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    }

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

        public final void setItems(List<HomeItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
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
            ViewGroup root = (ViewGroup) convertView;
            if (root == null || (item.isRemote && !StringUtils.isEmpty(item.iconUrl) && item.iconUrl.toLowerCase().endsWith(".gif"))) {
                root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.home_page_item_other, null);
            }
            RelativeLayout container = (RelativeLayout) root.findViewById(com.renvenix.location.R.id.container);
            RelativeLayout onlyIconArea = (RelativeLayout) root.findViewById(R.id.only_icon_area);
            RelativeLayout iconArea = (RelativeLayout) root.findViewById(R.id.icon_area);

            TextView title = (TextView) root.findViewById(androidx.room.R.id.text);
            TextView tipNum = (TextView) root.findViewById(R.id.tip_num);
            ImageView icon = (ImageView) root.findViewById(androidx.room.R.id.icon);
            ImageView newIcon = (ImageView) root.findViewById(R.id.new_icon);
            ImageView onlyIcon = (ImageView) root.findViewById(R.id.only_icon);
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
                if (GDApplication.shrinkLongTitles && title.getText().toString().length() > 25) {
                    title.setTextSize(17.0f);
                }
            }
            return root;
        }
    }

    // Shows the offline reminder matching the elapsed time; returns true once the 30-day limit is passed.
    public final boolean showExpiryNotice(Long expiryTime, Long currentTime) {
        Long remainingTime = expiryTime - currentTime;
        if (remainingTime <= 1209600000 && remainingTime > 604800000) {
            if ("0".equals(PreferenceStore.getInstance(context).getString("day5_notice", "0"))) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new MessageDialog(context, R.string.no_network_7_day);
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
            String closedAt = PreferenceStore.getInstance(context).getString("close_dialog_time_15day", "");
            // Daily reminder, shown at most once a day
            if (StringUtils.isEmpty(closedAt) || System.currentTimeMillis() - Long.parseLong(closedAt) > 86400000) {
                int days = 21;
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
        if (remainingTime <= 2592000000L) {
            return false;
        }
        files.FileUtils2.writeBytes("true".getBytes(), StorageUtils.getDataDir() + "close_dialog_time_30day");
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new MessageDialog(context, R.string.no_network_30_day);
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
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        return true;
    }
}
