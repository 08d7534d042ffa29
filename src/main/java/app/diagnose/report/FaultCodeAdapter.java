package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * The comparison of two system statuses (SystemStatusCompareFragment): a group a system, a child each of its fault
 * codes with the state before and after (as the comparison report prints them: a code of the chosen status only is
 * found then gone, one of the current status only is cleared then found, one of both found in both).
 */
public class FaultCodeAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<BasicSystemStatusBean> systems;

    public FaultCodeAdapter(Context context, ArrayList<BasicSystemStatusBean> systems) {
        this.context = context;
        this.systems = systems;
    }

    @Override
    public int getGroupCount() {
        return systems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return systems.get(groupPosition).getSystemFaultCodeBean().size();
    }

    @Override
    public BasicSystemStatusBean getGroup(int groupPosition) {
        return systems.get(groupPosition);
    }

    @Override
    public BasicFaultCodeBean getChild(int groupPosition, int childPosition) {
        return systems.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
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
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        view.setText(getGroup(groupPosition).getSystemName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_fault_code_compare, parent, false);
        BasicFaultCodeBean code = getChild(groupPosition, childPosition);
        String before = context.getString(R.string.system_code_compare_null);
        String after = context.getString(R.string.system_code_compare_null);
        if (code.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_NEW) {
            before = context.getString(R.string.system_code_compare_cleared);
            after = context.getString(R.string.system_code_compare_found);
        } else if (code.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_CLEAR) {
            before = context.getString(R.string.system_code_compare_found);
            after = context.getString(R.string.system_code_compare_cleared);
        } else if (code.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_BOTH_HAVE) {
            before = context.getString(R.string.system_code_compare_found);
            after = context.getString(R.string.system_code_compare_found);
        }
        ((TextView) view.findViewById(R.id.tv_compare_code)).setText(code.getTitle() + " " + code.getContext());
        ((TextView) view.findViewById(R.id.tv_compare_before)).setText(before);
        ((TextView) view.findViewById(R.id.tv_compare_after)).setText(after);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
