package android.os;

import info.InfoItem;

// Uncalled decompiled library internals moved out of TokenNameMapper; not part of the build.
final class TokenNameMapperLibraryCopies {
    public static String appendStringWithSuffixes(InfoItem item, StringBuilder builder, String first, String second) {
        builder.append(item.toString());
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
