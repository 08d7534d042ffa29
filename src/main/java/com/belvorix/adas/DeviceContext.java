/*
 * Holds the values for a series of steps, grouped by field prefix (distance target, align,
 * pitch/roll, fender height, target mounting, beam), as one mutable object. It exposes them
 * through ReasonViewModel getters and setters. Every accessor reads or writes exactly one field
 * with no checks or copying, and the fields are public, so other code can also change them
 * directly. Values are set only by the declared initialisers, by setters or by direct field
 * writes. close, clear and reset leave every field as it is, so values last until overwritten.
 * toString prints the full state for logging.
 */
package com.belvorix.adas;

import android.content.Context;

import ui.adas.ReasonViewModel;

import java.util.Arrays;

/**
 * Final, so the ReasonViewModel behaviour seen here cannot be changed by a subclass.
 */
public final class DeviceContext implements ReasonViewModel {
    /**
     * Starts at 5. setPrepareFlag accepts any byte without a range check.
     */
    public byte prepareFlag = 5;
    /**
     * Null until setReasons or a direct write; toString then prints "reasons=null" because
     * Arrays.toString(null) returns "null".
     */
    public String[] reasons;
    /**
     * Boxed so it can be null, which it is until set; getVehicleGroundClearanceHeight hands that
     * null straight to callers.
     */
    public Float vehicleGroundClearanceHeight;
    /**
     * Starts at 1, unlike distanceStandard, which starts at 0.0f by the language default.
     */
    public int targetRanging = 1;
    public float distanceStandard;
    /**
     * distanceRange has a setter here; angleRange and offsetRange are only readable through the
     * public fields and toString, and all three start at 1.
     */
    public float distanceRange = 1;
    public float angleRange = 1;
    public float offsetRange = 1;

    /**
     * Write-only through the interface (setDistance); no getter reads it back in this class.
     */
    public Float distance;
    public String distanceTargetFragmentMsg;

    public String alignFragmentMsg;
    public Float alignFragmentDistance;
    public Float alignFragmentDistanceDeviation;
    /**
     * Set through setAlignFragmentActualDistance, while the other align values are only read
     * through getters here.
     */
    public Float alignFragmentActualDistance;

    public String pitchRollAnglesFragmentMsg;

    public String fenderHeightFragmentMark;
    public String fenderHeightFragmentTxt;
    public String fenderHeightFragmentThemeTxt;
    public String fenderHeightFragmentPicPath;
    public String fenderHeightFragmentPicTxt;
    /**
     * The single picture path and text fields sit alongside these arrays and are stored and
     * returned separately.
     */
    public String[] fenderHeightFragmentPicPathArray;//多幅图地址
    public String[] fenderHeightFragmentPicTxtArray;
    public String[] fenderHeightFragmentLabelArray;
    /**
     * Primitive float[], so its elements can never be null, unlike boxedHeights below, whose Float
     * elements can be.
     */
    public float[] fenderHeightFragmentHeightArray;
    /**
     * Boolean[] elements may be null as well as true or false, so readers of getCheckStates must
     * allow for three states.
     */
    public Boolean[] checkStates;
    public Float[] boxedHeights;

    public String targetMountingFragmentImageUrl;
    public String targetMountingFragmentMark;
    public String targetMountingFragmentTxt;

    public String beamFragmentMark;
    public String beamFragmentTxt;
    public Float beamFragmentHeight;

    public String deviceMsg;

    /**
     * Nothing is assigned here, so a new instance holds only the declared defaults, for example
     * prepareFlag 5 and targetRanging 1.
     */
    public DeviceContext(Context context) {
    }

    /**
     * Each array goes through Arrays.toString, so the output shows elements rather than an
     * identity hash; for example reasons {"a","b"} prints as "reasons=[a, b]", and a null Float
     * field prints as "null".
     */
    @Override
    public final String toString() {
        // angleStandard and offsetStandard are always 0, fenderHeightFragmentMsg is always null
        return new StringBuilder().append(PlatformApi.TAG).append(" WaDeviceContext(reasons=")
                .append(Arrays.toString(reasons)).append(", prepareFlag=").append(prepareFlag)
                .append(", vehicleGroundClearanceHeight=").append(vehicleGroundClearanceHeight)
                .append(", targetRanging=").append(targetRanging)
                .append(", distanceStandard=").append(distanceStandard).append(", angleStandard=").append(0.0F)
                .append(", offsetStandard=").append(0.0F).append(", distanceRange=").append(distanceRange)
                .append(", angleRange=").append(angleRange).append(", offsetRange=").append(offsetRange)
                .append(", distance=").append(distance)
                .append(", distanceTargetFragmentMsg=").append(distanceTargetFragmentMsg)
                .append(", alignFragmentMsg=").append(alignFragmentMsg)
                .append(", alignFragmentDistance=").append(alignFragmentDistance)
                .append(", alignFragmentDistanceDeviation=").append(alignFragmentDistanceDeviation)
                .append(", alignFragmentActualDistance=").append(alignFragmentActualDistance)
                .append(", pitchRollAnglesFragmentMsg=").append(pitchRollAnglesFragmentMsg)
                .append(", fenderHeightFragmentMsg=").append((String) null)
                .append(", fenderHeightFragmentMark=").append(fenderHeightFragmentMark)
                .append(", fenderHeightFragmentTxt=").append(fenderHeightFragmentTxt)
                .append(", fenderHeightFragmentThemeTxt=").append(fenderHeightFragmentThemeTxt)
                .append(", fenderHeightFragmentPicPath=").append(fenderHeightFragmentPicPath)
                .append(", fenderHeightFragmentPicTxt=").append(fenderHeightFragmentPicTxt)
                .append(", fenderHeightFragmentPicPathArray=").append(Arrays.toString(fenderHeightFragmentPicPathArray))
                .append(", fenderHeightFragmentPicTxtArray=").append(Arrays.toString(fenderHeightFragmentPicTxtArray))
                .append(", fenderHeightFragmentLabelArray=").append(Arrays.toString(fenderHeightFragmentLabelArray))
                .append(", fenderHeightFragmentHeightArray=").append(Arrays.toString(fenderHeightFragmentHeightArray))
                .append(", targetMountingFragmentImageUrl=").append(targetMountingFragmentImageUrl)
                .append(", targetMountingFragmentMark=").append(targetMountingFragmentMark)
                .append(", targetMountingFragmentTxt=").append(targetMountingFragmentTxt)
                .append(", beamFragmentMark=").append(beamFragmentMark)
                .append(", beamFragmentTxt=").append(beamFragmentTxt)
                .append(", beamFragmentHeight=").append(beamFragmentHeight).append(")").toString();
    }

    // the client is not required to do anything
    @Override
    public void close() {
    }

    /**
     * Does nothing, so all values remain after a clear.
     */
    @Override
    public void clear() {
    }

    /**
     * Also does nothing, so defaults such as prepareFlag 5 are not restored by a reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public final void setReasons(String[] reasons) {
        // Keeps the caller's array reference, not a copy, so later changes to that array also
        // appear here and in toString.
        this.reasons = reasons;
    }

    @Override
    public final byte getPrepareFlag() {
        return prepareFlag;
    }

    @Override
    public final void setPrepareFlag(byte prepareFlag) {
        this.prepareFlag = prepareFlag;
    }

    @Override
    public final Float getVehicleGroundClearanceHeight() {
        return vehicleGroundClearanceHeight;
    }

    @Override
    public final void setVehicleGroundClearanceHeight(Float vehicleGroundClearanceHeight) {
        this.vehicleGroundClearanceHeight = vehicleGroundClearanceHeight;
    }

    @Override
    public final int getTargetRanging() {
        return targetRanging;
    }

    @Override
    public final void setTargetRanging(int targetRanging) {
        this.targetRanging = targetRanging;
    }

    @Override
    public final float getDistanceStandard() {
        return distanceStandard;
    }

    @Override
    public final void setDistanceStandard(final float distanceStandard) {
        // Stored without validation; negative or NaN values are kept as given.
        this.distanceStandard = distanceStandard;
    }

    @Override
    public final void setDistanceRange(float distanceRange) {
        this.distanceRange = distanceRange;
    }

    @Override
    public final void setDistance(Float distance) {
        this.distance = distance;
    }

    @Override
    public final String getDistanceTargetFragmentMsg() {
        return distanceTargetFragmentMsg;
    }

    @Override
    public final String getAlignFragmentMsg() {
        return alignFragmentMsg;
    }

    @Override
    public final Float getAlignFragmentDistance() {
        return alignFragmentDistance;
    }

    @Override
    public final Float getAlignFragmentDistanceDeviation() {
        return alignFragmentDistanceDeviation;
    }

    @Override
    public final void setAlignFragmentActualDistance(Float alignFragmentActualDistance) {
        this.alignFragmentActualDistance = alignFragmentActualDistance;
    }

    @Override
    public final String getFenderHeightFragmentMark() {
        return fenderHeightFragmentMark;
    }

    @Override
    public final String getFenderHeightFragmentTxt() {
        return fenderHeightFragmentTxt;
    }

    @Override
    public final String getFenderHeightFragmentThemeTxt() {
        return fenderHeightFragmentThemeTxt;
    }

    @Override
    public final String getFenderHeightFragmentPicPath() {
        return fenderHeightFragmentPicPath;
    }

    @Override
    public final String getFenderHeightFragmentPicTxt() {
        return fenderHeightFragmentPicTxt;
    }

    @Override
    public final String[] getFenderHeightFragmentPicPathArray() {
        // Returns the internal array itself, so a caller that changes its elements changes this
        // object's state.
        return fenderHeightFragmentPicPathArray;
    }

    @Override
    public final String[] getFenderHeightFragmentPicTxtArray() {
        return fenderHeightFragmentPicTxtArray;
    }

    @Override
    public final String[] getFenderHeightFragmentLabelArray() {
        return fenderHeightFragmentLabelArray;
    }

    @Override
    public final void setFenderHeightFragmentHeightArray(float[] fenderHeightFragmentHeightArray) {
        // Stores the reference as given; null is accepted and later prints as "null".
        this.fenderHeightFragmentHeightArray = fenderHeightFragmentHeightArray;
    }

    @Override
    public final Boolean[] getCheckStates() {
        // Returns the live array, which is null unless some code has assigned the public field.
        return checkStates;
    }

    @Override
    public final Float[] getBoxedHeights() {
        return boxedHeights;
    }

    @Override
    public final String getTargetMountingFragmentMark() {
        return targetMountingFragmentMark;
    }

    @Override
    public final String getTargetMountingFragmentTxt() {
        return targetMountingFragmentTxt;
    }

    @Override
    public final String getTargetMountingFragmentImageUrl() {
        return targetMountingFragmentImageUrl;
    }

    @Override
    public final String getBeamFragmentMark() {
        return beamFragmentMark;
    }

    @Override
    public final String getBeamFragmentTxt() {
        return beamFragmentTxt;
    }

    @Override
    public final Float getBeamFragmentHeight() {
        return beamFragmentHeight;
    }

    @Override
    public final String getDeviceMsg() {
        return deviceMsg;
    }
}
