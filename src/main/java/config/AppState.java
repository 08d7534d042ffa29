package config;

/**
 * The Chery VDS server's addresses that the ECU upgrade dialog (EcuUpgradeDialog2) and its requests
 * (FlashRequestTask) use, and how they are used. No file of the first commit names the addresses:
 * they stay empty until the server's replacement (stubs/cloud) gives them.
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
}
