package app.wifi.config;

/** The settings page's listener that its dialogs report to: it leads them back to the page. */
public final class ConfigDialogListener implements WifiSettingsFragment.ConfigListener {
    public final WifiSettingsFragment owner;

    public ConfigDialogListener(WifiSettingsFragment owner) {
        this.owner = owner;
    }
}
