package com.renvenix.x431pro.module.rtu;

/**
 * The RTU page's hidden switch: five quick taps (MultiTapClickListener, counted in clickCount
 * since lastClickTime) set its controller to mode 7. No first-commit file holds the page.
 */
public abstract class RtuHost {
    public long lastClickTime;
    public int clickCount;
    public Controller controller;

    public interface Controller {
        void setMode(int mode);
    }
}
