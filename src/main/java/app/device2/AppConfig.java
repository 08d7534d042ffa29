package app.device2;

import com.renvenix.x431pro.utils.StorageUtils;

/**
 * Preference keys, folders and the app-wide state of the current menu, diagnosis and edition.
 */
public final class AppConfig {

    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_PRINTER_ENABLED = "printer_enabled";
    public static final String KEY_WIFI_PRINTER_ADDRESS = "wifi_printer_address";
    public static final String LANGUAGE_KEY = "language_code";
    public static final String PRINTER_FLAG = "printer_flag";
    public static final String PRINTER_KEY = "printer_key";
    public static final String CORRECTION_PERMISSION_PREFIX = "correction_permission_";
    public static final String SN_FUNC_KEY_PREFIX = "sn_func_";
    public static final String QUERY_CAR_MENU_COMMER = "query_car_menu_commer_";
    public static final String TRADITION_DIAG_KEY = "tradition_diag_";
    /** The feature code in a menu's function code that marks the CAN-bus pin detection entry. */
    public static String menuFeatureKey = "CANBUS_PIN_DETECT";
    /** The DTC guide page; the placeholder takes the stored server address. */
    public static String dtcGuideUrl = "%s/client/dtcGuide/index.html";
    public static String SUB_TITLE = "";
    public static String SUBTITLE = SUB_TITLE;
    public static String brandName = "";
    public static String iconStyle = "";

    public static String iconDir = StorageUtils.getRootPath() + "PUBLICMENU/ICON/";
    public static String modelMenuDir = StorageUtils.getRootPath() + "MODELMENU/";
    public static String publicMenuDir = StorageUtils.getRootPath() + "PUBLICMENU/";
    /** When the last diagnosis was started from a menu (ms). */
    public static long diagStartTime;

    public static String diagnosePath = "";
    public static String currentDiagPath = "";
    public static String tsapMenuPath = "";
    public static String selectedMenuIndex = "";
    public static int lastMenuIndex = -2;
    public static int lastSelected = -2;
    public static long lastCheckTime;

    public static boolean isDemo, isFactoryMode, isTrialDisabled, restricted, userInfoIncomplete,
            isUserInfoSynced, needLaunchMain, fromRemoteHandler, remoteDiagnosisFromHome,
            feedbackMenuShown, syteVexMenuEntered, socketFlag;

    private AppConfig() {
    }
}
