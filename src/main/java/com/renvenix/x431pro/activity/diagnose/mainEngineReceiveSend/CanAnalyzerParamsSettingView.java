/*
 * Edits the settings of one CAN channel, namely state, CAN-H and CAN-L pins, protocol, terminal
 * resistor, nominal and data baud rates and acquisition mode, and keeps them in one
 * CanChannelParams object. Each field is a CheckBox used as a dropdown trigger: onClick picks the
 * option array and showOptionPopup opens a SpinnerPopup whose item handler writes the chosen code
 * into chSettingParams and relabels the box. Popup indexes are turned into codes through
 * ConfigArrays.values tables, so option arrays must stay in the same order as those tables.
 * Choosing a protocol also rewrites pins, baud rate and resistor and enables or disables controls,
 * and setChannelState reads the stored protocol to decide what to enable.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.listener.CanChannelParams;
import app.can.listener.CanParamsRadioListener;
import app.dialog.SpinnerPopup;
import config.ConfigArrays;
import toast.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Created with the channel closed and the defaults set below; callers tune it through setFixPin,
 * setSupportSW, setChannelState and setBaudRate, then read back getChSettingParams.
 */
public class CanAnalyzerParamsSettingView extends FrameLayout implements View.OnClickListener {
    public CheckBox canHCheckBox;
    public CheckBox canLCheckBox;
    public CanChannelParams chSettingParams;
    public TextView chTitleView;
    public CheckBox protocolCheckBox;
    public View rootView;
    public RadioGroup stateGroup;
    public String[] pinOptions;
    public CheckBox terminalResistorCheckBox;
    public String[] resistorOptions;
    public String[] fdProtocolOptions;
    public String[] baudRateOptions;
    public String[] dataBaudRateOptions;
    public String[] acquisitionOptions;
    /**
     * When true, the pin boxes are kept disabled and the pin fields are not rewritten on protocol
     * changes.
     */
    public boolean fixPin;
    public CheckBox baudRateCheckBox;
    /**
     * Selects the protocol options offered: fdProtocolOptions when true, otherwise the fixed
     * two-entry list.
     */
    public boolean supportSW;
    public View dataBaudRateLayout;
    public CheckBox dataBaudRateCheckBox;
    public CheckBox acquisitionCheckBox;
    public int channelNumber;

    public CanAnalyzerParamsSettingView(Context context, AttributeSet attributeSet){
        super(context, attributeSet, 0);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_can_analyzer_params_setting_view, null);
        addView(rootView, new FrameLayout.LayoutParams(-1, -1));
        chTitleView = rootView.findViewById(R.id.tv_setting_ch);
        stateGroup = rootView.findViewById(R.id.radio_group_state);
        canHCheckBox = rootView.findViewById(R.id.cb_can_h);
        canLCheckBox = rootView.findViewById(R.id.c_can_l);
        terminalResistorCheckBox = rootView.findViewById(R.id.cb_terminal_resistor);
        protocolCheckBox = rootView.findViewById(R.id.cb_agreement_type);
        baudRateCheckBox = rootView.findViewById(R.id.cb_ch_baud_rate);
        dataBaudRateCheckBox = rootView.findViewById(R.id.cb_ch_data_baud_rate);
        dataBaudRateLayout = rootView.findViewById(R.id.ll_data_baud_rate);
        acquisitionCheckBox = rootView.findViewById(R.id.cb_ch_acquisition_mode);
        canHCheckBox.setOnClickListener(this);
        canLCheckBox.setOnClickListener(this);
        terminalResistorCheckBox.setOnClickListener(this);
        protocolCheckBox.setOnClickListener(this);
        baudRateCheckBox.setOnClickListener(this);
        dataBaudRateCheckBox.setOnClickListener(this);
        acquisitionCheckBox.setOnClickListener(this);
        stateGroup.check(R.id.rb_state_close);
        stateGroup.setOnCheckedChangeListener(new CanParamsRadioListener(this));
        chSettingParams = new CanChannelParams();
        chSettingParams.pinMode = 3;
        chSettingParams.canHPin = 3;
        chSettingParams.canLPin = 9;
        // A channelState of 2 matches the closed radio button checked above, the same pairing
        // setChannelState uses.
        chSettingParams.channelState = 2;
        chSettingParams.resistance = 2;
        chSettingParams.protocol = 1;
        chSettingParams.baudRate = 0;
        chSettingParams.maxIdHex = CanCommandHelper.getBaudRateHex(3);
        chSettingParams.dataBaudRate = 2;
        chSettingParams.acquisitionMode = 1;
        getContext();
        pinOptions = CanCommandHelper.getSegmentNames();
        resistorOptions = CanCommandHelper.getTerminalResistanceNames(getContext());
        getContext();
        fdProtocolOptions = CanCommandHelper.getCanProtocolNames();
        getContext();
        baudRateOptions = CanCommandHelper.getBaudRateNames();
        getContext();
        dataBaudRateOptions = CanCommandHelper.getBitrateNames();
        Context context6 = getContext();
        // The acquisition option labels are built in the order of ConfigArrays.values(2), so popup
        // index i maps back to values(2)[i]. Modes whose case is neither 1 nor 2 leave a null
        // entry.
        int[] modes = ConfigArrays.values(2);
        String[] names = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            // The case number comes from the ordinal-to-case lookup table.
            switch (CanUtilsLookup.acquisitionModeMap[ConfigArrays.ordinal(modes[i])]) {
                case 1:
                    names[i] = context6.getString(R.string.can_analyzer_acquisition_mode_normal);
                    break;
                case 2:
                    names[i] = context6.getString(R.string.can_analyzer_acquisition_mode_read);
                    break;
                default:
                    break;
            }
        }
        this.acquisitionOptions = names;
    }

    /**
     * The options are copied into a mutable list so the baud-rate popup can prepend "auto" without
     * changing the source array.
     */
    public final void showOptionPopup(String[] options, final View view) {
        SpinnerPopup popup = new SpinnerPopup(getContext());
        popup.width = view.getWidth();
        final List<String> items = new ArrayList<>(Arrays.asList(options));
        // With "auto" at index 0, a baud-rate pick at popup index i maps to
        // ConfigArrays.values(11)[i - 1]; index 2, for example, reads values(11)[1].
        if (view == this.baudRateCheckBox) {
            items.add(0, getContext().getString(R.string.can_analyzer_baud_rate_auto));
        }
        popup.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View itemView, int i, long id) {
                TextView textView = (CheckBox) view;
                if (view == CanAnalyzerParamsSettingView.this.terminalResistorCheckBox) {
                    // The resistor index is translated through the same values(2) table that the
                    // acquisition labels are built from.
                    CanAnalyzerParamsSettingView.this.chSettingParams.resistance = ConfigArrays.values(2)[i];
                    textView.setText(items.get(i));
                } else if (view == CanAnalyzerParamsSettingView.this.protocolCheckBox) {
                    // Index 1 is the second protocol entry, "CAN FD" in the two-item list, and
                    // only it shows the data baud rate row.
                    if (i == 1) {
                        CanAnalyzerParamsSettingView.this.dataBaudRateLayout.setVisibility(View.VISIBLE);
                    } else {
                        CanAnalyzerParamsSettingView.this.dataBaudRateLayout.setVisibility(View.INVISIBLE);
                    }
                    // Protocol code 3 forces a fixed setup: pin mode 5, baud code 10, resistance 2
                    // labelled with the second resistor name, and both the baud and resistor boxes
                    // disabled until another protocol is chosen.
                    if (ConfigArrays.values(3)[i] == 3) {
                        CanAnalyzerParamsSettingView.this.chSettingParams.pinMode = 5;
                        CanAnalyzerParamsSettingView.this.canHCheckBox.setText(CanCommandHelper.getSampleRange(5));
                        CanAnalyzerParamsSettingView.this.canLCheckBox.setText("");
                        CanAnalyzerParamsSettingView settingView = CanAnalyzerParamsSettingView.this;
                        settingView.baudRateCheckBox.setText(CanCommandHelper.getBaudRateName(10, settingView.getContext()));
                        CanAnalyzerParamsSettingView.this.chSettingParams.baudRate = 10;
                        CanAnalyzerParamsSettingView.this.chSettingParams.maxIdHex = CanCommandHelper.getBaudRateHex(10);
                        CanAnalyzerParamsSettingView.this.chSettingParams.resistance = 2;
                        TextView resistorView = CanAnalyzerParamsSettingView.this.terminalResistorCheckBox;
                        String[] resistorNames = CanAnalyzerParamsSettingView.this.resistorOptions;
                        resistorView.setText(resistorNames[1]);
                        CanAnalyzerParamsSettingView.this.baudRateCheckBox.setEnabled(false);
                        CanAnalyzerParamsSettingView.this.terminalResistorCheckBox.setEnabled(false);
                    } else {
                        CanAnalyzerParamsSettingView.this.chSettingParams.pinMode = 3;
                        // With fixed pins only the labels change to 6 and 14. The stored pin
                        // numbers are left as they were.
                        if (CanAnalyzerParamsSettingView.this.fixPin) {
                            CanAnalyzerParamsSettingView.this.chSettingParams.pinMode = 3;
                            CanAnalyzerParamsSettingView.this.canHCheckBox.setText("6");
                            CanAnalyzerParamsSettingView.this.canLCheckBox.setText("14");
                        } else {
                            CanAnalyzerParamsSettingView.this.chSettingParams.canHPin = 3;
                            CanAnalyzerParamsSettingView.this.chSettingParams.canLPin = 9;
                            CanAnalyzerParamsSettingView.this.canHCheckBox.setText("3");
                            CanAnalyzerParamsSettingView.this.canLCheckBox.setText("11");
                        }
                        CanAnalyzerParamsSettingView.this.baudRateCheckBox.setEnabled(true);
                        CanAnalyzerParamsSettingView.this.terminalResistorCheckBox.setEnabled(true);
                        // Picking the second protocol entry sets baud code 3. Any other entry
                        // falls back to auto, with baud 0 and an empty maxIdHex.
                        if (i == 1) {
                            CanAnalyzerParamsSettingView settingView = CanAnalyzerParamsSettingView.this;
                            settingView.baudRateCheckBox.setText(CanCommandHelper.getBaudRateName(3, settingView.getContext()));
                            CanAnalyzerParamsSettingView.this.chSettingParams.baudRate = 3;
                            CanAnalyzerParamsSettingView.this.chSettingParams.maxIdHex = CanCommandHelper.getBaudRateHex(3);
                        } else {
                            CanAnalyzerParamsSettingView.this.baudRateCheckBox.setText(CanAnalyzerParamsSettingView.this.getContext().getString(R.string.can_analyzer_baud_rate_auto));
                            CanAnalyzerParamsSettingView.this.chSettingParams.baudRate = 0;
                            CanAnalyzerParamsSettingView.this.chSettingParams.maxIdHex = "";
                        }
                    }
                    // The protocol is stored only after the pin, baud and resistor fields are set,
                    // and setChannelState later checks it for code 3.
                    CanAnalyzerParamsSettingView.this.chSettingParams.protocol = ConfigArrays.values(3)[i];
                    textView.setText(items.get(i));
                } else if (view == CanAnalyzerParamsSettingView.this.baudRateCheckBox) {
                    // Choosing "auto" sets baud 0 but leaves maxIdHex at its previous value.
                    if (i == 0) {
                        CanAnalyzerParamsSettingView.this.chSettingParams.baudRate = 0;
                    } else {
                        CanAnalyzerParamsSettingView.this.chSettingParams.baudRate = ConfigArrays.values(11)[i - 1];
                        CanAnalyzerParamsSettingView.this.chSettingParams.maxIdHex = CanCommandHelper.getBaudRateHex(ConfigArrays.values(11)[i - 1]);
                    }
                    textView.setText(items.get(i));
                } else if (view == CanAnalyzerParamsSettingView.this.dataBaudRateCheckBox) {
                    CanAnalyzerParamsSettingView.this.chSettingParams.dataBaudRate = ConfigArrays.values(14)[i];
                    textView.setText(items.get(i));
                } else if (view == CanAnalyzerParamsSettingView.this.canHCheckBox) {
                    // A CAN-H pin equal to the current CAN-L pin is refused with a toast, and the
                    // label keeps its old value. The CAN-L branch below applies the same rule the
                    // other way round.
                    if (CanAnalyzerParamsSettingView.this.chSettingParams.canLPin != ConfigArrays.values(13)[i]) {
                        CanAnalyzerParamsSettingView.this.chSettingParams.canHPin = ConfigArrays.values(13)[i];
                        textView.setText(items.get(i));
                    } else {
                        ToastUtils.show(CanAnalyzerParamsSettingView.this.getContext(), R.string.can_analyzer_low_pin_set);
                    }
                } else if (view == CanAnalyzerParamsSettingView.this.canLCheckBox) {
                    if (CanAnalyzerParamsSettingView.this.chSettingParams.canHPin != ConfigArrays.values(13)[i]) {
                        CanAnalyzerParamsSettingView.this.chSettingParams.canLPin = ConfigArrays.values(13)[i];
                        textView.setText(items.get(i));
                    } else {
                        ToastUtils.show(CanAnalyzerParamsSettingView.this.getContext(), R.string.can_analyzer_high_pin_set);
                    }
                } else {
                    if (view == CanAnalyzerParamsSettingView.this.acquisitionCheckBox) {
                        CanAnalyzerParamsSettingView.this.chSettingParams.acquisitionMode = ConfigArrays.values(2)[i];
                    }
                    textView.setText(items.get(i));
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, itemView, i);
            }
        };
        popup.showListDropDown(view, items);
    }

    /**
     * The argument is the baud rate in hex. For example, "3D090" is 250000, shown as "250K", and
     * "F4240" is 1000000, shown as "1M". Rates of 1,000,000 and up are scaled by 10^6 with an M
     * suffix, lower ones by 10^3 with K, and stripTrailingZeros turns 1500000 into "1.5M". Input
     * that is not hex makes Long.parseLong throw NumberFormatException.
     */
    public final void setBaudRate(String baudRate) {
        long parseLong = Long.parseLong(baudRate, 16);
        String plainString = new BigDecimal(parseLong).movePointLeft(parseLong >= 1000000 ? 6 : 3).stripTrailingZeros().toPlainString();
        this.chSettingParams.baudRate = CanCommandHelper.getBaudRateFromHex(baudRate);
        this.chSettingParams.maxIdHex = baudRate;
        TextView textView = this.baudRateCheckBox;
        StringBuilder builder = android.os.StringBuilderHelper.newBuilder(plainString);
        builder.append(parseLong >= 1000000 ? "M" : "K");
        String sb = builder.toString();
        textView.setText(sb);
    }

    /**
     * A state of 1 opens the channel, and every other value closes it with channelState 2. Any
     * protocol change must come before this call, because under protocol 3 the resistor and baud
     * boxes stay disabled even when open.
     */
    public final void setChannelState(int state) {
        if (state == 1) {
            stateGroup.check(R.id.rb_state_open);
            chSettingParams.channelState = 1;
        } else {
            stateGroup.check(R.id.rb_state_close);
            chSettingParams.channelState = 2;
        }
        canHCheckBox.setEnabled(state == 1);
        canLCheckBox.setEnabled(state == 1);
        protocolCheckBox.setEnabled(state == 1);
        terminalResistorCheckBox.setEnabled(state == 1 && chSettingParams.protocol != 3);
        baudRateCheckBox.setEnabled(state == 1 && chSettingParams.protocol != 3);
        dataBaudRateCheckBox.setEnabled(state == 1);
        // Fixed pins override the open state, so the pin boxes stay disabled.
        if (fixPin) {
            canHCheckBox.setEnabled(false);
            canLCheckBox.setEnabled(false);
        }
    }

    /**
     * Unfixing resets the pins to 3 and 9, with labels "3" and "11". Fixing sets pin mode 3 and
     * leaves the stored pins untouched.
     */
    public void setFixPin(boolean isFix) {
        this.fixPin = isFix;
        if (isFix) {
            chSettingParams.pinMode = 3;
            canHCheckBox.setEnabled(false);
            canLCheckBox.setEnabled(false);
            return;
        }
        chSettingParams.canHPin = 3;
        chSettingParams.canLPin = 9;
        canHCheckBox.setText("3");
        canLCheckBox.setText("11");
        canHCheckBox.setEnabled(true);
        canLCheckBox.setEnabled(true);
    }

    public void setSupportSW(boolean supportSW) {
        this.supportSW = supportSW;
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the sizes are scale-independent pixels.
     */
    private void setTextSize(float size) {
        ((TextView) this.rootView.findViewById(R.id.tv_can_h_title)).setTextSize(2, size);
        ((TextView) this.rootView.findViewById(R.id.tv_protocol_title)).setTextSize(2, size);
        ((TextView) this.rootView.findViewById(R.id.tv_can_l_title)).setTextSize(2, size);
        ((TextView) this.rootView.findViewById(R.id.tv_resistance_title)).setTextSize(2, size);
        ((TextView) this.rootView.findViewById(R.id.tv_baud_rate_title)).setTextSize(2, size);
        ((TextView) this.rootView.findViewById(R.id.tv_acquisition_title)).setTextSize(2, size);
        ((TextView) this.rootView.findViewById(R.id.tv_fd_baud_rate_title)).setTextSize(2, size);
    }

    public final void updateTextSize(int screenWidth) {
        // Any width below 60 gets 12sp and anything else 16sp, so 55 gives 12 and 60 gives 16.
        setTextSize((float) (screenWidth < 50 || screenWidth < 60 ? 12 : 16));
    }

    /**
     * Returns the same object the popups and setters modify, not a snapshot.
     */
    public CanChannelParams getChSettingParams() {
        return this.chSettingParams;
    }

    public void setChannelStateChange(ChannelStateListener listener) {
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.c_can_l:
                showOptionPopup(pinOptions, canLCheckBox);
                break;
            // In both lists the popup index i is translated through ConfigArrays.values(3), so the
            // fdProtocolOptions order must match that table.
            case R.id.cb_agreement_type:
                if (supportSW) {
                    showOptionPopup(fdProtocolOptions, protocolCheckBox);
                    break;
                } else {
                    showOptionPopup(new String[]{"CAN 2.0", "CAN FD"}, protocolCheckBox);
                    break;
                }
            case R.id.cb_can_h:
                showOptionPopup(pinOptions, canHCheckBox);
                break;
            case R.id.cb_ch_acquisition_mode:
                showOptionPopup(acquisitionOptions, acquisitionCheckBox);
                break;
            case R.id.cb_ch_baud_rate:
                showOptionPopup(baudRateOptions, baudRateCheckBox);
                break;
            case R.id.cb_ch_data_baud_rate:
                showOptionPopup(dataBaudRateOptions, dataBaudRateCheckBox);
                break;
            case R.id.cb_terminal_resistor:
                showOptionPopup(resistorOptions, terminalResistorCheckBox);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets the channel id inside the parameters, separately from the display number kept by
     * setChannelNumber.
     */
    public void setChannel(int channel) {
        chSettingParams.channel = channel;
    }

    /** The channel's number as shown to the user, counting from 1. */
    public void setChannelNumber(int number) {
        channelNumber = number;
    }

    public void setChTitle(String title) {
        chTitleView.setText(title);
    }

    public interface ChannelStateListener {
    }
}
