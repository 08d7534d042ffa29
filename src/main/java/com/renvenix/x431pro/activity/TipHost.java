package com.renvenix.x431pro.activity;

import android.view.View;

/**
 * A page with a closable tip (tipView): its close button (DismissClickListener, through Listener)
 * hides the tip, then tells the page. No first-commit file shows such a tip.
 */
public abstract class TipHost {
    public View tipView;

    /** The tip was closed; it is already hidden. */
    public abstract void onTipClosed();

    public final class Listener {
        public final TipHost outer = TipHost.this;
    }
}
