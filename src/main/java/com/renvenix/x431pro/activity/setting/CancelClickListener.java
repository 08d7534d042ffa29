/*
 * Click handler with an empty body, used as the cancel button of the post-install dialog shown
 * while diagnosing.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
