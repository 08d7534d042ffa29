package ui.adas;

/** The shared state of the calibration steps: reasons, measured heights and distances, step texts. */
public interface ReasonViewModel {
    void close();
    void clear();
    void reset();
    void setReasons(String[] reasons);
    byte getPrepareFlag();
    void setPrepareFlag(byte prepareFlag);
    Float getVehicleGroundClearanceHeight();
    void setVehicleGroundClearanceHeight(Float vehicleGroundClearanceHeight);
    int getTargetRanging();
    void setTargetRanging(int targetRanging);
    float getDistanceStandard();
    void setDistanceStandard(float distanceStandard);
    void setDistanceRange(float distanceRange);
    void setDistance(Float distance);
    String getDistanceTargetFragmentMsg();
    String getAlignFragmentMsg();
    Float getAlignFragmentDistance();
    Float getAlignFragmentDistanceDeviation();
    void setAlignFragmentActualDistance(Float alignFragmentActualDistance);
    String getFenderHeightFragmentMark();
    String getFenderHeightFragmentTxt();
    String getFenderHeightFragmentThemeTxt();
    String getFenderHeightFragmentPicPath();
    String getFenderHeightFragmentPicTxt();
    String[] getFenderHeightFragmentPicPathArray();
    String[] getFenderHeightFragmentPicTxtArray();
    String[] getFenderHeightFragmentLabelArray();
    void setFenderHeightFragmentHeightArray(float[] fenderHeightFragmentHeightArray);
    Boolean[] getCheckStates();
    Float[] getBoxedHeights();
    String getTargetMountingFragmentMark();
    String getTargetMountingFragmentTxt();
    String getTargetMountingFragmentImageUrl();
    String getBeamFragmentMark();
    String getBeamFragmentTxt();
    Float getBeamFragmentHeight();
    String getDeviceMsg();
}
