package app.rename;

/** The local diagnosis reports tab: the diagnosis report list of app.diagnose.ui. */
public class LocalReportFragment extends app.diagnose.ui.LocalReportFragment {
}
