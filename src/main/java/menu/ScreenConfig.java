package menu;

/** Stands in for the split-screen settings shared by the diagnosis menu pages. */
public class ScreenConfig {
    public boolean isMultiWindow;
    public int windowPercent = 100;
}
