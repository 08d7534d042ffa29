/*
 * Base for the upgrade dialogs: each subclass supplies loadContent and onRetry, the title view is
 * fixed to null for every subclass, and after creation the dialog cannot be cancelled by a touch
 * outside it.
 */
package app.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialog;

public abstract class BaseUpgradeDialog extends BaseDialog {
    public abstract void loadContent();

    public abstract void onRetry();

    public BaseUpgradeDialog(Context context) {
        super(context);
    }

    @Override // app.dialog.BaseDialog
    public final View getTitleView() {
        return null;
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(false);
    }
}
