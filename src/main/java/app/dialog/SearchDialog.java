package app.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;

import diag.menu.DiagSpeechCmdResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search dialog: the search button (SearchClickListener2) lists the items that hold the field's
 * text; confirm (ConfirmInputClickListener) hands the text on and clear (ClearInputClickListener)
 * hands on that the search was dropped, each closing the dialog.
 */
public class SearchDialog extends BaseDialog {

    /** Receives the confirmed text, or the text left in the field when the search is cleared. */
    public interface OnSearchListener {
        void onConfirm(String text);

        void onClear(String text);
    }

    public final EditText inputField;
    public final EditText searchField;
    public final List<String> items;
    public final List<String> matches = new ArrayList<>();
    private final ArrayAdapter<String> matchAdapter;
    private final OnSearchListener listener;

    public SearchDialog(Context context, String title, List<String> items, OnSearchListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        inputField = new EditText(context);
        inputField.setSingleLine(true);
        searchField = inputField;
        Button searchButton = new Button(context);
        searchButton.setText(R.string.search);
        searchButton.setOnClickListener(new SearchClickListener2(this));
        ListView matchList = new ListView(context);
        matchAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, matches);
        matchList.setAdapter(matchAdapter);
        matchList.setOnItemClickListener((parent, view, position, id) -> inputField.setText(matches.get(position)));
        layout.addView(inputField);
        layout.addView(searchButton);
        layout.addView(matchList);
        contentView = layout;
        contentLayout.addView(layout);
        setPositiveButton(R.string.common_confirm, false, new ConfirmInputClickListener(this));
        setNeutralButton(R.string.btn_clear, new ClearInputClickListener(this));
    }

    /** Lists the items that contain the text, ignoring case; an empty text lists them all. A spoken
     * search command comes here too. */
    public DiagSpeechCmdResult search(String text) {
        String key = text.trim().toLowerCase(Locale.ROOT);
        matches.clear();
        for (String item : items) {
            if (item.toLowerCase(Locale.ROOT).contains(key)) {
                matches.add(item);
            }
        }
        matchAdapter.notifyDataSetChanged();
        return super.search(text);
    }

    public void onConfirmInput(String text) {
        if (listener != null) {
            listener.onConfirm(text);
        }
    }

    public void onClearInput(String text) {
        inputField.setText("");
        if (listener != null) {
            listener.onClear(text);
        }
    }

    public void closeInput() {
        dismiss();
    }
}
