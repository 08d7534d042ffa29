/*
 * Backs a ListView with a list of repair records and holds the inflater, colors and callback
 * fields that subclasses use when they build rows in getView. setItems swaps the list and triggers
 * a redraw. Count, item and id lookups treat a null list as empty. The id of an item is simply its
 * position.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.diagnose.ReportHistoryFragment;
import app.diagnose.RepairRecordFragment;
import app.meltetia.RepairRecord;

import java.util.List;

/**
 * 维修记录等BaseAdapter
 */
public abstract class BaseRecordAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<RepairRecord> items;
    public ReportHistoryFragment listener;
    public RepairRecordFragment secondaryListener;
    public boolean selectable = false;
    public int normalTextColor;
    public int redColor;

    public BaseRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Red is used by subclasses to flag rows that have fault codes, and the theme's normal
        // text color is used otherwise.
        redColor = context.getResources().getColor(R.color.red_500);
        normalTextColor = AppUtils.getAttrColor(context, R.attr.setting_normal_text_color);
    }

    public final void setItems(List<RepairRecord> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // A null list yields null, but a position outside a non-null list still throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

}
