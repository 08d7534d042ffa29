/*
 * Handles a deletion reply for a FilterSettings screen: with cmd 4 and an adapter list present it
 * removes the selected row, redraws and closes the loading dialog; any other cmd closes the dialog
 * and shows a failure toast.
 */
package app.diagnose.web;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import app.dialog.LoadingDialog;
import net.renvotor.ResultCallback;
import network.NetworkErrorChecker;
import records.DiagRecord;

/**
 * Result event listener.
 */
public final class DeleteResultListener implements ResultCallback {
    public final FilterSettings host;

    public DeleteResultListener(FilterSettings host) {
        this.host = host;
    }

    @Override
    public void onResult(int cmd, int errCode, int pageCode, String msg, Object params) {
        // The cast runs before cmd is checked, so params must be a DiagRecord or null.
        DiagRecord record = (DiagRecord) params;
        if (4 == cmd) {
            if (this.host.adapter != null && this.host.adapter.dataList != null) {
                // Skips removal when selectedPosition is past the end, e.g. size 3 and position 3,
                // but the list is still redrawn.
                if (this.host.adapter.dataList.size() > this.host.selectedPosition) {
                    this.host.adapter.dataList.remove(this.host.selectedPosition);
                }
                this.host.adapter.notifyDataSetChanged();
                LoadingDialog.dismissLoading(this.host.mContext);

                NetworkErrorChecker.check(40021);
            }
        } else {
            LoadingDialog.dismissLoading(this.host.mContext);
            Toast.makeText(this.host.mContext, R.string.delete_fail, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
