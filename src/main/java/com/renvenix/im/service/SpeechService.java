package com.renvenix.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Runs while the voice assistant's window is open and holds the states the window reflects: the
 * speaking state (1 idle, 3 speaking) and the recognition state (1 not understood, 2 understood).
 */
public class SpeechService extends Service {

    public final IBinder binder = new LocalBinder();
    public int speakState = 1;
    public int recognizeState;

    public final class LocalBinder extends Binder {
        public SpeechService getService() {
            return SpeechService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setSpeakState(int state) {
        speakState = state;
    }

    public void setRecognizeState(int state) {
        recognizeState = state;
    }
}
