package text;

/** String building helper: joins text and numbers in the given order. */
public final class StringConcat {

    public static String concat(String s1, int i1, String s2, int i2, String s3) {
        return s1 + i1 + s2 + i2 + s3;
    }
}
