package app.codeassist2;

import org.json.JSONObject;

/** Fault-code answer of the code-assist service. */
public final class X431AskResponse {

    public static final class DTCBean {

        /** A possible cause of the fault. */
        public static final class PotentialCausesBean {
            public String description;

            public static PotentialCausesBean create(JSONObject json) {
                PotentialCausesBean item = new PotentialCausesBean();
                item.description = json.optString("description");
                return item;
            }
        }
    }
}
