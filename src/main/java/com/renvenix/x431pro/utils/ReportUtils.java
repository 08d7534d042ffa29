/*
 * Static helpers that decide which report features this build offers and that name report types.
 * The feature checks combine product identifiers from AppUtils, flags on GDApplication, and two
 * manifest metadata flags read once in the static initializer. Report-type names are built lazily
 * from string resources into a shared static list whose length depends on two AppUtils checks;
 * saved positions index into that list. Report URLs are stored per report path through
 * ReportStore, and one is written only when none is recorded yet.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bean.ReportInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import app.device2.DeviceModelUtils;
import app.diag.ReportDbUtils;
import prefs.PreferenceStore;
import report.ReportStore;
import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReportUtils {

    /**
     * Returns the saved position, or -1 when none has been saved; getReportTypeName turns -1 into
     * an empty string.
     */
    public static int getReportTypePosition() {
        Context context = GDApplication.appContext;
        PreferenceStore sui = PreferenceStore.getInstance(context);
        int postionType = sui.getInt("default_set_report_type_position", -1);
        Log.e("msp", "postionType:" + postionType);
        return postionType;
    }

    /**
     * Negative positions and positions past the end of the list both give an empty string. With
     * neither optional pair enabled the list holds 3 names, so position 2 gives the diagnostic
     * name and position 5 gives an empty string.
     */
    public static String getReportTypeName(int reportTypePosition) {
        String reportTypeName = "";
        if (reportTypePosition < 0) {
            return reportTypeName;
        }
        final Context context = GDApplication.appContext;
        if (reportTypeNames.size() == 0) {
            reportTypeNames = getReportTypeList(context);
        }
        if (reportTypePosition < reportTypeNames.size()) {
            reportTypeName = reportTypeNames.get(reportTypePosition);
        }

        return reportTypeName;
    }

    /**
     * Maps a numeric report type to its display title. Codes not listed, such as 4 or 10, give the
     * "unknown" string.
     */
    public static String getReportTypeTitle(int type) {
        Context context = GDApplication.appContext;
        switch (type) {
            case 1:
                return context.getString(R.string.all_fault_title);
            case 0:
                return context.getString(R.string.tv_fault_title);
            case 2:
                return context.getString(R.string.data_stream);
            case 3:
                return context.getString(R.string.im_readiness_report_name);
            case 8:
                return context.getString(R.string.m_station);
            case 9:
                return context.getString(R.string.austria_obd);
            case 7:
                return context.getString(R.string.adas);
            case 12:
                return context.getString(R.string.batteryTest);
            case 14:
                return context.getString(R.string.str_obfcm_diagnostic);
            case 16:
                return context.getString(R.string.mul_odo_report);
            case 17:
                return context.getString(R.string.vin_diag);
            case 18:
                return context.getString(R.string.car_maintenance_comparison_report);
            case 15:
                return context.getString(R.string.multi_vin);
            case 22:
                return context.getString(R.string.mstation_report_pdf);
            case 25:
                return context.getString(R.string.battery_box_soh_check);

        }
        return context.getString(R.string.unknown);
    }


    /**
     * True for products AppUtils treats as ADAS-report products, or for any of four listed product
     * identifiers; false for everything else.
     */
    public static boolean isAdasReportSupported() {
        Context context = GDApplication.appContext;
        if(AppUtils.isAdasReportProduct(context)){
            return true;
        }
        if (!AppUtils.isProductAnyOf("Diagnostic_Applicationll_VHC3_APP",
                "asTech_AIO_EURO_APP",
                "asTech_AIO_Australia_APP",
                "asTech_AIO_Audatex_APP")) {
            return false;
        }
        return true;
    }

    /**
     * Only type 7 entries qualify, which is the code getReportTypeTitle names ADAS. Such an entry
     * also needs an ADAS series, ADAS-plus series, ADAS device or tablet, or one of two listed
     * products.
     */
    public static boolean canShowReportForInfo(ElnoRelOrHistoryInfo elnoRelOrHistoryInfo) {
        Context context = GDApplication.appContext;
        if (7 != elnoRelOrHistoryInfo.getType()) {
            return false;
        }
        return AppUtils.isAdasSeries()
                || AppUtils.isAdasPlusSeries()
                || AppUtils.isAdasDevice(context)
                || AppUtils.isAdasTablet(context)
                || AppUtils.isProductAnyOf("X431_EUROPRO5_LINK_APP", "X431_EURO_PRO5_APP");
    }

    /**
     * Checks run in order and return true at the first match: the manifest flag, then report
     * service enabled with the merge report not hidden, then AppUtils merge-report products, then
     * four listed product identifiers.
     */
    public static boolean isMergerReportSupported() {

        boolean isSupportedMergeReport ;

        if (supportMergerReport) {
            return true;
        }

        if (GDApplication.reportServiceEnabled && !GDApplication.mergeReportHidden) {
            return true;
        }

        if (AppUtils.isMergeReportProduct(GDApplication.appContext)) {
            return true;
        }

        Context appContext = GDApplication.appContext;
        if (AppUtils.isProductAnyOf("Diagnostic_Applicationll_VHC3_APP",
                "asTech_AIO_EURO_APP",
                "asTech_AIO_Australia_APP",
                "asTech_AIO_Audatex_APP")) {
            isSupportedMergeReport = true;
        } else {
            isSupportedMergeReport = false;
        }

        return isSupportedMergeReport;
    }

    public static boolean hasReportRecords() {

        // Any one of these three conditions returns true without querying the database.
        if (DeviceModelUtils.isSupported(GDApplication.appContext) || GDApplication.reportRecordsForced || GDApplication.reportEntryForced) {
            return true;
        }
        Context context = GDApplication.appContext;
        ArrayList reportCache = ReportDbUtils.reportTypes;
        // Queries stored reports of the single type 26 with the remaining arguments shown. The
        // method returns true only when the result is non-null and non-empty.
        List<ElnoRelOrHistoryInfo> elnoRelOrHistoryInfos = ReportDbUtils.queryReports(
                context,
                Arrays.asList(26),
                -1, "","","", "");
        if (elnoRelOrHistoryInfos == null) {
            return false;
        }
        if (elnoRelOrHistoryInfos.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the same three ids on every call. Arrays.asList gives a fixed-size list, so callers
     * cannot add or remove entries.
     */
    public static List<Integer> getReportTypeIds() {

        return Arrays.asList(1, 7, 13);

    }

    /**
     * The five listed products always get true. Any other product needs all four conditions: not
     * the special edition, print report not disabled in NetworkUtils, not a restricted product,
     * and report service enabled.
     */
    public static boolean isReportSupportedOnDevice(Context context) {
        boolean isSupportedPrintReport = AppUtils.isProductAnyOf(
                "asTech_AIO_EURO_APP",
                "asTech_AIO_Australia_APP",
                "asTech_AIO_Audatex_APP",
                "asTech_AIO_Purple_APP",
                "ET_R8_Purple_APP");
        if(isSupportedPrintReport){
            return true;
        }
        isSupportedPrintReport = !GDApplication.isSpecialEdition()
                && !NetworkUtils.isPrintReportDisabled()
                && !AppUtils.isRestrictedProduct()
                && GDApplication.reportServiceEnabled;
        return isSupportedPrintReport;
    }


    public static boolean isShopInfoIncluded(Context context) {
        // Defaults to true when the preference has never been set.
        boolean isExpected = PreferenceStore.getInstance(context).getBoolean("switch_report_include_shopinfo", true);
        return isExpected;
    }

    /**
     * The shared name cache, filled by getReportTypeList and read by getReportTypeName. Once
     * filled it keeps the names and the optional entries chosen on that first build.
     */
    public static List<String> reportTypeNames = new ArrayList<>();

    public static List<String> getReportTypeList(Context context) {
        // The early return makes the list a one-time build, so the clear() below only ever runs on
        // an already empty list.
        if (reportTypeNames.size() > 0) {
            return reportTypeNames;
        }
        reportTypeNames.clear();
        // Insertion order defines the positions: 0 is pre-repair, 1 post-repair and 2 diagnostic.
        // With module replace supported, positions 3 and 4 are the module pair and the scan pair
        // takes 5 and 6. With only scan supported, the scan pair takes 3 and 4.
        reportTypeNames.add(context.getResources().getString(R.string.pre_repair));
        reportTypeNames.add(context.getResources().getString(R.string.post_repair));
        reportTypeNames.add(context.getResources().getString(R.string.diagnostic));
        boolean showModuleReport = AppUtils.isModuleReplaceReportSupported();
        if (showModuleReport) {
            reportTypeNames.add(context.getResources().getString(R.string.before_replacing_module));
            reportTypeNames.add(context.getResources().getString(R.string.after_replacing_module));
        }
        boolean showProcessScan = AppUtils.isScanReportSupported();
        if (showProcessScan) {
            reportTypeNames.add(context.getResources().getString(R.string.in_process_scan));
            reportTypeNames.add(context.getResources().getString(R.string.safety_inspection_scan));
        }
        return reportTypeNames;

    }

    public static boolean supportImReport = false;
    public static boolean supportMergerReport = false;

    static {
        // Runs once, when the class loads. Boolean.parseBoolean returns false for a null or
        // non-"true" value, and an exception leaves both flags false.
        try {
            supportImReport = Boolean.parseBoolean(NetworkUtils.getMetaValue(GDApplication.appContext, "isSupportImReport"));
            supportMergerReport = Boolean.parseBoolean(NetworkUtils.getMetaValue(GDApplication.appContext, "is_support_merger_report"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        CoreUtils.logErrorTag("msp", "isSupportImReport: " + supportImReport);
    }

    /**
     * Stores the URL only when it is non-empty and the report has no URL yet, so an existing URL
     * is never overwritten. A missing info record is created fresh and saved only when the URL was
     * set.
     */
    public static void saveReportUrl(final String reportPath, final String reportUrl) {

        CoreUtils.logErrorTag("ReportUtils", "reportPath:" + reportPath + "  reportUrl:" + reportUrl);
        ReportInfo reportInfo = ReportStore.readReportInfo(reportPath);
        if (reportInfo == null) {
            reportInfo = new ReportInfo();
        }
        boolean isChanged = false;
        if (!TextUtils.isEmpty(reportUrl) && TextUtils.isEmpty(reportInfo.getReportUrl())) {
            reportInfo.setReportUrl(reportUrl);
            isChanged = true;
        }
        if (isChanged) {
            ReportStore.saveReportInfo(reportPath, reportInfo);
        }

    }

    /**
     * Returns null for an empty path or when no info is stored; otherwise returns the stored URL,
     * which can itself be empty or null.
     */
    public static String getReportUrl(String reportPath) {
        if (TextUtils.isEmpty(reportPath)) {
            return null;
        }

        ReportInfo reportInfo = ReportStore.readReportInfo(reportPath);
        if (reportInfo == null) {
            return null;
        }
        TextUtils.isEmpty(reportInfo.getReportUrl());

        return reportInfo.getReportUrl();
    }
}
