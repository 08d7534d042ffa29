/*
 * Assembles a serializable report header (ElnoRelOrHistoryInfo) from the caller's car info, saved
 * preferences, the shop profile and global diagnosis state, and stores or restores it through one
 * temp file. buildReportInfo does the assembly, and buildMergedReportInfo calls it with no car
 * info and adds a merge list. saveReportInfo serializes a header to the "report_info" file under
 * the temp folder of the storage base directory, and loadReportInfo deserializes the same file.
 * Both return cold Observables, so no file work happens until subscription, and a load before any
 * save fails with "file not Found". buildReportInfo writes some preference keys and reads them
 * back later in the same call.
 */
package app.report2;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.ImDataModel;
import com.renvenix.x431pro.module.diagnose.model.InsuranceInformationBean;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import shop.ReportPhotoBinder;

import app.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.http.HttpClient2;
import app.http.ContextInitializer;

import prefs.PreferenceStore;
import json.JsonParser;
import json.GsonHolder;
import config.ConfigStore;

import app.util2.CoreUtils;
import app.device2.FeatureFlags;
import app.diag.DiagnoseFlowManager;
import app.common.CarInfo;
import battery.report.ProbableRepairInfo;
import app.repair.ProbableRepairQuery;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import datetime.DateFormatter;

public final class ReportInfoUtils {
    /**
     * Built once when the class loads, from the external storage root plus "adas/report".
     */
    public static final String REPORT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "adas" + File.separator + "report";

    /**
     * Each vehicle field is resolved in a fixed order: the car info (the caller's, or else the
     * flow manager's current report), then the DiagnoseInfo singleton, then a stored preference. A
     * new random identity is made on every call, so two headers built from the same data still
     * differ.
     */
    public static ElnoRelOrHistoryInfo buildReportInfo(Context context, String time, String reportTime, int type, CarInfo carInfo) {
        // The context-based holders are initialized here before any later step uses them;
        // requireNonNull throws at once if the JSON parser or Gson singleton is null.
        PreferenceStore preferences = PreferenceStore.getInstance(context);
        ContextInitializer.init(context);
        HttpClient2.init(context);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(GsonHolder.getGson());
        ConfigStore.init(context);
        ChainSerialStore serialStore = ChainSerialStore.INSTANCE;
        if (carInfo != null) {
            // These preference writes must come before the reads of "repair_type" and
            // "report_customer_name" below, which then return the caller's values; the odometer
            // global is read back when setObdMileage runs.
            PreferenceStore.getInstance(context).putInt("repair_type", carInfo.getRemote_report_repair_type());
            PreferenceStore.getInstance(context).putString("report_customer_name", carInfo.getReport_customer());
            PreferenceStore.getInstance(context).putString("car_remark", carInfo.getReport_remark());
            DiagnoseConstants.DIAG_ODO_DATA = carInfo.getMileage();
        }

        ElnoRelOrHistoryInfo info = new ElnoRelOrHistoryInfo();
        info.setType(type);
        info.setIdentity(UUID.randomUUID().toString());
        info.setRepairType(preferences.getInt("repair_type", 0));
        // Tester name comes from the chain serial store, then from preferences, and becomes an
        // empty string if both give nothing.
        String tester = serialStore.get("last_tester");
        if (TextUtils.isEmpty(tester)) {
            tester = PreferenceStore.getInstance(context).getString("last_tester");
        }

        if (tester == null) {
            tester = "";
        }

        info.setStrTester(tester);
        info.setOrderNo(preferences.getString("repair_order_no", ""));
        info.setStrCustomer(preferences.getString("report_customer_name"));
        if (carInfo != null) {
            // Only a caller-supplied car info sets this flag; a report taken from the flow manager
            // leaves it at its default.
            info.setObveVia(true);
        } else {
            carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        }

        if (carInfo != null) {
            info.setRenteBexId(carInfo.getPackageId());
            info.setPhotosList(carInfo.getSelectPhotosPathList());
            info.setBattery_type(carInfo.getBattery_type());
            info.setRated_capacity(carInfo.getRated_capacity());
            info.setRated_voltage(carInfo.getRated_voltage());
            info.setInsurance_company(carInfo.getInsurance_company());
            info.setInsurance_number(carInfo.getInsurance_number());
        }

        // Title by report type; null falls back to the general fault diagnosis title
        String title = null;
        // Types 0 and 1 get a title only for motorcycle reports and are otherwise left null. Types
        // 12 and 24 share the BMS title, and 15 and 20 share the multi-VIN title. Any type not
        // listed here, for example 5, keeps null and gets the general fault diagnosis title below.
        if (type == 0 || type == 1) {
            if (info.isMotorcycleReport()) {
                title = context.getResources().getString(R.string.fault_diagnosis_test_report_Motorcycle);
            }
        } else if (type == 2) {
            title = context.getResources().getString(R.string.data_stream_diagnosis_report);
        } else if (type == 3) {
            // For type 3 the title depends on IM support: the IM readiness title when it is
            // supported, the full inspection title when it is not.
            if (AppUtils.isImSupported()) {
                if (type == 4386) {
                    title = "EOBD Report";
                } else {
                    title = context.getResources().getString(R.string.im_readiness_report);
                }
            } else {
                title = context.getResources().getString(R.string.report_full_inspection);
            }
        } else if (type == 7) {
            title = context.getResources().getString(R.string.report_adas_title);
        } else if (type == 9) {
            title = context.getResources().getString(R.string.report_adili_title);
        } else if (type == 10) {
            title = context.getString(R.string.io_test);
        } else if (type == 12 || type == 24) {
            title = context.getString(R.string.bms_check_result_report_title);
        } else if (type == 14) {
            title = context.getString(R.string.obfcm_report_title);
        } else if (type == 15 || type == 20) {
            title = context.getResources().getString(R.string.multi_vin_detect_report_title);
        } else if (type == 17) {
            title = context.getResources().getString(R.string.vin_diag_report_title);
        } else if (type == 25) {
            title = context.getResources().getString(R.string.battery_box_soh_check);
        } else if (type == 26) {
            title = context.getResources().getString(R.string.tsap_report_title);
        }

        if (title == null) {
            title = context.getResources().getString(com.lidroid.xutils.R.string.print_automobile_fault_diagnosis_test_report);
        }

        info.setTitle(title);
        info.setStrRepairType(ReportUtils.getReportTypeName(preferences.getInt("repair_type", 0)));
        ReportPhotoBinder shopInfo = AppUtils.getShopInfo();
        info.setReportLogoPath(shopInfo.getShopPhoto());
        info.setStrShopName(shopInfo.getCompany_fullname());
        StringBuilder address = new StringBuilder();
        // For non-domestic, IM-capable, OEM or pad builds, the address is made from the non-empty
        // structured parts joined by single spaces with the country last. If the country is empty
        // the result ends in a space. Other builds use the manually edited address as it stands,
        // together with the shop's province.
        if (!AppUtils.isDomestic() || AppUtils.isImSupported() || GDApplication.isOemEdition || AppUtils.isPad(context)) {
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                address.append(shopInfo.getAddressline1());
                address.append(" ");
            }

            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                address.append(shopInfo.getAddressline2());
                address.append(" ");
            }

            if (!TextUtils.isEmpty(shopInfo.getCity())) {
                address.append(shopInfo.getCity());
                address.append(" ");
            }

            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                address.append(shopInfo.getAddressProvince());
                address.append(" ");
            }

            if (!TextUtils.isEmpty(shopInfo.getCountry())) {
                address.append(shopInfo.getCountry());
            }
        } else {
            address.append(shopInfo.getManualModifyAddr());
            info.setStrProvince(shopInfo.getProvince());
        }

        info.setStrAddr(address.toString());
        info.setStrZipCode(shopInfo.getZip_code());
        info.setStrEmail(shopInfo.getEmail());
        info.setStrFax(shopInfo.getFax());
        info.setStrPhone(shopInfo.getTelephone());
        // The structured address fields are filled whichever branch built the one-line address
        // above.
        info.setStrAddressLine1(shopInfo.getAddressline1());
        info.setStrAddressLine2(shopInfo.getAddressline2());
        info.setStrCity(shopInfo.getCity());
        info.setStrProvince(shopInfo.getAddressProvince());
        info.setStrCountry(shopInfo.getCountry());
        info.setStrCustomer(preferences.getString("report_customer_name"));
        info.setStrRemark(preferences.getString("car_remark"));
        info.setStrServiceFee(preferences.getString("report_diag_service_fee"));
        String strTime;
        // An empty time falls back to the current time in the format shown. An empty report time
        // is filled only on pads and otherwise stays as passed, possibly null.
        if (StringUtils.isEmpty(time)) {
            strTime = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        } else {
            strTime = time;
        }

        if (AppUtils.isPad(context) && StringUtils.isEmpty(reportTime)) {
            reportTime = DateFormatter.convert(DateFormatter.format("YYYY-MM-DD hh:mm:ss"));
        }

        info.setStrTime(strTime);
        info.setStrReportTime(reportTime);
        info.setTimeMillis(System.currentTimeMillis());
        // Serial number comes from the car info, then from the "serialNo" preference when the car
        // info gives an empty one.
        String serialNo = "";
        if (carInfo != null) {
            serialNo = carInfo.getSerialNo();
        }

        if (StringUtils.isEmpty(serialNo)) {
            serialNo = preferences.getString("serialNo");
        }

        info.setStrSerialNo(serialNo);
        String plate = "";
        if (carInfo != null) {
            plate = carInfo.getPlate();
        }

        // An empty plate falls back to the plate held in the DiagnoseConstants global.
        if (StringUtils.isEmpty(plate)) {
            plate = DiagnoseConstants.LICENSEPLATE;
        }

        info.setDiagnoseReportPlatenumber(plate);
        String vin;
        // A car info VIN wins only when it is non-empty; then the live diagnosis VIN is used, and
        // finally the saved "car_vin" preference.
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getVin())) {
            vin = carInfo.getVin();
        } else {
            vin = DiagnoseInfo.getInstance().getVin();
        }

        if (TextUtils.isEmpty(vin)) {
            vin = preferences.getString("car_vin");
        }

        info.setStrCarVin(vin);
        // Mileage text is formatted from the live diagnosis value, while the OBD mileage field
        // takes the global that the car info may have set at the top.
        info.setStrODO(AppUtils.formatOdo(context, DiagnoseInfo.getInstance().getMileage(), true));
        info.setObdMileage(DiagnoseConstants.DIAG_ODO_DATA);
        String softVersion;
        // Software and APK versions have no fallback and are empty strings when no car info is
        // available.
        if (carInfo != null) {
            softVersion = carInfo.getSoftVersion();
        } else {
            softVersion = "";
        }

        info.setStrSoftVer(softVersion);
        String apkVersion;
        if (carInfo != null) {
            apkVersion = carInfo.getApkVersion();
        } else {
            apkVersion = "";
        }

        info.setStrApkVer(apkVersion);
        String carSeries = "";
        if (carInfo != null) {
            carSeries = carInfo.getCar_series();
        }

        if (StringUtils.isEmpty(carSeries)) {
            carSeries = DiagnoseInfo.getInstance().getMake();
        }

        // When the make override applies, the saved "car_make" replaces the series whatever the
        // earlier steps found.
        if (AppUtils.isMakeOverride(context)) {
            carSeries = preferences.getString("car_make");
        }

        info.setStrcarType(carSeries);
        String model = "";
        if (carInfo != null) {
            model = carInfo.getModel();
        }

        if (StringUtils.isEmpty(model)) {
            model = DiagnoseInfo.getInstance().getModel();
        }

        info.setStrCarMode(model);
        String year = "";
        if (carInfo != null) {
            year = carInfo.getYear();
        }

        if (StringUtils.isEmpty(year)) {
            year = DiagnoseInfo.getInstance().getYear();
        }

        info.setStrCarYear(year);
        String path = DiagnoseConstants.DIAGNOSE_CURRENT_PATH;
        // A null diagnose path is stored as an empty string.
        if (path == null) {
            path = "";
        }

        info.setStrPath(path);
        info.setStrEngineSize(DiagnoseFlowManager.getInstance().buildEngineDesc());
        info.setStrSensing(preferences.getString("report_sensing_normal"));
        info.setStrSelectImagePath(preferences.getString("report_select_image_path"));
        // Comment and vehicle info are copied only under the make override; otherwise those fields
        // keep their defaults.
        if (AppUtils.isMakeOverride(context)) {
            info.setStrComment(preferences.getString("report_comment", ""));
            info.setStrVehicleInfo(preferences.getString("report_vehicle_info", ""));
        }

        info.setMakeType(DiagnoseInfo.getInstance().getMakeType());
        info.setModelType(DiagnoseInfo.getInstance().getModelType());
        info.setYearType(DiagnoseInfo.getInstance().getYearType());
        info.setMileageType(DiagnoseInfo.getInstance().getMileageType());
        info.setInsuranceBean(InsuranceInformationBean.initFromPreference(context));
        // The chosen VIN is saved as "last_car_vin", so each call also changes stored preferences.
        preferences.putString("last_car_vin", vin);
        return info;
    }

    /**
     * Passing null car info makes the base header use the flow manager's current report. The merge
     * list is attached only when it is non-empty, and it is cast to ArrayList, so another List
     * type throws ClassCastException. The header is always marked as host.
     */
    public static ElnoRelOrHistoryInfo buildMergedReportInfo(Context context, String time, String reportTime, int type, MergeReportInfo mergeInfo) {
        ElnoRelOrHistoryInfo info = buildReportInfo(context, time, reportTime, type, null);
        if (mergeInfo != null) {
            info.setPdfFileName(mergeInfo.getPdfPath());
            List<ElnoRelOrHistoryInfo> reportList = mergeInfo.reportInfoList;
            if (reportList != null && !reportList.isEmpty()) {
                Iterator<ElnoRelOrHistoryInfo> iterator = reportList.iterator();

                while(iterator.hasNext()) {
                    // Logs each merged report before it is attached.
                    CoreUtils.logErrorTag("msp", iterator.next().toString());
                }

                info.setMergerList((ArrayList)reportList);
                info.setMergerReport(true);
            }

            // The merge info's list and PDF path are cleared after being read, so calling again
            // with the same object attaches nothing and sets a null PDF name.
            mergeInfo.reportInfoList = null;
            mergeInfo.pdfPath = null;
        }

        info.setHost(true);
        return info;
    }

    // Exact code match first, then a match inside a comma-separated code list
    public static String findProbableRepair(List repairInfos, String code) {
        // Returns the repair text of the first entry in list order that matches, or "" for an
        // empty list or no match. Example: for code "P0174" and an entry with codes "P0171,P0174",
        // the exact pass fails and the split pass finds ["P0171","P0174"] containing it. Split
        // parts are not trimmed, so the code must match a part exactly. Elements must be
        // ProbableRepairInfo, or the cast throws.
        Iterator iterator;
        if (repairInfos.size() > 0) {
            iterator = repairInfos.iterator();

            while(iterator.hasNext()) {
                ProbableRepairInfo repairInfo = (ProbableRepairInfo)iterator.next();
                if (code.equals(repairInfo.getCodes())) {
                    return repairInfo.getProbable_repair();
                }
            }

            iterator = repairInfos.iterator();

            while(iterator.hasNext()) {
                ProbableRepairInfo repairInfo = (ProbableRepairInfo)iterator.next();
                if (Arrays.asList(repairInfo.getCodes().split(",")).contains(code)) {
                    return repairInfo.getProbable_repair();
                }
            }
        }

        return "";
    }

    /**
     * Emits exactly one deserialized header and never calls onComplete. A missing file or any read
     * or cast failure goes to onError, and the stream is closed in finally either way.
     */
    public static Observable loadReportInfo(Context context) {
        return Observable.create(new ObservableOnSubscribe<ElnoRelOrHistoryInfo>() {
            public void subscribe(ObservableEmitter<ElnoRelOrHistoryInfo> emitter) throws Exception {
                File file = new File(StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp"), "report_info");
                if (!file.exists()) {
                    emitter.onError(new NullPointerException("file not Found"));
                    return;
                }

                ObjectInputStream stream = null;
                try {
                    stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
                    // If the file holds an object of another class, the cast throws
                    // ClassCastException, which reaches onError through the catch below.
                    emitter.onNext((ElnoRelOrHistoryInfo)stream.readObject());
                } catch (Exception e) {
                    e.printStackTrace();
                    CoreUtils.logErrorTag("msp", e.getMessage());
                    emitter.onError(e);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Runs in order: clear space for the temp folder, delete the old file, fill in IM data, attach
     * probable repairs if enabled, then serialize. The header passed in is changed in place by the
     * IM and repair steps. Success emits true and no completion, and failure emits the exception.
     */
    public static Observable saveReportInfo(final Context context, final ElnoRelOrHistoryInfo reportInfo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                File tempDir = new File(StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp"));
                // A regular file named "temp" would block the directory, so it is deleted before
                // mkdirs.
                if (tempDir.isFile()) {
                    tempDir.delete();
                }

                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }

                File reportFile = new File(tempDir, "report_info");
                // The old report file is removed before writing, so a failure later in this method
                // leaves no saved header behind.
                if (reportFile.exists()) {
                    reportFile.delete();
                }

                ObjectOutputStream stream = null;
                // IM data is filled only when the diagnosis has some and the header has none, so
                // an existing IM model is never replaced.
                if (DiagnoseProcessInfoUtil.getInstance().isHaveIMData() && reportInfo.getImDataModel() == null) {
                    ImDataModel imDataModel = new ImDataModel(DiagnoseProcessInfoUtil.getInstance().getImDataType(), DiagnoseProcessInfoUtil.getInstance().getImDataList());
                    reportInfo.setImDataModel(imDataModel);
                }

                try {
                    CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
                    // Attach probable repair hints to every fault code before saving
                    if (FeatureFlags.probableRepairEnabled && carInfo != null) {
                        // The loading dialog is shown through runOnUiThread because subscribe may
                        // run off the main thread; a non-Activity context shows no dialog.
                        Context showContext = context;
                        if (showContext instanceof Activity) {
                            ((Activity)showContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    LoadingDialog.showLoading(context);
                                }
                            });
                        }

                        ArrayList<BasicSystemStatusBean> systemStateBeanList = reportInfo.getSystemStateBeanList();
                        // The repair query runs inside subscribe, and the diagnosis start time is
                        // turned into text by string concatenation.
                        List repairInfos = (new ProbableRepairQuery(context)).query(carInfo.getVin(), carInfo.getDiag_start_time() + "", carInfo.getSerialNo());
                        // The per-system list takes priority. The flat fault code list is used
                        // only when the system list is null, not when it is empty. Each fault
                        // code's title is the code looked up.
                        if (systemStateBeanList != null) {
                            Iterator<BasicSystemStatusBean> statusIterator = systemStateBeanList.iterator();

                            while(statusIterator.hasNext()) {
                                ArrayList<BasicFaultCodeBean> faultCodes = statusIterator.next().getSystemFaultCodeBean();
                                if (faultCodes != null && faultCodes.size() > 0) {
                                    Iterator<BasicFaultCodeBean> codeIterator = faultCodes.iterator();

                                    while(codeIterator.hasNext()) {
                                        BasicFaultCodeBean faultCode = codeIterator.next();
                                        faultCode.setProbable_repair_info(ReportInfoUtils.findProbableRepair(repairInfos, faultCode.getTitle()));
                                    }
                                }
                            }
                        } else if (reportInfo.getFaultCodeBeanList() != null && reportInfo.getFaultCodeBeanList().size() > 0) {
                            Iterator<BasicFaultCodeBean> codeIterator = reportInfo.getFaultCodeBeanList().iterator();

                            while(codeIterator.hasNext()) {
                                BasicFaultCodeBean faultCode = codeIterator.next();
                                faultCode.setProbable_repair_info(ReportInfoUtils.findProbableRepair(repairInfos, faultCode.getTitle()));
                            }
                        }

                        // The dialog is dismissed only on this success path; failures dismiss it
                        // in the catch block below.
                        Context dismissContext = context;
                        if (dismissContext instanceof Activity) {
                            ((Activity)dismissContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    LoadingDialog.dismissLoading(context);
                                }
                            });
                        }
                    }

                    // Start and end times are logged around the write to measure how long
                    // serialization takes.
                    long startTime = System.currentTimeMillis();
                    CoreUtils.logErrorTag("msp", "ElnoRelOrHistoryInfo:" + reportInfo);
                    CoreUtils.logErrorTag("msp", "startTime:" + startTime);
                    // Every object reachable from the header must be Serializable, or writeObject
                    // throws and the catch reports the error.
                    stream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(reportFile)));
                    stream.writeObject(reportInfo);
                    long endTime = System.currentTimeMillis();
                    CoreUtils.logErrorTag("msp", "endTime:" + endTime + "    " + (endTime - startTime));
                    emitter.onNext(true);
                } catch (Exception e) {
                    // The dialog is dismissed on failure too, since it may have been shown before
                    // the exception.
                    if (context instanceof Activity) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            public void run() {
                                LoadingDialog.dismissLoading(context);
                            }
                        });
                    }
                    e.printStackTrace();
                    CoreUtils.logErrorTag("PDFReportUtils", e.getMessage());
                    emitter.onError(e);
                }

                // Closing flushes the buffered output to the file. If the stream was never opened,
                // the exception from the null reference is caught and printed here.
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
