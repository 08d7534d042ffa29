/*
 * Builds a form dialog for battery report details and pre-fills it from the CatlReportInfo given
 * to the constructor. The constructor inflates the layout, looks up each field and copies each
 * non-empty report value into it. It then attaches listener objects, each given this dialog, to
 * several fields and to both buttons, and turns the battery type field into a touch-driven picker
 * instead of typed input. The report name is set from buildReportTitle in the constructor and set
 * again in show(), so anything typed into it before showing is replaced by a title rebuilt from
 * the current report info.
 */
package app.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo.ReportFormatListener;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.renvenix.x431pro.widget.DropdownEditText;

import listener.CancelClickListener;
import listener.ConfirmClickListener;
import battery.report.CatlReportInfo;

/**
 * 电池报告信息
 */

public final class BatteryReportDialog extends BaseDialog {
    public static final int NO_SELECTION_INDEX = 0;

    public View contentView;
    public EditText reportNameEdit,
    batteryBrandEdit,
    vinEdit, milesEdit,
            batteryAhEdit, carBrandEdit, batteryWhEdit;
    public DropdownEditText batteryTypeEdit;
    public String reportTitle;
    /**
     * Index into batteryTypes, where -1 means no type; the constructor replaces it with
     * reportInfo.getBmsType().
     */
    public int batteryTypeIndex = -1;
    /**
     * Display names from CatlBmsReportUtils; the constructor reads batteryTypeIndex against this
     * array.
     */
    public String[] batteryTypes;
    public ReportFormatListener formatListener;
    public MergeReportInfo reportDialogHost;
    public CatlReportInfo reportInfo;

    public boolean autoFillEnabled = true;

    public BatteryReportDialog(Context context, ReportFormatListener formatListener, MergeReportInfo reportHost, CatlReportInfo reportInfo) {
        super(context);
        // dialogContext must be set before the next two lines, since getBatteryTypeNames and
        // buildReportTitle both read it.
        dialogContext = context;
        this.formatListener = formatListener;
        this.reportDialogHost = reportHost;
        this.reportInfo = reportInfo;
        batteryTypes = CatlBmsReportUtils.getBatteryTypeNames(dialogContext);
        // The first title is built before any field exists, from the VIN and car brand stored in
        // the report info.
        reportTitle = buildReportTitle(this.reportInfo.getVin(), this.reportInfo.getCarBrand());
        batteryTypeIndex = this.reportInfo.getBmsType();
        setTitle(R.string.catl_bms_report_dialog_title);
        contentView = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_battery_catl_report_info, null);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.cancel);
        positiveButton.setText(R.string.common_confirm);
        reportNameEdit = (EditText) contentView.findViewById(R.id.et_report_name);
        batteryBrandEdit = (EditText) contentView.findViewById(R.id.et_report_battery_brand);
        carBrandEdit = (EditText) contentView.findViewById(R.id.et_report_car_brand);
        reportNameEdit = (EditText) contentView.findViewById(R.id.et_report_name);
        vinEdit = (EditText) contentView.findViewById(R.id.et_report_vin);
        milesEdit = (EditText) contentView.findViewById(R.id.et_report_miles);
        batteryAhEdit = (EditText) contentView.findViewById(R.id.et_report_battery_ah);
        batteryWhEdit = (EditText) contentView.findViewById(R.id.et_report_battery_wh);

        batteryTypeEdit = (DropdownEditText) contentView.findViewById(R.id.et_report_battery_type);
        // Each field is filled only when its report value is non-empty, so null or "" leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(this.reportInfo.getBatteryBrand())) {
            batteryBrandEdit.setText(this.reportInfo.getBatteryBrand());
        }
        if (!TextUtils.isEmpty(this.reportInfo.getVin())) {
            vinEdit.setText(this.reportInfo.getVin());
        }
        if (!TextUtils.isEmpty(this.reportInfo.getCarBrand())) {
            carBrandEdit.setText(this.reportInfo.getCarBrand());
        }
        if (!TextUtils.isEmpty(this.reportInfo.getAh())) {
            batteryAhEdit.setText(this.reportInfo.getAh());
        }
        if (!TextUtils.isEmpty(this.reportInfo.getMiles())) {
            milesEdit.setText(this.reportInfo.getMiles());
        }
        reportNameEdit.setOnFocusChangeListener(new KeyResponse(this));
        vinEdit.addTextChangedListener(new AmountTextWatcher(this));
        carBrandEdit.addTextChangedListener(new TextFilterWatcher(this));
        // 配置默认title
        reportNameEdit.setText(reportTitle);
        // Only indexes from 0 up to length - 2 are shown, so the last name is never preselected.
        // For example, with 5 names, indexes 0 to 3 show a name, while 4 or -1 leave the field
        // empty.
        if (batteryTypeIndex != -1 && batteryTypeIndex <= batteryTypes.length - 2) {
            batteryTypeEdit.setText(batteryTypes[batteryTypeIndex]);
        } else {
            batteryTypeEdit.setText("");
        }
        positiveButton.setOnClickListener(new ConfirmClickListener(this, 1));
        negativeButton.setOnClickListener(new CancelClickListener(this, 2));
        batteryTypeEdit.setNoNeedDropDown(true);
        // TYPE_NULL stops the keyboard from editing the field, which leaves the touch listener set
        // below as the way to pick a type.
        batteryTypeEdit.setInputType(InputType.TYPE_NULL);

        batteryTypeEdit.setOnTouchListener(new PopupTriggerListener(this));
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final void show() {
        super.show();
        // Rebuilt after super.show() so that VIN, brand or date changes made since construction
        // appear in the title; it also overwrites any earlier edit of the name field.
        reportTitle = buildReportTitle(reportInfo.getVin(), reportInfo.getCarBrand());
        reportNameEdit.setText(reportTitle);
    }


    /**
     * Joins the localized title prefix, the brand, the VIN and the report date with underscores,
     * skipping an empty brand or VIN. The brand comes before the VIN even though the parameters
     * are in the other order. For example, brand "B", VIN "V" and date "D" give "<prefix>_B_V_D",
     * and with neither brand nor VIN the result is "<prefix>_D".
     */
    public final String buildReportTitle(String vin, String brand) {
        StringBuilder builder = new StringBuilder();
        builder.append(dialogContext.getString(R.string.catl_bms_report_title));
        if (!TextUtils.isEmpty(brand)) {
            builder.append("_" + brand);
        }
        if (!TextUtils.isEmpty(vin)) {
            builder.append("_" + vin);
        }
        builder.append("_").append(reportInfo.getDate());
        return builder.toString();
    }

}
