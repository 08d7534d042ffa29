package app.haynes;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;

import app.dialog.LoadingDialog;
import toast.ToastUtils;

/**
 * Opens the resolved Haynes page in InfoHaynesActivity; a failure only shows a message.
 */
public final class ActivityUrlObserver implements io.reactivex.Observer<String> {
    public final HaynesManager manager;
    public final Activity activity;

    public ActivityUrlObserver(HaynesManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(String url) {
        LoadingDialog.dismissLoading(activity);
        Intent intent = new Intent(activity, InfoHaynesActivity.class);
        intent.putExtras(WebFragment.newArguments(url));
        activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading(activity);
        ToastUtils.show(activity, R.string.common_network_error);
    }

    @Override
    public void onComplete() {
    }
}
