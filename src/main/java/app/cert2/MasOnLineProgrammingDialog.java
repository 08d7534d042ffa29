/*
 * Runs one online programming request inside a dialog, from the first server call to the feedback
 * that ends it. The constructor parses the request JSON and picks a starting state from updateflag
 * and the stored login token. showState renders each state and, for the automatic ones, posts a
 * message code to MasDialogHandler. Server answers come back through handleResponse, which moves
 * to the next state. A package download runs DownloadTask, then UnzipTask and UnzipResultListener,
 * then DecryptTask, then an optional second UnzipTask, then a success message. The classes share
 * these fields: state, downloadInfo, downloadFile, secondUnzip, unzipSuccess, fileList and
 * localFlash. Every outcome ends in reporter.sendFeedback("86", ...) followed by dismiss.
 */
package app.cert2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;

import app.ecu.payload.MasFileRequestParam;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;

import app.mas.MasAction;

import app.util2.CoreUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.util.encoders.Hex;

import json.JsonUtils2;
import prefs.PreferenceStore;
import json.JsonParser;
import download.BecInfo;
import download.DownloadInfo;
import app.http.RequestException;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Request;
import toast.ToastUtils;
import app.programming.ProgrammingCallback;
import files.FileUtils2;
import unzip.UnzipListener;

public final class MasOnLineProgrammingDialog extends BaseDialog implements ProgrammingCallback {
    private static final String TAG = "MasOnLineProgrammingDialog";
    /**
     * Seconds
     */
    private static final int FEEDBACK_DELAY = 1;

    /**
     * Message codes posted to handler by this class and its worker tasks. Workers never touch the
     * views directly; they send one of these codes instead. Some codes are also sent by showState
     * to start the work that belongs to a waiting state.
     */
    private static final int CHECKFILE_DELAY_RESULT = 0;
    private static final int SEND_REQUEST_REPORT_ONLINE_PROGRAMING_REPORT = 1;
    private static final int STATUS_MD5_SUCCESS = 2;
    private static final int STATUS_MD5_ERROR = 3;
    private static final int ONLINE_PROGRAMING_STATUS_UNZIP_THREAD = 4;
    private static final int ONLINE_PROGRAMING_STATUS_UNZIP_SUCCESS = 5;
    private static final int ONLINE_PROGRAMING_STATUS_UNZIP_FAILED = 6;
    private static final int ONLINE_PROGRAMING_STATUS_SUCCESS = 7;
    private static final int ONLINE_PROGRAMING_STATUS_FAILED = 8;
    private static final int ONLINE_PROGRAMING_STATUS_UNZIP_EXCEPTION = 9;
    private static final int WHAT_GET_BECINFO = 10;
    private static final int WHAT_GET_ELECTRON_CERT = 11;
    private static final int WHAT_GET_LOCAL_CERT = 12;
    private static final int WHAT_LOADING = 13;
    private static final int WHAT_UNZIP_FLASHFILE = 14;
    private static final int WHAT_SECOND_UNZIP_FLASHFILE = 15;
    private static final int WHAT_DECRYPT_FLASHFILE_EXIT = 16;
    private static final int WHAT_SECOND_UNZIP_FLASHFILE_EXIT = 17;
    private static final int WHAT_DECRYPT_FLASHFILE = 18;

    /**
     * View states handled by showState and by the confirm and cancel branches of onClick. The
     * value is stored in the state field, so every click is read against the last state shown. A
     * value with no case in showState changes the field but leaves the views as they were.
     */
    private static final int STATE_NEED_BIND_AUTH_CODE = 1;
    private static final int STATE_DOWNLOAD_GET_DOWNFILE = 2;
    private static final int STATE_DOWNLOAD_IN_PROGRESS = 3;
    private static final int STATE_DOWNLOAD_ERROR_RETRY = 4;
    private static final int STATE_DOWNLOAD_SUCCESS = 5;
    private static final int STATE_DOWNLOAD_UICUEPDATE = 6;
    private static final int STATE_CHECK_FILE_EXISTENCE = 7;
    private static final int STATE_DOWNLOAD_START_UNZIP = 8;
    private static final int STATE_DOWNLOAD_START_DECRYPT = 9;
    private static final int STATE_REBIND_AUTH_CODE = 10;
    private static final int STATE_LOCAL_VERSION_IS_LATEST = 11;
    private static final int STATE_DOWNLOAD_OVERWRITE_ECU = 12;
    private static final int STATE_DOWNLOAD_UNKNOWN_ECU = 13;
    private static final int STATE_DOWNLOAD_SERVER_ERROR = 14;
    private static final int STATE_DOWANLOD_FILE = 15;
    private static final int STATE_DOWNLOAD_FAILED = 16;
    private static final int STATE_DOWNLOAD_UNZIP_ERROR = 17;
    private static final int STATE_DOWNLOAD_DECRYPT_ERROR = 18;
    private static final int STATE_DOWNLOAD_MD5_ERROR = 19;
    private static final int STATE_DOWNLOAD_ORDER_GENERATE_FAIL = 20;
    private static final int STATE_DOWNLOAD_NET_CONNECT_FAIL = 21;
    private static final int STATE_DOWNLOAD_TOKEN_INVALID = 22;
    private static final int STATE_GET_NO_VCI_BECINFO = 23;
    private static final int STATE_PLEASE_TO_UPDATE = 24;
    private static final int STATE_SOFTWARE_NOT_DOWNLOAD = 25;
    private static final int STATE_DOWNLOAD_GET_BECINFO_EMPTY = 26;
    private static final int STATE_GET_ELECTRON_CERT = 27;
    private static final int STATE_GET_LOCAL_CERT = 28;
    private static final int STATE_GET_LOCAL_CERT_SUCCESS = 29;
    private static final int STATE_GET_ELECTRON_CERT_SUCCESS = 30;
    private static final int STATE_CHECK_MAS_VIC_AND_ECU = 31;
    private static final int STATE_PULL_GW_OFFLINE_PACKAGE = 32;
    private static final int STATE_GW_FILE_REQUEST = 33;
    private static final int STATE_UNKNOW_SOFT_PACKAGE_ID = 34;
    private static final int STATE_UNKNOW_VEHICLE_MODEL_CODE = 35;
    private static final int STATE_INSTANTIATED_VEHICLE_MODEL_CODE = 36;

    /**
     * Request ids that OnlineProgrammingTask passes back into handleResponse. They select the
     * parsing branch. Any id not listed here is ignored.
     */
    private static final int REQ_DOWN_FLASH_FILE_CODE = 500;
    private static final int REQ_UPLOAD_GW_DATA = 501;
    private static final int REQ_GET_BEC_INFO = 503;
    private static final int REQ_MAS_LOGIN = 504;
    private static final int REQ_MAS_CHECK_AUTH_CODE = 505;
    private static final int REQ_ELECTRON_CERT_CODE = 506;
    private static final int REQ_ECU_CERT_CODE = 507;
    private static final int REQ_INSTANTIATED_VEHICLE_MODEL_CODE = 510;
    private static final int REQ_GET_ELECTRON_CERT_OF_LICENSE = 511;
    private static final int REQ_GET_ESIGN_CERT_OF_LICENSE = 512;
    private static final int REQ_GET_CSR_INFO_OF_LICENSE = 513;
    private static final int REQ_MAS_GET_RESOURCES = 514;

    /**
     * Host activity that receives the raw "82" diagnose command in the license and resources
     * branch of handleResponse. onClick also uses it to leave diagnosis and open the upgrade
     * screen.
     */
    public final DiagnoseActivity diagnoseActivity;
    /**
     * Points back at this same dialog. The timer tasks and the click code call dismiss and show
     * through this field.
     */
    public MasOnLineProgrammingDialog dialog;
    /**
     * Read at the top of the confirm click: when true, the dialog closes before the state's action
     * runs. Only some states set this flag. The others keep whatever value the previous state
     * left.
     */
    public boolean dismissOnConfirm = true;
    /**
     * Starts true. When true, the cancel click closes the dialog before it cancels the download
     * and queues the "ff" report.
     */
    public boolean dismissOnCancel = true;
    /**
     * Receives every "86" feedback the dialog sends: the "00" result strings and the "ff" give-up
     * report. It is copied from DiagnoseActivity.feedbackReporter in the constructor.
     */
    public DiagnoseActivity reporter;
    /**
     * Issues the server requests and reports back through handleResponse. It is built with this
     * dialog and the rente id. It also shows the auth-code binding dialog.
     */
    public OnlineProgrammingTask requestHelper;
    /**
     * 当前状态
     */
    public int state;
    /**
     * Context used for resources, preferences, toasts and the private files directory. All the
     * work folders (/down/, /unzip/, /decode/, /decrypt/) sit under that directory.
     */
    public Context context;
    /**
     * 下载更新
     */
    public Button confirmButton;
    /**
     * 取消下载
     */
    public Button cancelButton;
    /**
     * 升级OR下载的文件简介
     */
    public TextView messageView;
    /**
     * 下载,升级图标
     */
    public ImageView iconView;
    /**
     * 下载进度
     */
    public ProgressBarCircularIndeterminate progressBar;
    /**
     * 线程池
     */
    public ThreadPoolExecutor executor;
    /**
     * 下载
     */
    public DownloadTask downloadTask;
    /**
     * Raw request JSON taken from the "jsonData" map entry. updateflag is read from it first. It
     * is then parsed as a whole into fileRequest.
     */
    public String jsonData;
    /**
     * Value of the "factoryType" map entry. The value "9" selects the "dhDevicesCert2048"
     * certificate name. Any other value passes an empty name.
     */
    public String factoryType;
    /**
     * 在线升级请求参数
     */
    public MasFileRequestParam fileRequest;
    /**
     * Message text shown in STATE_DOWANLOD_FILE. It starts empty, so that state shows a blank
     * message unless the field was set beforehand.
     */
    public String versionTips = "";
    /**
     * 消息处理
     */
    public MasDialogHandler handler;
    /**
     * 是否取消下载
     */
    public boolean downloadCancelled = false;
    /**
     * Target of the current download. It is kept so that retries can re-unzip it, startDownload
     * can delete it, and the MD5 check can read it.
     */
    public File downloadFile = null;
    /**
     * 下载信息
     */
    public DownloadInfo downloadInfo = new DownloadInfo();

    /**
     * Set only when a REQ_GET_BEC_INFO answer carries a non-empty bec_value; that value is then
     * sent back as feedback.
     */
    public BecInfo becInfo = null;
    /**
     * Copied from AppInitializer.isTestServer() at construction. It selects the DNA download
     * endpoint and the public key used to verify signatures.
     */
    public boolean useTestServer = false;
    /**
     * Device serial read from preferences. It keys the stored login token
     * "mas_flash_token_<serial>".
     */
    public String serialNo;
    /**
     * 反馈信息
     */
    public String feedbackInfo;
    /**
     * 读取文件路径
     */
    public ArrayList<String> fileList = new ArrayList<>();
    /**
     * 解压是否成功
     */
    public boolean unzipSuccess = true;
    /**
     * Path of the decrypted archive that triggered the second unzip. The unzip-error retry reuses
     * it while secondUnzip is set.
     */
    public String localZipPath;
    /**
     * 第二次解压
     */
    public boolean secondUnzip = false;
    /**
     * Request mode that selects the first state. It is first read from the raw JSON, then replaced
     * by the parsed request's value. The login and network-retry paths branch on it again to
     * re-enter the same flow.
     */
    public int updateFlag;
    /**
     * Starts true. Together with the project type it decides whether DecryptTask checks signatures
     * and whether onPostExecute skips the MD5 check.
     */
    public boolean notifyState = true;
    /**
     * Set when updateflag 255 asks for a local package on a MAS project. Retries then reuse
     * localFlashPath, and feedbackSuccess leaves out the software number.
     */
    public boolean localFlash = false;

    /**
     * Path of the local package, taken from the request's vendorcode field.
     */
    public String localFlashPath;
    /**
     * Rente id given to the constructor. It is also stored in AppInitializer.renteBexId and passed
     * to OnlineProgrammingTask.
     */
    public String mRenteBexId;

    /**
     * True only when the project code is 1. It selects the MAS download path, signature hash
     * checks, the bind-auth dialog and the MAS decryption key.
     */
    public boolean isMasType;

    /**
     * True when the project code is 2 or 3. It selects the DNA error mapping, the DNA download
     * endpoint and the login flow on confirm. It cannot be true together with isMasType.
     */
    public boolean isDnaType;

    /**
     * Builds the dialog and starts the flow chosen by updateflag. Nothing is shown when the
     * request JSON fails to parse. A missing network only raises a toast; construction goes on.
     * The dialog cannot be cancelled by touch or by the back key, so it closes only through
     * dismiss calls.
     */
    @SuppressLint("HandlerLeak")
    public MasOnLineProgrammingDialog(Context context, Map<String, String> data, DiagnoseActivity diagnoseActivity,
                                      String renteBexId) {
        super(context);
        CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog init");
        this.context = context;
        this.diagnoseActivity = diagnoseActivity;
        this.dialog = this;
        // The test-server flag and the rente id are stored before OnlineProgrammingTask is built,
        // so the helper sees them when it is created.
        useTestServer = AppInitializer.isTestServer();
        AppInitializer.renteBexId = renteBexId;
        mRenteBexId = renteBexId;
        int projectCode = AppInitializer.getProjectCode(this.context);
        CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog mRenteBexId:", mRenteBexId, " projectCode: ", projectCode);
        // Project code 1 gives a MAS request, and 2 or 3 give a DNA request. Any other code leaves
        // both flags false, which sends downloads and decryption down the plain, non-signed paths.
        isMasType = 1 == projectCode ? true : false;
        if (2 != projectCode && 3 != projectCode) {
            isDnaType = false;
        } else {
            isDnaType = true;
        }
        if (!DeviceModelUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showToastRes(this.context,
                    R.string.common_network_unavailable);
        }
        // Both are read once here. A later change to the static reporter or to the stored serial
        // is not seen by this dialog.
        this.reporter = DiagnoseActivity.feedbackReporter;
        this.serialNo = PreferenceStore.getInstance(this.context).get("serialNo");
        requestHelper = new OnlineProgrammingTask(this.context, dialog, mRenteBexId);
        // A single-thread pool, so unzip jobs run one after another and never write to the same
        // folders at the same time.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        handler = new MasDialogHandler(this);

        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);
        confirmButton = (Button) findViewById(R.id.buttona);
        cancelButton = (Button) findViewById(R.id.buttonb);
        messageView = (TextView) findViewById(com.example.tpns.R.id.message);
        iconView = (ImageView) findViewById(R.id.iv);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(com.chad.library.R.id.loading_progress);
        //設置點擊屏幕或按返回鍵時無法取消msg提示框
        this.setCancelable(false);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        state = state;
        factoryType = data.get("factoryType");
        jsonData = data.get("jsonData");
        // This early read is replaced by fileRequest.getUpdateflag() when parsing succeeds. It
        // stays only when fileRequest is null, in which case no state is shown.
        updateFlag = JsonUtils2.getInt(jsonData, "updateflag");
        // A parse failure is only logged. fileRequest stays null and the block below is skipped,
        // so the dialog shows no state at all.
        try {
            JsonParser jsonParser = JsonParser.getInstance();
            fileRequest = jsonParser.parse(jsonData,
                    MasFileRequestParam.class);
        } catch (RequestException e) {
            e.printStackTrace();
            CoreUtils.logErrorTag(TAG, "parse fileRequestParam HttpException:", e.getMessage());
        }

        // Clears the work folders left by an earlier run, so listings and the MD5 check see only
        // files from this request.
        deletePrivateFiles(this.context);
        // Starts from the current state, which is 0 on a new dialog. A flag that matches no branch
        // below therefore reaches showState's default case and changes nothing on screen.
        int needShowState = state;
        if (null != fileRequest) {
            //车厂类型id
            fileRequest.setFactoryType(factoryType);
            //登录令牌
            String flashToken = PreferenceStore.getInstance(this.context).getOrDefault("mas_flash_token_" + serialNo, "");
            updateFlag = fileRequest.getUpdateflag();
            // Order matters. When the flag is 250 and the certificate already exists, the
            // certificate is reported at once without needing a login. Otherwise an empty token
            // forces auth-code binding before any other flag is looked at. For example, flag 1
            // with no token shows STATE_NEED_BIND_AUTH_CODE and not the file check.
            if (250 == updateFlag
                    && AppInitializer.isCertExists(this.context, "9".equalsIgnoreCase(factoryType) ? "dhDevicesCert2048" : "")) {
                feedbackCertInfo(STATE_GET_ELECTRON_CERT_SUCCESS);
            } else if (StringUtils.isEmpty(flashToken)) {
                //就是未登录
                needShowState = STATE_NEED_BIND_AUTH_CODE;
            } else if (1 == updateFlag) {
                needShowState = STATE_CHECK_FILE_EXISTENCE;
            } else if (4 == updateFlag) {
                needShowState = STATE_GET_NO_VCI_BECINFO;
            } else if (255 == updateFlag && isMasType) {
                //解密本地包
                localFlash = true;
                // Flag 255 on a MAS project unzips the local package named by vendorcode straight
                // away, on the executor. The unzip state is shown only so the user sees the work.
                // On a non-MAS project, 255 falls through to the remaining checks.
                needShowState = STATE_DOWNLOAD_START_UNZIP;
                localFlashPath = fileRequest.getVendorcode();
                executor.submit(new UnzipTask(localFlashPath));
                CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog MsLocalFlashFilePath:", localFlashPath);
            } else if (250 == updateFlag) {
                needShowState = STATE_GET_ELECTRON_CERT;
            } else if (251 == updateFlag) {
                // The old local certificate is deleted before it is requested again.
                // feedbackCertInfo then lists only the newly saved files.
                String filePath = AppInitializer.getLocalCertPath(this.context);
                FileUtils2.deleteFile(filePath);
                needShowState = STATE_GET_LOCAL_CERT;
            } else if (249 == updateFlag) {
                needShowState = STATE_CHECK_MAS_VIC_AND_ECU;
            } else if (5 == updateFlag) {
                needShowState = STATE_PULL_GW_OFFLINE_PACKAGE;
            } else if (252 == updateFlag) {
                needShowState = STATE_GW_FILE_REQUEST;
            } else if (253 == updateFlag) {
                needShowState = STATE_UNKNOW_SOFT_PACKAGE_ID;
            } else if (254 == updateFlag) {
                needShowState = STATE_UNKNOW_VEHICLE_MODEL_CODE;
            } else if (240 == updateFlag) {
                needShowState = STATE_INSTANTIATED_VEHICLE_MODEL_CODE;
            }
            CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog mUpdateFlag:", updateFlag, " state:", needShowState);
            // Returns right after the state is shown; there is nothing more to run in the
            // constructor.
            showStateOnly(needShowState);
            return;
        }
    }


    /**
     * Starts a fresh download of downloadInfo; downloadInfo must have been filled by a
     * REQ_DOWN_FLASH_FILE_CODE answer beforehand. Without a network, any running task is cancelled
     * and only a toast appears, so the current state stays on screen.
     */
    public final void startDownload() {
        if (DeviceModelUtils.isNetworkAvailable(context)) {
            // Removes the previous download, so the task does not find an existing target file and
            // return the failure code.
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
            // Resets secondUnzip, so the next unzip goes to /unzip/ and is followed by decryption,
            // not taken as the final extraction.
            secondUnzip = false;
            handler.sendEmptyMessage(SEND_REQUEST_REPORT_ONLINE_PROGRAMING_REPORT);
            downloadTask = new DownloadTask();
            // Runs on AsyncTask's shared pool and not on this dialog's single executor, so the
            // download never waits behind an unzip job.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    downloadInfo);
            showStateOnly(STATE_DOWNLOAD_IN_PROGRESS);
        } else {
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            ToastUtils.showToastRes(context, R.string.common_network_unavailable);
        }
    }

    /**
     * Turns a non-success server code into a state or a toast. Callers pass only non-empty codes,
     * which the second branch needs because it switches on the string. The DNA mapping applies
     * only while notifyState is true. Otherwise the general mapping is used, and some codes end
     * the dialog after a tip.
     */
    public final void handleErrorCode(String code, String errorInfo) {
        CoreUtils.logDebug(TAG, "errorCode code:", code);
        // DNA codes 301 and 303 to 311 get their own localized text shown in
        // STATE_DOWNLOAD_FAILED. An empty code does nothing here.
        if (isDnaType && notifyState) {
            Log.d(TAG, "Mas dealDFNMErrorInfo code=" + code + " msg=" + errorInfo);
            if (!StringUtils.isEmpty(code)) {
                int state = STATE_DOWNLOAD_FAILED;
                switch (code) {
                    case "302":
                        errorInfo = "";
                        // 302 means the login token is no longer valid. The token-invalid state
                        // uses its own fixed text, so the message is cleared.
                        state = STATE_DOWNLOAD_TOKEN_INVALID;
                        break;
                    case "301":
                        errorInfo = context.getResources().getString(R.string.DNA_INVALID_request_parameters);
                        break;
                    case "303":
                        errorInfo = context.getResources().getString(R.string.DNA_VIN_POINT_INFO_NOT_FOUND);
                        break;
                    case "304":
                        errorInfo = context.getResources().getString(R.string.DNA_VIN_CAE_ENCODING_NOT_FOUND);
                        break;
                    case "305":
                        errorInfo = context.getResources().getString(R.string.DNA_CAR_MBOM_INFO_NOT_FOUND);
                        break;
                    case "306":
                        errorInfo = context.getResources().getString(R.string.DNA_BOM_INFO_NOT_FOUND_PART_NUM);
                        break;
                    case "307":
                        errorInfo = context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found);
                        break;
                    case "308":
                        errorInfo = context.getResources().getString(R.string.DNA_EMPLOYEE_STATE_ERROR);
                        break;
                    case "309":
                        errorInfo = context.getResources().getString(R.string.DNA_FLASH_FILES_PACKAGE_ERROR);
                        break;
                    case "310":
                        errorInfo = context.getResources().getString(R.string.DNA_CONFIG_VALUE_NOT_FOUND);
                        break;
                    case "311":
                        errorInfo = context.getResources().getString(R.string.user_not_exist);
                        break;
                    default:
                        // Unknown DNA codes show the generic request error with the code, for
                        // example "(code=999)".
                        errorInfo = buildRequestError(code, errorInfo);
                        break;
                }

                showState(state, errorInfo);
            }
        } else {
            // In the general mapping, a code that has a case but no state of its own keeps this
            // default, so 312 ends in the token-invalid state.
            int state = STATE_DOWNLOAD_TOKEN_INVALID;
            switch (code) {
                case "307":
                    state = STATE_DOWNLOAD_UNKNOWN_ECU;
                    break;
                case "312":
                    break;
                case "315":
                    state = STATE_DOWNLOAD_SERVER_ERROR;
                    break;
                case "301":
                case "323":
                case "321":
                    state = STATE_DOWNLOAD_ORDER_GENERATE_FAIL;
                    break;
                // These codes show a tip and then report "ff" and close after one second, with no
                // state change.
                case "311":
                    ToastUtils.showTip(context, context.getResources().getString(R.string.get_identify_code_fail_prompt_10001));
                    scheduleDismiss();
                    return;
                case "302":
                case "305":
                case "313":
                    ToastUtils.showTip(context, context.getResources().getString(R.string.user_not_exist));
                    scheduleDismiss();
                    return;
                // Any other code shows the generic failure text built from the code and the
                // message.
                default:
                    showState(STATE_DOWNLOAD_FAILED, buildRequestError(code, errorInfo));
                    return;
            }
            showStateOnly(state);
        }
    }

    /**
     * 反馈证书文件信息
     */
    public final void feedbackCertInfo(int state) {
        // Reports where the saved certificate files are. The path depends on the success state and
        // on the factory type. After one second it sends "00" plus the path and file list, then
        // closes the dialog. When nothing is found, only the folder path is reported.
        String filePath = "";
        String fileName = "";
        if (STATE_GET_LOCAL_CERT_SUCCESS == state) {
            filePath = AppInitializer.getLocalCertPath(this.context);
        } else if (STATE_GET_ELECTRON_CERT_SUCCESS == state) {
            if ("9".equalsIgnoreCase(factoryType)) {
                filePath = AppInitializer.getCertPath(this.context, "dhDevicesCert2048");
            } else {
                filePath = AppInitializer.getCertPath(this.context, "");
            }
        }
        // fileList is shared with feedbackSuccess and collectFiles only appends to it, so it must
        // be emptied before each collection.
        if (null != fileList) {
            fileList.clear();
        }
        collectFiles(filePath);
        fileName = "";
        // Joins the file names with a trailing comma: files a.pem and b.key give "a.pem,b.key,".
        // The reported folder becomes the parent of the first file found, which can be a subfolder
        // of the certificate path.
        for (int i = 0; i < fileList.size(); i++) {
            File File = new File(fileList.get(i));
            fileName += File.getName() + ",";
            if (i == 0) {
                filePath = File.getParent();
            }
        }
        feedbackInfo = "";
        // The comma-ended list goes through trimSuffix only when it is non-empty. An empty list
        // leaves only the folder part.
        feedbackInfo = android.os.ViewHelper.concatThree(filePath, "/", TextUtils.isEmpty(fileName) ? fileName : android.os.InstallerSourceResolver.trimSuffix(fileName, 1, 0));
        CoreUtils.logDebug(TAG, "feedbackCertInfo feedbackinfo:", feedbackInfo);
        // A Timer thread sends the report after FEEDBACK_DELAY seconds, which is 1000 ms, and then
        // closes the dialog.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reporter.sendFeedback("86", "00" + feedbackInfo, 3);
                dialog.dismiss();
            }

        }, FEEDBACK_DELAY * 1000);
    }

    /**
     * 汇报处理结果
     */
    public final void feedbackSuccess() {
        // Reports the decrypted package. It lists non-archive files under /decrypt/, keeps the
        // file id in preferences, and one second later sends "00" plus
        // "<folder>/<names>|<softnum>", then closes.
        String filePath = context.getFilesDir() + "/decrypt/";
        if (null != fileList) {
            fileList.clear();
        }
        collectFiles(filePath);
        String fileName = "";
        feedbackInfo = "";
        for (int i = 0; i < fileList.size(); i++) {
            File File = new File(fileList.get(i));
            fileName += File.getName() + ",";
            if (i == 0) {
                filePath = File.getParent();
            }
        }

        // Same list format as feedbackCertInfo: the folder of the first file found, then the
        // comma-joined file names.
        String flashPath = android.os.ViewHelper.concatThree(filePath, "/", TextUtils.isEmpty(fileName) ? fileName : android.os.InstallerSourceResolver.trimSuffix(fileName, 1, 0));
        // An empty file id, as in a local-package run, leaves the last stored "mas_file_id"
        // unchanged.
        String fileid = downloadInfo.getFileid();
        if (!TextUtils.isEmpty(fileid)) {
            PreferenceStore.getInstance(context).put("mas_file_id", fileid);
        }
        // The "|" separator is always written. A local package adds nothing after it, because no
        // softnum was downloaded.
        feedbackInfo = flashPath + "|";
        if (!localFlash) {
            feedbackInfo = feedbackInfo + downloadInfo.getSoftnum();
        }
        CoreUtils.logDebug(TAG, "feedbackSuccess feedbackinfo:", feedbackInfo);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reporter.sendFeedback("86", "00" + feedbackInfo, 3);
                dialog.dismiss();
            }

        }, FEEDBACK_DELAY * 1000);
    }

    /**
     * 处理请求返回结果
     *
     * @param response 服务器返回的json字符串
     * @param id       请求id
     */
    public final void handleResponse(Object response, final int id) {
        // Routes each answer by request id. Success paths and handled errors return early. A null
        // answer, an empty code or a parse gap falls out of the switch with break and ends in
        // STATE_DOWNLOAD_SERVER_ERROR. REQ_UPLOAD_GW_DATA and unknown ids return without changing
        // the state.
        switch (id) {
            // BEC answers use "200" for success. The value is read from body.bec_value and sent
            // back at once as "00" plus the value, then the dialog closes.
            case REQ_GET_BEC_INFO: {
                if (null != response) {
                    String content = (String) response;
                    final String code = JsonUtils2.getString(
                            content, "code");
                    final String msg = JsonUtils2.getString(
                            content, "message");
                    CoreUtils.logDebug(TAG, "dealConfigureInfo code=", code, " msg=", msg);
                    // A missing code is only logged here. The break below then shows the
                    // server-error state.
                    if (!StringUtils.isEmpty(code)) {
                        if (code.equals("200")) {
                            String becInfo = "";
                            String bodyInfo = JsonUtils2
                                    .getString(content, "body");
                            if (!StringUtils.isEmpty(bodyInfo)) {
                                becInfo = JsonUtils2.getString(
                                        bodyInfo, "bec_value");
                            }
                            // A 200 answer without bec_value, whether the body or the field is
                            // missing, shows the BEC-empty state and not the server error.
                            if (!StringUtils.isEmpty(becInfo)) {
                                BecInfo bec = new BecInfo();
                                bec.setBecinfo(becInfo);
                                this.becInfo = bec;
                                reporter.sendFeedback("86", "00" + this.becInfo.getBecinfo(), 3);
                                dialog.dismiss();
                                return;
                            } else {
                                //Bec信息为空
                                showStateOnly(STATE_DOWNLOAD_GET_BECINFO_EMPTY);
                                return;
                            }
                        } else {
                            handleErrorCode(code, msg);
                            return;
                        }
                    } else {
                        CoreUtils.logErrorTag(TAG, "dealConfigureInfo code is null");
                    }
                }
                break;
            }
            // This request uses "1" for success. prdmodelcode is handed to AuthFileErrorTaskAlt,
            // which a Timer runs after one second. An empty answer or an empty code falls through
            // to the server-error state.
            case REQ_INSTANTIATED_VEHICLE_MODEL_CODE: {
                if (null != response) {
                    String content = (String) response;
                    if (!TextUtils.isEmpty(content)) {
                        String code = JsonUtils2.getString(
                                content, "code");
                        final String msg = JsonUtils2.getString(
                                content, "message");
                        if (!StringUtils.isEmpty(code)) {
                            if ("1".equals(code)) {
                                String cbb = JsonUtils2
                                        .getString(content, "prdmodelcode");
                                CoreUtils.logDebug(TAG, "REQ_VEHICLE_MODEL_CODE success! feedbackVehicleModelCode");
                                Timer timer = new Timer();
                                timer.schedule(new AuthFileErrorTaskAlt(this, cbb), FEEDBACK_DELAY * 1000);
                                return;
                            } else {
                                CoreUtils.logErrorTag(TAG, "requestInstantiatedVehicleModelCode code:", code, " msg:", msg);
                                handleErrorCode(code, msg);
                                return;
                            }
                        }
                    }
                }
                break;
            }
            // The four license and resource requests share one parser. Success is "1", and the
            // error text comes from "message" or, when that key is absent, from "msg". A JSON
            // parse failure counts as the key being absent.
            case REQ_GET_ELECTRON_CERT_OF_LICENSE:
            case REQ_GET_ESIGN_CERT_OF_LICENSE:
            case REQ_GET_CSR_INFO_OF_LICENSE:
            case REQ_MAS_GET_RESOURCES: {
                if (null != response) {
                    final String content = (String) response;
                    if (!TextUtils.isEmpty(content)) {
                        final String code = JsonUtils2.getString(
                                content, "code");
                        String msg = "";
                        boolean hasMessage;
                        try {
                            hasMessage = new JSONObject(content).has("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hasMessage = false;
                        }
                        if (hasMessage) {
                            msg = JsonUtils2.getString(content, "message");
                        } else {
                            boolean hasMsg;
                            try {
                                hasMsg = new JSONObject(content).has("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hasMsg = false;
                            }
                            if (hasMsg) {
                                msg = JsonUtils2.getString(content, "msg");
                            }
                        }
                        if (!StringUtils.isEmpty(code)) {
                            if ("1".equals(code)) {
                                //成功
                                String responseData = JsonUtils2.getString(
                                        content, "data");
                                CoreUtils.logDebug(TAG, id + " success! responseData=" + responseData);
                                CoreUtils.logInfo(TAG, "feedback:" + responseData);
                                // An empty data field still answers the host with the fixed
                                // four-byte "82" payload 00 00 01 00, so the waiting diagnose side
                                // gets a reply.
                                if (TextUtils.isEmpty(responseData)) {
                                    if (null != this.diagnoseActivity) {
                                        this.diagnoseActivity.sendDiagnoseCommand("82", new byte[]{(byte) 0x00,
                                                (byte) 0x00, (byte) 0x01, (byte) 0x00});
                                    }
                                } else {
                                    // 首字节为0, 后两字节为数据长度(高位在前)
                                    byte[] byteArray = responseData.getBytes();
                                    // The payload is a zero byte, then the data length in two
                                    // big-endian bytes, then the data. For 300 bytes the header is
                                    // 00 01 2C. Only the low 16 bits of the length are kept, so
                                    // 70000 bytes would be sent as length 4464.
                                    byte[] arraysFinal = new byte[byteArray.length + 3];
                                    arraysFinal[0] = (byte) 0x00;
                                    arraysFinal[1] = (byte) ((byteArray.length >> 8) & 0xFF);
                                    arraysFinal[2] = (byte) (byteArray.length & 0xFF);
                                    System.arraycopy(byteArray, 0, arraysFinal, 3, byteArray.length);
                                    if (null != this.diagnoseActivity) {
                                        this.diagnoseActivity.sendDiagnoseCommand("82", arraysFinal);
                                    }
                                }
                                // Closes with no "86" feedback; the "82" command above is the only
                                // reply on this path.
                                this.dismiss();
                                return;
                            } else {
                                CoreUtils.logErrorTag(TAG, id + " code:", code, " msg:", msg);
                                handleErrorCode(code, msg);
                                return;
                            }
                        }
                    }
                }
                break;
            }
            // Login uses "200" for success. "303" and "304" go on to the auth-code check request.
            // Any other code offers binding on MAS and shows a toast. A null answer also reports
            // "ff" and closes after one second.
            case REQ_MAS_LOGIN:
                if (null != response) {
                    final String content = (String) response;
                    final String code = JsonUtils2.getString(
                            content, "code");
                    if (!StringUtils.isEmpty(code)) {
                        if (code.equals("200")) {
                            if (LoadingDialog.isLoadingShowing()) {
                                LoadingDialog.dismissLoading(this.context);
                            }
                            String result = context.getResources().getString(R.string.login_succeed);
                            ToastUtils.showToast(this.context, result);
                            String data = JsonUtils2.getString(
                                    content, "body");
                            // Stores the body as the login token under the per-serial key. The
                            // constructor reads this key to decide whether binding is needed.
                            PreferenceStore.getInstance(this.context).put("mas_flash_token_" + this.serialNo, data);
                            Intent intent = new Intent("upload_mas_ecu_report");
                            this.context.sendBroadcast(intent);
                            // The dialog is shown again, since the login flow may have hidden it,
                            // and then it continues with the state that matches updateflag.
                            this.dialog.show();
                            // Same flag-to-state table as the constructor, without 255 and 249, so
                            // that after login the original request continues.
                            if (updateFlag == 4) {
                                this.showStateOnly(STATE_GET_NO_VCI_BECINFO);
                                return;
                            } else if (updateFlag == 1) {
                                this.showStateOnly(STATE_CHECK_FILE_EXISTENCE);
                                return;
                            } else if (250 == updateFlag) {
                                //云证
                                this.showStateOnly(STATE_GET_ELECTRON_CERT);
                                return;
                            } else if (251 == updateFlag) {
                                this.showStateOnly(STATE_GET_LOCAL_CERT);
                                return;
                            } else if (5 == updateFlag) {
                                this.showStateOnly(STATE_PULL_GW_OFFLINE_PACKAGE);
                                return;
                            } else if (252 == updateFlag) {
                                this.showStateOnly(STATE_GW_FILE_REQUEST);
                                return;
                            } else if (253 == updateFlag) {
                                this.showStateOnly(STATE_UNKNOW_SOFT_PACKAGE_ID);
                                return;
                            } else if (254 == updateFlag) {
                                this.showStateOnly(STATE_UNKNOW_VEHICLE_MODEL_CODE);
                                return;
                            } else if (240 == updateFlag) {
                                this.showStateOnly(STATE_INSTANTIATED_VEHICLE_MODEL_CODE);
                                return;
                            }

                            // Flags not in the table above re-show the state that was current
                            // before login.
                            this.showStateOnly(state);
                            return;
                        } else if (code.equals("304")
                                || code.equals("303")) {
                            // Returns without closing the loading indicator, leaving it up while
                            // the follow-up request runs.
                            requestHelper.execute(REQ_MAS_CHECK_AUTH_CODE);
                            return;
                        }
                        // Closes the loading indicator before any failure feedback, so it does not
                        // stay over the toast.
                        if (LoadingDialog.isLoadingShowing()) {
                            LoadingDialog.dismissLoading(this.context);
                        }
                        if (isMasType) {
                            requestHelper.showBindAuthDialog();
                        }

                        // "309" gets the auth-code error tip. Other failure codes get the
                        // login-failed toast for the project type.
                        if ("309".equals(code)) {
                            String remindInfo = this.context.getResources().getString(R.string.auth_code_error_tips);
                            ToastUtils.showToast(this.context, remindInfo);
                        } else {
                            showLoginFail();
                        }
                        return;
                    }
                    // A login answer without a code shows the failure toast and then, through the
                    // break, the server-error state.
                    if (LoadingDialog.isLoadingShowing()) {
                        LoadingDialog.dismissLoading(this.context);
                    }
                    showLoginFail();
                    break;
                }
                // A null login answer means the request itself failed, so the dialog shows the
                // toast, queues the "ff" report with its one-second close, and appears again
                // meanwhile.
                if (LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.dismissLoading(this.context);
                }
                showLoginFail();
                scheduleDismiss();
                this.dialog.show();
                return;
            // The cloud certificate arrives in the "cbb" field. It is saved as kind 1 under the
            // factory-dependent name and reported at once.
            case REQ_ELECTRON_CERT_CODE:
                if (null != response) {
                    String content = (String) response;

                    if (!StringUtils.isEmpty(content)) {
                        String code = JsonUtils2.getString(
                                content, "code");
                        String msg = JsonUtils2.getString(
                                content, "msg");
                        if (!StringUtils.isEmpty(code)) {
                            if ("1".equals(code)) {
                                String cbb = JsonUtils2.getString(content, "cbb");
                                //保存证书
                                AppInitializer.saveCert(this.context, 1, cbb,
                                        "9".equalsIgnoreCase(factoryType) ? "dhDevicesCert2048" : "");
                                // The certificate is reported without waiting for a click; it is
                                // sent after one second and the dialog closes.
                                feedbackCertInfo(STATE_GET_ELECTRON_CERT_SUCCESS);
                                return;
                            } else {
                                handleErrorCode(code, msg);
                                return;
                            }
                        }
                    }
                }
                break;
            // The local certificate is the "cert" field of the first object in the body array. It
            // is saved as kind 2 and confirmed through STATE_GET_LOCAL_CERT_SUCCESS, whose confirm
            // click then reports it.
            case REQ_ECU_CERT_CODE:
                if (null != response) {
                    String content = (String) response;

                    if (!StringUtils.isEmpty(content)) {
                        String code = JsonUtils2.getString(
                                content, "code");
                        String msg = JsonUtils2.getString(
                                content, "msg");
                        if (!StringUtils.isEmpty(code)) {
                            if ("1".equals(code)) {
                                String cert = "";
                                String data = JsonUtils2
                                        .getString(content, "body");
                                // A malformed or empty array is only logged. cert stays empty and
                                // the branch below shows the generic error built with code "1".
                                try {
                                    JSONArray jsonArray = new JSONArray(data);
                                    JSONObject object = jsonArray.getJSONObject(0);
                                    if (null != object) {
                                        cert = JsonUtils2.optString(object, "cert");
                                    }
                                } catch (JSONException e) {
                                    CoreUtils.logErrorTag(TAG, "REQ_ECU_CERT_CODE Get Cert JSONException:", e.getMessage());
                                    e.printStackTrace();
                                }
                                if (!StringUtils.isEmpty(cert)) {
                                    //保存证书
                                    AppInitializer.saveCert(this.context, 2, cert, "");
                                    showStateOnly(STATE_GET_LOCAL_CERT_SUCCESS);
                                    return;
                                } else {
                                    showState(STATE_DOWNLOAD_FAILED, buildRequestError(code, msg));
                                    return;
                                }
                            } else {
                                handleErrorCode(code, msg);
                                return;
                            }
                        }
                    }
                }
                break;
            // Only logs the answer. Uploading gateway data changes neither the state nor the
            // dialog.
            case REQ_UPLOAD_GW_DATA: {
                if (null != response) {
                    CoreUtils.logDebug(TAG, "onResultCalBack REQ_NOTIFY_REQUEST_STATE response=", (String) response);
                }

                return;
            }

            // A "200" answer carries the download address, file id, MD5 and software number in its
            // body. These replace downloadInfo, and the user then confirms the download.
            case REQ_DOWN_FLASH_FILE_CODE:
                if (null != response) {
                    String content = (String) response;
                    final String code = JsonUtils2.getString(
                            content, "code");
                    final String msg = JsonUtils2.getString(
                            content, "message");
                    CoreUtils.logDebug(TAG, "dealFileResult code=", code, " msg=", msg);
                    if (!StringUtils.isEmpty(code)) {
                        if (code.equals("200")) {
                            String bodyInfo = JsonUtils2
                                    .getString(content, "body");
                            if (!StringUtils.isEmpty(bodyInfo)) {
                                String url = JsonUtils2.getString(bodyInfo, "url");
                                String fileid = JsonUtils2.getString(bodyInfo, "fileID");
                                String md5 = JsonUtils2.getString(bodyInfo, "md5");
                                String softnum = JsonUtils2.getString(bodyInfo, "softnum");
                                // An empty url means no package could be issued, which is shown as
                                // the file-not-found failure.
                                if (!StringUtils.isEmpty(url)) {
                                    DownloadInfo d = new DownloadInfo();
                                    d.setUrl(url);
                                    d.setFileid(fileid);
                                    d.setMd5(md5);
                                    d.setSoftnum(softnum);
                                    downloadInfo = d;
                                    showStateOnly(STATE_DOWNLOAD_GET_DOWNFILE);
                                } else {
                                    showStateOnly(STATE_DOWNLOAD_ORDER_GENERATE_FAIL);
                                }
                            }
                            // A 200 answer with an empty body returns here without changing the
                            // state.
                            return;
                        } else {
                            handleErrorCode(code, msg);
                            return;
                        }
                    } else {
                        CoreUtils.logErrorTag(TAG, "dealFileResult code is null");
                    }
                }
                break;
            // Unknown request ids are ignored without touching the views.
            default:
                return;
        }
        // Shared end for every branch that broke out of the switch without a usable answer.
        showStateOnly(STATE_DOWNLOAD_SERVER_ERROR);
    }


    /**
     * 显示状态
     *
     * @param state           状态码
     * @param remindInfo      补充信息
     */
    public final void showState(int state, String remindInfo) {
        // Stores the state before rendering, so onClick reads the state last shown. remindInfo is
        // used only by STATE_DOWNLOAD_FAILED. States that wait on background work post a handler
        // message from here, so calling showState again repeats that work.
        this.state = state;
        switch (state) {
            // MAS asks the user to bind an auth code. DNA changes the texts to a token-invalid
            // prompt, whose confirm click starts a login.
            case STATE_NEED_BIND_AUTH_CODE:
                dismissOnConfirm = true;
                confirmButton.setText(context.getResources().getString(R.string.bind_mas_auth_code));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.function_need_bind_auth_code));
                if (isDnaType) {
                    confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                    messageView.setText(context.getResources().getString(R.string.onlineprogramming_token_invalid));
                }
                iconView.setVisibility(View.GONE);
                break;
            // Confirm does not close the dialog here, because the confirm click goes on to
            // startDownload and the progress state that follows.
            case STATE_DOWNLOAD_GET_DOWNFILE:
                confirmButton.setText(context.getResources().getString(R.string.onlineprograming_tip_down));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                dismissOnConfirm = false;
                messageView.setText(context.getResources().getString(R.string.onlineprograming_tip_downfile));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_DOWNLOAD_IN_PROGRESS:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprograming_tip_downing));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_DOWNLOAD_ERROR_RETRY:
                confirmButton.setText(context.getResources().getString(R.string.onlineprograming_tip_retry));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            // Shows the request's system name and the version code, or an empty string when no
            // version code was received.
            case STATE_DOWNLOAD_SUCCESS:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText(context.getResources().getString(R.string.common_cancel));
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                String vercode = downloadInfo.getVercode();
                messageView.setText(context.getResources().getString(
                        R.string.onlineprogramming_ecu_programming_file_download_success,
                        fileRequest.getSysname(), TextUtils.isEmpty(vercode) ? "" : vercode));
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOAD_UICUEPDATE:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprograming_tip_opertionsuccess));
                iconView.setVisibility(View.VISIBLE);
                // Reporting starts as soon as this state is shown. The dialog closes one second
                // later, once the feedback is sent.
                feedbackSuccess();
                break;
            case STATE_CHECK_FILE_EXISTENCE:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_checkfile));
                iconView.setVisibility(View.GONE);
                // Posts the file-check message right away; the handler's answer decides the next
                // state.
                handler.sendEmptyMessage(CHECKFILE_DELAY_RESULT);
                break;
            case STATE_DOWNLOAD_START_UNZIP:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_unzip));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_DOWNLOAD_START_DECRYPT:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_decrypt));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_LOCAL_VERSION_IS_LATEST:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_local_version_is_latest));
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOAD_OVERWRITE_ECU:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText(context.getResources().getString(R.string.common_cancel));
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                dismissOnConfirm = false;
                messageView.setText(context.getResources().getString(
                        R.string.onlineprogramming_overwrite_ecu_update));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_DOWNLOAD_UNKNOWN_ECU:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_unknown_ecu));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOAD_SERVER_ERROR:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_server_error));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWANLOD_FILE:
                dismissOnConfirm = true;
                confirmButton.setText(context.getResources().getString(R.string.remind_update_button_now));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText(context.getResources().getString(R.string.remind_update_button_later));
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(versionTips);
                CoreUtils.logInfo(TAG, "version_tips:", versionTips);
                iconView.setVisibility(View.GONE);
                break;
            // The only state that shows the caller's remindInfo. Its icon background is set but
            // the icon stays hidden.
            case STATE_DOWNLOAD_FAILED:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(remindInfo);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.GONE);
                break;
            // Leaves the icon as the previous state set it; only the buttons, progress bar and
            // message change.
            case STATE_DOWNLOAD_UNZIP_ERROR:
                confirmButton.setText(context.getResources().getString(R.string.onlineprograming_tip_retry));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_unzip_error));
                break;
            case STATE_DOWNLOAD_DECRYPT_ERROR:
                confirmButton.setText(context.getResources().getString(R.string.onlineprograming_tip_retry));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // For a local package, a decrypt failure is shown as an MD5 failure and confirm
                // keeps the dialog open for the retry.
                if (localFlash) {
                    CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog MsLocalFlash decrypt fail");
                    dismissOnConfirm = false;
                    messageView.setText(context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                } else {
                    messageView.setText(context.getResources().getString(R.string.onlineprograming_decrypt_failed));
                }
                break;
            case STATE_DOWNLOAD_MD5_ERROR:
                confirmButton.setText(context.getResources().getString(R.string.onlineprograming_dowmload_again));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOAD_ORDER_GENERATE_FAIL:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOAD_NET_CONNECT_FAIL:
                confirmButton.setText(context.getResources().getString(R.string.onlineprograming_tip_retry));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText(context.getResources().getString(R.string.common_cancel));
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_network_error_retry));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_DOWNLOAD_TOKEN_INVALID:
                dismissOnConfirm = true;
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_token_invalid));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_GET_NO_VCI_BECINFO:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_get_becinfo));
                iconView.setVisibility(View.GONE);
                // Getting BEC info needs no user action; the handler message starts it as soon as
                // the state is shown.
                handler.sendEmptyMessage(WHAT_GET_BECINFO);
                break;
            case STATE_PLEASE_TO_UPDATE:
                dismissOnConfirm = true;
                confirmButton.setText(context.getResources().getString(R.string.to_update));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText(context.getResources().getString(R.string.later_update));
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.DFBF)
                        + context.getResources().getString(R.string.software_not_download));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_SOFTWARE_NOT_DOWNLOAD:
                dismissOnConfirm = true;
                confirmButton.setText(context.getResources().getString(R.string.to_update));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setText(context.getResources().getString(R.string.later_update));
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.DFECU)
                        + context.getResources().getString(R.string.software_not_download));
                iconView.setVisibility(View.GONE);
                break;
            case STATE_DOWNLOAD_GET_BECINFO_EMPTY:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_becinfo_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case STATE_GET_ELECTRON_CERT:
            case STATE_GET_LOCAL_CERT:
                // Both certificate states share one screen and differ only in the handler message
                // they post.
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_get_cert_info));
                iconView.setVisibility(View.GONE);
                if (STATE_GET_ELECTRON_CERT == state) {
                    handler.sendEmptyMessage(WHAT_GET_ELECTRON_CERT);
                } else {
                    handler.sendEmptyMessage(WHAT_GET_LOCAL_CERT);
                }

                break;
            case STATE_GET_LOCAL_CERT_SUCCESS:
            case STATE_GET_ELECTRON_CERT_SUCCESS:
                confirmButton.setText(context.getResources().getString(R.string.common_confirm));
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_get_cert_success));
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                iconView.setVisibility(View.VISIBLE);
                break;
            // The remaining waiting states all show the loading text. Each posts its own handler
            // code: 31 posts WHAT_LOADING, 32 WHAT_UNZIP_FLASHFILE, 33
            // WHAT_SECOND_UNZIP_FLASHFILE, 34 WHAT_DECRYPT_FLASHFILE_EXIT, 35
            // WHAT_SECOND_UNZIP_FLASHFILE_EXIT and 36 WHAT_DECRYPT_FLASHFILE.
            case STATE_CHECK_MAS_VIC_AND_ECU:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(com.renvenix.location.R.string.progress_loading));
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(WHAT_LOADING);
                break;
            case STATE_PULL_GW_OFFLINE_PACKAGE:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(com.renvenix.location.R.string.progress_loading));
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(WHAT_UNZIP_FLASHFILE);
                break;
            case STATE_GW_FILE_REQUEST:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(com.renvenix.location.R.string.progress_loading));
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(WHAT_SECOND_UNZIP_FLASHFILE);
                break;
            case STATE_UNKNOW_SOFT_PACKAGE_ID:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(com.renvenix.location.R.string.progress_loading));
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(WHAT_DECRYPT_FLASHFILE_EXIT);
                break;
            case STATE_UNKNOW_VEHICLE_MODEL_CODE:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(com.renvenix.location.R.string.progress_loading));
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(WHAT_SECOND_UNZIP_FLASHFILE_EXIT);
                break;
            case STATE_INSTANTIATED_VEHICLE_MODEL_CODE:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(com.renvenix.location.R.string.progress_loading));
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(WHAT_DECRYPT_FLASHFILE);
                break;
            // Unlisted codes, including the constructor's initial 0, update the state field and
            // leave the views as they were.
            default:
                break;
        }
    }

    /**
     * Confirm runs the action of the stored state and cancel always gives up the session. Both end
     * in the base class click handler and the click-tracking call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttona:
                // Closing happens before the action, so actions that show a new state keep
                // dismissOnConfirm false in the state they come from.
                if (dismissOnConfirm) {
                    dialog.dismiss();
                }
                if (state == STATE_NEED_BIND_AUTH_CODE || state == STATE_DOWNLOAD_TOKEN_INVALID) {
                    if (isDnaType) {
                        // DNA login first needs LoginHelper.requireLogin to succeed. The bind code
                        // is then cleared so the login request does not send an old code, and a
                        // loading indicator covers the wait.
                        if (!LoginHelper.requireLogin(context, 1)) {
                            break;
                        }
                        requestHelper.bindAuthCode = "";
                        requestHelper.execute(REQ_MAS_LOGIN);
                        if (!LoadingDialog.isLoadingShowing()) {
                            LoadingDialog.showLoading(context);
                        }
                        break;
                    }
                    // Projects that are neither MAS nor DNA have no binding step, so the click
                    // only closes the dialog.
                    if (!isMasType) {
                        break;
                    }
                    requestHelper.showBindAuthDialog();
                } else if (state == STATE_DOWNLOAD_GET_DOWNFILE || state == STATE_DOWNLOAD_OVERWRITE_ECU
                        || state == STATE_DOWNLOAD_ERROR_RETRY) {
                    // Fetching, confirming an overwrite and retrying all restart the whole
                    // download.
                    startDownload();
                } else if (state == STATE_DOWNLOAD_SUCCESS) {
                    feedbackSuccess();
                } else if (state == STATE_DOWNLOAD_UNZIP_ERROR) {
                    // An unzip retry repeats the step that failed. With secondUnzip set, it
                    // re-extracts the decrypted archive, if that file still exists. For a local
                    // package, it re-extracts from the local path. Otherwise it clears /unzip/ and
                    // re-extracts the downloaded file. A missing file makes the click do nothing.
                    if (secondUnzip) {
                        if (!new File(localZipPath).exists()) {
                            break;
                        }
                        executor.submit(new UnzipTask(localZipPath));
                    } else if (localFlash) {
                        CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog MsLocalFlash retry unzip");
                        executor.submit(new UnzipTask(localFlashPath));
                    } else {
                        if ((downloadFile == null) || !downloadFile.exists()) {
                            break;
                        }
                        // Clears partial output so the listing DecryptTask takes afterwards holds
                        // only this extraction.
                        deleteDir(context, "/unzip/");
                        String path = downloadFile.getPath();
                        executor.submit(new UnzipTask(path));
                    }
                } else if (state == STATE_DOWNLOAD_DECRYPT_ERROR) {
                    // A decrypt retry starts again from the unzip step, since DecryptTask works on
                    // what unzip produced.
                    if (localFlash) {
                        CoreUtils.logDebug(TAG, "MasOnLineProgrammingDialog MsLocalFlash retry decrypt");
                        executor.submit(new UnzipTask(localFlashPath));
                    } else {
                        if ((downloadFile == null) || !downloadFile.exists()) {
                            break;
                        }
                        // All three work folders are cleared, so outputs of the failed attempt
                        // cannot be mixed into the new run.
                        deleteDir(context, "/unzip/");
                        deleteDir(context, "/decrypt/");
                        deleteDir(context, "/decode/");
                        String path = downloadFile.getPath();
                        executor.submit(new UnzipTask(path));
                    }
                } else if (state == STATE_DOWNLOAD_MD5_ERROR) {
                    startDownload();
                } else if (state == STATE_REBIND_AUTH_CODE) {
                    requestHelper.showBindAuthDialog();
                } else if (state == STATE_DOWNLOAD_UNKNOWN_ECU || state == STATE_LOCAL_VERSION_IS_LATEST
                        || state == STATE_DOWNLOAD_SERVER_ERROR
                        || state == STATE_DOWNLOAD_FAILED
                        || state == STATE_DOWNLOAD_ORDER_GENERATE_FAIL
                        || state == STATE_DOWNLOAD_GET_BECINFO_EMPTY) {
                    // Terminal errors report "ff" and close after one second.
                    scheduleDismiss();
                } else if (state == STATE_DOWNLOAD_NET_CONNECT_FAIL) {
                    // A network retry re-enters the first state of the current flow, using the
                    // same flag table as after login.
                    if (updateFlag == 4) {
                        showStateOnly(STATE_GET_NO_VCI_BECINFO);
                    } else if (updateFlag == 1) {
                        showStateOnly(STATE_CHECK_FILE_EXISTENCE);
                    } else if (updateFlag == 250) {
                        showStateOnly(STATE_GET_ELECTRON_CERT);
                    } else if (updateFlag == 251) {
                        showStateOnly(STATE_GET_LOCAL_CERT);
                    } else if (updateFlag == 5) {
                        showStateOnly(STATE_PULL_GW_OFFLINE_PACKAGE);
                    } else if (updateFlag == 252) {
                        showStateOnly(STATE_GW_FILE_REQUEST);
                    } else if (updateFlag == 253) {
                        showStateOnly(STATE_UNKNOW_SOFT_PACKAGE_ID);
                    } else if (updateFlag == 254) {
                        showStateOnly(STATE_UNKNOW_VEHICLE_MODEL_CODE);
                    } else if (updateFlag == 240) {
                        showStateOnly(STATE_INSTANTIATED_VEHICLE_MODEL_CODE);
                    }
                } else if (state == STATE_DOWANLOD_FILE
                        || state == STATE_PLEASE_TO_UPDATE || state == STATE_SOFTWARE_NOT_DOWNLOAD) {
                    // The update prompts end diagnosis with code 3 and open the upgrade screen.
                    // This needs the activity's parent to be MainActivity.
                    dialog.dismiss();
                    diagnoseActivity.exitDiagnose(3);
                    ((MainActivity) diagnoseActivity.getParent()).switchToActivity(UpgradeActivity.class, null);
                } else if (STATE_GET_ELECTRON_CERT_SUCCESS == state
                        || STATE_GET_LOCAL_CERT_SUCCESS == state) {
                    // Confirming a certificate success sends its location and closes.
                    feedbackCertInfo(state);
                }
                break;
            case R.id.buttonb:
                // Cancel always stops any download and queues the "ff" report with its one-second
                // close, whatever the state.
                if (dismissOnCancel) {
                    dialog.dismiss();
                }
                cancelDownload();
                scheduleDismiss();
                // While downloading, a cancel that stopped a running task shows the retry state
                // with a cancellation message.
                if (state == STATE_DOWNLOAD_IN_PROGRESS) {
                    boolean b = cancelDownload();
                    if (b) {
                        showStateOnly(STATE_DOWNLOAD_ERROR_RETRY);
                        messageView.setText(context.getString(R.string.onlineprograming_dowmload_cancel));
                    }
                } else if (state == STATE_DOWNLOAD_SUCCESS) {
                    scheduleDismiss();
                    // After a successful download, cancel throws away every work folder.
                    deletePrivateFiles(context);
                } else if (state == STATE_DOWNLOAD_NET_CONNECT_FAIL) {
                    scheduleDismiss();
                }
                break;
            default:
                break;
        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 组装请求错误字符串。
     *
     * @param code 错误码。
     * @param msg  错误信息。
     * @return 组装后的字符串。
     */
    public final String buildRequestError(String code, String msg) {
        // Builds "<request error text>(code=<code>)" with the localized text first. When a message
        // exists and AppUtils allows error details, a comma, "msg:" and the message are added
        // before the closing parenthesis. For example, code 999 with details off gives
        // "...(code=999)".
        String requestError = this.context.getResources().getString(
                R.string.onlineprogramming_request_error);
        StringBuilder sb = new StringBuilder(requestError);
        sb.append("(");
        sb.append("code=");
        sb.append(code);
        if (!StringUtils.isEmpty(msg)
                && AppUtils.isShowErrorDetail()) {
            android.os.InstallerSourceResolver.appendThreeStrings(sb, ",", "msg:", msg);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * 删除app私有目录下所有文件
     *
     * @param context app的上下文
     */
    public final void deletePrivateFiles(Context context) {
        // Clears all four work folders of the download pipeline. The constructor, the background
        // download and the success cancel each call it.
        CoreUtils.logInfo(TAG, "deleteAllPrivateFiles");
        deleteDir(context, "/decrypt/");
        deleteDir(context, "/down/");
        deleteDir(context, "/unzip/");
        deleteDir(context, "/decode/");
    }

    /**
     * path must start with "/", since it is appended straight to the files folder path.
     */
    public final void deleteDir(Context context, String path) {
        String dir = context.getFilesDir().getPath() + path;
        FileUtils2.deleteFile(dir);
    }

    /**
     * 结束当前页面
     */
    public final void scheduleDismiss() {
        // Reports "ff", the give-up result, then closes. A Timer delays both by FEEDBACK_DELAY
        // seconds, that is 1000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reporter.sendFeedback("86", "ff", 3);
                dialog.dismiss();
            }
        }, FEEDBACK_DELAY * 1000);
    }

    /**
     * 解压
     */
    public final class UnzipResultListener implements UnzipListener {

        @Override
        public final void start() {
        }

        @Override
        public final void onProgress(int process, int total) {
        }

        /**
         * Called when an extraction ends. It reads unzipSuccess, which UnzipTask sets to true and
         * onError sets to false. If onFinish also runs after an error, it takes the failure
         * branch.
         */
        @Override
        public final void onFinish() {
            try {
                if (unzipSuccess) {
                    CoreUtils.logDebug(TAG, "---文件解压成功---");
                    CoreUtils.logInfo(TAG, "unzip success!");
                    String fpath = context.getFilesDir().getPath() + "/unzip/";
                    CoreUtils.logDebug(TAG, "unzip success fpath:", fpath);
                    handler.sendEmptyMessage(ONLINE_PROGRAMING_STATUS_UNZIP_SUCCESS);
                    // The first extraction feeds decryption. The second one is the last step,
                    // because its output already sits in /decrypt/.
                    if (!secondUnzip) {
                        // DecryptTask lists /unzip/ in its constructor, before /down/ is deleted.
                        // It runs on its own thread, outside the single executor, so it can queue
                        // the second unzip there.
                        new Thread(new DecryptTask(fpath)).start();
                        deleteDir(context, "/down/");
                    } else {
                        CoreUtils.logInfo(TAG, "second unzip success!");
                        deleteDir(context, "/unzip/");
                        handler.sendEmptyMessage(ONLINE_PROGRAMING_STATUS_SUCCESS);
                    }
                } else {
                    CoreUtils.logInfo(TAG, "unzip failed!");
                    handler.sendEmptyMessage(ONLINE_PROGRAMING_STATUS_UNZIP_FAILED);
                    CoreUtils.logDebug(TAG, "---文件解压失败---");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Marks the extraction as failed, so a later onFinish does not report success, and posts
         * the exception code.
         */
        @Override
        public final void onError(int status, Throwable t) {
            unzipSuccess = false;
            if (context != null) {
                context.getString(R.string.onlineprogramming_unzip_error);
            }
            handler.sendEmptyMessage(ONLINE_PROGRAMING_STATUS_UNZIP_EXCEPTION);
        }

    }

    /**
     * 取消下载
     *
     * @return 下载任务是否被取消
     */
    public final boolean cancelDownload() {
        // 正在下载文件
        downloadCancelled = true;
        // Sets the flag first so the copy loop stops even if no task can be cancelled. Returns
        // true only when a task exists and has not finished; cancel(true) also interrupts it.
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
            return true;
        }
        return false;
    }

    /**
     * 采集所有解压文件的文件名称信息，反馈给DDS
     */
    public final void collectFiles(String fileAbsolutePath) {
        // Walks the folder depth-first and appends the absolute path of each file that is not an
        // archive to fileList. Callers clear the list first. A missing folder makes listFiles
        // return null, which ends the walk.
        File file = new File(fileAbsolutePath);

        File files[] = file.listFiles();

        if (files == null) return;

        for (int i = 0; i < files.length; i++) {

            String name = files[i].getName();
            // The text after the last dot, case ignored, decides whether a file counts as an
            // archive. "pkg.ZIP" is skipped. A name with no dot, such as "README", is compared
            // whole and kept.
            String fileSuffix = name.substring(name.lastIndexOf(".") + 1);
            if (files[i].isDirectory()) {
                collectFiles(files[i].getAbsolutePath());
            } else {
                if (!fileSuffix.equalsIgnoreCase("zip")
                        && !fileSuffix.equalsIgnoreCase("rar")) {
                    fileList.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    @Override
    public final View createView() {
        return null;
    }

    /**
     * Shorthand for states that ignore remindInfo.
     */
    public final void showStateOnly(int what) {
        showState(what, "");
    }

    /**
     * Downloads downloadInfo into /down/ in the background and returns a result code. 0 means
     * success, 1 means an empty body (MAS only), 2 means a cancel seen by the copy loop, and -1
     * means any other failure. onPostExecute turns the code into the next step.
     */
    public final class DownloadTask extends AsyncTask<DownloadInfo, Integer, Object> {

        @Override
        public final Object doInBackground(DownloadInfo... arg0) {
            // Stays -1 unless the copy loop finishes or stops, so every early return and every
            // caught exception reports failure.
            Object statusCode = -1;
            int downloadSuccess = 0;
            int cancelDownload = 2;
            int statusSuccess = 200;
            InputStream inStream = null;
            FileOutputStream fos = null;
            // Wipes all work folders before writing, so the target file cannot exist yet and older
            // extracts cannot reach decryption.
            deletePrivateFiles(context);
            if (null != arg0 && arg0[0] != null) {
                // MAS downloads the url from downloadInfo directly. A project that is neither MAS
                // nor DNA returns -1.
                if (isMasType) {
                    String url = arg0[0].getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        try {
                            HttpClient httpClient = new DefaultHttpClient();
                            HttpGet get = new HttpGet(url);
                            HttpResponse response = httpClient.execute(get);
                            // When the server sends no length, the count of bytes ready in the
                            // stream is used instead. A result of 0 either way is reported as an
                            // empty file.
                            long length = response.getEntity().getContentLength();
                            if (length == -1) {
                                length = response.getEntity().getContent()
                                        .available();
                            }
                            if (length == 0) {
                                return 1;
                            }
                            // Any status other than 200 skips the copy and returns -1.
                            if (response.getStatusLine().getStatusCode() == statusSuccess) {
                                inStream = response.getEntity().getContent();

                                String filePath = context.getFilesDir()
                                        .getPath()
                                        + "/down/";
                                // The name is the url's tail including its slash: ".../pkg/a.zip"
                                // gives "/a.zip", which File resolves as a child of /down/.
                                String fileName = url.substring(url
                                        .lastIndexOf("/"));
                                CoreUtils.logDebug(TAG, "download path=", filePath, " fileName:", fileName);
                                File targetFile = new File(filePath, fileName);
                                // Refuses names that leave /down/ after canonical resolution. A
                                // url ending in "/.." resolves above the folder and returns -1
                                // without writing.
                                if (!isInsideDir(new File(filePath), targetFile)) {
                                    CoreUtils.logErrorTag(TAG, "downLoadFile invalid fileName:", fileName);
                                    return statusCode;
                                }
                                downloadFile = targetFile;
                                // An existing target is not overwritten, and the code stays -1.
                                if (!downloadFile.exists()) {
                                    new File(filePath).mkdirs();
                                    downloadFile.createNewFile();
                                    fos = new FileOutputStream(downloadFile);
                                    byte[] buffer = new byte[1024 * 10];
                                    int count;
                                    // Copies in 10 KB chunks. A cancel is seen after the chunk in
                                    // hand is written, and the file then stays partly written.
                                    while (true) {
                                        count = inStream.read(buffer);
                                        if (count == -1) {
                                            inStream.close();
                                            fos.flush();
                                            fos.close();
                                            CoreUtils.logInfo(TAG, "download over...........");
                                            statusCode = downloadSuccess;
                                            break;
                                        }
                                        fos.write(buffer, 0, count);
                                        if (downloadCancelled) {
                                            inStream.close();
                                            fos.flush();
                                            fos.close();
                                            statusCode = cancelDownload;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // All errors, including I/O and interruption from cancel(true), only
                            // log and return -1.
                            Log.e(TAG, "downLoadFile Exception=" + e.toString());
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isDnaType) {
                    //下载DNA返回文件流,存入文件
                    DownloadInfo downloadInfo = arg0[0];
                    // DNA fetches the file through a fixed endpoint picked by useTestServer. The
                    // url field carries the download id, which goes in as the downId query
                    // parameter. The request builder from AppInitializer supplies the common
                    // request setup.
                    if (downloadInfo != null) {
                        String downloadUrl = useTestServer
                                ? "https://api-test.vehicle-service.example/api/app/after-sale/file-down"
                                : "https://api.vehicle-service.example/DNA_MAS/api/app/after-sale/file-down";
                        HttpUrl.Builder builder = HttpUrl.get(downloadUrl).newBuilder();
                        builder.addQueryParameter("downId", downloadInfo.getUrl());
                        Request.Builder request = AppInitializer.newRequestBuilder(context);
                        request.url(builder.build());
                        request.get();
                        Request requestTemp = request.build();
                        try {
                            CoreUtils.logDebug(TAG, "---文件下载开始---fileId:", downloadInfo.getFileid());
                            Response response = MasAction.getInstance(context).client.newCall(requestTemp).execute();
                            String filePath = context.getFilesDir().getPath() + "/down/";
                            // The id also names the local file, so it passes the same
                            // inside-folder check as the MAS path.
                            String fileName = downloadInfo.getUrl();
                            File targetFile = new File(filePath, fileName);
                            if (!isInsideDir(new File(filePath), targetFile)) {
                                CoreUtils.logErrorTag(TAG, "downloadDNAFlashFile invalid fileName:", fileName);
                                return statusCode;
                            }
                            downloadFile = targetFile;
                            // The file is created before the response status is checked, so a
                            // failed response leaves an empty file behind.
                            if (!downloadFile.exists()) {
                                new File(filePath).mkdirs();
                                downloadFile.createNewFile();
                            } else {
                                return statusCode;
                            }
                            // Copies in 100 KB chunks and checks the cancel flag after each write.
                            // The finally block closes both streams on every path.
                            if (response.isSuccessful()) {
                                inStream = response.body().byteStream();
                                fos = new FileOutputStream(downloadFile);
                                byte[] buffer = new byte[1024 * 100];
                                int count;
                                while (true) {
                                    count = inStream.read(buffer);
                                    if (count == -1) {
                                        statusCode = downloadSuccess;
                                        break;
                                    }
                                    fos.write(buffer, 0, count);
                                    if (downloadCancelled) {
                                        inStream.close();
                                        fos.flush();
                                        fos.close();
                                        statusCode = cancelDownload;
                                        break;
                                    }
                                }
                            } else {
                                CoreUtils.logErrorTag(TAG, "downloadDNAFlashFile DOWNLOAD_FAILED response.toString:", response.toString());
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "downloadDNAFlashFile Exception=" + e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                if (inStream != null) {
                                    inStream.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return statusCode;
        }

        /**
         * Compares canonical paths with a trailing separator, so "/files/down2/x" is not counted
         * as inside "/files/down".
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final void onCancelled(Object result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the UI thread. It chooses the next state from the result code and queues the
         * unzip on success. A non-Integer result is handled as -1.
         */
        @Override
        public final void onPostExecute(Object result) {
            if (null == result) {
                return;
            }
            int code = -1;
            if (result instanceof Integer) {
                code = ((Integer) result).intValue();
            }
            int downloadSuccess = 0;
            int cancelDownload = 2;
            // Network or server failure shows a retry state with its own message.
            if (-1 == code) {
                showStateOnly(STATE_DOWNLOAD_ERROR_RETRY);
                messageView.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_network_or_server_downfail));
                CoreUtils.logDebug(TAG, "---文件下载失败---");
            } else if (downloadSuccess == code) {
                CoreUtils.logDebug(TAG, "---文件下载成功---");
                try {
                    if (downloadFile != null && downloadFile.exists()) {
                        String path = downloadFile.getPath();
                        // The MD5 check runs for projects that are neither MAS nor DNA, or when
                        // notifyState is false. The signed MAS and DNA flow proves integrity in
                        // DecryptTask instead.
                        if (!isDnaType && !isMasType || !notifyState) {
                            //验证md5
                            String fileMd5 = FileUtils2.readMd5(downloadFile.getPath());
                            // Strips dashes from a grouped digest before comparing: "ab12-cd34"
                            // becomes "ab12cd34". The comparison with the server MD5 is
                            // case-sensitive.
                            if (!StringUtils.isEmpty(fileMd5) && fileMd5.contains("-")) {
                                String regex = "-";
                                String[] fileMd5Splits = fileMd5.split(regex);
                                StringBuilder sb = new StringBuilder(32);
                                for (int i = 0; i < fileMd5Splits.length; i++) {
                                    sb.append(fileMd5Splits[i]);
                                }
                                fileMd5 = sb.toString();
                            }
                            // A match posts the MD5-success code and queues the unzip. A mismatch
                            // shows the re-download state.
                            if (fileMd5.equals(downloadInfo.getMd5())) {
                                handler.sendEmptyMessage(STATUS_MD5_SUCCESS);
                                executor.submit(new UnzipTask(path));
                            } else {
                                handler.sendEmptyMessage(STATUS_MD5_ERROR);
                                showStateOnly(STATE_DOWNLOAD_MD5_ERROR);
                            }
                        } else {
                            // Unzips without an MD5 check; the signature checks in DecryptTask
                            // take its place.
                            executor.submit(new UnzipTask(path));
                        }
                    }
                    CoreUtils.logInfo(TAG, "下载成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (1 == code) {
                // An empty body gets its own retry message, distinct from network failure.
                showStateOnly(STATE_DOWNLOAD_ERROR_RETRY);
                messageView.setText(context.getResources().getString(R.string.onlineprograming_tip_filenull_downfail));
            } else if (cancelDownload == code) {
                if (downloadFile != null && downloadFile.exists()) {
                    downloadFile.delete();
                }
            } else {
                showStateOnly(STATE_DOWNLOAD_ERROR_RETRY);
                messageView.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_network_or_server_downfail));
            }
            super.onPostExecute(result);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * 解压
     */
    public final class UnzipTask implements Runnable {
        /**
         * Archive to extract. Whether it goes to /unzip/ or /decrypt/ depends on the shared
         * secondUnzip flag when the task runs, not when it was created.
         */
        public String unzipPath;

        public UnzipTask(String zipPath) {
            unzipPath = zipPath;
        }

        @Override
        public final void run() {
            // Resets the shared flag before extracting, so an error from an earlier run cannot
            // mark this one as failed.
            unzipSuccess = true;
            handler.sendEmptyMessage(ONLINE_PROGRAMING_STATUS_UNZIP_THREAD);
            String unzipFilePath = context.getFilesDir().getPath()
                    + "/unzip/";
            CoreUtils.logDebug(TAG, "---开始解压文件---");
            CoreUtils.logDebug(TAG, "unzipThread unzipFilePath:", unzipFilePath, " zipFilePath:", unzipPath, " secondUnzip:", secondUnzip);
            String message;
            // The second extraction writes straight into /decrypt/, the folder feedbackSuccess
            // lists. The first one writes into /unzip/, which DecryptTask reads next.
            if (secondUnzip) {
                String decryptPath = context.getFilesDir().getPath() + "/decrypt/";
                message = FileUtils2.unzip(unzipPath, decryptPath, true, new UnzipResultListener());
            } else {
                new File(unzipFilePath).mkdirs();
                message = FileUtils2.unzip(unzipPath, unzipFilePath, false, new UnzipResultListener());
            }
            CoreUtils.logDebug(TAG, "unzipThread unZipEx message:", message);
        }

    }

    /**
     * 解密
     */
    public final class DecryptTask implements Runnable {
        /**
         * Top-level entries of /unzip/ listed when the task is built. Subfolders are not descended
         * into, and a missing folder leaves this null.
         */
        public File[] files;

        public DecryptTask(String fpath) {
            File file = new File(fpath);
            files = file.listFiles();
        }

        @Override
        public final void run() {
            // An empty or missing listing skips everything and reports failure at the end of run.
            if (null != files && files.length > 0) {
                String filePath = context.getFilesDir() + "/decrypt/";
                String decodePath = context.getFilesDir() + "/decode/";
                File file = new File(decodePath);
                File tempFile = new File(filePath);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Results are ANDed over all files, so one failed file fails the package.
                // targetFile keeps the output path of the last file processed, which decides below
                // whether a second unzip follows.
                boolean isDeMasALLSuccess = true;
                boolean isALLFileSignPass = true;
                boolean hasEncFile = false;
                String targetFile = "";
                for (File subFile : files) {
                    String sourceFile = subFile.getPath();
                    String fileName = subFile.getName();
                    String decodeFileLocal = decodePath + fileName;
                    boolean isDecryptSuccess;
                    // 签名文件中携带的源文件哈希值
                    String fileMasSign = "";
                    // The signed mode applies to MAS and DNA while notifyState is true. It handles
                    // only ".enc" files, each of which needs a sibling ".sig" file. Every other
                    // file in the folder is skipped and left out of the results.
                    if ((isDnaType || isMasType) && notifyState) {
                        if (!fileName.endsWith(".enc")) {
                            continue;
                        }
                        // The output name comes from DecryptUtil.getDecryptedName, inside
                        // /decrypt/.
                        targetFile = filePath + DecryptUtil.getDecryptedName(fileName);
                        String sigFile = sourceFile + ".sig";
                        boolean isSignPass = false;
                        if (android.os.ComposeModifierHelpers.fileExists(sigFile)) {
                            String sigContent = FileUtils2.readFile(sigFile);
                            // A MAS signature file may read "<signature>###<hash>". The part after
                            // the first "###" is the expected SHA-256 of the decrypted output,
                            // checked after decryption. A file without "###" leaves that hash
                            // empty.
                            if (isMasType && sigContent.contains("###")) {
                                String regex = "###";
                                String[] sigContentSplits = sigContent.split(regex, 2);
                                if (sigContentSplits != null && sigContentSplits.length == 2) {
                                    sigContent = sigContentSplits[0];
                                    fileMasSign = sigContentSplits[1];
                                }
                            }
                            String filePublicKey;
                            // The verification key depends only on the server environment, not on
                            // the project type.
                            if (useTestServer) {
                                filePublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqX40LOw29tYwe0ifiDDiWgrUUbKlAV2/yOhMlEr5K77PCZgHLb632g9a70ZjVYmNA2/eKQEp53eOhor9GKkeD1PjtvvOWpBfvoqnU8TXMmswdEEmk3Thxcos7n8oe1wpOJs7HB7sYvT2NTvpTOkz2lvlpAARkGopEgp5UBD2kexk40apzXYSO5DuP/PDMSwAHWIC7aQ2LyRK8FBhPRSDsOSQ1sBEYqEpfN5XYtnIqhpi+OVMQven6ztxPltIFtatj4LMz8tsX4yR1n65BOgq0hjJOobNVJ+rJRFBwa4vgBvh+HmfnXfvWUEocIFYKv+6Qq6OajqrpcBiiq0TWO6rzwIDAQAB";
                            } else {
                                filePublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy0o1Y+7Zbv+NNUCDx+LMBmqsyPGsojQ6PtX50nHEHJw64lMsjj9WYS0VrMunp6EMQ7WClNd9Qpj+GiX4yikgefHhwxiDkRrs3NmipWI5XOjTjjHPJv8u7k1Y7xTeukJmy86CPWGMJjHUbm6Brh+/cUjuuaU+UbVgkjsHKCsCnx/yKMpqM7zV+dUQfefQlL30ORZ01/DNXTPi7XjuD5aTORZLhylbpSUcUcC6s4PNmQA+KNyvpOoSyfUojooI/pVScXxGNi63mg3+GDM+K/VVaZxMmmXcOTAyYtTqoD9xW2I+C+6HCRxhnegIrmIdK9Tl9q3W11VpKJNSkZlbenpsRQIDAQAB";
                            }
                            //验证有源签文件
                            if (!StringUtils.isEmpty(sigContent) && !StringUtils.isEmpty(filePublicKey)) {
                                try {
                                    // The signature covers the raw 32 bytes of the encrypted
                                    // file's SHA-256, decoded from hex, not the file content
                                    // itself. Any error leaves isSignPass false.
                                    byte[] signBytes = Base64.decode(sigContent, Base64.NO_WRAP);
                                    String fileSha256 = CryptoUtils.sha256OfFile(sourceFile);
                                    Signature signature = Signature.getInstance("SHA256withRSA");
                                    signature.initVerify(CryptoUtils.decodePublicKey(filePublicKey));
                                    signature.update(Hex.decode(fileSha256));
                                    isSignPass = signature.verify(signBytes);
                                } catch (NoSuchAlgorithmException | InvalidKeySpecException | SignatureException
                                        | InvalidKeyException e) {
                                    e.printStackTrace();
                                    Log.d("VerifySignUtil", "verifySignature exception1=" + e.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("VerifySignUtil", "verifySignature exception2=" + e.toString());
                                }
                            }
                            Log.d(TAG, "mas filename=" + fileName + " isSignPass=" + isSignPass);
                            // Decrypts only after the signature passes. The key string depends on
                            // the project code and on whether the test server is used. Codes other
                            // than 1 and 2 get no named key.
                            if (isSignPass) {
                                // 解密key根据项目代码及服务器环境而变化
                                boolean isTestEnvironment = AppInitializer.isTestServer();
                                int projectCode = AppInitializer.getProjectCode(context);
                                String key;
                                if (projectCode == 1) {
                                    if (!isTestEnvironment) {
                                        key = "MAS_DECRYPT_KEY_1";
                                    } else {
                                        key = "MAS_DECRYPT_KEY_TEST";
                                    }
                                } else if (projectCode != 2) {
                                    key = "";
                                } else if (!isTestEnvironment) {
                                    key = "MAS_DECRYPT_KEY_2";
                                } else {
                                    key = "MAS_DECRYPT_KEY_TEST";
                                }
                                isDecryptSuccess = DecryptUtil.decryptFile(sourceFile, filePath, key);
                            } else {
                                Log.e(TAG, "decrypt verify sign fail! file path=" + sourceFile);
                                isDecryptSuccess = false;
                            }
                        } else {
                            // A missing ".sig" file counts as failure for both the signature and
                            // the decryption.
                            Log.e(TAG, "decrypt sign file not exit! file path=" + sourceFile);
                            isSignPass = false;
                            isDecryptSuccess = false;
                        }

                        CoreUtils.logDebug(TAG, fileName, "验签结果：", isSignPass ? "成功" : "失败");
                        CoreUtils.logDebug(TAG, fileName, "解密结果：", isDecryptSuccess ? "成功" : "失败");
                        // Marks that at least one ".enc" file was seen, which the
                        // no-encrypted-file check after the loop relies on.
                        isALLFileSignPass = isALLFileSignPass && isSignPass;
                        hasEncFile = true;
                    } else {
                        // The plain mode handles every file. It Base64-decodes the file into
                        // /decode/, then decrypts the result into /decrypt/ under the same name.
                        targetFile = filePath + fileName;
                        // The download's file id is the only key source in this mode.
                        String fileId = downloadInfo.getFileid();
                        //增加base64解码
                        boolean isDecodeSuccess = false;
                        File srcFile = new File(sourceFile);
                        if (srcFile.exists()) {
                            File decodeFile = new File(decodeFileLocal);
                            InputStream inputStream = null;
                            OutputStream output = null;
                            try {
                                if (!decodeFile.exists()) {
                                    decodeFile.createNewFile();
                                }
                                // Streams the decode through Base64InputStream, so large files are
                                // never fully loaded into memory.
                                inputStream = new Base64InputStream(new FileInputStream(srcFile), Base64.DEFAULT);
                                output = new FileOutputStream(decodeFile);
                                byte[] buf = new byte[1024 * 1024];
                                int len = -1;
                                while ((len = inputStream.read(buf)) != -1) {
                                    output.write(buf, 0, len);
                                }
                                isDecodeSuccess = true;
                            } catch (Exception e) {
                                Log.e("DecryptUtil", "base64Decode exception=" + e.toString());
                                isDecodeSuccess = false;
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        Log.e("DecryptUtil", "base64Decode close inputStream exception=" + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException e) {
                                        Log.e("DecryptUtil", "base64Decode close outputStream exception=" + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            Log.e("DecryptUtil", "base64Decode srcFile not exist!");
                        }
                        Log.d("DecryptUtil", "decrypt isDecodeSuccess=" + isDecodeSuccess);
                        if (!isDecodeSuccess) {
                            isDecryptSuccess = false;
                            Log.e("DecryptUtil", "decrypt fail: file decode fail!");
                        } else {
                            File encryptFile = new File(decodeFileLocal);
                            if (!encryptFile.exists()) {
                                isDecryptSuccess = false;
                                Log.e("DecryptUtil", "decrypt fail: decode file not exist!");
                            } else {
                                // 由文件id生成解密key
                                String key;
                                if (StringUtils.isEmpty(fileId)) {
                                    Log.e("DecryptUtil", "getKeyByFileId key is null");
                                    key = null;
                                } else {
                                    // The key is the first 8 characters of the Base64 of the id's
                                    // UTF-8 bytes. For id "12345678", Base64 gives "MTIzNDU2Nzg="
                                    // and the key is "MTIzNDU2".
                                    try {
                                        key = Base64.encodeToString(fileId.getBytes("utf-8"), Base64.DEFAULT)
                                                .substring(0, 8);
                                    } catch (UnsupportedEncodingException e) {
                                        Log.e("DecryptUtil", "getKeyByFileId UnsupportedEncodingException=" + e.toString());
                                        key = null;
                                    }
                                    android.os.LogTextHelper.debugLog("getKeyByFileId key=", key == null ? "null" : "******",
                                            "DecryptUtil");
                                }
                                if (!StringUtils.isEmpty(key)) {
                                    InputStream fis = null;
                                    OutputStream fos = null;
                                    try {
                                        File resultFile = new File(targetFile);
                                        if (!resultFile.exists()) {
                                            resultFile.createNewFile();
                                        }
                                        fis = new FileInputStream(encryptFile);
                                        fos = new FileOutputStream(resultFile);

                                        // Streams 1 MB blocks through the cipher. doFinal writes
                                        // the last block, so the output is complete only once
                                        // doFinal returns without an exception.
                                        Cipher cipher = DecryptUtil.getCipher(key);
                                        byte[] buffer = new byte[1024 * 1024];
                                        int readBytes = fis.read(buffer);
                                        while (readBytes != -1) {
                                            byte[] updataBuf = cipher.update(buffer, 0, readBytes);
                                            if (updataBuf != null) {
                                                fos.write(updataBuf);
                                            }
                                            readBytes = fis.read(buffer);
                                        }
                                        byte[] dofinalBuf = cipher.doFinal();
                                        if (dofinalBuf != null) {
                                            fos.write(dofinalBuf);
                                        }
                                        isDecryptSuccess = true;
                                    } catch (Exception e) {
                                        isDecryptSuccess = false;
                                        Log.e("DecryptUtil", "decrypt fail exception: " + e.toString());
                                        e.printStackTrace();
                                    } finally {
                                        if (fis != null) {
                                            try {
                                                fis.close();
                                            } catch (IOException e) {
                                                Log.e("DecryptUtil", "decrypt close fis exception:" + e.toString());
                                                e.printStackTrace();
                                            }
                                        }
                                        if (fos != null) {
                                            try {
                                                fos.close();
                                            } catch (IOException e) {
                                                Log.e("DecryptUtil", "decrypt close fos exception:" + e.toString());
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    isDecryptSuccess = false;
                                    Log.e("DecryptUtil", "decrypt fail: password is null!");
                                }
                            }
                        }
                    }
                    // 解密完毕之后校验解密文件的SHA256
                    if (isMasType && isDecryptSuccess) {
                        // On MAS, a successful decrypt still has to match the hash carried after
                        // "###". An empty expected hash fails the file, so MAS output passes only
                        // through a ".sig" file that carries the hash.
                        String sha256Hex;
                        try {
                            sha256Hex = CryptoUtils.sha256OfFile(targetFile);
                        } catch (Exception e) {
                            CoreUtils.logErrorTag(TAG, "get decrypt file sha256Hex path:", targetFile, " exception:", e.getMessage());
                            e.printStackTrace();
                            sha256Hex = "";
                        }
                        boolean fileHashValueIsEmpty = StringUtils.isEmpty(fileMasSign);
                        boolean sha256HexStrIsEmpty = StringUtils.isEmpty(sha256Hex);
                        if (fileHashValueIsEmpty || sha256HexStrIsEmpty) {
                            isDecryptSuccess = false;
                            CoreUtils.logErrorTag(TAG, "fileHashValue isEmpty:", fileHashValueIsEmpty, " sha256HexStr isEmpty:", sha256HexStrIsEmpty);
                        } else if (!fileMasSign.equalsIgnoreCase(sha256Hex)) {
                            isDecryptSuccess = false;
                            CoreUtils.logErrorTag(TAG, "The source file hash value is different from the decrypted file hash value",
                                    " source file hash value:", fileMasSign, " decrypt file hash value:", sha256Hex);
                        } else {
                            CoreUtils.logDebug(TAG, "The hash value of the decrypted file is consistent with the source file");
                        }
                    }
                    CoreUtils.logDebug(TAG, "fileName=", fileName, " DecryptThread decryptSuccess:", isDecryptSuccess);
                    // Every file processed so far must have passed for the package to pass.
                    isDeMasALLSuccess = isDeMasALLSuccess && isDecryptSuccess;

                }
                // In signed mode, a listing without a single ".enc" file fails the whole package.
                if ((isDnaType || isMasType) && notifyState && !hasEncFile) {
                    Log.e(TAG, "decrypt file not exit, decrypt failed!");
                    isALLFileSignPass = false;
                    isDeMasALLSuccess = false;
                }
                // DNA reports the signature result through the MD5 codes. MAS reports the decrypt
                // result further down.
                if (isDnaType && notifyState) {
                    handler.sendEmptyMessage(isALLFileSignPass ? STATUS_MD5_SUCCESS : STATUS_MD5_ERROR);
                }
                CoreUtils.logDebug(TAG, "软件包所有文件验签结果：", isALLFileSignPass ? "成功" : "失败",
                        " 软件包所有文件解密结果：", isDeMasALLSuccess ? "成功" : "失败");
                Log.d(TAG, "Mas isALLFileSignPass=" + isALLFileSignPass + " isALLFilesDecryptPass=" + isDeMasALLSuccess);
                if (isDeMasALLSuccess) {
                    if (isMasType && notifyState) {
                        handler.sendEmptyMessage(STATUS_MD5_SUCCESS);
                    }
                    // Takes the text after the last dot of the last output path. For
                    // ".../decrypt/pkg.zip" that gives "zip". A path without a usable dot is
                    // compared whole.
                    String extension_str = targetFile;
                    if (extension_str != null && extension_str.length() > 0) {
                        int dot = extension_str.lastIndexOf('.');
                        if (dot > -1 && dot < (extension_str.length() - 1)) {
                            extension_str = extension_str.substring(dot + 1);
                        }
                    }
                    // An archive output starts the second extraction on the executor. Success is
                    // then reported by UnzipResultListener, not here.
                    if (extension_str.equalsIgnoreCase("zip") || extension_str.equalsIgnoreCase("rar")) {
                        secondUnzip = true;
                        localZipPath = targetFile;
                        executor.execute(new UnzipTask(targetFile));
                        return;
                    } else {
                        // Non-archive output is final. The intermediate folders are cleared and
                        // success is posted after one second.
                        deleteDir(context, "/unzip/");
                        deleteDir(context, "/decode/");
                        handler.sendEmptyMessageDelayed(ONLINE_PROGRAMING_STATUS_SUCCESS, 1 * 1000);
                    }
                } else {
                    if (isMasType && notifyState) {
                        handler.sendEmptyMessage(STATUS_MD5_ERROR);
                    }
                    // Failure is posted after one second, the same delay as the success path.
                    handler.sendEmptyMessageDelayed(ONLINE_PROGRAMING_STATUS_FAILED, 1 * 1000);
                }
                return;
            }
            // Reached only when the listing is null or empty, so it reports failure at once
            // without delay.
            if (isMasType && notifyState) {
                handler.sendEmptyMessage(STATUS_MD5_ERROR);
            }
            handler.sendEmptyMessage(ONLINE_PROGRAMING_STATUS_FAILED);
        }

    }

    /**
     * 显示登录失败提示信息。
     */
    public final void showLoginFail() {
        // MAS users are told to retry binding the auth code, and other projects get the generic
        // login failure.
        if (isMasType) {
            String remindInfo = context.getResources().getString(R.string.bind_auth_code_fail_retry_tips);
            ToastUtils.showToast(context, remindInfo);
        } else {
            String remindInfo = context.getResources().getString(R.string.login_fail);
            ToastUtils.showToast(context, remindInfo);
        }
    }
}
