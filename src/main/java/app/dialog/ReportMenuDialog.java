package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;

/**
 * Stands in for the report action menu: save (the save dialog held in pictureDialog when there is
 * one), share, or set a watermark; each entry opens that dialog of the report manager.
 */
public final class ReportMenuDialog extends DiagnoseDialog {
    private static final int[] ACTIONS = {0, 5, 6};
    public final ListView listView;
    public ActionListener pictureDialog;

    public ReportMenuDialog(Context context, MergeReportInfo.ReportFormatListener listener, MergeReportInfo manager, int reportType) {
        super(context, listener, manager, reportType);
        listView = new ListView(context);
        String[] labels = {context.getString(R.string.btn_saved_report), context.getString(R.string.btn_share),
                context.getString(R.string.set_water_marker)};
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (ACTIONS[position] == 0 && pictureDialog != null) {
                    pictureDialog.show();
                } else if (diagnoseCallback != null) {
                    diagnoseCallback.showDialog(ACTIONS[position]);
                }
            }
        });
        setTitle(R.string.dialog_title_default);
    }

    @Override
    public View createContentView() {
        return listView;
    }
}
