package app.codeassist2;

import org.json.JSONObject;

/** A confirmed fix: its urgency level ("1".."4" and others), the action and the part it acts on. */
public final class FixItem {
    private String fixLevel;
    private String action;
    private String ngramElement;

    public static FixItem create(JSONObject json) {
        FixItem item = new FixItem();
        item.fixLevel = json.optString("fixLevel");
        item.action = json.optString("action");
        item.ngramElement = json.optString("ngramElement");
        return item;
    }

    public String getFixLevel() {
        return fixLevel;
    }

    public String getAction() {
        return action;
    }

    public String getNgramElement() {
        return ngramElement;
    }
}
