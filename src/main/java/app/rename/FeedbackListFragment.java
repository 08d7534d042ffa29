package app.rename;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.DiagLogHistoryDetailActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import adapter.FeedbackHistoryAdapter;
import app.menu.FeedbackManager;
import app.menu.PhotoLoadCallback;
import app.model2.FeedbackRecord;
import diag.db.DatabaseManager;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The feedback sent from this tablet's serial number, newest first, through its presenter: the list loads from the
 * feedback service, a record tapped is marked read and opened in full.
 */
public class FeedbackListFragment extends BaseFragment {

    /** Loads the records and opens one. */
    public final class Presenter implements PhotoLoadCallback {
        public List<FeedbackRecord> records;

        public void load() {
            FeedbackManager.getInstance(mContext).requestHistory(PreferenceStore.getInstance(mContext).getString("serialNo"));
        }

        public void onItemClicked(int index) {
            FeedbackRecord record = records.get(index);
            if (record.getReaded() != record.getCurrentState()) {
                record.setReaded(record.getCurrentState());
                DatabaseManager.getInstance(mContext).session.historyDao.update(record);
                adapter.notifyDataSetChanged();
            }
            startActivity(new Intent(mContext, DiagLogHistoryDetailActivity.class).putExtra("diagLogHistoryInfo", record));
        }

        @Override
        public void onPhotosLoaded(List<FeedbackRecord> loaded) {
            records = loaded;
            adapter.items = loaded;
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }

        @Override
        public void onResult(int route, int type, String message) {
            ToastUtils.showToast(mContext, message);
            listView.onRefreshComplete();
        }
    }

    public final Presenter presenter = new Presenter();
    public PullToRefreshListView listView;
    public FeedbackHistoryAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_onekey_feedback_history, container, false);
        listView = view.findViewById(R.id.lv_onekey_feedback_history);
        adapter = new FeedbackHistoryAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedbackItemClickListener(this));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                FeedbackManager.getInstance(mContext).forceRefresh = true;
                presenter.load();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FeedbackManager.getInstance(mContext).addListener(presenter);
        presenter.load();
    }

    @Override
    public void onDestroyView() {
        FeedbackManager.getInstance(mContext).listeners.remove(presenter);
        super.onDestroyView();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.feedback);
    }
}
