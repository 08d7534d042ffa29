package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * A drop-down field whose own list can be turned off for callers that open their own popup
 * from a touch listener.
 */
public class DropdownEditText extends ListDropDownEditText {

    public DropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With true the field keeps no items of its own and is enabled, so touches reach the caller's
     * listener (the base class starts disabled).
     */
    public void setNoNeedDropDown(boolean noNeedDropDown) {
        if (noNeedDropDown) {
            items = new ArrayList<String>();
        }
        setEnabled(noNeedDropDown || editable);
    }
}
