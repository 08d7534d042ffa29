package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q_2;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import common.ActivityUtils;
import app.util2.CoreUtils;
import app.dialog.MessageDialog;
import gb.EventListener;
import ja.PreferenceStore;
import jg.CarIconAdapterBase;
import jg.CarIconListener;
import app.cert.CarIconManager;
import sa.ToastUtils;
import app.diagnose.ui2.CarIconItemClickListener;
import app.bean.CarIcon;
import uh.ActivityResultHandler;
import app.diagnose.report.CarIconAdapterEuro;
import app.diagnose.report.PageGridView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarIconFragmentForAll extends BaseFragment
        implements CarIconListener, ActivityResultHandler, EventListener {
    public MyViewPager carViewPager;
    public MyViewPager secondPager;
    public MyViewPager viewPager3;
    public MyViewPager viewPager4;
    public String title;
    public String serialNo;
    public MessageDialog carDataHelper;
    public CarIconAdapterEuro adapter3;
    public CarIconManager carIconManager;
    public CarIcon selectedCarIcon;

    public View bottomBar;
    public PageGridView adapterEngine, adapterTab4, adapterChassis, adapterBody, adapterElectrical, adapterPage9, adapterH3, adapterTab14, adapterL3, adapterTab16, adapterTab22, adapterTab23
            , batteryBoxAdapter, commercialAdapter, bmsAdapter, heavyTruckAdapter,
            busAdapter, agriculturalAdapter, constructionAdapter;
    public PageGridView adapter43, adapter42, adapter41, adapter40, adapter39;
    public PageGridView carAdapter, adapterO, adapterT, adapterS, adapterH, adapterJ, adapterK, adapterL, adapterI, adapterS3, adapterV3;
    public SparseArray<View> tabViews = null;
    public SparseArray<CarIconAdapterBase> adapterMap;

    /**
     * The last key applied. An empty value means no filter is active.
     */
    public String searchText = "";
    public ClearEditText searchEditText;
    public SparseArray<View> cachedSectionViews = null;
    public SparseArray<View> pageViews = null;
    public HeavydutyPagerSlidingTabStrip tabStrip2;
    public CarIconGroupAdapter carPagerAdapterEuro;
    public CarIconFilterAdapter adapterQ1, filterAdapter;
    public IconButton evButton, bmsButton;
    public boolean isLocked = false;
    public boolean flagK1;

    public int columnCount;

    /**
     * Holds the selected cars. Its size is compared with the counted car icons to decide between
     * select and unselect.
     */
    public HashMap selectedCars = new HashMap<>();

    private static final String MATCO_ICON_SIZE = "matco_icon_size";

    public LinearLayout bottomMenuLayout;
    private static final int SIZEITEMMIDDLE = 6;
    public GridView engineGridView, busGridView;
    public ArrayList cachedItems;
    public boolean isFirstLoad = true;
    public boolean filterSpecialCars = false;

    public boolean commonlyMode = false;
    public boolean isNesEnergy = false;
    public boolean flagM1;
    /**
     * The tab whose list key 3 shows when restoring after an empty search.
     */
    public int defaultTab = 2;
    public boolean flagI4;
    public PageGridView selectorR3;
    public RelativeLayout rootLayout;
    public View contentView;
    public View carPageView;
    public boolean flagU = false;
    public RecyclerView recyclerViewV,recyclerViewW;


    /**
     * Builds the public menu page from the stored menu JSON. The preference key gets a
     * per-activity suffix, and the value stored under "HDPRO_NewEnergyMenu" is the fallback.
     * Whatever the outcome, the page is registered under key 19 in both maps. searchEditText must
     * already be set, because each page reads and watches it.
     */
    public final void initPublicMenuPage(LayoutInflater inflater, SparseArray<View> tabViewsMap) {
        String carMenu = PreferenceStore.getInstance(mContext).getString(android.os.a_2.d("PUBLICMENU").append(AppUtils.getMenuKeySuffix(getActivity())).toString(), PreferenceStore.getInstance(mContext).getValue("HDPRO_NewEnergyMenu"));
        String demo = NetworkUtils.getDemoJson(mContext, "Demo_Json_publicmenu");
        // A non-empty demo JSON replaces the stored menu.
        if (!StringUtils.isEmpty(demo)) {
            carMenu = demo;
        }
        carPageView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);

        // An empty menu string means no menu data. The user gets the no-network toast, and the
        // empty page is still registered under key 19.
        if (!carMenu.equals("")) {

            QueryCarMenuResult menuResult = (QueryCarMenuResult) android.os.i_2.d(carMenu, QueryCarMenuResult.class);

            List<String> tabList = new ArrayList();

            // Tab titles are added in the same order as the pages built below, so tab i always
            // shows the page stored under key i.
            for (int i = 0; i < menuResult.getCommerCarMenus().size(); i++) {
                tabList.add(menuResult.getCommerCarMenus().get(i).getCarMenuName());
                if (i == 0 && menuResult.getCommerCarMenus().get(i).getCarSecondMenus() != null){
                    menuResult.getCommerCarMenus().get(i).getCarSecondMenus().size();
                }
            }
            tabStrip2 = (HeavydutyPagerSlidingTabStrip) carPageView.findViewById(R.id.heavyduty_tabs_caricon);
            rootLayout = (RelativeLayout) carPageView.findViewById(R.id.heavyduty_diagnose_head);
            tabStrip2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            tabStrip2.setBackgroundColor(ContextCompat.getColor(mContext, com.calleza.cybersdk.R.color.white));
            tabStrip2.setIndicatorColorResource(R.color.backage_hdpro_select);
            tabStrip2.setUnderlineHeight(2);
            tabStrip2.setIndicatorHeight(3);
            tabStrip2.setIsdividerPaddingShow(false);
            tabStrip2.setTextSize(20);
            secondPager = (MyViewPager) carPageView.findViewById(R.id.heavyduty_viewPager);
            LayoutInflater inflaterTemp = getActivity().getLayoutInflater();
            SparseArray<View> tabViewsMapTemp = new SparseArray<View>();
            if (adapterMap == null) {
                adapterMap = new SparseArray<CarIconAdapterBase>();
            }


            // Each first-level menu gets one page, with a second-level list (recyclerViewV) above
            // an icon grid (recyclerViewW). The contentView and recyclerView fields are
            // overwritten on every pass, so after the loop they refer to the last page.
            for (int i = 0; i < menuResult.getCommerCarMenus().size(); i++) {
                contentView = inflaterTemp.inflate(R.layout.item_diagnose_car_viewpage_yier, null);
                recyclerViewV = (RecyclerView) contentView.findViewById(R.id.rv_car_second_menus);
                recyclerViewW = (RecyclerView) contentView.findViewById(R.id.rv_car_single);
                List<CommerCarSecondMenu> sencondList = menuResult.getCommerCarMenus().get(i).getCarSecondMenus(); //二级引用
                TraditionalDiagnosisHDPROAdapter traditionalDiagnosisHDPROAdapter = new TraditionalDiagnosisHDPROAdapter(sencondList, getActivity());
                recyclerViewV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerViewV.g(new q_2(mContext));
                recyclerViewV.setAdapter(traditionalDiagnosisHDPROAdapter);

                // allSofts holds the unfiltered softs of the current selection. selectedTab is the
                // list the grid actually shows, and the filter callbacks refill it.
                final ArrayList<MenuVirtualVelreVo> allSofts = new ArrayList<>();
                final ArrayList<MenuVirtualVelreVo> selectedTab = new ArrayList<>();


                final CarHDPRO2Adapter cap = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, selectedTab, mContext, true, this); // 三级引用
                // The stored icon size also serves as the grid span count, so a size of 6 gives
                // six columns.
                int size = PreferenceStore.getInstance(mContext).getInt(MATCO_ICON_SIZE, SIZEITEMMIDDLE);
                cap.setIconSize(size);
                recyclerViewW.setLayoutManager(new GridLayoutManager(mContext, size));
                recyclerViewW.setAdapter(cap);
                // When second-level menus exist, the first one is checked and its softs are shown,
                // and the list stays visible. Otherwise the first-level softs go straight into the
                // grid and the list is hidden.
                if (menuResult.getCommerCarMenus().get(i).getCarSecondMenus()!=null && menuResult.getCommerCarMenus().get(i).getCarSecondMenus().size()!=0) {
                    allSofts.addAll(menuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts());
                    menuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).setChecked(true);
                    // Filtering with the current search text means a page built during an active
                    // search starts out already filtered.
                    filterSofts(menuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(),
                            searchEditText.getText().toString(), new SecondMenuSoftCallback(selectedTab, cap));
                    recyclerViewV.setVisibility(View.VISIBLE);
                }else {
                    if(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts()!=null && menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts().size()!=0){
                        allSofts.addAll(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                        filterSofts(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts(), searchEditText.getText().toString(),
                                new FirstMenuSoftCallback(selectedTab, cap));
                    }else {
                        // A null or empty soft list is handed to the grid unchanged.
                        cap.setNewData(menuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                    }
                    recyclerViewV.setVisibility(View.GONE);
                }
                // The second-level click handler gets allSofts, selectedTab and the grid adapter,
                // so picking another entry can swap the grid contents.
                traditionalDiagnosisHDPROAdapter.setOnItemClickListener(new BaseReportAdapter(this, menuResult, i, traditionalDiagnosisHDPROAdapter, allSofts, cap, selectedTab));
                cap.setOnItemClickListener(new CarIconItemClickListener(this, selectedTab));
                SensorFragment automaticModWatcher = new SensorFragment(this, allSofts, selectedTab, cap);
                // Every page adds its own watcher to the shared search field, so one edit
                // refilters all pages. Each call of this method adds another set of watchers.
                searchEditText.addTextChangedListener(automaticModWatcher);
                tabViewsMapTemp.put(i, contentView);
            }
            // This is the same SparseArray the pager adapter holds, not a separate copy.
            cachedSectionViews = tabViewsMapTemp;

            getActivity();
            carPagerAdapterEuro = new CarIconGroupAdapter(tabViewsMapTemp, tabList);
            // The tab header is hidden when there are zero tabs or only one.
            if (ActivityUtils.isEmpty(tabList) || tabList.size() == 1) {
                rootLayout.setVisibility(View.GONE);
            }
            secondPager.setAdapter(carPagerAdapterEuro);
            tabStrip2.setViewPager(secondPager);

            tabStrip2.setOnPageChangeListener(pageChangeListener);
            // Starting on the first page and selecting tab 0 keeps the strip highlight in line
            // with the pager.
            secondPager.setCurrentItem(0);
            tabStrip2.updateSelectedTab(0);
            carPagerAdapterEuro.notifyDataSetChanged();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.hdpro_menu_nonet));
        }
        tabViewsMap.put(19, carPageView);
        adapterMap.put(19, adapterH3);
    }



    /**
     * Filters the car icon pages by searchKey. A repeated non-empty key returns at once. An empty
     * key always runs and restores every page.
     */
    public final void filterCurrentAreaCars(String searchKey, boolean isReset) {
        if (!(TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(searchText))) {
            if (searchKey.equals(searchText)) {
                return;
            }
        }
        // searchText is updated before the null checks below, so it changes even when no icon map
        // exists.
        this.searchText = searchKey;
        CoreUtils.logDebug("dbg", android.os.b_2.f("filterCurrentAreaCars enter.searchKey=", searchKey));

        final SparseArray<List<CarIcon>> carmap = getCarIconMap();
        // With no icon map, the search field is cleared and nothing is filtered.
        if (carmap == null) {
            searchEditText.setText("");
            return;
        }
        if (adapterMap == null) {
            return;
        }
        if (TextUtils.isEmpty(searchKey)) {
            // 查询为空时，需要复原所有的
            for (int i = 0; i < adapterMap.size(); i++) {
                final int key = adapterMap.keyAt(i);
                // When "is_EV_server" is true, key 19 is left untouched during a restore.
                if (key == 19 && PreferenceStore.getInstance(mContext).getBoolean("is_EV_server", false)) {
                    continue;
                }
                // In heavy-duty modes with new energy on, tab 2 shows the list of key 19. The
                // continue also skips the key 19 and key 24 follow-up below.
                if (isNesEnergy && key == 2
                        && (GDApplication.isHeavyDutyMode || GDApplication.isHeavyDutyProMode)) {
                    CoreUtils.logDebug("dbg", "here serchkey is null.");
                    adapterMap.valueAt(i).filter(carmap.get(19), searchKey);
                    continue;
                } else if (key == 3 && adapterV3 != null) {
                    adapterMap.valueAt(i).filter(carmap.get(defaultTab), searchKey);
                } else if (key == 39 || key == 40 || key == 41 || key == 42 || key == 43) {
                    refreshNewEnergyTabs();
                } else if (key == 50 || key == 51 || key == 52 || key == 53 || key == 54 || key == 55 || key == 56 || key == 57) {
                    searchCars(getString(R.string.hd_new_name_manufacturer), adapterO);
                    searchCars(getString(R.string.hd_new_name_truck), heavyTruckAdapter);
                    searchCars(getString(R.string.hd_new_name_trailer), adapterT);
                    searchCars(getString(R.string.hd_new_name_bus), busAdapter);
                    searchCars(getString(R.string.hd_new_name_agricultural_vehicles), agriculturalAdapter);
                    searchCars(getString(R.string.hd_new_name_construction_vehicles), constructionAdapter);
                    searchCars(getString(R.string.hd_new_name_vessels), adapterS);
                } else if (adapter3 != null && key == 14 && flagK1 && !flagU && !isLocked) {
                    loadHeavyDutyList();
                } else {
                    adapterMap.valueAt(i).filter(carmap.get(key), searchKey);
                }
                // After a restore, key 24 refreshes its special tab. With flagK1 set, key 19
                // re-runs the click handler of whichever EV or BMS button is activated.
                if (key == 24) {
                    refreshSpecialTab();
                } else if (flagK1 && key == 19) {
                    CoreUtils.logDebug("dbg", "refreshBMSList enter.");
                    if (evButton != null && evButton.isActivated()) {
                        evButton.callOnClick();
                    }
                    if (bmsButton != null && bmsButton.isActivated()) {
                        bmsButton.callOnClick();
                    }
                }
            }

            // The bottom-right select button is recalculated only in special-car selection or
            // commonly-used mode.
            if (filterSpecialCars || commonlyMode) {

                // The page under key 20 gets its list from getCurrentTabList instead of the icon
                // map.
                final List<CarIcon> tabItems = tabViews.keyAt(getSelectedPageIndex()) == 20 ? getCurrentTabList() : carmap.get(tabViews.keyAt(getSelectedPageIndex()));
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (4 == tabViews.keyAt(getSelectedPageIndex()) && filterSpecialCars) {
                            int carSize = 0;
                            if (tabItems != null && !tabItems.isEmpty()) {
                                // count the car icons, leaving out demo and shortcut entries
                                for (int i = 0; i < tabItems.size(); i++) {
                                    // Demo (compared case-insensitively), ECUAID and the
                                    // commonly-used add/remove entries are not counted. The count
                                    // indexes the key 4 list by tabItems positions, so both lists
                                    // must have the same length and order.
                                    if (!"DEMO".equals(getCarIconMap().get(4).get(i).renteBexId.toUpperCase()) &&
                                            !"ECUAID".equals(getCarIconMap().get(4).get(i).renteBexId) && !"Commonly_used_add".equals(getCarIconMap().get(4).get(i).renteBexId)
                                            && !"Commonly_used_remove".equals(getCarIconMap().get(4).get(i).renteBexId)) {
                                        carSize++;
                                    }
                                }
                            }

                            if (selectedCars.size() != 0) {
                                // The checked state is read from item 1 when there is more than
                                // one item, otherwise from item 0.
                                if (tabItems.get((tabItems.size() > 1 ? 1 : 0)).checked) {
                                    // Every counted car is selected when carSize equals the
                                    // selection size. For example, 5 counted and 5 selected
                                    // switches the button to "unselect", checked; 5 counted and 3
                                    // selected switches it to "select", unchecked.
                                    if (carSize == selectedCars.size()) {
                                        ((BaseActivity) mContext).setBottomRightText(0, R.string.common_unselect);
                                        ((BaseActivity) mContext).setBottomRightChecked(0, true);
                                    } else {
                                        ((BaseActivity) mContext).setBottomRightText(0, R.string.common_select);
                                        ((BaseActivity) mContext).setBottomRightChecked(0, false);
                                    }
                                } else {
                                    ((BaseActivity) mContext).setBottomRightText(0, R.string.common_select);
                                    ((BaseActivity) mContext).setBottomRightChecked(0, false);
                                }
                                resetBottomRightEnable(0, true);
                            } else {
                                // With nothing selected and no cars, the button is disabled. With
                                // nothing selected but cars present, its enabled state is left as
                                // it was.
                                if (carSize == 0) {
                                    resetBottomRightEnable(0, false);
                                }
                            }

                        } else if (commonlyMode) {

                            if (tabItems != null && !tabItems.isEmpty()) {
                                if (tabItems.get((tabItems.size() > 1 ? 1 : 0)).checked) {
                                    ((BaseActivity) mContext).setBottomRightText(0, R.string.common_unselect);
                                    ((BaseActivity) mContext).setBottomRightChecked(0, true);
                                } else {
                                    ((BaseActivity) mContext).setBottomRightText(0, R.string.common_select);
                                    ((BaseActivity) mContext).setBottomRightChecked(0, false);
                                }
                                resetBottomRightEnable(0, true);
                            } else {
                                resetBottomRightEnable(0, false);
                            }

                            refreshBottomRightButton();
                        } else {
                            if (tabItems != null && tabItems.size() > 0) {
                                resetBottomRightEnable(0, true);
                            } else {
                                resetBottomRightEnable(0, false);
                            }
                        }
                    }
                });
            }

            // A restore never reaches refreshSearchKey.
            return;
        }

        // A non-empty key filters only the page currently shown in carViewPager.
        int currentPos = carViewPager.getCurrentItem();

        refreshSearchKey(currentPos, isReset);
        // The bottom-right button is not refreshed in simple UI mode.
        if (!AppUtils.isSimpleUiMode(mContext)) {
            refreshBottomRightButton();
        }
    }

    // marks every running search of the car icon pages as cancelled
    public final void cancelAllSearches() {
        // This only sets flags. It neither waits for the searches nor clears their results. Every
        // PageGridView field of this class is listed here, so a new one must be added too, or its
        // search will never be cancelled.
        if (adapterEngine != null) {
            adapterEngine.cancelled = true;
        }
        if (adapterTab4 != null) {
            adapterTab4.cancelled = true;
        }
        if (adapterChassis != null) {
            adapterChassis.cancelled = true;
        }
        if (adapterBody != null) {
            adapterBody.cancelled = true;
        }
        if (adapterElectrical != null) {
            adapterElectrical.cancelled = true;
        }
        if (adapterPage9 != null) {
            adapterPage9.cancelled = true;
        }
        if (adapterH3 != null) {
            adapterH3.cancelled = true;
        }
        if (adapterTab14 != null) {
            adapterTab14.cancelled = true;
        }
        if (adapterL3 != null) {
            adapterL3.cancelled = true;
        }
        if (adapterTab16 != null) {
            adapterTab16.cancelled = true;
        }
        if (adapterTab22 != null) {
            adapterTab22.cancelled = true;
        }
        if (adapterTab23 != null) {
            adapterTab23.cancelled = true;
        }
        if (batteryBoxAdapter != null) {
            batteryBoxAdapter.cancelled = true;
        }
        if (commercialAdapter != null) {
            commercialAdapter.cancelled = true;
        }

        if (adapterS3 != null) {
            adapterS3.cancelled = true;
        }

        if (adapterH != null) {
            adapterH.cancelled = true;
        }
        if (adapterK != null) {
            adapterK.cancelled = true;
        }
        if (adapterI != null) {
            adapterI.cancelled = true;
        }
        if (adapterL != null) {
            adapterL.cancelled = true;
        }
        if (adapterJ != null) {
            adapterJ.cancelled = true;
        }

        if (carAdapter != null) {
            carAdapter.cancelled = true;
        }
        if (adapterO != null) {
            adapterO.cancelled = true;
        }
        if (heavyTruckAdapter != null) {
            heavyTruckAdapter.cancelled = true;
        }
        if (agriculturalAdapter != null) {
            agriculturalAdapter.cancelled = true;
        }
        if (constructionAdapter != null) {
            constructionAdapter.cancelled = true;
        }
        if (adapterS != null) {
            adapterS.cancelled = true;
        }

        if (adapterT != null) {
            adapterT.cancelled = true;
        }
        if (busAdapter != null) {
            busAdapter.cancelled = true;
        }

        if (selectorR3 != null) {
            selectorR3.cancelled = true;
        }

        if (adapterV3 != null) {
            adapterV3.cancelled = true;
        }
        if (bmsAdapter != null) {
            bmsAdapter.cancelled = true;
        }


        if (adapter39 != null) {
            adapter39.cancelled = true;
        }
        if (adapter42 != null) {
            adapter42.cancelled = true;
        }
        if (adapter40 != null) {
            adapter40.cancelled = true;
        }
        if (adapter41 != null) {
            adapter41.cancelled = true;
        }
        if (adapter43 != null) {
            adapter43.cancelled = true;
        }
    }

}
