/*
 * Click handler with an empty body, used as the confirm button of the update-ok tip shown after
 * installing.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
