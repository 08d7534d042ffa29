package e0;

import java.util.Collection;

/** Collection checks the app's screens share. */
public final class AppUtilsSomeMethods {

    private AppUtilsSomeMethods() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
