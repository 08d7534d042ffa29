/*
 * Holds one DTC guide entry: brand, electronic control, system and DTC identifiers, codes and
 * names, plus a title and content. It also keeps a check opinion with its time and user, creation
 * and update times and users, a data type and an integer state. Every field is public, so code can
 * read and write it directly as well as through the matching getters and setters, which add no
 * checks. The class implements Serializable without declaring a serialVersionUID, so the runtime
 * computes one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class CarDtcGuideStateVO implements Serializable {

    public String brandCode;
    /**
     * The long identifier fields read 0 until set, while the String fields read null.
     */
    public long brandId;
    public String brandName;
    public String checkOpinion;
    /**
     * Times are held as the strings that were set; nothing here parses them or checks their
     * format.
     */
    public String checkTime;
    public long checkUserId;
    public String content;
    public String createTime;
    public long createUserId;
    public String dataType;
    public String dtcCode;
    public long dtcId;
    /**
     * eleContrlId, elecControlName and elecCtrolCode are each spelled differently. Each getter and
     * setter copies its field's spelling exactly, so renaming one field means renaming its
     * accessors and every caller that uses them.
     */
    public long eleContrlId;
    public String elecControlName;
    public String elecCtrolCode;
    /**
     * An int that reads 0 until set; this class gives no meaning to any value.
     */
    public int state;
    public String systemCode;
    public long systemId;
    public String systemName;
    public String title;
    public String updateTime;
    public long updateUserId;

    public String getBrandCode() {
        return brandCode;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCheckOpinion() {
        return checkOpinion;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public long getCheckUserId() {
        return checkUserId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDtcCode() {
        return dtcCode;
    }

    public long getDtcId() {
        return dtcId;
    }

    public long getEleContrlId() {
        return eleContrlId;
    }

    public String getElecControlName() {
        return elecControlName;
    }

    public String getElecCtrolCode() {
        return elecCtrolCode;
    }

    public int getState() {
        return state;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public long getSystemId() {
        return systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCheckOpinion(String checkOpinion) {
        this.checkOpinion = checkOpinion;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckUserId(long checkUserId) {
        this.checkUserId = checkUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDtcCode(String dtcCode) {
        this.dtcCode = dtcCode;
    }

    public void setDtcId(long dtcId) {
        this.dtcId = dtcId;
    }

    public void setEleContrlId(long eleContrlId) {
        this.eleContrlId = eleContrlId;
    }

    public void setElecControlName(String elecControlName) {
        this.elecControlName = elecControlName;
    }

    public void setElecCtrolCode(String elecCtrolCode) {
        this.elecCtrolCode = elecCtrolCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setSystemId(long systemId) {
        this.systemId = systemId;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }
}
