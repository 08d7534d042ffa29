package com.renvenix.x431pro.activity.diagnose;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import app.bean.CarIcon;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import app.util2.CoreUtils;
import event.EventListener;
import app.diagnose.report.PageGridView;
import handler.ActivityResultHandler;
import caricon.CarIconFilterAdapter;
import caricon.CarIconManager;
import util.ActivityUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds and caches the vehicle icon pages for a view pager. Each page's view, grid and adapter
 * are kept in fields, so later calls reuse them instead of inflating again.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {

    // hides the tabs 25, 27 and 28 of the non heavy-duty layout
    public boolean hideExtraTabs = false;
    public View carPage, machinePage, heavyDutyPage, busPage, motorbikePage;
    public View hdAllPage, hdMakerPage, hdTruckPage, hdBusPage, hdAgriculturalPage,
            hdConstructionPage, hdVesselPage, hdTrailerPage;
    public GridView carGridView, machineGridView, heavyDutyGridView, busGridView, motorbikeGridView,
            carListGridView, searchGridView;
    public GridView hdAllGridView, hdMakerGridView, hdTruckGridView, hdBusGridView, hdAgriculturalGridView,
            hdConstructionGridView, hdVesselGridView, hdTrailerGridView;
    public PageGridView carAdapter, machineAdapter, heavyDutyAdapter, busAdapter, motorbikeAdapter,
            carListAdapter, searchAdapter, filterAdapter;
    public PageGridView hdAllAdapter, hdMakerAdapter, hdTruckAdapter, hdAgriculturalAdapter,
            hdConstructionAdapter, hdVesselAdapter, hdTrailerAdapter, hdBusAdapter;
    public IconButton allButton, truckButton, passengerCarButton, mechanicsButton;
    public ClearEditText searchEditText;
    /**
     * Icon lists keyed by type. getCurrentTabList reads keys 2 and 5 to 8 from it.
     */
    public SparseArray<List<CarIcon>> modelMap;
    /**
     * Adapters keyed by the same tab keys as the views returned by createTabViews. Entries are
     * only put here, never removed, so a tab left out of a later tabSet keeps its adapter in this
     * map.
     */
    public SparseArray<CarIconAdapterBase> adapterMap;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public CarIconFilterAdapter carPagerAdapterEuro;

    /**
     * One listener instance serves both click and long click on every grid built below.
     */
    public ItemListener itemClickListener = new ItemListener(this);

    /**
     * @param tabSet 选中显示的Tab集合
     */
    public final SparseArray<View> createTabViews(Set<Integer> tabSet,SparseArray<List<CarIcon>> carListMap,int columnCount,boolean isRefreshData) {
        // Requires the fragment to be attached, since getActivity() supplies the inflater. Each
        // call returns a fresh map holding only the pages named in tabSet. Pages and adapters are
        // created at most once per fragment; later calls only reapply columnCount and, when
        // isRefreshData is true, the data. SparseArray keeps its keys sorted, so the returned
        // order follows the keys, not the order of the blocks below.
        CoreUtils.logDebug("mlr","getHeavydutyTabLists enter.isRefreshData="+isRefreshData);
        //拿到Activity页面加载每一个不同view视图的不同布局xml文件
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //Sparse：稀疏的，稀少的；零散的，稀疏的，分散的 针对Integer 本质是一个key-value存储，value是Object
        SparseArray<View> viewsArrays = new SparseArray<View>();
        // Created lazily so that the first call can fill it.
        if (adapterMap == null){
            adapterMap = new SparseArray<CarIconAdapterBase>();
        }
        // A null map is swapped for an empty one so the get calls below don't throw; the tabs then
        // receive null from get.
        if (carListMap == null){
            carListMap = new SparseArray<List<CarIcon>>();
        }
        // In this mode only keys 50 to 57 are used, and their data comes from filterBySearch
        // rather than carListMap. hideExtraTabs has no effect in this branch.
        if (GDApplication.isHeavyDuty) {
            // Worked out once from the hd_new_name_All result and passed to every heavy-duty page.
            // All pages therefore show or hide the active card together, whether or not key 50 is
            // in tabSet.
            boolean isNeedAutoSearch = ActivityUtils.isListEmpty(filterBySearch(getString(R.string.hd_new_name_All)));
            if (CarIconManager.containsIndex(tabSet,50)) {
                if (hdAllAdapter == null) {
                    //碎片page转UI布局，并加载xml文件转成View对象
                    hdAllPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    //通过view的findViewById在View视图中根据id找到对应的View
                    hdAllGridView = (GridView) hdAllPage.findViewById(com.renvenix.location.R.id.gridview);
                    // The item layout is chosen only when the adapter is first built. A later
                    // change in AppUtils.isMatco() does not reach an adapter that already exists.
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdAllAdapter = new PageGridView(mContext,this,itemResId);
                    hdAllGridView.setAdapter(hdAllAdapter);
                    hdAllGridView.setOnItemClickListener(itemClickListener);
                    hdAllGridView.setOnItemLongClickListener(itemClickListener);
                }
                // Columns are reapplied on every call, even for a cached page, so a new column
                // count reaches pages built earlier.
                hdAllGridView.setNumColumns(columnCount);
                hdAllAdapter.setColumns(columnCount,null);
                viewsArrays.put(50, hdAllPage);
                // With isRefreshData false the adapter keeps the list it was last given, which is
                // none on a page created in this call.
                if (isRefreshData) {
                    hdAllAdapter.setData(filterBySearch(getString(R.string.hd_new_name_All)), GDApplication.carIconOption);
                }
                // Runs whether or not data was refreshed, so the active card follows the current
                // search result on every call.
                showActiveCard(isNeedAutoSearch,hdAllPage);
                adapterMap.put(50,hdAllAdapter);
            }
            if (CarIconManager.containsIndex(tabSet,51)) {
                if (hdMakerAdapter == null) {
                    hdMakerPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdMakerGridView = (GridView) hdMakerPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdMakerAdapter = new PageGridView(mContext,this,itemResId);
                    hdMakerGridView.setAdapter(hdMakerAdapter);
                    hdMakerGridView.setOnItemClickListener(itemClickListener);
                    hdMakerGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdMakerGridView.setNumColumns(columnCount);
                hdMakerAdapter.setColumns(columnCount,null);
                viewsArrays.put(51, hdMakerPage);
                if (isRefreshData) {
                    hdMakerAdapter.setData(filterBySearch(getString(R.string.hd_new_name_manufacturer)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdMakerPage);
                adapterMap.put(51,hdMakerAdapter);
            }
            if(CarIconManager.containsIndex(tabSet,52)){
                if (hdTruckAdapter == null) {
                    hdTruckPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdTruckGridView = (GridView) hdTruckPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdTruckAdapter = new PageGridView(mContext,this,itemResId);
                    hdTruckGridView.setAdapter(hdTruckAdapter);
                    hdTruckGridView.setOnItemClickListener(itemClickListener);
                    hdTruckGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdTruckGridView.setNumColumns(columnCount);
                hdTruckAdapter.setColumns(columnCount,null);
                viewsArrays.put(52, hdTruckPage);
                if (isRefreshData) {
                    hdTruckAdapter.setData(filterBySearch(getString(R.string.hd_new_name_truck)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdTruckPage);
                adapterMap.put(52,hdTruckAdapter);
            }
            if (CarIconManager.containsIndex(tabSet,55)) {
                if (hdAgriculturalAdapter == null) {
                    hdAgriculturalPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdAgriculturalGridView = (GridView) hdAgriculturalPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdAgriculturalAdapter = new PageGridView(mContext, this,itemResId);
                    hdAgriculturalGridView.setAdapter(hdAgriculturalAdapter);
                    hdAgriculturalGridView.setOnItemClickListener(itemClickListener);
                    hdAgriculturalGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdAgriculturalGridView.setNumColumns(columnCount);
                hdAgriculturalAdapter.setColumns(columnCount,null);
                viewsArrays.put(55, hdAgriculturalPage);
                if (isRefreshData) {
                    hdAgriculturalAdapter.setData(filterBySearch(getString(R.string.hd_new_name_agricultural_vehicles)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdAgriculturalPage);
                adapterMap.put(55,hdAgriculturalAdapter);
            }
            if (CarIconManager.containsIndex(tabSet,56)) {
                if (hdConstructionAdapter == null) {
                    hdConstructionPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdConstructionGridView = (GridView) hdConstructionPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdConstructionAdapter = new PageGridView(mContext, this,itemResId);
                    hdConstructionGridView.setAdapter(hdConstructionAdapter);
                    hdConstructionGridView.setOnItemClickListener(itemClickListener);
                    hdConstructionGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdConstructionGridView.setNumColumns(columnCount);
                hdConstructionAdapter.setColumns(columnCount,null);
                viewsArrays.put(56, hdConstructionPage);
                if (isRefreshData) {
                    hdConstructionAdapter.setData(filterBySearch(getString(R.string.hd_new_name_construction_vehicles)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdConstructionPage);
                adapterMap.put(56, hdConstructionAdapter);
            }
            if (CarIconManager.containsIndex(tabSet,57)) {
                if (hdVesselAdapter == null) {
                    hdVesselPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdVesselGridView = (GridView) hdVesselPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdVesselAdapter = new PageGridView(mContext, this,itemResId);
                    hdVesselGridView.setAdapter(hdVesselAdapter);
                    hdVesselGridView.setOnItemClickListener(itemClickListener);
                    hdVesselGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdVesselGridView.setNumColumns(columnCount);
                hdVesselAdapter.setColumns(columnCount,null);
                viewsArrays.put(57, hdVesselPage);
                if (isRefreshData) {
                    hdVesselAdapter.setData(filterBySearch(getString(R.string.hd_new_name_vessels)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdVesselPage);
                adapterMap.put(57, hdVesselAdapter);
            }
            // Keys 53 and 54 are handled after 57 here. This has no effect on the result, since
            // SparseArray orders entries by key.
            if(CarIconManager.containsIndex(tabSet,53)){
                if (hdTrailerAdapter == null) {
                    hdTrailerPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdTrailerGridView = (GridView) hdTrailerPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdTrailerAdapter = new PageGridView(mContext, this,itemResId);
                    hdTrailerGridView.setAdapter(hdTrailerAdapter);
                    hdTrailerGridView.setOnItemClickListener(itemClickListener);
                    hdTrailerGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdTrailerGridView.setNumColumns(columnCount);
                hdTrailerAdapter.setColumns(columnCount,null);
                viewsArrays.put(53, hdTrailerPage);
                if (isRefreshData) {
                    hdTrailerAdapter.setData(filterBySearch(getString(R.string.hd_new_name_trailer)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdTrailerPage);
                adapterMap.put(53, hdTrailerAdapter);
            }
            if (CarIconManager.containsIndex(tabSet,54)) {
                if (hdBusAdapter == null) {
                    hdBusPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage_hd, null);
                    hdBusGridView = (GridView) hdBusPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    hdBusAdapter = new PageGridView(mContext, this,itemResId);
                    hdBusGridView.setAdapter(hdBusAdapter);
                    hdBusGridView.setOnItemClickListener(itemClickListener);
                    hdBusGridView.setOnItemLongClickListener(itemClickListener);
                }
                hdBusGridView.setNumColumns(columnCount);
                hdBusAdapter.setColumns(columnCount,null);
                viewsArrays.put(54, hdBusPage);
                if (isRefreshData) {
                    hdBusAdapter.setData(filterBySearch(getString(R.string.hd_new_name_bus)),GDApplication.carIconOption);
                }
                showActiveCard(isNeedAutoSearch,hdBusPage);
                adapterMap.put(54,hdBusAdapter);
            }
        }
        else { // 旧的车系图标集合
            if (CarIconManager.containsIndex(tabSet,24)) {
                if(carAdapter == null) {
                    // This page uses its own layout, which holds the four filter buttons found
                    // below. Those buttons exist only after this inflate.
                    carPage = inflater.inflate(R.layout.item_diagnose_car_viewpage, null);
                    carGridView = (GridView) carPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    carAdapter = new PageGridView(mContext, this,itemResId);
                    carGridView.setAdapter(carAdapter);
                    carGridView.setOnItemClickListener(itemClickListener);
                    carGridView.setOnItemLongClickListener(itemClickListener);
                    // 初始化车系图标按钮
                    allButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_all);
                    allButton.setOnClickListener(clickListener);
                    truckButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_truck);
                    truckButton.setOnClickListener(clickListener);
                    passengerCarButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_passengercar);
                    passengerCarButton.setOnClickListener(clickListener);
                    mechanicsButton = (IconButton) carPage.findViewById(R.id.btn_diagnose_car_mechanics);
                    mechanicsButton.setOnClickListener(clickListener);
                    // Clearing every button first and then activating allButton leaves it as the
                    // only active one. Swapping these two lines would leave no button active.
                    deactivateTopButtons();
                    allButton.setActivated(true);
                }
                // Only this tab passes its grid to setColumns; every other tab passes null.
                carAdapter.setColumns(columnCount,carGridView);
                carGridView.setNumColumns(columnCount);
                viewsArrays.put(24, carPage);
                if(isRefreshData){
                    carAdapter.setData(carListMap.get(24),GDApplication.carIconOption);
                }
                // Called every time key 24 is in tabSet, not only when the page is first built.
                showAllCarTypes();
                adapterMap.put(24,carAdapter);
            }
            // Tabs 25, 27 and 28 are skipped while hideExtraTabs is set, even if tabSet names
            // them. A page built by an earlier call stays in its field and in adapterMap. It is
            // left out of the returned map and gets no new columns or data.
            if (CarIconManager.containsIndex(tabSet,25) && !hideExtraTabs) {
                if (machineAdapter == null) {
                    machinePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    machineGridView = (GridView) machinePage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    machineAdapter = new PageGridView(mContext, this,itemResId);
                    machineGridView.setAdapter(machineAdapter);
                    machineGridView.setOnItemClickListener(itemClickListener);
                    machineGridView.setOnItemLongClickListener(itemClickListener);
                }
                machineGridView.setNumColumns(columnCount);
                machineAdapter.setColumns(columnCount,null);
                viewsArrays.put(25, machinePage);
                if(isRefreshData){
                    // The older tabs read their data from carListMap under the tab's own key, for
                    // example key 25 for this page.
                    machineAdapter.setData(carListMap.get(25),GDApplication.carIconOption);
                }
                adapterMap.put(25,machineAdapter);
            }

            if (CarIconManager.containsIndex(tabSet,26)) {
                if (heavyDutyAdapter == null) {
                    heavyDutyPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    heavyDutyGridView = (GridView) heavyDutyPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    heavyDutyAdapter = new PageGridView(mContext, this,itemResId);
                    heavyDutyGridView.setAdapter(heavyDutyAdapter);
                    heavyDutyGridView.setOnItemClickListener(itemClickListener);
                    heavyDutyGridView.setOnItemLongClickListener(itemClickListener);
                }
                heavyDutyGridView.setNumColumns(columnCount);
                heavyDutyAdapter.setColumns(columnCount,null);
                viewsArrays.put(26, heavyDutyPage);
                if(isRefreshData){
                    heavyDutyAdapter.setData(carListMap.get(26),GDApplication.carIconOption);
                }
                adapterMap.put(26,heavyDutyAdapter);
            }

            if (CarIconManager.containsIndex(tabSet,27) && !hideExtraTabs) {
                if (busAdapter == null) {
                    busPage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    busGridView = (GridView) busPage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    busAdapter = new PageGridView(mContext, this,itemResId);
                    busGridView.setAdapter(busAdapter);
                    busGridView.setOnItemClickListener(itemClickListener);
                    busGridView.setOnItemLongClickListener(itemClickListener);
                }
                busAdapter.setColumns(columnCount,null);
                busGridView.setNumColumns(columnCount);
                viewsArrays.put(27, busPage);
                if(isRefreshData){
                    busAdapter.setData(carListMap.get(27),GDApplication.carIconOption);
                }
                adapterMap.put(27,busAdapter);
            }
            if (CarIconManager.containsIndex(tabSet,28) &&!hideExtraTabs) {
                if (motorbikeAdapter == null) {
                    motorbikePage = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    motorbikeGridView = (GridView) motorbikePage.findViewById(com.renvenix.location.R.id.gridview);
                    int itemResId = R.layout.diagnose_caricon_item_glide;
                    if (AppUtils.isMatco()) {
                        itemResId = R.layout.diagnose_caricon_item_matco;
                    }
                    motorbikeAdapter = new PageGridView(mContext,this,
                           itemResId);
                    motorbikeGridView.setAdapter(motorbikeAdapter);
                    motorbikeGridView.setOnItemClickListener(itemClickListener);
                    motorbikeGridView.setOnItemLongClickListener(itemClickListener);
                }
                motorbikeAdapter.setColumns(columnCount,null);
                motorbikeGridView.setNumColumns(columnCount);
                viewsArrays.put(28, motorbikePage);
                if(isRefreshData){
                    motorbikeAdapter.setData(carListMap.get(28),GDApplication.carIconOption);
                }
                adapterMap.put(28,motorbikeAdapter);
            }
        }

        return viewsArrays;
    }

    /**
     * Maps index39 to a key in modelMap: 40 to 43 give keys 5 to 8, so 42 reads modelMap.get(7).
     * Any other value reads key 2.
     */
    public final List<CarIcon> getCurrentTabList() {
        List<CarIcon> carIconList = new ArrayList<>();
        // With no modelMap, or an empty one, the result is a new empty list. When the map lacks
        // the chosen key, SparseArray.get returns null, and so does this method.
        if (modelMap != null && modelMap.size() != 0) {
            int type = 2;
            switch (CarIconManager.getInstance(mContext).index39) {
                case 40:
                    type = 5;
                    break;
                case 41:
                    type = 6;
                    break;
                case 42:
                    type = 7;
                    break;
                case 43:
                    type = 8;
                    break;
                default:
                    break;
            }
            carIconList = modelMap.get(type);
        }
        return carIconList;
    }


}
