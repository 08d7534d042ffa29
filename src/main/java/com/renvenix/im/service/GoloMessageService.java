package com.renvenix.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import message.service.GoloService;

/**
 * The IM service: "action_login" marks the session running for the login content AppState saved,
 * stopping the service ends it. The XMPP client itself is not part of this tree.
 */
public class GoloMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_login".equals(intent.getAction())) {
            GoloService.running = true;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        GoloService.running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
