/*
 * Holds a response made of an int code, a msg string and a list of DataBean entries. Each entry
 * carries a serial number, a numeric softId, a renteBexId and two pairs of name and classification
 * strings. Every accessor reads or writes one field directly, with no checks or copying. The outer
 * toString embeds each entry's own toString through the list's formatting.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class QuerySoftNameBySerialNoBean implements Serializable {

    private int code;
    private String msg;
    /**
     * setData stores the caller's list reference, so later changes to that list show through
     * getData. A null is kept as given, and toString then prints data=null.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        return "QuerySoftNameBySerialNoBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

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

    /**
     * Neither this class nor the outer one declares serialVersionUID, so the JVM derives one from
     * the class shape. Adding, removing or retyping a field here makes previously serialized
     * instances fail to deserialize.
     */
    public static class DataBean implements Serializable {


        @Override
        public String toString() {
            return "DataBean{" +
                    "serialNo='" + serialNo + '\'' +
                    ", softId=" + softId +
                    ", renteBexId='" + renteBexId + '\'' +
                    ", softNameCn='" + softNameCn + '\'' +
                    ", softNameEn='" + softNameEn + '\'' +
                    ", classificCn='" + classificCn + '\'' +
                    ", classificEn='" + classificEn + '\'' +
                    '}';
        }

        private String serialNo;
        /**
         * This is a primitive int, so an entry whose softId was never set reports 0 rather than
         * null.
         */
        private int softId;
        private String renteBexId;
        private String softNameCn;
        private String softNameEn;
        private String classificCn;
        private String classificEn;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public int getSoftId() {
            return softId;
        }

        public void setSoftId(int softId) {
            this.softId = softId;
        }

        public String getRenteBexId() {
            return renteBexId;
        }

        public void setRenteBexId(String renteBexId) {
            this.renteBexId = renteBexId;
        }

        public String getSoftNameCn() {
            return softNameCn;
        }

        public void setSoftNameCn(String softNameCn) {
            this.softNameCn = softNameCn;
        }

        public String getSoftNameEn() {
            return softNameEn;
        }

        public void setSoftNameEn(String softNameEn) {
            this.softNameEn = softNameEn;
        }

        public String getClassificCn() {
            return classificCn;
        }

        public void setClassificCn(String classificCn) {
            this.classificCn = classificCn;
        }

        public String getClassificEn() {
            return classificEn;
        }

        public void setClassificEn(String classificEn) {
            this.classificEn = classificEn;
        }
    }
}
