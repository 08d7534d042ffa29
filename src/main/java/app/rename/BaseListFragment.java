package app.rename;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * A list page with a search box in the title; each change of the text filters the list.
 */
public class BaseListFragment extends BaseFragment {
    public String currentQuery = "";
    public String filterText = "";
    public EditText searchEdit;

    @Override
    public void onResume() {
        super.onResume();
        if (searchEdit == null) {
            searchEdit = new EditText(mContext);
            searchEdit.setSingleLine(true);
            searchEdit.setMinEms(10);
            searchEdit.setHint(android.R.string.search_go);
            searchEdit.setText(currentQuery);
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String query = s.toString().trim();
                    currentQuery = query;
                    filterText = query;
                    onQueryChanged(query);
                    onFilterChanged(query);
                }
            });
        }
        resetTitleMiddleMenu(searchEdit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetTitleMiddleMenu(null);
        searchEdit = null;
    }

    public void onQueryChanged(String query) {
    }

    public void onFilterChanged(String searchCriteria) {
    }
}
