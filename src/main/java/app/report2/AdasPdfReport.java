/*
 * Writes the ADAS calibration section and the report header of a PDF by adding iText tables to a
 * document that the base class holds. appendReportHeader lays out a title block, a panel with
 * workshop details next to device and software versions, and a panel with vehicle details next to
 * a logo; records of type 7 get a longer title block. appendAdasResult writes, in a fixed order,
 * ECU information, calibration reasons, a summary row, calibration details, user inputs, and
 * finally the target and result lines. Both methods use the inherited currentTable and currentCell
 * fields as scratch slots, so each section finishes and adds its table before the next section
 * overwrites the field. getInstance caches one writer per Document object in a static field.
 */
package app.report2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.GeneralHelper;
import android.os.ResourceHelper;
import android.os.StringBuilderHelper;
import android.os.ViewHelper;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.AdasCalItemBean;
import com.renvenix.x431pro.module.diagnose.model.AdasInputBean;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.util2.CoreUtils;

/**
 * Subclass of PdfReportBase; document, baseFont, currentTable, currentCell, currentBitmap, the
 * reason fonts and the create* cell builders used below come from the base class.
 */
public final class AdasPdfReport extends PdfReportBase {
   /**
    * Cached writer returned by getInstance; it is static, so every caller in the process shares it
    * until a different Document replaces it.
    */
   public static AdasPdfReport instance;
   /**
    * 14-point bold in the primary colour, used for section titles such as the ECU information,
    * calibration details and result headings.
    */
   public final Font titleFont;
   /**
    * 12-point regular in the primary colour, used for value cells, paragraph lines and the detail
    * lines of the header panels.
    */
   public final Font contentFont;

   /**
    * Appends the ADAS result for one record: ECU information, calibration reasons, an optional
    * results heading, a summary row, calibration details, calibration items, user inputs, and a
    * closing target and result table. A section is skipped when its source list or string is null
    * or empty, but the summary row and the result line are always written. showResultTitle decides
    * only whether the heading table goes before the summary row.
    */
   public final void appendAdasResult(Context context, ElnoRelOrHistoryInfo info, boolean showResultTitle) throws DocumentException {
      // Styling for the result tables. The ecu* variables below hold the same values for the ECU
      // tables, so the two groups can be restyled separately.
      BaseColor gridColor = new BaseColor(113, 122, 133);
      BaseColor headerBgColor = new BaseColor(239, 243, 249);
      Font headerFont = new Font(this.baseFont, 12.0F, 1, PdfColors.primary);
      Font valueFont = this.contentFont;
      BaseColor ecuGridColor = new BaseColor(113, 122, 133);
      BaseColor ecuHeaderBgColor = new BaseColor(239, 243, 249);
      Font ecuHeaderFont = new Font(this.baseFont, 12.0F, 1, PdfColors.primary);
      Font ecuValueFont = this.contentFont;
      // The ECU block is written only when the record carries result info.
      if (info.getAdasResultInfo() != null) {
         // The flat ECU list takes priority: when it is non-empty, the grouped map is not read,
         // even if it also has entries.
         if (info.getAdasResultInfo().getECUInfoList() != null && !info.getAdasResultInfo().getECUInfoList().isEmpty()) {
            ArrayList<BasicECUInfoBean> ecuInfoList = info.getAdasResultInfo().getECUInfoList();
            // A one-column table holds only the section title. The helper receives it along with
            // the document and returns the table that the name/value rows go into.
            this.currentTable = new PdfPTable(1);
            this.currentTable.setWidthPercentage(100.0F);
            this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.report_ecu_information), this.titleFont, true, null));
            // The returned table is given two column widths right after, so the 2 passed here must
            // match that widths array; iText's setWidths throws DocumentException when the counts
            // differ.
            this.currentTable = GeneralHelper.addTableAndCreateNext(this.document, this.currentTable, 2);
            this.currentTable.setSpacingBefore(8.0F);
            this.currentTable.setSpacingAfter(8.0F);
            this.currentTable.setWidths(new float[]{1.0F, 1.0F});
            this.currentTable.setWidthPercentage(100.0F);
            // Header row: item name, then value. iText forms rows by cell count, so each bean
            // below must add exactly two cells to keep names and values in line.
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.item_text), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 5, 10, 0, 10, 1));
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tv_datastream_value), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 0, 10, 0, 10, 1));
            for (BasicECUInfoBean bean : ecuInfoList) {
               // Every ':' and the escaped character after it are removed from the title before it
               // is printed, so a title "VIN:" prints as "VIN".
               this.currentTable.addCell(this.createValueCell(bean.getTitle().replace(":", "").replace("\uff1a", ""), ecuValueFont, ecuGridColor, 1));
               this.currentTable.addCell(this.createValueCell(bean.getValue(), ecuValueFont, ecuGridColor, 1));
            }

            // The table goes to the document only after all rows are added; the spacer that
            // follows closes the section.
            this.document.add(this.currentTable);
            this.addSpacer(100.0F, 16.0F, 0, PdfColors.primary, 1.5F, 10.0F);
         } else if (info.getAdasResultInfo().getEcuInfoMap() != null && !info.getAdasResultInfo().getEcuInfoMap().isEmpty()) {
            // Map branch: the title is written as its own table first. Each known group key is
            // then rendered in the fixed order top view, data stream, special function, dialog,
            // whatever order the map holds them in. Keys other than these four are never read.
            this.currentTable = new PdfPTable(1);
            this.currentTable.setWidthPercentage(100.0F);
            this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.report_ecu_information), this.titleFont, true, null));
            this.document.add(this.currentTable);
            HashMap<String, List<BasicECUInfoBean>> ecuInfoMap = info.getAdasResultInfo().getEcuInfoMap();
            if (ecuInfoMap.containsKey("ecu_form_top_view")) {
               // Two-column name/value table with a 2:3 width split, so values get 60% of the
               // width and names 40%.
               this.currentTable = new PdfPTable(2);
               this.currentTable.setSpacingBefore(8.0F);
               this.currentTable.setSpacingAfter(8.0F);
               this.currentTable.setWidths(new float[]{2.0F, 3.0F});
               this.currentTable.setWidthPercentage(100.0F);
               this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.item_text), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 5, 10, 0, 10, 1));
               this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tv_datastream_value), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 0, 10, 0, 10, 1));
               for (BasicECUInfoBean bean : ecuInfoMap.get("ecu_form_top_view")) {
                  this.currentTable.addCell(this.createValueCell(bean.getTitle().replace(":", "").replace("\uff1a", ""), ecuValueFont, ecuGridColor, 1));
                  // A bean with several values gets a one-column sub-table inside its value cell,
                  // one row per value; otherwise its single value string fills the cell. Either
                  // path adds exactly one cell, so the two-column rows stay aligned.
                  if (bean.getValueList() != null && !bean.getValueList().isEmpty()) {
                     List<String> valueList = bean.getValueList();
                     PdfPTable valueTable = new PdfPTable(1);
                     valueTable.setWidthPercentage(100.0F);
                     for (int index = 0; index < valueList.size(); index++) {
                        valueTable.addCell(this.createValueCell(valueList.get(index), ecuValueFont, ecuGridColor, 1));
                     }
                     this.currentTable.addCell(createNestedCell(valueTable));
                  } else {
                     this.currentTable.addCell(this.createValueCell(bean.getValue(), ecuValueFont, ecuGridColor, 1));
                  }
               }

               this.document.add(this.currentTable);
            }

            // Same layout and multi-value handling as the top-view group, built from the
            // data-stream entries.
            if (ecuInfoMap.containsKey("ecu_form_datastream")) {
               this.currentTable = new PdfPTable(2);
               this.currentTable.setSpacingBefore(8.0F);
               this.currentTable.setSpacingAfter(8.0F);
               this.currentTable.setWidths(new float[]{2.0F, 3.0F});
               this.currentTable.setWidthPercentage(100.0F);
               this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.item_text), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 5, 10, 0, 10, 1));
               this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tv_datastream_value), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 0, 10, 0, 10, 1));
               for (BasicECUInfoBean bean : ecuInfoMap.get("ecu_form_datastream")) {
                  this.currentTable.addCell(this.createValueCell(bean.getTitle().replace(":", "").replace("\uff1a", ""), ecuValueFont, ecuGridColor, 1));
                  if (bean.getValueList() != null && !bean.getValueList().isEmpty()) {
                     List<String> valueList = bean.getValueList();
                     PdfPTable valueTable = new PdfPTable(1);
                     valueTable.setWidthPercentage(100.0F);
                     for (int index = 0; index < valueList.size(); index++) {
                        valueTable.addCell(this.createValueCell(valueList.get(index), ecuValueFont, ecuGridColor, 1));
                     }
                     this.currentTable.addCell(createNestedCell(valueTable));
                  } else {
                     this.currentTable.addCell(this.createValueCell(bean.getValue(), ecuValueFont, ecuGridColor, 1));
                  }
               }

               this.document.add(this.currentTable);
            }

            // A grid whose column count comes from the first entry's string list, with equal
            // widths. For example, a first entry holding three strings gives a three-column table
            // with widths {1,1,1}.
            if (ecuInfoMap.containsKey("ecu_form_special_function")) {
               List<BasicECUInfoBean> functionList = ecuInfoMap.get("ecu_form_special_function");
               BasicECUInfoBean firstRow = functionList.get(0);
               // When the first entry is null or has no string list, the whole grid is skipped.
               if (firstRow != null && firstRow.getEcuStrList() != null) {
                  int columnCount = firstRow.getEcuStrList().size();
                  this.currentTable = new PdfPTable(columnCount);
                  this.currentTable.setWidthPercentage(100.0F);
                  this.currentTable.setSpacingBefore(8.0F);
                  this.currentTable.setSpacingAfter(8.0F);
                  float[] widths = new float[columnCount];

                  for (int column = 0; column < columnCount; column++) {
                     widths[column] = 1.0F;
                  }

                  this.currentTable.setWidths(widths);

                  // The first row holds the column headers
                  for (int row = 0; row < functionList.size(); row++) {
                     // Cells are placed in sequence, so every later entry must hold columnCount
                     // strings; a longer or shorter list shifts its cells into the next row.
                     for (String text : functionList.get(row).getEcuStrList()) {
                        if (row == 0) {
                           this.currentTable.addCell(this.createHeaderCell(text, ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 5, 10, 0, 10, 1));
                        } else {
                           this.currentTable.addCell(this.createValueCell(text, ecuValueFont, ecuGridColor, 1));
                        }
                     }
                  }

                  this.document.add(this.currentTable);
               }
            }

            // Each dialog entry becomes a separate one-column table: a numbered header counting
            // from 1, then the entry's value text. With two entries the headers are built from "#"
            // plus 1 and 2.
            if (ecuInfoMap.containsKey("ecu_form_dialog")) {
               List<BasicECUInfoBean> dialogList = ecuInfoMap.get("ecu_form_dialog");

               for (int index = 0; index < dialogList.size(); index++) {
                  this.currentTable = new PdfPTable(1);
                  this.currentTable.setWidthPercentage(100.0F);
                  this.currentTable.setSpacingBefore(8.0F);
                  this.currentTable.setSpacingAfter(8.0F);
                  StringBuilder builder = StringBuilderHelper.newBuilder("#");
                  this.currentTable.addCell(this.createHeaderCell(builder.append(index + 1).toString(), ecuHeaderFont, false, ecuHeaderBgColor, ecuGridColor, 5, 10, 0, 10, 1));
                  this.currentTable.addCell(this.createValueCell(dialogList.get(index).getValue(), ecuValueFont, ecuGridColor, 0));
                  this.document.add(this.currentTable);
               }
            }
         }
      }

      ADASResultInfo adasResultInfo = info.getAdasResultInfo();
      // The calibration reason block appears only when the reason string is non-empty. The string
      // is parsed below as a JSON array of strings.
      if (!StringUtils.isEmpty(adasResultInfo.getAdasCalibrationReason())) {
         // Three columns take 5%, 65% and 30% of a 98%-wide table, holding the icon, the label,
         // and a right-hand cell with an empty paragraph. The default cell's top padding of 10 and
         // border of 0 apply to the nested tables added through addCell.
         PdfPTable reasonTable = new PdfPTable(3);
         reasonTable.getDefaultCell().setPaddingTop(10.0F);
         reasonTable.getDefaultCell().setBorder(0);
         reasonTable.setWidths(new float[]{0.05F, 0.65F, 0.3F});
         reasonTable.setWidthPercentage(98.0F);
         PdfPTable iconTable = new PdfPTable(1);
         // The reason icon is also stored in the inherited currentBitmap before being scaled into
         // the icon cell.
         Bitmap icon = this.currentBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.us_adas_report_reson_icon)).getBitmap();
         this.currentCell = new PdfPCell(createScaledImage(icon, 15, 0));
         this.currentCell.setHorizontalAlignment(0);
         this.currentCell.setVerticalAlignment(6);
         this.currentCell.setBorder(0);
         iconTable.addCell(this.currentCell);
         reasonTable.addCell(iconTable);
         PdfPTable labelTable = new PdfPTable(1);
         this.currentCell = new PdfPCell(new Paragraph(context.getResources().getString(R.string.adas_calibration_reason), this.reasonFont));
         this.currentCell.setHorizontalAlignment(0);
         this.currentCell.setVerticalAlignment(6);
         this.currentCell.setBorder(0);
         labelTable.addCell(this.currentCell);
         reasonTable.addCell(labelTable);
         PdfPTable valueTable = new PdfPTable(1);
         this.currentCell = new PdfPCell(new Paragraph("", this.reasonValueFont));
         this.currentCell.setHorizontalAlignment(2);
         this.currentCell.setVerticalAlignment(6);
         this.currentCell.setBorder(0);
         valueTable.addCell(this.currentCell);
         reasonTable.addCell(valueTable);
         this.document.add(reasonTable);
         // setPageColor and addSeparator run after the heading row and before the reason list, so
         // the separator lies between the two.
         this.setPageColor(PdfColors.accent);
         this.addSeparator();
         this.currentTable = new PdfPTable(1);
         this.currentTable.setWidthPercentage(100.0F);

         try {
            // Each array element becomes one paragraph row; ["Windshield replaced","Alignment"]
            // gives two rows. If parsing or reading fails, the exception is logged and the table
            // is still added with the rows made before the failure.
            JSONArray reasons = new JSONArray(adasResultInfo.getAdasCalibrationReason());
            if (reasons.length() > 0) {
               for (int index = 0; index < reasons.length(); index++) {
                  this.currentTable.addCell(this.createParagraphCell(reasons.getString(index), valueFont));
               }
            }
         } catch (Exception e) {
            CoreUtils.logErrorTag("PDFReportUsUtils", Log.getStackTraceString(e));
         }

         this.document.add(this.currentTable);
      }

      // When showResultTitle is false, the summary table follows the previous section with no
      // heading.
      if (showResultTitle) {
         this.currentTable = new PdfPTable(1);
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.adas_diag_result), this.titleFont, true, null));
         this.document.add(this.currentTable);
      }

      // Summary table: a header row of system, function and type, then one value row from the
      // result info. The system column is twice as wide as each of the other two.
      this.currentTable = new PdfPTable(3);
      this.currentTable.setSpacingBefore(8.0F);
      this.currentTable.setWidths(new float[]{2.0F, 1.0F, 1.0F});
      this.currentTable.setWidthPercentage(100.0F);
      this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.system), headerFont, false, headerBgColor, gridColor, 5, 10, 0, 10, 1));
      this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.function), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
      this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.msg_default_type), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
      this.currentTable.addCell(this.createValueCell(adasResultInfo.getSystemName(), valueFont, gridColor, 0));
      this.currentTable.addCell(this.createValueCell(adasResultInfo.getFunctionName(), valueFont, gridColor, 1));
      this.currentTable.addCell(this.createValueCell(adasResultInfo.getAdasTypeShow(), valueFont, gridColor, 1));
      this.document.add(this.currentTable);
      // Calibration details: a title, then one row per entry with the title, getValue as the
      // calibration value and getExpectedValue in the tolerance column.
      ArrayList<ADASResultInfo.DemData> demDataList = adasResultInfo.getArrayList();
      if (demDataList != null && !demDataList.isEmpty()) {
         this.currentTable = new PdfPTable(1);
         this.currentTable.setSpacingBefore(8.0F);
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.details_calibration), this.titleFont, true, null));
         // As with the ECU table, the 3 passed here must match the three widths set just after.
         this.currentTable = GeneralHelper.addTableAndCreateNext(this.document, this.currentTable, 3);
         this.currentTable.setSpacingBefore(8.0F);
         this.currentTable.setWidths(new float[]{2.0F, 1.0F, 1.0F});
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.parameter_text), headerFont, false, headerBgColor, gridColor, 5, 10, 0, 10, 1));
         this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.calibration_value), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tolerance_text), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));

         for (ADASResultInfo.DemData data : demDataList) {
            this.currentTable.addCell(this.createValueCell(data.getTitle(), valueFont, gridColor, 0));
            this.currentTable.addCell(this.createValueCell(data.getValue(), valueFont, gridColor, 1));
            this.currentTable.addCell(this.createValueCell(data.getExpectedValue(), valueFont, gridColor, 1));
         }

         this.document.add(this.currentTable);
      }

      // Calibration items use a table whose columns depend on the data. This block uses the same
      // title text as the details block above, so both headings appear when both lists have
      // entries.
      List<AdasCalItemBean> itemList = adasResultInfo.getItem_list();
      if (itemList != null && !itemList.isEmpty()) {
         this.currentTable = new PdfPTable(1);
         this.currentTable.setSpacingBefore(8.0F);
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.details_calibration), this.titleFont, true, null));
         this.document.add(this.currentTable);
         // Name and result columns are always shown, the others only when some item has a value for them
         boolean[] visibleColumns = {true, false, false, false, false, true};
         // Relative widths, indexed like visibleColumns: name, before, after, tolerance, unit,
         // result.
         float[] columnWidths = {2.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};

         // A column turns visible once any single item has a non-empty value for it, and it stays
         // visible for the rest of the loop.
         for (AdasCalItemBean bean : itemList) {
            if (!StringUtils.isEmpty(bean.getPre_val())) {
               visibleColumns[1] = true;
            }

            if (!StringUtils.isEmpty(bean.getPre_val())) {
               visibleColumns[1] = true;
            }

            if (!StringUtils.isEmpty(bean.getAft_val())) {
               visibleColumns[2] = true;
            }

            if (!StringUtils.isEmpty(bean.getDsr_val())) {
               visibleColumns[3] = true;
            }

            if (!StringUtils.isEmpty(bean.getUnit())) {
               visibleColumns[4] = true;
            }
         }

         // Counts the visible columns, then packs their widths in order. If one item has a before
         // value and none has an after, tolerance or unit value, visibleColumns is
         // {true,true,false,false,false,true}, columnCount is 3 and visibleWidths is {2,1,1}.
         int columnCount = 0;

         for (int column = 0; column < 6; column++) {
            if (visibleColumns[column]) {
               columnCount++;
            }
         }

         float[] visibleWidths = new float[columnCount];
         int position = 0;

         for (int column = 0; column < 6; column++) {
            if (visibleColumns[column]) {
               visibleWidths[position] = columnWidths[column];
               position++;
            }
         }

         // Header and row cells below are gated by the same flags in the same order, so the header
         // and every item row each add exactly columnCount cells.
         this.currentTable = new PdfPTable(columnCount);
         this.currentTable.setSpacingBefore(8.0F);
         this.currentTable.setWidths(visibleWidths);
         this.currentTable.setWidthPercentage(100.0F);
         if (visibleColumns[0]) {
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.adas_report_calibration_parameter_name), headerFont, false, headerBgColor, gridColor, 5, 10, 0, 10, 1));
         }

         if (visibleColumns[1]) {
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.adas_calibration_befare), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         }

         if (visibleColumns[2]) {
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.adas_calibration_after), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         }

         if (visibleColumns[3]) {
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tolerance_text), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         }

         if (visibleColumns[4]) {
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tv_datastream_unit), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         }

         if (visibleColumns[5]) {
            this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.result2), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         }

         for (AdasCalItemBean bean : itemList) {
            if (visibleColumns[0]) {
               this.currentTable.addCell(this.createValueCell(bean.getItem_name(), valueFont, gridColor, 0));
            }

            if (visibleColumns[1]) {
               this.currentTable.addCell(this.createValueCell(bean.getPre_val(), valueFont, gridColor, 1));
            }

            if (visibleColumns[2]) {
               this.currentTable.addCell(this.createValueCell(bean.getAft_val(), valueFont, gridColor, 1));
            }

            if (visibleColumns[3]) {
               this.currentTable.addCell(this.createValueCell(bean.getDsr_val(), valueFont, gridColor, 1));
            }

            if (visibleColumns[4]) {
               this.currentTable.addCell(this.createValueCell(bean.getUnit(), valueFont, gridColor, 1));
            }

            if (visibleColumns[5]) {
               // An item result of 1 prints the success text; any other value prints the failure
               // text.
               this.currentTable.addCell(this.createValueCell(context.getString(bean.getItem_rlt() == 1 ? R.string.adas_calibration_success : R.string.adas_calibration_failure), this.contentFont, gridColor, 1));
            }
         }

         this.document.add(this.currentTable);
      }

      // User input table: a title, then equal-width columns for name, input value and unit, one
      // row per input.
      List<AdasInputBean> inputList = adasResultInfo.getInput_list();
      if (inputList != null && !inputList.isEmpty()) {
         this.currentTable = new PdfPTable(1);
         this.currentTable.setSpacingBefore(8.0F);
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.user_input_data), this.titleFont, true, null));
         // The 3 passed here must match the three widths set next.
         this.currentTable = GeneralHelper.addTableAndCreateNext(this.document, this.currentTable, 3);
         this.currentTable.setSpacingBefore(8.0F);
         this.currentTable.setWidths(new float[]{1.0F, 1.0F, 1.0F});
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.adas_report_calibration_parameter_name), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.input_value), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));
         this.currentTable.addCell(this.createHeaderCell(context.getString(R.string.tv_datastream_unit), headerFont, false, headerBgColor, gridColor, 0, 10, 0, 10, 1));

         for (AdasInputBean bean : inputList) {
            this.currentTable.addCell(this.createValueCell(bean.getInp_name(), valueFont, gridColor, 0));
            this.currentTable.addCell(this.createValueCell(bean.getInp_val(), valueFont, gridColor, 1));
            this.currentTable.addCell(this.createValueCell(bean.getInp_unit(), valueFont, gridColor, 1));
         }

         this.document.add(this.currentTable);
      }

      // Closing table: an optional target line, then the calibration result line, which is written
      // even when there are no target names.
      this.currentTable = new PdfPTable(1);
      this.currentTable.setSpacingBefore(8.0F);
      this.currentTable.setWidthPercentage(100.0F);
      if (adasResultInfo.getTar_name() != null && !adasResultInfo.getTar_name().isEmpty()) {
         // Joins target names with commas and no spaces. A name that is not last is appended
         // followed by ','; the last is appended alone. So [A, B, C] becomes "A,B,C", and a single
         // name prints with no comma.
         StringBuilder targets = new StringBuilder();

         // Comma-separated list of target names
         for (int index = 0; index < adasResultInfo.getTar_name().size(); index++) {
            String part;
            if (index == adasResultInfo.getTar_name().size() - 1) {
               part = adasResultInfo.getTar_name().get(index);
            } else {
               targets.append(adasResultInfo.getTar_name().get(index));
               part = ",";
            }

            targets.append(part);
         }

         this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.info_target) + " " + targets.toString(), this.titleFont, true, null));
      }

      // A result of 1 selects the success wording; every other value, including 0, selects the
      // failure wording.
      String result = context.getString(adasResultInfo.getResult() == 1 ? R.string.adas_calibration_success_euro : R.string.adas_calibration_failure_euro);
      this.currentTable.addCell(this.createTitleCell(context.getResources().getString(R.string.adas_calibration_result) + " " + result, this.titleFont, true, null));
      this.document.add(this.currentTable);
   }

   /**
    * Writes the report header: a title block, a two-column row with workshop details next to
    * device and software versions, and a two-column row with vehicle details next to a logo, each
    * followed by a spacer. A null info is logged and returns without touching the document. Type 7
    * records get the longer title block and take mileage from getStrODO; all other types get a
    * short title block and take mileage from getReportShowMileage.
    */
   public final void appendReportHeader(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
      if (info == null) {
         CoreUtils.logError("createPdfTitleForNorthwind info is null,return...");
         return;
      }

      // The type 7 title block adds the ADAS diagnosis line, the tested system name when result
      // info exists, and the intervention remark and order number when they are non-empty. It also
      // prefixes the repair type with a label.
      int type = info.getType();
      if (type == 7) {
         this.document.addSubject("Contoso");
         this.currentTable = new PdfPTable(1);
         this.currentTable.setWidthPercentage(100.0F);
         this.currentTable.addCell(this.createTitleCell(context.getString(R.string.str_report), this.titleFont, true, null));
         this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.adas_diag), this.contentFont));
         if (info.getAdasResultInfo() != null) {
            this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.test) + " " + info.getAdasResultInfo().getSystemName(), this.contentFont));
         }

         if (!TextUtils.isEmpty(info.getStrRemark())) {
            this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.reasons_for_intervention) + " " + info.getStrRemark(), this.contentFont));
         }

         this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.report_repair_type) + " " + info.getStrRepairType(), this.contentFont));
         this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.diagnose_report_date) + " " + info.getStrTime(), this.contentFont));
         if (!TextUtils.isEmpty(info.getOrderNo())) {
            this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.report_repair_order_no) + " " + info.getOrderNo(), this.contentFont));
         }

         this.document.add(this.currentTable);
         BaseColor lineColor = PdfColors.primary;
         this.addSpacer(100.0F, 16.0F, 0, lineColor, 1.5F, 10.0F);

         // The outer table has two equal columns and receives exactly two nested cells, workshop
         // panel then version panel, which together make one row.
         this.currentTable = new PdfPTable(2);
         this.currentTable.setWidths(new int[]{1, 1});
         // The one-column table returned here is the inner workshop panel that becomes the left
         // cell.
         PdfPTable shopTable = ViewHelper.setTableWidthPercent(this.currentTable, 100.0F, 1);
         // Each helper call adds the pending cell to the inner table and returns the builder that
         // the next line's label and value are appended to. The last line is added directly with
         // addCell. An empty field prints "--".
         StringBuilder builder = ResourceHelper.addCellReturnBuilder(shopTable, this.createTitleCell(context.getString(R.string.report_test_institutions), this.titleFont, true, null));
         builder.append(context.getResources().getString(R.string.diagnose_report_repairplant)).append(" ")
               .append(TextUtils.isEmpty(info.getStrShopName()) ? "--" : info.getStrShopName());
         builder = ResourceHelper.addCellReturnBuilder(shopTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.report_master_name)).append(" ")
               .append(TextUtils.isEmpty(info.getStrTester()) ? "--" : info.getStrTester());
         builder = ResourceHelper.addCellReturnBuilder(shopTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.diagnose_report_address)).append(" ")
               .append(TextUtils.isEmpty(info.getStrAddr()) ? "--" : info.getStrAddr());
         shopTable.addCell(this.createTitleCell(builder.toString(), this.contentFont, true, null));
         this.currentTable.addCell(createNestedCell(shopTable));

         // The version panel is built the same way into a separate one-column table for the right
         // cell: serial number, diagnostic software version, app version.
         PdfPTable versionTable = new PdfPTable(1);
         builder = ResourceHelper.addCellReturnBuilder(versionTable, this.createTitleCell(context.getResources().getString(R.string.down_version_txt), this.titleFont, true, null));
         builder.append(context.getResources().getString(R.string.report_devicesn)).append(" ")
               .append(TextUtils.isEmpty(info.getStrSerialNo()) ? "--" : info.getStrSerialNo());
         builder = ResourceHelper.addCellReturnBuilder(versionTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.report_diagsoftversion)).append(" ")
               .append(TextUtils.isEmpty(info.getStrSoftVer()) ? "--" : info.getStrSoftVer());
         builder = ResourceHelper.addCellReturnBuilder(versionTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.report_diagappversion)).append(" ")
               .append(TextUtils.isEmpty(info.getStrApkVer()) ? "--" : info.getStrApkVer());
         versionTable.addCell(this.createTitleCell(builder.toString(), this.contentFont, true, null));
         this.currentTable.addCell(createNestedCell(versionTable));
         this.document.add(this.currentTable);
         this.addSpacer(100.0F, 16.0F, 0, lineColor, 1.5F, 10.0F);

         // Vehicle panel on the left and logo on the right. The same builder chain produces the
         // brand, model, year, VIN, engine, mileage and plate lines.
         this.currentTable = new PdfPTable(2);
         this.currentTable.setWidths(new int[]{1, 1});
         PdfPTable vehicleTable = ViewHelper.setTableWidthPercent(this.currentTable, 100.0F, 1);
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(context.getResources().getString(R.string.str_vehicleinfo), this.titleFont, true, null));
         builder.append(context.getResources().getString(R.string.my_customer_car_brand)).append(" ")
               .append(TextUtils.isEmpty(info.getStrcarType()) ? "--" : info.getStrcarType());
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.my_customer_car_model)).append(" ")
               .append(TextUtils.isEmpty(info.getStrCarMode()) ? "--" : info.getStrCarMode());
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.my_customer_car_year)).append(" ")
               .append(TextUtils.isEmpty(info.getStrCarYear()) ? "--" : info.getStrCarYear());
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.my_customer_car_vin)).append(" ")
               .append(TextUtils.isEmpty(info.getStrCarVin()) ? "--" : info.getStrCarVin());
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.engine_model)).append(" ")
               .append(TextUtils.isEmpty(info.getStrEngineSize()) ? "--" : info.getStrEngineSize());
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         // In this type 7 branch, mileage comes from getStrODO and is checked with TextUtils.
         builder.append(context.getResources().getString(R.string.report_km)).append(" ")
               .append(TextUtils.isEmpty(info.getStrODO()) ? "--" : info.getStrODO());
         builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
         builder.append(context.getResources().getString(R.string.my_customer_car_num)).append(" ")
               .append(!TextUtils.isEmpty(info.getDiagnoseReportPlatenumber()) ? info.getDiagnoseReportPlatenumber() : "--");
         vehicleTable.addCell(this.createTitleCell(builder.toString(), this.contentFont, true, null));
         this.currentTable.addCell(createNestedCell(vehicleTable));
         // Without a logo path, a placeholder cell still fills the right column, so the two-column
         // row is complete.
         PdfPCell logoCell;
         if (TextUtils.isEmpty(info.getReportLogoPath())) {
            logoCell = this.createEmptyLogoCell();
         } else {
            logoCell = this.createLogoCell(context, info.getReportLogoPath());
         }

         // Both the placeholder and the loaded logo cell get the same alignment and no border.
         logoCell.setHorizontalAlignment(2);
         logoCell.setVerticalAlignment(6);
         logoCell.setBorder(0);
         this.currentTable.addCell(logoCell);
         this.document.add(this.currentTable);
         this.addSpacer(100.0F, 16.0F, 0, lineColor, 1.5F, 10.0F);
         // Returning here keeps the general header below from being written a second time for type
         // 7.
         return;
      }

      // Header for every type other than 7: title, repair type and date, then the same two panels
      // as above.
      this.document.addSubject("Contoso");
      this.currentTable = new PdfPTable(1);
      this.currentTable.setWidthPercentage(100.0F);
      this.currentTable.addCell(this.createTitleCell(context.getString(R.string.str_report), this.titleFont, true, null));
      // In this branch the repair type line has no label prefix.
      this.currentTable.addCell(this.createParagraphCell(info.getStrRepairType(), this.contentFont));
      this.currentTable.addCell(this.createParagraphCell(context.getString(R.string.diagnose_report_date) + " " + info.getStrTime(), this.contentFont));
      this.document.add(this.currentTable);
      BaseColor lineColor = PdfColors.primary;
      this.addSpacer(100.0F, 16.0F, 0, lineColor, 1.5F, 10.0F);

      this.currentTable = new PdfPTable(2);
      this.currentTable.setWidths(new int[]{1, 1});
      PdfPTable shopTable = ViewHelper.setTableWidthPercent(this.currentTable, 100.0F, 1);
      StringBuilder builder = ResourceHelper.addCellReturnBuilder(shopTable, this.createTitleCell(context.getString(R.string.report_test_institutions), this.titleFont, true, null));
      builder.append(context.getResources().getString(R.string.diagnose_report_repairplant)).append(" ")
            .append(TextUtils.isEmpty(info.getStrShopName()) ? "--" : info.getStrShopName());
      builder = ResourceHelper.addCellReturnBuilder(shopTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.report_master_name)).append(" ")
            .append(TextUtils.isEmpty(info.getStrTester()) ? "--" : info.getStrTester());
      builder = ResourceHelper.addCellReturnBuilder(shopTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.diagnose_report_address)).append(" ")
            .append(TextUtils.isEmpty(info.getStrAddr()) ? "--" : info.getStrAddr());
      shopTable.addCell(this.createTitleCell(builder.toString(), this.contentFont, true, null));
      this.currentTable.addCell(createNestedCell(shopTable));

      PdfPTable versionTable = new PdfPTable(1);
      builder = ResourceHelper.addCellReturnBuilder(versionTable, this.createTitleCell(context.getResources().getString(R.string.down_version_txt), this.titleFont, true, null));
      builder.append(context.getResources().getString(R.string.report_devicesn)).append(" ")
            .append(TextUtils.isEmpty(info.getStrSerialNo()) ? "--" : info.getStrSerialNo());
      builder = ResourceHelper.addCellReturnBuilder(versionTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.report_diagsoftversion)).append(" ")
            .append(TextUtils.isEmpty(info.getStrSoftVer()) ? "--" : info.getStrSoftVer());
      builder = ResourceHelper.addCellReturnBuilder(versionTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.report_diagappversion)).append(" ")
            .append(TextUtils.isEmpty(info.getStrApkVer()) ? "--" : info.getStrApkVer());
      versionTable.addCell(this.createTitleCell(builder.toString(), this.contentFont, true, null));
      this.currentTable.addCell(createNestedCell(versionTable));
      this.document.add(this.currentTable);
      this.addSpacer(100.0F, 16.0F, 0, lineColor, 1.5F, 10.0F);

      this.currentTable = new PdfPTable(2);
      this.currentTable.setWidths(new int[]{1, 1});
      PdfPTable vehicleTable = ViewHelper.setTableWidthPercent(this.currentTable, 100.0F, 1);
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(context.getResources().getString(R.string.str_vehicleinfo), this.titleFont, true, null));
      builder.append(context.getResources().getString(R.string.my_customer_car_brand)).append(" ")
            .append(TextUtils.isEmpty(info.getStrcarType()) ? "--" : info.getStrcarType());
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.my_customer_car_model)).append(" ")
            .append(TextUtils.isEmpty(info.getStrCarMode()) ? "--" : info.getStrCarMode());
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.my_customer_car_year)).append(" ")
            .append(TextUtils.isEmpty(info.getStrCarYear()) ? "--" : info.getStrCarYear());
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.my_customer_car_vin)).append(" ")
            .append(TextUtils.isEmpty(info.getStrCarVin()) ? "--" : info.getStrCarVin());
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.engine_model)).append(" ")
            .append(TextUtils.isEmpty(info.getStrEngineSize()) ? "--" : info.getStrEngineSize());
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      // In this branch, mileage comes from getReportShowMileage and is checked with StringUtils
      // instead of TextUtils.
      builder.append(context.getResources().getString(R.string.report_km)).append(" ")
            .append(StringUtils.isEmpty(info.getReportShowMileage()) ? "--" : info.getReportShowMileage());
      builder = ResourceHelper.addCellReturnBuilder(vehicleTable, this.createTitleCell(builder.toString(), this.contentFont, true, null));
      builder.append(context.getResources().getString(R.string.my_customer_car_num)).append(" ")
            .append(!TextUtils.isEmpty(info.getDiagnoseReportPlatenumber()) ? info.getDiagnoseReportPlatenumber() : "--");
      vehicleTable.addCell(this.createTitleCell(builder.toString(), this.contentFont, true, null));
      this.currentTable.addCell(createNestedCell(vehicleTable));
      PdfPCell logoCell;
      if (TextUtils.isEmpty(info.getReportLogoPath())) {
         logoCell = this.createEmptyLogoCell();
      } else {
         logoCell = this.createLogoCell(context, info.getReportLogoPath());
      }

      logoCell.setHorizontalAlignment(2);
      logoCell.setVerticalAlignment(6);
      logoCell.setBorder(0);
      this.currentTable.addCell(logoCell);
      this.document.add(this.currentTable);
      this.addSpacer(100.0F, 16.0F, 0, lineColor, 1.5F, 10.0F);
   }

   /**
    * init runs before any font is built, and the fonts read baseFont after it. The constructor
    * then binds the document that both append methods write to, and sets up the title and content
    * fonts.
    */
   public AdasPdfReport(Context context, Document document) {
      this.init(context, false);
      this.document = document;
      BaseColor primary = PdfColors.primary;
      this.titleFont = new Font(this.baseFont, 14.0F, 1, primary);
      this.contentFont = new Font(this.baseFont, 12.0F, 0, primary);
      new Font(this.baseFont, 12.0F, 0, PdfColors.tertiary);
      new Font(this.baseFont, 12.0F, 1, primary);
      new Font(this.baseFont, 12.0F, 0, PdfColors.secondary);
   }

   /**
    * Returns the cached instance, creating a new one when none exists or when the document passed
    * differs from the one the cached object writes to.
    */
   public static AdasPdfReport getInstance(Context context, Document document) {
      // The document check compares references, so a new writer is built whenever a different
      // Document object is passed, and the previous cached writer is dropped.
      if (instance == null || instance.document != document) {
         instance = new AdasPdfReport(context, document);
      }

      return instance;
   }
}
