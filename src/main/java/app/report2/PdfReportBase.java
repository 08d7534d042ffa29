package app.report2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the missing base of the iText 5 section writers (DiagnosePdfReport, PdfReportUs,
 * AdasPdfReport): the shared document, fonts, colours and the cell, image and line helpers the
 * sections are built from.
 */
public class PdfReportBase {
    public static final class PdfColors {
        public static final BaseColor textColor = new BaseColor(51, 51, 51);
        public static final BaseColor titleColor = new BaseColor(0, 0, 0);
        public static final BaseColor mutedColor = new BaseColor(153, 153, 153);
        public static final BaseColor hintColor = new BaseColor(102, 102, 102);
        public static final BaseColor lineColor = new BaseColor(204, 204, 204);
        public static final BaseColor dividerColor = new BaseColor(221, 221, 221);
        public static final BaseColor background = new BaseColor(255, 255, 255);
        public static final BaseColor alternateBackground = new BaseColor(245, 245, 245);
        public static final BaseColor headerBackground = new BaseColor(230, 230, 230);
        public static final BaseColor normalCodeColor = new BaseColor(0, 153, 68);
        public static final BaseColor primary = new BaseColor(0, 82, 155);
        public static final BaseColor secondary = new BaseColor(234, 240, 247);
        public static final BaseColor tertiary = new BaseColor(191, 191, 191);
        public static final BaseColor accent = new BaseColor(230, 0, 18);
        public static final int[] columnWidths = {1, 1};

        public static Font createFont(BaseFont baseFont) {
            return new Font(baseFont, 10.0f, Font.NORMAL, textColor);
        }

        public static Font createBoldFont(BaseFont baseFont) {
            return createStyledFont(baseFont, Font.BOLD);
        }

        public static Font createStyledFont(BaseFont baseFont, int style) {
            return new Font(baseFont, 10.0f, style, textColor);
        }

        public static Font createColoredFont(BaseFont baseFont, BaseColor color) {
            return new Font(baseFont, 10.0f, Font.NORMAL, color);
        }
    }

    private static final String[] FONT_FILES = {
            "/system/fonts/NotoSansCJK-Regular.ttc,0", "/system/fonts/DroidSansFallback.ttf"};

    public Document document;
    public PdfPTable currentTable;
    public PdfPTable table;
    public PdfPCell currentCell;
    public PdfPCell cell;
    public Bitmap currentBitmap;
    public Bitmap iconBitmap;
    public BaseFont baseFont;
    public Font subtitleFont;
    public Font headerFont;
    public Font normalFont;
    public Font bodyFont;
    public Font boldFont;
    public Font highlightFont;
    public Font labelFont;
    public Font textFont;
    public Font detailFont;
    public Font reasonFont;
    public Font reasonValueFont;
    public BaseColor grayColor = BaseColor.GRAY;
    public BaseColor separatorColor = PdfColors.lineColor;
    public boolean hasCustomLogo;
    public boolean rtl;
    public boolean showMileage = true;
    public boolean useTranslation;
    public int defaultConversionType;

    /**
     * Loads the base font (a system CJK font when present) and the shared fonts.
     */
    public void init(Context context, boolean rtl) {
        this.rtl = rtl;
        this.defaultConversionType = AppUtils.getConversionType(context);
        this.baseFont = loadBaseFont();
        this.subtitleFont = new Font(this.baseFont, 9.0f, Font.NORMAL, PdfColors.mutedColor);
        this.headerFont = new Font(this.baseFont, 12.0f, Font.BOLD, PdfColors.titleColor);
        this.normalFont = new Font(this.baseFont, 10.0f, Font.NORMAL, PdfColors.textColor);
        this.bodyFont = this.normalFont;
        this.boldFont = new Font(this.baseFont, 10.0f, Font.BOLD, PdfColors.textColor);
        this.highlightFont = new Font(this.baseFont, 10.0f, Font.BOLD, PdfColors.accent);
        this.labelFont = new Font(this.baseFont, 10.0f, Font.BOLD, PdfColors.hintColor);
        this.textFont = this.normalFont;
        this.detailFont = new Font(this.baseFont, 9.0f, Font.NORMAL, PdfColors.textColor);
        this.reasonFont = this.labelFont;
        this.reasonValueFont = this.normalFont;
    }

    public void initialize(Context context, boolean rtl) {
        init(context, rtl);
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
            throw new IllegalStateException(e);
        }
    }

    public void setLineColor(BaseColor color) {
        this.separatorColor = color;
    }

    public void setPageColor(BaseColor color) {
        this.separatorColor = color;
    }

    public void drawLine() throws DocumentException {
        addSeparator(100, 16, Element.ALIGN_CENTER, this.separatorColor, 1.5f, 10);
    }

    public void addSeparator() throws DocumentException {
        drawLine();
    }

    public void addColoredSeparator(BaseColor color) throws DocumentException {
        addSeparator(100, 16, Element.ALIGN_CENTER, color, 1.5f, 10);
    }

    /**
     * A horizontal rule of percentage width, leading above it and offset below the baseline.
     */
    public void addSeparator(int percentage, int leading, int align, BaseColor color, float lineWidth, int offset)
            throws DocumentException {
        addSpacer(percentage, leading, align, color, lineWidth, offset);
    }

    public void addFooter(int percentage, int leading, int align, BaseColor color, float lineWidth, int offset)
            throws DocumentException {
        addSpacer(percentage, leading, align, color, lineWidth, offset);
    }

    public void addSpacer(float percentage, float leading, int align, BaseColor color, float lineWidth, float offset)
            throws DocumentException {
        Paragraph line = new Paragraph(leading);
        line.add(new Chunk(new LineSeparator(lineWidth, percentage, color, align, -offset)));
        this.document.add(line);
    }

    /**
     * One picture group: its title (when given) and the pictures two to a row.
     */
    public void addPictureGroup(String title, ArrayList<String> paths) throws DocumentException {
        if (!TextUtils.isEmpty(title)) {
            this.document.add(new Paragraph(title, this.boldFont));
        }
        if (paths == null || paths.isEmpty()) {
            return;
        }
        PdfPTable pictures = new PdfPTable(2);
        pictures.setWidthPercentage(98.0f);
        pictures.setSpacingBefore(5.0f);
        for (String path : paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            PdfPCell pictureCell = bitmap == null ? createEmptyCell() : new PdfPCell(toImage(bitmap, 250, Element.ALIGN_CENTER), false);
            if (bitmap != null) {
                bitmap.recycle();
            }
            pictureCell.setBorder(PdfPCell.NO_BORDER);
            pictureCell.setPadding(5.0f);
            pictures.addCell(pictureCell);
        }
        pictures.completeRow();
        this.document.add(pictures);
    }

    public Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public Image loadImage(Context context, int resId, int size) {
        Bitmap bitmap = loadBitmap(context, resId);
        return bitmap == null ? null : toImage(bitmap, size, Element.ALIGN_LEFT);
    }

    /**
     * The bitmap as a PDF image fitted into size points square, keeping its aspect ratio.
     */
    public Image toImage(Bitmap bitmap, int size, int align) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Image image = Image.getInstance(out.toByteArray());
            image.scaleToFit(size, size);
            image.setAlignment(align);
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Image createImageCell(Bitmap bitmap, int size, int align) {
        return toImage(bitmap, size, align);
    }

    public Image createScaledImage(Bitmap bitmap, int size, int align) {
        return toImage(bitmap, size, align);
    }

    /**
     * The report logo read from logoPath, or an empty cell when there is none.
     */
    public PdfPCell createLogoCell(Context context, String logoPath) {
        Bitmap bitmap = TextUtils.isEmpty(logoPath) ? null : BitmapFactory.decodeFile(logoPath);
        if (bitmap == null) {
            return createEmptyLogoCell();
        }
        PdfPCell logoCell = new PdfPCell(toImage(bitmap, 60, Element.ALIGN_RIGHT), false);
        bitmap.recycle();
        logoCell.setBorder(PdfPCell.NO_BORDER);
        logoCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        logoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return logoCell;
    }

    public PdfPCell createEmptyLogoCell() {
        return createEmptyCell();
    }

    public PdfPCell createDefaultLogoCell() {
        return createEmptyCell();
    }

    public PdfPCell createEmptyCell() {
        PdfPCell emptyCell = new PdfPCell(new Phrase(""));
        emptyCell.setBorder(PdfPCell.NO_BORDER);
        return emptyCell;
    }

    /**
     * A QR code of text, size points square.
     */
    public PdfPCell createQrCell(String text, int size) {
        try {
            Image image = new BarcodeQRCode(text, size, size, null).getImage();
            PdfPCell qrCell = new PdfPCell(image, false);
            qrCell.setBorder(PdfPCell.NO_BORDER);
            qrCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            return qrCell;
        } catch (Exception e) {
            e.printStackTrace();
            return createEmptyCell();
        }
    }

    public PdfPCell wrapInCell(PdfPTable table) {
        PdfPCell wrapper = new PdfPCell(table);
        wrapper.setBorder(PdfPCell.NO_BORDER);
        return wrapper;
    }

    public PdfPCell wrapTable(PdfPTable table) {
        return wrapInCell(table);
    }

    public PdfPCell createNestedCell(PdfPTable table) {
        return wrapInCell(table);
    }

    public PdfPTable createWrapperTable(PdfPCell content) {
        PdfPTable wrapper = new PdfPTable(1);
        wrapper.setWidthPercentage(100.0f);
        wrapper.addCell(content);
        return wrapper;
    }

    public PdfPTable createNestedTable(int widthPercentage) {
        PdfPTable nested = new PdfPTable(1);
        nested.setWidthPercentage(widthPercentage);
        return nested;
    }

    public Paragraph createTitleParagraph(String text, Font font) {
        Paragraph paragraph = new Paragraph(text, font);
        paragraph.setAlignment(this.rtl ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
        return paragraph;
    }

    public PdfPCell createParagraphCell(String text, Font font) {
        PdfPCell paragraphCell = new PdfPCell();
        paragraphCell.addElement(new Paragraph(text, font));
        paragraphCell.setBorder(PdfPCell.NO_BORDER);
        return paragraphCell;
    }

    public PdfPCell createCell(String text, Font font) {
        PdfPCell textCell = new PdfPCell(new Phrase(text, font));
        textCell.setBorder(PdfPCell.NO_BORDER);
        textCell.setPadding(3.0f);
        if (this.rtl) {
            textCell.setRunDirection(com.itextpdf.text.pdf.PdfWriter.RUN_DIRECTION_RTL);
        }
        return textCell;
    }

    public PdfPCell createSimpleCell(String text, Font font, int align) {
        PdfPCell textCell = createCell(text, font);
        textCell.setHorizontalAlignment(align);
        return textCell;
    }

    /**
     * A cell with or without border and an optional background.
     */
    public PdfPCell createTextCell(String text, Font font, boolean bordered, BaseColor background) {
        PdfPCell textCell = createCell(text, font);
        if (bordered) {
            textCell.setBorder(PdfPCell.BOX);
            textCell.setBorderColor(PdfColors.lineColor);
        }
        if (background != null) {
            textCell.setBackgroundColor(background);
        }
        return textCell;
    }

    public PdfPCell createTitleCell(String text, Font font, boolean bordered, BaseColor background) {
        PdfPCell titleCell = createTextCell(text, font, bordered, background);
        titleCell.setPaddingTop(5.0f);
        titleCell.setPaddingBottom(5.0f);
        return titleCell;
    }

    /**
     * The title cell aligned as asked; a negative padding keeps the default one.
     */
    public PdfPCell createTitleCell(String text, Font font, boolean bordered, BaseColor background, int align, int padding) {
        PdfPCell titleCell = createTitleCell(text, font, bordered, background);
        titleCell.setHorizontalAlignment(align);
        if (padding >= 0) {
            titleCell.setPadding(padding);
        }
        return titleCell;
    }

    public PdfPCell createBodyCell(String text, Font font, BaseColor borderColor, int align) {
        PdfPCell bodyCell = createCell(text, font);
        bodyCell.setBorder(PdfPCell.BOX);
        bodyCell.setBorderColor(borderColor);
        bodyCell.setHorizontalAlignment(align);
        bodyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        bodyCell.setPadding(5.0f);
        return bodyCell;
    }

    public PdfPCell createValueCell(String text, Font font, BaseColor borderColor, int align) {
        return createBodyCell(text, font, borderColor, align);
    }

    /**
     * A cell with optional background, a border in borderColor when bordered, paddings in top,
     * right, bottom, left order and horizontal alignment.
     */
    public PdfPCell createHeaderCell(String text, Font font, boolean bordered, BaseColor background, BaseColor borderColor,
                                     int top, int right, int bottom, int left, int align) {
        PdfPCell headerCell = new PdfPCell(new Phrase(text, font));
        headerCell.setBorder(bordered ? PdfPCell.BOX : PdfPCell.NO_BORDER);
        if (borderColor != null) {
            headerCell.setBorderColor(borderColor);
        }
        if (background != null) {
            headerCell.setBackgroundColor(background);
        }
        headerCell.setPaddingTop(top);
        headerCell.setPaddingRight(right);
        headerCell.setPaddingBottom(bottom);
        headerCell.setPaddingLeft(left);
        headerCell.setHorizontalAlignment(align);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (this.rtl) {
            headerCell.setRunDirection(com.itextpdf.text.pdf.PdfWriter.RUN_DIRECTION_RTL);
        }
        return headerCell;
    }

    public PdfPCell createHeaderCell(String text, Font font, boolean bordered, BaseColor background, BaseColor borderColor,
                                     int align, int padding) {
        return createHeaderCell(text, font, bordered, background, borderColor, padding, padding, padding, padding, align);
    }

    public PdfPCell createPaddedCell(String text, Font font, boolean bordered, BaseColor background, BaseColor borderColor,
                                     int top, int right, int bottom, int left, int align) {
        return createHeaderCell(text, font, bordered, background, borderColor, top, right, bottom, left, align);
    }

    public PdfPCell createTableCell(String text, Font font, boolean bordered, BaseColor background, BaseColor borderColor,
                                    int align, int padding) {
        return createHeaderCell(text, font, bordered, background, borderColor, align, padding);
    }

    public PdfPCell createTableCell(PdfPTable content, BaseColor background) {
        PdfPCell tableCell = wrapInCell(content);
        if (background != null) {
            tableCell.setBackgroundColor(background);
        }
        return tableCell;
    }

    /**
     * The label in its font followed by the value in another.
     */
    public PdfPCell createLabelCell(String label, Font labelFont, String value, Font valueFont) {
        Phrase phrase = new Phrase();
        phrase.add(new Chunk(label, labelFont));
        phrase.add(new Chunk(value == null ? "" : value, valueFont));
        PdfPCell labelCell = new PdfPCell(phrase);
        labelCell.setBorder(PdfPCell.NO_BORDER);
        labelCell.setPadding(3.0f);
        return labelCell;
    }

    public PdfPCell createKeyValueCell(String key, String value) {
        return createLabelCell(key, this.boldFont, value, this.normalFont);
    }

    public PdfPCell createTwoLineCell(String first, Font firstFont, String second, Font secondFont,
                                      BaseColor background, BaseColor borderColor) {
        PdfPCell twoLineCell = createLabelCell(first, firstFont, second, secondFont);
        twoLineCell.setBorder(PdfPCell.BOX);
        twoLineCell.setBorderColor(borderColor);
        twoLineCell.setBackgroundColor(background);
        twoLineCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return twoLineCell;
    }

    public PdfPCell createSystemCell(BasicSystemStatusBean system, Font font, BaseColor background) {
        return createHeaderCell(system.getSystemName(), font, false, background, null, 5, 10, 5, 10, Element.ALIGN_LEFT);
    }
}
