package fca.auth;

import android.view.MotionEvent;
import android.view.View;

public final class PasswordVisibilityTouchListener implements View.OnTouchListener {
    public final FcaLoginDialog dialog;

    public PasswordVisibilityTouchListener(FcaLoginDialog fcaLoginDialog) {
        this.dialog = fcaLoginDialog;
    }

    // Shows the password in plain text while pressed and hides it again on release.
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN (0) sets 144, TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. ACTION_UP (1) sets 129,
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
        if (motionEvent.getAction() == 0) {
            this.dialog.passwordInput.setInputType(144);
        } else if (motionEvent.getAction() == 1) {
            this.dialog.passwordInput.setInputType(129);
        } else {
            // Other actions are not consumed.
            return false;
        }
        return true;
    }
}
