/*
 * Lists saved reports and lets the user filter, select, rename, share and delete them. onResume
 * shows a loading dialog and starts background request 2603101, which merges reports of share type
 * 26. onSuccess refills allReports, then refreshList rebuilds the adapter's view and
 * updateBottomButtons syncs the bottom menu. Check state is stored on each report, so menu actions
 * only act on checked reports that the current filter shows. Sharing one report hands its path to
 * shareReport, while sharing several first zips them through request 100. When the bundle carries
 * "get_report", checkboxes are hidden and no bottom menu is built.
 */
package app.rename;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.AreaUpdater;
import app.diag.ReportDbUtils;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import files.FileUtils2;
import app.files.ZipUtils;
import app.orderpay.IndexedViewClickListener;
import app.net.ResultCallback2;
import app.http.RequestException;
import app.share.ReportShareClient;
import toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：生成的报告列表
 */

public class ReportListFragment extends BaseListFragment {
    /**
     * Holds the bottom menu buttons, which are looked up and relabelled by their text.
     */
    public FlexboxLayout bottomLayout;
    public ReportAdapter adapter;

    public PullToRefreshListView reportList;
    /**
     * Unfiltered list of every loaded report. onSuccess clears and refills this same instance, so
     * the adapter shares it whenever no filter is active.
     */
    public ArrayList allReports;

    /**
     * Checked reports gathered by the last rename, delete or share action.
     */
    public List<ElnoRelOrHistoryInfo> checkedReports;

    public boolean fromReport;

    /**
     * Report types passed to mergeReports. onActivityCreated fills it with the single value 26.
     */
    public ArrayList shareTypes;
    /**
     * Path handed to shareReport: either the single checked report's file, or the zip path that
     * doInBackground writes on the background thread and onSuccess reads.
     */
    public String sharePath;
    /**
     * Reused by showRenameDialog: it first holds the full path, then only the base name without
     * directory and extension.
     */
    public String reportPath;
    /**
     * Extension including its dot, e.g. ".pdf".
     */
    public String fileExtension;

    /**
     * Existing files to zip for a multi-report share, collected before request 100 starts.
     */
    public Collection<File> shareFiles;

    /**
     * Count reported by the adapter when it has no list.
     */
    public static final int NONE = 0;

    /**
     * Dispatches bottom-menu clicks by the string id stored in the view's view_tag_menu tag. Any
     * exception thrown by an action is printed and swallowed, so a failing action leaves the
     * screen as it was.
     */
    public IndexedViewClickListener menuClickListener = new IndexedViewClickListener() {
        @Override
        public void onIndexedClick(int position, View v) {
            if (v != null) {
                try {
                    Object ojgMenuId = v.getTag(R.id.view_tag_menu);
                    if (ojgMenuId instanceof Integer) {
                        int id = (int) ojgMenuId;
                        // Drops the click when isFastClick reports a repeat of this menu id within
                        // the 2000 ms window.
                        if (AppUtils.isFastClick(2000L, id)) {
                            return;
                        }

                        // Counted once over adapter.reports, the filtered view, so checked reports
                        // hidden by the filter are ignored.
                        final int currCheckedCount = adapter.getCheckedCount();

                        switch (id) {
                            case R.string.btn_rename:
                                // Rename needs exactly one checked report: zero and more than one
                                // each get their own warning.
                                if (0 == currCheckedCount || 0 > currCheckedCount) {
                                    ToastUtils.showWarning(getActivity(), R.string.toast_need_one_report);
                                    break;
                                } else if (1 < currCheckedCount) {
                                    ToastUtils.showWarning(getActivity(), R.string.toast_need_only_one_report);
                                    break;
                                }
                                showRenameDialog(ReportListFragment.this);
                                break;
                            case R.string.btn_delmode:
                                if (0 == currCheckedCount) {
                                    ToastUtils.showWarning(getActivity(), R.string.toast_need_one_report);
                                    break;
                                }

                                new ConfirmDialog() {
                                    @Override
                                    public void onConfirm() {
                                        // The checked list is taken again when the user confirms,
                                        // not when the button is pressed.
                                        checkedReports = getCheckedReports(adapter.reports);

                                        for (int i = checkedReports.size() - 1; i >= 0; i--) {
                                            // Each file is deleted first. The database row is
                                            // removed only for reports whose type is not 5 and
                                            // that have an id.
                                            FileUtils2.deleteFile(checkedReports.get(i).getPdfFileName());

                                            if (checkedReports.get(i).getType() != 5) {
                                                if (checkedReports.get(i).getId() != null) {
                                                    ReportDbUtils.deleteReport(mContext, checkedReports.get(i).getId());
                                                }
                                            }
                                        }
                                        // 文件已不存在的报告从列表中移除
                                        for (int i = allReports.size() - 1; i >= 0; i--) {
                                            // Walking backwards lets remove(i) run without
                                            // skipping the next element. Deleted files and any
                                            // other missing files both drop out here.
                                            File file = new File(((ElnoRelOrHistoryInfo) allReports.get(i)).getPdfFileName());
                                            if (!file.exists()) {
                                                allReports.remove(i);
                                            }
                                        }
                                        // The filtered view has to be rebuilt from allReports, and
                                        // the buttons disabled if nothing is left.
                                        refreshList();
                                        updateBottomButtons();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }.show(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);

                                break;
                            case R.string.btn_share:
                                // On Maxlite builds, sharing first requires a network connection
                                // and a passing AreaUpdater check. A failed check stops here
                                // without a toast from this code.
                                if (GDApplication.isMaxlite) {
                                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                                        ToastUtils.showWarning(getActivity(), R.string.network);
                                        break;
                                    }
                                    if (!AreaUpdater.checkUpdatable(mContext)) {
                                        break;
                                    }
                                }
                                if (0 == currCheckedCount) {
                                    ToastUtils.showWarning(getActivity(), R.string.toast_need_one_report);
                                    break;
                                } else if (1 == currCheckedCount) {
                                    // With one checked report, its PDF path becomes sharePath and
                                    // goes straight to shareReport without zipping.
                                    checkedReports = getCheckedReports(adapter.reports);
                                    for (int i = 0; i < checkedReports.size(); i++) {
                                        if (checkedReports.get(i).getPdfFileName() != null) {
                                            sharePath = checkedReports.get(i).getPdfFileName();
                                        }
                                    }
                                    shareReport(sharePath);
                                } else {
                                    // Several reports are zipped by background request 100, and
                                    // files that no longer exist are left out. onSuccess for code
                                    // 100 dismisses this loading dialog and, if zipping succeeded,
                                    // shares the path that doInBackground put in sharePath.
                                    LoadingDialog.showLoading(mContext);
                                    shareFiles = new ArrayList<>();
                                    checkedReports = getCheckedReports(adapter.reports);
                                    for (int i = 0; i < checkedReports.size(); i++) {
                                        if (checkedReports.get(i).getPdfFileName() != null) {
                                            File file = new File(checkedReports.get(i).getPdfFileName());
                                            if (file.exists()) {
                                                shareFiles.add(file);
                                            }
                                        }
                                    }
                                    request(100, false);
                                }
                                break;
                            case R.string.common_select:
                                // 重置全选按钮【反选】按钮
                                String txt = getBottomRightViewTextByTag(bottomLayout, R.string.common_select);
                                if (getString(R.string.common_unselect).equalsIgnoreCase(txt)) {
                                    if (adapter.reports != null && adapter.reports.size() > 0) {
                                        for (int i = 0; i < adapter.reports.size(); i++) {
                                            adapter.reports.get(i).setCheck(false);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                                } else {
                                    // When nothing is loaded, the label is reset and a "no report"
                                    // toast is shown instead of checking items.
                                    if (allReports.size() > 0) {
                                        if (adapter.reports != null && adapter.reports.size() > 0) {
                                            for (int i = 0; i < adapter.reports.size(); i++) {
                                                adapter.reports.get(i).setCheck(true);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                                    } else {
                                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                                        ToastUtils.showToast(mContext, R.string.no_diagnosis_report);
                                    }
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Receives what=0 messages from the adapter after each checkbox tap. arg1 is 1 when all
     * visible reports are checked, which switches the label to "unselect". Messages that arrive
     * after the fragment is detached are ignored.
     */
    public Handler selectHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else {
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                    }
                    break;
            }
        }
    };

    /**
     * Opens the rename dialog for the single checked report; the rename menu ensures exactly one
     * is checked. For "/sdcard/reports/car.pdf", start is 16 and end is 19, giving fileExtension
     * ".pdf" and reportPath "car". A path without a dot makes end -1 and substring throws, which
     * the menu listener's catch absorbs.
     */
    public static void showRenameDialog(final ReportListFragment host) {
        final List<ElnoRelOrHistoryInfo> selectedReports = host.getCheckedReports(host.adapter.reports);
        host.checkedReports = selectedReports;
        host.reportPath = selectedReports.get(0).getPdfFileName();

        final File selectedFile = new File(host.reportPath);
        File directory = selectedFile.getParentFile();

        int start = host.reportPath.lastIndexOf("/") + 1;
        int end = host.reportPath.lastIndexOf(".");

        host.fileExtension = host.reportPath.substring(end,
                host.reportPath.length());
        host.reportPath = host.reportPath.substring(start, end);

        RenameDialog3 dialog = new RenameDialog3(host,
                host.mContext, host.getString(R.string.input_ds_record_file_name),
                host.reportPath, directory);

        dialog.setInputType(2);
        host.getString(R.string.input_ds_record_file_name);
        dialog.showWithSkip(false);
    }

    /**
     * 刷新列表数据
     */
    public final void refreshList() {
        ArrayList source = allReports;
        if (!TextUtils.isEmpty(filterText)) {
            List result = new ArrayList();
            for (int i = 0; i < allReports.size(); i++) {
                ElnoRelOrHistoryInfo item = (ElnoRelOrHistoryInfo) allReports.get(i);
                String filename = TextUtils.isEmpty(item.getPdfFileName()) ? "" : item.getPdfFileName().toLowerCase();
                if (filename.endsWith(".pdf")) {
                    int index = filename.lastIndexOf("/");
                    if (index != -1) {
                        filename = filename.substring(index + 1, filename.lastIndexOf("."));
                    } else {
                        // Reached when the path has no "/". lastIndexOf then gives -1, so the
                        // substring starts at 0.
                        filename = filename.substring(filename.lastIndexOf("/") + 1, filename.lastIndexOf("."));
                    }
                }
                if (filename.contains(filterText.toLowerCase())) {
                    result.add(item);
                }
            }
            source = (ArrayList) result;
        }
        // Without a filter the adapter points at allReports itself; with one it gets a new list.
        adapter.reports = source;
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty path only shows a toast. On Maxlite builds the file is uploaded with the device
     * serial number through ReportShareClient. Otherwise ShareActivity is opened with the path
     * under "FilePath".
     */
    public final void shareReport(final String path) {

        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(mContext, R.string.toast_need_one_report);
            return;
        }

        if (GDApplication.isMaxlite) {
            String sn = AppUtils.getSerialNumber(mContext);
            LoadingDialog.showLoading(mContext);
            ReportShareClient reportShareClient = new ReportShareClient(mContext);
            reportShareClient.share(sn, path, new ResultCallback2() {
                @Override
                public void onError(int code) {
                    // The callback can arrive after the fragment is detached; in that case the
                    // dialog and toast are skipped.
                    if (!isAdded()) {
                        return;
                    }
                    LoadingDialog.dismissLoading(mContext);
                    ToastUtils.showToast(mContext, R.string.share_failure);
                    // A ".zip" is a temporary archive from request 100, so it is deleted after a
                    // failed upload as well as after a successful one.
                    if (path != null && path.endsWith(".zip")) {
                        FileUtils2.deleteFile(path);
                    }
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    if (!isAdded()) {
                        return;
                    }
                    LoadingDialog.dismissLoading(mContext);
                    ToastUtils.showToast(mContext, R.string.share_success);
                    if (path != null && path.endsWith(".zip")) {
                        FileUtils2.deleteFile(path);
                    }

                }
            });
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("FilePath", path);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Returns a new list of the non-null checked entries of the given list. It returns an empty
     * list without scanning when the adapter counts no checked items. Callers pass
     * adapter.reports, so only visible reports are returned. The parameter hides the allReports
     * field.
     */
    public final List<ElnoRelOrHistoryInfo> getCheckedReports(List<ElnoRelOrHistoryInfo> allReports) {
        List<ElnoRelOrHistoryInfo> reports = new ArrayList<ElnoRelOrHistoryInfo>();
        if (0 != adapter.getCheckedCount()) {
            for (int i = 0; i < allReports.size(); i++) {
                if (allReports.get(i) != null && (allReports.get(i).isCheck())) {
                    reports.add(allReports.get(i));
                }
            }
        }
        return reports;
    }

    /**
     * Check state lives on each ElnoRelOrHistoryInfo through setCheck/isCheck, not in the
     * adapter, so it survives filtering and re-binding.
     */
    public final class ReportAdapter extends BaseAdapter {

        public LayoutInflater inflater = LayoutInflater.from(getActivity());
        public List<ElnoRelOrHistoryInfo> reports;
        public Handler handler;
        /**
         * Scratch holder reassigned by every getView call.
         */
        public ViewHolder holder;
        public String currentName;

        public ReportAdapter(List<ElnoRelOrHistoryInfo> reports,
                              Handler handler) {
            super();
            this.reports = reports;
            this.handler = handler;
        }

        @Override
        public int getCount() {
            return reports != null ? reports.size() : NONE;
        }

        @Override
        public Object getItem(int position) {
            return (reports.get(position));
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so they change when the filter changes.
            return (position);
        }


        public final class ViewHolder {
            public TextView nameText;
            public ImageView checkBox, signatureIcon;
            public LinearLayout itemLayout;
            public RelativeLayout checkArea;
        }

        /**
         * Uses the view-holder pattern. Build-flag styling is applied only when a row is inflated,
         * because recycled rows already carry it.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (null == convertView) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.matco_new_report_list_item, null);
                holder.nameText = convertView.findViewById(R.id.tv_report_name);
                holder.checkBox = convertView.findViewById(R.id.cb_list_select);
                holder.checkArea = convertView.findViewById(R.id.cb_list_select_area);
                holder.itemLayout = convertView.findViewById(R.id.ll_new_report_item);
                holder.signatureIcon = convertView.findViewById(R.id.img_signature);
                ImageView uploadIcon = convertView.findViewById(R.id.iv_upload);
                if (GDApplication.useCheckboxType2) {
                    holder.checkBox.setBackgroundResource(AppUtils.resolveThemeAttr(getActivity(), R.attr.common_checkbox_type2));
                }
                if (GDApplication.isThrottle || GDApplication.isUsaBuild) {
                    holder.itemLayout.setBackground(mContext.getResources().getDrawable(
                            AppUtils.resolveThemeAttr(mContext, R.attr.setting_normal_item_background)));
                } else if (GDApplication.isOurAuto) {
                    convertView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.ll_new_report_item2).setBackgroundResource(R.drawable.setting_item_background_431x);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (reports != null) {
                ElnoRelOrHistoryInfo reportOrHistoryInfo = reports.get(position);
                currentName = reportOrHistoryInfo.getPdfFileName();
                // Only ".x431" and ".pdf" names are cut down to the bare file name, e.g.
                // "/r/car.x431" shows "car". Other names are shown as full paths.
                if (currentName.endsWith(".x431") || currentName.endsWith(".pdf")) {
                    int start = reports.get(position).getPdfFileName().lastIndexOf("/") + 1;
                    int end = reports.get(position).getPdfFileName().lastIndexOf(".");
                    currentName = currentName.substring(start, end);
                }
                holder.nameText.setText(currentName);

                if (reportOrHistoryInfo.isSignature()) {
                    holder.signatureIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.signatureIcon.setVisibility(View.GONE);
                }
            }
            // Report-picking mode hides the checkboxes, although the check area stays clickable.
            if (fromReport) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            if (GDApplication.useCheckboxType2) {
                holder.checkBox.setActivated(isItemChecked(position));
            } else {
                holder.checkBox.setBackgroundResource(isItemChecked(position) ? AppUtils.resolveThemeAttr(getActivity(), R.attr.matco_check_box_checked) : R.drawable.matco_check_box_normal);

            }
            // A new listener is attached on every bind because it captures this row's position.
            holder.checkArea.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    reports.get(position).setCheck(!reports.get(position).isCheck());
                    notifyDataSetChanged();

                    Message msg = new Message();
                    msg.what = 0;
                    // Compares against the visible list size, so "all checked" means all shown
                    // reports, e.g. 3 shown and 3 checked gives arg1 1.
                    if (reports.size() == getCheckedCount()) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    handler.sendMessage(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Row activation mirrors the check state for styling.
            if (isItemChecked(position)) {
                convertView.setActivated(true);
            } else {
                convertView.setActivated(false);
            }
            convertView.setId(position);
            return convertView;
        }

        /**
         * Counts checked reports in the visible list only. Returns 0 when there is no list.
         */
        public final int getCheckedCount() {
            int num = 0;
            if (reports != null) {
                for (int i = 0; i < reports.size(); i++) {
                    if (reports.get(i).isCheck()) {
                        num++;
                    }
                }
            }
            return num;
        }

        /**
         * 判断当前项是否被选择
         */
        public final boolean isItemChecked(int position) {
            if (!(reports == null || reports.size() <= 0)) {
                return reports.get(position).isCheck();
            }
            return false;
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_report, container, false);
        if (getBundle() != null && getBundle().get("get_report") != null) {
            fromReport = true;
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareTypes = new ArrayList();
        shareTypes.add(26);

        if (GDApplication.showTitle) {
            TextView fragmentTitleTxt = mContentView.findViewById(R.id.tv_cardtitle);
            fragmentTitleTxt.setText(getFragmentTitle());
        }

        // The bottom menu is built only outside picking mode. Its buttons are the string ids that
        // menuClickListener switches on.
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        if (!fromReport) {
            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, new int[]{R.string.common_select, R.string.btn_rename, R.string.btn_share, R.string.btn_delmode});
        }
        reportList = mContentView.findViewById(com.renvenix.location.R.id.listView);

        mContentView.findViewById(R.id.view_index_bg).setVisibility(View.GONE);

        // The adapter starts out sharing this list, which later loads fill in place.
        allReports = new ArrayList();
        adapter = new ReportAdapter(allReports, selectHandler);

        reportList.setAdapter(adapter);
        // Pull-to-refresh is disabled. Reloading happens in onResume instead.
        reportList.setMode(PullToRefreshBase.Mode.DISABLED);
        reportList.setOnItemClickListener(new ReportItemClickListener(this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reloads on every resume, so changes made on other screens show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoadingDialog.showLoading(mContext);
        request(2603101, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case 2603101:
                LoadingDialog.dismissLoading(mContext);
                // A null result leaves the list empty. Clearing and refilling, rather than
                // replacing the list, keeps the adapter's shared reference valid.
                allReports.clear();
                if (result != null) {
                    java.util.List<ElnoRelOrHistoryInfo> reportOrHistoryInfoList = (java.util.List<ElnoRelOrHistoryInfo>) result;
                    allReports.addAll(reportOrHistoryInfoList);
                }
                refreshList();
                updateBottomButtons();
                break;
            case 100:
                // doInBackground returns Boolean.FALSE when zipping failed; otherwise sharePath
                // names the zip.
                LoadingDialog.dismissLoading(getActivity());
                if (Boolean.FALSE.equals(result)) {
                    ToastUtils.showToast(mContext, R.string.share_failure);
                    break;
                }
                shareReport(sharePath);
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    @Override
    public final void onFilterChanged(String searchCriteria) {
        refreshList();
        updateBottomButtons();
    }

    /**
     * With nothing visible, all four buttons are disabled. Otherwise they are enabled, and the
     * select label reads "unselect" only when every visible report is checked.
     */
    public final void updateBottomButtons() {
        if (adapter.getCount() == 0) {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), true);
            if (adapter.getCount() == adapter.getCheckedCount()) {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
            } else {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
            }
        }

    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object message) {
    }

    @Override
    public final int getSelectItem() {
        return 120;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.tire_pressure_diag);
    }

    /**
     * Runs off the UI thread; its return value reaches onSuccess with the same request code. Codes
     * it doesn't handle go to the base class.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 2603101:
                return ReportDbUtils.mergeReports(mContext, shareTypes, -1, "", "", "", "");
            case 100:
                try {
                    String zipFilePath = "";
                    // Maxlite builds name each zip with the current time in the share directory.
                    // Other builds reuse one fixed temp path, which each share overwrites.
                    if (GDApplication.isMaxlite) {
                        zipFilePath = AppPaths.getShareDir() + "/SHARE_REPORT" + System.currentTimeMillis() + ".zip";
                    } else {
                        zipFilePath = AppPaths.getTempDir() + "/SHARE_REPORT_PDF.zip";
                    }
                    // Set before zipping so that onSuccess can share this path, and shareReport
                    // can delete it.
                    sharePath = zipFilePath;
                    File zipFile = new File(zipFilePath);
                    ZipUtils.zip(shareFiles, zipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Boolean.FALSE makes onSuccess show a share failure instead of sharing.
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;

        }
        return super.doInBackground(requestCode);
    }
}
