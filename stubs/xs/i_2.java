// Stand-in for MPAndroidChart's (obfuscated) YAxis; a_2 is its AxisDependency.
package xs;

public class i_2 extends xs.a_2 {
    public static final int OUTSIDE_CHART = 0;
    public static final int INSIDE_CHART = 1;

    /** Label position: OUTSIDE_CHART or INSIDE_CHART. */
    public int i = OUTSIDE_CHART;
    public boolean drawTopLabel;
    public final a_2 dependency;

    public enum a_2 {
        LEFT, RIGHT
    }

    public i_2(a_2 dependency) {
        this.dependency = dependency;
    }

    /** Always draw the topmost label. */
    public void g() {
        drawTopLabel = true;
    }
}
