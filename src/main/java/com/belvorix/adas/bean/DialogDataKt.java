/*
 * Builds the message, title and button labels for a dialog from the payload returned by
 * DialogData.getData. Each method branches on the payload's runtime type: ApiErrorData,
 * TitledParams, NavigatorOptions, or anything else. Numeric keys in TitledParams and
 * NavigatorOptions are turned into an ordinal by ConfigArrays.ordinal, then looked up in a mapping
 * table from ApiErrorMessageKt. A key of 0 skips the lookup and becomes -1. Every label is read
 * from Android string resources through the given Context.
 */
package com.belvorix.adas.bean;

import android.content.Context;

import com.belvorix.adas.R;
import com.belvorix.adas.ApiErrorMessageKt;

import config.ConfigArrays;

import kotlin.NoWhenBranchMatchedException;

import labels.KeyTitles;

import app.device.callback.Dialog2;
import app.device.callback.DialogFactory;

public final class DialogDataKt {

    public static final String getMessage(DialogData dialogData, Context context) {
        final var data = dialogData.getData();
        if (data instanceof DialogFactory.ApiErrorData) {
            DialogFactory.ApiErrorData apiErrorData = (DialogFactory.ApiErrorData) data;

            // The text comes from describeApiError, which receives both apiCode and bizCode.
            final var apiError = ApiErrorMessageKt.describeApiError(context, apiErrorData.apiCode, apiErrorData.bizCode);

            return apiError;
        } else if (data instanceof DialogFactory.TitledParams) {
            final var error = ((DialogFactory.TitledParams) data);
            String string;
            // a key of 0 stands for no key
            switch (error.value == 0 ? -1 : ApiErrorMessageKt.WhenMappings.$EnumSwitchMapping$1[ConfigArrays.ordinal(error.value)]) {
                case 1:
                    string = context.getString(R.string.adas_dialog_check_system_version_new_version,
                            error.title);
                    break;
                case 2:
                    string = context.getString(R.string.adas_dialog_check_firmware_version_new_version,
                            error.title);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return string;
        } else {

            // NavigatorOptions and every other payload type fall through to toString. If getData
            // returns null, this line throws NullPointerException.
            return data.toString();
        }
    }

    public static final String getTitle(DialogData dialogData, Context context) {
        final var data = dialogData.getData();
        if (data instanceof DialogFactory.ApiErrorData) {
            // API errors always get the generic info title, whatever their codes.
            return context.getString(R.string.adas_info);
        } else if (data instanceof DialogFactory.TitledParams) {
            final var error = ((DialogFactory.TitledParams) data);
            // Unlike getMessage, this branch does no zero check; the title for any value comes
            // straight from KeyTitles.titleOf.
            final var s = KeyTitles.titleOf(error.value);
            return s;
        } else if (data instanceof DialogFactory.NavigatorOptions) {
            final var error = ((DialogFactory.NavigatorOptions) data);
            final int i;
            // a tip of 0 stands for no tip
            switch (error.tip == 0 ? -1 : ApiErrorMessageKt.WhenMappings.$EnumSwitchMapping$0[ConfigArrays.ordinal(error.tip)]) {
                // Only a mapped result of 1 chooses the network title. Every other result,
                // including -1 for tip 0, falls back to the generic info title, so this method
                // does not throw here.
                case 1:
                    i = R.string.adas_network_info;
                    break;
                default:
                    i = R.string.adas_info;
                    break;
            }
            return context.getString(i);
        } else {
            return context.getString(R.string.adas_info);
        }
    }

    public static final String getButtonTitle(DialogData dialogData, Context context, Dialog2.ButtonType button) {
        final var data = dialogData.getData();
        if (data instanceof DialogFactory.ApiErrorData) {
            // NEGATIVE and NEUTRAL both show the cancel label.
            switch (button) {
                case POSITIVE:
                    return context.getString(R.string.adas_confirm);
                case NEGATIVE:
                    return context.getString(R.string.adas_cancel);
                case NEUTRAL:
                    return context.getString(R.string.adas_cancel);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else if (data instanceof DialogFactory.NavigatorOptions) {
            final var error = ((DialogFactory.NavigatorOptions) data);
            switch (error.tip == 0 ? -1 : ApiErrorMessageKt.WhenMappings.$EnumSwitchMapping$0[ConfigArrays.ordinal(error.tip)]) {
                case 1:
                    // For the network tip, POSITIVE closes the dialog, NEGATIVE offers to
                    // disconnect Wi-Fi and NEUTRAL cancels.
                    switch (button) {
                        case POSITIVE:
                            return context.getString(R.string.adas_close);
                        case NEGATIVE:
                            return context.getString(R.string.adas_disconnect_wifi);
                        case NEUTRAL:
                            return context.getString(R.string.adas_cancel);
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                default:
                    // Any other tip, including 0, gets the same confirm/cancel labels as a plain
                    // dialog.
                    switch (button) {
                        case POSITIVE:
                            return context.getString(R.string.adas_confirm);
                        case NEGATIVE:
                        case NEUTRAL:
                            return context.getString(R.string.adas_cancel);
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
            }
        } else {
            // Every other payload type, including TitledParams, uses the standard confirm/cancel
            // labels.
            switch (button) {
                case POSITIVE:
                    return context.getString(R.string.adas_confirm);
                case NEGATIVE:
                    return context.getString(R.string.adas_cancel);
                case NEUTRAL:
                    return context.getString(R.string.adas_cancel);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
