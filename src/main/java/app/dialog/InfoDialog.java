package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import callback.InputCallback;

/**
 * Stands in for the report-details dialog: the car of the current report (series, model, year,
 * VIN). OK tells the input callback (1) when one is set, otherwise hands on to the report listener.
 */
public final class InfoDialog extends DiagnoseDialog {
    public final TextView infoText;
    public InputCallback callback;

    public InfoDialog(Context context, MergeReportInfo.ReportFormatListener listener, MergeReportInfo manager, int reportType) {
        super(context, listener, manager, reportType);
        infoText = new TextView(context);
        infoText.setPadding(24, 24, 24, 24);
        init();
    }

    @Override
    public View createContentView() {
        return infoText;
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
