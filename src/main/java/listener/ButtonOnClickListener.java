package listener;

import android.view.View;

import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import adas.fragment.DismissCallback;
import adas.fragment.WifiDialogFragment;
import app.device.callback.Dialog2;
import app.device.callback.DialogFactory;

/**
 * A button of the rig's Wi-Fi dialog: the positive one hands the entered SSID and password to the
 * dialog's Wi-Fi callback; every button then reports to the dialog's button listener and closes
 * the dialog.
 */
public final class ButtonOnClickListener implements View.OnClickListener {
    public final WifiDialogFragment fragment;
    public final Dialog2.ButtonType buttonType;
    /** Which dialog's buttons this serves (2, the Wi-Fi dialog). */
    public final int kind;

    public ButtonOnClickListener(WifiDialogFragment fragment, Dialog2.ButtonType buttonType, int kind) {
        this.fragment = fragment;
        this.buttonType = buttonType;
        this.kind = kind;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        DialogData data = fragment.dialogData;
        if (buttonType == Dialog2.ButtonType.POSITIVE && data.getData() instanceof DialogFactory.WifiConnectCallback) {
            ((DialogFactory.WifiConnectCallback) data.getData()).onConfirm(
                    fragment.ssidEditText.getText().toString(), fragment.passwordEditText.getText().toString());
        }
        Dialog2 dialog = new DismissCallback(fragment);
        if (data.getOnButtonListener() != null) {
            data.getOnButtonListener().onDialogButton(dialog, buttonType);
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
