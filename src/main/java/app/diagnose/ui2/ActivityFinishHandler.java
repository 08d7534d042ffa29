package app.diagnose.ui2;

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
        // getActivity() returns null once the fragment is detached, so this needs the fragment to
        // still be attached.
        fragment.getActivity().finish();
    }
}
