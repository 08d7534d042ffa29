/*
 * Builds a toolbox home screen that arranges tool tiles into rows inside a scroll view, with two,
 * four or six tiles per row depending on the window size. onActivityCreated creates every tile and
 * row container, loads which optional companion apps are installed, registers a package-change
 * receiver and then lays out the grid. populateItems fixes the tile order, and one of three layout
 * methods spreads that order over rows, filling empty slots with placeholder tiles. Any re-layout
 * must first run clearGroups, because a ScrollView takes a single child and Android rejects adding
 * a view that still has a parent. The receiver only raises a flag; onResume then rereads install
 * state, updates the status counts held by HomeStatusHelper and rebuilds the grid when the flag is
 * set.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.menu.FeedbackManager;
import app.im.MessageManager;
import prefs.PreferenceStore;
import launcher.MaxFixLauncher;
import app.orderpay.HomeStatusHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagementFragment extends BaseFragment {
    public static final int INITIAL_MODE;
    /**
     * Root container and the nine row containers. They are created once in onActivityCreated and
     * reused by every layout: the three-row layout fills only the first three rows, the five-row
     * layout the first five, and the nine-row layout all nine.
     */
    public LinearLayout rootLayout;
    public LinearLayout groupOne;
    public LinearLayout groupTwo;
    public LinearLayout groupThree;
    public LinearLayout groupFour;
    public LinearLayout groupFive;
    public LinearLayout groupSix;
    public LinearLayout groupSeven;
    public LinearLayout groupEight;
    public LinearLayout groupNine;
    public ScrollView scrollView;
    /**
     * Ordered tile views for the current layout. Each layout method clears it and rebuilds it
     * through populateItems, so its size always matches the current install state and product
     * check.
     */
    public ArrayList<View> items = new ArrayList<>();
    public HomePageItem remoteDiagItem;
    public HomePageItem upgradeItem;
    public HomePageItem maxFixItem;
    public HomePageItem savedReportItem;
    public HomePageItem oscilloscopeTwoChItem;
    public HomePageItem sensorItem;
    public HomePageItem batteryItem;
    public HomePageItem endoscopeItem;
    public HomePageItem feedbackItem;
    public HomePageItem tpmsItem;
    public HomePageItem settingsItem;
    public HomePageItem aboutItem;
    public HomePageItem dtcItem;
    public HomePageItem basicCalculatorItem, unitCalculatorItem, lambdaCalculatorItem;
    public HomePageItem sgwItem;
    /**
     * Receives the remote diagnosis, upgrade and feedback tiles. It is registered with
     * FeedbackManager while the fragment lives, and onResume feeds it counts.
     */
    public HomeStatusHelper stateController;
    /** Opens what the remote diagnosis tile leads to once signed in. */
    public HomePagePresenter entryHandler;
    /**
     * These four package names are used both as the query to AppUtils.getInstalledPackages and as
     * the keys read back in populateItems, so the two must stay identical.
     */
    public String oscilloscopePackage = "com.renvenix.xxoscilloscope";
    public String signalPackage = "com.renvenix.signal";
    public String bst360Package = "com.renvenix.bst360";
    public String uvcCameraPackage = "com.renvenix.uvccamera";
    /**
     * Raw map from package name to a Boolean install flag. A missing key is treated the same as
     * false by populateItems.
     */
    public HashMap installedPackages;

    /**
     * Only marks the install map as stale. The grid is not rebuilt here; the rebuild waits for the
     * next onResume, which rereads the map and lays out again.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics SDK's auto-tracking before the fragment's own
            // handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // These three actions match the three added to the filter in onActivityCreated; any
            // other action leaves the flag unchanged.
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")
                    || intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")
                    || intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                packageChanged = true;
            }
        }
    };
    /**
     * Set by packageReceiver and cleared in onResume once installedPackages has been reloaded.
     */
    public boolean packageChanged;

    static {
        INITIAL_MODE = 0;
    }

    /**
     * Sets the fixed display order. Slot positions in every layout follow this list, so reordering
     * it moves icons between rows. Twelve items are always present and five depend on product or
     * installed apps, giving 12 to 17 entries. installedPackages must be loaded before this runs,
     * or the lookups throw. The list is only appended to, so callers clear it first.
     */
    public final void populateItems() {
        // The database tile comes first only when isNotHeavyDuty returns true; otherwise the saved
        // report tile heads the list and every later slot moves up by one.
        if (MaxFixLauncher.isNotHeavyDuty()) {
            items.add(maxFixItem.getItemView());
        }
        items.add(savedReportItem.getItemView());
        // The null check must come before the cast, because unboxing a missing value to boolean
        // would throw a NullPointerException.
        if (installedPackages.get(bst360Package) != null
                && (boolean) installedPackages.get(bst360Package)) {
            items.add(batteryItem.getItemView());
        }
        if (installedPackages.get(oscilloscopePackage) != null
                && (boolean) installedPackages.get(oscilloscopePackage)) {
            items.add(oscilloscopeTwoChItem.getItemView());
        }
        items.add(tpmsItem.getItemView());
        items.add(upgradeItem.getItemView());
        items.add(remoteDiagItem.getItemView());
        items.add(settingsItem.getItemView());
        items.add(feedbackItem.getItemView());
        if (installedPackages.get(signalPackage) != null
                && (boolean) installedPackages.get(signalPackage)) {
            items.add(sensorItem.getItemView());
        }
        if (installedPackages.get(uvcCameraPackage) != null
                && (boolean) installedPackages.get(uvcCameraPackage)) {
            items.add(endoscopeItem.getItemView());
        }
        items.add(basicCalculatorItem.getItemView());
        items.add(unitCalculatorItem.getItemView());
        items.add(lambdaCalculatorItem.getItemView());
        items.add(dtcItem.getItemView());
        items.add(sgwItem.getItemView());
        items.add(aboutItem.getItemView());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One LayoutParams instance is shared by all nine rows. Weight 1 gives each row an equal
        // weight inside the vertical rootLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // All nine rows are created here no matter which layout runs first, so a later switch
        // between layouts never needs to create containers.
        groupOne = new LinearLayout(mContext);
        groupOne.setLayoutParams(layoutParams);
        groupTwo = new LinearLayout(mContext);
        groupTwo.setLayoutParams(layoutParams);
        groupThree = new LinearLayout(mContext);
        groupThree.setLayoutParams(layoutParams);
        groupFour = new LinearLayout(mContext);
        groupFour.setLayoutParams(layoutParams);
        groupFive = new LinearLayout(mContext);
        groupFive.setLayoutParams(layoutParams);
        groupSix = new LinearLayout(mContext);
        groupSix.setLayoutParams(layoutParams);
        groupSeven = new LinearLayout(mContext);
        groupSeven.setLayoutParams(layoutParams);
        groupEight = new LinearLayout(mContext);
        groupEight.setLayoutParams(layoutParams);
        groupNine = new LinearLayout(mContext);
        groupNine.setLayoutParams(layoutParams);
        // The scroll view is looked up on the host activity, not inflated by this method. Each
        // layout method adds rootLayout to it as its only child.
        scrollView = (ScrollView) getActivity().findViewById(R.id.scrollview);
        rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(0, 0, 0, 0);

        //VW SGW
        sgwItem = new HomePageItem();
        // Each tile is bound to the host activity first, then gets its icon, title and click
        // handler. The same steps repeat for every tile below.
        sgwItem.initModule((BaseActivity) getActivity());
        sgwItem.setIconRes(R.drawable.applications_vw_sgw_selector);
        sgwItem.setTitleRes(R.string.vag_sgw_2);
        sgwItem.setOnClick(new LmpSgwClickListener(this));


        HomePageItem immo = new HomePageItem();
        immo.initModule((BaseActivity) getActivity());
        // This icon is resolved from a theme attribute through AppUtils.getThemeIconRes, so it
        // follows the active theme instead of a fixed drawable.
        immo.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_immo));
        immo.setTitleRes(R.string.xprog3_us);
        immo.setOnClick(new SettingsActionClickListener());

        HomePageItem key = new HomePageItem();
        key.initModule((BaseActivity) getActivity());
        key.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_key));
        key.setTitleRes(R.string.key_program);
        key.setOnClick(new SettingsClickListener());

        HomePageItem hdFix = new HomePageItem();
        hdFix.initModule((BaseActivity) getActivity());
        hdFix.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_hdFix));
        hdFix.setTitleRes(R.string.max_hdfix);
        hdFix.setOnClick(new HdFixClickListener(this));

        maxFixItem = new HomePageItem();
        maxFixItem.initModule((BaseActivity) getActivity());
        maxFixItem.setIconRes(R.drawable.management_database_selector);
        maxFixItem.setTitleRes(R.string.max_fix);
        maxFixItem.setOnClick(new ModuleOpenClickListener(this));

        remoteDiagItem = new HomePageItem();
        remoteDiagItem.initModule((BaseActivity) getActivity());
        remoteDiagItem.setIconRes(R.drawable.applications_remote_diagnotics_selector);
        remoteDiagItem.setTitleRes(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
        remoteDiagItem.setOnClick(new LoginGateClickListener(this));

        savedReportItem = new HomePageItem();
        savedReportItem.initModule((BaseActivity) getActivity());
        savedReportItem.setIconRes(R.drawable.management_vehicle_coverage_selector);
        savedReportItem.setTitleRes(R.string.btn_saved_report);
        savedReportItem.setOnClick(new ReportOpenClickListener(this));

        feedbackItem = new HomePageItem();
        feedbackItem.initModule((BaseActivity) getActivity());
        feedbackItem.setIconRes(R.drawable.matco_feekback_selector);
        feedbackItem.setTitleRes(R.string.home_diagnosefeedback_text);
        feedbackItem.setOnClick(new FeedbackClickListener(this));

        upgradeItem = new HomePageItem();
        upgradeItem.initModule((BaseActivity) getActivity());
        upgradeItem.setIconRes(R.drawable.management_upgrade_selector);
        upgradeItem.setTitleRes(R.string.tab_menu_upgrade);
        upgradeItem.setOnClick(new ActivationClickListener(this));

        HomePageItem toolsItem = new HomePageItem();
        toolsItem.initModule((BaseActivity) getActivity());
        toolsItem.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_application));
        toolsItem.setTitleRes(R.string.tab_menu_tools);
        toolsItem.setOnClick(new ToolsClickListener(this));

        settingsItem = new HomePageItem();
        settingsItem.initModule((BaseActivity) getActivity());
        settingsItem.setIconRes(R.drawable.management_settings_selector);
        settingsItem.setTitleRes(R.string.tab_menu_setting);
        settingsItem.setOnClick(new SettingsClickListener2(this));

        aboutItem = new HomePageItem();
        aboutItem.initModule((BaseActivity) getActivity());
        aboutItem.setIconRes(R.drawable.management_help_selector);
        aboutItem.setTitleRes(R.string.setting_about_txt);
        aboutItem.setOnClick(new HelpLaunchClickListener(this));

        HomePageItem testableModels = new HomePageItem();
        testableModels.initModule((BaseActivity) getActivity());
        testableModels.setIconRes(R.drawable.management_vehicle_coverage_selector);
        testableModels.setTitleRes(R.string.test_car_model);
        testableModels.setOnClick(new TestableModelsLaunchClickListener(this));


        batteryItem = new HomePageItem();
        batteryItem.initModule((BaseActivity) getActivity());
        batteryItem.setIconRes(R.drawable.applications_battery_selector);
        batteryItem.setTitleRes(R.string.tool_item_name_maxbattery);
        batteryItem.setOnClick(new SupportLogClickListener(this));


        endoscopeItem = new HomePageItem();
        endoscopeItem.initModule((BaseActivity) getActivity());
        endoscopeItem.setIconRes(R.drawable.applications_borescope_selector);
        endoscopeItem.setTitleRes(R.string.tool_item_name_endoscope);
        endoscopeItem.setOnClick(new LogClickListener(this));


        HomePageItem oscilloscopeItem = new HomePageItem();
        oscilloscopeItem.initModule((BaseActivity) getActivity());
        oscilloscopeItem.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_osc));
        oscilloscopeItem.setTitleRes(R.string.four_ch_scope);
        oscilloscopeItem.setOnClick(new OscilloscopeLaunchClickListener(this));


        HomePageItem oscilloscopeTwoItem = new HomePageItem();
        oscilloscopeTwoItem.initModule((BaseActivity) getActivity());
        oscilloscopeTwoItem.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_osc));
        oscilloscopeTwoItem.setTitleRes(R.string.four_ch_scope);
        oscilloscopeTwoItem.setOnClick(new ScopeLaunchClickListener(this));

        oscilloscopeTwoChItem = new HomePageItem();
        oscilloscopeTwoChItem.initModule((BaseActivity) getActivity());
        oscilloscopeTwoChItem.setIconRes(R.drawable.applications_oscilloscope_selector);
        oscilloscopeTwoChItem.setTitleRes(R.string.max2cscope);
        oscilloscopeTwoChItem.setOnClick(new ScopeLaunchFallbackClickListener(this));

        sensorItem = new HomePageItem();
        sensorItem.initModule((BaseActivity) getActivity());
        sensorItem.setIconRes(R.drawable.applications_sensor_simulating_selector);
        sensorItem.setTitleRes(R.string.tool_item_name_maxsensor);
        sensorItem.setOnClick(new CacheClearClickListener(this));


        HomePageItem adasItem = new HomePageItem();
        adasItem.initModule((BaseActivity) getActivity());
        adasItem.setIconRes(R.drawable.applications_adas_selector);
        adasItem.setTitleRes(R.string.adas);
        adasItem.setOnClick(new AdasClickListener(this));

        HomePageItem maxFlightItem = new HomePageItem();
        maxFlightItem.initModule((BaseActivity) getActivity());
        maxFlightItem.setIconRes(AppUtils.getThemeIconRes(mContext, R.attr.mm5_toolbox_maxdrive));
        maxFlightItem.setTitleRes(R.string.maxflight);
        maxFlightItem.setOnClick(new MaxFlightClickListener(this));

        tpmsItem = new HomePageItem();
        tpmsItem.initModule((BaseActivity) getActivity());
        tpmsItem.setIconRes(R.drawable.applications_tpms_selector);
        tpmsItem.setTitleRes(R.string.tpms_text);
        tpmsItem.setOnClick(new TpmsClickListener(this));

        basicCalculatorItem = new HomePageItem();
        basicCalculatorItem.initModule((BaseActivity) getActivity());
        basicCalculatorItem.setIconRes(R.drawable.applications_calculator_selector);
        basicCalculatorItem.setTitleRes(R.string.regular_calculator);
        basicCalculatorItem.setOnClick(new CalculatorBasicListener(this));

        unitCalculatorItem = new HomePageItem();
        unitCalculatorItem.initModule((BaseActivity) getActivity());
        unitCalculatorItem.setIconRes(R.drawable.applications_unitconverter_selector);
        unitCalculatorItem.setTitleRes(R.string.unitconverter_calculator);
        unitCalculatorItem.setOnClick(new CalculatorUnitConverterListener(this));

        lambdaCalculatorItem = new HomePageItem();
        lambdaCalculatorItem.initModule((BaseActivity) getActivity());
        lambdaCalculatorItem.setIconRes(R.drawable.applications_lambdacalculator_selector);
        lambdaCalculatorItem.setTitleRes(R.string.lambda_calculator);
        lambdaCalculatorItem.setOnClick(new CalculatorClickListener(this));

        dtcItem = new HomePageItem();
        dtcItem.initModule((BaseActivity) getActivity());
        dtcItem.setIconRes(R.drawable.applications_dtc_information);
        dtcItem.setTitleRes(R.string.text_fault_info);
        dtcItem.setOnClick(new CrpRepairClickListener(this));

        // The helper is built with the remote diagnosis and upgrade tiles, and its feedback tile
        // is set just after. It must exist before onResume runs, because onResume calls setCount
        // on it without a null check.
        stateController = new HomeStatusHelper(getActivity(), remoteDiagItem, upgradeItem);
        stateController.feedbackItem = feedbackItem;
        entryHandler = new HomePagePresenter((BaseActivity) getActivity());

        // Registered on the application-context FeedbackManager instance. onDestroy unregisters it
        // through the same lookup, so the two calls must stay paired or the helper stays
        // registered after the fragment is gone.
        FeedbackManager.getInstance(stateController.context.getApplicationContext()).register(stateController);

        ((ImageView) getActivity().findViewById(R.id.scrollview_control)).setOnClickListener(new ScrollToBottomClickListener(this));

        // Must run before refreshLayout below, because populateItems reads this map and would
        // otherwise dereference null.
        installedPackages = (HashMap) AppUtils.getInstalledPackages(mContext, bst360Package, uvcCameraPackage, signalPackage, oscilloscopePackage);

        setTitle(R.string.management);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // The icon change applies only when this activity is hosted inside MainActivity and its
        // title layout is a RelativeLayout whose first child is an ImageView; otherwise the title
        // bar is left as it is.
        if (baseActivity.getParent() instanceof MainActivity) {
            // 设置左上角图标
            if (baseActivity.titleLayout != null
                    && baseActivity.titleLayout instanceof RelativeLayout
                    && baseActivity.titleLayout.getChildCount() > 0) {
                if (baseActivity.titleLayout.getChildAt(0) instanceof ImageView) {
                    ((ImageView) baseActivity.titleLayout.getChildAt(0)).setImageResource(R.drawable.matco2023_toolbox_top_left_selector);
                }
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: data URI. A filter with no data scheme does not
        // match intents that carry data, so without this line the receiver would never fire.
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver,intentFilter);

        // The first layout depends on the current window percent. scrollView, the rows and
        // installedPackages must all be set before this call.
        refreshLayout();
    }

    public final void refreshLayout() {
        // clear groups
        clearGroups();
        // 33 gives nine rows of two, 50 or 67 gives five rows of four, and any other value gives
        // three rows of six. onMultiWindowChange uses the same mapping.
        if (getWindowPercent() == 33) {
            this.layoutNineGroups();
        } else if (getWindowPercent() == 50 || getWindowPercent() == 67) {
            this.layoutFiveGroups();
        } else {
            this.layoutThreeGroups();
        }
    }

    /**
     * Builds three rows of six slots, 18 in all, for the default window size. populateItems
     * returns between 12 and 17 views, so every item fits. Unused slots get placeholder items so
     * each row keeps six equal cells. For example, with 11 items row one is full, row two holds
     * five items and one placeholder, and row three is six placeholders. Callers must clear the
     * groups first, because this method only adds.
     */
    public final void layoutThreeGroups() {
        items.clear();
        populateItems();
        for (int i = 0; i < 18; i++) {
            View view;
            HomePageItem placeholder;
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // An index below the tile count places a real tile. Any higher index gets a
                    // new placeholder, built with the second argument true, so the row keeps its
                    // full number of cells.
                    if (i < items.size()) {
                        view = items.get(i);
                        groupOne.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupOne.addView(placeholder.getItemView());
                    }
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupTwo.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupTwo.addView(placeholder.getItemView());
                    }
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupThree.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupThree.addView(placeholder.getItemView());
                    }
                    break;
            }
        }
        rootLayout.addView(groupOne);
        rootLayout.addView(groupTwo);
        rootLayout.addView(groupThree);
        // A ScrollView accepts only one child, which is why clearGroups empties scrollView before
        // any layout method runs again.
        scrollView.addView(rootLayout);
    }

    /**
     * Five rows of four give 20 slots, so even the maximum of 17 tiles leaves three placeholders.
     * Example with 14 tiles: rows one to three hold tiles 0 to 11, row four holds tiles 12 and 13
     * plus two placeholders, and row five is all placeholders. Like the other layouts, it only
     * adds views, so clearGroups must run first.
     */
    public final void layoutFiveGroups() {
        items.clear();
        populateItems();
        // The switch cases map indexes 0–3, 4–7, 8–11, 12–15 and 16–19 to rows one to five. The
        // loop bound must equal five times the row width, or slots are lost.
        for (int i = 0; i < 20; i++) {
            View view;
            HomePageItem placeholder;
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupOne.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupOne.addView(placeholder.getItemView());
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupTwo.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupTwo.addView(placeholder.getItemView());
                    }
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupThree.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupThree.addView(placeholder.getItemView());
                    }
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupFour.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupFour.addView(placeholder.getItemView());
                    }
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupFive.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupFive.addView(placeholder.getItemView());
                    }
                    break;
            }
        }
        rootLayout.addView(groupOne);
        rootLayout.addView(groupTwo);
        rootLayout.addView(groupThree);
        rootLayout.addView(groupFour);
        rootLayout.addView(groupFive);
        scrollView.addView(rootLayout);
    }

    /**
     * Nine rows of two give 18 slots for the narrowest window, enough for all 17 possible tiles.
     * Example with 13 tiles: rows one to six hold tiles 0 to 11, row seven holds tile 12 and a
     * placeholder, and rows eight and nine are placeholders. With 17 tiles, only the last slot of
     * row nine is a placeholder.
     */
    public final void layoutNineGroups() {
        items.clear();
        populateItems();
        for (int i = 0; i < 18; i++) {
            View view;
            HomePageItem placeholder;
            switch (i) {
                case 0:
                case 1:
                    // Same slot rule as the other layouts: pairs of indexes go to one row, and any
                    // index past the last tile gets a new placeholder.
                    if (i < items.size()) {
                        view = items.get(i);
                        groupOne.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupOne.addView(placeholder.getItemView());
                    }
                    break;
                case 2:
                case 3:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupTwo.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupTwo.addView(placeholder.getItemView());
                    }
                    break;
                case 4:
                case 5:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupThree.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupThree.addView(placeholder.getItemView());
                    }
                    break;
                case 6:
                case 7:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupFour.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupFour.addView(placeholder.getItemView());
                    }
                    break;
                case 8:
                case 9:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupFive.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupFive.addView(placeholder.getItemView());
                    }
                    break;
                case 10:
                case 11:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupSix.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupSix.addView(placeholder.getItemView());
                    }
                    break;
                case 12:
                case 13:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupSeven.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupSeven.addView(placeholder.getItemView());
                    }
                    break;
                case 14:
                case 15:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupEight.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupEight.addView(placeholder.getItemView());
                    }
                    break;
                case 16:
                case 17:
                    if (i < items.size()) {
                        view = items.get(i);
                        groupNine.addView(view);
                    } else {
                        placeholder = new HomePageItem((BaseActivity) getActivity(), true);
                        groupNine.addView(placeholder.getItemView());
                    }
                    break;
            }
        }
        rootLayout.addView(groupOne);
        rootLayout.addView(groupTwo);
        rootLayout.addView(groupThree);
        rootLayout.addView(groupFour);
        rootLayout.addView(groupFive);
        rootLayout.addView(groupSix);
        rootLayout.addView(groupSeven);
        rootLayout.addView(groupEight);
        rootLayout.addView(groupNine);
        scrollView.addView(rootLayout);
    }

    /**
     * Detaches views from the outside in: the scroll view from rootLayout, rootLayout from the
     * rows, then each row from its tiles. The tiles can then be attached again, since Android
     * rejects addView for a view that still has a parent. The null checks let this run before
     * onActivityCreated has created the containers.
     */
    public final void clearGroups() {
        if (scrollView != null) {
            scrollView.removeAllViews();
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        if (groupOne != null) {
            groupOne.removeAllViews();
        }
        if (groupTwo != null) {
            groupTwo.removeAllViews();
        }
        if (groupThree != null) {
            groupThree.removeAllViews();
        }
        if (groupFour != null) {
            groupFour.removeAllViews();
        }
        if (groupFive != null) {
            groupFive.removeAllViews();
        }
        if (groupSix != null) {
            groupSix.removeAllViews();
        }
        if (groupSeven != null) {
            groupSeven.removeAllViews();
        }
        if (groupEight != null) {
            groupEight.removeAllViews();
        }
        if (groupNine != null) {
            groupNine.removeAllViews();
        }
    }

    @Override
    public final void inOrOutWindow(boolean isMultiWindow) {
        super.inOrOutWindow(isMultiWindow);
        // clear groups
        if (!isMultiWindow) {
            clearGroups();
            layoutThreeGroups();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment host can attach the view itself.
        return inflater.inflate(R.layout.toolbox_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onActivityCreated. Unregistering a receiver
        // that was never registered throws an IllegalArgumentException, so these two calls must
        // stay paired.
        getActivity().unregisterReceiver(packageReceiver);
        FeedbackManager.getInstance(stateController.context.getApplicationContext()).unregister(stateController);
    }

    @Override
    public final void onMultiWindowChange(int windowPosition, int statusBarRotation) {
        super.onMultiWindowChange(windowPosition, statusBarRotation);
        // Compares the windowPosition argument to the same 33, 50 and 67 values that refreshLayout
        // checks through getWindowPercent.
        if (windowPosition == 33) {
            clearGroups();
            layoutNineGroups();
        } else if (windowPosition == 50 || windowPosition == 67) {
            clearGroups();
            layoutFiveGroups();
        } else {
            clearGroups();
            layoutThreeGroups();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value "1" counts as signed in. A missing key falls back to "0", which takes the
        // signed-out branch.
        String loginState = PreferenceStore.getInstance(mContext).getString(
                "login_state", "0");
        if (loginState != null && loginState.equals("1")) {
            String userId = PreferenceStore.getInstance(mContext).getString(
                    "user_id", "");
            // Signed in but with an empty user_id leaves every count unchanged and skips refresh.
            if (!TextUtils.isEmpty(userId)) {
                int unReadCount = MessageManager.getInstance(mContext).getUnreadCount();
                // The count keyed 32 is set to the message manager's unread total, then refresh is
                // called so the counts take effect.
                stateController.setCount(32, unReadCount);
                stateController.refresh();
            }
        } else {
            // When signed out, the counts keyed 32 and 4 are zeroed, without a call to refresh.
            stateController.setCount(32, 0);
            stateController.setCount(4, 0);
        }
        // Reloads the install map and rebuilds the grid only when packageReceiver has flagged a
        // change. The flag is reset before the rebuild, so a broadcast that arrives afterwards is
        // caught on the next resume.
        if (packageChanged) {
            installedPackages = (HashMap) AppUtils.getInstalledPackages(mContext, bst360Package, uvcCameraPackage, signalPackage, oscilloscopePackage);
            packageChanged = false;
            refreshLayout();
        }
    }

    @Override
    public final void rightTitleClickEvent(int id, View view) {
        // Only id 0 is handled. It opens the login screen when the user is not signed in and does
        // nothing when signed in; all other ids are ignored.
        switch (id) {
            case 0:
                String loginState = PreferenceStore.getInstance(mContext).getString(
                        "login_state", "0");
                if (loginState == null || !loginState.equals("1")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a LoginActivity already in the
                    // task and close the activities above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
