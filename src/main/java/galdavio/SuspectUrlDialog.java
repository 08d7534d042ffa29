package galdavio;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.diagnose.report.ClickDispatcher;
import app.dialog.BaseDialog;
import com.renvenix.x431.diag.R;

/**
 * Stands in for the EVIN suspect-URL setting dialog: one address field; its button checks the typed
 * URL (ClickDispatcher). No first-commit file opens it or shows more of its content.
 */
public final class SuspectUrlDialog extends BaseDialog {
    public final EditText urlInput;

    public SuspectUrlDialog(Context context) {
        super(context);
        urlInput = new EditText(context);
        urlInput.setHint(R.string.evin_suspect_url_setting_hint);
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        setConfirmButton(R.string.btn_confirm, false, new ClickDispatcher(this, 1));
    }

    @Override
    public View createContentView() {
        return urlInput;
    }
}
