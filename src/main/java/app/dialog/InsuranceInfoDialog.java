/*
 * Collects seven insurance fields for a report. Each field is pre-filled from PreferenceStore, and
 * all of them are written back on confirm before control passes to the next report step. Confirm
 * dismisses the dialog, then opens the merge dialog when merged reports are supported and
 * reportType is in ReportUtils' id list, and calls the ADAS format callback otherwise. Clear
 * empties the fields and the shared insurance bean.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import prefs.PreferenceStore;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.module.diagnose.model.InsuranceInformationBean;
import com.renvenix.x431pro.utils.ReportUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 保险信息输入
 */
public final class InsuranceInfoDialog extends DiagnoseDialog {

    /**
     * onCreate, onStop and onKeyDown only delegate to the base class.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The window layout is recomputed every time the dialog starts, not only once at creation.
        updateWindowLayout();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public EditText insuredNameEdit;
    public EditText contactInfoEdit;
    public EditText insuranceCompanyEdit;
    public EditText insuredAddressEdit;
    public EditText claimNumberEdit;
    public EditText cityStateZipEdit;
    public EditText primaryImpactEdit;
    /**
     * Snapshot of the stored values taken in the constructor; these strings are not updated when
     * the user edits or confirms.
     */
    public String insuredName;
    public String contactInformation;
    public String insuranceCompany;
    public String insuredAddress;
    public String claimNumber;
    public String cityStateZip;
    public String primaryImpact;

    public PreferenceStore prefs;

    public View contentView = null;

    @Override
    public final View getContentView() {
        return contentView;
    }

    /**
     * The preference keys read here must match those written in onClick, or saved values will not
     * return when the dialog next opens.
     */
    public InsuranceInfoDialog(Context context, MergeReportInfo.ReportFormatListener adasCallback, MergeReportInfo diagnoseCallback, int reportType) {
        super(context, adasCallback, diagnoseCallback, reportType);
        this.setTitle(R.string.insurance_information);

        prefs = PreferenceStore.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_input_insurance_info, null);
        // Both action buttons belong to the base dialog; here they are revealed and relabelled for
        // clear and confirm.
        confirmButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText(R.string.btn_clear);
        confirmButton.setText(R.string.common_confirm);
        highlightButton(2);
        setCanceledOnTouchOutside(false);
        insuredNameEdit = (EditText) contentView.findViewById(R.id.edit_insured_name);
        contactInfoEdit = (EditText) contentView.findViewById(R.id.edit_contact_information);
        insuranceCompanyEdit = (EditText) contentView.findViewById(R.id.edit_insurance_company);
        insuredAddressEdit = (EditText) contentView.findViewById(R.id.edit_address);
        claimNumberEdit = (EditText) contentView.findViewById(R.id.edit_claim_number);
        cityStateZipEdit = (EditText) contentView.findViewById(R.id.edit_city_state_zip);
        primaryImpactEdit = (EditText) contentView.findViewById(R.id.edit_primary_impact);

        // An empty or missing value leaves the field untouched, so the layout's own default or
        // hint remains.
        insuredName = prefs.getString("insured_name");
        if (!TextUtils.isEmpty(insuredName)) {
            insuredNameEdit.setText(insuredName);
        }

        contactInformation = prefs.getString("contact_information");
        if (!TextUtils.isEmpty(contactInformation)) {
            contactInfoEdit.setText(contactInformation);
        }

        insuranceCompany = prefs.getString("insurance_company");
        if (!TextUtils.isEmpty(insuranceCompany)) {
            insuranceCompanyEdit.setText(insuranceCompany);
        }

        insuredAddress = prefs.getString("insured_address");
        if (!TextUtils.isEmpty(insuredAddress)) {
            insuredAddressEdit.setText(insuredAddress);
        }

        claimNumber = prefs.getString("claim_number");
        if (!TextUtils.isEmpty(claimNumber)) {
            claimNumberEdit.setText(claimNumber);
        }

        cityStateZip = prefs.getString("city_state_zip");
        if (!TextUtils.isEmpty(cityStateZip)) {
            cityStateZipEdit.setText(cityStateZip);
        }

        primaryImpact = prefs.getString("primary_impact");
        if (!TextUtils.isEmpty(primaryImpact)) {
            primaryImpactEdit.setText(primaryImpact);
        }
    }

    /**
     * 点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Every field is saved, including empty ones, so blanks overwrite earlier stored
            // values.
            case R.id.button3:
                prefs.putString("insured_name", insuredNameEdit.getText().toString());
                prefs.putString("contact_information", contactInfoEdit.getText().toString());
                prefs.putString("insurance_company", insuranceCompanyEdit.getText().toString());
                prefs.putString("insured_address", insuredAddressEdit.getText().toString());
                prefs.putString("city_state_zip", cityStateZipEdit.getText().toString());
                prefs.putString("claim_number", claimNumberEdit.getText().toString());
                prefs.putString("primary_impact", primaryImpactEdit.getText().toString());

                // The flag is reset before dismiss runs, so dismiss already sees it as false.
                needSendAdasMessage = false;
                dismiss();
                // The follow-up step starts only after dismiss has been called on this dialog.
                if (ReportUtils.isMergerReportSupported() && ReportUtils.getReportTypeIds().contains(reportType)) {
                    diagnoseCallback.showDialog(6);
                } else {
                    adasCallback.onSelectReportFormatBack();
                }
                break;
            // Clear empties the fields and the bean but not the stored preferences, which become
            // blank only after a later confirm.
            case R.id.button2:
                InsuranceInformationBean.clearInsuranceInfo();
                insuredNameEdit.setText("");
                contactInfoEdit.setText("");
                insuranceCompanyEdit.setText("");
                insuredAddressEdit.setText("");
                claimNumberEdit.setText("");
                cityStateZipEdit.setText("");
                primaryImpactEdit.setText("");
                break;
        }
        // Tracking runs for every clicked id, including ids that neither case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
