/*
 * Applies Wi-Fi printer connection results to WifiPrintSettingFragmentForMacto. A message with
 * what 0 means success and 1 means failure; other values are ignored. Every message is dropped
 * once the fragment has no content view. Both outcomes clear isConnecting, show the result text
 * and re-enable the connect button.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import app.device2.AppConfig;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

public final class WifiPrintHandler extends Handler {
    private final WifiPrintSettingFragmentForMacto fragment;

    public WifiPrintHandler(WifiPrintSettingFragmentForMacto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.mContentView == null) return;
        switch (msg.what) {
            case 0: // 连接成功
                fragment.isConnecting = false;
                // Success requires msg.obj to be non-null. Its string form becomes the printer
                // address, which is saved under KEY_WIFI_PRINTER_ADDRESS.
                fragment.printerAddress = msg.obj.toString();
                fragment.settingStore.putString(AppConfig.KEY_WIFI_PRINTER_ADDRESS, fragment.printerAddress);
                fragment.resultText.setText(fragment.getString(R.string.print_launch_set_threestep_connectresult) +
                        fragment.getString(R.string.print_launch_set_threestep_successresult));
                fragment.connectButton.setEnabled(true);
                fragment.connectButton.setText(R.string.print_launch_set_threestep_connectbutton);
                // Only a successful connection enables the next step.
                fragment.nextButton.setEnabled(true);
                break;

            case 1: // 连接失败
                fragment.isConnecting = false;
                fragment.resultText.setText(fragment.getString(R.string.print_launch_set_threestep_connectresult) +
                        fragment.getString(R.string.print_launch_set_threestep_failureresult));
                fragment.connectButton.setEnabled(true);
                fragment.connectButton.setText(R.string.print_launch_set_threestep_connectbutton);
                // The previously stored address is kept; only the next button is disabled.
                fragment.nextButton.setEnabled(false);
                break;
        }
    }
}
