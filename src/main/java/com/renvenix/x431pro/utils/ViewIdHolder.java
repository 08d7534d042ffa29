package com.renvenix.x431pro.utils;

import android.view.View;

/** View ids the shared click listeners compare with. */
public final class ViewIdHolder {
    /** A button with no id of its own. */
    public static final int buttonId = View.NO_ID;
}
