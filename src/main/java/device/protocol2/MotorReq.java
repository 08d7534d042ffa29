/*
 * Builds a motor command and, for one flag and operate combination, merges the several reply
 * frames it triggers into one result. The payload is built once in the constructor. handleResponse
 * then parses each incoming frame and collects replies in the responses list owned by this
 * instance. withIndex makes a fresh copy with a new sequence and an empty list.
 */
package device.protocol2;

import app.protocol.response.MotorResp;
import frame.Frame;
import protocol.BaseReq;
import common.EncodedKey;
import transport.ResponseHandler;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;

public final class MotorReq extends BaseReq implements ResponseHandler
{
    public static final byte[] code = {2, 3};

    public final byte flag;

    public final byte operate;

    public final float value;

    public final byte controlFlag;

    /**
     * Replies gathered by handleResponse across calls; the shown code only ever adds to it.
     */
    public final ArrayList<MotorResp> responses = new ArrayList<MotorResp>();

    public MotorReq(int index, byte flag, byte operate, float value, byte controlFlag)
    {
        super(encode(flag, operate, value, controlFlag), index, code);
        this.flag = flag;
        this.operate = operate;
        this.value = value;
        this.controlFlag = controlFlag;
    }

    /**
     * The payload is flag, operate, a 16-bit value in tenths and an optional control byte that is
     * left out when zero. For -1.25 the int cast truncates -12.5 to -12, giving the short 0x800C.
     */
    private static byte[] encode(byte flag, byte operate, float value, byte controlFlag)
    {
        var buffer = ByteBuffer.allocate(2048);
        buffer.put(flag);
        buffer.put(operate);
        // tenths, sign in bit 15, magnitude in the low 15 bits
        var param = (int) (value * 10);
        var flags = 0;
        if (param < 0)
        {
            flags |= 0x8000;
        }
        param = Math.abs(param);
        buffer.putShort((short) (flags | param & 0x7fff));
        if (controlFlag != 0)
        {
            buffer.put(controlFlag);
        }
        buffer.flip();
        var bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }

    /**
     * Frames for any request other than flag -1 with operate 3 pass through unchanged. Otherwise a
     * reply with code 0x1f ends at once with a code 0x1f result under this request's index. Other
     * replies are stored, and from the third on the list is scanned until flags 1, 2 and 3 have
     * each shown code 2, which yields a code 2 result. Until then, and on a parse failure, null is
     * returned.
     */
    @Override
    public EncodedKey handleResponse(EncodedKey response)
    {
        var frame = (Frame) response;
        if (flag != -1 || operate != 3)
        {
            return frame;
        }

        try
        {
            var motorResp = new MotorResp(frame.getBytes());
            if (motorResp.code == 0x1f)
            {
                return new MotorResp(getIndex(), (byte) 0x1f);
            }
            responses.add(motorResp);
            if (responses.size() < 3)
            {
                return null;
            }
            // finished once flags 1, 2 and 3 have each reported code 2
            var f = false;
            var s = false;
            var t = false;
            for (var response2 : responses)
            {
                switch (response2.flag)
                {
                    case 0x01:
                        if (response2.code == 0x02)
                        {
                            f = true;
                        }
                        break;
                    case 0x02:
                        if (response2.code == 0x02)
                        {
                            s = true;
                        }
                        break;
                    case 0x03:
                        if (response2.code == 0x02)
                        {
                            t = true;
                        }
                        break;
                    default:
                        break;
                }
            }

            if (f && s && t)
            {
                return new MotorResp(getIndex(), (byte) 0x02);
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Frame withIndex(int sequence)
    {
        return new MotorReq(sequence, flag, operate, value, controlFlag);
    }

    @Override
    public String toString()
    {
        return "MotorReq{" +
                "flag=" + flag +
                ", operate=" + operate +
                ", value=" + value +
                ", controlFlag=" + controlFlag +
                '}';
    }
}
