/*
 * Holds fixed string, int and boolean values in private static fields and exposes each one through
 * a public getter on the shared INSTANCE. The static initializer fills the fields once. Only the
 * static block writes these private fields, so every getter returns either the value set there or
 * the Java default (false, 0 or null) for a field the block skips. Each getter first reads
 * AppCacheHolder.cache into a local, so the first call also makes the JVM initialize
 * AppCacheHolder if it is not initialized yet. Callers need no call order beyond class loading,
 * which the JVM handles itself.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

/**
 * Literal values used by NetworkResponse's equals, hashCode and toString.
 */
public final class NetworkResponseLiterals {

    /**
     * Of the six equality flags, the static block sets only
     * booleanBranchWhenFunEqualsClassNetworkResponse and booleanFunEqualsClassNetworkResponse to
     * true. The four numbered BranchWhen flags keep the default false.
     */
    private static boolean booleanBranchWhen1FunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhen2FunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhen3FunEqualsClassNetworkResponse;
    private static boolean booleanFunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhen4FunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhenFunEqualsClassNetworkResponse;

    /**
     * Created first in the static block. The class has only the implicit public constructor, so
     * INSTANCE is the shared object but not the only one that can exist.
     */
    public static final NetworkResponseLiterals INSTANCE;

    /**
     * The static block never assigns this field, so it stays 0, as does intClassNetworkResponse.
     */
    private static int intBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse;

    private static int intArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse;
    private static int intArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse;
    private static State<Boolean> stateBooleanBranchWhen1FunEqualsClassNetworkResponse;

    private static int intClassNetworkResponse;
    private static State<Boolean> stateBooleanBranchWhen2FunEqualsClassNetworkResponse;
    private static State<Boolean> stateBooleanBranchWhen3FunEqualsClassNetworkResponse;
    private static State<Boolean> stateBooleanBranchWhen4FunEqualsClassNetworkResponse;
    private static State<Boolean> stateBooleanBranchWhenFunEqualsClassNetworkResponse;

    private static String string1StrFunToStringClassNetworkResponse;
    private static String string4StrFunToStringClassNetworkResponse;
    private static String string0StrFunToStringClassNetworkResponse;
    private static String string9StrFunToStringClassNetworkResponse;
    private static State<Integer> stateIntBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse;

    private static State<Integer> stateIntArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse;
    private static State<Integer> stateIntArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse;
    private static State<Integer> stateIntClassNetworkResponse;
    private static String string3StrFunToStringClassNetworkResponse;
    private static String string7StrFunToStringClassNetworkResponse;
    private static String string6StrFunToStringClassNetworkResponse;

    private static State<Boolean> stateBooleanFunEqualsClassNetworkResponse;

    private static State<String> stateString1StrFunToStringClassNetworkResponse;
    private static State<String> stateString4StrFunToStringClassNetworkResponse;
    private static State<String> stateString0StrFunToStringClassNetworkResponse;
    private static State<String> stateString6StrFunToStringClassNetworkResponse;
    private static State<String> stateString7StrFunToStringClassNetworkResponse;


    private static State<String> stateString3StrFunToStringClassNetworkResponse;
    private static State<String> stateString9StrFunToStringClassNetworkResponse;

    static {
        INSTANCE = new NetworkResponseLiterals();

        // The toString pieces use indices 0, 1, 3, 4, 6, 7 and 9. Joined in that order they read
        // "NetworkResponse(code=, msg=, data=)", and no literal is stored at 2, 5 or 8.
        string0StrFunToStringClassNetworkResponse = "NetworkResponse(";

        string1StrFunToStringClassNetworkResponse = "code=";

        string3StrFunToStringClassNetworkResponse = ", ";

        string4StrFunToStringClassNetworkResponse = "msg=";

        string6StrFunToStringClassNetworkResponse = ", ";

        string7StrFunToStringClassNetworkResponse = "data=";

        string9StrFunToStringClassNetworkResponse = ")";

        // Both hash multipliers are 31. For example, folding field hashes 1, 2 and 3 as 31 *
        // result + next gives 31 * (31 * 1 + 2) + 3 = 1026, and int overflow wraps.
        intArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse = 31;

        intArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse = 31;

        booleanBranchWhenFunEqualsClassNetworkResponse = true;

        booleanFunEqualsClassNetworkResponse = true;
    }

    /**
     * Reading AppCacheHolder.cache into a local forces AppCacheHolder to be initialized on the
     * first call. The returned value does not depend on the map's contents, so this getter returns
     * true.
     */
    public final boolean getBooleanBranchWhenFunEqualsClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhenFunEqualsClassNetworkResponse;
    }

    /**
     * Returns false on every call, because the static block never assigns this flag; the
     * BranchWhen2 to BranchWhen4 getters below behave the same way.
     */
    public final boolean getBooleanBranchWhen1FunEqualsClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen1FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen2FunEqualsClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen2FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen3FunEqualsClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen3FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen4FunEqualsClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen4FunEqualsClassNetworkResponse;
    }

    /**
     * Returns true, set in the static block together with the unnumbered BranchWhen flag.
     */
    public final boolean getBooleanFunEqualsClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanFunEqualsClassNetworkResponse;
    }

    /**
     * Returns 31 from the static block, the same value the Result1 variant below returns from its
     * own separate field.
     */
    public final int getIntArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse;
    }

    public final int getIntArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse;
    }

    /**
     * Returns 0, the default, because no statement in this class assigns this field.
     */
    public final int getIntBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse;
    }

    /**
     * Returns 0 for the same reason: the static block leaves intClassNetworkResponse unassigned.
     */
    public final int getIntClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intClassNetworkResponse;
    }

    /**
     * Returns the opening piece of the toString sequence. The string getters that follow return
     * the remaining pieces in index order 1, 3, 4, 6, 7 and 9.
     */
    public final String getString0StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string0StrFunToStringClassNetworkResponse;
    }

    public final String getString1StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string1StrFunToStringClassNetworkResponse;
    }

    /**
     * Indices 3 and 6 each hold ", " in a separate field, so changing one separator leaves the
     * other unchanged.
     */
    public final String getString3StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string3StrFunToStringClassNetworkResponse;
    }

    public final String getString4StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string4StrFunToStringClassNetworkResponse;
    }

    public final String getString6StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string6StrFunToStringClassNetworkResponse;
    }

    public final String getString7StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string7StrFunToStringClassNetworkResponse;
    }

    /**
     * Returns the closing ")" at index 9, the last piece in the sequence.
     */
    public final String getString9StrFunToStringClassNetworkResponse() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string9StrFunToStringClassNetworkResponse;
    }
}
