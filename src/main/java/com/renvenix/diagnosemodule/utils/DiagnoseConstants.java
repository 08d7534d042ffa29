package com.renvenix.diagnosemodule.utils;

import java.util.Locale;

public class DiagnoseConstants {
    public static final String LICENSEPLATE = "LICENSEPLATE";
    public static final String VIN_CODE = "VIN_CODE";
    public static boolean isCanAnalyzer;
    public static boolean isStudyDiag;
    public static boolean driviceConnStatus;
    public static final String DIAGNOSE_LANGUAGE = "DIAGNOSE_LANGUAGE";
    public static String License_MD5;
    public static String CurrentVehicleVoltage;
    public static final String DIAG_INPUT_TYPE = "DIAG_INPUT_TYPE";
    public static final String DIAGNOSE_LIB_PATH = "DIAGNOSE_LIB_PATH";
    public static boolean isAutoDiagnose;
    public static final String LICENSEPLATE_PIC_PATH = "LICENSEPLATE_PIC_PATH";
    public static boolean IS_SET_NO_DTC;
    public static final String UI_TYPE_DATA_STREAM_ALL_INFO_NEW = "UI_TYPE_DATA_STREAM_ALL_INFO_NEW";
    public static final String DIAGNOSE_CURRENT_PATH = "DIAGNOSE_CURRENT_PATH";
    public static final String MARKET_CAR_MODEL = "MARKET_CAR_MODEL";
    public static final String RECORD_YEAR = "RECORD_YEAR";
    public static boolean FAULTCODE_REFRESH;
    public static final String DATA_TYPE_HD_FUNID = "DATA_TYPE_HD_FUNID";
    public static String DIAG_AutoSearchSetArgs;
    public static String vir_HD_SoftID;
    public static boolean SPECIAFUNCTIONCODE_REFRESH;
    public static final String DIAG_ODO_DATA = "DIAG_ODO_DATA";
    public static boolean isDiagInputVIN;
    public static boolean isDiagInputHEX;
    public static CharSequence obdCheckProtocal;
    public static boolean isVoltageShow;
    public static Locale LOCAL_LANGUAGE;
    public static String DIAG_IMDATASetArgs;
    public static final String DEVICE_SERIALNO = "DEVICE_SERIALNO";
    public static boolean bShowSuspendedFrame;
    public static final String STR_SUSPENDEDFRAME_DATA = "STR_SUSPENDEDFRAME_DATA";
    public static String RECORD_AutoEntranceID;
    public static final String RECORD_MODEL = "RECORD_MODEL";
    public static final String RECORD_DISPLACEMENT = "RECORD_DISPLACEMENT";
    public static final String RECORD_TRANS = "RECORD_TRANS";
    public static int diagIdentity;

    public static int getDiagIdentity() {
        return diagIdentity;
    }
}
