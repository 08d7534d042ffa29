package cloud;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm of the "network not available" message that a failed sign-in shows (BrandUtils): type 1 opens
 * the system's Wi-Fi settings so that the network can be joined.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public static final int TYPE_NETWORK_SETTINGS = 1;

    public final Context context;
    public final int type;

    public ConfirmClickListener(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (type == TYPE_NETWORK_SETTINGS) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
