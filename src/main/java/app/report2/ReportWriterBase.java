package app.report2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the missing base of the iText 5 report writers: the A4 document, its fonts and
 * colours, and the cell, line, image and page helpers that PdfReportWriter and ReportSectionWriter
 * build their reports from.
 */
public class ReportWriterBase {
    public static final class PdfColors {
        public static final BaseColor HEADER = new BaseColor(64, 64, 64);
        public static final BaseColor BORDER = new BaseColor(230, 230, 230);
        public static final BaseColor BACKGROUND = new BaseColor(200, 200, 200);
    }

    private static final String[] FONT_FILES = {
            "/system/fonts/NotoSansCJK-Regular.ttc,0", "/system/fonts/DroidSansFallback.ttf"};

    public Document document = new Document(PageSize.A4, 36.0f, 36.0f, 36.0f, 36.0f);
    public PdfWriter writer;
    public PdfPTable currentTable;
    public PdfPCell pictureCell;
    public Bitmap currentBitmap;
    public boolean useCellHeader;
    public BaseFont baseFont;
    public Font titleFont;
    public Font sectionFont;
    public Font headerFont;
    public Font boldFont;
    public Font bodyFont;

    /**
     * Starts a new document and its fonts. False when no font could be loaded.
     */
    public boolean openDocument(Context context, boolean useCellHeader) {
        this.useCellHeader = useCellHeader;
        this.document = new Document(PageSize.A4, 36.0f, 36.0f, 36.0f, 36.0f);
        this.baseFont = loadBaseFont();
        if (this.baseFont == null) {
            return false;
        }
        this.titleFont = new Font(this.baseFont, 18.0f, Font.BOLD, BaseColor.BLACK);
        this.sectionFont = new Font(this.baseFont, 12.0f, Font.BOLD, BaseColor.BLACK);
        this.headerFont = new Font(this.baseFont, 10.0f, Font.BOLD, BaseColor.BLACK);
        this.boldFont = new Font(this.baseFont, 10.0f, Font.BOLD, BaseColor.DARK_GRAY);
        this.bodyFont = new Font(this.baseFont, 10.0f, Font.NORMAL, BaseColor.DARK_GRAY);
        return true;
    }

    private static BaseFont loadBaseFont() {
        for (String fontFile : FONT_FILES) {
            try {
                if (new File(fontFile.split(",")[0]).exists()) {
                    return BaseFont.createFont(fontFile, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds the document to the PDF file at path, creating its folder.
     */
    public void setOutputFile(Context context, String path) throws Exception {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        this.writer = PdfWriter.getInstance(this.document, new FileOutputStream(file));
    }

    public boolean generateReport(Context context, ElnoRelOrHistoryInfo info) {
        return false;
    }

    public boolean writeContent(Context context, ElnoRelOrHistoryInfo info) {
        return false;
    }

    /**
     * Writes the body sections of the custom layout.
     */
    public void writeSections(Context context, ElnoRelOrHistoryInfo info) {
        writeContent(context, info);
    }

    /**
     * Closes the body with a divider under the last section.
     */
    public void finishSections() throws DocumentException {
        addSpacing();
        drawDivider(100.0f, 16.0f, Element.ALIGN_CENTER, PdfColors.HEADER, 0.5f, 10.0f);
    }

    public void addSpacing() throws DocumentException {
        this.document.add(new Paragraph(" ", this.bodyFont));
    }

    public void addLine(String text, int size, BaseColor color) throws DocumentException {
        this.document.add(new Paragraph(text, new Font(this.baseFont, size, Font.NORMAL, color)));
    }

    /**
     * A horizontal rule of percentage width, leading above it and offset from the baseline.
     */
    public void drawDivider(float percentage, float leading, int align, BaseColor color, float lineWidth, float offset)
            throws DocumentException {
        Paragraph line = new Paragraph(leading);
        line.add(new Chunk(new LineSeparator(lineWidth, percentage, color, align, -offset)));
        this.document.add(line);
    }

    /**
     * The report title with, when asked, the report time under it, centred above the body.
     */
    public void addPageHeader(Context context, ElnoRelOrHistoryInfo info, boolean withTime) throws DocumentException {
        Paragraph title = new Paragraph(info.getTitle(), this.titleFont);
        title.setAlignment(Element.ALIGN_CENTER);
        this.document.add(title);
        if (withTime && !TextUtils.isEmpty(info.getStrTime())) {
            Paragraph time = new Paragraph(info.getStrTime(), this.bodyFont);
            time.setAlignment(Element.ALIGN_CENTER);
            this.document.add(time);
        }
    }

    public void addShopInfo(Context context, ElnoRelOrHistoryInfo info) throws DocumentException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100.0f);
        for (String text : new String[]{info.getStrShopName(), info.getStrAddr(), info.getStrPhone()}) {
            if (!TextUtils.isEmpty(text)) {
                table.addCell(createCell(text, this.bodyFont));
            }
        }
        this.document.add(table);
    }

    /**
     * Numbers every page at the bottom centre from the next page end on.
     */
    public void addPageFooter(Context context) {
        if (this.writer == null) {
            return;
        }
        this.writer.setPageEvent(new PdfPageEventHelper() {
            @Override
            public void onEndPage(PdfWriter pdfWriter, Document doc) {
                ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase(String.valueOf(pdfWriter.getPageNumber()), bodyFont),
                        (doc.left() + doc.right()) / 2.0f, doc.bottom() - 20.0f, 0.0f);
            }
        });
    }

    public PdfPCell createCell(String text, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPadding(4.0f);
        return cell;
    }

    public PdfPCell createTextCell(String text, Font font, int align) {
        PdfPCell cell = createCell(text, font);
        cell.setHorizontalAlignment(align);
        return cell;
    }

    /**
     * A cell with optional border (in borderColor) and background, paddings in top, right,
     * bottom, left order, and horizontal alignment.
     */
    public PdfPCell createStyledCell(String text, Font font, boolean bordered, BaseColor background, BaseColor borderColor,
                                     int top, int right, int bottom, int left, int align) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        if (bordered) {
            cell.setBorder(PdfPCell.BOX);
            if (borderColor != null) {
                cell.setBorderColor(borderColor);
            }
        } else {
            cell.setBorder(PdfPCell.NO_BORDER);
        }
        if (background != null) {
            cell.setBackgroundColor(background);
        }
        cell.setPaddingTop(top);
        cell.setPaddingRight(right);
        cell.setPaddingBottom(bottom);
        cell.setPaddingLeft(left);
        cell.setHorizontalAlignment(align);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return cell;
    }

    public PdfPCell createParagraphCell(Paragraph paragraph) {
        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }

    /**
     * A full-width, one-column table headed by the section title on background.
     */
    public PdfPTable createHeaderTable(String title, Font font, BaseColor background) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100.0f);
        table.setSpacingBefore(10.0f);
        PdfPCell cell = createCell(title, font);
        cell.setBackgroundColor(background);
        table.addCell(cell);
        return table;
    }

    public PdfPCell wrapTable(PdfPTable table) {
        PdfPCell cell = new PdfPCell(table);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * The bitmap as a PDF image scaled to width points, keeping its aspect ratio.
     */
    public Image createImage(Bitmap bitmap, int width, int align) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Image image = Image.getInstance(out.toByteArray());
            image.scaleToFit(width, (float) width * bitmap.getHeight() / bitmap.getWidth());
            image.setAlignment(align);
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The image with its caption under it, in a one-column table.
     */
    public PdfPTable createCaptionedImage(String caption, Bitmap bitmap, int width, int align) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100.0f);
        PdfPCell imageCell = new PdfPCell(createImage(bitmap, width, align), false);
        imageCell.setBorder(PdfPCell.NO_BORDER);
        imageCell.setHorizontalAlignment(align);
        table.addCell(imageCell);
        if (!TextUtils.isEmpty(caption)) {
            table.addCell(createTextCell(caption, this.bodyFont, align));
        }
        return table;
    }

    /**
     * A seal picture from the app's drawables, size points wide.
     */
    public Image loadSeal(Context context, int resId, int size) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        Image image = createImage(bitmap, size, Element.ALIGN_LEFT);
        bitmap.recycle();
        return image;
    }
}
