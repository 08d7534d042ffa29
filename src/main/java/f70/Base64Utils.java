package f70;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

/**
 * Stands in for the missing TTS voice table: the speech SDK's speaker names (vcn) per language, two
 * per language for the two voice buttons, and its speed steps slow, normal (the SDK default 50), fast.
 * It also gives the PDF title and keywords of a repair report (PdfReportWriter).
 * The tree names no voices or steps: these are the SDK's public voice names, and 30/70 are assumed steps.
 */
public final class Base64Utils {
    public static final String[] zhSpeakers = {"xiaoyan", "xiaoyu"};
    public static final String[] enSpeakers = {"catherine", "henry"};
    public static final int[] speakSpeeds = {30, 50, 70};

    private Base64Utils() {
    }

    /** The PDF title of a repair report (PdfReportWriter): the report's own title. */
    public static String getReportTitle(ElnoRelOrHistoryInfo info) {
        return info.getTitle() == null ? "" : info.getTitle();
    }

    /** The PDF keywords of a repair report: make, model, year and VIN, those that are set. */
    public static String getReportKeywords(ElnoRelOrHistoryInfo info) {
        StringBuilder keywords = new StringBuilder();
        for (String word : new String[]{info.getStrcarType(), info.getStrCarMode(), info.getStrCarYear(), info.getStrCarVin()}) {
            if (word != null && !word.isEmpty()) {
                keywords.append(keywords.length() > 0 ? "," : "").append(word);
            }
        }
        return keywords.toString();
    }
}
