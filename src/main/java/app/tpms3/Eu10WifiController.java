/*
 * Keeps one shared controller that holds the BLE helper and the tool's TPMS menu state. The
 * constructor sets up the BLE library once per process, and getInstance hands out the single
 * instance. ConnectTask posts notification frames to the controller's handler as message 101. The
 * handler strips a 4-byte header and passes the text to the data listener fragment. Static helpers
 * build the function menus, store the make, model and year lists, track the menu level through
 * setMode and clearSelection, and parse activation, ID and DTC JSON. release tears down the BLE
 * core and clears the instance, so the next getInstance builds a fresh one.
 */
package app.tpms3;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.tpms.TsapConnectDialog;
import app.tpms2.TpmsTsapFragment;
import app.tpms4.TpmsMenuItem;
import app.tpms4.TpmsTsapActivationBean;
import app.tpms4.TpmsTsapActivationResultBean;
import app.tpms4.TpmsTsapYearBean;
import ble.helper.BleInitLogger;
import app.ble.BleUuids;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.et3550blehelper.ble.api.Et3550BleApi;
import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;
import com.renvenix.et3550blehelper.ble.core.BleCore;
import com.renvenix.et3550blehelper.ble.core.BleCore2;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScopeKt;
import app.util2.CoreUtils;

/**
 * Most menu and selection state is static, so it outlives any instance. release clears only the
 * BLE state and the instance reference.
 */
public final class Eu10WifiController {

    // -----------------------------------------------------------------------
    // Singleton plumbing
    // -----------------------------------------------------------------------

    public static Eu10WifiController instance;

    public Activity activity;

    /**
     * Created in the constructor. ConnectTask registers listeners on its view model, and release
     * removes them.
     */
    public Et3550BleApi bleHelper;

    // -----------------------------------------------------------------------
    // Callbacks + state
    // -----------------------------------------------------------------------

    public interface DataListener {
        void onDataUpdated();
    }

    /**
     * Case 101 casts this to TpmsTsapFragment, so any other implementation set here fails with a
     * ClassCastException when data arrives.
     */
    public static DataListener dataListener;

    public interface ConnectCallback {
        void onConnectResult(boolean success, String message);

        void onReadResult(boolean success, String response, String error);

        void onStatusChanged(boolean connected);
    }

    /**
     * Gets the connect-failure text when message 102 is handled. If it is null, the failure is
     * dropped without notice.
     */
    public static ConnectCallback connectCallback;

    public TsapConnectDialog deviceDialog;

    public ArrayList<BleDevice> devices;

    public static int retryCount = 4;
    public static boolean isModelMenu;
    public static boolean isYearMenu;
    public static boolean isFunctionMenu;

    public static String vehicleDataJson;
    /**
     * The make, model and year ids start at 1. clearSelection puts the model and year ids back to
     * 1.
     */
    public static int makeId = 1;
    public static int modelId = 1;
    public static int yearId = 1;

    public static String makeName;
    public static String modelName;
    public static String yearName;
    public static boolean isIndirect;
    public static int functionType;
    public static ArrayList<BasicMenuBean> makeMenuList = new ArrayList<>();
    public static ArrayList<BasicMenuBean> modelMenuList = new ArrayList<>();
    public static ArrayList<BasicMenuBean> yearMenuList = new ArrayList<>();

    public static ArrayList<BasicMenuBean> extraMenuList = new ArrayList<>();
    public static ArrayList historyList = new ArrayList();
    public ArrayList<BasicMenuBean> idMenuList = new ArrayList<>();
    public ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<>();

    public boolean hasDtc = false;
    public static int vehicleType;

    public static ArrayList<HashMap<Integer, String>> resultMaps = new ArrayList<>();

    /**
     * When true, menuItemsForPage marks read-sensor, OBD relearn and report as unsupported. Manual
     * relearn stays supported either way.
     */
    public static boolean notSupported = false;

    // -----------------------------------------------------------------------
    // Handler
    // -----------------------------------------------------------------------

    public final class MessageHandler extends Handler {

        public MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages 102 and 103 differ only in which static callback hears the failure. Both
            // first stop the scan through disconnect.
            switch (msg.what) {

                case 102:
                    disconnect();
                    if (connectCallback != null)
                        connectCallback.onConnectResult(false, getConnectFailText());
                    break;

                case 103:
                    disconnect();
                    if (relearnCallback != null)
                        relearnCallback.onConnectResult(false, getConnectFailText());
                    break;

                case 100:
                    if (dataListener == null) break;
                    break;

                case 101:
                    // Frames that arrive while no data listener is set are dropped.
                    if (dataListener == null) break;
                    byte[] raw = (byte[]) msg.obj;
                    String html = "";
                    // The payload is decoded with the platform default charset. A 10-byte frame
                    // gives 6 payload bytes. A frame of 4 bytes or fewer still calls
                    // handleResponse, with an empty string.
                    if (raw.length > 4) {
                        // Skip the 4-byte header in front of the JSON payload
                        byte[] payload = new byte[raw.length - 4];
                        System.arraycopy(raw, 4, payload, 0, payload.length);
                        html = new String(payload);
                        CoreUtils.logVerbose("lxf", "GET_NOTIFYDATA_AUTOCONNECT_MSG--json=" + html);
                        ((TpmsTsapFragment) dataListener).handleResponse(html);
                    } else {
                        ((TpmsTsapFragment) dataListener).handleResponse(html);
                    }
                    break;
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the controller. readData and ConnectTask both post their work here.
     */
    public MessageHandler handler = new MessageHandler();

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public Eu10WifiController(Activity activity) {
        this.activity = activity;
        Et3550BleApi helper = new Et3550BleApi();
        this.bleHelper = helper;

        // Only the application context is kept, and only weakly, so the helper never holds the
        // Activity.
        Context appContext = activity.getApplication();
        helper.contextRef = new WeakReference<>(appContext);

        Et3550BleViewModel vm = helper.getViewModel();
        String uuid = BleUuids.UUID_PRIMARY_SERVICE.getValue();
        Objects.requireNonNull(vm);
        BleCore2 core = BleCore2.INSTANCE;
        Objects.requireNonNull(core);

        // BleCore2.initialized is shared by the whole process, so a second controller skips this
        // setup. release sets it back to false, so the next constructor sets up the library again.
        if (!BleCore2.initialized) {
            Ble.Options options = Ble.options();
            // An empty UUID leaves uuid_service as Ble.options() returned it.
            if (uuid.length() > 0) {
                options.uuid_service = UUID.fromString(uuid);
            }
            options.logBleEnable = true;
            options.throwBleException = false;
            options.autoConnect = false;
            options.connectFailedRetryCount = 3;
            // Timeouts are in milliseconds: 20 s per connect attempt, with up to 3 retries, and 60
            // s per scan.
            options.connectTimeout = 20000L;
            options.maxConnectNum = 7;
            options.scanPeriod = 60000L;

            Ble.getInstance().init(appContext, options, new BleInitLogger(core));
            BleCore2.initialized = true;
        }
    }

    /**
     * Builds the function grid for a page. Type 0 gives four relearn items, type 2 gives three
     * diagnostic items, and any other value gives an empty list.
     */
    public static ArrayList<TpmsMenuItem> menuItemsForPage(int functionType) {
        ArrayList<TpmsMenuItem> items = new ArrayList<>();

        if (functionType == 0) {
            TpmsMenuItem read = new TpmsMenuItem();
            read.setImageResid(R.attr.img_tsap_function_read_sensor);
            read.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_read_sensor));
            read.setSupport(!notSupported);
            items.add(read);

            TpmsMenuItem manual = new TpmsMenuItem();
            manual.setImageResid(R.attr.img_tsap_function_manual_relearn);
            manual.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_manual_relearn));
            manual.setSupport(true);
            items.add(manual);

            TpmsMenuItem obd = new TpmsMenuItem();
            obd.setImageResid(R.attr.img_tsap_function_obdii_relearn);
            obd.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_obdii_relearn));
            // OBD relearn is offered only for vehicle types 1, 2, 3, 4, 8 and 10. For example,
            // type 5 is shown as unsupported, and notSupported can only turn support off.
            boolean obdSupported = vehicleType == 1 || vehicleType == 2 || vehicleType == 3
                    || vehicleType == 4 || vehicleType == 8 || vehicleType == 10;
            if (obdSupported && notSupported) obdSupported = false;
            obd.setSupport(obdSupported);
            items.add(obd);

            TpmsMenuItem report = new TpmsMenuItem();
            report.setImageResid(R.attr.img_tsap_function_relearn_report);
            report.setTitleRes(GDApplication.appContext.getString(R.string.btn_report));
            report.setSupport(!notSupported);
            items.add(report);

        } else if (functionType == 2) {
            // The page-2 items never call setSupport, so their support flag stays at whatever
            // TpmsMenuItem starts with.
            TpmsMenuItem idCheck = new TpmsMenuItem();
            idCheck.setImageResid(R.attr.img_tsap_function_tpms_id_check);
            idCheck.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_tpms_id_check));
            items.add(idCheck);

            TpmsMenuItem dtc = new TpmsMenuItem();
            dtc.setImageResid(R.attr.img_tsap_function_dtc);
            dtc.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_dtc));
            items.add(dtc);

            TpmsMenuItem dlc = new TpmsMenuItem();
            dlc.setImageResid(R.attr.img_tsap_function_dlc_voltage);
            dlc.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_dlc_voltage));
            items.add(dlc);
        }

        return items;
    }

    /**
     * Maps the tool's activation JSON to beans. Optional keys are set only when present, so
     * missing ones keep the beans' initial values. If parsing fails, it returns null after its
     * retries are used up.
     */
    public static TpmsTsapActivationBean parseActivationBean(String json) {
        try {
            TpmsTsapActivationBean activationBean = new TpmsTsapActivationBean();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("UTM")) {
                activationBean.setUTM(jsonObject.optString("UTM"));
            }
            // optInt gives 0 when CMD or STAT is missing or not a number.
            activationBean.setCMD(jsonObject.optInt("CMD"));
            activationBean.setSTAT(jsonObject.optInt("STAT"));
            if (jsonObject.has("RES")) {
                TpmsTsapActivationResultBean resultBean = new TpmsTsapActivationResultBean();
                // If RES is present but is not an object, resObj is null and has() throws. That
                // failure takes the same retry path as malformed JSON.
                JSONObject resObj = jsonObject.optJSONObject("RES");
                if (resObj.has("SID")) {
                    resultBean.setSID(resObj.optString("SID"));
                }
                if (resObj.has("SPRS")) {
                    resultBean.setSPRS(resObj.optString("SPRS"));
                }
                if (resObj.has("STMP")) {
                    resultBean.setSTMP(resObj.optString("STMP"));
                }
                if (resObj.has("SFRQ")) {
                    resultBean.setSFRQ(resObj.optString("SFRQ"));
                }
                if (resObj.has("SBAT")) {
                    resultBean.setSBAT(resObj.optString("SBAT"));
                }
                if (resObj.has("SBTU")) {
                    resultBean.setSBTU(resObj.optInt("SBTU"));
                }
                if (resObj.has("ECOD")) {
                    resultBean.setECOD(resObj.optInt("ECOD"));
                }
                if (resObj.has("EMSG")) {
                    resultBean.setEMSG(resObj.optString("EMSG"));
                }
                if (resObj.has("PRGS")) {
                    resultBean.setPRGS(resObj.optInt("PRGS"));
                }
                if (resObj.has("TXTMAN")) {
                    resultBean.setTXTMAN(resObj.optString("TXTMAN"));
                }
                activationBean.setRES(resultBean);
            }
            // A success resets the shared counter, so the next message starts with its full
            // retries.
            parseRetries = 0;
            return activationBean;
        } catch (Exception e) {
            // Retry with trailing commas stripped before closing brackets
            if (parseRetries <= 1) {
                parseRetries++;
                // This drops a comma that comes just before a closing bracket: {"CMD":1,} becomes
                // {"CMD":1}, and [1,2, ] becomes [1,2 ].
                String cleanedJson = json.replaceAll(",(\\s*[\\]}}])", "$1");
                CoreUtils.logVerbose("lxf", "json-----" + cleanedJson);
                try {
                    return parseActivationBean(cleanedJson);
                } catch (Exception ex) {
                    // no-op
                }
            } else {
                parseRetries = 0;
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static, so every parseActivationBean call shares this count, not just the recursive ones.
     */
    public static int parseRetries = 0;

    /**
     * Stops BLE use for this controller and drops the singleton. Static menu lists, callbacks and
     * dataListener are left as they are.
     */
    public final void release() {
        Et3550BleApi helper = this.bleHelper;
        if (helper != null) {
            Et3550BleViewModel vm = helper.getViewModel();
            Objects.requireNonNull(vm);
            BleCore2 core = BleCore2.INSTANCE;
            Objects.requireNonNull(core);
            // Core teardown runs only once per setup. A second release skips this block but still
            // removes the view-model listeners below.
            if (BleCore2.initialized) {
                String tag = core.tag;
                Log.d("Et3550BleHelper-" + tag, "\u91ca\u653e");
                try {
                    BleCore.currentAddress = "";
                    if (core.pairingReceiver != null) {
                        Context context = ((Ble) BleCore.managerLazy.getValue()).getContext();
                        if (context != null) {
                            context.unregisterReceiver(core.pairingReceiver);
                        }
                    }
                    ((Ble) BleCore.managerLazy.getValue()).released();
                } catch (Throwable e) {
                    String message = "\u91ca\u653e\u5f02\u5e38\uff1a " + e.getMessage();
                    Log.e("Et3550BleHelper-" + core.tag, message);
                }
                BleCore2.initialized = false;
                BleCore2.connectedDevice = new WeakReference<>(null);
                core.getListeners().clear();
            }
            BleCore2 core2 = BleCore2.INSTANCE;
            // These three removals and the scope cancel happen even when the core was already
            // released, so the view model stops receiving events and ends its coroutines.
            core2.removeListener(vm.notifyListener);
            core2.removeListener(vm.readListener);
            core2.removeListener(vm.connectListener);
            CoroutineScopeKt.cancel(vm.getScope(), null);
        }
        // The next getInstance call builds a new controller, which sets up the BLE library again
        // because initialized is now false.
        instance = null;
    }

    /**
     * Used by the handler's failure messages. Only the scan is stopped here.
     */
    public final void disconnect() {
        if (this.bleHelper != null) {
            Et3550BleViewModel vm = this.bleHelper.getViewModel();
            Objects.requireNonNull(vm);
            Objects.requireNonNull(BleCore2.INSTANCE);
            // The first commit's shrunk Ble call e(): it ends the scan, as each caller needs (a scan timed out,
            // cancelled or its tool picked, the tool found and answering); disconnectAll would drop the tool's link
            // just after its device information, before its make list is read.
            ((Ble) BleCore.managerLazy.getValue()).stopScan();
        }
    }

    /**
     * Double-checked creation. The activity is used only when the instance is first built, and
     * later calls ignore their argument.
     */
    public static Eu10WifiController getInstance(Activity activity) {
        if (instance == null) {
            synchronized (Eu10WifiController.class) {
                if (instance == null) {
                    instance = new Eu10WifiController(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Turns fetched rows into menu beans, with pos set to each row's index. Mode 1, 2 or 3 also
     * replaces the static make, model or year list with the same bean objects. Any other mode only
     * returns the new list, and a null or empty input empties the chosen list.
     */
    public static ArrayList<BasicMenuBean> updateMenu(List<TpmsTsapYearBean> list, int mode) {
        ArrayList<BasicMenuBean> newList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TpmsTsapYearBean item = list.get(i);
                BasicMenuBean menuBean = new BasicMenuBean();
                menuBean.setId(item.getId());
                menuBean.setTitle(item.getTitle());
                menuBean.setPos(i);
                menuBean.setHasHelp("");
                newList.add(menuBean);
            }
        }

        if (mode == 1) {
            makeMenuList.clear();
            makeMenuList.addAll(newList);
        } else if (mode == 2) {
            modelMenuList.clear();
            modelMenuList.addAll(newList);
        } else if (mode == 3) {
            yearMenuList.clear();
            yearMenuList.addAll(newList);
        }

        return newList;
    }

    public static ConnectCallback relearnCallback;

    /**
     * Picks the device word for the shared failure string: ET3550 first, then the TPMS tool,
     * otherwise the tsap6 text. The default string is always built, even when it is replaced.
     */
    public static String getConnectFailText() {
        Context app = GDApplication.appContext;
        String failPrefix = app.getString(R.string.tsap_bluetooth_connect_fail, app.getString(R.string.tsap6));
        if (DeviceModelUtils.isEt3550()) {
            failPrefix = app.getString(R.string.tsap_bluetooth_connect_fail, app.getString(R.string.et3550));
        } else if (GDApplication.isTpmsTool()) {
            failPrefix = app.getString(R.string.tsap_bluetooth_connect_fail, app.getString(R.string.tpms_tool));
        }
        return failPrefix;
    }

    /**
     * Returns the stored vehicle JSON as it is, or null until something sets it.
     */
    public static String getCachedName() {
        return vehicleDataJson;
    }

    /**
     * Drops the last segment of the diagnose path and updates the diagnose constant to match. "A >
     * B > C" becomes "A > B", because the character before the last ">" is cut and trim removes
     * any remaining spaces. A path without ">" is left as it is.
     */
    public static void updateCurrentPath() {
        String currentPath = AppConfig.diagnosePath;
        if (TextUtils.isEmpty(currentPath)) {
            return;
        }
        if (currentPath.contains(">")) {
            AppConfig.diagnosePath = currentPath.substring(0, currentPath.lastIndexOf(">") - 1).trim();
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = AppConfig.diagnosePath;
        }
    }

    /**
     * Mode 1 marks the model menu and mode 2 the year menu. Mode 3 marks the function menu. Any
     * other value clears all three flags.
     */
    public static void setMode(int mode) {
        if (mode == 1) {
            isModelMenu = true;
            isYearMenu = false;
        } else if (mode == 2) {
            isModelMenu = false;
            isYearMenu = true;
        } else {
            isModelMenu = false;
            isYearMenu = false;
            if (mode == 3) {
                isFunctionMenu = true;
                return;
            }
        }
        isFunctionMenu = false;
    }

    /**
     * Called after setMode moved one menu level back: forgets the choices made below that level.
     */
    public static void clearSelection() {
        // Only at the model level is the model choice also forgotten. The make choice is never
        // reset here.
        if (isModelMenu) {
            modelId = 1;
            modelName = null;
        }
        yearId = 1;
        yearName = null;
        isIndirect = false;
        functionType = 0;
    }

    /**
     * Runs only when dtc_codes is present. It then sets hasDtc and replaces the earlier codes, so
     * an empty array leaves no codes. Missing item fields become empty strings. A value that is
     * not an array throws to handleResult.
     */
    public final void parseDtcCodes(JSONObject json) throws Exception {
        if (json.has("dtc_codes")) {
            this.hasDtc = true;
            this.faultCodes.clear();
            JSONArray dtcArray = json.getJSONArray("dtc_codes");
            if (dtcArray.length() > 0) {
                for (int i = 0; i < dtcArray.length(); i++) {
                    JSONObject item = dtcArray.getJSONObject(i);
                    BasicFaultCodeBean faultCode = new BasicFaultCodeBean();
                    faultCode.setTitle(item.optString("code", ""));
                    faultCode.setContext(item.optString("content", ""));
                    faultCode.setStatus(item.optString("status", ""));
                    this.faultCodes.add(faultCode);
                }
            }
        }
    }

    /**
     * Replaces idMenuList only when iddata is present. An item without a position gets pos -1, and
     * one without a sid gets an empty id.
     */
    public final void parseIdData(JSONObject json) throws Exception {
        if (json.has("iddata")) {
            this.idMenuList.clear();
            JSONArray idArray = json.getJSONArray("iddata");
            if (idArray.length() > 0) {
                for (int i = 0; i < idArray.length(); i++) {
                    JSONObject item = idArray.getJSONObject(i);
                    BasicMenuBean menuBean = new BasicMenuBean();
                    menuBean.setPos(item.optInt("position", -1));
                    menuBean.setId(item.optString("sid", ""));
                    this.idMenuList.add(menuBean);
                }
            }
        }
    }

    /**
     * Reports the outcome through retJsonWithCodeModeSubType. 0 means the ID list or DTC list was
     * parsed, -1 means sub_mode was missing or not 1 or 2, and -2 means the JSON or a nested array
     * failed to parse.
     */
    public final void handleResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int subMode = json.has("sub_mode")
                    ? json.getInt("sub_mode")
                    : -1;

            if (subMode == 1) {
                this.parseIdData(json);
            } else if (subMode == 2) {
                this.parseDtcCodes(json);
            } else {
                SysListTopViewUtils.getInstance()
                        .retJsonWithCodeModeSubType(-1, "0x5D", "0xFF");
                return;
            }
            SysListTopViewUtils.getInstance()
                    .retJsonWithCodeModeSubType(0, "0x5D", "0xFF");
        } catch (Exception e) {
            e.printStackTrace();
            SysListTopViewUtils.getInstance()
                    .retJsonWithCodeModeSubType(-2, "0x5D", "0xFF");
        }
    }

    public final void readData(BleUuids uuid,
                               ConnectCallback callback) {
        // The read starts 500 ms later on the controller's handler thread. Each call schedules its
        // own read, and nothing cancels earlier ones.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Et3550BleApi api = Eu10WifiController.this.bleHelper;
                Et3550BleViewModel.ReadCallback requestCallback = new Et3550BleViewModel.ReadCallback() {
                    @Override
                    public void onReadStart() {
                    }

                    @Override
                    public void onReadResult(
                            boolean success,
                            String detail,
                            String packageName) {
                        CoreUtils.logVerbose("lxf", "readData--success="
                                + success
                                + ", json="
                                + detail
                                + ", errorMsg="
                                + packageName);
                        ConnectCallback connectCallback =
                                callback;
                        // The result is passed through unchanged, so callback must not be null
                        // when the read finishes.
                        connectCallback.onReadResult(
                                success,
                                detail,
                                packageName
                        );
                    }
                };
                api.requestWithDelay(uuid, requestCallback);
            }
        }, 500L);
    }
}
