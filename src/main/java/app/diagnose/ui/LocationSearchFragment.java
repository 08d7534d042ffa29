package app.diagnose.ui;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;

/**
 * A place search page: SearchEditorActionListener starts a search from its search field's Go key,
 * by the page's search key, by its search target, or else as request 1001. No first-commit file
 * shows such a page, what it searches, or opens one.
 */
public abstract class LocationSearchFragment extends BaseFragment {
    public ClearEditText searchEdit;
    public String searchKey;
    public String searchTarget;

    /** Searches the typed text by searchKey. */
    public abstract void searchByKey();

    /** Searches the typed text around searchTarget. */
    public abstract void searchByTarget();

    public static void searchByKey(LocationSearchFragment host) {
        host.searchByKey();
    }

    public static void searchByTarget(LocationSearchFragment host) {
        host.searchByTarget();
    }
}
