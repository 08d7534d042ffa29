/*
 * Converts between CAN channel settings, display text and DPU command frames. Integer setting
 * constants go through the CanUtilsLookup arrays to case numbers, and those case numbers pick
 * display strings or hex codes. Single-value lookups index the array at constant − 1 and throw
 * NullPointerException for 0, while the list builders index through ConfigArrays.ordinal. Command
 * builders assemble hex frames as "55AAF0F8" + length + sequence + command + payload + checksum
 * using ByteHexHelper; some of them record the parts in shared static fields and advance a
 * sequence counter that wraps after 0xFF. Reply checkers read fixed character offsets of a hex
 * reply string, and parseCanFrame and createCanFrame turn frame data into PacketInfo records.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.LaunchLogger;

import java.math.BigDecimal;

import app.can.listener.CanChannelParams;
import app.can.listener.CanMessage;
import app.can.listener.PacketInfo;
import config.ConfigArrays;

/**
 * CAN通道相关的常用工具方法
 */
public final class CanCommandHelper {

    /**
     * Termination resistor dictionary table
     */
    public static String[] getTerminalResistanceNames(Context context) {
        // Builds one display string per group-2 constant, in the order ConfigArrays.values returns
        // them. A constant whose lookup value is neither 1 nor 2 leaves its slot null, so callers
        // showing the array must handle null entries.
        int[] constants = ConfigArrays.values(2);
        String[] displayValues = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            switch (CanUtilsLookup.terminalResistanceMap[ConfigArrays.ordinal(constants[i])]) {
                case 1:
                    displayValues[i] = context.getString(R.string.can_analyzer_terminal_resistance_enable);
                    break;
                case 2:
                    displayValues[i] = context.getString(R.string.can_analyzer_terminal_resistance_disable);
                    break;
                default:
                    break;
            }
        }
        return displayValues;
    }

    /**
     * 终端电阻名称
     */
    public static String getTerminalResistanceName(int terminalResistance, Context context) {
        // Constants are 1-based here because the lookup reads index terminalResistance − 1. So 0
        // is rejected with NullPointerException, and a value past the table length throws
        // ArrayIndexOutOfBoundsException.
        if (terminalResistance == 0) {
            throw new NullPointerException();
        }
        int resId;
        switch (CanUtilsLookup.terminalResistanceMap[terminalResistance - 1]) {
            case 1:
                resId = R.string.can_analyzer_terminal_resistance_enable;
                break;
            case 2:
                resId = R.string.can_analyzer_terminal_resistance_disable;
                break;
            // An unmapped lookup value returns an empty string instead of a resource string.
            default:
                return "";
        }
        return context.getString(resId);
    }

    /**
     * 将CanMessage转换成PacketInfo对象
     *
     * @param canMessage       CanMessage message object
     * @param canChannelParams Channel parameter object
     * @param earliestMessage  时间戳的起点
     * @param frameTime0Time   时间戳的偏移
     */
    public static PacketInfo createCanFrame(CanMessage canMessage, CanChannelParams canChannelParams,
                                            long earliestMessage, long frameTime0Time) {
        // Height comes from the channel's configured frame type, while flags come from the
        // message's own frame type. Type and protocolType are fixed at 1, which sets these records
        // apart from parseCanFrame's type 2.
        PacketInfo item = new PacketInfo();
        item.height = canChannelParams.frameType;
        item.type = 1;
        item.status = canChannelParams.channel;
        item.flags = canMessage.frameType;
        item.protocolType = 1;
        // Rebases the timestamp so the earliest message lands at frameTime0Time. For example, a
        // message at 5000 with earliestMessage 4000 and frameTime0Time 100 gets 1100.
        item.timestamp = canMessage.timestamp - earliestMessage + frameTime0Time;
        // Upper-casing ID and data gives these records the same letter case as those built by
        // parseCanFrame.
        item.name = canMessage.canId.toUpperCase();
        item.text = canMessage.data.toUpperCase();
        return item;
    }

    /**
     * 解析CAN消息
     *
     * @param data             CAN message data
     * @param canChannelParams Channel parameter object
     */
    public static PacketInfo parseCanFrame(String data, CanChannelParams canChannelParams) {
        // Expects a hex string laid out as follows: characters 2–4 hold a flag byte, 4–12 an
        // 8-digit hex timestamp, 12–20 the 8-character ID, and the rest the data. Shorter strings
        // throw StringIndexOutOfBoundsException.
        PacketInfo item = new PacketInfo();
        item.type = 2;
        item.status = canChannelParams.channel;
        // The flag byte becomes a binary string and its characters 4 to 7 are read one by one, so
        // that string must be at least 8 characters long.
        String payload = ByteHexHelper.hexString2binaryString(data.substring(2, 4));
        int frameFormat;
        // Character 4 gives 1 for '0' and 2 for anything else; this value is passed to getCanMode
        // as its first (ID type) argument.
        if ("0".equalsIgnoreCase(String.valueOf(payload.charAt(4)))) {
            frameFormat = 1;
        } else {
            frameFormat = 2;
        }
        int frameType;
        // Character 7 gives 1 for '0' and 2 otherwise; it becomes both the record's height and
        // getCanMode's second (protocol) argument.
        if ("0".equalsIgnoreCase(String.valueOf(payload.charAt(7)))) {
            frameType = 1;
        } else {
            frameType = 2;
        }
        item.height = frameType;
        // Character 6 equal to '1' turns on BRS, which getCanMode only consults when the protocol
        // lookup gives 2.
        boolean brs = "1".equalsIgnoreCase(String.valueOf(payload.charAt(6)));
        boolean rtr = "1".equalsIgnoreCase(String.valueOf(payload.charAt(5)));
        int channelType = getCanMode(frameFormat, frameType, brs);
        item.flags = channelType;
        item.protocolType = 1;
        // Eight hex digits always fit in a long, so this parse cannot overflow; a non-hex
        // character throws NumberFormatException.
        item.timestamp = Long.parseLong(data.substring(4, 12), 16);
        item.name = data.substring(12, 20).toUpperCase();
        item.text = data.substring(20).toUpperCase();
        return item;
    }

    /**
     * 将十六进制的速率值格式化为带M或K单位的文字
     */
    public static String formatRate(String hex) {
        long value = Long.parseLong(hex, 16);
        // Values of 1,000,000 and above are shown in M and everything lower in K, so 999999
        // becomes "999.999K".
        if (value >= 1000000L) {
            // Uses exact decimal division. For example, 0xF4240 = 1000000 gives "1M", and 0x1F4 = 500
            // gives "0.5K".
            return new BigDecimal(value).movePointLeft(6).stripTrailingZeros().toPlainString() + "M";
        }
        // toPlainString keeps stripped values out of exponent form. For example, 20000 scales to
        // 20.000, strips to 2E+1 and prints as "20", giving "20K".
        return new BigDecimal(value).movePointLeft(3).stripTrailingZeros().toPlainString() + "K";
    }

    /**
     * 在数字中插入小数点：超过6位时在倒数第6位前，超过3位时在倒数第2位前
     */
    public static String formatWithDecimalPoint(long value) {
        // Counts characters of the decimal text, so a minus sign counts too. 1234567 gives
        // "1.234567", 12345 gives "123.45", -1234 gives "-12.34", and values of three characters
        // or fewer come back unchanged.
        StringBuilder builder = new StringBuilder(String.valueOf(value));
        if (builder.length() > 6) {
            builder.insert(builder.length() - 6, ".");
        } else if (builder.length() > 3) {
            builder.insert(builder.length() - 2, ".");
        }
        return builder.toString();
    }

    /**
     * Get SegmentName
     */
    public static String getSegmentName(int segment) {
        // Lookup values 1 to 13 map to the labels "1"–"3" and then "6"–"15", skipping 4 and 5. The
        // same table drives getSegmentNames and getDlcHexCode, so all three must change together;
        // 0 throws NullPointerException.
        if (segment == 0) {
            throw new NullPointerException();
        }
        switch (CanUtilsLookup.segmentMap[segment - 1]) {
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "3";
            case 4:
                return "6";
            case 5:
                return "7";
            case 6:
                return "8";
            case 7:
                return "9";
            case 8:
                return "10";
            case 9:
                return "11";
            case 10:
                return "12";
            case 11:
                return "13";
            case 12:
                return "14";
            case 13:
                return "15";
            default:
        }
        return "";
    }

    /**
     * Get SegmentName
     */
    public static String[] getSegmentNames() {
        // List form of getSegmentName for every group-13 constant, indexed through
        // ConfigArrays.ordinal; unmapped entries stay null.
        int[] segment = ConfigArrays.values(13);
        String[] displayValues = new String[segment.length];
        for (int i = 0; i < segment.length; i++) {
            switch (CanUtilsLookup.segmentMap[ConfigArrays.ordinal(segment[i])]) {
                case 1:
                    displayValues[i] = "1";
                    break;
                case 2:
                    displayValues[i] = "2";
                    break;
                case 3:
                    displayValues[i] = "3";
                    break;
                case 4:
                    displayValues[i] = "6";
                    break;
                case 5:
                    displayValues[i] = "7";
                    break;
                case 6:
                    displayValues[i] = "8";
                    break;
                case 7:
                    displayValues[i] = "9";
                    break;
                case 8:
                    displayValues[i] = "10";
                    break;
                case 9:
                    displayValues[i] = "11";
                    break;
                case 10:
                    displayValues[i] = "12";
                    break;
                case 11:
                    displayValues[i] = "13";
                    break;
                case 12:
                    displayValues[i] = "14";
                    break;
                case 13:
                    displayValues[i] = "15";
                    break;
                default:
                    break;
            }
        }
        return displayValues;
    }

    /**
     * 根据CAN模式判断ID类型：扩展帧模式返回2，标准帧模式返回1
     *
     * @param canMode CAN模式
     */
    public static int getChannelType(int canMode) {
        // Modes 1–4, 9 and 10 are those that formatFrameTypeCode renders with "E" and that
        // getCanMode builds from idTypeMap case 1. Every other mode, including 0 and unknown
        // values, gives 1.
        switch (canMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * composite CanMode
     *
     * @param idFormat    ID类型
     * @param frameFormat CAN协议
     * @param frameType   是否启用BRS
     */
    public static int getCanMode(int idFormat, int frameFormat, boolean frameType) {
        // Packs ID type and protocol into one code: idTypeMap case 1 yields 1 to 4 and case 2
        // yields 5 to 8. Protocol case 1 gives 1 or 5, case 3 gives 2 or 6, and for case 2 the
        // boolean named frameType (the BRS flag) chooses 4 over 3, or 8 over 7. Unknown lookups
        // return 0.
        if (idFormat == 0) {
            throw new NullPointerException();
        }
        switch (CanUtilsLookup.idTypeMap[idFormat - 1]) {
            case 1:
                if (frameFormat == 0) {
                    throw new NullPointerException();
                }
                switch (CanUtilsLookup.canProtocolMap[frameFormat - 1]) {
                    case 1:
                        return 1;
                    case 2:
                        return frameType ? 4 : 3;
                    case 3:
                        return 2;
                    default:
                        return 0;
                }
            case 2:
                if (frameFormat == 0) {
                    throw new NullPointerException();
                }
                switch (CanUtilsLookup.canProtocolMap[frameFormat - 1]) {
                    case 1:
                        return 5;
                    case 2:
                        return frameType ? 8 : 7;
                    case 3:
                        return 6;
                    default:
                        return 0;
                }
            default:
        }
        return 0;
    }

    /**
     * CAN sampling range
     */
    public static String getSampleRange(int sampleRange) {
        // Uses the same 1-based index as the other single lookups; lookup values 1 to 5 give fixed
        // range labels, and any other value gives an empty string.
        if (sampleRange == 0) {
            throw new NullPointerException();
        }
        switch (CanUtilsLookup.sampleRangeMap[sampleRange - 1]) {
            case 1:
                return "1-9";
            case 2:
                return "3-11";
            case 3:
                return "6-14";
            case 4:
                return "12-15";
            case 5:
                return "1";
            default:
                return "";
        }
    }

    public static String getBaudRateName(int baudRate, Context context) {
        // Finds baudRate's position among the group-11 constants and returns the name at that
        // position, relying on getBaudRateNames keeping the same order. The whole name array is
        // rebuilt on a match, and an unknown constant gives an empty string.
        for (int i = 0; i < ConfigArrays.values(11).length; i++) {
            if (baudRate == ConfigArrays.values(11)[i]) {
                return getBaudRateNames()[i];
            }
        }
        return "";
    }

    public static String[] getBaudRateNames() {
        // Names follow lookup values 1 to 11 and must stay in step with the hex strings in
        // getBaudRateHex; unmapped entries stay null.
        int[] baudRate = ConfigArrays.values(11);
        String[] displayValues = new String[baudRate.length];
        for (int i = 0; i < baudRate.length; i++) {
            switch (CanUtilsLookup.baudRateMap[ConfigArrays.ordinal(baudRate[i])]) {
                case 1:
                    displayValues[i] = "1M";
                    break;
                case 2:
                    displayValues[i] = "800K";
                    break;
                case 3:
                    displayValues[i] = "500K";
                    break;
                case 4:
                    displayValues[i] = "250K";
                    break;
                case 5:
                    displayValues[i] = "125K";
                    break;
                case 6:
                    displayValues[i] = "100K";
                    break;
                case 7:
                    displayValues[i] = "96K";
                    break;
                case 8:
                    displayValues[i] = "62.5K";
                    break;
                case 9:
                    displayValues[i] = "50K";
                    break;
                case 10:
                    displayValues[i] = "33.3K";
                    break;
                case 11:
                    displayValues[i] = "25K";
                    break;
                default:
                    break;
            }
        }
        return displayValues;
    }

    /**
     * 波特率对应的十六进制值
     */
    public static String getBaudRateHex(int baudRate) {
        // Returns a fixed 8-digit hex string for each lookup value 1 to 11, reading index baudRate
        // − 1, and an empty string for any other lookup value.
        if (baudRate == 0) {
            throw new NullPointerException();
        }
        switch (CanUtilsLookup.baudRateMap[baudRate - 1]) {
            case 1:
                return "000F4240";
            case 2:
                return "000C3500";
            case 3:
                return "0007A120";
            case 4:
                return "0003D090";
            case 5:
                return "0001E848";
            case 6:
                return "000186A0";
            case 7:
                return "00017700";
            case 8:
                return "0000F424";
            case 9:
                return "0000C350";
            case 10:
                return "00008214";
            case 11:
                return "000061A8";
            default:
                return "";
        }
    }

    /**
     * 根据十六进制的速率值找出不小于它的最小波特率，都不满足时返回0
     */
    public static int getBaudRateFromHex(String hex) {
        // Tries constants 11 down to 1 and returns the first whose parsed table value is at least
        // the input. It returns 0 when the input exceeds every table value; non-hex input throws
        // NumberFormatException.
        long value = Long.parseLong(hex, 16);
        for (int baudRate = 11; baudRate >= 1; baudRate--) {
            if (value <= Long.parseLong(getBaudRateHex(baudRate), 16)) {
                return baudRate;
            }
        }
        return 0;
    }

    /**
     * CAN Bitrate name
     */
    public static String getBitrateName(int bitrate, Context context) {
        // Same positional search as getBaudRateName, but over the group-14 constants and paired
        // with getBitrateNames.
        for (int i = 0; i < ConfigArrays.values(14).length; i++) {
            if (bitrate == ConfigArrays.values(14)[i]) {
                return getBitrateNames()[i];
            }
        }
        return "";
    }

    public static String[] getBitrateNames() {
        // Names lookup values 1 to 14; unmapped entries stay null.
        int[] bitrate = ConfigArrays.values(14);
        String[] displayValues = new String[bitrate.length];
        for (int i = 0; i < bitrate.length; i++) {
            switch (CanUtilsLookup.bitrateMap[ConfigArrays.ordinal(bitrate[i])]) {
                case 1:
                    displayValues[i] = "8M";
                    break;
                case 2:
                    displayValues[i] = "5M";
                    break;
                case 3:
                    displayValues[i] = "4M";
                    break;
                case 4:
                    displayValues[i] = "2M";
                    break;
                case 5:
                    displayValues[i] = "1M";
                    break;
                case 6:
                    displayValues[i] = "800K";
                    break;
                case 7:
                    displayValues[i] = "500K";
                    break;
                case 8:
                    displayValues[i] = "250K";
                    break;
                case 9:
                    displayValues[i] = "125K";
                    break;
                case 10:
                    displayValues[i] = "100K";
                    break;
                case 11:
                    displayValues[i] = "96K";
                    break;
                case 12:
                    displayValues[i] = "62.5K";
                    break;
                case 13:
                    displayValues[i] = "50K";
                    break;
                case 14:
                    displayValues[i] = "25K";
                    break;
                default:
                    break;
            }
        }
        return displayValues;
    }

    /**
     * Get Configuration BaudRate Bitrate Commands
     */
    public static byte[] buildGetBaudRateCommand(CanChannelParams canChanel) {
        // Stores the frame parts in the shared static fields, so they describe this command until
        // another builder that sets them runs. The checksum comes from packVerify over F0, F8,
        // length, sequence, command and payload.
        sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(sequence));
        commandHex = "4009";
        String configCanChanel;
        // Channel 0 uses a fixed pair of segment codes. Any other channel converts timeSegment1
        // and timeSegment2 through getDlcHexCode, which throws NullPointerException when either is
        // 0.
        if (canChanel.channel == 0) {
            configCanChanel = "10" + "01" + "03" + "060E";
        } else {
            configCanChanel = "10" + "01" + "03" + getDlcHexCode(canChanel.timeSegment1)
                    + getDlcHexCode(canChanel.timeSegment2);
        }
        payloadHex = configCanChanel;
        // The length covers only sequence, command and payload; the header and checksum lie
        // outside it.
        lengthHex = ByteHexHelper.packLength(sequenceHex + commandHex + configCanChanel);
        verifyHex = ByteHexHelper.packVerify("F0", "F8", lengthHex, sequenceHex, commandHex, configCanChanel);
        String command = "55AAF0F8" + lengthHex + sequenceHex + commandHex + payloadHex + verifyHex;
        LaunchLogger.logInfo("HZS", "getGetBaudRateCommand=" + command);
        byte[] data = ByteHexHelper.hexStringToBytes(command);
        // The counter advances only after the frame is built, so this frame carries the old
        // number. 255 steps to 256 and wraps to 0, keeping the sequence within one byte.
        if ((++sequence) > 0xFF) {
            sequence = 0;
        }
        return data;
    }

    /**
     * 向DPU下发设置波特率命令(4019)
     */
    public static byte[] buildSetDpuBaudRateCommand(int baudRate) {
        // Pads the hex text to 8 digits: 500000 gives "7a120" and then "0007a120", and the digits
        // stay lower case. Negative input already yields 8 digits, so no padding is added.
        String uBaudHexString = Integer.toHexString(baudRate);
        while (uBaudHexString.length() < 8) {
            uBaudHexString = "0" + uBaudHexString;
        }
        // As in buildGetBaudRateCommand, the parts go into the shared fields and sequence advances
        // after the frame is built.
        sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(sequence));
        commandHex = "4019";
        payloadHex = uBaudHexString;
        lengthHex = ByteHexHelper.packLength(sequenceHex + commandHex + payloadHex);
        verifyHex = ByteHexHelper.packVerify("F0", "F8", lengthHex, sequenceHex, commandHex, payloadHex);
        String command = "55AAF0F8" + lengthHex + sequenceHex + commandHex + payloadHex + verifyHex;
        LaunchLogger.logInfo("HZS", "getSetDpuBaudRateCommand=" + command);
        byte[] data = ByteHexHelper.hexStringToBytes(command);
        if ((++sequence) > 0xFF) {
            sequence = 0;
        }
        return data;
    }

    /**
     * 销毁通道命令(4009)
     */
    public static byte[] buildDestroyCommand(CanChannelParams canChanel) {
        // Local variables shadow the shared fields here, so those fields keep the previous
        // builder's parts. Sequence is read but not advanced, so the next command reuses this
        // number.
        String sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(sequence));
        String commandHex = "4009";
        String sidHex = "0A";
        String canRegister = ByteHexHelper.intToHexBytes(String.valueOf(canChanel.channel));
        String extHex = "03";
        // The payload is "0A", then the channel as one hex byte, then "03".
        String payloadHex = sidHex + canRegister + extHex;
        String lengthHex = ByteHexHelper.packLength(sequenceHex + commandHex + payloadHex);
        String verifyHex = ByteHexHelper.packVerify("F0", "F8", lengthHex, sequenceHex, commandHex, payloadHex);
        String command = "55AAF0F8" + lengthHex + sequenceHex + commandHex + payloadHex + verifyHex;
        LaunchLogger.logInfo("HZS", "getDestroyCommand=" + command);
        byte[] data = ByteHexHelper.hexStringToBytes(command);
        return data;
    }

    /**
     * 断开通道命令(4009)
     */
    public static byte[] buildDisconnectCommand(CanChannelParams canChanel) {
        // Same frame as buildDestroyCommand except the first payload byte is "02". It also leaves
        // the shared fields and sequence untouched.
        String sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(sequence));
        String commandHex = "4009";
        String sidHex = "02";
        String canRegister = ByteHexHelper.intToHexBytes(String.valueOf(canChanel.channel));
        String extHex = "03";
        String payloadHex = sidHex + canRegister + extHex;
        String lengthHex = ByteHexHelper.packLength(sequenceHex + commandHex + payloadHex);
        String verifyHex = ByteHexHelper.packVerify("F0", "F8", lengthHex, sequenceHex, commandHex, payloadHex);
        String command = "55AAF0F8" + lengthHex + sequenceHex + commandHex + payloadHex + verifyHex;
        LaunchLogger.logInfo("HZS", "getDisconnectCommand=" + command);
        byte[] data = ByteHexHelper.hexStringToBytes(command);
        return data;
    }

    /**
     * CAN协议名称
     */
    public static String[] getCanProtocolNames() {
        // Names the group-3 constants through canProtocolMap; entries whose lookup value is not 1
        // to 3 stay null.
        int[] protocol = ConfigArrays.values(3);
        String[] displayValues = new String[protocol.length];
        for (int i = 0; i < protocol.length; i++) {
            switch (CanUtilsLookup.canProtocolMap[ConfigArrays.ordinal(protocol[i])]) {
                case 1:
                    displayValues[i] = "CAN 2.0";
                    break;
                case 2:
                    displayValues[i] = "CAN FD";
                    break;
                case 3:
                    displayValues[i] = "SWCAN";
                    break;
                default:
                    break;
            }
        }
        return displayValues;
    }

    /**
     * CAN协议名称
     */
    public static String getCanProtocolName(int canProtocol) {
        // Uses the 1-based index like the other single lookups; unmapped values return an empty
        // string.
        if (canProtocol == 0) {
            throw new NullPointerException();
        }
        switch (CanUtilsLookup.canProtocolMap[canProtocol - 1]) {
            case 1:
                return "CAN 2.0";
            case 2:
                return "CAN FD";
            case 3:
                return "SWCAN";
            default:
        }
        return "";
    }

    /**
     * ID类型dictionary table
     */
    public static String[] getIdTypeNames(Context context) {
        // Uses the same group-2 constants as getTerminalResistanceNames. Lookup 1 gives the
        // extended label, matching getCanMode, where idTypeMap case 1 produces the modes
        // getChannelType reports as 2.
        int[] idType = ConfigArrays.values(2);
        String[] displayValues = new String[idType.length];
        for (int i = 0; i < idType.length; i++) {
            switch (CanUtilsLookup.idTypeMap[ConfigArrays.ordinal(idType[i])]) {
                case 1:
                    displayValues[i] = context.getString(R.string.can_analyzer_id_type_expand);
                    break;
                case 2:
                    displayValues[i] = context.getString(R.string.can_analyzer_id_type_standard);
                    break;

                default:
                    break;
            }
        }
        return displayValues;
    }

    /**
     * 分段值映射Segment
     */
    public static String getDlcHexCode(int segmentName) {
        // Reads the same table as getSegmentName but returns each number as a two-digit hex byte:
        // the entry labelled "10" there gives "0A" here, and "15" gives "0F".
        if (segmentName == 0) {
            throw new NullPointerException();
        }
        switch (CanUtilsLookup.segmentMap[segmentName - 1]) {
            case 1:
                return "01";
            case 2:
                return "02";
            case 3:
                return "03";
            case 4:
                return "06";
            case 5:
                return "07";
            case 6:
                return "08";
            case 7:
                return "09";
            case 8:
                return "0A";
            case 9:
                return "0B";
            case 10:
                return "0C";
            case 11:
                return "0D";
            case 12:
                return "0E";
            case 13:
                return "0F";
            default:
        }
        return "";
    }

    /**
     * 是否扩展帧,ID不超过7FF表示标准帧
     *
     * @param id 十六进制ID
     */
    public static int getIdFormat(String id) {
        // An ID of 7FF or lower counts as standard and returns 1, and anything above returns 2;
        // "7FF" gives 1 and "800" gives 2. Null or empty input counts as 1, while non-hex text or
        // a value too large for a signed long throws NumberFormatException.
        if (TextUtils.isEmpty(id)) {
            return 1;
        }
        if (Long.parseLong(id, 16) <= Long.parseLong("7FF", 16)) {
            return 1;
        }
        return 2;
    }

    /**
     * 最近一次生成命令的各组成部分：序号、长度、命令字、数据、校验
     */
    public static String sequenceHex;
    /**
     * These fields, sequenceHex and sequence are shared by all callers. buildGetBaudRateCommand,
     * buildSetDpuBaudRateCommand and buildJumpCommand2116 overwrite them, while the destroy and
     * disconnect builders do not; sequence starts at 0.
     */
    public static String lengthHex = "";
    public static String commandHex = "";
    public static String payloadHex = "";
    public static String verifyHex = "";

    /**
     * 命令序号，超过0xFF后归零
     */
    public static int sequence;

    /**
     * CAN FD中各DLC对应的数据长度
     */
    public static int[] dataLengths = {1, 2, 3, 4, 5, 6, 7, 8, 12, 16, 20, 24, 32, 48, 64};

    /**
     * 数据长度(0~64)对应的DLC
     */
    public static final int[] dlcByLength = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 9, 10, 10, 10, 10, 11, 11, 11, 11,
            12, 12, 12, 12, 13, 13, 13, 13, 13, 13, 13, 13, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
            14, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15};

    /**
     * 向DPU下发Jump命令,设备版本不低于V23.00时为211F,否则为2116
     */
    public static byte[] buildJumpCommand2116(String j2534DeviceVersion) {
        // Always sends sequence 0 and leaves the counter alone. The same version check picks both
        // the command code here and the reply code isJumpAck expects, so both must be given the
        // same version string.
        sequenceHex = ByteHexHelper.intToHexBytes(String.valueOf(0));
        commandHex = isVersionAtLeastV23(j2534DeviceVersion) ? "211F" : "2116";
        payloadHex = "";
        lengthHex = ByteHexHelper.packLength(sequenceHex + commandHex + payloadHex);
        verifyHex = ByteHexHelper.packVerify("F0", "F8", lengthHex, sequenceHex, commandHex, payloadHex);
        String command = "55AAF0F8" + lengthHex + sequenceHex + commandHex + payloadHex + verifyHex;
        LaunchLogger.logInfo("HZS", "getJumpCommand2116=" + command + ",j2534DeviceVersion=" + j2534DeviceVersion);
        byte[] data = ByteHexHelper.hexStringToBytes(command);
        return data;
    }

    /**
     * 检查发送返回帧中的4013
     */
    public static boolean isAck4013(String response) {
        // Checks for the "55AAF8" prefix and the "4013" command word at characters 14–18; a null,
        // empty or shorter reply gives false.
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        if (response.length() >= 18 && response.substring(14, 18).equalsIgnoreCase("4013") && response.substring(
                0, 6).equalsIgnoreCase("55AAF8")) {
            return true;
        }
        return false;
    }

    /**
     * 判断接收的回复命令是否为Jump命令的回复
     */
    public static boolean isJumpAck(String response, String j2534DeviceVersion) {
        // Devices at V23.00 or later must reply "611F01" at characters 14–20; older ones reply
        // "6116" at 14–18.
        if (isVersionAtLeastV23(j2534DeviceVersion)) {
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            if (response.length() >= 20 && response.substring(14, 20).equalsIgnoreCase("611F01")) {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            if (response.length() >= 18 && response.substring(14, 18).equalsIgnoreCase("6116")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断版本号是否不低于V23.00
     *
     * @return 大于或等于V23.00返回true, 否则返回false
     */
    public static boolean isVersionAtLeastV23(String j2534DeviceVersion) {
        String targetVersion = "V23.00";
        if (TextUtils.isEmpty(j2534DeviceVersion) || TextUtils.isEmpty(targetVersion)) {
            return false;
        }
        // Strips every "." and "V" and compares what is left as integers, so digit count matters.
        // "V23.00" gives 2300, "V22.15" gives 2215 and returns false, "V23.1" gives 231 and also
        // returns false, and "V24.00" returns true; any other character throws
        // NumberFormatException.
        String versionStr1 = j2534DeviceVersion.replace(".", "");
        String versionStr2 = targetVersion.replace(".", "");
        versionStr1 = versionStr1.replace("V", "");
        versionStr2 = versionStr2.replace("V", "");
        if (Integer.parseInt(versionStr1) >= Integer.parseInt(versionStr2)) {
            return true;
        }
        return false;
    }

    /**
     * 判断接收的回复是否为当前的800901命令的回复
     */
    public static boolean[] checkReply800901(String response) {
        // Index 0 is true when characters 14–20 echo the command, and index 1 when the four bytes
        // at 24–32 are all zero. Replies under 32 characters leave both false.
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        if (response.length() >= 32) {
            checkRes[0] = response.substring(14, 20).equalsIgnoreCase("800901");
            checkRes[1] = response.substring(24, 32).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断接收的回复是否为当前的800902命令的回复
     */
    public static boolean[] checkReply800902(String response) {
        // Same layout as checkReply800901, with 800902 as the echoed command.
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        if (response.length() >= 32) {
            checkRes[0] = response.substring(14, 20).equalsIgnoreCase("800902");
            checkRes[1] = response.substring(24, 32).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断接收的回复是否为当前的800903命令的回复
     */
    public static boolean[] checkReply800903(String response) {
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        // The byte at characters 24–26 gives a data length n, and the status is the 8 characters
        // after those n bytes. For n = 2 the status sits at 30–38, so the reply needs at least 38
        // characters, or index 1 stays false.
        int len = 0;
        if (response.length() >= 26) {
            checkRes[0] = response.substring(14, 20).equalsIgnoreCase("800903");
            len = Integer.parseInt(response.substring(24, 26), 16);
        }
        if (response.length() >= 34 + len * 2) {
            checkRes[1] = response.substring(26 + len * 2, 34 + len * 2).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断接收的回复是否为当前的800906命令的回复
     */
    public static boolean[] checkReply800906(String response) {
        // Same layout as checkReply800901, with 800906 as the echoed command.
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        if (response.length() >= 32) {
            checkRes[0] = response.substring(14, 20).equalsIgnoreCase("800906");
            checkRes[1] = response.substring(24, 32).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断接收的回复是否为当前的800908命令的回复
     */
    public static boolean checkReply800908(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        // Only the command echo is checked, though the reply must still be at least 24 characters
        // long.
        if (response.length() >= 24) {
            return response.substring(14, 20).equalsIgnoreCase("800908");
        }
        return false;
    }

    /**
     * 判断接收的回复是否为当前的800909命令的回复
     */
    public static boolean[] checkReply800909(String response) {
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        // Same layout as checkReply800901, with 800909 as the echoed command.
        if (response.length() >= 32) {
            checkRes[0] = response.substring(14, 20).equalsIgnoreCase("800909");
            checkRes[1] = response.substring(24, 32).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断接收的回复是否为当前的800910命令的回复
     */
    public static boolean[] checkReply800910(String response) {
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        // Index 1 is true when the four bytes at 28–36 are not all zero, the reverse of the other
        // checkers. These are the same characters extractCommandData returns.
        if (response.length() >= 36) {
            checkRes[0] = response.substring(14, 20).equalsIgnoreCase("800910");
            checkRes[1] = !response.substring(28, 36).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断原始返回的消息中是否包含8019，以及其后4个字节是否都为0
     */
    public static boolean[] checkReply8019(String response) {
        // Index 0 checks for 8019 at characters 14–18, and index 1 for all-zero bytes at 18–26;
        // replies under 26 characters leave both false.
        boolean[] checkRes = new boolean[]{false, false};
        if (TextUtils.isEmpty(response)) {
            return checkRes;
        }
        if (response.length() >= 26) {
            checkRes[0] = response.substring(14, 18).equalsIgnoreCase("8019");
            checkRes[1] = response.substring(18, 26).equalsIgnoreCase("00000000");
        }
        return checkRes;
    }

    /**
     * 判断原始返回的消息中获取出真正的命令数据部分
     */
    public static String extractCommandData(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        // Returns the four bytes at characters 28–36 when the reply reaches them, and otherwise an
        // empty string.
        int contentLen = response.length();
        if (contentLen >= 36) {
            return response.substring(28, 36);
        }
        return "";
    }

    /**
     * 判断传入的参数是否满足十六进制格式
     */
    public static boolean isHexString(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Requires at least one character, all of them hex digits in either case; null and
            // empty give false.
            return str.matches("^[A-Fa-f0-9]+$");
        }
        return false;
    }

    /**
     * 获取原始返回消息中的结果字节，"00"返回0，否则返回1
     */
    public static int getResultFlag(String response) {
        // Has no null or length check: null throws NullPointerException and a reply under 22
        // characters throws StringIndexOutOfBoundsException.
        String data = response.substring(20, 22);
        return "00".equalsIgnoreCase(data) ? 0 : 1;
    }

    public static int parseFrameTypeCode(String text) {
        // Maps text labels to mode codes; labels starting with "E" give the codes that
        // getChannelType treats as extended. Null text throws NullPointerException, and an unknown
        // label gives 0.
        switch (text) {
            case "E": {
                return 1;
            }
            case "E/F": {
                return 3;
            }
            case "E/F/B": {
                return 4;
            }
            case "E/F/E": {
                return 9;
            }
            case "E/F/B/E": {
                return 10;
            }
            case "S": {
                return 5;
            }
            case "S/F": {
                return 7;
            }
            case "S/F/B": {
                return 8;
            }
            case "S/F/E": {
                return 11;
            }
            case "S/F/B/E": {
                return 12;
            }
            default: {
                break;
            }
        }
        return 0;
    }

    public static String formatFrameTypeCode(int i) {
        // Nearly the inverse of parseFrameTypeCode, but codes 2 and 6 render as "E" and "S" and
        // parse back as 1 and 5, so a round trip turns 2 into 1 and 6 into 5. Unknown codes,
        // including 0, give an empty string.
        switch (i) {
            case 5:
            case 6: {
                return "S";
            }
            case 7: {
                return "S/F";
            }
            case 8: {
                return "S/F/B";
            }
            case 11: {
                return "S/F/E";
            }
            case 12: {
                return "S/F/B/E";
            }
            case 3: {
                return "E/F";
            }
            case 4: {
                return "E/F/B";
            }
            case 9: {
                return "E/F/E";
            }
            case 10: {
                return "E/F/B/E";
            }
            case 1:
            case 2: {
                return "E";
            }
            default: {
                return "";
            }
        }
    }
}
