package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.bean.CarIcon;
import carcategory.CarCategoryAdapter;
import caricon.CarIconFilterAdapter;
import caricon.CarIconGroupAdapter;
import carselect.CarIconListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBex;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import app.socket3.CommandSender;
import app.connect.RemoteSession;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import dialog.MessageDialog;
import erp.ErpLoginCallback;
import chery.report.ErpLoginDialog;
import chery.report.ErpRegisterTask;
import event.EventListener;
import home.HomeCategory;
import app.net.HomeItem;
import prefs.PreferenceStore;
import remote.AppSession;
import result.ActivityResultHandler;
import app.rentebex.SoftDatabase;
import vds.AppState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener,
        ActivityResultHandler, EventListener {

	public CarIconGroupAdapter carListAdapter;
	public View bottomMenuView;
	public View contentView2;
	public IconButton iconButton;
	public CarCategoryAdapter allCarsAdapter;
	public View footerView;
	public HomeCategory homeCategory;
	public CarCategoryAdapter resetAdapter;
	public ErpRegisterTask erpRegisterTask;
	public String serialNo;
	public MyViewPager carViewPager;
	public CarCategoryAdapter bodyAdapter;
	public MyViewPager commercialViewPager;
	public MyViewPager energyViewPager;
	public CarCategoryAdapter energyAdapter;
	public MyViewPager heavyDutyViewPager;
	public GridView carGridView;
	public String title;
	public HDResetAdapter hdResetAdapter;
	public GridView commercialGridView;
	public GridView energyGridView;
	public CarCategoryAdapter engineAdapter;
	public boolean pendingRefresh;
	public GridView heavyDutyGridView;
	public boolean isLoaded;
	public MessageDialog messageDialog;
	public CarIconFilterAdapter pagerAdapter;
	public ClearEditText searchEditText;
	public GridView searchGridView;
	public CarCategoryAdapter specialAdapter;
	public TextView titleView;
	public HeavydutyPagerSlidingTabStrip heavyDutyTabStrip;
	public boolean isFirstLoad = true;
	public int position = -1;
	// 需要过滤特殊车型时为 true
	public boolean filterSpecialCars = false;
	public boolean isRemoteDiagnose = false;
	public boolean isLocked = false;
	public boolean finishOnSelect = false;
	public ArrayList carItems = new ArrayList<>();
	public HomeItem currentCar = null;
	public PagerSlidingTabStrip tabStrip = null;
	public SparseArray<View> tabViews = null;
	public HashMap selectedCars = new HashMap<>();

	public interface SearchCallback {
	}

	/**
	 * In the first branch the stored authentication result is cleared and authState is set to 5
	 * before the prompt appears, so a skipped or cancelled login leaves the state unauthenticated.
	 * The second branch registers with a dealer code chosen by car type.
	 */
	public final void startErpRegistration() {
		if (android.os.b_2.l(this.mContext, "ERP_SERVICE_STATION_CODE_LOGIN")) {
			PreferenceStore.from(mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
			AppState.authState = 5;
			ErpRegisterTask registerTask = erpRegisterTask;
			Context context = this.mContext;
			String tipsTitle = getString(R.string.common_title_tips);
			String tipsMessage = getString(R.string.chery_vds_authenticate_not_input_erp);
			// When the tips preference is off, no dialog is shown and the login callback is told
			// the login was skipped. Nothing happens if that callback is null.
			if (!PreferenceStore.from(context).getBoolean("CHERY_IS_SHOW_ERP_NOT_LOGIN_TIPS", true)) {
				ErpLoginCallback callback = registerTask.loginCallback;
				if (callback != null) {
					callback.onLoginSkipped();
				}
			} else {
				// 提示输入服务站代码
				View view = LayoutInflater.from(registerTask.context).inflate(R.layout.layout_show_me_tips, null);
				InputDialog dialog = new ErpLoginDialog(registerTask, context, tipsTitle, view, context);
				// Full width, wrapped height. The view is added only when the dialog content is a
				// LinearLayout.
				view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
				View contentLayout = dialog.contentLayout;
				if (contentLayout != null && contentLayout instanceof LinearLayout) {
					((LinearLayout) contentLayout).addView(view);
				}
				dialog.setMessage(tipsMessage);
				dialog.editText.setHint(R.string.chery_erp_input_hint);
				dialog.editText.setInputType(144);
				dialog.show(false);
			}
		} else {
			// Stays empty when carType is not 1, 2 or 3, and registration still starts with that
			// empty code.
			String dealerCode = "";
			switch (AppState.carType) {// 1-轿车，2-商用车，3-新能源车
				case 1:
					dealerCode = android.os.b_2.l(mContext, "PASSENGER_CAR_ERP")
							? PreferenceStore.from(mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN")
							: PreferenceStore.from(mContext).getString("PASSENGER_CAR_ERP");
					break;
				case 2:
					dealerCode = android.os.b_2.l(mContext, "COMMERCIAL_CAR_ERP")
							? PreferenceStore.from(mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN")
							: PreferenceStore.from(mContext).getString("COMMERCIAL_CAR_ERP");
					break;
				case 3:
					dealerCode = android.os.b_2.l(mContext, "NEW_ENERGY_CAR_ERP")
							? PreferenceStore.from(mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN")
							: PreferenceStore.from(mContext).getString("NEW_ENERGY_CAR_ERP");
					break;
			}
			erpRegisterTask.serialNo = PreferenceStore.from(mContext).getString("serialNo");
			erpRegisterTask.dealerCode = dealerCode;
			// The request code 100 must match the one passed to cancelRegistration below, or
			// cancelling the loading dialog will not stop this registration.
			erpRegisterTask.startRegistration(100);
			LoadingDialog.showLoadingWithListener(mContext, mContext.getString(R.string.chery_vds_registerting),
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							erpRegisterTask.cancelRegistration(100);
						}
					});
		}
	}

	/**
	 * Disabled cars only show their error message. Enabled cars are opened remotely, through
	 * DiagnoseActivity, or through the remote session when locked.
	 */
	public final void openCarVersion(CarIcon car, String virtualId, String virSoftName) {
		if (car.enabled) {
			Bundle bundle = new Bundle();
			android.os.l_2.p(bundle, "versionlist", car.versionList, car, "carname");
			String carname_zh = car.carNameZh;
			// The stored Chinese name is kept only for these two soft ids under a Chinese locale.
			// Every other case uses the localized display name.
			if (AppUtils.isChineseLocale(mContext) && ("CHANGCHENGZY".equals(car.softId) || "CHANGCHENGNRJZY".equals(car.softId))) {
				carname_zh = carname_zh;
			} else {
				carname_zh = car.getDisplayName(mContext);
			}
			bundle.putString("carname_zh", carname_zh);
			bundle.putString("softpackageid", car.softId);
			bundle.putString("serialNum", car.serialNum);
			bundle.putString("areaId", car.areaId);
			bundle.putString("virtualId", virtualId);
			bundle.putString("virSoftName", virSoftName);

			// The static input type and the bundle "model" must stay equal. Both are overwritten
			// together below for the EOBDEVI case.
			DiagnoseConstants.DIAG_INPUT_TYPE = "14";
			bundle.putString("model", "14");

			if (currentCar != null) {
				DiagnoseConstants.DATA_TYPE_HD_FUNID = currentCar.funId;
			}
			if ("EOBDEVI".equalsIgnoreCase(car.softId) && GDApplication.isAustriaEobdAvailable()) {
				DiagnoseConstants.DIAG_INPUT_TYPE = "4";
				bundle.putString("model", "4");
			}

			// The remote path hands the bundle to the session and then falls through to finish the
			// activity.
			if (isRemoteDiagnose) {
				AppSession.getSession().pendingBundle = bundle;
				AppSession.getSession().start();
				AppSession.getSession().setActive(true);
			} else {
				// The unlocked path opens the version list and returns without finishing the
				// activity.
				if (!isLocked) {
					DiagnoseFlowManager.getInstance().currentDiagType = DiagnoseFlowManager.resetFlagFragmentName;
					android.os.f_2.p("select_version", bundle, getActivity(), DiagnoseActivity.class);
					return;
				}
				SoftDatabase database = SoftDatabase.getDatabase(mContext);
				String serialNo = PreferenceStore.from(getActivity()).getString("heavydutySerialNo");
				RenteBex mRenteBex = database.findRenteBex(serialNo, car.softId);
				// The library path is updated only when a package matches the heavy-duty serial
				// number. Otherwise the previous value stays.
				if (mRenteBex != null)
					CommandSender.libPath = StorageUtils.toAppPath(mRenteBex.getLib_path());
				RemoteSession.getSession().sendBundle(bundle);
				// Locked mode keeps the activity open while a session is active or finishOnSelect
				// is set.
				if (AppSession.hasActiveSession || finishOnSelect)
					return;
			}
			getActivity().finish();
		} else {
			AppUtils.showMessage(getActivity(), car.getErrorMessage(), null);
		}
	}

	/**
	 * Unlike the remote branch of openCarVersion, this does not call setActive and always finishes
	 * the activity.
	 */
	public final void launchDiagnoseWithBundle(Bundle extras) {
		AppSession.getSession().pendingBundle = extras;
		AppSession.getSession().start();
		getActivity().finish();
	}

	/**
	 * tabStrip and carViewPager must already be bound. The background and strip text size change
	 * only on tablet layouts, while tab padding and title size are applied on every layout.
	 */
	public final void refreshTabLayout(boolean setPagerAdapter, boolean isSearch) {
		int orientation = getResources().getConfiguration().orientation;
		ViewGroup mTabsContainer = tabStrip.getTabsContainer();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			if (AppUtils.isTabletLayout(mContext)) {
				if (DeviceModelUtils.isPadModel()) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.home_page_bg)));
					tabStrip.setTextSize(20);
				} else if (GDApplication.isCustomTablet) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(20);
				} else if (AppUtils.isLargeScreen(getActivity())) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(22);
				} else if(GDApplication.usaProjectFlag){
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(22);
				} else {
					carViewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_port));
					int titleSize = NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_port);
					tabStrip.setTextSize(titleSize);
				}
			}
			tabStrip.setTabPaddingLeftRight(12);

			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				View tabView = mTabsContainer.getChildAt(i);
				TextView tab_title = (TextView) tabView.findViewById(R.id.tab_textview);
				if(GDApplication.isCustomTablet){
					tab_title.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
					tab_title.setPadding(12, 10, 12, 10);
					tabStrip.setSameWidth(true);
				}else {
					tab_title.setTextSize(NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_port));
					tab_title.setPadding(12, 5, 12, 5);
				}
			}

			//设置frag title textSize
			if(titleView != null){
				titleView.setTextSize(22);
			}

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			if (AppUtils.isTabletLayout(mContext)) {
				if (DeviceModelUtils.isPadModel()) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.home_page_bg)));
					tabStrip.setTextSize(20);
				} else if (GDApplication.isCustomTablet) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(20);
				} else if (AppUtils.isLargeScreen(getActivity())) {
					carViewPager.setBackground(getResources().getDrawable(AppUtils.resolveThemeResId(mContext, R.attr.backgroud)));
					tabStrip.setTextSize(26);
				} else if(GDApplication.usaProjectFlag){// 白色背景
					carViewPager.setBackgroundColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
					tabStrip.setTextSize(26);
				}else {
					carViewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_land));
					int titleSize = NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_land);
					tabStrip.setTextSize(titleSize);
				}
			}

			int dimensionPx = NetworkUtils.getDimensionPx(mContext, R.dimen.help_layout_margintop);
			// With six children on a custom tablet, the horizontal tab padding drops to 5 so the
			// tabs fit.
			if(GDApplication.isCustomTablet && tabStrip.getChildCount() == 6){
				dimensionPx = 5;
			}
			tabStrip.setTabPaddingLeftRight(dimensionPx);
			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				View tabView = mTabsContainer.getChildAt(i);
				TextView tab_title = (TextView) tabView.findViewById(R.id.tab_textview);

				if(GDApplication.isCustomTablet){
					tab_title.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
					// 按分屏比例与选项卡数量调整指示器宽度
					switch (windowPercent){
						case 33:
							if(tabStrip.getTabsContainer().getChildCount() == 5){
								tabStrip.setIndicatorWidth(125);
							}else if(tabStrip.getTabsContainer().getChildCount() == 6){
								tabStrip.setIndicatorWidth(105);
							}else{
								tabStrip.setIndicatorWidth(159);
							}
							break;
						case 50:
							if(tabStrip.getTabsContainer().getChildCount() == 5){
								tabStrip.setIndicatorWidth(185);
							}else if(tabStrip.getTabsContainer().getChildCount() == 6){
								tabStrip.setIndicatorWidth(155);
							}else{
								tab_title.setPadding(25, 10, 25, 10);
								tabStrip.setSameWidth(true);
							}
							break;
						case 67:
							if(tabStrip.getTabsContainer().getChildCount() == 6){
								tabStrip.setIndicatorWidth(205);
							}else{
								tab_title.setPadding(25, 10, 25, 10);
								tabStrip.setSameWidth(true);
							}
							break;
						case 100:
							tab_title.setPadding(25, 10, 25, 10);
							tabStrip.setSameWidth(true);
							break;
					}
				}else{
					if(!GDApplication.keepTabTextStyle){
						tab_title.setTextSize(NetworkUtils.getDimensionPx(mContext, R.dimen.pager_sliding_tab_textsize_land));
						tab_title.setPadding(25, 5, 25, 5);
					}

				}
			}

			//设置frag title textSize
			if(titleView != null){
				titleView.setTextSize(26);
			}

		}

		// Rebuilding happens only when tabViews already exists. While tabViews is null,
		// setPagerAdapter has no effect.
		if (setPagerAdapter) {// 重新生成tabViews、给ViewPager设置PagerAdapter、绑定OnPageChangeListener事件
			Set<Integer> indexSet = getIndexSet();
			if (tabViews != null) {
				tabViews.clear();
				tabViews = null;

				boolean compactLayout = AppUtils.isCompactLayout(mContext);
				tabViews = inflateTabViews(indexSet, buildTabItems(), compactLayout, isSearch);
				pagerAdapter = new CarIconFilterAdapter(tabViews, getActivity());
				carViewPager.setAdapter(pagerAdapter);
				// The strip is bound to the pager only at full-window width, but the page listener
				// is attached in every case.
				if (getWindowPercent() == 100)
					tabStrip.setViewPager(carViewPager);
				tabStrip.setOnPageChangeListener(mainPageListener);
				int selectedPageIdx = getSelectedPageIndex();
				carViewPager.setCurrentItem(selectedPageIdx);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Cars excluded by AreaUpdater are ignored only while filterSpecialCars is set. For example, 5
	 * cars with 1 excluded and 4 selected give validCount 4, so "unselect" is shown.
	 */
	public final void updateSelectionState(List<CarIcon> listCur) {
		selectedCars.clear();
		int validCount = 0;
		for (CarIcon car : listCur) {
			if (filterSpecialCars && AreaUpdater.isExcluded(car.softId)) {
				continue;
			}
			validCount++;
			if (car.selected) {
				car.selected = true;
				// Cars are keyed by softId, so duplicate ids count once in selectedCars but once
				// each in validCount.
				selectedCars.put(car.softId, car);
			}
		}

		if (validCount > 0) {
			resetBottomRightEnable(0, true);
		} else {
			resetBottomRightEnable(0, false);
		}

		if (selectedCars.size() > 0) {
			// The second item, or the only one, carries the checked marker that
			// refreshBottomRightButton reads later. This line is reached only when the list is
			// non-empty, because selectedCars is filled from it.
			CarIcon carIcon = listCur.size() > 1 ? listCur.get(1) : listCur.get(0);
			carIcon.checked = true;
			if (validCount == selectedCars.size()) {
				resetBottomRightViewText(0, R.string.common_unselect);
				setBottomRightCheck(0, true);
			} else {
				resetBottomRightViewText(0, R.string.common_select);
				setBottomRightCheck(0, false);
			}

			// Button 2 is enabled only while at least one car is selected.
			resetBottomRightEnable(2, true);
		} else {
			resetBottomRightViewText(0, R.string.common_select);
			setBottomRightCheck(0, false);
			resetBottomRightEnable(2, false);
		}
	}

	public final void refreshBottomRightButton() {
		List<CarIcon> currentList = getCurrentList();
		if (selectedCars.size() == 0) {
			resetBottomRightEnable(2, false);
		} else {
			resetBottomRightEnable(2, true);
		}
		if (currentList != null && currentList.size() != 0) {
			CarIcon carIcon = currentList.size() > 1 ? currentList.get(1) : currentList.get(0);
			// The all-selected test runs only when the marker item is checked. It scans every item
			// in the list, including ones updateSelectionState skipped as excluded.
			if (carIcon.checked) {
				boolean allSelected = true;
				for (int i = 0; i < currentList.size(); i++) {
					if (!currentList.get(i).selected) {
						allSelected = false;
					}
				}
				if (allSelected) {
					resetBottomRightViewText(0, getString(R.string.common_unselect));
					resetBottomRightEnable(0, true);
					setBottomRightCheck(0, true);
					return;
				}
			}
			resetBottomRightViewText(0, getString(R.string.common_select));
			resetBottomRightEnable(0, true);
		} else {
			resetBottomRightViewText(0, getString(R.string.common_select));
			resetBottomRightEnable(0, false);
		}
		setBottomRightCheck(0, false);
	}

	// 无搜索内容时直接在UI线程回传列表，否则在子线程中过滤
	public final void searchCars(String querySting, CarCategoryAdapter carCategoryAdapter) {
		// The list is filtered by querySting, while the branch below is chosen by the edit text's
		// current content.
		List<CarIcon> currentList = filterBySearch(querySting);
		String searchString = searchEditText.getText().toString();
		SearchCallback searchCallback = new SearchCallback() {
		};

		if (TextUtils.isEmpty(searchString)) {
			getActivity().runOnUiThread(new SearchResultTask(searchCallback, currentList));
		} else {
			ArrayList<CarIcon> filterList = new ArrayList<>();
			// Filtering runs off the UI thread and fills filterList, which is created fresh for
			// each search.
			new Thread(new SearchFilterTask(this, currentList, searchString, filterList, searchCallback)).start();
		}
	}
}
