package app.ecu.update;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.dialog.BaseDialog;
import com.renvenix.x431.diag.R;
import command.CommandSender;

/**
 * Stands in for the ECU update session with the connector: the value it asks for is typed in inputDialog; replies go
 * through the command sender. Its first-commit pieces (ActionClickListener, ConfirmClickListener, SwitchClickListener,
 * DialogButtonClickListener) act on it; no first-commit file creates it or shows more of its content.
 */
public final class DiagnoseSession {
    public final Context context;
    public CommandSender commandSender;
    public SessionInputDialog inputDialog;

    public static final class SessionInputDialog extends BaseDialog {
        public final EditText editText;

        public SessionInputDialog(Context context) {
            super(context);
            editText = new EditText(context);
        }

        @Override
        public View createContentView() {
            return editText;
        }
    }

    public DiagnoseSession(Context context, CommandSender commandSender) {
        this.context = context;
        this.commandSender = commandSender;
    }

    /** Asks for the value; confirming answers the connector, cancelling closes the session. */
    public void startSession() {
        inputDialog = new SessionInputDialog(context);
        inputDialog.setConfirmButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSession();
                if (commandSender != null) {
                    commandSender.sendCommand("82", new byte[0]);
                }
            }
        });
        inputDialog.setCancelButton(R.string.btn_canlce, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSession();
            }
        });
        inputDialog.show();
    }

    public void closeSession() {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }
}
