package config;

/**
 * The Chery VDS server's addresses that the ECU upgrade dialog (EcuUpgradeDialog2) and the Chery
 * VDS client's requests (FlashRequestTask, CheryFlashTask, ReportApiClient) use, and how they are
 * used. No file of the first commit names the addresses: they stay empty until the server's
 * replacement (stubs/cloud) gives them.
 */
public final class AppState {
    /** True while the test server's addresses (test*) are used. */
    public static boolean isTestEnv;
    /** 1: the flash report's PDF goes up with its parameters; otherwise the parameters only. */
    public static int uploadMode;
    /** Roots of the packages' download addresses: plain, and signed (UN R156) packages. */
    public static String fileUrl = "";
    public static String testFileUrl = "";
    public static String signedFileUrl = "";
    public static String testSignedFileUrl = "";
    /** The key service of an encrypted package (its task code and the tablet's public key). */
    public static String keyUrl = "";
    public static String testKeyUrl = "";
    /** Download addresses of upgrade tasks by code, and of an ECU's initial package by VIN. */
    public static String softDownloadAddressUrl = "";
    public static String initialSoftDownloadAddressUrl = "";
    /** The ECUs' history versions for a VIN, and the flash result's upload. */
    public static String historySoftVersionUrl = "";
    public static String uploadResultUrl = "";
    /** True while CheryFlashTask's requests go to the alternate server (the alt* addresses). */
    public static boolean altServer;
    /** The tool's mode: 1 and 3 key an upload's record by the device type, others by the time. */
    public static int mode;
    /** The file server of the factory profile (its files by id). */
    public static String fileServerUrl = "";
    /** CheryFlashTask's own requests, each on the default and the alternate server. */
    public static String xmlAddressUrl = "";
    public static String altXmlAddressUrl = "";
    public static String uploadEcuInfoUrl = "";
    public static String altUploadEcuInfoUrl = "";
    public static String softUpdateTaskUrl = "";
    public static String altSoftUpdateTaskUrl = "";
    public static String altSoftDownloadAddressUrl = "";
    public static String altInitialSoftDownloadAddressUrl = "";
    public static String pinCodeUrl = "";
    public static String altPinCodeUrl = "";
    public static String vehicleMileUrl = "";
    public static String altVehicleMileUrl = "";
    public static String reportParamsUrl = "";
    public static String altReportParamsUrl = "";
    public static String signatureVccBdmUrl = "";
    public static String altSignatureVccBdmUrl = "";
    public static String vsocLogUploadUrl = "";
    public static String altVsocLogUploadUrl = "";
    /** ReportApiClient's requests for CheryFlashTask: the upgrade's log and result, certificates, tasks, pick-up tools. */
    public static String upgradeResultUrl = "";
    public static String upgradeLogUrl = "";
    public static String certificateUrl = "";
    public static String taskResultUrl = "";
    public static String diagnosticDataUrl = "";
    public static String pickUpRegisterCheckUrl = "";
    public static String taskInfoUrl = "";
    public static String vsocStatusUrl = "";
    public static String iCarLicenseUrl = "";
    public static String replacementPartsUrl = "";
    public static String replacementApplyUrl = "";
    public static String kmsEcuKeyUrl = "";
    public static String operationRecordUrl = "";
    public static String vehicleDimUrl = "";
    public static String vehicleVersionUrl = "";
    public static String ticketDisposalUrl = "";
    public static String pickUpLicenseUrl = "";
    public static String materialCodeUrl = "";
    public static String pickUpRegisterUrl = "";
    public static String pickUpAuthenticateUrl = "";
    public static String diagCertsUrl = "";
    public static String diagnosticResultUrl = "";
}
