// Stand-in for MPAndroidChart's (obfuscated) ValueFormatter: a() formats values, b() axis labels.
package zs;

import java.util.Locale;

public abstract class c_2 {
    public String a(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    public String b(float value) {
        return a(value);
    }
}
