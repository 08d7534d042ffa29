package app.diagnose.report;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.WeakHashMap;

/**
 * Stand-in for the missing base of the report section adapters: one vlayout section (a linear
 * layout unless a subclass gives another helper) whose texts follow the window scale.
 */
public abstract class ReportBaseAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public float scale = 1.0f;
    /** The report type (output state) the section is shown for. */
    public int type;
    private final WeakHashMap<TextView, Float> textSizes = new WeakHashMap<>();

    public class ReportBaseHolder extends RecyclerView.ViewHolder {
        public ReportBaseHolder(View itemView) {
            super(itemView);
        }
    }

    public LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return createLayoutHelper();
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            notifyDataSetChanged();
        }
    }

    public void setTextScale(float scale) {
        setScale(scale);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        scaleTexts(holder.itemView);
    }

    private void scaleTexts(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Float size = this.textSizes.get(textView);
            if (size == null) {
                size = textView.getTextSize();
                this.textSizes.put(textView, size);
            }
            float factor = this.scale == 0 ? 1.0f : this.scale;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * factor);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTexts(group.getChildAt(i));
            }
        }
    }
}
