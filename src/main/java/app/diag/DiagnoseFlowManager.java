package app.diag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.common.CarInfo;
import app.bean.CarIcon;
import app.dialog.BaseDialog2;
import app.net.ResultCallback2;
import app.rentebex.SoftDatabase;
import app.reportinfo.ReportSummary;
import callback.InputCallback;
import callback.ResultCallback;
import callback.TokenCallback;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.OperateDataStream;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONObject;

import report.ReportInfo;
import report.upload.VehicleInfoQuery;
import toast.ToastUtils;
import ui.transition.ObserverBase;

/**
 * Session state of one diagnosis: how it was entered, the car and report it works on, and the
 * download/start steps before DiagnoseActivity takes over. The engine and connector are not
 * here; the states they would report are kept so the screens read consistent values.
 */
public class DiagnoseFlowManager {
    public static final String carIconFlag = "carIconFlag";
    public static final String adasFragmentName = "adasFragmentName";
    public static final String mainFragmentName = "mainFragmentName";
    public static final String resetFragmentName = "resetFragmentName";
    public static final String immoFragmentName = "immoFragmentName";
    public static final String remoteFragmentName = "remoteFragmentName";
    public static final String reportFragmentName = "reportFragmentName";
    public static final String cloudFragmentName = "cloudFragmentName";
    public static final String vehicleFragmentName = "vehicleFragmentName";
    public static final String tpmsFragmentName = "tpmsFragmentName";
    public static final String bmsFragmentName = "bmsFragmentName";
    public static final String resetFlagFragmentName = "resetFlagFragmentName";
    public static final String publicMenuFragmentName = "publicMenuFragmentName";
    public static final String diagWrapperFragmentName = "diagWrapperFragmentName";
    public static final String msvinFragmentName = "msvinFragmentName";
    public static final String publicMenuIconFragmentName = "publicMenuIconFragmentName";
    public static final String readinessFragmentName = "readinessFragmentName";
    public static final String onlineProgFragmentName = "onlineProgFragmentName";
    public static final String onlineFragmentName = "onlineFragmentName";
    public static final String DIAG_REPORT_FILE_FRAGMENT = "DIAG_REPORT_FILE_FRAGMENT";
    public static final String PUBLIC_MENU_MODE = "PUBLIC_MENU_MODE";
    public static final String MODE_REMOTE = "MODE_REMOTE";
    public static final String DIAG_TYPE_NORMAL = "DIAG_TYPE_NORMAL";
    public static final String FLOW_STATE_START = "FLOW_STATE_START";
    public static final String defaultValue = "";

    private static DiagnoseFlowManager instance;
    /** Diagnose mode of the last start, read by isMode. */
    private static int currentMode = -1;

    public Context context;
    public Activity contextActivity;
    public DiagnoseActivity diagActivity;
    public BaseDialog2 loadingDialog;
    public ObserverBase loadListener;
    public DiagCallback diagCallback;

    public CarInfo elnoRel;
    public ReportInfo reportInfo;
    public ReportSummary reportSummary;
    public JSONObject reportJson;
    public DiagnoseInfo diagnoseInfo = DiagnoseInfo.getInstance();
    public ArrayList<OperateDataStream> operateDataStreams = new ArrayList<>();
    public ArrayList<String> systemList = new ArrayList<>();
    public ArrayList<String> pendingList = new ArrayList<>();
    public Bundle selectVersionBundle;

    public String currentDiagType = "";
    public String currentDiag = "";
    public String diagType = "";
    public String adasType = "";
    public String flowState = "";
    public String currentFragment;
    public String currentFragmentName;
    public String lastFragment;
    public Activity launchActivity;
    public int hdVersion;
    public int diagStatus;
    public int sysStatusCount;
    public int remoteRole = -1;
    public int repairMode;

    public String vin = "";
    public String licensePlate = "";
    public String vehicleName = "";
    public String pendingVin;
    public String pendingPlate;
    public String pendingModel;
    public String pendingCarInfo;
    public String pendingLicensePlate = "";
    public boolean isVinAcquired;
    public boolean isMakeFromVin;
    public boolean isYearFromVin;

    public String workOrderNo;
    public String workOrderVin;
    public String workOrderPlate;
    public String workOrderInfo;
    public ArrayList<String> workOrderItems = new ArrayList<>();

    public String currentSerialNo = "";
    public String downloadingSoftId = "";
    public String downloadingPackageId = "";
    public boolean autoDownload;
    public boolean needNewDownload;
    public boolean isCallbackPending;
    public boolean isLoadingDone = true;

    public boolean isAutoDiagnose;
    public boolean autoDiagnose;
    public boolean directDiagnose;
    public boolean isConnecting;
    public boolean isFirstRun = true;
    public boolean isThirdModeDiag;
    public boolean isBmsMode;
    public boolean isBmsReportMode;
    public boolean isBatteryReportMode;
    public boolean isDataCollecting;
    public boolean conflictMode;
    public boolean tuvNordeMex;
    public boolean mrDiagStarted;
    public boolean mrReportPending;
    public boolean mrSessionActive;

    private boolean diagBusy;
    private boolean reportEnabled = true;
    private boolean reportSent;
    private boolean selectCarMode;
    private String diagPath = "";
    private Bundle diagBundle;
    private final LinkedHashSet<String> downloadQueue = new LinkedHashSet<>();
    private final DiagnoseRunningInfo runningInfo = new DiagnoseRunningInfo();

    public static synchronized DiagnoseFlowManager getInstance() {
        if (instance == null) {
            instance = new DiagnoseFlowManager();
            instance.context = GDApplication.appContext;
        }
        return instance;
    }

    /** Marker installed by a screen while a remote session waits on it. */
    public interface DiagCallback {
    }

    public static boolean isAiDiagnoseMode(int mode) {
        return mode == 30 || mode == 50 || mode == 51;
    }

    public static boolean isMode(int mode) {
        return currentMode == mode;
    }

    public static void clearLibsCache(FragmentActivity activity) {
        File libs = new File(activity.getFilesDir(), "libs");
        File[] files = libs.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void startDiagByType(DiagnoseFlowManager flow, Activity activity, int enterDiagnoseType, int actionId, int bundleId) {
        flow.startDiagnose(activity, enterDiagnoseType, actionId, bundleId);
    }

    // ---- session kind ----

    public boolean isCurrentDiag(String type) {
        return type != null && (type.equalsIgnoreCase(currentDiagType) || type.equalsIgnoreCase(currentDiag));
    }

    public boolean isMode(String flag) {
        return isCurrentDiag(flag);
    }

    public boolean isDiagType(String type) {
        return type != null && type.equalsIgnoreCase(diagType);
    }

    public boolean isRunningMode(String mode) {
        return isDiagnosing() && (isCurrentDiag(mode) || (MODE_REMOTE.equals(mode) && isRemoteMode()));
    }

    public boolean isRemoteMode() {
        return remoteRole >= 0 || MainActivity.isRemoteDiagnosing || isCurrentDiag("RemoteDiag");
    }

    public boolean isOnlineMode() {
        return isCurrentDiag(onlineFragmentName) || isCurrentDiag(onlineProgFragmentName);
    }

    public boolean isFullScanMode() {
        return isCurrentDiag(mainFragmentName) || isAutoDiagnose;
    }

    public boolean isTradiFragment() {
        return carIconFlag.equals(currentFragment);
    }

    public boolean isDemoPackage(String packageId) {
        return packageId != null && packageId.toUpperCase().startsWith("DEMO");
    }

    public boolean hasFragmentTag(String softId) {
        return softId != null && softId.equals(currentFragmentName);
    }

    public boolean isDiagnosing() {
        return MainActivity.isDiagnosing || diagBusy;
    }

    public boolean isDiagnoseRunning() {
        return isDiagnosing() && getDiagRunningInfo().getDiagnoseStatue() == 1;
    }

    public boolean isConnected() {
        return DiagnoseConstants.driviceConnStatus;
    }

    public void setDiagBusy() {
        diagBusy = true;
    }

    public void markDiagEnd() {
        diagBusy = false;
        flowState = "";
    }

    public void setAutoDiagnose(boolean auto) {
        isAutoDiagnose = auto;
        autoDiagnose = auto;
        DiagnoseConstants.isAutoDiagnose = auto;
    }

    public void setSelectCarMode(boolean selectCar) {
        selectCarMode = selectCar;
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    // ---- car and report ----

    public CarInfo getCurrentReport() {
        return elnoRel;
    }

    public CarInfo getCarInfo() {
        return elnoRel;
    }

    public CarInfo getCurrentCarInfo() {
        return elnoRel;
    }

    public CarInfo getVehicleInfo() {
        return elnoRel;
    }

    public CarInfo getCurrentSoft() {
        return elnoRel;
    }

    public CarInfo getDeviceInfo() {
        return elnoRel;
    }

    public DiagnoseRunningInfo getDiagRunningInfo() {
        return runningInfo;
    }

    public DiagnoseRunningInfo getRunningInfo() {
        return getDiagRunningInfo();
    }

    public DiagnoseRunningInfo getDiagnoseInfo() {
        return getDiagRunningInfo();
    }

    public void onVinReceived(String receivedVin) {
        vin = receivedVin == null ? "" : receivedVin;
        isVinAcquired = !vin.isEmpty();
        DiagnoseConstants.VIN_CODE = vin;
        if (elnoRel != null) {
            elnoRel.setVin(vin);
        }
    }

    public String[] getApkInfoArray() {
        return new String[] {vin, licensePlate, elnoRel == null ? "" : elnoRel.getPackageId()};
    }

    public String getPlateAndVinLines() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(licensePlate)) {
            sb.append(licensePlate);
        }
        if (!TextUtils.isEmpty(vin)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(vin);
        }
        return sb.toString();
    }

    public boolean isShowBottomLeftText() {
        return !TextUtils.isEmpty(getPlateAndVinLines());
    }

    public String[] getBottomLeftTexts() {
        return new String[] {vin, licensePlate};
    }

    public String buildEngineDesc() {
        if (elnoRel == null) {
            return "";
        }
        String displacement = elnoRel.getDisplacement();
        String engine = elnoRel.getEngine();
        if (TextUtils.isEmpty(displacement)) {
            return engine == null ? "" : engine;
        }
        return TextUtils.isEmpty(engine) ? displacement : displacement + " " + engine;
    }

    public void saveReportInfo() {
        if (reportInfo != null) {
            elnoRel = reportInfo;
        }
    }

    public void saveCloudRecord() {
        if (elnoRel != null && reportEnabled) {
            reportSummary = new ReportSummary();
        }
    }

    public void markReportSent() {
        reportSent = true;
    }

    public void updateDiagPath() {
        DiagnoseRunningInfo info = getDiagRunningInfo();
        diagPath = info.getSoftPackageid() + "/" + info.getSoftVersion();
        if (elnoRel != null) {
            elnoRel.setDiagnosis_path(diagPath);
        }
    }

    public void uploadOfflineReport(String autoCode, String carBrand, String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            json.put("auto_code", autoCode);
            json.put("car_brand", carBrand);
            reportJson = json;
        } catch (Exception e) {
            reportJson = null;
        }
    }

    public void clearCurrentCar() {
        elnoRel = null;
        vin = "";
        licensePlate = "";
        vehicleName = "";
        isVinAcquired = false;
        isMakeFromVin = false;
        isYearFromVin = false;
    }

    public void resetMrReport() {
        mrReportPending = false;
        reportJson = null;
    }

    public void resetMrState() {
        mrDiagStarted = false;
        mrSessionActive = false;
    }

    // ---- clear / reset ----

    public void clearDiagInfo() {
        clearCurrentCar();
        reportInfo = null;
        reportSummary = null;
        reportSent = false;
        operateDataStreams.clear();
        systemList.clear();
        DiagnoseConstants.VIN_CODE = "";
        DiagnoseConstants.LICENSEPLATE = "";
    }

    public void clearDiagMode() {
        currentDiagType = "";
        currentDiag = "";
        diagType = "";
        adasType = "";
        currentMode = -1;
        isThirdModeDiag = false;
        isBmsMode = false;
        isBmsReportMode = false;
        isBatteryReportMode = false;
        setAutoDiagnose(false);
    }

    public void resetDiagData() {
        clearDiagInfo();
        pendingList.clear();
        downloadingPackageId = "";
        downloadingSoftId = "";
        needNewDownload = false;
    }

    public void resetState() {
        workOrderNo = null;
        workOrderVin = null;
        workOrderPlate = null;
        workOrderInfo = null;
        workOrderItems.clear();
    }

    public void clearState() {
        selectVersionBundle = null;
        diagBundle = null;
        isLoadingDone = true;
        currentSerialNo = "";
    }

    public Bundle getClearFlag() {
        Bundle old = selectVersionBundle;
        selectVersionBundle = null;
        return old;
    }

    public void stop() {
        diagBusy = false;
        MainActivity.isDiagnosing = false;
        sendDiagStatus(6, 1, "");
    }

    public void release() {
        stop();
        diagActivity = null;
        contextActivity = null;
        loadingDialog = null;
        loadListener = null;
        diagCallback = null;
    }

    // ---- bundles and intents ----

    public void saveBundle(Bundle bundle) {
        diagBundle = bundle;
    }

    public void setDiagBundle(Bundle bundle) {
        diagBundle = bundle;
    }

    public void setSelectVersion(Bundle bundle) {
        selectVersionBundle = bundle;
    }

    public Intent buildDiagIntent(String flag, int mode) {
        Intent intent = new Intent();
        intent.putExtra("diagnose_flag", flag);
        intent.putExtra("diagnose_mode", mode);
        intent.putExtra("activityType", 0);
        if (diagBundle != null) {
            intent.putExtras(diagBundle);
        }
        if (selectVersionBundle != null) {
            intent.putExtras(selectVersionBundle);
        }
        return intent;
    }

    public Intent createDiagBundle(String flag, int mode) {
        currentDiagType = flag;
        currentMode = mode;
        return buildDiagIntent(flag, mode);
    }

    public void showIconFragment(Intent intent) {
        Activity host = contextActivity != null ? contextActivity : diagActivity;
        if (host != null) {
            AppUtils.startActivity(host, DiagnoseActivity.class, intent);
        }
    }

    // ---- starting a diagnosis ----

    public void openDiagModule(Activity activity, String flag, int mode, Intent extras) {
        currentDiagType = flag;
        currentDiag = flag;
        currentMode = mode;
        contextActivity = activity;
        Intent intent = buildDiagIntent(flag, mode);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        diagBusy = true;
        AppUtils.startActivity(activity, DiagnoseActivity.class, intent);
    }

    public void openDiagModule(Activity activity, String flag, int mode) {
        openDiagModule(activity, flag, mode, null);
    }

    public void openDiagModuleSimple(Activity activity, String flag, int mode) {
        openDiagModule(activity, flag, mode, null);
    }

    public void launchDiagAction(Activity activity, String flag, int mode) {
        openDiagModule(activity, flag, mode, null);
    }

    public void searchVinAndEnter(Activity activity, String plate, int mode, InputCallback callback) {
        licensePlate = plate == null ? "" : plate;
        openDiagModule(activity, carIconFlag, mode, null);
        if (callback != null) {
            callback.onComplete(0);
        }
    }

    public void startDiagnose(Activity activity, int enterDiagnoseType, int actionId, int bundleId) {
        Intent intent = buildDiagIntent(TextUtils.isEmpty(currentDiagType) ? carIconFlag : currentDiagType, enterDiagnoseType);
        intent.putExtra("actionId", actionId);
        intent.putExtra("bundleId", bundleId);
        contextActivity = activity;
        currentMode = enterDiagnoseType;
        diagBusy = true;
        flowState = FLOW_STATE_START;
        AppUtils.startActivity(activity, DiagnoseActivity.class, intent);
    }

    public void startDiagnose(Intent intent) {
        launchDiagnose(intent);
    }

    public void launchDiagnose(Intent intent) {
        Activity host = contextActivity != null ? contextActivity : launchActivity;
        if (host != null) {
            diagBusy = true;
            AppUtils.startActivity(host, DiagnoseActivity.class, intent);
        }
    }

    public void checkPermissionThenStart(Activity activity, int enterDiagnoseType, int actionId, int bundleId) {
        new ConnectCheckCallback(this, activity, enterDiagnoseType, actionId, bundleId).onResult(0, null);
    }

    public void checkDiagPermissions() {
        if (contextActivity != null) {
            checkPermissionThenStart(contextActivity, currentMode < 0 ? 0 : currentMode, 0, 0);
        }
    }

    public void startDiagFromActivity(Activity activity) {
        checkPermissionThenStart(activity, 0, 0, 0);
    }

    public void handleRemoteMode(Activity activity) {
        remoteRole = 0;
        openDiagModule(activity, "RemoteDiag", 0, null);
    }

    public void backToDiagnose(Activity activity) {
        if (activity.getParent() instanceof MainActivity) {
            ((MainActivity) activity.getParent()).switchActivity(DiagnoseActivity.class);
        } else {
            AppUtils.startActivity(activity, DiagnoseActivity.class, null);
        }
    }

    public void removeFragment(FragmentActivity activity, String tag) {
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void switchToFragment(String name) {
        lastFragment = currentFragmentName;
        currentFragmentName = name;
    }

    /** Asks to leave the running diagnosis first; confirming returns to it. */
    public void showExitConfirm(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_current_diagnose_frist)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> backToDiagnose(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the plate scanner for a result; without the scanner app a notice is shown. */
    public void scanLicensePlate(Activity activity, int requestCode) {
        if (!StringUtils.requestPermission(activity, requestCode, 1)) {
            AppUtils.showNotice(activity, activity.getString(R.string.license_plate_scanapk), null);
        }
    }

    public void stopRemoteWait(Context ctx, boolean keep) {
        if (!keep) {
            remoteRole = -1;
            diagCallback = null;
        }
    }

    // ---- status broadcasts ----

    public void sendDiagStatus(int step, int state, String message) {
        diagStatus = step;
        Intent intent = new Intent("diagnose_status");
        intent.putExtra("step", step);
        intent.putExtra("state", state);
        intent.putExtra("message", message);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    public void sendDiagStatusBroadcast(int step, int state, String message, int progress, int max) {
        diagStatus = step;
        Intent intent = new Intent("diagnose_status");
        intent.putExtra("step", step);
        intent.putExtra("state", state);
        intent.putExtra("message", message);
        intent.putExtra("progress", progress);
        intent.putExtra("max", max);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    public void finishWithResult(int code, String result) {
        Intent intent = new Intent("diagnose_result");
        intent.putExtra("code", code);
        intent.putExtra("result", result);
        if (context != null) {
            context.sendBroadcast(intent);
        }
        setAutoDiagnose(false);
        markDiagEnd();
    }

    // ---- software download before a start (served by the vendor cloud) ----

    public boolean isInDownloadQueue(String softId) {
        return downloadQueue.contains(softId);
    }

    public void setDownloadListener(ObserverBase listener, boolean pending) {
        loadListener = listener;
        isCallbackPending = pending;
    }

    public void showLoadingDialog(ObserverBase listener, boolean pending) {
        setDownloadListener(listener, pending);
        isLoadingDone = false;
    }

    public void downloadSoft(Context ctx, String softId, ObserverBase listener, boolean pending) {
        downloadingSoftId = softId;
        currentSerialNo = softId;
        downloadQueue.add(softId);
        setDownloadListener(listener, pending);
        isLoadingDone = false;
    }

    public void downloadSoftware(Context ctx, String softId, ObserverBase listener, boolean pending) {
        downloadSoft(ctx, softId, listener, pending);
    }

    public void downloadSoftware(Context ctx, String serialNo, String softId, ObserverBase listener, boolean pending) {
        currentSerialNo = serialNo;
        downloadingSoftId = softId;
        downloadQueue.add(softId);
        setDownloadListener(listener, pending);
        isLoadingDone = false;
    }

    public void startDiagSn(Context ctx, String softId, ObserverBase listener, boolean auto) {
        downloadingPackageId = softId;
        setAutoDiagnose(auto);
        downloadSoft(ctx, softId, listener, false);
    }

    public void startDiagWithSn(Context ctx, String serialNo, ObserverBase listener) {
        currentSerialNo = serialNo;
        setDownloadListener(listener, false);
    }

    // ---- VIN / car lookups (served by the vendor cloud) ----

    public void queryCarByVin(FragmentActivity activity, String queryVin, ResultCallback callback) {
        startAutoCodeSearch(activity, queryVin, licensePlate, false, currentMode, true, callback);
    }

    /**
     * Decodes the VIN through the cloud's VIN service (VehicleInfoQuery; mode 1 is a data collection)
     * and hands the vehicle found to callback; with enter and no callback to take it, the vehicle's installed
     * package opens.
     */
    public void startAutoCodeSearch(Context ctx, String searchVin, String plate, boolean enter, int mode, boolean quiet, ResultCallback callback) {
        onVinReceived(searchVin);
        licensePlate = plate == null ? "" : plate;
        currentMode = mode;
        VehicleInfoQuery query = new VehicleInfoQuery(ctx);
        query.vin = vin;
        query.plate = licensePlate;
        query.serialNo = AppUtils.getSerialNo(ctx);
        query.dataCollectionMode = mode;
        query.callback = new ResultCallback2() {
            @Override
            public void onResult(Bundle result) {
                if (enter && callback == null) {
                    openDecodedSoftware(ctx, result);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(int code) {
                if (!quiet) {
                    ToastUtils.showToast(ctx, R.string.text_parse_vin_fail_tips);
                }
                if (callback != null) {
                    callback.onError(code);
                }
            }
        };
        query.load(100, true);
    }

    /** Opens the first of a decoded VIN's packages that is installed for the serial number, at its version page. */
    private void openDecodedSoftware(Context ctx, Bundle result) {
        String serialNo = AppUtils.getSerialNo(ctx);
        for (String softId : result.getString("autoCode", "").split(",")) {
            CarIcon icon = SoftDatabase.getInstance(ctx).queryCarIcon(serialNo, softId);
            if (icon != null && icon.isDownload && ctx instanceof FragmentActivity) {
                Bundle bundle = new Bundle(result);
                bundle.putSerializable("versionlist", icon.versionList);
                bundle.putSerializable("carname", icon);
                bundle.putString("carname_zh", icon.localizedName(ctx));
                bundle.putString("softpackageid", icon.renteBexId);
                bundle.putString("serialNum", serialNo);
                bundle.putString("areaId", icon.areaId);
                setSelectVersion(bundle);
                android.os.ViewHelper.startActivityWithExtra("select_version", bundle, (FragmentActivity) ctx, DiagnoseActivity.class);
                return;
            }
        }
        ToastUtils.showToast(ctx, R.string.software_not_download);
    }

    public void queryVehicleInfo(Context ctx, String queryVin, String plate, boolean quiet, int type, ResultCallback callback) {
        onVinReceived(queryVin);
        licensePlate = plate == null ? "" : plate;
        if (callback != null) {
            callback.onResult(-1, null);
        }
    }

    public void startVehicleQuery(Context ctx, TokenCallback callback) {
        pendingVin = vin;
        pendingPlate = licensePlate;
    }
}
