/*
 * Formats a label's number as plain decimal text, so 3 gives "3".
 */
package labels;

public final class NumberLabelFormatter extends LabelRenderer {

    @Override
    public final String format(Object value) {
        return String.valueOf((int)value);
    }
}
