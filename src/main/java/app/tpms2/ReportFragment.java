/*
 * Collects customer and vehicle details for a TPMS activation report, saves the report, then
 * prints or shares the PDF. Save validates the form, builds an ElnoRelOrHistoryInfo holding the
 * activation items and saves it off the main thread. ReportSaveObserver then starts PDF
 * generation, and ReportResultReceiver handles the result broadcast by storing pdfPath and
 * enabling print and share. Print runs as request code 20013 through doInBackground, onSuccess and
 * onFailure. Camera or gallery photos come back through handleActivityResult and notes through
 * NoteInputHandler; both update currentItem and redraw adapter position itemPosition + 1 because
 * of the header view.
 */
package app.tpms2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.activity.tpms.adapter.TsapReportAdapter;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PrintUtils;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.dialog.LoadingDialog;
import app.dialog.PrinterConnectDialog;
import app.diag.ReportDbUtils;
import app.device2.AppConfig;
import app.device2.AreaUpdater;
import app.diagnose.BaseFragment;
import app.net.ResultCallback2;
import app.report2.ReportInfoUtils;
import app.tpms4.TpmsTsapActivationBean;
import toast.ToastUtils;
import app.toast.PrintStatusToast;

import app.share.ReportShareClient;

import prefs.PreferenceStore;

import command.CommandSender;

import io.reactivex.schedulers.Schedulers;

import app.http.RequestException;

import result.ActivityResultHandler;

import files.FileUtils2;

import app.camera.CameraPathHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.printing.SelectionSummaryHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * TPMS Tsap report screen
 */
public class ReportFragment extends BaseFragment implements ActivityResultHandler {
    public EditText nameInput;
    public EditText phoneInput;
    public EditText emailInput;
    public EditText licenseInput;
    public EditText vinInput;
    public EditText odometerInput;
    public RecyclerView recyclerView;
    /**
     * The adapter is given this same list object, and on save it becomes the report's activation
     * list, so edits to these beans show in both places.
     */
    public ArrayList<TpmsTsapActivationBean> items = new ArrayList<>();
    public TsapReportAdapter adapter;
    /**
     * Assigned only by ReportResultReceiver after a successful save, so it stays null until then;
     * print and share both read it.
     */
    public String pdfPath;
    /**
     * Paired with currentItem; photo and note updates redraw adapter position itemPosition + 1,
     * since the header view takes position 0.
     */
    public int itemPosition;
    /**
     * Camera target file of the last launch; it is read when the camera result arrives and deleted
     * if that result is not OK.
     */
    public String imagePath;
    public ImageFileHelper imageHelper;
    public Button shareButton;
    public PopupWindow popupWindow;
    public Button printButton;
    /**
     * Right-to-left copy written for an Arabic report and deleted at the end of each print
     * request.
     */
    public String tempPdfPath;
    public TpmsTsapActivationBean currentItem;
    /**
     * Rebuilt on every Save press; ReportResultReceiver reads its PDF file name when the save
     * result broadcast arrives.
     */
    public ElnoRelOrHistoryInfo reportInfo;
    public TextView subTitleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{0});
        ((BaseActivity) getActivity()).resultHandlers.add(this);
        imageHelper = new ImageFileHelper(mContext, getActivity());
        subTitleView = mContentView.findViewById(R.id.tv_sub_title);
        if (!TextUtils.isEmpty(AppConfig.SUB_TITLE)) {
            subTitleView.setText(AppConfig.SUB_TITLE);
        }
        nameInput = mContentView.findViewById(R.id.et_name);
        phoneInput = mContentView.findViewById(R.id.et_phone);
        emailInput = mContentView.findViewById(R.id.et_email);
        licenseInput = mContentView.findViewById(R.id.et_license);
        vinInput = mContentView.findViewById(R.id.et_vin);
        odometerInput = mContentView.findViewById(R.id.et_odo);
        Button saveButton = mContentView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        shareButton = mContentView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        printButton = mContentView.findViewById(com.renvenix.location.R.id.btn_print);
        printButton.setOnClickListener(this);
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linear = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linear);
        adapter = new TsapReportAdapter(items);
        // This header takes adapter position 0, which is why every item update notifies
        // itemPosition + 1 rather than itemPosition.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_tsap_report_head, null);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new ReportItemChildClickListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.report.action_result");
        // Registered as not exported, so only broadcasts from within the app reach the receiver;
        // onDestroy unregisters it, and these two calls must stay paired.
        ContextCompat.registerReceiver(mContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_tsap_report, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(receiver);
        ((BaseActivity) getActivity()).resultHandlers.remove(this);
    }

    /**
     * Registers with the command sender and flushes it only when this fragment is not nested
     * inside a parent fragment and a sender exists.
     */
    public final void registerHost() {
        if (getParentFragment() == null) {
            CommandSender sender = commandSender;
            if (sender != null) {
                sender.register(ReportFragment.this);
                sender.flush();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A second click on the same view within 2000 ms is ignored. Every exit path of this
        // method, including this one, still reports the click to analytics tracking.
        if (AppUtils.isFastClick(2000, v.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.pop_btnCamera:
                // The path is stored before the camera opens so the camera result, handled as
                // request code 1, can be matched to this file.
                imagePath = CameraPathHelper.getPath();
                imageHelper.openCamera(imagePath);
                dismissPopup();
                break;
            case R.id.pop_btnLocalImage:
                imageHelper.openGallery();
                dismissPopup();
                break;
            case R.id.pop_btnCancel:
                dismissPopup();
                break;
            case R.id.btn_save: {
                // Fields are checked in the order name, email, license, VIN, odometer. The first
                // empty one shows a toast and breaks out, so its setter and all later setters do
                // not run and nothing is saved.
                reportInfo = ReportInfoUtils.buildMergedReportInfo(mContext, null, null, 26,
                        new MergeReportInfo(getActivity(), 26));
                // Every field except the phone number is required
                String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMessage(mContext, mContext.getResources()
                            .getString(R.string.not_empty, getString(R.string.teap_name)));
                    break;
                }
                reportInfo.setStrCustomer(name);
                reportInfo.setStrPhone(phoneInput.getText().toString());
                String email = emailInput.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showMessage(mContext, mContext.getResources()
                            .getString(R.string.not_empty, getString(R.string.register_hint_email)));
                    break;
                }
                reportInfo.setStrEmail(email);
                String license = licenseInput.getText().toString();
                if (TextUtils.isEmpty(license)) {
                    ToastUtils.showMessage(mContext, mContext.getResources()
                            .getString(R.string.not_empty, getString(R.string.print_license_plate_number_txt)));
                    break;
                }
                reportInfo.setDiagnoseReportPlatenumber(license);
                String vin = vinInput.getText().toString();
                if (TextUtils.isEmpty(vin)) {
                    ToastUtils.showMessage(mContext, mContext.getResources()
                            .getString(R.string.not_empty, getString(R.string.vin_code)));
                    break;
                }
                reportInfo.setStrCarVin(vin);
                String odometer = odometerInput.getText().toString();
                if (TextUtils.isEmpty(odometer)) {
                    ToastUtils.showMessage(mContext, mContext.getResources()
                            .getString(R.string.not_empty, getString(R.string.odometer)));
                    break;
                }
                reportInfo.setStrODO(odometer);
                // The activation rows shown in the list go into the report along with the form
                // fields.
                reportInfo.setTpmsActivationList(items);
                // Saving runs on the io scheduler; ReportSaveObserver receives the outcome on the
                // main thread and starts PDF generation.
                ReportInfoUtils.saveReportInfo(mContext, reportInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportSaveObserver(this));
                break;
            }
            case com.renvenix.location.R.id.btn_print:
                // Low free space only shows a toast; the print request below is still made.
                if (FileUtils2.getFreeSpace() < 10) {
                    ToastUtils.showToast(mContext, R.string.sd_no_storage_space);
                }
                // The loading dialog appears only when the printer is not ready, and onSuccess
                // dismisses it under the same condition.
                if (!PrintUtils.isPrinterReady(mContext)) {
                    // 显示弹框
                    LoadingDialog.showLoadingInternal(mContext, getString(R.string.printing_progress), true);
                }
                // The 20013 cases of doInBackground, onSuccess and onFailure carry out this
                // request.
                request(20013, false);
                break;
            case R.id.btn_share:
                // With this flag set, the report is uploaded instead of opening ShareActivity. No
                // network gives an error; with network but no update needed from AreaUpdater,
                // nothing else happens.
                if (GDApplication.isMaxlite) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.showError(getActivity(), R.string.network);
                    } else if (AreaUpdater.isUpdateNeeded(mContext)) {
                        String serial = AppUtils.getDeviceSerial(mContext);
                        LoadingDialog.showLoading(mContext);
                        new ReportShareClient(mContext).share(serial, pdfPath, new ResultCallback2() {
                            @Override
                            public void onSuccess(Bundle result) {
                                // The fragment may be detached by the time the upload finishes, so
                                // UI work is skipped then.
                                if (!isAdded())
                                    return;
                                LoadingDialog.dismissLoading(mContext);
                                ToastUtils.showToast(mContext, R.string.share_success);
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                if (!isAdded())
                                    return;
                                LoadingDialog.dismissLoading(mContext);
                                ToastUtils.showToast(mContext, R.string.share_failure);
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // ShareActivity receives the PDF path under the FilePath key; pdfPath is null
                // until a save has succeeded.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", pdfPath);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onSuccess(int reqCode, Object result) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded())
            return;
        switch (reqCode) {
            case 20013:
                //如果Pdpi 打印机ready打开
                if (PrintUtils.isPrinterReady(mContext)) {
                    return;
                }
                // Reached only when the printer is not ready, the same case in which onClick
                // showed the loading dialog.
                LoadingDialog.dismissLoading(mContext);
                // This is the printResult int returned by the 20013 case of doInBackground.
                Integer connectStatus = (Integer) result;
                PrintStatusToast.show(getActivity(), connectStatus);
                // For status 4095, the PRINTER_FLAG preference, false by default, chooses between
                // opening the printer connect dialog and an error toast.
                if (connectStatus == 4095) {
                    final boolean isShow = PreferenceStore.getInstance(mContext).getBoolean(AppConfig.PRINTER_FLAG, false);
                    if (isShow) {
                        PrinterConnectDialog connectDialog = new PrinterConnectDialog(mContext);
                        connectDialog.show();
                    } else {
                        ToastUtils.showError(mContext, com.zenmeno.core.R.string.print_connect_printer);
                    }
                }
                break;
            default:
                super.onSuccess(reqCode, result);
        }
    }

    @Override
    public void onFailure(int reqCode, int errorCode, Object errorMessage) {
        switch (reqCode) {
            case 20013:
                // Failure clears the loading dialog whether or not onClick showed it.
                LoadingDialog.dismissLoading(mContext);
                ToastUtils.showToast(getActivity(), R.string.print_error_fail);
                break;
            default:
                super.onFailure(reqCode, errorCode, errorMessage);
        }
    }

    @Override
    public Object doInBackground(int reqCode) throws RequestException {
        switch (reqCode) {
            case 20013:
                // Stays 0 when the PDF goes to printPdf; only the text printing path through
                // SelectionSummaryHelper sets it.
                int printResult = 0;
                boolean isArabic = false;
                // Arabic
                String language = "";
                // The report language comes from the Subject entry of the PDF info dictionary. If
                // the file cannot be read or has no Subject, language stays empty and the
                // non-Arabic branch runs.
                PdfReader reader;
                try {
                    reader = new PdfReader(pdfPath);
                    HashMap<String,String> map = reader.getInfo();
                    if(map.containsKey("Subject")){
                        language=map.get("Subject");
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                isArabic = language.equalsIgnoreCase("Arabic");
                if (isArabic) {
                    // For example, /x/report.pdf becomes /x/reporttmp.pdf; String.replace changes
                    // every ".pdf" occurrence in the path, not only the extension.
                    tempPdfPath = pdfPath.replace(".pdf", "tmp.pdf");
                    // The extracted text is laid out again on a new A4 page with 50-point margins,
                    // as one full-width table cell in 10-point black.
                    String txt = SelectionSummaryHelper.getTextContent(pdfPath);
                    String path = mContext.getResources().getString(R.raw.cour);
                    BaseFont bf = null;
                    try {
                        // IDENTITY_H encoding lets the font reach glyphs outside a single-byte
                        // code page, which Arabic text needs.
                        bf = BaseFont.createFont(path, BaseFont.IDENTITY_H, false);
                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                    Font font = new Font(bf, 10, Font.NORMAL);
                    font.setColor(BaseColor.BLACK); // 设置颜色
                    Rectangle rect = new Rectangle(PageSize.A4);
                    Document document = new Document(rect, 50, 50, 50, 50);
                    try {
                        PdfWriter.getInstance(document, new FileOutputStream(tempPdfPath));

                        document.open();
                        PdfPTable pdfPTable = new PdfPTable(1);
                        pdfPTable.setWidthPercentage(100);
                        Paragraph p = new Paragraph(txt, font);

                        PdfPCell cell = new PdfPCell(p);
                        // Right-to-left run direction makes the cell lay out the Arabic text in
                        // reading order.
                        cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);//设置阿拉伯语

                        pdfPTable.addCell(cell);
                        document.add(pdfPTable);
                    } catch (DocumentException | IOException e) {
                        System.err.println(e.getMessage());
                    }
                    // Closing the document finishes writing the temp file before it is handed to
                    // printing below.
                    document.close();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // When the printer is not ready, the right-to-left temp file goes to text
                    // printing. Otherwise the original PDF is sent unchanged and the temp file is
                    // not used.
                    if (!PrintUtils.isPrinterReady(mContext)) {
                        printResult = SelectionSummaryHelper.printText(mContext, tempPdfPath);
                    } else {
                        PrintUtils.printPdf(mContext, pdfPath);
                    }
                } else {
                    if (!PrintUtils.isPrinterReady(mContext)) {
                        printResult = SelectionSummaryHelper.printText(mContext, pdfPath);
                    } else {
                        PrintUtils.printPdf(mContext, pdfPath);
                    }
                }
                // Removes the temporary right-to-left copy once printing has been handed off.
                FileUtils2.deleteFile(tempPdfPath);
                return printResult;
            default:
                return super.doInBackground(reqCode);
        }
    }

    public final ReportResultReceiver receiver = new ReportResultReceiver();

    @Override
    public long getTimeout() {
        return 0;
    }

    /**
     * Completes the save started in onClick. ReportSaveObserver starts the PDF service with type
     * pdf, and this receiver handles the action_result broadcast that follows.
     */
    private class ReportResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;
            if (TextUtils.isEmpty(intent.getAction())) return;
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String type = intent.getStringExtra("reprot_type");
                // Only txt and pdf results are handled; any other type returns before the loading
                // dialog is dismissed.
                boolean isRight = "txt".equals(type) || "pdf".equals(type);
                if (!isRight) return;
                LoadingDialog.dismissLoading(mContext);
                boolean result = intent.getBooleanExtra("save_result", false);
                if (result) {
                    ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
                    // An existing database row with the same PDF file name takes priority over the
                    // in-memory report, and whichever is chosen is written back.
                    ElnoRelOrHistoryInfo changeInfo = ReportDbUtils.findReportByPdfPath(mContext, reportInfo.getPdfFileName());
                    if (changeInfo == null) {
                        changeInfo = reportInfo;
                    }
                    //同步更新数据库
                    ReportDbUtils.saveReport(mContext, changeInfo);
                    pdfPath = reportInfo.getPdfFileName();
                    // Print and share both need pdfPath, which is set on the line above.
                    printButton.setEnabled(true);
                    shareButton.setEnabled(true);
                } else {
                    ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                }
            }
        }
    }

    public NoteInputHandler noteHandler;


    /**
     * Empty paths and a missing current item are ignored. Otherwise the path is stored on the
     * item's RES and its row, at itemPosition + 1 because of the header, is redrawn.
     */
    public void applyImagePath(String path) {
        if (TextUtils.isEmpty(path)) return;

        if (currentItem != null) {
            currentItem.getRES().setReportImgPath(path);
            adapter.notifyItemChanged(itemPosition + 1);
        }

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK camera result deletes whatever imagePath holds, the last camera target.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1) {
                FileUtils2.deleteFile(imagePath);
            }
            return;
        }

        String pathToUse;

        switch (requestCode) {
            case 1:
                // Camera: use the file path previously returned by CameraPathHelper.getPath()
                pathToUse = imagePath;
                break;

            case 2: // Gallery
                // The gallery content URI is resolved to a file path through ImageFileHelper
                // before it is stored.
                pathToUse = imageHelper.getImagePath(mContext, data.getData());
                break;

            default:
                return;
        }

        applyImagePath(pathToUse);
    }
}
