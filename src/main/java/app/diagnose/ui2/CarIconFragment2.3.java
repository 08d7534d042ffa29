package app.diagnose.ui2;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.huawei.hms.ml.scan.HmsScan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import caricon.CarIconFilterAdapter;
import app.carprice.CarPriceManager;
import app.rentebex.SoftDatabase;
import cl.CarDownloadListener;
import ep.VinUtils;
import app.dialog.BaseDialog;
import app.dialog.CarSoftwareDialog;
import app.dialog.CarTipDialog;
import app.dialog.InputVinDialog;
import gb.EventListener;
import scanner.JpCertificateData;
import ja.PreferenceStore;
import jg.CarIconListener;
import app.device2.LoginHelper;
import sa.ToastUtils;
import app.meltetia.DialogShower;
import app.bean.CarIcon;
import uh.ActivityResultHandler;
import uh.ResultCallback;
import app.util2.LogUtils;
import report.upload.PlatePictureUploadTask;
import app.diag.DiagnoseFlowManager;
import app.rentebex.CarListProvider;
import z9.StringUtils;
import app.diagnose.report.CarIconLoader;

/**
 * 选择车型软件列表展示Fragment
 */
public class CarIconFragment2 extends BaseFragment
		implements CarIconListener, ActivityResultHandler, EventListener {
	/**
	 * This is static, so the cached lists are shared by every instance of this fragment.
	 */
	public static SparseArray<List<CarIcon>> carListCache;
	public IconButton mechanicsButton;
	public View allCarsPanel;
	public View austriaPageView;
	public app.net.ProgressHelper loadingDialog;
	public View carLayout;
	public com.renvenix.x431pro.activity.HomePagePresenter activityHelper;
	public CarIconLoader primaryLoader;
	public View gridPanel;
	public app.dialog.MessageDialog configStore;
	public boolean isDialogShown;
	public boolean playbackMode;
	public CarIconLoader secondaryLoader;
	public SoftDatabase carDataHelper;
	public GridView firstCategoryGrid;
	public MyViewPager viewPager;
	public MyViewPager heavyDutyPager;
	public CarIconLoader tertiaryLoader;
	public String serialNo;
	public GridView secondCategoryGrid;
	public String carSerialNo;
	public GridView thirdCategoryGrid;
	public String heavyDutySerial;
	public GridView fourthCategoryGrid;
	public app.dialog.LoadingDialog2 loadingDialog2;
	public AdapterView<?> currentAdapterView;
	public RelativeLayout headerLayout;
	public GridView fifthCategoryGrid;
	public CarListProvider carListProvider;
	public GridView sixthCategoryGrid;
	public TextView subtitleText;
	public View bottomView;
	public int selectedPosition2;
	public View engineOilPageView;
	public boolean pendingRefresh;
	public View chassisPageView;
	public DialogShower carSelectionPresenter;
	public CarIconFilterAdapter carConfigManager;
	public ClearEditText searchEditText;
	public TextView titleText2;
	public View heavyDutyPageView;
	public CarIconDelegate delegate = null;
	public int selectedIndex = -1;
	public String currentText = "";
	public boolean hasCarIcon = false;
	public boolean customizedLayout = false;
	public boolean isLoaded = false;
	public boolean hidePages = false;
	public boolean embeddedMode = false;
	public boolean isRefreshing = false;
	public ResultCallback resultCallback = null;
	public boolean isSearching = false;
	public int dataType = 0;
	public boolean guardTheftActive = false;
	public PagerSlidingTabStrip tabStrip = null;
	public SparseArray<View> pageViews = null;
	public SparseArray<View> extraPageViews = null;
	public HashMap cacheMap = new HashMap<>();

	/**
	 * Results are dispatched by request code: 16 is a certificate QR scan, 17 a VIN scan, 18 a
	 * typed VIN and 19 a plate capture. Other codes are ignored.
	 */
	@Override
	public final void handleActivityResult(int reqCode, int resultCode, Intent data) {
		Bundle result = null;
		switch (reqCode) {
				case 16: {
					// 二维码扫描证书数据
					if (resultCode != Activity.RESULT_OK) {
						return;
					}
					result = data.getExtras();
					if (result != null) {
						ArrayList<String> scanStrings = result.getStringArrayList("strRet");
						LogUtils.d("qrscan",
								"\u4e8c\u7ef4\u7801\u626b\u63cf\u7ed3\u679c\u662f\uff1a\n" + scanStrings);
						JpCertificateData certificateData = new JpCertificateData();
						boolean filled = certificateData.fillData(scanStrings);
						LogUtils.d("qrscan",
								android.os.a_2.d("\u5ba2\u6237\u5b8c\u6574\u4fe1\u606f\u4e3a\uff1a")
								.append(certificateData.toString(mContext)).toString());
						// The certificate screen opens only when fillData accepts the scanned
						// strings.
						if (!filled) {
							return;
						}
						Intent showIntent = new Intent(getActivity(), JPCertificateDataShowActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", certificateData);
						showIntent.putExtras(bundle);
						getActivity().startActivity(showIntent);
					}
					break;
				}
				case 17:
					// 扫描VIN码
					if (resultCode == Activity.RESULT_OK) {
						Parcelable[] scanResults = data.getParcelableArrayExtra("scanResult");
						LogUtils.d("vinscan",
								android.os.a_2.d("obj.length:").append(scanResults.length).toString());
						// Only a single scan result is acted on. An empty array does nothing, and
						// several results are only logged.
						if (scanResults.length > 0) {
							if (scanResults.length == 1) {
								String vin = ((HmsScan) scanResults[0]).getOriginalValue().trim();
								LogUtils.d("vinscan", android.os.b_2.f("vin:", vin));
								if (scanResults[0] != null && !TextUtils.isEmpty(vin)) {
									FragmentActivity activity;
									String message;
									if (!TextUtils.isEmpty(vin)) {
										// A valid VIN opens an editable confirmation dialog. The
										// confirmed text, not the scanned one, becomes the global
										// VIN. The break skips the toast below, which is shown
										// only for an invalid or empty VIN.
										if (VinUtils.isValidVin(vin)) {
											new InputVinDialog(mContext,
													mContext.getString(R.string.title_recognize_vin),
													vin, R.layout.layout_dialog_inputvin) {
												@Override
												public final void onConfirm(String inputVin) {
													DiagnoseConstants.VIN_CODE = inputVin;
													CarIconFragment2 fragment = CarIconFragment2.this;
													// The presenter is created lazily and reused, so the
													// scan and manual-entry VIN paths share one
													// instance.
													if (fragment.carSelectionPresenter == null) {
														fragment.carSelectionPresenter = new DialogShower();
													}
													fragment.carSelectionPresenter.handleVin(fragment.getActivity(),
															DiagnoseConstants.VIN_CODE);
												}

												@Override
												public final void onCancel(String inputVin) {}
											}.showDialog();
											break;
										}
										activity = getActivity();
										message = getString(R.string.vin_wrong_result) + "\n" + vin;
									} else {
										activity = getActivity();
										message = "\u626b\u63cf\u7ed3\u679c\u662f\u7a7a\uff0c\u65e0\u6570\u636e\uff01";
									}
									ToastUtils.showLongToast(activity, message);
								}
								break;
							}
							LogUtils.d("vinscan", "\u591a\u4e8c\u7ef4\u7801");
						}
					}
					break;
				case 18:
					/*
					 * 输入VIN码后，保存记录并根据VIN码进行诊断
					 */
					if (resultCode == Activity.RESULT_OK) {
						result = data.getExtras();
						// Earlier diagnose info is cleared on every OK result, even when the
						// extras turn out to be null.
						DiagnoseFlowManager.getInstance().clearDiagInfo();
						if (result != null) {
							// The entered VIN is stored globally and in the "vin_list" history
							// before diagnosis starts from it.
							String vin = DiagnoseConstants.VIN_CODE = result.getString("result");
							AppUtils.saveInputHistory(mContext, vin, "vin_list");
							if (carSelectionPresenter == null) {
								carSelectionPresenter = new DialogShower();
							}
							carSelectionPresenter.handleVin(getActivity(),
									DiagnoseConstants.VIN_CODE);
						}
					}
					break;
				case 19:
					// When plate scanning is disabled, both OK and cancel results are ignored, so
					// any earlier plate value stays.
					if (!GDApplication.isPlateScanEnabled) {
						break;
					}
					if (resultCode == Activity.RESULT_OK) {
						result = data.getExtras();
						if (result != null) {
							DiagnoseConstants.LICENSEPLATE = result.getString("result");
							// An empty plate also clears the plate in DiagnoseFlowManager. An
							// invalid plate below clears only DiagnoseConstants and shows a tip.
							if (StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
								DiagnoseConstants.LICENSEPLATE = "";
								// 重置车牌号--车牌号输入要周期内有效
								DiagnoseFlowManager.getInstance().licensePlate = DiagnoseConstants.LICENSEPLATE;
								break;
							}
							String licensePlate = DiagnoseConstants.LICENSEPLATE;
							if (!StringUtils.isValidPlate(licensePlate)) {
								ToastUtils.showToast(mContext,
										mContext.getString(R.string.input_plate_number_tip));
								DiagnoseConstants.LICENSEPLATE = "";
								break;
							}
							DiagnoseConstants.LICENSEPLATE_PIC_PATH = result.getString("resultPath");
							LogUtils.e("XEE",
									android.os.a_2.d("\u62cd\u8f66\u724c:").append(DiagnoseConstants.LICENSEPLATE)
									.append(" \u8f66\u724c\u8def\u5f84:")
									.append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
							// The picture is uploaded only when a path came back. The plate is
							// saved to history either way.
							if (!TextUtils.isEmpty(
									DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
								new PlatePictureUploadTask(
										mContext).startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, licensePlate);
							}

							AppUtils.saveInputHistory(mContext, licensePlate,
									"plate_list");
							DiagnoseConstants.LICENSEPLATE =
									licensePlate;

							DiagnoseFlowManager.getInstance().licensePlate =
									DiagnoseConstants.LICENSEPLATE;
							// This resumes the car selection that was paused for plate entry.
							// currentAdapterView and selectedPosition2 must still hold the clicked
							// grid and position, or the item lookup fails.
							AdapterView<?> adapterView = currentAdapterView;
							int selectedPosition = selectedPosition2;
							CarIcon carIcon = (CarIcon)
									adapterView.getItemAtPosition(selectedPosition);
							openDiagnoseItem(adapterView, selectedPosition, carIcon);
						}
					} else if (resultCode == Activity.RESULT_CANCELED) {
						DiagnoseConstants.LICENSEPLATE = "";
						// 重置车牌号--车牌号输入要周期内有效
						DiagnoseFlowManager.getInstance().licensePlate = "";
					}
					break;
				default:
					break;
		}
	}

	/**
	 * In playback mode this goes to the replay diagnosis with the icon's serial, package and
	 * language. Otherwise it is treated as a normal grid click.
	 */
	public final void openDiagnoseItem(AdapterView<?> parent, int position, final CarIcon message) {
		if (playbackMode) {
			final Bundle arguments = new Bundle();
			// 再跳转到诊断过程界面
			arguments.putString("serialNum", message.serialNo);
			arguments.putString("renteBexId", message.renteBexId);
			arguments.putString("software_language", message.softwareLanguage);
			arguments.putInt("dataType", dataType);
			boolean showDiagReplayDialog = PreferenceStore
					.getInstance(getActivity()).getBoolean("is_show_tip_study_diag_replay",
							true);
			if (showDiagReplayDialog) {
				BaseDialog baseDialog = new CarTipDialog(getActivity(),R.string.common_title_tips, R.string.stduy_diag_replay_tip, false,
						false, R.string.not_show_again) {
						@Override
						public final void onButtonChecked(int which, boolean isChecked) {
							// Button 1 stores the negation of the checkbox, so ticking "not show
							// again" turns the tip off for later selections.
							if (which == 1) {
								PreferenceStore.getInstance(CarIconFragment2.this.getActivity())
										.putBoolean("is_show_tip_study_diag_replay",
												!isChecked);
							}
						}
					};
				baseDialog.setContentMode(0);
				baseDialog.setPositiveButton(R.string.btn_confirm, true,
						new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								// Navigation happens only on confirm. Dismissing the tip leaves
								// the user on this screen.
								replaceDiagnoseFragment(arguments);
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
				baseDialog.show();
			} else {
				replaceDiagnoseFragment(arguments);
			}
		} else {
			onCarItemClick(parent, position);
		}
    }

	public final void onCarItemClickHandler(final CarIcon carIcon) {
		if (carIcon.isAvailable) {
			final Bundle bundle = new Bundle();
			android.os.l_2.p(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
			// In short-name mode, these two package ids show the raw name instead of the display
			// name.
			bundle.putString("carname_zh", AppUtils.isShortCarNameMode(mContext)
				&& ("CHANGCHENGZY".equals(carIcon.renteBexId)
				         || "CHANGCHENGNRJZY".equals(carIcon.renteBexId))
				? carIcon.name : carIcon.getDisplayName(mContext));
			bundle.putString("softpackageid", carIcon.renteBexId);
			bundle.putString("serialNum", carIcon.serialNo);
			bundle.putString("areaId", carIcon.areaId);
			String carPackageId = carIcon.renteBexId;
			// With the Austria EOBD option, input type "4" is set both globally and in the bundle.
			if ("EOBDEVI".equalsIgnoreCase(carPackageId)) {
				boolean isAustria = GDApplication.isAustriaEobdAvailable();
				if (isAustria) {
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}
			// 是算付费车系，则下载
			if (AppUtils.isPaidSoftwareMode(mContext)
				&& !"AUTOSEARCH".equalsIgnoreCase(carPackageId)
				&& !"DEMO".equalsIgnoreCase(carPackageId)
				&& !"EOBD".equalsIgnoreCase(carPackageId)
				&& !"EOBD2".equalsIgnoreCase(carPackageId)
				&& (hidePages || embeddedMode)) {
				CarSoftwareDialog carSoftwareDialog =
						new CarSoftwareDialog(
								mContext);
				carSoftwareDialog.downloadListener =
						new CarDownloadListener() {
							@Override
							public final void onResult(int status, String url) {
								// The selection is delivered only on status 0, and hidePages takes
								// precedence over embedded mode.
								if (status == 0) {
									// 如果是车型信息选择，则返回信息
									if (hidePages) {
										saveAndFinish(bundle);
									} else {
										onSelectResult(carIcon,
											bundle);
									}
								}
							}
						};

				String serialNo = carIcon.serialNo;
				carSoftwareDialog.showForSoftware(
						CarPriceManager.getInstance()
						.getCarPrice(serialNo, carPackageId), carIcon.serialNo, carPackageId);
          		// The serial, the soft name and a "yyyy-MM-dd HH:mm:ss" start time are recorded
          		// when the dialog is shown, before any download result is known.
          		ChainSerialStore.instance.put("chain_serial_no", serialNo);
				CarPriceManager.getInstance().softName =
						carPackageId;
				CarPriceManager.getInstance().diagStartTime =
						AppUtils.formatTime(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss");
			} else {
				// Mode precedence is hidePages, then embeddedMode, then navigation to diagnosis.
				if (hidePages) {
					saveAndFinish(bundle);
				} else if (embeddedMode) {
					onSelectResult(carIcon, bundle);
				} else {
					SoftVersionFragment newInstance;

					FragmentActivity activity = getActivity();
					// A CarIconActivity host launches DiagnoseActivity. Any other host swaps in a
					// version fragment inside its own container.
					if (activity instanceof CarIconActivity) {
						// This package id passes the bundle under "write_vin" and skips
						// setSelectVersion and the diagnose-type assignment.
						if ("HD_DFLZSYOLZY".equalsIgnoreCase(carPackageId)) {
							android.os.f_2.p("write_vin",
									bundle, getActivity(),
									DiagnoseActivity.class);
						} else {
							DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
							
							// The learning-diagnosis path needs a login and returns early. It
							// therefore repeats the menu and search reset itself, in both the
							// dialog-confirm and direct branches.
							if (DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
								if (!LoginHelper.requireLogin(mContext, 4)) {
									return;
								}
								boolean showDialog = PreferenceStore.getInstance(
										getActivity()).getBoolean("is_show_tip_study_diag", true);
								if (showDialog) {
									BaseDialog baseDialog = new CarTipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip,
											false, false, R.string.not_show_again) {
										@Override
										public final void onButtonChecked(int which,boolean isChecked) {
											if (which == 1) {
												PreferenceStore.getInstance(CarIconFragment2.this.getActivity()).putBoolean("is_show_tip_study_diag",!isChecked);
											}
										}
										
									};
									baseDialog.setContentMode(0);
									baseDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                        	setLetfMenuVisibility(View.VISIBLE);
											searchEditText.setVisibility(View.GONE);
                                        	AppUtils.startActivity(
													getActivity(),
													DiagnoseActivity.class,
													new Intent()
															.putExtra(
																	"select_version",
																	bundle));
                                        	SensorsDataAutoTrackHelper
											.trackViewOnClick(v);
                                        }
                                    });
									baseDialog.show();
								} else {
									setLetfMenuVisibility(View.VISIBLE);
									searchEditText.setVisibility(View.GONE);
									android.os.f_2.p(
											"select_version", bundle,
											getActivity(),
											DiagnoseActivity.class);
								}
								return;
							} else if (guardTheftActive) {
								DiagnoseFlowManager
								.getInstance()
								.currentDiagType = "GUARD_THEFT";
							} else {
								DiagnoseFlowManager
								.getInstance()
								.currentDiagType = DiagnoseFlowManager.bmsFragmentName;
							}
							android.os.f_2.p(
									"select_version", bundle, getActivity(),
									DiagnoseActivity.class);
						}
					} else {
						newInstance = android.os.g_2.l(bundle);
						// The fragment is replaced only while a fragment manager is still
						// attached.
						if (getFragmentManager() != null) {
							android.os.a_2.j(getFragmentManager(),
									R.id.layout_fragment_contanier,
									newInstance, null);
						}
					}
					// This is reached by every navigation path except the learning one, which
					// returned above.
					setLetfMenuVisibility(View.VISIBLE);
					searchEditText.setVisibility(View.GONE);
				}

			}
		} else {
			// An unavailable icon never navigates. It only shows its tip.
			AppUtils.showTipDialog(getActivity(),
					carIcon.getTip(), null);
		}
	}

	public final void refreshTabLayout(boolean rebuildPages, boolean refreshData) {
		Configuration config = getResources().getConfiguration();
		int orientation = config.orientation;
		ViewGroup layout = tabStrip.getTabsContainer();
		View view2 = null;
		View view3 = null;
		TextView tv = null;
		int loop = 0;
		switch (orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
					// 处理竖屏tab头的间距和字体大小
					if (AppUtils.isCustomTabStyle(mContext)) {
						if (GDApplication.isThrottle) {
							viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
							// 竖屏
							tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
						} else {
							if (AppUtils.isThemeEdition(getActivity())
								|| GDApplication.isWhiteThemeEdition) {
								viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
								// 竖屏
								tabStrip.setTextSize(22);
							} else {
								viewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_port));
								tabStrip.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_port));
							}
						}
					}
					// In portrait, every tab uses a horizontal padding of 12. Throttle mode also
					// forces equal widths.
					tabStrip.setTabPaddingLeftRight(12);
					for (loop = 0; loop < layout.getChildCount(); loop++) {
						tv = (TextView) layout.getChildAt(loop).findViewById(R.id.tab_textview);
						if (GDApplication.isThrottle) {
							tv.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
							tv.setPadding(12, 10, 12, 10);
							tabStrip.setSameWidth(true);
						} else {
							tv.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_port));
							tv.setPadding(12, 5, 12, 5);
						}
					}
					// Large-title mode hides the two dividers in portrait and shows them again in
					// landscape, so both orientations must set them.
					if (AppUtils.isLargeTitleMode(mContext)) {
						titleText2.setTextSize(22);
						if (allCarsPanel != null) {
							view2 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide2);
							view3 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide3);
							view2.setVisibility(View.GONE);
							view3.setVisibility(View.GONE);
						}
					}
					break;
				// 处理横屏tab头的间距和字体大小
				case Configuration.ORIENTATION_LANDSCAPE:
					if (AppUtils.isCustomTabStyle(mContext)) {
						if (!GDApplication.isThrottle) {
							if (AppUtils.isThemeEdition(getActivity())) {
								viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
								tabStrip.setTextSize(26);
							} else {
								if (GDApplication.isWhiteThemeEdition) {
									viewPager.setBackgroundColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
									tabStrip.setTextSize(26);
								} else {
									viewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_land));
									tabStrip.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_land));
								}
							}
						} else {
							viewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
							// 横屏
							tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
						}
					}

					// In landscape, tab padding is 25. It drops to 5 only in throttle mode when
					// the strip has 6 children.
					tabStrip.setTabPaddingLeftRight(
							(!GDApplication.isThrottle || tabStrip.getChildCount() != 6) ?
											25 :
											5);

					for (loop = 0; loop < layout.getChildCount(); loop++) {
						tv = (TextView) layout.getChildAt(loop).findViewById(R.id.tab_textview);
						if (GDApplication.isThrottle) {
							tv.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
							// Throttle widths depend on the window percent and tab count. At 33
							// percent, 5 tabs get 125, 6 get 105 and any other count gets 159. At
							// 50 and 67 percent, counts without a fixed width fall back to
							// equal-width tabs.
							switch (windowPercent) {
								case 33:
									if (tabStrip.getTabsContainer().getChildCount() == 5) {
										tabStrip.setTabWidth(125);
									} else if (tabStrip.getTabsContainer().getChildCount() == 6) {
										tabStrip.setTabWidth(105);
									} else {
										tabStrip.setTabWidth(159);
									}
									break;
								case 50:
									if (tabStrip.getTabsContainer().getChildCount() == 5) {
										tabStrip.setTabWidth(185);
									} else if (tabStrip.getTabsContainer().getChildCount() == 6) {
										tabStrip.setTabWidth(155);
									} else {
										tv.setPadding(25, 10, 25, 10);
										tabStrip.setSameWidth(true);
									}
									break;
								case 67:
									if (tabStrip.getTabsContainer().getChildCount() == 6) {
										tabStrip.setTabWidth(205);
									} else {
										tv.setPadding(25, 10, 25, 10);
										tabStrip.setSameWidth(true);
									}
									break;
								case 100:
									tv.setPadding(25, 10, 25, 10);
									tabStrip.setSameWidth(true);
									break;
							}
						} else {
							// With the fixed tab style, landscape tabs keep their existing size
							// and padding.
							if (!GDApplication.isFixedTabStyle) {
								tv.setTextSize(NetworkUtils.getDimenValue(mContext, R.dimen.pager_sliding_tab_textsize_land));
								tv.setPadding(25, 5, 25, 5);
							}
						}
					}
					if (AppUtils.isLargeTitleMode(mContext)) {
						titleText2.setTextSize(26);
						if (allCarsPanel != null) {
							view2 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide2);
							view3 = (RelativeLayout) allCarsPanel.findViewById(R.id.divide3);
							view2.setVisibility(View.VISIBLE);
							view3.setVisibility(View.VISIBLE);
						}
					}
					break;
		}
		
		if (rebuildPages) {
				Set<Integer> indexSet = getIndexSet();
				// Pages are rebuilt only when pageViews already exists. If it is still null,
				// nothing is rebuilt even when rebuildPages is true. The old views are cleared
				// first so that a fresh adapter is built from the current categorized softs.
				if (pageViews != null) {
					pageViews.clear();
					pageViews = null;
					boolean compactGrid = AppUtils.isCompactGridMode(mContext);
					SparseArray<View> newPageViews = pageViews = createPageViews(indexSet,
							getCategorizedSofts(), compactGrid, refreshData);
					carConfigManager = new CarIconFilterAdapter(
							newPageViews, getActivity());
					viewPager.setAdapter(carConfigManager);
					// The tab strip is bound to the pager only at a window percent of 100. In
					// split-window sizes, only the page-change listener is attached.
					if (getWindowPercent() == 100) {
						tabStrip.setViewPager(viewPager);
					}
					tabStrip.setOnPageChangeListener(pageChangeListener);
					int pagePosi = getCarPosition();
					// The selected page is restored after the new adapter is set, because
					// replacing the adapter does not keep the previous position.
					viewPager.setCurrentItem(pagePosi);
					carConfigManager.notifyDataSetChanged();
				}
		}
	}

}
