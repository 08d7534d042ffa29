/*
 * Abstract dialog with one text field and a link button whose clicks go to a UrlConfirmListener
 * built from this dialog and the context. Subclasses supply onConfirmInput and onSaveInput. The
 * constructor's content argument becomes the dialog title, not the field's text.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public abstract class InputDialog2 extends BaseDialog {
    public View contentView = null;
    public EditText inputEdit;

    public InputDialog2(Context context, String content) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.item_favourites_input_dialog, null);
        inputEdit = (EditText) contentView.findViewById(R.id.cet_input_url_name);
        // Places the cursor after whatever text the inflated layout gives the field.
        inputEdit.setSelection(inputEdit.getText().length());
        TextView linkToBtn = (TextView) contentView.findViewById(R.id.tv_link_to_url);
        linkToBtn.setOnClickListener(new UrlConfirmListener(this, context));

        try {
            if (!TextUtils.isEmpty("")) {
                inputEdit.setText("");
                inputEdit.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses content as the title after the view is built.
        setTitleText(content);
    }

    public abstract void onConfirmInput(String value);

    public abstract void onSaveInput(String value);

    @Override
    public final View getView() {
        return contentView;
    }
}
