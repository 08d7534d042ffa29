/*
 * Shows a battery management diagnostic report as a list of vehicle, battery, fault code and check
 * sections, then uploads it, saves it as a PDF and lets the user print, share, delete or open it
 * online. Setup runs in onActivityCreated: it builds the battery data, registers a receiver for
 * save results, fills a DelegateAdapter in display order and loads the stored report record
 * asynchronously. Once the record arrives, the report is uploaded first when no remote URL is
 * known and the host is not ReportShowUSActivity; otherwise it is saved at once. The upload's
 * handlers end by calling saveReport. Fields reportInfo, pdfFilePath, remoteReportUrl and
 * remoteReportId are shared by the receiver, the upload callbacks and the bottom menu handlers, so
 * most actions depend on the record having loaded and the upload having answered.
 */
package app.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PrintUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import app.device2.ThemeUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.google.android.flexbox.FlexboxLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.common.CarInfo;
import app.device2.AppConfig;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.PrinterConnectDialog;
import app.diagnose.report.BatteryAdapter;
import app.diagnose.report.BatteryGroupHeaderAdapter;
import app.diagnose.report.BatteryInfoAdapter;
import app.diagnose.report.BatteryReportAdapter;
import app.diagnose.report.BatterySummaryAdapter;
import app.diagnose.report.FaultCodeRecyclerAdapter;
import app.diagnose.report.ReportBaseAdapter;
import app.diagnose.report.ReportCheckAdapter;
import app.diagnose.report.ReportTitleAdapter;
import reportadapter.ReportSpacerAdapter;
import app.elnorel.BatteryAnalysisBuilder;
import app.diag.DiagnoseFlowManager;
import app.diag.ReportDbUtils;
import app.net.HttpRequester;
import app.net.ParamRequest;
import app.orderpay.IndexedViewClickListener;
import app.report2.ReportInfoUtils;
import app.tpms3.TpmsManager;
import app.util2.CoreUtils;

import battery.report.BatteryGroupInfo;
import battery.report.BatteryReportInfo;
import upload.ReportUploadResponse;
import battery.report.CheckResultInfo;

import command.CommandSender;
import remote.ReportActionCallback;
import callback.UrlUpdateListener;
import app.repair.ProbableRepairQuery;
import app.share.ReportShareClient;
import app.diagnose.ui.ShareCallback;
import app.diagnose.ui.ShareFragment;
import datetime.DateFormatter;
import io.reactivex.disposables.Disposable;
import app.http.RequestException;
import files.FileUtils2;
import okhttp3.FormBody;
import app.chat.Config;
import json.JsonParser;
import launch.ActivityLaunchHelper;
import layout.ListLayoutConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import messaging.MessageSender;
import io.reactivex.Observer;
import prefs.PreferenceConstants;
import prefs.PreferenceStore;
import app.printing.SelectionSummaryHelper;
import sharing.EmailReportSender;
import sharing.ReportShareLauncher;
import callback.ResultCallback;
import io.reactivex.schedulers.Schedulers;
import naming.ActivityNameFormatter;
import report.ReportTextBinder;
import toast.PrintErrorUtils;
import toast.ToastUtils;
import common.ActivityUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives report actions through ReportActionCallback (save, share, send URL) and URL updates
 * through UrlUpdateListener, on top of the toolbar, printing and request plumbing inherited from
 * ShareFragment.
 */
public class ReportShowFragment extends ShareFragment implements ReportActionCallback, UrlUpdateListener {
    /**
     * Assigned 0 in the static block below rather than at the declaration.
     */
    public static final int DEFAULT_CODE;

    /**
     * Account id read from preferences in onActivityCreated; passed to the email sender for bottom
     * menu index 5.
     */
    public String accountId;
    /**
     * Built once in onActivityCreated; feeds the list adapters, the upload query and, through
     * setBatteryInfo, the loaded report record.
     */
    public BatteryReportInfo batteryInfo;
    /**
     * Row id returned by ReportDbUtils.saveReport after a successful save; -1 marks no saved row,
     * and the back key resets it to that.
     */
    public long reportId;
    /**
     * Null until loadReportInfo delivers the record, so code that touches it before then either
     * checks for null or depends on that ordering.
     */
    public ElnoRelOrHistoryInfo reportInfo;
    public DelegateAdapter delegateAdapter;
    public PreferenceStore preferences;
    /**
     * Taken from the loaded record; empty until then, which rightBottomClickEvent treats as "no
     * report yet" for sharing.
     */
    public String pdfFilePath = "";
    /**
     * Empty until an upload succeeds or the fragment arguments carry bms_remoteReportURL; several
     * branches test emptiness to decide whether to upload.
     */
    public String remoteReportUrl = "";
    /**
     * Diagnose record id from the upload response; bottom menu index 0 refuses to open the repair
     * page while it is empty.
     */
    public String remoteReportId = "";
    /**
     * Set in onAttach only when the host is a DiagnoseActivity; when it stays null,
     * onActivityCreated hides the menu and disables home and exit.
     */
    public CommandSender callback = null;

    /**
     * Bridges taps on the bottom button bar to rightBottomClickEvent, passing the button's
     * position as the index.
     */
    public final IndexedViewClickListener clickListener = new IndexedViewClickListener() {
        @Override
        public final void onIndexedClick(int index, View view) {
            // The index is the position in the label array given to resetBottomRightMenuByFragment
            // in onActivityCreated.
            ReportShowFragment.this.rightBottomClickEvent(index, view);
        }
    };

    /**
     * Finishes the save started by saveReport: on a successful result it enables print and share,
     * stores the record in the database and sets reportSaved; on failure it disables share and
     * shows an error.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics tracker before any filtering, so every
            // delivered broadcast is recorded.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // The comparison ignores case, so an action differing only in letter case is handled
            // too.
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String stringExtra = intent.getStringExtra("reprot_type");
                // Only txt or pdf results are handled; any other or missing reprot_type value
                // leaves the loading dialog on screen.
                if ("txt".equals(stringExtra) || "pdf".equals(stringExtra)) {
                    LoadingDialog.dismissLoading(ReportShowFragment.this.mContext);
                    // save_result defaults to false, so a broadcast without the extra takes the
                    // failure branch.
                    if (intent.getBooleanExtra("save_result", false)) {
                        ReportShowFragment.this.enablePrintButton();
                        Context context2 = ReportShowFragment.this.mContext;
                        ReportShowFragment.this.resetBottomRightEnableByText(context2, ReportShowFragment.this.bottomLayout, context2.getString(R.string.other_share), true);
                        ToastUtils.showToast(ReportShowFragment.this.mContext, R.string.diagnose_report_saved_success);
                        CoreUtils.logDebug("ReportUrl", new StringBuilder("remoteReportURL=").append(ReportShowFragment.this.remoteReportUrl).toString());
                        // Only a non-empty URL overwrites the record's value, so a URL already
                        // stored is not cleared when the upload failed.
                        if (!TextUtils.isEmpty(ReportShowFragment.this.remoteReportUrl)) {
                            ReportShowFragment.this.reportInfo.setStrRemoteReportURL(ReportShowFragment.this.remoteReportUrl);
                        }
                        ReportShowFragment reportShowFragment = ReportShowFragment.this;
                        // The returned id replaces reportId even when it is -1; only a real id is
                        // copied into the record.
                        reportShowFragment.reportId = ReportDbUtils.saveReport(reportShowFragment.mContext, ReportShowFragment.this.reportInfo);
                        if (ReportShowFragment.this.reportId != -1L) {
                            ReportShowFragment.this.reportInfo.setId(ReportShowFragment.this.reportId);
                        }
                        CoreUtils.logErrorTag("ReportInfo", ReportShowFragment.this.reportId + "   CreateREport->reportInfo:" + ReportShowFragment.this.reportInfo.toString());
                        // Allows speechShareReport to trigger sharing from now on.
                        ReportShowFragment.this.reportSaved = true;
                    } else {
                        Context context3 = ReportShowFragment.this.mContext;
                        ReportShowFragment.this.resetBottomRightEnableByText(context3, ReportShowFragment.this.bottomLayout, context3.getString(R.string.other_share), false);
                        ToastUtils.showToast(ReportShowFragment.this.mContext, R.string.diagnose_report_create_pdf_file_err);
                    }
                    // In ReportShowUSActivity the screen is only a step on the way to the PDF
                    // viewer: success opens PdfSearchActivity with the file and remote ids, and
                    // the activity is finished whether or not the save succeeded.
                    if (ReportShowFragment.this.getActivity() instanceof ReportShowUSActivity) {
                        if (intent.getBooleanExtra("save_result", false)) {
                            Intent intent2 = new Intent(ReportShowFragment.this.mContext, PdfSearchActivity.class);
                            intent2.putExtra("file_path", ReportShowFragment.this.pdfFilePath);
                            intent2.putExtra("docType", 3);
                            intent2.putExtra("remoteReportURL", ReportShowFragment.this.remoteReportUrl);
                            intent2.putExtra("remoteReportURL_id", ReportShowFragment.this.remoteReportId);
                            intent2.putExtra("isShowBtn", true);
                            intent2.putExtra("is_hide_home", true);
                            ReportShowFragment.this.getActivity().startActivity(intent2);
                        }
                        DialogManager.getInstance().dismiss();
                        ReportShowFragment.this.getActivity().finish();
                        CoreUtils.logErrorTag("BmsReport", "---ReportShowUSActivity 报告界面 -finish------");
                    }
                }
            }
        }
    };
    /**
     * Set only by a successful save result; speechShareReport checks it before sharing.
     */
    public boolean reportSaved = false;
    public LinearLayout reportLayout;
    public RecyclerView recyclerView;
    /**
     * Holds the bottom button bar that every resetBottomRight* call in this class edits by label
     * text.
     */
    public FlexboxLayout bottomLayout;

    static {
        // DEFAULT_CODE is final, so this block gives it its only value.
        DEFAULT_CODE = 0;
    }

    /**
     * Saves the report as a PDF unless space is short or the file already exists. With 50 MB or
     * less free it re-enables the save button and warns; with exactly 50 MB free the warning still
     * shows, and 51 MB proceeds. An existing file at pdfFilePath only enables printing, with no
     * new save and no broadcast. Otherwise a loading dialog is shown and
     * ReportInfoUtils.saveReportInfo runs on the io scheduler with results observed on the main
     * thread by PdfReportObserver.
     */
    public final void saveReport() {
        if (FileUtils2.getAvailableMb() <= 50) {
            Context context = this.mContext;
            resetBottomRightEnableByText(context, this.bottomLayout, context.getString(R.string.print_save_txt), true);
            ToastUtils.showToast(this.mContext, R.string.txt_less_storage_space);
        } else if (new File(this.pdfFilePath).exists()) {
            enablePrintButton();
        } else {
            Context context = this.mContext;
            LoadingDialog.showLoadingInternal(context, context.getString(R.string.save_pdf_report), true);
            // The loading dialog shown here is dismissed in resultReceiver when a txt or pdf
            // result arrives.
            ReportInfoUtils.saveReportInfo(this.mContext, this.reportInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PdfReportObserver(this));
        }
    }

    /**
     * Marker type with no methods; VehicleInfoDelegate casts it to VehicleInfoProviderImpl when
     * binding rows, so any provider passed there must be that class.
     */
    public interface VehicleInfoProvider {
    }

    /**
     * Voice command path; behaves the same as the save button.
     */
    @Override
    public final void speechSaveReport() {
        saveReport();
    }

    /**
     * Shares through the same path as bottom menu index 3, but only after a save succeeded;
     * returns false and does nothing before that.
     */
    @Override
    public final boolean speechShareReport() {
        if (this.reportSaved) {
            rightBottomClickEvent(3, null);
            return true;
        }
        return false;
    }

    @Override
    public final void onUrlUpdated(String str) {
    }

    @Override
    public final void sendReportUrl(String url) {
        if (isAdded() && getActivity() != null) {
            LoadingDialog.dismissLoading(this.mContext);
            if (TextUtils.isEmpty(url) && AppUtils.needRemoteReportUrl()) {
                ToastUtils.showToastWithGravity(this.mContext, R.string.report_send_report_fail, 17);
                return;
            }
            // Marked as sent before the chat message is built, so the flag is set even if building
            // the message throws below.
            DiagnoseFlowManager.getInstance().markReportSent();
            try {
                // The peer id and name come from the remote diagnosis session; a missing session
                // surfaces as the NullPointerException caught below.
                RemoteDiagRunningInfo runningInfo = this.commandSender.getRemoteDiagInfo();
                ChatMessage chatMessage = new ChatRoom(runningInfo.getOtherUseID(), runningInfo.getOtherUseName(), Config.RoomType.single)
                        .createMessage(1);
                chatMessage.setText(getString(R.string.report_tip));
                // The chat payload carries the report URL and a localized title; the message text
                // is the report tip string.
                JSONObject body = new JSONObject();
                body.put("url", url);
                body.put("title_name", getString(R.string.fragment_title_reprot_remote));
                chatMessage.setJsonBody(body);
                new MessageSender().send(chatMessage);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("XEE", "RemoteReport SendMessage is NullPointerException!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Command 1 goes out after the message attempt whatever its outcome, including the
            // caught exceptions.
            CommandSender sender = this.commandSender;
            if (sender != null) {
                sender.sendCommand(1);
            }
        }
    }

    /**
     * Uploads the battery report text to the server and records the returned URL and diagnose id.
     * Offline, it asks the user to retry or to keep the text locally. The callback receives the
     * URL only on success; when it is null, as in the automatic upload after loading, a failed
     * response is silent. Every branch that finishes ends in saveReport, so the PDF is produced
     * whether or not the upload worked.
     */
    public final void uploadBatteryReport(final ResultCallback resultCallback) {
        // The last argument is true only when the region code is 0; the query combines battery
        // data, the report record and the current car.
        final String query = new ProbableRepairQuery(this.mContext).buildQuery(this.batteryInfo, this.reportInfo, DiagnoseFlowManager.getInstance().getCurrentReport(), AppUtils.getRegionCode(this.mContext) == 0);
        if (DeviceModelUtils.isNetworkConnected(this.mContext)) {
            LoadingDialog.showLoading(this.mContext);
            HttpRequester paramRequest = new ParamRequest(this.mContext);
            FormBody.Builder formBuilder = new FormBody.Builder();
            String contentKey = PreferenceConstants.KEY_CONTENT;
            formBuilder.add("app_id", "YOUR_APP_ID");
            // The device serial from preferences identifies the uploader alongside the app id.
            formBuilder.add("serial_number", PreferenceStore.getInstance(this.mContext).getString("serialNo"));
            formBuilder.add("content", query);
            FormBody build = formBuilder.build();
            // The endpoint is resolved by key through NetworkUtils.getConfigUrl, with the literal
            // passed as its second argument.
            paramRequest.post(NetworkUtils.getConfigUrl(this.mContext, "upload_battery_report",
                    "https://battery.example/Home/Battery/upload_battery_report"), build, new ResultCallback() {
                @Override
                public final void onResult(int i, Object obj) {
                    // The response can arrive after the user left the screen; when the fragment is
                    // no longer added the result is dropped and nothing is saved.
                    if (ReportShowFragment.this.isAdded()) {
                        LoadingDialog.dismissLoading(ReportShowFragment.this.mContext);
                        try {
                            String str2 = (String) obj;
                            ReportUploadResponse batteryUploadResponse = JsonParser.getInstance().parse(str2, ReportUploadResponse.class);
                            // Success needs all three: the success flag, a data object and a
                            // non-empty URL; anything less is treated as a failed upload.
                            if (batteryUploadResponse.isSuccess() && batteryUploadResponse.getData() != null && !TextUtils.isEmpty(batteryUploadResponse.getData().getUrl())) {
                                ReportShowFragment.this.remoteReportUrl = batteryUploadResponse.getData().getUrl();
                                ReportShowFragment.this.remoteReportId = batteryUploadResponse.getData().getDiagnose_record_id();
                                CoreUtils.logDebug("BmsReport", "remoteReportUrl=" + ReportShowFragment.this.remoteReportUrl);
                                ResultCallback resultCallback2 = resultCallback;
                                if (resultCallback2 != null) {
                                    resultCallback2.onResult(0, ReportShowFragment.this.remoteReportUrl);
                                }
                                // Persists the new URL into the database record and, if the PDF
                                // exists, into the file itself.
                                ReportShowFragment.updateRemoteReportUrl(ReportShowFragment.this, ReportShowFragment.this.remoteReportUrl);
                            } else if (resultCallback != null) {
                                ToastUtils.showToast(ReportShowFragment.this.mContext, R.string.tuv_report_upload_fail_tip);
                            }
                            // Runs after success and after a failed response alike, so the local
                            // PDF is always attempted once the server answers.
                            ReportShowFragment.this.saveReport();
                        } catch (RequestException e) {
                            CoreUtils.logInfo("BmsReport", "upLoadBms:" + e);
                            ToastUtils.showToast(ReportShowFragment.this.mContext, R.string.tuv_report_upload_fail_tip);
                            ReportShowFragment.this.saveReport();
                        }
                    }
                }
            });
        } else {
            // Shown when no network is detected; the message joins the network and upload failure
            // strings with a line break.
            new DialogManager().showConfirmDialogWithMessage(this.mContext, new StringBuilder().append(this.mContext.getString(R.string.common_network_unavailable)).append(" \n").append(this.mContext.getString(R.string.lianchi_httm_upload_data_failed)).toString(), new DialogManager.DialogCallback() {
                @Override
                public final void onConfirm() {
                    // Retries the whole method with the same callback, including the network
                    // check, so the dialog can appear again.
                    ReportShowFragment.this.uploadBatteryReport(resultCallback);
                }

                // Keeps the unsent query as a local text file instead of uploading it
                @Override
                public final void onCancel() {
                    ReportShowFragment.this.saveReport();
                    // The file name is built under a BMS folder of the storage directory from
                    // DateFormatter output with dashes, colons and spaces removed.
                    String str2 = query;
                    String filePath = new StringBuilder().append(StorageUtils.getStorageDir()).append("BMS").append(File.separator)
                            .append(DateFormatter.format(DateFormatter.format("YYYY-MM-DD hh:mm:ss").replace("-", "").replace(":", "").replace(" ", "").trim()))
                            .append(".txt").toString();
                    File file = new File(filePath);
                    // A file with the same name is removed first so the query text replaces it
                    // rather than mixing with old content.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils2.writeFile(str2, filePath);
                }
            });
        }
    }

    /**
     * Order matters here: batteryInfo must exist before the adapters are added and before the
     * loaded record receives it, and the receiver is registered before any save can broadcast its
     * result.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes for the keyboard.
        getActivity().getWindow().setSoftInputMode(16);
        // 16777216 is WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, set as both flag and
        // mask.
        getActivity().getWindow().setFlags(16777216, 16777216);
        this.preferences = PreferenceStore.getInstance(this.mContext);
        this.accountId = PreferenceStore.getInstance(this.mContext).getString(AppConfig.KEY_ACCOUNT_ID, "");
        this.batteryInfo = BatteryAnalysisBuilder.build(this.mContext);
        // Both actions reach the receiver, but only "com.renvenix.report.action_result" is acted
        // on. The receiver is unregistered in onDestroyView.
        IntentFilter filter = new IntentFilter("com.renvenix.report.action_result");
        filter.addAction("com.renvenix.cloudreport.action.result");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from this app.
        ContextCompat.registerReceiver(this.mContext, this.resultReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Outside DiagnoseActivity there is no command sender, so the menu is hidden and home and
        // exit are disabled; onDestroyView shows the menu again.
        if (this.callback == null) {
            ActivityLaunchHelper.setMenuVisible(this.mContext, false);
            resetRightEnable(HOME_BUTTON, false);
            resetRightEnable(EXIT_BUTTON, false);
        }
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        this.bottomLayout = (FlexboxLayout) this.mContentView.findViewById(R.id.bottom_layout);
        this.reportLayout = (LinearLayout) this.mContentView.findViewById(R.id.layout_report);
        RecyclerView recyclerView = (RecyclerView) this.mContentView.findViewById(R.id.recycler_report);
        this.recyclerView = recyclerView;
        // Only the dark theme on a phone gets the blue frame and drawable background; light theme
        // or tablet uses plain white.
        if (!GDApplication.isLightTheme && !AppUtils.isTablet(this.mContext)) {
            this.reportLayout.setBackgroundColor(this.mContext.getResources().getColor(com.renvenix.location.R.color.classic_blue));
            this.recyclerView.setBackgroundResource(R.drawable.report_layout_background);
        } else {
            this.recyclerView.setBackgroundColor(this.mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
        }
        // A private, cleared pool keeps recycled views from being reused from any other list.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        this.recyclerView.setRecycledViewPool(recycledViewPool);
        recycledViewPool.clear();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this.mContext);
        this.recyclerView.setLayoutManager(virtualLayoutManager);
        // The false argument stops sub-adapters from sharing item view types, since several
        // adapters here use different row layouts.
        this.delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        this.recyclerView.setAdapter(this.delegateAdapter);
        // Sections appear in the order adapters are added: title, summary, vehicle info, then
        // battery data, fault codes and checks, with spacers between the fixed parts.
        this.delegateAdapter.addAdapter(new ReportTitleAdapter(this.mContext));
        this.delegateAdapter.addAdapter(new ReportSpacerAdapter(this.mContext, 0));
        this.delegateAdapter.addAdapter(new BatterySummaryAdapter(this.mContext, this.batteryInfo));
        this.delegateAdapter.addAdapter(new ReportSpacerAdapter(this.mContext, 0));
        this.delegateAdapter.addAdapter(new VehicleInfoDelegate(this.mContext, new VehicleInfoProviderImpl(this, currentReport)));
        this.delegateAdapter.addAdapter(new ReportSpacerAdapter(this.mContext, 0));
        if (this.batteryInfo.getBmsBatteryInfo() != null) {
            this.delegateAdapter.addAdapter(new BatteryInfoAdapter(this.mContext, this.batteryInfo.getBmsBatteryInfo()));
        }
        List<BatteryGroupInfo> bmsBatteryVolInfoList = this.batteryInfo.getBmsBatteryVolInfoList();
        if (bmsBatteryVolInfoList != null && !bmsBatteryVolInfoList.isEmpty()) {
            this.delegateAdapter.addAdapter(new BatteryGroupHeaderAdapter(this.mContext, true));
            // Each group gets its own adapter; i == 0 marks the first group of the section and
            // true marks voltage data.
            for (int i = 0; i < bmsBatteryVolInfoList.size(); i++) {
                this.delegateAdapter.addAdapter(new BatteryAdapter(this.mContext, bmsBatteryVolInfoList.get(i), i == 0, true));
            }
        }
        List<BatteryGroupInfo> bmsBatteryTempInfoList = this.batteryInfo.getBmsBatteryTempInfoList();
        if (bmsBatteryTempInfoList != null && !bmsBatteryTempInfoList.isEmpty()) {
            // Same as the voltage groups above, with false marking temperature data.
            this.delegateAdapter.addAdapter(new BatteryGroupHeaderAdapter(this.mContext, false));
            for (int i2 = 0; i2 < bmsBatteryTempInfoList.size(); i2++) {
                this.delegateAdapter.addAdapter(new BatteryAdapter(this.mContext, bmsBatteryTempInfoList.get(i2), i2 == 0, false));
            }
        }
        List bmsBatteryVoltageInfoList = this.batteryInfo.getBmsBatteryVoltageInfoList();
        if (bmsBatteryVoltageInfoList != null && !bmsBatteryVoltageInfoList.isEmpty()) {
            this.delegateAdapter.addAdapter(new BatteryReportAdapter(this.mContext, bmsBatteryVoltageInfoList, true));
        }
        List bmsBatteryTemperatureInfoList = this.batteryInfo.getBmsBatteryTemperatureInfoList();
        if (bmsBatteryTemperatureInfoList != null && !bmsBatteryTemperatureInfoList.isEmpty()) {
            this.delegateAdapter.addAdapter(new BatteryReportAdapter(this.mContext, bmsBatteryTemperatureInfoList, false));
        }
        if (this.batteryInfo.getBmsFaultcodeList() != null && !this.batteryInfo.getBmsFaultcodeList().isEmpty()) {
            this.delegateAdapter.addAdapter(new FaultCodeRecyclerAdapter(this.mContext, this.batteryInfo.getBmsFaultcodeList(), 0));
        }
        // The check section appears when the result exists and at least one of its two lists is
        // non-null; empty lists still count.
        if (this.batteryInfo.getBmsCheckResultInfo() != null && (this.batteryInfo.getBmsCheckResultInfo().getNormalCheckInfoList() != null || this.batteryInfo.getBmsCheckResultInfo().getExceptionCheckInfoList() != null)) {
            this.delegateAdapter.addAdapter(new ReportSpacerAdapter(this.mContext, 0));
            this.delegateAdapter.addAdapter(new ReportCheckAdapter(this.mContext, this.batteryInfo.getBmsCheckResultInfo()));
        }
        // Each extra check result gets a spacer and a labelled check adapter with its map key as
        // the label, in the map's key order; entries with both lists null are skipped.
        if (this.batteryInfo.getForReportBatteryOthListMap() != null && this.batteryInfo.getForReportBatteryOthListMap().size() > 0) {
            for (String str : this.batteryInfo.getForReportBatteryOthListMap().keySet()) {
                if (this.batteryInfo.getForReportBatteryOthListMap().get(str).getNormalCheckInfoList() != null || this.batteryInfo.getForReportBatteryOthListMap().get(str).getExceptionCheckInfoList() != null) {
                    this.delegateAdapter.addAdapter(new ReportSpacerAdapter(this.mContext, 0));
                    this.delegateAdapter.addAdapter(new ReportCheckAdapter(this.mContext, this.batteryInfo.getForReportBatteryOthListMap().get(str), str));
                }
            }
        }
        // Installs seven buttons; rightBottomClickEvent's indexes follow this array's order, for
        // example 2 is btn_del, 3 other_share and 4 print_save_txt.
        resetBottomRightMenuByFragment(this.bottomLayout, this.clickListener, new int[]{R.string.ai_diagnosis_case, R.string.chatSend, R.string.btn_del, R.string.other_share, R.string.print_save_txt, R.string.public_qr_code_share, R.string.report_qr_code_share});
        // Save, public QR, chat send and AI diagnosis start hidden; chat send is shown later by
        // updateRemoteReportUrl in online mode.
        resetBottomRightVisibilityByText(this.bottomLayout, this.mContext.getResources().getString(R.string.print_save_txt), false);
        resetBottomRightVisibilityByText(this.bottomLayout, this.mContext.getResources().getString(R.string.public_qr_code_share), false);
        resetBottomRightVisibilityByText(this.bottomLayout, this.mContext.getResources().getString(R.string.chatSend), false);
        resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.report_qr_code_share), true);
        resetBottomRightVisibilityByText(this.bottomLayout, this.mContext.getResources().getString(R.string.ai_diagnosis_case), false);
        if (GDApplication.isMaxlite) {
            // On Maxlite the share button keeps its function but is relabelled as share by email.
            resetBottomRightViewTextByStrId(this.bottomLayout, this.mContext.getString(R.string.other_share), this.mContext.getString(R.string.button_share_by_email));
        }
        resetRightEnable(PRINT_BUTTON, false);
        resetBottomRightVisibilityByText(this.bottomLayout, this.mContext.getString(R.string.btn_del), false);
        Context context = this.mContext;
        // Share stays disabled until resultReceiver reports a successful save.
        resetBottomRightEnableByText(context, this.bottomLayout, context.getString(R.string.other_share), false);
        if (isBottomMenuHidden()) {
            // 8 is View.GONE.
            this.bottomLayout.setVisibility(8);
        }
        if (ThemeUtils.isCustomBackground()) {
            this.recyclerView.setBackground(ThemeUtils.getCustomBackground(this.mContext));
        }
        // While a TPMS diagnosis runs, home and exit are disabled and print and instant messaging
        // are hidden.
        if (GDApplication.isTpmsEnabled() && TpmsManager.isAnyTpmsDiagRunning()) {
            resetRightEnable(HOME_BUTTON, false);
            resetRightEnable(EXIT_BUTTON, false);
            resetRightVisible(PRINT_BUTTON, false);
            resetRightVisible(IMMEDIATE_IM, false);
        }
        // Delivers the stored report record; no schedulers are set here, so the callbacks run
        // wherever loadReportInfo emits.
        ReportInfoUtils.loadReportInfo(this.mContext).subscribe(new Observer() {
            @Override
            public final void onNext(Object obj) {
                ElnoRelOrHistoryInfo elnoRelOrHistoryInfo = (ElnoRelOrHistoryInfo) obj;
                ReportShowFragment.this.reportInfo = elnoRelOrHistoryInfo;
                // pdfFilePath is known only from here on; saveReport and every share and print
                // path use it.
                ReportShowFragment.this.pdfFilePath = elnoRelOrHistoryInfo.getPdfFileName();
                Log.e("ReportInfo", new StringBuilder("filePath:").append(ReportShowFragment.this.pdfFilePath).toString());
                ReportShowFragment.this.reportInfo.setBatteryInfo(ReportShowFragment.this.batteryInfo);
                // A URL already present, from the fragment arguments, or a ReportShowUSActivity
                // host skips the upload: the URL is stored and the PDF saved at once.
                if (!TextUtils.isEmpty(ReportShowFragment.this.remoteReportUrl) || (ReportShowFragment.this.getActivity() instanceof ReportShowUSActivity)) {
                    ReportShowFragment reportShowFragment = ReportShowFragment.this;
                    ReportShowFragment.updateRemoteReportUrl(reportShowFragment, reportShowFragment.remoteReportUrl);
                    ReportShowFragment.this.saveReport();
                } else {
                    // Passing null means a failed upload shows no toast and simply continues to
                    // saveReport.
                    ReportShowFragment.this.uploadBatteryReport(null);
                }
                // In split screen below 100 percent the scaling task runs 500 ms later.
                if (ReportShowFragment.this.getWindowPercent() < 100) {
                    ReportShowFragment.this.mContentView.postDelayed(new SplitWindowTask(ReportShowFragment.this), 500L);
                }
            }

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
                // On error reportInfo and pdfFilePath stay unset, so saving, sharing and printing
                // cannot proceed.
                ToastUtils.showToast(ReportShowFragment.this.mContext, R.string.report_file_unexists);
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onSubscribe(Disposable subscriptionHandle) {
            }
        });
    }

    /**
     * Runs before onActivityCreated, so a URL passed in arguments is already set when the loaded
     * record decides between uploading and saving.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DiagnoseActivity) {
            try {
                // Hosts other than DiagnoseActivity leave callback null, with no error.
                this.callback = (CommandSender) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(ActivityNameFormatter.build(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("bms_remoteReportURL")) {
            this.remoteReportUrl = arguments.getString("bms_remoteReportURL");
            CoreUtils.logInfo("BmsReport", new StringBuilder("创建PDF时 ，获取到已经上传的报告URL：").append(this.remoteReportUrl).toString());
        }
        // The returned region code is not kept here.
        AppUtils.getRegionCode(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (GDApplication.isThrottle) {
            setTopLeftMenuVisibility(false);
        }
    }

    /**
     * Index 0 opens the AI repair plan, 1 reports whether the URL counts as uploaded, 2 deletes, 3
     * shares, 4 saves, 5 emails and 6 opens the report URL; other indexes do nothing.
     */
    @Override
    public final void rightBottomClickEvent(int i, View view) {
        super.rightBottomClickEvent(i, view);
        // Index 1 only reports whether remoteReportUrl counts as an uploaded link. The message
        // itself goes out through sendReportUrl.
        if (i != 0) {
            if (i == 1) {
                ToastUtils.showResultToast(this.mContext, BatteryAnalysisBuilder.isUploadSuccess(this.remoteReportUrl) ? R.string.send_sucess : R.string.commit_error);
                return;
            }
            if (i != 2) {
                if (i == 3) {
                    // Maxlite sharing needs a network and AreaUpdater permission; without
                    // permission it returns with no message.
                    if (GDApplication.isMaxlite) {
                        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
                            ToastUtils.showResultToast(getActivity(), R.string.network);
                            return;
                        } else if (!AreaUpdater.isUpdateAllowed(this.mContext)) {
                            return;
                        }
                    }
                    String str = this.pdfFilePath;
                    if (TextUtils.isEmpty(str)) {
                        ToastUtils.showToast(this.mContext, R.string.toast_need_one_report);
                        return;
                    } else if (GDApplication.isMaxlite) {
                        // Maxlite shares through ReportShareClient using the device serial and the
                        // PDF path, with a loading dialog shown first.
                        String serialNumber = AppUtils.getSerialNumber(this.mContext);
                        LoadingDialog.showLoading(this.mContext);
                        new ReportShareClient(this.mContext).share(serialNumber, str, new ShareCallback(this));
                        return;
                    } else {
                        // Other devices hand the PDF path and, when present, the remote URL to
                        // ShareActivity.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("FilePath", this.pdfFilePath);
                        if (!StringUtils.isEmpty(this.remoteReportUrl)) {
                            bundle.putString("remoteReportURL", this.remoteReportUrl);
                        }
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShareActivity.class);
                        getActivity().startActivity(intent);
                        return;
                    }
                } else if (i == 4) {
                    saveReport();
                    return;
                } else if (i == 5) {
                    EmailReportSender.getInstance().sendEmail(this.accountId, getActivity());
                    return;
                } else if (i == 6) {
                    // Without a URL, an upload runs first and the page opens from its callback;
                    // that callback fires only on success, so a failed upload opens nothing.
                    if (ActivityUtils.isEmpty(this.remoteReportUrl)) {
                        uploadBatteryReport(new ResultCallback() {
                            @Override
                            public final void onResult(int i2, Object obj) {
                                ReportShareLauncher.getInstance().openUrl((String) obj, ReportShowFragment.this.getActivity());
                            }
                        });
                        return;
                    } else {
                        ReportShareLauncher.getInstance().openUrl(this.remoteReportUrl, getActivity());
                        return;
                    }
                } else {
                    return;
                }
            }
            // Reached for index 2: after confirmation the PDF is deleted, this screen is popped
            // and a clos_report_show broadcast is sent.
            new ConfirmDialog() {
                @Override
                public final void onConfirm() {
                    FileUtils2.deleteFile(ReportShowFragment.this.pdfFilePath);
                    ReportShowFragment.this.getFragmentManager().popBackStack();
                    Intent intent2 = new Intent("clos_report_show");
                    ReportShowFragment.this.getActivity().sendBroadcast(intent2);
                }

                @Override
                public final void onCancel() {
                }
            }.show(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
            return;
        }
        // remoteReportId is filled only by a successful upload, so the AI case page needs an
        // uploaded report and a logged-in user.
        if (ActivityUtils.isEmpty(this.remoteReportId)) {
            ToastUtils.showToastText(this.mContext, getResources().getString(R.string.ai_diagnosis_case_tips));
        } else if (LoginHelper.requireLogin(this.mContext, 1)) {
            CoreUtils.logDebugDefault(new StringBuilder("remoteReportURL:").append(this.remoteReportUrl).append("，remoteReportURL_id:").append(this.remoteReportId).toString());
            String configUrl = NetworkUtils.getConfigUrl(this.mContext, "AI_Repair_Plan", "https://repair.example/#/repairCase?unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}&lan={launId}&diagnose_id={diagnose_id}");
            // Only the {diagnose_id} placeholder is filled here; the context is cast to
            // BaseActivity to format the rest of the URL, so the host must be a BaseActivity.
            if (configUrl.contains("{diagnose_id}")) {
                configUrl = configUrl.replace("{diagnose_id}", this.remoteReportId);
            }
            Context context = this.mContext;
            UrlFormatter.openCustomTab(context, true, UrlFormatter.formatUrl((BaseActivity) context, configUrl));
        }
    }

    /**
     * Stores a remote URL in the record and the database, shows chat send in online mode and
     * writes the URL into the PDF when the file exists. Does nothing while reportInfo is still
     * null, such as before the record has loaded.
     */
    public static void updateRemoteReportUrl(ReportShowFragment reportShowFragment, String str) {
        if (reportShowFragment.reportInfo != null) {
            reportShowFragment.reportInfo.setStrRemoteReportURL(str);
            ReportDbUtils.saveReport(reportShowFragment.mContext, reportShowFragment.reportInfo);
            if (DiagnoseFlowManager.getInstance().isOnlineMode()) {
                reportShowFragment.resetBottomRightVisibilityByText(reportShowFragment.bottomLayout, reportShowFragment.mContext.getResources().getString(R.string.chatSend), true);
            }
            if (new File(reportShowFragment.reportInfo.getPdfFileName()).exists()) {
                ReportUtils.saveReportUrl(reportShowFragment.reportInfo.getPdfFileName(), str);
            }
        }
    }

    @Override
    public final String getTitle() {
        return this.mContext.getString(R.string.fragment_title_reprotshow);
    }

    @Override
    public final String getSubtitle() {
        return "";
    }

    // 20013 is the print request
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != 20013) {
            return super.doInBackground(requestCode);
        }
        int result = 0;
        try {
            PdfReader reader = new PdfReader(this.pdfFilePath);
            HashMap<String, String> info = reader.getInfo();
            if (info.containsKey("Subject")) {
                String subject = info.get("Subject");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (PrintUtils.isPrinterAvailable(this.mContext)) {
            PrintUtils.printFile(this.mContext, this.pdfFilePath);
        } else {
            result = SelectionSummaryHelper.printText(this.mContext, this.pdfFilePath);
        }
        FileUtils2.deleteFile("");
        return result;
    }

    @Override
    public final void onSaveReportClick() {
        saveReport();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After a configuration change the print button is enabled again when the PDF exists on disk.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (new File(this.pdfFilePath).exists()) {
            enablePrintButton();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_reportshow, viewGroup, false);
    }

    /**
     * Shows the menu hidden in onActivityCreated again; any error from unregistering, such as a
     * receiver that is not registered, is swallowed so the view can still be destroyed.
     */
    @Override
    public final void onDestroyView() {
        ActivityLaunchHelper.setMenuVisible(this.mContext, true);
        try {
            getActivity().unregisterReceiver(this.resultReceiver);
        } catch (Exception e) {
            e.toString();
        }
        super.onDestroyView();
    }

    /**
     * Print failures close the loading dialog opened by onPrintClick and show a toast; other
     * request codes go to the parent class.
     */
    @Override
    public final void onFailure(int requestCode, int errorCode, Object obj) {
        if (requestCode != 20013) {
            super.onFailure(requestCode, errorCode, obj);
        } else {
            LoadingDialog.dismissLoading(this.mContext);
            ToastUtils.showToast(getActivity(), R.string.print_error_fail);
        }
    }

    /**
     * On back key down (key 4, action 0) the remote URL, reportId and the stored remote_report_url
     * preference are cleared; returning false lets normal back handling continue.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4 && keyEvent.getAction() == 0) {
            this.remoteReportUrl = "";
            this.reportId = -1L;
            this.preferences.putString("remote_report_url", "");
        }
        return false;
    }

    /**
     * Scales every ReportBaseAdapter to the window share: 100 gives 1.0, other values give i * 1.2
     * / 100, so 50 gives 0.6 and 90 gives 1.08. Before the adapter exists the call only reaches
     * the parent class.
     */
    @Override
    public final void onMultiWindowChange(int i, int i2) {
        float f;
        super.onMultiWindowChange(i, i2);
        if (this.delegateAdapter == null) {
            return;
        }
        for (int i3 = 0; i3 < this.delegateAdapter.getAdaptersCount(); i3++) {
            DelegateAdapter.Adapter adapter = this.delegateAdapter.findAdapterByIndex(i3);
            if (adapter instanceof ReportBaseAdapter) {
                if (i == 100) {
                    f = 1.0f;
                } else {
                    f = (i * 1.2f) / 100.0f;
                }
                ((ReportBaseAdapter) adapter).setScale(f);
            }
        }
    }

    /**
     * Printing needs the saved PDF; request 20013 then runs doInBackground, and its result reaches
     * onSuccess or onFailure.
     */
    @Override
    public final void onPrintClick() {
        if (this.pdfFilePath != null && new File(this.pdfFilePath).exists()) {
            LoadingDialog.showLoadingRes(this.mContext, R.string.printing_progress);
            request(20013, false);
            return;
        }
        ToastUtils.showToast(this.mContext, R.string.report_file_unexists);
    }

    /**
     * Ignored once detached. Without a printer, the result code from printText is shown as an
     * error; code 4095 then opens the printer connect dialog if printing is enabled in
     * preferences, or shows a hint otherwise.
     */
    @Override
    public final void onSuccess(int requestCode, Object obj) {
        if (!isAdded()) {
            return;
        }
        if (requestCode != 20013) {
            super.onSuccess(requestCode, obj);
        } else {
            LoadingDialog.dismissLoading(this.mContext);
            if (!PrintUtils.isPrinterAvailable(this.mContext)) {
                PrintErrorUtils.showError(getActivity(), (Integer) obj);
            }
            // 4095: no printer connected
            if (((Integer) obj).intValue() == 4095) {
                if (PreferenceStore.getInstance(this.mContext).getBoolean(AppConfig.KEY_PRINTER_ENABLED, false)) {
                    new PrinterConnectDialog(this.mContext).show();
                } else {
                    ToastUtils.showResultToast(this.mContext, com.zenmeno.core.R.string.print_connect_printer);
                }
            }
        }
    }

    /**
     * Printing stays disabled while the current diagnosis is the report fragment or RemoteDiag.
     */
    public final void enablePrintButton() {
        if (!DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.reportFragmentName) && !DiagnoseFlowManager.getInstance().isCurrentDiag("RemoteDiag")) {
            resetRightEnable(PRINT_BUTTON, true);
        }
    }

    /**
     * Renders the vehicle details as a two-column grid of label and value rows taken from the car
     * record supplied through the provider.
     */
    public final class VehicleInfoDelegate extends DelegateAdapter.Adapter {
        public final Context context;
        public final VehicleInfoProvider listener;

        public VehicleInfoDelegate(Context context, VehicleInfoProvider vehicleInfoProvider) {
            this.context = context;
            this.listener = vehicleInfoProvider;
        }

        @Override
        public final LayoutHelper onCreateLayoutHelper() {
            // Two equal columns at 50 percent each, horizontal item padding, and dp_100 margins
            // above and below the block.
            ListLayoutConfig listLayoutConfig = new ListLayoutConfig(2);
            listLayoutConfig.setWeights(new float[]{50.0f, 50.0f});
            int padding = GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding);
            listLayoutConfig.setPadding(padding, 0, padding, 0);
            listLayoutConfig.setMargin(0, this.context.getResources().getDimensionPixelOffset(com.renvenix.location.R.dimen.dp_100), 0, this.context.getResources().getDimensionPixelOffset(com.renvenix.location.R.dimen.dp_100));
            return listLayoutConfig;
        }

        // Six rows: make, model, year, mileage, VIN, plate
        @Override
        public final int getItemCount() {
            return 6;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new InfoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_type_node_base, viewGroup, false));
        }

        /**
         * Positions past 5 return without binding; each row gets a localized label and the
         * matching CarInfo value, with make read from getCar_series.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            InfoViewHolder infoViewHolder = (InfoViewHolder) viewHolder;
            VehicleInfoProvider vehicleInfoProvider = this.listener;
            TextView textView = infoViewHolder.titleView;
            VehicleInfoProviderImpl vehicleInfoProviderImpl = (VehicleInfoProviderImpl) vehicleInfoProvider;
            String title;
            String value;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    return;
                                }
                                title = vehicleInfoProviderImpl.fragment.mContext.getString(R.string.diagnose_report_plate_number);
                                value = vehicleInfoProviderImpl.carInfo.getPlate();
                            } else {
                                title = vehicleInfoProviderImpl.fragment.mContext.getString(R.string.Historical_records_vin_txt);
                                value = vehicleInfoProviderImpl.carInfo.getVin();
                            }
                        } else {
                            title = vehicleInfoProviderImpl.fragment.mContext.getString(R.string.Historical_records_mileage_txt);
                            value = vehicleInfoProviderImpl.carInfo.getMileage();
                        }
                    } else {
                        title = vehicleInfoProviderImpl.fragment.mContext.getString(R.string.Historical_records_year_txt);
                        value = vehicleInfoProviderImpl.carInfo.getYear();
                    }
                } else {
                    title = vehicleInfoProviderImpl.fragment.mContext.getString(R.string.Historical_records_model_txt);
                    value = vehicleInfoProviderImpl.carInfo.getModel();
                }
            } else {
                title = vehicleInfoProviderImpl.fragment.mContext.getString(R.string.Historical_records_make_txt);
                value = vehicleInfoProviderImpl.carInfo.getCar_series();
            }
            ReportTextBinder.bind(textView, title, value, false, false);
        }

        /**
         * Holds the single text view that ReportTextBinder fills with label and value.
         */
        public final class InfoViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public InfoViewHolder(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.tv_node);
            }
        }
    }
}
