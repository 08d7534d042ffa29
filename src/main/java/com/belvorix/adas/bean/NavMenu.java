package com.belvorix.adas.bean;

/**
 * The rig's top navigation steps; each Crumb belongs to one of them.
 */
public enum NavMenu {
    DEVICE_CONNECTION,
    CONDITION,
    PREPARE,
    ALIGN,
    CALIB,
    REPORT
}
