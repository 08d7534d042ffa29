package app.elnorel;

/**
 * The data-stream charts' time axis: whether its labels read as seconds, and how many samples it
 * spans before zooming (zooming halves the window down to 90).
 */
public final class ChartColors {
    public static boolean showSeconds;
    public static int xRange = 180;

    public static int getXRange() {
        return xRange;
    }
}
