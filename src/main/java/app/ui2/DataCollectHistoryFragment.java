/*
 * Lists the data-collection log records for the host activity's current serial number and lets the
 * user check, delete or upload them. Each action is started with request(code, ...).
 * doInBackground does the work for that code, and onSuccess or onFailure then updates the screen.
 * Code 8452 loads the list, 5010 deletes checked files, 5009 zips the selected records and 5008
 * uploads one record. An upload runs as a chain: the checked rows are copied into selectedRecords,
 * zipped, then uploaded one at a time from the front of that list. When the list empties or the
 * server answers with a non-success code, the list is reloaded.
 */
package app.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import app.action.FeedbackAction;
import adapters.LogListAdapter;
import app.dialog.SimpleLoadingDialog;
import app.diag.DiagnosticLogs;
import files.FileUtils2;
import app.files.ZipUtils;
import app.http.RequestException;
import app.net.BaseResponse;
import toast.ToastUtils;
import app.util2.CoreUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class DataCollectHistoryFragment extends BaseFragment {
    public PullToRefreshListView listView;

    /**
     * Made visible when a load returns no records; bottomLayout is hidden at the same time.
     */
    public LinearLayout noRecordTip;
    public ViewGroup bottomLayout;
    public LogListAdapter adapter;
    /**
     * Serial whose records are shown. It stays empty until onActivityCreated, and an empty value
     * makes every load return nothing.
     */
    public String deviceSn = "";
    /**
     * Replaced by each 8452 result, and adapter.records is set to this same list, so checks made
     * through the adapter are seen here.
     */
    public List<DiagnosticLogs.DataLogRecord> records = new ArrayList();
    /**
     * Upload queue: element 0 is the record being uploaded. It is created on the first upload and
     * cleared and refilled on later ones.
     */
    public ArrayList<DiagnosticLogs.DataLogRecord> selectedRecords;

    @Override
    public final Object doInBackground(int paramInt) throws RequestException {
        // Dispatches on the request code; any other code is passed to the superclass.
        switch (paramInt) {
            case 5008:
                // upload the first record still waiting in the queue
                FeedbackAction allHistoryContent = new FeedbackAction(mContext);
                // Its BaseResponse result is read in onSuccess, which decides whether to move on
                // to the next record.
                return allHistoryContent.uploadDataCollectFile(selectedRecords.get(0),null);
            case 5009:
                try {
                    for (int i = 0; i < selectedRecords.size(); i++) {
                        // The zip name is deviceSN, then the vehicle softname, then a 14-digit
                        // yyyyMMddHHmmss stamp of the creation time, e.g. "S1" + "V" + 14 digits +
                        // ".zip" in the upload temp directory.
                        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(selectedRecords.get(i).getCreateDate()));
                        String zipPath = StorageUtils.getUploadTempPath() + "/" + selectedRecords.get(i).getDeviceSN() + selectedRecords.get(i).getVehicleSoftname() + fileName + ".zip";
                        ZipUtils.zip(selectedRecords.get(i).getFullFilePath(), zipPath);
                        // Each record keeps the path of its own zip.
                        selectedRecords.get(i).setZipFilePath(zipPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 5010:
                // Removes the .dat file of every checked row and its companion text file. For
                // example, "/logs/a.dat" of type 0 also removes "/logs/a_study.txt", and any other
                // type removes "/logs/a_fun.txt".
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).isChecked()) {
                        FileUtils2.deleteFile(records.get(i).getFullFilePath());
                        FileUtils2.deleteFile(records.get(i).getFullFilePath().replace(".dat", records.get(i).getFile_type()==0?"_study.txt":"_fun.txt"));
                    }
                }
                return true;
            case 8452:
                List<DiagnosticLogs.DataLogRecord> arrayList = new ArrayList<>();
                // The records from DiagnosticLogs are filtered down to those whose device serial
                // equals deviceSn.
                Vector<DiagnosticLogs.DataLogRecord> vector = DiagnosticLogs.getLogRecords(99);
                if(!TextUtils.isEmpty(deviceSn)){
                    for (int i = 0; i < vector.size(); i++) {
                        if(deviceSn.equals(vector.get(i).getDeviceSN())){
                            // type 0 has a "_study.txt" companion file, type 1 a "_fun.txt" one
                            File file = new File(vector.get(i).getFullFilePath().replace(".dat", "_study.txt"));
                            // The file type is fixed here so that later deletes know which
                            // companion file to remove.
                            vector.get(i).setFile_type(file.exists()?0:1);
                            arrayList.add(vector.get(i));
                        }

                    }
                }
                return arrayList;
        }

        return super.doInBackground(paramInt);
    }


    @Override
    public final void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // The cast requires the fragment to be hosted by FeedbackActivity.
        deviceSn = ((FeedbackActivity) getActivity()).serialNo;
        mContentView.findViewById(R.id.view_upload_time).setVisibility(View.GONE);
        ViewGroup viewGroup = (ViewGroup) mContentView.findViewById(R.id.bottom_layout);
        bottomLayout = viewGroup;
        viewGroup.setBackgroundResource(DeviceUtils.getAttrResId(mContext, R.attr.feedback_buttom_bg));
        // Sets up three bottom buttons labelled select, delete and upload; their clicks arrive in
        // rightBottomClickEvent as indexes 0, 1 and 2.
        resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface, R.string.common_select, R.string.btn_del, R.string.upload_log);
        noRecordTip = (LinearLayout) mContentView.findViewById(R.id.view_no_ait_record_tip);
        listView = (PullToRefreshListView) mContentView.findViewById(R.id.list_view_data_log_history);
        // The adapter starts with no records; the first 8452 result supplies them.
        adapter = new LogListAdapter(mContext, null);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshListener(this));
        listView.setOnItemClickListener(new LogItemClickListener(this));
        // First load of the list for the serial read above.
        request(8452, false);
    }

    /**
     * Linear scan of records; returns false on an empty list.
     */
    public final boolean hasCheckedItem() {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_data_collect_history, paramViewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(false);

        listView.requestFocus();
        // Reloads only when the activity's serial differs from the one used for the last load, for
        // example after the device was switched.
        if(!deviceSn.equals(((FeedbackActivity) getActivity()).serialNo)){
            deviceSn = ((FeedbackActivity) getActivity()).serialNo;
            request(8452, true);
            CoreUtils.logInfo("collect_log","--序列号发生变更-------："+deviceSn);
        }
    }

    @Override
    public final void onSuccess(int paramInt, Object paramObject) {
        super.onSuccess(paramInt, paramObject);

        // The callback can arrive after the fragment was detached, so it stops before touching
        // views or resources.
        if (!isAdded())
            return;
        // Ends the pull-to-refresh indicator for every request code.
        listView.onRefreshComplete();
        switch (paramInt) {
            case 5008:
                BaseResponse baseResponse = (BaseResponse) paramObject;
                // 10000 is the code taken as success. The uploaded record's .dat and companion
                // file are then deleted locally.
                if (baseResponse != null && 10000 == baseResponse.getCode()) {
                    FileUtils2.deleteFile(selectedRecords.get(0).getFullFilePath());
                    FileUtils2.deleteFile(selectedRecords.get(0).getFullFilePath().replace(".dat", selectedRecords.get(0).getFile_type()==0?"_study.txt":"_fun.txt"));

                    if(selectedRecords.size()>0){
                        selectedRecords.remove(0);
                    }
                    if(selectedRecords.size()>0){
                        // upload the next selected record
                        request(5008, true);
                        return;
                    }else{
                        // Last record done: the temp directory holding the zips is removed.
                        SimpleLoadingDialog.dismissLoadingDialog(mContext);
                        FileUtils2.deleteDirectory(StorageUtils.getUploadTempPath());
                        ToastUtils.showShort(mContext, R.string.collection_data_upload_success);
                        SimpleLoadingDialog.dismissLoadingDialog(mContext);
                    }

                } else {
                    // The text is the server's message followed by the generic tip, or the tip
                    // alone when there was no response.
                    String str= baseResponse != null ? baseResponse.getMsg() + " " + mContext.getResources().getString(R.string.feedback_error_tips_645) : mContext.getResources().getString(R.string.feedback_error_tips_645);
                    SimpleLoadingDialog.dismissLoadingDialog(mContext);
                    FileUtils2.deleteDirectory(StorageUtils.getUploadTempPath());
                    ToastUtils.showMessage(mContext, str);
                }
                // Reached after the last successful upload or after a rejected one, so the list
                // reflects the deleted files.
                request(8452, false);
                break;
            case 5009:
                SimpleLoadingDialog.dismissLoadingDialog(mContext);
                // The upload only starts if the temp directory that the zips were written into
                // exists.
                File tempfile = new File(StorageUtils.getUploadTempPath());
                if (!tempfile.exists()) {
                    ToastUtils.showWithGravity(mContext, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                    return;
                }
                request(5008, true);
                SimpleLoadingDialog.showDefaultLoading(mContext);
                break;
            case 8452:
                // records and adapter.records now point at the same list, so checks made in the
                // adapter show up in hasCheckedItem.
                records = (List<DiagnosticLogs.DataLogRecord>) paramObject;
                adapter.records = records;
                adapter.notifyDataSetChanged();

                // An empty list hides the bottom buttons, so select, delete and upload can't be
                // pressed with nothing shown.
                if (records.size() == 0) {
                    noRecordTip.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    noRecordTip.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5010:
                // Reloads so that the deleted rows disappear.
                request(8452, false);
                break;
        }
    }

    @Override
    public final void rightBottomClickEvent(int paramInt, View paramView) {
        switch (paramInt) {
            case 0:
                if (records.size() == 0)
                    return;
                // The button's current label picks the direction. If it reads "unselect", all rows
                // are unchecked and the label returns to "select"; otherwise all rows are checked.
                if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                    adapter.setAllChecked(false);
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    return;
                }
                adapter.setAllChecked(true);
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                return;
            case 1:
                if (records.size() == 0) {
                    ToastUtils.showShort(mContext, R.string.empty_diaglog_flle);
                    return;
                }
                if (!hasCheckedItem()) {
                    ToastUtils.showShort(mContext, R.string.common_unselect_any);
                    return;
                }
                request(5010, false);
                return;
            case 2:
                if (records.size() == 0) {
                    ToastUtils.showShort(mContext, R.string.empty_diaglog_flle);
                    return;
                }
                // The network is checked before anything is zipped or queued.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showShort(mContext, R.string.common_network_unavailable);
                    return;
                }
                if (!hasCheckedItem()) {
                    ToastUtils.showShort(mContext, R.string.common_unselect_any);
                    return;
                }
                if (selectedRecords==null) {
                    selectedRecords = new ArrayList<>();
                }else{
                    selectedRecords.clear();
                }
                ArrayList<DiagnosticLogs.DataLogRecord> checkedRecords;
                // After a load, adapter.records is the same list as records, so this collects the
                // rows hasCheckedItem found.
                if (adapter.records == null) {
                    checkedRecords = null;
                } else {
                    checkedRecords = new ArrayList<>();
                    for (int i = 0; i < adapter.records.size(); i++) {
                        if (adapter.records.get(i).isChecked()) {
                            checkedRecords.add(adapter.records.get(i));
                        }
                    }
                }
                selectedRecords.addAll(checkedRecords);
                // Zipping runs first; its success handler starts the 5008 upload chain.
                request(5009, true);
                SimpleLoadingDialog.showDefaultLoading(mContext);
                return;
        }
    }

    @Override
    public final void onFailure(int paramInt1, int paramInt2, Object paramObject) {
        super.onFailure(paramInt1, paramInt2, paramObject);

        if (!isAdded())
            return;
        // A failed upload stops the chain and clears the temp zips; records not yet sent stay in
        // selectedRecords.
        switch (paramInt1) {
            case 5008:
                SimpleLoadingDialog.dismissLoadingDialog(mContext);
                FileUtils2.deleteDirectory(StorageUtils.getUploadTempPath());
                ToastUtils.showMessage(mContext, mContext.getString(R.string.feedback_error_tips_645));
                break;
            case 8452:
                listView.onRefreshComplete();
                CoreUtils.logInfo("collect_log","查询失败");
                break;
        }
    }
}
