/*
 * Receives the loaded car-menu query and builds the paged car-selection screen from it. It stores
 * the result on the owner's fragment, then on the UI thread creates one page per top-level menu
 * entry. The page type comes from the entry's menu rule: rules up to 50 get a two-list page, 60
 * gets the shared multi-window view, and 61 gets a grid of pendingItems. An optional purchase tab
 * can follow. It then binds the pages to the ViewPager and tab strip and picks the starting tab.
 * All state it reads and writes lives in fields of owner.fragment, so those fields must already be
 * set up (contentView, searchEdit, tabNames and the SparseArrays).
 */
package com.renvenix.x431pro.activity.diagnose;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChannelSettings2;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ResourceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.widget.CarViewPager;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;

import caricon.CarIconGroupAdapter;
import app.cert.CarIconSection;
import common.ActivityUtils;
import app.dialog.LoadingDialog;
import common.DensityUtils;
import app.util2.CoreUtils;
import app.diagnose.ui2.CarMenuItemClickListener;
import app.diagnose.ui2.MenuSpanSizeLookup;
import menu.ScreenConfig;
import app.diagnose.ui2.ScreenConfigManager;
import menu.ToastHelper;
import app.device2.ThemeUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public final class DbCompletedListener implements CarIconFragmentForPublicMenu.CarMenuLoadListener {
    /**
     * Supplies the fragment that is populated, plus the column count and the car-type set read
     * while building pages.
     */
    public final CarMenuLoadCallback owner;

    public DbCompletedListener(CarMenuLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onLoadSuccess(final QueryCarMenuInfoByFunctionId menuInfo) {
        // Stored before the activity check, so the fragment keeps the result even when no UI can
        // be built.
        this.owner.fragment.menuInfo = menuInfo;
        CoreUtils.logDebugDefault("onDBCompleted - 加载完成，开始显示界面。");
        // With the fragment detached there is no activity to inflate into, so only the loading
        // dialog is closed.
        if (ActivityUtils.isNull(this.owner.fragment.getActivity())) {
            CoreUtils.logDebugDefault("onDBCompleted - 加载完成，getActivity()  null 。");
            LoadingDialog.dismissLoading(this.owner.fragment.mContext);
            return;
        }
        // All view work is done inside runOnUiThread, which runs at once if already on the UI
        // thread and otherwise posts the work to it.
        this.owner.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                int i;
                // An empty top-level menu list builds no pages; the loading dialog is closed and
                // the screen is left as it was.
                if (ActivityUtils.isEmptyList(DbCompletedListener.this.owner.fragment.menuInfo.getData().getAppFunctionMenuList())) {
                    CoreUtils.logDebugDefault("onDBCompleted - 加载完成，一级菜单  null 。dismiss 关闭");
                    LoadingDialog.dismissLoading(DbCompletedListener.this.owner.fragment.mContext);
                } else {
                    CarIconFragmentForPublicMenu carIconFragmentForPublicMenu = DbCompletedListener.this.owner.fragment;
                    carIconFragmentForPublicMenu.heavyTabStrip = (HeavydutyPagerSlidingTabStrip) carIconFragmentForPublicMenu.contentView.findViewById(R.id.heavyduty_tabs_caricon);
                    carIconFragmentForPublicMenu = DbCompletedListener.this.owner.fragment;
                    carIconFragmentForPublicMenu.emptyView = carIconFragmentForPublicMenu.contentView.findViewById(R.id.view_line);
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setUnderlineHeight(2);
                    carIconFragmentForPublicMenu = DbCompletedListener.this.owner.fragment;
                    // The indicator height of 6 dp is converted to pixels for the current screen
                    // density.
                    carIconFragmentForPublicMenu.heavyTabStrip.setIndicatorHeight(DensityUtils.dpToPx(6.0f, carIconFragmentForPublicMenu.getResources()));
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setIsdividerPaddingShow(false);
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setTextSize(20);
                    carIconFragmentForPublicMenu.heavyViewPager = (CarViewPager) carIconFragmentForPublicMenu.contentView.findViewById(R.id.heavyduty_viewPager);
                    CarIconFragmentForPublicMenu carIconFragmentForPublicMenu2 = DbCompletedListener.this.owner.fragment;
                    QueryCarMenuInfoByFunctionId queryCarMenuInfoByFunctionId = menuInfo;
                    // This column count becomes the span count of every GridLayoutManager created
                    // below.
                    int i2 = DbCompletedListener.this.owner.columnCount;
                    Set set = DbCompletedListener.this.owner.carTypes;
                    Objects.requireNonNull(carIconFragmentForPublicMenu2);
                    CoreUtils.logDebugDefault(android.os.LogTextHelper.concatInt("车型界面 getHeavydutyTabLists执行  - :", i2));
                    LayoutInflater from = carIconFragmentForPublicMenu2.getActivity().getLayoutInflater();
                    SparseArray<View> sparseArray = new SparseArray<>();
                    // Created only when missing, so an existing iconAdapters map survives a
                    // rebuild.
                    if (ActivityUtils.isNull(carIconFragmentForPublicMenu2.iconAdapters)) {
                        carIconFragmentForPublicMenu2.iconAdapters = new SparseArray<>();
                    }
                    // Cleared so that a repeated load does not append to old data; styleList index
                    // i must match page i, because styleList.get(0) is read later.
                    carIconFragmentForPublicMenu2.styleList.clear();
                    carIconFragmentForPublicMenu2.tabMenuAdapters.clear();
                    // One page per top-level menu entry, built according to its menu rule
                    for (i = 0; i < queryCarMenuInfoByFunctionId.getData().getAppFunctionMenuList().size(); i++) {
                        // The menu rule decides which kind of page entry i gets; rules 51 to 59
                        // and above 61 put no page at index i.
                        int menuRule = ((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getMenuRule();
                        // defaultIndex ends up as the last entry whose menuType text equals
                        // targetModel (for example targetModel 3 matches "3"). It is not reset
                        // here, so it keeps any earlier value when nothing matches.
                        if (!ActivityUtils.isEmpty(((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getMenuType()) && ((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getMenuType().equals("" + carIconFragmentForPublicMenu2.targetModel)) {
                            carIconFragmentForPublicMenu2.defaultIndex = i;
                        }
                        carIconFragmentForPublicMenu2.styleList.add(Integer.valueOf(menuRule));
                        // Every rule up to 50 uses the same layout: a second-level menu list plus
                        // a software grid.
                        if (menuRule <= 50) {
                            carIconFragmentForPublicMenu2.tabArea = from.inflate(R.layout.item_diagnose_car_viewpage_hdpro, null);
                            carIconFragmentForPublicMenu2.menuRecyclerView = (RecyclerView) carIconFragmentForPublicMenu2.tabArea.findViewById(R.id.rv_car_second_menus);
                            carIconFragmentForPublicMenu2.softRecyclerView = (RecyclerView) carIconFragmentForPublicMenu2.tabArea.findViewById(R.id.rv_car_single);
                            // Rule 2 shows only the second-level menu list; 8 is View.GONE.
                            if (menuRule == 2) {
                                carIconFragmentForPublicMenu2.softRecyclerView.setVisibility(8);
                            }
                            // Keyed by page index, so later code can reach the lists of page i.
                            carIconFragmentForPublicMenu2.menuListViews.put(i, carIconFragmentForPublicMenu2.menuRecyclerView);
                            carIconFragmentForPublicMenu2.softListViews.put(i, carIconFragmentForPublicMenu2.softRecyclerView);
                            // Rule 1 gets the item_traditional_diagnosis row layout; all other
                            // rules up to 50 get the _2 variant.
                            final PublicMenuAdapter publicMenuAdapter = new PublicMenuAdapter(menuRule == 1 ? R.layout.item_traditional_diagnosis : R.layout.item_traditional_diagnosis_2, ((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getSecondMenuListDTO(), carIconFragmentForPublicMenu2.getActivity(), menuRule);
                            if (AppUtils.isMenuCacheEnabled(carIconFragmentForPublicMenu2.mContext)) {
                                // Keyed by menu name, so two entries with the same name leave only
                                // the later adapter in the cache.
                                carIconFragmentForPublicMenu2.tabMenuAdapters.put(((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getMenuName(), publicMenuAdapter);
                            }
                            // 10 dp in pixels, used as the margin or padding of the menu list.
                            int margin = (int) NetworkUtils.dpToPx(10.0f, carIconFragmentForPublicMenu2.mContext);
                            int screenWidth;
                            // Rule 1 turns the menu list into a vertical sidebar one seventh of
                            // the screen wide (a 1400 px wide screen gives 200 px). Other rules
                            // lay it out as a grid with the configured column count.
                            if (menuRule == 1) {
                                screenWidth = carIconFragmentForPublicMenu2.getContext().getResources().getDisplayMetrics().widthPixels;
                                carIconFragmentForPublicMenu2.menuRecyclerView.setBackgroundColor(carIconFragmentForPublicMenu2.getResources().getColor(R.color.background_left_tab));
                                ResourceUtils.setViewSize(carIconFragmentForPublicMenu2.menuRecyclerView, screenWidth / 7, 0);
                                carIconFragmentForPublicMenu2.menuRecyclerView.setPadding(0, 0, 0, 0);
                                // The cast requires the list's parent in the inflated layout to
                                // supply MarginLayoutParams.
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) carIconFragmentForPublicMenu2.menuRecyclerView.getLayoutParams();
                                marginLayoutParams.topMargin = margin;
                                marginLayoutParams.bottomMargin = margin;
                                carIconFragmentForPublicMenu2.menuRecyclerView.setLayoutParams(marginLayoutParams);
                                carIconFragmentForPublicMenu2.menuRecyclerView.setLayoutManager(new LinearLayoutManager(carIconFragmentForPublicMenu2.mContext, 1, false));
                                carIconFragmentForPublicMenu2.menuRecyclerView.addItemDecoration(new DividerItemDecoration(carIconFragmentForPublicMenu2.mContext, DividerItemDecoration.VERTICAL));
                            } else {
                                carIconFragmentForPublicMenu2.menuRecyclerView.setPadding(0, margin, margin, 0);
                                carIconFragmentForPublicMenu2.menuRecyclerView.setLayoutManager(new GridLayoutManager(carIconFragmentForPublicMenu2.mContext, i2));
                            }
                            carIconFragmentForPublicMenu2.menuRecyclerView.setAdapter(publicMenuAdapter);
                            // arrayList holds the full software list of the current selection, and
                            // arrayList2 holds the filtered list shown in the grid. The same two
                            // instances go to every listener below, so they all work on shared
                            // lists.
                            final ArrayList arrayList = new ArrayList<>();
                            final ArrayList arrayList2 = new ArrayList<>();
                            String str = GDApplication.enableFavorites;
                            PublicCarMenuAdapter publicCarMenuAdapter = new PublicCarMenuAdapter(arrayList2, carIconFragmentForPublicMenu2.mContext, true);
                            carIconFragmentForPublicMenu2.softRecyclerView.setLayoutManager(new GridLayoutManager(carIconFragmentForPublicMenu2.mContext, i2));
                            carIconFragmentForPublicMenu2.softRecyclerView.setAdapter(publicCarMenuAdapter);
                            // Span sizes are looked up against the displayed list arrayList2.
                            publicCarMenuAdapter.setSpanSizeLookup(new MenuSpanSizeLookup(carIconFragmentForPublicMenu2, arrayList2));
                            // An entry without second-level menus shows its own velreVoList
                            // directly and hides the menu list. A null or empty list goes straight
                            // to the adapter; otherwise the list is copied and filtered by the
                            // current search text, and the result arrives through
                            // PublicMenuDataCallback.
                            if (ActivityUtils.isEmptyList(queryCarMenuInfoByFunctionId.getData().getAppFunctionMenuList().get(i).getSecondMenuListDTO()) || ((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getSecondMenuListDTO().size() == 0) {
                                if (((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getVelreVoList() == null || ((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getVelreVoList().size() == 0) {
                                    publicCarMenuAdapter.setNewData(((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getVelreVoList());
                                } else {
                                    arrayList.addAll(((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getVelreVoList());
                                    carIconFragmentForPublicMenu2.searchSoftList(queryCarMenuInfoByFunctionId.getData().getAppFunctionMenuList().get(i).getVelreVoList(), carIconFragmentForPublicMenu2.searchEdit.getText().toString(), new PublicMenuDataCallback(carIconFragmentForPublicMenu2, arrayList2, publicCarMenuAdapter));
                                }
                                CoreUtils.logDebugDefault("二级菜单 - GONE");
                                carIconFragmentForPublicMenu2.menuRecyclerView.setVisibility(8);
                            } else {
                                // With second-level menus, the first sub-menu is marked checked
                                // and its software list is loaded. That list must be non-null,
                                // because addAll throws on null.
                                arrayList.addAll(((AppFunctionMenuListBean) android.os.GeneralHelper.getMenuItem(queryCarMenuInfoByFunctionId, i)).getSecondMenuListDTO().get(0).getVelreVoList());
                                queryCarMenuInfoByFunctionId.getData().getAppFunctionMenuList().get(i).getSecondMenuListDTO().get(0).setChecked(true);
                                carIconFragmentForPublicMenu2.searchSoftList(queryCarMenuInfoByFunctionId.getData().getAppFunctionMenuList().get(i).getSecondMenuListDTO().get(0).getVelreVoList(), carIconFragmentForPublicMenu2.searchEdit.getText().toString(), new PublicMenuDataCallback(carIconFragmentForPublicMenu2, arrayList2, publicCarMenuAdapter));
                                carIconFragmentForPublicMenu2.menuRecyclerView.setVisibility(0);
                            }
                            // Menu clicks, software long clicks and software clicks each get
                            // handlers that share this page's lists and adapters.
                            publicMenuAdapter.setOnItemClickListener(new DeviceChoiceDialog(carIconFragmentForPublicMenu2, menuRule, queryCarMenuInfoByFunctionId, i, publicMenuAdapter, arrayList, publicCarMenuAdapter, arrayList2));
                            publicCarMenuAdapter.setOnItemLongClickListener(new ReportFragment(carIconFragmentForPublicMenu2, arrayList2, arrayList, queryCarMenuInfoByFunctionId, publicCarMenuAdapter));
                            publicCarMenuAdapter.setOnItemClickListener(new CarMenuItemClickListener(carIconFragmentForPublicMenu2, arrayList2, publicMenuAdapter, publicCarMenuAdapter));
                            // Each page adds its own text watcher to the single searchEdit, so one
                            // edit reaches the lists of every page. serialChannel keeps only the
                            // watcher of the last page built.
                            carIconFragmentForPublicMenu2.serialChannel = new ChannelSettings2(new SearchTextCallback(carIconFragmentForPublicMenu2, arrayList, arrayList2, publicCarMenuAdapter));
                            carIconFragmentForPublicMenu2.searchEdit.addTextChangedListener(carIconFragmentForPublicMenu2.serialChannel);
                            // Page view and software adapter are both stored under the same index
                            // i.
                            sparseArray.put(i, carIconFragmentForPublicMenu2.tabArea);
                            carIconFragmentForPublicMenu2.carMenuAdapters.put(i, publicCarMenuAdapter);
                        } else if (menuRule == 60) {
                            // The multi-window view is built only once and then reused by later
                            // loads.
                            if (carIconFragmentForPublicMenu2.multiWindowView == null) {
                                ScreenConfig screenConfig = ScreenConfigManager.getInstance();
                                // The screen-config singleton is updated before createWindowView,
                                // so the view reflects the fragment's current window state.
                                screenConfig.isMultiWindow = carIconFragmentForPublicMenu2.isMultiWindow;
                                screenConfig.windowPercent = carIconFragmentForPublicMenu2.windowPercent;
                                carIconFragmentForPublicMenu2.multiWindowView = ScreenConfigManager.getInstance().createWindowView(carIconFragmentForPublicMenu2.getActivity());
                                if (carIconFragmentForPublicMenu2.isMultiWindow) {
                                    // When already in multi-window mode, the current percentage is
                                    // applied once at creation.
                                    carIconFragmentForPublicMenu2.onMultiWindowChange(carIconFragmentForPublicMenu2.windowPercent, carIconFragmentForPublicMenu2.windowPercent);
                                }
                            }
                            sparseArray.put(i, carIconFragmentForPublicMenu2.multiWindowView);
                        } else if (menuRule == 61) {
                            // Rule 61 creates a fresh CarIconSection on every load; its page hides
                            // the menu list and shows pendingItems in a grid.
                            carIconFragmentForPublicMenu2.carIconSection = new CarIconSection(carIconFragmentForPublicMenu2.mContext, carIconFragmentForPublicMenu2.currentSerialNo, carIconFragmentForPublicMenu2);
                            carIconFragmentForPublicMenu2.loadingView = from.inflate(R.layout.item_diagnose_car_viewpage_hdpro, null);
                            carIconFragmentForPublicMenu2.loadingView.findViewById(R.id.rv_car_second_menus).setVisibility(8);
                            carIconFragmentForPublicMenu2.subMenuRecyclerView = (RecyclerView) carIconFragmentForPublicMenu2.loadingView.findViewById(R.id.rv_car_single);
                            carIconFragmentForPublicMenu2.subMenuRecyclerView.setVisibility(0);
                            // The same pendingItems list is passed to the constructor and to
                            // setNewData.
                            BaseQuickAdapter publicCarMenuAdapter2 = new PublicCarMenuAdapter(carIconFragmentForPublicMenu2.pendingItems, carIconFragmentForPublicMenu2.mContext, true);
                            publicCarMenuAdapter2.setNewData(carIconFragmentForPublicMenu2.pendingItems);
                            carIconFragmentForPublicMenu2.subMenuRecyclerView.setLayoutManager(new GridLayoutManager(carIconFragmentForPublicMenu2.mContext, i2));
                            carIconFragmentForPublicMenu2.subMenuRecyclerView.setAdapter(publicCarMenuAdapter2);
                            sparseArray.put(i, carIconFragmentForPublicMenu2.loadingView);
                            ((SparseArray) carIconFragmentForPublicMenu2.carMenuAdapters).put(i, publicCarMenuAdapter2);
                            publicCarMenuAdapter2.setOnItemClickListener(new ToastHelper(carIconFragmentForPublicMenu2));
                        }
                    }
                    // Extra purchase tab appended after the menu pages
                    if ("traditional_diagnosis".equalsIgnoreCase(carIconFragmentForPublicMenu2.functionCode)) {
                        if (set != null && set.contains(Integer.valueOf(37)) && !carIconFragmentForPublicMenu2.isRemoteMode && !carIconFragmentForPublicMenu2.isObveViaSelect && StringUtils.isValid(carIconFragmentForPublicMenu2.purchaseInfo)) {
                            // The new key is the current page count; pages at keys 0 to 2 give key
                            // 3. An empty View stands as the page, and tab clicks go to
                            // purchaseClickListener.
                            i = sparseArray.size();
                            sparseArray.put(i, new View(carIconFragmentForPublicMenu2.getActivity()));
                            carIconFragmentForPublicMenu2.tabNames.add(carIconFragmentForPublicMenu2.getString(R.string.purchase));
                            carIconFragmentForPublicMenu2.heavyTabStrip.setOnSpecialTabClickLintener(carIconFragmentForPublicMenu2.purchaseClickListener);
                        }
                    }
                    // The whole page map is replaced; the pager total below is its size.
                    carIconFragmentForPublicMenu2.tabViewsBackup = sparseArray;
                    DbCompletedListener.this.owner.fragment.heavyViewPager.setViewPagerTotal(DbCompletedListener.this.owner.fragment.tabViewsBackup.size());
                    DbCompletedListener.this.owner.fragment.contentLayout = (LinearLayout) DbCompletedListener.this.owner.fragment.contentView.findViewById(R.id.heavyduty_diagnose_head);
                    DbCompletedListener.this.owner.fragment.contentLayout.setVisibility(0);
                    String str2 = GDApplication.enableFavorites;
                    // The theme colour text is prefixed with "#" for Color.parseColor, which
                    // throws IllegalArgumentException on malformed text.
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setIndicatorColor(Color.parseColor(android.os.StringBuilderHelper.newBuilder("#").append(UrlFormatter.getColorText(DbCompletedListener.this.owner.fragment.mContext, ThemeUtils.getThemeColor(DbCompletedListener.this.owner.fragment.mContext))).toString()));
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setBackgroundColor(ContextCompat.getColor(DbCompletedListener.this.owner.fragment.mContext, com.calleza.cybersdk.R.color.white));
                    DbCompletedListener.this.owner.fragment.contentLayout.setBackgroundColor(ContextCompat.getColor(DbCompletedListener.this.owner.fragment.mContext, com.calleza.cybersdk.R.color.white));
                    DbCompletedListener.this.owner.fragment.getActivity();
                    // The adapter pairs pages from tabViewsBackup with titles from tabNames, so
                    // both must line up by index.
                    DbCompletedListener.this.owner.fragment.groupAdapter = new CarIconGroupAdapter(DbCompletedListener.this.owner.fragment.tabViewsBackup, DbCompletedListener.this.owner.fragment.tabNames);
                    // With zero or one tab, the header row and divider line are hidden.
                    if (ActivityUtils.isEmptyList(DbCompletedListener.this.owner.fragment.tabNames) || DbCompletedListener.this.owner.fragment.tabNames.size() == 1) {
                        DbCompletedListener.this.owner.fragment.contentLayout.setVisibility(8);
                        DbCompletedListener.this.owner.fragment.emptyView.setVisibility(8);
                    }
                    // With exactly one tab, the search field loses focus and its visibility
                    // follows isSearchHidden for the first page's rule. A failure, such as an
                    // empty styleList, is only logged.
                    if (!ActivityUtils.isEmptyList(DbCompletedListener.this.owner.fragment.tabNames) && DbCompletedListener.this.owner.fragment.tabNames.size() == 1 && DbCompletedListener.this.owner.fragment.searchEdit != null) {
                        DbCompletedListener.this.owner.fragment.searchEdit.clearFocus();
                        DbCompletedListener.this.owner.fragment.searchEdit.setFocusable(false);
                        try {
                            if (DbCompletedListener.this.owner.fragment.isSearchHidden(DbCompletedListener.this.owner.fragment.styleList.get(0), 0)) {
                                DbCompletedListener.this.owner.fragment.searchEdit.setVisibility(8);
                            } else {
                                DbCompletedListener.this.owner.fragment.searchEdit.setVisibility(0);
                            }
                        } catch (Exception e) {
                            CoreUtils.logError(android.os.StringBuilderHelper.newBuilder("设置隐藏显示styleList错误，ViewPager onPageSelected：styleList.size()").append(DbCompletedListener.this.owner.fragment.styleList.size()).append(",position：").append(0).toString());
                        }
                    }
                    // The adapter is attached before setViewPager, so the tab strip reads the
                    // finished pages.
                    DbCompletedListener.this.owner.fragment.heavyViewPager.setAdapter(DbCompletedListener.this.owner.fragment.groupAdapter);
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setViewPager(DbCompletedListener.this.owner.fragment.heavyViewPager);
                    DbCompletedListener.this.owner.fragment.heavyTabStrip.setOnPageChangeListener(DbCompletedListener.this.owner.fragment.pageChangeListener);
                    // Starting tab order: a saved non-zero currentTabIndex first, else
                    // defaultIndex when both targetModel and defaultIndex are set, else the first
                    // tab. An exception while restoring the saved index falls back to tab 0.
                    if (DbCompletedListener.this.owner.fragment.currentTabIndex != 0) {
                        try {
                            DbCompletedListener.this.owner.fragment.heavyViewPager.setCurrentItem(DbCompletedListener.this.owner.fragment.currentTabIndex);
                            DbCompletedListener.this.owner.fragment.heavyTabStrip.setSelectedTab(DbCompletedListener.this.owner.fragment.currentTabIndex);
                        } catch (Exception e2) {
                            DbCompletedListener.this.owner.fragment.heavyViewPager.setCurrentItem(0);
                            DbCompletedListener.this.owner.fragment.heavyTabStrip.setSelectedTab(0);
                        }
                    } else if (DbCompletedListener.this.owner.fragment.targetModel != -1 && DbCompletedListener.this.owner.fragment.defaultIndex != -1) {
                        DbCompletedListener.this.owner.fragment.heavyViewPager.setCurrentItem(DbCompletedListener.this.owner.fragment.defaultIndex);
                        DbCompletedListener.this.owner.fragment.heavyTabStrip.setSelectedTab(DbCompletedListener.this.owner.fragment.defaultIndex);
                    } else {
                        DbCompletedListener.this.owner.fragment.heavyViewPager.setCurrentItem(0);
                        DbCompletedListener.this.owner.fragment.heavyTabStrip.setSelectedTab(0);
                    }
                    // Refreshes the pager after the starting tab has been chosen.
                    DbCompletedListener.this.owner.fragment.groupAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Nothing is done on load completion; all work happens in onLoadSuccess.
     */
    @Override
    public final void onLoadComplete() {
    }
}
