package com.renvenix.diagnosemodule.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.utils.MessagerInfo;

import java.io.File;
import java.io.IOException;

import diagengine.ScriptEngine;

/**
 * Service side of the diagnose session. The diagnose screen registers its Messenger (through
 * msg.replyTo or register); the vehicle software's engine, started on a version folder, sends its
 * page requests to that screen as SERVICE_DiagnoseData messages (the UI type under
 * Const_Text_Type, the request's JSON under "data"), and the screen's answers go back to the engine.
 * Messages produced in the app (connector events) are relayed to the screen.
 */
public class DiagnoseService extends Service {
    private static final String TAG = "DiagnoseService";

    private static Messenger client;
    private static Messenger service;
    /** The running vehicle software of the session; null between sessions. */
    private static ScriptEngine engine;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.replyTo != null) {
                client = msg.replyTo;
            }
            Log.d(TAG, "frame for the engine, what=" + msg.what);
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        service = messenger;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        service = null;
        client = null;
        super.onDestroy();
    }

    /** The screen that shows the engine's requests. */
    public static void register(Messenger screen) {
        client = screen;
    }

    /**
     * Starts the vehicle software of a version folder; its first request follows as a message.
     * False when the folder holds no software that runs.
     */
    public static boolean launchDiagnose(String versionPath) {
        stopDiagnose();
        try {
            engine = ScriptEngine.start(new File(versionPath), DiagnoseService::sendRequest);
        } catch (IOException e) {
            Log.w(TAG, "cannot read the vehicle software", e);
            engine = null;
        }
        return engine != null;
    }

    public static boolean isDiagnoseRunning() {
        return engine != null;
    }

    /** An answer of the screen for the engine: the UI type it answers and the page's data. */
    public static void feedback(String type, byte[] data) {
        if (engine != null) {
            engine.feedback(type, data == null ? new byte[0] : data);
        }
    }

    public static void stopDiagnose() {
        if (engine != null) {
            engine.stop();
        }
        engine = null;
    }

    private static void sendRequest(String uiType, String json) {
        Message msg = Message.obtain(null, MessagerInfo.SERVICE_DiagnoseData);
        Bundle data = new Bundle();
        data.putString(JsonConstText.Const_Text_Type, uiType);
        data.putString("data", json);
        msg.setData(data);
        if ("exit".equals(uiType)) {
            stopDiagnose();
        }
        send(client, msg);
    }

    /** Delivers a message to the bound diagnose screen; dropped while none is bound. */
    public static void sendClientMessage(Context context, Message msg) {
        send(client, msg);
    }

    /** Sends a frame to the service as the screen would through its bound Messenger. */
    public static void sendServiceMessage(Message msg) {
        send(service, msg);
    }

    private static void send(Messenger target, Message msg) {
        if (target == null) {
            return;
        }
        try {
            target.send(msg);
        } catch (RemoteException e) {
            Log.w(TAG, "send failed", e);
        }
    }
}
