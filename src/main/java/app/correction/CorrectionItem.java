package app.correction;

import app.net.BaseModel;

/** One submitted translation correction as the server lists it: texts, images, audit state and times (seconds). */
public class CorrectionItem extends BaseModel {
    private String original_text;
    private String after_correction_text;
    private String compare_img;
    private int audit_status;
    private long create_time;
    private long audit_time;
    /** The language code of the corrected text, e.g. "EN". */
    private String lang;

    public String getOriginal_text() {
        return original_text;
    }

    public String getAfter_correction_text() {
        return after_correction_text;
    }

    public String getCompare_img() {
        return compare_img;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getAudit_time() {
        return audit_time;
    }

    public String getLang() {
        return lang;
    }
}
