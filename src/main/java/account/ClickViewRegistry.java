package account;

import android.view.View;

import java.util.LinkedHashMap;

/**
 * Clickable views of the current screen by their spoken label, in registration order; a voice
 * command that sounds like a label clicks its view.
 */
public final class ClickViewRegistry {

    public static final LinkedHashMap<String, View> clickViews = new LinkedHashMap<>();
}
