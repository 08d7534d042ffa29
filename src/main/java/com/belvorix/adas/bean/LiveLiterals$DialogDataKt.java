/*
 * Stores fixed boolean, int and string values for DialogData's equals, hashCode and toString. Each
 * value sits in a private static field and is returned by a matching instance getter reached
 * through the shared INSTANCE object. Two booleans start as true, three ints start at 31, one int
 * starts at 8 and nine fields hold text fragments. The remaining boolean and int fields keep
 * Java's defaults of false and 0. No method here assigns any field, so every getter returns the
 * same value each time it is called.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

/* Live literal values for the generated members of DialogData. */
public final class LiveLiterals$DialogDataKt {
    /**
     * These seven boolean fields have no initializer, so they hold false, and since nothing here
     * assigns them, their getters return false.
     */
    private static boolean Boolean$branch$if$branch$if_3$fun_equals$class_DialogData;
    private static boolean Boolean$branch$if_1$branch$if_3$fun_equals$class_DialogData;
    private static boolean Boolean$branch$if_1$fun_equals$class_DialogData;
    private static boolean Boolean$branch$if_2$fun_equals$class_DialogData;
    private static boolean Boolean$branch$if_4$fun_equals$class_DialogData;
    private static boolean Boolean$branch$if_5$fun_equals$class_DialogData;
    private static boolean Boolean$branch_1$if_3$fun_equals$class_DialogData;
    /**
     * These three int fields start at 0 and no code in this class changes them, so their getters
     * return 0.
     */
    private static int Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_DialogData;
    private static int Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_DialogData;
    private static int Int$branch$when$arg_0$call_plus$set_result_2$fun_hashCode$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if$branch$if_3$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if_1$branch$if_3$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if_1$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if_2$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if_4$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch$if_5$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$branch_1$if_3$fun_equals$class_DialogData;
    private static State<Boolean> State$Boolean$fun_equals$class_DialogData;
    private static State<Integer> State$Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_DialogData;
    private static State<Integer> State$Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_DialogData;
    private static State<Integer> State$Int$$this$call_times$$this$call_plus$set_result_2$fun_hashCode$class_DialogData;
    private static State<Integer> State$Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_DialogData;
    private static State<Integer> State$Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_DialogData;
    private static State<Integer> State$Int$branch$when$arg_0$call_plus$set_result_2$fun_hashCode$class_DialogData;
    private static State<Integer> State$Int$class_DialogData;
    private static State<String> State$String$0$str$fun_toString$class_DialogData;
    private static State<String> State$String$1$str$fun_toString$class_DialogData;
    private static State<String> State$String$10$str$fun_toString$class_DialogData;
    private static State<String> State$String$12$str$fun_toString$class_DialogData;
    private static State<String> State$String$3$str$fun_toString$class_DialogData;
    private static State<String> State$String$4$str$fun_toString$class_DialogData;
    private static State<String> State$String$6$str$fun_toString$class_DialogData;
    private static State<String> State$String$7$str$fun_toString$class_DialogData;
    private static State<String> State$String$9$str$fun_toString$class_DialogData;
    /**
     * Shared object used to call the getters; the getters are not static even though every field
     * they read is.
     */
    public static final LiveLiterals$DialogDataKt INSTANCE = new LiveLiterals$DialogDataKt();
    /**
     * Only this field and the next start as true; every other boolean field in the class is false.
     */
    private static boolean Boolean$branch$if$fun_equals$class_DialogData = true;
    private static boolean Boolean$fun_equals$class_DialogData = true;
    /**
     * All three values start at 31 and stay unchanged, since no method here writes them.
     */
    private static int Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_DialogData = 31;
    private static int Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_DialogData = 31;
    private static int Int$$this$call_times$$this$call_plus$set_result_2$fun_hashCode$class_DialogData = 31;
    /**
     * Read in the order of their numeric suffixes 0, 1, 3, 4, 6, 7, 9, 10 and 12, the nine
     * fragments join to "DialogData(data=, buttons=, onButtonListener=, onCancelListener=)";
     * suffixes 2, 5, 8 and 11 have no string field here.
     */
    private static String String$0$str$fun_toString$class_DialogData = "DialogData(";
    private static String String$1$str$fun_toString$class_DialogData = "data=";
    /**
     * Suffixes 3, 6 and 9 each hold ", " in separate fields, so changing one separator does not
     * change the others.
     */
    private static String String$3$str$fun_toString$class_DialogData = ", ";
    private static String String$4$str$fun_toString$class_DialogData = "buttons=";
    private static String String$6$str$fun_toString$class_DialogData = ", ";
    private static String String$7$str$fun_toString$class_DialogData = "onButtonListener=";
    private static String String$9$str$fun_toString$class_DialogData = ", ";
    private static String String$10$str$fun_toString$class_DialogData = "onCancelListener=";
    private static String String$12$str$fun_toString$class_DialogData = ")";
    /**
     * Starts at 8 and keeps that value, so Int$class_DialogData() returns 8.
     */
    private static int Int$class_DialogData = 8;

    /**
     * Returns false, the default of its unassigned field.
     */
    public final boolean Boolean$branch$if$branch$if_3$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if$branch$if_3$fun_equals$class_DialogData;
    }

    /**
     * Returns true from its initialized field, one of the two boolean getters here that do.
     */
    public final boolean Boolean$branch$if$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if$fun_equals$class_DialogData;
    }

    /**
     * Returns false; this if_1 field is separate from the if field for the same if_3 suffix.
     */
    public final boolean Boolean$branch$if_1$branch$if_3$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_1$branch$if_3$fun_equals$class_DialogData;
    }

    /**
     * Returns false, because the field has no initializer.
     */
    public final boolean Boolean$branch$if_1$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_1$fun_equals$class_DialogData;
    }

    /**
     * Returns false from its unassigned field.
     */
    public final boolean Boolean$branch$if_2$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_2$fun_equals$class_DialogData;
    }

    /**
     * Returns false; its field is declared without a value and never set.
     */
    public final boolean Boolean$branch$if_4$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_4$fun_equals$class_DialogData;
    }

    /**
     * Returns false, as do all the boolean getters here except two.
     */
    public final boolean Boolean$branch$if_5$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch$if_5$fun_equals$class_DialogData;
    }

    /**
     * Returns false; the branch_1 field is separate from the branch fields sharing the if_3
     * suffix.
     */
    public final boolean Boolean$branch_1$if_3$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$branch_1$if_3$fun_equals$class_DialogData;
    }

    /**
     * Returns true, the same value as Boolean$branch$if$fun_equals$class_DialogData().
     */
    public final boolean Boolean$fun_equals$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Boolean$fun_equals$class_DialogData;
    }

    /**
     * Returns 31 from its initialized field.
     */
    public final int Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$$this$call_times$$this$call_plus$set_result$fun_hashCode$class_DialogData;
    }

    /**
     * Returns 31; the set_result_1 field is independent of the other two fields that hold 31.
     */
    public final int Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$$this$call_times$$this$call_plus$set_result_1$fun_hashCode$class_DialogData;
    }

    /**
     * Returns 31 from the set_result_2 field.
     */
    public final int Int$$this$call_times$$this$call_plus$set_result_2$fun_hashCode$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$$this$call_times$$this$call_plus$set_result_2$fun_hashCode$class_DialogData;
    }

    /**
     * Returns 0, because the field is never assigned.
     */
    public final int Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_DialogData;
    }

    /**
     * Returns 0 from its unassigned field.
     */
    public final int Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_DialogData;
    }

    /**
     * Returns 0, like the other two branch$when ints.
     */
    public final int Int$branch$when$arg_0$call_plus$set_result_2$fun_hashCode$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$branch$when$arg_0$call_plus$set_result_2$fun_hashCode$class_DialogData;
    }

    /**
     * Returns 8 on every call.
     */
    public final int Int$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return Int$class_DialogData;
    }

    /**
     * Returns "DialogData(", the first fragment in suffix order.
     */
    public final String String$0$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$0$str$fun_toString$class_DialogData;
    }

    /**
     * Returns "data=", suffix 1.
     */
    public final String String$1$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$1$str$fun_toString$class_DialogData;
    }

    /**
     * Returns "onCancelListener=" from suffix 10; the getters are listed by name, so 10 and 12
     * appear before 3 even though they come later in suffix order.
     */
    public final String String$10$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$10$str$fun_toString$class_DialogData;
    }

    /**
     * Returns ")", suffix 12, the last fragment in suffix order.
     */
    public final String String$12$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$12$str$fun_toString$class_DialogData;
    }

    /**
     * Returns ", " from suffix 3.
     */
    public final String String$3$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$3$str$fun_toString$class_DialogData;
    }

    /**
     * Returns "buttons=", suffix 4.
     */
    public final String String$4$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$4$str$fun_toString$class_DialogData;
    }

    /**
     * Returns ", " from suffix 6, read from its own field.
     */
    public final String String$6$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$6$str$fun_toString$class_DialogData;
    }

    /**
     * Returns "onButtonListener=", suffix 7.
     */
    public final String String$7$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$7$str$fun_toString$class_DialogData;
    }

    /**
     * Returns ", " from suffix 9, the separator that comes before the suffix 10 fragment in suffix
     * order.
     */
    public final String String$9$str$fun_toString$class_DialogData() {
        HashMap<String, CacheEntry<Object>> hashMap = AppCacheHolder.cache;
        return String$9$str$fun_toString$class_DialogData;
    }
}
