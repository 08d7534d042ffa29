// Stand-in for SmartTable's (obfuscated) FontStyle defaults: text size in px and text color.
package w7;

public class a_2 {
    public static int a = 12;
    public static int b = 0xFF636363;
}
