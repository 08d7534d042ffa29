/*
 * A BaseResponse carrying a single EcologyStoreInfo payload, stored and returned as is through its
 * getter and setter.
 */
package order;

import app.inspection.EcologyStoreInfo;
import app.net.BaseResponse;

public final class NodeResponse extends BaseResponse {
    private EcologyStoreInfo data;

    public EcologyStoreInfo getData() {
        return this.data;
    }

    public void setData(EcologyStoreInfo ecologyStoreInfo) {
        this.data = ecologyStoreInfo;
    }
}
