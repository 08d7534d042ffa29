package app.navmenu;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Arrays;

/** Stand-in for the calibration-reason list: one check row per reason; each toggle reports the checked indexes in order. */
public final class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] reasons;
    private final boolean[] checked;
    private final Function2<int[], String, Unit> onSelectionChanged;

    public ReasonAdapter(String[] reasons, Function2<int[], String, Unit> onSelectionChanged) {
        this.reasons = reasons;
        this.checked = new boolean[reasons.length];
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setText(reasons[position]);
        box.setChecked(checked[position]);
        box.setOnCheckedChangeListener((button, isChecked) -> {
            checked[holder.getBindingAdapterPosition()] = isChecked;
            int[] selected = new int[checked.length];
            int count = 0;
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    selected[count++] = i;
                }
            }
            onSelectionChanged.invoke(Arrays.copyOf(selected, count), null);
        });
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }
}
