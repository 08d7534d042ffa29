/*
 * Wraps one protocol frame as a byte array. The layout is a two-byte header, an XOR checksum byte,
 * a two-byte command, a two-byte index, two zero bytes, a big-endian two-byte data length, and
 * then the data. The byte-array constructor validates a received frame. The (data, index, cmd)
 * constructor assembles a frame and fills in the length and checksum, and withIndex rebuilds a
 * frame through it. The getters read fields at fixed offsets of the shared bytes array.
 * getTypeName, describe and toString compare the command with constants of request and response
 * classes to label the frame.
 */
package frame;

import java.text.ParseException;
import java.util.Arrays;

import common.EncodedKey;
import common.FrameUtil;
import data.MeasureData;
import data.SensorMessage;
import device.protocol2.ConfigReq;
import device.protocol2.DataReq;
import device.protocol2.FeedbackReq;
import device.protocol2.HandshakeReq;
import device.protocol2.HandshakeReq2;
import device.protocol2.MeasureReq;
import device.protocol2.MotorReq;
import device.protocol2.PingReq;
import device.protocol2.PingReq2;
import device.protocol2.ResetReq;
import device.protocol2.StatusReq;
import device.protocol2.VersionReq;
import app.protocol.response.ConfigWifiResp;
import app.protocol.response.ConfigWifiRespCode;
import app.protocol.response.FeedbackResp;
import app.protocol.response.HandshakeResp;
import app.protocol.response.MeasureResp;
import app.protocol.response.NetworkTrafficRespCode;
import app.protocol.response.ResetResp;
import app.protocol.response.StateResp;
import app.protocol.response.TestCameraResp;
import app.protocol.response.TestMotorResp;
import app.protocol.response.VersionResp;

/**
 * 帧报文.
 *
 */
public class Frame implements EncodedKey {
    /**
     * 帧头.
     */
    public static final byte[] HEADER = new byte[]{0x23, 0x23};
    /**
     * 实际报文字节数组.
     */
    public final byte[] bytes;

    /**
     * Validates a received frame without copying it: it needs at least 11 bytes, the header, a
     * declared length that fits, and a checksum at byte 2 equal to the XOR of bytes 3 through the
     * end of the data. Bytes beyond the declared length are accepted and kept in bytes. For
     * example, a 2-byte data field needs at least 13 bytes, and the checksum covers bytes 3 to 12.
     */
    public Frame(byte[] bytes) throws ParseException {
        if (bytes.length < 11) {
            throw new ParseException("报文长度小于最小长度11", bytes.length);
        }
        if (bytes[0] != HEADER[0] || bytes[1] != HEADER[1]) {
            throw new ParseException(String.format("未知的头部%02x%02x", bytes[0], bytes[1]), 0);
        }
        // 验证长度
        int dataLen = ((bytes[9] << 8) & 0xFF00) + (bytes[10] & 0xFF);
        // 长度验证
        if (bytes.length < dataLen + 3 + 8) {
            throw new ParseException("报文长度校验失败", 2);
        }
        // Total frame length is 11 fixed bytes plus the data, so the checksum loop below runs len
        // - 3 times starting at byte 3.
        int len = dataLen + 11;
        // 校验
        byte cs = 0x00;
        for (int i = 0; i < len - 3; i++) {
            cs ^= bytes[i + 3];
        }
        if (cs != bytes[2]) {
            throw new ParseException(String.format("CS校验失败%02x %02x", cs, bytes[2]), 2);
        }
        this.bytes = bytes;
    }

    /**
     * Measure request and measure response frames get their description from their own classes,
     * parsed from the raw bytes. If that parse throws, or for any other command, the generic type
     * name, index, command and data hex are returned instead.
     */
    public String describe() {
        try {

            if (Arrays.equals(getCommand(), MeasureReq.code)) {
                return new MeasureReq(getBytes()).describe();
            }
            if (Arrays.equals(getCommand(), MeasureResp.signature)) {
                return new MeasureResp(getBytes()).describe();
            }
        } catch (ParseException e) {
        }
        return getTypeName() + " index=" + getIndex() + " cmd=0x" + FrameUtil.toHexRange(getCommand(), 0, 2) + " data=0x" + FrameUtil.toHex(getData());
    }

    /**
     * Returns the backing array itself rather than a copy, so a caller that changes it changes
     * this frame.
     */
    public final synchronized byte[] getBytes() {
        return this.bytes;
    }

    /**
     * Builds a new two-byte array on each call, so callers may modify the result freely.
     */
    public final byte[] getCommand() {
        return new byte[]{bytes[3], bytes[4]};
    }

    /**
     * Uses the declared length at bytes 9 and 10 rather than bytes.length, so trailing bytes
     * accepted by the parsing constructor are left out. For example, a length of 0x0003 gives a
     * copy of bytes 11 to 13.
     */
    public final byte[] getData() {
        // 9 总长度 总长度由len字段（2字节）+头部（9）+data_size组成，帧报文总长度=data_size + 9 + 2
        int len = ((bytes[9] << 8) & 0xFF00) + (bytes[10] & 0xFF);
        len += 11;
        // 复制到新数组
        return Arrays.copyOfRange(bytes, 11, len);
    }

    /**
     * Reads a big-endian unsigned 16-bit value from bytes 5 and 6, in the range 0 to 65535.
     */
    public final int getIndex() {
        return ((bytes[5] << 8) & 0xFF00) + (bytes[6] & 0xFF);
    }

    /**
     * 获取帧消息的指令类型.
     */
    public final String getTypeName() {
        // Checks run in this order and the first equal command wins. A command that matches none
        // returns an empty string, which then starts the describe and toString output.
        if (Arrays.equals(getCommand(), HandshakeReq.HEADER)) {
            return "握手请求";
        }
        // 握手应答
        if (Arrays.equals(getCommand(), HandshakeResp.signature)) {
            return "握手应答";
        }
        if (Arrays.equals(getCommand(), PingReq.HEADER)) {
            return "心跳包请求";
        }
        // 心跳应答
        if (Arrays.equals(getCommand(), ResetResp.signature)) {
            return "心跳包应答";
        }
        // 测量请求
        if (Arrays.equals(getCommand(), MeasureReq.code)) {
            return "测量请求";
        }
        // 测量应答
        if (Arrays.equals(getCommand(), MeasureResp.signature)) {
            return "测量应答";
        }
        // 重启请求
        if (Arrays.equals(getCommand(), StatusReq.code)) {
            return "重启请求";
        }
        // 重启应答
        if (Arrays.equals(getCommand(), ConfigWifiRespCode.header)) {
            return "重启应答";
        }
        // 状态请求
        if (Arrays.equals(getCommand(), PingReq2.code)) {
            return "状态请求";
        }
        // 状态应答
        if (Arrays.equals(getCommand(), StateResp.header)) {
            return "状态应答";
        }
        // 版本请求
        if (Arrays.equals(getCommand(), VersionReq.code)) {
            return "版本请求";
        }
        // 版本应答
        if (Arrays.equals(getCommand(), VersionResp.header)) {
            return "版本应答";
        }
        // 反馈请求
        if (Arrays.equals(getCommand(), FeedbackReq.HEADER)) {
            return "反馈请求";
        }
        // 反馈应答
        if (Arrays.equals(getCommand(), FeedbackResp.signature)) {
            return "反馈应答";
        }
        // 传感器数据
        if (Arrays.equals(getCommand(), SensorMessage.HEADER)) {
            return "传感器数据";
        }
        // 测量数据
        if (Arrays.equals(getCommand(), MeasureData.HEADER)) {
            return "测量数据";
        }
        // 电机控制请求
        if (Arrays.equals(getCommand(), MotorReq.code)) {
            return "电机控制";
        }
        // 产品配置请求
        if (Arrays.equals(getCommand(), HandshakeReq2.code)) {
            return "产品配置请求";
        }
        // 产品配置应答
        if (Arrays.equals(getCommand(), ConfigWifiResp.header)) {
            return "产品配置应答";
        }
        if (Arrays.equals(getCommand(), ConfigReq.code)) {
            return "电机自动化测试请求";
        }
        if (Arrays.equals(getCommand(), TestMotorResp.header)) {
            return "电机自动化测试应答";
        }
        if (Arrays.equals(getCommand(), ResetReq.code)) {
            return "相机自动化测试请求";
        }
        if (Arrays.equals(getCommand(), TestCameraResp.header)) {
            return "相机自动化测试应答";
        }
        if (Arrays.equals(getCommand(), DataReq.code)) {
            return "真值补偿值请求";
        }
        if (Arrays.equals(getCommand(), NetworkTrafficRespCode.header)) {
            return "真值补偿值应答";
        }
        return "";
    }

    /**
     * 是否为支持的CMD.
     */
    public final boolean isKnownCommand() {
        // Matches against a fixed table of twelve command pairs, separate from the constants that
        // getTypeName compares against.
        byte[][] commands = new byte[][]{
                {(byte) 0x80, 0x00},
                {(byte) 0x81, 0x00},
                {(byte) 0x83, 0x00},
                {(byte) 0x82, 0x04},
                {(byte) 0x83, 0x01},
                {(byte) 0x83, 0x02},
                {(byte) 0x83, 0x03},
                {(byte) 0x85, 0x01},
                {(byte) 0x85, 0x02},
                {(byte) 0x85, 0x03},
                {(byte) 0x82, 0x06},
                {(byte) 0x84, 0x03},
        };
        for (byte[] buffer : commands) {
            if (Arrays.equals(getCommand(), buffer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为请求.
     */
    public final boolean isRequest() {
        byte[] data = getCommand();
        // A frame counts as a request when the top bit of the first command byte is clear; for
        // example, 0x03 is a request and 0x83 is not.
        return (data[0] & 0x80) == 0;
    }

    /**
     * Builds a new frame with the same command and data and a new index, with the checksum
     * recomputed. Bytes beyond the declared length are not carried over.
     */
    public Frame withIndex(int index) {
        return new Frame(getData(), index, getCommand());
    }

    @Override
    public String toString() {
        // Uses the same delegation and fallback as describe, but also appends the hex of the full
        // raw array at the end.
        try {

            if (Arrays.equals(getCommand(), MeasureReq.code)) {
                return new MeasureReq(getBytes()).toString();
            }
            if (Arrays.equals(getCommand(), MeasureResp.signature)) {
                return new MeasureResp(getBytes()).toString();
            }
        } catch (ParseException e) {
        }
        return getTypeName() +
                " WA939BaseFrame{" +
                "index=" +
                getIndex() +
                ", " +
                "cmd=0x" +
                FrameUtil.toHexRange(getCommand(), 0, 2) +
                ", " +
                "data=0x" +
                FrameUtil.toHex(getData()) +
                "}" +
                FrameUtil.toHex(getBytes());
    }

    /**
     * Assembles a frame from its parts. cmd is cut or zero-padded to exactly two bytes, and only
     * the low 16 bits of index are kept; for example, index 0x1ABCD is written as 0xAB 0xCD.
     */
    public Frame(byte[] data, int index, byte[] cmd) {
        byte[] index_buffer = new byte[2];
        index_buffer[0] = (byte) ((index >> 8) & 0xff);
        index_buffer[1] = (byte) ((index) & 0xff);
        byte[][] buffers = new byte[][]{
                // 帧头
                HEADER,
                // 校验和占位，稍后计算
                new byte[]{0x00},
                // CMD命令字
                Arrays.copyOf(cmd, 2),
                // 帧索引号
                index_buffer,
                // 固定为0x00 00
                new byte[]{0x00, 0x00},
                // 数据长度
                new byte[]{0x00, 0x00},
                // 数据
                data,
        };
        // 获取长度
        int len = 0;
        // The total size comes to 11 plus data.length.
        for (byte[] buffer : buffers) {
            len += buffer.length;
        }
        this.bytes = new byte[len];
        // 复制数据
        int position = 0;
        for (byte[] buffer : buffers) {
            System.arraycopy(buffer, 0, this.bytes, position, buffer.length);
            position += buffer.length;
        }
        // 写入数据长度
        this.bytes[9] = (byte) ((data.length >> 8) & 0xFF);
        this.bytes[10] = (byte) (data.length & 0xFF);
        // 计算CS
        int len2 = this.bytes.length - 3;
        byte cs = 0x00;
        for (int i = 0; i < len2; i++) {
            cs ^= this.bytes[i + 3];
        }
        this.bytes[2] = cs;
    }
}
