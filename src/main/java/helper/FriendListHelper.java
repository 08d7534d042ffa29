package helper;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import model.DiagRecord;

/** Readies a friend list from the server for storing: sorted by the name each friend is shown under. */
public final class FriendListHelper {
    private FriendListHelper() {
    }

    public static void prepare(List<DiagRecord> friends) {
        Collections.sort(friends, (a, b) -> shownName(a).compareToIgnoreCase(shownName(b)));
    }

    private static String shownName(DiagRecord friend) {
        String name = !TextUtils.isEmpty(friend.rename) ? friend.rename
                : !TextUtils.isEmpty(friend.nick_name) ? friend.nick_name : friend.user_name;
        return name == null ? "" : name;
    }
}
