package app.download2;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;

/** Asks for the programming service account; confirming signs in through the task, cancelling gives up. */
public final class DualWifiController extends BaseDialog {
    public final DdmLoginTask task;

    public DualWifiController(DdmLoginTask task, Context context) {
        super(context);
        this.task = task;
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText user = new EditText(context);
        user.setHint(R.string.login_input_username);
        final EditText password = new EditText(context);
        password.setHint(R.string.login_input_password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(user);
        form.addView(password);
        contentView = form;
        contentLayout.addView(form);
        setTitle(R.string.login);
        setCancelable(false);
        setPositiveButton(R.string.btn_confirm, true,
                v -> task.login(user.getText().toString().trim(), password.getText().toString()));
        setNegativeButton(R.string.common_cancel, true, v -> task.listener.onResult(-1, null, null));
    }
}
