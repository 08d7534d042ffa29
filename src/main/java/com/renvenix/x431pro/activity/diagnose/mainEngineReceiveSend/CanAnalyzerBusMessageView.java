/*
 * Shows captured CAN packets in a list and offers buttons for listening, clearing, saving,
 * exporting, scrolling mode and playback, each handled by a listener class that is given this
 * view. Packets enter through addMessage into one shared list, which the adapter renders as a
 * table row per packet. Only updateData makes new rows show up, and MessageHandler calls it for
 * message code 2; the same handler also turns save and export results into toasts. formatMessages
 * renders a packet list as a plain-text table with the same columns as the on-screen rows.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import app.can.listener.BusMessageClickListener;
import app.can.listener.CanChannelParams;
import app.can.listener.PacketInfo;
import app.can.listener.RxDataModeClickListener;
import app.can.listener.TrackOnlyClickListenerA;
import paths.PathBuilder;
import datetime.DateFormatter;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Set dataFull, once raised, stops addMessage from storing more packets and stops updateData from
 * refreshing the list.
 */
public class CanAnalyzerBusMessageView extends CanAnalyzerBusMessageBaseView {
    public ListView dataListView;
    public BusMessageListener busMessageListener;
    public boolean isListener;
    public boolean isScrollingDisplay;
    /**
     * Raised the first time the main list reaches 1,000,000 entries, so the "data full" dialog
     * appears only once.
     */
    public boolean dataFull;
    public String saveDirPath;
    public AnalyzerMessageAdapter messageAdapter;
    public ArrayList<PacketInfo> messageList;
    public Button mBtnClearData;
    public CheckBox mCbCanId;
    public Button mClickListen;
    public Button mCloseListenBtn;
    public Context mContext;
    public Button mExportData;
    public Button mPlayBack;
    public Button mSaveData;
    public Button mScrollingDisplay;
    public InputDialog mSpecamInputDialog;
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the looper of the thread that constructs this view.
     */
    public MessageHandler messageHandler = new MessageHandler(this);

    public interface BusMessageListener {
    }

    public void setChiSettingParams(CanChannelParams canChannelParams) {
    }

    public void setChiiSettingParams(CanChannelParams canChannelParams) {
    }

    /**
     * Both dimensions of the inflated layout are -1, which is MATCH_PARENT, so it fills this
     * frame.
     */
    public CanAnalyzerBusMessageView(Context context) {
        super(context, null, 0);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_bus_message, (ViewGroup) null);
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        this.dataListView = (ListView) view.findViewById(R.id.can_analyzer_receive_data_listView);
        this.mClickListen = (Button) view.findViewById(R.id.bt_listener);
        this.mCloseListenBtn = (Button) view.findViewById(R.id.bt_pasused);
        this.mBtnClearData = (Button) view.findViewById(R.id.bt_clear_data);
        this.mSaveData = (Button) view.findViewById(R.id.bt_save_data);
        this.mExportData = (Button) view.findViewById(R.id.bt_export_data);
        this.mScrollingDisplay = (Button) view.findViewById(R.id.bt_scolling_display);
        this.mPlayBack = (Button) view.findViewById(R.id.bt_paly_back);
        this.mCbCanId = (CheckBox) view.findViewById(R.id.cb_can_id);
        this.mCloseListenBtn.setOnClickListener(new CanAnalyzerStopClickListener(this));
        this.mClickListen.setOnClickListener(new CanAnalyzerListenClickListener(this));
        this.mBtnClearData.setOnClickListener(new CanAnalyzerClearClickListener(this));
        this.mSaveData.setOnClickListener(new CanAnalyzerSaveClickListener(this));
        this.mExportData.setOnClickListener(new CanAnalyzerOpenFileClickListener(this));
        this.mScrollingDisplay.setOnClickListener(new RxDataModeClickListener(this));
        this.mPlayBack.setOnClickListener(new TrackOnlyClickListenerA());
        // The adapter is given messageList itself, so anything appended to messageList appears in
        // the table after the next notifyDataSetChanged.
        this.mCbCanId.setOnClickListener(new CanIdInputClickListener2(this, context));
        this.messageList = new ArrayList<>();
        this.messageAdapter = new AnalyzerMessageAdapter(this.messageList, this.mContext);
        this.dataListView.setAdapter(this.messageAdapter);
        this.saveDirPath = PathBuilder.buildPath(new StringBuilder(), "/CanMessageData");
    }

    /**
     * The default file name is "SaveMessage_" followed by the current time in yyyy-MM-dd HH:mm:ss
     * form. The whole name is selected so that typing replaces it.
     */
    public static void showSaveDialog(CanAnalyzerBusMessageView view) {
        CanAnalyzerFileSaver fileSaver = new CanAnalyzerFileSaver(view, view.mContext);
        fileSaver.setDialogTitle(view.mContext.getString(R.string.can_receive_send_sava_data_title));
        fileSaver.inputField.setText(android.os.StringBuilderHelper.newBuilder("SaveMessage_").append(DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss")).toString());
        fileSaver.inputField.selectAll();
        view.mContext.getString(R.string.can_receive_send_tips_input_file_name);
        fileSaver.showWithCancel(true);
    }

    /**
     * Only appends the packet. Callers must follow with updateData, or post message code 2 to
     * messageHandler, before the row becomes visible.
     */
    public final void addMessage(PacketInfo packetInfo) {
        // While listening, a packet whose name matches the CAN ID checkbox text (case ignored) is
        // also appended to the adapter's list, up to 1,000,000 entries.
        if (this.isListener && this.mCbCanId.getText().toString().equalsIgnoreCase(packetInfo.name)) {
            int size = this.messageAdapter.messages.size();
            if (size < 1000000) {
                this.messageAdapter.messages.add(packetInfo);
            }
        }
        int size2 = this.messageList.size();
        // Here width is set to the packet's zero-based index before insertion, for example 0 for
        // the first packet. formatMessages prints width + 1 as the line number.
        if (size2 < 1000000) {
            packetInfo.width = size2;
            this.messageList.add(packetInfo);
        } else if (!this.dataFull) {
            this.dataFull = true;
            MessageDialog messageDialog = new MessageDialog(this.mContext, this.mContext.getString(R.string.can_analyzer_data_full));
            messageDialog.setCancelButton(R.string.common_cancel, true, null);
            messageDialog.setConfirmButton(R.string.common_confirm, true, new BusMessageClickListener(this));
            messageDialog.show();
        }
    }

    public final void updateData() {
        if (this.dataFull) {
            return;
        }
        CoreUtils.logDebug("CanAnalyzer", "updateData");
        this.messageAdapter.notifyDataSetChanged();
        // getCount is at least 20, so selecting that position scrolls to the last row even when
        // fewer packets exist.
        if (this.isScrollingDisplay) {
            this.dataListView.setSelection(this.messageAdapter.getCount());
        }
    }

    public void setBusMessageListener(BusMessageListener busMessageListener) {
        this.busMessageListener = busMessageListener;
    }

    public final class MessageHandler extends Handler {

        public final CanAnalyzerBusMessageView busMessageView;

        /**
         * The loading dialog is dismissed for every code, including the refresh code 2. Codes
         * other than 0 to 3 only dismiss it.
         */
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            LoadingDialog.dismissLoading(this.busMessageView.mContext);
            int i = message.what;
            if (i == 0) {
                NToast.shortToast(this.busMessageView.mContext, R.string.can_analyzer_save_data_failed);
            } else if (i == 1) {
                NToast.shortToast(this.busMessageView.mContext, R.string.can_receive_send_tips_save_successed);
            } else if (i == 2) {
                this.busMessageView.updateData();
            } else if (i == 3) {
                NToast.shortToast(this.busMessageView.mContext, R.string.can_analyzer_export_data_failed);
            }
        }

        public MessageHandler(CanAnalyzerBusMessageView canAnalyzerBusMessageView) {
            this.busMessageView = canAnalyzerBusMessageView;
        }
    }

    /**
     * Both getItem and getItemId return placeholders; rows are built only from the messages list
     * inside getView.
     */
    public final class AnalyzerMessageAdapter extends BaseAdapter {

        public List<PacketInfo> messages;
        public Context context;

        @Override // android.widget.Adapter
        public final Object getItem(int i) {
            return null;
        }

        @Override // android.widget.Adapter
        public final long getItemId(int i) {
            return 0L;
        }

        // Always shows at least 20 rows; rows past the data stay empty.
        @Override // android.widget.Adapter
        public final int getCount() {
            return Math.max(this.messages.size(), 20);
        }

        @Override // android.widget.Adapter
        public final View getView(int pos, View view, ViewGroup viewGroup) {
            // Positions past the data, which happen because getCount pads to 20, get a null packet
            // and render as blank rows.
            PacketInfo packetInfo = pos < this.messages.size() ? this.messages.get(pos) : null;
            ViewHolder viewHolder = null;
            // When a recycled row is passed in, its ViewHolder is taken from the tag set here when
            // the row was first inflated.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_can_analyzer_message_receive_table, (ViewGroup) null);
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, this.context.getResources().getDimensionPixelSize(R.dimen.can_analyer_message_receive_data_item_height)));
                viewHolder = new ViewHolder();
                viewHolder.directionText = (TextView) view.findViewById(R.id.tv_rxtx);
                viewHolder.countText = (TextView) view.findViewById(R.id.tv_count);
                viewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.channelText = (TextView) view.findViewById(R.id.tv_ch);
                viewHolder.typeText = (TextView) view.findViewById(R.id.tv_canType);
                viewHolder.idText = (TextView) view.findViewById(R.id.tv_canId);
                viewHolder.lengthText = (TextView) view.findViewById(R.id.tv_length);
                viewHolder.dataText = (TextView) view.findViewById(R.id.tv_data);
                view.setTag(viewHolder);
            }
            ViewHolder holder = viewHolder == null ? (ViewHolder) view.getTag() : viewHolder;
            String str = "";
            // Every field is blanked because a recycled row may still show an earlier packet's
            // values.
            if (packetInfo == null) {
                holder.directionText.setText(str);
                holder.countText.setText(str);
                holder.timeText.setText(str);
                holder.channelText.setText(str);
                holder.idText.setText(str);
                holder.lengthText.setText(str);
                holder.typeText.setText(str);
                holder.dataText.setText(str);
            } else {
                // The first column shows the 1-based row position, and the second shows "Tx" when
                // type is 1, otherwise "Rx".
                holder.directionText.setText(String.valueOf(pos + 1));
                holder.countText.setText(packetInfo.type == 1 ? "Tx" : "Rx");
                holder.timeText.setText(CanCommandHelper.formatWithDecimalPoint(packetInfo.timestamp));
                // The channel is shown as status + 1, so a status of 0 appears as channel 1.
                holder.channelText.setText(String.valueOf(packetInfo.status + 1));
                holder.idText.setText(packetInfo.name);
                if (packetInfo.text == null || packetInfo.text.length() <= 0) {
                    holder.dataText.setText("");
                    TextView textView = holder.lengthText;
                    textView.setText(str);
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Splits the hex text into two-character pairs, for example "0A1B2C" becomes
                    // "0A 1B 2C". A trailing odd character is dropped because the loop runs length
                    // / 2 times.
                    for (int i = 0; i < packetInfo.text.length() / 2; i++) {
                        if (i > 0) {
                            sb.append(" ");
                            sb.append(packetInfo.text, i * 2, (i + 1) * 2);
                        } else {
                            sb.append(packetInfo.text, 0, 2);
                        }
                    }
                    holder.dataText.setText(sb.toString());
                    // A nonzero size is shown as the length. Otherwise the length is the number of
                    // byte pairs, 3 for "0A1B2C".
                    int i2 = packetInfo.size;
                    if (i2 != 0) {
                        str = String.valueOf(i2);
                    } else {
                        str = String.valueOf(packetInfo.text.length() / 2);
                    }
                    holder.lengthText.setText(str);
                }
                holder.typeText.setText(CanCommandHelper.formatFrameTypeCode(packetInfo.flags));
            }
            return view;
        }

        public final class ViewHolder {
            public TextView channelText;
            public TextView countText;
            public TextView dataText;
            public TextView directionText;
            public TextView idText;
            public TextView lengthText;
            public TextView timeText;
            public TextView typeText;

            public ViewHolder() {
            }
        }

        public AnalyzerMessageAdapter(List<PacketInfo> list, Context context) {
            this.messages = list;
            this.context = context;
        }
    }

    /**
     * Returns "" for an empty list. A true z adds a header row. Each packet becomes one
     * newline-terminated row whose line number is width + 1. The channel is printed as the raw
     * status, and the DLC is the hex length divided by 2. A packet without data text ends its row
     * after the name column.
     */
    public static String formatMessages(CanAnalyzerBusMessageView canAnalyzerBusMessageView, List list, boolean z) {
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (z) {
                sb.append("Line | Tx/Rx |  ABS_Time_s  | CH | Type |   CanID  | DLC | Data");
                sb.append("\n");
            }
            int i = 0;
            while (i < list.size()) {
                int i2 = i + 1;
                // Padding depends on the row position: two leading spaces for positions 1 to 9 and
                // one from 10 on. This keeps short numbers roughly aligned with the header.
                if (i2 < 10) {
                    sb.append("  ");
                } else {
                    sb.append(" ");
                }
                sb.append(((PacketInfo) list.get(i)).width + 1);
                sb.append("  |  ");
                sb.append(((PacketInfo) list.get(i)).type == 1 ? " Tx " : " Rx ");
                sb.append(" |  ");
                sb.append(CanCommandHelper.formatWithDecimalPoint(((PacketInfo) list.get(i)).timestamp));
                sb.append("  | ");
                sb.append(((PacketInfo) list.get(i)).status);
                sb.append("  |   ");
                sb.append(CanCommandHelper.formatFrameTypeCode(((PacketInfo) list.get(i)).flags));
                sb.append("  | ");
                sb.append(((PacketInfo) list.get(i)).name);
                sb.append(" | ");
                if (((PacketInfo) list.get(i)).text != null && ((PacketInfo) list.get(i)).text.length() > 0) {
                    sb.append(((PacketInfo) list.get(i)).text.length() / 2);
                    sb.append(" | ");
                    StringBuilder sb2 = new StringBuilder();
                    for (int i3 = 0; i3 < ((PacketInfo) list.get(i)).text.length() / 2; i3++) {
                        if (i3 > 0) {
                            sb2.append(" ");
                            sb2.append(((PacketInfo) list.get(i)).text, i3 * 2, (i3 + 1) * 2);
                        } else {
                            sb2.append(((PacketInfo) list.get(i)).text, 0, 2);
                        }
                    }
                    sb.append(sb2);
                }
                sb.append("\n");
                i = i2;
            }
            return sb.toString();
        }
        return "";
    }
}
