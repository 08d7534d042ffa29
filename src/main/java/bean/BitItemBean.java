package bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the coding page's bit list for the byte shown: a single bit as a flag (bitAtt 0, bitSn
 * its number) or a group of bits with a list of values (bitSn packs the lowest bit in the high
 * nibble and the highest in the low one).
 */
public class BitItemBean implements Serializable {
    private int bitSn;
    private int bitAtt;
    private int currentValue;
    private boolean checked;
    private List<String> bitDescs = new ArrayList<>();
    private List<Integer> bitValues = new ArrayList<>();
    /** -1 while the group's bits match none of its values. */
    private int selectedSpinnerItem = -1;
    /** Until the group's dropdown first reports a choice. */
    private boolean spinnerFirst = true;

    public int getBitSn() {
        return bitSn;
    }

    public void setBitSn(int bitSn) {
        this.bitSn = bitSn;
    }

    public int getBitAtt() {
        return bitAtt;
    }

    public void setBitAtt(int bitAtt) {
        this.bitAtt = bitAtt;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<String> getBitDescs() {
        return bitDescs;
    }

    public void setBitDescs(List<String> bitDescs) {
        this.bitDescs = bitDescs;
    }

    public List<Integer> getBitValues() {
        return bitValues;
    }

    public void setBitValues(List<Integer> bitValues) {
        this.bitValues = bitValues;
    }

    public int getSelectedSpinnerItem() {
        return selectedSpinnerItem;
    }

    public void setSelectedSpinnerItem(int selectedSpinnerItem) {
        this.selectedSpinnerItem = selectedSpinnerItem;
    }

    public boolean isSpinnerFirst() {
        return spinnerFirst;
    }

    public void setSpinnerFirst(boolean spinnerFirst) {
        this.spinnerFirst = spinnerFirst;
    }

    @Override
    public String toString() {
        return "BitItemBean{bitSn=" + bitSn + ", bitAtt=" + bitAtt + ", currentValue=" + currentValue + ", checked=" + checked + "}";
    }
}
