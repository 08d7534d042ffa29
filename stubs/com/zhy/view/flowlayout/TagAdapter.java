// Stand-in for FlowLayout's TagAdapter: the tag items, the pre-checked positions (mCheckedPosList)
// and the layout listening for changes (mOnDataChangedListener); each tag shows as a selectable text chip.
package com.zhy.view.flowlayout;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    public OnDataChangedListener mOnDataChangedListener;
    public final Set<Integer> mCheckedPosList = new HashSet<>();
    private final List<T> items;

    public interface OnDataChangedListener {
        /** The adapter's items or checked positions changed. */
        void onChanged();
    }

    public TagAdapter(T[] items) {
        this.items = Arrays.asList(items);
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public View getView(ViewGroup parent, int position, T item) {
        TextView view = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        view.setPadding(h, v, h, v);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(String.valueOf(item));
        int accent = 0xFF1E88E5;
        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadius(16 * density);
        checked.setColor(accent);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(16 * density);
        normal.setStroke(Math.max(1, (int) density), 0xFF9E9E9E);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, checked);
        background.addState(new int[0], normal);
        view.setBackground(background);
        view.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFFFFFFF, 0xFF424242}));
        return view;
    }
}
