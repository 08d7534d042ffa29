package app.diagnose;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

    @Override
    public void onDetach() {
        // The controller is reused for every connection while attached; its receiver goes with it.
        LocalBroadcastManager.getInstance(connectContext.context).unregisterReceiver(connectContext.vinResultReceiver);
        super.onDetach();
    }
}
