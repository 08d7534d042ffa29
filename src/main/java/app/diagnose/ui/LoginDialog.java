package app.diagnose.ui;

/**
 * Stand-in for the app log collection page as the personal centre names it: the same page as AppLogCollectFragment.
 */
public class LoginDialog extends AppLogCollectFragment {
}
