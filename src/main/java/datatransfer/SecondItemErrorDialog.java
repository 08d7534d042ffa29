/*
 * MessageDialog subclass the download list uses to report a missing serial number; dismiss only
 * delegates.
 */
package datatransfer;

import android.content.Context;

import app.dialog.MessageDialog;

public final class SecondItemErrorDialog extends MessageDialog {

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public SecondItemErrorDialog(Context mContext) {
        super(mContext);
    }
}
