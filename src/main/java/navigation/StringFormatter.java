package navigation;

import app.settings.MineSettingFragment;

/**
 * Opens a settings page from the personal-centre menu and refreshes the menu panel.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static void showFragment(Class<?> page, MineSettingFragment fragment, int flag) {
        fragment.replaceFragment(page.getName(), flag);
        fragment.refreshSettingPage();
    }
}
