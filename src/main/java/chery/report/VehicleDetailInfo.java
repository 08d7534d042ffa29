/*
 * Pairs a Vin string with a Detail list of EcuVersionInfo records. Both are null until set, and
 * the list is stored by reference.
 */
package chery.report;

import app.net.BaseModel;

import java.util.List;

public final class VehicleDetailInfo extends BaseModel {
    private List<EcuVersionInfo> Detail;
    private String Vin;

    public List<EcuVersionInfo> getDetail() {
        return Detail;
    }

    public String getVin() {
        return Vin;
    }

    public void setDetail(List<EcuVersionInfo> Detail) {
        this.Detail = Detail;
    }

    public void setVin(String Vin) {
        this.Vin = Vin;
    }

}
