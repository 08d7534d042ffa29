package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import app.bean.CarIcon;
import app.carlist.CarIconAdapterBase;
import app.carlist.CarIconListener;
import app.cert.AreaRecord;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.diagsession.ConfigurationManager;
import app.diagsession.DiagSessionFactoryOnline;
import app.diagsession.DiagSessionFragment;
import app.velrevo.ApiClient;
import app.dialog.LoadingDialog2;
import app.event.EventListener;
import app.keyboard.DeviceInfoFragment;
import app.prefs.PreferenceStore;
import app.result.ActivityResultHandler;
import app.util2.CoreUtils;
import caricon.CarIconManager;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * CarIconFragment2 - Diagnose Selection Page
 *
 * This fragment displays the car icon grids of the diagnose selection page in ViewPager tabs.
 */
public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public CarIconCallbackHost carIconCallback = null;

    // UI Components
    public RelativeLayout pageLayout;
    public RelativeLayout centerPanel;
    public RelativeLayout loadingLayout;
    public MyViewPager viewPager;
    public ClearEditText searchEdit;
    public View bottomView;
    public View headerView;
    public View footerView;
    public View emptyView;

    // View Pages for Tabs
    public SparseArray<View> pageViews = null;
    public View diagnosticPageView;
    public View pageView;
    public View carIconPageView;
    public View diagnosticPageView2;
    public View bmsView;
    public View carTabView;
    public View gridPanelM;
    public View gridPanelN;
    public View brakeView2;
    public View batteryView;

    // Tab Buttons (Categories within view)
    public IconButton truckButton;
    public IconButton passengerCarButton;
    public IconButton mechanicsButton;
    public IconButton allButton;

    // Helpers
    public HomePagePresenter activityHelper;
    public LoadingDialog2 loadingDialog2;
    public GridItemListener configListener = new GridItemListener(this);

    // State Flags
    public boolean playbackMode;
    public boolean guardTheftActive = false;
    public boolean addMode = false;
    public boolean hidePages = false;
    public boolean embeddedMode = false;
    public boolean isDialogShown = false;
    public boolean customizedLayout;
    public int currentPage = 0;
    public boolean hasCarIcon;
    public boolean carIconsLoaded = false;
    public boolean isHomeKeyPressed;
    public boolean isPageLoaded;
    public boolean isDefaultTab;

    // UI Components for Tabs
    public GridView allCarsGrid;
    public GridView brandGrid;
    public GridView categoryGridI;
    public GridView grid27;
    public GridView chassisGridView;
    public GridView diagnosticGridView;
    public GridView batteryCodingGridView;
    public GridView camSyncGridView;
    public GridView otherGridView;
    public GridView extraGridView;

    // Car Icon Management
    public CarIconAdapter3 carIconRecyclerAdapter;
    public PageGridView allSoftsAdapter;
    public PageGridView categoryAdapter4;
    public PageGridView extraAdapter;
    public PageGridView adapter24;
    public PageGridView adapter25;
    public PageGridView adapter26;
    public PageGridView adapter27;
    public PageGridView adapter28;

    // Connectivity and Data
    public ApiClient carAdapter;
    public AreaRecord diagSession;
    public SparseArray<CarIconAdapterBase> tabAdapters;
    public String serialNo;
    public String carSerialNo;
    public String heavyDutySerial;

    @Override
    public void onResume() {
        super.onResume();

        // The load callback is re-pointed on every resume, so soft-list results reach this
        // instance.
        CarIconManager.getInstance(getActivity()).listener = softsLoadCallback;

        // A set home-key flag makes this resume skip every reload below. It only refreshes the
        // category grid and marks the page loaded, and the flag is cleared so the next resume
        // reloads normally.
        if (!isHomeKeyPressed) {
            refreshLayout();

            if (activityHelper == null && getActivity() instanceof BaseActivity) {
                activityHelper = new HomePagePresenter((BaseActivity) getActivity());
            }

            if (activityHelper != null) {
                activityHelper.isTrialExpired();
            }

            // Cleared before any reload starts; only the home-key path sets it back to true.
            isPageLoaded = false;

            // The ADAS session is reloaded only when the network is both connected and available.
            // With no network, the checks fall through to the branches below.
            if (GDApplication.isAdas1 && !hasCarIcon && !playbackMode && diagSession != null
                    && NetworkUtils.isNetworkConnected(mContext) && NetworkUtils.isNetworkAvailable(mContext)) {
                diagSession.reset();
                loadingDialog2.dismiss();
                loadingDialog2.show();
                diagSession.load();
            } else if (playbackMode) {
                // In playback mode, page 1 goes to the real service. Every other page requests its
                // soft list by page number, and the result goes to CanAnalyzerController.
                if (currentPage == 1) {
                    connectRealService();
                } else {
                    loadingDialog2.dismiss();
                    loadingDialog2.show();
                    carAdapter.requestSoftList(currentPage).Y0(m90.a_2.c).d0(z80.a_2.a()).W0(new CanAnalyzerController(this));
                }
            } else if (hasCarIcon) {
                connectSimulateService();
            } else if (PreferenceStore.getInstance(mContext).getBoolean("need_refresh", true) && !GDApplication.isAdas1) {
                loadingDialog2.dismiss();
                loadingDialog2.show();
                if (AppUtils.isCarIconMode(getActivity())) {
                    CarIconManager.getInstance(mContext).updateCarIcon();
                } else {
                    CarIconManager.getInstance(mContext).updateSoft();
                }
                PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
            } else {
                // Show the loading dialog while the soft lists are still empty
                if (!hidePages && !embeddedMode && getCategorizedSofts() != null) {
                    if (allSoftsAdapter != null && (allSoftsAdapter.items == null || allSoftsAdapter.items.size() == 0)) {
                        loadingDialog2.dismiss();
                        loadingDialog2.show();
                    } else if (AppUtils.isCarIconListMode(mContext) && carIconRecyclerAdapter != null
                            && (carIconRecyclerAdapter.items == null || carIconRecyclerAdapter.items.size() == 0)) {
                        loadingDialog2.dismiss();
                        loadingDialog2.show();
                    }
                } else {
                    loadingDialog2.dismiss();
                    loadingDialog2.show();
                }

                if (AppUtils.isCarIconMode(getActivity())) {
                    if (!hasCarIcon && !playbackMode) {
                        switchSessionMode();
                    } else {
                        startUpdateCheck();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestIconRefresh();
                }
            }
        } else {
            if (categoryAdapter4 != null) {
                categoryAdapter4.notifyDataSetChanged();
            }
            isPageLoaded = true;
            isHomeKeyPressed = false;
        }

        // Cleanup flow manager references
        if (carIconsLoaded && !embeddedMode && !hidePages) {
            DiagnoseFlowManager flowMgr = DiagnoseFlowManager.getInstance();
            flowMgr.removeFragment(getActivity(), DeviceInfoFragment.class.getName());
            flowMgr.removeFragment(getActivity(), DiagSessionFragment.class.getName());
            if (!GDApplication.isOnlineEdition && !AppUtils.isOnlineConfig()) {
                ConfigurationManager.getInstance(mContext).init();
            } else {
                DiagSessionFactoryOnline.getInstance(mContext).init();
            }
        }

        // Only a standalone page marks itself as the flow's current fragment; embedded or hidden
        // pages leave it as it is.
        if (!embeddedMode && !hidePages) {
            DiagnoseFlowManager.getInstance().currentFragment = DiagnoseFlowManager.bmsFragmentName;
        }

        refreshTabLayout(false, false);

        if (viewPager != null) {
            // Without a car icon or playback, the page opens on its default tab.
            if (!hasCarIcon && !playbackMode) {
                isDefaultTab = true;
            }
            if (GDApplication.isAdas1 && !hasCarIcon && !playbackMode) {
                Bundle bundle = this.bundle;
                // Each known area id selects a fixed page from 2 to 5. Any other id leaves the
                // pager where it is.
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String countryCode = this.bundle.getString("package_area_id");
                    if (countryCode.equals("USA")) viewPager.setCurrentItem(2);
                    else if (countryCode.equals("EUROPE")) viewPager.setCurrentItem(3);
                    else if (countryCode.equals("ASIA")) viewPager.setCurrentItem(4);
                    else if (countryCode.equals("CHINA")) viewPager.setCurrentItem(5);
                } else {
                    viewPager.setCurrentItem(getCarPosition());
                }
            } else {
                int targetIndex;
                Bundle bundle = this.bundle;
                // The store flag is a string, and parseBoolean treats null or anything but "true"
                // as false. When the flag is set and the bundle has "open_store", the last page is
                // opened.
                if (Boolean.parseBoolean(GDApplication.launchAppStore)
                        && bundle != null && bundle.getString("open_store") != null) {
                    targetIndex = viewPager.getAdapter().getCount() - 1;
                } else {
                    targetIndex = getCarPosition();
                }
                viewPager.setCurrentItem(targetIndex);
            }
        }

        // The title view is added only when the host activity is a GoloFunctionActivity; any other
        // host fails on the cast.
        if (isDialogShown && !GDApplication.isLiteMode && !AppUtils.isHideTitleMenu(mContext) && !GDApplication.isKioskMode) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(pageLayout);
        }

        if (AppUtils.isShowSearch(mContext)) {
            if (!AppUtils.isHideTitleMenu(mContext) && !GDApplication.isLiteMode && !GDApplication.isKioskMode) {
                resetTitleRightMenu(pageLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }

            if (searchEdit != null) {
                searchEdit.setVisibility(View.VISIBLE);
            }
            // The position must lie within pageViews' size, because keyAt indexes by position, not
            // by key. The listed tab keys hide the search box.
            if (searchEdit != null) {
                if (pageViews != null) {
                    int currentIndex = getCarPosition();
                    int tabIndex = pageViews.keyAt(currentIndex);
                    if (tabIndex == 1 || tabIndex == 44 ||
                        tabIndex == 38 || tabIndex == 17 ||
                        tabIndex == 32 || tabIndex == 18 ||
                        tabIndex == 31) {
                        searchEdit.setVisibility(View.GONE);
                    }
                }
            }
        }

        // This runs after the visibility set above, so a customized layout or a global hide always
        // wins.
        if (customizedLayout || GDApplication.hideSearch) {
            if (searchEdit != null) searchEdit.setVisibility(View.GONE);
        }

        String carSerialNew = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        String heavySerialNew = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");

        // On the first resume both cached serials are null, so equals() is false and this always
        // resets once. After that it resets only when a stored serial changes or is cleared,
        // because the new values are cached right below. The new values must be non-null, since
        // equals() is called on them.
        if ((!TextUtils.isEmpty(this.carSerialNo) && TextUtils.isEmpty(carSerialNew))
                || !carSerialNew.equals(this.carSerialNo)
                || (!TextUtils.isEmpty(this.heavyDutySerial) && TextUtils.isEmpty(heavySerialNew))
                || !heavySerialNew.equals(this.heavyDutySerial)) {
            resetUpdateData();
            this.carSerialNo = carSerialNew;
            this.heavyDutySerial = heavySerialNew;
        }

        this.serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");

        // carCallback starts out null and must be assigned before a resume where auto-update
        // applies. Online and trial editions never auto-refresh here.
        if (AppUtils.isAutoUpdate(mContext) && !AppUtils.isUpdateBlocked(mContext)
                && !GDApplication.isOnlineEdition && !GDApplication.isTrialEdition) {
            carIconCallback.refresh();
        }

        // The stored window percent is re-applied as both the old and the new value, so the layout
        // matches it after each resume.
        int windowPercent = this.windowPercent;
        onMultiWindowChange(windowPercent, windowPercent);
    }

    /**
     * Builds the pages for categories 24 to 28 that appear in categoryIndices, keyed by category.
     * Views and adapters are created on the first call and then reused. Columns are applied on
     * every call, but data is replaced only when shouldReload is true. tabAdapters only gains or
     * overwrites entries here, so a category dropped from the set keeps its old adapter entry.
     */
    public final SparseArray<View> createTabViews(Set<Integer> categoryIndices, SparseArray<List<CarIcon>> softMap, int columns, boolean shouldReload) {
        CoreUtils.logDebug("yhx", "getHeavydutyTabLists enter.isRefreshData=" + shouldReload);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> viewMap = new SparseArray<>();

        if (tabAdapters == null) {
            tabAdapters = new SparseArray<>();
        }
        // With a null map, get() returns null for every category, so a reload passes null data to
        // each adapter.
        if (softMap == null) {
            softMap = new SparseArray<>();
        }

        boolean contains24 = CarIconManager.containsIndex(categoryIndices, 24);
        boolean contains25 = CarIconManager.containsIndex(categoryIndices, 25);
        boolean contains26 = CarIconManager.containsIndex(categoryIndices, 26);
        boolean contains27 = CarIconManager.containsIndex(categoryIndices, 27);
        boolean contains28 = CarIconManager.containsIndex(categoryIndices, 28);

        int adapterLayout = AppUtils.isMatcoStyle()
                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide;
        int gridLayout = com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage;

        if (contains24) {
            if (adapter24 == null) {
                carTabView = inflater.inflate(com.renvenix.x431.diag.R.layout.item_diagnose_car_viewpage, null);
                allCarsGrid = (GridView) carTabView.findViewById(com.renvenix.location.R.id.gridview);
                adapter24 = new PageGridView(mContext, this, adapterLayout);
                allCarsGrid.setAdapter(adapter24);
                allCarsGrid.setOnItemClickListener(configListener);
                allCarsGrid.setOnItemLongClickListener(configListener);

                allButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_all);
                allButton.setOnClickListener(clickListener);
                truckButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_truck);
                truckButton.setOnClickListener(clickListener);
                passengerCarButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_passengercar);
                passengerCarButton.setOnClickListener(clickListener);
                mechanicsButton = (IconButton) carTabView.findViewById(com.renvenix.x431.diag.R.id.btn_diagnose_car_mechanics);
                mechanicsButton.setOnClickListener(clickListener);
                // On first creation the filter buttons start cleared, with "all" active.
                clearFilterSelection();
                allButton.setActivated(true);
            }
            // Only this tab passes its grid to setColumns; the other tabs pass null.
            adapter24.setColumns(columns, allCarsGrid);
            allCarsGrid.setNumColumns(columns);

            viewMap.put(24, carTabView);
            if (shouldReload) {
                adapter24.setData(softMap.get(24), GDApplication.softDisplayMode);
            }
            // The car list is refreshed on every call, even when no new data is loaded.
            refreshCarList();
            tabAdapters.put(24, adapter24);
        }

        if (contains25) {
            if (adapter25 == null) {
                gridPanelM = inflater.inflate(gridLayout, null);
                brandGrid = (GridView) gridPanelM.findViewById(com.renvenix.location.R.id.gridview);
                adapter25 = new PageGridView(mContext, this, adapterLayout);
                brandGrid.setAdapter(adapter25);
                brandGrid.setOnItemClickListener(configListener);
                brandGrid.setOnItemLongClickListener(configListener);
            }
            brandGrid.setNumColumns(columns);
            adapter25.setColumns(columns, null);

            viewMap.put(25, gridPanelM);
            if (shouldReload) {
                adapter25.setData(softMap.get(25), GDApplication.softDisplayMode);
            }
            tabAdapters.put(25, adapter25);
        }

        if (contains26) {
            if (adapter26 == null) {
                gridPanelN = inflater.inflate(gridLayout, null);
                categoryGridI = (GridView) gridPanelN.findViewById(com.renvenix.location.R.id.gridview);
                adapter26 = new PageGridView(mContext, this, adapterLayout);
                categoryGridI.setAdapter(adapter26);
                categoryGridI.setOnItemClickListener(configListener);
                categoryGridI.setOnItemLongClickListener(configListener);
            }
            categoryGridI.setNumColumns(columns);
            adapter26.setColumns(columns, null);

            viewMap.put(26, gridPanelN);
            if (shouldReload) {
                adapter26.setData(softMap.get(26), GDApplication.softDisplayMode);
            }
            tabAdapters.put(26, adapter26);
        }

        if (contains27) {
            if (adapter27 == null) {
                brakeView2 = inflater.inflate(gridLayout, null);
                grid27 = (GridView) brakeView2.findViewById(com.renvenix.location.R.id.gridview);
                adapter27 = new PageGridView(mContext, this, adapterLayout);
                grid27.setAdapter(adapter27);
                grid27.setOnItemClickListener(configListener);
                grid27.setOnItemLongClickListener(configListener);
            }
            adapter27.setColumns(columns, null);
            grid27.setNumColumns(columns);

            viewMap.put(27, brakeView2);
            if (shouldReload) {
                adapter27.setData(softMap.get(27), GDApplication.softDisplayMode);
            }
            tabAdapters.put(27, adapter27);
        }

        if (contains28) {
            if (adapter28 == null) {
                batteryView = inflater.inflate(gridLayout, null);
                chassisGridView = (GridView) batteryView.findViewById(com.renvenix.location.R.id.gridview);
                int originLayout = AppUtils.isMatcoStyle()
                        ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide;
                adapter28 = new PageGridView(mContext, this, originLayout);
                chassisGridView.setAdapter(adapter28);
                chassisGridView.setOnItemClickListener(configListener);
                chassisGridView.setOnItemLongClickListener(configListener);
            }
            adapter28.setColumns(columns, null);
            chassisGridView.setNumColumns(columns);

            viewMap.put(28, batteryView);
            if (shouldReload) {
                adapter28.setData(softMap.get(28), GDApplication.softDisplayMode);
            }
            tabAdapters.put(28, adapter28);
        }

        return viewMap;
    }

    /**
     * In guard-theft mode the set comes from CarIconManager, using 4 in add mode and 0 otherwise.
     * In every other case it is the fixed set {2, 33, 34, 35}. That set holds none of 24 to 28, so
     * createTabViews builds no pages from it.
     */
    public final Set<Integer> getIndexSet() {
        CoreUtils.logDebug("yhx", new Object[]{"getIndexArray.isGuardTheft=" + guardTheftActive});
        Set<Integer> indices = new HashSet<>();
        if (guardTheftActive) {
            indices = CarIconManager.getInstance(getActivity()).getBasicIndexSet(addMode ? 4 : 0);
        } else {
            CarIconManager.getInstance(getActivity());
            HashSet<Integer> bmsIndices = new HashSet<>();
            bmsIndices.add(2);
            bmsIndices.add(33);
            bmsIndices.add(34);
            bmsIndices.add(35);
            CoreUtils.logDebug("yhx", "getBmsIndexArray index=" + bmsIndices);
            indices = bmsIndices;
        }
        return indices;
    }

}
