/*
 * Groups raw semantic results first by intent and then by slot, keeping first-seen order through a
 * name list kept beside each map. addResult is the only place data enters. It creates the Intent2
 * and Slot entries on first sight, appends the result's JSON to the intent and the result to the
 * slot, and marks a slot as confirmed when a result of type 2 or 3 arrives. Example: adding
 * (A,s1,1), (A,s2,3) and (A,s1,2) yields intentNames [A], slotNames [s1,s2], two items in s1, both
 * slots confirmed and three JSON values.
 */
package app.speech;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 按意图和槽位归集语义结果
 */
public final class SemanticCache {
    public static SemanticCache instance;

    public static final class RawResult {
        public String intentName;
        public String slotName;
        public int type;
        public JSONObject json;

        public RawResult(String intentName, String slotName, int type, JSONObject json) {
            this.intentName = intentName;
            this.slotName = slotName;
            this.type = type;
            this.json = json;
        }
    }

    public static final class Slot {
        public String intentName;
        public String slotName;
        /**
         * Becomes true once any added item has type 2 or 3 and is never reset here.
         */
        public boolean isConfirm;
        public final ArrayList<RawResult> items;

        public Slot() {
            this.intentName = "";
            this.slotName = "";
            this.items = new ArrayList<>();
        }

    }

    public static final class Intent2 {
        public String name;
        public boolean flag;
        /**
         * Holds the keys of slots in the order they were first added; addResult updates both
         * together.
         */
        public final ArrayList<String> slotNames;
        public final HashMap<String, Slot> slots;
        /**
         * The JSON of every result for this intent, across all slots, in arrival order.
         */
        public final JSONArray values;

        public Intent2() {
            this.name = "";
            this.slotNames = new ArrayList<>();
            this.slots = new HashMap<>();
            this.values = new JSONArray();
        }

    }

    /**
     * Together with intentsByName this acts as an ordered map; addResult keeps the two in step.
     */
    public final ArrayList<String> intentNames;
    public final HashMap<String, Intent2> intentsByName;

    public SemanticCache() {
        this.intentNames = new ArrayList<>();
        this.intentsByName = new HashMap<>();
    }



    public final Intent2 addResult(RawResult result) {
        // Results with a null or empty intent name are dropped, and null is returned.
        if (TextUtils.isEmpty(result.intentName)) {
            return null;
        } else {
            Intent2 intent;
            if (!this.intentsByName.containsKey(result.intentName)) {
                intent = new Intent2();
                this.intentsByName.put(result.intentName, intent);
                this.intentNames.add(result.intentName);
            } else {
                intent = this.intentsByName.get(result.intentName);
            }

            // The name comes from the same key used for the map lookup, so the equality check that
            // follows passes for every result stored here.
            if (TextUtils.isEmpty(intent.name)) {
                intent.name = result.intentName;
            }

            if (intent.name.equals(result.intentName)) {
                intent.values.put(result.json);
                Slot slot;
                // A repeated slot name reuses the existing Slot, so its items keep growing in
                // arrival order.
                if (!intent.slots.containsKey(result.slotName)) {
                    intent.slotNames.add(result.slotName);
                    slot = new Slot();
                    intent.slots.put(result.slotName, slot);
                } else {
                    slot = intent.slots.get(result.slotName);
                }

                if (TextUtils.isEmpty(slot.intentName)) {
                    slot.intentName = result.intentName;
                    slot.slotName = result.slotName;
                }

                if (slot.slotName.equals(result.slotName)) {
                    int type = result.type;
                    if (2 == type || 3 == type) {
                        slot.isConfirm = true;
                    }

                    slot.items.add(result);
                }

            }
            return intent;
        }
    }
}
