package com.renvenix.x431pro.activity.diagnose;

import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.bean.CarIcon;
import caricon.CarIconFilter;
import caricon.CarIconFilterAdapter;
import caricon.CarIconHelper;
import caricon.CarIconManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import dialog.MessageDialog;
import event.EventListener;
import app.diag.DiagnoseFlowManager;
import iconbase.CarIconAdapterBase;
import iconbase.CarIconListener;
import app.keyboard.DeviceInfoFragment;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import app.net.HomeItem;
import app.net.ProgressHelper;
import prefs.PreferenceStore;
import app.cert.AreaRecord;
import app.cert.CarIconSection;
import result.ActivityResultHandler;
import app.rentebex.SoftDatabase;
import app.speech.AudioVolumeHelper;
import app.diagnose.ui2.OnlineUpdater;
import app.util2.CoreUtils;

/**
 * This fragment shows the car software icons as tabbed pages and rebuilds them each time the icon
 * manager delivers a result.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    /**
     * These static holders are shared by every instance. Primary receives the results loaded in
     * commonly used mode, and secondary those loaded in collect or locked mode.
     */
    public static boolean sInitialized;
    public static SparseArray<List<CarIcon>> sTabItemsPrimary;
    public static SparseArray<List<CarIcon>> sTabItemsSecondary;
    public View carPageView;
    public CarIconHelper iconHelper;
    public CarIconFilter iconFilter;
    public IconButton allButton;
    public View headerView;
    public PageGridView bodyAdapter;
    public PageGridView bmsAdapter;
    public View bottomBar;
    public PageGridView businessAdapter;
    public boolean packageAreaApplied;
    public View searchBoxLayout;
    public ProgressHelper dataHelper;
    public View tabLayoutView;
    public HomePagePresenter iconAdapter;
    public PageGridView zeroCarAdapter;
    public LoadingDialog2 progressDialog;
    public boolean iconsLoaded;
    public boolean remoteMode;
    public boolean loadingIcons;
    public View mainContentView;
    public PageGridView comfortAdapter;
    public boolean playbackMode;
    public AreaRecord diagnoseController;
    public RecyclerView recyclerView;
    public boolean viewCreated;
    public AdapterView<?> itemAdapterView;
    public LinearLayout tabBarLayout;
    public String title;
    public RefreshHandler refreshHandler;
    public SparseArray<CarIconAdapterBase> adapterMap;
    public View footerView;
    public TextView titleText;
    public MyViewPager carViewPager;
    public boolean isEditing;
    public PageGridView engineAdapter;
    public MyViewPager secondPager;
    public CarIcon selectedCarIcon;
    public MyViewPager thirdPager;
    public CarIconSection carIconSection;
    public PageGridView commonAdapter;
    public MyViewPager fourthPager;
    public MyViewPager fifthPager;
    public String serialNo;
    public PageGridView immoAdapter;
    public boolean needRebuildTabs;
    public String carSerialNo;
    public GridView engineGridView;
    public String heavydutySerialNo;
    public boolean keepTitleMenu;
    public MessageDialog activeDialog;
    public SparseArray<List<CarIcon>> carListsByType;
    public PageGridView energyAdapter;
    public boolean useImmoList;
    public GridView busGridView;
    public PageGridView storeAdapter;
    public CarIconFilterAdapter pagerAdapter;
    public SoftDatabase carDataManager;
    public ClearEditText searchEditText;
    public PageGridView specialAdapter;
    public PageGridView localAdapter;
    public GridView truckGridView;
    public CarIconAdapter3 diagnosticAdapter;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public RelativeLayout bottomLayout;
    public CarIconAdapter3 extraDiagnosticAdapter;
    public boolean isFirstLoad = true;
    public OnlineUpdater onlineUpdater = null;
    /**
     * The value -1 means no item is selected.
     */
    public int selectedIndex = -1;
    public Handler handler = new Handler();
    public String searchText = "";
    public boolean editMode = false;
    public boolean commonlyMode = false;
    public boolean filterSpecialCars = false;
    public boolean collectMode = false;
    public boolean isLocked = false;
    public boolean skipImmoList = false;
    public boolean searchMode = false;
    public boolean isNewEnergy = false;
    public HomeItem currentCar = null;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> tabViews = null;
    public boolean isDiagnosing = true;
    public AreaUpdater.UpdateListener areaUpdateListener = new AreaUpdater.UpdateListener() {
        @Override
        public final void onUpdate(int type) {
            // Type 0 switches the selected icon between select mode 0 and 1 and refilters for the
            // current mode. Type 1 opens the item menu. Any other type is ignored.
            if (type == 0) {
                int diagAreaSecond = PreferenceStore.getInstance(getActivity()).getMode();
                if (selectedCarIcon.getSelectMode() == 0) {
                    selectedCarIcon.selectMode = 1;
                    // In mode 0 both directions call applyMelteTia(true). Only modes 1 and 2 act
                    // differently: they refresh the tab 2 area list when switching to 1 and filter
                    // with false when switching back.
                    if (diagAreaSecond == 0) {
                        applyMelteTia(true);
                    } else if (diagAreaSecond == 1 || diagAreaSecond == 2) {
                        AreaUpdater.refreshAreaList(getCarLists().get(2));
                    }
                } else {
                    selectedCarIcon.selectMode = 0;
                    if (diagAreaSecond == 0) {
                        applyMelteTia(true);
                    } else if (diagAreaSecond == 1 || diagAreaSecond == 2) {
                        applyMelteTia(false);
                    }
                }
                // Leaving the toggle also leaves search: the text is cleared, the search box is
                // hidden and the tab bar is shown again.
                if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
                    searchEditText.setText("");
                }
                if (bottomLayout != null && tabBarLayout != null) {
                    bottomLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
                    bottomLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                    bottomLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                    tabBarLayout.setVisibility(View.VISIBLE);
                }
                // The changed select mode is written back before the grid is redrawn.
                carDataManager.refreshCarIcon(selectedCarIcon);
                if (diagnosticAdapter != null) {
                    diagnosticAdapter.notifyDataSetChanged();
                }
            } else if (type == 1) {
                showItemMenu(selectedCarIcon, 0, true);
            }
        }
    };
    /**
     * Key 2 is also the fallback tab when the current area has no page.
     */
    public int defaultTab = 2;
    public CarIconManager.IconListener iconListener = new CarIconManager.IconListener() {
        // synchronized covers only building the subscription. onNext below runs later on the main
        // thread, outside this lock.
        @Override
        public synchronized void onResult(SparseArray<List<CarIcon>> iconLists) {

            // The font is loaded on an io thread and only when the network is available. onNext
            // always fires once, so the UI work below runs with or without the font.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        GDApplication.customTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(String o) {

                            // The loading spinner is dismissed and iconsLoaded is set before the
                            // isAdded check, so a detached fragment still clears them.
                            LoadingDialog.dismissLoading(mContext);
                            iconsLoaded = true;
                            if (!isAdded()) {
                                return;
                            }

                            if (AppUtils.isCarIconAvailable(mContext)) {
                                CarIconManager mgr = CarIconManager.getInstance(mContext);
                                // The shared list is created on first use, so carListsByType is
                                // never null after this point.
                                if (mgr.immIconLists == null) {
                                    mgr.immIconLists = new SparseArray<List<CarIcon>>();
                                }
                                carListsByType = mgr.immIconLists;
                                if (carListsByType != null && carListsByType.size() != 0) {
                                    useImmoList = false;
                                } else if (!skipImmoList && AppUtils.isImmoSupported(mContext)) {
                                    useImmoList = true;
                                    String[] display = CarIconManager.getInstance(mContext).context.getResources()
                                            .getStringArray(R.array.immo_list);
                                    SparseArray<List<CarIcon>> iconLists1 = new SparseArray<List<CarIcon>>();
                                    List<CarIcon> items = new ArrayList<CarIcon>();
                                    for (int i = 0; i < display.length; i++) {
                                        CarIcon item = new CarIcon();
                                        item.code = "";
                                        item.displayName = display[i];
                                        item.englishName = display[i];
                                        item.selected = Boolean.TRUE;
                                        items.add(item);
                                    }
                                    iconLists1.put(2, items);
                                    carListsByType = iconLists1;
                                }
                            }

                            // A null result only closes the dialog. The code still goes on to
                            // rebuild pages from the lists already held.
                            if (null == iconLists) {
                                progressDialog.dismiss();
                            } else {
                                if (AppUtils.isSpecialIconAvailable(mContext)) {
                                    Context context = mContext;
                                    List<CarIcon> carIcons = iconLists.get(2);
                                    if (carIcons != null) {
                                        boolean flag = false;
                                        CarIcon carIcon = null;
                                        // Every entry whose code matches ignoring case is taken
                                        // out of tab 2, and the last one matched is kept as the
                                        // template for the two entries added below.
                                        for (int i = 0; i < carIcons.size(); i++) {
                                            if (carIcons.get(i).code.equalsIgnoreCase("JACCARZY")) {
                                                carIcon = carIcons.get(i);
                                                carIcons.remove(carIcons.get(i));
                                                flag = true;
                                            }
                                        }
                                        // The two derived entries copy every data field of the
                                        // removed icon and differ only in icon name and display
                                        // strings. Both share its key and code, so anything keyed
                                        // on code sees them as the same software.
                                        if (flag) {
                                            if (null != carIcon) {
                                                CarIcon sihao = new CarIcon();
                                                sihao.iconName = "icon_sihao";
                                                sihao.displayName = context.getString(R.string.SIHAO);
                                                sihao.chineseName = context.getString(R.string.SIHAO_zh);
                                                sihao.englishName = context.getString(R.string.SIHAO);
                                                sihao.key = carIcon.key;
                                                sihao.code = carIcon.code;
                                                sihao.type = carIcon.type;
                                                sihao.level = carIcon.level;
                                                sihao.subType = carIcon.subType;
                                                sihao.config = carIcon.config;
                                                sihao.selected = carIcon.selected;
                                                sihao.extra = carIcon.extra;
                                                sihao.price = carIcon.price;
                                                sihao.serial = carIcon.serial;
                                                sihao.cart = carIcon.cart;
                                                sihao.vin = carIcon.vin;

                                                carIcons.add(sihao);

                                                CarIcon refine = new CarIcon();
                                                refine.iconName = "icon_refine";
                                                refine.displayName = context.getString(R.string.REFINE);
                                                refine.chineseName = context.getString(R.string.REFINE_zh);
                                                refine.englishName = context.getString(R.string.REFINE);
                                                refine.key = carIcon.key;
                                                refine.code = carIcon.code;
                                                refine.type = carIcon.type;
                                                refine.level = carIcon.level;
                                                refine.subType = carIcon.subType;
                                                refine.config = carIcon.config;
                                                refine.selected = carIcon.selected;
                                                refine.extra = carIcon.extra;
                                                refine.price = carIcon.price;
                                                refine.serial = carIcon.serial;
                                                refine.cart = carIcon.cart;
                                                refine.vin = carIcon.vin;

                                                carIcons.add(refine);
                                            }
                                        }
                                    }
                                }

                                // Only one holder receives the result. commonlyMode takes
                                // precedence over collect or locked mode, and all other cases go
                                // to MainActivity.
                                if (commonlyMode) {
                                    sTabItemsPrimary = iconLists;
                                } else if (collectMode || isLocked) {
                                    sTabItemsSecondary = iconLists;
                                } else {
                                    MainActivity.carIconLists = iconLists;
                                }
                            }

                            if (collectMode || isLocked) {
                                // The size check of at least two makes the two removals below
                                // safe. Both remove index 0, so together they drop the first two
                                // entries whenever the first one is the add placeholder.
                                if (getCarLists() != null && getCarLists().get(4) != null && getCarLists().get(4).size() >= 2) {
                                    if (getCarLists().get(4).get(0).code.equals("Commonly_used_add")) {
                                        getCarLists().get(4).remove(0);
                                        getCarLists().get(4).remove(0);
                                    }
                                }
                            }

                            removeHiddenSofts();
                            loadingIcons = false;
                            Set<Integer> visibleKeys = getIndexSet();
                            // tabViews is cleared before it is refilled below, so pages from a
                            // previous load do not survive when the set of visible keys shrinks.
                            tabViews.clear();
                            if (GDApplication.isAdas1 && getCarLists().get(4) != null && getCarLists().get(4).size() > 0) {
                                AreaRecord record = diagnoseController;
                                // With ADAS and an area record whose four codes are all zero, each
                                // icon in tab 4 has its count reset to 0 and saved before the tab
                                // is emptied. The persisted counts are cleared as well as the list
                                // in memory.
                                if (record != null && record.areaCode == 0 && record.brandCode == 0 && record.modelCode == 0 && record.yearCode == 0) {
                                    List<CarIcon> carIcons = getCarLists().get(4);
                                    for (int i = 0; i < carIcons.size(); i++) {
                                        carIcons.get(i).count = 0;
                                        carDataManager.saveCarIcon(carIcons.get(i), carIcons.get(i).serial, false);
                                    }

                                    getCarLists().put(4, new ArrayList<CarIcon>());
                                }
                            }
                            SparseArray<View> pageViews;
                            if (android.os.h_2.t(searchEditText)) {
                                pageViews = buildPageViews(visibleKeys, getCarLists(), true, false);
                            } else {
                                if (AppUtils.isLargeScreen(mContext) || GDApplication.isEuroMini || GDApplication.enableCarIconWide) {
                                    if (!keepTitleMenu) {
                                        resetRightTitleMenuVisible(false);
                                    }
                                }

                                pageViews = buildPageViews(visibleKeys, getCarLists(), false, false);
                                // indexOfKey returns a negative number when the key is absent. The
                                // fallback order is the current area's tab, then the tab with key
                                // 2, then position 0, so the result is always a valid position
                                // when pages exist.
                                int position = pageViews.indexOfKey(CarIconManager.getInstance(getActivity()).getAreaKey(getCurrentAreaKey()));
                                if (position < 0) {
                                    position = pageViews.indexOfKey(2);
                                }
                                if (position < 0) {
                                    position = 0;
                                }
                                refreshSearchKey(position, false);
                            }

                            for (int i = 0; i < pageViews.size(); i++) {
                                int pageKey = pageViews.keyAt(i);
                                tabViews.put(pageKey, pageViews.valueAt(i));
                            }

                            // Tabs are rebuilt in the commonly used, collect and locked modes, on
                            // special device models, and when explicitly requested. Otherwise the
                            // existing adapter only gets notified below.
                            boolean shouldRebuildTabs = needRebuildTabs || commonlyMode || collectMode || isLocked || DeviceModelUtils.isSpecialModel();

                            if (shouldRebuildTabs) {
                                if (commonlyMode) {
                                    tabStrip.setTabPaddingLeftRight(50);
                                    tabStrip.setShouldExpand(false);
                                    refreshBottomRightButton();
                                }
                                // The flag is cleared here, so later loads reuse the existing
                                // adapter unless a mode or the device model forces another
                                // rebuild.
                                needRebuildTabs = false;
                                // The selected index is read before the new adapter is attached,
                                // so the pager returns to the same page after the rebuild.
                                int index = getSelectedPageIndex();
                                pagerAdapter = new CarIconFilterAdapter(tabViews, getActivity());
                                carViewPager.setAdapter(pagerAdapter);
                                tabStrip.setViewPager(carViewPager);
                                tabStrip.setOnPageChangeListener(mainPageListener);
                                carViewPager.setCurrentItem(index);
                                if (GDApplication.isThrottle) {
                                    tabStrip.setSameWidth(true);
                                }
                            }
                            // While nothing has been loaded yet the dialog stays up until the network is ready
                            if ((null == engineAdapter || null == engineAdapter.items)
                                    && android.os.h_2.t(searchEditText)
                                    && (!AppUtils.isCompactScreen(mContext) || (null == diagnosticAdapter || null == diagnosticAdapter.items))
                                    && !commonlyMode && !filterSpecialCars && !collectMode && !isLocked
                                    && (null == tabViews || tabViews.keyAt(getSelectedPageIndex()) != 4)
                                    && !(DeviceModelUtils.isLocalModel(mContext) && (null != localAdapter && null != localAdapter
                                    .items)) && !AppUtils.isDeviceConnected(mContext)) {
                                if (AppUtils.isNetworkReady()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                progressDialog.dismiss();
                            }

                            if (GDApplication.isAdas1 && !remoteMode && !playbackMode) {
                                if (bundle != null && bundle.getString("package_area_id") != null) {
                                    packageAreaApplied = true;
                                    String area = bundle.getString("package_area_id");
                                    ReentrantLock lock = SoftDatabase.lock;
                                    // These values are pager positions, not tab keys. The key is
                                    // removed after use so a later reload does not jump again.
                                    if (area.equals("USA")) {
                                        carViewPager.setCurrentItem(2);
                                    } else if (area.equals("EUROPE")) {
                                        carViewPager.setCurrentItem(3);
                                    } else if (area.equals("ASIA")) {
                                        carViewPager.setCurrentItem(4);
                                    } else if (area.equals("CHINA")) {
                                        carViewPager.setCurrentItem(5);
                                    }
                                    bundle.remove("package_area_id");
                                }
                            } else if (Boolean.parseBoolean(GDApplication.showBuyRenewal)) {
                                if (bundle != null && bundle.getString("open_store") != null) {
                                    // The store page is taken to be the last page of the pager.
                                    carViewPager.setCurrentItem(carViewPager.getAdapter().getCount() - 1);
                                    bundle.remove("open_store");
                                }
                            }

                            if (bundle != null && bundle.containsKey("select_area_id")) {
                                int select_area_id = bundle.getInt("select_area_id");
                                // Here 16 is a tab key, not a position. The loop turns it into the
                                // matching position. The bundle key is removed even when it holds
                                // another value.
                                if (select_area_id == 16) {
                                    for (int i = 0; i < tabViews.size(); i++) {
                                        if (tabViews.keyAt(i) == 16) {
                                            CoreUtils.logInfo("areatab", android.os.d_2.f("select_area_id TAB \u5e8f\u53f7:", i));
                                            carViewPager.setCurrentItem(i);
                                        }
                                    }
                                }
                                bundle.remove("select_area_id");
                            }

                            pagerAdapter.notifyDataSetChanged();

                            if (!android.os.h_2.t(searchEditText)) {
                                // The cursor is moved to the end of a non-empty search text after
                                // the pages are rebuilt.
                                searchEditText.setSelection(searchEditText.getText().toString().length());
                            }

                            refreshEngineGrid();

                            if (AudioVolumeHelper.isWakeupGuideEnabled(mContext)) {
                                // The wake-up guide is shown 1000 ms later, after the pages have
                                // settled.
                                refreshHandler.postDelayed(new LoginDialog(this), 1000L);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }

        @Override
        public void onStart() {

        }
    };
    public HashMap selectedCars = new HashMap<>();
    public ItemListener itemClickListener = new ItemListener(this);
    public ArrayList pendingItems = new ArrayList<>();
    public boolean pendingRefresh = false;

    /**
     * The device info page opens only when the app is online, logged in and the device is
     * registered; otherwise the call does nothing. The current fragment name is recorded before
     * the switch.
     */
    public static void openDeviceInfoFragment(CarIconFragmentForAll fragment) {
        if (!AppUtils.isOfflineMode(fragment.mContext) && AppUtils.isLoggedIn(fragment.getActivity())
                && AppUtils.isDeviceRegistered(fragment.getActivity(), 0)) {
            DiagnoseFlowManager.getInstance().currentFragment = DeviceInfoFragment.class.getName();
            fragment.deleteAndAddFragment(DeviceInfoFragment.class.getName(), null, true);
        }
    }
}
