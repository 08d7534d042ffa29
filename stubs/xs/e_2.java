// Stand-in for MPAndroidChart's (obfuscated) Legend.
package xs;

public class e_2 extends b_2 {
}
