/*
 * Saves the toggle's new checked state under the "switch_scan_system_version" preference each time
 * it changes. The preference store is reached through the owning DiagnosticSettingFragment's
 * context, and the toggle is then reported to analytics.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class ScanSystemVersionListener implements CompoundButton.OnCheckedChangeListener {
  public final DiagnosticSettingFragment settingsFragment;

  public ScanSystemVersionListener(DiagnosticSettingFragment settingsFragment) {
    this.settingsFragment = settingsFragment;
  }

  @Override
  @SensorsDataInstrumented
  public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
    PreferenceStore.getInstance(this.settingsFragment.mContext).putBoolean("switch_scan_system_version", isChecked);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
