package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a search field over a list (argument "items"): its watchers tell it of each change
 * (SearchTextWatcher: the list shows the items holding the text; TextChangeWatcher: the clear
 * button shows while there is text). No first-commit file opens it or says where its items come from.
 */
public class SensorFragment extends BaseFragment {
    public EditText searchEdit;
    public Button clearButton;
    public ListView resultList;
    public final List<String> items = new ArrayList<>();
    public final List<String> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getStringArrayList("items") != null) {
            items.clear();
            items.addAll(args.getStringArrayList("items"));
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        searchEdit = new EditText(mContext);
        searchEdit.setSingleLine(true);
        clearButton = new Button(mContext);
        clearButton.setText(android.R.string.cancel);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });
        resultList = new ListView(mContext);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, results);
        resultList.setAdapter(adapter);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.addTextChangedListener(new TextChangeWatcher(this));
        layout.addView(searchEdit);
        layout.addView(clearButton);
        layout.addView(resultList);
        refreshSearch();
        return layout;
    }

    /** The search text changed: the list shows the items that hold it, case aside. */
    public void refreshSearch() {
        String key = searchEdit.getText().toString().trim().toLowerCase();
        results.clear();
        for (String item : items) {
            if (item.toLowerCase().contains(key)) {
                results.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The input changed: the clear button shows while the field holds text. */
    public void onInputChanged() {
        clearButton.setVisibility(searchEdit.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
