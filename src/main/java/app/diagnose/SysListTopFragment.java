package app.diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import app.codeassist2.CodeAssistView;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.SystemStatusCodeListAdapter;
import app.dialog.SpinnerPopup;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import diagnose.predictafix.PredictaFixHelper;
import motor.MotorManager;
import share.ShareUtils;

import java.util.ArrayList;

/**
 * Stands in for the system list page of a full scan: the systems it is handed ("systemList") in an
 * expandable list with a select-all box; a picked fault code opens the fault code tools.
 * Its content is what the first-commit SystemStatusCodeListAdapter and ScanCallbackRelay show; no
 * first-commit file opens it.
 */
public class SysListTopFragment extends BaseFragment {
    public static int productType;
    public int uiShowType = SysListTopViewUtils.UIShowType_ScannEnd;
    public ArrayList<BasicSysListTopSystemInfoBean> systemInfoList = new ArrayList<>();
    public SystemStatusCodeListAdapter systemAdapter;
    public CheckBox allSelectCheckBox;
    public View tabsGroup;
    public SpinnerPopup popupDialog;
    public boolean translationCancelled;
    public final Handler translateHandler = new Handler(Looper.getMainLooper());

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable("systemList") instanceof ArrayList) {
            systemInfoList = (ArrayList<BasicSysListTopSystemInfoBean>) getArguments().getSerializable("systemList");
        }
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(mContext);
        tabs.setId(R.id.layout_tabs);
        tabsGroup = tabs;
        allSelectCheckBox = new CheckBox(mContext);
        allSelectCheckBox.setOnClickListener(new SelectAllClickListener(this));
        tabs.addView(allSelectCheckBox);
        root.addView(tabs);
        ExpandableListView listView = new ExpandableListView(mContext);
        systemAdapter = new SystemStatusCodeListAdapter(mContext, systemInfoList, 1, (BaseActivity) getActivity());
        systemAdapter.secondaryFragment = this;
        listView.setAdapter(systemAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshSelectAllState();
        return root;
    }

    /** The select-all box is ticked while every system is chosen. */
    public void refreshSelectAllState() {
        boolean all = !systemInfoList.isEmpty();
        for (BasicSysListTopSystemInfoBean info : systemInfoList) {
            all &= info.isbChoice();
        }
        allSelectCheckBox.setChecked(all);
    }

    /** Asks the diagnose software to enter the system, once the scan lets a system be picked. */
    public void sendSelectSystem(String systemId) {
        if (commandSender == null || (uiShowType != SysListTopViewUtils.UIShowType_SelectItem && uiShowType != SysListTopViewUtils.UIShowType_ScannEnd)) {
            return;
        }
        byte[] id = ByteHexHelper.hexStringToBytes(systemId);
        commandSender.sendCommand("82", new byte[]{0, 0, 7, 1, 0, 1, id[0], id[1], id[2], id[3]});
    }

    /** What an outside fault code tool is opened with: 0 the device serial number, 1 the VIN. */
    public String getSearchParam(int item) {
        return item == 0 ? commandSender.getDiagnoseInfo().getSerialNum()
                : DiagnoseFlowManager.getInstance().getVehicleInfo().getVin();
    }

    /** The fault code alone, or the car software name followed by it; null when nothing is picked. */
    public String buildSearchUrl(boolean codeOnly, String systemId, int index) {
        BasicFaultCodeBean fault = findFaultCode(systemId, index);
        if (fault == null) {
            return null;
        }
        String soft = commandSender == null ? "" : commandSender.getDiagnoseInfo().getCarSoftName();
        return codeOnly || soft.isEmpty() || soft.equalsIgnoreCase("DEMO") ? fault.getTitle() : soft + " " + fault.getTitle();
    }

    public void openFaultSearch(String systemId, int index) {
        String text = buildSearchUrl(false, systemId, index);
        if (text != null) {
            ShareUtils.searchOnline(getActivity(), text);
        }
    }

    /** Opens a fault code tool on the picked code: 0 code assist, 1 motor, 2 PredictaFix, 3 the drawer page, 4 direct hit. */
    public void performFaultAction(String systemId, int index, int type, boolean showPdf) {
        BasicFaultCodeBean fault = findFaultCode(systemId, index);
        if (fault == null) {
            return;
        }
        if (type == 0) {
            CodeAssistView.getInstance(mContext).startWithVin(getActivity(), 4898, fault.getTitle(), fault.getContext());
        } else if (type == 1) {
            MotorManager.getInstance().startMotorFlow(getActivity(), 4898, fault.getTitle());
        } else if (type == 2) {
            PredictaFixHelper.getInstance(mContext).lookupWhenReady(mContext, 4898, systemName(systemId), fault.getTitle(), fault.getContext(), fault.getStatus());
        } else if (type == 3 && baseDrawerViewUtils != null) {
            baseDrawerViewUtils.openDiagnoseFragment(getActivity(), 4898, showPdf, systemId, systemName(systemId), fault);
        } else if (type == 4) {
            CodeAssistView.getInstance(mContext).startDirectHit(getActivity(), 4898, fault.getTitle());
        }
    }

    private BasicSysListTopSystemInfoBean findSystem(String systemId) {
        for (BasicSysListTopSystemInfoBean info : systemInfoList) {
            if (info.getSystemID().equals(systemId)) {
                return info;
            }
        }
        return null;
    }

    private BasicFaultCodeBean findFaultCode(String systemId, int index) {
        BasicSysListTopSystemInfoBean info = findSystem(systemId);
        return info == null ? null : info.getSystemFaultCodeBean().get(index);
    }

    private String systemName(String systemId) {
        BasicSysListTopSystemInfoBean info = findSystem(systemId);
        return info == null ? null : info.getSystemName();
    }
}
