package l10;

import com.belvorix.adas.R;

import app.device.step.StepOutcome;

/** The title string of a business outcome, or null when it has none (the caller then shows its name). */
public final class BizTitles {

    private BizTitles() {
    }

    public static Integer titleId(StepOutcome outcome) {
        switch (outcome) {
            case AUTO_ALIGN:
                return R.string.adas_auto_aligning;
            case BOUND:
                return R.string.adas_activate_verify_sn_bound;
            case OTHER_PAD_USB:
                return R.string.adas_other_pad_use;
            case SN_ERROR:
                return R.string.adas_activate_verify_sn_sn_error;
            case SN_UNREGISTER_OR_UNBOUND:
                return R.string.adas_activate_verify_pwd_code_unregister_or_unbound;
            case PWD_CODE_ERROR:
                return R.string.adas_activate_verify_pwd_code_pwd_code_error;
            case REQUEST_RESET:
                return R.string.adas_request_reset;
            case WAIT_UNLOCK:
                return R.string.adas_activate_verify_pwd_code_wait_unlock;
            case IP_ILLEGAL:
                return R.string.adas_activate_verify_sn_ip_illegal;
            case HEIGHT_SETTING:
                return R.string.adas_height_setting;
            case UPGRADE_SUCCESS:
                return R.string.adas_upgrade_success;
            case UPGRADE_FAIL:
                return R.string.adas_upgrade_fail;
            case WIFI_SAVE:
                return R.string.adas_939_activate_wifi_save;
            default:
                return null;
        }
    }
}
