/*
 * A measurement-parameter request with header {0x04, 0x02} and sequence 0. Its body is produced by
 * MeasureParamBuilder from the same 25 arguments. The constructor also keeps each argument in a
 * field so toString can show the request's content. Encoding runs in a static helper because the
 * body must exist before the superclass constructor is called.
 */
package device.protocol2;

import protocol.BaseReq;

import frame.FrameBuilder;

public final class MeasureParamReq extends BaseReq {
    public static final byte[] HEADER = new byte[]{0x04, 0x02};
    /**
     * 0x01 makes the body carry the non-null values below; any other value sends the query form,
     * and those values are then ignored in the body.
     */
    public final byte operate;

    /**
     * Written with index 0 in the setting form; the fields below follow in the same order, up to
     * index 23.
     */
    public final Float rollingMaxThreshold; //滚动上极限
    public final Float rollingMinThreshold; //滚动下极限
    public final Float mainPinMaxThreshold; //主销上极限
    public final Float mainPinMinThreshold; //主销下极限

    public final Float pitchAngle; //主销俯仰角
    public final Float pitchAngleStandard; //主销俯仰标准角

    public final Float rollAngle; //主销侧滚角
    public final Float rollAngleStandard; //主销侧滚标准角
    /**
     * Sent as 1f or 0f under index 8.
     */
    public final Boolean targetTracking; //目标检测启用
    public final Boolean realTimeImage; //实时画面显示

    /**
     * Written with index 10 in the setting form.
     */
    public final Float targetPlacementHeight;
    public final Float lValue; //车轮横梁中心到主销轴线的水平距离

    public final Float lStandard; //车轮横梁中心到主销轴线的水平距离标准值
    public final Float leftRightDeviation; //交叉检测的车左右倾斜角度
    public final Float leftRightDeviationStandard; //交叉检测的车左右倾斜角度标准值
    public final Float angle; //左前轮后倾角（转向后倾角）
    public final Float angleStandard; //左前轮后倾角（转向后倾角）标准值

    public final Float crossbeamHeight; //车轮横梁中心到下支承平面的距离
    public final Float crossbeamHeightStandard; //车轮横梁中心到下支承平面的距离标准值
    /**
     * Sent as 1f or 0f under index 19.
     */
    public final Boolean autoSaveImage; //自动保存图片
    public final Boolean zipImage; //压缩上传图片
    /**
     * Sent as a float under index 21.
     */
    public final Integer cameraFrameRate; //两次计算的密集程度
    public final Float zeroMaxAngle; //调零的最大角度
    /**
     * Sent as 1f or 0f under index 23.
     */
    public final Boolean dynamicMainPin; //动态主销模式

    /**
     * The arguments are passed to MeasureParamBuilder in the same order. Since most of them are
     * Float, swapping two compiles cleanly but sends each value under the other's index.
     */
    private static byte[] encode(byte operate, Float rollingMaxThreshold, Float rollingMinThreshold,
                                 Float mainPinMaxThreshold, Float mainPinMinThreshold,
                                 Float pitchAngle, Float pitchAngleStandard,
                                 Float rollAngle, Float rollAngleStandard, Boolean targetTracking, Boolean realTimeImage,
                                 Float targetPlacementHeight, Float lValue, Float lStandard, Float leftRightDeviation,
                                 Float leftRightDeviationStandard, Float angle, Float angleStandard,
                                 Float crossbeamHeight, Float crossbeamHeightStandard,
                                 Boolean autoSaveImage, Boolean zipImage,
                                 Integer cameraFrameRate, Float zeroMaxAngle, Boolean dynamicMainPin) {
        // A fresh builder per request, so the body holds only this request's payload.
        var builder = new FrameBuilder();
        (new MeasureParamBuilder(operate, rollingMaxThreshold, rollingMinThreshold,
                mainPinMaxThreshold, mainPinMinThreshold, pitchAngle, pitchAngleStandard,
                rollAngle, rollAngleStandard, targetTracking, realTimeImage,
                targetPlacementHeight, lValue, lStandard, leftRightDeviation,
                leftRightDeviationStandard, angle, angleStandard, crossbeamHeight, crossbeamHeightStandard,
                autoSaveImage, zipImage, cameraFrameRate, zeroMaxAngle, dynamicMainPin)).writeTo(builder);
        // The built bytes become the body handed to BaseReq.
        return builder.build();
    }

    public MeasureParamReq(byte operate, Float rollingMaxThreshold, Float rollingMinThreshold,
                           Float mainPinMaxThreshold, Float mainPinMinThreshold,
                           Float pitchAngle, Float pitchAngleStandard,
                           Float rollAngle, Float rollAngleStandard, Boolean targetTracking, Boolean realTimeImage,
                           Float targetPlacementHeight, Float lValue, Float lStandard, Float leftRightDeviation,
                           Float leftRightDeviationStandard, Float angle, Float angleStandard,
                           Float crossbeamHeight, Float crossbeamHeightStandard,
                           Boolean autoSaveImage, Boolean zipImage,
                           Integer cameraFrameRate, Float zeroMaxAngle, Boolean dynamicMainPin) {
        // encode takes the arguments rather than reading the fields, because the fields are not
        // yet assigned when super runs.
        super(encode(operate, rollingMaxThreshold, rollingMinThreshold,
                mainPinMaxThreshold, mainPinMinThreshold,
                pitchAngle, pitchAngleStandard,
                rollAngle, rollAngleStandard, targetTracking, realTimeImage,
                targetPlacementHeight, lValue, lStandard, leftRightDeviation,
                leftRightDeviationStandard, angle, angleStandard,
                crossbeamHeight, crossbeamHeightStandard,
                autoSaveImage, zipImage,
                cameraFrameRate, zeroMaxAngle, dynamicMainPin), 0, HEADER);
        this.operate = operate;
        this.rollingMaxThreshold = rollingMaxThreshold;
        this.rollingMinThreshold = rollingMinThreshold;
        this.mainPinMaxThreshold = mainPinMaxThreshold;
        this.mainPinMinThreshold = mainPinMinThreshold;
        this.pitchAngle = pitchAngle;
        this.pitchAngleStandard = pitchAngleStandard;
        this.rollAngle = rollAngle;
        this.rollAngleStandard = rollAngleStandard;
        this.targetTracking = targetTracking;
        this.realTimeImage = realTimeImage;
        this.targetPlacementHeight = targetPlacementHeight;
        this.lValue = lValue;
        this.lStandard = lStandard;
        this.leftRightDeviation = leftRightDeviation;
        this.leftRightDeviationStandard = leftRightDeviationStandard;
        this.angle = angle;
        this.angleStandard = angleStandard;
        this.crossbeamHeight = crossbeamHeight;
        this.crossbeamHeightStandard = crossbeamHeightStandard;
        this.autoSaveImage = autoSaveImage;
        this.zipImage = zipImage;
        this.cameraFrameRate = cameraFrameRate;
        this.zeroMaxAngle = zeroMaxAngle;
        this.dynamicMainPin = dynamicMainPin;
    }

    @Override
    public String toString() {
        // The field lValue is shown under the label "l".
        return "MeasureParamReq{" +
                "operate=" + operate +
                ", rollingMaxThreshold=" + rollingMaxThreshold +
                ", rollingMinThreshold=" + rollingMinThreshold +
                ", mainPinMaxThreshold=" + mainPinMaxThreshold +
                ", mainPinMinThreshold=" + mainPinMinThreshold +
                ", pitchAngle=" + pitchAngle +
                ", pitchAngleStandard=" + pitchAngleStandard +
                ", rollAngle=" + rollAngle +
                ", rollAngleStandard=" + rollAngleStandard +
                ", targetTracking=" + targetTracking +
                ", realTimeImage=" + realTimeImage +
                ", targetPlacementHeight=" + targetPlacementHeight +
                ", l=" + lValue +
                ", lStandard=" + lStandard +
                ", leftRightDeviation=" + leftRightDeviation +
                ", leftRightDeviationStandard=" + leftRightDeviationStandard +
                ", angle=" + angle +
                ", angleStandard=" + angleStandard +
                ", crossbeamHeight=" + crossbeamHeight +
                ", crossbeamHeightStandard=" + crossbeamHeightStandard +
                ", autoSaveImage=" + autoSaveImage +
                ", zipImage=" + zipImage +
                ", cameraFrameRate=" + cameraFrameRate +
                ", zeroMaxAngle=" + zeroMaxAngle +
                ", dynamicMainPin=" + dynamicMainPin +
                '}';
    }
}
