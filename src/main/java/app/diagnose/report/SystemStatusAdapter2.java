/*
 * Lists scanned systems by name with a status line reading scan-completed, plus the number of
 * fault codes when a system has any. Systems with codes get both texts colored red; systems
 * without codes get both colored black. Rows are recycled through a holder stored in the view tag.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public final class SystemStatusAdapter2 extends BaseAdapter {

    public ArrayList<BasicSystemStatusBean> systemStatuses;
    public Context context;

    public SystemStatusAdapter2(Context context,
            ArrayList<BasicSystemStatusBean> statuses) {
        super();
        this.systemStatuses = statuses;
        this.context = context;
    }

    public final class SystemStatusViewHolder {
        public TextView nameView;
        public TextView stateView;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return systemStatuses == null ? 0 : systemStatuses.size();
    }

    @Override
    public Object getItem(int position) {
        return systemStatuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemStatusViewHolder holder = null;
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps the list's layout
            // params.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_list_system_name, parent, false);
            holder = new SystemStatusViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_system_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_system_state);
            convertView.setTag(holder);
        } else {
            holder = (SystemStatusViewHolder) convertView.getTag();
        }

        BasicSystemStatusBean data = systemStatuses.get(position);
        holder.nameView.setText(data.getSystemName());
        int red = R.color.red_500;
        
        String faultStateString = context.getString(R.string.scan_completed);
        
        ArrayList<BasicFaultCodeBean> codeBeans = data.getSystemFaultCodeBean();
        
        // A null or empty code list counts as no faults. For example, three codes give the
        // scan-completed text followed by "( ", the record-count label, " 3 )".
        if (codeBeans != null && codeBeans.size() > 0) {
            faultStateString += "( " + context.getString(R.string.Historical_records_DTC_Num_txt) + " " + codeBeans.size()
                    + " )";
            red = R.color.red_500;
            // Both texts are recolored on every bind, since a recycled row may still carry the
            // other color.
            android.os.TokenNameMapper.setTextColorRes(context, red, holder.stateView);
            android.os.TokenNameMapper.setTextColorRes(context, red, holder.nameView);
        } else {
            red = R.color.black;
            android.os.TokenNameMapper.setTextColorRes(context, red, holder.nameView);
            android.os.TokenNameMapper.setTextColorRes(context, R.color.black, holder.stateView);
        }

        // Set after the branches so the text includes any appended count.
        holder.stateView.setText(faultStateString);        
        return convertView;
    }
}
