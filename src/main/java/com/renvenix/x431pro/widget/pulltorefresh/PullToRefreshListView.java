package com.renvenix.x431pro.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView; the list takes the layout's attributes and the list calls
 * are passed on to it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The wrapper keeps the layout's id, so findViewById finds it and not the list.
        listView.setId(android.R.id.list);
        // The header loading row of the pull-to-refresh list: item positions start at 1.
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }

    @Override
    public boolean isAtTop() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    public boolean isAtBottom() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
