package app.screencast;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NotificationCompat;

import app.source.ScreenSource;
import app.stream.GenericStream;

import com.ss.screencasting.ScreenCastingHelper;
import com.ss.screencasting.ScreenCastingService;
import com.ss.screencasting.ScreenControlListener;
import com.ss.screencasting.ScreenControlSocketServer;

import java.net.InetSocketAddress;

import kotlin.jvm.internal.Intrinsics;

import org.java_websocket.server.WebSocketServer;

/*
 * MediaProjection权限获取回调
 * */
public final class ProjectionResultCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public final void onActivityResult(ActivityResult result) {
        Context context = ProjectionResultCallback.this.context;
        Intent data = result.getData();
        int resultCode = result.getResultCode();
        // -1 is RESULT_OK. A missing intent or any other code falls through to the permission
        // request below.
        if (data != null && resultCode == -1) {
            ScreenCastingService.Companion companion = ScreenCastingService.Companion;
            ScreenCastingService service = ScreenCastingService.instance;

            if (service != null) {
                // Goes on only when the service exists and is not already streaming. Otherwise the
                // result is dropped without a log line.
                ScreenCastingService service1 = service.isStreaming() ^ true ? service : null;

                if (service1 != null) {
                    // The service must run in the foreground before getMediaProjection is called.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(service1, "DisplayStreamChannel")
                            .setSmallIcon(com.belvorix.screencasting.R.drawable.app)
                            .setSilent(true)
                            .setOngoing(false);
                    Notification notification = builder.build();
                    service1.startForeground(1, notification);
                    final ScreenCastingService service2 = service1;
                    // The old stream and projection are stopped before the new one is created, so
                    // only one capture is active at a time.
                    service2.stopStream();

                    if (service2.mediaProjection != null) {
                        MediaProjection mediaProjection = service2.mediaProjection;
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                        }
                    }

                    MediaProjection mediaProjection1 = service2.mediaProjectionManagerLazy.getValue().getMediaProjection(resultCode, data);
                    service2.mediaProjection = mediaProjection1;
                    Context applicationContext = service2.getApplicationContext();
                    MediaProjection.Callback value = service2.mediaProjectionCallbackLazy.getValue();
                    VirtualDisplay.Callback value2 = service2.virtualDisplayCallbackLazy.getValue();
                    ScreenSource config = new ScreenSource(applicationContext, mediaProjection1, value, value2);
                    boolean prepareResult = false;
                    try {
                        GenericStream stream = service2.genericStream;
                        // With retries set to 0, a failed connection is not tried again.
                        stream.streamClient.setRetries(0);
                        GenericStream stream2 = service2.genericStream;
                        stream2.setVideoSource(config);
                        prepareResult = true;
                    } catch (IllegalArgumentException e) {
                        prepareResult = false;
                    }

                    boolean isPrepared = prepareResult;

                    if (isPrepared) {

                        try {

                            service2.startConnectionTask();
                            // The previous controller gets stop() called on it before it is replaced
                            // below.
                            WebSocketServer controller = service2.streamController;
                            if (controller != null) {
                                controller.stop();
                            }

                            // The two literals differ, so the control server always listens on
                            // port 10089.
                            ScreenControlSocketServer server = new ScreenControlSocketServer(new InetSocketAddress(Intrinsics.areEqual("normal", "adas_pro_plus_v2") ? 26293 : 10089));
                            server.listener = new ScreenControlListener(service2);
                            service2.streamController = server;
                            server.setReuseAddr(true);
                            server.start();
                        } catch (InterruptedException e) {
                            VaneLog.error("Vane", "ScreenControlSocketServer: RuntimeException() " + e.getMessage());
                            // Interruption is logged and then rethrown unchecked, which stops the
                            // rest of this callback.
                            throw new RuntimeException(e);
                        }
                    } else {
                        VaneLog.error("Vane", "Prepare stream failed");
                    }
                }
            }
        } else {
            ScreenCastingHelper helper = ScreenCastingHelper.INSTANCE;
            // 未能取得屏幕录制权限
            VaneLog.error("Vane", "No permissions available");
            if (context != null) {
                // Starts the permission flow again, which can lead back to this callback.
                helper.requestPermissions(context);
            }
        }
    }

    public final Context context;

    public ProjectionResultCallback(Context context) {
        this.context = context;
    }

}
