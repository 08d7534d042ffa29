package galdavio;

import app.net.BaseModel;

public final class EcuInfoResponse extends BaseModel {

    private static final long serialVersionUID = -4059181393140843936L;
    private java.util.ArrayList<DeviceConnectionManager> ECUInfoLists;


    /**
     * Returns the stored list itself, not a copy; it may be null.
     */
    public java.util.ArrayList<DeviceConnectionManager> getECUInfoLists() {
        return ECUInfoLists;
    }

    public void setECUInfoLists(java.util.ArrayList<DeviceConnectionManager> eCUInfoLists) {
        ECUInfoLists = eCUInfoLists;
    }
}
