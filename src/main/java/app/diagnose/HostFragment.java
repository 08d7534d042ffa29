package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A list of entries (the "items" argument) with a search field above it: typing filters the list,
 * and the keyboard hides when the field loses focus.
 */
public class HostFragment extends BaseFragment {
    public EditText searchEdit;
    public ListView resultView;
    public ArrayAdapter<String> resultAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> items = getArguments() == null ? null : getArguments().getStringArrayList("items");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        searchEdit = new EditText(getActivity());
        searchEdit.setSingleLine();
        searchEdit.addTextChangedListener(new MenuFilterWatcher(this));
        searchEdit.setOnFocusChangeListener(new FocusKeyboardHider2(this));
        layout.addView(searchEdit);
        resultView = new ListView(getActivity());
        resultAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                items == null ? new ArrayList<String>() : items);
        resultView.setAdapter(resultAdapter);
        layout.addView(resultView);
        return layout;
    }
}
