/*
 * Handles one response for the feedback record list, for either a first load or refresh or a
 * load-more, by writing directly to fields of the owning FeedbackRecordFragment. Each path of
 * onNext and onError ends the pull-to-refresh state, and both hide the loading view. Successful
 * data is merged into or replaces fragment.records. When a load-more brings no data or fails,
 * pageNo is decremented by one, and a toast is shown where a message is available.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordList;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordListResult;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 反馈记录列表结果回调。
 */
public final class FeedbackListObserver implements Observer<WantFeedbackRecordListResult> {

    public final FeedbackRecordFragment fragment;
    public final boolean isLoadMore;

    public FeedbackListObserver(FeedbackRecordFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(WantFeedbackRecordListResult value) {
        fragment.loadingView.setVisibility(View.GONE);
        // 10000 is the success code checked here. Any other code, or a null value, goes to the
        // error branch.
        if (value != null && value.getCode() == 10000) {
            if (isLoadMore) {
                List<WantFeedbackRecordList> list = value.getList();
                // An empty page on load-more steps pageNo back by one and shows a toast saying
                // there is no more data.
                if (value.getList().size() > 0) {
                    fragment.records.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.pageNo--;
                    Toast.makeText(fragment.mContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                // Refresh is completed before returning on this path.
                fragment.recyclerView.onRefreshComplete();
                return;
            } else {
                // A refresh replaces records with the new list and attaches a fresh adapter for
                // it, instead of notifying the old one.
                fragment.records = value.getList();
                fragment.adapter = new FeedbackRecordFragment.FeedbackAdapter(fragment.mContext, fragment.records);
                fragment.recyclerView.setAdapter(fragment.adapter);
            }
        } else {
            if (value == null || value.getMessage() == null) {
                // A null result, or a null message, returns with no toast.
                if (isLoadMore) {
                    fragment.pageNo--;
                }
                fragment.recyclerView.onRefreshComplete();
                return;
            }
            if (isLoadMore) {
                fragment.pageNo--;
            }
            Toast.makeText(fragment.mContext, value.getMessage(), Toast.LENGTH_SHORT).show();
        }
        fragment.recyclerView.onRefreshComplete();
    }

    /**
     * On a stream or network error, a load-more rolls back pageNo. The loading and refresh states
     * are then cleared, and a generic network-error toast is shown.
     */
    @Override
    public void onError(Throwable e) {
        if (isLoadMore) {
            fragment.pageNo--;
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.recyclerView.onRefreshComplete();
        Toast.makeText(fragment.mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
