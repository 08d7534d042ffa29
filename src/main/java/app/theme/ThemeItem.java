package app.theme;

/**
 * One colour theme offered on the theme page: its preview image, its theme id and whether it is
 * the checked one.
 */
public class ThemeItem {

    private final int imgResId;
    private final int themeId;
    private boolean checked;

    public ThemeItem(int imgResId, int themeId) {
        this.imgResId = imgResId;
        this.themeId = themeId;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getThemeId() {
        return themeId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
