/*
 * Holds the platform line separator, or "\n" when the property is unset.
 */
package app.util3;

public final class LineSeparator {
    public static final String lineSeparator = System.getProperty("line.separator", "\n");
}
