/*
 * Builds the help menu. Each entry is a row whose visibility depends on the edition, on locally
 * stored documents and on which companion tool packages are installed, and whose click opens a
 * manual, web page or sub-screen through onClick. A PageTracker listener, added in
 * onActivityCreated and removed in onDestroy under the class name, marks the row whose id equals
 * the tracker state as activated. Voice commands reach speechCMD, which finds a visible row whose
 * label matches and clicks it, so they take the same path and analytics as taps. Sub-screens open
 * through replaceFragment, which clears the back stack first.
 */
package norbevo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.b.OutlinedHelpers;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import analytics.AnalyticsReporter;
import com.renvenix.x431pro.utils.StringUtils;
import app.manual.ManualHelper;
import app.diagnose.ui.PageTracker;
import app.settings.AboutFragment;
import app.tools.ToolLauncher;
import app.ui2.VehicleOperationInfoFragment;
import prefs.PreferenceStore;
import app.device2.LoginHelper;
import app.device2.StateNotifier;
import app.speech.AiuiUtil;
import json.JsonUtils2;
import toast.ToastUtils;
import app.orderpay.Analytics;
import diag.menu.DiagSpeechCmdResult;

/**
 * Every row uses this fragment as its click listener, and each TextView field is the label a voice
 * command is matched against.
 */
public class HelpFragment extends BaseFragment implements View.OnClickListener {
    /* 常见问题解答 */
    public View faqView;
    public View quickStartView;
    /* 用户手册 */
    public View userManualView;
    public View o2UserManualView;
    public View s2UserManualView;
    public View bst360UserManualView;
    public View xprog3InfoView;
    public View trainingVideosView;
    public View vehicleCoverageView;
    public View customServiceView;
    /* 关于 */
    public View aboutView;
    /**
     * customServiceTitle lives in the activity's view tree, not in mContentView, and its text
     * depends on the edition.
     */
    public MarqueeScrollView customServiceTitle;
    /**
     * These labels are read only by speechCMD, to match spoken text against each row.
     */
    public TextView vehicleCoverageText, trainVideosText, faqText, quickStartText, userManualText, o2UserManualText,
            s2UserManualText, bst360UserManualText, prog3InfoText, aboutText;

    @Override
    public String getFragmentTitle() {
        // A combined help menu or the dealer edition builds the title from the manual tab text
        // followed by "&"; OutlinedHelpers.appendString receives that and mine_help_title.
        if (!AppUtils.isCombinedHelpMenu(mContext) && !AppUtils.isDealerEdition()) {
            return getString(R.string.help);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(mContext.getString(R.string.home_tab_manual));
            sb.append("&");
            return OutlinedHelpers.appendString(mContext, R.string.mine_help_title, sb);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        customServiceView = mContentView.findViewById(R.id.ll_custom_service);
        // Looked up through getActivity() because this title belongs to the activity layout; the
        // edition checks below are tried in order, and when none matches the layout's own text
        // stays.
        customServiceTitle = getActivity().findViewById(R.id.t_custom_service);
        customServiceView.setOnClickListener(this);
        if (AppUtils.isAppFlavor("asTech_AIO_Audatex_APP")) {
            customServiceTitle.setText(R.string.customer_service);
        } else if (GDApplication.isPartnerEdition) {
            customServiceTitle.setText(R.string.launch_teach_as_tech);
        } else if (AppUtils.isDealerEdition()) {
            customServiceTitle.setText(R.string.dl_customer_service);
        }

        vehicleCoverageView = mContentView.findViewById(R.id.ll_vehicle_coverage);

        vehicleCoverageView.setOnClickListener(this);

        // Coverage is hidden when coverage is disabled or the edition is dealer, and the
        // combined-menu block further down can hide it as well.
        if (AppUtils.isCoverageHidden() || AppUtils.isDealerEdition()) {
            vehicleCoverageView.setVisibility(View.GONE);
        }
        trainingVideosView = mContentView.findViewById(R.id.ll_training_videos);
        trainingVideosView.setOnClickListener(this);

        faqView = mContentView.findViewById(R.id.ll_faq);
        faqView.setOnClickListener(this);
        // FAQ shows only when a local document with the "FAQ_" file name prefix exists; the
        // partner and dealer blocks below can still hide it.
        if (ManualHelper.hasLocalDocument(mContext, "FAQ_")) {
            faqView.setVisibility(View.VISIBLE);
        } else {
            faqView.setVisibility(View.GONE);
        }

        quickStartView = mContentView.findViewById(R.id.ll_quick_start);
        quickStartView.setOnClickListener(this);
        // Quick start shows when a local document exists or any ERP check holds; for example, with
        // no local file on a non-dealer ERP quick-start device the row stays visible and onClick
        // loads the ERP document.
        if (!ManualHelper.hasLocalDocument(mContext, "quickstart_") && !AppUtils.isErpManualEdition() &&
                !AppUtils.isErpManualDevice(mContext) && !AppUtils.isErpQuickStartDevice(mContext)) {
            quickStartView.setVisibility(View.GONE);
        } else {
            quickStartView.setVisibility(View.VISIBLE);
        }

        userManualView = mContentView.findViewById(R.id.ll_user_manual);
        userManualView.setOnClickListener(this);
        // Visibility depends only on a local "user_manual_" file, even on ERP editions or devices,
        // where onClick loads the ERP document instead.
        if (ManualHelper.hasLocalDocument(mContext, "user_manual_")) {
            userManualView.setVisibility(View.VISIBLE);
        } else {
            userManualView.setVisibility(View.GONE);
        }
        o2UserManualView = mContentView.findViewById(R.id.ll_o2_1_user_manual);
        o2UserManualView.setOnClickListener(this);
        s2UserManualView = mContentView.findViewById(R.id.ll_s2_2_user_manual);
        s2UserManualView.setOnClickListener(this);
        bst360UserManualView = mContentView.findViewById(R.id.ll_bst360_user_manual);
        bst360UserManualView.setOnClickListener(this);
        xprog3InfoView = mContentView.findViewById(R.id.ll_xprog3_operation_info);
        xprog3InfoView.setOnClickListener(this);

        aboutView = mContentView.findViewById(R.id.ll_about);
        aboutView.setOnClickListener(this);
        // The tool list is fetched each time the view is built; both keys read next must be
        // present, since getPkgeName is called on the lookup result directly.
        toolDataInfos = ToolLauncher.getInstance().getTools(mContext);
        String prog3PkName = toolDataInfos.get(25165824).getPkgeName();
        String s2PkName = toolDataInfos.get(6291456).getPkgeName();
        // Manual entries are only shown for tools that are present on the device
        packageEnabledMap = (HashMap) AppUtils.getInstalledStates(mContext, prog3PkName, s2PkName,
                "com.renvenix.bst360");
        // A package missing from the map counts as not installed; the null check has to come
        // before the boolean cast, which would throw on a null value. The O2 row follows
        // prog3PkName.
        if (packageEnabledMap.get(prog3PkName) != null && (boolean)packageEnabledMap.get(prog3PkName)) {
            o2UserManualView.setVisibility(View.VISIBLE);
        } else {
            o2UserManualView.setVisibility(View.GONE);
        }
        if (packageEnabledMap.get(s2PkName) != null && (boolean)packageEnabledMap.get(s2PkName)) {
            s2UserManualView.setVisibility(View.VISIBLE);
        } else {
            s2UserManualView.setVisibility(View.GONE);
        }
        if (packageEnabledMap.get("com.renvenix.bst360") != null && (boolean)packageEnabledMap.get("com.renvenix.bst360")) {
            bst360UserManualView.setVisibility(View.VISIBLE);
        } else {
            bst360UserManualView.setVisibility(View.GONE);
        }
        // The partner, combined-menu and dealer blocks only hide rows, so running after the
        // document and package checks they override them: a row shown above is hidden if any block
        // lists it. Quick start, user manual and customer service are not touched by these blocks,
        // and the PROG 3 row's visibility is set only here.
        if (GDApplication.isPartnerEdition) {
            trainingVideosView.setVisibility(View.GONE);
            faqView.setVisibility(View.GONE);
            o2UserManualView.setVisibility(View.GONE);
            bst360UserManualView.setVisibility(View.GONE);
            xprog3InfoView.setVisibility(View.GONE);
        }
        if (AppUtils.isCombinedHelpMenu(mContext)) {
            // 去除help的不需要页面
            vehicleCoverageView.setVisibility(View.GONE);
            o2UserManualView.setVisibility(View.GONE);
            bst360UserManualView.setVisibility(View.GONE);
            xprog3InfoView.setVisibility(View.GONE);
            s2UserManualView.setVisibility(View.GONE);
            aboutView.setVisibility(View.GONE);
        }
        if (AppUtils.isDealerEdition()) {
            // 去除help的不需要页面
            trainingVideosView.setVisibility(View.GONE);
            s2UserManualView.setVisibility(View.GONE);
            bst360UserManualView.setVisibility(View.GONE);
            xprog3InfoView.setVisibility(View.GONE);
            aboutView.setVisibility(View.GONE);
            faqView.setVisibility(View.GONE);
        }


        // Labels are looked up after visibility is settled; speechCMD skips rows that are not
        // visible even when the label matches.
        vehicleCoverageText = mContentView.findViewById(R.id.tv_vehicle_coverage);
        trainVideosText = mContentView.findViewById(R.id.tv_train_videos);
        faqText = mContentView.findViewById(R.id.tv_faq);
        quickStartText = mContentView.findViewById(R.id.tv_quick_start);
        userManualText = mContentView.findViewById(R.id.tv_user_manual);
        o2UserManualText = mContentView.findViewById(R.id.tv_o2_1_user_manual);
        s2UserManualText = mContentView.findViewById(R.id.tv_s2_2_user_manual);
        bst360UserManualText = mContentView.findViewById(R.id.tv_bst360_user_manual);
        prog3InfoText = mContentView.findViewById(R.id.tv_prog3_operate_info);
        aboutText = mContentView.findViewById(R.id.tv_about);

        // Highlights the entry that belongs to the selected item
        PageTracker.getInstance().addListener(new StateNotifier.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // The ids compared here are all different, so at most one row is active at a time,
                // and a state outside them (0, as set in onConfigurationChanged) deactivates every
                // row.
                setViewActivated(customServiceView, state == 56);
                setViewActivated(vehicleCoverageView, state == 57);
                setViewActivated(trainingVideosView, state == 58);
                setViewActivated(faqView, state == 59);
                setViewActivated(quickStartView, state == 60);
                setViewActivated(userManualView, state == 61);
                setViewActivated(o2UserManualView, state == 62);
                setViewActivated(s2UserManualView, state == 63);
                setViewActivated(bst360UserManualView, state == 64);
                setViewActivated(xprog3InfoView, state == 65);
                setViewActivated(aboutView, state == 20);
            }
        }, HelpFragment.class.getName());


        // A voice command can arrive in the arguments, but it runs only when speech is enabled,
        // selectItemId differs from its -1 default and speechCmd is non-empty. The tracker state
        // is set first, so the matching row is highlighted before speechCMD clicks a row.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int selectItemId = bundle.getInt("selectItemId", -1);
            String speechCmd = bundle.getString("speechCmd", "");
            if (AppUtils.isSpeechEnabled(mContext) && selectItemId != -1 && !JsonUtils2.isEmpty(speechCmd)) {
                PageTracker.getInstance().setState(selectItemId);
                speechCMD(speechCmd);
            }
        }
    }

    /**
     * Filled in onActivityCreated from ToolLauncher and keyed by tool id.
     */
    public SparseArray<ToolBaseDataInfo> toolDataInfos;
    /**
     * Maps a package name to an installed flag from AppUtils.getInstalledStates; the map is
     * untyped, so each value is cast to boolean when read.
     */
    public HashMap packageEnabledMap;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path calls trackViewOnClick exactly once, either just before an early return or at
        // the end of the method.
        Analytics analytics;
        switch (v.getId()) {
            case R.id.ll_custom_service:
                // Partner edition opens the web contact page and other editions the native contact
                // screen; both report selection 56.
                replaceFragment((GDApplication.isPartnerEdition ?
                        PartnerContactFragment.class : CustomerServiceFragment.class).getName(), 1);
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "Vendor Customer Service");
                AnalyticsReporter.trackFuncClick("Customer_Service", "", 3);
                break;

            case R.id.ll_vehicle_coverage:
                // Coverage needs network, then a passed login check, then a serial number. Only
                // full success breaks to the shared tracking call at the end, and every other
                // outcome tracks and returns at the end of this case.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.network);
                } else {
                    if (!LoginHelper.requireLogin(mContext, 1)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (AppUtils.hasSerialNumber(mContext)) {
                        replaceFragment(TestCarModelFragment.class.getName(), 1);
                        analytics = Analytics.AnalyticsHolder.INSTANCE;
                        android.support.v4.media.MediaHelper.trackClick(mContext, analytics, "可测车型", "Vehicle Coverage", "", 2);
                        break;
                    }
                    ToastUtils.show(mContext, R.string.serial_empty);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            case R.id.ll_quick_start:
                // Because && binds tighter than ||, a dealer edition always opens the local file,
                // while other editions open it only when no ERP check holds; a non-dealer ERP
                // quick-start device therefore takes the ERP branch.
                if (AppUtils.isDealerEdition() || !AppUtils.isErpManualEdition() && !AppUtils.isErpManualDevice(mContext)
                        && !AppUtils.isErpQuickStartDevice(mContext)) {
                    openManual("quickstart_", getString(R.string.help_quick_start), 60);
                } else {
                    // 显示erp中编码文件
                    ManualHelper.loadErpDocument(getActivity(),
                            "QuickStartGuide", getString(R.string.help_quick_start),
                            true, 60);
                }
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "\u5feb\u901f\u5165\u95e8");
                AnalyticsReporter.trackFuncClick("Quick Start", "", 3);
                break;

            case R.id.ll_faq:
                openManual("FAQ_", getString(R.string.help_common_question_answer), 59);
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "\u5e38\u89c1\u95ee\u9898\u89e3\u7b54");
                AnalyticsReporter.trackFuncClick("site_faq", "", 3);
                break;

            case R.id.ll_user_manual:
                // Unlike quick start, this choice ignores both the dealer check and the
                // quick-start device check.
                if (AppUtils.isErpManualEdition() || AppUtils.isErpManualDevice(mContext)
                ) {
                    ManualHelper.loadErpDocument(getActivity(),
                            "UserManual", getString(R.string.help_user_manual),
                            true, 61);
                } else {
                    openManual("user_manual_", getString(R.string.help_user_manual), 61);
                }
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "\u7528\u6237\u624b\u518c");
                AnalyticsReporter.trackFuncClick("User Manual", "", 3);
                break;

            case R.id.ll_o2_1_user_manual:
                openManual("o2_1_user_manual_", getString(R.string.help_o2_1_user_manual), 62);
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "O2-1 User Manual");
                AnalyticsReporter.trackFuncClick("UserManual_O2_1_EN", "", 3);
                break;

            case R.id.ll_s2_2_user_manual:
                openManual("s2_2_user_manual_", getString(R.string.help_s2_2_user_manual), 63);
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "S2-2 User Manual");
                AnalyticsReporter.trackFuncClick("UserManual_s2_2_EN", "", 3);
                break;
            case R.id.ll_bst360_user_manual:
                openManual("bst360_user_manual_", getString(R.string.bst360_user_manual), 64);
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "360\u7535\u74f6\u5939");
                AnalyticsReporter.trackFuncClick("UserManual_BST360_EN", "", 3);
                break;

            case R.id.ll_training_videos:
                // The video address is picked in order: user channel first, then site video users
                // (with uid, token, app and access token passed as parameters), then the default
                // channel. customUrl is a static field, and it is set before replaceFragment opens
                // TrainVideoWebFragment.
                if (AppUtils.useUserChannelVideos(mContext)) {
                    TrainVideoWebFragment.customUrl = "https://videos.vendor.example/user/training";
                } else if (AppUtils.isSiteVideoUser(mContext)) {
                    TrainVideoWebFragment.customUrl = NetworkUtils.UrlBuilder.build(false, "https://v.vendor.example/",
                            "uid", PreferenceStore.getInstance(mContext).getString("user_id"),
                            "token", LoginHelper.getToken(),
                            "app", "all",
                            "access_token", LoginHelper.getAccessToken2());
                } else {
                    TrainVideoWebFragment.customUrl = "https://videos.vendor.example/channel/training";
                }
                // Site video users get a login check, and the fragment opens only if it passes.
                if (AppUtils.isSiteVideoUser(mContext)) {
                    if (!LoginHelper.requireLogin(mContext, 1)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                replaceFragment(TrainVideoWebFragment.class.getName(), 1);

                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "\u57f9\u8bad\u89c6\u9891");
                AnalyticsReporter.trackFuncClick("training_videos", "", 3);
                break;

            case R.id.ll_xprog3_operation_info:
                replaceFragment(VehicleOperationInfoFragment.class.getName(), 1);
                analytics = Analytics.AnalyticsHolder.INSTANCE;
                android.support.v4.media.MediaHelper.trackClick(mContext, analytics, "X-431 PROG 3 Operation Info", "X-431 PROG 3 Operation Info", "", 3);
                break;

            case R.id.ll_about:
                replaceFragment(AboutFragment.class.getName(), 1);
                Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getAnalyticsId(mContext), "\u5173\u4e8e");
                AnalyticsReporter.trackFuncClick("About", "", 3);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 输入语音控制
     *
     * @param cmdText 语音指令
     */
    @Override
    public DiagSpeechCmdResult speechCMD(String cmdText) {
        // The result is created with code 0 and returned as is after a click; a command matching
        // no row goes to the base class instead.
        DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);
        View view = null;
        // The checks run in this fixed order and the first label matching a visible row wins, so
        // when two labels match, the one tested earlier here is clicked.
        if (AiuiUtil.textMatches(cmdText, customServiceTitle) && AiuiUtil.isVisible(customServiceView)) {
            view = customServiceView;
        } else if (AiuiUtil.textMatches(cmdText, aboutText) && AiuiUtil.isVisible(aboutView)) {
            view = aboutView;
        } else if (AiuiUtil.textMatches(cmdText, faqText) && AiuiUtil.isVisible(faqView)) {
            view = faqView;
        } else if (AiuiUtil.textMatches(cmdText, quickStartText) && AiuiUtil.isVisible(quickStartView)) {
            view = quickStartView;
        } else if (AiuiUtil.textMatches(cmdText, bst360UserManualText) && AiuiUtil.isVisible(bst360UserManualView)) {
            view = bst360UserManualView;
        } else if (AiuiUtil.textMatches(cmdText, vehicleCoverageText) && AiuiUtil.isVisible(vehicleCoverageView)) {
            view = vehicleCoverageView;
        } else if (AiuiUtil.textMatches(cmdText, trainVideosText) && AiuiUtil.isVisible(trainingVideosView)) {
            view = trainingVideosView;
        } else if (AiuiUtil.textMatches(cmdText, userManualText) && AiuiUtil.isVisible(userManualView)) {
            view = userManualView;
        } else if (AiuiUtil.textMatches(cmdText, o2UserManualText) && AiuiUtil.isVisible(o2UserManualView)) {
            view = o2UserManualView;
        } else if (AiuiUtil.textMatches(cmdText, s2UserManualText) && AiuiUtil.isVisible(s2UserManualView)) {
            view = s2UserManualView;
        } else if (AiuiUtil.textMatches(cmdText, prog3InfoText) && AiuiUtil.isVisible(xprog3InfoView)) {
            view = xprog3InfoView;
        } else {
            return super.speechCMD(cmdText);
        }
        // performClick goes through onClick, so a voice command gets the same network, login and
        // edition checks, navigation and analytics as a tap.
        view.performClick();
        return result;
    }

    public void setViewActivated(View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    /**
     * 在应用内打开PDF手册
     *
     * @param prefix       文件名前缀
     * @param title        手册名称
     * @param fromSelectId 来源
     */
    public void openManual(String prefix, String title, int fromSelectId) {
        // The host activity is cast to MutiActivity without a check, so this needs that activity.
        // The opener follows the stored PDF view preference, and fromSelectId is the row id passed
        // on to the result dialog.
        MutiActivity activity = (MutiActivity) getActivity();
        ManualHelper.createOpener(activity, ManualHelper.getPdfViewPreference(activity))
                .showResultDialog(activity, prefix, title, fromSelectId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In a compact layout the current tracker state is replayed and the title changes to the
        // about text; otherwise the state becomes 0, which matches no row id in the listener, so
        // every row is deactivated.
        if (StringUtils.isCompactLayout(mContext)) {
            PageTracker.getInstance().reapplyState();
            setTitle(R.string.setting_about_txt);
        } else {
            int selectTab = 0;
            PageTracker.getInstance().setState(selectTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same class-name key that onActivityCreated passed to addListener.
        PageTracker.getInstance().removeListener(HelpFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void replaceFragment(String backStackName, int selectItem) {
        // When the back stack has entries, all of them are popped inclusively first, so a
        // sub-screen replaces the previous one instead of stacking on it. The new fragment then
        // gets an empty Bundle, and afterwards the activity refreshes its panel layout.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(backStackName, new Bundle(), false);
        ((MutiActivity) getActivity()).updatePanelLayout();
    }
}
