/*
 * Holds one text chunk's baseline y for TextBaselineListener.
 */
package app.report2;

public final class TextLine {
    public float y;

    public TextLine(float y) {
        this.y = y;
    }
}
