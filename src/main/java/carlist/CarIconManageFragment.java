package carlist;

import app.diagnose.BaseFragment;

/** Type of the vehicle software management page (hide and favourite markers); the grid adapter lays its tiles out by it. */
public class CarIconManageFragment extends BaseFragment {
}
