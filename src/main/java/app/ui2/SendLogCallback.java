/*
 * Dialog that acts on the user's choice for the send-log activity. A highlighted selection starts
 * the activity's download listener; any other selection shows the activity's download dialog
 * again.
 */
package app.ui2;

import android.content.Context;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import app.dialog.BaseDialog2;

public final class SendLogCallback extends BaseDialog2 {
    public final SendDiagnosticLogActivity1 activity;

    public SendLogCallback(SendDiagnosticLogActivity1 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSelected(boolean isSelectedHightLight) {
        if (isSelectedHightLight) {
            this.activity.downloadListener.start();
        } else if (this.activity.downloadDialog != null) {
            this.activity.downloadDialog.show();
        }
    }
}
