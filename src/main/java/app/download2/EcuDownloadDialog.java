/*
 * Runs an online-programming exchange in a dialog. A request keyword becomes a numeric flag, and
 * the flag decides which SyraDorTask request carries the payload, together with the stored user id
 * and token. switchLayout renders each numbered state by showing or hiding buttons, progress views
 * and message text, and it records that number in mStatusValue. onClick reads mStatusValue, so the
 * last layout chosen decides what both buttons do. Login results arrive in onResult, which either
 * forwards the pending payload or answers with command "82". A download runs as an AsyncTask, and
 * the archive is then unpacked on a single-thread executor; both report back through
 * mStatusHandler or switchLayout.
 */
package app.download2;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.ManagementFragment;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import command.CommandSender;
import common.Md5Util;
import syrador.SyraDorTask;
import toast.ToastUtils;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import files.FileUtils2;
import app.http2.CloudApiClient;
import app.keyhandler.DeviceImHelper;
import app.util2.CoreUtils;
import app.model4.FileInfo;
import app.programming.ProgrammingCallback;
import app.programming.ProgrammingListener;
import naming.ActivityNameFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * Hands itself to SyraDorTask and to each DdmLoginTask as their callback object. It is also the
 * click listener for both of its own buttons.
 */
public final class EcuDownloadDialog extends BaseDialog implements ProgrammingCallback, ProgrammingListener {
    /**
     * Log tag for the CoreUtils log calls here and in the inner task classes.
     */
    public static final String TAG = ActivityNameFormatter.format(EcuDownloadDialog.class, android.os.StringBuilderHelper.newBuilder(""));
    /**
     * Raw map that is created on the first state 14 or 18 request and emptied on each later one,
     * just before the dialog is shown.
     */
    public HashMap listmap;
    /**
     * Text shown by layout state 100, which processEcuCode selects for server code 10000.
     */
    public String mErrorMessage;
    /**
     * Null until startDownload first runs; stopDownload reads its status to decide whether there
     * is anything to cancel.
     */
    public DownloadTask mDownloadTask;
    /**
     * Filled together with mToken when onResult gets code 0. Both are copied into gnwTask before
     * every request that starInputInfo sends.
     */
    public String mUserId;
    public String mToken;
    /**
     * Caller-supplied text for layouts 30, 32 and 33. It must be set before switching to those
     * states, because switchLayout only copies it into the view.
     */
    public String mMessage;
    /**
     * Body that sendFeedback sends when the first button is pressed in state 33.
     */
    public String mFeedbackContent;
    /**
     * Last payload passed to starInputInfo. A later successful login re-sends it when it is
     * non-empty.
     */
    public String mDDMResult;
    /**
     * Starts true and is cleared on entering layout 7, so while a download runs the second button
     * stops the task without closing the dialog.
     */
    public boolean mCanDismiss;
    public StatusHandler mStatusHandler;
    /**
     * Target file of the download. doInBackground sets it, startDownload and a cancelled run
     * delete it, and it is unpacked when present after a completed download.
     */
    public File file;
    /**
     * Polled by the download loop after every chunk. stopDownload sets it and startDownload clears
     * it before a new run.
     */
    public boolean mQuitFlag;
    /**
     * Reset at the start of each unpack run and then set from the unzip result string.
     */
    public boolean mUnzipSuccess;
    /**
     * Chooses between the percentage bar and the indeterminate spinner while downloading. When
     * false, the response length is not read and no progress is published.
     */
    public boolean mShowProgress;
    public CommandSender mCommandSender;
    /**
     * Current layout state. switchLayout writes it (the constructor starts it at 27) and onClick
     * branches on it.
     */
    public int mStatusValue;
    public Context mContext;
    /**
     * When false, failedFeedback sends nothing and a finished download is not unpacked.
     */
    public boolean mFeedbackable;
    /**
     * Request carrier. Its requestParams, serialNumber and sessionSeed fields are overwritten
     * before each request(code) call, so every request uses the latest payload and credentials.
     */
    public SyraDorTask gnwTask;
    /**
     * Pool with one thread, so UnZipThread runs one at a time, in the order they were submitted.
     */
    public ThreadPoolExecutor es;
    /**
     * Flag from getEcuUpgradeCurrentState. It selects the branch in starInputInfo and stays in
     * place when a later call passes an empty keyword.
     */
    public int mStatusFlag;
    public Button mFristButt;
    public Button mSecondButt;
    public RelativeLayout mProgressLayout;
    public TextView mMessageText;
    public ImageView mMessageIcon;
    public ProgressBarCircularIndeterminate mLoadingBar;
    public LinearLayout mHorizontalProgressLayout;
    public ProgressBar mHorizontalProgressbar;
    public TextView mProgressText;
    public View mListView;
    public TextView mTitleText;

    /**
     * Views are bound after setContentView and before the final switchLayout call, because
     * switchLayout touches mListView, mTitleText and the buttons. The keyword str fixes the
     * initial flag; for example "GWM_ANTITHEFT_CODE" gives 16.
     */
    public EcuDownloadDialog(Context context, String str, CommandSender commandSender) {
        super(context);
        this.mCanDismiss = true;
        this.mStatusHandler = null;
        this.file = null;
        this.mQuitFlag = false;
        this.mUnzipSuccess = true;
        this.mShowProgress = true;
        this.mCommandSender = commandSender;
        this.mStatusValue = 27;
        this.mContext = context;
        this.mFeedbackable = true;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.gnwTask = new SyraDorTask(this.mContext, this);
        // The cast works because Executors.newFixedThreadPool returns a ThreadPoolExecutor.
        this.es = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        this.mStatusFlag = getEcuUpgradeCurrentState(str);
        this.mStatusHandler = new StatusHandler(this);
        setContentView(R.layout.layout_dialog_download_ecu);
        setCanceledOnTouchOutside(false);
        this.mFristButt = (Button) findViewById(R.id.buttona);
        this.mSecondButt = (Button) findViewById(R.id.buttonb);
        this.mProgressLayout = (RelativeLayout) findViewById(R.id.layout_circle_progress);
        this.mMessageText = (TextView) findViewById(com.example.tpns.R.id.message);
        this.mMessageIcon = (ImageView) findViewById(R.id.iv);
        this.mLoadingBar = (ProgressBarCircularIndeterminate) findViewById(com.chad.library.R.id.loading_progress);
        this.mHorizontalProgressLayout = (LinearLayout) findViewById(R.id.layout_horizontal_progress);
        this.mHorizontalProgressbar = (ProgressBar) findViewById(R.id.progress_loading_horizontal);
        this.mProgressText = (TextView) findViewById(R.id.tv_loading_horizontal);
        ListView listView = (ListView) findViewById(R.id.ecu_version_listview);
        this.mListView = findViewById(R.id.ll_listview_container);
        this.mTitleText = (TextView) findViewById(R.id.tv_title);
        setCancelable(false);
        // Both buttons share onClick, which tells them apart by view id and then by mStatusValue.
        this.mFristButt.setOnClickListener(this);
        this.mSecondButt.setOnClickListener(this);
        // State 27 resets the title and hides the list, then starts a DdmLoginTask with argument
        // 1, unless getDiagnoseStatue() returns 1.
        switchLayout(27);
    }

    /**
     * Maps a request keyword to the flag that starInputInfo switches on, from 13 to 25. For
     * example "ECU_FLASH_ONE_CLICK" gives 18 and "write_calibration_params" gives 25. An
     * unrecognised keyword gives 0, which starInputInfo's default case ignores.
     */
    public final int getEcuUpgradeCurrentState(String str) {
        if ("".equals(str)) {
            // Throws NullPointerException if ManagementFragment.getInstance returns null for this
            // context; the instance itself is not kept.
            Objects.requireNonNull(ManagementFragment.getInstance(this.mContext));
            return 15;
        }
        if ("".equals(str)) {
            return 13;
        }
        if ("GWM_ANTITHEFT_CODE".equals(str)) {
            return 16;
        }
        if ("".equals(str)) {
            return 14;
        }
        if ("GWM_HUT_VERSION_INFO".equals(str)) {
            return 17;
        }
        if ("ECU_FLASH_ONE_CLICK".equals(str)) {
            return 18;
        }
        if ("AUTHENTICATION27".equals(str)) {
            return 19;
        }
        if ("ABM_CONFIG_WRITE".equals(str)) {
            return 20;
        }
        if ("cem-identity-public-key".equals(str)) {
            return 21;
        }
        if ("ecu-27-authentication-security-key".equals(str)) {
            return 22;
        }
        if ("ecu-key-replacement-result".equals(str)) {
            return 23;
        }
        if ("key-reset-result".equals(str)) {
            return 24;
        }
        if ("write_calibration_params".equals(str)) {
            return 25;
        }
        return 0;
    }

    @Override
    public final void onRetry() {
        // Starts a fresh login with argument 0, the same call the first button makes in the login
        // states.
        new DdmLoginTask(this.mContext, this).startLogin(0);
    }

    @Override
    public final void onResult(int i, String str, String str2) {
        if (i != -1) {
            if (i == 0) {
                this.mUserId = str;
                this.mToken = str2;
                // With no pending payload, the other side gets "82" and an empty body. Otherwise
                // the payload is sent again under the flag that is already set.
                if (TextUtils.isEmpty(this.mDDMResult)) {
                    this.mCommandSender.sendCommand("82", new byte[0]);
                } else {
                    // Passing null keeps mStatusFlag unchanged, because TextUtils.isEmpty(null) is
                    // true.
                    starInputInfo(null, this.mDDMResult);
                }
                // Started on the success path after either the command or the forwarded request.
                new DataUploadThread(this).start();
                return;
            } else if (i == 1) {
                DdmLoginTask ddmLoginTask = new DdmLoginTask(this.mContext, this);
                // The login dialog is attached to the task before show() so that the task holds a
                // reference to it.
                ddmLoginTask.loginDialog = new DualWifiController(ddmLoginTask, this.mContext);
                ddmLoginTask.loginDialog.show();
                return;
            } else {
                return;
            }
        }
        this.mCommandSender.sendCommand("82", new byte[0]);
    }

    public final void starInputInfo(String str, String str2) {
        // Expects mUserId and mToken to be set already, since every network branch copies them
        // into gnwTask. Each branch checks connectivity first and, when offline, ends in
        // showNetworkError instead of a request.
        if (!TextUtils.isEmpty(str)) {
            this.mStatusFlag = getEcuUpgradeCurrentState(str);
        }
        // Stored even when no request is sent, for example on the offline path or with an unknown
        // flag.
        this.mDDMResult = str2;
        switch (this.mStatusFlag) {
            case 13:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    // Flag 13 sends request 511 behind layout 28, the spinner with the config-info
                    // message.
                    switchLayout(28);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(511);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 14:
            case 18:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    switchLayout(29);
                    // Flags 14 and 18 forward the payload only when it contains "groupNo".
                    // Otherwise a tip dialog appears, "82" is sent, and this dialog is not shown.
                    if (!TextUtils.isEmpty(str2) && str2.contains("groupNo")) {
                        this.gnwTask.requestParams = str2;
                        this.gnwTask.serialNumber = this.mUserId;
                        this.gnwTask.sessionSeed = this.mToken;
                        this.gnwTask.request(513);
                        HashMap map = this.listmap;
                        if (map == null) {
                            this.listmap = new HashMap<>();
                            show();
                            return;
                        }
                        map.clear();
                        show();
                        return;
                    }
                    MessageDialog messageDialog = new MessageDialog(this.mContext);
                    // The confirm button of the tip dialog only records the click.
                    messageDialog.setPositiveButton(R.string.common_confirm, true, new TrackingClickListener());
                    messageDialog.showMessage(R.string.common_title_tips, R.string.onlineprogramming_ecu_update_soft_tips);
                    this.mCommandSender.sendCommand("82", new byte[0]);
                    return;
                }
                showNetworkError();
                return;
            case 15: {
                // Flag 15 needs a non-empty "data" array. A missing or empty array skips the
                // network, and layout 32 shows the no-DTC message with a Confirm button.
                JSONArray jsonArray = DeviceImHelper.getJsonArray(str2, "data");
                if (jsonArray == null || jsonArray.length() <= 0) {
                    this.mMessage = this.mContext.getResources().getString(R.string.onlineprograming_no_dtc);
                    switchLayout(32);
                    show();
                    return;
                } else if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    // The message is built before switchLayout(30), because layout 30 displays
                    // mMessage.
                    this.mMessage = this.mContext.getResources().getString(R.string.onlineprogramming_get_fault_code_info, DeviceImHelper.getJsonString(str2, ""));
                    switchLayout(30);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(514);
                    show();
                    return;
                } else {
                    showNetworkError();
                    return;
                }
            }
            case 16:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    // Flag 16 sends request 515 behind layout 31, and flag 17 sends 519 behind
                    // layout 37; both show the same config-info spinner.
                    switchLayout(31);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(515);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 17:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    switchLayout(37);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(519);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 19:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    // Flags 19 and 20 send requests 521 and 522 behind layouts 40 and 41.
                    switchLayout(40);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(521);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 20:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    switchLayout(41);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(522);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 21:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    // Layout 42 has no case in switchLayout. For flags 21, 22 and 25 it only
                    // records the state, hides the list and resets the title.
                    switchLayout(42);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(524);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 22:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    switchLayout(42);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(525);
                    show();
                    return;
                }
                showNetworkError();
                return;
            case 23:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    // Flags 23 and 24 show a separate loading dialog and leave mStatusValue
                    // unchanged, since switchLayout is not called.
                    LoadingDialog.showLoadingRes(this.mContext, R.string.onlineprogramming_uploading_result);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(526);
                    return;
                }
                showNetworkError();
                return;
            case 24:
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    LoadingDialog.showLoadingRes(this.mContext, R.string.onlineprogramming_uploading_result);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(527);
                    return;
                }
                showNetworkError();
                return;
            case 25:
                // Flag 25 sends request 528 without calling show() here.
                if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
                    switchLayout(42);
                    this.gnwTask.requestParams = str2;
                    this.gnwTask.serialNumber = this.mUserId;
                    this.gnwTask.sessionSeed = this.mToken;
                    this.gnwTask.request(528);
                    return;
                }
                showNetworkError();
                return;
            default:
                // Flag 0 and any other value send nothing and leave the dialog as it is.
                return;
        }
    }

    public final void showNetworkError() {
        // Answers with "82" and an empty body, then toasts the network message and closes the
        // dialog.
        this.mCommandSender.sendCommand("82", new byte[0]);
        ToastUtils.showToast(this.mContext, R.string.common_network_unavailable);
        dismiss();
    }

    /**
     * Turns a server result code into a layout state. For example -1 gives 26, 44 gives 19, 70
     * gives 22, 82 gives 20, 99 gives 21, 100 gives 38, 101 gives 39 and 10000 gives 100. Any
     * other code, such as 5, gives 18, the network-retry error screen.
     */
    public final void processEcuCode(int i) {
        if (i != -1) {
            if (i != 44) {
                if (i != 70) {
                    if (i != 80) {
                        if (i != 82) {
                            if (i != 90) {
                                if (i != 10000) {
                                    switch (i) {
                                        case 99:
                                            i = 21;
                                            break;
                                        case 100:
                                            i = 38;
                                            break;
                                        case 101:
                                            i = 39;
                                            break;
                                        default:
                                            i = 18;
                                            break;
                                    }
                                } else {
                                    i = 100;
                                }
                            } else {
                                // Code 90 closes the dialog when getDiagnoseStatue() returns 1.
                                // Otherwise it becomes state 13, which has no case in
                                // switchLayout.
                                if (this.mCommandSender.getDiagnoseInfo().getDiagnoseStatue() == 1) {
                                    dismiss();
                                    return;
                                }
                                i = 13;
                            }
                        } else {
                            i = 20;
                        }
                    } else {
                        // Code 80 toasts and dismisses, then switchLayout(27) still runs, so a new
                        // login starts unless getDiagnoseStatue() returns 1.
                        ToastUtils.showText(this.mContext, this.mContext.getResources().getString(R.string.onlineprogramming_login_error));
                        dismiss();
                        i = 27;
                    }
                } else {
                    i = 22;
                }
            } else {
                i = 19;
            }
        } else {
            i = 26;
        }
        switchLayout(i);
    }

    /**
     * Chooses a message resource for a server error code and shows it with Confirm in layout 32.
     * For example "500" selects the authentication_fail_500 text. A null or unmatched code gets
     * the generic server-error text, because equalsIgnoreCase(null) is false.
     */
    public final void handleUnzipError(String str) {
        Resources resources;
        int i;
        if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_400001;
        } else if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_400002;
        } else if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_400003;
        } else if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_400004;
        } else if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_400005;
        } else if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_400006;
        } else if ("".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_500000;
        } else if ("500".equalsIgnoreCase(str)) {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_authentication_fail_500;
        } else {
            resources = this.mContext.getResources();
            i = R.string.onlineprogramming_server_error;
        }
        this.mMessage = resources.getString(i);
        switchLayout(32);
    }

    /**
     * Reduces a response string to a processEcuCode input: 70 or 80 directly, and otherwise 100,
     * 101 or 44. A string that matches none of the checks, including null, ends as 44, which shows
     * the server-error screen.
     */
    public final void handleLoginResponse(String str) {
        int i;
        if ("".equals(str)) {
            i = 70;
        } else {
            if ("".equals(str) || "".equals(str)) {
                processEcuCode(80);
                return;
            }
            i = !"".equals(str) && !"".equals(str) ? "".equals(str) ? 101 : 44 : 100;
        }
        processEcuCode(i);
    }

    /**
     * Sends the content to the other side under command "82". A null str is encoded as the text
     * "null", because it is concatenated with a string first.
     */
    public final void sendFeedback(String str) {
        CoreUtils.logDebug(TAG, android.os.StringConcatHelper.concat("feedbackSuccess..content=", str));
        byte[] bArr;
        byte[] bArr2 = new byte[0];
        try {
            bArr = (str + "").getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the encoding is rejected, the body falls back to empty and the packet becomes
            // three zero bytes.
            bArr = bArr2;
        }
        // Packet: a zero byte, the content length as two big-endian bytes, then the content
        byte[] bArr3 = new byte[bArr.length + 3];
        bArr3[0] = (byte) 0;
        // The length field holds values up to 65535; for example a 300-byte body gives 0x00, 0x01,
        // 0x2C. Longer bodies keep only the low 16 bits of their length.
        bArr3[1] = (byte) ((bArr.length >> 8) & 255);
        bArr3[2] = (byte) (bArr.length & 255);
        System.arraycopy(bArr, 0, bArr3, 3, bArr.length);
        this.mCommandSender.sendCommand("82", bArr3);
    }

    /**
     * Stores the state first, so onClick sees it even for values with no case here, such as 13, 26
     * or 42. Each call first hides the list and resets the title, so only state 14 brings the list
     * back. Visibility 0 is View.VISIBLE and 8 is View.GONE.
     */
    public final void switchLayout(int i) {
        this.mStatusValue = i;
        this.mListView.setVisibility(8);
        this.mTitleText.setText(R.string.common_title_tips);
        if (i != 1) {
            // State 14 shows the version list with both buttons. The first button does nothing in
            // this state.
            if (i == 14) {
                this.mListView.setVisibility(0);
                this.mTitleText.setText(R.string.onlineprograming_ecu_upgrade_title);
                android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                this.mFristButt.setVisibility(0);
                this.mSecondButt.setVisibility(0);
                this.mHorizontalProgressLayout.setVisibility(8);
                this.mProgressLayout.setVisibility(8);
                this.mLoadingBar.setVisibility(8);
                return;
            } else if (i != 100) {
                switch (i) {
                    // State 6 offers the download: the first button calls startDownload.
                    case 6:
                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.onlineprograming_tip_down, this.mFristButt);
                        this.mFristButt.setVisibility(0);
                        this.mSecondButt.setVisibility(0);
                        this.mHorizontalProgressLayout.setVisibility(8);
                        this.mProgressLayout.setVisibility(0);
                        this.mLoadingBar.setVisibility(8);
                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprograming_tip_downfile));
                        this.mMessageIcon.setVisibility(8);
                        return;
                    case 7:
                        // State 7 is the running download. Only the second button stays, and it
                        // stops the task instead of closing the dialog.
                        this.mCanDismiss = false;
                        this.mFristButt.setVisibility(8);
                        this.mSecondButt.setVisibility(0);
                        if (this.mShowProgress) {
                            this.mHorizontalProgressLayout.setVisibility(0);
                            this.mProgressLayout.setVisibility(8);
                        } else {
                            this.mHorizontalProgressLayout.setVisibility(8);
                            this.mProgressLayout.setVisibility(0);
                            this.mLoadingBar.setVisibility(0);
                            androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.mContext, R.string.onlineprograming_tip_downing, this.mMessageText);
                            this.mMessageIcon.setVisibility(8);
                        }
                        // When getDiagnoseStatue() returns 0, the diagnose flow also moves to the
                        // remote-downloading screen.
                        if (this.mCommandSender.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                            DiagnoseFlowManager.getInstance().switchToFragment("remote_downloading");
                            return;
                        }
                        return;
                    case 8:
                        // State 8 is a failed or cancelled download with a retry button. Its
                        // message text is set by the caller after this call, as onClick and
                        // onPostExecute do.
                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.onlineprograming_tip_retry, this.mFristButt);
                        this.mFristButt.setVisibility(0);
                        this.mSecondButt.setVisibility(0);
                        this.mHorizontalProgressLayout.setVisibility(8);
                        this.mProgressLayout.setVisibility(0);
                        this.mLoadingBar.setVisibility(8);
                        this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                        break;
                    case 9:
                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                        this.mFristButt.setVisibility(0);
                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_cancel, this.mSecondButt);
                        this.mSecondButt.setVisibility(0);
                        this.mHorizontalProgressLayout.setVisibility(8);
                        this.mProgressLayout.setVisibility(0);
                        this.mLoadingBar.setVisibility(8);
                        this.mMessageIcon.setBackgroundResource(R.drawable.register_item_ok);
                        this.mContext.getResources();
                        DeviceImHelper.getJsonString(this.mDDMResult, "");
                        throw null;
                    case 10:
                        // State 10 is the unpacking spinner, with no buttons.
                        this.mFristButt.setVisibility(8);
                        this.mSecondButt.setVisibility(8);
                        this.mHorizontalProgressLayout.setVisibility(8);
                        this.mProgressLayout.setVisibility(0);
                        this.mLoadingBar.setVisibility(0);
                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprogramming_unzip));
                        this.mMessageIcon.setVisibility(8);
                        return;
                    case 11:
                        // State 11 is an unpack failure. Here the first button clears the files
                        // directory and unpacks the stored archive again.
                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.onlineprograming_tip_retry, this.mFristButt);
                        this.mFristButt.setVisibility(0);
                        this.mSecondButt.setVisibility(0);
                        this.mHorizontalProgressLayout.setVisibility(8);
                        this.mProgressLayout.setVisibility(0);
                        this.mLoadingBar.setVisibility(8);
                        androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.mContext, R.string.onlineprogramming_unzip_error, this.mMessageText);
                        return;
                    default:
                        switch (i) {
                            case 18:
                            // State 18 shows the network-retry message and state 19 the
                            // server-error message, with a Confirm button only.
                            case 19:
                                android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                this.mFristButt.setVisibility(0);
                                this.mSecondButt.setVisibility(8);
                                this.mHorizontalProgressLayout.setVisibility(8);
                                this.mProgressLayout.setVisibility(0);
                                this.mLoadingBar.setVisibility(8);
                                this.mMessageText.setText(this.mContext.getResources().getString(i == 18 ? R.string.onlineprogramming_network_error_retry : R.string.onlineprogramming_server_error));
                                this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                                break;
                            case 20:
                            // State 20 shows the service-station text, 21 the check-code text and
                            // 22 the permission text.
                            case 21:
                            case 22:
                                android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                this.mFristButt.setVisibility(0);
                                this.mSecondButt.setVisibility(8);
                                this.mHorizontalProgressLayout.setVisibility(8);
                                this.mProgressLayout.setVisibility(0);
                                this.mLoadingBar.setVisibility(8);
                                this.mMessageText.setText(this.mContext.getResources().getString(i != 20 ? i != 21 ? R.string.onlineprogramming_permission_error : R.string.onlineprogramming_checkcode_error : R.string.onlineprogramming_servicestation_error));
                                this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                                break;
                            default:
                                switch (i) {
                                    case 27:
                                        // Entering state 27 starts a login as a side effect,
                                        // unless getDiagnoseStatue() returns 1.
                                        if (this.mCommandSender.getDiagnoseInfo().getDiagnoseStatue() == 1) {
                                            return;
                                        }
                                        new DdmLoginTask(this.mContext, this).startLogin(1);
                                        return;
                                    case 28:
                                    // The request-in-flight states share one spinner with the
                                    // config-info message and no buttons, so the user cannot act
                                    // until a result changes the state.
                                    case 29:
                                    case 31:
                                    case 37:
                                    case 40:
                                    case 41:
                                        this.mFristButt.setVisibility(8);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(0);
                                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprogramming_get_configinfo));
                                        this.mMessageIcon.setVisibility(8);
                                        return;
                                    case 30:
                                        // Spinner without buttons that shows the caller's
                                        // mMessage.
                                        this.mFristButt.setVisibility(8);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(0);
                                        this.mMessageText.setText(this.mMessage);
                                        this.mMessageIcon.setVisibility(8);
                                        return;
                                    case 32:
                                        // The Confirm of state 32 leads to failedFeedback in
                                        // onClick.
                                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                        this.mFristButt.setVisibility(0);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(8);
                                        this.mMessageText.setText(this.mMessage);
                                        this.mMessageText.setVisibility(0);
                                        this.mMessageIcon.setVisibility(8);
                                        return;
                                    case 33:
                                        // State 33 shows both buttons. Confirm sends
                                        // mFeedbackContent and closes; the second button calls
                                        // failedFeedback.
                                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                        this.mFristButt.setVisibility(0);
                                        this.mSecondButt.setVisibility(0);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(8);
                                        this.mMessageText.setText(this.mMessage);
                                        this.mMessageText.setVisibility(0);
                                        this.mMessageIcon.setVisibility(8);
                                        return;
                                    case 34:
                                        // Spinner shown while flashing, with no buttons.
                                        this.mFristButt.setVisibility(8);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(0);
                                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprograming_dialog_flashing));
                                        this.mMessageIcon.setVisibility(8);
                                        return;
                                    case 35:
                                        // Flash success (35) and failure (36). Confirm closes the
                                        // dialog and then sends "82".
                                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                        this.mFristButt.setVisibility(0);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(8);
                                        this.mMessageIcon.setBackgroundResource(R.drawable.register_item_ok);
                                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprograming_dialog_flash_success));
                                        break;
                                    case 36:
                                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                        this.mFristButt.setVisibility(0);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(8);
                                        this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprograming_dialog_flash_failed));
                                        break;
                                    case 38:
                                        // State 38 shows the parameters text and 39 the
                                        // user-locked text.
                                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                        this.mFristButt.setVisibility(0);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(8);
                                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprogramming_params_dismissr));
                                        this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                                        break;
                                    case 39:
                                        android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                                        this.mFristButt.setVisibility(0);
                                        this.mSecondButt.setVisibility(8);
                                        this.mHorizontalProgressLayout.setVisibility(8);
                                        this.mProgressLayout.setVisibility(0);
                                        this.mLoadingBar.setVisibility(8);
                                        this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprogramming_user_locked));
                                        this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                                        break;
                                    default:
                                        // Unlisted states return here after only the list and
                                        // title reset.
                                        return;
                                }
                                break;
                        }
                        break;
                }
                // Reached only by the cases that break (8, 18 to 22, 35, 36, 38 and 39), which
                // show the icon whose background they just set.
                this.mMessageIcon.setVisibility(0);
            } else {
                // State 100 shows mErrorMessage with a failure icon and Confirm.
                android.os.GeneralHelper.setButtonText(this.mContext, R.string.common_confirm, this.mFristButt);
                this.mFristButt.setVisibility(0);
                this.mSecondButt.setVisibility(8);
                this.mHorizontalProgressLayout.setVisibility(8);
                this.mProgressLayout.setVisibility(0);
                this.mLoadingBar.setVisibility(8);
                this.mMessageText.setText(this.mErrorMessage);
                this.mMessageIcon.setBackgroundResource(R.drawable.register_item_no);
                this.mMessageIcon.setVisibility(0);
            }
        } else {
            // State 1 is the login prompt. Its first button starts a login.
            android.os.GeneralHelper.setButtonText(this.mContext, R.string.onlineprograming_Immediately_login, this.mFristButt);
            this.mFristButt.setVisibility(0);
            this.mSecondButt.setVisibility(8);
            this.mHorizontalProgressLayout.setVisibility(8);
            this.mProgressLayout.setVisibility(0);
            this.mLoadingBar.setVisibility(8);
            this.mMessageText.setText(this.mContext.getResources().getString(R.string.onlineprograming_login_tip));
            this.mMessageIcon.setVisibility(8);
        }
    }

    /**
     * The flag is set before the status check, so a running copy loop stops at its next chunk even
     * when no cancel follows. Returns true only when a task that had not finished was cancelled.
     */
    public final boolean stopDownload() {
        this.mQuitFlag = true;
        AsyncTask task = this.mDownloadTask;
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        this.mDownloadTask.cancel(true);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttona:
                int i = this.mStatusValue;
                if (i != 1 && i != 13 && i != 27) {
                    if (i == 4) {
                        switchLayout(3);
                    } else if (i == 6 || i == 8 || i == 12) {
                        startDownload();
                    } else if (i == 11) {
                        File file = this.file;
                        if (file != null && file.exists()) {
                            // Every entry directly under the app's files directory is deleted
                            // before the archive is unpacked again. File.delete removes only files
                            // and empty directories.
                            String str = this.mContext.getFilesDir().getPath() + "";
                            File file2 = new File(str);
                            if (file2.isDirectory()) {
                                File[] listFiles = file2.listFiles();
                                for (File file3 : listFiles) {
                                    file3.delete();
                                }
                            }
                            this.es.submit(new UnZipThread(this.file.getPath()));
                        }
                    } else if (i == 32) {
                        failedFeedback();
                    } else if (i == 33) {
                        sendFeedback(this.mFeedbackContent);
                        dismiss();
                    } else if (i == 35 || i == 36) {
                        dismiss();
                        this.mCommandSender.sendCommand("82", new byte[0]);
                    } else if (i != 9 && i != 14) {
                        failedFeedback();
                    }
                    break;
                }
                // When getDiagnoseStatue() returns 1, the click is only tracked: no login starts
                // and super.onClick is not reached.
                if (this.mCommandSender.getDiagnoseInfo().getDiagnoseStatue() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                new DdmLoginTask(this.mContext, this).startLogin(0);
                break;
            case R.id.buttonb:
                CoreUtils.logDebug("Button B clicked", String.format("state = %s", String.valueOf(this.mStatusValue)));
                // The second button closes the dialog first when allowed, then stops any download.
                if (this.mCanDismiss) {
                    dismiss();
                }
                // Runs on every second-button press. The state-7 branch calls it again and uses
                // the returned value to decide whether to show the cancelled layout.
                stopDownload();
                int i3 = this.mStatusValue;
                if (i3 != 7) {
                    if (i3 != 9) {
                        failedFeedback();
                        break;
                    } else {
                        failedFeedback();
                        // In state 9, the download directory is also removed after the failure
                        // reply.
                        DeviceImHelper.deleteFileOrDir(DeviceImHelper.getEcuDownloadPath(this.mContext, ""));
                        break;
                    }
                } else if (stopDownload()) {
                    CoreUtils.logInfo(TAG, "");
                    switchLayout(8);
                    this.mMessageText.setText(this.mContext.getString(R.string.onlineprograming_dowmload_cancel));
                    failedFeedback();
                    break;
                }
                break;
            default:
                break;
        }
        // The base dialog's own click handling runs after the branch above, and then the click is
        // tracked.
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void failedFeedback() {
        // Closes the dialog, then sends "82" with an empty body only when mFeedbackable is set.
        dismiss();
        if (this.mFeedbackable) {
            CoreUtils.logDebug(TAG, "feedbackFailure");
            this.mCommandSender.sendCommand("82", new byte[0]);
        }
    }

    @Override
    public final View getCustomView() {
        // The content comes from setContentView in the constructor, not from this view.
        return null;
    }

    public final void startDownload() {
        // Clearing the quit flag first keeps an earlier stop from ending the new run at its first
        // chunk.
        this.mQuitFlag = false;
        if (DeviceModelUtils.isNetworkAvailable(this.mContext)) {
            File file = this.file;
            if (file != null && file.exists()) {
                // A leftover file is removed, because doInBackground treats an existing target
                // file as a failed download.
                this.file.delete();
            }
            // Switches to the downloading layout before the task starts, so onPreExecute finds the
            // progress views visible.
            switchLayout(7);
            this.mDownloadTask = new DownloadTask();
            // Runs on the shared AsyncTask pool with a one-element array whose element is null.
            this.mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new FileInfo[]{null});
            return;
        }
        AsyncTask asyncTask = this.mDownloadTask;
        // Offline: any earlier task is cancelled, the failure reply is sent and a toast explains
        // why.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        failedFeedback();
        ToastUtils.showToast(this.mContext, R.string.common_network_unavailable);
    }

    /**
     * Downloads the archive on a background thread. The result is an Integer code that
     * onPostExecute turns into the next step.
     */
    public final class DownloadTask extends AsyncTask<FileInfo, Integer, Object> {
        @Override
        public final void onPreExecute() {
            if (EcuDownloadDialog.this.mShowProgress) {
                EcuDownloadDialog.this.mHorizontalProgressbar.setProgress(0);
                EcuDownloadDialog.this.mProgressText.setText("0%");
            }
            super.onPreExecute();
        }

        // Returns 0 when finished, 2 when cancelled, -1 on failure and 1 without a file to fetch
        @Override
        public final Object doInBackground(FileInfo... fileInfos) {
            // The download directory is wiped before each attempt, so files unpacked by an earlier
            // run do not survive.
            DeviceImHelper.deleteFileOrDir(DeviceImHelper.getEcuDownloadPath(EcuDownloadDialog.this.mContext, ""));
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // Stays 1 when the first argument is null or missing, and onPostExecute then shows the
            // file-missing failure.
            Object result = 1;
            if (fileInfos != null && fileInfos[0] != null) {
                FileInfo fileInfo = fileInfos[0];
                CoreUtils.logInfo(TAG, "download---download start.......");
                Md5Util.md5(EcuDownloadDialog.this.mUserId + EcuDownloadDialog.this.mToken);
                // CloudApiClient.useProduction selects between two endpoints.
                String url = CloudApiClient.useProduction ? "https://ddm-prod.example/diagnosisequipmentdownload/downloadsoftbag"
                        : "https://ddm-test.example/diagnosisequipmentdownload/downloadsoftbag";
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Only the connect timeout is raised to 60 seconds; read and write timeouts keep
                // OkHttp's defaults.
                clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                OkHttpClient client = new OkHttpClient(clientBuilder);
                MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
                CoreUtils.logDebug(TAG, "downloadEcuFile..params=");
                RequestBody requestBody = RequestBody.create(mediaType, "");
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.post(requestBody);
                Call call = client.newCall(requestBuilder.build());
                try {
                    // Blocking call, made on the background thread.
                    Response response = ((RealCall) call).execute();
                    if (response.isSuccessful()) {
                        inputStream = response.body().byteStream();
                        // OkHttp reports -1 when the length is unknown, and that, like the 0 used
                        // when progress is off, skips all progress updates.
                        long contentLength = EcuDownloadDialog.this.mShowProgress ? response.body().contentLength() : 0L;
                        String downDir = DeviceImHelper.getEcuDownloadPath(EcuDownloadDialog.this.mContext, "") + "/down/";
                        EcuDownloadDialog.this.file = new File(downDir, fileInfo.getName());
                        // If the target file already exists, nothing is written and the run falls
                        // through to the -1 failure.
                        if (!EcuDownloadDialog.this.file.exists()) {
                            new File(downDir).mkdirs();
                            EcuDownloadDialog.this.file.createNewFile();
                            outputStream = new FileOutputStream(EcuDownloadDialog.this.file);
                            byte[] buffer = new byte[10240];
                            int total = 0;
                            long lastTime = 0L;
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    inputStream.close();
                                    outputStream.flush();
                                    outputStream.close();
                                    result = 0;
                                    break;
                                }
                                outputStream.write(buffer, 0, read);
                                // A stop request is seen only after the current chunk is written.
                                // The partial file stays on disk with result 2.
                                if (EcuDownloadDialog.this.mQuitFlag) {
                                    inputStream.close();
                                    outputStream.flush();
                                    outputStream.close();
                                    CoreUtils.logInfo(TAG, "download---DOWNLOAD_CANCEL--");
                                    result = 2;
                                    break;
                                }
                                if (contentLength > 0L) {
                                    total += read;
                                    // Report progress at most once per second
                                    if (System.currentTimeMillis() - lastTime > 1000L) {
                                        lastTime = System.currentTimeMillis();
                                        // Percent of the bytes received. For example 5,120,000 of
                                        // 10,240,000 bytes gives 50, and the value is capped at
                                        // 100.
                                        publishProgress(Math.min((int) ((float) total / contentLength * 100.0F), 100));
                                    }
                                }
                            }
                            // The finally block still runs on this return and closes both streams
                            // a second time.
                            return result;
                        }
                    }
                    CoreUtils.logDebug("download", "download failed.......");
                    result = -1;
                } catch (Exception e) {
                    CoreUtils.logDebug("download", "download failed.......");
                    result = -1;
                } finally {
                    // Closes the streams on every path; a failure while closing is only printed.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object obj) {
            if (obj == null) {
                return;
            }
            int intValue = ((Integer) obj).intValue();
            if (intValue != -1) {
                if (intValue == 0) {
                    if (EcuDownloadDialog.this.mShowProgress) {
                        EcuDownloadDialog.this.mHorizontalProgressbar.setProgress(100);
                        EcuDownloadDialog.this.mProgressText.setText("100%");
                    }
                    if (EcuDownloadDialog.this.mFeedbackable && EcuDownloadDialog.this.file != null && EcuDownloadDialog.this.file.exists()) {
                        EcuDownloadDialog.this.es.submit(new UnZipThread(EcuDownloadDialog.this.file.getPath()));
                    }
                } else if (intValue == 1) {
                    EcuDownloadDialog.this.switchLayout(8);
                    androidx.appcompat.widget.WidgetTextHelper.setResourceText(EcuDownloadDialog.this.mContext, R.string.onlineprograming_tip_filenull_downfail, EcuDownloadDialog.this.mMessageText);
                    // When getDiagnoseStatue() returns 0, the diagnose flow also switches to the
                    // download-failed screen.
                    if (EcuDownloadDialog.this.mCommandSender.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                        DiagnoseFlowManager.getInstance().switchToFragment("remote_download_failed");
                    }
                } else if (intValue == 2 && EcuDownloadDialog.this.file != null && EcuDownloadDialog.this.file.exists()) {
                    EcuDownloadDialog.this.file.delete();
                }
            } else {
                EcuDownloadDialog.this.mStatusHandler.sendEmptyMessage(6);
            }
            super.onPostExecute(obj);
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the percentage passed to publishProgress.
            if (EcuDownloadDialog.this.mShowProgress) {
                EcuDownloadDialog.this.mHorizontalProgressbar.setProgress(values[0].intValue());
                EcuDownloadDialog.this.mProgressText.setText(values[0] + "%");
            }
            super.onProgressUpdate(values);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Unpacks one archive on the executor and reports to mStatusHandler: message 7 before
     * extraction, then 8 on success or 9 on failure.
     */
    public final class UnZipThread implements Runnable {
        public String filename;

        public UnZipThread(String str) {
            this.filename = str;
        }

        @Override
        public final void run() {
            EcuDownloadDialog.this.mUnzipSuccess = true;
            EcuDownloadDialog.this.mStatusHandler.sendEmptyMessage(7);
            // Extracts into the download directory itself, the same directory doInBackground wipes
            // and stopping in state 9 deletes.
            String str = DeviceImHelper.getEcuDownloadPath(EcuDownloadDialog.this.mContext, "") + "";
            new File(str).mkdirs();
            String unzipResult = FileUtils2.unzip(this.filename, str, false);
            CoreUtils.logDebug(EcuDownloadDialog.TAG, android.os.StringConcatHelper.concat("UnZipThread run result=", unzipResult));
            // Only the exact result "success" counts; any other string, including null, marks the
            // unpack as failed.
            EcuDownloadDialog.this.mUnzipSuccess = "success".equals(unzipResult);
            try {
                if (EcuDownloadDialog.this.mUnzipSuccess) {
                    EcuDownloadDialog.this.mStatusHandler.sendEmptyMessage(8);
                } else {
                    EcuDownloadDialog.this.mStatusHandler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
