package app.selrimex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import vci.UsbModeStandIn;

/**
 * The connector's USB mode settings page: reads the mode from the connector when it opens or on request and
 * switches it to the mode picked; UsbModeConfigDialog waits for each answer and reports it here. No first-commit
 * file opens this page.
 */
public class DeviceConnectionManager extends BaseFragment {
    /** The mode the connector last reported; -1 before it answered. */
    public int usbMode = -1;
    public TextView modeText;
    public RadioGroup modeGroup;

    public interface UsbModeCallback {
    }

    public static final class ConfigResultCallback implements UsbModeCallback {
        public final DeviceConnectionManager fragment;

        public ConfigResultCallback(DeviceConnectionManager fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usb_mode_setting, container, false);
        modeText = view.findViewById(R.id.tv_usb_mode);
        modeGroup = view.findViewById(R.id.rg_usb_mode);
        view.findViewById(R.id.rb_usb_mode_0).setOnClickListener(v -> switchMode(0));
        view.findViewById(R.id.rb_usb_mode_1).setOnClickListener(v -> switchMode(1));
        view.findViewById(R.id.btn_usb_mode_query).setOnClickListener(v -> queryMode());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queryMode();
    }

    public void queryMode() {
        UsbModeStandIn.queryMode(showConfigDialog().sender);
    }

    /** The choices stay off until the connector answered the switch (onConfigFinished). */
    public void switchMode(int mode) {
        if (mode != usbMode) {
            for (int i = 0; i < modeGroup.getChildCount(); i++) {
                modeGroup.getChildAt(i).setEnabled(false);
            }
            UsbModeStandIn.setMode(mode, showConfigDialog().sender);
        }
    }

    private UsbModeConfigDialog showConfigDialog() {
        UsbModeConfigDialog dialog = new UsbModeConfigDialog(mContext, "", new ConfigResultCallback(this));
        dialog.show();
        return dialog;
    }

    public static void setUsbMode(DeviceConnectionManager fragment, int mode) {
        fragment.usbMode = mode;
    }

    public void refreshView() {
        modeText.setText(usbMode < 0 ? "" : getString(R.string.usb_mode_current, usbMode));
        if (usbMode >= 0) {
            ((RadioButton) modeGroup.getChildAt(usbMode)).setChecked(true);
        } else {
            modeGroup.clearCheck();
        }
    }

    public static void onConfigFinished(DeviceConnectionManager fragment) {
        for (int i = 0; i < fragment.modeGroup.getChildCount(); i++) {
            fragment.modeGroup.getChildAt(i).setEnabled(true);
        }
    }
}
