package app.diagnose;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * A page whose list loads a page at a time behind a pull-to-refresh list: ListRefreshListener pulls it down to the
 * first page (pageNumber 1, reloadFromStart) or up to the next one, each time through loadPage with the page's
 * request parameters. The learn mode's feedback records (app.diagnose.ui2.FeedbackRecordFragment) are such a page.
 */
public abstract class RefreshableFragment extends BaseFragment {
    public int pageNumber = 1;
    public boolean reloadFromStart = true;
    public int requestParams;

    /** pulled: the pull's loading dialog is up and closes with the answer. */
    public abstract void loadPage(int requestParams, boolean pulled);
}
