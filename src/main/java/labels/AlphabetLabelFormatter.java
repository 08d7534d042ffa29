/*
 * Turns a 1-based number into letters in the style of spreadsheet columns: 1 gives A, 26 gives Z,
 * 27 gives AA, and 0 or less gives an empty string.
 */
package labels;

public final class AlphabetLabelFormatter extends LabelRenderer {

    @Override
    public final String format(Object value) {
        int i = (int)value;
        StringBuilder name = new StringBuilder();
        while (i > 0) {
            int remainder = i % 26;
            if (remainder == 0) remainder = 26;
            name.insert(0, (char) (remainder + 64));
            i = (i - remainder) / 26;
        }

        return name.toString();
    }
}
