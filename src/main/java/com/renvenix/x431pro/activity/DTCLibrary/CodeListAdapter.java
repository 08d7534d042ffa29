/*
 * Backs a list view with an array of code strings, inflating one row per item and reusing recycled
 * rows through a holder kept in the row's tag. Each row shows a shortened form of its string.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import android.text.TextUtils;

public final class CodeListAdapter extends BaseAdapter {
    public Context context;

    public String[] items;

    public CodeListAdapter(Context context,
            String[] stringArray) {
        this.context = context;
        this.items = stringArray;
    }

    public int getCount() {
        // A null array gives an empty list instead of an exception.
        return items == null ? 0 : items.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.crp_repair_library_item, null);
            // The holder is stored as the tag so a recycled row skips the findViewById lookup on
            // later calls.
            convertView.setTag(viewHolder);
            viewHolder.codeText = (TextView) convertView
                    .findViewById(R.id.crp_repair_library_item_code);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String text = items[position];
        // Only the first five characters of a code are shown
        if (!TextUtils.isEmpty(text)) {
            // Example: "P0301A" becomes "P0301", while strings of five or fewer characters, and
            // null or empty ones, are passed to the TextView unchanged.
            if (text.length() > 5) {
                text = text.substring(0, 5);
            }
        }
        viewHolder.codeText.setText(text);
        return convertView;
    }

    public final class ViewHolder {
        public TextView codeText;
    }
}
