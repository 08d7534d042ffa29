package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import adapters.MyPageAdapter;
import app.orderpay.Analytics;
import async.AsyncCallback;
import bus.RequestBus;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.IccidUtils;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import common.ActivityUtils;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.dialog.LatestMessageDialog;
import app.dialog.MessageDialog;
import net.renvotor.ApiResponse;
import app.haynes.HaynesManager;
import helpers.AlertDialogHelper;
import app.net.HomeItem;
import items.HomeItemBase;
import java.util.ArrayList;
import java.util.List;
import listeners.Callback;
import app.locale.LocaleUtils;
import logging.LogUtils;
import plate.PlateNumberUtils;
import prefs.PreferenceStore;
import session.DiagSession;
import app.iot.ShareDeviceManager;
import app.speech.SpeechManager;
import sysprop.SystemPropertyUtils;
import app.techdata.TechDataUtils;
import toast.ToastUtils;
import app.tools.ToolLauncher;
import tracking.PageTracker;
import report.upload.PlatePictureUploadTask;

/**
 * 主页Presenter实现
 */
public final class HomePagePresenter implements Callback, AsyncCallback {

    public final BaseActivity activity;
    public Context context;
    public SparseArray<View> viewCache;
    /**
     * Keys for pages in viewCache; typeThree is the help grid page.
     */
    public int typeThree = 3;
    public int typeFive = 5;
    public MessageDispatcher messageUtil;
    public GridAdapter gridAdapter;
    public LogoutAndExitTask helper;
    /**
     * Set by initHomePage and cleared by handleBack once it has rebuilt the page.
     */
    public boolean isLoading = false;
    /**
     * Static, so these flags are shared by all presenters for the life of the process.
     */
    public static boolean isAdFetched;
    public static boolean apkInfoMissing;
    public MessageDialog tipDialog;
    public RelativeLayout bannerLayout;
    public LatestMessageDialog messageDialog;
    // UI组件
    public MyViewPager viewPager;
    public PagerSlidingTabStripOther tabStrip;
    public GridView firstGrid;
    public GridView bottomGrid;
    public GridView extraGrid;
    public String currentKey;

    /**
     * ICCID editions open the card service page with the card number appended. Other editions need
     * a login and use the SIM search address stored in preferences.
     */
    public final void openFlowInfo() {
        if (GDApplication.isIccidEdition) {
            String url = NetworkUtils.getUrl(context, "mr_iccid_info_url",
                    android.os.a_2.d("http://dmp.cardservice.example/dmp-clwk-h5-web?channel=x431_mr&cardno=")
                            .append(AppUtils.getCardNumber(context)).toString());
            NormalWebActivity.startWebActivityWithoutHome((HomePageActivityNew) context, url,	context.getString(R.string.flow_information));
            Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getSerialNumber(context), "流量信息");
        } else {
            if (LoginHelper.requireLogin(context, 1)) {
                String url = PreferenceStore.getInstance(context).getString("SIM_SEARCH_ADDRESS", "");
                String dialogString = PreferenceStore.getInstance(context).getString( "SIM_SEARCH_TIPS", "");
                // With no stored address, the local ICCID is logged and the stored tip is shown,
                // or a default text when the tip is empty too.
                if (ActivityUtils.isEmpty(url)) {
                    LogUtils.info(android.os.a_2.d("本机卡号：").append(IccidUtils.getSystemIccid(context)).toString());
                    ToastUtils.showLong(context, ActivityUtils.isEmpty(dialogString) ? context.getString(R.string.vedio_not_support): dialogString);
                } else {
                    NormalWebActivity.startWebActivityWithoutHome((HomePageActivityNew) context, url, context.getString(R.string.flow_information));
                }
                // The event is recorded after a login whether or not a page was opened, so url may
                // be "".
                android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "流量信息", "Flow_Info", url, 2);
            }
        }

    }

    /**
     * Back has two modes. While the "other" layout is visible, it closes or rebuilds that page.
     * Otherwise it returns to the home activity, pops a fragment, or offers to exit.
     */
    public final void handleBack() {
        // Both stay null when context is not HomePageActivityNew, which always routes to the
        // navigation branch below.
        LinearLayout otherLayout = null;
        HomePageActivityNew activity = null;
        if (context instanceof HomePageActivityNew) {
            activity = (HomePageActivityNew) context;
            otherLayout = (LinearLayout) activity.findViewById(R.id.other);
        }

        if (otherLayout != null && otherLayout.getVisibility() != View.GONE) {

            if (activity != null && this.activity != null) {
                String moduleIds = AreaUpdater.getModuleIds(
                        NetworkUtils.getModuleConfig(this.activity), "other");
                int home_other = PreferenceStore.getInstance(context)
                        .getInt("home_other", 1);
                // Java binds && tighter than ||, so this reads (home_other is 2, the "other"
                // module ids name the info center or repair info entry, and the selected title is
                // one of those two) || isLoading. isLoading alone is enough to rebuild the page.
                if ((home_other == 2 && !StringUtils.isEmpty(moduleIds))
                        && (moduleIds
                        .contains(context.getResources()
                                .getResourceEntryName(
                                        R.string.home_info_center_text)) || moduleIds
                        .contains(context.getResources()
                                .getResourceEntryName(
                                        R.string.home_item_name_repairinfo)))
                        && activity.selectedTitleResId != 0
                        && (activity.selectedTitleResId == R.string.home_item_name_repairinfo || activity.selectedTitleResId == R.string.home_info_center_text)
                        || isLoading) {
                    // setupHomePage gets 3 while loading and -1 otherwise. isLoading is cleared
                    // afterwards, so the next back press takes the closing branch instead.
                    setupHomePage(isLoading ? 3 : -1);
                    isLoading = false;
                } else {
                    PageTracker.trackPage(activity, "OtherFragmentInHome");
                    if (!AppUtils.isFixedTitle(context)) {
                        if (!DeviceModelUtils.isCompactLayout(context)) {
                            String version = null;
                            String title = AppNameUtil.getAppName(context);
                            // If the package info is missing, the version falls back to "", so the
                            // title reads "Name V" instead of "Name V1.2".
                            try {
                                version = context.getPackageManager()
                                        .getPackageInfo(
                                                context.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                version = "";
                            }
                            boolean isFitnessTao = GDApplication.isIccidEdition
                                    || AppUtils.isCustomSystem(context);
                            if (isFitnessTao) {
                                // app_home_title must exist as a string resource in this package;
                                // getIdentifier yields 0 when it does not.
                                int resId = context.getResources()
                                        .getIdentifier("app_home_title", "string", context.getPackageName());
                                title = context.getResources().getString(resId);
                            } else if (AppUtils.isPro5(context)) {
                                // Pro5 devices get a suffix before the version: "Name" with "1.2"
                                // becomes "Name Pro5 V1.2".
                                title = android.os.b_2.f(title, " Pro5");
                            }
                            activity.setHomeTitle(title + " V" + version);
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
                    // Without a login check on the home page, the login button is left as it is.
                    if (!GDApplication.isLoginCheckEnabled && !AppUtils.isLoginRequiredOnHome(context)) {
                        return;
                    }
                    String loginState = PreferenceStore
                            .getInstance(context).getString(
                                    "login_state", "0");
                    if (loginState != null && loginState.equals("1")) {
                        activity.setLoginButtonVisible(false);
                    }
                }
            }
        } else {
            // The parent must be a MainActivity. The home activity is switched to first, then one
            // back stack entry is popped if there is one. Exit handling runs only when the stack
            // is empty.
            MainActivity parent = (MainActivity) this.activity.getParent();
            parent.switchToActivity(HomePageActivityNew.class, null);
            if (this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                this.activity.getSupportFragmentManager().popBackStack();
                return;
            }
            if (GDApplication.isIccidEdition) {
                // In sub-app mode with no diagnosis running, an exit confirmation is shown;
                // otherwise launchApp(3) is called.
                if (MainActivity.isSubAppMode
                        && !DiagSession.getInstance(context)
                        .isActiveDiag()) {
                    DiagnoseFlowManager.getInstance().showExitConfirm(this.activity);
                } else {
                    DiagSession.getInstance(context).launchApp(3);
                }
            } else if (!(AppUtils.isCustomSystem(context) && !SystemPropertyUtils.isTrue("ro.support_system_custom")) && (!GDApplication.isLauncherMode() || GDApplication.allowExitInLauncher)) {
                // Reached only when not on a custom system lacking ro.support_system_custom, and,
                // in launcher mode, only if allowExitInLauncher is set. One task is created lazily
                // and reused, and the showing check keeps a second exit dialog from stacking on
                // the first.
                if (helper == null) {
                    helper = new LogoutAndExitTask(this);
                }
                if (!helper.isDialogShowing()) {
                    helper.showDialog(context, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
                }
            }

        }
    }

    /**
     * When shouldAppendParams is true, the URL goes through UrlFormatter first, which requires
     * context to be a BaseActivity.
     */
    public final void openH5Page(String title, String urlStr, boolean shouldAppendParams) {
        if (shouldAppendParams) {
            urlStr = UrlFormatter.formatUrl((BaseActivity) context, urlStr);
        }
        LogUtils.debug(android.os.b_2.f("enter H5URL：", urlStr));
        NormalWebActivity.startWebActivityWithoutHome(context, urlStr, title);
        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, title, title, urlStr, 2);
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        int cartypeNoPlate;

        // Only the plate scan codes carry a car type: 4880 → 0x14 (20), 4881 → 0x1e (30), 4882 →
        // 0x29 (41). 4872, 4873 and every other code use 0.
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

        // Only 4872, 4873 and 4880 to 4882 get past this block. 40961 restarts voice recording
        // when voice is enabled, and any other code is ignored.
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

        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // LICENSEPLATE is static and is written before validation, so an invalid plate is
            // reset to "" before returning rather than left for later flows.
            DiagnoseConstants.LICENSEPLATE = bundle.getString("result");
            if (!PlateNumberUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                String plate = DiagnoseConstants.LICENSEPLATE;
                if (!PlateNumberUtils.isValid(plate)) {
                    ToastUtils.showShort(context, context.getString(R.string.input_plate_number_tip));
                    DiagnoseConstants.LICENSEPLATE = "";
                    return;
                }
                DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                LogUtils.error("XEE", android.os.a_2.d("拍车牌:").append(DiagnoseConstants.LICENSEPLATE)
                        .append(" 车牌路径:").append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
                if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                    PlatePictureUploadTask uploadEnty = new PlatePictureUploadTask(activity);
                    uploadEnty.startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
                }
                AppUtils.saveHistory(context, plate, "plate_list");
                if (requestCode == 4872) {
                    openWorkOrder(plate);
                    // The work order takes the plate as an argument, so the static copy is cleared
                    // to keep it from carrying over.
                    DiagnoseConstants.LICENSEPLATE = "";
                    return;
                }
                // Reached by 4873 and 4880 to 4882 with a valid plate; 4873 searches with car type
                // 0.
                DiagnoseFlowManager.getInstance().searchVinAndEnter(activity, DiagnoseConstants.LICENSEPLATE, cartypeNoPlate, null);
                return;
            }
            // On OK, an empty plate opens the diagnosis module directly for every code except
            // 4872, which falls through to open the work order with "".
            if (requestCode != 4872) {
                DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.mainFragmentName, cartypeNoPlate);
                return;
            }
        } else {
            // Result codes other than OK and CANCELED return without touching the stored plate.
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
            // Cancel clears the plate in both places it is kept. Only 4872 with work orders
            // enabled goes on to open an empty work order.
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
     * Landscape columns follow the window share: 100% gives 4 on the lite edition, 6 on wide
     * screens and 5 otherwise; 67% gives 4, 50% gives 3 and 33% gives 2. Any other share or
     * orientation leaves the count unchanged, and portrait always gives 3.
     */
    public final void updateGridColumns() {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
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
     * The guards run in this order and each one stops here without opening anything. The event is
     * sent only when the module actually opens.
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
        DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.immoFragmentName, 0);
        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "诊断记录", "diagnostic_records", "", 1);
    }

    /**
     * Cleans up the upgrade activity, requests missing data, shows the latest message, registers
     * the receiver and loads tools in the background.
     */
    public final void onCreateLogic() {
        MainActivity mainActivity = (MainActivity) activity.getParent();
        // The parent must be a MainActivity hosting a LocalActivityManager.
        mainActivity.getLocalActivityManager().destroyActivity("UpgradeActivity", true);

        String apkVersion = PreferenceStore.getInstance(context)
                .get("apk_soft_info");
        LogUtils.debug("dev", android.os.b_2.f("HomePagePresenter onCreateLogic enter.apkVersion=", apkVersion));
        // With no stored apk info, a request is sent and the static flag records this for the
        // whole process.
        if (TextUtils.isEmpty(apkVersion)) {
            RequestBus.of(ApiResponse.class).request(activity, new int[]{39318, 10066322});
            apkInfoMissing = true;
        }

        if (!messageUtil.e()) {
            // The latest message dialog is never shown on top of an open exit dialog.
            if (helper == null || !helper.isDialogShowing()) {
                final String messageTitle = PreferenceStore.getInstance(context).get("latest_message_title");
                final String messageDetailId = PreferenceStore.getInstance(context).get("latest_message_detail_id");
                LogUtils.debug("dev", android.os.i_2.f("messageTitle=", messageTitle, ",messageDetail=", messageDetailId));
                // Both title and detail id are needed. If either is empty, a request is sent
                // instead and isAdFetched is set.
                if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetailId)) {
                    messageDialog = new LatestMessageDialog(context) {

                        @Override
                        public final void onDetailClicked() {
                            Intent intent = new Intent(HomePagePresenter.this.context, MessageDetailActivity.class);
                            intent.putExtra("title", messageTitle);
                            intent.putExtra("detailId", messageDetailId);
                            HomePagePresenter.this.context.startActivity(intent);
                            // The detail screen is started before the dialog is dismissed; title
                            // and detailId are captured as final locals.
                            HomePagePresenter.this.messageDialog.dismiss();
                        }
                    };
                    messageDialog.showMessage(messageTitle);
                } else {
                    RequestBus.of(ApiResponse.class).request(activity, new int[]{39319, 10066322});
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
        context.registerReceiver(actionReceiver, filter);
        new Thread() {

            @Override
            public final void run() {
                // Tool loading runs off the main thread. Any exception is caught here, because an
                // uncaught one on a plain thread would end the process.
                try {
                    ToolLauncher.getInstance().getTools(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Same guards as diagnostic records, except that the share device check comes before the
     * discontinued notice.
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
        // Hidden readiness or a discontinued notice ends here without an event. Otherwise the
        // event is recorded even when readiness is unsupported or login is refused.
        if (!AppUtils.isReadinessHidden(context) && !showDiscontinuedNotice()) {
            if (AppUtils.isReadinessSupported(activity)
                    && (!NetworkUtils.needsLogin(context) || LoginHelper.requireLogin(context, 1))) {
                // This static argument is assigned before the module opens and stays set
                // afterwards.
                DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
                DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.readinessFragmentName, 0);
            }
            android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "IMReadiness", "IMReadiness", "", 1);
        }
    }

    public final void openImmoSkills(String title) {
        NormalWebActivity.startWebActivityWithoutHome((Activity) context,
                "http://repairdata.vendor.example/newmain/detail?dataType=14&source=app", title);
        android.support.v4.media.a_2.p(context, Analytics.AnalyticsHolder.INSTANCE, "防盗技术", "immo_skills",
                "http://repairdata.vendor.example/newmain/detail?dataType=14&source=app", 2);
    }

    /**
     * Rebuilds the home pages from scratch. viewCache is replaced, so pages built by an earlier
     * call are dropped.
     */
    public final void initHomePage(boolean loading) {
        // Read later by handleBack to decide whether back rebuilds the page.
        isLoading = loading;
        PageTracker.trackPage((HomePageActivityNew) context, "HomePage");
        viewCache = new SparseArray<View>();
        HomePageActivityNew activity = (HomePageActivityNew) context;
        activity.setLoginButtonVisible(false);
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
        if (GDApplication.isMoreMenuEnabled) {
            showMoreMenu(itemListOther, false, true, false);
        } else {
            // The help grid is stored under typeThree (3) only when the more menu is off.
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
        // OEM, fleet, school, dealer, rental and lite editions get no first list at all.
        if (!GDApplication.isOemEdition
                && !GDApplication.isFleetEdition
                && !GDApplication.isSchoolEdition
                && !GDApplication.isDealerEdition
                && !GDApplication.isRentalEdition
                && !GDApplication.isLiteEdition) {
            itemList = new ArrayList<HomeItem>();
            // In all three branches, the social and support items appear only for a non-Chinese
            // language; the operation guide is always added.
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
                    // Restricted models also lose training videos and contact, even outside
                    // Chinese.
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
        // itemListTwo is null only on the lite edition, which also nulls itemList, so the else
        // branch below runs exactly for lite.
        if (!GDApplication.isLiteEdition) {
            itemListTwo = new ArrayList<HomeItem>();
            if (AppUtils.isEuroEdition()) {
                HomeItemBase bean = new HomeItem(
                        R.string.operation_tips,
                        R.drawable.new_ui_operation_tips_euro);
                HomeItemBase handbook = new HomeItem(R.string.automovite_technology_handbook,
                        com.zenmeno.core.R.drawable.icon_vehicle_handle_book_black);
                // Tip badges default to off and are switched on only by stored preferences.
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
                HomeItemBase bean = new HomeItem(
                        R.string.operation_tips, R.drawable.new_ui_operation_tips);
                HomeItemBase handbook = new HomeItem(R.string.automovite_technology_handbook,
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
                    // Haynes support adds an item built with the no-argument constructor.
                    itemListTwo.add(new HomeItem());
                }
                // Tech data is offered only when Haynes is not enabled.
                if (TechDataUtils.isTechDataAvailable(context)
                        && !HaynesManager.isHaynesEnabled(context)) {
                    AlertDialogHelper
                            .addItem(R.string.tech_data,
                                    com.zenmeno.core.R.drawable.icon_tech_data_normal,
                                    itemListTwo);
                }
            }
        }

        if (itemList != null || itemListTwo != null) {
            if (itemList != null){
                // With the new UI style neither grid is built here; only the pager adapter below
                // is set.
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
            // Lite edition has a single page, so the tabs are hidden and swiping is turned off.
            tabStrip.setVisibility(View.GONE);
            viewPager.setScrollable(false);
        }
        // The adapter is built after every page has been put into viewCache.
        MyPageAdapter pageAdapter = new MyPageAdapter(viewCache, activity);
        viewPager.setAdapter(pageAdapter);
        tabStrip.setViewPager(viewPager);
        activity.setBackVisible(true);
        // Columns are set last, after the grids exist.
        updateGridColumns();
    }
}
