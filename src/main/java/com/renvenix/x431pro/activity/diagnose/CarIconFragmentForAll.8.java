package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bean.CarIcon;
import callback.ActivityResultHandler;
import callback.ResultCallback;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import cartype.CarSeriesPagerAdapter;
import cartype.CarTypeManager;
import cartype.HeavyDutyPagerAdapter;
import cartype.SubTypePagerAdapter;
import cartype.TypePagerAdapter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ToolRouter;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.utils.ActivationUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.IconSortUtils;
import com.renvenix.x431pro.utils.ScreenUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import common.DisplayUtil;
import common.EventListener;
import common.TextCheck;
import device.DeviceType;
import device.PrefKeys;
import diagdata.DiagSerials;
import dialog.DeviceDialog;
import dialog.HintDialog;
import dialog.SerialChooseDialog;
import feature.FeatureSwitch;
import gridlayout.IconGridHelper;
import app.net.HomeItem;
import homeitem.HomeItemPresenter;
import app.diagnose.report.CarIconAdapter2;
import app.diagnose.report.CarIconAdapter3;
import iconadapter.ToolGridAdapter;
import items.ItemListUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import locale.LanguageUtils;
import logging.LogUtil;
import obdtask.ObdSoftwareHelper;
import obdtask.ObdStationTask;
import popup.PopupHelper;
import prefs.PreferenceStore;
import remote.RemoteDiagView;
import remote.RemoteDiagViewV2;
import scan.ScanSupport;
import app.rentebex.SoftDatabase;
import special.ExtraViewManager;
import special.SpecialConfig;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public static boolean sIconPageFlag;
    public View anchorView;
    public HeavyDutyPagerAdapter heavyDutyPagerAdapter;
    public View carPageView;
    public DeviceDialog deviceDialog;
    public TypePagerAdapter typePagerAdapter;
    public View aftermarketPageView;
    public RecyclerView type5RecyclerView;
    public boolean hasHeavyDutyTabs;
    public IconButton firstIconButton;
    public SubTypePagerAdapter subTypePagerAdapter;
    public View vinScanView;
    public RecyclerView resetRecyclerView;
    public PagerSlidingTabStrip passengerTabStrip;
    public View remoteDiagView;
    public IconButton secondIconButton;
    public PagerSlidingTabStrip europeTabStrip;
    public View type29PageView;
    public IconGridHelper type5GridHelper;
    public IconButton thirdIconButton;
    public CarSeriesPagerAdapter passengerPagerAdapter;
    public View heavyDutyPageView;
    public RelativeLayout obdScanLayout;
    public CarSeriesPagerAdapter europePagerAdapter;
    public View passengerTabsView;
    public RelativeLayout inputVinLayout;
    public View type5PageView;
    public RelativeLayout qrScanLayout;
    public CarIconAdapter2 firstGridAdapter;
    public IconButton allHeavyDutyButton;
    public CarIconAdapter2 secondGridAdapter;
    public boolean isReloading;
    public View type6PageView;
    public IconButton rvButton;
    public CarIconAdapter2 thirdGridAdapter;
    public View placeholderView;
    public HomeItemPresenter homeItemPresenter;
    public View type7PageView;
    public IconButton truckButton;
    public CarIconAdapter2 fourthGridAdapter;
    public View type8PageView;
    public IconButton busButton;
    public CarIconAdapter2 fifthGridAdapter;
    public View resetPageView;
    public IconButton constructionButton;
    public CarIconAdapter2 sixthGridAdapter;
    public View type22PageView;
    public IconButton agriculturalButton;
    public CarIconAdapter2 seventhGridAdapter;
    public View type23PageView;
    public IconButton trailerButton;
    public CarIconAdapter2 eighthGridAdapter;
    public boolean isPopupShown;
    public View obdCheckPageView;
    public IconButton engineButton;
    public CarIconAdapter2 ninthGridAdapter;
    public boolean isPromptShown;
    public View eobdPageView;
    public IconButton absButton;
    public CarIconAdapter2 tenthGridAdapter;
    public boolean isRestored;
    public HintDialog hintDialog;
    public View extraView;
    public IconButton transmissionButton;
    public CarIconAdapter2 eleventhGridAdapter;
    public View resetView;
    public IconButton vesselButton;
    public View motoPageView;
    public View type12PageView;
    public IconButton extraIconButton;
    public LinearLayout contentLayout;
    public View subTypeTabsView;
    public RecyclerView extraRecyclerView;
    public GridView mainGridView;
    public PopupHelper popupHelper;
    public LinearLayout parkingBrakeLayout;
    public LinearLayout serviceResetLayout;
    public View toolsPageView;
    public LinearLayout batteryCodingLayout;
    public String pageTitle;
    public View passengerPageView;
    public TextView batteryCodingText;
    /**
     * Maps car type id to the adapter of its page. It is rebuilt by createTabPages.
     */
    public SparseArray<CarIconAdapterBase> adapterMap;
    public View europeTabsView;
    public TextView serviceResetText;
    public MyViewPager mainViewPager;
    public boolean isCustomizedLayout;
    public CarIconAdapter2 passengerAdapter;
    public TextView parkingBrakeText;
    public MyViewPager heavyDutyViewPager;
    public CarIcon selectedIcon;
    public CarIconAdapter2 aftermarketAdapter;
    public MyViewPager subTypeViewPager;
    public ObdSoftwareHelper obdSoftwareHelper;
    public CarIconAdapter2 type29Adapter;
    public View topContainer;
    public MyViewPager passengerViewPager;
    public GridView passengerGridView;
    public CarIconAdapter2 heavyDutyAdapter;
    public MyViewPager europeViewPager;
    public GridView aftermarketGridView;
    public CarIconAdapter2 type5Adapter;
    public String serialNo;
    public GridView spareGridView;
    public HDResetAdapter resetAdapter;
    public GridView type29GridView;
    public CarIconAdapter2 spareAdapter;
    public GridView heavyDutyGridView;
    public CarIconAdapter2 type6Adapter;
    public String deviceSerialNo;
    public GridView type5GridView;
    public CarIconAdapter2 type7Adapter;
    public String keyword;
    public boolean isDemoMode;
    public CarIconAdapter2 type8Adapter;
    /**
     * Car lists for the Europe tab pages, read in place of the lists given to createTabPages.
     */
    public SparseArray<List<CarIcon>> addedCarLists;
    public GridView type6GridView;
    public CarIconAdapter2 resetGridAdapter;
    public RelativeLayout rootLayout;
    public boolean hasLoaded;
    public GridView type7GridView;
    public CarIconAdapter2 type22Adapter;
    public ArrayList heavyDutyButtons;
    public GridView type8GridView;
    public CarIconAdapter2 type23Adapter;
    public PageHolder pageHolder;
    public GridView resetGridView;
    public CarIconAdapter2 obdCheckAdapter;
    public GridView type22GridView;
    public CarIconAdapter2 eobdAdapter;
    public GridView backupGridView;
    public GridView type23GridView;
    public CarIconAdapter2 motoAdapter;
    public SoftDatabase softDatabase;
    public GridView obdCheckGridView;
    public CarIconAdapter2 type12Adapter;
    public GridView auxGridView;
    public ClearEditText searchEditText;
    public GridView eobdGridView;
    public CarIconAdapter2 auxAdapter;
    public View bottomView;
    public GridView extraGridView;
    public GridView motoGridView;
    public View dividerView;
    public GridView type12GridView;
    public View shadowView;
    public CarIconAdapter2 passengerRegionAdapter;
    public View maskView;
    public GridView secondaryGridView;
    public SparseArray<View> passengerTabViews;
    public GridView otherGridView;
    public ToolGridAdapter toolsAdapter;
    public CarIconAdapter2 otherAdapter;
    public SparseArray<View> europeTabViews;
    public CarIconAdapter3 passengerSectionAdapter;
    public GridView tertiaryGridView;
    public HeavydutyPagerSlidingTabStrip heavyDutyTabStrip;
    public GridView toolsGridView;
    public CarIconAdapter3 heavyDutySectionAdapter;
    public RelativeLayout headerLayout;
    public RecyclerView listRecyclerView;
    public HeavydutyPagerSlidingTabStrip subTypeTabStrip;
    public GridView passengerRegionGridView;
    public CarIconAdapter3 type5SectionAdapter;
    public boolean isFirstShow = true;
    public SpecialConfig specialConfig = null;
    /**
     * -1 until a scan entry is enabled, then 2 for QR and 1 for the scan model.
     */
    public int scanMode = -1;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean isRefreshing = false;
    public boolean isAddMode = false;
    public boolean isEditMode = false;
    public boolean isSubPage = false;
    public boolean isPreviewPage = false;
    public boolean hideExtraTabs = false;
    public boolean isCompactMode = false;
    public ResultCallback resultCallback = null;
    public boolean remoteDiagShown = false;
    public boolean hideEmptyScanView = false;
    public boolean includeEvList = false;
    public boolean isRefreshed = false;
    public boolean needReload = false;
    /**
     * Reset page items. They are cleared and refilled on each build, and the adapter is handed
     * this same list.
     */
    public ArrayList resetItems = new ArrayList<>();
    public PagerSlidingTabStrip currentTabStrip = null;

    /**
     * Builds the page view of every car type in {@code types} and registers the icon adapters in {@link #adapterMap}.
     */
    public final SparseArray<View> createTabPages(Set<Integer> types, SparseArray<List<CarIcon>> carLists, boolean needUpdate,
            boolean forceRecreate) {
        // Column and span counts depend on language, device, orientation and split-screen size
        boolean wideLayout = AppUtils.isWideLayout(mContext);
        // spanCount drives the recycler grids and columnCount the GridView pages. They are tuned
        // separately and meet only where the icon size is configurable, where some grid pages use
        // the span count as their column count.
        int spanCount = 6;
        int columnCount;
        // Five columns are the starting point only for the narrow, non-recycler layout when the
        // system language is Chinese, the liver tab color is used or the simplified UI is on;
        // every other case starts at six. Portrait always overwrites this value. Landscape
        // overwrites it unless the icon size is configurable, in which case only spanCount changes
        // there.
        if (!wideLayout && !AppUtils.useRecyclerGrid(mContext) && (LanguageUtils.getSystemLanguage().equalsIgnoreCase("zh")
                || AppUtils.useLiverTabColor(mContext) || GDApplication.isSimplifiedUi())) {
            columnCount = 5;
        } else {
            columnCount = 6;
        }
        // These gaps apply only to recycler grids built through f_2.d. The type 5 grid sets its
        // own gaps of 10.
        int vGap = DeviceType.isNewUi() ? 20 : 10;
        int hGap = DeviceType.isNewUi() ? 20 : 10;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The portrait start value comes from a dimension resource, so it follows the resource
            // qualifiers of the device. The cast drops any fraction.
            columnCount = (int) mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.caricon_count);
            String country = LanguageUtils.getCountry(mContext).toLowerCase();
            // An app language of zh with a country of HK or TW lowers the columns to 3 on compact
            // portrait screens and to 4 otherwise.
            if (LanguageUtils.getAppLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
                if (GDApplication.isCompactPortrait()) {
                    columnCount = 3;
                } else {
                    columnCount = 4;
                }
            }
            // This runs after the locale check, so three-column and narrow devices end at 3
            // columns whatever the locale.
            if (AppUtils.isThreeColumnDevice(mContext) || GDApplication.isNarrowScreen() || GDApplication.isNarrowPad()
                    || GDApplication.isNarrowTablet()) {
                columnCount = 3;
            }
            int baseSpan;
            if (GDApplication.isIconSizeConfigurable()) {
                // With a configurable icon size the base span is the stored size minus two. The
                // default of 6 gives 4, the same as the fixed value.
                baseSpan = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
            } else {
                baseSpan = 4;
            }
            // A window counts as split when the parent activity reports multi-window mode, or when
            // the host is not CarIconActivity while MainActivity.inSplitScreen is set. In both
            // cases a window percentage of exactly 100 counts as not split. && binds tighter than
            // ||, so each pair is tested together, and isInMultiWindowMode needs API 24.
            if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode()
                    || !(getActivity() instanceof CarIconActivity) && MainActivity.inSplitScreen) && getWindowPercent() != 100) {
                // Worked example for a half-width window with a fixed icon size: spanCount becomes
                // 3, and a resource value of 4 columns becomes 3.
                if (getWindowPercent() == 50) {
                    if (GDApplication.isIconSizeConfigurable()) {
                        spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
                    } else {
                        spanCount = 3;
                    }
                    columnCount--;
                } else if (getWindowPercent() == 67) {
                    // A two-thirds window uses one span less than the base, for example 4 becomes
                    // 3. The column count is kept, except in compact mode, where it is set to 4.
                    spanCount = baseSpan - 1;
                    if (isCompactMode) {
                        columnCount = 4;
                    }
                } else if (getWindowPercent() == 33) {
                    // A one-third window uses the stored size minus three (3 with the default) or
                    // 2 spans, and two columns less, so 4 columns become 2.
                    if (GDApplication.isIconSizeConfigurable()) {
                        spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 3;
                    } else {
                        spanCount = 2;
                    }
                    columnCount -= 2;
                } else {
                    // Any other split percentage keeps the unsplit base span.
                    spanCount = baseSpan;
                }
            } else {
                spanCount = baseSpan;
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (GDApplication.isIconSizeConfigurable()) {
                // In landscape the stored icon size is used as the span count as it is, not minus
                // two as in portrait. The column count keeps the value from the top of the method.
                spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
            } else if (!isCustomizedLayout && !GDApplication.isNarrowPad() && !GDApplication.isSimpleLayout()
                    && !AppUtils.isFilterEdition() && (AppUtils.isRedDiagnoseLayout(mContext)
                    || AppUtils.isWideLayout(mContext) || AppUtils.useRecyclerGrid(mContext)
                    || !LanguageUtils.getSystemLanguage().equalsIgnoreCase("zh") && !AppUtils.useLiverTabColor(mContext)
                    && !GDApplication.isSimplifiedUi())) {
                // Six columns need a non-customized layout and must not be on a narrow pad, the
                // simple layout or the filter edition. One of these must also hold: red layout,
                // wide layout, recycler grid, or a non-Chinese system language without the liver
                // tab color and without the simplified UI.
                columnCount = 6;
            } else {
                columnCount = 5;
            }
        }
        int spans;
        int columns;
        // This split adjustment runs only outside portrait, because the portrait branch above has
        // already reduced its counts for split screen; running both would subtract twice. It also
        // needs adjustsLandscapeSplit(); without it a landscape split window keeps its full
        // counts.
        if (AppUtils.adjustsLandscapeSplit() && orientation != Configuration.ORIENTATION_PORTRAIT
                && Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.inSplitScreen) && getWindowPercent() != 100) {
            // Worked example from 6 spans and 6 columns in a half-width window: spans become 3 and
            // columns 4, or 3 in compact mode. The compact value replaces the computed column
            // count outright, while the span count is always decremented.
            if (getWindowPercent() == 50) {
                spanCount -= 3;
                columnCount -= 2;
                columns = isCompactMode ? 3 : columnCount;
            } else if (getWindowPercent() == 67) {
                // A two-thirds window takes one off each count: 6 and 6 become 5 and 5, and
                // compact mode fixes the columns at 4.
                spanCount--;
                columnCount--;
                columns = isCompactMode ? 4 : columnCount;
            } else if (getWindowPercent() == 33) {
                // A one-third window turns 6 spans and 6 columns into 3 and 3, with 2 columns in
                // compact mode.
                spanCount -= 3;
                columnCount -= 3;
                columns = isCompactMode ? 2 : columnCount;
            } else {
                columns = columnCount;
            }
        } else {
            columns = columnCount;
        }
        // From here on spans and columns are final. Every page below reads these two values, not
        // spanCount or columnCount.
        spans = spanCount;
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Pages are keyed by car type id. SparseArray keeps its keys in ascending order, so the
        // order of the returned pages follows the numeric ids, not the order of the blocks below.
        // The blank scan page at key 0 always comes first, and key 44 comes after 38.
        SparseArray<View> pages = new SparseArray<>();
        // The previous map is emptied in place before a new one is assigned. Code still holding
        // the old reference sees an empty map, not adapters from the last build.
        SparseArray<CarIconAdapterBase> oldAdapters = adapterMap;
        if (oldAdapters != null) {
            oldAdapters.clear();
        }
        SparseArray<List<CarIcon>> lists;
        // With no car lists given, a fresh empty array is created and also stored in
        // MainActivity.sCarLists. Every lists.get below then returns null, so grid pages get null
        // data and section adapters get an item count of 1, the header only.
        if (carLists == null) {
            lists = MainActivity.sCarLists = new SparseArray<>();
        } else {
            lists = carLists;
        }
        // Only types whose block reaches an adapterMap.put are registered. VIN, placeholder, tool,
        // tab-strip and remote pages appear in pages but never in adapterMap.
        adapterMap = new SparseArray<>();
        // The VIN page is built only for top-level, non-preview pages, and only while the feature
        // switch does not hide it.
        if (CarTypeManager.contains(types, 1) && !isSubPage && !isPreviewPage
                && !FeatureSwitch.getInstance().isOn(FeatureSwitch.VIN_SCAN_HIDDEN)) {
            // Without scan support the slot still gets a blank view, so that key 1 keeps its page.
            if (!ScanSupport.isAvailable() && !GDApplication.isPadX23()) {
                vinScanView = new View(getActivity());
            } else {
                // getIdentifier returns 0 when the package has no such drawable. The layout with
                // the scan icon is therefore used only when that icon exists.
                int scanIcon = getActivity().getResources()
                        .getIdentifier("scan_vin_padv", "drawable", getActivity().getPackageName());
                if (GDApplication.isPadX23()) {
                    // isPadX23() takes priority over the icon lookup; its layout is used even when
                    // the drawable is missing.
                    vinScanView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.vinscan_viewpage_padx23, null);
                    qrScanLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.img_vinscan_obd);
                } else if (GDApplication.isPadV() && scanIcon != 0) {
                    qrScanLayout = (RelativeLayout) (vinScanView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.vinscan_viewpage_padv,
                            null)).findViewById(com.renvenix.x431.diag.R.id.scan_qrcodes);
                    ((ImageView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.image_scan_vin))
                            .setImageResource(scanIcon);
                    ((ImageView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.image_input_vin))
                            .setImageResource(getActivity().getResources()
                            .getIdentifier("input_vin_padv", "drawable", getActivity().getPackageName()));
                } else {
                    vinScanView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.vinscan_viewpage, null);
                    qrScanLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.scan_qrcodes);
                }
                obdScanLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.img_vinscan_obd);
                inputVinLayout = (RelativeLayout) vinScanView.findViewById(com.renvenix.x431.diag.R.id.img_vinscan_input);
                // The current window percentage is passed as both old and new value, so the sizing
                // for split screen is applied to the freshly inflated views.
                if (isMultiWindow) {
                    int windowPercent = this.windowPercent;
                    onMultiWindowChange(windowPercent, windowPercent);
                }
                obdScanLayout.setOnClickListener(clickHandler);
                inputVinLayout.setOnClickListener(clickHandler);
                // Order matters: QR support sets scanMode to 2, and the scan-model check then
                // overwrites it with 1 when both hold. The QR entry is made visible and clickable
                // in either case. When neither holds, scanMode keeps the value from earlier calls,
                // initially -1.
                if (AppUtils.supportsQrScan()) {
                    scanMode = 2;
                    qrScanLayout.setVisibility(View.VISIBLE);
                    qrScanLayout.setOnClickListener(clickHandler);
                }
                if (AppUtils.isScanModel(mContext) && AppUtils.hasScanFeature(mContext)) {
                    scanMode = 1;
                    qrScanLayout.setVisibility(View.VISIBLE);
                    qrScanLayout.setOnClickListener(clickHandler);
                }
                if (GDApplication.useZeroBackground()) {
                    obdScanLayout.setBackgroundResource(AppUtils.resolveAttrResource(mContext,
                            com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_zero));
                    inputVinLayout.setBackgroundResource(AppUtils.resolveAttrResource(mContext,
                            com.renvenix.x431.diag.R.attr.throttle_caricon_bg_new_zero));
                }
                // Up to three of the following blocks can apply, and each sets a background. The
                // last one that applies wins. The first two also move both labels to the bottom
                // center.
                if (AppUtils.useRecyclerGrid(mContext)) {
                    int backgroundId;
                    if (!AppUtils.isSingleSpanHeader(getActivity()) && !GDApplication.useZeroBackground()) {
                        backgroundId = com.renvenix.x431.diag.R.drawable.home_page_main_bg_land;
                    } else {
                        backgroundId = AppUtils.resolveAttrResource(mContext, com.renvenix.x431.diag.R.attr.backgroud);
                    }
                    vinScanView.setBackground(getResources().getDrawable(backgroundId));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin).setLayoutParams(params1);
                }
                if (AppUtils.useLogoBackground(mContext)) {
                    vinScanView.setBackgroundResource(AppUtils.resolveAttrDrawable(mContext,
                            com.renvenix.x431.diag.R.attr.mainLogosBackground));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin).setLayoutParams(params1);
                }
                // This theme forces both labels to white over the logo background.
                if (GDApplication.isWhiteTextTheme()) {
                    vinScanView.setBackgroundResource(AppUtils.resolveAttrDrawable(mContext,
                            com.renvenix.x431.diag.R.attr.mainLogosBackground));
                    ((TextView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin))
                            .setTextColor(ContextCompat.getColor(requireContext(), com.calleza.cybersdk.R.color.white));
                    ((TextView) vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan))
                            .setTextColor(ContextCompat.getColor(requireContext(), com.calleza.cybersdk.R.color.white));
                }
                if (GDApplication.needsVinLabelPadding()) {
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_camera_scan).setPadding(0, 0, 0, 5);
                    vinScanView.findViewById(com.renvenix.x431.diag.R.id.tv_enter_vin).setPadding(0, 0, 0, 5);
                }
                // Spread the visible scan entries evenly over the screen length
                if (!GDApplication.skipVinResize() && AppUtils.supportsQrScan()) {
                    ViewGroup parent = (LinearLayout) inputVinLayout.getParent();
                    // Visible entries are counted among all children of the input entry's parent.
                    // The QR entry only counts once one of the checks above has made it visible.
                    int childCount = parent.getChildCount();
                    int visibleCount = 0;
                    for (int index = 0; index < childCount; index++) {
                        if (parent.getChildAt(index).getVisibility() == View.VISIBLE) {
                            visibleCount++;
                        }
                    }
                    int screenLength = orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtils.getScreenWidth(mContext)
                            : ScreenUtils.getScreenHeight(mContext);
                    float margin = ScreenUtils.dpToPx(50.0F, mContext);
                    // Entries share the screen length with one margin before each entry and one
                    // after the last. Worked example in landscape: a width of 1920 px and 50 dp at
                    // 2x density (100 px) with three visible entries gives (1920 - 4 * 100) / 3 ≈
                    // 506.7, so each entry is 506 px wide and 150 * 506.7 / 180 ≈ 422 px high. The
                    // height always stays at 5/6 of the width.
                    float itemWidth = (screenLength - (visibleCount + 1) * margin) / visibleCount;
                    float itemHeight = 150.0F * itemWidth / 180.0F;
                    for (int index = 0; index < childCount; index++) {
                        if (parent.getChildAt(index).getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getChildAt(index).getLayoutParams();
                            params.width = (int) itemWidth;
                            params.height = (int) itemHeight;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // Each visible entry gets a leading margin, on the left in
                                // landscape and on top otherwise, matching the screen length
                                // chosen above. The trailing margin goes only on the parent's last
                                // child, and only when that child is visible, because hidden
                                // children are skipped.
                                int marginPx = params.leftMargin = (int) margin;
                                if (index == childCount - 1) {
                                    params.rightMargin = marginPx;
                                }
                            } else {
                                int marginPx = params.topMargin = (int) margin;
                                if (index == childCount - 1) {
                                    params.bottomMargin = marginPx;
                                }
                            }
                            parent.getChildAt(index).setLayoutParams(params);
                        }
                    }
                }
            }
            pages.put(1, vinScanView);
        } else {
            // Without type 1, a blank page at key 0 keeps a first page in place when QR scanning
            // is supported. It is left out when it is hidden and in add or compact mode.
            if (!CarTypeManager.contains(types, 1) && AppUtils.supportsQrScan() && !hideEmptyScanView && !isAddMode
                    && !isCompactMode) {
                vinScanView = new View(getActivity());
                pages.put(0, vinScanView);
            }
        }
        if (CarTypeManager.contains(types, 37)) {
            // Types 37 and 38 only reserve a slot with a blank view. Their content is not built
            // here.
            pages.put(37, new View(getActivity()));
        }
        if (CarTypeManager.contains(types, 17) && !isCompactMode) {
            // The view and adapter are built once and reused. The column count and the single icon
            // are set again on every call.
            if (this.obdCheckAdapter == null) {
                obdCheckGridView = (GridView) (obdCheckPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                this.obdCheckAdapter = new CarIconAdapter2(mContext, this,
                        isCustomizedLayout ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_customized
                        : AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                obdCheckGridView.setAdapter(this.obdCheckAdapter);
                obdCheckGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                        // Every item in this grid starts the OBD station task; position is not
                        // used.
                        new ObdStationTask(fragment.mContext, fragment.serialNo, fragment).start();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            obdCheckGridView.setNumColumns(columns);
            this.obdCheckAdapter.setColumnCount(columns, null);
            // The page always holds exactly one icon with package id EOBDEVI, and all its name
            // fields use the same string.
            ArrayList<CarIcon> list = new ArrayList<>();
            CarIcon icon = new CarIcon();
            icon.setRenteBexId("EOBDEVI");
            icon.setDisplayName(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.setShortName(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.setTitle(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.setLabel(mContext.getString(com.renvenix.x431.diag.R.string.obd_check));
            icon.finishSetup();
            list.add(icon);
            this.obdCheckAdapter.setData(list, GDApplication.showNewTag);
            pages.put(17, obdCheckPageView);
        }
        if (CarTypeManager.contains(types, 20) && !hideExtraTabs) {
            // The tab view and strip styling are created once. The pager adapter and tab pages are
            // rebuilt on every call.
            if (this.europeTabsView == null) {
                europeTabStrip = (PagerSlidingTabStrip) (this.europeTabsView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.carseries_europro_caricon_fragment,
                        null)).findViewById(com.renvenix.x431.diag.R.id.carseries_tabs_caricon);
                if (AppUtils.useLiverTabColor(mContext)) {
                    europeTabStrip.setBackgroundColor(getResources().getColor(com.renvenix.location.R.color.liver));
                }
                europeTabStrip.setIndicatorColorResource(com.renvenix.location.R.color.red);
                europeTabStrip.setUnderlineHeight(2);
                europeTabStrip.setIndicatorHeight(3);
                europeTabStrip.setIsdividerPaddingShow(false);
                europeTabStrip.setTextSize(20);
                europeTabStrip.setShouldExpand(false);
                europeTabStrip.setTabPaddingLeftRight(30);
                europeViewPager = (MyViewPager) this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.carseries_viewPager);
                if (AppUtils.hideCarSeriesHeader(mContext)) {
                    this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.carseries_diagnose_head).setVisibility(View.GONE);
                }
                // When activation is needed outside add mode, either the icons or the activation
                // card is shown. The activation button reads the serial from preferences when
                // tapped, not from the field.
                if (CarTypeManager.needsActivation(mContext, 20) && !isAddMode) {
                    View carIconLayout = this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_carIcon);
                    View cardLayout = this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                    View activeView = this.europeTabsView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                    if (AppUtils.isEuropeActivated(mContext)) {
                        carIconLayout.setVisibility(View.VISIBLE);
                        cardLayout.setVisibility(View.GONE);
                    } else {
                        carIconLayout.setVisibility(View.GONE);
                        cardLayout.setVisibility(View.VISIBLE);
                    }
                    activeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                            ActivationUtils.showActivation(CarIconFragmentForAll.this.mContext, serial, 20);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
            // Add mode builds the tabs from the added types (group 4), otherwise from group 0.
            // resetAdded runs only after the tab views have been built from that set.
            Set<Integer> addedTypes = CarTypeManager.getInstance(mContext).getTypes(isAddMode ? 4 : 0);
            // The tab pages use the stored icon size as their column count and fall back to the
            // computed columns.
            int iconColumns = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", columns);
            europeTabViews = createEuropeTabViews(addedTypes, addedCarLists, iconColumns, needUpdate);
            europePagerAdapter = new CarSeriesPagerAdapter(europeTabViews, mContext);
            europeViewPager.setAdapter(europePagerAdapter);
            europeTabStrip.setViewPager(europeViewPager);
            europeTabStrip.setOnPageChangeListener(europePageListener);
            if (isAddMode) {
                CarTypeManager.getInstance(mContext).resetAdded();
            }
            // Pager and strip are set to the same saved page so that the indicator matches the
            // page shown.
            europeViewPager.setCurrentItem(getEuropePage());
            europeTabStrip.updateSelection(getEuropePage());
            europePagerAdapter.notifyDataSetChanged();
            pages.put(20, this.europeTabsView);
        }
        if (CarTypeManager.contains(types, 18) && !isCompactMode) {
            // A new helper is made on every call with the current serial. The dialogs below write
            // the chosen serial into it before opening software.
            obdSoftwareHelper = new ObdSoftwareHelper(mContext, serialNo, this);
            final ArrayList<CarIcon> list = new ArrayList<>();
            // List order is Austria OBD, then OBFCM, then EOBD2, each only when enabled or found.
            // Tap positions map to indexes in this list.
            if (GDApplication.supportsAustriaObd()) {
                CarIcon icon = new CarIcon();
                icon.setRenteBexId("EOBDEVI");
                icon.setDisplayName(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.setShortName(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.setTitle(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.setLabel(mContext.getString(com.renvenix.x431.diag.R.string.austria_obd));
                icon.finishSetup();
                list.add(icon);
            }
            if (GDApplication.supportsObfcm()) {
                CarIcon icon = new CarIcon();
                icon.setRenteBexId("OBFCM");
                icon.setDisplayName(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.setShortName(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.setTitle(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.setLabel(mContext.getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
                icon.finishSetup();
                list.add(icon);
            }
            // EOBD2 is looked up by the car serial stored in preferences. When nothing is found
            // the icon is simply left out.
            final CarIcon eobd2Icon = SoftDatabase.getInstance(mContext)
                    .findIcon(PreferenceStore.getInstance(mContext).getString("carSerialNo"), "EOBD2");
            if (eobd2Icon != null) {
                list.add(eobd2Icon);
            }
            if (eobdAdapter == null) {
                this.eobdGridView = (GridView) (eobdPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                (eobdAdapter = new CarIconAdapter2(mContext, this,
                        isCustomizedLayout ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_customized
                        : AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide)).setOnIconClickListener(new iconadapter.CarIconGridAdapter.OnIconClickListener() {
                    @Override
                    public final void onIconClick(int position) {
                        String carSerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("carSerialNo");
                        String heavySerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("heavydutySerialNo");
                        final String packageId = list.get(position).renteBexId;
                        // A serial chooser appears only when both the car serial and the
                        // heavy-duty serial are stored and differ. In every other case the current
                        // serialNo field is used without asking.
                        if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavySerial) && !carSerial.equals(heavySerial)) {
                            new SerialChooseDialog(CarIconFragmentForAll.this.mContext, carSerial, heavySerial) {
                                @Override
                                public final void onSerialChosen(String chosenSerial) {
                                    // The chosen serial is rejected when it is unsupported and
                                    // does not start with 98649, or whenever it starts with 98524
                                    // or 98454. && binds tighter than ||, so those two prefixes
                                    // are rejected even for supported serials. The message depends
                                    // on whether the tapped package is EOBDEVI.
                                    if (AppUtils.isUnsupportedSerial(chosenSerial, context) && !chosenSerial.startsWith("98649")
                                            || chosenSerial.startsWith("98524") || chosenSerial.startsWith("98454")) {
                                        int messageId;
                                        if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                        } else {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The chosen serial is written to the stored "serialNo", the
                                    // field and the helper before the next screen starts, so that
                                    // screen and later taps all use the same serial.
                                    PreferenceStore.getInstance(CarIconFragmentForAll.this.getActivity()).putString("serialNo", chosenSerial);
                                    CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                                    fragment.serialNo = chosenSerial;
                                    fragment.obdSoftwareHelper.serialNo = chosenSerial;
                                    // The refresh flag goes under a different key in add mode, so
                                    // the add flow and the normal flow are refreshed separately.
                                    PreferenceStore.getInstance(context)
                                            .putBoolean(CarIconFragmentForAll.this.isAddMode ? "refresh_diagnostics_add"
                                            : "refresh_diagnostics", true);
                                    Intent intent;
                                    if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                        intent = new Intent(context, AustriaEobdSoftwareDescriptionActivity.class);
                                    } else {
                                        intent = new Intent(context, EuObfcmSoftwareDescriptionActivity.class);
                                    }
                                    context.startActivity(intent);
                                }
                            }.showChooser();
                        } else {
                            // Without the chooser only the two prefixes are checked; the
                            // unsupported-serial test is not applied here. serialNo must not be
                            // null at this point, or startsWith throws.
                            if (CarIconFragmentForAll.this.serialNo.startsWith("98524")
                                    || CarIconFragmentForAll.this.serialNo.startsWith("98454")) {
                                int messageId;
                                if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                } else {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                }
                                Toast.makeText(CarIconFragmentForAll.this.mContext, messageId, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                            fragment.serialNo = PreferenceStore.getInstance(fragment.mContext).getString("serialNo");
                            PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext)
                                    .putBoolean(CarIconFragmentForAll.this.isAddMode ? "refresh_diagnostics_add" : "refresh_diagnostics",
                                    true);
                            Intent intent;
                            if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                intent = new Intent(CarIconFragmentForAll.this.mContext,
                                        AustriaEobdSoftwareDescriptionActivity.class);
                            } else {
                                intent = new Intent(CarIconFragmentForAll.this.mContext,
                                        EuObfcmSoftwareDescriptionActivity.class);
                            }
                            CarIconFragmentForAll.this.mContext.startActivity(intent);
                        }
                    }
                });
                this.eobdGridView.setAdapter(eobdAdapter);
                this.eobdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String carSerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("carSerialNo");
                        String heavySerial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("heavydutySerialNo");
                        final String packageId = list.get(position).renteBexId;
                        // Checks run in a fixed order. With no serial at all only the no-connector
                        // broadcast is sent. EOBD2 then opens directly without choosing a serial.
                        // Only the remaining packages go through the chooser or the direct path.
                        if (StringUtils.isEmpty(carSerial) && StringUtils.isEmpty(heavySerial)) {
                            Intent intent = new Intent("broadcast_no_connector");
                            CarIconFragmentForAll.this.mContext.sendBroadcast(intent);
                        } else if ("EOBD2".equals(packageId)) {
                            CarIconFragmentForAll.this.openEobd2(eobd2Icon);
                        } else if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavySerial) && !carSerial.equals(heavySerial)) {
                            new SerialChooseDialog(CarIconFragmentForAll.this.mContext, carSerial, heavySerial) {
                                @Override
                                public final void onSerialChosen(String chosenSerial) {
                                    if (AppUtils.isUnsupportedSerial(chosenSerial, context) && !chosenSerial.startsWith("98649")
                                            || chosenSerial.startsWith("98524") || chosenSerial.startsWith("98454")) {
                                        int messageId;
                                        if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                        } else {
                                            messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    PreferenceStore.getInstance(CarIconFragmentForAll.this.getActivity()).putString("serialNo", chosenSerial);
                                    CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                                    fragment.serialNo = chosenSerial;
                                    ObdSoftwareHelper helper = fragment.obdSoftwareHelper;
                                    helper.serialNo = chosenSerial;
                                    // Unlike the icon listener, a tap on the item opens the
                                    // software through the helper with the chosen serial. No
                                    // refresh flag is written on this path.
                                    helper.openSoftware(chosenSerial, packageId);
                                }
                            }.showChooser();
                        } else {
                            if (CarIconFragmentForAll.this.serialNo.startsWith("98524")
                                    || CarIconFragmentForAll.this.serialNo.startsWith("98454")) {
                                int messageId;
                                if ("EOBDEVI".equalsIgnoreCase(packageId)) {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_not_hd3;
                                } else {
                                    messageId = com.renvenix.x431.diag.R.string.not_support_obfcm;
                                }
                                Toast.makeText(CarIconFragmentForAll.this.mContext, messageId, Toast.LENGTH_SHORT).show();
                                // The tracking call is made before returning, so the click is
                                // recorded on the rejected path too.
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            }
                            CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                            fragment.serialNo = PreferenceStore.getInstance(fragment.mContext).getString("serialNo");
                            fragment.obdSoftwareHelper.openSoftware(fragment.serialNo, packageId);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                // Both branches set the same column count, so rotation and split changes reach a
                // reused grid. The list is replaced on every call.
                this.eobdGridView.setNumColumns(columns);
                eobdAdapter.setColumnCount(columns, null);
            } else {
                this.eobdGridView.setNumColumns(columns);
                eobdAdapter.setColumnCount(columns, null);
            }
            eobdAdapter.setData(list, GDApplication.showNewTag);
            pages.put(18, eobdPageView);
        }
        // The extra view needs a serial that supports either extra-view variant, and a top-level,
        // non-preview page.
        if (CarTypeManager.contains(types, 32) && (DiagSerials.supportsExtraView(mContext, serialNo)
                || DiagSerials.supportsExtraViewAlt(mContext, serialNo)) && !isSubPage && !isPreviewPage) {
            if (extraView == null) {
                // Multi-window state is handed over before the view is created, and the view then
                // gets the same resize call as the VIN page.
                ExtraViewManager.getInstance().setMultiWindow(isMultiWindow, this.windowPercent);
                extraView = ExtraViewManager.getInstance().createView(getActivity());
                if (isMultiWindow) {
                    int windowPercent = this.windowPercent;
                    onMultiWindowChange(windowPercent, windowPercent);
                }
            }
            pages.put(32, extraView);
        }
        if (CarTypeManager.contains(types, 44) && !isSubPage && !isPreviewPage) {
            // The flag is set whenever type 44 is on a top-level page, whether the view is new or
            // reused.
            remoteDiagShown = true;
            // The classic remote view is created once. The second variant re-registers its
            // listener, activity and handler on every call but creates its view only once.
            if (!GDApplication.isIconSizeConfigurable() && !AppUtils.useAltRemoteDiag()) {
                if (remoteDiagView == null) {
                    RemoteDiagView.getInstance(mContext).setListener(this);
                    RemoteDiagView.getInstance(mContext).attach(getActivity());
                    remoteDiagView = RemoteDiagView.getInstance(mContext).getView();
                    RemoteDiagView.getInstance(mContext).refresh();
                }
            } else {
                RemoteDiagViewV2.obtain(mContext).register(this);
                RemoteDiagViewV2.obtain(mContext).bindActivity(getActivity());
                RemoteDiagViewV2.obtain(mContext).setHandler(remoteHandler);
                if (remoteDiagView == null) {
                    remoteDiagView = RemoteDiagViewV2.obtain(mContext).createView();
                    RemoteDiagViewV2.obtain(mContext).load();
                }
                RemoteDiagViewV2.current();
            }
            pages.put(44, remoteDiagView);
        }
        // The search text saved under getSearchKey() is put back into the search box before the
        // icon pages are filled.
        String savedSearch = PreferenceStore.getInstance(mContext).getString(getSearchKey());
        if (!TextCheck.isEmpty(savedSearch) && android.os.h_2.t(searchEditText)) {
            searchEditText.setText(savedSearch);
        }
        if (CarTypeManager.contains(types, 2)) {
            if (!includeEvList && (ScreenUtils.isLiteMode() || DeviceType.isPassengerLayout(mContext))) {
                // passenger cars are shown on the region page instead
            } else if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                // forceRecreate throws away the reused recycler page and adapter. Without it only
                // spans and data are refreshed.
                if (this.passengerSectionAdapter == null || forceRecreate) {
                    RecyclerView recyclerView = (RecyclerView) (carPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                    gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                        @Override
                        public final int getSpanSize(int position) {
                            // The header at position 0 takes 1 span with a single-span header, all
                            // 6 with a wide header, and 2 otherwise. Every icon takes 1 span.
                            if (position == 0) {
                                if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                    return 1;
                                }
                                if (AppUtils.useWideHeader()) {
                                    return 6;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    // The item count is one header plus the icons, so a null list gives 1, the
                    // header alone.
                    int itemCount = lists.get(2) == null ? 1 : lists.get(2).size() + 1;
                    (this.passengerSectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).setIcons(lists.get(2));
                    this.passengerSectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                        @Override
                        public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 43);
                        }

                        @Override
                        public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(this.passengerSectionAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pages.put(2, carPageView);
                // The span count is applied again on every call, also to a reused adapter, so
                // orientation and split changes reach it.
                this.passengerSectionAdapter.setSpanCount(spans);
                // The demo page is refreshed only when getCarLists() holds a type 2 list.
                if (isDemoMode && getCarLists() != null && getCarLists().get(2) != null) {
                    refreshDemoPage(false);
                }
                ClearEditText search = searchEditText;
                // When a search box exists and h_2.t reports false, the stored keyword is cleared
                // and the list goes through i_2.m. Otherwise the full list goes to updateData. The
                // same rule is used for every section page below.
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, this.passengerSectionAdapter, lists.get(2));
                } else {
                    this.passengerSectionAdapter.updateData(lists.get(2), GDApplication.showNewTag);
                }
                // Both the recycler and the grid variant register under key 2, so lookups by car
                // type find either one.
                adapterMap.put(2, this.passengerSectionAdapter);
            } else {
                if (this.passengerAdapter == null) {
                    passengerGridView = (GridView) (carPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    if (AppUtils.highlightSelection(mContext)) {
                        passengerGridView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View view, MotionEvent event) {
                                // On release or cancel the highlighted icon gets its normal
                                // background back. Returning false leaves click and long-click
                                // handling to the grid.
                                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    View selected = CarIconFragmentForAll.this.passengerAdapter.selectedView;
                                    if (selected != null) {
                                        selected.setBackgroundResource(com.renvenix.x431.diag.R.drawable.select_car_icon_bg);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                    this.passengerAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                            !isCustomizedLayout && !GDApplication.useCustomizedIcons()
                            ? AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_customized, passengerGridView);
                    passengerGridView.setAdapter(this.passengerAdapter);
                    passengerGridView.setOnItemClickListener(iconItemListener);
                    passengerGridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(passengerGridView);
                }
                // With a configurable icon size the grid uses the span count as its column count.
                if (GDApplication.isIconSizeConfigurable()) {
                    passengerGridView.setNumColumns(spans);
                    this.passengerAdapter.setColumnCount(spans, null);
                } else {
                    passengerGridView.setNumColumns(columns);
                    this.passengerAdapter.setColumnCount(columns, null);
                }
                // Without needUpdate the adapter keeps its current data; only the column count
                // changes.
                if (needUpdate) {
                    // The EV list (type 19) replaces the passenger list only for the EV edition or
                    // the gray theme, and only with includeEvList set. && binds tighter than ||.
                    if (!GDApplication.isEvEdition() && !GDApplication.isGrayTheme() || !includeEvList) {
                        // The sorted branch never filters and the filtered branch never sorts.
                        if (!AppUtils.needsSortedIcons(mContext)) {
                            List<CarIcon> icons = lists.get(2);
                            List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                                    || SerialUtils.isFilteredSerial(serialNo) || AppUtils.isFilterDevice(mContext)
                                    ? filterIcons(2, icons) : icons;
                            this.passengerAdapter.setData(shownIcons, GDApplication.showNewTag);
                        } else {
                            List<CarIcon> icons = lists.get(2);
                            IconSortUtils.sort(icons, mContext);
                            this.passengerAdapter.setData(icons, GDApplication.showNewTag);
                        }
                    } else {
                        this.passengerAdapter.setData(lists.get(19), GDApplication.showNewTag);
                    }
                }
                adapterMap.put(2, this.passengerAdapter);
                pages.put(2, carPageView);
            }
        }
        if (CarTypeManager.contains(types, 4) && !GDApplication.hideAftermarket() && !hideExtraTabs) {
            // Unlike most types, aftermarket picks the recycler page by single-span header, not by
            // useRecyclerGrid. Its page and adapter are built anew on every call.
            if (AppUtils.isSingleSpanHeader(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(4, aftermarketPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) aftermarketPageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(4) == null ? 1 : lists.get(4).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.setIcons(lists.get(4));
                sectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, sectionAdapter, lists.get(4));
                } else {
                    sectionAdapter.updateData(lists.get(4), GDApplication.showNewTag);
                }
                adapterMap.put(4, sectionAdapter);
            } else {
                if (aftermarketAdapter == null) {
                    aftermarketGridView = (GridView) (aftermarketPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    aftermarketAdapter = new CarIconAdapter2(mContext, this,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                    aftermarketGridView.setAdapter(aftermarketAdapter);
                    aftermarketGridView.setOnItemClickListener(iconItemListener);
                    aftermarketGridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(aftermarketGridView);
                }
                aftermarketGridView.setNumColumns(columns);
                aftermarketAdapter.setColumnCount(columns, null);
                if (needUpdate) {
                    SparseArray<View> tabViews = mainTabViews;
                    // The aftermarket data is refreshed only while the main pager shows it. keyAt
                    // turns the pager position into a car type, so this relies on mainTabViews
                    // being in the same order as the pager pages.
                    if (tabViews != null && tabViews.keyAt(mainViewPager.getCurrentItem()) == 4) {
                        aftermarketAdapter.setData(lists.get(4), GDApplication.showNewTag);
                    }
                }
                adapterMap.put(4, aftermarketAdapter);
                pages.put(4, aftermarketPageView);
            }
        }
        if (CarTypeManager.contains(types, 29) && !isCompactMode) {
            // Type 29 is rebuilt on every call, ignores needUpdate, gets its data through setList
            // and gets no extra grid listeners.
            pages.put(29,
                    type29PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null));
            (type29GridView = (GridView) type29PageView.findViewById(com.renvenix.location.R.id.gridview)).setNumColumns(columns);
            type29Adapter = new CarIconAdapter2(mContext, this,
                    AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                    : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
            type29GridView.setAdapter(type29Adapter);
            type29GridView.setOnItemClickListener(iconItemListener);
            type29GridView.setOnItemLongClickListener(iconItemListener);
            type29Adapter.setList(lists.get(29));
            adapterMap.put(29, type29Adapter);
        }
        if (CarTypeManager.contains(types, 3)) {
            // In the passenger layout, type 3 becomes one grid with region buttons above it.
            if (DeviceType.isPassengerLayout(mContext)) {
                if (passengerRegionAdapter == null) {
                    passengerRegionGridView = (GridView) (passengerPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_passenger_car_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    passengerRegionAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                            com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, passengerRegionGridView);
                    passengerRegionGridView.setAdapter(passengerRegionAdapter);
                    passengerRegionGridView.setOnItemClickListener(iconItemListener);
                    passengerRegionGridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(passengerRegionGridView);
                }
                LinearLayout selector = (LinearLayout) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.passenger_car_selector);
                passengerRegionGridView.setNumColumns(columns);
                passengerRegionAdapter.setColumnCountWithRatio(columns, selector, 0.15F);
                TextView euroPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.euro_part);
                // Each region button is tagged with the car list key it selects: Europe 6, USA 5,
                // Asia 7, China 8, all 2.
                euroPart.setTag(Integer.valueOf(6));
                TextView usaPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.usa_part);
                usaPart.setTag(Integer.valueOf(5));
                TextView asiaPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.asia_part);
                asiaPart.setTag(Integer.valueOf(7));
                TextView chinaPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.china_part);
                chinaPart.setTag(Integer.valueOf(8));
                TextView allPart = (TextView) passengerPageView.findViewById(com.renvenix.x431.diag.R.id.all_part);
                allPart.setTag(Integer.valueOf(2));
                // The buttons are collected so that a tap can pass all of them, together with the
                // chosen key, to selectPassengerRegion.
                final List<View> regionButtons = new ArrayList<>();
                regionButtons.add(chinaPart);
                regionButtons.add(usaPart);
                regionButtons.add(euroPart);
                regionButtons.add(allPart);
                regionButtons.add(asiaPart);
                allPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                euroPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 6);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                usaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                asiaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 7);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                chinaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CarIconFragmentForAll.selectPassengerRegion(CarIconFragmentForAll.this, regionButtons, 8);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                if (needUpdate) {
                    // The first fill is the full type 2 list, which matches the "all" button.
                    passengerRegionAdapter.setData(lists.get(2), GDApplication.showNewTag);
                }
                adapterMap.put(3, passengerRegionAdapter);
                pages.put(3, passengerPageView);
            } else {
                if (passengerTabsView == null) {
                    (passengerTabStrip = (PagerSlidingTabStrip) (passengerTabsView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.carseries_europro_caricon_fragment,
                            null)).findViewById(com.renvenix.x431.diag.R.id.carseries_tabs_caricon))
                            .setIndicatorColorResource(com.renvenix.location.R.color.red);
                    passengerTabStrip.setUnderlineHeight(2);
                    passengerTabStrip.setIndicatorHeight(3);
                    passengerTabStrip.setIsdividerPaddingShow(false);
                    passengerTabStrip.setTextSize(20);
                    passengerTabStrip.setShouldExpand(false);
                    passengerTabStrip.setTabPaddingLeftRight(30);
                    passengerViewPager = (MyViewPager) passengerTabsView.findViewById(com.renvenix.x431.diag.R.id.carseries_viewPager);
                }
                // The tab pages are built from getCarLists(), not from lists, so a null carLists
                // argument does not empty them.
                passengerTabViews = createPassengerTabViews(types, getCarLists(), columns, needUpdate);
                passengerPagerAdapter = new CarSeriesPagerAdapter(passengerTabViews, getActivity());
                passengerViewPager.setAdapter(passengerPagerAdapter);
                passengerTabStrip.setViewPager(passengerViewPager);
                passengerTabStrip.setOnPageChangeListener(passengerPageListener);
                passengerViewPager.setCurrentItem(getPassengerPage());
                passengerTabStrip.updateSelection(getPassengerPage());
                passengerPagerAdapter.notifyDataSetChanged();
                pages.put(3, passengerTabsView);
            }
        }
        if (CarTypeManager.contains(types, 14) && !shouldHideHeavyDuty()) {
            // Heavy duty has three layouts: the demo recycler with category buttons, the plain
            // recycler, and tabs or a single grid.
            if (isDemoMode && !isSubPage && !isPreviewPage) {
                if (this.heavyDutySectionAdapter == null || forceRecreate) {
                    View tabsView = (ScrollView) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.heavyduty_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.scroll_cars);
                    tabsView.setVisibility(View.VISIBLE);
                    // The button list is replaced only when the page is rebuilt. Each tag holds
                    // the category name used to filter.
                    heavyDutyButtons = new ArrayList<>();
                    (allHeavyDutyButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_all))
                            .setOnClickListener(clickHandler);
                    allHeavyDutyButton.setTag("All");
                    heavyDutyButtons.add(allHeavyDutyButton);
                    (rvButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_rv))
                            .setOnClickListener(clickHandler);
                    rvButton.setTag("RV");
                    heavyDutyButtons.add(rvButton);
                    (truckButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_truck))
                            .setOnClickListener(clickHandler);
                    truckButton.setTag("Truck");
                    heavyDutyButtons.add(truckButton);
                    (busButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_bus))
                            .setOnClickListener(clickHandler);
                    busButton.setTag("Bus");
                    heavyDutyButtons.add(busButton);
                    (constructionButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_construction))
                            .setOnClickListener(clickHandler);
                    constructionButton.setTag("Construction");
                    heavyDutyButtons.add(constructionButton);
                    (agriculturalButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_agric))
                            .setOnClickListener(clickHandler);
                    agriculturalButton.setTag("Agricultural");
                    heavyDutyButtons.add(agriculturalButton);
                    (trailerButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_trailer))
                            .setOnClickListener(clickHandler);
                    trailerButton.setTag("Trailer");
                    heavyDutyButtons.add(trailerButton);
                    (engineButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_engine))
                            .setOnClickListener(clickHandler);
                    engineButton.setTag("Engine");
                    heavyDutyButtons.add(engineButton);
                    (absButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_abs))
                            .setOnClickListener(clickHandler);
                    absButton.setTag("ABS");
                    heavyDutyButtons.add(absButton);
                    (transmissionButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_trans))
                            .setOnClickListener(clickHandler);
                    transmissionButton.setTag("Transmission");
                    heavyDutyButtons.add(transmissionButton);
                    (vesselButton = (IconButton) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.btn_heavyduty_Vessel))
                            .setOnClickListener(clickHandler);
                    vesselButton.setTag("Vessel");
                    heavyDutyButtons.add(vesselButton);
                    initHeavyDutyButtons();
                    allHeavyDutyButton.setActivated(true);
                    // With the DL list the button scroller is recolored and sized to its content.
                    // With narrow tabs, tabsView is pointed at the inner tab column, which is set
                    // to 120 dp.
                    if (AppUtils.useDlHeavyDutyList()) {
                        tabsView.setBackgroundColor(getResources().getColor(com.renvenix.x431.diag.R.color.crineous));
                        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        tabsView.setLayoutParams(params);
                    } else if (AppUtils.hasNarrowTabs()) {
                        tabsView = (LinearLayout) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.tab_cars);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabsView.getLayoutParams();
                        layoutParams.width = DisplayUtil.dp2px(120.0F);
                        tabsView.setLayoutParams(layoutParams);
                    }
                    RecyclerView recyclerView = (RecyclerView) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    recyclerView.setVisibility(View.VISIBLE);
                    int itemCount = lists.get(14) == null ? 1 : lists.get(14).size() + 1;
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                    gridHelper.setSpanLookup(new HeavyDutySpanLookup());
                    (this.heavyDutySectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).setIcons(lists.get(14));
                    this.heavyDutySectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                        @Override
                        public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 40);
                        }

                        @Override
                        public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(this.heavyDutySectionAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pages.put(14, heavyDutyPageView);
                // In DL list mode the buttons are marked and refreshed on every call, also for a
                // reused page.
                if (AppUtils.useDlHeavyDutyList()) {
                    markHeavyDutyButtons(heavyDutyButtons);
                    refreshHeavyDutyButtons(heavyDutyButtons);
                }
                this.heavyDutySectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, this.heavyDutySectionAdapter, lists.get(14));
                } else {
                    // An empty package id marks a placeholder icon. In demo mode a null list, an
                    // empty list or a list whose first icon is a placeholder is replaced in lists
                    // by buildHeavyDutyDemoList(), and the adapter switches to placeholder mode.
                    if (isDemoMode && (lists.get(14) == null || lists.get(14) != null && lists.get(14).size() == 0
                            || lists.get(14) != null && lists.get(14).size() != 0
                            && "".equals(lists.get(14).get(0).getRenteBexId()))) {
                        this.heavyDutySectionAdapter.setPlaceholderMode(true);
                        lists.put(14, buildHeavyDutyDemoList());
                    } else {
                        boolean placeholderMode;
                        // A single HD_DEMO icon is expanded in place: every name from the
                        // heavy-duty name array except "DEMO" is appended after it as a
                        // placeholder icon. The list in lists now holds more than one icon, so on
                        // the next call this check fails and the scan below finds the empty ids,
                        // which keeps placeholder mode on.
                        if (isDemoMode && lists.get(14) != null && lists.get(14).size() == 1
                                && "HD_DEMO".equals(lists.get(14).get(0).getRenteBexId())) {
                            String[] names = getResources()
                                    .getStringArray(com.renvenix.x431.diag.R.array.throttle_hd_list);
                            if (AppUtils.useDlHeavyDutyList()) {
                                names = getResources().getStringArray(com.renvenix.x431.diag.R.array.dl_hd_list);
                            }
                            for (int index = 0; index < names.length; index++) {
                                if (!names[index].equals("DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setRenteBexId("");
                                    icon.setDisplayName(names[index]);
                                    icon.setLabel(names[index]);
                                    icon.finishSetup();
                                    lists.get(14).add(icon);
                                }
                            }
                            placeholderMode = true;
                        } else {
                            // Placeholder mode follows the data: it is on if any icon has an empty
                            // package id, and off for a list of real icons.
                            boolean hasPlaceholder = false;
                            if (lists.get(14) != null) {
                                for (int index = 0; index < lists.get(14).size(); index++) {
                                    if ("".equals(lists.get(14).get(index).getRenteBexId())) {
                                        hasPlaceholder = true;
                                        break;
                                    }
                                }
                            }
                            placeholderMode = hasPlaceholder;
                        }
                        this.heavyDutySectionAdapter.setPlaceholderMode(placeholderMode);
                    }
                    // On first build the "All" button is activated, so the full list is shown.
                    // After a category has been picked, the reused adapter is filled through the
                    // current category filter instead.
                    if (allHeavyDutyButton.isActivated()) {
                        this.heavyDutySectionAdapter.updateData(lists.get(14), GDApplication.showNewTag);
                    } else {
                        filterHeavyDutyByTab();
                    }
                }
                adapterMap.put(14, this.heavyDutySectionAdapter);
            } else if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                // The item count is only used when the page is rebuilt below.
                int itemCount = lists.get(14) == null ? 1 : lists.get(14).size() + 1;
                if (this.heavyDutySectionAdapter == null || forceRecreate) {
                    RecyclerView recyclerView = (RecyclerView) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                    gridHelper.setSpanLookup(new TabletSpanLookup());
                    (this.heavyDutySectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).setIcons(lists.get(14));
                    this.heavyDutySectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                        @Override
                        public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 40);
                        }

                        @Override
                        public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                            CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(this.heavyDutySectionAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pages.put(14, heavyDutyPageView);
                this.heavyDutySectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, this.heavyDutySectionAdapter, lists.get(14));
                } else {
                    if (isDemoMode && (lists.get(14) == null
                            || lists.get(14) != null && lists.get(14).size() == 0 || lists.get(14)
                            != null && lists.get(14).size() != 0
                            && "".equals(lists.get(14).get(0).getRenteBexId()))) {
                        this.heavyDutySectionAdapter.setPlaceholderMode(true);
                        lists.put(14, buildHeavyDutyDemoList());
                    } else {
                        // Outside the demo path placeholder mode is on only after an HD_DEMO
                        // expansion; a list of real icons is not scanned.
                        boolean placeholderMode;
                        if (isDemoMode && lists.get(14) != null && lists.get(14).size() == 1
                                && "HD_DEMO".equals(lists.get(14).get(0).getRenteBexId())) {
                            String[] names = getResources()
                                    .getStringArray(com.renvenix.x431.diag.R.array.throttle_hd_list);
                            if (AppUtils.useDlHeavyDutyList()) {
                                names = getResources()
                                        .getStringArray(com.renvenix.x431.diag.R.array.dl_hd_list);
                            }
                            for (int index = 0; index < names.length; index++) {
                                if (!names[index].equals("DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setRenteBexId("");
                                    icon.setDisplayName(names[index]);
                                    icon.setLabel(names[index]);
                                    icon.finishSetup();
                                    lists.get(14).add(icon);
                                }
                            }
                            placeholderMode = true;
                        } else {
                            placeholderMode = false;
                        }
                        this.heavyDutySectionAdapter.setPlaceholderMode(placeholderMode);
                    }
                    this.heavyDutySectionAdapter.updateData(lists.get(14), GDApplication.showNewTag);
                }
                adapterMap.put(14, this.heavyDutySectionAdapter);
            } else {
                // Tabs are used unless the device serial allows a single tab only or add mode is
                // on. The tab page is rebuilt on every call.
                if (hasHeavyDutyTabs && !AppUtils.isSingleTabSerial(deviceSerialNo) && !isAddMode) {
                    (heavyDutyTabStrip = (HeavydutyPagerSlidingTabStrip) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.heavyduty_diag_caricon_fragment,
                            null)).findViewById(com.renvenix.x431.diag.R.id.heavyduty_tabs_caricon))
                            .setIndicatorColorResource(com.renvenix.location.R.color.red);
                    heavyDutyTabStrip.setUnderlineHeight(2);
                    heavyDutyTabStrip.setIndicatorHeight(3);
                    heavyDutyTabStrip.setIsdividerPaddingShow(false);
                    heavyDutyTabStrip.setTextSize(20);
                    if (GDApplication.isGrayTheme()) {
                        heavyDutyTabStrip.setBackgroundColor(ContextCompat.getColor(mContext,
                                com.renvenix.x431.diag.R.color.gray_backgroud));
                    }
                    heavyDutyViewPager = (MyViewPager) heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.heavyduty_viewPager);
                    heavyDutyTabViews = createHeavyDutyTabViews(types, getCarLists(), columns, needUpdate);
                    heavyDutyPagerAdapter = new HeavyDutyPagerAdapter(heavyDutyTabViews, getActivity());
                    heavyDutyViewPager.setAdapter(heavyDutyPagerAdapter);
                    heavyDutyTabStrip.setViewPager(heavyDutyViewPager);
                    heavyDutyTabStrip.setOnPageChangeListener(heavyDutyPageListener);
                    heavyDutyViewPager.setCurrentItem(getHeavyDutyPage());
                    heavyDutyTabStrip.setCurrentTab(getHeavyDutyPage());
                    heavyDutyPagerAdapter.notifyDataSetChanged();
                    pages.put(14, heavyDutyPageView);
                    if (CarTypeManager.needsActivation(mContext, 14) && !isAddMode) {
                        View carIconLayout = heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.layout_caricon);
                        View cardLayout = heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                        View activeView = heavyDutyPageView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                        if (AppUtils.isHeavyDutyActivated(mContext)) {
                            carIconLayout.setVisibility(View.VISIBLE);
                            cardLayout.setVisibility(View.GONE);
                        } else {
                            carIconLayout.setVisibility(View.GONE);
                            cardLayout.setVisibility(View.VISIBLE);
                            LogUtil.debug("CarIconFragment", "layoutCard.setVisibility(View.VISIBLE);");
                        }
                        activeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                                ActivationUtils.showActivation(CarIconFragmentForAll.this.mContext, serial, 14);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                } else {
                    if (this.heavyDutyAdapter == null) {
                        heavyDutyGridView = (GridView) (heavyDutyPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                                null)).findViewById(com.renvenix.location.R.id.gridview);
                        this.heavyDutyAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                                AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                        heavyDutyGridView.setAdapter(this.heavyDutyAdapter);
                        heavyDutyGridView.setOnItemClickListener(iconItemListener);
                        heavyDutyGridView.setOnItemLongClickListener(iconItemListener);
                        attachGridListeners(heavyDutyGridView);
                    }
                    this.heavyDutyAdapter.setColumnCount(columns, null);
                    heavyDutyGridView.setNumColumns(columns);
                    pages.put(14, heavyDutyPageView);
                    if (needUpdate) {
                        List<CarIcon> icons = lists.get(14);
                        // Heavy-duty icons are filtered by edition, device config and serial, but
                        // not by isFilterDevice, unlike the passenger grid.
                        List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                                || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(14, icons) : icons;
                        this.heavyDutyAdapter.setData(shownIcons, GDApplication.showNewTag);
                    }
                    adapterMap.put(14, this.heavyDutyAdapter);
                }
            }
        }
        // The reset page is left out in add mode, when extra tabs are hidden, and when heavy duty
        // is hidden.
        if (CarTypeManager.contains(types, 15) && !isAddMode && !hideExtraTabs && !shouldHideHeavyDuty()) {
            // The config is read under a key built from the activity, and falls back to the stored
            // "reset_configration" value. A non-empty demo JSON takes precedence over both.
            String resetConfig = PreferenceStore.getInstance(mContext)
                    .getStringWithDefault(PrefKeys.RESET_CONFIG_PREFIX + AppUtils.getResetConfigKey(getActivity()),
                    PreferenceStore.getInstance(mContext).getString("reset_configration"));
            String demoJson = ScreenUtils.readDemoJson(mContext, "Demo_Json_special_function");
            HomeListResult result = (HomeListResult) android.os.i_2.d(!StringUtils.isEmpty(demoJson) ? demoJson : resetConfig,
                    HomeListResult.class);
            // The items are cleared first so that repeated calls do not append twice.
            resetItems.clear();
            // An unparsable or missing config leaves the list empty, and the adapter then shows
            // its empty view.
            if (result != null) {
                for (int index = 0; index < result.getHotPictures().size(); index++) {
                    resetItems.add(new HomeItem(((HomeListBean) result.getHotPictures().get(index)).getFunctionName(),
                            ((HomeListBean) result.getHotPictures().get(index)).getPicUrl(),
                            ((HomeListBean) result.getHotPictures().get(index)).getPicTitle(),
                            ((HomeListBean) result.getHotPictures().get(index)).getLinkUrl(),
                            ((HomeListBean) result.getHotPictures().get(index)).getPicName(),
                            ((HomeListBean) result.getHotPictures().get(index)).getVirtualDiagSofts(),
                            ((HomeListBean) result.getHotPictures().get(index)).getFunctionRemark()));
                }
            }
            resetRecyclerView = (RecyclerView) (resetView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.hd_reset_view, null))
                    .findViewById(com.renvenix.x431.diag.R.id.rv_reset);
            (resetAdapter = new HDResetAdapter(com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, resetItems, mContext))
                    .setEmptyView(getActivity().getLayoutInflater()
                    .inflate(com.renvenix.x431.diag.R.layout.no_data, null, false));
            // The columns come from the icon-size preference, defaulting to 5 when isPadV() holds
            // and to 6 otherwise. The same value feeds the adapter, the layout manager and the
            // click listener, so they always agree.
            int resetColumns = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", GDApplication.isPadV() ? 5 : 6);
            resetAdapter.setSpanColumns(resetColumns);
            resetRecyclerView.setLayoutManager(new GridLayoutManager(mContext, resetColumns));
            resetRecyclerView.setAdapter(resetAdapter);
            resetAdapter.setOnItemClickListener(new ResetItemClickListener(this, resetColumns));
            pages.put(15, resetView);
        }
        boolean hasMotoIcons = containsMotoIcons(lists);
        // In the new UI the motorcycle page exists only when the lists contain motorcycle icons.
        // Other UIs show it whenever type 16 is requested.
        if (!(DeviceType.isNewUi() && !hasMotoIcons) && CarTypeManager.contains(types, 16) && !hideExtraTabs) {
            if (this.motoAdapter == null) {
                // When activation is needed the page is inflated from a layout that also holds the
                // activation card.
                motoGridView = (GridView) (motoPageView = layoutInflater.inflate(CarTypeManager.needsActivation(mContext, 16)
                        ? com.renvenix.x431.diag.R.layout.layout_caricon_viewpage_euro
                        : com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null))
                        .findViewById(com.renvenix.location.R.id.gridview);
                this.motoAdapter = new CarIconAdapter2(mContext, this, isAddMode,
                        AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, motoGridView);
                motoGridView.setAdapter(this.motoAdapter);
                motoGridView.setOnItemClickListener(iconItemListener);
                motoGridView.setOnItemLongClickListener(iconItemListener);
                attachGridListeners(motoGridView);
            }
            if (CarTypeManager.needsActivation(mContext, 16) && !isAddMode) {
                View cardLayout = motoPageView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                View activeView = motoPageView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                if (AppUtils.isMotoActivated(mContext)) {
                    motoGridView.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                } else {
                    motoGridView.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                }
                activeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                        ActivationUtils.showActivation(CarIconFragmentForAll.this.mContext, serial, 16);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (GDApplication.isIconSizeConfigurable()) {
                this.motoAdapter.setColumnCount(spans, null);
                motoGridView.setNumColumns(spans);
            } else {
                this.motoAdapter.setColumnCount(columns, null);
                motoGridView.setNumColumns(columns);
            }
            if (DeviceType.isNewUi()) {
                motoGridView.setHorizontalSpacing(DisplayUtil.dp2px(16.0F));
                motoGridView.setVerticalSpacing(DisplayUtil.dp2px(16.0F));
            }
            pages.put(16, motoPageView);
            if (needUpdate) {
                if (!isSubPage && !isPreviewPage) {
                    // The new UI never fills demo motorcycle icons. In demo mode a null or empty
                    // list, or one starting with an "MT_" icon, is replaced by icons built from
                    // the motorcycle name array.
                    if (!DeviceType.isNewUi() && isDemoMode && (lists.get(16) == null
                            || lists.get(16) != null && lists.get(16).size() == 0 || lists.get(16) != null
                            && lists.get(16).size() != 0
                            && "MT_".equals(lists.get(16).get(0).getRenteBexId()))) {
                        String[] names = getResources()
                                .getStringArray(com.renvenix.x431.diag.R.array.throttle_moto_list);
                        ArrayList<CarIcon> demoIcons = new ArrayList<>();
                        for (int index = 0; index < names.length; index++) {
                            CarIcon icon = new CarIcon();
                            icon.setRenteBexId("MT_");
                            icon.setDisplayName(names[index]);
                            icon.setLabel(names[index]);
                            icon.finishSetup();
                            demoIcons.add(icon);
                        }
                        this.motoAdapter.setDemoMode(true);
                        lists.put(16, demoIcons);
                    } else {
                        boolean demoMode;
                        // A single MT_DEMO icon is expanded in place with the names from the
                        // array, as for heavy duty. Demo mode is otherwise on whenever any icon
                        // has package id "MT_".
                        if (isDemoMode && lists.get(16) != null && lists.get(16).size() == 1
                                && "MT_DEMO".equals(lists.get(16).get(0).getRenteBexId())) {
                            String[] names = getResources()
                                    .getStringArray(com.renvenix.x431.diag.R.array.throttle_moto_list);
                            for (int index = 0; index < names.length; index++) {
                                if (!names[index].equals("MT_DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setRenteBexId("MT_");
                                    icon.setDisplayName(names[index]);
                                    icon.setLabel(names[index]);
                                    icon.finishSetup();
                                    lists.get(16).add(icon);
                                }
                            }
                            demoMode = true;
                        } else {
                            boolean hasDemoIcon = false;
                            if (lists.get(16) != null) {
                                for (int index = 0; index < lists.get(16).size(); index++) {
                                    if ("MT_".equals(lists.get(16).get(index).getRenteBexId())) {
                                        hasDemoIcon = true;
                                        break;
                                    }
                                }
                            }
                            demoMode = hasDemoIcon;
                        }
                        this.motoAdapter.setDemoMode(demoMode);
                    }
                }
                // Filtering runs after the demo handling, so demo icons are filtered as well.
                List<CarIcon> icons = lists.get(16);
                List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext) ? filterIcons(16, icons) : icons;
                this.motoAdapter.setData(shownIcons, GDApplication.showNewTag);
            }
            adapterMap.put(16, this.motoAdapter);
        }
        if (CarTypeManager.contains(types, 19)) {
            // The stored is_EV_server flag chooses between the local EV pages and the server EV
            // page.
            if (!PreferenceStore.getInstance(mContext).getBoolean("is_EV_server", false)) {
                addEvPages(lists, needUpdate, forceRecreate, columns, spans, layoutInflater, pages);
            } else {
                addEvServerPage(layoutInflater, pages);
            }
        }
        // Types 5 to 8 are hidden in lite mode and in the passenger layout, but add mode shows
        // them anyway. && binds tighter than ||, so the add-mode clause stands alone.
        if (CarTypeManager.contains(types, 5) && !ScreenUtils.isLiteMode() && !DeviceType.isPassengerLayout(mContext)
                || CarTypeManager.contains(types, 5) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                // The recycler, its grid helper and the section adapter are built only once, with
                // fixed gaps of 10.
                if (type5RecyclerView == null) {
                    (type5GridHelper = new IconGridHelper(spans)).applyDefaultStyle();
                    type5GridHelper.setVerticalGap(10);
                    type5GridHelper.setHorizontalGap(10);
                    type5GridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                        @Override
                        public final int getSpanSize(int position) {
                            if (position == 0) {
                                if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                    return 1;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    type5RecyclerView = (RecyclerView) (type5PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page,
                            null)).findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    type5RecyclerView.setLayoutManager(manager);
                    int itemCount = lists.get(5) == null ? 1 : lists.get(5).size() + 1;
                    if (this.type5SectionAdapter == null) {
                        this.type5SectionAdapter = new CarIconAdapter3(mContext, type5GridHelper, itemCount);
                        this.type5SectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                            @Override
                            public final void onItemClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                                CarIconFragmentForAll.this.onSectionItemClick(sectionAdapter, position, 43);
                            }

                            @Override
                            public final void onItemLongClick(CarIconAdapter3 sectionAdapter, View view, int position) {
                                CarIconFragmentForAll.this.onSectionItemLongClick(sectionAdapter, position);
                            }
                        });
                        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                        delegateAdapter.addAdapter(this.type5SectionAdapter);
                        type5RecyclerView.setAdapter(delegateAdapter);
                    }
                }
                // The span count and icons are applied again on every call, so a reused page
                // follows orientation changes.
                type5GridHelper.setSpanCount(spans);
                this.type5SectionAdapter.setIcons(lists.get(5));
                this.type5SectionAdapter.setSpanCount(spans);
                pages.put(5, type5PageView);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, this.type5SectionAdapter, lists.get(5));
                } else {
                    this.type5SectionAdapter.updateData(lists.get(5), GDApplication.showNewTag);
                }
                adapterMap.put(5, this.type5SectionAdapter);
            } else {
                if (this.type5Adapter == null) {
                    type5GridView = (GridView) (type5PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    this.type5Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type5GridView);
                    type5GridView.setAdapter(this.type5Adapter);
                    type5GridView.setOnItemClickListener(iconItemListener);
                    type5GridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(type5GridView);
                }
                this.type5Adapter.setColumnCount(columns, null);
                type5GridView.setNumColumns(columns);
                pages.put(5, type5PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(5);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(5, icons) : icons;
                    this.type5Adapter.setData(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(5, this.type5Adapter);
            }
        }
        if (CarTypeManager.contains(types, 6) && !ScreenUtils.isLiteMode() && !DeviceType.isPassengerLayout(mContext)
                || CarTypeManager.contains(types, 6) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(6, type6PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type6PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(6) == null ? 1 : lists.get(6).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.setIcons(lists.get(6));
                sectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, sectionAdapter, lists.get(6));
                } else {
                    sectionAdapter.updateData(lists.get(6), GDApplication.showNewTag);
                }
                adapterMap.put(6, sectionAdapter);
            } else {
                if (this.type6Adapter == null) {
                    type6GridView = (GridView) (type6PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    this.type6Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type6GridView);
                    type6GridView.setAdapter(this.type6Adapter);
                    type6GridView.setOnItemClickListener(iconItemListener);
                    type6GridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(type6GridView);
                }
                this.type6Adapter.setColumnCount(columns, null);
                type6GridView.setNumColumns(columns);
                pages.put(6, type6PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(6);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(6, icons) : icons;
                    this.type6Adapter.setData(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(6, this.type6Adapter);
            }
        }
        if (CarTypeManager.contains(types, 7) && !ScreenUtils.isLiteMode() && !DeviceType.isPassengerLayout(mContext)
                || CarTypeManager.contains(types, 7) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(7, type7PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type7PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(7) == null ? 1 : lists.get(7).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.setIcons(lists.get(7));
                sectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, sectionAdapter, lists.get(7));
                } else {
                    sectionAdapter.updateData(lists.get(7), GDApplication.showNewTag);
                }
                adapterMap.put(7, sectionAdapter);
            } else {
                if (type7Adapter == null) {
                    type7GridView = (GridView) (type7PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type7Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type7GridView);
                    type7GridView.setAdapter(type7Adapter);
                    type7GridView.setOnItemClickListener(iconItemListener);
                    type7GridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(type7GridView);
                }
                type7Adapter.setColumnCount(columns, null);
                type7GridView.setNumColumns(columns);
                pages.put(7, type7PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(7);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(7, icons) : icons;
                    type7Adapter.setData(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(7, type7Adapter);
            }
        }
        if (CarTypeManager.contains(types, 8) && !ScreenUtils.isLiteMode() && !DeviceType.isPassengerLayout(mContext)
                || CarTypeManager.contains(types, 8) && isAddMode) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(8, type8PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type8PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(8) == null ? 1 : lists.get(8).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.setIcons(lists.get(8));
                sectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, sectionAdapter, lists.get(8));
                } else {
                    sectionAdapter.updateData(lists.get(8), GDApplication.showNewTag);
                }
                adapterMap.put(8, sectionAdapter);
            } else {
                if (type8Adapter == null) {
                    type8GridView = (GridView) (type8PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type8Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type8GridView);
                    type8GridView.setAdapter(type8Adapter);
                    type8GridView.setOnItemClickListener(iconItemListener);
                    type8GridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(type8GridView);
                }
                type8Adapter.setColumnCount(columns, null);
                type8GridView.setNumColumns(columns);
                pages.put(8, type8PageView);
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(8);
                    List<CarIcon> shownIcons = AppUtils.isFilterEdition() || AppUtils.needsIconFilter(mContext)
                            || SerialUtils.isFilteredSerial(serialNo) ? filterIcons(8, icons) : icons;
                    type8Adapter.setData(shownIcons, GDApplication.showNewTag);
                }
                adapterMap.put(8, type8Adapter);
            }
        }
        if (CarTypeManager.contains(types, 22)) {
            // Type 22 uses the recycler only with a single-span header.
            if (AppUtils.isSingleSpanHeader(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(22, type22PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type22PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(22) == null ? 1 : lists.get(22).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.setIcons(lists.get(22));
                sectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, sectionAdapter, lists.get(22));
                } else {
                    sectionAdapter.updateData(lists.get(22), GDApplication.showNewTag);
                }
                adapterMap.put(22, sectionAdapter);
            } else {
                if (type22Adapter == null) {
                    type22GridView = (GridView) (type22PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type22Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type22GridView);
                    type22GridView.setAdapter(type22Adapter);
                    type22GridView.setOnItemClickListener(iconItemListener);
                    type22GridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(type22GridView);
                }
                type22Adapter.setColumnCount(columns, null);
                type22GridView.setNumColumns(columns);
                pages.put(22, type22PageView);
                if (needUpdate) {
                    type22Adapter.setData(lists.get(22), GDApplication.showNewTag);
                }
                adapterMap.put(22, type22Adapter);
            }
        }
        if (CarTypeManager.contains(types, 23)) {
            if (type23Adapter == null) {
                type23GridView = (GridView) (type23PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                type23Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                        AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                        : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide, type23GridView);
                type23GridView.setAdapter(type23Adapter);
                type23GridView.setOnItemClickListener(iconItemListener);
                type23GridView.setOnItemLongClickListener(iconItemListener);
                attachGridListeners(type23GridView);
            }
            type23Adapter.setColumnCount(columns, null);
            type23GridView.setNumColumns(columns);
            pages.put(23, type23PageView);
            if (needUpdate) {
                type23Adapter.setData(lists.get(23), GDApplication.showNewTag);
            }
            adapterMap.put(23, type23Adapter);
        }
        if (AppUtils.supportsResetTab(mContext) && !isAddMode && !hideExtraTabs) {
            // The reset grid is shown on regular devices, and on reset-kit editions or reset-only
            // devices only in compact mode.
            if (!GDApplication.isResetKitEdition() && !AppUtils.isResetOnlyDevice(mContext)
                    || GDApplication.isResetKitEdition() && isCompactMode || AppUtils.isResetOnlyDevice(mContext) && isCompactMode) {
                if (resetGridAdapter == null) {
                    resetGridView = (GridView) (resetPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    int itemLayout = !AppUtils.useAltIconLayout() && !AppUtils.isSingleSpanHeader(getActivity())
                            ? AppUtils.useEuroResetLayout(mContext) ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_euro_reset
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco;
                    (resetGridAdapter = new CarIconAdapter2(mContext, this, isAddMode, itemLayout)).setResetStyle(true);
                }
                // The adapter and listeners are attached again on every call, also when the
                // adapter is reused.
                pages.put(13, resetPageView);
                resetGridView.setAdapter(resetGridAdapter);
                resetGridView.setOnItemClickListener(iconItemListener);
                resetGridView.setOnItemLongClickListener(iconItemListener);
                attachGridListeners(resetGridView);
                if (GDApplication.isIconSizeConfigurable()) {
                    resetGridAdapter.setColumnCount(spans, null);
                    resetGridView.setNumColumns(spans);
                } else {
                    // Five columns are forced for the five-column reset or the euro reset layout;
                    // otherwise the computed columns are used.
                    resetGridView.setNumColumns(!GDApplication.isFiveColumnReset() && !AppUtils.useEuroResetLayout(mContext) ? columns : 5);
                    resetGridAdapter.setColumnCount(!GDApplication.isFiveColumnReset() && !AppUtils.useEuroResetLayout(mContext) ? columns : 5, null);
                }
                if (needUpdate) {
                    List<CarIcon> icons = lists.get(13);
                    // The first MULODO icon is removed from the list held in lists, not from a
                    // copy. It therefore stays gone for later calls that read the same list. Only
                    // one icon is removed per call because the loop stops after it.
                    if (GDApplication.hideMultiOdometer() && icons != null) {
                        for (int index = 0; index < icons.size(); index++) {
                            if ("MULODO".equalsIgnoreCase(icons.get(index).getRenteBexId())) {
                                icons.remove(index);
                                break;
                            }
                        }
                    }
                    resetGridAdapter.setData(icons, GDApplication.showNewTag);
                }
                adapterMap.put(13, resetGridAdapter);
            }
            // The red layout replaces whatever the block above put under key 13 in both pages and
            // adapterMap, because put on an existing key overwrites. It builds a new adapter on
            // every call instead of reusing the cached one.
            if (AppUtils.isRedDiagnoseLayout(mContext)) {
                pages.put(13, resetPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.red_diagnose_fragment, null));
                parkingBrakeLayout = (LinearLayout) resetPageView.findViewById(com.renvenix.x431.diag.R.id.layout_parking_brake);
                serviceResetLayout = (LinearLayout) resetPageView.findViewById(com.renvenix.x431.diag.R.id.layout_service_reset);
                batteryCodingLayout = (LinearLayout) resetPageView.findViewById(com.renvenix.x431.diag.R.id.layout_battery_coding);
                batteryCodingText = (TextView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.tv_battery_coding);
                serviceResetText = (TextView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.tv_service_reset);
                parkingBrakeText = (TextView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.tv_parking_brake);
                topContainer = resetPageView.findViewById(com.renvenix.x431.diag.R.id.top_container);
                (resetGridView = (GridView) resetPageView.findViewById(com.renvenix.x431.diag.R.id.gridview_red)).setNumColumns(columns);
                (resetGridAdapter = new CarIconAdapter2(mContext, this, isAddMode, com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide)).setRedStyle();
                resetGridView.setAdapter(resetGridAdapter);
                resetGridView.setOnItemClickListener(iconItemListener);
                resetGridView.setOnItemLongClickListener(iconItemListener);
                attachGridListeners(resetGridView);
                resetGridAdapter.setColumnCount(columns, null);
                fillRedLayout(lists.get(13));
                adapterMap.put(13, resetGridAdapter);
            }
        }
        if (CarTypeManager.contains(types, 36) && !isCompactMode) {
            if (toolsAdapter == null) {
                toolsGridView = (GridView) (toolsPageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(com.renvenix.location.R.id.gridview);
                toolsAdapter = new ToolGridAdapter(mContext);
                toolsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps are dispatched by the title resource of the tapped item, so the
                        // order of the items does not matter here.
                        switch (CarIconFragmentForAll.this.toolsAdapter.items.get(position).titleRes) {
                            case com.renvenix.x431.diag.R.string.can_analyzer:
                                ToolRouter.current.openCanAnalyzer();
                                break;
                            case com.renvenix.x431.diag.R.string.m_station:
                                {
                                    CarIconFragmentForAll fragment = CarIconFragmentForAll.this;
                                    new ObdStationTask(fragment.mContext, fragment.serialNo, fragment).start();
                                    break;
                                }
                            case com.renvenix.x431.diag.R.string.mine_firmware_fix:
                                ToolRouter.current.openFirmwareFix();
                                break;
                            case com.renvenix.x431.diag.R.string.mine_vehicle_voltage:
                                ToolRouter.current.openVehicleVoltage();
                                break;
                            case com.renvenix.x431.diag.R.string.obd_pin_check:
                                ToolRouter.current.openObdPinCheck();
                                break;
                            case com.renvenix.x431.diag.R.string.setting_onekey_clear_txt:
                                ScreenUtils.oneKeyClear(CarIconFragmentForAll.this.getActivity(), false);
                                break;
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            // The tools grid always has 6 columns; split and orientation are ignored.
            toolsGridView.setNumColumns(6);
            boolean showExtraTools = !AppUtils.hideExtraTools();
            // Voltage and pin check always come first; the other tools are added only when their
            // checks pass.
            ArrayList<HomeItem> toolItems = new ArrayList<>();
            toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.mine_vehicle_voltage,
                    com.zenmeno.core.R.drawable.vehicle_voltage));
            toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.obd_pin_check, com.zenmeno.core.R.drawable.pin_detection));
            if (GDApplication.supportsMStation()) {
                ItemListUtils.addItem(com.renvenix.x431.diag.R.string.m_station, com.zenmeno.core.R.drawable.m_stastion, toolItems);
            }
            ItemListUtils.addItem(com.renvenix.x431.diag.R.string.mine_firmware_fix, com.zenmeno.core.R.drawable.firmware_recovery,
                    toolItems);
            if (AppUtils.supportsCanAnalyzer(mContext)) {
                ItemListUtils.addItem(com.renvenix.x431.diag.R.string.can_analyzer, com.renvenix.x431.diag.R.drawable.can_analyzer,
                        toolItems);
            }
            if (showExtraTools) {
                toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic,
                        com.zenmeno.core.R.drawable.vehicle_voltage));
                toolItems.add(new HomeItem(com.renvenix.x431.diag.R.string.setting_onekey_clear_txt,
                        com.zenmeno.core.R.drawable.software_clear));
            }
            toolsAdapter.setItems(toolItems);
            toolsGridView.setAdapter(toolsAdapter);
            pages.put(36, toolsPageView);
        }
        if (CarTypeManager.contains(types, 38) && !isCompactMode) {
            pages.put(38, new View(getActivity()));
        }
        if (CarTypeManager.contains(types, 12)) {
            if (AppUtils.useRecyclerGrid(mContext) && !isSubPage && !isPreviewPage) {
                pages.put(12, type12PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) type12PageView.findViewById(com.renvenix.x431.diag.R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = android.os.f_2.d(recyclerView, manager, spans, vGap, hGap);
                gridHelper.setSpanLookup(new IconGridHelper.SpanLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isSingleSpanHeader(CarIconFragmentForAll.this.mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = lists.get(12) == null ? 1 : lists.get(12).size() + 1;
                CarIconAdapter3 sectionAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                sectionAdapter.setIcons(lists.get(12));
                sectionAdapter.setOnItemActionListener(new CarIconAdapter3.OnItemActionListener() {
                    @Override
                    public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemClick(clickedAdapter, position, 43);
                    }

                    @Override
                    public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
                        CarIconFragmentForAll.this.onSectionItemLongClick(clickedAdapter, position);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(sectionAdapter);
                recyclerView.setAdapter(delegateAdapter);
                sectionAdapter.setSpanCount(spans);
                ClearEditText search = searchEditText;
                if (search != null && !android.os.h_2.t(search)) {
                    searchKeyword = "";
                    android.os.i_2.m(searchEditText, sectionAdapter, lists.get(12));
                } else {
                    sectionAdapter.updateData(lists.get(12), GDApplication.showNewTag);
                }
                adapterMap.put(12, sectionAdapter);
            } else {
                if (type12Adapter == null) {
                    type12GridView = (GridView) (type12PageView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(com.renvenix.location.R.id.gridview);
                    type12Adapter = new CarIconAdapter2(mContext, this, isAddMode,
                            AppUtils.useAltIconLayout() ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                            : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                    type12GridView.setAdapter(type12Adapter);
                    type12GridView.setOnItemClickListener(iconItemListener);
                    type12GridView.setOnItemLongClickListener(iconItemListener);
                    attachGridListeners(type12GridView);
                }
                type12Adapter.setColumnCount(columns, null);
                type12GridView.setNumColumns(columns);
                pages.put(12, type12PageView);
                if (needUpdate) {
                    type12Adapter.setData(lists.get(12), GDApplication.showNewTag);
                }
                adapterMap.put(12, type12Adapter);
            }
        }
        // The sub-type tabs are rebuilt on every call and left out on sub pages.
        if (CarTypeManager.contains(types, 30) && !isSubPage) {
            (subTypeTabStrip = (HeavydutyPagerSlidingTabStrip) (subTypeTabsView = layoutInflater.inflate(com.renvenix.x431.diag.R.layout.heavyduty_diag_caricon_fragment,
                    null)).findViewById(com.renvenix.x431.diag.R.id.heavyduty_tabs_caricon))
                    .setIndicatorColorResource(com.renvenix.location.R.color.red);
            subTypeTabStrip.setUnderlineHeight(2);
            subTypeTabStrip.setIndicatorHeight(3);
            subTypeTabStrip.setIsdividerPaddingShow(false);
            subTypeTabStrip.setTextSize(20);
            subTypeViewPager = (MyViewPager) subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.heavyduty_viewPager);
            subTypeTabViews = createSubTypeTabViews(types, getCarLists(), columns, needUpdate);
            subTypePagerAdapter = new SubTypePagerAdapter(subTypeTabViews, getActivity());
            subTypeViewPager.setAdapter(subTypePagerAdapter);
            subTypeTabStrip.setViewPager(subTypeViewPager);
            subTypeTabStrip.setOnPageChangeListener(subTypePageListener);
            subTypeViewPager.setCurrentItem(getSubTypePage());
            subTypeTabStrip.setCurrentTab(getSubTypePage());
            subTypePagerAdapter.notifyDataSetChanged();
            pages.put(30, subTypeTabsView);
            if (CarTypeManager.needsActivation(mContext, 30) && !isAddMode) {
                View cardLayout = subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_card);
                View carIconLayout = subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.layout_caricon);
                View activeView = subTypeTabsView.findViewById(com.renvenix.x431.diag.R.id.tv_acitve);
                if (AppUtils.isSubTypeActivated(mContext)) {
                    carIconLayout.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                } else {
                    carIconLayout.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                }
                activeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        String serial = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext).getString("serialNo");
                        ActivationUtils.showActivation(CarIconFragmentForAll.this.mContext, serial, 30);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
        // In the new UI every page is padded, including blank ones. Page 44 gets only a bottom
        // inset. setPadding replaces earlier values, so repeated calls do not add up.
        if (DeviceType.isNewUi()) {
            for (int index = 0; index < pages.size(); index++) {
                int key = pages.keyAt(index);
                View page = pages.valueAt(index);
                if (key == 44) {
                    page.setPadding(0, 0, 0, DisplayUtil.dp2px(5.0F));
                } else {
                    page.setPadding(DisplayUtil.dp2px(36.0F), DisplayUtil.dp2px(18.0F), DisplayUtil.dp2px(36.0F), DisplayUtil.dp2px(5.0F));
                }
            }
        }
        return pages;
    }
}
