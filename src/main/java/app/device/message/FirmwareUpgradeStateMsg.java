/*
 * Represents firmware upgrade progress as a two-byte payload under command code {0x00, 0x13},
 * either decoded from a received packet or built for sending. The parsing constructor lets
 * Message2 split the packet, rejects any other command code, then reads the progress type and the
 * progress value in that order. The building constructor writes the same two bytes in the same
 * order. The TYPE_ constants name progress type values and the STATE_ constants name two status
 * values.
 */
package app.device.message;

import android.os.StringBuilderHelper;

import frame.FrameBuilder;

import protocol.Message2;

import dialog.AlertDialogHelper;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.Arrays;

/**
 * 固件更新状态消息
 */
public final class FirmwareUpgradeStateMsg extends Message2 implements Serializable {

	public static final byte TYPE_DOWNLOADING = 0x00; // 正在下载中
	public static final byte TYPE_FILE_NOT_EXIST = 0x01; // 文件不存在
	public static final byte TYPE_UNZIP_ERROR = 0x02; // 解压异常
	public static final byte TYPE_JSON_PARSE_ERROR = 0x03; // json文件解析异常
	public static final byte TYPE_JSON_CONTENT_ERROR = 0x04; // json文件内容错误
	public static final byte TYPE_UPGRADE_SUCCESS = 0x05; // 更新成功
	public static final byte TYPE_UPGRADE_FAIL = 0x06; // 更新失败
	public static final byte TYPE_FTP_ERROR = 0x07; // 下载异常
	public static final byte TYPE_UNZIP_FAIL = 0x08; // 解压失败
	public static final byte TYPE_MD5_ERROR = 0X09; // MD5效验失败
	public static final byte TYPE_UNZIP_START = 0x0a; // 开始解压
	public static final byte TYPE_UNZIP_END = 0x0b; // 解压结束

	public static final byte TYPE_MD5_START = 0x0c; // 开始MD5效验
	public static final byte TYPE_MD5_END = 0x0d; // MD5效验结束

	public static final byte TYPE_UPGRADE_SYSTEM = 0x0e; // 升级系统

	public static final byte STATE_OK = 0x00;
	public static final byte STATE_ABNORMAL = 0x01;

	public static final byte[] CMD = new byte[] { 0x00, 0x13 };

	private final byte progressType;
	private final byte progress;

	/**
	 * Throws ParseException with error offset 7 when the command code does not match CMD.
	 */
	public FirmwareUpgradeStateMsg(byte[] packet) throws ParseException {
		super(packet);

		if (!Arrays.equals(getCmd(), CMD)) {
			throw new ParseException(String.format("功能码错误%02x%02x", getCmd()[0], getCmd()[1]), 7);
		}

		byte[] content = getData();
		// Content longer than 2048 bytes makes put throw BufferOverflowException. After flip the
		// limit equals the content length, so content shorter than two bytes makes a get throw
		// BufferUnderflowException. Little-endian order has no effect here because only single
		// bytes are read.
		ByteBuffer buffer = ByteBuffer.allocate(2048);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.clear();
		buffer.put(content);
		buffer.flip();
		this.progressType = buffer.get();
		this.progress = buffer.get();
	}

	/**
	 * The payload is exactly [progressType, progress], matching the read order in the parsing
	 * constructor.
	 */
	private static byte[] buildPayload(byte progressType, byte progress) {
		FrameBuilder builder = new FrameBuilder();
		builder.putByte(progressType);
		builder.putByte(progress);
		return builder.build();
	}

	public FirmwareUpgradeStateMsg(byte[] srcDeviceId, byte[] dstDeviceId, byte progressType, byte progress) {

		super(buildPayload(progressType, progress), (byte) 0x00, CMD, srcDeviceId, dstDeviceId);

		this.progressType = progressType;
		this.progress = progress;
	}

	@Override
	public String toString() {

		StringBuilder builder = StringBuilderHelper.newBuilder("FirmwareUpgradeStateMsg{progressType=");

		builder.append(progressType);
		builder.append(", progress=");

		return AlertDialogHelper.appendValueAndChar(builder, progress, '}');
	}

	public byte getProgress() {
		return progress;
	}

	public byte getProgressType() {
		return progressType;
	}

}
