/*
 * Dialog for picking stored diagnostic reports to add. Each onStart queries the database, drops
 * and deletes reports whose PDF is gone, removes duplicates, unchecks everything and binds the
 * result to the list. The button with id button3 stores the checked reports, sorted by descending
 * type, on the diagnose callback and chooses the next step. The button with id button2 stores null
 * instead. Both buttons clear needSendAdasMessage before dismissing.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util2.CoreUtils;
import datetime.DateFormatter;
import si.ReportListAdapter;
import diag.db.DbManager;
import app.diag.ReportDbUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;

import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.ElnoRelOrHistoryDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 选择要添加的诊断报告的对话框
 */
public final class ReportSelectDialog extends DiagnoseDialog {

    /**
     * Built in onStart; the adapter displays it and filterReports reads its check flags.
     */
    public List<ElnoRelOrHistoryInfo> reports;
    public Context context;
    public ListView reportList;
    public ReportListAdapter reportAdapter;
    public View contentView;

    public ReportSelectDialog(Context context, MergeReportInfo.ReportFormatListener adasCallback,
                              MergeReportInfo diagnoseCallback, int reportType) {
        super(context, adasCallback, diagnoseCallback, reportType);
        
        this.context = context;
        setTitle(R.string.add_report);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_input_select_report, null);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.skip);
        positiveButton.setText(R.string.common_confirm);
        setButtonStyle(2);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                // Cleared before dismiss() so the flag is already false during any dismissal
                // handling.
                needSendAdasMessage = false;
                dismiss();
                // A type of -1 keeps every checked report; the field becomes null when reports is
                // null or empty, and an empty list when nothing is checked.
                diagnoseCallback.reportInfoList = filterReports(reports, -1);
                // With IM reports disabled, a non-empty selection and merged reports disabled,
                // dialog 7 is shown and the ADAS callback is skipped.
                if (!AppUtils.isImReportEnabled()) {
                    if (diagnoseCallback.reportInfoList != null && !diagnoseCallback.reportInfoList.isEmpty()
                            && !AppUtils.isMergerReportEnabled()) {
                        diagnoseCallback.showDialog(7);
                        break;
                    }
                }
                // Otherwise, if merged reports are supported and this dialog's reportType is one
                // of the report type ids, dialog 6 is shown instead of the ADAS callback.
                if (ReportUtils.isMergerReportSupported()
                        && ReportUtils.getReportTypeIds().contains(reportType)) {
                    diagnoseCallback.showDialog(6);
                    break;
                }
                if (null != adasCallback) {
                    adasCallback.onSelectReportFormatBack();
                }
                break;
            case R.id.button2:
                needSendAdasMessage = false;
                dismiss();
                diagnoseCallback.reportInfoList = null;
                if (null != adasCallback) {
                    adasCallback.onSelectReportFormatBack();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据给定类型过滤列表中被选中的报告
     *
     * @param tList 被筛选的列表
     * @param type  筛选的过滤类型，若为{@code -1},则表示不过滤
     * @return 与给定类型相同的被选中的报告列表，按类型从大到小排序；列表为空时返回{@code null}
     */
    public final ArrayList<ElnoRelOrHistoryInfo> filterReports(List<ElnoRelOrHistoryInfo> tList,
                                                                  int type) {
        // Null and empty inputs give null, while a non-empty input with nothing matching gives an
        // empty list.
        if (tList == null || tList.isEmpty()) {
            return null;
        }
        ArrayList<ElnoRelOrHistoryInfo> orderedList = new ArrayList<ElnoRelOrHistoryInfo>();
        for (ElnoRelOrHistoryInfo report : tList) {
            // Example: checked reports of types 2, 5 and 3 with type -1 all pass and sort to 5, 3,
            // 2; with type 3 only the type-3 report remains.
            if (report.isCheck() && (type == -1 || type == report.getType())) {
                orderedList.add(report);
            }
        }
        Collections.sort(orderedList, new ReportTypeComparator());
        return orderedList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onStart() {
        super.onStart();

        reportList = (ListView) contentView.findViewById(R.id.list_report);

        // 读取诊断报告
        Context context = this.context;
        // A null VIN becomes an empty prefix, so the pattern reduces to "%" and the VIN filter no
        // longer narrows the query.
        String vin = DiagnoseInfo.getInstance().getVin();
        List<ElnoRelOrHistoryInfo> list = new ArrayList<>();
        String vinPrefix = vin == null ? "" : vin;
        try {
            AbstractDao dao = DbManager.getInstance(context.getApplicationContext()).daoSession.elnoRelOrHistoryDao;
            DateFormatter.formatNow("YYYY-MM-DD");
            // Matches report types from ReportUtils, version number 4, non-merged records and VINs
            // starting with the current one, newest StrTime first.
            list = dao.queryBuilder()
                    .where(ElnoRelOrHistoryDao.Properties.Type.in(ReportUtils.getReportTypeIds()),
                            ElnoRelOrHistoryDao.Properties.curVersionNo.eq(4),
                            ElnoRelOrHistoryDao.Properties.isMergerReport.eq(Boolean.FALSE),
                            ElnoRelOrHistoryDao.Properties.StrCarVin.like(vinPrefix + "%"))
                    .orderDesc(ElnoRelOrHistoryDao.Properties.StrTime).list();
            if (list != null && !list.isEmpty()) {
                // 移除PDF文件不存在的报告，并删除其记录
                for (int i = list.size() - 1; i >= 0; i--) {
                    // The loop walks from the end, so a removal only shifts entries already
                    // visited; each loaded report is also reset to unchecked.
                    ElnoRelOrHistoryInfo info = list.get(i);
                    info.setCheck(false);
                    String pdfFileName = info.getPdfFileName();
                    if (StringUtils.isEmpty(pdfFileName) || !new File(pdfFileName).exists()) {
                        list.remove(i);
                        if (info.getId() != null) {
                            // Records without a readable PDF are deleted from the database as well
                            // as dropped from the list; entries without an id are only dropped.
                            ReportDbUtils.deleteReport(context, info.getId());
                        }
                    }
                }
                // 移除重复的报告
                for (int i = 0; i < list.size() - 1; i++) {
                    // The outer bound list.size() - 1 is re-read after removals, and this loop
                    // runs backward so removing j skips no candidate; equality is
                    // ElnoRelOrHistoryInfo.equals, and the earlier entry, the newer one by the
                    // query order, is kept.
                    for (int j = list.size() - 1; j > i; j--) {
                        if (list.get(j).equals(list.get(i))) {
                            list.remove(j);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If the query itself throws, list is still the empty list created above, so the
            // dialog shows no reports.
            CoreUtils.printException("dev", e);
        }
        reports = list;

        reportAdapter = new ReportListAdapter(this.context, reports);
        reportList.setAdapter(reportAdapter);

        AdapterView.OnItemClickListener clickListener = new ReportItemClickListener(this);
        // 选择诊断报告
        reportList.setOnItemClickListener(clickListener);
        // 调整窗口大小
        adjustWindowSize();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
