package app.diagnose;

import android.content.Context;

import androidx.fragment.app.Fragment;

import autoconnect.VinSearchController;

/**
 * Stand-in for the background auto-connect page: owns the VIN search the connection-state observer
 * (ConnectionCallbackHandler.onChanged) drives. No first-commit file opens it or registers that
 * observer for it, and none shows its content.
 */
public class AutoConnectFragment extends Fragment {
    public static int mode;
    public VinSearchController connectContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        connectContext = new VinSearchController(context);
    }
}
