package render;

import android.graphics.Bitmap;

/** How a data stream chart is drawn: its line and axis colours, and the state of a scroll through it. */
public class DataStreamRenderer {
    public int lineColor = 0xFF1565C0;
    public int axisColor = 0xFF757575;
    public int textColor = 0xFF212121;
    public float textSize = 20f;
    public boolean inScroll;
    /** Special charts draw over their parent's picture. */
    public boolean specialDataStreamChart;
    public Bitmap parentViewBitmap;

    public boolean isInScroll() {
        return inScroll;
    }

    public boolean getIsSpecialDataStreamChart() {
        return specialDataStreamChart;
    }

    public void setParentViewBitmap(Bitmap bitmap) {
        parentViewBitmap = bitmap;
    }
}
