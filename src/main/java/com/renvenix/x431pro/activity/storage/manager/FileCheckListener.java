/*
 * Keeps the adapter's shared selectedPaths list in step with one row's checkbox. Ticking adds the
 * row's path, and unticking removes it. Every outcome, including a no-op, ends with one
 * click-tracking call.
 */
package com.renvenix.x431pro.activity.storage.manager;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FileChooseAdapter owner;
    public final String path;

    public FileCheckListener(FileChooseAdapter fileChooseAdapter, String str) {
        this.owner = fileChooseAdapter;
        this.path = str;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The contains checks make repeated calls harmless, so no path is ever added twice. This
        // matters because the adapter attaches this listener before it calls setChecked, which may
        // fire it.
        if (z) {
            if (!this.owner.selectedPaths.contains(this.path)) {
                this.owner.selectedPaths.add(this.path);
            } else {
                // The path is already selected, so nothing changes. The click is still tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                return;
            }
        } else if (this.owner.selectedPaths.contains(this.path)) {
            this.owner.selectedPaths.remove(this.path);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
