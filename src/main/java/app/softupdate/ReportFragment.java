/*
 * Builds the list of updatable software for a device serial and fills in each item's version, type
 * and download URL. loadSoftList runs checks on the product, device and app build to pick the
 * numbered list requests to send, sends each one through request on RxJava threads, and waits on a
 * shared CountDownLatch before reporting memory use and asking the UpgradeFragment to fill its
 * upgrade list. handleResponse merges increment answers into a list, passes error codes to the
 * Handler and counts the latch down. initConfig fills the URL and directory fields that the static
 * accessors hand out. fillVersions and normalizeSoft classify each SoftItem, and onGetVersion
 * reads installed versions from the database and disk, caching each one per package and serial.
 */
package app.softupdate;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.velrevo.SoftwareManager;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.SoftIdMatcher;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.CarVersionDao;

import app.model.software.LatestDiagSoftsIncreInfoResponse;
import app.model.software.CarDivisionSoft;
import app.model.software.SoftItem;
import app.bean.CarVersion;
import app.rentebex.CarVersionComparator;
import app.rentebex.SoftDatabase;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.elnorel.MogoDiagSession;
import app.net.BaseResponse;

import app.api.ApiClient;
import ad.BroadcastSender;
import config.ConfigStore;
import location.LocationInfo;
import app.monitor.TaskMonitor;
import network.NetworkErrorChecker;
import prefs.PreferenceStore;
import chery.report.ConnectivityUtils;
import app.http.RequestException;
import toast.ToastUtils;
import diag.db.DatabaseManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.greendao.query.QueryBuilder;

import okhttp3.Response;
import okhttp3.Request;

public final class ReportFragment {

    /**
     * UI side of a round: loadSoftList calls refreshAllLabels, clearLists, prepareData,
     * markViewDestroyed, dataList, isUpdating and fillUpgradeList on it, and handleResponse shows
     * toasts only while it is visible.
     */
    public UpgradeFragment fragment;
    public Handler mHandler;
    public ScheduledThreadPoolExecutor executor;
    /**
     * Raw map from packageid + serial to a version string, filled only by onGetVersion and never
     * cleared in this class, so each answer it stores, an empty one included, is returned on every
     * later call for the same key.
     */
    public HashMap cache;
    public boolean isLite;
    public String serialNo;
    /**
     * Set to true before a round is queued and back to false by the worker thread once the latch
     * opens and the list has been filled.
     */
    public boolean loading;
    public boolean quickFlag;
    public boolean isForce;
    /**
     * Supplies the local version of each SoftItem in fillVersions.
     */
    public SoftwareListManager versionChecker;
    public SoftwareManager mHelper;
    public Activity activity;
    public ApiClient netClient;
    /**
     * Held by the worker for a whole round, so a queued round cannot reset dataList or latch while
     * another is waiting. It is a separate object from this instance, whose monitor handleResponse
     * and initConfig take, so those can still run while the worker waits.
     */
    public final Object lock = new Object();

    /**
     * Replaced at the start of every round; handleResponse counts down whichever latch is current
     * when it runs and skips the count when it is still null.
     */
    public CountDownLatch latch;
    /** More than all the requests of one loadSoftList round together (at most 85). */
    private static final int ROUND_REQUESTS_MAX = 100;

    /**
     * baseUrl through backupDir, moduleKey, breakpointAction, downDsFrag and pointDownSys are set
     * only in initConfig and read through the static accessors.
     */
    public String baseUrl;
    public String backupUrl;
    public String downloadDir;
    public String backupDir;
    public String moduleKey;
    public String breakpointAction;
    public String downDsFrag;
    public String pointDownSys;
    /**
     * Both stay at their previous values, or null, when MainActivity.location is null at the start
     * of a round.
     */
    public String longitude;
    public String latitude;
    /** The increment packages of the last round, kept when the list is sorted by purchase. */
    public List<SoftItem> incrementSofts;

    /**
     * Keeps the caller's activity, list manager, handler and fragment, and builds its own
     * SoftwareManager and ApiClient from the activity; the executor and latch are created later,
     * on the first loadSoftList call.
     */
    public ReportFragment(Activity context,
                          SoftwareListManager cvl,
                          boolean isLite,
                          Handler handler,
                          UpgradeFragment upgradeFragment) {
        activity = context;
        mHelper = new SoftwareManager(activity);
        versionChecker = cvl;
        this.isLite = isLite;
        mHandler = handler;
        fragment = upgradeFragment;
        cache = new HashMap();
        netClient = new ApiClient(activity);
    }

    /**
     * Starts one refresh round: it checks the network, marks the round as loading, clears the
     * fragment's lists, stores the serial, location and flags, then queues the request runnable on
     * the single-thread executor and returns without waiting. Because the executor has one thread,
     * rounds queued back to back run one after another.
     */
    public final synchronized void loadSoftList(final String serialNo, final boolean isForce, final boolean quickFlag) {
        // With no network, handler message 9 is sent and no state changes, so loading keeps its
        // old value.
        if (!DeviceModelUtils.isNetworkAvailable(activity)) {
            mHandler.sendEmptyMessage(9);
            return;
        }
        // A round is skipped entirely while NetworkErrorChecker reports either of these two codes
        // as running.
        if (NetworkErrorChecker.isRunning(10000) || NetworkErrorChecker.isRunning(600017)) {
            return;
        }
        // Set before the fields below are overwritten; a runnable still queued from an earlier
        // call reads serialNo, isForce and quickFlag only through this instance, so a later call
        // changes what that runnable sees.
        loading = true;
        fragment.refreshAllLabels();
        fragment.clearLists();

        this.serialNo = serialNo;
        MainActivity mainActivity = (MainActivity) activity.getParent();
        LocationInfo location = MainActivity.location;
        if (location != null) {
            longitude = String.valueOf(location.getLon());
            latitude = String.valueOf(location.getLat());
        }

        this.isForce = isForce;
        this.quickFlag = quickFlag;
        // Worker body: builds the request set, counts it in total, then blocks until the latch
        // opens. Every request is sent before the wait, so answers may arrive in any order and
        // concurrently with the sending.
        Runnable listRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // When the fragment cannot prepare its data, the view is marked destroyed and
                    // the round ends before any request is sent.
                    if (!fragment.prepareData()) {
                        fragment.markViewDestroyed();
                        return;
                    }
                    // The same list object is reused when present, so holders of the old reference
                    // see it emptied rather than replaced.
                    if (null != fragment.dataList) {
                        fragment.dataList.clear();
                    }
                    else {
                        fragment.setDataList(new ArrayList<CarDivisionSoft>());
                    }

                    // Answers may come back before the last request is sent, so the round's latch
                    // is there from the first request on, with room for every request below
                    // together; the room left unused is counted off once total is known.
                    latch = new CountDownLatch(ROUND_REQUESTS_MAX);
                    int total = 0;

                    // Read once, and used again by the pack, 2215 and 30012 conditions below.
                    boolean v4 = AppUtils.isV4Connector(activity);

                    // request the base software lists 2100..2110, skipping those the device does not use
                    for (int i = 2100; ; i++) {

                        // tick runs on every pass, including the final pass where i is 2111 and
                        // the loop breaks.
                        TaskMonitor.tick();
                        if (i > 2110) {
                            break;
                        }
                        if ((i == 2210 || i == 2209 || i == 2208)
                                && !GDApplication.isHeavyDutyApp()
                                && !DeviceModelUtils.isChinaRegion()
                                && ConnectivityUtils.isConnected(activity)
                                && !(AppUtils.isDomesticEdition() && AppUtils.isChineseVersion(activity))) {
                            continue;
                        }
                        if (i == 2106
                                && (AppUtils.isStandaloneEdition(activity)
                                || GDApplication.isHeavyDutyApp())) {
                            continue;
                        }

                        if (AppUtils.isRegionalEdition(activity)
                                && AppUtils.getSerialNo(activity).startsWith("98649")
                                && i == 2207) {
                            continue;
                        }

                        if (AppUtils.isMarketEdition(activity) && (i == 2105 || i == 2207)) {
                            continue;

                        }
                        if ((AppUtils.isLimitedEdition() || GDApplication.isHeavyDutyApp())
                                && (i == 2105 || i == 2207 || i == 2106)) {
                            continue;

                        }
                        if (i == 2112 && DeviceModelUtils.isChinaRegion()
                                && AppUtils.isEnterpriseDevice(activity)) {
                            continue;

                        }
                        if (GDApplication.isCustomToolApp() && i == 2221) {
                            continue;
                        }
                        if ((AppUtils.isRemoteModel(activity) || AppUtils.isRemoteVariant(activity))
                                && i == 2111) {
                            continue;
                        }
                        // List 2102 is requested only on a forced refresh.
                        if (i == 2102 && !isForce) {
                            continue;
                        }

                        if (AppUtils.isOtherVersionProduct(activity)
                                && i == 2206) {
                            continue;
                        }
                        if (DeviceModelUtils.isTpmsDevice() && i == 2207) {
                            continue;
                        }
                        // Each request must be matched by one step in total; the padding at the
                        // end of the round relies on that count being exact.
                        total += 1;
                        request(ReportFragment.this, i);
                    }

                    // From here on, separate product checks can each add the same code, for
                    // example 2106 or 2217 from several blocks. Each send is counted on its own,
                    // so every duplicate also has to be answered before the latch opens.
                    if (BroadcastSender.isV4Device(activity, serialNo)) {
                        total += 1;
                        request(ReportFragment.this, 30011);

                    }

                    if (AppUtils.isHeavyDutyProduct(activity) ||
                            AppUtils.isTruckModel(activity) ||
                            AppUtils.isBusModel(activity) ||
                            AppUtils.isCommercialModel(activity) ||
                            AppUtils.isFleetModel(activity) ||
                            AppUtils.isHeavyDutyKit(activity) ||
                            GDApplication.isTruckApp() ||
                            GDApplication.isCommercialApp() ||
                            AppUtils.isAdasProduct(activity)) {
                        total += 1;
                        request(ReportFragment.this, 2207);

                    }

                    if (!GDApplication.isHeavyDutyApp() &&
                            !AppUtils.isSpecialEdition(activity) ) {
                        if (!AppUtils.isEnterpriseDevice(activity) &&
                                !GDApplication.isDealerApp() &&
                                DeviceModelUtils.isStandardDevice() &&
                                !GDApplication.isPortableApp() && !DeviceModelUtils.isPatentDevice()) {
                            if (!AppUtils.isEuroObdProduct(activity) &&
                                    !GDApplication.isLiteApp() &&
                                    !GDApplication.isPartnerApp() &&
                                    !AppUtils.isPartnerEdition(activity) &&
                                    !AppUtils.isHeavyDutyKit(activity) &&
                                    !AppUtils.isGlobalEdition() &&
                                    !GDApplication.isTruckApp() &&
                                    !GDApplication.isCommercialApp() &&
                                    !AppUtils.isMarketEdition(activity) &&
                                    !GDApplication.isRentalApp() &&
                                    !AppUtils.isAdasProduct(activity) &&
                                    !AppUtils.isCompactEdition() &&
                                    !AppUtils.isEuroEdition()
                            ) {
                                total += 3;
                                request(ReportFragment.this, 2106);
                                request(ReportFragment.this, 2213);
                                request(ReportFragment.this, 2217);
                            }
                        }
                    }

                    if (GDApplication.isFieldApp() && !GDApplication.isFieldLiteApp()) {
                        total += 4;
                        request(ReportFragment.this, 2106);
                        request(ReportFragment.this, 2213);
                        request(ReportFragment.this, 2217);
                        request(ReportFragment.this, 3007);
                    }

                    if (GDApplication.isPartnerApp() || AppUtils.isPartnerEdition(activity)) {
                        // A partner build on a non-standard device adds no request here.
                        if (!DeviceModelUtils.isStandardDevice()) {
                        } else if (!GDApplication.isDealerApp() && !GDApplication.isHeavyDutyApp()) {
                            total += 2;
                            request(ReportFragment.this, 2106);
                            request(ReportFragment.this, 2217);
                        }
                    }

                    if (GDApplication.isPackApp() && !GDApplication.isIndustrialApp() && !v4
                            && !GDApplication.isWorkshopApp()) {

                        if (!AppUtils.isLimitedEdition() && !DeviceModelUtils.isEmbeddedDevice()) {
                            total += 3;
                            request(ReportFragment.this, 2217);
                            request(ReportFragment.this, 2108);
                            request(ReportFragment.this, 2109);
                        }
                    }
                    // Both branches send the same pair, so either condition alone adds 2217 and
                    // 2109.
                    if (AppUtils.isPackUpdateProduct(activity)) {
                        total += 2;
                        request(ReportFragment.this, 2217);
                        request(ReportFragment.this, 2109);
                    } else if (AppUtils.isPackUpdateBuild()) {
                        total += 2;
                        request(ReportFragment.this, 2217);
                        request(ReportFragment.this, 2109);
                    }



                    if (AppUtils.isCpDevice(activity) && DeviceModelUtils.isChinaRegion()) {
                        total += 3;
                        request(ReportFragment.this, 2217);
                        request(ReportFragment.this, 2106);
                        request(ReportFragment.this, 2208);
                    }


                    if (DeviceModelUtils.isFullPackDevice()) {
                        total += 5;
                        request(ReportFragment.this, 2108);
                        request(ReportFragment.this, 2109);
                        request(ReportFragment.this, 2106);
                        request(ReportFragment.this, 2213);
                        request(ReportFragment.this, 2217);
                    }

                    if (DeviceModelUtils.isStandardDevice() && (!AppUtils.isTransportProduct(activity)
                            && !GDApplication.isPortableApp()
                            && !AppUtils.isOverseasVersion(activity)
                            && !GDApplication.isJapanApp()
                            && !GDApplication.isTruckApp()
                            && !AppUtils.isStandaloneEdition(activity)
                            && !AppUtils.isHeavyDutyProduct(activity)
                            && !AppUtils.isEnterpriseDevice(activity)
                            && !GDApplication.isDealerApp()
                            && !GDApplication.isCommercialApp()
                            && !AppUtils.isSpecialEdition(activity)
                            && !AppUtils.isMarketEdition(activity)
                            && !GDApplication.isRentalApp()
                            && !GDApplication.isHeavyDutyApp())
                            || AppUtils.isDataFirmwareEdition() || AppUtils.isDataFirmwareVariant()) {
                        total += 3;
                        request(ReportFragment.this, 2108);
                        request(ReportFragment.this, 2109);
                        request(ReportFragment.this, 2215);
                    }

                    if (AppUtils.isHeavyDutyProduct(activity)) {
                        if (DeviceModelUtils.isEuroObdDevice()) {
                            total += 1;
                            request(ReportFragment.this, 2215);
                        } else {
                            total += 3;
                            request(ReportFragment.this, 2108);
                            request(ReportFragment.this, 2109);
                            request(ReportFragment.this, 2215);
                        }
                    }

                    if (DeviceModelUtils.isEuroObdDevice()
                            && !GDApplication.isJapanApp()
                            && !AppUtils.isStandaloneEdition(activity)
                            && !AppUtils.isHeavyDutyProduct(activity)
                            && !AppUtils.isRegionalEdition(activity)
                            && !GDApplication.isBasicApp()
                            && !GDApplication.isDealerApp()
                            && !AppUtils.isEnterpriseDevice(activity)
                            && (!AppUtils.isKioskEdition() && !AppUtils.isSpecialEdition(activity)
                            && !GDApplication.isHeavyDutyApp())) {
                        total += 1;
                        request(ReportFragment.this, 2215);
                    } else if (AppUtils.isEuroObdProduct(activity) || v4 || AppUtils.isEuroEdition()) {
                        total += 1;
                        request(ReportFragment.this, 2215);
                    }

                    if (!AppUtils.isEnterpriseDevice(activity)) {
                        if (DeviceModelUtils.isPatentDevice()) {
                            if (!GDApplication.isDealerApp()
                                    && !AppUtils.isSpecialEdition(activity)) {
                                total += 2;
                                request(ReportFragment.this, 2213);
                                request(ReportFragment.this, 2105);
                            }
                        }
                    }

                    if (GDApplication.isObdApp() && !DeviceModelUtils.isPatentDevice()) {
                        total += 1;
                        request(ReportFragment.this, 2208);
                    }

                    if (AppUtils.isOtherVersionProduct(activity)) {
                        total += 2;
                        request(ReportFragment.this, 3005);
                    }

                    if (BroadcastSender.isImmoSupported(activity, serialNo)) {
                        if (BroadcastSender.isImmoProduct(activity)
                                || BroadcastSender.isImmoEliteProduct(activity)) {
                            total += 2;
                            request(ReportFragment.this, 3001);
                            request(ReportFragment.this, 3002);

                        }
                    }
                    if (AppUtils.isCanAnalyzerProduct(activity) || AppUtils.hasModule(activity,
                            serialNo,
                            "CAN_Analyzer")) {
                        if (BroadcastSender.isCanToolSupported(activity, serialNo)) {
                            total += 1;
                            request(ReportFragment.this, 3000);
                        }
                    }

                    if (GDApplication.isObdKitApp()) {
                        total += 1;
                        request(ReportFragment.this, 3003);
                    }

                    if (!AppUtils.isTransportProduct(activity) && !fragment.isUpdating()) {
                        total += 1;
                        request(ReportFragment.this, 3004);
                    }

                    if (!GDApplication.isCrpApp() &&
                            !AppUtils.isBasicProduct(activity) &&
                            !AppUtils.isLegacyEdition() &&
                            !AppUtils.isEnterpriseDevice(activity)) {
                        total += 1;
                        request(ReportFragment.this, 3006);
                    }

                    if (quickFlag || DeviceModelUtils.isFieldDownloadDevice()) {
                        total += 1;
                        request(ReportFragment.this, 3007);
                    }

                    int sdkInt = Build.VERSION.SDK_INT;
                    // Sent only on API levels 21 through 34: at level 34 the request goes out, and
                    // at level 35 it does not.
                    if (sdkInt >= Build.VERSION_CODES.LOLLIPOP
                            && !AppUtils.isLimitedEdition()
                            && 35 > sdkInt
                            && !MogoDiagSession.isRestrictedDevice()) {
                        total += 1;
                        request(ReportFragment.this, 2117);
                    }

                    total += 1;
                    request(ReportFragment.this, 2116);

                    if (AppUtils.isTransportProduct(activity)) {
                        total += 1;
                        request(ReportFragment.this, 2205);

                    }
                    if (v4 && !DeviceModelUtils.isEuroObdDevice()) {
                        request(ReportFragment.this, 30012);
                        total += 1;
                    }

                    if (DeviceModelUtils.isSmartboxDevice()) {
                        request(ReportFragment.this, 30013);
                        total += 1;
                    }
                    // && binds tighter than ||, so the English-language check applies only to the
                    // global edition and not to the three alternatives after it.
                    if (AppUtils.isGlobalEdition() && LocaleUtils.getLanguage2().equalsIgnoreCase("EN")
                            || (AppUtils.isPublicSoftProduct(activity) && !AppUtils.isTabletEdition())
                            || AppUtils.isAdasProduct(activity)
                            || (AppUtils.isSerialProduct(activity) && SerialUtils.isSerialValid(activity))) {
                        total += 1;
                        request(ReportFragment.this, 2220);
                    }
                    if (DeviceModelUtils.hasDiagnosticOption()) {
                        total += 1;
                        request(ReportFragment.this, 30000);
                    }

                    if (GDApplication.isSpeakerApp() && !GDApplication.isSpeakerLiteApp()) {
                        total += 1;
                        request(ReportFragment.this, 3008);
                    }

                    if (AppUtils.isUnifiedProduct(activity)) {
                        total += 4;
                        request(ReportFragment.this, 2213);
                        request(ReportFragment.this, 2217);
                        request(ReportFragment.this, 2108);
                        request(ReportFragment.this, 2109);
                    }


                    if (AppUtils.isUserPackProduct(activity)) {
                        total += 2;
                        request(ReportFragment.this, 2108);
                        request(ReportFragment.this, 2109);
                    }


                    // Code 30002 can be sent twice in one round when this block and the partner
                    // check below both match, and total counts both sends.
                    if (GDApplication.supportsRemoteTool(activity, serialNo) && !AppUtils.isTabletEdition()) {
                        if (!AppUtils.isProductType("X431_PRO3_V5_APP") || (!AppUtils.isLegacyEdition() &&
                                DeviceModelUtils.isStandardDevice())) {
                            total += 1;
                            request(ReportFragment.this, 30002);
                        }

                    }

                    if (AppUtils.isPartnerEdition(activity) && DeviceModelUtils.isRemoteToolDevice()) {
                        total += 1;
                        request(ReportFragment.this, 30002);
                    }

                    // At most one of 30010 and 30003 is sent, and the custom tool app takes
                    // priority over the data firmware and hub checks.
                    if (GDApplication.isCustomToolApp()) {
                        total += 1;
                        CoreUtils.logDebug("dev", "request(UpgradeRequestCodeExpand.REQ_GET_X631_MARELLI_APP)");
                        request(ReportFragment.this, 30010);

                    } else if (AppUtils.isDataFirmwareEdition() || AppUtils.isDataFirmwareVariant()) {
                        total += 1;
                        request(ReportFragment.this, 30003);

                    } else if ((AppUtils.isHubProduct(activity)
                            || AppUtils.isHubVariant(activity)
                            || AppUtils.isPackUpdateProduct(activity) || GDApplication.isHubApp())
                            && !AppUtils.isHeavyDutyProduct(activity)
                            && !AppUtils.isLightEdition()
                            && !DeviceModelUtils.isSmartboxDevice()) {
                        total += 1;
                        request(ReportFragment.this, 30003);
                    }

                    if (GDApplication.isCustomToolApp() || AppUtils.isDataFirmwareEdition()
                            || AppUtils.isProductType("EU10_PRO3_APP", "EU13_PAD_APP")
                            || AppUtils.isEuroObdProduct(activity)
                            || AppUtils.isGlobalEdition()
                            || AppUtils.isProductType("X431_PADV_SMARTLINK_CN_APP")
                            || AppUtils.isProductType("X431_PADV_EN_APP")
                            || AppUtils.isProductType("X431PADVII_APP")
                            || AppUtils.isProductType("X431_PADVII_EN_SMARTLINK")
                            || AppUtils.isProductType("X431_PRO3_AUSCAN_APP",
                                    "asTech_AIO_Audatex_APP",
                                    "asTech_AIO_Australia_APP",
                                    "asTech_AIO_EURO_APP")
                            || (!AppUtils.isLegacyEdition() && AppUtils.isProductType("X431_PRO_V5_APP",
                                    "X431_PRO3_V5_APP"))
                            || GDApplication.isAdasApp() || GDApplication.isFieldApp()
                            || AppUtils.isHeavyDutyProduct(activity) || AppUtils.isSimpleEdition()
                            || GDApplication.isScanApp() || GDApplication.isCalibrationApp()
                            || GDApplication.isInspectionApp()) {
                        // Below API level 23 only a log line is written, and neither total nor the
                        // request set changes.
                        if (sdkInt < Build.VERSION_CODES.M) {
                            CoreUtils.logDebugDefault("设备不支持-ADAS_DISPLAY");
                        } else {
                            total += 1;
                            request(ReportFragment.this, 30004);
                        }
                    }

                    if (GDApplication.isCommercialApp()
                            && !(AppUtils.isUpgradeEdition() || GDApplication.isUpgradeApp())) {
                        total += 2;
                        request(ReportFragment.this, 2108);
                        request(ReportFragment.this, 2109);
                    }

                    if (AppUtils.isAdasProduct(activity)) {
                        total += 2;
                        request(ReportFragment.this, 30005);

                        request(ReportFragment.this, 30006);
                    }

                    if (DeviceModelUtils.isCodingDevice() || AppUtils.hasModule(activity,
                            serialNo,
                            "Module_CE39")) {
                        total += 1;
                        request(ReportFragment.this, 30007);
                    }

                    if (GDApplication.isFleetApp()) {
                        total += 2;
                        request(ReportFragment.this, 30008);
                        request(ReportFragment.this, 30009);
                    }

                    // wait until every request above has answered
                    for (int unused = ROUND_REQUESTS_MAX - total; unused > 0; unused--) {
                        latch.countDown();
                    }
                    try {
                        // Example: with 20 requests sent, the loop above has already taken 80 of
                        // the 100 counts, so await returns after 20 more count-downs from the
                        // answers. An interrupt only prints the trace, and the round carries on to
                        // report and fill the list.
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Memory reporting starts its own background upload and returns at once; the
                    // upgrade list is filled on this worker thread.
                    reportMemory(serialNo);
                    fragment.fillUpgradeList();

                    loading = false;
                }
            }
        };
        // Created lazily with one thread and kept for the life of this object; loadSoftList is
        // synchronized, so two first calls cannot each create one.
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        executor.execute(listRunnable);
    }

    /**
     * Each call builds an independent Observable: SoftUpdateSubscriber runs on the io scheduler,
     * and UpgradeRequestObserver receives the result on the Android main thread, so several
     * requests run at once and answer in any order.
     */
    public static void request(ReportFragment report, int requestCode) {
        io.reactivex.Observable.create(new SoftUpdateSubscriber(report, requestCode))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UpgradeRequestObserver(report, requestCode));
    }

    /**
     * Static accessors that hand this instance's state to other classes; each reads the current
     * field, so a value changed by a later round or by initConfig is what they see.
     */
    static Activity getActivity(ReportFragment report) { return report.activity; }
    static UpgradeFragment getFragment(ReportFragment report) { return report.fragment; }
    static Handler getHandler(ReportFragment report) { return report.mHandler; }
    static SoftwareManager getHelper(ReportFragment report) { return report.mHelper; }
    static SoftwareListManager getChecker(ReportFragment report) { return report.versionChecker; }
    static CountDownLatch getLatch(ReportFragment report) { return report.latch; }
    static String getSerialNo(ReportFragment report) { return report.serialNo; }
    /**
     * Changes the serial that getSoftKey and later accessor calls use, without starting a new
     * round.
     */
    static void setSerialNo(ReportFragment report, String serialNo) { report.serialNo = serialNo; }
    static String getBaseUrl(ReportFragment report) { return report.baseUrl; }
    static String getBackupUrl(ReportFragment report) { return report.backupUrl; }
    static String getDownloadDir(ReportFragment report) { return report.downloadDir; }
    static String getBackupDir(ReportFragment report) { return report.backupDir; }
    static String getModuleKey(ReportFragment report) { return report.moduleKey; }
    /**
     * Returns breakpointAction, the value initConfig read from the velrevo_breakpoint_action
     * config key.
     */
    static String getIncrementUrl(ReportFragment report) { return report.breakpointAction; }
    static String getDownDsFrag(ReportFragment report) { return report.downDsFrag; }
    static String getPointDownSys(ReportFragment report) { return report.pointDownSys; }
    static String getLongitude(ReportFragment report) { return report.longitude; }
    static String getLatitude(ReportFragment report) { return report.latitude; }

    static void saveIncrementSofts(ReportFragment report, List<? extends SoftItem> softs) {
        // Stores a copy, so later changes to the caller's list do not reach incrementSofts; null
        // is kept as null.
        report.incrementSofts = softs == null ? null : new ArrayList<SoftItem>(softs);
    }

    /** Incremental packages download through the breakpoint-resume action when that is switched on. */
    static boolean isUseIncrementUrl(ReportFragment report) {
        // Both conditions must hold: an empty action gives false whatever the preference says, and
        // the preference defaults to false.
        return !TextUtils.isEmpty(report.breakpointAction)
                && PreferenceStore.getInstance(report.activity).getBoolean("enable_breakpointresume", false);
    }

    /**
     * Picks one of eight SmartLink software keys from three choices: overseas or domestic, V4
     * device or not, and id 0 (the APP key) or any other id (the System key). For example, a
     * domestic build on a non-V4 device with id 1 gets "SmartLink_C_System_APP".
     */
    public static String getSoftKey(ReportFragment report, int id) {
        View overlayView = NetworkUtils.overlayView;
        // Any one of the three GDApplication flags or the overseas version check selects the
        // overseas key set.
        if (GDApplication.isOverseas ||
                GDApplication.isInternational ||
                GDApplication.isGlobalMarket ||
                AppUtils.isOverseasVersion(report.activity)) {
            if (BroadcastSender.isV4Device(report.activity, report.serialNo)) {
                if (id == 0) {
                    return "SmartLink_C_V4_APP_EN";
                } else {
                    return "SmartLink_C_V4_System_EN";
                }
            } else if (id == 0) {
                return "SmartLink_C_APP_Overseas";
            } else {
                return "SmartLink_C_System_Overseas";
            }
        } else {
            if (BroadcastSender.isV4Device(report.activity, report.serialNo)) {
                if (id == 0) {
                    return "SmartLink_C_V4_APP";
                } else {
                    return "SmartLink_C_V4_System";
                }
            } else if (id == 0) {
                return "SmartLink_C_APP";
            } else {
                return "SmartLink_C_System_APP";
            }
        }
    }

    /**
     * Prepares the server's list in place: for each non-null item it records the local version,
     * decides whether the item is current or must be updated, assigns a type and sort group, sets
     * the download URL, and then lets normalizeSoft override the classification. An empty or null
     * list returns at once; getRenteBexID must be non-null for each item reaching the checks
     * below.
     */
    public final void fillVersions(String url, List<SoftItem> list, String serialNumber) {
        if (null == list || list.size() <= 0) {
            return;
        }

        SoftItem soft;

        for (int i = 0; i < list.size(); i++) {
            soft = list.get(i);

            if (null == soft) {
                continue;
            }
            // The local version is stored as maxOldVersion whether or not it is newer than the
            // server version.
            String localVersion = versionChecker.getLocalVersion(soft, serialNumber);
            soft.setMaxOldVersion(localVersion);
            // Example: when isUpToDate reports the server version as no newer than the local one,
            // the item is pre-checked and marked latest; otherwise only the must flag is set, and
            // checked stays as the item arrived.
            if (StringUtils.isUpToDate(soft.getVersionNo(), localVersion)) {
                soft.setChecked(true);
                soft.setLatestVersion(true);
            } else {
                soft.setMust(true);
            }

            // Items that are not tool software, not public type "2", and whose ID has no DOWNLOAD
            // prefix and no firmware or TPMSDOWNLOADBIN text count as ordinary diagnostic
            // software; all the others take the tool branch below.
            if (!SoftIdMatcher.isToolSoft(soft.getRenteBexID())
                    && !"2".equals(soft.getPubSoftType())
                    && !soft.getRenteBexID().startsWith("DOWNLOAD")
                    && !soft.getRenteBexID().contains("firmware")
                    && !soft.getRenteBexID().contains("Firmware")
                    && !soft.getRenteBexID().toUpperCase().contains("TPMSDOWNLOADBIN")) {
                if (soft.getType() == 0) {
                    if (StringUtils.isEmpty(soft.getPubSoftType())
                            || "5".equals(soft.getPubSoftType())) {
                        soft.setType(1);
                    } else {
                        // The public soft type is parsed as an integer here, so a non-numeric
                        // value other than empty or "5" makes parseInt throw.
                        soft.setType(Integer.parseInt(soft.getPubSoftType()));
                    }
                }
                soft.setType(1);
                soft.setTypeSort("2");

                // Required IDs are forced to must even when they are already up to date.
                if (SoftIdMatcher.isRequiredSoft(soft.getRenteBexID())) {
                    soft.setMust(true);
                }

                // A non-empty public name marks the item as a universal tool while it keeps type
                // 1.
                if (!StringUtils.isEmpty(soft.getPubRenteBexName())) {
                    soft.setUniversalTool(true);
                }

            } else {
                // Tool and firmware items are always must, with type 2 and sort group "1",
                // whatever their version state.
                soft.setMust(true);
                soft.setType(2);
                soft.setTypeSort("1");

            }

            // With useOpenDiag on, every item gets the open-diagnostics download action, and the
            // caller's url is ignored.
            if (GDApplication.useOpenDiag) {
                soft.setUrl(GDApplication.isTestEnv
                        ? "http://dlcenter.test.example:8000/opendiag/downloadPublicSoftForDiag.action?"
                        : "https://dlcenter.example/opendiag/downloadPublicSoftForDiag.action?");
            } else {
                soft.setUrl(url);
            }

            // Run after the URL is set, so its type and sort changes win over the ones made above.
            normalizeSoft(soft);

            // Public type "2" items then get the download_public_soft_ws_new URL from the config.
            // A lookup failure or an empty value falls back to the built-in address.
            if (!GDApplication.useOpenDiag && "2".equals(soft.getPubSoftType())) {
                String urlStr = null;
                try {
                    urlStr = ConfigStore.getInstance(activity).getValue("download_public_soft_ws_new");
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                // TextUtils.isEmpty treats null as empty, so a failed lookup also takes the
                // fallback.
                if (TextUtils.isEmpty(urlStr)) {
                    urlStr = "http://dlcenter.example/public/downloadPublicSoftWsNew.action";
                }
                soft.setUrl(urlStr);
            }
        }
    }

    /**
     * Handles one answer: result must be a LatestDiagSoftsIncreInfoResponse or null. The latch is
     * counted down on every call, null result included, so a failed request still lets the round
     * finish.
     */
    public static void handleResponse(ReportFragment report, Object result, List<SoftItem> list) {
        // Synchronizes on the instance and also on list, so concurrent answers add to the same
        // list one at a time.
        synchronized (report) {
            if (result != null) {
                LatestDiagSoftsIncreInfoResponse response = (LatestDiagSoftsIncreInfoResponse) result;
                if (response.getCode() == 0) {
                    List<SoftItem> softIncrList = response.getX431PadSoftIncrList();
                    if (softIncrList != null && list != null) {
                        synchronized (list) {
                            for (SoftItem softItem : softIncrList) {
                                // contains uses SoftItem equality, so an item already in the list
                                // is not added a second time; items that are equal to each other
                                // within one answer are also added only once.
                                if (list.contains(softItem)) {
                                    continue;
                                }
                                list.add(softItem);
                            }
                        }
                    }
                } else {
                    // Code -1 sends message 5 and then also falls into the toast branch below,
                    // since it is not 667.
                    if (-1 == response.getCode()) {
                        Message message = report.mHandler.obtainMessage(5, 0, 0);
                        report.mHandler.sendMessage(message);
                    }
                    // Code 667 sends message 11 and shows no toast; any other non-zero code shows
                    // the server message, but only while the fragment is visible.
                    if (667 == response.getCode()) {
                        Message message = report.mHandler.obtainMessage(11, 0, 0);
                        report.mHandler.sendMessage(message);
                    } else {
                        Fragment upgradeFragment = report.fragment;
                        if (upgradeFragment != null && upgradeFragment.isVisible()) {
                            ToastUtils.show(report.activity, response.getMessage());
                        }
                    }
                }
            }
            // Read at call time, so an answer that comes in after a new round has started counts
            // down the new round's latch.
            CountDownLatch countDownLatch = report.latch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Fills the URL, directory and config fields for the current serialNo under the instance
     * monitor. Its values depend on isForce, the breakpoint-resume preference and whether the
     * serial supports breakpoints, so it should run after serialNo is set.
     */
    public static void initConfig(ReportFragment report, boolean isForce) {
        synchronized (report) {
            // The first two entries become the main and backup base URLs.
            String[] session = SoftUpgradeUtils.getRegionCodes();
            report.baseUrl = session[0];
            report.backupUrl = session[1];

            // Breakpoint support is decided per serial and only affects moduleKey.
            boolean flag = BroadcastSender.isBreakpointSupported(report.activity, report.serialNo);

            ConfigStore configStore = ConfigStore.getInstance(report.activity);
            boolean breakpointEnabled = PreferenceStore.getInstance(report.activity).getBoolean(
                    "enable_breakpointresume", false);

            // The first two entries become the download and backup directories.
            String[] dirs = SoftUpgradeUtils.getVelreVoUrls(configStore, isForce, breakpointEnabled);
            report.downloadDir = dirs[0];
            report.backupDir = dirs[1];

            report.moduleKey = SoftUpgradeUtils.getPublicSoftUrl(configStore, report.serialNo,
                    isForce, breakpointEnabled, flag);

            // On a lookup failure breakpointAction keeps its previous value, or null.
            try {
                report.breakpointAction = configStore
                        .getValue("velrevo_breakpoint_action");
            } catch (RequestException e) {
                e.printStackTrace();
            }

            // Both keys share one try: when the pointdownsys lookup throws, downDsFrag is not read
            // and keeps its old value too.
            try {
                report.pointDownSys = configStore.getValue("pointdownsys");
                report.downDsFrag = configStore.getValue("downdsfrag");
            } catch (RequestException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Uploads the device's total, free and used memory together with the serial, on the
     * computation scheduler. The call returns at once and does not block the round. The
     * subscription passes no callbacks, so a parsed response is not used anywhere.
     */
    public final void reportMemory(final String serialNo) {
        io.reactivex.Observable<BaseResponse> observable = io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<BaseResponse>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<BaseResponse> d) throws Exception {

                String memory = NetworkUtils.getTotalMemory();
                String remainder = NetworkUtils.getFreeMemory();

                // Both memory strings must be non-empty before any request is built.
                if (!StringUtils.isEmpty(memory) && !StringUtils.isEmpty(remainder)) {
                    ApiClient client = netClient;
                    client.setAction("addFunctionModel");
                    String host = AppUtils.isChineseVersion(GDApplication.appContext)
                            ? "https://ubaapicn.example" : "https://ubaapien.example";
                    String token = LoginHelper.getToken();
                    BaseResponse response = null;
                    if (!StringUtils.isEmpty(serialNo) && !StringUtils.isEmpty(token)) {
                        // Used memory is total minus free, parsed as doubles: for example, total
                        // "4096" and free "1024" give "3072.0".
                        String used = String.valueOf(Double.parseDouble(memory) - Double.parseDouble(remainder));
                        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                        formBuilder.add("freeMemory", remainder);
                        formBuilder.add("serialNo", serialNo);
                        formBuilder.add("totalMemory", memory);
                        formBuilder.add("useMemory", used);
                        Map<String, String> params = new LinkedHashMap<>();
                        params.put("freeMemory", remainder);
                        params.put("serialNo", serialNo);
                        params.put("totalMemory", memory);
                        params.put("useMemory", used);
                        formBuilder.build();
                        try {
                            Request.Builder requestBuilder = new Request.Builder();
                            // The same four parameters go to the signed URL builder together with
                            // the host and login token, and the request is sent to the URL it
                            // returns.
                            String signedUrl = client.buildSignedUrl(host, token, params, params, requestBuilder);
                            // The cc header carries the stored user_id preference.
                            requestBuilder.addHeader("cc", PreferenceStore.getInstance(client.context).getString("user_id"));
                            requestBuilder.url(signedUrl);
                            Request httpRequest = requestBuilder.build();
                            // A blocking execute on the computation thread; a response that is not
                            // successful is closed without its body being read.
                            Response httpResponse = ((okhttp3.internal.connection.RealCall) client.httpClient.newCall(httpRequest)).execute();
                            if (httpResponse.isSuccessful()) {
                                String body = httpResponse.body().string();
                                if (!StringUtils.isEmpty(body)) {
                                    response = client.parseJson(body, BaseResponse.class);
                                }
                            } else {
                                httpResponse.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Nothing is emitted when the serial or the login token is empty, or the
                    // upload fails. Nothing at all is emitted when either memory value is
                    // empty.
                    if (response != null) {
                        d.onNext(response);
                    }
                }
            }
        });
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        // Subscribing and observing on the same computation scheduler; the empty subscribe is what
        // starts the upload.
        observable.subscribeOn(scheduler).observeOn(scheduler).subscribe();
    }

    /**
     * Fixes an item's type, sort group, universal-tool and must flags from its ID and public soft
     * type. For example, pubSoftType "9" gives type 5 and sort group "3", while an ordinary item
     * with type already set is left unchanged.
     */
    public final void normalizeSoft(SoftItem soft) {
        // getRenteBexID must be non-null, because every equalsIgnoreCase call is made on it.
        // The first matching branch wins: update-file and SmartLink IDs first, then tool packages.
        if (soft.getRenteBexID().equalsIgnoreCase(
                "Smartbox3_System_Update_File")
                || soft.getRenteBexID().equalsIgnoreCase(
                "Smartbox3_System_Update_File_Station")
                || soft.getRenteBexID().equalsIgnoreCase(
                "Smartbox3_Software_Update_File")
                || soft.getRenteBexID().equalsIgnoreCase(
                "Smartbox3_Software_Update_File_Station")
                || soft.getRenteBexID().equalsIgnoreCase(
                "SmartLink_C_System_APP")
                || soft.getRenteBexID().equalsIgnoreCase(
                "SmartLink_C_APP")
                || NetworkUtils.isSmartboxSoft(soft.getRenteBexID())
                || NetworkUtils.isSmartlinkSoft(soft.getRenteBexID())
                || "9".equals(soft.getPubSoftType())
                || "10".equals(soft.getPubSoftType())) {

            soft.setType(5);
            soft.setTypeSort("3");
            soft.setUniversalTool(true);
            soft.setMust(true);
        } else if (soft.getRenteBexID().equalsIgnoreCase(
                "Download_Smartlink_CANTool")
                || soft.getRenteBexID().equalsIgnoreCase(
                "DOWNLOADBIN_Smartlink_Remote_V4")
                || SoftIdMatcher.isToolSoft(soft.getRenteBexID())
                || "2".equals(soft.getPubSoftType())) {
            soft.setMust(true);
            soft.setTypeSort("1");
            soft.setUniversalTool(true);
            soft.setType(2);
        } else {
            // Only an item whose type is still 0 is given one here: an empty or "5" soft type
            // gives type 1, any other value is parsed as an integer, and the sort group becomes
            // "2".
            if (soft.getType() == 0) {
                if (StringUtils.isEmpty(soft.getPubSoftType())
                        || "5".equals(soft.getPubSoftType())) {
                    soft.setType(1);
                } else {
                    soft.setType(Integer.parseInt(soft.getPubSoftType()));
                }
                soft.setTypeSort("2");
            }
        }

    }

    /**
     * Reorders the list in place by soft name with a Collator for Chinese or English, chosen from
     * the two-letter language. The report argument is not read.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void sortBySoftName(ReportFragment report, List<SoftItem> softItemList) {
        // Only "zh" in any case selects Chinese collation; every other language sorts with English
        // rules.
        Collator collator = Collator
                .getInstance(LocaleUtils.getLanguage2().equalsIgnoreCase("zh")
                        ? Locale.CHINESE : Locale.ENGLISH);
        ArrayList softNameList = new ArrayList();


        for (SoftItem softItem : softItemList) {
            softNameList.add(softItem.getSoftName());
        }

        // Names are sorted on their own and then used as a target order for the items.
        Collections.sort(softNameList, collator);

        // For each position in the sorted names, scans the items from the start for the first one
        // with that name and swaps it into that position, which takes quadratic time in the list
        // size.
        for (int index = 0; index < softNameList.size(); index++) {
            for (int postion = 0; postion < softItemList.size(); postion++) {
                if (((String) softNameList.get(index)).equals(
                        softItemList.get(postion).getSoftName())) {
                    if (index != postion) {
                        Collections.swap(softItemList, index, postion);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the installed version of one package for a serial, or an empty string, and caches
     * the answer under packageid + serialNumber. It tries the database with the main language
     * code, then with the alternate code, treats "V00.00" as no version, and for public type "2"
     * reads the version from the package folder on disk instead.
     */
    public final String onGetVersion(String packages, String language, String pubsofttype,
                                     String packageid, String serialNumber) {
        // A cached empty string is non-null, so once a package has been found missing it is
        // reported missing until the cache is dropped with this object.
        if (cache.get(packageid + serialNumber) != null) {
            return (String) cache.get(packageid + serialNumber);
        }
        String _language = LocaleUtils.getLangCode(language);
        String version = "";
        // When EOBDEVI has no record for this serial but its folder exists with a readable latest
        // version, that version's path is saved to the database first, so the lookup below can
        // find it.
        if ("EOBDEVI".equals(packages)
                && DatabaseManager.getInstance(activity).daoSession.softDao
                .find(serialNumber, "EOBDEVI") == null) {

            String beforePath = AppPaths.getSerialPath(activity, serialNumber);
            String downLoadPath = AppPaths.join(beforePath, "EOBDEVI");

            SoftDatabase.getInstance(activity);
            if (!TextUtils.isEmpty(SoftDatabase.findSoftDir(
                    downLoadPath, "EOBDEVI")) && android.os.ComposeModifierHelpers.fileExists(downLoadPath)) {
                String versionNo = SoftDatabase.getInstance(activity).getLatestVersionName(downLoadPath, "EOBDEVI");
                if (!TextUtils.isEmpty(versionNo)) {
                    String absPath = AppPaths.join(downLoadPath, versionNo);

                    SoftDatabase.getInstance(activity)
                            .saveSoftPath(serialNumber,
                                    "EOBDEVI",
                                    absPath, null);

                }
            }
        }

        // LUDC is read from car version rows that exist for this serial, and the version of the
        // first row after sorting is used.
        if ("LUDC".equals(packages)) {
            SoftDatabase softDatabase = SoftDatabase.getInstance(activity);
            if (!TextUtils.isEmpty(packages)) {
                List<CarVersion> carVersions;
                SoftDatabase.dbLock.lock();
                try {
                    QueryBuilder<CarVersion> builder = softDatabase.carVersionDao.queryBuilder();
                    builder.where(CarVersionDao.Properties.SerialNo.eq(serialNumber),
                            CarVersionDao.Properties.RenteBexId.eq(packages),
                            CarVersionDao.Properties.IsExist.eq(Boolean.TRUE));
                    carVersions = builder.list();
                } finally {
                    SoftDatabase.dbLock.unlock();
                }
                if (carVersions != null && !carVersions.isEmpty()) {
                    // newest entry first
                    Collections.sort(carVersions, new CarVersionComparator());
                    version = carVersions.get(0).versionNo;
                } else {
                    version = "";
                }
            } else {
                version = "";
            }
        } else {
            // Every other package is looked up by serial, package and the converted language code.
            version = SoftDatabase.getInstance(activity)
                    .getVersion(serialNumber, packages, _language);

        }

        // The alternate language code is tried when the first lookup gives nothing, and this also
        // applies to LUDC.
        if (TextUtils.isEmpty(version)) {
            _language = LocaleUtils.getLangCodeAlt(language);
            version = SoftDatabase.getInstance(activity).getVersion(serialNumber,
                    packages, _language);
        }

        // "V00.00", in any letter case, counts as not installed.
        if (!TextUtils.isEmpty(version) && version.compareToIgnoreCase("V00.00") == 0) {
            version = "";
        }
        // For public type "2", when the serial path exists, the version read from disk replaces
        // any database result, even when the disk read comes back empty.
        if ("2".equals(pubsofttype)) {
            String beforePath = AppPaths.getSerialPath(activity, serialNumber);
            if (!StringUtils.isEmpty(beforePath)) {
                String dir = AppPaths.join(beforePath, packageid);
                if (!StringUtils.isEmpty(dir)) {

                    SoftDatabase.getInstance(activity);
                    // First the folder named by packageid under the serial path is read.
                    version = SoftDatabase.readVersion(dir);
                    if (!StringUtils.isEmpty(version)) {
                        cache.put(packageid + serialNumber, version);
                        return version;
                    } else {
                        // When that gives nothing, the same packageid is tried under the serial
                        // path with HEAVYDUTY appended.
                        String dir1 = android.os.StringConcatHelper.concat(beforePath, "HEAVYDUTY");
                        if (!StringUtils.isEmpty(dir1)) {
                            String dir2 = AppPaths.join(dir1,
                                    packageid);
                            SoftDatabase.getInstance(activity);
                            version = SoftDatabase.readVersion(dir2);
                            if (!StringUtils.isEmpty(version)) {
                                cache.put(packageid + serialNumber, version);
                                return version;
                            }
                        }
                    }
                }
            }
        }
        // Reached when no disk version was found; the database result, or an empty string, is
        // cached and returned.
        cache.put(packageid + serialNumber, version);
        return version;
    }

}
