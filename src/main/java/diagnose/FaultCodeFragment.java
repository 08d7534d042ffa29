package diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.ArrayList;

import app.diag.DiagnoseFlowManager;
import app.diagnose.BaseFragment;
import app.diagnose.DtcActionListener;
import app.diagnose.FaultCodeClickListener;
import app.diagnose.FaultCodeItemListener;
import app.diagnose.report.FaultCodeShowListAdapter;
import app.report2.ReportInfoUtils;
import datetime.DateFormatter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import launcher.MaxFixLauncher;
import toast.ToastUtils;

/**
 * The fault codes the vehicle software read: code, description and status a row
 * (FaultCodeShowListAdapter, its buttons handed to the page's DtcActionListener), with a button
 * that asks it to clear them and one that makes the session's report of them (a diagnostic report,
 * type 1, named in the report dialog, saved, then uploaded and shown by ReportShowActivity). Back and clear go back to the
 * vehicle software as "82" frames (data 0 back, 1 clear). A tap on a code opens its help (FaultCodeItemListener), or on
 * a MAX tool away from heavy duty the MAX diagnostic app with it (FaultCodeClickListener); so does a row's help button.
 */
public class FaultCodeFragment extends BaseFragment implements MergeReportInfo.ReportFormatListener {
    public static ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<>();
    public MergeReportInfo reportDialogManager;
    public String reportDate;
    public String title;
    public ListView codeList;
    public TextView emptyView;
    public FaultCodeShowListAdapter adapter;
    public OnFaultCodeClickListener onCode;
    /** The rows' buttons: help opens the code's help as a tap on the row does. */
    public final DtcActionListener actions = new DtcActionListener() {
        @Override
        public void onItemAction(View view, int position) {
            if (view.getId() == R.id.btn_help) {
                onCode.onFaultCodeClick(faultCodes.get(position));
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        faultCodes = new ArrayList<>();
        if (bundle != null) {
            title = bundle.getString("title");
            ArrayList<BasicFaultCodeBean> codes = (ArrayList<BasicFaultCodeBean>) bundle.getSerializable("FaultCode");
            if (codes != null) {
                faultCodes = codes;
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault_code, container, false);
        codeList = view.findViewById(R.id.list_fault_code);
        emptyView = view.findViewById(R.id.tv_no_fault_code);
        actions.dtcBeans = faultCodes;
        actions.active = commandSender != null;
        adapter = new FaultCodeShowListAdapter(faultCodes, getActivity(), DiagnoseFlowManager.getInstance().vin);
        adapter.listener = actions;
        codeList.setAdapter(adapter);
        codeList.setEmptyView(emptyView);
        onCode = MaxFixLauncher.isNotHeavyDuty()
                ? new FaultCodeClickListener(this) : new FaultCodeItemListener(this);
        codeList.setOnItemClickListener((parent, row, position, id) -> onCode.onFaultCodeClick(faultCodes.get(position)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title == null || title.isEmpty() ? getString(R.string.fault_code) : title);
        initBottomView(new String[0], R.string.btn_clear_code, R.string.btn_report);
        resetBottomRightEnable(0, !faultCodes.isEmpty());
        if (commandSender != null) {
            commandSender.setCurrentFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        adapter.dismissPopups();
        getActivity().unregisterReceiver(adapter.refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0 && commandSender != null && !faultCodes.isEmpty()) {
            commandSender.sendCommand("82", new byte[] {0, 0, 1, 1});
        } else if (index == 1) {
            speechCreateReport();
        }
    }

    /** The report dialog names the report; its confirm makes it (onSelectReportFormatBack). */
    @Override
    public void speechCreateReport() {
        if (reportDialogManager == null) {
            reportDialogManager = new MergeReportInfo(getActivity(), this, 1);
        }
        reportDate = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        reportDialogManager.showDialog(0, reportDate);
    }

    @Override
    public void onSelectReportFormatBack() {
        BasicSystemStatusBean system = new BasicSystemStatusBean();
        system.setSystemName(getTitleText());
        system.setSystemFaultCodeBean(faultCodes);
        ArrayList<BasicSystemStatusBean> systems = new ArrayList<>();
        systems.add(system);
        final ElnoRelOrHistoryInfo report = ReportInfoUtils.buildMergedReportInfo(mContext, reportDate, null, 1,
                reportDialogManager);
        report.setSystemStateBeanList(systems);
        ReportInfoUtils.saveReportInfo(mContext, report).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> ReportShowActivity.showReport(getActivity(), report),
                        error -> ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && commandSender != null) {
            commandSender.sendCommand("82", new byte[] {0, 0, 1, 0});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** What a tap on one of the codes does. */
    public interface OnFaultCodeClickListener {
        void onFaultCodeClick(BasicFaultCodeBean item);
    }

    public interface OnItemClickListener extends OnFaultCodeClickListener {
    }

    /** 0: the connector's serial number, 1: the VIN the session read (empty before). */
    public final String getTitleValue(int item) {
        return item == 0 ? commandSender.getDiagnoseInfo().getSerialNum() : DiagnoseFlowManager.getInstance().vin;
    }

    @Override
    public String getTitleText() {
        return title == null ? getString(R.string.fault_code) : title;
    }
}
