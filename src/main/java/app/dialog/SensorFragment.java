package app.dialog;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * A page with a search field: its watchers (SearchTextWatcher, TextChangeWatcher) tell it of each
 * change. No first-commit file holds such a page's content.
 */
public abstract class SensorFragment extends BaseFragment {

    /** The search text changed: the results follow it. */
    public abstract void refreshSearch();

    /** The input changed. */
    public abstract void onInputChanged();
}
