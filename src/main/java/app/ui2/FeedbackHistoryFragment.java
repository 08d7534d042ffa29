/*
 * Shows a pull-to-refresh list of feedback records for the serial number held by the host
 * activity. refreshHistory copies that serial and empties the list. When a device-specific gate
 * and a network check both pass, it shows a loading dialog and asks the FeedbackManager instance
 * for that serial's history. The fragment registers with the manager as a listener in
 * onActivityCreated and removes itself in onDetach. Between those calls, onPhotosLoaded fills the
 * adapter and onResult shows failures or messages, and both close the loading dialog.
 */
package app.ui2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.device2.AreaUpdater;
import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.menu.FeedbackManager;
import app.menu.PhotoLoadCallback;
import app.model2.FeedbackRecord;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.card.LcBorderLinearLayout;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import adapter.FeedbackHistoryAdapter;
import toast.ToastUtils;

import java.util.List;

public class FeedbackHistoryFragment extends BaseFragment implements PhotoLoadCallback {
    /**
     * Copied from FeedbackActivity or OnlineSupportActivity on every refresh. Any other host
     * leaves the earlier value, and an empty or null value sends no request.
     */
    public String serialNo;
    public FeedbackHistoryAdapter adapter;
    public PullToRefreshListView listView;
    /**
     * Holds the list last passed to onPhotosLoaded, shared by reference with the adapter. It is
     * reset to null at the start of each refresh.
     */
    public List<FeedbackRecord> records;
    /**
     * Makes the login check's second argument 1 for the first request and 0 after it. It is
     * cleared only when a refresh gets past the empty-serial check.
     */
    public boolean firstLoad = true;

    public final void refreshHistory() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedbackActivity) {
            serialNo = ((FeedbackActivity) activity).serialNo;
        } else if (activity instanceof OnlineSupportActivity) {
            serialNo = ((OnlineSupportActivity) activity).serialNo;
        }
        // The list is emptied before any check runs. A refresh blocked by an empty serial, a
        // failed gate or no network therefore leaves an empty list, not the previous records.
        records = null;
        adapter.items = null;
        adapter.notifyDataSetChanged();

        if (StringUtils.isEmpty(serialNo)) {
            return;
        }
        // Pad devices are gated by AreaUpdater.checkAllowed and other devices by
        // LoginHelper.requireLogin. In both branches the dialog is shown only when a request is
        // actually sent.
        if (AppUtils.isPadDevice()) {
            if (AreaUpdater.checkAllowed(mContext) && NetworkUtils.isNetworkAvailable(mContext)) {
                LoadingDialog.showLoading(mContext);
                FeedbackManager.getInstance(mContext).requestHistory(serialNo);
            }
        } else {
            if (LoginHelper.requireLogin(mContext, firstLoad ? 1 : 0) && NetworkUtils.isNetworkAvailable(mContext)) {
                LoadingDialog.showLoading(mContext);
                FeedbackManager.getInstance(mContext).requestHistory(serialNo);
            }
        }
        firstLoad = false;

    }

    @Override
    public final void onResult(int route, int type, String message) {
        LoadingDialog.dismissLoading(mContext);
        // Closing the dialog comes first so it is not left open. With no visible content view the
        // method stops without a toast and without ending the refresh animation.
        if (mContentView == null || !mContentView.isShown()) {
            return;
        }
        // A route of -100 goes to onFailure with the fixed code 2104. Any other route only shows
        // the message, and an empty message shows nothing.
        if (-100 == route) {
            onFailure(2104, type, message);
        } else if (!StringUtils.isEmpty(message)) {
            ToastUtils.show(mContext, message);
        }
        listView.onRefreshComplete();
    }

    @Override
    public final void onPhotosLoaded(List<FeedbackRecord> records) {
        LoadingDialog.dismissLoading(mContext);
        this.records = records;
        adapter.items = records;
        adapter.notifyDataSetChanged();
        // Jump to the first record that still has unread updates
        for (int i = 0; i < this.records.size(); i++) {
            FeedbackRecord item = this.records.get(i);
            // For example, records with readed/currentState of 3/3, 1/2 and 0/1 select position 1.
            // When no record has readed below currentState, the list position is left unchanged.
            if (item.getReaded() < item.getCurrentState()) {
                listView.setSelection(i);
                break;
            }
        }
        listView.onRefreshComplete();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On wide screens the container loses its border stroke and gets 10-pixel top and bottom
        // margins on its existing layout params.
        if (NetworkUtils.isWideScreen()) {
            LcBorderLinearLayout feedbackLayout = (LcBorderLinearLayout) mContentView.findViewById(R.id.ll_feedback_history);
            feedbackLayout.setStrokeWidth(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feedbackLayout.getLayoutParams();
            params.setMargins(0, 10, 0, 10);
        }

        listView = (PullToRefreshListView) mContentView.findViewById(R.id.lv_onekey_feedback_history);
        adapter = new FeedbackHistoryAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DiagLogHistoryClickListener(this));
        listView.setOnRefreshListener(new DiagLogRefreshListener(this));
        FeedbackManager.getInstance(mContext).addListener(this);
    }

    @Override
    public final void onDetach() {
        FeedbackManager.getInstance(mContext).listeners.remove(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(false);
        listView.requestFocus();
        // Refreshes here only when this page is the one shown. Pages that become visible later
        // refresh through setUserVisibleHint, which also needs the content view to exist.
        if (getUserVisibleHint()) {
            FeedbackManager.getInstance(mContext).forceRefresh = true;
            refreshHistory();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && null != mContentView) {
            listView.requestFocus();
            FeedbackManager.getInstance(mContext).forceRefresh = true;
            refreshHistory();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_onekey_feedback_history, container, false);
    }
}
