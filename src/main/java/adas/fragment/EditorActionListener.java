/*
 * Recomputes the fender-height average when the keyboard's Next or Done action fires in a text
 * field. It logs which of the two actions fired.
 */
package adas.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.HashMap;

import app.util2.CoreUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final FenderHeightFragment3 owner;

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
        FenderHeightFragment3 owner = this.owner;
        int index = FenderHeightFragment3.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String action;
        // 5 and 6 are the platform IME_ACTION_NEXT and IME_ACTION_DONE codes; other actions do
        // nothing.
        if (i != 5) {
            if (i == 6) {
                action = "IME_ACTION_DONE";
                CoreUtils.log("lhc", action);
                owner.updateAverage();
            }
        } else {
            action = "IME_ACTION_NEXT";
            CoreUtils.log("lhc", action);
            owner.updateAverage();
        }
        // Returning false leaves the event unconsumed, so the default editor handling, such as
        // moving focus on Next, still runs.
        return false;
    }

    public EditorActionListener(FenderHeightFragment3 owner) {
        this.owner = owner;
    }
}
