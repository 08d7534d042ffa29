package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renvenix.x431.diag.R;

/**
 * The header of a group of a check's items: its title, its result and whether the group is open;
 * a click on an expandable header goes to its listener, which opens or closes the group.
 */
public class DiagGroupAdapter extends DelegateAdapter.Adapter<DiagGroupAdapter.HeaderHolder> {
    public interface OnGroupClickListener {
        void onGroupClick();
    }

    public final Context context;
    public final String title;
    /** -1 no result, 0 normal, 1 fault. */
    public int result;
    public boolean expandable;
    public boolean expanded = true;
    public OnGroupClickListener listener;

    public DiagGroupAdapter(Context context, String title, int result) {
        this.context = context;
        this.title = title;
        this.result = result;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyItemChanged(0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_ep_group_header, parent, false));
    }

    @Override
    public void onBindViewHolder(HeaderHolder holder, int position) {
        holder.titleView.setText(title);
        holder.resultView.setVisibility(result < 0 ? View.GONE : View.VISIBLE);
        holder.resultView.setText(result == 1 ? R.string.ep_result_fault : R.string.ep_result_normal);
        holder.resultView.setActivated(result == 1);
        holder.stateView.setText(expandable ? (expanded ? "-" : "+") : "");
        holder.itemView.setOnClickListener(v -> {
            if (expandable && listener != null) {
                listener.onGroupClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView resultView;
        public final TextView stateView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_ep_group_title);
            resultView = itemView.findViewById(R.id.tv_ep_group_result);
            stateView = itemView.findViewById(R.id.tv_ep_group_state);
        }
    }
}
