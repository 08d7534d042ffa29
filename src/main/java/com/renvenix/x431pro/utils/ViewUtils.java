package com.renvenix.x431pro.utils;

import android.widget.ImageView;

import coil.util.CoilUtils;

/** View helpers for recycled cells. */
public final class ViewUtils {

    /** Cancels any image load still bound to the view and clears what it shows. */
    public static void resetImage(ImageView view) {
        CoilUtils.dispose(view);
        view.setImageDrawable(null);
    }
}
