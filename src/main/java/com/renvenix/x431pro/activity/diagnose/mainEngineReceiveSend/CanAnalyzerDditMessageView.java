/*
 * Builds the CAN send-message editor: an input area for ID, hex data, send count and frame value,
 * plus a fixed 20-row table of CanMessage entries shown through MessageAdapter. The constructor
 * inflates one of two layouts by screen size and attaches a validating text watcher and focus
 * listener to each input through setupEditText. It then wires the buttons to separate click
 * listener classes that each receive this view. Table rows hand their CanMessage objects to
 * ItemCheckListener and IdTypeClickListener, so checkbox and ID type changes write straight into
 * the list that collectSelected later reads. applyTextSize sets the shared textSizeLevel, which
 * both the header views and the adapter's rows use to pick a font size.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import paths.PathBuilder;
import app.can.listener.CanChannelParams;
import app.can.listener.CanMessage;
import app.can.listener.ChannelSelectClickListener;
import app.can.listener.StartCollectClickListener;
import app.can.listener.TableFileSelectClickListener;
import app.can.listener.TrackOnlyClickListenerB;
import app.can.listener.TrackOnlyClickListenerC;
import app.can.listener.TrackOnlyClickListenerD;

public class CanAnalyzerDditMessageView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;//默认的
    public int channelIndex;
    public String tableName;
    public Context context;
    public ListView listView;
    /**
     * Its messages list is the table model, read by getView and collectSelected.
     */
    public MessageAdapter adapter;

    public int selectedIndex = -1;
    public int focusedIndex = -1;
    public CanChannelParams chiSettingParams;
    public CanChannelParams chiiSettingParams;
    public CheckBox channelCheckBox;
    public EditText sendIdEdit;
    public EditText dataEdit, countEdit, frameEdit;
    public TextView dataLengthView;
    public Button startButton;
    public Button deleteButton, loadTableButton, saveTableButton, addToTableButton;
    public CheckBox allCheckBox;
    public int sendMode = DEFAULT_MODE;
    //最近一次添加的报文ID（补足8位）与已添加的报文数
    public String canId;
    public int sentCount;

    /**
     * When true, collectSelected adds standard-frame messages whose ID exceeds 0x7FF instead of
     * stopping at them. collectSelected resets it to false each time it finishes walking the
     * table.
     */
    public boolean suppressIdTypeError;
    //发送表Path
    public String tablePath = PathBuilder.buildPath(new StringBuilder(), "/CanSendTable");

    public EditMessageListener editMessageListener;
    /**
     * Level set by applyTextSize. Thresholds 50, 60 and 80 split it into 8, 10, 14 and 16 sp
     * fonts, so 70 gives 14 sp. It is 0 until applyTextSize runs, so the adapter built in the
     * constructor starts in the lowest branch.
     */
    public int textSizeLevel;
    public View rootView;

    /**
     * Inflates the full layout on large screens and the simple one otherwise, then fills the view
     * fields from it. The other fields are used without null checks, but startButton gets its
     * listener only when the chosen layout contains it.
     */
    public CanAnalyzerDditMessageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        if (AppUtils.isLargeScreen(context)) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_edit_message, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_edit_message_simple, null);
        }
        FrameLayout.LayoutParams fls = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, fls);
        listView = (ListView) rootView.findViewById(R.id.can_analyzer_send_data_gridview);
        addToTableButton = (Button) rootView.findViewById(R.id.bt_add_to_table);
        channelCheckBox = (CheckBox) rootView.findViewById(R.id.cb_ch_selector);
        sendIdEdit = (EditText) rootView.findViewById(R.id.et_send_id);
        dataEdit = (EditText) rootView.findViewById(R.id.et_data);
        countEdit = (EditText) rootView.findViewById(R.id.et_send_count);
        frameEdit = (EditText) rootView.findViewById(R.id.et_send_frame);
        dataLengthView = (TextView) rootView.findViewById(R.id.tv_data_length);
        startButton = (Button) rootView.findViewById(R.id.bt_start);
        saveTableButton = (Button) rootView.findViewById(R.id.bt_save_table);
        deleteButton = (Button) rootView.findViewById(R.id.bt_delete);
        loadTableButton = (Button) rootView.findViewById(R.id.bt_load_table);
        allCheckBox = (CheckBox) rootView.findViewById(R.id.cbox_item_all);
        // Type codes pick the validation in setupEditText: 1 for the CAN ID, 0 for hex data, 4 for
        // the frame field and 3 for the send count.
        setupEditText(sendIdEdit, 1);
        setupEditText(dataEdit, 0);
        setupEditText(frameEdit, 4);
        setupEditText(countEdit, 3);
        // Each button listener receives this view instance rather than single fields.
        addToTableButton.setOnClickListener(new AddMessageClickListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
        saveTableButton.setOnClickListener(new SaveListClickListener(this));
        loadTableButton.setOnClickListener(new TableFileSelectClickListener(this));
        channelCheckBox.setOnClickListener(new ChannelSelectClickListener(this));
        if (null != startButton) {
            startButton.setOnClickListener(new StartCollectClickListener(this));
        }
        // The adapter starts with an empty list, so all 20 table rows render blank and disabled
        // until messages are added to adapter.messages.
        List<CanMessage> canMessages = new ArrayList<>();
        adapter = new MessageAdapter(canMessages, this.context);
        listView.setAdapter(adapter);
        allCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
    }

    //编辑区数据类型数据有效验证
    public final void setupEditText(final EditText editText, int type) {
        // Attaches one TextWatcher and one focus listener per type code. The watcher only sets or
        // clears the field's error, and the padding focus listeners read that error, so a field
        // left invalid is not reformatted on focus loss. An unknown type returns before any
        // listener is set.
        OnFocusChangeListener onFocusChangeListener;
        switch (type) {
            case 0: //报文数据类型
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editText.getText().toString();
                        // Empty input clears the error and shows a length of 0.
                        if (TextUtils.isEmpty(content)) {
                            editText.setError(null);
                            dataLengthView.setText(String.valueOf(0));
                        } else if (content.length() > 128) {
                            editText.setError(context.getText(R.string.can_analyzer_input_max));
                        } else if (CanCommandHelper.isHexString(content)) {
                            editText.setError(null);
                            // Length is shown in bytes rounded up, matching the leading 0 that
                            // HexPaddingFocusListener adds to an odd count. For "ABC", 3 / 2 = 1
                            // with remainder 1, so 2 bytes are shown.
                            int remainder = content.length() % 2;
                            int dataLength = content.length() / 2;
                            dataLength = remainder == 0 ? dataLength : dataLength + 1;
                            dataLengthView.setText(String.valueOf(dataLength));
                        } else {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_hex));
                        }
                    }
                });
                // On focus loss, valid hex is uppercased and padded to even length.
                onFocusChangeListener = new HexPaddingFocusListener(editText);
                break;
            case 1: //发送的CANid
            case 2:
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editText.getText().toString();
                        // The length check runs first, so Long.parseLong below never sees more
                        // than 8 hex digits and cannot overflow a long.
                        if (content.length() > 8) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_hex_eight));
                        } else if (CanCommandHelper.isHexString(content) || TextUtils.isEmpty(content)) {
                            // IDs up to 0x1FFFFFFF (29 bits) are accepted, and an empty field is
                            // valid without parsing. For example "20000000" is one above the limit
                            // and gets the out-of-range error.
                            if (TextUtils.isEmpty(content) || Long.parseLong(content, 16) <= Long.parseLong("1FFFFFFF", 16)) {
                                editText.setError(null);
                                if (type == 1) {
                                    TextUtils.isEmpty(content);
                                }
                            } else {
                                editText.setError(getContext().getString(R.string.can_analyzer_can_id_out_of_range));
                            }
                        } else {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_hex));
                        }
                    }
                });
                // IdPaddingFocusListener pads to 8 digits only when no error remains, which relies
                // on the length limit above.
                onFocusChangeListener = new IdPaddingFocusListener(editText);
                break;
            case 3: //单帧发送的次数
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editText.getText().toString();
                        // Count must be 1 to 255. More than 3 characters is rejected without
                        // parsing, values above 255 and the value 0 get their own messages, and an
                        // empty field shows no error.
                        if (content.length() > 3) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_255));
                        } else if (content.length() > 0 && Integer.parseInt(content) > 255) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_255));
                        } else if (content.length() > 0 && Integer.parseInt(content) == 0) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_0));
                        } else {
                            editText.setError(null);
                        }
                    }
                });
                // Count and frame fields get focus listeners that do nothing, so their text is
                // never reformatted.
                onFocusChangeListener = new NoOpFocusListener();
                break;
            case 4: //单帧发送的帧数
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editText.getText().toString();
                        // Same scheme with limit 65535. "70000" passes the length test but fails
                        // the > 65535 test, while "100000" fails on length.
                        if (content.length() > 5) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_65535));
                        } else if (content.length() > 0 && Integer.parseInt(content) > 65535) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_65535));
                        } else if (content.length() > 0 && Integer.parseInt(content) == 0) {
                            editText.setError(getContext().getString(R.string.can_receive_send_tips_check_number_0));
                        } else {
                            editText.setError(null);
                        }
                    }
                });
                onFocusChangeListener = new NoOpFocusListener2();
                break;
            default:
                return;
        }
        // Every handled case reaches this with onFocusChangeListener assigned; the default case
        // has already returned.
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setChiSettingParams(CanChannelParams ch1SettingParams) {
        this.chiSettingParams = ch1SettingParams;
    }

    public void setChiiSettingParams(CanChannelParams ch2SettingParams) {
        this.chiiSettingParams = ch2SettingParams;
    }


    /**
     * The listener receives the payload built by collectSelected. Without one, selected messages
     * are collected but not handed on.
     */
    public void setEditMessageListener(EditMessageListener editMessageListener) {
        this.editMessageListener = editMessageListener;
    }


    /**
     * 表格数据适配
     */
    public final class MessageAdapter extends BaseAdapter {
        /**
         * Shows messages in a fixed table of 20 rows, and rows past the end of messages are
         * blanked and disabled. arrowDrawable and textSize are shared by all rows and are replaced
         * by applyTextSize. textSize holds a pixel size that getView compares against each row.
         */
        public Drawable arrowDrawable;
        public List<CanMessage> messages;
        public float textSize;

        public Context context;

        public MessageAdapter(List<CanMessage> messages, Context context) {
            this.messages = messages;
            this.context = context;
            arrowDrawable = context.getResources().getDrawable(R.drawable.arrow_down_black);
            // Bounds are set here because setCompoundDrawables, used in getView, draws with the
            // bounds already set on the drawable.
            arrowDrawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_15), context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_10));
            // Pixel size chosen from textSizeLevel at construction. getView only compares it with
            // a row's current size to decide when to re-apply a font.
            textSize = textSizeLevel < 50 ? context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_10) : textSizeLevel < 60 ? context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_12) :
                    context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_16);
        }

        @Override
        public int getCount() {
            // The row count is fixed at 20 whatever the size of messages; the list's length only
            // decides which rows are filled.
            return 20;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data, since getView reads messages by position
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the row's ItemViewHolder from the view tag and re-applies the font when the
         * adapter's pixel size differs from the row's. It then fills the row from
         * messages.get(position) or blanks it. Listeners are detached before any state is set,
         * because recycled rows still hold listeners bound to the message they showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_can_analyzer_message_send_table, null);
                // Each new row gets a fixed height from dimens instead of the item layout's own
                // height.
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.can_analyer_message_send_data_item_height)));
                viewHolder = new ItemViewHolder();
                viewHolder.indexView = (TextView) convertView.findViewById(R.id.tv_send_table_index);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_item);
                viewHolder.channelView = (TextView) convertView.findViewById(R.id.et_send_table_can_ch);
                viewHolder.canIdView = (TextView) convertView.findViewById(R.id.et_send_table_can_id);
                viewHolder.idTypeCheckBox = (CheckBox) convertView.findViewById(R.id.cb_id_type);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_send_table_can_type);
                viewHolder.lengthView = (TextView) convertView.findViewById(R.id.et_send_table_length);
                viewHolder.dataView = (TextView) convertView.findViewById(R.id.et_send_table_data);
                viewHolder.countView = (TextView) convertView.findViewById(R.id.et_send_table_count);
                viewHolder.frameView = (TextView) convertView.findViewById(R.id.et_send_table_frame);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            // After applyTextSize changes adapter.textSize, a row no longer matches, gets the sp
            // size for textSizeLevel (level 55 gives 10 sp) and stores its resulting pixel size
            // back. Rows already at that size are skipped.
            if (textSize != viewHolder.indexView.getTextSize()) {
                viewHolder.setTextSize(textSizeLevel < 50 ? 8 : textSizeLevel < 60 ? 10 : textSizeLevel < 80 ? 14 : 16);
                textSize = viewHolder.indexView.getTextSize();
            }
            viewHolder.canIdView.clearFocus();
            viewHolder.dataView.clearFocus();
            viewHolder.countView.clearFocus();
            viewHolder.frameView.clearFocus();
            viewHolder.indexView.setText(String.valueOf(position + 1));
            // Cleared before the branch so an empty row's ID type control holds no listener bound
            // to an earlier message.
            viewHolder.idTypeCheckBox.setOnCheckedChangeListener(null);
            viewHolder.idTypeCheckBox.setOnClickListener(null);
            if (position < messages.size()) {
                CanMessage message = messages.get(position);
                // Detached before setChecked; otherwise the old ItemCheckListener would write this
                // row's state into the message the recycled row showed before.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(message.selected);
                String id = message.canId;
                // Short IDs are left-padded to 8 characters for display only, so "7FF" shows as
                // "000007FF"; message.canId itself is unchanged.
                if (!TextUtils.isEmpty(id) && id.length() < 8) {
                    String zeroStr = "00000000".substring(0, 8 - id.length());
                    id = zeroStr + id;
                }
                viewHolder.canIdView.setText(id);
                // Channel is stored 0-based and shown 1-based, so channel 0 displays as 1.
                viewHolder.channelView.setText(String.valueOf(message.channel + 1));
                String type = CanCommandHelper.formatFrameTypeCode(message.frameType);
                viewHolder.typeView.setText(type);
                StringBuilder data = new StringBuilder();
                // Splits data into 2-character bytes separated by spaces. "0102A0" gives "01 02
                // A0", and the length column below shows 6 / 2 = 3.
                for (int i = 0; i < message.data.length() / 2; i++) {
                    if (i > 0) {
                        data.append(" ");
                        data.append(message.data.substring(i * 2, (i + 1) * 2));
                    } else {
                        data.append(message.data.substring(0, 2));
                    }
                }
                viewHolder.checkBox.setEnabled(true);
                viewHolder.canIdView.setEnabled(true);
                viewHolder.countView.setEnabled(true);
                viewHolder.frameView.setEnabled(true);
                viewHolder.dataView.setEnabled(true);
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.dataView.setText(data.toString());
                viewHolder.lengthView.setText(String.valueOf(message.data.length() / 2));
                viewHolder.countView.setText(String.valueOf(message.times));
                viewHolder.frameView.setText(String.valueOf(message.interval));
                // Attached only after setChecked, so the programmatic check above does not fire
                // it.
                viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(message));
                viewHolder.idTypeCheckBox.setCompoundDrawables(null, null, arrowDrawable, null);
                // A getChannelType result of 1 shows the standard ID label, and any other value
                // shows the extended one.
                viewHolder.idTypeCheckBox.setText(CanCommandHelper.getChannelType(message.frameType) == 1 ? R.string.can_analyzer_id_type_standard : R.string.can_analyzer_id_type_expand);
                // The listener gets this holder so it can update the row in place without
                // notifying the adapter.
                viewHolder.idTypeCheckBox.setOnClickListener(new IdTypeClickListener(this, viewHolder, message));
            } else {
                // Rows past the message list are cleared and disabled, and the arrow is removed so
                // the empty ID type cell shows nothing.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setEnabled(false);
                viewHolder.checkBox.setChecked(false);
                viewHolder.canIdView.setEnabled(false);
                viewHolder.countView.setEnabled(false);
                viewHolder.frameView.setEnabled(false);
                viewHolder.dataView.setEnabled(false);
                viewHolder.channelView.setText("");
                viewHolder.typeView.setText("");
                viewHolder.canIdView.setText("");
                viewHolder.dataView.setText("");
                viewHolder.lengthView.setText("");
                viewHolder.countView.setText("");
                viewHolder.frameView.setText("");
                viewHolder.idTypeCheckBox.setText("");
                viewHolder.idTypeCheckBox.setCompoundDrawables(null, null, null, null);
            }
            return convertView;
        }

        /**
         * Holds a row's views and is stored as the row's tag, so recycled rows skip findViewById.
         */
        public final class ItemViewHolder {
            public TextView indexView;
            public CheckBox checkBox;
            public TextView channelView;
            public TextView canIdView;
            public CheckBox idTypeCheckBox;
            public TextView typeView;
            public TextView lengthView;
            public TextView dataView;
            public TextView countView;
            public TextView frameView;

            /**
             * Sets every text column and the ID type control in sp; the selection checkbox keeps
             * its own size.
             */
            public final void setTextSize(float size) {
                indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                channelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                canIdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                lengthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                frameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                idTypeCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

            }
        }
    }

    // 收集选中的报文，标准帧ID超出范围时弹出提示框并中断
    public final List<CanMessage> collectSelected(List<CanMessage> payload, int start) {
        // Walks adapter.messages from start, adding each selected message to payload. Unless
        // suppressIdTypeError is set, a selected message with getChannelType 1 and an ID above
        // 0x7FF stops the walk and opens a MessageInputDialog that receives payload and index i.
        // For example "800" = 2048 > 2047 stops it. Reaching the last message, or a start equal to
        // the list size, clears suppressIdTypeError. The payload then goes to editMessageListener,
        // or a toast asks for a selection if the payload is empty.
        for (int i = start; i < adapter.messages.size(); i++) {
            CanMessage message = adapter.messages.get(i);
            if (message.selected) {
                if (!suppressIdTypeError && CanCommandHelper.getChannelType(message.frameType) == 1 && Long.parseLong(message.canId, 16) > Long.parseLong("7FF", 16)) {
                    MessageInputDialog dialog = new MessageInputDialog(CanAnalyzerDditMessageView.this, this.context, this.context.getString(R.string.common_title_tips),
                            this.context.getString(R.string.can_analyzer_id_type_error, String.valueOf((i + 1))), context.getString(R.string.can_analyzer_id_type_error_show),
                            payload, i);
                    dialog.setPositiveButton(R.string.btn_confirm, true, new TrackOnlyClickListenerD());
                    dialog.setNegativeButton(R.string.btn_canlce, true, new TrackOnlyClickListenerB());
                    dialog.setCheckBox(R.string.can_analyzer_id_type_error_ignore, new TrackOnlyClickListenerC());
                    // The ignore checkbox is reset to unchecked each time the dialog opens.
                    if (null != dialog.checkBox) {
                        CompoundButton messageView = dialog.checkBox;
                        messageView.setChecked(false);
                    }
                    dialog.show();
                    // break skips the end-of-list step below, so this call does not deliver the
                    // partial payload.
                    break;
                } else {
                    payload.add(adapter.messages.get(i));
                }
            }
            // The finishing step runs inside the loop on the last index, after that message has
            // been handled.
            if (i == adapter.messages.size() - 1) {
                suppressIdTypeError = false;
                if (payload == null || payload.size() == 0) {
                    NToast.shortToast(context, R.string.can_analyzer_select_message);
                } else if (null != editMessageListener) {
                    editMessageListener.onMessagesSelected(payload);
                }
            }
        }
        // Covers calls where the loop never runs, such as an empty table with start 0, so the user
        // still gets the select-messages toast.
        if (start == adapter.messages.size()) {
            suppressIdTypeError = false;
            if (payload == null || payload.size() == 0) {
                NToast.shortToast(context, R.string.can_analyzer_select_message);
            } else if (null != editMessageListener) {
                editMessageListener.onMessagesSelected(payload);
            }
        }
        return payload;
    }

    public interface EditMessageListener {
        void onMessagesSelected(List<CanMessage> messages);
    }

    //表格内容，设置字体, 根据控件大小设置对应文字大小
    public final void applyTextSize(int textLevel) {
        // Stores the level and resizes the editor and header views through setTextSizes. It then
        // gives the adapter a new pixel size and arrow bounds for the same band and redraws.
        // getView sees the changed pixel size and re-applies the font to each row, so level 55
        // gives 10 sp headers and sp_10 rows.
        textSizeLevel = textLevel;
        float textSize =  textSizeLevel < 50 ? 8 : textSizeLevel < 60 ? 10 : textSizeLevel < 80 ? 14:16;
        setTextSizes(textSize);
        if (null != adapter) {
            if (textSizeLevel < 50) {
                adapter.textSize = context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_8);
                adapter.arrowDrawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_8), context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_6));
            } else if (textSizeLevel < 60) {
                adapter.textSize = context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_10);
                adapter.arrowDrawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_10), context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_8));
            } else if (textSizeLevel < 80) {
                adapter.textSize = context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14);
                adapter.arrowDrawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_12), context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_10));
            } else {
                adapter.textSize = context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_16);
                adapter.arrowDrawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_15), context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_10));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies one sp size to the editor's labels, inputs and buttons and to the table header
     * titles. The interval title is 2 sp smaller, so 14 sp gives 12 sp. Title views are looked up
     * by ID on each call.
     */
    public final void setTextSizes(float titleTextSize) {
        ((TextView) rootView.findViewById(R.id.tv_ch_selector_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        channelCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.et_send_id_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        sendIdEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.et_count_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        countEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.et_frame_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        frameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.et_length_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        dataLengthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_data_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        dataEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        addToTableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        loadTableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        saveTableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_index_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_ch_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_can_id_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_id_type_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_type_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_length_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_data_list_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_times_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        ((TextView) rootView.findViewById(R.id.tv_interval_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize - 2f);
        // Requests a new layout pass because the changed text sizes alter the views' measured
        // sizes.
        rootView.requestLayout();
    }


}
