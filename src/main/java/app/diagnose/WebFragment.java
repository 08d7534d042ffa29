package app.diagnose;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed in an input window field: a space after every splitLength characters
 * (the separators are taken out again when the value is sent).
 */
public final class WebFragment implements TextWatcher {
    public final InputWindowFragment fragment;
    public final int splitLength;
    public final EditText editText;
    private boolean formatting;

    public WebFragment(InputWindowFragment fragment, int splitLength, EditText editText) {
        this.fragment = fragment;
        this.splitLength = splitLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || splitLength <= 0) {
            return;
        }
        String plain = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % splitLength == 0) {
                grouped.append(' ');
            }
            grouped.append(plain.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped);
            editText.setSelection(editText.length());
            formatting = false;
        }
    }
}
