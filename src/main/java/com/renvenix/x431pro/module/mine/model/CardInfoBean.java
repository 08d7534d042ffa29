/*
 * Models a reply with an integer code, a message and a nested DataBean describing a card. The card
 * data covers operator, ICCID, MSISDN and status, package end and activation dates, monthly used
 * and remaining flow, real-name flags and several loosely typed fields. Neither class extends a
 * shared response base, so code and message are declared here. The accessors only read and write
 * fields. toString prints the code, the message and the data, and because DataBean overrides no
 * toString, the data shows only as a class name and hash.
 */
package com.renvenix.x431pro.module.mine.model;

public class CardInfoBean {

    /**
     * Reads 0 until set.
     */
    private int code;
    private String message;
    private DataBean data;

    @Override
    public String toString() {
        return "CardInfoBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared static, so instances can be created without an enclosing CardInfoBean.
     */
    public static class DataBean {

        private String operator;
        private String packageEndDate;
        private String productCode;
        private String cardStatus;
        /**
         * dataControl, poolCode, remainingData and usedVoice are typed Object, so each keeps
         * whatever value was set; callers must check the runtime type before casting.
         */
        private Object dataControl;
        private Object poolCode;
        /**
         * An int, unlike the double monthly flow fields, so it cannot hold a fractional amount.
         */
        private int poolFlowUsedMaxValue;
        private String iccid;
        /**
         * realName and isRealName are separate fields with separate accessors; setting one leaves
         * the other unchanged.
         */
        private int realName;
        private String activateDate;
        /**
         * The monthly flow values are doubles that read 0.0 until set; this class fixes no unit
         * for them.
         */
        private double monthRemainFlow;
        private double monthUseFlow;
        private String msisdn;
        private Object remainingData;
        private Object usedVoice;
        private int isRealName;
        private int remainFlowType;
        /**
         * Held as a String, unlike the numeric flow fields, so it must be parsed before any
         * arithmetic.
         */
        private String dataUsage;

        public String getActivateDate() {
            return activateDate;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public Object getDataControl() {
            return dataControl;
        }

        public String getDataUsage() {
            return dataUsage;
        }

        public String getIccid() {
            return iccid;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public double getMonthRemainFlow() {
            return monthRemainFlow;
        }

        public double getMonthUseFlow() {
            return monthUseFlow;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getOperator() {
            return operator;
        }

        public String getPackageEndDate() {
            return packageEndDate;
        }

        public Object getPoolCode() {
            return poolCode;
        }

        public int getPoolFlowUsedMaxValue() {
            return poolFlowUsedMaxValue;
        }

        public String getProductCode() {
            return productCode;
        }

        public int getRealName() {
            return realName;
        }

        public int getRemainFlowType() {
            return remainFlowType;
        }

        public Object getRemainingData() {
            return remainingData;
        }

        public Object getUsedVoice() {
            return usedVoice;
        }

        public void setActivateDate(String activateDate) {
            this.activateDate = activateDate;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setDataControl(Object dataControl) {
            this.dataControl = dataControl;
        }

        public void setDataUsage(String dataUsage) {
            this.dataUsage = dataUsage;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public void setMonthRemainFlow(double monthRemainFlow) {
            this.monthRemainFlow = monthRemainFlow;
        }

        public void setMonthUseFlow(double monthUseFlow) {
            this.monthUseFlow = monthUseFlow;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setPackageEndDate(String packageEndDate) {
            this.packageEndDate = packageEndDate;
        }

        public void setPoolCode(Object poolCode) {
            this.poolCode = poolCode;
        }

        public void setPoolFlowUsedMaxValue(int poolFlowUsedMaxValue) {
            this.poolFlowUsedMaxValue = poolFlowUsedMaxValue;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setRealName(int realName) {
            this.realName = realName;
        }

        public void setRemainFlowType(int remainFlowType) {
            this.remainFlowType = remainFlowType;
        }

        public void setRemainingData(Object remainingData) {
            this.remainingData = remainingData;
        }

        public void setUsedVoice(Object usedVoice) {
            this.usedVoice = usedVoice;
        }


    }
}
