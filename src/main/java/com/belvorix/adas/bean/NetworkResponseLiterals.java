package com.belvorix.adas.bean;

import java.util.HashMap;

import l0.c3_2;
import l0.d1_2;

import t0.f_2;

/**
 * Literal values used by NetworkResponse's equals, hashCode and toString.
 */
public final class NetworkResponseLiterals {

    /**
     * The four numbered branch flags are never assigned in the static block, so they keep Java's
     * default of false. Only the unnumbered branch flag and the equals flag are set to true.
     */
    private static boolean booleanBranchWhen1FunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhen2FunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhen3FunEqualsClassNetworkResponse;
    private static boolean booleanFunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhen4FunEqualsClassNetworkResponse;
    private static boolean booleanBranchWhenFunEqualsClassNetworkResponse;

    /**
     * INSTANCE is created first in the static block. The getters read only static fields, so once
     * class initialization finishes every getter sees the final literals, whatever the order
     * inside the block.
     */
    public static final NetworkResponseLiterals INSTANCE;

    /**
     * This field is never assigned in the static block, so it stays 0, unlike the two multipliers
     * set to 31.
     */
    private static int intBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse;

    private static int intArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse;
    private static int intArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse;
    private static c3_2<Boolean> stateBooleanBranchWhen1FunEqualsClassNetworkResponse;

    /**
     * This field is not assigned below, so it reads as 0.
     */
    private static int intClassNetworkResponse;
    private static c3_2<Boolean> stateBooleanBranchWhen2FunEqualsClassNetworkResponse;
    private static c3_2<Boolean> stateBooleanBranchWhen3FunEqualsClassNetworkResponse;
    private static c3_2<Boolean> stateBooleanBranchWhen4FunEqualsClassNetworkResponse;
    private static c3_2<Boolean> stateBooleanBranchWhenFunEqualsClassNetworkResponse;

    private static String string1StrFunToStringClassNetworkResponse;
    private static String string4StrFunToStringClassNetworkResponse;
    private static String string0StrFunToStringClassNetworkResponse;
    private static String string9StrFunToStringClassNetworkResponse;
    private static c3_2<Integer> stateIntBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse;

    private static c3_2<Integer> stateIntArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse;
    private static c3_2<Integer> stateIntArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse;
    private static c3_2<Integer> stateIntClassNetworkResponse;
    private static String string3StrFunToStringClassNetworkResponse;
    private static String string7StrFunToStringClassNetworkResponse;
    private static String string6StrFunToStringClassNetworkResponse;

    private static c3_2<Boolean> stateBooleanFunEqualsClassNetworkResponse;

    private static c3_2<String> stateString1StrFunToStringClassNetworkResponse;
    private static c3_2<String> stateString4StrFunToStringClassNetworkResponse;
    private static c3_2<String> stateString0StrFunToStringClassNetworkResponse;
    private static c3_2<String> stateString6StrFunToStringClassNetworkResponse;
    private static c3_2<String> stateString7StrFunToStringClassNetworkResponse;


    private static c3_2<String> stateString3StrFunToStringClassNetworkResponse;
    private static c3_2<String> stateString9StrFunToStringClassNetworkResponse;

    static {
        INSTANCE = new NetworkResponseLiterals();

        // The toString pieces are numbered in output order. With field values placed after each
        // label, code 200, message ok and no data give NetworkResponse(code=200, msg=ok,
        // data=null).
        string0StrFunToStringClassNetworkResponse = "NetworkResponse(";

        string1StrFunToStringClassNetworkResponse = "code=";

        // This has the same text as the second separator but is a separate field, so changing one
        // leaves the other separator untouched.
        string3StrFunToStringClassNetworkResponse = ", ";

        string4StrFunToStringClassNetworkResponse = "msg=";

        string6StrFunToStringClassNetworkResponse = ", ";

        string7StrFunToStringClassNetworkResponse = "data=";

        string9StrFunToStringClassNetworkResponse = ")";

        // Both hashCode multipliers are 31. Used as result * 31 + next, field hashes 7 and 3
        // combine to 7 * 31 + 3 = 220. Changing either one changes every hash built with it.
        intArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse = 31;

        intArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse = 31;

        // These are the only equals literals set to true; the numbered branch flags stay false.
        booleanBranchWhenFunEqualsClassNetworkResponse = true;

        booleanFunEqualsClassNetworkResponse = true;
    }

    /**
     * Each getter returns the static value fixed by the static block. Nothing in this class writes
     * these fields again, so the value is the same on every call after class initialization.
     */
    public final boolean getBooleanBranchWhenFunEqualsClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return booleanBranchWhenFunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen1FunEqualsClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return booleanBranchWhen1FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen2FunEqualsClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return booleanBranchWhen2FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen3FunEqualsClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return booleanBranchWhen3FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanBranchWhen4FunEqualsClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return booleanBranchWhen4FunEqualsClassNetworkResponse;
    }

    public final boolean getBooleanFunEqualsClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return booleanFunEqualsClassNetworkResponse;
    }

    public final int getIntArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return intArg0CallTimesThisCallPlusSetResultFunHashCodeClassNetworkResponse;
    }

    public final int getIntArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return intArg0CallTimesThisCallPlusSetResult1FunHashCodeClassNetworkResponse;
    }

    public final int getIntBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return intBranchWhenArg0CallPlusSetResult1FunHashCodeClassNetworkResponse;
    }

    public final int getIntClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return intClassNetworkResponse;
    }

    public final String getString0StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string0StrFunToStringClassNetworkResponse;
    }

    public final String getString1StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string1StrFunToStringClassNetworkResponse;
    }

    public final String getString3StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string3StrFunToStringClassNetworkResponse;
    }

    public final String getString4StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string4StrFunToStringClassNetworkResponse;
    }

    public final String getString6StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string6StrFunToStringClassNetworkResponse;
    }

    public final String getString7StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string7StrFunToStringClassNetworkResponse;
    }

    public final String getString9StrFunToStringClassNetworkResponse() {
        HashMap<String, d1_2<Object>> literalStates = f_2.a;
        return string9StrFunToStringClassNetworkResponse;
    }
}
