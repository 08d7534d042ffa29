/*
 * Runs one diagnosis session without user navigation. It takes the VIN, plate and software id
 * handed over by DiagnoseFlowManager and resolves the vehicle software through a VIN lookup, the
 * automatic search, manual VIN entry or a picker. It then downloads and installs that software if
 * needed, connects the device and starts the diagnosis, reporting each stage through
 * sendDiagStatus or sendDiagStatusBroadcast. onActivityCreated starts the flow and registers a
 * receiver for select, VIN and cancel commands, while downloader callbacks and the search timeout
 * are funnelled into messageHandler. Every failure path ends in exitWithCode, which releases
 * listeners, the receiver and the picker before reporting a numeric result code.
 */
package app.diagnose;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import autosearch.AutoSearchResult;
import autosearch.AutoSearchSoftInfo;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.dialog.VinInputDialog;
import app.dialog.VinSelectDialog;
import app.bean.CarIcon;
import app.meltetia.SoftIdFilter;
import app.meltetia.VinInfo;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import app.vincache.VinInfoCache;
import callback.AutoSearchListener;
import command.CommandSender;
import ui.transition.ObserverBase;
import result.ActivityResultHandler;
import result.FragmentHost;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the auto-search listener registered on the activity and as the activity-result
 * handler registered on the FragmentHost, so its callbacks arrive from the host activity rather
 * than from its own views.
 */
public class AutoDiagnoseFragment
extends BaseFragment
implements AutoSearchListener,
ActivityResultHandler {
    public static final int DEFAULT_CODE;
    /**
     * Set by onAutoCodeResult; updateVehicleInfo reads it to fill model and year for the entry
     * whose software id matches softId.
     */
    public AutoSearchResult searchResult;
    /**
     * Picker shown when softId holds several comma-separated ids; it is dismissed before a
     * replacement is shown and again in releaseDiagnose.
     */
    public VinSelectDialog listDialog = null;
    // 8448: VIN search timed out, 8449: download/install failed, 8450: installed,
    // 8451: downloaded, 8452: download progress, 8453: install progress
    public Handler messageHandler = new Handler(){

        @Override
        public final void handleMessage(Message message) {
            // Delayed timeouts and download callbacks can arrive after the fragment is detached,
            // so such messages are dropped instead of touching a dead session.
            if (!AutoDiagnoseFragment.this.isAdded()) {
                return;
            }
            switch (message.what) {
                default: {
                    return;
                }
                case 8448: {
                    // When a diagnosis is already running, the flow is marked busy before falling
                    // back to asking for a VIN.
                    if (MainActivity.diagInProgress) {
                        DiagnoseFlowManager.getInstance().setDiagBusy();
                    }
                    // Passing an empty VIN sends onAutoSearchVin into its no-VIN branch: status 7
                    // in background mode, otherwise the VIN input dialog.
                    AutoDiagnoseFragment.this.onAutoSearchVin("", "");
                    return;
                }
                case 8452: {
                    // The progress value is the boxed Integer from message.obj, out of a total of
                    // 100; the leading 1, 0 mark the download stage as still running.
                    DiagnoseFlowManager.getInstance().sendDiagStatusBroadcast(1, 0, "\u8f66\u578b\u8f6f\u4ef6\u4e0b\u8f7d\u4e2d", (Integer)message.obj, 100);
                    return;
                }
                case 8451: {
                    DiagnoseFlowManager.getInstance().sendDiagStatusBroadcast(1, 1, "\u8f66\u578b\u8f6f\u4ef6\u4e0b\u8f7d\u6210\u529f", 100, 100);
                    return;
                }
                case 8449: {
                    // The same message serves both download and install failures; a result of -200
                    // exits with 10, and any other value with 7, e.g. obj 3 gives 7.
                    int resultCode = -200 == ((Integer)message.obj).intValue() ? 10 : 7;
                    AutoDiagnoseFragment.this.exitWithCode(resultCode);
                    return;
                }
                case 8450: {
                    DiagnoseFlowManager.getInstance().sendDiagStatusBroadcast(2, 1, "\u8f66\u578b\u8f6f\u4ef6\u5b89\u88c5\u6210\u529f", 100, 100);
                    // A successful install moves straight on to starting the diagnosis, which
                    // finishes the path begun in downloadCarSoftware.
                    AutoDiagnoseFragment.this.startDiagnoseProcess();
                    return;
                }
                // This case has no body and falls out of the switch; every other case returns, so
                // only 8453 reaches the install-progress broadcast below.
                case 8453: 
            }
            // Install stage (2), still running, with the percentage carried in message.obj.
            DiagnoseFlowManager.getInstance().sendDiagStatusBroadcast(2, 0, "\u6b63\u5728\u5b89\u88c5\u8f66\u578b\u8f6f\u4ef6", (Integer)message.obj, 100);
        }
    };
    /**
     * Holds either one id or a comma-separated list; startDiagnoseBySoft branches on the presence
     * of a comma.
     */
    public String softId = "";
    public VinInputDialog vinDialog;
    /**
     * Candidate ids from the last split of softId; the select_item extra of a select broadcast
     * indexes into this array.
     */
    public String[] softNames;
    public CommandSender activityCallback = null;
    public FragmentHost parentCallback = null;
    public String logTag = "xiaoming";
    public String vin = "";
    public String plate = "";
    public String brand = "";
    public String model = "";
    public String year = "";
    /**
     * Becomes true on the first successful device connection and stays true, so later connect
     * events are ignored and startDiagnoseProcess reports the start status instead of the
     * connecting status.
     */
    public boolean connected = false;
    /**
     * Set by connectDevice, so the connecting status is sent only once; onDeviceConnected also
     * uses it to tell a connection this fragment asked for from one made elsewhere.
     */
    public boolean connectStarted = false;
    /**
     * Lets releaseDiagnose run more than once (from exitWithCode and onDestroyView) while
     * unregistering the receiver only once.
     */
    public boolean receiverRegistered = false;
    public int diagMode = 0;
    /**
     * Shared by the download and install progress callbacks; a message is posted only when the
     * value differs from the last one sent.
     */
    public int lastProgress;
    /**
     * True only when the diagnose_mode argument is 50; in this mode choices are reported as status
     * messages instead of being shown as dialogs.
     */
    public boolean autoMode = false;
    /**
     * Receives the three actions registered in onActivityCreated; any other action falls through
     * all checks and is ignored.
     */
    public final BroadcastReceiver diagReceiver = new BroadcastReceiver(){

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            CoreUtils.logDebug(AutoDiagnoseFragment.this.logTag, " receive action: " + action);
            if (!AutoDiagnoseFragment.this.isAdded()) {
                return;
            }
            if (action.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
                int result = intent.getIntExtra("select_item", 0);
                // A select_item of -1 ends the session with code 5; a missing extra defaults to 0,
                // the first candidate.
                if (-1 == result) {
                    AutoDiagnoseFragment.this.exitWithCode(5);
                    return;
                }
                if (!AutoDiagnoseFragment.this.isAdded()) return;
                if (AutoDiagnoseFragment.this.softNames == null) return;
                // An index past the end of softNames is ignored and the session keeps waiting for
                // another selection.
                if (result >= AutoDiagnoseFragment.this.softNames.length) return;
                CoreUtils.logInfo("xiaoming", "\u6536\u5230\u9009\u62e9\u7684\u8f6f\u4ef6\uff1a" + AutoDiagnoseFragment.this.softNames[result]);
                AutoDiagnoseFragment.this.softId = AutoDiagnoseFragment.this.softNames[result];
                // softId now holds a single id, so startDiagnoseBySoft takes its single-software
                // path.
                AutoDiagnoseFragment.startDiagnoseBySoft(AutoDiagnoseFragment.this);
                return;
            }
            if (action.equalsIgnoreCase("X431_CANCEL_DIAGNOSE")) {
                CoreUtils.logInfo("xiaoming", "\u6536\u5230\u7ec8\u6b62\u8bca\u65ad\u7684\u547d\u4ee4");
                // The userCancle extra chooses the result code: true gives 100, false or absent
                // gives 5.
                int code = intent.getBooleanExtra("userCancle", false) ? 100 : 5;
                if (MainActivity.diagInProgress) {
                    DiagnoseFlowManager.getInstance().setDiagBusy();
                    // During a running diagnosis with entries in pendingList and the network
                    // available, the cancel is ignored and the session continues; in every other
                    // case it exits.
                    if (DiagnoseFlowManager.getInstance().pendingList.size() != 0) {
                        if (NetworkUtils.isNetworkAvailable(AutoDiagnoseFragment.this.mContext)) return;
                    }
                }
                AutoDiagnoseFragment.this.exitWithCode(code);
                return;
            }
            if (!action.equalsIgnoreCase("X431_GET_DIAG_VIN")) return;
            AutoDiagnoseFragment.this.vin = intent.getStringExtra("input_vin");
            // A valid VIN moves on to connecting the device; an invalid one ends the session with
            // code 11.
            if (AppUtils.isValidVin(AutoDiagnoseFragment.this.mContext, AutoDiagnoseFragment.this.vin)) {
                AutoDiagnoseFragment.this.connectDevice();
                return;
            }
            AutoDiagnoseFragment.this.exitWithCode(11);
        }
    };

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Chooses how to continue from softId. An empty softId exits with code 1, and a single id
     * starts or downloads that software. A comma-separated list either reports the candidate names
     * (background mode) or opens a picker whose choice comes back later.
     */
    public static void startDiagnoseBySoft(AutoDiagnoseFragment autoDiagnoseFragment) {
        if (StringUtils.isEmpty(autoDiagnoseFragment.softId)) {
            autoDiagnoseFragment.exitWithCode(1);
            return;
        } else {
            if (!autoDiagnoseFragment.softId.contains(",")) {
                autoDiagnoseFragment.updateVehicleInfo();
                // Software not yet downloaded goes through downloadCarSoftware; its
                // install-complete message later calls startDiagnoseProcess.
                if (!SoftDatabase.getInstance(autoDiagnoseFragment.mContext).findSoft(autoDiagnoseFragment.softId).isDownload) {
                    autoDiagnoseFragment.downloadCarSoftware();
                    return;
                }
                autoDiagnoseFragment.startDiagnoseProcess();
                return;
            }
            // For example "A,B" becomes the array of "A" and "B", which is kept in softNames so a
            // later selection index can be resolved.
            String[] ids = autoDiagnoseFragment.softId.split(",");
            autoDiagnoseFragment.softNames = ids;
            if (autoDiagnoseFragment.autoMode) {
                // Background mode reports the candidate software names instead of showing a picker
                String names = "";
                // Joins display names with commas and no trailing separator: ids A and B give
                // "nameA,nameB", because the last element is appended without a comma.
                if (ids != null && autoDiagnoseFragment.softNames.length > 0) {
                    int n = 0;
                    while (n < autoDiagnoseFragment.softNames.length) {
                        StringBuilder builder;
                        if (n == autoDiagnoseFragment.softNames.length - 1) {
                            builder = new StringBuilder(names);
                            builder.append(SoftDatabase.getInstance(autoDiagnoseFragment.mContext).findSoft(autoDiagnoseFragment.softNames[n]).getDisplayName(autoDiagnoseFragment.mContext));
                        } else {
                            builder = new StringBuilder(names);
                            builder.append(SoftDatabase.getInstance(autoDiagnoseFragment.mContext).findSoft(autoDiagnoseFragment.softNames[n]).getDisplayName(autoDiagnoseFragment.mContext));
                            builder.append(",");
                        }
                        names = builder.toString();
                        ++n;
                    }
                }
                // Status 3 carries the names; the session then waits for a select broadcast to
                // pick one by index.
                DiagnoseFlowManager.getInstance().sendDiagStatus(3, 0, names);
                return;
            }
            FrameSender frameSender = new FrameSender(autoDiagnoseFragment);
            if (autoDiagnoseFragment.softNames == null) return;
            if (!autoDiagnoseFragment.isAdded()) return;
            ArrayList<CarIcon> arrayList = new ArrayList<CarIcon>();
            // Empty entries are skipped, so "A,,B" offers two items, and each id is upper-cased
            // before the database lookup.
            for (String id : autoDiagnoseFragment.softNames) {
                if (StringUtils.isEmpty(id)) continue;
                String upperId = id.toUpperCase();
                arrayList.add(SoftDatabase.getInstance(autoDiagnoseFragment.mContext).findSoft(upperId));
            }
            // Any previous picker is dismissed first so only one is on screen.
            VinSelectDialog vinSelectDialog = autoDiagnoseFragment.listDialog;
            if (vinSelectDialog != null) {
                vinSelectDialog.dismiss();
            }
            autoDiagnoseFragment.listDialog = new VinSelectDialog(autoDiagnoseFragment.mContext, arrayList, autoDiagnoseFragment.vin, frameSender);
            // setCancelable(false) keeps back-press and outside touches from dismissing the
            // picker.
            autoDiagnoseFragment.listDialog.setCancelable(false);
            autoDiagnoseFragment.listDialog.show();
        }
    }

    @Override
    public final void onAutoSearchVin(String vin, String softId) {
        CoreUtils.logInfo(this.logTag, "getVinByAutoSearch vin:" + vin + " softid:" + softId);
        this.messageHandler.removeMessages(8448);
        this.softId = softId;
        this.vin = vin;
        if (StringUtils.isEmpty(vin)) {
            if (this.autoMode) {
                DiagnoseFlowManager.getInstance().sendDiagStatus(7, 0, this.mContext.getString(R.string.input_vin_tip));
                return;
            }
            this.showVinInputDialog();
            return;
        }
        DiagnoseFlowManager.getInstance().queryCarByVin(this.getActivity(), this.vin, new CarIconCallbackHost(this, false));
    }

    /**
     * Sends the connecting status only on the first call. It connects by VIN when one is known,
     * and otherwise by device type "8", leaving the VIN to be read from the vehicle.
     */
    public final void connectDevice() {
        if (!this.connectStarted) {
            DiagnoseFlowManager.getInstance().sendDiagStatus(0, 0, "\u5f00\u59cb\u8fde\u63a5\u8bbe\u5907");
        }
        this.connectStarted = true;
        if (StringUtils.isEmpty(this.vin)) {
            AppUtils.connectDeviceType(this.getActivity(), "8", 0);
            return;
        }
        AppUtils.connectDeviceByVin(this.getActivity(), this.vin, 0);
    }

    /**
     * Fills model, year and brand only where they are still empty, so earlier values win over the
     * search result. It then saves the vehicle to VinInfoCache and reports status 4 with a JSON
     * body. That body carries only the VIN unless the session is in background mode or
     * GDApplication.energyHome is set.
     */
    public final void updateVehicleInfo() {
        AutoSearchResult autoSearchResult = this.searchResult;
        lookup : {
            if (autoSearchResult == null) break lookup;
            if (autoSearchResult.getAutoSearchSoftInfoArrayList().size() <= 0) break lookup;
            Iterator<AutoSearchSoftInfo> iterator = this.searchResult.getAutoSearchSoftInfoArrayList().iterator();
            AutoSearchSoftInfo autoSearchSoft;
            do {
                // The loop stops at the first entry whose id matches softId, ignoring case; with
                // no match, break lookup skips all filling.
                if (!iterator.hasNext()) break lookup;
                autoSearchSoft = iterator.next();
            } while (!autoSearchSoft.getSoftID().equalsIgnoreCase(this.softId));
            if (StringUtils.isEmpty(this.model)) {
                this.model = autoSearchSoft.getModel();
            }
            if (StringUtils.isEmpty(this.year)) {
                this.year = autoSearchSoft.getYear();
            }
            if (StringUtils.isEmpty(this.brand)) {
                this.brand = SoftDatabase.getInstance(this.mContext).getBrandName(this.softId);
            }
        }
        VinInfo vehicleInfo = new VinInfo();
        vehicleInfo.setVin(this.vin);
        vehicleInfo.setPackage_id(this.softId);
        vehicleInfo.setModel(this.model);
        vehicleInfo.setYear(this.year);
        vehicleInfo.setCar_brand(this.brand);
        CoreUtils.logInfo(this.logTag, "\u8f66\u8f86\u4fe1\u606f\u754c\u9762\u66f4\u65b0VIN\u5e93\uff1a" + DiagnoseConstants.VIN_CODE + " packageid:" + this.softId + "  model" + vehicleInfo.getModel() + "  year" + vehicleInfo.getYear() + " brand:" + this.brand);
        VinInfoCache.getInstance(this.mContext).save(vehicleInfo);
        try {
            JSONObject json = new JSONObject();
            json.put("vin", this.vin);
            if (this.autoMode || GDApplication.energyHome) {
                // An empty brand is replaced by the software id in the reported JSON, e.g. brand
                // "" with softId "X" reports "X".
                String brandValue = StringUtils.isEmpty(this.brand) ? this.softId : this.brand;
                json.put("brand", brandValue);
                json.put("model", this.model);
                json.put("year", this.year);
                json.put("plate", this.plate);
            }
            DiagnoseFlowManager.getInstance().sendDiagStatus(4, 1, json.toString());
            return;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activityCallback = (CommandSender) activity;
        }
        catch (ClassCastException classCastException) {
            throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        try {
            this.parentCallback = (FragmentHost) activity;
            if (this.parentCallback != null) {
                this.parentCallback.setActivityResultHandler(this);
            }
        }
        catch (Exception exception) {
            CoreUtils.logErrorTag("XEE", android.os.InstallerSourceResolver.appendExceptionMessage(exception, new StringBuilder("BaseDiagnoseFragment infaceFragmentParent Error:")));
        }
        // diagMode is assigned inside the condition, so it changes only when the diagnose_mode
        // argument is present; only the value 50 enables background mode.
        if (this.getArguments() != null && this.getArguments().containsKey("diagnose_mode") && 50 == (this.diagMode = this.getArguments().getInt("diagnose_mode"))) {
            this.autoMode = true;
        }
        CoreUtils.logInfo("xiaoming", "AutoBackgroundDiagnoseFragment diag_mode:" + this.diagMode);
    }

    @Override
    public final long getTimeout() {
        return 0L;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 4867) {
            return;
        }
        if (resultCode == -1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                this.vin = bundle.getString("result");
            }
        }
        if (this.vinDialog != null) {
            this.vinDialog = null;
        }
        if (!StringUtils.isEmpty(this.vin)) {
            AppUtils.saveVinToHistory(this.mContext, this.vin, "vin_list");
            DiagnoseConstants.VIN_CODE = this.vin;
            this.connectDevice();
            return;
        }
        this.showVinInputDialog();
    }

    @Override
    public final void onAutoCodeResult(String vinText) {
        this.searchResult = StringUtils.parseVinInfo(vinText, AppUtils.getFilterFlag(this.mContext));
        DiagnoseConstants.VIN_CODE = this.searchResult.getVin();
        this.onAutoSearchVin(this.searchResult.getVin(), SoftIdFilter.filterSoftIds(this.mContext, this.searchResult.getSoftIds(), AppUtils.getFilterFlag(this.mContext)));
    }

    // Falls back to manual VIN entry if the automatic search gives no answer within 30 s
    @Override
    public final void onAutoSearchStart() {
        android.os.Message message = new android.os.Message();
        message.what = 8448;
        // onAutoSearchVin removes this message, so the fallback fires only if no search result
        // arrives first.
        this.messageHandler.sendMessageDelayed(message, 30000L);
    }

    /**
     * Undoes what onAttach and onActivityCreated set up: auto-diagnose mode, both listeners, the
     * activity-result handler, the receiver and the picker. Each step is guarded, so calling it
     * twice has no further effect, and an exception from unregistering is printed rather than
     * thrown.
     */
    public final void releaseDiagnose() {
        DiagnoseFlowManager.getInstance().setAutoDiagnose(false);
        CommandSender commandSender = this.activityCallback;
        if (commandSender != null) {
            commandSender.setAutoSearchListener(null);
            commandSender.registerListener(null);
        }
        FragmentHost fragmentHost = this.parentCallback;
        if (fragmentHost != null) {
            fragmentHost.setActivityResultHandler(null);
        }
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            try {
                this.mContext.unregisterReceiver(this.diagReceiver);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        Dialog dialog = this.listDialog;
        if (dialog != null && dialog.isShowing()) {
            this.listDialog.dismiss();
        }
    }

    /**
     * Releases everything before reporting, so no receiver or listener can act on the session
     * after its result is sent.
     */
    public final void exitWithCode(int code) {
        this.releaseDiagnose();
        DiagnoseFlowManager.getInstance().finishWithResult(code, "");
    }

    /**
     * Reports either starting or connecting depending on whether the device is already connected,
     * and publishes the VIN to DiagnoseConstants first. startSoftDiag result 1 exits with code 2
     * and result 2 with code 9; any other value leaves the session running.
     */
    public final void startDiagnoseProcess() {
        if (this.connected) {
            DiagnoseFlowManager.getInstance().sendDiagStatus(5, 0, "\u542f\u52a8\u8bca\u65ad\uff0c\u8bf7\u7a0d\u7b49");
        } else {
            DiagnoseFlowManager.getInstance().sendDiagStatus(0, 0, "\u5f00\u59cb\u8fde\u63a5\u8bbe\u5907");
        }
        DiagnoseConstants.VIN_CODE = this.vin;
        int result = AppUtils.startSoftDiag(this.getActivity(), this.softId, "5");
        if (result == 1) {
            this.exitWithCode(2);
            return;
        }
        if (result != 2) return;
        this.exitWithCode(9);
    }

    /**
     * Announces the download with progress -1 and exits with code 7 when there is no network or no
     * login. The observer's callbacks run on the downloader's side and only post messages, so all
     * status handling happens in messageHandler.
     */
    public final void downloadCarSoftware() {
        DiagnoseFlowManager.getInstance().sendDiagStatusBroadcast(1, 0, "\u8f66\u578b\u8f6f\u4ef6\u672a\u4e0b\u8f7d\uff0c\u5f00\u59cb\u4e0b\u8f7d,\u8bf7\u7a0d\u7b49", -1, 100);
        if (!NetworkUtils.isNetworkAvailable(this.mContext) || !LoginHelper.isLoggedIn(this.mContext)) {
            this.exitWithCode(7);
            return;
        }
        DiagnoseFlowManager.getInstance().startDiagWithSn(this.mContext, StringUtils.getSnForSoft(this.softId), new ObserverBase(){

            @Override
            public final void onStart() {
                AutoDiagnoseFragment.this.isAdded();
            }

            @Override
            public final void onDownloadStart(String name) {
            }

            @Override
            public final void onInstallStart(String name) {
            }

            @Override
            public final void onInstallProgress(String name, int n) {
                // Posting only changed values keeps repeated progress reports from flooding the
                // handler.
                if (n != AutoDiagnoseFragment.this.lastProgress) {
                    android.os.Message message = Message.obtain(AutoDiagnoseFragment.this.messageHandler);
                    message.what = 8453;
                    message.obj = n;
                    message.sendToTarget();
                    AutoDiagnoseFragment.this.lastProgress = n;
                }
            }

            @Override
            public final void onInstallResult(String name, int n) {
                if (!AutoDiagnoseFragment.this.isAdded()) {
                    return;
                }
                // Install result 0 becomes the installed message; any other value becomes the
                // failure message carrying that value, mapped to exit code 10 or 7.
                AutoDiagnoseFragment.this.messageHandler.sendMessage(Message.obtain(AutoDiagnoseFragment.this.messageHandler, n == 0 ? 8450 : 8449, n));
            }

            @Override
            public final void onDownloadResult(String name, int n) {
                if (!AutoDiagnoseFragment.this.isAdded()) return;
                // A non-zero download result is sent as a failure carrying the value; zero only
                // reports success, and the install callbacks continue the flow.
                if (n != 0) {
                    android.os.Message message = new android.os.Message();
                    message.what = 8449;
                    message.obj = n;
                    AutoDiagnoseFragment.this.messageHandler.sendMessage(message);
                    return;
                }
                AutoDiagnoseFragment.this.messageHandler.sendEmptyMessage(8451);
            }

            @Override
            public final void onDownloadProgress(String name, int n) {
                if (n != AutoDiagnoseFragment.this.lastProgress) {
                    android.os.Message message = Message.obtain(AutoDiagnoseFragment.this.messageHandler);
                    message.what = 8452;
                    message.obj = n;
                    message.sendToTarget();
                    AutoDiagnoseFragment.this.lastProgress = n;
                }
            }
        });
    }

    /**
     * Closes any open VIN dialog before creating a new one, so only one exists at a time.
     * Cancelling exits with code 1. Scanning uses request code 4867, which handleActivityResult
     * accepts, and typed input goes straight to connectDevice.
     */
    public final void showVinInputDialog() {
        if (this.vinDialog != null) {
            this.vinDialog.closeDialog();
            this.vinDialog = null;
        }
        this.vinDialog = new VinInputDialog(this.mContext, this.getString(R.string.vin_input)){

            @Override
            public final void onCancelled() {
                AutoDiagnoseFragment.this.exitWithCode(1);
            }

            @Override
            public final void onScanClick() {
                // Without the permission a tip is shown and the session ends with code 1; with it,
                // only the dialog is closed.
                if (!StringUtils.checkPermission(AutoDiagnoseFragment.this.getActivity(), 4867, 0)) {
                    AppUtils.showTipDialog(AutoDiagnoseFragment.this.getActivity(), AutoDiagnoseFragment.this.getActivity().getString(R.string.vin_scanapk), null);
                    AutoDiagnoseFragment.this.exitWithCode(1);
                    return;
                }
                this.closeDialog();
            }

            @Override
            public final void onVinEntered(String vinText) {
                AutoDiagnoseFragment.this.vin = vinText;
                AutoDiagnoseFragment.this.connectDevice();
                if (AutoDiagnoseFragment.this.vinDialog != null) {
                    AutoDiagnoseFragment.this.vinDialog = null;
                }
            }
        };
        this.vinDialog.setInputType(2);
        this.vinDialog.showDialog();
    }

    @Override
    public final void onReadVinResult(boolean connected) {
    }

    @Override
    public final void onDeviceConnected(boolean connected) {
        if (connected) {
            if (this.connected) {
                return;
            }
            DiagnoseFlowManager.getInstance().sendDiagStatus(0, 1, "\u8bbe\u5907\u8fde\u63a5\u6210\u529f");
            this.connected = true;
            if (!this.connectStarted) {
                new Handler().postDelayed(new Runnable(){

                    @Override
                    public final void run() {
                        if (!AutoDiagnoseFragment.this.isAdded()) {
                            return;
                        }
                        DiagnoseFlowManager.getInstance().sendDiagStatus(5, 0, "\u542f\u52a8\u8bca\u65ad\uff0c\u8bf7\u7a0d\u7b49");
                    }
                }, 1000L);
            }
            return;
        }
        this.exitWithCode(4);
    }

    @Override
    public final void showMessageTip(String status) {
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        DiagnoseFlowManager.getInstance().setAutoDiagnose(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("X431_SELECT_DIAG_SOFT");
        filter.addAction("X431_GET_DIAG_VIN");
        filter.addAction("X431_CANCEL_DIAGNOSE");
        this.mContext.registerReceiver(this.diagReceiver, filter);
        // Set right after registering so releaseDiagnose knows the receiver must be unregistered.
        this.receiverRegistered = true;
        this.activityCallback.setAutoSearchListener(this);
        String[] apkInfo = DiagnoseFlowManager.getInstance().getApkInfoArray();
        this.vin = apkInfo[0];
        this.plate = apkInfo[1];
        this.softId = apkInfo[3];
        Context context = this.mContext;
        this.softId = SoftIdFilter.filterSoftIds(context, this.softId, AppUtils.getFilterFlag(context));
        DiagnoseConstants.LICENSEPLATE = apkInfo[1];
        if (StringUtils.isEmpty(this.vin)) {
            CoreUtils.logInfo("xiaoming", "vin\u4e3a\u7a7a\uff0c\u53bbAUTOSEARCH\u8bfb\u53d6VIN");
            this.connectDevice();
            return;
        }
        DiagnoseFlowManager.getInstance().sendDiagStatus(4, 0, "\u6b63\u5728\u8bc6\u522b\u8f66\u578b");
        DiagnoseFlowManager.getInstance().queryCarByVin(this.getActivity(), this.vin, new CarIconCallbackHost(this, true));
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.layout_viewpager, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases again in case the session ended without exitWithCode; the guards in
        // releaseDiagnose make a second call harmless.
        this.releaseDiagnose();
    }
}
