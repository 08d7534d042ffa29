package com.renvenix.diagnosemodule.bean;

import android.text.TextUtils;

/**
 * A public class of BasicPinData.
 */
public class BasicPinData extends BasicBean {
    /**
     * A String of voltage_str.
     */
    private String voltage_str;
    /**
     * A String of message.
     */
    private String message;
    /**
     * A int of pair sn.
     */
    private int pairSn = 0; // pair sn
    /**
     * Pin type
     */
    private int typePin;           // Pin type
    /**
     * sn Pin
     */
    private int snPin;           // sn Pin
    /**
     * Line type lineType
     */
    private int lineType = 0; // Line type (1 and 2 mean the pin is enabled)

    /**
     * Get the value of lineType
     *
     * @return the lineType
     */
    public int getLineType() {
        return lineType;
    }

    /**
     * Get the value of pairSn
     *
     * @return the pairSn
     */
    public int getPairSn() {
        return pairSn;
    }

    /**
     * Combines message and voltage for display. When message is non-empty and voltage is non-zero,
     * both are shown, e.g. "Open" and "12.5" give "Open\n12.5V". When only one is present, only
     * that one is shown. When both are absent the result is "". A voltage that parses to 0 counts
     * as absent.
     */
    public String getShowMessage() {
        float voltage = getVoltage();
        if (!TextUtils.isEmpty(message) && voltage != 0) {
            return message + "\n" + getVoltage_str() + "V";
        }

        if (TextUtils.isEmpty(message) && voltage != 0) {
            return getVoltage_str() + "V";
        }

        return !TextUtils.isEmpty(message) && voltage == 0.0f ? message : "";
    }

    /**
     * Get the value of snPin
     *
     * @return the snPin
     */
    public int getSnPin() {
        return snPin;
    }

    /**
     * Get the value of typePin
     *
     * @return the typePin
     */
    public int getTypePin() {
        return typePin;
    }

    /**
     * Get the value of voltage
     *
     * @return the voltage
     */
    public float getVoltage() {
        // Returns 0 when the string is empty or does not parse, so a missing reading and a real 0
        // V look the same to callers.
        String voltage = getVoltage_str();
        try {
            if (!TextUtils.isEmpty(voltage)) {
                return Float.parseFloat(voltage);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Get the value of voltage in string format
     *
     * @return the value of voltage in string format
     */
    public String getVoltage_str() {
        // Returns "" when voltage_str is null or does not parse, because every exception is
        // swallowed. Otherwise "12.5" gives "12.5" and "13" gives "13", with the fraction digits
        // copied as written.
        String result = "";
        try {
            if (voltage_str.contains(".")) {
                // integer part with its sign, followed by the original fraction digits
                float parsedVoltage = Float.parseFloat(voltage_str);
                int fractionNumber = (int) parsedVoltage;
                String sign = (parsedVoltage < 0 && fractionNumber == 0) ? "-" : "";
                return sign + fractionNumber + voltage_str.substring(voltage_str.indexOf("."));
            } else {
                result += (int) Float.parseFloat(voltage_str);
            }

        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Returns whether the pin is enabled.
     *
     * @return true if pin state is enabled, and false otherwise.
     */
    public boolean isEnable() {
        // Only lineType 1 or 2 counts as enabled. The default 0 and any other value mean disabled.
        return (lineType == 1 || lineType == 2) ? true : false;
    }

    /**
     * Set the lineType.
     */
    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * Set the message.
     */
    public void setMessage(String message) {
        // A null message is ignored and the previous one is kept. Input that is only whitespace
        // becomes "", which getShowMessage treats as no message.
        if (message != null) {
            this.message = message.trim();
        }
    }

    /**
     * Set the pairSn.
     */
    public void setPairSn(int pairSn) {
        this.pairSn = pairSn;
    }

    /**
     * Set the snPin.
     */
    public void setSnPin(int snPin) {
        this.snPin = snPin;
    }

    /**
     * Set the typePin.
     */
    public void setTypePin(int typePin) {
        this.typePin = typePin;
    }

    /**
     * Set the voltage_str.
     */
    public void setVoltage_str(String voltage_str) {
        this.voltage_str = voltage_str;
    }

}
