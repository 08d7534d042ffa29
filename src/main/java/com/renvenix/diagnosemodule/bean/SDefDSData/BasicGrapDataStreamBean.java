/*
 * Carries one graphic data stream item at display time, adding a label and layout fields to the
 * common BasicDataStreamBean fields. BasicDefGrapDS.toDataStreamBean creates it and fills every
 * field declared here.
 */
package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

/**
 * @brief 图形数据流Bean
 */
public class BasicGrapDataStreamBean extends BasicDataStreamBean {

    /**
     * Label codes compared with ds_lbl; SOC, BCUR, CQOE, CCAP, BVAL and CSOH match the strings
     * defined in BasicDefGrapDS.
     */
    public static final String GRAP_DS_LBL_SOC = "SOC";              // 电池荷电量
    public static final String GRAP_DS_LBL_BCUR = "BCUR";             // 电池电流
    public static final String GRAP_DS_LBL_CQOE = "CQOE";             // 充电量
    public static final String GRAP_DS_LBL_CCAP = "CCAP";             // 当前容量

    public static final String GRAP_DS_LBL_BVAL = "BVAL";              // 电池电压
    public static final String GRAP_DS_LBL_MINSBV = "MINSBV";           // 最小模块电压
    public static final String GRAP_DS_LBL_MAXSBV = "MAXSBV";           // 最大模块电压
    public static final String GRAP_DS_LBL_MINSBT = "MINSBT";           // 最低模块温度
    public static final String GRAP_DS_LBL_MAXBT = "MAXBT";              // 最高电池温度
    public static final String GRAP_DS_LBL_MAXSBT = "MAXSBT";           // 最高模块温度
    public static final String GRAP_DS_LBL_CSOH = "CSOH";                 // 剩余寿命
    public static final String GRAP_DS_LBL_RSOH = "RSOH";                // 电池剩余寿命
    public static final String GRAP_DS_LBL_VIN = "VIN";                    // VIN码
    public static final String GRAP_DS_LBL_ODO = "ODO";                   // 车辆当前行驶里程


    /**
     * Starts as "", so getDs_lbl returns a non-null value unless setDs_lbl is given null.
     */
    private String ds_lbl = "";  // 数据流 英文标识
    private int disp_type;      // 显示样式
    /**
     * The value ranges in these field comments are not checked by the setters; any int is stored
     * as given.
     */
    private int v_type;         // 显示方式  0：曲线，1：数字
    private int pos_hor;        // 横向显示位置   0：左边，1：中部， 2：右部
    private int pos_vtc;        // 纵向显示位置 0：前边，1：后部


    public int getDisp_type() {
        return disp_type;
    }

    public String getDs_lbl() {
        return ds_lbl;
    }

    public int getPos_hor() {
        return pos_hor;
    }

    public int getPos_vtc() {
        return pos_vtc;
    }

    public int getV_type() {
        return v_type;
    }


    public void setDisp_type(int disp_type) {
        this.disp_type = disp_type;
    }

    public void setDs_lbl(String ds_lbl) {
        this.ds_lbl = ds_lbl;
    }

    public void setPos_hor(int pos_hor) {
        this.pos_hor = pos_hor;
    }

    public void setPos_vtc(int pos_vtc) {
        this.pos_vtc = pos_vtc;
    }

    public void setV_type(int v_type) {
        this.v_type = v_type;
    }

}
