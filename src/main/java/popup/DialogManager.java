package popup;

import android.app.Activity;
import android.view.View;

import app.diag.DiagnoseFlowManager;
import app.dialog.MessageDialog;
import com.renvenix.x431.diag.R;

/** Stands in for the home page's dialog dispatcher: shows the dialog named by its id. */
public final class DialogManager {
    public static final int RESET_VIN_DIALOG = 1;
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** RESET_VIN_DIALOG asks before the multi-system VIN of the session is cleared, so the next check reads it again. */
    public void showDialog(Activity activity, int id, int mode) {
        if (id != RESET_VIN_DIALOG) {
            return;
        }
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(R.string.msvin_title);
        dialog.setCancelButton(R.string.btn_canlce, true, null);
        dialog.setConfirmButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiagnoseFlowManager.getInstance().clearDiagMode();
                DiagnoseFlowManager.getInstance().selectVersionBundle = null;
                DiagnoseFlowManager.getInstance().vin = "";
            }
        });
        dialog.show();
    }
}
