package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;
import app.bean.CarIcon;
import binding.BindService;
import app.diagnose.ui2.ArgumentFragment;
import app.diagnose.ui2.CarTypeChecker;
import caricon.DeleteMergedSoftDialog;
import caricon.DeleteSoftDialog;
import app.diagnose.ui2.ShowHolder;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.huawei.hms.ml.scan.HmsScan;
import common.DensityUtils;
import common.EventListener;
import app.rentebex.SoftDatabase;
import diag.db.DatabaseManager;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import device.PopMenu;
import device.PopMenuClickListener;
import app.diag.DiagnoseFlowManager;
import app.dialog.ConfirmDialog;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog2;
import app.dialog.LoginDialog;
import dialog.MessageDialog;
import caricon.SoftSelectEvent;
import java.util.ArrayList;
import java.util.List;
import listener.CarIconListener;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import pridator.PridatorHelper;
import app.net.HomeItem;
import report.upload.PlatePictureUploadTask;
import prefs.PreferenceStore;
import chery.report.ConnectivityUtils;
import chery.report.ErpRegisterTask;
import result.ActivityResultHandler;
import scanner.VehicleCertData;
import app.meltetia.DialogShower;
import task.BackgroundTaskRunner;
import text.StringUtils;
import toast.ToastUtils;
import app.ecu.update.ProgressDialog2;
import vin.VinUtils;
import vininput.VinInputState;

/**
 * 车型图标列表
 *
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public View contentView;
    public View errorView;
    public View emptyView;
    public PageGridView carAdapter;
    public CarItemListener itemListener;
    public LoadingDialog2 progressDialog;
    public PageGridView gridAdapter;
    public boolean socUpgradeMode;
    public boolean isPlayback;
    public boolean isUpgradeEntry;
    public LoginDialog loginDialog;
    public PageGridView listAdapter;
    public PageGridView searchAdapter;
    public PageGridView tabAdapter;
    public ErpRegisterTask registerTask;
    public String pageTitle;
    public View bottomBar;
    public MyViewPager carViewPager;
    public MyViewPager secondPager;
    public CarIcon selectedIcon;
    public PageGridView truckAdapter;
    public PageGridView energyAdapter;
    public View tabContentView;
    public MyViewPager fourthPager;
    public MyViewPager fifthPager;
    public String serialNo;
    public PageGridView brandAdapter;
    public boolean hasLoaded;
    public String renteBexId;
    public String carType;
    public PageGridView localAdapter;
    public DialogShower vinHandler;
    public SparseArray<List<CarIcon>> carListsByType;
    public GridView carGrid;
    public RelativeLayout mTitleLayout;
    public GridView carGridView;
    public SoftDatabase carDataManager;
    public ClearEditText searchEditText;
    public GridView busGridView;
    public PageGridView moreAdapter;
    public View loadingView;
    public HeavydutyPagerSlidingTabStrip tabStrip;
    public boolean isFirstLoad = true;
    public boolean searchMode = false;
    public boolean isLocked = false;
    public boolean testSoftMode = false;
    public boolean isEditMode = false;
    public HomeItem currentCar = null;
    /**
     * Must be assigned before showItemMenu's delete branch runs, because that branch reads it
     * without a null check.
     */
    public SparseArray<View> tabViews = null;
    public boolean enableTabSlip = true;

	public final void showItemMenu(CarIcon icon, int index, boolean isTitleView) {

		// The pin/delete popup appears only on tab 0, for non-title items, on non-Dl devices, and
		// when the top menu is enabled. Every other case goes to the delete confirmation.
		if (NetworkUtils.isTopMenuEnabled() && !isTitleView && getCurrentTabIndex() == 0 && !AppUtils.isDlDevice()) {
			// Index 0 in this mode gets no menu at all.
			if (index == 0) {
				return;
			}
			selectedIcon = icon;
			// A topFlag of 1 means the item is pinned, so the first entry offers unpin. Any other
			// value offers pin.
			int nameRes = icon.getTopFlag().intValue() == 1 ? R.string.unpin : R.string.topping;
			FragmentActivity activity = getActivity();
			int[] menuItems = new int[] { nameRes, R.string.btn_del };
			PopMenu.OnItemClickListener listener = menuListener;
			boolean menuShowing = PopMenu.showing;
			View menuView = activity.getLayoutInflater().inflate(R.layout.th_diag_diaglog_pop_menu, null);
			if (DeviceModelUtils.isDarkStyle()) {
				menuView.setBackgroundResource(R.drawable.textview_shape_bg_corners_et9150);
			}
			Dialog menuDialog = new Dialog(activity, R.style.DialogStyle);
			menuDialog.setContentView(menuView);
			ViewGroup menuGroup = (LinearLayout) menuView.findViewById(R.id.title_right_pop_menu_main);
			// 17 is Gravity.CENTER. Row gravity 16 below is Gravity.CENTER_VERTICAL.
			menuDialog.getWindow().setGravity(17);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			params.setMargins(0,
					DensityUtils.scaleSize(NetworkUtils.getDimension(activity, R.dimen.home_page_padding_value)), 0, 0);
			PopMenuClickListener clickListener = new PopMenuClickListener(listener, menuDialog);
			// 每个菜单项一行
			for (int i = 0; i < menuItems.length; i++) {
				LinearLayout itemLayout = new LinearLayout(activity);
				// The tag is the row index that the click listener receives: 0 is pin or unpin, 1
				// is delete.
				itemLayout.setTag(Integer.valueOf(i));
				itemLayout.setLayoutParams(params);
				itemLayout.setGravity(16);
				itemLayout.setOnClickListener(clickListener);
				itemLayout.setPadding(0,
						DensityUtils.dip2px(NetworkUtils.getDimension(activity, R.dimen.home_page_margin_top)), 0, 0);
				TextView itemText = new TextView(activity);
				itemText.setMinWidth(350);
				itemText.setTextColor(AppUtils.getAttrColor(activity, R.attr.setting_input_text_color));
				if (DeviceModelUtils.isDarkStyle()) {
					itemText.setMinHeight(DensityUtils.dip2px(56.0F));
					itemText.setTextColor(activity.getColor(com.calleza.cybersdk.R.color.white));
				}
				itemText.setBackgroundDrawable(AppUtils.getItemBackground(activity));
				itemText.setTextSize(2,
						activity.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_16));
				itemText.setGravity(17);
				itemText.setIncludeFontPadding(false);
				itemText.setText(menuItems[i]);
				itemLayout.addView(itemText);
				menuGroup.addView(itemLayout);
			}
			menuDialog.show();
		} else {
			// Delete is never offered while tab 29's view exists, or for ids "", "MT_" and "EV".
			// The entries built by getHdList have an empty id, so they fall under this rule.
			if (tabViews.get(29, null) != null || "".equals(icon.renteBexId)
					|| "MT_".equals(icon.renteBexId) || "EV".equals(icon.renteBexId)) {
				return;
			}
			// A merged child cannot be deleted on its own. The message names its parent instead,
			// and the parent is looked up by serial number and merge info.
			if (AppUtils.isMergeChild(icon.renteBexId, icon.mergeInfo)) {
				String parentCarId = AppUtils.getMergeParentId(icon.serialNo, icon.mergeInfo, icon.areaId);
				CarIcon carIcon = carDataManager.queryCar(icon.serialNo, parentCarId);
				String carName = LocaleUtils.getLanguage2().equalsIgnoreCase(
						"zh") ? carIcon.getNameZh(mContext) : carIcon.getName();
				String parentName = String.format(
						getString(R.string.delete_merge_child_tip),
						carName);
				MessageDialog dialog = new MessageDialog(mContext);
				String title = mContext.getResources().getString(R.string.dialog_title_default);
				dialog.showMessage(title, parentName);
				return;
			}

			// A non-empty result means this package is a merge parent. Confirming the delete
			// covers the parent and every child listed.
			final List<String> deleteCars = AppUtils.getMergeChildren(icon.mergeInfo, icon.renteBexId);
			
			if (!deleteCars.isEmpty()) {
				StringBuffer deleteList = new StringBuffer();
				
				for (int i = 0; i < deleteCars.size(); i++) {
					CarIcon car = carDataManager.queryCar(
							icon.serialNo, deleteCars.get(i));
					if (car != null) {
						String carName = LocaleUtils.getLanguage2()
								.equalsIgnoreCase("zh") ? car
								.getNameZh(mContext) : car.getName();
						
						// && binds tighter than ||. So an id found in newEnergyMap always gets the
						// new-energy suffix. An "EV_" id gets it only when the name does not
						// already contain it.
						if (CarTypeChecker.newEnergyMap.get(deleteCars.get(i)) != null || deleteCars.get(i).startsWith("EV_")
								&& !carName.contains(mContext.getString(R.string.diagnose_new_energy_text))) {//诊断新能源车型 renteBexID 以EV_开头 ，手动拼接上 诊断新能源
							carName = carName + mContext.getString(R.string.diagnose_new_energy_text);
						}
						
						if (i == (deleteCars.size() - 1))// 最后一个删除子软件的名字以句号结尾
						{
							deleteList.append(carName);
							if (DeviceModelUtils.useChinesePunctuation()) {
								deleteList.append("。");
							} else {
								deleteList.append(".");
							}
						} else {
							deleteList.append(carName);
							if (DeviceModelUtils.useChinesePunctuation()) {
								deleteList.append("、");
							} else {
								deleteList.append(",");
							}
						}
					} else {
						// When the last child has no database row, the separator left by the
						// previous name is replaced with a period. For example, with children A, B
						// and a missing C, "A、B、" becomes "A、B。". A missing child that is not last
						// adds nothing. A single missing child leaves the list empty.
						if ((i == deleteCars.size() - 1) && i != 0)// 最后一个删除子软件的名字不需要加","
						{
							if (deleteList.length() > 0) {
								deleteList.replace(deleteList.length() - 1,
										deleteList.length(), "");
								if (!DeviceModelUtils.useChinesePunctuation()) {
									deleteList.append(".");
								} else {
									deleteList.append("。");
								}
							}
						}
					}

				}
				String carName = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? icon.getNameZh(mContext) : icon.getName();
						
				String parentTitle = String.format(getString(R.string.delete_merge_parent_tip1), carName) + " "
						+ deleteList + String
						.format(getString(R.string.delete_merge_parent_tip2), carName,
								carName);
				
				
				ConfirmDialog dialog = new DeleteMergedSoftDialog(this, deleteCars, icon);
				String title = mContext.getResources().getString(R.string.dialog_title_default);
				dialog.showConfirm(mContext, title, parentTitle);
				if (GDApplication.isAdas1 && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
			         dialog.applyLearnMode();
			    }
                
			} else {
				
				String carName = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? icon.getNameZh(mContext) : icon.getName();
				String parentTitle = String.format(getString(R.string.dialog_content_delthissoftfile),carName);
				ConfirmDialog dialog = new DeleteSoftDialog(this, icon);
				String title = mContext.getResources().getString(R.string.dialog_title_default);
				dialog.showConfirm(mContext, title, parentTitle);
				if (GDApplication.isAdas1 && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
			         dialog.applyLearnMode();
			    }
			}
		}
	}
    @Override
	public final void handleActivityResult(int requestCode, int resultCode, final Intent data) {
		// Registration results are handled first, and the switch below still runs afterwards.
		// Codes 10001 (camera photo) and 10002 (picked file) reach only the default case there.
		if (ConnectivityUtils.isRegisterEnabled(mContext) && registerTask != null && registerTask.authTask != null) {
			try
			{
				if (requestCode == 10001) {
					Uri fileUri = Uri.fromFile(registerTask.authTask.photoFile);
					if(resultCode != Activity.RESULT_OK || fileUri == null) return;
					registerTask.authTask.fileList.add(registerTask.authTask.photoFile.getAbsolutePath());
					registerTask.authTask.fileAdapter.deleteMode = false;
					registerTask.authTask.fileAdapter.setData(registerTask.authTask.fileList);
				}else if (requestCode == 10002) {
					Uri uri = data != null ? data.getData() : null;
					if(resultCode != Activity.RESULT_OK || uri == null) return;
					String uriPath = ProgressDialog2.getPathFromUri(registerTask.authTask.context, uri);
					Log.d("FileUpload", "onResultForUpload uri=" + uriPath);
					// Only .pdf, .png and .jpg are accepted, in all-lower or all-upper case. A
					// mixed case such as ".Jpg" is rejected.
					if (TextUtils.isEmpty(uriPath) || !(uriPath.endsWith(".pdf") || uriPath.endsWith(".PDF") || uriPath.endsWith(".png") || uriPath.endsWith(".jpg") || uriPath.endsWith(".PNG") || uriPath.endsWith(".JPG"))) {
						ToastUtils.show(registerTask.authTask.context,registerTask.authTask.context.getResources().getString(R.string.chery_vds_register_new_addfile_unsuported));
					}else{
						registerTask.authTask.fileList.add(uriPath);
						registerTask.authTask.fileAdapter.deleteMode = false;
						registerTask.authTask.fileAdapter.setData(registerTask.authTask.fileList);
					}
				}
			}catch(Exception e)
			{
				// Any failure here is only logged, and request handling continues into the switch.
				e.printStackTrace();
			}
		}

		switch(requestCode){

			// QR certificate scan. When fillData reports failure, nothing is shown. The method
			// returns once the certificate screen is started.
			case 16:
				if (resultCode != Activity.RESULT_OK) return;
				Bundle extras = data.getExtras();
				if (extras != null) {
					ArrayList<String> strRet = extras.getStringArrayList("strRet");
					CoreUtils.logInfo("qrscan", "二维码扫描结果是：\n" + strRet);

					VehicleCertData vehicleCertData = new VehicleCertData();
					boolean status = vehicleCertData.fillData(strRet);
					CoreUtils.logInfo("qrscan", "客户完整信息为：" + vehicleCertData.toString(mContext));
					if (!status) return;
					Intent intent2 = new Intent(getActivity(), JPCertificateDataShowActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", vehicleCertData);
					intent2.putExtras(bundle);
					getActivity().startActivity(intent2);
					return;
				}
				break;
				// VIN码
			case 17:
				if (resultCode == Activity.RESULT_OK){
					Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
					CoreUtils.logInfo("vinscan", "obj.length:" + obj.length);
					if (obj.length > 0) {
						// Only a single scanned code is handled. Several codes at once are only
						// logged.
						if (obj.length == 1) {
							String vinCode = ((HmsScan)obj[0]).getOriginalValue().trim();
							CoreUtils.logInfo("vinscan", "vin:" + vinCode);
							if (obj[0]!=null && !TextUtils.isEmpty(vinCode)){
								String message = "";
								if (!TextUtils.isEmpty(vinCode)){
									// The VIN is checked before the dialog opens. The query uses
									// the text the user submits, which may have been edited from
									// the scanned value.
									if (VinUtils.isValidVin(vinCode)){
										new InputDialog(mContext,
														mContext.getString(R.string.title_recognize_vin), vinCode,
														R.layout.layout_dialog_inputvin) {
											
											@Override
											public final void onSubmit(String result) {
												DiagnoseConstants.VIN_CODE = result;
												if (vinHandler == null ) {
													vinHandler = new DialogShower();
												}
												vinHandler.queryVin(getActivity(), DiagnoseConstants.VIN_CODE);
											}
											
											@Override
											public final void onConfirm(String result) {
												
											}
										}
										.showDefault();
									} else {
										message += getString(R.string.vin_wrong_result)+"\n"+ vinCode;
										ToastUtils.showLong(getActivity(), message);
									}
								} else {
									message = "扫描结果是空，无数据！";
									ToastUtils.showLong(getActivity(), message);
								}
							}
						} else {
							CoreUtils.logInfo("vinscan", "多二维码");
						}

					}
				}
				break;
			case 18:
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras1 = data.getExtras();
					// Diagnosis info is cleared on any OK result, even when no extras arrive.
					DiagnoseFlowManager.getInstance().clearDiagInfo();
					if (extras1 != null) {
						String result = extras1.getString("result");
						DiagnoseConstants.VIN_CODE = result;
						AppUtils.saveToHistory(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
						if (vinHandler == null) {
							vinHandler = new DialogShower();
						}
						// The input mode is reset to 0 before the query runs.
						VinInputState.vinInputMode = 0;
						vinHandler.queryVin(getActivity(), DiagnoseConstants.VIN_CODE);
					}
				}
				break;
			// Whenever plate recognition is enabled, the "EOBDEVI" package is selected on both OK
			// and non-OK results. On OK the car is selected before the plate is validated. An
			// invalid plate then shows a tip, but the selection stays.
			case 4866:
				if (resultCode == Activity.RESULT_OK) {
					if (!AppUtils.isPlateRecognitionEnabled(mContext)) {
						return;
					}
					CarIcon carIcon = DatabaseManager.getInstance(mContext).daoSession.carIconDao.queryRenteBex(serialNo, "EOBDEVI");
					onCarSelected(carIcon);
					Bundle extras1 = data.getExtras();
					if (extras1 != null) {
						String resultString = extras1.getString("result");
						if (!StringUtils.isPlateNumber(resultString)) {
							String tip = mContext.getString(R.string.input_plate_number_tip);
							ToastUtils.show(mContext, tip);
							return;
						}
						// The plate and its picture path are stored before the upload starts, and
						// the upload reads them back.
						DiagnoseConstants.LICENSEPLATE = resultString;
						DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras1.getString("resultPath");
						// 上传车牌图片
						PlatePictureUploadTask task = new PlatePictureUploadTask(getActivity());
						task.startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, DiagnoseConstants.LICENSEPLATE);
					}
				} else {
					if (!AppUtils.isPlateRecognitionEnabled(mContext)) {
						return;
					}
					CarIcon carIcon = DatabaseManager.getInstance(mContext).daoSession.carIconDao.queryRenteBex(serialNo, "EOBDEVI");
					onCarSelected(carIcon);
				}
				break;
				default:
				break;
		}

	}
    
    /**
	 * 处理车型图标点击
	 */
	public final void handleItemClick(Object parent, int index) {
		// Entering from any flow other than the main one resets the flow to the car-icon flag and
		// clears earlier diagnosis info.
		if (getActivity() instanceof DiagnoseActivity) {
			if (!DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
				DiagnoseFlowManager.getInstance().currentFragment =  DiagnoseFlowManager.carIconFlag;
				DiagnoseFlowManager.getInstance().clearDiagInfo();
			}
		}
		DiagnoseConstants.DIAG_INPUT_TYPE = "0";

		// Only on CN locale, and not in playback or upgrade entry. The selection is recorded in
		// the background before the trial check, so it is recorded even when the trial check then
		// rejects the click.
		if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN") && !isPlayback && !isUpgradeEntry) {
			CarIcon selectedCar = (CarIcon) (AppUtils.isServiceScreen(mContext) && !searchMode && !isLocked && parent instanceof CarIconAdapter3
					? ((CarIconAdapter3) parent).getCarIcon(index) : ((AdapterView<?>) parent).getItemAtPosition(index));
			if (selectedCar != null) {
				BackgroundTaskRunner.getInstance().execute(new SoftSelectEvent(getActivity().getApplicationContext(), selectedCar));
			}
		}
		// A trial ends 28 days after tryFlagStartTime: 28 * 24 * 60 * 60 * 1000 = 2,419,200,000
		// ms. That exceeds the int range, so the trailing l makes the product a long. Once the
		// trial has ended, the click is ignored without any message. A start time of 0 is treated
		// as never started.
		if (PreferenceStore.getInstance(mContext).getBoolean("tryFlag", false) && !AppConfig.isFactoryMode && PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0l) != 0
				&& (PreferenceStore.getInstance(mContext).getLong("tryFlagStartTime", 0l) + 28 * 24 * 60 * 60 * 1000l < System.currentTimeMillis())) {
			return;
		}
		DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
		if (!AppConfig.isFactoryMode) {
			CarIcon appListItemModel = null;
			// The item must be read from the same source that was clicked. That is the
			// CarIconAdapter3 on the service screen outside search and lock mode, and the
			// AdapterView otherwise.
			if (AppUtils.isServiceScreen(mContext) && !searchMode && !isLocked && parent instanceof CarIconAdapter3) {
				appListItemModel = ((CarIconAdapter3) parent).getCarIcon(index);
	        } else {
	        	appListItemModel = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(index);
	        }
			final String carId = appListItemModel.renteBexId;
			if (PridatorHelper.isPridatorPurchased(mContext) && appListItemModel.available) {
				// Under PRIDATOR, "IMM_" packages, and RESETPROG without permission or free access,
				// need authorization before the car can be selected.
				if (carId.startsWith("IMM_")
						|| ("RESETPROG".equals(carId)
						&& !AppUtils.hasResetProgPermission(mContext) && !AppUtils.isResetProgFree()))
				{
					// Online authorization requires both a network and a successful login. The
					// result goes to ShowHolder together with the clicked item.
					if (AppUtils.needOnlineAuth()) {
						if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.requireLogin(mContext, 1)) {
							progressDialog.dismiss();
							progressDialog.show();
							// This local serialNo, read from preferences, shadows the field of the
							// same name.
							String serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
							BindService bsService = new BindService(mContext);
							bsService.getAuthInfo(serialNo)
									.Y0(m90.a_2.c)
									.d0(z80.a_2.a())
									.W0(new ShowHolder(this, appListItemModel));
						} else {
							ToastUtils.showRes(mContext, R.string.common_network_unavailable);
						}
						return;
					}
					serialPageListener(appListItemModel);
			        return;
				}
			}
			onCarSelected(appListItemModel);
		} else {
			CarIcon iconRecord = null;
			// In factory mode on the service screen, parent must be a CarIconAdapter3. Unlike the
			// branch above, this cast is not guarded.
			if (AppUtils.isServiceScreen(mContext) && !searchMode && !isLocked) {
				iconRecord = (CarIcon) ((CarIconAdapter3) parent).getCarIcon(index);
	        } else {
	        	iconRecord = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(index);
	        }
			if (iconRecord.available) {
				// In factory mode only "demo" and "eobd2" open, matched without regard to case.
				// Other available packages get a restriction toast.
				if (iconRecord.renteBexId.equalsIgnoreCase("demo") ||iconRecord.renteBexId.equalsIgnoreCase("eobd2") ) {
					// Returns when the fragment is no longer attached to a manager.
					if (getFragmentManager() == null) return;

					Bundle args = new Bundle();
					args.putString("versionlist", iconRecord.versionList);
					args.putSerializable("carname", iconRecord);
					args.putString("carname_zh", iconRecord.getNameZh(mContext));
					args.putString("softpackageid", iconRecord.renteBexId);
					args.putString("areaId", iconRecord.areaId);

					Fragment tempFragment = new ArgumentFragment();
					tempFragment.setArguments(args);
					FragmentManager fm = getFragmentManager();
					androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
					ft.k(R.id.layout_fragment_contanier, tempFragment, null);
					ft.f();

					// After the fragment is replaced, the left menu is shown and the search box is
					// hidden.
					setLetfMenuVisibility(View.VISIBLE);
					searchEditText.setVisibility(View.GONE);

				} else {
					ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
				}
				
				
			} else {
				AppUtils.showSoftTip(getActivity(), iconRecord.getName(), null);
			}
			
		}
	}

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(View view) {
		// A null view returns at once, even though the tablet branch hides the keyboard through
		// the focused view instead.
		if (view == null) return;


		if (GDApplication.isTabletDevice() || GDApplication.forceHideInput) {
		    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getActivity().getCurrentFocus() != null) {
		    // Flag 2 is HIDE_NOT_ALWAYS. This branch does nothing when no view has focus.
		    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
		}
		} else {

	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm.isActive()) {
		// Flag 0 hides the keyboard without conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
		}
    }

	/**
	 * 本地软件数据
	 * 
	 * @return
	 */
	public final List<CarIcon> getHdList() {
		String[] hdName = getResources().getStringArray(
				R.array.throttle_hd_list);
		if(AppUtils.isDlDevice())
		{
			// Dl devices use their own name list in place of the default one.
			hdName = getResources().getStringArray(
					R.array.dl_hd_list);
		}
		
		List<CarIcon> carListHD = new ArrayList<CarIcon>();
		for (int i = 0; i < hdName.length; i++) {
			CarIcon carHD = new CarIcon();
			// An empty id marks these entries as local-only, and showItemMenu will not delete
			// them.
			carHD.renteBexId = "";
			carHD.name = hdName[i];
			carHD.nameZh = hdName[i];
			carHD.available = Boolean.TRUE;
			carListHD.add(carHD);
		}
		return carListHD;
	}

	
	
}
