package reportadapter;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.InsuranceInformationBean;

/** The insurance claim section of a merged report. */
public class InsuranceAdapter extends ReportSectionAdapter {
    public InsuranceAdapter(Context context, ElnoRelOrHistoryInfo report) {
        super(context);
        title = context.getString(R.string.insurance_information);
        InsuranceInformationBean insurance = report.getInsuranceBean();
        addItem(R.string.insured_name_colon, insurance.getInsuredName());
        addItem(R.string.contact_information_colon, insurance.getContactInformation());
        addItem(R.string.insurance_company_colon, insurance.getInsuranceCompany());
        addItem(R.string.diagnose_report_address, insurance.getInsuredAddress());
        addItem(R.string.city_state_zip_colon, insurance.getCityStateZip());
        addItem(R.string.claim_number_colon, insurance.getClaimNumber());
        addItem(R.string.primary_impact_colon, insurance.getPrimaryImpact());
    }
}
