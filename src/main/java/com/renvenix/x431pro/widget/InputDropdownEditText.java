package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A field with a list of choices that drops down under it when touched; a chosen row becomes the
 * text (InputDropdownItemClickListener), and message 1 on the handler closes the list.
 */
public class InputDropdownEditText extends AppCompatEditText {
    public List<String> items = new ArrayList<>();
    public AdapterView.OnItemClickListener itemClickListener;
    public ListPopupWindow popup;
    private int listItemBg;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1 && popup != null) {
            popup.dismiss();
        }
        return true;
    });

    public InputDropdownEditText(Context context) {
        super(context);
    }

    public InputDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropdownListItemBg(int colorRes) {
        listItemBg = colorRes;
    }

    public void setList(List<String> list) {
        items = list == null ? new ArrayList<>() : list;
    }

    /** Opens the choices under the field. */
    public void showDropdown() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        if (listItemBg != 0) {
            popup.setBackgroundDrawable(new ColorDrawable(getContext().getColor(listItemBg)));
        }
        popup.setOnItemClickListener(new InputDropdownItemClickListener(this));
        popup.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            showDropdown();
        }
        return super.onTouchEvent(event);
    }
}
