package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import callback.InputCallback;

import java.util.Arrays;
import java.util.List;

/**
 * The report-details dialog: the car of the current report (series, model, year, VIN) and the
 * list of report formats; a tapped format is stored (ReportItemClickListener2) and the report flow
 * goes on. MergeReportInfo.showDialog(4) opens it; no first-commit file calls that code. OK tells
 * the input callback (1) when one is set, otherwise hands on to the report listener.
 */
public final class InfoDialog extends DiagnoseDialog {
    public final TextView infoText;
    public InputCallback callback;
    public final List<String> formatList;
    public final ReportFormatSetting formatSetting;
    public final ListView formatListView;
    public final LinearLayout contentView;
    /** The report dialog that was showing when this one opened; let go once a format is picked. */
    public Dialog target;

    public InfoDialog(Context context, MergeReportInfo.ReportFormatListener listener, MergeReportInfo manager, int reportType) {
        super(context, listener, manager, reportType);
        infoText = new TextView(context);
        infoText.setPadding(24, 24, 24, 24);
        formatList = Arrays.asList(context.getResources().getStringArray(R.array.report_formats));
        formatSetting = new ReportFormatSetting(context);
        formatListView = new ListView(context);
        formatListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        formatListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, formatList));
        formatListView.setOnItemClickListener(new ReportItemClickListener2(this));
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(infoText);
        contentView.addView(formatListView);
        init();
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    public void init() {
        setTitle(R.string.dialog_title_default);
        setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(1);
                } else if (adasCallback != null) {
                    adasCallback.onSelectReportFormatBack();
                }
            }
        });
        setNegativeButton(R.string.common_cancel, true, null);
    }

    /** Reads the car of the current report again. */
    public void refresh() {
        CarInfo report = DiagnoseFlowManager.getInstance().getCurrentReport();
        StringBuilder text = new StringBuilder();
        if (report != null) {
            appendLine(text, R.string.my_customer_car_brand, report.getCar_series());
            appendLine(text, R.string.my_customer_car_model, report.getModel());
            appendLine(text, R.string.my_customer_car_year, report.getYear());
            appendLine(text, 0, report.getVin());
        }
        infoText.setText(text);
        int checked = formatList.indexOf(formatSetting.getFormat());
        if (checked >= 0) {
            formatListView.setItemChecked(checked, true);
        }
        target = diagnoseCallback != null ? diagnoseCallback.pictureDialog : null;
    }

    private void appendLine(StringBuilder text, int labelRes, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(labelRes == 0 ? "VIN" : context.getString(labelRes)).append(": ").append(value);
    }
}
