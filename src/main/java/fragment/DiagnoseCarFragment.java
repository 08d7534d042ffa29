package fragment;

import app.diagnose.ui2.DiagBaseFragment;

/** Stands in for the car list diagnosis page: a plain page listing the arguments it is opened with. */
public class DiagnoseCarFragment extends DiagBaseFragment {
}
