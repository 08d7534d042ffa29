package com.ss.screencasting;

/** Ties the screen-control server to the casting service that started it. */
public class ScreenControlListener {
    public final ScreenCastingService service;

    public ScreenControlListener(ScreenCastingService service) {
        this.service = service;
    }
}
