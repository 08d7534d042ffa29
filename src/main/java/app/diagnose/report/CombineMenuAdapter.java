/*
 * Shows a list of BasicCombineMenuBean entries as rows with a title and a value text. It reuses
 * recycled row views through a holder stored in each view's tag.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public final class CombineMenuAdapter extends BaseAdapter {
    /**
     * Not copied: the adapter reads the caller's list directly on every getCount and getView call.
     */
    public ArrayList<BasicCombineMenuBean> combineMenus;
    public LayoutInflater inflater;
    public CombineMenuViewHolder holder = null;

    public CombineMenuAdapter(ArrayList<BasicCombineMenuBean> combineMenus,
            Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.combineMenus = combineMenus;
    }

    @Override
    public int getCount() {
        return combineMenus.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the bean at that position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // A row is inflated, and its holder stored in the tag, only when the list has no view to
        // recycle; otherwise the stored holder is reused and its texts are overwritten.
        if (arg1 == null) {
            holder = new CombineMenuViewHolder();
            arg1 = inflater.inflate(R.layout.item_list_combinemenu, null);
            holder.titleView = (TextView) arg1.findViewById(R.id.title);
            holder.valueView = (TextView) arg1.findViewById(R.id.value);
            arg1.setTag(holder);
        } else {
            holder = (CombineMenuViewHolder) arg1.getTag();
        }
        holder.titleView.setText(combineMenus.get(arg0).getTitle());
        holder.valueView.setText(combineMenus.get(arg0).getValue());
        // Each bind sets the row view's id to its current position.
        arg1.setId(arg0);
        return arg1;
    }

    public final class CombineMenuViewHolder {
        public TextView titleView;
        public TextView valueView;
    }
}
