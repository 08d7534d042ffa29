/*
 * Holds a serial number and a list of condition data-stream beans. The list is final and starts
 * empty, so callers add entries through getArrDs instead of replacing the list.
 */
package com.renvenix.diagnosemodule.bean.MelroLinData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class BasicMelroLinConditionData extends BasicBean {
    private int dataSN;
    private final ArrayList<BasicMelroLinConditionDataStreamBean> arrDs = new ArrayList<>();

    public ArrayList<BasicMelroLinConditionDataStreamBean> getArrDs() {
        return arrDs;
    }

    public int getDataSN() {
        return dataSN;
    }

    public void setDataSN(int dataSN) {
        this.dataSN = dataSN;
    }
}
