/*
 * Shows vehicle histories in an expandable list: each group row shows a VIN and each child row
 * shows the time of one history record. Child rows are display-only, with their check area hidden
 * and no click handling. The groups list is assigned from outside and read on every call. Change
 * notices are queued through uiHandler, so the base notification runs on the looper of the thread
 * that built the adapter.
 */
package app.history.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

import datetime.DateFormatter;
import model.HistoryData;
import model.VehicleHistory;

/**
 * vin adapter
 */
public final class HistoryDataAdapter extends BaseExpandableListAdapter {
    public Context context;
    public GroupViewHolder groupHolder;
    public ChildViewHolder childHolder;

    /**
     * Null is allowed and reads as empty in the count methods; getChild and the view methods
     * expect it to be set.
     */
    public List<VehicleHistory> groups;

    public HistoryMessageHandler uiHandler = new HistoryMessageHandler();

    public HistoryDataAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Observers passed here are held by the base adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose history list is null has no children; the position is not range-checked.
        if (null == groups || null == groups.get(groupPosition).getHistoryDataList()) {
            return 0;
        }
        return groups.get(groupPosition).getHistoryDataList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getHistoryDataList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        // Only a missing convertView triggers inflation; otherwise the holder stored in the view's
        // tag is reused and only the VIN text is rebound.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.history_data_group_item, null);
            groupHolder = new GroupViewHolder();
            groupHolder.vinText = (TextView) view.findViewById(R.id.tv_data_vin);
            view.setBackgroundResource(R.drawable.setting_item_background_matco);
            view.setTag(groupHolder);
        } else {
            view = convertView;
            groupHolder = (GroupViewHolder) view.getTag();
        }
        groupHolder.vinText.setText(groups.get(groupPosition).getVin());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_data_item, null);
            childHolder = new ChildViewHolder();
            childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_item);
            // The check area is hidden once, at inflation; recycled rows keep it hidden because
            // only this branch builds rows.
            convertView.findViewById(R.id.cbox_item_area)
                    .setVisibility(View.GONE);
            childHolder.timeText = (TextView) convertView.findViewById(androidx.room.R.id.time);
            // setPadding takes raw pixels, so this is 15 pixels on each side, not a density-scaled
            // value.
            childHolder.timeText.setPadding(15, 15, 15, 15);
            childHolder.checkBox.setBackgroundDrawable(AppUtils.getCheckBoxBackground(context));
            view = convertView;
            view.setTag(childHolder);
        } else {
            view = convertView;
            childHolder = (ChildViewHolder) view.getTag();
        }
        HistoryData historyData = groups.get(groupPosition).getHistoryDataList().get(childPosition);
        // getTime is unboxed with longValue, so a null time throws; the seconds value times 1000
        // gives the milliseconds formatTime takes, e.g. 90 becomes 90000.
        childHolder.timeText.setText(DateFormatter.formatTime(historyData.getTime().longValue() * 1000L, "MM/dd/yyyy HH:mm:ss"));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Queues an empty message instead of notifying directly; handleMessage then calls the base
        // notifyDataSetChanged, so observers hear of the change on uiHandler's thread.
        uiHandler.sendMessage(new Message());
    }

    public final class GroupViewHolder {
        public TextView vinText;
    }

    public final class ChildViewHolder {
        public CheckBox checkBox;
        public TextView timeText;
    }

    public final class HistoryMessageHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The qualified super call reaches BaseExpandableListAdapter's notify; calling the
            // overridden method here would only queue another message.
            HistoryDataAdapter.super.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }
}
