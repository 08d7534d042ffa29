/*
 * Downloads, verifies, decrypts and unpacks an ECU programming package, then reports the result to
 * the diagnosis session. The dialog is driven by the numbered states of showState, which set its
 * buttons and message; onClick branches on the same state field. Server answers arrive through
 * onDownloadListResult and onBecInfoResult, which pick a DownloadInfo into currentItem.
 * DownloadTask then writes the package to downloadedFile, VerifyTask checks and unpacks it on the
 * single-thread executor, and DecryptTask writes the final files under /decrypt/. Progress is
 * passed as uiHandler messages, and results go back as "82" commands through diagnoseActivity or
 * "86" sends through reporter.
 */
package download.dfpv;

import naming.ActivityNameFormatter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.b.OutlinedHelpers;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.dawnpro.ecuup.EncryptUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import callback.DialogCallback;
import app.codeassist2.CryptoUtil;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import json.JsonParser;
import app.util2.CoreUtils;
import model.ApiResponse;
import model.BecInfo;
import model.BecInfoResponse;
import model.DownloadInfo;
import model.DownloadResult;
import ecu.EcuInfo;
import prefs.PreferenceStore;
import app.http.RequestException;
import app.rentebex.SoftDatabase;
import analytics.Analytics;
import files.FileUtils2;
import unzip.UnzipListener;
import common.Md5Util;
import toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件包下载, 解压, 解密
 */
public final class DfpvDownloadDialog extends BaseDialog implements DialogCallback {
    public ProgressCallback progressCallback;

    /**
     * Assigned only by the second and third constructors. The first constructor reads getFilesDir
     * from its parameter but leaves this field null, so the methods that use it need one of the
     * other two.
     */
    public Context context;
    /**
     * The same object as this. Callbacks and timers use it to show the dialog again, for example
     * after a login result.
     */
    public DfpvDownloadDialog self;
    public final DiagnoseActivity diagnoseActivity;
    public Button primaryButton;
    public Button secondaryButton;
    public TextView messageView;
    public ProgressBarCircularIndeterminate loadingProgress;
    public ImageView statusIcon;
    /**
     * Selects the flow. "ECU_FLASH_ONE_CLICK" (compared ignoring case) takes the batch path in
     * handleOneClickData and onDownloadListResult. An empty value takes the single-ECU path, and
     * only then does showState(7) post handler message 0.
     */
    public String mode;
    /**
     * ECU list JSON: it comes from params in the second constructor and from handleOneClickData in
     * one-click mode.
     */
    public String jsonData;
    public String feedbackInfo;
    /**
     * Created with a single worker in the second constructor only, so VerifyTask runs submitted by
     * DownloadTask and by the retry buttons queue and never overlap.
     */
    public ThreadPoolExecutor executor;
    public DownloadTask downloadTask;
    public String logTag = ActivityNameFormatter.format(getClass(), new StringBuilder());

    public Map<String, String> params;
    /**
     * Read at the start of onClick. When true, the primary button dismisses the dialog before its
     * state action runs; showState sets it to false for 2, 7, 12 and 23 so that progress stays
     * visible.
     */
    public boolean dismissOnConfirm = true;
    /**
     * Starts true and nothing in this class changes it, so the secondary button dismisses first in
     * every state.
     */
    public boolean dismissOnCancel = true;
    /**
     * Taken from the static DiagnoseActivity.diagnoseReporter; it receives the "86" replies with a
     * "00" success prefix or "ff" from scheduleDismiss.
     */
    public DiagnoseActivity reporter;
    /**
     * Created only by the one-click constructor; handleOneClickData fills its user id, token and
     * ECU list before calling request.
     */
    public EcuReportTask onlineRequest;
    /**
     * Raw map from sysname to DownloadInfo. handleOneClickData fills it, and onDownloadListResult
     * adds the server's url, vercode, fileid and md5 to its entries.
     */
    public HashMap downloadItems;
    public String serialNo;
    /**
     * Server text for the 710 to 770 codes; handleErrorCode stores it and state 15 shows it.
     */
    public String versionTips = "";
    /**
     * Set by cancelDownload. DownloadTask checks it after writing each chunk and stops with result
     * 2.
     */
    public boolean cancelled = false;
    /**
     * Root for the working folders /down/ (package), /verify/ (signature check) and /decrypt/
     * (final files).
     */
    public String filesDir;
    /**
     * Set on the download thread by doInBackground. The retry buttons and the VerifyTask MD5 path
     * read it back and act only if the file still exists.
     */
    public File downloadedFile = null;
    /**
     * The server item being processed; its url, md5, fileid and vercode are read by the download,
     * the checks, decryption and reportFeedback, so it must be set before any of them runs.
     */
    public DownloadInfo currentItem = null;
    public BecInfo becInfo = null;
    /**
     * Parsed from jsonData, or built with fixed values when simulating. An updateflag of 4 routes
     * to state 23 (BEC info) instead of 7.
     */
    public EcuInfo ecuInfo;
    public ProgressHandler uiHandler = null;
    /**
     * Absolute paths gathered by collectFiles; reportFeedback clears it before each scan.
     */
    public ArrayList<String> filePaths = new ArrayList<>();

    /**
     * The last value passed to showState. Both button branches of onClick switch on it, so a state
     * change also changes what the buttons do.
     */
    public int state;
    /**
     * VerifyTask.run resets it, UnzipCallback.onError clears it, and onFinish reads it. onError
     * must therefore come before onFinish for a failure to be seen.
     */
    public boolean unzipSuccess = true; //判断解压是否成功

    /**
     * "DFECU" (ignoring case) selects the built-in name in states 24 and 25 and a separate version
     * lookup; any other id is resolved through SoftDatabase.
     */
    public String renteBexId = "DFECU";

    /**
     * Minimal constructor: sets no views, handler, context field or executor, so showState and the
     * flows below can't run on an instance built this way.
     */
    public DfpvDownloadDialog(Context context, DiagnoseActivity diagnoseActivity) {
        super(context);
        this.diagnoseActivity = diagnoseActivity;
        this.filesDir = context.getFilesDir().getPath();
        this.self = this;
    }

    /**
     * Single-ECU constructor. initViews must run before showState, because showState writes to the
     * buttons, spinner and icon it finds.
     */
    public DfpvDownloadDialog(Context context, int state, Map<String, String> params,
                              DiagnoseActivity diagnoseActivity) throws RequestException {
        super(context);
        this.context = context;
        this.diagnoseActivity = diagnoseActivity;
        this.self = this;
        this.filesDir = context.getFilesDir().getPath();
        this.reporter = DiagnoseActivity.diagnoseReporter;
        this.serialNo = PreferenceStore.getInstance(this.context).get("serialNo");
        this.uiHandler = new ProgressHandler(this);
        initViews(state);
        this.params = params;
        this.state = state;
        final String factoryType = params.get("factoryType");
        this.jsonData = params.get("jsonData");
        // With the "dfpv_simulate" preference set, jsonData is not parsed and a fixed EcuInfo with
        // updateflag 0 is used, so the switch to state 23 below never happens.
        boolean zSimulate = PreferenceStore.getInstance(getContext()).getBoolean("dfpv_simulate", false);
        if (zSimulate) {
            ecuInfo = new EcuInfo();
            ecuInfo.setVin("");
            ecuInfo.setUpdateflag(0);
            ecuInfo.setPartnum("");
            ecuInfo.setSysname("");
            ecuInfo.setSoftver_sys("3609");
            ecuInfo.setHardver_sys("0303");
            ecuInfo.setSoftver_oem("");
            ecuInfo.setHardver_oem("");
            ecuInfo.setVendorcode("");
        } else {
            ecuInfo = JsonParser.getInstance().fromJson(jsonData, EcuInfo.class);
            // Example: called with state 7 and an updateflag of 4, showState receives 23, which
            // shows the BEC-info message and posts handler message 10 instead of the file check.
            if (state == 7 && ecuInfo.getUpdateflag() == 4) {
                state = 23;
            }
        }
        // The only place the executor is created; DownloadTask.onPostExecute and the retry
        // branches of onClick submit VerifyTask to it.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        showState(state);
    }

    /**
     * One-click constructor: it builds the EcuReportTask for the current soft's package id, but no
     * executor and no ecuInfo.
     */
    public DfpvDownloadDialog(Context context, String mode, DiagnoseActivity diagnoseActivity, int state) {
        super(context);
        this.mode = mode;
        this.context = context;
        this.diagnoseActivity = diagnoseActivity;
        this.self = this;
        this.filesDir = this.context.getFilesDir().getPath();
        this.reporter = DiagnoseActivity.diagnoseReporter;
        this.serialNo = PreferenceStore.getInstance(this.context).get("serialNo");
        this.onlineRequest = new EcuReportTask(this.context, this.self,
                DiagnoseFlowManager.getInstance().getCurrentSoft().getPackageId());
        this.uiHandler = new ProgressHandler(this);
        initViews(state);
        // initViews has just called setCancelable(false); calling this afterwards lets this dialog
        // be cancelled, and cancelling reaches the DualWifiController below.
        setCancelable(true);
        showState(state);
        DualWifiController dualWifiController = new DualWifiController(this, state);
        setOnCancelListener(dualWifiController);
    }

    /**
     * A non-empty failReason ends the call at once, and nothing is done unless mode is one-click.
     * Without network the session gets an empty "82" command. Otherwise each element of the "data"
     * array becomes a DownloadInfo with per-system download, verify and decrypt folders, and the
     * list is then requested from the server.
     */
    public final void handleOneClickData(String failReason, String jsonData) {
        if (!TextUtils.isEmpty(failReason)) {
            return;
        }
        if ("ECU_FLASH_ONE_CLICK".equalsIgnoreCase(mode)) {
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                ToastUtils.showMessage(context, com.renvenix.x431.diag.R.string.common_network_unavailable);
                DiagnoseActivity diagnoseActivity = this.diagnoseActivity;
                if (diagnoseActivity != null) {
                    diagnoseActivity.sendCommand("82", new byte[]{});
                }
            } else {
                this.jsonData = jsonData;
                downloadItems = new HashMap();
                try {
                    JSONObject jSONObject = new JSONObject(jsonData);
                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        DownloadInfo downloadInfo = new DownloadInfo();
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        downloadInfo.setSysName(jSONObject2.getString("sysname"));
                        downloadInfo.setSoftVerOem(jSONObject2.getString("softver_oem"));
                        downloadInfo.setPartnum(jSONObject2.getString("partnum"));
                        downloadInfo.setSoftnum(jSONObject2.getString(""));
                        downloadInfo.setVercode("");
                        downloadInfo.setDownloadPath(filesDir + "/down/" + downloadInfo.getSysName() + "/");
                        downloadInfo.setVerifyPath(filesDir + "/verify/" + downloadInfo.getSysName() + "/");
                        downloadInfo.setFlashPath(filesDir + "/decrypt/" + downloadInfo.getSysName() + "/");
                        downloadInfo.setUnzipPath(filesDir + "" + downloadInfo.getSysName() + "/");
                        // Keyed by sysname, so a later element with the same sysname replaces the
                        // earlier one.
                        downloadItems.put(downloadInfo.getSysName(), downloadInfo);
                    }
                } catch (JSONException e) {
                    sendFeedback("0");
                    e.printStackTrace();
                    this.dismiss();
                    return;
                }
                // Shown before the request so the spinner covers the wait; because mode is set
                // here, state 7 posts no handler message.
                showState(7);
                String strF = PreferenceStore.getInstance(this.context).getString("DFPVSERVICE_USERID", "");
                String strF2 = PreferenceStore.getInstance(this.context).getString("DFPVSERVICE_TOKEN", "");
                EcuReportTask ecuReportTask = this.onlineRequest;
                ecuReportTask.userId = strF;
                ecuReportTask.accountCode = strF2;
                ecuReportTask.ecuListJson = jsonData;
                ecuReportTask.request(504);
            }
        }
    }

    /**
     * Sends the feedback to the diagnosis; a non-empty text is prefixed with
     * a zero status byte and its two-byte big-endian length.
     */
    public final void sendFeedback(String s) {
        // Example: "0" gives the bytes 00 00 01 followed by one ASCII '0'; "abc" gives 00 00 03
        // followed by its three bytes. The length counts encoded bytes, not characters, and only
        // its low 16 bits are kept. Empty text sends an empty "82" payload.
        CoreUtils.logInfo("", "feedback:" + s);
        if (TextUtils.isEmpty(s)) {
            if (diagnoseActivity != null) {
                diagnoseActivity.sendCommand("82", new byte[]{});
            }
        } else {
            byte[] bytes = s.getBytes();
            byte[] bArr = new byte[bytes.length + 3];
            bArr[0] = 0;
            bArr[1] = (byte) ((bytes.length >> 8) & 0xFF);
            bArr[2] = (byte) (bytes.length & 0xFF);
            System.arraycopy(bytes, 0, bArr, 3, bytes.length);
            if (diagnoseActivity != null) {
                diagnoseActivity.sendCommand("82", bArr);
            }
        }
    }

    /**
     * Collects the decrypted files and reports their paths with the version to the diagnosis.
     */
    public final void reportFeedback() {
        // The decrypt folder is scanned recursively. The first file's parent folder becomes the
        // reported directory, and the names are joined with commas. Example: /f/decrypt/A/x.bin
        // and /f/decrypt/A/y.bin give "/f/decrypt/A" and "x.bin,y.bin,". If no file is found, the
        // decrypt path itself is used. listFiles gives no guaranteed order.
        String str = filesDir + "/decrypt/";
        ArrayList<String> arrayList = filePaths;
        if (arrayList != null) {
            arrayList.clear();
        }
        collectFiles(str);
        String filesName = "";
        feedbackInfo = "";
        for (int i = 0; i < filePaths.size(); i++) {
            File fParent = new File(filePaths.get(i));
            filesName = filesName + fParent.getName() + ",";
            if (i == 0) {
                str = fParent.getParent();
            }
        }
        String string = str + "/" + android.os.InstallerSourceResolver.trimSuffix(filesName, 1, 0);
        // Needs currentItem. The fileid is kept in preferences under "dfpv_fileid" before the
        // report is sent.
        PreferenceStore.getInstance(context).putString("dfpv_fileid", currentItem.getFileid());
        feedbackInfo = string + "|" + currentItem.getVercode();
        CoreUtils.logInfo("sarah", "feedbackinfo:" + feedbackInfo);
        // The report and the dismiss run one second later on the Timer's own thread, not on the
        // caller's thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                reporter.send("86", "00" + feedbackInfo.toString(), 3);
                dismiss();
            }
        }, 1000L);
    }

    /**
     * Must be called before states 24 or 25 are shown, and before a failed download-list or
     * BEC-info request, because those read this id.
     */
    public final void setRenteBexId(String renteBexId) {
        CoreUtils.logDebug(logTag, "setRenteBexId=" + renteBexId);
        this.renteBexId = renteBexId;
    }

    /**
     * Each case sets the buttons, spinner, message and icon. Cases that end with break fall
     * through to the final line, which hides the icon, while cases that return keep the icon they
     * set. A value with no case (10, 16) only updates the field. States 6, 7 and 23 also start
     * work: a report, handler message 0, or handler message 10.
     */
    public final void showState(int state) {
        this.state = state;
        switch (state) {
            // Login needed: the primary button dismisses and then opens DfpvLoginDialog, whose
            // result comes back through onLoginResult.
            case 1: {
                this.dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_Immediately_login, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView.setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprograming_tip_downfile_and_login));
                break;
            }
            // Download offer: dismissOnConfirm is false, so the primary button calls startDownload
            // and the dialog stays open for state 3.
            case 2: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_down, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.dismissOnConfirm = false;
                this.messageView.setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprograming_tip_downfile));
                break;
            }
            // Downloading: only the secondary button is shown, which cancels the download.
            case 3: {
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                this.messageView.setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprograming_tip_downing));
                break;
            }
            // Retry state. No message is set here; DownloadTask.onPostExecute and the cancel
            // branch set their own text right after this call, otherwise the previous text stays.
            case 4: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_retry, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            // Needs a non-null ecuInfo for the system name; the primary button calls
            // reportFeedback and the secondary one clears the working files.
            case 5: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_cancel, secondaryButton);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_ok);
                this.messageView.setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_ecu_programming_file_download_success, this.ecuInfo.getSysname(), ""));
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            // Success: reportFeedback runs at once, and it needs currentItem and the files under
            // /decrypt/.
            case 6: {
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_opertionsuccess, messageView);
                statusIcon.setVisibility(View.VISIBLE);
                reportFeedback();
                return;
            }
            // File check with a spinner only. In the single-ECU flow (empty mode) it posts message
            // 0 to uiHandler; in one-click mode the server request is made by handleOneClickData
            // instead.
            case 7: {
                this.dismissOnConfirm = false;
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, com.renvenix.x431.diag.R.string.onlineprogramming_checkfile, messageView);
                statusIcon.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mode)) {
                    uiHandler.sendEmptyMessage(0);
                }
                return;
            }
            case 8: {
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                this.messageView.setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_unzip));
                break;
            }
            case 9: {
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                this.messageView.setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_decrypt));
                break;
            }
            case 11: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, com.renvenix.x431.diag.R.string.onlineprogramming_local_version_is_latest, messageView);
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_ok);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            // Overwrite confirmation, chosen for server code 606; confirm starts the download
            // again with the item picked from the reply.
            case 12: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_cancel, secondaryButton);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.dismissOnConfirm = false;
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_overwrite_ecu_update));
                break;
            }
            case 13: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_unknown_ecu));
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            case 14: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_server_error));
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            // Update offer built from versionTips; the primary button opens the upgrade screen.
            case 15: {
                this.dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.remind_update_button_now, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.remind_update_button_later, secondaryButton);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView.setText(this.versionTips);
                Log.i("sarah", "version_tips:" + this.versionTips);
                break;
            }
            case 17: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_retry, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_unzip_error));
                return;
            }
            // The primary button is hidden and then shown again, so it ends up visible with the
            // retry text.
            case 18: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_retry, primaryButton);
                primaryButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprograming_decrypt_failed));
                return;
            }
            // MD5 check failures: the primary button downloads the package again through
            // startDownload.
            case 28:
            case 19: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_dowmload_again, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprograming_zipfile_md5_check_failed));
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            case 20: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_ecu_programming_file_not_found));
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            // Network or unknown server error; retry returns to state 23 or 7 depending on
            // ecuInfo's updateflag.
            case 21: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_retry, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_cancel, secondaryButton);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_network_error_retry));
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            case 22: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_token_invalid));
                break;
            }
            // BEC-info lookup: the spinner shows and message 10 is posted to uiHandler, whatever
            // the mode.
            case 23: {
                this.dismissOnConfirm = false;
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, com.renvenix.x431.diag.R.string.onlineprogramming_get_becinfo, messageView);
                statusIcon.setVisibility(View.GONE);
                uiHandler.sendEmptyMessage(10);
                return;
            }
            // Reached when the download list request fails and no local version is stored. The
            // default id shows the DFBF resource name; any other id shows the name SoftDatabase
            // gives for it.
            case 24: {
                this.dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.to_update, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.later_update, secondaryButton);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);

                if ("DFECU".equalsIgnoreCase(renteBexId))
                    this.messageView.setText(OutlinedHelpers.appendString(context,
                            com.renvenix.x431.diag.R.string.software_not_download, new StringBuilder().append(context.getResources().getString(com.renvenix.x431.diag.R.string.DFBF))));
                else
                    this.messageView.setText(OutlinedHelpers.appendString(context,
                            com.renvenix.x431.diag.R.string.software_not_download, new StringBuilder().append(SoftDatabase.getInstance(context).getSoftName(context, renteBexId))));

                break;
            }
            // Same as 24, but reached from a failed BEC-info request, and the default id shows the
            // DFECU resource name.
            case 25: {
                this.dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.to_update, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.later_update, secondaryButton);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                if ("DFECU".equalsIgnoreCase(renteBexId))
                    this.messageView.setText(OutlinedHelpers.appendString(context,
                            com.renvenix.x431.diag.R.string.software_not_download, new StringBuilder().append(context.getResources().getString(com.renvenix.x431.diag.R.string.DFECU))));
                else
                    this.messageView.setText(OutlinedHelpers.appendString(context,
                            com.renvenix.x431.diag.R.string.software_not_download, new StringBuilder().append(SoftDatabase.getInstance(context).getSoftName(context, renteBexId))));
                break;
            }
            case 26: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.common_confirm, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_becinfo_not_found));
                statusIcon.setBackgroundResource(com.renvenix.x431.diag.R.drawable.register_item_no);
                statusIcon.setVisibility(View.VISIBLE);
                return;
            }
            case 27: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_retry, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_unzip_error_before_verify));
                return;
            }
            case 29: {
                android.os.GeneralHelper.setButtonText(context, com.renvenix.x431.diag.R.string.onlineprograming_tip_retry, primaryButton);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                this.messageView
                        .setText(this.context.getResources().getString(com.renvenix.x431.diag.R.string.onlineprogramming_decrypt_failed_after_verify));
                return;
            }
            // Unknown states leave every view as it was, including the icon.
            default:
                return;
        }
        statusIcon.setVisibility(View.GONE);
    }

    /**
     * Sets the layout and binds the two buttons to onClick. It also makes the dialog
     * non-cancellable, which only the one-click constructor later reverses.
     */
    public final void initViews(int state) {
        setContentView(com.renvenix.x431.diag.R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);
        primaryButton = findViewById(com.renvenix.x431.diag.R.id.buttona);
        secondaryButton = findViewById(com.renvenix.x431.diag.R.id.buttonb);
        messageView = findViewById(com.example.tpns.R.id.message);
        statusIcon = findViewById(com.renvenix.x431.diag.R.id.iv);
        loadingProgress = findViewById(com.chad.library.R.id.loading_progress);
        setCancelable(false);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * Always returns null; the content is set through setContentView in initViews.
     */
    @Override
    public final View createContentView() {
        return null;
    }

    /**
     * The primary button may dismiss first (see dismissOnConfirm) and then acts on state: it logs
     * in, downloads, reports, retries the checks, or opens the upgrade screen. The secondary
     * button always dismisses, cancels and schedules the "ff" report, then handles a few states.
     * Both branches end in the base class's onClick and the click tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.renvenix.x431.diag.R.id.buttona:
                Analytics.getInstance(context).logEvent("Button A clicked",
                        String.format("state = %s", String.valueOf(state)));

                if (this.dismissOnConfirm) {
                    dismiss();
                }
                switch (this.state) {
                    case 1: {
                        DfpvLoginDialog loginDialog = new DfpvLoginDialog(context, DfpvDownloadDialog.this);
                        loginDialog.open();
                        break;
                    }
                    case 10: {
                        DfpvLoginDialog loginDialog = new DfpvLoginDialog(context, DfpvDownloadDialog.this);
                        loginDialog.open();
                        break;
                    }
                    case 2:
                    case 4:
                    case 12:
                        startDownload();
                        break;
                    case 3:
                        break;
                    case 5:
                        reportFeedback();
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 16:
                        break;
                    case 11:
                    case 13:
                    case 14:
                    case 20:
                    case 26:
                        scheduleDismiss();
                        break;
                    case 17:
                    case 27:
                        // Unpacking failed: VerifyTask runs again on the package already
                        // downloaded, without downloading it again. If the file is gone, the click
                        // does nothing beyond the dismiss.
                        if (downloadedFile != null && downloadedFile.exists()) {
                            deleteDirectory(context, "");
                            executor.submit(new VerifyTask(downloadedFile.getPath()));
                        }
                        break;
                    case 18:
                    case 29:
                        // Decryption failed: /decrypt/ is also cleared before the package is
                        // verified again, so partial output is not mixed into the report.
                        if (downloadedFile != null && downloadedFile.exists()) {
                            deleteDirectory(context, "");
                            deleteDirectory(context, "/decrypt/");
                            executor.submit(new VerifyTask(downloadedFile.getPath()));
                        }
                        break;
                    case 19:
                    case 28:
                        startDownload();
                        break;
                    case 21:
                        // Uses the same choice as the constructor: updateflag 4 goes to the BEC
                        // lookup (23), anything else to the file check (7).
                        showState(ecuInfo.getUpdateflag() == 4 ? 23 : 7);
                        break;
                    case 22: {
                        DfpvLoginDialog loginDialog = new DfpvLoginDialog(context, DfpvDownloadDialog.this);
                        loginDialog.open();
                        break;
                    }
                    case 15:
                    case 24:
                    case 25:
                        dismiss();
                        // Exit state 3 is set before leaving. getParent must be a MainActivity,
                        // because the cast would throw otherwise.
                        diagnoseActivity.setExitState(3);
                        ((MainActivity) diagnoseActivity.getParent()).openActivity(UpgradeActivity.class, null);
                        break;
                    default:
                        break;
                }
                break;

            case com.renvenix.x431.diag.R.id.buttonb:
                Analytics.getInstance(context).logEvent("Button B clicked",
                        String.format("state = %s", String.valueOf(state)));

                if (this.dismissOnCancel) {
                    dismiss();
                }

                // These two calls run before the state switch in every state, so any running
                // download is cancelled and the delayed "ff" report and file cleanup are always
                // scheduled.
                cancelDownload();
                scheduleDismiss();

                switch (this.state) {
                    case 2:
                        break;
                    case 3:
                        // Shows the cancelled text in the retry layout only when cancelDownload
                        // reports that a task was still unfinished.
                        if (cancelDownload()) {
                            showState(4);
                            messageView.setText(context.getString(com.renvenix.x431.diag.R.string.onlineprograming_dowmload_cancel));
                        }
                        break;
                    case 21:
                        scheduleDismiss();
                        break;
                    case 5:
                        scheduleDismiss();
                        // Clears the working folders at once, in addition to the cleanup scheduled
                        // one second later.
                        clearPrivateFiles(context);
                        break;
                    case 4:
                    case 12:
                        break;
                }
                break;
        }
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * On success it broadcasts "notifyUploadDFPVReport", shows the dialog again and continues. The
     * single-ECU flow goes to 23 or 7; one-click mode goes to 7 and either sends "0" (no list) or
     * processes the stored list again. On failure the single-ECU flow schedules the "ff" report,
     * while one-click sends feedback "1" and closes.
     */
    @Override
    public final void onLoginResult(boolean isSuccess) {
        CoreUtils.logDebug("", "loginResult isSuccess=" + isSuccess);
        if (isSuccess) {
            Intent intent = new Intent("notifyUploadDFPVReport");
            context.sendBroadcast(intent);
            self.show();
            if (TextUtils.isEmpty(mode)) {
                if (ecuInfo.getUpdateflag() == 4) {
                    showState(23);
                } else {
                    showState(7);
                }
            } else {
                if ("ECU_FLASH_ONE_CLICK".equalsIgnoreCase(mode)) {
                    showState(7);
                    if (TextUtils.isEmpty(jsonData)) {
                        sendFeedback("0");
                    } else {
                        handleOneClickData("", jsonData);
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(mode)) {
                scheduleDismiss();
                self.show();
            } else {
                sendFeedback("1");
                this.dismiss();
            }
        }
    }

    /**
     * An old package is removed first because doInBackground gives result -1 when the target file
     * already exists. The task runs on AsyncTask's shared pool with currentItem as its only
     * argument. Without network any earlier task is cancelled, a toast is shown, and the state
     * stays as it was.
     */
    public final void startDownload() {
        if (DeviceModelUtils.isNetworkConnected(context)) {
            if (downloadedFile != null && downloadedFile.exists()) {
                downloadedFile.delete();
            }
            uiHandler.sendEmptyMessage(1);
            downloadTask = new DownloadTask();
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentItem);
            showState(3);
        } else {
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            ToastUtils.showShort(context, com.renvenix.x431.diag.R.string.common_network_unavailable);
        }
    }

    /**
     * Always raises the cancelled flag. It returns true only when a task exists whose status is
     * not FINISHED, which the state-3 cancel branch uses to choose the cancelled message.
     */
    public final boolean cancelDownload() {
        cancelled = true;
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
            return true;
        }
        return false;
    }

    /**
     * Removes the decrypt, download, unpack and verify folders under filesDir; DownloadTask calls
     * this before every download.
     */
    public final void clearPrivateFiles(Context context) {
        CoreUtils.logInfo(logTag, "deleteAllPrivateFiles");
        deleteDirectory(context, "/decrypt/");
        deleteDirectory(context, "/down/");
        deleteDirectory(context, "");
        deleteDirectory(context, "/verify/");
    }

    /**
     * The suffix is joined to filesDir without a separator, so subfolder names are passed with
     * their leading slash, as in "/down/".
     */
    public final void deleteDirectory(Context context, String str) {
        String strReplace = this.filesDir + str;
        FileUtils2.deleteDir(strReplace);
    }

    /**
     * Only logs the message; the body and code getters are called but their values are discarded.
     */
    @Override
    public final void onServerMessage(DownloadResult result) {
        if (result != null) {
            result.getBody();
            result.getCode();
            result.getMessage();
            CoreUtils.logErrorTag(logTag, result.getMessage());
        }
    }

    /**
     * A null response is treated as a network failure: with no stored version for renteBexId the
     * state is 25, otherwise 21. Code 600 sends the first non-null BecInfo as "86" with a "00"
     * prefix and dismisses; an empty or null body shows 26. Code 604 does the same without
     * checking the body for null. Any other code goes to handleErrorCode.
     */
    @Override
    public final void onBecInfoResult(final BecInfoResponse becInfoResponse) {
        int code;
        int state;
        if (becInfoResponse != null) {
            code = becInfoResponse.getCode();
            if (code != 600) {
                if (code == 604) {
                    List<BecInfo> body = becInfoResponse.getBody();
                    for (final BecInfo becInfo : body) {
                        if (becInfo != null) {
                            this.becInfo = becInfo;
                            reporter.send("86", "00" + becInfo.getBecinfo(), 3);
                            dismiss();
                            return;
                        }
                    }
                } else {
                    handleErrorCode(code, becInfoResponse.getMessage());
                    return;
                }
            } else {
                List<BecInfo> body2 = becInfoResponse.getBody();
                // Example: a body of [null, X] skips the null and sends X. A non-empty body
                // holding only nulls returns without changing state.
                if (body2 != null && body2.size() > 0) {
                    for (final BecInfo becInfo : body2) {
                        if (becInfo != null) {
                            this.becInfo = becInfo;
                            reporter.send("86", "00" + becInfo.getBecinfo(), 3);
                            dismiss();
                            return;
                        }
                    }
                    return;
                }
                showState(26);
                return;
            }
            return;
        } else {
            String packageVersionInfo = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);
            if (TextUtils.isEmpty(packageVersionInfo))
                state = 25;
            else
                state = 21;
        }
        showState(state);
    }

    /**
     * In one-click mode the reply's items are merged into downloadItems by sysname and the
     * vercodes are reported as a JSON "data" array through sendFeedback; a null reply sends an
     * empty "82", and 702 shows the token-invalid state. In the single-ECU flow the first non-null
     * item becomes currentItem: 600 and 604 show the download offer (2), 606 shows the overwrite
     * offer (12), and other codes go to handleErrorCode.
     */
    @Override
    public final void onDownloadListResult(ApiResponse apiResponse) {
        int state;
        if ("ECU_FLASH_ONE_CLICK".equalsIgnoreCase(mode)) {
            if (apiResponse == null) {
                ToastUtils.showMessage(context, com.renvenix.x431.diag.R.string.common_network_unavailable);
                DiagnoseActivity diagnoseActivity = this.diagnoseActivity;
                if (diagnoseActivity != null) {
                    diagnoseActivity.sendCommand("82", new byte[]{});
                }
                return;
            }
            int code = apiResponse.getCode();
            if (code == 702) {
                showState(22);
                self.show();
                return;
            }
            for (int i = 0; i < apiResponse.getBody().size(); i++) {
                DownloadInfo downloadInfo = apiResponse.getBody().get(i);
                DownloadInfo downloadInfo2 = (DownloadInfo) downloadItems.get(downloadInfo.getSysName());
                if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                    downloadInfo2
                            .setFileName(downloadInfo.getUrl().substring(downloadInfo.getUrl().lastIndexOf("/")));
                    downloadInfo2.setUrl(downloadInfo.getUrl());
                    downloadInfo2.setVercode(downloadInfo.getVercode());
                    downloadInfo2.setFileid(downloadInfo.getFileid());
                    downloadInfo2.setMd5(downloadInfo.getMd5());
                }
            }
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            try {
                for (Map.Entry entry : (Set<Map.Entry>) downloadItems.entrySet()) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("", entry.getKey());
                    jSONObject2.put("vercode", ((DownloadInfo) entry.getValue()).getVercode());
                    jSONArray.put(jSONObject2);
                }
                jSONObject.put("data", jSONArray);
                // All entries are reported, so systems the server gave no url for still appear,
                // carrying the vercode that handleOneClickData set.
                sendFeedback(jSONObject.toString());
            } catch (JSONException e) {
                sendFeedback("0");
                e.printStackTrace();
            }
            return;
        }
        if (apiResponse != null) {
            int code2 = apiResponse.getCode();
            if (code2 != 600) {
                if (code2 != 604) {
                    if (code2 == 606) {
                        List<DownloadInfo> body = apiResponse.getBody();
                        for (final DownloadInfo downloadInfo3 : body) {
                            if (downloadInfo3 != null) {
                                currentItem = downloadInfo3;
                                showState(12);
                                return;
                            }
                        }
                        return;
                    }
                    handleErrorCode(code2, apiResponse.getMessage());
                    return;
                } else {
                    List<DownloadInfo> body2 = apiResponse.getBody();
                    for (final DownloadInfo downloadInfo4 : body2) {
                        if (downloadInfo4 != null) {
                            currentItem = downloadInfo4;
                            showState(2);
                            return;
                        }
                    }
                    return;
                }
            } else {
                List<DownloadInfo> body3 = apiResponse.getBody();
                // Code 600 with an empty or null body means no programming file exists, which
                // shows state 20.
                if (body3 == null || body3.size() <= 0) {
                    state = 20;
                } else {
                    for (final DownloadInfo downloadInfo5 : body3) {
                        if (downloadInfo5 != null) {
                            currentItem = downloadInfo5;
                            showState(2);
                            return;
                        }
                    }
                    return;
                }
            }
        } else {
            String packageVersionInfo;
            // With a null reply, the stored version is looked up under a different id for the
            // default renteBexId than for others; no stored version shows 24 (software not
            // downloaded), and a stored one shows 21 (network retry).
            if ("DFECU".equalsIgnoreCase(renteBexId)) {
                packageVersionInfo = SoftDatabase.getInstance(context).getVersion(serialNo, "");
            } else {
                packageVersionInfo = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);
            }
            if (TextUtils.isEmpty(packageVersionInfo))
                state = 24;
            else
                state = 21;
        }
        showState(state);
    }

    /**
     * Depth-first walk that adds the absolute path of every non-directory to filePaths. A path
     * that is missing or is not a directory makes listFiles return null and ends that branch
     * quietly.
     */
    public final void collectFiles(String str) {
        File[] fileArrListFiles = new File(str).listFiles();
        if (fileArrListFiles == null) {
            return;
        }
        int i = 0;
        while (true) {
            if (i >= fileArrListFiles.length) {
                return;
            }
            String name = fileArrListFiles[i].getName();
            name.substring(name.lastIndexOf(".") + 1);
            if (fileArrListFiles[i].isDirectory()) {
                collectFiles(fileArrListFiles[i].getAbsolutePath());
            } else {
                filePaths.add(fileArrListFiles[i].getAbsolutePath());
            }
            i++;
        }
    }

    /**
     * Maps server codes to states: 605 to 11 (already latest), 607 to 13, 608 to 20, 701 to 14,
     * 702 to 22 (login again), and anything not listed to 21. Example: 720 with the text "update
     * required" stores that text and shows state 15. Code 780 only shows a toast and schedules the
     * "ff" report.
     */
    public final void handleErrorCode(int i, String str) {
        int state;
        if (i == 605) {
            state = 11;
        } else if (i != 607) {
            if (i == 702) {
                state = 22;
            } else if (i == 701) {
                state = 14;
            } else if (i != 608) {
                if (i == 710 || i == 720 || i == 730 || i == 740 || i == 750 || i == 760 || i == 770) {
                    this.versionTips = str;
                    showState(15);
                    return;
                } else if (i == 780) {
                    ToastUtils.showText(context,
                            this.context.getResources().getString(com.renvenix.x431.diag.R.string.get_identify_code_fail_prompt_10001));
                    scheduleDismiss();
                    return;
                } else {
                    state = 21;
                }
            } else {
                state = 20;
            }
        } else {
            state = 13;
        }
        showState(state);
    }

    /**
     * One second later, on a Timer thread, it sends "ff" to the reporter, dismisses, and deletes
     * all working folders. Each call schedules its own timer, so repeated calls repeat these
     * steps.
     */
    public final void scheduleDismiss() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                reporter.send("86", "ff", 3);
                dismiss();
                clearPrivateFiles(context);
            }
        }, 1000L);
    }

    /**
     * Result codes read by onPostExecute: -1 for an empty url, a non-200 status, an existing
     * target file or any exception; 0 for a complete file; 1 for an empty body; 2 when stopped by
     * the cancelled flag; null when no item was passed.
     */
    public final class DownloadTask extends AsyncTask<DownloadInfo, Integer, Object> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Integer[] numArr) {
            super.onProgressUpdate(numArr);
        }

        /**
         * 0 submits VerifyTask for the saved file to the single-thread executor, -1 and 1 show the
         * retry state with their own message, and 2 deletes the partial file. A null result
         * changes nothing.
         */
        @Override
        public final void onPostExecute(Object obj) {
            if (obj == null) {
                return;
            }
            switch ((Integer) obj) {
                case -1:
                    showState(4);
                    messageView.setText(context.getResources()
                            .getString(com.renvenix.x431.diag.R.string.onlineprograming_tip_network_or_server_downfail));
                    break;
                case 0:
                    try {
                        if (downloadedFile != null && downloadedFile.exists()) {
                            executor.submit(new VerifyTask(downloadedFile.getPath()));
                        }
                        CoreUtils.logInfo("sarah", "");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    showState(4);
                    messageView.setText(context.getResources()
                            .getString(com.renvenix.x431.diag.R.string.onlineprograming_tip_filenull_downfail));
                    break;
                case 2:
                    if (downloadedFile != null && downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    break;
            }
            super.onPostExecute(obj);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final void onCancelled(Object obj) {
            super.onCancelled(obj);
        }

        /**
         * All working folders are cleared before the request, so leftovers from a previous attempt
         * cannot reach the checks.
         */
        @Override
        public final Object doInBackground(DownloadInfo[] downloadInfoArr) {
            clearPrivateFiles(context);
            FileOutputStream fileOutputStream = null;
            Object result = null;
            if (downloadInfoArr != null && downloadInfoArr[0] != null) {
                String url = downloadInfoArr[0].getUrl();
                CoreUtils.logInfo(logTag, "download url==" + url);
                if (TextUtils.isEmpty(url)) {
                    return -1;
                }
                try {
                    HttpClient defaultHttpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse response = defaultHttpClient.execute(httpGet);
                    long contentLength = response.getEntity().getContentLength();
                    // An unknown length (-1) is replaced by the bytes readable without blocking,
                    // only as an emptiness check. The length is checked before the status, so an
                    // empty body gives 1 even with a non-200 status.
                    if (contentLength == -1) {
                        contentLength = response.getEntity().getContent().available();
                    }
                    if (contentLength == 0) {
                        return 1;
                    }
                    if (response.getStatusLine().getStatusCode() != 200) {
                        return -1;
                    }
                    InputStream content = response.getEntity().getContent();
                    String str = DfpvDownloadDialog.this.filesDir + "/down/";
                    // The name keeps its leading slash, which File(parent, child) treats as a
                    // child of /down/; for ".../pkg.zip" the target is filesDir/down/pkg.zip.
                    String str2 = url.substring(url.lastIndexOf("/"), url.length());
                    DfpvDownloadDialog.this.downloadedFile = new File(str, str2);
                    if (DfpvDownloadDialog.this.downloadedFile.exists()) {
                        return -1;
                    }
                    new File(str).mkdirs();
                    DfpvDownloadDialog.this.downloadedFile.createNewFile();
                    fileOutputStream = new FileOutputStream(DfpvDownloadDialog.this.downloadedFile);
                    // The file is written in 10240-byte chunks. The cancel flag is checked after
                    // each write, so at most one more chunk lands before the stream closes with
                    // result 2.
                    byte[] bArr = new byte[10240];
                    while (true) {
                        int i2 = content.read(bArr);
                        if (i2 == -1) {
                            content.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            CoreUtils.logInfo(logTag, "download over...........");
                            result = 0;
                            break;
                        }
                        fileOutputStream.write(bArr, 0, i2);
                        if (DfpvDownloadDialog.this.cancelled) {
                            content.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            result = 2;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = -1;
                } finally {
                    // The stream may already have been closed in the loop; closing a
                    // FileOutputStream again has no effect.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * 校验线程
     */
    public final class VerifyTask implements Runnable {

        public String filePath;

        /**
         * Path of the downloaded package to check; the retry buttons pass the same file again.
         */
        public VerifyTask(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Runs on the executor. It rebuilds an empty /verify/, unpacks the package there, and then
         * takes the signed path or the plain MD5 path depending on which files it finds. Every
         * outcome is reported as a uiHandler message. Success posts 2 and 5 and starts
         * DecryptTask; failures post 11, 12, 13, 3 or 6 as traced below.
         */
        @Override
        public final void run() {
            unzipSuccess = true;
            uiHandler.sendEmptyMessage(4);
            String str = filesDir + "";
            String filesVerify = filesDir + "/verify/";
            File verifyFile = new File(filesVerify);
            // An existing folder is deleted and made again so that files from an earlier run
            // cannot be picked up by the file checks.
            if (verifyFile.exists()) {
                deleteDirectory(context, "/verify/");
                if (!verifyFile.exists()) {
                    verifyFile.mkdirs();
                }
            } else {
                verifyFile.mkdirs();
            }
            boolean beforeUnzipSuccess = true;
            String result = FileUtils2.unzip(filePath, filesVerify, false, null);
            if ("success".equals(result)) {
                CoreUtils.logDebug(logTag, "before verify unzip success");
                beforeUnzipSuccess = true;
            } else {
                CoreUtils.logDebug(logTag, "before verify unzip failed");
                beforeUnzipSuccess = false;
            }
            // Unpacking into /verify/ failed: message 11 is posted, and the package is only marked
            // for removal when the process exits, so a retry can still use it until then.
            if (!beforeUnzipSuccess) {
                uiHandler.sendEmptyMessage(11);
                new File(filePath).deleteOnExit();
                return;
            }
            File[] filesA = verifyFile.listFiles();
            boolean zHasFile = false;
            // Stops at the first name that passes the suffix check and chooses the signed path;
            // otherwise the plain MD5 path below is used.
            for (int i = 0; i < filesA.length; i++) {
                if (!filesA[i].getName().endsWith("")
                        && !filesA[i].getName().endsWith("")) {
                    continue;
                } else {
                    zHasFile = true;
                    break;
                }
            }
            if (zHasFile) {
                // verify the signature of the package, then decrypt it and check its md5
                File[] fileArrListFiles = verifyFile.listFiles();
                String signatureText = "";
                String hashText = "";
                File fileVerify = null;
                // For each file, the signature JSON supplies its "signature" field and the payload
                // supplies its SHA-256. When several files match, the last one wins; a JSON parse
                // error leaves the signature empty, which fails the check below.
                for (int i = 0; i < fileArrListFiles.length; i++) {
                    CoreUtils.logDebug(logTag, "verify fileName=" + fileArrListFiles[i].getName());
                    if (fileArrListFiles[i].getName().endsWith("")
                            || fileArrListFiles[i].getName().endsWith("")) {
                        String strV = FileUtils2.readText(fileArrListFiles[i].getAbsolutePath());
                        try {
                            JSONObject jSONObject = new JSONObject(strV);
                            signatureText = jSONObject.getString("signature");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileArrListFiles[i].getName().endsWith("")
                            || fileArrListFiles[i].getName().endsWith("")) {
                        hashText = CryptoUtil.sha256Hex(fileArrListFiles[i]);
                        fileVerify = fileArrListFiles[i];
                    }
                }
                CoreUtils.logDebug(logTag, "verify hash256=" + hashText);
                CoreUtils.logDebug(logTag, "verify sig=" + signatureText);
                // The signature is checked over the 32 bytes decoded from the 64-digit hex digest,
                // not over the file itself; the public key comes from the X.509 bytes decoded from
                // Base64.
                if (!TextUtils.isEmpty(hashText) && !TextUtils.isEmpty(signatureText) && fileVerify != null) {
                    try {
                        byte[] bArrDecode =
                                Base64
                                        .decode("");
                        PublicKey publicKeyGeneratePublic = KeyFactory.getInstance("RSA")
                                .generatePublic(new X509EncodedKeySpec(bArrDecode));
                        byte[] bArrDecode2 = Hex.decode(hashText);
                        byte[] bArrDecode3 = Base64.decode(signatureText);
                        Signature signature = Signature.getInstance("");
                        signature.initVerify(publicKeyGeneratePublic);
                        signature.update(bArrDecode2);
                        boolean zVerify = signature.verify(bArrDecode3);
                        CoreUtils.logDebug(logTag, "verify result=" + zVerify);
                        if (zVerify) {
                            // Example: payload "pkg.enc" is decrypted to /verify/pkg.zip. A name
                            // with no dot makes substring throw; the catch below then leads to
                            // message 12.
                            String str3 = filesVerify
                                    + fileVerify.getName().substring(0, fileVerify.getName().lastIndexOf(".")) + ".zip";
                            File file = new File(str3);
                            boolean zB = CryptoUtil.decryptFile(fileVerify, file,
                                    "".getBytes(),
                                    "".getBytes());
                            CoreUtils.logDebug(logTag, "decrypt result=" + zB);
                            // Decryption failure clears /verify/ and posts 13 without falling
                            // through to the common failure path.
                            if (!zB) {
                                deleteDirectory(context, "/verify/");
                                uiHandler.sendEmptyMessage(13);
                                return;
                            }
                            String strC = Md5Util.getFileMd5(file);
                            CoreUtils.logDebug(logTag, "decrypt success md5=" + strC);
                            // The MD5 is compared to the server value with exact, case-sensitive
                            // equality; a mismatch clears /verify/ and posts 12.
                            if (strC.equals(currentItem.getMd5())) {
                                CoreUtils.logDebug(logTag, "decrypt success md5 check success");
                                uiHandler.sendEmptyMessage(2);
                                new File(str).mkdirs();
                                // After a successful unpack, DecryptTask starts on its own thread
                                // and the download and verify folders are removed. A failed unpack
                                // posts 6 and leaves both folders in place.
                                if ("success".equalsIgnoreCase(FileUtils2.unzipFile(str3, str))) {
                                    CoreUtils.logInfo(logTag, "");
                                    String decryptSource = filesDir + "";
                                    uiHandler.sendEmptyMessage(5);
                                    new Thread(new DecryptTask(decryptSource)).start();
                                    deleteDirectory(context, "/down/");
                                    deleteDirectory(context, "/verify/");
                                    return;
                                }
                                CoreUtils.logInfo(logTag, "");
                                uiHandler.sendEmptyMessage(6);
                                return;
                            }
                            CoreUtils.logDebug(logTag, "decrypt success md5 check failed");
                            deleteDirectory(context, "/verify/");
                        } else {
                            deleteDirectory(context, "/verify/");
                        }
                        uiHandler.sendEmptyMessage(12);
                        return;
                    } catch (Exception e2) {
                        CoreUtils.logDebug(logTag, "verify exception result=false");
                        e2.printStackTrace();
                    }
                }
                // Reached when the hash, the signature or the payload file is missing, or after an
                // exception: /verify/ is cleared and 12 is posted.
                deleteDirectory(context, "/verify/");
                uiHandler.sendEmptyMessage(12);
            } else {
                /*文件不存在，直接清空校验文件夹*/
                deleteDirectory(context, "/verify/");
                // Plain path: the whole downloaded file must match currentItem's MD5. A mismatch
                // or any exception posts 3 and shows state 19 (download again); otherwise 2 is
                // posted and the package is unpacked with UnzipCallback.
                String str1 = filesDir + "";
                try {
                    if (!Md5Util.getFileMd5(downloadedFile).equals(currentItem.getMd5())) {
                        uiHandler.sendEmptyMessage(3);
                        showState(19);
                        return;
                    }
                    uiHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(3);
                    showState(19);
                    return;
                }
                new File(str1).mkdirs();
                FileUtils2.unzip(filePath, str1, false,
                        new UnzipCallback());
            }
        }
    }

    /**
     * Receives the outcome of the plain-path unpack: onError marks the run as failed and posts 9,
     * and onFinish decides between decryption and message 6.
     */
    public final class UnzipCallback implements UnzipListener {
        @Override
        public final void onError(int errorCode, Throwable e) {
            unzipSuccess = false;
            String string = "";
            if (context != null) {
                string = context.getString(com.renvenix.x431.diag.R.string.onlineprogramming_unzip_error);
            }
            uiHandler.sendEmptyMessage(9);
        }

        @Override
        public final void onProgress(int progress, int total) {
        }

        @Override
        public final void start() {
        }

        /**
         * On success, message 5, the DecryptTask start and the removal of the download and verify
         * folders run 2000 ms later on the handler. Because DecryptTask is built inside that
         * runnable, its directory is listed only after the delay.
         */
        @Override
        public final void onFinish() {
            try {
                if (unzipSuccess) {
                    CoreUtils.logInfo(logTag, "");
                    final String str = filesDir + "";
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uiHandler.sendEmptyMessage(5);
                            new Thread(new DecryptTask(str)).start();
                            deleteDirectory(context, "/down/");// 删除下载的压缩包
                            deleteDirectory(context, "/verify/");// 删除校验的临时文件夹
                        }
                    }, 2000L);
                } else {
                    CoreUtils.logInfo(logTag, "");
                    uiHandler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final class DecryptTask implements Runnable {
        public File[] files = null;

        /**
         * Lists the directory once, at construction. Files added later are not decrypted, and a
         * missing directory leaves files null, so run then posts nothing at all.
         */
        public DecryptTask(String dirName) {
            File dfilesFile = new File(dirName);
            files = dfilesFile.listFiles();
        }

        /**
         * Each listed entry, subdirectories included, is passed to EncryptUtil.a with
         * currentItem's fileid, and the output goes to /decrypt/ under the same name. The first
         * result other than "TRUE" stops the loop and posts 8. An empty listing keeps the flag
         * true and posts 7 without writing any file.
         */
        @Override
        public final void run() {
            if (files != null) {
                String ret = "FALSE";
                String str = filesDir + "/decrypt/";
                boolean recallTag = true;
                File fileDecrypt = new File(str);
                fileDecrypt.mkdirs();
                File outOfFile = null;
                for (int j = 0; j < files.length; j++) {
                    File inFile = files[j];
                    String input = inFile.getPath();
                    outOfFile = new File(str + inFile.getName());
                    ret = EncryptUtil.a(input, currentItem.getFileid(), outOfFile.getPath());
                    CoreUtils.logDebug(logTag,
                            "DecryptThread msg=" + ret + ",fileID=" + currentItem.getFileid());
                    if (ret.equals("TRUE")) {
                    } else {
                        recallTag = false;
                        break;
                    }
                }
                // When every entry decrypted, the unpacked source folder is deleted before message
                // 7 is posted.
                if (recallTag) {
                    // 解密成功
                    if (outOfFile != null && outOfFile.getPath() != null && outOfFile.getPath().length() > 0) {
                        String tmpFlag = outOfFile.getPath();
                        int endIndex = tmpFlag.lastIndexOf('.');
                        if (endIndex > -1 && endIndex < (outOfFile.getPath().length() - 1)) {
                            tmpFlag = tmpFlag.substring(endIndex + 1);
                        }
                    }
                    deleteDirectory(context, "");
                    uiHandler.sendEmptyMessage(7);
                } else {
                    uiHandler.sendEmptyMessage(8);
                }
            }
        }
    }
}
