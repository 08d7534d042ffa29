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
import android.util.Log;

/**
 * Service side of the diagnose session. The diagnose screen binds to it and registers its
 * Messenger through msg.replyTo; frames for the engine are sent to the service Messenger. The
 * native engine that would consume those frames is not part of this build, so they are only
 * logged; messages produced in the app (connector events) are relayed to the screen.
 */
public class DiagnoseService extends Service {
    private static final String TAG = "DiagnoseService";

    private static Messenger client;
    private static Messenger service;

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
