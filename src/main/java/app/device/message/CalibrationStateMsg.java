/*
 * Builds an outgoing calibration state message whose payload is a fixed 12-byte sequence, passed
 * to the Message2 constructor with command code {0x00, 0x50}. The constructor first encodes its
 * arguments through buildPayload, then keeps the same values in public final fields so toString
 * and completion can read them without decoding the payload. The four target fields are constants,
 * so every message carries the same trailing bytes 1, 3, 2, 4 whatever the caller passes. There is
 * no parsing constructor, so the class only creates messages.
 */
package app.device.message;

import android.os.StringBuilderHelper;

import frame.FrameBuilder;

import protocol.Message2;

/**
 * 标校状态消息
 */
public final class CalibrationStateMsg extends Message2 {

	/**
	 * Two-byte command code handed to the superclass together with the payload.
	 */
	public static final byte[] CMD = new byte[] { 0x00, 0x50 };

	public final byte stateCode; // 状态码
	public final byte errorCode; // 错误码

	public final byte lfState; // 左上
	public final byte lmState; // 左中
	public final byte lrState; // 左下

	public final byte rfState; // 右上
	public final byte rmState; // 右中
	public final byte rrState; // 右下

	/**
	 * Fixed target numbers that are not constructor arguments; they match the last four payload
	 * bytes.
	 */
	public final byte lfTarget = 1; // 左上
	public final byte lrTarget = 3; // 左下
	public final byte rfTarget = 2; // 右上
	public final byte rrTarget = 4; // 右下

	/**
	 * The byte order matters: state, error, the three left states, the three right states, then
	 * the four targets, for 12 bytes in all.
	 */
	private static byte[] buildPayload(byte stateCode, byte errorCode, byte lfState, byte lmState, byte lrState, byte rfState, byte rmState,
			byte rrState) {

		FrameBuilder builder = new FrameBuilder();

		builder.putByte(stateCode);
		builder.putByte(errorCode);

		builder.putByte(lfState);
		builder.putByte(lmState);
		builder.putByte(lrState);

		builder.putByte(rfState);
		builder.putByte(rmState);
		builder.putByte(rrState);

		// Written as literals because this static method runs before any instance exists. The
		// order 1, 3, 2, 4 follows the field order lf, lr, rf, rr, so keep both in step if either
		// changes.
		builder.putByte((byte) 0x01);
		builder.putByte((byte) 0x03);
		builder.putByte((byte) 0x02);
		builder.putByte((byte) 0x04);

		return builder.build();
	}

	public CalibrationStateMsg(byte[] srcDeviceId, byte[] dstDeviceId, byte stateCode, byte errorCode, byte lfState, byte lmState,
			byte lrState, byte rfState, byte rmState, byte rrState) {

		super(buildPayload(stateCode, errorCode, lfState, lmState, lrState, rfState, rmState, rrState), (byte) 0x00, CMD, srcDeviceId, dstDeviceId);

		this.stateCode = stateCode;
		this.errorCode = errorCode;

		this.lfState = lfState;
		this.lmState = lmState;
		this.lrState = lrState;

		this.rfState = rfState;
		this.rmState = rmState;
		this.rrState = rrState;

	}

	@Override
	public String toString() {

		final StringBuilder builder = StringBuilderHelper.newBuilder("CalibrationStateMsg{, stateCode=");

		builder.append(this.stateCode).append("//状态码");
		builder.append(", errorCode=").append(this.errorCode).append("//错误码\n");

		builder.append(", lfState=").append(this.lfState).append("//左上");
		builder.append(", lmState=").append(this.lmState).append("//左中");
		builder.append(", lrState=").append(this.lrState).append("//左下\n");

		builder.append(", rfState=").append(this.rfState).append("//右上");
		builder.append(", rmState=").append(this.rmState).append("//右中");
		builder.append(", rrState=").append(this.rrState).append("//右下\n");

		builder.append(", lfTarget=").append(this.lfTarget).append("//左上");
		builder.append(", lrTarget=").append(this.lrTarget).append("//左下");
		builder.append(", rfTarget=").append(this.rfTarget).append("//右上");
		builder.append(", rrTarget=").append(this.rrTarget).append("//右下");

		return builder.append('}').toString();
	}

	/**
	 * True only for state code 0. Any other code, including a negative byte, counts as not
	 * complete.
	 */
	public final boolean completion() {
		return this.stateCode == 0;
	}

}
