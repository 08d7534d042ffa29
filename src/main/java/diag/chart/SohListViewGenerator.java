/*
 * Builds the SOH data list panel: a vertical RecyclerView with divider lines, whose SohDataAdapter
 * is built over the items list when createView runs. Window-size callbacks and onDestroyView do
 * nothing here.
 */
package diag.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * 左侧列表数据流视图生成器类 实现 GraphPage 接口，用于生成和管理 SOH 数据列表视图。
 */
public final class SohListViewGenerator implements GraphPage {
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public SohDataAdapter adapter;
    public ArrayList items = new ArrayList<>();

    @Override
    public final void onMultiWindowChange(int windowPercent) {

    }

    @Override
    public final View createView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_soh_data_list, null, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Uses the context stored just above, so the layout manager and the dividers share the one
        // createView was given.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // 初始化适配器并设置数据
        adapter = new SohDataAdapter(items);
        recyclerView.setAdapter(adapter);
        // Dividers follow the vertical direction of the linear layout manager, so one is drawn
        // between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        return rootView;
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void onDestroyView() {

    }

    @Override // 设置窗口百分比值
    public final void setWindowPercent(int windowPercent) {

    }
}
