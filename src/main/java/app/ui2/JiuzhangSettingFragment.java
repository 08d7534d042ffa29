/*
 * Shows a two-button on/off setting stored under the preference key "jiuzhang_on_or_not", which
 * defaults to on. onActivityCreated reads the stored flag, finds both radio buttons in the
 * activity and syncs them. Each click writes the new flag and "jiuzhang_note_done", then re-syncs
 * the buttons.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import prefs.PreferenceStore;

public class JiuzhangSettingFragment extends BaseFragment implements View.OnClickListener {
    public RadioButton activateButton;
    public boolean activated = true;
    public RadioButton deactivateButton;

    /**
     * Both buttons are set explicitly each time, so exactly one stays checked and it always
     * matches the activated flag.
     */
    public final void updateRadioButtons() {
        if (this.activated) {
            this.activateButton.setChecked(true);
            this.deactivateButton.setChecked(false);
            return;
        }
        this.activateButton.setChecked(false);
        this.deactivateButton.setChecked(true);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.jiuzhang_set);
    }

    @Override
    public final int getSelectItem() {
        return 52;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The flag must be read before updateRadioButtons runs below; a missing key yields true.
        this.activated = PreferenceStore.getInstance(this.mContext).getBoolean("jiuzhang_on_or_not", true);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The buttons are looked up through the activity rather than the fragment view, so the
        // layout from onCreateFragmentView must already be attached at this point.
        this.activateButton = (RadioButton) getActivity().findViewById(R.id.activate);
        this.activateButton.setOnClickListener(this);
        this.deactivateButton = (RadioButton) getActivity().findViewById(R.id.deactivate);
        this.deactivateButton.setOnClickListener(this);
        updateRadioButtons();
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks on any other view change nothing but are still tracked.
        if (view.getId() == R.id.activate) {
            this.activated = true;
            PreferenceStore.getInstance(this.mContext).putBoolean("jiuzhang_on_or_not", this.activated);
            // Either button also sets this second key to true, so any click stores it.
            PreferenceStore.getInstance(this.mContext).putBoolean("jiuzhang_note_done", true);
            updateRadioButtons();
        } else if (view.getId() == R.id.deactivate) {
            this.activated = false;
            PreferenceStore.getInstance(this.mContext).putBoolean("jiuzhang_on_or_not", this.activated);
            PreferenceStore.getInstance(this.mContext).putBoolean("jiuzhang_note_done", true);
            updateRadioButtons();
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.setting_jiuzhang, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
