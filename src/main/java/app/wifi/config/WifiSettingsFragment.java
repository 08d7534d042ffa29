package app.wifi.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.List;

import diagnose.DiagnoseManager;
import diagnose.WifiConfigs;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The connector's Wi-Fi settings: whether the connector is linked, the Wi-Fi mode it was last set
 * to, and the tablet's saved networks; picking one opens the settings form that sends it to the
 * connector. One setting runs at a time; its dialogs end it through finishConfig.
 */
public class WifiSettingsFragment extends BaseFragment {

    /** What the page's dialogs report to. */
    public interface ConfigListener {
    }

    public ConfigListener dialogListener = new ConfigDialogListener(this);
    /** The connector's serial number. */
    public String connectorParam;
    public TextView stateView;
    public TextView modeView;
    public ListView networkList;
    public List<String> ssids;
    public boolean configuring;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connector_wifi_settings, container, false);
        stateView = (TextView) view.findViewById(R.id.tv_connector_state);
        modeView = (TextView) view.findViewById(R.id.tv_connector_wifi_mode);
        networkList = (ListView) view.findViewById(R.id.lv_saved_networks);
        connectorParam = PreferenceStore.getInstance(mContext).getString("serialNo");
        ssids = WifiConfigs.getInstance().getSsids();
        networkList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, ssids));
        networkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (configuring) {
                    return;
                }
                configuring = true;
                new WifiApSettingsDialog(mContext, ssids.get(position), dialogListener).show();
            }
        });
        showWifiMode(false, 0, null);
        refreshWifiState();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.connector_wifi_settings);
    }

    /** Shows (or hides) the mode the connector was set to: 1 WEP, 2 WPA with its password, else open. */
    public void showWifiMode(boolean show, int securityType, String password) {
        modeView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (securityType == 2) {
            modeView.setText(getString(R.string.connector_wifi_mode_wpa, password));
        } else if (securityType == 1) {
            modeView.setText(R.string.connector_wifi_mode_wep);
        } else {
            modeView.setText(R.string.connector_wifi_mode_open);
        }
    }

    public void refreshWifiState() {
        boolean linked = DiagnoseManager.getInstance().getConnectState(false, mContext, connectorParam) == 3;
        stateView.setText(linked ? R.string.connector_wifi_linked : R.string.connector_wifi_not_linked);
    }

    /** The connector came back after a reset that a lost link asked for. */
    public void onConnectorReset(String serialNo) {
        ToastUtils.showToast(mContext, getString(R.string.connector_wifi_reset_done, serialNo));
        refreshWifiState();
    }

    /** A setting ended (done, failed or cancelled): the next network may be picked. */
    public static void finishConfig(WifiSettingsFragment owner) {
        owner.configuring = false;
    }
}
