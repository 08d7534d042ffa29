package locationdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

// Stand-in for the "turn on location" prompt: title and message from arguments, confirm opens the
// system location settings; "cancleOnBcak" false keeps Back from dismissing it. Opened by CarIconFragment2,
// CarIconFragmentForAll and UpgradeActivity; no first-commit file shows its content.
public class GpsDialog extends MessageDialog {
    public Bundle arguments;

    public GpsDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (arguments != null) {
            setTitle(arguments.getString("title"));
            setMessage(arguments.getString("message"));
            setCancelable(arguments.getBoolean("cancleOnBcak", true));
        }
        setPositiveButton(com.renvenix.location.R.string.confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setNegativeButton(R.string.btn_canlce, true, null);
        super.show();
    }
}
