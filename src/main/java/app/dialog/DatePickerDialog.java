/*
 * Shows a date picker, and on confirm formats the chosen date as yyyy-MM-dd, writes it into a
 * log-file fragment's date field and narrows that fragment's list to records created on that day.
 * The picker's change listener keeps the year, month and dayOfMonth fields current, and the
 * confirm handler reads them. The callback field must be set before confirm, because the handler
 * unpacks it as a Pair2 holding the fragment and this dialog. Cancel only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import app.diag.DiagnosticLogs;
import app.ui2.Pair2;
import app.ui2.SelectLogFileFragment2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日期选择器弹出框
 */
public final class DatePickerDialog extends BaseDialog {

    /**
     * Seeded from the picker's initial date in the constructor; month is zero-based, as DatePicker
     * reports it.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    /**
     * The confirm handler casts this to a Pair2 of a SelectLogFileFragment2 and a
     * DatePickerDialog, so it must hold exactly those; when it is null, confirm only records
     * analytics.
     */
    public DatePickerCallback callback;


    public DatePicker datePicker;

    /**
     * Empty marker type: no methods are called through it.
     */
    public interface DatePickerCallback{

    }

    public DatePickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_layout_date_picker);
        datePicker = findViewById(R.id.date_picker);
        year = datePicker.getYear();
        month = datePicker.getMonth();
        dayOfMonth = datePicker.getDayOfMonth();
        /**日期变化监听器*/
        datePicker.init(year, month, dayOfMonth, new DatePicker.OnDateChangedListener() {

            @Override
            public final void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                DatePickerDialog.this.year = year;
                DatePickerDialog.this.month = monthOfYear;
                DatePickerDialog.this.dayOfMonth = dayOfMonth;
            }
        });
        findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    int selectedYear = year;
                    int selectedMonth = month;
                    int selectedDay = dayOfMonth;
                    Pair2 pair = (Pair2) callback;
                    SelectLogFileFragment2 fragment = (SelectLogFileFragment2) pair.first;
                    BaseDialog pickerDialog = (DatePickerDialog) pair.second;
                    pickerDialog.dismiss();
                    String yearText = String.valueOf(selectedYear);
                    // DatePicker months run 0 to 11, so one is added, and single digits are
                    // zero-padded; for example, month index 2 and day 5 become "03" and "05".
                    String monthText = String.valueOf(selectedMonth + 1);
                    String paddedMonth = monthText.length() == 1 ? "0" + monthText : monthText;
                    String dayText = String.valueOf(selectedDay);
                    String date = yearText + "-" + paddedMonth + "-"
                            + (dayText.length() == 1 ? "0" + dayText : dayText);
                    fragment.dateEditText.setText(date);
                    // 筛选创建日期与所选日期相同的记录
                    ArrayList<DiagnosticLogs.DataLogRecord> list = new ArrayList<>();
                    for (int i = 0; i < fragment.logItems.size(); i++) {
                        // Each record's creation time is formatted in the default time zone and
                        // compared with the chosen date text, so only records from that calendar
                        // day are kept.
                        Date createDate = new Date(((DiagnosticLogs.DataLogRecord) fragment.logItems.get(i)).getCreateDate());
                        if (date.equalsIgnoreCase(new SimpleDateFormat("yyyy-MM-dd").format(createDate))) {
                            list.add((DiagnosticLogs.DataLogRecord) fragment.logItems.get(i));
                        }
                    }
                    // The adapter gets the filtered copy while logItems keeps the full list, so a
                    // later pick filters from all records again.
                    fragment.adapter.updateItems(list);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.button_cancel).setBackground(AppUtils.getButtonBackground(getContext(), true));
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final View getContentView() {
        // Returns no view, because the constructor installs the layout with setContentView.
        return null;
    }
}
