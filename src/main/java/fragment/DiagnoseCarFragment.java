package fragment;

import app.diagnose.ui2.DiagBaseFragment;

/** The page CarIconFragmentForAll.switchFragmentForMode opens for a car tapped in playback mode (arguments serialNum, renteBexId, software_language, dataType); no first-commit file holds its content. */
public class DiagnoseCarFragment extends DiagBaseFragment {
}
