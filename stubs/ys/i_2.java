// Stand-in for MPAndroidChart's (obfuscated) LineData.
package ys;

public class i_2 extends g_2 {
    public i_2(j_2... sets) {
        for (j_2 set : sets) {
            i.add(set);
            b(set);
        }
    }
}
