/*
 * A form dialog for entering an SSID, security type and password; it checks the input as it
 * changes and, on confirm, hands a WifiSecurityConfig to a new ApConfigDialog. The constructor
 * inflates the add-network layout, fills the SSID from WifiConfigs and wires the SSID field and
 * the spinner to this object's listeners. The password field and its show-password checkbox are
 * looked up only the first time a spinner position other than 0 is chosen. Text changes post
 * updateConfirmEnabled to the handler, spinner selections call it directly, and it enables confirm
 * only when the SSID and password length fit the chosen type. Confirm picks the configuration flow
 * from BroadcastSender.isApMode; cancel shows a toast, refreshes and finishes.
 */
package app.wifi.config;

import util.BroadcastSender;
import logging.DebugLog;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.renvenix.x431.diag.R;

import diagnose.DiagnoseManager;
import diagnose.WifiConfigs;

import prefs.PreferenceStore;

import ui.ToastHelper;

import wificonfig.WifiSecurityConfig;

public final class WifiApSettingsDialog extends BaseDialog implements
        TextWatcher, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener{

    public String ssid;
    public WifiSettingsFragment.ConfigListener listener;
    public View contentView = null;
    public TextView ssidView;
    public TextView passwordView;
    public Spinner securitySpinner;

    /**
     * The spinner position, 0 until something is selected; it is passed straight to
     * WifiSecurityConfig.create and drives the password rules in updateConfirmEnabled.
     */
    public int securityType;

    public WifiApSettingsDialog(Context context, String ssid,  WifiSettingsFragment.ConfigListener listener) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_wifi_settings_add_wifi, null);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);

        ssidView = (TextView) contentView.findViewById(R.id.ssid);

        WifiConfigs wifiConfigs = WifiConfigs.getInstance();
        // getConfiguration has to return an entry for ssid, since its SSID fills the field at
        // once.
        WifiConfiguration wifiConfiguration = wifiConfigs.getConfiguration(ssid);
        ssidView.setText(wifiConfiguration.SSID);
        ssidView.addTextChangedListener(this);

        securitySpinner = (Spinner) contentView.findViewById(R.id.security);
        securitySpinner.setOnItemSelectedListener(this);

        // Kept in a field so updateConfirmEnabled can toggle it.
        confirmButton = (Button) findViewById(R.id.button1);
        Button cancelButton = (Button) findViewById(R.id.button2);
        Button connectButton = (Button) findViewById(R.id.button3);


        setCancelable(true);
        setPositiveButton(R.string.btn_confirm, true, confirmListener);
        setNegativeButton(R.string.btn_canlce, true, cancelListener);

        // Bound to the constructing thread; afterTextChanged posts validation here.
        handler = new Handler();

        // Stays null until a secured type is picked; every reader below checks for null first.
        passwordView = null;
        this.listener = listener;
        this.ssid = ssid;
        securityType = 0;
    }

    @Override
    public final View getContentView() {
        return contentView;
    }


    public final Handler handler;
    public Button confirmButton;
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DebugLog.enabled) {
                // The password itself is never logged: "******" when a password field exists,
                // otherwise empty.
                DebugLog.log("WiFiAccessPointSettingsDialog",
                        String.format(" WifiConfiguration SSID=%s Security=%d Password=%s",
                                ssidView.getText().toString(), securityType,
                                passwordView == null ? "" : "******"));
            }

            // The typed SSID builds the configuration while the original ssid is passed alongside;
            // with no password field, an empty password is used.
            WifiConfiguration wifiConfiguration = WifiSecurityConfig.create(ssidView.getText().toString(), securityType,
                    passwordView != null ? passwordView.getText().toString() : "");

            WifiSecurityConfig securityConfig = new WifiSecurityConfig(wifiConfiguration, ssid);

            final ConfigDialogListener configListener = (ConfigDialogListener) listener;

            String title = configListener.owner.mContext.getString(R.string.common_title_tips);
            // The loading dialog gets the owner's dialogListener, which ApConfigHandler will also
            // cast to ConfigDialogListener.
            ApConfigDialog dialog = new ApConfigDialog(configListener.owner.mContext,
                    title, configListener.owner.dialogListener);
            dialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so it stays until ApConfigHandler dismisses it after a result.
            dialog.setCancelable(false);
            dialog.setMessage2(configListener.owner.mContext.getString(R.string.msg_wifi_mode_config_setting));
            dialog.show();

            PreferenceStore preference = PreferenceStore.getInstance(configListener.owner.mContext);
            boolean useWifiAp = BroadcastSender.isApMode(configListener.owner.mContext, preference.getString("serialNo"));
            // If isApMode returns true, type 2 makes startConfig run the WifiApTask flow; false
            // gives 1, which runs the WifiModeTask flow.
            int type = useWifiAp ? 2 : 1;
            dialog.startConfig(DiagnoseManager.getInstance().connection, securityConfig, type);
        }
    };

    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ConfigDialogListener configListener = (ConfigDialogListener) listener;
            ToastHelper.show(configListener.owner.mContext, R.string.msg_wifi_network_add_cancel, 17);
            configListener.owner.refreshWifiState();
            WifiSettingsFragment.finishConfig(configListener.owner);
        }
    };

    @Override
    public final void afterTextChanged(Editable s) {
        // Posting defers the check until after the current text-change callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateConfirmEnabled();
            }
        });
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used.
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (viewId == R.id.show_password) {
            // The selection end is saved before setInputType and restored after it, unless it is
            // negative.
            int start = passwordView.getSelectionEnd();
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT |
                    (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                            InputType.TYPE_TEXT_VARIATION_PASSWORD));
            if (start >= 0) {
                ((EditText) passwordView).setSelection(start);
            }
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == securitySpinner) {
            securityType = position;
            View guide = contentView.findViewById(R.id.security_fields);
            // Position 0 hides the security fields; any other position shows them, and the first
            // such choice binds the password field and checkbox to this object so their edits and
            // toggles reach the methods here.
            if (position == 0) {
                guide.setVisibility(View.GONE);
            } else {
                guide.setVisibility(View.VISIBLE);
                if (passwordView == null) {
                    passwordView = (TextView) contentView.findViewById(R.id.password);
                    passwordView.addTextChangedListener(this);
                    CheckBox show = (CheckBox) contentView.findViewById(R.id.show_password);
                    show.setOnCheckedChangeListener(this);
                }
            }
        }

        // Runs for every selection after securityType is updated.
        updateConfirmEnabled();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // not used.
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used.
    }

    public final void updateConfirmEnabled() {
        if (confirmButton == null) {
            return;
        }

        boolean enabled = true;
        // With type 2, "abc1234" (7 characters) disables confirm and "abc12345" enables it; type 1
        // needs one character; type 0, or no password field yet, skips the password check.
        if (passwordView != null &&
                ((securityType == 1 &&
                        passwordView.length() == 0) ||
                ((2 == securityType) &&
                        passwordView.length() < 8))) {
            enabled = false;
        }

        // An empty SSID disables confirm whatever the password.
        if (ssidView != null && ssidView.length() == 0) {
            enabled = false;
        }


        confirmButton.setEnabled(enabled);
    }
}
