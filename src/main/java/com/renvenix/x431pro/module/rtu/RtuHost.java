package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * The RTU page's hidden switch: five quick taps on its switch view (MultiTapClickListener, counted
 * in clickCount since lastClickTime) set its controller to mode 7. No first-commit page creates it
 * or says what the controller is.
 */
public class RtuHost {
    public long lastClickTime;
    public int clickCount;
    public Controller controller;

    public RtuHost(View switchView, Controller controller) {
        this.controller = controller;
        switchView.setOnClickListener(new MultiTapClickListener(this));
    }

    public interface Controller {
        void setMode(int mode);
    }
}
