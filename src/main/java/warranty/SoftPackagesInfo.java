/*
 * Gson model pairing an order-info link with the list of AtoProductOrder entries found under the
 * softPackages key.
 */
package warranty;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 软件套餐信息
 */
public final class SoftPackagesInfo extends BaseModel {

    @SerializedName("orderInfoUrl")
    private String orderInfoUrl;
    @SerializedName("softPackages")
    private List<AtoProductOrder> softPackages;

    /**
     * Each list element prints through AtoProductOrder.toString as a SysAtoPdtOrder{...} block.
     */
    @Override
    public String toString() {
        return "SoftPackagesInfo{" +
                "orderInfoUrl='" + orderInfoUrl + '\'' +
                ", softPackages=" + softPackages +
                '}';
    }

    public String getOrderInfoUrl() {
        return orderInfoUrl;
    }

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<AtoProductOrder> getSoftPackages() {
        return softPackages;
    }

    public void setOrderInfoUrl(String orderInfoUrl) {
        this.orderInfoUrl = orderInfoUrl;
    }

    public void setSoftPackages(List<AtoProductOrder> softPackages) {
        this.softPackages = softPackages;
    }
}
