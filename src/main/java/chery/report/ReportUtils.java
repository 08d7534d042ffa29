/*
 * Builds a report model from a JSON diagnosis summary and hands a serialized report to a
 * background service. fillReportInfo replaces the static reportInfo with a new FlashReport and
 * fills it from the JSON, resources, preferences and the current time. It also derives the report
 * number, output path and file name. createReportPdf writes a ReportInfo to a temp file on a
 * computation thread, then starts ReportIntentService from the main thread with that file's name.
 * flashReportsInfo must be assigned before fillReportInfo for it to be attached.
 */
package chery.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import prefs.PreferenceStore;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import app.util2.CoreUtils;
import toast.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUtils {
    /**
     * Read once at the end of fillReportInfo and attached to the new report as it is, possibly
     * null. Nothing here resets it.
     */
    public static ReportInfo flashReportsInfo;
    public static ReportInfo defaultFlashInfo;

    /**
     * Reassigned to a new object on every fillReportInfo call, so references taken earlier keep
     * the previous report.
     */
    public static FlashReport reportInfo;

    /**
     * Every key read with getString or getJSONArray is required. At the first missing or mistyped
     * key, JSONException skips the remaining keys, but the method still builds the title, number
     * and paths from what it has. Fields set before the failure are kept.
     */
    public static void fillReportInfo(Context context, String flashInfoJson) {
        String compressPath = "", messagePath = "", vsiPath = "", vinText = "",
                reportFinishTime = "", vehicleText = "";
        reportInfo = new FlashReport();
        try {
            JSONObject resultJSONObject = new JSONObject(flashInfoJson);
            vehicleText = resultJSONObject.getString("vehicle");
            reportInfo.setVehicle(vehicleText);
            reportInfo.setReportStartDiagTime(resultJSONObject.getString("startDiagTime"));
            // The finish time is when this method runs, not a JSON value. If parsing stops before
            // this point, it stays empty.
            long finishTime = System.currentTimeMillis();
            reportFinishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(finishTime));
            reportInfo.setReportFinishDiagTime(reportFinishTime);
            reportInfo.setReportDeviceSerialNo(resultJSONObject.getString("serialNo"));
            reportInfo.setReportVehicleSoftVersion(resultJSONObject.getString("vehicleSoftVersion"));
            vinText = resultJSONObject.getString("vin");
            reportInfo.setReportVin(vinText);
            reportInfo.setMileage(resultJSONObject.getString("mileage"));
            reportInfo.setVehicleSoftInfo(resultJSONObject.getString("vehileSoftInfo"));
            compressPath = resultJSONObject.getString("qrCodePath");
            reportInfo.setQrCodePath(compressPath);
            vsiPath = resultJSONObject.getString("diagDetailsPath");
            reportInfo.setDiagDetailsPath(vsiPath);
            messagePath = resultJSONObject.getString("messageLogPath");
            reportInfo.setMessageLogPath(messagePath);
            // This key is optional; when it is present, the system list is always set, even to an
            // empty list. Each entry needs systemName, and its fault list stays unset when
            // faultCode is absent or empty.
            if (resultJSONObject.has("systemInfo")) {
                JSONArray systemInfoArray = resultJSONObject.getJSONArray("systemInfo");
                List<SystemInfo> systemInfoList = new ArrayList<SystemInfo>();
                if (systemInfoArray.length() > 0) {
                    JSONObject systemObject = null;
                    for (int i = 0; i < systemInfoArray.length(); i++) {
                        systemObject = systemInfoArray.getJSONObject(i);
                        SystemInfo sysInfo = new SystemInfo();
                        sysInfo.setSystemName(systemObject.getString("systemName"));
                        if (systemObject.has("faultCode")) {
                            JSONArray faultArray = systemObject.getJSONArray("faultCode");
                            if (faultArray.length() > 0) {
                                JSONObject faultObject = null;
                                List<FaultCodeInfo> faultCodeInfoList = new ArrayList<FaultCodeInfo>();
                                for (int j = 0; j < faultArray.length(); j++) {
                                    FaultCodeInfo faultCodeInfo = new FaultCodeInfo();
                                    faultObject = faultArray.getJSONObject(j);
                                    faultCodeInfo.setFaultCode(faultObject.getString("faultCode"));
                                    faultCodeInfoList.add(faultCodeInfo);
                                }
                                sysInfo.setFaultCodeList(faultCodeInfoList);
                            }
                        }
                        systemInfoList.add(sysInfo);

                    }
                }
                reportInfo.setSystemInfoList(systemInfoList);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        reportInfo.setReportTitle(context.getResources().getString(R.string.chery_diag_report_title));
        reportInfo.setReportErp(PreferenceStore.getInstance(context).getString("ERP_SERVICE_STATION_CODE_LOGIN", ""));
        StringBuilder reportNumberBuild = new StringBuilder();
        // Built from the formatted time with its separators and the raw vin and vehicle. An empty
        // vin therefore gives two underscores in a row, as in D__V_time.
        reportNumberBuild.append(context.getResources().getString(R.string.chery_diag_report_diag)).append("_").append(vinText).append("_").append(vehicleText).append("_").append(reportFinishTime);
        reportInfo.setReportNumber(reportNumberBuild.toString());
        // Strips hyphens, colons, spaces and full-width colons, turning the 19-character
        // yyyy-MM-dd HH:mm:ss form into 14 digits.
        reportFinishTime = reportFinishTime.replace("-", "");
        reportFinishTime = reportFinishTime.replace(":", "");
        reportFinishTime = reportFinishTime.replace(" ", "");
        reportFinishTime = reportFinishTime.replace("：", "");
        // A single space stands in for an empty vin or vehicle, so its "_ " pair can be cut out of
        // the path below.
        if (TextUtils.isEmpty(vinText)) {
            vinText = " ";
        }
        if (TextUtils.isEmpty(vehicleText)) {
            vehicleText = " ";
        } else {
            // Slashes would add directory levels to the path, so they are removed; for example,
            // A/B becomes AB.
            vehicleText = vehicleText.replaceAll("/", "");
        }
        StringBuilder pdfPathBuilder = new StringBuilder();
        pdfPathBuilder.append(StorageUtils.getReportPath()).append("/").append(context.getResources().getString(R.string.chery_diag_report_diag)).append("_").append(vinText).append("_").append(vehicleText).append("_").append(reportInfo.getReportDeviceSerialNo()).append("_").append(reportFinishTime).append(".pdf");
        // Worked case with an empty vin and pieces D, V, S, T: D_ _V_S_T.pdf loses "_ " to give
        // D_V_S_T.pdf. The second replace then drops every remaining space anywhere in the path,
        // directory included.
        reportInfo.setReportFilePath(pdfPathBuilder.toString().replaceAll("_ ", "").replaceAll(" ", ""));
        // Unlike the path, the file name ignores vin and vehicle, giving S_T.pdf. The loaders find
        // their temp file by such a name with ".pdf" removed.
        reportInfo.setReportFileName(reportInfo.getReportDeviceSerialNo() + "_" + reportFinishTime + ".pdf");
        reportInfo.setReportDeviceVersion(AppUtils.getDeviceVersion(context));
        reportInfo.setCheryFlashReportsInfo(flashReportsInfo);
    }

    /**
     * 创建diagnose报告pdf
     */
    public static void createReportPdf(final Context context, final String reportType, final ReportInfo info) {
        new io.reactivex.internal.operators.observable.ObservableCreate<Boolean>(new io.reactivex.ObservableOnSubscribe<Boolean>() {
                    public void subscribe(io.reactivex.ObservableEmitter<Boolean> observableEmitter) throws Exception {
                        String path = StorageUtils.getChildPath(StorageUtils.getRootPath(), "temp");
                        File dirPath = new File(path);
                        if (dirPath.isFile()) {
                            dirPath.delete();
                        }
                        if (!dirPath.exists()) {
                            dirPath.mkdirs();
                        }
                        File file = new File(dirPath, info.getReportFileName().replace(".pdf", ""));
                        if (file.exists()) {
                            file.delete();
                        }
                        ObjectOutputStream objectOutputStream = null;
                        try {
                            long t = System.currentTimeMillis();
                            CoreUtils.logErrorTag("msp", "CheryFlashReportsInfo:" + info);
                            CoreUtils.logErrorTag("msp", "startTime:" + t);
                            objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                            objectOutputStream.writeObject(info);
                            long t1 = System.currentTimeMillis();
                            CoreUtils.logErrorTag("msp", "endTime:" + t1 + "    " + (t1 - t));
                            observableEmitter.onNext(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CoreUtils.logErrorTag("PDFReportUtils", e.getMessage());
                            observableEmitter.onError(e);
                        }
                        // Close runs after both outcomes and writes out any bytes still buffered.
                        // Its own exceptions are only printed.
                        try {
                            objectOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                               public void onSubscribe(io.reactivex.disposables.Disposable d) {


                               }

                               public void onNext(Object aBoolean) {
                                   // The service receives the file name, not the object, under the
                                   // "reportInfo" key. The type goes under "reprot_type", spelled
                                   // as written here.
                                   Intent reportIntentService = new Intent(context, ReportIntentService.class);
                                   reportIntentService.setAction("com.renvenix.report.action_save");
                                   reportIntentService.putExtra("reprot_type", reportType);
                                   reportIntentService.putExtra("reportInfo", info.getReportFileName());
                                   context.startService(reportIntentService);
                               }

                               // Any failure in the write step ends here with a toast, and no
                               // service is started.
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   ToastUtils.showToast(context, R.string.diagnose_report_create_pdf_file_err);

                               }

                               public void onComplete() {

                               }
                           }
                );
    }
}
