/*
 * Click handler with an empty body, used as the confirm button of the generic upload error dialog
 * on the feedback screen.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

public final class FeedbackErrorConfirmListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
