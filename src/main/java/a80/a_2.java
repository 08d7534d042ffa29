package a80;

/** Shrunk string helper of the app: starts a builder with two strings. */
public final class a_2 {
    private a_2() {
    }

    public static StringBuilder n(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
