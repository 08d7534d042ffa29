package app.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dialog with several inputs, one a line: a hint with no choices gives a text field, a hint with
 * choices gives a field that opens a dropdown of them (DropdownClickListener). Confirm collects one
 * value a field, an empty field giving its hint (CollectInputClickListener), and hands them on.
 */
public class MultiInputDialog extends BaseDialog {

    public final List<TextView> inputViews = new ArrayList<>();
    public final List<String> inputValues = new ArrayList<>();
    public final Map<TextView, SpinnerPopup> popups = new HashMap<>();

    /** Receives the collected values, one a field, in field order. */
    public interface OnInputsListener {
        void onInputs(List<String> values);
    }

    private final OnInputsListener listener;

    public MultiInputDialog(Context context, String title, List<String> hints, List<List<String>> choices,
            OnInputsListener listener) {
        super(context);
        this.listener = listener;
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < hints.size(); i++) {
            List<String> options = choices == null || i >= choices.size() ? null : choices.get(i);
            TextView field;
            if (options == null || options.isEmpty()) {
                field = new EditText(context);
                field.setSingleLine(true);
            } else {
                field = new TextView(context);
                field.setOnClickListener(new DropdownClickListener(this, field, options));
            }
            field.setHint(hints.get(i));
            inputViews.add(field);
            layout.addView(field);
        }
        contentView = layout;
        contentLayout.addView(layout);
        setPositiveButton(R.string.common_confirm, true, new CollectInputClickListener(this));
        setNegativeButton(R.string.common_cancel, true, null);
    }

    public void onInputsConfirmed(List<String> values) {
        if (listener != null) {
            listener.onInputs(new ArrayList<>(values));
        }
    }
}
