package app.report2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import battery.report.CatlReportInfo;

/**
 * Writes the CATL BMS analysis (the SDK's result JSON) as a PDF: header, summary, vehicle and
 * battery data, one section per analysis part, and a cell-voltage chart.
 */
public final class CatlPdfCreator extends ReportWriterBase {
    public final Context context;
    public final String outputPath;
    public JSONObject analyzeResult;
    /** The cell-voltage chart while it is written; recycled by the caller after closing. */
    public Bitmap bitmap;

    public CatlPdfCreator(Context context) {
        this.context = context;
        CatlBmsReportUtils utils = CatlBmsReportUtils.instance;
        this.outputPath = utils == null ? null : utils.batteryRecord.getReportPath();
    }

    /** Opens the document and binds it to path; false when no font or file could be opened. */
    public boolean openDocument(String path, boolean useCellHeader) {
        if (TextUtils.isEmpty(path) || !openDocument(context, useCellHeader)) {
            return false;
        }
        try {
            setOutputFile(context, path);
            document.open();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean writeHeader(ElnoRelOrHistoryInfo info) {
        try {
            Paragraph title = new Paragraph(context.getString(R.string.bms_check_result_report_title), titleFont);
            title.setAlignment(Element.ALIGN_CENTER);
            document.add(title);
            if (!TextUtils.isEmpty(info.getStrTime())) {
                Paragraph time = new Paragraph(info.getStrTime(), bodyFont);
                time.setAlignment(Element.ALIGN_CENTER);
                document.add(time);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean writeSummary() {
        return writeSection("summary", "检测摘要");
    }

    public boolean writeBasicInfo(ElnoRelOrHistoryInfo info) {
        CatlReportInfo record = info.getBmsCatlReportInfo();
        try {
            document.add(new Paragraph("基本信息", sectionFont));
            PdfPTable table = newTable();
            addRow(table, "VIN", record.getVin());
            addRow(table, "序列号", record.getSerialNo());
            addRow(table, "车辆品牌", record.getCarBrand());
            addRow(table, "电池品牌", record.getBatteryBrand());
            addRow(table, "电池类型", CatlBmsReportUtils.getBatteryTypeNames(context)[record.getBmsType()]);
            addRow(table, "电池容量(Ah)", record.getAh());
            addRow(table, "电池能量(Wh)", record.getWh());
            addRow(table, "里程", record.getMiles());
            addRow(table, "电芯数量", String.valueOf(record.getCellNum()));
            addRow(table, "温度点数量", String.valueOf(record.getTempNum()));
            document.add(table);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean writeBatteryInfo() {
        return writeSection("batteryInfo", "电池信息");
    }

    /** The voltage section, followed by a bar chart of the cell voltages when the result has them. */
    public boolean writeVoltageInfo() {
        if (!writeSection("voltageInfo", "电压分析")) {
            return false;
        }
        JSONObject section = analyzeResult.optJSONObject("voltageInfo");
        JSONArray cells = section == null ? null : section.optJSONArray("cellVoltages");
        if (cells == null || cells.length() == 0) {
            return true;
        }
        try {
            bitmap = drawBars(cells);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Image image = Image.getInstance(out.toByteArray());
            image.scaleToFit(document.getPageSize().getWidth() - 72.0f, 200.0f);
            image.setAlignment(Element.ALIGN_CENTER);
            document.add(image);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean writeTemperatureInfo() {
        return writeSection("temperatureInfo", "温度分析");
    }

    public boolean writeChargeInfo() {
        return writeSection("chargeInfo", "充电分析");
    }

    public boolean writeConclusion() {
        return writeSection("conclusion", "结论");
    }

    public void addBlankLine() throws Exception {
        addSpacing();
    }

    /** One part of the analysis as a name/value table; a part the result lacks is left out. */
    private boolean writeSection(String key, String heading) {
        Object part = analyzeResult.opt(key);
        if (part == null) {
            return true;
        }
        try {
            document.add(new Paragraph(heading, sectionFont));
            if (part instanceof JSONObject) {
                PdfPTable table = newTable();
                JSONObject object = (JSONObject) part;
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    Object value = object.opt(name);
                    if (!(value instanceof JSONArray)) {
                        addRow(table, name, String.valueOf(value));
                    }
                }
                document.add(table);
            } else {
                document.add(new Paragraph(String.valueOf(part), bodyFont));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private PdfPTable newTable() throws Exception {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100.0f);
        table.setWidths(new int[]{1, 2});
        return table;
    }

    private void addRow(PdfPTable table, String name, String value) {
        table.addCell(createCell(name, headerFont));
        table.addCell(createCell(value == null ? "" : value, bodyFont));
    }

    private static Bitmap drawBars(JSONArray values) {
        int count = values.length();
        int width = Math.max(400, count * 8);
        int height = 200;
        double max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, values.optDouble(i, 0));
        }
        Bitmap chart = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(chart);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 120, 200));
        float barWidth = (float) width / count;
        for (int i = 0; i < count; i++) {
            float barHeight = max <= 0 ? 0 : (float) (values.optDouble(i, 0) / max * (height - 10));
            canvas.drawRect(i * barWidth + 1, height - barHeight, (i + 1) * barWidth - 1, height, paint);
        }
        return chart;
    }
}
