/*
 * Builds the sections of a diagnostic report on top of ReportWriterBase's document, fonts and cell
 * helpers. generateReport writes the opening part. On the custom layout that means shop info when
 * enabled, page header and footer, and the base class's sections; otherwise it writes the page
 * header, a shop and tester block with optional seals, and a vehicle block between two dividers.
 * writeContent then adds the test result, the analysis tables and the pictures, in that order. The
 * result pictures are shared by position: index 3 goes beside the test results, indices 0 to 2
 * become full-width pictures, and each file is deleted once it has been used. Every section reuses
 * the currentTable field, so only one section can be built at a time.
 */
package app.report2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicGrapDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Iterator;

import files.FileUtils2;

public final class ReportSectionWriter extends ReportWriterBase {
    public static final BaseColor LIGHT_GRAY = new BaseColor(220, 220, 220);
    public static final BaseColor GRAY = new BaseColor(181, 181, 181);

    /**
     * Adds a gray title row, then a two-column body: the left cell lists shop, phone, time,
     * software version, order number and remark, and the right cell lists address, serial, tester,
     * customer and service fee. The two seals follow unless they are hidden.
     */
    public final void writeHeader(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        this.currentTable = createHeaderTable(context.getString(R.string.report_test_institutions), this.sectionFont, LIGHT_GRAY);
        PdfPTable tempTable = android.os.GeneralHelper.addTableAndCreateNext(this.document, this.currentTable, 2);
        this.currentTable = tempTable;
        // setWidths needs exactly one width per column or iText throws DocumentException; two
        // equal halves are used here.
        tempTable.setWidths(new float[]{1.0f, 1.0f});
        PdfPTable infoGrid = android.os.ViewHelper.setTableWidthPercent(this.currentTable, 100.0f, 1);
        infoGrid.addCell(createCell(context.getString(R.string.diagnose_report_repairplant) + info.getStrShopName(), this.bodyFont));
        // TextUtils.isEmpty treats null and "" alike, so these optional rows are left out rather
        // than printed as a label with no value.
        if (!TextUtils.isEmpty(info.getStrPhone())) {
            infoGrid.addCell(createCell(context.getString(R.string.diagnose_report_tel) + info.getStrPhone(), this.bodyFont));
        }
        infoGrid.addCell(createCell(context.getString(R.string.report_diagnose_time) + info.getStrTime(), this.bodyFont));
        infoGrid.addCell(createCell(context.getString(R.string.Historical_records_car_model_software_version_txt) + info.getStrSoftVer(), this.bodyFont));
        if (!TextUtils.isEmpty(info.getOrderNo())) {
            infoGrid.addCell(createCell(context.getString(R.string.order_no2) + info.getOrderNo(), this.bodyFont));
        }
        if (!TextUtils.isEmpty(info.getStrRemark())) {
            infoGrid.addCell(createCell(context.getString(R.string.diagloghistorydetail_remark) + info.getStrRemark(), this.bodyFont));
        }
        this.currentTable.addCell(wrapTable(infoGrid));
        PdfPTable subTable = new PdfPTable(1);
        subTable.setWidthPercentage(100.0f);
        subTable.addCell(createCell(context.getString(R.string.diagnose_report_address) + info.getStrAddr(), this.bodyFont));
        // In neutral and third-party editions a fixed literal is cut out of the serial-number
        // label before the serial is appended.
        subTable.addCell(createCell(android.os.StringBuilderHelper.newBuilder((AppUtils.isNeutralEdition(context) || AppUtils.isThirdPartyEdition(context)) ? context.getString(R.string.report_test_sn).replace("X431", "") : context.getString(R.string.report_test_sn)).append(info.getStrSerialNo()).toString(), this.bodyFont));
        if (!TextUtils.isEmpty(info.getStrTester())) {
            subTable.addCell(createCell(context.getString(R.string.diagnose_report_tester) + info.getStrTester(), this.bodyFont));
        }
        if (!TextUtils.isEmpty(info.getStrCustomer())) {
            subTable.addCell(createCell(context.getString(com.zenmeno.core.R.string.diagnose_report_customer) + info.getStrCustomer(), this.bodyFont));
        }
        if (GDApplication.showServiceFee) {
            // The fee is printed as stored, followed by a fixed " USD" suffix.
            subTable.addCell(createCell(context.getString(R.string.diagnose_report_service_fee) + info.getStrServiceFee() + " USD", this.bodyFont));
        }
        this.currentTable.addCell(wrapTable(subTable));
        this.document.add(this.currentTable);
        // Chunk(image, x, y) draws the image offset from the current text position: the first seal
        // by 380 points across and document.bottom() up, the second by 460 across and 20 points
        // higher.
        if (!GDApplication.hideReportSeals) {
            Image brandSeal = loadSeal(context, R.drawable.report_launch_seal, 75);
            Paragraph brandParagraph = new Paragraph(new Chunk(brandSeal, 380.0f, this.document.bottom()));
            this.document.add(brandParagraph);
            Image authoritySeal = loadSeal(context, R.drawable.report_authority_seal, 70);
            Paragraph authorityParagraph = new Paragraph(new Chunk(authoritySeal, 460.0f, this.document.bottom() + 20.0f));
            this.document.add(authorityParagraph);
        }
    }

    /**
     * Adds up to three result pictures, each in its own full-width table set 14 points below the
     * content before it.
     */
    public final void writePictures(ElnoRelOrHistoryInfo info) throws DocumentException {
        ArrayList<String> picsPath = info.getArrResultPictures();
        if (picsPath == null || picsPath.isEmpty()) {
            return;
        }
        // At most the first three result pictures are added
        for (int i = 0; i < picsPath.size() && i <= 2; i++) {
            PdfPTable contentTable = new PdfPTable(1);
            contentTable.setWidthPercentage(100.0f);
            String path = picsPath.get(i);
            contentTable.setSpacingBefore(14.0f);
            BitmapFactory.Options BFOptions = new BitmapFactory.Options();
            // inSampleSize 1 decodes the file at full resolution.
            BFOptions.inSampleSize = 1;
            this.currentBitmap = BitmapFactory.decodeFile(path, BFOptions);
            this.pictureCell = new PdfPCell(createCaptionedImage("", this.currentBitmap, 554, 1));
            this.pictureCell.setBorder(0);
            this.pictureCell.setBackgroundColor(BaseColor.WHITE);
            // 1 is Element.ALIGN_CENTER.
            this.pictureCell.setHorizontalAlignment(1);
            this.pictureCell.setPaddingTop(5.0f);
            // The bitmap is recycled before the table reaches the document, so the cell must not
            // need it after createCaptionedImage returns.
            this.currentBitmap.recycle();
            contentTable.addCell(this.pictureCell);
            // Once deleted here, the picture can't be read again by a later call, even though its
            // path stays in the list.
            FileUtils2.deleteFile(path);
            this.document.add(contentTable);
        }
    }

    /**
     * Lays out a quarter-width left column for the fourth picture and a three-quarter-width column
     * holding a two-column grid of result values.
     */
    public final void writeTestResult(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        this.currentTable = createHeaderTable(context.getString(R.string.report_test_result), this.sectionFont, LIGHT_GRAY);
        PdfPTable contentTable = android.os.GeneralHelper.addTableAndCreateNext(this.document, this.currentTable, 2);
        // addCell(PdfPTable) takes the default cell's settings, so this removes the border around
        // the picture column.
        contentTable.getDefaultCell().setBorder(0);
        contentTable.setWidths(new float[]{0.25f, 0.75f});
        contentTable.setWidthPercentage(100.0f);
        PdfPTable subTable = new PdfPTable(1);
        ArrayList<String> picsPath = info.getArrResultPictures();
        // The fourth result picture is shown beside the result values
        if (picsPath != null && picsPath.size() >= 4) {
            String path = picsPath.get(3);
            BitmapFactory.Options BFOptions = new BitmapFactory.Options();
            BFOptions.inSampleSize = 1;
            this.currentBitmap = BitmapFactory.decodeFile(path, BFOptions);
            Image image = createImage(this.currentBitmap, 105, 1);
            this.pictureCell = new PdfPCell(image);
            // 0 is Element.ALIGN_LEFT.
            this.pictureCell.setHorizontalAlignment(0);
            this.pictureCell.setBorder(0);
            subTable.addCell(this.pictureCell);
            FileUtils2.deleteFile(path);
        }
        contentTable.addCell(subTable);
        PdfPTable resultTable = new PdfPTable(2);
        resultTable.setWidths(new float[]{0.5f, 0.5f});
        ArrayList<BasicGrapDataStreamBean> resultData = info.getArrSohResult();
        if (resultData != null && !resultData.isEmpty()) {
            Iterator<BasicGrapDataStreamBean> it2 = resultData.iterator();
            while (it2.hasNext()) {
                BasicDataStreamBean result = it2.next();
                // Value and unit are joined without a space: title "Voltage", value "12.6" and
                // unit "V" give "Voltage: 12.6V".
                String resultStr = result.getTitle() + ": " + result.getValue() + result.getUnit();
                resultTable.addCell(createCell(resultStr, this.bodyFont));
            }
            // iText does not draw an incomplete last row, so an odd count gets a blank borderless
            // filler; five values make three rows, the last one half empty.
            if (resultData.size() % 2 == 1) {
                PdfPCell emptyCell = new PdfPCell();
                emptyCell.setBorder(0);
                resultTable.addCell(emptyCell);
            }
        }
        PdfPCell resultCell = new PdfPCell(resultTable);
        resultCell.setBorder(0);
        // 5 is Element.ALIGN_MIDDLE, which centers the grid vertically beside the picture.
        resultCell.setVerticalAlignment(5);
        resultCell.setHorizontalAlignment(0);
        contentTable.addCell(resultCell);
        this.document.add(contentTable);
    }

    /**
     * Uses the same two-column layout as writeHeader: make, year and VIN on the left; model,
     * mileage and plate number on the right.
     */
    public final void writeVehicleInfo(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        this.currentTable = createHeaderTable(context.getString(R.string.Historical_records_title_txt), this.sectionFont, LIGHT_GRAY);
        PdfPTable contentTable = android.os.GeneralHelper.addTableAndCreateNext(this.document, this.currentTable, 2);
        this.currentTable = contentTable;
        contentTable.setWidths(new float[]{1.0f, 1.0f});
        PdfPTable infoGrid = android.os.ViewHelper.setTableWidthPercent(this.currentTable, 100.0f, 1);
        infoGrid.addCell(createCell(context.getString(R.string.Historical_records_make_txt) + info.getStrcarType(), this.bodyFont));
        infoGrid.addCell(createCell(context.getString(R.string.Historical_records_year_txt) + info.getStrCarYear(), this.bodyFont));
        infoGrid.addCell(createCell(context.getString(R.string.Historical_records_vin_txt) + info.getStrCarVin(), this.bodyFont));
        this.currentTable.addCell(wrapTable(infoGrid));
        PdfPTable subTable = new PdfPTable(1);
        subTable.setWidthPercentage(100.0f);
        subTable.addCell(createCell(context.getString(R.string.Historical_records_model_txt) + info.getStrCarMode(), this.bodyFont));
        subTable.addCell(createCell(context.getString(R.string.Historical_records_mileage_txt) + info.getReportShowMileage(), this.bodyFont));
        subTable.addCell(createCell(context.getString(R.string.diagnose_report_plate_number) + info.getDiagnoseReportPlatenumber(), this.bodyFont));
        this.currentTable.addCell(wrapTable(subTable));
        this.document.add(this.currentTable);
    }

    @Override
    public final boolean writeContent(Context context, ElnoRelOrHistoryInfo info) {
        try {
            writeTestResult(context, info);
            writeAnalysis(context, info);
            writePictures(info);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean generateReport(Context context, ElnoRelOrHistoryInfo info) {
        try {
            if (AppUtils.isCustomReportLayout(context)) {
                // Shop info is added only when the report settings include it.
                if (ReportUtils.isShopInfoIncluded(context)) {
                    addShopInfo(context, info);
                }
                addPageHeader(context, info, false);
                addPageFooter(context);
                writeSections(context, info);
                return true;
            }
            addPageHeader(context, info, false);
            BaseColor baseColor = PdfColors.BACKGROUND;
            drawDivider(100.0f, 10.0f, 1, baseColor, 5.0f, 5.0f);
            writeHeader(context, info);
            writeVehicleInfo(context, info);
            drawDivider(100.0f, 10.0f, 1, baseColor, 5.0f, 5.0f);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The section title is always added; each of the two tables is added only when its list has
     * entries.
     */
    public final void writeAnalysis(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        this.currentTable = createHeaderTable(context.getString(R.string.soh_detection_analysis_process), this.sectionFont, LIGHT_GRAY);
        this.document.add(this.currentTable);
        ArrayList<BasicGrapDataStreamBean> sohAny = info.getArrSohAny();
        if (sohAny != null && !sohAny.isEmpty()) {
            this.currentTable = new PdfPTable(3);
            this.currentTable.setWidths(new float[]{1.0f, 1.0f, 1.0f});
            this.currentTable.setWidthPercentage(100.0f);
            // The three header cells share one bold gray style, and the data rows below use the
            // same padding arguments without a fill color.
            this.currentTable.addCell(createStyledCell(context.getString(R.string.haomo_report_title_test_item), this.boldFont, true, LIGHT_GRAY, GRAY, 10, 5, 0, 5, 0));
            this.currentTable.addCell(createStyledCell(context.getString(R.string.can_analyzer_start), this.boldFont, true, LIGHT_GRAY, GRAY, 10, 5, 0, 5, 0));
            this.currentTable.addCell(createStyledCell(context.getString(R.string.obd_finish), this.boldFont, true, LIGHT_GRAY, GRAY, 10, 5, 0, 5, 0));
            Iterator<BasicGrapDataStreamBean> it2 = sohAny.iterator();
            while (it2.hasNext()) {
                BasicDataStreamBean sohAnyData = it2.next();
                // All three columns append the unit, the title column included, so title
                // "Capacity" with unit "%" gives "Capacity%".
                this.currentTable.addCell(createStyledCell(sohAnyData.getTitle() + sohAnyData.getUnit(), this.bodyFont, true, null, GRAY, 10, 5, 0, 5, 0));
                this.currentTable.addCell(createStyledCell(sohAnyData.getValue() + sohAnyData.getUnit(), this.bodyFont, true, null, GRAY, 10, 5, 0, 5, 0));
                this.currentTable.addCell(createStyledCell(sohAnyData.getValuestatus() + sohAnyData.getUnit(), this.bodyFont, true, null, GRAY, 10, 5, 0, 5, 0));
            }
            this.document.add(this.currentTable);
        }
        ArrayList<BasicGrapDataStreamBean> resultData = info.getArrProResult();
        if (resultData != null && !resultData.isEmpty()) {
            this.currentTable = new PdfPTable(2);
            this.currentTable.setSpacingBefore(10.0f);
            this.currentTable.setWidths(new float[]{1.0f, 1.0f});
            this.currentTable.setWidthPercentage(100.0f);
            Iterator<BasicGrapDataStreamBean> it3 = resultData.iterator();
            while (it3.hasNext()) {
                BasicDataStreamBean result = it3.next();
                String value = result.getTitle() + ": " + result.getValue() + result.getUnit();
                this.currentTable.addCell(createCell(value, this.bodyFont));
            }
            // Same odd-count filler as in writeTestResult, so the last value is still drawn.
            if (resultData.size() % 2 == 1) {
                PdfPCell emptyCell = new PdfPCell();
                emptyCell.setBorder(0);
                this.currentTable.addCell(emptyCell);
            }
            this.document.add(this.currentTable);
        }
    }
}
