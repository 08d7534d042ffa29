/*
 * Shows an expandable list in which each group is a system status and its children are that
 * system's fault codes. Groups and children inflate the same item layout and keep its container in
 * a GroupViewHolder stored as the view's tag. A group row shows the system name, hides the content
 * and status texts, and shows an expand indicator only when the system has codes. A child row
 * hides the indicator and fills the code's title, description and status. Ids are plain positions,
 * marked unstable, and no child is selectable.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public final class SystemStatusExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Replaced by the constructor, which assigns the caller's list object itself.
     */
    public ArrayList<BasicSystemStatusBean> systemStatusList = new ArrayList<>();

    public SystemStatusExpandableAdapter(Context context, ArrayList<BasicSystemStatusBean> systemStatusList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.systemStatusList = systemStatusList;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Returns the group's fault code count, not a child bean, and the value is the same for
        // every childPosition.
        return Integer.valueOf(this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().size());
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // On a fresh view the holder is created here, and the tag is set at the end of the method.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = this.inflater.inflate(R.layout.layout_multipage_faultcode_item, null);
            holder.container = (LinearLayout) convertView.findViewById(com.renvenix.location.R.id.container);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The background colour is reapplied on every bind.
        convertView.setBackgroundColor(this.context.getResources().getColor(R.color.setting_item_normal));
        // INVISIBLE (4) hides the indicator but keeps its space in the row layout.
        holder.container.findViewById(R.id.indicator).setVisibility(4);
        ((TextView) holder.container.findViewById(R.id.id)).setText(this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getTitle());
        ((TextView) holder.container.findViewById(com.example.tpns.R.id.content)).setText(this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getContext());
        ((TextView) holder.container.findViewById(R.id.status)).setText(this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getStatus());
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Equals the size of the group's fault code list, so a system with no codes has no child
        // rows.
        return this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.systemStatusList.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.systemStatusList.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = this.inflater.inflate(R.layout.layout_multipage_faultcode_item, null);
            holder.container = (LinearLayout) convertView.findViewById(com.renvenix.location.R.id.container);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ImageView indicatorView = (ImageView) holder.container.findViewById(R.id.indicator);
        // The indicator is shown only for systems with codes. The expanded state uses
        // R.drawable.notexpandable and the collapsed state uses R.drawable.expandable.
        if (this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() == 0) {
            indicatorView.setVisibility(4);
        } else {
            indicatorView.setVisibility(0);
            indicatorView.setImageResource(isExpanded ? R.drawable.notexpandable : R.drawable.expandable);
        }
        ((TextView) holder.container.findViewById(R.id.id)).setText(this.systemStatusList.get(groupPosition).getSystemName());
        TextView titleView = (TextView) holder.container.findViewById(R.id.id);
        // Group titles are coloured black through TokenNameMapper.setTextColorRes.
        android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.black, titleView);
        // Group rows remove the content and status texts from the layout (8 is GONE) and show only
        // the system name.
        holder.container.findViewById(com.example.tpns.R.id.content).setVisibility(8);
        holder.container.findViewById(R.id.status).setVisibility(8);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions, so they change whenever the list changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public final class GroupViewHolder {
        public LinearLayout container;

        GroupViewHolder() {
        }
    }
}
