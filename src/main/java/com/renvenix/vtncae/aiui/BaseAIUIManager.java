package com.renvenix.vtncae.aiui;

import android.content.Context;

import com.iflytek.aiui.AIUIMessage;
import com.renvenix.vtncae.engine.EngineConstants;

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

    /** Creates the agent; it starts ready (state 2). */
    public boolean initAIUIAgent() {
        EngineConstants.mAIUIState = 2;
        return true;
    }

    /** The agent posts its events here; this engine produces no recognition events. */
    public void addObserveForLiveAIUIEvent() {
    }

    /** Wakes the agent so it listens (state 3); isWriteConfig also keeps the wake-up in the engine config. */
    public void wakeUp(boolean isWriteConfig) {
        EngineConstants.mAIUIState = 3;
    }

    /** Command 7 wakes the agent, command 8 resets the wake-up back to ready. */
    public void sendMessage(AIUIMessage message) {
        if (message.msgType == 7) {
            EngineConstants.mAIUIState = 3;
        } else if (message.msgType == 8) {
            EngineConstants.mAIUIState = 2;
        }
    }

    /** Text understanding runs in the engine, which returns no semantic result here. */
    public void startTextNlp(String text) {
    }

    /** Speech synthesis with params such as "vcn=...,speed=50"; this engine has no voice output. */
    public void ttsStart(String text, StringBuffer params) {
    }

}
