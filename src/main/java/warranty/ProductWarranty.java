/*
 * Gson model of a product's warranty status. It holds the serial number, an int state code, sale
 * and registration times kept as Strings, and a nested list of WarrantyRecord entries read from
 * the pdtWarrantyInfos key.
 */
package warranty;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 产品保修信息
 */
public final class ProductWarranty extends BaseModel {

    /**
     * 产品序列号
     */
    @SerializedName("serialNo")
    private String serialNo;
    /**
     * 产品状态
     */
    @SerializedName("pdtState")
    private int pdtState;
    /**
     * 产品销售时间
     */
    @SerializedName("saleTime")
    private String saleTime;
    /**
     * 产品注册时间
     */
    @SerializedName("regTime")
    private String regTime;
    /**
     * 产品保修信息列表
     */
    @SerializedName("pdtWarrantyInfos")
    private List<WarrantyRecord> pdtWarrantyInfos;

    /**
     * The list is printed through List.toString, so each element shows as a
     * SysProductWarrantyDTO{...} block, and a missing list prints null.
     */
    @Override
    public String toString() {
        return "SysWarrantyDto{" +
                "serialNo='" + serialNo + '\'' +
                ", pdtState=" + pdtState +
                ", saleTime='" + saleTime + '\'' +
                ", regTime='" + regTime + '\'' +
                ", pdtWarrantyInfos=" + pdtWarrantyInfos +
                '}';
    }

    public int getPdtState() {
        return pdtState;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object; it is
     * null when the key was absent.
     */
    public List<WarrantyRecord> getPdtWarrantyInfos() {
        return pdtWarrantyInfos;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setPdtState(int pdtState) {
        this.pdtState = pdtState;
    }

    /**
     * Stores the given reference without copying.
     */
    public void setPdtWarrantyInfos(List<WarrantyRecord> pdtWarrantyInfos) {
        this.pdtWarrantyInfos = pdtWarrantyInfos;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
