package ui.battery;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

import app.battery.view.BatteryInfoView;
import app.diagnose.AppSettings;

/**
 * The battery page's groups: a header a group with its title line (highest, lowest, spread, total), under it the
 * group's cells with their values. With the title panel shown above the list, the headers give the group number only;
 * in portrait the text is smaller.
 */
public final class BatteryGroupAdapter extends BaseExpandableListAdapter {
    public ArrayList<FunctionGroupBatterybean> groups;
    public final LayoutInflater inflater;
    public final AppSettings settings;
    public final boolean panelShown;
    public final boolean portrait;
    public final String groupName;

    public BatteryGroupAdapter(Context context, ArrayList<FunctionGroupBatterybean> groups, AppSettings settings,
                               boolean panelShown, boolean portrait) {
        this.groups = groups;
        this.settings = settings;
        this.panelShown = panelShown;
        this.portrait = portrait;
        this.inflater = LayoutInflater.from(context);
        this.groupName = context.getString(R.string.battery_group_name);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getFunctionBatteryInfoBeanArrayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getFunctionBatteryInfoBeanArrayList().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.battery_title_item, parent, false);
        }
        FunctionGroupBatterybean group = groups.get(groupPosition);
        TextView title = convertView.findViewById(R.id.tv_title_item_name);
        title.setText(panelShown || group.getGroup_title_info() == null ? groupName + group.getGrp_num() : group.getGroup_title_info());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, portrait ? BatteryInfoView.titleTextSizeSmall : BatteryInfoView.titleTextSizeLarge);
        convertView.findViewById(R.id.tv_title_item_info).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.battery_title_item, parent, false);
        }
        FunctionBatteryInfoBean bean = (FunctionBatteryInfoBean) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_title_item_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_title_item_info)).setText(bean.getValueAndUnit(settings.imperialUnit));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
