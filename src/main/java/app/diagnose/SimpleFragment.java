package app.diagnose;

/**
 * Adds nothing to FaultCodeFragment and behaves exactly like its parent.
 */
public class SimpleFragment extends FaultCodeFragment {
}
