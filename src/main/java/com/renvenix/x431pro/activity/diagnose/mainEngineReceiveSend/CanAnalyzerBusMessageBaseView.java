/*
 * Bare FrameLayout base that only forwards its two constructors to FrameLayout; the CAN packet
 * table view extends it.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CanAnalyzerBusMessageBaseView extends FrameLayout {
    public CanAnalyzerBusMessageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanAnalyzerBusMessageBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
