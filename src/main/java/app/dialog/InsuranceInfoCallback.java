package app.dialog;

import android.view.View;

import com.renvenix.x431.diag.R;

import callback.ResultCallback;

/**
 * Answer of the insurance info query for the report info dialog: -1 (no subscription) shows the
 * insurance report view; a company name found goes into the company field.
 */
public final class InsuranceInfoCallback implements ResultCallback {
    public final ReportInfoDialog dialog;

    public InsuranceInfoCallback(ReportInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == -1) {
            dialog.dialogView.findViewById(R.id.view_insurance_report).setVisibility(View.VISIBLE);
            dialog.dialogView.findViewById(R.id.view_insurance_company).setVisibility(View.GONE);
        } else if (result instanceof String && !((String) result).isEmpty()) {
            dialog.insuranceCompanyEdit.setText((String) result);
        }
    }
}
