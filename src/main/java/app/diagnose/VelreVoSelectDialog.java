package app.diagnose;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;

/**
 * The choice among the diagnosis software found for a vehicle: the names in a list; the one tapped is
 * broadcast as X431_SELECT_DIAG_SOFT (VelreVoSelectListener), which the auto diagnosis page starts.
 */
public final class VelreVoSelectDialog {
    public final Fragment host;
    public AlertDialog dialog;

    public VelreVoSelectDialog(Fragment host) {
        this.host = host;
    }

    public void show(String[] softNames) {
        dialog = new AlertDialog.Builder(host.getActivity())
                .setTitle(R.string.select_diag_soft)
                .setItems(softNames, new VelreVoSelectListener(this))
                .setCancelable(false)
                .show();
    }
}
