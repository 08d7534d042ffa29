/*
 * Reads a saved message table from the edit view's table directory, turns its hex text into bytes
 * and rebuilds the edit list from the fixed binary record layout. The adapter's list is replaced
 * only after all records decode. deleteFile removes a table file from the same directory.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import app.dialog.FileAsyncTask;

import files.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.can.listener.CanMessage;

/**
 * DATA跟踪信息
 */
public final class CanDataFileLoadTask extends FileAsyncTask {
    public final CanAnalyzerDditMessageView messageView;

    public CanDataFileLoadTask(CanAnalyzerDditMessageView messageView, Context context, String filePath) {
        super(context, filePath);
        this.messageView = messageView;
    }

    @Override
    public final void loadFile(String fileName) {
        // A missing or empty decode result leaves the current list unchanged.
        byte[] data = ByteHexHelper.hexStringToBytes(FileUtils2.readString(messageView.tablePath + "/" + fileName));
        if (data == null || data.length == 0) return;
        ArrayList<CanMessage> messages = new ArrayList<>();
        // 首字节为报文条数，每条依次为: ID(4) 通道(1) 类型(1) 长度(1) 数据(长度) 次数(1) 间隔(2)
        int count = Integer.valueOf(ByteHexHelper.byteToHexString(data[0]), 16);
        int pos = 1;
        for (int i = 0; i < count; i++) {
            CanMessage message = new CanMessage();
            // Each record needs seven header bytes; a short buffer aborts the whole load and
            // discards the records already parsed.
            if (pos + 7 > data.length) return;
            message.canId = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(data, pos, pos + 4)).toUpperCase();
            pos += 4;
            message.channel = ByteHexHelper.byteToInt(data[pos]);
            pos++;
            message.sendType = ByteHexHelper.byteToInt(data[pos]);
            pos++;
            message.dataLength = ByteHexHelper.byteToInt(data[pos]);
            pos++;
            // The three extra bytes cover the count byte and the two-byte interval that follow the
            // data.
            if (pos + message.dataLength + 3 > data.length) return;
            message.data = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(data, pos, message.dataLength + pos)).toUpperCase();
            pos += message.dataLength;
            message.times = ByteHexHelper.byteToInt(data[pos]);
            pos++;
            // The interval is big-endian: bytes 01 F4 give 500.
            message.interval = Integer.valueOf(ByteHexHelper.bytesToHexString(Arrays.copyOfRange(data, pos, pos + 2)), 16);
            pos += 2;
            // Channel 0 maps to the first channel's settings, and anything else maps to the second
            // channel's.
            message.params = message.channel == 0 ? messageView.chiSettingParams : messageView.chiiSettingParams;
            messages.add(message);
        }
        messageView.adapter.messages = messages;
        messageView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void deleteFile(String fileName) {
        File file = new File(messageView.tablePath + "/" + fileName);
        if (file.exists()) file.delete();
    }
}
