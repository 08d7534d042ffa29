/*
 * Describes one clickable data stream region on a system picture: the data stream's serial number
 * and label, the rectangle it covers and the side on which its label is shown. It only stores
 * these values and checks no ranges.
 */
package com.renvenix.diagnosemodule.utils.DiagnoseSysDataStreamGrap;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * @Description: 基本的图形数据流信息可操作信息
 * 包含如下信息：
 * 1. 当前数据流信息sn
 * 2. 当前数据流信息lbl
 * 3. 显示的坐标范围（x,y,width,height）
 * 4. 显示在数据流的左边还是右边 1:left 2:right
 */
public class BasicDSGrapOperateInfo extends BasicBean {

    /**
     * 当前数据流信息lbl
     */
    private String lbl;
    /**
     * 当前数据流信息sn
     */
    private int sn;
    /**
     * 显示的坐标范围（x,y,width,height）
     */
    private int posStartX;
    /**
     * Together with posStartX these give a start corner plus size; for example x 10, y 20, width
     * 50 and height 30 cover x from 10 to 60 and y from 20 to 50.
     */
    private int posStartY;
    private int width;
    private int height;
    /**
     * 显示在数据流的左边还是右边 1:left 2:right
     */
    public static int DSGrapShowLbl_Direction_left = 1;
    public static int DSGrapShowLbl_Direction_Right = 2;


    /**
     * Starts at 0, which matches neither direction constant, until setShowDirect stores 1 (left)
     * or 2 (right).
     */
    private int showDirect = 0;

    public int getHeight() {
        return height;
    }

    public String getLbl() {
        return lbl;
    }

    public int getPosStartX() {
        return posStartX;
    }

    public int getPosStartY() {
        return posStartY;
    }

    public int getShowDirect() {
        return showDirect;
    }

    public int getSn() {
        return sn;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public void setPosStartX(int posStartX) {
        this.posStartX = posStartX;
    }

    public void setPosStartY(int posStartY) {
        this.posStartY = posStartY;
    }

    public void setShowDirect(int showDirect) {
        this.showDirect = showDirect;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
