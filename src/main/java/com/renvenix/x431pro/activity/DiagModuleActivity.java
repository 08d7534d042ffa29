/*
 * Hosts the diagnostic home screen as a set of swipeable fragment pages, with a row of tab labels
 * in a custom title bar. onCreate reads stored preferences to pick the mode (subscription,
 * heavy-only, or the select mode given by the launching intent action), builds the page list and
 * the tabs, and listens to its own pager. On each page change, updateTabStyles and updateDiagMode
 * keep the tab highlight and DiagnoseFlowManager.diagType in step with the visible page. onResume
 * can insert energy and device-list pages that became available after creation. Network work uses
 * request ids 2097 (internal access code) and 2099 (licence): doInBackground fetches the data,
 * onSuccess and onFailure act on it, and Handler message 123 finishes the licence step after
 * login.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bean.SerialInfo;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForMatco;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.help.HelpActivityForMatco;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.storage.VehicleSoftwareCopyActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.LoginFlags;
import app.device2.ThemeUtils;
import config.ServerConfig;
import diag.db.DatabaseManager;
import app.diag.DiagnoseFlowManager;
import diagnose.DiagnoseManager;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.util2.CoreUtils;
import common.EventBus;
import base.LogManager;
import app.orderpay.HomeStatusHelper;
import result.ActivityResultHandler;
import result.FragmentHost;
import launch.ActivityLaunchHelper;
import app.locale.LocaleUtils;
import seller.SellerSession;
import net.renvotor.ApiResponse;
import app.http.RequestException;
import okhttp3.Request;
import okhttp3.Response;
import app.diagnose.ui2.CarIconFragmentBase;
import app.diagnose.ui2.CarPriceDataHolder;
import app.diagnose.ui2.DeviceListFragment;
import app.diagnose.ui2.DiagnoseListFragment;
import prefs.PreferenceStore;
import remote.AppSession;
import response.AccessCodeResponse;
import app.model.diag.LicenseResponse;
import app.velrevo.ServiceClient;
import app.softupdate.SoftwareListManager;
import datetime.DateFormatter;
import app.rentebex.SoftDatabase;
import app.tools.HomePageFragment;
import app.connect.RemoteSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentHost so child fragments can install an ActivityResultHandler and read login
 * flags, and listens to its own ViewPager for page changes.
 */
@SuppressLint("NewApi")
public class DiagModuleActivity extends BaseActivity implements FragmentHost, ViewPager.OnPageChangeListener {
    /**
     * Pages of the ViewPager in display order. The same list is handed to pagerAdapter, so
     * onResume inserts into it and then calls notifyDataSetChanged. Click handlers find pages
     * either by position or by identity in this list.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public MessageDialog messageDialog;
    public MyViewPager viewPager;
    /**
     * Tab labels taken from the custom title layout. Only the ones added to tabViews are
     * highlighted, so tvHeavyDuty, tvResetServer and tvPortal are never restyled.
     */
    public TextView tvNewSession, tvHeavyDuty, tvMaintenanceReset,
            tvPreviousSessions, tvMaintenanceMoto, tvPortal, tvResetServer, tvEv, tvImmo;
    /**
     * True once an energy diagnosis page is in fragments; onResume checks it so the page is added
     * at most once.
     */
    public boolean hasEnergyDiag;

    public RelativeLayout titleLayout;
    /**
     * Once a fragment installs one, it receives every activity result in place of the superclass.
     */
    public ActivityResultHandler resultHandler = null;

    /**
     * Cleared on the first page selection, when the offscreen limit is raised to 6 a single time;
     * onCreate starts with 0 or 3.
     */
    public boolean offscreenLimitPending = true;

    // Counts taps on the title header
    public final class HeadClickGate extends NetworkUtils.ClickGate {
        /**
         * Passes 8 to the NetworkUtils.ClickGate constructor. onClick relies only on its
         * countClick, triggered and reset members.
         */
        public HeadClickGate() {
            super(8);
        }
    }
    /**
     * 0 is the normal home screen. 1 and 2 are the select modes set in onCreate from
     * ACTION_SELECT_SOFT and ACTION_SELECT_WEB_REMOTE_SOFT; in those modes, back and destroy end
     * the AppSession or the RemoteSession instead.
     */
    public int selectModel = 0;
    public static final String ACTION_SELECT_SOFT = "ACTION_SELECT_SOFT";
    public static final String ACTION_SELECT_WEB_REMOTE_SOFT = "ACTION_SELECT_WEB_REMOTE_SOFT";
    /**
     * Created only in the subscribe-token path of onCreate. doInBackground uses its cache client,
     * so requests 2097 and 2099 depend on that path having run.
     */
    public SoftwareListManager softwareListManager;
    /**
     * Read from preferences under subscribeToken plus the serial number; used by the 2099 licence
     * request.
     */
    public String subscribeToken;
    public String serialNo;
    /**
     * True once a device-list page is in fragments. onCreate sets it when the feature is enabled
     * and the software exists; onResume can set it later.
     */
    public boolean hasDeviceList;
    /**
     * Heavy-only mode hides the new-session and maintenance-reset tabs and skips the two Matco
     * pages, which moves every later page index down by two.
     */
    public boolean matcoOnlyHenvy;
    /**
     * Created in onCreate and given to the LoginDialog in onSuccess(2097); message 123 starts the
     * licence step.
     */
    public Handler messageHandler;
    public HomePagePresenter homePresenter;
    /**
     * Null in heavy-only mode; getLoginFlags reads its expired flag only when it exists.
     */
    public Fragment carIconFragment;
    public Fragment deviceListFragment;
    public HomeStatusHelper statusHelper;
    public ArrayList<TextView> tabViews;
    public SoftDatabase softDatabase;
    public LoginFlags loginFlags;
    public HeadClickGate headClickGate;

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == KeyEvent.KEYCODE_BACK && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else {
                if (selectModel != 0) {
                    if (selectModel == 1) {
                        // Same work as exitSelectMode. selectModel stays non-zero, so onDestroy
                        // calls exitSelectMode again after finish.
                        AppSession.getInstance().close();
                    } else {
                        RemoteSession.getInstance().finish(null);
                    }
                    finish();
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog() {
                        @Override
                        public void onConfirm() {
                            try {
                                // Clears the log user and appends an exit marker to the
                                // SellerSession log. The whole log is then written to a file under
                                // the log path whose name comes from a date and hour stamp.
                                LogManager.getInstance().setUser(DiagModuleActivity.this.context, "");
                                GoloLightManager.release();
                                SellerSession.getInstance().append("-------Exit App-------");
                                StringBuilder builder = new StringBuilder("" + SellerSession.getInstance().getLog());
                                DeviceModelUtils.writeFile(StorageUtils.getLogPath() + "Golo_" + DateFormatter.format("YYYYMMDD_hh") + ".txt",
                                        builder.toString());
                                // Resets the usage reminder flag so it can show again on the next
                                // launch; the logout action is then broadcast.
                                PreferenceStore.getInstance(DiagModuleActivity.this.context).putBoolean("isRemindedAppUsageNum", false);

                                final Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                                DiagModuleActivity.this.sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DiagnoseManager.getInstance().release(DiagModuleActivity.this.context);
                            // Ends the whole process, not just this activity.
                            System.exit(0);
                        }
                        @Override
                        public void onCancel() {}
                    };
                    confirmDialog.show(this.context, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
                }
                return true;
            }
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
    @Override
    public final void onEventReceived(Object paramObject, int paramInt, Object... paramVarArgs) {
        super.onEventReceived(paramObject, paramInt, paramVarArgs);
        switch (paramInt) {
            case 39318:
                // With no hosting MainActivity there is no way to tell whether this screen is the
                // current one, so the refresh is skipped.
                if (getParent() == null) {
                    break;
                }
                // Refreshes the presenter only when this screen is the parent's current child
                // activity, so instances in the background ignore the event.
                Activity activity = ((MainActivity) getParent()).getLocalActivityManager().getCurrentActivity();
                if (activity != null && activity instanceof DiagModuleActivity) {
                    homePresenter.onResumeLogic();
                    return;
                }
                return;
            case 2456:
                // The first extra names a target screen, and unknown names are ignored. Each known
                // name opens an activity through the parent MainActivity, switches the module or
                // tab, or hands off to homePresenter.
                switch ((String) paramVarArgs[0]) {
                    default:
                        return;
                    case "FeedbackActivity":
                        homePresenter.openFeedback(this);
                        return;
                    case "ApplicationModuleActivity":
                        ((MainActivity) getParent()).switchModule(GDApplication.applicationActivityClassNameMatco);
                        return;
                    case "MineFragment":
                        ((MainActivity) getParent()).openActivity(SettingActivityForMacto.class, null);
                        return;
                    case "UpgradeFragmentForPro":
                    case "UpgradeFragment":
                        ((MainActivity) getParent()).openActivity(UpgradeActivity.class, null);
                        return;
                    case "HelpActivityForMatco":
                        ((MainActivity) getParent()).openActivity(HelpActivityForMatco.class, null);
                        return;
                    case "ReportActivity":
                        ((MainActivity) getParent()).openActivity(ReportActivity.class, null);
                        return;
                    // While a local or remote diagnosis is running, or the flow manager's current
                    // diagnosis is the main fragment, DiagnoseActivity is launched instead of
                    // switching tabs, so the user goes back into that session.
                    case "CarIconFragmentForReset":
                        if (MainActivity.isDiagnosing
                                || MainActivity.isRemoteDiagnosing
                                || DiagnoseFlowManager.getInstance()
                                .isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
                            AppUtils.launchActivity(this, DiagnoseActivity.class, null);
                            return;
                        } else {
                            ((MainActivity) getParent()).switchDiagTab(GDApplication.diagActivityClassNameMatco);
                            return;
                        }
                    case "FriendListFragment":
                        homePresenter.openFriendList();
                        return;
                }
        }
    }

    @Override
    public final void onTimeTick(long paramLong) {

    }

    /**
     * Maps a page position to DiagnoseFlowManager.diagType. Positions 0 and 2 to 4 mean car icons.
     * Position 1 means immo in heavy-only mode and adas otherwise. Position 5 means energy if an
     * energy page exists, else car icons if a device list exists. Position 6 means car icons when
     * energy exists, else immo. Position 7 means immo. Any other position leaves diagType
     * unchanged.
     */
    public final void updateDiagMode(int current) {
        switch (current) {
            default:
                return;
            case 0:
            case 2:
            case 3:
            case 4:
                DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.carIconFlag;
                return;
            case 1:
                if (matcoOnlyHenvy) {
                    DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.immoFragmentName;
                    return;
                }
                DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.adasFragmentName;
                return;
            case 5:
                if (hasEnergyDiag) {
                    DiagnoseFlowManager.getInstance().diagType = "ENERGY_DIAG";
                    return;
                }
                // With neither page, control falls through into case 6, where hasEnergyDiag is
                // false, so diagType becomes immoFragmentName. Example: updateDiagMode(5) with
                // both flags false gives immo.
                if (hasDeviceList) {
                    DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.carIconFlag;
                    return;
                }
            case 6:
                if (hasEnergyDiag) {
                    DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.carIconFlag;
                } else {
                    DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.immoFragmentName;
                }
                return;
            // Leaves the switch and reaches the immo assignment below.
            case 7:
        }
        DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.immoFragmentName;
    }

    @Override
    public final Object doInBackground(int paramInt) throws RequestException {
        switch (paramInt) {
            case 2099:
                // The licence request uses the serial number and subscribe token read in onCreate.
                return softwareListManager.cache.requestLicense(serialNo, subscribeToken);
            case 2097: {
                // Fetches the internal access code used for the automatic login
                ServiceClient client = softwareListManager.cache;
                String serial = this.serialNo;
                // The signature parameters are the serial followed by the stored MATCO_APPID; the
                // query carries only the serial.
                ArrayList<String> signParams = android.os.ResourceHelper.singletonList(serial);
                signParams.add(PreferenceStore.getInstance(GDApplication.appContext).getString("MATCO_APPID"));
                ArrayList<String> queryParams = new ArrayList<String>();
                queryParams.add(serial);
                String token = PreferenceStore.getInstance(GDApplication.appContext).getString("LALSTOKEN");
                // The test flag selects a fixed test host; otherwise the configured base URL is
                // used.
                String server = GDApplication.isTestServer ? "http://test-server.example:8000" : ServerConfig.baseUrl;
                Object result = null;
                // With no serial, no request is sent. A response with status -1 and an error
                // message is returned instead; it has no user name or password, so onSuccess shows
                // the failure toast.
                if (StringUtils.isEmpty(serial)) {
                    AccessCodeResponse response = new AccessCodeResponse();
                    response.setStatus(-1);
                    response.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
                    result = response;
                } else {
                    String url = client.buildRequestUrl(server, token, "/order/getInternalAccessCode", signParams, queryParams);
                    Request request = new Request.Builder().url(url).build();
                    try {
                        Response response = client.httpClient.newCall(request).execute();
                        // result stays null on a non-success status or an empty body, and
                        // onSuccess then returns without any message.
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            if (!TextUtils.isEmpty(body)) {
                                AccessCodeResponse accessCode = new AccessCodeResponse();
                                result = accessCode;
                                try {
                                    JSONObject object = new JSONObject(body);
                                    // Each field is read only when present, so a missing key keeps
                                    // the default in AccessCodeResponse. A non-numeric cc throws
                                    // past the JSON catch to the outer catch, which logs it;
                                    // result already points at the partly filled object, so that
                                    // object is still returned.
                                    if (object.has("cc")) {
                                        accessCode.setCc(Integer.parseInt(object.getString("cc")));
                                    }
                                    if (object.has("password")) {
                                        accessCode.setPassword(object.getString("password"));
                                    }
                                    if (object.has("userName")) {
                                        accessCode.setUserName(object.getString("userName"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        response.close();
                    } catch (Exception e) {
                        CoreUtils.logException(e);
                    }
                }
                return result;
            }
        }
        return null;
    }

    @Override
    public final void onSuccess(int paramInt, Object paramObject) {
        switch (paramInt) {
            default:
                return;
            case 2097:
                AccessCodeResponse obtainResponse = (AccessCodeResponse) paramObject;
                if (obtainResponse == null) {
                    return;
                }
                String account = obtainResponse.getUserName();
                String password = obtainResponse.getPassword();
                // Login needs both credentials to be non-empty. The dialog gets messageHandler so
                // that handler can receive the dialog's messages, such as 123.
                if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
                    LoginDialog dialog = new LoginDialog(context);
                    dialog.handler = messageHandler;
                    dialog.login(account, password);
                    return;
                }
                Toast.makeText(context, R.string.get_internal_accesscode_fail, 0).show();
                return;
            case 2099:
                // The licence is stored per device by appending the serial to MATCO_LICENSE, so
                // each serial keeps its own licence.
                String license = ((LicenseResponse) paramObject).getLicense();
                if (license != null) {
                    PreferenceStore.getInstance(context).putString(
                            android.os.StringBuilderHelper.newBuilder("MATCO_LICENSE").append(serialNo).toString(), license);
                    // Online configuration is set up only when the network is connected, the car
                    // icon update has finished, and the online config step has not finished yet.
                    // onCreate clears that last flag in the subscribe path, so the step can run
                    // again.
                    if (NetworkUtils.isNetworkConnected(context) &&
                            PreferenceStore.getInstance(context).getBoolean("UPDATE_CARICON_ENFORCE_END",
                                    false) &&
                            !PreferenceStore.getInstance(context)
                                    .getBoolean("INIT_MAXFLEX_ONLIECFG_END", false)) {
                        AreaUpdater.initOnlineConfig(context, serialNo, SoftDatabase.getInstance(context));
                    }
                    return;
                }
                Toast.makeText(context, R.string.get_obtainlicense_fail, 0).show();
                return;
        }
    }

    @Override
    public final void onFailure(int paramInt1, int paramInt2, Object paramObject) {
        LoadingDialog2.dismissCurrent(context);
        switch (paramInt1) {
            default:
                return;
            case 2097:
                Toast.makeText(context, R.string.get_internal_accesscode_fail,
                        Toast.LENGTH_SHORT).show();
                return;
            case 2099:
                Toast.makeText(context, R.string.get_obtainlicense_fail, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (selectModel != 0) {
            exitSelectMode();
        }
    }

    /** Ends the picking session of the select mode: the app session (1) or the remote one (2). */
    public final void exitSelectMode() {
        // Any non-zero mode other than 1 is treated as the remote session.
        if (selectModel == 1) {
            AppSession.getInstance().close();
        } else {
            RemoteSession.getInstance().finish(null);
        }
    }

    /** In select mode this screen hosts the pick, so the chosen vehicle returns to it. */
    public final void onSelectModeResume() {
        // Registers this activity as the flow manager's context. Mode 1 reactivates the app
        // session; any other mode turns on remote mode.
        DiagnoseFlowManager.getInstance().contextActivity = this;
        if (selectModel == 1) {
            AppSession.getInstance().setActive(true);
        } else {
            RemoteSession.getInstance().remoteMode = true;
        }
    }

    @Override
    public final void onTitleRightMenuClick(int paramInt, View paramView) {
        super.onTitleRightMenuClick(paramInt, paramView);
        switch (paramInt) {
            default:
                return;
            case 0:
                String str = PreferenceStore.getInstance(this.context).getString("login_state", "0");
                if (str == null || !str.equals("1")) {
                    Intent localIntent = new Intent(this.context, LoginActivity.class);
                    localIntent.setFlags(67108864);
                    startActivity(localIntent);
                }
                return;
        }
    }

    /**
     * Built in onCreate over fragments. onResume calls notifyDataSetChanged after each insert so
     * the pager sees the changed list.
     */
    public FragmentListPagerAdapter pagerAdapter;
    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {
        // The wider limit is applied only after the first selection, so onCreate can start with a
        // smaller one; later selections skip this step.
        if (offscreenLimitPending) {
            viewPager.setOffscreenPageLimit(6);
            offscreenLimitPending = false;
        }

        updateTabStyles(paramInt);
        updateDiagMode(paramInt);
    }

    /**
     * Highlights the tab at position selected among the tabs currently visible, not among all
     * tabs, and gives the rest a transparent background. Example: in heavy-only mode the
     * new-session and maintenance-reset tabs are gone, so page 0 highlights maintenance moto. A
     * position past the last visible tab changes nothing.
     */
    public final void updateTabStyles(int selected) {
        List<TextView> visibleTabs = new ArrayList<TextView>();

        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i).getVisibility() == View.VISIBLE) {
                visibleTabs.add(tabViews.get(i));
            }
        }

        if (selected >= visibleTabs.size()) {
            return;
        }

        for (int i = 0; i < visibleTabs.size(); i++) {
            if (i == selected) {
                // Only the selected tab has its padding cleared; unselected tabs keep the padding
                // they had.
                visibleTabs.get(selected).setBackgroundResource(
                        R.drawable.matco_tabhost_checked);
                visibleTabs.get(selected).setPadding(0, 0, 0, 0);
                visibleTabs.get(selected).setTextColor(
                        getResources().getColor(
                                AppUtils.resolveAttr(context,
                                        R.attr.matco_theme_shade_font_color)));
            } else {
                visibleTabs.get(i).setBackgroundResource(
                        com.renvenix.location.R.color.transparent);
                visibleTabs.get(i).setTextColor(
                        getResources().getColor(R.color.tabhost_no_check));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (selectModel == 0) {
            // Example: outside heavy-only mode the list starts as car icons, price, base icons,
            // tools, so the energy page goes to index 3, just before tools.
            if (!hasEnergyDiag && AppUtils.isEnergyDiagSupported(context)) {
                final Bundle bundle = new Bundle();
                bundle.putString("TRADITION_DIAG", GDApplication.diagClassName);
                bundle.putInt("SELECT_MODEL", selectModel);
                final Fragment fragment =
                        Fragment.instantiate(this.context, DiagnoseListFragment.class.getName(), bundle);
                // Inserted right after the fixed pages (three, or one when heavy-only), so Tools
                // stays last.
                this.fragments.add(matcoOnlyHenvy ? 1 : 3, fragment);
                this.pagerAdapter.notifyDataSetChanged();
                tvEv.setVisibility(View.VISIBLE);
                hasEnergyDiag = true;
            }
            if (!hasDeviceList && AppUtils.hasDeviceListSoftware(context)) {
                final Bundle bundle = new Bundle();
                bundle.putString("TRADITION_DIAG", GDApplication.diagClassName);
                bundle.putInt("SELECT_MODEL", selectModel);
                deviceListFragment =
                        Fragment.instantiate(this.context, DeviceListFragment.class.getName(), bundle);
                // The device list goes after the energy page when that exists, otherwise into the
                // slot the energy page would take.
                if (hasEnergyDiag) {
                    // Example: in normal mode with energy already at 3, the device list goes to 4,
                    // giving car icons, price, base, energy, device list, tools.
                    fragments.add(matcoOnlyHenvy ? 2 : 4, deviceListFragment);
                } else {
                    fragments.add(matcoOnlyHenvy ? 1 : 3, deviceListFragment);
                }
                pagerAdapter.notifyDataSetChanged();
                tvImmo.setVisibility(View.VISIBLE);
                hasDeviceList = true;
            }
            ((MainActivity) getParent()).defaultIndex = 0;
            // Paired with onPause, which clears this flag, so the home page counts as active only
            // while this screen is resumed.
            ActivityLaunchHelper.setHomePageActive(context, true);
            homePresenter.onResumeLogic();
        } else {
            onSelectModeResume();
        }
        DiagnoseManager.getInstance().setDiagnosing(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActivityLaunchHelper.setHomePageActive(context, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.resultHandler != null) {
            resultHandler.handleActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.diag_module);
        // The saved flag is read on every start, fresh or restored; the serial check below may
        // also set it.
        matcoOnlyHenvy =
                PreferenceStore.getInstance(this)
                        .getBoolean("matco_only_henvy", false);
        tabViews = new ArrayList<TextView>();

        homePresenter = new HomePagePresenter(this);
        softDatabase = SoftDatabase.getInstance(this);
        // Read once at creation; onResume checks again and inserts the page if support appears
        // later.
        hasEnergyDiag = AppUtils.isEnergyDiagSupported(this);
        loginFlags = new LoginFlags();
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 123 runs the licence step after login. If a comma-separated serial list
                // is stored, the licence for each serial is requested on the IO scheduler with
                // that serial's own stored subscribe token. If no list is stored, request 2099 is
                // sent for the single serial instead.
                if (msg.what == 123) {
                    LoadingDialog2.dismissCurrent(DiagModuleActivity.this.context);
                    String serialNoStr =
                            PreferenceStore.getInstance(DiagModuleActivity.this.context).getString("tokenseriralno_all");
                    if (!StringUtils.isEmpty(serialNoStr)) {
                        ServiceClient serviceClient =
                                new ServiceClient(DiagModuleActivity.this.context);
                        // Example: a stored value of two serials joined by a comma gives two
                        // separate subscriptions, and each stores its licence under MATCO_LICENSE
                        // plus that serial.
                        String[] serialNos = serialNoStr.split(",");
                        for (int i = 0; i < serialNos.length; i++) {
                            final String serial = serialNos[i];
                            try {
                                serviceClient
                                        .subscribeLicense(serial,
                                                PreferenceStore.getInstance(DiagModuleActivity.this.context).getString(
                                                        "subscribeToken" + serial))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .subscribe(new io.reactivex.Observer() {
                                            @Override
                                            public void onError(Throwable paramThrowable) {

                                            }

                                            @Override
                                            public void onSubscribe(io.reactivex.disposables.Disposable paramDisposable) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            @Override
                                            public void onNext(Object paramT) {
                                                // The same storage and online-config conditions as
                                                // onSuccess(2099) apply here, once for each serial.
                                                LicenseResponse licenseResponse = (LicenseResponse) paramT;
                                                if (licenseResponse.getLicense() != null) {
                                                    PreferenceStore.getInstance(DiagModuleActivity.this).putString(
                                                            android.os.StringBuilderHelper.newBuilder("MATCO_LICENSE").append(serial).toString(),
                                                            licenseResponse.getLicense());
                                                    if (NetworkUtils
                                                            .isNetworkConnected(DiagModuleActivity.this.context)
                                                            && PreferenceStore
                                                            .getInstance(DiagModuleActivity.this.context)
                                                            .getBoolean("UPDATE_CARICON_ENFORCE_END",
                                                                    false)
                                                            && !PreferenceStore
                                                            .getInstance(DiagModuleActivity.this.context)
                                                            .getBoolean("INIT_MAXFLEX_ONLIECFG_END",
                                                                    false)) {
                                                        BaseActivity activity = DiagModuleActivity.this;
                                                        AreaUpdater.initOnlineConfig(
                                                                activity,
                                                                serial,
                                                                SoftDatabase
                                                                        .getInstance(activity));
                                                    }
                                                }
                                            }
                                        });
                            } catch (RequestException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        DiagModuleActivity.this.sendRequest(2099, true);
                    }
                }
            }
        };
        // A stored subscribe token for the serial kept under tokenseriralno selects the
        // subscription path. Otherwise, the serial number table is checked for heavy-only mode.
        final String subscribeToken =
                PreferenceStore.getInstance(context)
                        .getString(android.os.StringBuilderHelper.newBuilder("subscribeToken").append(PreferenceStore.getInstance(context).getString(
                                "tokenseriralno")).toString());
        if (!StringUtils.isEmpty(subscribeToken)) {
            GDApplication.isSubscribeMode = true;
            softwareListManager =
                    new SoftwareListManager(context, softDatabase);
            // Reads the same token again into the field; the local copy above only chooses the
            // branch.
            serialNo =
                    PreferenceStore.getInstance(context).getString("tokenseriralno");
            this.subscribeToken =
                    PreferenceStore.getInstance(context).getString(
                            android.os.StringBuilderHelper.newBuilder("subscribeToken").append(serialNo).toString());
            final String pdtTypeId =
                    PreferenceStore.getInstance(context).getString(
                            android.os.StringBuilderHelper.newBuilder("pdtTypeId").append(this.serialNo).toString());
            // Stores the serial under a heavy-duty key or a car key, depending on its kind.
            if (AppUtils.isHeavyDutySerial(serialNo, context)) {
                PreferenceStore.getInstance(context).putString("heavydutySerialNo", serialNo);
            } else {
                PreferenceStore.getInstance(context).putString("carSerialNo", serialNo);
            }
            // Missing values only show a toast; the auto-login still goes ahead.
            if (StringUtils.isEmpty(this.subscribeToken)
                    || StringUtils.isEmpty(serialNo)
                    || StringUtils.isEmpty(pdtTypeId)) {
                Toast.makeText(this, "Bundle parameter has null.", Toast.LENGTH_SHORT)
                        .show();
            }
            new LoginDialog(context).autoLogin();
            // Clearing this flag lets the online configuration step in onSuccess and the 123
            // handler run again.
            PreferenceStore.getInstance(context).putBoolean(
                    "INIT_MAXFLEX_ONLIECFG_END", false);
        } else {
            final SerialNumberDao serialNumberDao =
                    DatabaseManager.getInstance(context).daoSession.serialNumberDao;
            if (serialNumberDao != null) {
                final List<SerialInfo> list = serialNumberDao.loadAll();
                // Heavy-only mode turns on only when exactly one serial is registered and it is
                // heavy-duty. The setting is stored, so later starts keep it without this check;
                // nothing in this class clears it.
                if (list.size() == 1
                        && AppUtils.isHeavyDutySerial(list.get(0).serialNo, this)) {
                    matcoOnlyHenvy = true;
                    PreferenceStore.getInstance(this).putBoolean(
                            "matco_only_henvy", true);
                }
            }
        }

        // An unknown or empty action leaves selectModel at 0.
        if (getIntent() != null) {
            String action = getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_SELECT_SOFT)) {
                    selectModel = 1;
                } else if (action.equals(ACTION_SELECT_WEB_REMOTE_SOFT)) {
                    selectModel = 2;
                }
            }
        }

        // Select mode shows its instruction dialog once. Normal mode subscribes to events 2456 and
        // 39318 for onEventReceived.
        if (selectModel != 0) {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(context);
                messageDialog.showDialog(
                        com.zenmeno.core.R.string.dialog_remotediag_handler_title,
                        R.string.please_select_remotediag_soft);
            }
        } else {
            EventBus.get(ApiResponse.class).register(this, new int[]{2456, 39318});
        }

        // The tab row is in a custom title layout that is inflated here and passed to the base
        // title bar.
        titleLayout = (RelativeLayout) inflater.inflate(
                R.layout.diag_module_title_swtich_matco2023, null);
        resetTitleMiddleMenuMM5Top(titleLayout);

        viewPager = (MyViewPager) findViewById(R.id.pager);
        // Reads the stored flag again instead of the field; the serial check above has already
        // written it by this point, so both agree. ViewPager raises a limit below 1 to 1.
        boolean hasOnlyHenryDiag = PreferenceStore.getInstance(context).getBoolean("matco_only_henvy", false);
        if (hasOnlyHenryDiag) {
            viewPager.setOffscreenPageLimit(0);
        } else {
            viewPager.setOffscreenPageLimit(3);
        }

        tvNewSession = (TextView) titleLayout.findViewById(R.id.new_session);
        tvHeavyDuty = (TextView) titleLayout.findViewById(R.id.heavy_duty);
        tvResetServer = (TextView) titleLayout.findViewById(R.id.reset_server);
        tvEv = (TextView) titleLayout.findViewById(R.id.ev);
        tvImmo = (TextView) titleLayout.findViewById(R.id.immo);
        // The device-list tab shows only when the feature is enabled and device-list software
        // exists; onResume checks only for the software.
        hasDeviceList = AppUtils.isDeviceListEnabled(context) && AppUtils.hasDeviceListSoftware(context);
        if (hasDeviceList) {
            tvImmo.setVisibility(View.VISIBLE);
        } else {
            tvImmo.setVisibility(View.GONE);
        }
        tvImmo.setOnClickListener(this);

        tvMaintenanceMoto = (TextView) titleLayout.findViewById(R.id.maintenance_moto);
        tvMaintenanceMoto.setOnClickListener(this);
        tvMaintenanceMoto.setVisibility(View.VISIBLE);

        tvMaintenanceReset = (TextView) titleLayout.findViewById(R.id.maintenance_reset);
        tvPreviousSessions = (TextView) titleLayout.findViewById(R.id.pervious_sessions);
        tvPortal = (TextView) titleLayout.findViewById(R.id.portal);

        // Heavy-only mode hides the two tabs whose pages are not built below.
        if (matcoOnlyHenvy) {
            tvNewSession.setVisibility(View.GONE);
            tvMaintenanceReset.setVisibility(View.GONE);
        }

        // tabViews follows the page order. Hidden tabs are skipped, and their pages are missing as
        // well, so visible tab i lines up with page i.
        tabViews.add(tvNewSession);
        tabViews.add(tvMaintenanceReset);
        if (hasEnergyDiag) {
            tvEv.setVisibility(View.VISIBLE);
        } else {
            tvEv.setVisibility(View.GONE);
        }
        tabViews.add(tvMaintenanceMoto);
        tabViews.add(tvEv);
        tabViews.add(tvImmo);
        tabViews.add(tvPreviousSessions);
        // Select mode hides the portal tab. It is not in tabViews, so highlighting is unaffected.
        if (selectModel != 0) {
            tvPortal.setVisibility(View.GONE);
        }

        tvPortal.setOnClickListener(this);
        tvNewSession.setOnClickListener(this);
        tvHeavyDuty.setOnClickListener(this);
        tvResetServer.setOnClickListener(this);
        tvMaintenanceReset.setOnClickListener(this);
        tvPreviousSessions.setOnClickListener(this);
        tvEv.setOnClickListener(this);

        // Non-English languages get a fixed text size of 22 on these tabs; tvEv, tvImmo and
        // tvHeavyDuty keep their layout size.
        if (!"EN".equals(LocaleUtils.getLanguage2()
                .toUpperCase())) {
            tvNewSession.setTextSize(22.0F);
            tvResetServer.setTextSize(22.0F);
            tvMaintenanceReset.setTextSize(22.0F);
            tvPortal.setTextSize(22.0F);
            tvPreviousSessions.setTextSize(22.0F);
            tvMaintenanceMoto.setTextSize(22.0F);
        }

        // Every page built here gets the same arguments: the traditional diagnosis class name and
        // the select mode.
        final Bundle bundle = new Bundle();
        bundle.putString("TRADITION_DIAG", GDApplication.diagClassName);
        bundle.putInt("SELECT_MODEL", selectModel);

        // Page order: Matco car icons and price data unless heavy-only, then base car icons,
        // energy if present, device list if present, and tools in normal mode. onResume inserts
        // optional pages right after the fixed pages to keep this order.
        if (!matcoOnlyHenvy) {
            carIconFragment =
                    Fragment.instantiate(
                            this.context, CarIconFragmentForMatco.class.getName(), bundle);
            this.fragments.add(carIconFragment);
            final Fragment priceFragment =
                    Fragment.instantiate(
                            this.context, CarPriceDataHolder.class.getName(), bundle);
            this.fragments.add(priceFragment);
        }
        final Fragment carIconFragmentBase =
                Fragment.instantiate(
                        this.context, CarIconFragmentBase.class.getName(), bundle);
        this.fragments.add(carIconFragmentBase);
        if (hasEnergyDiag) {
            final Fragment fragment =
                    Fragment.instantiate(this.context, DiagnoseListFragment.class.getName(), bundle);
            this.fragments.add(fragment);
        }
        if (hasDeviceList) {
            deviceListFragment =
                    Fragment.instantiate(this.context, DeviceListFragment.class.getName(), bundle);
            this.fragments.add(deviceListFragment);
        }

        // Select mode has no tools page and hides the reset-server and previous-sessions tabs.
        // Previous sessions targets the last page, which would not be tools in this mode.
        if (selectModel != 0) {
            tvResetServer.setVisibility(View.GONE);
            tvPreviousSessions.setVisibility(View.GONE);
        } else {
            final Fragment fragment =
                    Fragment.instantiate(this.context, HomePageFragment.class.getName(), null);
            this.fragments.add(fragment);
        }

        // The adapter wraps this same list, so later inserts into fragments show up after
        // notifyDataSetChanged.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);
        updateTabStyles(0);
        updateDiagMode(0);
        // Sets car icons explicitly; updateDiagMode(0) has already chosen the same value.
        DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.carIconFlag;
        statusHelper = new HomeStatusHelper(this);

        PreferenceStore.getInstance(context)
                .putBoolean("IS_HIDE_SWITCH_AUTO_CONNECT", true);
        // When the white theme is supported, stores whether the chosen theme (stored value,
        // default 26) is one of the three white styles.
        if (GDApplication.supportsWhiteTheme) {
            int themeStyle =
                    ThemeUtils.getThemeStyle(PreferenceStore.getInstance(this)
                                    .getInt("theme_type", 26));
            PreferenceStore.getInstance(context).putBoolean("IS_MM4_WHITE_BACKGROUND_THEME",
                    (themeStyle == R.style.LaunchTheme_WhiteGreen
                            || themeStyle == R.style.LaunchTheme_WhiteRed || themeStyle == R.style.LaunchTheme_WhiteBlue) ? true
                            : false);
        }

        // Taps on the head layout go to onClick, where headClickGate decides when the software
        // copy screen opens.
        findViewById(R.id.layout_head).setOnClickListener(this);
        headClickGate = new HeadClickGate();
    }

    @Override
    public final Object getLoginFlags() {
        fragments.size();
        if (carIconFragment != null) {
            loginFlags.enabled = ((CarIconFragmentForMatco) carIconFragment).expired;
        }
        return loginFlags;
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler resultHandler) {
        // Replaces any earlier handler; passing null restores default handling in
        // onActivityResult.
        this.resultHandler = resultHandler;
    }

    /**
     * Returns 0 before the pager exists.
     */
    public final int getCurrentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        } else {
            return 0;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.new_session:
                viewPager.setCurrentItem(0);
                break;
            case R.id.heavy_duty:
                if (matcoOnlyHenvy) {
                    viewPager.setCurrentItem(0);
                    break;
                }
                // Fixed page numbers assume the full layout. Heavy-only maps the heavy-duty tab to
                // 0; previous sessions opens the last (tools) page.
                viewPager.setCurrentItem(3);
                break;
            case R.id.maintenance_moto:
                // Index 2 is the base car icon page only in normal mode; in heavy-only mode the
                // same index reaches a different page.
                viewPager.setCurrentItem(2);
                break;
            case R.id.reset_server:
                // Index 4 is fixed; this tab is hidden in select mode.
                viewPager.setCurrentItem(4);
                break;
            case R.id.maintenance_reset:
                viewPager.setCurrentItem(1);
                break;
            case R.id.pervious_sessions:
                // The last page is tools in normal mode.
                viewPager.setCurrentItem(fragments.size() - 1);
                break;
            case R.id.portal:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens a fixed web page in whatever app handles ACTION_VIEW.
                Uri content_url = Uri.parse("https://www.tools-vendor.example/diagnostics");
                intent.setData(content_url);
                context.startActivity(intent);
                break;
            case R.id.ev:
                // Matches the index used for inserting the energy page in onResume.
                viewPager.setCurrentItem(matcoOnlyHenvy ? 1 : 3);
                break;
            case R.id.immo:
                int index;
                // The device list is found by identity because its position depends on whether the
                // energy page exists; the index is -1 when it is missing.
                if (deviceListFragment == null || fragments == null || fragments.isEmpty()) {
                    index = -1;
                } else {
                    index = fragments.indexOf(deviceListFragment);
                }
                viewPager.setCurrentItem(index);
                break;
            case R.id.layout_head: {
                // Once triggered, further taps are ignored until reset. Reset happens only after
                // the copy screen opens, so with copying disabled the gate stays triggered.
                if (headClickGate.triggered) {
                    break;
                }
                headClickGate.countClick();
                if (!headClickGate.triggered) {
                    break;
                }
                if (GDApplication.softwareCopyEnabled) {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, VehicleSoftwareCopyActivity.class);
                    context.startActivity(intent2);
                    headClickGate.reset();
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
    }
}
