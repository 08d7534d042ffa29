package app.diagnose.report;

import android.content.Context;

import com.renvenix.x431.diag.R;

/**
 * The message dialog as the fault-code rows use it: app.dialog.MessageDialog, its message under
 * R.id.dialog_message and its title bar under R.id.view_title, where the row's "show all" looks
 * them up.
 */
class MessageDialog extends app.dialog.MessageDialog {

    MessageDialog(Context context) {
        super(context);
        messageView.setId(R.id.dialog_message);
        headerView.setId(R.id.view_title);
    }
}
