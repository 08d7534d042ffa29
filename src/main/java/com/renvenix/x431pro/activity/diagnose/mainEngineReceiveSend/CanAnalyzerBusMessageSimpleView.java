/*
 * Shows received CAN packets in a table and exports them to .asc text files. Packets enter through
 * addPacket, which MessageHandler calls for each packet of a batch. addPacket appends them to
 * allPackets, up to a cap of 1,000,000, and keeps packetMap holding the latest packet and an
 * occurrence count per id, frame type and channel. The adapter's packets list is exactly what the
 * ListView shows: in index mode it is allPackets itself or a filtered copy that addPacket also
 * grows, and in scrolling mode refreshData and setScrollingDisplay rebuild it from packetMap.
 * applyFontSize picks one size tier for the header and the rows, and showSaveDialog writes a copy
 * of the shown list on a background thread, reporting back through handler.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.can.listener.CanChannelParams;
import app.can.listener.PacketInfo;
import app.can.listener.SimpleViewClickListener;
import app.util2.CoreUtils;
import datetime.DateFormatter;
import app.dialog.BaseDialog;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import files.FileUtils2;
import paths.PathBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CanAnalyzerBusMessageSimpleView extends CanAnalyzerBusMessageBaseView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * When true, only packets whose name equals the check box text, ignoring case, are shown;
     * addPacket, refreshData and setScrollingDisplay each apply this test.
     */
    public boolean filterById;
    /**
     * True selects the per-key view built from packetMap, where the first column shows each key's
     * occurrence count; false lists every packet in arrival order with a running row number.
     */
    public boolean scrolling;
    /**
     * Set once allPackets reaches its cap; after that refreshData returns at once and the
     * data-full dialog is not shown again.
     */
    public boolean dataFullShown;
    /**
     * Size tier mapped to text sizes at the thresholds 50, 60 and 80; it is 0 until applyFontSize
     * is called.
     */
    public int fontSize;

    /**
     * Created with the view, so its messages are handled on the thread that built the view; the
     * save thread posts its result here instead of touching views itself.
     */
    public final MessageHandler handler = new MessageHandler(this);

    public Context context;

    public InputDialog inputDialog;

    public CheckBox canIdCheckBox;

    public TextView messageCountText;

    public TextView txRxTitle;

    public TextView timeTitle;

    public TextView channelTitle;

    public TextView typeTitle;

    public TextView lengthTitle;

    public TextView dataTitle;

    public ListView listView;

    /**
     * All received packets, used to rebuild the list when the display mode changes.
     * */
    public ArrayList<PacketInfo> allPackets;

    public interface BusMessageListener {
    }

    /**
     * Directory for .asc exports; onSubmit creates it when it does not exist yet.
     */
    public String saveDirectory;

    /**
     * Latest packet per CAN id, frame type and channel.
     * */
    public LinkedHashMap<String, PacketInfo> packetMap;

    /**
     * Feeds the ListView from packets and sizes row text from the font tier; rows past the end of
     * packets render blank.
     */
    public final class MessageAdapter extends BaseAdapter {
        /**
         * Replaced by the outer view when the display mode or filter changes; in unfiltered index
         * mode it is the same list object as allPackets.
         */
        public List<PacketInfo> packets;
        public int fontSize = 100;
        /**
         * Pixel text size expected on rows; getView compares each row against it and re-applies
         * the tier size when they differ.
         */
        public float textSizePx;

        public Context context;

        @Override
        public int getCount() {
            // At least 20 rows are reported so the table fills with empty lines; with 3 packets,
            // rows 3 to 19 get a null packet in getView.
            return Math.max(packets.size(), 20);
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        public final class ViewHolder {
            public TextView rxtxView;
            public TextView countView;
            public TextView timeView;
            public TextView channelView;
            public TextView canTypeView;
            public TextView canIdView;
            public TextView lengthView;
            public TextView dataView;

            public final void applyTextSize(float sp) {
                rxtxView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                channelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                canTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                canIdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                lengthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            PacketInfo packet;
            com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageSimpleView.MessageAdapter.ViewHolder viewHolder;
            CharSequence valueOf;
            String str = "";
            TextView textView;
            // Positions beyond the real packets, which getCount pads up to 20, get no packet and
            // are cleared below.
            if (position < packets.size()) {
                packet = packets.get(position);
            } else {
                packet = null;
            }
            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // ListView passes no old view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_can_analyzer_message_receive_table, null);
                // -1 is MATCH_PARENT for the width; the height comes from a fixed dimension so
                // every row is equal.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1,
                        context.getResources().getDimensionPixelSize(R.dimen.can_analyer_message_receive_data_item_height)));
                viewHolder = new ViewHolder();
                viewHolder.rxtxView = (TextView) view.findViewById(R.id.tv_rxtx);
                viewHolder.countView = (TextView) view.findViewById(R.id.tv_count);
                viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.channelView = (TextView) view.findViewById(R.id.tv_ch);
                viewHolder.canTypeView = (TextView) view.findViewById(R.id.tv_canType);
                viewHolder.canIdView = (TextView) view.findViewById(R.id.tv_canId);
                viewHolder.lengthView = (TextView) view.findViewById(R.id.tv_length);
                viewHolder.dataView = (TextView) view.findViewById(R.id.tv_data);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Runs only when the row's current pixel size differs from textSizePx, so recycled
            // rows already at the right size skip the resize.
            if (textSizePx != viewHolder.rxtxView.getTextSize()) {
                int fontSize2 = fontSize;
                float f = (float) 8;
                // Tier mapping: below 50 gives 8sp, 50 to 59 gives 10sp, 60 to 79 gives 14sp, 80
                // and above 16sp; for example 65 gives 14sp.
                if (fontSize2 >= 50) {
                    f = fontSize2 < 60 ? (float) 10 : fontSize2 < 80 ? (float) 14 : (float) 16;
                }
                viewHolder.applyTextSize(f);
                // Stores the size the row actually got in pixels, so later rows with that size are
                // not resized again.
                textSizePx = viewHolder.rxtxView.getTextSize();
            }
            // Blank rows clear every column, because a recycled view may still show an earlier
            // packet.
            if (packet == null) {
                viewHolder.rxtxView.setText("");
                viewHolder.countView.setText("");
                viewHolder.timeView.setText("");
                viewHolder.channelView.setText("");
                viewHolder.canIdView.setText("");
                viewHolder.lengthView.setText("");
                viewHolder.canTypeView.setText("");
                viewHolder.dataView.setText("");
            } else {
                // In scrolling mode the first column shows how often this key has occurred;
                // otherwise it shows the 1-based row number.
                if (scrolling) {
                    viewHolder.rxtxView.setText(String.valueOf(packet.count));
                } else {
                    viewHolder.rxtxView.setText(String.valueOf(position + 1));
                }
                // A type of 1 marks a sent frame; every other value is shown as received.
                valueOf = packet.type == 1 ? "Tx" : "Rx";
                viewHolder.countView.setText(valueOf);
                viewHolder.timeView.setText(CanCommandHelper.formatWithDecimalPoint(packet.timestamp));
                // The channel is stored zero-based in status and shown one-based, so 0 appears as
                // 1.
                viewHolder.channelView.setText(String.valueOf(packet.status + 1));
                viewHolder.canIdView.setText(packet.name);
                // The data is a hex string split into space-separated byte pairs: 0A1B2C becomes
                // 0A 1B 2C; a trailing odd character is dropped by the integer division.
                if (packet.text != null && packet.text.length() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < packet.text.length() / 2; i++) {
                        if (i > 0) {
                            stringBuilder.append(" ");
                            stringBuilder.append(packet.text.substring(i * 2, (i + 1) * 2));
                        } else {
                            stringBuilder.append(packet.text.substring(0, 2));
                        }
                    }
                    viewHolder.dataView.setText(stringBuilder.toString());
                    // A nonzero size field wins; otherwise the length is the number of byte pairs,
                    // 3 for 0A1B2C.
                    if (packet.size != 0) {
                        viewHolder.lengthView.setText(String.valueOf(packet.size));
                    } else {
                        textView = viewHolder.lengthView;
                        str = String.valueOf(packet.text.length() / 2);
                        textView.setText(str);
                    }
                } else {
                    // str is still empty here, so both the data and length columns are cleared for
                    // a packet without data.
                    viewHolder.dataView.setText(str);
                    textView = viewHolder.lengthView;
                    textView.setText(str);
                }
                valueOf = CanCommandHelper.formatFrameTypeCode(packet.flags);
                viewHolder.canTypeView.setText(valueOf);
            }
            return view;
        }

        public MessageAdapter(List<PacketInfo> list, Context context) {
            super();
            this.packets = list;
            this.context = context;
            // Starts from the 16sp pixel size, so rows are checked against it until setFontSize
            // replaces it.
            textSizePx = (float) context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_16);
        }

        /**
         * Stores the tier and a matching pixel size from dimension resources, then redraws so
         * getView re-checks every visible row.
         */
        public final void setFontSize(int size) {
            this.fontSize = size;
            textSizePx = (float) (size < 50 ? this.context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_8)
                    : size < 60 ? this.context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_12)
                            : size < 80 ? this.context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14)
                                    : this.context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_16));
            notifyDataSetChanged();
        }
    }

    public MessageAdapter adapter;

    /**
     * Asks for a file name and, on submit, saves what the list currently shows; it returns true in
     * every case.
     */
    public final boolean showSaveDialog() {
        InputDialog showInputDialog = new InputDialog(this.context) {
            @Override
            public final void onConfirm(String str) {
            }

            @Override
            public final void onSubmit(final String str) {
                // Creates the export directory, including missing parents, before anything is
                // written.
                File file = new File(CanAnalyzerBusMessageSimpleView.this.saveDirectory);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The loading dialog stays up until MessageHandler receives the save result.
                LoadingDialog.showLoadingRes(dialogContext, R.string.can_analyzer_saving_data);
                // Copies the shown list so packets added on the view's thread while the save
                // thread writes do not change the export.
                final List<PacketInfo> snapshot = new ArrayList<>(CanAnalyzerBusMessageSimpleView.this.adapter.packets);
                new Thread() {
                    @Override
                    public final void run() {
                        super.run();
                        int size = snapshot.size();
                        // Loop passes for chunks of 10000: 25000 packets give 3 passes writing
                        // 10000, 10000 and 5000, while 20000 give 3 passes with the last one
                        // skipped.
                        int i = (size / 10000) + 1;
                        boolean lastChunkEmpty = size % 10000 == 0;
                        // 1 reports a successful save to the handler, 0 a failed one
                        int result = 0;
                        // The target file is the save directory, a slash, the entered name and the
                        // .asc suffix.
                        String append = android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder()
                                .append(CanAnalyzerBusMessageSimpleView.this.saveDirectory).append("/"), str, ".asc");
                        int i3 = 0;
                        try {
                            boolean chunksWritten = true;
                            while (i3 < i) {
                                List<PacketInfo> chunk;
                                // The last pass takes the remainder; when size is an exact
                                // multiple of 10000, including 0, nothing is left and the loop
                                // stops.
                                if (i3 == i - 1) {
                                    if (lastChunkEmpty) {
                                        break;
                                    }
                                    chunk = snapshot.subList(i3 * 10000, size);
                                } else {
                                    chunk = snapshot
                                            .subList(i3 * 10000, (i3 + 1) * 10000);
                                }
                                // Only the first chunk carries the header and is written without
                                // appending, so the file starts fresh; later chunks append, and a
                                // failed write stops the loop and marks the save failed.
                                if (!FileUtils2.appendText(CanAnalyzerBusMessageSimpleView
                                        .buildExportText(CanAnalyzerBusMessageSimpleView.this, chunk, i3 == 0),
                                        append, i3 != 0)) {
                                    chunksWritten = false;
                                    break;
                                }
                                i3++;
                            }
                            // The trailer is appended even after a failed chunk, but result
                            // becomes 1 only when every chunk and the trailer were written.
                            if (FileUtils2.appendText("End TriggerBlock\n", append, true)) {
                                result = chunksWritten ? 1 : 0;
                            }
                        } catch (Exception e) {
                            // Any exception leaves result at 0, so the user still gets the failure
                            // message.
                            e.printStackTrace();
                        }
                        // Posting to handler moves the toast and the dialog dismissal onto the
                        // view's thread.
                        CanAnalyzerBusMessageSimpleView.this.handler.sendEmptyMessage(result);
                    }
                }.start();
            }
        };
        showInputDialog.setTitle(this.context.getString(R.string.can_receive_send_sava_data_title));
        // Proposes a timestamped default name and selects it so typing replaces it.
        showInputDialog.inputField.setText(android.os.StringBuilderHelper.newBuilder("SaveMessage_").append(DateFormatter.formatNow("yyyy-MM-dd-HH-mm-ss")).toString());
        showInputDialog.inputField.selectAll();
        showInputDialog.showWithTitle(this.context,
                this.context.getString(R.string.can_receive_send_tips_input_file_name),
                "", true);
        return true;
    }

    /**
     * Sets the header labels and the filter check box to one sp size; the rows are sized
     * separately by the adapter.
     */
    public final void applyTextSize(float sp) {
        messageCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        txRxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        timeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        channelTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        typeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        lengthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        dataTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        canIdCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Uses the same tier thresholds as the adapter: 45 gives 8sp for the header, and the adapter
     * gets the raw tier to size rows itself.
     */
    public final void applyFontSize(int fontSize) {
        this.fontSize = fontSize;
        float sp = fontSize < 50 ? (float) 8 : fontSize < 60 ? (float) 10 : fontSize < 80 ? (float) 14 : (float) 16;
        applyTextSize(sp);
        if (adapter != null) {
            adapter.setFontSize(fontSize);
        }
    }

    /**
     * Builds the table from its layout, starts in unfiltered index mode with the adapter showing
     * allPackets directly, and sets the export directory.
     */
    public CanAnalyzerBusMessageSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_message_view, null);
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        listView = (ListView) view.findViewById(R.id.can_analyzer_receive_data_listView);
        canIdCheckBox = (CheckBox) view.findViewById(R.id.cb_can_id);
        messageCountText = (TextView) view.findViewById(R.id.tv_index_message);
        txRxTitle = (TextView) view.findViewById(R.id.tv_tx_rx_title);
        timeTitle = (TextView) view.findViewById(R.id.tv_time_title);
        channelTitle = (TextView) view.findViewById(R.id.tv_ch_title);
        typeTitle = (TextView) view.findViewById(R.id.tv_type_title);
        lengthTitle = (TextView) view.findViewById(R.id.tv_length_title);
        dataTitle = (TextView) view.findViewById(R.id.tv_data_title);
        canIdCheckBox.setOnClickListener(new CanIdInputClickListener(this, context));
        allPackets = new ArrayList();
        // The adapter gets the allPackets list itself, so packets appended by addPacket show up
        // without copying.
        adapter = new MessageAdapter(allPackets, this.context);
        listView.setAdapter(adapter);
        saveDirectory = PathBuilder.buildPath(new StringBuilder(), "/CanMessageData");
        packetMap = new LinkedHashMap();
        // fontSize is still 0 here, so rows start in the smallest tier until applyFontSize runs.
        adapter.setFontSize(fontSize);
    }

    /**
     * Redraws the list after a batch and scrolls to its end; in scrolling mode it first rebuilds
     * the shown list from the newest packet per key.
     */
    public final void refreshData() {
        if (dataFullShown) {
            return;
        }
        if (scrolling) {
            List arrayList;
            if (filterById) {
                arrayList = new ArrayList();
                for (PacketInfo packetInfo : packetMap.values()) {
                    if (canIdCheckBox.getText().toString().equalsIgnoreCase(packetInfo.name)) {
                        arrayList.add(packetInfo);
                    }
                }
            } else {
                // LinkedHashMap keeps first-insertion order, so each key keeps its row while its
                // packet and count are replaced.
                arrayList = new ArrayList(packetMap.values());
            }
            adapter.packets = arrayList;
        }
        CoreUtils.logDebug("XKM", "updateData");
        adapter.notifyDataSetChanged();
        // Selecting the count, one past the last row, scrolls to the end of the list.
        listView.setSelection(adapter.getCount());
    }

    public void setChiSettingParams(CanChannelParams channelParams) {
    }

    public void setChiiSettingParams(CanChannelParams channelParams) {
    }

    /**
     * Records a packet and counts how often its CAN id, frame type and channel occurred.
     * */
    public final void addPacket(PacketInfo packetInfo) {
        // In filtered index mode the shown list is a separate copy, so matching packets are added
        // to it here as well, up to the same cap.
        if (filterById && !scrolling
                && canIdCheckBox.getText().toString().equalsIgnoreCase(packetInfo.name)
                && adapter.packets.size() < 1000000) {
            adapter.packets.add(packetInfo);
        }
        String stringBuilder;
        // At 1,000,000 stored packets new ones are dropped and the user is told once.
        if (allPackets.size() < 1000000) {
            // index records the packet's position in allPackets.
            packetInfo.index = allPackets.size();
            allPackets.add(packetInfo);
            // The key joins name, frame type code and channel without separators: name 7E8, a type
            // code T and status 0 give 7E8T0.
            stringBuilder = packetInfo.name + CanCommandHelper.formatFrameTypeCode(packetInfo.flags)
                    + packetInfo.status;
            // The count continues from the previous packet with the same key: the third frame for
            // a key gets count 3.
            if (packetMap.get(stringBuilder) == null) {
                packetInfo.count = 1;
            } else {
                packetInfo.count = packetMap.get(stringBuilder).count + 1;
            }
            // put replaces the older packet for the key without moving its position in the map.
            packetMap.put(stringBuilder, packetInfo);
        } else if (!dataFullShown) {
            dataFullShown = true;
            BaseDialog showMessageDialog = new MessageDialog(this.context,
                    this.context.getString(R.string.can_analyzer_data_full));
            showMessageDialog.setNegativeButton(R.string.common_cancel, true, null);
            showMessageDialog.setPositiveButton(R.string.common_confirm, true, new SimpleViewClickListener(this));
            showMessageDialog.show();
        }
    }

    /**
     * Switches between the per-key view and the full list, relabels the first column and rebuilds
     * the shown list with the current filter.
     */
    public void setScrollingDisplay(boolean enable) {
        scrolling = enable;
        ArrayList arrayList;
        if (enable) {
            messageCountText.setText(R.string.can_analyzer_message_total);
            if (filterById) {
                arrayList = new ArrayList();
                for (PacketInfo packetInfo2 : packetMap.values()) {
                    if (canIdCheckBox.getText().toString().equalsIgnoreCase(packetInfo2.name)) {
                        arrayList.add(packetInfo2);
                    }
                }
            } else {
                arrayList = new ArrayList(packetMap.values());
            }
            adapter.packets = arrayList;
        } else {
            messageCountText.setText(R.string.can_analyzer_index);
            if (!filterById) {
                // Uses allPackets itself, so later addPacket calls extend the shown list directly.
                adapter.packets = allPackets;
            } else {
                // With a filter the shown list is a fresh copy, which addPacket keeps growing
                // while this mode stays on.
                arrayList = new ArrayList();
                for (int i = 0; i < allPackets.size(); i++) {
                    if (canIdCheckBox.getText().toString()
                            .equalsIgnoreCase(allPackets.get(i).name)) {
                        arrayList.add(allPackets.get(i));
                    }
                }
                adapter.packets = arrayList;
            }
        }
        // Scrolls to the end before the data change is announced.
        listView.setSelection(adapter.getCount());
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the .asc header: a date line in US English formatting, a line setting hex base and
     * absolute timestamps, and a version comment line.
     */
    public String getTableDataTitle() {
        StringBuilder builder = new StringBuilder();
        StringBuilder dateLine = android.os.StringBuilderHelper.newBuilder("date ");
        long currentTimeMillis = System.currentTimeMillis();
        Locale locale = Locale.US;
        SimpleDateFormat defaultFormat = DateFormatter.DEFAULT_FORMAT;
        return android.os.TokenNameMapper.appendThree(builder,
                dateLine.append(new SimpleDateFormat("EEE MMM dd HH:mm:ss a yyyy", locale)
                        .format(new Date(currentTimeMillis))).append("\n").toString(),
                "base hex timestamps absolute\n", "// version 7.0.0");
    }

    /**
     * Turns one chunk of packets into .asc text lines, with the header only when isFirst is set;
     * an empty chunk gives an empty string and no header.
     */
    public static String buildExportText(CanAnalyzerBusMessageSimpleView context, List packetInfos, boolean isFirst) {
        // A null view fails at once with a NullPointerException.
        Objects.requireNonNull(context);
        String str;
        StringBuilder stringBuilder = new StringBuilder();
        if (packetInfos.size() > 0) {
            int i;
            if (isFirst) {
                stringBuilder.append(context.getTableDataTitle() + "\n");
            }
            for (int i2 = 0; i2 < packetInfos.size(); i2++) {
                // Each line starts with the formatted timestamp and a space.
                stringBuilder.append(CanCommandHelper.formatWithDecimalPoint(((PacketInfo) packetInfos.get(i2)).timestamp)).append(" ");
                // height 2 marks the frame as CAN FD, which adds extra fields to its line.
                boolean canFd = ((PacketInfo) packetInfos.get(i2)).height != 0 && ((PacketInfo) packetInfos.get(i2)).height == 2;
                if (canFd) {
                    stringBuilder.append("CANFD").append(" ");
                }
                // Then the one-based channel, the name and the direction, as in the table.
                stringBuilder.append(((PacketInfo) packetInfos.get(i2)).status + 1).append(" ").append(((PacketInfo) packetInfos.get(i2)).name).append(" ").append(((PacketInfo) packetInfos.get(i2)).type == 1 ? "Tx" : "Rx");
                stringBuilder.append(" ");
                if (canFd) {
                    // CAN FD lines add 1 and then 1 or 0 depending on whether the frame type code
                    // contains B.
                    stringBuilder.append("1").append(" ").append(CanCommandHelper.formatFrameTypeCode(((PacketInfo) packetInfos.get(i2)).flags).contains("B") ? "1" : "0").append(" ");
                }
                // A classic line so far reads timestamp 1 7E8 Rx d, for status 0, name 7E8 and
                // type 0.
                stringBuilder.append("d").append(" ");
                // Without data the line ends in length 0, preceded for CAN FD by the first entry
                // of dlcByLength.
                if (((PacketInfo) packetInfos.get(i2)).text == null || ((PacketInfo) packetInfos.get(i2)).text.length() <= 0) {
                    if (canFd) {
                        stringBuilder.append(CanCommandHelper.dlcByLength[0]).append(" ");
                    }
                    stringBuilder.append(0);
                } else {
                    // i is the byte count; for CAN FD the code from dlcByLength at that index
                    // comes first, then the count and the spaced bytes, as in d 3 0A 1B 2C.
                    i = ((PacketInfo) packetInfos.get(i2)).text.length() / 2;
                    if (canFd) {
                        stringBuilder.append(CanCommandHelper.dlcByLength[i]).append(" ");
                    }
                    stringBuilder.append(i).append(" ");
                    StringBuilder stringBuilder2 = new StringBuilder();
                    for (int i3 = 0; i3 < i; i3++) {
                        if (i3 > 0) {
                            stringBuilder2.append(" ");
                            stringBuilder2.append(((PacketInfo) packetInfos.get(i2)).text.substring(i3 * 2, (i3 + 1) * 2));
                        } else {
                            stringBuilder2.append(((PacketInfo) packetInfos.get(i2)).text.substring(0, 2));
                        }
                    }
                    stringBuilder.append(stringBuilder2);
                }
                // Every packet line, including the last, ends with a newline, so the trailer
                // appended by the save thread starts on its own line.
                stringBuilder.append("\n");
            }
            str = stringBuilder.toString();
        } else {
            str = "";
        }
        return str;
    }

    public void setBusMessageListener(BusMessageListener listener) {
    }
}
