package com.renvenix.x431pro.activity;

import android.view.View;

import prefs.PreferenceStore;

/**
 * A page's closable tip (tipView): its close button (DismissClickListener, through Listener) hides
 * the tip, then tells this host, which keeps it closed: a tip closed once under its key stays hidden
 * when the page shows it again. No first-commit page creates such a tip.
 */
public class TipHost {
    public View tipView;
    public final String key;

    public TipHost(View tipView, View closeView, String key) {
        this.tipView = tipView;
        this.key = key;
        if (PreferenceStore.getInstance(tipView.getContext()).getBoolean(key, false)) {
            tipView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new DismissClickListener(new Listener()));
    }

    /** The tip was closed; it is already hidden. */
    public void onTipClosed() {
        PreferenceStore.getInstance(tipView.getContext()).putBoolean(key, true);
    }

    public final class Listener {
        public final TipHost outer = TipHost.this;
    }
}
