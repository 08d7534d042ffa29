package app.diag;

/** After the login check for the help QR codes: shows the code of the chosen help button. */
public final class HelpQrCheckCallback implements HealthCheckManager.CheckResultCallback {
    public final HealthCheckManager manager;
    public final String usage;

    public HelpQrCheckCallback(HealthCheckManager manager, String usage) {
        this.manager = manager;
        this.usage = usage;
    }

    @Override
    public void onCheckResult(boolean result) {
        if (result && manager.helpUrls != null) {
            manager.showHelpDialog(Integer.parseInt(usage));
        }
    }
}
