/*
 * Subclass of FaultCodeFragment that adds nothing, so it behaves exactly as its parent.
 */
package app.diagnose;

import diagnose.FaultCodeFragment;

public class SimpleFragment extends FaultCodeFragment {
}
