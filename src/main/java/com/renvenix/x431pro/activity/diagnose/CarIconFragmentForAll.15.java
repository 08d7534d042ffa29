package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MultiActionClickListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.LoadingDialog2;
import app.bean.CarIcon;
import app.cert.AreaRecord;
import app.device2.DeviceModelUtils;
import app.diagnose.report.PageGridView;
import app.diagnose.ui2.CertificateCallback;
import app.diagnose.ui2.OnlineUpdater;
import diagnoseui.ScreenLayoutManager;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import caricon.CarIconManager;
import chery.report.ConnectivityUtils;
import chery.report.ErpRegisterTask;
import config.ConfigurationManager;
import base.DensityUtils;
import base.EventBus;
import base.EventListener;
import prefs.PreferenceStore;
import carlist.CarIconAdapterBase;
import carlist.CarIconListener;
import net.renvotor.ApiResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import strings.StringFormatter;
import host.ActivityResultHandler;
import host.FragmentHost;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {

    public static boolean sharedFlag;
    public View headerView;
    public CloseDialogsReceiver closeDialogsReceiver;
    public boolean isLoaded;
    public IconButton truckButton;
    public IconButton allButton;
    public PageGridView carAdapter;
    public PageGridView heavydutyAdapter;
    public boolean jumpToTopDiagnose;
    public View contentView;
    public PageGridView bmsAdapter;
    public LoadingDialog2 progressDialog;
    public LoadingDialog2 loadingDialog;
    public boolean isShared;
    public boolean pendingRefresh;
    public PageGridView searchAdapter;
    public boolean playbackMode;
    public AreaRecord diagnoseController;
    public IconButton bmsButton;
    public LinearLayout contentLayout;
    public boolean isSearching;
    public View passengerCarView;
    public ErpRegisterTask erpRegisterTask;
    public View commercialVehicleView;
    public View batteryBoxView;
    public LinearLayout topBarLayout;
    public String title;
    public Handler refreshHandler;
    public SparseArray<CarIconAdapterBase> adapterMap;
    public TextView titleText;
    public MyViewPager carViewPager;
    public boolean hideHomeButton;
    public MyViewPager secondPager;
    public MyViewPager thirdPager;
    public PageGridView favoriteAdapter;
    public GridView favoriteGridView;
    public MyViewPager fifthPager;
    public String serialNo;
    public String heavydutySerialNo;
    public String carSerialNo;
    public boolean isCompactLayout;
    public RelativeLayout rootLayout;
    public ArrayList cachedItems;
    public VerifyCallback verifyCallback;
    public GridView recentGridView;
    public SoftDatabase carDataManager;
    public ClearEditText searchEditText;
    public PageGridView passengerCarAdapter;
    public PageGridView commercialAdapter;
    public PageGridView batteryBoxAdapter;
    public GridView passengerCarGridView;
    public GridView searchGridView;
    public GridView commercialGridView;
    public GridView batteryGridView;
    public RelativeLayout bottomLayout;
    public HeavydutyPagerSlidingTabStrip heavyTabStrip;
    public boolean isFirstLoad = true;
    public OnlineUpdater carIconController = null;
    public String searchText = "";
    public boolean commonlyMode = false;
    public boolean isTruckPage = false;
    public boolean hideSearchButton = false;
    public boolean isLocked = false;
    public boolean hideVehicleTabs = false;
    public boolean skipAreaRecord = false;
    public FragmentHost cardLayoutHelper = null;
    public boolean handleConfigChange = false;
    public boolean isGuardTheft = false;
    public boolean isFilterMode = false;
    public ArrayList selectedItems = new ArrayList<>();
    public PagerSlidingTabStrip tabStrip = null;
    public long lastClickTime = 0L;
    public CarItemClickListener itemClickListener = new CarItemClickListener(this);

    /**
     * @param isRefreshData
     *            是否刷新数据标志位，true：处理刷新和创建viewpage，false：只是创建
     */
    public final SparseArray<View> createTabViews2(Set<Integer> classificationMap, SparseArray<List<CarIcon>> autoCollectLevelTITLE, int columnCount, boolean isRefreshData) {
        // Builds one page per classification key 33, 34 and 35 found in classificationMap, unless
        // hideVehicleTabs is set. For example, {33, 35} returns an array of two views keyed 33 and
        // 35. Each key pairs a view with its adapter under the same key in adapterMap.
        CoreUtils.logDebug("yhx", StringFormatter.format("getHeavydutyTabLists enter.isRefreshData=", isRefreshData));
        LayoutInflater av = getActivity().getLayoutInflater();
        SparseArray<View> views = new SparseArray<View>();
        // adapterMap lives across calls and is created on first use. Entries are only added or
        // overwritten here, never removed. A key built by an earlier call stays mapped even if
        // this call's classificationMap no longer holds it.
        if (adapterMap == null) {
            adapterMap = new SparseArray<CarIconAdapterBase>();
        }
        // A null map is swapped for an empty one so the get calls below do not throw. In that case
        // refreshItems receives null for every tab.
        if (autoCollectLevelTITLE == null) {
            autoCollectLevelTITLE =
                    new SparseArray<List<CarIcon>>();
        }
        if (CarIconManager.containsIndex(classificationMap, 33) && hideVehicleTabs == false) {
            // Each view, grid and adapter is inflated only once and reused on later calls. A
            // repeat call only changes the column count and, if asked, the data, so the same
            // GridView instances stay attached.
            if (passengerCarAdapter == null) {
                passengerCarView = av.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                passengerCarGridView = (GridView) passengerCarView.findViewById(com.renvenix.location.R.id.gridview);
                passengerCarAdapter = new PageGridView(mContext, this, commonlyMode, AppUtils.isMatco() ?
                        com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                passengerCarGridView.setAdapter(passengerCarAdapter);
                passengerCarGridView.setOnItemClickListener(itemClickListener);
                passengerCarGridView.setOnItemLongClickListener(itemClickListener);
                setupGrid(passengerCarGridView);
            }
            // The column count is applied on every call, even when isRefreshData is false. This
            // lets a layout change re-grid the page without reloading its items.
            passengerCarAdapter.setColumnCount(columnCount, null);
            passengerCarGridView.setNumColumns(columnCount);
            views.put(33, passengerCarView);
            if (isRefreshData) {
                CoreUtils.logDebug("yhx", "PASSENGER_CAR.list=" + autoCollectLevelTITLE.get(33));
                passengerCarAdapter.refreshItems(autoCollectLevelTITLE.get(33), GDApplication.currentSerial);
            }
            adapterMap.put(33, passengerCarAdapter);
        }
        if (CarIconManager.containsIndex(classificationMap, 34) && hideVehicleTabs == false) {
            PreferenceStore prefs = PreferenceStore.getInstance(mContext);
            prefs.getString("carSerialNo");
            prefs.getString("heavydutySerialNo");
            if (commercialAdapter == null) {
                commercialVehicleView = av.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                commercialGridView = (GridView) commercialVehicleView.findViewById(com.renvenix.location.R.id.gridview);
                commercialAdapter = new PageGridView(mContext, this, commonlyMode, AppUtils.isMatco() ?
                        com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                commercialGridView.setAdapter(commercialAdapter);
                commercialGridView.setOnItemClickListener(itemClickListener);
                commercialGridView.setOnItemLongClickListener(itemClickListener);
                setupGrid(commercialGridView);
            }
            commercialAdapter.setColumnCount(columnCount, null);
            commercialGridView.setNumColumns(columnCount);
            views.put(34, commercialVehicleView);
            if (isRefreshData) {
                CoreUtils.logDebug("yhx", "COMMERCIAL_VEHICLE.list=" + autoCollectLevelTITLE.get(34));
                commercialAdapter.refreshItems(autoCollectLevelTITLE.get(34), GDApplication.currentSerial);
            }
            adapterMap.put(34, commercialAdapter);
        }

        if (CarIconManager.containsIndex(classificationMap, 35) && hideVehicleTabs == false) {
            if (batteryBoxAdapter == null) {
                batteryBoxView = av.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                batteryGridView = (GridView) batteryBoxView.findViewById(com.renvenix.location.R.id.gridview);
                batteryBoxAdapter = new PageGridView(mContext, this, commonlyMode, AppUtils.isMatco() ?
                        com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                batteryGridView.setAdapter(batteryBoxAdapter);
                batteryGridView.setOnItemClickListener(itemClickListener);
                batteryGridView.setOnItemLongClickListener(itemClickListener);
                setupGrid(batteryGridView);
            }
            batteryBoxAdapter.setColumnCount(columnCount, null);
            batteryGridView.setNumColumns(columnCount);
            views.put(35, batteryBoxView);
            if (isRefreshData) {
                CoreUtils.logDebug("yhx", "BATTERYBOX.list=" + autoCollectLevelTITLE.get(35));
                batteryBoxAdapter.refreshItems(autoCollectLevelTITLE.get(35), GDApplication.currentSerial);
            }
            adapterMap.put(35, batteryBoxAdapter);
        }
        return views;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isFirstLoad = true;
        // Message 1 is the deferred relayout queued by onConfigurationChanged. Order matters:
        // setupViews rebuilds the layout, the current query is filtered again into it, then the
        // tabs are refreshed, and focus leaves the search field last. A Handler built with no
        // Looper binds to the calling thread's looper, here the main thread.
        this.refreshHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                switch(msg.what) {
                    case 1:
                        setupViews();
                        if(searchEditText != null && !android.os.h_2.t(searchEditText)) {
                            filterCars(searchEditText.getText().toString(), false);
                        }
                        refreshTabLayout(true, true);
                        if(null != searchEditText){
                            searchEditText.clearFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        isCompactLayout = NetworkUtils.isCompactLayout(mContext);
        Bundle bundle = getBundle();
        // If the activity does not implement FragmentHost, the cast throws and is caught here.
        // cardLayoutHelper then stays null and no handler is registered.
        try {
            cardLayoutHelper = (FragmentHost)getActivity();
            if(cardLayoutHelper != null){
                cardLayoutHelper.registerHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(getActivity() instanceof CarIconActivity){
            ((CarIconActivity)getActivity()).carIconFragment = this;
        }
        // Both dialogs get mcFlag true when the fragment is shared or in playback mode.
        boolean mcFlag = isShared || playbackMode;
        progressDialog = new LoadingDialog2(getActivity(), false, getResources()
                .getString(com.renvenix.x431.diag.R.string.caricon_loading),mcFlag);
        loadingDialog = new LoadingDialog2(getActivity(), false, getResources().getString(com.renvenix.location.R.string.string_loading),mcFlag);

        // diagnoseController is created only on this path and may stay null. package_area_id is
        // copied only when the bundle holds it.
        if (GDApplication.isAdas1 && !isShared && !playbackMode && !skipAreaRecord) {
            diagnoseController = new AreaRecord(getActivity(),this, progressDialog);
            if (bundle==null|| bundle.getString("package_area_id")==null){
            }else{
                diagnoseController.packageAreaId=bundle.getString("package_area_id");
            }
        }
        // This fragment receives ApiResponse events only for the listed ids.
        EventBus.of(ApiResponse.class).register(this,
                new int[] { 146, 629142, 629143, 10066323, 10066324 });

        if (PreferenceStore.getInstance(mContext).getBoolean(
                "is_EV_server", false)) {
            request(50007);
        }

        if (!hideHomeButton)
            addRightTopButtonHome();
        initBottomView(new String[]{}, com.renvenix.x431.diag.R.string.common_select, com.renvenix.x431.diag.R.string.common_cancel, com.renvenix.x431.diag.R.string.button_ok);

        setBottomMenuVisibility(false);
        // The bottom menu is hidden by default and shown only in commonlyMode, with the button at
        // index 2 disabled.
        if (commonlyMode) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // On first run the stored language is empty, so it is saved without clearing anything.
        // Cached icons are cleared only when a stored language differs from the current one, and
        // the new language is stored afterwards.
        String currentLanguage = PreferenceStore.getInstance(mContext).getString("currentLanguage");
        String currentLanguageNow = AppUtils.getCurrentLanguage();
        if (!TextUtils.isEmpty(currentLanguage)) {
            if (!currentLanguage.equals(currentLanguageNow)) {
                clearCachedIcons();
                PreferenceStore.getInstance(mContext).putString("currentLanguage", currentLanguageNow);
            }
        } else {
            PreferenceStore.getInstance(mContext).putString("currentLanguage", currentLanguageNow);
        }

        // The online icon update runs only when all four conditions hold; otherwise
        // carIconController stays null. checkUpdate is called before startUpdate.
        if (AppUtils.isSupportedVersion(mContext) && !AppUtils.isRestricted(mContext) && !GDApplication.isThrottle && !GDApplication.skipIconUpdate) {
            carIconController = new OnlineUpdater(this, mContext);
            carIconController.checkUpdate();

            carIconController.startUpdate();
        }

        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        CoreUtils.logDebug("yhx", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavydutySerialNo + ",currentSerial=" + serialNo);
        carDataManager = SoftDatabase.getInstance(mContext);
        isLoaded = PreferenceStore.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bottomLayout = (RelativeLayout)inflater.inflate(com.renvenix.x431.diag.R.layout.search_view, null);
        // bottomLayout is always inflated, but the search field is wired only on this path. Off
        // it, searchEditText keeps its null start value.
        if (!AppUtils.isNotPad(mContext) && !GDApplication.hideSearchView && !GDApplication.disableSearch) {
            searchEditText = bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search);
            searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(com.renvenix.x431.diag.R.string.please_input_key_main);
            // In compact layout the search field hides behind a button. Tapping it shows the field
            // and the exit button and hides the top bar; exit reverses all three and empties the
            // text.
            if (isCompactLayout) {
                ((ImageView) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.search_image)).setBackgroundResource(DeviceModelUtils
                        .isSpecialModel() ? com.renvenix.x431.diag.R.drawable.th_car_search_et9150 : com.renvenix.x431.diag.R.drawable.th_car_search);
                // With hideSearchButton or isLocked set, only the button is hidden and the edit
                // field stays visible without the toggle.
                if (hideSearchButton || isLocked) {
                    bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
                } else {
                    bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.GONE);
                    bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.VISIBLE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn).setVisibility(View.VISIBLE);
                            topBarLayout.setVisibility(View.GONE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    Button exit = (Button) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit);
                    if(AppUtils.isMatcoTheme()) {
                        exit.setBackgroundResource(AppUtils.getAttrResource(mContext, com.renvenix.x431.diag.R.attr.matco_common_cancel_button_normal));
                        exit.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.black));
                    }
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setVisibility(View.GONE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.VISIBLE);
                            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn).setVisibility(View.GONE);
                            topBarLayout.setVisibility(View.VISIBLE);
                            searchEditText.setText("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ((ImageView) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_image)).setOnClickListener(new MultiActionClickListener(this,
                            1));
                }
            } else {
                bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn).setVisibility(View.GONE);
            }
            request(50005);
            Drawable drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.diagnose_search);
            // Mini and Artimini devices take priority over the special model for the search icon,
            // and only they also get a different field background.
            if (AppUtils.isMiniDevice(mContext) || AppUtils.isArtiminiDevice(mContext) ) {
                drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.bottom_button_pressed_bg_artimini));
            } else if (DeviceModelUtils.isSpecialModel()) {
                drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.et_search);
            }
            // setCompoundDrawables draws nothing useful unless bounds are set first; the
            // drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(drawable, null, null, null);
            // The saved query may be null; only a non-null value is restored into the field.
            if (searchText != null) {
                searchEditText.setText(searchText);
            }
            // Clearing wipes both the in-memory query and the stored one, so the next creation
            // starts with an empty field.
            searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    searchText = "";
                    PreferenceStore.getInstance(mContext).putString(getSearchKey(), "");
                }
            });
        }
        // The style blocks below run in order, so a later one overrides an earlier background. The
        // dark theme, applied last, wins for the search field.
        if(GDApplication.isPadxUpgradeUi){
            setBGNoTransparent(false);
            searchEditText.setTextSize(NetworkUtils.getTextSizePx(getActivity(),com.renvenix.x431.diag.R.dimen.common_text_size));
            searchEditText.setBackgroundResource(com.renvenix.x431.diag.R.drawable.padx_upgrade_search_bg);
            ((ImageView) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.search_image)).setBackgroundResource(com.renvenix.x431.diag.R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(NetworkUtils.getTextSizePx(getActivity(),com.renvenix.x431.diag.R.dimen.common_text_size));
        }
        if(GDApplication.useLeftIconSearchStyle){
            searchEditText.setBackgroundResource(com.renvenix.x431.diag.R.drawable.edittext_bg);
            Drawable drawable = mContext.getResources().getDrawable(com.renvenix.x431.diag.R.drawable.search_icon_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(drawable, null, null, null);
            searchEditText.setTextColor(getResources().getColor(com.renvenix.x431.diag.R.color.textcolr_002c77));
        }
        if(DeviceModelUtils.isSpecialModel()){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) searchEditText.getLayoutParams();
            layoutParams.height = DensityUtils.dp(46.0F);
            searchEditText.setLayoutParams(layoutParams);
            searchEditText.setBackgroundResource(AppUtils.getAttrResource(mContext, com.renvenix.x431.diag.R.attr.search_view_bg));
            ((ImageView)bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_image)).setVisibility(View.VISIBLE);
            ((Button)bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit)).setVisibility(View.GONE);
        }
        if (GDApplication.isDarkTheme) {
            bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search).setBackgroundResource(com.renvenix.x431.diag.R.drawable.edit_text_border_black);
            ((ClearEditText) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search)).setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
            ((ClearEditText) bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search)).setHintTextColor(mContext.getResources().getColor(com.renvenix.location.R.color.edit_color_hint));
        }
        try {
            registerSoftsReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.isThrottle) {
            setTopRightMenuVisibility(false);
        }
        /**
         * 注册广播，侦听Home键
         */
        closeDialogsReceiver = new CloseDialogsReceiver();// 创建BroadcastReceiver
        IntentFilter intentFilter = StringFormatter.createIntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mContext.registerReceiver(closeDialogsReceiver, intentFilter);// 注册

        // erpRegisterTask is created only while connected; otherwise it stays null.
        if (ConnectivityUtils.isConnected(mContext)) {
            erpRegisterTask = new ErpRegisterTask(mContext);
            erpRegisterTask.callback = new CertificateCallback(this);
        }
        // Any non-null guard_theft value turns on guard-theft mode. When the static
        // SoftDatabase.guardTheftFlag flips in either direction, MainActivity.cachedFragment is
        // dropped. When locked or with the search button hidden, and no guard_theft value, both
        // flags are left as they are.
        if (bundle!=null&&bundle.getString("guard_theft")!=null){
            CoreUtils.logDebug("yhx", "isContainGuard=" + bundle.containsKey("guard_theft"));
            isGuardTheft = true;
            if (!SoftDatabase.guardTheftFlag) {
                MainActivity.cachedFragment = null;
            }
            SoftDatabase.guardTheftFlag = true;
        } else if (!isLocked&&!hideSearchButton){
            isGuardTheft = false;
            if (SoftDatabase.guardTheftFlag) {
                MainActivity.cachedFragment = null;
            }
            SoftDatabase.guardTheftFlag = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is relaid out while the fragment is not visible.
        if(isVisible()){
            // Relayout is deferred 500 ms through message 1 only on API 24 and up with a large
            // screen, when the activity has a parent or is not a CarIconActivity while
            // MainActivity is visible. If isRefreshing() is true, nothing is queued. The deferred
            // path never calls ConfigurationManager or ScreenLayoutManager; only the immediate
            // branch does.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity().getParent() != null || !(getActivity() instanceof CarIconActivity) && MainActivity.isMainVisible)) && AppUtils.isLargeScreen()) {
                if(!isRefreshing()){
                    refreshHandler.sendEmptyMessageDelayed(1, 500L);
                }
            } else {
                setupViews();
                // The global configuration update needs handleConfigChange, no throttle, and a
                // device that AppUtils does not report as a non-phone.
                if (handleConfigChange && !GDApplication.isThrottle && !AppUtils.isNotPhone()) {
                    ConfigurationManager.getInstance(mContext).onConfigurationChanged(newConfig);
                }
                // In multi-window mode the screen layout manager is not updated.
                if (!isMultiWindow) {
                    ScreenLayoutManager.getInstance().updateLayout(mContext, newConfig);
                }
                // The query is filtered again after setupViews so the rebuilt grids show the
                // current search rather than the full list.
                if (searchEditText != null && !android.os.h_2.t(searchEditText)) {
                    filterCars(searchEditText.getText().toString(), false);
                }
                refreshTabLayout(true, true);

                if(null != searchEditText){
                    searchEditText.clearFocus();
                }
            }
        }
    }
}
