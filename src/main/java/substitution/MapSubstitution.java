/*
 * Substitutes by looking keys up in a map. get returns the bound response for a non-null key, and
 * the strict flag is reported as approximateCaptured.
 */
package substitution;

import runtime.Checks;

import java.util.Map;

public final class MapSubstitution extends SubstitutionBase {

    public final Map<DeviceIdentity, KeyResponse> bindings;

    public final boolean strict;

    @SuppressWarnings("unchecked")
    public MapSubstitution(Map<DeviceIdentity, ? extends KeyResponse> map, boolean strict) {
        // The map is kept as given rather than copied, so later changes to it show in lookups.
        this.bindings = (Map<DeviceIdentity, KeyResponse>) map;
        this.strict = strict;
    }

    @Override
    public boolean approximateCaptured() {
        return this.strict;
    }

    @Override
    public boolean isEmpty() {
        return this.bindings.isEmpty();
    }

    @Override
    public KeyResponse get(DeviceIdentity key) {
        Checks.requireParameter(key, "key");
        // A key with no binding returns null.
        return this.bindings.get(key);
    }
}
