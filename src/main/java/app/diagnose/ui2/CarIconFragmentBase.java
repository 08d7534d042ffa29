package app.diagnose.ui2;

import app.diagnose.BaseFragment;

/** Type of the base vehicle software page opened from the diagnose module list; the grid adapters lay their tiles out by it. */
public class CarIconFragmentBase extends BaseFragment {
}
