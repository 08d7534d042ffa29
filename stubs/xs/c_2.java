// Stand-in for MPAndroidChart's (obfuscated) Description: text drawn in the chart's corner.
package xs;

public class c_2 extends b_2 {
    public String f = "";
}
