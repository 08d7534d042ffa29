/*
 * Describes one home-page carousel picture: its id, image and link addresses, title, area, display
 * order and creator details. These are exposed only through plain getters and setters that do no
 * checking or conversion.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/**
 * 首页轮播
 */
public class SysBannerPictureDto extends BaseModel{
    /**
     * 图片Id
     */
    private int picId;

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 图片标题
     */
    private String picTitle;

    /**
     * 图片链接
     */
    private String linkUrl;

    /**
     * 所属区域
     */
    private String areaCode;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 排序号
     */
    private int displayOrder;

    /**
     * 创建用户
     */
    private String creater;

    /**
     * 创建时间
     */
    private String createTime;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * createTime is held as text with no parsing here, so any ordering by time needs the caller to
     * convert it first.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    /**
     * displayOrder is a plain int that reads 0 when never set, and nothing here sorts by it, so
     * callers that order banners must compare it themselves.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * picId is an int and reads 0 until set.
     */
    public int getPicId() {
        return picId;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
