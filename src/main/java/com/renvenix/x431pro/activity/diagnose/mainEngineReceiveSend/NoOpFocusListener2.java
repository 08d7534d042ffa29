/*
 * Focus listener that does nothing; the frame field uses it.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

public final class NoOpFocusListener2 implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean b) {
        }
    }
