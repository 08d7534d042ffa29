/*
 * Runs an online ECU programming dialog as a numbered state machine: updateViewForState maps each
 * integer state to message text, button labels and visibility, and onClick acts on whatever state
 * is current when a button is pressed. For a local flash the work runs as a chain of tasks on one
 * single-thread executor. DecryptTask decrypts the vendor file, UnzipTask extracts it,
 * VerifySignTask checks the signature stored in a .rsa file beside the package, and a second
 * UnzipTask extracts the verified package into the system EOL directory. Each step posts integer
 * codes to the shared DeviceConnectionManager handler and passes its results to the next step
 * through the fields secondUnzip, unzipSuccess, unzipFilePath and decryptFilePath. The steps must
 * run in that order because each one reads what the previous one wrote.
 */
package fendemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.cert2.CryptoUtils;
import app.device2.DeviceModelUtils;
import app.dialog.BaseDialog;
import app.ecu.payload.MasFileRequestParam;
import files.FileUtils2;
import unzip.UnzipListener;
import app.http.RequestException;
import json.JsonParser;
import model.DownloadInfo;
import prefs.PreferenceStore;
import app.security.SecurityHelper;
import toast.ToastUtils;
import app.util2.CoreUtils;

import com.baidu.location.b.OutlinedHelpers;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_wd.WdBerSDK;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Dialog for WD online ECU programming: decrypts, verifies and unzips the
 * flash file and shows the message and buttons that belong to each state.
 */
public final class WdProgrammingDialog extends BaseDialog {

    public static final String TAG = WdProgrammingDialog.class.getSimpleName();

    /**
     * Used for tab switching and for reaching its parent activity when an update prompt is
     * confirmed.
     */
    public final DiagnoseActivity activity;
    /**
     * Self reference, so the inner tasks and timers can call dismiss.
     */
    public WdProgrammingDialog dialog;
    public Context context;

    public TextView messageView;

    public ImageView iconView;
    public Button confirmButton;
    public Button cancelButton;
    public ProgressBarCircularIndeterminate progressView;

    private static final int CONFIRM_BTN = R.id.buttona;
    private static final int CANCEL_BTN = R.id.buttonb;

    /**
     * Read by onClick before the per-state action. updateViewForState sets it only for some
     * states, so a state that does not set it keeps whatever the previous state left; it starts as
     * true.
     */
    public boolean dismissOnConfirm = true;
    /**
     * Checked by onClick before the cancel handling runs.
     */
    public boolean dismissOnCancel = true;

    /**
     * Current view state. updateViewForState writes it and onClick reads it to choose the confirm
     * action, so the numbers in the two switch statements must agree.
     */
    public int state;
    /**
     * Copied from the request. 255 starts at state 7, 4 starts at state 23, and 1 runs the local
     * decrypt chain; the state-21 retry reads it again.
     */
    public int updateFlag;
    /**
     * Receives the integer codes posted here: 0, 10, 11 and 12 from the view states, and 4, 6, 7,
     * 8, 9 and 13 from the worker tasks.
     */
    public DeviceConnectionManager handler;
    /**
     * Built on confirm in states 5 and 6 from the collected file names, just before
     * FeedbackSuccessTask is scheduled.
     */
    public String feedbackInfo;
    /**
     * Static reporter taken from DiagnoseActivity in the constructor; dismissAfterDelay sends its
     * command through it.
     */
    public DiagnoseActivity diagnoseHelper;
    /**
     * One worker thread, so submitted tasks run one after another in submission order. A task that
     * submits the next step from its own run queues that step behind itself.
     */
    public ThreadPoolExecutor executor;
    /**
     * Path of the local flash file from the request. DecryptTask opens it, and VerifySignTask and
     * the state-5/6 feedback derive the zip name and base name from it.
     */
    public String vendorCode;
    public String paramJson;
    /**
     * Text shown as the whole message in state 15.
     */
    public String versionTips = "";
    /**
     * Its version code fills the version slot of the state-5 message, or an empty string is used
     * when the code is missing.
     */
    public DownloadInfo versionInfo = new DownloadInfo();
    /**
     * Shared between UnzipTask and UnzipCallback. It is reset to true at each unzip start and
     * cleared by onError or by a result other than "success"; onFinish reads it to choose between
     * success and failure.
     */
    public boolean unzipSuccess = true;
    /**
     * False for the first extraction into the zip directory. VerifySignTask sets it true after a
     * passing check, which sends UnzipTask to the EOL directory and onFinish to its cleanup
     * branch. Nothing here resets it, so a later unzip retry also takes the second path.
     */
    public boolean secondUnzip = false;
    /**
     * Filled by collectFiles and cleared before each collection in the feedback path.
     */
    public ArrayList<String> filePaths = new ArrayList<String>();
    /**
     * Verified package path set by VerifySignTask; the state-17 retry unzips it again when
     * secondUnzip is true.
     */
    public String decryptFilePath;
    /**
     * Decrypted zip path set by DecryptTask; the state-17 retry of a local flash runs the first
     * extraction on it again.
     */
    public String unzipFilePath;
    /**
     * True only for update flag 1. It enables the unzip and decrypt retries and selects the
     * checksum-failure wording in state 18.
     */
    public boolean localFlash = false;
    public MasFileRequestParam fileRequestParam;

    /**
     * Builds the view, parses the request JSON and picks the starting state from its update flag.
     * For a local flash it also queues the decrypt chain.
     */
    @SuppressLint("HandlerLeak")
    public WdProgrammingDialog(Context context, Map<String, String> params, DiagnoseActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        dialog = this;

        // A missing network only shows a toast; construction still continues.
        if (!DeviceModelUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(WdProgrammingDialog.this.context, R.string.common_network_unavailable);
        }
        diagnoseHelper = DiagnoseActivity.diagnoseReporter;
        PreferenceStore.getInstance(context).getString("serialNo");
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        handler = new DeviceConnectionManager(this);
        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);

        confirmButton = (Button) findViewById(CONFIRM_BTN);
        cancelButton = (Button) findViewById(CANCEL_BTN);
        messageView = (TextView) findViewById(com.example.tpns.R.id.message);
        iconView = (ImageView) findViewById(R.id.iv);
        progressView = (ProgressBarCircularIndeterminate) findViewById(com.chad.library.R.id.loading_progress);
        // Neither the back key nor an outside touch closes the dialog, so it closes only through
        // the button paths and the timed dismissals.
        setCancelable(false);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        int targetState = state;
        state = targetState;
        String vehicleModel = params.get("factoryType");
        paramJson = params.get("jsonData");
        // If parsing fails, fileRequestParam stays null, no state is applied, and the dialog keeps
        // the layout as inflated.
        try {
            fileRequestParam = JsonParser.getInstance().parse(paramJson, MasFileRequestParam.class);
        } catch (RequestException e) {
            e.printStackTrace();
            CoreUtils.logErrorTag(TAG, "parse fileRequestParam HttpException:", e.getMessage());
        }

        // Clears the output of any earlier run, so stale files cannot be picked up by the
        // signature search or by extraction.
        FileUtils2.deleteFile(SecurityHelper.getDecryptDirectory());
        FileUtils2.deleteFile(SecurityHelper.getZipDirectory());
        if (fileRequestParam != null) {
            updateFlag = fileRequestParam.getUpdateflag();
            // Example: update flag 4 picks state 23, which shows a spinner and posts code 10. Any
            // flag other than 255, 4 or 1 leaves targetState at 0, which updateViewForState treats
            // as its default and changes nothing visible.
            if (255 == updateFlag) {
                targetState = 7;
            } else if (4 == updateFlag) {
                targetState = 23;
            } else if (1 == updateFlag) {
                localFlash = true;
                targetState = 9;
                vendorCode = fileRequestParam.getVendorcode();
                // The EOL directory is the final extraction target, so it is emptied before the
                // chain starts.
                FileUtils2.deleteFile(SecurityHelper.getSysEolDirectory());
                // The task may already be running on the worker when state 9 is applied below on
                // this thread.
                executor.submit(new DecryptTask(vendorCode));
                CoreUtils.logDebug(TAG, "WDProgrammingDialog WDLocalFlashFilePath:", vendorCode);
            }
            CoreUtils.logDebug(TAG, "WDProgrammingDialog mUpdateFlag:", updateFlag, " state:", targetState);
            updateViewForState(targetState);
        }
    }

    @Override
    public final View createContentView() {
        return null;
    }

    /**
     * Confirm first dismisses if allowed and then runs the action for the current state. Cancel
     * dismisses if allowed and then schedules the delayed command.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case CONFIRM_BTN:
                // Dismissal happens before the state action. States that must stay open for a
                // retry or for work in progress set dismissOnConfirm to false when they are shown.
                if (dismissOnConfirm) {
                    dialog.dismiss();
                }
                switch (state) {
                    // These states need no action beyond the optional dismissal.
                    case 1:
                    case 2:
                    case 4:
                    case 12:
                    case 22:
                        break;
                    // Success states gather the extracted files under the EOL directory for this
                    // vendor file and report them one second later.
                    case 5:
                    case 6:
                        CoreUtils.logDebug(TAG, "feedbackSuccess");
                        String baseName = SecurityHelper.getFileBaseName(vendorCode);
                        // Example: a base name of ecu1 appends ecu1 and a separator to the EOL
                        // directory string as it is returned.
                        String sysEolDir = SecurityHelper.getSysEolDirectory() + baseName + File.separator;
                        if (filePaths != null) {
                            filePaths.clear();
                        }
                        collectFiles(sysEolDir);
                        String fileNameList = "";
                        feedbackInfo = "";
                        // Each name is followed by a comma, so a.bin and b.bin give
                        // "a.bin,b.bin,". The directory is replaced by the parent of the first
                        // file, which may be a subdirectory found by the recursive walk.
                        for (int i = 0; i < filePaths.size(); i++) {
                            File file = new File(filePaths.get(i));
                            fileNameList = android.os.StringBuilderHelper.newBuilder(fileNameList).append(file.getName()).append(",").toString();
                            if (i == 0) {
                                sysEolDir = file.getParent();
                            }
                        }
                        // When no files are found, the list stays empty and the original directory
                        // is kept.
                        if (!TextUtils.isEmpty(fileNameList)) {
                            fileNameList = android.os.InstallerSourceResolver.trimSuffix(fileNameList, 1, 0);
                        }
                        feedbackInfo = android.os.ViewHelper.concatThree(sysEolDir, "/", fileNameList);
                        CoreUtils.logDebug(TAG, "feedbackSuccess feedbackinfo:", feedbackInfo);
                        // The report runs on a Timer thread after 1000 ms.
                        new Timer().schedule(new FeedbackSuccessTask(this), 1000L);
                        break;
                    // Unzip-failure retry. After verification it extracts the verified package
                    // again if that file still exists; otherwise a local flash runs the first
                    // extraction again.
                    case 17:
                        if (secondUnzip) {
                            if (new File(decryptFilePath).exists()) {
                                executor.submit(new UnzipTask(decryptFilePath));
                            }
                        } else if (localFlash) {
                            CoreUtils.logDebug(TAG, "WDProgrammingDialog WDLocalFlash retry unzip");
                            executor.submit(new UnzipTask(unzipFilePath));
                        }
                        break;
                    // Decrypt-failure retry restarts the whole local chain from the vendor file.
                    case 18:
                        if (localFlash) {
                            CoreUtils.logDebug(TAG, "WDProgrammingDialog WDLocalFlash retry decrypt");
                            executor.submit(new DecryptTask(vendorCode));
                        }
                        break;
                    case 10:
                    case 19:
                        break;
                    // These end states close the session through the delayed command and
                    // dismissal.
                    case 11:
                    case 13:
                    case 14:
                    case 16:
                    case 20:
                    case 26:
                        dismissAfterDelay();
                        break;
                    // Network-error retry re-enters the starting state for the request's update
                    // flag, which posts that state's handler code again.
                    case 21:
                        if (updateFlag == 4) {
                            updateViewForState(23);
                        } else if (updateFlag == 255) {
                            updateViewForState(7);
                        }
                        break;
                    // Update prompts switch to tab 3 and open the upgrade screen. The activity's
                    // parent must be a MainActivity, or the cast throws ClassCastException.
                    case 15:
                    case 24:
                    case 25:
                        dialog.dismiss();
                        activity.selectTab(3);
                        ((MainActivity) activity.getParent()).openActivity(UpgradeActivity.class, null);
                        break;
                }
                break;
            case CANCEL_BTN:
                if (dismissOnCancel) {
                    dialog.dismiss();
                }
                // Every cancel schedules the delayed command-and-dismiss once, whatever the state.
                dismissAfterDelay();
                break;
        }
        // Base click handling and click tracking run after the state action for both buttons.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call creates its own Timer, so repeated calls schedule repeated commands. After 1000 ms
     * the timer thread sends the command through diagnoseHelper and then dismisses.
     */
    public final void dismissAfterDelay() {
        new Timer().schedule(new TimerTask() {
            @Override
            public final void run() {
                WdProgrammingDialog.this.diagnoseHelper.sendCommand("86", "ff", 3);
                WdProgrammingDialog.this.dialog.dismiss();
            }
        }, 1000L);
    }

    /**
     * Depth-first walk that appends the absolute path of each file to filePaths, except .zip and
     * .rar archives. A directory for which listFiles returns null is skipped. It does not clear
     * filePaths, so the caller must do that first.
     */
    public final void collectFiles(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // A name with no dot gives lastIndexOf -1, so the whole name becomes the extension;
            // for example "README" stays "README". A name like pkg.ZIP gives "ZIP", which the
            // case-insensitive check excludes.
            String extension = files[i].getName().substring(files[i].getName().lastIndexOf(".") + 1);
            if (files[i].isDirectory()) {
                collectFiles(files[i].getAbsolutePath());
            } else if (!extension.equalsIgnoreCase("zip") && !extension.equalsIgnoreCase("rar")) {
                filePaths.add(files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Records newState first, so onClick sees the new number even when it has no view case. Cases
     * ending in break fall through to hiding the icon, while cases ending in return keep the icon
     * as they left it. States 7, 23, 27 and 28 also post a handler code to start their work.
     */
    public final void updateViewForState(int newState) {
        state = newState;
        switch (newState) {
            case 1:
                dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, R.string.bind_mas_auth_code, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.function_need_bind_auth_code));
                break;
            case 2:
                android.os.GeneralHelper.setButtonText(context, R.string.onlineprograming_tip_down, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                dismissOnConfirm = false;
                messageView.setText(context.getResources().getString(R.string.onlineprograming_tip_downfile));
                break;
            case 3:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprograming_tip_downing));
                break;
            // Only the buttons and the failure icon change here; the message text stays from the
            // previous state.
            case 4:
                android.os.GeneralHelper.setButtonText(context, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            // Download success; the message is filled with the request's system name and the
            // version code.
            case 5:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.common_cancel, cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                String version = versionInfo.getVercode();
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success,
                        fileRequestParam.getSysname(), TextUtils.isEmpty(version) ? "" : version));
                iconView.setVisibility(View.VISIBLE);
                return;
            // The icon is shown with whatever background was set last, since this case sets none.
            case 6:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprograming_tip_opertionsuccess, messageView);
                iconView.setVisibility(View.VISIBLE);
                return;
            // Starting state for update flag 255. It shows a spinner with no buttons, then posts
            // code 0 to begin the work.
            case 7:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprogramming_checkfile, messageView);
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
                return;
            case 8:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_unzip));
                break;
            // Both states share the decrypt progress message.
            case 9:
            case 31:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_decrypt));
                break;
            case 11:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_local_version_is_latest));
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                iconView.setVisibility(View.VISIBLE);
                return;
            case 12:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.common_cancel, cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                dismissOnConfirm = false;
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_overwrite_ecu_update));
                break;
            case 13:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_unknown_ecu));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            case 14:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_server_error));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            // The message is versionTips exactly as it stands, which is empty unless it was set
            // before this state.
            case 15:
                dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, R.string.remind_update_button_now, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.remind_update_button_later, cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setText(versionTips);
                CoreUtils.logInfo(TAG, "version_tips:", versionTips);
                break;
            // The message is cleared. Because this case ends with break, the icon background is
            // set but the icon is then hidden.
            case 16:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText("");
                iconView.setBackgroundResource(R.drawable.register_item_no);
                break;
            case 17:
                android.os.GeneralHelper.setButtonText(context, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_unzip_error));
                return;
            // A local flash shows the checksum-failure text and keeps the dialog open for the
            // retry; otherwise the decrypt-failure text is shown.
            case 18:
                android.os.GeneralHelper.setButtonText(context, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                if (localFlash) {
                    CoreUtils.logDebug(TAG, "WDProgrammingDialog WDLocalFlash decrypt fail");
                    dismissOnConfirm = false;
                    messageView.setText(context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                    return;
                } else {
                    messageView.setText(context.getResources().getString(R.string.onlineprograming_decrypt_failed));
                    return;
                }
            case 19:
                android.os.GeneralHelper.setButtonText(context, R.string.onlineprograming_dowmload_again, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            case 20:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            case 21:
                android.os.GeneralHelper.setButtonText(context, R.string.onlineprograming_tip_retry, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.common_cancel, cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_network_error_retry));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            case 22:
                dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_token_invalid));
                break;
            // Starting state for update flag 4; it posts code 10.
            case 23:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprogramming_get_becinfo, messageView);
                iconView.setVisibility(View.GONE);
                handler.sendEmptyMessage(10);
                return;
            // States 24 and 25 differ only in the resource appended to the prompt.
            case 24:
                dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, R.string.to_update, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.later_update, cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setText(OutlinedHelpers.appendString(context, R.string.software_not_download,
                        new StringBuilder().append(context.getResources().getString(R.string.DFBF))));
                break;
            case 25:
                dismissOnConfirm = true;
                android.os.GeneralHelper.setButtonText(context, R.string.to_update, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                android.os.GeneralHelper.setButtonText(context, R.string.later_update, cancelButton);
                cancelButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setText(OutlinedHelpers.appendString(context, R.string.software_not_download,
                        new StringBuilder().append(context.getResources().getString(R.string.DFECU))));
                break;
            case 26:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_becinfo_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                return;
            // Both states show the same progress view and differ only in the handler code posted:
            // 11 for 27 and 12 for 28.
            case 27:
            case 28:
                dismissOnConfirm = false;
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.onlineprogramming_get_cert_info, messageView);
                iconView.setVisibility(View.GONE);
                if (27 == newState) {
                    handler.sendEmptyMessage(11);
                } else {
                    handler.sendEmptyMessage(12);
                }
                return;
            case 29:
            case 30:
                android.os.GeneralHelper.setButtonText(context, R.string.common_confirm, confirmButton);
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.onlineprogramming_get_cert_success));
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                iconView.setVisibility(View.VISIBLE);
                return;
            // Unknown states, including 0 and 10, leave the view untouched but still replace
            // state.
            default:
                return;
        }
        iconView.setVisibility(View.GONE);
    }

    /**
     * Decrypt task
     */
    public final class DecryptTask implements Runnable {
        /**
         * Source file built from the given path in the constructor; nothing is read until run.
         */
        public File file;

        public DecryptTask(String path) {
            file = new File(path);
        }

        /**
         * ret stays false unless the file exists, the certificate is imported, the envelope yields
         * a key and decryptFile reports success. Every other path, including an exception, ends by
         * posting code 8.
         */
        @Override
        public final void run() {
            boolean ret = false;
            if (file.exists()) {
                String outPath = SecurityHelper.getDecryptDirectory();
                Context context = WdProgrammingDialog.this.context;
                String absolutePath = file.getAbsolutePath();
                boolean pathEmpty = StringUtils.isEmpty(absolutePath);
                // The path is checked again through the helper after the File.exists check above.
                if (!pathEmpty && android.os.ComposeModifierHelpers.fileExists(absolutePath)) {
                    try {
                        boolean imported = SecurityHelper.isCertImported(context);
                        CoreUtils.logDebug("d", "isImported=", imported);
                        if (imported) {
                            byte[] data = SecurityHelper.readFileBytes(absolutePath);
                            String alias = WdBerSDK.getInstance().getAlias();
                            CoreUtils.logDebug("d", "alias=", alias);
                            // The envelope decryption recovers the key for the file body. A null
                            // key ends the attempt without an exception.
                            byte[] sysKey = WdBerSDK.getInstance().decryptEnvelope(data, alias, "<wd-cert-password>");
                            if (sysKey != null) {
                                CoreUtils.logDebug("d", "decrypt start");
                                ret = SecurityHelper.decryptFile(absolutePath, outPath, sysKey);
                                CoreUtils.logDebug("d", "decryptResult isSuccess:", ret);
                            } else {
                                CoreUtils.logDebug("d", "decrypt sysKey is null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CoreUtils.logErrorTag("d", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("decrypt exception:")));
                    }
                }
                // The unzip input is the decrypt directory plus the zip name derived from the
                // source path. Code 4 is posted before the unzip is queued, and the return skips
                // the failure code.
                if (ret) {
                    String unzipFilePath = android.os.StringConcatHelper.concat(outPath, SecurityHelper.getZipFileName(file.getAbsolutePath()));
                    WdProgrammingDialog.this.unzipFilePath = unzipFilePath;
                    WdProgrammingDialog.this.handler.sendEmptyMessage(4);
                    WdProgrammingDialog.this.executor.submit(new UnzipTask(unzipFilePath));
                    return;
                }
            }
            WdProgrammingDialog.this.handler.sendEmptyMessage(8);
        }
    }

    /**
     * Unzip task
     */
    public final class UnzipTask implements Runnable {
        public String zipFile;

        public UnzipTask(String zipPath) {
            zipFile = zipPath;
        }

        /**
         * Resets unzipSuccess and posts code 4. It then extracts into the zip directory on the
         * first pass, or into the EOL directory after verification.
         */
        @Override
        public final void run() {
            unzipSuccess = true;
            handler.sendEmptyMessage(4);
            String unzipDir;
            String message;
            if (!secondUnzip) {
                unzipDir = SecurityHelper.getZipDirectory();
            } else {
                unzipDir = SecurityHelper.getSysEolDirectory();
            }
            CoreUtils.logDebug(TAG, "unzipThread unzipFilePath:", unzipDir,
                    " zipFilePath:", zipFile, " secondUnzip:", secondUnzip);
            if (secondUnzip) {
                // Second extraction of the verified package
                message = FileUtils2.unzip(zipFile, unzipDir, true, new UnzipCallback());
            } else {
                // Initial ZIP extraction
                File file = new File(unzipDir);
                // Only the first pass creates its target directory; the EOL directory is used as
                // it is.
                file.mkdirs();
                message = FileUtils2.unzip(zipFile, unzipDir, false, new UnzipCallback());
            }
            CoreUtils.logDebug(TAG, "unzipThread unZipEx message:", message);
            // Any result other than the exact string "success", including null or empty, marks the
            // run failed.
            if (!StringUtils.isEmpty(message) && message.equals("success")) {
                unzipSuccess = true;
            } else {
                unzipSuccess = false;
            }
        }
    }

    /**
     * Unzip listener
     */
    public final class UnzipCallback implements UnzipListener {
        @Override
        public final void onError(int type, Throwable t) {
            // Marks the run failed so onFinish, if it follows, reports failure instead of moving
            // on.
            unzipSuccess = false;
            if (context != null) {
                context.getString(R.string.onlineprogramming_unzip_error);
            }
            // Code 9 reports the error at once, separately from anything onFinish posts.
            handler.sendEmptyMessage(9);
        }

        @Override
        public final void onProgress(int current, int total) {
        }

        /**
         * After a successful first pass it posts code 13 and queues signature verification. After
         * the second pass it posts code 7 and deletes the decrypt and zip directories, leaving
         * only the EOL output. On failure it posts code 6. Exceptions are printed and no code is
         * posted for them.
         */
        @Override
        public final void onFinish() {
            try {
                if (unzipSuccess) {
                    if (!secondUnzip) {
                        CoreUtils.logInfo(TAG, "unzip success!");
                        handler.sendEmptyMessage(13);
                        executor.submit(new VerifySignTask());
                    } else {
                        CoreUtils.logInfo(TAG, "second unzip success!");
                        handler.sendEmptyMessage(7);
                        FileUtils2.deleteFile(SecurityHelper.getDecryptDirectory());
                        FileUtils2.deleteFile(SecurityHelper.getZipDirectory());
                    }
                } else {
                    CoreUtils.logInfo(TAG, "unzip failed!");
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void start() {
        }
    }

    /**
     * Verify signature task
     */
    public final class VerifySignTask implements Runnable {
        /**
         * Finds the first top-level file in the zip directory with an rsa extension in any case.
         * It hashes the package named after vendorCode with SHA-256 and checks the decoded
         * signature against the hash string's bytes.
         */
        @Override
        public final void run() {
            boolean ret = false;
            String unZipPath = SecurityHelper.getZipDirectory();
            String signFilePath = "";

            File file = new File(unZipPath);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String extension = files[i].getName().substring(files[i].getName().lastIndexOf(".") + 1);
                        if (!files[i].isDirectory() && (extension.equalsIgnoreCase("rsa") || extension.equalsIgnoreCase("RSA"))) {
                            signFilePath = files[i].getAbsolutePath();
                            break;
                        }
                    }
                }
            }

            // The package path is the zip directory plus the zip name derived from vendorCode.
            String decryptFilePath = SecurityHelper.getZipDirectory() + SecurityHelper.getZipFileName(vendorCode);
            CoreUtils.logDebug("d", "signFilePath:", signFilePath, " decryptFilePath:", decryptFilePath);
            File signFile = new File(signFilePath);
            File decryptFile = new File(decryptFilePath);
            if (signFile.exists() && decryptFile.exists()) {
                try {
                    String hashValue = CryptoUtils.sha256OfFile(decryptFilePath);
                    CoreUtils.logDebug("d", "hashValue:", hashValue);
                    // The hash string itself, encoded in the platform default charset, is the data
                    // passed to verifySign.
                    byte[] hashBytes = hashValue.getBytes();
                    String signStr = FileUtils2.readFileToString(signFilePath);
                    CoreUtils.logDebug("d", "signStr:", signStr);
                    // Flag 0 is Base64.DEFAULT.
                    byte[] sign = Base64.decode(signStr, 0);
                    ret = WdBerSDK.getInstance().verifySign(sign, hashBytes, "<wd-cert-password>");
                } catch (Exception e) {
                    e.printStackTrace();
                    CoreUtils.logErrorTag("d", "verifySign Exception:", e.getMessage());
                    ret = false;
                }
                CoreUtils.logDebug("d", "isVerifySignSuccess:", ret);
            } else {
                CoreUtils.logErrorTag("d", "verifySign signFile or decryptFile not exist!");
            }

            // Success moves on to the second extraction of the verified package. Any failure,
            // including a missing file, posts code 8, the same failure code DecryptTask uses.
            if (ret) {
                secondUnzip = true;
                WdProgrammingDialog.this.decryptFilePath = decryptFilePath;
                WdProgrammingDialog.this.handler.sendEmptyMessage(4);
                WdProgrammingDialog.this.executor.submit(new UnzipTask(decryptFilePath));
            } else {
                handler.sendEmptyMessage(8);
            }
        }
    }
}
