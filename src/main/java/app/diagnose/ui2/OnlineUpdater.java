/*
 * Online updater tied to a fragment: when the update flow finishes, it closes the fragment's
 * hosting activity.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.device2.BaseOnlineUpdater;
import androidx.fragment.app.Fragment;

public final class OnlineUpdater extends BaseOnlineUpdater {
    public final Fragment fragment;

    @Override
    public final void onFinish() {
        // getActivity is null once the fragment is detached, and then nothing is closed.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }

    public OnlineUpdater(Fragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
