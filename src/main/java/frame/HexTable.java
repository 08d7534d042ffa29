/*
 * Builds, once, a table of 256 two-digit uppercase hex strings indexed by unsigned byte value.
 */
package frame;

public final class HexTable {
    /**
     * 建立表.
     */
    public static final String[] HEX_STRINGS = new String[256];

    static {
        for (int index = 0; index < HEX_STRINGS.length; index++) {
            HEX_STRINGS[index] = String.format("%02X", index);
        }
    }

}
