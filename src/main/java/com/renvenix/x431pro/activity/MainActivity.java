package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.hirepurchase.TimeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bean.CarIcon;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import listener.TitleBarListeners;
import location.LocationInfo;
import prefs.PreferenceStore;

/**
 * The root screen. Every other screen runs inside it as an embedded child: opening one starts it
 * through the local activity manager, under its simple class name as id, and shows its window in
 * the container. The children shown are kept in order so that back returns to the previous one.
 */
public class MainActivity extends ActivityGroup {

    public ConfigChangeLayout.OnConfigChangeListener configChangeListener;
    /**
     * The home page, the first child shown and the target of every "home" action.
     */
    public static final String HOME_PAGE = "com.renvenix.x431pro.activity.HomePageActivityNew";

    /**
     * Diagnosis, remote session and screen state shared with the screens.
     */
    public static boolean O, adasDisabled, cancelDownload, diagActive, diagInProgress, diagRunning,
            exitOnBack, exitOnBackAfterVin, exitToMainOnBack, extraEpStepDisabled,
            hideBottomInDiagnose, inSplitScreen, isBusy, isDeviceConnected, isDeviceRemoteMode,
            isDiagActive, isDiagRunning, isDiagnoseRunning, isDiagnoseStarted, isDiagnosing,
            isEcoMode, isExiting, isFloatWindowMode, isHomeVisible, isInDiagnose, isLocalMode,
            isLocked, isMainReady, isMainVisible, isMenuShowing, isOfflineMode, isRemoteActive,
            isRemoteAssist, isRemoteControl, isRemoteControlMode, isRemoteDiagnose,
            isRemoteDiagnoseMode, isRemoteDiagnosing, isRemoteRunning, isRemoteSession,
            isReportShowing, isRestrictedMode, isSecondaryRestrictedMode, isSimpleMode,
            isSoftInfoShowing, isSplitMode, isSubAppMode, isSystemListShown, needRefresh,
            remoteDiagBusy, remoteReportEnabled, resumeFlag, sessionArrowsVisible,
            showNoConnectorReminder, skipIotCacheUpload, skipUpdateCheck, useSteepXLabelAngle,
            vciConnected;
    /**
     * Width of this window in percent of the screen width: 100, 67, 50 or 33. Both hold the
     * latest value.
     */
    public static int screenRatio = 100, lastWindowPercent = 100;
    /** The last location fix, kept by the home page's location listener. */
    public static LocationInfo location;
    /**
     * Subscription state of each software by key, as the diagnose events report it: "1"
     * subscribed, "-1" not offered.
     */
    public static HashMap<String, String> extraMap = new HashMap<>();
    /**
     * Software icon lists by grid page, shared by the vehicle selection screens; a null or cleared
     * cache is rebuilt from the software database.
     */
    public static SparseArray<List<CarIcon>> carIconLists, carIconMap, carListsByType, categorySofts,
            localCarIconLists, sCarLists, immIconLists, carIconCache, cachedData, cachedFragment,
            guardCache, iconCache, softCache;

    /** What the shared title's left (home) button does in every child screen. */
    public TitleBarListeners.OnLeftButtonClickListener titleLeftAction = this::backToHome;
    public MainActivity activityInstance;
    public Context appContext;
    public Context context;
    public final String tag = "MainActivity";
    public int currentTab;
    public int defaultIndex;
    /**
     * Self-update state: the new version's address, its file name, and the sizes in bytes.
     */
    public String downloadUrl;
    public String fileName;
    public double fileSize;
    public double downloadedSize;
    /**
     * Self-update messages: 110 a new version at msg.obj, 111 failed, 112 download started,
     * 113 progress, 114 finished, 115 cancelled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onUpdateMessage(msg);
        }
    };
    public FrameLayout container;
    /**
     * Ids of the children shown, oldest first; the last one is on screen.
     */
    public final ArrayList<String> shownIds = new ArrayList<>();
    public ProgressDialog downloadDialog;
    /** A screen that cannot go on asks for the home page with "goto_homepage_pad3". */
    public final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            backToHome();
        }
    };

    public static HashMap<String, String> getSoftSubscriptionMap() {
        return extraMap;
    }

    public static void sendHandlerMessage(MainActivity activity, int what) {
        activity.handler.sendEmptyMessage(what);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isExiting = false;
        activityInstance = this;
        appContext = getApplicationContext();
        context = this;
        setContentView(R.layout.activity_main);
        container = (FrameLayout) findViewById(R.id.main_container);
        updateWindowRatio();
        showStartPage();
        isMainReady = true;
        ContextCompat.registerReceiver(this, homeReceiver, new IntentFilter("goto_homepage_pad3"), ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, TimeService.class));
        if (!skipUpdateCheck) {
            new Thread(new UpdateCheckRunnable(this)).start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("showHome", false)) {
            backToHome();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isMainVisible = false;
    }

    @Override
    protected void onDestroy() {
        isMainReady = false;
        isExiting = isFinishing();
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowRatio();
        if (configChangeListener != null) {
            configChangeListener.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        updateWindowRatio();
    }

    /**
     * A child that finishes itself is closed and the previous one shown; the last one closes
     * the app.
     */
    @Override
    public void finishFromChild(Activity child) {
        String id = child.getClass().getSimpleName();
        if (shownIds.size() <= 1 && shownIds.contains(id)) {
            finish();
            return;
        }
        closeChild(id);
    }

    /**
     * Shows cls as the current child. With an intent the child is started again with its extras
     * and flags; without one a running child is shown as it was.
     */
    public void openActivity(Class<?> cls, Intent intent) {
        Intent target = intent != null ? new Intent(intent) : new Intent();
        target.setClass(this, cls);
        if (intent != null) {
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        String id = cls.getSimpleName();
        Window window = getLocalActivityManager().startActivity(id, target);
        showWindow(id, window);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** The golo business tile: the find-business page, opened from the screen shown now. */
    public void openBusinessHome() {
        Activity current = getCurrentActivity();
        if (current instanceof BaseActivity) {
            new HomePagePresenter((BaseActivity) current).openBusinessFind();
        }
    }

    public void switchActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void switchActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void switchActivity(String className) {
        switchToActivity(className);
    }

    public void switchToActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    /**
     * Shows the screen named by its full class name; an unknown name shows nothing.
     */
    public void switchToActivity(String className) {
        try {
            openActivity(Class.forName(className), null);
        } catch (ClassNotFoundException | NullPointerException e) {
            Log.e(tag, "no screen " + className, e);
        }
    }

    public void startSubActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void switchSubActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void launchActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void showActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void showActivity(String className) {
        switchToActivity(className);
    }

    public void startChildActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void openTab(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void switchTab(Class<?> cls) {
        openActivity(cls, null);
    }

    public void switchModule(String className) {
        switchToActivity(className);
    }

    public void switchDiagTab(String className) {
        switchToActivity(className);
    }

    /**
     * Starts cls as a child without showing it; the child on screen stays current.
     */
    public void addActivity(Class<?> cls, Intent intent) {
        Intent target = intent != null ? new Intent(intent) : new Intent();
        target.setClass(this, cls);
        LocalActivityManager manager = getLocalActivityManager();
        manager.startActivity(cls.getSimpleName(), target);
        String shownId = shownIds.isEmpty() ? null : shownIds.get(shownIds.size() - 1);
        Activity shown = shownId != null ? manager.getActivity(shownId) : null;
        if (shown != null) {
            showWindow(shownId, manager.startActivity(shownId, shown.getIntent()));
        }
    }

    public void addSubActivity(Class<?> cls, Intent intent) {
        addActivity(cls, intent);
    }

    public void removeSubActivity(Class<?> cls) {
        closeChild(cls.getSimpleName());
    }

    public void destroyTab(Class<?> cls) {
        closeChild(cls.getSimpleName());
    }

    /**
     * Closes the child on screen and shows the one before it.
     */
    public void goBack() {
        if (shownIds.size() > 1) {
            closeChild(shownIds.get(shownIds.size() - 1));
        } else {
            backToHome();
        }
    }

    public void backToPrevious() {
        goBack();
    }

    public void closePage() {
        goBack();
    }

    /**
     * Shows the home page; the ADAS edition's home is the page it stored as "secondary_homepage",
     * where FeedbackActivity's back also goes; the KaiSi edition's the page stored as
     * "secondary_homepage_kaisi", the CaldeVik edition's its own home page.
     */
    public void backToHome() {
        if (GDApplication.isKaiSiEdition) {
            switchToActivity(PreferenceStore.getInstance(this).getString("secondary_homepage_kaisi",
                    SecondaryDiagActivityForKaiSi.class.getName()));
            return;
        }
        if (GDApplication.isCaldeVikEdition) {
            switchToActivity(SecondaryHomePageActivityForCaldeVik.class.getName());
            return;
        }
        switchToActivity(GDApplication.isAdas1 ? PreferenceStore.getInstance(this).getString("secondary_homepage",
                SecondaryHomePageActivity.class.getName()) : HOME_PAGE);
    }

    public void showHome() {
        backToHome();
    }

    /**
     * Opens the tab that the default-page setting picks ("default_module": 0 management, 1 diagnose,
     * 2 applications); with nothing stored the start shows the home grid.
     */
    public void showStartPage() {
        switch (PreferenceStore.getInstance(this).getInt("default_module", 2)) {
            case 0:
                openActivity(ManagentModuleActivity.class, null);
                break;
            case 1:
                openActivity(DiagModuleActivity.class, null);
                break;
            default:
                showHome();
        }
    }

    /**
     * A tab screen went home from one of its sub pages.
     */
    public void onSubPageHome(Class<?> cls) {
        backToHome();
    }

    /**
     * Puts the current child's window back in the container, after a child redrew its content.
     */
    public void resetView() {
        for (int i = shownIds.size() - 1; i >= 0; i--) {
            String id = shownIds.get(i);
            Activity child = getLocalActivityManager().getActivity(id);
            if (child != null) {
                showWindow(id, child.getWindow());
                return;
            }
            shownIds.remove(i);
        }
    }

    public void refreshTabs() {
        resetView();
    }

    /**
     * Destroys the child id, which may already be gone, and shows the last child still running.
     */
    public void closeChild(String id) {
        boolean wasShown = !shownIds.isEmpty() && id.equals(shownIds.get(shownIds.size() - 1));
        shownIds.remove(id);
        if (getLocalActivityManager().getActivity(id) != null) {
            getLocalActivityManager().destroyActivity(id, true);
        }
        if (!wasShown) {
            return;
        }
        for (int i = shownIds.size() - 1; i >= 0; i--) {
            String previousId = shownIds.get(i);
            Activity previous = getLocalActivityManager().getActivity(previousId);
            if (previous != null) {
                showWindow(previousId, getLocalActivityManager().startActivity(previousId, previous.getIntent()));
                return;
            }
            shownIds.remove(i);
        }
        backToHome();
    }

    /** The embedded UpgradeActivity was destroyed by its dialog: shows the child before it. */
    public void onUpgradeActivityDestroyed() {
        closeChild("UpgradeActivity");
    }

    public void showWindow(String id, Window window) {
        shownIds.remove(id);
        shownIds.add(id);
        isHomeVisible = HOME_PAGE.endsWith("." + id);
        View decorView = window.getDecorView();
        ViewParent parent = decorView.getParent();
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(decorView);
            }
            container.removeAllViews();
            container.addView(decorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decorView.requestFocus();
    }

    /**
     * Reads the window width as a share of the screen width, rounded to the split sizes 33, 50,
     * 67 or 100.
     */
    public void updateWindowRatio() {
        boolean multiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
        isSplitMode = multiWindow;
        inSplitScreen = multiWindow;
        DisplayMetrics screen = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        DisplayMetrics window = getResources().getDisplayMetrics();
        int windowWidth = Math.round(getResources().getConfiguration().screenWidthDp * window.density);
        int percent = screen.widthPixels > 0 ? windowWidth * 100 / screen.widthPixels : 100;
        int ratio = percent >= 84 ? 100 : percent >= 59 ? 67 : percent >= 42 ? 50 : 33;
        screenRatio = ratio;
        lastWindowPercent = ratio;
    }

    public void onUpdateMessage(Message msg) {
        switch (msg.what) {
            case 110:
                downloadUrl = (String) msg.obj;
                break;
            case 112:
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setMax(100);
                downloadDialog.setCancelable(false);
                downloadDialog.show();
                break;
            case 113:
                if (downloadDialog != null && fileSize > 0) {
                    downloadDialog.setProgress((int) (downloadedSize * 100 / fileSize));
                }
                break;
            case 111:
            case 114:
            case 115:
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                break;
            default:
                break;
        }
    }
}
