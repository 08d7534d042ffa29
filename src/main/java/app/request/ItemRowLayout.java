/*
 * Builds a one-row, two-column table with an "Item" label on the left and a value on the right,
 * both single-line at size 18. updateEllipsis should run after the table has been laid out: it
 * gives the value its measured text width and fits the label, cut with a trailing ellipsis, into
 * the width left over. The padding field links the two steps, holding the gap subtracted there.
 */
package app.request;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public final class ItemRowLayout {
    public TableLayout layout;
    public int padding;
    public TextView nameView;
    public TableLayout table;
    public TextView valueView;

    public ItemRowLayout(final Context context, final String value) {
        this.table = new TableLayout(context);
        // Neither column stretches or shrinks, so widths come from the views themselves, which
        // updateEllipsis sets.
        this.table.setColumnShrinkable(0, false);
        this.table.setColumnStretchable(0, false);
        this.table.setColumnStretchable(1, false);
        this.table.setColumnShrinkable(1, false);
        final TableRow tr = new TableRow(context);
        this.table.addView(tr);
        (this.nameView = new TextView(context)).setTextColor(StyleConstants.labelTextColor);
        this.nameView.setText("Item");
        this.nameView.setSingleLine(true);
        // 83 is Gravity.BOTTOM|LEFT (80|3); the value view's 85 is BOTTOM|RIGHT (80|5).
        this.nameView.setGravity(83);
        this.nameView.setTextSize(18.0f);
        this.nameView.setTextColor(StyleConstants.labelTextColor);
        this.nameView.setTypeface(StyleConstants.labelTypeface);
        tr.addView(this.nameView);
        ViewUtils.setLayoutGravityWeight(this.nameView, 16, 1.0f);
        // Converted once here and reused in updateEllipsis as the space kept between label and
        // value, the same 10dip set as margin just below.
        this.padding = ViewUtils.dipToPixels("10dip", context);
        ViewUtils.setMargins(this.nameView, null, null, "10dip", null);
        (this.valueView = new TextView(context)).setTextSize(18.0f);
        this.valueView.setTypeface(StyleConstants.valueTypeface);
        this.valueView.setText(value);
        this.valueView.setSingleLine(true);
        this.valueView.setGravity(85);
        this.valueView.setTextColor(StyleConstants.valueTextColor);
        tr.addView(this.valueView);
        ViewUtils.setLayoutGravityWeight(this.valueView, 5, 1.0f);
        this.layout = this.table;
    }

    public final void updateEllipsis() {
        final TextPaint paint = this.valueView.getPaint();
        final String charSequence = this.valueView.getText().toString();
        final TextView nameView = this.nameView;
        // E.g. a 400px table, a 120px value and 30px padding leave 250px for the label; before
        // layout the table width is 0 and this goes negative.
        final int availableWidth = this.table.getWidth() - (int)paint.measureText(charSequence) - this.padding;
        final CharSequence charSequence2 = TextUtils.ellipsize(nameView.getText(), nameView.getPaint(), availableWidth, TextUtils.TruncateAt.END);
        nameView.setWidth(availableWidth);
        this.valueView.setWidth((int)paint.measureText(charSequence));
        // The truncated text is set after the widths, so the label shows the ellipsized form
        // computed for availableWidth.
        nameView.setText(charSequence2);
    }
}
