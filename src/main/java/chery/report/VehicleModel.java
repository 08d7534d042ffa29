/*
 * Describes a vehicle model, as carried in ApiResponse data: series name and version, model code
 * and name, and a list of SoftwareItem entries for its ECUs, all stored as given.
 */
package chery.report;

import java.util.List;

import app.net.BaseModel;

public final class VehicleModel extends BaseModel {

    private String seriesName;

    private String seriesVersion;

    private String modelCode;

    private String modelName;

    /**
     * Null until setEcuList runs; the getter hands out the stored list itself, so edits through it
     * change this model.
     */
    private List<SoftwareItem> ecuList;

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesVersion() {
        return seriesVersion;
    }

    public void setSeriesVersion(String seriesVersion) {
        this.seriesVersion = seriesVersion;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<SoftwareItem> getEcuList() {
        return ecuList;
    }

    public void setEcuList(List<SoftwareItem> ecuList) {
        this.ecuList = ecuList;
    }
}
