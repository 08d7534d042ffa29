package config;

// Stands in for the shrinker's enum-unboxing helper: an unboxed enum constant is its ordinal + 1.
public final class ConfigArrays {

    private ConfigArrays() {}

    /** The constants of an unboxed enum with count entries: 1..count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal of an unboxed enum constant. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
