package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;

import app.device2.DeviceBaseHandler;

/**
 * 回调时关闭当前Activity。
 */
public final class ActivityFinishHandler extends DeviceBaseHandler {

    public final CarIconFragment fragment;

    public ActivityFinishHandler(CarIconFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // getActivity() returns null once the fragment is detached, and then there is nothing to
        // finish.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
