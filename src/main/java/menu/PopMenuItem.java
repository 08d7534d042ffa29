package menu;

/**
 * One entry of the title bar's pop up menu: an icon and a text resource; -1 marks a hidden placeholder.
 */
public class PopMenuItem {
    private final int icon;
    private final int text;

    public PopMenuItem(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }
}
