/*
 * Order row assembled in code through one of two constructors, not bound from annotated JSON: one
 * constructor sets a query link and a package code, the other sets a warranty type. Whatever the
 * chosen constructor skips keeps its Java default, and setters can fill it in later.
 */
package warranty;

import app.net.BaseModel;

/**
 * 订单信息
 */
public final class OrderInfo extends BaseModel {

    /**
     * 产品名称
     */
    private String orderPurchasedItemName;
    /**
     * 软件免费时间
     */
    private String softwareFreeTime;
    /**
     * 订单操作
     */
    private String orderOperation;
    /**
     * 订单信息查询链接
     */
    private String orderInfoUrl;
    /**
     * 套餐编码
     */
    private String packageCode;
    /**
     * 保修类型
     */
    private int warrantyType;

    /**
     * warrantyType is an int but is printed in quotes, e.g. warrantyType='0' for an instance built
     * by the first constructor.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderPurchasedItemName='" + orderPurchasedItemName + '\'' +
                ", softwareFreeTime='" + softwareFreeTime + '\'' +
                ", orderOperation='" + orderOperation + '\'' +
                ", orderInfoUrl='" + orderInfoUrl + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", warrantyType='" + warrantyType + '\'' +
                '}';
    }

    /**
     * warrantyType stays 0 here, so a reader of getWarrantyType cannot tell this case from a real
     * type 0.
     */
    public OrderInfo(String orderPurchasedItemName, String softwareFreeTime, String orderOperation, String orderInfoUrl, String packageCode) {
        this.orderPurchasedItemName = orderPurchasedItemName;
        this.softwareFreeTime = softwareFreeTime;
        this.orderOperation = orderOperation;
        this.orderInfoUrl = orderInfoUrl;
        this.packageCode = packageCode;
    }

    /**
     * orderInfoUrl and packageCode stay null here, so getOrderInfoUrl and getPackageCode return
     * null unless they are set afterwards.
     */
    public OrderInfo(String orderPurchasedItemName, String softwareFreeTime, String orderOperation, int warrantyType) {
        this.orderPurchasedItemName = orderPurchasedItemName;
        this.softwareFreeTime = softwareFreeTime;
        this.orderOperation = orderOperation;
        this.warrantyType = warrantyType;
    }

    /**
     * Getters return fields as stored; no value is computed or defaulted.
     */
    public String getOrderInfoUrl() {
        return orderInfoUrl;
    }

    public String getOrderOperation() {
        return orderOperation;
    }

    public String getOrderPurchasedItemName() {
        return orderPurchasedItemName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getSoftwareFreeTime() {
        return softwareFreeTime;
    }

    public int getWarrantyType() {
        return warrantyType;
    }

    /**
     * Setters assign without checks and are the only way to give one instance both a link and a
     * warranty type.
     */
    public void setOrderInfoUrl(String orderInfoUrl) {
        this.orderInfoUrl = orderInfoUrl;
    }

    public void setOrderOperation(String orderOperation) {
        this.orderOperation = orderOperation;
    }

    public void setOrderPurchasedItemName(String orderPurchasedItemName) {
        this.orderPurchasedItemName = orderPurchasedItemName;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setSoftwareFreeTime(String softwareFreeTime) {
        this.softwareFreeTime = softwareFreeTime;
    }

    public void setWarrantyType(int warrantyType) {
        this.warrantyType = warrantyType;
    }
}
