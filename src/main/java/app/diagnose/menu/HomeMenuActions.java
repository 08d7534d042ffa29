/*
 * Maps a home-menu action key to the screen or feature it opens. handleAction switches on the key:
 * most cases delegate to a HomePagePresenter method, some start activities or web pages directly
 * and record analytics, and several first require login, network access or a stored preference.
 * Keys without a case fall through to the default, which opens the given url in a web page when
 * that url is non-empty. The two preferences read at the start decide whether the HD flash,
 * calibration, traditional diagnosis and specific-function entries must pass a login check.
 */
package app.diagnose.menu;

import android.os.Bundle;
import android.text.TextUtils;

import app.orderpay.Analytics;

import broadcast.BroadcastSender;

import app.diagnose.ui2.CircuitDiagramFragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.CircuitActivity;
import com.renvenix.x431pro.activity.home.DeviceSoftActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;

import app.device2.AppConfig;
import app.device2.LoginHelper;

import app.util2.CoreUtils;

import app.manual.ManualHelper;

import prefs.PreferenceStore;

import analytics.AnalyticsReporter;

import app.obvevia.AppRouter;

/**
 * utility to handle the actions for different home menu item
 */
public final class HomeMenuActions {

    /**
     * action must be non-null, because a switch on a String dereferences it; title and url are
     * used only by the web-page cases and the default. Each login check here proceeds only when
     * LoginHelper.requireLogin returns true. In most cases a failed check opens nothing; the
     * default case is the exception.
     */
    public static void handleAction(BaseActivity activity, String action, String title, String url, HomePagePresenter homeActions) {
        // An empty value means the HD diagnosis entries below must pass a login check first; a
        // non-empty value skips that check.
        String hdpro_diagnosis = PreferenceStore.getInstance(activity).getString("HDPRO_TraditionalDiagnosis", "");
        // Plays the same role for specific_function.
        String reset_configration = PreferenceStore.getInstance(activity).getString("reset_configration", "");
        CoreUtils.logInfo("menutrace", "----------homeClickOnAction-------------:" + action);
        switch (action) {
            case "personal_center":
                homeActions.openPersonalCenter();
                break;
            case "quick_start": // quick start
                homeActions.openQuickStart();
                break;
            case "more": // other modules
                homeActions.openOtherModules();
                break;
            case "community": // community
                if (LoginHelper.requireLogin(activity, 1)) {
                    // The url is rewritten by formatUrl before the page opens, and the page view
                    // and function click are then tracked under the menu title.
                    url = com.renvenix.x431pro.utils.UrlFormatter.formatUrl(activity, url);
                    CoreUtils.debug("" + url);
                    NormalWebActivity.startWebActivity(activity,
                            url,
                            title);
                    Analytics.AnalyticsHolder.instance.trackPage(AppUtils.getTrackingId(activity), title);
                    AnalyticsReporter.trackFuncClick("community", "", 3);
                }
                break;
            case "customer_management": // customer management
                if (LoginHelper.requireLogin(activity, 1)) {
                    url = com.renvenix.x431pro.utils.UrlFormatter.formatUrl(activity, url);
                    CoreUtils.debug("" + url);
                    NormalWebActivity.startWebActivity(activity,
                            url,
                            title);
                    Analytics.AnalyticsHolder.instance.trackPage(AppUtils.getTrackingId(activity), title);
                    AnalyticsReporter.trackFuncClick("customer_management", "", 2);
                }
                break;
            case "upgrade_center":// upgrade center
                homeActions.openUpgradeScreen();
                break;
            case "flash_function": // flash function
                // Flash and calibration require login whenever the preference is empty, on any
                // build.
                if (StringUtils.isEmpty(hdpro_diagnosis)) {
                    if (!LoginHelper.requireLogin(activity, 1))
                        return;
                }
                homeActions.openHdFlash();
                break;
            case "demarcate_function":// demarcate function
                if (StringUtils.isEmpty(hdpro_diagnosis)) {
                    if (!LoginHelper.requireLogin(activity, 1))
                        return;
                }
                homeActions.openHdCalibration();
                break;
            case "traditional_diagnosis":// traditional diagnosis
                if (StringUtils.isEmpty(hdpro_diagnosis)) {
                    // Here login is required only on the HD build with the preference empty; on
                    // other builds diagnosis starts at once. The -1 is passed unchanged to
                    // startDiagnosis.
                    if (GDApplication.isHdVersion && !LoginHelper.requireLogin(activity, 1))
                        return;
                }
                homeActions.startDiagnosis(-1);
                break;
            case "registered_vehicle": // registered vehicle
                // Registered vehicles and work orders share openWorkOrder2 and differ only in the
                // argument: "1" here and "0" for work_orders.
                homeActions.openWorkOrder2("1");
                break;
            case "work_box": // work box
                homeActions.openToolbox();
                break;
            case "maintenance_data_hw": // maintenance data
                homeActions.initHomePage(false);
                break;
            case "maintenance_data":
                homeActions.openMaintenanceDatabase();
                break;
            case "find_data": // find data
                homeActions.openDataLookup();
                break;
            case "parts_search":
                homeActions.openPartsSearch();
                break;
            case "remote_diagnosis":
            case "super_remote_diagnosis":
                // With remote merge enabled, both keys go to the router unless
                // showDiscontinuedNotice returns true, which ends the method. Otherwise the stored
                // serial number decides between the two openRemoteDiagnosis overloads.
                if (GDApplication.isOpenRemoteMerge()) {
                    if (homeActions.showDiscontinuedNotice())
                        return;
                    AppRouter.instance.startRemoteDiagnosis(homeActions.activity);
                    android.support.v4.media.MediaHelper.trackClick(homeActions.context, Analytics.AnalyticsHolder.instance, "",
                            "super_remote_diagnosis", "", 1);
                } else {
                    String str = PreferenceStore.getInstance(activity).get("serialNo");
                    // Only a non-empty serial number that BroadcastSender reports as active gets
                    // the activity-taking overload; in the other branch the home flag is cleared
                    // first.
                    if (!TextUtils.isEmpty(str) && BroadcastSender.isRemoteActive(activity, str)) {
                        homeActions.openRemoteDiagnosis(activity);
                    } else {
                        AppConfig.remoteDiagnosisFromHome = false;
                        homeActions.openRemoteDiagnosis();
                    }
                }
                break;
            case "work_orders": // work orders
                homeActions.openWorkOrder2("0");
                break;
            case "QKL_Points"://QKL Points
                homeActions.openPoints(activity.getString(R.string.tool_item_name_qkl_points));
                break;
            case "new_energy_diagnosis":
                homeActions.openNewEnergyHomePage();
                break;
            case "brush_data_management": // brush data management
                homeActions.openFlashDataManage();
                break;
            case "settings": // settings
                activity.openActivity(SettingActivity.class, null);
                break;
            case "adas_fun": // adas function
                homeActions.openAdasCalibration();
                break;
            case "store": // store
                homeActions.connectSerial(0);
                break;
            // A recognised key with no action, so it never reaches the default web-page handling.
            case "device":
            	break;
            // Both keys open the same screen.
            case "device_soft_local_apk":
            case "tablet_settings":
                homeActions.activity.openActivity(DeviceSoftActivity.class, null);
                break;
            case "vehicle_coverage_hw": // Handheld model archive
                TestableModelsActivity.launchChecked(activity);
                break;
            case "online_programming": // Online Programming
                homeActions.refreshIfNeeded();
                break;
            case "find_business": //find Experts / find stores
                homeActions.openBusinessFind();
                break;
            case "online_support":
                homeActions.openOnlineService();
                break;
            case "Opinion_feedback":
                homeActions.openCustomerFeedback();
                break;
            case "diagnostic_feedback": // diagnostic feedback
                homeActions.openFeedback(activity);
                break;
            case "diagnostic_info": // diagnostic info
                homeActions.openDiagNews();
                break;
            case "diagnostic_records":
                homeActions.openDiagnosticRecords();
                break;
            case "training_videos":
                homeActions.openTrainingVideos();
                break;
            case "site_faq": // site and faq
                ManualHelper.openFaq(activity);
                break;
            case "product_specification": // product specification
                ManualHelper.openProductManual(activity);
                break;
            case "products": // products
                ManualHelper.openProductIntroduction(activity);
                break;
            case "traffic_query": //traffic query
                homeActions.openFlowInfo();
                break;
            case "specific_function":
                // Same rule as traditional diagnosis, but gated by the reset preference: login is
                // needed only on the HD build when that preference is empty.
                if (StringUtils.isEmpty(reset_configration)) {
                    if (GDApplication.isHdVersion && !LoginHelper.requireLogin(activity, 1))
                        return;
                }
                homeActions.openSpecialFunction();
                break;
            case "circuit_diagram":
                // Network is checked before login, so without a connection requireLogin is never
                // called.
                if (!NetworkUtils.isNetworkAvailable(homeActions.context) || !LoginHelper.requireLogin(homeActions.context, 1))
                    return;

                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", CircuitDiagramFragment.class.getName());
                bundle.putString("title", homeActions.context.getString(R.string.repair_circuit_diagram));
                ((MainActivity) homeActions.activity.getParent()).startChildActivity(CircuitActivity.class, SuperActivity.createIntent(homeActions.activity)
                        .putExtras(bundle));
                Analytics.AnalyticsHolder.instance.trackPage(AppUtils.getTrackingId(homeActions.context), homeActions.context.getString(R.string.repair_circuit_diagram));
                AnalyticsReporter.trackFuncClick("Repair Circuit Diagram", "", 2);
                break;
            case "obd_pin_detection":
                // Uses the static HomePagePresenter.instance rather than the homeActions argument.
                HomePagePresenter.instance.openPinDetect();
                break;
            case "one_click_system":
                homeActions.resolveTab(false);
                break;
            case "tpms_diagnostics_dayun":
                homeActions.openTpmsDiagnosis(homeActions.activity, 1);
                break;
            case "cloud_diagnostics":
                homeActions.openDiagnoseCheck();
                break;
            case "tpms_diagnostics":
                homeActions.launchMainPage();
                break;
            default:
                // An unknown key is logged and its page view tracked even when the url is empty;
                // in that case nothing opens.
                CoreUtils.debugWithTag("menutrace", action + " title:" + title);
                Analytics.AnalyticsHolder.instance.trackPage(AppUtils.getTrackingId(activity), title);
                if (!StringUtils.isEmpty(url)) {
                    // Actions ending in "_login" get a signed-in url once the user is logged in
                    if (action.toLowerCase().endsWith("_login")) {
                        // If this check fails, the url still opens below, without formatting.
                        if (LoginHelper.requireLogin(activity, 1)) {
                            url = com.renvenix.x431pro.utils.UrlFormatter.formatUrl(activity, url);
                        }
                    }

                    NormalWebActivity.startWebActivity(activity,
                            url, title);
                }
                break;
        }
    }

}
