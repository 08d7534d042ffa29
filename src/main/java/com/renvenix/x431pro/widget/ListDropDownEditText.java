package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

/**
 * The drop-down field whose popup is a plain one-line list of its items.
 */
public class ListDropDownEditText extends BaseDropDownEditText {

    public ListDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseAdapter getBaseAdapter() {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
    }
}
