/*
 * Wraps each subclass's content view in a frame layout and lets the back key pop child fragments
 * before the base handling. While the fragment is resumed, the window is switched to resize for
 * the soft keyboard. onResume saves the window and its previous soft-input mode and onPause puts
 * that mode back, so onPause depends on onResume having run first.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renvenix.x431.diag.R;

public abstract class BaseFragmentWithSoftInput extends BaseFragment {
    public Window window;
    public int softInputMode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout baseFragmentView = (FrameLayout) inflater.inflate(R.layout.fragment_base_2, null);
        // Setting even a null listener makes the frame clickable, so taps on its empty areas are
        // consumed here instead of reaching views underneath.
        baseFragmentView.setOnClickListener(
                null);
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        baseFragmentView.addView(mContentView);

        return baseFragmentView;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops the child back stack first
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only a key-down back press with at least one child back-stack entry is consumed
                // here; key-up events and an empty child stack go to the base handler.
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Remember the current mode so onPause can restore it
        Activity activity = mainActivity == null ? getActivity() : mainActivity;
        window = activity.getWindow();
        softInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public final void onPause() {
        super.onPause();

        window.setSoftInputMode(softInputMode);
    }
}
