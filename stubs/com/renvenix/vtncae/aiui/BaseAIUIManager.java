// Stand-in for the voice engine SDK's AIUI manager base: no microphone or cloud engine; typed text
// (hearText) is handed to the live agent as the engine hands a final speech-recognition result.
package com.renvenix.vtncae.aiui;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iflytek.aiui.AIUIMessage;
import com.renvenix.vtncae.engine.EngineConstants;

/**
 * Base of the voice assistant: owns the app context and the microphone recording state that the
 * speech engine reads; subclasses handle what the engine understood.
 */
public abstract class BaseAIUIManager {

    /** The manager whose agent observes engine events; heard text goes to it. */
    private static BaseAIUIManager live;
    private static int session;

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

    /** The agent posts its events here: a result event's JSON and its payload bundle. */
    public void addObserveForLiveAIUIEvent() {
        live = this;
    }

    /** Handles one engine result event. */
    public abstract void processResult(String result, Bundle bundle);

    /** Handles the engine's wake-up event (its JSON, or null without a wake word). */
    public abstract void processWakeupEvent(String eventInfo);

    /**
     * Hands text to the live agent while it records, as a wake-up followed by one final "iat"
     * (recognised speech) result:
     * {"data":[{"params":{"sub":"iat"},"content":[{"cnt_id":"0"}]}]} with the recognised words in
     * the payload under "0". Returns false when no agent listens.
     */
    public static boolean hearText(String text) {
        BaseAIUIManager manager = live;
        if (manager == null || !manager.recording) {
            return false;
        }
        try {
            JSONObject words = new JSONObject().put("ws", new JSONArray().put(new JSONObject()
                    .put("cw", new JSONArray().put(new JSONObject().put("w", text))))).put("ls", true);
            String sid = "sid" + (++session);
            JSONObject content = new JSONObject().put("cid", sid + "-0").put("data", words.toString());
            JSONObject result = new JSONObject().put("data", new JSONArray().put(new JSONObject()
                    .put("params", new JSONObject().put("sub", "iat"))
                    .put("content", new JSONArray().put(new JSONObject().put("cnt_id", "0")))));
            Bundle bundle = new Bundle();
            bundle.putString("sid", sid);
            bundle.putLong("eos_rslt", 0L);
            bundle.putByteArray("0", content.toString().getBytes("utf-8"));
            manager.processWakeupEvent(null);
            manager.processResult(result.toString(), bundle);
            return true;
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
