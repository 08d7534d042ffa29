package app.cert2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.TimerTask;

/**
 * Hands the key data that the service answered (JSON) to the diagnosis on the channel that the key dialog's
 * close also answers on ("86"), then closes the dialog.
 */
public final class KeyUploadTask extends TimerTask {
    public final MasKeyOperateDialog owner;
    public final String keyData;

    public KeyUploadTask(MasKeyOperateDialog owner, String keyData) {
        this.owner = owner;
        this.keyData = keyData;
    }

    @Override
    public void run() {
        DiagnoseActivity.diagnoseService.sendCommand("86", keyData, 3);
        owner.dismiss();
    }
}
