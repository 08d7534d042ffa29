/*
 * Dialog that lists the ".x431" files in the diagnostic log folder, lets the user check one and,
 * on confirm, hands the checked files to the log-sending activity held by PhotoSelectHelper.
 * onActivityCreated scans and sorts the files and pre-checks those in the "SelectedFiles"
 * argument. It then posts message 1 so the handler gives the list to the adapter. With speech
 * control enabled it registers as a resolver so a spoken confirm presses the button, and it
 * unregisters in onDestroy.
 */
package app.ui2;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import device.DeviceChecks;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.ReportTimeComparator;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import app.speech.AiuiUtil;
import speech.TraditionCommandResolver;
import diag.menu.DiagSpeechCmdResult;
import speech2.SpeechCmdController;
import toast.ToastUtils;
import app.menu.PhotoSelectHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SelectLogFileFragment extends DialogFragment implements View.OnClickListener, TraditionCommandResolver {
    /**
     * Its fileList is the list on screen and the source that getCheckedFiles scans.
     */
    public rk.ReportFileAdapter adapter;
    /**
     * The log files that were found; null until onActivityCreated fills it.
     */
    public ArrayList reportFiles;
    public View rootView;
    public FileListHandler handler = new FileListHandler();
    public FragmentActivity hostActivity;
    /**
     * Files passed in under "SelectedFiles"; null when that argument is absent.
     */
    public ArrayList selectedFiles;
    public ListView logListView;
    public TextView confirmButton;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment.
     */
    private final class FileListHandler extends Handler {
        private FileListHandler() {
        }

        @Override
        public final void handleMessage(Message message) {
            // Message 1 points the adapter at the current reportFiles and redraws; other codes are
            // ignored.
            if (message.what == 1) {
                SelectLogFileFragment fragment = SelectLogFileFragment.this;
                fragment.adapter.fileList = fragment.reportFiles;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns a new list of the adapter entries whose check flag is set, in list order. It returns
     * null when the adapter has no list yet and an empty list when nothing is checked.
     */
    public final List<ReportFileInfo> getCheckedFiles() {
        rk.ReportFileAdapter baseAdapter = this.adapter;
        ArrayList<ReportFileInfo> list;
        if (baseAdapter.fileList == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < baseAdapter.fileList.size(); i++) {
                if (baseAdapter.fileList.get(i).isCheck()) {
                    list.add(baseAdapter.fileList.get(i));
                }
            }
        }
        return list;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        hostActivity = getActivity();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        if (arguments.containsKey("SelectedFiles")) {
            selectedFiles = (ArrayList) arguments.getSerializable("SelectedFiles");
        }
        logListView = (ListView) rootView.findViewById(R.id.lv_select_log_file);
        logListView.setOnItemClickListener(new LogFileItemClickListener(this));
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // The adapter is built while reportFiles is still null; it receives the list later through
        // the handler message.
        adapter = new rk.ReportFileAdapter(hostActivity, reportFiles);
        logListView.setAdapter(adapter);
        boolean reportFlag = ReportUtils.supportImReport;
        // Collect the .x431 log files, sorted by the report comparator.
        ArrayList<ReportFileInfo> list = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and then the list
        // stays empty.
        File[] files = new File(StorageUtils.getDiagnosticLogPath()).listFiles();
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                File file = files[index];
                String name = file.getName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(file.lastModified());
                // Only names ending in ".x431" are kept, and each file's last-modified time
                // becomes its report time.
                if (name.endsWith(".x431")) {
                    ReportFileInfo info = new ReportFileInfo();
                    info.setReportName(file.getName());
                    info.setReportTime(calendar.getTime());
                    info.setPath(file.getPath());
                    list.add(info);
                }
            }
            Collections.sort(list, new ReportTimeComparator());
        }
        reportFiles = list;
        for (int i = 0; i < reportFiles.size(); i++) {
            // An entry is pre-checked only when selectedFiles is non-null, non-empty and contains
            // it; contains compares entries with ReportFileInfo.equals.
            if (!(selectedFiles == null || selectedFiles.isEmpty() || !selectedFiles.contains(reportFiles.get(i)))) {
                ((ReportFileInfo) reportFiles.get(i)).setCheck(true);
            }
        }
        // The message is queued, so the adapter update runs on a later turn of the handler's loop.
        handler.sendEmptyMessage(1);
        if (DeviceUtils.isSpeechControlEnabled(hostActivity)) {
            SpeechCmdController.getInstance().registerController(this, getClass().getSimpleName());
        }
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Null and empty results both count as nothing selected; a toast is shown and the
            // dialog stays open.
            if (getCheckedFiles() == null || getCheckedFiles().isEmpty()) {
                ToastUtils.showToast(hostActivity, R.string.common_unselect_any);
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The checked files replace the sending activity's list and refresh its adapter only
            // when that static reference is set. The dialog is dismissed either way.
            SendDiagnosticLogActivity1 sendDiagnosticLogActivity = PhotoSelectHelper.logActivity;
            if (sendDiagnosticLogActivity != null) {
                sendDiagnosticLogActivity.reportFiles = (ArrayList) getCheckedFiles();
                rk.ReportFileAdapter logAdapter = sendDiagnosticLogActivity.dataStreamAdapter;
                logAdapter.fileList = sendDiagnosticLogActivity.reportFiles;
                logAdapter.notifyDataSetChanged();
            }
            dismiss();
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is STYLE_NORMAL. The rounded-corner theme is used when the application flag or
        // any of the three device checks is true; otherwise the platform's minimum-width dialog
        // theme is used.
        setStyle(0, GDApplication.isRoundedDialogStyle || DeviceChecks.isRoundedCornerModel() || DeviceChecks.isRoundedCornerSeries() || DeviceChecks.isRoundedCornerVariant() ? com.lidroid.xutils.R.style.DialogCustomizeRoundedCornerTheme : android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setCancelable(true);
    }

    @Override
    public final DiagSpeechCmdResult resolveTradition(String str) {
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (AiuiUtil.isSimilar(getString(R.string.common_confirm), str)) {
            confirmButton.performClick();
            diagSpeechCmdResult.setResult(0);
        }
        return diagSpeechCmdResult;
    }

    // Sizes the dialog as a percentage of the screen.
    public final void updateDialogSize() {
        // Both integers are percentages. For example, 80 and 70 on a 1280x800 display give a
        // 1024x560 window, because each side is multiplied before dividing by 100.
        int widthPercent = getResources().getInteger(R.integer.select_photo_diaglog_wid);
        int heightPercent = getResources().getInteger(R.integer.select_photo_dialog_hei);
        Window window = getDialog().getWindow();
        window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * widthPercent / 100, window.getWindowManager().getDefaultDisplay().getHeight() * heightPercent / 100);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateDialogSize();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Color 0 makes the window background transparent, so only what the inflated layout draws
        // is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rootView = layoutInflater.inflate(R.layout.fragment_select_log_file, viewGroup, false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This uses the same check as registration, so the controller is removed under the simple
        // class name it was registered with.
        if (DeviceUtils.isSpeechControlEnabled(hostActivity)) {
            SpeechCmdController.getInstance().unregisterController(getClass().getSimpleName());
        }
    }

    /**
     * This override and the ones below only call super and report the lifecycle event to the
     * analytics tracker.
     */
    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The size is applied on every resume because the dialog window exists by this point.
        updateDialogSize();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }
}
