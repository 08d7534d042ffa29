/*
 * Reacts to device events on the connection screen. For an AdasDevice it may request a
 * screen-casting permission, then sets a bind-state icon and a serial text on the fragment. For
 * any device it enables the NEXT action exactly when the device is online. The fragment's
 * stateImageView and snTextView are set in its onCreateView; until then this handler throws
 * UninitializedPropertyAccessException.
 */
package adas.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.belvorix.adas.R;
import com.ss.screencasting.ScreenCastingHelper;

import adas.device.AdasDevice;
import action.DeviceAction;
import app.device.callback.ActionListener;
import app.device.callback.GenericListener;
import app.screencast.VaneLog;
import device.WaDevice;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHandler implements GenericListener {
    public final DeviceConnectionFragment fragment;

    @Override
    public final void onDevice(Object action, WaDevice device) {
        Intrinsics.checkNotNullParameter((DeviceAction) action, "action");
        Intrinsics.checkNotNullParameter(device, "waDevice");
        // Events that arrive while the fragment is not attached are dropped, so no view or string
        // resource is touched then.
        if (fragment.isAdded()) {
            if (device instanceof AdasDevice) {
                AdasDevice adasDevice = (AdasDevice) device;
                AdasDevice.BindInfo info = adasDevice.getBindInfo();
                String nullName = null;
                // A bound serial equal to the device's serial is enough on its own, and so is an
                // online device. A missing BindInfo compares as null and matches no serial.
                if (Intrinsics.areEqual(info != null ? info.sn : null, device.getSerialNumber()) || device.isOnline()) {
                    ScreenCastingHelper helper = ScreenCastingHelper.INSTANCE;
                    // at most one start request every 5 seconds
                    if (System.nanoTime() - ScreenCastingHelper.lastStreamStartTime > 5000000000L) {
                        ScreenCastingHelper.lastStreamStartTime = System.nanoTime();
                        VaneLog.error("Vane", "startStream");
                        ActivityResultLauncher launcher = ScreenCastingHelper.permissionLauncher;
                        // The launcher stays null until DeviceConnectionFragment.onCreate
                        // registers it, so events before that skip the permission request but
                        // still renew the timestamp.
                        if (launcher != null) {
                            launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                        }
                    }
                }
                ImageView imageView = fragment.stateImageView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stateImageView");
                    throw null;
                }
                AdasDevice.BindInfo info1 = adasDevice.getBindInfo();
                // Icon choice: a serial mismatch (or no BindInfo) shows searching, a matching
                // serial on an offline device shows connecting, and a matching serial on an online
                // device shows success.
                imageView.setImageResource(!Intrinsics.areEqual(info1 != null ? info1.sn : null, device.getSerialNumber())
                        ? R.drawable.adas_ic_bind_state_searching2
                        : !device.isOnline() ? R.drawable.adas_ic_bind_state_connecting2 : R.drawable.adas_ic_bind_state_success2);
                TextView snText = fragment.snTextView;
                if (snText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("snTextView");
                    throw null;
                }
                AdasDevice.BindInfo info2 = adasDevice.getBindInfo();
                // Only a matching serial on an online device shows the connected label with the
                // serial. Every other case shows the step-three prompt.
                snText.setText(Intrinsics.areEqual(info2 != null ? info2.sn : nullName, device.getSerialNumber()) && device.isOnline()
                        ? fragment.getString(R.string.adas_state_connected) + ": " + device.getSerialNumber()
                        : String.valueOf(fragment.getString(R.string.adas_device_connection_step3)));
            }
            // Runs for every device type, not only AdasDevice. The three arrays are index-aligned:
            // NEXT pairs with the online flag and with a NextStepRunnable bound to this fragment.
            fragment.getActionListener()
                    .setActionsEnabled(new ActionListener.ActionType[]{ActionListener.ActionType.NEXT}, new boolean[]{device.isOnline()},
                    (Runnable[]) new NextStepRunnable[]{new NextStepRunnable(fragment)});
        }
    }

    public ActionHandler(DeviceConnectionFragment fragment) {
        this.fragment = fragment;
    }
}
