/*
 * Holds the fields of one broadcast frame and serializes them into a byte array for sending. All
 * fields are final and set once in the constructor. getBytes writes them in a fixed order into a
 * 128-byte buffer owned by the instance and returns a copy of the written bytes. toString prints
 * the same fields in readable form.
 */
package device.protocol;

import app.codec.Base64Utils;

import device.frame.FrameEncodable;

import java.nio.ByteBuffer;

/**
 * 广播帧
 */
public final class BroadcastFrame implements FrameEncodable {

    /**
     * 数据起始码
     */
    public final byte dataStart;

    /**
     * 本地IP地址
     */
    public final byte[] localIp;

    /**
     * 本地协议出口端口
     */
    public final int localOutPort;

    /**
     * 本地协议接收端口
     */
    public final int localInPort;

    /**
     * 本地左侧图像端口
     */
    public final int localImageLPort;

    /**
     * 本地右侧图像端口
     */
    public final int localImageRPort;

    /**
     * 工作模式
     */
    public final long workMode;

    /**
     * 设备ID
     */
    public final byte deviceId;

    /**
     * 数据结束码
     */
    public final byte dataEnd;

    /**
     * Reused by every getBytes call on this instance; its 128-byte capacity bounds the size of the
     * frame.
     */
    public final ByteBuffer buffer = ByteBuffer.allocate(128);

    public BroadcastFrame(byte dataStart, byte[] localIp, int localOutPort, int localInPort, int localImageLPort, int localImageRPort, long workMode, byte deviceId, byte
            dataEnd) {

        this.dataStart = dataStart;
        this.localIp = localIp;
        this.localOutPort = localOutPort;
        this.localInPort = localInPort;
        this.localImageLPort = localImageLPort;
        this.localImageRPort = localImageRPort;
        this.workMode = workMode;
        this.deviceId = deviceId;
        this.dataEnd = dataEnd;
    }

    @Override
    public byte[] getBytes() {

        // clear resets the position to 0, so each call rewrites the frame from the start instead
        // of appending to the previous one.
        buffer.clear();

        Base64Utils.putByte(buffer, dataStart);
        Base64Utils.reserve(buffer, 1);
        // Exactly the first four bytes of localIp are copied; an array shorter than four makes put
        // throw IndexOutOfBoundsException.
        buffer.put(localIp, 0, 4);
        Base64Utils.putShort(buffer, localOutPort);
        Base64Utils.putShort(buffer, localInPort);
        Base64Utils.putShort(buffer, localImageLPort);

        Base64Utils.putShort(buffer, localImageRPort);
        // 工作模式按小端序写入4字节
        Base64Utils.reserve(buffer, 4);
        // Low byte first: a workMode of 0x01020304 is written as 04 03 02 01, and any bits above
        // 32 are dropped.
        buffer.put((byte) (int) (workMode & 0xffL));
        buffer.put((byte) (int) (workMode >> 8 & 0xffL));
        buffer.put((byte) (int) (workMode >> 16 & 0xffL));
        buffer.put((byte) (int) (workMode >> 24 & 0xffL));

        Base64Utils.putByte(buffer, deviceId);
        Base64Utils.putByte(buffer, dataEnd);
        Base64Utils.reserve(buffer, 4);

        // flip sets the limit to the number of bytes written, so the result array has the frame's
        // exact length and stays independent of later calls.
        buffer.flip();

        byte[] result = new byte[buffer.limit()];
        buffer.get(result);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BroadcastFrame{");
        sb.append("Data_Start=").append(Base64Utils.toHex(new byte[]{dataStart}));
        // Masking with 0xff prints each byte unsigned, so a byte of -64 shows as 192.
        sb.append(", Local_IP=")
                .append(localIp[0] & 0xff).append(".")
                .append(localIp[1] & 0xff).append(".")
                .append(localIp[2] & 0xff).append(".")
                .append(localIp[3] & 0xff);
        sb.append(", Local_Out_PORT=").append(localOutPort);
        sb.append(", Local_In_PORT=").append(localInPort);
        sb.append(", Local_Image_L_PORT=").append(localImageLPort);
        sb.append(", Local_Image_R_PORT=").append(localImageRPort);
        sb.append(", Work_Mode=").append(workMode);
        sb.append(", Device_ID=").append(deviceId);
        sb.append(", Data_End=").append(Base64Utils.toHex(new byte[]{dataEnd}));
        sb.append('}');
        return sb.toString();
    }
}
