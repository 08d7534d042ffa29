package com.renvenix.x431pro.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps spaces out of a field (e-mail addresses): typed or pasted text loses its blanks.
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        return text.indexOf(' ') < 0 ? null : text.replace(" ", "");
    }
}
