package report;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.Locale;

import prefs.PreferenceStore;

/**
 * Report rows ("label" + value into one TextView) and the edition switches the report and menu
 * screens read ("feature_*" preferences, off in the base edition).
 */
public final class ReportTextBinder {

    private ReportTextBinder() {
    }

    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_" + feature, false);
    }

    /** Shows label and value; an optional row is hidden while its value is empty. */
    public static void bind(TextView view, String label, String value, boolean optional, boolean valueOnNewLine) {
        if (view == null) return;
        boolean empty = TextUtils.isEmpty(value);
        view.setVisibility(optional && empty ? View.GONE : View.VISIBLE);
        view.setText((label == null ? "" : label) + (valueOnNewLine ? "\n" : "") + (empty ? "" : value));
    }

    public static void bindLabel(TextView view, String label, String value, boolean optional, boolean valueOnNewLine) { bind(view, label, value, optional, valueOnNewLine); }
    public static void bindLabelValue(TextView view, String label, String value, boolean optional, boolean valueOnNewLine) { bind(view, label, value, optional, valueOnNewLine); }

    public static void bindText(TextView view, String text) {
        if (view != null) view.setText(text);
    }

    public static boolean isChinese() { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isWideLayout() { return AppUtils.isWideLayout(); }
    public static boolean isAvailable() { return flag("caldevik"); }
    public static boolean isSupported() { return flag("second_hand_car"); }
    public static boolean isActive() { return flag("licence_active"); }
    public static boolean isCardStatusHidden() { return flag("card_status_hidden"); }
    public static boolean isStandardEdition() { return flag("standard_edition"); }
    public static boolean isReportEnabled() { return flag("dtc_report"); }

    /** Notes, after a fault-code row is bound, whether the DTC report switch is on. */
    public static void refresh() {
        app.util2.CoreUtils.logInfo("ReportTextBinder", "fault code row, dtc report " + isReportEnabled());
    }

    /** Notes the fault-code search about to open and whether the DTC report switch is on. */
    public static void prepare() {
        app.util2.CoreUtils.logInfo("ReportTextBinder", "fault code search, dtc report " + isReportEnabled());
    }
}
