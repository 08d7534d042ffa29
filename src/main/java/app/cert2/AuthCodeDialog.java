package app.cert2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;

/** Takes the authorisation code that binds this tablet to the online-programming service. */
public abstract class AuthCodeDialog extends BaseDialog {
    public final EditText codeInput;

    public AuthCodeDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);
        contentView.findViewById(R.id.cb_tip).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_message).setVisibility(View.GONE);
        codeInput = contentView.findViewById(R.id.et_input);
        setTitle(R.string.bind_mas_auth_code);
        setCancelable(false);
        setPositiveButton(R.string.btn_confirm, true, v -> onAuthCodeEntered(codeInput.getText().toString().trim()));
        setNegativeButton(R.string.btn_canlce, true, v -> onClose());
    }

    @Override
    public View getAnchorView() {
        return contentView;
    }

    /** The code the user typed. */
    public abstract void onAuthCodeEntered(String authCode);

    /** The user closed the dialog without binding. */
    public abstract void onClose();
}
