/*
 * Serializable record for one home-list picture entry: picture id, title, URL and name, display
 * and sort numbers, link, group id, function name and remark, creator, creation text, serial
 * number, and a list of MenuVirtualVelreVo items. A bean is built either empty and filled through
 * setters, or in one call through the full constructor. Every getter returns the stored value
 * unchanged. The nested MenuVirtualVelreVo type also implements Serializable.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class HomeListBean implements Serializable {

    /**
     * Fixed so serialized beans stay readable across compatible edits; changing it makes earlier
     * serialized data fail to load.
     */
    private static final long serialVersionUID = -4983028326846351697L;
    private int picId;
    private String picTitle;
    private String picUrl;
    private int displayOrder;
    private String linkUrl;
    private int picGroupid;
    private String functionName;
    private String functionRemark;
    private String creater;
    private String createTime;
    private String serialNo;
    private String picName;
    private int sortNumber;
    private List<MenuVirtualVelreVo> virtualDiagSofts;

    @Override
    public String toString() {
        return "HomeListBean{" +
                "picId=" + picId +
                ", picTitle='" + picTitle + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", displayOrder=" + displayOrder +
                ", linkUrl='" + linkUrl + '\'' +
                ", picGroupid=" + picGroupid +
                ", functionName='" + functionName + '\'' +
                ", functionRemark='" + functionRemark + '\'' +
                ", creater='" + creater + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * Needed because declaring the full constructor removes Java's implicit no-argument one;
     * without it, new HomeListBean() would not compile.
     */
    public HomeListBean() {
    }

    /**
     * Takes all fourteen fields in declaration order. Several neighbouring parameters share a type
     * (int or String), so swapped arguments compile without error and land in the wrong field.
     */
    public HomeListBean(int picId, String picTitle, String picUrl, int displayOrder, String linkUrl, int picGroupid, String functionName, String functionRemark, String creater, String createTime, String serialNo, String picName, int sortNumber, List<MenuVirtualVelreVo> virtualDiagSofts) {
        this.picId = picId;
        this.picTitle = picTitle;
        this.picUrl = picUrl;
        this.displayOrder = displayOrder;
        this.linkUrl = linkUrl;
        this.picGroupid = picGroupid;
        this.functionName = functionName;
        this.functionRemark = functionRemark;
        this.creater = creater;
        this.createTime = createTime;
        this.serialNo = serialNo;
        this.picName = picName;
        this.sortNumber = sortNumber;
        // Keeps the caller's list reference as is, so later changes to that list show through this
        // bean.
        this.virtualDiagSofts = virtualDiagSofts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionRemark() {
        return functionRemark;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPicGroupid() {
        return picGroupid;
    }

    public int getPicId() {
        return picId;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean's contents;
     * null if never set.
     */
    public List<MenuVirtualVelreVo> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionRemark(String functionRemark) {
        this.functionRemark = functionRemark;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicGroupid(int picGroupid) {
        this.picGroupid = picGroupid;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setVirtualDiagSofts(List<MenuVirtualVelreVo> virtualDiagSofts) {
        this.virtualDiagSofts = virtualDiagSofts;
    }
}
