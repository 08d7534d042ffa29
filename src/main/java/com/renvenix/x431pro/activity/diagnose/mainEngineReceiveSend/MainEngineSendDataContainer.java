/*
 * Builds an editable table of CAN frames to send, one row per configuration model, and writes each
 * accepted edit straight back into that model. setSendDataList replaces the list and inflates one
 * row per model, plus disabled blank rows up to a minimum of three. It fills each row from its
 * model and wires the row's fields through bindFilter. bindFilter attaches a length limit, a text
 * watcher that validates and stores the value, and a focus listener that clears rejected text.
 * getDataList returns the same list object, so callers read the edited models from it.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.can.CanConfigModel;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

public class MainEngineSendDataContainer extends FrameLayout {
    /**
     * Index passed for fields that are not data bytes; only the data-byte watcher uses the index.
     */
    public static final int DEFAULT_INDEX = 0;
    public Context context;
    /**
     * Models shown in the rows. setSendDataList replaces this with the caller's list, and edits
     * are written into its elements.
     */
    public List<CanConfigModel> sendDataList;

    public LinearLayout itemContainer;

    public MainEngineSendDataContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.sendDataList = new ArrayList<>();

        // The layout is inflated without a parent and then added to this frame, which lays it out.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_engine_send_data_container, null);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_item_container);
        addView(rootView);
    }

    public void setSendDataList(List<CanConfigModel> sendDataList) {
        this.sendDataList = sendDataList;
        // Old rows are removed first, so repeated calls rebuild the table instead of appending to
        // it.
        itemContainer.removeAllViews();
        //空行不能少于三行
        int lineCount = sendDataList.size() + (sendDataList.size() >= 3 ? 0 : (3 - sendDataList.size()));
        for (int i = 0; i < lineCount; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_main_engine_receive_send_data, null);
            // Each row fills the width and takes a fixed height from resources.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.main_engine_receive_send_data_item_height)));
            CheckBox cbox_item = itemView.findViewById(R.id.cbox_item);
            EditText tv_canID = itemView.findViewById(R.id.tv_canID);
            EditText tv_count = itemView.findViewById(R.id.tv_count);
            EditText tv_frame = itemView.findViewById(R.id.tv_frame);
            EditText[] dataEditTexts = {
                    itemView.findViewById(R.id.tv_data01),
                    itemView.findViewById(R.id.tv_data02),
                    itemView.findViewById(R.id.tv_data03),
                    itemView.findViewById(R.id.tv_data04),
                    itemView.findViewById(R.id.tv_data05),
                    itemView.findViewById(R.id.tv_data06),
                    itemView.findViewById(R.id.tv_data07),
                    itemView.findViewById(R.id.tv_data08)
            };

            if (i < sendDataList.size()) {
                CanConfigModel config = sendDataList.get(i);
                cbox_item.setVisibility(VISIBLE);
                cbox_item.setOnCheckedChangeListener(null);
                // The CAN ID is shown as unpadded upper-case hex; for example, 0x7E0 shows as
                // "7E0".
                tv_canID.setText(Integer.toHexString(config.getCanId()).toUpperCase());
                tv_count.setText(String.valueOf(config.getCount()));
                tv_frame.setText(String.valueOf(config.getFrame()));
                // The fields are filled before their watchers are attached, so setting the initial
                // text neither runs validation nor writes back into the model.
                bindFilter(tv_count, 3, config, DEFAULT_INDEX);
                bindFilter(tv_frame, 4, config, DEFAULT_INDEX);
                bindFilter(tv_canID, 1, config, DEFAULT_INDEX);
                // Eight byte fields are always shown. Positions past the end of the model's array
                // start empty but stay editable, and typing there grows the array.
                byte[] sendData = config.getSendData();
                for (int j = 0; j < 8; j++) {
                    if (j < sendData.length) {
                        String format = ByteHexHelper.byteToHexString(sendData[j]);
                        // If the helper returns a single digit, a leading zero is added so that
                        // each byte shows two digits.
                        format = format.length() == 1 ? ("0" + format) : format;
                        dataEditTexts[j].setText(format.toUpperCase());
                    } else {
                        dataEditTexts[j].setText("");
                    }
                    bindFilter(dataEditTexts[j], 0, config, j);
                }
                cbox_item.setOnCheckedChangeListener(new SendDataCheckListener(config));
            } else {
                // Padding rows hide the checkbox and disable every field, so nothing can be typed
                // into them and no model is bound.
                cbox_item.setVisibility(GONE);
                cbox_item.setOnCheckedChangeListener(null);
                tv_canID.setText("");
                tv_count.setText("");
                tv_frame.setText("");

                tv_canID.setEnabled(false);
                tv_count.setEnabled(false);
                tv_frame.setEnabled(false);

                for (int j = 0; j < 8; j++) {
                    dataEditTexts[j].setText("");
                    dataEditTexts[j].setEnabled(false);
                }
            }
            itemContainer.addView(itemView);
        }
    }


    /**
     * 设置数据的过滤规则
     */
    public final void bindFilter(EditText input, int type, final CanConfigModel config, final int index) {
        // The type selects the rule: 0 is a data byte at the given index, 1 and 2 are up to eight
        // hex digits, 3 is the send count and 4 is the frame; any other value attaches nothing.
        // Each call adds another text watcher to the field rather than replacing one.
        switch (type) {
            // one data byte
            case 0:
                // Typing is capped at two characters, so a value runs from 00 to FF.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                input.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = input.getText().toString();
                        if (value.length() > 2) {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_hex_range));
                        } else if (value.matches("^[A-Fa-f0-9]+$")) {
                            input.setError(null);
                            byte[] sendData = config.getSendData();
                            // Example: "a5" parses to 165, which the cast turns into the byte -91
                            // (0xA5).
                            byte b = (byte) Integer.parseInt(value, 16);
                            // Editing past the end of the array makes a copy of length index + 1
                            // with zeros in between. For example, length 2 and index 4 give {d0,
                            // d1, 0, 0, b}.
                            if (sendData.length <= index) {
                                byte[] array = new byte[index + 1];
                                System.arraycopy(sendData, 0, array, 0, sendData.length);
                                for (int i = sendData.length; i < index + 1; i++) {
                                    array[i] = 0;
                                }
                                array[index] = b;
                                sendData = array;
                            } else {
                                sendData[index] = b;
                            }
                            // The array is stored back in both branches, because it may be a new
                            // copy.
                            config.setSendData(sendData);
                        } else {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_hex));
                        }
                    }
                });
                input.setOnFocusChangeListener(new ByteFocusListener(input));
                break;
            // hex value of up to eight digits; only type 1 stores it as the CAN ID
            case 1:
            case 2:
                // The length filter allows up to eight characters, so a value runs from 0 to
                // FFFFFFFF.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                input.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = input.getText().toString();
                        if (value.length() > 8) {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_hex_eight));
                        } else if (value.matches("^[A-Fa-f0-9]+$")) {
                            input.setError(null);
                            if (type == 1) {
                                // Parsing as a long accepts eight-digit values above 7FFFFFFF, and
                                // the int cast keeps the low 32 bits, so "FFFFFFFF" is stored as
                                // -1.
                                config.setCanId((int) Long.parseLong(value, 16));
                            }
                        } else {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_hex));
                        }
                    }
                });
                input.setOnFocusChangeListener(new HexIdFocusListener(input));
                break;
            // send count
            case 3:
                // The length filter caps input at three characters, so an accepted count runs from
                // 0 to 999 and the parse cannot overflow.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                input.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = input.getText().toString();
                        if (value.length() > 8) {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_three_number));
                        } else if (value.matches("[0-9]+")) {
                            input.setError(null);
                            config.setCount(Integer.parseInt(value));
                        } else {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_number));
                        }
                    }
                });
                input.setOnFocusChangeListener(new CountFocusListener(input));
                break;
            // frame
            case 4:
                // The same three-digit limit as the count applies; accepted values go to the
                // model's frame.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                input.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = input.getText().toString();
                        if (value.length() > 8) {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_three_number));
                        } else if (value.matches("[0-9]+")) {
                            input.setError(null);
                            config.setFrame(Integer.parseInt(value));
                        } else {
                            input.setError(getContext().getString(R.string.can_receive_send_tips_check_number));
                        }
                    }
                });
                input.setOnFocusChangeListener(new FrameFocusListener(input));
                break;
            default:
                break;
        }
    }

   

    /**
     * Returns the live list rather than a copy, so its models carry every accepted edit and
     * checkbox change.
     */
    public List<CanConfigModel> getDataList() {
        return sendDataList;
    }
}
