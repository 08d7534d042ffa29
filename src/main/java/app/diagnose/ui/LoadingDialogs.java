package app.diagnose.ui;

/**
 * Stand-in for the "My connector" page as the personal centre names it: the same page as MyConnectorFragment.
 */
public class LoadingDialogs extends MyConnectorFragment {
}
