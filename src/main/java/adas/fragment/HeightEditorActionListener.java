/*
 * Re-checks the fender heights when the keyboard's NEXT action (id 5) or DONE action (id 6) fires
 * on a height field, logging which one it was; other action ids do nothing.
 */
package adas.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import ui.adas.Logger2;

public final class HeightEditorActionListener implements TextView.OnEditorActionListener {
    public final FenderHeightFragment fragment;

    public HeightEditorActionListener(FenderHeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FenderHeightFragment fragment = this.fragment;
        int stable = FenderHeightFragment.stable;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        switch (actionId) {
            case 5:
                Logger2.log("dev", "IME_ACTION_NEXT");
                fragment.refreshHeightState();
                break;
            case 6:
                Logger2.log("dev", "IME_ACTION_DONE");
                fragment.refreshHeightState();
                break;
        }

        // Returning false leaves the action unconsumed, so the editor's default handling, such as
        // moving focus or closing the keyboard, still runs.
        return false;
    }
}
