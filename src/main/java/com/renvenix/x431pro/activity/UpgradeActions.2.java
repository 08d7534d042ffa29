package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ObveVia.ObveViaActivity;
import com.renvenix.x431pro.activity.diagnose.NewEnergyActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ConfigStore;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.io.File;
import java.util.HashMap;
import account.AccountManager;
import analytics.AnalyticsReporter;
import callback.AsyncCallback;
import app.cert.AreaRecord;
import click.ClickGuard;
import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.velrevo.ApiClient;
import app.dialog.LatestMessageDialog;
import app.dialog.MessageDialog;
import app.iot.ShareDeviceManager;
import listeners.Callback;
import app.locale.LocaleUtils;
import location.LocationInfo;
import app.orderpay.Analytics;
import app.orderpay.FunctionStatusManager;
import prefs.PreferenceStore;
import app.meltetia.DialogShower;
import app.rentebex.SoftDatabase;
import toast.ToastUtils;
import app.diagnose.ui.ProfileFragment;

/**
 * Home-screen actions for one BaseActivity: opening diagnosis, upgrade, shop, service and other
 * pages. Most entry points run the same gates first (trial expiry, discontinued notice,
 * shared-device check), stop at the first one that returns true, and record an analytics event
 * only when they go ahead.
 */
public final class UpgradeActions implements Callback, AsyncCallback {
    public LatestMessageDialog messageDialog;
    public LogoutAndExitTask helper;
    public MessageDialog tipDialog;
    public final BaseActivity activity;
    public Context context;
    public MessageDispatcher messageUtil;
    public String currentKey;
    public SparseArray<View> viewCache;
    public AreaRecord presenter;
    public LocationInfo location;
    public boolean isLoading = false;
    public int displayMode = 2;
    public int maxCount = 4;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * UpgradeActions must be created on a looper thread, normally the main thread. Every message's
     * what code goes to MessageDispatcher with this instance's context.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            MessageDispatcher.dispatch(UpgradeActions.this.context, message.what);
        }
    };

    /**
     * Returns true only when the trial-count dialog was shown, and callers must then stop their
     * own flow. It returns false when GDApplication.appUsageDisabled is set, outside country code
     * CN, when loginInfo.dat exists, or when a user is logged in. mode picks what "start trial"
     * opens: 0 diagnosis, 1 traditional diagnosis, 3 special functions, 4 online programming, 5
     * anti-theft, 6 battery pack test. Any other value only tracks the click.
     */
    public final boolean showAppUsageTip(final int mode) {
        int restCount;
        if (GDApplication.appUsageDisabled) {
            return false;
        }
        CoreUtils.logDebug("trace", "showAppUsageNumTip enter.");
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            File loginInfoFile = new File(StorageUtils.getBaseDir() + "loginInfo.dat");
            CoreUtils.logDebug("trace", "loginInfoFile.exists=" + loginInfoFile.exists());
            if (!loginInfoFile.exists() && !LoginHelper.isLoggedIn(this.context)) {
                String currentFile = StorageUtils.getBaseDir() + "appRestUsageNum.dat";
                // In this branch the counter is seeded at 10 and saved before the dialog opens.
                if (!android.os.j_2.r(currentFile)) {
                    HashMap<String, String> newMap = new HashMap<>();
                    newMap.put("未注册登录剩余使用次数", String.valueOf(10));
                    ConfigStore.save(newMap);
                    restCount = 10;
                } else {
                    HashMap<String, String> oldMap = ConfigStore.load();
                    try {
                        // A missing entry also lands in the catch, because Integer.valueOf(null)
                        // throws NumberFormatException. So both missing and non-numeric values
                        // fall back to 10.
                        restCount = Integer.valueOf(oldMap.get("未注册登录剩余使用次数")).intValue();
                    } catch (NumberFormatException e) {
                        CoreUtils.logThrowable(e);
                        restCount = 10;
                    }
                }
                this.tipDialog = new MessageDialog(this.context);
                // At zero or below the dialog cannot be cancelled, and login is its only button,
                // because the trial button is added only while restCount > 0.
                if (restCount <= 0) {
                    this.tipDialog.setCancelable(false);
                } else {
                    this.tipDialog.setCancelable(true);
                }
                this.tipDialog.setIcon(R.drawable.warning);
                // The remaining count is formatted into the message, e.g. restCount 7 puts 7 into
                // remind_register_warn_message.
                String message = this.context.getString(R.string.remind_register_warn_message, restCount);
                this.tipDialog.setMessage(message);
                this.tipDialog.setNegativeButton(R.string.common_login, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        LoginHelper.redirectToLogin(UpgradeActions.this.context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // This method reads the count but does not decrement it.
                if (restCount > 0) {
                    this.tipDialog.setNeutralButton(R.string.start_trial, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            switch (mode) {
                                case 0:
                                    UpgradeActions.this.launchDiagnose(true, 0);
                                    break;
                                case 1:
                                    UpgradeActions.this.openTraditionalDiagnosis();
                                    break;
                                case 3:
                                    UpgradeActions.this.openSpecialFunctionMode();
                                    break;
                                case 4:
                                    UpgradeActions.this.openOnlineProgramming();
                                    break;
                                case 5:
                                    UpgradeActions actions = UpgradeActions.this;
                                    if (!actions.isTrialExpired() && !actions.showDiscontinuedNotice()
                                            && !ShareDeviceManager.checkShareDevice(actions.context)) {
                                        // The disclaimer has to be accepted once before anti-theft diagnosis opens
                                        if (!PreferenceStore.getInstance(actions.context).getBoolean("show_desclaimer", false)) {
                                            new DisclaimerDialog(actions).showDialog(actions.context, R.string.statement_title_txt,
                                                    com.zenmeno.core.R.string.text_desclaimer, R.string.text_agree,
                                                    R.string.forbidden, true);
                                        } else {
                                            DiagnoseFlowManager.getInstance().openDiagModuleSimple(actions.activity, "GUARD_THEFT", 0);
                                        }
                                        Analytics analytics = Analytics.Holder.INSTANCE;
                                        android.support.v4.media.a_2.p(actions.context, analytics, "\u9632\u76d7",
                                                "immo_diagnose", "", 1);
                                    }
                                    break;
                                case 6:
                                    UpgradeActions.this.openBatteryPackTest();
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // Clearing the field lets the next call build a fresh dialog rather than hold on
                // to the cancelled one.
                this.tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        if (UpgradeActions.this.tipDialog != null) {
                            UpgradeActions.this.tipDialog.dismiss();
                        }
                        UpgradeActions.this.tipDialog = null;
                    }
                });
                this.tipDialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the page at once unless the serial is valid and its cached status is "0", "-1" or a
     * type-two value. In those cases the status is fetched again first. A serial with no cached
     * status reads as "0", so its first visit always goes through the fetch.
     */
    public final void openNewEnergyHomePage() {
        String sn = AppUtils.getCurrentSerialNo(this.context);
        if (!NetworkUtils.isValidSerial(sn) || (!"0".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")) && !"-1".equals(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")) && !FunctionStatusManager.isTypeTwo(PreferenceStore.getInstance(this.context).getString("pdt_all_func_status" + sn, "0")))) {
            this.activity.navigateTo(NewEnergyActivity.class, null);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.a_2.p(this.context, analytics, "新能源诊断", "new_energy_diagnosis", "", 2);
            return;
        }
        final String finalSn = sn;
        new ApiClient(GDApplication.appContext).fetch(finalSn, false).Y0(m90.a_2.b).d0(z80.a_2.a()).W0(new y80.g_2() {
            @Override
            public final void onError(Throwable e) {
            }

            @Override
            public final void onSubscribe(a90.b_2 disposable) {
            }

            @Override
            public final void onNext(Object o) {
                String s2 = (String) o;
                CoreUtils.logDebug("trace", "onNext.s=" + s2);
                // The fetched status is cached per serial under "pdt_all_func_status" + serial. A
                // later call skips the request when that value is neither "0", "-1" nor type two.
                PreferenceStore.getInstance(GDApplication.appContext).putString("pdt_all_func_status" + finalSn, s2);
                // A type-two status shows fun_bug_message instead of opening the page.
                if (FunctionStatusManager.isTypeTwo(s2)) {
                    MessageDialog dialog = new MessageDialog(UpgradeActions.this.context, UpgradeActions.this.context.getString(R.string.dialog_title_default), UpgradeActions.this.context.getString(R.string.fun_bug_message), true);
                    dialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new DialogDismissClickListener(this, dialog));
                    dialog.show();
                    return;
                }
                UpgradeActions.this.activity.navigateTo(NewEnergyActivity.class, null);
                Analytics analytics = Analytics.Holder.INSTANCE;
                android.support.v4.media.a_2.p(UpgradeActions.this.context, analytics, "新能源诊断", "new_energy_diagnosis", "", 2);
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    public final void openShareRepairPage(String title) {
        if (NetworkUtils.isNetworkReady(this.context)) {
            // UrlFormatter fills the braced placeholders. Analytics receives the raw template, not
            // the filled URL.
            NormalWebActivity.startWebActivityWithoutHome((Activity) this.context, UrlFormatter.formatUrl((BaseActivity) this.context, "https://station.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}"), title);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.a_2.p(this.context, analytics, "新能源工位", "new_energy_station", "https://station.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}", 2);
        }
    }

    public final void showTechToTechWarning() {
        String title = this.context.getString(R.string.warning);
        String message = this.context.getString(R.string.techtotech_warning);
        if (GDApplication.hideBrandName) {
            // Both case spellings of "X-431" are removed from the warning when the brand name is
            // hidden.
            message = message.replace("X-431", "").replace("x-431", "");
        }
        MessageDialog warnDialog = new MessageDialog(this.activity, title, message, false);
        warnDialog.setPositiveButton(R.string.agree, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Agreeing opens web remote when it is available, else the IM screen. Declining
                // only dismisses.
                if (AppUtils.isObveViaAvailable(UpgradeActions.this.activity)) {
                    UpgradeActions.this.activity.navigateTo(ObveViaActivity.class, null);
                } else {
                    UpgradeActions.this.activity.navigateTo(IMActivity.class, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        warnDialog.setNegativeButton(R.string.decline, true, (View.OnClickListener) null);
        warnDialog.show();
    }

    /**
     * Gates run in this order: trial expiry, discontinued notice, standalone mode, shared device.
     * The module opens and analytics is recorded only if all of them pass.
     */
    public final void openOnlineProgramming() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (AppUtils.isStandaloneMode(this.context)) {
            return;
        }
        if (!ShareDeviceManager.checkShareDevice(this.context)) {
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, DiagnoseFlowManager.resetFragmentName, 0);
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.a_2.p(this.context, analytics, "在线编程", "online_programming", "", 2);
        }
    }

    /**
     * Returns -1 when blocked and 160 once a start has been requested. Blocks are a repeat tap
     * within 800 ms, a discontinued notice, an empty serial, no device together with no network,
     * or a shared device.
     */
    public final int startDiagnosis(Activity targetActivity, boolean isInnerDiag, int sumitFrom) {
        if (ClickGuard.isFastClick(800L, 2321)) {
            return -1;
        }
        if (showDiscontinuedNotice() || isSerialEmpty(targetActivity)) {
            return -1;
        }
        if (AppUtils.isDeviceUnavailable(targetActivity) && !NetworkUtils.isNetworkAvailable(targetActivity)) {
            ToastUtils.showToast(targetActivity, R.string.common_network_unavailable);
            return -1;
        } else if (ShareDeviceManager.checkShareDevice(this.context)) {
            return -1;
        } else {
            // The outer path is taken unless sumitFrom is 30 or canShow, soft-ready and
            // isInnerDiag all hold. So source 30 always takes the inner path.
            if (30 != sumitFrom && (!DialogShower.canShow(targetActivity) || !AppUtils.isSoftReady() || !isInnerDiag)) {
                // For sources 80 and 90 hosted in MainActivity, the start is requested from the
                // parent's current activity instead of targetActivity.
                if ((80 == sumitFrom || 90 == sumitFrom) && (targetActivity.getParent() instanceof MainActivity)) {
                    DiagnoseFlowManager.getInstance().checkPermissionThenStart(((MainActivity) targetActivity.getParent()).getCurrentActivity(), 0, 0, sumitFrom);
                } else {
                    DiagnoseFlowManager.getInstance().checkPermissionThenStart(targetActivity, 0, 0, sumitFrom);
                }
            } else if (DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                DiagnoseFlowManager.getInstance().checkPermissionThenStart(targetActivity, 0, 0, sumitFrom);
            } else {
                // sumitFrom 20 gives 4880, 30 gives 4881, and anything else keeps 4873.
                int fromId = 4873;
                if (20 == sumitFrom) {
                    fromId = 4880;
                } else if (30 == sumitFrom) {
                    fromId = 4881;
                }
                DiagnoseFlowManager.getInstance().checkPermissionThenStart(targetActivity, 1, fromId, sumitFrom);
            }
            Analytics analytics = Analytics.Holder.INSTANCE;
            // Source 30 is recorded under its own label, and all other sources share one.
            analytics.record(AppUtils.getDiagSerial(targetActivity), 30 == sumitFrom ? "云诊车" : "智能诊断");
            return 160;
        }
    }

    public final void openOnlineService() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showToast(this.context, R.string.common_network_unavailable);
            return;
        }
        if (!AppUtils.isObveViaAvailable(this.activity)) {
            OnlineServiceActivity.launch(this.activity);
        } else if (LoginHelper.requireLogin(this.context, 1)) {
            this.activity.navigateTo(com.renvenix.im.OnlineServiceActivity.class, SuperActivity.createIntent(this.activity));
        }
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.a_2.p(this.context, analytics, "在线客服", "Online_Help", "", 1);
    }

    public final void openOperationTips() {
        String url = NetworkUtils.UrlBuilder.build(false, "http://tips.example/newmain/detail?dataType=3&source=app", "style", "" + NetworkUtils.UrlBuilder.getStyleId(this.context), "theme", "1");
        NormalWebActivity.startWebActivityWithoutHome((Activity) this.context, url, this.context.getString(R.string.operation_tips));
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.a_2.p(this.context, analytics, "操作技巧", "Operating_skills", url, 2);
    }

    /**
     * Returns -1 when any step blocks, otherwise whatever launchDiagnose returns. When config-soft
     * selection is flagged for the current serial, it opens the chooser only if login succeeds,
     * and returns -1 either way. The usage tip is checked before the shared-device check, so its
     * "start trial" button (mode 0) goes straight to launchDiagnose(true, 0).
     */
    public final int checkDiagnosisPrerequisites(boolean isInnerDiag, int sumitFrom) {
        if (PreferenceStore.getInstance(this.context).getBoolean("is_need_choose_config_soft" + AppUtils.getCurrentSerialNo(this.context), false)) {
            if (LoginHelper.requireLogin(this.context, 1)) {
                this.context.startActivity(new Intent(this.context, ChooseSysConfigSoftActivity.class));
            }
            return -1;
        } else if (isTrialExpired()) {
            return -1;
        } else {
            if (AppUtils.isVehicleBlocked(this.context)) {
                return -1;
            }
            if (showAppUsageTip(0)) {
                return -1;
            }
            if (ShareDeviceManager.checkShareDevice(this.context)) {
                return -1;
            }
            return launchDiagnose(isInnerDiag, sumitFrom);
        }
    }

    public final void openUpgradeCenter(Activity sourceActivity) {
        // refresh_upgrade is cleared before the upgrade center opens.
        PreferenceStore.getInstance(this.context).putBoolean("refresh_upgrade", false);
        Intent intent = new Intent(this.context, UpgradeActivity.class);
        intent.putExtra("renteBexId", "");
        // Precondition: the activity must be hosted in MainActivity, or this cast fails.
        MainActivity parent = (MainActivity) this.activity.getParent();
        // With a null sourceActivity, the intent built above is dropped and null is passed.
        parent.switchToActivity(UpgradeActivity.class, sourceActivity == null ? null : SuperActivity.attachIntent(sourceActivity, intent));
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.a_2.p(this.context, analytics, "软件升级", "upgrade_center", "", 1);
    }

    public final void openOtherModules() {
        // Red and Phoenix devices get their own Other pages. Other devices open OtherActivity only
        // if some other-module flag applies, and otherwise fall back to setupHomePage(-1).
        if (AppUtils.isRedDevice(this.context)) {
            this.activity.navigateTo(OtherActivityForRed.class, null);
        } else if (AppUtils.isPhoenixDevice(this.context)) {
            this.activity.navigateTo(OtherActivityForPhoenixPro.class, null);
        } else if (AppUtils.isPro3sDevice(this.context) || AppUtils.isMaxDevice(this.context) || GDApplication.hasOtherModules || GDApplication.hasOtherTools || (GDApplication.hasOtherFeatures && !GDApplication.hideOtherFeatures)) {
            this.activity.navigateTo(OtherActivity.class, null);
        } else {
            setupHomePage(-1);
        }
        if (AppUtils.isVideoSupported(this.context, "", "Autodata_Vedio")) {
            synchronized (FloatingButtonUtil.class) {
            }
        }
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.a_2.p(this.context, analytics, "其他", "Other Modules", "", 1);
    }

    /**
     * Package validity is checked for the stored serialNo. If the package is not valid, the serial
     * dialog opens instead. With a valid package, only the six EV_RESET_* keys open a module, and
     * any other key opens nothing. Analytics is still recorded in every case that passes the
     * shared-device check.
     */
    public final void startEvReset(String key) {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedNotice()) {
            return;
        }
        if (!ShareDeviceManager.checkShareDevice(this.context)) {
            if (SoftDatabase.getInstance(this.context).queryPackage(key, PreferenceStore.getInstance(this.context).getValue("serialNo")).valid) {
                if ("EV_RESET_COMPA".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "COMPA_CHECK", 0);
                } else if ("EV_RESET_DCDC".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "DCDC_CHECK", 0);
                } else if ("EV_RESET_OBC".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "OBC_CHECK", 0);
                } else if ("EV_RESET_MHEV".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "TEST48V_CHECK", 0);
                } else if ("EV_RESET_BCR".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "BCR_CHECK", 0);
                } else if ("EV_RESET_HVPO".equals(key)) {
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(this.activity, "HVPO_CHECK", 0);
                }
            } else {
                AppUtils.launchSerialDialog(this.activity, key, null);
            }
            Analytics analytics = Analytics.Holder.INSTANCE;
            android.support.v4.media.a_2.p(this.context, analytics, key, key, "", 3);
        }
    }

    public final void openPersonalCenter() {
        // Pro devices show ProfileFragment inside SettingActivityForMacto. Throttle builds need a
        // login and a MainActivity parent. All others open MineActivity.
        if (DeviceModelUtils.isProDevice()) {
            Intent intent = SuperActivity.createIntent(this.activity);
            intent.putExtra("fragmentName", ProfileFragment.class.getName());
            this.activity.navigateTo(SettingActivityForMacto.class, intent);
        } else if (GDApplication.isThrottle) {
            if (LoginHelper.requireLogin(this.activity, 1)) {
                ((MainActivity) this.activity.getParent()).switchToActivity(ProfileActivityForThrottle.class, null);
            }
        } else {
            this.activity.navigateTo(MineActivity.class, SuperActivity.createIntent(this.activity));
        }
        Analytics analytics = Analytics.Holder.INSTANCE;
        android.support.v4.media.a_2.p(this.context, analytics, "个人中心", "personal_center", "", 1);
    }

    /**
     * An empty serial does nothing. The title is chosen in priority order: launch shop, alternate
     * shop, service modes, then the default mall.
     */
    public final void openShoppingCenterRenewal(String serial) {
        if (!StringUtils.isEmpty(serial)) {
            CoreUtils.logDebug("trace", "startGotoShoppingCenterRenewal.sn=" + serial + "mContext=" + this.context);
            if (!DeviceModelUtils.isNetworkConnected(this.context)) {
                Toast.makeText(this.context, R.string.common_network_unavailable, 0).show();
            } else if (LoginHelper.requireLogin(this.context, 1)) {
                // A logged-in account without authority gets a toast and no page.
                if (!AccountManager.getInstance().checkAuthority(this.context)) {
                    ToastUtils.showToast(this.context, R.string.unsuppport_authority);
                    return;
                }
                String url = AppUtils.getShoppingUrl(this.context, serial, 0);
                String titleFromKey = this.context.getResources().getString(R.string.mall);
                if (AppUtils.isLaunchShop(this.context)) {
                    titleFromKey = this.context.getResources().getString(R.string.launch_shop);
                } else if (GDApplication.useAlternateShop) {
                    titleFromKey = this.context.getResources().getString(R.string.maneti_shop);
                    // This is appended with "&", so the URL from getShoppingUrl is expected to
                    // already carry a query string. The same applies to "&customer=only_card"
                    // below.
                    url = url + "&no_launch=true";
                } else if (AppUtils.isServiceModeA() || AppUtils.isServiceModeB() || AppUtils.isServiceModeC(this.context)) {
                    titleFromKey = this.context.getResources().getString(R.string.Software_ervices);
                }
                // A null URL opens nothing and is only logged.
                if (url != null) {
                    NormalWebActivity.startWebActivityWithoutHome(this.activity, url + "&customer=only_card", titleFromKey);
                    Analytics.Holder.INSTANCE.record(serial, this.context.getResources().getString(R.string.store));
                    AnalyticsReporter.trackFuncClick("store", url, 1);
                    return;
                }
                CoreUtils.logErrorTag("shop", "getShoppingUrlByKey is null");
            }
        }
    }
}
