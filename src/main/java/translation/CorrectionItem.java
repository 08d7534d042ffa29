package translation;

import java.io.Serializable;

/** One translated text offered for correction: the text as shown and the user's corrected version. */
public class CorrectionItem implements Serializable {
    private String originalText;
    private String correctionText;

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getCorrectionText() {
        return correctionText;
    }

    public void setCorrectionText(String correctionText) {
        this.correctionText = correctionText;
    }
}
