/*
 * Click handler that asks the application to exit by sending the diagnose exit broadcast with
 * sound playback turned off.
 */
package app.cert;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;

public final class ExitBroadcastClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent broadcast = new Intent("com.renvenix.diagnose.exit");
        broadcast.putExtra("isNeedPlaySound", false);//退出广播，不播放声音
        GDApplication.appContext.sendBroadcast(broadcast);
    }
}
