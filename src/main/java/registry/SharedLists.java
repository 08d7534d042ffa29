package registry;

import java.util.ArrayList;

/** The host list that every ui.views.PostingList made with flag 1 shares. */
public final class SharedLists {
    public static final ArrayList sharedList = new ArrayList();

    private SharedLists() {
    }
}
