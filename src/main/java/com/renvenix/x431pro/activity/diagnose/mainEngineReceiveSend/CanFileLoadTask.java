/*
 * Loads a saved bus trace file into the bus message view on a background thread. loadFile shows a
 * cancelable loading dialog, empties the view's message lists and clears the full flag. A worker
 * thread then reads the file, turns each row into a PacketInfo and passes it to the view's
 * addMessage. The worker reports completion and parse failure through the view's handler with
 * message codes 2 and 3.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;

import app.can.listener.PacketInfo;
import app.dialog.FileAsyncTask;
import app.dialog.LoadingDialog;

import files.FileUtils2;

import java.io.File;
import java.util.List;

/**
 * CAN跟踪信息
 */
public final class CanFileLoadTask extends FileAsyncTask {
    public final CanAnalyzerBusMessageView messageView;

    public CanFileLoadTask(CanAnalyzerBusMessageView messageView, Context context, String filePath) {
        super(context, filePath);
        this.messageView = messageView;
    }

    @Override
    public final void loadFile(final String fileName) {
        LoadingDialog.showLoadingCancelable(context, true);
        // Clearing runs on the calling thread before the worker starts, so the view is already
        // empty while the file is read.
        messageView.messageList.clear();
        messageView.messageAdapter.messages.clear();
        messageView.dataFull = false;

        new Thread() {
            @Override
            public final void run() {
                super.run();
                List<String> messageList = FileUtils2.readLines(messageView.saveDirPath + "/" + fileName);
                // A file holding only the header row, or nothing, yields no packets but still
                // sends the completion message.
                if (messageList != null && messageList.size() > 1) {
                    try {
                        // 第一行为表头，各列以 | 分隔
                        for (int i = 1; i < messageList.size(); i++) {
                            if (!TextUtils.isEmpty(messageList.get(i))) {
                                // Columns split on "|" are indexed from 0. Column 0 and any column
                                // past 7 are ignored, and spaces are removed from every value that
                                // is used.
                                String[] values = messageList.get(i).split("\\|");
                                PacketInfo info = new PacketInfo();
                                for (int j = 0; j < values.length; j++) {
                                    switch (j) {
                                        case 1:
                                            // Only "Tx", in any case, gives type 1; every other
                                            // value gives 2.
                                            info.type = "Tx".equalsIgnoreCase(values[j].replaceAll(" ", "")) ? 1 : 2;
                                            break;
                                        case 2:
                                            // Dots are removed before parsing, so "12.345678"
                                            // becomes 12345678.
                                            info.timestamp = Long.parseLong(values[j].replaceAll(" ", "").replaceAll("\\.", ""));
                                            break;
                                        case 3:
                                            info.status = Integer.parseInt(values[j].replaceAll(" ", ""));
                                            break;
                                        case 4:
                                            // The frame-type column is turned into the flags code
                                            // by CanCommandHelper.
                                            info.flags = CanCommandHelper.parseFrameTypeCode(values[j].replaceAll(" ", ""));
                                            break;
                                        case 5:
                                            info.name = values[j].replaceAll(" ", "");
                                            break;
                                        case 6:
                                            info.size = Integer.parseInt(values[j].replaceAll(" ", ""));
                                            break;
                                        case 7:
                                            info.text = values[j].replaceAll(" ", "");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                messageView.addMessage(info);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception stops the remaining rows, and packets already added stay
                        // in the view. Message 3 is sent, and message 2 still follows.
                        messageView.messageHandler.sendEmptyMessage(3);
                    }
                }
                // Sent on every path through the worker, including after a failure.
                messageView.messageHandler.sendEmptyMessage(2);
            }
        }.start();
    }

    @Override
    public final void deleteFile(String fileName) {
        File file = new File(messageView.saveDirPath + "/" + fileName);
        if (file.exists()) file.delete();
    }
}
