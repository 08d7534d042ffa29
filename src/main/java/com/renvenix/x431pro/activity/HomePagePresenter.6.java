package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ObveVia.RemoteSmartLinkActivity;
import com.renvenix.x431pro.activity.ObveVia.RemoteSmartLinkActivity2;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.LoginHelper;
import account.NetworkState;
import account.RemoteState;
import app.orderpay.Analytics;
import app.net.AreaInfo;
import async.AsyncCallback;
import caricon.CarIconManager;
import config.PreferenceStore;
import device.BroadcastSender;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.CarTipDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import dialog.TipDialog;
import listeners.Callback;
import locale.LocaleUtil;
import location.LocationInfo;
import app.util2.CoreUtils;
import permission.AccountManager;
import app.cert.AreaRecord;
import purchase.RecordQueryTask;
import purchase.RecordResultObserver;
import app.iot.ShareDeviceManager;
import app.rentebex.SoftDatabase;
import toast.ToastUtils;
import token.TokenCallback;
import app.tools.ToolLauncher;
import app.tpms3.TpmsManager;
import tracking.FuncTracker;
import user.UserInfo;

// Home-page actions that open tools, web pages, diagnosis flows and dialogs.
public final class HomePagePresenter implements Callback, AsyncCallback {
    public final BaseActivity activity;
    public Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * messages run there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    };
    public MessageDispatcher messageUtil;
    public HomePageHelper helper;
    public String currentKey;
    public TipDialog tipDialog;
    public boolean isInitialized;
    public boolean isVisible;
    public boolean isLoaded;

    public SparseArray<View> viewCache;
    public AreaRecord presenter;

    public int typeOne = 1, typeTwo = 2, typeThree = 3;
    public int maxCount = 4;
    public static boolean isAdFetched;

    public final void openCanAnalyzer() {
        String serial = PreferenceStore.getInstance(context).getString("serialNo");
        // An empty serial and an unsupported serial are rejected here, and an empty serial gets
        // its own message in place of the generic one.
        if (TextUtils.isEmpty(serial) || !BroadcastSender.isSerialSupported(context, serial)) {
            int msg = R.string.sn_not_support_autosearch;
            if (TextUtils.isEmpty(serial)) {
                msg = R.string.serial_empty;
            }
            ToastUtils.show(context, msg);
            return;
        }
        BaseDialog messageDialog;
        // The analyzer cannot start while a local or remote diagnosis is running. Confirming only
        // sends the user back to the running DiagnoseActivity.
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
        // In OEM builds a tip may be shown first. In other builds the analyzer opens at once. The
        // two paths are tracked under different event names.
        if (AppUtils.isOemCanAnalyzer(context)) {
            // 判断自由使用的提示是否还开启
            boolean isShowTip =
                    PreferenceStore.getInstance(activity).getBoolean("is_show_can_analyzer_tip", true);
            if (isShowTip) {
                messageDialog = new CarTipDialog(activity, R.string.common_title_tips,
                        R.string.can_analyzer_free_use_tip, true) {
                    @Override
                    public void onTipResult(int which, boolean isCheckBox) {
                        // Only result 1 saves the checkbox state under "is_show_can_analyzer_tip",
                        // which is read above on the next call.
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
                        FuncTracker.trackFuncClick("CAN_Analyser_MainEngine", "", 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                AppUtils.startActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", new Bundle()));
                Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(activity), "主机厂CAN分析仪");
                FuncTracker.trackFuncClick("CAN_Analyser_MainEngine", "", 2);
                return;
            }
        } else {
            AppUtils.startActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", new Bundle()));
            Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(activity), "CAN分析仪");
            FuncTracker.trackFuncClick("CAN_Analyser", "", 2);
            return;
        }
        // Only the OEM path with the tip still enabled reaches this line. Every other path has
        // already returned.
        messageDialog.show();
    }

    /**
     * 启动智能诊断
     */
    public final void startIntelligentDiagnose() {
        if (GDApplication.isAdas1) {
            AreaInfo mAreaInfo = NetworkUtils.getAreaInfo(AppUtils.getSerialNo(context));
            CoreUtils.logInfo("jdoe", "智能诊断开启 本地是否有购买记录:" + mAreaInfo.isRecord());
            if (!mAreaInfo.isRecord()) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadingDialog = new LoadingDialog2(context, false, context.getResources().getString(R.string.caricon_loading), false);
                    loadingDialog.show();
                    // The AreaRecord is created once and reused by later calls.
                    if (presenter == null) {
                        presenter = new AreaRecord(context, null, null);
                    }
                    AreaRecord recordPresenter = presenter;
                    AreaRecord.PurchaseRecordCallback callback = new AreaRecord.PurchaseRecordCallback() {

                        @Override
                        public void onResult(boolean isRecord) {
                            // The tab opens only when the query reports a purchase record;
                            // otherwise the loading dialog closes and nothing else happens.
                            loadingDialog.dismiss();
                            CoreUtils.logInfo("jdoe", "查询结束，本地是否有购买记录:" + NetworkUtils.getAreaInfo(AppUtils.getSerialNo(context)).isRecord());
                            if (isRecord) {
                                resolveTab(true);
                            }

                        }
                    };
                    // query the purchase record in the background and report the result on the main thread
                    new h90.b_2<>(new RecordQueryTask(recordPresenter)).Y0(m90.a_2.c).d0(z80.a_2.a())
                            .W0(new RecordResultObserver(recordPresenter, callback));
                } else {
                    // Without a network the record cannot be checked, so the tab stays closed.
                    ToastUtils.show(context, R.string.common_network_unavailable);
                }
                return;
            }
        }
        resolveTab(true);
    }

    public LoadingDialog2 loadingDialog;
    public MessageDialog messageDialog;
    public GridView firstGrid;
    public GridView secondGrid;
    public RecyclerView recyclerView;

    public LocationInfo location;

    public final void openSystemSettings() {
        ToolLauncher.getInstance().launchTool(context, 24);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "平板设置");
        FuncTracker.trackFuncClick("system settings", "", 2);
    }

    public final void openRemoteDiagnosis(Activity activity) {
        Class<?> cls = null;
        // The host activity must be a child of MainActivity, or the cast on getParent() fails. V2,
        // all-serial and overseas builds outside the RU variant use the newer remote screen.
        if (AppUtils.isRemoteV2Device() || GDApplication.isSN_All || (GDApplication.isOversea && !GDApplication.isRuShow)) {
            cls = RemoteSmartLinkActivity2.class;
            ((MainActivity) activity.getParent()).openActivity(cls, null);
        } else {
            // The legacy flag is set only on this path and never cleared here.
            RemoteState.useLegacyRemote = true;
            cls = RemoteSmartLinkActivity.class;
            ((MainActivity) activity.getParent()).openActivity(cls, null);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "超级远程诊断");
        FuncTracker.trackFuncClick("remote_diagnosis", "", 1);
    }

    public final void openCustomerManagement(String title) {
        // The network check runs first, then login. The context must be an Activity, because it is
        // cast when the web page opens.
        if (!NetworkUtils.checkNetwork(context)) {
            return;
        }
        String url = null;
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }
        try {
            url = NetworkUtils.UrlBuilder.build(false, "https://customer.example/crm_h5", "user_id", ((UserInfo) PreferenceStore.getInstance(context).getObject(UserInfo.class)).getUser_id(), "app_id", "YOUR_APP_ID", "token", LoginHelper.getToken(), "ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "access_token", LoginHelper.getAccessToken2());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NormalWebActivity.startWebActivityWithoutHome((Activity) context, url, title);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "客户管理");
        FuncTracker.trackFuncClick("customer_management", url, 2);
    }

    public final void openToolbox() {
        activity.startPage(ToolsActivity.class, null);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "工具箱");
        FuncTracker.trackFuncClick("Toolbox", "", 1);
    }

    public final void openDataCollectManager() {
        Intent intent = new Intent();
        intent.putExtra("isDataCollectManager", true);
        activity.startPageWithIntent(FeedbackActivity.class, intent);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "数据采集管理模块");
        FuncTracker.trackFuncClick("data collect manage", "", 2);
    }

    /**
     * The gates run in this order, and the first one that returns true stops the call: expired
     * trial, discontinued notice, unauthorized shared device.
     */
    public final void openTraditionalDiagnosis() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (ShareDeviceManager.isUnauthorized(context)) {
            return;
        }
        // Public-menu mode opens the public menu only when the mode value is "1". Otherwise the
        // car icon module opens.
        if (GDApplication.isPublicMenuMode && UrlFormatter.getMode(context).equals("1")) {
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity == null ? (Activity) context : activity, DiagnoseFlowManager.publicMenuFragmentName, 0);
        } else {
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity == null ? (Activity) context : activity, DiagnoseFlowManager.carIconFlag, 0);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "传统诊断");
        FuncTracker.trackFuncClick("traditional_diagnosis", "", 1);
    }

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
        // An active package with id 0 is refused, since the confirm redirect would carry
        // package_id=0. A renewal ignores id.
        if (id == 0 && isActive) {
            ToastUtils.show(context, R.string.mail_soft_package_id_empty_tips);
            return;
        }
        String mainUrl = AppUtils.getMallUrl(context, sn, 0);
        String title = context.getResources().getString(R.string.mall);
        if (AppUtils.isLaunchShop(context)) {
            title = context.getResources().getString(R.string.launch_shop);
        }
        // The redirect is appended with '&', so the mall URL is assumed to already have a query.
        // Example: id 42 active adds "&redirect=confirm_package&package_id=42"; inactive adds
        // "&redirect=renew_packages&month_filter=12".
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
        Context mContext = activity == null ? context : activity;
        // The page opens only from an Activity context. The mall event and click are tracked even
        // when no page opens.
        if (mContext instanceof Activity) {
            NormalWebActivity.startWebActivityWithoutHome(mContext, mainUrl, title);
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
        FuncTracker.trackFuncClick("store", mainUrl, 1);
    }

    public final void openTrainingVideos() {
        if (LoginHelper.requireLogin(context, 1)) {
            String url = NetworkUtils.UrlBuilder.build(false,
                    "https://video.example/",
                    "uid", PreferenceStore.getInstance(context).getString("user_id"),
                    "token", LoginHelper.getToken(),
                    "app", "all",
                    "access_token", LoginHelper.getAccessToken2());
            NormalWebActivity.startWebActivity((Activity) context, url, context.getString(R.string.train_video));
            FuncTracker.trackFuncClick("training_videos", url, 1);
        }
        // This event is recorded even when login is refused and no page opens.
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "培训视频");
    }

    public final void openHdCalibration() {
        // Same gate chain as traditional diagnosis, with the usage tip checked first and a
        // calibration block check added.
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
        if (ShareDeviceManager.isUnauthorized(context)) {
            return;
        }
        DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "HD_CALIBRATION", 0);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "重卡标定");
        FuncTracker.trackFuncClick("HD Calibration", "", 2);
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
        if (ShareDeviceManager.isUnauthorized(context)) {
            return;
        }
        // While a config soft still has to be chosen, the chooser opens (after login) and the
        // check does not start.
        if (PreferenceStore.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKey(context), false)) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        String carSerialNo = PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavydutySerialNo = PreferenceStore.getInstance(context).getString("heavydutySerialNo");
        // When either serial is empty, or both are the same device, the check starts at once.
        // Otherwise a vehicle query runs first, and the check starts in its callback, which
        // ignores the returned string.
        if (StringUtils.isEmpty(carSerialNo) || StringUtils.isEmpty(heavydutySerialNo) || carSerialNo.equals(heavydutySerialNo)) {
            TpmsManager.getInstance(context).startCheck(activity, CheckType);
        } else {
            DiagnoseFlowManager.getInstance().startVehicleQuery(context, new TokenCallback() {
                @Override
                public void onToken(final String s) {
                    TpmsManager.getInstance(context).startCheck(activity, CheckType);
                }
            });
        }
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getSerialNo(context), "胎压枪");
        FuncTracker.trackFuncClick("tpms_diagnostics", "", 1);
    }

    /**
     * 更改序列号并进入升级界面
     */
    public final void setSerialNumber(final String serial) {
        // Both serial keys are written before any check, so the new serial stays stored even if
        // login is refused or the query fails.
        PreferenceStore.getInstance(activity).putString("CarViewSerialNo", serial);
        PreferenceStore.getInstance(activity).putString("serialNo", serial);
        SoftDatabase mSoftDatabase = SoftDatabase.getInstance(context);
        // If immobilizer software already exists for this serial, diagnosis starts with type 6 and
        // no query is made.
        if (mSoftDatabase.hasSoft("IMM_%", serial)) {
            CarIconManager.getInstance(context).setLimit(20, 0);
            this.startDiagnosis(6);
        } else {
            if (LoginHelper.requireLogin(context, 1)) {
                LoadingDialog.showLoading(context);
                c4.m_2.J(new y80.f_2<Integer>() {

                    @Override
                    public void e(y80.e_2<Integer> emitter) throws Exception {
                        emitter.onNext(RenteBexUtils.queryRenteBexStatus(context, serial, 20));
                    }
                }).Y0(m90.a_2.b).d0(z80.a_2.a()).W0(new y80.g_2<Integer>() {

                    @Override
                    public void onSubscribe(a90.b_2 d) {
                    }

                    @Override
                    public void onNext(Integer result) {
                        LoadingDialog.dismissLoading(context);
                        // A status of 0 opens the upgrade screen. Any other value offers download
                        // or purchase instead.
                        if (result.intValue() == 0) {
                            openUpgradeScreen();
                        } else {
                            new ActivityCallbacks(this)
                                    .show(context, R.string.tip_txt, R.string.tip_immo_download,
                                            R.string.btn_downlaod, R.string.buy, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on every terminal event, so it cannot
                        // stay on screen after an error.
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

    public final void startDiagnosis(int type) {
        if (showAppUsageTip(1)) {
            return;
        }
        if (ShareDeviceManager.isUnauthorized(context)) {
            return;
        }
        // The type is used only in customer mode; the other paths ignore it.
        if (GDApplication.isCustomerMode) {
            openFunctionPage(context.getString(com.zenmeno.core.R.string.personal_infomation_local_diagnose), "traditional_diagnosis", type);
            return;
        }
        // The config soft chooser takes priority over opening diagnosis, as in the TPMS path.
        if (PreferenceStore.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKey(context), false)) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        openTraditionalDiagnosis();
    }

    public final void openCicpFindPage(String type) {
        if (LoginHelper.requireLogin(context, 1)) {
            UserInfo user = (UserInfo) PreferenceStore.getInstance(context).getObject(UserInfo.class);
            if (user == null) {
                return;
            }
            String lang = "";
            // Chinese maps to TW, HK or CN by country code. Other languages map their two-letter
            // code through getLangId.
            if (LocaleUtil.getLanguage2().equalsIgnoreCase("zh")) {
                if (LocaleUtil.getCountryCode().equalsIgnoreCase("TW")) {
                    lang = LocaleUtil.getLangId("TW");
                } else if (LocaleUtil.getCountryCode().equalsIgnoreCase("HK")) {
                    lang = LocaleUtil.getLangId("HK");
                } else {
                    lang = LocaleUtil.getLangId("CN");
                }
            } else {
                lang = LocaleUtil.getLanguage2();
                lang = LocaleUtil.getLangId(lang);
            }
            String theme = "red";
            String url = "https://parts-us.example/#/appMenu?type=" + type;
            if (AppUtils.isHeavyDuty()) {
                url = "https://parts.example/#/appMenu?type=" + type;
            }
            String sn = AppUtils.getSerialNo(context);
            int themeColor = PreferenceStore.getInstance(context).getInt("web_theme_color", 0);
            // Theme codes 0 to 4 map to red, green, orange, darkred and blue. Any other value
            // keeps the default red.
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
            // The page title depends on type: "2" is find data, "3" is second-hand cars, and
            // anything else is find business.
            if ("2".equals(type)) {
                title = activity.getString(R.string.find_data);
            }
            // 二手车
            if ("3".equals(type)) {
                title = activity.getString(R.string.home_second_hand_car);
                // Latitude and longitude are sent as empty strings when no location is known.
                String mLatitude = "";
                String mLongtitude = "";
                if (location != null) {
                    mLatitude = String.valueOf(location.getLat());
                    mLongtitude = String.valueOf(location.getLon());
                }
                String phone = user.getMobile();
                // Only the second-hand page replaces an empty serial with twelve zeros and adds
                // location and phone. It builds on the URL that already carries the common
                // parameters.
                url = NetworkUtils.UrlBuilder.build(false, url, "token", token, "sn", (StringUtils.isEmpty(sn) ? "000000000000" : sn),
                        "lan", lang, "unionid", user.getUser_id(), "theme", theme, "lat", mLatitude,
                        "lon", mLongtitude, "phone", phone, "access_token", accessToken);
            }
            CoreUtils.logDebugDefault("enterCicpFind，type:" + type);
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
}
