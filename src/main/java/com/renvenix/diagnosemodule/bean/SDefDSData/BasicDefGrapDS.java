/*
 * Holds the host-side definition of one graphic data stream item, with its label, display style,
 * display mode, grid position and widget size, on top of the common fields inherited from
 * BasicDefDataStreamBean. toDataStreamBean copies these into a new BasicGrapDataStreamBean for
 * display, filling a few gaps along the way.
 */
package com.renvenix.diagnosemodule.bean.SDefDSData;

import android.text.TextUtils;

/**
 * @brief 图形数据流上位机定义的类
 */
public class BasicDefGrapDS extends BasicDefDataStreamBean {
    /**
     * Label codes matched against ds_lbl; SOC, CCAP, CQOE, BVAL, CSOH and BCUR use the same
     * strings as the constants in BasicGrapDataStreamBean.
     */
    public static final String GrapDS_lbl_SOC = "SOC";       // 电池荷电量
    public static final String GrapDS_lbl_ISOC = "ISOC";      // 估算剩余电量
    public static final String GrapDS_lbl_AVGBT = "AVGBT";     // 模组最大温差
    public static final String GrapDS_lbl_DCLX = "DCLX";      // 充放电类型
    public static final String GrapDS_lbl_CCAP = "CCAP";      // 当前容量
    public static final String GrapDS_lbl_DETAV = "DETAV";     // 电池单体最大压差
    public static final String GrapDS_lbl_CQOE = "CQOE";      // 充电量
    public static final String GrapDS_lbl_BVAL = "BVAL";      // 电池电压
    public static final String GrapDS_lbl_CSOH = "CSOH";      // 剩余寿命
    public static final String GrapDS_lbl_DCODE = "DCODE";     // 故障码
    public static final String GrapDS_lbl_EDGL = "EDGL";      // 一挡能量信息
    public static final String GrapDS_lbl_EDRL = "EDRL";      // 倒挡能量信息
    public static final String GrapDS_lbl_EDDY = "EDDY";      // 电动状能量信息
    public static final String GrapDS_lbl_BCUR = "BCUR";      // 电池电流
    public static final String GrapDS_lbl_RTIME = "RTIME";     // 剩余充电时间
    public static final String GrapDS_lbl_DTIME = "DTIME";     // 当前故障码解码最新时间

    /**
     * disp_type and ds_lbl start at 0 and "", so a definition whose setters were never called
     * still converts with a non-null label.
     */
    private int disp_type = 0;    // 显示样式
    private String ds_lbl = "";    // 数据流 英文标识
    private int v_type;           // 显示方式
    private int pos_hor;         // 横向显示位置
    private int pos_vtc;          // 纵向显示位置

    /**
     * width and height are kept only on this definition; toDataStreamBean does not read them.
     */
    private int width;          //图形控件的宽
    private int height;         //图形控件的高

    public int getDisp_type() {
        return disp_type;
    }

    public String getDs_lbl() {
        return ds_lbl;
    }

    public int getHeight() {
        return height;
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

    public int getWidth() {
        return width;
    }

    public void setDisp_type(int disp_type) {
        this.disp_type = disp_type;
    }

    public void setDs_lbl(String ds_lbl) {
        this.ds_lbl = ds_lbl;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 将BasicDefGrapDS转化为BasicGrapDataStreamBean
     */
    @Override
    public BasicGrapDataStreamBean toDataStreamBean() {
        // Builds the bean in one pass: it copies the five display fields, then the inherited id,
        // title, sn, unit, value, standard value and status, and returns it; an OutOfMemoryError
        // during the copy makes it return null, so callers must handle a null result.
        try {
            BasicGrapDataStreamBean dataStreamBean = new BasicGrapDataStreamBean();
            dataStreamBean.setV_type(this.v_type);
            dataStreamBean.setDisp_type(this.disp_type);
            dataStreamBean.setPos_hor(this.pos_hor);
            dataStreamBean.setPos_vtc(this.pos_vtc);
            dataStreamBean.setDs_lbl(this.ds_lbl);

            // A null or empty id is stored as "", so the resulting bean never carries a null id.
            dataStreamBean.setId(TextUtils.isEmpty(this.getId()) ? "" : this.getId());
            dataStreamBean.setTitle(this.getTitle());
            dataStreamBean.setSn(this.getSn());
            dataStreamBean.setUnit(this.getUnit());

            // An empty unit is replaced by three spaces only when bit 0 of v_type is clear: v_type
            // 2 (binary 10) gets "   ", while v_type 1 or 3 keeps the empty unit copied above.
            if (TextUtils.isEmpty(this.getUnit())) {
                if ((this.v_type & 0x01) != 0x01) {
                    dataStreamBean.setUnit("   ");
                }
            }

            dataStreamBean.setValue(this.getValue());
            dataStreamBean.setStandardvalue(this.getStandardvalue());
            // The inherited standard value status is stored through setValuestatus, so it ends up
            // under a different field name on the result.
            dataStreamBean.setValuestatus(this.getStandardvalueStatus());

            return dataStreamBean;
        } catch (OutOfMemoryError error) {
            return null;
        }
    }
}
