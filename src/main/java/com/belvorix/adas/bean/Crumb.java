/*
 * Maps each navigation step constant to the NavMenu section it belongs to, so several crumbs share
 * one section; getMenu returns that section. For example, FENDER_HEIGHT_2V, TARGET_MOUNTING and
 * BEAM all return NavMenu.CALIB, while REPORT is the only constant that returns NavMenu.REPORT.
 * Declaration order sets the ordinals, so inserting a constant shifts the ordinals of all
 * constants after it.
 */
package com.belvorix.adas.bean;

/**
 * 面包屑路由
 */
public enum Crumb {
    /**
     * 设备连接
     */
    DEVICE_CONNECTION(NavMenu.DEVICE_CONNECTION),
    /**
     * Shares DEVICE_CONNECTION with the constant above, so both select the same section.
     */
    DEVICE_WIFI(NavMenu.DEVICE_CONNECTION),
    /**
     * 校准原因
     */
    CALIB_REASONS(NavMenu.CONDITION),
    /**
     * 停车平整（平衡性）
     */
    VEHICLE_PARKING(NavMenu.CONDITION),
    /**
     * 复位指引
     */
    GUIDE_RESET(NavMenu.PREPARE),
    /**
     * 传感器复位
     */
    GUIDE_BEAM_RESET(NavMenu.PREPARE),
    /**
     * 车辆地隙高度
     */
    VEHICLE_GROUND_CLEARANCE(NavMenu.PREPARE),
    /**
     * 安装指引
     */
    GUIDE_INSTALL(NavMenu.PREPARE),
    /**
     * 量尺标定
     */
    CALIBRATION(NavMenu.PREPARE),

    /**
     * 设备翻转
     */
    ROLLING(NavMenu.PREPARE),

    /**
     * 测距目标
     */
    DISTANCE_TARGET(NavMenu.ALIGN),

    /**
     * 量尺放置
     */
    DEVICE_PLACEMENT(NavMenu.ALIGN),
    /**
     * 水平（设备摆放）
     */
    ALIGN(NavMenu.ALIGN),
    /**
     * 翘起角度（斜夹角）
     */
    PITCH_ROLL_ANGLES(NavMenu.ALIGN),

    /**
     * 翼子板高度
     */
    FENDER_HEIGHT(NavMenu.CALIB),
    /**
     * These variants all fall under CALIB, like FENDER_HEIGHT.
     */
    FENDER_HEIGHT_2V(NavMenu.CALIB),
    FENDER_HEIGHT_3V(NavMenu.CALIB),
    FENDER_HEIGHT_1V(NavMenu.CALIB),
    FENDER_HEIGHT_XLD(NavMenu.CALIB),
    /**
     * 目标安装
     */
    TARGET_MOUNTING(NavMenu.CALIB),
    /**
     * 光束调整
     */
    BEAM(NavMenu.CALIB),

    /**
     * 翼子板标定
     */
    CALIB(NavMenu.CALIB),

    /**
     * 报告导出单
     */
    REPORT(NavMenu.REPORT);

    /**
     * Set once per constant in the constructor and never changed.
     */
    private final NavMenu menu;

    Crumb(NavMenu menu) {
        this.menu = menu;
    }

    public final NavMenu getMenu() {
        return menu;
    }
}
