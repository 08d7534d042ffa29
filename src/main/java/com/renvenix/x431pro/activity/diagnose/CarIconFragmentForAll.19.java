package com.renvenix.x431pro.activity.diagnose;

import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.bean.CarIcon;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ItemInfo;
import com.renvenix.x431pro.utils.ResourceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import common.DensityUtils;
import common.EventListener;
import common.StringTools;
import config.ConfigurationManager;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.dialog.ItemPickerDialog;
import dialog.ProDialog;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ui2.DiagBaseFragment;
import fragment.DiagnoseCarFragment;
import fragment.DiagnoseCarGridFragment;
import app.diagnose.ui2.ScreenConfigManager;
import group.GroupManager;
import group.GroupUtils;
import handler.ActivityResultHandler;
import handler.FragmentHost;
import app.net.HomeItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import chery.report.ErpRegisterTask;
import state.AppState;
import text.Base64Utils;
import toast.ToastUtils;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static boolean needRefresh;
    public View rootContentView;
    public View group2Page;
    public GroupManager groupManager;
    public IconButton allButton;
    public IconButton truckButton;
    public IconButton passengerCarButton;
    public RelativeLayout firstCardLayout;
    public IconButton mechanicsButton;
    public RelativeLayout inputVinLayout;
    public PageGridView heavydutyAllAdapter;
    public View group5Page;
    public RelativeLayout secondCardLayout;
    public PageGridView heavydutyTruckAdapter;
    public IconButton heavydutyAllButton;
    public View group6Page;
    public IconButton rvButton;
    public PageGridView heavydutyBusAdapter;
    public View group7Page;
    public IconButton heavydutyTruckButton;
    public PageGridView heavydutyConstructionAdapter;
    public HomePagePresenter homePagePresenter;
    public View group8Page;
    public IconButton busButton;
    public IconButton constructionButton;
    public IconButton agricButton;
    public ProDialog progressDialog;
    public IconButton trailerButton;
    public IconButton engineButton;
    public IconButton absButton;
    public PageGridView heavydutyAgricultureAdapter;
    public View screenConfigView;
    public IconButton transmissionButton;
    public IconButton vesselButton;
    public boolean isViewCreated;
    public ErpRegisterTask regionTask;
    public String serialNo;
    public RefreshHandler refreshHandler;
    public SparseArray<CarIconAdapterBase> adapterMap;
    public View emptyView;
    public MyViewPager carViewPager;
    public PageGridView group2Adapter;
    public CarIcon selectedIcon;
    public MyViewPager heavydutyViewPager;
    public MyViewPager groupViewPager;
    public GridView group2Grid;
    public GridView heavydutyAllGrid;
    public PageGridView group5Adapter;
    public String carSerialNo;
    public PageGridView group6Adapter;
    public String heavydutySerialNo;
    public GridView group5Grid;
    public PageGridView group7Adapter;
    public String title;
    public boolean isAreaFilterEnabled;
    public GridView heavydutyTruckGrid;
    public PageGridView group8Adapter;
    public GridView group6Grid;
    public GridView group7Grid;
    public ArrayList softList;
    public GridView group8Grid;
    public GridView heavydutyBusGrid;
    public GridView heavydutyConstructionGrid;
    public GridView heavydutyAgricultureGrid;
    public ClearEditText searchEditText;
    public GridView heavydutyEngineGrid;
    public PageGridView heavydutyEngineAdapter;
    public View loadingView;
    public GridView heavydutyAbsGrid;
    public GridView heavydutyTransmissionGrid;
    public GridView heavydutyVesselGrid;
    public CarIconAdapter3 diagnosticAdapter;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public boolean isFirstLoad = true;
    public Handler handler = new Handler();
    public String searchText = "";
    public boolean filterSpecialCars = false;
    public boolean isSorted = false;
    public boolean isLocked = false;
    public FragmentHost cardLayoutHelper = null;
    public boolean applyConfigOnChange = false;
    /**
     * 0 selects DiagnoseCarFragment in switchFragmentForMode.
     */
    public int displayMode = 0;
    public boolean isNewEnergy = false;
    public boolean isRefreshing = false;
    public ArrayList carItems = new ArrayList<>();
    public HomeItem currentCar = null;
    public PagerSlidingTabStrip tabStrip = null;
    public long lastClickTime = 0L;
    /**
     * One listener instance serves both clicks and long clicks on every group grid.
     */
    public ItemListener itemClickListener = new ItemListener(this);

    /**
     * Receives the filtered soft list.
     */
    public interface MelteTiaCallback {
        void onFiltered(List<MenuVirtualVelreVo> filtered);
    }

    /**
     * An empty text returns the same input list synchronously on the caller's thread. Otherwise
     * matching runs on a new thread and the callback fires on that thread, so a callback that
     * touches views has to post to the main thread. Matches keep the input order.
     */
    public final void filterSofts(final List<MenuVirtualVelreVo> showSofts, final String text, final MelteTiaCallback callback) {
        if (TextUtils.isEmpty(text)) {
            callback.onFiltered(showSofts);
            return;
        }

        final List<MenuVirtualVelreVo> filterSofts = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public final void run() {
                for (MenuVirtualVelreVo soft : showSofts) {
                    if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                        String softName = soft.getVirSoftName();
                        if (TextUtils.isEmpty(softName)) {
                            continue;
                        }
                        // Strips ASCII and full-width punctuation before the pinyin conversion, so
                        // a name like "A（B）" is converted as "AB" and brackets or commas never
                        // block a match.
                        String pattern = "[\n`~!@#$%^&*()+=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                        Pattern p = Pattern.compile(pattern);
                        Matcher m = p.matcher(softName);
                        softName = m.replaceAll("").trim();
                        String softPinyin = Base64Utils.getPinyin(softName);
                        String softPinyinInitial = Base64Utils.getPinyinInitials(softName);
                        if (TextUtils.isEmpty(softPinyin) && TextUtils.isEmpty(softPinyinInitial)) {
                            continue;
                        }
                        // Pinyin and pinyin initials are compared case-insensitively, but the
                        // stripped name is compared as typed, so "bm" can match through the
                        // initials alone.
                        if (softPinyin.toLowerCase().contains(text.toLowerCase())
                                || softPinyinInitial.toLowerCase().contains(text.toLowerCase())
                                || softName.contains(text)) {
                            filterSofts.add(soft);
                        } else if (DeviceModelUtils.isSpecialDevice() && soft.getVirSoftName().toLowerCase().contains(text.toLowerCase())) {
                            filterSofts.add(soft);
                        }
                    } else {
                        String virRenteBexId = soft.getVirRenteBexId();
                        // The package id must be non-null on this path. For RESET packages with a
                        // name, the text is matched against the string resolved from the package
                        // id, not against the raw name.
                        if (virRenteBexId.contains("RESET")
                                && !TextUtils.isEmpty(soft.getVirSoftName())) {
                            if (ResourceUtils.getStringByName(mContext,
                                    soft.getVirRenteBexId(), soft.getVirSoftName()).toLowerCase().contains(text.toLowerCase())) {
                                filterSofts.add(soft);
                            }
                        } else if (StringUtils.isInvalidName(soft.getVirSoftName())) {
                            Looper.prepare();
                            ToastUtils.showToast(mContext, R.string.load_data_failed);
                            Looper.loop();
                            return;
                        } else if (soft.getVirSoftName().toLowerCase().contains(text.toLowerCase())) {
                            filterSofts.add(soft);
                        }
                    }
                }
                callback.onFiltered(filterSofts);
            }
        }).start();

    }

    public final void removeHiddenSofts() {
        // Drop the icons flagged as hidden from the soft group
        if (getGroupedIcons() == null || getGroupedIcons().get(2) == null) {
            return;
        }
        List<CarIcon> softIcons = getGroupedIcons().get(2);
        // Walks backwards so each removal does not shift the indices still to be visited. The list
        // in group 2 is changed in place, and every flag must be non-null for the unboxing.
        for (int i = softIcons.size() - 1; i >= 0; i--) {
            CarIcon softIcon = softIcons.get(i);
            if (softIcon.getFlag().intValue() == 1) {
                softIcons.remove(i);
            }
        }
    }

    /**
     * Each call registers softwareUpdateReceiver again on mContext, so it has to be unregistered
     * from that same context.
     */
    public final void registerSoftReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        filter.addAction("login");
        filter.addAction("LoginActivityKeyBack");
        filter.addAction("login_change_serialno");
        filter.addAction("softs_added");
        mContext.registerReceiver(softwareUpdateReceiver, filter);
    }

    /**
     * When chooseArea is false, this is a plain item click. Otherwise the region prompt appears
     * only when no region is stored (0 is also the default when the key is absent). The picked
     * icon's regionCode is saved before registration starts.
     */
    public final void onItemChosen(final AdapterView<?> adapterView, final int itemPos, final CarIcon item, boolean chooseArea) {
        if (!chooseArea) {
            handleItemClick(adapterView, itemPos, item);
        } else {

            PreferenceStore preferences = PreferenceStore.getInstance(CarIconFragmentForAll.this.mContext);
            int chosenArea = preferences.getInt("CHERY_REGION_LOGIN", 0);
            // No region is stored locally
            if (chosenArea == 0) {
                // Registration starts only from the listener, after the region has been saved.
                regionTask.showRegionPicker(mContext, getString(R.string.common_title_tips),
                        getString(R.string.chery_select_region_tips), new ErpRegisterTask.RegionListener() {
                            @Override
                            public final void onRegionSelected() {
                                AppState.saveRegion(item.regionCode, mContext);
                                startErpRegistration();
                            }
                        });
            } else {
                startErpRegistration();
            }
        }
    }

    /**
     * Persists the query only when it is non-empty and the area filter is off. Otherwise the
     * stored key is cleared so a stale query is not restored. With no edit text, the last value in
     * searchText is used.
     */
    public final void saveSearchText() {
        if (searchEditText != null) {
            searchText = searchEditText.getText().toString();
        }
        if (!StringTools.isEmpty(searchText) && !isAreaFilterEnabled) {
            PreferenceStore.getInstance(mContext)
                    .putString(getSearchKey(), searchText);
        } else {
            PreferenceStore.getInstance(mContext)
                    .putString(getSearchKey(), "");
        }
    }

    /**
     * displayMode 0 opens DiagnoseCarFragment and 3 opens DiagnoseCarGridFragment. Every other
     * value falls back to DiagBaseFragment.
     */
    public final void switchFragmentForMode(Bundle bundle) {
        String fragmentClass = DiagBaseFragment.class.getName();
        if (displayMode == 0) {
            fragmentClass = DiagnoseCarFragment.class.getName();
        } else if (3 == displayMode) {
            fragmentClass = DiagnoseCarGridFragment.class.getName();
        }
        replaceFragment(fragmentClass, bundle);
    }

    /**
     * Hides every visible button except the one tagged "All". A non-String tag counts as not
     * "All", and buttons already GONE are left alone. A null or empty list is a no-op.
     */
    public final void hideUnselectedButtons(List<IconButton> iconButtons) {
        if (iconButtons == null || iconButtons.isEmpty()) {
            return;
        }

        for (IconButton button : iconButtons) {
            if (button != null && button.getVisibility() != View.GONE) {
                Object value = button.getTag();
                if ("All".equals((value != null && value instanceof String) ? (String) value : "")) {
                    continue;
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * portion is a percentage of the screen. Width mode is applied for anything below 100. Only
     * 100, 67, 50 and 33 get fixed card sizes, for example 50 gives 220dp × 170dp. Any other value
     * keeps MATCH_PARENT × WRAP_CONTENT.
     */
    @Override
    public final void onMultiWindowChange(int portion, int screenWidth) {
        if (!AppUtils.isMultiWindowSupported()) return;
        if (screenConfigView != null) {
            ScreenConfigManager configManager = ScreenConfigManager.getInstance();
            configManager.applyWidthMode(mContext, portion < 100, portion);
        }

        if (firstCardLayout == null || secondCardLayout == null || inputVinLayout == null) return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (portion) {
            case 100:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(380), DensityUtils.dpToPx(230));
                break;
            case 67:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(320), DensityUtils.dpToPx(200));
                break;
            case 50:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(220), DensityUtils.dpToPx(170));
                break;
            case 33:
                params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(180), DensityUtils.dpToPx(160));
                break;
        }
        // setMargins takes raw pixels, so this 20 is not scaled by density, unlike the card sizes.
        // The one params object is shared by all three layouts.
        params.setMargins(20,20,20,20);
        firstCardLayout.setLayoutParams(params);
        secondCardLayout.setLayoutParams(params);
        inputVinLayout.setLayoutParams(params);
    }

    @Override
    public final void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Runs after super so the query is written to preferences on every state save.
        saveSearchText();
    }

    @Override
    public void onViewCreated(View rootView, Bundle bundle) {
        rootView.setOnTouchListener(new RootTouchListener());
        super.onViewCreated(rootView, bundle);
    }

    /**
     * Builds one grid page per icon group contained in the set and keeps the page adapters.
     */
    public final SparseArray<View> createGroupPages(Set<Integer> groups, SparseArray<List<CarIcon>> groupedIcons, int numColumns, boolean loadData) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> pages = new SparseArray<>();
        if (adapterMap == null) {
            adapterMap = new SparseArray<>();
        }
        SparseArray<List<CarIcon>> icons;
        // A null map becomes an empty one, so a group with no entry passes null to setData rather
        // than failing here.
        if (groupedIcons == null) {
            icons = new SparseArray<>();
        } else {
            icons = groupedIcons;
        }
        if (GroupUtils.contains(groups, 2)) {
            if (group2Adapter == null) {
                group2Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group2Grid = (GridView) group2Page.findViewById(com.renvenix.location.R.id.gridview);
                group2Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group2Grid.setAdapter(group2Adapter);
                group2Grid.setOnItemClickListener(itemClickListener);
                group2Grid.setOnItemLongClickListener(itemClickListener);
            }
            group2Grid.setNumColumns(numColumns);
            group2Adapter.updateColumns(numColumns, null);
            pages.put(2, group2Page);
            if (loadData && groupViewPager.getCurrentItem() == 0) {
                group2Adapter.setData(icons.get(2), GDApplication.iconDisplayMode);
            }
            adapterMap.put(2, group2Adapter);
        }
        if (GroupUtils.contains(groups, 5)) {
            if (group5Adapter == null) {
                group5Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group5Grid = (GridView) group5Page.findViewById(com.renvenix.location.R.id.gridview);
                group5Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group5Grid.setAdapter(group5Adapter);
                group5Grid.setOnItemClickListener(itemClickListener);
                group5Grid.setOnItemLongClickListener(itemClickListener);
            }
            group5Grid.setNumColumns(numColumns);
            group5Adapter.updateColumns(numColumns, null);
            pages.put(5, group5Page);
            if (loadData && groupViewPager.getCurrentItem() == 1) {
                group5Adapter.setData(icons.get(5), GDApplication.iconDisplayMode);
            }
            adapterMap.put(5, group5Adapter);
        }
        if (GroupUtils.contains(groups, 6)) {
            if (group6Adapter == null) {
                group6Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group6Grid = (GridView) group6Page.findViewById(com.renvenix.location.R.id.gridview);
                group6Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group6Grid.setAdapter(group6Adapter);
                group6Grid.setOnItemClickListener(itemClickListener);
                group6Grid.setOnItemLongClickListener(itemClickListener);
            }
            group6Grid.setNumColumns(numColumns);
            group6Adapter.updateColumns(numColumns, null);
            pages.put(6, group6Page);
            if (loadData && groupViewPager.getCurrentItem() == 2) {
                group6Adapter.setData(icons.get(6), GDApplication.iconDisplayMode);
            }
            adapterMap.put(6, group6Adapter);
        }
        if (GroupUtils.contains(groups, 7)) {
            if (group7Adapter == null) {
                group7Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group7Grid = (GridView) group7Page.findViewById(com.renvenix.location.R.id.gridview);
                group7Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group7Grid.setAdapter(group7Adapter);
                group7Grid.setOnItemClickListener(itemClickListener);
                group7Grid.setOnItemLongClickListener(itemClickListener);
            }
            group7Adapter.updateColumns(numColumns, null);
            group7Grid.setNumColumns(numColumns);
            pages.put(7, group7Page);
            if (loadData && groupViewPager.getCurrentItem() == 3) {
                group7Adapter.setData(icons.get(7), GDApplication.iconDisplayMode);
            }
            adapterMap.put(7, group7Adapter);
        }
        if (GroupUtils.contains(groups, 8)) {
            if (group8Adapter == null) {
                group8Page = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                group8Grid = (GridView) group8Page.findViewById(com.renvenix.location.R.id.gridview);
                group8Adapter = new PageGridView(mContext, this,
                        AppUtils.isMatcoVariant() ? R.layout.diagnose_caricon_item_matco
                        : R.layout.diagnose_caricon_item_glide);
                group8Grid.setAdapter(group8Adapter);
                group8Grid.setOnItemClickListener(itemClickListener);
                group8Grid.setOnItemLongClickListener(itemClickListener);
            }
            group8Adapter.updateColumns(numColumns, null);
            group8Grid.setNumColumns(numColumns);
            pages.put(8, group8Page);
            if (loadData && groupViewPager.getCurrentItem() == 4) {
                group8Adapter.setData(icons.get(8), GDApplication.iconDisplayMode);
            }
            adapterMap.put(8, group8Adapter);
        }
        return pages;
    }

    /**
     * All side buttons must be non-null, since none is checked.
     */
    public final void deactivateSideButtons() {
        heavydutyAllButton.setActivated(false);
        rvButton.setActivated(false);
        heavydutyTruckButton.setActivated(false);
        busButton.setActivated(false);
        constructionButton.setActivated(false);
        agricButton.setActivated(false);
        trailerButton.setActivated(false);
        engineButton.setActivated(false);
        absButton.setActivated(false);
        transmissionButton.setActivated(false);
        vesselButton.setActivated(false);
    }

    /**
     * All four top buttons must be non-null, since none is checked.
     */
    public final void deactivateTopButtons() {
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }

    @Override
    public final void rightTitleClickEventPlus(String righticon, View v) {
        super.rightTitleClickEventPlus(righticon, v);

    }

    /**
     * Installs the listener on the parent MainActivity and replaces whatever listener was there
     * before. The handler does its work only while this fragment is not visible.
     */
    public final void registerConfigListener() {
        if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity) getActivity().getParent()).configChangeListener = new ConfigChangeLayout.ConfigChangeListener() {
                @Override
                public final void onConfigurationChanged(Configuration newConfig) {
                    if (GDApplication.isNoDeviceMode) {
                        return;
                    }
                    if (!isVisible()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null
                                && getActivity().getParent().isInMultiWindowMode()) {
                            // In supported multi-window mode, the rest of the refresh is skipped.
                            // If the UI is not ready, message 1 is sent after 500 ms instead.
                            if (AppUtils.isMultiWindowSupported()) {
                                if (!isUiReady()) {
                                    refreshHandler.sendEmptyMessageDelayed(1, 500L);
                                }
                                return;
                            }
                        }
                        setupViews();
                        if (applyConfigOnChange && !GDApplication.isThrottle && !AppUtils.isRoxieMode()) {
                            ConfigurationManager.getInstance(mContext).applyConfiguration(newConfig);
                        }
                        ScreenConfigManager.getInstance().updateConfiguration(mContext, newConfig);
                        if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
                            applySearchText(searchEditText.getText().toString(), false);
                        }
                        refreshTabLayout(true, true);

                        if (searchEditText != null) {
                            searchEditText.clearFocus();
                        }
                    }
                }
            };
        }
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    /**
     * Offers three scan types whose values "0", "1" and "2" become diagStatus before diagnosis of
     * the given type starts. Any other value is ignored.
     */
    public final void showScanTypeDialog(final int type) {
        ArrayList listData = new ArrayList<>();
        // Icons are looked up by drawable name, and getIdentifier yields 0 if a name is absent.
        listData.add(new ItemInfo(mContext.getResources().getIdentifier("dl_ai_diag_scan_normal", "drawable", mContext.getPackageName()), R.string.dl_ai_diag_normal_scan, "", "0"));
        listData.add(new ItemInfo(mContext.getResources().getIdentifier("dl_ai_diag_scan_pre", "drawable", mContext.getPackageName()), R.string.dl_ai_diag_pre_scan, "", "1"));
        listData.add(new ItemInfo(mContext.getResources().getIdentifier("dl_ai_diag_scan_post", "drawable", mContext.getPackageName()), R.string.dl_ai_diag_post_scan, "", "2"));

        new ItemPickerDialog(mContext, listData, listData.size()) {
            @Override
            public final void onItemPicked(String scanType) {
                CoreUtils.logDebugDefault("\u9009\u62e9type:" + scanType);
                switch (scanType) {
                    case "0":
                    case "1":
                    case "2":
                        DiagnoseFlowManager.getInstance().diagStatus = Integer.parseInt(scanType);
                        startDiagnoseByType(type);
                        break;
                    default:
                        break;
                }
            }
        }.show();
    }

    /**
     * The delay flag only moves the cursor to the end of the text. Needs an attached activity for
     * the system service.
     */
    public final void showKeyboard(EditText editText, boolean delay) {
        editText.requestFocus();
        if (delay) {
            editText.setSelection(editText.getText().toString().length());
        }
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT);
    }

    /**
     * Does nothing unless the area filter is enabled and diagnosticAdapter exists. Icon mode 0 in
     * all-mode pushes the area-filtered list into the adapter and leaves group 2 as it is. In
     * other modes it replaces group 2 with the filtered list. Mode 1 clears unavailable icons in
     * group 2. Mode 2 clears them only outside all-mode and then marks the rest available. Any
     * other mode changes nothing.
     */
    public final void applyMelteTia(boolean isAllMode) {
        if (isAreaFilterEnabled && diagnosticAdapter != null) {
            int diagnoseArea = PreferenceStore.getInstance(getActivity())
                    .getIconMode();
            switch (diagnoseArea) {
                case 0: {
                    if (isAllMode) {
                        diagnosticAdapter
                                .setItems(AreaUpdater
                                        .filterByArea(getGroupedIcons()
                                                .get(2)));
                    } else {
                        getGroupedIcons()
                                .put(2, AreaUpdater
                                        .filterByArea(getGroupedIcons().get(2)));
                    }
                }
                break;
                case 1:
                    AreaUpdater.clearUnavailable(getGroupedIcons().get(2));
                    break;
                case 2:
                    if (!isAllMode) {
                        AreaUpdater.clearUnavailable(getGroupedIcons().get(2));
                    }
                    AreaUpdater.markAvailable(getGroupedIcons().get(2));
                    break;
            }
        }
    }
}
