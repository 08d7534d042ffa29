/*
 * Handler that first dispatches each message normally, then reacts to message code 10001 by
 * logging and, when the speech manager reports it is ready, starting listening on its handler.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;

import app.speech.SpeechManager;
import app.speech.SpeechManager2;
import app.util2.CoreUtils;

public final class GridAdapter extends Handler {
    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == 10001) {
            String tag = GDApplication.TAG;
            CoreUtils.logDebug("GDApplication", "init aiui service");
            SpeechManager instance = SpeechManager.getInstance();
            if (instance.isReady()) {
                ((SpeechManager2) instance.handler).startListening();
            }
        }
    }
}
