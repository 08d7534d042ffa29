/*
 * Shows a diagnostic report as one flat scrolling list, where each system is a heading row (type
 * 0) followed by one row per fault code (type 1). The constructor flattens the system list into
 * items once, and getItemViewType reads each entry's type so onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Tapping a fault row's right end hands its fault
 * code to RepairClickListener. Changes made to the passed list after construction do not reach
 * items.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.location.R;

import java.util.ArrayList;

public final class DtcListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BasicSystemStatusBean> systemStatusList;
    /**
     * Flattened rows: type is 0 for a system heading that carries title, or 1 for a fault row that
     * carries faultCode; the other field stays null.
     */
    public ArrayList<DtcListItem> items;

    public final class DtcListItem {
        public int type;
        public String title;
        public BasicFaultCodeBean faultCode;
    }

    public final class DtcViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, statusView, descView;
        public LinearLayout rightEndLayout;

        /**
         * Only the views for the given type are looked up and the rest stay null, so a holder must
         * only be bound to rows of the same type.
         */
        public DtcViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 0) {
                titleView = itemView.findViewById(com.renvenix.x431.diag.R.id.tv_tip_title);
            } else {
                statusView = itemView.findViewById(com.renvenix.x431.diag.R.id.tv_dtc_tatus);
                descView = itemView.findViewById(com.renvenix.x431.diag.R.id.tvDtcDes);
                rightEndLayout = itemView.findViewById(com.renvenix.x431.diag.R.id.rightend);
            }
        }
    }

    public DtcListAdapter(Context context, ArrayList<BasicSystemStatusBean> systemStatusList) {
        this.context = context;
        this.systemStatusList = systemStatusList;
        this.items = new ArrayList<>();

        // Example: system A with two codes and system B with none give [A heading, A code 1, A
        // code 2, B heading], four rows. The list passed in must be non-null.
        for (int i = 0; i < systemStatusList.size(); i++) {
            BasicSystemStatusBean systemStatus = systemStatusList.get(i);
            // The title of system
            DtcListItem item1 = new DtcListItem();
            item1.type = 0;
            item1.title = systemStatus.getSystemName();
            this.items.add(item1);

            // The DTC list under the system
            if (systemStatus.getSystemFaultCodeBean() == null || systemStatus.getSystemFaultCodeBean().isEmpty()) {
                continue;
            }
            for (BasicFaultCodeBean faultCode : systemStatus.getSystemFaultCodeBean()) {
                DtcListItem item2 = new DtcListItem();
                item2.type = 1;
                item2.faultCode = faultCode;
                this.items.add(item2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 yields null; the constructor only produces those two.
        RecyclerView.ViewHolder rvItem = null;
        switch (viewType) {
            case 0:
                rvItem = new DtcViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.renvenix.x431.diag.R.layout.item_list_ai_sys_dtc_rep_head, parent, false), 0);
                break;
            case 1:
                rvItem = new DtcViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.renvenix.x431.diag.R.layout.item_list_ai_sys_dtc_rep_fun, parent, false), 1);
                break;
            default:
                break;
        }
        return rvItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        DtcViewHolder dtcViewHolder = (DtcViewHolder) holder;
        if (viewType == 0) {
            dtcViewHolder.titleView.setText(items.get(position).title);
        } else {
            BasicFaultCodeBean faultCode = items.get(position).faultCode;
            // Status 1 shows the OK target icon and 2 the error icon; any other value sets a
            // transparent background, which also replaces an icon left over from a recycled row.
            switch (faultCode.getRep_state()) {
                case 1:
                    dtcViewHolder.statusView.setBackgroundResource(com.belvorix.adas.R.drawable.adas_ic_target_ok);
                    break;
                case 2:
                    dtcViewHolder.statusView.setBackgroundResource(com.belvorix.adas.R.drawable.adas_ic_target_error);
                    break;
                default:
                    dtcViewHolder.statusView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    break;
            }
            dtcViewHolder.descView.setText(faultCode.getTitle() + " " + faultCode.getContext());
            // A new listener is attached on every bind, so a recycled row's click reports the
            // fault code it now shows.
            dtcViewHolder.rightEndLayout.setOnClickListener(new RepairClickListener(faultCode));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }
}
