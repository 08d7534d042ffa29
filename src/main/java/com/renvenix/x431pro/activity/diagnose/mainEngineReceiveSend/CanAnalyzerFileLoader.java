/*
 * Loads a saved CAN capture from the view's save directory, turns each line into a PacketInfo and
 * hands the list to the view's handler. loadFile first shows a cancelable loading dialog and
 * clears the view's packet list, adapter packets and packet map on the caller's thread. It then
 * reads and parses the file on a new thread. Files ending in .asc are parsed as
 * whitespace-separated records, and any other file as pipe-separated text records. Success posts
 * message what=2 with the list as obj, while a short or unreadable file or any parse exception
 * posts empty message 3. deleteFile removes a file named relative to the same directory.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.can.listener.PacketInfo;
import app.dialog.FileAsyncTask;
import app.dialog.LoadingDialog;
import files.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：加载文件数据
 * */
public final class CanAnalyzerFileLoader extends FileAsyncTask {

    /**
     * Owner of the save directory, the packet collections, the dataFullShown flag and the handler
     * that receives load results.
     */
    private final CanAnalyzerBusMessageSimpleView view;

    public CanAnalyzerFileLoader(CanAnalyzerBusMessageSimpleView view, Context context, String title) {
        super(context, title);
        this.view = view;
    }


    @Override
    public void deleteFile(String path) {
        // path is a bare file name under saveDirectory. A missing file is ignored, and the result
        // of delete is not checked.
        File file = new File(view.saveDirectory + "/" + path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void loadFile(String path) {
        LoadingDialog.showLoadingCancelable(mContext, true);
        // These are cleared before the thread starts, so the list stays empty while the file is
        // read. Resetting dataFullShown lets the full-buffer notice appear again.
        view.allPackets.clear();
        view.adapter.packets.clear();
        view.packetMap.clear();
        view.dataFullShown = false;
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<String> list2 = FileUtils2.readLines(view.saveDirectory + "/" + path);
                // A failed read (null) or a file of one line or fewer sends the error message.
                if (list2 != null && list2.size() > 1) {
                    List<PacketInfo> messages = new ArrayList<>();
                    // Only the extension picks the parser, so any name not ending in .asc,
                    // including .txt, goes to the pipe parser.
                    boolean asc = path.endsWith(".asc");
                    try {
                        if (asc) {// asc
                            int start = 3;
                            int end = list2.size() - 1;
                            //遍历文件
                            for (int i = start; i < end; i++) {
                                if (!TextUtils.isEmpty(list2.get(i))) {
                                    String info = list2.get(i).replaceAll("\n", "");
                                    // 0.069535 1  76C               Tx D 8  08 03 22 F2 52 55 00 00
                                    String[] fields = info.trim().split("\\s+");
                                    PacketInfo packetInfo = new PacketInfo();
                                    boolean isCanFd = false;
                                    for (int j = 0; j < fields.length; j++) {
                                        switch (j) {
                                            case 0:
                                                // 时间戳
                                                packetInfo.timestamp = Long.parseLong(fields[j].replaceAll("\\.", ""));
                                                break;
                                            case 1:
                                                // Channel
                                                if ("CANFD".equalsIgnoreCase(fields[j])) {
                                                    // Marks the record as FD. Cases 2 to 10 below read
                                                    // different positions depending on this flag.
                                                    isCanFd = true;
                                                } else {
                                                    packetInfo.status = Integer.parseInt(fields[j]) - 1; // 0表示ch1
                                                }
                                                break;
                                            case 2:
                                                if (isCanFd) { // Channel
                                                    packetInfo.status = Integer.parseInt(fields[j]) - 1;
                                                } else {
                                                    // ID
                                                    packetInfo.name = fields[j];
                                                    // Classic frames take their flags from the ID
                                                    // format, with mode argument 1 and no bit rate
                                                    // switch. FD frames get theirs later, at field 6.
                                                    packetInfo.flags = CanCommandHelper.getCanMode(CanCommandHelper.getIdFormat(fields[j]), 1, false);
                                                }
                                                break;
                                            case 3:
                                                if (isCanFd) {
                                                    packetInfo.name = fields[j];
                                                } else {
                                                    //  收发Rx/Tx
                                                    if ("Tx".equalsIgnoreCase(fields[j])) {
                                                        // Tx maps to type 1, and any other word, such as Rx,
                                                        // maps to 2.
                                                        packetInfo.type = 1;
                                                    } else {
                                                        packetInfo.type = 2;
                                                    }
                                                }
                                                break;
                                            case 4:
                                                if (isCanFd) {
                                                    if ("Tx".equalsIgnoreCase(fields[j])) {
                                                        packetInfo.type = 1;
                                                    } else {
                                                        packetInfo.type = 2;
                                                    }
                                                }
                                                break;
                                            case 5:
                                                // 数据长度
                                                if (!isCanFd) {
                                                    // Byte count that bounds how many data tokens are
                                                    // joined at field 6.
                                                    packetInfo.size = Integer.parseInt(fields[j]);
                                                }
                                                break;
                                            // For FD, field 6 is BRS. Flags are built from the ID
                                            // read at field 3, mode argument 2, and whether the
                                            // field is exactly "1".
                                            case 6:
                                                if (isCanFd) {
                                                    // BRS //1是bit rate switch
                                                    packetInfo.flags = CanCommandHelper.getCanMode(CanCommandHelper.getIdFormat(packetInfo.name), 2, "1".equals(fields[j]));
                                                } else {
                                                    // 数据，如:08 03 22 F2 52 55 00 00
                                                    if (fields.length >= packetInfo.size + 6) {
                                                        StringBuilder sb = new StringBuilder();
                                                        for (int pos = 6; pos < packetInfo.size + 6; pos++) {
                                                            // Bytes are joined with no separator, so 08 03 22
                                                            // becomes 080322.
                                                            sb.append(fields[pos]);
                                                        }
                                                        packetInfo.text = sb.toString();
                                                    }
                                                }
                                                break;
                                            case 9:
                                                if (isCanFd) {
                                                    // Classic records never reach this case, because the
                                                    // loop stops at field 6.
                                                    packetInfo.size = Integer.parseInt(fields[j]);
                                                }
                                                break;
                                            case 10:
                                                if (isCanFd) {
                                                    // Same rule as the classic case, but data starts at
                                                    // 10, so a 64-byte FD frame needs at least 74
                                                    // fields.
                                                    if (fields.length >= packetInfo.size + 10) {
                                                        StringBuilder sb = new StringBuilder();
                                                        for (int pos = 10; pos < packetInfo.size + 10; pos++) {
                                                            sb.append(fields[pos]);
                                                        }
                                                        packetInfo.text = sb.toString();
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // The joining loops have already consumed the data tokens,
                                        // so the field loop stops at 6 for classic records and at
                                        // 10 for FD records.
                                        if ((isCanFd && j >= 10) || (!isCanFd && j >= 6)) {
                                            break;
                                        }
                                    }
                                    // A line is added even when fields are left unset, for example
                                    // a line with fewer than seven tokens.
                                    messages.add(packetInfo);
                                }
                            }
                            // Posted only after every line parses. One bad number anywhere jumps
                            // to the catch, and the whole load reports 3.
                            Message loadMessage = new Message();
                            loadMessage.what = 2;
                            loadMessage.obj = messages;
                            view.handler.sendMessage(loadMessage);
                        } else {// txt
                            for (int i = 1; i < list2.size(); i++) {
                                if (!TextUtils.isEmpty(list2.get(i))) {
                                    String info = list2.get(i);
                                    //序号 | 方向 |时间戳 | 通道|帧类型| 帧ID| 数据长度 | 数据
                                    String[] fields = info.split("\\|");
                                    PacketInfo packetInfo = new PacketInfo();
                                    for (int j = 0; j < fields.length; j++) {
                                        switch (j) {
                                            case 1: // 收发
                                                // Spaces are removed from each cell before it is
                                                // compared or parsed, so padding around the pipes is
                                                // allowed.
                                                if ("Tx".equalsIgnoreCase(fields[j].replaceAll(" ", ""))) {
                                                    packetInfo.type = 1;
                                                } else {
                                                    packetInfo.type = 2;
                                                }
                                                break;
                                            case 2: // 时间戳
                                                // Both spaces and the dot are removed, so 12.345
                                                // parses as 12345.
                                                packetInfo.timestamp = Long.parseLong(fields[j].replaceAll(" ", "").replaceAll("\\.", ""));
                                                break;
                                            case 3: // 通道
                                                // Unlike the .asc branch, the channel number is
                                                // stored as written, with no minus one.
                                                packetInfo.status = Integer.parseInt(fields[j].replaceAll(" ", ""));
                                                break;
                                            case 4: // 帧格式
                                                // Here the flags come from the frame type text
                                                // through parseFrameTypeCode instead of being
                                                // derived from the ID.
                                                packetInfo.flags = CanCommandHelper.parseFrameTypeCode(fields[j].replaceAll(" ", ""));
                                                break;
                                            case 5: // 帧ID
                                                packetInfo.name = fields[j].replaceAll(" ", "");
                                                break;
                                            case 6: // 数据长度
                                                packetInfo.size = Integer.parseInt(fields[j].replaceAll(" ", ""));
                                                break;
                                            case 7: // 数据内容
                                                // Removing spaces gives the same joined hex form as
                                                // the .asc parser.
                                                packetInfo.text = fields[j].replaceAll(" ", "");
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    messages.add(packetInfo);
                                }
                            }
                            Message loadMessage = new Message();
                            loadMessage.what = 2;
                            loadMessage.obj = messages;
                            view.handler.sendMessage(loadMessage);
                        }
                    } catch (Exception e) {
                        // A non-numeric timestamp, channel or length lands here and is reported as
                        // message 3.
                        e.printStackTrace();
                        view.handler.sendEmptyMessage(3);
                    }
                } else {
                    view.handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }
}
