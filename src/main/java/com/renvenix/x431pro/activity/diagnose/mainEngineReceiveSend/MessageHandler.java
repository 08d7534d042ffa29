/*
 * Applies messages posted to it to the CAN packet view on the handler's looper thread. A batch
 * carries a list of packets that are fed one by one to addPacket, followed by a single refreshData
 * and removal of the loading dialog; result codes dismiss that dialog and show a toast.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import app.can.listener.PacketInfo;
import app.dialog.LoadingDialog;

import java.util.List;

/**
 * Handles save results (0 failed, 1 saved, 3 export failed) and batches of received packets (2).
 */
public final class MessageHandler extends Handler {
    /**
     * The view whose packets, context and dialogs every message acts on.
     */
    public final CanAnalyzerBusMessageSimpleView view;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2) {
            List packets = (List) message.obj;
            for (int i = 0; i < packets.size(); i++) {
                view.addPacket((PacketInfo) packets.get(i));
            }
            // The batch list is emptied after its packets are stored, and the table is redrawn
            // once per batch rather than per packet.
            packets.clear();
            view.refreshData();
            LoadingDialog.dismissLoading(view.context);
            return;
        }
        Context context;
        int message2;
        // Codes other than 0 to 3 fall through and are ignored.
        if (message.what != 1) {
            if (message.what != 0) {
                if (message.what == 3) {
                    LoadingDialog.dismissLoading(view.context);
                    NToast.shortToast(view.context, R.string.can_analyzer_export_data_failed);
                    return;
                }
                return;
            }
            LoadingDialog.dismissLoading(view.context);
            context = view.context;
            message2 = R.string.can_analyzer_save_data_failed;
        } else {
            LoadingDialog.dismissLoading(view.context);
            context = view.context;
            message2 = R.string.can_receive_send_tips_save_successed;
        }
        NToast.shortToast(context, message2);
    }

    public MessageHandler(CanAnalyzerBusMessageSimpleView canAnalyzerBusMessageSimpleView) {
        super();
        view = canAnalyzerBusMessageSimpleView;
    }
}
