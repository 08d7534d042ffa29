package carlist;

import app.diagnose.BaseFragment;

/** Type of the vehicle software list page (one tile per row in wide-item apps); the grid adapter lays its tiles out by it. */
public class CarIconListFragment extends BaseFragment {
}
