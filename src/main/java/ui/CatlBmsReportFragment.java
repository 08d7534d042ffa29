/*
 * Lists the battery data files and, once one is chosen, scans it in the background to count cells
 * and temperature probes before opening the report dialog. onActivityCreated shows a loading
 * dialog and runs BatteryCheckOnSubscribe on an io thread. Its onNext, on the main thread,
 * registers the helper's progress receiver and either fills the list from fileNames or shows the
 * no-file tip. ReportParseTask reads fileNames[index], stores the counts in
 * reportHelper.batteryRecord and then hands that record to BatteryReportDialog. onDestroy
 * unregisters the receiver, and onSelectReportFormatBack passes saving to reportHelper.
 */
package ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.renvenix.x431pro.utils.LaunchLogger;

import java.io.BufferedReader;
import java.io.FileReader;

import app.dialog.BatteryReportDialog;
import app.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;
import loader.BatteryCheckOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import prefs.PreferenceStore;
import io.reactivex.schedulers.Schedulers;
import task.AsyncTaskBase;

/**
 * The fragment passes itself to BatteryReportDialog as its listener, so onSelectReportFormatBack
 * is the point where saving begins.
 */
public class CatlBmsReportFragment extends BaseFragment implements MergeReportInfo.ReportFormatListener {

    public ListView fileListView;
    public CatlBmsReportUtils reportHelper;
    /**
     * ReportParseTask joins an entry to the report data directory with "/" to get the file path,
     * and the adapter shows the entries in array order.
     */
    public String[] fileNames;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts only the home button in the title bar's right menu.
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        fileListView = (ListView) mContentView.findViewById(R.id.lv_data_files);
        // The loading dialog shown here is dismissed in onNext, once the background check delivers
        // a value.
        LoadingDialog.showLoading(mContext);
        // The check runs on an io thread, but results come back on the main thread because onNext
        // touches views and registers a receiver.
        Observable.create(new BatteryCheckOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    public void onComplete() {
                    }

                    public void onError(Throwable th) {
                    }

                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(Boolean bool) {
                        LoadingDialog.dismissLoading(mContext);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("catl_report_progress");
                        filter.addAction("com.renvenix.report.action_result");
                        // The receiver is registered only after the check delivers a value, so
                        // onDestroy must allow for it never having been registered.
                        // RECEIVER_NOT_EXPORTED limits it to broadcasts from inside the app.
                        ContextCompat.registerReceiver(mContext, reportHelper.progressReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        // A null or empty array shows the tip instead of an empty list.
                        if (fileNames != null && fileNames.length > 0) {
                            fileListView.setVisibility(View.VISIBLE);
                            mContentView.findViewById(R.id.tv_no_file_tips).setVisibility(View.GONE);
                            fileListView.setAdapter(new ArrayAdapter<>(mContext,
                                    R.layout.item_catl_data_file_name, R.id.tv_data_file_name,
                                    fileNames));
                        } else {
                            fileListView.setVisibility(View.GONE);
                            mContentView.findViewById(R.id.tv_no_file_tips).setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The click listener is attached straight away, before the background check has filled the
        // list.
        fileListView.setOnItemClickListener(new DataFileClickListener(this));
    }

    /**
     * Scans one data file off the main thread. index selects the entry in fragment.fileNames, and
     * the counts found are written into the shared reportHelper.batteryRecord.
     */
    public static final class ReportParseTask extends AsyncTaskBase<Void, Object, Boolean> {

        private final CatlBmsReportFragment fragment;
        private final int index;

        @Override
        public Boolean doInBackground(Void... params) {
            FileReader bmsDataReader = null;
            try {
                bmsDataReader = new FileReader(CatlBmsReportUtils.getCatlDirPath() + "/" + fragment.fileNames[index]);
                BufferedReader br = null;
                br = new BufferedReader(bmsDataReader);
                String str = "";
                try {
                    while ((str = br.readLine()) != null) {
                        String[] lineStr = str.split(",");
                        // Only rows with at least six comma-separated columns count. Column 3
                        // holds the cell voltages and column 4 the temperatures, each list
                        // separated by semicolons.
                        if (lineStr.length <= 5)
                            continue;
                        String cellVoltage = lineStr[3];
                        String tempraArray = lineStr[4];
                        // 判断.CSV文件里面的单体个数和温度个数是否正确
                        int len = 0;
                        // The cell count is filled only while it is still 0, and header text is
                        // skipped by comparing against csvHeaders. For example, "3.31;3.30;3.29"
                        // gives 3 cells. An empty field sets 0, so the next row is tried.
                        if (fragment.reportHelper.batteryRecord.getCellNum() == 0 && !CatlBmsReportUtils.csvHeaders[3].equalsIgnoreCase(cellVoltage)) {
                            fragment.reportHelper.batteryRecord.setCellNum(!TextUtils.isEmpty(cellVoltage) ? cellVoltage.split(";").length : 0);
                        }
                        if (fragment.reportHelper.batteryRecord.getTempNum() == 0 && !CatlBmsReportUtils.csvHeaders[4].equalsIgnoreCase(tempraArray)) {
                            if (!TextUtils.isEmpty(tempraArray)) {
                                len = tempraArray.split(";").length;
                            }
                            fragment.reportHelper.batteryRecord.setTempNum(len);
                        }
                        // Returns as soon as both counts are nonzero, which is usually on the
                        // first data row.
                        if (fragment.reportHelper.batteryRecord.getTempNum() != 0 && fragment.reportHelper.batteryRecord.getCellNum() != 0) {
                            LaunchLogger.logWarning("HZS_CatlBmsGenerateReportFragment", "CellNum=" + fragment.reportHelper.batteryRecord.getCellNum() + ",TempNum=" + fragment.reportHelper.batteryRecord.getTempNum());
                            return true;
                        }
                    }
                } catch (Exception ex) {

                }
            } catch (Exception e) {
            } finally {
                // The finally block closes the reader on every exit: an early true, the end of the
                // file, or an exception.
                if (bmsDataReader != null) {
                    try {
                        bmsDataReader.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Reached when the file ends or reading fails before both counts are known.
            return false;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            LoadingDialog.dismissLoading(fragment.mContext);
            // Whether the dialog opens depends only on the ".csv" suffix; the scan result is not
            // consulted here.
            if (fragment.fileNames[index].endsWith(".csv")) {//当前文件类型为CSV格式
                String batteryRecordDataPath = CatlBmsReportUtils.getCatlDirPath() + "/" + fragment.fileNames[index];
                // The path is set on the record before the dialog is built, so the dialog receives
                // a record that already holds it.
                fragment.reportHelper.batteryRecord.setBatteryRecordDataPath(batteryRecordDataPath);
                new BatteryReportDialog(fragment.mContext, fragment, null, fragment.reportHelper.batteryRecord).show();
            }
        }

        public ReportParseTask(CatlBmsReportFragment fragment, int index) {
            this.fragment = fragment;
            this.index = index;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IllegalArgumentException covers the case where onNext never ran, for example when the
        // fragment is destroyed before the check finishes.
        if (reportHelper != null) {
            try {
                mContext.unregisterReceiver(reportHelper.progressReceiver);
            } catch (IllegalArgumentException e) {
                // The receiver was not registered.
            }
        }
    }

    @Override
    public int getSelectItem() {
        return 108;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mContentView is stored here because onActivityCreated looks up its views through it.
        mContentView = inflater.inflate(R.layout.layout_catl_bms_generate_report_fragment, null);
        return mContentView;
    }

    @Override
    public void onSelectReportFormatBack() {
        super.onSelectReportFormatBack();
        // Reports go into the "temp" child of the app root. The name is the current time in
        // milliseconds, so two saves share a name only if they happen in the same millisecond. The
        // serial comes from the "serialNo" preference.
        String reportSavePath = AppPaths.getChildPath(AppPaths.getRootPath(), "temp");
        String reportName = String.valueOf(System.currentTimeMillis());
        reportHelper.showSaveReportDialog(mContext,
                PreferenceStore.getInstance(mContext).getString("serialNo"), reportSavePath,
                reportName);
    }

}
