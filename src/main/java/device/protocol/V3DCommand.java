/*
 * Builds a device control command and serializes it into bytes. The constructor fixes the start
 * code 0xAA and the end code 0xBB, and sets the push, caster and standby flags to false. Only the
 * dialog id, the dialog-change trigger and the two image-send enables come from the caller.
 * getBytes writes the fields in a fixed order into an instance buffer and returns a copy of the
 * written bytes, while toString lists the same fields.
 */
package device.protocol;

import app.codec.Base64Utils;

import device.frame.FrameEncodable;

import java.nio.ByteBuffer;

/**
 * 设备控制指令
 */
public final class V3DCommand implements FrameEncodable {

    /**
     * 数据起始码:固定为:0xAA
     */
    public final byte dataStart;

    /**
     * 弹窗界面ID
     */
    public final int showDialogId;

    /**
     * 界面弹窗切换触发
     */
    public final boolean showDialogChangeTrigger;

    /**
     * 推流运行触发
     */
    public final boolean pushRunTrigger;

    /**
     * 投影运行触发
     */
    public final boolean casterRunTrigger;

    /**
     * 图像左视频传输使能
     */
    public final boolean imageLDataSendEnable;

    /**
     * 图像右视频传输使能
     */
    public final boolean imageRDataSendEnable;

    /**
     * 系统待机使能
     */
    public final boolean systemStandbyEnable;

    /**
     * 数据结束码:固定为:0xBB
     */
    public final byte dataEnd;
    /**
     * Shared by all getBytes calls on this instance and cleared at the start of each call, so one
     * instance produces one frame at a time.
     */
    public final ByteBuffer buffer = ByteBuffer.allocate(128);

    public V3DCommand(int showDialogId, boolean showDialogChangeTrigger, boolean imageLDataSendEnable, boolean
            imageRDataSendEnable) {

        this.dataStart = (byte) 0xaa;
        this.showDialogId = showDialogId;
        this.showDialogChangeTrigger = showDialogChangeTrigger;
        this.pushRunTrigger = false;
        this.casterRunTrigger = false;
        this.imageLDataSendEnable = imageLDataSendEnable;
        this.imageRDataSendEnable = imageRDataSendEnable;
        this.systemStandbyEnable = false;
        this.dataEnd = (byte) 0xbb;
    }

    @Override
    public byte[] getBytes() {

        buffer.clear();
        Base64Utils.putByte(buffer, dataStart);
        // 弹窗界面ID按小端序写入4字节
        Base64Utils.reserve(buffer, 4);
        // Low byte first: a showDialogId of 258 (0x00000102) becomes 02 01 00 00, and negative ids
        // are written in two's complement.
        buffer.put((byte) (showDialogId & 0xff));
        buffer.put((byte) (showDialogId >> 8 & 0xff));
        buffer.put((byte) (showDialogId >> 16 & 0xff));
        buffer.put((byte) (showDialogId >> 24 & 0xff));
        // The six flags follow in this fixed order, each written through putBoolean; reordering
        // these lines changes the frame the device receives.
        Base64Utils.putBoolean(buffer, showDialogChangeTrigger);
        Base64Utils.putBoolean(buffer, pushRunTrigger);
        Base64Utils.putBoolean(buffer, casterRunTrigger);
        Base64Utils.putBoolean(buffer, imageLDataSendEnable);
        Base64Utils.putBoolean(buffer, imageRDataSendEnable);
        Base64Utils.putBoolean(buffer, systemStandbyEnable);
        Base64Utils.putByte(buffer, dataEnd);
        Base64Utils.reserve(buffer, 4);

        // flip limits the copy to the bytes actually written, so the returned array has the
        // frame's exact length.
        buffer.flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("V3DCommand{");
        sb.append("Data_Start=").append(Base64Utils.toHex(new byte[]{dataStart}));
        sb.append(", Show_Dialog_ID=").append(showDialogId);
        sb.append(", Show_Dialog_Change_Trigger=").append(showDialogChangeTrigger);
        sb.append(", PUSH_Run_Trigger=").append(pushRunTrigger);
        sb.append(", CASTER_Run_Trigger=").append(casterRunTrigger);
        sb.append(", Image_L_Data_Send_Enable=").append(imageLDataSendEnable);
        sb.append(", Image_R_Data_Send_Enable=").append(imageRDataSendEnable);
        sb.append(", System_Standby_Enable=").append(systemStandbyEnable);
        sb.append(", Data_End=").append(Base64Utils.toHex(new byte[]{dataEnd}));
        sb.append('}');
        return sb.toString();
    }
}
