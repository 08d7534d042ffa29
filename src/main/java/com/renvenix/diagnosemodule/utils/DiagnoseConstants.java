package com.renvenix.diagnosemodule.utils;

import java.util.Locale;

/**
 * Values of the running diagnosis shared by the diagnose screens: the car being diagnosed, the
 * loaded library and language, the input window mode and the connector state.
 */
public class DiagnoseConstants {
    public static final String UI_TYPE_DATA_STREAM_ALL_INFO_NEW = "UI_TYPE_DATA_STREAM_ALL_INFO_NEW";
    public static final String DEVICE_SERIALNO = "DEVICE_SERIALNO";
    public static Locale LOCAL_LANGUAGE = Locale.getDefault();

    public static String VIN_CODE = "";
    public static String LICENSEPLATE = "";
    public static String LICENSEPLATE_PIC_PATH = "";
    public static String MARKET_CAR_MODEL = "";
    public static String RECORD_YEAR = "";
    public static String RECORD_MODEL = "";
    public static String RECORD_DISPLACEMENT = "";
    public static String RECORD_TRANS = "";
    public static String RECORD_AutoEntranceID = "";
    public static String DIAG_ODO_DATA = "";
    public static String CurrentVehicleVoltage = "";
    public static String License_MD5 = "";

    public static String DIAGNOSE_LANGUAGE = "EN";
    public static String DIAGNOSE_LIB_PATH = "";
    public static String DIAGNOSE_CURRENT_PATH = "";
    public static String vir_HD_SoftID = "";
    public static int DATA_TYPE_HD_FUNID;
    public static String DIAG_AutoSearchSetArgs = "";
    public static String DIAG_IMDATASetArgs = "";
    public static String STR_SUSPENDEDFRAME_DATA = "";
    public static String obdCheckProtocal = "";

    public static String DIAG_INPUT_TYPE = "0";
    public static boolean isDiagInputVIN;
    public static boolean isDiagInputHEX;

    public static boolean driviceConnStatus;
    public static boolean isAutoDiagnose;
    public static boolean isStudyDiag;
    public static boolean isCanAnalyzer;
    public static boolean isVoltageShow;
    public static boolean IS_SET_NO_DTC;
    public static boolean bShowSuspendedFrame;
    public static boolean FAULTCODE_REFRESH;
    public static boolean SPECIAFUNCTIONCODE_REFRESH;

    private static int diagIdentity;

    public static int getDiagIdentity() {
        return diagIdentity;
    }
}
