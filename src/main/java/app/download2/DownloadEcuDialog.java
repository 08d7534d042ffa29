/*
 * Runs a dialog that logs in, fetches the description of a programming file from a cloud service,
 * downloads that file with progress, checks its MD5, unzips it when it is a zip archive and
 * reports the outcome through a CommandSender. Every step is a numbered state: showState stores
 * the number, reshapes the views and, for some states, posts a message to the AppInitializer
 * handler, and onClick reads the stored number to pick the next action. The handle*Result methods
 * turn service responses into a next state or a command sent back, and handleErrorCode maps
 * failure codes to error states. DownloadTask streams into the files directory's down folder on a
 * background thread; UnzipTask unpacks into the unzip folder on a one-thread executor and reports
 * through UnzipCallback. Both folders are shared and are emptied at the start of each download and
 * on some button paths.
 */
package app.download2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicChangChengECUCfgBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import app.dialog.BaseDialog;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.http2.CloudApiClient;
import app.http2.HttpClientHolder;
import app.model4.AuthDataResponse;
import app.model4.CarTypeText;
import app.model4.FileInfo;
import app.model4.GwmConfigInfoGuard;
import app.model4.GwmConfigInfoPzzResponse;
import app.model4.GwmConfigInfoResponse;
import app.model4.VehicleConfigInfo;
import app.util.UrlHelper;
import app.util2.CoreUtils;
import app.programming.ProgrammingListener;
import callback.ResultCallback;
import command.CommandSender;
import json.JsonParser;
import naming.ActivityNameFormatter;
import prefs.PreferenceStore;
import app.http.RequestException;
import files.FileUtils2;
import unzip.UnzipListener;
import common.Md5Util;
import toast.ToastUtils;

/**
 * Serves as the click listener for both buttons and as the ProgrammingListener and ResultCallback
 * that login and device-choice helpers call back, so onResult and onRetry arrive on this same
 * object and move the state machine along.
 */
public final class DownloadEcuDialog extends BaseDialog implements ProgrammingListener, ResultCallback {
    public Button buttonA;
    public Button buttonB;
    /**
     * Module description shown in the success text of state 9. Only the map constructor sets it,
     * and only when the start state is 5, either from jsonData or from fixed simulated values.
     */
    public CarTypeText ecuFileInfo;
    /**
     * True only for the map constructor. onResult then goes straight to state 2 and skips the
     * config-info path.
     */
    public boolean fromFactory;
    /**
     * Target file chosen by DownloadTask under the down folder. It is deleted before a new
     * download starts and after a cancelled one, and it is hashed after a finished one.
     */
    public File downloadedFile;
    /**
     * Fixed pool of one thread, so queued unzip jobs run one after another and never at the same
     * time.
     */
    public ThreadPoolExecutor executor;
    /**
     * Set by cancelDownload and cleared by startDownload on the UI thread. The download loop reads
     * it after each chunk it writes.
     */
    public boolean cancelled;
    public boolean fromCommand;
    public FileInfo fileInfo;
    public LinearLayout horizontalProgressLayout;
    public ProgressBar horizontalProgressBar;
    public TextView progressText;
    public Context context;
    public RelativeLayout progressLayout;
    public TextView messageText;
    public ImageView statusIcon;
    /**
     * Button B dismisses the dialog only while this is true. State 7 clears it, so cancelling
     * during a download keeps the dialog up to show the cancel result in state 8.
     */
    public boolean cancelDismissable;
    public CommandSender dialogListener;
    /**
     * The first constructor sets it to 10, and onResult runs the device-choice request only for
     * that value.
     */
    public int factoryType;
    public String jsonData;
    public ProgressBarCircularIndeterminate loadingProgress;
    public BasicChangChengECUCfgBean ecuConfig;
    /**
     * Button A dismisses only while this is true. States 4, 6 and 8 clear it so that retry and
     * download actions keep the dialog on screen.
     */
    public boolean dismissable;
    public AppInitializer handler;
    /**
     * Last value passed to showState. onClick branches on it to decide what each button does.
     */
    public int state;
    /**
     * Reset to true by each UnzipTask and set to false by UnzipCallback.onError. onFinish reads it
     * to report success or failure.
     */
    public boolean unzipOk;
    public DownloadEcuDialog self;
    /**
     * True when the file info carries a non-empty size string. It chooses between the percentage
     * bar and the spinner and turns on the size check and progress reporting in the download loop.
     */
    public boolean hasSize;
    public DownloadTask downloadTask;
    public static final String TAG = ActivityNameFormatter.format(DownloadEcuDialog.class, android.os.StringBuilderHelper.newBuilder("HZS"));
    public String stateOne = "1";
    public String stateTwo = "2";
    public String stateThree = "3";

    /**
     * Constructor for the command path. It keeps the module config bean, whose VIN and module code
     * later feed the device-choice request, and uses fromFactory false with factoryType 10. The
     * handler is created before initView because showState may post to it at once.
     */
    public DownloadEcuDialog(Context context, BasicChangChengECUCfgBean bean, int state, CommandSender diagnoseDialogListener, boolean fromCommand) throws RequestException {
        super(context);
        this.dismissable = true;
        this.cancelDismissable = true;
        this.handler = null;
        this.ecuFileInfo = null;
        this.downloadedFile = null;
        this.fileInfo = null;
        this.cancelled = false;
        this.unzipOk = true;
        this.hasSize = true;
        this.dialogListener = diagnoseDialogListener;
        this.ecuConfig = bean;
        this.state = state;
        this.context = context;
        this.self = this;
        this.fromFactory = false;
        this.fromCommand = fromCommand;
        this.factoryType = 10;
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        this.handler = new AppInitializer(this);
        this.initView(state);
    }

    public DownloadEcuDialog(Context context, int state, Map<String, String> map, CommandSender diagnoseDialogListener) throws RequestException {
        super(context);
        this.dismissable = true;
        this.cancelDismissable = true;
        this.handler = null;
        this.ecuFileInfo = null;
        this.downloadedFile = null;
        this.fileInfo = null;
        this.cancelled = false;
        this.unzipOk = true;
        this.hasSize = true;
        this.dialogListener = diagnoseDialogListener;
        this.state = state;
        this.context = context;
        this.self = this;
        this.fromFactory = true;
        // With a null map, jsonData and ecuFileInfo stay null and only the views are built.
        if (map != null) {
            String str = map.get("factoryType");
            this.jsonData = map.get("jsonData");
            boolean simulate = PreferenceStore.getInstance(this.getContext()).getBoolean("gwmecu_simulate", false);
            // The simulate preference matters only when the dialog starts in state 5. In that case
            // a fixed description replaces the one parsed from jsonData. In every other start
            // state ecuFileInfo stays null.
            if (state == 5) {
                if (simulate) {
                    this.ecuFileInfo = new CarTypeText();
                    this.ecuFileInfo.setId("277");
                    this.ecuFileInfo.setText("4C20/MT92");
                    this.ecuFileInfo.setCarType("H8");
                } else {
                    this.ecuFileInfo = JsonParser.getInstance().fromJson(this.jsonData, CarTypeText.class);
                }
            }
        }

        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        this.handler = new AppInitializer(this);
        this.initView(state);
    }

    /**
     * Inflates the layout, binds the views and makes the dialog ignore back presses and outside
     * touches, so it closes only through the button and handler paths. It ends by applying the
     * start state, which may post the first handler message.
     */
    public final void initView(int state) {
        this.setContentView(R.layout.layout_dialog_download_ecu);
        this.setCanceledOnTouchOutside(false);
        this.buttonA = this.findViewById(R.id.buttona);
        this.buttonB = this.findViewById(R.id.buttonb);
        this.progressLayout = this.findViewById(R.id.layout_circle_progress);
        this.messageText = this.findViewById(com.example.tpns.R.id.message);
        this.statusIcon = this.findViewById(R.id.iv);
        this.loadingProgress = this.findViewById(com.chad.library.R.id.loading_progress);
        this.horizontalProgressLayout = this.findViewById(R.id.layout_horizontal_progress);
        this.horizontalProgressBar = this.findViewById(R.id.progress_loading_horizontal);
        this.progressText = this.findViewById(R.id.tv_loading_horizontal);
        this.setCancelable(false);
        this.buttonA.setOnClickListener(this);
        this.buttonB.setOnClickListener(this);
        this.showState(state);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View button) {
        // Both buttons log the current state and then act on it. Button A moves the flow forward
        // and button B cancels or backs out.
        switch (button.getId()) {
            case R.id.buttona:
                CoreUtils.logDebug("Button A clicked", String.format("state = %s", String.valueOf(this.state)));
                // dismiss runs before the state checks, so the action chosen below still runs even
                // when the dialog has just closed.
                if (this.dismissable) {
                    this.dismiss();
                }

                // States 1, 13 and 27 all lead to a login with mode 0. State 4 retries the step
                // behind state 3.
                if (this.state != 1 && this.state != 13 && this.state != 27) {
                    if (this.state == 4) {
                        this.showState(3);
                    } else {
                        // States 12, 6 and 8 all start a fresh download: after an MD5 mismatch, at
                        // the first download prompt, and after a failed or cancelled download.
                        if (this.state != 12 && this.state != 6 && this.state != 8) {
                            if (this.state == 9) {
                                // A plain file stays in down, while a zip's content is read from
                                // unzip, where UnzipTask put it.
                                String dirPath = this.context.getFilesDir() + "/down/";
                                if (this.fileInfo != null) {
                                    if (this.fileInfo.getName().endsWith(".zip") || this.fileInfo.getName().endsWith(".ZIP")) {
                                        dirPath = this.context.getFilesDir() + "/unzip/";
                                    }
                                }

                                PreferenceStore.getInstance(this.context).putString("gwmecu_fileid", this.fileInfo.getId());
                                // The string passed on is the folder, a pipe and the version. For
                                // example, a zip at version 2.1 gives ".../files/unzip/|2.1".
                                // Eu10WifiController gets it one second later on a Timer thread.
                                String pathAndVersion = android.os.ViewHelper.concatThree(dirPath, "|", this.fileInfo.getVersion());
                                (new Timer()).schedule(new Eu10WifiController(this, pathAndVersion), 1000L);
                                // Each switchToFragment call in this class is guarded this way, so
                                // the diagnose flow changes screens only when the diagnose status
                                // is 0.
                                if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                                    DiagnoseFlowManager.getInstance().switchToFragment("remote_download_finished_confirm");
                                }
                            } else if (this.state == 11) {
                                // Retry after a failed unzip. The unzip folder is emptied first so
                                // output from the failed run does not mix with the new output, and
                                // then a fresh UnzipTask is queued on the same downloaded file.
                                if (this.downloadedFile != null && this.downloadedFile.exists()) {
                                    this.clearDirectory(this.context, "/unzip/");
                                    String filePath = this.downloadedFile.getPath();
                                    this.executor.submit(this.new UnzipTask(filePath));
                                }
                            } else {
                                this.dismissLater();
                            }
                        } else {
                            this.startDownload();
                        }
                    }
                } else {
                    // With diagnose status 1 the handler returns here. This skips the login and
                    // also the super.onClick call at the end.
                    if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(button);
                        return;
                    }

                    new DdmLoginTask(this.context, this).start(0);
                }
                break;
            case R.id.buttonb:
                CoreUtils.logDebug("Button B clicked", String.format("state = %s", String.valueOf(this.state)));
                if (this.cancelDismissable) {
                    this.dismiss();
                }

                // This cancels any running download in every state. In state 7 a second call then
                // decides whether the cancel state is shown; it returns true only if the task is
                // still unfinished at that point.
                this.cancelDownload();
                if (this.state == 7) {
                    if (this.cancelDownload()) {
                        CoreUtils.logErrorTag(TAG, "\u4e0b\u8f7d\u4e2d\u53d6\u6d88--");
                        this.showState(8);
                        this.messageText.setText(this.context.getString(R.string.onlineprograming_dowmload_cancel));
                        if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                            DiagnoseFlowManager.getInstance().switchToFragment("remote_download_cancel");
                        }
                    }
                } else if (this.state == 9) {
                    // Cancelling at the success prompt throws away both the downloaded file and
                    // any unpacked content before the delayed dismiss.
                    this.dismissLater();
                    Context context = this.context;
                    clearDirectory(context, "/down/");
                    clearDirectory(context, "/unzip/");
                    if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                        DiagnoseFlowManager.getInstance().switchToFragment("remote_download_cancel");
                    }
                } else {
                    this.dismissLater();
                }
                break;
            default:
                break;
        }

        // Reached by every path except the early return for diagnose status 1. The click is
        // forwarded to the base dialog and then tracked.
        super.onClick(button);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }

    /**
     * Sets the state first, so onClick sees the new value even for numbers that change nothing
     * else, such as 14 to 17. Visibility 0 is VISIBLE and 8 is GONE. Each case picks which of the
     * two buttons, the spinner layout, the percentage layout and the status icon appear. Cases 2,
     * 3, 5, 24 and 25 are waiting screens that post handler messages 1, 2, 3, 11 and 12.
     */
    public final void showState(int newState) {
        this.state = newState;
        switch (newState) {
            case 1:
                android.os.GeneralHelper.setButtonText(this.context, R.string.onlineprograming_Immediately_login, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprograming_login_tip));
                this.statusIcon.setVisibility(8);
                break;
            case 2:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprogramming_checkfile, this.messageText);
                this.statusIcon.setVisibility(8);
                this.handler.sendEmptyMessage(1);
                break;
            case 3:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprogramming_get_tree, this.messageText);
                this.statusIcon.setVisibility(8);
                this.handler.sendEmptyMessage(2);
                break;
            case 4:
                // This is a retry screen: button A goes to state 3, while button B cancels and
                // dismisses one second later.
                this.dismissable = false;
                android.os.GeneralHelper.setButtonText(this.context, R.string.onlineprograming_tip_retry, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(0);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprograming_save_treefile_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 5:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprogramming_get_fileinfo, this.messageText);
                this.statusIcon.setVisibility(8);
                this.handler.sendEmptyMessage(3);
                break;
            case 6:
                // Download prompt reached from handleDataResult. Button A starts the download.
                this.dismissable = false;
                android.os.GeneralHelper.setButtonText(this.context, R.string.onlineprograming_tip_down, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(0);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprograming_tip_downfile));
                this.statusIcon.setVisibility(8);
                break;
            case 7:
                // Downloading screen. Only the cancel button shows. The percentage bar is used
                // when the size is known, otherwise the spinner with a text.
                this.cancelDismissable = false;
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(0);
                if (this.hasSize) {
                    this.horizontalProgressLayout.setVisibility(0);
                    this.progressLayout.setVisibility(8);
                } else {
                    this.horizontalProgressLayout.setVisibility(8);
                    this.progressLayout.setVisibility(0);
                    this.loadingProgress.setVisibility(0);
                    androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprograming_tip_downing, this.messageText);
                    this.statusIcon.setVisibility(8);
                }

                if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                    DiagnoseFlowManager.getInstance().switchToFragment("remote_downloading");
                }
                break;
            case 8:
                this.dismissable = false;
                android.os.GeneralHelper.setButtonText(this.context, R.string.onlineprograming_tip_retry, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(0);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 9:
                // The success text reads both ecuFileInfo and fileInfo, so both must be set before
                // this state is shown.
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_cancel, this.buttonB);
                this.buttonB.setVisibility(0);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.statusIcon.setBackgroundResource(R.drawable.register_item_ok);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success, this.ecuFileInfo.getText(), this.fileInfo.getVersion()));
                this.statusIcon.setVisibility(0);
                if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                    DiagnoseFlowManager.getInstance().switchToFragment("remote_download_finished");
                }
                break;
            case 10:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_unzip));
                this.statusIcon.setVisibility(8);
                break;
            case 11:
                // Unzip failure screen. Button A empties unzip and unpacks the same file again.
                android.os.GeneralHelper.setButtonText(this.context, R.string.onlineprograming_tip_retry, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(0);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprogramming_unzip_error, this.messageText);
                break;
            case 12:
                // MD5 mismatch screen. Button A downloads the file again.
                android.os.GeneralHelper.setButtonText(this.context, R.string.onlineprograming_dowmload_again, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(0);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 13:
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_token_invalid));
                this.statusIcon.setVisibility(8);
                break;
            case 18:
                // States 18 to 22 each show one confirm button with a different error text. Button
                // A on them falls through to the delayed dismiss.
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_network_error_retry));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 19:
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_server_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 20:
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_servicestation_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 21:
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_checkcode_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 22:
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_permission_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 23:
            // These waiting screens post nothing. In onResult, the work is started right after
            // showing state 23, either by a handler message or by a device-choice request.
            case 28:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_get_configinfo));
                this.statusIcon.setVisibility(8);
                break;
            case 24:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprogramming_get_configinfo, this.messageText);
                this.statusIcon.setVisibility(8);
                this.handler.sendEmptyMessage(11);
                break;
            case 25:
                this.buttonA.setVisibility(8);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(0);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(this.context, R.string.onlineprogramming_get_configinfo, this.messageText);
                this.statusIcon.setVisibility(8);
                this.handler.sendEmptyMessage(12);
                break;
            case 26:
                android.os.GeneralHelper.setButtonText(this.context, R.string.common_confirm, this.buttonA);
                this.buttonA.setVisibility(0);
                this.buttonB.setVisibility(8);
                this.horizontalProgressLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
                this.loadingProgress.setVisibility(8);
                this.messageText.setText(this.context.getResources().getString(R.string.onlineprogramming_get_configinfo_error));
                this.statusIcon.setBackgroundResource(R.drawable.register_item_no);
                this.statusIcon.setVisibility(0);
                break;
            case 27:
                // Starts a mode-1 login and leaves the views as they are.
                new DdmLoginTask(this.context, this).start(1);
                break;
            default:
                break;
        }

    }

    @Override
    public final View getContentView() {
        // Returns null because the layout is set through setContentView in initView instead.
        return null;
    }

    /**
     * After one second on a Timer thread, sends command "86" with "ff" and then closes the dialog.
     * Button paths use this so the command goes out even though the dialog may already be
     * dismissed.
     */
    public final void dismissLater() {
        (new Timer()).schedule(new TimerTask() {
            @Override
            public final void run() {
                DownloadEcuDialog.this.dialogListener.sendCommand("86", "ff", 3);
                DownloadEcuDialog.this.dismiss();
            }
        }, 1000L);
    }

    /**
     * Starts or restarts the download of fileInfo. Any earlier file is deleted and state 7 is
     * shown before the task starts. Without a network it cancels any running task, sends command
     * "106" with "1" and shows a toast, but leaves the dialog open.
     */
    public final void startDownload() {
        this.cancelled = false;
        if (DeviceModelUtils.isNetworkAvailable(this.context)) {
            if (this.downloadedFile != null && this.downloadedFile.exists()) {
                this.downloadedFile.delete();
            }

            this.showState(7);
            this.downloadTask = this.new DownloadTask();
            // Runs on AsyncTask's shared pool, not on the one-thread executor used for unzip jobs.
            this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.fileInfo);
        } else {
            if (this.downloadTask != null) {
                this.downloadTask.cancel(true);
            }

            this.dialogListener.sendCommand("106", "1", 3);
            ToastUtils.showToast(this.context, R.string.common_network_unavailable);
        }

    }

    /**
     * Same command and toast as the no-network branch of startDownload, but the dialog is also
     * closed.
     */
    public final void showNetworkError() {
        this.dialogListener.sendCommand("106", "1", 3);
        this.dismiss();
        ToastUtils.showToast(this.context, R.string.common_network_unavailable);
    }

    /**
     * Deletes only the direct children of the given folder under the files directory; subDir must
     * start and end with a slash, as in "/down/". File.delete does not remove folders that still
     * have content, and a missing folder is left alone.
     */
    public final void clearDirectory(Context context, String subDir) {
        String dirPath = context.getFilesDir().getPath() + subDir;
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. The separator is added
     * so that a sibling sharing a prefix does not match. For example, with a dir of "/a/down", the
     * file "/a/downx/f" fails because it does not start with "/a/down/".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        return file.getCanonicalPath().startsWith(dirPath);
    }

    @Override
    public final void onResult(int result, String wifiName, String wifiPwd) {
        if (result != -1) {
            switch (result) {
                case 0:
                    if (this.fromFactory) {
                        this.showState(2);
                        return;
                    }

                    if (this.fromCommand) {
                        if (this.factoryType == 10) {
                            this.showState(23);
                            if (DeviceModelUtils.isNetworkAvailable(this.context)) {
                                // The device-choice request carries the VIN, the module code and
                                // the Wi-Fi name and password passed in, with autoConfirm set, and
                                // starts with request code 505.
                                DeviceChoiceDialog choiceDialog = new DeviceChoiceDialog(this.context, this.self);
                                String vin = this.ecuConfig.getVin();
                                String ecuCode = this.ecuConfig.getECUCode();
                                choiceDialog.vinstr = vin;
                                choiceDialog.ecuCodestr = ecuCode;
                                choiceDialog.autoConfirm = true;
                                choiceDialog.wifiName = wifiName;
                                choiceDialog.wifiPwd = wifiPwd;
                                choiceDialog.startWithRequest(505);
                            } else {
                                this.showNetworkError();
                            }
                        }
                    } else {
                        this.showState(23);
                        this.handler.sendEmptyMessage(10);
                    }

                    // Only the command and plain paths reach show(). The factory path returns
                    // before it.
                    this.show();
                    return;
                case 1:
                    Context context = this.context;
                    // The DualWifiController is stored as the task's loginDialog before it is
                    // shown, so the task can refer to that dialog.
                    DdmLoginTask loginTask = new DdmLoginTask(context, this);
                    (loginTask.loginDialog = new DualWifiController(loginTask, context)).show();
                    return;
                default:
                    return;
            }
        } else {
            this.dismissLater();
        }
    }

    @Override
    public void onRetry() {
        // A retry repeats the mode-0 login against this same dialog.
        new DdmLoginTask(this.context, this).start(0);
    }

    /**
     * Returns true only when a task exists and has not finished. The flag makes the download loop
     * stop after its next chunk, and cancel(true) also interrupts the worker thread.
     */
    public final boolean cancelDownload() {
        this.cancelled = true;
        if (this.downloadTask != null && this.downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.downloadTask.cancel(true);
            return true;
        }

        return false;
    }

    /**
     * Return code 10 is the only success code. When the config info has a non-empty whole-vehicle
     * model number, it is sent back and the dialog closes. Any other success also closes the
     * dialog, a failure code goes through handleErrorCode, and a null response shows the network
     * error state 18.
     */
    public final void handleConfigResult(final GwmConfigInfoResponse result) {
        if (result != null) {
            if (result.getReturnCode() == 10) {
                if (result.getConfigInfo() != null) {
                    VehicleConfigInfo configInfo = result.getConfigInfo();
                    if (!TextUtils.isEmpty(configInfo.getWholeVehicleModelNum())) {
                        // The payload is "0" followed by the model number, so a model number of
                        // "ABC" is sent as "0ABC".
                        this.dialogListener.sendCommand("106", android.os.StringBuilderHelper.newBuilder("0").append(configInfo.getWholeVehicleModelNum()).toString(), 3);
                        this.dismiss();
                        return;
                    }
                }

                this.dismiss();
            } else {
                this.handleErrorCode(result.getReturnCode());
            }
        } else {
            this.showState(18);
        }

    }

    /**
     * On success, stores the file info and shows the download prompt, state 6. A failure code goes
     * through handleErrorCode, and a null response gives state 18.
     */
    public final void handleDataResult(final AuthDataResponse result) {
        int nextState;
        if (result == null) {
            nextState = 18;
        } else {
            if (result.getReturnCode() != 10) {
                this.handleErrorCode(result.getReturnCode());
                return;
            }

            // A success response without data returns here and leaves the current state and views
            // unchanged.
            if (result.getData() == null) {
                return;
            }

            nextState = 6;
            this.fileInfo = result.getData();
            // A size of null or "" turns off the percentage bar and the size check for this
            // download.
            this.hasSize = !TextUtils.isEmpty(this.fileInfo.getSize());
        }
        this.showState(nextState);

    }

    /**
     * Return code 10 closes the dialog. Other codes go through handleErrorCode, and a null
     * response shows state 18.
     */
    public final void handleVerifyResult(GwmConfigInfoGuard result) {
        if (result != null) {
            if (result.getReturnCode() == 10) {
                dismiss();
            } else {
                handleErrorCode(result.getReturnCode());
            }
        } else {
            showState(18);
        }

    }

    /**
     * On success, the configuration list is sent back as bytes and the dialog closes. A failure
     * code goes through handleErrorCode. A null response, an empty or missing list, or an encoding
     * failure all fall through to the config-info error state 26.
     */
    public final void handlePzzResult(final GwmConfigInfoPzzResponse result) {
        if (result != null) {
            if (result.getPzzreturnCode() == 10) {
                if (this.fromCommand) {
                    // On the command path, a login with the service username and password from
                    // preferences starts at the same time as the list is sent.
                    new DdmLoginTask(this.context, this).login(PreferenceStore.getInstance(this.context).getString("GWMECU_DDM_SERVICE_USERNAME"), PreferenceStore.getInstance(this.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                }

                if (result.getPzzconfigInfo() != null) {
                    List configInfoList = result.getPzzconfigInfo();
                    if (configInfoList != null && configInfoList.size() > 0) {
                        try {
                            String json = JsonParser.getInstance().toJson(configInfoList);
                            CoreUtils.logDebug(TAG, "getPzzConfigInfoResult---jsonconfigInfoPzzList:" + json);
                            // For example, a JSON text of "[]" gives length 2 and a 5-byte array
                            // of 0, 0, '[', ']', 0.
                            int length = json.getBytes("UTF-8").length;
                            // two leading zero bytes, the JSON text, one trailing zero byte
                            byte[] data = new byte[length + 3];
                            data[0] = 0;
                            data[1] = 0;
                            data[data.length - 1] = 0;
                            System.arraycopy(json.getBytes("UTF-8"), 0, data, 2, length);
                            // This overload of sendCommand carries the raw byte payload for
                            // command "106".
                            this.dialogListener.sendCommand("106", data);
                            this.dismiss();
                            return;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                this.handleErrorCode(result.getPzzreturnCode());
                return;
            }
        }

        this.showState(26);
    }

    /**
     * Failure codes not listed fall back to the network error state 18. Code -1 gives the config
     * error state 26, 44 the server error state 19, 70 the permission error state 22, 82 the
     * service-station error state 20, 99 the check-code error state 21, and 90 the token error
     * state 13. Code 80 shows a toast and closes the dialog without a new state.
     */
    public final void handleErrorCode(int returnCode) {
        int nextState = 18;
        switch (returnCode) {
            case -1:
                nextState = 26;
                break;
            case 44:
                nextState = 19;
                break;
            case 70:
                nextState = 22;
                break;
            case 80:
                ToastUtils.showToastText(this.context, this.context.getResources().getString(R.string.onlineprogramming_login_error));
                this.dismiss();
                return;
            case 82:
                nextState = 20;
                break;
            case 90:
                // With diagnose status 1, code 90 closes the dialog instead of showing the token
                // screen.
                if (this.dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 1) {
                    this.dismiss();
                    return;
                }

                nextState = 13;
                break;
            case 99:
                nextState = 21;
                break;
            default:
                break;
        }

        this.showState(nextState);
    }

    /**
     * Receives unzip events from FileUtils2.unzip. Only onError and onFinish do work. Failures are
     * recorded in unzipOk, and the outcome is posted to the handler from onFinish.
     */
    public final class UnzipCallback implements UnzipListener {
        @Override
        public final void start() {
        }

        @Override
        public final void onError(int code, Throwable error) {
            // Clearing the flag here makes the later onFinish report failure with message 9.
            DownloadEcuDialog.this.unzipOk = false;
            String prefix;
            if (DownloadEcuDialog.this.context != null) {
                StringBuilder builder = new StringBuilder();
                prefix = android.os.LogTextHelper.appendResourceString(DownloadEcuDialog.this.context, R.string.onlineprogramming_unzip_error, builder, ":");
            } else {
                prefix = "";
            }

            // Codes -2, -3 and -4 show the error text, a colon and the exception message. Any
            // other code shows only the error text.
            if (code != -4 && code != -3 && code != -2) {
                ToastUtils.showToast(DownloadEcuDialog.this.context, R.string.onlineprogramming_unzip_error);
            } else {
                ToastUtils.showToastText(DownloadEcuDialog.this.context, android.os.StringBuilderHelper.newBuilder(prefix).append(error.getMessage()).toString());
            }

        }

        @Override
        public final void onProgress(int current, int total) {
        }

        /**
         * After a successful unpack, posts handler message 8 and empties the down folder, since
         * the archive is no longer needed. After a failure, posts message 9 and keeps the archive
         * for a retry.
         */
        @Override
        public final void onFinish() {
            try {
                if (DownloadEcuDialog.this.unzipOk) {
                    DownloadEcuDialog.this.handler.sendEmptyMessage(8);
                    DownloadEcuDialog.this.clearDirectory(DownloadEcuDialog.this.context, "/down/");
                } else {
                    DownloadEcuDialog.this.handler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Downloads the file described by the first argument. doInBackground returns 0 on success, 2
     * when cancelled and -1 on any failure, or null when no file info is given. onPostExecute maps
     * these to states on the UI thread.
     */
    public final class DownloadTask extends AsyncTask<FileInfo, Integer, Object> {
        @Override
        public final Object doInBackground(FileInfo... fileInfos) {
            Context context = DownloadEcuDialog.this.context;
            // Both folders are emptied on the worker thread before the request, so leftovers from
            // an earlier download or unzip are removed.
            clearDirectory(context, "/down/");
            clearDirectory(context, "/unzip/");
            // A null result makes onPostExecute return early, so no state change is shown.
            if (fileInfos == null || fileInfos[0] == null) {
                return null;
            }

            FileInfo downloadInfo = fileInfos[0];
            int status = 0;
            CoreUtils.logErrorTag(TAG, "download---download start.......");
            String url;
            // The production flag chooses between two service endpoints. The URL chosen then goes
            // through UrlHelper.process.
            if (!CloudApiClient.useProduction) {
                url = "https://ecu-files.example:4540/ecu_service/rest/interfaceRestFul/getFile";
            } else {
                url = "https://ecu-files.example:4270/ecu_service/rest/interfaceRestFul/getFile";
            }
            url = UrlHelper.process(url);

            String token = PreferenceStore.getInstance(context).getString("GWMECU_SERVICE_TOKEN");
            // The request sends the stored token, the file id and a check code equal to the MD5 of
            // that id.
            String checkCode = Md5Util.digest(downloadInfo.getId());
            ArrayList<BasicNameValuePair> postParams = new ArrayList<>();
            postParams.add(new BasicNameValuePair("token", token));
            postParams.add(new BasicNameValuePair("id", downloadInfo.getId()));
            postParams.add(new BasicNameValuePair("checkCode", checkCode));
            CoreUtils.logDebug("download", "id=" + downloadInfo.getId() + ", fileName=" + downloadInfo.getName());
            // The shared holder is cleared before getClient is called.
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost(url);
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
                HttpResponse response = client.execute(post);
                // Any status other than 200 skips the body and ends in the failure return at the
                // bottom.
                if (response.getStatusLine().getStatusCode() == 200) {
                    inputStream = response.getEntity().getContent();
                    Log.d("download", "download SC_OK.......");
                    long totalSize = 0L;
                    // A size string that is not a number throws here, and the generic catch turns
                    // that into -1.
                    if (hasSize) {
                        totalSize = Long.parseLong(downloadInfo.getSize());
                    }

                    String downloadPath = context.getFilesDir().getPath() + "/down/";
                    File targetFile = new File(downloadPath, downloadInfo.getName());
                    // The server-given name must stay inside down. A name such as "../x" fails
                    // this check and is reported as a failed download.
                    if (!isInsideDirectory(new File(downloadPath), targetFile)) {
                        throw new IOException("Invalid file name: " + downloadInfo.getName());
                    }

                    downloadedFile = targetFile;
                    // When the target already exists, nothing is written and the method falls
                    // through to the failure return. startDownload and the folder clearing above
                    // normally remove the file first.
                    if (!downloadedFile.exists()) {
                        Log.d("download", "download exists.......");
                        (new File(downloadPath)).mkdirs();
                        downloadedFile.createNewFile();
                        outputStream = new FileOutputStream(downloadedFile);

                        // Reads in 10 KB chunks. Each chunk is written before the cancel flag is
                        // checked, so a cancelled file can hold a partial chunk; onPostExecute
                        // deletes it in case 2.
                        byte[] buffer = new byte[10240];
                        int progressSize = 0;
                        long startUpdateTime = 0L;
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();
                                // a known size that was not reached counts as a failed download
                                if (totalSize > 0L && progressSize != totalSize) {
                                    // Leaving the loop here skips the success return, so the
                                    // method reports -1.
                                    break;
                                }

                                CoreUtils.logDebug("download", "download over.......");
                                return status;
                            }

                            outputStream.write(buffer, 0, read);
                            if (cancelled) {
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();
                                CoreUtils.logErrorTag(TAG, "download---DOWNLOAD_CANCEL--");
                                status = 2;
                                return status;
                            }

                            // Progress is counted only when the size is known, which is also when
                            // the end-of-stream size check applies.
                            if (totalSize > 0L) {
                                Log.d("download", "completeSize=" + progressSize + "--total=" + totalSize);
                                progressSize += read;
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - startUpdateTime > 1000L) {
                                    startUpdateTime = currentTime;
                                    // Progress is sent at most once a second, and the first chunk
                                    // always goes out because the start time begins at 0. For
                                    // example, 512,000 of 2,048,000 bytes gives 25.
                                    int progress = Math.min((int) ((float) progressSize / (float) totalSize * 100.0F), 100);
                                    publishProgress(progress);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("download", "download failed.......");
                status = -1;
                return status;
            } finally {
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

            // Reached after a non-200 reply, an existing target file or a size mismatch.
            Log.d("download final", "download failed.......");
            CoreUtils.logDebug("download", "download failed.......");
            status = -1;
            return status;
        }

        @Override
        public final void onPreExecute() {
            if (hasSize) {
                horizontalProgressBar.setProgress(0);
                progressText.setText("0%");
            }

            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object result) {
            if (result == null) {
                return;
            }

            switch ((Integer) result) {
                case -1:
                    // A failure posts handler message 6 and shows state 8 with the
                    // network-or-server text; button A there downloads again.
                    handler.sendEmptyMessage(6);
                    showState(8);
                    androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprograming_tip_network_or_server_downfail, messageText);
                    if (dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                        DiagnoseFlowManager.getInstance().switchToFragment("remote_download_failed");
                    }
                    break;
                case 0:
                    if (hasSize) {
                        horizontalProgressBar.setProgress(100);
                        progressText.setText("100%");
                    }

                    // The MD5 check runs 500 ms later on the handler's thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                if (downloadedFile != null && downloadedFile.exists()) {
                                    // Dashes are removed from the computed digest before it is
                                    // compared with the file code from the server. The comparison
                                    // is case-sensitive.
                                    String fileMd5 = Md5Util.computeMd5(downloadedFile).replace("-", "");
                                    String filePath = downloadedFile.getPath();
                                    // On a match, a plain file goes straight to the success state
                                    // 9 and a zip is queued for unpacking first. A mismatch shows
                                    // state 12.
                                    if (fileMd5.equals(fileInfo.getFileCode())) {
                                        String fileName = fileInfo.getName();
                                        if (!fileName.endsWith(".zip") && !fileName.endsWith(".ZIP")) {
                                            showState(9);
                                        } else {
                                            executor.submit(new UnzipTask(filePath));
                                        }
                                    } else {
                                        showState(12);
                                    }

                                    return;
                                }

                                CoreUtils.logErrorTag(TAG, "File not exist......");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 500L);
                    break;
                case 1:
                    showState(8);
                    androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprograming_tip_filenull_downfail, messageText);
                    if (dialogListener.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                        DiagnoseFlowManager.getInstance().switchToFragment("remote_download_failed");
                    }
                    break;
                case 2:
                    // A cancelled download only deletes the partial file here. The cancel screen
                    // itself was set by onClick.
                    if (downloadedFile != null && downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    break;
                default:
                    break;
            }

            super.onPostExecute(result);
        }

        @Override
        public final void onProgressUpdate(Integer... values) {
            // Shows each published percentage only when the bar is in use.
            if (hasSize) {
                horizontalProgressBar.setProgress(values[0].intValue());
                progressText.setText(values[0] + "%");
            }

            super.onProgressUpdate(values);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Unpacks one downloaded archive into the unzip folder. It is queued on the one-thread
     * executor from onPostExecute and from the button A retry in state 11.
     */
    public final class UnzipTask implements Runnable {
        public String path;

        public UnzipTask(String path) {
            this.path = path;
        }

        @Override
        public final void run() {
            // The flag is reset for each run so that a failure from an earlier attempt does not
            // carry over. Message 7 is posted before unpacking starts.
            unzipOk = true;
            handler.sendEmptyMessage(7);
            String unzipPath = context.getFilesDir().getPath() + "/unzip/";
            (new File(unzipPath)).mkdirs();
            // The folder is created first so the target exists, and the results arrive through a
            // new UnzipCallback.
            FileUtils2.unzip(this.path, unzipPath, false, new UnzipCallback());
        }
    }
}
