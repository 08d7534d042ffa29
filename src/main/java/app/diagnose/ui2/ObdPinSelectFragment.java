/*
 * Lets the user pick OBD connector pins and a K or CAN line, then sends the choice to the
 * diagnosis activity. initPinViews inflates the layout, lets the parent build the pin views, and
 * wires the line radio group and the buttons. showPinResult applies a pin description bean on the
 * UI thread. applyLineType binds pin clicks according to the chosen line. pinClickListener clears
 * every pin other than the tapped one and its paired pin. onPinChanged enables the select-diagnose
 * button only while some pin is selected.
 */
package app.diagnose.ui2;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.bean.BasicPinData;
import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.DialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class ObdPinSelectFragment extends PinSelector implements View.OnClickListener {
    // 0 = no line chosen, 1 = K line, 2 = CAN line
    public int lineType = 0;
    /**
     * Static reference that clear() resets to null.
     */
    public static ObdPinSelectFragment instance;
    public Button selectDiagnoseButton;
    public CheckBox resistanceCheckBox;
    public Button returnButton;
    /**
     * Each tap toggles the tapped pin and then narrows the selection down to that pin, plus its
     * paired pin where one applies.
     */
    public View.OnClickListener pinClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            PinSelector.PinItem item = (PinSelector.PinItem) v.getTag();
            item.toggleSelect();

            // A level between 1 and 16 on an active pin names a paired pin, which is toggled too.
            // For example, tapping pin 6 with level 14 toggles 6 and 14 and deselects the rest.
            // Otherwise every pin except the tapped one is deselected.
            if (item.level < 17 && item.level > 0 && item.isActive()) {
                pinItems.get(item.level).toggleSelect();

                for (int n : pinItems.keySet()) {
                    if (n == item.pinNumber || n == item.level) {
                        continue;
                    }

                    pinItems.get(n).deselect();
                }
            } else {
                for (int n : pinItems.keySet()) {
                    if (n == item.pinNumber) {
                        continue;
                    }

                    pinItems.get(n).deselect();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    public RadioGroup.OnCheckedChangeListener lineTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A radio id other than the two line buttons leaves lineType unchanged, but the line
            // type is still reapplied.
            switch (checkedId) {
                case R.id.rb_k_line:
                    lineType = 1;
                    break;
                case R.id.rb_can_line:
                    lineType = 2;
                    break;
            }

            applyLineType(ObdPinSelectFragment.this, lineType);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    };

    @Override
    public final void onPinChanged() {
        boolean found = false;
        for (int pinNumber : pinItems.keySet()) {
            PinSelector.PinItem item = pinItems.get(pinNumber);

            if (item.selected) {
                found = true;
                break;
            }
        }

        // The listener is attached and removed together with the enabled state, so a disabled
        // button never reaches onClick.
        if (found) {
            selectDiagnoseButton.setEnabled(true);
            selectDiagnoseButton.setOnClickListener(this);

        } else {
            selectDiagnoseButton.setEnabled((false));
            selectDiagnoseButton.setOnClickListener(null);
        }
    }

    @Override
    public final void initPinViews() {
        anchorView = layoutActivity.getLayoutInflater().inflate(R.layout.fragment_obd_pin_select_scan, null);

        // The grey background is applied only on non-pad devices, and only when isThrottle is
        // false.
        if (!GDApplication.isPadDevice()) {
            if (!GDApplication.isThrottle) {
                anchorView.findViewById(R.id.obd_pin_root_view).setBackgroundColor(activity.getResources().getColor(R.color.grey_300));
            }
        }

        container = anchorView.findViewById(R.id.view_container);

        super.initPinViews();

        RadioButton kButton = anchorView.findViewById(R.id.rb_k_line);
        RadioButton canButton = anchorView.findViewById(R.id.rb_can_line);
        resistanceCheckBox = anchorView.findViewById(R.id.checkbox_resistance);

        RadioGroup radioGroup = anchorView.findViewById(R.id.radio_group);
        // lineType changes only when this listener fires, so it stays 0 until the user picks a
        // line.
        radioGroup.setOnCheckedChangeListener(lineTypeListener);

        titleView = anchorView.findViewById(R.id.tv_pin_info);
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());


        returnButton = anchorView.findViewById(R.id.btn_return);
        returnButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize);
        returnButton.setOnClickListener(this);
        confirmButton = anchorView.findViewById(R.id.btn_start_diagnose);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize);
        confirmButton.setOnClickListener(this);

        // No click listener is set here. onPinChanged attaches one once a pin is selected.
        selectDiagnoseButton = anchorView.findViewById(R.id.btn_start_select_diagnose);
        selectDiagnoseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize);

        // A pin description stored before this call is applied to the newly built views.
        if (this.selectPinBean != null) {
            showPinResult(selectPinBean);
        }
    }

    @Override
    public final void clear() {
        super.clear();
        instance = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                sendDiagnoseCommand(0, null);
                break;
            case R.id.btn_start_diagnose:
                sendDiagnoseCommand(1, null);
                break;
            case R.id.btn_start_select_diagnose:
                // With no line chosen, a dialog asks for one and nothing is sent. The dialog
                // manager is created on first use.
                if (lineType == 0) {
                    if (worker == null) {
                        worker = new DialogManager();
                    }

                    worker.showOkDialog(activity, "请先选择K线或者CAN线", null);
                } else {
                    // Collects every selected pin number. If the list is empty, a dialog is shown
                    // instead of sending anything.
                    ArrayList<Integer> pins = new ArrayList<>();

                    for (int n : pinItems.keySet()) {
                        PinSelector.PinItem pinItem = pinItems.get(n);

                        if (pinItem.selected) {
                            pins.add(Integer.valueOf(n));
                        }
                    }

                    if (pins.size() != 0) {
                        CoreUtils.logInfo("kovar", "选择了引脚:" + pins);
                        // Resistance counts only on the CAN line (lineType 2), even when the box
                        // is checked. Here the value is only logged; sendDiagnoseCommand computes
                        // it again.
                        boolean enableResitance = resistanceCheckBox.isChecked() && lineType == 2;
                        CoreUtils.logInfo("kovar", "线:" + lineType + " 电阻值:" + (enableResitance ? 1 : 0));
                        sendDiagnoseCommand(2, pins);
                    } else {
                        if (worker == null) {
                            worker = new DialogManager();
                        }

                        worker.showOkDialog(activity, "请选择引脚", null);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void showPinResult(final BasicSelectPINBean bean) {

        // The update runs on the UI thread because it touches views. The bean is kept so that
        // initPinViews can apply it again later.
        layoutActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObdPinSelectFragment.this.selectPinBean = bean;
                String title = bean.getTitle();
                String context = bean.getContext();

                if (layoutActivity instanceof DiagnoseActivity) {
                    ((DiagnoseActivity) layoutActivity).showTitle(title);
                }

                // On the CAN line, applyLineType later uses this flag to decide whether the
                // resistance checkbox container is shown.
                pinsEnabled = bean.isEndableResistance();
                titleView.setText(context);
                ArrayList<BasicPinData> pins = bean.getArrPinData();
                // Level bookkeeping from the previous bean is reset before the loop below calls
                // assignLevel again.
                pinLevelMap.clear();
                nextLevelIndex = 0;

                if (pins != null) {
                    for (BasicPinData data : pins) {
                        // Only pins 1 to 16 are looked up in pinItems. Other pin numbers are
                        // logged and skipped, so pin 17 never reaches pinItems.get.
                        if (data.getSnPin() <= 16 && data.getSnPin() >= 1) {
                            data.getTypePin();

                            pinItems.get(data.getSnPin()).selectable = data.isEnable();
                            pinItems.get(data.getSnPin()).assignLevel(data.getPairSn());
                            pinItems.get(data.getSnPin()).state = data.getLineType();
                            pinItems.get(data.getSnPin()).resetBackground();

                            pinItems.get(data.getSnPin()).view.setText(data.getShowMessage());
                        } else {
                            CoreUtils.logErrorTag("kovar", "~~`引脚:" + data.getSnPin() + " 超出范围");
                        }
                    }
                }

                // Reapplies the current line so that the new pin states get matching click
                // bindings and the button state is refreshed.
                applyLineType(ObdPinSelectFragment.this, lineType);
            }
        });

    }

    // 0 = return, 1 = start diagnose, 2 = send the selected pins
    public final void sendDiagnoseCommand(int index, ArrayList<Integer> selectedPins) {
        // Nothing is sent while no diagnosis activity is attached.
        if (diagnoseActivity == null) {
            return;
        }

        switch (index) {
            case 0:
                // Return and start send the same command code, with payloads that differ only in
                // the last byte.
                diagnoseActivity.sendCommand("82", new byte[]{0, 0, 1, 0});
                return;
            case 1:
                diagnoseActivity.sendCommand("82", new byte[]{0, 0, 1, 1});
                return;
            case 2:
                // Resistance is sent only when the box is checked and the CAN line is chosen.
                sendSelectedPins(selectedPins, resistanceCheckBox.isChecked() && lineType == 2);
        }
    }

    /**
     * On the K line, the checkbox container is hidden and only pending pins get the click
     * listener. On the CAN line, the container is shown only when pinsEnabled is set, and only
     * active pins get the listener. All other pins have their background reset. With lineType 0
     * neither branch runs, but onPinChanged still refreshes the button.
     */
    public static void applyLineType(ObdPinSelectFragment fragment, int lineType) {
        if (lineType == 1) {
            fragment.anchorView.findViewById(R.id.view_check_box_container).setVisibility(View.INVISIBLE);

            for (int n : fragment.pinItems.keySet()) {
                if (fragment.pinItems.get(n).isPending()) {
                    fragment.pinItems.get(n).bindClick(fragment.pinClickListener);
                } else {
                    fragment.pinItems.get(n).resetBackground();
                }
            }
        } else if (lineType == 2) {
            fragment.anchorView.findViewById(R.id.view_check_box_container).setVisibility(fragment.pinsEnabled ? View.VISIBLE : View.INVISIBLE);

            for (int n : fragment.pinItems.keySet()) {
                if (fragment.pinItems.get(n).isActive()) {
                    fragment.pinItems.get(n).bindClick(fragment.pinClickListener);
                } else {
                    fragment.pinItems.get(n).resetBackground();
                }
            }
        }

        fragment.onPinChanged();
    }

}
