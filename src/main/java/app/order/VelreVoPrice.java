/*
 * Describes one price entry for a softId as a BaseModel subtype, holding a currency id, a price, a
 * name description, a renteBexId and a version number.
 */
package app.order;

import app.net.BaseModel;

/**
 * No field carries an annotation, so JSON keys follow the getter and setter names, such as
 * "renteBexId".
 */
public final class VelreVoPrice extends BaseModel {
    private int currencyId;
    /**
     * price is a boxed Double, so it stays null when its key is absent, whereas currencyId and
     * softId are primitives and fall back to 0. Unboxing a null getPrice result into a double
     * throws a NullPointerException.
     */
    private Double price;
    private int softId;
    private String softNameDesc;
    private String renteBexId;
    private String versionNo;

    public int getCurrencyId() {
        return currencyId;
    }

    public Double getPrice() {
        return price;
    }

    public int getSoftId() {
        return softId;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public String getRenteBexId() {
        return renteBexId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftNameDesc(String softNameDesc) {
        this.softNameDesc = softNameDesc;
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public VelreVoPrice() {
    }
}
