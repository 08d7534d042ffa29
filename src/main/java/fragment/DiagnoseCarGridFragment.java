package fragment;

import com.renvenix.x431.diag.R;

import app.diagnose.ui2.DiagBaseFragment;

/** The playback page of a car as a grid (CarIconFragmentForAll.switchFragmentForMode opens it when displayMode is 3). */
public class DiagnoseCarGridFragment extends DiagBaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.diag_car_playback_grid;
    }
}
