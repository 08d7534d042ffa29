/*
 * MessageDialog subclass the upload list uses to report a missing serial number; dismiss only
 * delegates.
 */
package datatransfer;

import android.content.Context;

import app.dialog.MessageDialog;

public final class FirstItemErrorDialog extends MessageDialog {

    public FirstItemErrorDialog(Context mContext) {
        super(mContext);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
