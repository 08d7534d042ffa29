/*
 * Shows the diagnostic log history for the hosting FeedbackActivity's serial number in a
 * pull-to-refresh list, fetched page by page through DataCollectAction. Request 12550 reloads from
 * page 1 and replaces the list. Request 12548 fetches the current page and appends only records
 * created before a cutoff taken from the records already shown. Both results arrive in onSuccess
 * or onFailure, which dismiss the loading dialog and touch the views only while the fragment is
 * added. Tapping a row toggles its check flag through ToggleCheckListener.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import action.DataCollectAction;
import adapter.RecordAdapter;
import app.util2.CoreUtils;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.model2.DiagnosticRecord;
import app.model2.RecordPageResponse;

import java.util.ArrayList;
import java.util.List;

public class DiagLogHistoryFragment extends BaseFragment {
    public RecordAdapter adapter;
    public LinearLayout emptyTip;
    public PullToRefreshListView listView;
    public DataCollectAction model;
    /**
     * This is the serial number whose logs are listed; onResume compares it with the activity's
     * current one to detect a change.
     */
    public String serial = "";
    /**
     * After each successful load the adapter is handed this same list object, so clearing it also
     * empties what the adapter holds.
     */
    public List<DiagnosticRecord> logs = new ArrayList();
    /**
     * This is the next page to request, recomputed from logs.size() assuming 30 records per page.
     */
    public int page = 1;



    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_collect_history, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must be a FeedbackActivity, or this cast throws.
        this.serial = ((FeedbackActivity) getActivity()).serialNo;
        this.model = new DataCollectAction(this.mContext);
        this.mContentView.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        this.emptyTip = (LinearLayout) this.mContentView.findViewById(R.id.view_no_ait_record_tip);
        this.listView = (PullToRefreshListView) this.mContentView.findViewById(R.id.list_view_data_log_history);
        this.adapter = new RecordAdapter(this.mContext);
        this.listView.setAdapter(this.adapter);
        // Mode BOTH passes both the pull-down and the pull-up gesture to the refresh listener.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(new HistoryRefreshListener(this));
        this.listView.setOnItemClickListener(new ToggleCheckListener(this));
        // The initial load is skipped when logs already holds records.
        if (this.logs.size() == 0) {
            LoadingDialog.showLoadingMessage(this.mContext, this.mContext.getString(R.string.refresh_txt));
            request(12550, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(false);
        listView.requestFocus();
        // A serial number changed in the activity while this fragment was paused triggers a full
        // reload from page 1.
        if (!this.serial.equals(((FeedbackActivity) getActivity()).serialNo)) {
            this.serial = ((FeedbackActivity) getActivity()).serialNo;
            request(12550, true);
            CoreUtils.logInfo("jsmith", android.os.StringBuilderHelper.newBuilder("--序列号发生变更-------：").append(this.serial).toString());
        }
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        switch (id) {
            // Fetches whatever page is current, without resetting it.
            case 12548:
                return this.model.getHistory(this.serial, this.page);
            case 12550:
                // Resets paging to the first page before fetching.
                this.page = 1;
                return this.model.getHistory(this.serial, this.page);
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadingDialog.dismissLoading(this.mContext);
        if (isAdded()) {
            this.listView.onRefreshComplete();
            List<DiagnosticRecord> listTemp;
            switch (requestCode) {
                case 12548:
                    RecordPageResponse recordPageResponse = (RecordPageResponse) result;
                    if (recordPageResponse != null && recordPageResponse.getData() != null && recordPageResponse.getData().getList() != null && recordPageResponse.getData().getList().size() > 0) {
                        listTemp = recordPageResponse.getData().getList();
                        if (listTemp != null) {
                            if (this.logs.size() != 0) {
                                // Append only the records older than the last one already shown
                                int firstId = Integer.valueOf(((DiagnosticRecord) android.os.TextFormatHelper.elementFromEnd(this.logs, 1)).getCreated()).intValue();
                                boolean repeat = false;
                                // After the first record older than the cutoff, repeat stays true
                                // and every later record is appended without comparison. Example:
                                // with cutoff 100 and page values 120, 100, 90, 95, the values 90
                                // and 95 are appended.
                                for (int j = 0; j < listTemp.size(); j++) {
                                    if (repeat) {
                                        this.logs.add(listTemp.get(j));
                                    } else if (Integer.valueOf(listTemp.get(j).getCreated()).intValue() < firstId) {
                                        this.logs.add(listTemp.get(j));
                                        repeat = true;
                                    }
                                }
                            } else {
                                // When nothing is listed yet, the fetched page becomes logs
                                // directly.
                                this.logs = listTemp;
                            }
                        }
                        // Example: 45 records give 45 / 30 + 1 = page 2, and exactly 30 records
                        // also give page 2.
                        this.page = (this.logs.size() / 30) + 1;
                        this.adapter.records = this.logs;
                        this.adapter.notifyDataSetChanged();
                        this.emptyTip.setVisibility(View.GONE);
                    } else if (this.logs.size() == 0) {
                        this.emptyTip.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12550:
                    // The list is cleared before the response is checked, so an empty or null
                    // reload leaves the list empty and shows the empty tip.
                    this.logs.clear();
                    RecordPageResponse logResponse = (RecordPageResponse) result;
                    if (logResponse != null && logResponse.getData() != null && logResponse.getData().getList() != null && logResponse.getData().getList().size() > 0) {
                        this.logs = logResponse.getData().getList();
                        this.page = (this.logs.size() / 30) + 1;
                        this.emptyTip.setVisibility(View.GONE);
                    } else if (this.logs.size() == 0) {
                        this.emptyTip.setVisibility(View.VISIBLE);
                    }
                    // This is assigned in both branches so the adapter always holds the current
                    // list after a reload.
                    this.adapter.records = this.logs;
                    this.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, int responseCode, Object result) {
        super.onFailure(requestCode, responseCode, result);
        LoadingDialog.dismissLoading(this.mContext);
        if (isAdded()) {
            switch (requestCode) {
                case 12548:
                case 12550:
                    // On failure both history requests end the pull gesture, and the records
                    // already shown remain.
                    this.listView.onRefreshComplete();
                    return;
                default:
                    return;
            }
        }
    }
}
