/*
 * Settings screen for the diagnostic measurement unit and, where AppUtils reports support, a
 * scan-system-version switch. onResume looks up the views, restores the saved unit into the metric
 * or imperial radio button and wires the listeners. The radio group listener then stores 0 or 1
 * under "Measuresion" and mirrors it in the static measureUnit. Row taps and matching voice
 * commands only check a radio button or toggle the switch, so every save goes through the
 * listeners. speechCMD relies on views found in onResume and reports -1 before then.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import prefs.PreferenceStore;
import diag.menu.DiagSpeechCmdResult;
import app.speech.AiuiUtil;

public class DiagnosticSettingFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public View diagUnitItem;
    /**
     * Shared by every instance: 0 is metric and 1 is imperial. Any other value leaves both buttons
     * unchecked in onResume, and row taps then do nothing.
     */
    public static int measureUnit;

    public RadioButton metricButton;
    public RadioButton imperialButton;

    public View scanSystemVersionItem;
    public Switch scanSystemVersionSwitch;


    /**
     * Matches the spoken command against the label text of either unit button, but only while the
     * unit row is visible. A match checks that button and keeps result 0; anything else sets the
     * result to -1.
     */
    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);

        if (diagUnitItem != null && diagUnitItem.getVisibility() == View.VISIBLE
                && AiuiUtil.isEqualNormalized(metricButton.getText().toString(), cmd)) {
            metricButton.setChecked(true);
        } else if (diagUnitItem != null && diagUnitItem.getVisibility() == View.VISIBLE && AiuiUtil.isEqualNormalized(imperialButton.getText().toString(), cmd)) {
            imperialButton.setChecked(true);

        } else {
            result.setResult(-1);
        }
        return result;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.diagnose_settings);
    }

    @Override
    public final int getSelectItem() {
        return 111;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnostic_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        diagUnitItem = mContentView.findViewById(R.id.item_diagunit);
        diagUnitItem.setOnClickListener(this);
        RadioGroup rg = mContentView.findViewById(R.id.radiogroup_diagunit_setting);
        // The listener is attached before the saved unit is restored, so the setChecked calls
        // below also write the same value back to the preferences.
        rg.setOnCheckedChangeListener(this);
        measureUnit = AppUtils.getMeasureUnit(getActivity());
        metricButton = mContentView.findViewById(R.id.radio_metric);
        imperialButton = mContentView.findViewById(R.id.radio_imperial);

        if (measureUnit == 0) {
            metricButton.setChecked(true);
        } else if (measureUnit == 1) {
            imperialButton.setChecked(true);
        }

        if (AppUtils.supportsScanSystemVersion()) {
            scanSystemVersionItem = mContentView.findViewById(R.id.item_scan_system_version);
            scanSystemVersionItem.setVisibility(View.VISIBLE);
            scanSystemVersionSwitch = mContentView.findViewById(R.id.switch_scan_system_version);
            scanSystemVersionItem.setOnClickListener(this);

            // The saved state is restored before the listener is attached, so restoring does not
            // write back; only later user changes are saved under switch_scan_system_version.
            scanSystemVersionSwitch.setChecked(PreferenceStore.getInstance(mContext).getBoolean("switch_scan_system_version", false));
            scanSystemVersionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceStore.getInstance(mContext).putBoolean("switch_scan_system_version", isChecked));
        }

        if (GDApplication.isAutool) {
            metricButton.setBackgroundResource(R.drawable.selector_radio_item_left_autool);
            imperialButton.setBackgroundResource(R.drawable.selector_radio_item_right_autool);
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int checkedid) {
        // Keeps the static field and the stored preference in step; ids other than the two unit
        // buttons change neither.
        if (checkedid == R.id.radio_metric) {
            measureUnit = 0;
            PreferenceStore.getInstance(getActivity()).putInt("Measuresion", 0);
        } else if (checkedid == R.id.radio_imperial) {
            measureUnit = 1;
            PreferenceStore.getInstance(getActivity()).putInt("Measuresion", 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_diagunit) {
            // Tapping the row switches to the other unit
            if (measureUnit == 0) {
                imperialButton.setChecked(true);
            } else if (measureUnit == 1) {
                metricButton.setChecked(true);
            }
        }else if (id == R.id.item_scan_system_version) {
            // toggle fires the switch's listener, which saves the new state.
            scanSystemVersionSwitch.toggle();
        }
    }
}
