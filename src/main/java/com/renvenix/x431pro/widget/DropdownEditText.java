package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * A drop-down field whose own list can be turned off for callers that open their own popup
 * from a touch listener. As a user name field with a password field attached, choosing a name
 * fills in its remembered password.
 */
public class DropdownEditText extends ListDropDownEditText {
    public EditText passwordText;
    public PasswordStore passwordStore;
    public final Handler handler = dismissHandler;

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

    public void setPasswordText(EditText passwordText, PasswordStore passwordStore) {
        this.passwordText = passwordText;
        this.passwordStore = passwordStore;
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        if (passwordText != null) {
            return new DropdownItemClickListener(this);
        }
        return super.getItemClickListener();
    }
}
