package com.renvenix.x431pro.utils;

import android.text.method.ReplacementTransformationMethod;

/** Shows typed upper-case letters as lower case; the text itself keeps what was typed. */
public class LowerCaseTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    @Override
    protected char[] getOriginal() {
        return UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return LOWER;
    }
}
