/*
 * Base screen for most of the app's activities. It builds a shared title bar (left, middle and
 * right areas) and a bottom button bar around a ViewFlipper content area, and routes their clicks
 * to overridable callbacks and listener fields. onCreate must run first: it inflates the base
 * layout chosen by getLayoutType, looks up the title and bottom layouts, creates the
 * SessionController button factory and registers the DiagnoseEvent listener and the broadcast
 * receiver that onDestroy unregisters. Screens then call initContent (through
 * setContentViewWithTitle and its variants), setBottomMenus and setRightTopMenu, and the bottom
 * buttons held in bottomButtons are laid out again by layoutBottomButtons after every visibility,
 * window-size or configuration change. The static windowPercent, shared by every instance, snaps
 * the window width to 100, 67, 50 or 33 percent and steers both bars in multi-window mode.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.renvenix.im.IMActivity;
import com.renvenix.im.NewIMActivity;
import com.renvenix.vtncae.aiui.BaseAIUIManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.data.ReportUSAActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CommonlyUsedSelectActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.login.FindPasswordActivity;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;
import com.renvenix.x431pro.activity.setting.DiagLogHistoryDetailActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.activity.tools.ToolBoxActivity;
import com.renvenix.x431pro.activity.tools.ToolBoxSoftActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PopMenuItemClickListener;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.widget.AnnouncementView;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.zenmeno.adlibrary.nativ.NativeADDataRef;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import account.AccountManager;
import analytics.AnalyticsReporter;
import appconfig.AdDataHolder;
import app.device2.DeviceModelUtils;
import app.device2.DrawerPanelController;
import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import bundle.BundleBuilder;
import app.common.CarInfo;
import common.DensityUtils;
import common.EventBus;
import common.EventListener;
import common.ViewClickHelper;
import compat.Base64Utils;
import device.DeviceChecks;
import app.diag.DiagnoseFlowManager;
import diagnose.ExitDiagnoseConfirmListener;
import diagnose.StoreInfoCallback;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.inspection.OrderQueryTask;
import events.DiagnoseEvent;
import app.diagnose.web.ContactDealerFragment;
import app.diagnose.web.NormalWebFragment;
import helper.AppHelper;
import app.http.RequestException;
import app.im.MessageManager;
import intents.ActivityNameFormatter;
import launch.ActivityLaunchHelper;
import app.orderpay.Analytics;
import app.orderpay.IndexedViewActionListener;
import app.orderpay.IndexedViewClickListener;
import listener.PointerScrollListener;
import listener.TitleBarListeners;
import listener.WindowModeListener;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import menu.PopMenuItem;
import multiwindow.MultiWindowHost;
import multiwindow.OnSizeChangeListener;
import prefs.ActivityStack;
import prefs.PreferenceStore;
import projection.ProjectionController;
import record.ScreenRecorder;
import app.elnorel.DiagnoseReport;
import request.AsyncCallback;
import request.RequestManager;
import result.ActivityResultHandler;
import result.FragmentHost;
import screen.ScreenAdapter;
import speech.SpeechCommandHandler;
import diag.menu.DiagSpeechCmdResult;
import speech2.SpeechCmdController;
import state.DiagState;
import config.AppConfig;
import common.ActivityUtils;
import text.StringFormatter;
import toast.ToastUtils;
import config.ConfigStore;
import user.UserInfo;
import app.speech.AiuiUtil;
import app.speech.SpeechManager;
import web.WebIntroFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends SuperActivity implements AsyncCallback, View.OnClickListener, EventListener,
        MultiWindowHost, SpeechCommandHandler {
    /**
     * Set while a download runs. While it is true, the left title button, the spoken home command
     * and onViewClick only show the download-exit toast instead of leaving the page. Being static,
     * one screen's download blocks navigation on every screen.
     */
    public static boolean downloading;
    public static boolean startupDone;
    /**
     * Window width share written by updateWindowPercent and read through getWindowPercent and
     * isInMultiWindowMode. It is always one of 100, 67, 50 or 33 once updateWindowPercent has run.
     * It is static, so all BaseActivity instances share the last value any of them stored.
     */
    public static int windowPercent = 100;
    /**
     * Time in milliseconds of the last click that isRapidClick accepted. It is static, so the
     * one-second gate is shared by every screen and every listener that calls isRapidClick.
     */
    public static long lastClickTime;
    public RelativeLayout titleLayout;
    public LinearLayout titleRightLayout;
    /**
     * String id of the last title passed to setTitle. Nothing else in this class reads it back.
     */
    public int titleResId;
    public LinearLayout titleRightLayoutPlus;
    public LinearLayout bottomRightLayout;
    public LinearLayout bottomTopLayout;
    public LinearLayout titleLeftLayout;
    /**
     * Records whether the last setBottomLayoutVisibility call asked for VISIBLE, even when a
     * diagnosis rule kept the bar hidden. restoreBottomLayout uses it to decide whether the bar
     * may come back.
     */
    public boolean bottomVisibleFlag;
    public LinearLayout bottomLayout;
    public LinearLayout popMenuMainLayout;
    public LinearLayout bottomLeftLayout;
    /**
     * Pop-up menu that setRightTopMenu builds in compact style from the right title entries.
     * onDestroy dismisses it so it is not left showing once the activity ends.
     */
    public Dialog titleRightPopDialog;
    /**
     * The title view that setTitleText placed last. The next setTitleText call hides and removes
     * it from titleLayout before placing the new one.
     */
    public View titleMiddleView;
    /**
     * Extra view in the title set by resetTitleMiddleMenu and its variants. While it is visible,
     * setTitleText hides the title text so the two do not overlap.
     */
    public View titleMiddleMenuView;
    public float prevSize;
    /**
     * Custom right view set by setRightMenuView. While it is non-null, updateTitleButtonsLayout
     * leaves the right buttons' sizes alone. setTitleRightButtons clears it when it rebuilds the
     * area.
     */
    public View titleRightMenuView;
    public float prevHeight;
    /**
     * Creates the title and bottom buttons. Its compactMode is kept equal to multiWindowMode by
     * onCreate, updateWindowPercent and the window-change broadcast.
     */
    public SessionController buttonFactory;
    public Timer refreshTimer;
    public LayoutInflater inflater;
    public boolean menuBuilding;
    /**
     * Receives bottom button clicks from onBottomMenuClick, with the button's position in
     * bottomButtons as the index.
     */
    public IndexedViewClickListener menuClickListener;
    /**
     * Receives right title button clicks from onTitleRightMenuClick. onCreate installs a default
     * that handles only the home menu ids. setActionListener and setRightButtons replace it.
     */
    public IndexedViewActionListener actionListener;
    /**
     * Told about window share changes by updateWindowPercent, but only when that call is made with
     * notify set.
     */
    public OnSizeChangeListener sizeChangeListener;
    public OnPageCallback pageCallback;
    public PointerScrollListener scrollListener;
    public WindowModeListener windowListener;
    public FragmentManager fragmentManager;
    public RelativeLayout mainLayout;
    public RelativeLayout containerMid;
    public LottieAnimationView lottieView;
    public AnnouncementView announcementView;
    public ActivityResultHandler resultHandler;
    public RequestManager requestManager;
    /**
     * This activity. It is set in onCreate and cleared in onDestroy, so code that runs before
     * onCreate or after onDestroy sees null here.
     */
    public BaseActivity activity;
    /**
     * The content view last given to setContentView(View). onDestroy releases its view tree and
     * then drops the reference.
     */
    public View rootView;
    public ConfigChangeLayout.OnConfigChangeListener configChangeListener;
    public ViewFlipper viewFlipper;
    public RelativeLayout headLayout;
    public DisplayMetrics displayMetrics;
    public TextView bottomTextOne;
    public DrawerPanelController drawerPanel;
    public TextView bottomTextTwo;
    public TextView bottomTextThree;
    public TextView msgBadge;
    public TextView bottomZoomText;
    public View leftTitleButton;
    public TextView evHdActivationView;
    public View homeTitleView;
    /**
     * Makes initContent a one-shot. It turns true on the first call, and every later call returns
     * at once.
     */
    public boolean contentInitialized;
    public TextView titleBadge;
    public final String tag;
    /**
     * Start time of the test-demo tap gesture on the title. It is 0 when no gesture is in
     * progress.
     */
    public long lastClickMillis;
    /**
     * Number of taps in the current test-demo gesture. Five taps open the demo app, and a slow tap
     * resets it.
     */
    public int clickCount;
    /**
     * Extra result handlers. onActivityResult gives each of them every result after the content
     * fragment and resultHandler have seen it, except the screen-capture result.
     */
    public ArrayList resultHandlers;
    /**
     * Size in px of the voice-assistant animation placed in the title. It is 120 by default, and
     * onCreate lowers it to 100 on pads and 65 on phones.
     */
    public int lottieSize;
    /**
     * When false, initContent skips setupLeftButton, so the screen gets no left title button.
     */
    public boolean leftButtonEnabled;
    /**
     * When false, setTitleRightButtons never adds the IM message button to the right title area.
     */
    public boolean showImIcon;
    /**
     * Bottom buttons in menu order. Each is a RelativeLayout whose first child is its label
     * TextView, and the casts throughout this class assume that shape. setBottomMenus rebuilds the
     * list; layoutBottomButtons moves the views between rows but never reorders the list.
     */
    public ArrayList bottomButtons;
    /**
     * Count of visible bottom buttons. setBottomMenus sets it to the full count, and
     * setBottomButtonVisible adjusts it only when a button's visibility actually flips, so hiding
     * an already hidden button does not lower it twice.
     */
    public int bottomButtonCount;
    /**
     * Maps a label to its pressed state; setBottomButtonPressed writes it. In 2023 style,
     * layoutBottomButtons restyles only visible buttons whose entry is missing or false, so a
     * pressed button keeps its pressed look after a relayout.
     */
    public HashMap buttonEnabledMap;
    /**
     * Receiver built in the constructor. The same instance is registered in onCreate with the
     * actions that match the build and unregistered in onDestroy.
     */
    public BroadcastReceiver appReceiver;
    /**
     * Whether the screen is shown in a split window. onCreate takes it from checkMultiWindow,
     * updateWindowPercent sets it from the width share, and the in_or_out_window broadcast sets it
     * when a window listener is present.
     */
    public boolean multiWindowMode;

    /**
     * Called by the DiagnoseEvent bus for the two ids registered in onCreate. Any other id falls
     * to the default case and is ignored.
     */
    @Override
    public void onEventReceived(Object sender, int eventId, Object... args) {
        switch (eventId) {
            case 629137:
                {
                    // Reconnected: remove the simulation markers from the title
                    ViewGroup group = titleLeftLayout;
                    if (group != null && group.getChildCount() > 0) {
                        int childCount = titleLeftLayout.getChildCount();
                        // Walks from the last child down to the first, so removing a child does
                        // not shift the indexes that are still to be checked.
                        while (--childCount >= 0) {
                            if ("IS_IN_SIMULATION".equals(titleLeftLayout.getChildAt(childCount).getTag())) {
                                titleLeftLayout.removeViewAt(childCount);
                            }
                        }
                    }
                    break;
                }
            case 629138:
                if (titleLeftLayout != null) {
                    for (int i = 0; i < titleLeftLayout.getChildCount(); i++) {
                        "IS_IN_SIMULATION".equals(titleLeftLayout.getChildAt(i).getTag());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens MineModelActivity, which hosts the named fragment under the localized title text. The
     * intent targets the activity field but is started from the given context.
     */
    public final void openMineFragment(Context context, String fragmentName, int titleRes) {
        Bundle bundle = BundleBuilder.of("fragmentName", fragmentName);
        bundle.putString("title", context.getString(titleRes));
        Intent intent = new Intent(activity, MineModelActivity.class);
        // 805306368 is 0x30000000, which is FLAG_ACTIVITY_NEW_TASK together with
        // FLAG_ACTIVITY_SINGLE_TOP. A non-activity context can therefore start it, and an instance
        // already on top receives the intent instead of a new one being created.
        intent.setFlags(805306368);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Besides replacing actionListener, hands the listener to the drawer panel as its fragment
     * callback when a panel exists and is not in the middle of opening. Right-menu clicks made
     * inside the drawer then reach the same handler.
     */
    public final void setActionListener(IndexedViewActionListener listener) {
        actionListener = listener;
        DrawerPanelController panel = this.drawerPanel;
        if (panel != null && !panel.drawerOpening) {
            panel.fragmentCallback = listener;
        }
    }

    /**
     * In compact style the bottom bar is hidden and the texts are joined into the title; otherwise
     * the bar is shown with the texts on its left. setBottomMenus then rebuilds the buttons in
     * both cases, and it can show the bar again when menus is non-empty and no diagnosis hides it.
     */
    public final void setBottomTextsAndMenus(String[] texts, int... menus) {
        if (GDApplication.isCompactStyle) {
            setBottomLayoutVisibility(8);
            showTitleTexts(texts);
        } else {
            setBottomVisible(true);
            setBottomTexts(texts);
        }
        setBottomMenus(menus);
    }

    /**
     * The lite variant never shows the three bottom texts.
     */
    public final void showBottomTexts() {
        if (GDApplication.isLiteVariant) {
            return;
        }
        // The three text views are looked up together in onCreate, so the check on the first one
        // stands for all three.
        View textOne = bottomTextOne;
        if (textOne != null) {
            textOne.setVisibility(0);
            bottomTextTwo.setVisibility(0);
            bottomTextThree.setVisibility(0);
        }
    }

    /** A batch diagnosis (AI diagnose mode 70) keeps the screen on while its vehicles are checked. */
    public void initBatchMode() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Matco screens give the title bar the head background of the current theme. */
    public void initMatcoStyle() {
        if (headLayout != null) {
            headLayout.setBackground(getResources()
                    .getDrawable(AppUtils.getThemeResource(activity, R.attr.home_head_backgroud)));
        }
    }

    public void setupLeftButton() {
        if (AppUtils.isProgressiveLayout() && getParent() instanceof MainActivity) {
            (leftTitleButton = createLeftTitleButton()).setTag("matco_left_button");
            titleLayout.addView(leftTitleButton);
            // The click is forwarded to MainActivity's left action, so this button behaves the
            // same on every tab.
            TitleBarListeners.OnLeftButtonClickListener titleAction = ((MainActivity) getParent()).titleLeftAction;
            View view;
            View.OnClickListener listener;
            // The lite variant puts the listener on the inner top_layout button and debounces with
            // AppUtils.isFastClick. Other variants put it on the whole container and debounce with
            // the shared isRapidClick gate.
            if (GDApplication.isLiteVariant) {
                view = leftTitleButton.findViewById(R.id.top_layout);
                listener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View clicked) {
                        if (BaseActivity.downloading) {
                            ToastUtils.show(BaseActivity.this.activity, R.string.downloadbin_exit_hit);
                            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                            return;
                        }
                        // After the left action runs, a main tab also tells MainActivity that its
                        // sub page went home. onSubPageHome receives the concrete screen class.
                        if (!AppUtils.isFastClick()) {
                            titleAction.onLeftButtonClick();
                            if (BaseActivity.this.getParent() != null && BaseActivity.this.isInMainTab()) {
                                ((MainActivity) BaseActivity.this.getParent()).onSubPageHome(BaseActivity.this.getClass());
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                    }
                };
            } else {
                view = leftTitleButton;
                listener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View clicked) {
                        if (BaseActivity.downloading) {
                            ToastUtils.show(BaseActivity.this.activity, R.string.downloadbin_exit_hit);
                            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                            return;
                        }
                        if (!BaseActivity.isRapidClick()) {
                            titleAction.onLeftButtonClick();
                            if (BaseActivity.this.getParent() != null && BaseActivity.this.isInMainTab()) {
                                ((MainActivity) BaseActivity.this.getParent()).onSubPageHome(BaseActivity.this.getClass());
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                    }
                };
            }
            view.setOnClickListener(listener);
            // Shows the upgrade count on the new button's badge straight away instead of waiting
            // for the next onResume.
            updateBadge();
        }
    }

    /**
     * Decides whether IM can be offered, in three steps. When isNoIm is set the answer is true.
     * Otherwise, if the app has an IM setting, the IM_Messages feature switch decides. Failing
     * both, IM is available unless isImDisabled is set.
     */
    public boolean isImAvailable() {
        if (GDApplication.isNoIm) {
            return true;
        }
        if (AppUtils.hasImSetting(activity)) {
            return AppUtils.isFeatureEnabled(activity, "", "IM_Messages");
        }
        return !GDApplication.isImDisabled;
    }

    /**
     * Starts the workshop ecology flow and returns a status code. It returns 161 for serials
     * beginning with 98454 (after a not-supported toast), 164 when ecology is unsupported, and 163
     * when offline or when requireLogin returns false. It returns 160 once the flow has been dealt
     * with, which includes only showing the exit prompt during a running diagnosis. isCar "1"
     * chooses the pick-up page over the work-order page.
     */
    public final int startEcologyApp(String isCar) {
        // Concatenating with "" turns a missing preference into the text "null" instead of a null
        // reference, so startsWith below cannot throw.
        String serialNo = "" + PreferenceStore.getInstance(activity).get("serialNo");
        // The serial prefix and ecology support checks apply only outside the store-ecology mode.
        if (!AppUtils.isStoreEcology(activity)) {
            if (serialNo.startsWith("98454")) {
                ToastUtils.show(activity, R.string.sn_not_support_autosearch);
                return 161;
            }
            if (!AppUtils.isEcologySupported(this)) {
                return 164;
            }
        }
        int result;
        // Both network access and a successful login are required. Failing either returns 163
        // without touching the diagnose state.
        if (!NetworkUtils.isNetworkAvailable(activity) || !LoginHelper.requireLogin(activity, 1)) {
            result = 163;
        } else {
            DiagnoseFlowManager manager = DiagnoseFlowManager.getInstance();
            // Runs only when no diagnosis is started, running or connecting. The current car and
            // the pending VIN, plate, model, car info and system list are cleared first, so the
            // new flow does not carry over a previous vehicle.
            if (!MainActivity.isDiagnoseStarted && !manager.isDiagnoseRunning() && !manager.isConnecting) {
                manager.clearCurrentCar();
                manager.pendingVin = "";
                manager.pendingPlate = "";
                manager.pendingModel = "";
                manager.pendingCarInfo = null;
                manager.systemList.clear();
                // Store-ecology mode: the page opens at once when the cached store was created by
                // the logged-in user and has a store id. Otherwise the store info is requested
                // first, and StoreInfoCallback continues the flow with isCar.
                if (AppUtils.isStoreEcology(this)) {
                    AppConfig cache = AppConfig.getInstance();
                    String userId = PreferenceStore.getInstance(cache.context).get("user_id");
                    if (cache.storeInfo != null && !AppHelper.isEmpty(userId)
                            && userId.equals(cache.storeInfo.getCreater())
                            && !AppHelper.isEmpty(cache.storeInfo.getStore_id())) {
                        AppUtils.startActivity(this,
                                "1".equals(isCar) ? PickUpActivity.class : WorkOrderActivity.class, null);
                        CoreUtils.logDebug("tracer",
                                "\u5df2\u6709\u95e8\u5e97\uff0c\u672c\u5730\u5df2\u7ecf\u67e5\u8be2\u8fc7\u95e8\u5e97\u4fe1\u606f:");
                    } else {
                        // The loading dialog is shown before the request is issued, so it is
                        // already up while the store info is being fetched.
                        LoadingDialog.showLoadingInternal(this, getString(R.string.ecology_get_store_info_loading), false);
                        OrderQueryTask task = new OrderQueryTask(this);
                        StoreInfoCallback callback = new StoreInfoCallback(this, isCar);
                        task.callback = callback;
                        task.creater = PreferenceStore.getInstance(this).get("user_id");
                        CoreUtils.logDebug("tracer",
                                android.os.StringBuilderHelper.newBuilder("\u5f00\u59cb\u83b7\u53d6\u95e8\u5e97\u4fe1\u606f userID:")
                                .append(task.creater).toString());
                        // Without a connection the request is never sent, and the callback's error
                        // path runs directly with code 1.
                        if (NetworkUtils.isNetworkConnected(task.context)) {
                            task.load(8721, true);
                        } else {
                            callback.onError(1);
                        }
                    }
                } else {
                    // Otherwise the external workshop app is launched. Its bundle carries this
                    // app's package and diagnose activity, the user id, name and phone, the
                    // tokens, the car flag, the app version and the stored web theme colour.
                    UserInfo userInfo = PreferenceStore.getInstance(this).getObject(UserInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("X431_PACKAGE", AppUtils.getAppPackageName(this));
                    bundle.putString("X431_ACTIVITY", "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity");
                    bundle.putString("user_id", PreferenceStore.getInstance(this).get("user_id"));
                    bundle.putString("user_name", userInfo.getUser_name());
                    bundle.putString("user_phone", userInfo.getMobile());
                    bundle.putString("token", LoginHelper.getToken());
                    String accessToken = LoginHelper.getAccessToken2();
                    // access_token is only put into the bundle when it is non-empty, so the other
                    // app never receives an empty token.
                    if (!TextUtils.isEmpty(accessToken)) {
                        bundle.putString("access_token", accessToken);
                    }
                    bundle.putString("is_car", isCar);
                    bundle.putString("version", AppUtils.getVersionName(this));
                    bundle.putInt("theme", PreferenceStore.getInstance(this).getInt("web_theme_color", 0));
                    // If the other app cannot be launched, a not-installed dialog names the
                    // ecology app. If it starts and the voice assistant is enabled, an active
                    // recording is stopped, so the assistant is not left recording behind the
                    // other app.
                    if (!AppHelper.launchApp(this, "com.icarzoo", "com.icarzoo.pad.ui.MainActivity", bundle, 40961)) {
                        AppUtils.showAppNotInstalledDialog(this, getString(R.string.small_ecology_app), null);
                    } else if (AppUtils.isVoiceAssistantEnabled(this)) {
                        SpeechManager speechManager = SpeechManager.getInstance();
                        if (speechManager.isReady()) {
                            ((BaseAIUIManager) speechManager.handler).stopRecord();
                        }
                    }
                }
            } else {
                CoreUtils.logDebug("tracer", "\u6b63\u5728\u8bca\u65ad\u4e2d...");
                // With a diagnosis in progress the flow is not started; the user is asked to leave
                // the diagnosis first.
                showExitTipDialog();
            }
            result = 160;
        }
        return result;
    }

    /** Asks to leave the running diagnosis first; its confirm ends it. */
    public final void showExitTipDialog() {
        MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default,
                R.string.exit_current_diagnose_frist, true);
        dialog.setConfirmButton(R.string.btn_confirm, false, new ExitDiagnoseConfirmListener(dialog, this));
        dialog.show();
    }

    /** While a diagnosis runs, the title's left side stays hidden, as the title bar sets it up. */
    public final void refreshDiagnoseState() {
        if (DiagnoseFlowManager.getInstance().isDiagnosing()) {
            hideTitleLeft();
        }
    }

    /**
     * True only when every variant, mode and region flag allows IM and isImAvailable agrees. Any
     * single condition can veto it. setTitleRightButtons consults it before it adds the message
     * button.
     */
    public final boolean canShowImEntry() {
        return !AppUtils.isSmallScreenVariant(activity) && !GDApplication.isSimpleMode && !GDApplication.isCompactStyle
                && !GDApplication.hideImForRegion && !AppUtils.isImExcludedVariant() && !GDApplication.hideImForDealer
                && isImAvailable() && !AppUtils.isStandaloneVariant(activity) && !AppUtils.isPartnerPortalVariant(activity)
                && !GDApplication.hideImForPartner;
    }

    /**
     * The three texts are always cleared first, so a null array leaves them empty and hidden.
     * Compact style shows the texts in the title instead of the bottom bar.
     */
    public final void setBottomTexts(String[] texts) {
        clearBottomTexts();
        if (texts == null) {
            return;
        }
        if (GDApplication.isCompactStyle) {
            showTitleTexts(texts);
        } else {
            fillBottomTexts(texts);
        }
    }

    /**
     * Snaps the window width to a share of the screen width. Above 90% gives 100 and leaves
     * multi-window mode; above 60% gives 67; 40% to 60% gives 50; below 40% gives 33. For example,
     * 1200 px on a 1920 px screen is 1200 × 100 / 1920 = 62 in integer arithmetic, so the share
     * becomes 67. A width of 0 or less changes nothing.
     */
    public final void updateWindowPercent(int windowWidth, boolean notify) {
        if (windowWidth > 0) {
            int percent = 100;
            int rawPercent = windowWidth * 100 / DensityUtils.getScreenSize(this)[0];
            Log.d("MM5", "windowPercent" + rawPercent);
            if (rawPercent > 90) {
                multiWindowMode = false;
            } else if (rawPercent > 60) {
                percent = 67;
                multiWindowMode = true;
            } else if (rawPercent >= 40) {
                multiWindowMode = true;
                percent = 50;
            } else {
                percent = 33;
                multiWindowMode = true;
            }
            // On fold and pad models a share above 50 requests landscape orientation (0) and a
            // share of 50 or less requests sensor orientation (4). A failure while requesting is
            // only logged.
            if (DeviceModelUtils.isFoldPad() || GDApplication.isFoldDevice || DeviceChecks.isPadModel()
                    || DeviceChecks.isFoldModel()) {
                try {
                    if (percent > 50) {
                        setRequestedOrientation(0);
                    } else {
                        setRequestedOrientation(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int previous = windowPercent;
            // With notify set, an unchanged share returns early. Without notify (onCreate and
            // onResume) the static value and the factory's compactMode are always refreshed, but
            // no listener is called.
            if (percent == previous && notify) {
                return;
            }
            windowPercent = percent;
            SessionController factory = buttonFactory;
            if (factory != null) {
                factory.compactMode = multiWindowMode;
            }
            // Listeners get the new share and then the previous one, for example (50, 100) when a
            // full window is halved. onSizeChanged then resizes the title buttons.
            if (notify) {
                OnSizeChangeListener listener = sizeChangeListener;
                if (listener != null) {
                    listener.onSizeChange(percent, previous);
                }
                onSizeChanged(percent, previous);
            }
        }
    }

    /**
     * True only for a DiagnoseActivity that has diagnose info and either shows the system list or
     * has diagnose status 0. Callers use it to keep the bottom bar hidden and to skip routing
     * speech commands to this screen.
     */
    public final boolean isDiagnosingActive() {
        return this instanceof DiagnoseActivity && DiagnoseFlowManager.getInstance().getDiagnoseInfo() != null
                && (MainActivity.isSystemListShown
                || DiagnoseFlowManager.getInstance().getDiagnoseInfo().getDiagnoseStatue() == 0);
    }

    /**
     * Overridable entry point. By default it replaces the content fragment by name with the given
     * arguments.
     */
    public void showFragment(String name, Bundle bundle, boolean addToBackStack) {
        replaceFragment(name, bundle, addToBackStack);
    }

    /** Shows the named page in place of the current one, kept off the back stack. */
    public final void replaceFragment(String name, Bundle bundle) {
        replaceFragment(name, bundle, false);
    }

    /**
     * Reuses the fragment already tagged with name, or instantiates a new one. name must name a
     * BaseFragment subclass, because the result is cast to it. The bundle always reaches
     * setBundle, but setArguments is only called while the fragment is not yet added.
     */
    public final void replaceFragment(String name, Bundle bundle, boolean addToBackStack) {
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, name);
        }
        ((BaseFragment) fragment).setBundle(bundle);
        if (!fragment.isAdded()) {
            fragment.setArguments(bundle);
        }
        FragmentManager manager = fragmentManager;
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, name);
        // commitAllowingStateLoss lets the replace go through even after onSaveInstanceState. The
        // cost is that the change can be lost if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets the background of every bottom button whose label equals text. The comparison uses
     * textEquals on each button's first child.
     */
    public final void setBottomButtonBg(String text, int resourceId) {
        for (int i = 0; i < bottomButtons.size(); i++) {
            if (android.os.InstallerSourceResolver.textEquals((TextView) ((RelativeLayout) bottomButtons.get(i)).getChildAt(0), text)) {
                ((View) bottomButtons.get(i)).setBackgroundResource(resourceId);
            }
        }
    }

    /**
     * Arranges the bottom buttons after any change in their number, visibility, the orientation or
     * the window share. Portrait, or multi-window at a narrow share, uses up to two rows of
     * rowSize equal-width buttons: bottomTopLayout above bottomRightLayout. Landscape keeps one
     * row, and the button widths there depend on how many buttons are visible.
     */
    public final void layoutBottomButtons() {
        // Row heights are a fixed 112 px for the lower row (on fixed-height devices outside 2023
        // style) and 105 px for the top row (on fixed-height devices). Everywhere else they come
        // from the dimension resources.
        int bottomHeight = GDApplication.isFixedBottomHeight && !GDApplication.is2023Style ? 112
                : (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height);
        // The lower row wraps its content in width, is aligned to the parent's right (rule 11) and
        // is centred vertically (rule 15).
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(-2, bottomHeight);
        rightParams.addRule(11);
        rightParams.addRule(15);
        int topHeight = GDApplication.isFixedBottomHeight ? 105
                : (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_top);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(-2, topHeight);
        topParams.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
        // Gravity 5 is RIGHT, so a short top row lines up at the right edge like the lower row.
        topParams.gravity = 5;
        int orientation = getResources().getConfiguration().orientation;
        ArrayList hiddenButtons = new ArrayList<>();
        ArrayList visibleButtons = new ArrayList<>();
        boolean tablet = DeviceModelUtils.isTablet();
        // Splits the buttons into visible and hidden lists, both in menu order. In 2023 style each
        // button first gets a minimum width: 220 on large tablets, 200 on tablets and the lite
        // variant, 250 on fold devices and 350 elsewhere.
        for (int i = 0; i < bottomButtons.size(); i++) {
            if (GDApplication.is2023Style) {
                View view;
                int minWidth;
                if (NetworkUtils.isLargeTablet()) {
                    view = (View) bottomButtons.get(i);
                    minWidth = 220;
                } else {
                    view = (View) bottomButtons.get(i);
                    minWidth = !tablet && !GDApplication.isLiteVariant ? GDApplication.isFoldDevice ? 250 : 350 : 200;
                }
                view.setMinimumWidth(minWidth);
            }
            if (((View) bottomButtons.get(i)).getVisibility() == 0) {
                visibleButtons.add((View) bottomButtons.get(i));
            } else {
                hiddenButtons.add((View) bottomButtons.get(i));
            }
        }
        if (GDApplication.is2023Style) {
            // When more buttons are visible than fit (5 for English, 4 for other languages), every
            // button narrows to 280 px, or 180 on tablets and lite. Its label width is set to
            // match, with 5 px side padding.
            int maxButtons = "EN".equals(LocaleUtils.getLanguage2().toUpperCase()) ? 5 : 4;
            if (visibleButtons.size() > maxButtons) {
                for (View view : (ArrayList<View>) bottomButtons) {
                    view.setMinimumWidth(!tablet && !GDApplication.isLiteVariant ? 280 : 180);
                    TextView textView = (TextView) ((RelativeLayout) view).getChildAt(0);
                    textView.setWidth(!tablet && !GDApplication.isLiteVariant ? 280 : 180);
                    textView.setPadding(5, 0, 5, 0);
                }
            }
            // Restyles the visible buttons that are not marked pressed in buttonEnabledMap and
            // sets their labels in capitals. The last visible button, when enabled, gets the
            // accent background and text colour; the others get the normal selector and text
            // colour.
            for (int i = 0; i < visibleButtons.size(); i++) {
                TextView textView = (TextView) ((RelativeLayout) visibleButtons.get(i)).getChildAt(0);
                // A missing entry counts the same as false: only a stored true skips the restyle.
                if (buttonEnabledMap.get(textView.getText().toString()) == null
                        || buttonEnabledMap.get(textView.getText().toString()) != null
                        && !(Boolean) buttonEnabledMap.get(textView.getText().toString())) {
                    textView.setAllCaps(true);
                    if (i == visibleButtons.size() - 1 && ((RelativeLayout) visibleButtons.get(i)).isEnabled()) {
                        ((View) visibleButtons.get(i)).setBackgroundDrawable(AppUtils.getLastButtonBackground(activity));
                        textView.setTextColor(getResources().getColor(R.color.matco2023_buttombutton_textcolor_zero));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.matco2023_buttombutton_textcolor));
                        View view;
                        int background;
                        if (NetworkUtils.isLite2023()) {
                            view = (View) visibleButtons.get(i);
                            background = R.drawable.bottom_button_bg_selector_maxlite2023;
                        } else {
                            view = (View) visibleButtons.get(i);
                            background = R.drawable.bottom_button_bg_selector_matco2023;
                        }
                        view.setBackgroundResource(background);
                    }
                }
            }
        }
        boolean multiWindow = AppUtils.isMultiWindowSupported();
        ViewGroup.MarginLayoutParams buttonParams;
        // Two-row branch. It applies in portrait without multi-window support, or with
        // multi-window support at 33%, at 50% with more than 4 buttons visible, or at 67% with
        // more than 5 visible (more than 4 for Spanish).
        if (orientation == 1 && !multiWindow || multiWindow && (getWindowPercent() == 33
                || getWindowPercent() == 50 && visibleButtons.size() > 4
                || getWindowPercent() == 67
                && visibleButtons.size() > (LocaleUtils.getLanguage2().equalsIgnoreCase("es") ? 4 : 5))) {
            if (bottomRightLayout != null) {
                // rowSize is how many buttons fit in one row: 3 on the small-screen variant and 5
                // otherwise. The test-demo or four-button flags force 4. In multi-window it is 3
                // at 33% with at most 6 visible, otherwise 4.
                int rowSize;
                if (AppUtils.isSmallScreenVariant(activity)) {
                    rowSize = 3;
                } else {
                    rowSize = 5;
                }
                if (GDApplication.isTestDemoEnabled || GDApplication.isFourButtonLayout) {
                    rowSize = 4;
                }
                if (multiWindow) {
                    if (getWindowPercent() == 33 && visibleButtons.size() <= 6) {
                        rowSize = 3;
                    } else {
                        rowSize = 4;
                    }
                }
                // When all buttons fit in one row, and a 33% window has at most 3 visible, the top
                // row is hidden. The bar is then pinned to the parent's bottom (rule 12), and with
                // more than 3 visible the left texts are hidden.
                if (bottomButtons.size() <= rowSize && (!multiWindow || getWindowPercent() != 33
                        || visibleButtons.size() <= 3)) {
                    if (visibleButtons.size() > 3) {
                        bottomLeftLayout.setVisibility(8);
                    }
                    bottomTopLayout.setVisibility(8);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                    layoutParams.addRule(12);
                    bottomLayout.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = android.os.StringBuilderHelper.createRelativeLayoutParams(-1, -2, 12);
                    bottomLayout.setLayoutParams(layoutParams);
                    bottomRightLayout.removeAllViews();
                    bottomTopLayout.removeAllViews();
                    bottomTopLayout.setVisibility(0);
                    bottomTopLayout.setLayoutParams(topParams);
                    // With more visible buttons than rowSize, the first rowSize go to the top row,
                    // and the remaining visible ones followed by the hidden ones go to the lower
                    // row. For example, 7 visible with rowSize 5 gives 5 on top and 2 below, and
                    // the left texts are hidden.
                    if (visibleButtons.size() > rowSize) {
                        bottomTopLayout.setVisibility(0);
                        for (int i = 0; i < rowSize; i++) {
                            bottomTopLayout.addView((View) visibleButtons.get(i));
                        }
                        for (int i = 0; i < visibleButtons.size() - rowSize; i++) {
                            bottomRightLayout.addView((View) visibleButtons.get(i + rowSize));
                        }
                        for (int i = 0; i < hiddenButtons.size(); i++) {
                            bottomRightLayout.addView((View) hiddenButtons.get(i));
                        }
                        bottomLeftLayout.setVisibility(8);
                    } else {
                        if (visibleButtons.size() > 3) {
                            bottomLeftLayout.setVisibility(8);
                        }
                        bottomTopLayout.setVisibility(8);
                        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1, -2);
                        bottomParams.addRule(12);
                        bottomLayout.setLayoutParams(bottomParams);
                        for (int i = 0; i < visibleButtons.size(); i++) {
                            bottomRightLayout.addView((View) visibleButtons.get(i));
                        }
                        // For example, rowSize 5 with 3 visible and 4 hidden puts the 3 visible
                        // and the first 2 hidden in the lower row, and the last 2 hidden in the
                        // top row.
                        for (int i = 0; i < rowSize - visibleButtons.size(); i++) {
                            bottomRightLayout.addView((View) hiddenButtons.get(i));
                        }
                        for (int i = 0; i < hiddenButtons.size() - (rowSize - visibleButtons.size()); i++) {
                            bottomTopLayout.addView((View) hiddenButtons.get(rowSize - visibleButtons.size() + i));
                        }
                    }
                }
                bottomRightLayout.setGravity(16);
                rightParams.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
                bottomRightLayout.setLayoutParams(rightParams);
                // When neither row is full, the widths are computed as if 4 buttons shared a row,
                // so a few buttons do not stretch across the whole bar.
                if (bottomRightLayout.getChildCount() < rowSize && bottomTopLayout.getChildCount() < rowSize) {
                    rowSize = 4;
                }
                // Each button gets an equal width of (width − (rowSize + 1) × 2 × margin) /
                // rowSize, where width is the window width at a multi-window share below 100 and
                // the screen width otherwise. For example, 1080 px with margin 10 and rowSize 4
                // gives (1080 − 5 × 20) / 4 = 245 px.
                int screenWidth = DensityUtils.getScreenSize(this)[0];
                int buttonWidth = ((multiWindow && getWindowPercent() != 100 ? DensityUtils.getWindowWidth(this)
                        : screenWidth) - (rowSize + 1)
                        * ((int) getResources().getDimension(R.dimen.bottom_button_margin) * 2)) / rowSize;
                buttonParams = new LinearLayout.LayoutParams(buttonWidth, -2);
                buttonParams.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
            } else {
                buttonParams = null;
            }
        } else if (orientation == 2 || multiWindow) {
            View leftView = bottomLeftLayout;
            if (leftView != null) {
                leftView.setVisibility(0);
            }
            // All buttons move into the single lower row, in list order, in three cases: more than
            // 5 buttons, or multi-window with more than 3 visible at 67% or 100%, or multi-window
            // at 50%.
            if (bottomRightLayout != null && bottomButtons.size() > 5
                    || bottomRightLayout != null && multiWindow && visibleButtons.size() > 3
                    && (getWindowPercent() == 67 || getWindowPercent() == 100)
                    || bottomRightLayout != null && multiWindow && getWindowPercent() == 50) {
                bottomRightLayout.removeAllViews();
                bottomTopLayout.removeAllViews();
                for (View view : (ArrayList<View>) bottomButtons) {
                    bottomRightLayout.addView(view);
                }
            }
            View topView = bottomTopLayout;
            if (topView != null) {
                topView.setVisibility(8);
            }
            if (bottomLayout != null) {
                RelativeLayout.LayoutParams layoutParams = android.os.StringBuilderHelper.createRelativeLayoutParams(-1, -2, 12);
                bottomLayout.setLayoutParams(layoutParams);
                rightParams.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
            }
            View rightView = bottomRightLayout;
            int simpleModeMargin;
            if (rightView != null) {
                rightView.setLayoutParams(rightParams);
                LinearLayout layout = bottomRightLayout;
                simpleModeMargin = 16;
                layout.setGravity(16);
            } else {
                simpleModeMargin = 16;
            }
            // maxInRow is 6 for the HK, CN and EN regions. Other regions get 5 on small pads and 4
            // elsewhere.
            String region = AppUtils.getRegion();
            int maxInRow;
            if (!"HK".equalsIgnoreCase(region) && !"CN".equalsIgnoreCase(region) && !"EN".equalsIgnoreCase(region)) {
                if (GDApplication.isSmallPad) {
                    maxInRow = 5;
                } else {
                    maxInRow = 4;
                }
            } else {
                maxInRow = 6;
            }
            // When more buttons are visible than maxInRow, they share the title width equally:
            // (titleWidth − (n + 1) × margin) / n. For example, a 1920 px title, 7 buttons and
            // margin 16 give (1920 − 128) / 7 = 256 px each. Before the title has been measured,
            // the screen width is used instead.
            if (visibleButtons.size() > maxInRow) {
                int titleWidth = getTitleWidth();
                if (titleWidth == 0) {
                    titleWidth = DensityUtils.getScreenSize(this)[0];
                }
                int itemMargin = (int) getResources().getDimension(R.dimen.home_page_item_margin_value);
                int margin = !GDApplication.isSimpleMode ? itemMargin : simpleModeMargin;
                int buttonWidth = (titleWidth - (visibleButtons.size() + 1) * margin) / visibleButtons.size();
                // The lite model and lite 2023 devices use five times the item margin between
                // buttons, which makes the shared widths narrower.
                if (GDApplication.isLiteVariant && (Build.MODEL.equals("MAXLITEA_MT6761") || NetworkUtils.isLite2023())) {
                    int wideMargin = (int) getResources().getDimension(R.dimen.home_page_item_margin_value) * 5;
                    buttonWidth = (titleWidth - (visibleButtons.size() + 1) * wideMargin) / visibleButtons.size();
                }
                // A fixed 148 px width overrides the computed one when isFixedButtonWidth is set.
                int width = GDApplication.isFixedButtonWidth ? 148 : buttonWidth;
                buttonParams = new LinearLayout.LayoutParams(width, -2);
                // Small pads with maxInRow 5 wrap into two rows as the portrait branch does. The
                // first 5 visible buttons go on top, and the rest followed by the hidden ones go
                // below, all at the row width.
                if (GDApplication.isSmallPad && maxInRow == 5) {
                    int rowWidth = (titleWidth - (maxInRow + 1)
                            * (int) getResources().getDimension(R.dimen.home_page_item_margin_value)) / maxInRow;
                    buttonParams = new LinearLayout.LayoutParams(rowWidth, -2);
                    bottomRightLayout.removeAllViews();
                    bottomTopLayout.removeAllViews();
                    bottomTopLayout.setVisibility(0);
                    for (int i = 0; i < maxInRow; i++) {
                        bottomTopLayout.addView((View) visibleButtons.get(i));
                    }
                    for (int i = 0; i < visibleButtons.size() - maxInRow; i++) {
                        bottomRightLayout.addView((View) visibleButtons.get(i + maxInRow));
                    }
                    for (int i = 0; i < hiddenButtons.size(); i++) {
                        bottomRightLayout.addView((View) hiddenButtons.get(i));
                    }
                    bottomLeftLayout.setVisibility(8);
                    rightParams.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
                            (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
                    bottomRightLayout.setLayoutParams(rightParams);
                    for (int i = 0; i < bottomButtons.size(); i++) {
                        ((View) bottomButtons.get(i)).setLayoutParams(buttonParams);
                    }
                } else {
                    // Other devices keep a single row. The bar loses its side padding from 6
                    // visible buttons up, and below that it takes the 2023 right-padding dimension
                    // on both sides.
                    bottomTopLayout.setVisibility(8);
                    if (visibleButtons.size() >= 6) {
                        bottomLayout.setPadding(0, 0, 0, 0);
                    } else {
                        int padding = DensityUtils.dpToPx(NetworkUtils.getDimensionSize(activity,
                                R.dimen.matco2023_bottombutton_paddingright));
                        bottomLayout.setPadding(padding, 0, padding, 0);
                    }
                }
                clearBottomTexts();
            } else if (visibleButtons.size() == 5 && !"HK".equalsIgnoreCase(region) && !"CN".equalsIgnoreCase(region)
                    && !GDApplication.is2023Style) {
                View top = bottomTopLayout;
                if (top != null) {
                    top.setVisibility(8);
                }
                for (int i = 0; i < bottomButtons.size(); i++) {
                    View button = (View) bottomButtons.get(i);
                    if (button instanceof RelativeLayout) {
                        ViewGroup group = (RelativeLayout) button;
                        if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView) {
                            ((TextView) group.getChildAt(0)).setMaxWidth(DensityUtils.dpToPx(180.0F));
                        }
                    }
                }
                buttonParams = new LinearLayout.LayoutParams(-2, -2);
                showBottomTexts();
            } else {
                View top = bottomTopLayout;
                if (top != null) {
                    top.setVisibility(8);
                }
                buttonParams = new LinearLayout.LayoutParams(-2, -2);
                for (int i = 0; i < bottomButtons.size(); i++) {
                    View button = (View) bottomButtons.get(i);
                    if (button instanceof RelativeLayout) {
                        ViewGroup group = (RelativeLayout) button;
                        if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView) {
                            ((TextView) group.getChildAt(0)).setMaxWidth(1000);
                        }
                    }
                }
                showBottomTexts();
                if (bottomLayout != null) {
                    if (visibleButtons.size() >= 6) {
                        bottomLayout.setPadding(0, 0, 0, 0);
                    } else {
                        int padding = DensityUtils.dpToPx(NetworkUtils.getDimensionSize(activity,
                                R.dimen.matco2023_bottombutton_paddingright));
                        bottomLayout.setPadding(padding, 0, padding, 0);
                    }
                }
            }
            int extraMargin;
            // Each one-row button gets the item margin on its right. On PadX it gets 10 px more
            // there, plus a 10 px top and bottom margin.
            if (GDApplication.isPadX) {
                extraMargin = 10;
            } else {
                extraMargin = 0;
            }
            int verticalMargin = extraMargin + 0;
            buttonParams.setMargins(0, verticalMargin,
                    (int) getResources().getDimension(R.dimen.home_page_item_margin_value) + extraMargin,
                    verticalMargin);
        } else {
            buttonParams = null;
        }
        // The computed params are applied to every button only in the cases listed here.
        // Multi-window mode always takes this path.
        if (bottomRightLayout != null && (!GDApplication.isCompactStyle || visibleButtons.size() > 6)
                || bottomRightLayout != null && GDApplication.isLiteVariant || multiWindow
                || GDApplication.useHomeAppName || tablet) {
            if (multiWindow) {
                ArrayList buttons = bottomButtons;
                if (buttons != null && buttons.size() != 0) {
                    // Above 50% the buttons get 20 sp text and a 192 px minimum width; at 50% or
                    // less they get 15 sp and 80 px.
                    int textSize = getWindowPercent() > 50 ? 20 : 15;
                    int minWidth = getWindowPercent() > 50 ? 192 : 80;
                    for (View view : (ArrayList<View>) bottomButtons) {
                        if (view instanceof RelativeLayout) {
                            view.setMinimumWidth(minWidth);
                            View child = ((RelativeLayout) view).getChildAt(0);
                            if (child != null && child instanceof TextView) {
                                ((TextView) child).setTextSize(textSize);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < bottomButtons.size(); i++) {
                View view = (View) bottomButtons.get(i);
                view.setLayoutParams(buttonParams);
                // Tablets give every button a 120 px minimum width, and the slim button style
                // removes the button padding.
                if (tablet) {
                    view.setMinimumWidth(120);
                }
                if (view instanceof RelativeLayout && AppUtils.isSlimButtonStyle(activity)) {
                    view.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. Enables or disables the button and recolours its label for
     * the theme.
     */
    public final void setBottomButtonEnabled(int index, boolean enabled) {
        if (bottomButtons.size() <= index) {
            return;
        }
        View view = (View) bottomButtons.get(index);
        if (view != null) {
            view.setEnabled(enabled);
            TextView textView = (TextView) ((RelativeLayout) view).getChildAt(0);
            // 2023 style hands the colouring to updateButtonTextColor and stops here.
            if (GDApplication.is2023Style) {
                textView.setEnabled(enabled);
                updateButtonTextColor(textView, enabled);
                return;
            }
            Resources resources;
            int colorRes;
            // An enabled label first takes the shade colour (or the title text colour on the
            // home-button title style), or black outside the shade theme.
            if (enabled) {
                if (textView == null) {
                    return;
                }
                Resources activityResources = activity.getResources();
                boolean shadeTheme = AppUtils.isShadeColorTheme();
                int black = com.calleza.cybersdk.R.color.black;
                textView.setTextColor(activityResources.getColor(shadeTheme
                        ? GDApplication.isHomeButtonTitle ? getTitleTextColor()
                        : AppUtils.getThemeResource(activity, R.attr.matco_theme_shade_font_color)
                        : com.calleza.cybersdk.R.color.black));
                // On the red-title theme, the clear-code label then turns red and the confirm or
                // report label turns green; other labels keep the colour set above.
                if (AppUtils.isRedTitleTheme(activity)) {
                    textView.setTextColor(activity.getResources()
                            .getColor(AppUtils.isShadeColorTheme()
                            ? GDApplication.isHomeButtonTitle ? getTitleTextColor()
                            : AppUtils.getThemeResource(activity, R.attr.matco_theme_shade_font_color) : black));
                    String text = textView.getText().toString();
                    if (text.equals(activity.getString(R.string.btn_clear_code))) {
                        resources = activity.getResources();
                        colorRes = com.renvenix.location.R.color.red;
                    } else {
                        if (!text.equals(activity.getString(R.string.btn_confirm))
                                && !text.equals(activity.getString(R.string.btn_report))) {
                            return;
                        }
                        resources = activity.getResources();
                        colorRes = com.renvenix.location.R.color.green_normal;
                    }
                } else {
                    // Other themes switch the label to white only with the white-title variant or
                    // the title back button. Otherwise the colour set above stays.
                    boolean whiteTitle = GDApplication.isWhiteTitleVariant;
                    colorRes = com.calleza.cybersdk.R.color.white;
                    if (!whiteTitle && !AppUtils.hasTitleBackButton()) {
                        return;
                    }
                    resources = activity.getResources();
                }
            } else {
                if (textView == null) {
                    return;
                }
                // Disabled labels take the shade disable colour on a shade theme that is not
                // light, and the common disable colour otherwise.
                resources = activity.getResources();
                colorRes = AppUtils.isShadeColorTheme() && !DeviceModelUtils.isLightTheme(activity)
                        ? R.color.matco_bottom_text_disable
                        : com.zenmeno.core.R.color.bottom_text_disable;
            }
            textView.setTextColor(resources.getColor(colorRes));
        }
    }

    /**
     * Rebuilds the bottom bar from menu ids. It hides the 2023 result area, empties bottomButtons
     * and the lower row, and creates one text button per id. Each button carries its position as
     * its plain tag, which onBottomMenuClick receives, and its menu id under view_tag_menu. The
     * method ends with layoutBottomButtons.
     */
    public final void setBottomMenus(int... menus) {
        View resultArea = (RelativeLayout) findViewById(R.id.matco2023_result_success_area);
        int gone = 8;
        resultArea.setVisibility(8);
        bottomButtons.clear();
        int count;
        // A null array counts as no menus, so the lower row ends up hidden and bottomButtons stays
        // empty.
        if (menus == null) {
            count = 0;
        } else {
            count = menus.length;
        }
        bottomRightLayout = (LinearLayout) findViewById(R.id.bottom_right_layout);
        (bottomTopLayout = (LinearLayout) findViewById(R.id.bottom_top_layout)).setVisibility(8);
        removeViews(bottomRightLayout);
        if (bottomRightLayout != null) {
            // The bar is shown when there are menus, unless a diagnosis screen keeps it hidden.
            // Compact style hides it when there are none.
            if (count > 0 && !isDiagnosingActive()) {
                setBottomLayoutVisibility(0);
            } else if (GDApplication.isCompactStyle) {
                setBottomLayoutVisibility(8);
            }
            bottomRightLayout.setVisibility(count > 0 ? 0 : gone);
            for (int i = 0; i < count; i++) {
                // The factory receives the total count as well as the id, so each button can be
                // created for the number of buttons it shares the row with.
                View button = buttonFactory.createTextButton(menus[i], count);
                if (GDApplication.isLiteVariant || GDApplication.isWideBottomButton) {
                    button.setMinimumWidth(200);
                }
                button.setTag(Integer.valueOf(i));
                button.setTag(R.id.view_tag_menu, Integer.valueOf(menus[i]));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        BaseActivity.this.onBottomMenuClick((Integer) view.getTag(), view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Buttons fill the row height. They get a 5 px top and bottom margin except on
                // fold devices, and a right margin from bottom_button_margin; the lite variant
                // uses 7 px between buttons and 0 after the last.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                int verticalMargin;
                if (GDApplication.isFoldDevice) {
                    verticalMargin = 0;
                } else {
                    verticalMargin = 5;
                }
                int rightMargin;
                if (i != count - 1) {
                    button.setLayoutParams(params);
                    if (GDApplication.isLiteVariant) {
                        rightMargin = 7;
                    } else {
                        rightMargin = DensityUtils.dpToPx(NetworkUtils.getDimensionSize(activity,
                                R.dimen.bottom_button_margin));
                    }
                } else if (GDApplication.isLiteVariant) {
                    rightMargin = 0;
                } else {
                    rightMargin = DensityUtils.dpToPx(NetworkUtils.getDimensionSize(activity,
                            R.dimen.bottom_button_margin));
                }
                params.setMargins(0, verticalMargin, rightMargin, verticalMargin);
                bottomButtons.add(button);
                bottomRightLayout.addView(button, params);
            }
            // The visible count starts equal to the number of buttons created.
            // setBottomButtonVisible then keeps it up to date.
            bottomButtonCount = bottomButtons.size();
        }
        layoutBottomButtons();
    }

    /**
     * Replaces the label of every button whose label equals text with styled text. Later text
     * lookups on that button compare against the new text.
     */
    public final void setBottomButtonSpannable(String text, SpannableStringBuilder builder) {
        for (int i = 0; i < bottomButtons.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomButtons.get(i)).getChildAt(0);
            if (android.os.InstallerSourceResolver.textEquals(textView, text)) {
                textView.setText(builder);
            }
        }
    }

    /**
     * Shows or hides every bottom button whose label equals text. A button with an empty label
     * also matches when text is the assistant's launch string and the button's tag is
     * Launch_Ai_Roxie.
     */
    public final void setBottomButtonVisible(String text, boolean visible) {
        for (int i = 0; i < bottomButtons.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomButtons.get(i)).getChildAt(0);
            if (!android.os.InstallerSourceResolver.textEquals(textView, text)) {
                boolean matched;
                if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(textView.getText().toString())) {
                    // The AI assistant button has no text, it is found by its tag
                    Object viewTag = textView.getTag();
                    if (viewTag != null && viewTag instanceof String) {
                        String tagText = (String) viewTag;
                        matched = text.equals(activity.getString(R.string.launch_ai_ask_roxie))
                                && tagText.equals("Launch_Ai_Roxie");
                    } else {
                        matched = false;
                    }
                } else {
                    matched = false;
                }
                if (!matched) {
                    continue;
                }
            }
            View view = (View) bottomButtons.get(i);
            if (view != null) {
                // bottomButtonCount changes only when the visibility actually flips, and the
                // layout is redone in both directions. The small-screen variant runs a second
                // layout pass when 3 buttons remain.
                int visibility = view.getVisibility();
                if (visible) {
                    if (visibility != 0) {
                        bottomButtonCount++;
                    }
                    view.setVisibility(0);
                    layoutBottomButtons();
                } else {
                    if (visibility == 0) {
                        bottomButtonCount--;
                    }
                    view.setVisibility(8);
                    layoutBottomButtons();
                    if (AppUtils.isSmallScreenVariant(activity) && bottomButtonCount == 3) {
                        layoutBottomButtons();
                    }
                }
                // Afterwards the bar is shown if buttons remain and no diagnosis hides it. It is
                // hidden when none remain in compact style, or when none remain on a
                // DiagnoseActivity with bottomHidden set; in other cases it is left as it is.
                int count = bottomButtonCount;
                if (count != 0 || !GDApplication.isCompactStyle) {
                    if (count > 0 && !isDiagnosingActive()) {
                        setBottomLayoutVisibility(0);
                        continue;
                    }
                    if (bottomButtonCount != 0 || !(this instanceof DiagnoseActivity)
                            || !((DiagnoseActivity) this).bottomHidden) {
                        continue;
                    }
                }
                setBottomLayoutVisibility(8);
            }
        }
    }

    /**
     * Chooses the default right title buttons from the login state and the variant. A logged-out
     * user gets the login text button. A logged-in user mostly gets AccountManager's message
     * button icon, paired with the themed IM or shop button on some variants, and some title
     * styles hide the right area instead. It does nothing in the progressive layout or when the
     * login entry, right buttons or white-title variant rule it out.
     */
    public final void setDefaultRightTopMenu() {
        if (!AppUtils.isProgressiveLayout() && !GDApplication.hideLoginEntry && !GDApplication.hideRightTopButtons
                && !GDApplication.isWhiteTitleVariant) {
            // Each branch ends in setRightTopMenu or setRightButtonsVisible, so the method never
            // builds buttons itself.
            if (LoginHelper.isLoggedIn(activity)) {
                if (AppUtils.isSmallScreenVariant(activity)) {
                    setRightTopMenu(AccountManager.getInstance().getMessageButtonIcon(activity));
                } else if (!AppUtils.isRedTitleTheme(activity) && !GDApplication.isHomeButtonTitle) {
                    if (!AppUtils.isStandaloneVariant(activity) && !GDApplication.isPadPlusTitle) {
                        if (AppUtils.isThrottleStyle(activity)) {
                            // A lone -1 makes setTitleRightButtons show only the IM message
                            // button, provided canShowImEntry allows it.
                            setRightTopMenu(-1);
                        } else if (GDApplication.useThemedImButton) {
                            if (DeviceModelUtils.getThemeCode().equals("1002")) {
                                setRightTopMenu(R.drawable.select_right_top_btn_im,
                                        AccountManager.getInstance().getMessageButtonIcon(activity));
                            } else {
                                setRightTopMenu(AccountManager.getInstance().getMessageButtonIcon(activity));
                            }
                        } else if (AppUtils.isShopVariant(activity)) {
                            setRightTopMenu(R.drawable.select_right_top_btn_fabucar_shop,
                                    AccountManager.getInstance().getMessageButtonIcon(activity));
                        } else if (!GDApplication.isTestDemoEnabled && !GDApplication.isSimpleMode
                                && !GDApplication.hideRightMessage) {
                            setRightTopMenu(AccountManager.getInstance().getMessageButtonIcon(activity));
                        }
                    } else {
                        // The standalone variant and the pad-plus title hide the whole right area
                        // instead of showing buttons.
                        setRightButtonsVisible(false);
                    }
                } else if (DeviceModelUtils.isBlackTitlePad()) {
                    setRightTopMenu(AccountManager.getInstance().getMessageButtonIcon(activity));
                } else {
                    setRightButtonsVisible(false);
                }
            } else {
                // The login text button is given as a string id; the factory creates a text button
                // for it.
                setRightTopMenu(R.string.login_right);
            }
        }
    }

    /**
     * 2023-style restyle of the visible bottom button whose label matches view. The last visible
     * button, when enabled, gets the accent background and colour if enabled is true, or a black
     * label if it is false. Any other button gets the normal selector and colour.
     */
    public final void updateButtonTextColor(TextView view, boolean enabled) {
        ArrayList visible = new ArrayList<>();
        for (int i = 0; i < bottomButtons.size(); i++) {
            if (((View) bottomButtons.get(i)).getVisibility() == 0) {
                visible.add((View) bottomButtons.get(i));
            }
        }
        for (int i = 0; i < visible.size(); i++) {
            RelativeLayout layout = (RelativeLayout) visible.get(i);
            TextView textView = (TextView) layout.getChildAt(0);
            if (android.os.InstallerSourceResolver.textEquals(view, textView.getText().toString())) {
                // Only the last visible button can carry the accent style. Which button is last is
                // worked out from the visible list built above.
                if (i == visible.size() - 1 && layout.isEnabled()) {
                    if (enabled) {
                        layout.setBackgroundDrawable(AppUtils.getLastButtonBackground(activity));
                        view.setTextColor(getResources().getColor(R.color.matco2023_buttombutton_textcolor_zero));
                    } else {
                        textView.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
                    }
                } else {
                    // The lite 2023 device uses its own selector; all other devices share the 2023
                    // selector.
                    view.setTextColor(getResources().getColor(R.color.matco2023_buttombutton_textcolor));
                    layout.setBackgroundResource(NetworkUtils.isLite2023()
                            ? R.drawable.bottom_button_bg_selector_maxlite2023
                            : R.drawable.bottom_button_bg_selector_matco2023);
                }
            }
        }
    }

    /**
     * Places a scrolling ad banner in the centre of the title bar. Because setTitleText and
     * onConfigurationChanged both call it, the previous banner is removed first, so repeated calls
     * never stack banners.
     */
    public final void showScrollAd() {
        removeViews(null, announcementView);
        // A stored close time of 0 means the banner was never closed. Any other value suppresses
        // the banner for 24 hours (86,400,000 ms) from that moment.
        long closeTime = PreferenceStore.getInstance(activity).getLong("ad_close_time", 0L);
        if (closeTime != 0L && System.currentTimeMillis() - closeTime <= 86400000L) {
            CoreUtils.logInfo("scroll_ad",
                    android.os.StringBuilderHelper.newBuilder("\u6eda\u52a8\u5e7f\u544a  \u672a\u8d85\u8fc724\u5c0f\u65f6 \u7528\u6237\u624b\u52a8\u5173\u95ed\u65f6\u95f4\uff1a")
                    .append(NetworkUtils.TimeFormatter.format(closeTime)).toString());
        } else {
            // The home page of the app type checked here never shows the banner.
            if ("X431PADIX_APP".equals(AppUtils.getAppType()) && this instanceof HomePageActivityNew) {
                CoreUtils.logInfo("scroll_ad",
                        "\u6eda\u52a8\u5e7f\u544a   X431PADIX_APP \u7684\u9996\u9875\uff0c\u4e0d\u6267\u884c\u5e7f\u544a\uff01");
                return;
            }
            ArrayList<NativeADDataRef> ads = AdDataHolder.adList;
            // The banner needs ads in AdDataHolder and is never shown on the diagnose, report or
            // web screens.
            if (ads != null && !ads.isEmpty() && !(this instanceof DiagnoseActivity)
                    && !(this instanceof ReportShowActivity) && !(this instanceof NormalWebActivity)) {
                CoreUtils.logInfoMessage(android.os.StringBuilderHelper.newBuilder("\u5f53\u524d\u5c4f\u5e55orientation\uff1a")
                        .append(activity.getResources().getConfiguration().orientation).toString());
                // Only landscape (orientation 2) shows the banner; portrait only logs that it was
                // skipped.
                if (activity.getResources().getConfiguration().orientation == 2) {
                    announcementView = new AnnouncementView(this);
                    ArrayList<String> titles = new ArrayList<>();
                    // One message per ad title. The first title is shown at once and selected,
                    // because a TextView only runs its marquee while it is selected.
                    for (int i = 0; i < AdDataHolder.adList.size(); i++) {
                        titles.add(AdDataHolder.adList.get(i).getTitle());
                    }
                    AnnouncementView view = announcementView;
                    view.messages = titles;
                    if (!titles.isEmpty()) {
                        String first = titles.get(0);
                        view.textView.setText(first);
                        view.textView.setSelected(true);
                    }
                    // -1 is opaque white (0xFFFFFFFF). Equal minimum and maximum ems fix the text
                    // width at 10 ems.
                    view.textView.setTextColor(-1);
                    view.textView.setMinEms(10);
                    view.textView.setMaxEms(10);
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tip_background));
                    view.listener = new AnnouncementView.AnnouncementListener() {};
                    // Centred in the title (rule 13) with 200 px left and right margins, so it
                    // stays clear of the left and right title areas.
                    ViewGroup.MarginLayoutParams params = android.os.StringBuilderHelper.createRelativeLayoutParams(-2, -1, 13);
                    params.setMargins(200, 5, 200, 5);
                    titleLayout.addView(announcementView, params);
                } else {
                    CoreUtils.logInfo("scroll_ad",
                            "\u6eda\u52a8\u5e7f\u544a   \u975e\u6a2a\u5c4f\uff0c\u4e0d\u6267\u884c\u5e7f\u544a\uff01");
                }
            } else {
                CoreUtils.logInfo("scroll_ad", "\u6eda\u52a8\u5e7f\u544a   null\uff01\uff01\uff01\uff01");
            }
        }
    }

    /**
     * Appends one button per id to the right title area. Nothing is added on CarIconActivity, for
     * an empty array, or when the first id is 0. Each button's plain tag is its position, which
     * onTitleRightMenuClick receives.
     */
    public final void setTitleRightMenus(int... flags) {
        int length = flags.length;
        if (length != 0 && !(this instanceof CarIconActivity)) {
            // Every button gets the same centred params, and the area itself is re-aligned to the
            // parent's right on each pass of the loop.
            if (titleRightLayout != null && flags[0] != 0) {
                ViewGroup.MarginLayoutParams params = android.os.StringBuilderHelper.createRelativeLayoutParams(-2, -2, 13);
                params.setMargins(10, 0, 0, 0);
                titleRightLayout.setVisibility(length > 0 ? 0 : 8);
                for (int i = 0; i < length; i++) {
                    View view = buttonFactory.createButton(flags[i]);
                    view.setTag(Integer.valueOf(i));
                    view.setLayoutParams(params);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View clicked) {
                            BaseActivity.this.onTitleRightMenuClick((Integer) clicked.getTag(), clicked);
                            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                    if (AppUtils.isCompactTitleButtons()) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        view.setPadding(0, 5, 0, 5);
                    } else {
                        layoutParams.setMargins(0, 0,
                                (int) getResources().getDimension(R.dimen.home_page_item_padding), 0);
                    }
                    layoutParams.addRule(11);
                    titleRightLayout.setLayoutParams(layoutParams);
                    titleRightLayout.addView(view);
                }
                // The last child in the area is marked with the home_btn menu id, so the default
                // actionListener treats it as the home button.
                ViewGroup group = titleRightLayout;
                group.getChildAt(group.getChildCount() - 1)
                        .setTag(R.id.view_tag_menu, Integer.valueOf(R.attr.home_btn));
            }
            updateTitleButtonsLayout();
        }
    }

    /**
     * Adds the fragment on top of the current content without a back-stack entry.
     */
    public void addFragment(String name, Bundle bundle) {
        addFragment(name, bundle, false);
    }

    /** With addToBackStack the back key returns to what was shown before. */
    public void addFragment(String name, Bundle bundle, boolean addToBackStack) {
        // The bundle becomes the fragment's arguments, and it is also passed to
        // BaseFragment.setBundle when it is not null.
        Fragment fragment = Fragment.instantiate(activity, name, bundle);
        if (bundle != null) {
            ((BaseFragment) fragment).setBundle(bundle);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.layout_fragment_contanier, fragment, name);
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }
        // Unlike replaceFragment, this uses commit, which throws if called after the activity has
        // saved its state.
        transaction.commit();
    }

    /**
     * Adds the named fragment to the right-hand container, with no back-stack entry.
     */
    public final void addRightFragment(String name, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(activity, name, bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.layout_fragment_contanier_right, fragment, name);
        transaction.commit();
    }

    /**
     * Adds the message button at the end of the right title area and returns its unread badge
     * view. It returns null on the IM and chat screens, on the home page while logged out, and on
     * the password-recovery page.
     */
    public final TextView addImMessageButton() {
        if (!(this instanceof IMActivity) && !(this instanceof ChatsWebActivity)) {
            // On the home page, login_state must be exactly "1"; a missing value reads as "0".
            if (this instanceof HomePageActivityNew) {
                String loginState = PreferenceStore.getInstance(activity).getOrDefault("login_state", "0");
                if (loginState == null || !loginState.equals("1")) {
                    return null;
                }
            }
            // The password-recovery page never shows the message button.
            if (this instanceof FindPasswordActivity) {
                return null;
            }
            View view = inflater.inflate(R.layout.title_right_msg_layout, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View clicked) {
                    // The shared one-second gate drops rapid repeat taps.
                    if (BaseActivity.isRapidClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                        return;
                    }
                    // Web chats open ChatsWebActivity with a formatted url; otherwise
                    // NewIMActivity opens. Both paths require requireLogin to pass first.
                    if (AppUtils.useWebChats(BaseActivity.this.activity)) {
                        BaseActivity host = BaseActivity.this;
                        if (LoginHelper.requireLogin(host, 1)) {
                            String title = host.getResources().getString(R.string.chats);
                            String configuredUrl;
                            // A failed or empty config lookup falls back to the built-in url
                            // template, whose placeholders UrlFormatter fills in.
                            try {
                                configuredUrl = ConfigStore.getInstance(host.activity).getUrl("GET_CHATS_URL");
                            } catch (RequestException e) {
                                e.printStackTrace();
                                configuredUrl = "";
                            }
                            String url = UrlFormatter.formatUrl(host,
                                    TextUtils.isEmpty(configuredUrl)
                                    ? "https://messages.example/#/messageIndex?unionid={user_id}&token={token}&neededHeadFooter=1&theme={bg_color}&origin_type=pad&time_zone={time_zone}"
                                    : configuredUrl);
                            // unReadNum is the stored web unread total plus the IM unread count.
                            // For example, 3 and 2 append &unReadNum=5.
                            int imUnread = MessageManager.getInstance(host.activity).getUnreadCount();
                            String fullUrl = url + "&unReadNum="
                                    + (PreferenceStore.getInstance(host.activity).getInt("un_read_total", 0) + imUnread);
                            // The url carries the login token, so only the title is logged
                            CoreUtils.logMessage("toWebView\uff1a\uff0ctitle:" + title);
                            // An empty url is only logged and no page opens.
                            if (ActivityUtils.isEmpty(fullUrl)) {
                                CoreUtils.logMessage("URL \u4e3a\u7a7a\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\u4e0d\u8df3\u8f6c");
                            } else {
                                // Opening chats clears the new-chats marker and refreshes the
                                // badge before the page starts.
                                PreferenceStore.getInstance(host.activity).put("NEWCHATSTAG", "0");
                                host.refreshMsgBadge();
                                Intent intent = new Intent(host, ChatsWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_key_url", fullUrl);
                                bundle.putString("title", title);
                                intent.putExtras(bundle);
                                host.startActivity(intent);
                                Analytics.PageEvents.INSTANCE.onOpen(AppUtils.getDeviceSerial(host.activity), title);
                                AnalyticsReporter.trackFuncClick("web_im", fullUrl, 2);
                            }
                        }
                    } else if (LoginHelper.requireLogin(BaseActivity.this, 1)) {
                        BaseActivity.this.startActivity(new Intent(BaseActivity.this, NewIMActivity.class));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                }
            });
            ImageView icon = (ImageView) view.findViewById(R.id.im_msg);
            int iconRes;
            // The throttle style and the light title use their own icon. A dark title text keeps
            // the icon from the layout.
            if (AppUtils.isThrottleStyle(activity)) {
                iconRes = R.drawable.throttle_msg_titleright_selector;
                icon.setImageResource(iconRes);
            } else if (!GDApplication.isDarkTitleText) {
                iconRes = R.drawable.select_right_top_btn_immediate_im;
                icon.setImageResource(iconRes);
            }
            // The test-demo and pad-plus title styles show the message button alone, so the area
            // is emptied before it is added.
            if (GDApplication.isTestDemoEnabled || GDApplication.isPadPlusTitle) {
                titleRightLayout.removeAllViews();
            }
            ViewGroup group = titleRightLayout;
            group.addView(view, group.getChildCount());
            updateTitleButtonsLayout();
            // msgBadge is kept so refreshMsgBadge and the receiver can update the count later.
            msgBadge = (TextView) view.findViewById(R.id.tips);
            refreshMsgBadge();
            return msgBadge;
        }
        return null;
    }

    /**
     * Result 0 marks a handled command. Both checks run, so a command that matches a button label
     * and is also a home phrase clicks the button and then goes home.
     */
    @Override
    public DiagSpeechCmdResult onSpeechCommand(String command) {
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        // A visible, enabled bottom button whose label matches the command is clicked.
        if (performBottomButtonByVoice(command)) {
            result.setResult(0);
        }
        // The home phrases come from a string array. During a download only the exit tip is shown
        // and the result is left unset.
        if (AiuiUtil.matchesResourceCommand(command, com.zenmeno.core.R.array.speech_to_home, false)) {
            if (downloading) {
                SpeechManager.getInstance().showTip(this, R.string.downloadbin_exit_hit);
            } else {
                goHome();
                result.setResult(0);
            }
        }
        return result;
    }

    /**
     * Replaces the title with a string id (Integer) or a text (String). The title view is built
     * through buttonFactory with a size and colour for the variant. It is then placed by title
     * style: in the left area with a logo, back button or voice animation, centred in titleLayout,
     * or left out in favour of a head image. The result becomes titleMiddleView, the scroll ad is
     * refreshed, and the home-button title style also adds a home button on the left.
     */
    public void setTitleText(Object value) {
        if (titleLayout == null) {
            return;
        }
        // setBottomVisibility acts on titleMiddleView, so this hides the previous title before
        // removeViews detaches it.
        setBottomVisibility(8);
        removeViews(null, titleMiddleView, null);
        Object title = value;
        // An Integer value is a string resource id; any other value is treated as text.
        boolean isResId = value instanceof Integer;
        int dialogTitleSize = R.dimen.dialog_txttitle_size;
        int minTitleSize = R.dimen.title_left_textsize_min;
        View view;
        if (isResId) {
            // Variants that always show the app name replace the requested title with the app
            // name.
            if (AppUtils.useAppNameTitle(activity)) {
                title = com.example.tpns.R.string.app_name;
            }
            // Size comes from the title dimension, or the smaller one on small-title devices;
            // compact style without the home-button title uses the dialog title size. Lite and
            // PadX (outside simple mode) take the title size from NetworkUtils.getDimension
            // instead.
            if (!GDApplication.isLiteVariant && (!GDApplication.isPadX || GDApplication.isSimpleMode)) {
                int sizeRes = !DeviceModelUtils.useSmallTitle() ? R.dimen.title_left_textsize : minTitleSize;
                int size = (int) getResources().getDimension(!GDApplication.isCompactStyle
                        || GDApplication.isHomeButtonTitle ? sizeRes : dialogTitleSize);
                view = buttonFactory.createSimpleView((Integer) title, size);
            } else {
                view = buttonFactory.createSimpleView((Integer) title,
                        NetworkUtils.getDimension(activity, R.dimen.title_left_textsize));
            }
        } else {
            if (AppUtils.useAppNameTitle(activity)) {
                title = activity.getResources().getString(com.example.tpns.R.string.app_name);
            }
            if (!GDApplication.isLiteVariant && !GDApplication.isPadX) {
                int sizeRes = !DeviceModelUtils.useSmallTitle() ? R.dimen.title_left_textsize : minTitleSize;
                int size = (int) getResources().getDimension(!GDApplication.isCompactStyle
                        || GDApplication.isHomeButtonTitle ? sizeRes : dialogTitleSize);
                view = buttonFactory.createTextView((String) title,
                        GDApplication.isBlueTitleVariant ? R.color.textcolr_002c77
                        : com.calleza.cybersdk.R.color.white, size);
            } else {
                view = buttonFactory.createTextView((String) title, com.calleza.cybersdk.R.color.white,
                        NetworkUtils.getDimension(activity, R.dimen.title_left_textsize));
            }
        }
        // The view's params are only replaced when it already sits in a RelativeLayout, which puts
        // it to the left of the right title area.
        if (view instanceof TextView) {
            if (view.getParent() != null && view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(0, com.renvenix.location.R.id.title_right_layout);
                view.setLayoutParams(params);
            }
            // Tablets give the text a 1000 px minimum width and left gravity (3).
            if (DeviceModelUtils.isTablet()) {
                TextView textView = (TextView) view;
                textView.setMinimumWidth(1000);
                textView.setGravity(3);
            }
            // Style 1 is bold; 2023 titles are bold capitals.
            if (GDApplication.is2023Style) {
                TextView textView = (TextView) view;
                textView.setTypeface(null, 1);
                textView.setAllCaps(true);
            }
            // Black-title pads and the dark title text switch to black text at 26 and 24 sp.
            if (DeviceModelUtils.isBlackTitlePad()) {
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.htt_black_report));
                textView.setTextSize(26.0F);
            }
            if (GDApplication.isDarkTitleText) {
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.htt_black_report));
                textView.setTextSize(24.0F);
            }
        }
        if (view != null && titleLayout != null) {
            Class viewClass = view.getClass();
            int padding = (int) getResources().getDimension(com.renvenix.location.R.dimen.dp_12);
            int paddingVertical = (int) getResources().getDimension(com.renvenix.location.R.dimen.dp_14);
            View wrapped;
            // Wrapping compares exact classes. A plain TextView gets 12 dp side padding, and a
            // plain ImageView 12 dp sides and 14 dp top and bottom. Any other view, including a
            // TextView subclass, is centred inside a new LinearLayout.
            if (viewClass.equals(TextView.class)) {
                view.setPadding(padding, 0, padding, 0);
                wrapped = view;
            } else if (!viewClass.equals(ImageView.class)) {
                LinearLayout floater = new LinearLayout(this);
                wrapped = floater;
                floater.setGravity(17);
                wrapped.setPadding(padding, 0, padding, 0);
                floater.addView(view, new LinearLayout.LayoutParams(-2, -2));
            } else {
                view.setPadding(padding, paddingVertical, padding, paddingVertical);
                wrapped = view;
            }
            // The ad banner is refreshed each time the title changes.
            showScrollAd();
            // On these title styles, off the home page, a text title gets a back arrow on its left
            // and a tap on it acts as back.
            if ((GDApplication.isPadX || AppUtils.isSmallScreenVariant(activity) || AppUtils.isGreyTitleVariant(activity)
                    || GDApplication.isTestDemoEnabled || GDApplication.isPadPlusTitle) && view instanceof TextView
                    && !(this instanceof HomePageActivityNew)) {
                TextView backView = (TextView) view;
                Drawable drawable = activity.getResources().getDrawable(R.drawable.padx_back);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                backView.setCompoundDrawablePadding(NetworkUtils.getDimension(activity,
                        com.renvenix.location.R.dimen.dp_20));
                backView.setCompoundDrawables(drawable, null, null, null);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View clicked) {
                        BaseActivity.this.onBackClick(null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                    }
                });
            }
            // Default params for titles placed straight into titleLayout: wrap width, full height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
            // titleBlock is left as soon as one title style has placed the view. Breaking out of
            // leftBlock instead still adds the view to titleLayout with params.
            titleBlock: {
                // Outside compact style the title goes to the left area, unless it is the services
                // title on the service or partner variants, which is centred like compact style.
                if (!GDApplication.isCompactStyle) {
                    Context context = activity;
                    boolean isServiceTitle;
                    if (title != null && context != null && title instanceof String) {
                        String text = (String) title;
                        isServiceTitle = (AppUtils.isServiceTitleVariant() || AppUtils.isPartnerPortalVariant(context))
                                && context.getString(R.string.Software_ervices).equals(text);
                    } else {
                        isServiceTitle = false;
                    }
                    if (!isServiceTitle) {
                        leftBlock: {
                            // Soft-update mode skips the styles below and shows the intro button
                            // next to the title.
                            if (!AppUtils.isSoftUpdateMode(activity)) {
                                ImageView headImage;
                                RelativeLayout.LayoutParams headParams;
                                // The no-IM home page with the app-name title shows only a head
                                // image in the left area; the title view itself is not added.
                                if (GDApplication.isNoIm && this instanceof HomePageActivityNew && title instanceof Integer
                                        && ((Integer) title).intValue() == com.example.tpns.R.string.app_name) {
                                    titleLeftLayout.removeAllViews();
                                    headImage = new ImageView(activity);
                                    headImage.setImageResource(R.drawable.eurov3_head_image);
                                    headParams = new RelativeLayout.LayoutParams(-2, -2);
                                } else {
                                    // The es head image branch below runs only for the es
                                    // variant's home page with IM, and not for the "other" title.
                                    if (GDApplication.isNoIm || !GDApplication.isEsVariant
                                            || !(this instanceof HomePageActivityNew)
                                            || title instanceof Integer
                                            && ((Integer) title).intValue() == com.zenmeno.core.R.string.other) {
                                        // The blue-title variant, except for the "other" title,
                                        // puts its logo in the left area and the title in
                                        // titleLayout with 100 and 200 px margins.
                                        if (GDApplication.isBlueTitleVariant && (!(title instanceof Integer)
                                                || ((Integer) title).intValue() != com.zenmeno.core.R.string.other)) {
                                            titleLeftLayout.removeAllViews();
                                            ImageView logo = new ImageView(activity);
                                            logo.setImageResource(R.drawable.ic_magneti_left);
                                            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(-2,
                                                    -2);
                                            logoParams.addRule(15);
                                            logoParams.setMargins(10, 5, 10, 5);
                                            titleLeftLayout.addView(logo, logoParams);
                                            params.addRule(0);
                                            params.setMargins(100, 0, 200, 0);
                                            break leftBlock;
                                        }
                                        // On the white-title home page, the "other" title is added
                                        // with the title-bar background. Any other title shows
                                        // only the logo on a white bar, and the title view itself
                                        // is not added.
                                        if (GDApplication.isWhiteTitleVariant && this instanceof HomePageActivityNew) {
                                            View backgroundView;
                                            int background;
                                            // Rule 0 is LEFT_OF; passed without an anchor here, it
                                            // adds no real constraint.
                                            if (title instanceof Integer
                                                    && ((Integer) title).intValue() == com.zenmeno.core.R.string.other) {
                                                titleLeftLayout.removeAllViews();
                                                params.addRule(0);
                                                params.setMargins(10, 0, 200, 0);
                                                titleLayout.addView(wrapped, params);
                                                backgroundView = titleLayout;
                                                background = R.drawable.title_bar_bg;
                                            } else {
                                                titleLeftLayout.removeAllViews();
                                                ImageView logo = new ImageView(activity);
                                                logo.setImageResource(R.drawable.ic_phoenix_left);
                                                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(-2,
                                                        -2);
                                                logoParams.addRule(15);
                                                logoParams.setMargins(10, 5, 10, 5);
                                                titleLeftLayout.addView(logo, logoParams);
                                                backgroundView = titleLayout;
                                                background = com.calleza.cybersdk.R.color.white;
                                            }
                                            backgroundView.setBackgroundResource(background);
                                            break titleBlock;
                                        }
                                        // With the title back button, the left area gets a back
                                        // button off the home page (or for the "other" title), and
                                        // the title moves to the middle menu through
                                        // resetTitleMiddleMenu.
                                        if (AppUtils.hasTitleBackButton()) {
                                            titleLeftLayout.removeAllViews();
                                            if (!(this instanceof HomePageActivityNew) || title instanceof Integer
                                                    && ((Integer) title).intValue() == com.zenmeno.core.R.string.other) {
                                                ImageView backButton = new ImageView(activity);
                                                backButton.setOnClickListener(new SwitchClickListener(this, 0));
                                                backButton.setImageResource(AppUtils.getThemeResource(activity,
                                                        R.attr.selector_left_top_btn_back));
                                                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2,
                                                        -2);
                                                backParams.addRule(15);
                                                backParams.setMargins(10, 6, 10, 6);
                                                titleLeftLayout.addView(backButton, backParams);
                                            }
                                            resetTitleMiddleMenu(wrapped);
                                            break titleBlock;
                                        }
                                        // The repair-program title hides the left area and shows
                                        // the current car in a separate block instead of the title
                                        // view.
                                        if (title instanceof String && ((String) title)
                                                .equals(getString(R.string.original_repair_program))) {
                                            hideTitleLeft();
                                            View maintenanceLeft = (LinearLayout) findViewById(R.id.title_left_maintence);
                                            TextView carInfoView = (TextView) findViewById(R.id.carinfo);
                                            TextView vinView = (TextView) findViewById(R.id.carvin);
                                            CarInfo carInfo = DiagnoseFlowManager.getInstance().getCarInfo();
                                            if (carInfo != null) {
                                                vinView.setText(getString(R.string.haomo_report_vin_number,
                                                        carInfo.getVin()));
                                                // The car line is the series with line breaks
                                                // removed, then the model and year, all joined by
                                                // spaces.
                                                carInfoView.setText(new StringBuffer()
                                                        .append(carInfo.getCar_series().replace("\n", "")).append(" ")
                                                        .append(carInfo.getModel()).append(" ").append(carInfo.getYear())
                                                        .toString());
                                            }
                                            if (maintenanceLeft != null) {
                                                maintenanceLeft.setVisibility(0);
                                            }
                                            break titleBlock;
                                        }
                                        // Default: the left area is emptied, the voice animation
                                        // is added when the voice logo or assistant is on, and
                                        // then the title view follows it.
                                        titleLeftLayout.removeAllViews();
                                        if (AppUtils.isVoiceLogoEnabled(activity)
                                                || AppUtils.isVoiceAssistantEnabled(activity)) {
                                            LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams(
                                                    lottieSize, lottieSize);
                                            (lottieView = new LottieAnimationView(activity)).setLayoutParams(lottieParams);
                                            lottieView.setAnimation("normal.json");
                                            lottieView.setPadding(20, 0, 0, 0);
                                            lottieView.loop(true);
                                            lottieView.playAnimation();
                                            titleLeftLayout.addView(lottieView);
                                            lottieView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(View clicked) {
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                                                }
                                            });
                                        }
                                        titleLeftLayout.addView(wrapped);
                                        break titleBlock;
                                    }
                                    // The es variant's home page shows only its head image in the
                                    // left area.
                                    titleLeftLayout.removeAllViews();
                                    headImage = new ImageView(activity);
                                    headImage.setImageResource(R.drawable.es_head_image);
                                    headParams = new RelativeLayout.LayoutParams(-2, -2);
                                }
                                headParams.addRule(15);
                                headParams.setMargins(10, 5, 10, 5);
                                titleLeftLayout.addView(headImage, headParams);
                                break titleBlock;
                            }
                            // Soft-update mode shows an intro button before the title. The title
                            // is then added with 200 px margins.
                            ImageView introButton = new ImageView(activity);
                            introButton.setImageResource(R.drawable.ic_red_left);
                            LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(-2, -2);
                            introParams.gravity = 16;
                            // title_margin in px divided by the density gives its dp value, which
                            // is then used as px padding. For example, 24 px at density 2 gives
                            // 12.
                            float density = activity.getResources().getDisplayMetrics().density;
                            int introPadding = (int) (activity.getResources()
                                    .getDimensionPixelSize(R.dimen.title_margin) / density);
                            introButton.setPadding(introPadding, introPadding, 60, 0);
                            introButton.setLayoutParams(introParams);
                            // Fast repeat taps are dropped. Otherwise the intro web page opens in
                            // ReportSigleActivity.
                            introButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View clicked) {
                                    if (AppUtils.isFastClick()) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                                        return;
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("fragment_name", WebIntroFragment.class.getName());
                                    intent.putExtra("title",
                                            BaseActivity.this.activity.getString(R.string.regist_merchant_company_intro));
                                    intent.putExtra("url", "https://redirect.example/v1/redirect.php?pp=uiblue&uc=1");
                                    BaseActivity.this.launchActivity(ReportSigleActivity.class, intent);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                                }
                            });
                            titleLayout.addView(introButton);
                            params.addRule(0);
                            params.setMargins(200, 0, 200, 0);
                        }
                        titleLayout.addView(wrapped, params);
                        break titleBlock;
                    }
                }
                // Centred placement, used by compact style and the services title.
                String titleText;
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setGravity(17);
                    titleText = textView.getText().toString();
                } else {
                    titleText = null;
                }
                // Rule 13 centres the title in the bar, and the 200 px margins keep it clear of
                // the side areas.
                params.addRule(13);
                params.setMargins(200, 0, 200, 0);
                // With the voice assistant on and a non-empty text title, the animation and the
                // title share a container tagged xiaozhen. A later call empties and reuses that
                // container instead of adding another.
                if (AppUtils.isVoiceAssistantEnabled(activity) && !StringUtils.isEmpty(titleText)) {
                    ViewGroup group = (LinearLayout) titleLayout.findViewWithTag("xiaozhen");
                    if (group != null) {
                        group.removeAllViews();
                        LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams(lottieSize, lottieSize);
                        (lottieView = new LottieAnimationView(activity)).setLayoutParams(lottieParams);
                        lottieView.setAnimation("normal.json");
                        lottieView.setPadding(20, 0, 0, 0);
                        lottieView.loop(true);
                        lottieView.playAnimation();
                        group.addView(lottieView);
                        group.addView(wrapped);
                        lottieView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View clicked) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                            }
                        });
                    } else {
                        LinearLayout layout = new LinearLayout(activity);
                        layout.setTag("xiaozhen");
                        layout.setGravity(16);
                        LinearLayout.LayoutParams lottieParams = new LinearLayout.LayoutParams(lottieSize, lottieSize);
                        (lottieView = new LottieAnimationView(activity)).setLayoutParams(lottieParams);
                        lottieView.setAnimation("normal.json");
                        lottieView.setPadding(20, 0, 0, 0);
                        lottieView.loop(true);
                        lottieView.playAnimation();
                        layout.addView(lottieView);
                        layout.addView(wrapped);
                        lottieView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View clicked) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                            }
                        });
                        titleLayout.addView(layout, params);
                    }
                } else {
                    titleLayout.addView(wrapped, params);
                }
                // A visible middle menu takes the title's place, so the title and the contents of
                // the voice container are hidden.
                View menuView = titleMiddleMenuView;
                if (menuView != null && menuView.getVisibility() == 0) {
                    ViewGroup group = (LinearLayout) titleLayout.findViewWithTag("xiaozhen");
                    if (group != null) {
                        group.removeAllViews();
                    }
                    wrapped.setVisibility(8);
                } else {
                    wrapped.setVisibility(0);
                }
            }
            // Stored even when a style above shows only a logo or head image, so the next call
            // removes this view.
            titleMiddleView = wrapped;
        }
        // The home-button title style puts the themed home button in the left area, except on the
        // car icon, home and tool box screens.
        if (GDApplication.isHomeButtonTitle && !(this instanceof CarIconActivity) && !(this instanceof HomePageActivityNew)
                && !(this instanceof ToolBoxActivity) && !(this instanceof ToolBoxSoftActivity)) {
            if (!DeviceModelUtils.isBlackTitlePad()) {
                int[] buttons = {AppUtils.getThemeResource(activity, R.attr.home_btn)};
                // Passing a single null view makes removeViews only empty the left area.
                removeViews(titleLeftLayout, new View[]{null});
                View leftLayout = titleLeftLayout;
                if (leftLayout != null && buttons[0] != 0) {
                    leftLayout.setVisibility(0);
                    for (int i = 0; i < 1; i++) {
                        View button = buttonFactory.createButton(buttons[i]);
                        button.setTag(Integer.valueOf(i));
                        button.setOnClickListener(new BaseActivityTagClickListener(this));
                        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -1);
                        if (AppUtils.isCompactTitleButtons()) {
                            buttonParams.setMargins(0, 0, 0, 0);
                            button.setPadding(10, 5, 0, 5);
                        } else {
                            buttonParams.setMargins((int) getResources()
                                    .getDimension(R.dimen.home_page_item_padding), 0, 0, 0);
                        }
                        buttonParams.addRule(15);
                        titleLeftLayout.setLayoutParams(buttonParams);
                        titleLeftLayout.addView(button);
                    }
                }
                int orientation = getResources().getConfiguration().orientation;
                // Both portrait and landscape use the title button size. Any other orientation
                // passes null params.
                LinearLayout.LayoutParams layoutParams = orientation == 1
                        ? new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width),
                        (int) getResources().getDimension(R.dimen.title_button_height))
                        : orientation == 2
                        ? new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width),
                        (int) getResources().getDimension(R.dimen.title_button_height)) : null;
                if (titleLeftLayout != null) {
                    for (int i = 0; i < titleLeftLayout.getChildCount(); i++) {
                        titleLeftLayout.getChildAt(i).setLayoutParams(layoutParams);
                    }
                }
            }
            // The first left child is tagged with the home_btn menu id so it is treated as the
            // home entry.
            if (titleLeftLayout.getChildAt(0) != null) {
                titleLeftLayout.getChildAt(0).setTag(R.id.view_tag_menu, Integer.valueOf(R.attr.home_btn));
            }
            if (DiagnoseFlowManager.getInstance().isDiagnosing()) {
                hideTitleLeft();
            }
        }
    }

    /**
     * Resizes the children of both right title layouts for the orientation and the window share.
     * Nothing is applied while a custom right view (titleRightMenuView) is set.
     */
    public final void updateTitleButtonsLayout() {
        int orientation = getResources().getConfiguration().orientation;
        int defaultWidth = (int) getResources().getDimension(R.dimen.title_button_width);
        // The width is title_button_width capped at 150 px. When a web theme colour is stored, the
        // uncapped dimension is used instead.
        int buttonWidth = 150;
        if (defaultWidth < 150) {
            buttonWidth = (int) getResources().getDimension(R.dimen.title_button_width);
        }
        PreferenceStore store = PreferenceStore.getInstance(activity);
        int index = 0;
        int webTheme = store.getInt("web_theme_color", 0);
        LinearLayout.LayoutParams params;
        // In portrait, a custom right view leaves params null. Nothing is applied in that case,
        // because the same null check guards the loops below.
        if (orientation == 1) {
            if (titleRightMenuView == null) {
                params = new LinearLayout.LayoutParams(webTheme != 0
                        ? (int) getResources().getDimension(R.dimen.title_button_width) : buttonWidth, -2);
            } else {
                params = null;
            }
        } else if (orientation == 2) {
            int landscapeWidth = (int) getResources().getDimension(R.dimen.title_button_width);
            // In landscape without the home-button title, the left area is hidden at 33, 50 and 67
            // percent and shown at 100. At 33 and 50 the width shrinks by 60 and 40 px, but only
            // the web-theme width below uses it.
            if (!GDApplication.isHomeButtonTitle) {
                int percent = getWindowPercent();
                if (percent != 33) {
                    if (percent != 50) {
                        if (percent != 67) {
                            if (percent == 100) {
                                setTitleLeftVisible(true);
                            }
                        } else {
                            setTitleLeftVisible(false);
                        }
                    } else {
                        setTitleLeftVisible(false);
                        landscapeWidth -= 40;
                    }
                } else {
                    setTitleLeftVisible(false);
                    landscapeWidth -= 60;
                }
            }
            // Black-title pads and phones use wrap-content for the web-theme width.
            int width = DeviceModelUtils.isBlackTitlePad() || DeviceModelUtils.isPhone() ? -2 : landscapeWidth;
            params = new LinearLayout.LayoutParams(webTheme != 0 ? width : buttonWidth, -2);
            if (DeviceModelUtils.isBlackTitlePad()) {
                params.setMargins(0, 0, 0, 0);
            }
            if (GDApplication.isBlueTitleVariant) {
                params.setMargins(2, 0, 2, 0);
            }
        } else {
            params = null;
        }
        // The slim button style also gives the right buttons 10 px of top and bottom padding.
        if (titleRightMenuView == null && titleRightLayout != null && titleRightLayoutPlus != null) {
            for (int i = 0; i < titleRightLayout.getChildCount(); i++) {
                View child = titleRightLayout.getChildAt(i);
                child.setLayoutParams(params);
                if (AppUtils.isSlimButtonStyle(activity)) {
                    child.setPadding(0, 10, 0, 10);
                }
            }
            for (; index < titleRightLayoutPlus.getChildCount(); index++) {
                titleRightLayoutPlus.getChildAt(index).setLayoutParams(params);
            }
        }
    }

    /**
     * Always puts a fresh instance of the named fragment in the main container. The first
     * transaction only marks the existing instance as the primary navigation fragment; the replace
     * that follows removes it. The new instance gets no arguments.
     */
    public final void recreateFragment(String name) {
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction removal = supportFragmentManager.beginTransaction();
            removal.setPrimaryNavigationFragment(fragment);
            removal.commitAllowingStateLoss();
        }
        Fragment newFragment = Fragment.instantiate(activity, name);
        FragmentManager manager = fragmentManager;
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, newFragment, name);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as recreateFragment, but the new instance receives the bundle as its arguments.
     */
    public void recreateFragmentWithArgs(String name, Bundle bundle, boolean addToBackStack) {
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction removal = supportFragmentManager.beginTransaction();
            removal.setPrimaryNavigationFragment(fragment);
            removal.commitAllowingStateLoss();
        }
        Fragment newFragment = Fragment.instantiate(activity, name, bundle);
        FragmentManager manager = fragmentManager;
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, newFragment, name);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Entry point for the right title buttons. Black-title pads turn a lone home button into the
     * themed home button. Compact style drops a lone home button, and icon-type menus (view type
     * 0) off the home page are collapsed into a pop-up reached from one more button. All other
     * cases go to setTitleRightButtons.
     */
    public final void setRightTopMenu(int... menus) {
        if (DeviceModelUtils.isBlackTitlePad() && menus != null && menus.length == 1
                && menus[0] == R.drawable.select_right_top_btn_home) {
            titleRightLayout.removeAllViews();
            setTitleRightMenus(AppUtils.getThemeResource(activity, R.attr.home_btn));
            return;
        }
        boolean compact = GDApplication.isCompactStyle;
        if (compact && menus != null && menus.length == 1 && menus[0] == R.drawable.select_right_top_btn_home) {
            return;
        }
        // In compact style an empty array shows nothing. On the home page, icon menus are shown
        // directly only on black-title pads.
        if (compact) {
            if (menus == null || menus.length <= 0) {
                return;
            }
            if (buttonFactory.getViewType(menus[0]) == 0 && menus[0] != 0) {
                if (!(this instanceof HomePageActivityNew)) {
                    // Collapse the right top buttons into a pop up menu
                    ArrayList items = new ArrayList<>();
                    // Each known icon becomes a pop-up entry with its own icon and label. Unknown
                    // ids become (-1, -1) entries, which produce hidden buttons so that every
                    // entry keeps its menu index.
                    for (int i = 0; i < menus.length; i++) {
                        PopMenuItem item;
                        switch (menus[i]) {
                            case R.drawable.matco_right_top_roxie_assistant_selector:
                                item = new PopMenuItem(R.drawable.matco_right_top_roxie_assistant_selector,
                                        R.string.roxie_assistant);
                                break;
                            case R.drawable.select_right_top_btn_exit_diag:
                                item = new PopMenuItem(R.drawable.matco_right_top_exit_selector, R.string.btn_home);
                                break;
                            case com.zenmeno.core.R.drawable.select_right_top_btn_feedback:
                                item = new PopMenuItem(R.drawable.matco_right_top_feedback_selector,
                                        com.renvenix.location.R.string.feedback);
                                break;
                            case R.drawable.select_right_top_btn_home:
                                item = new PopMenuItem(R.drawable.right_top_btn_home_check, R.string.back_root);
                                break;
                            case R.drawable.select_right_top_btn_immediate_im:
                                item = new PopMenuItem(R.drawable.right_top_btn_immediate_im_check, R.string.im_feedback);
                                break;
                            case R.drawable.select_right_top_btn_print:
                                item = new PopMenuItem(R.drawable.matco_right_top_print_selector, R.string.btn_print);
                                break;
                            default:
                                item = new PopMenuItem(-1, -1);
                                break;
                        }
                        items.add(item);
                    }
                    // Dim amount 0.3 darkens the screen behind the pop-up.
                    View menuView = getLayoutInflater().inflate(R.layout.title_right_pop_menu, null);
                    Dialog dialog = new Dialog(this, R.style.DialogStyle);
                    dialog.setContentView(menuView);
                    LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.title_right_pop_menu_main);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.3F;
                    // The width is 22% of the display width, for example 0.22 × 1920 = 422 px. In
                    // compact style a width below 200 becomes 386 px.
                    int dialogWidth = (int) (DensityUtils.getDisplaySize()[0] * 0.22);
                    if (dialogWidth < 200 && GDApplication.isCompactStyle) {
                        dialogWidth = 386;
                    }
                    // With gravity 53 (TOP | RIGHT), x and y are offsets from the top-right
                    // corner. y is half the main title height, and x depends on whether the device
                    // is a black-title pad.
                    attributes.y = (int) GDApplication.appContext.getResources()
                            .getDimension(com.zenmeno.core.R.dimen.maintitle_height) / 2;
                    attributes.x = DeviceModelUtils.isBlackTitlePad() ? dialogWidth / 2 - 60
                            : (int) GDApplication.appContext.getResources()
                            .getDimension(com.zenmeno.core.R.dimen.maintitle_height) / 2 - 30;
                    attributes.width = dialogWidth;
                    window.setGravity(53);
                    new LinearLayout.LayoutParams(-1, -2)
                            .setMargins(AppUtils.dpToPx(this, 5.0F), 0, AppUtils.dpToPx(this, 5.0F), 0);
                    for (int i = 0; i < items.size(); i++) {
                        Button button = new Button(this);
                        layout.addView(button);
                        // Entries with no icon are added but hidden, which keeps the child index
                        // equal to the menu index for setRightButtonsVisible.
                        if (((PopMenuItem) items.get(i)).getIcon() == -1) {
                            button.setVisibility(8);
                        } else {
                            button.setTextSize(2,
                                    NetworkUtils.getDimensionSize(this, com.renvenix.location.R.dimen.sp_18));
                            button.setText(((PopMenuItem) items.get(i)).getText());
                            button.setGravity(19);
                            Drawable drawable = getResources().getDrawable(((PopMenuItem) items.get(i)).getIcon());
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            button.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5.0F));
                            button.setCompoundDrawables(drawable, null, null, null);
                            button.setTag(Integer.valueOf(i));
                            button.setTag(R.id.view_tag_menu, Integer.valueOf(((PopMenuItem) items.get(i)).getText()));
                            button.setOnClickListener(new PopMenuItemClickListener(this, dialog));
                            // Home and IM entries are built but hidden.
                            if (((PopMenuItem) items.get(i)).getIcon() == R.drawable.right_top_btn_home_check
                                    || ((PopMenuItem) items.get(i)).getIcon()
                                    == R.drawable.right_top_btn_immediate_im_check) {
                                button.setVisibility(8);
                            }
                            // Every entry but the last gets a divider line as its background.
                            if (i != items.size() - 1) {
                                button.setBackgroundResource(R.drawable.edittext_bottom_line);
                            } else {
                                button.setBackgroundResource(0);
                            }
                            // The rounded style gives the print and feedback entries the top
                            // rounded background and the home entry the bottom one.
                            if (GDApplication.isRoundedPopStyle) {
                                layout.setPadding(layout.getPaddingLeft() - 1, layout.getPaddingTop(),
                                        layout.getPaddingRight() - 1, layout.getPaddingBottom());
                                int text = ((PopMenuItem) items.get(i)).getText();
                                if (text != R.string.btn_print) {
                                    if (text == R.string.btn_home) {
                                        button.setBackgroundResource(R.drawable.matco_title_right_pop_item_bottom_bg);
                                    } else if (text == com.renvenix.location.R.string.feedback) {
                                        button.setBackgroundResource(R.drawable.matco_title_right_pop_item_top_bg);
                                    }
                                } else {
                                    button.setBackgroundResource(R.drawable.matco_title_right_pop_item_top_bg);
                                }
                            }
                            button.setPadding(AppUtils.dpToPx(this, 10.0F), AppUtils.dpToPx(this, 10.0F), 0,
                                    AppUtils.dpToPx(this, 10.0F));
                        }
                    }
                    // The dialog and its entry layout are kept so that setRightButtonsVisible can
                    // hide entries by index.
                    titleRightPopDialog = dialog;
                    popMenuMainLayout = (LinearLayout) dialog.findViewById(R.id.title_right_pop_menu_main);
                    // The right area is emptied and then holds only the more button (on
                    // black-title pads, the more button together with a home button).
                    removeViews(titleRightLayout, new View[]{null});
                    View rightLayout = titleRightLayout;
                    if (rightLayout != null) {
                        rightLayout.setVisibility(0);
                        View popButton;
                        // The home-button title style uses the more icon with 30 px side padding;
                        // other styles use the themed top-right icon.
                        if (GDApplication.isHomeButtonTitle) {
                            popButton = buttonFactory.createButton(DeviceModelUtils.isBlackTitlePad()
                                    ? R.drawable.selector_top_title_more : R.drawable.matco_more);
                            titleRightLayout.setPadding(0, 0, 0, 0);
                            popButton.setPadding(30, 0, 30, 0);
                        } else {
                            popButton = buttonFactory.createButton(AppUtils.getThemeResource(this,
                                    R.attr.matco_top_right));
                            popButton.setFocusable(true);
                        }
                        popButton.setOnClickListener(new ConnectHelper(this));
                        // Black-title pads put the more and home buttons side by side in one row.
                        // The home button carries the home_btn menu id.
                        if (DeviceModelUtils.isBlackTitlePad()) {
                            LinearLayout popButtonLayout = new LinearLayout(activity);
                            popButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
                            popButtonLayout.setOrientation(0);
                            popButtonLayout.setGravity(16);
                            View homeButton = buttonFactory.createButton(AppUtils.getThemeResource(activity,
                                    R.attr.home_btn));
                            homeButton.setPadding(0, 0, 16, 0);
                            homeButton.setTag(R.id.view_tag_menu, Integer.valueOf(R.attr.home_btn));
                            homeButton.setOnClickListener(new MenuClickListener(this, homeButton));
                            popButtonLayout.addView(popButton);
                            popButtonLayout.addView(homeButton);
                            titleRightLayout.addView(popButtonLayout);
                            return;
                        }
                        titleRightLayout.addView(popButton);
                    }
                    return;
                }
                if (!DeviceModelUtils.isBlackTitlePad()) {
                    return;
                }
            }
        }
        setTitleRightButtons(menus);
    }

    /**
     * Rebuilds the right title area from the menu ids. It adds one button per id, tagged with its
     * index and menu id, then the IM message button when allowed and not already among the menus,
     * and then the quick-support button.
     */
    public final void setTitleRightButtons(int... menus) {
        LinearLayout layout = titleRightLayout;
        boolean showQuickSupport = true;
        // Empties the right area and forgets any custom right view before the new buttons are
        // added.
        removeViews(layout, new View[]{null});
        titleRightMenuView = null;
        int count;
        if (menus == null) {
            count = 0;
        } else {
            count = menus.length;
        }
        // A lone -1, or an empty array while IM is allowed, shows only the IM button. An empty
        // array while IM is not allowed leaves the area empty.
        if (count != 0 && (menus.length != 1 || menus[0] != -1) || !canShowImEntry()) {
            if (count == 0) {
                return;
            }
            View rightLayout = titleRightLayout;
            // A first id of -1 only makes the area visible; together with 0, it keeps the button
            // loop below from running.
            if (rightLayout != null && menus[0] == -1) {
                rightLayout.setVisibility(0);
            }
            View buttonsLayout = titleRightLayout;
            if (buttonsLayout != null && menus[0] != 0 && menus[0] != -1) {
                buttonsLayout.setVisibility(count > 0 ? 0 : 8);
                for (int i = 0; i < count; i++) {
                    View button = buttonFactory.createButton(menus[i]);
                    button.setTag(Integer.valueOf(i));
                    button.setTag(R.id.view_tag_menu, Integer.valueOf(menus[i]));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            BaseActivity.this.onTitleRightMenuClick((Integer) view.getTag(), view);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
                    titleRightLayout.addView(button, params);
                }
            }
            // The IM button is skipped on the excluded variants and screens and when showImIcon is
            // false.
            if (!AppUtils.isStandaloneVariant(activity) && !AppUtils.isImUnsupported(activity) && showImIcon
                    && !(this instanceof IMActivity) && !AppUtils.isWebImDisabled(activity)
                    && !GDApplication.isWhiteTitleVariant && !GDApplication.isDarkTitleText) {
                // A menu that already holds either IM icon gets no second IM button.
                boolean hasImButton = false;
                for (int i = 0; i < menus.length; i++) {
                    if (menus[i] == R.drawable.select_right_top_btn_immediate_im
                            || menus[i] == R.drawable.select_right_top_btn_immediate_im_gray) {
                        hasImButton = true;
                        break;
                    }
                }
                if (!hasImButton && canShowImEntry()) {
                    addImMessageButton();
                }
            }
            // The quick-support button shows on the blue-title variant, or on the quick-support
            // variants when the language is Italian.
            if (!GDApplication.isBlueTitleVariant) {
                if (!AppUtils.isQuickSupportVariant() && !AppUtils.isQuickSupportProVariant()
                        || !"it".equalsIgnoreCase(LocaleUtils.getLanguage2())) {
                    showQuickSupport = false;
                }
            }
            if (showQuickSupport) {
                View supportView = inflater.inflate(R.layout.title_right_msg_layout, null);
                supportView.setOnClickListener(new RemoteControlClickListener(this));
                if (GDApplication.isTestDemoEnabled || GDApplication.isPadPlusTitle) {
                    titleRightLayout.removeAllViews();
                }
                ViewGroup group = titleRightLayout;
                group.addView(supportView, group.getChildCount());
                updateTitleButtonsLayout();
                ((ImageView) supportView.findViewById(R.id.im_msg))
                        .setImageResource(R.drawable.select_right_top_btn_quick_support);
            }
            // The progressive layout keeps the button sizes from the factory.
            if (!AppUtils.isProgressiveLayout()) {
                updateTitleButtonsLayout();
            }
            return;
        }
        titleRightLayout.setVisibility(0);
        addImMessageButton();
        updateTitleButtonsLayout();
    }

    /**
     * The screen-capture result is handled here alone and goes no further. Other results go to the
     * content fragment (unless this activity is a FragmentHost), then to resultHandler, then to
     * each entry in resultHandlers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CoreUtils.logInfo("BaseActivity", android.os.LogTextHelper.concatTwoInts("requestCode: ", requestCode, "  ResultCode: ", resultCode));
        // 276: screen capture permission result
        if (requestCode == 276) {
            ScreenRecorder recorder = ScreenRecorder.getInstance(this);
            if (requestCode == 276) {
                ProjectionController controller = recorder.projectionController;
                ProjectionController.OnFailureListener failureListener;
                // RESULT_OK (-1) creates the MediaProjection, registers its callback and starts
                // recording. A refusal or an exception calls the failure listener when one is set.
                if (resultCode == -1) {
                    try {
                        (controller.mediaProjection = controller.projectionManager.getMediaProjection(resultCode, intent))
                                .registerCallback(controller.projectionCallback, null);
                        controller.startRecording();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        failureListener = controller.failureListener;
                        if (failureListener == null) {
                            return;
                        }
                    }
                } else {
                    failureListener = controller.failureListener;
                    if (failureListener == null) {
                        return;
                    }
                }
                failureListener.onFailure();
            }
            return;
        }
        // A FragmentHost passes results to its fragments itself, so forwarding them here is
        // skipped.
        if (!(this instanceof FragmentHost)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
        ActivityResultHandler handler = resultHandler;
        if (handler != null) {
            handler.handleActivityResult(requestCode, resultCode, intent);
        }
        // Every handler sees every result code; each one must ignore request codes it does not
        // own.
        ArrayList handlers = this.resultHandlers;
        if (handlers != null) {
            for (ActivityResultHandler item : (ArrayList<ActivityResultHandler>) handlers) {
                item.handleActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Theme, locale and screen adaptation run before super.onCreate, so they take effect before
     * any view is inflated.
     */
    @Override
    public void onCreate(Bundle bundle) {
        ThemeUtils.applyTheme(this);
        LocaleUtils.applyCustomLocale(this);
        ScreenAdapter.adapt(this);
        int sdkInt = Build.VERSION.SDK_INT;
        // Android 8.0 (API 26) throws when a translucent or floating activity requests a fixed
        // orientation, so that case is handled before super.onCreate.
        if (sdkInt == 26 && Base64Utils.isTranslucentOrFloating(this)) {
            Base64Utils.fixOrientation(this);
        }
        super.onCreate(bundle);
        // multiWindowMode is read only after super.onCreate.
        multiWindowMode = checkMultiWindow();
        int size;
        // The voice animation is 100 px on pads and 65 px on phones; other devices keep the
        // constructor's 120.
        if (DeviceChecks.isPadModel()) {
            size = 100;
            lottieSize = size;
        } else if (DeviceChecks.isPhoneModel()) {
            size = 65;
            lottieSize = size;
        }
        // Listens for the two DiagnoseEvent ids that onEventReceived handles. onDestroy
        // unregisters the listener.
        EventBus.get(DiagnoseEvent.class).register(this, new int[]{629137, 629138});
        if (GDApplication.isHomeButtonTitle && !AppUtils.isSlimButtonStyle(activity)) {
            NetworkUtils.setupFullScreen(this);
        }
        CoreUtils.logDebug("---Activity", getClass().getSimpleName());
        ActivityLaunchHelper.onCreate(this);
        // activity, inflater, fragmentManager and requestManager are only set from here on, so
        // methods that use them must not run before onCreate.
        activity = this;
        inflater = LayoutInflater.from(this);
        fragmentManager = getSupportFragmentManager();
        requestManager = RequestManager.getInstance(activity);
        // Above API 23 the configuration density is reset to the device's initial display density,
        // read through hidden WindowManagerGlobal methods by reflection. This undoes a display
        // size the user chose. If reflection fails, -1 leaves the configuration unchanged.
        if (sdkInt > 23) {
            // Restore the initial display density of the device
            Configuration configuration = getResources().getConfiguration();
            int density;
            try {
                Class globalClass = Class.forName("android.view.WindowManagerGlobal");
                Method method = globalClass.getMethod("getWindowManagerService");
                method.setAccessible(true);
                Object windowManager = method.invoke(globalClass);
                Method densityMethod = windowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
                densityMethod.setAccessible(true);
                density = (Integer) densityMethod.invoke(windowManager, 0);
            } catch (Exception e) {
                e.printStackTrace();
                density = -1;
            }
            if (density > 0) {
                configuration.densityDpi = density;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            }
        }
        // Layout type 1 uses the drawer layout and type 0 the base layout. Other types set no
        // layout here.
        int layoutRes;
        if (getLayoutType() == 1) {
            layoutRes = R.layout.layout_drawerlayout;
            super.setContentView(layoutRes);
        } else if (getLayoutType() == 0) {
            layoutRes = R.layout.layout_base_all;
            super.setContentView(layoutRes);
        }
        displayMetrics = getResources().getDisplayMetrics();
        // Type 3 skips every view lookup below, so the title and bottom fields stay null for such
        // screens.
        if (getLayoutType() != 3) {
            viewFlipper = (ViewFlipper) super.findViewById(R.id.layout_container);
            headLayout = (RelativeLayout) super.findViewById(R.id.layout_head);
            // The compact and slim title styles set the head height from maintitle_height in dp
            // and give it the themed head background.
            if (AppUtils.isCompactTitleButtons() || AppUtils.isSlimButtonStyle(activity)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,
                        DensityUtils.dpToPx(NetworkUtils.getDimensionSize(activity,
                        com.zenmeno.core.R.dimen.maintitle_height)));
                headLayout.setLayoutParams(params);
                headLayout.setBackground(activity.getResources()
                        .getDrawable(AppUtils.getThemeResource(activity, R.attr.home_head_backgroud)));
            }
            if (GDApplication.isTestDemoEnabled) {
                // Five quick taps on the title open the test demo app
                headLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The first tap starts the count. Each later tap within 1.5 s of the
                        // previous one adds to it; a slower tap resets it. The fifth tap opens the
                        // demo app, or shows a toast asking to install it.
                        BaseActivity host = BaseActivity.this;
                        if (host.lastClickMillis == 0L) {
                            host.lastClickMillis = System.currentTimeMillis();
                            BaseActivity.this.clickCount++;
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            BaseActivity current = BaseActivity.this;
                            if (currentTimeMillis - current.lastClickMillis <= 1500L) {
                                current.lastClickMillis = System.currentTimeMillis();
                                BaseActivity counter = BaseActivity.this;
                                if (++counter.clickCount == 5) {
                                    counter.lastClickMillis = 0L;
                                    counter.clickCount = 0;
                                    if (!AppUtils.isAppInstalled(counter.activity, "com.renvenix.httsetestdemo")) {
                                        ToastUtils.show(BaseActivity.this.activity, R.string.install_htttestdemo);
                                    } else {
                                        try {
                                            ComponentName name = new ComponentName("com.renvenix.httsetestdemo",
                                                    "com.renvenix.htt.httsetestdemo.MainActivity");
                                            Intent intent = new Intent();
                                            intent.setComponent(name);
                                            BaseActivity.this.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            current.lastClickMillis = 0L;
                            current.clickCount = 0;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // Education builds colour the head blue and grey-title variants colour it grey; when
            // both apply, grey wins.
            if (GDApplication.isEducation) {
                headLayout.setBackgroundColor(activity.getResources().getColor(R.color.edu_blue));
            }
            if (AppUtils.isGreyTitleVariant(activity)) {
                headLayout.setBackgroundColor(activity.getResources().getColor(R.color.grey_999));
            }
            bottomTextOne = (TextView) findViewById(R.id.bottom_left_text_one);
            bottomTextTwo = (TextView) findViewById(R.id.bottom_left_text_two);
            bottomTextThree = (TextView) findViewById(R.id.bottom_left_text_three);
            bottomZoomText = (TextView) findViewById(R.id.bottom_show_can_zoom);
            mainLayout = (RelativeLayout) findViewById(R.id.main);
            // PadX screens other than home place the content between the head (rule 3, BELOW) and
            // the bottom bar (rule 2, ABOVE), with side padding from an integer resource.
            if (GDApplication.isPadX && !(this instanceof HomePageActivityNew)) {
                containerMid = (RelativeLayout) findViewById(R.id.container_mid);
                int padding = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
                RelativeLayout.LayoutParams params = android.os.ComposeModifierHelpers.createRelativeLayoutParams(-1, -1, 2, R.id.bottom_layout);
                params.addRule(3, R.id.layout_head);
                params.setMargins(padding, 0, padding, 0);
                containerMid.setLayoutParams(params);
            }
            bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
            // The bottom bar starts hidden while a diagnosis screen is active.
            if (isDiagnosingActive()) {
                setBottomLayoutVisibility(8);
            }
            bottomLeftLayout = (LinearLayout) findViewById(R.id.bottom_left_layout);
            (buttonFactory = new SessionController(this, inflater)).compactMode = multiWindowMode;
            titleLayout = (RelativeLayout) findViewById(com.renvenix.location.R.id.title_layout);
            titleRightLayout = (LinearLayout) findViewById(com.renvenix.location.R.id.title_right_layout);
            // Some builds pad the right title area 5 px on the top, right and bottom.
            if (AppUtils.needsTitlePadding(activity)) {
                titleRightLayout.setPadding(0, 5, 5, 5);
            }
            titleRightLayoutPlus = (LinearLayout) findViewById(R.id.title_right_layout_plus);
            titleLeftLayout = (LinearLayout) findViewById(com.renvenix.location.R.id.title_left_layout);
            // The progressive layout uses white bottom texts and shows the session arrows. Simple
            // mode and the dark title text use white texts only.
            if (AppUtils.isProgressiveLayout()) {
                bottomTextOne.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                bottomTextTwo.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                bottomTextThree.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                bottomZoomText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                ((ImageView) findViewById(R.id.new_session_left)).setVisibility(0);
                ((ImageView) findViewById(R.id.new_session_right)).setVisibility(0);
            } else if (GDApplication.isSimpleMode || GDApplication.isDarkTitleText) {
                bottomTextOne.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                bottomTextTwo.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                bottomTextThree.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
            }
            // On the red-title theme, except on ReportSigleActivity, the partner image is shown
            // and the right title area loses its right alignment (rule 11 removed).
            if (AppUtils.isRedTitleTheme(activity) && !(this instanceof ReportSigleActivity)) {
                ImageView partnerImage = (ImageView) findViewById(R.id.audatexnew_img);
                partnerImage.setVisibility(0);
                if (!AppUtils.isPartnerPortalVariant(activity)) {
                    partnerImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_red_left));
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRightLayout.getLayoutParams();
                layoutParams.removeRule(11);
                titleRightLayout.setLayoutParams(layoutParams);
                partnerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Repeats within 1 s on this view are dropped.
                        if (AppUtils.isRepeatedClick(1000L, partnerImage.getId())) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // On the car icon and commonly used pages, a refresh_diagnostics or
                        // refresh_diagnostics_add flag is stored before the web intro page opens.
                        BaseActivity current = BaseActivity.this.activity;
                        if (current instanceof CarIconActivity || current instanceof CommonlyUsedSelectActivity) {
                            PreferenceStore.getInstance(current)
                                    .putBoolean(BaseActivity.this.activity instanceof CarIconActivity ? "refresh_diagnostics"
                                    : "refresh_diagnostics_add", true);
                        }
                        String url = !AppUtils.isPartnerPortalVariant(BaseActivity.this.activity)
                                ? "http://www.partner-portal.example/redhome"
                                : "http://www.partner-portal.example/partnerwebsite";
                        Intent intent = new Intent(BaseActivity.this.activity, ReportSigleActivity.class);
                        intent.putExtra("fragment_name", WebIntroFragment.class.getName());
                        intent.putExtra("title",
                                BaseActivity.this.activity.getString(R.string.regist_merchant_company_intro));
                        intent.putExtra("url", url);
                        BaseActivity.this.activity.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // The EV HD activation view appears on CarIconActivity for the partner and service
            // variants and for the app types listed.
            boolean evHdApp = AppUtils.isAppTypeIn("asTech_AIO_EURO_APP", "asTech_AIO_Australia_APP",
                    "asTech_AIO_Audatex_APP", "asTech_AIO_Purple_APP", "ET_R8_Purple_APP");
            if ((AppUtils.isPartnerPortalVariant(activity) || AppUtils.isServiceTitleVariant() || evHdApp)
                    && this instanceof CarIconActivity) {
                evHdActivationView = (TextView) findViewById(R.id.ev_hd_activation);
                View partnerImage = (ImageView) findViewById(R.id.audatexnew_img);
                // When the partner image is gone, the view moves to the right edge (rule 11),
                // centred vertically, 10 dp from the edge.
                if (evHdApp && partnerImage.getVisibility() == 8) {
                    RelativeLayout.LayoutParams params = android.os.ComposeModifierHelpers.createRelativeLayoutParams(-2, -2, 11, -1);
                    params.addRule(15, -1);
                    params.setMargins(0, 0, DensityUtils.dpToPx(10.0F), 0);
                    evHdActivationView.setLayoutParams(params);
                }
                evHdActivationView.setVisibility(0);
                evHdActivationView.setClickable(true);
                evHdActivationView.setFocusable(true);
                // It is brought to the front, and given elevation 10 on API 21 and later, so it
                // draws above the other title children and receives taps.
                if (evHdActivationView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) evHdActivationView.getParent()).bringChildToFront(evHdActivationView);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    evHdActivationView.setElevation(10.0F);
                }
                evHdActivationView.setOnClickListener(new EvHdActivationClickListener(this, 0));
            }
            // The drawer panel wraps the drawer layout for showDrawerFragment and the back key
            // handling.
            drawerPanel = new DrawerPanelController(fragmentManager,
                    (DrawerLayout) findViewById(R.id.base_drawer_layout), displayMetrics);
        }
        // The actions registered depend on the build. Actions that are not registered never reach
        // appReceiver.
        IntentFilter filter = new IntentFilter();
        if (AppUtils.isProgressiveLayout()) {
            filter.addAction("unupgradeSoftNumChanged");
        }
        if (AppUtils.isMultiWindowSupported()) {
            filter.addAction("in_or_out_window");
        }
        if (!AppUtils.isStandaloneVariant(activity) && AppUtils.isMineMessageEnabled()) {
            filter.addAction("mineMessageNumChanged");
        }
        ActivityNameFormatter.addActions(filter, "web_im_newchats", "web_im_newchats_cicp", "action_evhd_hide",
                "login_and_change_serialno");
        registerReceiver(appReceiver, filter);
        boolean factoryTest;
        try {
            // The factory_test flag comes from manifest meta-data. A missing value or any error
            // counts as false.
            factoryTest = Boolean.parseBoolean(NetworkUtils.getMetaValue(this, "factocy_test"));
        } catch (Exception e) {
            e.printStackTrace();
            factoryTest = false;
        }
        // When the flag is true, a long press on the title is detected by LongPressTouchListener.
        if (factoryTest) {
            View view = titleLayout;
            if (view != null) {
                view.setOnTouchListener(new LongPressTouchListener(this));
            }
        }
        // A top-level activity in compact style hides the session arrows; onDestroy shows them
        // again.
        if (GDApplication.isCompactStyle && getParent() == null) {
            hideSessionArrows();
        }
        // 8 is IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, so the window and all its views are
        // kept out of autofill on API 26 and later.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setImportantForAutofill(8);
        }
        // Default handler for right title clicks. It reads the menu id from view_tag_menu, and for
        // the home ids it sends the home_click broadcast and goes home.
        actionListener = new IndexedViewActionListener() {
            @Override
            public final void onIndexedAction(int index, View view) {
                if (view != null) {
                    try {
                        Object menuTag = view.getTag(R.id.view_tag_menu);
                        if (menuTag instanceof Integer) {
                            int menuId = (Integer) menuTag;
                            // Repeats of the same menu id within 2 s are dropped.
                            if (AppUtils.isRepeatedClick(2000L, menuId)) {
                                return;
                            }
                            switch (menuId) {
                                case R.attr.home_btn:
                                case R.drawable.select_right_top_btn_home:
                                case R.drawable.select_right_top_btn_home_gray:
                                case R.string.back_root:
                                    BaseActivity.this.sendBroadcast(new Intent("home_click"));
                                    BaseActivity.this.goHome();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Sets the window share from the current width without notifying listeners.
        if (AppUtils.isMultiWindowSupported()) {
            updateWindowPercent(DensityUtils.getWindowWidth(this), false);
        }
        // Black-title pads show the divider, the tools logo and a feedback link, except on the
        // screens listed below.
        if (DeviceModelUtils.isBlackTitlePad()) {
            findViewById(R.id.et_divide).setVisibility(0);
            ImageView logo = (ImageView) headLayout.findViewById(R.id.mac_tools_logo);
            if (logo != null) {
                logo.setVisibility(0);
            }
            View feedbackView = (TextView) findViewById(R.id.tv_feedback);
            if (!(this instanceof UpgradeActivity) && !(this instanceof ReportActivity)
                    && !(this instanceof ReportUSAActivity) && !(this instanceof FeedbackActivity)
                    && !(this instanceof DiagnoseActivity) && !(this instanceof CarIconActivity)
                    && !(this instanceof SendDiagnosticLogActivity1) && !(this instanceof PdfViewActivity)
                    && !(this instanceof DiagLogHistoryDetailActivity)) {
                feedbackView.setVisibility(0);
            } else {
                feedbackView.setVisibility(8);
            }
            feedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    HomePagePresenter.instance.openFeedback(BaseActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Undoes onCreate. It unregisters the event listener and the receiver, releases the content
     * view tree and removes this screen from ActivityStack. It also clears activity, dismisses the
     * pop-up menu and, in compact style, shows the session arrows again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.get(DiagnoseEvent.class).unregister(this);
        unregisterReceiver(appReceiver);
        // Any error while the views are being released is swallowed, so the rest of the teardown
        // still runs.
        View root = rootView;
        if (root != null) {
            try {
                root.destroyDrawingCache();
                ActivityStack.releaseView(root);
                if (root instanceof ViewGroup) {
                    ActivityStack.releaseChildren((ViewGroup) root);
                }
            } catch (Throwable e) {}
        }
        ActivityStack.getInstance().remove(this);
        rootView = null;
        // After this, code that reads the activity field sees null.
        activity = null;
        Dialog dialog = titleRightPopDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (GDApplication.isCompactStyle) {
            showSessionArrows();
        }
    }

    /**
     * Each resume points the voice command controller at this screen, unless a diagnosis is
     * active. It then refreshes the window share without notifying and updates both badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        CoreUtils.logInfo("lifecycle", android.os.StringBuilderHelper.newBuilder("---Activity:").append(getClass().getName()).toString());
        if (AppUtils.isVoiceAssistantEnabled(activity) && !isDiagnosingActive()) {
            SpeechCmdController controller = SpeechCmdController.getInstance();
            controller.activity = this;
            controller.mCommandResolver = this;
        }
        if (AppUtils.isMultiWindowSupported()) {
            updateWindowPercent(DensityUtils.getWindowWidth(this), false);
        }
        refreshMsgBadge();
        updateBadge();
    }

    /**
     * Handles only a back key press (key code 4, action 0) while the drawer is open. The drawer's
     * right fragment gets the key first if it is a dealer-contact or web fragment. If it does not
     * consume the key, the drawer pops its back stack when that fragment's class is in the panel's
     * stack, and closes otherwise. Returns true whenever the drawer was open.
     */
    public final boolean handleDrawerKeyDown(int keyCode, KeyEvent event) {
        DrawerPanelController panel = this.drawerPanel;
        boolean handled = false;
        if (panel != null && keyCode == 4 && event.getAction() == 0) {
            DrawerPanelController drawer = this.drawerPanel;
            if (drawer.drawerLayout != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                if (drawer.isDrawerOpen()) {
                    Fragment fragment = supportFragmentManager.findFragmentById(R.id.base_drawer_fragment_contanier_right);
                    CoreUtils.logDebug("tracer",
                            android.os.StringBuilderHelper.newBuilder("drawerViewOnKeyDown \u6b63\u5728\u663e\u793a:")
                            .append(fragment.getClass().getName()).toString());
                    if (!(fragment instanceof ContactDealerFragment
                            && ((ContactDealerFragment) fragment).onKeyDown(keyCode, event)
                            || fragment instanceof NormalWebFragment
                            && ((NormalWebFragment) fragment).onKeyDown(keyCode, event))) {
                        if (drawer.fragmentStack.contains(fragment.getClass().getName())) {
                            CoreUtils.logDebug("tracer", "drawerViewOnKeyDown popBackStack");
                            supportFragmentManager.popBackStack();
                        } else {
                            drawer.drawerLayout.closeDrawers();
                        }
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * PadX only: clears the content background and restores the same placement and side padding as
     * onCreate.
     */
    public final void resetContainerMid() {
        View view = containerMid;
        if (view != null && GDApplication.isPadX) {
            view.setBackgroundResource(0);
            int padding = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
            RelativeLayout.LayoutParams params = android.os.ComposeModifierHelpers.createRelativeLayoutParams(-1, -1, 2, R.id.bottom_layout);
            params.addRule(3, R.id.layout_head);
            params.setMargins(padding, 0, padding, 0);
            containerMid.setLayoutParams(params);
        }
    }

    /**
     * Swaps the extra title menu. The old one is removed; a new TextView gets the 20 dp dimension
     * as its text size in px (unit 0). The view is centred, and placed left of the EV HD view when
     * that view is visible. Passing null only removes the old menu.
     */
    public void resetTitleMiddleMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        removeViews(null, titleMiddleMenuView, null);
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(0, getResources().getDimension(com.renvenix.location.R.dimen.dp_20));
            }
            RelativeLayout.LayoutParams params = android.os.StringBuilderHelper.createRelativeLayoutParams(-2, -1, 13);
            if (AppUtils.isEvHdSupported() && findViewById(R.id.ev_hd_activation).getVisibility() == 0) {
                params.addRule(0, R.id.ev_hd_activation);
            }
            titleLayout.addView(view, params);
            titleMiddleMenuView = view;
        }
    }

    /**
     * Same as resetTitleMiddleMenu, but always centred, with no placement relative to the EV HD
     * view.
     */
    public void resetTitleMiddleMenuMM5Top(View view) {
        if (titleLayout == null) {
            return;
        }
        removeViews(null, titleMiddleMenuView, null);
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(0, getResources().getDimension(com.renvenix.location.R.dimen.dp_20));
            }
            RelativeLayout.LayoutParams params = android.os.StringBuilderHelper.createRelativeLayoutParams(-2, -1, 13);
            titleLayout.addView(view, params);
            titleMiddleMenuView = view;
        }
    }

    /**
     * PadX only: clears the content background. With resetMargins the content keeps its placement
     * but loses its side padding.
     */
    public final void clearContainerMidBackground(boolean resetMargins) {
        View view = containerMid;
        if (view != null && GDApplication.isPadX) {
            view.setBackgroundResource(0);
            if (resetMargins) {
                RelativeLayout.LayoutParams params = android.os.ComposeModifierHelpers.createRelativeLayoutParams(-1, -1, 2, R.id.bottom_layout);
                params.addRule(3, R.id.layout_head);
                params.setMargins(0, 0, 0, 0);
                containerMid.setLayoutParams(params);
            }
        }
    }

    /**
     * Central setter for the bottom bar. A DiagnoseActivity keeps the bar hidden while
     * MainActivity.hideBottomInDiagnose is set and DiagState.showBottomInDiag is not.
     */
    public final void setBottomLayoutVisibility(int visibility) {
        View view = bottomLayout;
        if (view == null) {
            return;
        }
        if (MainActivity.hideBottomInDiagnose && this instanceof DiagnoseActivity && !DiagState.showBottomInDiag
                && visibility == 0) {
            view.setVisibility(8);
        } else {
            view.setVisibility(visibility);
        }
        // Records the request, not the visibility actually applied, so restoreBottomLayout can
        // honour it later.
        bottomVisibleFlag = visibility == 0;
    }

    /**
     * Returns the first bottom button whose label equals the string with that id, or null when
     * none does.
     */
    public final View findBottomButton(int textRes) {
        for (int i = 0; i < bottomButtons.size(); i++) {
            if (android.os.InstallerSourceResolver.textEquals((TextView) ((RelativeLayout) bottomButtons.get(i)).getChildAt(0),
                    activity.getString(textRes))) {
                return (View) bottomButtons.get(i);
            }
        }
        return null;
    }

    /**
     * Switches a bottom button between pressed and normal looks for the active theme, and records
     * the state in buttonEnabledMap by label. Out-of-range indexes are ignored.
     */
    public final void setBottomButtonPressed(int index, boolean pressed) {
        // Out-of-range indexes are ignored.
        if (bottomButtons.size() <= index) {
            return;
        }
        View view = (View) bottomButtons.get(index);
        if (view != null) {
            // The state is stored under the button's label text, so two buttons with the same
            // label share one entry.
            buttonEnabledMap.put(((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString(), pressed);
            if (pressed) {
                int background;
                if (AppUtils.isShadeColorTheme()) {
                    // Pressed on a shade theme with the rounded style takes a pressed selector
                    // (the lite 2023 device has its own). In 2023 style the button gets the white
                    // checked background and a black label.
                    if (GDApplication.isRoundedPopStyle) {
                        view.setBackground(NetworkUtils.isLite2023()
                                ? ContextCompat.getDrawable(activity, R.drawable.bottom_button_bg_selector_maxlite2023)
                                : ContextCompat.getDrawable(activity, R.drawable.bottom_btn_bg_press_selector));
                        return;
                    }
                    if (GDApplication.is2023Style) {
                        view.setBackgroundResource(R.drawable.matco_bottom_button_bg_white_checked);
                        ((TextView) ((RelativeLayout) view).getChildAt(0))
                                .setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
                        return;
                    }
                    background = AppUtils.getThemeResource(this, R.attr.bottom_button_bg_pressed);
                } else if (!AppUtils.isRedTitleTheme(activity) && !AppUtils.isCustomBottomButton(activity)
                        && !AppUtils.hasTitleBackButton()) {
                    background = com.zenmeno.core.R.drawable.bottom_button_bg_pressed;
                } else {
                    background = AppUtils.getThemeResource(this, R.attr.bottom_button_bg_pressed);
                }
                view.setBackgroundResource(background);
            } else {
                // Released in 2023 style restores the normal selector and a black label, then
                // redoes the layout so that the last visible button gets its accent style back.
                if (AppUtils.isShadeColorTheme()) {
                    if (GDApplication.is2023Style) {
                        if (NetworkUtils.isLite2023()) {
                            view.setBackgroundResource(R.drawable.bottom_button_bg_selector_maxlite2023);
                        } else {
                            view.setBackgroundResource(R.drawable.bottom_button_bg_selector_matco2023);
                        }
                        ((TextView) ((RelativeLayout) view).getChildAt(0))
                                .setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
                        layoutBottomButtons();
                    } else {
                        view.setBackgroundDrawable(AppUtils.getLastButtonBackground(this));
                    }
                } else {
                    // Other themes choose between the common background and the themed one with
                    // the same checks as the pressed case.
                    view.setBackgroundResource(!AppUtils.isRedTitleTheme(activity)
                            && !AppUtils.isCustomBottomButton(activity) && !AppUtils.hasTitleBackButton()
                            ? com.zenmeno.core.R.drawable.bottom_button_bg
                            : AppUtils.getThemeResource(this, R.attr.bottom_button_bg));
                }
                if (!view.isEnabled()) {
                    view.setEnabled(false);
                }
            }
        }
    }

    /**
     * Builds the left title button container. It holds the themed button with id top_layout and an
     * upgrade-count badge to its right, which stays hidden until updateBadge has a count.
     */
    public final View createLeftTitleButton() {
        View button = buttonFactory.createButton(AppUtils.getThemeResource(this, R.attr.matco_top_left));
        RelativeLayout layout = new RelativeLayout(activity);
        button.setId(R.id.top_layout);
        button.setFocusable(true);
        layout.addView(button);
        (this.titleBadge = new TextView(activity)).setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
        this.titleBadge.setGravity(17);
        this.titleBadge.setBackgroundResource(R.drawable.bg_title_tip);
        this.titleBadge.setVisibility(8);
        this.titleBadge.setTextSize(NetworkUtils.getDimensionSize(activity, com.renvenix.location.R.dimen.sp_18));
        // Rule 1 is RIGHT_OF the button. The negative left margin (−30 px on fixed-height devices)
        // pulls the badge back over the button's corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(1, R.id.top_layout);
        params.setMargins(GDApplication.isFixedBottomHeight ? -30
                : -NetworkUtils.getDimension(activity, R.dimen.matco_top_left_red_margin), 0, 0, 0);
        TextView badge;
        int minWidth;
        // The badge's minimum width is 40 on lite, 60 with the large badge flag, and 25 on small
        // pads or 35 elsewhere.
        if (GDApplication.isLiteVariant) {
            badge = this.titleBadge;
            minWidth = 40;
        } else if (GDApplication.isLargeBadge) {
            badge = this.titleBadge;
            minWidth = 60;
        } else {
            badge = this.titleBadge;
            minWidth = GDApplication.isSmallPad ? 25 : 35;
        }
        badge.setMinWidth(minWidth);
        this.titleBadge.setLayoutParams(params);
        layout.addView(this.titleBadge);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        // The left margin is 10 px on lite 2023 and fixed-height devices and a dimension
        // elsewhere. Top and bottom are 10 px on lite in 2023 style, 5 px on lite otherwise, and 0
        // on other variants.
        boolean lite2023 = NetworkUtils.isLite2023();
        int bottomMargin = 10;
        int leftMargin = !lite2023 && !GDApplication.isFixedBottomHeight
                ? NetworkUtils.getDimension(activity, R.dimen.home_page_bottom_margin_left_right) : 10;
        int topMargin = GDApplication.isLiteVariant ? GDApplication.is2023Style ? 10 : 5 : 0;
        if (GDApplication.isLiteVariant) {
            if (!GDApplication.is2023Style) {
                bottomMargin = 5;
            }
        } else {
            bottomMargin = 0;
        }
        layoutParams.setMargins(leftMargin, topMargin, 0, bottomMargin);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * Acts only when login_state is "1" and a user id is stored; a logged-out user leaves the
     * badge as it was. The badge shows IM unread plus web unread; for example 2 and 3 give "5".
     */
    public final void refreshMsgBadge() {
        String loginState = PreferenceStore.getInstance(activity).getOrDefault("login_state", "0");
        if (loginState != null && loginState.equals("1")
                && !TextUtils.isEmpty(PreferenceStore.getInstance(activity).getOrDefault("user_id", ""))) {
            int webUnread = PreferenceStore.getInstance(activity).getInt("un_read_total", 0);
            int imUnread = MessageManager.getInstance(activity).getUnreadCount();
            CoreUtils.logMessage(android.os.LogTextHelper.concatTwoInts("\u6d88\u606f\u6570 - \uff1acicp\uff1a", webUnread, "\uff0cIM\uff1a",
                    imUnread));
            TextView badge = this.msgBadge;
            if (badge != null) {
                // Zero or negative counts on both sides hide the badge and clear its text.
                if (imUnread <= 0 && webUnread <= 0) {
                    badge.setVisibility(8);
                    this.msgBadge.setText("");
                } else {
                    badge.setText("" + (imUnread + webUnread));
                    this.msgBadge.setVisibility(0);
                }
            }
        }
    }

    /**
     * Only defaults are set here. The receiver is created here so that the same instance is
     * registered and unregistered.
     */
    public BaseActivity() {
        tag = "BaseActivity";
        lastClickMillis = 0L;
        clickCount = 0;
        resultHandlers = new ArrayList<>();
        lottieSize = 120;
        leftButtonEnabled = true;
        showImIcon = true;
        bottomButtons = new ArrayList<>();
        bottomButtonCount = 0;
        buttonEnabledMap = new HashMap<>();
        // The analytics helper is told about every broadcast before any action is handled.
        appReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                // An upgrade-count change only refreshes the left title badge.
                if (action.equals("unupgradeSoftNumChanged")) {
                    BaseActivity.this.updateBadge();
                } else {
                    boolean windowChange = "in_or_out_window".equals(action);
                    int visible = 0;
                    // A window-mode change is applied only when a windowListener is set. Otherwise
                    // multiWindowMode and the factory's compactMode stay as they were.
                    if (windowChange) {
                        boolean inWindow = intent.getBooleanExtra("isWindow", false);
                        BaseActivity host = BaseActivity.this;
                        WindowModeListener listener = host.windowListener;
                        if (listener != null) {
                            host.multiWindowMode = inWindow;
                            SessionController factory = host.buttonFactory;
                            if (factory != null) {
                                factory.compactMode = inWindow;
                            }
                            listener.onWindowModeChange(inWindow);
                        }
                    } else {
                        boolean messageChanged = action.equals("mineMessageNumChanged");
                        String versionName = "";
                        // A message-count change updates the badge only while this screen is in
                        // the foreground and a user id is stored, summing the counts as
                        // refreshMsgBadge does.
                        if (messageChanged) {
                            SuperActivity host = BaseActivity.this;
                            if (!host.isForeground) {
                                return;
                            }
                            if (!TextUtils.isEmpty(PreferenceStore.getInstance(host).getOrDefault("user_id", ""))) {
                                BaseActivity current = BaseActivity.this;
                                if (current.msgBadge != null) {
                                    int webUnread = PreferenceStore.getInstance(current.activity).getInt("un_read_total", 0);
                                    int imUnread = MessageManager.getInstance(BaseActivity.this).getUnreadCount();
                                    CoreUtils.logMessage(android.os.LogTextHelper.concatTwoInts("\u6d88\u606f\u6570 - \uff1acicp\uff1a",
                                            webUnread, "\uff0cIM\uff1a", imUnread));
                                    if (imUnread <= 0 && webUnread <= 0) {
                                        BaseActivity.this.msgBadge.setVisibility(8);
                                    } else {
                                        BaseActivity.this.msgBadge.setVisibility(0);
                                        BaseActivity.this.msgBadge.setText(String.valueOf(imUnread + webUnread));
                                    }
                                }
                            }
                        } else if (action.equals("web_im_newchats")) {
                            // New web chats set the new-chats marker and refresh the badge.
                            CoreUtils.logMessage("\u65b0\u7248\u6d88\u606f\uff0cWEBIM\uff0cWEB_IM_NEWCHATS");
                            PreferenceStore.getInstance(BaseActivity.this.activity).put("NEWCHATSTAG", "1");
                            BaseActivity.this.refreshMsgBadge();
                        } else if (action.equals("web_im_newchats_cicp")) {
                            // The cicp variant also re-broadcasts mineMessageNumChanged, which
                            // this receiver handles as well.
                            CoreUtils.logMessage("\u63a5\u53d7\u5230cicp\u901a\u77e5\uff0c\u66f4\u65b0\u6570\u5b57\u89d2\u6807\uff0cWEBIM\uff0cWEB_IM_NEWCHATS_CICP");
                            PreferenceStore.getInstance(BaseActivity.this.activity).put("NEWCHATSTAG", "1");
                            BaseActivity.this.refreshMsgBadge();
                            BaseActivity.this.sendBroadcast(new Intent("mineMessageNumChanged"));
                        } else if (action.equals("action_evhd_hide")) {
                            // new_value true shows the EV HD view and false hides it; a missing
                            // extra hides it.
                            boolean newValue = intent.getBooleanExtra("new_value", false);
                            CoreUtils.logMessage(StringFormatter.concat("\u63a5\u53d7\u5230ACTION_EVHD_HIDE:+newValue:",
                                    newValue));
                            View evHdView = BaseActivity.this.evHdActivationView;
                            if (evHdView != null) {
                                evHdView.setVisibility(!newValue ? 8 : visible);
                            }
                        } else if ("login_and_change_serialno".equals(action)
                                && BaseActivity.this.activity instanceof HomePageActivityNew) {
                            // Only the two app types listed rebuild the home title. The app name
                            // is chosen in order: default, then the home name, then elite pro,
                            // then elite, and a later match overrides an earlier one.
                            String appType = AppUtils.getAppType();
                            if ("X431_Elite_Pro_EN_APP".equals(appType) || "X431_Elite_APP".equals(appType)) {
                                BaseActivity host = BaseActivity.this;
                                String appName = host.getResources().getString(com.example.tpns.R.string.app_name);
                                if (GDApplication.useHomeAppName) {
                                    appName = host.getResources()
                                            .getString(host.getResources()
                                            .getIdentifier("app_name_home", "string", host.getPackageName()));
                                }
                                if (AppUtils.isEliteProVariant(host.activity)) {
                                    appName = host.getResources()
                                            .getString(host.getResources()
                                            .getIdentifier("app_name_x431_elite_pro", "string", host.getPackageName()));
                                }
                                if (AppUtils.isEliteVariant(host.activity)) {
                                    appName = host.getResources()
                                            .getString(host.getResources()
                                            .getIdentifier("app_name_x431_elite", "string", host.getPackageName()));
                                }
                                // A missing package leaves versionName as "", so the version line
                                // shows "  V" with no number.
                                try {
                                    versionName = host.getPackageManager()
                                            .getPackageInfo(host.getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    CoreUtils.logException(e);
                                }
                                LayoutInflater layoutInflater = host.getLayoutInflater();
                                // The title view is inflated and added to the head only once, 30
                                // px from the left and vertically centred (rule 15). On
                                // black-title pads it sits right of the tools logo (rule 1).
                                if (host.homeTitleView == null) {
                                    host.homeTitleView = layoutInflater.inflate(AppUtils.useNewThrottleTitle()
                                            ? R.layout.home_title_throttle_new
                                            : R.layout.home_title_throttle, null);
                                    RelativeLayout.LayoutParams params = android.os.StringBuilderHelper.createRelativeLayoutParams(-2, -2, 15);
                                    params.setMargins(30, 0, 0, 0);
                                    if (DeviceModelUtils.isBlackTitlePad()) {
                                        params.addRule(1, R.id.mac_tools_logo);
                                    }
                                    host.headLayout.addView(host.homeTitleView, params);
                                }
                                TextView nameView = (TextView) host.homeTitleView.findViewById(R.id.app_name);
                                nameView.setText(appName);
                                TextView versionView = (TextView) host.homeTitleView.findViewById(R.id.app_version);
                                versionView.setText("  V" + versionName);
                                if (DeviceModelUtils.isBlackTitlePad()) {
                                    nameView.setTextColor(host.getResources().getColor(R.color.htt_black_report));
                                    versionView.setTextColor(host.getResources().getColor(R.color.htt_black_report));
                                } else if (AppUtils.isSlimButtonStyle(host.activity)) {
                                    BaseActivity current = host.activity;
                                    // Only the four theme types listed count; the slim style gives
                                    // the home page's head the themed title colour for them.
                                    boolean otherTheme = ThemeUtils.getThemeType(current) != 15
                                            && ThemeUtils.getThemeType(current) != 1001
                                            && ThemeUtils.getThemeType(current) != 1002
                                            && ThemeUtils.getThemeType(current) != 1003;
                                    if (!otherTheme && host instanceof HomePageActivityNew) {
                                        host.headLayout.setBackgroundColor(AppUtils.getThemeColor(host.activity,
                                                com.renvenix.location.R.attr.title_backgroud));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The field starts false before onCreate reads the real state.
        multiWindowMode = false;
    }

    /**
     * Static and synchronized, so it is one gate for every screen and thread. A click less than 1
     * s after the last accepted click is rapid and does not move lastClickTime, so the second is
     * counted from the accepted click. For example, with a click accepted at 10,000 ms, 10,600 is
     * rapid and 11,100 is accepted.
     */
    public static synchronized boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        boolean rapid;
        // elapsed ≤ 0 (the same millisecond, or the clock set back) counts as accepted and resets
        // the reference.
        if (elapsed > 0L && elapsed < 1000L) {
            rapid = true;
        } else {
            lastClickTime = currentTimeMillis;
            rapid = false;
        }
        return rapid;
    }

    /**
     * Before the title bar has been measured its width is 0, so the window width stands in.
     */
    public final int getTitleWidth() {
        View view = titleLayout;
        if (view != null && view.getWidth() != 0) {
            return titleLayout.getWidth();
        }
        return DensityUtils.getWindowWidth(this);
    }

    /**
     * Sets the common pad fragment layout directly, bypassing this class's content handling.
     */
    public final void setCommonFragmentContent() {
        super.setContentView(R.layout.layout_common_fragment_pad);
    }

    /**
     * Shows the bar only when it was last requested visible, show is true and no diagnosis hides
     * it. It sets the view directly, so bottomVisibleFlag keeps its value.
     */
    public final void restoreBottomLayout(boolean show) {
        View view;
        int visibility;
        if (bottomVisibleFlag && show && !isDiagnosingActive()) {
            view = bottomLayout;
            visibility = 0;
        } else {
            view = bottomLayout;
            visibility = 8;
        }
        view.setVisibility(visibility);
    }

    /**
     * Texts are cleared as well as hidden, so fillBottomTexts starts from empty views.
     */
    public final void clearBottomTexts() {
        View textOne = bottomTextOne;
        if (textOne != null) {
            textOne.setVisibility(8);
            bottomTextOne.setText("");
            bottomTextTwo.setVisibility(8);
            bottomTextTwo.setText("");
            bottomTextThree.setVisibility(8);
            bottomTextThree.setText("");
        }
    }

    /**
     * The left area is looked up by id on each call, so this also works on screens that never
     * stored titleLeftLayout.
     */
    public final void setTitleLeftVisible(boolean visible) {
        View view = (LinearLayout) findViewById(com.renvenix.location.R.id.title_left_layout);
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
    }

    public final void setTitleBarVisible(boolean visible) {
        if (titleLayout != null) {
            titleLayout.setVisibility(visible ? 0 : 8);
        }
    }

    public final void hideTitleLeft() {
        View view = titleLeftLayout;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    public final void setTitleMiddleMenuVisible(boolean visible) {
        View view = titleMiddleMenuView;
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Entries past the third reuse bottomTextThree, so the last of them wins. An empty entry hides
     * its view, and any non-empty entry also shows the left area.
     */
    public final void fillBottomTexts(String[] texts) {
        TextView view = null;
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            if (i == 0) {
                view = bottomTextOne;
            } else if (i == 1) {
                view = bottomTextTwo;
            } else if (i == 2) {
                view = bottomTextThree;
            }
            if (view != null) {
                if (text != null && !AppHelper.isEmpty(text)) {
                    String trimmed = text.trim();
                    view.setCompoundDrawables(null, null, null, null);
                    // A star anywhere in the text is removed and shown as the expired-star
                    // drawable with 10 dp padding; for example "*Expired" shows as "Expired" with
                    // the star.
                    if (trimmed.contains("*")) {
                        // A star marks an expired item
                        Drawable drawable = getResources().getDrawable(R.drawable.expired_star);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(drawable, null, null, null);
                        view.setCompoundDrawablePadding(DensityUtils.dpToPx(10.0F));
                        trimmed = trimmed.replace("*", "");
                    }
                    view.setText(trimmed);
                    view.setVisibility(0);
                    bottomLeftLayout.setVisibility(0);
                } else {
                    view.setVisibility(8);
                }
            }
        }
    }

    public final void setTitleRightVisible(boolean visible) {
        View view = (LinearLayout) findViewById(com.renvenix.location.R.id.title_right_layout);
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
    }

    /** Closes this screen: as a child of MainActivity the group shows the one before it. */
    public void goBack() {
        if (getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).goBack();
        } else {
            finish();
        }
    }

    /**
     * MainActivity gets showHome so that it opens on the home tab.
     */
    public final void goHome() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("showHome", true);
        startActivity(intent);
    }

    /**
     * The middle view is an empty simple view from the factory.
     */
    public final void setContentViewWithTitle(Integer titleId, int layoutId, int... menus) {
        initContent(titleId, buttonFactory.createSimpleView(0), inflater.inflate(layoutId, null), menus);
    }

    /**
     * One-shot page setup in a fixed order: left button, title, middle menu, right buttons,
     * content, then title-bar visibility and the back button. The final setLeftTitleButtonVisible
     * only finds the button that setupLeftButton added first.
     */
    public final void initContent(Object title, View middleView, View content, int... menus) {
        boolean initialized = this.contentInitialized;
        if (initialized) {
            return;
        }
        // initialized is false at this point, so the flag becomes true.
        this.contentInitialized = !initialized;
        if (leftButtonEnabled) {
            setupLeftButton();
        }
        setTitleText(title);
        resetTitleMiddleMenu(middleView);
        setRightTopMenu(menus);
        // The content is placed in the flipper through setContentView(View).
        setContentView(content);
        setTitleBarVisible(isTitleBarVisible() && !isTitleBarHidden());
        // A screen that supports back navigation shows its left title button.
        if (supportsBackNavigation() && titleLayout != null) {
            setLeftTitleButtonVisible(true);
        }
    }

    /**
     * Either arrow may be missing from the layout. The static flag tells MainActivity the state.
     */
    public final void showSessionArrows() {
        if (findViewById(R.id.new_session_left) != null) {
            findViewById(R.id.new_session_left).setVisibility(0);
        }
        if (findViewById(R.id.new_session_right) != null) {
            findViewById(R.id.new_session_right).setVisibility(0);
        }
        MainActivity.sessionArrowsVisible = true;
    }

    /**
     * Same as setContentViewWithTitle, but with a title text instead of a string id.
     */
    public final void setContentViewWithTitleText(String title, int layoutId, int... menus) {
        initContent(title, buttonFactory.createSimpleView(0), inflater.inflate(layoutId, null), menus);
    }

    /**
     * Runs only in the foreground and when the badge exists. The count shown is chosen by the
     * stored serials.
     */
    public final void updateBadge() {
        if (this.titleBadge != null && isForeground) {
            int carCount = PreferenceStore.getInstance(activity).getInt(AppUtils.getCarUpgradeCountKey(), 0);
            int heavyCount = PreferenceStore.getInstance(activity).getInt(AppUtils.getHeavyUpgradeCountKey(), 0);
            int total = carCount + heavyCount;
            String carSerialNo = PreferenceStore.getInstance(activity).get("carSerialNo");
            String heavySerialNo = PreferenceStore.getInstance(activity).get("heavydutySerialNo");
            // A heavy-duty serial without a car serial shows the heavy-duty count alone. Any heavy
            // serial, or no car serial, shows the sum; only a car serial shows the car count. For
            // example, car 2 and heavy 3 show 5 with both serials set and 2 with only a car
            // serial.
            if (AppUtils.isHeavyDutySerial(heavySerialNo, activity) && "".equals(carSerialNo)) {
                carCount = heavyCount;
            } else if (!"".equals(heavySerialNo) || "".equals(carSerialNo)) {
                carCount = total;
            }
            TextView badge = this.titleBadge;
            if (badge != null) {
                if (carCount != 0) {
                    badge.setText(String.valueOf(carCount));
                    this.titleBadge.setVisibility(0);
                } else {
                    badge.setVisibility(8);
                }
            }
        }
    }

    /**
     * Before API 24, or while finishing, the answer is false. An embedded screen asks its parent.
     */
    public final boolean checkMultiWindow() {
        if (Build.VERSION.SDK_INT > 23 && !isFinishing()) {
            if (getParent() != null) {
                return getParent().isInMultiWindowMode();
            }
            // isInMultiWindowMode is overridden below to read windowPercent, so without a parent
            // the answer comes from the last stored share rather than from the platform.
            return isInMultiWindowMode();
        }
        return false;
    }

    /**
     * Builds a back key down event (code 4, action 0) and passes it through onKeyDown, so drawer
     * handling and the back target apply just as for the hardware key.
     */
    public void onBackClick(View view) {
        onKeyDown(4, new KeyEvent(0, 4));
    }

    /**
     * Joins the non-empty texts with two spaces after each; for example {"A", "", "B"} gives "A  B
     * ". The title is only set when the result is non-empty.
     */
    public final void showTitleTexts(String[] texts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            if (!TextUtils.isEmpty(texts[i])) {
                builder.append(texts[i]);
                builder.append("  ");
            }
        }
        if (!StringUtils.isEmpty(builder.toString())) {
            setTitleText(builder.toString());
        }
    }

    /**
     * Default reaction to a window share change: the title buttons are resized. Subclasses can add
     * their own work.
     */
    public void onSizeChanged(int percent, int previousPercent) {
        updateTitleButtonsLayout();
    }

    /**
     * Works only while the bottom bar is visible. The first pass looks for a visible button whose
     * normalized label equals the command; if none matches, a second pass takes the first visible
     * button with a similar label.
     */
    public final boolean performBottomButtonByVoice(String command) {
        View view = bottomLayout;
        if (view != null && view.getVisibility() == 0) {
            int index = 0;
            while (true) {
                if (index >= bottomButtons.size()) {
                    // No exact match, try a partial one
                    index = 0;
                    while (true) {
                        if (index >= bottomButtons.size()) {
                            return false;
                        }
                        View button = (View) bottomButtons.get(index);
                        TextView textView = (TextView) ((RelativeLayout) button).getChildAt(0);
                        if (button.getVisibility() == 0
                                && AiuiUtil.isSimilar(textView.getText().toString(), command)) {
                            // A disabled match ends the search with false; the lookup does not go
                            // on to other buttons.
                            if (!button.isEnabled()) {
                                return false;
                            }
                            break;
                        }
                        index++;
                    }
                    break;
                }
                View button = (View) bottomButtons.get(index);
                TextView textView = (TextView) ((RelativeLayout) button).getChildAt(0);
                if (button.getVisibility() != 0 || !AiuiUtil.isEqualNormalized(textView.getText().toString(), command)) {
                    index++;
                    continue;
                }
                if (!button.isEnabled()) {
                    return false;
                }
                break;
            }
            // The chosen button's position tag is handed to onBottomMenuClick, just as a tap would
            // be.
            onBottomMenuClick((Integer) ((View) bottomButtons.get(index)).getTag(), (View) bottomButtons.get(index));
            return true;
        }
        return false;
    }

    /**
     * Pops the whole back stack at once (null name with POP_BACK_STACK_INCLUSIVE), then replaces
     * the content without adding a back-stack entry.
     */
    public final void clearBackStackAndReplace(String name, Bundle bundle) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        replaceFragment(name, bundle, false);
    }

    /**
     * This activity is the request callback, so the work runs in doInBackground and the result
     * arrives in onSuccess or onFailure.
     */
    public final void sendRequest(int requestCode, boolean showLoading) {
        requestManager.request(requestCode, showLoading, this);
    }

    /**
     * Out-of-range indexes are ignored; the label is set from a string id.
     */
    public final void setBottomButtonText(int index, int textRes) {
        if (bottomButtons.size() <= index) {
            return;
        }
        ViewGroup group = (RelativeLayout) bottomButtons.get(index);
        if (group != null) {
            ((TextView) group.getChildAt(0)).setText(textRes);
        }
    }

    /**
     * The view is inserted first in the right area, and the area is made visible.
     */
    public void addTitleRightMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        ViewGroup group = titleRightLayout;
        if (group != null) {
            group.addView(view, 0);
            titleRightLayout.setVisibility(0);
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Calligraphy's wrapper is used only on the red-title theme; it lets views inflated in
        // this activity take its custom fonts.
        super.attachBaseContext(AppUtils.isRedTitleTheme(activity) ? CalligraphyContextWrapper.wrap(context)
                : context);
    }

    /**
     * Same as setBottomButtonText, but with plain text.
     */
    public final void setBottomButtonString(int index, String text) {
        if (bottomButtons.size() <= index) {
            return;
        }
        ViewGroup group = (RelativeLayout) bottomButtons.get(index);
        if (group != null) {
            ((TextView) group.getChildAt(0)).setText(text);
        }
    }

    /**
     * Mouse scroll events are forwarded to scrollListener when one is set.
     */
    @Override
    public final void onPointerScrollDown() {
        PointerScrollListener listener = scrollListener;
        if (listener != null) {
            listener.onScrollDown();
        }
    }

    @Override
    public final void onPointerScrollUp() {
        PointerScrollListener listener = scrollListener;
        if (listener != null) {
            listener.onScrollUp();
        }
    }

    /**
     * Default background step of a request: no work and a null result. Subclasses that call
     * sendRequest override it.
     */
    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        return null;
    }

    /**
     * A share of 0 means none has been stored yet, and MainActivity's last share stands in.
     */
    @Override
    public final int getWindowPercent() {
        int percent = windowPercent;
        return percent == 0 ? MainActivity.lastWindowPercent : percent;
    }

    /**
     * Given indexes, shows or hides those children of the right area and the same indexes in the
     * pop-up menu; out-of-range indexes are skipped. With no indexes the whole right area is shown
     * or hidden.
     */
    public final void setRightButtonsVisible(boolean visible, int... indexes) {
        int gone = 8;
        if (indexes != null && indexes.length != 0) {
            int childCount = titleRightLayout.getChildCount();
            if (childCount > 0) {
                for (int index : indexes) {
                    if (index >= 0 && index < childCount) {
                        titleRightLayout.getChildAt(index).setVisibility(visible ? 0 : 8);
                    }
                }
            }
            ViewGroup group = popMenuMainLayout;
            if (group != null) {
                int popChildCount = group.getChildCount();
                if (popChildCount > 0) {
                    for (int index : indexes) {
                        if (index >= 0 && index < popChildCount) {
                            popMenuMainLayout.getChildAt(index).setVisibility(visible ? 0 : 8);
                        }
                    }
                }
            }
        } else {
            titleRightLayout.setVisibility(visible ? 0 : gone);
        }
    }

    /**
     * Shows or hides the right children whose view_tag_menu id equals menuId. An error on one
     * child is logged and the loop continues.
     */
    public final void setRightButtonVisibleByTag(boolean visible, int menuId) {
        int childCount = titleRightLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                try {
                    View child = titleRightLayout.getChildAt(i);
                    Object menuTag = child.getTag(R.id.view_tag_menu);
                    if (menuTag instanceof Integer && ((Integer) menuTag).intValue() == menuId) {
                        if (visible) {
                            child.setVisibility(0);
                        } else {
                            child.setVisibility(8);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports split-window use from the stored share, not from the platform: any share other than
     * 100 counts.
     */
    @Override
    public final boolean isInMultiWindowMode() {
        return windowPercent != 100;
    }

    /**
     * Finds the left button among titleLayout's children by the tag that setupLeftButton gives it.
     */
    public final void setLeftTitleButtonVisible(boolean visible) {
        if (titleLayout.getChildCount() > 0) {
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                if ("matco_left_button".equals(titleLayout.getChildAt(i).getTag())) {
                    titleLayout.getChildAt(i).setVisibility(visible ? 0 : 8);
                }
            }
        }
    }

    /**
     * Empties group when one is given. Each non-null view is then removed from titleLayout, never
     * from group.
     */
    public final void removeViews(ViewGroup group, View... views) {
        if (group != null) {
            group.removeAllViews();
        }
        if (views.length > 0) {
            int length = views.length;
            while (--length >= 0) {
                if (views[length] != null) {
                    titleLayout.removeView(views[length]);
                }
            }
        }
    }

    /**
     * Replaces the right title area with one custom view and records it as titleRightMenuView,
     * which stops updateTitleButtonsLayout from resizing. Black-title pads also add the home
     * button unless this is UpgradeActivity or showHome is false.
     */
    public final void setRightMenuView(View view, boolean showHome) {
        if (titleLayout == null) {
            return;
        }
        removeViews(titleRightLayout, new View[]{null});
        ViewGroup group = titleRightLayout;
        if (group != null) {
            group.addView(view);
            titleRightLayout.setVisibility(0);
            // A view tagged userinfo, or any view in soft-update mode, sends taps to
            // onTitleRightMenuClick with index 0.
            if (view.getTag() != null && "userinfo".equals(view.getTag())) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View clicked) {
                        BaseActivity.this.onTitleRightMenuClick(0, clicked);
                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                    }
                });
            }
            if (AppUtils.isSoftUpdateMode(activity)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View clicked) {
                        BaseActivity.this.onTitleRightMenuClick(0, clicked);
                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                    }
                });
            }
            titleRightMenuView = view;
            if (DeviceModelUtils.isBlackTitlePad()) {
                BaseActivity current = activity;
                if (!(current instanceof UpgradeActivity) && showHome) {
                    setTitleRightMenus(AppUtils.getThemeResource(current, R.attr.home_btn));
                }
            }
        }
    }

    /**
     * Opens the named fragment in the drawer panel.
     */
    public final void showDrawerFragment(String name, Bundle bundle, boolean addToBackStack) {
        drawerPanel.openFragment(this, name, bundle, true);
    }

    /**
     * Records the click with ViewClickHelper and the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ViewClickHelper.onViewClicked();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The config listener runs first. Then the window share is recomputed with notification from
     * screenWidthDp converted to px.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ConfigChangeLayout.OnConfigChangeListener listener = this.configChangeListener;
        if (listener != null) {
            listener.onConfigChanged(configuration);
        }
        if (AppUtils.isMultiWindowSupported()) {
            updateWindowPercent(DensityUtils.dpToPx(configuration.screenWidthDp), true);
        }
        // The bottom buttons are laid out again 500 ms later, and any error during that is only
        // logged. The ad banner is refreshed at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    BaseActivity.this.layoutBottomButtons();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L);
        showScrollAd();
    }

    /**
     * Status -400 shows the network-unavailable toast. Statuses -999 and -200 show the
     * network-error toast, and other statuses show nothing. Toasts appear only while this screen
     * exists and is not finishing.
     */
    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        if (statusCode != -999) {
            if (statusCode == -400) {
                BaseActivity current = activity;
                if (current != null && !DeviceModelUtils.isActivityFinishing(current)) {
                    ToastUtils.show(activity, R.string.common_network_unavailable);
                }
                return;
            }
            if (statusCode != -200) {
                return;
            }
        }
        BaseActivity current = activity;
        if (current != null && !DeviceModelUtils.isActivityFinishing(current)) {
            ToastUtils.showError(activity, R.string.common_network_error);
        }
    }

    /**
     * The drawer gets the key first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handleDrawerKeyDown(keyCode, event)) {
            return true;
        }
        // When set, targetActivityClass wins over nextActivityClass.
        Class<?> backTarget = targetActivityClass != null ? targetActivityClass : nextActivityClass;
        if (keyCode == KeyEvent.KEYCODE_BACK && backTarget != null) {
            // Back opens the target with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is
            // brought forward with the screens above it cleared, and then this screen finishes.
            startActivity(new Intent(this, backTarget).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Default success callback: no action.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {}

    /**
     * The arrows are hidden only when both exist, but the static flag is cleared either way.
     */
    public final void hideSessionArrows() {
        if (findViewById(R.id.new_session_left) != null && findViewById(R.id.new_session_right) != null) {
            ((ImageView) findViewById(R.id.new_session_left)).setVisibility(8);
            ((ImageView) findViewById(R.id.new_session_right)).setVisibility(8);
        }
        MainActivity.sessionArrowsVisible = false;
    }

    /**
     * Forwards a bottom button's position and view to menuClickListener, when one is set.
     */
    public void onBottomMenuClick(int index, View view) {
        IndexedViewClickListener listener = menuClickListener;
        if (listener != null) {
            listener.onIndexedClick(index, view);
        }
    }

    /** The login state flags this screen hands its fragments; screens without them answer null. */
    public Object getLoginFlags() {
        return null;
    }

    /**
     * Forwards a right title click to actionListener, when one is set.
     */
    public void onTitleRightMenuClick(int index, View view) {
        IndexedViewActionListener listener = actionListener;
        if (listener != null) {
            listener.onIndexedAction(index, view);
        }
    }

    /**
     * Layout type read by onCreate: 0 is the base layout, 1 the drawer layout, and 3 skips all
     * view lookups.
     */
    public int getLayoutType() {
        return 0;
    }

    /**
     * Replaces the left area's contents with view, or just empties it for null.
     */
    public void resetTitleLeftMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        ViewGroup group = titleLeftLayout;
        if (group == null) {
            return;
        }
        group.removeAllViews();
        if (view != null) {
            titleLeftLayout.addView(view);
        }
    }

    /**
     * Like resetTitleMiddleMenu, but the view is placed 120 px from the left, full height, instead
     * of centred.
     */
    public void resetTitleMiddleMenuMaxprohdNew(View view) {
        if (titleLayout == null) {
            return;
        }
        removeViews(null, titleMiddleMenuView, null);
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(0, getResources().getDimension(com.renvenix.location.R.dimen.dp_20));
            }
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
            params.setMargins(120, 0, 0, 0);
            titleLayout.addView(view, params);
            titleMiddleMenuView = view;
        }
    }

    /**
     * Default: no extra view.
     */
    public Object getExtraView() {
        return null;
    }

    /**
     * With the base layout, a layout id goes through setContentViewWithTitle with title 0. Since
     * initContent runs once, only the first such call has an effect.
     */
    @Override
    public final void setContentView(int layoutId) {
        if (!useBaseLayout) {
            super.setContentView(layoutId);
            return;
        }
        setContentViewWithTitle(0, layoutId);
    }

    /**
     * Keeps the content at index 1 of the flipper. A previous content view there is replaced, and
     * the child at index 0 stays.
     */
    @Override
    public void setContentView(View view) {
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.removeViewAt(1);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        viewFlipper.addView(view, params);
        rootView = view;
    }

    /**
     * Stores the listener that updateWindowPercent notifies.
     */
    @Override
    public final void setOnMutiSizeChangeListener(OnSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    /**
     * Stores the id and shows it through setTitleText.
     */
    @Override
    public void setTitle(int titleId) {
        titleResId = titleId;
        getString(titleId);
        setTitleText(titleId);
    }

    /**
     * Black-title pads use white; other devices use the themed input text colour.
     */
    public final int getTitleTextColor() {
        int color = AppUtils.getThemeResource(activity, R.attr.setting_input_text_color);
        return DeviceModelUtils.isBlackTitlePad() ? com.calleza.cybersdk.R.color.white : color;
    }

    /**
     * Showing is refused while a diagnosis screen is active.
     */
    public final void setBottomVisible(boolean visible) {
        setBottomLayoutVisibility(visible && !isDiagnosingActive() ? 0 : 8);
    }

    /**
     * Returns "" for an out-of-range index.
     */
    public final String getBottomButtonText(int index) {
        if (bottomButtons.size() <= index) {
            return "";
        }
        ViewGroup group = (RelativeLayout) bottomButtons.get(index);
        if (group != null) {
            return ((TextView) group.getChildAt(0)).getText().toString();
        }
        return "";
    }

    /**
     * Counts by scanning the buttons, so it does not depend on bottomButtonCount.
     */
    public final int getVisibleBottomButtonCount() {
        int count = 0;
        for (int i = 0; i < bottomButtons.size(); i++) {
            if (((View) bottomButtons.get(i)).getVisibility() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets the head background directly. It throws when headLayout was never looked up (layout
     * type 3).
     */
    public final void setHeadBackground(int resourceId) {
        headLayout.setBackgroundResource(resourceId);
    }

    /**
     * Default mode 0.
     */
    public int getActivityMode() {
        return 0;
    }

    /**
     * Shows or hides the whole head.
     */
    public final void setHeadVisibility(int visibility) {
        headLayout.setVisibility(visibility);
    }

    /**
     * Acts on titleMiddleView, the current title view, not on the bottom bar.
     */
    public final void setBottomVisibility(int visibility) {
        View view = titleMiddleView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Throws ExceptionInInitializerError when the right area was never looked up (before onCreate,
     * or with layout type 3). Returns null for an out-of-range index.
     */
    public final View getRightButton(int index) {
        ViewGroup group = titleRightLayout;
        if (group == null) {
            throw new ExceptionInInitializerError("please init view");
        }
        int childCount = group.getChildCount();
        if (index >= 0 && index < childCount) {
            return titleRightLayout.getChildAt(index);
        }
        return null;
    }

    /** This screen as a Context, for the helpers and subclasses that use it. */
    public Context context = this;
    /**
     * Set at construction, so these are usable before onCreate, unlike the activity field.
     */
    public Context mContext = this;
    public android.app.Activity mActivity = this;
    /** Factory test gesture on the title: where the press went down, and its hold timer. */
    public float touchDownX;
    public float touchDownY;
    /**
     * Timer for the factory-test long press.
     */
    public Timer longPressTimer;
    /**
     * volatile because the timer thread sets it and the UI thread reads it.
     */
    public volatile boolean longPressReady;

    /** The width of this screen's window in px; less than the screen width in multi-window mode. */
    public int getMultiWindowWidth() {
        // Reads the decor view's width, which is 0 until the window has been laid out.
        return getWindow().getDecorView().getWidth();
    }

    /** Marks this screen as shown or hidden (the state SuperActivity keeps between onResume and onPause). */
    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    /** False for screens that lay out their own title: setContentView then shows only their layout. */
    public boolean useBaseLayout = true;

    /** A plain screen: the title text id over the content layout. */
    public final void setTitleAndLayout(int titleId, int layoutId) {
        // Same as setContentViewWithTitle with no menus.
        setContentViewWithTitle(titleId, layoutId);
    }

    public final void setTitleAndContentView(int titleId, int layoutId) {
        setContentViewWithTitle(titleId, layoutId);
    }

    /** The title back button; see onViewClick(int, View). */
    public void onViewClick(View view) {
        onViewClick(view.getId(), view);
    }

    /** Title clicks by view id; subclasses take their own ids first. A download in progress keeps the page. */
    public void onViewClick(int id, View view) {
        // During a download only the exit toast is shown.
        if (downloading) {
            ToastUtils.show(activity, R.string.downloadbin_exit_hit);
            return;
        }
        // A set backClickListener takes the click instead of onBackClick.
        if (backClickListener != null) {
            backClickListener.onIndexedAction(id, view);
            return;
        }
        onBackClick(view);
    }

    /** A screen's own handling of the title's back (instead of the back key). */
    public IndexedViewActionListener backClickListener;

    /**
     * Stores the handler that onViewClick gives the title back click to.
     */
    public final void setBackClickListener(IndexedViewActionListener listener) {
        backClickListener = listener;
    }

    /** Visibility of the base title bar, for screens whose own layout brings their title (View.GONE hides it). */
    public final void setLayoutFlag(int visibility) {
        // Hides or shows titleLayout alone, unlike setHeadVisibility, which acts on the whole
        // head.
        if (titleLayout != null) {
            titleLayout.setVisibility(visibility);
        }
    }

    /** Whether the title bar is shown; initContent applies it. */
    public boolean isTitleBarVisible() {
        // Default true; initContent combines it with isTitleBarHidden.
        return true;
    }

    /** Full-screen pages hide the title bar even where it is visible by default. */
    public boolean isTitleBarHidden() {
        // Default false, so by default the title bar is shown.
        return false;
    }

    /** Title mode 0 shows the middle menu (tabs) in the title; other modes show the title text alone. */
    public final void setTitleMode(int mode) {
        setTitleMiddleMenuVisible(mode == 0);
    }

    /** Screens that open on a back stack of their own show the left (back) title button. */
    public boolean supportsBackNavigation() {
        // Defaults to isBackAllowed, which is false, so a screen gets no back button unless it
        // overrides one of them.
        return isBackAllowed();
    }

    public boolean isBackAllowed() {
        return false;
    }

    /** The action (right) side of the title bar. */
    public final void setActionVisibility(int visibility) {
        // No effect when the right area was never looked up.
        if (titleRightLayout != null) {
            titleRightLayout.setVisibility(visibility);
        }
    }

    /** OEM editions give the title bar the themed head background, as Matco does. */
    public final void applyOemStyle() {
        // Delegates to initMatcoStyle, which sets the themed head background.
        initMatcoStyle();
    }

    /** Whether a right panel sits beside the content (multi-pane screens). */
    public boolean supportsRightPanel() {
        return false;
    }

    /** A software update (download and install) of this screen's soft ended with status. */
    public void onUpdateFinished(int type, int status) {
    }

    /** Shows the text under the title; an empty text hides the line. */
    public final void setSubTitle(String text) {
        // Looks up tv_sub_title in the title. Without that view, the call does nothing.
        TextView view = titleLayout == null ? null : (TextView) titleLayout.findViewById(R.id.tv_sub_title);
        if (view != null) {
            view.setText(text);
            view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Set only through setPageVisible; nothing in this class reads it.
     */
    public boolean pageVisible;

    public final void setPageVisible(boolean visible) {
        pageVisible = visible;
    }

    /** Brand editions show the brand (left) title button while the screen runs. */
    public final void startBrandFeatures() {
        setBrandButtonVisible(true);
    }

    public final void stopBrandFeatures() {
        setBrandButtonVisible(false);
    }

    /**
     * No effect before the title layout exists.
     */
    private void setBrandButtonVisible(boolean visible) {
        if (titleLayout != null) {
            setLeftTitleButtonVisible(visible);
        }
    }

    /** Builds the content fragment's view again (devices whose content must be redrawn on resume). */
    public final void reloadOnResume() {
        // The detach and attach each commit immediately, so the fragment's view is destroyed and
        // built again before this method returns.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (current != null) {
            getSupportFragmentManager().beginTransaction().detach(current).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(current).commitNowAllowingStateLoss();
        }
    }

    /** Clock ticks and countdown end of timed pages; nothing to do by default. */
    public void onTimeTick(long now) {
    }

    /**
     * Called when a countdown ends; the default does nothing.
     */
    public void onTimeout(long remainedTime) {
    }

    /** True when this screen is one of MainActivity's tabs (home, diagnose, management). */
    public boolean isInMainTab() {
        // Decided by the screen's class alone; setupLeftButton uses it to tell MainActivity a tab
        // went home.
        return this instanceof HomePageActivityNew || this instanceof DiagModuleActivity
                || this instanceof ManagentModuleActivity;
    }

    /** A title menu entry was clicked; menuId is its view_tag_menu id. */
    public void onMenuItemClick(Integer menuId, View view) {
        // Passes the menu id as the index to onTitleRightMenuClick.
        onTitleRightMenuClick(menuId, view);
    }

    /**
     * Empty marker type held in pageCallback.
     */
    public interface OnPageCallback {}

    /** A fragment that marks itself on its host activity while attached. */
    public interface MarkerCallback {}

    /**
     * Held for a fragment that implements MarkerCallback.
     */
    public MarkerCallback markerCallback;

    // ---- the black-box pages' title bar ----
    /** The page back leads to from a black-box page (the history list), or null for the usual back. */
    public Class<?> targetActivityClass;
    /**
     * Back target used by onKeyDown when targetActivityClass is null.
     */
    public Class<?> nextActivityClass;

    /** A page that sets up its own title returns true. */
    public boolean useCustomTitle() {
        return false;
    }

    /**
     * Resizes the right title buttons.
     */
    public void refreshTitleBar() {
        updateTitleButtonsLayout();
    }

    public void setRightTitleVisible(boolean visible) {
        setRightButtonsVisible(visible);
    }

    public void setTitleRes(int resId) {
        setTitleText(resId);
    }

    /** The right title buttons (string or drawable ids); a tap reaches onButtonClick with its position. */
    public void setRightButtons(int... menus) {
        setTitleRightButtons(menus);
        // The listener replaces the default actionListener from onCreate, so the home menu ids no
        // longer go home on their own.
        setActionListener(this::onButtonClick);
    }

    /**
     * Default: taps on setRightButtons buttons do nothing.
     */
    public void onButtonClick(int index, View view) {
    }

    /** The title bar of a page laid out with setContentView: its back button when showBackButton says so. */
    public void initViews() {
        // Shows or hides the left title button as showBackButton says; the default hides it.
        setLeftTitleButtonVisible(showBackButton());
    }

    public boolean showBackButton() {
        return false;
    }
}
