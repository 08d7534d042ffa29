/*
 * Watches global layout passes of the ground-clearance screen to detect when the soft keyboard
 * opens or closes. The owning fragment's isReady flag holds the last seen keyboard state, so work
 * happens only on a change. When the keyboard closes, the height field's current text is parsed
 * and published to the fragment's height state flow. This catches edits that end without an editor
 * action.
 */
package adas.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import ui.adas.Logger2;

import java.util.HashMap;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final VehicleGroundClearanceFragment owner;
    @Override
    public final void onGlobalLayout() {
        View view2 = this.view;
        VehicleGroundClearanceFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(view2, "$view");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Logger2.log("VehicleGroundClearanceFragment", "addOnGlobalLayoutListener");
        // getWindowVisibleDisplayFrame fills r with the part of the window not covered by system
        // UI such as the keyboard.
        Rect r = new Rect();
        view2.getWindowVisibleDisplayFrame(r);
        // The root view's height stands in for the full screen height in the threshold test below.
        int screenHeight = view2.getRootView().getHeight();
        // treat the keyboard as shown once it covers more than a sixth of the screen
        boolean isKeyboardVisible = screenHeight - r.bottom > screenHeight / 6;
        // Layout passes fire often; comparing with the stored state limits the logging and
        // publishing to real transitions. For example, with a screen of 1920 px and a visible
        // bottom of 1200 px, 720 > 320, so the keyboard counts as visible.
        if (fragment.isReady != isKeyboardVisible) {
            fragment.isReady = isKeyboardVisible;
            Logger2.log("VehicleGroundClearanceFragment", "isKeyboardVisible=" + isKeyboardVisible);
            // Only the closing transition publishes, because that is when the user has finished
            // typing; unparsable text publishes null.
            if (!isKeyboardVisible) {
                kotlinx.coroutines.flow.MutableStateFlow<Float> stateFlow = fragment.heightState;
                TextView textView = fragment.heightTextView;
                if (textView != null) {
                    stateFlow.setValue(kotlin.text.StringsKt.toFloatOrNull(textView.getText().toString()));
                } else {
                    // heightTextView must be bound before the keyboard first closes; otherwise
                    // this throws.
                    Intrinsics.throwUninitializedPropertyAccessException("heightTextView");
                    throw null;
                }
            }
        }
    }
    public KeyboardLayoutListener(View view, VehicleGroundClearanceFragment vehicleGroundClearanceFragment) {
        this.view = view;
        this.owner = vehicleGroundClearanceFragment;
    }
}
