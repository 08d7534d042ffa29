/*
 * Holds the fixed strings, ints and flags for two shapes, StatusInfo and StDeviceBindStatus, in
 * private static fields, and returns each one through a public getter on the shared INSTANCE. The
 * static initializer fills the fields once, assigning the StatusInfo literals first and then those
 * for StDeviceBindStatus. Only that block writes the private fields, so each getter returns either
 * its value or the Java default (false, 0 or null). Every getter reads AppCacheHolder.cache into a
 * local before returning, which makes the JVM initialize AppCacheHolder on the first call. Callers
 * need no particular call order.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

/**
 * Literal values used by StDeviceBindStatus and its StatusInfo in equals, hashCode and toString.
 */
public final class StDeviceBindStatusLiterals {

    /**
     * Among StatusInfo's equality flags, only the unnumbered BranchWhen flag and the plain Fun
     * flag become true. BranchWhen1 to BranchWhen3 stay false.
     */
    private static boolean booleanBranchWhen2FunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static boolean booleanBranchWhen3FunEqualsClassStatusInfoClassStDeviceBindStatus;
    /**
     * Of StDeviceBindStatus's BranchIf flags, only the unnumbered one is set to true; BranchIf1
     * through BranchIf4 stay false.
     */
    private static boolean booleanBranchIf2FunEqualsClassStDeviceBindStatus;
    private static boolean booleanBranchIf3FunEqualsClassStDeviceBindStatus;
    /**
     * Built first in the static block. With only the implicit public constructor, other instances
     * can still be created, but they all read the same static values.
     */
    public static final StDeviceBindStatusLiterals INSTANCE;
    /**
     * The static block sets both StDeviceBindStatus hash multipliers, the one with the 1 suffix
     * and the one without, to 31.
     */
    private static int intThisCallTimesThisCallPlusSetResult1FunHashCodeClassStDeviceBindStatus;
    private static State<Integer> stateIntThisCallTimesThisCallPlusSetResultFunHashCodeClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchWhen2FunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static String string1StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static String string0StrFunToStringClassStDeviceBindStatus;
    private static State<Integer> stateIntThisCallTimesThisCallPlusSetResult1FunHashCodeClassStDeviceBindStatus;
    private static State<String> stateString0StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchIf3FunEqualsClassStDeviceBindStatus;
    private static State<String> stateString0StrFunToStringClassStDeviceBindStatus;
    private static String string7StrFunToStringClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanFunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static String string1StrFunToStringClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanFunEqualsClassStDeviceBindStatus;
    private static boolean booleanBranchWhenFunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchWhen1FunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static State<String> stateString9StrFunToStringClassStDeviceBindStatus;
    private static State<String> stateString6StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static State<Integer> stateIntArg0CallTimesThisCallPlusSetResultFunHashCodeClassStatusInfoClassStDeviceBindStatus;
    private static State<String> stateString1StrFunToStringClassStDeviceBindStatus;
    private static boolean booleanFunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static boolean booleanFunEqualsClassStDeviceBindStatus;
    private static boolean booleanBranchWhen1FunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchWhen3FunEqualsClassStatusInfoClassStDeviceBindStatus;
    /**
     * Set to 8 in the static block, while the matching StatusInfo int keeps the default 0.
     */
    private static int intClassStDeviceBindStatus;
    private static State<String> stateString3StrFunToStringClassStDeviceBindStatus;
    private static boolean booleanBranchIf1FunEqualsClassStDeviceBindStatus;
    private static String string3StrFunToStringClassStDeviceBindStatus;
    private static State<String> stateString1StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static State<String> stateString6StrFunToStringClassStDeviceBindStatus;
    private static State<Integer> stateIntClassStatusInfoClassStDeviceBindStatus;
    private static String string6StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static int intThisCallTimesThisCallPlusSetResultFunHashCodeClassStDeviceBindStatus;

    private static State<Boolean> stateBooleanBranchIfFunEqualsClassStDeviceBindStatus;
    private static String string4StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static State<Integer> stateIntClassStDeviceBindStatus;
    private static boolean booleanBranchIfFunEqualsClassStDeviceBindStatus;
    private static int intArg0CallTimesThisCallPlusSetResultFunHashCodeClassStatusInfoClassStDeviceBindStatus;
    private static State<String> stateString3StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchIf1FunEqualsClassStDeviceBindStatus;
    private static State<String> stateString4StrFunToStringClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchIf4FunEqualsClassStDeviceBindStatus;
    private static boolean booleanBranchIf4FunEqualsClassStDeviceBindStatus;
    private static State<String> stateString7StrFunToStringClassStDeviceBindStatus;
    /**
     * Never assigned, so this field stays 0.
     */
    private static int intClassStatusInfoClassStDeviceBindStatus;
    private static String string0StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static String string3StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchIf2FunEqualsClassStDeviceBindStatus;
    private static State<Boolean> stateBooleanBranchWhenFunEqualsClassStatusInfoClassStDeviceBindStatus;
    private static String string4StrFunToStringClassStDeviceBindStatus;
    private static State<String> stateString4StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    private static String string6StrFunToStringClassStDeviceBindStatus;
    private static String string9StrFunToStringClassStDeviceBindStatus;

    static {
        INSTANCE = new StDeviceBindStatusLiterals();
        // StatusInfo's toString pieces sit at indices 0, 1, 3, 4 and 6. Joined in order they read
        // "StatusInfo(statusCode=, statusMsg=)", and no literal is stored at 2 or 5.
        string0StrFunToStringClassStatusInfoClassStDeviceBindStatus = "StatusInfo(";

        string1StrFunToStringClassStatusInfoClassStDeviceBindStatus = "statusCode=";

        string3StrFunToStringClassStatusInfoClassStDeviceBindStatus = ", ";

        string4StrFunToStringClassStatusInfoClassStDeviceBindStatus = "statusMsg=";

        string6StrFunToStringClassStatusInfoClassStDeviceBindStatus = ")";

        // StatusInfo has a single multiplier of 31. Folding two field hashes a and b as 31 * a +
        // b, the hashes 4 and 5 give 31 * 4 + 5 = 129.
        intArg0CallTimesThisCallPlusSetResultFunHashCodeClassStatusInfoClassStDeviceBindStatus = 31;

        // These two true flags are the only StatusInfo booleans the block assigns.
        booleanBranchWhenFunEqualsClassStatusInfoClassStDeviceBindStatus = true;

        booleanFunEqualsClassStatusInfoClassStDeviceBindStatus = true;

        // BranchIf and the plain equality flag are the only StDeviceBindStatus booleans the block
        // assigns, and both are true.
        booleanBranchIfFunEqualsClassStDeviceBindStatus = true;

        booleanFunEqualsClassStDeviceBindStatus = true;

        // Two multipliers of 31 combine three field hashes. Folding 1, 2 and 3 as 31 * result +
        // next gives 1026, and overflow wraps as Java int arithmetic does.
        intThisCallTimesThisCallPlusSetResultFunHashCodeClassStDeviceBindStatus = 31;

        intThisCallTimesThisCallPlusSetResult1FunHashCodeClassStDeviceBindStatus = 31;

        // Index order 0, 1, 3, 4, 6, 7 and 9 yields "StDeviceBindStatus(statusInfo=, uuidData=,
        // bindDeviceSn=)"; indices 2, 5 and 8 hold nothing.
        string0StrFunToStringClassStDeviceBindStatus = "StDeviceBindStatus(";

        string1StrFunToStringClassStDeviceBindStatus = "statusInfo=";

        // ", " is stored separately at indices 3 and 6, so editing one separator leaves the other
        // unchanged.
        string3StrFunToStringClassStDeviceBindStatus = ", ";

        string4StrFunToStringClassStDeviceBindStatus = "uuidData=";

        string6StrFunToStringClassStDeviceBindStatus = ", ";

        string7StrFunToStringClassStDeviceBindStatus = "bindDeviceSn=";

        string9StrFunToStringClassStDeviceBindStatus = ")";

        // Assigned last. Apart from this field, every int in the class is either 31 or the default
        // 0.
        intClassStDeviceBindStatus = 8;
    }

    /**
     * Returns true. Unlike the numbered BranchIf flags, this one is assigned in the static block.
     */
    public final boolean getBooleanBranchIfFunEqualsClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchIfFunEqualsClassStDeviceBindStatus;
    }

    /**
     * Returns false on every call, because nothing in this class assigns BranchIf1.
     */
    public final boolean getBooleanBranchIf1FunEqualsClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchIf1FunEqualsClassStDeviceBindStatus;
    }

    public final boolean getBooleanBranchIf2FunEqualsClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchIf2FunEqualsClassStDeviceBindStatus;
    }

    public final boolean getBooleanBranchIf3FunEqualsClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchIf3FunEqualsClassStDeviceBindStatus;
    }

    /**
     * Returns false, like BranchIf1 to BranchIf3, since the static block assigns none of them.
     */
    public final boolean getBooleanBranchIf4FunEqualsClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchIf4FunEqualsClassStDeviceBindStatus;
    }

    /**
     * Returns true, the StatusInfo BranchWhen value set in the static block.
     */
    public final boolean getBooleanBranchWhenFunEqualsClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhenFunEqualsClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns the default false; the BranchWhen2 and BranchWhen3 getters behave the same way.
     */
    public final boolean getBooleanBranchWhen1FunEqualsClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen1FunEqualsClassStatusInfoClassStDeviceBindStatus;
    }

    public final boolean getBooleanBranchWhen2FunEqualsClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen2FunEqualsClassStatusInfoClassStDeviceBindStatus;
    }

    public final boolean getBooleanBranchWhen3FunEqualsClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanBranchWhen3FunEqualsClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns true for the outer type. The getter below returns the separate StatusInfo flag,
     * which is also true.
     */
    public final boolean getBooleanFunEqualsClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanFunEqualsClassStDeviceBindStatus;
    }

    public final boolean getBooleanFunEqualsClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return booleanFunEqualsClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns 31, and so does the Result1 variant. Each value lives in its own field, so changing
     * one does not change the other.
     */
    public final int getIntThisCallTimesThisCallPlusSetResultFunHashCodeClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intThisCallTimesThisCallPlusSetResultFunHashCodeClassStDeviceBindStatus;
    }

    public final int getIntThisCallTimesThisCallPlusSetResult1FunHashCodeClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intThisCallTimesThisCallPlusSetResult1FunHashCodeClassStDeviceBindStatus;
    }

    /**
     * Returns StatusInfo's single multiplier, 31.
     */
    public final int getIntArg0CallTimesThisCallPlusSetResultFunHashCodeClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intArg0CallTimesThisCallPlusSetResultFunHashCodeClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns 8, the only int in this class that is neither 31 nor 0.
     */
    public final int getIntClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intClassStDeviceBindStatus;
    }

    /**
     * Returns 0, because intClassStatusInfoClassStDeviceBindStatus is never assigned.
     */
    public final int getIntClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return intClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns the outer toString opener "StDeviceBindStatus(". The next getter returns
     * "StatusInfo(" from a separate field.
     */
    public final String getString0StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string0StrFunToStringClassStDeviceBindStatus;
    }

    public final String getString0StrFunToStringClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string0StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns the outer prefix "statusInfo=", which is distinct from StatusInfo's own
     * "statusCode=" returned by the next getter.
     */
    public final String getString1StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string1StrFunToStringClassStDeviceBindStatus;
    }

    public final String getString1StrFunToStringClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string1StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    }

    public final String getString3StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string3StrFunToStringClassStDeviceBindStatus;
    }

    public final String getString3StrFunToStringClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string3StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns "uuidData=", the outer type's second field prefix.
     */
    public final String getString4StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string4StrFunToStringClassStDeviceBindStatus;
    }

    public final String getString4StrFunToStringClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string4StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    }

    public final String getString6StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string6StrFunToStringClassStDeviceBindStatus;
    }

    /**
     * Returns the ")" that closes StatusInfo's text at index 6; the outer closing ")" sits at
     * index 9.
     */
    public final String getString6StrFunToStringClassStatusInfoClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string6StrFunToStringClassStatusInfoClassStDeviceBindStatus;
    }

    /**
     * Returns "bindDeviceSn=", the last outer field prefix before the closing parenthesis.
     */
    public final String getString7StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string7StrFunToStringClassStDeviceBindStatus;
    }

    /**
     * Returns ")" at index 9, which ends the outer sequence.
     */
    public final String getString9StrFunToStringClassStDeviceBindStatus() {
        HashMap<String, CacheEntry<Object>> literalStates = AppCacheHolder.cache;
        return string9StrFunToStringClassStDeviceBindStatus;
    }
}
