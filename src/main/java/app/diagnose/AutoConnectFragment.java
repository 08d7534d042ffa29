package app.diagnose;

import android.content.Context;

import androidx.fragment.app.Fragment;

import autoconnect.VinSearchController;

/** Stand-in for the background auto-connect page: owns the VIN search the connection-state observer drives. */
public class AutoConnectFragment extends Fragment {
    public static int mode;
    public VinSearchController connectContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        connectContext = new VinSearchController(context);
    }
}
