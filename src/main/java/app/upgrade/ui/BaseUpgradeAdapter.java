package app.upgrade.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import app.model.software.CarDivisionSoft;
import app.model.software.SoftItem;
import app.upgrade.BottomBarListener;

// Stand-in for the missing base of the upgrade lists: data, sub-package rows, filter and flags.
public abstract class BaseUpgradeAdapter extends BaseExpandableListAdapter implements Filterable {
    public final Context context;
    public final LayoutInflater inflater;
    public final BottomBarListener listener;
    public List<SoftItem> source = new ArrayList<>();
    public List<SoftItem> items = new ArrayList<>();
    public ExpandableListView listView;
    public String title;
    public String filterKey;
    public boolean contentVisible;
    public boolean isLandscape;
    public boolean expiredMode;

    public BaseUpgradeAdapter(Context context, BottomBarListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public abstract void setExpanded(boolean expanded);

    public void setData(List<SoftItem> list) {
        source = list == null ? new ArrayList<SoftItem>() : list;
        items = new ArrayList<>(source);
        notifyDataSetChanged();
    }

    public List<SoftItem> getDataList() {
        return items;
    }

    public List<SoftItem> getCheckedList() {
        List<SoftItem> checked = new ArrayList<>();
        for (SoftItem item : items) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked;
    }

    public void setContentVisible(boolean visible) {
        contentVisible = visible;
        setExpanded(visible);
        notifyDataSetChanged();
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarDivisionSoft> children = items.get(groupPosition).getCarDivisionSoftDtoList();
        return children == null ? 0 : children.size();
    }

    @Override
    public SoftItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public CarDivisionSoft getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expired_list_item, null);
        }
        CarDivisionSoft child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_carname_item)).setText(child.getSpfNameDesc());
        ((TextView) convertView.findViewById(R.id.tv_curversion_item)).setText(child.getMaxOldVersion());
        ((TextView) convertView.findViewById(R.id.tv_upgradeversion_item)).setText(child.getvNum());
        ((TextView) convertView.findViewById(R.id.tv_filesize_item)).setText(child.getFileSize());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbox_item);
        checkBox.setChecked(child.isChecked());
        // Taps go to the list's child click handler, which toggles the check state.
        checkBox.setClickable(false);
        checkBox.setEnabled(!child.isMust());
        return convertView;
    }

    // Keeps the items whose name holds the search text and whose class matches filterKey;
    // the "all" title (or no key) matches every class.
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                boolean allClasses = filterKey == null || filterKey.equalsIgnoreCase(title);
                List<SoftItem> result = new ArrayList<>();
                for (SoftItem item : source) {
                    String name = item.getSoftName() == null ? "" : item.getSoftName().toLowerCase();
                    if (name.contains(text) && (allClasses || filterKey.equalsIgnoreCase(item.getSoftClassific()))) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<SoftItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
