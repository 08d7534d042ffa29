package app.device2;

import android.app.AlertDialog;
import android.content.Context;

import com.renvenix.x431.diag.R;

import prefs.PreferenceStore;

/**
 * The first-use guide of a car page: shown until it is confirmed; leaving it with back instead hands over to onFinish,
 * which the page decides.
 */
public abstract class DeviceBaseHandler {
    public final Context context;
    public boolean guideSeen;

    public DeviceBaseHandler(Context context) {
        this.context = context;
    }

    /** Reads again whether the guide was confirmed. */
    public void refreshGuide() {
        guideSeen = PreferenceStore.getInstance(context).getBoolean("car_icon_guide_seen", false);
    }

    public void showGuide() {
        if (guideSeen) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(R.string.common_title_tips).setMessage(R.string.car_icon_guide)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    guideSeen = true;
                    PreferenceStore.getInstance(context).putBoolean("car_icon_guide_seen", true);
                })
                .setOnCancelListener(dialog -> onFinish()).show();
    }

    public abstract void onFinish();
}
