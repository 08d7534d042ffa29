package semantic;

/** Gson bean for one slot of an AIUI semantic entry. */
public class SemanticSlot {
    private String name;
    private String value;
    private String normValue;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getNormValue() {
        return normValue;
    }
}
