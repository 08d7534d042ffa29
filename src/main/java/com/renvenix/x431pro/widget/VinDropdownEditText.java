package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A VIN field with a drop-down of VINs (items, the VIN dialog's recent ones) under it: a tap on
 * the field opens it when it holds any, a picked one fills the field, then the handler's message 1
 * closes the drop-down.
 */
public class VinDropdownEditText extends EditText {
    public final List<String> items = new ArrayList<>();
    public final ListPopupWindow dropdown;
    public final ArrayAdapter<String> adapter;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dropdown.dismiss();
            }
        }
    };

    public VinDropdownEditText(Context context) {
        this(context, null);
    }

    public VinDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        dropdown = new ListPopupWindow(context);
        dropdown.setAnchorView(this);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemClickListener(new VinDropdownItemClickListener(this));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropdown();
            }
        });
    }

    /** The VINs the drop-down offers, in order. */
    public void setItems(List<String> vins) {
        items.clear();
        items.addAll(vins);
        adapter.notifyDataSetChanged();
    }

    public void showDropdown() {
        if (!items.isEmpty() && !dropdown.isShowing()) {
            dropdown.show();
        }
    }
}
