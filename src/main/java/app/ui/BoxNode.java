package app.ui;

import androidx.compose.ui.graphics.Brush;

import java.util.List;

/**
 * A converted styled box (NodeMapper): its elements, colour, brushes, padding, border, corner,
 * line limits and margins; the set flags tell which groups were given.
 */
public final class BoxNode extends NodeSink {
    public List<NodeElement> children;
    public boolean childrenSet;
    public final ColorHolder colorHolder = new ColorHolder();
    public Brush backgroundBrush;
    public float paddingStart;
    public Brush borderBrush;
    public float borderWidth;
    public float cornerRadius;
    public boolean cornerSet;
    public int maxLines;
    public int minLines;
    public float marginTop;
    public float marginEnd;
    public float marginBottom;
    public float marginStart;
    public boolean marginSet;

    /** The box's colour, as ARGB. */
    public static final class ColorHolder {
        public int color;

        public void setColor(int argb) {
            color = argb;
        }
    }
}
