package pager;

import android.view.View;

/** One page of a view pager over ready-built pages: the view the pager shows at its position. */
public interface PageItem {
    View getView();
}
