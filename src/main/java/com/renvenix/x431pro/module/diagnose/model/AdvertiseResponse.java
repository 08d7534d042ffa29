/*
 * Holds one advertisement's link URL, picture URL, picture size, picture name and update date, all
 * as strings, with plain accessors and a toString for logging.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/**
 * @description: 广告信息
 */
public class AdvertiseResponse extends BaseModel {
    /**
     * 点击广告跳转链接地址
     */
    private String linkUrl;
    /**
     * 广告图片URL地址
     */
    private String picUrl;
    /**
     * 广告图片大小
     */
    private String picSize;

    /**
     * 图片名称
     */
    private String picName;
    /**
     * 更新日期
     */
    private String updateDate;

    @Override
    public String toString() {
        return "AdvertiseResponse{" +
                "linkUrl='" + linkUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", picSize='" + picSize + '\'' +
                ", picName='" + picName + '\'' +
                ", updateDate='" + updateDate + '\'' +
                '}';
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPicName() {
        return picName;
    }

    /**
     * picSize is kept as the raw string. Nothing here parses it into a number, so callers that
     * need a numeric size must convert it themselves.
     */
    public String getPicSize() {
        return picSize;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * updateDate is likewise returned as the raw string and is never parsed into a date here, so
     * its format is whatever was set.
     */
    public String getUpdateDate() {
        return updateDate;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicSize(String picSize) {
        this.picSize = picSize;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
