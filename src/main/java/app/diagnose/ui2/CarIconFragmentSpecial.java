package app.diagnose.ui2;

import app.diagnose.BaseFragment;

/** Type of the special-function (reset) software page, also opened for software clearing; the grid adapters lay their tiles out by it. */
public class CarIconFragmentSpecial extends BaseFragment {
}
