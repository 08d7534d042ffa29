package dtc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import common.DensityUtils;

import java.util.List;

/** Lists fault codes as groups and their possible repairs as children. */
public final class DtcAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<DtcItem> items;

    public DtcAdapter(Context context, List<DtcItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).getGroupDTCSolutionBeanArrayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getGroupDTCSolutionBeanArrayList().get(childPosition);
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
        DtcItem item = items.get(groupPosition);
        return text(convertView, item.getCodes() + "  " + item.getIssueName(), 40);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DtcSolution solution = (DtcSolution) getChild(groupPosition, childPosition);
        return text(convertView, solution.getProbabilityStr() + "  " + solution.getRepair() + "\n" + solution.getExplanation(), 60);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private TextView text(View convertView, String value, int leftDp) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtils.dpToPx(context, 8);
        view.setPadding(DensityUtils.dpToPx(context, leftDp), pad, pad, pad);
        view.setText(value);
        return view;
    }
}
