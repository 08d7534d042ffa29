/*
 * Runs the health-check workflow: checking the user against the service, opening the web and
 * native health pages, building and uploading reports through a DiagSession and HealthUploader,
 * showing dialogs, and looking up engine and fuel data by VIN. One shared manager sits in the
 * static instance field, and appContext serves every page, dialog and toast; reset clears the
 * session state and drops the shared instance. Most flows go from checkNetworkAndLogin to
 * checkLoginThenRun, which fetches the mobile number, then to startUserCheck, with the outcome
 * returned through a CheckResultCallback. Queued reports in uploadList go from upload type 0 to 1
 * while sending and are sent one at a time.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.bean.MelroLinData.BasicMelroLinConditionDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import account.BindMobileFragment;
import command.CommandSender;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import common.Md5Util;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.ShareQrCodeDialog;
import app.melrolin.HealthDiagnoseWebFragment;
import app.melrolin.HealthDiagnoseInfoFragment;
import app.device2.LoginHelper;
import app.net.HttpRequester;
import app.net.ResultCallback2;
import prefs.PreferenceStore;
import report.HealthReport;
import toast.ToastUtils;
import report.upload.CollectPermissionTask;
import upload.DiagSession;
import upload.HealthUploader;
import app.common.CarInfo;
import vin.VinQueryResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HealthCheckManager {
    /**
     * Created lazily by obtainInstance and set to null by reset, so getInstance returns null
     * before the first obtainInstance and after a reset.
     */
    public static HealthCheckManager instance;
    /**
     * Overwritten by every constructor call, so the static context belongs to the last manager
     * built. HealthJsBridge.onHomeRequested casts it to Activity, so that path needs an Activity
     * context.
     */
    public static Context appContext;
    /**
     * Picks HealthXWalkActivity instead of HealthDiagnoseActivity in startDiagnoseFragment.
     */
    public static boolean useXWalkActivity = true;
    /**
     * Set on each construction: true only when the stored brand name equals the fixed brand string
     * tested in the constructor.
     */
    public static boolean isPartnerEdition;

    /**
     * Refreshes the timestamp at once, so a new manager starts from the current time in seconds;
     * no session exists yet to receive it.
     */
    public HealthCheckManager(Context context) {
        appContext = context;
        if (StringUtils.isEqual(StorageUtils.getBrandName(), "DENSO")) {
            isPartnerEdition = true;
        } else {
            isPartnerEdition = false;
        }
        refreshTimestamp();
    }

    public static HealthCheckManager getInstance() {
        return instance;
    }

    /**
     * Builds a manager only on the first call after start-up or reset; later calls return that
     * manager and ignore the context argument.
     */
    public static HealthCheckManager obtainInstance(Context context) {
        if (instance == null) {
            instance = new HealthCheckManager(context);
        }
        return instance;
    }

    /**
     * Current usage code as a string. The helpers below treat "0" as health, "2" as quick diagnose
     * and "3" as daily record; "5", "100", "101" and "103" are also passed in. checkLoginThenRun
     * overwrites it on each check, and reset leaves it unchanged.
     */
    public String usage = "0";

    /**
     * Device serial read from the "serialNo" preference in checkLoginThenRun and openXWalkPage,
     * then copied into the uploader by startUserCheck; reset sets it to an empty string.
     */
    public String serialNumber;

    /**
     * Phone number sent with the user check. When it is empty, checkLoginThenRun fetches it
     * through CollectPermissionTask before the check can start.
     */
    public String mobile;

    /**
     * Session start in whole seconds since the epoch, as written by refreshTimestamp; it is 0
     * after reset.
     */
    public long timestamp = 0L;

    /**
     * Holds the car info and builds every report that gets uploaded. openHealthPage and
     * openXWalkPage create it when missing, but uploadVehicleInfo, uploadHistory,
     * uploadHealthData, startDiagnoseFragment and fillReport read it directly, so it must exist
     * before they run.
     */
    public DiagSession diagSession;

    public boolean isChecking = false;

    public String vin;

    public String extraUrl;

    /**
     * Set only by type 3 calls to uploadHealthData; a type 1 call, which starts a new queue,
     * clears it.
     */
    public ResumeCallback resumeCallback;

    public String packageId = "";

    /**
     * A non-empty value means an ac page is waiting (see hasAcUrl). HealthJsBridge.onAcDiagCmd
     * sets it, and XWalkLaunchCallback clears it after opening that page; reset does not touch it.
     */
    public String acUrl = "";

    public HealthUploader uploader;

    /**
     * Dialog built by showConfirmDialog. Only one is kept, because an older one is dismissed and
     * replaced before a new one is built.
     */
    public MessageDialog progressDialog;

    public android.app.Dialog loadingDialog;

    /**
     * Queue of HealthReport items used by uploadHealthData and uploadNextPending, and also the
     * lock for adding to it. It stays null until the first type 1 upload and again after reset.
     */
    public ArrayList uploadList;

    /**
     * While true, the failure listener in startUserCheck skips its toast and the health-usage
     * return command; reset sets it back to false.
     */
    public boolean checkFinished = false;

    public String webCheckUrl;
    /**
     * JSON holding the QR addresses and captions that showHelpDialog reads. While it is null,
     * requestQRInfomation runs a login check before it can show help.
     */
    public JSONObject helpUrls;

    public ShareQrCodeDialog helpDialog;

    public ArrayList pendingItems = new ArrayList<>();

    /**
     * Last command number from the web page, stored by HealthJsBridge.onJsCommand, or -1 when
     * there is none. dealAIResultForNewUI branches on 6, 7 and 8.
     */
    public int webCommand = -1;

    public String newUiHomeUrl;

    /**
     * Carries the return command "82". The retry and upload callbacks in this package call it
     * directly, so it must be set before they run; feedBackReturnCommand skips sending when it is
     * null.
     */
    public CommandSender sender;

    public MainActivity mainActivity;

    /**
     * Run by HealthJsBridge when the web page asks for a jump, through command 2 or onAcDiagCmd.
     */
    public ActionCallback actionCallback = null;

    public String helpUrlCache = "";

    public String historyUrlCache = "";

    public String checkUrlCache = "";

    /**
     * Saved when the mobile lookup in checkLoginThenRun fails, so HealthJsBridge can finish that
     * check later through commands 6 and 7 or through onMobileSet.
     */
    public CheckResultCallback loginCheckCallback = null;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the manager, and
     * showConfirmDialog posts its dialog work to that thread.
     */
    public Handler handler = new Handler();

    /**
     * Turns web page events into calls on this manager and its fields.
     */
    public HealthJsBridge jsBridge = new HealthJsBridge(this);

    public String lastUrl;

    /**
     * Uses integer division, so 1234567 ms gives 1234 s. The session, when present, receives the
     * same value, which keeps both timestamps equal.
     */
    public final void refreshTimestamp() {
        this.timestamp = System.currentTimeMillis() / 1000L;
        DiagSession session = this.diagSession;
        if (session != null) {
            session.setTimestamp(this.timestamp);
        }
    }

    // Shows the QR help for the chosen button, loading the help urls first if needed.
    public static void requestQRInfomation(HealthCheckManager manager, String usage2) {
        // Integer.valueOf turns usages "0" to "3" into the help cases of showHelpDialog; text that
        // is not a number throws NumberFormatException.
        CoreUtils.logInfo("melrolin", "requestQRInfomation:" + usage2);
        if (manager.helpUrls != null) {
            manager.showHelpDialog(Integer.valueOf(usage2));
        } else {
            // With no help addresses loaded yet, it runs the login check under usage "100" and
            // passes the chosen button to HelpQrCheckCallback.
            manager.checkNetworkAndLogin("100", new HelpQrCheckCallback(manager, usage2));
        }
    }

    /**
     * Runs checkLoginThenRun only when the network is up and LoginHelper.requireLogin, called with
     * argument 1, returns true. With no network it only shows a toast, and the callback is not
     * called on either failing path.
     */
    public final void checkNetworkAndLogin(String usage2, CheckResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            if (LoginHelper.requireLogin(appContext, 1)) {
                checkLoginThenRun(usage2, callback);
            }
        } else {
            ToastUtils.showMessage(appContext, appContext.getString(R.string.network));
        }
    }

    /**
     * Same checks with health usage "0" and no callback. Every path that does not start the check
     * sends the return command instead, and the no-network path also shows a toast.
     */
    public final void checkNetworkLogin() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            if (LoginHelper.requireLogin(appContext, 1)) {
                checkLoginThenRun("0", null);
            } else {
                feedBackReturnCommand();
            }
        } else {
            feedBackReturnCommand();
            ToastUtils.showMessage(appContext, appContext.getString(R.string.network));
        }
    }

    /**
     * With no ac address waiting, web command 7 opens the quick-diagnose page "2" and command 8
     * opens page "103", each only after a passing login check. Command 6 refreshes the timestamp
     * and falls through to show the report, and any other command returns without showing it. With
     * an ac address waiting, the report is shown directly.
     */
    public final void dealAIResultForNewUI(Activity activity, String PackageID, final String serialNo) {
        CoreUtils.logInfo("melrolin", "dealAIResultForNewUI:" + webCommand + " packageID:" + PackageID + " serialNo:" + serialNumber);
        this.packageId = PackageID;
        if (!instance.hasAcUrl()) {
            int webCommand2 = webCommand;
            if (7 == webCommand2) {
                // serialNo becomes the url argument of openDiagnosePage, which loads it into the
                // session only when it is non-empty.
                checkNetworkAndLogin("", new CheckResultCallback() {
                    @Override
                    public final void onCheckResult(boolean flag) {
                        if (flag) {
                            openDiagnosePage("2", serialNo);
                        }
                    }
                });
                return;
            }
            if (6 != webCommand2) {
                if (8 != webCommand2) {
                    return;
                }
                checkNetworkAndLogin("", new CheckResultCallback() {
                    @Override
                    public final void onCheckResult(boolean flag) {
                        if (flag) {
                            openDiagnosePage("103", serialNo);
                        }
                    }
                });
                return;
            }
            instance.refreshTimestamp();
        }
        AppUtils.showReport(activity, "", PackageID, 1);
    }

    /**
     * Stores the usage and the serial from preferences and shows a loading dialog. If the mobile
     * is already known the user check starts at once; otherwise it starts after
     * CollectPermissionTask returns the number. The loading dialog is dismissed in the failure
     * paths.
     */
    public final void checkLoginThenRun(final String usage2, final CheckResultCallback callback) {
        this.usage = usage2;
        this.serialNumber = PreferenceStore.getInstance(appContext).getString("serialNo");
        CoreUtils.logInfo("melrolin", "partnerAILoginCheck SN:" + this.serialNumber + " usage:" + usage + " mMobile:" + this.mobile);
        LoadingDialog.showLoadingInternal(appContext, appContext.getString(R.string.health_user_info_checking), false);
        if (!TextUtils.isEmpty(mobile)) {
            startUserCheck(usage2, callback);
        } else {
            // Asks for the mobile with request id 8961. On success the number is stored and the
            // check continues with the same usage and callback.
            CollectPermissionTask senderPool = new CollectPermissionTask(appContext);
            senderPool.callback = new ResultCallback2() {
                @Override
                public final void onSuccess(Bundle bundle) {
                    mobile = bundle.getString("mobile");
                    startUserCheck(usage2, callback);
                }

                @Override
                public final void onFailure(int i) {
                    // Kept so the web page can finish this check through HealthJsBridge once a
                    // phone number is bound; the mobile is cleared so later checks fetch it again.
                    loginCheckCallback = callback;
                    mobile = "";
                    LoadingDialog.dismissLoading(appContext);
                    // Error 10003 shows the token-invalid toast, resets the login dialog and asks
                    // for login again after 200 ms. Any other error opens the bind-mobile page and
                    // passes the usage along in "health_usage".
                    if (i == 10003) {
                        ToastUtils.show(appContext, appContext.getString(R.string.onlineprogramming_token_invalid));
                        new LoginDialog(appContext).reset();
                        handler.postDelayed(new NetworkCheckRunnable(), 200L);
                        return;
                    }
                    Bundle toast_title = new Bundle();
                    toast_title.putString("fragmentName", BindMobileFragment.class.getName());
                    toast_title.putString("title", appContext.getString(R.string.mine_but_binding_mobile_phone));
                    toast_title.putString("health_usage", usage2);
                    Intent intent = new Intent(appContext, HealthDiagnoseActivity.class);
                    intent.setFlags(805306368);
                    intent.putExtras(toast_title);
                    appContext.startActivity(intent);
                }
            };
            senderPool.load(8961, true);
        }
    }

    /**
     * Outside third mode it only sends the return command. In third mode it builds a
     * LoginResultCallback. If the "login_state" preference is not "1", it shows the login dialog
     * first, which needs the activity to be a DiagnoseActivity. Otherwise it calls the callback
     * with 0 at once, which starts the user check with usage "0".
     */
    public final void startLoginFlow(Activity activity) {
        if (!DiagnoseFlowManager.getInstance().isThirdModeDiag) {
            sender.sendCommand("82", new byte[]{0, 0, 1, 1});
            return;
        }
        final LoginResultCallback loginResultCallback = new LoginResultCallback(this, activity);
        if (!PreferenceStore.getInstance(activity).getString("login_state").equalsIgnoreCase("1")) {
            ((DiagnoseActivity) activity).showLoginDialog(new DiagnoseCallback(loginResultCallback));
        } else {
            loginResultCallback.onResult(0, "");
        }
    }

    /**
     * The logo shows only for usage "5"; the url goes on to openHealthPage, which loads it when it
     * is not empty.
     */
    public final void openDiagnosePage(String usage2, String url) {
        openHealthPage(usage2, url, "5".equalsIgnoreCase(usage2));
    }

    /**
     * Looks for the MainActivity in the activity itself or in the parent of a BaseActivity; when
     * neither gives one, the value found on an earlier call is kept. With none at all, nothing
     * happens.
     */
    public final void openXWalkPage(Activity activity) {
        boolean hadAcUrl;
        if (activity instanceof BaseActivity) {
            Activity parent = activity.getParent();
            if (parent instanceof MainActivity) {
                mainActivity = (MainActivity) parent;
            }
        } else if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        if (mainActivity != null) {
            // The embedded DiagnoseActivity is destroyed and the version bundle, diagnose info and
            // diagnose mode are cleared before the web page opens.
            mainActivity.getLocalActivityManager().destroyActivity("DiagnoseActivity", true);
            DiagnoseFlowManager.getInstance().selectVersionBundle = null;
            // Chooses between reopening the ac page with the current usage and webCommand 7, and
            // opening the home page with usage "101".
            hadAcUrl = hasAcUrl();
            // Values are copied before obtainInstance, which returns this manager unless it was
            // reset in the meantime, and are then written to whichever manager is current.
            String mobile2 = mobile;
            String homeUrl = newUiHomeUrl;
            Intent intent = new Intent(mainActivity, HealthXWalkActivity.class);
            CoreUtils.logInfo("melrolin", "" + usage);
            CoreUtils.logInfo("melrolin", "" + homeUrl);
            if (hadAcUrl) {
                long timestamp2 = timestamp;
                String usage3 = usage;
                intent.putExtra("web_denso_check_url", acUrl);
                intent.putExtra("densoNewUiHomeUrl", newUiHomeUrl);
                intent.putExtra("usage", usage3);
                intent.setFlags(805306368);
                DiagnoseFlowManager.getInstance().clearDiagInfo();
                DiagnoseFlowManager.getInstance().clearDiagMode();
                HealthCheckManager manager = obtainInstance(mainActivity);
                manager.newUiHomeUrl = homeUrl;
                manager.usage = usage3;
                manager.webCommand = 7;
                // The ac branch keeps the existing timestamp so the session goes on; the home
                // branch below refreshes it first.
                manager.timestamp = timestamp2;
                manager.serialNumber = PreferenceStore.getInstance(appContext).getString("serialNo");
                manager.mobile = mobile2;
                manager.uploader = new HealthUploader(appContext);
                if (manager.diagSession == null) {
                    manager.diagSession = new DiagSession(appContext, timestamp2);
                }
                manager.diagSession.setTimestamp(timestamp2);
            } else {
                intent.putExtra("isDensoHomePage", true);
                intent.putExtra("densoNewUiHomeUrl", newUiHomeUrl);
                intent.putExtra("mobile", mobile);
                intent.setFlags(805306368);
                DiagnoseFlowManager.getInstance().clearDiagInfo();
                DiagnoseFlowManager.getInstance().clearDiagMode();
                HealthCheckManager manager = obtainInstance(mainActivity);
                manager.refreshTimestamp();
                manager.newUiHomeUrl = homeUrl;
                manager.usage = "101";
                manager.serialNumber = PreferenceStore.getInstance(appContext).getString("serialNo");
                manager.mobile = mobile2;
                manager.uploader = new HealthUploader(appContext);
                if (manager.diagSession == null) {
                    manager.diagSession = new DiagSession(appContext, manager.timestamp);
                }
                manager.diagSession.setTimestamp(manager.timestamp);
            }
            mainActivity.startActivity(intent);
            mainActivity.refreshTabs();
            if (hadAcUrl) {
                CoreUtils.logInfo("melrolin", "" + usage);
                CoreUtils.logInfo("melrolin", "" + newUiHomeUrl);
            } else {
                CoreUtils.logInfo("melrolin", "" + newUiHomeUrl);
            }
        }
    }

    /**
     * For daily-record usage "3", helpUrl is loaded into the session and the passed report is
     * replaced by a type 1 report built from it. A report that uses the new home-page login logic
     * only sets that flag; otherwise its VIN, ids, usage, token, serial and date go into the
     * bundle, and its usage replaces the one passed in.
     */
    public final void startDiagnoseFragment(String usage2, String helpUrl, HealthReport report, boolean show_logo) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthDiagnoseWebFragment.class.getName());
        bundle.putString("title", appContext.getString(R.string.health_btn_diagnose));
        bundle.putBoolean("show_denso_logo", show_logo);
        bundle.putString("usage", usage2);
        if (isDailyRecordUsage(usage2)) {
            this.diagSession.loadReport(helpUrl, this.timestamp);
            report = this.diagSession.buildReport(1, null);
        }
        bundle.putString("web_denso_check_url", webCheckUrl);
        if (report != null) {
            if (report.isNewHomePageLoginSuccessLogic()) {
                bundle.putBoolean("isNewHomePageLoginSuccessLogic", true);
            } else {
                bundle.putString("vin_code", report.getVin());
                bundle.putString("diag_id", report.getDiag_id());
                bundle.putString("usage", report.getUsage());
                bundle.putString("user_id", report.getUser_id());
                bundle.putString("token24", report.getToken24());
                bundle.putString("serial_no", report.getSerial_number());
                bundle.putString("diag_date", AppUtils.formatTime(Integer.valueOf(report.getStart_flag()).intValue(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        Intent intent = new Intent(appContext, useXWalkActivity ? HealthXWalkActivity.class : HealthDiagnoseActivity.class);
        intent.setFlags(67108864 | 536870912);
        intent.putExtras(bundle);
        appContext.startActivity(intent);
    }

    /**
     * Uploads a type 1 report at once, outside the uploadList queue, after showing the upload
     * loading message; it creates the uploader if there is none.
     */
    public final void uploadVehicleInfo(ResultCallback2 callback) {
        LoadingDialog.showLoadingMessage(appContext, appContext.getString(R.string.health_upload_vehicle_info));
        if (this.uploader == null) {
            this.uploader = new HealthUploader(appContext);
        }
        this.uploader.upload(this.diagSession.buildReport(1, null), callback);
    }

    /**
     * Same as uploadVehicleInfo, but for a type 3 report and without a loading message.
     */
    public final void uploadHistory(ResultCallback2 callback) {
        if (this.uploader == null) {
            this.uploader = new HealthUploader(appContext);
        }
        this.uploader.upload(this.diagSession.buildReport(3, null), callback);
    }

    /**
     * Shows a fixed loading message and uploads the vehicle report. The result goes to
     * AcCheckUploadCallback together with an XWalkLaunchCallback, which opens the ac page when
     * given true and offers a retry that calls this method again when given false. The usage is
     * captured now, so later changes to the field do not affect this upload.
     */
    public final void uploadAcCheck(final Context context, final ResumeCallback callback) {
        LoadingDialog.showLoadingInternal(context, "正在上传数据，请稍等...", false);
        CoreUtils.logInfo("melrolin", "开始上传空调点检：" + usage);
        XWalkLaunchCallback launchCallback = new XWalkLaunchCallback(this, context, callback);
        String currentUsage = usage;
        uploadVehicleInfo(new AcCheckUploadCallback(this, launchCallback, currentUsage));
    }

    // Type 1 starts a new upload queue; the report is queued and sent when nothing is uploading.
    public final void uploadHealthData(int type, List<ArrayList<BasicMelroLinConditionDataStreamBean>> list, ResumeCallback callback) {
        // Type 1 replaces the queue and drops any resume callback; type 3 keeps the callback for
        // later. Other types need a queue from an earlier type 1 call, because synchronizing on a
        // null list throws NullPointerException.
        if (type == 1) {
            this.uploadList = new ArrayList<>();
            this.resumeCallback = null;
        } else if (type == 3) {
            this.resumeCallback = callback;
        }
        synchronized (this.uploadList) {
            this.uploadList.add(this.diagSession.buildReport(type, list));
            // Starts sending only when no report is in flight (upload type 1); otherwise the new
            // report waits in the queue for a later uploadNextPending call.
            if (!hasUploadType(1)) {
                uploadNextPending();
            }
        }
    }

    // Uploads the first waiting report; does nothing while another one is still uploading.
    public final synchronized void uploadNextPending() {
        // A report in flight stops the scan at once. Otherwise the first waiting report (type 0)
        // is picked and finished reports (type 2) are counted. Any report of type "31" turns on
        // the percentage message: for example, 3 finished out of 4 shows 75%, and 1 out of 3 shows
        // 33% because the division is integer.
        if (this.uploadList != null && this.uploadList.size() != 0) {
            boolean hasEditSupport = false;
            int completeCount = 0;
            HealthReport pendingReport = null;
            for (HealthReport item : (ArrayList<HealthReport>) this.uploadList) {
                if (item.getUpload_type() == 1) {
                    return;
                }
                if (item.getUpload_type() == 0 && pendingReport == null) {
                    pendingReport = item;
                }
                if (Integer.toString(31).equals(item.getType())) {
                    hasEditSupport = true;
                }
                if (item.getUpload_type() == 2) {
                    completeCount++;
                }
            }
            if (pendingReport != null) {
                if (hasEditSupport) {
                    LoadingDialog.dismissLoading(appContext);
                    LoadingDialog.showLoadingInternal(appContext, appContext.getString(R.string.health_upload_vehicle_info) + "( " + ((completeCount * 100) / this.uploadList.size()) + "% )", false);
                }
                // Marked as in flight before sending, so another call during the upload finds it
                // and returns.
                pendingReport.setUpload_type(1);
                if (this.uploader == null) {
                    this.uploader = new HealthUploader(appContext);
                }
                this.uploader.upload(pendingReport, new PendingReportUploadCallback(this, pendingReport));
            }
        }
    }

    /**
     * Confirm and cancel both go to click listeners that hold the dialog and the callback. Back
     * and outside touches are disabled, so only a button press answers the dialog.
     */
    public static void showRetryDialog(HealthCheckManager manager, Context context, String msg, ResultCallback codeCallback) {
        MessageDialog msgDialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), msg, true, true);
        msgDialog.setConfirmButton(R.string.down_retry_txt, false, new ConfirmClickListener(msgDialog, codeCallback));
        msgDialog.setCancelButton(R.string.common_cancel, false, new CancelClickListener(msgDialog, codeCallback));
        msgDialog.setCancelable(false);
        msgDialog.setCanceledOnTouchOutside(false);
        msgDialog.show();
    }

    /**
     * Posts to the handler so the dialog is built on that thread, dismissing any earlier dialog
     * first. Confirm calls onConfirm. Cancel exists only when has_cancel is true and calls
     * onCancel. Each click is also sent to the analytics tracker after the callback. A null
     * callback only closes the dialog.
     */
    public final void showConfirmDialog(final int Content_id, final int sure_id, final boolean has_cancel, final ConfirmDialogCallback callback) {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = new MessageDialog(appContext, appContext.getString(R.string.dialog_title_default),
                                appContext.getString(Content_id), true);
                progressDialog.setConfirmButton(sure_id, false, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        progressDialog.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (has_cancel) {
                    progressDialog.setCancelButton(R.string.cancel, false, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            progressDialog.dismiss();
                            if (callback != null) {
                                callback.onCancel();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Single-button form of showConfirmDialog; its button text comes from another module's
     * resource class.
     */
    public final void showOkDialog(int Content_id, ConfirmDialogCallback callback) {
        showConfirmDialog(Content_id, com.renvenix.location.R.string.yes, false, callback);
    }

    /**
     * Confirming the not-supported message sends the return command.
     */
    public final void showNotSupportDialog() {
        showOkDialog(R.string.health_diagnose_not_support_message, new ConfirmDialogCallback() {
            @Override
            public final void onCancel() {
            }

            @Override
            public final void onConfirm() {
                feedBackReturnCommand();
            }
        });
    }

    /**
     * Clears the session, uploader, dialogs, queue, web addresses and identity fields, then drops
     * the shared instance, so the next obtainInstance builds a new manager. Fields such as usage,
     * acUrl, sender, mainActivity and the callbacks keep their values on this object.
     */
    public final void reset() {
        this.diagSession = null;
        this.uploader = null;
        this.serialNumber = "";
        this.mobile = "";
        this.vin = "";
        this.isChecking = false;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (this.uploadList != null) {
            this.uploadList.clear();
        }
        this.uploadList = null;
        this.checkFinished = false;
        String str = "";
        this.webCheckUrl = str;
        this.extraUrl = str;
        this.timestamp = 0L;
        this.helpUrls = null;
        this.webCommand = -1;
        this.helpUrlCache = str;
        this.historyUrlCache = str;
        this.checkUrlCache = str;
        instance = null;
        CoreUtils.logInfo("melrolin", "----partner clear---");
    }

    /**
     * Returns false for a null or empty queue, and true as soon as any report has the given upload
     * type.
     */
    public final boolean hasUploadType(int type) {
        if (this.uploadList == null || this.uploadList.size() == 0) {
            return false;
        }
        Iterator it = this.uploadList.iterator();
        while (it.hasNext()) {
            if (((HealthReport) it.next()).getUpload_type() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indexes 0 to 3 choose the address and caption keys in helpUrls. Any other index leaves the
     * address empty, so only the error toast appears. A missing key throws JSONException, which
     * ends in the same toast.
     */
    public final void showHelpDialog(int index) {
        String title;
        String content;
        String button;
        try {
            helpDialog = new ShareQrCodeDialog(appContext);
            switch (index) {
                case 0:
                    content = helpUrls.getString("diag_url");
                    title = helpUrls.getString("diag_url_comment");
                    button = appContext.getString(R.string.health_btn_health_diagnose);
                    break;
                case 1:
                    content = helpUrls.getString("repaircase_url");
                    title = helpUrls.getString("repaircase_url_comment");
                    button = appContext.getString(R.string.health_btn_repair);
                    break;
                case 2:
                    content = helpUrls.getString("check_url");
                    title = helpUrls.getString("check_url_comment");
                    button = appContext.getString(R.string.health_btn_quick_diagnose);
                    break;
                case 3:
                    content = helpUrls.getString("history_url");
                    title = helpUrls.getString("history_url_comment");
                    button = appContext.getString(R.string.health_btn_daily_record);
                    break;
                default:
                    content = "";
                    title = appContext.getString(R.string.health_qr_tip);
                    button = "";
                    break;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(appContext, appContext.getString(R.string.health_help_err_tip));
            } else {
                helpDialog.showQrCodeResult(Boolean.TRUE);
                helpDialog.showQrCode(button, title, content);
                helpDialog.show();
            }
        } catch (JSONException e) {
            ToastUtils.show(appContext, appContext.getString(R.string.health_help_err_tip));
            e.printStackTrace();
        }
    }

    /**
     * The view must contain all four help buttons, which share helpClickListener.
     */
    public final void bindHelpButtons(View view) {
        view.findViewById(R.id.tv_help_btn1).setOnClickListener(helpClickListener);
        view.findViewById(R.id.tv_help_btn2).setOnClickListener(helpClickListener);
        view.findViewById(R.id.tv_help_btn3).setOnClickListener(helpClickListener);
        view.findViewById(R.id.tv_help_btn4).setOnClickListener(helpClickListener);
    }

    public final boolean hasAcUrl() {
        return !TextUtils.isEmpty(acUrl);
    }

    public final boolean isQuickDiagnoseUsage(String usage2) {
        return "2".equalsIgnoreCase(usage2);
    }

    public final boolean isDailyRecordUsage(String usage2) {
        return "3".equalsIgnoreCase(usage2);
    }

    public final boolean isHealthUsage(String usage2) {
        return "0".equalsIgnoreCase(usage2);
    }

    /**
     * A non-empty url is loaded into the session, which is first created with the current
     * timestamp if it is missing; an empty url only opens the page.
     */
    public final void openHealthPage(String usage2, String url, boolean show_logo) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthDiagnoseWebFragment.class.getName());
        bundle.putBoolean("show_denso_logo", show_logo);
        bundle.putString("usage", usage2);
        if (!TextUtils.isEmpty(url)) {
            if (this.diagSession == null) {
                this.diagSession = new DiagSession(appContext, this.timestamp);
            }
            this.diagSession.loadReport(url, this.timestamp);
        }
        Intent intent = new Intent(appContext, HealthDiagnoseActivity.class);
        intent.setFlags(805306368);
        intent.putExtras(bundle);
        appContext.startActivity(intent);
    }

    /**
     * Opens the health info fragment in HealthDiagnoseActivity; in third mode the logo is hidden
     * even when requested.
     */
    public static void startHealthDiagnose(HealthCheckManager manager, boolean show_logo) {
        if (show_logo && DiagnoseFlowManager.getInstance().isThirdModeDiag) {
            show_logo = false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthDiagnoseInfoFragment.class.getName());
        bundle.putBoolean("show_denso_logo", show_logo);
        Intent intent = new Intent(appContext, HealthDiagnoseActivity.class);
        intent.setFlags(805306368);
        intent.putExtras(bundle);
        appContext.startActivity(intent);
    }

    /**
     * Buttons 1 to 4 map to usages "2", "0", "1" and "3". showHelpDialog reads these as quick
     * diagnose, health diagnose, repair and daily record.
     */
    public View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_help_btn1:
                    requestQRInfomation(HealthCheckManager.this, "2");
                    break;
                case R.id.tv_help_btn2:
                    requestQRInfomation(HealthCheckManager.this, "0");
                    break;
                case R.id.tv_help_btn3:
                    requestQRInfomation(HealthCheckManager.this, "1");
                    break;
                case R.id.tv_help_btn4:
                    requestQRInfomation(HealthCheckManager.this, "3");
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Stores the VIN, clears earlier results and requests car info for it. The VIN is appended to
     * the configured base address, and the signature is the MD5 of the configured sign key
     * followed by the VIN. The lists stay empty until EngineInfoRequest gets the answer for
     * request id 4369.
     */
    public final void queryEngineInfo(String vin2) {
        this.vin = vin2;
        if (this.engineInfoRequest == null) {
            this.engineInfoRequest = new EngineInfoRequest(appContext);
        }
        this.engineModels.clear();
        this.fuelTypes.clear();
        HttpRequester httpRequester = this.engineInfoRequest;
        String baseUrl = NetworkUtils.UrlConfig.getUrl("devGetCxInfoByVinFromMycar",
                "http://carinfo.example/rest/ct/ctSystem/getCarInfoByVin.json?");
        String signKey = NetworkUtils.UrlConfig.getUrl("devGetCxInfoSignKeyFromMycar", "");
        httpRequester.getJson(baseUrl + "" + vin2 + "&keyName=vehicleInternetVin" + "&sign="
                + Md5Util.md5(signKey + vin2), 4369);
    }

    /**
     * Distinct non-empty engine models and fuel types from the latest VIN answer, in order of
     * first appearance; fillReport reads them.
     */
    public ArrayList<String> engineModels = new ArrayList<>();
    public ArrayList<String> fuelTypes = new ArrayList<>();
    public EngineInfoRequest engineInfoRequest;

    /**
     * Parses the VIN answer and adds each non-empty engine model, taken from both model fields,
     * and each fuel type only once. A failed request, an unparsable body or null data leaves the
     * lists empty.
     */
    public final class EngineInfoRequest extends HttpRequester {
        public EngineInfoRequest(Context paramContext) {
            super(paramContext);
        }

        @Override
        public final void onRequestResult(boolean result, String json, int id) {
            CoreUtils.logInfo("melrolin", "" + result + " json:" + json);
            if (result) {
                VinQueryResponse body = (VinQueryResponse) android.os.JsonHelper.fromJson(json, VinQueryResponse.class);
                if (body != null) {
                    List<VinQueryResponse.FaultData> dataList = body.getData();
                    if (dataList != null) {
                        for (VinQueryResponse.FaultData faultData : dataList) {
                            if (!TextUtils.isEmpty(faultData.getEngineModel()) && !engineModels.contains(faultData.getEngineModel())) {
                                engineModels.add(faultData.getEngineModel());
                            }
                            if (!TextUtils.isEmpty(faultData.getFDJXH()) && !engineModels.contains(faultData.getFDJXH())) {
                                engineModels.add(faultData.getFDJXH());
                            }
                            if (!TextUtils.isEmpty(faultData.getRYLX()) && !fuelTypes.contains(faultData.getRYLX())) {
                                fuelTypes.add(faultData.getRYLX());
                            }
                        }
                        CoreUtils.logInfo("melrolin", "" + engineModels);
                        CoreUtils.logInfo("melrolin", "" + fuelTypes);
                    }
                }
            }
        }
    }

    /**
     * Merges the current report from DiagnoseFlowManager into the session's car info. The current
     * report replaces it, its empty tester, mileage, gearbox, year and month take the earlier
     * values, and an earlier non-empty plate or a fuel type other than -1 always overrides it.
     * Then a single recognized fuel type from the VIN query sets the fuel string, and the first
     * engine model sets the engine.
     */
    public final CarInfo fillReport() {
        String input_tester = "";
        String mileage = "";
        String input_gearbox = "";
        String year = "";
        String input_month = "";
        String plate = "";
        int fuel_type = -1;
        String _fuel_type_string = "";

        if (this.diagSession.carInfo != null) {
            input_tester = this.diagSession.carInfo.getInput_tester();
            mileage = this.diagSession.carInfo.getMileage();
            input_gearbox = this.diagSession.carInfo.getInput_gearbox();
            year = this.diagSession.carInfo.getYear();
            input_month = this.diagSession.carInfo.getInput_month();
            plate = this.diagSession.carInfo.getPlate();
            fuel_type = this.diagSession.carInfo.getFuel_type();
            _fuel_type_string = this.diagSession.carInfo.get_fuel_type_string();
        }
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
            this.diagSession.carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();

            if (StringUtils.isEmpty(this.diagSession.carInfo.getInput_tester())) {
                this.diagSession.carInfo.setInput_tester(input_tester);
            }
            if (StringUtils.isEmpty(this.diagSession.carInfo.getMileage())) {
                this.diagSession.carInfo.setMileage(mileage);
            }
            if (StringUtils.isEmpty(this.diagSession.carInfo.getInput_gearbox())) {
                // The earlier gearbox also fills the transmission field.
                this.diagSession.carInfo.setInput_gearbox(input_gearbox);
                this.diagSession.carInfo.setTransmission(input_gearbox);
            }
            if (StringUtils.isEmpty(this.diagSession.carInfo.getYear())) {
                this.diagSession.carInfo.setYear(year);
            }
            if (StringUtils.isEmpty(this.diagSession.carInfo.getInput_month())) {
                this.diagSession.carInfo.setInput_month(input_month);
            }
            if (!StringUtils.isEmpty(plate)) {
                this.diagSession.carInfo.setPlate(plate);
            }
            if (fuel_type != -1) {
                this.diagSession.carInfo.setFuel_type(fuel_type);
                this.diagSession.carInfo.set_fuel_type_string(_fuel_type_string);
            }
        }

        CarInfo dbCarInfo = this.diagSession.carInfo;
        if (this.fuelTypes.size() == 1) {
            String version = this.fuelTypes.get(0);
            // Only the gasoline string and the three hybrid spellings are accepted, and the two
            // other hybrid spellings become health_hybrid. For example, a single fuel type equal
            // to health_hybrid_3 is stored as health_hybrid, while any other single value or
            // several values leave the fuel string unchanged.
            if (appContext.getString(R.string.health_hybrid_2).equals(version) || appContext.getString(R.string.health_hybrid).equalsIgnoreCase(version)
                || appContext.getString(R.string.health_gasoline).equals(version) || appContext.getString(R.string.health_hybrid_3).equals(version)) {
                if (appContext.getString(R.string.health_hybrid_2).equals(version) || appContext.getString(R.string.health_hybrid_3).equals(version)) {
                    version = appContext.getString(R.string.health_hybrid);
                }
                dbCarInfo.set_fuel_type_string(version);
            }
        }
        if (this.engineModels.size() > 0 && !TextUtils.isEmpty(this.engineModels.get(0))) {
            dbCarInfo.setEngine(this.engineModels.get(0));
        }
        return dbCarInfo;
    }

    /**
     * Builds a new uploader, copies the serial, mobile, usage and VIN into it, and starts the
     * check with request id 8498. The listener handles only failure. It hides the loading dialog
     * and, unless checkFinished is true, shows the failure toast. For health usage "0" it then
     * sends the return command without calling the callback; otherwise the callback gets false.
     */
    public final void startUserCheck(final String usage, final CheckResultCallback callback) {
        this.uploader = new HealthUploader(appContext);
        String serialNo = this.serialNumber;
        String phone = this.mobile;
        String vinValue = this.vin;
        HealthUploader.CheckListener checkListener = new HealthUploader.CheckListener() {
            public final void onFailed() {
                LoadingDialog.dismissLoading(appContext);
                if (!checkFinished) {
                    if (isHealthUsage(usage)) {
                        ToastUtils.show(appContext, appContext.getString(R.string.health_denso_check_failed));
                        feedBackReturnCommand();
                        return;
                    }
                    ToastUtils.show(appContext, appContext.getString(R.string.health_denso_check_failed));
                }
                callback.onCheckResult(false);
            }
        };
        this.uploader.serialNo = serialNo;
        this.uploader.mobile = phone;
        this.uploader.usage = usage;
        this.uploader.checkListener = checkListener;
        this.uploader.vin = vinValue;
        this.uploader.load(8498, true);
    }

    // Sends the return command to the diagnose side, except for usages 1 and 4 in third mode.
    public final void feedBackReturnCommand() {
        // Nothing is sent without a sender.
        if (this.sender != null) {
            if (!DiagnoseFlowManager.getInstance().isThirdModeDiag || (!this.usage.equalsIgnoreCase("1") && !this.usage.equalsIgnoreCase("4"))) {
                CoreUtils.logErrorTag("melrolin", "*****************feedBackReturnCmd*****************");
                this.sender.sendCommand("82", new byte[]{0, 0, 1, 1});
            }
        }
    }

    /**
     * Receives true when the user check passed and false when it failed.
     */
    public interface CheckResultCallback {
        void onCheckResult(boolean result);
    }

    /**
     * Receives whether an upload or check passed; XWalkLaunchCallback opens the page on true and
     * offers a retry on false.
     */
    public interface ResumeCallback {
        void onCheckPassed(boolean result);
    }

    /**
     * Called when the web page asks to jump to another screen.
     */
    public interface ActionCallback {
        void onJump();
    }

    /**
     * Buttons of showConfirmDialog; onCancel runs only when the dialog was built with a cancel
     * button.
     */
    public interface ConfirmDialogCallback {
        void onCancel();

        void onConfirm();
    }
}
