/*
 * RxJava observer that fills VideoPlaybackFragment's list from a batch of CarHistoryItem results.
 * onNext takes the total count from the first item, derives the number of pages, marks favourites,
 * installs a fresh VideoListAdapter and posts message 1 to the fragment's handler after 50 ms. A
 * null or empty list only shows the empty view. onError maps three server codes to toasts. Both
 * onNext and onError dismiss the loading dialog, while onSubscribe and onComplete do nothing.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.diag.R;

import java.util.List;

import app.dialog.LoadingDialog;
import app.net.CarHistoryItem;
import toast.ToastUtils;

public final class PageCountObserver implements io.reactivex.Observer {
    public final VideoPlaybackFragment fragment;

    public PageCountObserver(VideoPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        List list = (List) o;
        LoadingDialog.dismissLoading(fragment.mContext);
        if(list != null && list.size() > 0){
            // pageLimit takes getCount() from the first item, not list.size().
            fragment.pageLimit = ((CarHistoryItem) list.get((0))).getCount();
            // Ceiling division: with pageLimit 45 and maxRequestNum 20, 45 % 20 is 5, so
            // totalPages is 45 / 20 + 1 = 3, while 40 gives exactly 2. maxRequestNum must be
            // non-zero or this throws ArithmeticException.
            fragment.totalPages = fragment.pageLimit % fragment.maxRequestNum == 0 ?
                    fragment.pageLimit / fragment.maxRequestNum : (fragment.pageLimit / fragment.maxRequestNum + 1);
            VideoPlaybackFragment.markFavorites(fragment, list);
            // Each emission builds a new adapter, replacing the old one instead of appending to
            // it.
            fragment.videoAdapter = fragment.new VideoListAdapter(fragment.getActivity(), list);
            fragment.listView.setAdapter(fragment.videoAdapter);
            fragment.messageHandler.sendEmptyMessageDelayed(1, 50);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Codes are matched as exact message strings. Other messages, or a null message, show no
        // toast but still dismiss the loading dialog.
        if (e.getMessage() != null) {
            if (e.getMessage().equals("10004")) {
                ToastUtils.showToast(fragment.mContext, fragment.mContext.getResources().getString(R.string.feedback_error_tips_658));
            } else if (e.getMessage().equals("10011")) {
                ToastUtils.showToast(fragment.mContext, fragment.mContext.getResources().getString(R.string.onlineprograming_tip_requse_count_over));
            } else if (e.getMessage().equals("10013")) {
                ToastUtils.showToast(fragment.mContext, fragment.mContext.getResources().getString(R.string.onlineprograming_tip_clock_count_over));
            }
        }
        LoadingDialog.dismissLoading(fragment.mContext);
    }

    @Override
    public final void onComplete() {

    }
}
