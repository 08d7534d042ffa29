/*
 * Holds a VIN together with its per-property check results and one overall consistency flag. It is
 * a Gson model, and all three fields are marked @Expose.
 */
package nordemex.model;

import com.google.gson.annotations.Expose;

import app.net.BaseModel;

import java.util.List;

/**
 * VIN Diag
 */
public final class NordeMexCarInfoAll extends BaseModel {

    @Expose
    private List<NordeMexCarPropertyInfo> carInfoList;
    @Expose
    private String vin;
    @Expose
    private boolean isAllConsistent;

    @Override
    public String toString() {
        // The carInfoList part relies on each element's own toString.
        return "NordeMexCarInfoAll{" +
                "carInfoList=" + carInfoList +
                ", vin='" + vin + '\'' +
                ", isAllConsistent=" + isAllConsistent +
                '}';
    }

    public NordeMexCarInfoAll(List<NordeMexCarPropertyInfo> carInfoList, String vin, boolean isAllConsistent) {
        this.carInfoList = carInfoList;
        this.vin = vin;
        this.isAllConsistent = isAllConsistent;
    }

    public List<NordeMexCarPropertyInfo> getCarInfoList() {
        return carInfoList;
    }

    public String getVin() {
        return vin;
    }

    public boolean isAllConsistent() {
        return isAllConsistent;
    }

    public void setAllConsistent(boolean allConsistent) {
        isAllConsistent = allConsistent;
    }

    public void setCarInfoList(List<NordeMexCarPropertyInfo> carInfoList) {
        this.carInfoList = carInfoList;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
