/*
 * Declares a contract that ties values of the nested ActionType enum to Runnable callbacks, all
 * passed as arrays. It offers three entry points: one that sets, one that adds, and one that also
 * takes a boolean array of conditions. The interface itself fixes no pairing rule between the
 * arrays and no order of calls.
 */
package app.device.callback;

public interface ActionListener {
    /**
     * Only constants are declared, with no fields or methods, so each ordinal follows the
     * declaration order shown.
     */
    enum ActionType {
        START,
        RESTART,
        PAUSE,
        RESUME,
        STOP,
        PREV,
        NEXT,
        CONFIRM,
        CANCEL,
        MORE,
        SKIP,
        RESET,
        GUIDE,
        SKIP_GUIDE,
        DONE,
        REDO,
        EXIT,
        SETTINGS,
        PANEL,
        FEEDBACK,
        ONE_CLICK_UPGRADE,
        DOWNLOAD,
        SCANNING,
        ACTIVATE,
        UN_ACTIVATE,
        START_CALIB,
        RESTART_CALIB,
        TARGET_FOLLOW,
        TARGET_FOLLOW_ENABLE,
        TARGET_FOLLOW_DISABLE,
        DYNAMIC_MAIN_PIN_ENABLE,
        DYNAMIC_MAIN_PIN_DISABLE,
        START_MEAS,
        START_ROLLING,
        RESTART_ROLLING,
        START_MAIN_PIN,
        START_TARGET_DISTANCE,
        RESTART_TARGET_DISTANCE,
        WIFI_SAVE,
        A,
        B,
        C,
        ALIGN,
        AUTO_ALIGN,
        RESET_HEIGHT,
        ZERO_CALIB,
        ZERO_CALIB_RETRY,
        ZERO_CALIB_DONE,
    }

    void setActions(ActionType[] types, Runnable[] actions);
    void addActions(ActionType[] types, Runnable[] actions);
    void setActionsEnabled(ActionType[] types, boolean[] conditions, Runnable[] actions);
}
