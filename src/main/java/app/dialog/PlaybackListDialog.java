/*
 * Lists saved report files, and when one is tapped it opens ReplayActivity for that report and
 * closes itself. The overridden dismiss is gated by the dismissable flag, which the shown code
 * sets only on an item tap or a key press. While the flag is false, dismiss calls are ignored and
 * the dialog stays open. The three standard buttons are hidden, so the list and the keys are the
 * only ways out.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rk.ReportFileAdapter;

/**
 * 回放列表弹出框
 */
public final class PlaybackListDialog extends BaseDialog {

    public Context context;
    public View contentView = null;
    /**
     * While false, dismiss does nothing.
     */
    public boolean dismissable = false;
    public ListView listView;


    public static final int INITIAL_INDEX = 0;
    public List<ReportFileInfo> reports;

    public PlaybackListDialog(Context context, List<ReportFileInfo> reports) {
        super(context);
        this.context = context;
        setTitle(R.string.playback);
        contentView = LayoutInflater.from(context).inflate(R.layout.select_sample_ds_file_info, null);
        listView = (ListView) contentView.findViewById(R.id.lv_select_sample_ds_file_file);
        this.reports = reports;
        // The adapter reads the same list the click handler indexes, so row positions line up with
        // reports.
        ReportFileAdapter adapter = new ReportFileAdapter(this.context, this.reports, null, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ReplayActivity.class);
                // report_title carries the bare file name, while report_name carries the full path
                // under the report directory.
                intent.putExtra("from", "playback");
                intent.putExtra("report_title", reports.get(position).getReportName());
                intent.putExtra("report_name",
                        StorageUtils.getReportDir() + "/" + reports.get(position).getReportName());
                context.startActivity(intent);
                // The flag must be set before dismiss, or the overridden dismiss below would
                // ignore the call.
                dismissable = true;
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Hiding all three buttons leaves no button that could close the dialog.
        findViewById(R.id.button1).setVisibility(View.GONE);
        findViewById(R.id.button2).setVisibility(View.GONE);
        findViewById(R.id.button3).setVisibility(View.GONE);
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final void dismiss() {
        if (dismissable) {
            super.dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, unlocks dismissal before the superclass handles the event, so a
        // dismiss triggered by that key takes effect.
        dismissable = true;
        return super.onKeyDown(keyCode, event);
    }

}
