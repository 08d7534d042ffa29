/*
 * Fragment that compares two lists of system status results passed in its bundle: a chosen earlier
 * list and a current one. onActivityCreated reads and filters both lists, sets the labels and the
 * bottom report button, builds compareResultList and gives it to a FaultCodeAdapter with every
 * group expanded. In that list each fault code is marked clear, new or both-have. The report
 * button leads either to a health-check page, or through createReport and MergeReportInfo to
 * onSelectReportFormatBack, which saves the comparison as a report and opens it. Current beans
 * carry an isAdd flag that matching sets and onDestroy clears.
 */
package app.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.elnorel.DiagnoseReport;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DiagStatistics;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.google.android.flexbox.FlexboxLayout;
import app.diag.DiagnoseFlowManager;
import app.diag.HealthCheckManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.diagnose.report.FaultCodeAdapter;
import app.diagnose.report.SystemStatusCodeListAdapter;
import app.report2.ReportInfoUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import datetime.DateFormatter;
import toast.ToastUtils;
import app.orderpay.IndexedViewClickListener;

import java.util.ArrayList;

public class SystemStatusCompareFragment extends BaseFragment {

    /**
     * Passed as the first argument to MergeReportInfo.showDialog in createReport.
     */
    public static final int DEFAULT_STATE = 0;

    public TextView postLabelView;

    public TextView preLabelView;

    public TextView titleView;

    public ExpandableListView listView;

    /**
     * 当前状态列表
     */
    public ArrayList<BasicSystemStatusBean> currentStatusList;

    /**
     * 选择状态列表
     */
    public ArrayList<BasicSystemStatusBean> chosenStatusList;

    /**
     * 比较结果
     */
    public ArrayList<BasicSystemStatusBean> compareResultList;

    /**
     * Set by createReport using the pattern YYYY-MM-DD hh:mm:ss.
     */
    public String reportTime;

    /**
     * Created on the first createReport call with report type 18, then reused;
     * onSelectReportFormatBack passes it to buildMergedReportInfo even while still null.
     */
    public MergeReportInfo reportGenerator;

    /**
     * True only when third-mode diagnosis is active and the diagnose library config has the HD_SUP
     * key; it sends the report button to the health-check page instead of a report.
     */
    public boolean hdSupported = false;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_systemstatuscode_compare, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lists start empty, so a missing bundle key leaves an empty list rather than null.
        chosenStatusList = new ArrayList<BasicSystemStatusBean>();
        currentStatusList = new ArrayList<BasicSystemStatusBean>();
        Bundle bundle = getBundle();
        // A chosen list stored as null stays null; the comparison below handles that like an empty
        // list.
        if(bundle.containsKey("ChosenSystemStatus")){
            ArrayList<BasicSystemStatusBean> arrayList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("ChosenSystemStatus");
            this.chosenStatusList = arrayList;
            if(this.chosenStatusList!=null){
                this.chosenStatusList = SystemStatusCodeListAdapter.filterSystems(this.chosenStatusList, 1);
            }
        }
        if(bundle.containsKey("SystemStatus"))
            this.currentStatusList = SystemStatusCodeListAdapter.filterSystems((ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus"), 1);
        if (DiagnoseFlowManager.getInstance().isThirdModeDiag) {
            hdSupported = StorageUtils.hasConfigKey(DiagnoseConstants.DIAGNOSE_LIB_PATH, "HD_SUP");
        }
        setTitle(R.string.btn_compares_results);
        // postLabelView takes the tv_sys_code_pre view and preLabelView the post view. The texts
        // set below follow the views: the pre view shows history or pre, the post view shows
        // current or post.
        postLabelView         = (TextView) this.mContentView.findViewById(R.id.tv_sys_code_pre);

        preLabelView           = (TextView) this.mContentView.findViewById(R.id.tv_sys_code_post);
        titleView             = (TextView) this.mContentView.findViewById(R.id.tv_sys_code_title);

        if(GDApplication.historyCompareMode){
            postLabelView.setText(R.string.history);
            preLabelView.setText(R.string.current);
        }else{
            postLabelView.setText(R.string.pre);
            preLabelView.setText(R.string.post);
        }
        // Under the shade theme, all three header texts take the same theme font color.
        if (GDApplication.shadeThemeEnabled) {
            int textColor = AppUtils.getThemeColor(this.mContext, R.attr.matco_theme_shade_font_color);
            postLabelView.setTextColor(textColor);
            preLabelView.setTextColor(textColor);
            titleView.setTextColor(textColor);
        }

        // Print, home and exit are disabled here; the only bottom action is the report button at
        // index 0, handled by bottomButtonListener.
        resetRightEnable(PRINT_BUTTON,false);
        resetRightEnable(HOME_BUTTON, false);
        resetRightEnable(EXIT_BUTTON,false);
        resetBottomRightMenuByFragment((FlexboxLayout) mContentView.findViewById(R.id.bottom_layout), bottomButtonListener, new int[]{R.string.btn_report});

        // The bottom buttons are re-laid out only when the host is a BaseActivity.
        if(getActivity() instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) getActivity();
            activity.layoutBottomButtons();
        }
        listView = (ExpandableListView) this.mContentView.findViewById(R.id.lv_sys_code_list);
        String[] arrayOfString = AppUtils.textArray;
        View device = NetworkUtils.currentView;
        // The compact layout pads the list and hides the two-column header entirely.
        if (GDApplication.compactLayout) {
            listView.setPadding(30, 30, 20, 0);
            this.mContentView.findViewById(R.id.ll_sys_code_compare_head).setVisibility(View.GONE);
        }

        ArrayList<BasicSystemStatusBean> chooseList = chosenStatusList;
        ArrayList<BasicSystemStatusBean> currentList = this.currentStatusList;
        ArrayList<BasicSystemStatusBean> compareResultList = new ArrayList<BasicSystemStatusBean>();
        // There are three cases. With no current systems, every chosen system is added as cleared.
        // With no chosen systems, every current system is added as new. Otherwise systems are
        // paired by name and their codes compared.
        if (currentList == null||currentList.size() == 0) {
            for (int i = 0; chooseList != null && i < chooseList.size(); i++) {
                AppUtils.addStatusBean(compareResultList, chooseList.get(i), BasicFaultCodeBean.FAULTCODE_CLEAR);
            }
        } else if (chooseList == null || chooseList.size() == 0) {
            for (int i = 0; i < currentList.size(); i++) {
                AppUtils.addStatusBean(compareResultList, currentList.get(i), BasicFaultCodeBean.FAULTCODE_NEW);
            }
        } else {
            for (int i = 0; i < chooseList.size(); i++) {
                String systemName = chooseList.get(i).getSystemName();
                boolean isCurrentListMatchChooseList = false;
                int j;
                // Systems pair by exact name, taking the first current system with that name;
                // marking it isAdd keeps the final loop from adding it again as new.
                for (j = 0; j < currentList.size(); j++) {
                    if (systemName.equals(currentList.get(j).getSystemName())) {
                        isCurrentListMatchChooseList = true;
                        currentList.get(j).setIsAdd(true);
                        break;
                    }
                }
                // A chosen system with no current counterpart is reported whole as cleared.
                if (!isCurrentListMatchChooseList) {
                    AppUtils.addStatusBean(compareResultList, chooseList.get(i), BasicFaultCodeBean.FAULTCODE_CLEAR);
                } else {
                    BasicSystemStatusBean s1 = chooseList.get(i), s2 = currentList.get(j);
                    // 已选择状态的故障码数
                    int len1 = s1.getSystemFaultCodeBean().size();
                    // 当前状态的故障码数
                    int len2 = s2.getSystemFaultCodeBean().size();
                    // One flag per current code, all false at the start.
                    boolean[] matchedCurrent = new boolean[len2];

                    // 比较
                    int m = 0;
                    // The merged system is a new bean named after the chosen system, so added
                    // result codes never go into either input's code list.
                    BasicSystemStatusBean statusHolder = new BasicSystemStatusBean();
                    statusHolder.setSystemName(s1.getSystemName());
                    while (m < len1) {
                        int n = 0;
                        // The copy receives id, title, context and status below, so the compare
                        // status is set on the copy and the chosen bean's own code is not altered.
                        BasicFaultCodeBean temp = new BasicFaultCodeBean();

                        BasicFaultCodeBean tempFaultCode = s1.getSystemFaultCodeBean().get(m);
                        String title = tempFaultCode.getTitle(); // 取出故障码名称

                        boolean isEqualCode = false; // 检测当前故障码是否匹配

                        // -->如果在当前状态列表中找到了，则将其标记为both have
                        while (n < len2) {
                            // Codes match by title only, and the first current code with that
                            // title is taken even if it was already matched; e.g. chosen [P1, P1]
                            // against current [P1] marks both chosen entries both-have.
                            if (s2.getSystemFaultCodeBean().get(n).getTitle().equals(title)) {
                                // The mark stays on the current bean; the second loop uses the
                                // local matched flags to find current codes that had no partner.
                                s2.getSystemFaultCodeBean().get(n).setstaus_forCompare(BasicFaultCodeBean.FAULTCODE_BOTH_HAVE);
                                matchedCurrent[n] = true;
                                isEqualCode = true;
                                break;
                            }
                            ++n;
                        }

                        // 设定故障码信息
                        temp.setId(tempFaultCode.getId());
                        temp.setTitle(tempFaultCode.getTitle());
                        temp.setContext(tempFaultCode.getContext());
                        temp.setStatus(tempFaultCode.getStatus());
                        // Example: chosen codes [P1, P2] and current [P2, P3] give P1 clear, P2
                        // both-have, then P3 new from the loop below.
                        temp.setstaus_forCompare(isEqualCode ? BasicFaultCodeBean.FAULTCODE_BOTH_HAVE : BasicFaultCodeBean.FAULTCODE_CLEAR);

                        statusHolder.getSystemFaultCodeBean().add(temp);
                        ++m;
                    }

                    // -->当前状态列表中未被匹配的故障码，状态设为new
                    m = 0;
                    // Every current code that no chosen code claimed is copied as new after the
                    // chosen codes, so a merged system lists chosen codes first.
                    while (m < len2) {
                        BasicFaultCodeBean currentFaultCode = s2.getSystemFaultCodeBean().get(m);
                        if (!matchedCurrent[m]) {
                            BasicFaultCodeBean temp = new BasicFaultCodeBean();
                            temp.setId(currentFaultCode.getId());
                            temp.setTitle(currentFaultCode.getTitle());
                            temp.setContext(currentFaultCode.getContext());
                            temp.setStatus(currentFaultCode.getStatus());
                            temp.setstaus_forCompare(BasicFaultCodeBean.FAULTCODE_NEW);
                            statusHolder.getSystemFaultCodeBean().add(temp);
                        }
                        ++m;
                    }
                    // Each paired system adds exactly one merged entry, even when both sides have
                    // no codes.
                    compareResultList.add(statusHolder);
                }
            }


            // 当前列表中未匹配到的系统，状态设为new
            for (int i = 0; i < currentList.size(); i++) {
                // This runs after all chosen systems, so only current systems that no chosen name
                // matched are added here as new.
                if (!currentList.get(i).getIsAdd()) {
                    AppUtils.addStatusBean(compareResultList, currentList.get(i), BasicFaultCodeBean.FAULTCODE_NEW);
                }
            }

        }
        // The adapter gets the stored list, which onSelectReportFormatBack later writes into the
        // report.
        this.compareResultList = compareResultList;
        FaultCodeAdapter adapter = new FaultCodeAdapter(this.mContext, this.compareResultList);
        listView.setAdapter(adapter);
        // Every group is expanded so all codes show without tapping.
        for(int i = 0 ; i < this.compareResultList.size();++i){
            listView.expandGroup(i);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.btn_compares_results);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getFragmentManager();
            String name = SystemStatusCompareFragment.class.getName();
            getFragmentManager();
            // Back pops every back-stack entry down to and including the one named with this
            // class's name, and the key is consumed.
            fragmentManager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Matching left isAdd set on current beans; resetting it means any later comparison over
        // the same bean objects starts with none marked.
        for(int i = 0 ; i < currentStatusList.size(); ++i){
            currentStatusList.get(i).setIsAdd(false);
        }
    }

    @Override
    public void onSelectReportFormatBack() {
        DiagnoseConstants.FAULTCODE_REFRESH = false;
        // reportTime is only set by createReport. On the direct path it holds an earlier
        // createReport time, or null. Type 18 is the same value given to MergeReportInfo.
        ElnoRelOrHistoryInfo reportInfo = ReportInfoUtils.buildMergedReportInfo(mContext, this.reportTime, null, 18, reportGenerator);
        // The report carries the merged comparison rather than either input list.
        reportInfo.setSystemStateBeanList(this.compareResultList);
        // Saving runs on an IO thread with results on the main thread. onNext opens the report
        // whatever Boolean it gets; onError logs and shows the PDF-creation error toast.
        ReportInfoUtils.saveReportInfo(mContext, reportInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable handle) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                ReportShowActivity.showReport(getActivity(),reportInfo);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showRes(mContext, R.string.diagnose_report_create_pdf_file_err);
                            }
                            @Override
                            public void onComplete() {

                            }
                        });
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        // A click that isFastDoubleClick flags within its 1500 ms window is dropped before any
        // work.
        if(AppUtils.isFastDoubleClick(1500)){
            return;
        }
        // Only index 0, the report button, has an action.
        switch (index) {
            case 0:
                // The report is not started while NetworkUtils reports busy.
                if (NetworkUtils.isBusy()) {
                    return;
                }
                DiagStatistics.getInstance().record("SRB_REPORT");
                // With HD support in third mode, diagnose page "4" opens only after the network
                // and login check passes. Otherwise a restricted edition without the feature gets
                // an action dialog, and the rest report directly or through the format dialog.
                if (hdSupported && DiagnoseFlowManager.getInstance().isThirdModeDiag) {
                    HealthCheckManager.instance.checkNetworkAndLogin("4", new HealthCheckManager.CheckResultCallback() {
                        @Override
                        public final void onCheckResult(boolean isPassed) {
                            if (isPassed) {
                                HealthCheckManager.instance.openDiagnosePage("4", "");
                            }
                        }
                    });
                } else {
                    if (GDApplication.isRestrictedEdition() && !DiagnoseReport.getInstance().isFeatureEnabled(mContext, "")) {
                        DiagnoseReport.getInstance().showActionDialog(getActivity());
                    }else{
                        // When the format dialog is skipped, the report is built at once and
                        // reportTime keeps whatever value an earlier createReport left, possibly
                        // null.
                        if (AppUtils.skipReportFormatDialog(getActivity())) {
                            onSelectReportFormatBack();
                        } else {
                            createReport();
                        }
                    }
                }
                break;

        }
    }



    public void createReport() {

        // One generator is kept for the fragment's life, so repeated report requests reuse it.
        if (reportGenerator == null) {
            reportGenerator = new MergeReportInfo(getActivity(), this, 18);
        }
        // A new timestamp is taken on each call, so every dialog shown gets the time of its own
        // request.
        reportTime = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        reportGenerator.showDialog(DEFAULT_STATE, reportTime);
    }

    /**
     * Runs the same index-0 report handling as rightBottomClickEvent for the button laid out by
     * resetBottomRightMenuByFragment in onActivityCreated.
     */
    public IndexedViewClickListener bottomButtonListener = new IndexedViewClickListener() {
        @Override
        public void onIndexedClick(int index, View view) {
            if (AppUtils.isFastDoubleClick(1500)) {
                return;
            }
            switch (index) {
                case 0:
                    if (NetworkUtils.isBusy()) {
                        return;
                    }
                    DiagStatistics.getInstance().record("SRB_REPORT");
                    if (hdSupported && DiagnoseFlowManager.getInstance().isThirdModeDiag) {
                        HealthCheckManager.instance.checkNetworkAndLogin("4", new HealthCheckManager.CheckResultCallback() {
                            @Override
                            public final void onCheckResult(boolean isPassed) {
                                if (isPassed) {
                                    HealthCheckManager.instance.openDiagnosePage("4", "");
                                }
                            }
                        });
                    } else {
                        if (GDApplication.isRestrictedEdition() && !DiagnoseReport.getInstance().isFeatureEnabled(mContext, "")) {
                            DiagnoseReport.getInstance().showActionDialog(getActivity());
                        }else{
                            if (AppUtils.skipReportFormatDialog(getActivity())) {
                                onSelectReportFormatBack();
                            } else {
                                createReport();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        // Focus moves to the list on every resume, so key navigation starts there.
        listView.requestFocus();
    }
}
