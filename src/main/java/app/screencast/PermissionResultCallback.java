package app.screencast;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.ss.screencasting.ScreenCastingHelper;
import com.ss.screencasting.ScreenCastingService;

import java.util.Map;

/*
* 屏幕录制 权限授予回调
* */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        Context context = PermissionResultCallback.this.context;
        // With a null context nothing happens, not even a log line.
        if (context != null) {
            ScreenCastingHelper helper = ScreenCastingHelper.INSTANCE;
            // 检查定位权限是否已授予
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                VaneLog.error("Vane", "screenCastingPermission all Granted: " + ScreenCastingService.instance);
                // With no running service, the service is started. Otherwise the screen-capture
                // consent is requested directly.
                if (ScreenCastingService.instance == null) {
                    // 启动投屏服务
                    context.startService(new Intent(context, ScreenCastingService.class));
                } else {
                    VaneLog.error("Vane", "isStreaming: " + (ScreenCastingService.instance != null ? Boolean.valueOf(ScreenCastingService.instance.isStreaming()) : null));
                    helper.requestMediaProjection();
                }
            } else {
                // A denial is only logged and nothing is requested again.
                VaneLog.error("Vane", "screenCastingPermission Grant fail");
            }
        }
    }

    public final Context context;

    public PermissionResultCallback(Context context) {
        this.context = context;
    }
}
