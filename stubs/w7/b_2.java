// Stand-in for SmartTable's (obfuscated) LineStyle defaults: grid line color.
package w7;

public class b_2 {
    public static int b = 0xFFDFDFDF;
}
