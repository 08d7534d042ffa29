/*
 * Splits a message body given as hex text into fixed-width fields. The type takes 2 characters and
 * the BCD time 12. Data type, device type, sub type and control type take 2 each. The control time
 * runs from character 22 to the end. A null, empty or too-short input leaves every field null.
 */
package iot.protocol;

import android.text.TextUtils;

public final class IotMessage  {

    public String hexType;
    public String hexBcdTime;
    public String hexDataType;
    public String hexDeviceType;
    public String hexSubType;
    public String hexContralType;
    public String hexContralTime;


    public IotMessage(String hexMessage) {
        if (TextUtils.isEmpty(hexMessage)) return;
        // The minimum length is the sum of the fixed widths, 2+12+2+2+2+2 = 22. An input of
        // exactly 22 characters gives an empty hexContralTime.
        if (hexMessage.length() <
                2 + 12 + 2 + 2 + 2 + 2
        )
            return;

        this.hexType = hexMessage.substring(0, 2);
        this.hexBcdTime = hexMessage.substring(2, 14);
        this.hexDataType = hexMessage.substring(14, 16);
        this.hexDeviceType = hexMessage.substring(16, 18);
        this.hexSubType = hexMessage.substring(18, 20);
        this.hexContralType = hexMessage.substring(20, 22);
        this.hexContralTime = hexMessage.substring(22);
    }
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("IotMessage{hexType='");
        builder.append(this.hexType).append('\'').append(", hexBcdTime='");
        builder.append(this.hexBcdTime).append('\'').append(", hexDataType='");
        builder.append(this.hexDataType).append('\'').append(", hexDeviceType='");
        builder.append(this.hexDeviceType).append('\'').append(", hexSubType='");
        builder.append(this.hexSubType).append('\'').append(", hexContralType='");
        builder.append(this.hexContralType).append('\'').append(", hexContralTime='");
        builder.append(this.hexContralTime);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

}
