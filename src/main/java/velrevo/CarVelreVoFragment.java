package velrevo;

import app.diagnose.ui2.DiagBaseFragment;

/** Stands in for the software-version diagnosis page: a plain page listing the arguments it is opened with. */
public class CarVelreVoFragment extends DiagBaseFragment {
}
