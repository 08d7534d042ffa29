/*
 * An edit text with a down-arrow icon at its right end that opens a popup list of string choices.
 * When a finger lifts inside the icon's horizontal span and items is non-empty, onTouchEvent
 * inflates a ListView and binds it to a SimpleDropdownAdapter over items. It then shows the list
 * in a focusable PopupWindow below the field, as wide as the field, and hides the soft keyboard.
 * Row taps go to SimpleDropdownItemClickListener. DismissHandler closes the popup and moves the
 * cursor to the end on message code 1. An open popup is dismissed when the view leaves its window.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LcEditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

/**
 * EditText input method，down arrow for up and down position
 */
public class SimpleDropdownEditText extends LcEditText {

    /**
     * Display down arrows
     */
    public Drawable clearIcon;
    /**
     * Dropdown items
     */
    public ArrayList<String> items = new ArrayList<String>();
    /**
     * PopupWindow
     */
    public PopupWindow popupWindow;
    /**
     * Adapter
     */
    public SimpleDropdownAdapter adapter;
    /**
     * ListView
     */
    public ListView listView;
    /**
     * Whether the PopupWindow can be bounced
     */
    public boolean popupEnabled = true;
    /**
     * Kept for inflating the popup layout and its rows.
     */
    public Context context;

    public SimpleDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
        // A right drawable given in XML is reused as the arrow; otherwise spinner_down is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.spinner_down);
        }
        // setCompoundDrawables uses each drawable's own bounds, so the bounds must be set to the
        // intrinsic size or the arrow would not show at its natural size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(true);
        this.context = context;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // popupWindow stays null until the first arrow tap opens a list.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final float actionX = event.getX();
        // The right drawable is null after setClearIconVisible(false), which turns off the popup
        // along with the arrow.
        if (getCompoundDrawables()[2] != null && popupEnabled) {
            // Hit test example: width 300, right padding 10 and an icon 24 wide accept a lift at x
            // strictly between 266 and 290.
            if ((event.getAction() == MotionEvent.ACTION_UP) && ((actionX > getWidth() - getPaddingRight()
                    - clearIcon.getIntrinsicWidth()) && ((actionX < getWidth() - getPaddingRight())))) {
                // With an empty list the touch falls through to normal edit text handling.
                if (items.size() > 0) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_diag_input_dropdown_view,
                            null, false);
                    listView = (ListView) view.findViewById(R.id.listView1);

                    adapter = new SimpleDropdownAdapter(items);
                    listView.setAdapter(adapter);
                    listView.setScrollBarFadeDuration(0);
                    listView.setScrollbarFadingEnabled(false);
                    listView.setOnItemClickListener(new SimpleDropdownItemClickListener(SimpleDropdownEditText.this));
                    // A new popup, list and adapter are built on every arrow tap, so later edits
                    // to items show up the next time it opens.
                    popupWindow = new PopupWindow(view, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(SimpleDropdownEditText.this);
                    StringUtils.hideSoftInput(this);
                    // Consuming the lift stops the edit text from also handling it as a normal
                    // tap.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set whether tapping the arrow may show the PopupWindow
     */
    public void setCanPopupWindow(boolean flag) {
        this.popupEnabled = flag;
    }

    public void setList(ArrayList<String> list) {
        // Only the reference is stored; an open popup's adapter keeps the list it was built with.
        this.items = list;
    }

    /**
     * Set whether the drop-down arrow shows
     *
     * @param visible Drop-down arrow display flag
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // A null right drawable hides the arrow and also blocks the popup through the check in
        // onTouchEvent.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Dismiss the dropdown list handler
     */
    @SuppressLint("HandlerLeak")
    public final class DismissHandler extends Handler {
        /**
         * Message code 1 expects a popup to exist, since popupWindow is null until the first arrow
         * tap.
         */
        @SuppressLint("HandlerLeak")
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                popupWindow.dismiss();
                // Puts the cursor after the last character once the popup closes.
                setSelection(length());
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public DismissHandler dismissHandler = new DismissHandler();

    /**
     * Pop-up window adapter
     */
    public final class SimpleDropdownAdapter extends BaseAdapter {

        public ArrayList<String> items;

        public SimpleDropdownAdapter(ArrayList<String> items) {
            this.items = items;
        }

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int position) {
            return items.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the view tag, so each recycled row only gets its label updated.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            DropdownViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                viewHolder = new DropdownViewHolder();
                convertView = inflater.inflate(R.layout.item_list_login_dropdown, null);
                viewHolder.label = convertView.findViewById(R.id.username);
                viewHolder.deleteButton = convertView.findViewById(R.id.delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DropdownViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(items.get(position));
            // The delete control shared with the row layout is hidden, because this list offers
            // choices only.
            viewHolder.deleteButton.setVisibility(View.GONE);
            return convertView;
        }

    }

    public final class DropdownViewHolder {
        public TextView label;
        public ImageView deleteButton;
    }
}
