package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.x431.diag.R;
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
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LayoutHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import java.util.ArrayList;
import app.orderpay.Analytics;
import async.AsyncCallback;
import bean.JdTokenResult;
import broadcast.BroadcastSender;
import callback.TokenCallback;
import card.CardPages;
import app.diagnose.menu.CarShareTask;
import app.diagnose.menu.HomeMenuActions;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.meltetia.DialogShower;
import app.order2.DatabaseLauncher;
import app.iot.ShareDeviceManager;
import app.diag.DiagnoseFlowManager;
import dialogs.ChoiceDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import dialogs.TipDialog;
import helpers.ActivityUtils;
import listeners.Callback;
import location.LocationInfo;
import app.util2.CoreUtils;
import app.manual.ManualHelper;
import app.net.HomeItem;
import app.cert.CommonDiagnoseController;
import mstation.StationManager;
import prefs.PreferenceStore;
import report.ClickReporter;
import app.obvevia.AppRouter;
import smartlink.SmartLinkLogic;
import statistics.PageStatistics;
import app.techdata.TechDataUtils;
import toast.ToastUtils;
import app.tools.ToolLauncher;
import user.UserInfo;

/**
 * Presenter behind the home page menu, and the receiver of both callback interfaces. The static
 * instance is used directly by several menu actions and passed on from async callbacks, so it must
 * be assigned before any click reaches those branches.
 */
public final class HomePagePresenter implements Callback, AsyncCallback {
    public static boolean homeFlag;
    public static boolean menuFlag;
    public static HomePagePresenter instance;
    public GridView primaryGrid;
    public GridView secondaryGrid;
    public GridView bottomGrid;
    public GridAdapter gridAdapter;
    public RelativeLayout rootLayout;
    public ArrayList itemList;
    public RecyclerView recyclerView;
    public TipDialog tipDialog;
    public HomeItemLoader itemLoader;
    public ConfirmDialog confirmDialog;
    public LocationInfo location;
    public String currentTag;
    public ConfirmDialog secondConfirmDialog;
    public ChoiceDialog choiceDialog;
    public StationManager stationManager;
    public SparseArray<View> pageViews;
    public PagerSlidingTabStripOther tabStrip;
    public MyViewPager viewPager;
    public boolean initialized = false;
    public int firstPage = 1;
    public int secondPage = 2;
    public int firstType = 1;
    public int secondType = 2;
    public int thirdType = 3;
    public int fourthType = 4;
    public int fifthType = 5;
    public final BaseActivity activity;
    public Context context;
    public LayoutHelper layoutHelper;
    public boolean stateLoaded;
    public boolean stateVisible;
    public boolean stateResumed;
    public boolean stateChanged;

    // Dispatches a click on a home menu item, identified by its title string resource.
    public final void handleItemClick(int id) {
        CoreUtils.logInfo("devlog", "----itemClick----------");
        // Every click first records the page against the context cast to HomePageActivityNew, so
        // this presenter only works when its context is that activity. Any other context throws
        // before the switch runs. The recording also happens for clicks that the fast-click guard
        // below then drops.
        PageStatistics.recordPage((HomePageActivityNew) context, "OtherFragmentInHome");

        // A repeated click on the same id within the 1000 ms window reported by isFastClick is
        // dropped here.
        if (AppUtils.isFastClick(1000L, id)) {
            return;
        }

        Intent intent;
        String url;

        switch (id) {
            case 0:
            // 0 is never a valid resource id, so a caller passing 0 gets the diagnose action.
            case R.string.health_btn_diagnose:
            case R.string.health_btn_diagnose_sub_title:
                openDiagnoseCheck();
                break;

            case R.string.adas:
            case R.string.adas_diag:
                openAdasCalibration();
                break;

            case com.zenmeno.core.R.string.ai_diag:
                openAiDiag(true);
                break;

            case R.string.applications_Immobilizer:
                openImmoProgrammer();
                // The labels given to recordFunction and trackFuncClick are fixed strings per
                // item. The last argument to trackFuncClick differs between items (1, 2 or 3) and
                // is kept per item as written.
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "防盗编程器");
                ClickReporter.trackFuncClick("IMMO_Programmer", "", 1);
                break;

            case R.string.auto_gpt:
                openAutoGptPage();
                break;

            case R.string.automovite_technology_handbook:
                // The handbook tip preference is turned off before the handbook opens, whether or
                // not the grid is present.
                PreferenceStore.getInstance(context).putBoolean("handbook_tips", false);
                // The handbook item is taken to sit at index 2 of the bottom grid. The count check
                // guarantees that index exists. The tip flag is cleared both in the preference and
                // on the in-memory item so the grid redraws at once. The home refresh flag is set
                // only when the grid was updated.
                if (bottomGrid != null && bottomGrid.getAdapter().getCount() > 2) {
                    ((HomeItem) bottomGrid.getAdapter().getItem(2)).showTip =
                            false;
                    ((GridAdapter) bottomGrid.getAdapter())
                            .notifyDataSetChanged();
                    PreferenceStore.getInstance(context).putBoolean("is_need_refresh_home", true);
                }
                openTechHandbook(context.getString(R.string.automovite_technology_handbook));
                break;

            case R.string.batteryTest:
                queryServerSerial();
                break;

            case R.string.battery_name3:
                // Each tool item passes its own fixed code to launchTool. Items that share a tool
                // share its code; for example, both TeamViewer entries pass 4.
                ToolLauncher.getInstance().launchTool(context, 50331648);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "电瓶夹");
                ClickReporter.trackFuncClick("BST360", "", 2);
                break;

            case R.string.btn_report:
                openReport();
                break;

            case R.string.can_analyzer:
                openCanAnalyzer();
                break;

            case R.string.commuting_vehicle: {
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                // requireLogin returning false ends the click without opening anything.
                if (!LoginHelper.requireLogin(context, 1)) return;
                // A missing location sends empty strings for longitude and latitude rather than
                // skipping the request.
                LocationInfo loc = MainActivity.currentLocation;
                String lon = "";
                String lat = "";
                if (loc != null) {
                    lon = String.valueOf(loc.getLon());
                    lat = String.valueOf(loc.getLat());
                }
                // The loading dialog is opened before the request, and both onResult and onError
                // dismiss it. Any new callback path must dismiss it too.
                LoadingDialog.showLoadingRes(context, R.string.custom_diaglog_message);
                // The callbacks read HomePagePresenter.this.context when the response arrives, not
                // when the request starts.
                new CarShareTask(context).requestShareCars(lon, lat, new CarShareTask.CarShareCallback() {
                    @Override
                    public final void onResult(JdTokenResult bean) {
                        CoreUtils.logDebugDefault("commuting_vehicle - onSuccessRequest ：" + 200 + "，Bean：" + bean.toString());
                        LoadingDialog.dismissLoading(HomePagePresenter.this.context);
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
                resetSerialState();
                break;

            case R.string.data_manager:
                openDataCollectManager();
                break;

            case R.string.data_subscribe_title:
                openDataSubscribe();
                break;

            case R.string.database_query_and_renewal:
                DatabaseLauncher.getInstance((HomePageActivityNew) context)
                        .open(true, 2, 1);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "资料库查询与续费");
                ClickReporter.trackFuncClick(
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
                String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
                // The remote handler opens only when a serial number is stored and a remote
                // session is active for it. Otherwise fromRemoteHandler is cleared before remote
                // diagnosis opens, so that flow does not treat the entry as coming from the
                // handler.
                if (!TextUtils.isEmpty(serialNo) && BroadcastSender.isRemoteActive(context, serialNo)) {
                    AppRouter.openRemoteHandler(context);
                } else {
                    AppConfig.fromRemoteHandler = false;
                    openRemoteDiagnosis();
                }
                break;
            }

            case R.string.dtc_guide: {
                // dtcGuideUrl is a format string whose placeholder takes the stored "server_ip".
                // For example, a format "%s/guide" with server_ip "host" gives "host/guide".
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
                // appendParams receives the base URL followed by name/value pairs. The style value
                // is converted to a string by concatenating it with "", and theme is fixed at "1".
                String dtcUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/detail?dataType=6&source=app", "style",
                        "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.start((Activity) context, dtcUrl, dtcTitle);
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "故障码帮助", "DTC_Help", dtcUrl, 2);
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
                android.support.v4.media.a_2.p(context, tracker, "手册", "Manuals", "", 2);
                break;
            }

            case R.string.extension_module: {
                intent = new Intent();
                // Type "1" selects the extension-module view of ToolsActivity.
                intent.putExtra("type", "1");
                activity.startWithIntent(ToolsActivity.class, intent);
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "扩展模块", "Extension Modules", "", 1);
                break;
            }

            case R.string.find_business:
                openBusinessFind();
                break;

            case R.string.find_data:
                openDataLookup();
                break;

            case R.string.flash_data_management:
                openFlashDataManagement();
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
                ClickReporter.trackFuncClick("site_faq", "", 3);
                break;

            case R.string.help_quick_start:
            case R.string.quick_start_guide:
                openQuickStart();
                break;

            case R.string.home_contact_us:
                intent = new Intent(context, ContactUsActivity.class);
                context.startActivity(intent);
                ClickReporter.trackFuncClick("contact_us", "", 2);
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
                NormalWebActivity.start((Activity) context, newsUrl, context.getString(R.string.home_newsletter));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "Newsletter", "Newsletter", newsUrl, 2);
                break;
            }

            case R.string.home_official_website: {
                // The Australia build opens a different official site.
                String siteUrl = AppUtils.isAustraliaVersion(context) ? "http://www.acme-au.example"
                        : "https://en.acme.example/";
                NormalWebActivity.start((Activity) context, siteUrl, context.getString(R.string.home_official_website));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "Official_website", "Official_website", siteUrl, 1);
                break;
            }

            case com.zenmeno.core.R.string.home_online_programming_text:
                openOnlineProgramming();
                break;

            case R.string.home_operation_guide: {
                // This base URL is the same as the newsletter's and differs only by the appended
                // dataType value.
                String guideUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "11");
                NormalWebActivity.start((Activity) context, guideUrl, context.getString(R.string.home_operation_guide));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "Operation_guide", "Operation_guide", guideUrl, 2);
                break;
            }

            case R.string.home_second_hand_car: {
                openCicpFindPage("3");
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "二手车", "Used_Car", "", 2);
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
                // The toolbox tip is shown at most once. The preference defaults to true, it is
                // set false right after the tip appears, and this click then returns without
                // opening the toolbox. The next click goes straight to openToolbox. The tip is
                // only considered for the Australia build with the tip enabled.
                if (AppUtils.isAustraliaVersion(context) && DeviceModelUtils.isToolboxTipEnabled()
                        && PreferenceStore.getInstance(context).getBoolean("is_show_enter_toolbox_diaglog_tip", true)) {
                    showWorkTip();
                    PreferenceStore.getInstance(context).putBoolean("is_show_enter_toolbox_diaglog_tip", false);
                    return;
                }
                openToolbox();
                ClickReporter.trackFuncClick("Toolbox", "", 1);
                break;

            case R.string.homepage_fittings:
            case R.string.homepage_smalleco_fittings_search:
                openPartsSearch();
                break;

            case R.string.homepage_smalleco_car:
                openSmallEcoPage("1");
                break;

            case R.string.homepage_smalleco_order:
                openSmallEcoPage("0");
                break;

            case R.string.immo_skill:
                openAntiTheft(context.getString(R.string.immo_skill));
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
                ClickReporter.trackFuncClick(
                        "ACME Cloud Print", "", 3);
                break;

            case R.string.launch_repair_infomation:
                DatabaseLauncher.getInstance((HomePageActivityNew) context)
                        .open(true, 1, 1);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Acme资料库");
                ClickReporter.trackFuncClick(
                        "Acme Professional Database", "", 2);
                break;

            case R.string.license_list:
                // This case goes through the static instance, while lmp_licence calls the same
                // method on this object. Both must point at the same presenter for the two items
                // to behave alike.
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
                // In dual-serial mode the serial for the shop is chosen only when the car and
                // heavy-duty serials are both non-empty and differ. The vehicle query then
                // delivers a code asynchronously, and the method returns without falling through.
                // If the serials match or one is empty, the main "serialNo" is used. curTab is
                // dereferenced before the emptiness checks, so the store must return a non-null
                // string for "carSerialNo".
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
                // getConfigUrl receives a key and a default template. The template's {…}
                // placeholders are left as written here and passed on unchanged to openH5Page.
                String memberUrl = NetworkUtils.getConfigUrl(context,
                        "key_member_center",
                        "https://cicp.acme.example/#/accumulate_points?originType=pad&unionid={user_id}&token={token}&access_token={access_token}&bg_color={bg_color}&neededHeadFooter=1&isFullScreen=1");
                instance.openH5Page(context.getString(R.string.memberCenter), memberUrl, true);
                break;
            }

            case R.string.mine_card_status:
                if (activity != null) {
                    activity.openFunctionPage(context, CardPages.STATUS, R.string.mine_card_status);
                }
                break;

            case R.string.mine_customer_service_title:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showMessageRes(context, R.string.common_network_unavailable);
                    return;
                }
                // Without the IM service the plain online-service screen opens with no login
                // check. The IM screen opens only after login succeeds. The statistics below are
                // recorded in every case that passes the network check, even when login is
                // declined.
                if (!AppUtils.useImService(activity)) {
                    OnlineServiceActivity.launch(activity);
                } else if (LoginHelper.requireLogin(context, 1)) {
                    activity.startWithBundle(com.renvenix.im.OnlineServiceActivity.class, null);
                }
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "在线客服");
                ClickReporter.trackFuncClick(
                        "Online_Help", "", 2);
                break;

            case R.string.mine_firmware_fix:
                openFirmwareFix();
                break;

            case R.string.mine_vehicle_voltage:
                openVehicleVoltage();
                break;

            case R.string.new_energy_diagnose:
                startNewEnergyDiagnosis();
                break;

            case R.string.new_energy_station:
                if (LoginHelper.requireLogin(context, 1)) {
                    openShareRepairPage(context.getString(R.string.new_energy_station));
                }
                break;

            case R.string.obd_pin_check:
                openPinDetect();
                break;

            case R.string.online_shop:
                ((MainActivity) ((Activity) context).getParent()).switchToActivity(OnlineShopActivity.class, null);
                break;

            case R.string.online_support: {
                // When online support is enabled, network and login are required. Otherwise the
                // tools screen opens with type "2"; the extension-module entry uses type "1".
                if (DeviceModelUtils.isOnlineSupportEnabled(context)) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showMessageRes(context, R.string.common_network_unavailable);
                        return;
                    }
                    if (!LoginHelper.requireLogin(context, 1)) return;
                    activity.startWithIntent(OnlineSupportActivity.class, null);
                } else {
                    intent = new Intent();
                    intent.putExtra("type", "2");
                    activity.startWithIntent(ToolsActivity.class, intent);
                }
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "在线支持", "Online_Help", "", 1);
                break;
            }

            case R.string.operating_skills:
                InfoActivity.launch(activity);
                break;

            case R.string.operation_tips:
                // The operation tips preference is turned off before the screen opens, whether or
                // not the grid is present.
                PreferenceStore.getInstance(context).putBoolean("operation_tips", false);
                // The operation-tips item is taken to sit at index 0 of the bottom grid, and the
                // same clearing rule as the handbook item applies. Here the count must only be
                // above zero.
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
                openOpinionFeedback();
                break;

            case R.string.oscilloscope_newenery:
                ToolLauncher.getInstance().launchTool(context, -1073741824);
                break;

            case com.zenmeno.core.R.string.personal_center:
                openPersonalCenter();
                break;

            case com.zenmeno.core.R.string.personal_infomation_local_diagnose:
                openLocalDiagnose(-1);
                break;

            case R.string.product_consultation:
                openDiagNews();
                break;

            case R.string.product_manual:
                ManualHelper.openProductManual(activity);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "产品说明书");
                ClickReporter.trackFuncClick(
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
                // Same pattern as the member centre: network, then login, then a keyed URL with a
                // placeholder template as the default.
                String repairUrl = NetworkUtils.getConfigUrl(context,
                        "key_repairForum",
                        "https://cicp.acme.example/#/helpCarRepair?neededHeadFooter=1&originType=pad&unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}");
                instance.openH5Page(context.getString(R.string.repairForum), repairUrl, true);
                break;
            }

            case R.string.repair_repair_case: {
                // Built the same way as the DTC help URL, but the base URL's dataType differs.
                String caseUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.acme.example/newmain/detail?dataType=2&source=app", "style",
                        "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.start((Activity) context, caseUrl, context.getString(R.string.repair_repair_case));
                Analytics tracker = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.a_2.p(context, tracker, "维修案例", "Repair_Case", caseUrl, 2);
                break;
            }

            case R.string.sales_of_new_energy_vehicles: {
                if (!DeviceModelUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.common_network_unavailable, 0).show();
                    return;
                }
                if (!LoginHelper.requireLogin(context, 1)) return;
                // Same pattern as the member centre. This default template carries fixed bg_color
                // and hideTab values next to its placeholders.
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
                openFeedback();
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
                TechDataUtils.openTechData(activity, AppUtils.getAreaCode(context), null, null);
                break;

            case R.string.test_car_model:
            case com.zenmeno.core.R.string.text_measurabecar:
                TestableModelsActivity.launchChecked((HomePageActivityNew) context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "可测车型");
                ClickReporter.trackFuncClick("Vehicle Coverage", "", 2);
                break;

            case R.string.tire_pressure_diag:
                openTireDiag();
                break;

            case R.string.title_hd_higer_customized:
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
                ClickReporter.trackFuncClick("Adobe Acrobat", "", 2);
                break;

            case R.string.tool_item_name_album:
                ToolLauncher.getInstance().launchTool(context, 16);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "相册");
                ClickReporter.trackFuncClick(
                        "Gallery", "", 2);
                break;

            case R.string.tool_item_name_battery_detection:
                intent = new Intent(context, ToolsSecondActivity.class);
                // ToolsSecondActivity takes its target through the "packageName" extra. The
                // multimeter entry passes a fully qualified activity name in that extra instead of
                // a package.
                intent.putExtra("packageName", "com.renvenix.batterytest");
                context.startActivity(intent);
                break;

            case R.string.tool_item_name_battery_monitor:
                ToolLauncher.getInstance().launchTool(context, 96);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "电池监测");
                ClickReporter.trackFuncClick(
                        "Battery Monitor", "", 2);
                break;

            case R.string.tool_item_name_browser:
                ToolLauncher.getInstance().launchTool(context, 8192);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "浏览器");
                ClickReporter.trackFuncClick(
                        "Browser", "", 2);
                break;

            case R.string.tool_item_name_calculator:
                ToolLauncher.getInstance().launchTool(context, 1024);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "计算器");
                ClickReporter.trackFuncClick(
                        "Calculator", "", 2);
                break;

            case R.string.tool_item_name_du_recorder:
            case R.string.tool_item_name_screen_recorder:
                ToolLauncher.getInstance().launchScreenRecorder(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "屏幕录制");
                ClickReporter.trackFuncClick(
                        "Screen Recorder", "", 2);
                break;

            case R.string.tool_item_name_email:
                ToolLauncher.getInstance().launchTool(context, 128);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "E-mail");
                ClickReporter.trackFuncClick(
                        "E-mail", "", 2);
                break;

            case R.string.tool_item_name_endoscope:
                ToolLauncher.getInstance().launchTool(context, 524288);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "内窥镜");
                ClickReporter.trackFuncClick(
                        "Videoscope", "", 2);
                break;

            case R.string.tool_item_name_error_management:
                openErrorManagement();
                break;

            case R.string.tool_item_name_facebook:
                ToolLauncher.getInstance().launchTool(context, 256);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "FaceBook");
                ClickReporter.trackFuncClick(
                        "Facebook", "", 2);
                break;

            case R.string.tool_item_name_files:
                ToolLauncher.getInstance().launchFileManager(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "文件管理");
                ClickReporter.trackFuncClick(
                        "File Manage", "", 2);
                break;

            case R.string.tool_item_name_gmail:
                ToolLauncher.getInstance().launchTool(context, 48);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Gmail");
                ClickReporter.trackFuncClick(
                        "Gmail", "", 2);
                break;

            case R.string.tool_item_name_gms_application:
                ToolLauncher.getInstance().launchTool(context, 512);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "GMS 应用包");
                ClickReporter.trackFuncClick("GMS App", "", 2);
                break;

            case R.string.tool_item_name_google_gdrive:
                ToolLauncher.getInstance().launchTool(context, 12288);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "云端硬盘");
                ClickReporter.trackFuncClick(
                        "Gdrive", "", 2);
                break;

            case R.string.tool_item_name_google_keyboard:
                ToolLauncher.getInstance().launchTool(context, 0x00000300);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Gboard");
                ClickReporter.trackFuncClick(
                        "Gboard", "", 2);
                break;

            case R.string.tool_item_name_google_team_viewer_control:
                ToolLauncher.getInstance().launchTool(context, 786432);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "TeamViewer Control");
                ClickReporter.trackFuncClick(
                        "TeamViewer Control", "", 2);
                break;

            case R.string.tool_item_name_google_translate:
                ToolLauncher.getInstance().launchTool(context, 1536);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "Translate");
                ClickReporter.trackFuncClick(
                        "Translate", "", 2);
                break;

            case R.string.tool_item_name_maxhub:
                ToolLauncher.getInstance().launchTool(context, 100663296);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "MAX_HUB");
                ClickReporter.trackFuncClick("MAX_HUB", "", 2);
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
                ToolLauncher.getInstance().launchVideoPlayer(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "MX Player");
                ClickReporter.trackFuncClick(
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
                ClickReporter.trackFuncClick(
                        "OTA Upgrade", "", 2);
                break;

            case R.string.tool_item_name_ota_wireless_upgrade:
                ToolLauncher.getInstance().launchTool(context, 384);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "无线升级");
                ClickReporter.trackFuncClick(
                        "Wireless Upgrade", "", 2);
                break;

            case R.string.tool_item_name_photograph:
                ToolLauncher.getInstance().launchTool(context, 0x00100000);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "拍照");
                ClickReporter.trackFuncClick(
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
                ClickReporter.trackFuncClick("TeamViewer", "", 2);
                break;

            case R.string.tool_item_name_team_viewer_qucicksupport:
            case R.string.tool_item_name_team_viewer_qucicksupport1:
                // Unlike the plain TeamViewer entry, this passes the context cast to
                // HomePageActivityNew.
                ToolLauncher.getInstance().launchTool((HomePageActivityNew) context, 4);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "远程控制 快速支持");
                ClickReporter.trackFuncClick("Team Viewer", "", 2);
                break;

            case R.string.tool_item_name_video_player:
                ToolLauncher.getInstance().launchVideoPlayer(context);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "播放器");
                ClickReporter.trackFuncClick(
                        "Video Player", "", 2);
                break;

            case R.string.tool_item_name_wallet:
                ToolLauncher.getInstance().launchTool(context, 0x20000000);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(activity), "钱包");
                ClickReporter.trackFuncClick("Wallet", "", 2);
                break;

            case R.string.train_video:
                openTrainVideo();
                break;

            case R.string.train_video_product_introduction:
                ManualHelper.openProductIntroduction(activity);
                Analytics.AnalyticsHolder.INSTANCE.recordFunction(AppUtils.getStatisticsTag(context), "产品介绍");
                ClickReporter.trackFuncClick(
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
                // This item needs network, a login and a bound mobile number, checked in that
                // order. Each failure returns before the loading dialog is shown, so no dialog is
                // left open.
                if (ActivityUtils.isEmpty(((UserInfo)
                        PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class)).getMobile())) {
                    ToastUtils.showMessageRes(context, R.string.phone_unbound_tips);
                    return;
                }
                LoadingDialog.showLoadingRes(context, R.string.custom_diaglog_message);
                new CarShareTask(context).requestToken(new CarShareTask.CarShareCallback() {
                    @Override
                    public final void onResult(JdTokenResult bean) {
                        CoreUtils.logDebugDefault("commuting_vehicle - onSuccessRequest ：" + 200 + "，Bean：" + bean.toString());
                        LoadingDialog.dismissLoading(HomePagePresenter.this.context);
                        // The mobile number is read again from the stored UserInfo when the token
                        // arrives. It is joined to the URL together with the returned token as
                        // plain string concatenation.
                        String h5Url = "https://ecar.ecarbroker.com.cn/launchh5/index.html#/forignTool?application=11&mobile=" +
                                ((UserInfo) PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class)).getMobile() +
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
                // Diagnosis by VIN passes four gates in order: trial not expired, diagnosis not
                // blocked, shared device not blocked, and a non-null context. If any gate fails,
                // the click does nothing.
                if (!isTrialExpired() && !isDiagnoseBlocked()) {
                    if (!ShareDeviceManager.isBlocked(context)) {
                        if (context == null) {
                            return;
                        }

                        boolean isRemote = DiagnoseFlowManager.getInstance().isRemoteMode();

                        // A connected device is required unless the flow is in remote mode.
                        // Without either, the connect dialog is shown instead of starting
                        // diagnosis.
                        if (!MainActivity.isDeviceConnected && !isRemote) {
                            // The connect dialog gets a ClickListener bound to this presenter with
                            // 0.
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

            // Unmatched ids are ignored. By this point the page statistics have already been
            // recorded.
            default:
                break;
        }
    }
}
