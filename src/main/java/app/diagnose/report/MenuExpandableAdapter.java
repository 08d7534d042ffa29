package app.diagnose.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The groups of a multi-page menu comp, one row each: element 0 the group's mark, element 1 its title and the rest
 * its options (shown in the comp's option drawer, not as children).
 */
public final class MenuExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public ArrayList<ArrayList<String>> groups;
    /** Index of the last group, -1 for none. */
    public int lastGroupIndex;

    public MenuExpandableAdapter(Context context, ArrayList<ArrayList<String>> groups) {
        this.context = context;
        this.groups = groups;
        this.lastGroupIndex = groups.size() - 1;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ArrayList<String> group = groups.get(groupPosition);
        title.setText(group.size() > 1 ? group.get(1) : "");
        title.setPadding(16, 16, 16, 16);
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
