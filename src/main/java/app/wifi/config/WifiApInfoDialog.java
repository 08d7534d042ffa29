package app.wifi.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.x431.diag.R;

import java.util.Collections;

import app.dialog.BaseDialog;

/** The connector's access point as it answered: its network name, password and channel; confirm ends the setting. */
public final class WifiApInfoDialog extends BaseDialog {
    public final DPUWiFiAPConfig config;
    public final View contentView;

    public WifiApInfoDialog(Context context, DPUWiFiAPConfig config, final WifiSettingsFragment.ConfigListener listener) {
        super(context);
        this.config = config;
        setTitle(config.fromQuery ? R.string.msg_wifi_ap_config_get_success : R.string.msg_wifi_ap_config_success);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_ap_info, null);
        ((TextView) contentView.findViewById(R.id.tv_ap_ssid)).setText(config.ssid);
        ((TextView) contentView.findViewById(R.id.tv_ap_password)).setText(config.password);
        ListView channels = (ListView) contentView.findViewById(R.id.lv_ap_channel);
        // channels 1 to 14 are the 2.4 GHz band's
        channels.setAdapter(new WifiChannelAdapter(context, Collections.singletonList(
                new WifiChannelAdapter.ChannelInfo(config.channel, config.channel <= 14 ? "2.4GHz" : "5GHz"))));
        setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    WifiSettingsFragment.finishConfig(((ConfigDialogListener) listener).owner);
                }
            }
        });
    }

    @Override
    public View getContentView() {
        return contentView;
    }
}
