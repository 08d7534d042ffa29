package app.diagnose.ui2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.BrandUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import activityresult.ActivityResultHandler;
import app.bean.CarIcon;
import app.cert.CarIconSection;
import app.cert.CommonDiagnoseController;
import app.dialog.ItemPickerDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoginPromptDialog;
import app.dialog.TipDialog;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.CarIconAdapter2;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.diagnose.ui.OrderListFragment;
import app.diagnose.ui.PayFragment;
import app.locale.LocaleUtils;
import carpage.CarIconAdapterBase;
import carpage.CarIconListener;
import caricon.CarIconManager;
import caricon.DialogHelper;
import common.EventListener;
import common.TextChecker;
import helper.CarHelper;
import homepage.ConfigurationManager;
import homepage.DiagSessionFactoryOnline;
import layouts.ListLayoutConfig;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Car icon selection fragment. Each diagnosis page is keyed by an integer page id, and the view
 * for each page is built by createCarIconViews.
 */
public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
	/**
	 * Shared by every instance of this fragment because it is static.
	 */
	public static SparseArray<List<CarIcon>> carListCache;
	public IconButton heavyDutyBtn;
	public View page23View;
	public PageGridView extraAdapter1;
	public View renewalPageView;
	public PageGridView extraAdapter2;
	public DialogHelper heavyDutyAdapter;
	public View obdCheckPageView;
	public PageGridView extraAdapter3;
	public View austriaPageView;
	public PageGridView extraAdapter4;
	public View bottomBar;
	public PageGridView extraAdapter5;
	public View page16View;
	public View page12View;
	public View page33View;
	public GridView extraGridView1;
	public View page34View;
	public GridView extraGridView2;
	public View page35View;
	public GridView extraGridView3;
	public boolean pageLoaded;
	public PageGridView allSoftsAdapter;
	public View extraView1;
	public PageGridView page4Adapter;
	public LoginPromptDialog loginDialog;
	public PageGridView page29Adapter;
	public View extraView2;
	public PageGridView heavyDutyGridAdapter;
	public View extraView3;
	public PageGridView page5Adapter;
	public View extraView4;
	public PageGridView page19Adapter;
	public TipDialog tipDialog1;
	public PageGridView page6Adapter;
	public TipDialog tipDialog2;
	public PageGridView page7Adapter;
	/**
	 * Maps a page id to the adapter that fills that page. It is replaced as a whole on each
	 * createCarIconViews call.
	 */
	public SparseArray<CarIconAdapterBase> tabAdapters;
	public PageGridView page8Adapter;
	public CarIconSection carIconSection;
	public PageGridView page13Adapter;
	public GridView allSoftGridView;
	public PageGridView page22Adapter;
	public GridView page4GridView;
	public PageGridView page23Adapter;
	public CarHelper carHelper;
	public GridView page29GridView;
	public PageGridView obdCheckAdapter;
	public GridView heavyDutyGridView;
	public PageGridView austriaAdapter;
	public GridView page5GridView;
	public PageGridView page16Adapter;
	public GridView page19GridView;
	public PageGridView page12Adapter;
	public MyViewPager viewPager;
	public GridView page6GridView;
	public PageGridView page33Adapter;
	public MyViewPager heavyDutyPager;
	public GridView page7GridView;
	public PageGridView page34Adapter;
	public String serialNo;
	public GridView page8GridView;
	public PageGridView page35Adapter;
	public GridView page13GridView;
	public CarIconAdapter3 carIconRecyclerAdapter;
	public String heavyDutySerialNo;
	public GridView page22GridView;
	public CarIconAdapter3 heavyDutyRecyclerAdapter;
	public String padvSerialNo;
	public GridView page23GridView;
	public RelativeLayout packagePurchaseLayout;
	public LoadingDialog loadingDialog1;
	public GridView obdCheckGridView;
	public RelativeLayout vinScanObdLayout;
	public AdapterView<?> clickedAdapterView;
	public GridView austriaGridView;
	public RelativeLayout vinInputLayout;
	public GridView page16GridView;
	public RelativeLayout centerPanel;
	public GridView page12GridView;
	public LinearLayout parkingBrakeLayout;
	public GridView page33GridView;
	public LinearLayout serviceResetLayout;
	public GridView page34GridView;
	public LinearLayout batteryCodingLayout;
	public GridView page35GridView;
	public TextView batteryCodingText;
	public View carIconPageView;
	public TextView serviceResetText;
	public View page4View;
	public TextView parkingBrakeText;
	public View vinScanPageView;
	public View engineOilPageView;
	public View topContainer;
	public View page29View;
	public View heavyDutyPageView;
	public RelativeLayout rootLayout;
	public boolean customizedLayout;
	public View page5View;
	public View page19View;
	public LoadingDialog loadingDialog2;
	public View page6View;
	public boolean showHeavyDutyTabs;
	public View page7View;
	public IconButton passengerCarBtn;
	public View page8View;
	public ClearEditText searchEdit;
	public View page13View;
	public IconButton allBtn;
	public TextView titleTv;
	public View page22View;
	public CarIconHelper carIconHelper = null;
	/**
	 * Stays at -1 until the scan page is built. It becomes 2 when QR scanning is supported, and
	 * becomes 1 when VIN scanning is also available, because that check runs later.
	 */
	public int scanMode = -1;
	public Handler uiHandler = new Handler();
	public String searchText = "";
	public boolean isDataLoaded = false;
	public boolean addMode = false;
	public boolean isRefreshing = false;
	public boolean hidePages = false;
	public boolean embeddedMode = false;
	public boolean isEditMode = false;
	public boolean isDialogShown = false;
	public boolean carIconsLoaded = false;
	public boolean guardTheftActive = false;
	public SparseArray<View> pageViews = null;
	public SparseArray<View> heavyDutyViews = null;
	public HeavydutyPagerSlidingTabStrip heavyDutyTabStrip = null;
	public HashMap iconCache = new HashMap<>();
	/**
	 * One listener instance serves item clicks and long clicks on every plain grid page.
	 */
	public ItemClickHandler configListener = new ItemClickHandler(this);

	// Builds the page views for the requested page ids; the returned array is keyed by page id.
	public final SparseArray<View> createCarIconViews(Set<Integer> indexSet, SparseArray<List<CarIcon>> allCarIconList, boolean isRefresh, boolean needCreate) {
		// Two values are worked out here. numColumns sets the column count of the plain GridView
		// pages. spanCount sets the span count of the recycler grid pages.
		boolean isLargeScreen = AppUtils.isLargeScreen(mContext);
		int spanCount = 6;
		int numColumns;
		// Starting column count: 5 on non-large screens that do not use the grid page and run in a
		// Chinese locale, region or market. Every other case starts at 6.
		if (!isLargeScreen && !AppUtils.useCarIconGridPage(mContext) && (LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh")
				|| AppUtils.isChinaRegion(mContext) || GDApplication.isChineseMarket())) {
			numColumns = 5;
		} else {
			numColumns = 6;
		}

		// Portrait uses the column count from a dimension resource. Landscape keeps the starting
		// value unless a branch below changes it. Any other orientation keeps the starting value
		// and a span count of 6.
		int configOrientation = getResources().getConfiguration().orientation;
		if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
			numColumns = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
			String country = LocaleUtils.getCustomCountry(mContext).toLowerCase();
			// For Chinese language with the HK or TW custom country, the column count is 4, or 3
			// on small devices. The next check can still lower it to 3.
			if (LocaleUtils.getCustomLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
				if (GDApplication.isSmallDevice()) {
					numColumns = 3;
				} else {
					numColumns = 4;
				}
			}
			// This check runs after the locale check, so on these devices it always wins with 3
			// columns.
			if (AppUtils.isSmallScreen(mContext) || GDApplication.isHttMEnabled() || GDApplication.isProsVEnabled()
					|| GDApplication.isProMiniProject()) {
				numColumns = 3;
			}

			// With throttle enabled, the stored icon size is used minus 2. For example, a stored 6
			// gives 4 spans. If nothing is stored, the default 6 also gives 4.
			if (GDApplication.isThrottleEnabled()) {
				spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
			} else {
				spanCount = 4;
			}

			// isInMultiWindowMode needs API 24. Because && binds tighter than ||, the condition
			// reads: the parent activity is in multi-window mode, or this is not a CarIconActivity
			// and split mode is on. In both cases the window must also be less than 100 percent.
			if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
					&& getActivity().getParent().isInMultiWindowMode()
					|| !(getActivity() instanceof CarIconActivity) && MainActivity.isSplitMode) && getWindowPercent() != 100) {
				// Half-width window: one fewer column. The span count becomes 3, or the stored
				// icon size minus 1 with throttle enabled (a stored 6 gives 5).
				if (getWindowPercent() == 50) {
					if (GDApplication.isThrottleEnabled()) {
						spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 1;
					} else {
						spanCount = 3;
					}
					numColumns--;
				} else if (getWindowPercent() == 67) {
					spanCount--;
					if (isDialogShown) {
						numColumns = 4;
					}
				} else if (getWindowPercent() == 33) {
					if (GDApplication.isThrottleEnabled()) {
						spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6) - 2;
					} else {
						spanCount = 2;
					}
					numColumns -= 2;
				}
			}
		} else if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// With throttle enabled, landscape uses the stored icon size unchanged as the span
			// count and leaves numColumns at its starting value.
			if (GDApplication.isThrottleEnabled()) {
				spanCount = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
			} else if (!customizedLayout && !GDApplication.isProsVEnabled() && (AppUtils.isRedEdition(mContext)
					|| AppUtils.isLargeScreen(mContext) || AppUtils.useCarIconGridPage(mContext)
					|| !LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") && !AppUtils.isChinaRegion(mContext)
					&& !GDApplication.isChineseMarket())) {
				numColumns = 6;
			} else {
				numColumns = 5;
			}
		}

		// Multi-window reduction for non-portrait orientations. It uses the same window test as
		// the portrait block, plus the multi-window support flag. Values are subtracted from
		// whatever the landscape step produced.
		if (AppUtils.isMultiWindowSupported() && configOrientation != Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= 24
				&& (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()
				|| !(getActivity() instanceof CarIconActivity) && MainActivity.isSplitMode) && getWindowPercent() != 100) {
			// Half window: 6 spans and 6 columns become 3 spans and 4 columns. With a dialog
			// shown, columns are forced to 3.
			if (getWindowPercent() == 50) {
				spanCount -= 3;
				numColumns -= 2;
				if (isDialogShown) {
					numColumns = 3;
				}
			} else if (getWindowPercent() == 67) {
				spanCount--;
				numColumns--;
				if (isDialogShown) {
					numColumns = 4;
				}
			} else if (getWindowPercent() == 33) {
				spanCount -= 3;
				numColumns -= 3;
				if (isDialogShown) {
					numColumns = 2;
				}
			}
		}

		LayoutInflater inflater = getActivity().getLayoutInflater();
		SparseArray<View> carIconViews = new SparseArray<>();
		// The previous adapter array is emptied before it is replaced. Any code still holding the
		// old reference will see no adapters.
		SparseArray<CarIconAdapterBase> oldAdapters = tabAdapters;
		if (oldAdapters != null) {
			oldAdapters.clear();
		}
		// A null input is treated as an empty map, so every page lookup below gets null rather
		// than failing.
		SparseArray<List<CarIcon>> carIconList;
		if (allCarIconList == null) {
			carIconList = new SparseArray<>();
		} else {
			carIconList = allCarIconList;
		}
		tabAdapters = new SparseArray<>();

		// Page 1 is the VIN scan page. It is skipped for hidden or embedded pages and while the
		// main diagnose fragment is current.
		if (CarIconManager.containsIndex(indexSet, 1) && !hidePages && !embeddedMode
				&& !DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
			// With no camera and isPadX23 false, the page is a blank View. It still takes key 1 so
			// the page order is kept.
			if (!app.util.AppUtils.hasCamera() && !GDApplication.isPadX23()) {
				vinScanPageView = new View(getActivity());
			} else {
				vinScanPageView = inflater.inflate(GDApplication.isPadX23() ? R.layout.vinscan_viewpage_padx23 : R.layout.vinscan_viewpage, null);
				vinScanObdLayout = (RelativeLayout) vinScanPageView.findViewById(R.id.img_vinscan_obd);
				vinInputLayout = (RelativeLayout) vinScanPageView.findViewById(R.id.img_vinscan_input);
				centerPanel = (RelativeLayout) vinScanPageView.findViewById(R.id.scan_qrcodes);
				// Multi-window sizing is applied as soon as the scan buttons exist. It uses the
				// same percent for both arguments.
				if (isMultiWindow) {
					int percent = windowPercent;
					onMultiWindowChange(percent, percent);
				}
				vinScanObdLayout.setOnClickListener(clickListener);
				vinInputLayout.setOnClickListener(clickListener);

				// The QR check runs before the VIN check. When both pass, scanMode ends at 1 and
				// the center panel is shown either way.
				if (AppUtils.supportsQrScan()) {
					scanMode = 2;
					centerPanel.setVisibility(View.VISIBLE);
					centerPanel.setOnClickListener(clickListener);
				}

				if (AppUtils.supportsVinScan(mContext) && AppUtils.hasScanModule(mContext)) {
					scanMode = 1;
					centerPanel.setVisibility(View.VISIBLE);
					centerPanel.setOnClickListener(clickListener);
				}
				if (GDApplication.isNewZeroStyle()) {
					vinScanObdLayout.setBackgroundResource(
							AppUtils.resolveAttrResource(mContext, R.attr.throttle_caricon_bg_new_zero));
					vinInputLayout.setBackgroundResource(
							AppUtils.resolveAttrResource(mContext, R.attr.throttle_caricon_bg_new_zero));
				}
				// On the grid page layout, both labels are re-anchored to the bottom center of
				// their buttons. Their original layout parameters are replaced, not merged.
				if (AppUtils.useCarIconGridPage(mContext)) {
					int backgroundRes;
					if (!AppUtils.isPhoneLayout(getActivity()) && !GDApplication.isNewZeroStyle()) {
						backgroundRes = R.drawable.home_page_main_bg_land;
					} else {
						backgroundRes = AppUtils.resolveAttrResource(mContext, R.attr.backgroud);
					}
					vinScanPageView.setBackground(getResources().getDrawable(backgroundRes));
					RelativeLayout.LayoutParams cameraTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					cameraTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					cameraTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_camera_scan).setLayoutParams(cameraTvParams);

					RelativeLayout.LayoutParams enterVinParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					enterVinParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					enterVinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_enter_vin).setLayoutParams(enterVinParams);
				}
				// The OEM edition swaps the background to the themed logo resource. It repeats the
				// same label anchoring, so it also applies when the grid page is off.
				if (AppUtils.isOemEdition(mContext)) {
					vinScanPageView.setBackgroundResource(AppUtils.resolveAttrValue(mContext, R.attr.mainLogosBackground));
					RelativeLayout.LayoutParams cameraTvNewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					cameraTvNewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					cameraTvNewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_camera_scan).setLayoutParams(cameraTvNewParams);

					RelativeLayout.LayoutParams enterVinNewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					enterVinNewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					enterVinNewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					vinScanPageView.findViewById(R.id.tv_enter_vin).setLayoutParams(enterVinNewParams);
				}

				if (AppUtils.supportsQrScan()) {
					// Spread the visible scan buttons evenly across the screen.
					ViewGroup buttonContainer = (LinearLayout) vinInputLayout.getParent();
					int childCount = buttonContainer.getChildCount();
					int visibleCount = 0;
					for (int i = 0; i < childCount; i++) {
						if (buttonContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
							visibleCount++;
						}
					}
					// Landscape lays the buttons along the screen width, and other orientations
					// along the height. The margin is applied before and after each visible
					// button.
					int screenSize = configOrientation == Configuration.ORIENTATION_LANDSCAPE ? NetworkUtils.getScreenWidth(mContext)
							: NetworkUtils.getScreenHeight(mContext);
					float margin = NetworkUtils.dp2px(50.0F, mContext);
					// Example: 1920 px across, 3 visible buttons and a 100 px margin give (1920 -
					// 4 * 100) / 3 = 506.67. That truncates to 506 px. The height keeps the
					// 180:150 ratio, giving 422 px.
					float buttonWidth = (screenSize - (visibleCount + 1) * margin) / visibleCount;
					float buttonHeight = 150.0F * buttonWidth / 180.0F;
					for (int i = 0; i < childCount; i++) {
						if (buttonContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonContainer.getChildAt(i).getLayoutParams();
							params.width = (int) buttonWidth;
							params.height = (int) buttonHeight;
							if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
								int marginPx = params.leftMargin = (int) margin;
								// The trailing margin is added only when the last child is
								// visible. Otherwise no button gets an end margin.
								if (i == childCount - 1) {
									params.rightMargin = marginPx;
								}
							} else {
								int marginPx = params.topMargin = (int) margin;
								if (i == childCount - 1) {
									params.bottomMargin = marginPx;
								}
							}
							buttonContainer.getChildAt(i).setLayoutParams(params);
						}
					}
				}
			}
			carIconViews.put(1, vinScanPageView);
		} else if (!CarIconManager.containsIndex(indexSet, 1) && AppUtils.supportsQrScan() && !guardTheftActive && !addMode) {
			vinScanPageView = new View(getActivity());
			carIconViews.put(0, vinScanPageView);
		}

		// Page 17 holds a single fixed OBD check icon and is left out while a dialog is shown.
		if (CarIconManager.containsIndex(indexSet, 17) && !isDialogShown) {
			CommonDiagnoseController controller = new CommonDiagnoseController(mContext, serialNo, this);
			// The view, adapter and click listener are created only once. Later calls only update
			// the column count and the one-item list. The controller created above is attached
			// only on that first creation.
			if (obdCheckAdapter == null) {
				obdCheckPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				obdCheckGridView = (GridView) obdCheckPageView.findViewById(com.renvenix.location.R.id.gridview);
				obdCheckAdapter = new PageGridView(mContext, this, customizedLayout ? R.layout.diagnose_caricon_item_customized
						: AppUtils.isMatcoStyle() ? R.layout.diagnose_caricon_item_matco
						: R.layout.diagnose_caricon_item_glide);
				obdCheckGridView.setAdapter(obdCheckAdapter);
				obdCheckGridView.setOnItemClickListener(new ObdCheckClickListener(this, controller));
			}
			obdCheckGridView.setNumColumns(numColumns);
			obdCheckAdapter.setColumns(numColumns, null);
			List<CarIcon> list = new ArrayList<>();
			CarIcon carIcon = new CarIcon();
			carIcon.setRenteBexId("EOBDEVI");
			carIcon.setName(mContext.getString(R.string.obd_check));
			carIcon.setSoftName(mContext.getString(R.string.obd_check));
			carIcon.setDisplayName(mContext.getString(R.string.obd_check));
			carIcon.setTitle(mContext.getString(R.string.obd_check));
			carIcon.initIcon();
			list.add(carIcon);
			obdCheckAdapter.setData(list, GDApplication.customTypeface);
			carIconViews.put(17, obdCheckPageView);
		}

		// Page 18 lists up to two fixed icons, depending on which features are available. The list
		// may be empty.
		if (CarIconManager.containsIndex(indexSet, 18) && !isDialogShown) {
			carIconSection = new CarIconSection(mContext, serialNo, this);
			// Built only once. The list captured by both click handlers is the one from the first
			// build, so availability changes after that are not picked up.
			if (austriaAdapter == null) {
				ArrayList<CarIcon> list = new ArrayList<>();
				if (GDApplication.isAustriaEobdAvailable()) {
					CarIcon carIcon = new CarIcon();
					carIcon.setRenteBexId("EOBDEVI");
					carIcon.setName(mContext.getString(R.string.austria_obd));
					carIcon.setSoftName(mContext.getString(R.string.austria_obd));
					carIcon.setDisplayName(mContext.getString(R.string.austria_obd));
					carIcon.setTitle(mContext.getString(R.string.austria_obd));
					carIcon.initIcon();
					list.add(carIcon);
				}
				if (GDApplication.isObfcmAvailable()) {
					CarIcon carIcon = new CarIcon();
					carIcon.setRenteBexId("OBFCM");
					carIcon.setName(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.setSoftName(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.setDisplayName(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.setTitle(mContext.getString(R.string.str_obfcm_diagnostic));
					carIcon.initIcon();
					list.add(carIcon);
				}
				austriaPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				austriaGridView = (GridView) austriaPageView.findViewById(com.renvenix.location.R.id.gridview);

				austriaAdapter = new PageGridView(mContext, this, customizedLayout ? R.layout.diagnose_caricon_item_customized
						: AppUtils.isMatcoStyle() ? R.layout.diagnose_caricon_item_matco
						: R.layout.diagnose_caricon_item_glide);
				// The adapter's own item click opens a description screen. The grid item click,
				// set further down, starts the diagnosis. Both apply the same serial number rules.
				austriaAdapter.setItemClickListener(new CarIconAdapter2.ItemClickListener() {
					@Override
					public final void onItemClick(int index) {
						String carSerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("carSerialNo");
						String heavySerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("heavydutySerialNo");
						final String softType = list.get(index).renteBexId;
						// When both a car serial and a heavy-duty serial are stored and they
						// differ, the user picks one in a dialog before going on.
						if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
								&& !carSerialNo.equals(heavySerialNo)) {
							new ItemPickerDialog(CarIconFragment2.this.mContext, carSerialNo, heavySerialNo) {
								@Override
								public final void onItemSelected(String selectedSerialNo) {
									// A selected serial is refused with a toast if it is a
									// heavy-duty serial (unless it starts with 98649) or if it
									// starts with 98524 or 98454. Refused serials are not saved.
									if (AppUtils.isHeavyDutySerialNo(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
											|| selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
										if ("EOBDEVI".equalsIgnoreCase(softType)) {
											Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
										}
										return;
									}
									// The chosen serial is written to preferences, to this
									// fragment and to the section, so all three agree before the
									// next screen opens.
									PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", selectedSerialNo);
									CarIconFragment2.this.serialNo = selectedSerialNo;
									CarIconFragment2.this.carIconSection.serialNo = selectedSerialNo;
									// The refresh flag key depends on add mode, so the screen that
									// refreshes next is the matching one.
									PreferenceStore.getInstance(context).putBoolean(CarIconFragment2.this.addMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
									if ("EOBDEVI".equalsIgnoreCase(softType)) {
										context.startActivity(new Intent(context, AustriaEobdSoftwareDescriptionActivity.class));
									} else {
										context.startActivity(new Intent(context, EuObfcmSoftwareDescriptionActivity.class));
									}
								}
							}.showDialog();
						} else {
							// Single-serial path: only the prefix refusal applies here, not the
							// heavy-duty check. The serial is then reloaded from preferences.
							if (CarIconFragment2.this.serialNo.startsWith("98524") || CarIconFragment2.this.serialNo.startsWith("98454")) {
								if ("EOBDEVI".equalsIgnoreCase(softType)) {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
								}
								return;
							}
							CarIconFragment2.this.serialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("serialNo");
							PreferenceStore.getInstance(CarIconFragment2.this.mContext)
									.putBoolean(CarIconFragment2.this.addMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
							if ("EOBDEVI".equalsIgnoreCase(softType)) {
								CarIconFragment2.this.mContext.startActivity(new Intent(CarIconFragment2.this.mContext, AustriaEobdSoftwareDescriptionActivity.class));
							} else {
								CarIconFragment2.this.mContext.startActivity(new Intent(CarIconFragment2.this.mContext, EuObfcmSoftwareDescriptionActivity.class));
							}
						}
					}
				});
				austriaGridView.setAdapter(austriaAdapter);
				austriaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					@SensorsDataInstrumented
					public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						String carSerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("carSerialNo");
						String heavySerialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("heavydutySerialNo");
						final String softType = list.get(position).renteBexId;
						// With no serial stored at all, the grid path broadcasts
						// broadcast_no_connector and starts nothing.
						if (StringUtils.isEmpty(carSerialNo) && StringUtils.isEmpty(heavySerialNo)) {
							Intent intent = new Intent("broadcast_no_connector");
							CarIconFragment2.this.mContext.sendBroadcast(intent);
						} else if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
								&& !carSerialNo.equals(heavySerialNo)) {
							new ItemPickerDialog(CarIconFragment2.this.mContext, carSerialNo, heavySerialNo) {
								@Override
								public final void onItemSelected(String selectedSerialNo) {
									if (AppUtils.isHeavyDutySerialNo(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
											|| selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
										if ("EOBDEVI".equalsIgnoreCase(softType)) {
											Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
										}
										return;
									}
									PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putString("serialNo", selectedSerialNo);
									CarIconFragment2.this.serialNo = selectedSerialNo;
									CarIconSection section = CarIconFragment2.this.carIconSection;
									section.serialNo = selectedSerialNo;
									section.startDiagnose(selectedSerialNo, softType);
								}
							}.showDialog();
						} else {
							if (CarIconFragment2.this.serialNo.startsWith("98524") || CarIconFragment2.this.serialNo.startsWith("98454")) {
								if ("EOBDEVI".equalsIgnoreCase(softType)) {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(CarIconFragment2.this.mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
								}
								// The tracking call is made before the early return so refused
								// clicks are still recorded once.
								SensorsDataAutoTrackHelper.trackListView(parent, v, position);
								return;
							}
							CarIconFragment2.this.serialNo = PreferenceStore.getInstance(CarIconFragment2.this.mContext).getString("serialNo");
							CarIconFragment2.this.carIconSection.startDiagnose(CarIconFragment2.this.serialNo, softType);
						}
						SensorsDataAutoTrackHelper.trackListView(parent, v, position);
					}
				});
				austriaGridView.setNumColumns(numColumns);
				austriaAdapter.setColumns(numColumns, null);
				austriaAdapter.setData(list, GDApplication.customTypeface);
			}
			carIconViews.put(18, austriaPageView);
		}

		// Page 32 is created once through the screen layout manager. The window mode must be set
		// before createView so the view is sized for it.
		if (CarIconManager.containsIndex(indexSet, 32) && !hidePages && !embeddedMode) {
			if (bottomBar == null) {
				ScreenLayoutManager.getInstance().setWindowMode(isMultiWindow, this.windowPercent);
				bottomBar = ScreenLayoutManager.getInstance().createView(getActivity());
				if (isMultiWindow) {
					int percent = this.windowPercent;
					onMultiWindowChange(percent, percent);
				}
			}
			carIconViews.put(32, bottomBar);
		}

		if (CarIconManager.containsIndex(indexSet, 44) && !hidePages && !embeddedMode) {
			// The flag is set whenever page 44 is requested, even if the view already exists.
			carIconsLoaded = true;
			// There are two providers for page 44. Without throttle, the callback and activity are
			// set only on first creation. With throttle, the callback, activity and touch listener
			// are set again on every call, while the view and its data load still happen only
			// once.
			if (!GDApplication.isThrottleEnabled() && !AppUtils.useThrottleLayout()) {
				if (engineOilPageView == null) {
					ConfigurationManager.getInstance(mContext).setCallback(this);
					ConfigurationManager.getInstance(mContext).setActivity(getActivity());
					engineOilPageView = ConfigurationManager.getInstance(mContext).getView();
					ConfigurationManager.getInstance(mContext).loadData();
				}
			} else {
				DiagSessionFactoryOnline.getInstance(mContext).setCallback(this);
				DiagSessionFactoryOnline.getInstance(mContext).setActivity(getActivity());
				DiagSessionFactoryOnline.getInstance(mContext).setTouchListener(heavyDutyTouchListener);
				if (engineOilPageView == null) {
					engineOilPageView = DiagSessionFactoryOnline.getInstance(mContext).getView();
					DiagSessionFactoryOnline.getInstance(mContext).loadData();
				}
				Objects.requireNonNull(DiagSessionFactoryOnline.getInstance());
			}
			carIconViews.put(44, engineOilPageView);
		}

		// Saved search text is put back before the pages are built, because each page below tests
		// searchEdit in the same way to choose between its two fill paths.
		String savedSearchText = PreferenceStore.getInstance(mContext).getString(getSearchKey());
		if (!TextChecker.isEmpty(savedSearchText) && android.os.h_2.t(searchEdit)) {
			searchEdit.setText(savedSearchText);
		}

		// Page 2 shows all software. The recycler grid is used when the grid page layout is on.
		// Otherwise a plain GridView is used.
		if (CarIconManager.containsIndex(indexSet, 2)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				// The recycler adapter is kept between calls and rebuilt only when it is missing
				// or needCreate is true. Column count and data are refreshed on every call.
				if (carIconRecyclerAdapter == null || needCreate) {
					carIconPageView = inflater.inflate(R.layout.car_icon_grid_page, null);
					RecyclerView recyclerView = (RecyclerView) carIconPageView.findViewById(R.id.rcv_car_page);
					VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
					ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
					// Position 0 is a header slot. It takes 2 spans on tablet layouts and 1 on
					// phone layouts, and every icon takes 1 span.
					layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
						@Override
						public final int getSpanSize(int position) {
							if (position == 0) {
								if (AppUtils.isPhoneLayout(mContext)) {
									return 1;
								}
								return 2;
							}
							return 1;
						}
					});
					// The item count is the icon count plus the header, so 12 icons give 13. A
					// missing list gives 1, which is the header only.
					int itemCount = carIconList.get(2) == null ? 1 : carIconList.get(2).size() + 1;
					carIconRecyclerAdapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
					carIconRecyclerAdapter.assignItems(carIconList.get(2));
					if (AppUtils.isPhoneLayout(mContext)) {
						Objects.requireNonNull(carIconRecyclerAdapter);
					}
					carIconRecyclerAdapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
						@Override
						public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							onCarIconClick(clickedAdapter, position, 0);
						}

						@Override
						public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							onCarIconLongClick(clickedAdapter, position);
						}
					});
					DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
					delegateAdapter.addAdapter(carIconRecyclerAdapter);
					recyclerView.setAdapter(delegateAdapter);
				}
				carIconViews.put(2, carIconPageView);
				// The span count is applied again on every call so a rotation or window resize
				// takes effect on the reused adapter.
				carIconRecyclerAdapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				// This branch sets searchText to empty and hands the page list to the search
				// helper instead of calling updateItems.
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, carIconRecyclerAdapter, carIconList.get(2));
				} else {
					carIconRecyclerAdapter.updateItems(carIconList.get(2), GDApplication.customTypeface);
				}
				tabAdapters.put(2, carIconRecyclerAdapter);
			} else {
				// The plain grid adapter is created once. Its data is replaced only when isRefresh
				// is true, so other calls keep the icons already shown.
				if (allSoftsAdapter == null) {
					carIconPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					allSoftGridView = (GridView) carIconPageView.findViewById(com.renvenix.location.R.id.gridview);
					allSoftsAdapter = new PageGridView(mContext, this, customizedLayout ? R.layout.diagnose_caricon_item_customized
							: AppUtils.isMatcoStyle() ? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					allSoftGridView.setAdapter(allSoftsAdapter);
					allSoftGridView.setOnItemClickListener(configListener);
					allSoftGridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(allSoftGridView);
				}
				allSoftGridView.setNumColumns(numColumns);
				allSoftsAdapter.setColumns(numColumns, null);
				if (isRefresh) {
					List<CarIcon> list = carIconList.get(2);
					// Brand info is written into the list objects themselves before they reach the
					// adapter.
					if (AppUtils.isBrandSortEnabled(mContext)) {
						BrandUtils.applyBrandInfo(list, mContext);
					}
					allSoftsAdapter.setData(list, GDApplication.customTypeface);
				}
				tabAdapters.put(2, allSoftsAdapter);
				carIconViews.put(2, carIconPageView);
			}
		}

		// Page 4 switches to the recycler grid based on isPhoneLayout, not on the grid page flag
		// that most other pages use. Its recycler adapter is rebuilt on every call.
		if (CarIconManager.containsIndex(indexSet, 4)) {
			if (AppUtils.isPhoneLayout(mContext) && !hidePages && !embeddedMode) {
				page4View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(4, page4View);
				RecyclerView recyclerView = (RecyclerView) page4View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(4) == null ? 1 : carIconList.get(4).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				adapter.assignItems(carIconList.get(4));
				AppUtils.isPhoneLayout(mContext);
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(4));
				} else {
					adapter.updateItems(carIconList.get(4), GDApplication.customTypeface);
				}
				tabAdapters.put(4, adapter);
			} else {
				if (page4Adapter == null) {
					page4View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page4GridView = (GridView) page4View.findViewById(com.renvenix.location.R.id.gridview);
					page4Adapter = new PageGridView(mContext, this, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page4GridView.setAdapter(page4Adapter);
					page4GridView.setOnItemClickListener(configListener);
					page4GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page4GridView);
				}
				page4GridView.setNumColumns(numColumns);
				page4Adapter.setColumns(numColumns, null);
				if (isRefresh) {
					SparseArray<View> views = pageViews;
					// On refresh, data is loaded only when the pager currently shows page 4. The
					// pager index is looked up in the previous pageViews, so a null pageViews
					// skips the load.
					if (views != null && views.keyAt(this.viewPager.getCurrentItem()) == 4) {
						page4Adapter.setData(carIconList.get(4), GDApplication.customTypeface);
					}
				}
				tabAdapters.put(4, page4Adapter);
				carIconViews.put(4, page4View);
			}
		}

		// Page 29 is inflated again on every call. Data is loaded with setCarList whether or not
		// isRefresh is set, and no scroll listener or adapter column count is set.
		if (CarIconManager.containsIndex(indexSet, 29)) {
			page29View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
			carIconViews.put(29, page29View);
			page29GridView = (GridView) page29View.findViewById(com.renvenix.location.R.id.gridview);
			page29GridView.setNumColumns(numColumns);
			page29Adapter = new PageGridView(mContext, this, AppUtils.isMatcoStyle()
					? R.layout.diagnose_caricon_item_matco
					: R.layout.diagnose_caricon_item_glide);
			page29GridView.setAdapter(page29Adapter);
			page29GridView.setOnItemClickListener(configListener);
			page29GridView.setOnItemLongClickListener(configListener);
			page29Adapter.setCarList(carIconList.get(29));
			tabAdapters.put(29, page29Adapter);
		}

		// Page 14 is the heavy-duty page. It has three forms: a recycler grid, tabbed sub-pages,
		// or a plain grid.
		if (CarIconManager.containsIndex(indexSet, 14)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				int itemCount = carIconList.get(14) == null ? 1 : carIconList.get(14).size() + 1;
				// Same reuse rule as page 2: rebuilt only when missing or when needCreate is true.
				if (heavyDutyRecyclerAdapter == null || needCreate) {
					heavyDutyPageView = inflater.inflate(R.layout.car_icon_grid_page, null);
					RecyclerView recyclerView = (RecyclerView) heavyDutyPageView.findViewById(R.id.rcv_car_page);
					VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
					ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
					layoutConfig.setSpanSizeLookup(new HeaderSpanLookup());
					heavyDutyRecyclerAdapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
					heavyDutyRecyclerAdapter.assignItems(carIconList.get(14));
					heavyDutyRecyclerAdapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
						@Override
						public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							// Clicks on the heavy-duty grid pass 40 as the third argument. The
							// other recycler pages pass 0.
							onCarIconClick(clickedAdapter, position, 40);
						}

						@Override
						public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
							onCarIconLongClick(clickedAdapter, position);
						}
					});
					DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
					delegateAdapter.addAdapter(heavyDutyRecyclerAdapter);
					recyclerView.setAdapter(delegateAdapter);
				}
				carIconViews.put(14, heavyDutyPageView);
				heavyDutyRecyclerAdapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, heavyDutyRecyclerAdapter, carIconList.get(14));
				} else {
					// With throttle enabled and no heavy-duty icons, the page is filled with demo
					// entries taken from a string array. Each entry has an empty package id.
					if (GDApplication.isThrottleEnabled()
							&& (carIconList.get(14) == null || carIconList.get(14) != null && carIconList.get(14).size() == 0)) {
						String[] heavy = getResources().getStringArray(R.array.throttle_hd_list);
						List<CarIcon> createData = new ArrayList<>();
						for (int i = 0; i < heavy.length; i++) {
							CarIcon carIcon = new CarIcon();
							carIcon.setRenteBexId("");
							carIcon.setName(heavy[i]);
							carIcon.setTitle(heavy[i]);
							carIcon.initIcon();
							createData.add(carIcon);
						}
						heavyDutyRecyclerAdapter.setDemoMode(true);
						// The demo list is written back into the map under key 14. When the caller
						// passed in a map, the caller's copy gets the demo entries too.
						carIconList.put(14, createData);
					} else {
						heavyDutyRecyclerAdapter.setDemoMode(false);
					}
					heavyDutyRecyclerAdapter.updateItems(carIconList.get(14), GDApplication.customTypeface);
				}
				tabAdapters.put(14, heavyDutyRecyclerAdapter);
			} else if (showHeavyDutyTabs && !AppUtils.isEmptyValue(heavyDutySerialNo) && !addMode) {
				heavyDutyPageView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
				heavyDutyTabStrip = (HeavydutyPagerSlidingTabStrip) heavyDutyPageView.findViewById(R.id.heavyduty_tabs_caricon);
				heavyDutyTabStrip.setIndicatorColorResource(com.renvenix.location.R.color.red);
				heavyDutyTabStrip.setUnderlineHeight(2);
				heavyDutyTabStrip.setIndicatorHeight(3);
				heavyDutyTabStrip.setIsdividerPaddingShow(false);
				heavyDutyTabStrip.setTextSize(20);
				heavyDutyPager = (MyViewPager) heavyDutyPageView.findViewById(R.id.heavyduty_viewPager);
				heavyDutyViews = createTabViews(indexSet, getCategorizedSofts(), numColumns, isRefresh);
				heavyDutyAdapter = new DialogHelper(heavyDutyViews, getActivity());
				heavyDutyPager.setAdapter(heavyDutyAdapter);
				heavyDutyTabStrip.setViewPager(heavyDutyPager);
				heavyDutyTabStrip.setOnPageChangeListener(heavyDutyPageListener);
				// The pager and the tab strip are both set to the same stored position, so the
				// selected tab matches the page shown.
				heavyDutyPager.setCurrentItem(getHeavydutyPosition());
				heavyDutyTabStrip.selectTab(getHeavydutyPosition());
				heavyDutyAdapter.notifyDataSetChanged();
				carIconViews.put(14, heavyDutyPageView);
			} else {
				// Plain grid form: created once. Its data is replaced only on refresh.
				if (heavyDutyGridAdapter == null) {
					heavyDutyPageView = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					heavyDutyGridView = (GridView) heavyDutyPageView.findViewById(com.renvenix.location.R.id.gridview);
					heavyDutyGridAdapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					heavyDutyGridView.setAdapter(heavyDutyGridAdapter);
					heavyDutyGridView.setOnItemClickListener(configListener);
					heavyDutyGridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(heavyDutyGridView);
				}
				heavyDutyGridAdapter.setColumns(numColumns, null);
				heavyDutyGridView.setNumColumns(numColumns);
				carIconViews.put(14, heavyDutyPageView);
				if (isRefresh) {
					heavyDutyGridAdapter.setData(carIconList.get(14), GDApplication.customTypeface);
				}
				tabAdapters.put(14, heavyDutyGridAdapter);
			}
		}

		// Page 16, and pages 19, 5, 6, 7, 8, 12, 33, 34 and 35 below, all work the same way. The
		// recycler version is rebuilt on every call, while the plain grid version is created once
		// and updated only when isRefresh is true.
		if (CarIconManager.containsIndex(indexSet, 16)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page16View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(16, page16View);
				RecyclerView recyclerView = (RecyclerView) page16View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(16) == null ? 1 : carIconList.get(16).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(16));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(16));
				} else {
					adapter.updateItems(carIconList.get(16), GDApplication.customTypeface);
				}
				tabAdapters.put(16, adapter);
			} else {
				if (page16Adapter == null) {
					page16View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page16GridView = (GridView) page16View.findViewById(com.renvenix.location.R.id.gridview);
					page16Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page16GridView.setAdapter(page16Adapter);
					page16GridView.setOnItemClickListener(configListener);
					page16GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page16GridView);
				}
				page16Adapter.setColumns(numColumns, null);
				page16GridView.setNumColumns(numColumns);
				carIconViews.put(16, page16View);
				if (isRefresh) {
					page16Adapter.setData(carIconList.get(16), GDApplication.customTypeface);
				}
				tabAdapters.put(16, page16Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 19)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page19View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(19, page19View);
				RecyclerView recyclerView = (RecyclerView) page19View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(19) == null ? 1 : carIconList.get(19).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(19));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(19));
				} else {
					adapter.updateItems(carIconList.get(19), GDApplication.customTypeface);
				}
				tabAdapters.put(19, adapter);
			} else {
				if (page19Adapter == null) {
					page19View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page19GridView = (GridView) page19View.findViewById(com.renvenix.location.R.id.gridview);
					page19Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page19GridView.setAdapter(page19Adapter);
					page19GridView.setOnItemClickListener(configListener);
					page19GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page19GridView);
				}
				page19Adapter.setColumns(numColumns, null);
				page19GridView.setNumColumns(numColumns);
				carIconViews.put(19, page19View);
				if (isRefresh) {
					page19Adapter.setData(carIconList.get(19), GDApplication.customTypeface);
				}
				tabAdapters.put(19, page19Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 5)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page5View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(5, page5View);
				RecyclerView recyclerView = (RecyclerView) page5View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(5) == null ? 1 : carIconList.get(5).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(5));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(5));
				} else {
					adapter.updateItems(carIconList.get(5), GDApplication.customTypeface);
				}
				tabAdapters.put(5, adapter);
			} else {
				if (page5Adapter == null) {
					page5View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page5GridView = (GridView) page5View.findViewById(com.renvenix.location.R.id.gridview);
					page5Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page5GridView.setAdapter(page5Adapter);
					page5GridView.setOnItemClickListener(configListener);
					page5GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page5GridView);
				}
				page5Adapter.setColumns(numColumns, null);
				page5GridView.setNumColumns(numColumns);
				carIconViews.put(5, page5View);
				if (isRefresh) {
					page5Adapter.setData(carIconList.get(5), GDApplication.customTypeface);
				}
				tabAdapters.put(5, page5Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 6)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page6View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(6, page6View);
				RecyclerView recyclerView = (RecyclerView) page6View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(6) == null ? 1 : carIconList.get(6).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(6));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(6));
				} else {
					adapter.updateItems(carIconList.get(6), GDApplication.customTypeface);
				}
				tabAdapters.put(6, adapter);
			} else {
				if (page6Adapter == null) {
					page6View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page6GridView = (GridView) page6View.findViewById(com.renvenix.location.R.id.gridview);
					page6Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page6GridView.setAdapter(page6Adapter);
					page6GridView.setOnItemClickListener(configListener);
					page6GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page6GridView);
				}
				page6Adapter.setColumns(numColumns, null);
				page6GridView.setNumColumns(numColumns);
				carIconViews.put(6, page6View);
				if (isRefresh) {
					page6Adapter.setData(carIconList.get(6), GDApplication.customTypeface);
				}
				tabAdapters.put(6, page6Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 7)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page7View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(7, page7View);
				RecyclerView recyclerView = (RecyclerView) page7View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(7) == null ? 1 : carIconList.get(7).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(7));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(7));
				} else {
					adapter.updateItems(carIconList.get(7), GDApplication.customTypeface);
				}
				tabAdapters.put(7, adapter);
			} else {
				if (page7Adapter == null) {
					page7View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page7GridView = (GridView) page7View.findViewById(com.renvenix.location.R.id.gridview);
					page7Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page7GridView.setAdapter(page7Adapter);
					page7GridView.setOnItemClickListener(configListener);
					page7GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page7GridView);
				}
				page7Adapter.setColumns(numColumns, null);
				page7GridView.setNumColumns(numColumns);
				carIconViews.put(7, page7View);
				if (isRefresh) {
					page7Adapter.setData(carIconList.get(7), GDApplication.customTypeface);
				}
				tabAdapters.put(7, page7Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 8)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page8View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(8, page8View);
				RecyclerView recyclerView = (RecyclerView) page8View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(8) == null ? 1 : carIconList.get(8).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(8));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(8));
				} else {
					adapter.updateItems(carIconList.get(8), GDApplication.customTypeface);
				}
				tabAdapters.put(8, adapter);
			} else {
				if (page8Adapter == null) {
					page8View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page8GridView = (GridView) page8View.findViewById(com.renvenix.location.R.id.gridview);
					page8Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page8GridView.setAdapter(page8Adapter);
					page8GridView.setOnItemClickListener(configListener);
					page8GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page8GridView);
				}
				page8Adapter.setColumns(numColumns, null);
				page8GridView.setNumColumns(numColumns);
				carIconViews.put(8, page8View);
				if (isRefresh) {
					page8Adapter.setData(carIconList.get(8), GDApplication.customTypeface);
				}
				tabAdapters.put(8, page8Adapter);
			}
		}

		// Page 22 follows the page 4 rule, choosing the recycler grid by phone layout rather than
		// by the grid page flag.
		if (CarIconManager.containsIndex(indexSet, 22)) {
			if (AppUtils.isPhoneLayout(mContext) && !hidePages && !embeddedMode) {
				page22View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(22, page22View);
				RecyclerView recyclerView = (RecyclerView) page22View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(22) == null ? 1 : carIconList.get(22).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(22));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(22));
				} else {
					adapter.updateItems(carIconList.get(22), GDApplication.customTypeface);
				}
				tabAdapters.put(22, adapter);
			} else {
				if (page22Adapter == null) {
					page22View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page22GridView = (GridView) page22View.findViewById(com.renvenix.location.R.id.gridview);
					page22Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page22GridView.setAdapter(page22Adapter);
					page22GridView.setOnItemClickListener(configListener);
					page22GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page22GridView);
				}
				page22Adapter.setColumns(numColumns, null);
				page22GridView.setNumColumns(numColumns);
				carIconViews.put(22, page22View);
				if (isRefresh) {
					page22Adapter.setData(carIconList.get(22), GDApplication.customTypeface);
				}
				tabAdapters.put(22, page22Adapter);
			}
		}

		// Page 23 always uses the plain grid, whatever the layout flags are.
		if (CarIconManager.containsIndex(indexSet, 23)) {
			if (page23Adapter == null) {
				page23View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
				page23GridView = (GridView) page23View.findViewById(com.renvenix.location.R.id.gridview);
				page23Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
						? R.layout.diagnose_caricon_item_matco
						: R.layout.diagnose_caricon_item_glide);
				page23GridView.setAdapter(page23Adapter);
				page23GridView.setOnItemClickListener(configListener);
				page23GridView.setOnItemLongClickListener(configListener);
				setGridScrollListener(page23GridView);
			}
			page23Adapter.setColumns(numColumns, null);
			page23GridView.setNumColumns(numColumns);
			carIconViews.put(23, page23View);
			if (isRefresh) {
				page23Adapter.setData(carIconList.get(23), GDApplication.customTypeface);
			}
			tabAdapters.put(23, page23Adapter);
		}

		// Page 13 is not taken from indexSet. It is added whenever the special page is supported
		// and add mode is off.
		if (AppUtils.supportsSpecialPage(mContext) && !addMode) {
			// The plain page 13 is used on non-heavy-duty builds. On a heavy-duty edition or
			// device it is used only while a dialog is shown.
			if (!GDApplication.isHeavyDutyEdition() && !AppUtils.isHeavyDutyDevice(mContext) || GDApplication.isHeavyDutyEdition() && isDialogShown
					|| AppUtils.isHeavyDutyDevice(mContext) && isDialogShown) {
				if (page13Adapter == null) {
					page13View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page13GridView = (GridView) page13View.findViewById(com.renvenix.location.R.id.gridview);
					page13Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					// Compact mode is decided once, when the adapter is created. Later changes to
					// isDialogShown do not affect it.
					page13Adapter.setCompactMode(isDialogShown);
				}
				carIconViews.put(13, page13View);
				page13GridView.setAdapter(page13Adapter);
				page13GridView.setOnItemClickListener(configListener);
				page13GridView.setOnItemLongClickListener(configListener);
				page13GridView.setNumColumns(numColumns);
				setGridScrollListener(page13GridView);
				page13Adapter.setColumns(numColumns, null);
				if (isRefresh) {
					List<CarIcon> list = carIconList.get(13);
					// When the ODO restriction is on, the first MULODO entry is removed from the
					// list in place, which changes the shared map entry as well. Only that first
					// match is removed.
					if (GDApplication.isOdoRestricted() && list != null) {
						for (int i = 0; i < list.size(); i++) {
							if ("MULODO".equalsIgnoreCase(list.get(i).getSoftId())) {
								list.remove(i);
								break;
							}
						}
					}
					page13Adapter.setData(list, GDApplication.customTypeface);
				}
				tabAdapters.put(13, page13Adapter);
			}
			// The red edition builds its own page 13 after the block above. Its put replaces any
			// view already stored under key 13, and its adapter is recreated on every call.
			if (AppUtils.isRedEdition(mContext)) {
				page13View = inflater.inflate(R.layout.red_diagnose_fragment, null);
				carIconViews.put(13, page13View);
				parkingBrakeLayout = (LinearLayout) page13View.findViewById(R.id.layout_parking_brake);
				serviceResetLayout = (LinearLayout) page13View.findViewById(R.id.layout_service_reset);
				batteryCodingLayout = (LinearLayout) page13View.findViewById(R.id.layout_battery_coding);
				batteryCodingText = (TextView) page13View.findViewById(R.id.tv_battery_coding);
				serviceResetText = (TextView) page13View.findViewById(R.id.tv_service_reset);
				parkingBrakeText = (TextView) page13View.findViewById(R.id.tv_parking_brake);
				topContainer = page13View.findViewById(R.id.top_container);
				page13GridView = (GridView) page13View.findViewById(R.id.gridview_red);
				page13GridView.setNumColumns(numColumns);
				page13Adapter = new PageGridView(mContext, this, addMode, R.layout.diagnose_caricon_item_glide);
				page13Adapter.useRedStyle();
				page13GridView.setAdapter(page13Adapter);
				page13GridView.setOnItemClickListener(configListener);
				page13GridView.setOnItemLongClickListener(configListener);
				setGridScrollListener(page13GridView);
				page13Adapter.setColumns(numColumns, null);
				setRedPageList(carIconList.get(13));
				tabAdapters.put(13, page13Adapter);
			}
		}

		// Page 38 is the renewal page. The view is inflated once, but the divider visibility and
		// the click listeners are set again on every call.
		if (CarIconManager.containsIndex(indexSet, 38) && !isDialogShown) {
			if (renewalPageView == null) {
				renewalPageView = inflater.inflate(GDApplication.isThrottleEnabled()
						? R.layout.caricon_renewal_layout_throttle
						: R.layout.caricon_renewal_layout, null);
			}
			if (AppUtils.isMultiWindowSupported()) {
				View divide1 = (RelativeLayout) renewalPageView.findViewById(R.id.divide1);
				View divide2 = (RelativeLayout) renewalPageView.findViewById(R.id.divide2);
				View divide3 = (RelativeLayout) renewalPageView.findViewById(R.id.divide3);
				int percent = getWindowPercent();
				// The percent is compared to 33, 50, 67 and 100. For 33 or 50 all three dividers
				// are hidden, 67 shows two, and 100 shows all three. Any other value leaves the
				// dividers as inflated.
				if (percent != 33 && percent != 50) {
					if (percent == 67) {
						divide1.setVisibility(View.VISIBLE);
						divide2.setVisibility(View.VISIBLE);
						divide3.setVisibility(View.GONE);
					} else if (percent == 100) {
						divide1.setVisibility(View.VISIBLE);
						divide2.setVisibility(View.VISIBLE);
						divide3.setVisibility(View.VISIBLE);
					}
				} else {
					divide1.setVisibility(View.GONE);
					divide2.setVisibility(View.GONE);
					divide3.setVisibility(View.GONE);
				}
			}
			carIconViews.put(38, renewalPageView);
			// Each row's first child must be a TextView, because the custom typeface is applied to
			// it through a cast.
			packagePurchaseLayout = (RelativeLayout) renewalPageView.findViewById(R.id.heavy_card_package_purchase_renewal);
			packagePurchaseLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Package purchase passes the padv serial, not the main serial, to the store
					// screen.
					bundle.putString("serialNo", padvSerialNo);
					bundle.putString("isPadvHeavy", "isPadvHeavy");
					bundle.putString("title", getString(R.string.store));
					addFragment(PayFragment.class.getName(), bundle);
					setTopMiddleMenuVisibility(false);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (GDApplication.customTypeface != null) {
				((TextView) packagePurchaseLayout.getChildAt(0)).setTypeface(GDApplication.customTypeface);
			}
			RelativeLayout configurationRenewalFee = (RelativeLayout) renewalPageView.findViewById(R.id.configuration_renewal_fee);
			if (AppUtils.isOemEdition(mContext)) {
				configurationRenewalFee.setVisibility(View.GONE);
			}
			configurationRenewalFee.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// When the user is not logged in, the login dialog is shown. When logged in
					// but offline, a network error toast is shown and nothing opens.
					if (!NetworkUtils.isLogin(mContext)) {
						loginDialog = new LoginDialog(mContext).showLoginDialog();
					} else if (NetworkUtils.isNetworkAvailable(mContext)) {
						Bundle bundle = new Bundle();
						bundle.putString("serialNo", serialNo);
						bundle.putString("title", getString(R.string.store));
						addFragment(PayFragment.class.getName(), bundle);
						setTopMiddleMenuVisibility(false);
					} else {
						Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (GDApplication.customTypeface != null) {
				((TextView) configurationRenewalFee.getChildAt(0)).setTypeface(GDApplication.customTypeface);
			}
			RelativeLayout myOrder = (RelativeLayout) renewalPageView.findViewById(R.id.my_order);
			myOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (!NetworkUtils.isLogin(mContext)) {
						loginDialog = new LoginDialog(mContext).showLoginDialog();
					} else if (NetworkUtils.isNetworkAvailable(mContext)) {
						Bundle bundle = new Bundle();
						bundle.putString("serialNo", serialNo);
						bundle.putBoolean("showTitle", true);
						replaceFragment(OrderListFragment.class.getName(), bundle, 1);
						setTopMiddleMenuVisibility(false);
					} else {
						Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (GDApplication.customTypeface != null) {
				((TextView) myOrder.getChildAt(0)).setTypeface(GDApplication.customTypeface);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 12)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page12View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(12, page12View);
				RecyclerView recyclerView = (RecyclerView) page12View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(12) == null ? 1 : carIconList.get(12).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(12));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(12));
				} else {
					adapter.updateItems(carIconList.get(12), GDApplication.customTypeface);
				}
				tabAdapters.put(12, adapter);
			} else {
				if (page12Adapter == null) {
					page12View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page12GridView = (GridView) page12View.findViewById(com.renvenix.location.R.id.gridview);
					page12Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page12GridView.setAdapter(page12Adapter);
					page12GridView.setOnItemClickListener(configListener);
					page12GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page12GridView);
				}
				page12Adapter.setColumns(numColumns, null);
				page12GridView.setNumColumns(numColumns);
				carIconViews.put(12, page12View);
				if (isRefresh) {
					page12Adapter.setData(carIconList.get(12), GDApplication.customTypeface);
				}
				tabAdapters.put(12, page12Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 33)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page33View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(33, page33View);
				RecyclerView recyclerView = (RecyclerView) page33View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(33) == null ? 1 : carIconList.get(33).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(33));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(33));
				} else {
					adapter.updateItems(carIconList.get(33), GDApplication.customTypeface);
				}
				tabAdapters.put(33, adapter);
			} else {
				if (this.page33Adapter == null) {
					page33View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page33GridView = (GridView) page33View.findViewById(com.renvenix.location.R.id.gridview);
					this.page33Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page33GridView.setAdapter(this.page33Adapter);
					page33GridView.setOnItemClickListener(configListener);
					page33GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page33GridView);
				}
				this.page33Adapter.setColumns(numColumns, null);
				page33GridView.setNumColumns(numColumns);
				carIconViews.put(33, page33View);
				if (isRefresh) {
					this.page33Adapter.setData(carIconList.get(33), GDApplication.customTypeface);
				}
				tabAdapters.put(33, this.page33Adapter);
			}
		}

		// Page 34 is left out entirely when the ODO restriction is on, even if it was requested.
		if (CarIconManager.containsIndex(indexSet, 34) && !GDApplication.isOdoRestricted()) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page34View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(34, page34View);
				RecyclerView recyclerView = (RecyclerView) page34View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(34) == null ? 1 : carIconList.get(34).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(34));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(34));
				} else {
					adapter.updateItems(carIconList.get(34), GDApplication.customTypeface);
				}
				tabAdapters.put(34, adapter);
			} else {
				if (page34Adapter == null) {
					page34View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page34GridView = (GridView) page34View.findViewById(com.renvenix.location.R.id.gridview);
					page34Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page34GridView.setAdapter(page34Adapter);
					page34GridView.setOnItemClickListener(configListener);
					page34GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page34GridView);
				}
				page34Adapter.setColumns(numColumns, null);
				page34GridView.setNumColumns(numColumns);
				carIconViews.put(34, page34View);
				if (isRefresh) {
					page34Adapter.setData(carIconList.get(34), GDApplication.customTypeface);
				}
				tabAdapters.put(34, page34Adapter);
			}
		}

		if (CarIconManager.containsIndex(indexSet, 35)) {
			if (AppUtils.useCarIconGridPage(mContext) && !hidePages && !embeddedMode) {
				page35View = inflater.inflate(R.layout.car_icon_grid_page, null);
				carIconViews.put(35, page35View);
				RecyclerView recyclerView = (RecyclerView) page35View.findViewById(R.id.rcv_car_page);
				VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
				ListLayoutConfig layoutConfig = android.os.f_2.d(recyclerView, manager, spanCount, 10, 10);
				layoutConfig.setSpanSizeLookup(new ListLayoutConfig.SpanSizeProvider() {
					@Override
					public final int getSpanSize(int position) {
						if (position == 0) {
							if (AppUtils.isPhoneLayout(mContext)) {
								return 1;
							}
							return 2;
						}
						return 1;
					}
				});
				int itemCount = carIconList.get(35) == null ? 1 : carIconList.get(35).size() + 1;
				CarIconAdapter3 adapter = new CarIconAdapter3(mContext, layoutConfig, itemCount);
				AppUtils.isPhoneLayout(mContext);
				adapter.assignItems(carIconList.get(35));
				adapter.setItemActionListener(new CarIconAdapter3.ItemActionListener() {
					@Override
					public final void onItemClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconClick(clickedAdapter, position, 0);
					}

					@Override
					public final void onItemLongClick(CarIconAdapter3 clickedAdapter, View view, int position) {
						onCarIconLongClick(clickedAdapter, position);
					}
				});
				DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
				delegateAdapter.addAdapter(adapter);
				recyclerView.setAdapter(delegateAdapter);
				adapter.computeItemLayout(spanCount);
				ClearEditText edit = searchEdit;
				if (edit != null && !android.os.h_2.t(edit)) {
					searchText = "";
					android.os.i_2.m(searchEdit, adapter, carIconList.get(35));
				} else {
					adapter.updateItems(carIconList.get(35), GDApplication.customTypeface);
				}
				tabAdapters.put(35, adapter);
			} else {
				if (page35Adapter == null) {
					page35View = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
					page35GridView = (GridView) page35View.findViewById(com.renvenix.location.R.id.gridview);
					page35Adapter = new PageGridView(mContext, this, addMode, AppUtils.isMatcoStyle()
							? R.layout.diagnose_caricon_item_matco
							: R.layout.diagnose_caricon_item_glide);
					page35GridView.setAdapter(page35Adapter);
					page35GridView.setOnItemClickListener(configListener);
					page35GridView.setOnItemLongClickListener(configListener);
					setGridScrollListener(page35GridView);
				}
				page35Adapter.setColumns(numColumns, null);
				page35GridView.setNumColumns(numColumns);
				carIconViews.put(35, page35View);
				if (isRefresh) {
					page35Adapter.setData(carIconList.get(35), GDApplication.customTypeface);
				}
				tabAdapters.put(35, page35Adapter);
			}
		}
		// The keys are page ids, not pager positions. Key 0 appears only for the blank scan
		// placeholder.
		return carIconViews;
	}
}
