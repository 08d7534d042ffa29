package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A field with a list of choices under it that narrows to the choices containing the typed text;
 * a tapped choice goes to the item select listener (FilterTextItemClickListener).
 */
public class MulitInputFilterTextView extends AppCompatEditText {
    /** Told of the choice tapped in the list. */
    public interface ItemSelectListener {
    }

    public ItemSelectListener itemSelectListener;
    /** True while typed text narrows the list: the list then shows filterList, otherwise sourceList. */
    public boolean isFiltering;
    public final List<String> sourceList = new ArrayList<>();
    public final List<String> filterList = new ArrayList<>();
    public final ListPopupWindow popup;

    public MulitInputFilterTextView(Context context) {
        this(context, null);
    }

    public MulitInputFilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new FilterTextItemClickListener(this));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    public void setSourceList(List<String> list) {
        sourceList.clear();
        if (list != null) {
            sourceList.addAll(list);
        }
        filter(getText() == null ? "" : getText().toString());
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void filter(String text) {
        isFiltering = !TextUtils.isEmpty(text);
        filterList.clear();
        String typed = text.toLowerCase(Locale.ROOT);
        for (String item : sourceList) {
            if (item.toLowerCase(Locale.ROOT).contains(typed)) {
                filterList.add(item);
            }
        }
        List<String> shown = isFiltering ? filterList : sourceList;
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(shown)));
        if (hasFocus() && !shown.isEmpty() && getWindowToken() != null) {
            popup.show();
        } else {
            popup.dismiss();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            filter(getText() == null ? "" : getText().toString());
        } else {
            popup.dismiss();
        }
    }
}
