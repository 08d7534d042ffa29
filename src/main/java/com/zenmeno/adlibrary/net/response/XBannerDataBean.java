/*
 * Holds one ad position's payload: its id, type, show-frequency type, rule update time and its
 * list of ad items. It has only plain getters and setters. Being Serializable lets it travel in
 * serialized form, which also needs every XBannerItemBean in the list to be serializable.
 */
package com.zenmeno.adlibrary.net.response;

import com.zenmeno.adlibrary.xbanner.bean.XBannerItemBean;

import java.io.Serializable;
import java.util.List;

public class XBannerDataBean implements Serializable {
    private String posId;
    private String positionType;
    private String showFrequencyType;
    private String showRuleUpdateTime;
    /**
     * Stays null until set; getAdinfos hands back this same list object, so changes made through
     * it show here.
     */
    private List<XBannerItemBean> adinfos;

    public List<XBannerItemBean> getAdinfos() {
        return adinfos;
    }

    public String getPosId() {
        return posId;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getShowFrequencyType() {
        return showFrequencyType;
    }

    public String getShowRuleUpdateTime() {
        return showRuleUpdateTime;
    }

    public void setAdinfos(List<XBannerItemBean> adinfos) {
        this.adinfos = adinfos;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setShowFrequencyType(String showFrequencyType) {
        this.showFrequencyType = showFrequencyType;
    }

    public void setShowRuleUpdateTime(String showRuleUpdateTime) {
        this.showRuleUpdateTime = showRuleUpdateTime;
    }
}
