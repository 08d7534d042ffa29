/*
 * Holds one reply as a code, a message and a DataBean whose appFunctionMenuList roots the menu
 * tree; software entries of type VelreVoListBean can sit on a first-level menu, on its
 * second-level children, or on both. Apart from code, which starts at -88, every field starts at
 * Java's default (null lists and strings, zero numbers, false). The accessors only store and hand
 * back references, so callers build the tree through setters or deserialization and walk it with a
 * null check at every level. The one behaviour beyond storage is VelreVoListBean's natural order,
 * which a sort applies to either software list.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Three-level menu response. DataBean holds first-level AppFunctionMenuListBean entries, each with
 * SecondMenuListDTOBean children, each listing VelreVoListBean items. Every nested type must stay
 * Serializable, because serializing this object walks into data and all its lists.
 */
public class QueryCarMenuInfoByFunctionId implements Serializable {
    /**
     * Starts at -88 instead of 0, so a fresh instance whose code was never set holds -88; setCode
     * replaces it, and toString prints whatever value is held.
     */
    private int code = -88;
    /**
     * Null until setData runs, and getData hands back this same object, so edits made through the
     * returned DataBean change this reply.
     */
    private DataBean data;
    private String msg;

    /**
     * Like every class in this file it declares no serialVersionUID, so Java computes one from the
     * class's shape; adding, removing or retyping a field changes that id, and copies serialized
     * before the change then fail to load.
     */
    public static class DataBean implements Serializable {
        /**
         * Null until setAppFunctionMenuList runs, since no list in this file is created up front;
         * code walking the tree must treat null and an empty list both as no menus.
         */
        private List<AppFunctionMenuListBean> appFunctionMenuList;
        private String appVersion;
        /**
         * defaultLanId and lanId are independent ints, both 0 until set; nothing in this class
         * falls back from one to the other.
         */
        private int defaultLanId;
        private String erpCode;
        private String functionCode;
        /**
         * DataBean, each first-level menu and each second-level menu keep a functionId of their
         * own; nothing in this file copies one into another or checks that they agree.
         */
        private int functionId;
        private int lanId;
        /**
         * Kept as raw text; this class never parses it as a date.
         */
        private String myDate;
        private String serialNo;
        private String softConfName;
        private String vinSoftName;

        /**
         * First-level menu entry. It can carry software directly in velreVoList as well as
         * second-level menus in secondMenuListDTO.
         */
        public static class AppFunctionMenuListBean implements Serializable {
            private String baseMenuName;
            /**
             * Typed with the second-level VelreVoListBean, so first- and second-level software
             * entries are the same class and sort by the same rule.
             */
            private List<SecondMenuListDTOBean.VelreVoListBean> velreVoList;
            private int functionId;
            private int menuId;
            /**
             * Stored as given; a node's depth is fixed by which list holds it, and nothing here
             * checks menuLevel against that depth.
             */
            private int menuLevel;
            private String menuName;
            private int menuRule;
            private String menuType;
            /**
             * Not used to link nodes: children are reached only through secondMenuListDTO, and no
             * code here looks a parent up by this id.
             */
            private int parentMenuId;
            /**
             * Null until set, and it can be filled alongside this menu's own velreVoList, so
             * finding all software under a first-level menu means checking both lists.
             */
            private List<SecondMenuListDTOBean> secondMenuListDTO;
            private String softClassifics;
            /**
             * No comparator in this file reads sortNumber, so menus keep whatever order their list
             * has unless a caller sorts by it.
             */
            private int sortNumber;
            private String useClassifics;

            /**
             * Second-level menu node; it has no menu list of its own, so velreVoList is the only
             * thing below it and the tree ends at this depth.
             */
            public static class SecondMenuListDTOBean implements Serializable {
                private String areaClassifics;
                /**
                 * Public, unlike the other fields, so code can write it directly as well as
                 * through setChecked; both reach the same value, which starts false.
                 */
                public boolean checked;
                /**
                 * Null until setVelreVoList runs; the list passed in is kept as is, so later
                 * changes the caller makes to it show up here too.
                 */
                private List<VelreVoListBean> velreVoList;
                private int functionId;
                private int menuId;
                private String menuIndex;
                private int menuLevel;
                private String menuName;
                private String menuPicUrl;
                private int menuRule;
                private int menuShowStyle;
                private int parentMenuId;
                private String softClassifics;
                /**
                 * Separate from the renteBexId held on each VelreVoListBean below this menu;
                 * neither is filled from the other in this file.
                 */
                private String renteBexId;
                private int sortNumber;
                private String useClassifics;

                /**
                 * Software entry used at both menu levels; its compareTo is the only ordering rule
                 * in this file, so Collections.sort without a comparator on either velreVoList
                 * uses it.
                 */
                public static class VelreVoListBean implements Serializable, Comparable<VelreVoListBean> {
                    private int areaClassific;
                    private String carType;
                    private String customType;
                    private String customUrl;
                    /**
                     * The accessors are isADAS/setADAS and isOnline/setOnline, so JavaBeans-style
                     * tools see properties named ADAS and online, while the fields themselves are
                     * named isADAS and isOnline.
                     */
                    private boolean isADAS;
                    private boolean isOnline;
                    private String parentPackageId;
                    private String picTitle;
                    private String picUrl;
                    /**
                     * Compared as text by compareTo; whenever the receiver's isAppSort is
                     * non-zero, both entries' rankings must be non-null, or the comparison throws
                     * NullPointerException.
                     */
                    private String ranking;
                    private String serialNum;
                    private int softClassific;
                    private int softId;
                    private String softName;
                    private String renteBexId;
                    private int softRule;
                    private int softStatus;
                    private int speechIndex;
                    private int suffixShow;
                    private int useClassific;
                    private String versionNo;
                    /**
                     * Held as text beside versionNo; this class never compares the two or checks
                     * that one is higher.
                     */
                    private String versionNoMax;
                    private String virtualId;
                    /**
                     * Starts at 0, so unless setIsAppSort gives a non-zero value, compareTo
                     * reports every pair equal and a stable sort leaves the list in its existing
                     * order; any non-zero value, negative included, turns ranking order on.
                     */
                    private int isAppSort = 0;
                    /**
                     * Held as a String and never read by compareTo; only isAppSort and ranking
                     * affect the order.
                     */
                    private String isTopSort;

                    // With app sorting enabled, orders by ranking in descending order; otherwise all are equal.
                    @Override 
                    public int compareTo(VelreVoListBean velreVoListBean) {
                        // Only the receiver's flag is read here; the argument's isAppSort plays no
                        // part.
                        if (this.isAppSort == 0) {
                            return 0;
                        }
                        // The argument's ranking is the receiver of compareTo, which reverses
                        // String's natural order: rankings "b" and "a" sort as "b" then "a". The
                        // order goes by characters, not numeric value, so "9" sorts ahead of "10"
                        // because '9' is greater than '1'.
                        int compareTo = velreVoListBean.getRanking().compareTo(this.ranking);
                        // A first result of 0 comes back as 0, so entries with equal rankings keep
                        // their relative order under a stable sort such as Collections.sort.
                        return compareTo == 0 ? velreVoListBean.getRanking().compareTo(this.ranking) : compareTo;
                    }

                    public int getAreaClassific() {
                        return this.areaClassific;
                    }

                    public String getCarType() {
                        return this.carType;
                    }

                    public String getCustomType() {
                        return this.customType;
                    }

                    public String getCustomUrl() {
                        return this.customUrl;
                    }

                    public int getIsAppSort() {
                        return this.isAppSort;
                    }

                    public String getIsTopSort() {
                        return this.isTopSort;
                    }

                    public String getParentPackageId() {
                        return this.parentPackageId;
                    }

                    public String getPicTitle() {
                        return this.picTitle;
                    }

                    public String getPicUrl() {
                        return this.picUrl;
                    }

                    public String getRanking() {
                        return this.ranking;
                    }

                    public String getSerialNum() {
                        return this.serialNum;
                    }

                    public int getSoftClassific() {
                        return this.softClassific;
                    }

                    public int getSoftId() {
                        return this.softId;
                    }

                    public String getSoftName() {
                        return this.softName;
                    }

                    public String getRenteBexId() {
                        return this.renteBexId;
                    }

                    public int getSoftRule() {
                        return this.softRule;
                    }

                    public int getSoftStatus() {
                        return this.softStatus;
                    }

                    public int getSpeechIndex() {
                        return this.speechIndex;
                    }

                    public int getSuffixShow() {
                        return this.suffixShow;
                    }

                    public int getUseClassific() {
                        return this.useClassific;
                    }

                    public String getVersionNo() {
                        return this.versionNo;
                    }

                    public String getVersionNoMax() {
                        return this.versionNoMax;
                    }

                    public String getVirtualId() {
                        return this.virtualId;
                    }

                    public boolean isADAS() {
                        return this.isADAS;
                    }

                    public boolean isOnline() {
                        return this.isOnline;
                    }

                    public void setADAS(boolean isADAS) {
                        this.isADAS = isADAS;
                    }

                    public void setAreaClassific(int areaClassific) {
                        this.areaClassific = areaClassific;
                    }

                    public void setCarType(String carType) {
                        this.carType = carType;
                    }

                    public void setCustomType(String customType) {
                        this.customType = customType;
                    }

                    public void setCustomUrl(String customUrl) {
                        this.customUrl = customUrl;
                    }

                    /**
                     * Sorting a list by this order expects the same isAppSort value on all its
                     * entries, since compareTo reads the flag only from the receiver.
                     */
                    public void setIsAppSort(int isAppSort) {
                        this.isAppSort = isAppSort;
                    }

                    public void setIsTopSort(String isTopSort) {
                        this.isTopSort = isTopSort;
                    }

                    public void setOnline(boolean isOnline) {
                        this.isOnline = isOnline;
                    }

                    public void setParentPackageId(String parentPackageId) {
                        this.parentPackageId = parentPackageId;
                    }

                    public void setPicTitle(String picTitle) {
                        this.picTitle = picTitle;
                    }

                    public void setPicUrl(String picUrl) {
                        this.picUrl = picUrl;
                    }

                    /**
                     * Any String is accepted, including null and non-numeric text; nothing is
                     * parsed, and compareTo later orders it character by character.
                     */
                    public void setRanking(String ranking) {
                        this.ranking = ranking;
                    }

                    public void setSerialNum(String serialNum) {
                        this.serialNum = serialNum;
                    }

                    public void setSoftClassific(int softClassific) {
                        this.softClassific = softClassific;
                    }

                    public void setSoftId(int softId) {
                        this.softId = softId;
                    }

                    public void setSoftName(String softName) {
                        this.softName = softName;
                    }

                    public void setRenteBexId(String renteBexId) {
                        this.renteBexId = renteBexId;
                    }

                    public void setSoftRule(int softRule) {
                        this.softRule = softRule;
                    }

                    public void setSoftStatus(int softStatus) {
                        this.softStatus = softStatus;
                    }

                    public void setSpeechIndex(int speechIndex) {
                        this.speechIndex = speechIndex;
                    }

                    public void setSuffixShow(int suffixShow) {
                        this.suffixShow = suffixShow;
                    }

                    public void setUseClassific(int useClassific) {
                        this.useClassific = useClassific;
                    }

                    public void setVersionNo(String versionNo) {
                        this.versionNo = versionNo;
                    }

                    public void setVersionNoMax(String versionNoMax) {
                        this.versionNoMax = versionNoMax;
                    }

                    public void setVirtualId(String virtualId) {
                        this.virtualId = virtualId;
                    }
                }

                public String getAreaClassifics() {
                    return this.areaClassifics;
                }

                /**
                 * Returns the stored list itself, not a copy, so sorting it in place reorders this
                 * menu's software for every holder of this object.
                 */
                public List<VelreVoListBean> getVelreVoList() {
                    return this.velreVoList;
                }

                public int getFunctionId() {
                    return this.functionId;
                }

                public int getMenuId() {
                    return this.menuId;
                }

                public String getMenuIndex() {
                    return this.menuIndex;
                }

                public int getMenuLevel() {
                    return this.menuLevel;
                }

                public String getMenuName() {
                    return this.menuName;
                }

                public String getMenuPicUrl() {
                    return this.menuPicUrl;
                }

                public int getMenuRule() {
                    return this.menuRule;
                }

                public int getMenuShowStyle() {
                    return this.menuShowStyle;
                }

                public int getParentMenuId() {
                    return this.parentMenuId;
                }

                public String getSoftClassifics() {
                    return this.softClassifics;
                }

                public String getRenteBexId() {
                    return this.renteBexId;
                }

                public int getSortNumber() {
                    return this.sortNumber;
                }

                public String getUseClassifics() {
                    return this.useClassifics;
                }

                public boolean isChecked() {
                    return this.checked;
                }

                public void setAreaClassifics(String areaClassifics) {
                    this.areaClassifics = areaClassifics;
                }

                /**
                 * Writes the same field callers can also assign directly; checking one menu does
                 * not touch the VelreVoListBean entries under it.
                 */
                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public void setVelreVoList(List<VelreVoListBean> velreVoList) {
                    this.velreVoList = velreVoList;
                }

                public void setFunctionId(int functionId) {
                    this.functionId = functionId;
                }

                public void setMenuId(int menuId) {
                    this.menuId = menuId;
                }

                public void setMenuIndex(String menuIndex) {
                    this.menuIndex = menuIndex;
                }

                public void setMenuLevel(int menuLevel) {
                    this.menuLevel = menuLevel;
                }

                public void setMenuName(String menuName) {
                    this.menuName = menuName;
                }

                public void setMenuPicUrl(String menuPicUrl) {
                    this.menuPicUrl = menuPicUrl;
                }

                public void setMenuRule(int menuRule) {
                    this.menuRule = menuRule;
                }

                public void setMenuShowStyle(int menuShowStyle) {
                    this.menuShowStyle = menuShowStyle;
                }

                public void setParentMenuId(int parentMenuId) {
                    this.parentMenuId = parentMenuId;
                }

                public void setSoftClassifics(String softClassifics) {
                    this.softClassifics = softClassifics;
                }

                public void setRenteBexId(String renteBexId) {
                    this.renteBexId = renteBexId;
                }

                public void setSortNumber(int sortNumber) {
                    this.sortNumber = sortNumber;
                }

                public void setUseClassifics(String useClassifics) {
                    this.useClassifics = useClassifics;
                }
            }

            public String getBaseMenuName() {
                return this.baseMenuName;
            }

            /**
             * Returns the stored list itself; its elements are the second-level VelreVoListBean
             * type, so the same compareTo order and isAppSort rule apply when sorting it.
             */
            public List<SecondMenuListDTOBean.VelreVoListBean> getVelreVoList() {
                return this.velreVoList;
            }

            public int getFunctionId() {
                return this.functionId;
            }

            public int getMenuId() {
                return this.menuId;
            }

            public int getMenuLevel() {
                return this.menuLevel;
            }

            public String getMenuName() {
                return this.menuName;
            }

            public int getMenuRule() {
                return this.menuRule;
            }

            public String getMenuType() {
                return this.menuType;
            }

            public int getParentMenuId() {
                return this.parentMenuId;
            }

            /**
             * Returns the stored list or null; iterating it without a null check fails for any
             * menu whose second level was never set.
             */
            public List<SecondMenuListDTOBean> getSecondMenuListDTO() {
                return this.secondMenuListDTO;
            }

            public String getSoftClassifics() {
                return this.softClassifics;
            }

            public int getSortNumber() {
                return this.sortNumber;
            }

            public String getUseClassifics() {
                return this.useClassifics;
            }

            public void setBaseMenuName(String baseMenuName) {
                this.baseMenuName = baseMenuName;
            }

            /**
             * Keeps the caller's list object rather than copying it.
             */
            public void setVelreVoList(List<SecondMenuListDTOBean.VelreVoListBean> velreVoList) {
                this.velreVoList = velreVoList;
            }

            public void setFunctionId(int functionId) {
                this.functionId = functionId;
            }

            public void setMenuId(int menuId) {
                this.menuId = menuId;
            }

            public void setMenuLevel(int menuLevel) {
                this.menuLevel = menuLevel;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public void setMenuRule(int menuRule) {
                this.menuRule = menuRule;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }

            public void setParentMenuId(int parentMenuId) {
                this.parentMenuId = parentMenuId;
            }

            public void setSecondMenuListDTO(List<SecondMenuListDTOBean> secondMenuListDTO) {
                this.secondMenuListDTO = secondMenuListDTO;
            }

            public void setSoftClassifics(String softClassifics) {
                this.softClassifics = softClassifics;
            }

            public void setSortNumber(int sortNumber) {
                this.sortNumber = sortNumber;
            }

            public void setUseClassifics(String useClassifics) {
                this.useClassifics = useClassifics;
            }
        }

        /**
         * Returns the same list object held in the field, so adding or removing menus through it
         * changes this DataBean.
         */
        public List<AppFunctionMenuListBean> getAppFunctionMenuList() {
            return this.appFunctionMenuList;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        public int getDefaultLanId() {
            return this.defaultLanId;
        }

        public String getErpCode() {
            return this.erpCode;
        }

        public String getFunctionCode() {
            return this.functionCode;
        }

        public int getFunctionId() {
            return this.functionId;
        }

        public int getLanId() {
            return this.lanId;
        }

        public String getMyDate() {
            return this.myDate;
        }

        public String getSerialNo() {
            return this.serialNo;
        }

        public String getSoftConfName() {
            return this.softConfName;
        }

        public String getVinSoftName() {
            return this.vinSoftName;
        }

        /**
         * Stores the caller's list without copying; later changes the caller makes to that list
         * show up in this DataBean.
         */
        public void setAppFunctionMenuList(List<AppFunctionMenuListBean> appFunctionMenuList) {
            this.appFunctionMenuList = appFunctionMenuList;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDefaultLanId(int defaultLanId) {
            this.defaultLanId = defaultLanId;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public void setFunctionCode(String functionCode) {
            this.functionCode = functionCode;
        }

        public void setFunctionId(int functionId) {
            this.functionId = functionId;
        }

        public void setLanId(int lanId) {
            this.lanId = lanId;
        }

        public void setMyDate(String myDate) {
            this.myDate = myDate;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setSoftConfName(String softConfName) {
            this.softConfName = softConfName;
        }

        public void setVinSoftName(String vinSoftName) {
            this.vinSoftName = vinSoftName;
        }
    }

    @Override
    public String toString() {
        // DataBean declares no toString, so data prints as Object's default class name and hash
        // code rather than its fields; a null data prints as "null".
        return "QueryCarMenuInfoByFunctionId{code=" + this.code + ", msg='" + this.msg + "', data=" + this.data + '}';
    }

    public int getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the whole tree reference; passing null makes getData return null and toString print
     * data=null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
