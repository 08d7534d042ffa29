package com.renvenix.x431pro.utils;

import android.text.method.ReplacementTransformationMethod;

/** Shows a typed coding string in capitals, as its hex digits are written (the text itself keeps what was typed). */
public final class EncodeTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
