/*
 * Shows a finished diagnostic report as a stacked list and drives what the user can do with it:
 * save as PDF, print, share, upload, subscribe and open an AI repair case. onAttach reads any
 * already-uploaded report URL from the arguments and, inside a DiagnoseActivity, keeps that
 * activity as the CommandSender. onActivityCreated registers resultReceiver, loads the report
 * through ReportInfoUtils, builds one DelegateAdapter section per report part, sets up the bottom
 * buttons and calls saveReport. When the PDF is not on disk yet, saveReport starts
 * ReportIntentService, and resultReceiver catches the result broadcast, stores the report through
 * ReportDbUtils and re-enables print and share. Request ids 10001, 10002 and 20013 are each
 * handled in doInBackground, onSuccess and onFailure, and all these paths share filePath,
 * reportInfo, reportId and the remote report URL fields.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PrintUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.ServerConfig;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import app.device2.ThemeUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.google.android.flexbox.FlexboxLayout;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.ActivityStack;
import prefs.PreferenceStore;
import app.net.ResultCallback2;
import app.chat.Config;
import common.ActivityUtils;
import diag.db.DatabaseManager;
import datetime.DateFormatter;
import app.device2.AppConfig;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.diag.ReportDbUtils;
import diaglog.DiagLogPaths;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.PrinterConnectDialog;
import io.reactivex.disposables.Disposable;
import files.FileUtils2;
import app.diagnose.ui.ShareFragment;
import launch.ActivityLaunchHelper;
import app.orderpay.IndexedViewClickListener;
import app.util2.CoreUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import messaging.MessageSender;
import naming.ActivityNameFormatter;
import io.reactivex.internal.operators.observable.ObservableCreate;
import app.printing.SelectionSummaryHelper;
import io.reactivex.Observer;
import command.CommandSender;
import remote.ReportActionCallback;
import app.diagnose.report.AdasPreflightAdapter;
import app.diagnose.report.AdasReportAdapter;
import reportadapter.DataStreamAdapter;
import reportadapter.EmissionLimitAdapter;
import app.diagnose.report.EmissionReportAdapter;
import reportadapter.EmissionTestAdapter;
import reportadapter.ExtendedInfoAdapter;
import reportadapter.FaultCodeListAdapter;
import app.diagnose.report.FaultCodeRecyclerAdapter;
import app.diagnose.report.ImReportAdapter;
import reportadapter.InsuranceAdapter;
import reportadapter.LampStatusAdapter;
import app.diagnose.report.MultiOdoReportAdapter;
import app.diagnose.report.ObfcmDataAdapter;
import app.diagnose.report.PhotoGridAdapter;
import app.diagnose.report.ReadinessReportAdapter;
import app.diagnose.report.ReportBaseAdapter;
import reportadapter.ReportCarInfoAdapter;
import app.diagnose.report.ReportDetailAdapter;
import reportadapter.ReportSectionAdapter;
import reportadapter.ReportSpacerAdapter;
import app.diagnose.report.ReportSystemAdapter;
import app.diagnose.report.ReportTitleAdapter;
import app.diagnose.report.ReportTypeAdapter;
import reportadapter.SensingAdapter;
import app.diagnose.report.SymptomCompareAdapter;
import reportadapter.SystemCompareAdapter;
import reportadapter.SystemStateAdapter;
import reportadapter.SystemStatusSorter;
import reportadapter.VinDiagCarAdapter;
import app.diagnose.report.VinReportAdapter;
import app.report2.ReportInfoUtils;
import app.http.RequestException;
import io.reactivex.schedulers.Schedulers;
import app.elnorel.MogoDiagSession;
import sharing.EmailReportSender;
import sharing.ReportShareLauncher;
import app.speech.SpeechManager;
import subscribeapi.SerialQueryTask;
import subscribemodel.SubscribeInfo;
import subscribeui.SubscribeHelper;
import executor.BackgroundTaskRunner;
import toast.PrintErrorUtils;
import toast.ToastUtils;
import app.tpms3.TpmsManager;
import report3.ReportInfo;
import report3.UploadReportTask;
import nordemex.NordeMexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportShowFragment extends ShareFragment implements ReportActionCallback {
    public static final int DEFAULT_CODE = 0;
    /**
     * Photo list of the last report part handled in the adapter loop; it is overwritten for each
     * part, so it ends holding the final part's list, which may be null.
     */
    public ArrayList<String> photosList;
    /**
     * Taken from the loaded report and passed to the fault code and system adapters, which may
     * then show translated text.
     */
    public boolean showTranslation;
    /**
     * Language key read from preferences when the report loads. On model 1002 an empty value
     * leaves the QR share label button disabled, and the value is handed to the email sender for
     * button index 4.
     */
    public String languageCode;
    /**
     * Report being shown; null until the loading Observer's onNext sets it.
     */
    public ElnoRelOrHistoryInfo reportInfo;
    public EditText techAdviseInput;
    public PreferenceStore sharedPrefs;
    /**
     * Database row id returned by ReportDbUtils.saveReport. The value -1 means no id came back,
     * and it is then not copied into reportInfo; the back key also resets it to -1.
     */
    public long reportId;
    public RecyclerView recyclerView;
    public LinearLayout layoutReport;
    public FlexboxLayout bottomLayout;
    public DelegateAdapter delegateAdapter;
    /**
     * Resource id of the QR share button label, chosen in onAttach: report_qr_code_share in web
     * report mode, public_qr_code_share otherwise.
     */
    public int shareStringId;
    /**
     * PDF path of the report, set from getPdfFileName when the report loads and empty before that.
     * It is used for the existence checks, for printing, deleting and sharing.
     */
    public String filePath = "";
    /**
     * Address of the uploaded report, taken from the pdf_reportURL argument or the cloud upload
     * broadcast and cleared by the back key. The id and type fields below follow the same
     * lifecycle.
     */
    public String remoteReportUrl = "";
    public String remoteReportUrlId = "";
    public String remoteReportUrlType = "";
    /**
     * Type code copied from the loaded report. It is compared with 7 in the save result path and
     * with 0, 1 and 18 for the AI case button.
     */
    public int reportType = 0;
    /**
     * True for a remote diagnosis report. It shows the technician advice panel, switches the title
     * and makes the back key send commands through commandSender.
     */
    public boolean isRemoteReport = false;
    /**
     * Set only when the fragment is attached to a DiagnoseActivity. While it is null, the report
     * load hides the menu and disables the Home and Exit buttons.
     */
    public CommandSender commandSender = null;
    /**
     * Set by sendReportUrl after its early returns; the back key then sends command 1 at once
     * instead of asking for confirmation.
     */
    public boolean sentToRemote = false;
    /**
     * Taken from the loaded report. It selects the remote title and makes onDestroyView reset
     * DiagnoseConstants.DIAG_ODO_DATA to "0".
     */
    public boolean isObveVia = false;
    /**
     * Gates the upload request in saveReport. doInBackground clears it when upload state 1 comes
     * back and sets it for any other state, and a failed request sets it back to true.
     */
    public boolean uploadAllowed = true;

    /**
     * Routes taps on the bottom button bar to rightBottomClickEvent together with the tapped
     * button's index.
     */
    public IndexedViewClickListener rightBottomListener = new IndexedViewClickListener() {
        @Override
        public void onIndexedClick(int index, View targetView) {
            rightBottomClickEvent(index, targetView);
        }
    };

    /**
     * Whether the report QR share button is shown; for report types 0, 1 and 18 it also sets the
     * visibility of the AI case button.
     */
    public boolean qrShareVisible = false;

    /**
     * Handles two broadcasts: the report save result (action_result) and the cloud upload result
     * carrying the report URL. It is registered in onActivityCreated and unregistered in
     * onDestroyView.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes every receive to the analytics tracking helper before any filtering.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null)
                return;
            final String action = intent.getAction();
            // Null or empty actions are ignored; the equalsIgnoreCase checks below need a present
            // action.
            if (TextUtils.isEmpty(action)) return;
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                // The extra key is spelled reprot_type here and in saveReport. Only txt and pdf
                // results are handled, and any other type returns before the loading dialog is
                // dismissed.
                String type = intent.getStringExtra("reprot_type");
                if (!"txt".equals(type) && !"pdf".equals(type))
                    return;
                LoadingDialog.dismissLoading(mContext);
                boolean success = intent.getBooleanExtra("save_result", false);
                // The save button is re-enabled whatever the outcome, because saveReport disabled
                // it while the service was working.
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), true);
                if (success) {
                    enablePrintButton();
                    resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), true);
                    // For type 7 reports that are not merged yet, a run_post_tip toast is shown
                    // when merging is supported.
                    if (reportType == 7
                            && !reportInfo.isMergerReport() && ReportUtils.isMergerReportSupported()) {
                        ToastUtils.show(mContext, R.string.run_post_tip);
                    }
                    // Prefers the database copy found by PDF path, so that copy is the one saved;
                    // otherwise the in-memory report is saved. A valid returned id is copied back
                    // into reportInfo.
                    ElnoRelOrHistoryInfo dbReport = ReportDbUtils.findReportByPdfPath(mContext, reportInfo.getPdfFileName());
                    ElnoRelOrHistoryInfo toSave = dbReport != null ? dbReport : reportInfo;
                    reportId = ReportDbUtils.saveReport(mContext, toSave);
                    if (reportId != -1) {
                        reportInfo.setId(reportId);
                    }
                    CoreUtils.logErrorTag("msp", reportId + "   CreateREport->reportInfo:" + reportInfo.toString());
                    // Unlocks speechShareReport, which refuses to share until this flag is true.
                    reportCreated = true;
                    // Inside ReportShowUSActivity the saved PDF opens in PdfSearchActivity with
                    // the remote URL triple, serial number and VIN, and with the home and QR
                    // buttons hidden.
                    if (getActivity() instanceof ReportShowUSActivity) {
                        Intent intent1 = new Intent(mContext, PdfSearchActivity.class);
                        intent1.putExtra("file_path", filePath);
                        intent1.putExtra("docType", 3);
                        intent1.putExtra("remoteReportType", reportType);
                        intent1.putExtra("sn", reportInfo.getStrSerialNo());
                        intent1.putExtra("vin", reportInfo.getStrCarVin());
                        intent1.putExtra("remoteReportURL", remoteReportUrl);
                        intent1.putExtra("remoteReportURL_id", remoteReportUrlId);
                        intent1.putExtra("remoteReportURL_report_type", remoteReportUrlType);
                        intent1.putExtra("isShowBtn", true);
                        intent1.putExtra("is_hide_home", true);
                        intent1.putExtra("is_hide_qr_btn", true);

                        intent1.putExtra("save_report", true);
                        getActivity().startActivity(intent1);

                        // When upload is enabled, an UploadReportTask receives a ReportInfo built
                        // from the saved report. The report time is parsed to milliseconds and
                        // stored in whole seconds, so 90500 ms becomes "90".
                        if (AppUtils.isUploadEnabled(mContext)) {
                            ReportInfo report = new ReportInfo();
                            long timeMillis = DateFormatter.parseMillis(reportInfo.getStrReportTime());
                            report.setReportTime(String.valueOf(timeMillis / 1000));
                            report.setVin(reportInfo.getStrCarVin());
                            report.setReportFilePath(filePath);
                            report.setSerialCode(reportInfo.getStrSerialNo());
                            report.setDealerCode("12345");

                            String uploadUrl = ServerConfig.HOST_URL;
                            UploadReportTask t = new UploadReportTask(mContext);
                            t.reportInfo = report;
                            t.execute(4097);
                        }
                    } else {
                        if (TextUtils.isEmpty(remoteReportUrl)) {
                            if (qrShareVisible) {
                            }
                        }
                    }
                } else {
                    // On failure sharing stays disabled and an error toast is shown; type 7
                    // reports also send a feedback message with code "66" and a single zero byte.
                    resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), false);
                    ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
                    if (reportType == 7) {
                        SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("66", new byte[]{0});
                    }
                }

                // In ReportShowUSActivity the screen closes after either outcome. When
                // returnToMainAfterReport is set and the session diagType is not -1, the whole
                // activity stack is finished; otherwise only this activity finishes.
                if (getActivity() instanceof ReportShowUSActivity) {
                    DialogManager.getInstance().dismiss();
                    if (GDApplication.returnToMainAfterReport && MogoDiagSession.getInstance(mContext).diagType != -1) {
                        ActivityStack.getInstance().finishAll();
                        ActivityStack.finishActivity(ReportShowUSActivity.class);
                        CoreUtils.logErrorTag("reportflow", "---Report -finishActivity-ReportShowUSActivity----");
                    } else {
                        getActivity().finish();
                        CoreUtils.logErrorTag("reportflow", "---Report -finish-1-----");
                    }
                }
            } else if (action.equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
                boolean uploadResult = intent.getBooleanExtra("upload_result", false);
                String url = intent.getStringExtra("upload_result_url");
                String id = intent.getStringExtra("upload_result_url_id");
                String reportType = intent.getStringExtra("upload_result_url_type");
                String remoteType = intent.getStringExtra("remote_type");
                //远程诊断报告跳转时将上传的链接存到shardPreference中
                if ("X2".equalsIgnoreCase(remoteType) || "AD".equalsIgnoreCase(remoteType)) {
                    // The URL goes to preferences before the isAdded check, so it is stored even
                    // when the fragment is no longer attached.
                    sharedPrefs.putString("remote_report_url", url);
                    if (isAdded()) {
                        if (AppUtils.isWebReportMode(mContext) && !StringUtils.isBlank(url)) {
                            // The QR share button becomes usable only in web report mode with a
                            // non-blank URL.
                            resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.report_qr_code_share), true);
                        }
                        remoteReportUrl = url;
                        remoteReportUrlId = id;
                        remoteReportUrlType = reportType;
                        sharedPrefs.putString("remote_report_url", url);
                        // Same lookup-then-save pattern as the save result: the database copy is
                        // updated when found, else the in-memory report, and a valid id is copied
                        // back.
                        ElnoRelOrHistoryInfo info = ReportDbUtils.findReportByPdfPath(mContext, reportInfo.getPdfFileName());
                        if (info == null) {
                            info = reportInfo;
                        }
                        if (info != null) {
                            info.setStrRemoteReportURL(remoteReportUrl);
                            info.setStrRemoteReportURL_id(remoteReportUrlId);
                            info.setStrReportURL_report_type(remoteReportUrlType);
                            reportId = ReportDbUtils.saveReport(mContext, info);
                            if (reportId != -1 && reportInfo != null) {
                                reportInfo.setId(reportId);
                            }
                        }
                        // ReportUtils.saveReportUrl records the URL for the PDF path, but only
                        // when that file exists.
                        File filetmp=new File(reportInfo.getPdfFileName());
                        if (filetmp.exists()) {
                            ReportUtils.saveReportUrl(
                                    reportInfo.getPdfFileName(),
                                    remoteReportUrl);
                        }
                        CoreUtils.logInfo("msp", reportId + "    getUploadReportUrl->reportInfo:" + reportInfo.toString());

                    }
                } else {
                    sendReportUrl(url);
                }
            }
        }
    };
    /**
     * Receives message 0 whenever a print request (20013) ends, from both onSuccess and onFailure.
     */
    public ReportHandler handler = new ReportHandler();
    /**
     * Report has been create. If report has been create then open the share function.
     */
    public boolean reportCreated = false;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reportshow, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getActivity().getWindow();
        // ADJUST_RESIZE lets the layout shrink when the keyboard opens over the advice input; the
        // window is also forced to hardware acceleration.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        sharedPrefs = PreferenceStore.getInstance(mContext);

        IntentFilter itFilter = android.os.GeneralHelper.createIntentFilter("com.renvenix.report.action_result",
                "com.renvenix.cloudreport.action.result");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registration happens
        // before the load that calls saveReport, so the save result cannot arrive before the
        // receiver exists.
        ContextCompat.registerReceiver(mContext, resultReceiver, itFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        resetRightVisible(REMOTE_DIAG, false);
        // Only remote reports listen to CommandSender callbacks, which reach this fragment through
        // ReportActionCallback.
        if (commandSender != null && isRemoteReport) {
            commandSender.setListener(this);
        }

        // Everything below runs in onNext once the report has loaded. An error only shows
        // report_file_unexists, which leaves the list empty and reportInfo null.
        ReportInfoUtils.loadReportInfo(mContext).subscribe(new Observer<ElnoRelOrHistoryInfo>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ElnoRelOrHistoryInfo elnoRelOrHistoryInfo) {
                Log.e("msp", android.os.StringBuilderHelper.newBuilder("report").append(elnoRelOrHistoryInfo.toString()).toString());
                reportInfo = elnoRelOrHistoryInfo;
                reportType = elnoRelOrHistoryInfo.getType();
                filePath = elnoRelOrHistoryInfo.getPdfFileName();
                isRemoteReport = elnoRelOrHistoryInfo.isRemoteReport();
                isObveVia = elnoRelOrHistoryInfo.isObveVia();
                showTranslation = elnoRelOrHistoryInfo.isShowTranslationText();
                CoreUtils.logInfo("reportflow", "ReportShowFragment isShowTranslationText:" + showTranslation);
                languageCode = PreferenceStore.getInstance(mContext).getString(AppConfig.LANGUAGE_KEY, "");
                // Without a CommandSender the menu and the Home and Exit buttons are turned off
                // while the report is shown; onDestroyView turns the menu back on.
                if (commandSender == null) {
                    ActivityLaunchHelper.setMenuVisible(mContext, false);
                    resetRightEnable(HOME_BUTTON, false);
                    resetRightEnable(EXIT_BUTTON, false);
                }

                bottomLayout = mContentView.findViewById(R.id.bottom_layout);
                layoutReport = mContentView.findViewById(R.id.layout_report);
                recyclerView = mContentView.findViewById(R.id.recycler_report);
                int repairType = reportInfo.getType();
                // White backgrounds are used for the white report theme, the compact layout or
                // type 14; otherwise a green frame with the report background drawable.
                if (GDApplication.isWhiteReportTheme || AppUtils.isCompactLayout(mContext) || repairType == 14) {
                    recyclerView.setBackgroundColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
                    layoutReport.setBackgroundColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
                } else {
                    layoutReport.setBackgroundColor(mContext.getResources().getColor(R.color.backage_green));
                    recyclerView.setBackgroundResource(R.drawable.report_layout_background);
                }
                RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
                recyclerView.setRecycledViewPool(pool);
                pool.clear();
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                recyclerView.setLayoutManager(layoutManager);
                // The false flag tells DelegateAdapter not to share item view types across
                // sub-adapters, so each section adapter keeps its own types.
                delegateAdapter = new DelegateAdapter(layoutManager, false);
                // Sections are appended below in display order: title, spacer, car info, then
                // optional shop, extended and insurance blocks (each after a spacer), then one set
                // of adapters per report part.
                recyclerView.setAdapter(delegateAdapter);

                // Add title
                if (AppUtils.isCompactLayout(mContext)) {
                    delegateAdapter.addAdapter(new ReportTitleAdapter(mContext, reportInfo));
                } else if (reportInfo.getType() == 14) {
                    ReportSectionAdapter obfcm_report_title = new ReportSectionAdapter(mContext);
                    obfcm_report_title.title = mContext.getString(R.string.obfcm_report_title);
                    delegateAdapter.addAdapter(obfcm_report_title);
                } else {
                    delegateAdapter.addAdapter(new ReportTitleAdapter(mContext, reportInfo));
                }

                delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                // Type 14 shows only the VIN, or an empty value when it is missing, under the car
                // heading instead of the full car info block.
                if (reportInfo.getType() == 14) {
                    ArrayList<String> obfcmItems = new ArrayList<>();
                    obfcmItems.add(mContext.getString(R.string.Historical_records_vin_txt) + (TextUtils.isEmpty(reportInfo.getStrCarVin()) ? "" : reportInfo.getStrCarVin()));
                    ReportSectionAdapter carInfoAdapter = new ReportSectionAdapter(mContext);
                    carInfoAdapter.title = mContext.getString(R.string.golo_detial_title_car);
                    carInfoAdapter.items = obfcmItems;
                    delegateAdapter.addAdapter(carInfoAdapter);
                } else {
                    delegateAdapter.addAdapter(new ReportCarInfoAdapter(mContext, reportInfo));
                }
                // The shop and report type block is left out for types 9 and 14 and whenever shop
                // info is not included.
                if (reportInfo.getType() != 9 && reportInfo.getType() != 14
                        && ReportUtils.isShopInfoIncluded(mContext)) {
                    delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                    delegateAdapter.addAdapter(new ReportTypeAdapter(mContext, reportInfo));
                }

                if (AppUtils.isExtendedReport()) {
                    delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                    delegateAdapter.addAdapter(new ExtendedInfoAdapter(mContext, reportInfo));
                }
                // Insurance appears only for merged reports that carry insurance data, and never
                // in extended reports or when the insurance section is hidden.
                if (reportInfo.isMergerReport() && reportInfo.getInsuranceBean() != null
                        && !AppUtils.isExtendedReport()
                        && !AppUtils.isHideInsuranceSection()
                ) {
                    delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                    delegateAdapter.addAdapter(new InsuranceAdapter(mContext, reportInfo));
                }

                delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                // preType holds the previous part's type, so the ADAS adapter can tell whether it
                // follows another ADAS part. showCmp makes sure the comparison blocks are added at
                // most once.
                List<ElnoRelOrHistoryInfo> allReportList = reportInfo.getAllReportList();
                int preType = -1;
                boolean showCmp = false;
                for (int i = 0; i < allReportList.size(); i++) {
                    ElnoRelOrHistoryInfo localElnoRel = allReportList.get(i);
                    int outputState = localElnoRel.getRepairType();
                    // Part types choose adapters: 0 fault codes, 1 system status, 2 and 10 data
                    // streams, 3 IM data, 7 ADAS, 13 ADAS preflight, 4386 fault code list, 9 the
                    // emission set. Types 14 to 17 draw on the top-level report, and unknown types
                    // add nothing.
                    switch (localElnoRel.getType()) {
                        case 0:
                            delegateAdapter.addAdapter(new FaultCodeListAdapter(mContext,
                                    localElnoRel.getFaultCodeBeanList(), outputState,showTranslation));
                            break;
                        case 1:
                            // In compact layout with comparison data, the system and symptom
                            // comparison adapters are added only for the first type 1 part;
                            // without comparison data, each part gets its own status list.
                            if (AppUtils.isCompactLayout(mContext)) {
                                if (reportInfo.getSystemStatusCompareData() != null) {
                                    if (!showCmp) {
                                        delegateAdapter.addAdapter(new SystemCompareAdapter(mContext, reportInfo,showTranslation));
                                        delegateAdapter.addAdapter(new SymptomCompareAdapter(mContext, reportInfo));
                                        showCmp = true;
                                    }
                                } else {
                                    delegateAdapter.addAdapter(new SystemStateAdapter(mContext, localElnoRel.getSystemStateBeanList(), outputState,showTranslation));
                                }
                            } else {
                                delegateAdapter.addAdapter(new ReportSystemAdapter(mContext, localElnoRel, outputState,showTranslation));
                            }
                            break;
                        case 2:
                        case 10:
                            delegateAdapter.addAdapter(new DataStreamAdapter(mContext, localElnoRel.getDataStreamModel(), outputState));
                            break;
                        case 14:
                            delegateAdapter.addAdapter(new ObfcmDataAdapter(mContext, reportInfo.getObfcmBean()));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            ArrayList<String> obfcmEquipments = new ArrayList<>();
                            obfcmEquipments.add(mContext.getString(R.string.obd_sn) + reportInfo.getStrSerialNo());
                            // The dealer code is looked up in the database by the report's serial
                            // number.
                            obfcmEquipments.add(mContext.getString(R.string.dealer_code) + DatabaseManager.getInstance(mContext).session.dealerDao.findDealerCode(reportInfo.getStrSerialNo()));
                            ReportSectionAdapter reportSectionAdapter1 = new ReportSectionAdapter(mContext);
                            reportSectionAdapter1.title = mContext.getString(R.string.obd_equipment);
                            reportSectionAdapter1.items = obfcmEquipments;
                            delegateAdapter.addAdapter(reportSectionAdapter1);
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            ArrayList<String> obfcmCar = new ArrayList<>();
                            obfcmCar.add(mContext.getString(R.string.obfcm_country) + (TextUtils.isEmpty(reportInfo.getStrCountry()) ? "" : reportInfo.getStrCountry()));
                            // Diagnosis time is formatted as yyyy-MM-dd HH:mm:ss from the report's
                            // millisecond timestamp; this last section has no title.
                            obfcmCar.add(mContext.getString(R.string.report_diagnose_time) + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(reportInfo.getTimeMillis())));
                            ReportSectionAdapter reportSectionAdapter = new ReportSectionAdapter(mContext);
                            reportSectionAdapter.items = obfcmCar;
                            delegateAdapter.addAdapter(reportSectionAdapter);
                        break;
                        case 15:
                            VinReportAdapter vinReportAdapter = new VinReportAdapter(mContext, reportInfo.getMultiSysVinInfo());
                            delegateAdapter.addAdapter(vinReportAdapter);
                            break;
                        case 17:
                            delegateAdapter.addAdapter(new VinReportAdapter(mContext, reportInfo.getMultiSysVinInfo()));
                            VinDiagCarAdapter nordeMexCarAdapter = new VinDiagCarAdapter(mContext, reportInfo.getNordeMexCarInfo());
                            delegateAdapter.addAdapter(nordeMexCarAdapter);
                            break;
                        case 16:
                            MultiOdoReportAdapter odoReportAdapter = new MultiOdoReportAdapter(mContext, reportInfo.getMulODOInfoArrayList());
                            delegateAdapter.addAdapter(odoReportAdapter);
                            break;
                        case 3:
                            ImReportAdapter imReportAdapter = new ImReportAdapter(mContext, localElnoRel.getImDataModel(), outputState);
                            delegateAdapter.addAdapter(imReportAdapter);
                            break;
                        case 7:
                            AdasReportAdapter adasReportAdapter = new AdasReportAdapter(mContext, localElnoRel, outputState);
                            // The ADAS title shows only when the previous part was not type 7. For
                            // example, part types 7, 7, 0, 7 show titles on the first and last
                            // part only.
                            adasReportAdapter.showTitle = localElnoRel.getType() != preType;
                            delegateAdapter.addAdapter(adasReportAdapter);
                            break;
                        case 13:
                            AdasPreflightAdapter mAdasPreflightAdapter = new AdasPreflightAdapter(mContext, localElnoRel, outputState);
                            delegateAdapter.addAdapter(mAdasPreflightAdapter);
                            break;
                        case 4386:
                            FaultCodeRecyclerAdapter faultCodeAdapter = new FaultCodeRecyclerAdapter(mContext, localElnoRel.getFaultCodeBeanList(), outputState);
                            delegateAdapter.addAdapter(faultCodeAdapter);
                            break;
                        case 9:
                            // Type 9 builds a fixed sequence from the top-level report, separated
                            // by spacers: systems, lamp status, emission report, limits, tests,
                            // readiness and details.
                            delegateAdapter.addAdapter(new ReportSystemAdapter(mContext, reportInfo, repairType, showTranslation));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            delegateAdapter.addAdapter(new LampStatusAdapter(mContext, reportInfo.getLampStatus()));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            delegateAdapter.addAdapter(new EmissionReportAdapter(mContext, reportInfo.getAdiliEmissionReportInfo()));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            delegateAdapter.addAdapter(new EmissionLimitAdapter(mContext, reportInfo));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            delegateAdapter.addAdapter(new EmissionTestAdapter(mContext, reportInfo));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            delegateAdapter.addAdapter(new ReadinessReportAdapter(mContext, reportInfo.getAdiliEmissionReportInfo()));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            delegateAdapter.addAdapter(new ReportDetailAdapter(mContext, reportInfo));
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            break;
                        default:
                            break;
                    }

                    // This check runs inside the loop, so with system logs enabled and a non-empty
                    // log, a log section is appended after each part. The log file is read as GBK.
                    if (AppUtils.isSystemLogEnabled(mContext)) {
                        String logContent = FileUtils2.readText(DiagLogPaths.SYSTEM_LOG_PATH, "GBK");
                        if (!TextUtils.isEmpty(logContent)) {
                            delegateAdapter.addAdapter(new ReportSpacerAdapter(mContext, repairType));
                            ArrayList<String> contentList = new ArrayList<>(1);
                            contentList.add(logContent);
                            delegateAdapter.addAdapter(new ReportSectionAdapter(mContext, getResources().
                                    getString(R.string.chery_diag_report_detaile_title_system_diag_log), contentList));
                        }
                    }

                    // In compact layout, sensing text is added for each part only while the
                    // comparison blocks have not been added.
                    if (AppUtils.isCompactLayout(mContext) && !showCmp) {
                        delegateAdapter.addAdapter(new SensingAdapter(mContext, localElnoRel.getStrSensing()));
                    }

                    photosList = localElnoRel.getPhotosList();
                    if (photosList != null && photosList.size() > 0) {
                        delegateAdapter.addAdapter(new PhotoGridAdapter(mContext, photosList));
                    }

                    preType = localElnoRel.getType();
                }
                // Remote reports hide the title menu and show the result panel with the advice
                // field and a send button handled by SendReportClickListener.
                if (isRemoteReport ) {
                    resetRightTitleMenuVisible(false);
                    RelativeLayout reportResult = (RelativeLayout) mContentView.findViewById(R.id.view_report_result);
                    reportResult.setVisibility(View.VISIBLE);
                    techAdviseInput = (EditText) mContentView.findViewById(R.id.edit_tech_advise);
                    Button btnSend = (Button) mContentView.findViewById(com.renvenix.location.R.id.btn_send);
                    btnSend.setOnClickListener(new SendReportClickListener(ReportShowFragment.this));
                }

                // Bottom buttons in index order. The cases of rightBottomClickEvent match these
                // positions: 0 AI case, 1 delete, 2 share, 3 save, 4 QR share label, 5 upload, 6
                // subscribe, 7 report QR.
                int[] buttons = {R.string.ai_diagnosis_case,
                        R.string.btn_del, R.string.other_share, R.string.print_save_txt, shareStringId, R.string.upload_report, R.string.data_subscribe_car_history_fault_code, R.string.report_qr_code_share};
                resetBottomRightMenuByFragment(bottomLayout, rightBottomListener, buttons);
                // The subscribe button shows only when subscriptions are enabled, the repair type
                // is 0 or 1, and the VIN is not blank.
                boolean isObdServiceReport = (GDApplication.isSubscribeEnabled && (repairType == 0 || repairType == 1));
                if (!isObdServiceReport
                        || StringUtils.isBlank(reportInfo.getStrCarVin())) {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.data_subscribe_car_history_fault_code), false);
                }
                // QR sharing is shown for types 0, 1, 2, 7, 12 and 25 unless the report is merged.
                // An unmerged type 2 report shows it, a merged one hides it, and type 9 always
                // hides it.
                if (repairType == 0  || repairType == 1 || repairType == 7 || repairType == 2 || repairType == 12 || repairType == 25 ) {
                    qrShareVisible = !reportInfo.isMergerReport();
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.report_qr_code_share), qrShareVisible);
                } else {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.report_qr_code_share), false);
                    qrShareVisible = false;
                }

                // The AI case button follows qrShareVisible for types 0, 1 and 18 and always
                // starts disabled; saveReport enables it once there is enough free space.
                if (reportType == 0 || reportType == 1 || reportType == 18) {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.ai_diagnosis_case), qrShareVisible);
                } else {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.ai_diagnosis_case), false);
                }

                resetBottomRightEnableByText(bottomLayout, getString(R.string.ai_diagnosis_case), false);

                // The global hide flag wins. Otherwise a visible AI button stays visible only
                // while the No_AIRepaircase_H5 flag is off.
                if (GDApplication.isAiCaseHidden) {
                    resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.ai_diagnosis_case), false);
                } else if (getBottomRightVisibilityByText(mContext.getString(R.string.ai_diagnosis_case))==View.VISIBLE) {
                    resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.ai_diagnosis_case), !AppUtils.isFlagEnabled(
                           mContext, "", "No_AIRepaircase_H5"));
                }

                // On model 1002 the QR share label button stays visible but is disabled when no
                // language is set; on every other model it is hidden.
                if (DeviceModelUtils.getModelCode().equals("1002")){
                    if(TextUtils.isEmpty(languageCode)){
                        resetBottomRightEnableByText(mContext,bottomLayout, mContext.getResources().getString(shareStringId), false);
                    }
                }else{
                    resetBottomRightVisibilityByText(bottomLayout, mContext.getResources().getString(shareStringId), false);
                }

                // In web report mode this button starts disabled, and the cloud upload broadcast
                // enables it once a non-blank URL arrives.
                if (AppUtils.isWebReportMode(mContext)) {
                    resetBottomRightEnableByText(bottomLayout, mContext.getResources().getString(shareStringId), false);
                }
                // Save, public QR and delete are hidden, and print and share start disabled. Share
                // and print come back once the PDF exists.
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.print_save_txt), false);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.public_qr_code_share), false);
                // With email sharing enabled, the share button is relabelled as share by email.
                if (GDApplication.isEmailShare) {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.other_share), getString(R.string.button_share_by_email));
                }
                resetRightEnable(PRINT_BUTTON, false);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_del), false);

                resetBottomRightEnableByText(mContext,bottomLayout, getString(R.string.other_share), false);
                // The upload button is offered only for type 14 reports.
                if (repairType == 14) {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.upload_report), true);
                } else {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.upload_report), false);
                }
                if (isBottomMenuHidden()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                if (ThemeUtils.isCustomBackground() ) {
                    recyclerView.setBackground(ThemeUtils.getCustomBackground(mContext));
                }

                // While any TPMS diagnosis runs, Home and Exit stay disabled and the print and IM
                // buttons are hidden.
                if (GDApplication.isTpmsAvailable()) {
                    if (TpmsManager.isAnyTpmsDiagRunning()) {
                        resetRightEnable(HOME_BUTTON, false);
                        resetRightEnable(EXIT_BUTTON, false);
                        resetRightVisible(PRINT_BUTTON, false);
                        resetRightVisible(IMMEDIATE_IM, false);
                    }
                }

                //报告适配
                if (getWindowPercent() < 100) {
                    // In a reduced multi-window size, ScaleAllRunnable rescales the adapters 500
                    // ms later.
                    mContentView.postDelayed(new ScaleAllRunnable(ReportShowFragment.this), 500);
                }
                // Saving starts automatically once the list is built: it either confirms the
                // existing PDF or starts the PDF service.
                saveReport();


                //用于报告json
                if (reportInfo.getType() == 1 && AppUtils.isAdvancedReport(mContext) &&
                    reportInfo.getSystemStateBeanList() != null){
                    // For advanced type 1 reports with system states, a JSON summary is built. It
                    // holds shop, vehicle and diagnostic fields, then inspection_results with the
                    // faulty systems and their faults and the healthy systems.
                    JSONObject reportinfo = new JSONObject();
                    try {
                        // repair_type maps 0 to pre_repair, 1 to post_repair and any other value
                        // to diagnostic, all as localized strings.
                        reportinfo.put("repair_type", reportInfo.getRepairType() == 0 ? mContext.getResources().getString(R.string.pre_repair) : reportInfo.getRepairType() == 1 ? mContext.getResources().getString(R.string.post_repair): mContext.getResources().getString(R.string.diagnostic));
                        reportinfo.put("repair_shop_name", reportInfo.getStrShopName());
                        reportinfo.put("repair_shop_address", reportInfo.getStrAddr());
                        reportinfo.put("repair_shop_phone_number", reportInfo.getStrPhone());
                        reportinfo.put("repair_shop_email", reportInfo.getStrEmail());
                        reportinfo.put("postcode", reportInfo.getStrZipCode());
                        reportinfo.put("technician_name", reportInfo.getStrTester());
                        reportinfo.put("job_nb", reportInfo.getStrCustomer());
                        reportinfo.put("vehicle_registration", reportInfo.getDiagnoseReportPlatenumber());
                        reportinfo.put("vehicle_manufactured_year", reportInfo.getStrCarYear());
                        reportinfo.put("vehicle_make", reportInfo.getStrcarType());
                        reportinfo.put("vehicle_model", reportInfo.getStrCarMode());
                        reportinfo.put("vehicle_vin", reportInfo.getStrCarVin());
                        reportinfo.put("vehicle_odometer", reportInfo.getStrODO());
                        reportinfo.put("vehicle_engine_size", reportInfo.getStrEngineSize());
                        reportinfo.put("vehicle_software_version", reportInfo.getStrSoftVer());
                        reportinfo.put("diagnostic_time", reportInfo.getStrTime());
                        reportinfo.put("diagnostic_application_version", reportInfo.getStrApkVer());
                        reportinfo.put("diagnostic_path", reportInfo.getStrPath());
                        reportinfo.put("SN", reportInfo.getStrSerialNo());
                        reportinfo.put("comment", reportInfo.getStrComment());
                        reportinfo.put("vehicle_info", reportInfo.getStrVehicleInfo());
                        reportinfo.put("notes", reportInfo.getStrRemark());

                        JSONObject inspectionResults = new JSONObject();
                        ArrayList<BasicSystemStatusBean> systemStateList = reportInfo.getSystemStateBeanList();
                        int defaultState = SystemStatusSorter.DEFAULT_STATE;
                        // The two lists filtered with selectors 1 and 2 fill the faulty_system and
                        // healthy_system arrays; a null list leaves its key out.
                        ArrayList<BasicSystemStatusBean> faultySystems = SystemStatusSorter.filterSystems(systemStateList, 1);
                        ArrayList<BasicSystemStatusBean> healthySystems = SystemStatusSorter.filterSystems(systemStateList, 2);

                        if (faultySystems != null) {
                            JSONArray faultySystemsArray = new JSONArray();
                            for (BasicSystemStatusBean faultySystemBean : faultySystems) {
                                ArrayList<BasicFaultCodeBean> beans = faultySystemBean.getSystemFaultCodeBean();
                                JSONObject faultySystem = new JSONObject();
                                // A system without fault beans is still added, as an empty object
                                // with neither faults nor system_description.
                                if (beans != null) {
                                    JSONArray faultyJsonArray = new JSONArray();
                                    for (int i = 0; i < beans.size(); i++) {
                                        BasicFaultCodeBean localFaultCodeBean = beans.get(i);
                                        JSONObject faulty = new JSONObject();
                                        faulty.put("fault_code", localFaultCodeBean.getTitle());
                                        faulty.put("fault_description", localFaultCodeBean.getContext());
                                        faulty.put("fault_status", localFaultCodeBean.getStatus());
                                        faultyJsonArray.put(faulty);
                                    }
                                    faultySystem.put("faults", faultyJsonArray);
                                    faultySystem.put("system_description", faultySystemBean.getSystemName());
                                }
                                faultySystemsArray.put(faultySystem);
                            }
                            inspectionResults.put("faulty_system", faultySystemsArray);
                        }

                        if (healthySystems != null) {
                            JSONArray healthySystemsArray = new JSONArray();
                            for (BasicSystemStatusBean healthySystemBean : healthySystems) {
                                JSONObject healthySystem = new JSONObject();
                                healthySystem.put("system_description", healthySystemBean.getSystemName());
                                healthySystemsArray.put(healthySystem);
                            }
                            inspectionResults.put("healthy_system", healthySystemsArray);
                        }

                        reportinfo.put("inspection_results", inspectionResults);
                    } catch (JSONException e) {
                        // A JSON error is only printed; the fields put before it still go into the
                        // text that is sent or saved.
                        e.printStackTrace();
                    }

                    String report = reportinfo.toString();
                    Log.i("reportjson","red reoprt="+report);
                    // 网络连接判断
                    if (DeviceModelUtils.isNetworkConnected(mContext)) {
                        // Online, the JSON goes to CheckAuthRunnable on the background runner;
                        // offline, saveTextReport writes it to a text file.
                        BackgroundTaskRunner.getInstance().execute(new CheckAuthRunnable(ReportShowFragment.this, report));
                    } else {
                        // 网络不可用时直接保存
                        saveTextReport( ReportShowFragment.this, report);
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.show(mContext, R.string.report_file_unexists);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public final void onSaveReportClick() {
        saveReport();
    }

    /**
     * Writes the given text to a .txt file in a TEMP folder under the storage root. The file name
     * comes from DateFormatter with the dashes, colons and spaces removed from the pattern, and
     * any file of that name is deleted first.
     */
    public static void saveTextReport(ReportShowFragment reportShowFragment, String reportinfo) {
        String saveFilePath = android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder().append(StorageUtils.getRootDir()).append("TEMP").append(File.separator),
                DateFormatter.format(DateFormatter.format("YYYY-MM-DD hh:mm:ss").replace("-","").replace(":","").
                        replace(" ","").trim()),".txt");
        File file = new File(saveFilePath);
        if (file.exists()) {
            file.delete();
        }
        FileUtils2.writeText(reportinfo,saveFilePath);
    }


    /**
     * Needs more than 50 MB free: 51 proceeds, while 50 shows a low storage toast and re-enables
     * save. It may first start upload request 10001, then either confirms an existing PDF or
     * disables save and asks ReportIntentService to write the PDF. The service's result comes back
     * through resultReceiver.
     */
    public final void saveReport(){
        int freeDiskSpace = FileUtils2.getFreeSpaceMb();
        if (freeDiskSpace > 50) {

            // The AI case button is enabled here, and only once free space is sufficient.
            resetBottomRightEnableByText(bottomLayout, getString(R.string.ai_diagnosis_case), true);

            String filePath = this.filePath;
            File reportFile = new File(filePath);
            // TUV 上传
            if (uploadAllowed && reportInfo != null) {
                // Request 10001 runs only while uploadAllowed is set and the device is online. It
                // needs type 1, 16 or 17 with AI repair A support, or type 7 with AI repair B
                // support.
                int reportType = reportInfo.getType();
                if ((AppUtils.isSupportAiRepairA() && (reportType == 1 || reportType == 16 || reportType == 17)
                        || AppUtils.isSupportAiRepairB() && reportType == 7)
                        && DeviceModelUtils.isNetworkConnected(mContext)) {
                    LoadingDialog.showLoading(mContext);
                    request(10001);
                }

            }

            // An existing PDF counts as saved: print and share are enabled at once and no service
            // is started.
            if (reportFile.exists()) {
                enablePrintButton();
                ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), true);
            } else {
                // 正在保存报告，禁用保存按钮
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), false);
                LoadingDialog.showLoadingInternal(mContext, getString(R.string.save_pdf_report), true);

                // The service starts only with a loaded report. It is given reprot_type pdf, which
                // passes resultReceiver's type check, and the known remote URL.
                if (reportInfo != null) {
                    Intent intent = new Intent(getActivity(), ReportIntentService.class);
                    intent.setAction("com.renvenix.report.action_save");
                    intent.putExtra("reprot_type", "pdf");
                    intent.putExtra("reportUrl", remoteReportUrl);
                    getActivity().startService(intent);
                }
            }
        }else {
            // With low storage the save button is re-enabled so the user can try again after
            // freeing space.
            resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), true);
            ToastUtils.show(mContext, R.string.txt_less_storage_space);
        }
    }

    /**
     * Sends the uploaded report URL to the remote requester as a chat message with report_tip text
     * and a JSON extra holding url and title_name, then sends command 1 through the CommandSender.
     */
    @Override
    public final void sendReportUrl(String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        // An empty URL in offline report mode is treated as a failure and nothing is sent; outside
        // that mode an empty URL is still sent.
        if (TextUtils.isEmpty(url) && AppUtils.isOfflineReportMode()) {
            ToastUtils.showAt(mContext, R.string.report_send_report_fail, Gravity.CENTER);
            return;
        }

        sentToRemote = true;

        // Diagnosis info is cleared before messaging, so it is gone even if the message fails.
        DiagnoseFlowManager.getInstance().clearDiagInfo();

        try {
            RemoteDiagRunningInfo runningInfo = commandSender.getRemoteDiagInfo();
            // Send report URL to remote diagnose requester
            ChatRoom chatRoom = new ChatRoom(runningInfo.getOtherUseID(),
                    runningInfo.getOtherUseName(), Config.RoomType.single);
            ChatMessage message = chatRoom.createMessage(1);
            message.setContent(getString(R.string.report_tip));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("title_name",getString(R.string.fragment_title_reprot_remote));
            message.setExtra(jsonObject);

            MessageSender sender = new MessageSender();
            sender.send(message);
        } catch (NullPointerException e) {
            // When commandSender or its running info is null, the resulting NullPointerException
            // is only logged, and the null-guarded command step below still runs.
            e.printStackTrace();
            Log.e("XEE", "RemoteReport SendMessage is NullPointerException!");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommandSender sender = commandSender;
        if (sender != null) {
            sender.sendCommand(1);
        }
    }

    /**
     * Restores the menu, flags the fault code and special function lists for refresh, and
     * unregisters resultReceiver. It detaches from the CommandSender and tells it the report
     * closed; remote reports also stop the remote wait, and isObveVia reports reset DIAG_ODO_DATA
     * to "0".
     */
    @Override
    public final void onDestroyView() {
        ActivityLaunchHelper.setMenuVisible(mContext, true);
        DiagnoseConstants.FAULTCODE_REFRESH = true;
        DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
        // unregisterReceiver throws for a receiver that is not registered; any exception here is
        // swallowed so teardown continues.
        try {
            getActivity().unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.toString();
        }
        super.onDestroyView();
        if (commandSender != null) {
            commandSender.setListener(null);
            commandSender.onReportClosed();
        }
        if (isRemoteReport) {
            MainActivity.isReportShowing = false;
            DiagnoseFlowManager.getInstance().stopRemoteWait(mContext, false);
        }
        if (isObveVia) {
            DiagnoseConstants.DIAG_ODO_DATA = "0";
        }
    }

    /**
     * On key down, back clears the remote URL triple, reportId and the stored preference URL.
     * Remote reports consume the key: if the URL was already sent, command 1 goes out at once;
     * otherwise a dialog warns about leaving without upload and sends command 1 on confirm. Other
     * reports return false.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.remoteReportUrl = "";
                reportId=-1;
                this.remoteReportUrlId = "";
                this.remoteReportUrlType = "";
                sharedPrefs.putString("remote_report_url", "");

                if (isRemoteReport) {
                    if (sentToRemote) {
                        commandSender.sendCommand(1);
                    } else {
                        ConfirmDialog dlg = new ConfirmDialog() {
                            @Override
                            public void onConfirm() {
                                try {
                                    commandSender.sendCommand(1);
                                } catch (java.lang.NullPointerException ne) {
                                    ne.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        };
                        dlg.show(getActivity(), com.zenmeno.core.R.string.dialog_remotediag_handler_title,
                                R.string.report_exit_without_upload, false);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Remote title when the report is remote or isObveVia is set, the plain report title
     * otherwise.
     */
    @Override
    public final String getTitle() {
        return getString((!isRemoteReport && !isObveVia) ? R.string.fragment_title_reprotshow : R.string.fragment_title_reprot_remote);
    }

    @Override
    public final String getSubtitle() {
        return "";
    }

    /**
     * Inside a DiagnoseActivity the activity is cast to CommandSender; if that cast fails, a
     * ClassCastException naming the activity is thrown. It also reads the upload URL arguments and
     * picks the QR share label.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DiagnoseActivity) {
            try {
                commandSender = (CommandSender) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(ActivityNameFormatter.appendName(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A pdf_reportURL argument carries an already uploaded report; its id and type come
            // along, with empty strings as defaults.
            if (bundle.containsKey("pdf_reportURL")) {
                this.remoteReportUrl = bundle.getString("pdf_reportURL", "");
                this.remoteReportUrlId =  bundle.getString("pdf_reportURL_id", "");
                this.remoteReportUrlType =  bundle.getString("pdf_reportURL_type", "");
                CoreUtils.logInfo("reportflow", "创建PDF时 ，获取到已经上传的报告URL："+remoteReportUrl+"  id:"+remoteReportUrlId+"  type:"+remoteReportUrlType);
            }
        }

        shareStringId = AppUtils.isWebReportMode(activity) ? R.string.report_qr_code_share : R.string.public_qr_code_share;
        SpeechManager.wakeUpPending = false;
    }

    /**
     * Rescales every ReportBaseAdapter in the DelegateAdapter; nothing happens before the report
     * list has been built.
     */
    @Override
    public final void onMultiWindowChange(int windowPercent, int screenDensity) {
        super.onMultiWindowChange(windowPercent, screenDensity);
        if (delegateAdapter != null) {
            for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
                final DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);
                if (adapter instanceof ReportBaseAdapter) {
                    // Below full size the scale is windowPercent × 1.2 / 100, so 50 gives 0.6 and
                    // 75 gives 0.9; at 100 it is exactly 1.
                    float scale = (windowPercent != 100 ? windowPercent*1.2f/100 : 1);
                    ((ReportBaseAdapter) adapter).setScale(scale);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (GDApplication.hideTopLeftMenu) {
            setTopLeftMenuVisibility(false);
        }

    }
    @Override
    public final void speechSaveReport() {
        saveReport();
    }
    /**
     * Voice share runs the share button path (index 2) only after the PDF save has succeeded, and
     * returns false before that.
     */
    @Override
    public final boolean speechShareReport() {
        if(reportCreated){
            rightBottomClickEvent(2,null);
            return true;
        }
        return false;
    }

    @Override
    public final void rightBottomClickEvent(int index, View targetView) {
        super.rightBottomClickEvent(index, targetView);
        // After the parent has handled the click, taps within 1000 ms of the previous one, tracked
        // under key 13331, are dropped.
        if(AppUtils.isFastClick(1000L, 13331)){
            return;
        }
        switch (index) {
            case 0:
                // The AI case needs an uploaded report id and a logged-in user. The id fills
                // {diagnose_id} in the AI_Repair_Plan URL template, which has a built-in fallback,
                // before the page opens in a custom tab.
                if (ActivityUtils.isEmpty(remoteReportUrlId)) {
                    return;
                }
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    return;
                }
                CoreUtils.logDebugDefault(android.os.StringBuilderHelper.newBuilder("remoteReportURL:").append(remoteReportUrl).append("，remoteReportURL_id:").append(remoteReportUrlId).toString());
                if(StringUtils.isBlank(remoteReportUrlId)){
                    return;
                }
                String urlStr = NetworkUtils.getConfigUrl(mContext, "AI_Repair_Plan", "https://portal.example/#/repairCase?unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}&lan={launId}&diagnose_id={diagnose_id}");
                if (urlStr.contains("{diagnose_id}")){
                    urlStr = urlStr.replace("{diagnose_id}", remoteReportUrlId);
                }
                // mContext must be a BaseActivity here, as the URL formatter takes that type.
                UrlFormatter.openCustomTab(mContext, true, UrlFormatter.formatUrl((BaseActivity) mContext, urlStr));
                break;
            case 1:
                // Delete asks first. On confirm it removes the PDF, pops this fragment and
                // broadcasts clos_report_show.
                new ConfirmDialog() {
                    @Override
                    public void onConfirm() {
                        FileUtils2.deleteFile(filePath);
                        getFragmentManager().popBackStack();
                        Intent intent = new Intent("clos_report_show");
                        getActivity().sendBroadcast(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }.show(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                break;
            case 2:
                // 分享前的判断
                if (GDApplication.isEmailShare) {
                    // Email sharing needs a network and a passing area update check before
                    // anything else.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.showError(getActivity(), R.string.network);
                        return;
                    }
                    if (!AreaUpdater.checkAreaUpdate(mContext)) {
                        return;
                    }
                }
                String shareFilePath = filePath;
                // An empty path means no report has loaded yet.
                if (TextUtils.isEmpty(shareFilePath)) {
                    ToastUtils.show(mContext, R.string.toast_need_one_report);
                    return;
                }
                // Email mode shares through the configured channel; otherwise ShareActivity gets
                // the file path and, when known, the remote URL.
                if (GDApplication.isEmailShare) {
                    String channel = AppUtils.getShareChannel(mContext);
                    shareFile(channel, shareFilePath);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", filePath);
                    if(!StringUtils.isBlank(remoteReportUrl)){
                        bundle.putString("remoteReportURL", remoteReportUrl);
                    }
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ShareActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case 3:
                saveReport();
                break;
            case 4:
                // Outside web report mode this sends the report by email; in web report mode it
                // opens the remote URL.
                if (!AppUtils.isWebReportMode(mContext)) {
                    EmailReportSender client = EmailReportSender.getInstance();
                    client.sendEmail(languageCode, getActivity());
                } else {
                    ReportShareLauncher.getInstance().openUrl(remoteReportUrl, getActivity());
                }
                break;
            // ReportUploader's source runs on an IO thread and its consumer on the main thread.
            // When the callback's onResult fires, the upload button is disabled; onError changes
            // nothing.
            case 5: { // Report Upload
                final ElnoRelOrHistoryInfo report = reportInfo;
                final Context context = mContext;
                final ResultCallback2 uploadCallback = new ResultCallback2() {
                    @Override
                    public void onResult(Bundle data) {
                        resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.upload_report), false);
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                };
                LoadingDialog.showLoadingInternal(context, context.getString(R.string.common_loading_tips), true);
                final ReportUploader.ReportUploadSource source = new ReportUploader.ReportUploadSource(context, report);
                new ObservableCreate<>(source)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportUploader.ReportUploadConsumer(this, context, report, uploadCallback));
                break;
            }
            case 6: // 订阅按钮
                // Subscribe needs a network and a login; request 10002 then fetches subscription
                // info for the stored serial number.
                if (!DeviceModelUtils.isNetworkConnected(mContext)) {
                    ToastUtils.showError(mContext, R.string.common_network_unavailable);
                    return;
                } else if (LoginHelper.requireLogin(mContext, 1)) {
                    request(10002);
                    LoadingDialog.showLoading(mContext);
                }
                break;
            case 7:
                // Report QR share opens remoteReportUrl through ReportShareLauncher.
                ReportShareLauncher client = ReportShareLauncher.getInstance();
                client.openUrl(remoteReportUrl, getActivity());
               break;
        }
    }

    /**
     * Performs the work for request ids 10001, 10002 and 20013 and passes any other id to the
     * parent.
     */
    @Override
    public final Object doInBackground(int id) throws RequestException {
        if (id == 10001) {
            // Upload state 1 blocks further upload attempts from saveReport, and any other state
            // allows them again. The state is saved only when it differs from the stored one, and
            // a valid new id goes back to reportInfo.
            int state = NordeMexUtils.uploadReport(reportInfo, mContext);
            //服务端已有报告则不再进行尝试上传
            if (state == 1) {
                uploadAllowed = false;
            } else {
                //服务端没有报告再次触发上传
                uploadAllowed = true;
            }
            ElnoRelOrHistoryInfo info = ReportDbUtils.findReportByPdfPath(mContext, reportInfo.getPdfFileName());
            if (info == null) {
                info = reportInfo;
            }
            if (info.getUploadState() != state) {
                info.setUploadState(state);
                reportId = ReportDbUtils.saveReport(mContext, info);
                if (reportId != -1) {
                    reportInfo.setId(reportId);
                }
            }
            CoreUtils.logErrorTag("msp", reportId + "    IxdeVio->reportInfo:" + info);
            return state;

        } else if (id == 10002) {
            // Queries subscription status for the serial number kept in preferences; onSuccess
            // receives the resulting SubscribeInfo.
            String serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
            return new SerialQueryTask(mContext).load(serialNo);
        } else if (id == 20013) {
            //打印功能
            int printResult = 0;
            // The PDF's Subject metadata picks the print path. If it reads Arabic in any case, the
            // text is extracted and laid into a temporary A4 PDF with 50-point margins and one
            // right-to-left cell, which is printed and then deleted. Otherwise the original file
            // is printed, and an unreadable file leaves isArabic false.
            String localFilePath = "";
            boolean isArabic = false;
            try {
                PdfReader reader = new PdfReader(filePath);
                HashMap<String, String> infoMap = reader.getInfo();
                String subject = "";
                if (infoMap.containsKey("Subject")) {
                    subject = infoMap.get("Subject");
                }
                isArabic = subject.equalsIgnoreCase("Arabic");
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (isArabic) {
                // The temporary name inserts tmp before .pdf, so report.pdf becomes reporttmp.pdf.
                localFilePath = filePath.replace(".pdf", "tmp.pdf");
                String text = SelectionSummaryHelper.getTextContent(filePath);
                //创建一个pdf并写入pdf
                BaseFont baseFont = null;
                // The font path comes from the string value of the raw cour resource; IDENTITY_H
                // lets the font render any Unicode glyph it contains, without embedding.
                String FONT = mContext.getResources().getString(R.raw.cour);
                try {
                    baseFont = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Font font = new Font(baseFont, 10, Font.NORMAL);
                font.setColor(BaseColor.BLACK);

                Rectangle rectangle = new Rectangle(PageSize.A4);
                Document document = new Document(rectangle, 50, 50, 50, 50);
                try {
                    PdfWriter.getInstance(document, new FileOutputStream(localFilePath));
                    document.open();
                    //创建一个表格
                    PdfPTable table = new PdfPTable(1);
                    table.setWidthPercentage(100);
                    Paragraph paragraph = new Paragraph(text, font);
                    PdfPCell cell = new PdfPCell(paragraph);
                    cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    table.addCell(cell);
                    document.add(table);
                } catch (DocumentException | IOException e) {
                    System.err.println(e.getMessage());
                }
                // The document is closed outside the try, so it is closed even after a write
                // error; a 200 ms pause follows before printing.
                document.close();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // When PrintUtils reports a printer, the file is sent to it and printResult stays
                // 0; otherwise the text print helper returns the code that onSuccess checks.
                if (PrintUtils.isPrinterAvailable(mContext)) {
                    PrintUtils.printFile(mContext, localFilePath);
                } else {
                    printResult = SelectionSummaryHelper.printText(mContext, localFilePath);
                }
            } else {
                if (PrintUtils.isPrinterAvailable(mContext)) {
                    PrintUtils.printFile(mContext, filePath);
                } else {
                    printResult = SelectionSummaryHelper.printText(mContext, filePath);
                }
            }
            FileUtils2.deleteFile(localFilePath);
            return printResult;
        } else {
            return super.doInBackground(id);
        }
    }

    /**
     * Results that arrive after the fragment is detached are ignored.
     */
    @Override
    public final void onSuccess(int id, Object result) {
        if (!isAdded()) {
            return;
        }
        if (id == 10001) {
            if (LoadingDialog.isLoadingShowing())
                LoadingDialog.dismissLoading(mContext);
            if (result != null) {
                Integer state = (Integer) result;
                // Only upload state 1 shows the tuv_report_upload_success message.
                if (state == 1) {
                    ToastUtils.showError(mContext, R.string.tuv_report_upload_success);
                }
            }
        } else if (id == 10002) {
            LoadingDialog.dismissLoading(mContext);
            if (result != null) {
                String serialNo = reportInfo.getStrSerialNo();
                String vin = reportInfo.getStrCarVin();
                SubscribeInfo in = (SubscribeInfo) result;
                String isSubscribe = in.getIs_subscribe();
                // is_subscribe "1" opens the fault code history page at url, and "0" opens the
                // subscribe page at subscribe_url; any other value does nothing.
                if (isSubscribe.equals("1")) {
                    SubscribeHelper.open(mContext, in.getUrl(), serialNo, vin,
                            mContext.getResources().getString(R.string.data_subscribe_car_history_fault_code));
                } else if (isSubscribe.equals("0")) {
                    SubscribeHelper.open(mContext, in.getSubscribe_url(), serialNo, vin,
                            mContext.getResources().getString(R.string.data_subscribe_title));
                }
            } else {
                ToastUtils.showError(mContext, R.string.data_subscribe_get_info_fail_tip);
            }
        } else if (id == 20013) {
            // When printing ends, the handler gets message 0 and the loader closes. Without a
            // printer the helper's code is shown as an error; code 4095 opens a printer connect
            // dialog when the printer preference is on, and a connect-printer toast otherwise.
            handler.obtainMessage(0).sendToTarget();
            LoadingDialog.dismissLoading(mContext);
            if (!PrintUtils.isPrinterAvailable(mContext)) {
                PrintErrorUtils.showError(getActivity(), (Integer) result);
            }
            if ((Integer) result == 4095) {
                if (PreferenceStore.getInstance(mContext).getBoolean(AppConfig.PRINTER_KEY, false)) {
                    new PrinterConnectDialog(mContext).show();
                } else {
                    ToastUtils.showError(mContext, com.zenmeno.core.R.string.print_connect_printer);
                }
            }
        } else {
            super.onSuccess(id, result);
        }
    }


    /**
     * A failed upload re-allows upload attempts, a failed subscription query shows a toast, and a
     * failed print closes the loader with an error toast.
     */
    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == 10001) {
            if (LoadingDialog.isLoadingShowing())
                LoadingDialog.dismissLoading(mContext);
            uploadAllowed = true;

        } else if (requestCode == 10002) {
            ToastUtils.showError(mContext, R.string.data_subscribe_get_info_fail_tip);
            LoadingDialog.dismissLoading(mContext);
        } else if (requestCode == 20013) {
            handler.obtainMessage(0).sendToTarget();
            LoadingDialog.dismissLoading(mContext);
            ToastUtils.show(getActivity(), R.string.print_error_fail);
        } else {
            super.onFailure(requestCode, errorCode, result);
        }
    }

    /**
     * Printing starts request 20013 only when the PDF exists; otherwise it shows
     * report_file_unexists.
     */
    @Override
    public final void onPrintClick() {
        if (filePath != null && new File(filePath).exists()) {
            LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
            request(20013,false);
        } else {
            ToastUtils.show(mContext, R.string.report_file_unexists);
        }
    }

    /**
     * Print stays disabled while either remote running mode is active; it is enabled only for
     * local diagnosis.
     */
    public final void enablePrintButton() {
        // 当前不是远程诊断
        if (!DiagnoseFlowManager.getInstance().isRunningMode(DiagnoseFlowManager.MODE_REMOTE) && !DiagnoseFlowManager.getInstance().isRunningMode("RemoteDiag")) {
            resetRightEnable(PRINT_BUTTON, true);
        }
    }

    /**
     * After a configuration change the print button is enabled again when the PDF already exists.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (new File(filePath).exists()) {
            enablePrintButton();
        }
    }

}
