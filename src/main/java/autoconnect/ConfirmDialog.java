/*
 * A MessageDialog subclass, shown by VinSearchController when downloads are blocked, whose
 * left-button click simply defers to its parent.
 */
package autoconnect;

import android.content.Context;
import android.view.View;

import app.dialog.MessageDialog;

public final class ConfirmDialog extends MessageDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public final void onLeftButtonClick(View view) {
        super.onLeftButtonClick(view);
    }
}
