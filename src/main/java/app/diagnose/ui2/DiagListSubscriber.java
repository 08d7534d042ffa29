/*
 * Feeds a software list from an RxJava stream into DiagBaseFragment. Each list is stored, the view
 * is refreshed and the loading dialog is closed, and for a non-empty list the adapter is redrawn
 * and the empty view hidden. On an error, the loading dialog is closed and a toast may be shown.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.diag.R;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import toast.ToastUtils;

import java.util.List;

public final class DiagListSubscriber implements Observer<List> {
    public final DiagBaseFragment owner;

    public DiagListSubscriber(DiagBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(List list) {
        owner.softList = list;
        owner.refreshSoftList(list, true);
        LoadingDialog.dismissLoading(owner.mContext);
        // A null or empty list leaves emptyView as it was, so whatever empty state the fragment
        // already showed stays on screen.
        if (list != null && list.size() > 0) {
            owner.softAdapter.notifyDataSetChanged();
            owner.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (e.getMessage() != null) {
            // The message "10004" gets its own tip string, while any other message is shown inside
            // the generic default_error text. A null message shows no toast at all.
            if (e.getMessage().equals("10004")) {
                ToastUtils.showToast(owner.mContext, owner.mContext.getResources().getString(R.string.feedback_error_tips_658));
            } else {
                ToastUtils.showToast(owner.mContext, owner.mContext.getResources().getString(
                    R.string.default_error, e.getMessage()));
            }
        }
        LoadingDialog.dismissLoading(owner.mContext);
    }

    @Override
    public final void onComplete() {

    }
}
