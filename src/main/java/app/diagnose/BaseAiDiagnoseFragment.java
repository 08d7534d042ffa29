/*
 * Runs the automatic-diagnosis entry screen. It obtains a VIN from one of several sources:
 * auto-search, a preset serial, the report manager, the input dialog, a scanner or a plate lookup.
 * It then maps the VIN to a diagnostic software package, checks purchase and download state, and
 * routes to vehicle info, a diagnosis launch or a software selection screen. Working state lives
 * in public fields (vin, packageId, carBrand, diagnoseMode and several flags) and in shared
 * singletons such as DiagnoseFlowManager and DiagnoseConstants. The host activity is bound in
 * onAttach and registered as listener in onActivityCreated. A message Handler carries timeouts and
 * delayed steps, and subclasses supply the layout and outcome hooks.
 */
package app.diagnose;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.KeyboardUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.db.CarVersionDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.device2.AppConfig;
import app.device2.LoginHelper;
import account.NetState;
import aisearch.DiagSettings;
import app.meltetia.SoftIdFilter;
import aisearch.VersionQueryTask;
import app.meltetia.VinInfo;
import analytics.AnalyticsReporter;
import app.velrevo.ApiClient;
import autosearch.AutoSearchSoftInfo;
import autosearch.AutoSearchResult;
import app.bean.CarIcon;
import app.bean.CarVersion;
import com.renvenix.x431pro.utils.DataStreamCache;
import base.LogManager;
import callback.AutoSearchListener;
import callback.CarIconListener;
import command.CommandSender;
import callback.InputCallback;
import config.ConfigStore;
import autoconnect.AutoConnectManager;
import app.util2.CoreUtils;
import app.vincache.VinInfoDao;
import app.diag.HealthCheckManager;
import app.diag.DiagnoseFlowManager;
import app.diag.VersionCheckTask;
import app.dialog.LoadingDialog2;
import app.diagnose.ui.AitEquipmentFragment;
import app.dialog.MessageDialog;
import app.dialog.VinInputDialog;
import app.dialog.VinSelectDialog;
import util.ThreadPool;
import result.ActivityResultHandler;
import result.FragmentHost;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import netcallback.PlateQueryCallback;
import netreq.SmsNetRequest;
import netreq.SmsResultHandler;
import report.upload.VinByPlateTask;
import prefs.PreferenceStore;
import report.ReportInfo;
import request.RequestManager;
import app.elnorel.MogoDiagSession;
import report.ReportManager;
import app.rentebex.SoftDatabase;
import app.speech.SpeechManager;
import app.datarecord.PathContext;
import speech2.SpeechCmdController;
import diag.menu.DiagMenuDbDownloadTask;
import diag.menu.MenuDbHelper;
import diag.menu.MenuDbManager;
import diag.menu.DiagMenuItem;
import diag.menu.MenuLevelComparator;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import toast.ToastUtils;

/**
 * Abstract base for the automatic-diagnosis screens. The host activity drives it through the
 * listener callbacks: onAutoSearchStart arms a timeout, onAutoSearchVin and onAutoCodeResult
 * deliver results, and onReadVinResult and onDeviceConnected report VIN-read and connection
 * outcomes. Subclasses implement refreshLayout, updateTitleMenu, setProgressVisible,
 * updateVinState, onVinFailed and onDiagnoseReady, which this class calls at the end of each path.
 */
public abstract class BaseAiDiagnoseFragment extends BaseFragment implements
        CarIconListener,
        AutoSearchListener, ActivityResultHandler {
    public static final int defaultCode = 0;
    public StorageUtils fileHelper;
    public String packageAreaId;
    /**
     * Created on demand only inside the mode-60 login callback; the other paths query
     * SoftDatabase.getInstance directly.
     */
    public SoftDatabase softwareManager;
    /**
     * Set in onAttach from SoftIdFilter.hasHeavyDutyType.
     */
    public boolean exitConfirmed;
    public LoadingDialog2 loadingDialog;
    public VinInputDialog vinInputDialog;
    public String cylinders, camshaft, displacement;
    public MessageDialog dialog;
    /**
     * Filled by onAutoCodeResult; prepareDiagnose and buildAutoCodeBean read it to supply model
     * and year for the chosen package.
     */
    public AutoSearchResult autoSearchResult;
    /**
     * The host activity cast in onAttach; onActivityCreated, onAutoSearchVin and onDestroyView use
     * it without a null check except at teardown.
     */
    public CommandSender fragmentCallback = null;
    public FragmentHost parentCallback = null;
    /**
     * Working vehicle state shared by all paths; an empty string means "not known yet". packageId
     * may hold several ids separated by commas, which resolveSoftware turns into a selection
     * dialog.
     */
    public String vin = "", licensePlate = "", carBrand = "", extraInfo = "", carModel = "", carYear = "", packageId = "", engine = "";
    /**
     * vinLocked becomes true on the first positive onDeviceConnected or when a preset serial is
     * used, and further positive connection events are then ignored.
     */
    public boolean vinLocked = false, pendingFlag = false, autoSearchFlag = false, resumedFlag = false, vinSetFlag = false;
    /**
     * Default used until onAttach finds an "input_type" argument; passed back to the AI entry
     * screen whenever the flow returns there.
     */
    public String inputType = "8";
    /**
     * True between onPause and onResume; showVinInputDialog only shows its input while this is
     * false or in multi-window.
     */
    public boolean pausedFlag = false;
    /**
     * When windowFlag is set, resolveSoftware and showVehicleInfo go straight to
     * VehicleInfoFragment. vinCorrecting marks entry with a license plate in the bundle.
     */
    public boolean windowFlag = false, vinCorrecting = false;
    /**
     * Read from the arguments or the bundle in onAttach, and possibly replaced in
     * onActivityCreated; almost every branch in this class keys on it.
     */
    public int diagnoseMode = 0;
    public String serialNumber = "";
    public boolean dataCollecting = false;// 是否数据采集标记
    /**
     * exitRequested and exitMode are set by exitWithMode before onDiagnoseReady, so the subclass
     * can tell an exit apart from a finished lookup.
     */
    public boolean exitRequested = false;
    public String softName = "";
    /**
     * Derived once in onAttach from diagnoseMode and project flags; not recomputed if diagnoseMode
     * later changes in onActivityCreated.
     */
    public boolean offlineMode = false, autoDetectMode = false, hdMode = false, vehicleSelectMode = false, speechMode = false;
    /**
     * True only when the "is_mergin_autosearch_id" preference is empty, and always false in mode
     * 51.
     */
    public boolean mergeAutoSearch = true;
    public HashMap attributes = new HashMap<>();
    public int exitMode = 0;
    /**
     * Last seen orientation, so onConfigurationChanged only refreshes the layout when the
     * orientation really changes.
     */
    public int screen_switch;
	
    /**
     * Serialises timeouts and delayed steps. A no-argument Handler binds to the looper of the
     * thread that builds the fragment. Message 8448 is the auto-search timeout, 8449 a download
     * error, 8450 continues after a download step, and 8457 returns to the AI entry screen.
     */
    public Handler handler = new Handler() {
		
        @Override
        public final void handleMessage(Message msg) {
            // Messages can be delivered after the fragment is detached; getString and getActivity
            // would then fail, so they are dropped.
            if (!isAdded())
                return;
            switch (msg.what) {
                case 8448: // 求VIN超时处理
					// Only the marker string posted by onAutoSearchStart counts as a timeout.
					// Unless the remote fragment is current, the timeout is handled as an empty
					// result: onAutoSearchVin("", "") then opens VIN input or software selection,
					// depending on the mode.
					if ("AUTOSEARCH_TIME_OUT".equals(msg.obj.toString())) {
						CoreUtils.logInfo("haizhi", "----AutoSearch已超时------");
						// While the remote diagnosis fragment is current, the timeout is ignored
						// entirely.
						if(DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.remoteFragmentName)){
							return;
						}
   						if (MainActivity.isRemoteActive) {
   							DiagnoseFlowManager.getInstance().setDiagBusy();
   						}
   						onAutoSearchVin("","");
					}
                    break;
                case 8449: // 软件下载
                    // msg.obj must carry an Integer here. The value -200 shows the low-storage
                    // text, and any other value shows the download tip naming softName.
                    if (-200 == ((Integer) msg.obj).intValue())
                        showErrorDialog(BaseAiDiagnoseFragment.this, getString(R.string.txt_less_storage_space));
                    else
                        showErrorDialog(BaseAiDiagnoseFragment.this, getString(R.string.soft_download_tip, softName));
                    break;
                case 8450:
                	// On the isAdas1 build a license is fetched first. tmp[0] is logged as the
                	// maximum version and tmp[1] as the path. With no license info, the flow goes
                	// straight on to scheduleVinCheck.
                	if (GDApplication.isAdas1) {
						String[] tmp = SoftDatabase.getInstance(mContext).getLicenseInfo(serialNumber, packageId);
						if (tmp != null) {
							CoreUtils.logInfo("haizhi","开始下载LISENCE sn:" + serialNumber + " maxVer:" + tmp[0] + " path:" + tmp[1]);
							loadingDialog = new LoadingDialog2(mContext, false, mContext.getResources().getString(R.string.caricon_loading), false);
							loadingDialog.show();
							
							new ApiClient(mContext).downloadLicense(0, serialNumber,packageId, tmp[0], null, tmp[1], new LogUtils(BaseAiDiagnoseFragment.this));
						} else {
							scheduleVinCheck();
						}
					} else {
                		// In mode 60 three package ids end here instead of continuing. MULODO
                		// launches only when the session is type 11 and resetVersion is 1, and
                		// otherwise clears packageId and returns to the entry screen. EOBDEVI is
                		// launched, and AUTOSEARCH is cleared and returns.
                		if (diagnoseMode == 60) {
                    		if ("MULODO".equalsIgnoreCase(packageId)) {
								if (MogoDiagSession.getInstance(mContext).isDiagType11() && MogoDiagSession.resetVersion == 1) {
									launchMulodoDiagnose(BaseAiDiagnoseFragment.this);
									return;
								}
	    						packageId = "";
								AppUtils.backToAiEntry(getActivity(), inputType, diagnoseMode);
								return;
							} else if ("EOBDEVI".equalsIgnoreCase(packageId)) {
								AppUtils.launchSoftware(getActivity(), "EOBDEVI", "0");
								return;
							} else if("AUTOSEARCH".equalsIgnoreCase(packageId)) {
	    						packageId = "";
								AppUtils.backToAiEntry(getActivity(), inputType, diagnoseMode);
								return;
	    					}
                        }
            			// Every other case continues 500 ms later through prepareDiagnose.
            			scheduleVinCheck();
					}
            		break;
				case 8457:
					// Posted with a 500 ms delay from several start paths to leave this screen and
					// reopen the AI entry with the same input type and mode.
					AppUtils.backToAiEntry(getActivity(), inputType, diagnoseMode);
					break;
				default:
					break;
            }
        }
    };
    public VinSelectDialog vinSelectDialog = null;
	public boolean releaseWakeLock = false;

    @Override
    public void rightBottomClickEvent(int code, View view) {
  		super.rightBottomClickEvent(code, view);
  		switch (code) {
  			case 0:
  				showExitConfirm(R.string.dialog_diagnose_exit, 0);// 是否退出诊断软件
  				break;
  			case 1:
  				int mode = GDApplication.isLocalDiagProject || GDApplication.isOfflineProject ? 3 : (GDApplication.isLauncherProject ? 4 : 2);
  				showExitConfirm(R.string.change_to_local_diagnose, mode);// 切换到本地诊断
  				break;
  			default:
  				break;
  		}
  	}
    

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			fragmentCallback = (CommandSender) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
		}
		
		try {
			// Registering as the result handler is what routes scanner and selection results
			// (4865, 4866, 4867) into handleActivityResult.
			FragmentHost host = (FragmentHost) activity;
			parentCallback = host;
			if (host != null) {
				host.setActivityResultHandler(this);
			}
		} catch (Exception e) {
			CoreUtils.logErrorTag("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.getMessage());
		}
		
		if (getArguments() != null && getArguments().getString("input_type") != null) {
			inputType = getArguments().getString("input_type");
		}
		
		// The fragment arguments take precedence; the bundle from getBundle is only consulted when
		// the arguments lack "diagnose_mode".
		if (getArguments() != null&& getArguments().containsKey("diagnose_mode")) {
			diagnoseMode = getArguments().getInt("diagnose_mode");
		} else {
			Bundle bundle = getBundle();
			if (bundle != null && bundle.containsKey("diagnose_mode")) {
				diagnoseMode = bundle.getInt("diagnose_mode");
			}
		}
		// Offline when the mode is 42 or the app reports offline mode; later passed to auto-code
		// search and soft-id filtering.
		offlineMode = diagnoseMode == 42 || AppUtils.isOfflineMode(mContext);
		if(80 == diagnoseMode || 90 == diagnoseMode){
			vehicleSelectMode = true;
		}
		speechMode = diagnoseMode == 71;
		fileHelper = new StorageUtils(activity);
		
		// Auto-detect requires an AI diagnose mode plus supportAutoDetect, and is off for the two
		// flagged project types.
		autoDetectMode = (!GDApplication.isGoloProject() && !GDApplication.isProProject ? GDApplication.supportAutoDetect : false) &&
				 DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode);
		// HD mode requires an AI diagnose mode on a heavy-duty build or device, and is off on box
		// devices.
		hdMode = ((GDApplication.isHeavyDuty || AppUtils.isHdDevice(mContext)) && !AppUtils.isBoxDevice()) &&
				 DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode);
		mergeAutoSearch = TextUtils.isEmpty(NetworkUtils.getString(activity, "is_mergin_autosearch_id", ""));
		if (diagnoseMode == 51) {
			mergeAutoSearch = false;
		}
		exitConfirmed = SoftIdFilter.hasHeavyDutyType();
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Mode 41 sets the conflict flag instead of turning automatic diagnosis on.
		if (diagnoseMode == 41) {
			DiagnoseFlowManager.getInstance().conflictMode = true;
		} else {
			DiagnoseFlowManager.getInstance().setAutoDiagnose(true);
		}
		// From here on the host can call onAutoSearchStart and the other listener methods on this
		// fragment.
		fragmentCallback.registerListener(this);
		fragmentCallback.setAutoSearchListener(this);
		dataCollecting = DiagnoseFlowManager.getInstance().isDataCollecting;
		int titleId;
		// Title priority: an auto-detect product first, then the HD project, then an upgrade
		// launch, then mode 60 and the remaining project flags in the order written.
		if (AppUtils.isAutoDetectProduct(mContext) || GDApplication.isAutoDetectProject) {
			titleId = R.string.auto_detect;
		} else {
			if (GDApplication.isHdProject) {
				titleId = R.string.max_hd_vin;
			} else if(GDApplication.isFromUpgrade && !GDApplication.isAutoDetectProject){
				titleId = R.string.max_vin;
			} else {
				titleId = diagnoseMode == 60 ? R.string.verify_vehicle_vin_code :
						 GDApplication.isEuroDiag ? R.string.eurodiag_diagnose_inteligent_title : 
						 GDApplication.isMagnetiProject ? com.zenmeno.core.R.string.ai_diag : 
						 GDApplication.isEvinProject ? R.string.evin_home_page_vin_inspection : R.string.intelligent_identification_vehicles;
			}
		}
		setTitle(titleId);
		setBottomMenuVisibility(false);
		// Shared diagnosis data is reset before the plate is read, so the plate set just below
		// survives.
		DiagnoseFlowManager.getInstance().resetDiagData();
		Bundle data = getBundle();
		// A plate in the bundle marks VIN correction, and diagnoseMode is re-read from the same
		// bundle. Otherwise a pending plate is used once and cleared, so the next entry does not
		// reuse it.
		if (data != null && data.containsKey("license_plate")) {
			DiagnoseConstants.LICENSEPLATE = data.getString("license_plate");
			diagnoseMode = data.getInt("diagnose_mode");
			CoreUtils.logInfo("XEE", "VIN 纠错 车牌:" + DiagnoseConstants.LICENSEPLATE + " model:" + diagnoseMode);
			vinCorrecting = true;
		} else if (!StringUtils.isEmpty(DiagnoseFlowManager.getInstance().pendingLicensePlate)){
			DiagnoseConstants.LICENSEPLATE = DiagnoseFlowManager.getInstance().pendingLicensePlate;
			DiagnoseFlowManager.getInstance().pendingLicensePlate = "";
			CoreUtils.logInfo("XEE", "进入智能诊断 车牌是:" + DiagnoseConstants.LICENSEPLATE);
		}
		
		if (diagnoseMode == 51) {
			SpeechManager.getInstance().showTip(mContext, R.string.speech_start_ai_diagnose);
		}
		serialNumber = PreferenceStore.getInstance(mContext).getString("serialNo"); // sn设置
		// Mode 60 waits for the session login. The serial number is read again inside the
		// callback, and an empty serial turns any result into -5, which shows the no-connector
		// error.
		if (diagnoseMode == 60) {
			MogoDiagSession.getInstance(mContext).loginWithCallback(new InputCallback() {
				@Override
				public void onCallback(int result) {
					// 先刷新SN
					serialNumber = PreferenceStore.getInstance(mContext).getString("serialNo");
					CoreUtils.logInfo("haizhi", "----------车型软件刷新结束---BaseAi:" + result + " serialNumber:" + serialNumber);
					if (TextUtils.isEmpty(serialNumber)) {
						result = -5;
					}
					MogoDiagSession.getInstance(mContext).clearCallback();
					if (-5 == result) {
						showErrorDialog(BaseAiDiagnoseFragment.this, getString(R.string.txt_no_connector));
					} else if (0 == result) {
						if (softwareManager == null) {
							softwareManager = new SoftDatabase(mContext);
						}
						// A session of none of the listed types targets EOBDEVI. It is launched at
						// once when connected or purchased; otherwise the flow falls through to
						// checkSoftwareUpdate.
						if (!MogoDiagSession.getInstance(mContext).isDiagType11() && 
								!MogoDiagSession.getInstance(mContext).isDiagType14() &&
								!MogoDiagSession.getInstance(mContext).isDiagType2() && 
								!MogoDiagSession.getInstance(mContext).isAitMode() && 
								!MogoDiagSession.getInstance(mContext).isBasicDiag()) {
							packageId = "EOBDEVI";
							if(AppUtils.isConnected(getActivity(), false) || softwareManager.getCarIcon("EOBDEVI").isPurchased) {
    							AppUtils.launchSoftware(getActivity(), "EOBDEVI", "0");
    							return;
	    	        		}
						} else if (!MogoDiagSession.getInstance(mContext).isDiagType11() || MogoDiagSession.resetVersion != 1) {
							if (softwareManager.getCarIcon("AUTOSEARCH").isPurchased) {
								handler.sendEmptyMessageDelayed(8457, 500L);
								return;
							}
							packageId = "AUTOSEARCH";
						} else {
							//启动mulodo
							packageId = "MULODO";
							FragmentActivity act = getActivity();
							String sn = AppUtils.getSerialNo(act);//连接设备SN
		            		// The MULODO path is built as <soft path for the device
		            		// serial>/RESET/, and the package is checked under it.
		            		String tmp = StorageUtils.getSoftPath(act, sn) + File.separator + "RESET" + File.separator;
		            		if(AppUtils.hasNewVersion(act, sn, "MULODO", tmp + "MULODO", false)) {
		            			ResultCallback callback = new ResultCallback() {
		           					@Override
		           					public void onResult(int responseCode, Object result) {
		           						if (responseCode == 0) {
		           							CoreUtils.logInfo("haizhi", "需要下载最新的:MULODO");
		               	    				checkSoftwareUpdate();
		           						}else{
		           							launchMulodoDiagnose(BaseAiDiagnoseFragment.this);
		           						}
		           					}
		           				};
		           				// 检测后台是否有新版本
		        				Handler mainThreadHadnler = new Handler();
		        				// The version query runs on its own thread and receives a Handler
		        				// created on the current thread together with the callback, then
		        				// returns early so checkSoftwareUpdate below is not reached.
		        				Thread queryNewVersionRunnable = new Thread(new VersionQueryTask(mContext, BaseAiDiagnoseFragment.this.serialNumber, mainThreadHadnler,callback));
		        				queryNewVersionRunnable.start();
		        				return;
			            	}
			            	// With no newer version, a purchased MULODO launches directly;
			            	// otherwise the flow ends in checkSoftwareUpdate.
			            	if(softwareManager.getCarIcon("MULODO").isPurchased) {
			            		launchMulodoDiagnose(BaseAiDiagnoseFragment.this);
			            		return;
							}
						}
						checkSoftwareUpdate();
					}
				}
			});
		} else if (diagnoseMode == 70) {
			((BaseActivity) getActivity()).initBatchMode();
			packageId = ReportManager.getInstance().softId;
			String vinValue = ReportManager.getInstance().vin;
			if (!TextUtils.isEmpty(vinValue) && StringUtils.isValidVin(vinValue)) {
			    vin = ReportManager.getInstance().vin;
				DiagnoseConstants.VIN_CODE = vin;
				updateVinState(true);
			}
			// With no package, a known VIN starts a VIN search and an unknown one returns to the
			// entry screen. With a package, the auto-search result path runs directly.
			if(StringUtils.isEmpty(packageId)){
				if(!TextUtils.isEmpty(vin)) {
					AppUtils.searchByVin(getActivity(), vin, diagnoseMode);
				} else {
					handler.sendEmptyMessageDelayed(8457, 500L);
				}
			}else{
				onAutoSearchVin(vin, packageId);
			}

		} else {
			// A preset VIN is taken from the auto-connect pending serial when that serial is
			// non-empty and differs from the fixed all-zero string. It locks the VIN and runs the
			// result path with the current packageId.
			String packageSn = AutoConnectManager.ManagerHolder.instance.pendingSerialNo;
			if (AppUtils.hasPresetVin() && (!TextUtils.isEmpty(packageSn) && !"00000000000000000".equals(packageSn))) {
    			vin = packageSn;
    			vinLocked = true;
				updateTitleMenu(true);
				updateVinState(true);
				onAutoSearchVin(vin, packageId);
    		} else {
				// Modes 50 and 41 keep their title menu; other modes get a home button before
				// returning to the entry screen.
				if (diagnoseMode != 50 && diagnoseMode != 41) {
					resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
				}
				handler.sendEmptyMessageDelayed(8457, 500L);
    		}
		}
		
		// AI modes on box devices, or with local diagnosis supported, get close and local-diagnose
		// buttons at the bottom right.
		if (DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode) && (AppUtils.isBoxDevice() || GDApplication.supportLocalDiagnose)) {
			resetBottomRightMenu(new int[] {R.string.message_closed, com.zenmeno.core.R.string.personal_infomation_local_diagnose});
		}
		CoreUtils.logErrorTag("haizhi", "--进入智能诊断 传递的类型是---" + diagnoseMode + "  是否数据采集:" + dataCollecting);

		if (GDApplication.isRegulatorProject()) {
			// Regulator builds show the title's right image only when the report manager enables
			// it, and forward clicks to the report manager.
			if (ReportManager.getInstance().rightButtonEnabled) {
				View viewRight = getActivity().findViewById(R.id.title_right_image);
				viewRight.setVisibility(View.VISIBLE);
				viewRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReportManager.getInstance().onTitleRightClick(mContext);
					}
				});
			}
		}
	}
	
    /**
     * Turns packageId into the next action. The auto-diagnose flag is cleared before the isAdded
     * check, so it is cleared even when detached. An empty packageId goes to scheduleVinCheck,
     * where prepareDiagnose picks software selection or onVinFailed.
     */
    public final void resolveSoftware() {
    	DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
        if (!isAdded())
            return;
        // In window mode the package lookup is skipped and VehicleInfoFragment opens directly.
        if (windowFlag) {
            setProgressVisible(true);
            
            DiagnoseFlowManager.getInstance().currentFragment = VehicleInfoFragment.class.getName();
            deleteAndAddFragment(VehicleInfoFragment.class.getName(), null);
        } else {
            if (StringUtils.isEmpty(packageId)) {
            	setProgressVisible(false);
                scheduleVinCheck();
	    	} else {
	    		setProgressVisible(true);
				if (DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode)) {
					// In AI modes the stored car info for this serial, package and VIN may replace
					// packageId (carInfo[0]) and supply extra info (carInfo[1]); for ECUAID that
					// extra info becomes the brand.
					String[] carInfo = fileHelper.parseCarInfo(serialNumber, packageId, vin);
					packageId = carInfo[0];
					if (!TextUtils.isEmpty(carInfo[1])){
						extraInfo = carInfo[1];
						if("ECUAID".equalsIgnoreCase(packageId)) {
    						carBrand = extraInfo;
    					}
					}
				}
				// Several ids mean the VIN matched several packages. For example "a1,ECUAID" gives
				// two entries, "A1" from the database and a synthetic purchased ECUAID entry
				// labelled with the "other" string, shown in a non-cancelable selection dialog.
				if (!StringUtils.isEmpty(packageId) && packageId.contains(",")) {
					String[] carlist = packageId.split(","); 
					final CarSearchItemClickListener itemListener = new CarSearchItemClickListener(BaseAiDiagnoseFragment.this);
					if (carlist != null) {
						ArrayList<CarIcon> listDatas = new ArrayList<CarIcon>();
						for (String item : carlist) {
							if (!StringUtils.isEmpty(item)) {
								item = item.toUpperCase();
								CarIcon carIcon = null;
								if(DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode) && item.equalsIgnoreCase("ECUAID")) {
									carIcon = new CarIcon();
									carIcon.name = mContext.getResources().getString(R.string.other_name);
									carIcon.localName=  mContext.getResources().getString(R.string.other_name);
									carIcon.renteBexId = item;
									carIcon.isPurchased = Boolean.TRUE;
								} else{
									carIcon = SoftDatabase.getInstance(mContext).getCarIcon(item);
								}
								listDatas.add(carIcon);
							}
						}
					    // Any earlier selection dialog is dismissed first, so only one is on
					    // screen at a time.
					    if (vinSelectDialog != null) {
                            vinSelectDialog.dismiss();
					    }
						vinSelectDialog = new VinSelectDialog(mContext,listDatas, vin,itemListener);
						
                        vinSelectDialog.setCancelable(false);
                        vinSelectDialog.show();
                    }
    			} else {
    				final CarIcon carIcon = SoftDatabase.getInstance(mContext).getCarIcon(packageId);
    				// The brand is filled from the icon only when none is known yet; ECUAID keeps
    				// the brand taken from the car info.
    				if (StringUtils.isEmpty(carBrand) && !"ECUAID".equalsIgnoreCase(packageId)) {
    					carBrand = carIcon.getCarName(mContext);
    				}
    				packageAreaId = carIcon.areaId;
                    // A purchased package, or any package in mode 93, continues with the VIN; an
                    // unpurchased one goes to the update and download check.
                    if (carIcon.isPurchased || diagnoseMode == 93) {// 购买
                        continueWithVin();
                    } else {// 未购买
                        checkSoftwareUpdate();
                    }
				}
			}
		}
    }
    
    /**
     * 选择好车型数据流后处理
     */
    public final void openDiagnoseMode(int intentCode) {
        // The result of AppUtils.openDiagnose decides what follows. With 1 the subclass is told
        // diagnosis is ready. With 2 a purchase-required dialog appears whose confirm opens
        // CarIconActivity for the package's area. Any other result does nothing here.
        DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
    	switch (AppUtils.openDiagnose(getActivity(), "", packageId, intentCode)) {
    	case 1:
    		onDiagnoseReady(false);
    		break;
    	case 2:// 提示无权限
    		// The area id is normally set in resolveSoftware; here it is looked up when that step
    		// was skipped.
    		if (TextUtils.isEmpty(packageAreaId)) {
                packageAreaId = SoftDatabase.getInstance(mContext).getCarIcon(packageId).areaId;
            }
	        CoreUtils.logInfo("haizhi", "未购买:" + packageAreaId);
	        // The shared dialog field holds at most one dialog, so the previous one is dismissed
	        // before being replaced.
	        if (dialog != null) {
                dialog.dismiss();
	            dialog = null;
	        }
        	dialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), getString(R.string.did_not_purchase_this_car_software), false);
	        dialog.setPositiveButton(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming removes any pending auto-search timeout and clears the selected
                    // mode and version bundle before leaving, so the timeout cannot fire on the
                    // next screen.
                    handler.removeMessages(8448);
                    DiagnoseFlowManager.getInstance().clearDiagMode();
                    DiagnoseFlowManager.getInstance().selectVersionBundle = null;
                    DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
                    AppUtils.launchActivity(getActivity(), CarIconActivity.class,
							new Intent().putExtra("package_area_id", packageAreaId));
                }
            });
	        dialog.setCancelable(false);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
	        break;
    	default:
    		break;
        }
    }
    

	/**
     * 检测软件是否有更新
     */
    public final void checkSoftwareUpdate() {
    	// Three outcomes. With wifi-only downloads and a network type other than 1, a dialog asks
    	// before downloading. With chain download a notice is shown. Otherwise the download starts
    	// at once or the flow continues without it.
    	softName = SoftDatabase.getInstance(mContext).getSoftName(mContext,packageId);
        MessageDialog updataDialog;
        
        // 前提条件：设置了仅wifi环境下下载升级
        if (AppUtils.isWifiOnlyDownload(mContext) && NetworkUtils.getNetworkType(mContext) != 1) {
        	updataDialog = new MessageDialog(mContext) {
				@Override
				public final void onPositiveClick(View v) {
					// The network is checked again at click time, because it may have changed
					// while the dialog was open; a toast then keeps the dialog's flow from
					// starting.
					if (AppUtils.isWifiOnlyDownload(context) && NetworkUtils.getNetworkType(context) != 1) {
					    ToastUtils.showShort(context, R.string.upgrade_software_need_wifi_tips);
					    return; 
					}
					super.onPositiveClick(v);
					softName = SoftDatabase.getInstance(context).getSoftName(context,packageId);
					// A package already downloading is not started again. needNewDownload is
					// cleared, AI modes continue with the VIN check, and other modes show the
					// existing loading dialog.
					if(StringUtils.normalize(packageId).equals(DiagnoseFlowManager.getInstance().downloadingPackageId)){
						CoreUtils.logInfo("XEE", "AI正在下载:" + packageId+ "不再新开下载线程");
						DiagnoseFlowManager.getInstance().needNewDownload = false;
						if(DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode)){
							scheduleVinCheck();
                        } else {
							DiagnoseFlowManager.getInstance().showLoadingDialog(new RegisterUtils(BaseAiDiagnoseFragment.this), false);
						}
						return;
					}
					if (NetworkUtils.isNetworkAvailable(context) && LoginHelper.isLoggedIn(context)) {
						// A package waiting in the download queue shows a tip, cancels the timeout
						// and reports ready. Otherwise startDiagSn begins the download, with the
						// last flag set for AI modes or mode 40.
						if (DiagnoseFlowManager.getInstance().isInDownloadQueue(StringUtils.normalize(packageId))) {
							AppUtils.showTipDialog(getActivity(), packageId,null);
							handler.removeMessages(8448);
							onDiagnoseReady(false);
						} else
							DiagnoseFlowManager.getInstance().startDiagSn(context,StringUtils.normalize(packageId), new RegisterUtils(BaseAiDiagnoseFragment.this), DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode) || diagnoseMode == 40);
					} else
						scheduleVinCheck();
				}
				
				@Override
				public final void onNegativeClick(View listener) {
					super.onNegativeClick(listener);
					// Declining the update continues the flow with the current package.
					scheduleVinCheck();// 拒绝更新
				}
        	};
        	updataDialog.setTitle(R.string.remind_update_title);
        	updataDialog.setMessage(mContext.getString(R.string.soft_not_download_tip, softName));
        	updataDialog.setNegativeButton(R.string.remind_update_button_later, true, null);
        	updataDialog.setPositiveButton(R.string.remind_update_button_now, true, null);
            updataDialog.setButtonOrientation(2);
            updataDialog.setCancelable(false);
        }else if(AppUtils.isChainDownload(mContext)){//支持链条下载条件
        	updataDialog = new MessageDialog(mContext);
			updataDialog.setTitle(R.string.common_title_tips);
			updataDialog.setMessageRes(R.string.soft_not_download_chain);
        	// The chain-download notice has only a confirm button with no listener, so nothing
        	// further is started from this method in that case.
        	updataDialog.setNegativeButton(com.renvenix.location.R.string.confirm, true, null);
        }else{
        	if(StringUtils.normalize(packageId).equals(DiagnoseFlowManager.getInstance().downloadingPackageId)){
				CoreUtils.logInfo("XEE", "AI正在下载:" + packageId+ "不再新开下载线程");
				DiagnoseFlowManager.getInstance().needNewDownload = false;
				if(DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode)){
					scheduleVinCheck();
				} else {
					// In this branch the loading dialog's second argument is true only in mode 91.
					DiagnoseFlowManager.getInstance().showLoadingDialog(new RegisterUtils(BaseAiDiagnoseFragment.this), diagnoseMode == 91);
				}
				return;
			}
			if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
				if (DiagnoseFlowManager.getInstance().isInDownloadQueue(StringUtils.normalize(packageId))) {
					AppUtils.showTipDialog(getActivity(), packageId,null);
					handler.removeMessages(8448);
					onDiagnoseReady(false);
				} else
					DiagnoseFlowManager.getInstance().startDiagSn(mContext,StringUtils.normalize(packageId), new RegisterUtils(BaseAiDiagnoseFragment.this), DiagnoseFlowManager.isAiDiagnoseMode(diagnoseMode)|| diagnoseMode == 40 || diagnoseMode == 91);
			} else
				scheduleVinCheck();
			// This branch never assigns updataDialog, so it returns before the show call.
			return;
		}
        updataDialog.show();
    }
   
    /**
     * 连接成功后进入诊断流程VIN码求取成功走这
     * @param mode true 时立即回调诊断就绪
     */
    public final void prepareDiagnose(boolean mode) {
        // Central router once VIN and package are settled, normally reached 500 ms after
        // scheduleVinCheck. In mode 91, a call with mode true is ignored.
        if (!isAdded())
          return;
        if (diagnoseMode == 91 && mode) {
        	return;
        }
        
        if (null != dialog) {
        	dialog.dismiss();
        }
        // If either value is missing: HD_AUTOSEARCH without a VIN opens diagnosis with code 0. A
        // VIN without a package goes to software selection during data collection or in modes 50,
        // 60, 70 or HD mode. Every other case reports VIN failure.
        if (StringUtils.isEmpty(packageId) || StringUtils.isEmpty(vin)) {
			if(StringUtils.isEmpty(vin) && "HD_AUTOSEARCH".equalsIgnoreCase(packageId)){
				openDiagnoseMode(0);
			}else if(!StringUtils.isEmpty(vin) &&(DiagnoseFlowManager.getInstance().isDataCollecting || diagnoseMode == 50 || diagnoseMode == 60 || diagnoseMode == 70 || hdMode)){
            	startSelectSoftware();
            } else {
                // 错误提示，并重新输入VIN码
                onVinFailed();
            }
        } else {
            // Both values are present from here on, and the vehicle is reported to analytics
            // first.
            AnalyticsReporter.reportVehicle(mContext, vin, carBrand, carModel, carYear, packageId);
            if (!dataCollecting) {
            	// Outside data collection, the first auto-search entry whose soft id matches
            	// packageId (ignoring case) fills any missing model or year. The VIN record is
            	// saved only when one of them was filled.
            	if (autoSearchResult != null && autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {
            		for (AutoSearchSoftInfo titleSoftInfo : autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                        if (titleSoftInfo.getSoftID().equalsIgnoreCase(packageId)) {
                        	boolean needSave = false;
                        	// 力洋没有返回车型 但是Autosearch返回了，更新一下VIN数据库
                        	if (StringUtils.isEmpty(carModel)) {
                        		needSave = true;
                        		carModel = titleSoftInfo.getModel();
                    		}
                    		if (StringUtils.isEmpty(carYear)) {
                        		needSave = true;
                        		carYear = titleSoftInfo.getYear();
                    		}
                    		if (needSave && !StringUtils.isEmpty(vin)) {
                    			CoreUtils.logInfo("XEE", "力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：" + vin + " m_PackageID:" + packageId + " " + licensePlate + " m_Brand:" + carBrand + " " + carModel + " " +carYear);
        						saveVinRecord();
                			}
                            break;
                        }
                    }
            	} 
            }
            
    		// Used only by the session type 14 branch below.
    		int intentCode = 47;
			// Mode 13 sends an SMS request for this VIN and package and reports ready when the
			// request is done.
			if (diagnoseMode == 13) {
				SmsNetRequest smsNetRequest = SmsNetRequest.getInstance(mContext);
				FragmentActivity activity = getActivity();
				String softId = packageId;
				SmsNetRequest.DoneCallback doneCallback = new SmsNetRequest.DoneCallback() {
					@Override
					public final void onDone() {
						onDiagnoseReady(false);
					}
				};
				smsNetRequest.request(vin, softId, new SmsResultHandler(smsNetRequest, activity, softId, doneCallback));
				return;
			}

			if (GDApplication.isDirectDiagnose) {
				openDiagnoseMode(1);
				return;
			}
			if (diagnoseMode == 51) {
				//进入语音诊断启动自动诊断指令
				SpeechManager.getInstance().showTip(mContext, R.string.speech_start_ai_diag);
				startSpeechDiagnose();
				return;
			}
			// Dispatch by mode. Mode 9, 41 or 10, or offline AI, skips this block, and so do modes
			// 50 and 60. Mode 70 or package HD_AUTOSEARCH opens diagnosis with code 1. Every other
			// mode shows vehicle info; for example mode 0 with package "A1" ends in
			// showVehicleInfo.
			if (diagnoseMode != 9 && diagnoseMode != 41 && diagnoseMode != 10 && !AppUtils.isOfflineAi(mContext)) {
				if (diagnoseMode != 50 && diagnoseMode != 60) {
					if (diagnoseMode != 70 && !"HD_AUTOSEARCH".equalsIgnoreCase(packageId)) {
						showVehicleInfo();
						return;
					}
					openDiagnoseMode(1);
					return;
				}
			}
			// Mode 10 initializes the request, HTTP, cache, log and config subsystems and computes
			// the diagnostic library path. An offline library opens with code 10, anything else
			// with code 1.
			if (diagnoseMode == 10) {
				Context context = mContext;
				RequestManager.init(context);
				ContextInitializer.init(context);
				HttpClient2.init(context);
				DataStreamCache.getInstance();
				LogManager.getInstance();
				ConfigStore.load(context);
				PreferenceStore.getInstance(context).putBoolean("isRelease", true);
				String softId = packageId;
				DiagnoseConstants.DIAGNOSE_LIB_PATH = new StorageUtils(context).getDiagLibPath(context, PreferenceStore.getInstance(context).getString("serialNo"), softId,
						AppUtils.getSoftVersion(context, softId));
				openDiagnoseMode(StorageUtils.isOfflineLib(DiagnoseConstants.DIAGNOSE_LIB_PATH) ? 10 : 1);
				return;
			}
			SpeechManager.getInstance().speak(mContext.getString(R.string.speech_start_ai_diag));
			// A caller passing true only wants the ready callback and no launch.
			if (mode) {
				onDiagnoseReady(false);
				return;
			}
			DiagnoseFlowManager.getInstance().currentFragment = VehicleInfoFragment.class.getName();
			// Outside modes 50 and 60, or with direct diagnosis on, mode 41 opens with code 1 and
			// other modes reach the final openDiagnoseMode(9). Mode 50 opens VehicleInfoFragment
			// with a short bundle. Mode 60 dispatches on the session type, and a non-manual
			// session that matches no type returns without launching.
			if ((diagnoseMode != 60 && diagnoseMode != 50) || DiagnoseFlowManager.getInstance().directDiagnose) {
				if (diagnoseMode == 41) {
					openDiagnoseMode(1);
					return;
				}
			} else {
				if (diagnoseMode != 60) {
					Bundle bundle = new Bundle();
					bundle.putString("vin", vin);
					bundle.putString("plate", licensePlate);
					bundle.putString("autoCode", packageId);
					bundle.putInt("diagnose_mode", diagnoseMode);
					deleteAndAddFragment(VehicleInfoFragment.class.getName(), bundle);
					return;
				}
				// Session type 14 opens with code 47, a basic session opens with 9 when automatic
				// and 1 when manual, and AIT mode first shows AitEquipmentFragment and then opens
				// with code 5.
				if (MogoDiagSession.getInstance(mContext).isDiagType14()) {
					CoreUtils.logInfo("haizhi", "MR 启动EVINDiag ");
					openDiagnoseMode(intentCode);
					return;
				}
				if (MogoDiagSession.getInstance(mContext).isBasicDiag()) {
					CoreUtils.logInfo("haizhi", "MR 启动智能诊断 ");
					openDiagnoseMode(!MogoDiagSession.getInstance(mContext).manualMode ? 9 : 1);
					return;
				}
				if (MogoDiagSession.getInstance(mContext).isAitMode()) {
					CoreUtils.logInfo("haizhi", "MR 启动AITDiag ");
					deleteAndAddFragment(AitEquipmentFragment.class.getName(), this.bundle);
					openDiagnoseMode(5);
					return;
				}
				if (!MogoDiagSession.getInstance(mContext).manualMode) {
					return;
				}
				CoreUtils.logInfo("haizhi", "MR 默认手动模式启动 ");
			}
			openDiagnoseMode(9);
		}
    }

	/**
	 * Builds the vehicle bundle, resets the report state, then picks one of five endings: health
	 * check (mode 30), repair mode on one product, vehicle select, mode 91, or VehicleInfoFragment
	 * with the bundle.
	 */
	private void showVehicleInfo() {
		// ECUAID with no brand is labelled "ECUAID", which later yields an empty car series.
		if ("ECUAID".equalsIgnoreCase(packageId) && StringUtils.isEmpty(carBrand)) {
			carBrand = "ECUAID";
		}
		Bundle bundle = new Bundle();
		bundle.putString("vin", vin);
		bundle.putString("plate", licensePlate);
		bundle.putString("carBrand", carBrand);
		bundle.putString("market_car_model", carModel);
		bundle.putString("year", carYear);
		bundle.putString("engine", engine);
		bundle.putString("displacement", displacement);
		bundle.putString("cylinders", cylinders);
		bundle.putString("camshaft", camshaft);
		bundle.putString("autoCode", packageId);
		bundle.putInt("diagnose_mode", diagnoseMode);
		// In window mode the package id goes into the shared selectVersionBundle and the fragment
		// opens without the bundle built above.
		if (windowFlag) {
			DiagnoseFlowManager.getInstance().currentFragment = VehicleInfoFragment.class.getName();
			DiagnoseFlowManager.getInstance().selectVersionBundle.putString("autoCode", packageId);
			deleteAndAddFragment(VehicleInfoFragment.class.getName(), null);
			return;
		}
		DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
		String softId = packageId;
		String brand = carBrand;
		DiagnoseProcessInfoUtil.getInstance().clearAllSystemData();
		DiagSettings.getInstance(flowManager.context).setRecordEnabled(false);
		if (flowManager.reportInfo == null) {
			flowManager.reportInfo = new ReportInfo();
		}
		// The report is reset to type "CCC" for this package, with recording and reporting turned
		// off.
		flowManager.reportInfo.setReport_type("CCC");
		flowManager.reportInfo.setPackageId(softId);
		// The series is the known brand, else the brand AppUtils derives from the package, else
		// the package id itself. For example, carBrand "" with a derived brand "X" gives "X", and
		// both empty with package "A1" gives "A1".
		if (!StringUtils.isEmpty(brand) || !TextUtils.isEmpty(brand = AppUtils.getCarBrand(flowManager.context, softId))) {
			softId = brand;
		}
		String series = "ECUAID".equals(softId) ? "" : softId;
		flowManager.reportInfo.setCar_series(series);
		flowManager.setReportEnabled(false);
		flowManager.saveReportInfo();
		if (30 == diagnoseMode) {
			// Mode 30 runs a version check on a new thread. Result 0 goes to the update check, any
			// other result hands the AI result to the health check manager, and its jump callback
			// opens diagnosis with code 1.
			HealthCheckManager.obtainInstance(mContext).actionCallback = new HealthCheckManager.ActionCallback() {
				@Override
				public final void onJump() {
					openDiagnoseMode(1);
				}
			};
			HealthCheckManager.instance.vin = vin;
			HealthCheckManager cloudDiagManager = HealthCheckManager.instance;
			ResultCallback checkCallback = new ResultCallback() {
				@Override
				public final void onResult(int responseCode, Object result) {
					if (responseCode == 0) {
						checkSoftwareUpdate();
					} else {
						HealthCheckManager.instance.dealAIResultForNewUI(getActivity(), packageId, vin);
					}
				}
			};
			new Thread(new VersionCheckTask(cloudDiagManager, packageId, mContext, checkCallback)).start();
			return;
		}
		int repairMode = DiagnoseFlowManager.getInstance().repairMode;
		// On this product with a repair mode set, repair_type is stored and diagnosis opens with
		// code 9. repairMode 2 stores 1; 1, 3 or any other non-zero value stores 0.
		if ("X431_DieselHandheldPro2_APP".equals(AppUtils.getProductType()) && repairMode != 0) {
			int repairType = repairMode == 1 || repairMode != 2 ? 0 : 1;
			PreferenceStore.getInstance(mContext).putInt("repair_type", repairType);
			openDiagnoseMode(9);
			return;
		}
		// Vehicle-select mode opens select-car diagnosis (code 47) only for supported vehicles;
		// otherwise it shows the not-supported dialog.
		if (vehicleSelectMode) {
			CarIcon carIcon = SoftDatabase.getInstance(mContext).getCarIcon(packageId);
			if (AppUtils.isVehicleSupported(mContext, carIcon)) {
				DiagnoseFlowManager.getInstance().setSelectCarMode(true);
				openDiagnoseMode(47);
				return;
			}
			showNotSupportDialog();
			return;
		}
		if (diagnoseMode == 91) {
			// Mode 91 opens diagnosis only when hasNewVersion returns true for this serial and
			// package. Code 175 is used when the package config has a VER entry, otherwise code
			// 47; when hasNewVersion returns false nothing is opened.
			if (AppUtils.hasNewVersion(getActivity(),
					PreferenceStore.getInstance(mContext).getString("serialNo"), packageId, "", true)) {
				AppConfig.diagStartTime = System.currentTimeMillis();
				int intentCode = 47;
				if (new StorageUtils(mContext).hasConfig(PreferenceStore.getInstance(mContext).getString("serialNo"), packageId, "Funcfg.so", "VER")) {
					intentCode = 175;
				}
				AppUtils.openDiagnose(getActivity(), "", packageId, intentCode);
			}
			return;
		}
		deleteAndAddFragment(VehicleInfoFragment.class.getName(), bundle);
	}

	// 语音诊断：下载语音菜单数据库并按语音指令生成自动诊断数据
	private void startSpeechDiagnose() {
		if (MenuDbManager.instance == null) {
			MenuDbManager.instance = new MenuDbManager();
		}
		MenuDbManager dbManager = MenuDbManager.instance;
		Context context = mContext;
		String softId = packageId;
		String serialNo = serialNumber;
		ResultCallback callback = new ResultCallback() {
			@Override
			public final void onResult(int responseCode, Object result) {
				if (responseCode == 0) {
					buildSpeechDiagnoseData((String[]) result);
				}
				openDiagnoseMode(0);
			}
		};
		String renteBexId = StringUtils.normalize(softId);
		SoftDatabase softDatabase = SoftDatabase.getInstance(context);
		String language;
		// The query locks the shared SoftDatabase instance so it does not interleave with other
		// code locking the same object.
		synchronized (softDatabase) {
			QueryBuilder<CarVersion> builder = softDatabase.carVersionDao.queryBuilder();
			language = AppUtils.getLanguage();
			String languageLike = "%" + language + "%";
			// For languages other than CN and EN there must be an existing version row for this
			// serial and package that lists the language; otherwise EN is used. For example,
			// package "X1" with language "DE" and no such row gives the file "X1_EN.db".
			if (!language.equals("CN") && !language.equals("EN")) {
				builder.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
						CarVersionDao.Properties.RenteBexId.eq(renteBexId),
						CarVersionDao.Properties.IsExist.eq(Boolean.TRUE),
						CarVersionDao.Properties.Languagelist.like(languageLike));
				List<CarVersion> versions = builder.list();
				if (versions == null || versions.isEmpty()) {
					language = "EN";
				}
			}
			CoreUtils.logDebug("haizhi",
					"\u83b7\u53d6\u542f\u52a8\u7684\u8bca\u65ad\u8f6f\u4ef6\u8bed\u8a00softPackageId=" + renteBexId
					+ " matchLanguage\uff1a" + language);
		}
		String[] versionInfo = SoftDatabase.getInstance(context).getVersionInfo(serialNo, renteBexId);
		String rootPath = StorageUtils.getRootPath();
		String separator = File.separator;
		// Directory layout: <root>/speechMenuDb/<language dir>/<package id>/, created if missing
		// so the download task can write into it.
		String dbDir = (!rootPath.endsWith(separator) ? rootPath + separator : rootPath) + "speechMenuDb" + separator
				+ AppUtils.getLangDir(context) + separator + renteBexId + separator;
		File file = new File(dbDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String dbName = renteBexId + "_" + language + ".db";
		CoreUtils.logInfo("dahuang", "\u4e0b\u8f7dDB\u6587\u4ef6\u53c2\u6570packageID:" + renteBexId + " version:"
				+ versionInfo[0] + " langList:" + versionInfo[1] + " lang:" + language);
		CoreUtils.logInfo("dahuang", "\u4e0b\u8f7dDB\u6587\u4ef6dbPath:" + dbDir + " fileName:" + dbName);
		// With a connection the file is downloaded on the "speechMenuDb" pool; offline, only a
		// local file already in that directory can be used.
		if (NetState.isConnected(context)) {
			ThreadPool.get("speechMenuDb").execute(new DiagMenuDbDownloadTask(dbManager, context, serialNo, renteBexId, versionInfo, dbDir, dbName, callback, dbDir));
		} else {
			dbManager.resolveDbFile(context, dbDir, dbName, callback);
		}
	}

	/**
	 * Builds the automatic-diagnosis steps from the speech command held by SpeechCmdController.
	 * dbInfo[0] is the directory and dbInfo[1] the file name. The menu chain is filled from the
	 * matching rows plus their parents, sorted by level, and only used when it reaches a root
	 * item.
	 */
	private void buildSpeechDiagnoseData(String[] dbInfo) {
		SpeechCmdController controller = SpeechCmdController.getInstance();
		Context context = mContext;
		if (MenuDbManager.instance == null) {
			MenuDbManager.instance = new MenuDbManager();
		}
		MenuDbManager manager = MenuDbManager.instance;
		String dbPath = dbInfo[0];
		String dbName = dbInfo[1];
		String command = controller.cmdText;
		String commonName = controller.cmdTag;
		String specialCmd = controller.cmdKey;
		manager.dbHelper = new MenuDbHelper(new PathContext(context, dbPath), dbName);
		CoreUtils.logInfo("dahuang", "---------\u8bca\u65adDB\u6587\u4ef6\u8def\u5f84\uff1a" + dbPath + dbName);
		CoreUtils.logInfo("dahuang", "------------start-------------------\u6307\u4ee4\uff1a" + command
				+ " \u901a\u7528\u540d\u79f0\uff1a" + commonName + " special_cmd:" + specialCmd);
		// The chain is shared on the manager instance, so it is cleared before every new command.
		manager.menuChain.clear();
		// The labelled block lets a failed lookup leave early while still reaching the controller
		// reset at the end.
		match: {
			// Only a common name is given: its item starts the chain, and its parents are added
			// unless it is already at level 1.
			if (com.renvenix.x431pro.utils.StringUtils.isBlank(command) && !com.renvenix.x431pro.utils.StringUtils.isBlank(commonName)) {
				CoreUtils.logErrorTag("dahuang", "\u53ea\u5339\u914d\u901a\u7528\u540d\u79f0\uff1a" + commonName);
				DiagMenuItem item = manager.queryMenuItem("COMMON_TEXT", commonName);
				if (item == null) {
					CoreUtils.logErrorTag("dahuang", "--\u53ea\u6709\u901a\u7528\u540d\u79f0 \u67e5\u627e\u901a\u7528\u540d\u79f0\u5931\u8d25-");
					break match;
				}
				manager.menuChain.add(item);
				CoreUtils.logInfo("dahuang", "--\u53ea\u5339\u914d\u901a\u7528\u540d\u79f0 \u67e5\u627e\u6210\u529f-:" + item.speechText);
				if (item.menuLevel != 1) {
					manager.collectParentChain(item.parentMark);
				}
			} else if (!com.renvenix.x431pro.utils.StringUtils.isBlank(command)) {
				// A command is given: all rows whose COMMON_TEXT equals the command are loaded
				// through a bound parameter, and the cursor and database are closed even when the
				// query throws.
				ArrayList<DiagMenuItem> list = new ArrayList<>();
				SQLiteDatabase database = null;
				Cursor cursor = null;
				try {
					database = manager.dbHelper.getWritableDatabase();
					cursor = database.rawQuery("select * from AI_DIAG_INFO where COMMON_TEXT=?", new String[]{command});
					CoreUtils.logErrorTag("dahuang", "sql\uff1aselect * from AI_DIAG_INFO where " + "COMMON_TEXT" + "=" + command);
					while (cursor.moveToNext()) {
						DiagMenuItem item = new DiagMenuItem();
						item.mark = cursor.getString(cursor.getColumnIndex("MARK"));
						item.parentMark = cursor.getString(cursor.getColumnIndex("PARENT_MARK"));
						item.menuLevel = cursor.getInt(cursor.getColumnIndex("MENU_LEVL"));
						item.menuType = cursor.getString(cursor.getColumnIndex("MENU_TYPE"));
						item.viewId = cursor.getString(cursor.getColumnIndex("VIEW_ID"));
						item.subViewId = cursor.getString(cursor.getColumnIndex("SUB_VIEW_ID"));
						item.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
						item.sameItem = cursor.getString(cursor.getColumnIndex("SAME_ITEM"));
						item.textId = cursor.getString(cursor.getColumnIndex("TEXT_ID"));
						item.speechText = cursor.getString(cursor.getColumnIndex("SPEECH_TEXT"));
						item.commonText = cursor.getString(cursor.getColumnIndex("COMMON_TEXT"));
						list.add(item);
					}
				} catch (Exception e) {
					CoreUtils.logErrorTag("dahuang", "db\u67e5\u8be2\u5931\u8d25\uff1a" + e);
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					manager.closeDatabase(database);
				}
				if (list.size() > 0) {
					for (DiagMenuItem item : list) {
						CoreUtils.logInfo("dahuang", "--function\u529f\u80fd\u540d\u79f0\u67e5\u627e--OK size:--:" + list.size()
								+ " text:" + command + " \u5bf9\u5e94\u7684\u7236\u7c7bID\uff1a" + item.parentMark);
					}
					DiagMenuItem first = list.get(0);
					// Only a first match below level 1 adds anything. With no common name, that
					// item and its parents form the chain; with a common name, the system item for
					// that name is looked up as well.
					if (first.menuLevel != 1) {
						if (com.renvenix.x431pro.utils.StringUtils.isBlank(commonName)) {
							manager.menuChain.add(first);
							manager.collectParentChain(first.parentMark);
						} else {
							DiagMenuItem system = manager.queryMenuItem("COMMON_TEXT", commonName);
							if (system != null) {
								CoreUtils.logInfo("dahuang", "-\u901a\u8fc7\u901a\u7528\u540d\u79f0:" + commonName
										+ " \u67e5\u627e\u5bf9\u5e94\u7684\u6570\u636e\u540d\u79f0OK speech_text:" + system.speechText
										+ " mark: " + system.mark);
								// parentMark holds a comma-separated list of parent marks. For
								// example, first.parentMark "5,7" with system.mark "9" fails, so
								// later matches are searched, and one with parentMark "9" is added
								// together with the system item.
								if (!Arrays.asList(first.parentMark.split(",")).contains(system.mark)) {
									boolean found = false;
									for (int index = 1; index < list.size(); index++) {
										if (Arrays.asList(list.get(index).parentMark.split(",")).contains(system.mark)) {
											manager.menuChain.add(list.get(index));
											manager.menuChain.add(system);
											manager.collectParentChain(system.parentMark);
											CoreUtils.logInfo("dahuang", "\u4e0efunction\u529f\u80fd\u540d\u79f0\u5bf9\u5e94\u7684\u7cfb\u7edf\u540d\u79f0 \u67e5\u627eOK \u529f\u80fd:"
													+ first.speechText + " \u5bf9\u5e94\u7684\u6570\u636e\u5e93:" + system.speechText);
											found = true;
											break;
										}
									}
									// No function row belongs to that system, so the chain is
									// built from the system item and its parents alone.
									if (!found) {
										manager.menuChain.add(system);
										manager.collectParentChain(system.parentMark);
										CoreUtils.logErrorTag("dahuang", "\u4e0efunction\u529f\u80fd\u540d\u79f0\u5bf9\u5e94\u7684\u7cfb\u7edf\u540d\u79f0 \u67e5\u627e\u5931\u8d25: Failed  Function:"
												+ command + " sysName:" + system.speechText);
									}
								} else {
									manager.menuChain.add(first);
									manager.menuChain.add(system);
									CoreUtils.logInfo("dahuang", "\u4e0efunction\u529f\u80fd\u540d\u79f0\u5bf9\u5e94\u7684\u7cfb\u7edf\u540d\u79f0 \u67e5\u627eOK \u529f\u80fd:"
											+ first.speechText + " \u5bf9\u5e94\u7684\u6570\u636e\u5e93:" + system.speechText);
									manager.collectParentChain(system.parentMark);
								}
							} else {
								CoreUtils.logErrorTag("dahuang", "--2-\u7cbe\u786e\u67e5\u627e\u7cfb\u7edf\u540d\u79f0\u5931\u8d25 \u7edf\u79f0---\uff1a COMMON_TEXT=" + commonName);
							}
						}
					}
				} else {
					CoreUtils.logErrorTag("dahuang", "--function\u529f\u80fd\u540d\u79f0\u67e5\u627e--Failed :" + command
							+ "  \u5f00\u59cb\u67e5\u627e\u7cfb\u7edf\uff1a" + commonName);
					// The command matched nothing, so the common name is tried alone, as in the
					// first case.
					if (!com.renvenix.x431pro.utils.StringUtils.isBlank(commonName)) {
						DiagMenuItem item = manager.queryMenuItem("COMMON_TEXT", commonName);
						if (item == null) {
							CoreUtils.logErrorTag("dahuang", "--function\u529f\u80fd\u540d\u79f0\u67e5\u627e--Failed :" + command
									+ "  \u67e5\u627e\u7cfb\u7edfFailed\uff1a" + commonName);
							break match;
						}
						manager.menuChain.add(item);
						CoreUtils.logInfo("dahuang", "--\u53ea\u5339\u914d\u7cfb\u7edf\u540d\u79f0 \u67e5\u627e\u540d\u79f0\u6210\u529f-:" + item.speechText);
						if (item.menuLevel != 1) {
							manager.collectParentChain(item.parentMark);
						}
					}
				}
			}
			// MenuLevelComparator orders the chain by menu level, which the bean list below relies
			// on.
			Collections.sort(manager.menuChain, new MenuLevelComparator());
			boolean success = false;
			for (DiagMenuItem item : manager.menuChain) {
				// A parentMark of "0" marks a top-level item; without one the chain does not start
				// at the root and no data is produced.
				if (item.parentMark.equals("0")) {
					success = true;
					break;
				}
			}
			CoreUtils.logErrorTag("dahuang", "------------\u667a\u80fd\u8bed\u97f3DB\u8bc6\u522b\u7ed3\u679c-------------------isSuccess:" + success);
			if (success) {
				DiagnoseProcessInfoUtil.getInstance().clearAutoDiagData();
				// For a special command equal to the fixed text, a step copied from the last chain
				// item is appended one level deeper. It uses sub-view "04", type 1, and the
				// command as its text.
				if (!com.renvenix.x431pro.utils.StringUtils.isBlank(specialCmd) && specialCmd.equalsIgnoreCase("\u5168\u8f66\u68c0\u6d4b\u62a5\u544a")) {
					DiagMenuItem last = manager.menuChain.get(manager.menuChain.size() - 1);
					DiagMenuItem reportItem = new DiagMenuItem();
					reportItem.mark = last.mark;
					reportItem.textId = last.textId;
					reportItem.sameItem = last.sameItem;
					reportItem.menuType = last.menuType;
					reportItem.parentMark = last.parentMark;
					reportItem.viewId = last.viewId;
					reportItem.sameItems = last.sameItems;
					reportItem.speechText = specialCmd;
					reportItem.commonText = specialCmd;
					reportItem.menuLevel = last.menuLevel + 1;
					reportItem.subViewId = "04";
					reportItem.type = 1;
					CoreUtils.logInfo("dahuang", "---\u5168\u8f66\u68c0\u6d4b\u62a5\u544a---:" + last.commonText);
					manager.menuChain.add(reportItem);
				}
				for (DiagMenuItem item : manager.menuChain) {
					// A sameItem of "0" means no group. Otherwise every other row with the same
					// SAME_ITEM (the item's own MARK skipped) is collected, and the speech texts
					// end up in the bean's same-type list.
					if (!"0".equals(item.sameItem)) {
						CoreUtils.logErrorTag("dahuang", "------------\u5f00\u59cb\u67e5\u627e\u540c\u7c7b\u9879\uff0c\u5e8f\u53f7:" + item.sameItem);
						String sameItem = item.sameItem;
						String mark = item.mark;
						ArrayList<DiagMenuItem> sameList = new ArrayList<>();
						SQLiteDatabase database = null;
						Cursor cursor = null;
						try {
							database = manager.dbHelper.getWritableDatabase();
							cursor = database.rawQuery("select * from AI_DIAG_INFO where " + "SAME_ITEM" + "=?", new String[]{sameItem});
							while (cursor.moveToNext()) {
								DiagMenuItem same = new DiagMenuItem();
								if (mark.equals(cursor.getString(cursor.getColumnIndex("MARK")))) {
									continue;
								}
								same.mark = cursor.getString(cursor.getColumnIndex("MARK"));
								same.parentMark = cursor.getString(cursor.getColumnIndex("PARENT_MARK"));
								same.menuLevel = cursor.getInt(cursor.getColumnIndex("MENU_LEVL"));
								same.menuType = cursor.getString(cursor.getColumnIndex("MENU_TYPE"));
								same.viewId = cursor.getString(cursor.getColumnIndex("VIEW_ID"));
								same.subViewId = cursor.getString(cursor.getColumnIndex("SUB_VIEW_ID"));
								same.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
								same.sameItem = cursor.getString(cursor.getColumnIndex("SAME_ITEM"));
								same.textId = cursor.getString(cursor.getColumnIndex("TEXT_ID"));
								same.speechText = cursor.getString(cursor.getColumnIndex("SPEECH_TEXT"));
								same.commonText = cursor.getString(cursor.getColumnIndex("COMMON_TEXT"));
								sameList.add(same);
							}
						} catch (Exception e) {
							CoreUtils.logErrorTag("haizhi", "db\u67e5\u8be2\u5931\u8d25\uff1a" + e);
							e.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
							manager.closeDatabase(database);
						}
						if (sameList.size() > 0) {
							CoreUtils.logErrorTag("dahuang", "------------\u67e5\u627e\u5230\u540c\u7c7b\u9879\u4e2a\u6570:" + sameList.size());
							for (DiagMenuItem same : sameList) {
								CoreUtils.logErrorTag("dahuang", "------------\u540c\u7c7b\u9879\u662f:" + same.speechText);
							}
							item.sameItems = sameList;
						}
					}
					CoreUtils.logInfo("dahuang", "---\u5f00\u59cb\u7ed9\u8bca\u65ad\u8bbe\u7f6e\u8bed\u97f3-item---:" + item.speechText
							+ " \u83dc\u5355\u7ea7\u522b\uff1a" + item.menuLevel + " \u754c\u9762ID\uff1a" + item.viewId);
					// Under view "3000_115", type-1 HEALTHREPORT and CLEARDTCS steps use their
					// common text as the spoken text.
					if (item.viewId.equalsIgnoreCase("3000_115") && item.type == 1
							&& ("HEALTHREPORT".equalsIgnoreCase(item.commonText) || "CLEARDTCS".equalsIgnoreCase(item.commonText))) {
						item.speechText = item.commonText;
						CoreUtils.logInfo("dahuang", "---\u5f53\u524d\u662f\u62d3\u6251\u56fe\u4e0b Common_text\uff1a---:" + item.commonText);
					}
					BasicAutoDiagnoseBean bean = new BasicAutoDiagnoseBean();
					bean.setCurrLevel(item.menuLevel);
					bean.setDataType(item.viewId);
					bean.setDatasubType(item.subViewId);
					bean.setDataID(item.mark);
					bean.setParentID(item.parentMark);
					bean.setTxt(item.speechText);
					bean.setFunType(item.type);
					try {
						// TEXT_ID is read as hexadecimal; for example "1A" becomes 26. An
						// unparsable value is logged and the text type is left unset.
						bean.setTxt_Type(Long.parseLong(item.textId, 16));
					} catch (NumberFormatException e) {
						CoreUtils.logErrorTag("dahuang", "err:" + e);
					}
					for (DiagMenuItem same : item.sameItems) {
						bean.getArrStrSameType().add(same.speechText);
					}
					DiagnoseProcessInfoUtil.getInstance().getAutoDiagnoseData().add(bean);
				}
			}
		}
		// The command fields are cleared on every path, so a later diagnosis does not replay this
		// command.
		controller.cmdText = "";
		controller.cmdTag = "";
		controller.cmdKey = "";
	}
	
	/**
	 * Launcher builds skip the selection screen and report ready with exitMode 4. Other builds
	 * open a selection screen for result 4866: the launcher component in standalone builds,
	 * otherwise GoloFunctionActivity.
	 */
	public final void startSelectSoftware() {
		if (GDApplication.isLauncherProject) {
			exitMode = 4;
			onDiagnoseReady(false);
		} else {
			// 跳到软件选择界面
			Intent intent ;
			if (AppUtils.isStandaloneApp()) {
				ComponentName defComponent = new ComponentName(AppUtils.getLauncherPackage(mContext), GDApplication.launcherClassName);
				intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setComponent(defComponent);
			} else {
				intent = new Intent(mContext, GoloFunctionActivity.class);
				if (getActivity() instanceof DiagnoseActivity) {
					// Inside DiagnoseActivity the activity stops holding its wake lock, and
					// onDestroyView releases the lock because releaseWakeLock is now set.
					releaseWakeLock = true;
					((DiagnoseActivity) getActivity()).holdWakeLock = false;
				}
			}
			// setAction replaces the MAIN action set above, so the launcher intent is sent with
			// ACTION_SELECT_DATA_SOFT and the LAUNCHER category.
			intent.setAction("ACTION_SELECT_DATA_SOFT");
			// The result arrives in handleActivityResult under 4866.
			getActivity().startActivityForResult(intent, 4866);
		}
	}
	
	public abstract void refreshLayout();
	
	public abstract void updateTitleMenu(boolean locked);
	
	public abstract void setProgressVisible(boolean visiable);
	
	public abstract void updateVinState(boolean canReadVin);
	
	public abstract void onVinFailed();

	/**
	 * Final hook for every path that leaves the lookup; near is true when called from a
	 * device-connect or VIN-read outcome.
	 */
	public abstract void onDiagnoseReady(boolean near);

    /**
     * Called just before a newly entered, scanned or plate-derived VIN is applied; the default
     * does nothing.
     */
    public void onVinCleared() {
    }

    /**
     * Replaces whatever dialog the fragment holds with a non-cancelable error dialog; the confirm
     * action is an ErrorConfirmListener on the same fragment.
     */
    public static void showErrorDialog(BaseAiDiagnoseFragment baseDiagnoseFragment, String str) {
        if (baseDiagnoseFragment.dialog != null) {
            baseDiagnoseFragment.dialog.dismiss();
            baseDiagnoseFragment.dialog = null;
        }
        baseDiagnoseFragment.dialog = new MessageDialog(baseDiagnoseFragment.getActivity(), baseDiagnoseFragment.getString(R.string.dialog_title_default), str, true);
		baseDiagnoseFragment.dialog.setPositiveButton(R.string.btn_confirm, false, new ErrorConfirmListener(baseDiagnoseFragment));
		baseDiagnoseFragment.dialog.setCancelable(false);
        baseDiagnoseFragment.dialog.show();
    }

    /**
     * Clears the global auto-diagnose flag before launching MULODO with code "0".
     */
    public static void launchMulodoDiagnose(BaseAiDiagnoseFragment baseDiagnoseFragment) {
        DiagnoseConstants.isAutoDiagnose = false;
        AppUtils.launchSoftware(baseDiagnoseFragment.getActivity(), "MULODO", "0");
    }
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 拦截BACK键处理，用于处理诊断软件退出时弹出提示信息
			showExitConfirm(R.string.dialog_diagnose_exit, 0);//是否退出诊断软件
			return true;
		}
		return false;
	}

    @Override
    public final void onReadVinResult(boolean visible) {
        if (visible) {
            setProgressVisible(true);
        } else {
			setProgressVisible(false);
            handler.removeMessages(8448);
            onDiagnoseReady(true);
        }
    }

    @Override
    public void onPause() {
		super.onPause();
		pausedFlag = true;
    }

	@Override
	public void onResume() {
		super.onResume();
		// The layout is refreshed and any VIN input dialog is shown again, since it was kept open
		// while the fragment was paused, for example during a scan.
		refreshLayout();
		
		if(vinInputDialog != null){
			vinInputDialog.showInput();
		}
		pausedFlag = false;
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only an orientation change triggers a layout refresh; other configuration changes are
		// ignored.
		if (this.screen_switch != newConfig.orientation) {
			this.screen_switch = newConfig.orientation;
			refreshLayout();
		}
	}
	
	@Override
	public final void onMultiWindowChange(int windowPercent, int extra) {
		// Any multi-window size change redraws the layout.
		CoreUtils.logInfo("haizhi", "BaseAI windowPercent:" + windowPercent);
		refreshLayout();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// The activity's wake lock is released only when startSelectSoftware took over that duty
		// and the lock is still held.
		if (releaseWakeLock && getActivity() instanceof DiagnoseActivity) {
			DiagnoseActivity diagnoseActivity = (DiagnoseActivity) getActivity();
			PowerManager.WakeLock wakeLock = diagnoseActivity.wakeLock;
			if (wakeLock != null && wakeLock.isHeld()) {
				diagnoseActivity.wakeLock.release();
			}
		}
		// Auto-diagnosis is switched off, the dialogs are closed and the auto-search listener is
		// removed, so host callbacks stop reaching a fragment without a view.
		DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
		if (vinInputDialog != null)
			vinInputDialog.closeInput();
		if (vinSelectDialog != null)
			vinSelectDialog.dismiss();
		if (dialog != null)
			dialog.dismiss();
		if(fragmentCallback != null)
			fragmentCallback.setAutoSearchListener(null);
	}
    
    public final void saveVinRecord() {
        // Stores the current vehicle fields under the VIN; nothing is saved without a VIN.
        if(!StringUtils.isEmpty(vin)) {
            VinInfo tmp = new VinInfo();
            tmp.setVin(vin);
            tmp.setPlate(licensePlate);
            tmp.setPackage_id(packageId);
            tmp.setModel(carModel);
            tmp.setYear(carYear);
            tmp.setCar_brand(carBrand);
            tmp.setEngine(engine);
            tmp.setCylinders(cylinders);
            tmp.setCamshaft(camshaft);
            tmp.setDisplacement(displacement);
            VinInfoDao.getInstance(mContext).save(tmp);
        }
    }

    @Override
    public final void onAutoSearchVin(String vin_1, String packageID_1) {
    	CoreUtils.logInfo("haizhi", "getVinByAutoSearch vin:" + vin_1 + " softid:" + packageID_1);
        if (!isAdded())
            return;
		handler.removeMessages(8448);
    	vin = vin_1;
    	packageId = packageID_1;
        if (StringUtils.isEmpty(vin_1) && diagnoseMode != 41) {
			// Empty-VIN fallbacks: speech mode opens VIN input, mode 10 goes back, and mode 51
			// adds a spoken tip. After that, the flagged project or HD mode opens software
			// selection. Without auto-detect, vehicle-select mode fails and other modes open VIN
			// input. In auto-detect mode only the VIN state is updated.
			if (speechMode) {
				showVinInputDialog();
				return;
			}
			if (diagnoseMode == 10) {
				updateVinState(false);
				DiagnoseFlowManager.getInstance().resetDiagData();
				if (AppUtils.isStandaloneApp()) {
					DiagnoseFlowManager.getInstance().clearDiagMode();
				}
				KeyboardUtils.hideKeyboard(getActivity(), getView());
				fragmentCallback.goBack();
				return;
			}
			if (diagnoseMode == 51) {
				SpeechManager.getInstance().showTip(mContext, R.string.speech_read_vin_failed_tip);
			}
			if (GDApplication.isMagnetiProject || hdMode) {
				startSelectSoftware();
			} else if (!autoDetectMode) {
				if (vehicleSelectMode) {
					onVinFailed();
					return;
				}
				showVinInputDialog();
			}
			updateVinState(false);
			return;
        }
		updateVinState(true);
		if(speechMode){
			onDiagnoseReady(false);
			return;
		}
		// On VIN-submit builds with a type 2 session the VIN is only reported and the flow stops.
		if (GDApplication.isVinSubmitProject && MogoDiagSession.getInstance(mContext).isDiagType2()) {
			MogoDiagSession.getInstance(mContext).sendVinReport(getActivity(), vin);
			return;
        }
		// Modes 41 and 90 use the given package as is. Other modes look the VIN up first, with the
		// original package id carried into KeyResponse and the data-collecting flag passed as 1 or
		// 0.
		if (diagnoseMode == 41 || diagnoseMode == 90) {
			resolveSoftware();
		} else {
			// 根据VIN查找车型
			DiagnoseFlowManager.getInstance().startAutoCodeSearch(getActivity(), vin_1,DiagnoseConstants.LICENSEPLATE,
					false,dataCollecting?1:0,offlineMode,new KeyResponse(this,packageID_1));
		}
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    		case 4865:
    			if (resultCode == -1) {
    				Bundle extras = data.getExtras();
    				if (extras != null) {
    					vin = extras.getString("result");
    				}
    			}
    			if (vinInputDialog != null) {
    				vinInputDialog = null;
    			}
    			// The vin field keeps its earlier value when the scan is cancelled, so a cancelled
    			// scan with a VIN already known continues with that VIN.
    			if (!StringUtils.isEmpty(vin)) {
    				onVinCleared();
    				AppUtils.saveHistory(this.mContext, vin, "vin_list");
    				updateVinState(true);
    				if (speechMode) {
    					onDiagnoseReady(false);
    					return;
    				}
    				DiagnoseConstants.VIN_CODE = vin;
    				AppUtils.searchByVin(getActivity(), vin, diagnoseMode);
    				return;
    			}
    			// With no VIN, vehicle-select mode fails; other modes reopen the input dialog.
    			if (vehicleSelectMode) {
    				break;
    			}
    			showVinInputDialog();
    			return;
    		case 4866:
    			if (resultCode == -1) {
    				Bundle extras = data.getExtras();
    				if (extras != null) {
    					packageId = extras.getString("softpackageid");
    					carBrand = extras.getString("carname_zh");
    					CoreUtils.logInfo("haizhi", "选择车型信息 m_PackageID:" + packageId + "  all:" + extras.toString());
    					// Outside auto-detect and HD modes, the selected package continues through
    					// the VIN check. In those modes it is launched directly, with code "47"
    					// for supported vehicles in select mode and "0" otherwise.
    					if (!autoDetectMode && !hdMode) {
    						scheduleVinCheck();
    						return;
    					}
    					if (vehicleSelectMode) {
    						CarIcon carIcon = SoftDatabase.getInstance(this.mContext).getCarIcon(packageId);
    						if (!AppUtils.isVehicleSupported(this.mContext, carIcon)) {
    							showNotSupportDialog();
    							return;
    						}
    						DiagnoseFlowManager.getInstance().setSelectCarMode(true);
    						AppUtils.launchSoftware(getActivity(), packageId, "47");
    					} else {
    						DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
    						AppUtils.launchSoftware(getActivity(), packageId, "0");
    					}
    				}
    				return;
    			}
    			// A cancelled selection reports ready in the flagged project or HD mode and counts
    			// as a VIN failure elsewhere.
    			if (!GDApplication.isMagnetiProject && !hdMode) {
    				break;
    			}
    			onDiagnoseReady(false);
    			return;
    		case 4867:
    			if (resultCode == -1) {
    				Bundle extras = data.getExtras();
    				if (extras != null) {
    					licensePlate = extras.getString("result");
    					// A text that is not a valid plate is cleared with a toast and no query is
    					// sent. A valid plate is stored globally with its picture path and looked
    					// up; success applies the VIN and starts a VIN search, failure reports
    					// onVinFailed.
    					if (!StringUtils.isLicensePlate(licensePlate)) {
    						licensePlate = "";
    						ToastUtils.showText(mContext, mContext.getString(R.string.input_plate_number_tip));
    						return;
    					}
    					DiagnoseConstants.LICENSEPLATE = licensePlate;
    					DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
    					VinByPlateTask plateVinQuery = new VinByPlateTask(this.mContext);
    					plateVinQuery.queryVin(licensePlate, 0, new PlateQueryCallback() {
    						@Override
    						public final void onFailure(int code) {
    							if (autoDetectMode) {
    								ToastUtils.showShort(mContext, R.string.identify_failed);
    							}
    							onVinFailed();
    						}

    						@Override
    						public final void onSuccess(Bundle bundle) {
    							onVinCleared();
    							vin = bundle.getString("vin");
    							updateVinState(true);
    							DiagnoseConstants.VIN_CODE = vin;
    							AppUtils.searchByVin(getActivity(), vin, diagnoseMode);
    						}
    					});
    					plateVinQuery.showLoading = true;
    				}
    			}
    			return;
    		default:
    			return;
    	}
    	onVinFailed();
    }

    @Override
    public final void onAutoSearchStart() {
    	handler.removeMessages(8448);
    	Message message = new Message();
    	message.what = 8448;
    	message.obj = "AUTOSEARCH_TIME_OUT";
    	int timeout;
    	if (!DiagnoseFlowManager.getInstance().isRemoteMode() && !SoftIdFilter.hasHeavyDutyType()) {
    		timeout = 30000;
    	} else {
    		timeout = 60000;
    	}
    	CoreUtils.logInfo("haizhi", "AutoSearch超时时间:" + timeout);
    	handler.sendMessageDelayed(message, timeout);
    }
    
    /**
     * Runs prepareDiagnose 500 ms later, on the looper of the calling thread; prepareDiagnose
     * itself returns when the fragment is no longer attached.
     */
    public final void scheduleVinCheck() {
    	new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                prepareDiagnose(false);
            }
        }, 500L);
    }
    
	/**
	 * Replaces any open VIN dialog. Entering a VIN applies it and starts a VIN search. Cancelling
	 * reports ready during data collection and otherwise resolves the current package. Scanning
	 * starts request 4865, or shows a tip when no scanner app is available.
	 */
	public final void showVinInputDialog() {
		if (vinInputDialog != null) {
            vinInputDialog.closeInput();
			vinInputDialog = null;
        }
        (vinInputDialog = new VinInputDialog(mContext,getString(R.string.vin_input)) {
			@Override
			public final void onVinInput(String vinCode) {
				if(speechMode){
					onDiagnoseReady(false);
					return;
				}
				BaseAiDiagnoseFragment.this.vin = vinCode;
                if (GDApplication.isVinSubmitProject && MogoDiagSession.getInstance(context).isDiagType2()) {
                    MogoDiagSession.getInstance(context).sendVinReport(getActivity(), vin);
					return;
				}
				onVinCleared();
				// 车架号设置到全局变量中
				DiagnoseConstants.VIN_CODE = vin;
				updateVinState(true);
				AppUtils.searchByVin(getActivity(), vin, diagnoseMode);
    			if (vinInputDialog != null)
    				vinInputDialog = null;
			}
			
			@Override
			public final void onCancel() {
				if (GDApplication.isVinSubmitProject && MogoDiagSession.getInstance(context).isDiagType2()) {
					MogoDiagSession.getInstance(context).sendVinReport(getActivity(), vin);
					return;
				}

				if (dataCollecting)
					onDiagnoseReady(false);
				else
					resolveSoftware();
				if (vinInputDialog != null)
					vinInputDialog = null;
			}
			
			@Override
			public final void onScanClick() {
				if (!StringUtils.startScanner(getActivity(),
						4865, Activity.RESULT_CANCELED)) {
                    AppUtils.showTipDialog(getActivity(), getActivity().getString(R.string.vin_scanapk), new InputCallback() {
						@Override
						public final void onCallback(int code) {
                            if (code == 0) {
                                if (vinInputDialog != null)
                                    vinInputDialog.closeInput();
							}
						}
					});
                } else {
					closeInput();
				}
			}
		}).setButtonOrientation(2);
        // Modes 60 and 70 hide the scan option.
        if (diagnoseMode == 60 || diagnoseMode == 70) {
			vinInputDialog.canScan = false;
		}
		// While paused the dialog is created but not shown; onResume shows it later.
		if (pausedFlag == false || isMultiWindow) {
			vinInputDialog.showInput();
		}
		// Registering again makes sure the scanner result from request 4865 comes back to this
		// fragment.
		if (parentCallback != null) {
			parentCallback.setActivityResultHandler(this);
		}
	}
	
	/**
	 * Builds the bean for a package: model and year come from the first auto-search entry with the
	 * same soft id (ignoring case), and the brand is the package's soft name.
	 */
	public static AutoCodeBean buildAutoCodeBean(BaseAiDiagnoseFragment baseDiagnoseFragment, String packageID) {
        AutoCodeBean autoCodeBean = new AutoCodeBean();
        autoCodeBean.setAutoCode(packageID);
        AutoSearchResult carIndexSearchResult = baseDiagnoseFragment.autoSearchResult;

        if (carIndexSearchResult != null) {
            for (AutoSearchSoftInfo titleSoftInfo : carIndexSearchResult.getAutoSearchSoftInfoArrayList()) {
                if (packageID.equalsIgnoreCase(titleSoftInfo.getSoftID())) {
                    autoCodeBean.setCarModel(titleSoftInfo.getModel());
                    autoCodeBean.setYear(titleSoftInfo.getYear());
                    break;
                }
            }
        }
        autoCodeBean.setCarBrand(SoftDatabase.getInstance(baseDiagnoseFragment.mContext).getSoftName(baseDiagnoseFragment.mContext,packageID));
        return autoCodeBean;
    }
	
	@Override
	public final void onDeviceConnected(boolean model) {
		if (!isAdded()) {
			return;
		}
		if (vinLocked && model) {
			return;
		}
		if (model) {
			vinLocked = true;
		} else {
			handler.removeMessages(8448);
			onDiagnoseReady(true);
		}
		updateTitleMenu(vinLocked);
	}
	
	/**
	 * A known VIN continues through the delayed check; without one, the timeout is cancelled and
	 * ready is reported.
	 */
	public final void continueWithVin() {
		if (!StringUtils.isEmpty(vin)) {
            scheduleVinCheck();
		} else {
			handler.removeMessages(8448);
			onDiagnoseReady(false);
		}
	}

	/**
	 * After the user confirms the not-supported message, the flow reports ready.
	 */
	public final void showNotSupportDialog() {
		if (!isAdded()) {
			return;
		}
		DialogManager dialogManager = DialogManager.getInstance();
		Context context = this.mContext;
		dialogManager.showSingleButtonDialog(context, context.getResources().getString(R.string.func_not_support_vehicle),
				R.string.dialog_title_default, R.string.button_ok, false,
				new DialogManager.DialogCallback() {
			@Override
			public final void onCancel() {}

			@Override
			public final void onConfirm() {
				onDiagnoseReady(false);
			}
		});
	}

	@Override
	public final boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public final void onPrintFinish() {}
	
	@Override
	public final long getTimeout() {
		return 0L;
	}

	/**
	 * Requires mContext to be a DiagnoseActivity. exitRequested and exitMode are set before
	 * onDiagnoseReady so the subclass sees them when it handles the call.
	 */
	public final void exitWithMode(int mode) {
		((DiagnoseActivity) mContext).stopDiagnose();
		DiagnoseFlowManager.getInstance().setDiagBusy();
		handler.removeMessages(8448);
		// 离开当前页面
		exitRequested = true;
		exitMode = mode;
		onDiagnoseReady(false);
	}

	@Override
	public final void onAutoCodeResult(String s) {
		// Parses the raw auto-code reply, publishes its VIN globally, and passes on the soft ids
		// filtered for the current offline mode.
		DiagnoseConstants.VIN_CODE = (autoSearchResult = StringUtils.parseVinInfo(s, offlineMode)).getVin();
		onAutoSearchVin(autoSearchResult.getVin(), SoftIdFilter.filterSoftIds(mContext, autoSearchResult.getSoftIds(), offlineMode));
	}

	public final void openPlateScanner() {
		// Starts the plate scanner for request 4867, or shows a tip when no scanner app is
		// available.
		if (!StringUtils.startScanner(getActivity(), 4867, 1)) {
			AppUtils.showTipDialog(getActivity(), getActivity().getString(R.string.license_plate_scanapk), null);
		}
	}	
	
	public final void showExitConfirm(int text, final int mode) {
		Activity activity = getActivity();
		// Shown only while attached and the activity is not finishing. "Yes" exits with the given
		// mode; "No" only closes the dialog.
		if (isAdded() && activity != null && !activity.isFinishing()) {
			(dialog = new MessageDialog(activity,text)).setButtonOrientation(2);
			dialog.setNegativeButton(com.renvenix.location.R.string.no,
					false, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.setPositiveButton(com.renvenix.location.R.string.yes,
					true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exitWithMode(mode);
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}
}
