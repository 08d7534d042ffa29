package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

/**
 * DPU link management: the connector in use and the dual-wifi setting (the connector on its own
 * wifi while the display link stays up) that the settings menus read.
 */
public class DpuLinkFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.text_dpu_link_manager);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView serial = new TextView(mContext);
        serial.setText(AppUtils.getSerialNo(mContext));
        CheckBox dualWifi = new CheckBox(mContext);
        dualWifi.setText(R.string.text_dpu_link_manager);
        dualWifi.setChecked(PreferenceStore.getInstance(mContext).getBoolean("is_support_dual_wifi_with_display_link_setting", false));
        dualWifi.setOnCheckedChangeListener((button, checked) -> PreferenceStore.getInstance(mContext)
                .putBoolean("is_support_dual_wifi_with_display_link_setting", checked));
        layout.addView(serial);
        layout.addView(dualWifi);
        return layout;
    }
}
