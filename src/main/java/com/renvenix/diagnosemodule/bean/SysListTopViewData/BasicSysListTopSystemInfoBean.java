package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

public class BasicSysListTopSystemInfoBean extends BasicSystemStatusBean {
    public static final int STATUS_NOT_SCAN = 0;
    public static final int STATUS_FINISH_NORMAL = 1;
    public static final int STATUS_FINISH_ABNORMAL = 2;
    public static final int STATUS_NOT_EQUIP = 3;
    public static final int STATUS_SCANNED_NO_CHECK_DTC = 4;
    private int sysTypeSort;
    private boolean bChoice;
    private int scanStatus;
    private boolean scanning;
    private String abbrSystem = "";

    public void setSysTypeSort(int value) {
        this.sysTypeSort = value;
    }

    public boolean isbChoice() {
        return bChoice;
    }

    public void setbChoice(boolean value) {
        this.bChoice = value;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public boolean isScanning() {
        return scanning;
    }

    public int getSysTypeSort() {
        return sysTypeSort;
    }

    public void setAbbrSystem(String value) {
        this.abbrSystem = value;
    }

    public String getAbbrSystem() {
        return abbrSystem;
    }
}
