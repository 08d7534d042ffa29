/*
 * Settings page with one switch for the support agent option. Each onResume finds the switch and
 * restores its state from the boolean preference switch_support_agent, which defaults to false. It
 * then attaches SupportAgentSwitchListener, which writes later changes back to the same key.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import prefs.PreferenceStore;

public class SupportAgentFragment extends BaseFragment {


    public Switch supportAgentSwitch;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.euro_support_agent);
    }

    @Override
    public final int getSelectItem() {
        return 122;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_agent, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportAgentSwitch = mContentView.findViewById(R.id.switch_support_agent);

        // Restoring before attaching the listener keeps this setChecked from writing the value
        // back.
        supportAgentSwitch.setChecked(PreferenceStore
                .getInstance(mContext).getBoolean("switch_support_agent", false));

        supportAgentSwitch.setOnCheckedChangeListener(new SupportAgentSwitchListener(this));
    }
}
