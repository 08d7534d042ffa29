package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import prefs.PreferenceStore;

/**
 * A page's closable tip (tipView, the text of argument "tip"): its close button
 * (DismissClickListener, through Listener) hides the tip, then tells this page, which keeps it
 * closed: a tip closed once under its key (argument "key") stays hidden when the page shows it
 * again. No first-commit file opens it or says which tips it shows.
 */
public class TipHost extends BaseFragment {
    public View tipView;
    public String key;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        key = args.getString("key");
        LinearLayout tip = new LinearLayout(mContext);
        TextView text = new TextView(mContext);
        text.setText(args.getString("tip"));
        Button close = new Button(mContext);
        close.setText(android.R.string.ok);
        tip.addView(text);
        tip.addView(close);
        tipView = tip;
        if (PreferenceStore.getInstance(mContext).getBoolean(key, false)) {
            tipView.setVisibility(View.GONE);
        }
        close.setOnClickListener(new DismissClickListener(new Listener()));
        return tip;
    }

    /** The tip was closed; it is already hidden. */
    public void onTipClosed() {
        PreferenceStore.getInstance(mContext).putBoolean(key, true);
    }

    public final class Listener {
        public final TipHost outer = TipHost.this;
    }
}
