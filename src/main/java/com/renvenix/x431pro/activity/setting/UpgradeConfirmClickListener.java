/*
 * Click handler with an empty body, used as the confirm button of the wifi-only upgrade tip.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

public final class UpgradeConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
