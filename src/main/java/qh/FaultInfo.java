package qh;

import org.json.JSONObject;

/** A diagnosed fault as the parts search gets it. */
public class FaultInfo {

    /** The fault's fields; toString gives them as JSON. */
    public static class FaultData {
        public final JSONObject json = new JSONObject();

        @Override
        public String toString() {
            return json.toString();
        }
    }
}
