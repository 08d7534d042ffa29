package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search over a list of names (the "items" argument): what is typed in its box (SearchTextWatcher2)
 * narrows the list to the names that hold it; an empty box shows them all.
 */
public class SearchPanel extends BaseFragment {
    public ArrayList<String> searchItems = new ArrayList<>();
    public ResultAdapter resultAdapter;
    public EditText searchEdit;

    /** The names shown under the box. */
    public static final class ResultAdapter extends ArrayAdapter<String> {
        public ResultAdapter(android.content.Context context) {
            super(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        }

        public void showAll(List<String> items) {
            clear();
            addAll(items);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_panel, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().getStringArrayList("items") != null) {
            searchItems = getArguments().getStringArrayList("items");
        }
        resultAdapter = new ResultAdapter(getActivity());
        resultAdapter.showAll(searchItems);
        ((ListView) mContentView.findViewById(R.id.lv_search_result)).setAdapter(resultAdapter);
        searchEdit = mContentView.findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
    }

    public void filterSearch(String text, List<String> items, ResultAdapter adapter) {
        String key = text.toLowerCase(Locale.ROOT);
        ArrayList<String> found = new ArrayList<>();
        for (String item : items) {
            if (item.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(item);
            }
        }
        adapter.showAll(found);
    }
}
