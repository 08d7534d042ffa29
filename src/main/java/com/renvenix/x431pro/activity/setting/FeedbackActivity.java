/*
 * Hosts a paged screen for diagnostic feedback: a ViewPager of fragments whose set and order
 * depend on a data-collection flag read from the launching Intent and on device and build flags,
 * with either a sliding tab strip or title-bar buttons acting as tabs. The shown page index is
 * kept in currentPage, and updateTabStyles repaints the title-bar buttons whenever a tab click, a
 * swipe or a configuration change moves it. A serial number list built from the local database
 * feeds a drop-down; choosing a serial calls refreshFeedbackData, which either refreshes the
 * visible page at once or starts a software update and shows a loading dialog that onEventReceived
 * later dismisses. A broadcast receiver and an event-bus registration set up in onCreate deliver
 * outside changes, and the receiver is released in onDestroy. Speech commands, title-bar menu
 * buttons and the back key are routed to tab clicks, other activities or the parent MainActivity.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.renvotor.ApiResponse;
import app.bean.SerialInfo;
import caricon.CarIconManager;
import common.DensityUtils;
import common.EventBus;
import app.util2.CoreUtils;
import app.correction2.ErrorManagementFragment;
import diag.db.DatabaseManager;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import app.dialog.SimpleLoadingDialog;
import app.dialog.SpinnerPopup;
import app.ui2.DataCollectHistoryFragment;
import app.ui2.DiagLogHistoryFragment;
import app.ui2.FeedbackCallback;
import app.ui2.FeedbackHistoryFragment;
import app.ui2.FeedbackReceiver;
import app.ui2.OfflineFeedbackFragment;
import app.ui2.VehicleLogFragment;
import app.ui2.VehicleMenuFragment;
import app.diagnose.ui.LocalReportFragment;
import location.LocationManager;
import network.NetworkErrorChecker;
import prefs.PreferenceStore;
import app.diagnose.ui.ReportCallback;
import app.rentebex.SoftDatabase;
import diag.menu.DiagSpeechCmdResult;
import tracking.PageTracker;
import vds.VdsUploadLogFragment;
import app.speech.AiuiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面
 *
 */
public class FeedbackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Page index highlighted before any page change arrives; onCreate passes it to
     * updateTabStyles, and the pager is set to item 0 to match.
     */
    public static final int DEFAULT_TAB = 0;
    public MyViewPager viewPager;
    public TextView feedbackTab;
    public TextView historyTab;
    public TextView serialNoView;
    public TextView snTitleView;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Background drawable resource ids for the left, middle and right title-bar tabs, each in a
     * normal and a highlighted form, filled from theme attributes in onCreate; the left pair
     * styles feedbackTab, the middle pair historyTab and the right pair offlineTab.
     */
    public int leftButtonBg;
    public int leftButtonPressedBg;
    public int midButtonBg;
    public int midButtonPressedBg;
    public int rightButtonBg;
    public int rightButtonPressedBg;
    /**
     * Text colours for the highlighted tab and for the others, chosen per theme branch in
     * onCreate.
     */
    public int selectedTextColor;
    public int normalTextColor;
    /**
     * Pages in display order; an index here is the same page index used by currentPage, the tabs
     * and refreshCurrentFragment, and the list holds two to five entries depending on the flags
     * read in onCreate.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index of the page last reported by onPageSelected; stays 0 until the first page change.
     */
    public int currentPage;
    public FlexboxLayout flexboxLayout;
    public LinearLayout titleLayout;
    public TextView offlineTab;
    /**
     * Serial number whose data is shown; read from preferences first and, only if that gives null,
     * set by loadSerialNos to the first entry of serialNos.
     */
    public String serialNo;
    /**
     * Serial numbers offered in the drop-down, rebuilt from the database by loadSerialNos.
     */
    public ArrayList<String> serialNos = new ArrayList<String>();

    /**
     * Registered in onCreate and unregistered in onDestroy, where it is set back to null so the
     * unregister runs once.
     */
    public FeedbackReceiver loginReceiver = null;
    /**
     * Set from the isDataCollectManager Intent extra; when true the screen shows two
     * data-collection pages and the middle tab is hidden.
     */
    public boolean isDataCollectMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpagers);
        if (null != getIntent()) {
            isDataCollectMode = getIntent().getBooleanExtra("isDataCollectManager", false);
        }
        // Read before loadSerialNos runs, so a stored serial takes precedence over the first
        // serial found in the database.
        serialNo = PreferenceStore.getInstance(context).get("serialNo");
        setTitle(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
        viewPager = (MyViewPager) findViewById(R.id.myviewpager);
        // With a limit of 2 the pager keeps up to two pages on each side of the current one alive,
        // so a three-page layout keeps every page created while switching.
        viewPager.setOffscreenPageLimit(2);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_feedback);
        serialNoView = (TextView) findViewById(R.id.tv_serialNo);
        // These two views are looked up through rootView from BaseActivity instead of the
        // activity's own findViewById.
        flexboxLayout = (FlexboxLayout) rootView.findViewById(R.id.flexboxLayout);
        snTitleView = (TextView) rootView.findViewById(R.id.tv_sn_title);
        if (DeviceModelUtils.isBoldTextStyle()) {
            snTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // In the top-button theme the plain fields take the _pressed attributes and the Pressed
        // fields take the plain ones, the reverse of the other two branches. Selected text is
        // black for the listed product identifiers and the setting_normal_text_color attribute
        // otherwise; unselected text is white unless black tab text or bold text style is on,
        // which gives black.
        if (GDApplication.isTopButtonTheme) {
            leftButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_left_pressed);
            leftButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_left);
            midButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_mid_pressed);
            midButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_mid);
            rightButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_right_pressed);
            rightButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_right);
            selectedTextColor = DeviceUtils.isAnyProduct("X431_Throttle_5_APP", "X431_TURBOIII_APP",
                    "X431_TorqueLink_APP", "X431_Throttle_5_V2", "X431_PADVII_Throttle3_APP") ?
                    getResources().getColor(com.calleza.cybersdk.R.color.black) : DeviceUtils.getAttrColor(context,
                    R.attr.setting_normal_text_color);
            normalTextColor = !DeviceUtils.isBlackTabText() && !DeviceModelUtils.isBoldTextStyle() ? getResources().getColor(com.calleza.cybersdk.R
                    .color.white) : getResources().getColor(com.calleza.cybersdk.R.color.black);
        } else if (GDApplication.isMatcoNew) {
            leftButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_left);
            leftButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_left_pressed);
            midButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_mid);
            midButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_mid_pressed);
            rightButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_right);
            rightButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_right_pressed);
            selectedTextColor = getResources().getColor(DeviceUtils.getAttrResId(context, R.attr.matco_theme_shade_font_color));
            normalTextColor = getResources().getColor(R.color.tabhost_no_check);
        } else {
            // Default branch; it differs from the previous one only in using black for unselected
            // text.
            leftButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_left);
            leftButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_left_pressed);
            midButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_mid);
            midButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_mid_pressed);
            rightButtonBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_right);
            rightButtonPressedBg = DeviceUtils.getAttrResId(context, R.attr.diag_module_top_button_right_pressed);
            selectedTextColor = getResources().getColor(DeviceUtils.getAttrResId(context, R.attr.matco_theme_shade_font_color));
            normalTextColor = getResources().getColor(com.calleza.cybersdk.R.color.black);
        }

        // The title-bar tab layout is inflated from one of four layouts by variant flag; each must
        // contain tv_top_feedback, tv_top_history and tv_top_offline, since all three are looked
        // up and given click listeners without a null check.
        if (GDApplication.isMaxlite) {
            if(NetworkUtils.isMaxlite2()){
                titleLayout = (LinearLayout) inflater.inflate(R.layout.layout_feedback_title_maxlite2, null);
            }else {
                titleLayout = (LinearLayout) inflater.inflate(R.layout.layout_feedback_title_maxlite, null);
            }
        } else if (GDApplication.isMatcoNew) {
            titleLayout = (LinearLayout) inflater.inflate(R.layout.layout_feedback_title_matconew, null);
        } else {
            titleLayout = (LinearLayout) inflater.inflate(R.layout.layout_feedback_title, null);
        }
        // The layout is handed to resetTitleMiddleMenu before its children are looked up; this
        // activity is the click listener, so tab clicks arrive in onClick.
        resetTitleMiddleMenu(titleLayout);
        feedbackTab = (TextView) titleLayout.findViewById(R.id.tv_top_feedback);
        feedbackTab.setOnClickListener(this);
        historyTab = (TextView) titleLayout.findViewById(R.id.tv_top_history);
        historyTab.setOnClickListener(this);
        offlineTab = (TextView) titleLayout.findViewById(R.id.tv_top_offline);
        offlineTab.setOnClickListener(this);
        // With the focus-adapt flag all three tabs are marked selected up front, independent of
        // which page is highlighted.
        if (GDApplication.isFocusAdapt) {
            feedbackTab.setSelected(true);
            historyTab.setSelected(true);
            offlineTab.setSelected(true);
        }
        // Bold text style drops the bottom margin of each tab while keeping its other margins.
        if (DeviceModelUtils.isBoldTextStyle()) {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) feedbackTab.getLayoutParams();
            params1.setMargins(params1.leftMargin, params1.topMargin, params1.rightMargin, 0);
            feedbackTab.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) historyTab.getLayoutParams();
            params2.setMargins(params2.leftMargin, params2.topMargin, params2.rightMargin, 0);
            historyTab.setLayoutParams(params2);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) offlineTab.getLayoutParams();
            params3.setMargins(params3.leftMargin, params3.topMargin, params3.rightMargin, 0);
            offlineTab.setLayoutParams(params3);
        }
        // Either the title-bar buttons or the sliding strip act as tabs: in the two button themes
        // the strip is hidden and the flexbox row order is reversed, otherwise the button layout
        // is hidden and the strip shown. In the first branch titleLayout keeps the visibility it
        // was inflated with.
        if (GDApplication.isMatcoNew) {
            setSubTitle("");
            tabStrip.setVisibility(View.GONE);
            flexboxLayout.setFlexDirection(FlexDirection.ROW_REVERSE);
        } else if (GDApplication.isTopButtonTheme||GDApplication.isMatco) {
            setSubTitle("");
            titleLayout.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.GONE);
            flexboxLayout.setFlexDirection(FlexDirection.ROW_REVERSE);
        } else {
            titleLayout.setVisibility(View.GONE);
            tabStrip.setVisibility(View.VISIBLE);
        }
        ArrayList<String> titles = new ArrayList<String>();
        // Data-collection mode builds exactly two pages; the second page's label reuses the
        // offline-feedback string, which is also the phrase resolve maps to the offline tab.
        if (isDataCollectMode) {
            fragments.add(Fragment.instantiate(context, DiagLogHistoryFragment.class.getName()));
            fragments.add(Fragment.instantiate(context, DataCollectHistoryFragment.class.getName()));
            titles.add(getString(R.string.data_collection_history));
            titles.add(getString(R.string.offline_feedback_manager));
        } else {
            // Page 0 is either the vehicle-menu fragment or the vehicle-log fragment and page 1 is
            // always the feedback history. Later pages are appended only when their condition
            // holds, so the offline page sits at index 2 only when it is not hidden; otherwise
            // index 2 is the next optional page, if any.
            if (GDApplication.useVehicleMenuFeedback) {
                fragments.add(Fragment.instantiate(context, VehicleMenuFragment.class.getName()));
            } else {
                fragments.add(Fragment.instantiate(context, VehicleLogFragment.class.getName()));
            }
            fragments.add(Fragment.instantiate(context, FeedbackHistoryFragment.class.getName()));
            titles.add(getString(com.zenmeno.core.R.string.setting_onekey_feedback_txt));
            titles.add(getString(R.string.diagloghistory_btn));
            if (!DeviceUtils.isOfflineFeedbackHidden(context)) {
                fragments.add(Fragment.instantiate(context, OfflineFeedbackFragment.class.getName()));
                titles.add(getString(R.string.offline_feedback_manager));

            }
            if (DeviceUtils.isCheryDevice(context)||DeviceUtils.isCheryVdsDevice(context)) {
                fragments.add(Fragment.instantiate(context, VdsUploadLogFragment.class.getName()));
                titles.add(getString(R.string.chery_vds_upload_log));
            }
            // This check reads the serialNo preference again rather than the serialNo field, so it
            // sees the stored value even before loadSerialNos chooses a fallback.
            if (GDApplication.isErrorManagementEnabled && DeviceUtils.isErrorManagementSupported(context,
                    PreferenceStore.getInstance(context).get("serialNo"))) {
                fragments.add(Fragment.instantiate(context, ErrorManagementFragment.class.getName()));
                titles.add(getString(R.string.tool_item_name_error_management));
            }
        }
        // titles was filled in the same order as fragments, so each title pairs with the page at
        // the same index.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.titles = titles;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Paints the title-bar tabs for page 0 before any page has been selected.
        updateTabStyles(DEFAULT_TAB);
        PagerSlidingTabStrip tabStrip = this.tabStrip;
        // The red tab style sets padding, indicator, colours and equal widths and binds the strip
        // to the pager here; every other style only sets a text size, converted from a pixel
        // dimension to sp.
        if (DeviceUtils.isRedTabStyle(context)) {
            tabStrip.setTabPaddingTop(15);
            tabStrip.setTabPaddingLeftRight(5);
            tabStrip.setShouldExpand(false);
            tabStrip.setViewPager(viewPager);
            tabStrip.setIsdividerPaddingShow(false);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setTextColorResource(ThemeUtils.getThemeColor(context));
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
            tabStrip.setSameWidth(true);

        }else {
            tabStrip.setTextSize(DensityUtils.px2sp(this,
                    getResources().getDimension(R.dimen.textsize_large_M)));
        }
        if (GDApplication.isMatcoNew) {
            tabStrip.setIsdividerPaddingShow(false);
        } else if (DeviceUtils.isEuro2025Style()) {
            tabStrip.setDividerColor(context.getResources().getColor
                    (R.color.caricon_text_color_euro2025));
        }
        // Binding the strip and its listener here covers the non-red styles; in the red style
        // these calls repeat the ones made above.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Loads the serial list, updates the serial view and triggers the first data refresh, so
        // the pages and currentPage must already be set up at this point.
        loadSerialNos();
        //IMPORTANT：注册登录状态改变的广播
        IntentFilter filter = new IntentFilter("login_change_serialno");
        // One receiver listens for both the login-change and the serial-change action and is given
        // this activity.
        filter.addAction("changeSerialnum");
        loginReceiver = new FeedbackReceiver(FeedbackActivity.this);
        context.registerReceiver(loginReceiver, filter);

        // Location is requested with a callback wrapping this activity; result handling is in
        // FeedbackCallback.
        LocationManager.getInstance().requestLocation(context, new FeedbackCallback(FeedbackActivity.this));
        // Data-collection mode overrides the title set earlier, hides the middle tab and relabels
        // the left tab.
        if (isDataCollectMode) {
            setTitle(R.string.data_manager);
            historyTab.setVisibility(View.GONE);
            feedbackTab.setText(R.string.data_collection_history);
        }
        // 请求成功，刷新列表
        EventBus.of(ApiResponse.class).register(this, new int[]{629141, 146});
    }

    @Override
    public final void onConfigurationChanged(
            Configuration newConfig) {
        // Repaints the title-bar tabs for currentPage after the base class handles the new
        // configuration, so the highlight stays on the shown page.
        super.onConfigurationChanged(newConfig);
        updateTabStyles(currentPage);
    }

    /**
     * Resets every title-bar tab to its normal background, normal text colour and non-activated
     * state, then highlights the one matching the page index. The parameter shadows the
     * currentPage field and is changed only locally. Indices beyond 2, such as an upload-log or
     * error-management page at 3 or 4, leave all tabs unhighlighted.
     */
    public final void updateTabStyles(int currentPage) {
        if (isDataCollectMode) {
            // Only two pages exist in data-collection mode and the right tab stands for page 1, so
            // a request for 2 (as sent by an offline tab click) is treated as 1; historyTab is
            // hidden in this mode and is left untouched.
            if (2 == currentPage) {
                currentPage = 1;
            }
            feedbackTab.setBackgroundResource(leftButtonBg);
            feedbackTab.setTextColor(normalTextColor);
            feedbackTab.setActivated(false);
            offlineTab.setBackgroundResource(rightButtonBg);
            offlineTab.setTextColor(normalTextColor);
            offlineTab.setActivated(false);
            switch (currentPage) {
                case 0:
                    feedbackTab.setBackgroundResource(leftButtonPressedBg);
                    feedbackTab.setTextColor(selectedTextColor);
                    feedbackTab.setActivated(true);
                    break;
                case 1:
                    offlineTab.setBackgroundResource(rightButtonPressedBg);
                    offlineTab.setTextColor(selectedTextColor);
                    offlineTab.setActivated(true);
                    break;
                default:
                    break;
            }
            return;
        }
        feedbackTab.setBackgroundResource(leftButtonBg);
        feedbackTab.setTextColor(normalTextColor);
        feedbackTab.setActivated(false);
        historyTab.setBackgroundResource(midButtonBg);
        historyTab.setTextColor(normalTextColor);
        historyTab.setActivated(false);
        offlineTab.setBackgroundResource(rightButtonBg);
        offlineTab.setTextColor(normalTextColor);
        offlineTab.setActivated(false);
        // Bold tab style also resets every typeface to normal so that only the highlighted tab
        // ends up bold.
        if (DeviceUtils.isBoldTabStyle()) {
            feedbackTab.setTypeface(Typeface.defaultFromStyle(
                    Typeface.NORMAL));
            historyTab.setTypeface(Typeface.defaultFromStyle(
                    Typeface.NORMAL));
            offlineTab.setTypeface(Typeface.defaultFromStyle(
                    Typeface.NORMAL));
        }
        switch (currentPage) {
            case 0:
                feedbackTab.setBackgroundResource(leftButtonPressedBg);
                feedbackTab.setTextColor(selectedTextColor);
                feedbackTab.setActivated(true);
                if (DeviceUtils.isBoldTabStyle()) {
                    feedbackTab.setTypeface(Typeface.defaultFromStyle(
                            Typeface.BOLD));
                }
                break;
            case 1:
                historyTab.setBackgroundResource(midButtonPressedBg);
                historyTab.setTextColor(selectedTextColor);
                historyTab.setActivated(true);
                if (DeviceUtils.isBoldTabStyle()) {
                    historyTab.setTypeface(Typeface.defaultFromStyle(
                            Typeface.BOLD));
                }
                break;
            case 2:
                offlineTab.setBackgroundResource(rightButtonPressedBg);
                offlineTab.setTextColor(selectedTextColor);
                offlineTab.setActivated(true);
                if (DeviceUtils.isBoldTabStyle()) {
                    offlineTab.setTypeface(Typeface.defaultFromStyle(
                            Typeface.BOLD));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean isBackAllowed() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Context is checked as well because the unregister goes through the same context used to
        // register.
        if (loginReceiver != null&&context!=null) {
            context.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    public final DiagSpeechCmdResult resolve(String words) {
        CoreUtils.logInfo("speechlog", "诊断反馈Activity界面--words:" + words);

        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        //点击 反馈
        if (AiuiUtil.isMatch(context.getString(com.zenmeno.core.R.string.setting_onekey_feedback_txt), words)) {
            diagSpeechCmdResult.setResult(0);
            feedbackTab.performClick();
        }
        //进入 反馈历史记录
        else if (AiuiUtil.isMatch(context.getString(R.string.diagloghistory_btn), words)) {
            diagSpeechCmdResult.setResult(0);
            historyTab.performClick();
        } else if (AiuiUtil.isMatch(context.getString(R.string.offline_feedback_manager), words)) {
            diagSpeechCmdResult.setResult(0);
            offlineTab.performClick();
        } else {
            //在各个 Fragment 里找命令
            for (int i = 0; i < fragments.size(); i++) {
                // Each entry in fragments is cast to BaseFragment, so any page added in onCreate
                // must extend it or this loop throws ClassCastException.
                BaseFragment fragment = (BaseFragment) fragments.get(i);
                String spachcmd = fragment.speechGotoModel(words);
                // A page that returns an empty string has taken the command; the loop then stops
                // without asking later pages.
                if ("".equals(spachcmd)) {
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
            return super.resolve(words);
        }
        return diagSpeechCmdResult;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Called for swipes, tab-strip taps and setCurrentItem alike, so currentPage and the
        // title-bar highlight follow every page change.
        currentPage = position;
        updateTabStyles(currentPage);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onViewClick(View view) {
        super.onViewClick(view);

    }

    @Override
    public final void onTitleRightMenuClick(int resId, View v) {
        // The menu button carries its resource id as an Integer tag under view_tag_menu; a missing
        // or non-Integer tag is ignored, and isFastClick(1500, i) returning true drops the click.
        // Exceptions are caught and printed, so a failing launch leaves the screen as it is.
        super.onTitleRightMenuClick( resId, v);
        try {
            if (v == null) {
                return;
            }
            Object tag = v.getTag(R.id.view_tag_menu);
            if (!(tag instanceof Integer)) {
                return;
            }
            int i = (int) tag;
            if (DeviceUtils.isFastClick(1500, i)) {
                return;
            }
            Intent intent = null;
            switch (i) {
                case R.drawable.select_right_top_btn_report:
                    // The report target is picked in priority order: health-report mode opens the
                    // local report fragment and returns at once; then the variant flag, the red
                    // styles, the multi-report style, and finally the single report screen with
                    // ReportCallback.
                    if (DeviceUtils.isHealthReportMode(context)) {
                        intent = new Intent(context, ReportSigleActivity.class);
                        intent.putExtra("fragment_name", LocalReportFragment.class.getName());
                        intent.putExtra("title", context.getString(R.string.health_report));
                        context.startActivity(intent);
                        return;
                    }
                    if (GDApplication.isHttm) {
                        intent = new Intent(context, ReportSigleActivity.class);
                        intent.putExtra("fragment_name", ReportCallback.class.getName());
                        intent.putExtra("title", getString(R.string.mine_myreport_title));
                    } else if (DeviceUtils.isRedReportStyle(context) || DeviceUtils.isRedTabStyle(context)) {
                        intent = new Intent(context, ReportsActivityForRed.class);
                    } else if (DeviceUtils.isMultiReportStyle() || GDApplication.useReportActivity()) {
                        intent = new Intent(context, ReportActivity.class);
                    } else {
                        intent = new Intent(context, ReportSigleActivity.class);
                        intent.putExtra("fragment_name", ReportCallback.class.getName());
                        intent.putExtra("title", getString(R.string.mine_myreport_title));
                    }
                    startActivity(intent);
                    break;
                case R.drawable.select_right_top_btn_home:
                    // Inside a MainActivity parent the parent handles home; otherwise goHome is
                    // used.
                    if (getParent() != null && getParent() instanceof MainActivity) {
                        ((MainActivity) getParent()).backToHome();
                    } else {
                        goHome();
                    }
                    break;
                // This menu entry is registered by onResume only in data-collection mode.
                case R.string.bind_reward_mine_reward:
                    intent = new Intent(this, BindRewardInfoActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setPageVisible(true) pairs with setPageVisible(false) in onPause.
        setPageVisible(true);
        if (isDataCollectMode) {
            setRightTopMenu(R.string.bind_reward_mine_reward);
        }
        // Outside the two button themes the home entry, plus the report entry unless reports are
        // hidden or only home is wanted, is set after the reward entry of data-collection mode.
        if (!(GDApplication.isTopButtonTheme||GDApplication.isMatco)) {
            if (GDApplication.isReportMenuHidden || DeviceUtils.isHomeMenuOnly(context)) {
                setRightTopMenu(R.drawable.select_right_top_btn_home);
            } else {
                setRightTopMenu(R.drawable.select_right_top_btn_report, R.drawable.select_right_top_btn_home);
            }
        }

    }

    /**
     * Rebuilds serialNos from every stored SerialInfo row, then picks a fallback serial, updates
     * the view and refreshes data. A row is kept only if it is a main, dongle or sub serial; one
     * fixed serial number is always skipped, and unbound serials are skipped when logged in and
     * the device model requires bound serials. Example: rows A (main, bound) and B (sub, unbound),
     * logged in with binding required, give serialNos [A], and with serialNo null the view shows
     * A.
     */
    public final void loadSerialNos() {
        serialNos.clear();
        List<SerialInfo> infos = DatabaseManager.getInstance(context).daoSession
                .serialInfoDao.loadAll();
        for (SerialInfo info : infos) {
            if (DeviceUtils.isMainSerialNo(info.serialNo, context)
                    || DeviceUtils.isDongleSerialNo(info.serialNo, context)
                    || DeviceUtils.isSubSerialNo(info.serialNo, context)) {
                if ("986499999999".equals(info.serialNo)) {
                    continue;
                }
                if (LoginHelper.isLoggedIn(context) && DeviceModelUtils.isBoundSerialRequired(context)
                        && !info.isBound) {
                    continue;
                }
                serialNos.add(info.serialNo);
            }
        }
        // Only a null serial is replaced; with an empty list it stays null and the view shows no
        // text.
        if (serialNo == null && !serialNos.isEmpty()) {
            serialNo = serialNos.get(0);
        }
        CoreUtils.logInfo("msp", "size: " + serialNos.size() + "  " + serialNo);
        updateSerialNoView();
        refreshFeedbackData(serialNo);
    }

    public final void refreshFeedbackData(String serialNo) {
        // Chooses between a quick refresh and a full update. If either network error code is
        // flagged, only the loading dialog is shown. Otherwise, when need_refresh is true (its
        // default) or the software table has no entry for serialNo, a soft update runs when online
        // and a car-icon update otherwise, and the loading dialog stays until onEventReceived gets
        // event 146 or 629141; in any other case the current page is refreshed at once.
        if (NetworkErrorChecker.hasError(10000)||NetworkErrorChecker.hasError(600012)) {
            SimpleLoadingDialog.showDefaultLoading(context);
            return;
        }
        boolean isNeedRefresh = PreferenceStore.getInstance(context)
                .getBoolean("need_refresh", true);
        if (isNeedRefresh || !SoftDatabase.getInstance(context).carIconDao
                .hasSoftware(serialNo)) {
            if (DeviceUtils.isNetworkConnected(this)) {
                CarIconManager.getInstance(context).updateSoft();
            } else {
                CarIconManager.getInstance(context).updateCarIcon();
            }
            // Clearing the flag sends later calls for serials that already have software down the
            // quick path.
            PreferenceStore.getInstance(context).putBoolean("need_refresh", false);
        } else {
            refreshCurrentFragment();
            return;
        }
        SimpleLoadingDialog.showDefaultLoading(context);
    }

    /**
     * Force refresh the current fragment
     */
    public final void refreshCurrentFragment() {
        // currentPage must be a valid index into fragments; only a page already attached gets
        // onResume, so a page the pager has not yet created is skipped.
        Fragment fragment = fragments.get(currentPage);
        if (fragment.isAdded()) {
            fragment.onResume();
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public final void updateSerialNoView() {
        // With more than one serial the view is styled as a drop-down, with an arrow drawn at its
        // right and clicks routed to onClick; with one or none the arrow and listener are removed,
        // so the drop-down cannot open.
        serialNoView.setText(serialNo);
        if (serialNos.size() > 1) {
            serialNoView.setTextAppearance(this,
                    DeviceUtils.getAttrResId(this, R.attr.feedback_spinner));
            Drawable dropDownDrawable = getResources().getDrawable(
                    DeviceUtils.getAttrResId(this, R.attr.feedback_spinner_drop_down_arrow));
            // setCompoundDrawables draws nothing useful without explicit bounds, so the drawable's
            // minimum size is applied first.
            dropDownDrawable.setBounds(0, 0, dropDownDrawable.getMinimumWidth(),
                    dropDownDrawable.getMinimumHeight());
            serialNoView.setCompoundDrawables(null, null, dropDownDrawable, null);
            serialNoView.setOnClickListener(this);
        } else {
            serialNoView.setCompoundDrawables(null, null, null, null);
            serialNoView.setOnClickListener(null);
        }
        if (DeviceModelUtils.isBoldTextStyle()) {
            serialNoView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The soft keyboard is hidden only when a view holds focus, since the window token comes
        // from that view; page tracking ends and setPageVisible(false) undoes the onResume call.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        PageTracker.onPageEnd(this, "FeedbackActivity");
        setPageVisible(false);
    }

    @Override
    public final void onEventReceived(Object o, int eventTypes, Object... args) {
        // Handles only the two ids registered in onCreate: the shown page reloads and the loading
        // dialog from refreshFeedbackData is dismissed.
        if (eventTypes == 146 || eventTypes == 629141) {
            refreshCurrentFragment();
            SimpleLoadingDialog.dismissLoadingDialog(context);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Tab clicks paint the highlight first and then move the pager; if the page actually
        // changes, onPageSelected repaints with the same index. The feedback and offline tabs also
        // call onResume on the page now shown, which the history tab does not.
        switch (v.getId()) {
            case R.id.tv_top_feedback:
            case R.id.tv_feedback:
                updateTabStyles(0);
                viewPager.setCurrentItem(0);
                if (fragments.get(viewPager.getCurrentItem()) != null) {
                    fragments.get(viewPager.getCurrentItem()).onResume();
                }
                break;
            case R.id.tv_top_history:
            case R.id.tv_feedback_history:
                updateTabStyles(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_top_offline:
            case R.id.tv_offline_mamager:
                updateTabStyles(2);
                // setCurrentItem clamps to the last page, so with only two pages (data-collection
                // mode, or no optional pages) item 2 becomes 1 and the page at index 1 is resumed.
                viewPager.setCurrentItem(2);
                if (fragments.get(viewPager.getCurrentItem()) != null) {
                    fragments.get(viewPager.getCurrentItem()).onResume();
                }
                break;
            case R.id.tv_serialNo:
                // The serial view only gets this listener when more than one serial exists, so
                // this guard matters only for an empty list.
                if (serialNos.size() < 1) {
                    break;
                }
                SpinnerPopup spinnerPopup = new SpinnerPopup(context);
                // The popup is as wide as the serial view, and the chosen position indexes
                // serialNos directly because the same list is passed to showAtDefault.
                spinnerPopup.width = serialNoView.getWidth();
                spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        if (position >= 0) {
                            try {
                                String newSerialNo = serialNos.get(position);
                                // Picking the serial already shown does nothing; a new serial
                                // updates the view and refreshes data, and an out-of-range
                                // position throws inside the try and is only printed.
                                if (!newSerialNo.equals(serialNo)) {
                                    serialNo = newSerialNo;
                                    updateSerialNoView();
                                    refreshFeedbackData(serialNo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
                    }
                };
                spinnerPopup.showAtDefault(serialNoView, serialNos);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back handling is tried in order: the red back style opens another activity; a non-empty
        // fragment back stack goes to the base class; then, inside a parent, variant flags choose
        // which page MainActivity switches to, each branch casting getParent() to MainActivity.
        // Any other key, or back matching none of these, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isRedBackStyle(context)) {
                DeviceUtils.launchActivity(FeedbackActivity.this, OtherActivityForRed.class, null);
                return true;
            }
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                return super.onKeyDown(keyCode, event);
            }
            if (GDApplication.isAdas1 && getParent() != null) {
                // The target class name comes from the secondary_homepage preference, with an
                // empty string when it is unset.
                String name = PreferenceStore.getInstance(this).getString("secondary_homepage", "");
                MainActivity mainActivity = (MainActivity) getParent();
                mainActivity.switchToActivity(name);
                return true;
            }
            if ((GDApplication.isHttm || GDApplication.isHttmPersonal) && getParent() != null) {
                MainActivity mainActivity = (MainActivity) getParent();
                mainActivity.switchToActivity(GDApplication.httmPersonalClassName);
                return true;
            }
            if (GDApplication.isNewHomePage && getParent() != null) {
                MainActivity mainActivity = (MainActivity) getParent();
                mainActivity.switchToActivity(HomePageActivityNew.class.getName());
                return true;
            }
            if (GDApplication.isRepairInfoHome && getParent() != null) {
                MainActivity mainActivity = (MainActivity) getParent();
                mainActivity.switchToActivity(RepairInfoActivity.class.getName());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
