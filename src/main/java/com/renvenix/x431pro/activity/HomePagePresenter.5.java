package com.renvenix.x431pro.activity;

import account.AccountManager;
import analytics.AnalyticsReporter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;
import async.AsyncCallback;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.ObveVia.ObveViaActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.SoftwareRenewalHomeActivity;
import com.renvenix.x431pro.activity.shopping.ShoppingActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DataSubscriptionUtil;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.dialog.ConfirmDialog;
import app.dialog.LatestMessageDialog;
import app.dialog.MessageDialog;
import java.util.Objects;
import listeners.Callback;
import location.LocationInfo;
import app.manual.ManualHelper;
import model.WeightedRecord;
import news.NewsHelper;
import prefs.PreferenceStore;
import app.iot.ShareDeviceManager;
import app.rentebex.SoftDatabase;
import app.orderpay.Analytics;
import text.StringFormatter;
import toast.ToastUtils;

/**
 * Presenter behind the home page entries. Each open* method runs its own guards in order and
 * returns quietly at the first one that fails, before anything is launched or tracked.
 */
public final class HomePagePresenter implements Callback, AsyncCallback {

    public static HomePagePresenter instance;

    public WeightedRecord subscription;
    public MessageDialog tipDialog;
    public Context context;
    public final BaseActivity activity;
    public MessageDialog messageDialog;
    public String currentKey;
    public GridView bottomGrid;
    public GridView firstGrid;
    public LogoutAndExitTask helper;

    public MessageDispatcher messageUtil;
    public SparseArray<View> viewCache;

    /**
     * Forwards only the message code to MessageDispatcher; anything else carried by the Message is
     * not used.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(context, msg.what);
        }
    };

    public boolean hasFeatureL;

    public boolean hasFeatureK;

    public LocationInfo location;

    public int typeOne = 1;
    public int modeOne = 1;
    public int maxCount = 4;
    public LatestMessageDialog dialog;



    public final void openShopWithSn(String sn, int shop) {
        // Restricted access returns without a toast. Only the authority check below tells the user
        // why.
        if (isAccessRestricted()) {
            return;
        }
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

            // The customer parameter is added only for partner builds, devices, regions or apps.
            // Otherwise the shop URL stays as returned.
            String customerName = "";
            if (AppUtils.isPartnerEdition(context)
                    || AppUtils.isPartnerDevice(context)
                    || AppUtils.isPartnerRegion(context)
                    || GDApplication.isPartnerApp) {
                customerName = "partnerbrand";
            }
            if (!TextUtils.isEmpty(customerName)) {
                url = android.os.f_2.j(url, "&customer=", customerName);
            }
            CoreUtils.logDebugDefault(android.os.b_2.f("url:", url));
            // A null shop URL opens nothing and is only logged.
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
        // Only the domestic build checks the network here. Offline, it returns before the
        // analytics event, so nothing is tracked.
        if (AppUtils.isDomesticVersion(context)) {
            if (DeviceModelUtils.isNetworkAvailable(context)) {
                // context must be an Activity here, or the cast throws ClassCastException.
                NormalWebActivity.startWebActivityWithoutHome((Activity) context, "http://news.example/diag_news/", context.getString(R.string.product_consultation));
            } else {
                ToastUtils.show(context, R.string.network);
                return;
            }
        } else {
            NewsHelper.openNews(activity);
        }
        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "诊断资讯", "diag_news", "", 2);
    }

    public final void openMallWithType(String sn, String type) {
        if (isAccessRestricted()) {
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
            // type must not be null. For example, "MALL_TYPE_RENEW" becomes "renew", which gives
            // "...&redirect=renew".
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
        // Nothing opens and nothing is tracked unless the login check passes.
        if (LoginHelper.checkLogin(context, 1)) {
            String httpUrl = "https://points.example/#/point?";
            String serialNumber = AppUtils.getSerialNo(context);
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            String token = LoginHelper.getToken();
            // The points page gets the serial number, stored user id and login token as query
            // parameters.
            String finalUrl = NetworkUtils.UrlBuilder.buildUrl(false, httpUrl,
                    "sn", serialNumber,
                    "unionid", userId,
                    "token", token);

            NormalWebActivity.startWebActivityWithoutHome((Activity) context, finalUrl, title);

            android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "我的积分", "12", finalUrl, 3);
        }
    }

    public final void openMallProduct(String sn) {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginHelper.checkLogin(context, 1)) {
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
            // The redirect is joined with "&", so it is added as one more parameter after whatever
            // query the shop URL already has.
            NormalWebActivity.startWebActivityWithoutHome(activity, url + "&redirect=product", title);

            Analytics.AnalyticsHolder.INSTANCE.trackEvent(sn, context.getResources().getString(R.string.mall));
            AnalyticsReporter.trackFuncClick("store", url, 1);
        } else {
            CoreUtils.logErrorTag("shoplog", "getShoppingUrlByKey is null");
        }
    }

    public final void openDataSubscribe() {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a serial number the subscription URL cannot be built, so this returns before
        // login.
        if (isSerialEmpty(context)) return;
        if (LoginHelper.checkLogin(context, 1)) {
            String title = context.getString(R.string.data_subscribe_title);
            String url = DataSubscriptionUtil.buildSubscribeUrl(context, "", "",
                    PreferenceStore.getInstance(context).getString("serialNo"));
            // This goes through the static instance, not this object, so instance must already be
            // set.
            instance.openH5Page(title, url, false);
        }

        // This event is recorded even when the login check above fails. It is skipped only when
        // offline or when the serial is empty.
        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "数据订阅", "dataSubscribe", "", 1);
    }

    public final void openQuickStart() {
        String key = "";
        try {
            // The online manual takes priority over the model-specific local quick-start files.
            if (GDApplication.useOnlineManual) {
                String url = "http://docs.google.com/gview?embedded=true&url=https://manuals.example/wp-content/uploads/2019/07/manual-usuario.pdf";
                DeviceModelUtils.openUri(context, Uri.parse(url));
            } else if (GDApplication.isSmartSeries) {
                // The key is a file prefix. Smart-series V2 and V1 models have their own prefixes,
                // and all other models share "quickstart_".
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

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "快速开始", "Quick Start", "", 3);
    }

    public final void openRenewal(String sn) {
        CoreUtils.logDebug("renewlog", android.os.h_2.n("startGotoShoppingCenterRenewal.sn=", sn, "mContext=").append(context).toString());
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!LoginHelper.checkLogin(context, 1)) {
            return;
        }

        if (!AccountManager.getInstance().hasAuthority(context)) {
            ToastUtils.show(context, R.string.unsuppport_authority);
            return;
        }
        // The support check uses the stored serial number, not the sn argument, which is used only
        // for the shop URL.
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
            // This prefers the owning activity and falls back to context only when it is an
            // Activity. If neither applies, nothing opens but the event is still tracked.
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
        if (isDiagnoseUnavailable()) {
            return;
        }

        // The stored boolean is turned into "true" or "false". The preference key gets a
        // per-configuration suffix, so each configuration keeps its own flag.
        String isNeedChoseConfigSoft = PreferenceStore.getInstance(context).getBoolean(android.os.a_2.d("is_need_choose_config_soft").append(AppUtils.getConfigSoftKeySuffix(context)).toString(), false) + "";
        // While a configuration still has to be chosen, the user is sent to pick one (after login)
        // instead of ADAS, and no ADAS event is recorded.
        if (isNeedChoseConfigSoft.equals("true")) {
            if (LoginHelper.checkLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        } else {
            ADASActivity.launch(activity);
        }

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "ADAS校准", "ADAS_diagnosis", "", 1);
    }

    // Returns -1 when blocked, 161 when unsupported, 163 when login is required, else 160.
    public final int openRemoteDiagnosis() {
        if (isAccessRestricted()) {
            return -1;
        }

        // Shared devices get -1 with no message, the same result as restricted access.
        if (ShareDeviceManager.isSharedDevice(context)) {
            return -1;
        }
        // Only non-domestic builds can have remote diagnosis disabled.
        if (!AppUtils.isDomesticVersion(context) && GDApplication.isRemoteDisabled) {
            ToastUtils.show(context, R.string.feature_nonsupport);
            return 161;
        }
        // While diagnosing or in a remote session, this returns to the diagnose screen with no
        // login check.
        if (MainActivity.isDiagnosing || MainActivity.isRemoteSession) {
            AppUtils.launchActivity(activity, DiagnoseActivity.class, null);
        } else {
            if (!LoginHelper.checkLogin(activity, 1)) {
                return 163;
            }
            if (MainActivity.isRemoteSession) {
                Objects.requireNonNull((MainActivity) activity.getParent());
            } else {
                // When remote diagnosis lives in a tab, this switches directly only if the tab
                // host is MainActivity and its current child is already an IM or web-remote
                // screen. Otherwise the tech-to-tech warning is shown.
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

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "远程诊断", "remote_diagnosis", "", 1);
        return 160;
    }


    public final void openSoftwarePackage(String sn) {
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!LoginHelper.checkLogin(context, 1)) {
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
        url = NetworkUtils.UrlBuilder.buildUrl(false, url,
                "style", "" + NetworkUtils.UrlBuilder.getStyle(context),
                "theme", "1");

        NormalWebActivity.startWebActivityWithoutHome((Activity) context, url, title);

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "汽车技术手册", "TECH_Handbook", url, 2);
    }

    public final void openSettings(Intent intent) {
        if (GDApplication.useAltSettings) {
            activity.switchActivity(SettingActivityForMacto.class, intent);
        } else {
            activity.switchActivity(SettingActivity.class, intent);
        }

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "应用设置", "settings", "", 1);
    }

    public final void openBatteryPackTest() {
        // Guard order: diagnosis availability, then access restriction, then shared device. Each
        // one returns silently.
        if (isDiagnoseUnavailable()) {
            return;
        }


        if (isAccessRestricted()) {
            return;
        }

        if (ShareDeviceManager.isSharedDevice(context)) {
            return;
        }

        DiagnoseFlowManager.getInstance().openDiagModule(activity, DiagnoseFlowManager.bmsFragmentName, 0);
        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "电池包检测", "batteryPack_diag", "", 2);
    }

    public final void openSpecialFunction() {
        // Function id 3 identifies this entry to interceptFunction. A true result means the tap
        // was handled there.
        if (interceptFunction(3)) {
            return;
        }

        // The legacy special-function page skips the shared-device and configuration checks below.
        if (GDApplication.useLegacySpecialFunction) {
            String title = context.getString(com.zenmeno.core.R.string.diagnose_reset_title);
            openFunctionPage(title, "spec_func_diagnose", -1);
            return;
        }

        if (ShareDeviceManager.isSharedDevice(context)) {
            return;
        }

        String isNeedChoseConfigSoft = PreferenceStore.getInstance(context).getBoolean(android.os.a_2.d("is_need_choose_config_soft").append(AppUtils.getConfigSoftKeySuffix(context)).toString(), false) + "";
        if (isNeedChoseConfigSoft.equals("true")) {
            if (LoginHelper.checkLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }

        // openSpecialFunctionMode repeats the diagnosis, access and shared-device checks itself,
        // so it is also safe to call directly.
        openSpecialFunctionMode();
    }

    public final void openSubscriptionManage(Activity activity) {
        // This uses the activity parameter, not the presenter's own activity field.
        activity.startActivity(new Intent(activity, SoftwareRenewalHomeActivity.class));
        String serialNumber = AppUtils.getSerialNo(activity);
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(serialNumber, "manage_subscription");
    }

    public final void openHdFlash() {
        // Function id 4 identifies this entry to interceptFunction.
        if (interceptFunction(4)) {
            return;
        }

        if (isDiagnoseUnavailable() || isAccessRestricted()) {
            return;
        }

        // A true result means checkConfigSoft has already dealt with a missing configuration, so
        // nothing else is opened.
        if (AppUtils.checkConfigSoft(context)) {
            return;
        }

        if (ShareDeviceManager.isSharedDevice(context)) {
            return;
        }

        DiagnoseFlowManager.getInstance().openDiagModule(activity, "HD_ONLINE_PROGRAM", 0);

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "重卡刷写", "HD Flash", "", 2);
    }

    public final void openSpecialFunctionMode() {
        if (isDiagnoseUnavailable()) {
            return;
        }

        if (isAccessRestricted()) {
            return;
        }

        if (ShareDeviceManager.isSharedDevice(context)) {
            return;
        }

        // The reset module is used only for these product types in the HDPRO home mode "1"
        if (!GDApplication.isSmartSeries
                && !GDApplication.isHeavyDuty
                && !AppUtils.getProductType(context).equals("2")
                || !PreferenceStore.getInstance(context).getStringWithDefault("HDPRO_HOME_MODE", "1").equals("1")) {
            // && binds before ||. The ADAS module opens when the home mode is not "1", or when the
            // device is not smart series, not heavy duty and not product type "2". A missing mode
            // counts as "1".
            DiagnoseFlowManager.getInstance().openDiagModule(activity, DiagnoseFlowManager.adasFragmentName, 0);
        } else {
            // For example, a heavy-duty device in mode "1" (or with no mode stored) reaches the
            // reset module, while the same device in mode "2" gets ADAS.
            DiagnoseFlowManager.getInstance().openDiagModule(activity, DiagnoseFlowManager.resetFlagFragmentName, 0);
        }

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "特殊功能", "spec_func_diagnose", "", 2);
    }

    public final void openImmoProgrammer() {
        if (isDiagnoseUnavailable()) {
            return;
        }

        if (isAccessRestricted()) {
            return;
        }

        if (ShareDeviceManager.isSharedDevice(context)) {
            return;
        }

        SoftDatabase databaseHelper = SoftDatabase.getInstance(context);
        // The installed check and the serial number below both use the stored car serial number.
        if (databaseHelper.querySoft("RESETPROG", PreferenceStore.getInstance(context).getString("carSerialNo")).installed) {
            // This copies the car serial into serialNo so the programming module runs against the
            // car's software.
            PreferenceStore.getInstance(context).putString("serialNo", PreferenceStore.getInstance(context).getString("carSerialNo"));
            // The disclaimer appears until the user agrees once. The flag is stored only on
            // confirm, so cancelling shows it again on the next tap.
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
            // Without the software the user is prompted to download it. The analytics event below
            // is still recorded.
            AppUtils.promptSoftDownload(activity, "RESETPROG", null);
        }

        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "PROG", "IMMO_Programmer", "", 1);
    }

}
