package com.ss.screencasting;

/** Stands in for the screen-control server listener (its library is not available here): receives nothing. */
public class ScreenControlListener {
    public final ScreenCastingService service;

    public ScreenControlListener(ScreenCastingService service) {
        this.service = service;
    }
}
