/*
 * Writes a fault-code report PDF: a centered title, a block of device and vehicle lines, a
 * divider, and then for each DtcItem its code, its issue name and a three-column table of
 * probability, repair and explanation. writeReport depends on ReportWriterBase for the document,
 * fonts and helpers. openDocument must succeed before the output file is set and the document
 * opened, and finishSections closes out the content before success is returned. Every path closes
 * the document and recycles any current bitmap, and an exception after that point also deletes the
 * half-written file.
 */
package app.report2;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.CoreUtils;
import f70.Base64Utils;
import datetime.DateFormatter;
import dtc.DtcItem;
import dtc.DtcSolution;
import files.FileUtils2;

public final class PdfReportWriter extends ReportWriterBase {
    public final boolean writeReport(Context context, ElnoRelOrHistoryInfo info) {
        // A null info closes the document and frees the bitmap without writing anything.
        if (info == null) {
            this.document.close();
            Bitmap bitmap = this.currentBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
            return false;
        }
        try {
            // When openDocument reports false, nothing is written and no file is deleted.
            if (openDocument(context, true)) {
                setOutputFile(context, info.getPdfFileName());
                this.document.open();
                this.document.addTitle(Base64Utils.getReportTitle(info));
                this.document.addKeywords(Base64Utils.getReportKeywords(info));
                // info.getObject() must be a list of DtcItem; another type throws here and null
                // throws at the iterator below, and either way the catch path deletes the output.
                ArrayList<DtcItem> dtcItems = (ArrayList) info.getObject();
                Paragraph title = new Paragraph();
                // 1 is Element.ALIGN_CENTER.
                title.setAlignment(1);
                Chunk titleChunk = new Chunk(info.getTitle(), this.titleFont);
                Chunk spaceChunk = new Chunk("", this.titleFont);
                title.add(titleChunk);
                title.add(spaceChunk);
                // With useCellHeader set, the title is wrapped in a one-column table cell instead
                // of being added as a bare paragraph.
                if (this.useCellHeader) {
                    this.pictureCell = createParagraphCell(title);
                    PdfPTable newTable = new PdfPTable(1);
                    this.currentTable = newTable;
                    newTable.addCell(this.pictureCell);
                    this.document.add(this.currentTable);
                } else {
                    this.document.add(title);
                }
                addSpacing();
                addLine(context.getString(R.string.obd_sn) + info.getStrSerialNo(), 10, BaseColor.DARK_GRAY);
                // The stored time is reformatted with a month-first, 12-hour pattern that ends in
                // an AM/PM marker.
                addLine(context.getString(R.string.report_time) + ":" + DateFormatter.format(info.getStrTime(), "MM.dd.yyyy hh:mm:ss a"), 10, BaseColor.DARK_GRAY);
                addLine(context.getString(R.string.Historical_records_vin_txt) + info.getStrCarVin(), 10, BaseColor.DARK_GRAY);
                addLine(context.getString(R.string.Historical_records_make_txt) + info.getStrcarType(), 10, BaseColor.DARK_GRAY);
                addLine(context.getString(R.string.Historical_records_model_txt) + info.getStrCarMode(), 10, BaseColor.DARK_GRAY);
                addLine(context.getString(R.string.Historical_records_year_txt) + info.getStrCarYear(), 10, BaseColor.DARK_GRAY);
                drawDivider(100.0f, 16.0f, 0, PdfColors.HEADER, 0.5f, 10.0f);
                addSpacing();
                addLine(context.getString(R.string.predicta_fix_tip), 10, BaseColor.DARK_GRAY);
                Iterator<DtcItem> it2 = dtcItems.iterator();
                while (it2.hasNext()) {
                    DtcItem dtcData = it2.next();
                    addSpacing();
                    addLine(context.getString(R.string.code_s) + ":" + dtcData.getCodes(), 16, BaseColor.BLACK);
                    addLine(context.getString(R.string.issue) + dtcData.getIssueName(), 10, BaseColor.BLACK);
                    addSpacing();
                    ArrayList<DtcSolution> groupDTCSolutionBeanArrayList = dtcData.getGroupDTCSolutionBeanArrayList();
                    PdfPTable newTable2 = new PdfPTable(3);
                    this.currentTable = newTable2;
                    // Relative widths of 1:2:4 across the full width give probability 1/7, repair
                    // 2/7 and explanation 4/7 of the table.
                    newTable2.setWidths(new int[]{1, 2, 4});
                    this.currentTable.setWidthPercentage(100.0f);
                    for (int i = 0; i < groupDTCSolutionBeanArrayList.size(); i++) {
                        DtcSolution solution = groupDTCSolutionBeanArrayList.get(i);
                        // The header row is added only with the first solution, so an item without
                        // solutions gets a table with no rows.
                        if (i == 0) {
                            this.currentTable.addCell(createStyledCell(context.getString(R.string.probability), this.headerFont, false, PdfColors.BORDER, null, 5, 8, 5, 8, 0));
                            this.currentTable.addCell(createStyledCell(context.getString(R.string.probable_repaire), this.headerFont, false, PdfColors.BORDER, null, 5, 8, 5, 8, 0));
                            this.currentTable.addCell(createStyledCell(context.getString(R.string.explanation), this.headerFont, false, PdfColors.BORDER, null, 5, 8, 5, 8, 0));
                        }
                        this.currentTable.addCell(createTextCell(solution.getProbabilityStr(), this.bodyFont, 1));
                        this.currentTable.addCell(createTextCell(solution.getRepair(), this.bodyFont, 0));
                        this.currentTable.addCell(createTextCell(solution.getExplanation(), this.bodyFont, 0));
                    }
                    this.document.add(this.currentTable);
                }
                finishSections();
                // Returning inside try still runs finally, so the document is closed and the
                // bitmap recycled on success as well.
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("msp", "err: " + e.getMessage());
        } finally {
            this.document.close();
            Bitmap bitmap2 = this.currentBitmap;
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
        }
        // Remove the partly written report after a failure
        FileUtils2.deleteFile(info.getPdfFileName());
        return false;
    }
}
