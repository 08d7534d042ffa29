/*
 * Holds a reply with an int code, a message and a list of DataBean records. Each record carries a
 * serial, a start and end range, a type, an id, a remark, creation and update fields, a card
 * number, prompt text and URL text. All members are plain fields behind direct getters and setters
 * with no checks, so every reference field starts null and every int starts at 0. Neither class
 * implements Serializable.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

public class DataCardInfoBean {

    /**
     * A plain int, so an absent code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Stored as given and null until set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private ParamsBean params;
        private String sn;
        /**
         * Start and end are strings, with no check that start precedes end. Comparing them as
         * strings is lexicographic, so "9" sorts after "10".
         */
        private String startRange;
        private String endRange;
        /**
         * cardType and dataCardInfoId default to 0 when never set; no cardType values are defined
         * here.
         */
        private int cardType;
        private int dataCardInfoId;
        /**
         * Object-typed, like updateBy and updateTime, so readers must check the runtime type.
         * createBy and createTime, by contrast, are Strings.
         */
        private Object searchValue;
        private String remark;
        private String createBy;
        private String createTime;
        private Object updateBy;
        private Object updateTime;
        private String cardNo;
        private String promptInfo;
        private String urlInfo;

        public ParamsBean getParams() {
            return params;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getStartRange() {
            return startRange;
        }

        public void setStartRange(String startRange) {
            this.startRange = startRange;
        }

        public String getEndRange() {
            return endRange;
        }

        public void setEndRange(String endRange) {
            this.endRange = endRange;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getDataCardInfoId() {
            return dataCardInfoId;
        }

        public void setDataCardInfoId(int dataCardInfoId) {
            this.dataCardInfoId = dataCardInfoId;
        }

        public Object getSearchValue() {
            return searchValue;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getPromptInfo() {
            return promptInfo;
        }

        public void setPromptInfo(String promptInfo) {
            this.promptInfo = promptInfo;
        }

        public String getUrlInfo() {
            return urlInfo;
        }

        public void setUrlInfo(String urlInfo) {
            this.urlInfo = urlInfo;
        }

        /**
         * Declares no fields or methods, so an instance carries no data.
         */
        public static class ParamsBean {
        }
    }
}
