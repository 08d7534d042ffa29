package app.diagnose.ui2;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Scrolling to the end of the fault code guides asks for their next page, until all are loaded. */
public final class ProgressTimerTask implements BaseQuickAdapter.RequestLoadMoreListener {
    public final DtcGuideFragment owner;

    public ProgressTimerTask(DtcGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMoreRequested() {
        if (owner.allLoaded) {
            owner.adapter.loadMoreEnd();
        } else {
            owner.request(50101);
        }
    }
}
