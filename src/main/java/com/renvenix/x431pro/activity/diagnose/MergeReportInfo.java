/*
 * Builds names and paths for saved diagnostic report PDFs, opens one of several report dialogs for
 * a host Activity, and routes activity results (image picks, crops, country picks) to whichever of
 * three dialogs is showing. File names are built from the current CarInfo in DiagnoseFlowManager,
 * from DiagnoseInfo, from preferences and from string resources. The listener constructor
 * registers the instance as the BaseActivity's result handler, and dismissAllDialogs clears that
 * registration. Results therefore arrive here only between those two calls. Most dialogs are
 * created lazily and reused. The dialog created by showDialog(0) is stored in pictureDialog and
 * handed on to the menu and customer-info dialogs.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.util2.CoreUtils;
import datetime.DateFormatter;
import app.diag.DiagnoseFlowManager;
import app.dialog.ActionListener;
import app.dialog.BatteryReportDialog;
import app.dialog.CameraPhotoDialog;
import app.dialog.CountrySelectDialog;
import app.dialog.CustomerInfoDialog;
import app.dialog.InfoDialog;
import app.dialog.InsuranceInfoDialog;
import app.dialog.ReportInfoDialog;
import app.dialog.ReportMenuDialog;
import app.dialog.ReportSelectDialog;
import app.dialog.WaterMarkInputDialog;
import files.FileUtils2;
import result.ActivityResultHandler;
import imageloader.ImageLoader2;
import prefs.PreferenceStore;
import app.meltetia.SoftIdFilter;
import app.speech.SpeechManager;
import toast.ToastUtils;
import app.common.CarInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class MergeReportInfo implements ActivityResultHandler {
    public Activity activity;
    public BatteryReportDialog batteryReportDialog;
    public CameraPhotoDialog cameraDialog;
    public CountrySelectDialog countryDialog;
    public boolean enabled = true;
    public int batteryType;
    public InfoDialog infoDialog;
    public InsuranceInfoDialog insuranceInfoDialog;
    public ReportMenuDialog menuDialog;
    /**
     * Cache filled by getPdfPath on first use, so later calls return the same path even though the
     * generated name contains a timestamp.
     */
    public String pdfPath;
    /**
     * Dialog created by showDialog(0). It is replaced on each such call and read by cases 3 and 8
     * of showDialog and by handleActivityResult.
     */
    public ActionListener pictureDialog;
    public List<ElnoRelOrHistoryInfo> reportInfoList;
    /**
     * Passed into every dialog this class creates. It stays null when the one- or two-argument
     * constructor is used.
     */
    public ReportFormatListener reportListener;
    /**
     * Chooses the title segment in buildReportFileName, the PDF directory, and some dialog
     * variants, such as type 3 in showDialog(0) and type 25 making dialogs non-cancelable.
     */
    public int reportType;
    public CustomerInfoDialog reportUserInfoDialog;
    public ReportInfoDialog reportinfoDialog;
    public WaterMarkInputDialog saveWaterMarkDialog;
    public int selectedIndex = -1;
    public ReportSelectDialog shareReportDialog;

    /**
     * Callback that every dialog created here receives along with this instance.
     */
    public interface ReportFormatListener {
        void onSelectReportFormatBack();
    }

    /**
     * Returns false, so key events are never consumed by this handler.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final long getTimeout() {
        return 0;
    }

    public MergeReportInfo(Activity activity) {
        this.activity = activity;
    }

    /**
     * Of the three constructors, only this one registers the instance as the host's resultHandler,
     * and only when the host is a BaseActivity.
     */
    public MergeReportInfo(Activity mActivity, ReportFormatListener mReportListener, int mReportType) {
        this.activity = mActivity;
        this.reportListener = mReportListener;
        this.reportType = mReportType;
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).resultHandler = this;
        }
    }

    public MergeReportInfo(Activity activity, int reportType) {
        this.activity = activity;
        this.reportType = reportType;
    }

    /**
     * Builds the path only while pdfPath is empty per StringUtils.isEmpty. The path is the report
     * type's PDF directory, a slash, the name and ".pdf". The name comes from getCustomName when
     * custom naming is enabled, otherwise from buildReportFileName with no caller timestamp.
     */
    public final String getPdfPath() {
        if (StringUtils.isEmpty(this.pdfPath)) {
            String name;
            if (AppUtils.isCustomNamingEnabled(this.activity)) {
                name = getCustomName();
            } else {
                name = buildReportFileName(this.activity, null, this.reportType);
            }
            this.pdfPath = StorageUtils.getPdfDir(this.reportType) + "/" + name + ".pdf";
        }
        return this.pdfPath;
    }

    /**
     * Produces brand_serial_stamp_saveAs followed by "_plate" when a plate is stored. For brand B,
     * serial S, saveAs A and plate P this gives B_S_<stamp>_A_P. With no current report the serial
     * is left out but both underscores stay, giving B__<stamp>_A_P. With saveAs and plate both
     * empty the name ends in a bare underscore.
     */
    private String getCustomName() {
        String saveAs = PreferenceStore.getInstance(this.activity).getString("save_as", "");
        String number = PreferenceStore.getInstance(this.activity).getString("licensePlateNumberDiagnew", "");
        StringBuilder sb = new StringBuilder();
        DiagnoseFlowManager diagnoseFlowManager = DiagnoseFlowManager.getInstance();
        CarInfo currentReport = diagnoseFlowManager.getCurrentReport();
        // Brand falls back from the current report's car series to the DiagnoseInfo make, then to
        // the localized car_make text, so the first segment is never taken from a missing report.
        String carBrand = Objects.nonNull(currentReport) ? currentReport.getCar_series() : "";
        if (StringUtils.isEmpty(carBrand)) {
            carBrand = DiagnoseInfo.getInstance().getMake();
        }
        if (StringUtils.isEmpty(carBrand)) {
            carBrand = this.activity.getString(R.string.car_make);
        }
        sb.append(carBrand);
        sb.append("_");
        if (currentReport != null) {
            sb.append(currentReport.getSerialNo());
        }
        sb.append("_");
        // Appends the current time formatted with the pattern shown, with its dashes, colons and
        // space removed so only the digit groups remain joined together.
        sb.append((StringUtils.isEmpty(null) ? DateFormatter.format("YYYY-MM-DD hh:mm:ss") : null).replace("-", "").replace(":", "").replace(" ", "").trim());
        sb.append("_");
        if (!TextUtils.isEmpty(saveAs)) {
            sb.append(saveAs);
        }
        if (!TextUtils.isEmpty(number)) {
            sb.append("_");
            sb.append(number);
        }
        // Strips the characters reserved in Windows file names, plus spaces and newlines, from
        // anything the brand, serial, saveAs or plate value brought in.
        String reportName = sb.toString();
        reportName = reportName.replace("\\", "");
        reportName = reportName.replace("/", "");
        reportName = reportName.replace(":", "");
        reportName = reportName.replace("*", "");
        reportName = reportName.replace("?", "");
        reportName = reportName.replace("\"", "");
        reportName = reportName.replace("<", "");
        reportName = reportName.replace(">", "");
        reportName = reportName.replace("|", "");
        reportName = reportName.replace(" ", "");
        return reportName.replace("\n", "");
    }

    /**
     * Returns [series_][vin_]title_stamp. For series S, VIN V and reportType 2 the result is
     * S_V_<data_stream text>_<stamp>. The str argument is an optional time string that supplies
     * the stamp, and the local series variable is reused for the series, then the title, then the
     * stamp.
     */
    public static String buildReportFileName(Context context, String str, int reportType) {
        StringBuilder stringBuilder = new StringBuilder();
        DiagnoseFlowManager instance = DiagnoseFlowManager.getInstance();
        CarInfo currentReport = instance.getCurrentReport();
        String series = Objects.nonNull(currentReport) ? currentReport.getCar_series() : "";
        if (StringUtils.isEmpty(series)) {
            series = DiagnoseInfo.getInstance().getMake();
        }
        // A fourth fallback for the series, the current soft package id, is available only when
        // the context is a DiagnoseActivity.
        if (TextUtils.isEmpty(series) && (context instanceof DiagnoseActivity)) {
            series = ((DiagnoseActivity) context).getCurrentSoft().getSoftPackageid();
        }
        if (StringUtils.isEmpty(series)) {
            series = context.getString(R.string.car_make);
        }
        // A series equal to AUTOSEARCH adds no segment at all, so the name then starts with the
        // VIN or the title.
        if (!"AUTOSEARCH".equals(series)) {
            stringBuilder.append(series);
            stringBuilder.append("_");
        }
        // VIN order is the current report's VIN if present, then DiagnoseInfo, then the car_vin
        // preference. An empty result adds no segment.
        String vin = (Objects.isNull(currentReport) || TextUtils.isEmpty(currentReport.getVin())) ? DiagnoseInfo.getInstance().getVin() : currentReport.getVin();
        if (TextUtils.isEmpty(vin)) {
            vin = PreferenceStore.getInstance(context).getString("car_vin");
        }
        if (!StringUtils.isEmpty(vin)) {
            stringBuilder.append(vin);
            stringBuilder.append("_");
        }
        // Maps reportType to a localized title. Types 3 and 4386 share the readiness title, and
        // any unlisted type gets the same title as type 1.
        switch (reportType) {
            case 0:
                series = context.getString(R.string.tv_fault_title);
                break;
            case 1:
                series = context.getString(R.string.all_fault_title);
                break;
            case 2:
                series = context.getString(R.string.data_stream);
                break;
            case 3:
                series = context.getString(R.string.im_readiness_report_name);
                break;
            case 4386:
                series = context.getString(R.string.im_readiness_report_name);
                break;
            case 7:
                series = context.getString(R.string.adas);
                break;
            case 10:
                series = context.getString(R.string.io_test);
                break;
            case 12:
                series = context.getString(R.string.batteryTest);
                break;
            case 13:
                series = context.getString(R.string.adas_preflight);
                break;
            case 14:
                series = context.getString(R.string.str_obfcm_diagnostic);
                break;
            case 16:
                series = context.getString(R.string.mul_odo_report);
                break;
            case 18:
                series = context.getString(R.string.check_constract_report);
                break;
            case 23:
                series = context.getString(R.string.predicta_fix);
                break;
            case 25:
                series = context.getString(R.string.battery_box_soh_check);
                break;
            case 26:
                // No report title for this type: drop the trailing separator instead
                if (stringBuilder.length() > 0) {
                    // Trims the underscore left by the VIN or series segment. The underscore
                    // appended below then restores a single separator, so S_V_ becomes S_V and
                    // finally S_V_<stamp>. With an empty builder the name starts with _<stamp>.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    break;
                }
                break;
            default:
                series = context.getString(R.string.all_fault_title);
                break;
        }
        // Type 26 skips this append because series still holds the vehicle series at this point
        // and would otherwise be written a second time as the title.
        if (reportType != 26) {
            stringBuilder.append(series);
        }
        stringBuilder.append("_");
        // A null or empty str falls back to the current time, so callers may pass null, as
        // getPdfPath does.
        if (StringUtils.isEmpty(str)) {
            str = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        }
        // A caller-supplied str gets the same stripping as the generated stamp before it is
        // appended.
        series = str.replace("-", "").replace(":", "").replace(" ", "").trim();
        stringBuilder.append(series);
        String reportName = stringBuilder.toString();
        reportName = reportName.replace("\\", "");
        reportName = reportName.replace("/", "");
        reportName = reportName.replace(":", "");
        reportName = reportName.replace("*", "");
        reportName = reportName.replace("?", "");
        reportName = reportName.replace("\"", "");
        reportName = reportName.replace("<", "");
        reportName = reportName.replace(">", "");
        reportName = reportName.replace("|", "");
        reportName = reportName.replace(" ", "");
        return reportName.replace("\n", "");
    }

    /**
     * Opens the dialog selected by code i (0 to 9; other values do nothing). Nothing happens when
     * AppUtils reports the activity unusable. Only code 0 reads args.
     */
    public final void showDialog(int i, String... args) {
        if (!AppUtils.isActivityUnusable(this.activity)) {
            switch (i) {
                case 0:
                    String fileName;
                    // args[0] is an optional file name handed to init, defaulting to the current
                    // time string.
                    if (args.length > 0) {
                        fileName = args[0];
                    } else {
                        fileName = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
                    }
                    // For reportType 3 the call needs at least five args: args[1] through args[4]
                    // are read unconditionally, and fewer throws ArrayIndexOutOfBoundsException.
                    if (this.reportType != 3) {
                        this.pictureDialog = new ActionListener(this.activity, this.reportListener, this, this.reportType);
                        this.pictureDialog.init(this.reportListener, fileName);
                    } else {
                        String car_series = args[1];
                        String car_model = args[2];
                        String car_type = args[3];
                        String car_yearOfManufacture = args[4];
                        ActionListener reportDialog = new ActionListener(this.activity, this.reportListener, this, this.reportType);
                        // Each value is applied only when non-empty: args[1] to reportNameText,
                        // args[2] to carSeries and carSeriesText, args[3] to carModel and
                        // modelText, args[4] to carYear and yearText.
                        if (!StringUtils.isEmpty(car_series)) {
                            reportDialog.reportNameText.setText(car_series);
                        }
                        if (!StringUtils.isEmpty(car_model)) {
                            reportDialog.carSeries = car_model;
                            reportDialog.carSeriesText.setText(car_model);
                        }
                        if (!StringUtils.isEmpty(car_type)) {
                            reportDialog.carModel = car_type;
                            reportDialog.modelText.setText(car_type);
                        }
                        if (!StringUtils.isEmpty(car_yearOfManufacture)) {
                            reportDialog.carYear = car_yearOfManufacture;
                            reportDialog.yearText.setText(car_yearOfManufacture);
                        }
                        // Copies the dialog's non-empty texts back into the current report so the
                        // stored report matches what the dialog shows. Empty texts leave those
                        // report fields as they were.
                        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                            if (!StringUtils.isEmpty(reportDialog.carSeriesText.getText().toString())) {
                                DiagnoseFlowManager.getInstance().getCurrentReport().setCar_series(reportDialog.carSeriesText.getText().toString());
                            }
                            if (!StringUtils.isEmpty(reportDialog.modelText.getText().toString())) {
                                DiagnoseFlowManager.getInstance().getCurrentReport().setModel(reportDialog.modelText.getText().toString());
                            }
                            if (!StringUtils.isEmpty(reportDialog.yearText.getText().toString())) {
                                DiagnoseFlowManager.getInstance().getCurrentReport().setYear(reportDialog.yearText.getText().toString());
                            }
                        }
                        // Stored before init so later codes 3 and 8, and handleActivityResult, see
                        // this instance.
                        this.pictureDialog = reportDialog;
                        reportDialog.init(this.reportListener, fileName);
                    }
                    this.pictureDialog.setCanceledOnTouchOutside(false);
                    this.pictureDialog.show();
                    // In EV mode with a pending speech wake-up, voice input starts right after the
                    // dialog appears.
                    if (SoftIdFilter.isEvMode() && SpeechManager.wakeUpPending) {
                        this.pictureDialog.startVoiceInput();
                        return;
                    }
                    return;
                case 1:
                    // The report-info dialog is used only when all four device and mode checks
                    // pass. Otherwise the country-select dialog is shown instead.
                    if (AppUtils.isSupportedDevice() && !AppUtils.isRestrictedMode() && !GDApplication.isCustomBrand && !AppUtils.isNoPrintMode(this.activity)) {
                        if (this.reportinfoDialog == null) {
                            this.reportinfoDialog = new ReportInfoDialog(this.activity, this.reportListener, this, this.reportType);
                            // Type 25 makes the dialog non-cancelable. For a reused dialog the
                            // flag is set again in the else branch.
                            if (this.reportType == 25) {
                                this.reportinfoDialog.setCancelable(false);
                            }
                            this.reportinfoDialog.setCanceledOnTouchOutside(false);
                        } else if (this.reportType == 25) {
                            this.reportinfoDialog.setCancelable(false);
                        }
                        this.reportinfoDialog.show();
                        if (SoftIdFilter.isEvMode() && SpeechManager.wakeUpPending) {
                            // In EV mode with a pending wake-up, the selection is submitted right
                            // after showing, with no user tap.
                            this.reportinfoDialog.submitSelection();
                            return;
                        }
                        return;
                    } else if (this.countryDialog == null) {
                        this.countryDialog = new CountrySelectDialog(this.activity, this.reportListener, this, this.reportType);
                        if (this.reportType == 25) {
                            this.countryDialog.setCancelable(false);
                        }
                        this.countryDialog.setCanceledOnTouchOutside(false);
                        this.countryDialog.show();
                        if (SoftIdFilter.isEvMode() && SpeechManager.wakeUpPending) {
                            this.countryDialog.startVoiceInput();
                        }
                        return;
                    } else {
                        if (this.reportType == 25) {
                            this.countryDialog.setCancelable(false);
                        }
                        this.countryDialog.show();
                        if (SoftIdFilter.isEvMode() && SpeechManager.wakeUpPending) {
                            this.countryDialog.startVoiceInput();
                            return;
                        }
                        return;
                    }
                case 2:
                    // The camera dialog is rebuilt on every call, replacing the earlier reference
                    // that handleActivityResult would consult.
                    this.cameraDialog = new CameraPhotoDialog(this.activity, this.reportListener, this, this.reportType);
                    this.cameraDialog.setCanceledOnTouchOutside(false);
                    this.cameraDialog.show();
                    return;
                case 3:
                    if (this.menuDialog == null) {
                        this.menuDialog = new ReportMenuDialog(this.activity, this.reportListener, this, this.reportType);
                    }
                    // Re-points the menu dialog at the current pictureDialog on every show, since
                    // code 0 may have replaced it. The value is null if code 0 never ran.
                    this.menuDialog.pictureDialog = this.pictureDialog;
                    this.menuDialog.show();
                    return;
                case 4:
                    if (this.infoDialog == null) {
                        this.infoDialog = new InfoDialog(this.activity, this.reportListener, this, this.reportType);
                    }
                    // refresh runs before every show, including shows of a reused instance.
                    this.infoDialog.refresh();
                    this.infoDialog.show();
                    return;
                case 5:
                    if (this.shareReportDialog == null) {
                        this.shareReportDialog = new ReportSelectDialog(this.activity, this.reportListener, this, this.reportType);
                    }
                    this.shareReportDialog.show();
                    return;
                case 6:
                    if (this.saveWaterMarkDialog == null) {
                        this.saveWaterMarkDialog = new WaterMarkInputDialog(this.activity, this.reportListener, this, this.reportType);
                    }
                    this.saveWaterMarkDialog.show();
                    return;
                case 7:
                    if (this.insuranceInfoDialog == null) {
                        this.insuranceInfoDialog = new InsuranceInfoDialog(this.activity, this.reportListener, this, this.reportType);
                    }
                    this.insuranceInfoDialog.show();
                    return;
                case 8:
                    if (this.reportUserInfoDialog == null) {
                        this.reportUserInfoDialog = new CustomerInfoDialog(this.activity, this.reportListener, this, this.reportType);
                    }
                    // The callback is reassigned on each show for the same reason as in case 3.
                    this.reportUserInfoDialog.callback = this.pictureDialog;
                    this.reportUserInfoDialog.show();
                    return;
                case 9:
                    if (this.batteryReportDialog == null) {
                        // The battery record is read only when the dialog is first built. Later
                        // shows reuse the dialog built from that first record.
                        this.batteryReportDialog = new BatteryReportDialog(this.activity, this.reportListener, this, CatlBmsReportUtils.getInstance(this.activity).batteryRecord);
                    }
                    this.batteryReportDialog.show();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Dismisses each dialog that has been created but keeps the references, so a later showDialog
     * reuses the lazily built ones. It also clears the host's resultHandler, which stops results
     * from reaching this instance.
     */
    public final void dismissAllDialogs() {
        if (this.pictureDialog != null) {
            this.pictureDialog.dismiss();
        }
        if (this.reportinfoDialog != null) {
            this.reportinfoDialog.dismiss();
        }
        if (this.cameraDialog != null) {
            this.cameraDialog.dismiss();
        }
        if (this.countryDialog != null) {
            this.countryDialog.dismiss();
        }
        if (this.menuDialog != null) {
            this.menuDialog.dismiss();
        }
        if (this.infoDialog != null) {
            this.infoDialog.dismiss();
        }
        if (this.shareReportDialog != null) {
            this.shareReportDialog.dismiss();
        }
        if (this.saveWaterMarkDialog != null) {
            this.saveWaterMarkDialog.dismiss();
        }
        if (this.insuranceInfoDialog != null) {
            this.insuranceInfoDialog.dismiss();
        }
        if (this.reportUserInfoDialog != null) {
            this.reportUserInfoDialog.dismiss();
        }
        if (this.batteryReportDialog != null) {
            this.batteryReportDialog.dismiss();
        }
        if (this.activity != null && (this.activity instanceof BaseActivity)) {
            ((BaseActivity) this.activity).resultHandler = null;
        }
    }

    /**
     * Checks the camera, picture and country dialogs in that order, each independently and only
     * while it is showing. Request codes 1 and 2 lead to a crop, 3 and 4 consume a crop result, 5
     * reads a typed result bundle, and 2000 (country dialog only) reads a picked country.
     */
    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.cameraDialog != null && this.cameraDialog.isShowing()) {
            CameraPhotoDialog cameraPhotoDialog = this.cameraDialog;
            // -1 is Activity.RESULT_OK. Any other result code goes to the else branch, which
            // deletes the dialog's pending capture file.
            if (resultCode == -1) {
                switch (requestCode) {
                    case 1:
                        // Code 1 crops the file at CAMERA_PATH into TEMP_PHOTO_PATH, but only when
                        // camera permission is reported.
                        if (AppUtils.hasCameraPermission()) {
                            cameraPhotoDialog.tvfrPictureHelper.startCrop(CameraPhotoDialog.CAMERA_PATH, CameraPhotoDialog.TEMP_PHOTO_PATH);
                        }
                        break;
                    case 2:
                        // Code 2 needs a non-null data Intent, because its Uri is resolved to a
                        // file path before cropping.
                        cameraPhotoDialog.resultPath = cameraPhotoDialog.tvfrPictureHelper.getPathFromUri(cameraPhotoDialog.getOwnerActivity(), data.getData());
                        cameraPhotoDialog.tvfrPictureHelper.startCrop(cameraPhotoDialog.resultPath, CameraPhotoDialog.TEMP_PHOTO_PATH);
                        cameraPhotoDialog.resultHandled = true;
                        break;
                    case 4:
                        ImageLoader2.getInstance().display("file://" + CameraPhotoDialog.TEMP_PHOTO_PATH, cameraPhotoDialog.previewImage);
                        if (cameraPhotoDialog.photoBinder != null) {
                            cameraPhotoDialog.photoBinder.setShopPhoto(CameraPhotoDialog.TEMP_PHOTO_PATH);
                        }
                        cameraPhotoDialog.resultHandled = true;
                        break;
                    case 5:
                        if (data.getExtras() != null) {
                            Bundle extras = data.getExtras();
                            CoreUtils.logInfo("photo_result", "bundle:" + extras.toString());
                            // The extras key is spelled resulType and must match the sender
                            // exactly. The value "0" crops resultPath, "1" only shows a toast, and
                            // any other value just marks the result handled.
                            String resultType = extras.getString("resulType");
                            cameraPhotoDialog.resultPath = extras.getString("resultPath");
                            CoreUtils.logInfo("photo_result", "resulType:" + resultType + " resultPath:" + cameraPhotoDialog.resultPath);
                            if ("0".equals(resultType)) {
                                cameraPhotoDialog.tvfrPictureHelper.startCrop(cameraPhotoDialog.resultPath, CameraPhotoDialog.TEMP_PHOTO_PATH);
                            } else if ("1".equals(resultType)) {
                                ToastUtils.showToast(cameraPhotoDialog.context, "\u5f88\u62b1\u6b49\uff0c\u6682\u65f6\u4e0d\u652f\u6301\u89c6\u9891\uff0c\u8bf7\u91cd\u65b0\u62cd\u7167");
                            }
                            cameraPhotoDialog.resultHandled = true;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Any non-OK result deletes CAMERA_PATH.
                FileUtils2.deleteFile(CameraPhotoDialog.CAMERA_PATH);
            }
        }
        if (this.pictureDialog != null && this.pictureDialog.isShowing()) {
            ActionListener actionListener = this.pictureDialog;
            if (resultCode == -1) {
                String fullPath;
                switch (requestCode) {
                    case 1:
                        // selectMode 1 takes the captured file as-is through applyResultPath. Any
                        // other mode crops it into TEMP_IMAGE_PATH first.
                        if (actionListener.selectMode != 1) {
                            if (AppUtils.hasCameraPermission()) {
                                actionListener.pictureHelper.startCrop(actionListener.mCurrentPhotoPath, ActionListener.TEMP_IMAGE_PATH);
                            }
                        } else {
                            actionListener.applyResultPath(actionListener.mCurrentPhotoPath);
                        }
                        break;
                    case 2:
                        fullPath = actionListener.pictureHelper.getPathFromUri(actionListener.getOwnerActivity(), data.getData());
                        if (actionListener.selectMode == 1) {
                            actionListener.applyResultPath(fullPath);
                        } else {
                            actionListener.pictureHelper.startCrop(fullPath, ActionListener.TEMP_IMAGE_PATH);
                        }
                        break;
                    case 3:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // The previous preview bitmap is recycled before replacement so
                                // its pixel memory is released.
                                if (actionListener.previewBitmap != null) {
                                    actionListener.previewBitmap.recycle();
                                }
                                // The cropped bitmap arrives as the "data" parcelable and is
                                // written to TEMP_IMAGE_PATH as PNG. PNG is lossless, so the
                                // quality value of 100 has no effect.
                                actionListener.previewBitmap = (Bitmap) extras.getParcelable("data");
                                actionListener.previewView.setScaleType(ImageView.ScaleType.FIT_XY);
                                actionListener.previewView.setImageBitmap(actionListener.previewBitmap);
                                actionListener.previewView.setVisibility(0);
                                Bitmap bitmap = actionListener.previewBitmap;
                                if (bitmap != null) {
                                    File file = new File(ActionListener.TEMP_IMAGE_PATH);
                                    try {
                                        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                        outputStream.flush();
                                        outputStream.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                ActionListener.lastImagePath = ActionListener.TEMP_IMAGE_PATH;
                                // Persisting under report_select_image_path keeps the chosen image
                                // available after this dialog is gone.
                                actionListener.preferences.putString("report_select_image_path", ActionListener.lastImagePath);
                            }
                        }
                        break;
                    case 4:
                        // Code 4 decodes the cropped file itself. BitmapFactory.decodeFile returns
                        // null for an unreadable file, which would leave the preview empty.
                        if (actionListener.previewBitmap != null) {
                            actionListener.previewBitmap.recycle();
                        }
                        String imagePath = ActionListener.TEMP_IMAGE_PATH;
                        actionListener.previewBitmap = BitmapFactory.decodeFile(imagePath);
                        actionListener.previewView.setScaleType(ImageView.ScaleType.FIT_XY);
                        actionListener.previewView.setImageBitmap(actionListener.previewBitmap);
                        actionListener.previewView.setVisibility(0);
                        ActionListener.lastImagePath = imagePath;
                        // The selected path reaches the dialog through onImageSelected and is then
                        // persisted, the same way code 3 persists it.
                        actionListener.onImageSelected(imagePath);
                        actionListener.preferences.putString("report_select_image_path", ActionListener.lastImagePath);
                        break;
                    case 5:
                        if (data.getExtras() != null) {
                            Bundle extras = data.getExtras();
                            CoreUtils.logInfo("photo_result", "bundle:" + extras.toString());
                            String resultType = extras.getString("resulType");
                            fullPath = extras.getString("resultPath");
                            CoreUtils.logInfo("photo_result", "resulType:" + resultType + " resultPath:" + fullPath);
                            // Only resulType "0" uses the path, either directly or after a crop
                            // depending on selectMode. "1" shows a toast and other values are
                            // ignored. The picture dialog keeps no resultHandled flag.
                            if (!"0".equals(resultType)) {
                                if ("1".equals(resultType)) {
                                    ToastUtils.showToast(actionListener.context, "\u5f88\u62b1\u6b49\uff0c\u6682\u65f6\u4e0d\u652f\u6301\u89c6\u9891\uff0c\u8bf7\u91cd\u65b0\u62cd\u7167");
                                }
                            } else if (actionListener.selectMode == 1) {
                                actionListener.applyResultPath(fullPath);
                            } else {
                                actionListener.pictureHelper.startCrop(fullPath, ActionListener.TEMP_IMAGE_PATH);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A non-OK result deletes the photo at mCurrentPhotoPath.
                FileUtils2.deleteFile(actionListener.mCurrentPhotoPath);
            }
        }
        // Code handling mirrors the camera dialog, using the country dialog's own CAMERA_PATH and
        // TEMP_PHOTO_PATH, plus code 2000.
        if (this.countryDialog != null && this.countryDialog.isShowing()) {
            CountrySelectDialog countrySelectDialog = this.countryDialog;
            if (resultCode == -1) {
                switch (requestCode) {
                    case 1:
                        if (AppUtils.hasCameraPermission()) {
                            countrySelectDialog.tvfrPictureHelper.startCrop(CountrySelectDialog.CAMERA_PATH, CountrySelectDialog.TEMP_PHOTO_PATH);
                        }
                        break;
                    case 2:
                        countrySelectDialog.resultPath = countrySelectDialog.tvfrPictureHelper.getPathFromUri(countrySelectDialog.getOwnerActivity(), data.getData());
                        countrySelectDialog.tvfrPictureHelper.startCrop(countrySelectDialog.resultPath, CountrySelectDialog.TEMP_PHOTO_PATH);
                        countrySelectDialog.resultHandled = true;
                        break;
                    case 4:
                        ImageLoader2.getInstance().display("file://" + CountrySelectDialog.TEMP_PHOTO_PATH, countrySelectDialog.previewImage);
                        if (countrySelectDialog.photoBinder != null) {
                            countrySelectDialog.photoBinder.setShopPhoto(CountrySelectDialog.TEMP_PHOTO_PATH);
                        }
                        countrySelectDialog.resultHandled = true;
                        break;
                    case 5:
                        if (data.getExtras() != null) {
                            Bundle extras = data.getExtras();
                            CoreUtils.logInfo("photo_result", "bundle:" + extras.toString());
                            String resultType = extras.getString("resulType");
                            countrySelectDialog.resultPath = extras.getString("resultPath");
                            CoreUtils.logInfo("photo_result", "resulType:" + resultType + " resultPath:" + countrySelectDialog.resultPath);
                            if ("0".equals(resultType)) {
                                countrySelectDialog.tvfrPictureHelper.startCrop(countrySelectDialog.resultPath, CountrySelectDialog.TEMP_PHOTO_PATH);
                            } else if ("1".equals(resultType)) {
                                ToastUtils.showToast(countrySelectDialog.context, "\u5f88\u62b1\u6b49\uff0c\u6682\u65f6\u4e0d\u652f\u6301\u89c6\u9891\uff0c\u8bf7\u91cd\u65b0\u62cd\u7167");
                            }
                            countrySelectDialog.resultHandled = true;
                        }
                        break;
                    case 2000:
                        // Code 2000 expects extras with a display string. An empty value leaves
                        // the country text and photoBinder unchanged.
                        String country = data.getExtras().getString("display");
                        if (!TextUtils.isEmpty(country)) {
                            countrySelectDialog.countryText.setText(country);
                            if (countrySelectDialog.photoBinder != null) {
                                countrySelectDialog.photoBinder.setCountry(country);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Any non-OK result deletes the country dialog's CAMERA_PATH.
                FileUtils2.deleteFile(CountrySelectDialog.CAMERA_PATH);
            }
        }
    }
}
