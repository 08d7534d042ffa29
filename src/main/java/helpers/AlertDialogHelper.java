package helpers;

import java.util.List;

import app.net.HomeItem;

/**
 * Builds the home page's tile lists.
 */
public final class AlertDialogHelper {

    private AlertDialogHelper() {}

    /** Adds a built-in tile (text and icon resources) to items. */
    @SuppressWarnings("unchecked")
    public static void addItem(int textRes, int iconRes, List items) {
        items.add(new HomeItem(textRes, iconRes));
    }
}
