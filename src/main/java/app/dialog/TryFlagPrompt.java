/*
 * Abstract prompt that builds and shows a message dialog with register, login and a third button,
 * each wired to a listener object given this prompt. Subclasses supply the register, login and
 * game-link actions.
 */
package app.dialog;

import android.content.Context;

import com.renvenix.x431.diag.R;

public abstract class TryFlagPrompt {

    public abstract void onRegister();

    public abstract void onLogin();

    public abstract void onGameLink();

    public final void show(Context context) {
        // Every call to show builds a fresh dialog.
        BaseDialog varTryLimitDialog = new MessageDialog(context, R.string.tryflag_dialog_title, R.string.register_dialog_content, false);
        varTryLimitDialog.setPositiveButton(R.string.register_button, true, new DismissClickListener(this));
        varTryLimitDialog.setNegativeButton(R.string.login, true, new LoginClickListener(this));
        varTryLimitDialog.setNeutralButton(R.string.btn_gam, new ShareFragment(this));
        varTryLimitDialog.highlightButton(2);
        varTryLimitDialog.highlightButton(3);
        varTryLimitDialog.show();
    }

}
