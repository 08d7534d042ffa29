package netreq;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

/**
 * Takes SmsNetRequest's answer on the main thread: a refused or failed notice is shown with the
 * package's id, and the diagnosis goes on (DoneCallback) either way.
 */
public final class SmsResultHandler extends Handler {
    public final Activity activity;
    public final String softId;
    public final SmsNetRequest.DoneCallback doneCallback;

    public SmsResultHandler(SmsNetRequest request, Activity activity, String softId, SmsNetRequest.DoneCallback doneCallback) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.softId = softId;
        this.doneCallback = doneCallback;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 0 && activity != null && !activity.isFinishing()) {
            ToastUtils.showShort(activity, softId + ": " + activity.getString(R.string.failed));
        }
        doneCallback.onDone();
    }
}
