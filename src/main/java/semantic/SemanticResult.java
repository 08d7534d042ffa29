package semantic;

import java.util.List;

/** Gson bean for the "intent" object of an AIUI NLP result. */
public class SemanticResult {
    private String category;
    private String text;
    private List<SemanticItem> semantic;

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public List<SemanticItem> getSemantic() {
        return semantic;
    }
}
