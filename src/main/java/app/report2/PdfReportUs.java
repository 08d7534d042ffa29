/*
 * Renders the sections of a vehicle diagnostic report into an iText Document, each public add
 * method appending one section straight to the inherited document field. Most sections open with
 * addSectionHeader (icon, title, optional right-hand text, divider) and then build tables in the
 * inherited currentTable and currentCell fields, which every method reassigns before use, so
 * nothing in them carries from one section to the next. Fonts, colors and the rtl, useTranslation,
 * showMileage and hasCustomLogo flags, together with the cell factories, come from PdfReportBase.
 * getInstance keeps one shared writer per Document object. The two build…FaultCells methods return
 * flat cell lists whose length is a multiple of the target table's column count, and the caller
 * adds the cells in order.
 */
package app.report2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.AdasCalItemBean;
import com.renvenix.x431pro.module.diagnose.model.AdasInputBean;
import com.renvenix.x431pro.module.diagnose.model.BasicDataStreamModel;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.ImDataModel;
import com.renvenix.x431pro.module.diagnose.model.InsuranceInformationBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import datetime.DateFormatter;
import format.StringFormatter;
import app.util2.CoreUtils;
import app.cert.DiagnoseStatusHelper;

/**
 * Only the static instance field is declared here. Tables, cells, fonts and flags are inherited,
 * so section methods share the same currentTable and currentCell and must run one after another on
 * a single document.
 */
public final class PdfReportUs extends PdfReportBase {

    /**
     * Shared single instance. getInstance builds it again when the document passed differs from
     * the one it writes to.
     */
    public static PdfReportUs instance;

    /**
     * initialize runs with false before the document is assigned, so it runs while this instance
     * has no document of its own.
     */
    public PdfReportUs(Context context, Document document) {
        initialize(context, false);
        this.document = document;
    }

    /**
     * Reference comparison decides reuse: passing the same Document object returns the cached
     * writer, and the context argument is then ignored in favour of the one it was built with.
     * Passing any other Document object, even one that is equal, replaces the shared instance.
     */
    public static PdfReportUs getInstance(Context context, Document document) {
        if (instance == null || instance.document != document) {
            instance = new PdfReportUs(context, document);
        }
        return instance;
    }

    /**
     * Builds a three-column header row and a colored divider. iconResId must name a bitmap
     * drawable, because the drawable is cast to BitmapDrawable and a vector or shape drawable
     * throws ClassCastException. An empty valueText, which most callers pass, leaves the right
     * column blank, and addAdasResult uses that column for a formatted time.
     */
    public final void addSectionHeader(Context context, int iconResId, int titleResId, String valueText) throws DocumentException {
        // The fractions sum to 1, so at 98% page width the icon gets about 4.9% of the page, the
        // title 63.7% and the value 29.4%.
        final float[] HEADER_WIDTHS = {0.05f, 0.65f, 0.30f};
        PdfPTable headerTable = new PdfPTable(3);
        // iText wraps each nested table added through addCell(PdfPTable) in a copy of the default
        // cell, so this top padding and the border setting apply to all three columns below.
        headerTable.getDefaultCell().setPaddingTop(10f);
        headerTable.getDefaultCell().setBorder(0);
        headerTable.setWidths(HEADER_WIDTHS);
        headerTable.setWidthPercentage(98.0f);

        PdfPTable numberTable = new PdfPTable(1);
        // The bitmap is also left in the inherited currentBitmap field, which the fault-cell
        // builders later overwrite.
        Bitmap bitmap = currentBitmap = ((BitmapDrawable) context.getResources().getDrawable(iconResId)).getBitmap();
        currentCell = new PdfPCell(createImageCell(bitmap, 15, Image.LEFT));
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        currentCell.setBorder(0);
        numberTable.addCell(currentCell);
        headerTable.addCell(numberTable);

        PdfPTable labelTable = new PdfPTable(1);
        currentCell = new PdfPCell(new Paragraph(context.getResources().getString(titleResId), headerFont));
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        currentCell.setBorder(0);
        labelTable.addCell(currentCell);
        headerTable.addCell(labelTable);

        PdfPTable timeLocTable = new PdfPTable(1);
        currentCell = new PdfPCell(new Paragraph(valueText, bodyFont));
        currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        currentCell.setBorder(0);
        timeLocTable.addCell(currentCell);
        headerTable.addCell(timeLocTable);

        document.add(headerTable);
        // The divider is drawn under every section header, so sections that call addSeparator
        // after it get a second rule.
        addColoredSeparator(PdfReportBase.PdfColors.dividerColor);
    }

    /**
     * One picture group is added per map key, in the order the map's key set yields. When the map
     * holds a single key, that group's title is blank, and an empty map produces only the section
     * header.
     */
    public final void addPictureSection(Context context, Map<String, ArrayList<String>> pictureMap) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_item_picture, R.string.chat_select_grid_picture, "");
        for (String key : pictureMap.keySet()) {
            addPictureGroup(pictureMap.size() == 1 ? "" : key, pictureMap.get(key));
        }
    }

    /**
     * Writes the ADAS calibration part of a report. On the first page it adds ECU details and a
     * dated result header. On every page it adds the calibration reason if one is present, the
     * system/status/type table, and then the optional calibration-detail, user-input and target
     * blocks. getAdasResultInfo() must be non-null: only the ECU block tests it, and the later
     * steps dereference it directly.
     */
    public final void addAdasResult(Context context, ElnoRelOrHistoryInfo reportHistory, boolean isFirstAdasPage) throws DocumentException {
        ADASResultInfo adasResultInfo = reportHistory.getAdasResultInfo();
        Font nameCellFont = this.bodyFont;
        Font reasonCellFont = this.normalFont;
        BaseColor rowBgColor = PdfReportBase.PdfColors.background;
        BaseColor headerBgColor = PdfReportBase.PdfColors.headerBackground;
        // The ECU block requires the first-page flag and a non-empty ECU list. Otherwise the
        // method goes straight to the calibration reason.
        if (isFirstAdasPage && reportHistory.getAdasResultInfo() != null &&
                reportHistory.getAdasResultInfo().getECUInfoList() != null &&
                !reportHistory.getAdasResultInfo().getECUInfoList().isEmpty()) {
            ArrayList<BasicECUInfoBean> ecuInfoList =
                    reportHistory.getAdasResultInfo().getECUInfoList();
            BasicECUInfoBean footerBean = null;
            boolean hasRealEcuData = false;
            addSectionHeader(context, R.drawable.us_adas_report_item_icon,
                    R.string.report_ecu_information, "");
            currentTable = new PdfPTable(1);
            currentTable.setSpacingBefore(10);
            currentTable.setWidthPercentage(98);
            // Each ECU entry is logged at debug level before it is sorted into a table row or set
            // aside as the footer candidate.
            for (BasicECUInfoBean ecuBean : ecuInfoList) {
                CoreUtils.logDebugDefault(android.os.StringBuilderHelper.newBuilder("title: ").append(ecuBean.getTitle())
                        .append(", value: ").append(ecuBean.getValue())
                        .append(",type: ").append(ecuBean.getEcuType()).toString());
                // Entries of type TYPE_FROM_DIALOG are not printed as rows. The last one met is
                // kept as footerBean and is used only if no ordinary entry appears.
                if (ecuBean.getEcuType() == DiagnoseProcessInfoUtil.TYPE_FROM_DIALOG) {
                    footerBean = ecuBean;
                    continue;
                }
                // A colon and space are added after the title unless the title already ends with
                // ":", in which case only a space is added. For example, "VIN" with "123" gives
                // "VIN: 123", and "VIN:" gives the same text.
                currentTable.addCell(createTextCell(ecuBean.getTitle() +
                                (ecuBean.getTitle().endsWith(":") ? " " : ": ") +
                                ecuBean.getValue(),
                        reasonCellFont, true, null));
                hasRealEcuData = true;
            }
            // The footer fallback prints one row per non-empty line of its value. A value with no
            // newline prints nothing, so a single-line footer leaves the table without rows;
            // "A\n\nB" gives the rows "A" and "B".
            if (!hasRealEcuData && footerBean != null) {
                String footerValue = footerBean.getValue();
                if (!TextUtils.isEmpty(footerValue) && footerValue.contains("\n")) {
                    String[] lines = footerValue.split("\n");
                    for (int li = 0; li < lines.length; li++) {
                        if (TextUtils.isEmpty(lines[li])) continue;
                        currentTable.addCell(createTextCell(lines[li], reasonCellFont, true, null));
                    }
                }
            }
            document.add(currentTable);
        }
        // The reason is stored as a JSON array of strings, one row per element; for example
        // ["Windshield replaced","Alignment"] gives two rows. A parse or element error is logged,
        // and the table is still added with any rows made before the failure.
        if (!StringUtils.isBlank(adasResultInfo.getAdasCalibrationReason())) {
            addSectionHeader(context, R.drawable.us_adas_report_reson_icon, R.string.adas_calibration_reason, "");
            addSeparator();
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98);
            try {
                JSONArray reasonArray = new JSONArray(adasResultInfo.getAdasCalibrationReason());
                if (reasonArray.length() > 0) {
                    for (int r = 0; r < reasonArray.length(); r++) {
                        currentTable.addCell(createParagraphCell(reasonArray.getString(r), nameCellFont));
                    }
                }
            } catch (Exception e) {
                CoreUtils.logErrorTag("PDFReportUsUtils", Log.getStackTraceString(e));
            }
            document.add(currentTable);
        }
        // The result header carries the report time formatted by DateFormatter and appears only on
        // the first ADAS page, so later pages begin directly with their result table.
        if (isFirstAdasPage) {
            addSectionHeader(context, R.drawable.us_adas_report_item_icon, R.string.adas_diag_result, DateFormatter.formatTime(reportHistory.getStrTime()));
            addSeparator();
        }
        // Widths 2:1:1 give the system column half of the 98% table width and the two other
        // columns a quarter each.
        currentTable = new PdfPTable(3);
        currentTable.setWidths(new float[]{2f, 1f, 1f});
        currentTable.setWidthPercentage(98);
        currentTable.addCell(createHeaderCell(context.getString(R.string.system), reasonCellFont, false,
                headerBgColor, rowBgColor, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(context.getString(R.string.tv_fault_statue), reasonCellFont,
                false, headerBgColor, rowBgColor, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(context.getString(R.string.msg_default_type), reasonCellFont,
                false, headerBgColor, rowBgColor, Element.ALIGN_CENTER, 5));
        // Only a result of exactly 1 counts as success, with a bold green label; 0 and every other
        // value print the failed text in red.
        Font operationResultTitleFont = new Font(baseFont, 10f, Font.BOLD);
        String operationResultStr;
        if (adasResultInfo.getResult() == 1) {
            operationResultStr = context.getString(R.string.success);
            operationResultTitleFont.setColor(BaseColor.GREEN);
        } else {
            operationResultStr = context.getString(R.string.failed);
            operationResultTitleFont.setColor(BaseColor.RED);
        }
        // The first data row joins system name and function name with " — — " and pairs them with
        // the coloured result and the displayed ADAS type.
        currentTable.addCell(createSimpleCell(adasResultInfo.getSystemName() + " — — " +
                adasResultInfo.getFunctionName(), nameCellFont, Element.ALIGN_LEFT));
        currentTable.addCell(createSimpleCell(operationResultStr, operationResultTitleFont,
                Element.ALIGN_CENTER));
        currentTable.addCell(createSimpleCell(adasResultInfo.getAdasTypeShow(), nameCellFont,
                Element.ALIGN_CENTER));
        // Each DemData entry adds a row of title, measured value and expected value under the same
        // three headers, so getArrayList() must return a non-null list.
        for (ADASResultInfo.DemData demData : adasResultInfo.getArrayList()) {
            currentTable.addCell(createSimpleCell(demData.getTitle(), nameCellFont,
                    Element.ALIGN_LEFT));
            currentTable.addCell(createSimpleCell(demData.getValue(), nameCellFont,
                    Element.ALIGN_CENTER));
            currentTable.addCell(createSimpleCell(demData.getExpectedValue(), nameCellFont,
                    Element.ALIGN_CENTER));
        }
        document.add(currentTable);
        // The calibration-details block is written only when the item list is non-empty. First
        // comes a one-cell caption table, and then a six-column table follows.
        final List<AdasCalItemBean> itemBeanList = adasResultInfo.getItem_list();
        if (itemBeanList != null && !itemBeanList.isEmpty()) {
            currentTable = new PdfPTable(1);
            currentTable.setSpacingBefore(8);
            currentTable.setWidthPercentage(98f);
            currentTable.addCell(
                    createTextCell(context.getResources().getString(R.string.details_calibration),
                            this.detailFont, true, null));
            // The helper receives the document and the caption table. The table it returns must
            // have six columns, since iText's setWidths rejects an array whose length differs from
            // the column count.
            currentTable = android.os.GeneralHelper.addTableAndCreateNext(document, currentTable, 6);
            currentTable.setSpacingBefore(8);
            // The name column gets 2 of 7 parts (about 28.6% of the table) and each other column
            // gets 1 of 7 (about 14.3%).
            final float[] COLUMN_WIDTHS = {2.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
            currentTable.setWidths(COLUMN_WIDTHS);
            currentTable.setWidthPercentage(98f);
            currentTable.addCell(createPaddedCell(context.getString(R.string.adas_report_calibration_parameter_name),
                    reasonCellFont, false, headerBgColor, rowBgColor,
                    5, 10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.adas_calibration_befare),
                    reasonCellFont, false, headerBgColor, rowBgColor, 0,
                    10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.adas_calibration_after),
                    reasonCellFont, false, headerBgColor, rowBgColor, 0,
                    10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.tolerance_text),
                    reasonCellFont, false, headerBgColor, rowBgColor, 0,
                    10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.tv_datastream_unit),
                    reasonCellFont, false, headerBgColor, rowBgColor, 0,
                    10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.result2),
                    reasonCellFont, false, headerBgColor, rowBgColor, 0,
                    10, 0, 10, Element.ALIGN_CENTER));
            // Each item fills the six columns in header order: name, value before, value after,
            // tolerance, unit, result.
            for (AdasCalItemBean itemBean : itemBeanList) {
                currentTable.addCell(createValueCell(itemBean.getItem_name(), bodyFont,
                        rowBgColor, Element.ALIGN_LEFT));
                currentTable.addCell(createValueCell(itemBean.getPre_val(), bodyFont,
                        rowBgColor, Element.ALIGN_CENTER));
                currentTable.addCell(createValueCell(itemBean.getAft_val(), bodyFont,
                        rowBgColor, Element.ALIGN_CENTER));
                currentTable.addCell(createValueCell(itemBean.getDsr_val(), bodyFont,
                        rowBgColor, Element.ALIGN_CENTER));
                currentTable.addCell(createValueCell(itemBean.getUnit(), bodyFont,
                        rowBgColor, Element.ALIGN_CENTER));
                // An item_rlt of 1 prints the calibration-success text; any other value prints the
                // failure text.
                String result = context.getString(itemBean.getItem_rlt() == 1
                        ? R.string.adas_calibration_success
                        : R.string.adas_calibration_failure);
                currentTable.addCell(createValueCell(result, bodyFont, rowBgColor, Element.ALIGN_CENTER));
            }
            document.add(currentTable);
        }
        // The user-input block follows the caption-then-table pattern of the details block, but
        // with three equal columns: name, value, unit.
        final List<AdasInputBean> inputBeanList = adasResultInfo.getInput_list();
        if (inputBeanList != null && !inputBeanList.isEmpty()) {
            currentTable = new PdfPTable(1);
            currentTable.setSpacingBefore(8);
            currentTable.setWidthPercentage(98f);
            currentTable.addCell(createTextCell(context.getResources().getString(R.string.user_input_data),
                    this.detailFont, true, null));
            // As above, the returned table must have three columns to accept the three widths set
            // below.
            currentTable = android.os.GeneralHelper.addTableAndCreateNext(document, currentTable, 3);
            currentTable.setSpacingBefore(8);
            final float[] COLUMN_WIDTHS = {1.0f, 1.0f, 1.0f};
            currentTable.setWidths(COLUMN_WIDTHS);
            currentTable.setWidthPercentage(98f);
            currentTable.addCell(createPaddedCell(context.getString(R.string.adas_report_calibration_parameter_name),
                    reasonCellFont, false, headerBgColor, rowBgColor,
                    0, 10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.input_value),
                    reasonCellFont, false, headerBgColor, rowBgColor,
                    0, 10, 0, 10, Element.ALIGN_CENTER));
            currentTable.addCell(createPaddedCell(context.getString(R.string.tv_datastream_unit),
                    reasonCellFont, false, headerBgColor, rowBgColor,
                    0, 10, 0, 10, Element.ALIGN_CENTER));
            for (AdasInputBean inputBean : inputBeanList) {
                currentTable.addCell(createValueCell(inputBean.getInp_name(), bodyFont,
                        rowBgColor, Element.ALIGN_LEFT));
                currentTable.addCell(createValueCell(inputBean.getInp_val(), bodyFont,
                        rowBgColor, Element.ALIGN_CENTER));
                currentTable.addCell(createValueCell(inputBean.getInp_unit(), bodyFont,
                        rowBgColor, Element.ALIGN_CENTER));
            }
            document.add(currentTable);
        }
        // The target names are shown as one bold line: the info_target label followed by the
        // names.
        final List<String> tarNameList = adasResultInfo.getTar_name();
        if (tarNameList != null && !tarNameList.isEmpty()) {
            currentTable = new PdfPTable(1);
            currentTable.setSpacingBefore(8);
            currentTable.setSpacingAfter(8);
            currentTable.setWidthPercentage(98);
            StringBuilder infoBuilder = new StringBuilder();
            // Names are joined with a comma and no space, with no comma after the last, so ["Front
            // camera","Radar"] becomes "Front camera,Radar".
            for (int i = 0; i < adasResultInfo.getTar_name().size(); i++) {
                if (i == adasResultInfo.getTar_name().size() - 1) {
                    infoBuilder.append(adasResultInfo.getTar_name().get(i));
                } else {
                    infoBuilder.append(adasResultInfo.getTar_name().get(i)).append(",");
                }
            }
            currentTable.addCell(createTextCell(
                    context.getResources().getString(R.string.info_target) + infoBuilder.toString(),
                    headerFont, true, null));
            document.add(currentTable);
        }
    }

    /**
     * Lays vehicle fields out as key/value cells in a two-column table, which is then wrapped in a
     * borderless one-column table for width and spacing. Field order depends on
     * AppUtils.isChinaVersion(). Make is always written, even when empty, while most other fields
     * are skipped when empty. A field whose matching type getter returns 1 is shown in
     * highlightFont instead of normalFont.
     */
    public final void addVehicleInfo(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_vehicleinformation,
                R.string.golo_detial_title_car, "");
        // A report type of 4385 changes the label on the path row and adds a date row further
        // down.
        final boolean isHistoryDetail = reportHistory.getType() == 4385;
        PdfPCell innerCell;

        PdfPTable vehiclePacked = new PdfPTable(2);
        Font boldFont = PdfReportBase.PdfColors.createStyledFont(baseFont, Font.BOLD);

        if (!TextUtils.isEmpty(reportHistory.getDiagnoseReportPlatenumber())) {
            vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_plate_number), reportHistory.getDiagnoseReportPlatenumber()));
        }

        // In this branch make comes first, then model, year and VIN, with no engine-size row. The
        // other branch starts with year and adds engine size.
        if (AppUtils.isChinaVersion()) {
            vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_make_txt), boldFont, reportHistory.getStrcarType(), reportHistory.getMakeType() == 1 ? highlightFont : normalFont));
            if (!TextUtils.isEmpty(reportHistory.getStrCarMode())) {
                vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_model_txt), boldFont, reportHistory.getStrCarMode(), reportHistory.getModelType() == 1 ? highlightFont : normalFont));
            }

            if (!TextUtils.isEmpty(reportHistory.getStrCarYear())) {
                vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_year_txt), boldFont, reportHistory.getStrCarYear(), reportHistory.getYearType() == 1 ? highlightFont : normalFont));
            }

            if (!TextUtils.isEmpty(reportHistory.getStrCarVin())) {
                vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.Historical_records_vin_txt), reportHistory.getStrCarVin()));
            }
        } else {
            if (!TextUtils.isEmpty(reportHistory.getStrCarYear())) {
                vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_year_txt), boldFont, reportHistory.getStrCarYear(), reportHistory.getYearType() == 1 ? highlightFont : normalFont));
            }
            vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_make_txt), boldFont, reportHistory.getStrcarType(), reportHistory.getMakeType() == 1 ? highlightFont : normalFont));
            if (!TextUtils.isEmpty(reportHistory.getStrCarMode())) {
                vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_model_txt), boldFont, reportHistory.getStrCarMode(), reportHistory.getModelType() == 1 ? highlightFont : normalFont));
            }

            if (!TextUtils.isEmpty(reportHistory.getStrCarVin())) {
                vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.Historical_records_vin_txt), reportHistory.getStrCarVin()));
            }
            if (!TextUtils.isEmpty(reportHistory.getStrEngineSize())) {
                vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.report_engine_size), reportHistory.getStrEngineSize()));
            }
        }
        // The mileage row needs both the inherited showMileage flag and a non-empty mileage
        // string.
        if (showMileage && !TextUtils.isEmpty(reportHistory.getReportShowMileage())) {
            vehiclePacked.addCell(createLabelCell(context.getString(R.string.Historical_records_mileage_txt), boldFont
                    , reportHistory.getReportShowMileage(), normalFont));
        }

        // Unless software versions are hidden, both version rows are written even when their
        // values are empty.
        if (!AppUtils.isSoftVersionHidden(context)) {
            vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.Historical_records_car_model_software_version_txt), reportHistory.getStrSoftVer()));
            vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt), reportHistory.getStrApkVer()));
        }
        // The same path value gets the operate-path label for type 4385 reports and the test-path
        // label for others.
        if (!TextUtils.isEmpty(reportHistory.getStrPath())) {
            vehiclePacked.addCell(createKeyValueCell(context.getString(isHistoryDetail ? R.string.diagloghistorydetail_userOperatePath
                    : R.string.diagnose_report_testpath), reportHistory.getStrPath()));
        }
        if (isHistoryDetail)
            vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_date), reportHistory.getStrTime()));
        // Comment and vehicle-info rows appear only when the vehicle-info setting is enabled, and
        // each still needs non-empty text.
        if (AppUtils.isVehicleInfoEnabled(context)) {
            if (!TextUtils.isEmpty(reportHistory.getStrComment())) {
                vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.comment), reportHistory.getStrComment()));
            }
            if (!TextUtils.isEmpty(reportHistory.getStrVehicleInfo())) {
                vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.vehicle_info), reportHistory.getStrVehicleInfo()));
            }
        }
        if (!TextUtils.isEmpty(reportHistory.getStrRemark()))
            vehiclePacked.addCell(createKeyValueCell(context.getString(R.string.diagloghistorydetail_remark), reportHistory.getStrRemark()));

        // iText draws only complete rows. With an odd number of cells before it, this blank cell
        // completes the last row; with an even number it starts a row that stays incomplete and is
        // not drawn.
        vehiclePacked.addCell(createKeyValueCell("", ""));
        // Wrapping the two-column table in a borderless cell of a one-column table lets the outer
        // table hold the width percentage and vertical spacing.
        innerCell = new PdfPCell(vehiclePacked);
        innerCell.setBorder(0);
        PdfPTable outerTable = new PdfPTable(1);
        outerTable.setWidthPercentage(98.0f);
        outerTable.setSpacingBefore(7.0f);
        outerTable.setSpacingAfter(7.0f);
        outerTable.addCell(innerCell);
        // These later calls override the 7-point values set just above, so the block ends up with
        // 10 points of space before and after.
        outerTable.setSpacingAfter(10.0f);
        outerTable.setSpacingBefore(10.0f);
        document.add(outerTable);
    }

    /**
     * Writes the before/after fault-code comparison. First comes a title row, RTL when rtl is set,
     * then a header row of system, post and pre. Each system then gets a full-width name row, and
     * each of its fault codes a three-cell row. Every row is a separate table added to the
     * document, and they share COLUMN_WIDTHS so their columns line up with the header. The post
     * column comes before the pre column.
     */
    public final void addCompareResult(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        currentTable.addCell(createTitleParagraph(context.getString(R.string.compare_results), headerFont));
        if (rtl)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        document.add(currentTable);
        final float[] COLUMN_WIDTHS = {2f, 1f, 1f};
        ArrayList<BasicSystemStatusBean> systemStateList = reportHistory.getSystemStateBeanList();
        // With a null or empty system list, only the title row is written.
        if (systemStateList != null && !systemStateList.isEmpty()) {
            currentTable = new PdfPTable(3);
            currentTable.setWidths(COLUMN_WIDTHS);
            currentTable.setWidthPercentage(98f);
            currentTable.addCell(createHeaderCell(context.getString(R.string.system_content), normalFont, false,
                    PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
            currentTable.addCell(createHeaderCell(context.getString(R.string.post), normalFont, false,
                    PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
            currentTable.addCell(createHeaderCell(context.getString(R.string.pre), normalFont, false,
                    PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
            document.add(currentTable);

            for (BasicSystemStatusBean systemBean : systemStateList) {
                currentTable = new PdfPTable(1);
                currentTable.setWidthPercentage(100f);
                currentTable.setWidthPercentage(98f);
                currentTable.addCell(createPaddedCell(systemBean.getSystemName(), headerFont,
                        false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                document.add(currentTable);

                ArrayList<BasicFaultCodeBean> faultCodeList = systemBean.getSystemFaultCodeBean();
                // Each system's fault-code list must be non-null. An empty list gives a system
                // with a name row and no code rows.
                for (int j = 0; j < faultCodeList.size(); j++) {
                    BasicFaultCodeBean faultCodeBean = faultCodeList.get(j);
                    // The fault title and its description are joined by one space in the first
                    // column.
                    String faultTitle = faultCodeBean.getTitle() + " " + faultCodeBean.getContext();
                    // Both columns start with the system_code_compare_null text, which stays when
                    // the compare status matches none of the three constants below.
                    String afterStatus = context.getResources().getString(R.string.system_code_compare_null);
                    String preStatus = context.getResources().getString(R.string.system_code_compare_null);
                    // A new code shows found after the repair and null before it. With the English
                    // flag, the after column uses the literal "Detected" instead of the localized
                    // text.
                    if (faultCodeBean.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_NEW) {
                        String[] unitNames_intellegent = AppUtils.unitArray;
                        View rlv_datastream_controller = NetworkUtils.placeholderView;
                        if (!GDApplication.useEnglishCompareStatus) {
                            afterStatus = context.getResources().getString(R.string.system_code_compare_found);
                            preStatus = context.getResources().getString(R.string.system_code_compare_null);
                        } else {
                            afterStatus = "Detected";
                            preStatus = context.getResources().getString(R.string.system_code_compare_null);
                        }
                    } else if (faultCodeBean.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_CLEAR) {
                        String[] unitNames_intellegent = AppUtils.unitArray;
                        View rlv_datastream_controller = NetworkUtils.placeholderView;
                        if (!GDApplication.useEnglishCompareStatus) {
                            afterStatus = context.getResources().getString(R.string.system_code_compare_cleared);
                            preStatus = context.getResources().getString(R.string.system_code_compare_found);
                        } else {
                            afterStatus = "Not Detected";
                            preStatus = "Detected";
                        }
                    } else if (faultCodeBean.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_BOTH_HAVE) {
                        String[] unitNames_intellegent = AppUtils.unitArray;
                        View rlv_datastream_controller = NetworkUtils.placeholderView;
                        if (!GDApplication.useEnglishCompareStatus) {
                            afterStatus = context.getResources().getString(R.string.system_code_compare_found);
                            preStatus = context.getResources().getString(R.string.system_code_compare_found);
                        } else {
                            afterStatus = "Detected";
                            preStatus = "Detected";
                        }
                    }

                    // Each code row gets its own table with the same widths, so it aligns with the
                    // header row and can break across pages row by row.
                    currentTable = new PdfPTable(3);
                    currentTable.setWidths(COLUMN_WIDTHS);
                    currentTable.setWidthPercentage(98f);
                    currentTable.addCell(createPaddedCell(faultTitle, normalFont, false,
                            null, PdfReportBase.PdfColors.background, 10, 10, 0, 10, Element.ALIGN_LEFT));
                    currentTable.addCell(createPaddedCell(afterStatus, normalFont, false,
                            null, PdfReportBase.PdfColors.background, 10, 10, 0, 10, Element.ALIGN_CENTER));
                    currentTable.addCell(createPaddedCell(preStatus, normalFont, false,
                            null, PdfReportBase.PdfColors.background, 0, 10, 0, 10, Element.ALIGN_CENTER));
                    document.add(currentTable);
                }
            }
        }
    }

    /**
     * Writes the data-stream table. It has four columns (name, value, standard range, unit) when
     * the model's haveStandValue is "1" and three otherwise. If any bean has sub-items, the header
     * goes out at once and every bean, with or without sub-items, becomes its own table, added in
     * list order. If no bean has sub-items, all rows collect in currentTable, which is added at
     * the end.
     */
    public final void addDataStream(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_item_datastream, R.string.data_stream_diag_result, "");
        // The conversion type is a static field on BasicDataStreamBean shared by all beans. Each
        // loop pass resets it to defaultConversionType, so the value set here remains only when
        // the list is null or empty.
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(context);
        BasicDataStreamModel report_datastream = reportHistory.getDataStreamModel();
        boolean isHasSubItem = false;
        // The scan stops at the first bean with sub-items. That single flag chooses the layout for
        // the whole list.
        if (report_datastream.getDataStreamList() != null && report_datastream.getDataStreamList().size() > 0) {
            for (BasicDataStreamBean bean : report_datastream.getDataStreamList()) {
                if (bean instanceof BasicDataStreamWithSubItemBean) {
                    isHasSubItem = true;
                    break;
                }
            }
        }
        CoreUtils.logInfo("haizhi", StringFormatter.formatFlag("isHasSubItem:", isHasSubItem));
        String haveStandValue = reportHistory.getDataStreamModel().getHaveStandValue();
        // The four-column layout gives 45/20/20/15 percent and the three-column layout 50/30/20.
        // The same "1" test picks the column count below, so the widths array always matches it.
        float[] widths =
                "1".equals(haveStandValue) ? new float[]{0.45f, 0.2f, 0.2f, 0.15f} :
                        new float[]{0.5f, 0.3f, 0.2f};
        currentTable = "1".equals(haveStandValue) ? new PdfPTable(4) : new PdfPTable(3);
        currentTable.setWidths(widths);
        currentTable.setWidthPercentage(98f);
        currentTable.addCell(createHeaderCell(context.getString(R.string.tv_datastream_title),
                normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(context.getString(R.string.tv_datastream_value),
                normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        // Column count rather than the raw flag decides whether the standard-range header is
        // written, which keeps headers in step with the table that was actually built.
        if (currentTable.getNumberOfColumns() == 4) {
            currentTable.addCell(createHeaderCell(context.getString(R.string.tv_datastream_stand_range),
                    normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        }
        currentTable.addCell(createHeaderCell(context.getString(R.string.tv_datastream_unit),
                normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        currentTable.setSpacingBefore(5);
        currentTable.setSpacingAfter(5);
        // The early add makes the header the first element, so the per-bean tables added in the
        // loop follow it on the page.
        if (isHasSubItem) {
            // 数据流若含有 子项 先添加表头
            document.add(currentTable);
        }

        if (report_datastream.getDataStreamList() != null && report_datastream.getDataStreamList().size() > 0) {
            Font textFont;

            for (BasicDataStreamBean basicDataStreamBean : report_datastream.getDataStreamList()) {

                // A sub-item bean prints its title as a full-width row, then a separate table
                // holding one row per sub-item.
                if (basicDataStreamBean instanceof BasicDataStreamWithSubItemBean) {
                    // 若是含有子项的数据流，标题为整行显示
                    BasicDataStreamBean.currconversionType = defaultConversionType;
                    textFont = PdfReportBase.PdfColors.createColoredFont(baseFont, BaseColor.DARK_GRAY);
                    PdfPTable wholeTable = new PdfPTable(1);
                    wholeTable.setWidthPercentage(98f);
                    wholeTable.setSpacingAfter(5);
                    // The translated title is used whenever it is non-empty; otherwise the raw
                    // title is used. Every row in this method chooses its title this way.
                    wholeTable.addCell(createTextCell(TextUtils.isEmpty(basicDataStreamBean.getTranslation_title()) ? basicDataStreamBean.getTitle() : basicDataStreamBean.getTranslation_title(), textFont, true, null));
                    document.add(wholeTable);
                    PdfPTable subPdfPTable = "1".equals(haveStandValue) ? new PdfPTable(4) : new PdfPTable(3);
                    subPdfPTable.setWidths(widths);
                    subPdfPTable.setWidthPercentage(98f);
                    subPdfPTable.setSpacingAfter(5);
                    // 添加子项的条目
                    for (BasicDataStreamBean sub : ((BasicDataStreamWithSubItemBean) basicDataStreamBean).getArrSubItemDataStream()) {
                        // A valuestatus of "1" (in any case) prints the whole row in red; any
                        // other value prints it in dark gray.
                        boolean isDSTCGL = "1".equalsIgnoreCase(sub.getValuestatus());
                        textFont = PdfReportBase.PdfColors.createColoredFont(baseFont, isDSTCGL ? BaseColor.RED : BaseColor.DARK_GRAY);
                        subPdfPTable.addCell(createPaddedCell(TextUtils.isEmpty(sub.getTranslation_title()) ? sub.getTitle() : sub.getTranslation_title(), textFont,
                                false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        subPdfPTable.addCell(createPaddedCell(sub.getValue(), textFont,
                                false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        if (subPdfPTable.getNumberOfColumns() == 4) {  // 若是数据流列数大于3，则需增加额外的标准值列
                            subPdfPTable.addCell(createPaddedCell(sub.getStandardvalue(), textFont,
                                    false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        }
                        subPdfPTable.addCell(createPaddedCell(sub.getUnit(), textFont, false, null
                                , PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                    }

                    document.add(subPdfPTable);
                } else {
                    BasicDataStreamBean.currconversionType = defaultConversionType;
                    boolean isDSTCGL = "1".equalsIgnoreCase(basicDataStreamBean.getValuestatus());
                    textFont = PdfReportBase.PdfColors.createColoredFont(baseFont, isDSTCGL ? BaseColor.RED : BaseColor.DARK_GRAY);
                    // 若不含有子项的数据流
                    if (isHasSubItem) {
                        // In mixed mode, a plain bean gets a one-row table of its own so that it
                        // stays in list order between the sub-item tables.
                        PdfPTable table_bean = "1".equals(haveStandValue) ? new PdfPTable(4) : new PdfPTable(3);
                        table_bean.setWidths(widths);
                        table_bean.setWidthPercentage(98f);
                        table_bean.setSpacingAfter(5);
                        table_bean.addCell(createPaddedCell(TextUtils.isEmpty(basicDataStreamBean.getTranslation_title()) ? basicDataStreamBean.getTitle() : basicDataStreamBean.getTranslation_title(), textFont, false,
                                null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        table_bean.addCell(createPaddedCell(basicDataStreamBean.getValue(), textFont,
                                false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        if (table_bean.getNumberOfColumns() == 4) {
                            table_bean.addCell(createPaddedCell(basicDataStreamBean.getStandardvalue(), textFont,
                                    false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        }
                        table_bean.addCell(createPaddedCell(basicDataStreamBean.getUnit(), textFont,
                                false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        document.add(table_bean);
                    } else {
                        // In flat mode, rows are appended to the header table, which is written
                        // once after the loop.
                        currentTable.addCell(createPaddedCell(TextUtils.isEmpty(basicDataStreamBean.getTranslation_title()) ? basicDataStreamBean.getTitle() : basicDataStreamBean.getTranslation_title(), textFont, false,
                                null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        currentTable.addCell(createPaddedCell(basicDataStreamBean.getValue(), textFont,
                                false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        if (currentTable.getNumberOfColumns() == 4) {  //若是数据流列数大于3，则需增加额外的标准值列
                            currentTable.addCell(createPaddedCell(basicDataStreamBean.getStandardvalue(), textFont,
                                    false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                        }
                        currentTable.addCell(createPaddedCell(basicDataStreamBean.getUnit(),
                                textFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                    }
                }
            }
        }

        // In flat mode this adds the header and all rows together. An empty or null list still
        // adds a header-only table.
        if (!isHasSubItem) {
            document.add(currentTable);
        }
    }

    /**
     * Writes shop details in a two-part row: a one-column key/value table on the left and the shop
     * logo, or an empty cell, on the right. Shop name, phone and address rows are always written,
     * even when empty. Email, zip code and fax appear only outside the overseas build and when
     * non-empty. The other optional rows appear only when their value is non-empty.
     */
    public final void addShopInfo(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_item_shop, R.string.shop_information, "");
        CoreUtils.logInfo("haizhi", android.os.StringBuilderHelper.newBuilder("appendFactoryInfoForUsaNew  ReportLogoPath:")
                .append(reportHistory.getReportLogoPath()).toString());
        PdfPCell rightCell;
        // An empty logo path gives an empty right-hand cell instead of trying to load a logo.
        if (TextUtils.isEmpty(reportHistory.getReportLogoPath()))
            rightCell = createEmptyCell();
        else
            rightCell = createLogoCell(context, reportHistory.getReportLogoPath());

        PdfPTable tempTable = new PdfPTable(1);
        tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_repairplant), reportHistory.getStrShopName()));
        tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_tel), reportHistory.getStrPhone()));
        if (!AppUtils.isOverseasVersion() && !TextUtils.isEmpty(reportHistory.getStrEmail())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_email), reportHistory.getStrEmail()));
        }
        tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_address), reportHistory.getStrAddr()));
        if (!AppUtils.isOverseasVersion() && !TextUtils.isEmpty(reportHistory.getStrZipCode())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_zipcode), reportHistory.getStrZipCode()));
        }
        if (!AppUtils.isOverseasVersion() && !TextUtils.isEmpty(reportHistory.getStrFax())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_telmail), reportHistory.getStrFax()));
        }
        if (!TextUtils.isEmpty(reportHistory.getOrderNo())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.order_no2), reportHistory.getOrderNo()));
        }
        if (!TextUtils.isEmpty(reportHistory.getStrCustomer())) {
            tempTable.addCell(createKeyValueCell(context.getString(com.zenmeno.core.R.string.diagnose_report_customer), reportHistory.getStrCustomer()));
        }
        if (!TextUtils.isEmpty(reportHistory.getStrTester())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_tester), reportHistory.getStrTester()));
        }
        if (!TextUtils.isEmpty(reportHistory.getStrServiceFee())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.diagnose_report_service_fee), reportHistory.getStrServiceFee()));
        }
        if (!TextUtils.isEmpty(reportHistory.getStrSoftVer())) {
            tempTable.addCell(createKeyValueCell(context.getString(R.string.Historical_records_car_model_software_version_txt), reportHistory.getStrSoftVer()));
        }
        // The remark is a single paragraph cell that joins the label and the text directly, not a
        // key/value pair.
        if (!TextUtils.isEmpty(reportHistory.getStrRemark())) {
            tempTable.addCell(createParagraphCell(context.getString(R.string.diagloghistorydetail_remark)
                    + reportHistory.getStrRemark(), normalFont));
        }

        // Bottom padding is 0.4 of the normal font size; a 10-point font gives 4 points.
        final float CELL_PADDING_FACTOR = 0.4f;
        PdfPCell cell = new PdfPCell(tempTable);
        cell.setPaddingBottom(normalFont.getSize() * CELL_PADDING_FACTOR);
        cell.setBorder(0);

        int[] columnWidths = PdfReportBase.PdfColors.columnWidths;

        // The column count follows the shared width array, and two cells (details and logo) are
        // added, one per column when that array holds two widths.
        PdfPTable BottomTable = new PdfPTable(columnWidths.length);
        BottomTable.setWidthPercentage(98f);
        BottomTable.setWidths(columnWidths);
        BottomTable.setSpacingBefore(7f);
        BottomTable.setSpacingAfter(7f);
        BottomTable.addCell(cell);
        BottomTable.addCell(rightCell);

        document.add(BottomTable);
    }

    /**
     * Writes the fault-code table with columns code, description and status at widths 1:3:1, or
     * 20/60/20 percent. The table is added only when the list is non-empty, so a null or empty
     * list leaves the section header with nothing under it.
     */
    public final void addFaultCodes(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_item_dtc, R.string.fault_code, "");
        currentTable = new PdfPTable(3);
        final float[] WIDTHS = new float[]{1f, 3f, 1f};
        currentTable.setWidths(WIDTHS);
        currentTable.setWidthPercentage(98f);
        currentTable.addCell(createHeaderCell(context.getString(R.string.fault_code), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(context.getString(R.string.tv_fault_value), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(context.getString(R.string.tv_fault_statue), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background, Element.ALIGN_CENTER, 5));
        currentTable.setSpacingBefore(5);
        currentTable.setSpacingAfter(5);

        List<BasicFaultCodeBean> arrFromDBs = reportHistory.getFaultCodeBeanList();
        if (arrFromDBs != null && !arrFromDBs.isEmpty()) {
            for (BasicFaultCodeBean faultCodeBean : arrFromDBs) {
                String code;
                // When ISO display is set, the ISO title is shown as is. Otherwise the plain title
                // is shown with surrounding whitespace trimmed.
                if (faultCodeBean.isShowISO()) {
                    code = faultCodeBean.getTitleISO();
                } else {
                    code = faultCodeBean.getTitle().trim();
                }
                currentTable.addCell(createPaddedCell(TextUtils.isEmpty(code) ? "" : code, bodyFont, false,
                        null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                // 故障码描述
                String desc;
                // The description starts as the translated or original text, depending on
                // useTranslation. A non-empty ISO description overrides it whenever ISO display is
                // set.
                if (useTranslation) {
                    desc = faultCodeBean.getTranslateContent();
                } else {
                    desc = faultCodeBean.getContext();
                }
                if (faultCodeBean.isShowISO() && !TextUtils.isEmpty(faultCodeBean.getContextISO())) {
                    desc = faultCodeBean.getContextISO();
                }
                // Both the literal "CONSULT HANDBOOK" and its localized form map to the localized
                // text, so the output is the same whichever one the bean holds.
                if (desc.equals("CONSULT HANDBOOK") || desc.equals(context.getString(R.string.diagnose_consult_handbook))) {
                    desc = context.getString(R.string.diagnose_consult_handbook);
                }
                // 可能的维修操作信息
                if (!TextUtils.isEmpty(faultCodeBean.getProbable_repair_info())) {
                    // With repair info present, the description column holds a nested table. Its
                    // first cell is the description, and the next cell is the probable_repaire
                    // label, a colon and the repair text.
                    PdfPTable contentTable = createNestedTable(98);
                    PdfPCell cell = createPaddedCell(TextUtils.isEmpty(desc) ? "" : desc, bodyFont, false, null, null, 5, 5, 0, 5, Element.ALIGN_LEFT);
                    String probable_repaire = android.os.ResourceHelper.addCellReturnBuilder(contentTable, cell).append(context.getString(R.string.probable_repaire)).append(":").append(faultCodeBean.getProbable_repair_info()).toString();
                    cell = createPaddedCell(probable_repaire, bodyFont, false, null, null, 5, 5, 0, 5, Element.ALIGN_LEFT);
                    contentTable.addCell(cell);
                    currentTable.addCell(createTableCell(contentTable, PdfReportBase.PdfColors.background));
                } else {
                    currentTable.addCell(createPaddedCell(TextUtils.isEmpty(desc) ? "" : desc, bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                }
                // 故障码状态
                String status = faultCodeBean.getStatus();
                // A null or empty status prints as an empty cell, so every row keeps its three
                // cells.
                currentTable.addCell(createPaddedCell(TextUtils.isEmpty(status) ? "" : status, bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
            }
            document.add(currentTable);
        }
    }

    /**
     * Builds the history table entirely from getHistory_detail_json(). The JSON needs isShowSYS,
     * header texts TAB_1 to TAB_3 (plus TAB_4 when isShowSYS is true), and a data array of objects
     * with the same keys, unless no_dtc_data is present. Any missing key or wrong type throws
     * JSONException to the caller before the table is added. For example,
     * {"isShowSYS":false,"TAB_1":"Code","TAB_2":"Text","TAB_3":"Time","data":[…]} gives a
     * three-column table.
     */
    public final void addHistoryDetail(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException, JSONException {
        addSectionHeader(context, R.drawable.us_report_item_history, R.string.tv_fault_title, "");

        JSONObject historyDetailsJSO = new JSONObject(reportHistory.getHistory_detail_json());
        boolean isShowSYS = historyDetailsJSO.getBoolean("isShowSYS");

        final float[] WIDTHS;
        if (isShowSYS) {
            // Four columns split 15/35/20/30 percent. Three columns split 15/60/25.
            WIDTHS = new float[]{0.15f, 0.35f, 0.2f, 0.3f};
        } else {
            WIDTHS = new float[]{0.15f, 0.6f, 0.25f};
        }
        currentTable = new PdfPTable(isShowSYS ? 4 : 3);
        currentTable.setWidths(WIDTHS);
        currentTable.setWidthPercentage(98f);
        currentTable.setSpacingBefore(10);
        currentTable.setSpacingAfter(5);
        currentTable.addCell(createHeaderCell(historyDetailsJSO.getString("TAB_1"), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(historyDetailsJSO.getString("TAB_2"), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createHeaderCell(historyDetailsJSO.getString("TAB_3"), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
        if (isShowSYS) {
            currentTable.addCell(createHeaderCell(historyDetailsJSO.getString("TAB_4"), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
        }

        // Only the presence of no_dtc_data counts, whatever its value, and it leaves a header-only
        // table.
        if (!historyDetailsJSO.has("no_dtc_data")) {
            JSONArray dataArray = historyDetailsJSO.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject bean = dataArray.getJSONObject(i);
                currentTable.addCell(createPaddedCell(bean.getString("TAB_1"), bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                currentTable.addCell(createPaddedCell(bean.getString("TAB_2"), bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                currentTable.addCell(createPaddedCell(bean.getString("TAB_3"), bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                if (isShowSYS) {
                    currentTable.addCell(createPaddedCell(bean.getString("TAB_4"), bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                }
            }
        }
        document.add(currentTable);
    }

    /**
     * Writes the readiness strip and the monitor table. The strip has one column per item returned
     * by filterReadiness. Items numbered "1", "2", "18" and "19" become 60-point tiles; any other
     * number is skipped by continue. The monitor table follows only when filterMonitorList returns
     * entries.
     */
    public final void addImReadiness(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_item_im, R.string.im_readiness_result, "");
        addSeparator();
        // This value is passed to loadImage as the size of the tile icons.
        final int size = 30;

        ImDataModel imDataModel = reportHistory.getImDataModel();
        ArrayList<BasicAITHDIMData> mLists = DiagnoseStatusHelper.filterReadiness(imDataModel.getImDataList());
        if (!mLists.isEmpty()) {
            PdfPTable table = new PdfPTable(mLists.size());
            table.setWidthPercentage(98f);
            table.setSpacingBefore(5);
            table.setSpacingAfter(5);

            for (BasicAITHDIMData item : mLists) {
                BasicAITHDIMData newItem = new BasicAITHDIMData();
                newItem.setCurrNo(item.getCurrNo());
                newItem.setUseValue(item.getValue());
                String newTitle = item.getTitle();
                newItem.setValue(newTitle);
                PdfPCell cell;
                PdfPTable subTable;
                // Tile "1" shows the item's title in bold above the fixed caption
                // im_rediness_Title_1.
                if ("1".equals(item.getCurrNo())) {
                    PdfPCell titleCell = createTextCell(newTitle, PdfReportBase.PdfColors.createBoldFont(baseFont), true, null);
                    titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell.setBorder(Rectangle.NO_BORDER);
                    PdfPCell titleCell2 = createTextCell(context.getString(R.string.im_rediness_Title_1),
                            PdfReportBase.PdfColors.createFont(baseFont), true, null);
                    titleCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell2.setBorder(Rectangle.NO_BORDER);
                    subTable = new PdfPTable(1);
                    subTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    subTable.addCell(titleCell);
                    subTable.addCell(titleCell2);
                    cell = new PdfPCell(subTable);
                    // Every tile is 60 points high. A 5-point white right border separates it from
                    // the next tile, while the "19" tile uses no border.
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("2".equals(item.getCurrNo())) {   // MIL灯状态
                    int imgResId = R.drawable.report_im_mil;
                    String desc = "";
                    // The item's title is compared as text: "16" selects the on text, "17" the off
                    // text, and any other value leaves the caption empty under the icon.
                    if (newTitle.equals("16")) {
                        desc = context.getString(R.string.im_mil_value_on);
                    } else if (newTitle.equals("17")) {
                        desc = context.getString(R.string.im_mil_value_off);
                    }
                    PdfPCell titleCell = createTextCell(desc, PdfReportBase.PdfColors.createFont(baseFont), true, null);
                    titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell.setBorder(Rectangle.NO_BORDER);
                    PdfPCell titleCell2 = new PdfPCell(loadImage(context, imgResId, size));
                    titleCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell2.setBorder(Rectangle.NO_BORDER);
                    subTable = new PdfPTable(1);
                    subTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    subTable.addCell(titleCell2);
                    subTable.addCell(titleCell);
                    cell = new PdfPCell(subTable);
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("18".equals(item.getCurrNo())) {   // 电压
                    // Tile "18" shows the voltage icon above the item's title text.
                    int imgResId = R.drawable.report_im_voltage;
                    PdfPCell titleCell = createTextCell(newTitle, PdfReportBase.PdfColors.createFont(baseFont), true, null);
                    titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell.setBorder(Rectangle.NO_BORDER);
                    PdfPCell titleCell2 = new PdfPCell(loadImage(context, imgResId, size));
                    titleCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell2.setBorder(Rectangle.NO_BORDER);
                    subTable = new PdfPTable(1);
                    subTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    subTable.addCell(titleCell2);
                    subTable.addCell(titleCell);
                    cell = new PdfPCell(subTable);
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("19".equals(item.getCurrNo())) {
                    PdfPCell titleCell = createTextCell(newTitle, PdfReportBase.PdfColors.createBoldFont(baseFont), true, null);
                    titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell.setBorder(Rectangle.NO_BORDER);
                    PdfPCell titleCell2 = createTextCell(context.getString(R.string.im_rediness_Title_19),
                            PdfReportBase.PdfColors.createFont(baseFont), true, null);
                    titleCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleCell2.setBorder(Rectangle.NO_BORDER);
                    subTable = new PdfPTable(1);
                    subTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    subTable.addCell(titleCell);
                    subTable.addCell(titleCell2);
                    cell = new PdfPCell(subTable);
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.NO_BORDER);
                } else {
                    continue;
                }
                // Shared tile styling (background and centring) is applied after each branch,
                // which is why every kept branch must assign cell.
                cell.setBackgroundColor(PdfReportBase.PdfColors.background);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);

            }
            document.add(table);
        }

        // Only an IM data type of "134" adds the status column, with widths 4:1:1; otherwise there
        // are two equal columns, monitor and value.
        boolean showStatus = "134".equals(imDataModel.getImDataType());
        currentTable = new PdfPTable(showStatus ? 3 : 2);
        currentTable.setWidths(showStatus ? new float[]{4, 1, 1} : new float[]{1, 1});
        currentTable.setWidthPercentage(98f);
        currentTable.setSpacingBefore(5);
        currentTable.setSpacingAfter(5);

        ArrayList<BasicAITHDIMData> monitorLists = DiagnoseStatusHelper.filterMonitorList(imDataModel.getImDataList());
        if (!monitorLists.isEmpty()) {
            // The helper rebuilds the filtered monitors into display items, and each becomes one
            // row of name, optional status and value.
            List<BasicAITHDIMData> item_array = DiagnoseStatusHelper.buildMonitorList(context, monitorLists);
            currentTable.addCell(createHeaderCell(context.getString(R.string.im_readiness_title_monitor), normalFont,
                    false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
            if (showStatus) {
                currentTable.addCell(createHeaderCell(context.getString(R.string.str_status), normalFont,
                        false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
            }
            currentTable.addCell(createHeaderCell(context.getString(R.string.btn_value), normalFont,
                    false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.alternateBackground, Element.ALIGN_CENTER, 5));
            for (BasicAITHDIMData basicAITHDIMData : item_array) {
                currentTable.addCell(createPaddedCell(DiagnoseStatusHelper.getMonitorName(context, basicAITHDIMData)
                        , bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                if (showStatus) {
                    currentTable.addCell(createPaddedCell(DiagnoseStatusHelper.getMonitorStatus(context, basicAITHDIMData)
                            , bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
                }
                currentTable.addCell(createPaddedCell(DiagnoseStatusHelper.getMonitorValue(context, basicAITHDIMData)
                        , bodyFont, false, null, PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
            }
            document.add(currentTable);
        }
    }

    /**
     * Writes seven insurance fields as label-plus-value paragraphs in a two-column grid. The
     * insurance bean must be non-null. Each label and value are joined by plain string
     * concatenation, so a null value prints as the text "null".
     */
    public final void addInsuranceInfo(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_insuranceinformation_icon, R.string.insurance_information, "");
        currentTable = new PdfPTable(2);
        currentTable.setWidthPercentage(98);
        InsuranceInformationBean insuranceInformationBean = reportHistory.getInsuranceBean();

        //Insured Name:
        currentTable.addCell(createParagraphCell(context.getString(R.string.insured_name_colon) + insuranceInformationBean.getInsuredName(), normalFont));
        //Contact Information:
        currentTable.addCell(createParagraphCell(context.getString(R.string.contact_information_colon) + insuranceInformationBean.getContactInformation(), normalFont));

        //Insurance Company:
        currentTable.addCell(createParagraphCell(context.getString(R.string.insurance_company_colon) + insuranceInformationBean.getInsuranceCompany(), normalFont));
        //Insured Address:
        currentTable.addCell(createParagraphCell(context.getString(R.string.diagnose_report_address) + insuranceInformationBean.getInsuredAddress(), normalFont));

        //City/State/Zip:
        currentTable.addCell(createParagraphCell(context.getString(R.string.city_state_zip_colon) + insuranceInformationBean.getCityStateZip(), normalFont));
        //Claim Number:
        currentTable.addCell(createParagraphCell(context.getString(R.string.claim_number_colon) + insuranceInformationBean.getClaimNumber(), normalFont));

        //Primary Impact:
        currentTable.addCell(createParagraphCell(context.getString(R.string.primary_impact_colon) + insuranceInformationBean.getPrimaryImpact(), normalFont));
        // Blank cell completing the last row of the two-column table.
        currentTable.addCell(createParagraphCell("", normalFont));

        currentTable.setSpacingBefore(10);
        currentTable.setSpacingAfter(10);

        document.add(currentTable);
    }

    /**
     * Writes the merged before/after system status in two groups: systems with codes, from
     * getSystemStatusListMergin(true), and normal systems, from (false). Each group has a title
     * with its count and a three-column table of cells from buildMerginFaultCells, using widths
     * 2:1:1. Only the first group has a header row; its columns are item, the earlier repair type
     * with the previous time, and post-repair with the current time.
     */
    public final void addMergedSystemStatus(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        addSectionHeader(context, R.drawable.us_report_systemfaultcode, R.string.system_status_diag_result, "");
        final float[] WIDTHS = new float[]{2f, 1f, 1f};

        // 合并报告脏码数据（Dirty）
        ArrayList<BasicSystemStatusBean> dirtys = reportHistory.getSystemStatusListMergin(true);
        int dirtySize = dirtys.size();
        // The count is the number of systems in the group, not of fault codes; three systems give
        // the label followed by " (3)".
        String title = context.getString(R.string.tv_fault_errcode) + " (" + dirtySize + ")";
        PdfPTable dirtyTitleTable = new PdfPTable(1);
        dirtyTitleTable.setWidthPercentage(98);
        dirtyTitleTable.setSpacingBefore(10);
        dirtyTitleTable.setSpacingAfter(5);
        dirtyTitleTable.addCell(createTitleCell(title, normalFont, true, null, Element.ALIGN_LEFT, -1));
        document.add(dirtyTitleTable);
        PdfPTable dirtyTable = new PdfPTable(3);

        dirtyTable.setWidths(WIDTHS);
        dirtyTable.setWidthPercentage(98);
        dirtyTable.addCell(createHeaderCell(context.getString(R.string.item), normalFont, false, PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background,
                Element.ALIGN_CENTER, 5));

        String typeString = ElnoRelOrHistoryInfo.getRepairTypeString(context, reportHistory.getMerginType(), false);
        String strTime = DateFormatter.formatTime(reportHistory.getStrPreTime());
        // Each time header shows its label, then two newlines and the formatted time in
        // subtitleFont below it.
        dirtyTable.addCell(createTwoLineCell(typeString, normalFont, android.os.StringBuilderHelper.newBuilder("\n\n").append(strTime).toString(), subtitleFont,
                PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background));

        String newRepairString = context.getString(R.string.post_repair);
        strTime = DateFormatter.formatTime(reportHistory.getStrTime());
        dirtyTable.addCell(createTwoLineCell(newRepairString, normalFont, android.os.StringBuilderHelper.newBuilder("\n\n").append(strTime).toString(), subtitleFont,
                PdfReportBase.PdfColors.headerBackground, PdfReportBase.PdfColors.background));
        // Dirty system names use grayColor. The builder yields three cells per system and three
        // per merged code, which fill the three columns row by row.
        Iterator<PdfPCell> cellIterator_dirty = buildMerginFaultCells(context, dirtys, grayColor).iterator();
        while (cellIterator_dirty.hasNext()) {
            dirtyTable.addCell(cellIterator_dirty.next());
        }

        document.add(dirtyTable);

        // 合并报告正常码（Normal）
        ArrayList<BasicSystemStatusBean> normals = reportHistory.getSystemStatusListMergin(false);
        int normalSize = normals.size();
        title = context.getString(R.string.tv_fault_normalcode) + " (" + normalSize + ")";
        PdfPTable normalTitleTable = new PdfPTable(1);
        normalTitleTable.setWidthPercentage(98);
        normalTitleTable.setSpacingBefore(10);
        normalTitleTable.setSpacingAfter(5);
        normalTitleTable.addCell(createTitleCell(title, normalFont, true, null, Element.ALIGN_LEFT, -1));
        document.add(normalTitleTable);

        PdfPTable normalTable = new PdfPTable(3);
        normalTable.setWidths(WIDTHS);
        normalTable.setWidthPercentage(98);

        // Normal systems use normalCodeColor for their names and are written without a header row.
        Iterator<PdfPCell> cellIterator_normal = buildMerginFaultCells(context, normals, PdfReportBase.PdfColors.normalCodeColor).iterator();
        while (cellIterator_normal.hasNext()) {
            normalTable.addCell(cellIterator_normal.next());
        }

        document.add(normalTable);
    }

    /**
     * Writes the report heading. A type 4385 report gets a large italic title and, unless
     * hideReportLogo is set, a logo table. Otherwise, when a title is present, it writes a
     * title/repair-type row, then a row with the logo and an SN/time/order block on the left and,
     * on the right, a QR code of the remote report URL or an empty cell, followed by addFooter.
     * With neither case, only the PDF subject is set.
     */
    public final void addTitle(Context context, ElnoRelOrHistoryInfo reportHistory) throws DocumentException {
        // 配置 PDF 元数据
        document.addSubject("Launch");
        // 远程报告
        String strRemoteReportURL = reportHistory.getStrRemoteReportURL();
        // A non-empty remote report URL selects the QR-code cell in the right-hand column.
        boolean isObveVia =
                !TextUtils.isEmpty(strRemoteReportURL);
        CoreUtils.logInfo("haizhi", android.os.StringConcatHelper.concat("--createPdfTitleForUsaNew report_url:", strRemoteReportURL));
        final boolean isHistoryDetail = reportHistory.getType() == 4385;
        if (isHistoryDetail) {
            PdfPCell titleCell = createTextCell(context.getString(com.zenmeno.core.R.string.diagnostic_history),
                    new Font(baseFont, 20, Font.BOLDITALIC, PdfReportBase.PdfColors.titleColor), true, null);
            titleCell.setPaddingBottom(10);
            document.add(createWrapperTable(titleCell));
            String[] unitNames_intellegent = AppUtils.unitArray;
            // With hideReportLogo set, the method returns right after the title, so no logo table
            // is written for history reports.
            if (GDApplication.hideReportLogo) return;
            document.add(createLogoTable(context, true, reportHistory, 100));
        } else if (!TextUtils.isEmpty(reportHistory.getTitle())) {
            currentTable = new PdfPTable(2);
            // Widths 4:1 give the title 80% of the row and the right-aligned repair type 20%.
            currentTable.setWidths(new int[]{4, 1});
            currentTable.setWidthPercentage(100);
            currentCell = createTextCell(reportHistory.getTitle(), new Font(baseFont, 20, Font.BOLD, PdfReportBase.PdfColors.titleColor),
                    true, null);
            currentCell.setPaddingBottom(5);
            currentTable.addCell(currentCell);
            currentCell = createTitleCell(reportHistory.getStrRepairType(), new Font(baseFont, 12, Font.BOLD, BaseColor.GRAY),
                    true, null, Element.ALIGN_RIGHT, -1);
            currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            currentTable.addCell(currentCell);

            // The helper receives the document and the title table. The two-column table it
            // returns then gets widths 8:1, so the right-hand QR column is one ninth of the row.
            currentTable = android.os.GeneralHelper.addTableAndCreateNext(document, currentTable, 2);
            currentTable.setWidths(new int[]{8, 1});
            PdfPTable tempTable = android.os.ViewHelper.setTableWidthPercent(currentTable, 100f, 1);
            String[] unitNames_intellegent = AppUtils.unitArray;
            // The logo table goes into the left block above the SN line only when logos are not
            // hidden.
            if (!GDApplication.hideReportLogo)
                tempTable.addCell(wrapInCell(createLogoTable(context, false, reportHistory, 100)));

            Font logoTableFont = new Font(baseFont, 10, Font.NORMAL, BaseColor.BLACK);

            // The first info line reads "SN:  <serial>", seven spaces, then the report_time label,
            // ":  " and the formatted report time.
            currentCell = createParagraphCell(android.os.StringBuilderHelper.newBuilder("SN:  ").append(reportHistory.getStrSerialNo()).append("       ")
                    .append(context.getString(R.string.report_time)).append(":  ")
                    .append(DateFormatter.formatTime(reportHistory.getStrTime())).toString(), logoTableFont);
            currentCell.setPaddingBottom(5);
            // The helper receives tempTable and the SN cell, and the order-number line built on
            // the returned builder becomes the next cell added to tempTable.
            currentCell = createParagraphCell(android.os.ResourceHelper.addCellReturnBuilder(tempTable, currentCell).append(context.getString(R.string.order_no)).append(":  ").append(reportHistory.getOrderNo()).toString(), logoTableFont);
            currentCell.setPaddingBottom(5);
            tempTable.addCell(currentCell);
            currentTable.addCell(wrapInCell(tempTable));

            // The QR code is drawn at size 60. Without a remote URL, an empty cell still fills the
            // column so the row is complete.
            currentTable.addCell(isObveVia ? createQrCell(strRemoteReportURL, 60) : createEmptyCell());

            document.add(currentTable);
            addFooter(100, 16, 0, PdfReportBase.PdfColors.lineColor, 1.5f, 10);
        }
    }

    /**
     * Builds a one-cell table holding a label (diag_record_str for history details, report_from
     * otherwise) followed by a logo image on the same line. The logo and its vertical offset are
     * chosen in this order: the isAsnewVersion build first, then remote or isObveVia reports, then
     * the default. In the last two, hasCustomLogo replaces the chosen logo with
     * report_aid_provider.
     */
    public final PdfPTable createLogoTable(Context context, boolean isHistoryDetail, ElnoRelOrHistoryInfo diagnoseReportBean, float table_w) {
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        Font logoTableFont = new Font(baseFont, 10, Font.NORMAL, BaseColor.BLACK);
        paragraph.add(new Chunk(android.os.LogTextHelper.appendResourceString(context, isHistoryDetail ? R.string.diag_record_str : R.string.report_from, new StringBuilder(), " "), logoTableFont));
        // iconWidth is an int, so the compound multiplication below truncates: 90 × 1.3 gives 117.
        int iconWidth = 90;
        int top = -7;
        int logoRes = R.drawable.report_aid_provider;
        // The isAsnewVersion build ignores hasCustomLogo and the report kind, and uses its own
        // logo with an offset of -8.
        if (GDApplication.isAsnewVersion) {
            top = -8;
            logoRes = R.drawable.asnew_report_logo;
        } else if (diagnoseReportBean.isRemoteReport() || diagnoseReportBean.isObveVia()) {
            top = 0;
            if (AppUtils.isOverseasVersion()) {
                logoRes = R.drawable.report_launch_rrd;
                iconWidth *= 1.3;
                if (hasCustomLogo) {
                    logoRes = R.drawable.report_aid_provider;
                }
            } else {
                logoRes = R.drawable.report_launch_rrd_en;
                if (hasCustomLogo) {
                    logoRes = R.drawable.report_aid_provider;
                }
            }
        } else {
            if (AppUtils.isOverseasVersion()) {
                logoRes = R.drawable.report_launch_x431;
                iconWidth *= 1.3;
                if (hasCustomLogo) {
                    logoRes = R.drawable.report_aid_provider;
                }
            } else {
                logoRes = R.drawable.report_launch_x431_en;
                if (hasCustomLogo) {
                    logoRes = R.drawable.report_aid_provider;
                } else if (AppUtils.isDlVersion()) {
                    logoRes = R.drawable.report_launch_logo_dl;
                }
            }
        }
        Image img = loadImage(context, logoRes, iconWidth);
        // The chunk shifts the image vertically by top, so -7 and -8 lower it against the label
        // text and 0 keeps it on the baseline.
        paragraph.add(new Chunk(img, 0f, top));

        final float CELL_PADDING_FACTOR = 0.4f;
        final int EXTRA_HEIGHT = 4;

        PdfPCell cell = new PdfPCell(paragraph);
        cell.setPaddingBottom(logoTableFont.getSize() * CELL_PADDING_FACTOR);
        // The minimum height is the scaled image height plus 4 points, so the cell never comes out
        // shorter than the logo.
        cell.setMinimumHeight(img.getScaledHeight() + EXTRA_HEIGHT);
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        PdfPTable logoTable = createWrapperTable(cell);
        logoTable.setSpacingAfter(5);
        return logoTable;
    }


    //诊断信息
    public final List<PdfPCell> buildSystemFaultCells(Context context, List<BasicSystemStatusBean> arrFromDb, BaseColor faultColor) throws DocumentException {
        // Returns two cells per system (name, and code count) and two per fault code (numbered
        // text, and status), so it suits a two-column table. A null list gives an empty list.
        // System names and counts use faultColor, and code text uses titleColor.
        List<PdfPCell> cellArray = new ArrayList<>();
        if (null != arrFromDb) {
            Font textNormalFont = new Font(baseFont, 10, Font.NORMAL, faultColor);
            Font textDefaultFont = new Font(baseFont, 10, Font.NORMAL, PdfReportBase.PdfColors.titleColor);
            Font faultContentFont = new Font(baseFont, 9, Font.NORMAL, PdfReportBase.PdfColors.textColor);
            for (BasicSystemStatusBean systemBean : arrFromDb) {
                ArrayList<BasicFaultCodeBean> systemFaultCodeBeans = systemBean.getSystemFaultCodeBean();
                // An ADAS system's name cell holds a nested 5:1 table with the name and an icon
                // scaled to 30, padded 10 points above and below, and set right-to-left when rtl
                // is set.
                if (systemBean.isAdasSystem()) {
                    PdfPTable adasTable = new PdfPTable(2);
                    adasTable.setWidths(new float[]{5, 1});
                    adasTable.addCell(createSystemCell(systemBean, textNormalFont, null));
                    currentBitmap = loadBitmap(context, R.drawable.sys_top_view_adas_no_scan);
                    currentCell = new PdfPCell(createImageCell(currentBitmap, 30, Image.ALIGN_RIGHT));
                    currentCell.setBorder(Rectangle.NO_BORDER);
                    currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                    currentCell.setPadding(4);
                    adasTable.addCell(currentCell);
                    currentCell = createTableCell(adasTable, PdfReportBase.PdfColors.background);
                    if (rtl)
                        currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    currentCell.setPaddingTop(10);
                    currentCell.setPaddingBottom(10);
                    cellArray.add(currentCell);
                } else {
                    cellArray.add(createSystemCell(systemBean, textNormalFont, PdfReportBase.PdfColors.background));
                }

                // The count cell formats the fault_codes string with the number of codes in the
                // system.
                cellArray.add(createPaddedCell(context.getString(R.string.fault_codes, systemFaultCodeBeans.size()),
                        textNormalFont, false, null, PdfReportBase.PdfColors.background, 0, 10, 0, 10, Element.ALIGN_CENTER));
                // The loop has no update clause. i advances only through the value the helper
                // returns, and the helper is handed sbBuffer before the title is appended.
                for (int i = 0; i < systemFaultCodeBeans.size(); ) {
                    BasicFaultCodeBean bean = systemFaultCodeBeans.get(i);
                    String content = useTranslation ? bean.getTranslateContent() : bean.getContext();
                    StringBuilder sbBuffer = new StringBuilder();
                    i = android.os.TokenNameMapper.addAndAppendInt(i, 1, sbBuffer, ".");
                    sbBuffer.append(bean.getTitle()).append(" ");
                    // The handbook check uses the untranslated text and ignores case, so it
                    // applies even when the translated text is shown.
                    if (bean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                        content = context.getString(R.string.diagnose_consult_handbook);
                    }
                    sbBuffer.append(content);
                    content = sbBuffer.toString();
                    String statusValue = bean.getStatus();
                    // With repair info present, the text cell becomes a nested table. The code
                    // line comes first, then a line with the probable_repaire label in the 9-point
                    // textColor font.
                    if (!TextUtils.isEmpty(bean.getProbable_repair_info())) {
                        PdfPTable table = createNestedTable(98);
                        PdfPCell dtcCell = createPaddedCell(content, textDefaultFont, false, null, null, 10, 10, 0, 3, Element.ALIGN_LEFT);
                        content = android.os.ResourceHelper.addCellReturnBuilder(table, dtcCell).append(context.getString(R.string.probable_repaire)).append(":").append(bean.getProbable_repair_info()).toString();
                        dtcCell = createPaddedCell(content, faultContentFont, false, null, null, 18, 2, 0, 6, Element.ALIGN_LEFT);
                        table.addCell(dtcCell);
                        cellArray.add(createTableCell(table, PdfReportBase.PdfColors.background));
                    } else {
                        cellArray.add(createPaddedCell(content, textDefaultFont, false, null, PdfReportBase.PdfColors.background, 10, 10, 0, 10, Element.ALIGN_LEFT));
                    }
                    cellArray.add(createPaddedCell(statusValue, textNormalFont, false, null, PdfReportBase.PdfColors.background, 0, 10, 0, 10, Element.ALIGN_CENTER));
                }
            }
        }
        return cellArray;
    }

    /**
     * Returns three cells per system (name, previous code count, current code count) and three per
     * merged code (numbered text, previous status, current status), matching the
     * item/earlier/post-repair header of addMergedSystemStatus. faultContentColor colors only the
     * system name.
     */
    public final List<PdfPCell> buildMerginFaultCells(Context context, List<BasicSystemStatusBean> arrFromDBs, BaseColor faultContentColor) throws DocumentException {
        List<PdfPCell> cellArray = new ArrayList<PdfPCell>();
        Font faultContentFont = new Font(baseFont, 10, Font.NORMAL, faultContentColor);
        Font grayFont = new Font(baseFont, 10, Font.NORMAL, grayColor);
        Font textNormalFont = new Font(baseFont, 10, Font.NORMAL, PdfReportBase.PdfColors.titleColor);
        for (BasicSystemStatusBean systemBean : arrFromDBs) {
            ArrayList<BasicFaultCodeBean> faultBeanList = systemBean.getSystemFaultCodeBean();
            ArrayList<BasicFaultCodeBean> arrMerginDTCBeans = systemBean.getMerginFaultCodesList();
            ArrayList<BasicFaultCodeBean> arrMerginPreDTCBeans = systemBean.getPre_faultCodesList();
            // ADAS systems get the nested name-and-icon cell used in buildSystemFaultCells, but
            // with the name in an unpadded-style cell and no background on the inner cell.
            if (systemBean.isAdasSystem()) {
                PdfPTable adasTable = new PdfPTable(2);
                adasTable.setWidths(new float[]{5, 1});
                adasTable.addCell(createPaddedCell(systemBean.getSystemName(), faultContentFont, false, null,
                        null, 5, 0, 0, 0, Element.ALIGN_LEFT));
                currentBitmap = loadBitmap(context, R.drawable.sys_top_view_adas_no_scan);
                currentCell = new PdfPCell(createImageCell(currentBitmap, 30, Image.ALIGN_RIGHT));
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                currentCell.setPadding(4);
                adasTable.addCell(currentCell);
                currentCell = createTableCell(adasTable, PdfReportBase.PdfColors.background);
                if (rtl)
                    currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                currentCell.setPaddingTop(10);
                currentCell.setPaddingBottom(10);
                cellArray.add(currentCell);
            } else {
                cellArray.add(createPaddedCell(systemBean.getSystemName(), faultContentFont, false, null,
                        PdfReportBase.PdfColors.background, 5, 10, 0, 10, Element.ALIGN_LEFT));
            }

            // The earlier count comes from the previous-scan list and the next cell's count from
            // the current list. A count of 0 is printed in titleColor and any other count in
            // grayColor.
            cellArray.add(createPaddedCell(context.getString(R.string.fault_codes, arrMerginPreDTCBeans.size()),
                    arrMerginPreDTCBeans.size() == 0 ? textNormalFont : grayFont, false, null
                    , PdfReportBase.PdfColors.background, 0, 10, 0, 10, Element.ALIGN_CENTER));
            cellArray.add(createPaddedCell(context.getString(R.string.fault_codes, faultBeanList.size()),
                    faultBeanList.size() == 0 ? textNormalFont : grayFont, false, null, PdfReportBase.PdfColors.background, 0, 10, 0, 10, Element.ALIGN_CENTER));

            // Rows come from the merged code list, not from the two lists counted above. i
            // advances only through the helper's return value, as in buildSystemFaultCells.
            for (int i = 0; i < arrMerginDTCBeans.size(); ) {
                BasicFaultCodeBean faultCodeBean = arrMerginDTCBeans.get(i);
                String content = useTranslation ? faultCodeBean.getTranslateContent() : faultCodeBean.getContext();
                StringBuilder sbBuffer = new StringBuilder();
                i = android.os.TokenNameMapper.addAndAppendInt(i, 1, sbBuffer, ".");
                sbBuffer.append(faultCodeBean.getTitle()).append(" ");
                if (faultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                    content = context.getString(R.string.diagnose_consult_handbook);
                }
                sbBuffer.append(content);

                content = sbBuffer.toString();

                String preStatus, postStatus;
                // Previous and current status come from the same merged bean, so each code's row
                // shows both scans side by side.
                preStatus = faultCodeBean.getPreStatus();
                postStatus = faultCodeBean.getStatus();
                cellArray.add(createPaddedCell(content, textNormalFont, false, null
                        , PdfReportBase.PdfColors.background, 10, 10, 0, 10, Element.ALIGN_LEFT));
                cellArray.add(createPaddedCell(preStatus, textNormalFont, false, null
                        , PdfReportBase.PdfColors.background, 10, 10, 0, 10, Element.ALIGN_CENTER));
                cellArray.add(createPaddedCell(postStatus, textNormalFont, false, null
                        , PdfReportBase.PdfColors.background, 0, 10, 0, 10, Element.ALIGN_CENTER));
            }
        }
        return cellArray;
    }


}
