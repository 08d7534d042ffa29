/*
 * Abstract edit text that works as a drop-down picker. It has a right-hand arrow drawable, a popup
 * list anchored to the view set through setView, and an adapter supplied by the subclass. A touch
 * released on the arrow, or anywhere while editing is off, hides the soft keyboard and shows the
 * popup when items is not empty. The dropdown view, list and popup are built on first show and
 * then reused. Item taps go to DropDownItemClickListener, and the popup closes on a configuration
 * change or on a handler message with what equal to 1.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LcEditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.x431.diag.R;

import callback.ResultCallback;

import java.util.ArrayList;

public abstract class BaseDropDownEditText extends LcEditText {
    public ArrayList<String> items = new ArrayList<String>();
    public boolean editable = false;
    public Context context;
    public View dropDownView;
    public PopupWindow popupWindow;
    public ListView dropDownList;
    public int selectedPosition = -1;
    public View anchorView;
    public ResultCallback commonCallback;
    public BasicInputBean basicInputBean;
    public SelectItemCallback selectItemCallback;
    public Drawable arrowDrawable;

    public BaseDropDownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,android.R.attr.editTextStyle);
        this.context = context;
        arrowDrawable = getCompoundDrawables()[2];
        if (arrowDrawable == null) {
            // If the XML gives no right drawable, the spinner_down resource is used instead.
            arrowDrawable = this.getResources().getDrawable(R.drawable.spinner_down);
        }
        // 设置右边图片的位置
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds set just above
        // are needed before the arrow is shown.
        setClearIconVisible(true);
        // Starts disabled. setEnableEdit sets the editable flag and the enabled state together.
        setEnabled(false);
    }

    public BaseDropDownEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The dropdown reacts only while the right drawable is shown, so
        // setClearIconVisible(false) turns it off.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 是否图片上按下
                boolean isInnerWidth = (event.getX() > getWidth() - getPaddingRight() - arrowDrawable.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                // isInnerWidth is true when x lies on the arrow. A width of 400, a right padding
                // of 20 and an arrow of 30 give 350 < x < 380.
                if (isInnerWidth || !editable) {// 如果是否图片上按下或者不可输入，则显示下拉列表
                    if (context != null) {// 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            // anchorView must already be set at this point, because its window
                            // token is used to hide the keyboard.
                            imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
                        }
                    }
                    if (items.size() > 0) {// 有数据时，显示下拉列表
                        if (anchorView != null) {
                            if (dropDownView == null) {
                                dropDownView = LayoutInflater.from(context).inflate(R.layout.layout_lonin_dropdown_view,null,false);
                            }
                            if (dropDownList == null) {
                                dropDownList = (ListView) dropDownView.findViewById(R.id.listView1);
                                // The adapter and the click listener are bound only once, when the
                                // list is first created.
                                dropDownList.setAdapter(getBaseAdapter());
                                dropDownList.setOnItemClickListener(getItemClickListener());
                            }
                            if (popupWindow == null) {
                                // The popup keeps this view's width from the first show and a
                                // height of 350 px. Because it is focusable, it takes key and
                                // touch input while open.
                                popupWindow = new PopupWindow(dropDownView, getWidth(), 350, true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            }
                            popupWindow.showAsDropDown(anchorView);
                        }
                        // Returning false without calling super keeps this touch from reaching the
                        // text field. With no items, the event falls through to normal editing.
                        return false;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @SuppressLint("HandlerLeak")
    public Handler dismissHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what equal to 1 is handled, and it closes the popup if one exists.
            switch (msg.what) {
                case 1:
                    if (popupWindow != null) {// 收到消息时隐藏下拉列表
                        popupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Supplies the rows for the popup list. It is called once, when the list is first built.
     */
    public abstract BaseAdapter getBaseAdapter();

    public AdapterView.OnItemClickListener getItemClickListener() {
        return new DropDownItemClickListener(this);
    }

    public int getSelectItemPostion() {
        return selectedPosition;
    }

    public void setBasicInputBean(BasicInputBean basicInputBean) {
        this.basicInputBean = basicInputBean;
    }

    public void setClearIconVisible(boolean clearDrawableVisible) {
        Drawable right = clearDrawableVisible ? arrowDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setEnableEdit(boolean editable) {
        this.editable = editable;
        setEnabled(editable);
    }

    /**
     * A null list is ignored. Otherwise the caller's own list is kept.
     */
    public void setList(ArrayList<String> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void setSelectItemCallBack(SelectItemCallback selectItemCallback) {
        this.selectItemCallback = selectItemCallback;
    }

    /**
     * selectedPosition must be a valid index into items. The text becomes that item and the cursor
     * moves to its end.
     */
    public void setSelectItemPostion(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        setText(items.get(selectedPosition));
        setSelection(items.get(selectedPosition).length());
    }

    public void setView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setiCommonExCallBack(ResultCallback commonCallback) {
        this.commonCallback = commonCallback;
    }

    public interface SelectItemCallback {
        void onItemSelected(int position, String value);
    }
}
