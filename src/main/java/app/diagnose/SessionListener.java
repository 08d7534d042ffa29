/*
 * Passes translation results back to a DtcActionListener. Only failure acts: it sets
 * translateFailed and then posts message 131313 to the listener's handler.
 */
package app.diagnose;

import android.os.Message;

import app.diag.TranslationUtil;

public final class SessionListener implements TranslationUtil.TranslationListener {
    public final DtcActionListener session;

    public SessionListener(DtcActionListener session) {
        this.session = session;
    }

    @Override
    public final void onSuccess(String data) {


    }

    @Override
    public final void onFailure() {
        // Set before the message is sent, so the handler already sees the flag.
        this.session.translateFailed = true;
        Message msg = this.session.handler.obtainMessage(131313);
        this.session.handler.sendMessage(msg);
    }

    @Override
    public final void onFinish() {
    }
}
