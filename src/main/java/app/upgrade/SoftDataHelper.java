package app.upgrade;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ExpandableListView;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

// Stand-in for the upgrade search field's watcher: filters the list on the current page by the
// typed name and keeps the text as the fragment's search key.
public final class SoftDataHelper implements TextWatcher {
    public final UpgradeFragment fragment;

    public SoftDataHelper(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchKey = s.toString();
        ExpandableListView list = currentList();
        if (list != null && list.getExpandableListAdapter() instanceof Filterable) {
            ((Filterable) list.getExpandableListAdapter()).getFilter().filter(fragment.searchKey);
            // Counts and bottom buttons follow once the filter has run.
            fragment.handler.sendEmptyMessageDelayed(12, 300L);
        }
    }

    // Pages: expired, available (division: divided, other), downloaded.
    private ExpandableListView currentList() {
        int page = fragment.viewPager.getCurrentItem();
        ExpandableListView[] pages = fragment.divisionTabSelected
                ? new ExpandableListView[]{fragment.downloadedListView2, fragment.divisionListView, fragment.otherListView, fragment.downloadableListView}
                : new ExpandableListView[]{fragment.downloadedListView2, fragment.diagListView, fragment.downloadableListView};
        return page >= 0 && page < pages.length ? pages[page] : null;
    }
}
