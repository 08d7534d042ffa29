// Stand-in for MPAndroidChart's (obfuscated) XAxis.
package xs;

public class h_2 extends a_2 {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int BOTH_SIDED = 2;
    public static final int TOP_INSIDE = 3;
    public static final int BOTTOM_INSIDE = 4;

    /** Keep the first and last labels inside the chart. */
    public boolean w;
    /** Label position, one of the constants above. */
    public int G = TOP;
}
