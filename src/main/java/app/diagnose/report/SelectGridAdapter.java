/*
 * Shows a grid of text labels, each with a checkbox, and keeps the chosen indices in
 * selectedPositions in ascending order. A tap on either the checkbox or the whole cell calls
 * toggleItem. toggleItem drops taps that come within one second of the last accepted tap and
 * refuses to deselect the last remaining item. It then adds or removes the index, tells the
 * SessionManager's selection listener and redraws. The maximum selection count is enforced only in
 * getView, which disables unchecked cells once the limit is hit and maxReached is true.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import session.SessionManager;
import toast.ToastUtils;

import java.util.ArrayList;

/**
 * 网格多选列表的数据适配器
 */
public final class SelectGridAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> labels = new ArrayList<String>(); // 可用项
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>(); // 选中项索引集合
    public boolean maxReached = false; // 是否限制最大可选中的项目数
    public int maxSelect = 4;  // 最大可选中的项目数
    /**
     * This field is reassigned on every getView call, so it only refers to the last bound cell.
     */
    public GridViewHolder viewHolder = null;

    /**
     * One timestamp is shared by every cell, so a tap on any item blocks taps on all items for one
     * second.
     */
    public long lastClickTime = 0L;//点击事件判断时间点

    public SelectGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return labels.size();
    }

    @Override
    public final Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 选中或取消选中对应position项
     *
     * @param position        选中项position
     * @param isCheckBoxTouch 是否为CheckBox点击事件，如果是，需要刷新列表
     */
    public final void toggleItem(final int position, final boolean isCheckBoxTouch) {
        boolean fastClick = false;
        // The check and the update happen under the adapter's lock so that two taps cannot both
        // pass. The timestamp moves only on accepted taps: with one accepted at 5000 ms, a tap at
        // 5600 ms is dropped and a tap at 6100 ms is accepted.
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            // Math.abs keeps a clock that has moved backwards from counting as a long gap.
            long clickTimeSpan = Math.abs(currentTime - lastClickTime);
            if (clickTimeSpan < 1000) {
                fastClick = true;
            } else {
                lastClickTime = currentTime;
            }
        }
        if (fastClick) {
            // A checkbox tap has already flipped the box on screen, so the redraw restores it from
            // selectedPositions.
            if (isCheckBoxTouch) {
                notifyDataSetChanged();
            }
            return;
        }

        if (selectedPositions != null && selectedPositions.contains(position)) {

            // The only remaining selection cannot be removed. The toast is shown, the method
            // returns, and the listener is not told and no redraw happens.
            if (selectedPositions.size() == 1) {
                ToastUtils.show(context, R.string.toast_need_one_item);
                return;
            } else {
                // The cast makes remove match by value rather than treat position as a list index.
                selectedPositions.remove((Integer) position);
            }
        } else {
            if (selectedPositions != null) {
                boolean added = false;
                // The index is inserted before the first larger entry, so the list stays sorted:
                // adding 5 to [1, 4, 7] gives [1, 4, 5, 7].
                for (int i = 0; i < selectedPositions.size(); i++) {
                    if (selectedPositions.get(i).intValue() > position) {
                        added = true;
                        selectedPositions.add(i, position);
                        break;
                    }
                }
                // An index larger than every entry, or one added to an empty list, goes at the
                // end.
                if (!added) {
                    selectedPositions.add(position);
                }
            }
        }

        // 通知管理类，状态有改变
        SessionManager manager = SessionManager.getInstance();
        // The state is read back after the change, so the listener gets the new selected flag.
        boolean selected = selectedPositions.contains(position);
        SessionManager.SelectionListener selectionListener = manager.selectionListener;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(position, selected);
        }

        notifyDataSetChanged();


    }

    /**
     * 判断item是否已被选中
     *
     * @param position item's position
     * @return true if the position is in selectedPositions, otherwise false
     */
    public final boolean isItemSelected(int position) {
        // A null or empty selection list means nothing is selected.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            return selectedPositions.contains(position);
        }
        return false;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            viewHolder = new GridViewHolder();
            view = inflater.inflate(
                    R.layout.item_grid_select, null);
            viewHolder.container = (LinearLayout) view.findViewById(R.id.layout_select);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_list_title);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_list_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) view.getTag();
        }

        viewHolder.titleText.setText(labels.get(position));
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The checkbox and the cell's activated look both come from the same selection state.
        viewHolder.checkBox.setChecked(isItemSelected(position));
        viewHolder.container.setActivated(isItemSelected(position));
        // 只要 当前checkBox被选中||选中个数没超过最大限制
        boolean enable = selectedPositions != null && selectedPositions.contains(position)
                || (selectedPositions == null ? 0 : selectedPositions.size()) < maxSelect || !maxReached;
        // Selected cells are always enabled. An unselected cell is disabled only when maxReached
        // is true and at least maxSelect items are chosen; for example, with 4 of 4 selected, the
        // others grey out.
        viewHolder.checkBox.setEnabled(enable);
        if (enable) {// add click listener
            // New listeners are attached on each bind and capture the final position, so recycled
            // cells toggle their current item.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() { // CheckBox点击事件
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleItem(position, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.container.setOnClickListener(new View.OnClickListener() { // Item点击事件,与CB点击事件同一事件
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleItem(position, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // The listeners are removed so that a recycled, disabled cell keeps no handler from
            // its earlier row.
            viewHolder.checkBox.setOnClickListener(null);// remove click listener
            viewHolder.container.setOnClickListener(null);

        }

        return view;
    }

    public final class GridViewHolder {
        public TextView titleText;
        public CheckBox checkBox;
        public LinearLayout container;
    }

}
