package com.renvenix.x431pro.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.ComposeLayoutHelpers;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device2.ThemeUtils;
import app.im.MessageManager;
import app.locale.LocaleUtils;
import app.orderpay.HomeStatusHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import listeners.ListenerRegistry;
import common.EventBus;
import prefs.PreferenceStore;
import net.renvotor.ApiResponse;
import launch.ActivityLaunchHelper;
import tracking.PageTracker;

import java.util.Objects;

public class SecondaryHomePageActivity extends BaseActivity {
    public LinearLayout container;
    public LinearLayout mainRow;
    public LinearLayout leftColumn;
    public LinearLayout rightColumn;
    public LinearLayout rowTop;
    public LinearLayout rowMiddle;
    public LinearLayout rowBottom;
    public LinearLayout rowExtra;
    public LinearLayout rowFooter;
    public HomePageItem aiDiagItem;
    public HomePageItem localDiagItem;
    public HomePageItem upgradeItem;
    public HomePageItem specialFunctionItem;
    public HomePageItem remoteDiagItem;
    public HomePageItem feedbackItem;
    public HomePageItem historyItem;
    public HomePageItem maintenanceItem;
    public HomePageItem personalItem;
    public HomePageItem onlineServiceItem;
    public HomePageItem learnItem;
    public HomePageItem otherItem;

    public int itemMarginValue;
    public int marginTop;
    public LinearLayout.LayoutParams twoThirdsParams;
    public LinearLayout.LayoutParams oneThirdParams;
    public LinearLayout.LayoutParams fullParams;

    public Typeface titleTypeface;
    public float primaryWeight = 2.05f;
    public int gravity;
    public int labelPadding;
    public int subtitlePadding;

    public HomePagePresenter presenter;
    public HomeStatusHelper statusHelper;
    public int dp20Margin;
    public boolean onlineProgrammingEnabled;

    /**
     * @Description 初始化首页控件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LocaleUtils.applyCustomLocale(this);
        super.onCreate(savedInstanceState);
        EventBus.get(ApiResponse.class).register(this, 2456);
        onlineProgrammingEnabled = PreferenceStore.getInstance(context).getBoolean("enable_online_programming", false);
        PreferenceStore.getInstance(context).getBoolean("enable_Toolbox", false);
        PreferenceStore.getInstance(context).getBoolean("is_golo", false);
        setContentViewWithTitleText(getResources().getString(R.string.personal_infomation_diagnose), R.layout.home_page_activity, R.string.login_right);
        this.container = (LinearLayout) findViewById(com.renvenix.location.R.id.container);
        this.itemMarginValue = (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value);
        this.marginTop = (int) context.getResources().getDimension(R.dimen.home_page_margin_top);
        this.dp20Margin = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
        this.gravity = Gravity.BOTTOM;
        this.titleTypeface = Typeface.DEFAULT_BOLD;
        this.labelPadding = 15;
        this.subtitlePadding = 15;

        this.fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        this.twoThirdsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.67f);
        this.oneThirdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.333f);

        this.mainRow = new LinearLayout(context);
        this.leftColumn = new LinearLayout(context);
        this.rightColumn = new LinearLayout(context);
        this.rowTop = new LinearLayout(context);
        this.rowMiddle = new LinearLayout(context);
        this.rowBottom = new LinearLayout(context);
        this.rowExtra = new LinearLayout(context);
        this.rowFooter = new LinearLayout(context);
        this.mainRow.setOrientation(LinearLayout.HORIZONTAL);
        this.mainRow.setLayoutParams(this.twoThirdsParams);
        this.rightColumn.setOrientation(LinearLayout.VERTICAL);
        this.leftColumn.setLayoutParams(this.fullParams);
        this.rightColumn.setLayoutParams(this.oneThirdParams);
        this.rowTop.setLayoutParams(this.fullParams);
        this.rowMiddle.setLayoutParams(this.fullParams);
        this.rowBottom.setLayoutParams(this.fullParams);
        this.rowExtra.setLayoutParams(this.fullParams);
        this.rowFooter.setLayoutParams(this.fullParams);

        HomePageItem learnItem = new HomePageItem(this, new boolean[0]);
        // The learn item uses its own layout, so its views are bound here
        learnItem.context = this;
        learnItem.itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.learn_item, null);
        learnItem.titleView = (TextView) learnItem.itemView.findViewById(androidx.room.R.id.text);
        learnItem.subtitleView = (TextView) learnItem.itemView.findViewById(R.id.subtitle);
        learnItem.tipView = (TextView) learnItem.itemView.findViewById(R.id.tip_num);
        learnItem.iconView = (ImageView) learnItem.itemView.findViewById(androidx.room.R.id.icon);
        learnItem.state = learnItem.new ItemState();
        learnItem.setIconRes(R.drawable.home_page_operational_skills);
        learnItem.setTitleRes(R.string.home_learn);
        learnItem.setOnClick(new LearnDiagClickListener(this));
        this.learnItem = learnItem;
        this.aiDiagItem = new HomePageItem(this, new boolean[0]);
        this.aiDiagItem.setIconRes(R.drawable.ai_diag);
        this.aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
        this.aiDiagItem.setOnClick(new SecondaryActionClickListener(this));
        this.localDiagItem = new HomePageItem(this, new boolean[0]);
        this.localDiagItem.setIconRes(R.drawable.home_page_diag);
        this.localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        this.localDiagItem.setOnClick(new SecondaryDismissClickListener(this));
        this.upgradeItem = new HomePageItem(this, new boolean[0]);
        this.upgradeItem.setIconRes(R.drawable.home_page_upgrade_center);
        this.upgradeItem.setTitleRes(com.zenmeno.core.R.string.home_softupdate_text);
        this.upgradeItem.setOnClick(new SecondaryMenuClickListener(this));
        this.specialFunctionItem = new HomePageItem(this, new boolean[0]);
        this.specialFunctionItem.setIconRes(R.drawable.home_page_special_function);
        this.specialFunctionItem.setTitleRes(com.zenmeno.core.R.string.diagnose_reset_title);
        this.specialFunctionItem.setOnClick(new SecondaryHomeClickListener2(this));
        this.remoteDiagItem = new HomePageItem(this, new boolean[0]);
        this.remoteDiagItem.setIconRes(R.drawable.home_page_remote_diag);
        this.remoteDiagItem.setTitleRes(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
        this.remoteDiagItem.setOnClick(new SecondaryRefreshClickListener(this));
        this.feedbackItem = new HomePageItem(this, new boolean[0]);
        this.feedbackItem.setIconRes(R.drawable.home_page_diag_feedback);
        this.feedbackItem.setTitleRes(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
        this.feedbackItem.setOnClick(new SecondaryHomeClickListener3(this));
        this.historyItem = new HomePageItem(this, new boolean[0]);
        this.historyItem.setIconRes(R.drawable.home_page_diag_record);
        this.historyItem.setTitleRes(com.zenmeno.core.R.string.diagnostic_history);
        this.historyItem.setOnClick(new SecondaryHomeActionClickListener(this));
        this.maintenanceItem = new HomePageItem(this, new boolean[0]);
        this.maintenanceItem.setIconRes(R.drawable.home_page_maintenance_information);
        this.maintenanceItem.setTitleRes(R.string.home_maintance_text);
        this.maintenanceItem.setOnClick(new MaintenanceInfoClickListener(this));
        this.personalItem = new HomePageItem(this, new boolean[0]);
        this.personalItem.setIconRes(R.drawable.home_page_personal);
        this.personalItem.setTitleRes(com.zenmeno.core.R.string.personal_center);
        this.personalItem.setOnClick(new ModelSelectFragment(this));
        this.onlineServiceItem = new HomePageItem(this, new boolean[0]);
        this.onlineServiceItem.setIconRes(R.drawable.home_page_online_service);
        this.onlineServiceItem.setTitleRes(R.string.mine_customer_service_title);
        this.onlineServiceItem.setOnClick(new ScreenLayoutManager(this));
        this.otherItem = new HomePageItem(this, new boolean[0]);
        this.otherItem.setIconRes(R.drawable.home_page_other);
        this.otherItem.setTitleRes(com.zenmeno.core.R.string.other);
        this.otherItem.setOnClick(new SecondaryHomeClickListener(this));

        this.presenter = new HomePagePresenter(this);
        this.statusHelper = new HomeStatusHelper(this, this.remoteDiagItem, this.upgradeItem, null, null, this.feedbackItem);
        PreferenceStore.getInstance(context).putString("search_key", "");
        PreferenceStore.getInstance(context).putString("search_key_simulation", "");
        this.presenter.onCreateLogic();
        PreferenceStore.getInstance(context).putString("secondary_homepage", "com.renvenix.x431pro.activity.SecondaryHomePageActivity");
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (GDApplication.isAdas1) {
            ThemeUtils.saveThemeType(getParent(), 4);
            ThemeUtils.applyTheme(getParent());
            setHeadBackground(R.drawable.title_bar_bg);
        }
        clearViews();
        layoutItems();
        ActivityLaunchHelper.setHomePageActive(context, true);
        String loginState = PreferenceStore.getInstance(context).getString("login_state", "0");
        if (loginState != null && loginState.equals("1")) {
            if (!TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("user_id", ""))) {
                int count = MessageManager.getInstance(context).getUnreadCount();
                this.statusHelper.setCount(32, count);
                this.statusHelper.refresh();
            }

            int shopCount = PreferenceStore.getInstance(context).getInt("shopStatistics", 0);
            this.statusHelper.setCount(1024, shopCount);
            setTitleRightVisible(false);
        } else {
            this.statusHelper.setCount(32, 0);
            this.statusHelper.setCount(1024, 0);
            this.statusHelper.setCount(4, 0);
            setRightTopMenu(R.string.login_right);
        }
        if (AppUtils.isSpeechSupported(context)) {
            this.presenter.registerSpeechListener();
        }
        this.presenter.onResumeLogic();
    }

    @Override
    public final void onEventReceived(Object methodName, int messageType, Object... params) {
        super.onEventReceived(methodName, messageType, params);
        this.presenter.handleMessage(methodName, messageType, params);
    }

    public final void clearViews() {
        this.container.removeAllViews();
        this.mainRow.removeAllViews();
        this.leftColumn.removeAllViews();
        this.rightColumn.removeAllViews();
        this.rowTop.removeAllViews();
        this.rowMiddle.removeAllViews();
        this.rowBottom.removeAllViews();
        this.rowExtra.removeAllViews();
        this.rowFooter.removeAllViews();
    }

    public final void layoutItems() {
        switch (getResources().getConfiguration().orientation) {
            case 1:
                this.aiDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width_port), this.itemMarginValue);
                this.aiDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.aiDiagItem, this.dp20Margin, this.rowTop);
                this.localDiagItem.setWeightMargin(1.0f, this.itemMarginValue);
                this.localDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.localDiagItem, this.dp20Margin, this.rowTop);
                this.upgradeItem.setWeightMargin(1.0f, this.itemMarginValue);
                this.upgradeItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.upgradeItem, this.dp20Margin, this.rowMiddle);
                this.specialFunctionItem.setWeightMargin(1.0f, this.itemMarginValue);
                this.specialFunctionItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.specialFunctionItem, this.dp20Margin, this.rowMiddle);
                this.remoteDiagItem.setWeightMargin(1.0f, this.itemMarginValue);
                this.remoteDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.remoteDiagItem, this.dp20Margin, this.rowMiddle);
                this.feedbackItem.setWeightMargin(1.0f, this.itemMarginValue);
                this.feedbackItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.feedbackItem, this.dp20Margin, this.rowBottom);
                this.historyItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height_port), this.itemMarginValue);
                this.historyItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(this.historyItem, this.dp20Margin, this.rowBottom);
                HomePageItem learnItem3 = this.learnItem;
                learnItem3.setWeightMargin(1.0f, this.itemMarginValue);
                learnItem3.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(learnItem3, this.dp20Margin, this.rowBottom);
                HomePageItem learnItem4 = new HomePageItem(this, false);
                learnItem4.setWeightMargin(1.0f, this.itemMarginValue);
                learnItem4.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(learnItem4, this.dp20Margin, this.rowExtra);
                HomePageItem learnItem5 = new HomePageItem(this, false);
                learnItem5.setWeightMargin(1.0f, this.itemMarginValue);
                learnItem5.setTitleStyle(this.gravity, this.titleTypeface, 0);
                ComposeLayoutHelpers.addViewWithIndex(learnItem5, this.dp20Margin, this.rowFooter);
                this.container.addView(this.rowTop);
                this.container.addView(this.rowMiddle);
                this.container.addView(this.rowBottom);
                this.container.addView(this.rowExtra);
                this.container.addView(this.rowFooter);
                return;
            case 2:
                LinearLayout rowBottomPort;
                HomePageItem lastPortItem;
                if (!AppUtils.isOnlineServiceSupported() || !PreferenceStore.getInstance(context).getBoolean("enable_home_page_online_service", false)) {
                    this.aiDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width), this.itemMarginValue);
                    this.aiDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.aiDiagItem, this.marginTop, this.rowTop);
                    this.localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height), this.itemMarginValue);
                    this.localDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.localDiagItem, this.marginTop, this.rowTop);
                    this.upgradeItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.upgradeItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.upgradeItem, this.marginTop, this.rowMiddle);
                    this.historyItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.historyItem.setTitleStyle(gravity, titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(historyItem, marginTop, rowMiddle);
                    this.specialFunctionItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.specialFunctionItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.specialFunctionItem, this.marginTop, this.rowMiddle);
                    this.remoteDiagItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.remoteDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.remoteDiagItem, this.marginTop, this.rowMiddle);
                    this.feedbackItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.feedbackItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.feedbackItem, this.marginTop, this.rowMiddle);
                    this.maintenanceItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.maintenanceItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.maintenanceItem, this.marginTop, this.rowBottom);
                    rowBottomPort = this.rowBottom;
                    lastPortItem = this.personalItem;
                    lastPortItem.setWeightMargin(1.0f, this.itemMarginValue);
                    lastPortItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(lastPortItem, this.marginTop, rowBottomPort);
                    HomePageItem otherItemPort = this.otherItem;
                    otherItemPort.setWeightMargin(1.0f, this.itemMarginValue);
                    otherItemPort.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(otherItemPort, this.marginTop, this.rowBottom);
                    this.container.addView(this.rowTop);
                    this.container.addView(this.rowMiddle);
                    this.container.addView(this.rowBottom);
                }else if(!onlineProgrammingEnabled){
                    this.aiDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width), this.itemMarginValue);
                    this.aiDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.aiDiagItem, this.marginTop, this.rowTop);
                    this.localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height), this.itemMarginValue);
                    this.localDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    localDiagItem.setIconPadding(marginTop);
                    rowTop.addView(localDiagItem.getItemView());
                    this.upgradeItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.upgradeItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.upgradeItem, this.marginTop, this.rowMiddle);
                    this.historyItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.historyItem.setTitleStyle(gravity, titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(historyItem, marginTop, rowMiddle);
                    this.specialFunctionItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.specialFunctionItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.specialFunctionItem, this.marginTop, this.rowMiddle);
                    this.remoteDiagItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.remoteDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.remoteDiagItem, this.marginTop, this.rowMiddle);
                    this.feedbackItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.feedbackItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.feedbackItem, this.marginTop, this.rowMiddle);
                    this.maintenanceItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.maintenanceItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.maintenanceItem, this.marginTop, this.rowBottom);
                    this.personalItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.personalItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.personalItem, this.marginTop, this.rowBottom);
                    rowBottomPort = this.rowBottom;
                    lastPortItem = this.onlineServiceItem;
                    lastPortItem.setWeightMargin(1.0f, this.itemMarginValue);
                    lastPortItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(lastPortItem, this.marginTop, rowBottomPort);
                    HomePageItem onlineServiceItem4 = this.otherItem;
                    onlineServiceItem4.setWeightMargin(1.0f, this.itemMarginValue);
                    onlineServiceItem4.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(onlineServiceItem4, this.marginTop, this.rowBottom);
                    this.container.addView(this.rowTop);
                    this.container.addView(this.rowMiddle);
                    this.container.addView(this.rowBottom);
                }else {
                    this.aiDiagItem.setWeightMargin(this.primaryWeight, this.itemMarginValue);
                    this.aiDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.aiDiagItem, this.marginTop, this.rowTop);
                    this.localDiagItem.setWeightMargin(primaryWeight, itemMarginValue);
                    this.localDiagItem.setTitleStyle(gravity, titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(localDiagItem, marginTop, rowTop);
                    specialFunctionItem.setWeightMargin(1.0f, itemMarginValue);
                    specialFunctionItem.setTitleStyle(gravity, titleTypeface, 0);
                    specialFunctionItem.setIconPadding(marginTop);
                    rowTop.addView(specialFunctionItem.getItemView());
                    this.upgradeItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.upgradeItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.upgradeItem, this.marginTop, this.rowMiddle);
                    this.historyItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.historyItem.setTitleStyle(gravity, titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(historyItem, marginTop, rowMiddle);
                    this.specialFunctionItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.specialFunctionItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.specialFunctionItem, this.marginTop, this.rowMiddle);
                    this.remoteDiagItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.remoteDiagItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.remoteDiagItem, this.marginTop, this.rowMiddle);
                    this.feedbackItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.feedbackItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.feedbackItem, this.marginTop, this.rowMiddle);
                    this.maintenanceItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.maintenanceItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.maintenanceItem, this.marginTop, this.rowBottom);
                    this.personalItem.setWeightMargin(1.0f, this.itemMarginValue);
                    this.personalItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(this.personalItem, this.marginTop, this.rowBottom);
                    rowBottomPort = this.rowBottom;
                    lastPortItem = this.onlineServiceItem;
                    lastPortItem.setWeightMargin(1.0f, this.itemMarginValue);
                    lastPortItem.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(lastPortItem, this.marginTop, rowBottomPort);
                    HomePageItem onlineServiceItem4 = this.otherItem;
                    onlineServiceItem4.setWeightMargin(1.0f, this.itemMarginValue);
                    onlineServiceItem4.setTitleStyle(this.gravity, this.titleTypeface, 0);
                    ComposeLayoutHelpers.addViewWithIndex(onlineServiceItem4, this.marginTop, this.rowBottom);
                    this.container.addView(this.rowTop);
                    this.container.addView(this.rowMiddle);
                    this.container.addView(this.rowBottom);
                }


                return;
            default:
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearViews();
        layoutItems();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(this.presenter);
        this.statusHelper.release();
        this.presenter.unregisterConnectionReceiver();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 4:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.presenter.handleBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onTitleRightMenuClick(int menu, View menuItem) {
        super.onTitleRightMenuClick(menu, menuItem);
        if (menu == 0) {
            this.presenter.checkPermission();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActivityLaunchHelper.setHomePageActive(context, false);
        PageTracker.onPageEnd(this, "HomePageActivityNew");
        this.presenter.openHomePageOther();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Objects.requireNonNull(this.presenter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Objects.requireNonNull(this.presenter);
    }
}
