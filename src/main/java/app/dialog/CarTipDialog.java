package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/**
 * Stands in for the app's missing tip dialog: a title, a message and an optional checkbox
 * ("do not show again"); each button click reports its number (1 positive, 2 negative, 3 neutral)
 * and the checkbox state to the hook a subclass overrides.
 */
public class CarTipDialog extends BaseDialog {

    public TextView contentView;
    public final CheckBox checkBox;

    public CarTipDialog(Context context, CharSequence title, CharSequence message, boolean showCheckBox) {
        super(context);
        contentView = messageView;
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.not_show_again);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        contentLayout.addView(checkBox);
        setTitle(title);
        setMessage(message);
        setPositiveButton(R.string.common_confirm, true, null);
    }

    public CarTipDialog(Context context) {
        this(context, "", "", true);
    }

    public CarTipDialog(Context context, int titleId, int messageId, boolean showCheckBox) {
        this(context, context.getText(titleId), context.getText(messageId), showCheckBox);
    }

    public CarTipDialog(Context context, int titleId, int messageId, boolean checked, boolean cancelable, int checkTextId) {
        this(context, titleId, messageId, true);
        checkBox.setText(checkTextId);
        checkBox.setChecked(checked);
        setCancelable(cancelable);
    }

    public void setCheckBox(int textId, View.OnClickListener listener) {
        checkBox.setText(textId);
        checkBox.setOnClickListener(listener);
        checkBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        int which = id == R.id.button1 ? 1 : id == R.id.button2 ? 2 : id == R.id.button3 ? 3 : 0;
        if (which != 0) {
            onButtonClicked(which, checkBox.isChecked());
        }
    }

    /* Result hooks: each name hands on to the next, so a subclass may override any of them. */
    public void onButtonClicked(int which, boolean checked) {
        onButtonClick(which, checked);
    }

    public void onButtonClick(int which, boolean checked) {
        onCheckChanged(which, checked);
    }

    public void onCheckChanged(int which, boolean checked) {
        onRemindChanged(which, checked);
    }

    public void onRemindChanged(int which, boolean checked) {
        onActionSelected(which, checked);
    }

    public void onActionSelected(int which, boolean checked) {
        onCheckResult(which, checked);
    }

    public void onCheckResult(int which, boolean checked) {
        onButtonChecked(which, checked);
    }

    public void onButtonChecked(int which, boolean checked) {
        onTipResult(which, checked);
    }

    public void onTipResult(int which, boolean checked) {
    }
}
