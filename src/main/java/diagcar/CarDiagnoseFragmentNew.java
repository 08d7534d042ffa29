package diagcar;

import app.diagnose.ui2.DiagBaseFragment;

/** Stands in for the new car diagnosis page: a plain page listing the arguments it is opened with. */
public class CarDiagnoseFragmentNew extends DiagBaseFragment {
}
