/*
 * Holds a reply as an int code, two message strings and a list of DataBean entries, each carrying
 * a serial number, a control code and name, int type and validity fields, and four Object-typed
 * fields; all of it is plain storage with accessors and no logic.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class QuerySnFuncControlInfoBean implements Serializable {
    /**
     * DataBean declares the same number; serialVersionUID is checked for each class on its own, so
     * the shared value ties nothing together and either can change alone.
     */
    private static final long serialVersionUID = -8547901708373607611L;
    private int code;
    /**
     * Null until setData runs; getData returns the stored list itself, so changes made through it
     * alter this reply.
     */
    private List<DataBean> data;
    /**
     * message and msg are separate fields; nothing here copies one into the other, so a reader
     * looking for the text must check both.
     */
    private String message;
    private String msg;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -8547901708373607611L;
        private int detailType;
        private String funcControlCode;
        private String funcControlName;
        /**
         * pdtTypeId, pdtTypeName, softConfId and softConfName are typed Object, so each value's
         * runtime class depends on whatever sets it; callers must test or cast before use, and any
         * of them may be null.
         */
        private Object pdtTypeId;
        private Object pdtTypeName;
        private String serialNo;
        private Object softConfId;
        private Object softConfName;
        private int validFlag;

        public int getDetailType() {
            return this.detailType;
        }

        public String getFuncControlCode() {
            return this.funcControlCode;
        }

        public String getFuncControlName() {
            return this.funcControlName;
        }

        public Object getPdtTypeId() {
            return this.pdtTypeId;
        }

        public Object getPdtTypeName() {
            return this.pdtTypeName;
        }

        public String getSerialNo() {
            return this.serialNo;
        }

        public Object getSoftConfId() {
            return this.softConfId;
        }

        public Object getSoftConfName() {
            return this.softConfName;
        }

        public int getValidFlag() {
            return this.validFlag;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }

        public void setFuncControlCode(String funcControlCode) {
            this.funcControlCode = funcControlCode;
        }

        public void setFuncControlName(String funcControlName) {
            this.funcControlName = funcControlName;
        }

        public void setPdtTypeId(Object pdtTypeId) {
            this.pdtTypeId = pdtTypeId;
        }

        public void setPdtTypeName(Object pdtTypeName) {
            this.pdtTypeName = pdtTypeName;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setSoftConfId(Object softConfId) {
            this.softConfId = softConfId;
        }

        public void setSoftConfName(Object softConfName) {
            this.softConfName = softConfName;
        }

        public void setValidFlag(int validFlag) {
            this.validFlag = validFlag;
        }
    }

    public int getCode() {
        return this.code;
    }

    public List<DataBean> getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
