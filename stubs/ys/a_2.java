// Stand-in for MPAndroidChart's (obfuscated) BarData.
package ys;

public class a_2 extends g_2 {
    /** Bar width in x units. */
    public float j = 0.85f;
}
