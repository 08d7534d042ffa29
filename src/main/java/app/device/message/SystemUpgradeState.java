/*
 * Represents a system-upgrade progress message under command 00 13, holding a progress type code
 * and a progress value. One constructor parses received bytes, checking the command and reading
 * the two bytes from the payload. The other packs the two bytes into a payload for the Message
 * base to send. The type constants name the upgrade stages and errors reported through
 * progressType.
 */
package app.device.message;

import androidx.annotation.NonNull;

import frame.FrameBuilder;
import frame.Message;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.Arrays;

public final class SystemUpgradeState extends Message implements Serializable {
    /**
     * CMD = new byte[]{0x00, 0x13}
     */
    public static final byte[] CMD = {0x00, 0x13};

    /**
     * 正常
     */
    public static final byte STATE_OK = 0;
    /**
     * 异常
     */
    public static final byte STATE_ABNORMAL = 1;


    /**
     * 下载中(0~100)
     */
    public static final byte TYPE_DOWNLOADING = 0;
    /**
     * 文件不存在:
     */
    public static final byte TYPE_FILE_NOT_EXIST = 1;
    /**
     * json解析失败:
     */
    public static final byte TYPE_JSON_PARSE_ERROR = 3;
    /**
     * json内容错误:
     */
    public static final byte TYPE_JSON_CONTENT_ERROR = 4;
    /**
     * 升级成功:
     */
    public static final byte TYPE_UPGRADE_SUCCESS = 5;
    /**
     * 升级失败:
     */
    public static final byte TYPE_UPGRADE_FAIL = 6;
    /**
     * ftp发送失败:
     */
    public static final byte TYPE_FTP_ERROR = 7;
    /**
     * 解压失败:
     */
    public static final byte TYPE_UNZIP_ERROR = 2;
    /**
     * 解压失败:
     */
    public static final byte TYPE_UNZIP_FAIL = 8;
    /**
     * 解压开始:
     */
    public static final byte TYPE_UNZIP_START = 10;
    /**
     * 解压结束:
     */
    public static final byte TYPE_UNZIP_END = 11;
    /**
     * 升级文件MD5校验失败:
     */
    public static final byte TYPE_MD5_ERROR = 9;
    /**
     * 升级文件MD5校验开始检查:
     */
    public static final byte TYPE_MD5_START = 12;
    /**
     * 升级文件MD5校验检查完成:
     */
    public static final byte TYPE_MD5_END = 13;

    public static final byte TYPE_UPGRADE_SYSTEM = 14;

    /**
     * 进度类型
     *
     * @see #TYPE_DOWNLOADING
     * @see #TYPE_FILE_NOT_EXIST
     * @see #TYPE_JSON_PARSE_ERROR
     * @see #TYPE_JSON_CONTENT_ERROR
     * @see #TYPE_UPGRADE_SUCCESS
     * @see #TYPE_UPGRADE_FAIL
     * @see #TYPE_FTP_ERROR
     * @see #TYPE_UNZIP_ERROR
     */
    private final byte progressType;
    /**
     * 进度（0-100）
     */
    private final byte progress;

    public SystemUpgradeState(byte[] rawMsg) throws ParseException {
        super(rawMsg);
        // Rejects frames whose command bytes differ from 00 13 before the payload is touched.
        if (!Arrays.equals(super.getCmd(), CMD)) {
            throw new ParseException(String.format("功能码错误%02x%02x", super.getCmd()[0], super.getCmd()[1]), 7);
        }
        byte[] content = super.getData();
        // The payload is copied into a fixed 2048-byte buffer; a payload longer than that makes
        // put throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        // Little-endian order has no effect on the two single-byte reads below.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.clear();
        byteBuffer.put(content);
        // flip sets the limit to the payload length, so a payload shorter than two bytes makes a
        // get throw BufferUnderflowException instead of reading zeros.
        byteBuffer.flip();
        this.progressType = byteBuffer.get();
        this.progress = byteBuffer.get();
    }

    public SystemUpgradeState(byte[] from, byte[] to, byte progressType, byte progress) {
        // The payload is the type byte followed by the progress byte, the same order in which the
        // parsing constructor reads them.
        super(getPayLoad(progressType, progress), (byte) 0, CMD, from, to);
        this.progressType = progressType;
        this.progress = progress;
    }

    private static byte[] getPayLoad(byte progressType, byte progress) {
        FrameBuilder payloadBuilder = new FrameBuilder();
        payloadBuilder.putByte(progressType);
        payloadBuilder.putByte(progress);
        return payloadBuilder.build();
    }

    /**
     * @return 进度（0-100）
     */
    public byte getProgress() {
        // Java bytes are signed, so a raw value above 127 comes back negative; the range 0-100 is
        // unaffected.
        return progress;
    }

    /**
     * @return 进度类型:
     * @see #TYPE_DOWNLOADING
     * @see #TYPE_FILE_NOT_EXIST
     * @see #TYPE_JSON_PARSE_ERROR
     * @see #TYPE_JSON_CONTENT_ERROR
     * @see #TYPE_UPGRADE_SUCCESS
     * @see #TYPE_UPGRADE_FAIL
     * @see #TYPE_FTP_ERROR
     * @see #TYPE_UNZIP_ERROR
     */
    public byte getProgressType() {
        return progressType;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the raw numeric codes, not the constant names.
        return "SystemUpgradeStateMsg{" +
                "progressType=" + progressType +
                ", progress=" + progress +
                '}';
    }
}
