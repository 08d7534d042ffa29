package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.net.InetSocketAddress;
import java.net.Socket;

import app.device2.AppConfig;
import app.settings.WifiPrintHandler;
import prefs.PreferenceStore;

/**
 * Wi-Fi printer setup: the printer's address is tried on the raw printing port; a reachable
 * printer is stored as the report printer and unlocks the next step.
 */
public class WifiPrintSettingFragmentForMacto extends BaseFragment {
    private static final int PRINTER_PORT = 9100;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    public PreferenceStore settingStore;
    public String printerAddress;
    public boolean isConnecting;
    public EditText addressEdit;
    public TextView resultText;
    public Button connectButton;
    public Button nextButton;
    private WifiPrintHandler handler;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_print_setting, container, false);
        settingStore = PreferenceStore.getInstance(mContext);
        handler = new WifiPrintHandler(this);
        printerAddress = settingStore.getString(AppConfig.KEY_WIFI_PRINTER_ADDRESS);
        addressEdit = view.findViewById(R.id.et_printer_address);
        resultText = view.findViewById(R.id.tv_printer_connect_result);
        connectButton = view.findViewById(R.id.btn_printer_connect);
        nextButton = view.findViewById(R.id.btn_printer_next);
        addressEdit.setText(printerAddress);
        connectButton.setText(R.string.print_launch_set_threestep_connectbutton);
        nextButton.setEnabled(!TextUtils.isEmpty(printerAddress));
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect(addressEdit.getText().toString().trim());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });
        return view;
    }

    /** Tries the printer off the main thread; the handler shows the outcome (0 reached, 1 not). */
    public void connect(final String address) {
        if (isConnecting || TextUtils.isEmpty(address)) return;
        isConnecting = true;
        connectButton.setEnabled(false);
        resultText.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, PRINTER_PORT), CONNECT_TIMEOUT_MS);
                    handler.obtainMessage(0, address).sendToTarget();
                } catch (Exception e) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        mContentView = null;
    }
}
