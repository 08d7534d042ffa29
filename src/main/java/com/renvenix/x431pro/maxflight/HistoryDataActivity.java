package com.renvenix.x431pro.maxflight;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.history.adapter.CheckableHistoryAdapter;
import historydata.HistoryGroup;
import historydata.HistoryItem;
import protocol.SaveDataTask;

/**
 * The black-box history records kept from earlier syncs, grouped by vehicle, each row with a
 * check box. A row click toggles it through the adapter, which asks this screen's
 * HistoryDataRefresher to redraw. The title's sync button checks the firmware versions and opens
 * the sync page (HistoryDataActivityHolder).
 */
public class HistoryDataActivity extends BaseActivity {
    public ExpandableListView historyListView;
    public CheckableHistoryAdapter adapter;
    /** The latest online firmware version and the device's, once a sync's version check has run. */
    public String onlineVersion;
    public String currentVersion;
    public boolean versionChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyListView = new ExpandableListView(this);
        initContent(R.string.segmented_data_title, buttonFactory.createSimpleView(0), historyListView, R.string.segmented_sync);
        setActionListener((index, view) -> new HistoryDataActivityHolder(this).start());
        adapter = new CheckableHistoryAdapter(this);
        adapter.listener = new HistoryDataRefresher(this);
        historyListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.groups = loadHistory();
        adapter.notifyDataSetChanged();
    }

    /** The kept segments (SaveDataTask): a group a VIN folder, an item a segment file, by time. */
    public static List<HistoryGroup> loadHistory() {
        List<HistoryGroup> groups = new ArrayList<>();
        File[] vins = SaveDataTask.historyDir().listFiles(File::isDirectory);
        if (vins == null) {
            return groups;
        }
        Arrays.sort(vins);
        for (File vin : vins) {
            File[] files = vin.listFiles((dir, name) -> name.matches("\\d+\\.json"));
            ArrayList<HistoryItem> items = new ArrayList<>();
            if (files != null) {
                for (File file : files) {
                    items.add(new HistoryItem(Long.parseLong(file.getName().replace(".json", ""))));
                }
            }
            items.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
            groups.add(new HistoryGroup(vin.getName(), items));
        }
        return groups;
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
