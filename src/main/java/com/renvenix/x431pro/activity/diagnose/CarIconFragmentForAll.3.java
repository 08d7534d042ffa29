package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import adapter.CarIconGridAdapter;
import app.bean.CarIcon;
import caricon.CarIconAdapterBase;
import caricon.CarIconListener;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.GDFragment;
import com.renvenix.x431pro.activity.login.LoginHelper;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import dialog.LoadingDialog;
import dialog.LoginDialog;
import diagserver.LocalDiagServer;
import diagserver.RemoteDiagServer;
import event.EventListener;
import log.LogUtil;
import manager.CarIconDataHelper;
import manager.CarIconDataLoader;
import caricon.CarIconManager;
import panel.AdasController;
import app.cert.CarIconSection;
import prefs.PreferenceStore;
import result.ActivityResultHandler;
import app.diagnose.ui2.OnlineUpdater;
import java.util.List;
import java.util.Objects;

/**
 * Fragment showing car icons in several tabbed pagers with search. The listeners below keep the
 * search box, stored serial number and ADAS panel in step with the selected page.
 */
public class CarIconFragmentForAll extends GDFragment implements
		CarIconListener, ActivityResultHandler, EventListener {

	public CarIconDataHelper dataHelper;
	public CarIconDataLoader dataLoader;
	public IconButton vesselButton;
	public CarIconGridAdapter carAdapter;
	public boolean skipNextAdasSwitch;
	public CarIconGridAdapter busAdapter;
	public CarIconGridAdapter batteryAdapter;
	public CarIconGridAdapter bmsAdapter;
	public LoadingDialog loadingDialog;
	public boolean isDataReady;
	public boolean adasDisabled;
	public boolean tab4Loaded;
	public View topView;
	public CarIconGridAdapter historyAdapter;
	public boolean playbackMode;
	public LoginDialog loginDialog;
	public IconButton allButton;
	public AdasController adasController;
	public LinearLayout bottomMenuLayout;
	public GridView carGridView;
	public GridView busGridView;
	public LinearLayout indicatorLayout;
	public String selectedName;
	public SparseArray<CarIconAdapterBase> adapterMap;
	public TextView titleText;
	public MyViewPager carViewPager;
	public boolean adasCalibrating;
	public CarIconGridAdapter adapterEngine;
	public MyViewPager secondPager;
	public CarIconGridAdapter adapterTab4;
	public MyViewPager thirdPager;
	public CarIconSection carIconSection;
	public CarIconGridAdapter seriesAdapter;
	public MyViewPager fourthPager;
	public MyViewPager fifthPager;
	public CarIconGridAdapter adapterChassis;
	public String title;
	public CarIconGridAdapter adapterBody;
	public boolean iconsLoaded;
	public String heavydutySerialNo;
	public GridView batteryGridView;
	public CarIconGridAdapter adapterElectrical;
	public String carSerialNo;
	public boolean hasSearchButton;
	public CarIconGridAdapter adapterPage9;
	public CarIconGridAdapter secondTabAdapter;
	public RelativeLayout rootLayout;
	public CarIconGridAdapter thirdTabAdapter;
	public ClearEditText searchEditText;
	public GridView bmsGridView;
	public SparseArray<View> listKeyMap;
	public GridView serialGridView;
	public RelativeLayout bottomLayout;
	public boolean isFirstIn = true;
	public OnlineUpdater onlineUpdater = null;
	public int selectedIndex = -1;
	public Handler handler = new Handler();
	public String searchText = "";
	public boolean commonlyMode = false;
	public boolean filterSpecialCars = false;
	public boolean isSeriesMenu = false;
	public boolean isLocked = false;
	public boolean isSearchOpen = false;
	public boolean isQuickDiagnose = false;
	public SparseArray<View> tabViews = null;
	public SparseArray<View> cachedSectionViews = null;
	public SparseArray<View> bmsPageKeys = null;

	/**
	 * Handles selection in the main tab pager.
	 */
	public ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			hideKeyboard(searchEditText);

			// Position is used as an index into tabViews, so pages and tabViews entries must be in
			// the same order. Key 0 at position 0 resets the series search and returns before any
			// of the bottom menu handling below.
			if (position == 0 && tabViews.keyAt(0) == 0) {
				CarIconFragmentForAll.resetSeriesSearch(CarIconFragmentForAll.this);
				return;
			}

			if (isDataReady || getCarIconData() != null) {
				if (searchEditText != null) {
					searchEditText.clearFocus();
					searchEditText.setFocusable(false);
				}
				// Search box visibility is only changed for these projects; elsewhere it is left
				// as it is.
				if (AppUtils.isUcdProject(mContext)) {
					// hide the search box on these tabs
					if (searchEditText != null) {
						if (tabViews.keyAt(position) == 1
								|| tabViews.keyAt(position) == 44
								|| tabViews.keyAt(position) == 38
								|| tabViews.keyAt(position) == 17
								|| tabViews.keyAt(position) == 32
								|| tabViews.keyAt(position) == 18
								|| tabViews.keyAt(position) == 15
								|| tabViews.keyAt(position) == 31) {
							searchEditText.setVisibility(View.GONE);
							// With a separate search button, leaving for one of these tabs also
							// closes the search: both buttons are hidden, the indicator is shown
							// and the text is cleared.
							if (hasSearchButton) {
								bottomLayout.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
										.setVisibility(View.GONE);
								if (indicatorLayout != null) {
									indicatorLayout.setVisibility(View.VISIBLE);
								}
								bottomLayout.findViewById(com.renvenix.x431.diag.R.id.exit_search_btn)
										.setVisibility(View.GONE);
								searchEditText.setText("");
							}
						} else if (tabViews.keyAt(position) == 13
								&& AppUtils.isSearchDisabled(mContext)) {
							searchEditText.setVisibility(View.GONE);
						} else {
							// With a separate search button, the box itself is shown only while
							// search is open; otherwise just the button is shown.
							if (hasSearchButton) {
								if (!isSearchOpen) {
									bottomLayout
											.findViewById(com.renvenix.x431.diag.R.id.edit_search_btn)
											.setVisibility(View.VISIBLE);
								} else {
									searchEditText.setVisibility(View.VISIBLE);
								}
							} else {
								searchEditText.setVisibility(View.VISIBLE);
							}

						}
					}

				}

				// The key-4 list is loaded only once; after tab4Loaded is set, later selections of
				// that tab go through refreshSearchKey like any other tab.
				if (!tab4Loaded && tabViews.keyAt(position) == 4 && getCarIconData() != null
						&& adapterTab4 != null) {
					if (searchEditText == null
							|| android.os.h_2.t(searchEditText)) {
						adapterTab4.refreshItems(getCarIconData().get(4), GDApplication.displayMode);
					} else {
						searchText = "";
						adapterTab4.filter(getCarIconData().get(4), searchEditText
								.getText().toString());
					}
					tab4Loaded = true;
				} else {
					refreshSearchKey(position, false);
				}

				if (isQuickDiagnose) {
					Objects.requireNonNull(!GDApplication.isThrottle && !AppUtils.isOnlineDiagnose()
							? LocalDiagServer.getInstance(mContext)
							: RemoteDiagServer.getInstance(mContext));
				}

				// The "serialNo" preference follows the selected tab: key 14 takes the heavy-duty
				// serial, keys not listed below take the car serial, and the listed keys leave it
				// as it is, except key 2 under the flags checked next.
				if (tabViews.keyAt(position) == 14) {
					heavydutySerialNo = PreferenceStore.getInstance(getActivity()).getString(
							"heavydutySerialNo", "");
					PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
					PreferenceStore.getInstance(getActivity()).putString("serialNo",
							heavydutySerialNo);
					if (searchEditText != null) {
						searchEditText.clearFocus();
					}
				} else if (tabViews.keyAt(position) == 1
						 || tabViews.keyAt(position) == 4
						 || tabViews.keyAt(position) == 2
						 || tabViews.keyAt(position) == 44
						 || tabViews.keyAt(position) == 17
						 || tabViews.keyAt(position) == 32
						 || tabViews.keyAt(position) == 18
						 || tabViews.keyAt(position) == 31) {
					if (tabViews.keyAt(position) == 2 && (GDApplication.isPadiiiUsa|| GDApplication.isThrottle)) {
						carSerialNo = PreferenceStore.getInstance(getActivity())
								.getString("carSerialNo", "");
						PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
						PreferenceStore.getInstance(getActivity()).putString("serialNo",
								carSerialNo);
					}

				} else {
					carSerialNo = PreferenceStore.getInstance(getActivity()).getString(
							"carSerialNo", "");
					PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
					PreferenceStore.getInstance(getActivity()).putString("serialNo",
							carSerialNo);

				}

				// Uses the same local-or-remote choice as above to clear the current car whenever
				// key 44 is selected.
				if (tabViews.keyAt(position) == 44) {
					if (!GDApplication.isThrottle && !AppUtils.isOnlineDiagnose()) {
						Objects.requireNonNull(LocalDiagServer.getInstance(mContext));
						LocalDiagServer.getInstance(mContext).clearCurrentCar();
						LocalDiagServer.getInstance(mContext).resetDiagnose();
					} else {
						Objects.requireNonNull(RemoteDiagServer.getInstance(mContext));
						RemoteDiagServer.getInstance(mContext).clearCurrentCar();
					}

				}
				// The manager's limit is updated on every selection once data is available.
				CarIconManager.getInstance(getActivity()).setLimit(
						tabViews.keyAt(position), getCarIconMode());

				if (tabViews.keyAt(position) == 38) {
					// If not logged in, a login dialog is shown and nothing is loaded; if logged
					// in but offline, only the network error toast appears.
					if (!NetworkUtils.isLogin(mContext)) {
						loginDialog = new LoginHelper(
								mContext).showLoginDialog();
					} else if (!NetworkUtils.isNetworkAvailable(mContext)) {

						String configValue = PreferenceStore.getInstance(mContext)
								.get(android.os.a_2.d("pdt_category").append(
										title).toString());
						if (!"1".equals(configValue)) {
							"2".equals(configValue);
						}
						Toast.makeText(mContext, com.renvenix.x431.diag.R.string.common_network_error, Toast.LENGTH_SHORT).show();

					} else {
						// ignore repeated selections within 3 seconds
						boolean isFastClick;
						// Only one selection of this tab per 3 seconds gets through; lastClickTime
						// moves only on an accepted selection, so the window counts from the last
						// accepted one. Example: accepted at 10000 ms, ignored at 11000 and 12500,
						// accepted at 13001. A zero or negative interval is not treated as fast.
						synchronized (CarIconFragmentForAll.this) {
							long currentTime = System.currentTimeMillis();
							long interval = currentTime - lastClickTime;
							if (interval > 0L && interval < 3000L) {
								isFastClick = true;
							} else {
								lastClickTime = currentTime;
								isFastClick = false;
							}
						}
						if (isFastClick) {
							return;
						}
						// loadingDialog must be non-null here; no new load starts while it is
						// showing.
						if (!loadingDialog.isShowing()) {
							loadCarIcons();
						}
					}
				}

				if (GDApplication.isAdas1) {

					if (!adasDisabled) {
						if (!playbackMode && adasController != null) {
							// skipNextAdasSwitch suppresses exactly one panel switch: it is
							// cleared on the first selection it blocks.
							if (!skipNextAdasSwitch) {
								if (tabViews.keyAt(position) == 6) {
									adasController.showBody();
								} else if (tabViews.keyAt(position) == 5) {
									adasController.showChassis();
								} else if (tabViews
										.keyAt(position) == 7) {
									adasController.showElectrical();
								} else if (tabViews
										.keyAt(position) == 8) {
									adasController.showOther();
								}
							} else {
								skipNextAdasSwitch = false;
							}
						}
					}

				}

			}

			// Runs even when no icon data is ready.
			if(GDApplication.isMStationChinese()){
				if(bottomMenuLayout != null){
					if (tabViews.keyAt(position) == 17) {
						bottomMenuLayout.setVisibility(View.VISIBLE);
					} else {
						bottomMenuLayout.setVisibility(View.GONE);
					}
				}
			}

			// In commonly mode the bottom-right button is refreshed instead of the bottom menu.
			if (commonlyMode) {
				refreshBottomRightButton();
			} else {

				if (filterSpecialCars
						&& tabViews.keyAt(position) == 4) {
					setBottomMenuVisibility(true);
				} else {
					setBottomMenuVisibility(false);
				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	};

	public long lastClickTime = 0L;

	/**
	 * Handles selection in the BMS pager and reapplies any search text to the new page.
	 */
	public ViewPager.OnPageChangeListener bmsPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			hideKeyboard(searchEditText);
			if (searchEditText != null) {
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
			}
			// The selected BMS key is stored before filtering. Filtering then looks up the key
			// through getCurrentTabPosition(), not the selected position.
			CarIconManager.getInstance(getActivity()).selectedBmsKey = bmsPageKeys
					.keyAt(position);
			LogUtil.debug("CarIconFragment", android.os.d_2.f(
					"bmsViewPagerListener.onPageSelected enter.position=", position));
			if (searchEditText != null
					&& !android.os.h_2.t(searchEditText)) {
				if (bmsPageKeys == null || bmsPageKeys.size() == 0)
					return;
				CarIconAdapterBase adapterBase = adapterMap.get(bmsPageKeys
						.keyAt(getCurrentTabPosition()));
				List<CarIcon> filterData = getCarIconData().get(
						bmsPageKeys.keyAt(getCurrentTabPosition()));
				adapterBase.filter(filterData, searchEditText
						.getText().toString());
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	};

	/**
	 * Handles selection in the serial pager: refreshes that page's list and reapplies any search
	 * text.
	 */
	public ViewPager.OnPageChangeListener serialPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			hideKeyboard(searchEditText);
			if (searchEditText != null) {
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
			}
			// Serial pager positions map to data keys 0→2, 1→5, 2→6, 3→7, 4→8; other positions
			// refresh nothing. Each refresh is skipped when its adapter or list is absent.
			switch (position) {
			case 0:
				if (adapterEngine != null && getCarIconData() != null 
						&& getCarIconData().get(2) != null ) {
					adapterEngine.refreshItems(getCarIconData().get(2),GDApplication.displayMode);
				}
				break;
			case 1:
				if (adapterChassis != null && getCarIconData() != null
						&& getCarIconData().get(5) != null) {
				
					adapterChassis.refreshItems(getCarIconData().get(5),GDApplication.displayMode);
				}
				break;
			case 2:
				if (adapterBody != null && getCarIconData() != null
						&& getCarIconData().get(6) != null) {
					adapterBody.refreshItems(getCarIconData().get(6),GDApplication.displayMode);
				}
				break;
			case 3:
				if (adapterElectrical != null
						&& getCarIconData() != null && getCarIconData().get(7) != null) {
					adapterElectrical.refreshItems(getCarIconData().get(7),GDApplication.displayMode);
				}
				break;
			case 4:
				if (adapterPage9 != null && getCarIconData() != null
						&& getCarIconData().get(8) != null) {
					adapterPage9.refreshItems(getCarIconData().get(8),GDApplication.displayMode);
				}
				break;
			}
			// listKeyMap entries must be in page order for the stored key to match the page.
			CarIconManager.getInstance(getActivity()).selectedSerialKey = listKeyMap.keyAt(position);
			if (searchEditText != null
					&& !android.os.h_2.t(searchEditText)) {
				if (listKeyMap == null || listKeyMap.size() == 0)
					return;
				// Errors while filtering are printed and dropped, so the page change still
				// completes.
				try {
					CarIconAdapterBase adapterBase = adapterMap.get(listKeyMap
							.keyAt(getSerialPagePosition()));
					List<CarIcon> filterData = getCarIconData().get(
							listKeyMap.keyAt(getSerialPagePosition()));
					adapterBase.filter(filterData, searchEditText
							.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	};

}
