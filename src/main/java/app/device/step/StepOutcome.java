package app.device.step;

/**
 * The business outcome that goes with a StepResult; dialogs pick their text by it.
 */
public enum StepOutcome {
    NONE,
    AUTO_ALIGN,
    BOUND,
    OTHERS_BOUND,
    OTHER_PAD_USB,
    SN_ERROR,
    SN_UNREGISTER_OR_UNBOUND,
    PWD_CODE_ERROR,
    REQUEST_DENIED,
    REQUEST_RESET,
    WAIT_UNLOCK,
    IDENTIFYING,
    IP_ILLEGAL,
    HEIGHT_SETTING,
    DOWNLOAD_FIRMWARE,
    DOWNLOAD_SYSTEM,
    UPGRADE_FIRMWARE,
    UPGRADE_SYSTEM,
    UPGRADE_MD,
    UPGRADE_SUCCESS,
    UPGRADE_FAIL,
    UPGRADE_FILE_NOT_EXIST,
    WIFI_SAVE,
    WIFI_SSID_INVALID,
    WIFI_PASSWORD_INVALID,
    WIFI_PASSWORD_SAVE_SUCCESS,
}
