package com.renvenix.x431pro.activity;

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
import base.DensityUtils;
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
import helpers.PathBuilder;
import listeners.Callback;
import location.LocationInfo;
import mainthread.MainThreadSchedulers;
import memcache.BitmapCache;
import app.orderpay.Analytics;
import app.orderpay.UnpaidOrderChecker;
import orderpay.UnpaidOrderObserver;
import orderpay.UnpaidOrderSource;
import platform.PlatformIds;
import prefs.PreferenceStore;
import reactive.SourceObservable;
import schedulers.BackgroundSchedulers;
import seller.SellerSession;
import seller.ToastUtils;
import smartlink.SmartLinkLogic;
import state.DeviceState;
import tasks.AsyncCallback;
import time.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class HomePagePresenter implements Callback, AsyncCallback {

    public static HomePagePresenter instance;
    public final BaseActivity activity;

    public Context context;

    /**
     * A Handler built with no Looper binds to the creating thread's Looper, so the presenter must
     * be created on a thread that has one.
     */
    public Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    };
    public AreaRecord presenter;
    public MessageDialog confirmDialog;
    public MessageDialog tipDialog;
    public ArrayList items;
    public GridView firstGrid, secondGrid, bottomGrid, extraGrid;
    public RecyclerView recyclerView;
    public boolean hasWideLayout, hasExtraFeature, hasCompactLayout;
    public GridAdapter gridAdapter;
    public DiagnoseHelper helper;
    public SparseArray<View> viewCache;
    public LoadingDialog2 loadingDialog;
    public LocationInfo location;
    public RelativeLayout bannerLayout;
    public static boolean apkInfoMissing, isAdFetched;
    public String currentKey;
    public boolean isVisible;
    public MessageDispatcher messageUtil;
    public MyViewPager viewPager;
    public PagerSlidingTabStripOther tabStrip;
    public int typeOne = 1, typeTwo = 2, typeThree = 3, modeOne = 1;
    public LatestMessageDialog messageDialog;

    public int modeTwo = 2, modeThree = 3;
    public boolean isLoading = false;
    public int maxCount = 4, modeFive = 5;

    /**
     * 内部广播接受者
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // This tracking hook runs before the null check, so every delivered broadcast is
            // passed to it.
            PushAutoTrackHelper.onBroadcastReceiver(this, arg0, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // This system broadcast is the one sent for the home and recent-apps keys. It is
            // ignored unless the app has marked home-key handling.
            if (action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (!GDApplication.isHomeKeyHandled()) {
                    return;
                }
                if (GDApplication.isHomeKeyHandled()) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
                if (context instanceof HomePageActivityNew) {
                    LinearLayout mLayout = ((HomePageActivityNew) context)
                            .findViewById(R.id.other);
                    if (mLayout != null) {
                        mLayout.setVisibility(View.GONE);
                    }
                }
            } else if (action.equalsIgnoreCase("AD_INTERNAL_FUNCTION")) {
                // Exact command names are matched first. The MALL_TYPE substring test is last, so
                // it only catches commands no earlier branch took.
                String cmd = intent.getStringExtra("cmd");
                if ("start_denso_ai_diag".equalsIgnoreCase(cmd)) {
                    openDiagnoseCheck();
                } else if ("MODULE_AI_DIAG".equalsIgnoreCase(cmd)) {
                    resolveTab(true);
                } else if ("MODULE_LOCAL_DIAG".equalsIgnoreCase(cmd)) {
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
                    openFeedback();
                } else if ("MODULE_FITTING_SEARCH".equalsIgnoreCase(cmd)) {
                    openPartsSearch();
                } else if ("MODULE_VEHICLE_COVERAGE".equalsIgnoreCase(cmd)) {
                    TestableModelsActivity.launchChecked(activity);
                    Analytics.Holder.INSTANCE.trackEvent(AppUtils.getSerialNo(activity),
                            "\u53ef\u6d4b\u8f66\u578b");
                    AnalyticsReporter.trackFuncClick("Vehicle Coverage", "", 2);
                } else if ("MODULE_MALL".equalsIgnoreCase(cmd)) {
                    connectSerial(0);
                } else if (cmd.contains("MALL_TYPE")) {
                    if (!AppUtils.isRestrictedRegion() && !AppUtils.isRestrictedEdition()) {
                        if (!DeviceModelUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                        } else if (!isMallRestricted(context) && LoginHelper.checkLogin(context, 1)) {
                            PreferenceStore store = PreferenceStore.getInstance(context);
                            String carSerialNo = store.get("carSerialNo");
                            String heavydutySerialNo = store.get("heavydutySerialNo");
                            String carAndHeavydutySerialNo = store.get("carAndHeavydutySerialNo");
                            // Both serial numbers present: let the user pick which one opens the mall
                            if (!StringUtils.isEmpty(heavydutySerialNo) && !StringUtils.isEmpty(carSerialNo)
                                    && (StringUtils.isEmpty(carAndHeavydutySerialNo)
                                    || !carSerialNo.equals(heavydutySerialNo))) {
                                // The callback carries cmd, so the serial number the user picks
                                // opens the same mall type.
                                SerialNoManager.getInstance().chooseSerialNo(context,
                                        new MallTypeCallback(HomePagePresenter.this, cmd));
                            } else {
                                openMallWithType(AppUtils.getSerialNo(context), cmd);
                            }
                        }
                    } else {
                        ToastUtils.show(context, R.string.service_not_available);
                    }
                }
            } else if (action.equalsIgnoreCase("in_or_out_window")) {
                boolean isWindow = intent.getBooleanExtra("isWindow", false);
                // Only leaving window mode resets the grid to 5 columns. Entering window mode
                // leaves the columns as they are.
                if (!isWindow) {
                    setGridColumns(5);
                }
            } else if (action.equalsIgnoreCase("oto_out")) {
                // Logout. Everything in the try block is best effort: any exception is only
                // printed, so the diagnose release and the process exit still run.
                try {
                    LogManager.getInstance().setUser(context, "");
                    GoloLightManager.release();
                    SellerSession sellerSession = SellerSession.getInstance();
                    sellerSession.close();
                    StringBuilder stringLog = new StringBuilder();
                    // The session log is read after close(), so it includes whatever close()
                    // recorded.
                    SellerSession sellerSession2 = SellerSession.getInstance();
                    String sessionLog = sellerSession2.getLog();
                    stringLog.append(sessionLog);
                    String sessionB4LoginContent = stringLog.toString();
                    String dirPath = StorageUtils.getLogDir();
                    // The file name only has a precision of one hour, so logouts within the same
                    // hour produce the same path.
                    String filePath = dirPath + "Golo_"
                            + DateFormatter.format("YYYYMMDD_hh") + ".txt";
                    DeviceModelUtils.writeFile(filePath, sessionB4LoginContent);
                    Intent logoutIntent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                    activity.sendBroadcast(logoutIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DiagnoseManager.getInstance().release(context);
                // This ends the process. Nothing after it in this handler or elsewhere runs, so
                // the cleanup and the logout broadcast must stay before it.
                System.exit(0);
            } else if (action.equals("home_click")) {
                if (context instanceof HomePageActivityNew) {
                    HomePageActivityNew homecontext = (HomePageActivityNew) context;
                    LinearLayout mLayout = (LinearLayout) homecontext.findViewById(R.id.other);
                    if (mLayout != null) {
                        if (!AppUtils.isCustomTitle(context)) {
                            if (!DeviceModelUtils.isTitleFixed(context) && !GDApplication.isWideSpacing) {
                                PackageManager manager;
                                PackageInfo info = null;
                                String appName = AppNameUtil.getAppName(context);
                                String version = "";
                                // If the package lookup fails, version stays "", and the title
                                // then ends in " V".
                                try {
                                    manager = context.getPackageManager();
                                    info = manager.getPackageInfo(context.getPackageName(), 0);
                                    version = info.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (GDApplication.useCustomHomeTitle || AppUtils.useHomeTitleResource(context)) {
                                    String packName = context.getPackageName();
                                    // The title string is looked up by name at runtime.
                                    // app_home_title must exist in this package, or getString
                                    // fails for the 0 id.
                                    appName = context.getResources()
                                            .getString(
                                                    context.getResources().getIdentifier("app_home_title",
                                                            "string", packName));

                                } else if (AppUtils.isPro5(context)) {
                                    appName = android.os.b_2.f(appName, " Pro5");
                                }

                                homecontext.setTitleText(appName + " V" + version);
                            }
                        }
                        mLayout.setVisibility(View.GONE);
                        if (!GDApplication.useCustomHomeTitle) {
                            homecontext.showHomeButton(true);
                        }
                        // Even after the home button was shown above, it is hidden again when
                        // hiding is configured and login_state is "1". login_state defaults to "0"
                        // when unset.
                        if (GDApplication.hideHomeWhenLoggedIn ||
                                AppUtils.isLoginHidesHome(context)) {
                            String login_state = PreferenceStore.getInstance(
                                    context).getString(
                                    "login_state", "0");
                            if (login_state != null && login_state.equals("1")) {
                                homecontext.showHomeButton(false);
                            }
                        }
                    }
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                // The background update needs an active, available and connected network.
                // Auto-connect below is attempted on every connectivity change, including a loss
                // of network, whenever it is enabled.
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
                if (!AppUtils.isAutoConnectEnabled()) {
                    return;
                }
                // context must be an Activity for this cast.
                AutoConnectManager.ManagerHolder.instance
                        .startAutoConnect((Activity) context,
                                AppUtils.getAutoConnectMode(context));
            } else if (action
                    .equalsIgnoreCase("login_and_change_serialno")) {

                if (NetworkUtils.isUpdateAllowed(context)) {
                    AppUtils.startBackgroundUpdate();
                }
                if (context instanceof HomePageActivityNew) {
                    HomePageActivityNew homecontext = (HomePageActivityNew) context;
                    // The unpaid-order check only runs while the not-paid area exists and is
                    // hidden, and only when login_state is "1".
                    if (homecontext.findViewById(R.id.not_paid_area) != null) {
                        if (homecontext.findViewById(R.id.not_paid_area).getVisibility() == View.GONE) {
                            String login_state = PreferenceStore.getInstance(
                                    context).getString(
                                    "login_state", "0");
                            if (login_state != null && login_state.equals("1")) {
                                UnpaidOrderChecker unpaidOrderChecker = new UnpaidOrderChecker();
                                unpaidOrderChecker.checkUnpaidOrders(context);
                                Context applicationContext = context;
                                if (!AppUtils.isOrderCheckDisabled() && !GDApplication.skipOrderCheck
                                        && !AppUtils.isOrderCheckSkipped(applicationContext)) {
                                    String login_state1 = PreferenceStore.getInstance(
                                            applicationContext).getString(
                                            "login_state", "0");
                                    if (login_state1 != null && login_state1.equals("1")) {
                                        // The unpaid-order query runs on the IO scheduler and its
                                        // result is delivered on the main thread, where the
                                        // observer can touch the UI.
                                        new SourceObservable<>(new UnpaidOrderSource(applicationContext))
                                                .runOn(BackgroundSchedulers.IO)
                                                .deliverOn(MainThreadSchedulers.main())
                                                .start(new UnpaidOrderObserver(unpaidOrderChecker, applicationContext));
                                    }
                                }
                            }
                        }
                    }
                }

                // This adds the upgrade screen in the background only when no activity is
                // registered as "UpgradeActivity". It then switches back to the activity that was
                // current, so the user stays on the same screen.
                if (activity != null && activity.getParent() != null) {
                    if (activity.getParent() instanceof MainActivity
                            && (GDApplication.isBackgroundUpgrade
                            || DeviceModelUtils.isAutoUpgrade())) {
                        Activity currentActivity = ((MainActivity) activity.getParent()).getLocalActivityManager().getCurrentActivity();
                        if (currentActivity != null) {
                            if (((MainActivity) activity.getParent()).getLocalActivityManager().getActivity("UpgradeActivity") == null) {
                                Bundle bundle = PathBuilder.create("backgrouud_start",
                                        "backgrouud_start");
                                ((MainActivity) activity.getParent())
                                        .addActivity(UpgradeActivity.class, new Intent().putExtras(bundle));
                                ((MainActivity) activity.getParent()).switchActivity(currentActivity.getClass(), null);
                            }
                        }
                    }
                }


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
     * The market and device flags choose both the page and how it opens: an external browser or
     * the in-app web screen. mContext must be an Activity. The final call records the URL that was
     * actually chosen.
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
        android.support.v4.media.a_2.p(mContext, Analytics.Holder.INSTANCE, "ProductNews", "ProductNews", url, 2);
    }

    /**
     * Same pattern as product news. Here the e-commerce builds and all other non-USA builds each
     * get their own page.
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
        android.support.v4.media.a_2.p(mContext, Analytics.Holder.INSTANCE, "TrainingVideos", "training_videos", url, 2);
    }

    /**
     * Width per grid item, and a height from it, for a grid with the given number of columns.
     * columns must be at least 1, because it is a divisor. mContext must be an Activity when no
     * window width is used. Example: width 1080, margin 10, gap 16, 4 columns gives padding 1080 -
     * 20 - 48 = 1012 and itemWidth 253. The height is then 222 at 88/100, 187 at 74/100, 207 at
     * 9/11, or 253 when square. Integer division drops the leftover pixels.
     */
    public static RelativeLayout.LayoutParams createItemLayoutParams(Context mContext, int columns) {
        int gap = DensityUtils.dp2px(NetworkUtils.getDimen(mContext, R.dimen.home_page_item_margin));
        // Wide spacing replaces the dimension-based gap with a raw 30 px, with no dp conversion.
        if (GDApplication.isWideSpacing) {
            gap = 30;
        }
        int margin = 10;
        if (GDApplication.isWideSpacing) {
            margin = 30;
        }
        // The margin overrides apply in order and the last match wins, so a compact model always
        // gets 20 whatever the other flags say.
        if (DeviceModelUtils.isTabletModel() && GDApplication.isWideMargin) {
            margin = 40;
        }
        if (DeviceModelUtils.isCompactModel())
            margin = 20;
        int width = 0;
        // From API 24 a resized window is narrower than the screen. Its width is used only when
        // the window is not at 100 percent. Otherwise, or if it reports 0, the full screen width
        // is used.
        if (Build.VERSION.SDK_INT >= 24 && mContext instanceof BaseActivity) {
            int windowPercent = ((BaseActivity) mContext).getWindowPercent();
            if (windowPercent != 100)
                width = ((BaseActivity) mContext).getWindowWidth();
        }
        if (width == 0)
            width = DensityUtils.getScreenSize((Activity) mContext)[0];
        // Gaps sit only between columns, so there are columns - 1 of them, while margin is taken
        // on both sides.
        int padding = width - margin * 2 - gap * (columns - 1);
        int itemWidth = padding / columns;
        RelativeLayout.LayoutParams itemLayoutParams;
        // A fixed height of 148 px takes priority over every width-based ratio below.
        if (GDApplication.isFixedItemHeight) {
            itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, 148);
        } else {
            if (AppUtils.isAppType(
                    "X431_PADVII_EUROTABIII_APP", "X431_EURO_LINK_APP")) {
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

    public HomePagePresenter(Context mContext) {
        super();
        this.activity = null;
        this.context = mContext;
        messageUtil = MessageDispatcher.getInstance(context);
        // The shared dispatcher now posts through this presenter's handler, and every message is
        // dispatched with this presenter's context.
        messageUtil.handler = handler;
        // Only the first presenter built becomes the static instance. Later ones do not replace
        // it.
        if (instance == null) {
            instance = this;
        }
        new HashMap<>();
        CacheFactory.CacheBuilder cacheBuilder = new CacheFactory.CacheBuilder(context);
        long[] platformIds = PlatformIds.IDS;
        // The cache goes under external storage when it is mounted, otherwise under the app's
        // internal cache dir. It always uses an afinalCache subfolder.
        String defaultCacheDir = "mounted".equals(Environment.getExternalStorageState())
                ? (new File(Environment.getExternalStorageDirectory().getPath()
                + com.baidu.location.b.a0_2.d(context, android.os.a_2.d("/Android/data/"), "/cache/"))).getPath()
                : context.getCacheDir().getPath();
        String cachePath = (new File(android.os.g_2.g(
                android.os.a_2.d(defaultCacheDir), File.separator, "afinalCache"))).getAbsolutePath();
        // The builder's own cache path is kept when the computed path is empty.
        if (!TextUtils.isEmpty(cachePath))
            cacheBuilder.cachePath = cachePath;
        cacheBuilder.diskCache = new FileCache();
        cacheBuilder.memoryCache = new BitmapCache();
        // These flags are read once here. Later changes are not seen by this presenter.
        isVisible = AppUtils.isHomeVisible(GDApplication.appContext);
        hasExtraFeature = AppUtils.hasExtraFeature();
        hasWideLayout = DeviceModelUtils.hasWideLayout();
        hasCompactLayout = AppUtils.hasCompactLayout();
    }

    /**
     * Restricted regions and editions get only a toast. Otherwise the parts center opens when
     * available, else the fitting search. Both paths report a click of type 1, with an event name
     * matching the screen opened.
     */
    public final void openPartsSearch() {
        if (!AppUtils.isRestrictedRegion() && !AppUtils.isRestrictedEdition()) {
            String eventName;
            if (DeviceState.isPartsCenterAvailable()) {
                DeviceState.openPartsCenter(activity, null, null);
                Analytics.Holder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "\u6c7d\u914d\u4e2d\u5fc3");
                eventName = "Acme Spares Hub";
            } else {
                FittingSearchActivity.start(activity, null);
                Analytics.Holder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "\u914d\u4ef6\u641c\u7d22");
                eventName = "Parts";
            }
            AnalyticsReporter.trackFuncClick(eventName, "", 1);
            return;
        }
        ToastUtils.show(context, R.string.service_not_available);
    }

}
