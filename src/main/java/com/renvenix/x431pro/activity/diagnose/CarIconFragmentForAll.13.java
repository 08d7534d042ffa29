package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.bean.CarIcon;
import carpage.CarIconAdapterBase;
import carpage.CarIconListener;
import common.DensityUtils;
import common.EventListener;
import config.CarIconLoader;
import caricon.CarIconManager;
import app.rentebex.SoftDatabase;
import app.device2.DeviceModelUtils;
import host.ActivityResultHandler;
import host.FragmentHost;
import layout.ListLayoutConfig;
import prefs.PreferenceStore;
import softlist.SoftListLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Fragment showing vehicle icon pages; it also acts as the car icon, activity result and event
 * listener.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public static boolean isGlobalRefresh;
    public CarIconAdapter3 carIconAdapter;
    public CarIconLoader carIconLoader;
    public IconButton allButton;
    public IconButton truckButton;
    public IconButton passengerCarButton;
    public IconButton mechanicsButton;
    public PageGridView heavyDutyAdapter;
    public PageGridView otherCarAdapter;
    public View carPageView;
    public PageGridView bmsAdapter;
    public View loadingView;
    public PageGridView manufacturerAdapter;
    public PageGridView heavyTruckAdapter;
    public View emptyView;
    public PageGridView agriculturalAdapter;
    public boolean hasLoaded;
    public View contentView;
    public PageGridView constructionAdapter;
    public PageGridView vesselsAdapter;
    public PageGridView trailerAdapter;
    public IconButton evButton;
    public PageGridView busAdapter;
    public IconButton bmsButton;
    public GridView allCarGridView;
    public String renteBexId;
    public SparseArray<CarIconAdapterBase> adapterMap;
    public MyViewPager mainViewPager;
    public MyViewPager carsViewPager;
    public MyViewPager heavyDutyViewPager;
    public MyViewPager euroViewPager;
    public MyViewPager regionViewPager;
    public String serialNo;
    public GridView bmsGridView;
    public PageGridView gridAdapter;
    public String heavydutySerialNo;
    public String carSerialNo;
    public boolean isThrottle;
    public GridView euroGridView;
    public SparseArray<List<CarIcon>> carListMap;
    public GridView truckGridView;
    public RelativeLayout rootLayout;
    public PageGridView secondaryGridAdapter;
    public GridView busGridView;
    public SoftDatabase carDataManager;
    public GridView trailerGridView;
    public ClearEditText searchEditText;
    public GridView agriculturalGridView;
    public SparseArray<View> pageViews;
    public GridView constructionGridView;
    public RecyclerView recyclerView;
    public GridView vesselsGridView;
    public boolean isFirstShow = true;
    public SoftListLoader softListLoader = null;
    public Handler handler = new Handler();
    public String searchText = "";
    public boolean commonlyMode = false;
    public boolean isEditMode = false;
    public boolean isRemoteDiagnose = false;
    public boolean isLocked = false;
    public boolean isPaused = false;
    public FragmentHost fragmentHost = null;
    public SparseArray<View> cachedSectionViews = null;
    public ItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Builds or refreshes the page stored under key 19 and registers its adapter in adapterMap;
     * the layout depends on throttle mode, grid mode, activation state and the remote-diagnose and
     * locked flags.
     */
    public final void setupCarIconPages(SparseArray<List<CarIcon>> carLists, boolean refresh, boolean reinflate, int columnCount, int spanCount, LayoutInflater layoutInflater, SparseArray<View> pageViewArray) {
        // Gaps are 20 on large screens and 10 otherwise, the same value for both directions.
        int vGap;
        int hGap = 20;
        if (DeviceModelUtils.isLargeScreen()) {
            vGap = 20;
        } else {
            vGap = 10;
        }
        if (!DeviceModelUtils.isLargeScreen()) {
            hGap = 10;
        }
        // Branches are tried in order and the first match wins: throttle mode takes precedence
        // over the grid-enabled layout, and remote diagnose or a locked state skips both
        // RecyclerView layouts.
        if (isThrottle && !isRemoteDiagnose && !isLocked && !GDApplication.isSimpleMode) {
            // carIconAdapter is only built inside this block, so a call without reinflate reuses
            // the page and adapter from an earlier call.
            if (this.carPageView == null || reinflate) {
                this.carPageView = layoutInflater.inflate(R.layout.ev_icon_grid_page, null);
                this.evButton = (IconButton) this.carPageView.findViewById(R.id.btn_ev);
                this.evButton.setOnClickListener(clickListener);
                this.bmsButton = (IconButton) this.carPageView.findViewById(R.id.btn_bms);
                this.bmsButton.setOnClickListener(clickListener);
                // Both tabs are cleared first, then the EV tab is set as the active one on a fresh
                // inflate.
                this.evButton.setActivated(false);
                this.bmsButton.setActivated(false);
                this.evButton.setActivated(true);
                this.recyclerView = this.carPageView.findViewById(R.id.rcv_car_page);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.bmsGridView = this.carPageView.findViewById(R.id.grid_car_page);
                this.bmsGridView.setVisibility(View.GONE);
                if (DeviceModelUtils.isLargeScreen()) {
                    LinearLayout tabLayout = this.carPageView.findViewById(R.id.tab_cars);
                    RelativeLayout.LayoutParams paramsMarginTopBottom = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                    paramsMarginTopBottom.width = DensityUtils.dpToPx(120.0f);
                    int margin = DensityUtils.dpToPx(10.0f);
                    paramsMarginTopBottom.setMargins(0, margin, 0, margin);
                    tabLayout.setLayoutParams(paramsMarginTopBottom);
                }
                // One slot more than the EV list, e.g. 12 icons give a count of 13; when the EV
                // list is hidden or absent the count is 1.
                int size = (!AppUtils.isShowEvList(mContext) || carLists.get(19) == null) ? 1 : carLists.get(19).size() + 1;
                VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
                this.recyclerView.setLayoutManager(virtualLayoutManager);
                ListLayoutConfig listLayoutConfig = new ListLayoutConfig(spanCount);
                listLayoutConfig.autoExpand = false;
                listLayoutConfig.setVGap(vGap);
                listLayoutConfig.setHGap(hGap);
                listLayoutConfig.setSpanSizeLookup(new FirstItemSpanLookup());
                this.carIconAdapter = new CarIconAdapter3(mContext, listLayoutConfig, size);
                this.carIconAdapter.carList = carLists.get(19);
                this.carIconAdapter.itemListener = new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onCarItemClick(adapter, position, 42);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onCarItemLongClick(adapter, position);
                    }
                };
                DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
                delegateAdapter.addAdapter(this.carIconAdapter);
                this.recyclerView.setAdapter(delegateAdapter);
                this.bmsAdapter = new PageGridView(mContext);
                this.bmsAdapter.setColumnCount(spanCount, null);
                this.bmsGridView.setAdapter(this.bmsAdapter);
                this.bmsGridView.setOnItemClickListener(this.itemClickListener);
                this.bmsGridView.setOnItemLongClickListener(this.itemClickListener);
                configureGridView(this.bmsGridView);
                this.bmsGridView.setNumColumns(spanCount);
            }
            // The page is registered under key 19 on every call, including calls that reuse the
            // existing view.
            pageViewArray.put(19, this.carPageView);
            this.carIconAdapter.setSpanCount(spanCount);
            // When refresh is false only the span count is updated and the adapter keeps its
            // current data.
            if (refresh) {
                // With a search box present and h_2.t false, the search text field is reset and
                // the list goes to i_2.m instead of setData.
                if (this.searchEditText != null && !android.os.h_2.t(this.searchEditText)) {
                    this.searchText = "";
                    android.os.i_2.m(this.searchEditText, this.carIconAdapter, carLists.get(19));
                } else {
                    // The placeholder entries carry the same carType this check looks for, so on
                    // the next refresh the stored placeholder list matches again and is rebuilt
                    // instead of being shown as editable data.
                    if (isThrottle && (carLists.get(19) == null || ((carLists.get(19) != null && carLists.get(19).size() == 0) || (carLists.get(19) != null && carLists.get(19).size() != 0 && "EV".equals(carLists.get(19).get(0).carType))))) {
                        String[] stringArray = getResources().getStringArray(R.array.throttle_ev_list);
                        ArrayList<CarIcon> arrayList = new ArrayList<>();
                        for (int index = 0; index < stringArray.length; index++) {
                            CarIcon carIcon = new CarIcon();
                            carIcon.carType = "EV";
                            carIcon.name = stringArray[index];
                            carIcon.displayName = stringArray[index];
                            carIcon.enabled = Boolean.valueOf(true);
                            arrayList.add(carIcon);
                        }
                        // Placeholder entries are marked read-only; real data clears the flag
                        // below.
                        this.carIconAdapter.readOnly = true;
                        carLists.put(19, arrayList);
                    } else {
                        this.carIconAdapter.readOnly = false;
                    }
                    this.carIconAdapter.setData(carLists.get(19), GDApplication.showNewIcon);
                }
            }
            this.adapterMap.put(19, this.carIconAdapter);
            SoftDatabase softDatabase = this.carDataManager;
            ReentrantLock reentrantLock = SoftDatabase.LOCK;
            // The BMS list is queried on every call, not only when refresh is true; the last
            // argument is the negation of AppUtils.isLocalOnly.
            List<CarIcon> bmsList = softDatabase.querySoftList("BMS", this.serialNo, !AppUtils.isLocalOnly(mContext));
            // The cast requires querySoftList to hand back an ArrayList; any other List type
            // throws ClassCastException here.
            if (isThrottle && ((ArrayList) bmsList).isEmpty()) {
                String[] stringArray2 = getResources().getStringArray(R.array.throttle_bms_list);
                bmsList = new ArrayList<>();
                for (int index = 0; index < stringArray2.length; index++) {
                    CarIcon carIcon2 = new CarIcon();
                    carIcon2.carType = "BMS";
                    ReentrantLock reentrantLock2 = SoftDatabase.LOCK;
                    carIcon2.category = "BMS";
                    carIcon2.name = stringArray2[index];
                    carIcon2.displayName = stringArray2[index];
                    carIcon2.enabled = Boolean.valueOf(true);
                    bmsList.add(carIcon2);
                }
                this.bmsAdapter.readOnly = true;
            } else {
                this.bmsAdapter.readOnly = false;
            }
            // With no usable search text the full BMS list is set and isLoaded is marked; the
            // filter path below leaves isLoaded as it was.
            if (this.searchEditText == null || android.os.h_2.t(this.searchEditText)) {
                this.bmsAdapter.setList(bmsList);
                this.bmsAdapter.isLoaded = true;
                return;
            }
            this.bmsAdapter.filter(bmsList, this.searchEditText.getText().toString());
        } else if (AppUtils.isCarIconGridEnabled(mContext) && !isRemoteDiagnose && !isLocked) {
            if (this.carPageView == null || reinflate) {
                this.carPageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null);
                this.recyclerView = this.carPageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager virtualLayoutManager2 = new VirtualLayoutManager(mContext);
                this.recyclerView.setLayoutManager(virtualLayoutManager2);
                ListLayoutConfig listLayoutConfig2 = new ListLayoutConfig(spanCount);
                listLayoutConfig2.autoExpand = false;
                listLayoutConfig2.setVGap(vGap);
                listLayoutConfig2.setHGap(hGap);
                listLayoutConfig2.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        // the first item spans the whole row unless a single-span header is configured
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                // The count is the list size plus one, e.g. 8 icons give 9; position 0 is the
                // extra item that the span lookup above widens to 2 columns unless a single-span
                // header is configured.
                this.carIconAdapter = new CarIconAdapter3(mContext, listLayoutConfig2, carLists.get(19) == null ? 1 : carLists.get(19).size() + 1);
                if (AppUtils.isSingleSpanHeader(mContext)) {
                    Objects.requireNonNull(this.carIconAdapter);
                }
                this.carIconAdapter.carList = carLists.get(19);
                this.carIconAdapter.itemListener = new CarIconAdapter3.CarIconListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onCarItemClick(adapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                        CarIconFragmentForAll.this.onCarItemLongClick(adapter, position);
                    }
                };
                DelegateAdapter delegateAdapter2 = new DelegateAdapter(virtualLayoutManager2, true);
                delegateAdapter2.addAdapter(this.carIconAdapter);
                this.recyclerView.setAdapter(delegateAdapter2);
            }
            pageViewArray.put(19, this.carPageView);
            this.carIconAdapter.setSpanCount(spanCount);
            if (refresh) {
                if (this.searchEditText != null && !android.os.h_2.t(this.searchEditText)) {
                    this.searchText = "";
                    android.os.i_2.m(this.searchEditText, this.carIconAdapter, carLists.get(19));
                } else {
                    // Same placeholder rule as the throttle branch: the generated entries get the
                    // carType tested here, so later refreshes keep regenerating them until a real
                    // list with another first carType arrives.
                    if (isThrottle && (carLists.get(19) == null || ((carLists.get(19) != null && carLists.get(19).size() == 0) || (carLists.get(19) != null && carLists.get(19).size() != 0 && "".equals(carLists.get(19).get(0).carType))))) {
                        String[] stringArray3 = getResources().getStringArray(R.array.throttle_ev_list);
                        ArrayList<CarIcon> arrayList2 = new ArrayList<>();
                        for (int index = 0; index < stringArray3.length; index++) {
                            CarIcon carIcon3 = new CarIcon();
                            carIcon3.carType = "";
                            carIcon3.name = stringArray3[index];
                            carIcon3.displayName = stringArray3[index];
                            carIcon3.enabled = Boolean.valueOf(true);
                            arrayList2.add(carIcon3);
                        }
                        this.carIconAdapter.readOnly = true;
                        carLists.put(19, arrayList2);
                    } else {
                        this.carIconAdapter.readOnly = false;
                    }
                    this.carIconAdapter.setData(carLists.get(19), GDApplication.showNewIcon);
                }
            }
            this.adapterMap.put(19, this.carIconAdapter);
        } else if (CarIconManager.isActivationRequired(mContext, 19) && !commonlyMode) {
            // gridAdapter is created once and shared with the last branch, so whichever of the two
            // branches runs first decides which layout carPageView holds; later calls reuse it
            // without reinflating.
            if (this.gridAdapter == null) {
                int itemLayout;
                if (AppUtils.isMatcoBuild()) {
                    itemLayout = R.layout.diagnose_caricon_item_matco;
                } else {
                    itemLayout = R.layout.diagnose_caricon_item_glide;
                }
                this.carPageView = layoutInflater.inflate(R.layout.layout_caricon_viewpage_euro, null);
                this.euroGridView = this.carPageView.findViewById(com.renvenix.location.R.id.gridview);
                this.gridAdapter = new PageGridView(mContext, this, commonlyMode, itemLayout);
                this.euroGridView.setAdapter(this.gridAdapter);
                this.euroGridView.setOnItemClickListener(this.itemClickListener);
                this.euroGridView.setOnItemLongClickListener(this.itemClickListener);
                configureGridView(this.euroGridView);
            }
            this.gridAdapter.setColumnCount(columnCount, null);
            this.euroGridView.setNumColumns(columnCount);
            View cardLayout = this.carPageView.findViewById(R.id.layout_card);
            View activateView = this.carPageView.findViewById(R.id.tv_acitve);
            // A null or empty list hides the grid and shows the activation card instead.
            if (carLists.get(19) == null || carLists.get(19).isEmpty()) {
                this.euroGridView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
            } else {
                this.euroGridView.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
            }
            // The listener is replaced on every call; it reads serialNo from preferences at click
            // time rather than using the field.
            activateView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String serialNo = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                    RenteBexUtils.activateSoftware(CarIconFragmentForAll.this.mContext, serialNo, 19);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            pageViewArray.put(19, this.carPageView);
            if (refresh) {
                this.gridAdapter.setData(carLists.get(19), GDApplication.showNewIcon);
            }
            this.adapterMap.put(19, this.gridAdapter);
        } else {
            if (this.gridAdapter == null) {
                int itemLayout;
                if (AppUtils.isMatcoBuild()) {
                    itemLayout = R.layout.diagnose_caricon_item_matco;
                } else {
                    itemLayout = R.layout.diagnose_caricon_item_glide;
                }
                this.carPageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                this.euroGridView = this.carPageView.findViewById(com.renvenix.location.R.id.gridview);
                this.gridAdapter = new PageGridView(mContext, this, commonlyMode, itemLayout);
                this.euroGridView.setAdapter(this.gridAdapter);
                this.euroGridView.setOnItemClickListener(this.itemClickListener);
                this.euroGridView.setOnItemLongClickListener(this.itemClickListener);
                configureGridView(this.euroGridView);
            }
            // Tablet layout uses spanCount for the column count, other layouts use columnCount.
            if (GDApplication.isTabletLayout) {
                this.gridAdapter.setColumnCount(spanCount, null);
                this.euroGridView.setNumColumns(spanCount);
            } else {
                this.gridAdapter.setColumnCount(columnCount, null);
                this.euroGridView.setNumColumns(columnCount);
            }
            pageViewArray.put(19, this.carPageView);
            if (refresh) {
                this.gridAdapter.setData(carLists.get(19), GDApplication.showNewIcon);
            }
            this.adapterMap.put(19, this.gridAdapter);
        }
    }

    /**
     * Reapplies the search text to the list of the current tab; the index argument is not read.
     */
    public final void filterCurrentList(int index) {
        if (GDApplication.isHeavyDuty) {
            // Without a search box nothing is filtered in heavy-duty mode.
            if (this.searchEditText != null) {
                String string;
                PageGridView pageGridView;
                // Tab positions -1 and 0 both map to the manufacturer list; positions above 6 do
                // nothing.
                switch (getCurrentTabPosition()) {
                    case -1:
                    case 0: {
                        string = getString(R.string.hd_new_name_manufacturer);
                        pageGridView = this.manufacturerAdapter;
                        break;
                    }
                    case 1: {
                        string = getString(R.string.hd_new_name_truck);
                        pageGridView = this.heavyTruckAdapter;
                        break;
                    }
                    case 2: {
                        string = getString(R.string.hd_new_name_trailer);
                        pageGridView = this.trailerAdapter;
                        break;
                    }
                    case 3: {
                        string = getString(R.string.hd_new_name_bus);
                        pageGridView = this.busAdapter;
                        break;
                    }
                    case 4: {
                        string = getString(R.string.hd_new_name_agricultural_vehicles);
                        pageGridView = this.agriculturalAdapter;
                        break;
                    }
                    case 5: {
                        string = getString(R.string.hd_new_name_construction_vehicles);
                        pageGridView = this.constructionAdapter;
                        break;
                    }
                    case 6: {
                        string = getString(R.string.hd_new_name_vessels);
                        pageGridView = this.vesselsAdapter;
                        break;
                    }
                    default:
                        return;
                }
                searchCars(string, pageGridView);
            }
        } else if (getCurrentTabPosition() == 0) {
            List carList;
            // The first activated button in the order all, truck, passenger car, mechanics picks
            // the list; with none activated nothing happens.
            if (this.allButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryCarList("CARS", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                // An empty search leaves the adapter as it is; the database query has still been
                // made.
                if (this.searchEditText != null && !android.os.h_2.t(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else if (this.truckButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryClassifiedList("CLA_TRUCK", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                if (this.searchEditText != null && !android.os.h_2.t(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else if (this.passengerCarButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryClassifiedList("CLA_PASSENGERCAR", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                if (this.searchEditText != null && !android.os.h_2.t(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else if (this.mechanicsButton.isActivated()) {
                SoftDatabase softDatabase = this.carDataManager;
                ReentrantLock reentrantLock = SoftDatabase.LOCK;
                carList = softDatabase.queryClassifiedList("CLA_MECHANICS", this.heavydutySerialNo, !AppUtils.isLocalOnly(getActivity()));
                if (this.searchEditText != null && !android.os.h_2.t(this.searchEditText)) {
                    this.heavyDutyAdapter.filter(carList, this.searchEditText.getText().toString());
                } else {
                    return;
                }
            } else {
                return;
            }
            return;
        } else {
            // The tab position is mapped through cachedSectionViews.keyAt to a key for both
            // adapterMap and the list map, so cachedSectionViews must be non-null with more
            // entries than the position, and searchEditText must be non-null.
            this.adapterMap.get(this.cachedSectionViews.keyAt(getCurrentTabPosition()))
                    .filter((List) getCarListsByType().get(this.cachedSectionViews.keyAt(getCurrentTabPosition())), this.searchEditText.getText().toString());
        }
    }
}
