/*
 * Models a three-level result. The outer object carries an int code, two separate text fields
 * (message and msg) and one DataBean. DataBean carries the cc, lanId, now and serialNo strings
 * plus a list of DataListBean goods entries, and each DataListBean can hold its own list of
 * ItemListBean children. Every accessor reads or writes one field directly, with no validation,
 * copying or defaulting beyond Java's field defaults. Many fields are typed Object, so any value
 * placed in them is kept as is, and callers must inspect its runtime type before use.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared on this class or its nested classes. Any change to their fields
 * therefore alters the computed stream identifier and breaks reading instances serialized before
 * the change.
 */
public class QuerySpListBuyedBean implements Serializable {

    /**
     * This is a primitive, so it reads 0 until set, and a caller cannot tell an absent code from
     * an explicit 0.
     */
    private int code;
    /**
     * message and msg are independent fields: setMessage never touches msg, and setMsg never
     * touches message. A reader that wants either text must check both getters.
     */
    private String message;
    private String msg;
    /**
     * This is null until setData is called, so getData().getDataList() throws NullPointerException
     * on a fresh instance.
     */
    private DataBean data;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes are static, so each can be created on its own without an enclosing
     * instance.
     */
    public static class DataBean implements Serializable {

        private String cc;
        /**
         * lanId is stored as a String here, while ItemListBean.lanId is an int. Matching the two
         * needs an explicit conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private String lanId;
        private String now;
        private String serialNo;
        /**
         * setDataList keeps the caller's list reference rather than a copy, so adding to that list
         * later also changes what getDataList returns.
         */
        private List<DataListBean> dataList;

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getLanId() {
            return lanId;
        }

        public void setLanId(String lanId) {
            this.lanId = lanId;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean implements Serializable {

            /**
             * Object-typed fields accept any value, including null. Code reading them must check
             * with instanceof before casting, or a ClassCastException follows.
             */
            private Object businessType;
            private Object curId;
            /**
             * The end time is held twice: dateFreeEndTime as text and freeEndTime as a long. The
             * setters update them independently, so nothing keeps the two in agreement.
             */
            private String dateFreeEndTime;
            /**
             * This is a primitive long, so it reads 0 when never set.
             */
            private long freeEndTime;
            private Object freeMonth;
            /**
             * This is a primitive int, so an unset goodsId reads 0.
             */
            private int goodsId;
            private String goodsName;
            /**
             * isConfigPackage is held as a String, not a boolean, so tests of it compare text
             * rather than truth values.
             */
            private String isConfigPackage;
            /**
             * The getters keep the field's own prefix, as isIsExpired and isIsPackageBuy. Both
             * flags default to false when never set.
             */
            private boolean isExpired;
            private boolean isPackageBuy;
            private Object localCurreny;
            private Object localPrice;
            private Object oPrice;
            private Object price;
            private Object priceList;
            private Object props;
            private Object type;
            /**
             * This is null until setItemList is called, and the stored list is the caller's
             * reference. Iterating getItemList therefore needs a null check first.
             */
            private List<ItemListBean> itemList;

            public Object getBusinessType() {
                return businessType;
            }

            public void setBusinessType(Object businessType) {
                this.businessType = businessType;
            }

            public Object getCurId() {
                return curId;
            }

            public void setCurId(Object curId) {
                this.curId = curId;
            }

            public String getDateFreeEndTime() {
                return dateFreeEndTime;
            }

            public void setDateFreeEndTime(String dateFreeEndTime) {
                this.dateFreeEndTime = dateFreeEndTime;
            }

            public long getFreeEndTime() {
                return freeEndTime;
            }

            public void setFreeEndTime(long freeEndTime) {
                this.freeEndTime = freeEndTime;
            }

            public Object getFreeMonth() {
                return freeMonth;
            }

            public void setFreeMonth(Object freeMonth) {
                this.freeMonth = freeMonth;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getIsConfigPackage() {
                return isConfigPackage;
            }

            public void setIsConfigPackage(String isConfigPackage) {
                this.isConfigPackage = isConfigPackage;
            }

            public boolean isIsExpired() {
                return isExpired;
            }

            /**
             * The setters for the two flags take primitives, so they cannot record an unknown
             * state: false covers both the unset case and an explicit false.
             */
            public void setIsExpired(boolean isExpired) {
                this.isExpired = isExpired;
            }

            public boolean isIsPackageBuy() {
                return isPackageBuy;
            }

            public void setIsPackageBuy(boolean isPackageBuy) {
                this.isPackageBuy = isPackageBuy;
            }

            public Object getLocalCurreny() {
                return localCurreny;
            }

            public void setLocalCurreny(Object localCurreny) {
                this.localCurreny = localCurreny;
            }

            public Object getLocalPrice() {
                return localPrice;
            }

            public void setLocalPrice(Object localPrice) {
                this.localPrice = localPrice;
            }

            public Object getOPrice() {
                return oPrice;
            }

            public void setOPrice(Object oPrice) {
                this.oPrice = oPrice;
            }

            public Object getPrice() {
                return price;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            public Object getPriceList() {
                return priceList;
            }

            public void setPriceList(Object priceList) {
                this.priceList = priceList;
            }

            public Object getProps() {
                return props;
            }

            public void setProps(Object props) {
                this.props = props;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public List<ItemListBean> getItemList() {
                return itemList;
            }

            public void setItemList(List<ItemListBean> itemList) {
                this.itemList = itemList;
            }

            /**
             * Child item of a bought entry. It repeats most DataListBean fields but adds lanId,
             * maxVersion, renteBexId and isBuyed, and has no isConfigPackage or isPackageBuy.
             */
            public static class ItemListBean implements Serializable {

                /**
                 * The Object-typed rule from DataListBean holds here too. businessType, curId,
                 * freeMonth, localCurreny, localPrice, oPrice, price, priceList, props, type and
                 * isBuyed keep any assigned value and need a type check before casting.
                 */
                private Object businessType;
                private Object curId;
                private String dateFreeEndTime;
                /**
                 * As in DataListBean, freeEndTime and dateFreeEndTime are set separately and can
                 * disagree. freeEndTime reads 0 when unset.
                 */
                private long freeEndTime;
                private Object freeMonth;
                private int goodsId;
                private String goodsName;
                private boolean isExpired;
                /**
                 * lanId is an int here, unlike the String lanId in DataBean, and it reads 0 when
                 * unset.
                 */
                private int lanId;
                private Object localCurreny;
                private Object localPrice;
                /**
                 * maxVersion is kept as a String, so versions compare as text unless parsed first.
                 * For example, String.compareTo ranks "10.0" below "9.0" because '1' sorts before
                 * '9'.
                 */
                private String maxVersion;
                private Object oPrice;
                private Object price;
                private Object priceList;
                private Object props;
                private String renteBexId;
                private Object type;
                /**
                 * isBuyed is typed Object even though it reads like a flag. A truth test needs an
                 * instanceof check on what was stored before casting, and null means it was never
                 * set.
                 */
                private Object isBuyed;

                public Object getBusinessType() {
                    return businessType;
                }

                public void setBusinessType(Object businessType) {
                    this.businessType = businessType;
                }

                public Object getCurId() {
                    return curId;
                }

                public void setCurId(Object curId) {
                    this.curId = curId;
                }

                public String getDateFreeEndTime() {
                    return dateFreeEndTime;
                }

                public void setDateFreeEndTime(String dateFreeEndTime) {
                    this.dateFreeEndTime = dateFreeEndTime;
                }

                public long getFreeEndTime() {
                    return freeEndTime;
                }

                public void setFreeEndTime(long freeEndTime) {
                    this.freeEndTime = freeEndTime;
                }

                public Object getFreeMonth() {
                    return freeMonth;
                }

                public void setFreeMonth(Object freeMonth) {
                    this.freeMonth = freeMonth;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public boolean isIsExpired() {
                    return isExpired;
                }

                public void setIsExpired(boolean isExpired) {
                    this.isExpired = isExpired;
                }

                public int getLanId() {
                    return lanId;
                }

                public void setLanId(int lanId) {
                    this.lanId = lanId;
                }

                public Object getLocalCurreny() {
                    return localCurreny;
                }

                public void setLocalCurreny(Object localCurreny) {
                    this.localCurreny = localCurreny;
                }

                public Object getLocalPrice() {
                    return localPrice;
                }

                public void setLocalPrice(Object localPrice) {
                    this.localPrice = localPrice;
                }

                public String getMaxVersion() {
                    return maxVersion;
                }

                public void setMaxVersion(String maxVersion) {
                    this.maxVersion = maxVersion;
                }

                public Object getOPrice() {
                    return oPrice;
                }

                public void setOPrice(Object oPrice) {
                    this.oPrice = oPrice;
                }

                public Object getPrice() {
                    return price;
                }

                public void setPrice(Object price) {
                    this.price = price;
                }

                public Object getPriceList() {
                    return priceList;
                }

                public void setPriceList(Object priceList) {
                    this.priceList = priceList;
                }

                public Object getProps() {
                    return props;
                }

                public void setProps(Object props) {
                    this.props = props;
                }

                public String getRenteBexId() {
                    return renteBexId;
                }

                public void setRenteBexId(String renteBexId) {
                    this.renteBexId = renteBexId;
                }

                public Object getType() {
                    return type;
                }

                public void setType(Object type) {
                    this.type = type;
                }

                /**
                 * This returns the stored Object unchanged; no conversion to boolean happens here.
                 */
                public Object getIsBuyed() {
                    return isBuyed;
                }

                public void setIsBuyed(Object isBuyed) {
                    this.isBuyed = isBuyed;
                }
            }
        }
    }
}
