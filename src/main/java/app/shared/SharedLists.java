package app.shared;

import java.util.ArrayList;
import java.util.List;

/** Lists the IM screens share while signed in; cleared on logout. */
public final class SharedLists {
    /** Months that message history has been loaded for. */
    public static final List<String> months = new ArrayList<>();
}
