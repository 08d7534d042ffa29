package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.diagnose.FirmwareFixActivity;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckActivity;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.activity.translate.ErrorCorrectionManagementActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.adapter.MoreAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.CarTipDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LatestMessageDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import app.net.HomeItem;
import app.orderpay.Analytics;
import app.diagnose.report.DiagWidgetAdapter;
import app.bean.CarIcon;
import app.rename.EcuDataUploadFragment;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import diagnose.DiagnoseSession;
import app.rentebex.SoftDatabase;
import analytics.AnalyticsReporter;
import listeners.Callback;
import async.AsyncCallback;
import prefs.PreferenceStore;
import user.UserInfo;
import json.JsonParser;
import json.GsonHolder;
import http.ContextInitializer;
import http.HttpClient2;
import http.RequestException;
import config.ConfigStore;
import diskcache.FileCache;
import memcache.BitmapCache;
import imageload.ImageLoader.CacheBuilder;
import location.LocationManager;
import geo.LocationInfo;
import platform.PlatformIds;
import feature.FeatureFlags;
import app.cert.AreaRecord;
import app.iot.ShareDeviceManager;
import tracker.PageTracker;
import app.diagnose.menu.HomeMenuActions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the home page. It opens feature pages, fills the home grids and handles async
 * results by request code in onSuccess. Many entry points check login, eco mode or remote mode
 * first and return early, and analytics are logged only on the paths that go on.
 */
public final class HomePagePresenter implements Callback, AsyncCallback {
    /**
     * Set by the constructor only while null, so it refers to the first presenter created. Later
     * presenters, including those built in onSuccess, never replace it. The more-menu click
     * handler passes this shared instance, not the presenter that built the menu.
     */
    public static HomePagePresenter instance;
    public GridView firstGrid;
    public GridView secondGrid;
    public GridAdapter gridAdapter;
    public RelativeLayout bannerLayout;
    public ArrayList items;
    public RecyclerView recyclerView;
    public LatestMessageDialog messageDialog;
    public DiagnoseHelper helper;
    public MessageDialog tipDialog;
    public LocationInfo location;
    public String currentKey;
    public MessageDialog confirmDialog;
    public LoadingDialog2 loadingDialog;
    public AreaRecord presenter;
    public SparseArray<View> viewCache;
    public PagerSlidingTabStripOther tabStrip;
    public MyViewPager viewPager;
    /**
     * Forwards each message's what code to MessageDispatcher with this presenter's context. The
     * no-argument Handler binds to the Looper of the thread that creates the presenter, so
     * construction must happen on a thread that has one.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            MessageDispatcher.dispatch(HomePagePresenter.this.context, msg.what);
        }
    };
    public boolean isLoading = false;
    public int typeOne = 1, typeTwo = 2, typeThree = 3;
    /**
     * typeTwo is the viewCache key used in showMoreMenu when the list is not shown as a grid.
     */
    public int modeOne = 1, displayMode = 2, modeThree = 3;
    public final BaseActivity activity;
    public Context context;
    public MessageDispatcher messageUtil;
    public boolean isVisible;
    public boolean trialVersion;
    public boolean tablet;
    public boolean newInstall;

    /**
     * Returns 163 when the device check passes but login is refused; nothing opens and no
     * analytics are logged. Otherwise returns 160. If the tip dialog is shown, feedback opens only
     * when the user confirms, but the analytics event is logged either way.
     */
    public final int openFeedbackMenu() {
        if (DeviceModelUtils.checkDevice(activity)) {

            if (!LoginHelper.requireLogin(activity, 1)) {
                return 163;
            }
            // The key defaults to true, so the tip appears until the checkbox with id 1 stores its
            // checked state. Only id 1 writes this key.
            if (PreferenceStore.getInstance(activity).getBoolean("is_show_diaglog_tip", true)) {
                BaseDialog dialog = new CarTipDialog(activity, R.string.feedback_information_prompt, R.string.feedback_information_content, true) {
                    @Override
                    public final void onCheckChanged(int id, boolean isChecked) {
                        if (id == 1) {
                            PreferenceStore.getInstance(HomePagePresenter.this.activity).putBoolean("is_show_diaglog_tip",
                                    isChecked);
                        }
                    }
                };
                dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        HomePagePresenter.this.openFeedback(HomePagePresenter.this.activity);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (GDApplication.isAdas1) {
                    dialog.setTipType(1);
                }
                dialog.show();
            } else {
                openFeedback(activity);
            }
        } else {
            openFeedback(activity);
        }
        Analytics analytics = Analytics.Holder.instance;
        android.support.v4.media.a_2.p(context, analytics, "\u8bca\u65ad\u53cd\u9988", "diagnostic_feedback", "", 1);
        return 160;
    }

    public final void openRecommend() {
        if (LoginHelper.requireLogin(this.context, 1)) {

            this.activity.startActivity(WalletRecommendActivity.class, null);
            Analytics analytics = Analytics.Holder.instance;
            android.support.v4.media.a_2.p(this.context, analytics, "\u63a8\u8350\u8f66\u4e3b\u6709\u5956", "Recommend owners", "", 1);
        }
    }

    /**
     * Every handled code dismisses the loading dialog before using the result. The result type
     * depends on the code: 4883 expects a Boolean, 4884 to 4886 a URL String, and 4887 a JSON
     * String. A result of another type throws ClassCastException, and unknown codes are ignored.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 4883:
                LoadingDialog.dismissLoading(this.context);
                boolean isImmoEnabled = ((Boolean) result).booleanValue();
                String serialNo;
                // When the flag is true, either a choice dialog or the upgrade page follows. When
                // it is false, the renewal page opens directly, and which one depends on the
                // device region.
                if (isImmoEnabled) {
                    if (AppUtils.isImmoEnabled(this.context)) {
                        new ConfirmDialog() {
                            @Override
                            public final void onConfirm() {
                                // Both buttons do nothing while prompts are suppressed, and the
                                // dialog still closes.
                                if (AppUtils.isPromptSuppressed()) {
                                    return;
                                }
                                String serialNo = PreferenceStore.getInstance(HomePagePresenter.this.context).getString("serialNo");
                                if (RenteBexUtils.isEuroDevice(HomePagePresenter.this.context)) {
                                    // A new presenter is built to open the page. Its constructor
                                    // runs again, installing its own handler on the dispatcher and
                                    // adding another location listener, but it leaves the static
                                    // instance unchanged.
                                    new HomePagePresenter(HomePagePresenter.this.activity).openShoppingCenterRenewal(serialNo);
                                } else {
                                    new HomePagePresenter(HomePagePresenter.this.activity).openSoftwarePackage(serialNo);
                                }
                            }

                            @Override
                            public final void onCancel() {
                                if (AppUtils.isPromptSuppressed()) {
                                    return;
                                }
                                // A context that is not a MainActivity must be an Activity whose
                                // parent is a MainActivity; otherwise the cast fails.
                                if (HomePagePresenter.this.context instanceof MainActivity) {
                                    ((MainActivity) HomePagePresenter.this.context).openActivity(UpgradeActivity.class, null);
                                } else {
                                    ((MainActivity) ((Activity) HomePagePresenter.this.context).getParent()).openActivity(
                                            UpgradeActivity.class, null);
                                }
                            }
                        }.show(this.context, R.string.tip_txt, R.string.tip_immo_download,
                                R.string.btn_downlaod, R.string.buy, true);
                        return;
                    }
                    CoreUtils.logDebug("devtag", "mContext=" + this.context);
                    if (this.context instanceof MainActivity) {
                        ((MainActivity) this.context).openActivity(UpgradeActivity.class, null);
                        return;
                    } else {
                        ((MainActivity) ((Activity) this.context).getParent()).openActivity(UpgradeActivity.class,
                                null);
                        return;
                    }
                }
                serialNo = PreferenceStore.getInstance(this.context).getString("serialNo");
                if (RenteBexUtils.isEuroDevice(this.context)) {
                    new HomePagePresenter(this.activity).openShoppingCenterRenewal(serialNo);
                    return;
                } else {
                    new HomePagePresenter(this.activity).openSoftwarePackage(serialNo);
                    return;
                }
            case 4884:
            case 4885:
            case 4886:
                LoadingDialog.dismissLoading(this.context);

                // All three codes open the returned URL with the same title.
                String url = (String) result;
                Context context = this.context;
                NormalWebActivity.startHtmlTextActivity(context, url, context.getResources().getString(R.string
                        .fabucar));
                return;
            case 4887:
                LoadingDialog.dismissLoading(this.context);
                String jsonResult = (String) result;
                CoreUtils.logDebug("devtag", "jsonResult=" + jsonResult);
                try {
                    // org.json throws JSONException when "data" or "url" is missing or of the
                    // wrong type. That exception is rethrown unchecked, so a malformed response
                    // ends this callback with a RuntimeException.
                    JSONObject jsonObject = new JSONObject(jsonResult).getJSONObject("data");
                    if (jsonObject != null) {
                        String url2 = jsonObject.getString("url");
                        CoreUtils.logDebug("devtag", "REQUESTCODE_ENTER_FABUCAR_PING.url=" + url2);
                        TextUtils.isEmpty(url2);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                return;
        }
    }

    /**
     * Looks up the car by brand and the stored serial number; findCar must not return null. An
     * unmatched car shows the payment dialog with its name. In eco mode no version bundle is
     * prepared, and the module opens with whatever selection the flow manager already holds.
     */
    public final void openCarInfo(String brand) {
        CarIcon car = SoftDatabase.getInstance(this.context).findCar(brand, PreferenceStore.getInstance(this.context).getString("serialNo"));
        if (car.found) {
            if (!MainActivity.isEcoMode) {
                Bundle bundle = new Bundle();
                android.os.l_2.p(bundle, "versionlist", car.versionList, car, "carname");
                bundle.putString("carname_zh", car.getCarName(this.context));
                bundle.putString("softpackageid", car.renteBexId);
                bundle.putString("serialNum", car.serialNum);
                bundle.putString("areaId", car.areaId);
                // The bundle is stored both as selectVersionBundle and through setSelectVersion,
                // and the diag type is set, before openDiagModuleSimple reads them.
                DiagnoseFlowManager.getInstance().getClearFlag();
                DiagnoseFlowManager.getInstance().selectVersionBundle = bundle;
                DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
                DiagnoseFlowManager.getInstance().currentDiagType = "DIAGNOSE_NO_CAR_ICON_ACTIVITY";
            }
            DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "DIAGNOSE_NO_CAR_ICON_ACTIVITY", 0);
            return;
        }
        AppUtils.showPaymentDialog(this.activity, car.getCarName(this.context), null);
    }

    /**
     * Opens only with network and login. The activity's parent must be a MainActivity.
     */
    public final void openRenewalMenu() {
        if (NetworkUtils.isNetworkAvailable(this.context) && LoginHelper.requireLogin(this.context,
                1)) {
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", EcuDataUploadFragment.class.getName());
            bundle.putString("title", this.context.getString(R.string.flash_data_management));
            ((MainActivity) this.activity.getParent()).openActivity(CommonModelActivity.class, SuperActivity.createIntent
                    (this.activity).putExtras(bundle));
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), this.context
                    .getString(R.string.flash_data_management));
            AnalyticsReporter.trackFuncClick("Flash Data Manage", "", 2);
        }
    }

    public final void openPinCheck() {
        // Pin check is not offered in eco or remote mode; the exit confirmation is shown instead.
        if (MainActivity.isEcoMode || DiagnoseFlowManager.getInstance().isRemoteMode()) {
            DiagnoseFlowManager.getInstance().showExitConfirm(this.activity);
            return;
        }
        Intent intent = new Intent();
        // This flag is what separates this entry from openPinDetect, which starts the same
        // activity with no extras.
        intent.putExtra("is_hd_obd_pin", true);
        AppUtils.startActivityWithIntent(this.activity, OBDPinCheckActivity.class, intent);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "商用车引脚检测");
    }

    /**
     * The HTTP context and client are initialised before ConfigStore is read. A RequestException
     * from the lookup is handled like an unset value, so the default host is used. Without a
     * stored UserInfo it returns silently, with no toast.
     */
    public final void openLmpWeb() {
        if (NetworkUtils.isOnline(this.context)) {
            StringBuilder europeLmpBaseUrl = new StringBuilder();
            Context appContext = this.context;
            ContextInitializer.init(appContext);
            HttpClient2.init(appContext);
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(GsonHolder.getInstance());
            ConfigStore configStore = ConfigStore.getInstance(appContext);
            String lmpUrl;
            try {
                lmpUrl = configStore.getValue("base_europe_lmp_url");
            } catch (RequestException ex) {
                ex.printStackTrace();
                lmpUrl = null;
            }
            // Falls back to the default host when no configured base URL exists
            String url = android.os.g_2.g(europeLmpBaseUrl, TextUtils.isEmpty(lmpUrl) ? "https://web-portal.example" : lmpUrl,
                    "/LMP/#/h5Detail?");
            UserInfo user = (UserInfo) PreferenceStore.getInstance(this.context).getObject(UserInfo.class);
            if (user == null) {
                return;
            }
            // After the base URL the array holds key/value pairs in order; "theme" falls back to 0
            // when no colour is stored.
            url = NetworkUtils.UrlBuilder.build(false, new String[]{url, "sn", AppUtils.getSerialNumber(this.context), "user_id", user.getUser_id(), "token", PreferenceStore.getInstance(this.context).getString("token"), "access_token", LoginHelper.getAccessToken2(), "lang", LocaleUtils.getLanguage2(), "bg_color", UrlFormatter.getColorText(this.context, ThemeUtils.getThemeColor(this.context)), "theme", PreferenceStore.getInstance(this.context).getInt("web_theme_color", 0) + ""});
            if (GDApplication.isNewUsReport) {
                NormalWebActivity.startWebActivityWithoutHome(this.context, url, this.context.getString(R
                        .string.lmp_title));
            } else {
                NormalWebActivity.startWebActivityWithoutHome(this.context, url, this.context.getString(R
                        .string.lmp_licence));
            }
        } else {
            Toast.makeText(this.context, R.string.onlineprogramming_network_error_retry, Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * showWorkOrder runs before the tag is checked, so a null tag throws only after the page
     * opened. "0" is logged as a work order and any other tag as a pick-up.
     */
    public final void openWorkOrder2(String tag) {
        this.activity.showWorkOrder(tag);
        if (tag.equals("0")) {
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "工单");

            AnalyticsReporter.trackFuncClick("Work Order", "", 2);
        } else {
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "接车");
            AnalyticsReporter.trackFuncClick("Pick Up", "", 2);
        }
    }

    public final void openPinDetect() {
        BaseActivity activity = this.activity;
        if (MainActivity.isEcoMode || DiagnoseFlowManager.getInstance().isRemoteMode()) {
            DiagnoseFlowManager.getInstance().showExitConfirm(activity);
            return;
        }
        AppUtils.startActivityWithIntent(activity, OBDPinCheckActivity.class, null);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(activity), "引脚检测");
        AnalyticsReporter.trackFuncClick("Pin_Detect", "", 2);
    }

    /**
     * Each guard returning true stops the launch. The activity field is preferred, with the
     * context cast to Activity as a fallback.
     */
    public final void openEnergyDiag() {
        if (!openOtherModules()) {
            if (!isTrialExpired()) {
                if (!ShareDeviceManager.checkShareDevice(this.context)) {
                    DiagnoseFlowManager instance = DiagnoseFlowManager.getInstance();
                    Activity targetActivity = this.activity;
                    if (targetActivity == null) {
                        targetActivity = (Activity) this.context;
                    }
                    instance.openDiagModuleSimple(targetActivity, "ENERGY_DIAG", 0);
                    Analytics analytics = Analytics.Holder.instance;
                    android.support.v4.media.a_2.p(this.context, analytics, "\u65b0\u80fd\u6e90\u68c0\u6d4b", "ev_local_diag", "", 2);
                }
            }
        }
    }

    /**
     * Each call inflates a fresh six-column page and replaces whatever view was cached at this
     * position. The adapter holds the given list object itself, not a copy.
     */
    public final void addTabView(List items, int position) {
        View view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.other_activity_for_padiii_plus, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        DiagWidgetAdapter adapter = new DiagWidgetAdapter(this.context);
        adapter.items = items;
        adapter.notifyDataSetChanged();
        gridView.setBackgroundColor(this.context.getResources().getColor(R.color.all_bg));
        gridView.setAdapter(adapter);
        gridView.setNumColumns(6);
        gridView.setOnItemClickListener(new GridItemClickListener(this, adapter));
        this.viewCache.put(position, view);
    }

    /**
     * The click is tracked even when login is refused and nothing opens.
     */
    public final void openErrorCorrection() {
        if (LoginHelper.requireLogin(this.context, 1)) {
            this.activity.startActivityWithBundle(ErrorCorrectionManagementActivity.class, SuperActivity.createIntent(this.activity));
            Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.context), "纠错管理");
        }
        AnalyticsReporter.trackFuncClick("Translation_correction", "", 3);
    }

    /**
     * Heavy-duty devices in home mode "1", when not called from a tab, get a five-column
     * RecyclerView cached at key 0. Otherwise the grid is cached at key 0 when isGrid, and at key
     * typeTwo (2) when not.
     */
    public final void showMoreMenu(List<HomeItem> items, boolean isGrid, boolean isFromTab, boolean saveSelection) {
        boolean isMoreItem = GDApplication.isHeavyDuty && UrlFormatter.getHomeMode(this.context).equals("1") && !isFromTab;
        int flag = 0;
        if (isMoreItem) {
            View view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.other_activity_for_hdpro, null);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_more);
            BaseQuickAdapter<HomeItem, BaseViewHolder> adapter = new MoreAdapter(items, this.context);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5));
            this.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                    HomeItem item = items.get(position);
                    HomeMenuActions.handleAction(HomePagePresenter.this.activity, item.actionKey, item.title, item.param,
                            HomePagePresenter.instance);
                }
            });
            this.viewCache.put(0, view);
        } else {
            // this.items is cleared and refilled in place, so an adapter already holding it sees
            // the new entries. Passing this.items itself as items would leave it empty, since the
            // clear comes before the copy.
            if (this.items == null) {
                this.items = new ArrayList();
            } else {
                this.items.clear();
            }
            this.items.addAll(items);
            // Reuse the existing grid only when the selection is kept
            if (this.firstGrid == null || !saveSelection) {
                this.bannerLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout
                        .other_activity_for_padiii_plus, null);
                this.firstGrid = (GridView) this.bannerLayout.findViewById(R.id.gridView);
            }

            // Later checks override earlier padding: compact layout wins over the new US report,
            // which wins over saveSelection. The vertical spacing from the US report check is kept
            // either way.
            if (saveSelection) {
                this.firstGrid.setPadding(30, 10, 30, 0);
            }
            if (GDApplication.isNewUsReport) {
                this.firstGrid.setPadding(20, 30, 20, 30);
                this.firstGrid.setVerticalSpacing(30);
            }
            if (GDApplication.isCompactLayout) {
                this.firstGrid.setPadding(10, 10, 10, 0);
            }
            if (this.gridAdapter == null || !saveSelection) {
                this.gridAdapter = new GridAdapter(this.context);
                this.firstGrid.setAdapter(this.gridAdapter);
                this.gridAdapter.items = this.items;
            }
            // The listener reads gridAdapter when clicked, so after a rebuild it uses the newest
            // adapter. Personal center and "other" entries, and any click when not isGrid, are
            // never saved as the selection. An entry with textRes 0 saves its fallbackText
            // instead.
            this.firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomePagePresenter.this.handleItemClick(HomePagePresenter.this.gridAdapter.items.get(position).textRes);
                    if (HomePagePresenter.this.gridAdapter.items.get(position).textRes != com.zenmeno.core.R.string.personal_center && HomePagePresenter.this.gridAdapter.items.get(position).textRes != com.zenmeno.core.R.string.other && isGrid) {
                        DeviceModelUtils.saveSelectedItem(HomePagePresenter.this.context, HomePagePresenter.this.gridAdapter.items.get(position).textRes == 0 ? HomePagePresenter.this.gridAdapter.items.get(position).fallbackText : HomePagePresenter.this.gridAdapter.items.get(position).textRes);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            if (!isGrid) {
                flag = typeTwo;
            }
            this.viewCache.put(flag, this.bannerLayout);
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    public final void openHaynesEuro(Context context) {
        Bundle bundle = new Bundle();
        // The page receives the device id under the key "sn", not the serial number that is
        // logged.
        bundle.putString("sn", AppUtils.getDeviceId(context));
        InfoHaynesActivity.loadInfo(this.activity, bundle);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(context), "Haynes_data_euro");
        AnalyticsReporter.trackHomepageFeature("data_euro", 3);
    }

    public final void openBusinessFind() {
        openCicpFindPage("1");
        Analytics analytics = Analytics.Holder.instance;
        android.support.v4.media.a_2.p(this.context, analytics, "\u627e\u751f\u610f", "Find Business", "", 2);
    }

    public final void openDataLookup() {
        // The configured URL under "CicpFind_2" wins over this template. The same resolved URL is
        // also sent with the analytics event.
        String url = NetworkUtils.getConfigUrl(this.context, "CicpFind_2",
                "https://training.example/indexapp?access_token={access_token}&user_id={user_id}&back_url=pad/index&hideTab=1&style=ipad&sn={sn}&bg_color={bg_color}&token={token}");
        openH5Page(this.activity.getString(R.string.find_data), url, true);
        Analytics analytics = Analytics.Holder.instance;
        android.support.v4.media.a_2.p(this.context, analytics, "\u67e5\u8d44\u6599", "Maintenance_Database", url, 1);
    }

    public final void openFirmwareFix() {
        Intent intent = new Intent(this.context, FirmwareFixActivity.class);
        this.context.startActivity(intent);
        Analytics.Holder.instance.logEvent(AppUtils.getSerialNumber(this.activity), "固件修复");
        AnalyticsReporter.trackFuncClick("FirmWare Fix", "", 3);
    }


    /**
     * The activity serves as both activity and context. Installing the handler on the dispatcher
     * replaces whatever handler it held before.
     */
    public HomePagePresenter(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
        PreferenceStore.getInstance(activity).getBoolean("enable_Toolbox", false);


        this.messageUtil = MessageDispatcher.getInstance(this.context);
        this.messageUtil.handler = this.handler;

        if (instance == null) {
            instance = this;
        }

        new HashMap<>();
        CacheBuilder cacheBuilder = new CacheBuilder(activity);
        long[] platformIds = PlatformIds.ids;
        String domain;
        // Prefer the app cache folder on external storage when it is mounted
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String str = "/Android/data/" + activity.getPackageName() + "/cache/";
            domain = new File(Environment.getExternalStorageDirectory().getPath() + str)
                    .getPath();
        } else {
            domain = activity.getCacheDir().getPath();
        }
        domain = new File(domain + File.separator + "afinalCache").getAbsolutePath();
        if (!TextUtils.isEmpty(domain)) {
            cacheBuilder.directory = domain;
        }
        cacheBuilder.diskCache = new FileCache();
        cacheBuilder.memoryCache = new BitmapCache();

        LocationManager.getInstance().addListener(activity, new AppPaths(this));

        // These flags are read once here; later changes are not seen by this presenter.
        this.isVisible = AppUtils.isFirstLaunch(GDApplication.appContext);
        this.trialVersion = AppUtils.isTrialVersion();
        this.tablet = DeviceModelUtils.isTablet();
        this.newInstall = AppUtils.isNewInstall();
    }

    /**
     * fromHome is set before the launch so the diagnose session starts marked as coming from the
     * home page. The launch uses login true and a count of 30.
     */
    public final void startDiagnoseFromHome() {
        if (openOtherModules()) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(this.context)) {
            return;
        }
        if (FeatureFlags.isEnabled(6)) {
            FeatureFlags.isEnabled(9);
        }
        DiagnoseSession.fromHome = true;
        DiagnoseFlowManager.getInstance();
        launchDiagnose(true, 30);
    }

    public final void unregisterConnectionReceiver() {
        // Android throws IllegalArgumentException when the receiver is not registered, so this
        // must pair with an earlier register and run only once.
        this.context.unregisterReceiver(this.actionReceiver);
    }

    public final void checkPermission() {
        LoginHelper.requireLogin(this.context, 1);
    }

    public final void openHomePageOther() {
        Context context = this.context;
        if (context instanceof HomePageActivityNew) {
            // The view with id other must be a LinearLayout or the cast fails. The page is tracked
            // only while that view exists and is GONE.
            View view = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
            if (view != null && view.getVisibility() == View.GONE) {
                PageTracker.track((HomePageActivityNew) this.context, "HomePage");
            }
            if (AppUtils.isFeatureAllowed(this.context, "", "Autodata_Vedio")) {
                // Only acquires and releases the lock
                synchronized (FloatingButtonUtil.class) {}
            }
        }
    }

    public final void showWorkTip() {
        BaseDialog dialog = new MessageDialog(this.context, R.string.dialog_title_default, R.string.work_with_tool_tip);
        dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HomePagePresenter.this.openToolbox();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    public final void refreshIfNeeded() {
        // While the usage tip for 4 is shown, the items are not reloaded.
        if (showAppUsageTip(4)) {
            return;
        }
        reloadItems();
    }

    public final int launchDiagnose(boolean login, int retryCount) {
        return startDiagnosis(activity, login, retryCount);
    }
}
