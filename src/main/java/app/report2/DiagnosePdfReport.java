/*
 * Builds the sections of a diagnosis PDF report on an iText Document, with each public add method
 * appending its own tables built from one ElnoRelOrHistoryInfo. A caller gets an instance from
 * getInstance, which reuses the cached object only while the same Document is passed. The caller
 * then calls the add methods in the order the sections should appear, because each one writes
 * straight into the document. Every method reuses the inherited table field: it assigns a fresh
 * PdfPTable for each block and adds that block to the document before building the next. Type 7
 * reports get a fuller header and a closing disclaimer; every other type gets a shorter header and
 * no disclaimer.
 */
package app.report2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.AdasCalItemBean;
import com.renvenix.x431pro.module.diagnose.model.AdasInputBean;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.InsuranceInformationBean;
import com.renvenix.x431pro.utils.StringUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.util2.CoreUtils;

/**
 * 负责诊断报告业务相关PDF生成的类
 */

public final class DiagnosePdfReport extends PdfReportBase {

    /**
     * Holds the last report object built, tied to one Document; getInstance reads it and replaces
     * it.
     */
    public static DiagnosePdfReport instance;
    /**
     * Fonts are built once per instance from the inherited baseFont. titleFont (14 bold) heads
     * sections, bodyFont (12 normal) fills rows, boldFont (12 bold) heads the fault and data
     * stream columns, and hintFont is 12 normal in the hint colour.
     */
    public final Font titleFont;
    public final Font bodyFont;
    public final Font boldFont;
    public final Font hintFont;

    /**
     * init(context, false) runs before the fonts are created from baseFont, and the document is
     * stored so that every add method writes into it.
     */
    public DiagnosePdfReport(Context context, Document document) {
        init(context, false);
        this.document = document;
        // 预定义文本样式
        titleFont = new Font(baseFont, 14, Font.BOLD, PdfColors.textColor);
        bodyFont = new Font(baseFont, 12, Font.NORMAL, PdfColors.textColor);
        new Font(baseFont, 12, Font.NORMAL, PdfColors.mutedColor);
        boldFont = new Font(baseFont, 12, Font.BOLD, PdfColors.textColor);
        hintFont = new Font(baseFont, 12, Font.NORMAL, PdfColors.hintColor);
    }

    /**
     * Returns the cached instance, creating a new one when none exists or when the document passed
     * differs from the one the cached object writes to.
     */
    public static DiagnosePdfReport getInstance(Context context,
                                                Document document) {
        // The comparison is by reference. A different Document object yields a new instance with
        // new fonts, while the same object reuses everything, including the inherited table field
        // left over from earlier calls.
        if (instance == null || instance.document != document) {
            instance = new DiagnosePdfReport(context, document);
        }
        return instance;
    }

    //添加头部
    public final void addReportHeader(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        // With no info, the method logs and returns without writing anything, so the report has no
        // header.
        if (null == info) {
            CoreUtils.logError("createPdfTitleForGlobex info is null,return...");
            return;
        } else if (info.getType() == 7) {
            // LOGO和抬头信息
            document.addSubject("Acme");
            table = new PdfPTable(2);
            // Widths {2, 1} at 100 percent split the page into two thirds for the text column and
            // one third for the icon.
            table.setWidths(new int[]{2, 1});
            table.setWidthPercentage(100);
            PdfPTable nestedTable = new PdfPTable(1);
            nestedTable.addCell(createTextCell(context.getString(R.string.str_report), titleFont, true, null));
            nestedTable.addCell(createCell(context.getString(R.string.adas_diag), bodyFont));
            if (info.getAdasResultInfo() != null) {
                nestedTable.addCell(createCell(context.getString(R.string.test) + " " + info.getAdasResultInfo().getSystemName(), bodyFont));
            }
            if (!TextUtils.isEmpty(info.getStrRemark())) {
                nestedTable.addCell(createCell(context.getString(R.string.reasons_for_intervention) + " " + info.getStrRemark(), bodyFont));
            }
            nestedTable.addCell(createCell(context.getString(R.string.report_repair_type) + " " + info.getStrRepairType(), bodyFont));
            nestedTable.addCell(createCell(context.getString(R.string.diagnose_report_date) + " " + info.getStrTime(), bodyFont));
            if (!TextUtils.isEmpty(info.getOrderNo())) {
                nestedTable.addCell(createCell(context.getString(R.string.report_repair_order_no) + " " + info.getOrderNo(), bodyFont));
            }
            table.addCell(wrapTable(nestedTable));
            // In this branch the icon is aligned to the top with 10 pt of top padding; the other
            // branch aligns it to the bottom with no padding.
            PdfPCell cellHeaderIcon = new PdfPCell(loadImage(context, R.drawable.report_icon_magnei, 60));
            cellHeaderIcon.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellHeaderIcon.setVerticalAlignment(Element.ALIGN_TOP);
            cellHeaderIcon.setPaddingTop(10f);
            cellHeaderIcon.setBorder(Rectangle.NO_BORDER);
            table.addCell(cellHeaderIcon);
            document.add(table);
            // Each header block ends with the same separator call, so the three blocks below are
            // divided the same way.
            addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
            // 维修店信息和工检信息
            table = new PdfPTable(2);
            table.setWidths(new int[]{1, 1});
            table.setWidthPercentage(100);

            PdfPTable nestedTable1 = new PdfPTable(1);
            nestedTable1.addCell(createTextCell(context.getString(R.string.report_test_institutions), titleFont, true, null));
            // An empty or null value prints "--". For example, an empty shop name gives the
            // repair-plant label, a space, then "--".
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.diagnose_report_repairplant) + " " + (TextUtils.isEmpty(info.getStrShopName()) ? "--" : info.getStrShopName()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_master_name) + " " + (TextUtils.isEmpty(info.getStrTester()) ? "--" : info.getStrTester()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.diagnose_report_address) + " " + (TextUtils.isEmpty(info.getStrAddr()) ? "--" : info.getStrAddr()), bodyFont, true, null));

            //详细信息
            table.addCell(wrapTable(nestedTable1));
            nestedTable1 = new PdfPTable(1);
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.down_version_txt), titleFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_devicesn) + " " + (TextUtils.isEmpty(info.getStrSerialNo()) ? "--" : info.getStrSerialNo()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_diagsoftversion) + " " + (TextUtils.isEmpty(info.getStrSoftVer()) ? "--" : info.getStrSoftVer()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_diagappversion) + " " + (TextUtils.isEmpty(info.getStrApkVer()) ? "--" : info.getStrApkVer()), bodyFont, true, null));
            table.addCell(wrapTable(nestedTable1));

            document.add(table);
            addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
            //车辆信息
            table = new PdfPTable(2);
            table.setWidths(new int[]{1, 1});
            table.setWidthPercentage(100);
            nestedTable = new PdfPTable(1);
            nestedTable.addCell(createTextCell(context.getResources().getString(R.string.str_vehicleinfo), titleFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_brand) + " " + (TextUtils.isEmpty(info.getStrcarType()) ? "--" : info.getStrcarType())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_model) + " " + (TextUtils.isEmpty(info.getStrCarMode()) ? "--" : info.getStrCarMode())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_year) + " " + (TextUtils.isEmpty(info.getStrCarYear()) ? "--" : info.getStrCarYear())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_vin) + " " + (TextUtils.isEmpty(info.getStrCarVin()) ? "--" : info.getStrCarVin())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.engine_model) + " " + (TextUtils.isEmpty(info.getStrEngineSize()) ? "--" : info.getStrEngineSize())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.report_km) + " " + (TextUtils.isEmpty(info.getStrODO()) ? "--" : info.getStrODO())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_num) + " " + (TextUtils.isEmpty(info.getDiagnoseReportPlatenumber()) ? "--" : info.getDiagnoseReportPlatenumber())
                    , bodyFont, true, null));
            table.addCell(wrapTable(nestedTable));
            PdfPCell cellLogo;
            // 尝试将报告绑定的lOGO替换PDF中的lOGO
            if (TextUtils.isEmpty(info.getReportLogoPath())) { // 空使用默认的
                cellLogo = createDefaultLogoCell();
            } else {
                cellLogo = createLogoCell(context, info.getReportLogoPath());
            }
            cellLogo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellLogo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cellLogo.setBorder(Rectangle.NO_BORDER);
            table.addCell(cellLogo);
            document.add(table);
            addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
        } else {
            // Non-type-7 header: title, repair type shown bare without a label, and date, with the
            // icon on the right.
            document.addSubject("Acme");
            table = new PdfPTable(2);
            table.setWidths(new int[]{2, 1});
            table.setWidthPercentage(100);
            PdfPTable nestedTable = new PdfPTable(1);
            nestedTable.addCell(createTextCell(context.getString(R.string.str_report), titleFont, true, null));
            // The repair type appears here without the label used in the type 7 header.
            nestedTable.addCell(createCell(info.getStrRepairType(), bodyFont));
            nestedTable.addCell(createCell(context.getString(R.string.diagnose_report_date) + " " + info.getStrTime(), bodyFont));
            table.addCell(wrapTable(nestedTable));
            PdfPCell cellHeaderIcon = new PdfPCell(loadImage(context, R.drawable.report_icon_magnei, 60));
            cellHeaderIcon.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellHeaderIcon.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cellHeaderIcon.setBorder(Rectangle.NO_BORDER);
            table.addCell(cellHeaderIcon);
            document.add(table);
            addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);

            // 维修店信息和工检信息
            table = new PdfPTable(2);
            table.setWidths(new int[]{1, 1});
            table.setWidthPercentage(100);

            PdfPTable nestedTable1 = new PdfPTable(1);
            nestedTable1.addCell(createTextCell(context.getString(R.string.report_test_institutions), titleFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.diagnose_report_repairplant) + " " + (TextUtils.isEmpty(info.getStrShopName()) ? "--" : info.getStrShopName()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_master_name) + " " + (TextUtils.isEmpty(info.getStrTester()) ? "--" : info.getStrTester()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.diagnose_report_address) + " " + (TextUtils.isEmpty(info.getStrAddr()) ? "--" : info.getStrAddr()), bodyFont, true, null));

            //详细信息
            table.addCell(wrapTable(nestedTable1));
            nestedTable1 = new PdfPTable(1);
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.down_version_txt), titleFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_devicesn) + " " + (TextUtils.isEmpty(info.getStrSerialNo()) ? "--" : info.getStrSerialNo()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_diagsoftversion) + " " + (TextUtils.isEmpty(info.getStrSoftVer()) ? "--" : info.getStrSoftVer()), bodyFont, true, null));
            nestedTable1.addCell(createTextCell(context.getResources().getString(R.string.report_diagappversion) + " " + (TextUtils.isEmpty(info.getStrApkVer()) ? "--" : info.getStrApkVer()), bodyFont, true, null));
            table.addCell(wrapTable(nestedTable1));

            document.add(table);
            addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
            //车辆信息
            table = new PdfPTable(2);
            table.setWidths(new int[]{1, 1});
            table.setWidthPercentage(100);
            nestedTable = new PdfPTable(1);
            nestedTable.addCell(createTextCell(context.getResources().getString(R.string.str_vehicleinfo), titleFont, true, null));
            // In this branch each label is joined to its value with no space between them, unlike
            // the type 7 vehicle block.
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_brand) + (TextUtils.isEmpty(info.getStrcarType()) ? "--" : info.getStrcarType())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_model) + (TextUtils.isEmpty(info.getStrCarMode()) ? "--" : info.getStrCarMode())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_year) + (TextUtils.isEmpty(info.getStrCarYear()) ? "--" : info.getStrCarYear())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_vin) + (TextUtils.isEmpty(info.getStrCarVin()) ? "--" : info.getStrCarVin())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.engine_model) + (TextUtils.isEmpty(info.getStrEngineSize()) ? "--" : info.getStrEngineSize())
                    , bodyFont, true, null));
            // Mileage here comes from getReportShowMileage and is tested with StringUtils.isEmpty
            // instead of TextUtils.
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.report_km) + (StringUtils.isEmpty(info.getReportShowMileage()) ? "--" : info.getReportShowMileage())
                    , bodyFont, true, null));
            nestedTable.addCell(createTextCell(
                    context.getResources().getString(R.string.my_customer_car_num) + (TextUtils.isEmpty(info.getDiagnoseReportPlatenumber()) ? "--" : info.getDiagnoseReportPlatenumber())
                    , bodyFont, true, null));
            table.addCell(wrapTable(nestedTable));
            PdfPCell cellLogo;
            // 尝试将报告绑定的lOGO替换PDF中的lOGO
            if (TextUtils.isEmpty(info.getReportLogoPath())) { // 空使用默认的
                cellLogo = createDefaultLogoCell();
            } else {
                cellLogo = createLogoCell(context, info.getReportLogoPath());
            }
            cellLogo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellLogo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cellLogo.setBorder(Rectangle.NO_BORDER);
            table.addCell(cellLogo);
            document.add(table);
            addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
        }
    }


    // Fault code
    public final void addFaultCodeSection(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        // 故障码信息
        if (null != info && null != info.getFaultCodeBeanList()

                && !info.getFaultCodeBeanList().isEmpty()) {
            // Runs only when info has a non-empty fault list. The title, the header row and the
            // data rows are three separate tables added in turn, each using {1, 1, 1} widths so
            // their columns line up.
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            PdfPTable nestedTable = new PdfPTable(1);
            nestedTable.addCell(createTextCell(context.getString(R.string.fault_code), titleFont, true, null));
            table.addCell(wrapTable(nestedTable));
            document.add(table);
            table = new PdfPTable(3);
            table.setWidths(new int[]{1, 1, 1});
            table.setWidthPercentage(100);
            table.addCell(createTableCell(context.getString(R.string.tv_fault_title), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            table.addCell(createTableCell(context.getString(R.string.tv_fault_value), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            table.addCell(createTableCell(context.getString(R.string.tv_fault_statue), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            document.add(table);
            table = new PdfPTable(3);
            table.setWidths(new int[]{1, 1, 1});
            table.setWidthPercentage(100);

            // Each fault adds three cells, title, context and status, which fill exactly one row
            // of the three-column table.
            for (BasicFaultCodeBean fault : info.getFaultCodeBeanList()) {
                table.addCell(createTableCell(fault.getTitle(), bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
                table.addCell(createTableCell(fault.getContext(), bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
                table.addCell(createTableCell(fault.getStatus(), bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            }
            document.add(table);
        }
        // The separator sits outside the check, so it is written even when there are no faults.
        addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
    }


    // Data stream
    public final void addDataStreamSection(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        // Needs only a data stream model, not a non-empty list, so an empty list still writes the
        // title and the header row.
        if (null != info && null != info.getDataStreamModel()) {
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            PdfPTable nestedTable = new PdfPTable(1);
            nestedTable.addCell(createTextCell(context.getString(R.string.fragment_title_datastreamshow), titleFont, true, null));
            table.addCell(wrapTable(nestedTable));
            document.add(table);
            table = new PdfPTable(4);
            table.setWidths(new int[]{1, 1, 1, 1});
            table.setWidthPercentage(100);
            table.addCell(createTableCell(context.getString(R.string.tv_datastream_title), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            table.addCell(createTableCell(context.getString(R.string.tv_datastream_value), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            table.addCell(createTableCell(context.getString(R.string.tv_datastream_stand_range), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            table.addCell(createTableCell(context.getString(R.string.tv_datastream_unit), boldFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            document.add(table);
            // Logs the row count before the rows are built.
            CoreUtils.logDebug("pdf_debug", "here111111,size" + info.getDataStreamModel().getDataStreamList().size());
            table = new PdfPTable(4);
            table.setWidths(new int[]{1, 1, 1, 1});
            table.setWidthPercentage(100);
            for (BasicDataStreamBean data : info.getDataStreamModel().getDataStreamList()) {
                table.addCell(createTableCell(data.getTitle(), bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
                table.addCell(createTableCell(data.getValue(), bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
                // The standard-range column shows each row's source standard value only when the
                // model's haveStandValue is exactly "1". Any other value prints "--" on every row,
                // because the flag belongs to the model, not to each row.
                table.addCell(createTableCell((info.getDataStreamModel().getHaveStandValue().equals("1")) ? data.getSrcStandardValue() : "--", bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
                table.addCell(createTableCell(data.getUnit(), bodyFont, true, null, PdfColors.textColor, Element.ALIGN_CENTER, 5));
            }
            document.add(table);
        }
        // Like the fault section, the separator is written whether or not the section was.
        addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
    }

    // Information input
    public final void addInsuranceSection(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        // info and its insurance bean are dereferenced without checks, so both must be non-null.
        Font bodyTown = bodyFont;
        table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.addCell(createTextCell(
                "" + context.getResources().getString(R.string.insurance_information)
                , titleFont, true, null));
        document.add(table);
        table = new PdfPTable(1);
        table.setWidthPercentage(100);
        InsuranceInformationBean insuranceInformation = info.getInsuranceBean();
        // Each row is the label followed directly by the value with no space. By Java string
        // concatenation, a null value prints as the text "null".
        table.addCell(createCell(context.getString(R.string.insured_name_colon) + insuranceInformation.getInsuredName(), bodyTown));
        table.addCell(createCell(context.getString(R.string.contact_information_colon) + insuranceInformation.getContactInformation(), bodyTown));
        table.addCell(createCell(context.getString(R.string.insurance_company_colon) + insuranceInformation.getInsuranceCompany(), bodyTown));
        table.addCell(createCell(context.getString(R.string.diagnose_report_address) + insuranceInformation.getInsuredAddress(), bodyTown));
        table.addCell(createCell(context.getString(R.string.city_state_zip_colon) + insuranceInformation.getCityStateZip(), bodyTown));
        table.addCell(createCell(context.getString(R.string.claim_number_colon) + insuranceInformation.getClaimNumber(), bodyTown));
        table.addCell(createCell(context.getString(R.string.primary_impact_colon) + insuranceInformation.getPrimaryImpact(), bodyTown));
        document.add(table);
        addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
    }

    // ADAS报告
    public final void addAdasSection(Context context, ElnoRelOrHistoryInfo info, boolean is_direct) throws
            DocumentException {
        // Colours and the header font for the result tables below; the is_direct block defines
        // identical copies of its own.
        BaseColor fontBlue = new BaseColor(113, 122, 133);
        BaseColor bgBlue = new BaseColor(239, 243, 249);
        Font headerFont = new Font(baseFont, 12, Font.BOLD, PdfColors.textColor);
        Font bodyTown = bodyFont;
        // is_direct controls only the ECU information tables and the result title. The calibration
        // reason, summary, details, inputs, target and result rows are written in both modes.
        if (is_direct) {
            // ECU information
            BaseColor color_FontBlue = new BaseColor(113, 122, 133);
            BaseColor colorBgBlue = new BaseColor(239, 243, 249);
            Font fontTitle12 = new Font(baseFont, 12, Font.BOLD, PdfColors.textColor);
            Font fontBody12 = bodyFont;
            if (info.getAdasResultInfo() != null) {
                // The ECU list takes priority; the keyed map is read only when the list is null or
                // empty.
                if (info.getAdasResultInfo().getECUInfoList() != null && !info.getAdasResultInfo().getECUInfoList().isEmpty()) {
                    ArrayList<BasicECUInfoBean> ECUInfoList = info.getAdasResultInfo().getECUInfoList();
                    table = new PdfPTable(1);
                    table.setWidthPercentage(100);
                    table.addCell(createTextCell(
                            "" + context.getResources().getString(R.string.report_ecu_information)
                            , titleFont, true, null));
                    document.add(table);
                    table = new PdfPTable(2);
                    table.setSpacingBefore(8);
                    table.setSpacingAfter(8);
                    table.setWidths(new float[]{1, 1});
                    table.setWidthPercentage(100);
                    table.addCell(createHeaderCell(context.getString(R.string.item_text), fontTitle12, false, colorBgBlue, color_FontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
                    table.addCell(createHeaderCell(context.getString(R.string.tv_datastream_value), fontTitle12, false, colorBgBlue, color_FontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
                    for (BasicECUInfoBean itemBean : ECUInfoList) {
                        // Strips ASCII colons and fullwidth colons from the title; for example
                        // "VIN:" becomes "VIN".
                        table.addCell(createBodyCell(itemBean.getTitle().replace(":", "").replace("\uff1a", ""), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                        table.addCell(createBodyCell(itemBean.getValue(), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                    }
                    document.add(table);
                    addSeparator(100, 16, Element.ALIGN_LEFT, PdfColors.textColor, 1.5f, 10);
                } else if (info.getAdasResultInfo().getEcuInfoMap() != null && !info.getAdasResultInfo().getEcuInfoMap().isEmpty()) {
                    table = new PdfPTable(1);
                    table.setWidthPercentage(100);
                    table.addCell(createTextCell(
                            "" + context.getResources().getString(R.string.report_ecu_information)
                            , titleFont, true, null));
                    document.add(table);
                    HashMap<String, List<BasicECUInfoBean>> mEcuInfoMap = info.getAdasResultInfo().getEcuInfoMap();
                    // 第一部分：ecu基本信息 --- 0
                    if (mEcuInfoMap.containsKey("ecu_form_top_view")) {
                        table = new PdfPTable(2);
                        table.setSpacingBefore(8);
                        table.setSpacingAfter(8);
                        // Widths {2, 3} give 40 percent to the item column and 60 percent to the
                        // value column.
                        table.setWidths(new float[]{2, 3});
                        table.setWidthPercentage(100);
                        table.addCell(createHeaderCell(context.getString(R.string.item_text), fontTitle12, false, colorBgBlue, color_FontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
                        table.addCell(createHeaderCell(context.getString(R.string.tv_datastream_value), fontTitle12, false, colorBgBlue, color_FontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
                        for (BasicECUInfoBean itemBean : mEcuInfoMap.get("ecu_form_top_view")) {
                            table.addCell(createBodyCell(itemBean.getTitle().replace(":", "").replace("\uff1a", ""), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                            // An item with several values gets a nested one-column table, one row
                            // per value, placed in the value cell; otherwise its single value
                            // fills that cell.
                            if (itemBean.getValueList() != null && !itemBean.getValueList().isEmpty()) {
                                List<String> valueList = itemBean.getValueList();
                                PdfPTable nestedTable = new PdfPTable(1);
                                nestedTable.setWidthPercentage(100);
                                for (int f = 0; f < valueList.size(); f++) {
                                    nestedTable.addCell(createBodyCell(valueList.get(f), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                                }
                                table.addCell(wrapTable(nestedTable));
                            } else {
                                table.addCell(createBodyCell(itemBean.getValue(), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                            }
                        }
                        document.add(table);
                    }
                    // 第二部分：数据流信息 --- 1
                    if (mEcuInfoMap.containsKey("ecu_form_datastream")) {
                        table = new PdfPTable(2);
                        table.setSpacingBefore(8);
                        table.setSpacingAfter(8);
                        table.setWidths(new float[]{2, 3});
                        table.setWidthPercentage(100);
                        table.addCell(createHeaderCell(context.getString(R.string.item_text), fontTitle12, false, colorBgBlue, color_FontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
                        table.addCell(createHeaderCell(context.getString(R.string.tv_datastream_value), fontTitle12, false, colorBgBlue, color_FontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
                        for (BasicECUInfoBean itemBean : mEcuInfoMap.get("ecu_form_datastream")) {
                            table.addCell(createBodyCell(itemBean.getTitle().replace(":", "").replace("\uff1a", ""), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                            if (itemBean.getValueList() != null && !itemBean.getValueList().isEmpty()) {
                                List<String> valueList = itemBean.getValueList();
                                PdfPTable nestedTable = new PdfPTable(1);
                                nestedTable.setWidthPercentage(100);
                                for (int f = 0; f < valueList.size(); f++) {
                                    nestedTable.addCell(createBodyCell(valueList.get(f), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                                }
                                table.addCell(wrapTable(nestedTable));
                            } else {
                                table.addCell(createBodyCell(itemBean.getValue(), fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                            }
                        }
                        document.add(table);
                    }
                    // 第三部分：特殊功能信息 --- 2
                    if (mEcuInfoMap.containsKey("ecu_form_special_function")) {
                        // The column count comes from the first item's string list. The first item
                        // becomes the header row and every later item a body row. For example, a
                        // first list of three strings gives three columns, and each later list of
                        // three strings gives one body row. Cells flow left to right, so a later
                        // list of a different length carries cells into the next row.
                        List<BasicECUInfoBean> itemList = mEcuInfoMap.get("ecu_form_special_function");
                        BasicECUInfoBean itemBean = itemList.get(0);
                        if (itemBean != null && itemBean.getEcuStrList() != null) {
                            int col = itemBean.getEcuStrList().size();
                            table = new PdfPTable(col);
                            table.setWidthPercentage(100);
                            table.setSpacingBefore(8);
                            table.setSpacingAfter(8);
                            float[] widths = new float[col];
                            for (int f = 0; f < col; f++) {
                                widths[f] = 1;
                            }
                            table.setWidths(widths);
                            for (int p = 0; p < itemList.size(); p++) {
                                itemBean = itemList.get(p);
                                List<String> ecuItemBeanList = itemBean.getEcuStrList();
                                for (String itemStr : ecuItemBeanList) {
                                    if (p == 0) {
                                        table.addCell(createHeaderCell(itemStr, fontTitle12, false, colorBgBlue, color_FontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
                                    } else {
                                        table.addCell(createBodyCell(itemStr, fontBody12, color_FontBlue, Element.ALIGN_CENTER));
                                    }
                                }
                            }
                            document.add(table);
                        }
                    }
                    // 第四部分：针对对话框信息 --- 3
                    if (mEcuInfoMap.containsKey("ecu_form_dialog")) {
                        // Each dialog item gets its own one-column table headed "#1", "#2" and so
                        // on, with its value left-aligned beneath.
                        List<BasicECUInfoBean> itemList = mEcuInfoMap.get("ecu_form_dialog");
                        for (int p = 0; p < itemList.size(); p++) {
                            table = new PdfPTable(1);
                            table.setWidthPercentage(100);
                            table.setSpacingBefore(8);
                            table.setSpacingAfter(8);
                            table.addCell(createHeaderCell("#" + (p + 1), fontTitle12, false, colorBgBlue, color_FontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
                            BasicECUInfoBean itemBean = itemList.get(p);
                            table.addCell(createBodyCell(itemBean.getValue(), fontBody12, color_FontBlue, Element.ALIGN_LEFT));
                            document.add(table);
                        }
                    }
                }
            }
        }

        // ADAS校准原因
        ADASResultInfo adasResultInfo = info.getAdasResultInfo();
        // From here adasResultInfo is dereferenced without a null check, so info must carry ADAS
        // result info. The reason block is written only when the reason string is non-empty.
        if (!StringUtils.isEmpty(adasResultInfo.getAdasCalibrationReason())) {
            PdfPTable nestedTableAdasTop = new PdfPTable(3);
            nestedTableAdasTop.getDefaultCell().setPaddingTop(10f);
            nestedTableAdasTop.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            // A 98 percent wide row of three columns at 5, 65 and 30 percent: the icon, the label,
            // and an empty placeholder cell that keeps the label column narrow.
            nestedTableAdasTop.setWidths(new float[]{0.05f, 0.65f, 0.30f});
            nestedTableAdasTop.setWidthPercentage(98);
            // ICON
            PdfPTable nestedTableAdas = new PdfPTable(1);
            // The drawable is cast to BitmapDrawable, so the resource must be a bitmap. It is also
            // kept in the inherited iconBitmap field.
            Drawable drawable = context.getResources().getDrawable(R.drawable.us_adas_report_reson_icon);
            Bitmap cameraBitmap = ((BitmapDrawable) drawable).getBitmap();
            iconBitmap = cameraBitmap;
            cell = new PdfPCell(
                    toImage(cameraBitmap, 15, 0));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setBorder(Rectangle.NO_BORDER);
            nestedTableAdas.addCell(cell);
            // 添加ICON
            nestedTableAdasTop.addCell(nestedTableAdas);

            // 校准原因
            nestedTableAdas = new PdfPTable(1);
            cell = new PdfPCell(
                    new Paragraph(context.getResources().getString(R.string.adas_calibration_reason), labelFont));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setBorder(Rectangle.NO_BORDER);
            nestedTableAdas.addCell(cell);
            nestedTableAdasTop.addCell(nestedTableAdas);

            // 占位字符串
            nestedTableAdas = new PdfPTable(1);
            cell = new PdfPCell(
                    new Paragraph("", textFont));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setBorder(Rectangle.NO_BORDER);
            nestedTableAdas.addCell(cell);
            nestedTableAdasTop.addCell(nestedTableAdas);
            // 添加表格
            document.add(nestedTableAdasTop);

            // 画线
            setLineColor(PdfColors.lineColor);
            drawLine();

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            JSONArray jsonArray;
            try {
                // The reason text is parsed as a JSON array, with one row per element; for example
                // ["Windscreen replaced","Sensor moved"] gives two rows. A parse failure is
                // logged, and the table is still added even if it is empty.
                jsonArray = new JSONArray(adasResultInfo.getAdasCalibrationReason());
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        table.addCell(createCell(jsonArray.getString(i), bodyTown));
                    }
                }
            } catch (Exception e) {
                CoreUtils.logErrorTag("PDFReportUsUtils", Log.getStackTraceString(e));
            }
            document.add(table);
        }

        // The result title appears only in direct mode; the summary table below is always written.
        if (is_direct) {
            //标题
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.addCell(createTextCell(
                    "" + context.getResources().getString(R.string.adas_diag_result)
                    , titleFont, true, null));
            document.add(table);
        }
        // ADAS结果信息
        table = new PdfPTable(3);
        table.setSpacingBefore(8);
        table.setWidths(new float[]{2, 1, 1});
        table.setWidthPercentage(100);
        table.addCell(createHeaderCell(context.getString(R.string.system), headerFont, false, bgBlue, fontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
        table.addCell(createHeaderCell(context.getString(R.string.function), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
        table.addCell(createHeaderCell(context.getString(R.string.msg_default_type), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
        table.addCell(createBodyCell(adasResultInfo.getSystemName(), bodyTown, fontBlue, Element.ALIGN_LEFT));
        table.addCell(createBodyCell(adasResultInfo.getFunctionName(), bodyTown, fontBlue, Element.ALIGN_CENTER));
        table.addCell(createBodyCell(adasResultInfo.getAdasTypeShow(), bodyTown, fontBlue, Element.ALIGN_CENTER));
        document.add(table);
        //标定细节
        ArrayList<ADASResultInfo.DemData> arrayList = adasResultInfo.getArrayList();
        // Calibration detail rows of parameter, value and expected value, written only when the
        // list has entries.
        if (arrayList != null && !arrayList.isEmpty()) {
            table = new PdfPTable(1);
            table.setSpacingBefore(8);
            table.setWidthPercentage(100);
            table.addCell(createTextCell(context.getResources().getString(R.string.details_calibration)
                    , titleFont, true, null));
            document.add(table);
            table = new PdfPTable(3);
            table.setSpacingBefore(8);
            table.setWidths(new float[]{2, 1, 1});
            table.setWidthPercentage(100);
            table.addCell(createHeaderCell(context.getString(R.string.parameter_text), headerFont, false, bgBlue, fontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
            table.addCell(createHeaderCell(context.getString(R.string.calibration_value), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            table.addCell(createHeaderCell(context.getString(R.string.tolerance_text), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            for (ADASResultInfo.DemData data : arrayList) {
                table.addCell(createBodyCell(data.getTitle(), bodyTown, fontBlue, Element.ALIGN_LEFT));
                table.addCell(createBodyCell(data.getValue(), bodyTown, fontBlue, Element.ALIGN_CENTER));
                table.addCell(createBodyCell(data.getExpectedValue(), bodyTown, fontBlue, Element.ALIGN_CENTER));
            }
            document.add(table);
        }


        // Calibration item table whose columns depend on which fields any item actually fills.
        if (adasResultInfo.getItem_list() != null && !adasResultInfo.getItem_list().isEmpty()) {
            table = new PdfPTable(1);
            table.setSpacingBefore(8);
            table.setWidthPercentage(100);
            table.addCell(createTextCell(context.getResources().getString(R.string.details_calibration)
                    , titleFont, true, null));
            document.add(table);
            List<AdasCalItemBean> itemList = adasResultInfo.getItem_list();
            // Flag index order: 0 name, 1 before, 2 after, 3 tolerance, 4 unit, 5 result. Name and
            // result are always shown. Flags 1 to 4 turn on once any single item has a non-empty
            // value for that field.
            boolean[] isAllItemShow = new boolean[6];
            isAllItemShow[0] = true;
            isAllItemShow[1] = false;
            isAllItemShow[2] = false;
            isAllItemShow[3] = false;
            isAllItemShow[4] = false;
            isAllItemShow[5] = true;
            float[] preItemWidth = new float[]{2f, 1f, 1f, 1f, 1f, 1f};
            for (int q = 0; q < itemList.size(); q++) {
                AdasCalItemBean itemBean = itemList.get(q);
                if (!StringUtils.isEmpty(itemBean.getPre_val())) {
                    isAllItemShow[1] = true;
                }
                if (!StringUtils.isEmpty(itemBean.getPre_val())) {
                    isAllItemShow[1] = true;
                }
                if (!StringUtils.isEmpty(itemBean.getAft_val())) {
                    isAllItemShow[2] = true;
                }
                if (!StringUtils.isEmpty(itemBean.getDsr_val())) {
                    isAllItemShow[3] = true;
                }
                if (!StringUtils.isEmpty(itemBean.getUnit())) {
                    isAllItemShow[4] = true;
                }
            }
            // The number of true flags becomes the column count. For example, if only pre_val and
            // unit are ever filled, the flags are {T,T,F,F,T,T}, which gives four columns.
            int arrayListCount = 0;
            for (boolean flag : isAllItemShow) {
                if (flag) {
                    arrayListCount++;
                }
            }
            int p = 0;
            float[] realWidth = new float[arrayListCount];
            // Copies the preset widths of the shown columns in order; the example above gives {2,
            // 1, 1, 1}.
            for (int q = 0; q < isAllItemShow.length; q++) {
                if (isAllItemShow[q]) {
                    realWidth[p] = preItemWidth[q];
                    p++;
                }
            }
            table = new PdfPTable(arrayListCount);
            table.setSpacingBefore(8);
            table.setWidths(realWidth);
            table.setWidthPercentage(100);
            // 部件名称
            if (isAllItemShow[0]) {
                table.addCell(createHeaderCell(context.getString(R.string.adas_report_calibration_parameter_name), headerFont, false, bgBlue, fontBlue, 5, 10, 0, 10, Element.ALIGN_CENTER));
            }
            // 校准之前
            if (isAllItemShow[1]) {
                table.addCell(createHeaderCell(context.getString(R.string.adas_calibration_befare), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            }
            // 校准之后
            if (isAllItemShow[2]) {
                table.addCell(createHeaderCell(context.getString(R.string.adas_calibration_after), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            }
            // 差异值
            if (isAllItemShow[3]) {
                table.addCell(createHeaderCell(context.getString(R.string.tolerance_text), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            }
            // 单位
            if (isAllItemShow[4]) {
                table.addCell(createHeaderCell(context.getString(R.string.tv_datastream_unit), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            }
            // RESULT2
            if (isAllItemShow[5]) {
                table.addCell(createHeaderCell(context.getString(R.string.result2), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            }
            for (AdasCalItemBean itemBean : itemList) {
                if (isAllItemShow[0]) {
                    table.addCell(createBodyCell(itemBean.getItem_name(), bodyTown, fontBlue, Element.ALIGN_LEFT));
                }
                if (isAllItemShow[1]) {
                    table.addCell(createBodyCell(itemBean.getPre_val(), bodyTown, fontBlue, Element.ALIGN_CENTER));
                }
                if (isAllItemShow[2]) {
                    table.addCell(createBodyCell(itemBean.getAft_val(), bodyTown, fontBlue, Element.ALIGN_CENTER));
                }
                if (isAllItemShow[3]) {
                    table.addCell(createBodyCell(itemBean.getDsr_val(), bodyTown, fontBlue, Element.ALIGN_CENTER));
                }
                if (isAllItemShow[4]) {
                    table.addCell(createBodyCell(itemBean.getUnit(), bodyTown, fontBlue, Element.ALIGN_CENTER));
                }
                if (isAllItemShow[5]) {
                    // 设置Result2
                    String item_result = context.getString(itemBean.getItem_rlt() == 1 ?
                            R.string.adas_calibration_success : R.string.adas_calibration_failure);
                    table.addCell(createBodyCell(item_result, bodyFont, fontBlue, Element.ALIGN_CENTER));
                }
            }
            document.add(table);
        }
        // 用户输入的数据
        List<AdasInputBean> peramList = adasResultInfo.getInput_list();
        // User input table of name, value and unit, written only when inputs exist.
        if (peramList != null && !peramList.isEmpty()) {
            table = new PdfPTable(1);
            table.setSpacingBefore(8);
            table.setWidthPercentage(100);
            table.addCell(createTextCell(context.getResources().getString(R.string.user_input_data)
                    , titleFont, true, null));
            document.add(table);
            table = new PdfPTable(3);
            table.setSpacingBefore(8);
            table.setWidths(new float[]{1, 1, 1});
            table.setWidthPercentage(100);
            table.addCell(createHeaderCell(context.getString(R.string.adas_report_calibration_parameter_name), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            table.addCell(createHeaderCell(context.getString(R.string.input_value), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            table.addCell(createHeaderCell(context.getString(R.string.tv_datastream_unit), headerFont, false, bgBlue, fontBlue, 0, 10, 0, 10, Element.ALIGN_CENTER));
            for (AdasInputBean data : peramList) {
                table.addCell(createBodyCell(data.getInp_name(), bodyTown, fontBlue, Element.ALIGN_LEFT));
                table.addCell(createBodyCell(data.getInp_val(), bodyTown, fontBlue, Element.ALIGN_CENTER));
                table.addCell(createBodyCell(data.getInp_unit(), bodyTown, fontBlue, Element.ALIGN_CENTER));
            }
            document.add(table);
        }
        // 目标类型
        table = new PdfPTable(1);
        table.setSpacingBefore(8);
        table.setWidthPercentage(100);
        if (adasResultInfo.getTar_name() != null && !adasResultInfo.getTar_name().isEmpty()) {
            StringBuilder strBuilder = new StringBuilder();
            // Joins target names with commas and no spaces; for example ["A","B","C"] gives
            // "A,B,C".
            for (int i = 0; i < adasResultInfo.getTar_name().size(); i++) {
                if (i == adasResultInfo.getTar_name().size() - 1) {
                    strBuilder.append(adasResultInfo.getTar_name().get(i));
                } else {
                    strBuilder.append(adasResultInfo.getTar_name().get(i)).append(",");
                }
            }
            table.addCell(createTextCell(context.getResources().getString(R.string.info_target)
                    + " " + strBuilder.toString(), titleFont, true, null));
        }
        // 调试结果
        String result = context.getString(adasResultInfo.getResult() == 1 ?
                R.string.adas_calibration_success : R.string.adas_calibration_failure);
        table.addCell(createTextCell(context.getResources().getString(R.string.adas_calibration_result)
                + " " + result, titleFont, true, null));
        document.add(table);
    }

    public final void addDisclaimerSection(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        // The disclaimer is written only for type 7 reports; null info returns silently.
        if (null == info || info.getType() != 7) {
            return;
        }
        table = new PdfPTable(1);
        table.setWidthPercentage(98);
        // 100 pt of spacing before the table pushes the disclaimer well below the preceding
        // content, at 98 percent width.
        table.setSpacingBefore(100);
        table.addCell(createCell(context.getString(R.string.text_disclaimer_marelli), bodyFont));
        document.add(table);
    }


}
