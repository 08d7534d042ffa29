package com.belvorix.adas.bean;

/**
 * Stand-in for the rig's top navigation steps; each Crumb belongs to one of them.
 */
public enum NavMenu {
    DEVICE_CONNECTION,
    CONDITION,
    PREPARE,
    ALIGN,
    CALIB,
    REPORT
}
