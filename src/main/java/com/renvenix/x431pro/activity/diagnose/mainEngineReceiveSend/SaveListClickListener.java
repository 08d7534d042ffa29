/*
 * Packs every message in the view's list into one byte buffer, turns it into a hex string, and
 * opens a save dialog that carries that string with a timestamped default file name. The buffer
 * starts with a count byte followed by one record per message, in list order. An empty list only
 * shows a toast.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import app.can.listener.CanDataSaveDialog;
import app.can.listener.CanMessage;
import datetime.DateFormatter;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Objects;

public final class SaveListClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView messageView;

    public SaveListClickListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (this.messageView.adapter.messages.size() == 0) {
            NToast.shortToast(this.messageView.context, R.string.can_receive_send_tips_add_first);
        } else {
            CanAnalyzerDditMessageView canAnalyzerDditMessageView = this.messageView;
            List<CanMessage> items = canAnalyzerDditMessageView.adapter.messages;
            Objects.requireNonNull(canAnalyzerDditMessageView);
            // The size is one count byte plus, per message, its data length and ten fixed bytes (4
            // id, channel, send type, data length, times, 2 interval); two messages with 8 and 3
            // data bytes need 1 + 18 + 13 = 32 bytes.
            int length = 1;
            for (int i = 0; i < items.size(); i++) {
                length += items.get(i).dataLength + 10;
            }
            byte[] dest = new byte[length];
            dest[0] = ByteHexHelper.intToHexByte(items.size());
            int index = 1;
            // Each record: 4-byte id, type, flags, data length, data, format, 2-byte delay
            for (int i2 = 0; i2 < items.size(); i2++) {
                // canId must decode to at least 4 bytes and data to at least dataLength bytes, or
                // arraycopy throws.
                System.arraycopy(ByteHexHelper.hexStringToBytes(items.get(i2).canId), 0, dest, index, 4);
                int index2 = index + 4;
                dest[index2] = ByteHexHelper.intToHexByte(items.get(i2).channel);
                int index3 = index2 + 1;
                dest[index3] = ByteHexHelper.intToHexByte(items.get(i2).sendType);
                int index4 = index3 + 1;
                dest[index4] = ByteHexHelper.intToHexByte(items.get(i2).dataLength);
                System.arraycopy(ByteHexHelper.hexStringToBytes(items.get(i2).data), 0, dest, index4 + 1, items.get(i2).dataLength);
                // For a first record with 8 data bytes: id at 1 to 4, channel 5, send type 6,
                // length 7, data 8 to 15, so index becomes 16 for the times byte.
                index = index4 + items.get(i2).dataLength + 1;
                dest[index] = ByteHexHelper.intToHexByte(items.get(i2).times);
                System.arraycopy(ByteHexHelper.intToTwoHexBytes(items.get(i2).interval), 0, dest, index + 1, 2);
                // Skipping the times byte and the two interval bytes puts index at 19, the first
                // byte of the next record.
                index += 3;
            }
            String hexData = ByteHexHelper.bytesToHexString(dest);
            CanAnalyzerDditMessageView canAnalyzerDditMessageView2 = this.messageView;
            Objects.requireNonNull(canAnalyzerDditMessageView2);
            CanDataSaveDialog canDataSaveDialog = new CanDataSaveDialog(canAnalyzerDditMessageView2, this.messageView.context, hexData);
            canDataSaveDialog.setTitle(this.messageView.context.getString(R.string.can_receive_send_sava_table_title));
            canDataSaveDialog.inputField.setText(android.os.StringBuilderHelper.newBuilder("SaveList_").append(DateFormatter.formatNow("yyyy-MM-dd-HH-mm-ss")).toString());
            // Selecting the default name lets typing replace it at once.
            canDataSaveDialog.inputField.selectAll();
            canDataSaveDialog.showWithTitle(this.messageView.context, this.messageView.context.getString(R.string.can_receive_send_tips_input_file_name), "", true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
