package app.codeassist2;

import org.json.JSONObject;

/** One definition of a fault code from the code-assist service. */
public final class CodeDescriptionV1 {
    public String description;

    public static CodeDescriptionV1 create(JSONObject json) {
        CodeDescriptionV1 item = new CodeDescriptionV1();
        item.description = json.optString("description");
        return item;
    }
}
