package app.diagnose.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

import prefs.PreferenceStore;

/**
 * The communication settings page (personal centre, and the inspection station's "server not set" prompt): the
 * station upload switch and the station server's IP and port that DiagnoseUploader reads (ipport_switch 0 on,
 * server_ip, server_port), kept on confirm. Repeated taps on its title reveal the ECM switch, whose choice is
 * stored as SERVER_ECM_SWITCH (1 close, 0 open).
 */
public class CertCallback extends BaseFragment {
    public final NetworkUtils.TapCounter tapCounter = new NetworkUtils.TapCounter();
    public CheckBox serverSwitch;
    public EditText serverIpEdit;
    public EditText serverPortEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContext);
        title.setText(getFragmentTitle());
        LinearLayout switchLayout = new LinearLayout(mContext);
        switchLayout.setId(R.id.ll_obd_ecm_switch);
        switchLayout.setVisibility(View.GONE);
        RadioGroup group = new RadioGroup(mContext);
        group.addView(radio(R.id.obd_obd_ecm_open, "ECM on"));
        group.addView(radio(R.id.obd_obd_ecm_close, "ECM off"));
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> PreferenceStore.getInstance(mContext)
                .putInt("SERVER_ECM_SWITCH", checkedId == R.id.obd_obd_ecm_close ? 1 : 0));
        switchLayout.addView(group);
        title.setOnClickListener(new EcmSwitchClickListener(this, root, group));
        PreferenceStore store = PreferenceStore.getInstance(mContext);
        serverSwitch = new CheckBox(mContext);
        serverSwitch.setText(R.string.communication_server_switch);
        serverSwitch.setChecked(store.getInt("ipport_switch", 1) == 0);
        serverIpEdit = new EditText(mContext);
        serverIpEdit.setHint(R.string.communication_server_ip);
        serverIpEdit.setText(store.getString("server_ip"));
        serverPortEdit = new EditText(mContext);
        serverPortEdit.setHint(R.string.input_port_tip);
        serverPortEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        serverPortEdit.setText(store.getString("server_port"));
        Button confirm = new Button(mContext);
        confirm.setText(R.string.common_confirm);
        confirm.setOnClickListener(v -> {
            store.putInt("ipport_switch", serverSwitch.isChecked() ? 0 : 1);
            store.putString("server_ip", serverIpEdit.getText().toString().trim());
            store.putString("server_port", serverPortEdit.getText().toString().trim());
        });
        root.addView(title);
        root.addView(serverSwitch);
        root.addView(serverIpEdit);
        root.addView(serverPortEdit);
        root.addView(confirm);
        root.addView(switchLayout);
        return root;
    }

    private RadioButton radio(int id, String text) {
        RadioButton button = new RadioButton(mContext);
        button.setId(id);
        button.setText(text);
        return button;
    }
}
