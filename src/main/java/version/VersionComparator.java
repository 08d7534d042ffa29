package version;

/**
 * Compares rig release names such as "V1.02.15" by their numbers, part by part: "V1.10" is above
 * "V1.9". A missing version counts as the lowest.
 */
public final class VersionComparator {

    private VersionComparator() {
    }

    /** Above 0 when a is the newer release, below 0 when b is, 0 when they are the same. */
    public static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] left = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] right = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? parse(left[i]) : 0;
            long r = i < right.length ? parse(right[i]) : 0;
            if (l != r) {
                return l > r ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        return part.isEmpty() ? 0 : Long.parseLong(part);
    }
}
