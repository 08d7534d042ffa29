/*
 * Encodes and decodes a measurement command whose 6-byte payload holds an operate byte, a
 * sub-operate byte and a 4-byte sign-magnitude integer. One constructor builds an outgoing request
 * from values, and the other parses received frame bytes back into the same fields. describe,
 * toString and the two text helpers turn those fields into labels.
 */
package device.protocol2;

import protocol.BaseReq;
import common.FrameUtil;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;

public final class MeasureReq extends BaseReq
{
    public static final byte[] code = {2, 0};

    public final byte operate;

    public final byte subOperate;

    public final int param;

    public MeasureReq(byte operate, byte subOperate, int param)
    {
        super(encode(operate, subOperate, param), 0, code);
        this.operate = operate;
        this.subOperate = subOperate;
        this.param = param;
    }

    /**
     * Writes the two bytes, then the parameter as a big-endian int with the sign in bit 31 and the
     * magnitude below it. For -5 this gives 0x80000005.
     */
    private static byte[] encode(byte operate, byte subOperate, int param)
    {
        var buffer = ByteBuffer.allocate(2048);
        buffer.put(operate);
        buffer.put(subOperate);
        // sign-magnitude: the top bit carries the sign
        var flag = 0;
        if (param < 0)
        {
            flag |= 0x80000000;
        }
        param = Math.abs(param);
        buffer.putInt(flag | param);
        buffer.flip();
        var bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }

    /**
     * Parses a received frame. The command must equal this class's code, or a ParseException with
     * offset 3 is thrown before any field is read.
     */
    public MeasureReq(byte[] data) throws ParseException
    {
        super(data);
        if (!Arrays.equals(getCommand(), code))
        {
            throw new ParseException(String.format("功能码错误%02x%02x", getCommand()[0], getCommand()[1]), 3);
        }
        byte[] bytes = getData();
        var buffer = ByteBuffer.allocate(2048);
        buffer.clear();
        buffer.put(bytes);
        buffer.flip();
        operate = buffer.get();
        subOperate = buffer.get();
        // Reverses encode: for 0x80000005 the top bit sets the sign to -1 and the low 31 bits give
        // 5, so param becomes -5.
        int flag = 1;
        int value = buffer.getInt();
        if ((value & 0x80000000) == 0x80000000)
        {
            flag = -1;
        }
        param = (value & 0x7FFFFFFF) * flag;
    }

    @Override
    public String describe()
    {
        return getTypeName() + " " + operateText() + " " + subOperateText() + " " + getIndex();
    }

    /**
     * Combines a prefix picked by bit 7 of operate with a label picked by the low seven bits.
     * Values above 11 leave only the prefix.
     */
    public String operateText()
    {
        String action;
        int command = operate & 0x80;
        if (command == 0x80)
        {
            action = "退出";
        }
        else
        {
            action = "进入";
        }
        switch (operate & 0x7f)
        {
            case 0:
                action += "退出测量";
                break;
            case 1:
                action += "全局标定";
                break;
            case 2:
                action += "滚动补偿";
                break;
            case 3:
                action += "倾角测量";
                break;
            case 4:
                action += "主销测量";
                break;
            case 5:
                action += "ADAS准备A";
                break;
            case 6:
                action += "ADAS准备B";
                break;
            case 7:
                action += "ADAS准备C";
                break;
            case 8:
                action += "标靶测距";
                break;
            case 9:
                action += "对中平行";
                break;
            case 10:
                action += "俯仰角与测倾角";
                break;
            case 11:
                action += "横梁高度";
                break;
        }
        return action;
    }

    /**
     * Maps sub-operate values 0 to 2 to labels and every other value to an empty string.
     */
    public String subOperateText()
    {
        switch (subOperate)
        {
            case 0:
                return "测量准备";
            case 1:
                return "自校准";
            case 2:
                return "标靶追踪";
            default:
                return "";
        }
    }

    /**
     * Casting to int prints the bytes as signed numbers, so an operate of 0x81 shows as -127.
     */
    @Override
    public String toString()
    {
        return getTypeName() + " MeasureReq{" +
                "operate=" + (int) operate + "//" + operateText() +
                ", subOperate=" + (int) subOperate + "//" + subOperateText() +
                ", param=" + param +
                '}' + FrameUtil.toHex(getBytes());
    }
}
