package com.renvenix.x431pro.activity;

import adapter.HomeMenuPagerAdapter;
import adapter.HomePagerAdapter;
import app.orderpay.Analytics;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import async.AsyncCallback;
import listeners.Callback;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ConfigUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import app.device2.DeviceModelUtils;
import helper.LoginChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import log.LogUtils;
import app.net.HomeItem;
import report.ReportManager;
import smartlink.SmartLinkLogic;
import speech.ActivityCmdListener;
import speech2.SpeechCmdController;
import toast.ToastUtils;
import app.tools.ToolLauncher;

public final class HomePagePresenter implements Callback, AsyncCallback {

    public static boolean hasFeatureL;
    public static boolean isAdFetched;
    public static HomePagePresenter instance;

    public GridView firstGrid;

    public GridView secondGrid;

    public GridView bottomGrid;

    public GridView extraGrid;
    /** 存储所有的view */
    public SparseArray<View> viewCache;
    public PagerSlidingTabStripOther tabStrip;
    public MyViewPager viewPager;

    /**
     * Tab indices for the new layout; index 0 is passed as a literal for the diagnose tab.
     */
    public int modeOne = 1;
    public int modeTwo = 2;
    public int modeThree = 3;
    public int modeFour = 4;
    public int modeFive = 5;

    public final BaseActivity activity;

    public Context context;

    /**
     * Rebuilds the whole home page. context must be a HomePageActivityNew, or the casts below
     * throw. A tabIndex of -1 leaves the pager on its default page.
     */
    public final void setupHomePage(final int tabIndex) {
        Activity currentPage = activity;
        // The resume logic only runs when this page is hosted in a MainActivity whose current
        // local activity is the home page itself.
        if (currentPage != null && currentPage.getParent() != null) {
            MainActivity mainParent = (MainActivity) currentPage.getParent();
            Activity mainChild = mainParent.getLocalActivityManager().getCurrentActivity();
            if (mainChild != null && mainChild instanceof HomePageActivityNew) {
                onResumeLogic();
            }
        }

        PageTracker.trackPage((HomePageActivityNew) context, "HomePage");
        // Reusing the cache means clearing it, so a repeated call rebuilds every tab instead of
        // adding to the views of the previous build.
        if (viewCache == null) {
            viewCache = new SparseArray<>();
        } else {
            viewCache.clear();
        }
        HomePageActivityNew instance = (HomePageActivityNew) this.context;
        if(DeviceModelUtils.isNewHomeLayout(context)){
            instance.setLeftIconVisible(false);
            instance.setRightTitle(R.string.edit_home);
        }else{
            instance.setRightTitleVisible(false);
        }
        // Title order: custom brand or the shared name flag first, then the video title variant,
        // then the layout and app type.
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
        // Only a GONE layout is made visible; an INVISIBLE one is left as it is.
        LinearLayout rightLayout = (LinearLayout) instance.findViewById(R.id.other);
        if (rightLayout != null && rightLayout.getVisibility() == View.GONE) {
            rightLayout.setVisibility(View.VISIBLE);
        }

        // Both views are looked up only on the first call and reused afterwards. The old-layout
        // branch relies on this having run, since it calls tabStrip directly.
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
            // Each lookup is dereferenced at once, so the tool map must hold all ten keys used
            // here; a missing key throws a NullPointerException before any tab is built.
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

            // This map is only consulted for the current clamp and the two new-energy instruments;
            // the bst360 entry is also matched into installMap, which is what the battery check
            // uses.
            Map<String, Boolean> newEnergyInfoMap = AppUtils.checkPackagesInstalled(context, "com.renvenix.xxoscilloscope", "com.renvenix.multimeter", "com.renvenix.currentclamp", "com.renvenix.bst360");
            // This local shadows the field with the same value for the package scan.
            Context context = this.context;
            //安装情况的
            Map<String, Boolean> installMap = new HashMap<>();
            // The installed package list is read once and matched case-insensitively against every
            // tool name, so the checks below need no further package manager calls.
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
                // An empty battery package name is skipped, so it can never match.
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
            // nhd is true when new energy is disabled. It swaps items in several tabs: new energy
            // diagnosis, online programming, the meters and the customer tools only appear when it
            // is false, and diagnostic history, key programming and OBFCM only appear when it is
            // true.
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
            if (GDApplication.isStandardEdition() && !SmartLinkLogic.isSmartLinkMode(context)) {
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.dialog_remotediag_handler_title, R.drawable.home_page_remote_diag));
            } else {
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.dialog_remotediag_handler_title, com.zenmeno.core.R.drawable.newui_smartlink_remote));
            }
            if (nhd) {
                //诊断记录
                diagnoseMenu.add(new HomeItem(com.zenmeno.core.R.string.diagnostic_history, R.drawable.home_page_diag_record));
            }


            // The tabs are added with indices 0 and then modeOne to modeFive, so the six calls
            // pass 0 to 5 in that order.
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
                toolMenu.add(new HomeItem(R.string.tool_item_name_oscillograph, R.drawable.extension_oscilloscope)); // 添加示波器功能
            }
            //万用表
            if ((installMap.get(multimeterPkgName) != null && installMap.get(multimeterPkgName)
                    || installMap.get(multimeterLitePkgName) != null && installMap.get(multimeterLitePkgName))
                    && !nhd) {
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

            // The adapter is created only after all six tabs are in viewCache, so it sees the full
            // set.
            HomePagerAdapter adapter = new HomePagerAdapter(viewCache, instance);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            if (tabIndex != -1) {
                viewPager.setCurrentItem(tabIndex);
            }
        } else {
            diagnoseMenu = ((HomePageActivityNew) context).getDiagnoseMenuItems();
            // This guard keeps get(0) off an empty list. The first item's selected flag is what
            // gets passed on.
            if (diagnoseMenu.size() > 0) {
                showMoreMenu(diagnoseMenu,true,false,diagnoseMenu.get(0).selected);
            }

            serviceMenu = ((HomePageActivityNew) context).getServiceMenuItems();
            toolMenu = ((HomePageActivityNew) context).getToolMenuItems();
            tabStrip.setVisibility(View.VISIBLE);
            showServiceMenu(serviceMenu, true);
            showToolMenu(toolMenu, true);

            HomeMenuPagerAdapter adapter = new HomeMenuPagerAdapter(viewCache, instance);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            instance.setTabVisible(true);
            // Columns are set after the grids have been filled by the menu calls above.
            updateGridColumns();
        }
    }

    /**
     * Returns without opening anything when the login check fails. The default URL keeps its brace
     * placeholders, and the config value under launch_school_url replaces it when set.
     */
    public final void openLaunchSchool() {
        if (!LoginChecker.checkLogin(context, 1)) {
            return;
        }
        String gotourl = ConfigUtils.getString(context, "launch_school_url", "https://academy.example/indexapp?user_id={user_id}&app_id={app_id}&token={token}&access_token={access_token}&style=ipad&bg_color={bg_color}&hideNav=1&type=2&ver={ver}&phone={mobile}&sn={sn}&lan={launId}&lng={lon}&lat={lat}&address={address}&source=3");
        openH5Page(activity.getString(R.string.launch_car_school), gotourl, true);
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "汽修学院", "CheckInfo_Help", gotourl, 2);
    }

    // 注册语音控制监听器
    public final void registerSpeechListener() {
        // requireNonNull throws before any field is written if there is no controller, so a
        // partial registration cannot happen.
        SpeechCmdController controller = SpeechCmdController.getInstance();
        BaseActivity activity = this.activity;
        Objects.requireNonNull(controller);
        // The listener and the controller's current activity are both replaced, so only the last
        // registered page receives speech commands.
        controller.cmdListener = new ActivityCmdListener(controller, this, activity);
        controller.currentActivity = activity;
        LogUtils.debug("SpeechLog",
                new StringBuilder("speech--setActivityCmdListener  Activity--:").append(activity.getClass().getName())
                        .toString());
    }

    public final void openFacebook(String url) {
        // The context must be an Activity. The page title depends on whether the brand is custom.
        NormalWebActivity.start((Activity) context, url, AppUtils.isCustomBrand(context) ? context.getString(R.string.home_facebook) : context.getString(R.string.home_launch_facebook));
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "Brand_facebook", "Brand_facebook", url, 1);
    }

    /**
     * When the service is unavailable the method returns after the toast, so no analytics event is
     * logged. Any of the four info-center flags routes to InfoActivity ahead of the tech centre
     * check.
     */
    public final void openMaintenanceDatabase() {
        if (AppUtils.isServiceUnavailable()) {
            ToastUtils.show(context, R.string.service_not_available);
            return;
        } else {
            if (GDApplication.isInfoCenterEdition || AppUtils.isInfoCenterDevice(context)
                    || GDApplication.isInfoCenterRegion || GDApplication.isInfoCenterCustom) {
                InfoActivity.start(activity);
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
     * Each present grid's adapter must be a GridAdapter, or the cast throws. The adapter's column
     * count and the grid's column count are set together so they agree. Null grids are skipped.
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

    /**
     * Red reports win for red theme devices or apps. Otherwise ReportManager must have an
     * instance, because requireNonNull throws first. The analytics event is logged on every path.
     */
    public final void openReport() {
        if (AppUtils.isRedThemeDevice(context) || AppUtils.isRedThemeApp(context)) {
            activity.openActivity(ReportsActivityForRed.class, null);
        } else {
            Objects.requireNonNull(ReportManager.getInstance());
            if (AppUtils.useRedReports(context)) {
                activity.openActivity(ReportsActivityForRed.class, null);
            } else {
                if (GDApplication.useTabReport) {
                    activity.openActivityInTab(ReportActivity.class, null);
                } else {
                    activity.openActivity(ReportActivity.class, null);
                }
            }
        }
        Analytics.AnalyticsHolder.INSTANCE.logEvent(context, "我的报告", "1", "", 3);
    }
}
