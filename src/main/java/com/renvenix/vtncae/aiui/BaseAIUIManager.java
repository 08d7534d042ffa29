package com.renvenix.vtncae.aiui;

import android.content.Context;

/**
 * Base of the voice assistant: owns the app context and the microphone recording state that the
 * speech engine reads; subclasses handle what the engine understood.
 */
public abstract class BaseAIUIManager {

    protected Context mContext;
    protected boolean recording;

    protected BaseAIUIManager(Context context) {
        this.mContext = context;
    }

    public void startRecord() {
        recording = true;
    }

    public void stopRecord() {
        recording = false;
    }

}
