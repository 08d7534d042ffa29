package app.diagnose.ui2;

import java.util.List;

import app.dialog.LoadingDialog;
import app.net.CarHistoryItem;

/**
 * Takes a page that a pull loaded: the list shows it in place of the page before. A failed or
 * empty answer leaves the list as it was and moves currentPage back to the page it shows.
 */
public final class PageLoadObserver implements io.reactivex.Observer {
    public final VideoPlaybackFragment fragment;

    public PageLoadObserver(VideoPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        List list = (List) o;
        LoadingDialog.dismissLoading(fragment.mContext);
        fragment.listView.onRefreshComplete();
        if (list != null && list.size() > 0) {
            VideoPlaybackFragment.markFavorites(fragment, list);
            fragment.videoAdapter.videos = (List<CarHistoryItem>) list;
            fragment.videoAdapter.notifyDataSetChanged();
            fragment.messageHandler.sendEmptyMessageDelayed(1, 50);
        } else {
            fragment.currentPage = fragment.previousPage;
        }
    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissLoading(fragment.mContext);
        fragment.listView.onRefreshComplete();
        fragment.currentPage = fragment.previousPage;
    }

    @Override
    public final void onComplete() {

    }
}
