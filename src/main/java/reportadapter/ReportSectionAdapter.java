package reportadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import app.diagnose.report.ReportBaseAdapter;

/** One report section: a title row (when there is a title) and one text row per item. */
public class ReportSectionAdapter extends ReportBaseAdapter {
    public final Context context;
    public String title;
    public List<String> items = new ArrayList<>();

    public ReportSectionAdapter(Context context) {
        this.context = context;
    }

    public ReportSectionAdapter(Context context, String title, List<String> items) {
        this.context = context;
        this.title = title;
        this.items = items;
    }

    private int titleRows() {
        return title == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int rows = items == null ? 0 : items.size();
        return rows == 0 && title == null ? 0 : titleRows() + rows;
    }

    @Override
    public int getItemViewType(int position) {
        return position < titleRows() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_report_type_title_normal : R.layout.item_report_type_node_base;
        return new ReportBaseHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(title);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_node)).setText(items.get(position - titleRows()));
        }
    }

    /** Adds "label value" as a row. */
    protected void addItem(int labelRes, String value) {
        items.add(context.getString(labelRes) + (value == null ? "" : value));
    }
}
