/*
 * Parses the reply to a measurement command and turns it into readable text. The constructor
 * checks the command against the measure request code and reads four bytes: operation, execution
 * code, error code and measurement state. describe and toString both use describeOperate, which
 * splits the operation byte into an enter or exit prefix plus an operation name, and
 * describeMeasureState. describe also adds a text for the error code, and both end with the frame
 * in hex.
 */
package app.protocol.response;

import device.protocol2.MeasureReq;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import protocol.BaseResponse;
import common.FrameUtil;

public final class MeasureResp extends BaseResponse {
    public static final byte[] signature = toBytes(MeasureReq.code);

    /**
     * 最高位为1表示退出、为0表示进入；低7位为操作编码
     */
    public final byte operate;
    /**
     * 执行代码：1表示执行成功
     */
    public final byte code;
    /**
     * Error or condition code, turned into text by the switch in describe.
     */
    public final byte errorCode;

    /**
     * 测量状态
     */
    public final byte measureState;

    public MeasureResp(byte[] frame) throws ParseException {
        super(frame);
        if (!Arrays.equals(this.command(), signature)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    this.command()[0],
                    this.command()[1]), 3);
        }

        byte[] payload = this.payload();
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(payload);
        byteBuffer.flip();

        // The four reads must stay in this order. A payload under four bytes throws
        // BufferUnderflowException.
        operate = byteBuffer.get();
        code = byteBuffer.get();
        errorCode = byteBuffer.get();
        measureState = byteBuffer.get();
    }

    @Override
    public String toString() {
        return getTypeName() + " MeasureResp{" +
                "operate=" + operate + "//" + describeOperate() +
                ", code=" + code +
                ", measureState=" + measureState + "//" + describeMeasureState() +
                '}' + FrameUtil.toHex(getBytes());
    }


    @Override
    public String describe() {
        String op = describeOperate();

        StringBuilder sb = new StringBuilder();
        // Only an execution code of exactly 1 counts as success; any other value gives the failure
        // text.
        sb.append(getTypeName()).append(" ")
                .append(op)
                .append(code == 1 ? " 执行成功 " : " 执行失败 ");

        // Java bytes are signed, so wire values 0x80 and above arrive negative. That is why the
        // cases further down are written as negative numbers.
        switch (errorCode) {
            case 0:
                sb.append("无异常、数据有效");
                break;
            case 1:
                sb.append("相机异常");
                break;
            case 2:
                sb.append("测量繁忙（已执行测量指令中）");
                break;

            case 0x10:
                sb.append("未识别到标靶");
                break;
            case 0x11:
                sb.append("未完成全局标定");
                break;
            case 0x12:
                sb.append("未完成滚动补偿");
                break;
            case 0x13:
                sb.append("未完成ADAS距离测量");
                break;
            case 0x14:
                sb.append("未完成标靶追踪（失败）");
                break;

            case 0x20:
                sb.append("对中平行：不在自动微调范围内");
                break;
            case 0x21:
                sb.append("对中平行：已进入自动微调范围内");
                break;


            case 0x60:
                sb.append("电机通信异常");
                break;
            case 0x61:
                sb.append("电机自动调节异常");
                break;


            case 0x70:
                sb.append("左边倾角传感器异常");
                break;
            case 0x71:
                sb.append("右边倾角传感器异常");
                break;


            // Negative cases match raw bytes from 0x80 upward: -1 is 0xFF, -126 is 0x82, -128 is
            // 0x80.
            case -1:
                sb.append("内部错误");
                break;
            case -126:
                sb.append("激光测距仪： 传感器异常");
                break;
            case -125:
                sb.append("激光测距仪： 强反射");
                break;
            case -124:
                sb.append("激光测距仪： 弱反射");
                break;
            case -123:
                sb.append("激光测距仪： 超出量程");
                break;
            case -127:
                sb.append("距离激光测距仪异常");
                break;
            case -128:
                sb.append("高度激光测距仪异常");
                break;
            // An unlisted error code adds no text, and the state suffix still follows.
            default:
                break;
        }
        sb.append(" 返回当前状态：").append(describeMeasureState())
                .append(" ").append(FrameUtil.toHex(getBytes()));
        return sb.toString();
    }


    /**
     * Returns an empty string for any state other than 0x01 to 0x09, including 0.
     */
    public String describeMeasureState() {
        String msg = "";
        switch (measureState) {
            case 0x01:// 全局标定
                msg = "全局标定中";
                break;

            case 0x02://02:滚动补偿
                msg = "滚动补偿中";
                break;

            case 0x03://03：倾角测量
                msg = "倾角测量中";
                break;

            case 0x04://04：主销测量
                msg = "主销测量中";
                break;

            case 0x05:
                msg = "测距中";
                break;

            case 0x06:
                msg = "对中平行中";
                break;


            case 0x07:
                msg = "俯仰侧倾中";
                break;

            case 0x08:
                msg = "标靶挂置中";
                break;

            case 0x09:
                msg = "横梁高度校准中";
                break;
        }
        return msg;
    }

    public String describeOperate() {
        // Bit 7 picks the prefix, and the low seven bits pick the operation. Example: 0x83 gives
        // the exit prefix plus case 3, inclinometer measurement.
        String op = ((operate & 0x80) == 0x80) ? "退出" : "进入";
        // An unlisted low-bit value leaves only the enter or exit prefix.
        switch (operate & 0x7F) {
            case 1:
                op += "全局标定";
                break;
            case 2:
                op += "滚动补偿";
                break;
            case 3:
                op += "倾角测量";
                break;
            case 4:
                op += "主销测量";
                break;
            case 5:
                op += "ADAS准备A";
                break;
            case 6:
                op += "ADAS准备B";
                break;
            case 7:
                op += "ADAS准备C";
                break;
            case 8:
                op += "标靶测距";
                break;
            case 9:
                op += "对中平行";
                break;
            case 10:
                op += "俯仰角与测倾角";
                break;
            case 11:
                op += "横梁高度";
                break;
            // Code 0 appends the exit-measurement text after the prefix, so with bit 7 clear the
            // result reads enter plus exit measurement.
            case 0:
                op += "退出测量";
                break;
        }
        return op;
    }
}
