package reportadapter;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

/** The vehicle section of a report: make, year, VIN, model, mileage and plate. */
public class ReportCarInfoAdapter extends ReportSectionAdapter {
    public ReportCarInfoAdapter(Context context, ElnoRelOrHistoryInfo report) {
        super(context);
        title = context.getString(R.string.Historical_records_title_txt);
        addItem(R.string.Historical_records_make_txt, report.getStrcarType());
        addItem(R.string.Historical_records_year_txt, report.getStrCarYear());
        addItem(R.string.Historical_records_vin_txt, report.getStrCarVin());
        addItem(R.string.Historical_records_model_txt, report.getStrCarMode());
        addItem(R.string.Historical_records_mileage_txt, report.getReportShowMileage());
        addItem(R.string.diagnose_report_plate_number, report.getDiagnoseReportPlatenumber());
    }
}
