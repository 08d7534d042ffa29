package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordList;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.velrevo.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The learn mode's feedback records (the second page of LearnFeedBackActivity): the user's feedback, newest first, a
 * page of 20 at a time; pulling down reloads the first page, pulling up adds the next. It reloads whenever it is shown.
 */
public class FeedbackRecordFragment extends BaseFragment {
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
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                load(false);
            }

            @Override
            public void onPullUpToRefresh() {
                load(true);
            }
        });
        adapter = new FeedbackAdapter(mContext, records);
        recyclerView.setAdapter(adapter);
        load(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            load(false);
        }
    }

    /** The first page again, or the next one after those shown. */
    public void load(boolean more) {
        pageNo = more ? pageNo + 1 : 1;
        loadingView.setVisibility(View.VISIBLE);
        apiClient.getLearnFeedbackRecords(pageNo, PAGE_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedbackListObserver(this, more));
    }
}
