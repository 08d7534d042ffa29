package home;

/**
 * A home page tile's text and icon resources.
 */
public class BaseHomeItem {
    public int titleRes;
    public int iconRes;

    public BaseHomeItem() {
    }

    public BaseHomeItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
