/*
 * Item picker dialog for the home page presenter that stores the value the user confirms as the
 * presenter's serial number.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import app.dialog.ItemPickerDialog;

public final class ItemSelectDialog extends ItemPickerDialog {
    public final HomePagePresenter owner;

    public ItemSelectDialog(HomePagePresenter owner, Context context, String title, String initialValue) {
        super(context, title, initialValue);
        this.owner = owner;
    }

    /**
     * Called by the picker base class with the chosen value, which is forwarded unchanged to
     * owner.setSerialNumber.
     */
    @Override
    public void saveSelection(String selectedValue) {
        owner.setSerialNumber(selectedValue);
    }
}
