package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

/**
 * The OBD pin choice of a line: a pair of boxes (the first checked makes the pair CAN+/CAN-, the
 * second alone is its single pin) and one box for a single pin. The checked boxes sit in the two
 * active slots; selectedPin is 1 for the pair, 6 for the second box alone, -1 for none.
 */
public class PinSelectionView extends LinearLayout {

    public interface OnPinChangeListener {
        void onPinChanged();
    }

    public final CheckBox firstPinBox;
    public final CheckBox secondPinBox;
    public final CheckBox pinButton;
    public CompoundButton activeFirstBox;
    public CompoundButton activeSecondBox;
    public OnPinChangeListener pinChangeListener;
    public int selectedPin = -1;
    public int state = -1;

    public PinSelectionView(Context context) {
        this(context, null);
    }

    public PinSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstPinBox = addBox(context);
        secondPinBox = addBox(context);
        pinButton = addBox(context);
        firstPinBox.setOnCheckedChangeListener(new CanPlusCheckedListener(this));
        secondPinBox.setOnCheckedChangeListener(new PinBoxCheckedListener(this));
        pinButton.setOnCheckedChangeListener(new PinCheckedChangeListener(this));
    }

    private CheckBox addBox(Context context) {
        CheckBox box = new CheckBox(context);
        box.setButtonDrawable(null);
        box.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
        addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return box;
    }

    /** Selects the line on a pair of pins: the pair's boxes, labelled CAN+ and CAN- by their listener. */
    public void setPinPairSelected(int high, int low) {
        firstPinBox.setChecked(true);
    }

    /** Selects the line on one pin. */
    public void setPinSelected(int pin) {
        pinButton.setText(String.valueOf(pin));
        pinButton.setChecked(true);
    }
}
