package listutil;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** A new list with the items of source in the same order; a null source gives an empty list. */
    public static <T> List<T> copyList(List<T> source) {
        return source == null ? new ArrayList<T>() : new ArrayList<T>(source);
    }
}
