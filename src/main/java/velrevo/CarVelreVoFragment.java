package velrevo;

import app.diagnose.ui2.DiagBaseFragment;

/** CarIconFragmentForAll removes this page by name when it resets the diagnosis pages; no file opens it, and no first-commit file holds its content. */
public class CarVelreVoFragment extends DiagBaseFragment {
}
