/*
 * Carries a list of VelreVoPrice entries as a BaseResponse subtype, with a getter and setter that
 * store and return the same list reference.
 */
package app.order;

import java.util.List;

import app.net.BaseResponse;

public final class VelreVoPriceList extends BaseResponse {
    /**
     * Null when the response has no "velreVoPriceList" key.
     */
    private List<VelreVoPrice> velreVoPriceList;

    public List<VelreVoPrice> getVelreVoPriceList() {
        return velreVoPriceList;
    }

    public void setVelreVoPriceList(List<VelreVoPrice> velreVoPriceList) {
        this.velreVoPriceList = velreVoPriceList;
    }

    public VelreVoPriceList() {
    }
}
