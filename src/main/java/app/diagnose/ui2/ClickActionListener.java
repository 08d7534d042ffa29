/*
 * Forwards any click on the view it is attached to to the fragment controller's handleClick.
 */
package app.diagnose.ui2;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final SmallEcologyDiagFragment fragment;

    public ClickActionListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.controller.handleClick();
    }
}
