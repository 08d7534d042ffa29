package com.renvenix.x431pro.activity.diagnose.evin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import adapter.CheckHistoryAdapter;
import checkinfo.CarCheckInfo;

/** A pull-to-refresh list of EVIN check records (time, car and VIN a row); the rows follow the header row. */
public class EvinCarCheckDataRecordListView extends PullToRefreshListView {

    public final CheckHistoryAdapter adapter;

    /** What a pull on these lists asks for (galdavio.ListenerAdapter for GaldaVioRecordFragment). */
    public interface RefreshListener extends PullToRefreshBase.OnRefreshListener<ListView> {
    }

    public EvinCarCheckDataRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CheckHistoryAdapter(context);
        adapter.dataList = new ArrayList<>();
        setAdapter(adapter);
    }

    public List<CarCheckInfo> getData() {
        return adapter.dataList;
    }

    public void setData(List<CarCheckInfo> data) {
        adapter.dataList = data;
        adapter.notifyDataSetChanged();
        onRefreshComplete();
    }
}
