package software;

import android.content.Context;

import app.callback.SpeechCommandListener;
import ui.transition.ObserverBase;

/**
 * Stands in for the missing public-software request holder: the context its loading dialog is
 * shown on and the listener told of the reply, read by ObserverBase's Observer callbacks.
 */
public final class SoftwareRequester {
    public Context loadingDialog;
    public SpeechCommandListener listener;

    public static class ResponseObserver extends ObserverBase {
        public SoftwareRequester owner;
    }
}
