/*
 * An edit text with a down-arrow that opens a popup of saved tester entries, each row with a
 * delete control, and that can optionally capitalize the first letter as the user types.
 * onTouchEvent hit-tests the lift point according to mode. If the soft keyboard is showing, it
 * only hides the keyboard. Otherwise it shows a PopupWindow below anchorView holding a ListView
 * over items through TesterInfoDropdownAdapter. Deleting a row removes it from items, refreshes
 * the list and saves the result through RepairShopPresenter. If the deleted entry was the current
 * text, it also replaces the text and closes the popup through TesterInfoDismissHandler. setView
 * must supply anchorView before any popup can appear.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ActionListener;
import callback.InputCallback;
import common.DensityUtils;
import app.menu.RepairShopPresenter;
import app.text.Base64Utils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

/**
 * EditText input method，down arrow for up and down position
 */
public class TesterInfoDropdownEditText extends LcEditText {

    public ListView listView;
    public Drawable clearIcon;
    /**
     * 弹出框
     */
    public PopupWindow popupWindow;
    public TesterInfoDropdownAdapter adapter;
    public ArrayList<String> items = new ArrayList<String>();
    public Context context;
    /**
     * The popup is positioned below this view rather than below the edit text itself.
     */
    public View anchorView;
    public boolean firstLetterCaps = false;
    /**
     * When non-null, RESERVED_ITEM rows get their own styling and are left out of the list saved
     * after a delete.
     */
    public InputCallback callback;
    public RepairShopPresenter presenter;
    /**
     * Sets each row's delete visibility, but when callback is set the reserved-item rule below
     * overrides it.
     */
    public boolean showDeleteButton = true;
    public boolean firstOneNull = false;

    public TesterInfoDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.spinner_down);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(true);
        // The presenter saves the tester list and the last tester after deletions.
        presenter = new RepairShopPresenter(TesterInfoDropdownEditText.this.context);
        this.context = context;
    }

    /**
     * 负责处理下拉列表消失的handler
     */
    @SuppressLint("HandlerLeak")
    public final class TesterInfoDismissHandler extends Handler {
        @SuppressLint("HandlerLeak")
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 1 is only sent from a row's delete click, which happens inside a popup
            // that already exists.
            if (msg.what == 1) {
                popupWindow.dismiss();
            }
        }
    }
    @SuppressLint("HandlerLeak")
    public TesterInfoDismissHandler dismissHandler = new TesterInfoDismissHandler();

    @Override
    public final void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        super.onTextChanged(text, arg1, arg2, arg3);
        // Works from a fresh copy of the current text.
        String newText = android.os.StringBuilderHelper.newBuilder("").append(getText().toString()).toString();
        if (firstLetterCaps) {
            try {
                String toUpercase = Base64Utils.toFirstLetterUpperCase(newText);
                // setText triggers onTextChanged again; once the text is already capitalized this
                // comparison matches, which ends the repeat calls.
                if (!toUpercase.equals("" + getText().toString())) {
                    setText("" + toUpercase);
                    // Keeps the cursor at the end after the text is replaced.
                    setSelection(getText().length());
                }

            } catch (Exception e) {
                // If the conversion fails, the trace is printed and the text is left as typed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            final float actionX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean flag;
                // Mode 0 accepts only the arrow's span, and mode 1 accepts the right fifth of the
                // width (x > 400 for a width of 500); any other mode never opens the list.
                if (mode == 0) {
                    flag = actionX > getWidth() - getPaddingRight()
                            - clearIcon.getIntrinsicWidth()
                            && (actionX < getWidth() - getPaddingRight());
                } else if (mode == 1) {
                    flag = actionX > (getWidth() * 4 / 5);
                } else {
                    flag = false;
                }
                if (flag) {
                    if (context != null && context instanceof Activity) {
                        boolean isSoftShowing = StringUtils.isSoftInputShowing((Activity) context);
                        // A tap while the keyboard is up only hides the keyboard and is consumed,
                        // so a second tap is needed to open the list.
                        if (isSoftShowing) {
                            StringUtils.hideSoftInput(anchorView);
                            return true;
                        }
                    }
                    // With an empty list the touch falls through to super; with entries but no
                    // anchorView it returns false and shows nothing.
                    if (items.size() > 0) {
                        if (anchorView != null) {
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_lonin_dropdown_view, null,
                                    false);
                            listView = (ListView) view.findViewById(R.id.listView1);

                            adapter = new TesterInfoDropdownAdapter(items);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new TesterInfoItemClickListener(
                                    TesterInfoDropdownEditText.this));

                            int height;
                            // The height is 55 dp per row, capped at three rows: 2 items give 110
                            // dp, and 5 items give 165 dp with the list scrolling.
                            if (items.size() < 3) {
                                int itemHeight = DensityUtils.dpToPx(55, getResources());
                                height = items.size() * itemHeight;
                            } else {
                                height = DensityUtils.dpToPx(55, getResources()) * 3;
                            }
                            popupWindow = new PopupWindow(view, getWidth(), height, true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());

                            int[] location = new int[2];
                            anchorView.getLocationOnScreen(location);
                            popupWindow.showAsDropDown(anchorView);
                        }
                        // False is returned even after the popup is shown, so the lift is reported
                        // as not handled here.
                        return false;
                    }

                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setList(ArrayList<String> list) {
        // The current adapter keeps the list reference it was built with, so a new list object is
        // shown from the next arrow tap.
        this.items = list;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 设置第一个英文字母是否大写
     */
    public void setFirstLetterCaps(boolean flag) {
        getContext();
        // When the country code is JP the call is ignored and the flag keeps its previous value.
        if ("JP".equalsIgnoreCase(AppUtils.getCountryCode())) {
            return;
        }
        this.firstLetterCaps = flag;
    }

    /**
     * 设置下拉框图标是否显示
     *
     * @param visible 显示下拉框图标判断标志
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public int mode = 0;

    public void setFlag(int mode) {
        // 0 selects the arrow hit zone, 1 selects the right fifth of the view, and any other value
        // disables the popup.
        this.mode = mode;
    }

    @Override
    public final void onConfigurationChanged(Configuration arg0) {
        super.onConfigurationChanged(arg0);
        // Any configuration change closes an open popup; the next arrow tap rebuilds it with the
        // current sizes.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setiCommonCallBack(InputCallback callback) {
        // The callback is only checked for null here, switching on the reserved-item handling.
        this.callback = callback;
    }

    /**
     * 适配器
     */
    public final class TesterInfoDropdownAdapter extends BaseAdapter {
        public ArrayList<String> items;

        public TesterInfoDropdownAdapter(ArrayList<String> items) {
            // The list is shared with the outer view, not copied, so removals here also change the
            // outer items.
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

        public final View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            final TesterInfoViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new TesterInfoViewHolder();
                convertView = inflater.inflate(R.layout.item_list_vin_dropdown, null);
                viewHolder.label = convertView.findViewById(R.id.username);
                ImageView deleteButton = convertView.findViewById(R.id.delete);
                viewHolder.deleteLayout = convertView.findViewById(R.id.view_delete);
                viewHolder.backGround = convertView.findViewById(R.id.view_bg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TesterInfoViewHolder) convertView.getTag();
            }
            // Starts from showDeleteButton, then the callback branch below overrides it for every
            // row.
            viewHolder.deleteLayout.setVisibility(showDeleteButton ? View.VISIBLE : View.INVISIBLE);
            String item = items.get(position);
            viewHolder.label.setText(item);

            if (callback != null) {
                // The reserved row gets no delete control and the rectangle_bk_1 background; all
                // other rows show delete, even when showDeleteButton is false.
                if (ActionListener.RESERVED_ITEM.equalsIgnoreCase(item)) {
                    viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
                    viewHolder.backGround.setBackgroundResource(R.drawable.rectangle_bk_1);
                } else {
                    viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                    viewHolder.backGround.setBackgroundResource(R.drawable.nav_head_bg);
                }
            }

            // The listener is set again on each bind and reads the label at click time, so it
            // removes the entry the row currently shows.
            viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A fast double click is still tracked but deletes nothing.
                    if (AppUtils.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    String usernameStr = viewHolder.label.getText().toString();
                    // remove(Object) drops only the first equal string, so one copy of a duplicate
                    // entry survives.
                    items.remove(usernameStr);
                    TesterInfoDropdownEditText.this.adapter.items = items;
                    TesterInfoDropdownEditText.this.adapter.notifyDataSetChanged();

                    ArrayList<String> vinList = null;
                    if (TesterInfoDropdownEditText.this.callback != null) {
                        // Reserved entries are filtered out before saving; deleting "A" from
                        // [RESERVED, "A", "B"] saves ["B"].
                        vinList = new ArrayList<String>();
                        for (String data : items) {
                            if (!ActionListener.RESERVED_ITEM.equalsIgnoreCase(data)) {
                                vinList.add(data);
                            }
                        }

                        presenter.setTesters(vinList);
                    } else {
                        TesterInfoDropdownEditText.this.presenter.setTesters(items);
                    }

                    // Only deleting the entry currently in the field changes the text. The text
                    // becomes the first remaining entry, is cleared if that entry is reserved, or
                    // is cleared and saved as an empty last tester if no entries remain.
                    if (getText().toString().equals(usernameStr)) {
                        if (items.size() > 0) {
                            String vin = items.get(0);
                            if (ActionListener.RESERVED_ITEM.equalsIgnoreCase(vin)) {
                                setText("");
                            } else {
                                setText(vin);
                                presenter.setLastTester(vin);
                            }
                            // The popup is closed through the handler so the dismiss runs as a
                            // separate message after this click has been handled.
                            dismissHandler.sendEmptyMessage(1);
                        } else {
                            setText("");
                            dismissHandler.sendEmptyMessage(1);
                            presenter.setLastTester("");
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return convertView;
        }

        public final class TesterInfoViewHolder {
            public TextView label;
            public LinearLayout deleteLayout;
            public View backGround;
        }

    }

    public void setFirstOneNull(boolean firstOneNull) {
        this.firstOneNull = firstOneNull;
    }

}
