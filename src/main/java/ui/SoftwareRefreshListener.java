/*
 * Turns a swipe-to-refresh gesture into request code 2204291 on SoftwareStatusFragment, which is
 * the code its doInBackground and result callbacks handle.
 */
package ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SoftwareRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    //外层类的引用
    public final SoftwareStatusFragment fragment;

    public SoftwareRefreshListener(SoftwareStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.request(2204291);
    }
}
