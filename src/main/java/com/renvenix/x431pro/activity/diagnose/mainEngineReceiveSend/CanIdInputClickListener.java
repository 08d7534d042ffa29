/*
 * Opens a dialog that asks for a CAN ID and filters the view's bus message list by it. On submit,
 * the text must be at most eight hex digits; it is left-padded with zeros to eight. It is then
 * matched against the view's packet map when scrolling, or case-insensitively against each packet
 * name in the full list. An empty entry removes the filter and restores the unfiltered packets; in
 * every accepted case the adapter is refreshed and the dialog closed.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.can.listener.PacketInfo;
import app.dialog.InputDialog;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public final class CanIdInputClickListener implements View.OnClickListener {
    public final CanAnalyzerBusMessageSimpleView view;
    public final Context context;

    public CanIdInputClickListener(CanAnalyzerBusMessageSimpleView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        view.inputDialog = new InputDialog(view.context) {
            @Override
            public void onSubmit(String value) {
                // A rejected entry shows a toast and returns without dismissing, so the dialog
                // stays open for correction.
                if (value.length() > 8) {
                    NToast.shortToast(CanIdInputClickListener.this.context, R.string.can_receive_send_tips_check_hex_eight);
                    return;
                }
                // The emptiness check lets an empty entry through, because an empty entry clears
                // the filter.
                if (!CanCommandHelper.isHexString(value) && !TextUtils.isEmpty(value)) {
                    NToast.shortToast(CanIdInputClickListener.this.context, R.string.can_receive_send_tips_check_hex);
                    return;
                }
                String filter;
                List<PacketInfo> idList = new ArrayList<>();
                if (TextUtils.isEmpty(value)) {
                    view.filterById = false;
                    view.canIdCheckBox.setText("CAN ID");
                    // While scrolling, the map's values are copied into a new list; otherwise the
                    // full packet list object itself is given to the adapter.
                    final List<PacketInfo> items = view.scrolling ?
                            new ArrayList<>(view.packetMap.values()) : view.allPackets;
                    view.adapter.packets = items;
                } else {
                    view.filterById = true;
                    filter = value.toUpperCase();
                    // Example: "1a" becomes "1A" and is padded with six zeros to "0000001A", the
                    // form used both as the map key and for comparing packet names.
                    if (filter.length() < 8) {
                        final String pad = "00000000";
                        int needed = 8 - filter.length();
                        filter = pad.substring(0, needed) + filter;
                    }
                    view.canIdCheckBox.setText(filter);
                    if (view.scrolling) {
                        final PacketInfo packet = view.packetMap.get(filter);
                        if (packet != null) {
                            idList.add(packet);
                        }
                    } else {
                        for (int i = 0; i < view.allPackets.size(); i++) {
                            if (filter.equalsIgnoreCase(view.allPackets.get(i).name)) {
                                idList.add(view.allPackets.get(i));
                            }
                        }
                    }
                    view.adapter.packets = idList;
                }
                view.adapter.notifyDataSetChanged();
                view.inputDialog.dismiss();
            }

            // Confirm only closes the dialog; the filter is applied only in onSubmit.
            @Override
            public void onConfirm(String value) {
                view.inputDialog.dismiss();
            }
        };
        view.inputDialog.setTitle(R.string.can_analyzer_input_can_id);
        view.context.getString(R.string.can_analyzer_input_can_id);
        view.inputDialog.showWithCancel(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
