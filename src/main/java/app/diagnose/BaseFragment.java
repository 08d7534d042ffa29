package app.diagnose;

import android.content.Context;

import app.diag.DiagnoseFlowManager;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

/**
 * Base of the diagnose pages: the app's common fragment base plus the diagnose host they send
 * their answers to (null outside DiagnoseActivity).
 */
public class BaseFragment extends com.renvenix.x431pro.activity.BaseFragment {
    public DiagnoseActivity commandSender;

    @Override
    public void onAttach(Context context) {
        // Set first: the subclasses' onAttach(Activity) runs inside super and reads it.
        commandSender = context instanceof DiagnoseActivity ? (DiagnoseActivity) context : null;
        super.onAttach(context);
    }

    public boolean isRemoteCarUserFlag() {
        return DiagnoseFlowManager.getInstance().remoteRole == 0;
    }

    public boolean isRemoteTechFlag() {
        return DiagnoseFlowManager.getInstance().remoteRole > 0;
    }

    public boolean isBottomMenuHidden() {
        return commandSender != null && commandSender.bottomHidden;
    }

    /** Back on a diagnose page leaves the diagnosis. */
    public void exitDiag() {
        if (commandSender != null) {
            commandSender.exitDiagnose(0);
        }
    }

    public void setBottomRightCheckByText(String text, boolean checked) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity host = (BaseActivity) getActivity();
            for (int i = 0; i < host.bottomButtons.size(); i++) {
                if (text.equals(host.getBottomButtonText(i))) {
                    setBottomRightCheck(i, checked);
                }
            }
        }
    }
}
