package com.renvenix.x431pro.module.diagnose.model;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulODOInfo;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicGrapDataStreamBean;

import device.protocol.V3DWheelData;
import model.DataStreamResult;
import model.SymptomCompareData;
import nordemex.model.NordeMexCarInfoAll;
import vinbean.VinResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.tpms4.TpmsTsapActivationBean;
import battery.report.CatlReportInfo;

/**
 * A diagnostic report or history record: what the report screens, PDF writers and uploads read.
 */
public class ElnoRelOrHistoryInfo implements Serializable {

    private List<ElnoRelOrHistoryInfo> allReportList;
    private ArrayList<BasicGrapDataStreamBean> arrProResult;
    private ArrayList<String> arrResultPictures;
    private ArrayList<BasicGrapDataStreamBean> arrSohAny;
    private ArrayList<BasicGrapDataStreamBean> arrSohResult;
    private CatlReportInfo bmsCatlReportInfo;
    private BasicDataStreamModel dataStreamModel;
    private String diagnoseReportPlatenumber;
    private ArrayList<BasicFaultCodeBean> faultCodeBeanList;
    private String history_detail_json;
    private Long id;
    private ImDataModel imDataModel;
    private InsuranceInformationBean insuranceBean;
    private int makeType;
    private int merginType;
    private int modelType;
    private ArrayList<MulODOInfo> mulODOInfoArrayList;
    private Object object;
    private String orderNo;
    private String pdfFileName;
    /** The battery-management edition's report figures, kept with the saved report. */
    private battery.report.BatteryReportInfo batteryInfo;
    private ArrayList<String> photosList;
    private int repairType;
    private String reportLogoPath;
    private ADASResultInfo adasResultInfo;
    private String reportNo;
    private String reportShowMileage;
    private boolean signature;
    private String strAddr;
    private String strAddressLine1;
    private String strAddressLine2;
    private String strApkVer;
    private String strCarMode;
    private String strCarVin;
    private String strCarYear;
    private String strCity;
    private String strComment;
    private String strCountry;
    private String strCustomer;
    private String strEmail;
    private String strEngineSize;
    private String strFax;
    private String strMergedJson;
    private String strODO;
    private String strPath;
    private String strPhone;
    private String strPreTime;
    private String strProvince;
    private String strRemark;
    private String strRemoteReportURL;
    private String strRepairType;
    private String strReportTime;
    private String strSensing;
    private String strSerialNo;
    private String strServiceFee;
    private String strShopName;
    private String strSoftVer;
    private String strTester;
    private String strTime;
    private String strVehicleInfo;
    private String strZipCode;
    private String strcarType;
    private ArrayList<BasicSystemStatusBean> systemStateBeanList;
    private long timeMillis;
    private String title;
    private double totalServiceFee;
    private int type;
    private int uploadState;
    private int yearType;
    private boolean check;
    private boolean host;
    private boolean mergerReport;
    private boolean motorcycleReport;
    private boolean obfcmUpload;
    private ADILIEmissionReportInfo adiliEmissionReportInfo;
    private ADILIEmissionlampStatus lampStatus;
    private V3DWheelData v3DData;
    private SymptomCompareData symptomCompareData;
    private SymptomCompareData systemStatusCompareData;
    private NordeMexCarInfoAll nordeMexCarInfo;
    private DataStreamResult obfcmBean;
    private ArrayList<VinResult> multiSysVinInfo;
    private boolean obveVia;
    private boolean remoteReport;
    private boolean showTranslationText;
    private String battery_type;
    private String identity;
    private String insurance_company;
    private String insurance_number;
    private ArrayList mergerList;
    private String mileageType;
    private String obdMileage;
    private String rated_capacity;
    private String rated_voltage;
    private String renteBexId;
    private String strRemoteReportURL_id;
    /** The station check report (app.diagnose.ReportFragment) saved with this report. */
    private app.dorletix.DorleTixTestReportInfo dorleTixTestReportInfo;
    private String strReportURL_report_type;
    private String strSelectImagePath;
    private ArrayList<TpmsTsapActivationBean> tpmsActivationList;

    /** The reports this one is made of; a report that merges none is its own list. */
    public List<ElnoRelOrHistoryInfo> getAllReportList() {
        return allReportList != null ? allReportList : java.util.Collections.singletonList(this);
    }

    public ArrayList<BasicGrapDataStreamBean> getArrProResult() {
        return arrProResult;
    }

    public void setArrProResult(ArrayList<BasicGrapDataStreamBean> arrProResult) {
        this.arrProResult = arrProResult;
    }

    public ArrayList<String> getArrResultPictures() {
        return arrResultPictures;
    }

    public void setArrResultPictures(ArrayList<String> arrResultPictures) {
        this.arrResultPictures = arrResultPictures;
    }

    public ArrayList<BasicGrapDataStreamBean> getArrSohAny() {
        return arrSohAny;
    }

    public void setArrSohAny(ArrayList<BasicGrapDataStreamBean> arrSohAny) {
        this.arrSohAny = arrSohAny;
    }

    public ArrayList<BasicGrapDataStreamBean> getArrSohResult() {
        return arrSohResult;
    }

    public void setArrSohResult(ArrayList<BasicGrapDataStreamBean> arrSohResult) {
        this.arrSohResult = arrSohResult;
    }

    public CatlReportInfo getBmsCatlReportInfo() {
        return bmsCatlReportInfo;
    }

    public void setBmsCatlReportInfo(CatlReportInfo bmsCatlReportInfo) {
        this.bmsCatlReportInfo = bmsCatlReportInfo;
    }

    public BasicDataStreamModel getDataStreamModel() {
        return dataStreamModel;
    }

    public String getDiagnoseReportPlatenumber() {
        return diagnoseReportPlatenumber;
    }

    public void setDiagnoseReportPlatenumber(String diagnoseReportPlatenumber) {
        this.diagnoseReportPlatenumber = diagnoseReportPlatenumber;
    }

    public ArrayList<BasicFaultCodeBean> getFaultCodeBeanList() {
        return faultCodeBeanList;
    }

    public String getHistory_detail_json() {
        return history_detail_json;
    }

    public void setHistory_detail_json(String history_detail_json) {
        this.history_detail_json = history_detail_json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ImDataModel getImDataModel() {
        return imDataModel;
    }

    public void setImDataModel(ImDataModel imDataModel) {
        this.imDataModel = imDataModel;
    }

    public InsuranceInformationBean getInsuranceBean() {
        return insuranceBean;
    }

    public void setInsuranceBean(InsuranceInformationBean insuranceBean) {
        this.insuranceBean = insuranceBean;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public int getMerginType() {
        return merginType;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public ArrayList<MulODOInfo> getMulODOInfoArrayList() {
        return mulODOInfoArrayList;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public ArrayList<String> getPhotosList() {
        return photosList;
    }

    public void setPhotosList(ArrayList<String> photosList) {
        this.photosList = photosList;
    }

    public int getRepairType() {
        return repairType;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    public String getReportLogoPath() {
        return reportLogoPath;
    }

    public ADASResultInfo getAdasResultInfo() {
        return adasResultInfo;
    }

    public String getReportNo() {
        return reportNo;
    }

    public String getReportShowMileage() {
        return reportShowMileage;
    }

    public boolean isSignature() {
        return signature;
    }

    public boolean getSignature() {
        return signature;
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    public void setObfcmUpload(boolean obfcmUpload) {
        this.obfcmUpload = obfcmUpload;
    }

    public void setStrShopName(String strShopName) {
        this.strShopName = strShopName;
    }

    public void setReportLogoPath(String reportLogoPath) {
        this.reportLogoPath = reportLogoPath;
    }

    public void setStrFax(String strFax) {
        this.strFax = strFax;
    }

    public void setStrZipCode(String strZipCode) {
        this.strZipCode = strZipCode;
    }

    public void setRemoteReport(boolean remoteReport) {
        this.remoteReport = remoteReport;
    }

    public void setStrAddressLine1(String strAddressLine1) {
        this.strAddressLine1 = strAddressLine1;
    }

    public void setStrAddressLine2(String strAddressLine2) {
        this.strAddressLine2 = strAddressLine2;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    public void setStrCountry(String strCountry) {
        this.strCountry = strCountry;
    }

    public String getStrAddr() {
        return strAddr;
    }

    public void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
    }

    public String getStrAddressLine1() {
        return strAddressLine1;
    }

    public String getStrAddressLine2() {
        return strAddressLine2;
    }

    public String getStrApkVer() {
        return strApkVer;
    }

    public void setStrApkVer(String strApkVer) {
        this.strApkVer = strApkVer;
    }

    public String getStrCarMode() {
        return strCarMode;
    }

    public void setStrCarMode(String strCarMode) {
        this.strCarMode = strCarMode;
    }

    public String getStrCarVin() {
        return strCarVin;
    }

    public void setStrCarVin(String strCarVin) {
        this.strCarVin = strCarVin;
    }

    public String getStrCarYear() {
        return strCarYear;
    }

    public void setStrCarYear(String strCarYear) {
        this.strCarYear = strCarYear;
    }

    public String getStrCity() {
        return strCity;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public String getStrCountry() {
        return strCountry;
    }

    public String getStrCustomer() {
        return strCustomer;
    }

    public void setStrCustomer(String strCustomer) {
        this.strCustomer = strCustomer;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrEngineSize() {
        return strEngineSize;
    }

    public void setStrEngineSize(String strEngineSize) {
        this.strEngineSize = strEngineSize;
    }

    public String getStrFax() {
        return strFax;
    }

    public String getStrMergedJson() {
        return strMergedJson;
    }

    public String getStrODO() {
        return strODO;
    }

    public void setStrODO(String strODO) {
        this.strODO = strODO;
    }

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    public String getStrPhone() {
        return strPhone;
    }

    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
    }

    public String getStrPreTime() {
        return strPreTime;
    }

    public String getStrProvince() {
        return strProvince;
    }

    public String getStrRemark() {
        return strRemark;
    }

    public void setStrRemark(String strRemark) {
        this.strRemark = strRemark;
    }

    public String getStrRemoteReportURL() {
        return strRemoteReportURL;
    }

    public void setStrRemoteReportURL(String strRemoteReportURL) {
        this.strRemoteReportURL = strRemoteReportURL;
    }

    public String getStrRepairType() {
        return strRepairType;
    }

    public void setStrRepairType(String strRepairType) {
        this.strRepairType = strRepairType;
    }

    public String getStrReportTime() {
        return strReportTime;
    }

    public void setStrReportTime(String strReportTime) {
        this.strReportTime = strReportTime;
    }

    public String getStrSensing() {
        return strSensing;
    }

    public void setStrSensing(String strSensing) {
        this.strSensing = strSensing;
    }

    public String getStrSerialNo() {
        return strSerialNo;
    }

    public void setStrSerialNo(String strSerialNo) {
        this.strSerialNo = strSerialNo;
    }

    public String getStrServiceFee() {
        return strServiceFee;
    }

    public void setStrServiceFee(String strServiceFee) {
        this.strServiceFee = strServiceFee;
    }

    public String getStrShopName() {
        return strShopName;
    }

    public String getStrSoftVer() {
        return strSoftVer;
    }

    public void setStrSoftVer(String strSoftVer) {
        this.strSoftVer = strSoftVer;
    }

    public String getStrTester() {
        return strTester;
    }

    public void setStrTester(String strTester) {
        this.strTester = strTester;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getStrVehicleInfo() {
        return strVehicleInfo;
    }

    public void setStrVehicleInfo(String strVehicleInfo) {
        this.strVehicleInfo = strVehicleInfo;
    }

    public String getStrZipCode() {
        return strZipCode;
    }

    public String getStrcarType() {
        return strcarType;
    }

    public void setStrcarType(String strcarType) {
        this.strcarType = strcarType;
    }

    public ArrayList<BasicSystemStatusBean> getSystemStateBeanList() {
        return systemStateBeanList;
    }

    public void setSystemStateBeanList(ArrayList<BasicSystemStatusBean> systemStateBeanList) {
        this.systemStateBeanList = systemStateBeanList;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotalServiceFee() {
        return totalServiceFee;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getYearType() {
        return yearType;
    }

    public void setYearType(int yearType) {
        this.yearType = yearType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public boolean isMergerReport() {
        return mergerReport;
    }

    public void setMergerReport(boolean mergerReport) {
        this.mergerReport = mergerReport;
    }

    public boolean isMotorcycleReport() {
        return motorcycleReport;
    }

    public boolean isObfcmUpload() {
        return obfcmUpload;
    }

    /** The emission inspection part of an emission test report; null in other reports. */
    public ADILIEmissionReportInfo getAdiliEmissionReportInfo() {
        return adiliEmissionReportInfo;
    }

    public ADILIEmissionlampStatus getLampStatus() {
        return lampStatus;
    }

    /** The wheel alignment measured before an ADAS calibration; null when none was taken. */
    public V3DWheelData getV3DData() {
        return v3DData;
    }

    public SymptomCompareData getSymptomCompareData() {
        return symptomCompareData;
    }

    /** The system status of this report set against an earlier one; null when not compared. */
    public SymptomCompareData getSystemStatusCompareData() {
        return systemStatusCompareData;
    }

    public void setSystemStatusCompareData(SymptomCompareData systemStatusCompareData) {
        this.systemStatusCompareData = systemStatusCompareData;
    }

    /** The NordeMex vehicle data check of the report; null when none was made. */
    public NordeMexCarInfoAll getNordeMexCarInfo() {
        return nordeMexCarInfo;
    }

    public void setNordeMexCarInfo(NordeMexCarInfoAll nordeMexCarInfo) {
        this.nordeMexCarInfo = nordeMexCarInfo;
    }

    /** The multi-system VIN checks of the report. */
    public ArrayList<VinResult> getMultiSysVinInfo() {
        return multiSysVinInfo;
    }

    /** The OBFCM data streams of an emission report. */
    public DataStreamResult getObfcmBean() {
        return obfcmBean;
    }

    public void setBatteryInfo(battery.report.BatteryReportInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public boolean isObveVia() {
        return obveVia;
    }

    public void setObveVia(boolean obveVia) {
        this.obveVia = obveVia;
    }

    public boolean isRemoteReport() {
        return remoteReport;
    }

    public boolean isShowTranslationText() {
        return showTranslationText;
    }

    public void setShowTranslationText(boolean showTranslationText) {
        this.showTranslationText = showTranslationText;
    }

    public void setBattery_type(String battery_type) {
        this.battery_type = battery_type;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public void setMergerList(ArrayList mergerList) {
        this.mergerList = mergerList;
    }

    public void setMileageType(String mileageType) {
        this.mileageType = mileageType;
    }

    public void setObdMileage(String obdMileage) {
        this.obdMileage = obdMileage;
    }

    public void setRated_capacity(String rated_capacity) {
        this.rated_capacity = rated_capacity;
    }

    public void setRated_voltage(String rated_voltage) {
        this.rated_voltage = rated_voltage;
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public void setStrRemoteReportURL_id(String strRemoteReportURL_id) {
        this.strRemoteReportURL_id = strRemoteReportURL_id;
    }

    public void setDorleTixTestReportInfo(app.dorletix.DorleTixTestReportInfo dorleTixTestReportInfo) {
        this.dorleTixTestReportInfo = dorleTixTestReportInfo;
    }

    public void setStrReportURL_report_type(String strReportURL_report_type) {
        this.strReportURL_report_type = strReportURL_report_type;
    }

    public void setStrSelectImagePath(String strSelectImagePath) {
        this.strSelectImagePath = strSelectImagePath;
    }

    public void setTpmsActivationList(ArrayList<TpmsTsapActivationBean> tpmsActivationList) {
        this.tpmsActivationList = tpmsActivationList;
    }

    /** "Pre-repair", "Post-repair" or "Diagnostic" for a report's repair type; "" for -1. */
    public static String getRepairTypeString(Context context, int repairType, boolean bracketed) {
        String text;
        if (repairType == 0) {
            text = context.getString(R.string.pre_repair);
        } else if (repairType == 1) {
            text = context.getString(R.string.post_repair);
        } else if (repairType == -1) {
            text = "";
        } else {
            text = context.getString(R.string.diagnostic);
        }
        return bracketed && !text.isEmpty() ? "(" + text + ")" : text;
    }

    public static String getRepairTypeString(Context context, int repairType) {
        return getRepairTypeString(context, repairType, true);
    }

    /** The systems of a merged report that still have fault codes (dirty) or none. */
    public ArrayList<BasicSystemStatusBean> getSystemStatusListMergin(boolean dirty) {
        ArrayList<BasicSystemStatusBean> result = new ArrayList<>();
        if (systemStateBeanList != null) {
            for (BasicSystemStatusBean bean : systemStateBeanList) {
                boolean hasCodes = bean.getMerginFaultCodesList() != null && !bean.getMerginFaultCodesList().isEmpty();
                if (hasCodes == dirty) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /** Writes the report's vehicle, shop and customer fields as an XML file beside the PDF. */
    public void toXML(String path) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            org.xmlpull.v1.XmlSerializer xml = android.util.Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "report");
            String[][] fields = {{"title", title}, {"time", strTime}, {"serialNo", strSerialNo},
                    {"make", strcarType}, {"model", strCarMode}, {"year", strCarYear}, {"vin", strCarVin},
                    {"odo", strODO}, {"softVersion", strSoftVer}, {"apkVersion", strApkVer},
                    {"shop", strShopName}, {"address", strAddr}, {"phone", strPhone}, {"email", strEmail},
                    {"customer", strCustomer}, {"tester", strTester}, {"remark", strRemark}};
            for (String[] field : fields) {
                xml.startTag(null, field[0]).text(field[1] == null ? "" : field[1]).endTag(null, field[0]);
            }
            xml.endTag(null, "report");
            xml.endDocument();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // A file left by a failed write is cut short, so it is removed rather than kept as the report's XML.
            new java.io.File(path).delete();
        }
    }
}
