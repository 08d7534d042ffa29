package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that tells its listener when the configuration changes (rotation, window size), so
 * the dialog or screen holding it can lay itself out again.
 */
public class ConfigChangeLayout extends LinearLayout {
    public OnConfigChangeListener onConfigChangeListener;

    public ConfigChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConfigChangeListener(OnConfigChangeListener listener) {
        this.onConfigChangeListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (onConfigChangeListener != null) {
            onConfigChangeListener.onConfigChanged(newConfig);
        }
    }

    public interface OnConfigChangeListener {
        void onConfigChanged(Configuration newConfig);
    }
}
