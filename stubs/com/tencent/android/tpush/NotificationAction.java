// Stand-in for the TPNS push SDK's NotificationAction: what the user did with a notification.
package com.tencent.android.tpush;

public enum NotificationAction {
    clicked,
    delete;

    public int getType() {
        return ordinal();
    }
}
