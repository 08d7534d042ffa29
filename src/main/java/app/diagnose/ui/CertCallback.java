package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

import prefs.PreferenceStore;

/**
 * Stand-in for the OBD settings page of the personal centre: repeated taps on its title reveal the
 * ECM switch, whose choice is stored as SERVER_ECM_SWITCH (1 close, 0 open).
 */
public class CertCallback extends BaseFragment {
    public final NetworkUtils.TapCounter tapCounter = new NetworkUtils.TapCounter();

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
        root.addView(title);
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
