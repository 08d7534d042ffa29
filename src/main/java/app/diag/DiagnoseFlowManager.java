package app.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import app.common.CarInfo;
import app.dialog.BaseDialog2;
import app.reportinfo.ReportSummary;
import app.tpms2.TpmsDownloadCallback;
import autoconnect.VoltageCallback;
import callback.ResultCallback;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.OperateDataStream;
import java.util.ArrayList;
import org.json.JSONObject;
import ui.transition.ObserverBase;

public class DiagnoseFlowManager {
    public static String carIconFlag;
    public static String adasFragmentName;
    public static String mainFragmentName;
    public static String resetFragmentName;
    public static String immoFragmentName;
    public static String remoteFragmentName;
    public static String reportFragmentName;
    public static String cloudFragmentName;
    public static String vehicleFragmentName;
    public static String tpmsFragmentName;
    public static String bmsFragmentName;
    public static String resetFlagFragmentName;
    public static String publicMenuFragmentName;
    public static String diagWrapperFragmentName;
    public static String msvinFragmentName;
    public static String publicMenuIconFragmentName;
    public boolean isConnecting;
    public String pendingVin;
    public String pendingPlate;
    public String pendingModel;
    public String pendingCarInfo;
    public ArrayList systemList = new ArrayList<>();
    public Object elnoRel;
    public boolean isMakeFromVin;
    public Context diagActivity;
    public boolean isYearFromVin;
    public String context;
    public Object reportInfo;
    public static String defaultValue;
    public static String readinessFragmentName;
    public static String onlineProgFragmentName;
    public static final String PUBLIC_MENU_MODE = "PUBLIC_MENU_MODE";
    public String workOrderNo;
    public String workOrderVin;
    public String workOrderPlate;
    public String workOrderInfo;
    public ArrayList workOrderItems = new ArrayList<>();
    public static boolean MODE_REMOTE;
    public ReportSummary reportSummary;
    public static final String DIAG_TYPE_NORMAL = "DIAG_TYPE_NORMAL";
    public static final String FLOW_STATE_START = "FLOW_STATE_START";
    public ArrayList<OperateDataStream> operateDataStreams = new ArrayList<>();
    public Object diagnoseInfo;
    public boolean mrDiagStarted;
    public boolean mrReportPending;
    public boolean mrSessionActive;
    public String currentDiagType;
    public String currentFragment;
    public String lastFragment;
    public String launchActivity;
    public static String onlineFragmentName;
    public int remoteRole;
    public boolean isBatteryReportMode;
    public String licensePlate;
    public boolean isBmsReportMode;
    public boolean isThirdModeDiag;
    public Object selectVersionBundle;
    public boolean isBmsMode;
    public boolean downloadingSoftId;
    public boolean autoDownload;
    public ArrayList pendingList = new ArrayList<>();
    public boolean conflictMode;
    public boolean isDataCollecting;
    public String pendingLicensePlate;
    public String downloadingPackageId;
    public boolean needNewDownload;
    public boolean directDiagnose;
    public int repairMode;
    public boolean isLoadingDone;
    public String vin;
    public String diagCallback;
    public String adasType;
    public String diagType;
    public boolean tuvNordeMex;
    public boolean isAutoDiagnose;
    public String currentFragmentName;
    public int diagStatus;
    public String currentDiag;
    public String flowState;
    public JSONObject reportJson;
    public String hdVersion;
    public boolean isVinAcquired;
    public String vehicleName;
    public boolean isFirstRun;
    public int sysStatusCount;
    public static final String DIAG_REPORT_FILE_FRAGMENT = "DIAG_REPORT_FILE_FRAGMENT";
    public Object contextActivity;
    public boolean currentSerialNo;
    public BaseDialog2 loadingDialog;
    public boolean isCallbackPending;
    public Object loadListener;
    public static DiagnoseFlowManager instance;
    public boolean diagnoseRunning;
    public boolean fullScanMode;
    public boolean reportEnabled;
    public CarInfo currentReport;
    public boolean diagnosing;
    public boolean autoDiagnose;
    public boolean tradiFragment;
    public CarInfo carInfo;
    public DiagnoseRunningInfo diagRunningInfo;
    public String[] bottomLeftTexts;
    public DiagnoseRunningInfo runningInfo;
    public boolean showBottomLeftText;
    public Object vehicleInfo;
    public String[] apkInfoArray;
    public boolean selectCarMode;
    public boolean onlineMode;
    public Bundle selectVersion;
    public boolean remoteMode;
    public Object currentCarInfo;
    public Bundle diagBundle;
    public boolean connected;
    public String plateAndVinLines;
    public Object currentSoft;
    public Object deviceInfo;

    public static DiagnoseFlowManager getInstance() {
        return instance;
    }

    public boolean isDiagnoseRunning() {
        return diagnoseRunning;
    }

    public void clearCurrentCar() {
    }

    public void saveCloudRecord() {
    }

    public boolean isFullScanMode() {
        return fullScanMode;
    }

    public void onVinReceived(String string) {
    }

    public static boolean isAiDiagnoseMode(int value) {
        return false;
    }

    public void setReportEnabled(boolean value) {
        this.reportEnabled = value;
    }

    public void saveReportInfo() {
    }

    public void openDiagModuleSimple(Activity arg0, String arg1, int arg2) {
    }

    public void resetState() {
    }

    public CarInfo getCurrentReport() {
        return currentReport;
    }

    public void resetMrReport() {
    }

    public void resetMrState() {
    }

    public static void clearLibsCache(FragmentActivity fragmentActivity) {
    }

    public void launchDiagnose(Intent intent) {
    }

    public boolean isDiagnosing() {
        return diagnosing;
    }

    public boolean isCurrentDiag(String string) {
        return false;
    }

    public void backToDiagnose(Activity activity) {
    }

    public void setAutoDiagnose(boolean value) {
        this.autoDiagnose = value;
    }

    public static boolean isMode(int value) {
        return false;
    }

    public void downloadSoft(Context arg0, String arg1, VoltageCallback arg2, boolean arg3) {
    }

    public void uploadOfflineReport(String arg0, String arg1, String arg2) {
    }

    public boolean isTradiFragment() {
        return tradiFragment;
    }

    public Object getDiagnoseInfo() {
        return diagnoseInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void stop() {
    }

    public void release() {
    }

    public DiagnoseRunningInfo getDiagRunningInfo() {
        return diagRunningInfo;
    }

    public void clearDiagInfo() {
    }

    public void clearDiagMode() {
    }

    public void clearState() {
    }

    public void setDownloadListener(VoltageCallback arg0, boolean arg1) {
    }

    public String[] getBottomLeftTexts() {
        return bottomLeftTexts;
    }

    public DiagnoseRunningInfo getRunningInfo() {
        return runningInfo;
    }

    public boolean isShowBottomLeftText() {
        return showBottomLeftText;
    }

    public Object getVehicleInfo() {
        return vehicleInfo;
    }

    public void setDiagBusy() {
    }

    public void sendDiagStatusBroadcast(int arg0, int arg1, String arg2, Integer arg3, int arg4) {
    }

    public void sendDiagStatusBroadcast(int arg0, int arg1, String arg2, int arg3, int arg4) {
    }

    public void sendDiagStatus(int arg0, int arg1, String arg2) {
    }

    public void finishWithResult(int arg0, String arg1) {
    }

    public String[] getApkInfoArray() {
        return apkInfoArray;
    }

    public void resetDiagData() {
    }

    public void setSelectCarMode(boolean value) {
        this.selectCarMode = value;
    }

    public void markReportSent() {
    }

    public boolean isOnlineMode() {
        return onlineMode;
    }

    public void createDiagBundle(String arg0, int arg1) {
    }

    public void saveBundle(Bundle bundle) {
    }

    public void buildDiagIntent(String arg0, int arg1) {
    }

    public void setSelectVersion(Bundle value) {
        this.selectVersion = value;
    }

    public boolean isRemoteMode() {
        return remoteMode;
    }

    public void showExitConfirm(Activity activity) {
    }

    public void showExitConfirm(BaseActivity baseActivity) {
    }

    public void searchVinAndEnter(BaseActivity arg0, String arg1, int arg2, Object arg3) {
    }

    public void openDiagModule(BaseActivity arg0, String arg1, int arg2) {
    }

    public void getClearFlag() {
    }

    public void checkPermissionThenStart(Activity arg0, int arg1, int arg2, int arg3) {
    }

    public Object getCurrentCarInfo() {
        return currentCarInfo;
    }

    public void openDiagModule(Activity arg0, String arg1, int arg2, Intent arg3) {
    }

    public boolean isRunningMode(boolean value) {
        return false;
    }

    public boolean isRunningMode(String string) {
        return false;
    }

    public void updateDiagPath() {
    }

    public void markDiagEnd() {
    }

    public void setDiagBundle(Bundle value) {
        this.diagBundle = value;
    }

    public boolean isDiagType(String string) {
        return false;
    }

    public void switchToFragment(String string) {
    }

    public boolean isConnected() {
        return connected;
    }

    public void buildEngineDesc() {
    }

    public void checkDiagPermissions() {
    }

    public void startDiagnose(Intent intent) {
    }

    public void startDiagFromActivity(HomePageActivityNew homePageActivityNew) {
    }

    public void launchDiagAction(BaseActivity arg0, String arg1, int arg2) {
    }

    public void checkPermissionThenStart(FragmentActivity arg0, int arg1, int arg2, int arg3) {
    }

    public void startDiagFromActivity(FragmentActivity fragmentActivity) {
    }

    public void scanLicensePlate(HealthXWalkActivity arg0, int arg1) {
    }

    public String getPlateAndVinLines() {
        return plateAndVinLines;
    }

    public Object getCurrentSoft() {
        return currentSoft;
    }

    public Object getDeviceInfo() {
        return deviceInfo;
    }

    public void stopRemoteWait(Context arg0, boolean arg1) {
    }

    public void downloadSoftware(Context arg0, String arg1, TpmsDownloadCallback arg2, boolean arg3) {
    }

    public void startAutoCodeSearch(Context arg0, String arg1, String arg2, boolean arg3, int arg4, boolean arg5, ResultCallback arg6) {
    }

    public void queryCarByVin(FragmentActivity arg0, String arg1, ResultCallback arg2) {
    }

    public void startDiagWithSn(Context arg0, String arg1, ObserverBase arg2) {
    }

    public static void startDiagByType(DiagnoseFlowManager arg0, Activity arg1, int arg2, int arg3, int arg4) {
    }

    public static class DiagCallback {
    }
}
