package app.diagnose.report;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Data stream items to pick, grouped by class: a group row with the class name and a check box
 * row per item. The search filter keeps the items whose title contains the text.
 */
public class DataStreamSelectAdapter extends BaseExpandableListAdapter implements Filterable {

    /** The page holding the list: told when an item or a whole group is picked. */
    public interface DataStreamSelectListener {
        void onItemSelectChanged(int groupPos, int childPos);

        void setGroupChecked(int groupPos);
    }

    public final Activity activity;
    public ArrayList<BasicSelectDSWithClsBean> data;
    public ArrayList<BasicSelectDSWithClsBean> filteredData;
    public DataStreamSelectListener itemListener;
    public DataStreamSelectListener listener;
    public boolean autoExpand;
    public boolean compact;

    public DataStreamSelectAdapter(ArrayList<BasicSelectDSWithClsBean> data, Activity activity, int selectIndex) {
        this.data = data;
        this.filteredData = data;
        this.activity = activity;
    }

    /** Checked items over all groups. */
    public int getSelectedCount() {
        return countChecked(data);
    }

    /** Checked items among those the filter shows. */
    public int getCheckedCount() {
        return countChecked(filteredData);
    }

    private static int countChecked(ArrayList<BasicSelectDSWithClsBean> groups) {
        int count = 0;
        if (groups != null) {
            for (BasicSelectDSWithClsBean group : groups) {
                for (BasicSelectMenuBean bean : group.getArrayListSelect()) {
                    if (bean.isCheck()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public void toggleChild(int groupPos, int childPos) {
        BasicSelectMenuBean bean = (BasicSelectMenuBean) getChild(groupPos, childPos);
        bean.setCheck(!bean.isCheck());
        notifyDataSetChanged();
    }

    /** 0 when every item of the group is checked, 1 otherwise. */
    public int getGroupCheckState(int groupPos) {
        for (BasicSelectMenuBean bean : data.get(groupPos).getArrayListSelect()) {
            if (!bean.isCheck()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        return filteredData == null ? 0 : filteredData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return filteredData.get(groupPosition).getArrayListSelect().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return filteredData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return filteredData.get(groupPosition).getArrayListSelect().get(childPosition);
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int pad = compact ? 8 : 16;
        view.setPadding(pad * 3, pad, pad, pad);
        view.setText(((BasicSelectDSWithClsBean) getGroup(groupPosition)).getClsName());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckBox view = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        BasicSelectMenuBean bean = (BasicSelectMenuBean) getChild(groupPosition, childPosition);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, compact ? 12 : 16);
        view.setText(bean.getTitle());
        view.setOnCheckedChangeListener(null);
        view.setChecked(bean.isCheck());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemSelectChanged(groupPosition, childPosition);
                } else {
                    toggleChild(groupPosition, childPosition);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                if (text.isEmpty() || data == null) {
                    results.values = data;
                    return results;
                }
                ArrayList<BasicSelectDSWithClsBean> groups = new ArrayList<>();
                for (BasicSelectDSWithClsBean group : data) {
                    ArrayList<BasicSelectMenuBean> items = new ArrayList<>();
                    for (BasicSelectMenuBean bean : group.getArrayListSelect()) {
                        if (bean.getTitle() != null && bean.getTitle().toLowerCase(Locale.ROOT).contains(text)) {
                            items.add(bean);
                        }
                    }
                    if (!items.isEmpty()) {
                        BasicSelectDSWithClsBean copy = new BasicSelectDSWithClsBean();
                        copy.setClsName(group.getClsName());
                        copy.setDsPos(group.getDsPos());
                        copy.getArrayListSelect().addAll(items);
                        groups.add(copy);
                    }
                }
                results.values = groups;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredData = (ArrayList<BasicSelectDSWithClsBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
