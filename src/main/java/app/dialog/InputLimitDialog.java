/*
 * Abstract dialog holding a single EditText whose typing is watched by a MaxLengthWatcher bound to
 * this dialog. The constructor passes the given text to setDialogText, and subclasses supply
 * configureInput and onTextConfirmed.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

public abstract class InputLimitDialog extends BaseDialog {

    public View contentView = null;
    public EditText inputField;

    public CharSequence text;

    public InputLimitDialog(Context context, String inputText) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_limit, null);
        inputField = (EditText) contentView.findViewById(R.id.et_input);
        inputField.addTextChangedListener(new MaxLengthWatcher(this));
        try {
            if (!TextUtils.isEmpty("")) {
                inputField.setText("");
                inputField.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The inputText argument goes to setDialogText, not into the input field.
        setDialogText(inputText);
    }

    public abstract void configureInput(EditText inputField);

    @Override
    public final View getContentView() {
        return contentView;
    }

    public abstract void onTextConfirmed(String text);
}
