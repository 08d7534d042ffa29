/*
 * Holds fixed literal values (text pieces, a multiplier of 31, boolean flags and integers) in
 * private static fields, and exposes each one through a final getter with a matching name. Each
 * getter copies the AppCacheHolder.cache map reference into a local and then returns its static
 * field, so the result depends only on that field and is the same on every call. Nothing here
 * writes the fields after their static initialisers run, and there is no required order of calls.
 * CacheEntry fields of Boolean, Integer and String type sit beside the plain values, but the
 * getters return only the plain fields.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import state.CacheEntry;

import cache.AppCacheHolder;

/* Literal values used by UploadInfoBean and UploadInfo (equals, hashCode, toString). */
public final class LiveLiterals$UploadInfoBeanKt {
    /**
     * Boolean fields declared without an initialiser start as false by Java default. The getters
     * for the when_1 to when_5 names therefore return false, while the unsuffixed when and
     * fun_equals flags, set to true further down, return true.
     */
    private static boolean Boolean$branch$when_1$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static boolean Boolean$branch$when_1$fun_equals$class_UploadInfoBean;
    private static boolean Boolean$branch$when_2$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static boolean Boolean$branch$when_2$fun_equals$class_UploadInfoBean;
    private static boolean Boolean$branch$when_3$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static boolean Boolean$branch$when_4$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static boolean Boolean$branch$when_5$fun_equals$class_UploadInfo$class_UploadInfoBean;
    /**
     * Both int fields lack an initialiser, so they hold the Java default of 0, and the getters
     * that return them yield 0.
     */
    private static int Int$class_UploadInfo$class_UploadInfoBean;
    private static int Int$class_UploadInfoBean;
    /**
     * Every CacheEntry field starts as null by Java default. No getter in this class reads them;
     * each getter returns the plain field with the same name suffix instead.
     */
    private static CacheEntry<Boolean> State$Boolean$branch$when$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when$fun_equals$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_1$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_1$fun_equals$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_2$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_2$fun_equals$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_3$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_4$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$branch$when_5$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$fun_equals$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Boolean> State$Boolean$fun_equals$class_UploadInfoBean;
    private static CacheEntry<Integer> State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Integer> State$Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Integer> State$Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Integer> State$Int$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<Integer> State$Int$class_UploadInfoBean;
    private static CacheEntry<String> State$String$0$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$0$str$fun_toString$class_UploadInfoBean;
    private static CacheEntry<String> State$String$1$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$1$str$fun_toString$class_UploadInfoBean;
    private static CacheEntry<String> State$String$10$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$12$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$3$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$3$str$fun_toString$class_UploadInfoBean;
    private static CacheEntry<String> State$String$4$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$6$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$7$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    private static CacheEntry<String> State$String$9$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    /**
     * Shared singleton. The getters are instance methods but read only static fields, so INSTANCE
     * and any other instance made through the default constructor give identical results.
     */
    public static final LiveLiterals$UploadInfoBeanKt INSTANCE = new LiveLiterals$UploadInfoBeanKt();
    /**
     * The UploadInfo text pieces carry indices 0, 1, 3, 4, 6, 7, 9, 10 and 12, skipping 2, 5, 8
     * and 11. Joined in index order with values a, b, c and d placed in those gaps, they read
     * "UploadInfo(uploadPathUrl=a, cdnFileUrl=b, ossFileUrl=c, filePathName=d)".
     */
    private static String String$0$str$fun_toString$class_UploadInfo$class_UploadInfoBean = "UploadInfo(";
    private static String String$1$str$fun_toString$class_UploadInfo$class_UploadInfoBean = "uploadPathUrl=";
    /**
     * The same ", " separator is held in three separate fields, at indices 3, 6 and 9. Each has
     * its own getter, so editing one of them leaves the other two unchanged.
     */
    private static String String$3$str$fun_toString$class_UploadInfo$class_UploadInfoBean = ", ";
    private static String String$4$str$fun_toString$class_UploadInfo$class_UploadInfoBean = "cdnFileUrl=";
    private static String String$6$str$fun_toString$class_UploadInfo$class_UploadInfoBean = ", ";
    private static String String$7$str$fun_toString$class_UploadInfo$class_UploadInfoBean = "ossFileUrl=";
    private static String String$9$str$fun_toString$class_UploadInfo$class_UploadInfoBean = ", ";
    private static String String$10$str$fun_toString$class_UploadInfo$class_UploadInfoBean = "filePathName=";
    private static String String$12$str$fun_toString$class_UploadInfo$class_UploadInfoBean = ")";
    /**
     * Three separate multipliers, all 31, one per result step named for hashCode. As an example, a
     * step of the form result times 31 plus h turns result 7 and h 2 into 219. Java int arithmetic
     * wraps on overflow rather than failing.
     */
    private static int Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_UploadInfo$class_UploadInfoBean = 31;
    private static int Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_UploadInfo$class_UploadInfoBean = 31;
    private static int Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_UploadInfo$class_UploadInfoBean = 31;
    /**
     * These two flags, together with the UploadInfoBean pair below, are the only Boolean fields
     * given true. Every other Boolean field keeps the default false.
     */
    private static boolean Boolean$branch$when$fun_equals$class_UploadInfo$class_UploadInfoBean = true;
    private static boolean Boolean$fun_equals$class_UploadInfo$class_UploadInfoBean = true;
    /**
     * The UploadInfoBean pieces use indices 0, 1 and 3, leaving 2 free. With value x in that gap
     * they read "UploadInfoBean(uploadInfo=x)".
     */
    private static String String$0$str$fun_toString$class_UploadInfoBean = "UploadInfoBean(";
    private static String String$1$str$fun_toString$class_UploadInfoBean = "uploadInfo=";
    private static String String$3$str$fun_toString$class_UploadInfoBean = ")";
    private static boolean Boolean$branch$when$fun_equals$class_UploadInfoBean = true;
    private static boolean Boolean$fun_equals$class_UploadInfoBean = true;

    /**
     * Every getter follows this pattern. Reading AppCacheHolder.cache makes the JVM load and
     * initialise AppCacheHolder the first time any getter runs, and the returned value comes only
     * from the static field, here true.
     */
    public final boolean Boolean$branch$when$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns true from the field set in its declaration.
     */
    public final boolean Boolean$branch$when$fun_equals$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when$fun_equals$class_UploadInfoBean;
    }

    /**
     * Returns false, because the field has no initialiser.
     */
    public final boolean Boolean$branch$when_1$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_1$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns false, the default value of its uninitialised field.
     */
    public final boolean Boolean$branch$when_1$fun_equals$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_1$fun_equals$class_UploadInfoBean;
    }

    /**
     * Returns false, since the field was never given a value.
     */
    public final boolean Boolean$branch$when_2$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_2$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns false; the UploadInfoBean branch flags stop at when_2.
     */
    public final boolean Boolean$branch$when_2$fun_equals$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_2$fun_equals$class_UploadInfoBean;
    }

    /**
     * The when_3 to when_5 flags exist only under the UploadInfo names, and all three return
     * false.
     */
    public final boolean Boolean$branch$when_3$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_3$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns false, the Java default for its field.
     */
    public final boolean Boolean$branch$when_4$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_4$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns false; when_5 is the highest branch index held here.
     */
    public final boolean Boolean$branch$when_5$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$branch$when_5$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns true, set in the field declaration.
     */
    public final boolean Boolean$fun_equals$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$fun_equals$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns true; this is the UploadInfoBean counterpart of the flag above.
     */
    public final boolean Boolean$fun_equals$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Boolean$fun_equals$class_UploadInfoBean;
    }

    /**
     * Returns 31. Each of the three hashCode multipliers has its own field, so changing one leaves
     * the others at 31.
     */
    public final int Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns 31 from the second of the three multiplier fields.
     */
    public final int Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns 31 from the third multiplier field.
     */
    public final int Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns 0, the default of an int field with no initialiser.
     */
    public final int Int$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Int$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns 0 for the same reason as the getter above.
     */
    public final int Int$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return Int$class_UploadInfoBean;
    }

    /**
     * Returns "UploadInfo(", the opening piece at index 0.
     */
    public final String String$0$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$0$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns "UploadInfoBean(", the opening piece of the shorter sequence.
     */
    public final String String$0$str$fun_toString$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$0$str$fun_toString$class_UploadInfoBean;
    }

    /**
     * Returns "uploadPathUrl=", the key that precedes gap index 2.
     */
    public final String String$1$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$1$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns "uploadInfo=", the only key in the UploadInfoBean sequence.
     */
    public final String String$1$str$fun_toString$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$1$str$fun_toString$class_UploadInfoBean;
    }

    /**
     * Returns "filePathName=", the last key, which precedes gap index 11.
     */
    public final String String$10$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$10$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns ")", the closing piece at index 12 that ends the UploadInfo sequence.
     */
    public final String String$12$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$12$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns ", " at index 3, the first of the three separators.
     */
    public final String String$3$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$3$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns ")", which closes the UploadInfoBean sequence at index 3.
     */
    public final String String$3$str$fun_toString$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$3$str$fun_toString$class_UploadInfoBean;
    }

    /**
     * Returns "cdnFileUrl=", the key that precedes gap index 5.
     */
    public final String String$4$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$4$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns ", " at index 6, the second separator.
     */
    public final String String$6$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$6$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns "ossFileUrl=", the key that precedes gap index 8.
     */
    public final String String$7$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$7$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }

    /**
     * Returns ", " at index 9, the last separator, placed before the filePathName key.
     */
    public final String String$9$str$fun_toString$class_UploadInfo$class_UploadInfoBean() {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        return String$9$str$fun_toString$class_UploadInfo$class_UploadInfoBean;
    }
}
