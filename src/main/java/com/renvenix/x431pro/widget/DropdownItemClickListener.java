/*
 * Copies the tapped row into a DropdownEditText and, if the widget has a password field, fills
 * that field too. The password comes from the widget's passwordStore, with the
 * username-to-password map that LoginRequest loads as a fallback. The widget's handler then
 * receives message 1.
 */
package com.renvenix.x431pro.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import login.LoginRequest;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final DropdownEditText dropdownEditText;

    public DropdownItemClickListener(DropdownEditText dropdownEditText) {
        this.dropdownEditText = dropdownEditText;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Position i indexes the widget's own items list directly, so that list must line up with
        // the adapter's rows.
        this.dropdownEditText.setText(this.dropdownEditText.items.get(i));
        DropdownEditText dropdownEditText = this.dropdownEditText;
        if (dropdownEditText.passwordText != null) {
            String password = dropdownEditText.passwordStore.getPassword(dropdownEditText.items.get(i));
            // A null or empty stored password triggers the fallback. If the map is also null or
            // lacks the name, the field gets whatever was found, possibly null.
            if (TextUtils.isEmpty(password)) {
                HashMap<String, String> usernamePasswords = new LoginRequest().loadUserInfo().getUsernamePasswords();
                if (usernamePasswords != null) {
                    password = usernamePasswords.get(this.dropdownEditText.items.get(i));
                }
            }
            this.dropdownEditText.passwordText.setText(password);
        }
        this.dropdownEditText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
