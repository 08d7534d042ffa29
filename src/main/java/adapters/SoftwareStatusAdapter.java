package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.BusinessItem;

/** Rows of the software status page: each business with its validity period, marked when expired. */
public class SoftwareStatusAdapter extends RecyclerView.Adapter<SoftwareStatusAdapter.Holder> {
    private final Context context;
    private final List<BusinessItem> items;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public SoftwareStatusAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(18);
        TextView period = new TextView(context);
        row.addView(name);
        row.addView(period);
        return new Holder(row, name, period);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BusinessItem item = items.get(position);
        holder.name.setText(item.getShowName());
        StringBuilder period = new StringBuilder(context.getString(R.string.validity_period_with_colon));
        if (item.getActivationDate() > 0) {
            period.append(dateFormat.format(new Date(item.getActivationDate()))).append(" ~ ");
        }
        if (item.getExpirationDate() > 0) {
            period.append(dateFormat.format(new Date(item.getExpirationDate())));
            if (item.getExpirationDate() < System.currentTimeMillis()) {
                period.append(" (").append(context.getString(R.string.expired)).append(')');
            }
        }
        if (item.getRemainingTimes() > 0) {
            period.append("  ×").append(item.getRemainingTimes());
        }
        holder.period.setText(period);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView period;

        Holder(View itemView, TextView name, TextView period) {
            super(itemView);
            this.name = name;
            this.period = period;
        }
    }
}
