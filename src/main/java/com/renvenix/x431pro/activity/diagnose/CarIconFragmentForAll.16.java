package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.DiagWidgetAdapter;
import app.diagnose.report.PageGridView;
import bundleutil.BundleUtils;
import app.diagnose.ui2.CarIconCallback;
import com.renvenix.x431pro.activity.diagnose.PageChangeListener;
import app.carprice.CarPriceManager;
import app.cert.AreaRecord;
import common.DensityUtils;
import common.EventBus;
import common.EventObserver;
import app.connect.RemoteSession;
import device.DeviceChecks;
import diagsession.ConfigurationManager;
import diagsession.DiagSessionFactoryOnline;
import app.velrevo.ApiClient;
import app.dialog.LoadingDialog2;
import app.dialog.LoginDialog;
import dialog.MessageDialog;
import net.renvotor.ApiResponse;
import app.request.FeatureFlags;
import host.ActivityResultHandler;
import host.FragmentHost;
import listener.CarIconListener;
import location.LocationHelper;
import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import platform.PlatformUtils;
import prefs.PreferenceStore;
import prompt.PromptDialog;
import remote.AppSession;
import app.rentebex.SoftDatabase;
import tracker.PageTracker;

/**
 * 车型图标页面
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventObserver {
    public static boolean debugFlag;
    public LinearLayout titleTabLayout;
    
    public boolean offlineEntry;
    
    public String serialNo;
   
    public boolean learnMode = false;
    public boolean playbackMode = false;
    public String title;
    
    public boolean normalSelectVehicles = false;
    public boolean remoteSelectModel = false;
    public LoadingDialog2 progressDialog;


    public GridView thirdGridView;
    public PageGridView thirdAdapter;

    
    public GridView busGridView;
    public PageGridView bmsAdapter;
    
    public GridView commercialGridView;
    public PageGridView commercialAdapter;
    
    public MessageDialog activeDialog;
    // 当前车型图标适配器
    public CarIconAdapter3 diagnosticAdapter;
    public MessageDialog messageDialog;
    
    public DiagWidgetAdapter noticeDialog;
    
    public SoftDatabase carDataManager;
    
    public String carSerialNo;


    public  MyViewPager carViewPager;  

    public String searchText = "";

	public LoginDialog loginDialog;
	
	
	public CloseDialogsReceiver closeDialogsReceiver;
	public SearchTextWatcher itemListener;
	public boolean simpleMode = false;
	public FragmentHost  cardLayoutHelper=null;
	
	public boolean commonlyMode = false; //是否常用诊断模式
	
	public boolean filterSpecialCars = false;
	
	/** 是否是远程车型信息界面 */
	public boolean remoteSelectVehicles = false;
	
	/**
	 * 远程诊断进入车型列表辨别标志
	 */
	public boolean isLocked = false;
	public boolean hdDiagMode = false;
    public RelativeLayout bottomLayout;
    public TextView titleView;
    
    public RelativeLayout rootLayout;
    
  	public boolean sessionOpened = false;
  	public PageGridView agriculturalAdapter;
  	public PageGridView  recentAdapter;
  	public PageGridView  searchAdapter;
  	public GridView euroGridView;
  	public CarIconAdapter3 searchIconAdapter;
  	public PageGridView heavyAdapter;
  	public PageGridView commonAdapter;
  	public HeavydutyPagerSlidingTabStrip heavyTabStrip;
  	public GridView  mainGridView;
  	public int playbackType = 0;
	public PageGridView extraAdapter;
  	public ClearEditText searchEditText;
	public boolean isGuardTheft = false;
	 public boolean  isNesEnergy = false; // 新能源诊断
	 public Handler	handler=new Handler();
	 public boolean finishOnSelect = false;
	public PagerSlidingTabStrip tabStrip=null;
	public LinearLayout bottomMenuLayout;
	public AreaRecord diagnoseController;
	public boolean hasBatteryCoding;

	public TextView batteryCodingText;
	public TextView batteryCodingLabel;
	public boolean showTitleOnly;
	public boolean iconsLoaded;
	
	public View contentView;

	public View footerView;
	public View emptyView;
	
	public SparseArray<View> cachedSectionViews = null;
	public boolean pendingRefresh = false;
	
	public AppRouter obveViaRouter; // 处理web页面发送的命令
	
    public  MyViewPager thirdPager;
    public  MyViewPager fourthPager;
    public  MyViewPager fifthPager;
    public  GridView gridTypeOne;
    public  GridView gridTypeTwo;
    public  PageGridView   typeAdapter;
	public ApiClient carService;
	public CarIconAdapter3 recentIconAdapter;
	public RecyclerView mainRecyclerView;
	public RecyclerView subRecyclerView;
	public RecyclerView extraRecyclerView;
	public PageChangeListener pageChangeListener;
	public int selectedIndex = -1;

	/**
	 * Argument flags and static modes are set before inflating because the view setup below reads
	 * them. For example, the reports entry is hidden in remote, locked and commonly-used modes.
	 */
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle settings) {  		
		String seroNo=PreferenceStore.getInstance(mContext).getString("serialNo");
		if (seroNo==null) {
			showTitleOnly=(AppUtils.isTitleOnlyDevice(mContext));
		}else {
			// With a stored serial, the title-only layout applies to title-only devices that are
			// not serial-restricted, or to serial-restricted devices whose serial lacks the given
			// prefix. Without a stored serial only the device check counts.
			showTitleOnly=(AppUtils.isTitleOnlyDevice(mContext) && !AppUtils.isSerialRestricted(mContext))||(AppUtils.isSerialRestricted(mContext) && !PreferenceStore.getInstance(mContext).getString("serialNo").startsWith("98519"));
		}
		

		if (bundle!=null && bundle.getString("CommonlyUsed")!= null) {
			commonlyMode = true;
		}
		// The key picked here must match the one the MStation click sets to true, since both
		// depend on commonlyMode. Every view creation clears the flag again.
		PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", false);
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))) {			
			remoteSelectVehicles = true;
		}
		if (getArguments()!=null&&getArguments().getString("learn") != null) {
			learnMode = true;
			// carService is only created for learn, playback or buy-renewal; in every other mode
			// it stays null.
			carService= new ApiClient(getActivity());
		}
		if (getArguments()!=null&&getArguments().getString("playback") != null) {
			playbackMode = true;
			// The playback type comes from the int argument "type" and stays 0 outside playback.
			playbackType = getArguments().getInt("type");
			carService= new ApiClient(getActivity());
		}
		if (Boolean.parseBoolean(GDApplication.showBuyRenewal)) {
			carService= new ApiClient(getActivity());
		}
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("isObveViaSelectVehicles"))) {
			isLocked = true;			
			if(!StringUtils.isEmpty(getArguments().getString("isHW_IM_Technical"))){
				finishOnSelect = true;
			}
			// 配置远程诊断
			if(AppSession.remoteDiagEnabled || finishOnSelect){
				// The router is only set up for a remote-diagnosis session or a technical-support
				// entry; otherwise obveViaRouter stays null.
				obveViaRouter = AppRouter.getInstance(getActivity());
				obveViaRouter.prepare();
				obveViaRouter.attach(getActivity());
			}
			// This is only read for a web remote entry. A plain remote entry keeps
			// normalSelectVehicles false, so the dialog uses the remote-diagnosis title and
			// message.
			if(getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("isNormalSelectVehicles"))){
				normalSelectVehicles = true;
			}
		}
		if(getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("guard_theft"))){
			CoreUtils.logDebug("yhx", "web enter immo.");
			isGuardTheft = true;
			// guardTheftMode is static and outlives this fragment, so the shared soft cache is
			// dropped only when the mode actually flips. Entering again in the same mode keeps the
			// cached list.
			if(!SoftDatabase.guardTheftMode){
				MainActivity.softCache = null;
			}
			SoftDatabase.guardTheftMode = true;
		} else {
			isGuardTheft = false;
			if(SoftDatabase.guardTheftMode){
				MainActivity.softCache = null;
			}
			SoftDatabase.guardTheftMode = false;
		}
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("newEnergy"))) {
			CoreUtils.logDebug("yhx", "newEnergy.");
			isNesEnergy = true;
			// Same rule for new-energy mode: the cache is cleared only when the mode changes,
			// never on a repeated entry in the same mode.
			if(!SoftDatabase.newEnergyMode){
				MainActivity.softCache = null;	
			}
			SoftDatabase.newEnergyMode = true;
		} else {
			isNesEnergy = false;
			if(SoftDatabase.newEnergyMode){
				MainActivity.softCache = null;	
			}
			SoftDatabase.newEnergyMode = false;
		}
		if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString("hdDiag"))) {
			CoreUtils.logDebug("yhx", "hdDiag.");
			hdDiagMode = true;
		} else {
			hdDiagMode = false;
		}
		// Any remote entry, from the app or from the web, counts as remote selection. The stored
		// flag is reset to false in onDestroy.
		remoteSelectModel = remoteSelectVehicles||isLocked;
		PreferenceStore.getInstance(mContext).putBoolean("isRemoteSelectModel", remoteSelectModel);
		
		if (remoteSelectModel) {
			if(messageDialog==null){
				/** 设置远程对话框 */
				messageDialog = new MessageDialog(getActivity());
				if (pendingRefresh) {
					pendingRefresh = false;
				}
				messageDialog.setTitleAndMessage((normalSelectVehicles ? R.string.common_title_tips : com.zenmeno.core.R.string.dialog_remotediag_handler_title),
									(normalSelectVehicles ? R.string.select_car_brand : R.string.please_select_remotediag_soft));
			}
		}
		
		View view = inflater.inflate(GDApplication.isPadX ? R.layout.diag_caricon_fragment_padx : R.layout.diag_caricon_fragment, container, false);
    	if (GDApplication.isMStation()) {
    		bottomMenuLayout = (LinearLayout) view.findViewById(R.id.soft_info_mstation);
    		bottomMenuLayout.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			@SensorsDataInstrumented
    			public void onClick(View v) {
    				PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? 
        					"refresh_diagnostics_add" : 
        						"refresh_diagnostics", true);
    				getActivity().startActivity(new Intent(getActivity(), MStationSoftwareDescriptionActivity.class));
    				
    				SensorsDataAutoTrackHelper.trackViewOnClick(v);
    			}
    		});
    	}
		carViewPager = (MyViewPager) view.findViewById(R.id.viewPager);

		if(GDApplication.isThrottle){
			if (remoteSelectModel) {
				tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);					
			}
			else{
				RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.tabs_caricon_area);
 				relativeLayout.setVisibility(View.GONE);

				titleTabLayout = (LinearLayout)inflater.inflate(R.layout.diag_car_icon_title_tab,null);
				resetTitleMiddleMenu(titleTabLayout);	
				tabStrip = (PagerSlidingTabStrip) titleTabLayout
						.findViewById(R.id.tabs_caricon_title);
				if(AppUtils.isCompactTitleDevice(mContext)&&DeviceChecks.needsTitlePadding()){
				tabStrip.setPadding(0, 10, 0, 10);
				}
				if (AppUtils.isWideTitleLayout()) {
					ViewGroup.MarginLayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// 15dp is converted to pixels for the current density and used as both the
					// left and right margin.
					int scaledPx= DensityUtils.dp2px(15.0F);
					params.setMargins(scaledPx, 0, scaledPx, 0);
					tabStrip.setLayoutParams(params);
				}
			}
			tabStrip.setCarIconTitleTheme(true);
			
			 
			tabStrip.setTextSize(20);
			tabStrip.setShouldExpand(false);
			if (AppUtils.isWideTitleLayout()) {
				int paddingTop = tabStrip.getPaddingTop();
				int paddingBottom = tabStrip.getPaddingBottom();
				int paddingLeft=0;
				// Padding is in pixels. The right inset of 230 becomes 0 when the tabs take the
				// full width.
				int paddingRight = AppUtils.isFullWidthTabs() ? 0 : 230;

				tabStrip.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
			}

		}else{
			tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);
		    if (DeviceModelUtils.shouldCenterTabs(mContext)) {
				RelativeLayout.LayoutParams params = android.os.a_2.a(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
				tabStrip.setLayoutParams(params);
			}
			RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.tabs_caricon_area);
			if (AppUtils.useGrayTabsBackground(getActivity())) {
				relativeLayout.setBackgroundResource(R.color.gray_backgroud);
			} else {
				// Later checks override earlier ones, so the subtitle background wins over the tab
				// drawable. On PadX the area keeps its layout background, but the strip's own
				// background is still cleared.
				int colorRes = R.color.car_icon_top_layout_bg;
				if (GDApplication.useTabTitleDrawable) {
					colorRes = R.drawable.tab_title_background;
				}
				if (GDApplication.useSubtitleBackground) {
					colorRes = com.zenmeno.core.R.color.diagnose_subtitle_background;
				}
				if (!GDApplication.isPadX) {
					relativeLayout.setBackgroundResource(colorRes);
				}
				tabStrip.setBackgroundResource(0);
			}
			TextView title = (TextView) view.findViewById(R.id.tabs_title);
			
			if(AppUtils.isHanteng(mContext)){
				// The title text comes from the last matching check. The default-title setting
				// further down overrides all of these.
				title.setText(R.string.diagnose_hanteng_title);
			}
			if(GDApplication.showAppNameTitle){
				title.setText(com.example.tpns.R.string.app_name);
			}
			
			if(AppUtils.isEcVersion(mContext)||AppUtils.isBykVersion(mContext) || AppUtils.isOemVersion(mContext)||AppUtils.isPrivateLabelVersion(mContext)||AppUtils.isCustomTitleVersion(mContext)||GDApplication.isCustomBrand){
				title.setText(com.example.tpns.R.string.app_name);
			}
			if (AppUtils.isCheryHolding(mContext)) {
				title.setText(getActivity().getResources().getString(R.string.diag_caricon_tabs_title_cheryholding));
			}

			if(AppUtils.hideCarTabs(mContext)||AppUtils.isHanteng(mContext)||showTitleOnly||GDApplication.isCustomBrand){
				tabStrip.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
			}else{				
				tabStrip.setVisibility(View.VISIBLE);
				title.setVisibility(View.GONE);
			}
			// Forcing the tabs visible does not hide the title, so both can show at once.
			if (AppUtils.forceShowTabs(mContext)) {
				tabStrip.setVisibility(View.VISIBLE);
			}
			if (AppUtils.useDefaultTabsTitle(mContext)) {
				title.setText(R.string.diag_caricon_tabs_title);
			}
			if(GDApplication.hideTabsForHdDiag){
				if(hdDiagMode){
					relativeLayout.setVisibility(View.GONE);
				}
			}
			if(AppUtils.showCarSearch(mContext)){
				searchEditText = (ClearEditText) view.findViewById(R.id.edit_search_cars);
				searchEditText.setVisibility(View.VISIBLE);
				titleView = (TextView) view.findViewById(R.id.reports);
				if (!remoteSelectVehicles && !isLocked && !filterSpecialCars && !commonlyMode) {
					titleView.setVisibility(View.VISIBLE);
				}else{
					titleView.setVisibility(View.GONE);
				}
				titleView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					 @SensorsDataInstrumented
					public void onClick(View v) {
						AppUtils.startActivity(getActivity(),ReportsActivityForRed.class,null);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				
				// The saved text may be absent, so the box is only filled when a value exists.
				// Clearing the box stores an empty string under the same key.
				searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
				if (searchText != null) {
					searchEditText.setText(searchText);
				}
				searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
					@Override
					public final void onClear() {
						searchText="";
						PreferenceStore.getInstance(mContext).putString(getSearchKey(),
								searchText);
					}
				});
			}
			
			// HTT builds use their own search box. If the car-search branch above also ran,
			// searchEditText now refers to this box instead.
			if(GDApplication.isHttVersion ||GDApplication.isHttLiteVersion){
				searchEditText = (ClearEditText) view.findViewById(R.id.edit_search_cars_htt);
				searchEditText.setVisibility(View.VISIBLE);
				
				searchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
				if (searchText != null) {
					searchEditText.setText(searchText);
				}
				searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
					@Override
					public final void onClear() {
						searchText="";
						PreferenceStore.getInstance(mContext).putString(getSearchKey(),
								searchText);
					}
				});
			}
		}
		
		tabStrip.setIsdividerPaddingShow(false);
		// An indicator height of 8 shows the underline. Height 0 hides it where neither classic
		// blue tabs nor car search are used.
		if (AppUtils.useClassicBlueTabs()) {
				tabStrip.setIndicatorHeight(8);
				tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
				tabStrip.setIsdividerPaddingShow(true);
	      	tabStrip.setDividerColor(mContext.getResources().getColor(com.renvenix.location.R.color.classic_blue));
	      	tabStrip.setBackgroundResource(com.renvenix.location.R.color.transparent); 
		} else if (AppUtils.showCarSearch(mContext)) {
				tabStrip.setIndicatorHeight(8);
				tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
		}else{
				tabStrip.setIndicatorHeight(0);
		}
		if (!GDApplication.isPadX&&!PlatformUtils.hasCamera()) {
			// The listener is created once and reused, so removing it before adding leaves exactly
			// one registration on the pager.
			if (pageChangeListener == null) {
				pageChangeListener = new PageChangeListener(this);
			}
			carViewPager.removeOnPageChangeListener(pageChangeListener); // 卸载，避免重复
			carViewPager.addOnPageChangeListener(pageChangeListener);
		}
		LocationHelper locationHelper = LocationHelper.getInstance();
		FragmentActivity activity = getActivity();
		int osVersion = Build.VERSION.SDK_INT;
		boolean newLocation = osVersion >= 28 && !FeatureFlags.isLocationEnabled(getActivity());
		String gpsTitle = getString(com.renvenix.location.R.string.gps_title);
		String mgs = getString(R.string.turn_on_gps);
		CarIconCallback carIconCallback = new CarIconCallback(this);
		// Android 9 及以上版本先弹出开启GPS的提示框
		if (newLocation) {
			Bundle gpsArgs = BundleUtils.of("title", gpsTitle, "message", mgs);
			// The GPS prompt cannot be dismissed with back. The location check below runs right
			// away and does not wait for the prompt.
			gpsArgs.putBoolean("cancleOnBcak", false);
			PromptDialog promptDialog = new PromptDialog(activity);
			promptDialog.args = gpsArgs;
			promptDialog.show();
		}
		locationHelper.checkLocation(activity, carIconCallback);
		registerConfigListener();
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		EventBus.of(ApiResponse.class).unregister(this);
		if(GDApplication.isThrottle){
			setTopMiddleMenuVisibility(false);
		}			
		// Context.unregisterReceiver throws if the receiver was never registered. The catch lets
		// onDestroy continue to the cleanup after it.
		try{
			mContext.unregisterReceiver(softwareUpdateReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		if (activeDialog != null) {
			activeDialog = null;
		}
		
		// The session is stopped through the factory chosen by the same condition used in onPause,
		// so the two checks must stay in step.
		if (sessionOpened) {
			if(GDApplication.isThrottle || AppUtils.useOnlineSession()){
				DiagSessionFactoryOnline.getInstance(mContext).stop();
			}else{
				ConfigurationManager.getInstance(mContext).stop();
			}
		}
		if (AppUtils.supportsCarPrice(mContext)) {
			CarPriceManager.getInstance().carIconFragment = null;
		}
		// The field is nulled after unregistering so a second pass does not unregister it again.
		if (closeDialogsReceiver != null) {
			mContext.unregisterReceiver(closeDialogsReceiver);
			closeDialogsReceiver = null;
		}
		// The ADAS controller is only stopped in live diagnosis, not in learn or playback mode.
		if(GDApplication.isAdas1 && !learnMode && !playbackMode){
			if (diagnoseController != null) {
				diagnoseController.stop();
			}
		}
		// Guard-theft mode is reset here and in onDestroyView, so with this setting the next entry
		// starts outside it.
		if(GDApplication.resetGuardTheftOnExit){
			SoftDatabase.guardTheftMode = false;
		}
		PreferenceStore.getInstance(mContext).putBoolean("isRemoteSelectModel", false);
		}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event){
		
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The dialog reference and the search text are cleared on every back press, before any
			// remote handling.
			if (activeDialog != null) {
				activeDialog = null;
			}

			if (!android.os.h_2.t(searchEditText)) {
				searchEditText.setText("");
			}

			CoreUtils.logDebug("yhx", "CariconFragmentForAll.onKeyDown enter.");
			// While a remote diagnosis runs, back only broadcasts a stop request and is consumed.
			// The remote-selection exit below is skipped.
			if (MainActivity.isRemoteDiagnosing) {
				Intent intent = new Intent();
				intent.setAction("StopRemotoDiagnose");
				mContext.sendBroadcast(intent);
				return true;
			}
			
			if (remoteSelectVehicles) {
				AppSession.getInstance().exitSelect();
			}			
			if (isLocked) {
				RemoteSession.getInstance().setListener(null);
			}
			// Without bottom search, back goes straight to the default handling.
			if(!AppUtils.supportsBottomSearch(mContext)){
				return super.onKeyDown(keyCode, event);
			}
			// When the bottom search box is open, back closes it and restores the title tabs
			// instead of leaving the page.
			if (bottomLayout != null && bottomLayout.findViewById(R.id.edit_search)!=null
					&& bottomLayout.findViewById(R.id.edit_search).getVisibility() == View.VISIBLE) {				
				bottomLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
				bottomLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
				bottomLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
				titleTabLayout.setVisibility(View.VISIBLE);
				searchEditText.setText("");
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
		@Override
	public final void onPause() {
		super.onPause();
		if (diagnoseController != null) {
			diagnoseController.paused = true;
		}
		saveSearchText();
		PageTracker.onPageEnd(getActivity(), "CarIconFragmentForAll");
		
		if (sessionOpened) {
			if(GDApplication.isThrottle || AppUtils.useOnlineSession()){
				DiagSessionFactoryOnline.getInstance(mContext);
			}else{
				ConfigurationManager.getInstance(mContext);
			}
		}
	
		// On PadvEn builds, an open login dialog is closed when the page pauses.
		if(GDApplication.isPadvEn){
			 if (loginDialog != null && loginDialog.isShowing()) {
				loginDialog.dismiss();
			 }
		}		
		
		registerConfigListener();
		hideKeyboard(searchEditText);
	}
	
	@Override
	public final void onDestroyView() {
		CoreUtils.logDebug("yhx", "onDestroyView enter.");
		super.onDestroyView();
		saveSearchText();
		setLetfMenuVisibility(View.VISIBLE);
		if (searchEditText != null) {
			searchEditText.setVisibility(View.GONE);
			// The watcher is removed so the search box no longer calls into this fragment after
			// its view is gone.
			if (itemListener != null) {
				searchEditText.removeTextChangedListener(itemListener);
				itemListener = null;
			}
			searchEditText.setOnFocusChangeListener(null);
		}
		progressDialog.dismiss();
		if (cardLayoutHelper != null) {
			cardLayoutHelper.setListener(null);
		}
		if(GDApplication.resetGuardTheftOnExit){
			SoftDatabase.guardTheftMode = false;
		}
	}

}
