package fragment;

import app.diagnose.ui2.DiagBaseFragment;

/** The playback page of a car as a list (CarIconFragmentForAll.switchFragmentForMode opens it when displayMode is 0). */
public class DiagnoseCarFragment extends DiagBaseFragment {
}
