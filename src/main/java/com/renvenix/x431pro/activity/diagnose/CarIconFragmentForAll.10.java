package com.renvenix.x431pro.activity.diagnose;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexClassifier;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.report.CarIconAdapter2;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose2.MycarApiClient;
import app.bean.CarIcon;
import callback.ActivityResultHandler;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import app.rentebex.SoftDatabase;
import app.device2.DeviceModelUtils;
import diag.DiagHelper;
import dialog.CommonDialog;
import app.dialog.LoadingDialog;
import event.EventListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import app.locale.LocaleUtils;
import net.RequestException;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import pref.PreferenceStore;
import app.cert.CarIconSection;
import app.util2.CoreUtils;
import watcher.SimpleTextWatcher;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public CarIconGroupAdapter carListAdapter;
    public View headerView;
    public CarIconAdapter2 carAdapter;
    public CarIconAdapter2 usaAdapter;
    public IconButton allCategoryButton;
    public View noDataView;
    public DiagHelper diagHelper;
    public CarIconAdapter2 europeAdapter;
    public CarIconAdapter2 asiaAdapter;
    public SimpleTextWatcher searchTextWatcher;
    public boolean hasLoaded;
    public CarIconAdapter2 chinaAdapter;
    public CarIconAdapter2 japanAdapter;
    public CommonDialog commonDialog;
    public LinearLayout gridContainer;
    public LinearLayout brakeResetLayout;
    public LinearLayout oilResetLayout;
    public LinearLayout batteryCodingLayout;
    public String language;
    public int columnCount;
    public TextView batteryCodingText;
    public SparseArray<CarIconAdapterBase> adapterMap;
    public View bottomBar;
    public TextView oilResetText;
    public MyViewPager carViewPager;
    public TextView brakeResetText;
    public ArrayList filteredList;
    public MyViewPager heavydutyViewPager;
    public CarIconSection carIconSection;
    public View resetPanel;
    public String serialNo;
    public CarIconAdapter2 koreaAdapter;
    public boolean hasShown;
    public String heavydutySerialNo;
    public boolean supportHdDemo;
    public SparseArray<List<CarIcon>> carListsByType;
    public GridView carGridView;
    public CarIconAdapter2 serviceAdapter;
    public GridView usaGridView;
    public CarIconFilterAdapter pagerAdapter;
    public SoftDatabase carDataManager;
    public GridView europeGridView;
    public ClearEditText searchEditText;
    public GridView asiaGridView;
    public CarIconAdapter2 immoAdapter;
    public View dividerView;
    public TextView titleView;
    public GridView chinaGridView;
    public GridView immoGridView;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public CarIconAdapter3 heavydutyAdapter;
    public CarIconAdapter3 brandAdapter;
    public boolean isFirstLoad = true;
    public Handler handler = new Handler();
    public boolean isSearchPending = false;
    public boolean commonlyMode = false;
    public boolean filterSpecialCars = false;
    public boolean isRemoteDiag = false;
    public boolean isLocked = false;
    public int learnMode = 0;
    public boolean dataLoaded = false;
    public boolean needRefresh = false;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> tabViews = null;
    public SparseArray<View> heavydutyTabViews = null;
    public long lastClickTime = 0L;

    /**
     * Builds the tab pages, styles the tab strip for the current orientation, picks the title and
     * wires up the search box. The page list is built only in normal mode, that is when not in
     * commonly mode, not locked and not in remote diagnosis. In the other modes no pager adapter
     * is created.
     */
    public final void setupViews() {

        // Hidden packages are removed first, so the page lists built below never include them.
        removeHiddenSofts();

        if (!commonlyMode && !isLocked && !isRemoteDiag) {
            // With no stored serial number, the shared icon lists are cleared. Icons from an
            // earlier device are then not shown.
            if (StringUtils.isEmpty(PreferenceStore.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.localCarIconLists != null) {
                    MainActivity.localCarIconLists.clear();
                }

                if (MainActivity.carIconLists != null) {
                    MainActivity.carIconLists.clear();
                }
            }

            // Adopts the shared list by reference only when no list of its own is set yet. Because
            // of the clearing above, it may adopt an empty list.
            if (carListsByType == null && MainActivity.carIconLists != null) {
                carListsByType = MainActivity.carIconLists;
            }
            // The third argument is true unless the compact layout is used.
            tabViews = buildPageViews(getIndexSet(), getCarListsByType(), !AppUtils.isCompactLayout(mContext), false);

            // The search key is refreshed for the selected page before the adapter is attached, so
            // the first page shown already reflects it.
            if (!android.os.h_2.t(searchEditText)) {
                prepareSearch();
                refreshSearchKey(getSelectedPageIndex(), false);
            }

            pagerAdapter = new CarIconFilterAdapter(tabViews,
                    getActivity());
            carViewPager.setAdapter(pagerAdapter);

        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabStrip.setTabPaddingLeftRight(12);
            if (GDApplication.isThrottle) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else if (AppUtils.isSmallTabStyle(mContext)) {
                tabStrip.setTabPaddingTop(5);
                tabStrip.setTextSize(16);
            } else {
                tabStrip.setTextSize(NetworkUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_port));
            }

            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleView.setTextSize(22);
            }

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int tabCount = tabStrip.getChildCount();
            // In landscape, a throttle build with exactly 6 tabs gets padding 5 so they fit. Every
            // other case uses 25.
            tabStrip.setTabPaddingLeftRight(GDApplication.isThrottle && tabCount == 6 ? 5 : 25);
            if (GDApplication.isThrottle) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(20);
            } else if (!GDApplication.keepTabTextSize) {
                tabStrip.setTextSize(NetworkUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_land));
            }

            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleView.setTextSize(26);
            }
        }
        // Same guard as above. pagerAdapter exists only in normal mode, so binding outside it
        // would use a null adapter.
        if (!commonlyMode && !isLocked && !isRemoteDiag) {
            tabStrip.setViewPager(carViewPager);
            pagerAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isClassicTabStyle()) {
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
            tabStrip.setIsdividerPaddingShow(true);
            tabStrip.setBackgroundResource(com.renvenix.location.R.color.transparent);
        } else if (AppUtils.isLargeTitleDevice(mContext)) {
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }

        // The page listener is attached in every mode, including those without a pager adapter.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        setLetfMenuVisibility(View.VISIBLE);
        // Throttle builds skip the whole chain below and pass 0 to resetTitleLeftMenu.
        int titleId = 0;
        if (!GDApplication.isThrottle) {
            // The first matching condition wins. Remote or locked mode comes before any argument
            // key, and argument keys are checked in a fixed order. With no arguments, the generic
            // title is used.
            if (isRemoteDiag || isLocked) {
                titleId = R.string.please_select_remotediag_soft;
            } else if (getArguments() == null ? false : getArguments()
                    .getString("TRADITION_DIAG") != null) {
                if (commonlyMode) {
                    titleId = R.string.add_status;
                } else if (!GDApplication.isEuroDiag) {
                    titleId = AppUtils.isDiagnosticTitleStyle(mContext) ? R.string.home_item_name_diagnostic
                            : com.zenmeno.core.R.string.personal_infomation_local_diagnose;
                } else {
                    titleId = R.string.diagnose_local_eurodiag_title;
                }
            } else if (getArguments() == null ? false : getArguments()
                    .getString("learn") != null) {
                titleId = R.string.real_vehicle_simulation_diagnosis_learning;

            } else if (getArguments() == null ? false : getArguments()
                    .getString("playback") != null) {
                titleId = R.string.diagnostic_operation_playback_learning;
                // The playback title is the default. learnMode 0 and 3 replace it, and any other
                // value keeps it.
                if (learnMode == 0) {
                    titleId = R.string.stduy_diag_emulate_tip;
                }
                if (learnMode == 3) {
                    titleId = R.string.diagnostic_operation_dowith_learning;
                }
            } else if (getArguments() == null ? false : getArguments()
                    .getString("guard_theft") != null) {
                CoreUtils.logDebug("devlog", "CarIconFragmentForAll here.");
                titleId = GDApplication.isEuroDiag ? R.string.diagnose_immo_local : R.string.guard_theft;
            } else if (getArguments() == null ? false : getArguments()
                    .getString("newEnergy") != null) {
                CoreUtils.logDebug("devlog", "CarIconFragmentForAll here.");
                titleId = GDApplication.isEuroDiag ? R.string.ev_local_title : R.string.new_energy_diagnose_title;
            } else if (getArguments() == null ? false : getArguments()
                    .getString("hdDiag") != null) {
                CoreUtils.logDebug("devlog", "CarIconFragmentForAll here.");
                titleId = R.string.diagnose_local_eurodiag_title;
            } else {
                titleId = R.string.text_tradition_diagnose;
            }
        }

        resetTitleLeftMenu(titleId);
        if (searchEditText != null) {
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The LengthFilter below caps input at 20 characters. This check therefore
                    // fires once the text reaches the cap, and it skips scheduling a search.
                    final boolean isMore = searchEditText.getText().toString().length() >= 20;
                    if (isMore) {
                        Toast.makeText(mContext, R.string.diagcard_publish_tips_limit,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 延迟执行搜索，避免每次输入都触发
                        if (!isSearchPending) {
                            // While a search is pending, further keystrokes queue nothing more.
                            // Several quick edits lead to one search about 1000 ms after the first
                            // of them.
                            isSearchPending = true;
                            handler.postDelayed(searchRunnable, 1000);
                        }
                        resetBottomRightEnable(0x2, false);
                    }
                }
            };
            // The filter limit matches the 20-character check in the watcher. Both values have to
            // change together.
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            searchEditText.addTextChangedListener(searchTextWatcher);
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The keyboard opens on focus only during the first load and only while no
                        // loading dialog is showing.
                        if (isFirstLoad && !NetworkUtils.shouldSkipSoftKeyboard() && !LoadingDialog.isLoadingShowing()) {
                            showKeyboard(searchEditText, true);
                        }
                    }
                }
            });
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The earlier post is removed before posting again. A burst of taps then runs
                    // searchClickRunnable once, 100 ms after the last tap.
                    handler.removeCallbacks(searchClickRunnable);
                    handler.postDelayed(searchClickRunnable, 100);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public final void updateSearchResults() {
        // Shows the category-filtered heavy-duty list, routed through the search path when the
        // search box takes part.
        List<CarIcon> list = getClassifiedHeavydutyList();

        if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
            android.os.i_2.m(searchEditText, heavydutyAdapter, list);
        } else {
            heavydutyAdapter.setItems(list, GDApplication.showSoftIcon);
        }
    }

    /**
     * A null or empty list hides the whole reset panel and leaves serviceAdapter unchanged.
     */
    public final void showResults(List<CarIcon> list) {
        if (list == null || list.size() == 0) {
            resetPanel.setVisibility(View.GONE);
            return;
        } else {
            resetPanel.setVisibility(View.VISIBLE);
            // The same list object is reused across calls. It is cleared rather than replaced.
            if (this.filteredList == null) {
                this.filteredList = new ArrayList();
            } else {
                this.filteredList.clear();
            }
            // The ids RESETBRAKE, RESETOIL and RESETBMS, matched ignoring case, go to their own
            // layouts and not to the grid. This method only makes those layouts visible, so one
            // shown earlier stays visible on a later call.
            for (CarIcon car : list) {
                if (car.renteBexId.equalsIgnoreCase("RESETBRAKE")) {
                    brakeResetLayout.setVisibility(View.VISIBLE);
                    brakeResetText.setText(car.getDisplayName().toUpperCase(Locale.getDefault()));
                } else if (car.renteBexId.equalsIgnoreCase("RESETOIL")) {
                    oilResetLayout.setVisibility(View.VISIBLE);
                    // The oil entry always shows this fixed label, not the package's display name.
                    oilResetText.setText("SERVICE RESET");
                } else if (car.renteBexId.equalsIgnoreCase("RESETBMS")) {
                    batteryCodingLayout.setVisibility(View.VISIBLE);
                    batteryCodingText.setText(car.getDisplayName().toUpperCase(Locale.getDefault()));
                } else {
                    this.filteredList.add(car);
                }
            }
            serviceAdapter.updateItems(this.filteredList, GDApplication.showSoftIcon);
        }
    }

    /**
     * 根据可用的重型车软件包，显示或隐藏分类按钮
     */
    public final void filterCategoryButtons(List<IconButton> buttons) {
        // Null or empty input does nothing. If no heavy-duty packages are found, every button
        // keeps its current visibility.
        if (buttons != null && !buttons.isEmpty()) {
            heavydutySerialNo = PreferenceStore.getInstance(mContext)
                    .getString("heavydutySerialNo");
            List<CarIcon> list = carDataManager.queryCarIcons("HEAVYDUTY", heavydutySerialNo, false);
            // allowArray holds the commercial categories. allowArray2 holds categories shown only
            // when a package is not also commercial.
            final String[] allowArray = {"Truck", "Bus", "Trailer", "Engine", "ABS", "Transmission", "RV"};
            final String[] allowArray2 = {"Construction", "Agricultural", "Vessel"};
            List<String> allowedCategory = Arrays.asList(allowArray);
            List<String> allowedCategory2 = Arrays.asList(allowArray2);
            if (!list.isEmpty()) {
                for (IconButton btnItem : buttons) {
                    if (btnItem != null) {
                        Object tagObj = btnItem.getTag();
                        String classify = "";
                        if (tagObj != null && tagObj instanceof String) {
                            classify = (String) tagObj;
                        }
                        // Buttons with no String tag, or tagged "All", are never hidden by this
                        // method.
                        if (TextUtils.isEmpty(classify) || "All".equals(classify)) {
                            continue;
                        }
                        boolean needShow = false;
                        for (CarIcon carIcon : list) {
                            String renteBexId = carIcon.renteBexId;//这里是软件包标识，renteBexId，主要针对工程机械农业用车来重点处理！其他的只需要走老流程即可！
                            // For Construction, Agricultural and Vessel, a package counts only if
                            // its category string contains the button's category and none of the
                            // commercial ones. Example: "Agricultural" shows the Agricultural
                            // button, while "Truck,Agricultural" does not.
                            if (allowedCategory2.contains(classify)) {
                                // 软件包的分类包含该分类，且不属于商用车分类时才显示
                                boolean showDefaultHidden = false;
                                if (!StringUtils.isEmpty(renteBexId) && !StringUtils.isEmpty(classify)) {
                                    if (!RenteBexClassifier.classifyMaps.isEmpty()) {
                                        String categories = (String) RenteBexClassifier.classifyMaps.get(renteBexId);
                                        if (!TextUtils.isEmpty(categories)) {
                                            // These are substring checks on the category string,
                                            // not matches against whole entries.
                                            if (categories.contains(classify) && allowedCategory != null) {
                                                boolean inAllowedCategory = false;
                                                for (String category : allowedCategory) {
                                                    if (categories.contains(category)) {
                                                        inAllowedCategory = true;
                                                        break;
                                                    }
                                                }
                                                if (inAllowedCategory) {
                                                    CoreUtils.logDebug("HeavyDutyClassify",
                                                            "isShowDefaultHideCategory renteBexId:", renteBexId,
                                                            " classify:", classify, " categories:", categories);
                                                } else {
                                                    showDefaultHidden = true;
                                                }
                                            }
                                        } else {
                                            CoreUtils.logWarn("HeavyDutyClassify",
                                                    "isShowDefaultHideCategory categories is null! renteBexId:",
                                                    renteBexId, " classify:", classify);
                                        }
                                    } else {
                                        CoreUtils.logDebug("HeavyDutyClassify",
                                                "isShowDefaultHideCategory classifyMaps is empty!");
                                    }
                                } else {
                                    CoreUtils.logDebug("HeavyDutyClassify",
                                            "isShowDefaultHideCategory renteBexId or classify is null!");
                                }
                                needShow = showDefaultHidden;
                            } else {
                                // All other categories are decided entirely by
                                // RenteBexClassifier.
                                needShow = RenteBexClassifier.isClassInPackage(renteBexId, classify);
                            }
                            // One matching package is enough, so the scan stops at the first one.
                            if (needShow) {
                                break;
                            }

                        }
                        if (needShow) {
                            btnItem.setVisibility(View.VISIBLE);
                        } else {
                            btnItem.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 重型车品牌软件包
     */
    public final void loadHeavyDutyList() {
        // The serial number is re-read on every call. The stored value can change between loads.
        heavydutySerialNo = PreferenceStore.getInstance(mContext)
                .getString("heavydutySerialNo");
        List<CarIcon> list = carDataManager.queryCarIcons("HEAVYDUTY", heavydutySerialNo, false);
        // With demo support and no packages found, the fixed list from getHdList is used instead.
        if (supportHdDemo && list.isEmpty()) {// 重型车品牌查询不到时
            heavydutyAdapter.isHdList = true;
            list = getHdList();
        } else if (!supportHdDemo) {
            heavydutyAdapter.isHdList = false;
        } else if (supportHdDemo && list.size() == 1 && "HD_DEMO".equals(list.get(0).renteBexId)) {
            String[] items = getResources().getStringArray(R.array.throttle_hd_list);
            // DL heavy-duty devices take their names from dl_hd_list in place of throttle_hd_list.
            if (AppUtils.isDlHdDevice()) {
                items = getResources().getStringArray(R.array.dl_hd_list);
            }
            for (int i = 0; i < items.length; i++) {
                if (!items[i].equals("DEMO")) {
                    CarIcon carInfo = new CarIcon();
                    // The appended entries have an empty package id and use the array text as both
                    // name and icon name.
                    carInfo.renteBexId = "";
                    carInfo.carName = items[i];
                    carInfo.iconName = items[i];
                    carInfo.isHeavyDuty = Boolean.TRUE;
                    list.add(carInfo);
                }
            }
            heavydutyAdapter.isHdList = true;
        } else {
            heavydutyAdapter.isHdList = false;
        }
        if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
            List<CarIcon> classifiedList = list;
            // When a category other than All is active, the search runs over that category's list,
            // not the full one.
            if (!allCategoryButton.isActivated()) {// 需要按品牌分类搜索
                classifiedList = getClassifiedHeavydutyList();
            }
            android.os.i_2.m(searchEditText, heavydutyAdapter, classifiedList);
        } else {
            if (allCategoryButton.isActivated()) {
                heavydutyAdapter.setItems(list, GDApplication.showSoftIcon);
            } else {
                updateSearchResults();
            }
        }
    }

    /**
     * 添加自动检测
     */
    public final List<CarIcon> addAutoDetectItem(int busType, List<CarIcon> results) {
        if (results == null) {
            results = new ArrayList<CarIcon>();
        }
        if (!isRemoteDiag && !isLocked && !commonlyMode) {
            CarIcon autoDetect = new CarIcon();
            autoDetect.renteBexId = SoftDatabase.AUTO_DETECT_PACKAGE_ID;
            autoDetect.carName = GDApplication.instance.getResources().getString(R.string.auto_detect);
            String classType = "";
            // Types 2, any unlisted value, and unmatched cases get an empty class type. Types 20
            // and 39 to 42 share IMMO. Types 14 and 50 share HEAVYDUTY.
            switch (busType) {
                case 2:
                    classType = "";
                    break;
                case 20:
                case 39:
                case 40:
                case 41:
                case 42:
                    classType = "IMMO";
                    break;
                case 5:
                    classType = "USA";
                    break;
                case 6:
                    classType = "EUROPE";
                    break;
                case 7:
                    classType = "ASIA";
                    break;
                case 8:
                    classType = "CHINA";
                    break;
                case 22:
                    classType = "JAPAN";
                    break;
                case 23:
                    classType = "KOREA";
                    break;
                case 14:
                case 50:
                    classType = "HEAVYDUTY";
                    break;
                case 26:
                    classType = "NEWENERGY";
                    break;
                case 30:
                    classType = "BMS";
                    break;
                default:
                    break;
            }
            autoDetect.classifiedType = classType;
            // Inserting at index 0 keeps auto-detect ahead of every other icon.
            results.add(0, autoDetect);
        }

        return results;
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        String product_type = DeviceModelUtils.getProductType();

        switch (id) {
            case 50007:
                MycarApiClient mycarApiClient5 = new MycarApiClient(getActivity());
                String vin5 = AppUtils.getSerialNo(getActivity());
                String productType5 = DeviceModelUtils.getProductType();
                // The device type is always sent as 1. The vehicle id sent is the device serial
                // number.
                Integer deviceType5 = 1;
                PreferenceStore.getInstance(mContext).getString("user_id");

                // This sends the language field as it stands. Only request 50005 assigns that
                // field here.
                return mycarApiClient5.querySoftwareFunctions(vin5, productType5, deviceType5, language);
            case 50005:
                String languageCode;
                // Chinese outside TW and HK maps to CN. Chinese in TW or HK, and every other
                // language, map to EN.
                if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                        LocaleUtils.getLangId("TW");
                        languageCode = "EN";
                    } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                        LocaleUtils.getLangId("HK");
                        languageCode = "EN";
                    } else {
                        languageCode = "CN";
                    }
                } else {
                    LocaleUtils.getLangId(LocaleUtils.getLanguage2()).equalsIgnoreCase("IN");
                    languageCode = "EN";
                }
                // This sets the language field that request 50007 later sends.
                language = LocaleUtils.getLangId(languageCode);
                MycarApiClient mycarApi = new MycarApiClient(mContext);
                String vin = AppUtils.getSerialNo(getActivity());
                return mycarApi.querySpecialFunction(vin, product_type, language);
            default:
                return super.doInBackground(id);
        }

    }

}
