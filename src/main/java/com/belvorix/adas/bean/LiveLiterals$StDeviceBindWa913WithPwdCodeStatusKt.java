/*
 * Keeps a fixed set of literal values in private static fields and returns each one through an
 * instance getter of the same name on the shared INSTANCE. The values are text pieces, a
 * multiplier of 31, true or false flags and zero ints. No code in the class writes any field after
 * static initialization, so every getter returns the same value for the life of the process.
 * Callers need no setup beyond loading the class, and the order in which they call the getters
 * does not matter.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

/* Compose live-literal holders for StDeviceBindWa913WithPwdCodeStatus and its StatusInfo. */
public final class LiveLiterals$StDeviceBindWa913WithPwdCodeStatusKt {
    /**
     * These seven fields have no initializer, so the five booleans start false and the two ints
     * start at 0. No code here assigns them, so their getters keep returning false or 0.
     */
    private static boolean Boolean$branch$when_1$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    private static boolean Boolean$branch$when_1$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static boolean Boolean$branch$when_2$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    private static boolean Boolean$branch$when_2$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static boolean Boolean$branch$when_3$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static int Int$class_StDeviceBindWa913WithPwdCodeStatus;
    private static int Int$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    /**
     * The State fields have no initializer and so start null. No method here assigns them; their
     * names pair each one with a plain Boolean, Int or String field of matching suffix.
     */
    private static State<Boolean> State$Boolean$branch$when$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$branch$when$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$branch$when_1$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$branch$when_1$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$branch$when_2$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$branch$when_2$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$branch$when_3$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Boolean> State$Boolean$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Integer> State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Integer> State$Int$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<Integer> State$Int$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$0$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$0$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$1$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$1$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$3$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$3$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$4$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    private static State<String> State$String$6$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    /**
     * Static initializers run in source order, so INSTANCE is built before the strings, the int
     * and the true flags below get their values. This causes no problem because the class has only
     * the implicit constructor, which reads none of them. The getters are instance methods, so
     * callers reach them through this object.
     */
    public static final LiveLiterals$StDeviceBindWa913WithPwdCodeStatusKt INSTANCE = new LiveLiterals$StDeviceBindWa913WithPwdCodeStatusKt();
    /**
     * Taken in index order 0, 1, 3, 4 and 6 and placed side by side, these five pieces read
     * StatusInfo(statusCode=, statusMsg=).
     */
    private static String String$0$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = "StatusInfo(";
    private static String String$1$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = "statusCode=";
    private static String String$3$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = ", ";
    private static String String$4$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = "statusMsg=";
    private static String String$6$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = ")";
    /**
     * 31 is the multiplier Java hash code combining commonly uses. For example, running values 7
     * and 3 combine to 31 * 7 + 3 = 220.
     */
    private static int Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = 31;
    /**
     * These four flags are set to true. The when_1, when_2 and when_3 flags declared above have no
     * initializer and so stay false.
     */
    private static boolean Boolean$branch$when$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = true;
    private static boolean Boolean$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus = true;
    /**
     * Taken in index order 0, 1 and 3, these three pieces read
     * StDeviceBindWa913WithPwdCodeStatus(statusInfo=) when placed side by side.
     */
    private static String String$0$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus = "StDeviceBindWa913WithPwdCodeStatus(";
    private static String String$1$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus = "statusInfo=";
    private static String String$3$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus = ")";
    private static boolean Boolean$branch$when$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus = true;
    private static boolean Boolean$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus = true;

    /**
     * Every getter below has this shape and returns the private static field with its own name.
     * That field is private and is assigned only by its initializer, so this getter always yields
     * true.
     */
    public final boolean Boolean$branch$when$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields true, the value the field gets at class load.
     */
    public final boolean Boolean$branch$when$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields false, because the field has no initializer and is never assigned.
     */
    public final boolean Boolean$branch$when_1$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when_1$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields false, the default for an uninitialized boolean field.
     */
    public final boolean Boolean$branch$when_1$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when_1$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields false, because the field keeps its default.
     */
    public final boolean Boolean$branch$when_2$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when_2$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields false, because the field keeps its default.
     */
    public final boolean Boolean$branch$when_2$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when_2$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields false; this is the only when_3 flag in the class.
     */
    public final boolean Boolean$branch$when_3$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$branch$when_3$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields true, set by the field initializer.
     */
    public final boolean Boolean$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$fun_equals$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields true, set by the field initializer.
     */
    public final boolean Boolean$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Boolean$fun_equals$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields 31. The field is non-final, but nothing in this class reassigns it.
     */
    public final int Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields 0, because the int field has no initializer.
     */
    public final int Int$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Int$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Always yields 0, the default for an uninitialized int field.
     */
    public final int Int$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return Int$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields the opening piece StDeviceBindWa913WithPwdCodeStatus( and its parenthesis.
     */
    public final String String$0$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$0$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields StatusInfo(, the first of the five inner pieces.
     */
    public final String String$0$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$0$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields statusInfo=, which ends in an equals sign with no space after it.
     */
    public final String String$1$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$1$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields statusCode=, the second inner piece.
     */
    public final String String$1$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$1$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields the single closing parenthesis, the last outer piece.
     */
    public final String String$3$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$3$str$fun_toString$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields the two-character separator: a comma followed by one space.
     */
    public final String String$3$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$3$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields statusMsg=, the inner piece that follows the separator.
     */
    public final String String$4$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$4$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }

    /**
     * Yields the closing parenthesis, the last inner piece at index 6.
     */
    public final String String$6$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus() {
        HashMap<String, CacheEntry<Object>> map = AppCacheHolder.cache;
        return String$6$str$fun_toString$class_StatusInfo$class_StDeviceBindWa913WithPwdCodeStatus;
    }
}
