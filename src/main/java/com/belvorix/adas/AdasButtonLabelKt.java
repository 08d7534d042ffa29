/*
 * Maps an ADAS action type to the string resource ID of its button label, or to null when that
 * action has no text label.
 */
package com.belvorix.adas;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import app.device.callback.ActionListener;

public final class AdasButtonLabelKt {
    /**
     * Called as an extension on ActionType. A null return means no text label, so callers must
     * check for it before resolving a string.
     */
    public static final Integer buttonLabelRes(ActionListener.ActionType pin) {
        Intrinsics.checkNotNullParameter(pin, "<this>");
        Integer label = null;
        int labelRes;
        switch (pin) {
            // The three start variants share a single "start" label.
            case START:
            case START_ROLLING:
            case START_MAIN_PIN:
                labelRes = R.string.adas_start;
                break;
            // The restart variants, including calibration and rolling, share one label.
            case RESTART:
            case RESTART_CALIB:
            case RESTART_ROLLING:
                labelRes = R.string.adas_restart;
                break;
            // These fourteen action types have no label and return null at once. Their icons or
            // other handling are decided by the caller.
            case PAUSE:
            case RESUME:
            case MORE:
            case GUIDE:
            case DONE:
            case REDO:
            case SETTINGS:
            case PANEL:
            case FEEDBACK:
            case ONE_CLICK_UPGRADE:
            case UN_ACTIVATE:
            case ZERO_CALIB:
            case ZERO_CALIB_RETRY:
            case ZERO_CALIB_DONE:
                return label;
            case STOP:
                labelRes = R.string.adas_stop;
                break;
            case PREV:
                labelRes = R.string.adas_prev;
                break;
            case NEXT:
                labelRes = R.string.adas_next;
                break;
            case CONFIRM:
                labelRes = R.string.adas_confirm;
                break;
            case CANCEL:
                labelRes = R.string.adas_cancel;
                break;
            // SKIP and SKIP_GUIDE show the same text.
            case SKIP:
            case SKIP_GUIDE:
                labelRes = R.string.adas_skip;
                break;
            case RESET:
                labelRes = R.string.adas_reset;
                break;
            case EXIT:
                labelRes = R.string.adas_exit;
                break;
            case DOWNLOAD:
                labelRes = R.string.adas_download;
                break;
            case SCANNING:
                labelRes = R.string.adas_start_scan;
                break;
            case ACTIVATE:
                labelRes = R.string.adas_activate;
                break;
            case START_CALIB:
                labelRes = R.string.adas_start_calibration;
                break;
            // All three target-follow types share one label whether enabling or disabling, unlike
            // the dynamic main-pin pair below, which has separate texts.
            case TARGET_FOLLOW:
            case TARGET_FOLLOW_ENABLE:
            case TARGET_FOLLOW_DISABLE:
                labelRes = R.string.adas_target_follow;
                break;
            case DYNAMIC_MAIN_PIN_ENABLE:
                labelRes = R.string.adas_dynamic_main_pin_enable;
                break;
            case DYNAMIC_MAIN_PIN_DISABLE:
                labelRes = R.string.adas_dynamic_main_pin_disable;
                break;
            case START_MEAS:
                labelRes = R.string.adas_start_measure;
                break;
            case START_TARGET_DISTANCE:
                labelRes = R.string.adas_start_target_distance;
                break;
            case RESTART_TARGET_DISTANCE:
                labelRes = R.string.adas_restart_target_distance;
                break;
            // The Wi-Fi save action is labelled as "connect".
            case WIFI_SAVE:
                labelRes = R.string.adas_connect;
                break;
            // Single-letter actions A, B and C each get their own button text.
            case A:
                labelRes = R.string.adas_btn_a;
                break;
            case B:
                labelRes = R.string.adas_btn_b;
                break;
            case C:
                labelRes = R.string.adas_btn_c;
                break;
            case ALIGN:
                labelRes = R.string.adas_btn_align;
                break;
            case AUTO_ALIGN:
                labelRes = R.string.adas_btn_auto_align;
                break;
            case RESET_HEIGHT:
                labelRes = R.string.adas_btn_reset_height;
                break;
            // Any ActionType constant not listed above reaches this branch and throws, so adding a
            // constant to the enum requires a case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The int resource ID is boxed, so the return type can carry null for unlabeled actions.
        label = labelRes;
        return label;
    }
}
