/*
 * Click handler with an empty body, used as the confirm button of the tip that another serial
 * number is already downloading.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

public final class OtherSerialConfirmListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
