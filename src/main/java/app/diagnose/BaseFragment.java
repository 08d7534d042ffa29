package app.diagnose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.device2.DrawerPanelController;
import app.diag.DiagnoseFlowManager;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431.diag.R;

/**
 * Base of the diagnose pages: the app's common fragment base plus the diagnose host they send
 * their answers to (null outside DiagnoseActivity).
 */
public class BaseFragment extends com.renvenix.x431pro.activity.BaseFragment implements com.renvenix.x431pro.activity.diagnose.MergeReportInfo.ReportFormatListener {
    /** The host's title right buttons, named by the menu id each one carries under view_tag_menu. */
    public static final int PRINT_BUTTON = R.drawable.select_right_top_btn_print;
    public static final int HOME_BUTTON = R.drawable.select_right_top_btn_home;
    public static final int EXIT_BUTTON = R.drawable.select_right_top_btn_exit_diag;
    public static final int IMMEDIATE_IM = R.drawable.select_right_top_btn_immediate_im;
    public static final int REMOTE_DIAG = R.drawable.select_right_top_btn_quick_support;
    public static final int FEEDBACK_BUTTON = R.drawable.select_right_top_btn_feedback;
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

    /** What this page shows, for a summary line; pages with a selection add their count. */
    public String getSelectionSummary() {
        return getTitleText();
    }

    public String getSubtitleText() {
        return commandSender != null ? commandSender.getDiagnoseInfo().getCarSoftName() : "";
    }

    /** Pages that take spoken item numbers say so here; a menu page then numbers its items. */
    public boolean needSpeechListener() {
        return false;
    }

    /** Spoken-command data for this page; true once the page has acted on it. */
    public boolean onSpeechDataSuccess(int speechAction, Object data) {
        return false;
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

    /** New system status data from the vehicle software; the status panel shows it, other pages ignore it. */
    public void refreshSystemStatus(boolean enable, int index, java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicBean> dataList) {
    }

    /** What the page shows, as the text the session's history keeps for it. */
    public String getHistoryText() {
        return getTitleText();
    }

    /** What the page asks the user, as text (for reading it out or a report); empty by default. */
    public String getPromptContent() {
        return "";
    }

    /** Called once the page's views are set up; pages that finish their setup late override it. */
    public void onSetupDone() {
    }

    /** The page's help text for the help button; empty when the page has none. */
    public String getHelpText() {
        return "";
    }

    public void resetRightEnable(int button, boolean enabled) {
        View view = findTitleRightButton(button);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void resetRightVisible(int button, boolean visible) {
        View view = findTitleRightButton(button);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View findTitleRightButton(int button) {
        if (!(getActivity() instanceof BaseActivity)) {
            return null;
        }
        ViewGroup layout = ((BaseActivity) getActivity()).titleRightLayout;
        for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
            Object tag = layout.getChildAt(i).getTag(R.id.view_tag_menu);
            if (tag instanceof Integer && (Integer) tag == button) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    /** The vehicle software's data for the page it is shown on (the EV safety check's groups). */
    public void onDataReceived(java.util.ArrayList data) {
    }

    /** New data of the vehicle software for the page that attached itself to the host (the I/M readiness page). */
    public void onDataUpdated(String dataType, java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicAITHDIMData> data) {
    }

    /** The vehicle software's graph data changed (GraphDSUtl); the page that shows it redraws. */
    public void refreshData() {
    }

    /** The page's title as the host's title line shows it. */
    public String getTitle() {
        return getTitleText();
    }

    /** The vehicle software's flow chart (the steps of an automatic flow); the page that draws it answers it. */
    public void onFlowChartReceived(com.renvenix.diagnosemodule.bean.BasicFlowChartBean flowChartBean) {
    }

    /** The vehicle software's progress of an ECU it flashes (the ECU refresh page shows it). */
    public void onFlashProgress(java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean> values) {
    }

    /** What the page gives the printer as text; pages with a report override it. */
    public String getPrintData() {
        return "";
    }

    /** The PDF file name for a report of reportType saved at time (now when empty), as the report merge names it. */
    public String getReportFileName(String time, int fileType, int reportType) {
        return com.renvenix.x431pro.activity.diagnose.MergeReportInfo.buildReportFileName(mContext, time, reportType);
    }
}
