package com.ss.screencasting;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.stream.GenericStream;
import autoconnect.RunnableTask;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.java_websocket.server.WebSocketServer;

/** Screen-casting service: holds the stream and the control server, and stops itself when the stream cannot start. */
public class ScreenCastingService extends Service {
    public static final Companion Companion = new Companion();
    public static ScreenCastingService instance;
    public MediaProjection mediaProjection;
    public final Lazy<MediaProjectionManager> mediaProjectionManagerLazy = LazyKt.lazy(() -> (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE));
    public final Lazy<MediaProjection.Callback> mediaProjectionCallbackLazy = LazyKt.lazy(() -> new MediaProjection.Callback() {
        @Override
        public void onStop() {
            stopStream();
        }
    });
    public final Lazy<VirtualDisplay.Callback> virtualDisplayCallbackLazy = LazyKt.lazy(() -> new VirtualDisplay.Callback() {
    });
    public final GenericStream genericStream = new GenericStream();
    public WebSocketServer streamController;
    public boolean paused;

    public static final class Companion {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NotificationChannel channel = new NotificationChannel("DisplayStreamChannel", "DisplayStreamChannel", NotificationManager.IMPORTANCE_LOW);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SERVICE_CREATED_ACTION"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean isStreaming() {
        return genericStream.isStreaming();
    }

    public void stopStream() {
        genericStream.stopStream();
    }

    public void startConnectionTask() {
        genericStream.startStream();
        if (!genericStream.isStreaming()) {
            new Handler(Looper.getMainLooper()).post(new RunnableTask(this, 1));
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        stopStream();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (streamController != null) {
            try {
                streamController.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            streamController = null;
        }
        instance = null;
        super.onDestroy();
    }
}
