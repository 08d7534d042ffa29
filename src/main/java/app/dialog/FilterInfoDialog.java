/*
 * Shows a report filter form with a report type spinner, a repair type spinner and four text
 * fields, and hands the chosen filter to a ReportCallback. The constructor inflates one of two
 * layouts, hooks the save and skip buttons to onClick and calls setFilterInfo with -1 types and
 * empty strings, so the form starts cleared. setFilterInfo can be called again to preload values.
 * onClick reads the same widgets back, mapping spinner positions to values through parallel lists;
 * save passes the values on and then closes, and skip just closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.ui.ReportCallback;

import java.util.ArrayList;

public final class FilterInfoDialog extends BaseDialog {
    public Context context;
    public View layoutView;
    public Button skipButton;
    public ClearEditText vinEdit;
    public ClearEditText carTypeEdit;
    public ClearEditText carModelEdit;
    public ClearEditText customerEdit;
    /**
     * Receives the filter on save; while null, save leaves the dialog open and reports nothing.
     */
    public ReportCallback reportCallback;
    /**
     * Parallel to reportTypeNames: the value at index i belongs to spinner position i.
     */
    public ArrayList<Integer> reportTypeValues;
    public ArrayList<String> reportTypeNames;
    /**
     * Parallel to repairTypeNames, whose entries feed the repair spinner adapter; both lists are
     * rebuilt on each setFilterInfo call.
     */
    public ArrayList<Integer> repairTypeValues;

    public ArrayList<String> repairTypeNames;
    public Spinner reportTypeSpinner;
    public Spinner repairTypeSpinner;

    public FilterInfoDialog(Context context) {
        super(context);
        this.layoutView = null;
        this.reportCallback = null;
        this.reportTypeValues = new ArrayList();
        this.reportTypeNames = new ArrayList();
        this.repairTypeValues = new ArrayList();
        this.repairTypeNames = new ArrayList();
        this.context = context;
        setTitle(R.string.filter);
        if (GDApplication.useAltLayout) {
            this.layoutView = LayoutInflater.from(context).inflate(R.layout.layout_input_filter_info_autool, null);
        } else {
            this.layoutView = LayoutInflater.from(context).inflate(R.layout.layout_input_filter_info, null);
        }
        Button button = (Button) this.layoutView.findViewById(R.id.btn_info_save);
        button.setOnClickListener(this);
        this.skipButton = (Button) this.layoutView.findViewById(R.id.btn_info_skip);
        this.skipButton.setOnClickListener(this);
        this.skipButton.setBackgroundDrawable(AppUtils.getButtonBackground(context));
        // Builds the spinner list and fills all widgets; without this call the view fields read in
        // onClick would still be null.
        setFilterInfo(-1, -1, "", "", "", "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_info_save:
                // With no callback the click is only tracked, and the method returns before the
                // dismiss below.
                if (this.reportCallback == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int reportPos = this.reportTypeSpinner.getSelectedItemPosition();
                // A position outside the value list, such as -1 when nothing is selected, yields
                // -1.
                int intValue = (reportPos >= 0 && reportPos < this.reportTypeValues.size()) ? this.reportTypeValues.get(reportPos).intValue() : -1;
                // The repair position indexes repairTypeValues directly; position 0 maps to -1,
                // the all-repair entry.
                int intValue2 = this.repairTypeValues.get(this.repairTypeSpinner.getSelectedItemPosition()).intValue();
                String obj = this.vinEdit.getText().toString();
                String obj2 = this.carTypeEdit.getText().toString();
                String obj3 = this.carModelEdit.getText().toString();
                String obj4 = this.customerEdit.getText().toString();
                if (this.reportCallback != null) {
                    this.reportCallback.onFilterConfirmed(intValue, intValue2, obj, obj2, obj3, obj4);
                }
                // falls through: saving also closes the dialog
            case R.id.btn_info_skip:
                // Reached by skip and, through the fall-through, by a save with a callback.
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void setFilterInfo(int reportType, int repairType, String vin, String carType, String carModel, String customer) {
        // Views are looked up again on every call, so repeated calls rebind the same widgets from
        // layoutView.
        this.reportTypeSpinner = (Spinner) this.layoutView.findViewById(R.id.spinner_report_type);
        this.repairTypeSpinner = (Spinner) this.layoutView.findViewById(R.id.spinner_repair_type);
        this.vinEdit = (ClearEditText) this.layoutView.findViewById(R.id.edit_vin);
        this.carTypeEdit = (ClearEditText) this.layoutView.findViewById(R.id.edit_car_type);
        this.carModelEdit = (ClearEditText) this.layoutView.findViewById(R.id.edit_car_model);
        this.customerEdit = (ClearEditText) this.layoutView.findViewById(R.id.edit_customer);
        // When customer info is required, the hint becomes the required-info label followed by a
        // colon.
        if (AppUtils.isCustomerInfoRequired(this.context)) {
            this.customerEdit.setHint(this.context.getResources().getString(R.string.customer_info_red) + ":");
        }
        // Maps the requested value to its list index; an unknown value selects the first entry.
        if (this.reportTypeValues.contains(Integer.valueOf(reportType))) {
            this.reportTypeSpinner.setSelection(this.reportTypeValues.indexOf(Integer.valueOf(reportType)));
        } else {
            this.reportTypeSpinner.setSelection(0);
        }
        // Clearing first keeps repeated calls from appending duplicate entries.
        this.repairTypeValues.clear();
        this.repairTypeNames.clear();
        // The list always starts with -1 for all repairs, then types 0 to 2. Types 3 and 4, and
        // then 5 and 6, are added when the matching AppUtils checks pass, giving 4, 6 or 8
        // entries.
        this.repairTypeValues.add(Integer.valueOf(-1));
        this.repairTypeNames.add(this.context.getString(R.string.all_repair));
        this.repairTypeValues.add(Integer.valueOf(0));
        this.repairTypeNames.add(ReportUtils.getReportTypeName(0));
        this.repairTypeValues.add(Integer.valueOf(1));
        this.repairTypeNames.add(ReportUtils.getReportTypeName(1));
        this.repairTypeValues.add(Integer.valueOf(2));
        this.repairTypeNames.add(ReportUtils.getReportTypeName(2));
        if (AppUtils.hasExtraRepairTypes()) {
            this.repairTypeValues.add(Integer.valueOf(3));
            this.repairTypeNames.add(ReportUtils.getReportTypeName(3));
            this.repairTypeValues.add(Integer.valueOf(4));
            this.repairTypeNames.add(ReportUtils.getReportTypeName(4));
        }
        if (AppUtils.hasSpecialRepairTypes()) {
            this.repairTypeValues.add(Integer.valueOf(5));
            this.repairTypeNames.add(ReportUtils.getReportTypeName(5));
            this.repairTypeValues.add(Integer.valueOf(6));
            this.repairTypeNames.add(ReportUtils.getReportTypeName(6));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.context, GDApplication.useAltLayout ? R.layout.area_spinner_checked_view_autool : R.layout.area_spinner_checked_view, this.repairTypeNames);
        arrayAdapter.setDropDownViewResource(GDApplication.useAltLayout ? R.layout.area_display_item_autool : R.layout.area_display_item);
        this.repairTypeSpinner.setAdapter(arrayAdapter);
        // Example: with special types on and extra types off, the values are -1, 0, 1, 2, 5, 6, so
        // repairType 5 selects position 4; without special types, 5 is absent and position 0, all
        // repairs, is selected.
        if (this.repairTypeValues.contains(Integer.valueOf(repairType))) {
            this.repairTypeSpinner.setSelection(this.repairTypeValues.indexOf(Integer.valueOf(repairType)));
        } else {
            this.repairTypeSpinner.setSelection(0);
        }
        // Non-empty text is set with the cursor placed after its last character; empty input
        // clears the field so old values do not remain.
        if (!StringUtils.isEmpty(vin)) {
            this.vinEdit.setText(vin);
            this.vinEdit.setSelection(vin.length());
        } else {
            this.vinEdit.setText("");
        }
        if (!StringUtils.isEmpty(carType)) {
            this.carTypeEdit.setText(carType);
            this.carTypeEdit.setSelection(carType.length());
        } else {
            this.carTypeEdit.setText("");
        }
        if (!StringUtils.isEmpty(carModel)) {
            this.carModelEdit.setText(carModel);
            this.carModelEdit.setSelection(carModel.length());
        } else {
            this.carModelEdit.setText("");
        }
        if (!StringUtils.isEmpty(customer)) {
            this.customerEdit.setText(customer);
            this.customerEdit.setSelection(customer.length());
        } else {
            this.customerEdit.setText("");
        }
        // focus the first empty field, the customer field otherwise
        if (StringUtils.isEmpty(vin)) {
            this.vinEdit.requestFocus();
        } else if (StringUtils.isEmpty(carType)) {
            this.carTypeEdit.requestFocus();
        } else if (StringUtils.isEmpty(carModel)) {
            this.carModelEdit.requestFocus();
        } else {
            this.customerEdit.requestFocus();
        }
        // Visibility 8 removes the car model field from the layout; the field is still filled here
        // and still read on save.
        if (AppUtils.hideCarModel(this.context)) {
            this.carModelEdit.setVisibility(8);
        }
    }

    @Override
    public final View getView() {
        return this.layoutView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
