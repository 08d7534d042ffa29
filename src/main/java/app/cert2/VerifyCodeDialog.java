package app.cert2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;

/**
 * The phone step of a key operation: tells the number the verification code was sent to and takes the code;
 * the code can be asked for again while the dialog stays open.
 */
public abstract class VerifyCodeDialog extends BaseDialog {
    public final EditText codeInput;

    public VerifyCodeDialog(Context context, String phoneNumber) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);
        contentView.findViewById(R.id.cb_tip).setVisibility(View.GONE);
        codeInput = contentView.findViewById(R.id.et_input);
        ((TextView) contentView.findViewById(R.id.tv_message)).setText(
                context.getString(R.string.bind_reward_phone_is_send) + " " + phoneNumber);
        setCancelable(false);
        setPositiveButton(R.string.btn_confirm, false, v -> onCodeEntered(codeInput.getText().toString().trim()));
        autoDismiss = false;
        setNeutralButton(R.string.set_verify_get, v -> onResend());
        setNegativeButton(R.string.btn_canlce, true, v -> onCancel());
    }

    @Override
    public View getAnchorView() {
        return contentView;
    }

    /** The code the user typed. */
    public abstract void onCodeEntered(String verifyCode);

    /** Sends the code to the phone again. */
    public abstract void onResend();

    /** The user gave up the operation. */
    public abstract void onCancel();
}
