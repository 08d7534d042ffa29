/*
 * Validates the edit view's CAN ID, send count, frame interval and hex data fields and, when all
 * of them pass, appends a new CanMessage to the edit list. Each check either shows a toast and
 * returns or falls through to the next, so only the first failing field is reported. After
 * validation the click picks the channel's parameters, checks the data length against the
 * protocol, derives a numeric send type from the ID range, the protocol and the baud-rate names,
 * and refreshes the adapter. Every exit path reports the click to the analytics tracker before
 * returning.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.listener.CanChannelParams;
import app.can.listener.CanMessage;

/**
 * 增加报文
 */
public final class AddMessageClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView messageView;

    public AddMessageClickListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The list is capped at 20 entries; at exactly 20 the click only shows the full toast and
        // adds nothing.
        if (messageView.adapter.messages.size() == 20) {
            NToast.shortToast(messageView.context, R.string.can_analyzer_edit_message_full);
        } else {
            CanMessage message = new CanMessage();

            boolean checkCanId = true;
            // An ID field with an error set or with no text is rejected, and the view's stored
            // canId is only rewritten when the field passes.
            if (messageView.sendIdEdit.getError() == null && !TextUtils.isEmpty(messageView.sendIdEdit.getText())) {
                messageView.canId = messageView.sendIdEdit.getText().toString().toUpperCase();
                // Short IDs are left-padded with zeros to eight hex digits, e.g. "7E0" becomes
                // "000007E0".
                if (messageView.canId.length() < 8)
                    messageView.canId = ("00000000".substring(0, 8 - messageView.canId.length()) + messageView.canId).toUpperCase();
            } else {
                checkCanId = false;
                NToast.shortToast(messageView.context, R.string.can_receive_send_tips_check_can_id);
            }
            if (!checkCanId) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            boolean checkSendTimes = true;
            // The passing branch does nothing; only a field with an error or with no text clears
            // the flag and shows the send-times toast.
            if (messageView.countEdit.getError() == null && !TextUtils.isEmpty(messageView.countEdit.getText())) {

            } else {
                checkSendTimes = false;
                NToast.shortToast(messageView.context, R.string.can_receive_send_tips_check_send_times);
            }
            if (!checkSendTimes) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            boolean checkSendFrame = true;
            // Same pattern as the count check, applied to the frame interval field.
            if (messageView.frameEdit.getError() == null && !TextUtils.isEmpty(messageView.frameEdit.getText())) {

            } else {
                checkSendFrame = false;
                NToast.shortToast(messageView.context, R.string.can_receive_send_tips_check_send_frame);
            }
            if (!checkSendFrame) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            boolean checkSendData = true;
            // The data field has two separate toasts, checked in this order: one when the field
            // carries an error and another when it is empty.
            if (messageView.dataEdit.getError() != null) {
                checkSendData = false;
                NToast.shortToast(messageView.context, R.string.can_analyzer_send_data_error);
            } else if (TextUtils.isEmpty(messageView.dataEdit.getText())) {
                checkSendData = false;
                NToast.shortToast(messageView.context, R.string.can_analyzer_send_data_null);
            }
            if (!checkSendData) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Spaces are stripped and an odd digit count gets a leading zero, so "1 23" becomes
            // "0123", two whole bytes; dataLength is later this length divided by two.
            String data = messageView.dataEdit.getText().toString().replaceAll(" ", "").toUpperCase();
            if (data.length() % 2 != 0) data = "0" + data;
            CanChannelParams params;
            // Channel index 0 uses the first channel's settings, and any other index uses the
            // second channel's.
            if (messageView.channelIndex == 0) {
                params = messageView.chiSettingParams;
            } else {
                params = messageView.chiiSettingParams;
            }
            // 模式2时数据长度须为表中的长度之一，其余模式最多8字节
            boolean length = true;
            // The check compares hex digit counts, so a table entry of n bytes matches 2n digits.
            // Only the first 15 entries are tried, and other protocols accept up to 16 digits.
            if (params.protocol == 2) {
                length = false;
                for (int i = 0; i < 15; i++) {
                    if (data.length() == (CanCommandHelper.dataLengths[i]) * 2) {
                        length = true;
                        break;
                    }
                }
            } else if (data.length() > 16) {
                length = false;
            }

            if (!length) {
                NToast.shortToast(messageView.context, R.string.can_receive_send_tips_check_send_data_length);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            message.canId = messageView.canId;
            message.channel = messageView.channelIndex;
            // Count and interval are parsed as decimal ints; the earlier checks only ensure that
            // each field has text and no error set.
            message.times = Integer.parseInt(messageView.countEdit.getText().toString());
            message.interval = Integer.parseInt(messageView.frameEdit.getText().toString());
            int id = 0;
            Context mContext = messageView.context;
            // 1: 标准帧ID (不超过7FF)，2: 扩展帧ID
            int type;
            // The padded ID is parsed as hex and compared with 0x7FF: "000007FF" gives type 1, and
            // "00000800" gives type 2.
            if (TextUtils.isEmpty(messageView.canId) || Long.parseLong(messageView.canId, 16) <= Long.parseLong("7FF", 16)) {
                type = 1;
            } else {
                type = 2;
            }
            // Standard IDs map protocols 1 and 3 to send types 1 and 2, and protocol 2 to 3 or 4.
            // Extended IDs map them to 5, 6 and 7 or 8 in the same way. Any other protocol leaves
            // the send type at 0.
            switch (type) {
                case 1:
                    switch (params.protocol) {
                        case 1:
                            id = 1;
                            break;
                        case 2: {
                            // The protocol 2 choice depends on whether the display names of the
                            // nominal and data baud rates match, ignoring case: equal names give
                            // 3, and different names give 4.
                            String s1 = CanCommandHelper.getBaudRateName(params.baudRate, mContext);
                            String s2 = CanCommandHelper.getBitrateName(params.dataBaudRate, mContext);
                            if (s1.equalsIgnoreCase(s2)) {
                                id = 3;
                            } else {
                                id = 4;
                            }
                            break;
                        }
                        case 3:
                            id = 2;
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (params.protocol) {
                        case 1:
                            id = 5;
                            break;
                        case 2: {
                            String s1 = CanCommandHelper.getBaudRateName(params.baudRate, mContext);
                            String s2 = CanCommandHelper.getBitrateName(params.dataBaudRate, mContext);
                            if (s1.equalsIgnoreCase(s2)) {
                                id = 7;
                            } else {
                                id = 8;
                            }
                            break;
                        }
                        case 3:
                            id = 6;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            message.sendType = id;
            message.data = data;
            message.dataLength = data.length() / 2;
            message.params = params;
            // A new message is marked selected only when select-all is checked; otherwise selected
            // keeps the CanMessage default.
            if (messageView.allCheckBox.isChecked()) message.selected = true;
            messageView.adapter.messages.add(message);
            messageView.adapter.notifyDataSetChanged();
            // sentCount is incremented once for each message added here.
            messageView.sentCount++;
        }
        // Also reached after the list-full toast, so every click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
