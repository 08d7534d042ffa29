/*
 * Describes one category on the data stream selection screen: a category name, a position and a
 * list of selectable menu entries.
 */
package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.ArrayList;

/**
 * @brief 数据流选择下的分类界面
 */
public class BasicSelectDSWithClsBean extends BasicBean {
    /**
     * Public and also exposed through getDsPos and setDsPos, so it can be changed either way.
     */
    public int dsPos;
    private String clsName; // 分类名

    /**
     * Created once and final; getArrayListSelect returns this same list, so callers fill and clear
     * it in place.
     */
    private final ArrayList<BasicSelectMenuBean> arrayListSelect = new ArrayList<BasicSelectMenuBean>();

    public ArrayList<BasicSelectMenuBean> getArrayListSelect() {
        return arrayListSelect;
    }

    public String getClsName() {
        return clsName;
    }

    public int getDsPos() {
        return dsPos;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setDsPos(int dsPos) {
        this.dsPos = dsPos;
    }
}
