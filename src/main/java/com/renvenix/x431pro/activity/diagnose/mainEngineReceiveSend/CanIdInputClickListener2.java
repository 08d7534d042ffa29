/*
 * Opens an input dialog that filters the bus message list by CAN ID. Submitting empty text clears
 * the filter and points the adapter back at the full list. A valid hex ID of up to eight digits is
 * zero-padded, and the adapter gets a new list holding only packets whose name matches it. Confirm
 * just dismisses the dialog.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.listener.PacketInfo;
import app.dialog.InputDialog;

import java.util.ArrayList;

/**
 * ID过滤
 */
public final class CanIdInputClickListener2 implements View.OnClickListener {
    public final CanAnalyzerBusMessageView busMessageView;
    public final Context context;

    public CanIdInputClickListener2(CanAnalyzerBusMessageView messageView, Context context) {
        this.busMessageView = messageView;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A new dialog is created on each click and stored on the view so that its callbacks can
        // dismiss it.
        busMessageView.mSpecamInputDialog = new InputDialog(busMessageView.mContext) {
            @Override
            public final void onConfirm(String text) {
                busMessageView.mSpecamInputDialog.dismiss();
            }

            @Override
            public final void onSubmit(String text) {
                // Length is checked first, so a nine-digit value gets the eight-digit toast even
                // when it is valid hex.
                if (text.length() > 8) {
                    NToast.shortToast(CanIdInputClickListener2.this.context, R.string.can_receive_send_tips_check_hex_eight);
                } else if (CanCommandHelper.isHexString(text) || TextUtils.isEmpty(text)) {
                    if (TextUtils.isEmpty(text)) {
                        busMessageView.isListener = false;
                        busMessageView.mCbCanId.setText("CAN ID");
                        // The adapter gets the full list object itself rather than a copy.
                        busMessageView.messageAdapter.messages = busMessageView.messageList;
                    } else {
                        busMessageView.isListener = true;
                        String id = text.toUpperCase();
                        if (id.length() < 8) {
                            // Padding lines the ID up with stored names, e.g. "7E8" becomes
                            // "000007E8", and the comparison ignores case.
                            id = "00000000".substring(0, 8 - id.length()) + id;
                        }
                        busMessageView.mCbCanId.setText(id);

                        // The filtered list is a snapshot taken now; packets added to messageList
                        // afterwards are not in it.
                        ArrayList<PacketInfo> mList = new ArrayList<>();
                        for (int i = 0; i < busMessageView.messageList.size(); i++) {
                            if (id.equalsIgnoreCase(busMessageView.messageList.get(i).name)) {
                                mList.add(busMessageView.messageList.get(i));
                            }
                        }
                        busMessageView.messageAdapter.messages = mList;
                    }
                    busMessageView.messageAdapter.notifyDataSetChanged();
                    // On invalid input the dialog stays open so the user can correct it.
                    busMessageView.mSpecamInputDialog.dismiss();
                } else {
                    NToast.shortToast(CanIdInputClickListener2.this.context, R.string.can_receive_send_tips_check_hex);
                }
            }
        };
        busMessageView.mSpecamInputDialog.setTitle(R.string.can_analyzer_input_can_id);
        busMessageView.mContext.getString(R.string.can_analyzer_input_can_id);
        busMessageView.mSpecamInputDialog.showWithCancel(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
