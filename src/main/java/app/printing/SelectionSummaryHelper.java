package app.printing;

import android.content.Context;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Report printing helpers: the text of a report PDF, and sending a report to the built-in printer.
 */
public final class SelectionSummaryHelper {
    /** Status of a direct print when no printer is connected. */
    public static final int NO_PRINTER = 4095;

    private SelectionSummaryHelper() {
    }

    /** The text of every page of the PDF at pdfPath, pages separated by new lines; "" on error. */
    public static String getTextContent(String pdfPath) {
        StringBuilder sb = new StringBuilder();
        try {
            PdfReader reader = new PdfReader(pdfPath);
            try {
                for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                    sb.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Sends the PDF to the built-in printer and returns its status (0 printed). This build has no
     * built-in printer driver, so it reports that no printer is connected.
     */
    public static int printText(Context context, String pdfPath) {
        return NO_PRINTER;
    }
}
