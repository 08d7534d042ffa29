/*
 * Holds one precompiled regex that matches note and tip prefixes plus bullet markers.
 */
package app.tpms3;

import java.util.regex.Pattern;

public final class NotePatterns {
    public final static Pattern pattern = Pattern.compile("(IMPORTANT NOTE:|TIP:|NOTE:|Note:|\\d+/\\d+•|\\d{2}•|/#|•)");
}
