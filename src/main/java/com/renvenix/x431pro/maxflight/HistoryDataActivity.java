package com.renvenix.x431pro.maxflight;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.history.adapter.CheckableHistoryAdapter;

/**
 * The black-box history records, grouped by vehicle, each row with a check box. A row click
 * toggles it through the adapter, which asks this screen's HistoryDataRefresher to redraw.
 */
public class HistoryDataActivity extends BaseActivity {
    public ExpandableListView historyListView;
    public CheckableHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyListView = new ExpandableListView(this);
        initContent(R.string.segmented_data_title, buttonFactory.createSimpleView(0), historyListView);
        adapter = new CheckableHistoryAdapter(this);
        adapter.listener = new HistoryDataRefresher(this);
        historyListView.setAdapter(adapter);
    }

    /** Redraws the rows after a check box changed. */
    public void updateSelection() {
        adapter.notifyDataSetChanged();
    }

    /** The adapter's selection listener: gives it this screen's list. */
    public static final class HistoryDataRefresher implements CheckableHistoryAdapter.OnSelectionChangedListener {
        public final HistoryDataActivity activity;

        public HistoryDataRefresher(HistoryDataActivity activity) {
            this.activity = activity;
        }
    }
}
