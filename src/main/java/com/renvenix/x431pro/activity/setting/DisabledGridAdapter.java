/*
 * Page grid view whose isEnabled returns false for every position. The feedback screen uses it to
 * show the car software icon read-only in both its grids.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;

import app.diagnose.report.PageGridView;

public final class DisabledGridAdapter extends PageGridView {
    public DisabledGridAdapter(Context context) {
        super(context);
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }
}
