/*
 * Serializable description of one software package: name, version, price, currency id, software id
 * and a purchased marker, plus a selection flag. Plain getters and setters read and write each
 * field.
 */
package app.model.software;

import java.io.Serializable;

public final class PackageDetailDTO implements Serializable {

    /**
     * 软件包
     */
    private String softName;

    /**
     * Public, so callers can set it directly as well as through setIsCheck; isCheck() reads the
     * same field, and toString leaves it out.
     */
    public boolean isCheck;
    /**
     * 版本号
     */
    private String version;
    /**
     * 价格
     */
    private double price;
    /**
     * 币种Id
     */
    private int currencyId;
    /**
     * 软件Id
     */
    private int softId;

    /**
     * 是否已经购买过
     */
    private int isBuyed;

    /**
     * Covers every field except isCheck; null names or versions print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PackageDetailDTO{" +
                "softName='" + softName + '\'' +
                ", version='" + version + '\'' +
                ", price=" + price +
                ", currencyId=" + currencyId +
                ", softId=" + softId +
                ", isBuyed=" + isBuyed +
                '}';
    }

    public int getCurrencyId() {
        return currencyId;
    }

    /**
     * Returned as an int exactly as stored; no mapping to a boolean is made here.
     */
    public int getIsBuyed() {
        return isBuyed;
    }

    public double getPrice() {
        return price;
    }

    public int getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The accessor shares its name with the public field; Java keeps method and field names apart,
     * so both resolve.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setIsBuyed(int isBuyed) {
        this.isBuyed = isBuyed;
    }

    /**
     * Writes the same field that callers may also assign directly.
     */
    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
