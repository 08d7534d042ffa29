package com.renvenix.x431pro.activity.diagnose;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import activityresult.ActivityResultHandler;
import activityresult.ResultCallback;
import app.velrevo.ApiClient;
import app.cert.AreaRecord;
import caricon.CarIconAdapter;
import caricon.CarIconListener;
import carpage.CarIconController;
import carpage.CarIconRefresher;
import carpage.CarListObserver;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexClassifier;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import constants.HomeConstants;
import diagcar.CarDiagnoseFragmentNew;
import app.diag.DiagnoseFlowManager;
import velrevo.CarVelreVoFragment;
import velrevo.ConfigurationManager;
import velrevo.DiagSessionFactoryOnline;
import dialog.LoadingDialog;
import dialog.MessageDialog;
import http.EventListener;
import app.diagnose.report.CarIconAdapter2;
import iconadapter.CarIconGridAdapter;
import iconadapter.DiagnosticAdapter;
import iconmanager.CarIconFilter;
import iconmanager.CarIconHelper;
import iconmanager.CarIconLoader;
import caricon.CarIconManager;
import app.bean.CarIcon;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import remote.RemoteDiagManager;
import app.rentebex.SoftDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the car icon pages. onSuccess caches server responses for request codes 50005 and
 * 50007 in PreferenceStore, and the icon lists are reloaded from onResume.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener,
        ActivityResultHandler, EventListener {
    public static boolean debugFlag;
    public CarIconGridAdapter moreAdapter;
    public CarIconLoader iconLoader;
    public CarIconHelper iconHelper;
    public RecyclerView carListView;
    public IconButton allButton;
    public PagerSlidingTabStrip tabStrip;
    public RecyclerView brandListView;
    public View contentView;
    public CarIconGridAdapter homeAdapter;
    public CarIconGridAdapter brandAdapter;
    public CarIconController carIconController;
    public boolean pageReady;
    public IconButton rvButton;
    public CarIconGridAdapter modelAdapter;
    public IconButton truckButton;
    public CarIconGridAdapter areaAdapter;
    public View carListContainer;
    public HomePagePresenter iconAdapter;
    public IconButton busButton;
    public IconButton constructionButton;
    public IconButton agricButton;
    public LoadingDialog progressDialog;
    public IconButton trailerButton;
    public LoadingDialog loadingDialog;
    public boolean listRefreshed;
    public IconButton engineButton;
    public boolean searchMode;
    public IconButton absButton;
    public CarIconGridAdapter recentAdapter;
    public boolean playbackMode;
    public IconButton transmissionButton;
    public IconButton vesselButton;
    public AreaRecord diagnoseController;
    public ApiClient carService;
    public GridView carGridView;
    public boolean editMode;
    public AdapterView<?> adapterView;
    public String title;
    public SparseArray<CarIconAdapter> carAdapterMap;
    public TextView titleText;
    public MyViewPager carViewPager;
    public boolean hideSearchBox;
    public CarIconGridAdapter adapterEngine;
    public MyViewPager secondPager;
    public CarIconGridAdapter adapterTab4;
    public MyViewPager thirdPager;
    public CarIconGridAdapter heavyAdapter;
    public MyViewPager fourthPager;
    public MyViewPager fifthPager;
    public String serialNo;
    public CarIconGridAdapter toolAdapter;
    public boolean initialized;
    public String heavydutySerialNo;
    public String carSerialNo;
    public boolean softListMode;
    public MessageDialog activeDialog;
    public SparseArray<List<CarIcon>> carListMap;
    public boolean dataLoaded;
    public GridView softGridView;
    public CarIconFilter iconFilter;
    public SoftDatabase carDataManager;
    public ClearEditText searchEditText;
    public GridView busGridView;
    public CarIconGridAdapter specialAdapter;
    public GridView commercialGridView;
    public GridView heavydutyGridView;
    public DiagnosticAdapter diagnosticAdapter;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public RelativeLayout bottomLayout;
    public boolean isFirstLoad = true;
    public CarIconRefresher iconRefresher = null;
    public int lastPosition = -1;
    public Handler handler = new Handler();
    public String searchText = "";
    public boolean commonlyMode = false;
    public boolean filterSpecialCars = false;
    public boolean upgradeMode = false;
    public boolean isLocked = false;
    public boolean isGoloPage = false;//是否是golo功能页面
    public ResultCallback resultCallback = null;
    public boolean needResetDiagnose = false;
    public int selectedIndex = 0;
    public ArrayList carItems = new ArrayList<>();
    public SparseArray<View> tabViews = null;
    public boolean isDiagnosing = true;
    public long lastClickTime = 0L;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, including the one skipped just below.
        isFirstLoad = false;
        // A resume with isDiagnosing false is skipped once. The flag is set back to true, so the
        // next resume runs the full refresh below.
        if (!isDiagnosing) {
            isDiagnosing = true;
            return;
        }
        // editMode comes from a different preference key depending on commonlyMode. When it is
        // set, the lists are not reloaded; the adapters are only re-notified and the key is
        // cleared again.
        editMode = PreferenceStore.getInstance(mContext)
                .getBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
        // The listener is registered before any of the requests below, so their callbacks reach
        // this fragment.
        CarIconManager.getInstance(getActivity()).listener = iconDataListener;
        if (!editMode) {
            showCarList();
            if (iconAdapter == null && getActivity() instanceof BaseActivity) {
                iconAdapter = new HomePagePresenter((BaseActivity) getActivity());
            }
            if (iconAdapter != null) {
                iconAdapter.isTrialExpired();
            }

            // Only the editMode branch sets this back to true.
            listRefreshed = false;
            // The ADAS reload needs both wifi and a network, and it takes precedence over playback
            // and search mode.
            if (GDApplication.isAdas1 && !searchMode && !playbackMode && diagnoseController != null
                    && NetworkUtils.isWifiAvailable(mContext)
                    && NetworkUtils.isNetworkAvailable(mContext)) {
                diagnoseController.clearCache();
                // Dismissing before showing leaves one visible dialog whether or not it was
                // already showing.
                progressDialog.dismiss();
                progressDialog.show();
                diagnoseController.reloadArea();
            } else if (playbackMode) {
                // Index 1 shows the heavy duty list directly. Every other index queries the
                // server, and CarListObserver receives the result.
                if (selectedIndex == 1) {
                    showHeavydutyList();
                } else {
                    progressDialog.dismiss();
                    progressDialog.show();
                    carService.queryCarList(selectedIndex)
                            .Y0(m90.a_2.c)
                            .d0(z80.a_2.a())
                            .W0(new CarListObserver(this));
                }
            } else if (searchMode) {
                showSearchResults();
            } else {
                // need_refresh defaults to true, so the first resume takes the else branch: a full
                // icon or soft update, after which the flag is cleared. ADAS always takes this
                // branch.
                if (!PreferenceStore.getInstance(mContext).getBoolean("need_refresh", true) || GDApplication.isAdas1) {
                    // Show the progress dialog while the lists to be refreshed are still empty
                    if (!upgradeMode && !isLocked && getCarLists() != null) {
                        // The diagnostic tab is checked only when the engine list is not empty, so
                        // one empty list is enough to show the dialog.
                        CarIconAdapter2 engineAdapter = this.adapterEngine;
                        boolean engineListEmpty = false;
                        if (engineAdapter != null) {
                            List<CarIcon> items = engineAdapter.items;
                            if (items == null || items.size() == 0) {
                                progressDialog.dismiss();
                                progressDialog.show();
                                engineListEmpty = true;
                            }
                        }
                        if (!engineListEmpty && AppUtils.isDiagnosticTabEnabled(mContext)) {
                            if (diagnosticAdapter != null) {
                                List<CarIcon> items = diagnosticAdapter.items;
                                if (items == null || items.size() == 0) {
                                    progressDialog.dismiss();
                                    progressDialog.show();
                                }
                            }
                        }
                    } else {
                        // When upgrading, locked, or without car lists, the progress dialog is
                        // always shown.
                        progressDialog.dismiss();
                        progressDialog.show();
                    }

                    if (AppUtils.isOnline(getActivity())) {
                        if (!searchMode && !playbackMode) {
                            refreshCarData();
                        } else {
                            reloadCarLists();
                        }
                    } else {
                        // Offline, this falls back to requestIconRefresh instead of a server
                        // request.
                        CarIconManager.getInstance(getActivity()).requestIconRefresh();
                    }
                } else {
                    progressDialog.dismiss();
                    progressDialog.show();
                    if (AppUtils.isOnline(getActivity())) {
                        CarIconManager.getInstance(mContext).updateCarIcon();
                    } else {
                        CarIconManager.getInstance(mContext).updateSoft();
                    }
                    // Cleared once the update has started, whether it ran online or offline.
                    PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
                }
            }
        } else {
            if (softListMode && PreferenceStore.getInstance(getActivity()).getInt() == 2
                    && this.diagnosticAdapter != null) {
                applyMelteTia(false);
                diagnosticAdapter.notifyDataSetChanged();
            }
            if (adapterTab4 != null) {
                adapterTab4.notifyDataSetChanged();
            }
            try {
                // Tab key 4 is re-filtered with the current search text. Any exception here is
                // only printed, so the preference below is still cleared.
                int key = this.tabViews.keyAt(getSelectedPageIndex());
                if (key == 4) {
                    if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                        carAdapterMap.get(tabViews.keyAt(getSelectedPageIndex()))
                                .filter((List<CarIcon>) getCarLists().get(4),
                                        searchEditText.getText().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listRefreshed = true;
            // Clearing the key makes the next resume run the normal reload path.
            PreferenceStore.getInstance(mContext)
                    .putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
        }

        // Both diagnose fragments are removed and the configuration is reloaded. This is skipped
        // while locked or upgrading.
        if (needResetDiagnose && !isLocked && !upgradeMode) {
            DiagnoseFlowManager.getInstance().removeFragment(getActivity(), CarDiagnoseFragmentNew.class.getName());
            DiagnoseFlowManager.getInstance().removeFragment(getActivity(), CarVelreVoFragment.class.getName());
            // Throttle builds and tablets load through DiagSessionFactoryOnline; the others load
            // through ConfigurationManager.
            if (!GDApplication.isThrottle && !AppUtils.isTabletDevice()) {
                ConfigurationManager.getInstance(mContext).load();
            } else {
                DiagSessionFactoryOnline.getInstance(mContext).load();
            }
        }
        if (!isLocked && !upgradeMode)
            DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.carIconFlag;
        refreshTabLayout(false, false);
        if (this.carViewPager != null) {
            if (!searchMode && !playbackMode) {
                pageReady = true;
            }

            // Page priority: tab_index from the bundle, then from the arguments. A negative or
            // out-of-range index is ignored. Next comes the ADAS area page, then the store page,
            // then the saved selection.
            int pageIndex = -1;
            if (this.bundle != null && this.bundle.containsKey("tab_index")) {
                pageIndex = this.bundle.getInt("tab_index", -1);
            } else if (getArguments() != null && getArguments().containsKey("tab_index")) {
                pageIndex = getArguments().getInt("tab_index", -1);
            }

            if (pageIndex >= 0 && pageIndex < this.carViewPager.getAdapter().getCount()) {
                carViewPager.setCurrentItem(pageIndex);
            } else if (GDApplication.isAdas1 && !searchMode && !playbackMode) {
                // Jump to the page of the area given in the bundle
                if (this.bundle != null && this.bundle.getString("package_area_id") != null) {
                    String areaId = this.bundle.getString("package_area_id");
                    // Area ids map to pages 2 to 5. An unknown area id leaves the current page
                    // unchanged.
                    if (areaId.equals("USA")) {
                        this.carViewPager.setCurrentItem(2);
                    } else if (areaId.equals("EUROPE")) {
                        this.carViewPager.setCurrentItem(3);
                    } else if (areaId.equals("ASIA")) {
                        this.carViewPager.setCurrentItem(4);
                    } else if (areaId.equals("CHINA")) {
                        this.carViewPager.setCurrentItem(5);
                    }
                } else {
                    this.carViewPager.setCurrentItem(getSelectedPageIndex());
                }
            } else if (Boolean.parseBoolean(GDApplication.supportStore)
                    && this.bundle != null
                    && this.bundle.getString("open_store") != null) {
                // The store is the last page. loadCarIcons is skipped while loadingDialog is
                // already showing.
                this.carViewPager.setCurrentItem(this.carViewPager.getAdapter().getCount() - 1);
                if (!this.loadingDialog.isShowing()) {
                    loadCarIcons();
                }
            } else {
                this.carViewPager.setCurrentItem(getSelectedPageIndex());
            }
        }

        if (isGoloPage && !GDApplication.isOemEdition && !AppUtils.isHideTitleMenu(mContext)
                && !GDApplication.isTrialFlag) {
            ((GoloFunctionActivity) getActivity())
                    .addTitleLeftView(this.bottomLayout);
        }

        if (AppUtils.isSearchEnabled(mContext)) {
            if (!AppUtils.isHideTitleMenu(mContext) && !GDApplication.isOemEdition && !GDApplication.isTrialFlag) {
                resetTitleRightMenu(this.bottomLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }
            if (this.searchEditText != null && !this.softListMode || isGoloPage) {
                this.searchEditText.setVisibility(View.VISIBLE);
            }
            // On these tab keys the search box and the search button are hidden, even if they were
            // made visible just above.
            if (this.searchEditText != null && this.tabViews != null
                    && (tabViews.keyAt(getSelectedPageIndex()) == 1
                    || tabViews.keyAt(getSelectedPageIndex()) == 44
                    || tabViews.keyAt(getSelectedPageIndex()) == 38
                    || tabViews.keyAt(getSelectedPageIndex()) == 17
                    || tabViews.keyAt(getSelectedPageIndex()) == 32
                    || tabViews.keyAt(getSelectedPageIndex()) == 18
                    || tabViews.keyAt(getSelectedPageIndex()) == 31)) {
                this.searchEditText.setVisibility(View.GONE);
                this.bottomLayout
                        .findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
                        .setVisibility(View.GONE);
            }
        }
        // hideSearchBox and the EuroPro build override the visibility set above.
        if (this.hideSearchBox || GDApplication.isEuroProFlag) {
            if (this.searchEditText != null) {
                this.searchEditText.setVisibility(View.GONE);
            }
        }

        if (tabViews.keyAt(getSelectedPageIndex()) == 15) {
            searchEditText.setVisibility(View.GONE);
        }

        String s1 = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        String s2 = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        // When a stored serial differs from the cached one, onSerialChanged runs before the cache
        // is updated. For example, cached "A" and stored "B" triggers it once; the next resume
        // sees "B" on both sides and skips it.
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(s1)) || !s1.equals(carSerialNo)
                || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(s2)) || !s2.equals(
                heavydutySerialNo)) {
            onSerialChanged();
            carSerialNo = s1;
            heavydutySerialNo = s2;
        }
        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        if (AppUtils.isAutoRefresh(mContext) && !AppUtils.isRestrictedDevice(mContext)
                && !GDApplication.isThrottle && !GDApplication.isLiteMode) {
            iconRefresher.refresh();
        }
        if (AppUtils.isRemoteDiagEnabled(mContext)) {
            // The listener is set before start, so events raised by start reach this fragment.
            RemoteDiagManager.getInstance().listener = this;
            RemoteDiagManager.getInstance().start(serialNo);
        }

        // Passing the same percent as both old and new values reapplies the current window layout.
        onMultiWindowChange(this.windowPercent, this.windowPercent);

        if (AppUtils.isBackKeyHandled(mContext) && !e0.g_2.H(getView())) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // The back key is consumed only while the car list is hidden. Otherwise false is
            // returned and the activity handles back as usual.
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View view, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Back key returns from the brand list to the car list
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Restores the car list and hides the brand list.
                        if (carListView != null && brandListView != null
                                && carListView.getVisibility() == View.GONE) {
                            carListView.setVisibility(View.VISIBLE);
                            brandListView.setVisibility(View.GONE);
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * Only 50005 (home list) and 50007 (menu) are handled; other request codes are ignored. A null
     * result is dropped without touching the cache.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode != 50005) {
            if (requestCode == 50007) {
                QueryCarMenuResult menuResult = (QueryCarMenuResult) result;
                if (menuResult == null) {
                    return;
                }
                // Code 0 caches the whole result as JSON under "PUBLICMENU" plus the serial from
                // the response. Any other code is only logged.
                if (menuResult.getCode() == 0) {
                    String json = new Gson().toJson(result);
                    CoreUtils.logDebug("cycode",
                            android.os.b_2.f("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u4e00\u4e8c\u7ea7\u3011 \u6210\u529f \u975e\u7a7a\n",
                                    json));
                    PreferenceStore.getInstance(mContext)
                            .putString(android.os.a_2.d("PUBLICMENU").append(menuResult.getSerialNo()).toString(), json);
                } else {
                    CoreUtils.logDebug("cycode",
                            android.os.a_2.d("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u4e00\u4e8c\u7ea7\u3011 null")
                                    .append(AppUtils.getSerialNo(getActivity())).toString());
                }
            }
        } else {
            HomeListResult homeResult = (HomeListResult) result;
            if (homeResult == null) {
                return;
            }
            if (homeResult.getCode() == 0) {
                String json = new Gson().toJson(result);
                CoreUtils.logDebug("cycode",
                        android.os.b_2.f("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u7279\u6b8a\u529f\u80fd\u3011 \u6210\u529f \u975e\u7a7a\uff1a",
                                json));
                // The cache key uses the serial of the first hot picture. An empty list caches
                // nothing.
                if (!homeResult.getHotPictures().isEmpty()) {
                    String serialNumber = ((HomeListBean) homeResult.getHotPictures().get(0)).getSerialNo();
                    PreferenceStore.getInstance(mContext).putString(HomeConstants.HOME_LIST_KEY + serialNumber, json);
                }
            } else {
                PreferenceStore store;
                String key;
                String value;
                // For 405, an empty hot list with code 0 is cached, so readers see a successful
                // empty result. For 409, an empty list is cached with code 409 kept. Any other
                // code is only logged. In these cases the key uses the device serial, not one from
                // the response.
                if (homeResult.getCode() == 405) {
                    store = PreferenceStore.getInstance(mContext);
                    key = HomeConstants.HOME_LIST_KEY + AppUtils.getSerialNo(getActivity());
                    value = "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}";
                } else {
                    if (homeResult.getCode() != 409) {
                        CoreUtils.logDebug("cycode",
                                android.os.a_2.d("\u83b7\u53d6\u670d\u52a1\u5668\u3010\u7279\u6b8a\u529f\u80fd\u3011 null")
                                        .append(AppUtils.getSerialNo(getActivity())).toString());
                        return;
                    }
                    store = PreferenceStore.getInstance(mContext);
                    key = HomeConstants.HOME_LIST_KEY + AppUtils.getSerialNo(getActivity());
                    value = "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"\u914d\u7f6e\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u4ea7\u54c1\u7ecf\u7406\u786e\u8ba4\u3002\"}";
                }
                store.putString(key, value);
            }
        }
    }

    /**
     * The two calls pass the same views with their visibility arguments in opposite order, so
     * exactly one of the two layouts is shown.
     */
    public final void showActiveCard(boolean isActive, View view) {
        if (isActive) {
            android.os.k_2.p(view, com.renvenix.location.R.id.gridview, 8, com.renvenix.x431.diag.R.id.layout_card,
                    0);
            view.findViewById(com.renvenix.x431.diag.R.id.tv_acitve).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The serial is read at click time, so a serial change after the card was
                    // shown is picked up.
                    String serialNumber = PreferenceStore.getInstance(mContext).getString("serialNo");
                    RenteBexUtils.checkImmoSoftware(mContext, serialNumber, 14);
                    // Tracking runs after the software check has been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            android.os.k_2.p(view, com.renvenix.location.R.id.gridview, 0, com.renvenix.x431.diag.R.id.layout_card,
                    8);
        }
    }


    /**
     * Which request runs: ADAS builds request hidden icons, commonlyMode requests energy icons,
     * and everything else requests the icon check. The results come back through the listener set
     * in onResume.
     */
    public final void refreshCarData() {
        if (GDApplication.isAdas1) {
            CarIconManager.getInstance(getActivity()).requestHiddenIcons();
        } else {
            if (commonlyMode) {
                CarIconManager.getInstance(getActivity()).requestEnergyIcons();
            } else {
                CarIconManager.getInstance(getActivity()).requestIconCheck();
            }
        }
    }

    /**
     * Returns heavy duty icons whose class belongs to the package of the activated category
     * button. The result is never null; an empty source gives an empty list.
     */
    public final List<CarIcon> getClassifiedHeavydutyList() {
        List<CarIcon> list = new ArrayList<>();
        // Re-reads the stored serial and updates the cached field as a side effect.
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        List<CarIcon> sourceList = carDataManager.queryList("HEAVYDUTY", heavydutySerialNo, false);
        CoreUtils.logDebug("jdoe", android.os.k_2.k("refreshClassifyData.list=", sourceList));
        if (!sourceList.isEmpty()) {
            // The first activated button in this fixed order wins, and Truck is used when none is
            // activated. For example, with both Bus and Engine activated, Bus is chosen.
            String pkg = truckButton.isActivated() ? "Truck"
                    : (busButton.isActivated() ? "Bus"
                    : (constructionButton.isActivated() ? "Construction"
                    : (agricButton.isActivated() ? "Agricultural"
                    : (trailerButton.isActivated() ? "Trailer"
                    : (engineButton.isActivated() ? "Engine"
                    : (absButton.isActivated() ? "ABS"
                    : (transmissionButton.isActivated() ? "Transmission"
                    : (rvButton.isActivated() ? "RV"
                    : (vesselButton.isActivated() ? "Vessel"
                    : "Truck")))))))));

            for (CarIcon entity : sourceList) {
                if (RenteBexClassifier.isClassInPackage(entity.className, pkg)) {
                    list.add(entity);
                }
            }
        }
        return list;
    }


}
