/*
 * Writes the measurement-parameter payload into a FrameBuilder. When operate is 0x01, it writes a
 * count byte and then an index byte plus a float value for each non-null field. Indexes run from 0
 * to 23 in a fixed order. Booleans become 1f or 0f, and the frame rate is converted to float. Any
 * other operate writes a single zero byte. Because null fields are left out, a reader must tell
 * values apart by their index byte, not by their position.
 */
package device.protocol2;

import frame.FrameBuilder;

public final class MeasureParamBuilder {
    /**
     * 0x01 selects the setting form; any other value selects the query form, which is one zero
     * byte.
     */
    public final byte operate;

    public final Float rollingMaxThreshold; //滚动上极限
    public final Float rollingMinThreshold; //滚动下极限
    public final Float mainPinMaxThreshold; //主销上极限
    public final Float mainPinMinThreshold; //主销下极限

    public final Float pitchAngle; //主销俯仰角
    public final Float pitchAngleStandard; //主销俯仰标准角

    public final Float rollAngle; //主销侧滚角
    public final Float rollAngleStandard; //主销侧滚标准角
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
    public final Boolean autoSaveImage; //自动保存图片
    public final Boolean zipImage; //压缩上传图片
    public final Integer cameraFrameRate; //两次计算的密集程度
    public final Float zeroMaxAngle; //调零的最大角度
    public final Boolean dynamicMainPin; //动态主销模式


    /**
     * Stores each argument unchanged; any of them may be null, which only leaves that parameter
     * out of the setting form.
     */
    public MeasureParamBuilder(byte operate, Float rollingMaxThreshold, Float rollingMinThreshold, Float mainPinMaxThreshold, Float mainPinMinThreshold, Float pitchAngle, Float pitchAngleStandard, Float rollAngle, Float rollAngleStandard, Boolean targetTracking, Boolean realTimeImage, Float targetPlacementHeight, Float lValue, Float lStandard, Float leftRightDeviation, Float leftRightDeviationStandard, Float angle, Float angleStandard, Float crossbeamHeight, Float crossbeamHeightStandard, Boolean autoSaveImage, Boolean zipImage, Integer cameraFrameRate, Float zeroMaxAngle, Boolean dynamicMainPin) {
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

    public void writeTo(FrameBuilder builder) {
        // Query branch: the payload is just a zero count byte, with no pairs following.
        if (operate == 0x01) {
            //参数设置
            Float[] params = new Float[24];
            params[0] = rollingMaxThreshold;
            params[1] = rollingMinThreshold;
            params[2] = mainPinMaxThreshold;
            params[3] = mainPinMinThreshold;

            params[4] = pitchAngle;
            params[5] = pitchAngleStandard;

            params[6] = rollAngle;
            params[7] = rollAngleStandard;
            // Booleans use the same 1f/0f encoding as when written, and null stays null so the
            // count skips them.
            params[8] = targetTracking == null ? null : targetTracking ? 1f : 0f;
            params[9] = realTimeImage == null ? null : realTimeImage ? 1f : 0f;

            params[10] = targetPlacementHeight;
            params[11] = lValue;
            params[12] = lStandard;
            params[13] = leftRightDeviation;
            params[14] = leftRightDeviationStandard;

            params[15] = angle;
            params[16] = angleStandard;
            params[17] = crossbeamHeight;
            params[18] = crossbeamHeightStandard;
            params[19] = autoSaveImage == null ? null : autoSaveImage ? 1f : 0f;

            params[20] = zipImage == null ? null : zipImage ? 1f : 0f;
            // The frame rate becomes a float here and below; ints above 2^24 lose precision in
            // that conversion.
            params[21] = cameraFrameRate == null ? null : cameraFrameRate.floatValue();
            params[22] = zeroMaxAngle;
            params[23] = dynamicMainPin == null ? null : dynamicMainPin ? 1f : 0f;

            // Example: if only pitchAngle and zipImage are set, the count is 2. The pairs are
            // index 0x04 with its float, then index 0x14 (20) with 1f or 0f: one count byte and
            // two 5-byte pairs, 11 bytes in all.
            int validCount = 0;
            for (var j = 0; j < params.length; j++) {
                if (params[j] != null) validCount++;
            }

            // With at most 24 fields, the count always fits in one byte.
            builder.putByte((byte) validCount);
            // Each pair is the index byte followed by the value as a float. Pairs are written in
            // rising index order, matching the array slots above.
            if (rollingMaxThreshold != null) {
                builder.putByte((byte) 0);
                builder.putFloat(rollingMaxThreshold);
            }
            if (rollingMinThreshold != null) {
                builder.putByte((byte) 1);
                builder.putFloat(rollingMinThreshold);
            }

            if (mainPinMaxThreshold != null) {
                builder.putByte((byte) 2);
                builder.putFloat(mainPinMaxThreshold);
            }
            if (mainPinMinThreshold != null) {
                builder.putByte((byte) 3);
                builder.putFloat(mainPinMinThreshold);
            }

            if (pitchAngle != null) {
                builder.putByte((byte) 4);
                builder.putFloat(pitchAngle);
            }
            if (pitchAngleStandard != null) {
                builder.putByte((byte) 5);
                builder.putFloat(pitchAngleStandard);
            }

            if (rollAngle != null) {
                builder.putByte((byte) 6);
                builder.putFloat(rollAngle);
            }
            if (rollAngleStandard != null) {
                builder.putByte((byte) 7);
                builder.putFloat(rollAngleStandard);
            }

            // Boolean flags go out as float values 1f or 0f, not as single bytes.
            if (targetTracking != null) {
                builder.putByte((byte) 8);
                builder.putFloat(targetTracking ? 1f : 0f);
            }
            if (realTimeImage != null) {
                builder.putByte((byte) 9);
                builder.putFloat(realTimeImage ? 1f : 0f);
            }

            if (targetPlacementHeight != null) {
                builder.putByte((byte) 10);
                builder.putFloat(targetPlacementHeight);
            }
            if (lValue != null) {
                builder.putByte((byte) 11);
                builder.putFloat(lValue);
            }
            if (lStandard != null) {
                builder.putByte((byte) 12);
                builder.putFloat(lStandard);
            }
            if (leftRightDeviation != null) {
                builder.putByte((byte) 13);
                builder.putFloat(leftRightDeviation);
            }
            if (leftRightDeviationStandard != null) {
                builder.putByte((byte) 14);
                builder.putFloat(leftRightDeviationStandard);
            }

            if (angle != null) {
                builder.putByte((byte) 15);
                builder.putFloat(angle);
            }
            if (angleStandard != null) {
                builder.putByte((byte) 16);
                builder.putFloat(angleStandard);
            }

            if (crossbeamHeight != null) {
                builder.putByte((byte) 17);
                builder.putFloat(crossbeamHeight);
            }
            if (crossbeamHeightStandard != null) {
                builder.putByte((byte) 18);
                builder.putFloat(crossbeamHeightStandard);
            }
            if (autoSaveImage != null) {
                builder.putByte((byte) 19);
                builder.putFloat(autoSaveImage ? 1f : 0f);
            }

            if (zipImage != null) {
                builder.putByte((byte) 20);
                builder.putFloat(zipImage ? 1f : 0f);
            }
            // Index 21 carries the integer frame rate converted to float.
            if (cameraFrameRate != null) {
                builder.putByte((byte) 21);
                builder.putFloat(cameraFrameRate.floatValue());
            }

            if (zeroMaxAngle != null) {
                builder.putByte((byte) 22);
                builder.putFloat(zeroMaxAngle);
            }

            // Index 23 is the last pair; adding a field means a new array slot, a larger array,
            // and a new block here with the next index.
            if (dynamicMainPin != null) {
                builder.putByte((byte) 23);
                builder.putFloat(dynamicMainPin ? 1f : 0f);
            }
        } else {
            //查询
            builder.putByte((byte) 0);
        }
    }
}
