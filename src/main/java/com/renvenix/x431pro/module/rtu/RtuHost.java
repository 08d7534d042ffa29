package com.renvenix.x431pro.module.rtu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

import prefs.PreferenceStore;

/**
 * The RTU page: its mode (setting "rtu_mode") and a hidden switch: five quick taps on the switch view
 * (MultiTapClickListener, counted in clickCount since lastClickTime) set its controller to mode 7,
 * which the page stores and shows. No first-commit file opens it or says what the modes do.
 */
public class RtuHost extends BaseFragment {
    public long lastClickTime;
    public int clickCount;
    public Controller controller;
    public TextView modeView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView switchView = new TextView(mContext);
        switchView.setText("RTU");
        modeView = new TextView(mContext);
        layout.addView(switchView);
        layout.addView(modeView);
        controller = new Controller() {
            @Override
            public void setMode(int mode) {
                PreferenceStore.getInstance(mContext).putInt("rtu_mode", mode);
                modeView.setText(String.valueOf(mode));
            }
        };
        modeView.setText(String.valueOf(PreferenceStore.getInstance(mContext).getInt("rtu_mode", 0)));
        switchView.setOnClickListener(new MultiTapClickListener(this));
        return layout;
    }

    public interface Controller {
        void setMode(int mode);
    }
}
