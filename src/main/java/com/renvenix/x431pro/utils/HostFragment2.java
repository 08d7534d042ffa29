package com.renvenix.x431pro.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view as a rectangle with rounded corners of the given radius (px), for clipping.
 */
public final class HostFragment2 extends ViewOutlineProvider {

    private final int radius;

    public HostFragment2(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
