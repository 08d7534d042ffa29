package app.elnorel;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

/**
 * The data-stream charts' time axis: whether its labels read as seconds, and how many samples it
 * spans before zooming (zooming halves the window down to 90); and the colours of their series.
 */
public final class ChartColors {
    public static boolean showSeconds;
    public static int xRange = 180;
    /** One colour a series, taken round by its index. */
    public static final int[] COLORS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA,
            0xFF00ACC1, 0xFF6D4C41, 0xFFD81B60};

    public static int getXRange() {
        return xRange;
    }

    public static int getColor(int index) {
        return COLORS[Math.abs(index) % COLORS.length];
    }

    public static int getIndexColors(int position) {
        return getColor(position);
    }

    /** A data stream item keeps its colour wherever it stands in the list: it follows its number. */
    public static int getBeanColors(BasicDataStreamBean bean) {
        return getColor(bean.getSn());
    }
}
