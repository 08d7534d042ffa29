/*
 * Runs one software-update request, picked by an integer request code, each time an RxJava
 * Observable built from it is subscribed, and emits that request's single result. Every branch
 * reads shared state from the ReportFragment passed in (serial number, base and backup URLs,
 * helper, checker, fragment, latch) through its static accessors. Most branches first call
 * initConfig and then ask the helper for the latest version of one named app, keyed by a string
 * chosen from device and build flags. Two branches turn server lists into X431PadSoft items and
 * set version, URL, expiry and must-install flags on each before emitting. A few branches end
 * early: they emit null, or count down the shared latch and emit nothing.
 */
package app.softupdate;

import static app.softupdate.ReportFragment.getActivity;
import static app.softupdate.ReportFragment.getBackupDir;
import static app.softupdate.ReportFragment.getBackupUrl;
import static app.softupdate.ReportFragment.getBaseUrl;
import static app.softupdate.ReportFragment.getChecker;
import static app.softupdate.ReportFragment.getDownDsFrag;
import static app.softupdate.ReportFragment.getDownloadDir;
import static app.softupdate.ReportFragment.getFragment;
import static app.softupdate.ReportFragment.getHandler;
import static app.softupdate.ReportFragment.getHelper;
import static app.softupdate.ReportFragment.getIncrementUrl;
import static app.softupdate.ReportFragment.getLatch;
import static app.softupdate.ReportFragment.getLatitude;
import static app.softupdate.ReportFragment.getLongitude;
import static app.softupdate.ReportFragment.getModuleKey;
import static app.softupdate.ReportFragment.getPointDownSys;
import static app.softupdate.ReportFragment.getSerialNo;
import static app.softupdate.ReportFragment.getSoftKey;
import static app.softupdate.ReportFragment.initConfig;
import static app.softupdate.ReportFragment.isUseIncrementUrl;
import static app.softupdate.ReportFragment.saveIncrementSofts;
import static app.softupdate.ReportFragment.setSerialNo;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import net.renvotor.ApiResponse;
import ad.BroadcastSender;
import device.DeviceChecks;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.CarIconDao;

import app.model.software.DsSystemFuncVnResult;
import app.model.software.IncrementSoft;
import app.model.software.LatestDiagSoftsIncreInfoResponse;
import app.model.software.LatestPublicSoftsResponse;
import app.model.software.SysFuncDetail;
import app.model.software.SoftItem;
import app.model.software.X431PadSoft;

import dr.PublicSoft;
import dr.PublicSoftResponse;

import app.dialog.CdnUtils;

import common.EventBus;

import prefs.PreferenceStore;

import app.elnorel.MogoDiagSession;

import app.device2.DeviceModelUtils;

import app.http.RequestException;

import chery.report.SoftReportHolder;

import app.bean.CarIcon;
import app.bean.CarVersion;

import app.locale.LocaleUtils;

import diag.db.DatabaseManager;

import app.util2.CoreUtils;

import app.rentebex.SoftDatabase;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 软件更新
 */
public final class SoftUpdateSubscriber implements ObservableOnSubscribe<Object> {

    /**
     * Source of all state read by subscribe through ReportFragment's static getters. Some branches
     * also write back to it: setSerialNo in the token-serial branches, and the fragment's expiry
     * and region flags. Those writes outlast this subscription.
     */
    public final ReportFragment presenter;
    /**
     * Chooses the switch branch in subscribe. It is not checked when the object is built; a code
     * with no matching case makes subscribe return without emitting anything.
     */
    public final int code;

    /**
     * Only stores its two arguments. No request runs until subscribe is called, so one instance
     * can be subscribed again and each run repeats the request.
     */
    public SoftUpdateSubscriber(ReportFragment presenter, int code) {
        this.presenter = presenter;
        this.code = code;
    }

    /**
     * Runs on whatever scheduler the Observable is subscribed on, and its helper and checker calls
     * block until they return. Branches set result and break, and the last line then emits it
     * once. Branches that return early either emit null themselves or emit nothing. Calls outside
     * a try block can throw out of this method; the RxJava create operator catches that throwable
     * and passes it to onError.
     */
    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) throws RequestException {
        // Stays null when a branch is skipped by its device check or when a caught exception
        // interrupts the request. In that case null is what reaches onNext.
        Object result = null;

        switch (code) {
            // Reads subscription info from the checker's cache. The token comes from preferences
            // under "subscribeToken" followed by the serial number, so serial "S1" reads key
            // "subscribeTokenS1". This branch does not call initConfig, so it relies on whatever
            // configuration is already loaded.
            case 2099:
                result = getChecker(presenter).getCache().querySubscribeInfo(getSerialNo(presenter),
                        PreferenceStore.getInstance(getActivity(presenter)).getString("subscribeToken" + getSerialNo(presenter)));
                break;
            case 3000:
                // Loads configuration before the URL getters are read. Every branch here passes
                // false; only the 2100 and 2101 branches pass true.
                initConfig(presenter, false);
                try {
                    // The remote-link check runs only for a non-empty serial number. An empty
                    // serial goes straight to the second key without calling isRemoteSmartlink.
                    if (!TextUtils.isEmpty(getSerialNo(presenter))
                            && BroadcastSender.isRemoteSmartlink(getActivity(presenter), getSerialNo(presenter))) {
                        // The value from getBackupUrl is parsed as the integer id argument. A
                        // non-numeric value throws NumberFormatException, the catch below handles
                        // it, and result stays null.
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "DOWNLOADBIN_Smartlink_Remote_V4", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Download_Smartlink_CANTool", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    // Every exception from the lookup is swallowed here, so this branch never
                    // fails the stream; it emits null instead.
                    e.printStackTrace();
                }
                break;
            case 2103:
                initConfig(presenter, false);
                try {
                    // Fixed key with no device-dependent choice. A parse or network failure leaves
                    // result null.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "DiagBaseService_App", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2104:
                initConfig(presenter, false);
                try {
                    // The first key is chosen only when all three hold: not a legacy model,
                    // SDK_INT below 33, and the DeviceChecks flag false. Any other mix uses the
                    // second key. For example, a non-legacy device on API 33 takes the second key.
                    if (!DeviceModelUtils.isLegacyModel() && Build.VERSION.SDK_INT < 33 && !DeviceChecks.isEnabledDevice()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "DPULinkManagerServices", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "DPULinkManagerServices13", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2105:
                initConfig(presenter, false);
                // When ECU support is reported, the whole lookup is skipped and null is emitted
                // for this code.
                if (!AppUtils.isEcuSupported(getActivity(presenter))) {
                    try {
                        // The ET-series check comes first. Only non-ET devices reach the SDK and
                        // session test, where SDK_INT below 33 on a non-session device selects the
                        // first app key and anything else selects the second.
                        if (DeviceModelUtils.isEtSeries()) {
                            result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "ET3292_APP", getSerialNo(presenter));
                        } else {
                            if (!MogoDiagSession.isMogoDevice() && Build.VERSION.SDK_INT < 33) {
                                result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "ENDOSCOPE_APP", getSerialNo(presenter));
                            } else {
                                result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "ENDOSCOPE_Android15_APP", getSerialNo(presenter));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2106:
                initConfig(presenter, false);
                try {
                    // One fixed key. An exception anywhere in the call is printed and leaves
                    // result null.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "S2_1_Sensorbox_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2107:
                initConfig(presenter, false);
                try {
                    // The id is parsed once before the flag check, so a parse failure skips both
                    // candidate requests.
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    // The NetworkUtils flag picks between two app keys for the same device id.
                    if (NetworkUtils.isMaxBatteryV2()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "MATCO_MAXBATTERY_V2_APP", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "Maxbattery_APP", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2108:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    // The application mode flag picks between two app keys. Both use the same
                    // parsed id and serial number.
                    if (GDApplication.isMatcoMode()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "MATCO_MAX2CSCOPE_APP", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "OSCILLOSCOPE_NEWENERGY_APP", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2109:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    // Same pattern as the branch above, with the same mode flag choosing between
                    // two other app keys.
                    if (GDApplication.isMatcoMode()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "MATCO_MULTIMETER_2CHANNEL_APP", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "MULTIMETER_NEWENERGY_APP", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2110:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; failures are caught and give a null result.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "VIN_RECOGNITION_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2111:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    // Either flag being true selects the first key. The second key is used only
                    // when both are false.
                    if (GDApplication.isAsTechEnabled() || AppUtils.isRepairifySupported(getActivity(presenter))) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "AsTech_Connect_app", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "Support_Repairify_APP", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2112:
                initConfig(presenter, false);
                // On devices without OTA support, null is emitted and the method returns before
                // any request. The shared onNext at the end is never reached on this path.
                if (!DeviceModelUtils.isSystemOtaSupported()) {
                    emitter.onNext(null);
                    return;
                }
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    // The first key needs the first flag on and the second flag off. Any other
                    // combination selects the second key.
                    if (GDApplication.isMatcoEnabled() && !GDApplication.isPadiiiUsaEnabled()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "PADV_SystemOTAApp", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "SystemOTAApp", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2113:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; parse or request failures leave result null.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "LICENSEPLATE_RECOGNITION_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2114:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup with the same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "APP_ETHERNETSERVICE_PADIII", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2115:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Icarzoo_App", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2116:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Filemanager_Application", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2117:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Screencast_Application", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2204:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "RENVENIX_SCANNER_TOOLS_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2205:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Red_Tools", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2206:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "O2_1_Oscilloscope_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2207:
                initConfig(presenter, false);
                try {
                    // ET-series devices use one app key and every other device uses the other,
                    // with the same parsed id.
                    if (DeviceModelUtils.isEtSeries()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "ET2900_APP", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "BST_360_APP", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2208:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Oscilloscope_X431PADII_PUBLIC", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2209:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "SensorApp_X431PADII_PUBLIC", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2210:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "BatteryTest_X431PADII_PUBLIC", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2212:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "BATTERY_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2213:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "O2_1_PRO_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2214:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "BTMobilePros_TOPDON", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2215:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "CURRENTCLAMP_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2220:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "EURO_CAT601S_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2217:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    // The flag selects between two oscilloscope app keys. The id is parsed before
                    // the choice, so a parse failure skips both.
                    if (GDApplication.isMaximus5Enabled()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "Oscilloscope_O2_2_V2_MATCO", getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "O2_2_Oscilloscope_APP", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2221:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; no device branching.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "O2_1_Oscilloscope_Padvii_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2219:
                initConfig(presenter, false);
                // When the flag is on, the device model must contain one of two substrings,
                // matched case-sensitively. A model containing "MAXLITEA" passes, while a
                // lower-case model string would not. Models that fail emit null and return without
                // a request. When the flag is off, the lookup always runs.
                if (GDApplication.isMaxliteEnabled()) {
                    String model = Build.MODEL;
                    if (!(model.contains("MAXLITEA") || model.contains("MAXIMUS_LITE"))) {
                        emitter.onNext(null);
                        return;
                    }
                }
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, "Maxlite_MAXBATTERY_APP", getSerialNo(presenter));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3002:
                initConfig(presenter, false);
                try {
                    // Three-way choice in priority order: station mode first, then a remote box
                    // for this serial, whose key comes from getSoftKey with index 1, and otherwise
                    // the plain key.
                    if (GDApplication.isStationMode()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Smartbox3_Software_Update_File_Station", getSerialNo(presenter));
                    } else if (BroadcastSender.isRemoteBox(getActivity(presenter), getSerialNo(presenter))) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), getSoftKey(presenter, 1), getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Smartbox3_Software_Update_File", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3001:
                initConfig(presenter, false);
                try {
                    // Mirrors the branch above with the system-update keys. The remote-box case
                    // asks getSoftKey for index 0 instead of 1.
                    if (GDApplication.isStationMode()) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Smartbox3_System_Update_File_Station", getSerialNo(presenter));
                    } else if (BroadcastSender.isRemoteBox(getActivity(presenter), getSerialNo(presenter))) {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), getSoftKey(presenter, 0), getSerialNo(presenter));
                    } else {
                        result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Smartbox3_System_Update_File", getSerialNo(presenter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2100: {
                // The two list branches call initConfig with true; every other configured branch
                // passes false.
                initConfig(presenter, true);
                PublicSoftResponse publicSoftResponse = null;
                LatestPublicSoftsResponse latestResponse = null;
                // Two back ends: one device family queries the checker's cache for public
                // software, and the rest use the helper's location-based query with longitude and
                // latitude.
                if (GDApplication.isPadiiiEnabled()) {
                    if (GDApplication.isTokenSerialMode()) {
                        // In token-serial mode, the presenter's serial number is replaced by the
                        // stored token serial before the query. Later branches and calls then read
                        // that replaced value too.
                        setSerialNo(presenter, PreferenceStore.getInstance(getActivity(presenter)).getString("tokenseriralno"));
                    }
                    // The product type id comes from preferences under "pdtTypeId" followed by the
                    // serial number that was just possibly replaced.
                    publicSoftResponse = getChecker(presenter).getCache().queryPublicSofts(getSerialNo(presenter), getBaseUrl(presenter), getBackupUrl(presenter),
                            PreferenceStore.getInstance(getActivity(presenter)).getString("pdtTypeId" + getSerialNo(presenter)));
                } else {
                    latestResponse = getHelper(presenter).getLatestPublicSoftsByLocation(getSerialNo(presenter), getBaseUrl(presenter),
                            getBackupUrl(presenter), getLongitude(presenter), getLatitude(presenter));
                    // result is set before the success check, so a response with a non-zero code
                    // is still emitted, just without the version fill below.
                    result = latestResponse;
                }
                // Because && binds tighter than ||, the condition reads: the location path's
                // response is non-null with code 0, or the cache path's response is non-null with
                // status 0. A null response skips the conversion and fillVersions.
                if (!GDApplication.isPadiiiEnabled() && latestResponse != null && latestResponse.getCode() == 0
                        || GDApplication.isPadiiiEnabled() && publicSoftResponse != null && publicSoftResponse.getStatus() == 0) {
                    List<SoftItem> x431PadSoftList;
                    if (GDApplication.isPadiiiEnabled()) {
                        // Each PublicSoft is copied into a fresh X431PadSoft, so both paths hand
                        // fillVersions the same item type.
                        x431PadSoftList = new ArrayList<SoftItem>();
                        List<PublicSoft> publicSoftList = publicSoftResponse.getPublicSoftList();
                        for (int i = 0; i < publicSoftList.size(); i++) {
                            X431PadSoft x431PadSoft = new X431PadSoft();
                            x431PadSoft.setSoftId(publicSoftList.get(i).getSoftId());
                            x431PadSoft.setRenteBexID(publicSoftList.get(i).getSoftName());
                            // The display name falls back to the raw soft name when the
                            // description is empty.
                            x431PadSoft.setSoftName(StringUtils.isEmpty(publicSoftList.get(i).getSoftNameDesc()) ? publicSoftList.get(i).getSoftName() : publicSoftList.get(i).getSoftNameDesc());
                            // The version gets a "V" prefix, so server value "1.05" is stored as
                            // "V1.05".
                            x431PadSoft.setVersionNo(("V" + publicSoftList.get(i).getVersionNo()));
                            x431PadSoft.setVersionDetailId(publicSoftList.get(i).getVersionDetailId());
                            x431PadSoft.setSoftUpdateTime(publicSoftList.get(i).getSoftUpdateTime());
                            x431PadSoft.setServerCurrentTime(publicSoftList.get(i).getServerCurrentTime());
                            x431PadSoft.setLanId(publicSoftList.get(i).getLanId());
                            // Long.parseLong throws on a null or non-numeric size. Nothing catches
                            // it here, so it leaves subscribe and the stream errors.
                            x431PadSoft.setFileSize(Long.parseLong(publicSoftList.get(i).getFileSize()));
                            x431PadSoft.setSoftExplain(publicSoftList.get(i).getSoftExplain());
                            x431PadSoftList.add(x431PadSoft);
                        }
                        // The converted list is stored back on the response, so the emitted object
                        // carries it.
                        publicSoftResponse.setX431PadSoftList(x431PadSoftList);
                    } else {
                        x431PadSoftList = latestResponse.getX431PadSoftList();
                    }


                    // Runs before onNext, so whatever fillVersions updates is in place by the time
                    // the subscriber receives the result.
                    presenter.fillVersions(getModuleKey(presenter), x431PadSoftList, getSerialNo(presenter));
                }
                if (GDApplication.isPadiiiEnabled()) {
                    // Only the cache path assigns result here. The other path assigned it when the
                    // query returned.
                    result = publicSoftResponse;
                }
                break;
            }
            case 2101: {
                initConfig(presenter, true);
                // The soft report is fetched and stored before either list query whenever the
                // report feature is enabled.
                if (AppUtils.isSoftReportEnabled(getActivity(presenter))) {
                    SoftReportHolder.save(getHelper(presenter).querySoftReport(getSerialNo(presenter)));
                }
                // This device family gets its list from the checker and leaves the switch at once.
                // None of the incremental processing below runs for it.
                if (GDApplication.isPadiiiEnabled()) {
                	if(GDApplication.isTokenSerialMode()){
                		setSerialNo(presenter, PreferenceStore.getInstance(getActivity(presenter)).getString("tokenseriralno"));
                	}
                    result = getChecker(presenter).fetchSoftList(getBaseUrl(presenter),getSerialNo(presenter),
                            PreferenceStore.getInstance(getActivity(presenter)).getString("pdtTypeId" + getSerialNo(presenter)),
                            getBackupDir(presenter), getDownloadDir(presenter), getFragment(presenter));
                    break;
                }
                // Incremental query keyed by the stored user id, the serial number, both URLs and
                // the location. A null response would throw on getCode below.
                LatestDiagSoftsIncreInfoResponse incrementResponse = getHelper(presenter).getIncrementalDiagSofts(PreferenceStore.getInstance(getActivity(presenter)).getString("user_id"),
                        getSerialNo(presenter), getBaseUrl(presenter), getBackupUrl(presenter), getLongitude(presenter), getLatitude(presenter));
                // Assigned before the code check, so a failed response is emitted as it came, with
                // no per-item processing.
                result = incrementResponse;
                if (incrementResponse.getCode() == 0) {
                    // When the CDN field is "3", the unavailable handler runs, message 13 goes to
                    // the handler, null is emitted and the method returns. The shared onNext is
                    // skipped.
                    if (!StringUtils.isEmpty(incrementResponse.getIsCDNWork()) && "3".equals(incrementResponse.getIsCDNWork())) {
                        CdnUtils.onCdnUnavailable(getActivity(presenter));
                        getHandler(presenter).sendEmptyMessage(13);
                        emitter.onNext(null);
                        return;
                    }
                    // Raw cast of the server's increment list. A null list is allowed and skips
                    // the loop.
                    List<X431PadSoft> softList = (List) incrementResponse.getX431PadSoftIncrList();
                    if (GDApplication.isSortByPurchase()) {
                        // Saved before the loop below sets per-item flags and sort keys.
                        saveIncrementSofts(presenter, softList);
                    }
                    if (softList != null && softList.size() > 0) {
                        // Both expiry flags are reset before the loop, so only items from this
                        // response can set them again.
                        getFragment(presenter).setHasExpiredSoft(false);
                        getFragment(presenter).setHasExpiringSoft(false);
                        getChecker(presenter).saveSoftList(softList);
                        // Zero marks "no end date seen yet". The first parsed end date replaces it
                        // and later ones only lower it.
                        long earliestEndTime = 0L;
                        boolean hasEcuAid = false;
                        for (int i = 0; i < softList.size(); i++) {
                            X431PadSoft soft = softList.get(i);
                            soft.setIsCDNWorkDefault(incrementResponse.getIsCDNWorkDefault());
                            // For reference type "2" with a stored car icon, license files in
                            // every installed version folder are removed, and then the icon record
                            // is deleted. Items without an icon record are left untouched.
                            if ("2".equals(soft.getRefType())) {
                                CarIconDao carIconDao = DatabaseManager.getInstance(getActivity(presenter)).daoSession.carIconDao;
                                CarIcon carIcon = carIconDao.queryCarIcon(getSerialNo(presenter), soft.getRenteBexID());
                                if (carIcon != null) {
                                    List<CarVersion> carVersions = SoftDatabase.getInstance(getActivity(presenter))
                                            .getCarVersions(getSerialNo(presenter), soft.getRenteBexID());
                                    StorageUtils storageUtils = new StorageUtils(getActivity(presenter));
                                    // remove the license file of every installed version
                                    for (int j = 0; j < carVersions.size(); j++) {
                                        // Path is the version folder for this serial, soft id and
                                        // version, followed by the separator and LICENSE.DAT.
                                        String licensePath = storageUtils.getSoftVersionDir(getSerialNo(presenter),
                                                soft.getRenteBexID(), carVersions.get(j).getVersionNo())
                                                + File.separator + "LICENSE.DAT";
                                        File licenseFile = new File(licensePath);
                                        // Only non-empty regular files are deleted. A missing or
                                        // zero-length license is left as is.
                                        if (licenseFile.isFile() && licenseFile.exists() && licenseFile.length() != 0L) {
                                            licenseFile.delete();
                                        }
                                    }
                                    carIconDao.delete(carIcon);
                                }
                            }
                            if (AppUtils.needConvertSoftName(getActivity(presenter))) {
                                // Name conversion runs before other steps read the name, so later
                                // steps see the converted name.
                                soft.setSoftName(AppUtils.convertSoftName(soft.getSoftName()));
                            }
                            // The presenter returns the installed version string for this soft. It
                            // is stored as the max old version and drives both the increment match
                            // and the checked state below.
                            String maxOldVersion = presenter.onGetVersion(soft.getRenteBexID(), soft.getLanId(),
                                    soft.getRefType(), soft.getRenteBexID(), getSerialNo(presenter));
                            View anchorView = NetworkUtils.anchorView;
                            soft.setMaxOldVersion(maxOldVersion);
                            // Defaults are a full download (type 3, sort "4") from the increment
                            // URL or the backup directory. A matching increment below switches the
                            // type to 6.
                            soft.setType(3);
                            soft.setTypeSort("4");
                            soft.setUrl(isUseIncrementUrl(presenter) ? getIncrementUrl(presenter) : getBackupDir(presenter));
                            // The condition reduces to: the CDN URL is cleared unless the CDN
                            // field equals "1". So null gives cleared, "0" gives cleared, and "1"
                            // keeps the URL.
                            if (!StringUtils.isEmpty(incrementResponse.getIsCDNWork())
                                    && !"1".equals(incrementResponse.getIsCDNWork())
                                    || StringUtils.isEmpty(incrementResponse.getIsCDNWork())) {
                                soft.setCdnAllURL(null);
                            }
                            // The TMP copy is taken after the possible clear, so it holds null
                            // whenever the CDN field is not "1".
                            soft.setCdnAllURLTMP(soft.getCdnAllURL());
                            List<IncrementSoft> incrementList = soft.getIncrementList();
                            if (incrementList != null && !incrementList.isEmpty()) {
                                for (IncrementSoft increment : incrementList) {
                                    // Increments are matched only when an installed version
                                    // exists. With nothing installed, the item keeps the
                                    // full-download settings.
                                    if (increment != null && !TextUtils.isEmpty(maxOldVersion)) {
                                        // Upper-cases and removes every "V": "v2.10" becomes
                                        // "V2.10" and then "2.10", which must equal versionFrom
                                        // exactly.
                                        String oldVersion = maxOldVersion.toUpperCase().replace("V", "");
                                        CoreUtils.debug("SoftUpdate", "currentMaxOldVersion=" + maxOldVersion
                                                + ",versionFrom=" + increment.getVersionFrom());
                                        // When more than one increment matches, each one
                                        // overwrites the fields, so the last match in list order
                                        // wins.
                                        if (oldVersion.equals(increment.getVersionFrom())) {
                                            soft.setHasCorrectIncreSoft(true);
                                            soft.setIncreSoftFileSize(increment.getFileSize());
                                            soft.setType(6);
                                            soft.setTypeSort("4");
                                            soft.setMd5(increment.getMd5());
                                            soft.setIncreVerisonDetailId(increment.getId());
                                            // With the CDN field "1", the increment's own path
                                            // becomes both CDN URLs. Otherwise the plain URL is
                                            // switched to the increment URL.
                                            if (!StringUtils.isEmpty(incrementResponse.getIsCDNWork())
                                                    && "1".equals(incrementResponse.getIsCDNWork())) {
                                                soft.setCdnAllURL(increment.getIncrementPath());
                                                soft.setCdnAllURLTMP(increment.getIncrementPath());
                                            } else {
                                                soft.setUrl(getIncrementUrl(presenter));
                                            }
                                        }
                                    }
                                }
                            }
                            // The region flag is set again on every item from the locale country
                            // code. The edition check runs after it, so on that edition the flag
                            // always ends up true.
                            if (AppUtils.isRegionCheckEnabled(getActivity(presenter))) {
                                getFragment(presenter).setChinaRegion(LocaleUtils.getCountryCode().equalsIgnoreCase("CN"));
                            }
                            if (AppUtils.isChinaEdition(getActivity(presenter))) {
                                getFragment(presenter).setChinaRegion(true);
                            }
                            // The four ids are compared case-insensitively and skip the expiry
                            // checks below entirely.
                            if (!soft.getRenteBexID().equalsIgnoreCase("DEMO")
                                    && !soft.getRenteBexID().equalsIgnoreCase("HD_DEMO")
                                    && !soft.getRenteBexID().equalsIgnoreCase("EOBD2")
                                    && !soft.getRenteBexID().equalsIgnoreCase("AUTOSEARCH")) {
                                if (AppUtils.isSoftReportEnabled(getActivity(presenter))) {
                                    throw null;
                                }
                                // Dates must start with yyyy-MM-dd. A ParseException is caught per
                                // item, so one bad date does not stop the loop.
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    // Expiry is judged only when both the free-use end time and
                                    // the server time are present.
                                    if (!StringUtils.isEmpty(soft.getFreeUseEndTime())
                                            && !StringUtils.isEmpty(soft.getServerCurrentTime())) {
                                        Date endDate = format.parse(soft.getFreeUseEndTime());
                                        Date serverDate = format.parse(soft.getServerCurrentTime());
                                        // Expired means the end is strictly before the server
                                        // date. An end equal to the server date is not expired.
                                        // Expired and expiring are exclusive for one item.
                                        if (endDate.before(serverDate)) {
                                            getFragment(presenter).setHasExpiredSoft(true);
                                            soft.setExpired(true);
                                            soft.setRemarks(getActivity(presenter).getString(R.string.txt_expired));
                                            EventBus.of(ApiResponse.class).post(4130);
                                        } else if (getFragment(presenter).isRenewalEnabled()
                                                // less than 15 days left
                                                && endDate.getTime() - serverDate.getTime() < 1296000000L) {
                                            getFragment(presenter).setHasExpiringSoft(true);
                                            soft.setIsExpiring(true);
                                        }
                                        // Tracks the smallest end date over all dated items. For
                                        // end dates on day 30, day 12 and day 20, it holds 30,
                                        // then 12, then stays at 12.
                                        if (earliestEndTime == 0L) {
                                            earliestEndTime = endDate.getTime();
                                        }
                                        if (endDate.getTime() < earliestEndTime) {
                                            earliestEndTime = endDate.getTime();
                                        }
                                        // Rewritten after every dated item. After the loop it
                                        // holds the earliest end date, formatted as yyyy-MM-dd.
                                        getFragment(presenter).setSoftNameFilter(format.format(new Date(earliestEndTime)));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Case-insensitive match; marks the item as required.
                            if (soft.getRenteBexID().equalsIgnoreCase("AutoSearch")) {
                                soft.setMust(true);
                                soft.setSpecailSoftbeMust(true);
                            }
                            // Also records that the list contains this soft. The flag is saved to
                            // preferences after the loop.
                            if ("ECUAID".equalsIgnoreCase(soft.getRenteBexID())) {
                                soft.setMust(true);
                                soft.setSpecailSoftbeMust(true);
                                hasEcuAid = true;
                            }
                            // This soft is required only when the application flag asks for it.
                            if (GDApplication.isMulodoRequired() && "MULODO".equalsIgnoreCase(soft.getRenteBexID())) {
                                soft.setMust(true);
                                soft.setSpecailSoftbeMust(true);
                            }
                            if (GDApplication.isSortByPurchase()) {
                                soft.setIsBuy(String.valueOf(soft.getOrderSn() != null
                                        ? !soft.isChecked() ? soft.isMust() ? i + 4000 : i + 3000 : i + 2000
                                        : !soft.isChecked() ? soft.isMust() ? i + 7000 : i + 600 : i + 5000));
                            }
                            // When the server version equals the installed one, the item is marked
                            // latest. In install-only mode a non-required item is checked only
                            // when the installed version string is non-empty; otherwise it is
                            // always checked.
                            if (StringUtils.isEqual(soft.getVersionNo(), maxOldVersion)) {
                                if (getFragment(presenter).isCheckInstalledOnly() && !soft.isMust()) {
                                    soft.setChecked(!StringUtils.isEmpty(maxOldVersion));
                                } else {
                                    soft.setChecked(true);
                                }
                                soft.setLatestVersion(true);
                            }
                        }
                        // Written only when the list was non-empty. An empty or null list leaves
                        // the previous preference value in place.
                        PreferenceStore.getInstance(getActivity(presenter)).putBoolean("is_has_ECUAID_config", hasEcuAid);
                    }
                }
                break;
            }
            case 2102:
                initConfig(presenter, false);
                // Single helper query. Any exception propagates, and the response is emitted
                // unchanged.
                result = getHelper(presenter).getPdtVelreVoSubPacks(getSerialNo(presenter), getBaseUrl(presenter),
                        getBackupUrl(presenter), getLongitude(presenter), getLatitude(presenter));
                break;
            case 30002:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; catches all exceptions and emits null on failure.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Tire_Tread_Examiner_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30000:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; failures give null.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "ES200_Insulation_Tester_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30001:
                initConfig(presenter, false);
                try {
                    // Fixed-key lookup; failures give null.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(Integer.parseInt(getBackupUrl(presenter)), "Voltage_Monitor_APP", getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30003:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                	String appName=null;
                	// Priority order: the Europe check first, then the region check or flag, and
                	// otherwise the default key.
                	if(AppUtils.isEuropeVersion()){
                		appName="X613_Europe";
                	}else if( AppUtils.isNorthAmerica(getActivity(presenter))||GDApplication.isMaximus5Enabled()) {
                		appName="X613_North_America";
                	}else {
                		appName="X601_APP";
                	}
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30009:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="DIAGNOSIS_REMOTA_APP";
                    // Fixed app name with the parsed id; a parse failure skips the call.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30010:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="X613_Marelli";
                    // Fixed app name with the parsed id; a parse failure skips the call.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30013:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="WA613_ST10";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30005:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="Fabucar_APP";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30006:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="Fabucar_PRO_APP";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30007:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="Battery_Equalizer";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 30008:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="MAQUINA_TALLADO_BETA_APP";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30011:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="DOWNLOADBIN_Smartlink4_ReadVIN";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30012:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="VSP_828plus_APP";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30004:
                initConfig(presenter, false);
                try {
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName = "ADAS_DISPLAY_CONTROL";
                    // Fixed app name; same catch-and-print handling.
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3005:
                initConfig(presenter, false);
                // Cached diagnostic package lookup. A null result counts the shared latch down
                // twice and returns without emitting, so the subscriber gets no item.
                result = getChecker(presenter).getCache().queryDiagPackage(getSerialNo(presenter));
                if (result == null) {
                    // The latch may be null. In that case nothing is counted and the method still
                    // returns without emitting.
                    if (null != getLatch(presenter)) {
                        getLatch(presenter).countDown();
                        getLatch(presenter).countDown();
                    }
                    return;
                }
                break;
            case 3006:
                initConfig(presenter, false);
                try {
                    // Any exception is printed and turned into a null result, so the null check
                    // below handles both failure and an empty answer.
                    result = getHelper(presenter).getSoftUpdateInfo(getSerialNo(presenter), getBaseUrl(presenter), getBackupUrl(presenter), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                if (result == null) {
                    if (null != getLatch(presenter)) {
                        // Counts the latch down once, unlike the branch above, then returns
                        // without emitting.
                        getLatch(presenter).countDown();
                    }
                    return;
                }
                break;
            case 3007:
                initConfig(presenter, false);
                try {
                    // The app name is fixed; a parse failure leaves result null.
                    int deviceId = Integer.parseInt(getBackupUrl(presenter));
                    String appName="Key_Programmer_APP";
                    result = getHelper(presenter).getLatestSoftVersionInfoForUniversalTool(deviceId, appName, getSerialNo(presenter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3008:
                    // No initConfig call. It reads the product type id and a stored app id from
                    // preferences, both keyed as shown.
                    result =getChecker(presenter).getCache().queryMatcoSofts(getSerialNo(presenter),getBaseUrl(presenter),
                          PreferenceStore.getInstance(getActivity(presenter)).getString("pdtTypeId" + getSerialNo(presenter)),
                            PreferenceStore.getInstance(getActivity(presenter)).getString("MATCO_APPID"));
                break;
            case 3003: {
                initConfig(presenter, false);
                // A null response would throw on getCode. A non-zero code is emitted without
                // grouping.
                DsSystemFuncVnResult response = getHelper(presenter).getDsSystemFuncVns(getSerialNo(presenter), getBaseUrl(presenter));
                result = response;
                if(response.getCode() == 0){
                    List<SysFuncDetail> dsSysFuncVnDetails = response.getDsSysFuncVnDetails();
                    List<X431PadSoft> x431PadDtoSoftList = new ArrayList<>();
                    Map<String, X431PadSoft> map  = new HashMap<>();
                    // Groups details by soft id into one X431PadSoft each. Details A(5), A(7) and
                    // B(9) give A with sysFuncId "5,7" and two detail entries, and B with "9".
                    for (int i = 0; i < dsSysFuncVnDetails.size(); i++) {
                        X431PadSoft x431PadDtoSoft = map.get(dsSysFuncVnDetails.get(i).getRenteBexId());
                        if (x431PadDtoSoft == null) {
                            x431PadDtoSoft = new X431PadSoft();
                            x431PadDtoSoft.setDsSysFuncVnDetailDTOS(new ArrayList<>());
                        }
                        String sysFuncId = dsSysFuncVnDetails.get(i).getSysFuncId()+"";
                        // The id is built by string concatenation. When an entry already exists
                        // for this soft, the earlier joined ids are placed before the new one with
                        // a comma.
                        if (!StringUtils.isEmpty(sysFuncId)) {
                            if(map.get(dsSysFuncVnDetails.get(i).getRenteBexId()) != null){
                                sysFuncId = map.get(dsSysFuncVnDetails.get(i).getRenteBexId()).getSysFuncId()+","+sysFuncId;//拼接sysFuncId
                            }
                        }
                        x431PadDtoSoft.setSysFuncId(sysFuncId);
                        x431PadDtoSoft.getDsSysFuncVnDetailDTOS().add(dsSysFuncVnDetails.get(i));
                        // Scalar fields are overwritten on each detail, so the grouped item keeps
                        // the values of the last detail for its soft.
                        x431PadDtoSoft.setSoftName(dsSysFuncVnDetails.get(i).getSoftName());
                        x431PadDtoSoft.setRenteBexID(dsSysFuncVnDetails.get(i).getRenteBexId());
                        x431PadDtoSoft.setVersionNo(dsSysFuncVnDetails.get(i).getVersionNo());
                        x431PadDtoSoft.setFreeUseEndTime(dsSysFuncVnDetails.get(i).getFreeEndTime());
                        // The installed version is asked for with the base URL as the second
                        // argument and empty strings for the next two.
                        String maxOldVersion = presenter.onGetVersion(dsSysFuncVnDetails.get(i).getRenteBexId(), getBaseUrl(presenter), "", "", getSerialNo(presenter));
                        x431PadDtoSoft.setMaxOldVersion(maxOldVersion);
                        x431PadDtoSoft.setLanId(String.valueOf(dsSysFuncVnDetails.get(i).getLanId()));
                        x431PadDtoSoft.setVersionDetailId(String.valueOf(dsSysFuncVnDetails.get(i).getVersionDetailId()));
                        x431PadDtoSoft.setType(3);
                        x431PadDtoSoft.setTypeSort("4");
                        // Soft "LUDC" downloads from one URL and every other soft from the other.
                        x431PadDtoSoft.setUrl("LUDC".equals(x431PadDtoSoft.getRenteBexID()) ? getDownDsFrag(presenter) : getPointDownSys(presenter));
                        // Checked when the server version equals the installed one. "LUDC" is also
                        // made required in that case.
                        if(StringUtils.isEqual(x431PadDtoSoft.getVersionNo(), maxOldVersion)){
                            x431PadDtoSoft.setChecked(true);
                            if("LUDC".equals(x431PadDtoSoft.getRenteBexID()))
                                x431PadDtoSoft.setMust(true);
                        }
                        map.put(dsSysFuncVnDetails.get(i).getRenteBexId(), x431PadDtoSoft);
                    }
                    // HashMap iteration order is unspecified, so the emitted list does not follow
                    // the server's order.
                    for (Map.Entry<String,X431PadSoft> entry : map.entrySet()){
                        x431PadDtoSoftList.add(entry.getValue());
                    }
                    response.setX431PadDtoSoftList(x431PadDtoSoftList);
                }
                break;
            }
            case 3004:
                initConfig(presenter, false);
                // Helper query with a fixed "0" argument. Exceptions propagate to onError.
                result =getHelper(presenter).getCommonlyUsedSoftware(getSerialNo(presenter),"0");
                break;
            default:
                // Unknown codes return without emitting, so the subscriber receives nothing.
                return;
        }
        // Exactly one onNext per subscription and no onComplete. Downstream code that waits for
        // completion never gets it.
        emitter.onNext(result);
    }
}
