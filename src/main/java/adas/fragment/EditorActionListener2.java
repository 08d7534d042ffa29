/*
 * Editor-action handler for the ground-clearance height field. When the keyboard reports Next or
 * Done, it parses the field's text and pushes the result into the fragment's height state flow.
 */
package adas.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import ui.adas.Logger2;

import java.util.HashMap;

public final class EditorActionListener2 implements TextView.OnEditorActionListener {
    public final VehicleGroundClearanceFragment owner;
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        VehicleGroundClearanceFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String str = null;
        // 5 and 6 are the standard Android EditorInfo codes for Next and Done; other actions, such
        // as Go or Send, leave str null and change nothing.
        switch (actionId) {
            case 5:
                str = "IME_ACTION_NEXT";
                break;
            case 6:
                str = "IME_ACTION_DONE";
                break;
        }
        if (str != null) {
            Logger2.log("lhc", str);
            // toFloatOrNull yields null for empty or non-numeric text, so "12.5" publishes 12.5f
            // and "abc" publishes null.
            fragment.heightState.setValue(kotlin.text.StringsKt.toFloatOrNull(textView.getText().toString()));
        }
        // Returning false lets the platform carry out its default handling of the action as well,
        // such as moving focus.
        return false;
    }
    public EditorActionListener2(VehicleGroundClearanceFragment vehicleGroundClearanceFragment) {
        this.owner = vehicleGroundClearanceFragment;
    }
}
