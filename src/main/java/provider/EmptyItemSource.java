/*
 * An ItemSource with nothing in it: getItems returns the shared empty list and clear does nothing.
 */
package provider;

import java.util.Collections;
import java.util.List;

public final class EmptyItemSource implements ItemSource {
    @Override
    public final List getItems() {
        return Collections.emptyList();
    }

    @Override
    public final void clear() {
    }
}
