/*
 * Confirm dialog about ADAS serial numbers. The negative button opens ADASActiveActivity. The
 * positive button wraps each serial string in a SerialInfo and shows a SerialNoDialog, titled with
 * the select-serial-number string, that takes a RefreshHandler built from the same AdasManager and
 * multi-select flag.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;

import app.dialog.ConfirmDialog;
import app.dialog.SerialNoDialog;

import java.util.ArrayList;
import java.util.List;

public final class SerialSelectTask extends ConfirmDialog {
    public final Activity activity;
    public final AdasManager host;
    public final boolean multiSelect;
    /**
     * Raw list whose elements are cast to String in onPositiveClick, so any other element type
     * throws ClassCastException there.
     */
    public final List serials;


    public SerialSelectTask(AdasManager adasManager, List list, boolean z, Activity activity) {
        this.host = adasManager;
        this.serials = list;
        this.multiSelect = z;
        this.activity = activity;
    }

    @Override
    public final void onNegativeClick() {
        // The intent is built from the host's context but started through the stored activity.
        Intent intent = new Intent(this.host.context, ADASActiveActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onPositiveClick() {
        AdasManager adasManager = this.host;
        List list = this.serials;
        boolean z = this.multiSelect;
        ArrayList<app.bean.SerialInfo> arrayList = new ArrayList<>();
        // A null or empty list still shows the dialog, just with no entries.
        if (list != null && !list.isEmpty()) {
            for (String str : (List<String>) list) {
                app.bean.SerialInfo serialInfo = new app.bean.SerialInfo();
                serialInfo.setSerial_no(str);
                arrayList.add(serialInfo);
            }
        }
        new SerialNoDialog(adasManager.activity, arrayList, adasManager.context.getString(R.string.mine_tv_select_serialno), new RefreshHandler(adasManager, z)).show();
    }
}
