package semantic;

import java.util.List;

/** Gson bean for one entry of the "semantic" array of an AIUI NLP result. */
public class SemanticItem {
    private String intent;
    private String template;
    private List<SemanticSlot> slots;

    public String getIntent() {
        return intent;
    }

    public String getTemplate() {
        return template;
    }

    public List<SemanticSlot> getSlots() {
        return slots;
    }
}
