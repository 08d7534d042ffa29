/*
 * Parses one image data packet received from the device into read-only fields. The constructor
 * copies the given slice and reads it front to back in a fixed field order. That order is: the
 * header bytes, the camera UDP port, camera settings and status, a 1408-byte piece of image data,
 * counters placing that piece within a whole image, the first/last-packet flags, and two closing
 * check codes. getBytes returns the copied packet bytes unchanged rather than re-encoding the
 * fields, and toString lists the parsed values.
 */
package device.protocol;

import app.codec.Base64Utils;

import device.frame.FrameEncodable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class V3DImageData implements FrameEncodable {

    /**
     * 包头A : 固定为 0x0A
     */
    public final byte checkCodeA;

    /**
     * 包头B: 固定为 0x0B
     */
    public final byte checkCodeB;

    /**
     * 设备图像数据传输端口
     */
    public final int imageCameraUdpPort;

    public final byte cameraSettingOne;

    public final long cameraSettingTwo;

    public final long cameraSettingThree;

    /**
     * 相机的当前镜头温度
     */
    public final byte cameraLensTemperature;

    /**
     * 相机的FPGA状态
     */
    public final boolean cameraFpgaConfig;

    /**
     * 相机的数据配置状态
     */
    public final boolean cameraDataConfig;

    /**
     * 图像的部分数据
     */
    public final byte[] imageDataPart;

    /**
     * 一副完整图像数据的总数
     */
    public final long imageDataTotalNumber;

    /**
     * 数据包有效数据的总数
     */
    public final long imageIndexEnableNumber;

    /**
     * 数据包在一副完整图数列的起始位置
     */
    public final long imageIndexStartNumber;

    /**
     * 数据包在一副完整图数列的结束位置
     */
    public final long imageIndexEndNumber;

    /**
     * 数据包在一副完整图数据中的序列号
     */
    public final long imagePacketNumber;

    /**
     * 最后数据包标志
     */
    public final boolean imagePacketEnd;

    /**
     * 首个数据包标志
     */
    public final boolean imagePacketStart;

    /**
     * 包头C: 固定为 0x0C
     */
    public final byte checkCodeC;

    /**
     * 包头D
     */
    public final byte checkCodeD;

    /**
     * The exact bytes of the packet slice, kept so that getBytes can return them as received.
     */
    public final byte[] rawBytes;


    public V3DImageData(byte[] data, int start, int end) throws BufferUnderflowException {

        // copyOfRange takes data[start, end), so later changes to data do not reach this object.
        rawBytes = Arrays.copyOfRange(data, start, end);
        // A slice longer than 8192 bytes makes the put below throw BufferOverflowException; a
        // slice that is too short fails later, while reading.
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        buffer.clear();
        buffer.put(data, start, end - start);
        buffer.flip();

        checkCodeA = Base64Utils.getByte(buffer);
        checkCodeB = Base64Utils.getByte(buffer);
        // Two bytes between the headers and the port are skipped unread; the port that follows is
        // read low byte first, so the bytes 0x90 0x1F give 8080.
        Base64Utils.skip(buffer, 2);
        // 端口为小端序2字节
        imageCameraUdpPort = buffer.get() & 0xff | (buffer.get() & 0xff) << 8;

        cameraSettingOne = Base64Utils.getByte(buffer);
        cameraSettingTwo = Base64Utils.getUnsignedInt(buffer);
        cameraSettingThree = Base64Utils.getUnsignedInt(buffer);
        cameraLensTemperature = Base64Utils.getByte(buffer);
        cameraFpgaConfig = Base64Utils.getBoolean(buffer);
        cameraDataConfig = Base64Utils.getBoolean(buffer);

        // One byte before the image data is skipped unread.
        Base64Utils.skip(buffer, 1);

        byte[] imageDataPart = new byte[1408];
        // Fewer than 1408 remaining bytes make this bulk get throw BufferUnderflowException, the
        // exception the constructor declares.
        buffer.get(imageDataPart, 0, 1408);
        this.imageDataPart = imageDataPart;

        imageDataTotalNumber = Base64Utils.getUnsignedInt(buffer);
        imageIndexEnableNumber = Base64Utils.getUnsignedInt(buffer);
        imageIndexStartNumber = Base64Utils.getUnsignedInt(buffer);
        imageIndexEndNumber = Base64Utils.getUnsignedInt(buffer);
        imagePacketNumber = Base64Utils.getUnsignedInt(buffer);
        // The last-packet flag is read before the first-packet flag, following the field order in
        // the packet.
        imagePacketEnd = Base64Utils.getBoolean(buffer);
        imagePacketStart = Base64Utils.getBoolean(buffer);
        checkCodeC = Base64Utils.getByte(buffer);

        // Any bytes after checkCodeD are left unread here but are still included in rawBytes.
        checkCodeD = Base64Utils.getByte(buffer);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("V3DImageData{");
        sb.append("\nChack_Code_A=").append(Base64Utils.toHex(new byte[]{checkCodeA})).append("//固定为：0x0A,");
        sb.append("\nChack_Code_B=").append(Base64Utils.toHex(new byte[]{checkCodeB})).append("//固定为：0x0B,");
        sb.append("\nImage_CAMERA_UDP_PORT=").append(imageCameraUdpPort);
        sb.append("").append(cameraSettingOne);
        sb.append("").append(cameraSettingTwo);
        sb.append("").append(cameraSettingThree);
        sb.append("").append(cameraLensTemperature).append("//相机的当前镜头温度,");
        sb.append("\nImage_CAMERA_FPGA_CONFIG=").append(cameraFpgaConfig).append("//相机的FPGA状态,");
        sb.append("\nImage_CAMERA_DATA_CONFIG=").append(cameraDataConfig);
        // Only the length of the image data is printed, not its contents.
        sb.append("").append(imageDataPart.length).append("//图像的部分数据,");
        sb.append("\nImage_Data_Total_Number=").append(imageDataTotalNumber).append(" //一副完整图像数据的总数,");
        sb.append("\nImage_Index_Enable_Number=").append(imageIndexEnableNumber).append("//数据包有效数据的总数,");
        sb.append("\nImage_Index_Start_Number=").append(imageIndexStartNumber).append("//数据包在一副完整图数列的起始位置,");
        sb.append("\nImage_Index_End_Number=").append(imageIndexEndNumber).append("//数据包在一副完整图数列的结束位置,");
        sb.append("\nImage_Paket_Number=").append(imagePacketNumber).append("//数据包在一副完整图数据中的序列号,");
        sb.append("\nImage_Paket_End=").append(imagePacketEnd).append("//最后数据包标志,");
        sb.append("\nImage_Paket_Start=").append(imagePacketStart).append("//首个数据包标志,");
        sb.append("\nChack_Code_C=").append(Base64Utils.toHex(new byte[]{checkCodeC})).append("//固定为：0x0C,");
        sb.append("\nChack_Code_D=").append(Base64Utils.toHex(new byte[]{checkCodeD})).append("");
        return sb.toString();
    }

    @Override
    public byte[] getBytes() {

        // Returns the stored array itself rather than a copy, so a caller that changes it also
        // changes this object's bytes.
        return rawBytes;
    }
}
