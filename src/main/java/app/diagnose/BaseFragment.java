package app.diagnose;

import android.content.Context;

import app.device2.DrawerPanelController;
import app.diag.DiagnoseFlowManager;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

/**
 * Base of the diagnose pages: the app's common fragment base plus the diagnose host they send
 * their answers to (null outside DiagnoseActivity).
 */
public class BaseFragment extends com.renvenix.x431pro.activity.BaseFragment {
    public DiagnoseActivity commandSender;
    /** From attach until the view is gone; outside it late answers and clicks are ignored. */
    public boolean active;
    /** The host's side drawer that fault-fix and help pages open in. */
    public DrawerPanelController baseDrawerViewUtils;

    @Override
    public void onAttach(Context context) {
        // Set first: the subclasses' onAttach(Activity) runs inside super and reads it.
        commandSender = context instanceof DiagnoseActivity ? (DiagnoseActivity) context : null;
        active = true;
        if (context instanceof BaseActivity) {
            baseDrawerViewUtils = ((BaseActivity) context).drawerPanel;
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        active = false;
        super.onDestroyView();
    }

    /** The page's part of the host's title line, shown when the page comes up. */
    public String getTitleText() {
        return getFragmentTitle();
    }

    public String getSubtitleText() {
        return commandSender != null ? commandSender.getDiagnoseInfo().getCarSoftName() : "";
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

    /** The diagnose library's system list top data changed to the given show type; pages showing it override this. */
    public void refreshTopoViewData(int sysListShowType) {
    }

    /** The page's help text for the help button; empty when the page has none. */
    public String getHelpText() {
        return "";
    }
}
