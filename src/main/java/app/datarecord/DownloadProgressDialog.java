/*
 * Dialog shown while a command file downloads; it adds no behaviour and ignores its result.
 */
package app.datarecord;

import android.content.Context;

import app.dialog.BaseDialog2;

public final class DownloadProgressDialog extends BaseDialog2 {
    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final void onDialogResult(boolean flag) {
    }
}
