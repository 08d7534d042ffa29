/*
 * Handles a tap on a file row. If the row's checkbox is not ticked, the tapped path is passed to
 * the owning ChooseFileActivity, which clears its selected-file text, records the path as current
 * and loads it. If the row is ticked, a toast is shown instead.
 */
package com.renvenix.x431pro.activity.storage.manager;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FileItemClickListener implements View.OnClickListener {
    public final FileChooseAdapter owner;
    public final FileChooseAdapter.FileViewHolder holder;
    public final int position;

    public FileItemClickListener(FileChooseAdapter fileChooseAdapter, FileChooseAdapter.FileViewHolder fileViewHolder, int i) {
        this.owner = fileChooseAdapter;
        this.holder = fileViewHolder;
        this.position = i;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!this.holder.checkBox.isChecked()) {
            // Open the clicked entry in the owning activity
            FileChooseAdapter.FileSelectCallback fileSelectCallback = this.owner.callback;
            String str = (String) this.owner.items.get(this.position);
            // This requires the adapter's callback to be set to a ChooseFileActivityHolder before
            // any tap, because the cast is the only route to the activity.
            ChooseFileActivityHolder activityHolder = (ChooseFileActivityHolder) fileSelectCallback;
            activityHolder.activity.selectedFileView.setText("");
            ChooseFileActivity chooseFileActivity = activityHolder.activity;
            chooseFileActivity.currentPath = str;
            chooseFileActivity.loadPath(str);
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.filechoose_already), 0).show();
        }
        // Runs on both branches, so every tap is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
