package app.diagnose.ui2;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.bean.CarIcon;
import app.cert.AreaRecord;
import app.carprice.CarPriceManager;
import app.connect.RemoteSession;
import app.device.message.MessageUtils;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.velrevo.ApiClient;
import app.dialog.LoadingDialog2;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.request.FeatureFlags;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import app.obvevia.AppRouter;
import caricon.CarIconFilterAdapter;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import diag.ConfigurationManager;
import diag.DiagSessionFactoryOnline;
import eventbus.EventBus;
import eventbus.EventListener;
import gps.GpsDialog;
import host.ActivityResultHandler;
import host.FragmentHost;
import listener.CarIconListener;
import location.LocationManager;
import net.renvotor.ApiResponse;
import prefs.PreferenceStore;
import remote.AppSession;
import tracking.PageTracker;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Shows car icons in a tabbed pager, with an optional search field. Arguments choose the entry
 * mode: remote selection, web remote selection, learning, playback or anti-theft.
 */
public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    /**
     * Static, so every instance shares it. Both onDestroyView and onDestroy clear it, so a cache
     * never outlives the fragment that filled it.
     */
    public static SparseArray<List<CarIcon>> carListCache;
    public PageGridView primaryPageGrid;
    public PageGridView secondaryPageGrid;
    public TabPageChangeListener bottomMenuHolder;
    public View dividerView;
    public GridView engineGrid;
    public SearchTextWatcher pageListener;
    public GridView categoryGrid;
    public GridView dataGridView;
    public View bottomBar;
    public boolean hasPendingLoad;
    public View gridPanel;
    public LoginDialog loginRequest;
    public LoadingDialog2 loadingDialog2;
    public LoadingDialog2 loadingDialog;
    public boolean hasCarIcon;
    public boolean playbackMode;
    public AreaRecord diagSession;
    public GridView subcategoryGrid;
    public ApiClient carAdapter;
    public LinearLayout bottomBarLayout;
    public boolean isHomeKeyPressed;
    public MyViewPager viewPager;
    public MyViewPager secondaryViewPager;
    public String serialNo;
    public GridView chassisGridView;
    public CarIconAdapter3 carIconRecyclerAdapter;
    public String carSerialNo;
    public CarIconAdapter3 secondaryCarIconAdapter;
    public String heavyDutySerial;
    public GridView brandGrid;
    public MessageDialog configStore;
    public GridView diagnosticGridView;
    public GridView areaGrid;
    public SoftDatabase carDataHelper;
    public GridView typeGrid;
    public View diagnosticPageView2;
    public MessageHandler messageHandler;
    public RelativeLayout pageLayout;
    public boolean customizedLayout;
    public MessageDialog pageStore;
    public CarIconFilterAdapter carConfigManager;
    public CloseDialogReceiver closeDialogReceiver;
    public View carTabView;
    public ClearEditText searchEdit;
    public View engineOilPageView;
    public TextView titleText2;
    public int selectedPosition = -1;
    public String searchText = "";
    public boolean loadRequested = false;
    public boolean addMode = false;
    public boolean hasPendingSearch = false;
    public boolean hidePages = false;
    public boolean embeddedMode = false;
    public boolean isDataLoaded = false;
    public boolean isDialogShown = false;
    public FragmentHost activityListener = null;
    public boolean carIconsLoaded = false;
    public int currentPage = 0;
    public boolean guardTheftActive = false;
    public PagerSlidingTabStrip tabStrip = null;
    public long lastClickTime = 0L;
    public HashMap cacheMap = new HashMap<>();
    public FragmentCallback fragmentCallback = new FragmentCallback(this);
    public boolean isDialogClosed = false;

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String serialNo = PreferenceStore.getInstance(mContext)
                .getString("serialNo");
        // With no stored serial, only the dedicated-device check counts. With a serial, the layout
        // is customized on a dedicated device that is not serial-checked, or on a serial-checked
        // device whose serial lacks the "98519" prefix.
        this.customizedLayout = serialNo == null ? AppUtils.isDedicatedDevice(
                mContext)
                : ((AppUtils.isDedicatedDevice(mContext) && !AppUtils.isSerialCheckedDevice(mContext)) || (
                AppUtils.isSerialCheckedDevice(mContext) && !PreferenceStore.getInstance(mContext).getString("serialNo").startsWith("98519")));

        // This reads the BaseFragment bundle, not getArguments(). Any value under "CommonlyUsed"
        // turns on add mode; its content is ignored.
        if (this.bundle != null && this.bundle.getString("CommonlyUsed") != null) {
            this.addMode = true;
        }
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))) {
            this.hidePages = true;
        }
        if (getArguments() != null && getArguments().getString("learn") != null) {
            this.hasCarIcon = true;
            this.carAdapter = new ApiClient(getActivity());
        }
        if (getArguments() != null && getArguments().getString("playback") != null) {
            this.playbackMode = true;
            // getInt returns 0 when "type" is absent, so playback then opens the first page.
            this.currentPage = getArguments().getInt("type");
            this.carAdapter = new ApiClient(getActivity());
        }
        // Learning, playback and this flag each create a new client. The last one that applies
        // replaces any earlier instance.
        if (Boolean.parseBoolean(GDApplication.apiClientEnabled)) {
            this.carAdapter = new ApiClient(getActivity());
        }
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isObveViaSelectVehicles"))) {
            this.embeddedMode = true;
            // The router is attached only when a remote session is already running at view
            // creation.
            if (AppSession.remoteActive) {
                AppRouter.getInstance(
                        getActivity()).attach(getActivity());
            }
            // Normal selection counts only inside web remote selection. This flag switches the
            // prompt dialog to the plain tips title and brand message.
            if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isNormalSelectVehicles"))) {
                this.isDataLoaded = true;
            }
        }
        // The static anti-theft flag is shared across fragments. MainActivity.cachedData is
        // dropped only when the flag changes value, so data cached under the other mode is never
        // reused, while data from the same mode is kept.
        if (getArguments() == null || StringUtils.isEmpty(getArguments().getString("guard_theft"))) {
            this.guardTheftActive = false;
            if (SoftDatabase.guardTheftMode) {
                MainActivity.cachedData = null;
            }
            SoftDatabase.guardTheftMode = false;
        } else {
            CoreUtils.logDebug("cardiag", "web enter immo.");
            this.guardTheftActive = true;
            if (!SoftDatabase.guardTheftMode) {
                MainActivity.cachedData = null;
            }
            SoftDatabase.guardTheftMode = true;
        }
        // Either remote selection mode shows the prompt. The preference written here is reset to
        // false in onDestroy.
        this.isDialogShown = this.hidePages || this.embeddedMode;
        PreferenceStore.getInstance(mContext)
                .putBoolean("isRemoteSelectModel", this.isDialogShown);
        // The dialog is built once per fragment. A rebuilt view reuses the existing dialog and
        // keeps its first title and message.
        if (this.isDialogShown && this.pageStore == null) {
            this.pageStore = new MessageDialog(getActivity());
            if (this.isDialogClosed) {
                this.isDialogClosed = false;
            }
            MessageDialog messageDialog = this.pageStore;
            boolean normalSelect = this.isDataLoaded;
            int titleRes = com.zenmeno.core.R.string.dialog_remotediag_handler_title;
            if (normalSelect) {
                titleRes = com.renvenix.x431.diag.R.string.common_title_tips;
            }
            int messageRes = com.renvenix.x431.diag.R.string.please_select_remotediag_soft;
            if (normalSelect) {
                messageRes = com.renvenix.x431.diag.R.string.select_car_brand;
            }
            messageDialog.setTitleAndMessage(titleRes, messageRes);
        }
        View view = layoutInflater.inflate(GDApplication.isPadxLayout ? com.renvenix.x431.diag.R.layout.diag_caricon_fragment_padx
                : com.renvenix.x431.diag.R.layout.diag_caricon_fragment, viewGroup, false);
        if (GDApplication.isMStationChinese()) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.renvenix.x431.diag.R.id.soft_info_mstation);
            this.bottomBarLayout = linearLayout;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    CarIconFragment2.this.isHomeKeyPressed = true;
                    CarIconFragment2.this.getActivity().startActivity(new Intent(
                            CarIconFragment2.this.getActivity(), MStationSoftwareDescriptionActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        this.viewPager = (MyViewPager) view.findViewById(com.renvenix.x431.diag.R.id.viewPager);
        PagerSlidingTabStrip pagerSlidingTabStrip;
        // With tabs in the title, the strip normally moves into the title's middle menu and the
        // in-page tab area is hidden. In remote selection the in-page strip is kept instead.
        if (GDApplication.showTabsInTitle) {
            View tabView;
            if (!this.isDialogShown) {
                ((RelativeLayout) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_area)).setVisibility(View.GONE);
                LinearLayout titleTabLayout = (LinearLayout) layoutInflater.inflate(com.renvenix.x431.diag.R.layout.diag_car_icon_title_tab, null);
                resetTitleMiddleMenu(titleTabLayout);
                tabView = titleTabLayout.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_title);
            } else {
                tabView = view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon);
            }
            pagerSlidingTabStrip = (PagerSlidingTabStrip) tabView;
            tabStrip = pagerSlidingTabStrip;
            pagerSlidingTabStrip.setCarIconTitleTheme(true);
            tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip = (PagerSlidingTabStrip) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(com.renvenix.x431.diag.R.id.tabs_caricon_area);
            if (AppUtils.isGrayTabTheme(getActivity())) {
                relativeLayout.setBackgroundResource(com.renvenix.x431.diag.R.color.gray_backgroud);
            } else if (GDApplication.hideTabArea) {
                relativeLayout.setVisibility(View.GONE);
                this.viewPager.setScrollable(false);
            } else {
                int backgroundRes = com.renvenix.x431.diag.R.color.car_icon_top_layout_bg;
                if (GDApplication.useTabTitleBackground) {
                    backgroundRes = com.renvenix.x431.diag.R.drawable.tab_title_background;
                }
                if (!GDApplication.isPadxLayout) {
                    relativeLayout.setBackgroundResource(backgroundRes);
                }
                this.tabStrip.setBackgroundResource(0);
            }
            TextView textView = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.tabs_title);
            // The title text is set in order of precedence: each later matching check overwrites
            // the earlier one, and useCarIconTabsTitle wins last.
            if (AppUtils.isOemTitleDevice(this.mContext)) {
                textView.setText(com.renvenix.x431.diag.R.string.diagnose_hanteng_title);
            }
            if (GDApplication.showAppNameTitle || AppUtils.isBrandedEdition(this.mContext) || AppUtils.isPartnerEdition(this.mContext) || AppUtils.isPrivateLabelEdition(this.mContext) || AppUtils.isRebrandedEdition(this.mContext) || AppUtils.isWhiteLabelEdition(this.mContext) || GDApplication.isAppNameEdition) {
                textView.setText(com.example.tpns.R.string.app_name);
            }
            if (AppUtils.isHoldingGroupEdition(this.mContext)) {
                textView.setText(getActivity().getResources().getString(com.renvenix.x431.diag.R.string.diag_caricon_tabs_title_cheryholding));
            }
            // By default either the tab strip or the single title shows, never both.
            if (AppUtils.isSingleTitleDevice(this.mContext) || AppUtils.isOemTitleDevice(this.mContext) || this.customizedLayout || GDApplication.isAppNameEdition) {
                this.tabStrip.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            } else {
                this.tabStrip.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }
            // This override runs after the choice above and leaves the title's visibility
            // unchanged, so both can end up visible.
            if (AppUtils.forceTabStrip(this.mContext)) {
                this.tabStrip.setVisibility(View.VISIBLE);
            }
            if (AppUtils.useCarIconTabsTitle(this.mContext)) {
                textView.setText(com.renvenix.x431.diag.R.string.diag_caricon_tabs_title);
            }
            if (AppUtils.isRedEdition(this.mContext)) {
                ClearEditText clearEditText = (ClearEditText) view.findViewById(com.renvenix.x431.diag.R.id.edit_search_cars);
                this.searchEdit = clearEditText;
                clearEditText.setVisibility(View.VISIBLE);
                TextView textView2 = (TextView) view.findViewById(com.renvenix.x431.diag.R.id.reports);
                this.titleText2 = textView2;
                // Reports are hidden during remote selection so the user cannot leave the
                // selection flow.
                if (this.hidePages || this.embeddedMode) {
                    textView2.setVisibility(View.GONE);
                } else {
                    textView2.setVisibility(View.VISIBLE);
                }
                this.titleText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        AppUtils.launchActivity(CarIconFragment2.this.getActivity(), ReportsActivityForRed.class, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The saved text can be null when nothing was stored, so searchText may be null
                // after this, not "".
                String savedSearchText = PreferenceStore.getInstance(this.mContext).getString(getSearchKey());
                this.searchText = savedSearchText;
                if (savedSearchText != null) {
                    this.searchEdit.setText(savedSearchText);
                }
                this.searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public final void onClear() {
                        CarIconFragment2 carIconFragment2 = CarIconFragment2.this;
                        carIconFragment2.searchText = "";
                        // Clearing empties both the field and the saved value, so the next view
                        // creation starts with no filter.
                        PreferenceStore.getInstance(carIconFragment2.mContext).putString(carIconFragment2.getSearchKey(), "");
                    }
                });
            }
            // If both the red edition and this search are enabled, this field replaces searchEdit.
            // Saving, filtering and clearing then act on this field only.
            if (GDApplication.showHttSearch || GDApplication.enableHttSearch) {
                ClearEditText clearEditText2 = (ClearEditText) view.findViewById(com.renvenix.x431.diag.R.id.edit_search_cars_htt);
                this.searchEdit = clearEditText2;
                clearEditText2.setVisibility(View.VISIBLE);
                String savedHttSearchText = PreferenceStore.getInstance(this.mContext).getString(getSearchKey());
                this.searchText = savedHttSearchText;
                if (savedHttSearchText != null) {
                    this.searchEdit.setText(savedHttSearchText);
                }
                this.searchEdit.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public final void onClear() {
                        CarIconFragment2 carIconFragment2 = CarIconFragment2.this;
                        carIconFragment2.searchText = "";
                        PreferenceStore.getInstance(carIconFragment2.mContext).putString(carIconFragment2.getSearchKey(), "");
                    }
                });
            }
        }
        this.tabStrip.setIsdividerPaddingShow(false);
        if (AppUtils.isRedEdition(this.mContext)) {
            // Only the red edition shows an underline. Everywhere else a zero height hides the
            // indicator.
            this.tabStrip.setIndicatorHeight(8);
            this.tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
        } else {
            this.tabStrip.setIndicatorHeight(0);
        }
        if (!GDApplication.isPadxLayout && !app.util.AppUtils.hasCamera()) {
            if (this.bottomMenuHolder == null) {
                this.bottomMenuHolder = new TabPageChangeListener(this);
            }
            // The listener is removed before it is added, so rebuilding the view never registers
            // it twice on the pager.
            this.viewPager.removeOnPageChangeListener(this.bottomMenuHolder);
            this.viewPager.addOnPageChangeListener(this.bottomMenuHolder);
        }
        LocationManager locationManager = LocationManager.getInstance();
        FragmentActivity activity = getActivity();
        // From Android P on, ask the user to turn on location when it is off
        boolean showGpsDialog = Build.VERSION.SDK_INT >= 28 && !FeatureFlags.isLocationEnabled(getActivity());
        String gpsTitle = getString(com.renvenix.location.R.string.gps_title);
        String gpsMessage = getString(com.renvenix.x431.diag.R.string.turn_on_gps);
        PickerCallback subscribeHelper = new PickerCallback(this);
        if (showGpsDialog) {
            Bundle gpsArgs = MessageUtils.newBundle("title", gpsTitle, "message", gpsMessage);
            // The key is written as the dialog reads it. False keeps back from simply dismissing
            // the prompt.
            gpsArgs.putBoolean("cancleOnBcak", false);
            GpsDialog gpsDialog = new GpsDialog(activity);
            gpsDialog.args = gpsArgs;
            gpsDialog.show();
        }
        // The subscription happens whether or not the GPS prompt was shown.
        locationManager.subscribe(activity, subscribeHelper);
        // The config listener is installed only when the activity is hosted inside MainActivity.
        // It replaces any listener an earlier instance set.
        if (getActivity() != null && getActivity().getParent() != null && (getActivity().getParent() instanceof MainActivity)) {
            ((MainActivity) getActivity().getParent()).configChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public final void onConfigChanged(Configuration configuration) {
                    if (CarIconFragment2.this.isVisible()) {
                        return;
                    }
                    // In multi-window mode on devices that need it, the relayout is deferred by
                    // posting message 1 after 500 ms. Changes that isDoubleClick reports are
                    // dropped instead of queued.
                    if (Build.VERSION.SDK_INT >= 24 && CarIconFragment2.this.getActivity().getParent() != null && CarIconFragment2.this.getActivity().getParent().isInMultiWindowMode() && AppUtils.needsDelayedRelayout()) {
                        if (!CarIconFragment2.this.isDoubleClick()) {
                            CarIconFragment2.this.messageHandler.sendEmptyMessageDelayed(1, 500L);
                            return;
                        }
                        return;
                    }
                    // The layout is refreshed before the managers hear of the change. Any active
                    // search filter is then reapplied so the rebuilt grids match the field.
                    CarIconFragment2.this.refreshLayout();
                    // The manager is chosen by the same rule used in onPause and onDestroy, so
                    // only the one that was loaded gets the event.
                    if (CarIconFragment2.this.carIconsLoaded && !GDApplication.showTabsInTitle && !AppUtils.isOnlineMode()) {
                        ConfigurationManager.getInstance(CarIconFragment2.this.mContext).onConfigurationChanged(configuration);
                    }
                    ScreenConfigManager.getInstance().onConfigurationChanged(CarIconFragment2.this.mContext, configuration);
                    ClearEditText clearEditText3 = CarIconFragment2.this.searchEdit;
                    if (clearEditText3 != null && !android.os.h_2.t(clearEditText3)) {
                        CarIconFragment2.this.filterCarsByKey(CarIconFragment2.this.searchEdit.getText().toString(), false);
                    }
                    CarIconFragment2.this.refreshTabLayout(true, true);
                    ClearEditText clearEditText4 = CarIconFragment2.this.searchEdit;
                    if (clearEditText4 != null) {
                        clearEditText4.clearFocus();
                    }
                }
            };
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.get(ApiResponse.class).unregister(this);
        if (GDApplication.showTabsInTitle) {
            setTopMiddleMenuVisibility(false);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch keeps teardown going in that case.
        try {
            mContext.unregisterReceiver(this.softsReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (this.configStore != null) {
            this.configStore = null;
        }
        // Only a fragment that loaded icons destroys the manager. The manager is picked by the
        // same conditions used in onPause and on configuration changes.
        if (this.carIconsLoaded) {
            (!GDApplication.showTabsInTitle && !AppUtils.isOnlineMode() ? ConfigurationManager.getInstance(this.mContext)
                    : DiagSessionFactoryOnline.getInstance(this.mContext)).destroy();
        }
        if (AppUtils.isCarPriceEnabled(this.mContext)) {
            CarPriceManager.getInstance().carIconFragment = null;
        }
        CloseDialogReceiver broadcastReceiver = this.closeDialogReceiver;
        // The field is nulled after unregistering, so a second call cannot unregister it again.
        if (broadcastReceiver != null) {
            this.mContext.unregisterReceiver(broadcastReceiver);
            this.closeDialogReceiver = null;
        }
        // Learning and playback sessions are left unreleased here; only a normal ADAS session is
        // released.
        if (GDApplication.isAdas1 && !this.hasCarIcon && !this.playbackMode) {
            AreaRecord areaRecord = this.diagSession;
            if (areaRecord != null) {
                areaRecord.release();
            }
        }
        if (GDApplication.resetGuardTheftOnExit) {
            SoftDatabase.guardTheftMode = false;
        }
        SparseArray<List<CarIcon>> sparseArray = carListCache;
        if (sparseArray != null) {
            sparseArray.clear();
        }
        PreferenceStore.getInstance(this.mContext)
                .putBoolean("isRemoteSelectModel", false);
    }

    @Override
    public final void onDestroyView() {
        CoreUtils.logDebug("cardiag", "BMS onDestroyView enter.");
        super.onDestroyView();
        // The search text is saved before the field is hidden and its watcher removed, so the
        // typed text survives the view rebuild.
        saveSearchText();
        setLetfMenuVisibility(View.VISIBLE);
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            clearEditText.setVisibility(View.GONE);
            SearchTextWatcher searchTextWatcher = this.pageListener;
            if (searchTextWatcher != null) {
                this.searchEdit.removeTextChangedListener(searchTextWatcher);
                // Nulling the watcher lets the next view creation attach a fresh one.
                this.pageListener = null;
            }
            this.searchEdit.setOnFocusChangeListener(null);
        }
        this.loadingDialog2.dismiss();
        FragmentHost fragmentHost = this.activityListener;
        if (fragmentHost != null) {
            // The host's callback is cleared so it no longer calls into this destroyed view.
            fragmentHost.setCallback(null);
        }
        if (GDApplication.resetGuardTheftOnExit) {
            SoftDatabase.guardTheftMode = false;
        }
        SparseArray<List<CarIcon>> sparseArray = carListCache;
        if (sparseArray != null) {
            sparseArray.clear();
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so this runs once per back
        // press.
        if (i == 4 && keyEvent.getAction() == 0) {
            if (this.configStore != null) {
                this.configStore = null;
            }
            if (!android.os.h_2.t(this.searchEdit)) {
                this.searchEdit.setText("");
            }
            // During remote diagnosis, back only sends a stop broadcast and is consumed. The
            // session cleanup below and super are skipped.
            if (MainActivity.isRemoteDiagnosing) {
                Intent intent = new Intent();
                intent.setAction("StopRemotoDiagnose");
                this.mContext.sendBroadcast(intent);
                return true;
            }
            // Leaving remote selection stops the app session. Web remote selection only detaches
            // its listener.
            if (this.hidePages) {
                AppSession.getInstance().stop();
            }
            if (this.embeddedMode) {
                RemoteSession.getInstance().setListener(null);
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AreaRecord areaRecord = this.diagSession;
        if (areaRecord != null) {
            // Marks the diagnostic session as paused while the fragment is not in front.
            areaRecord.paused = true;
        }
        // Saving here keeps the search text even when the process dies before onDestroyView.
        saveSearchText();
        PageTracker.onPageEnd(getActivity(), "CarIconFragmentForBms");
        if (this.carIconsLoaded) {
            Objects.requireNonNull(!GDApplication.showTabsInTitle && !AppUtils.isOnlineMode() ? ConfigurationManager.getInstance(this.mContext)
                    : DiagSessionFactoryOnline.getInstance(this.mContext));
        }
        ClearEditText clearEditText = this.searchEdit;
        if (clearEditText != null) {
            clearEditText.clearFocus();
            // Making the field unfocusable keeps it from taking focus again while the fragment is
            // paused.
            this.searchEdit.setFocusable(false);
        }
        // On this edition a showing login dialog is dismissed when the fragment pauses.
        if (GDApplication.isPadvEn) {
            Dialog dialog = this.loginRequest;
            if (dialog != null && dialog.isShowing()) {
                this.loginRequest.dismiss();
            }
        }
    }
}
