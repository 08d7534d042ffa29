// Stand-in for MPAndroidChart's (obfuscated) ComponentBase: enabled flag, text color and size.
package xs;

public class b_2 {
    public boolean a = true;
    public int e_4 = 0xFF000000;
    private float textSizeDp = 10f;

    public void a(float sizeDp) {
        textSizeDp = Math.max(6f, Math.min(24f, sizeDp));
    }

    public float getTextSizeDp() {
        return textSizeDp;
    }
}
