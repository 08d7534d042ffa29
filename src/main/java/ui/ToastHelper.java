package ui;

import android.content.Context;

import toast.ToastUtils;

/** A string resource shown as a toast at the given gravity (17: the screen's centre). */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, int resId, int gravity) {
        ToastUtils.showAt(context, resId, gravity);
    }
}
