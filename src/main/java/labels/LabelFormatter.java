package labels;

/**
 * The label formatter turns a label's number into the text that is drawn.
 */
public interface LabelFormatter {

    /**
     * Called to format the number of a label.
     *
     * @param value The label's number as an Integer, starting at 1.
     * @return The string label for the specified number.
     */
    String format(Object value);
}
