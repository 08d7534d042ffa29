package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordList;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;
import app.diagnose.ListRefreshListener;
import app.diagnose.RefreshableFragment;
import app.velrevo.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The learn mode's feedback records (the second page of LearnFeedBackActivity): the user's feedback, newest first, a
 * page of 20 (requestParams) at a time; pulling down reloads the first page, pulling up adds the next
 * (ListRefreshListener). It reloads whenever it is shown.
 */
public class FeedbackRecordFragment extends RefreshableFragment {
    public static final int PAGE_SIZE = 20;
    public ApiClient apiClient;
    public View loadingView;
    public PullToRefreshListView recyclerView;
    public List<WantFeedbackRecordList> records = new ArrayList<>();
    public FeedbackAdapter adapter;
    public int pageNo = 1;

    /** A record's vehicle and date over its text, with its state. */
    public static final class FeedbackAdapter extends BaseAdapter {
        public final Context context;
        public final List<WantFeedbackRecordList> records;

        public FeedbackAdapter(Context context, List<WantFeedbackRecordList> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        @Override
        public WantFeedbackRecordList getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            WantFeedbackRecordList record = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(record.getCar_brand() + " " + record.getCar_model()
                    + "  " + record.getCreated());
            ((TextView) view.findViewById(android.R.id.text2)).setText(record.getContent());
            return view;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_record_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        apiClient = new ApiClient(mContext);
        loadingView = mContentView.findViewById(R.id.feedback_record_loading);
        recyclerView = mContentView.findViewById(R.id.feedback_record_list);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(new ListRefreshListener(this));
        adapter = new FeedbackAdapter(mContext, records);
        recyclerView.setAdapter(adapter);
        requestParams = PAGE_SIZE;
        loadPage(requestParams, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            pageNumber = 1;
            reloadFromStart = true;
            loadPage(requestParams, false);
        }
    }

    /** The first page again (reloadFromStart), or the next one after those shown. */
    @Override
    public void loadPage(int pageSize, final boolean pulled) {
        pageNo = reloadFromStart ? pageNumber : pageNo + 1;
        loadingView.setVisibility(View.VISIBLE);
        apiClient.getLearnFeedbackRecords(pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (pulled) {
                        LoadingDialog.dismissLoading(getActivity());
                    }
                }).subscribe(new FeedbackListObserver(this, !reloadFromStart));
    }
}
