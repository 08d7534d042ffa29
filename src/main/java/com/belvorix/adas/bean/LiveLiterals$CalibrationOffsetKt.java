/*
 * Stores fixed boolean, int and string values for CalibrationOffset's equals, hashCode and
 * toString. Each value sits in a private static field and is read back through an instance getter
 * of the same name, so callers go through the shared INSTANCE object. Some fields start at true,
 * 31, 8 or a text fragment, and the rest keep Java's defaults of false or 0. No method in this
 * class writes any of these fields, so each getter returns the same value on every call.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

/* Live literal values for the generated members of CalibrationOffset. */
public final class LiveLiterals$CalibrationOffsetKt {
    /**
     * These six boolean fields have no initializer, so they hold false, and nothing in this class
     * assigns them, so their getters return false.
     */
    private static boolean Boolean$branch$if$branch$if_2$fun_equals$class_CalibrationOffset;
    private static boolean Boolean$branch$if_1$branch$if_2$fun_equals$class_CalibrationOffset;
    private static boolean Boolean$branch$if_1$fun_equals$class_CalibrationOffset;
    private static boolean Boolean$branch$if_3$fun_equals$class_CalibrationOffset;
    private static boolean Boolean$branch$if_4$fun_equals$class_CalibrationOffset;
    private static boolean Boolean$branch_1$if_2$fun_equals$class_CalibrationOffset;
    /**
     * These three int fields have no initializer, so they stay 0, and each of their getters
     * returns 0.
     */
    private static int Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_CalibrationOffset;
    private static int Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset;
    private static int Int$branch$when$val_result$fun_hashCode$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch$if$branch$if_2$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch$if$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch$if_1$branch$if_2$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch$if_1$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch$if_3$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch$if_4$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$branch_1$if_2$fun_equals$class_CalibrationOffset;
    private static State<Boolean> State$Boolean$fun_equals$class_CalibrationOffset;
    private static State<Integer> State$Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_CalibrationOffset;
    private static State<Integer> State$Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset;
    private static State<Integer> State$Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_CalibrationOffset;
    private static State<Integer> State$Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset;
    private static State<Integer> State$Int$branch$when$val_result$fun_hashCode$class_CalibrationOffset;
    private static State<Integer> State$Int$class_CalibrationOffset;
    private static State<String> State$String$0$str$fun_toString$class_CalibrationOffset;
    private static State<String> State$String$1$str$fun_toString$class_CalibrationOffset;
    private static State<String> State$String$3$str$fun_toString$class_CalibrationOffset;
    private static State<String> State$String$4$str$fun_toString$class_CalibrationOffset;
    private static State<String> State$String$6$str$fun_toString$class_CalibrationOffset;
    private static State<String> State$String$7$str$fun_toString$class_CalibrationOffset;
    private static State<String> State$String$9$str$fun_toString$class_CalibrationOffset;
    /**
     * Shared object through which callers reach the getters; the getters are instance methods even
     * though every value they return is static.
     */
    public static final LiveLiterals$CalibrationOffsetKt INSTANCE = new LiveLiterals$CalibrationOffsetKt();
    /**
     * This field and the next are the only boolean fields here that start as true; the other six
     * are false.
     */
    private static boolean Boolean$branch$if$fun_equals$class_CalibrationOffset = true;
    private static boolean Boolean$fun_equals$class_CalibrationOffset = true;
    /**
     * Both values start at 31 and are returned unchanged by their getters, since nothing here
     * reassigns them.
     */
    private static int Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_CalibrationOffset = 31;
    private static int Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset = 31;
    /**
     * Read in the order of their numeric suffixes 0, 1, 3, 4, 6, 7 and 9, the seven fragments join
     * to "CalibrationOffset(configData=, type=, isSet=)"; suffixes 2, 5 and 8 have no string field
     * in this class.
     */
    private static String String$0$str$fun_toString$class_CalibrationOffset = "CalibrationOffset(";
    private static String String$1$str$fun_toString$class_CalibrationOffset = "configData=";
    /**
     * Suffixes 3 and 6 hold the same ", " text but are separate fields, so changing one leaves the
     * other unchanged.
     */
    private static String String$3$str$fun_toString$class_CalibrationOffset = ", ";
    private static String String$4$str$fun_toString$class_CalibrationOffset = "type=";
    private static String String$6$str$fun_toString$class_CalibrationOffset = ", ";
    private static String String$7$str$fun_toString$class_CalibrationOffset = "isSet=";
    private static String String$9$str$fun_toString$class_CalibrationOffset = ")";
    /**
     * Starts at 8 and is not changed anywhere in this class, so Int$class_CalibrationOffset()
     * always returns 8.
     */
    private static int Int$class_CalibrationOffset = 8;

    /**
     * Returns false, because its field is never assigned and keeps the boolean default.
     */
    public final boolean Boolean$branch$if$branch$if_2$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if$branch$if_2$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns true from its initialized field; this getter and
     * Boolean$fun_equals$class_CalibrationOffset() are the only boolean getters here that do.
     */
    public final boolean Boolean$branch$if$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns false, the default of its unassigned field.
     */
    public final boolean Boolean$branch$if_1$branch$if_2$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_1$branch$if_2$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns false; its field has no initializer and no writer in this class.
     */
    public final boolean Boolean$branch$if_1$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_1$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns false, like every boolean getter here except the two backed by fields that start as
     * true.
     */
    public final boolean Boolean$branch$if_3$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_3$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns false from its unassigned field.
     */
    public final boolean Boolean$branch$if_4$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_4$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns false; the branch_1 field it reads is separate from the branch field for the same
     * if_2 suffix, and both are false.
     */
    public final boolean Boolean$branch_1$if_2$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch_1$if_2$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns true, the same value as Boolean$branch$if$fun_equals$class_CalibrationOffset().
     */
    public final boolean Boolean$fun_equals$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$fun_equals$class_CalibrationOffset;
    }

    /**
     * Returns 31 from its initialized field.
     */
    public final int Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_CalibrationOffset;
    }

    /**
     * Returns 31 as well; this field is independent of the set_result field, so the two could be
     * changed separately.
     */
    public final int Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset;
    }

    /**
     * Returns 0, because this field is never assigned.
     */
    public final int Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_CalibrationOffset;
    }

    /**
     * Returns 0 from its unassigned field, just as the set_result variant does.
     */
    public final int Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_CalibrationOffset;
    }

    /**
     * Returns 0; the val_result field has no initializer.
     */
    public final int Int$branch$when$val_result$fun_hashCode$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$branch$when$val_result$fun_hashCode$class_CalibrationOffset;
    }

    /**
     * Returns 8 on every call.
     */
    public final int Int$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$class_CalibrationOffset;
    }

    /**
     * Returns "CalibrationOffset(", the first fragment in suffix order.
     */
    public final String String$0$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$0$str$fun_toString$class_CalibrationOffset;
    }

    /**
     * Returns "configData=", suffix 1.
     */
    public final String String$1$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$1$str$fun_toString$class_CalibrationOffset;
    }

    /**
     * Returns ", " from suffix 3.
     */
    public final String String$3$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$3$str$fun_toString$class_CalibrationOffset;
    }

    /**
     * Returns "type=", suffix 4.
     */
    public final String String$4$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$4$str$fun_toString$class_CalibrationOffset;
    }

    /**
     * Returns ", " from suffix 6, the same text as suffix 3 but read from its own field.
     */
    public final String String$6$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$6$str$fun_toString$class_CalibrationOffset;
    }

    /**
     * Returns "isSet=", suffix 7.
     */
    public final String String$7$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$7$str$fun_toString$class_CalibrationOffset;
    }

    /**
     * Returns ")", suffix 9, the last fragment in suffix order.
     */
    public final String String$9$str$fun_toString$class_CalibrationOffset() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$9$str$fun_toString$class_CalibrationOffset;
    }
}
