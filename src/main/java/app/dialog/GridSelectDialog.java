/*
 * Defines an abstract dialog that shows groups of special-function beans in a grid, one cell per
 * group labelled with the title of the group's first bean. Tapping a cell hands that whole group
 * to onGridItemSelected, which a subclass implements, and then dismisses the dialog. The inflated
 * layout is returned from getContentView, and the grid's adapter is an inner class that reads its
 * data from its groups field.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.location.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public abstract class GridSelectDialog extends BaseDialog
{
    public View rootView = null;
    public LayoutInflater inflater;
    public GridAdapter adapter;
    public GridView gridView;

    @Override
    public final View getContentView() {
        return rootView;
    }

    public GridSelectDialog(Context context, String title) {
        super(context);
        setTitle(title);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(com.renvenix.x431.diag.R.layout.layout_select_list_item, null);
        gridView = (GridView) rootView.findViewById(R.id.gridview);    //获得控件对象
        adapter = new GridAdapter();
        gridView.setAdapter(adapter); //设置Adapter
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subclass receives the selected group before the dialog is dismissed, and
                // tracking is reported last.
                onGridItemSelected((ArrayList<BasicSpeciaFunctionBean>) adapter.getItem(position));
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }


    /**
     * Receives the full list of beans behind the tapped cell, not just the bean whose title was
     * shown.
     */
    public abstract void onGridItemSelected(
            ArrayList<BasicSpeciaFunctionBean> item);



    public final class GridAdapter extends BaseAdapter {
        public ArrayList<ArrayList<BasicSpeciaFunctionBean>> groups;
        public ViewHolder holder;

        @Override
        public final int getCount() {
            // The grid shows no cells while groups is null.
            return groups == null ? 0 : groups.size();
        }

        @Override
        public final Object getItem(int position) {
            // Positions at or beyond the list size yield null instead of throwing.
            if (groups != null && groups.size() > position) {
                return groups.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so only new rows are inflated
            // and looked up.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(com.renvenix.x431.diag.R.layout.select_grid_list_item, null);
                holder.label = (TextView) convertView.findViewById(com.renvenix.x431.diag.R.id.tv_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each group must hold at least one bean, since the label is read from element 0.
            String text = groups.get(position).get(0).getTitle();
            holder.label.setText(text);
            return convertView;
        }


        public final class ViewHolder {
            public TextView label;
        }


    }

}
