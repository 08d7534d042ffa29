/*
 * Turns an API step result and a business outcome into display text. When the step result is OK,
 * the text comes from the business outcome. Otherwise it is a title line, then " ->\n", then the
 * step's message. WhenMappings holds the ordinal-to-case tables built once in its static
 * initializer; the business-outcome table drives the switch in describeApiError.
 */
package com.belvorix.adas;

import android.content.Context;

import config.ConfigArrays;
import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;
import state.CacheEntry;
import l10.BizTitles;
import l10.CodeTable;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.device.callback.Dialog2;
import cache.AppCacheHolder;

public final class ApiErrorMessageKt {
    /**
     * OK plus NONE yields an empty string. OK plus any other outcome yields its localized title,
     * or the enum name if it has no title. Non-OK yields, for example, "Timeout ->\n" followed by
     * the API message.
     */
    public static final String describeApiError(Context context, StepResult apiCode, StepOutcome bizCode) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(apiCode, "apiCode");
        Intrinsics.checkNotNullParameter(bizCode, "bizCode");
        boolean isOk = Intrinsics.areEqual(apiCode, StepResult.OK);
        String message = "";
        if (isOk) {
            // In mapping 2 only NONE maps to 1. Every other outcome's ordinal holds 0 and so falls
            // through to default.
            switch (WhenMappings.$EnumSwitchMapping$2[bizCode.ordinal()]) {
                // NONE leaves the message as the empty string set above.
                case 1: {
                    HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
                    break;
                }
                default: {
                    Number titleId = BizTitles.titleId(bizCode);
                    // If there is no title resource, or getString yields null, the outcome's
                    // toString is used instead.
                    if (titleId == null || (message = context.getString(titleId.intValue())) == null) {
                        message = bizCode.toString();
                    }
                    Intrinsics.checkNotNullExpressionValue(message, "bizCode.titleId()?.let {\u2026) } ?: bizCode.toString()");
                    break;
                }
            }
        } else {
            StringBuilder builder = new StringBuilder();
            int code = apiCode.code;
            // A code of 0 is forced to -1, so it can never select the timeout label. For other
            // codes, a table entry equal to 1 picks the timeout string, and anything else uses the
            // error kind name for that code.
            StringBuilder titleBuilder = builder.append((code == 0 ? -1 : CodeTable.table[ConfigArrays.ordinal(code)]) == 1
                    ? context.getString(R.string.adas_state_timeout) : android.os.ResourceHelper.errorKindName(apiCode.code));
            HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
            StringBuilder separatorBuilder = titleBuilder.append(" ->\n");
            // A null API message leaves the detail empty, giving text such as "Title ->\n" with
            // nothing after the newline.
            String detail = apiCode.message;
            if (detail != null) {
                message = detail;
            }
            message = separatorBuilder.append(message).toString();
        }
        return message;
    }

    /**
     * Each array is indexed by an enum ordinal, and its value is the case number used in a switch.
     * An entry of 0 means "no matching case", which sends control to default.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;
        public static final int[] $EnumSwitchMapping$1;
        public static final int[] $EnumSwitchMapping$2;
        public static final int[] $EnumSwitchMapping$3;

        static {
            int[] mapping0 = new int[ConfigArrays.values(6).length];
            // Each store is wrapped so that a constant missing at run time leaves that slot at 0
            // instead of failing class initialization.
            try {
                mapping0[ConfigArrays.ordinal(6)] = 1;
            } catch (NoSuchFieldError ignored) {}
            $EnumSwitchMapping$0 = mapping0;
            int[] mapping1 = new int[ConfigArrays.values(2).length];
            try {
                mapping1[ConfigArrays.ordinal(1)] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping1[ConfigArrays.ordinal(2)] = 2;
            } catch (NoSuchFieldError ignored) {}
            $EnumSwitchMapping$1 = mapping1;
            int[] mapping2 = new int[StepOutcome.values().length];
            try {
                mapping2[StepOutcome.NONE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            $EnumSwitchMapping$2 = mapping2;
            // Dialog button types map POSITIVE, NEGATIVE and NEUTRAL to cases 1, 2 and 3.
            int[] mapping3 = new int[Dialog2.ButtonType.values().length];
            try {
                mapping3[Dialog2.ButtonType.POSITIVE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping3[Dialog2.ButtonType.NEGATIVE.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping3[Dialog2.ButtonType.NEUTRAL.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {}
            $EnumSwitchMapping$3 = mapping3;
        }
    }
}
