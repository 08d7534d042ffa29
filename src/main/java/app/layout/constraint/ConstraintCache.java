/*
 * Holds three Serializable slots whose runtime types depend on the constructor argument.
 */
package app.layout.constraint;

import java.io.Serializable;
import java.util.HashMap;

public final class ConstraintCache {
    public Serializable parents;
    public Serializable children;
    public Serializable ids;

    public ConstraintCache(int intArg) {
        // With 1, children and ids become empty strings and parents stays null, so readers cannot
        // assume a map. Any other value, such as 0 or 2, yields three new HashMaps.
        if (intArg != 1) {
            parents = new HashMap<>();
            children = new HashMap<>();
            ids = new HashMap<>();
            return;
        }
        children = "";
        ids = "";
        parents = null;
    }
}
