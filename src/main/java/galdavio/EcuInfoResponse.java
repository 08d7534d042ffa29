/*
 * Response model holding a list of ECU info beans in the field ECUInfoLists; the getter and setter
 * read and replace that list directly, with no copying.
 */
package galdavio;

import app.diagnose.bean.EcuInfoBean;
import app.net.BaseModel;

public final class EcuInfoResponse extends BaseModel {

    private static final long serialVersionUID = -4059181393140843936L;
    private java.util.ArrayList<EcuInfoBean> ECUInfoLists;


    public java.util.ArrayList<EcuInfoBean> getECUInfoLists() {
        return ECUInfoLists;
    }

    public void setECUInfoLists(java.util.ArrayList<EcuInfoBean> eCUInfoLists) {
        ECUInfoLists = eCUInfoLists;
    }
}
