/*
 * Shows a dialog that lists diagnostic log records for one device serial number and vehicle
 * software name, and lets the user tick records. On confirm it copies the selection into the
 * shared send-log activity's file list. onActivityCreated reads the arguments, filters loaded
 * records into logItems and pre-checks those found in SelectedFiles. It then posts a message so
 * the handler passes the list to the adapter. rootView must already exist from onCreateView, and
 * the dialog is resized to a share of the display on resume and on configuration change.
 */
package app.ui2;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import adapters.LogListAdapter;
import app.speech.AiuiUtil;
import callback.ClearTextListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import diag.menu.DiagSpeechCmdResult;
import app.diag.DiagnosticLogs;
import app.menu.PhotoSelectHelper;
import device.DeviceChecks;
import speech.TraditionCommandResolver;
import toast.ToastUtils;
import speech2.SpeechCmdController;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SelectLogFileFragment2 extends DialogFragment implements View.OnClickListener, TraditionCommandResolver {
    public static final int DEFAULT_MODE = 0;
    public LogListAdapter adapter;
    public ClearEditText dateEditText;
    public TextView confirmView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages are handled on that thread.
     */
    public LogHandler handler = new LogHandler();
    public FragmentActivity hostActivity;
    /**
     * Filtered records shown in the list. onActivityCreated creates or clears it, and the handler
     * passes it to the adapter.
     */
    public ArrayList logItems;
    public ListView logFileListView;
    /**
     * Records the caller passed under SelectedFiles; loaded records found in it with contains
     * start out checked.
     */
    public ArrayList selectedFiles;
    public String serialNo = "";
    public String renteBexId = "";
    public View rootView;

    private class LogHandler extends Handler {
        private LogHandler() {
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            // Only what 1 refreshes the adapter; any other code is ignored.
            switch (msg.what) {
                case 1:
                    SelectLogFileFragment2.this.adapter.setRecords(SelectLogFileFragment2.this.logItems);
                    return;
                default:
                    return;
            }
        }
    }

    public SelectLogFileFragment2() {
    }

    /**
     * With the time filter on, a date entered and nothing ticked, the whole adapter list is
     * returned, so confirming sends every shown record. Otherwise only the checked records are
     * returned. dateEditText is read only when the filter is on, the same case in which
     * onActivityCreated assigns it.
     */
    public final List<DiagnosticLogs.DataLogRecord> getSelectedItems() {
        if (AppUtils.isTimeFilterEnabled(hostActivity) && !TextUtils.isEmpty(dateEditText.getText()) && (adapter.getCheckedRecords() == null || ((ArrayList) adapter.getCheckedRecords()).size() <= 0)) {
            return adapter.records;
        }
        return adapter.getCheckedRecords();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // With no arguments, serialNo and renteBexId keep their empty defaults. A missing key
        // makes getString return null instead.
        Bundle arguments = getArguments();
        if (arguments != null) {
            renteBexId = arguments.getString("RenteBexId");
            serialNo = arguments.getString("serialNo");
        }
        hostActivity = getActivity();
        if (arguments != null && arguments.containsKey("SelectedFiles")) {
            selectedFiles = (ArrayList) arguments.getSerializable("SelectedFiles");
        }
        logFileListView = (ListView) rootView.findViewById(R.id.lv_select_log_file);
        this.logFileListView.setOnItemClickListener(new HistoryItemClickListener(this));
        this.confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        this.confirmView.setOnClickListener(this);
        // On first creation logItems is still null here; the filled list reaches the adapter later
        // through the handler message.
        this.adapter = new LogListAdapter(this.hostActivity, this.logItems);
        this.logFileListView.setAdapter(this.adapter);
        // Only records matching both serialNo and renteBexId are kept. With an empty serialNo
        // nothing is listed.
        Vector<DiagnosticLogs.DataLogRecord> vector = DiagnosticLogs.loadRecords(0);
        // Clearing instead of replacing keeps a single list and avoids duplicates if this method
        // runs again.
        if (this.logItems == null) {
            this.logItems = new ArrayList();
        } else {
            this.logItems.clear();
        }
        if (!TextUtils.isEmpty(this.serialNo)) {
            for (int i = 0; i < vector.size(); i++) {
                // A record is kept only if its device SN and vehicle software name both equal the
                // arguments. For example, a record with the right serial number but another
                // software name is left out.
                if (this.serialNo.equals(vector.get(i).getDeviceSN()) && this.renteBexId.equals(vector.get(i).getVehicleSoftname())) {
                    this.logItems.add(vector.get(i));
                    // The flag is set on the loaded record that was just added, so that list entry
                    // shows as checked.
                    if (!(this.selectedFiles == null || this.selectedFiles.isEmpty() || !this.selectedFiles.contains(vector.get(i)))) {
                        vector.get(i).setChecked(true);
                    }
                }
            }
        }
        // The list reaches the adapter when the handler processes the message, not at once.
        this.handler.sendEmptyMessage(1);
        // The date field is wired only when the time filter is enabled; otherwise dateEditText
        // stays null.
        if (AppUtils.isTimeFilterEnabled(hostActivity)) {
            rootView.findViewById(R.id.ll_time_picker).setVisibility(View.VISIBLE);
            dateEditText = (ClearEditText) rootView.findViewById(R.id.et_select_date);
            dateEditText.setOnClearLister(new ClearTextListener(this));
            dateEditText.setOnTouchListener(new ClearTextTouchListener(this));
        }
        if (AppUtils.isSpeechEnabled(this.hostActivity)) {
            // Registered under the simple class name, the same key onDestroy uses to unregister.
            SpeechCmdController.getInstance().registerController(this, getClass().getSimpleName());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // A null or empty selection shows a toast and keeps the dialog open.
            if (getSelectedItems() == null || getSelectedItems().isEmpty()) {
                ToastUtils.show(hostActivity, R.string.common_unselect_any);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The selection goes to the send-log activity held in a static field; if none is set,
            // the dialog just closes.
            SendDiagnosticLogActivity1 sti = PhotoSelectHelper.logActivity;
            if (sti != null) {
                List<DiagnosticLogs.DataLogRecord> list = getSelectedItems();
                if (list != null) {
                    // The existing list is cleared, so the new selection replaces the earlier one
                    // instead of adding to it.
                    if (sti.fileList == null) {
                        sti.fileList = new ArrayList<>();
                    } else {
                        sti.fileList.clear();
                    }
                    sti.fileList.addAll(list);
                    sti.fileAdapter.notifyDataSetChanged();
                }
                sti.updateCarInfo();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses the platform minimum-width dialog theme unless the app forces rounded dialogs or
        // any of three device checks reports a rounded-corner model, in which case the rounded
        // theme is used.
        setStyle(0, !GDApplication.forceRoundedDialog && !DeviceChecks.isRoundedCornerModel() && !DeviceChecks.isRoundedCornerSeries() && !DeviceChecks.isRoundedCornerVariant()
                ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
                : com.lidroid.xutils.R.style.DialogCustomizeRoundedCornerTheme);
        setCancelable(true);
    }

    @Override
    public final DiagSpeechCmdResult resolveTradition(String tradition) {
        DiagSpeechCmdResult command = new DiagSpeechCmdResult();
        // Only speech similar to the confirm label has an effect: it taps confirm and sets result
        // 0. Any other phrase returns the command with its default result.
        if (AiuiUtil.isSimilar(getString(R.string.common_confirm), tradition)) {
            confirmView.performClick();
            command.setResult(0);
        }
        return command;
    }

    public final void updateDialogSize() {
        int widthPercent = getResources().getInteger(R.integer.select_photo_diaglog_wid);
        int heightPercent = getResources().getInteger(R.integer.select_photo_dialog_hei);
        Window window = getDialog().getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        // For example, a 1920x1200 display with percentages 80 and 70 gives 1536x840 pixels.
        // Multiplying before dividing keeps integer precision, and any remainder is truncated.
        int width = ((d.getWidth() * widthPercent) / 100);
        int height = ((d.getHeight() * heightPercent) / 100);
        window.setLayout(width, height);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed so the dialog keeps the same share of the screen after rotation or resize.
        updateDialogSize();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Color 0 is fully transparent, so only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Stored because onActivityCreated looks up its views through rootView.
        rootView = inflater.inflate(R.layout.fragment_select_log_file, container, false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters only when speech is enabled, matching the condition used at registration.
        if (AppUtils.isSpeechEnabled(hostActivity)) {
            SpeechCmdController.getInstance().unregisterController(getClass().getSimpleName());
        }
    }

    /**
     * This and the lifecycle overrides below call the superclass first and then forward the event
     * to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Resized on every resume so the window matches the display's current size.
        updateDialogSize();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
