package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bean.SerialInfo;
import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.dialog.LoadingDialog2;
import dialog.LoginDialog;
import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import events.EventListener;
import prefs.PreferenceStore;
import softupdate.ReportFragment;
import app.softupdate.SoftwareListManager;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import toast.ToastUtils;
import tracking.PageTracker;
import upgrade.KeyResponse;
import app.upgrade.SoftDataHelper;
import app.upgrade.ui.BaseUpgradeAdapter;
import viewutil.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade screen: a paged set of software lists with a serial-number picker, a search field, and
 * layouts chosen per product flag.
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, EventListener {
	public static boolean autoWakeUpGuideFlag;
	public ExpandableListView downladedMangerList;
	public boolean isFirstLogin;
	public ClearEditText searchEditText;
	public ExpandableListView allList;
	public SoftDataHelper softSyncKeeper;
	public MyViewPager viewPager;
	public ArrayList<View> pageViews;
	public SoftwareListManager pageHelper;
	public String serialNo;
	public boolean isPageLoading;
	public List<SoftGroup> softGroups;
	public ReportFragment presenter;
	public boolean isOneClickDownload;
	public ImageView arrowImage;
	public LinearLayout emptyGuideLayout;
	public LinearLayout allLabelAlt;
	public TextView divisionLabel;
	public RelativeLayout bottomMenuLayout;
	public SpinnerPopup dataLoader;
	public BaseUpgradeAdapter allAdapter;
	public BaseUpgradeAdapter downloadManagerAdapter;
	public BaseUpgradeAdapter anthorAdapter;
	public TextView subtitleText;
	public TextView actionText;
	public BaseUpgradeAdapter bottomAdapter;
	public TextView firstTabLabel;
	public SpinnerPopup autoAdapter;
	public SpinnerPopup2 autoDownloadCallback;
	public a90.b_2 disposable;
	public BaseUpgradeAdapter serialNoAdapter;
	public BaseUpgradeAdapter upgradeAdapter;
	/**
	 * Holds SerialInfo items; the click handler casts it to that type.
	 */
	public ArrayList serialNoData;
	public LinearLayout bottomButtonLayout;
	public BaseUpgradeAdapter secondaryAdapter;
	public TextView versionText;
	public List<SoftItem> expiredSoftList;
	public TextView serialNoText;
	public ExpandableListView upgradeList;
	public final String TAG = UpgradeFragment.class.getSimpleName();
	public KeyResponse handler = null;
	public LoginDialog confirmDialog = null;
	public boolean hadSelect = false;
	/**
	 * Gates serial switching in the serial popup until the software list has loaded.
	 */
	public boolean isListLoaded = false;
	public boolean autoSelectFirst = true;
	public boolean dataLoaded2 = false;
	public boolean divisionTabSelected = false;
	public ArrayList pendingItems = new ArrayList<>();

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View sharedView = NetworkUtils.sharedView;
		int layout;
		// The first matching flag wins, so Matco2023 is checked before plain Matco. Throttle is
		// only consulted inside the Matco branch.
		if (GDApplication.isMatco2023) {
			layout = R.layout.upgrade_fragment_for_matco2023;
		} else if (GDApplication.isOurAuto) {
			layout = R.layout.upgrade_fragment_for_ourauto;
		} else if (AppUtils.isAudatexNew(mContext)) {
			layout = R.layout.upgrade_fragment_for_audatexnew;
		} else if (AppUtils.isEuro2025()) {
			layout = R.layout.upgrade_fragment_for_euro_2025;
		} else if (GDApplication.isAutool) {
			layout = R.layout.upgrade_fragment_for_autool;
		} else if (DeviceModelUtils.isEt9150()) {
			layout = R.layout.upgrade_fragment_for_et9150;
		} else if (GDApplication.isMatco) {
			layout = GDApplication.isThrottle ? R.layout.upgrade_fragment_for_throttle : R.layout.upgrade_fragment_for_matco;
		} else {
			layout = R.layout.upgrade_fragment_for_pro;
		}
		return inflater.inflate(layout, container, false);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Rapid repeat clicks are still tracked but otherwise ignored.
		if (AppUtils.isFastClick()) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		if (v.getId() == R.id.tv_spinner_serialNo) {
			refreshSerialList();
			serialNoText.setText(serialNo);
			if (serialNoData.size() > 1)
			{
				Drawable leftDrawable = mContext
						.getResources()
						.getDrawable(
								GDApplication.isMatco ? com.zenmeno.core.R.drawable.matco_arrow_down
										: R.drawable.up_orange_arrow);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				serialNoText.setCompoundDrawables(null, null, leftDrawable,
						null);
				serialNoText.setOnClickListener(this);
			} else {
				serialNoText.setCompoundDrawables(null, null, null, null);
				serialNoText.setOnClickListener(null);
			}
			if (serialNoData.size() >= 1) {
				Drawable leftDrawable = mContext
						.getResources()
						.getDrawable(
								GDApplication.isMatco ? com.zenmeno.core.R.drawable.matco_arrow_up
										: R.drawable.down_orange_arrow);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				serialNoText.setCompoundDrawables(null, null, leftDrawable,
						null);
				serialNoText.setOnClickListener(this);
				final List<String> dataList = new ArrayList<String>();
				for (SerialInfo mSerialInfo : (ArrayList<SerialInfo>) serialNoData) {
					dataList.add(mSerialInfo.serialNo);
				}
				autoDownloadCallback = new SpinnerPopup2(mContext);
				// The popup takes the serial text's width and is offset by its height.
				autoDownloadCallback.listSize = serialNoText.getWidth();
				autoDownloadCallback.verticalOffset = serialNoText.getHeight();

				autoDownloadCallback.itemClickListener = new AdapterView.OnItemClickListener() {
							@Override
							@SensorsDataInstrumented
							public final void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									// Until the list has loaded, picking a serial only shows the
									// refresh dialog and a toast. The serial is not switched.
									if (!isListLoaded) {
										LoadingDialog2
												.show2(
														mContext,
														mContext.getString(R.string.refresh_txt));
										ToastUtils.showToast(
												mContext,
												getString(R.string.refresh_txt));
									} else {
										if (position >= 0) {
											String serialNumber = dataList
													.get(position);
											// Picking the serial already shown does nothing.
											if (!serialNumber
													.equals(serialNoText
															.getText()
															.toString())) {
												// serialNo must be updated before the license lookup
												// and loadSoftList below, which both read the field
												// rather than serialNumber.
												serialNo = serialNumber;

												boolean changed = AppUtils.switchSerialNo(
														serialNumber, mContext,
														handler, 1);
												// Hire-purchase state is reset to 0 and its info
												// cleared whenever the serial actually changes.
												if (AppUtils.isHirePurchaseEnabled(mContext)) {
													HirePurchaseManager
															.setState(0);
													HirePurchaseManager
															.setInfo(null);
												}
												if (null != searchEditText) {
													searchEditText
															.setText("");
												}
												// The Matco license code is stored per serial under
												// "MATCO_LICENSE" plus the serial. With no stored
												// code, request 2099 runs instead of loading the
												// list.
												if (GDApplication.isMatcoLicense) {
													String code = PreferenceStore
															.getInstance(
																	mContext)
															.getString(
																	"MATCO_LICENSE"
																			+ serialNo);
													LoadingDialog2
															.show2(
																	mContext,
																	mContext.getString(R.string.refresh_txt));
													if (StringUtils
															.isEmpty(code)) {
														request(2099);
													} else {
														presenter
																.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
													}
												} else {
													clearLists();
													if (checkLoginState()) {
														// With no serials known, the login dialog is shown
														// instead of reloading.
														if (serialNoData.size() == 0) {
															new com.renvenix.x431pro.activity.login.LoginDialog(
																	mContext).showLogin();
														} else {

															if (null != searchEditText)
																searchEditText
																		.setText("");
															LoadingDialog2
																	.show2(
																			mContext,
																			mContext.getString(R.string.refresh_txt));
															// When the switch reports a change, the reload is
															// left to whoever receives the
															// "login_change_serialno" broadcast; otherwise the
															// list is reloaded directly here.
															if (changed) {
																Intent intent = new Intent(
																		"login_change_serialno");
																mContext.sendBroadcast(intent);
															} else {
																presenter
																		.loadSoftList(
																				serialNo,
																				dataLoaded2, divisionTabSelected);
															}
														}
													}
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								SensorsDataAutoTrackHelper
										.trackListView(parent, view, position);
							}
						};
				// Closing the serial popup always sends a refresh message, whether or not a serial
				// was picked.
				autoDownloadCallback.dismissListener = new PopupWindow.OnDismissListener() {
							@Override
							public final void onDismiss() {
								sendRefreshMessage();
							}
						};

				autoDownloadCallback.showAt(serialNoText, dataList, true);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onMultiWindowChange(int mode, int configuration) {
		super.onMultiWindowChange(mode, configuration);
		TextView pLabel = getActivity().findViewById(R.id.update_content);
		TextView bLabel = getActivity().findViewById(R.id.serial_number_title);
		int titleTextSize = NetworkUtils.getDimenSize(mContext,
				R.dimen.upgrade_center_title_textsize);
		switch (mode) {
		// Mode 67 falls through into 100, so it ends with the 100 settings (search width 350,
		// content shown). The 20sp subtitle and action sizes set only here for Matco2023 are kept.
		case 67:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(true);
				subtitleText.setTextSize(20);
				actionText.setTextSize(20);
			}
			searchEditText.setWidth(270);
			if (pLabel != null) {
				pLabel.setVisibility(View.VISIBLE);

				upgradeAdapter.contentVisible = true;
				anthorAdapter.setContentVisible(true);
				allAdapter.setContentVisible(true);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = true;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(true);
				}
			}
			bLabel.setTextSize(titleTextSize);
			serialNoText.setTextSize(titleTextSize);
			versionText.setTextSize(titleTextSize);
			// falls through to the next case
		case 100:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(true);
			}
			if (pLabel != null) {
				pLabel.setVisibility(View.VISIBLE);

				upgradeAdapter.contentVisible = true;
				anthorAdapter.setContentVisible(true);
				allAdapter.setContentVisible(true);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = true;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(true);
				}
			}
			searchEditText.setWidth(350);
			bLabel.setTextSize(titleTextSize);
			serialNoText.setTextSize(titleTextSize);
			versionText.setTextSize(titleTextSize);
			break;
		case 33:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(false);
				subtitleText.setTextSize(16);
				actionText.setTextSize(16);
			}
			// Adapter visibility flags change only when the layout has an update_content view.
			// Otherwise they keep their previous value.
			if (pLabel != null) {
				pLabel.setVisibility(View.GONE);
				upgradeAdapter.contentVisible = false;
				anthorAdapter.setContentVisible(false);
				allAdapter.setContentVisible(false);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = false;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(false);
				}
			}
			searchEditText.setWidth(130);
			bLabel.setTextSize(16);
			serialNoText.setTextSize(16);
			versionText.setTextSize(16);
			break;
		case 50:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(true);
				subtitleText.setTextSize(20);
				actionText.setTextSize(20);
			}
			if (pLabel != null) {
				pLabel.setVisibility(View.GONE);
				upgradeAdapter.contentVisible = false;
				anthorAdapter.setContentVisible(false);
				allAdapter.setContentVisible(false);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = false;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(false);
				}
			}
			searchEditText.setWidth(200);
			bLabel.setTextSize(16);
			serialNoText.setTextSize(16);
			versionText.setTextSize(16);
			break;

		default:
			break;
		}
		// Adapters are redrawn for every mode, unknown ones included. secondaryAdapter and
		// bottomAdapter may be absent; the other three are expected to exist.
		upgradeAdapter.notifyDataSetChanged();
		anthorAdapter.notifyDataSetChanged();
		allAdapter.notifyDataSetChanged();
		if (null != secondaryAdapter) {
			secondaryAdapter.notifyDataSetChanged();
		}
		if (null != bottomAdapter) {
			bottomAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!ViewHelper.isEnabled(serialNoText)) {
				serialNoText.setEnabled(true);
			}
			if (bottomMenuLayout != null
					&& bottomMenuLayout.getVisibility() != View.GONE) {
				// On Matco the key is not consumed, so the open bottom menu stays and default back
				// handling runs. Elsewhere the pending disposable is cancelled and the menu
				// closed.
				if (GDApplication.isMatco) {
					return false;
				}
				if (disposable != null) {
					if (!disposable.isDisposed()) {
						disposable.dispose();
					}
				}
				bottomMenuLayout.setVisibility(View.GONE);
				setBottomMenuVisibility(true);
				// Consuming the key here stops the back press from leaving the screen while the
				// bottom menu was open.
				return true;
			}
		}
		return false;

	}

	@Override
	public final void onPageSelected(int position) {
		try {
			if (arrowImage != null && emptyGuideLayout != null
					&& GDApplication.isShowPageGuide) {
				CoreUtils.logDebug("upgrade", "onPageSelected.postion="
						+ position);
				// With the division tab shown, every page index is one higher, so the guide
				// mapping uses 1/2/3 here and 0/1/2 in the else branch.
				if (divisionTabSelected) {
					if (position == 1) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 2) {
						emptyGuideLayout.setVisibility(View.VISIBLE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 3) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.VISIBLE);
					} else {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					}
				} else {
					if (position == 0) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 1) {
						emptyGuideLayout.setVisibility(View.VISIBLE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 2) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.VISIBLE);
					} else {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					}
				}
			}
			if (!GDApplication.isMatco2023) {
				pageViews.get(position).requestFocus();
			}
			if (GDApplication.isMatco) {
				// On Matco, page 0 is skipped whenever its tab label is hidden.
				if (firstTabLabel.getVisibility() == View.GONE && position == 0) {
					viewPager.setCurrentItem(1);
				}
				pageHelper.updateTabButtons(position, bottomButtonLayout);
			} else {
				if (expiredSoftList != null && expiredSoftList.size() == 0 &&
						position == 0) {
					viewPager.setCurrentItem(1);
					// This return also skips the unupgraded-count refresh and the progress message
					// at the end of the method. A null expiredSoftList never triggers the
					// redirect; only a loaded but empty one does.
					return;
				}
				if (expiredSoftList != null && expiredSoftList.size() == 0 &&
						position == 1) {
					// Message 15 is posted 50 ms later rather than sent at once.
					handler.postDelayed(new Runnable() {
						@Override
						public final void run() {
							handler.sendEmptyMessage(15);
						}
					}, 50L);
				}
			}
			// Every page change clears the search text, so the filtering below always runs with
			// that cleared text.
			if (searchEditText != null) {
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
				searchEditText.setText("");
			}
			if (GDApplication.isSearchFilter) {
				String searchContent = searchEditText.getText().toString();
				// Only page 2 (downloaded manager) and page 0 (upgrade list) are filtered. Other
				// pages keep their current contents.
				if (2 == viewPager.getCurrentItem()) {
					if (downladedMangerList
							.getAdapter() instanceof Filterable) {
						((Filterable) downladedMangerList
								.getAdapter()).getFilter().filter(searchContent);
					}
				} else {
					if (viewPager.getCurrentItem() == 0
							&& upgradeList
									.getAdapter() instanceof Filterable) {
						((Filterable) upgradeList
								.getAdapter()).getFilter().filter(searchContent);
					}
				}
				// The 0,100 progress message arrives 300 ms after the immediate 0,0 message sent
				// at the end of this method.
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						sendProgressMessage(0, 100);
					}
				}, 300L);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshUnupgradeCount();
		sendProgressMessage(0, 0);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The confirm dialog is closed on pause only when the application flag asks for it.
		if (GDApplication.isDismissDialogOnPause) {
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		}
		if (null != searchEditText) {
			searchEditText.clearFocus();
			searchEditText.setFocusable(false);
		}

		// Popups are dismissed and nulled so they are rebuilt on next use rather than shown again.
		if (null != dataLoader) {
			dataLoader.dismiss();
			dataLoader = null;
		}
		// Load and selection flags return to their starting values so the next visit starts over.
		isFirstLogin = false;
		autoSelectFirst = true;
		isPageLoading = false;
		PageTracker.onPageEnd(getActivity(),
				"UpgradeFragmentForPro");
		setEnableMultitasking(false);
		if (null != autoAdapter) {
			autoAdapter.dismiss();
			autoAdapter = null;
		}
		NetworkUtils.hideInput(getActivity());
	}
}
